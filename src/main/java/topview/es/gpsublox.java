package topview.es;
import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

public class gpsublox {

    /**
     * Single instance the static methods use to reach the module reference fields declared below
     * (routines, _s, settings and their aliases). Those fields start null here, so each method
     * that dereferences one needs it assigned before the call.
     */
    private static gpsublox mostCurrent = new gpsublox();
    /**
     * Time stamp that processGpsLine refreshes at most once per 60 seconds, and only while it is
     * scaling small GST error values.
     */
    public static double _secondsapp = 0;
    public static double elapsedTime = 0;
    /**
     * Written by _parsepubxsentence on every PUBX sentence with four or more satellites; the
     * small-error scaling branch also refreshes it when it is more than 300 seconds old.
     */
    public static double lastGoodFixTime = 0;
    public static double lastRtkTime = 0;
    /**
     * Stamped at the end of every parseSatelliteData call, even after a parse error. parseSentence
     * takes the satellite count from GGA only when this stamp is more than 5 seconds old, so while
     * GSV sentences keep arriving GGA does not overwrite satellites.
     */
    public static double lastSatelliteTime = 0;
    public static double lastUpdateTime = 0;
    /**
     * Last hex text handed to _enviarmsj_asciihex, stored after the send whatever the send
     * returned.
     */
    public static String _ultmensaje = "";
    public static String lineText = "";
    public static String pendingText = "";
    public static String statusText = "";
    public static int checksumValue = 0;
    /**
     * Choice code (1 to 3) picked for the correction interval in configureGpsBase; it is passed
     * unchanged as the per-port rate byte of the RTCM3 enable frames.
     */
    public static int corrInterval = 0;
    public static int messageClass = 0;
    public static int messageId = 0;
    public static int parseState = 0;
    public static int payloadIndex = 0;
    public static int payloadLength = 0;
    public static int retryCount = 0;
    public static char lastChar = '\0';
    /**
     * Reset-sensor checkbox value from isBaseStation; it also seeds that checkbox the next time
     * the dialog opens.
     */
    public static boolean factoryDefaults = false;
    public static boolean sendPending = false;
    /**
     * Module references reached through mostCurrent. Several fields share a type, and different
     * methods read different ones (_settings in _send, settings in parseSentence, gpsSettings in
     * refreshPosition and _parsepubxsentence, _ini in _conexion_ntrip_movil), so the field a
     * method reads must be the one that was assigned.
     */
    public ini gpsSettings = null;
    public ini _ini = null;
    public ini _settings = null;
    public ini _setup = null;
    public ini config = null;
    public s _s = null;
    public s appHelpers = null;
    public s textHelpers = null;
    public s splitHelper = null;
    public s _helpers = null;
    public s texts = null;
    public s _st = null;
    public s helpers = null;
    public s _appHelpers = null;
    public rutinas _rutinas = null;
    public rutinas rutinasHelper = null;
    public rutinas utilities = null;
    public rutinas _ru = null;
    public rutinas routinesSecond = null;
    public rgps _rgps = null;
    public rgps _gpscheck = null;
    public rgps receiver = null;
    public rgps _coordinatetransform = null;
    public rgps converter = null;
    public gpsemulador emulator = null;
    public main mainForm = null;
    public main _serialport = null;
    public usbpl2303 usbDriver = null;
    public usbpl2303 _usbpl2303 = null;
    
    /**
     * Reply text shared by three methods: waitForReply clears and fills it,
     * sendCommand(byte[],int) returns at once when it already holds a line end, and identifyGps
     * appends it to replies shorter than 10 characters.
     */
    public static String commandText = "";
    public static String pendingCommand = "";
    public static int timeoutTicks = 0;
    public static int sentenceIndex = 0;
    public static int bytesRead = 0;
    public static int maxRetries = 0;
    public static int elapsedTicks = 0;
    public static int stateCode = 0;
    public static char separatorChar = '\0';
    public static char[] charBuffer = null;
    public static String rawInput = "";
    public static int _enlace_rtk_base = 0; 
public static String _telefono_rover = ""; 
public static String _clavebase_gsm = ""; 
public static String _vrs_handshake_data = ""; 
public static String _gps_serial = ""; 
/**
 * Last parsed position, stored relative to the settings origin (originLatitude, originLongitude,
 * originAltitude) by parseSentence and _parsepubxsentence; refreshPosition and _update_navpos copy
 * it into the settings module.
 */
public static double savedLatitude = 0;
    public static double savedLongitude = 0;
    public static double altitude = 0;
    /**
     * Horizontal error: from GST as the root of the sum of squares of fields 6 and 7, or from PUBX
     * field 9; both parsers may scale it afterwards.
     */
    public static double horizontalError = 0;
    /**
     * Holds GST field 8 or PUBX field 10 and is copied into maxVerticalError by refreshPosition
     * and _update_navpos.
     */
    public static double lonError = 0;
    public static double baseLatitude = 0;
    /**
     * PUBX field 16; _update_navpos copies it into ini.vdop.
     */
    public static double sampleSpeed = 0;
    /**
     * Satellites in use, from GGA field 7 or from the sum of PUBX fields 18 and 19; below 4,
     * either parser marks the position unusable with -50.
     */
    public static int satellites = 0;
    /**
     * Level produced by the parsers, not the receiver's raw code: GGA qualities 0 and 1 become 0,
     * 2 becomes 4 and 4 becomes 3, while PUBX status texts map to 0 to 4. _update_navpos plays
     * _sonido_flt for 2 and _sonido_nav for 0 or 1.
     */
    public static int fixQuality = 0;
    public static String savedSentence = "";
    /**
     * Read buffer for serial replies. It is null until _process_globals allocates 2048 bytes, and
     * each serial read is capped to its length. A USB read replaces it with the array the driver
     * returns.
     */
    public static byte[] receivedBytes = null;
    /**
     * Selects the antenna whose height and offset parseSentence subtracts: 0, set by
     * refreshPosition, uses antenna 1, and any other value, set by _update_navpos and
     * _ptorover_old, uses antenna 2. It also gates the latency read from GNGGA field 13.
     */
    public static int _navpos_tipo = 0;
public static String statusLine = "";
    public static double lastFixTime = 0;
    public static double timeoutSeconds = 0;
    public static double pendingDistance = 0;
    /**
     * Last receiver error text, prefixed 'Err_GPS: ' by _comprobar_error_nmea; _err_time records
     * when it arrived, and the polling routines show it for 5 seconds after that.
     */
    public static String _err_msg = "";
    public static double _err_time = 0.0;
    /**
     * When true, configureGpsBase sends the automatic-positioning frame instead of injecting the
     * stored base coordinates through _gpsbase_imp_lla.
     */
    public static boolean autoPositioning = false;
    /**
     * Constellation switches read by _onoff_constelaciones; they are set from the rover options
     * dialog or from the constellation field of the chosen NTRIP station.
     */
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static boolean rtkEnabled = false;
    public static boolean gpsReady = false;
    public static boolean gpsStarted = false;
    public static boolean gpsStopped = false;
    public static boolean gpsOk = false;
   
    /**
     * Index 0 to 5 into the rover dialog's RTK level list; the dialog shows it plus one because
     * its choice codes start at 1. _process_globals sets 3.
     */
    public static int _nivel_rtk = 0; 
    public static double rtkOffset = 0;
    public static int fixCounter = 0; 
    /**
     * Value written into the elevation/timeout frame; _opciones_sensor caps it at 176 and
     * _process_globals starts it at 30.
     */
    public static int _cd_timeout = 0; 
    /**
     * When true, _nmea_on patches the first output frame with a rate derived from correctionRate
     * instead of sending the plain frame.
     */
    public static boolean _enviar_gga = false; 
    /**
     * Time of the last periodic frame resent by _ptorover_old; it is compared against 3 or 5
     * seconds depending on whether the GPRS link is working.
     */
    public static double _ultimo_enviart = 0; 
    public static boolean gpsOpen = false; 
    
/**
 * Second set of module references, again reached through mostCurrent; routines, mainModule,
 * settings, coordinateTransform, stringUtils, geomaxModule and usbDriver are the names that later
 * methods dereference.
 */
public Common common = null;
public rutinas routines = null;
public main mainModule = null;
public myclaseet myclaseetModule = null;
public myclaseetrob myclaseetRobModule = null;
public rutinas rutinasModule = null;
public gpsdevecent devecentModule = null;
public gpsgeomax geomaxModule = null;
public gpssatlab satlabModule = null;
public myclasegps gpsModule = null;
public ini settings = null;
public gpstersus tersusModule = null;
public rgps coordinateTransform = null;
public gpsunicore unicoreModule = null;
public gpsprexiso prexisoModule = null;
public gpsgintec gintecModule = null;
public gpsaltus altusModule = null;

	public rce rceModule = null;
	public s stringUtils = null;
	public gpsnmea gpsNmea = null;
	public moddatum modDatum = null;
	public modexpxyz modExpXyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo rGeo = null;
	public gpsemulador gpsEmulador = null;
	public gpssouth gpsSouth = null;
	public usbpl2303 usbPl2303Driver = null;
	public gpstopcon gpsTopcon = null;
	public gpsfoif gpsFoif = null;
	public gpsstonex gpsStonex = null;
	public modestac modEstac = null;
	public gpsspectraprecision gpsSpectraPrecision = null;
	public gpsleica gpsLeica = null;
	public gpssherpa gpsSherpa = null;
	public rsql rSql = null;
	public gpssokkia gpsSokkia = null;
	public gpschc chcGps = null;
	public db database = null;
	public modimpxyz modImpXyz = null;
	public gpssinognss gpsSinognss = null;
	public gpstrimble gpsTrimble = null;
	public gpsjavad javadGps = null;
	public gpsgeosum geoSumGps = null;
	public gpsthales gpsThales = null;
	public gpsnorth gpsNorth = null;
	public gpsashtech gpsAshtech = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno gpsInterno = null;
	public sv_enviarcmd _sv_enviarcmd = null;

public gpshitarget _gpshittarget = null;
public modexpper _modexpper = null;
public modexplon _modexplon = null;
public modimptri _modimptri = null;
public errormessages _errormessages = null;
public modnivelar _modnivelar = null;
public modimpperlt _modimpperlt = null;

/**
 * Always throws: the module is static-only and exposes no instance object.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
//Returns the byte as an 8 digit binary text, padded with leading zeros
public static String  _conv_byte_a_txtbin(BA ba,byte _b) throws Exception{
// Masks the byte to 0..255, so negative bytes print as their unsigned bits, turns the binary
// digits into a number and formats it with at least 8 integer digits. E.g. 5 gives '101', padded
// to '00000101', and -1 gives '11111111'.
return Common.NumberFormat2(Double.parseDouble(Bit.ToBinaryString(Bit.And(_b,(int) (255)))),(int) (8),(int) (0),(int) (0),false);
}
/**
 * Sends the elevation/timeout frame for a base, with the two patched bytes supplied by the caller;
 * isBaseStation passes the minimum elevation and 60. Each value must fit in one byte, because the
 * hex writer keeps only two digits: 300 is hex 12C and is written as 2C.
 */
public static String  _cfg_elev_cdtimeout_base(BA ba,int _b1,int _b2) throws Exception{
String _texto = "";
int[] _ax = null;
//bytes 18 and 29 of the fixed message are replaced before the CRC is added
_ax = parseHexSafe(ba,"\\B5\\62\\06\\24\\24\\00\\FF\\FF\\00\\03\\00\\00\\00\\00\\10\\27\\00\\00\\0A\\00\\46\\00\\46\\00\\64\\00\\AF\\00\\00\\1E\\05\\1E\\00\\00\\00\\00\\03\\00\\00\\00\\00\\00\\73\\3F");
_ax[(int) (18)] = _b1;
_ax[(int) (29)] = _b2;
// Both patched bytes lie inside the checksummed range, so the trailing two bytes of the literal
// are stale until addChecksum overwrites them.
_ax = addChecksum(ba,_ax);
_texto = _conv_matrizdec2_a_txthex(ba,_ax,_ax.length);
// Mode 1 makes _send wait up to 2 seconds for a reply before the second, literal frame is written.
_enviarmsj_asciihex(ba,_texto,(int) (1));
// This literal already carries its own trailing bytes and is sent as written, with reply wait.
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\23\\28\\00\\02\\00\\4C\\66\\C0\\00\\00\\00\\00\\00\\05\\20\\1E\\00\\01\\00\\00\\00\\ED\\07\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\FD\\58\\B5\\62\\06\\23\\00\\00\\29\\81",(int) (1));
return "";
}
/**
 * Same frames and steps as _cfg_elev_cdtimeout_base; _opciones_sensor calls this one with the
 * user's minimum elevation and the capped correction timeout.
 */
public static String  _cfg_elev_cdtimeout_rover(BA ba,int _b1,int _b2) throws Exception{
String _texto = "";
int[] _ax = null;
//bytes 18 and 29 of the fixed message are replaced before the CRC is added
_ax = parseHexSafe(ba,"\\B5\\62\\06\\24\\24\\00\\FF\\FF\\00\\03\\00\\00\\00\\00\\10\\27\\00\\00\\0A\\00\\46\\00\\46\\00\\64\\00\\AF\\00\\00\\1E\\05\\1E\\00\\00\\00\\00\\03\\00\\00\\00\\00\\00\\73\\3F");
_ax[(int) (18)] = _b1;
_ax[(int) (29)] = _b2;
_ax = addChecksum(ba,_ax);
_texto = _conv_matrizdec2_a_txthex(ba,_ax,_ax.length);
_enviarmsj_asciihex(ba,_texto,(int) (1));
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\23\\28\\00\\02\\00\\4C\\66\\C0\\00\\00\\00\\00\\00\\05\\20\\1E\\00\\01\\00\\00\\00\\ED\\07\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\FD\\58\\B5\\62\\06\\23\\00\\00\\29\\81",(int) (1));
return "";
}
    /**
     * Shows the antenna and base dialog, writes the accepted values into the ini antenna fields
     * and, unless the dialog is cancelled, sends the whole base configuration sequence. It returns
     * false only on cancel and true once every frame has been written; no reply is checked.
     */
    public static boolean isBaseStation(BA ba, clsdialog clsdialog1) throws Exception {
        boolean _result;
        clsdialog1._settitle("Tipo de Antena");
        clsdialog1._formatnumberedit( ini._altura_antena1, "Altura Antena ", 0, 0, (int) (3));
        clsdialog1.addChoice( ini._modo_medida_antena1, "Medici\u00f3n:", "Vertical,Inclinada", false, (int) (0));
        clsdialog1._formatnumberedit(ini._semidiametro_antena1, "Radio Antena:", (double) (0.1), (double) (1), 3);
        clsdialog1._formatnumberedit(ini._offset_antena1, "OffSet Antena:", (double) (0), (double) (1), 3);
        clsdialog1._formatnumberedit(ini.minElevation, "Elevaci\u00f3n m\u00ednima:", (double) (5), (double) (90), 0);
        
        // The checkbox starts from the previous choice kept in factoryDefaults.
        boolean z = factoryDefaults;
        Colors colors = Common.Colors;
        clsdialog1.addCheckBox(z, "Resetear Sensor?", 0xffff0000, false);
        
        // A layout result of 0 is treated as cancel: nothing is stored and nothing is sent.
        if (clsdialog1._dialog_layout() == 0) {
            _result = false;
		} else {
			// Option slots follow the order of the add calls, starting at 1. Text that is not a
			// number leaves the stored value unchanged, so an empty height field keeps the
			// previous _altura_antena1.
			if (Common.IsNumber(clsdialog1._optionvalues[1])) {			
				ini._altura_antena1 = s.toDouble(ba, clsdialog1._optionvalues[1]);
			}
			
			// The choice code is 1-based, so 2 means the second entry; parseSentence applies the
			// slant-height formula only for that value.
			ini._modo_medida_antena1 = clsdialog1._controlcodes[2];
			
			if (Common.IsNumber(clsdialog1._optionvalues[3])) {
				ini._semidiametro_antena1 = s.toDouble(ba, clsdialog1._optionvalues[3]);
			}
			
			if (Common.IsNumber(clsdialog1._optionvalues[4])) {	
				ini._offset_antena1 = s.toDouble(ba, clsdialog1._optionvalues[4]);
			}
			
			if (Common.IsNumber(clsdialog1._optionvalues[5])) {
				ini.minElevation = s.toDouble(ba, clsdialog1._optionvalues[5]);
			}
			
			// Stored before use, so that both reset branches below and the next opening of the
			// dialog see the same value.
			factoryDefaults = clsdialog1._optionenabled[6];
			
			// Optionally restore the receiver's factory parameters first
			if (factoryDefaults==true) {
				clsdialog1._updateprogresstext("Estableciendo Par\u00e1metros de Fabrica...");
				// The reset frame is sent with reply wait and followed by two one-second pauses,
				// so at least two seconds pass before the base frames are written.
				_enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\17\\2F\\AE", 1);
				clsdialog1._updateprogresstext("Estableciendo Par\u00e1metros de Fabrica...");
				rutinas.waitMillis2(ba, (long) (1000));
				clsdialog1._updateprogresstext("Estableciendo Par\u00e1metros de Fabrica...");
				rutinas.waitMillis2(ba, (long) (1000));
			}
			clsdialog1._updateprogresstext("Configurando BASE...");
			// _desactivar_nmea_all clears the progress text at its end, which is why the text is
			// set again before the next group.
			_desactivar_nmea_all(ba, clsdialog1);
			
			// Two frames are joined into one string and written in a single _send; mode 0 returns
			// right after the write without reading anything.
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8" +
					                "\\B5\\62\\06\\3E\\00\\00\\44\\D2", 0);
		    _enviarmsj_asciihex(ba, "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF", 0);
		    _enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\9F\\93" +
					                "\\B5\\62\\06\\71\\00\\00\\77\\6B", 0);
			
			clsdialog1._updateprogresstext("Configurando BASE...");
			_rtcm3_off(ba, clsdialog1);
			clsdialog1._updateprogresstext("Configurando BASE...");
			_ubx_off(ba, clsdialog1);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\06\\02\\00\\00\\00\\0E\\4A\\B5\\62\\06\\06\\00\\00\\0C\\2A", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\70\\04\\00\\03\\00\\00\\00\\7D\\64\\B5\\62\\06\\70\\00\\00\\76\\68", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39", 0);
			// This extra frame is sent only after a factory reset; the frames that follow are sent
			// in every case.
			if (factoryDefaults==true) {
				_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\01\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\CF\\30" +
						                       "\\B5\\62\\06\\00\\01\\00\\01\\08\\22", 0);
			}
			
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\23\\00\\20\\00\\00\\00\\00\\00\\CD\\32" +
					                        "\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
			
			clsdialog1._updateprogresstext("Configurando BASE...");
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\00\\00\\00\\00\\84\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\E4\\72" +
					                        "\\B5\\62\\06\\00\\01\\00\\00\\07\\21", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\03\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\63\\6E" +
					                        "\\B5\\62\\06\\00\\01\\00\\03\\0A\\24", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\04\\00\\00\\00\\00\\32\\00\\00\\00\\00\\00\\00\\23\\00\\23\\00\\00\\00\\00\\00\\96\\70" +
					                        "\\B5\\62\\06\\00\\01\\00\\04\\0B\\25", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\13\\04\\00\\01\\00\\F0\\39\\47\\EA" +
                    "\\B5\\62\\06\\13\\00\\00\\19\\51", 0);
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97" +
                    "\\B5\\62\\06\\16\\00\\00\\1C\\5A", 0);
		   
			clsdialog1._updateprogresstext("Configurando BASE...");
			// minElevation is truncated to an int for the patched byte, e.g. 12.7 becomes 12; the
			// second byte is a fixed 60.
			_cfg_elev_cdtimeout_base(ba, (int) (ini.minElevation),60);
			clsdialog1._updateprogresstext("");
			// Success is reported as soon as all writes are done; write errors are only recorded
			// inside _send.
			_result = true;
		}
        return _result;
    }
    /**
     * Checkbox values from configureGpsBase; in this code they only seed the same checkboxes the
     * next time that dialog opens.
     */
    public static boolean sendGlonass = false;
    public static boolean sendBeidou  = false;
    public static boolean sendGalileo = false;
 
    /**
     * Punto de entrada principal de configuración — GPS BASE.
     */
    public static String configureGpsBase(BA ba, clsdialog d) throws Exception {

        // 0. DESACTIVAR NMEA
        _desactivar_nmea_all(ba, d);

        // 1. UI
        d._settitle("Radio Modem");
        // Method flow: NMEA off, a port, baud and format dialog, then the chosen baud frame, then
        // either automatic positioning or injected coordinates, the RTCM3 enable routine for the
        // chosen port or ports, and two closing frames, the second labelled as saving the
        // configuration. Dialog slots are 1 port, 2 baud, 3 format, 4 to 7 checkboxes and 8
        // interval, matching the reads below.
        d.addChoice(ini._com_rover.Puerto,
            "Puerto:",
            "UART1(Bluetooth)," +
            "UART2(Radio)," +
            "UART1+UART2", false, 0);

        d.addChoice(ini._com_rover.Baudios,
            "Baudios UART2:",
            "9600,19200,38400,57600,115200,230400,460800,921600", false, 0);

        d.addChoice(ini.correctionFormat,
            "Fomato:",
            "RTCM3_MSM4,RTCM3_MSM7", false, 0);

        d.addCheckBox(autoPositioning, "Act.AutoPosicionamiento?", Common.Colors.Blue, false);
        d.addCheckBox(sendGlonass, "Enviar Glonass?", Common.Colors.Blue, false);
        d.addCheckBox(sendGalileo, "Enviar Galileo?", Common.Colors.Blue, false);
        d.addCheckBox(sendBeidou,  "Enviar Beidou?",  Common.Colors.Blue, false);
        d.addChoice(corrInterval,
            "Corr. Dif. cada:",
            "1 seg.,2 seg.,3 seg.", false, 0);

        // 1 accepts the new values and 0 or below cancels; any other positive result keeps the
        // stored settings and still configures the receiver with them.
        int result = d._dialog_layout();
        if (result == 1) {
            ini._com_rover.Puerto           = d._controlcodes[1];
            ini._com_rover.Baudios      = d._controlcodes[2];
            ini.correctionFormat         = d._controlcodes[3];
            autoPositioning    = d._optionenabled[4];
            sendGlonass        = d._optionenabled[5];
            sendGalileo        = d._optionenabled[6];
            sendBeidou         = d._optionenabled[7];
            corrInterval       = d._controlcodes[8];
        } else if (result <= 0) {
            d._showmessage("Cancelando Configuraci\u00f3n...");
            return "";
        }

        d._updateprogresstext("Configurando GPS BASE...");

        // 3. BAUDIOS — configurar UART2 con la velocidad elegida
        if (ini._com_rover.Baudios == 1) {
            // Baud codes 1 to 8 follow the order of the list shown in the dialog, and each branch
            // writes one fixed frame string with its own trailing bytes. A code outside 1 to 8
            // sends no baud frame, and the method goes on.
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\80\\25\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\D9\\3F\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            
        } else if (ini._com_rover.Baudios == 2) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\4B\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\7F\\E1\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            
        } else if (ini._com_rover.Baudios == 3) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\CA\\1A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
           
        } else if (ini._com_rover.Baudios == 4) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\E1\\00\\00\\20\\00\\20\\00\\00\\00\\00\\00\\15\\53\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            
        } else if (ini._com_rover.Baudios == 5) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\C2\\01\\00\\20\\00\\20\\00\\00\\00\\00\\00\\F7\\08\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
          
        } else if (ini._com_rover.Baudios == 6) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\84\\03\\00\\20\\00\\20\\00\\00\\00\\00\\00\\BB\\72\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
  
        } else if (ini._com_rover.Baudios == 7) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\08\\07\\00\\20\\00\\20\\00\\00\\00\\00\\00\\43\\46\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
           
        } else if (ini._com_rover.Baudios == 8) {
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\10\\0E\\00\\20\\00\\20\\00\\00\\00\\00\\00\\52\\E4\\B5\\62\\06\\00\\01\\00\\02\\09\\23\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            
        }
        
        // 4. ELEGIR ENTRE AUTOPOSICIONAR COORD. Y ENVIAR COORD. ESPECIFICADAS
        if (autoPositioning == true) {
            // Activa Autoposicionamiento
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\71\\28\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\1E\\00\\00\\00\\50\\C3\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\D1\\BA\\B5\\62\\06\\71\\00\\00\\77\\6B", 1);
        } else {
            // Inyecta latitud/longitud/altura desde coordenadas configuradas
            if (_gpsbase_imp_lla(ba, BA.NumberToString(ini.baseId), 
                    ini.latitude, 
                    ini.longitude, 
                    ini.altitude + ini._offset_antena1 + ini._altura_antena1
                    )
                    .equals(BA.ObjectToString(true)) ) {
                // The height sent is the stored altitude plus the antenna offset and the antenna
                // height, e.g. 100.0 + 0.05 + 1.50 = 101.55 m.
                d._updateprogresstext("Coord. Geogr\u00e1ficas Impuestas...");
            } else { 
                Common.Msgbox("Ha sido imposible imponer Coordenadas Geogr\u00e1ficas","",ba);
            }
        }

        // 9. Habilitar RTCM3_xxx correspondiente según el puerto
     
        // ── 9a. PORT=1 → solo UART1 ───
        if (ini._com_rover.Puerto == 1) {
            // Port 1 puts the interval in the UART1 rate slot and 0 in the UART2 slot. Format
            // codes 1 and 2 are the two dialog entries, codes 3 to 5 call the other RTCM3
            // builders, and any other code enables nothing.
            if(ini.correctionFormat == 1) _rtcm3_msm4_on_uart12(ba, d, corrInterval, 0);
            else if(ini.correctionFormat == 2) _rtcm3_msm7_on_uart12(ba, d, corrInterval, 0);
            else if(ini.correctionFormat == 3) _rtcm3_on_uart12(ba, d, corrInterval, 0);
            else if(ini.correctionFormat == 4) _rtcm30_on_uart12(ba, d, corrInterval, 0);
            else if(ini.correctionFormat == 5) _rtcm31_on_uart12(ba, d, corrInterval, 0);
            
            // UART2 sin protocolos de entrada/salida
            _enviarmsj_asciihex(ba, "\\B5\\62\\06\\00\\14\\00\\02\\00\\00\\00\\D0\\08\\00\\00\\00\\96\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\8A\\5A\\B5\\62\\06\\00\\01\\00\\02\\09\\23", 0);
        }

        // ── 9b. PORT=2 → solo UART2 ──
        else if (ini._com_rover.Puerto == 2) {
             // Port 2 swaps the rates: 0 on UART1 and the interval on UART2; unlike port 1, no
             // frame clearing the other UART follows.
             if(ini.correctionFormat == 1) _rtcm3_msm4_on_uart12(ba, d, 0, corrInterval);
            else if(ini.correctionFormat == 2) _rtcm3_msm7_on_uart12(ba, d, 0, corrInterval);
            else if(ini.correctionFormat == 3) _rtcm3_on_uart12(ba, d, 0, corrInterval);
            else if(ini.correctionFormat == 4) _rtcm30_on_uart12(ba, d, 0, corrInterval);
            else if(ini.correctionFormat == 5) _rtcm31_on_uart12(ba, d, 0, corrInterval);
        }

        // ── 9c. PORT=3 → UART1 + UART2 simultáneos ──────────────────────
        else if (ini._com_rover.Puerto == 3) {
              // Port 3 passes the same interval to both slots. A Puerto value outside 1 to 3 skips
              // correction output entirely, and only the two closing frames are sent.
              if(ini.correctionFormat == 1) _rtcm3_msm4_on_uart12(ba, d, corrInterval, corrInterval);
            else if(ini.correctionFormat == 2) _rtcm3_msm7_on_uart12(ba, d, corrInterval, corrInterval);
            else if(ini.correctionFormat == 3) _rtcm3_on_uart12(ba, d, corrInterval, corrInterval);
          
            else if(ini.correctionFormat == 4) _rtcm30_on_uart12(ba, d, corrInterval, corrInterval);
            else if(ini.correctionFormat == 5) _rtcm31_on_uart12(ba, d, corrInterval, corrInterval);
        }

        // UBX-CFG-SBAS
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A", 0);

        // UBX-CFG-CFG: guardar configuración
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF", 0);
        
        // The progress text is cleared before the final message box, and the return value is empty
        // text on every path.
        d._updateprogresstext("");
        Common.Msgbox("GPS Base Configurado", "", ba);
        return "";
    }

    public static String _no_action(BA ba, clsdialog dialog) throws Exception {
        return "";
    }

    // Polls the receiver for up to 10 seconds until it identifies itself as a ZED-F9P.
    public static boolean _conexion_ublox(BA ba, clsdialog dialog) throws Exception {
        // Zeroes radio quality and latency first, so after this call they only hold values parsed
        // from later sentences.
        String response = "";
        mostCurrent.config._radio_calidad = 0;
        mostCurrent.config._radio_latencia = 0.0;
        dialog._updateprogresstext("Conectando...");
        _desactivar_nmea_all(ba, dialog);
        // Input is flushed after NMEA output is turned off, so the polling loop starts from an
        // empty buffer.
        mostCurrent.routines.flushInput(ba);
        dialog._updateprogresstext("Conectando.....");
        double start = mostCurrent.routines.getNowSeconds(ba);
        _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        // Each pass resends the poll frame and reads twice. The model marker counts only when it
        // starts after position 30 of the reply text. The 10-second limit is measured with Abs, so
        // a clock step in either direction also ends the wait.
        do {
            if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - start) > 10.0) {
                break;
            }
            _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            response = mostCurrent.routines.sendCommand(ba, "", 1);
            dialog._updateprogresstext(response);
            if (mostCurrent.texts.indexOfOneBased(ba, response, "MOD=ZED-F9P") > 30) {
                break;
            }
            response = mostCurrent.routines.sendCommand(ba, "", 1);
            dialog._updateprogresstext(response);
        } while (mostCurrent.texts.indexOfOneBased(ba, response, "MOD=ZED-F9P") <= 30);
        boolean connected;
        // The same position test decides the outcome; on timeout the last reply is tested here and
        // fails.
        if (mostCurrent.texts.indexOfOneBased(ba, response, "MOD=ZED-F9P") > 30) {
            dialog._showmessage("GPS Ublox Conectado...");
            connected = true;
        } else {
            dialog._updateprogresstext("");
            Common.Msgbox("Ha sido imposible conectar con GPS Ublox!", "", ba);
            // On failure, RTCM3 and binary outputs are also switched off before false is returned.
            _rtcm3_off(ba, dialog);
            _ubx_off(ba, dialog);
            connected = false;
        }
        return connected;
    }

    // Retries opening the socket for up to 10 seconds, then selects the NTRIP source.
    public static boolean _conexion_ip_movil(BA ba, clsdialog dialog) throws Exception {
        // Returns true only when the socket started within 10 seconds and the NTRIP source was
        // then accepted. The retry loop has no pause, so _start_socket is called again as soon as
        // each attempt returns.
        boolean connected = false;
        boolean opened = false;
        mostCurrent.receiver._stop_socket(ba);
        double start = mostCurrent.routines.getNowSeconds(ba);
        while (true) {
            if (mostCurrent.receiver._start_socket(ba, 0)) {
                opened = true;
                break;
            }
            if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - start) > 10.0) {
                break;
            }
            dialog._updateprogresstext("IP_Direct Conectando...");
        }
        // The NTRIP source is selected even when the socket never started, but connected is set
        // only when both the socket started and the selection was accepted.
        if (mostCurrent.receiver._selecc_ntrip(ba, dialog) && opened) {
            // Sets the correction-sending timer flag that rgps reads.
            mostCurrent.receiver._timer_enviar_cd_ntrip_on = true;
            connected = true;
        }
        return connected;
    }
	/**
	 * Constellation flags derived from the chosen station's constellation field; they are copied
	 * into glonassEnabled, galileoEnabled and beidouEnabled before _onoff_constelaciones runs.
	 */
	public static boolean _glonassenabled = anywheresoftware.b4a.keywords.Common.False;
	public static boolean _beidouenabled = anywheresoftware.b4a.keywords.Common.False;
	public static boolean _galileoenabled = anywheresoftware.b4a.keywords.Common.False;

	/**
	 * Opens an NTRIP session. It gets a GGA sentence (from the receiver, rebuilt, fixed or
	 * stored), lets the user reuse the last mount or pick one from a station list, sends the HTTP
	 * request with optional Basic authorization followed by the GGA, and waits up to 5 seconds for
	 * a refusal. It returns true with the socket open and the sending timer enabled; every refusal
	 * closes the socket and returns false.
	 */
	public static boolean _conexion_ntrip_movil(BA _ba, clsdialog _dial) throws
			Exception {
		String _ggadef = "";
		int _res = 0;
		List _lauxiliar = new List();
		// Any previous socket is closed first, so each attempt starts from a closed link.
		mostCurrent._rgps._stop_socket(_ba);
		boolean _resultado;
		if (!mostCurrent._rutinas.isNetworkConnected2(_ba)) {
			Common.Msgbox("Es necesario disponer de Conexi\u00f3n a Internet!", "Atenci\u00f3n...", _ba);
			_resultado = false;
		} else {
			_dial._updateprogresstext("Esperando Posici\u00f3n...");
			// A stored GGA older than 30 minutes is not reused: ask the receiver for a new one
			if (!(Common.Abs(mostCurrent._ini.lastFixTime - mostCurrent._rutinas.getNowSeconds(_ba)) < 1800.0)) {
				// Asks the receiver for GGA output with reply wait, then polls for up to 2 seconds
				// until a reply contains 'GGA'.
				_enviarmsj_asciihex(_ba,
						"\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\01\\01\\01\\00\\04\\37\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11",
						1);
				double _wt = mostCurrent._rutinas.getNowSeconds(_ba);
				while (_ggadef.equals("")) {
					if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _wt) > 2.0) {
						break;
					}
					_dial._updateprogresstext("Esperando Posici\u00f3n...");
					String _aster = mostCurrent._rutinas.sendCommand(_ba, "", 1);
					if (mostCurrent._s.indexOfOneBased(_ba, _aster, "GGA") > 0) {
						_ggadef = _aster;
					}
				}
				// No data from the receiver: build a GGA from the last known position or use a fixed one
				if (_ggadef.equals("")) {
					// Both stored coordinates must be non-zero for _generar_gga to be used;
					// otherwise the fixed sentence below is sent as the position.
					if (mostCurrent._ini.latitude != 0.0 && mostCurrent._ini.longitude != 0.0) {
						_ggadef = mostCurrent._rgps._generar_gga(_ba);
					} else {
						_ggadef = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
					}
				}
				_dial._updateprogresstext("Espere...");
				// NMEA output is switched off again once a GGA has been obtained.
				_desactivar_nmea_all(_ba, _dial);
			} else {
				// Within 30 minutes of the last position the stored GGA text is reused without
				// talking to the receiver.
				_ggadef = mostCurrent._ini._lastgga;
			}
			_dial._settitle("Enlace RTK Movil");
			_dial._addentry("", "Conectar con la \u00faltima", 400);
			_dial._addentry("", "Editar Par\u00e1metros", 400);
			// 0 cancels, 1 reuses the stored mount, user and password, and 2 opens the station
			// picker first.
			int _opcion = _dial._dialog_layout();
			if (_opcion == 0) {
				_resultado = false;
			} else {
				if (_opcion == 2) {
					if (!mostCurrent._rgps._selecc_ntrip(_ba, _dial)) {
						return false;
					}
					List _lntrip = new List();
					_lntrip.Initialize();
					String _aux = "";
					List _lredes = new List();
					// The network name is taken from the comma list at the 1-based index
					// _i_networkntrip; the station list file is that name plus '.ln2', looked up
					// on external storage first and then in the assets.
					_lredes = mostCurrent._s.splitToList(_ba, mostCurrent._rgps._lista_redes, ",");
					String _archivo = File.getDirRootExternal() + "/"
							+ BA.ObjectToString(_lredes.Get(mostCurrent._rgps._i_networkntrip - 1)) + ".ln2";
					String _archivo_bases = File.getDirAssets() + "/"
							+ BA.ObjectToString(_lredes.Get(mostCurrent._rgps._i_networkntrip - 1)) + ".ln2";
					// Station list: the saved copy first, otherwise the one shipped in the assets
					if (mostCurrent._s.fileExists(_ba, _archivo)) {
						_lntrip = mostCurrent.geomaxModule._lista_ntrip_leer(_ba, _archivo);
						if (_lntrip.getSize() <= 0) {
							// An empty saved list file is deleted, so a later attempt falls back
							// to the assets or the server.
							mostCurrent._s.deleteFile(_ba, _archivo);
						}
					} else if (mostCurrent._s.fileExists(_ba, _archivo_bases)) {
						_lntrip = mostCurrent.geomaxModule._lista_ntrip_leer(_ba, _archivo_bases);
						if (_lntrip.getSize() <= 0) {
							mostCurrent._s.deleteFile(_ba, _archivo_bases);
						}
					}
					_dial._updateprogresstext("Realizando Conexi\u00f3n GPRS...");
					mostCurrent._rutinas.waitMillis2(_ba, 1000L);
					// The socket is opened here because an empty list is fetched from the caster;
					// it is closed after the read and opened again for the connection itself.
					if (!mostCurrent._rgps._start_socket(_ba, 0)) {
						Common.Msgbox("Imposible Establecer Conexi\u00f3n Ntrip...!", "Atenci\u00f3n...!", _ba);
						return false;
					}
					if (_lntrip.getSize() == 0) {
						_lntrip = mostCurrent._rutinas._ntrip_leer_lista_servidor(_ba, _dial);
					}
					_dial._updateprogresstext("");
					mostCurrent._rgps._stop_socket(_ba);
					if (_lntrip.getSize() > 0) {
						_aux = mostCurrent._rutinas._ntrip_extraer_listado_dlg(_ba, _lntrip);
					}
					// A saved station index larger than the list is reset to 0, which the loop
					// below turns into 1.
					if (mostCurrent._ini._fuente_ntrip > _lntrip.getSize()) {
						mostCurrent._ini._fuente_ntrip = 0;
					}
					if (_lntrip.getSize() < 1) {
						mostCurrent._rutinas.playSoundIfDue(_ba);
						Common.Msgbox("Imposible leer lista...", "", _ba);
						return false;
					}
					// _contador is the 1-based station index shown in the picker; a value past the
					// list end starts at 1.
					int _contador = mostCurrent._ini._fuente_ntrip;
					if (_contador > _lntrip.getSize()) {
						_contador = 1;
					}
					// The picker repeats until Accept returns 1: -1 moves to the station picked in
					// the list, 9 reloads the list from the server, and any other result,
					// including 0, shows the dialog again with the same station.
					while (_res != 1) {
						if (_contador <= 0) {
							_contador = 1;
						}
						// Each list line is split on ';'. The code reads fields 1 (mount), 3
						// (format), 4, 5 (signal code), 6 (constellations), 9 and 10 (latitude,
						// longitude) and 12 (solution), so a line needs at least 13 fields.
						_lauxiliar = mostCurrent._s.splitToList(_ba, BA.ObjectToString(_lntrip.Get(_contador - 1)), ";");
						_dial._settitle("Elija Fuente:     " + BA.NumberToString(_contador) + " de "
								+ mostCurrent._s.toText(_ba, _lntrip.getSize()));
						_dial.addChoice(_contador, "Lista:", _aux, true, 0);
						_dial._addentry("Mount: ", BA.ObjectToString(_lauxiliar.Get(1)), 112);
						_dial._addentry("Formato: ", BA.ObjectToString(_lauxiliar.Get(3)), 150);
						_dial._addentry("", BA.ObjectToString(_lauxiliar.Get(4)), 150);
						// Signal code '0' shows no signals, '1' shows L1, and any other value
						// shows L1 and L2.
						if (_lauxiliar.Get(5).equals("0")) {
							_dial._addentry("Se\u00f1ales:", "---------", 0);
						} else if (_lauxiliar.Get(5).equals("1")) {
							_dial._addentry("Se\u00f1ales:", " L1", 0);
						} else {
							_dial._addentry("Se\u00f1ales:", " L1 & L2", 0);
						}
						_dial._addentry("Constelaci\u00f3n:", BA.ObjectToString(_lauxiliar.Get(6)), 0);
						_dial._addentry("Lat:" + BA.ObjectToString(_lauxiliar.Get(9)),
								" Lon:" + BA.ObjectToString(_lauxiliar.Get(10)), 0);
						BA.ObjectToString(_lauxiliar.Get(12));
						if (_lauxiliar.Get(12).equals("0")) {
							_dial._addentry("Solution:", "Base Simple", 110);
						} else if (_lauxiliar.Get(12).equals("1")) {
							_dial._addentry("Solution:", "Base Virtual", 110);
						} else {
							_dial._addentry("Solution:", BA.ObjectToString(_lauxiliar.Get(12)), 110);
						}
						_dial._addentry("", "Actualizar Lista", 400);
						// Leaves a single Accept button, which returns 1.
						_dial.setItemTexts("", 0, "Aceptar", 1, "", 0);
						_res = _dial._dialog_layout();
						if (_res == -1) {
							// a station was picked in the list
							_contador = _dial._controlcodes[1];
						} else if (_res == 1) {
							mostCurrent._ini._fuente_ntrip = _contador;
						} else if (_res == 9) {
							// refresh the station list from the server
							mostCurrent._s.deleteFile(_ba, _archivo);
							_lntrip.Initialize();
							if (mostCurrent._rgps._start_socket(_ba, 0)) {
								if (_lntrip.getSize() == 0) {
									_lntrip = mostCurrent._rutinas._ntrip_leer_lista_servidor(_ba, _dial);
								}
								_dial._updateprogresstext("");
								mostCurrent._rgps._stop_socket(_ba);
								if (_lntrip.getSize() > 0) {
									_aux = mostCurrent._rutinas._ntrip_extraer_listado_dlg(_ba, _lntrip);
								} else {
									_aux = "";
								}
							} else {
								_aux = "";
							}
							if (_lntrip.getSize() < 1) {
								mostCurrent._rutinas.playSoundIfDue(_ba);
								Common.Msgbox("Imposible leer lista...", "", _ba);
								return false;
							}
						}
					}
					// The accepted station becomes the stored mount, and its coordinates become
					// the base position in _ini.
					mostCurrent._ini._mount_ip = BA.ObjectToString(_lauxiliar.Get(1));
					mostCurrent._ini._mount_ip_antenna = mostCurrent._ini._mount_ip;
					mostCurrent._ini.latitude = BA.ObjectToNumber(_lauxiliar.Get(9));
					mostCurrent._ini.longitude = BA.ObjectToNumber(_lauxiliar.Get(10));
					// Flags are set from substrings of field 6: 'BDS', 'GAL' and 'GLO' each enable
					// one system.
					if (mostCurrent._s.indexOfOneBased(_ba, BA.ObjectToString(_lauxiliar.Get(6)), "BDS") <= 0) {
						_beidouenabled = false;
					} else {
						_beidouenabled = true;
					}
					if (mostCurrent._s.indexOfOneBased(_ba, BA.ObjectToString(_lauxiliar.Get(6)), "GAL") <= 0) {
						_galileoenabled = false;
					} else {
						_galileoenabled = true;
					}
					if (mostCurrent._s.indexOfOneBased(_ba, BA.ObjectToString(_lauxiliar.Get(6)), "GLO") <= 0) {
						_glonassenabled = false;
					} else {
						_glonassenabled = true;
					}
					if (mostCurrent._s.indexOfOneBased(_ba, BA.ObjectToString(_lauxiliar.Get(6)), "GNSS") >= 0) {
						_glonassenabled = true;
						_galileoenabled = true;
						_beidouenabled = true;
					}
					glonassEnabled = _glonassenabled;
					galileoEnabled = _galileoenabled;
					beidouEnabled = _beidouenabled;
					// Pushes the derived constellation set to the receiver; that routine also
					// sends its two closing frames.
					_onoff_constelaciones(_ba);
				}
				// establish the connection with the caster
				if (mostCurrent._rgps._start_socket(_ba, 0)) {
					// Base64 of 'user:password' for the Basic authorization header.
					String _auth = mostCurrent._rgps.encodeBase64(_ba,
							mostCurrent._ini._usuario_ip + ":" + mostCurrent._ini._clave_ip);
					// Request lines end with s.lineEnd; a blank line closes the headers and the
					// GGA sentence follows as the body.
					String _datos = "GET /" + mostCurrent._ini._mount_ip + " HTTP/1.0" + mostCurrent._s.lineEnd;
					_datos = _datos + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent._s.lineEnd;
					// The header is added only when both user and password are non-empty.
					if (!mostCurrent._ini._usuario_ip.equals("") && !mostCurrent._ini._clave_ip.equals("")) {
						_datos = _datos + "Authorization: Basic " + _auth + mostCurrent._s.lineEnd;
					}
					_datos = _datos + "Accept: */*" + mostCurrent._s.lineEnd;
					_datos = _datos + "Connection: close" + mostCurrent._s.lineEnd;
					_datos = _datos + mostCurrent._s.lineEnd;
					_datos = _datos + _ggadef + mostCurrent._s.lineEnd;
					// Mode 0 of _inoutxt_socket writes the request; the loop below reads with mode
					// 1.
					mostCurrent._rgps._inoutxt_socket(_ba, _datos, 0, 1.0);
					if (mostCurrent._ini.protocol.equals("NMEA")) {
						// the credentials are kept out of the log
						mostCurrent._rutinas._writelogfile(_ba,
								_datos.replace("Authorization: Basic " + _auth, "Authorization: Basic ***"));
					}
					String _comandok = "";
					double _wt = mostCurrent._rutinas.getNowSeconds(_ba);
					// wait up to 5 seconds for the caster's answer
					while (true) {
						// Reads for up to 5 seconds and stops early on an error, on
						// 'Unauthorized', on a too-many-connections text or on a no-RTK-data text.
						// The first pass tests the still empty reply, so at least one read always
						// happens.
						if (mostCurrent._s.indexOfOneBased(_ba, _comandok, "ERROR") > 0) {
							break;
						}
						if (mostCurrent._s.indexOfOneBased(_ba, _comandok, "Unauthorized") > 0) {
							break;
						}
						if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _wt) > 5.0) {
							break;
						}
						_comandok = mostCurrent._rgps._inoutxt_socket(_ba, "", 1, 1.0);
						_dial._updateprogresstext("Esperando Respuesta... " + _comandok);
						if (mostCurrent._s.indexOfOneBased(_ba, _comandok, "Unauthorized") > 1) {
							break;
						}
						if (mostCurrent._s.indexOfOneBased(_ba, _comandok, "ERROR") > 1) {
							break;
						}
						if (mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "many") > 1
								&& mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "connection") > 1) {
							break;
						}
						if (mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "currently") > 1
								&& mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "no") > 1
								&& mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "rtk") > 1
								&& mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "data") > 1) {
							break;
						}
					}
					// Each of these three answers closes the socket and returns false.
					if (mostCurrent._s.indexOfOneBased(_ba, _comandok, "Unauthorized") > 0
							|| mostCurrent._s.indexOfOneBased(_ba, _comandok, "ERROR") > 0) {
						// 'Unauthorized' or 'ERROR' anywhere in the reply produces the
						// unauthorized message.
						_dial._showmessage("\u00a1CONEXION no Autorizada!");
						mostCurrent._rgps._stop_socket(_ba);
						return false;
					} else if (mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "many") > 0
							&& mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "connection") > 0) {
						_dial._showmessage("\u00a1Demasiados Usarios Conectados!");
						mostCurrent._rgps._stop_socket(_ba);
						return false;
					} else if (mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "currently") > 1
							&& mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "no") > 1
							&& mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "rtk") > 1
							&& mostCurrent._s.indexOfOneBased(_ba, _comandok.toLowerCase(), "data") > 1) {
						Common.Msgbox("\u00a1Esta Base no env\u00eda Datos RTK actualmente!", "Atenci\u00f3n...!", _ba);
						mostCurrent._rgps._stop_socket(_ba);
						return false;
					}
					// Success is assumed when none of the refusal texts arrived within 5 seconds;
					// the send time is stamped and the correction timer flag is set.
					mostCurrent._rgps.lastSendTimeC = mostCurrent._rutinas.getNowSeconds(_ba);
					_dial._updateprogresstext("");
					mostCurrent._rgps._timer_enviar_cd_ntrip_on = true;
					return true;
				}
				// Reached only when the final socket start fails.
				Common.Msgbox("Imposible Establecer Conexi\u00f3n Ntrip...!", "Atenci\u00f3n...!", _ba);
				_resultado = false;
			}
		}
		return _resultado;
	}

/**
 * Rebuilds ini.devices from the paired Bluetooth devices, mapping each name to a name-and-address
 * record, lets the user pick one, opens it as the radio link and finally switches the selected
 * device back to the rover.
 */
public static String  _conexion_radio_bluetooth(anywheresoftware.b4a.BA _ba,clsdialog _cd) throws Exception{
Map _mymap = null;
rutinas._nameandmac _de = null;
int _n = 0;
_mymap = new Map();
ini.devices.Initialize();
// wait for incoming Bluetooth data
main.serialPort.Listen(_ba.processBA == null ? _ba : _ba.processBA);
_mymap.Initialize();
_mymap = main.serialPort.GetPairedDevices();
{
final int step5 = 1;
final int limit5 = (int) (_mymap.getSize()-1);
_n = (int) (0) ;
// One record per paired device; Put overwrites, so two devices with the same name leave only the
// last one.
for (;_n <= limit5 ;_n = _n + step5 ) {
_de = new rutinas._nameandmac();
_de.Name = BA.ObjectToString(_mymap.GetKeyAt(_n));
_de.MacAddress = BA.ObjectToString(_mymap.GetValueAt(_n));
ini.devices.Put(_de.Name,(Object)(_de));
 }
};
Common.ToastMessageShow(s.translateLine(_ba,"\u00a1 "+BA.NumberToString(ini.devices.getSize())+" Dispositivos Disponibles!",true),true);
// Any running discovery is cancelled before the device list is shown.
main._bluetoothadmin.CancelDiscovery();
// let the user pick the device, then open it as the radio link
rutinas._selecteddevice = _elegir_bluetooth(_ba,rutinas._selecteddevice.Name);
// Only a successful open sets the correction timer flag and marks the GPRS link as not working.
if (rutinas._abrirp_(_ba,_cd)) {
rgps._timer_enviar_cd_ntrip_on = true;
rgps._mygprs_trabajando = false;
 }
// restore the rover as the current device
rutinas._selecteddevice = rutinas._bluetooth_rover;
return "";
}
/**
 * Writes the first _largo bytes as '\HH' text, keeping only the last two hex characters of each,
 * so a value that prints as '5' becomes '05'. Asking for more bytes than the array holds raises an
 * exception, which is shown, and empty text is returned.
 */
public static String  _conv_matrizdec_a_txthex(anywheresoftware.b4a.BA _ba,byte[] _ba_byte,int _largo) throws Exception{
int _i = 0;
String _strtxthex = "";
_strtxthex = "";
try {
{
final int step3 = 1;
final int limit3 = (int) (_largo-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// each byte as two hex digits, prefixed by a backslash
_strtxthex = _strtxthex+"\\"+s.rightText(_ba,("00"+s.toHex(_ba,_ba_byte[_i])),(long) (2));
 }
};
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
Common.Msgbox(Common.LastException(_ba).getMessage(),"Error:",_ba);
_strtxthex = "";
 }
;
return _strtxthex;
}
/**
 * Int-array twin of _conv_matrizdec_a_txthex, used after addChecksum; e.g. {181, 98} gives
 * '\B5\62'. Values above 255 keep only their low two hex digits.
 */
public static String  _conv_matrizdec2_a_txthex(anywheresoftware.b4a.BA _ba,int[] _ba_int,int _largo) throws Exception{
int _i = 0;
String _strtxthex = "";
_strtxthex = "";
try {
{
final int step3 = 1;
final int limit3 = (int) (_largo-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_strtxthex = _strtxthex+"\\"+s.rightText(_ba,("00"+s.toHex(_ba,_ba_int[_i])),(long) (2));
 }
};
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
Common.Msgbox(Common.LastException(_ba).getMessage(),"Error:",_ba);
_strtxthex = "";
 }
;
return _strtxthex;
}
/**
 * Each element is parsed as base 16 and turned into the character with that code, each one
 * preceded by a backslash; e.g. {'41'} gives '\A'. A bad token shows the error and returns empty
 * text.
 */
public static String  _conv_matrizhex_a_txt(anywheresoftware.b4a.BA _ba,String[] _hex) throws Exception{
int _i = 0;
String _strhextexto = "";
_strhextexto = "";
try {
{
final int step2 = 1;
final int limit2 = (int) (_hex.length-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_strhextexto = _strhextexto+"\\"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_hex[_i],(int) (16))));
 }
};
if (true) return _strhextexto;
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error:",_ba);
 }
;
if (true) return "";
return "";
}
/**
 * Turns '\HH' text into '\DDD' text: '\B5\62' splits into '', 'B5', '62' and becomes '\181\098'.
 * This three-digit decimal form is what parseHexBytes and listToBytes read. An invalid hex token
 * shows the error and returns empty text.
 */
public static String  _conv_txthex_a_dec(anywheresoftware.b4a.BA _ba,String _strtxthex) throws Exception{
anywheresoftware.b4a.objects.collections.List _strlistahex = null;
String _strlistaasc = "";
int _n = 0;
_strlistahex = new anywheresoftware.b4a.objects.collections.List();
_strlistaasc = "";
_n = 0;
try {
_strlistahex = s.splitToList(_ba,_strtxthex,"\\");
// the text starts with a backslash, so the first item is skipped
{
final int step3 = 1;
final int limit3 = (int) (_strlistahex.getSize()-1);
_n = (int) (1) ;
for (;_n <= limit3 ;_n = _n + step3 ) {
_strlistaasc = _strlistaasc+"\\"+s.rightText(_ba,("000"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_strlistahex.Get(_n)),(int) (16)))),(long) (3));
 }
};
if (true) return _strlistaasc;
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error:",_ba);
 }
;
if (true) return "";
return "";
}
/**
 * Same result as _conv_txthex_a_dec, reached by reading item n+1 for n from 0 to size-2.
 */
public static String  _conv_txthex_a_txtdec(anywheresoftware.b4a.BA _ba,String _strtxthex) throws Exception{
anywheresoftware.b4a.objects.collections.List _strlistahex = null;
String _strlistaasc = "";
int _n = 0;
_strlistahex = new anywheresoftware.b4a.objects.collections.List();
_strlistaasc = "";
_n = 0;
try {
_strlistahex = s.splitToList(_ba,_strtxthex,"\\");
{
final int step3 = 1;
final int limit3 = (int) (_strlistahex.getSize()-2);
_n = (int) (0) ;
for (;_n <= limit3 ;_n = _n + step3 ) {
_strlistaasc = _strlistaasc+"\\"+s.rightText(_ba,("000"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_strlistahex.Get((int) (_n+1))),(int) (16)))),(long) (3));
 }
};
if (true) return _strlistaasc;
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error:",_ba);
 }
;
if (true) return "";
return "";
}

    // UBX CFG-MSG commands that turn off every standard NMEA sentence on the receiver
    public static String _desactivar_nmea_all(BA ba, clsdialog _dialogo) throws Exception {
        // All disable frames are joined into one write, and the reply is awaited once (mode 1).
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\00\\00\\00\\00\\00\\FF\\23\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11" + "\\B5\\62\\06\\01\\08\\00\\F0\\01\\00\\00\\00\\00\\00\\00\\00\\2A\\B5\\62\\06\\01\\02\\00\\F0\\01\\FA\\12" + "\\B5\\62\\06\\01\\08\\00\\F0\\02\\00\\00\\00\\00\\00\\00\\01\\31\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13" + "\\B5\\62\\06\\01\\08\\00\\F0\\03\\00\\00\\00\\00\\00\\00\\02\\38\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14" + "\\B5\\62\\06\\01\\08\\00\\F0\\04\\00\\00\\00\\00\\00\\00\\03\\3F\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15" + "\\B5\\62\\06\\01\\08\\00\\F0\\05\\00\\00\\00\\00\\00\\00\\04\\46\\B5\\62\\06\\01\\02\\00\\F0\\05\\FE\\16" + "\\B5\\62\\06\\01\\08\\00\\F0\\06\\00\\00\\00\\00\\00\\00\\05\\4D\\B5\\62\\06\\01\\02\\00\\F0\\06\\FF\\17" + "\\B5\\62\\06\\01\\08\\00\\F0\\07\\00\\00\\00\\00\\00\\00\\06\\54\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18" + "\\B5\\62\\06\\01\\08\\00\\F0\\08\\00\\00\\00\\00\\00\\00\\07\\5B\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19" + "\\B5\\62\\06\\01\\08\\00\\F0\\09\\00\\00\\00\\00\\00\\00\\08\\62\\B5\\62\\06\\01\\02\\00\\F0\\09\\02\\1A" + "\\B5\\62\\06\\01\\08\\00\\F0\\0A\\00\\00\\00\\00\\00\\00\\09\\69\\B5\\62\\06\\01\\02\\00\\F0\\0A\\03\\1B" + "\\B5\\62\\06\\01\\08\\00\\F0\\0D\\00\\00\\00\\00\\00\\00\\0C\\7E\\B5\\62\\06\\01\\02\\00\\F0\\0D\\06\\1E" + "\\B5\\62\\06\\01\\08\\00\\F0\\0F\\00\\00\\00\\00\\00\\00\\0E\\8C\\B5\\62\\06\\01\\02\\00\\F0\\0F\\08\\20" + "\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\00\\00\\00\\00\\00\\00\\2B\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13", 1);
        _dialogo._updateprogresstext("");
        return "";
    }

    /**
     * Same frames as _desactivar_nmea_all, without a dialog to clear; resetNavState uses it.
     */
    public static String _desactivar_nmea_all_2(BA ba) throws Exception {
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\00\\00\\00\\00\\00\\FF\\23\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11" + "\\B5\\62\\06\\01\\08\\00\\F0\\01\\00\\00\\00\\00\\00\\00\\00\\2A\\B5\\62\\06\\01\\02\\00\\F0\\01\\FA\\12" + "\\B5\\62\\06\\01\\08\\00\\F0\\02\\00\\00\\00\\00\\00\\00\\01\\31\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13" + "\\B5\\62\\06\\01\\08\\00\\F0\\03\\00\\00\\00\\00\\00\\00\\02\\38\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14" + "\\B5\\62\\06\\01\\08\\00\\F0\\04\\00\\00\\00\\00\\00\\00\\03\\3F\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15" + "\\B5\\62\\06\\01\\08\\00\\F0\\05\\00\\00\\00\\00\\00\\00\\04\\46\\B5\\62\\06\\01\\02\\00\\F0\\05\\FE\\16" + "\\B5\\62\\06\\01\\08\\00\\F0\\06\\00\\00\\00\\00\\00\\00\\05\\4D\\B5\\62\\06\\01\\02\\00\\F0\\06\\FF\\17" + "\\B5\\62\\06\\01\\08\\00\\F0\\07\\00\\00\\00\\00\\00\\00\\06\\54\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18" + "\\B5\\62\\06\\01\\08\\00\\F0\\08\\00\\00\\00\\00\\00\\00\\07\\5B\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19" + "\\B5\\62\\06\\01\\08\\00\\F0\\09\\00\\00\\00\\00\\00\\00\\08\\62\\B5\\62\\06\\01\\02\\00\\F0\\09\\02\\1A" + "\\B5\\62\\06\\01\\08\\00\\F0\\0A\\00\\00\\00\\00\\00\\00\\09\\69\\B5\\62\\06\\01\\02\\00\\F0\\0A\\03\\1B" + "\\B5\\62\\06\\01\\08\\00\\F0\\0D\\00\\00\\00\\00\\00\\00\\0C\\7E\\B5\\62\\06\\01\\02\\00\\F0\\0D\\06\\1E" + "\\B5\\62\\06\\01\\08\\00\\F0\\0F\\00\\00\\00\\00\\00\\00\\0E\\8C\\B5\\62\\06\\01\\02\\00\\F0\\0F\\08\\20" + "\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\00\\00\\00\\00\\00\\00\\2B\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13", 1);
        return "";
    }

    public static String initSession(BA ba, clsdialog _dialogo) throws Exception {
        // The navigation state is reset first and the port is then opened through
        // routines._abrirp_; the result of the open is not returned.
        resetNavState(ba);
        mostCurrent.routines._abrirp_(ba, _dialogo);
        return "";
    }

    /**
     * Turns NMEA output off and resets navOffset and minRssi; it returns true whatever the sends
     * did.
     */
    public static boolean resetNavState(BA ba) throws Exception {
        if (_navpos_tipo == 0) {
        }
        _desactivar_nmea_all_2(ba);
        ini.navOffset = 0.0;
        ini.minRssi = -54;
        return true;
    }

    /**
     * For every byte value from -128 to 127, appends its 8-digit binary text and the text of its
     * bit-reversed form (1 gives '00000001' and '10000000'), then shows both strings in message
     * boxes.
     */
    public static String dumpByteStrings(BA ba) throws Exception {
        String _txt1 = "";
        String _txt2 = "";
        int _i = -128;
        while (_i <= 127) {
            byte b = (byte) _i;
            _txt1 = _txt1 + _conv_byte_a_txtbin(ba, b);
            _txt2 = _txt2 + _conv_byte_a_txtbin(ba, _invertir_bits(ba, b, 8));
            _i += 0;
            _i++;
        }
        Common.Msgbox(_txt1, "Txt1", ba);
        Common.Msgbox(_txt2, "Txt2", ba);
        return "";
    }

    /**
     * Disconnects the serial port, lists the known device names sorted, preselects _devname (the
     * first entry if absent) and returns the record of the chosen name. An empty device map starts
     * discovery instead; cancel, an empty map or an error return the current
     * routines._selecteddevice.
     */
    public static rutinas._nameandmac _elegir_bluetooth(BA ba, String _devname) throws Exception {
        int _start = 0;
        String _s = "";
        try {
            int i;
            mostCurrent.mainForm.serialPort.Disconnect();
            main main2 = mostCurrent.mainForm;
            mostCurrent.mainForm.connecting = false;
            if (ini.devices.getSize() != 0) {
                List _devices = new List();
                _devices.Initialize();
                int limit = ini.devices.getSize() - 1;
                i = 0;
                while (i <= limit) {
                    _devices.Add(BA.ObjectToString(ini.devices.GetKeyAt(i)));
                    i += 0;
                    i++;
                }
                if (ini.devices.ContainsKey(_devname)) {
                    int limit2 = ini.devices.getSize() - 1;
                    i = 0;
                    while (i <= limit2) {
                        if (BA.ObjectToString(ini.devices.GetKeyAt(i)).equals(_devname)) {
                            break;
                        }
                        i += 0;
                        i++;
                    }
                }
                _devices.Sort(true);
                int limit3 = _devices.getSize() - 1;
                i = 0;
                // Finds the index of _devname in the sorted list to preselect it; running past the
                // end falls back to 0.
                while (true) {
                    if (i > limit3) {
                        i = 0;
                        break;
                    } else if (_devname.equals(BA.ObjectToString(_devices.Get(i)))) {
                        break;
                    } else {
                        i += 0;
                        i++;
                    }
                }
                // InputList returns an index into the sorted list, so the chosen name is matched
                // again against the unsorted map below.
                _start = Common.InputList(_devices, "Elija Dispositivo para Conectar...", i, ba);
                DialogResponse dialogResponse = Common.DialogResponse;
                // -3: the list dialog was cancelled
                if (_start != -3) {
                    _s = BA.ObjectToString(_devices.Get(_start));
                    int limit4 = ini.devices.getSize() - 1;
                    i = 0;
                    while (i <= limit4) {
                        if (BA.ObjectToString(ini.devices.GetKeyAt(i)).equals(_s)) {
                            return (rutinas._nameandmac) ini.devices.GetValueAt(i);
                        }
                        i += 0;
                        i++;
                    }
                }
            } else {
                main2 = mostCurrent.mainForm;
                if (!mostCurrent.mainForm._bluetoothadmin.StartDiscovery()) {
                    Common.ToastMessageShow(s.translateLine(ba, "Error Iniciando la Busqueda de Dispositivos.", true), true);
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToString(Common.LastException(ba)), "Error:", ba);
        }
        return mostCurrent.routines._selecteddevice;
    }
/**
 * Central send path: hex text becomes '\DDD' text and then bytes in _send. Mode 0 returns '-1'
 * after the write even when _send reported '-54'; mode 1 returns the reply as hex text, empty on
 * timeout.
 */
public static String  _enviarmsj_asciihex(BA ba,String _msj,int _para) throws Exception{
String _smsj = "";
_smsj = _send(ba,_conv_txthex_a_dec(ba,_msj),_para);
// last hex message sent
_ultmensaje = _msj;
if (_para==0) {
return "-1";}
return _smsj;
}
/**
 * Sends through the String overload of sendCommand, which never reads a reply; its result is
 * discarded.
 */
public static String  _enviarmsj2_asciihex(BA ba,String _msj) throws Exception{
sendCommand(ba,_conv_txthex_a_dec(ba,_msj));
return "";
}
/**
 * Asks whether to watch an example video and opens the browser on a positive answer; the return is
 * empty text either way.
 */
public static String  _showvideoprompt(BA ba,clsdialog _di) throws Exception{
int _respta = 0;
_respta = _di._mostrar_pregunta("Esta operación debe hacerla con la App 'Ublox Droid Center'.\n¿quieres ver un Vídeo Ejemplo?","Grabar UBX->RINEX","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
if (_respta==DialogResponse.POSITIVE) { 
Common.StartActivity(ba,(Object)(new Phone.PhoneIntents().OpenBrowser("https://www.youtube.com/watch?v=_PNyIQ0ow3E&feature=youtu.be")));
 };
return "";
}
/**
 * Routes one NMEA sentence to its parser by substring; the first match wins, and only when
 * _gpscheck._check_ok accepts the sentence. GGA, GSV, GST and GNTXT must appear after the first
 * character ('GGA' in '$GNGGA' sits at position 4), while '$PUBX,00,' and 'ZDA' may appear
 * anywhere. A failed check drops the sentence without trying later types.
 */
public static String  _processnmeasentence(BA ba,String _sentence) throws Exception{
// switch from automatic to manual mode
mostCurrent._setup._com_rover.mModelo /*int*/  = (int) (1);
if (mostCurrent._helpers.indexOfOneBased(ba,_sentence,"GGA")>1) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
parseSentence(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers.indexOfOneBased(ba,_sentence,"$PUBX,00,")>0) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
_parsepubxsentence(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers.indexOfOneBased(ba,_sentence,"GSV")>1) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
parseSatelliteData(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers.indexOfOneBased(ba,_sentence,"GST")>1) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
processGpsLine(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers.indexOfOneBased(ba,_sentence,"ZDA")>0) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
parseSentenceHeader(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers.indexOfOneBased(ba,_sentence,"GNTXT")>1) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
_comprobar_error_nmea(ba,_sentence);
 };
 }
}}}}}
;
return "";
}
/**
 * Injects the base position: latitude and longitude in units of 1e-7 degrees and altitude in
 * centimetres go into the frame as little-endian ints, and finer remainders go into single bytes.
 * _horas is not used. The text 'true' is returned once the frame has been written.
 */
public static String  _gpsbase_imp_lla(BA ba,String _horas,double _xlat,double _xlon,double _xalt) throws Exception{
ByteConverter _bc = null;
double _factor = 0;
int _ilat = 0;
int _ilon = 0;
int _ialt = 0;
double _parteent = 0;
double _parteent2 = 0;
int[] _cba = null;
byte[] _bcc = null;
int _i = 0;
List _dato = null;
_dato = new List();
// UBX message template; position fields are overwritten below
_cba = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\71\\28\\00\\00\\00\\02\\01\\62\\1F\\45\\16\\1E\\3A\\60\\FC\\93\\39\\00\\00\\28\\B0\\53\\00\\20\\A1\\07\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\F1\\55"));
_factor = Common.Power(10,7);
// Truncation toward zero: 37.123456789 becomes 371234567. The largest longitude, 180, gives 1.8e9,
// which still fits in an int.
_ilat = (int) (_xlat*_factor);
_ilon = (int) (_xlon*_factor);
// Altitude in centimetres, truncated: 156.237 m gives 15623.
_ialt = (int) (_xalt*100);
_bc = new ByteConverter();
// Little-endian order puts the lowest byte first in each 4-byte field.
_bc.setLittleEndian(true);
// latitude, 4 bytes at offset 10
_bcc = _bc.IntsToBytes(new int[]{_ilat});
{
final int step44 = 1;
final int limit44 = (int) (_bcc.length-1);
_i = (int) (0) ;
for (;(step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44) ;_i = ((int)(0 + _i + step44))  ) {
_cba[_i+10] = _bcc[_i];
 }
};
// longitude, 4 bytes at offset 14
_bcc = _bc.IntsToBytes(new int[]{_ilon});
{
final int step48 = 1;
final int limit48 = (int) (_bcc.length-1);
_i = (int) (0) ;
for (;(step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48) ;_i = ((int)(0 + _i + step48))  ) {
_cba[_i+14] = _bcc[_i];
 }
};
// altitude in cm, 4 bytes at offset 18
_bcc = _bc.IntsToBytes(new int[]{_ialt});
{
final int step52 = 1;
final int limit52 = (int) (_bcc.length-1);
_i = (int) (0) ;
for (;(step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52) ;_i = ((int)(0 + _i + step52))  ) {
_cba[_i+18] = _bcc[_i];
 }
};
// high-precision remainders
_parteent = _xlat-(_ilat/ Common.Power(10,7));
// Remainder below 1e-7 degrees in units of 1e-9: for 37.123456789 the remainder is about
// 0.000000089, so about 89 goes into byte 22; floating-point rounding may shift it by one.
_parteent = _parteent*Common.Power(10,9);
_parteent2 = _xlon-(_ilon/Common.Power(10,7));
_parteent2 = _parteent2*Common.Power(10,9);
_cba[(int) (22)] = (int) (_parteent);
_cba[(int) (23)] = (int) (_parteent2);
// Altitude remainder below 1 cm in units of 0.1 mm: (156.237 - 156.23) * 10000 gives about 70.
_cba[(int) (24)] = (int) (((_xalt-_ialt/(double)100)*10000));
// The checksum is recomputed over the patched frame, which is then sent with reply wait.
_cba = addChecksum(ba,_cba);
_enviarmsj_asciihex(ba,_conv_matrizdec2_a_txthex(ba,_cba,_cba.length),(int) (1));
return BA.ObjectToString(true);
}
// This file is one section of a larger class. It holds a routine that asks the GPS receiver
// for its identity (model, firmware, boot version and serial number) and shows the results.
// The other sections of the class hold its remaining members.
// Members used here, declared elsewhere in the class:
//   public static String _enviarmsj_asciihex(BA ba, String command, int mode) throws Exception

  public static String identifyGps(BA ba, clsdialog dialog) throws Exception {
        // Uses the same 10-second poll as _conexion_ublox, then cuts 10 characters after 'FWVER=',
        // 'MOD=' and 'PROTVER=', queries a second frame for up to 5 seconds to build the serial
        // number, and shows all four in a dialog. After the loop the marker only needs to be
        // present, not past position 30, for the query to go on.
        String response = "";
        String serialNumber = "";
        String model = "";
        String protVersion = "";
        String firmware = "";
        double startTime = rutinas.getNowSeconds(ba);
        _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        do {
            if (Common.Abs(rutinas.getNowSeconds(ba) - startTime) > 10.0) {
                break;
            }
            _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            response = rutinas.sendCommand(ba, "", 1);
            dialog._updateprogresstext(response);
            if (s.indexOfOneBased(ba, response, "MOD=ZED-F9P") > 30) {
                break;
            }
            response = rutinas.sendCommand(ba, "", 1);
            dialog._updateprogresstext(response);
        } while (s.indexOfOneBased(ba, response, "MOD=ZED-F9P") <= 30);
        if (s.indexOfOneBased(ba, response, "MOD=ZED-F9P") > 0) {
            try {
                // Each field is cut in its own try block; an exception leaves that field empty
                // while the others are still tried.
                firmware = s.midText(ba, response,
                        s.indexOfOneBased(ba, response, "FWVER=") + 6, 10);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                model = s.midText(ba, response,
                        s.indexOfOneBased(ba, response, "MOD=")
                                + 4,
                        10);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                protVersion = s.midText(ba, response,
                        s.indexOfOneBased(ba, response,
                                "PROTVER=") + 8,
                        10);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                protVersion = "";
            }
            // Second query: replies shorter than 10 characters get commandText appended, and the
            // loop stops when the reply header text appears or after 5 seconds.
            double retryStart = rutinas.getNowSeconds(ba);
            do {
                if (Common.Abs(rutinas.getNowSeconds(ba) - retryStart) > 5.0) {
                    break;
                }
                response = _enviarmsj_asciihex(ba, "\\B5\\62\\27\\03\\00\\00\\2A\\A5\\03", 1);
                if (response.length() < 10) {
                    response = response + commandText;
                }
                dialog._updateprogresstext("Consultando. Espere...");
            } while (s.indexOfOneBased(ba, response,
                    "\\B5\\62\\27\\03\\09\\") < 1);
            if (s.indexOfOneBased(ba, response,
                    "\\B5\\62\\27\\03\\09\\") >= 1) {
                new List();
                // Split on backslashes, item 0 is empty, so items 11 to 15 are five two-digit hex
                // tokens; they are joined without separators, e.g. '01', '23', '45', '67', '89'
                // give '0123456789'.
                List list = s.splitToList(ba, response,
                        "\\");
                serialNumber = BA.ObjectToString(list.Get(11)) + BA.ObjectToString(list.Get(12)) + BA.ObjectToString(list.Get(13))
                        + BA.ObjectToString(list.Get(14)) + BA.ObjectToString(list.Get(15));
            }
            dialog._settitle("IDENTIFICACION GPS");
            dialog._addentry("Modelo:    ",
                    model, 0);
            dialog._addentry("FirmWare:  ",
                    firmware, 0);
            dialog._addentry("Boot V.:   ",
                    protVersion, 0);
            dialog._addentry("N. Serie:  ",
                    serialNumber, 0);
            dialog._cerrar_dialogo("");
            return "";
        }
        // Shown when the poll never saw the model marker.
        Common.Msgbox("Ha sido imposible realizar la consulta!", "Atención...!", ba);
        return "";
    }
/**
 * End-of-reply test text that _send's wait loop checks for s._separator.
 */
public static String _commandtext = "";

/**
 * Low-level write with optional read. _datos is '\DDD' text; the bytes go to the serial stream for
 * _com_via 0 or 2 or to the USB driver for 1, and other values write nothing. Mode 1 waits 100 ms,
 * then polls for up to 2 seconds, stops at the first non-empty read and returns those bytes as hex
 * text; a timeout returns empty text.
 */
public static String  _send(BA ba,String _datos,int _modo) throws Exception{
int _res = 0;
double _tim2 = 0;
String _tstring = "";
byte[] _lenviar = null;
List _temp = new List();
_temp = mostCurrent._st.splitToList(ba,_datos,"\\");
_lenviar = listToBytes(ba,_temp);
// An empty byte array skips both the flush and the write, but the mode-1 read still runs.
if (_lenviar.length>0) { 
mostCurrent._ru.flushInput(ba);
try { if (mostCurrent._settings._com_via ==0 || mostCurrent._settings._com_via ==2) { 
// A failing serial write is recorded and ignored; only an error outside it returns '-54'.
try { mostCurrent._serialport._outputstream.WriteBytes(_lenviar,(int) (0),_lenviar.length);
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
 };
 }else 
{ if (mostCurrent._settings._com_via ==1) { 
mostCurrent._usbpl2303.bulkWrite(ba,_lenviar,(int) (_lenviar.length));
 };
 };
 } 
       catch (Exception e12) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e12);
if (true) return ("-54");
 };
 };
_tim2 = mostCurrent._ru.getNowSeconds(ba);
_tstring = "Esperando... "+BA.NumberToString(Common.Abs(mostCurrent._ru.getNowSeconds(ba)-_tim2))+" Seg.";
if (_modo==1) { 
mostCurrent._ru.waitMillis2(ba,(long) (100));
 // wait up to 2 seconds for the reply; stop after the first successful read
while (mostCurrent._st.indexOfOneBased(ba,_commandtext,mostCurrent._st._separator)<=0) {
if (Common.Abs((mostCurrent._ru.getNowSeconds(ba)-_tim2))>=2) { 
break;
 };
try { if (mostCurrent._settings._com_via ==0 || mostCurrent._settings._com_via ==2) { 
if (mostCurrent._serialport._inputstream.BytesAvailable()>0) { 
int _left = mostCurrent._serialport._inputstream.BytesAvailable();
// Reads are capped to the buffer length, so at most 2048 bytes are taken per call after
// _process_globals.
if (_left>receivedBytes.length) { 
_left = receivedBytes.length;};
_res = mostCurrent._serialport._inputstream.ReadBytes(receivedBytes,(int) (0),_left);
break;
 };
 }else 
{ if (mostCurrent._settings._com_via ==1) { 
// The driver's array replaces the shared buffer, so its length, not 2048, then also caps later
// serial reads.
receivedBytes = mostCurrent._usbpl2303.readBytes(ba);
if (receivedBytes.length>0) { 
_res = receivedBytes.length;
break;
 };
 };
 };
 } 
       catch (Exception e34) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e34);
 };
 }
;
// On timeout _res is still 0, so the converter gets length 0 and returns empty text.
if (true) return (_conv_matrizdec_a_txthex(ba,receivedBytes,_res));
 }else {
if (true) return ("");
 };
return "";
}

    /**
     * Envia un comando y, si timeoutTries es 1, espera la respuesta y la devuelve en formato hexadecimal
     */
    public static String sendCommand(BA ba, byte[] toDeviceCmd, int timeoutTries) throws Exception {
        // Same write rules as _send. With timeoutTries 1 it reads at most one chunk within 2
        // seconds, with no initial 100 ms wait; if commandText already contains a line end it
        // returns empty text at once without reading.
        if (toDeviceCmd.length > 0) {
            rutinas.flushInput(ba);
            try {
                if (ini._com_via != 0 && ini._com_via != 2) {
                    if (ini._com_via == 1) {
                        usbpl2303.bulkWrite(ba, toDeviceCmd, toDeviceCmd.length);
                    }
                } else {
                    try {
                        main._outputstream.WriteBytes(toDeviceCmd, 0, toDeviceCmd.length);
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    }
                }
            } catch (Exception e) {
                (ba.processBA != null ? ba.processBA : ba).setLastException(e);
                return "-54";
            }
        }
        // DoEvents lets pending UI and stream events run before the wait starts.
        Common.DoEvents();
        int readCount = 0;
        double tiempo1 = rutinas.getNowSeconds(ba);
        String readCountStr = "Esperando... " + BA.NumberToString(Common.Abs(rutinas.getNowSeconds(ba) - tiempo1)) + " Seg.";
        // Esperar a los datos en el puerto serie
        if (timeoutTries == 1) {
            while (true) {
                if (s.indexOfOneBased(ba, commandText, s.lineEnd) <= 0) {
                    if (!(Common.Abs(rutinas.getNowSeconds(ba) - tiempo1) >= 2.0)) {
                        try {
                            if (ini._com_via == 0 || ini._com_via == 2) {

                                if (main._inputstream.BytesAvailable() > 0) {

                                    int available = main._inputstream.BytesAvailable();
                                    if (available > receivedBytes.length) {
                                        available = receivedBytes.length;
                                    }

                                    readCount = main._inputstream.ReadBytes(receivedBytes, 0, available);

                                    break;
                                }

                            } else if (ini._com_via == 1) {
                                receivedBytes = usbpl2303.readBytes(ba);

                                if (receivedBytes.length > 0) {
                                    readCount = receivedBytes.length;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        }
                    } else {
                        readCount = 0;
                        break;
                    }
                } else {
                    readCount = 0;
                    break;
                }
            }
            // readCount is 0 on timeout or on the early exit, which gives empty text.
            String xval = _conv_matrizdec_a_txthex(ba, receivedBytes, readCount);
            return xval;
        }
        return "";
    }

    /**
     * Converts the split '\DDD' items to bytes, skipping item 0 (the empty text before the first
     * separator), so ['', '181', '98'] gives two bytes. A list with no items makes the size -1 and
     * throws.
     */
    public static byte[] listToBytes(anywheresoftware.b4a.BA ba, List lst) throws Exception {

        anywheresoftware.b4a.objects.collections.List in = lst;
        byte byteBuffer[] = new byte[in.getSize() - 1];
        int limit = in.getSize() - 1;

        for (int i = 1; i <= limit; i++) {
            byteBuffer[i - 1] = s.toByte(ba, in.Get(i));
        }

        return byteBuffer;
    }

	/**
	 * Re-enables output. The first frame is patched only when _enviar_gga is true. Each patched
	 * frame gets a new checksum and is followed by a fixed short frame; all go out in one write
	 * with reply wait, and one more frame follows without wait.
	 */
	public static String _nmea_on(BA ba, clsdialog _dialogo) throws Exception{
		int[] _buffer = null;
		_dialogo._showmessage("Espere...");
		if (_enviar_gga) {
			_buffer = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\19\\01\\01\\00\\04\\37"));
			// Byte 9 becomes 1 and byte 10 becomes correctionRate * 10, e.g. 5 gives 50; a rate of
			// 26 or more gives 260 or more, which the two-digit hex writer cuts to its low two
			// digits.
			_buffer[(int) (9)] = (int) (1);
			// Output rate taken from the settings
			_buffer[(int) (10)] = (int) (mostCurrent._settings.correctionRate*10);
		}else {
			_buffer = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\00\\01\\01\\00\\04\\37"));
		}
		String _mensaje = "";
		_buffer = addChecksum(ba,_buffer);
		_mensaje = _conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\03\\32\\32\\00\\32\\32\\00\\FC\\20")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\08\\32\\32\\00\\32\\32\\00\\01\\43")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F1\\00\\01\\01\\00\\01\\01\\00\\05\\3F")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13";
		_mensaje = _mensaje+"\\B5\\62\\0A\\04\\00\\00\\0E\\34";
		_enviarmsj_asciihex(ba,_mensaje,1);
		_mensaje = "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF";
		_enviarmsj_asciihex(ba,_mensaje,0);
		_dialogo._showmessage("");
		return "";
	}

	/**
	 * Enables a standard sentence set: one frame pair is written first on its own without wait,
	 * and the rest are checksummed, joined with their short frames and the trailing poll frame,
	 * and sent once with reply wait.
	 */
	public static String _nmea_on_standard(BA ba, clsdialog _dialogo) throws Exception{
		int[] _buffer;
		_dialogo._showmessage("Espere...");
		String _mensaje = "";
		_enviarmsj_asciihex(ba,"\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\01\\00\\00\\00\\00\\01\\30"+"\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13",0);
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\01\\00\\00\\00\\00\\04\\37")));
		_mensaje = _conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\07\\01\\01\\00\\01\\01\\00\\07\\59")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18";
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\03\\32\\32\\00\\32\\32\\00\\FC\\20")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\08\\32\\32\\00\\32\\32\\00\\01\\43")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\04\\01\\01\\00\\01\\01\\00\\07\\4F")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15";
		_buffer = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\02\\01\\01\\00\\01\\01\\00\\05\\41")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13";
		_mensaje = _mensaje+"\\B5\\62\\0A\\04\\00\\00\\0E\\34";
		_enviarmsj_asciihex(ba,_mensaje,1);
		_dialogo._showmessage("");
		return "";
	}
public static boolean sbasEnabled = false;

/**
 * Chooses one constellation frame from the three flags, testing the chain top-down so that only
 * the first matching branch sends, then sends two more frames in every case; the last is the frame
 * configureGpsBase labels as saving the configuration. With all three flags false the switch-off
 * frame is sent.
 */
public static String  _onoff_constelaciones(BA _ba) throws Exception{
	
	 if (glonassEnabled && galileoEnabled && beidouEnabled) {
//	 ----- >>>>>>>>>---------ENCENDER GLONASS-GALILEO-BEIDOU
		_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\74\\A8",0);	
}	else 
		if (!glonassEnabled && !galileoEnabled && !beidouEnabled) {
//		 ----- >>>------APAGAR GLONASS-GALILEO-BEIDOU 
				_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\80\\88",0);	
    	  
		} else 
			if (glonassEnabled && galileoEnabled && !beidouEnabled) {
//			 ---->>>> -----ENCENDER GLONASS-GALILEO APAGAR BEIDOU
	    	   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\83\\B4",0);	
	    	   
	      } else 
			if (glonassEnabled && !galileoEnabled && beidouEnabled) {
//	 		---->>>>>>GLONASS-BEIDOU  APAGAR GALILEO
				_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\73\\8C",0);	
	                                                                             
	       } else 
			if (!glonassEnabled && galileoEnabled && beidouEnabled) {
//		 -----   APAGAR GLONASS
				_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\01\\01\\05\\00\\03\\00\\01\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\73\\A4",0);	
			} else 					 
				if (glonassEnabled && galileoEnabled && beidouEnabled && !sbasEnabled) {
//		 ----- >>>>>>>>>---------ENCENDER GLONASS-GALILEO-BEIDOU  PERO APAGAR SBAS 
			_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A8",0);	
			}	else 	
//			 *******ENCENDIENDO SOLO UNA	
					if (glonassEnabled && !galileoEnabled && !beidouEnabled) {
//						 ----- >>>------SOLO GLONASS
							_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\81\\8C",0);	
					} else 
					if (!glonassEnabled && galileoEnabled && !beidouEnabled) {
//						 ----- >>>------SOLO GALILEO
							_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\01\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\71\\84",0);	
					} else
						 if (!glonassEnabled && !galileoEnabled && beidouEnabled) {
//						 ----- >>>------SOLO BEIDOU
								_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\81\\9C",0);	
						}	else	
//			 *******ENCENDIENDO SOLO DOS combinacioenes
							if (glonassEnabled && galileoEnabled && !beidouEnabled){
							
								   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\00\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A8",0);	
							} else
								if (glonassEnabled && !galileoEnabled && beidouEnabled) {
									
									   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\00\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\01\\00\\11\\01\\82\\A0",0);	
								
								} else
									 if (!glonassEnabled && galileoEnabled && beidouEnabled) {
										   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\2C\\00\\00\\00\\3C\\05\\00\\08\\10\\00\\01\\00\\11\\01\\02\\0A\\12\\00\\01\\00\\21\\01\\03\\04\\05\\00\\01\\00\\11\\01\\05\\00\\03\\00\\00\\00\\11\\01\\06\\08\\0C\\00\\00\\00\\11\\01\\82\\B8",0);	
										   
									}	
							_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\3E\\00\\00\\44\\D2",0);	

                          	_enviarmsj_asciihex(_ba,"\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF",0);	

		return "";}
//---------------------------------------------------------
public static String  _menu_ublox_opciones(BA _ba,clsdialog dialogolocal1) throws Exception{
// Connects first; on failure nothing else happens. The menu then loops: 0 leaves, 1 offers the
// video, 2 resets the sensor after confirmation, and 3 identifies it.
int valorretornado=0;
if (_conexion_ublox(_ba,dialogolocal1)){
//--########## BUCLE #######  MENU 

while (valorretornado!=99){
dialogolocal1._settitle("Elija Opci\u00f3n");
dialogolocal1._addentry("","Modo Estático",400);
dialogolocal1._addentry("","Resetear de Fábrica",400);
dialogolocal1._addentry("","Identificar Sensor",400);

valorretornado=dialogolocal1._dialog_layout();
if (valorretornado==0){
	break;
}else	if (valorretornado==1){
	_showvideoprompt(_ba,dialogolocal1); }
else 
if (valorretornado==2){
	//-----------------ordena resetear
	int dvuelta=dialogolocal1._mostrar_pregunta("¿Seguro que quieres RESETEAR el Sensor?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
		if (dvuelta ==  DialogResponse.POSITIVE){
			   // After the reset frame the port is closed, two one-second pauses follow and the
			   // port is reopened; if it reopens but checkReceiverSettings fails, the method
			   // returns at once without clearing the message.
			   _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\09\\0D\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\03\\1B\\9A",1);
			   rutinas._cierrap_(_ba);
									dialogolocal1._showmessage("Sensor Reseteado....");
									rutinas.waitMillis2(_ba, 1000L);
									dialogolocal1._showmessage("Puerto CERRADO....");
									rutinas.waitMillis2(_ba, 1000L);
									if (rutinas._abrirp_(_ba, dialogolocal1)){
										if (!myclasegps.checkReceiverSettings(_ba, dialogolocal1)){
											return "";
										}
									}
		}
}
else 
if (valorretornado==3){
	identifyGps(_ba,dialogolocal1);
}
}
dialogolocal1._showmessage("");
return "";
}
return "";}

	/**
	 * Write-only counterpart of waitForReply: same port selection, '-54' when the outer write
	 * fails, and empty text otherwise.
	 */
	public static String sendCommand(BA ba, String command) throws Exception {
		List parts = new List();
		byte[] bytes = listToBytes(ba, mostCurrent.appHelpers.splitToList(ba, command, "\\"));
		if (bytes.length > 0) {
			mostCurrent.routines.flushInput(ba);
			try {
				// _com_via 1 sends over the USB driver, 0 and 2 over the serial stream
				if (mostCurrent.settings._com_via != 0 && mostCurrent.settings._com_via != 2) {
					if (mostCurrent.settings._com_via == 1) {
						mostCurrent.usbDriver.bulkWrite(ba, bytes, bytes.length);
					}
				} else {
					try {
						mostCurrent.mainModule._outputstream.WriteBytes(bytes, 0, bytes.length);
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					}
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				return "-54";
			}
		}
		return "";
	}

	/**
	 * Clears commandText, writes the frame and, when expectedCount is 1, collects UTF-8 text from
	 * the active port until appHelpers._separator appears or 1 second passes; the text read so far
	 * is returned even on timeout. Any other expectedCount returns empty text right after the
	 * write.
	 */
	public static String waitForReply(BA ba, String command, int expectedCount) throws Exception {
		List parts = new List();
		commandText = "";
		byte[] bytes = listToBytes(ba, mostCurrent.appHelpers.splitToList(ba, command, "\\"));
		if (bytes.length > 0) {
			mostCurrent.routines.flushInput(ba);
			try {
				if (mostCurrent.settings._com_via != 0 && mostCurrent.settings._com_via != 2) {
					if (mostCurrent.settings._com_via == 1) {
						mostCurrent.usbDriver.bulkWrite(ba, bytes, bytes.length);
					}
				} else {
					try {
						mostCurrent.mainModule._outputstream.WriteBytes(bytes, 0, bytes.length);
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					}
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				return "-54";
			}
		}
		Common.DoEvents();
		double start = mostCurrent.routines.getNowSeconds(ba);
		String status = "Esperando... " + BA.NumberToString(Common.Abs(mostCurrent.routines.getNowSeconds(ba) - start)) + " Seg.";
		if (expectedCount == 1) {
			// Poll the active port until the delimiter arrives or one second has passed
			while (mostCurrent.appHelpers.indexOfOneBased(ba, commandText, mostCurrent.appHelpers._separator) <= 0
					&& !(Common.Abs(mostCurrent.routines.getNowSeconds(ba) - start) >= 1.0)) {
				try {
					if (mostCurrent.settings._com_via != 0 && mostCurrent.settings._com_via != 2) {
						if (mostCurrent.settings._com_via == 1) {
							byte[] incoming = mostCurrent.usbDriver.readBytes(ba);
							// Every USB read is appended, even an empty one, until the separator
							// arrives.
							commandText += Common.BytesToString(incoming, 0, incoming.length, "UTF-8");
						}
					} else if (mostCurrent.mainModule._inputstream.IsInitialized()) {
						// The available count is clamped to the buffer, and the count actually
						// read decides how much text is added.
						int count = mostCurrent.mainModule._inputstream.BytesAvailable();
						if (count > 0) {
							if (count > receivedBytes.length) {
								count = receivedBytes.length;
							}
							count = mostCurrent.mainModule._inputstream.ReadBytes(receivedBytes, 0, count);
							commandText += Common.BytesToString(receivedBytes, 0, count, "UTF-8");
						}
					}
				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				}
			}
			return commandText;
		}
		return "";
	}
    public static boolean scratchFlagE = false;

    /**
     * Rover options: shows the settings dialog and, unless it is cancelled, sends the
     * elevation/timeout, RTK level, constellation, rate and SBAS frames, then the save frame. Slot
     * order is 1 elevation, 2 RTK level, 3 to 6 checkboxes, 7 rate and 8 timeout.
     */
    public static String _opciones_sensor(BA _ba,clsdialog _dlg) throws Exception {
        _dlg._settitle("Opciones del Sensor");
        _dlg._formatnumberedit(ini.minElevation,"Masc.Sat\u00e9l.:",2,0,0);
        // The stored 0-based level is shown with choice code level + 1: the default 3 shows code
        // 4, '99.7%'.
        _dlg.addChoice((int) ((_nivel_rtk+1)),"Nivel RTK:","None,68%,95%,99.7%,99.9999%,100%",false,(int) (0));
        _dlg.addCheckBox(glonassEnabled,"Activar GLONNAS.",Common.Colors.Blue,false);
        _dlg.addCheckBox(galileoEnabled,"Usar Galileo",Common.Colors.Blue,false);
        _dlg.addCheckBox(beidouEnabled,"Activar BEIDOU.",Common.Colors.Blue,false);
        _dlg.addCheckBox(scratchFlagE,"Activar SBAS",Common.Colors.Blue,false);
        // The rate choice is preselected by the position of correctionRate in '1,2,5,10'.
        _dlg.addChoice((int) (rutinas._pos_lista(_ba,BA.NumberToString(ini.correctionRate),"1,2,5,10")),"Frecuencia(Hz)","1,2,5,10",false,(int) (0));
        _dlg._formatnumberedit(_cd_timeout,"C.D. TimeOut:",0,0,3);
        if (_dlg._dialog_layout()!=0) {
            if (Common.IsNumber(_dlg._optionvalues[1]))
                ini.minElevation = s.toDouble(_ba,_dlg._optionvalues[1]);  // máscara de satélites
            _nivel_rtk = _dlg._controlcodes[2]-1;
            glonassEnabled = _dlg._optionenabled[3];
            galileoEnabled = _dlg._optionenabled[4];
            beidouEnabled = _dlg._optionenabled[5];
            scratchFlagE = _dlg._optionenabled[6];
            // The rate is parsed from the selected entry's name, e.g. '5' gives 5.
            ini.correctionRate = (int) (Double.parseDouble(_dlg._controlnames[7]));
            if (Common.IsNumber(_dlg._optionvalues[8]))
                 _cd_timeout = (int) s.toDouble(_ba, _dlg._optionvalues[8]);  // C.D. TimeOut
            // Values above 176 are capped, e.g. 200 becomes 176; there is no lower bound.
            if (_cd_timeout>176)
                _cd_timeout=176;
            _dlg._updateprogresstext("Configurando ROVER...");
            _cfg_elev_cdtimeout_rover(_ba, (int) ini.minElevation, (int) (_cd_timeout));
            //----nivel RTK
            if (_nivel_rtk==0)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\00\\00\\00\\00\\00\\00\\77\\1B\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==1)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\01\\00\\00\\00\\00\\00\\78\\21\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==2)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\02\\00\\00\\00\\00\\00\\79\\27\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==3)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\03\\00\\00\\00\\00\\00\\7A\\2D\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==4)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\04\\00\\00\\00\\00\\00\\7B\\33\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            else if (_nivel_rtk==5)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\69\\08\\00\\00\\00\\05\\00\\00\\00\\00\\00\\7C\\39\\B5\\62\\06\\69\\00\\00\\6F\\53",0);
            // _onoff_constelaciones also sends its own two closing frames here, before the rate
            // frames.
            _onoff_constelaciones(_ba);
            // Rates 1, 2, 5 and 10 each have a frame; any other value sends the same frame as 5.
            if (ini.correctionRate==1)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\E8\\03\\01\\00\\01\\00\\01\\39",0);
            else if (ini.correctionRate==2)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\F4\\01\\01\\00\\01\\00\\0B\\77",0);
            else if (ini.correctionRate==5)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A",0);
            else if (ini.correctionRate==10)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\64\\00\\01\\00\\01\\00\\7A\\12",0);
            //por defecto
            else
               _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\08\\06\\00\\C8\\00\\01\\00\\01\\00\\DE\\6A",0);
            //SBAS _ON_OFF
            if (scratchFlagE)
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\16\\08\\00\\01\\01\\01\\00\\00\\00\\00\\00\\27\\9F\\B5\\62\\06\\16\\00\\00\\1C\\5A",0);
            else
                _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\16\\08\\00\\00\\01\\01\\00\\00\\00\\00\\00\\26\\97\\B5\\62\\06\\16\\00\\00\\1C\\5A",0);
            // The frame configureGpsBase labels as saving the configuration, sent last so that it
            // follows every change above.
            _enviarmsj_asciihex(_ba,"\\B5\\62\\06\\09\\0D\\00\\00\\00\\00\\00\\FF\\FF\\00\\00\\00\\00\\00\\00\\17\\31\\BF",0);
            _dlg._updateprogresstext("");
        }
        return "";
    }
    public static double pendingValue = 0.0d;
    public static boolean portReady = false;
    public static boolean mixedModeEnabled = false;
    public static boolean fixAcquired = false;
    public static boolean autoConnect = false;
    public static boolean scratchFlagA = false;
    public static boolean scratchFlagB = false;
    public static boolean scratchFlagC = false;
    public static boolean scratchFlagD = false;

    // Resets every module global to its start value; the fields not declared here live in other parts.
    public static String _process_globals() throws Exception {
        // Must run before any receive call, because receivedBytes is allocated here and the read
        // paths use its length.
        commandText = "";
        statusText = "";
        parseState = 0;
        messageClass = 0;
        messageId = 0;
        payloadLength = 0;
        payloadIndex = 0;
        checksumValue = 0;
        lastChar = '\0';
        charBuffer = new char[0];
        lineText = "";
        _enlace_rtk_base = 0;
        _telefono_rover = "";
        _clavebase_gsm = "";
        _vrs_handshake_data = "";
        _gps_serial = "";
        savedLatitude = 0.0d;
        savedLongitude = 0.0d;
        altitude = 0.0d;
        horizontalError = 0.0d;
        lonError = 0.0d;
        baseLatitude = 0.0d;
        sampleSpeed = 0.0d;
        satellites = 0;
        fixQuality = 0;
        savedSentence = "";
        // 2048-byte receive buffer shared by _send, sendCommand and waitForReply.
        receivedBytes = new byte[2048];
        // Starts in antenna-2 mode; refreshPosition switches to 0.
        _navpos_tipo = 1;
        pendingText = "";
        lastUpdateTime = 0.0d;
        elapsedTime = 0.0d;
        pendingValue = 0.0d;
        _err_msg = "";
        _err_time = 0.0d;
        portReady = false;
        mixedModeEnabled = true;
        fixAcquired = true;
        autoConnect = true;
        scratchFlagA = false;
        scratchFlagE = false;
        scratchFlagB = true;
        scratchFlagC = true;
        scratchFlagD = true;
        _nivel_rtk = 3;
        lastRtkTime = 0.0d;
        retryCount = 2;
        _cd_timeout = 30;
        _enviar_gga = false;
        _ultimo_enviart = 0.0d;
        sendPending = false;
        return "";
    }
	/**
	 * Copied into gpsSettings as savedEdad and savedVelocidad by refreshPosition.
	 */
	public static double edad = 0;
	public static double gps_rmc_velocidad = 0;

/**
 * Position refresh in antenna-1 mode. When lastFixTime is more than 5 seconds from now it
 * re-enables GGA output, flushes, marks the position valid (0) and stamps the time again. One
 * reply is then read and parsed, a valid position is copied into gpsSettings and transformed for
 * the datum, and the dialog shows 'Sin Conexión...' or 'Sin Posición...' when needed.
 */
public static String refreshPosition(BA processBA, 
        clsdialog _dialogo) throws Exception{
_navpos_tipo = 0;
 //' recuperación de posición actual
 if (Common.Abs(mostCurrent.gpsSettings.lastFixTime-mostCurrent._rutinas.getNowSeconds(processBA))>5) {	 //'5seg interval
     mostCurrent.gpsSettings.lastFixTime = mostCurrent._rutinas.getNowSeconds(processBA);
     _enviarmsj_asciihex(processBA, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\01\\01\\01"+"\\00\\04\\37"+"\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11", (int) (1));
     mostCurrent._rutinas.flushInput(processBA);
     // Marks the position valid on the resend pass, so the copy below runs from the last parsed
     // values even when the read brings nothing.
     mostCurrent.gpsSettings._posicion_concor = 0;
     mostCurrent.gpsSettings.lastFixTime = mostCurrent._rutinas.getNowSeconds(processBA);
 };
 _processnmeasentence(processBA, mostCurrent._rutinas.sendCommand(processBA, "", (int) (1)));
 //'obtener posición
 if (mostCurrent.gpsSettings._posicion_concor==0) {
     // Copies every parsed value at once, so gpsSettings always holds one consistent set from the
     // same parse.
     mostCurrent.gpsSettings.latitude = savedLatitude;
     mostCurrent.gpsSettings.longitude = savedLongitude;
     mostCurrent.gpsSettings.altitude = altitude;
     mostCurrent.gpsSettings.maxHorizontalError = horizontalError;
     mostCurrent.gpsSettings.maxVerticalError = lonError;
     mostCurrent.gpsSettings.fixType = fixQuality;
     mostCurrent.gpsSettings.satelliteCount = satellites;
     mostCurrent.gpsSettings._gpstime = utcTime;
     mostCurrent.gpsSettings.savedEdad = edad;
     mostCurrent.gpsSettings.savedVelocidad = gps_rmc_velocidad;
     // Datum names 'WGS84' and 'Rejilla_NTv2' take degrees; any other name is converted to radians
     // first, e.g. 45 degrees gives about 0.7854.
     if ((mostCurrent.gpsSettings.datumName).equals("WGS84")) {
         mostCurrent._coordinatetransform._geo_a_xyz(processBA, mostCurrent.gpsSettings.latitude, mostCurrent.gpsSettings.longitude, mostCurrent.gpsSettings.altitude, (int) (1), true);
     }
     else if ((mostCurrent.gpsSettings.datumName).equals("Rejilla_NTv2")) {
         mostCurrent._coordinatetransform._ed50_geo_xyz(processBA, mostCurrent.gpsSettings.latitude, mostCurrent.gpsSettings.longitude, mostCurrent.gpsSettings.altitude, (int) (1));
     }
     else {
         mostCurrent._coordinatetransform._geowgs84_a_xyz(processBA, (mostCurrent.gpsSettings.latitude*Math.PI)/(double)180, (mostCurrent.gpsSettings.longitude*Math.PI)/(double)180, mostCurrent.gpsSettings.altitude, (int) (1), true);
     };
 };
 // posición reciente: comprobar satélites y tipo de solución
 if (mostCurrent.gpsSettings._posicion_concor != -54 && !(Common.Abs(mostCurrent.gpsSettings.lastFixTime-mostCurrent._rutinas.getNowSeconds(processBA))>3)) {
     // Within 3 seconds of the last position and without -54, more than 3 satellites and a state
     // other than -50 keep the display, and fixType 0 or 1 also clears a 'Sin ' message. Otherwise
     // the counters reset and 'Sin Posición...' is shown; older data shows 'Sin Conexión...'.
     if (mostCurrent.gpsSettings._posicion_concor != -50 && mostCurrent.gpsSettings.satelliteCount > 3) {
         if (mostCurrent.gpsSettings.fixType != 1 && mostCurrent.gpsSettings.fixType != 0) {
             return "";
         }
         if (mostCurrent._appHelpers.indexOfOneBased(processBA, mostCurrent.gpsSettings._giprint_txt, "Sin ")>0) {
             _dialogo._showmessage("");
         }
         return "";
     }
     mostCurrent.gpsSettings.savedContador = 0;
     mostCurrent.gpsSettings.fixType = 0;
     _dialogo._showmessage("Sin Posición...");
     return "";
 }
 mostCurrent.gpsSettings.savedContador = 0;
 mostCurrent.gpsSettings.satelliteCount = 0;
 mostCurrent.gpsSettings.fixType = 0;
 _dialogo._showmessage("Sin Conexión...");
 return "";
}

	/**
	 * Polling step for antenna-2 mode. After more than 30 seconds without a position it clears the
	 * stored position and re-enables output. Otherwise it reads one sentence, joins a split one,
	 * copies a changed position into ini with its datum transform, may load the geoid or offer an
	 * NTRIP reconnect, then updates the status text, sounds and error line.
	 */
	public static String _update_navpos(anywheresoftware.b4a.BA ba, clsdialog _estadodialog) throws Exception {
		_navpos_tipo = 1;
		//Si llevamos mas de 30 segundos sin posicion reiniciamos el GPS
		if (Common.Abs(ini.lastFixTime - rutinas.getNowSeconds(ba)) > 30.0)
		{
			ini.latitude = 0.0;
			ini.longitude = 0.0;
			ini.altitude = 0.0;
			_nmea_on(ba, _estadodialog);
			rutinas.flushInput(ba);
			ini.lastFixTime = rutinas.getNowSeconds(ba);
			_estadodialog._updateprogresstext("");
			ini._posicion_concor = 1;
		}
		else
		{
			//Leemos la trama, juntando los trozos si llega partida
			String _trama = rutinas.sendCommand(ba, "", 1);
			// A sentence that starts with '$' but lacks '*' is joined with the next read when that
			// read has no '$' and a '*' past its first character, e.g. '$GNGGA,12' +
			// '34.00,...*5A'. If the second read starts a new sentence or has no '*', only the
			// second read is parsed and the first part is dropped.
			if (s.indexOfOneBased(ba, _trama, "$") == 1)
			{
				if (s.indexOfOneBased(ba, _trama, "*") < 1)
				{
					String _resto = rutinas.sendCommand(ba, "", 1);
					if (s.indexOfOneBased(ba, _resto, "$") < 1)
					{
						if (s.indexOfOneBased(ba, _resto, "*") > 1)
						{
							_processnmeasentence(ba, _trama + _resto);
						}
						else
						{
							_processnmeasentence(ba, _resto);
						}
					}
					else
					{
						_processnmeasentence(ba, _resto);
					}
				}
				else
				{
					_processnmeasentence(ba, _trama);
				}
			}
			else
			{
				_processnmeasentence(ba, _trama);
			}
			//Si la posicion ha cambiado la copiamos y la transformamos
			if (ini._posicion_concor == 0 && (ini.latitude != savedLatitude || ini.longitude != savedLongitude))
			{
				ini.latitude = savedLatitude;
				ini.longitude = savedLongitude;
				ini.altitude = altitude;
				ini.maxHorizontalError = horizontalError;
				ini.maxVerticalError = lonError;
				ini.fixType = fixQuality;
				ini.satelliteCount = satellites;
				ini._gpstime = utcTime;
				ini.hdop = hdop;
				ini.vdop = sampleSpeed;
				if (ini.datumName.equals("WGS84"))
				{
					rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
				}
				else if (ini.datumName.equals("Rejilla_NTv2"))
				{
					rgps._ed50_geo_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1);
				}
				else
				{
					//Pasamos a radianes
					double _latrad = ini.latitude * Math.PI / 180.0;
					double _lonrad = ini.longitude * Math.PI / 180.0;
					rgps._geowgs84_a_xyz(ba, _latrad, _lonrad, ini.altitude, 1, true);
				}
				//Cargamos el geoide si no esta cargado o hay que recargarlo
				if (ini.latitude != 0.0 && ini.longitude != 0.0 && ini._posicion_concor == 0 && ini._geoide_act)
				{
					if (rgeo.triangulation._triangleindex <= 2 || rgeo._deb_rgeoide)
					{
						rgeo.loadGeoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
					}
				}
				//Ofrecemos reconectar el Ntrip si hay enlace RTK por red y no esta conectado
				double _ahora = rutinas.getNowSeconds(ba);
				// The reconnect is offered only with a fresh position (under 2 seconds), the
				// network RTK link (_enlace_rtk 2), the network up, the timer off, no GPRS work,
				// the socket closed and the offer flag set. Declining clears the flag, so the
				// offer is not repeated while it stays false.
				if (Common.Abs(_ahora - ini.lastFixTime) < 2.0 && ini._enlace_rtk == 2 && rutinas.isNetworkConnected2(ba)
						&& !rgps._timer_enviar_cd_ntrip_on && !rgps._mygprs_trabajando
						&& !main._gprs_socket.getConnected() && rgps._ntrip_reconectini)
				{
					int _res = rutinas.showDialogResult(ba,
							"\u00bfConectar con la \u00faltima?\n\n" + ini._direcc_ip + "\n"
							+ ini._puerto_ip + "\n" + ini._mount_ip, "Ntrip", "Si", "", "No",
							_estadodialog);
					if (_res == DialogResponse.POSITIVE)
					{
						rgps._mygprs_trabajando = true;
						rgps._ntrip_reconectar(ba, _estadodialog);
					}
					else
					{
						rgps._ntrip_reconectini = false;
					}
				}
			}
			else if (ini._posicion_concor == 0)
			{
				// An unchanged valid position becomes state 1, which the status code below still
				// treats as usable.
				ini._posicion_concor = 1;
			}
			//Estado de la conexion y de la posicion
			double _ultima = ini.lastFixTime;
			// More than 3 seconds since the last position, with one seen at all, means no
			// connection; a zero lastFixTime skips this test.
			if (Common.Abs(_ultima - rutinas.getNowSeconds(ba)) > 3.0 && ini.lastFixTime != 0.0)
			{
				ini._satellites_visible = 0;
				ini.satelliteCount = 0;
				ini.fixType = 0;
				_estadodialog._updateprogresstext("Sin Conexi\u00f3n...");
			}
			else if (ini._posicion_concor != -50 && ini.satelliteCount > 3)
			{
				// fixType 2 plays the float sound, 0 or 1 the navigation sound, and 3 or more only
				// clears a 'Sin ' message.
				if (ini.fixType == 2)
				{
					if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0)
					{
						_estadodialog._updateprogresstext("");
					}
					rutinas._sonido_flt(ba);
				}
				else if (ini.fixType == 1 || ini.fixType == 0)
				{
					if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0)
					{
						_estadodialog._updateprogresstext("");
					}
					rutinas._sonido_nav(ba);
				}
				else if (ini.fixType >= 3)
				{
					if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0)
					{
						_estadodialog._updateprogresstext("");
					}
				}
			}
			else
			{
				ini.fixType = 0;
				_estadodialog._updateprogresstext("Sin Posici\u00f3n...");
			}
			//Mostramos el ultimo error durante 5 segundos
			if (Common.Abs(rutinas.getNowSeconds(ba) - _err_time) < 5.0)
			{
				// The error line is shown with sound during the 5 seconds after _err_time and
				// cleared afterwards if it is still displayed; at exactly 5 seconds neither branch
				// runs.
				rutinas.playSoundIfDue(ba);
				_estadodialog._updateprogresstext(_err_msg);
			}
			else if (Common.Abs(rutinas.getNowSeconds(ba) - _err_time) > 5.0)
			{
				if (s.indexOfOneBased(ba, ini._giprint_txt, "Err_GPS:") > 0)
				{
					_estadodialog._updateprogresstext("");
				}
			}
		}
		return "";
	}
    // Last rover position received from the receiver
    public static double _rover_lat = 0.0;
    public static double _rover_lon = 0.0;
    public static double _rover_alt = 0.0;
    public static double _rover_hacc = 0.0;
    public static double _rover_vacc = 0.0;
    public static double _rover_pdop = 0.0;
    public static double _rover_hdop = 0.0;
    public static int _rover_sats = 0;
    public static int _rover_fix = 0;
    public static String _rover_time = "";

    /**
     * Variant of the polling step that uses the _rover_* fields and _rover_state. It copies a new
     * position only when both latitude and longitude differ from ini, so a change in one
     * coordinate alone sets the state to 1 instead. Sounds are skipped while the active form is
     * 'TomaCinematica', and one frame is resent periodically.
     */
    public static String _ptorover_old(BA ba, clsdialog dialog) throws Exception {
        _navpos_tipo = 1;
        double lastRx = ini.lastFixTime;
        if (Common.Abs(lastRx - rutinas.getNowSeconds(ba)) > 30.0) {
            // Nothing received for a long time: switch NMEA output on again and restart the wait
            _nmea_on(ba, dialog);
            rutinas.flushInput(ba);
            ini.lastFixTime = rutinas.getNowSeconds(ba);
            dialog._updateprogresstext("");
            ini._rover_state = 1;
        } else {
            _processnmeasentence(ba, rutinas.sendCommand(ba, "", 1));
            updatePosition: {
                if (ini._rover_state == 0) {
                    if (ini._rover_lat != _rover_lat) {
                        if (ini._rover_lon != _rover_lon) {
                            ini._rover_lat = _rover_lat;
                            ini._rover_lon = _rover_lon;
                            ini._rover_alt = _rover_alt;
                            ini._rover_hacc = _rover_hacc;
                            ini._rover_vacc = _rover_vacc;
                            ini._rover_fix = _rover_fix;
                            ini.satelliteCount = _rover_sats;
                            ini._gpstime = _rover_time;
                            ini._rover_pdop = _rover_pdop;
                            ini._rover_hdop = _rover_hdop;
                            if (ini._datum_tipo.equals("WGS84")) {
                                double lat = ini._rover_lat;
                                double lon = ini._rover_lon;
                                rgps._geo_a_xyz(ba, lat, lon, ini._rover_alt, 1, true);
                            } else {
                                if (ini._datum_tipo.equals("Rejilla_NTv2")) {
                                    double lat = ini._rover_lat;
                                    double lon = ini._rover_lon;
                                    rgps._ed50_geo_xyz(ba, lat,
                                            lon, ini._rover_alt, 1);
                                } else {
                                    // Degrees to radians
                                    double lat = ini._rover_lat * Math.PI
                                            / 180.0;
                                    double lon = ini._rover_lon * Math.PI
                                            / 180.0;
                                    rgps._geowgs84_a_xyz(ba, lat,
                                            lon, ini._rover_alt, 1, true);
                                }
                            }
                            // After a copy the geoid is loaded only when its triangulation index
                            // is at most 2 or a reload is flagged; otherwise the block is left
                            // early.
                            if (ini._rover_lat != 0.0) {
                                if (ini._rover_lon != 0.0) {
                                    if (ini._rover_state == 0) {
                                        if (ini._geoide_act) {
                                            if (rgeo.triangulation._triangleindex
                                                    > 2) {
                                                if (!rgeo._deb_rgeoide) {
                                                    break updatePosition;
                                                }
                                            }
                                            String geoideName = rgeo._geoide_nm;
                                            rgeo.loadGeoid(ba,
                                                    geoideName, rgeo._geoide_tipo, false);
                                        }
                                    }
                                }
                            }
                            break updatePosition;
                        }
                    }
                }
                // Reached when nothing was copied; a valid state 0 becomes 1.
                if (ini._rover_state == 0) {
                    ini._rover_state = 1;
                }
            }
            double lastRxTime = ini.lastFixTime;
            status: {
                // Status rules match _update_navpos, with _rover_fix and _rover_status in place of
                // fixType and the visible-satellite count.
                if (Common.Abs(lastRxTime - rutinas.getNowSeconds(ba)) > 3.0) {
                    if (ini.lastFixTime != 0.0) {
                        ini._rover_status = 0;
                        ini.satelliteCount = 0;
                        ini._rover_fix = 0;
                        dialog._updateprogresstext("Sin Conexi\u00f3n...");
                        break status;
                    }
                }
                if (ini._rover_state != -50) {
                    if (ini.satelliteCount > 3) {
                        if (ini._rover_fix == 2) {
                            if (s.indexOfOneBased(ba,
                                    ini._giprint_txt, "Sin ") > 0) {
                                dialog._updateprogresstext("");
                            }
                            if (!ini._active_form.equals("TomaCinematica")) {
                                rutinas._sonido_flt(ba);
                            }
                            break status;
                        }
                        if (ini._rover_fix != 1) {
                            if (ini._rover_fix != 0) {
                                if (ini._rover_fix >= 3) {
                                    if (s.indexOfOneBased(ba,
                                            ini._giprint_txt, "Sin ") > 0) {
                                        dialog._updateprogresstext("");
                                    }
                                }
                                break status;
                            }
                        }
                        if (s.indexOfOneBased(ba,
                                ini._giprint_txt, "Sin ") > 0) {
                            dialog._updateprogresstext("");
                        }
                        if (!ini._active_form.equals("TomaCinematica")) {
                            rutinas._sonido_nav(ba);
                        }
                        break status;
                    }
                }
                ini._rover_status = 0;
                ini._rover_fix = 0;
                dialog._updateprogresstext("Sin Posici\u00f3n...");
            }
            if (Common.Abs(rutinas.getNowSeconds(ba) - _err_time) < 5.0) {
                if (!ini._active_form.equals("TomaCinematica")) {
                    rutinas.playSoundIfDue(ba);
                }
                dialog._updateprogresstext(_err_msg);
            } else {
                if (Common.Abs(rutinas.getNowSeconds(ba) - _err_time) > 5.0) {
                    if (s.indexOfOneBased(ba,
                            ini._giprint_txt, "Err_GPS:") > 0) {
                        dialog._updateprogresstext("");
                    }
                }
            }
            // Resend the UBX-CFG-NMEA configuration message periodically
            if (!rgps._mygprs_trabajando) {
                // Without GPRS work the frame is resent every 3 seconds; with it, only after 5
                // seconds since the last NTRIP connection and 5 seconds since the last resend.
                // _enviarmsj2_asciihex does not wait for a reply.
                if (Common.Abs(rutinas.getNowSeconds(ba) - _ultimo_enviart) > 3.0) {
                    _ultimo_enviart = rutinas.getNowSeconds(ba);
                    _enviarmsj2_asciihex(ba,
                            "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF");
                }
            } else {
                double now = rutinas.getNowSeconds(ba);
                if (Common.Abs(now - rgps.ultimoNtripConexion) > 5.0) {
                    if (Common.Abs(rutinas.getNowSeconds(ba) - _ultimo_enviart) > 5.0) {
                        _ultimo_enviart = rutinas.getNowSeconds(ba);
                        _enviarmsj2_asciihex(ba,
                                "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF");
                    }
                }
            }
        }
        return "";
    }

	// Sends a UBX message to the receiver and then opens or manages the RTK correction link
	public static String _conectar_rtk(BA ba, clsdialog _dialog) throws Exception {
		// Acts only when main._connected. A frame is sent first without wait. With a connected
		// socket the menu offers stop (1), a new connection (2, always through NTRIP and only when
		// _enlace_rtk is at least 1) or continue. Without one, _enlace_rtk 1, 2 and 3 choose IP,
		// NTRIP or Bluetooth radio, and other values do nothing.
		if (main._connected) {
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\04\\04\\00\\00\\00\\02\\00\\10\\68", 0);
			if (main._gprs_socket.getConnected()) {
				_dialog._settitle("Conexi\u00f3n NTRIP/IP_Directo");
				_dialog._addentry("", "Parar Conexi\u00f3n Actual", 400);
				_dialog._addentry("", "Realizar Nueva Conexi\u00f3n", 400);
				_dialog._addentry("", "Continuar con Conexi\u00f3n Actual", 400);
				int _opcion = _dialog._dialog_layout();
				if (_opcion == 1) {
					rgps._stop_socket(ba);
				} else if (_opcion == 2) {
					rgps._stop_socket(ba);
					if (ini._enlace_rtk >= 1) {
						_conexion_ntrip_movil(ba, _dialog);
					}
				}
			} else {
				if (ini._enlace_rtk == 1) {
					_conexion_ip_movil(ba, _dialog);
				} else if (ini._enlace_rtk == 2) {
					_conexion_ntrip_movil(ba, _dialog);
				} else if (ini._enlace_rtk == 3) {
					_conexion_radio_bluetooth(ba, _dialog);
				}
			}
		}
		return "";
	}

	// Reverses the order of the lowest _bits bits of _valor
	public static byte _invertir_bits(BA ba, byte _valor, int _bits) throws Exception {
		int _ultimo = _bits - 1;
		byte _resultado = 0;
		// Bit _pos moves to _ultimo - _pos, and bits above _bits are dropped. With 8 bits, 0x06
		// (00000110) gives 0x60 (01100000); with 4 bits, 0x03 gives 0x0C.
		for (int _pos = 0; _pos <= _ultimo; _pos++) {
			byte _bit = (byte) Bit.UnsignedShiftRight(Bit.And(_valor, Bit.ShiftLeft(1, _pos)), _pos);
			_resultado = (byte) Bit.Or(_resultado, Bit.ShiftLeft(_bit, _ultimo - _pos));
		}
		return _resultado;
	}

	// Records an error reported by the receiver when the fifth field of the sentence is not an NMEA notice
	public static String _comprobar_error_nmea(BA ba, String _mensaje) throws Exception {
		List _campos = new List();
		// '*' becomes ',' so the checksum is its own field. In '$GNTXT,01,01,00,some text*hh'
		// field 4 is 'some text', which gives 'Err_GPS: some text'; text containing 'NMEA' is
		// ignored.
		_campos = s.splitToList(ba, _mensaje.replace("*", ","), ",");
		if (_campos.getSize() >= 5) {
			String _estado = BA.ObjectToString(_campos.Get(4));
			if (s.indexOfOneBased(ba, _estado, "NMEA") <= 0) {
				_err_msg = "Err_GPS: " + _estado;
				_err_time = rutinas.getNowSeconds(ba);
			}
		}
		return "";
	}

    /**
     * Module fields, separate from the locals of the same names inside _parsepubxsentence.
     */
    public static double latitude = 0;
    public static double longitude = 0;
    public static double hdop = 0;
    /**
     * UTC time text from GGA field 1 or PUBX field 2, copied into settings as _gpstime.
     */
    public static String utcTime = "";
    /**
     * Stamped by parseSentence after each GGA whose fields parsed.
     */
    public static double lastTimeSeconds = 0;

    // Parses a GGA sentence and updates the position, fix quality and correction state.
    public static String parseSentence(BA _ba, String sentence) throws Exception {
        anywheresoftware.b4a.objects.collections.List fields = null;
        new anywheresoftware.b4a.objects.collections.List();
        // The sentence must hold '*' at position 5 or later. lastFixTime is stamped before the
        // fields are checked, so a short GGA still counts as received while the position is marked
        // -50.
        if (mostCurrent.appHelpers.indexOfOneBased(_ba, (String) (sentence), "*") >= 5) {
            mostCurrent.settings.lastFixTime = mostCurrent.routines.getNowSeconds(_ba);

            fields = mostCurrent.appHelpers.splitToList(_ba, (String) (sentence), ",");
            if (fields.getSize() < 8) {
                mostCurrent.settings._posicion_concor = (int) (-50);
            } else {
                try {

                    utcTime = BA.ObjectToString(fields.Get((int) (1)));
                    double lat = BA.ObjectToNumber(fields.Get((int) (2)));
                    lat = mostCurrent.coordinateTransform.ddmmToDegrees(_ba, lat);
                    mostCurrent.settings.latHemisphere = BA.ObjectToString(fields.Get((int) (3)));
                    double lon = BA.ObjectToNumber(fields.Get((int) (4)));
                    lon = mostCurrent.coordinateTransform.ddmmToDegrees(_ba, lon);
                    mostCurrent.settings.lonHemisphere = BA.ObjectToString(fields.Get((int) (5)));
                    // GGA quality 0 or 1 becomes 0, 2 becomes 4, 4 becomes 3 and other values
                    // become 4; 5 keeps its value and sets radioLinkState to 1.
                    fixQuality = (int) (mostCurrent.appHelpers.toDouble(_ba, BA.ObjectToString(fields.Get((int) (6)))));

                    if (fixQuality == 0 || fixQuality == 1) {
                        fixQuality = 0;
                    } else if (fixQuality == 2) {
                        fixQuality = 4;
                    } else if (fixQuality == 4) {
                        fixQuality = 3;
                    } else if (fixQuality == 5) {
                        mostCurrent.settings.radioLinkState = (int) (1);
                    } else {
                        fixQuality = 4;
                    }

                    // The satellite count is taken from GGA only when no GSV sentence was parsed
                    // in the last 5 seconds.
                    if (Common.Abs(mostCurrent.routines.getNowSeconds(_ba) - lastSatelliteTime) > 5.0) {
                        satellites = (int) (mostCurrent.appHelpers.toDouble(_ba, BA.ObjectToString(fields.Get((int) (7)))));
                    }
                    // An HDOP of exactly 1.0 is skipped and the previous value is kept.
                    if (mostCurrent.appHelpers.toDouble(_ba, BA.ObjectToString(fields.Get((int) (8)))) != 1.0) {
                        hdop = mostCurrent.appHelpers.toDouble(_ba, BA.ObjectToString(fields.Get((int) (8))));
                    }
                    double rawAltitude = mostCurrent.appHelpers.toDouble(_ba, BA.ObjectToString(fields.Get((int) (9))));
                    // Field 11 is added when numeric, e.g. 100.0 + 50.2 = 150.2.
                    if (fields.getSize() > 11) {
                        if (Common.IsNumber(BA.ObjectToString(fields.Get((int) (11))))) {
                            rawAltitude = rawAltitude + mostCurrent.appHelpers.toDouble(_ba, BA.ObjectToString(fields.Get((int) (11))));
                        }
                    }
                    double correctedAltitude;
                    if (_navpos_tipo == 0) {
                        // Slant mode (code 2) subtracts the vertical part of the slant height:
                        // with height 1.5 and radius 0.1, sqrt(2.25 - 0.01) is about 1.4967, so
                        // 150.2 becomes about 148.6533 after an offset of 0.05. A height below the
                        // radius is raised to radius + 0.001 and written back to settings, which
                        // keeps the root real.
                        if (mostCurrent.settings._modo_medida_antena1 == 2) {
                            if (mostCurrent.settings._altura_antena1 < mostCurrent.settings._semidiametro_antena1) mostCurrent.settings._altura_antena1 = mostCurrent.settings._semidiametro_antena1 + .001;
                            correctedAltitude = rawAltitude - Common.Sqrt(Common.Power(mostCurrent.settings._altura_antena1, 2) - Common.Power(mostCurrent.settings._semidiametro_antena1, 2)) - mostCurrent.settings._offset_antena1;
                        } else {

                            // Vertical mode subtracts height and offset directly, e.g. 150.2 - 1.5
                            // - 0.05 = 148.65.
                            correctedAltitude = rawAltitude - mostCurrent.settings._altura_antena1 - mostCurrent.settings._offset_antena1;
                        }
                    } else {
                        if (mostCurrent.settings._modo_medida_antena2 == 2) {
                            if (mostCurrent.settings._altura_antena2 < mostCurrent.settings._semidiametro_antena2) mostCurrent.settings._altura_antena2 = mostCurrent.settings._semidiametro_antena2 + .001;
                            correctedAltitude = rawAltitude - Common.Sqrt(Common.Power(mostCurrent.settings._altura_antena2, 2) - Common.Power(mostCurrent.settings._semidiametro_antena2, 2)) - mostCurrent.settings._offset_antena2;
                        } else {

                            correctedAltitude = rawAltitude - mostCurrent.settings._altura_antena2 - mostCurrent.settings._offset_antena2;
                        }
                    }

                    if (mostCurrent.settings.latHemisphere.equals("S")) {
                        lat = lat * -1;
                    }
                    if (mostCurrent.settings.lonHemisphere.equals("W")) {
                        lon = lon * -1;
                    }

                    // While GPRS corrections run, the link counts as up when the last NTRIP
                    // connection was less than 5 seconds ago.
                    if (mostCurrent.coordinateTransform._mygprs_trabajando) {
                        if (Common.Abs(mostCurrent.routines.getNowSeconds(_ba) - mostCurrent.coordinateTransform.ultimoNtripConexion) < 5) {
                            mostCurrent.settings.radioLinkState = (int) (1);
                        } else {
                            mostCurrent.settings.radioLinkState = (int) (0);
                        }
                    }
                    // In antenna-2 mode, GNGGA field 13 gives the latency, and values from 0 up to
                    // but not including 3 mean link up. A non-numeric field falls back to the
                    // NTRIP timing, or to zero latency with the link down.
                    if (_navpos_tipo == 1) {
                        if (mostCurrent.appHelpers.indexOfOneBased(_ba, (String) (sentence), "GNGGA") > 1) {
                            if (fields.getSize() > 13) {
                                if (Common.IsNumber(BA.ObjectToString(fields.Get((int) (13))))) {
                                    mostCurrent.settings._radio_latencia = BA.ObjectToNumber(fields.Get((int) (13)));
                                    if (mostCurrent.settings._radio_latencia >= 0 && mostCurrent.settings._radio_latencia < 3) {
                                        mostCurrent.settings.radioLinkState = (int) (1);
                                    } else {
                                        mostCurrent.settings.radioLinkState = (int) (0);
                                    }
                                } else {

                                    if (mostCurrent.coordinateTransform._mygprs_trabajando) {
                                        mostCurrent.settings._radio_latencia = Common.Abs(mostCurrent.routines.getNowSeconds(_ba) - mostCurrent.coordinateTransform.ultimoNtripConexion);
                                        if (mostCurrent.settings._radio_latencia < 5) {
                                            mostCurrent.settings.radioLinkState = (int) (1);
                                        } else {
                                            mostCurrent.settings.radioLinkState = (int) (0);
                                        }
                                    } else {

                                        mostCurrent.settings._radio_latencia = 0;
                                        mostCurrent.settings.radioLinkState = (int) (0);
                                    }
                                }
                            }
                        }
                    }

                    // A zero coordinate marks the position invalid (-50) and keeps the previously
                    // saved values.
                    if (lat != 0 && lon != 0) {
                        savedLatitude = lat - mostCurrent.settings.originLatitude;
                        savedLongitude = lon - mostCurrent.settings.originLongitude;
                        altitude = correctedAltitude - mostCurrent.settings.originAltitude;
                        mostCurrent.settings._posicion_concor = (int) (0);
                    } else {
                        mostCurrent.settings._posicion_concor = (int) (-50);
                    }

                    // In the movement-simulation form the emulator increments are added to the
                    // stored position.
                    if (mostCurrent.settings._active_form.equals("SimularMovMgg")) {
                        savedLatitude = savedLatitude + mostCurrent.emulator._incemu_lat;
                        savedLongitude = savedLongitude + mostCurrent.emulator._incemu_lon;
                        altitude = altitude + mostCurrent.emulator._incemu_alt;
                    }

                    mostCurrent.settings.radioLatencyAdjust = mostCurrent.settings.radioLatencyAdjust + .000000000001;
                    mostCurrent.settings.sendTime = mostCurrent.settings.sendTime + .000000000001;

                    lastTimeSeconds = mostCurrent.routines.getNowSeconds(_ba);
                    // Fewer than 4 satellites invalidate the position even after it was stored.
                    if (satellites < 4) {
                        mostCurrent.settings._posicion_concor = (int) (-50);
                    }
                } catch (Exception e) {
                    (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                }
            }
        }
        return "";
    }
	public static double _latanterior = 0.0;
	public static double _lonanterior = 0.0;
	/**
	 * _nsat gates the error scaling in processGpsLine.
	 */
	public static int _nsat = 0;
	/**
	 * Parses a GST sentence: fields 2 to 4 are read but not kept, fields 6 and 7 give the
	 * horizontal error as the root of their squares (0.012 and 0.016 give 0.02), and field 8 goes
	 * to lonError. Exceptions are recorded and leave the earlier values in place.
	 */
	public static String processGpsLine(BA ba, String line) throws Exception {
		List segpos = new List();
		segpos.Initialize();
		try {
			line = line.replace("*", ",");
			segpos = mostCurrent.splitHelper.splitToList(ba, line, ",");
			mostCurrent.splitHelper.toDouble(ba, BA.ObjectToString(segpos.Get(2)));
			mostCurrent.splitHelper.toDouble(ba, BA.ObjectToString(segpos.Get(3)));
			mostCurrent.splitHelper.toDouble(ba, BA.ObjectToString(segpos.Get(4)));
			double dx = mostCurrent.splitHelper.toDouble(ba, BA.ObjectToString(segpos.Get(6)));
			double dy = mostCurrent.splitHelper.toDouble(ba, BA.ObjectToString(segpos.Get(7)));
			double dz = mostCurrent.splitHelper.toDouble(ba, BA.ObjectToString(segpos.Get(8)));
			// horizontal magnitude of the first two values
			horizontalError = Common.Sqrt(Common.Power(dx, 2.0) + Common.Power(dy, 2.0));
			lonError = dz;
			// When _nsat is 2 and both errors are below 0.1, both are multiplied by 10, e.g. 0.02
			// becomes 0.2.
			if (_nsat==2) {
				if (horizontalError<0.1 && lonError<0.1) {
					horizontalError = horizontalError*10;
					lonError = lonError*10;
					if (Common.Abs(mostCurrent.routinesSecond.getNowSeconds(ba)-_secondsapp)>60) {
						_secondsapp = mostCurrent.routinesSecond.getNowSeconds(ba);
					}
				}
			}
			// With latency above 20, a vertical value below 0.02 gets latency/1000 added, e.g. 25
			// adds 0.025.
			if (mostCurrent.gpsSettings._radio_latencia>20) {
				if (lonError<0.02) {
					lonError = lonError + mostCurrent.gpsSettings._radio_latencia/1000.0;
				}
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);}
		return "";
	}

    // Parses a GSV sentence and stores elevation, azimuth and SNR of each listed satellite.
    public static String parseSatelliteData(BA processBA, String rawSentence) throws Exception {
        // Text after '*' is dropped and ',,' becomes ', ,' before splitting on ','. Each satellite
        // id gets a letter from its talker (GP G, GL R, GB B, GA E, GS S, GQ Q, otherwise none),
        // so 65 in GLGSV becomes 'R65'. New ids are appended at _sentencecount; a stored id gets a
        // second SNR and label when the signal id is 2 to 9, and otherwise its values are
        // overwritten.
        String talkerSystem;
        List fields = new List();
        int signalId;
        List fields2;
        int baseIndex;
        String satelliteId;
        try {
            fields = mostCurrent.textHelpers.splitToList(processBA, mostCurrent.textHelpers.leftText(processBA, rawSentence, mostCurrent.textHelpers.indexOfOneBased(processBA, rawSentence, "*") - 1).replace(",,", ", ,"), ",");
            mostCurrent.textHelpers.toInt(processBA, fields.Get(1));
            mostCurrent.textHelpers.toInt(processBA, fields.Get(2));
            // The last field holds the signal id when present
            if (Common.IsNumber(BA.ObjectToString(fields.Get(fields.getSize() - 1)))) {
                signalId = (int) BA.ObjectToNumber(fields.Get(fields.getSize() - 1));
            } else {
                signalId = -1;
            }
            if (Common.Abs(mostCurrent.routines.getNowSeconds(processBA) - lastSatelliteTime) > 30.0d) {
            }
            fields2 = fields;
            baseIndex = 3;
            // Each satellite takes four fields: id, elevation, azimuth, SNR
            while (true) {
                int satelliteId2 = baseIndex;
                // With baseIndex 3 the first satellite occupies fields 4 to 7. A four-satellite
                // sentence of 20 fields is read at 3, 7, 11 and 15 and stops at 19; a trailing
                // signal id makes 21 fields with the same result.
                if (satelliteId2 > fields2.getSize() - 4) {
                    break;
                }
                if (mostCurrent.textHelpers.indexOfOneBased(processBA, rawSentence, "GPGSV") > 0) {
                    talkerSystem = "G";
                } else if (mostCurrent.textHelpers.indexOfOneBased(processBA, rawSentence, "GLGSV") > 0) {
                    talkerSystem = "R";
                } else if (mostCurrent.textHelpers.indexOfOneBased(processBA, rawSentence, "GBGSV") > 0) {
                    talkerSystem = "B";
                } else if (mostCurrent.textHelpers.indexOfOneBased(processBA, rawSentence, "GAGSV") > 0) {
                    talkerSystem = "E";
                } else if (mostCurrent.textHelpers.indexOfOneBased(processBA, rawSentence, "GSGSV") > 0) {
                    talkerSystem = "S";
                } else if (mostCurrent.textHelpers.indexOfOneBased(processBA, rawSentence, "GQGSV") > 0) {
                    talkerSystem = "Q";
                } else {
                    talkerSystem = "";
                }
                satelliteId = talkerSystem + BA.ObjectToString(fields2.Get(satelliteId2 + 1));
                int existingSlot = mostCurrent.routines._pos_matriz(processBA, satelliteId, mostCurrent.settings._sentencekeys);
                // A count of 0 also appends, so the first satellite of a new table goes into slot
                // 0.
                if (existingSlot == -1 || mostCurrent.settings._sentencecount == 0) {
                    mostCurrent.settings._sentencekeys[mostCurrent.settings._sentencecount] = satelliteId;
                    if (Common.IsNumber(BA.ObjectToString(fields2.Get(satelliteId2 + 2)))) {
                        mostCurrent.settings.elevations[mostCurrent.settings._sentencecount] = (int) mostCurrent.textHelpers.toDouble(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 2)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(fields2.Get(satelliteId2 + 3)))) {
                        mostCurrent.settings.azimuths[mostCurrent.settings._sentencecount] = (int) mostCurrent.textHelpers.toDouble(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 3)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(fields2.Get(satelliteId2 + 4)))) {
                        mostCurrent.settings.snrs[mostCurrent.settings._sentencecount] = (int) mostCurrent.textHelpers.toDouble(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 4)));
                    }
                    if (mostCurrent.settings.snrs[mostCurrent.settings._sentencecount] != 0) {
                        mostCurrent.settings.labels[mostCurrent.settings._sentencecount] = mostCurrent.converter.getSignalName(processBA, talkerSystem, signalId);
                    } else {
                        mostCurrent.settings.labels[mostCurrent.settings._sentencecount] = "";
                    }
                    mostCurrent.settings._sentencecount++;
                } else if (signalId > 1 && signalId < 10) {
                    mostCurrent.settings.secondSnrs[existingSlot] = (int) mostCurrent.textHelpers.toDouble(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 4)));
                    mostCurrent.settings.labels[existingSlot] = mostCurrent.converter.getSignalName(processBA, talkerSystem, signalId);
                } else {
                    mostCurrent.settings.elevations[existingSlot] = (int) mostCurrent.textHelpers.toDouble(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 2)));
                    mostCurrent.settings.azimuths[existingSlot] = (int) mostCurrent.textHelpers.toDouble(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 3)));
                    mostCurrent.settings.snrs[existingSlot] = (int) mostCurrent.textHelpers.toDouble(processBA, BA.ObjectToString(fields2.Get(satelliteId2 + 4)));
                }
                baseIndex = satelliteId2 + 4;
            }
        } catch (Exception e) {
            (processBA.processBA == null ? processBA : processBA.processBA).setLastException(e);
        }
        // Stamped even when parsing failed, which keeps parseSentence from overwriting the
        // satellite count for the next 5 seconds.
        lastSatelliteTime = mostCurrent.routines.getNowSeconds(processBA);
        return "";
    }

    // Joins fields 2 and 3 with the first two characters of field 4
    public static String parseSentenceHeader(BA processBA, String rawSentence) throws Exception {
        // Called for ZDA sentences, so fields 2 to 4 are day, month and year.
        List fields = new List();
        try {
            fields = mostCurrent.textHelpers.splitToList(processBA, rawSentence, ",");
            // Fields "x,y,12,34,5678" give "123478". Fewer than five fields raise an exception,
            // which is recorded, and headerText stays as it was.
            mostCurrent.settings.dateText = BA.ObjectToString(fields.Get(2)) + BA.ObjectToString(fields.Get(3)) + mostCurrent.textHelpers.rightText(processBA, BA.ObjectToString(fields.Get(4)), 2L);
        } catch (Exception e) {
            (processBA.processBA != null ? processBA.processBA : processBA).setLastException(e);
        }
        return "";
    }
    
    /**
     * Parses a PUBX,00 sentence: position, errors, status, latency, DOPs and satellites. Errors
     * above 0.0141 (horizontal) or 0.011 (vertical) are scaled by 2 and 2.5 before the status is
     * mapped, and a position is stored only when both coordinates are non-zero and the time test
     * passes.
     */
    public static String _parsepubxsentence(final BA ba, String data) throws Exception {
        new List();
        if (mostCurrent.stringUtils.indexOfOneBased(ba, data, "*") >= 5) {
            try {
                data = data.replace("*", ",");
                final List parts = mostCurrent.stringUtils.splitToList(ba, data, ",");
                utcTime = BA.ObjectToString(parts.Get(2));
                double latitude = mostCurrent.coordinateTransform.ddmmToDegrees(ba, BA.ObjectToNumber(parts.Get(3)));
                mostCurrent.gpsSettings.latHemisphere = BA.ObjectToString(parts.Get(4));
                if (mostCurrent.gpsSettings.latHemisphere.equals("S")) {
                    latitude *= -1;
                }
                double longitude = mostCurrent.coordinateTransform.ddmmToDegrees(ba, BA.ObjectToNumber(parts.Get(5)));
                mostCurrent.gpsSettings.lonHemisphere = BA.ObjectToString(parts.Get(6));
                if (mostCurrent.gpsSettings.lonHemisphere.equals("W")) {
                    longitude *= -1;
                }
                final double altitudeRaw = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(parts.Get(7)));
                horizontalError = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(parts.Get(9)));
                lonError = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(parts.Get(10)));
                // E.g. 0.02 and 0.01 become 0.04 and 0.025; both are scaled even when only one is
                // over its threshold.
                if (horizontalError > 0.0141 || lonError > (11 / 1000.0)) {
                    horizontalError *= 2;
                    lonError *= 2.5;
                }
                // Map the receiver's navigation status to a fix quality level
                int currentIndex;
                // NF and DR give 0, G2 and D2 give 1, and G3, RK and any other text give 4. D3
                // depends on the scaled errors: under 0.03 and 0.05 gives 3, both under 0.6 gives
                // 2, otherwise 1, so the 0.04/0.025 example gives 2.
                if (parts.Get(8).equals("NF")) {
                    currentIndex = 0;
                } else if (parts.Get(8).equals("DR")) {
                    currentIndex = 0;
                } else if (parts.Get(8).equals("G2")) {
                    currentIndex = 1;
                } else if (parts.Get(8).equals("G3")) {
                    currentIndex = 4;
                } else if (parts.Get(8).equals("D2")) {
                    currentIndex = 1;
                } else if (parts.Get(8).equals("D3")) {
                    if (horizontalError < 30 / 1000.0 && lonError < 50 / 1000.0) {
                        currentIndex = 3;
                    } else if (horizontalError < 0.6 && lonError < 0.6) {
                        currentIndex = 2;
                    } else {
                        currentIndex = 1;
                    }
                } else if (parts.Get(8).equals("RK")) {
                    currentIndex = 4;
                } else {
                    currentIndex = 4;
                }
                // Latency strictly between 0 and 5 means link up; a missing or non-numeric value
                // means link down and keeps the previous latency.
                if (Common.IsNumber(BA.ObjectToString(parts.Get(14)))) {
                    mostCurrent.gpsSettings._radio_latencia = BA.ObjectToNumber(parts.Get(14));
                    if (mostCurrent.gpsSettings._radio_latencia < 5 && mostCurrent.gpsSettings._radio_latencia > 0) {
                        mostCurrent.gpsSettings.radioLinkState = 1;
                    } else {
                        mostCurrent.gpsSettings.radioLinkState = 0;
                    }
                } else {
                    mostCurrent.gpsSettings.radioLinkState = 0;
                }
                // Latency above 5 with a vertical value under 0.02 adds latency/500, e.g. 10 adds
                // 0.02.
                if (mostCurrent.gpsSettings._radio_latencia > 5 && lonError < 0.02) {
                    lonError += mostCurrent.gpsSettings._radio_latencia / 500.0;
                }
                hdop = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(parts.Get(15)));
                sampleSpeed = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(parts.Get(16)));
                double satRaw1 = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(parts.Get(18)));
                double satRaw2 = mostCurrent.stringUtils.toDouble(ba, BA.ObjectToString(parts.Get(19)));
                // The satellite count is the sum of fields 18 and 19 (after TDOP), truncated toward zero.
                satellites = (int) (satRaw1 + satRaw2);
                if (latitude != 0 && longitude != 0) {
                    // The stored position and level are updated only when the module's lastFixTime
                    // is more than 5 seconds from now.
                    if (Common.Abs(lastFixTime - mostCurrent.utilities.getNowSeconds(ba)) > 5) {
                        savedLatitude = latitude - mostCurrent.gpsSettings.originLatitude;
                        savedLongitude = longitude - mostCurrent.gpsSettings.originLongitude;
                        altitude = altitudeRaw - mostCurrent.gpsSettings.originAltitude;
                        fixQuality = currentIndex;
                        if (mostCurrent.gpsSettings._active_form.equals("SimularMovMgg")) {
                            savedLatitude = savedLatitude + mostCurrent.emulator._incemu_lat;
                            savedLongitude = savedLongitude + mostCurrent.emulator._incemu_lon;
                            altitude = altitude + mostCurrent.emulator._incemu_alt;
                        }
                    }
                }
                else {
                    mostCurrent.gpsSettings._posicion_concor = -50;
                }
                // With 4 or more satellites the position is marked valid and stamped; small errors
                // are multiplied by 10 unless the stored level is 3.
                if (satellites < 4) {
                    mostCurrent.gpsSettings._posicion_concor = -50;
                }
                else {
                    if (fixQuality != 3 && (horizontalError < 0.1 && lonError < 0.1)) {
                        horizontalError *= 10;
                        lonError *= 10;
                        if (Common.Abs(mostCurrent.utilities.getNowSeconds(ba) - lastGoodFixTime) > 300) {
                            lastGoodFixTime = mostCurrent.utilities.getNowSeconds(ba);
                        }
                    }
                    mostCurrent.gpsSettings.lastUpdate = mostCurrent.utilities.getNowSeconds(ba);
                    lastGoodFixTime = mostCurrent.utilities.getNowSeconds(ba);
                    mostCurrent.gpsSettings._posicion_concor = 0;
                }
            } catch (Exception e) {
                (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            }
        }
        return "";
    }

 
    /**
     * Gates for optional frames in _rtcm3_msm4_on_uart12: A adds two input frames, B one and C
     * one.
     */
    public static boolean rtcmFlagA = false;
    public static boolean rtcmFlagB = false;
    public static boolean rtcmFlagC = false;
	/**
	 * Builds one string of RTCM3 enable frames for the two port rates passed in, each patched at
	 * bytes 9 and 10 and re-checksummed, adds the optional frames gated by the rtcm flags, sends
	 * it with reply wait, then sends one more fixed frame without wait.
	 */
	public static String  _rtcm3_msm4_on_uart12 (
    final anywheresoftware.b4a.BA ba, 
    final clsdialog clsdialog1 ,
        int outProtMask1, int outProtMask2 )throws Exception{
            
            clsdialog1._updateprogresstext("Activando RTCM3_UART2(Radio). Espere...");
            String ubx_txt = "";
            
            // bytes 9 and 10 of each message are patched, so the checksum is recomputed afterwards
            int [] RTCM_UART1 = parseHexBytes (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
		RTCM_UART1 [9] = outProtMask1; 
		RTCM_UART1 [10] = outProtMask2;
		RTCM_UART1 = addChecksum (ba,RTCM_UART1);
		ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART1,RTCM_UART1.length);
		ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
            
             int [] RTCM_UART2 = parseHexBytes (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
              RTCM_UART2 [9] = outProtMask1; 
              RTCM_UART2 [10] = outProtMask2;
              RTCM_UART2 = addChecksum (ba,RTCM_UART2);
              ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART2,RTCM_UART2.length);
              RTCM_UART2 = addChecksum (ba,parseHexBytes (ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
              ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART2,RTCM_UART2.length);
              
            
           int [] RTCM_USB = parseHexBytes (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\4A\\00\\01\\01\\00\\00\\00\\4F\\55"));
		RTCM_USB [9] = outProtMask1; 
		RTCM_USB [10] = outProtMask2;
		RTCM_USB = addChecksum (ba,RTCM_USB);
		ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_USB,RTCM_USB.length);
		ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\4A\\48\\65";
            
           if (rtcmFlagA){
               int [] RTCM_UART1_IN = parseHexBytes (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\54\\00\\01\\01\\00\\00\\00\\59\\9B"));
               RTCM_UART1_IN [9] = outProtMask1; 
               RTCM_UART1_IN [10] = outProtMask2;
               RTCM_UART1_IN = addChecksum (ba,RTCM_UART1_IN);
               ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART1_IN,RTCM_UART1_IN.length);
               ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\54\\52\\6F";
           
               int [] RTCM_UART2_IN = parseHexBytes (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\E6\\00\\01\\01\\00\\00\\00\\EB\\99"));
               // This frame gets 10 in each slot whose port rate is above 0 and 0 otherwise, e.g.
               // rates (1, 0) give (10, 0).
               if (outProtMask1 > 0 ) RTCM_UART2_IN[9] = 10; else RTCM_UART2_IN[9] = 0;
               if (outProtMask2 > 0 ) RTCM_UART2_IN[10] = 10; else RTCM_UART2_IN[10] = 0;
               RTCM_UART2_IN = addChecksum (ba,RTCM_UART2_IN);
               ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_UART2_IN,RTCM_UART2_IN.length);
               ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\E6\\E4\\01";    
               
            
            }
            
            if (rtcmFlagC){
                 int [] RTCM_USB_IN = parseHexBytes (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\5E\\00\\01\\01\\00\\00\\00\\63\\E1"));
		 RTCM_USB_IN [9] = outProtMask1; 
		 RTCM_USB_IN [10] = outProtMask2;
		 RTCM_USB_IN = addChecksum (ba,RTCM_USB_IN);
                 ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_USB_IN,RTCM_USB_IN.length);
                 ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\5E\\5C\\79";
            }
            
              if (rtcmFlagB){
                 int [] RTCM_I2C_IN = parseHexBytes (ba,_conv_txthex_a_dec (ba,"\\B5\\62\\06\\01\\08\\00\\F5\\7C\\00\\01\\01\\00\\00\\00\\81\\B3"));
                 RTCM_I2C_IN [9] = outProtMask1; 
		 RTCM_I2C_IN [10] = outProtMask2;
		 RTCM_I2C_IN = addChecksum (ba,RTCM_I2C_IN);
                 ubx_txt +=  _conv_matrizdec2_a_txthex (ba,RTCM_I2C_IN,RTCM_I2C_IN.length);
                 ubx_txt +=  "\\B5\\62\\06\\01\\02\\00\\F5\\7C\\7A\\97";
            }
             
            _enviarmsj_asciihex (ba,ubx_txt,1);
            
           ubx_txt = "";
           ubx_txt +=  "\\B5\\62\\06\\3E\\00\\00\\44\\D2";
            _enviarmsj_asciihex (ba,ubx_txt,0);
            clsdialog1._updateprogresstext("");	
            
            return "";
    }


	/**
	 * Gates for the optional frames in _rtcm3_msm7_on_uart12.
	 */
	public static boolean _msm7_enabled = false;
	public static boolean _msm7_beidou  = false;
	public static boolean _msm7_galileo = false;

	/**
	 * Callers pass the two port rates as mgnss and mconstel. After the main string, sent with
	 * reply wait, the poll frame also used by _conexion_ublox is sent without wait.
	 */
	public static String _rtcm3_msm7_on_uart12(BA ba, clsdialog mmain,
			int mgnss, int mconstel) throws Exception {

		int s_len1 = 0;
		int[] s_txubx = null;
		int[] s_txubx2 = null;
		String s_msm7cad = "";
		String ub1, ub2, ub3;

		mmain._updateprogresstext("Activando RTCM3_MSM7. Espere...");

		// Tramas UBX-CFG-MSG (06 01) para mensajes RTCM3 (clase F5):
		// los bytes 9 y 10 de la trama son la tasa en UART1 y UART2

		// ** F5 05
		ub1 = "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96";
		s_txubx = parseHexBytes(ba, _conv_txthex_a_dec(ba, ub1)); // convierte matriz char dec
		s_txubx[9] = mgnss;
		s_txubx[10] = mconstel;
		s_txubx = addChecksum(ba, s_txubx); // calcula y actualiza cksum
		s_len1 = s_txubx.length;
		s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
		s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";

		// ** F5 07
		ub2 = "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96";
		s_txubx2 = parseHexBytes(ba, _conv_txthex_a_dec(ba, ub2)); // convierte matriz char dec
		s_txubx2[9] = mgnss;
		s_txubx2[10] = mconstel;
		s_txubx2 = addChecksum(ba, s_txubx2); // calcula y actualiza cksum
		s_len1 = s_txubx2.length;
		s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx2, s_len1);

		// trama corta F5 07, sin tasas, solo con cksum recalculado
		s_txubx2 = addChecksum(ba, parseHexBytes(ba,
				_conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
		s_len1 = s_txubx2.length;
		s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx2, s_len1);

		// ** F5 4D
		ub1 = "\\B5\\62\\06\\01\\08\\00\\F5\\4D\\00\\00\\01\\00\\00\\00\\52\\6A";
		s_txubx = parseHexBytes(ba, _conv_txthex_a_dec(ba, ub1)); // convierte matriz char dec
		s_txubx[9] = mgnss;
		s_txubx[10] = mconstel;
		s_txubx = addChecksum(ba, s_txubx); // calcula y actualiza cksum
		s_len1 = s_txubx.length;
		s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
		s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\4D\\4B\\68";


		if (_msm7_enabled) {
			ub3="\\B5\\62\\06\\01\\08\\00\\F5\\57\\00\\00\\01\\00\\00\\00\\5C\\B0";
			s_txubx = parseHexBytes(ba,_conv_txthex_a_dec(ba, ub3)); // convierte matriz char dec
			s_txubx[9] = mgnss;
			s_txubx[10] = mconstel;
			s_txubx = addChecksum(ba, s_txubx); // calcula y actualiza cksum
			s_len1 = s_txubx.length;
			s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
			s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72";
		}


		if (_msm7_galileo) {
			ub3="\\B5\\62\\06\\01\\08\\00\\F5\\61\\00\\00\\01\\00\\00\\00\\66\\F6";
			s_txubx = parseHexBytes(ba,_conv_txthex_a_dec(ba, ub3)); // convierte matriz char dec
			s_txubx[9] = mgnss;
			s_txubx[10] = mconstel;
			s_txubx= addChecksum(ba, s_txubx); // calcula y actualiza cksum
			s_len1 = s_txubx.length;
			s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
			s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\61\\5F\\7C";
		}

		if (_msm7_beidou) {
			ub3="\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\01\\00\\00\\00\\84\\C8";
			s_txubx = parseHexBytes(ba,_conv_txthex_a_dec(ba, ub3)); // convierte matriz char dec
			s_txubx[9] = mgnss;
			s_txubx[10] = mconstel;
			s_txubx= addChecksum(ba, s_txubx); // calcula y actualiza cksum
			s_len1 = s_txubx.length;
			s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
			s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A";
		}

		_enviarmsj_asciihex(ba, s_msm7cad, 1);

		_enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);

		mmain._updateprogresstext("");

		return "";
	}


public static String  _rtcm3_off(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _c) throws Exception{
int[] _msj = null;
String _msup = "";
_c._updateprogresstext /*String*/ ("DesActivando RTCM3. Espere...");
// UBX CFG-MSG frames for the RTCM3 (class F5) messages, collected and sent at once
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\00\\00\\00\\00\\00\\09\\6E\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20"+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\03\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\04\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\0B\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = addChecksum(_ba,parseHexBytes(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\0C\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\4A\\00\\00\\00\\00\\00\\00\\4E\\51\\B5\\62\\06\\01\\02\\00\\F5\\4A\\48\\65";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\54\\00\\00\\00\\00\\00\\00\\58\\97\\B5\\62\\06\\01\\02\\00\\F5\\54\\52\\6F";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\5E\\00\\00\\00\\00\\00\\00\\62\\DD\\B5\\62\\06\\01\\02\\00\\F5\\5E\\5C\\79";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\7C\\00\\00\\00\\00\\00\\00\\80\\AF\\B5\\62\\06\\01\\02\\00\\F5\\7C\\7A\\97";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\E6\\00\\00\\00\\00\\00\\00\\EA\\95\\B5\\62\\06\\01\\02\\00\\F5\\E6\\E4\\01";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\FE\\00\\00\\00\\00\\00\\00\\02\\3D\\B5\\62\\06\\01\\02\\00\\F5\\FE\\FC\\19";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\FD\\00\\00\\00\\00\\00\\00\\01\\36\\B5\\62\\06\\01\\02\\00\\F5\\FD\\FB\\18";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\4D\\00\\00\\00\\00\\00\\00\\51\\66\\B5\\62\\06\\01\\02\\00\\F5\\4D\\4B\\68";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\57\\00\\00\\00\\00\\00\\00\\5B\\AC\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\61\\00\\00\\00\\00\\00\\00\\65\\F2\\B5\\62\\06\\01\\02\\00\\F5\\61\\5F\\7C";
_enviarmsj_asciihex(_ba,_msup+"\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\00\\00\\00\\00\\83\\C4\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A",(int) (1));
_c._updateprogresstext /*String*/ ("");
return "";
}

	
	/**
	 * Gates the two extra frame pairs in _rtcm3_on_uart12.
	 */
	public static boolean _extra_rtcm_enabled = false;
	
	/**
	 * Same pattern as the MSM builders for another frame set: each long frame is patched with
	 * _tno1 and _tno2 and re-checksummed, everything is sent in one write with reply wait, and the
	 * poll frame follows without wait.
	 */
	public static String  _rtcm3_on_uart12(anywheresoftware.b4a.BA ba,topview.es.clsdialog _clsdialogcial1,int _tno1,int _tno2) throws Exception{
String _thex1 = "";
int[] _bmsj1 = null;
_clsdialogcial1._updateprogresstext("Activando RTCM30. Espere...");
_bmsj1 = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = addChecksum(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_thex1 = _thex1+"\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
_bmsj1 = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = addChecksum(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\01\\00\\00\\00\\52\\6A"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = addChecksum(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\03\\4B\\68")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\01\\00\\00\\00\\52\\6A"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = addChecksum(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\04\\4B\\68")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
// Optional extra RTCM messages on the same ports
if (_extra_rtcm_enabled) { 
_bmsj1 = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\01\\00\\00\\00\\5C\\B0"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = addChecksum(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\0B\\55\\72")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = addChecksum(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = addChecksum(ba,parseHexBytes(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\0C\\55\\72")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
 }
_enviarmsj_asciihex(ba,_thex1,1);
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",0);
_clsdialogcial1._updateprogresstext("");
return "";
}

/**
 * Gates the extra frame pair in _rtcm30_on_uart12.
 */
public static boolean _incluir_bloque_extra = false;

///<summary>
///Configura para activar RTCM30.
///</summary>
public static String  _rtcm30_on_uart12(anywheresoftware.b4a.BA ba, topview.es.clsdialog _dlg,int _port,int _filas) throws Exception{
// _port and _filas are the two rate bytes written into slots 9 and 10 of each long frame.
_dlg._updateprogresstext("Activando RTCM30. Espere...");
String _sms = "";
int[] _stringgen = null;
int[] _buffer1 = null;
int[] _buffer2 = null;
 //Primera trama: se fijan los bytes 9 y 10 y se recalcula el checksum
_stringgen = topview.es.gpsublox.parseHexBytes(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
_stringgen[(int) (9)] = _port;
_stringgen[(int) (10)] = _filas;
_buffer1 = topview.es.gpsublox.addChecksum(ba,_stringgen);
 //Se añade sin recalcular el checksum
_sms = ""+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length)+"\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
_stringgen = topview.es.gpsublox.parseHexBytes(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
_stringgen[(int) (9)] = _port;
_stringgen[(int) (10)] = _filas;
_buffer2 = topview.es.gpsublox.addChecksum(ba,_stringgen);
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer2,_buffer2.length);
_buffer2 = topview.es.gpsublox.addChecksum(ba,topview.es.gpsublox.parseHexBytes(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer2,_buffer2.length);
_stringgen = topview.es.gpsublox.parseHexBytes(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\01\\00\\00\\00\\52\\6A"));
_stringgen[(int) (9)] = _port;
_stringgen[(int) (10)] = _filas;
_buffer1 = topview.es.gpsublox.addChecksum(ba,_stringgen);
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length);
_buffer1 = topview.es.gpsublox.addChecksum(ba,topview.es.gpsublox.parseHexBytes(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\03\\4B\\68")));
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length);
if (_incluir_bloque_extra==anywheresoftware.b4a.keywords.Common.True) { 
_stringgen = topview.es.gpsublox.parseHexBytes(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\01\\00\\00\\00\\5C\\B0"));
_stringgen[(int) (9)] = _port;
_stringgen[(int) (10)] = _filas;
_buffer1 = topview.es.gpsublox.addChecksum(ba,_stringgen);
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length);
_buffer1 = topview.es.gpsublox.addChecksum(ba,topview.es.gpsublox.parseHexBytes(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\0B\\55\\72")));
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length);
 };
topview.es.gpsublox._enviarmsj_asciihex(ba,_sms,(int) (1));
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",(int) (0));
_dlg._updateprogresstext((""));
return "";
}

    /**
     * Gates the extra frame pair in _rtcm31_on_uart12.
     */
    public static boolean rtcmEnabled = false;

    /**
     * Same pattern with its own frame set; it reports progress through _showmessage instead of the
     * progress text.
     */
    public static String _rtcm31_on_uart12(BA ba, clsdialog dialog, int uart1Rate, int uart2Rate)
            throws Exception
    {

        dialog._showmessage("Activando RTCM31. Espere...");

        int[] frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        frame[9] = uart1Rate;
        frame[10] = uart2Rate;

        frame = topview.es.gpsublox.addChecksum(ba, frame);
        String message = _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        message += "\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";

        frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        frame[9] = uart1Rate;
        frame[10] = uart2Rate;

        frame = topview.es.gpsublox.addChecksum(ba, frame);
        message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21"));
        frame = topview.es.gpsublox.addChecksum(ba, frame);
        message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);

        frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\01\\00\\00\\00\\52\\6A"));
        frame[9] = uart1Rate;
        frame[10] = uart2Rate;
  
        frame = topview.es.gpsublox.addChecksum(ba, frame);
        message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\04\\4B\\68"));
        frame = topview.es.gpsublox.addChecksum(ba, frame);
        message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        if(rtcmEnabled) {
            frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
            frame[9] = uart1Rate;
            frame[10] = uart2Rate;
  
            frame = topview.es.gpsublox.addChecksum(ba, frame);
            message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
            frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\0C\\55\\72"));
            frame = topview.es.gpsublox.addChecksum(ba, frame);
            message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        }

        _enviarmsj_asciihex(ba, message, 1);

        _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);

        dialog._showmessage("");

        return "";
    }
  
    /**
     * factor is the number of low bits to reverse.
     */
    public static byte convertByte(BA ba, byte value, int factor) throws Exception {
        return _invertir_bits(ba, value, factor);
    }
  

    public static int sumBytes(BA ba, int[] values) throws Exception {
        int sum = 0;
        for (int pos = 1; pos <= values.length - 2 - 1; pos += 1) {
            sum += values[pos];
            if (sum > 256)
                sum -= 256;
        }
        return sum;
    }

    /* Método para calcular y añadir los dos bytes de checksum (Fletcher-16) a una trama UBX */
    public static int[] addChecksum(BA ba, int[] msg) throws Exception {
        // Covers every byte except the first two and the last two, and writes the result into the
        // last two slots of the same array, which is returned. E.g. {x, y, 1, 2, 0, 0}: after 1,
        // ck_a = 1 and ck_b = 1; after 2, ck_a = 3 and ck_b = 4, so the array ends 3, 4. An array
        // of length 4 gets 0, 0.
        int end = msg.length - 2 - 1;
        int ck_a = 0;
        int ck_b = 0;
        for (int pos = 2; pos <= end; pos++) {
            ck_a = (ck_a + msg[pos]) & 0xFF;
            ck_b = (ck_b + ck_a) & 0xFF;
        }
        msg[msg.length - 2] = ck_a;
        msg[msg.length - 1] = ck_b;
        return msg;
    }

    /* Método para convertir una cadena de valores numéricos separados por "\" a un array de enteros (sin validación)
       * Se omite el primer elemento, vacío, que precede al primer separador
       */
    public static int[] parseHexBytes(BA ba, String hexStr) throws Exception  {
        // Tokens are read as decimal numbers, so the input must be the '\DDD' text from
        // _conv_txthex_a_dec: '\181\098' gives {181, 98}. Hex letters would not parse.
        int[] resultado;
        List arreglo = new List();
        arreglo = mostCurrent.helpers.splitToList(ba, hexStr, "\\");
        resultado = new int[arreglo.getSize() - 1];
        {
            int limit = arreglo.getSize() - 1;
            int i = 1;
            for (; i <= limit; i += (limit - 1 + 1 > 0) ? 1 : -1) {
                resultado[i - 1] = (int)(BA.ObjectToNumber(arreglo.Get(i)));
            }
        }
        return resultado;
    }

    /* Método para convertir una cadena de bytes en hexadecimal a un array de enteros
       * Se asume que la cadena tiene el formato: "\B5\62\06\01\08 ..."
       */
    public static int[] parseHexSafe(BA ba, String hexStr) throws Exception {
        // Reads '\HH' hex tokens directly: '\B5\62' gives {181, 98}. On an error it shows the
        // message and returns what it has: null if the split failed, or the array with the later
        // slots left 0.
        List arreglo = new List();
        int[] resultado = null;
        try
        {
            arreglo = mostCurrent.helpers.splitToList(ba, hexStr, "\\");
            resultado = new int[arreglo.getSize() - 1];

            {
                int limit = arreglo.getSize() - 1;
                int i = 1;
                for (; i <= limit; i += (limit - 1 + 1 > 0) ? 1 : -1)
                {
                    resultado[i - 1] = (int)Double.parseDouble(BA.NumberToString(Bit.ParseInt(BA.ObjectToString(arreglo.Get(i)), 16)));
                }
            }
            return resultado;
        }
        catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
        }

        return resultado;
    }

    /**
     * Seven fixed frames joined into one write without reply wait; _ubx_on below sends its own
     * seven frames the same way.
     */
    public static String _ubx_off(BA ba, clsdialog dialog) throws Exception {

        String comandosHex;

        comandosHex = "\\B5\\62\\06\\01\\03\\00\\10\\02\\00\\1C\\73" +
                "\\B5\\62\\06\\01\\03\\00\\02\\15\\00\\21\\6F" +
                "\\B5\\62\\06\\01\\03\\00\\10\\10\\00\\2A\\8F" +
                "\\B5\\62\\06\\01\\03\\00\\02\\13\\00\\1F\\6B" +
                "\\B5\\62\\06\\01\\03\\00\\01\\05\\00\\10\\4C" +
                "\\B5\\62\\06\\01\\03\\00\\01\\02\\00\\0D\\46" +
                "\\B5\\62\\06\\01\\03\\00\\01\\07\\00\\12\\50";

        _enviarmsj_asciihex(ba, comandosHex, 0);

        return "";
    }

    public static String _ubx_on(BA ba, clsdialog dialog) throws Exception {

        String comandosHex;

        comandosHex = "\\B5\\62\\06\\01\\03\\00\\10\\02\\01\\1D\\74" +
                "\\B5\\62\\06\\01\\03\\00\\10\\10\\01\\2B\\90" +
                "\\B5\\62\\06\\01\\03\\00\\02\\15\\01\\22\\70" +
                "\\B5\\62\\06\\01\\03\\00\\02\\13\\01\\20\\6C" +
                "\\B5\\62\\06\\01\\03\\00\\01\\05\\01\\11\\4D" +
                "\\B5\\62\\06\\01\\03\\00\\01\\02\\01\\0E\\47" +
                "\\B5\\62\\06\\01\\03\\00\\01\\07\\01\\13\\51";

        _enviarmsj_asciihex(ba, comandosHex, 0);

        return "";
    }
}
