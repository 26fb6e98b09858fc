/*
 * Drives a GNSS receiver board over the serial streams held in main. Most setup steps build a
 * binary frame that starts with 5E, add an XOR checksum from _sumfoif_a20 and pass it to
 * _inoutbytes_a20, which writes it and returns the next reply line as backslash-separated hex
 * text; anything after that line stays in _textpartialinputlines for the next call. Most configure
 * routines resend their frame until the reply holds the frame's second and third bytes, readStatus
 * gives 27 or a timeout passes, and show a message box on failure. Text commands go through
 * rutinas.sendCommand, and user choices come from a clsdialog. Incoming messages pass through
 * _extraer_modelo1 to parsers that fill the static position fields and ini._posicion_concor, which
 * _ptobase_novatel and _ptorover_novatel copy into the settings; _process_globals must run first
 * so that inputBuffer exists, and model 2 receivers are handed to gpsgintec.
 */
package topview.es;
import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class gpsfoif {

    /**
     * The single instance the static methods read their helper fields from, such as _apphelpers,
     * _rutinas and gpsSettings. It is created here with every field at its declared default, and
     * the static members s, ini and rutinas are used next to it for the same kind of work.
     */
    private static gpsfoif mostCurrent = new gpsfoif();
    public static char currentChar = '\0';
    /**
     * Last value of field 12 of a PORTSTATSA record. processRadioLine seeds it on the first call
     * and afterwards only raises it, when a larger value arrives.
     */
    public static double lastRadioValue = 0;
    public static double spareHeight = 0;
    public static double spareLatitude = 0;
    public static double spareLongitude = 0;
    public static double spareValue = 0;
    /**
     * Set by processRadioLine: 1 when the PORTSTATSA counter rose since the previous record, 0
     * when it stayed equal. A lower value leaves it unchanged.
     */
    public static int radioStatus = 0;
    public static int pendingCount = 0;
    public static int retryCount = 0;
    public static int _radio_estado_anterior = 0;
    public static String receivedText = "";
    public s appHelpers = null;
    public s _apphelpers = null;
    public s stringUtils = null;
    public s helpersRef = null;
    public s _helpers = null;
    public s _laf = null;
    public ini settings = null;
    public ini gpsSettings = null;
    public ini _settings = null;
    public ini settingsRef = null;
    public ini gnssConfig = null;
    public rutinas rutinasModule = null;
    public rutinas _sender = null;
    public rutinas rutinasHelper = null;
    public static rutinas rutinas = null;
    public rutinas _rtn = null;
    public rutinas rutinasRef = null;
    public rutinas routinesRef = null;
    public rgps coordinateTransform = null;
    public rgps _transform = null;
    public rgeo geoide = null;
    public main _main = null;
    public main mainRef = null;
    public static char terminator = 0;
    public static char[] charBuffer = null;
    public static String pendingLine = "";

    /**
     * Latitude and longitude in degrees minus the settings origin, and the antenna-corrected
     * height minus the origin altitude, as left by the last parse of a position record or GGA
     * sentence that got that far.
     */
    public static double baseLatitude = 0.0;
    public static double baseLongitude = 0.0;
    public static double altitude = 0.0;
    /**
     * Horizontal sigma, the root of the sum of squares of the two horizontal sigmas from a
     * position record or GST sentence. The position routines copy it into maxHorizontalError.
     */
    public static double baseSigmaNorth = 0;
    /**
     * Third sigma from the same sources: field 9 of a position record, or sigmaZ of a GST
     * sentence. It is copied into maxVerticalError.
     */
    public static double baseSigmaEast = 0;
    public static double hdop = 0;
    public static double geoidSeparation = 0;
    public static int satelliteCount = 0;
    /**
     * Solution code set by _procesa_posicion: 1 for SINGLE or a type containing FIXED, 3 for _INT,
     * 2 for _FLOAT, 4 for DIFF and 0 otherwise. _ptorover_novatel picks its sound and message from
     * this value.
     */
    public static int fixType = 0;
    /**
     * Field 1 of the last GGA sentence. The position routines copy it into the settings' _gpstime.
     */
    public static String lastSentence = "";
    public static int sentenceCount = 0;
    public static int validFixCount = 0;
    public static double lastSpeed = 0;
    public static double lastCourse = 0;
    public static double lastTimestamp = 0;

    public static String pendingText = "";
    /**
     * Given 2048 bytes by _process_globals. Its length caps each read in _inoutbytes_a20 and
     * sendCommandAndRead, so those calls need _process_globals to have run first.
     */
    public static byte[] inputBuffer = null;

    /**
     * Base link chosen in the _cfgbas2_novatel dialog: 1 takes the internal radio path and 2 the
     * external radio path. Any other code sends no link frames.
     */
    public static int _enlace_rtk_base = 0;
    /**
     * Text placed after the blank line of the mountpoint request in _conexion_ntrip_movil_a20. In
     * this class only _process_globals sets it, to an empty string.
     */
    public static String _comando_gga = "";
    /**
     * Receiver port name taken from field 1 of a BESTPOS reply or a position record. The UNLOGALL
     * commands append it to stop logging on that port.
     */
    public static String _puerto_actual = "";
    public static double lastDistance = 0.0;
    public static double lastAzimuth = 0.0;
    /**
     * Time from getNowSeconds when the PORTSTATSA counter last rose. _procesa_posicion keeps the
     * previous radio state only while this is under 10 seconds old.
     */
    public static double _ultimo_radio = 0.0;
    public static int trackingMode = 0;
    /**
     * Selects which antenna settings the height correction uses: 0 takes the antenna 1 fields (set
     * by _ptobase_novatel), any other value the antenna 2 fields (set to 1 by _ptorover_novatel
     * and _process_globals).
     */
    public static int _navpos_tipo = 0;

	public Common __c = null;
	public rutinas routines = null;
    
	public main _dxf = null;
	public myclaseet _myclaseet = null;
	public myclaseetrob _myclaseetrob = null;
	public rutinas _rutinas = null;
	public gpsdevecent _gpsdevice = null;
	public gpsgeomax _gpsgeomax = null;
	public gpssatlab _gpssatlab = null;
	public myclasegps _myclasegps = null;
	public ini _ini = null;
	public gpstersus _gpstersus = null;
	public rgps _rgps = null;
	public gpsunicore _gpsunicore = null;
	public gpsprexiso _gpsprexiso = null;
	public gpsgintec _gpsgintec = null;
	public rutinas utils = null;
	public gpsaltus _gpsaltus = null;
	public rce _rce = null;
	public s _s = null;
	public gpsnmea _gpsnmea = null;
	public gpsublox _gpsublox = null;
	public moddatum _moddatum = null;
	public modexpxyz _modexpxyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo _rgeo = null;
	public gpsemulador _gpsemulador = null;
	public gpssouth _gpssouth = null;
	public usbpl2303 _myusbdriver = null;
	public gpstopcon _gpstopcon = null;
	public gpsstonex _gpsstonex = null;

	
	
	/**
	 * Always throws, so no instance can be obtained through this method.
	 */
	public static Object getObject(){
    	throw new RuntimeException("Code module does not support this method.");
	}
	public modestac elevationsForm = null;
	public gpsspectraprecision spectraPrecisionGps = null;
	
	public gpsleica leicaGps = null;
	public gpssherpa sherpaGps = null;
	public rsql rsqlHelper = null;
	public gpssokkia sokkiaGps = null;
	public gpschc chcGps = null;
	
    public db dbField = null;
    
    public modimpxyz importXyzModule = null;
    public gpssinognss sinognssGps = null;
    public gpstrimble trimbleGps = null;
    
    public gpsjavad javadGps = null;
    public gpsgeosum geosumGps = null;
    public gpsthales thalesGps = null;
    public gpsnorth northGps = null;
    public gpsashtech ashtechGps = null;
    
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsInterno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public gpshitarget hiTargetGps = null;
    public modexpper expPerModule = null;
    public modexplon expLonModule = null;
    
    public modimptri triImportModule = null;
    public errormessages errorMessages = null;
    public modnivelar levelingModule = null;
    public modimpperlt importPeraltesModule = null;
    
/**
 * Sets the GPRS APN on the board: the frame carries the APN as a length byte followed by one byte
 * per character, then the checksum. It is resent until the reply holds \22\DD, status 27 is read
 * or more than 10 seconds pass. Only the first case returns true; the others show a message box
 * and return false.
 */
public static boolean _agprs_apn(BA ba,String _sapn,clsdialog _dia) throws Exception{
boolean _retorno = false;
String _strrecibido = "";
// Frame: 5E 22 DD, payload length, APN length, APN characters, checksum
int _size = _sapn.length()+5+1;
// Worked example: APN "abc" gives _size 3+5+1 = 9, byte 3 = 4, byte 4 = 3, the characters at
// indexes 5 to 7 and the checksum at index 8.
byte[] _cmd = new byte[_size];
_cmd[0] = parseHexByte(ba,"5E");
_cmd[1] = parseHexByte(ba,"22");
_cmd[2] = parseHexByte(ba,"DD");
_cmd[3] = (byte) (_size-5);
_cmd[4] = (byte) _sapn.length();
final int limit = _sapn.length();
for (int _i = 1; _i <= limit; _i++) {
// midText is 1-based, so character i lands at index i+4. The (byte) cast keeps only the low eight
// bits of each character code.
_cmd[_i+4] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers.midText(ba,_sapn,_i,1)));
 }
// Computed after every other byte is in place, because _sumfoif_a20 folds all bytes except the
// last.
_cmd[_cmd.length-1] = _sumfoif_a20(ba,_cmd);
double _tant = mostCurrent._rutinas.getNowSeconds(ba);
int _status = 0;
// Resend until the device answers, reports status 27 or 10 seconds pass
while (!(mostCurrent._apphelpers.indexOfOneBased(ba,_strrecibido,"\\22\\DD")>0) && _status!=27) {
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tant)>10.0) { 
break;
}
// Status is read before each resend, and a 27 ends the loop at the next test even if no reply has
// arrived.
_status = mostCurrent._rutinas.readStatus(ba);
_strrecibido = _inoutbytes_a20(ba,_cmd,1);
_dia._updateprogresstext("Configurando APN...");
 }
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strrecibido,"\\22\\DD")>0) { 
_retorno = Common.True;
 }else {
Common.Msgbox("Imposible Establecer APN","Error:",ba);
}
return _retorno;
}
/**
 * Sets the server IP and port for the board's GPRS link. It uses the same resend loop as
 * _agprs_apn but waits for \25\DA.
 */
public static boolean _agprs_ip(BA ba,String _sip,int _puerto,clsdialog _dia) throws Exception{
boolean _retorno = false;
String _strrecibido = "";
// Frame: 5E 25 DA, payload length, IP length, IP characters, 2 port bytes, checksum
int _size = _sip.length()+5+2+1;
byte[] _cmd = new byte[_size];
_cmd[0] = parseHexByte(ba,"5E");
_cmd[1] = parseHexByte(ba,"25");
_cmd[2] = parseHexByte(ba,"DA");
_cmd[3] = (byte) (_size-5);
_cmd[4] = (byte) _sip.length();
final int limit = _sip.length();
int _i;
for (_i = 1; _i <= limit; _i++) {
_cmd[_i+4] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers.midText(ba,_sip,_i,1)));
 }
// The loop leaves _i at length+1, so adding 4 points just past the last IP character.
_i += 4;
int[] _ports = {_puerto};
ByteConverter _bc = new ByteConverter();
_bc.setLittleEndian(true);
// IntsToBytes in little-endian order puts the low byte first, so taking _b[1] and then _b[0]
// writes the port high byte first: port 2101 (0x0835) becomes 08 then 35. Higher bytes are
// dropped, so only ports up to 65535 go through whole.
byte[] _b = _bc.IntsToBytes(_ports);
// Port goes high byte first
_cmd[_i] = _b[1];
_cmd[_i+1] = _b[0];
_cmd[_cmd.length-1] = _sumfoif_a20(ba,_cmd);
double _tant = mostCurrent._rutinas.getNowSeconds(ba);
int _status = 0;
while (!(mostCurrent._apphelpers.indexOfOneBased(ba,_strrecibido,"\\25\\DA")>0) && _status!=27) {
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tant)>10.0) { 
break;
}
_status = mostCurrent._rutinas.readStatus(ba);
_strrecibido = _inoutbytes_a20(ba,_cmd,1);
_dia._updateprogresstext("Configurando IP/Puerto...");
 }
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strrecibido,"\\25\\DA")>0) { 
_retorno = Common.True;
 }else {
Common.Msgbox("Imposible Establecer IP/Puerto","Error:",ba);
}
return _retorno;
}
/**
 * Sends a six-byte frame whose single payload byte is _tipo and waits for \23\DC under the same
 * 27-or-10-second rule. _conexion_ntrip_a20 calls it with 2.
 */
public static boolean _agprs_tcpudp(BA ba,int _tipo,clsdialog _dia) throws Exception{
boolean _retorno = false;
String _strrecibido = "";
byte[] _cmd = new byte[6];
_cmd[0] = parseHexByte(ba,"5E");
_cmd[1] = parseHexByte(ba,"23");
_cmd[2] = parseHexByte(ba,"DC");
_cmd[3] = parseHexByte(ba,"01");
_cmd[4] = (byte) _tipo;
_cmd[5] = _sumfoif_a20(ba,_cmd);
double _tant = mostCurrent._rutinas.getNowSeconds(ba);
int _status = 0;
while (!(mostCurrent._apphelpers.indexOfOneBased(ba,_strrecibido,"\\23\\DC")>0) && _status!=27) {
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tant)>10.0) { 
break;
}
_status = mostCurrent._rutinas.readStatus(ba);
_strrecibido = _inoutbytes_a20(ba,_cmd,1);
_dia._updateprogresstext("Configurando TCP/UDP tipo...");
 }
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strrecibido,"\\23\\DC")>0) { 
_retorno = Common.True;
 }else {
Common.Msgbox("Imposible Establecer TCP/UDP tipo","Error:",ba);
}
return _retorno;
}
/**
 * Sends the GPRS user and password as two length-prefixed strings in one frame and waits for
 * \21\DE.
 */
public static boolean _agprs_userpass(BA ba,String _susuario,String _spassword,clsdialog _dia) throws Exception{
boolean _retorno = false;
String _strrecibido = "";
// Frame: 5E 21 DE, payload length, user length, user, password length, password, checksum
int _size = _susuario.length()+5+1+_spassword.length()+1;
// Worked example: user "ab" and password "xyz" give _size 2+5+1+3+1 = 12, byte 3 = 7, the user
// length at 4, the user at 5 and 6, the password length at 7, the password at 8 to 10 and the
// checksum at 11.
byte[] _cmd = new byte[_size];
_cmd[0] = parseHexByte(ba,"5E");
_cmd[1] = parseHexByte(ba,"21");
_cmd[2] = parseHexByte(ba,"DE");
_cmd[3] = (byte) (_size-5);
_cmd[4] = (byte) _susuario.length();
final int limit = _susuario.length();
int _i;
for (_i = 1; _i <= limit; _i++) {
_cmd[_i+4] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers.midText(ba,_susuario,_i,1)));
 }
// After the user loop _i is length+1, so _pos = length+5 is the byte right after the last user
// character.
int _pos = _i+4;
_cmd[_pos] = (byte) _spassword.length();
final int limit2 = _spassword.length();
for (int _j = 1; _j <= limit2; _j++) {
_cmd[_pos+_j] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers.midText(ba,_spassword,_j,1)));
 }
_cmd[_cmd.length-1] = _sumfoif_a20(ba,_cmd);
double _tant = mostCurrent._rutinas.getNowSeconds(ba);
int _status = 0;
while (!(mostCurrent._apphelpers.indexOfOneBased(ba,_strrecibido,"\\21\\DE")>0) && _status!=27) {
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tant)>10.0) { 
break;
}
_status = mostCurrent._rutinas.readStatus(ba);
_strrecibido = _inoutbytes_a20(ba,_cmd,1);
_dia._updateprogresstext("Configurando GPRS...");
 }
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strrecibido,"\\21\\DE")>0) { 
_retorno = Common.True;
 }else {
Common.Msgbox("Imposible Establecer Usuario y Clave GPRS","Error:",ba);
}
return _retorno;
}

    // Reads the base station ECEF coordinates from a ";"-separated command, converts them to the
    // configured datum and warns when they differ from the previously stored base position.
    public static String _validatebasecoordinates(BA ba, String msg) throws Exception {
        // Every failure, such as a message with too few ';' or ',' pieces or a non-numeric field,
        // is caught below and only logged, which leaves the stored base position as it was. The
        // method always returns an empty string.
        try {
            List cmdParts = new List();
            String coordinates = BA.ObjectToString(s.splitToList(ba, msg, ";").Get(1));
            cmdParts = s.splitToList(ba, coordinates, ",");
            // Pieces 1 to 3 of the comma list are read as ECEF X, Y and Z; piece 0 is skipped.
            double ecefX = s.toDouble(ba, BA.ObjectToString(cmdParts.Get(1)));
            double ecefY = s.toDouble(ba, BA.ObjectToString(cmdParts.Get(2)));
            double ecefZ = s.toDouble(ba, BA.ObjectToString(cmdParts.Get(3)));
            if (ini.datumName.equals("WGS84")) {
                // The code then reads the result from ini._geo_lat and ini._geo_lon, treated as
                // radians, and from ini._geo_alt.
                rgps._ecef_a_geodatum(ba, ecefX, ecefY, ecefZ);
            } else {
                // Convert with the plain WGS84 ellipsoid, then restore the configured datum
                double oSemiMajorAxis = ini.ellipsoidA;
                double oFlattening = ini.flattening;
                double oShiftX = ini.datumDx;
                double oShiftY = ini.datumDy;
                double oShiftZ = ini.datumDz;
                double oRotationX = ini.datumRx;
                double oRotationY = ini.datumRy;
                double oRotationZ = ini.datumRz;
                double oScaleFactor = ini.datumScale;
                // These WGS84 values replace the shared ini ellipsoid and datum fields only for
                // the following conversion call and are put back right after it. The restore runs
                // only when the conversion returns normally, because an exception jumps straight
                // to the catch.
                ini.ellipsoidA = 6.378137E06;
                ini.flattening = 298.257223563;
                ini.datumDx = 0.0;
                ini.datumDy = 0.0;
                ini.datumDz = 0.0;
                ini.datumRx = 0.0;
                ini.datumRy = 0.0;
                ini.datumRz = 0.0;
                ini.datumScale = 0.0;
                rgps._ecef_a_geodatum(ba, ecefX, ecefY, ecefZ);
                ini.ellipsoidA = oSemiMajorAxis;
                ini.flattening = oFlattening;
                ini.datumDx = oShiftX;
                ini.datumDy = oShiftY;
                ini.datumDz = oShiftZ;
                ini.datumRx = oRotationX;
                ini.datumRy = oRotationY;
                ini.datumRz = oRotationZ;
                ini.datumScale = oScaleFactor;
            }
            // Radians to degrees: for example, 0.7 rad gives about 40.107 degrees.
            double latBase = ini._geo_lat * 180.0 / Math.PI;
            double lonBase = ini._geo_lon * 180.0 / Math.PI;
            double resultAltitude = ini._geo_alt;
            // The height has the vertical offset taken off and then the altitude offset: for
            // example, 105.0 - 2.0 - 0.5 = 102.5.
            double altWithoutVOffset = resultAltitude - ini._verticaloffset;
            double baseAlt = altWithoutVOffset - ini.altitudeOffset;
            // The warning needs a stored base with non-zero latitude and longitude that is not
            // exactly equal to the new one. On the first fix, with both at 0, the new values are
            // stored without a message.
            if (ini.baseLat != 0.0 && ini.baseLon != 0.0
                    && !(ini.baseLat == latBase && ini.baseLon == lonBase)) {
                String msgbox = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s.lineEnd;
                msgbox = msgbox + "--- Anteriores: ---" + s.lineEnd;
                msgbox = msgbox + "Lat: " + rgps.formatCoordinate(ba, ini.baseLat, "Lat") + s.lineEnd;
                msgbox = msgbox + "Lon: " + rgps.formatCoordinate(ba, ini.baseLon, "Lon") + s.lineEnd;
                msgbox = msgbox + "Alt: " + s.formatNumber(ba, ini.baseAlt, 3, 15) + s.lineEnd;
                msgbox = msgbox + "--- Nuevas: ---" + s.lineEnd;
                msgbox = msgbox + "Lat: " + rgps.formatCoordinate(ba, latBase, "Lat") + s.lineEnd;
                msgbox = msgbox + "Lon: " + rgps.formatCoordinate(ba, lonBase, "Lon") + s.lineEnd;
                Common.Msgbox(msgbox + "Alt: " + s.formatNumber(ba, baseAlt, 3, 15) + s.lineEnd,
                        "Atenci\u00f3n:", ba);
            }
            // Stored even after the warning, so the next REFSTATIONA record is compared with this
            // one.
            ini.baseLat = latBase;
            ini.baseLon = lonBase;
            ini.baseAlt = baseAlt;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
    public static double _delta_latitud = 0.0;
    public static double _delta_longitud = 0.0;
    public static double _delta_altura = 0.0;
    public static double _precision_horizontal = 0.0;
    public static double _precision_vertical = 0.0;
    public static int _satelites = 0;
    public static int _tipo_solucion = 0;

    // Procesa una sentencia de posición del receptor: tipo de solución, coordenadas
    // relativas al origen, precisión, latencia de la radio y número de satélites.
    public static String _procesa_posicion(BA ba, String sentencia) throws Exception {
        // Reads a position record and sets fixType, the satellite count, the sigmas and the radio
        // state, then stores the antenna-corrected position relative to the settings origin.
        // Status -50 in ini._posicion_concor marks an unusable record; 0 marks success unless this
        // call set -50 earlier.
        new List();
        try {
            // Field 1 of the comma split of the whole message, header included, becomes the
            // current port before any other check, so even rejected records update it.
            _puerto_actual = BA.ObjectToString(s.splitToList(ba, sentencia, ",").Get(1));
            // Solo se aceptan sentencias cuya suma de control cae en este rango de posiciones
            if (s.indexOfOneBased(ba, sentencia, "*") >= 150) {
                // Only records whose '*' sits at positions 150 to 210 are parsed. Any other length
                // falls through to the end, where the fix time is refreshed and the status set to
                // -50.
                if (s.indexOfOneBased(ba, sentencia, "*") <= 210) {
                    // Refreshing lastFixTime here keeps _ptorover_novatel from treating the link
                    // as silent and resending its log requests.
                    ini.lastFixTime = rutinas.getNowSeconds(ba);
                    String datos = BA.ObjectToString(s.splitToList(ba, sentencia, ";").Get(1));
                    List campos = s.splitToList(ba, datos, ",");
                    String estado_solucion = BA.ObjectToString(campos.Get(0));
                    // A solution status containing INSUFFI marks the record unusable, yet the
                    // fields below are still parsed and stored.
                    if (s.indexOfOneBased(ba, estado_solucion, "INSUFFI") > 0) {
                        ini._posicion_concor = -50;
                    } else {
                        if (s.indexOfOneBased(ba, estado_solucion, "TEST_DIST") <= 0) {
                            if (s.indexOfOneBased(ba, estado_solucion, "SOL_COM") > 0) {}
                        }
                    }
                    String tipo_posicion = BA.ObjectToString(campos.Get(1));
                    // Checked in order, so a type containing FIXED gives 1 before _INT or _FLOAT
                    // are tested. A type ending in _FLOAT gives 2, and one with no known marker
                    // gives 0.
                    if (!tipo_posicion.equals("SINGLE")) {
                        if (s.indexOfOneBased(ba, tipo_posicion, "FIXED") <= 0) {
                            if (s.indexOfOneBased(ba, tipo_posicion, "_INT") > 0) {
                                fixType = 3;
                            } else {
                                if (s.indexOfOneBased(ba, tipo_posicion, "_FLOAT") > 0) {
                                    fixType = 2;
                                } else {
                                    if (s.indexOfOneBased(ba, tipo_posicion, "DIFF") > 0) {
                                        fixType = 4;
                                    } else {
                                        fixType = 0;
                                    }
                                }
                            }
                        } else {
                            fixType = 1;
                        }
                    } else {
                        fixType = 1;
                    }
                    String texto_latitud = BA.ObjectToString(campos.Get(2));
                    double latitud = s.toDouble(ba, texto_latitud);
                    String texto_longitud = BA.ObjectToString(campos.Get(3));
                    double longitud = s.toDouble(ba, texto_longitud);
                    double altura_base = s.toDouble(ba, BA.ObjectToString(campos.Get(4)));
                    // Field 4 plus field 5 is the height the antenna correction starts from, for
                    // example 52.3 + 48.1 = 100.4.
                    double altura_total = altura_base + s.toDouble(ba, BA.ObjectToString(campos.Get(5)));
                    double altura_antena;
                    // _navpos_tipo 0 uses the antenna 1 settings and any other value the antenna 2
                    // settings; the two branches are otherwise the same.
                    if (_navpos_tipo == 0) {
                        // Modo 2: altura inclinada, se corrige con el semidiámetro de la antena
                        if (ini._modo_medida_antena1 == 2) {
                            // A slant height shorter than the antenna radius would make the square
                            // root below negative, so it is raised to radius + 0.001, and that
                            // value is written back into the settings and kept.
                            if (ini._altura_antena1 < ini._semidiametro_antena1) {
                                ini._altura_antena1 = ini._semidiametro_antena1 + 0.001;
                            }
                            double inclinada_cuadrado = Common.Power(ini._altura_antena1, 2.0);
                            // Slant to vertical by Pythagoras: slant 1.5 and radius 0.9 give
                            // sqrt(2.25 - 0.81) = 1.2, so a height of 100.4 becomes 99.2, and an
                            // offset of 0.05 leaves 99.15.
                            double altura_vertical = altura_total - Common.Sqrt(inclinada_cuadrado
                                    - Common.Power(ini._semidiametro_antena1, 2.0));
                            altura_antena = altura_vertical - ini._offset_antena1;
                        } else {
                            // Vertical mode subtracts the measured height directly: 100.4 - 1.5
                            // gives 98.9, and an offset of 0.05 leaves 98.85.
                            double altura_vertical = altura_total - ini._altura_antena1;
                            altura_antena = altura_vertical - ini._offset_antena1;
                        }
                    } else {
                        if (ini._modo_medida_antena2 == 2) {
                            if (ini._altura_antena2 < ini._semidiametro_antena2) {
                                ini._altura_antena2 = ini._semidiametro_antena2 + 0.001;
                            }
                            double inclinada_cuadrado = Common.Power(ini._altura_antena2, 2.0);
                            double altura_vertical = altura_total - Common.Sqrt(inclinada_cuadrado
                                    - Common.Power(ini._semidiametro_antena2, 2.0));
                            altura_antena = altura_vertical - ini._offset_antena2;
                        } else {
                            double altura_vertical = altura_total - ini._altura_antena2;
                            altura_antena = altura_vertical - ini._offset_antena2;
                        }
                    }
                    double sigma_latitud = s.toDouble(ba, BA.ObjectToString(campos.Get(7)));
                    double sigma_longitud = s.toDouble(ba, BA.ObjectToString(campos.Get(8)));
                    // Fields 7 and 8 combine as sqrt(a² + b²): for example, 0.03 and 0.04 give
                    // 0.05.
                    baseSigmaNorth = Common.Sqrt(Common.Power(sigma_latitud, 2.0)
                            + Common.Power(sigma_longitud, 2.0));
                    baseSigmaEast = s.toDouble(ba, BA.ObjectToString(campos.Get(9)));
                    // Field 11 is stored as the radio latency. Above 5, the quality is 100 minus
                    // the latency (7 gives 93), and the previous state is kept only if the counter
                    // rose within 10 seconds, otherwise 0. Exactly 0 gives quality 0 under the
                    // same state rule. Anything else, negatives included, gives quality 100 and
                    // state 1.
                    double latencia = s.toDouble(ba, BA.ObjectToString(campos.Get(11)));
                    ini._radio_latencia = latencia;
                    if (latencia > 5.0) {
                        if (Common.Abs(rutinas.getNowSeconds(ba) - _ultimo_radio) < 10.0) {
                            ini._radio_estado = _radio_estado_anterior;
                            ini._radio_calidad = (int) (100.0 - latencia);
                        } else {
                            ini._radio_estado = 0;
                            ini._radio_calidad = (int) (100.0 - latencia);
                        }
                    } else if (latencia == 0.0) {
                        if (Common.Abs(rutinas.getNowSeconds(ba) - _ultimo_radio) < 10.0) {
                            ini._radio_estado = _radio_estado_anterior;
                            ini._radio_calidad = 0;
                        } else {
                            ini._radio_estado = 0;
                            ini._radio_calidad = 0;
                        }
                    } else {
                        ini._radio_calidad = 100;
                        ini._radio_estado = 1;
                    }
                    // Se queda con el mayor número de satélites informado
                    satelliteCount = s.toInt(ba, campos.Get(14));
                    // Example: fields 14 to 16 of 12, 15 and 9 leave satelliteCount at 15.
                    if (s.toInt(ba, campos.Get(15)) > satelliteCount) {
                        satelliteCount = s.toInt(ba, campos.Get(15));
                    }
                    if (s.toInt(ba, campos.Get(16)) > satelliteCount) {
                        satelliteCount = s.toInt(ba, campos.Get(16));
                    }
                    // A zero latitude or longitude marks the record unusable, but the relative
                    // values below are still computed.
                    if (latitud == 0.0 || longitud == 0.0) {
                        ini._posicion_concor = -50;
                    }
                    // Stored relative to the settings origin. With a zero origin these are the
                    // absolute degrees and the corrected height.
                    baseLatitude = latitud - ini.originLatitude;
                    baseLongitude = longitud - ini.originLongitude;
                    altitude = altura_antena - ini.originAltitude;
                    // When reached through _extraer_modelo1, which sets the status to 1 first, a
                    // -50 here can only come from this call.
                    if (ini._posicion_concor != -50) {
                        ini._posicion_concor = 0;
                    }
                    return "";
                }
            }
            // Rejected records still refresh the fix time, so the link is not reported as lost,
            // but the status goes to -50.
            ini.lastFixTime = rutinas.getNowSeconds(ba);
            ini._posicion_concor = -50;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Queries the radio modem, shows its type, protocol and channel (or frequency for SATEL
     * radios) in the dialog and applies the values chosen by the user until the dialog is
     * cancelled or the radio cannot be read.
     */
    public static String _canal_radiom_a20(BA ba, clsdialog dialog) throws Exception {
        // Each pass queries the radio again after applying the choice, so the next dialog shows
        // what the board now reports. A dialog result of 99 would also end the loop.
        new List();
        int result = 0;
        while (result != 99) {
            dialog._updateprogresstext("Consultando RadioModem...");
            String radioInfo = _tipo_radio_a20(ba, dialog);
            // An empty result means the board did not answer the type query within its 10 seconds,
            // or an error occurred there.
            if (radioInfo.equals("")) {
                Common.Msgbox("Imposible consultar Radio", "Error1:", ba);
                break;
            }
            // radio type, protocol and channel/frequency
            List list = s.splitToList(ba, radioInfo, s._separator);
            // The reply is type, protocol and channel joined by _separator; more than three parts
            // is rejected.
            if (list.getSize() > 3) {
                Common.Msgbox("Imposible consultar Radio", "Error2:", ba);
                break;
            }
            String radioType = BA.ObjectToString(list.Get(0));
            String protocol = BA.ObjectToString(list.Get(1));
            // The channel piece is read as hex and, through parseHexByte, reduced to a signed byte
            // before it becomes text, so "0A" shows as 10.
            String channel = BA.NumberToString(parseHexByte(ba, BA.ObjectToString(list.Get(2))));
            dialog._settitle("Radio Modem");
            if (radioType.equals("00")) {
                dialog._addentry("Radio Tipo:  ", "PDL", 2);
            } else if (radioType.equals("02")) {
                dialog._addentry("Radio Tipo:  ", "PDL-RX0", 2);
            } else if (radioType.equals("07")) {
                dialog._addentry("Radio Tipo:  ", "ADL", 2);
            } else if (radioType.equals("20")) {
                dialog._addentry("Radio Tipo:  ", "SATEL", 2);
            } else {
                dialog._addentry("Radio Tipo:  ", "Desconocida", 2);
            }
            // Type "20" is the only one handled by frequency; every other code, known or not, gets
            // protocol and channel lists. In that branch only the first character of the protocol
            // piece is read, so "12" gives 1 + 1 = 2, the second entry.
            if (radioType.equals("20")) {
                // SATEL radios are set by frequency instead of channel
                dialog.addChoice((int) (Double.parseDouble(s.leftText(ba, protocol, 1L)) + 1.0), "Protocolo:",
                        "3AS,4FSK,GMSK,TrimTalk", false, 0);
                dialog._formatnumberedit(Double.parseDouble(channel), "Frecuencia:", 0.0, 99999.0, 4);
            } else {
                // Choice positions are 1-based, so the 0-based protocol and channel codes get +1.
                dialog.addChoice((int) (Double.parseDouble(protocol) + 1.0), "Protocolo:",
                        "Transp EOT timeout,Transp EOT char,packet,Auto-repeater,Fast Asynchronous,TrimTalk,Trim Talk",
                        false, 0);
                dialog.addChoice((int) (Double.parseDouble(channel) + 1.0), "Canal:",
                        "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15", false, 0);
            }
            // 0 means the dialog was cancelled; any other result applies the entries.
            result = dialog._dialog_layout();
            if (result == 0) {
                break;
            }
            dialog._updateprogresstext("Configurando RadioModem...");
            // Control codes come back 1-based, so 1 is subtracted to get the 0-based code.
            String protocolIndex = BA.NumberToString(dialog._controlcodes[2] - 1);
            if (radioType.equals("20")) {
                String frequency = dialog._optionvalues[3];
                // Frequency radios take protocol and frequency in one frame, and continue skips
                // the channel frame below.
                _set_frecuencia_a20(ba, (int) Double.parseDouble(protocolIndex), (int) Double.parseDouble(frequency),
                        dialog);
                continue;
            }
            // Channel radios get only the channel; the chosen protocol is not sent in this branch.
            _set_canal_a20(ba, (int) Double.parseDouble(BA.NumberToString(dialog._controlcodes[3] - 1)), dialog);
        }
        return "";
    }

    /** Configures the base with the routine that matches the GPS model set in the ini settings. */
    public static boolean _cfgbas1_by_model(BA ba, clsdialog dialog) throws Exception {
        // Any model other than 1 or 2 returns false without talking to the device.
        boolean configured;
        if (ini._com_rover.mModelo == 1) {
            configured = _cfgbas1_novatel(ba, dialog);
        } else {
            if (ini._com_rover.mModelo == 2) {
                configured = gpsgintec._cfgbas1(ba, dialog);
            } else {
                configured = false;
            }
        }
        return configured;
    }


    /**
     * Prepares base mode: clears any fixed position, asks for antenna and elevation settings and,
     * only when the dialog is accepted, sends the elevation mask, turns NTRIP reception off,
     * resets the link and sets the board autonomous. Returns true only in that accepted case; a
     * cancel sends nothing more.
     */
    public static boolean _cfgbas1_novatel(BA ba,topview.es.clsdialog _clsd) throws Exception{
 _clsd._showmessage("Configurando BASE...");
 mostCurrent.rutinas.flushInput(ba);
 // Sent before the dialog, so it goes out even when the dialog is later cancelled.
 mostCurrent.rutinas.sendCommand(ba,"fix none"+mostCurrent.appHelpers.lineEnd,(int) (1));
 
 _clsd._settitle("Tipo de Antena");
 // Choice 1 is Vertical and 2 Inclinada. The height correction in _procesa_posicion and
 // _parsesentence2 compares the stored value with 2, so it must stay 1-based.
 _clsd.addChoice(mostCurrent.gpsSettings._modo_medida_antena1,"Medición:","Vertical,Inclinada",false, 0);
 _clsd._formatnumberedit(mostCurrent.gpsSettings._altura_antena1,"Altura Antena ",(double) (0),(double) (100),(int) (3));
 _clsd._formatnumberedit(mostCurrent.gpsSettings._semidiametro_antena1,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
 _clsd._formatnumberedit(mostCurrent.gpsSettings._offset_antena1,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
 _clsd._formatnumberedit(mostCurrent.gpsSettings.minElevation,"Elevación mínima:",(double) (5),(double) (90),(int) (0));
 
boolean _retorno = false;
if (_clsd._dialog_layout()==0){
    _retorno = false;
} else {
    // Stored as the 1-based control code, which matches the ==2 slant test in the parsers.
    mostCurrent.gpsSettings._modo_medida_antena1 = _clsd._controlcodes[1];
    // Only numeric entries overwrite the stored settings
    if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsd._optionvalues[2])) {mostCurrent.gpsSettings._altura_antena1 = mostCurrent.appHelpers.toDouble(ba,_clsd._optionvalues[2]);}
    if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsd._optionvalues[3])) {mostCurrent.gpsSettings._semidiametro_antena1 = mostCurrent.appHelpers.toDouble(ba,_clsd._optionvalues[3]);}
    if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsd._optionvalues[4])) {mostCurrent.gpsSettings._offset_antena1 = mostCurrent.appHelpers.toDouble(ba,_clsd._optionvalues[4]);}
    if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsd._optionvalues[5])) {mostCurrent.gpsSettings.minElevation = mostCurrent.appHelpers.toDouble(ba,_clsd._optionvalues[5]);}
  
// The mask is sent with no decimals, and a one-second wait follows before the board frames.
mostCurrent.rutinas.sendCommand(ba,"ECUTOFF "+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.minElevation,(int) (0),(int) (10))+mostCurrent.appHelpers.lineEnd,(int) (1)); 
mostCurrent.rutinas.waitMillis2(ba,(long) (1000));
_ntrip_off(ba, _clsd);
_reset_link(ba);
_set_autonomo_a20(ba);
_retorno = true;
}
    return _retorno;
    }


    // Dispatches the base configuration by receiver mode: 1 = Novatel, 2 = Gintec.
    public static String configureReceiver(BA ba, clsdialog _clsd) throws Exception {
        // Model 1 returns an empty string after configuring, model 2 returns gpsgintec's result,
        // and other models do nothing.
        if (mostCurrent.gpsSettings._com_rover.mModelo == 1)
            _cfgbas2_novatel(ba, _clsd);
        else if (mostCurrent.gpsSettings._com_rover.mModelo == 2)
            return mostCurrent._gpsgintec.configurarBaseGps(ba, _clsd);
        return "";
    }

    /**
     * Fixes the stored latitude, longitude and antenna-corrected height as the base position, then
     * asks for link, correction format and baud rate. It sets the interface mode for that format,
     * runs the board frames for the chosen link and finishes with _conectar_modelo1, which
     * restarts position logging.
     */
    public static String _cfgbas2_novatel(BA ba, clsdialog dialog) throws Exception {
        dialog._updateprogresstext("Estableciendo Parámetros...");
        String latText = s.formatNumber(ba, ini.latitude, 12, 25);
        String lonText = s.formatNumber(ba, ini.longitude, 12, 25);
        // The fixed height adds the antenna height and offset to the stored altitude: for example,
        // 100.0 + 1.5 + 0.05 is sent as 101.550.
        double altitude = ini.altitude;
        double totalHeight = altitude + ini._altura_antena1;
        String altText = s.formatNumber(ba, totalHeight + ini._offset_antena1, 3, 15);
        String fixCommand = "fix position " + latText + " " + lonText + " " + altText + s.lineEnd;
        // The loop below has no timeout; it keeps reading until the reply holds OK, COM or -54, so
        // a silent receiver keeps this method waiting.
        String reply = rutinas.sendCommand(ba, fixCommand, 0);

        // Keep reading the receiver until it answers the command
        while (true) {
            if (s.indexOfOneBased(ba, reply, "OK") > 0) {
                break;
            }
            if (s.indexOfOneBased(ba, reply, "COM") > 0) {
                break;
            }
            if (s.indexOfOneBased(ba, reply, "-54") > 0) {
                break;
            }
            reply = rutinas.sendCommand(ba, "", 1);
        }

        // Only an ERROR text counts as failure; a -54 or COM reply is treated as success.
        if (s.indexOfOneBased(ba, reply, "ERROR") > 0) {
            Common.Msgbox("¡Imposible Imponer Coord.WGS84!", "", ba);
        } else {
            dialog._updateprogresstext("Lat.Lon.Alt.WGS84 Impuestas...");
        }

        dialog._settitle("Formato RTK para RadioModem");
        dialog.addChoice(_enlace_rtk_base, "Enlace:", "Radio Interna,Radio Externa", false, 0);
        // Stored formats are 0-based and choices 1-based, hence the +1 here and the -1 when
        // reading back.
        dialog.addChoice(ini.correctionFormat + 1, "Fomato:", "RTCM 2.3,RTCM 3.0,CMR,CMR+", false, 0);
        // Baudios is kept as the 1-based index into the rate list, not as the rate itself.
        dialog.addChoice(ini._com_rover.Baudios, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);

        if (dialog._dialog_layout() == 0) {
            rutinas.playSoundIfDue(ba);
            dialog._showmessage("Operación Abortada...!");
        } else {
            _enlace_rtk_base = dialog._controlcodes[1];
            ini.correctionFormat = dialog._controlcodes[2] - 1;
            ini._com_rover.Baudios = dialog._controlcodes[3];
            // The chosen baud item's text, such as "38400", is used both in the com2 text command
            // and, parsed to an int, for _set_com2_a20.
            String portText = dialog._controlnames[3];

            dialog._updateprogresstext("Imponiendo Coordenadas...");

            dialog._updateprogresstext("Estableciendo Link...");
            // Formats 0 and 1 have their own interface modes; any format of 2 or more uses the cmr
            // mode.
            if (ini.correctionFormat == 0) {
                rutinas.sendCommand(ba, "interfacemode com2 novatel rtcm" + s.lineEnd, 1);
            } else {
                if (ini.correctionFormat == 1) {
                    rutinas.sendCommand(ba, "interfacemode com2 novatel RTCMV3" + s.lineEnd, 1);
                } else {
                    if (ini.correctionFormat >= 2) {
                        rutinas.sendCommand(ba, "interfacemode com2 novatel cmr" + s.lineEnd, 1);
                    } else {
                        if (ini.correctionFormat == 4) {
                            rutinas.sendCommand(ba, "interfacemode com2 novatel RTCA" + s.lineEnd, 1);
                        }
                    }
                }
            }

            // Link 1 (internal radio) records link option 6, fixes COM2 at 38400, closes GPRS,
            // opens the radio, sends the base frame and links with type 0. Baudios stays as chosen
            // in the dialog.
            if (_enlace_rtk_base == 1) {
                ini.baseLinkOption = 6;
                rutinas.sendCommand(ba, "com com2 38400" + s.lineEnd, 1);
                _conectar_a20(ba, dialog);
                _close_gprs_a20(ba, dialog);
                _open_radio_a20(ba, dialog);
                int formatCode = ini.correctionFormat;
                double lat = ini.latitude;
                double lon = ini.longitude;
                _set_base_a20(ba, formatCode, 1, lat, lon, ini.altitude, dialog);
                int linkFormat = ini.correctionFormat;
                _link_base_a20(ba, 0, linkFormat, (int) ini.linkChannel, dialog);
            } else if (_enlace_rtk_base == 2) {
                rutinas.sendCommand(ba, "com com2 " + portText + s.lineEnd, 1);
                _conectar_a20(ba, dialog);
                _close_gprs_a20(ba, dialog);
                _close_radio_a20(ba, dialog);
                _set_com2_a20(ba, (int) Double.parseDouble(portText), dialog);
                int formatCode = ini.correctionFormat;
                double lat = ini.latitude;
                double lon = ini.longitude;
                _set_base_a20(ba, formatCode, 1, lat, lon, ini.altitude, dialog);
                int linkFormat = ini.correctionFormat;
                _link_base_a20(ba, 3, linkFormat, (int) ini.linkChannel, dialog);
            }

            // Runs whatever happened in the steps above, since none of their return values is
            // checked.
            _conectar_modelo1(ba, dialog);
            Common.Msgbox("Sensor en MODO BASE. Para desactivar este Modo debes usar el Panel y cancelar el MODO BASE", "", ba);
            dialog._updateprogresstext("");
        }

        return "";
    }

    public static String configureByType(BA ba, clsdialog dialog) throws Exception {
        // Model 1 returns an empty string after configuring, model 2 returns gpsgintec's result,
        // and other models do nothing.
        if (ini._com_rover.mModelo == 1) {
            _cfgrover_novatel(ba, dialog);
        } else {
            if (ini._com_rover.mModelo == 2) {
                return gpsgintec.configureRoverGps(ba, dialog);
            }
        }
        return "";
    }

/**
 * Puts the receiver into rover mode: a fixed series of text commands, NTRIP reception off, then a
 * dialog for antenna, mask, rate, link, format and baud. Format and link commands follow, between
 * two saveconfig commands.
 */
public static String _cfgrover_novatel(anywheresoftware.b4a.BA ba, topview.es.clsdialog _dialog) throws Exception{
String _port = "";
_dialog._updateprogresstext("Configurando ROVER...");
mostCurrent._sender.sendCommand(ba,"fix none"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"nmeatalker auto"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"RTKQUALITYLEVEL NORMAL"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"ionocondition quiet"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"dynamics foot"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"rtkdynamics dynamic"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"rtknetwork AUTO"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"psrdiffsource auto any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"rtksource auto any"+mostCurrent._apphelpers.lineEnd,(int)(1));
_ntrip_off(ba,_dialog);
_dialog._settitle("Tipo de Antena");
_dialog.addChoice(mostCurrent._settings._modo_medida_antena2,"Medici\u00f3n:","Vertical,Inclinada",false,(int) (0));
_dialog._formatnumberedit(mostCurrent._settings._altura_antena2,"Altura Antena ",(double) (0),(double) (100),(int) (3));
_dialog._formatnumberedit(mostCurrent._settings._semidiametro_antena2,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
_dialog._formatnumberedit(mostCurrent._settings._offset_antena2,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
_dialog._formatnumberedit(mostCurrent._settings.minElevation,"Elevaci\u00f3n m\u00ednima:",(double) (5),(double) (90),(int) (0));
// _pos_lista turns the stored rate into its 1-based place in the list; for example, 5 Hz is item
// 3.
_dialog.addChoice(mostCurrent._sender._pos_lista(ba,BA.NumberToString(mostCurrent._settings.correctionRate),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
_dialog.addChoice((int) (mostCurrent._settings._enlace_rtk+1),"Enlace:","Radio Interna,GPRS Interno,PDA Net,Radio Externa",false,(int) (0));
_dialog.addChoice((int) (mostCurrent._settings.correctionFormat+1),"Fomato:","RTCM 2.3,RTCM 3.0,CMR,CMR+",false,(int) (0));
_dialog.addChoice(mostCurrent._settings._com_rover.Baudios,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
// 0 cancels and sends nothing more. 1 stores the entries. Any other result keeps the stored
// settings and goes on with them.
int _result = _dialog._dialog_layout();
if (_result==0) { 
mostCurrent._sender.playSoundIfDue(ba);
_dialog._showmessage("Operaci\u00f3n Abortada...!");
 }else { 
if (_result==1) { 
if (Common.IsNumber(BA.NumberToString(_dialog._controlcodes[(int) (1)]))==Common.True) { 
mostCurrent._settings._modo_medida_antena2 = (int) (mostCurrent._apphelpers.toDouble(ba,BA.NumberToString(_dialog._controlcodes[(int) (1)])));
 };
if (Common.IsNumber(_dialog._optionvalues[(int) (2)])==Common.True) { 
mostCurrent._settings._altura_antena2 = mostCurrent._apphelpers.toDouble(ba,_dialog._optionvalues[(int) (2)]);
 };
if (Common.IsNumber(_dialog._optionvalues[(int) (3)])==Common.True) { 
mostCurrent._settings._semidiametro_antena2 = mostCurrent._apphelpers.toDouble(ba,_dialog._optionvalues[(int) (3)]);
 };
if (Common.IsNumber(_dialog._optionvalues[(int) (4)])==Common.True) { 
mostCurrent._settings._offset_antena2 = mostCurrent._apphelpers.toDouble(ba,_dialog._optionvalues[(int) (4)]);
 };
if (Common.IsNumber(_dialog._optionvalues[(int) (5)])==Common.True) { 
mostCurrent._settings.minElevation = mostCurrent._apphelpers.toDouble(ba,_dialog._optionvalues[(int) (5)]);
 };
// The rate comes from the chosen item's text, so choosing 10 stores 10, and _ptorover_novatel
// later logs BESTPOSA every 0.1 s.
mostCurrent._settings.correctionRate = (int) (Double.parseDouble(_dialog._controlnames[(int) (6)]));
// 0-based link: 0 internal radio, 1 internal GPRS, 2 PDA network, 3 external radio, matching the
// branches below.
mostCurrent._settings._enlace_rtk = (int) (_dialog._controlcodes[(int) (7)]-1);
mostCurrent._settings.correctionFormat = (int) (_dialog._controlcodes[(int) (8)]-1);
mostCurrent._settings._com_rover.Baudios = _dialog._controlcodes[(int) (9)];
_port = _dialog._controlnames[(int) (9)];
 }else {
_port = "";
 };
_dialog._updateprogresstext("Estableciendo Link...");
mostCurrent._sender.sendCommand(ba,"saveconfig"+mostCurrent._apphelpers.lineEnd,(int)(1));
// Each format sets both correction sources and the COM2 interface mode; formats 2 and 3 send the
// same cmr commands.
if (mostCurrent._settings.correctionFormat==0) { 
mostCurrent._sender.sendCommand(ba,"rtksource rtcm any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"psrdiffsource rtcm any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"interfacemode com2 rtcm novatel"+mostCurrent._apphelpers.lineEnd,(int)(1));
 }else if(mostCurrent._settings.correctionFormat==1) { 
mostCurrent._sender.sendCommand(ba,"rtksource RTCMV3 any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"psrdiffsource RTCMV3 any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"interfacemode com2 RTCMV3 novatel"+mostCurrent._apphelpers.lineEnd,(int)(1));
 }else if(mostCurrent._settings.correctionFormat==2) { 
mostCurrent._sender.sendCommand(ba,"rtksource cmr any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"psrdiffsource cmr any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"interfacemode com2 cmr novatel"+mostCurrent._apphelpers.lineEnd,(int)(1));
 }else if(mostCurrent._settings.correctionFormat==3) { 
mostCurrent._sender.sendCommand(ba,"rtksource cmr any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"psrdiffsource cmr any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"interfacemode com2 cmr novatel"+mostCurrent._apphelpers.lineEnd,(int)(1));
 }else if(mostCurrent._settings.correctionFormat==4) { 
mostCurrent._sender.sendCommand(ba,"rtksource RTCA any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"psrdiffsource RTCA any"+mostCurrent._apphelpers.lineEnd,(int)(1));
mostCurrent._sender.sendCommand(ba,"interfacemode com2 RTCA novatel"+mostCurrent._apphelpers.lineEnd,(int)(1));
 };
if (mostCurrent._settings._enlace_rtk==0) { 
// 6 is the 1-based position of 38400 in the baud rate list
mostCurrent._settings._com_rover.Baudios = (int) (6);
mostCurrent._sender.sendCommand(ba,"com com2 38400"+mostCurrent._apphelpers.lineEnd,(int)(1));
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_open_radio_a20(ba,_dialog);
_set_rover_a20(ba,mostCurrent._settings.correctionFormat,_dialog);
_link_rover_a20(ba,mostCurrent._settings._enlace_rtk,mostCurrent._settings.correctionFormat,(int) (mostCurrent._settings.minElevation),_dialog);
 }else if(mostCurrent._settings._enlace_rtk==1) { 
// Internal GPRS: closes the radio, opens GPRS and runs the board-side NTRIP setup in
// _conexion_ntrip_a20.
_conectar_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_open_gprs_a20(ba,_dialog);
_conexion_ntrip_a20(ba,_dialog);
 }else if(mostCurrent._settings._enlace_rtk==2) { 
// PDA network: both board links are closed, and corrections come through the phone socket that
// _conexion_ntrip_movil_a20 sets up.
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_conexion_ntrip_movil_a20(ba,_dialog);
 }else if(mostCurrent._settings._enlace_rtk==3) { 
// External radio: COM2 is set to the chosen rate, then rover mode and the link follow as on the
// internal radio path.
mostCurrent._sender.sendCommand(ba,"com com2 "+_port+mostCurrent._apphelpers.lineEnd,(int)(1));
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_set_com2_a20(ba,(int) (Double.parseDouble(_port)),_dialog);
_set_rover_a20(ba,mostCurrent._settings.correctionFormat,_dialog);
_link_rover_a20(ba,mostCurrent._settings._enlace_rtk,mostCurrent._settings.correctionFormat,(int) (mostCurrent._settings.minElevation),_dialog);
 };
mostCurrent._sender.sendCommand(ba,"saveconfig"+mostCurrent._apphelpers.lineEnd,(int)(1));
_dialog._updateprogresstext("");
 };
return "";
}

	public static String blankText(BA ba, clsdialog dialog) throws Exception {
		return "";
	}

	/**
	 * Turns the board's internal GPRS off with a fixed frame and waits up to 10 seconds for
	 * \18\E7. Returns false when no reply arrives, or on an exception, which is stored as the last
	 * exception without a message.
	 */
	public static boolean _close_gprs_a20(BA ba, clsdialog dialog) throws Exception {
		String strResponse = "";
		int lastResult = 0;
		boolean processed = true;
		double tTime = rutinas.getNowSeconds(ba);
		try {
			// A fixed frame whose last byte is already its checksum: 5E xor 18 xor E7 xor 01 xor
			// 00 = A0.
			byte[] cmd = _conv_txthex_a_dec(ba, "\\5E\\18\\E7\\01\\00\\A0");
			// Resend until acknowledged, aborted (27) or 10 seconds have passed
			while (true) {
				if (s.indexOfOneBased(ba, strResponse, "\\18\\E7") > 0 || lastResult == 27) break;
				if (Common.Abs(rutinas.getNowSeconds(ba) - tTime) <= 10.0) {
					lastResult = rutinas.readStatus(ba);
					strResponse = _inoutbytes_a20(ba, cmd, 1);
					dialog._updateprogresstext("Cerrando GPRS Interno...");
				} else {
					break;
				}
			}
			if (s.indexOfOneBased(ba, strResponse, "\\18\\E7") <= 0) {
				Common.Msgbox("Ha sido Imposible DesActivar GPRS", "Error:", ba);
				processed = false;
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			processed = false;
		}
		return processed;
	}

	/**
	 * Turns the internal radio off in the same way, waiting for \19\E6.
	 */
	public static boolean _close_radio_a20(BA ba, clsdialog dialog) throws Exception {
		String strResponse = "";
		int lastResult = 0;
		boolean processed = true;
		double tTime = rutinas.getNowSeconds(ba);
		try {
			// Checksum check: 5E xor 19 xor E6 xor 01 xor 00 = A0, the frame's last byte.
			byte[] cmd = _conv_txthex_a_dec(ba, "\\5E\\19\\E6\\01\\00\\A0");
			// Resend until acknowledged, aborted (27) or 10 seconds have passed
			while (true) {
				if (s.indexOfOneBased(ba, strResponse, "\\19\\E6") > 0 || lastResult == 27) break;
				if (Common.Abs(rutinas.getNowSeconds(ba) - tTime) <= 10.0) {
					lastResult = rutinas.readStatus(ba);
					strResponse = _inoutbytes_a20(ba, cmd, 1);
					dialog._updateprogresstext("Cerrando Radio Interna...");
				} else {
					break;
				}
			}
			if (s.indexOfOneBased(ba, strResponse, "\\19\\E6") <= 0) {
				Common.Msgbox("Ha sido Imposible DesActivar RadioModem", "Error:", ba);
				processed = false;
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			processed = false;
		}
		return processed;
	}

	/**
	 * Returns false for any model other than 1 or 2.
	 */
	public static boolean conectarModelo(BA ba, clsdialog dialog) throws Exception {
		if (ini._com_rover.mModelo == 1) {
			return _conectar_modelo1(ba, dialog);
		}
		if (ini._com_rover.mModelo == 2) {
			return gpsgintec.connect(ba, dialog);
		}
		return false;
	}

	/**
	 * Opens the binary link to the board: stops text logging on the current port, then polls with
	 * a fixed frame for up to 5 seconds. Returns true only if the reply holds \06\F9; connected is
	 * never set, so it only supplies the false case.
	 */
	public static boolean _conectar_a20(BA ba, clsdialog dialog) throws Exception {
		String strResponse = "";
		int lastResult = 0;
		boolean connected = false;
		String port = _puerto_actual;
		rutinas.sendCommand(ba, "UNLOGALL " + port + s.lineEnd, 1);
		double tTime = rutinas.getNowSeconds(ba);
		// Resend until acknowledged, aborted (27) or 5 seconds have passed
		while (true) {
			if (s.indexOfOneBased(ba, strResponse, "\\5E\\06\\F9") > 0 || lastResult == 27) break;
			if (Common.Abs(rutinas.getNowSeconds(ba) - tTime) <= 5.0) {
				lastResult = rutinas.readStatus(ba);
				// The frame's last byte is its checksum: 5E xor 06 xor F9 xor 00 = A1.
				strResponse = _inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\06\\F9\\00\\A1"), 1);
				dialog._updateprogresstext("Conectado con Placa FOIF...");
			} else {
				break;
			}
		}
		return s.indexOfOneBased(ba, strResponse, "\\06\\F9") > 0 ? true : connected;
	}

	/**
	 * Starts BESTPOS logging once a second and waits up to 5 seconds for a reply containing
	 * BESTPOS, taking the port name from it. On failure it resets the link twice when the RTK link
	 * is 2 and tries the binary link; if that answers, it sets autonomous mode and resets the
	 * master board. In that branch it still shows an error and returns false.
	 */
	public static boolean _conectar_modelo1(BA ba, clsdialog dialog) throws Exception {
		boolean connected = false;
		String strResponse = "";
		new List();
		dialog._updateprogresstext("Conectando...");
		String port = _puerto_actual;
		rutinas.sendCommand(ba, "UNLOGALL " + port + s.lineEnd, 1);
		// UNLOGALL is sent both for the stored port and with no port, before the new log request.
		rutinas.sendCommand(ba, "UNLOGALL " + s.lineEnd, 1);
		rutinas.sendCommand(ba, "LOG BESTPOS ONTIME 1" + s.lineEnd, 1);
		double tTime = rutinas.getNowSeconds(ba);
		// Wait up to 5 seconds for a BESTPOS reply; its second field is the current port
		while (true) {
			if (Common.Abs(rutinas.getNowSeconds(ba) - tTime) > 5.0) {
				break;
			}
			strResponse = rutinas.sendCommand(ba, "", 1);
			if (s.indexOfOneBased(ba, strResponse, "BESTPOS") > 0) {
				connected = true;
				// Field 1 of the comma split is kept as the port for later UNLOGALL commands.
				_puerto_actual = BA.ObjectToString(s.splitToList(ba, strResponse, ",").Get(1));
				break;
			}
			dialog._updateprogresstext("Conectando..." + strResponse);
		}
		if (connected) {
			dialog._showmessage("Conexión Correcta");
		} else {
			if (ini._enlace_rtk == 2) {
				_reset_link(ba);
				_reset_link(ba);
			}
			if (_conectar_a20(ba, dialog)) {
				_set_autonomo_a20(ba);
				_reset_master_a20(ba);
			}
			dialog._updateprogresstext("");
			connected = false;
			Common.Msgbox("¡Ha sido imposible Comunicar!", "Error:", ba);
		}
		dialog._updateprogresstext("");
		return connected;
	}

    /**
     * Sets up NTRIP corrections through the board's own GPRS: operator choice, NTRIP off, TCP/UDP
     * mode 2, GPRS user, password and APN, then a source-table request. The user picks a
     * mountpoint in a dialog; its format decides the correction commands, and then the caster
     * settings, rover mode and rover link are sent. The GPRS step results are not checked, so a
     * failing step shows its message box and the flow goes on.
     */
    public static String _conexion_ntrip_a20(BA ba, clsdialog _diag) throws Exception {
        int i = 0;
        int opInt = 0;
        String lista = "";
        List listaNtrip = new List();
        List campos = new List();

        campos = new List();

        rgps._selecc_operadora_y_ntrip(ba, _diag);

        _ntrip_off(ba, _diag);
        _agprs_tcpudp(ba, 2, _diag);
        _agprs_userpass(ba, mostCurrent.settings._user_gprs, mostCurrent.settings._pwd_gprs, _diag);
        _agprs_apn(ba, mostCurrent.settings._serv_gprs, _diag);

        listaNtrip = _ntrip_getsource(ba,
                mostCurrent.settings._direcc_ip,
                (int) Double.parseDouble(mostCurrent.settings._puerto_ip),
                mostCurrent.settings._usuario_ip,
                mostCurrent.settings._clave_ip, _diag);

        // Builds the comma-separated list for the dialog from field 2 of each STR record. Commas
        // inside a name become spaces, so each record stays one item.
        if (listaNtrip.getSize() > 0) {
            campos = mostCurrent.appHelpers.splitToList(ba, BA.ObjectToString(listaNtrip.Get(0)), ";");
            lista = mostCurrent.appHelpers.replaceText(ba,
                    campos.Get(2), ",", " ");
            for (i = 1; i <= listaNtrip.getSize() - 1; i += 1
            ) {
                campos = mostCurrent.appHelpers.splitToList(ba, BA.ObjectToString(listaNtrip.Get(i)), ";");
                lista = lista + "," + mostCurrent.appHelpers.replaceText(ba,
                        campos.Get(2), ",", " ");
            }
        }

        // The stored source index is 1-based. An out-of-range value falls back to 0, which the
        // loop then treats as the first source. With an empty table, any positive index is
        // reset here.
        if (mostCurrent.settings._fuente_ntrip > listaNtrip.getSize()) {
            mostCurrent.settings._fuente_ntrip = 0;
        }
        // With no records, the else branch only plays a sound and shows a message; nothing is sent
        // to the receiver.
        if (listaNtrip.getSize() >= 1) {
            int listIndex = mostCurrent.settings._fuente_ntrip;
            if (listIndex > listaNtrip.getSize()) {
                listIndex = 1;
            }
            opInt = 0;
            // Show the selected source until the user accepts one
            while (opInt != 1) {
                // A stored index of 0, meaning no earlier choice, starts at the first record.
                if (listIndex <= 0) {
                    listIndex = 1;
                }
                // The list is 0-based while the index is 1-based, hence listIndex - 1.
                campos = mostCurrent.appHelpers.splitToList(ba, BA.ObjectToString(listaNtrip.Get(listIndex - 1)), ";");

                _diag._settitle("Elija Fuente:     " + BA.NumberToString(listIndex) + " de " +
                        mostCurrent.appHelpers.toText(ba, listaNtrip.getSize()));
                _diag.addChoice(listIndex, "Lista:", lista, true, 0);
                _diag._addentry("Mount: ", BA.ObjectToString(campos.Get(1)), 112);
                _diag._addentry("Formato: ", BA.ObjectToString(campos.Get(3)), 150);
                _diag._addentry("", BA.ObjectToString(campos.Get(4)), 150);

                // Fields follow the NTRIP source-table STR layout: 1 mountpoint, 3 format, 4
                // format details, 5 carrier (0 none, 1 L1, otherwise L1 and L2), 6 navigation
                // system, 9 and 10 latitude and longitude, 12 solution (0 single base, 1 network).
                if (campos.Get(5).equals("0")) {
                    _diag._addentry("Señales:", "---------", 0);
                } else if (campos.Get(5).equals("1")) {
                    _diag._addentry("Señales:", " L1", 0);
                } else {
                    _diag._addentry("Señales:", " L1 & L2", 0);
                }

                _diag._addentry("Constelación:", BA.ObjectToString(campos.Get(6)), 0);
                _diag._addentry("Lat:" + BA.ObjectToString(campos.Get(9)), " Lon:" + BA.ObjectToString(campos.Get(10)), 0);
                if (!campos.Get(12).equals("0")) {
                    if (campos.Get(12).equals("1")) {
                        _diag._addentry("Solution:", "Base Virtual", 110);
                    } else {
                        _diag._addentry("Solution:", BA.ObjectToString(campos.Get(12)), 110);
                    }
                } else {
                    _diag._addentry("Solution:", "Base Simple", 110);
                }

                _diag.setItemTexts("", 0, "Aceptar", 1, "", 0);
                opInt = _diag._dialog_layout();

                // -1 comes back when the list choice changes, and the dialog is rebuilt for the
                // new record. Only Aceptar (1) ends the loop and stores the index; any other
                // result shows the same record again.
                if (opInt == -1) {
                    listIndex = _diag._controlcodes[1];
                } else if (opInt == 1) {
                    mostCurrent.settings._fuente_ntrip = listIndex;
                }
            }

            // campos still holds the record shown last, which is the accepted one.
            mostCurrent.settings._mount_ip = BA.ObjectToString(campos.Get(1));
            mostCurrent.settings._sourceName = mostCurrent.settings._mount_ip;
            mostCurrent.settings.latitude = BA.ObjectToNumber(campos.Get(9));
            mostCurrent.settings.longitude = BA.ObjectToNumber(campos.Get(10));

            // Pick the correction format from the source's format field
            if (mostCurrent.appHelpers.indexOfOneBased(ba, BA.ObjectToString(campos.Get(3)), "cmr+") > 0) {
                // cmr+ is tested first, and rtcm3 or "rtcm 3" before plain rtcm, because the
                // shorter marker would also match those. For example, "rtcm 3.1" gives 1, "rtcm
                // 2.3" gives 0 and anything else gives 2.
                mostCurrent.settings.correctionFormat = 3;
            } else if (mostCurrent.appHelpers.indexOfOneBased(ba, BA.ObjectToString(campos.Get(3)), "rtcm3") > 0
                    || mostCurrent.appHelpers.indexOfOneBased(ba, BA.ObjectToString(campos.Get(3)), "rtcm 3") > 0) {
                mostCurrent.settings.correctionFormat = 1;
            } else if (mostCurrent.appHelpers.indexOfOneBased(ba, BA.ObjectToString(campos.Get(3)), "rtcm") > 0) {
                mostCurrent.settings.correctionFormat = 0;
            } else {
                mostCurrent.settings.correctionFormat = 2;
            }

            // Format 3 falls into the >= 2 branch, so it sends the same commands as format 2.
            if (mostCurrent.settings.correctionFormat == 0) {
                mostCurrent.routines.sendCommand(ba, "rtksource rtcm any" + mostCurrent.appHelpers.lineEnd, 1);
                mostCurrent.routines.sendCommand(ba, "psrdiffsource rtcm any" + mostCurrent.appHelpers.lineEnd, 1);
                mostCurrent.routines.sendCommand(ba, "interfacemode com2 rtcm novatel" + mostCurrent.appHelpers.lineEnd, 1);
            } else if (mostCurrent.settings.correctionFormat == 1) {
                mostCurrent.routines.sendCommand(ba, "rtksource RTCMV3 any" + mostCurrent.appHelpers.lineEnd, 1);
                mostCurrent.routines.sendCommand(ba, "psrdiffsource RTCMV3 any" + mostCurrent.appHelpers.lineEnd, 1);
                mostCurrent.routines.sendCommand(ba, "interfacemode com2 RTCMV3 novatel" + mostCurrent.appHelpers.lineEnd, 1);
            } else if (mostCurrent.settings.correctionFormat >= 2) {
                mostCurrent.routines.sendCommand(ba, "rtksource cmr any" + mostCurrent.appHelpers.lineEnd, 1);
                mostCurrent.routines.sendCommand(ba, "psrdiffsource cmr any" + mostCurrent.appHelpers.lineEnd, 1);
                mostCurrent.routines.sendCommand(ba, "interfacemode com2 cmr novatel" + mostCurrent.appHelpers.lineEnd, 1);
            } else if (mostCurrent.settings.correctionFormat == 4) {
            }

            // Sends the caster host, port, mountpoint and credentials to the board before rover
            // mode and the link are set.
            _ntrip_par(ba, mostCurrent.settings._direcc_ip,
                    (int) Double.parseDouble(mostCurrent.settings._puerto_ip),
                    mostCurrent.settings._mount_ip,
                    mostCurrent.settings._usuario_ip,
                    mostCurrent.settings._clave_ip, _diag);

            _set_rover_a20(ba, mostCurrent.settings.correctionFormat, _diag);
            _link_rover_a20(ba, mostCurrent.settings._enlace_rtk,
                    mostCurrent.settings.correctionFormat,
                    (int) mostCurrent.settings.linkChannel, _diag);
        } else {
            mostCurrent.routines.playSoundIfDue(ba);
            Common.Msgbox("Imposible leer lista...", "", ba);
        }

        return "";
    }

    /**
     * Gets corrections over the phone's own network. It checks connectivity, lets the user pick
     * operator and caster, reads the source table over a socket with HTTP basic authentication and
     * saves it to a .ln2 file named after the chosen network. After the user picks a mountpoint,
     * it opens it with a GGA line. An Unauthorized or ERROR reply stops the setup; otherwise
     * correction commands, logs, rover mode and the rover link are sent and the correction timer
     * flag is turned on. Every path returns an empty string.
     */
    public static String _conexion_ntrip_movil_a20(BA ba, clsdialog clsdialog1) throws Exception
    {    
        List listantrip = new List();
        listantrip.Initialize();
        String nombredeservicio = "";
        String listadenombres = "";
        List ls_item = new List();
        ls_item.Initialize();
    	
    	int button_press = 0;
    	double initTime_ntrip;
    	
        if (!mostCurrent.utils.isNetworkConnected2(ba))
        {
            Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
            return "";
        } 
        else
        {
            if (mostCurrent.coordinateTransform._selecc_operadora_y_ntrip(ba, clsdialog1))
            {
                // The board link is reset and any old socket stopped before the new connection.
                _reset_link(ba);
                mostCurrent.coordinateTransform._stop_socket(ba);
                clsdialog1._updateprogresstext("Realizando Conexión GPRS...");
                if (mostCurrent.coordinateTransform._start_socket(ba, 0))
                {
                	clsdialog1._updateprogresstext("Leyendo Lista NTRIP..."); 
                    // user:password in Base64, the HTTP basic scheme; it is reused for the
                    // mountpoint request later.
                    String credentials = mostCurrent.coordinateTransform.encodeBase64(ba, mostCurrent.gpsSettings._usuario_ip + ":" + mostCurrent.gpsSettings._clave_ip);
                    String msg = mostCurrent.coordinateTransform._inoutxt_socket(ba, ("GET / HTTP/1.0" + mostCurrent.appHelpers.lineEnd + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent.appHelpers.lineEnd + "Accept: */*" + mostCurrent.appHelpers.lineEnd + "Connection: close" + mostCurrent.appHelpers.lineEnd + "Authorization: Basic " + credentials + mostCurrent.appHelpers.lineEnd + mostCurrent.appHelpers.lineEnd), 0, 1.0);
                    
                    initTime_ntrip = mostCurrent.utils.getNowSeconds(ba);
                    
                    // Read the source table until its end marker or a 30 second timeout
                    while (mostCurrent.appHelpers.indexOfOneBased(ba, msg, "ENDSOURCETABLE") <= 0 && Common.Abs(mostCurrent.utils.getNowSeconds(ba) - initTime_ntrip) <= 30)
                    {
                        // Each read replaces msg, so a record is kept only when a single read
                        // returns text starting with STR;, and the end marker is only seen when it
                        // arrives within one read.
                        msg = mostCurrent.coordinateTransform._inoutxt_socket(ba, "", 1, 0.1);
                        if (!msg.equals(""))
                        {
                            clsdialog1._updateprogresstext("Leyendo: " + msg);
                        }
                        if (mostCurrent.appHelpers.indexOfOneBased(ba, msg, "STR;") == 1)
                        {
                            ls_item = mostCurrent.appHelpers.splitToList(ba, msg, ";");
                            listantrip.Add(msg);
                            clsdialog1._updateprogresstext(msg);
                        }
                    }
                    
                    clsdialog1._updateprogresstext("");                    
                    mostCurrent.coordinateTransform._stop_socket(ba);

                    if (listantrip.getSize() > 0)
                    {
                        int _trys = 0;
                        nombredeservicio = "";
                        for (_trys = 0; _trys <= listantrip.getSize() - 1; _trys++)
                        {
                            ls_item = mostCurrent.appHelpers.splitToList(ba, BA.ObjectToString(listantrip.Get(_trys)), ";");
                            listadenombres = listadenombres + mostCurrent.appHelpers.replaceText(ba, ls_item.Get(2), ",", " ") + ",";
                        }
                        // Drops the trailing comma: "A,B," becomes "A,B".
                        nombredeservicio = mostCurrent.appHelpers.leftText(ba, listadenombres, listadenombres.length() - 1);
                        new List();
                        List redes = mostCurrent.appHelpers.splitToList(ba, mostCurrent.coordinateTransform._lista_redes, ",");
                        // The network list index _i_networkntrip is 1-based, hence the -1; the
                        // file is written at the external storage root.
                        mostCurrent._gpsgeomax._lista_ntrip_grabar(ba, Common.File.getDirRootExternal() + "/" + BA.ObjectToString(redes.Get(mostCurrent.coordinateTransform._i_networkntrip - 1)) + ".ln2",
                                listantrip);
                    }
                    
                    // Same index rules as _conexion_ntrip_a20: a stored index past the end falls
                    // back to the first record.
                    if (mostCurrent.gpsSettings._fuente_ntrip > listantrip.getSize())
                    {
                        mostCurrent.gpsSettings._fuente_ntrip = 0;
                    }
                    
                    if (listantrip.getSize() >= 1)
                    {                        
                        int i_dex = mostCurrent.gpsSettings._fuente_ntrip;
                        if (i_dex > listantrip.getSize()) i_dex = 1;
                        
                        button_press = 0;
                        // Only Aceptar (1) ends this loop; -1 rebuilds the dialog for the newly
                        // selected record.
                        while (button_press != 1)
                        {
                            if (i_dex <= 0) i_dex = 1;
                            ls_item = mostCurrent.appHelpers.splitToList(ba, BA.ObjectToString(listantrip.Get(i_dex - 1)), ";");

                            clsdialog1._settitle("Elija Fuente:     " + BA.NumberToString(i_dex) + " de " + mostCurrent.appHelpers.toText(ba, listantrip.getSize()));
                            clsdialog1.addChoice(i_dex, "Lista:", nombredeservicio, true, 0);
                            clsdialog1._addentry("Mount: ", BA.ObjectToString(ls_item.Get(1)), 112);
                            clsdialog1._addentry("Formato: ", BA.ObjectToString(ls_item.Get(3)), 150);
                            clsdialog1._addentry("", BA.ObjectToString(ls_item.Get(4)), 150);
                                                        
                            if (ls_item.Get(5).equals("0")) {
                                clsdialog1._addentry("Señales:", "---------", 0);
                            } else if (ls_item.Get(5).equals("1")) {
                                clsdialog1._addentry("Señales:", " L1", 0);
                            } else {
                                clsdialog1._addentry("Señales:", " L1 & L2", 0);
                            }
                            
                            clsdialog1._addentry("Constelación:", BA.ObjectToString(ls_item.Get(6)), 0);
                            clsdialog1._addentry("Lat:" + BA.ObjectToString(ls_item.Get(9)), " Lon:" + BA.ObjectToString(ls_item.Get(10)), 0);
                           
                            if (ls_item.Get(12).equals("0")) {
                                clsdialog1._addentry("Solution:", "Base Simple", 110);
                            } else if (ls_item.Get(12).equals("1")) {
                                clsdialog1._addentry("Solution:", "Base Virtual", 110);
                            } else {
                                clsdialog1._addentry("Solution:", BA.ObjectToString(ls_item.Get(12)), 110);
                            }
                            
                            clsdialog1.setItemTexts("", 0, "Aceptar", 1, "", 0);
							button_press = clsdialog1._dialog_layout();
                            if (button_press == -1)
                            {
                                // The list selection changed: show the chosen source
                                i_dex = clsdialog1._controlcodes[1];
                            } else if (button_press == 1) {
                                mostCurrent.gpsSettings._fuente_ntrip = i_dex;
                            }
                        }
                        
                        mostCurrent.gpsSettings._mount_ip = BA.ObjectToString(ls_item.Get(1));
                        mostCurrent.gpsSettings._mount_ip_antenna = mostCurrent.gpsSettings._mount_ip;
                        mostCurrent.gpsSettings.latitude = BA.ObjectToNumber(ls_item.Get(9));
                        mostCurrent.gpsSettings.longitude = BA.ObjectToNumber(ls_item.Get(10));
                        // Same format detection order as _conexion_ntrip_a20: cmr+ first, then
                        // rtcm3 or "rtcm 3", then rtcm, else 2.
                        if (mostCurrent.appHelpers.indexOfOneBased(ba, BA.ObjectToString(ls_item.Get(3)), "cmr+") > 0)
                        {
                            mostCurrent.gpsSettings.correctionFormat = 3;
                        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, BA.ObjectToString(ls_item.Get(3)), "rtcm3") > 0) {
                            mostCurrent.gpsSettings.correctionFormat = 1;
                        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, BA.ObjectToString(ls_item.Get(3)), "rtcm 3") > 0) {
                            mostCurrent.gpsSettings.correctionFormat = 1;
                        } else if (mostCurrent.appHelpers.indexOfOneBased(ba, BA.ObjectToString(ls_item.Get(3)), "rtcm") > 0) {
                            mostCurrent.gpsSettings.correctionFormat = 0;
                        } else {
                            mostCurrent.gpsSettings.correctionFormat = 2;
                        }

                        initTime_ntrip = mostCurrent.utils.getNowSeconds(ba);
                        
                        // Retries opening the socket for up to 10 seconds; the request below is
                        // sent whether or not it opened.
                        while (!mostCurrent.coordinateTransform._start_socket(ba, 0) && Common.Abs(mostCurrent.utils.getNowSeconds(ba) - initTime_ntrip) <= 10)
                        {
                            clsdialog1._updateprogresstext(mostCurrent.gpsSettings._mount_ip + " Conectando...");
                        }

                        // Envio de comandos con datos de conexion a caster.
                        msg = "";
                        // The request line and headers follow NTRIP 1.0 over HTTP/1.0, each ended
                        // by lineEnd; the blank line further down closes the headers.
                        msg = msg.concat("GET /").concat(mostCurrent.gpsSettings._mount_ip).concat(" HTTP/1.0").concat(mostCurrent.appHelpers.lineEnd);
                        msg = msg.concat("User-Agent: NTRIP TopconNtrip/1.0.0").concat(mostCurrent.appHelpers.lineEnd);
                        
                        // Solo enviar mientras los datos esten cargados.
                        if (!mostCurrent.gpsSettings._usuario_ip.equals("") && !mostCurrent.gpsSettings._clave_ip.equals(""))
                        {
                            // The header is added only when both user and password are non-empty.
                            msg = msg.concat("Authorization: Basic " + credentials + mostCurrent.appHelpers.lineEnd);
                        }
                        msg = msg.concat("Accept: */*").concat(mostCurrent.appHelpers.lineEnd);
                        msg = msg.concat("Connection: close").concat(mostCurrent.appHelpers.lineEnd);

                        // POSICION APROXIMADA
                        msg = msg.concat(mostCurrent.appHelpers.lineEnd);
                        // _comando_gga goes after the headers as the approximate position line.
                        msg = msg.concat(_comando_gga).concat(mostCurrent.appHelpers.lineEnd);
                        
                        msg = mostCurrent.coordinateTransform._inoutxt_socket(ba, msg, 1, 1.0);
                        initTime_ntrip = mostCurrent.utils.getNowSeconds(ba);
                        
                        // Waits up to 5 seconds while the reply is 5 characters or fewer and holds
                        // neither ERROR nor Unauthorized.
                        while (mostCurrent.appHelpers.indexOfOneBased(ba, msg, "ERROR") <= 0 && mostCurrent.appHelpers.indexOfOneBased(ba, msg, "Unauthorized") <= 0 && mostCurrent.appHelpers.textLength(ba, msg) <= 5 && Common.Abs(mostCurrent.utils.getNowSeconds(ba) - initTime_ntrip) <= 5)
                        {
                            msg = mostCurrent.coordinateTransform._inoutxt_socket(ba, "", 1, 1.0);
                            clsdialog1._updateprogresstext("Esperando Respuesta... " + msg);
                        }
                        
                        // A refused connection is reported, the socket closed and the receiver
                        // setup below skipped.
                        if (mostCurrent.appHelpers.indexOfOneBased(ba, msg, "Unauthorized") > 0 || mostCurrent.appHelpers.indexOfOneBased(ba, msg, "ERROR") > 0) {
                            Common.Msgbox("¡CONEXION no Autorizada!" + mostCurrent.appHelpers.lineEnd + msg, "", ba);
                            mostCurrent.coordinateTransform._stop_socket(ba);
                            return "";
                        }
                        
                        // ***********************************************************************************
                        // ENLACE ROVER - GPS CORRECCIONES RTK
                        // ***********************************************************************************
                        if (mostCurrent.gpsSettings.correctionFormat == 0)
                        {
                            // Format 3 sends the same commands as format 2 through the >= 2
                            // branch.
                            mostCurrent.utils.sendCommand(ba, "rtksource rtcm any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils.sendCommand(ba, "psrdiffsource rtcm any" + mostCurrent.appHelpers.lineEnd, 1);                            
                            mostCurrent.utils.sendCommand(ba, "interfacemode com2 rtcm novatel" + mostCurrent.appHelpers.lineEnd, 1);
                        }
                        else if(mostCurrent.gpsSettings.correctionFormat == 1)
                        {
                            mostCurrent.utils.sendCommand(ba, "rtksource RTCMV3 any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils.sendCommand(ba, "psrdiffsource RTCMV3 any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils.sendCommand(ba, "interfacemode com2 RTCMV3 novatel" + mostCurrent.appHelpers.lineEnd, 1);
                        }
                        else if(mostCurrent.gpsSettings.correctionFormat >= 2)
                        {
                            mostCurrent.utils.sendCommand(ba, "rtksource cmr any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils.sendCommand(ba, "psrdiffsource cmr any" + mostCurrent.appHelpers.lineEnd, 1);
                            mostCurrent.utils.sendCommand(ba, "interfacemode com2 cmr novatel" + mostCurrent.appHelpers.lineEnd, 1);
                        }
                        else if(mostCurrent.gpsSettings.correctionFormat == 4)
                    	{
                        }
                    
                        // ENLACE ROVER - COORDENADAS ROVER A TRAVES DE RED
                        _set_rover_a20(ba, mostCurrent.gpsSettings.correctionFormat, clsdialog1);
                        // Logs requested at fixed periods in seconds: position every 0.2, GSV
                        // every 5, port statistics every 4, GGA every 3 and ZDA every 30. A
                        // one-second wait follows before the link frame.
                        mostCurrent.utils.sendCommand(ba, "LOG BESTPOSA ONTIME 0.2" + mostCurrent.appHelpers.lineEnd, 0);
                        mostCurrent.utils.sendCommand(ba, "LOG GPGSV ONTIME 5" + mostCurrent.appHelpers.lineEnd, 0);                       
                        mostCurrent.utils.sendCommand(ba, "LOG PORTSTATSA ONTIME 4" + mostCurrent.appHelpers.lineEnd, 0);
                        mostCurrent.utils.sendCommand(ba, "LOG GPGGARTK ONTIME 3" + mostCurrent.appHelpers.lineEnd, 0);                        
                        mostCurrent.utils.sendCommand(ba, "LOG GPZDA ONTIME 30" + mostCurrent.appHelpers.lineEnd, 0);
                        mostCurrent.utils.waitMillis2(ba, 1000L);
                        _link_rover_a20(ba, mostCurrent.gpsSettings._enlace_rtk, mostCurrent.gpsSettings.correctionFormat, 
                            (int) mostCurrent.gpsSettings.linkChannel, clsdialog1);
                    
                        clsdialog1._updateprogresstext("");
                        mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on = true;
                        
						return "";
                    }
                    else
                    {
                        mostCurrent.utils.showMessage(ba, "");
                        Common.Msgbox("Imposible leer lista...", "", ba);
                        return "";
                    }
                }
                else {

                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * Each list item is read as a number and cast to byte, so 200 becomes -56; the array has one
     * byte per item.
     */
    public static byte[] _conv_list_to_matriz(BA ba, List _recibido) throws Exception {
        byte[] _matrizdec = null;
        _matrizdec = new byte[_recibido.getSize()];
        final int limit2 = _recibido.getSize() - 1;
        for (int _i = 0; _i <= limit2; _i++) {
            _matrizdec[_i] = (byte) (BA.ObjectToNumber(_recibido.Get(_i)));
        }
        return _matrizdec;
    }

    /**
     * Turns the first _total bytes into text such as "\5E\06". Each byte's hex from s.toHex is
     * padded with "00" and cut to its last two characters. Errors show a message box and return an
     * empty string.
     */
    public static String _conv_matrizdec_a_txthex(BA ba, byte[] _matrizdec, int _total) throws Exception {
        String _numhex = "";
        String _txt = "";
        try {
            final int limit4 = _total - 1;
            for (int _i = 0; _i <= limit4; _i++) {
                _numhex = s.toHex(ba, _matrizdec[_i]);
                _txt = _txt + "\\" + s.rightText(ba, "00" + _numhex, 2L);
            }
        } catch (Exception e12) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e12);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
            _txt = "";
        }
        return _txt;
    }

    /**
     * Same as _conv_matrizdec_a_txthex for an int array: only the last two hex characters of each
     * value are kept, so if s.toHex gives "1A5" the piece is "\A5".
     */
    public static String _conv_matrizdec2_a_txthex(BA ba, int[] _matrizdec, int _total) throws Exception {
        String _numhex = "";
        String _txt = "";
        try {
            final int limit4 = _total - 1;
            for (int _i = 0; _i <= limit4; _i++) {
                _numhex = s.toHex(ba, _matrizdec[_i]);
                _txt = _txt + "\\" + s.rightText(ba, "00" + _numhex, 2L);
            }
        } catch (Exception e12) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e12);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
            _txt = "";
        }
        return _txt;
    }

    /**
     * Each hex string becomes one character, prefixed with a backslash: {"41","42"} gives "\A\B".
     */
    public static String _conv_matrizhex_a_txt(BA ba, String[] _matrizhex) throws Exception {
        String _txt = "";
        try {
            final int limit3 = _matrizhex.length - 1;
            for (int _i = 0; _i <= limit3; _i++) {
                _txt = _txt + "\\" + BA.ObjectToString(Common.Chr(parseHexByte(ba, _matrizhex[_i])));
            }
        } catch (Exception e9) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e9);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
            _txt = "";
        }
        return _txt;
    }

    /**
     * Inverse of _conv_matrizdec_a_txthex: "\5E\06\F9\00\A1" splits into six pieces, the first
     * taken as the empty text before the leading backslash, so five bytes come back. On error a
     * message box is shown and null is returned.
     */
    public static byte[] _conv_txthex_a_dec(BA ba, String _msj_hex) throws Exception {
        List _msj_list = null;
        byte[] _matrizdec = null;
        _msj_list = new List();
        try {
            _msj_list = s.splitToList(ba, _msj_hex, "\\");
            _matrizdec = new byte[_msj_list.getSize() - 1];
            final int limit5 = _msj_list.getSize() - 1;
            for (int _i = 1; _i <= limit5; _i++) {
                _matrizdec[_i - 1] = (byte) (parseHexByte(ba, BA.ObjectToString(_msj_list.Get(_i))));
            }
            return _matrizdec;
        } catch (Exception e10) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
        }
        return null;
    }

    /**
     * Same split, but each byte is written as three decimal digits: "\0A\1F" gives "\010\031". On
     * error an empty string is returned.
     */
    public static String _conv_txthex_a_txtdec(BA ba, String _msj_hex) throws Exception {
        List _msj_list = null;
        String _sdec = "";
        String _txt = "";
        _msj_list = new List();
        try {
            _msj_list = s.splitToList(ba, _msj_hex, "\\");
            final int limit6 = _msj_list.getSize() - 2;
            for (int _i = 0; _i <= limit6; _i++) {
                _sdec = BA.NumberToString(parseHexByte(ba, BA.ObjectToString(_msj_list.Get(_i + 1))));
                _txt = _txt + "\\" + (s.rightText(ba, "000" + _sdec, 3L));
            }
            return _txt;
        } catch (Exception e12) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e12);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
        }
        return "";
    }

    // Dispatches to the routine of the configured device model.
    public static String _dm_dialogo(BA ba, clsdialog _dlgvisible) throws Exception {
        if (ini._com_rover.mModelo == 1) {
            return _desconectar_modelo1(ba, _dlgvisible);
        } else if (ini._com_rover.mModelo == 2) {
            return gpsgintec._dm_dialogo(ba, _dlgvisible);
        } else {
            return "";
        }
    }

    /**
     * Stops logging, then closes the port through rutinas._cierrap_.
     */
    public static String _desconectar_modelo1(BA ba, clsdialog _dlgvisible) throws Exception {
        _dm(ba);
        rutinas._cierrap_(ba);
        return "";
    }

    /**
     * Model 1 stops logging, model 2 hands over to gpsgintec, and other models do nothing.
     */
    public static String _dm(BA ba) throws Exception {
        if (ini._com_rover.mModelo == 1) {
            _dm_modelo1(ba);
        } else if (ini._com_rover.mModelo == 2) {
            return gpsgintec._dm(ba);
        }
        return "";
    }

    /**
     * Stops logging on the current port and resets the settings' delay to 0 and minimum signal to
     * -54.
     */
    public static String _dm_modelo1(BA ba) throws Exception {
        rutinas.sendCommand(ba, "UNLOGALL " + _puerto_actual + s.lineEnd, 1);
        ini._delay = 0.0;
        ini._minsignal = -54;
        return "";
    }

    /**
     * Sends a hex-text frame and returns the text of Common.True when the reply contains the
     * frame's first six characters (e.g. "\5E\06" for "\5E\06\F9\00\A1"); otherwise it returns the
     * text of Common.False.
     */
    public static String _enviarmsj_asciihex_a20(BA ba, String _msj, int _puerto) throws Exception {
        return (s.indexOfOneBased(ba, _inoutbytes_a20(ba, _conv_txthex_a_dec(ba, _msj), _puerto), s.leftText(ba, _msj, 6L)) >= 1
                ? BA.ObjectToString(Common.True) : BA.ObjectToString(Common.False));
    }

    public static String _ignorar_dialogo(BA ba, clsdialog _dlgvisible) throws Exception {
        return "";
    }

    public static String _ext_gpsdate(BA ba, String _msj) throws Exception {
        List _msj_list = null;
        _msj_list = new List();
        try {
            _msj_list = s.splitToList(ba, _msj, ",");
            String _part2 = BA.ObjectToString(_msj_list.Get(2));
            String _part3 = BA.ObjectToString(_msj_list.Get(3));
            String _part4 = BA.ObjectToString(_msj_list.Get(4));
            // Joins fields 2 and 3 with the last 2 characters of field 4 ("01","02","0003" gives
            // "010203"). With fewer than 5 fields the error is only logged, and ini.dateText keeps
            // its old value.
            ini.dateText = _part2 + _part3 + s.rightText(ba, _part4, 2L);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Model 2 returns gpsgintec's result; model 1 and other models return an empty string.
     */
    public static String _extraer(BA ba, String _msj) throws Exception {
        if (ini._com_rover.mModelo == 1) {
            _extraer_modelo1(ba, _msj);
        } else if (ini._com_rover.mModelo == 2) {
            return gpsgintec._extraer(ba, _msj);
        }
        return "";
    }

	// Hands a received message to the parser that matches its sentence type.
	public static String _extraer_modelo1(BA ba, String raw) throws Exception {
		// The status starts at 1 for each message. The two position parsers set it to 0 or -50,
		// the other handlers leave it at 1, and an unmatched message containing ERROR sets -1.
		mostCurrent.settingsRef._posicion_concor = 1;
		if (mostCurrent.helpersRef.indexOfOneBased(ba, raw, "#BESTPOSA") > 0
				|| mostCurrent.helpersRef.indexOfOneBased(ba, raw, "#RTKPOSA") > 0) {
			_procesa_posicion(ba, raw);
			return "";
		}
		// NMEA markers must sit after position 1, so some text, such as the talker prefix, must
		// come before them. The first matching branch wins, so a message containing both GGA and
		// GSV goes to the GGA parser.
		if (mostCurrent.helpersRef.indexOfOneBased(ba, raw, "GGA") > 1) {
			_parsesentence2(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.indexOfOneBased(ba, raw, "GST") > 1) {
			parseBaseSigmas(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.indexOfOneBased(ba, raw, "GSV") > 1) {
			parseNmea(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.indexOfOneBased(ba, raw, "REFSTATIONA") > 0) {
			_validatebasecoordinates(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.indexOfOneBased(ba, raw, "PORTSTATSA") > 0) {
			processRadioLine(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.indexOfOneBased(ba, raw, "ZDA") > 1) {
			_ext_gpsdate(ba, raw);
			return "";
		}
		// Reached only when no handler matched.
		if (mostCurrent.helpersRef.indexOfOneBased(ba, raw, "ERROR") > 0) {
			mostCurrent.settingsRef._posicion_concor = -1;
		}
		return "";
	}

	/**
	 * Parses hex text and casts it to a byte: "5E" gives 94 and "FF" gives -1. Invalid text is
	 * logged and gives 0.
	 */
	public static byte parseHexByte(BA ba, String hexByte) throws Exception {
		int value = 0;
		try {
			value = Common.Bit.ParseInt(hexByte, 16);
		} catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			Common.Log(Common.LastException(ba).getMessage());
		}
		return (byte) value;
	}

	/**
	 * Sends a hex-text frame and returns what arrives, as hex text. The frame goes out only when
	 * it has at least one byte; with readMode 1 the method waits 200 ms and then up to two
	 * seconds, reading once into inputBuffer. Any other readMode, and any write error, return
	 * "-54".
	 */
	public static String sendCommandAndRead(BA ba, String command, int readMode) throws Exception {
		List parts = new List();
		byte[] byteBuffer = null;
		parts = mostCurrent.helpersRef.splitToList(ba, command, "\\");
		byteBuffer = listToBytes(ba, parts);
		if (byteBuffer.length > 0) {
			mostCurrent.routinesRef.flushInput(ba);
			try {
				mostCurrent.mainRef._outputstream.Flush();
				mostCurrent.mainRef._outputstream.WriteBytes(byteBuffer, 0, byteBuffer.length);
				mostCurrent.mainRef._outputstream.Flush();
			} catch (Exception ex) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(ex);
				return "-54";
			}
		}

		int readBytes = 0;
		int avail = 0;
		mostCurrent.routinesRef.waitMillis2(ba, 200L);
		double startTime = mostCurrent.routinesRef.getNowSeconds(ba);
		String waitMessage = "Esperando... " + BA.NumberToString(Common.Abs(mostCurrent.routinesRef.getNowSeconds(ba) - startTime)) + " Seg.";
		if (readMode == 1) {
			// Waits up to two seconds for data and stops after the first read.
			while (mostCurrent.helpersRef.indexOfOneBased(ba, pendingText, mostCurrent.helpersRef.lineEnd) <= 0 && Common.Abs(mostCurrent.routinesRef.getNowSeconds(ba) - startTime) < 2) {
				try {
					if (mostCurrent.mainRef._inputstream.BytesAvailable() > 0) {
						avail = mostCurrent.mainRef._inputstream.BytesAvailable();
						if (avail > inputBuffer.length) {
							avail = inputBuffer.length;
						}
						readBytes = mostCurrent.mainRef._inputstream.ReadBytes(inputBuffer, 0, avail);
						break;
					}
				} catch (Exception ex) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
					Common.Log(Common.LastException(ba).getMessage());
				}
			}
		} else {
			return "-54";
		}
		// readBytes stays 0 when nothing arrived, which gives an empty string.
		return _conv_matrizdec_a_txthex(ba, inputBuffer, readBytes);
	}
    public static String _textpartialinputlines = "";


/**
 * Writes a frame, then for wait type 1 returns the next full reply line as hex text. Bytes after
 * that line stay in the static _textpartialinputlines and come back from later calls, so a reply
 * to one command can surface in the next. Arrays of 0 or 1 byte skip the write, which the link
 * loops use to read only. Wait type 0 writes and returns an empty string, and a write error
 * returns "-54".
 */
public static String  _inoutbytes_a20(BA _ba,byte[] _outbytes,int _wait_type) throws Exception{
byte[] _readbuffer = new byte[2048];
byte[] _line = null;
double _startwait = 0;
int _availablebytes = 0;
int _availablebytes2 = 0;
String _nmeasentence;
 int s1=0; int s2=0;
	   // Input is flushed only when something is sent; read-only calls keep whatever is pending.
	   if (_outbytes.length>1) {
         mostCurrent._rutinas.flushInput(_ba);
         try{ //To check run time errors for writing to the output stream
       
         _line = new byte[] {13,10};//creates a byte array that contains CR and LF
         mostCurrent._main._outputstream.Flush();// flush the Output Buffer
        
         mostCurrent._main._outputstream.WriteBytes(_outbytes,0,_outbytes.length); //writes the bytes to the stream
		 
         mostCurrent._main._outputstream.Flush();//flush the output Buffer
        
         mostCurrent._main._outputstream.WriteBytes(_line,0,_line.length); //write the CR and LF, to terminate line
		 
         mostCurrent._main._outputstream.Flush();//flush the Output Buffer
		
          Common.Log("Out: "+BA.NumberToString(_outbytes.length));
        
         }//other code will only be executed if no run time errors; otherwise it will be
        	//catched below:
         catch(Exception e28){
         // execute only if got an runtime Error in the Try Block
		(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e28); return ("-54");
        };}//any bytes at all to send

         // The 200 ms wait and the start mark happen on every call, including read-only calls and
         // wait type 0.
         mostCurrent._rutinas.waitMillis2(_ba,(long) (200));
         //a very short wait time of 0.2 seconds
          _startwait = mostCurrent._rutinas.getNowSeconds(_ba); 
          //start of waiting time for the answer, used to test if 1 sec waiting time has passed
     
    //Handle answer:
        if ((_wait_type==1)) { //One full line is expected
   
           // Ends when lineEnd appears in the collected text or when one second has passed since
           // the start mark.
           while (((mostCurrent._apphelpers.indexOfOneBased(_ba,_textpartialinputlines,mostCurrent._apphelpers.lineEnd)<=0) && (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba)-_startwait)<1)))//1 sec timeout
      {//while no new line has arrived and no timeout of one second
      try {
        //enter this part only, when something in the input buffer:
		
          if ((mostCurrent._main._inputstream.BytesAvailable()>0)) {
               _availablebytes = mostCurrent._main._inputstream.BytesAvailable() ; //how much to read ? (max)
               _availablebytes2 = _availablebytes;//make a backup
				//never read more than the length of inputBuffer:
               if (((_availablebytes)>(inputBuffer.length))) _availablebytes2 = (int) (inputBuffer.length);
			   
               // inputBuffer must be set before a wait_type 1 call, since its length caps each
               // read into the 2048-byte _readbuffer.
               _availablebytes = mostCurrent._main._inputstream.ReadBytes(_readbuffer,(int) (0),(int) (_availablebytes2));
			   //Read the data into the buffer, 0 to _availablebytes2, _availablebytes gets the true number 
                     //read from inputstream

               
                  //converting only the actual input block:
               if ((_availablebytes2>0))  { //check that new data is arrived
                _textpartialinputlines = _textpartialinputlines + _conv_matrizdec_a_txthex(_ba,_readbuffer, _availablebytes);
                    //conversion of the read buffer, appended to string _textpartialinputlines
				}//data is arrived
         }//something in input buffer, conversion to textpartialinputlines done (or not done)

             }//end try (catch form bottom of while)
             catch(Exception e54){// enter, if error above
             (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e54);
             Common.Log(Common.LastException(_ba).getMessage());
             };//catch
             }; //while no new line and not 1 second passed
      
        
         //handle the answer we read in:
         if (_textpartialinputlines.length()>0) {
          
         // A line end left at the start by a previous call is cut off: \0D\0A takes six
         // characters, so the text resumes at position 7.
         if (mostCurrent._apphelpers.indexOfOneBased(_ba,_textpartialinputlines,"\\0D\\0A")==1)//We have now one full line..
            {//1 line full
              s2 = 7;
			  
          //cut off the leading characters
        _textpartialinputlines = mostCurrent._apphelpers.midText(_ba,_textpartialinputlines,s2,9999999); 
        }

     List _linesarray = new List();
   
     _linesarray = mostCurrent._apphelpers.splitToList(_ba,_textpartialinputlines.replace("\\0D\\0A",mostCurrent._apphelpers.lineEnd),mostCurrent._apphelpers.lineEnd);
           //splits it into strings...
    
     _nmeasentence = BA.ObjectToString(_linesarray.Get((int) (0)));//first line
     if (_linesarray.getSize()>1) {
         //cut amount needed is len(sentence) + 6 characters of \0D\0A
         s1 = 7; //six for \0D\0A, plus one for the 1-based start
         // For example, a 20-character sentence gives s1 = 27, which removes the sentence and its
         // six-character \0D\0A marker and keeps the next line for a later call.
         s1 += _nmeasentence.length();//add length of sentence, now s1 is the start of the next line
         _textpartialinputlines = mostCurrent._apphelpers.midText(_ba,_textpartialinputlines,s1,99999);
         //cut this line off
          }//we have more than 1 line
     else{ 
        _textpartialinputlines = ""; }
         }
         else{
        _nmeasentence = ""; }
       
	  Common.Log("In: "+_nmeasentence);
      return _nmeasentence; 
        }//if wait_type=1
    else{ 
		
	  return ""; }
  }

/**
 * Sends the base link frame: strType 0 to 3 maps to the codes 11, 21, 41 and 81 (other values go
 * through as they are), then the two values, two fixed bytes and the checksum. After one write,
 * the loop only reads, with an empty array, for up to 15 seconds. Either \08\F7 or \72\8D in the
 * reply counts as success.
 */
public static boolean _link_base_a20(anywheresoftware.b4a.BA ba,int strType,int strLatLon,int strAltitud,clsdialog _clsdialog) throws Exception{
byte bytes[] = new byte[(int) (10)];
byte note[] = new byte[(int) (0)];
if (strType==0) { 
strType = parseHexByte(ba,"11");
 }else 
{ if (strType==1) { 
strType = parseHexByte(ba,"21");
 }else 
{ if (strType==2) { 
strType = parseHexByte(ba,"41");
 }else 
{ if (strType==3) { 
strType = parseHexByte(ba,"81");
 }}}}
;
bytes[(int) (0)] = parseHexByte(ba,"5E");
bytes[(int) (1)] = parseHexByte(ba,"08");
bytes[(int) (2)] = parseHexByte(ba,"F7");
bytes[(int) (3)] = parseHexByte(ba,"05");
bytes[(int) (4)] = (byte) (strType);
bytes[(int) (5)] = (byte) (strLatLon);
bytes[(int) (6)] = (byte) (strAltitud);
bytes[(int) (7)] = parseHexByte(ba,"05");
bytes[(int) (8)] = parseHexByte(ba,"FF");
bytes[(int) (9)] = _sumfoif_a20(ba,bytes);
String Answer = "";
int estado = 0;
double sw = 0;
sw = mostCurrent.rutinasHelper.getNowSeconds(ba);
// Wait type 0 only writes, so Answer starts empty and the loop runs at least once.
Answer = _inoutbytes_a20(ba,bytes,(int) (0));
// keep reading until an answer arrives, the status reads 27 or 15 seconds pass
while ((mostCurrent.appHelpers.indexOfOneBased(ba,Answer,"\\08\\F7")>0)==false && (((mostCurrent.appHelpers.indexOfOneBased(ba,Answer,"\\72\\8D")>0)==false && (estado==27)==false) && (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba)-sw)<=15))) { 
estado = mostCurrent.rutinasHelper.readStatus(ba);
Answer = _inoutbytes_a20(ba,note,(int) (1));
_clsdialog._showmessage("Estableciendo Link...");
 }
;
if ((mostCurrent.appHelpers.indexOfOneBased(ba,Answer,"\\08\\F7")>0)==false && (mostCurrent.appHelpers.indexOfOneBased(ba,Answer,"\\72\\8D")>0)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Imponer Tipo de Corr.Dif.","Error:",ba);
if (true) return false;
 }else {
if (true) return true;
 };
return false;
}
/**
 * Rover counterpart of _link_base_a20: link types 0 to 3 map to 12, 22, 42 and 82, and a format of
 * 3 is sent as 2. After one write, it reads for up to 15 seconds, and \08\F7 or \71\8E in the
 * reply counts as success.
 */
public static boolean _link_rover_a20(anywheresoftware.b4a.BA ba,int strType,int strCnt,int strRef,clsdialog _clsdialog) throws Exception{
byte bytes[] = new byte[(int) (10)];
byte note[] = new byte[(int) (0)];
if (strCnt==3) { 
strCnt = (int) (2);};
if (strType==0) { 
strType = parseHexByte(ba,"12");
 }else 
{ if (strType==1) { 
strType = parseHexByte(ba,"22");
 }else 
{ if (strType==2) { 
strType = parseHexByte(ba,"42");
 }else 
{ if (strType==3) { 
strType = parseHexByte(ba,"82");
 }}}}
;
// _reset_link sends this layout ready-made: 5E 08 F7 05 12 02 05 05 FF with checksum 4B, which is
// what link type 0, format 2 and value 5 produce here. Folding gives 5E^08=56, ^F7=A1, ^05=A4,
// ^12=B6, ^02=B4, ^05=B1, ^05=B4, ^FF=4B.
bytes[(int) (0)] = parseHexByte(ba,"5E");
bytes[(int) (1)] = parseHexByte(ba,"08");
bytes[(int) (2)] = parseHexByte(ba,"F7");
bytes[(int) (3)] = parseHexByte(ba,"05");
bytes[(int) (4)] = (byte) (strType);
bytes[(int) (5)] = (byte) (strCnt);
bytes[(int) (6)] = (byte) (strRef);
bytes[(int) (7)] = parseHexByte(ba,"05");
bytes[(int) (8)] = parseHexByte(ba,"FF");
bytes[(int) (9)] = _sumfoif_a20(ba,bytes);
String Answer = "";
int estado = 0;
double sw = 0;
sw = mostCurrent.rutinasHelper.getNowSeconds(ba);
Answer = _inoutbytes_a20(ba,bytes,(int) (0));
// keep reading until an answer arrives, the status reads 27 or 15 seconds pass
while ((mostCurrent.appHelpers.indexOfOneBased(ba,Answer,"\\08\\F7")>0)==false && (((mostCurrent.appHelpers.indexOfOneBased(ba,Answer,"\\71\\8E")>1)==false && (estado==27)==false) && (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba)-sw)<=15))) { 
estado = mostCurrent.rutinasHelper.readStatus(ba);
Answer = _inoutbytes_a20(ba,note,(int) (1));
_clsdialog._showmessage("Estableciendo Link...");
 }
;
if ((mostCurrent.appHelpers.indexOfOneBased(ba,Answer,"\\08\\F7")>0)==false && (mostCurrent.appHelpers.indexOfOneBased(ba,Answer,"\\71\\8E")>0)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Imponer Tipo de Corr.Dif.","Error",ba);
if (true) return false;
 }else {
if (true) return true;
 };
return false;
}
/**
 * Pieces 1 onward become bytes through toByte, so the pieces "", "5E", "06" give a two-byte array.
 */
public static byte[] listToBytes(BA ba,List list1) throws Exception{
byte desti[] = null;
int i = 0;
// the first list item is skipped
desti = new byte[(int) (list1.getSize()-1)];
;
{
final int step17 = 1;
final int limit17 = (int) (list1.getSize()-1);
for (i = (int) (1); (step17 > 0 && i <= limit17) || (step17 < 0 && i >= limit17); i = ((int)(0 + i + step17)) ) {
desti[(int) (i-1)] = mostCurrent.appHelpers.toByte(ba,list1.Get(i));
 }
};
if (true) return desti;
return null;
}

/**
 * Asks the board for the caster's source table. It sends a frame with host, port, user and
 * password, waits for \32\CD, then gathers text through rutinas.sendCommand until ENDSOURCETABLE,
 * status 27 or 60 seconds after the first send. The text is filtered and split into lines, and
 * only lines starting with STR; are returned; without an acknowledgement a message shows and the
 * empty list is returned.
 */
public static List _ntrip_getsource(anywheresoftware.b4a.BA _ba,String _direccion,int _puerto,String _us,String _pass,clsdialog _dialogo) throws Exception{
String _entrada = "";
int _len = _direccion.length()+6+2+1+_us.length()+1+_pass.length()+1;
// Worked example: host "ab", user "u" and password "p" give _len 15: header at 0 to 2, byte 3 =
// 10, 00 at 4, host length at 5, host at 6 and 7, port at 8 and 9, user length at 10, user at 11,
// password length at 12, password at 13 and the checksum at 14.
byte[] _enviar_b = new byte[_len];
List _result = new List();
_result.Initialize();

// Header: 5E 32 CD, payload length, 00
_enviar_b[0] = parseHexByte(_ba,"5E");
_enviar_b[1] = parseHexByte(_ba,"32");
_enviar_b[2] = parseHexByte(_ba,"CD");
_enviar_b[3] = (byte)(_len-5);
_enviar_b[4] = parseHexByte(_ba,"00");
_enviar_b[5] = (byte)(_direccion.length());
int _limitdir = _direccion.length();
int _i;
for (_i = 1 ; _i <= _limitdir ; _i++) {
_enviar_b[_i+5] = (byte) (Common.Asc(BA.ObjectToChar(s.midText(_ba,_direccion,_i,1))));
}
// After the host loop _i is length+1, so +5 lands on the port's first byte.
_i += 5;
// Port is written high byte first
int[] _puertos = {_puerto};
ByteConverter converter = new ByteConverter();
converter.setLittleEndian(true);
byte[] _tmpbyte = converter.IntsToBytes(_puertos);
_enviar_b[_i] = _tmpbyte[1];
_enviar_b[_i+1] = _tmpbyte[0];
int _posus = _i+2;
_enviar_b[_posus] = (byte)(_us.length());
int _limitus = _us.length();
int _j;
for (_j = 1 ; _j <= _limitus ; _j++) {
_enviar_b[_posus+_j] = (byte) (Common.Asc(BA.ObjectToChar(s.midText(_ba,_us,_j,1))));
}
// _j is user length + 1 after the loop, so this is the byte right after the user.
int _pospass = _posus+_j;
_enviar_b[_pospass] = (byte)(_pass.length());
int _limitpass = _pass.length();
for (int _k = 1 ; _k <= _limitpass ; _k++) {
_enviar_b[_pospass+_k] = (byte) (Common.Asc(BA.ObjectToChar(s.midText(_ba,_pass,_k,1))));
}
_enviar_b[_enviar_b.length-1] = _sumfoif_a20(_ba,_enviar_b);
int _tmpres = 0;
double _iniciotmp = rutinas.getNowSeconds(_ba);
// Send the request until the receiver answers, the user cancels (27) or 10 time units pass
while (true) {
if (s.indexOfOneBased(_ba,_entrada,"32\\CD")>0 || _tmpres==27) {
break;
}
if (Common.Abs(rutinas.getNowSeconds(_ba)-_iniciotmp)>10.0) {
break;
}
_tmpres = rutinas.readStatus(_ba);
_entrada = _inoutbytes_a20(_ba,_enviar_b,1);
_dialogo._updateprogresstext("Solicitando Lista ...");
}
if (s.indexOfOneBased(_ba,_entrada,"\\32\\CD")>0) {
String _tmptb = "";
// Collect the source table until its end marker, a cancel (27) or 60 time units
while (true) {
if (s.indexOfOneBased(_ba,_tmptb,"ENDSOURCETABLE")>0 || _tmpres==27) {
break;
}
// The 60-second limit counts from the first send, not from the acknowledgement.
if (Common.Abs(rutinas.getNowSeconds(_ba)-_iniciotmp)>60.0) {
break;
}
try {
_tmpres = rutinas.readStatus(_ba);
String _tmpent = rutinas.sendCommand(_ba,"",1);
// Empty and "-54" replies are not added to the table.
if (_tmpent.length()>0 && !_tmpent.equals("-54")) {
_dialogo._updateprogresstext(_tmpent);
_tmptb = _tmptb+_tmpent;
}else {
_dialogo._updateprogresstext("Solicitando Lista...");
}
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_dialogo._updateprogresstext("Solicitando Lista...");
}
}
new List();
String _modificada = "";
int _limittb = _tmptb.length();
// Only codes 45 to 122 are kept, so spaces (32), commas (44) and line ends are dropped. That is
// why the lines are rebuilt from the STR; markers below, and why names reach the dialog list
// without commas.
for (int _m = 1 ; _m <= _limittb ; _m++) {
try {
String _tmpa = s.midText(_ba,_tmptb,_m,1);
int _tmpb = Common.Asc(BA.ObjectToChar(_tmpa));
// Keep only printable characters from '-' to 'z'
if (_tmpb>=45 && _tmpb<=122) {
_modificada = _modificada+_tmpa;
}else {
Common.Log("Desechando: "+BA.NumberToString(_tmpb));
}
}
catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.Log(Common.LastException(_ba).getMessage());
}
}
// Brackets, caret and backtick fall inside the kept range, so they are removed one by one here.
_modificada = _modificada.replace("[","");
_modificada = _modificada.replace("]","");
_modificada = _modificada.replace("^","");
_modificada = _modificada.replace(BA.ObjectToString(Character.valueOf(Common.Chr(96))),"");
// A line end before each STR; gives one piece per record; doubled line ends are then collapsed.
_modificada = _modificada.replace("STR;",s.lineEnd+"STR;");
_modificada = _modificada.replace(s.lineEnd+s.lineEnd,s.lineEnd);
List _lineas = s.splitToList(_ba,_modificada,s.lineEnd);
int _limitlineas = _lineas.getSize()-1;
for (int _n = 0 ; _n <= _limitlineas ; _n++) {
String _dato = BA.ObjectToString(_lineas.Get(_n));
if (s.indexOfOneBased(_ba,_dato,"STR;")==1) {
_result.Add(_dato);
}
}
return _result;
}
Common.Msgbox("Imposible Solicitar Lista NTRIP","Error:",_ba);
return _result;
}

	/**
	 * Older source-table reader. It builds the same request frame, but after \32\CD it gathers
	 * binary replies through _inoutbytes_a20 until \32\CD\01\00 appears, then turns every hex
	 * piece into a character with the same 45 to 122 filter and splits on STR;.
	 */
	public static List _ntrip_getsource_old(BA ba,String _host,int _port,String _user,String _pass,clsdialog _sndmsg) throws Exception{
		String _packet = "";
		int _lpack = 0;
		byte[] _packet_b = null;
		List _slista = null;
		int _i = 0;
		int _k = 0;
		double _curtime = 0;
		int _status = 0;
		_lpack = (int) (5+_host.length()+1+2+1+_user.length()+1+_pass.length()+1);
		_packet_b = new byte[(int) (_lpack)];
		_slista = new List();
		_slista.Initialize();
		_packet_b[0] = parseHexByte(ba,"5E");
		_packet_b[1] = parseHexByte(ba,"32");
		_packet_b[2] = parseHexByte(ba,"CD");
		_packet_b[3] = (byte) (0+_lpack-5);
		_packet_b[4] = parseHexByte(ba,"00");
		_packet_b[5] = (byte) (0+_host.length());
		{
			final int step10 = 1;
			final int limit10 = _host.length();
			_i = 1 ;
			for (;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10)) ) {
				_packet_b[(int) (5+_i)] = (byte) (0+Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.midText(ba,_host,_i,(int) (1)))));
			}
		}
;
		// The host loop leaves _i at length+1, so 5+_i is the port's first byte, as in
		// _ntrip_getsource.
		_i = (int) (5+_i);
		ByteConverter _bconv = new ByteConverter();
		_bconv.setLittleEndian(true);
		int[] _ints = {_port};
		byte[] _portbytes = _bconv.IntsToBytes(_ints);
		_packet_b[_i] = _portbytes[1];
		_packet_b[(int) (_i+1)] = _portbytes[0];
		_i = (int) (_i+2);
		_packet_b[_i] = (byte) (0+_user.length());
		{
			final int step17 = 1;
			final int limit17 = _user.length();
			_k = 1 ;
			for (;(step17 > 0 && _k <= limit17) || (step17 < 0 && _k >= limit17) ;_k = ((int)(0 + _k + step17)) ) {
				_packet_b[(int) (_i+_k)] = (byte) (0+Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.midText(ba,_user,_k,(int) (1)))));
			}
		}
;
		// _k is user length + 1 here, so _i moves to the byte after the last user character.
		_i = (int) (_i+_k);
		_packet_b[_i] = (byte) (0+_pass.length());
		{
			final int step21 = 1;
			final int limit21 = _pass.length();
			int _j = 1;
			for (;(step21 > 0 && _j <= limit21) || (step21 < 0 && _j >= limit21) ;_j = ((int)(0 + _j + step21)) ) {
				_packet_b[(int) (_i+_j)] = (byte) (0+Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.midText(ba,_pass,_j,(int) (1)))));
			}
		}
;
		_packet_b[(int) (_packet_b.length-1)] = _sumfoif_a20(ba,_packet_b);
		byte[] _b_ret = new byte[(int) (0)];
		_status = (int) (0);
		_curtime = mostCurrent.rutinasRef.getNowSeconds(ba);
		while ((mostCurrent.stringUtils.indexOfOneBased(ba,_packet,"32\\CD")>0) == false) {
			if ((_status == 27) || (Common.Abs(mostCurrent.rutinasRef.getNowSeconds(ba)-_curtime)>10)) {
				break;
			};
			_status = mostCurrent.rutinasRef.readStatus(ba);
			_packet = _inoutbytes_a20(ba,_packet_b,(int) (1));
			_sndmsg._showmessage("Solicitando Lista ...");
		}
		if ((mostCurrent.stringUtils.indexOfOneBased(ba,_packet,"\\32\\CD")>0)) {
			_packet = "";
			String _respuesta = "";
			// The 60-second limit uses the same start time as the first loop.
			while ((mostCurrent.stringUtils.indexOfOneBased(ba,_packet,"\\32\\CD\\01\\00")>0) == false) {
				if ((_status == 27) || (Common.Abs(mostCurrent.rutinasRef.getNowSeconds(ba)-_curtime)>60)) {
					break;
				};
				try {
					_status = mostCurrent.rutinasRef.readStatus(ba);
					// _b_ret is empty, so these calls only read.
					_packet = _inoutbytes_a20(ba,_b_ret,(int) (1));
					if (_packet.length()>0 && _packet.equals("-54")==false) {
						_sndmsg._showmessage(_packet);
						_respuesta = _respuesta+_packet;
					}
					else {
						_sndmsg._showmessage("Solicitando Lista...");
					};
				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);_sndmsg._showmessage("Solicitando Lista...");
				}
			}
			_packet = "";
			List _cadarray = new List();
			_cadarray = mostCurrent.stringUtils.splitToList(ba,_respuesta,"\\");
			{
				final int step54 = 1;
				final int limit54 = (int) (_cadarray.getSize()-1);
				_i = (int) (0) ;
				for (;(step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54) ;_i = ((int)(0 + _i + step54)) ) {
					try {
						int _iasc = 0;
						// Each backslash piece is parsed as hex; a piece that does not parse is
						// only logged.
						_iasc = (int) (Common.Bit.ParseInt(BA.ObjectToString(_cadarray.Get(_i)),(int) (16)));
						if (_iasc>=45 && _iasc<=122) {
							_packet = _packet+BA.ObjectToString(Common.Chr(_iasc));
						}
						else {
							Common.Log("Desechando: "+BA.NumberToString(_iasc));
						};
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());
					}
				}
			}
;
			_packet = _packet.replace("[","");
			_packet = _packet.replace("]","");
			_packet = _packet.replace("^","");
			_packet = _packet.replace(BA.ObjectToString(Common.Chr(96)),"");
			// _separator before each STR; splits the text into records.
			_packet = _packet.replace("STR;",mostCurrent.stringUtils._separator+"STR;");
			List _caster = mostCurrent.stringUtils.splitToList(ba,_packet,mostCurrent.stringUtils._separator);
			{
				final int step72 = 1;
				final int limit72 = (int) (_caster.getSize()-1);
				_i = (int) (0) ;
				for (;(step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72) ;_i = ((int)(0 + _i + step72)) ) {
					String _c = BA.ObjectToString(_caster.Get(_i));
					if ((mostCurrent.stringUtils.indexOfOneBased(ba,_c,"STR;")==1)) {
						_slista.Add((Object)(_c));
					}
;
				}
			}
;
		}
		else {
			Common.Msgbox("Imposible Solicitar Lista NTRIP","Error:",ba);
		};
		return _slista;
	}
	/**
	 * Sends the mountpoint name in a frame (31 CE, length, name length, name, checksum) and waits
	 * up to 10 seconds for \31\CE; returns true only on that reply.
	 */
	public static boolean _ntrip_mp(BA ba,String _caster,clsdialog _sndmsg) throws Exception{
		String _packet = "";
		int _lpack = 0;
		byte[] _packet_b = null;
		double _curtime = 0;
		boolean _res = false;
		int _status = 0;
		_res = false;
		// Example: "AB" gives _lpack 8, byte 3 = 3, byte 4 = 2, the name at 5 and 6 and the
		// checksum at 7.
		_lpack = (int) (5+1+_caster.length());
		_packet_b = new byte[(int) (_lpack)];
		_packet_b[0] = parseHexByte(ba,"5E");
		_packet_b[1] = parseHexByte(ba,"31");
		_packet_b[2] = parseHexByte(ba,"CE");
		_packet_b[3] = (byte) (0+_lpack-5);
		_packet_b[4] = (byte) (0+_caster.length());
		{
			final int step4 = 1;
			final int limit4 = _caster.length();
			int _i = 1;
			for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4)) ) {
				_packet_b[(int) (4+_i)] = (byte) (0+Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.midText(ba,_caster,_i,(int) (1)))));
			}
		}
;
		_packet_b[(int) (_packet_b.length-1)] = _sumfoif_a20(ba,_packet_b);
		_curtime = mostCurrent.rutinasRef.getNowSeconds(ba);
		_packet = "";
		_status = (int) (0);
		while ((mostCurrent.stringUtils.indexOfOneBased(ba,_packet,"\\31\\CE")>0) == false) {
			if ((_status == 27) || (Common.Abs(mostCurrent.rutinasRef.getNowSeconds(ba)-_curtime)>10)) {
				break;
			};
			_status = mostCurrent.rutinasRef.readStatus(ba);
			_packet = _inoutbytes_a20(ba,_packet_b,(int) (1));
			_sndmsg._showmessage("Configurando CASTER...");
		}
		if ((mostCurrent.stringUtils.indexOfOneBased(ba,_packet,"\\31\\CE")>0)) {
			_res = true;
		}
		else {
		    Common.Msgbox("Imposible Establecer CASTER","Error:",ba);
		};
		return _res;
	}
/**
 * Stops correction reception with a fixed frame (5E xor 35 xor CA xor 00 = A1, its last byte) and
 * returns whether \35\CA came back. Unlike _ntrip_on, it shows no message on failure.
 */
public static boolean _ntrip_off(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
String _ret = "";
byte[] _t5e_diffdiscon = null;
double _to = 0;
int _ke = 0;
_t5e_diffdiscon = new byte[(int) (5)];
_t5e_diffdiscon[(int) (0)] = parseHexByte(ba,"5E");
_t5e_diffdiscon[(int) (1)] = parseHexByte(ba,"35");
_t5e_diffdiscon[(int) (2)] = parseHexByte(ba,"CA");
_t5e_diffdiscon[(int) (3)] = parseHexByte(ba,"00");
_t5e_diffdiscon[(int) (4)] = parseHexByte(ba,"A1");
_to = mostCurrent._rtn.getNowSeconds(ba);
// Retry until the device acknowledges, reports status 27 or 10 seconds pass
while (!((mostCurrent._laf.indexOfOneBased(ba,_ret,"\\35\\CA")>0) || (_ke==27))) {
if (Common.Abs(mostCurrent._rtn.getNowSeconds(ba)-_to)>10) { 
break;}
_ke = (int) (mostCurrent._rtn.readStatus(ba));
_ret = _inoutbytes_a20(ba,_t5e_diffdiscon,1);
_dialog._updateprogresstext("DesActivando Recepción...");
 }
return (mostCurrent._laf.indexOfOneBased(ba,_ret,"\\35\\CA")>0);
}
/**
 * Starts correction reception (checksum 5E xor 34 xor CB xor 00 = A1) and shows a message box when
 * \34\CB does not come back within 10 seconds.
 */
public static boolean _ntrip_on(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
String _ret = "";
byte[] _t5e_diffcon = null;
double _to = 0;
int _ke = 0;
_t5e_diffcon = new byte[(int) (5)];
_t5e_diffcon[(int) (0)] = parseHexByte(ba,"5E");
_t5e_diffcon[(int) (1)] = parseHexByte(ba,"34");
_t5e_diffcon[(int) (2)] = parseHexByte(ba,"CB");
_t5e_diffcon[(int) (3)] = parseHexByte(ba,"00");
_t5e_diffcon[(int) (4)] = parseHexByte(ba,"A1");
_to = mostCurrent._rtn.getNowSeconds(ba);
// Retry until the device acknowledges, reports status 27 or 10 seconds pass
while (!((mostCurrent._laf.indexOfOneBased(ba,_ret,"\\34\\CB")>0) || (_ke==27))) {
if (Common.Abs(mostCurrent._rtn.getNowSeconds(ba)-_to)>10) { 
break;}
_ke = (int) (mostCurrent._rtn.readStatus(ba));
_ret = _inoutbytes_a20(ba,_t5e_diffcon,1);
_dialog._updateprogresstext("Activando Recepción...");
 }
if ((mostCurrent._laf.indexOfOneBased(ba,_ret,"\\34\\CB")>0)) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Activar Recepción de Corr.Dif","Error:",ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Sends the caster settings in the order user, port, host, mount, password, each string preceded
 * by its length, then a 00 byte and the checksum; returns true on \38\C7.
 */
public static boolean _ntrip_par(anywheresoftware.b4a.BA ba,String _user,int _port,String _host,String _mount,String _pass,clsdialog _dialog) throws Exception{
String _ret = "";
byte[] _t38_ntripcfg = null;
int _ii = 0;
byte[] _ba = null;
double _to = 0;
int _ke = 0;
// Frame: 5 header bytes, user, 2-byte port, host, mount, pass (each length-prefixed), 0 terminator, checksum
_t38_ntripcfg = new byte[(int) (6+2+_user.length()+1+_host.length()+1+_mount.length()+1+_pass.length()+1+1)];
// Example: one-character user, host, mount and password give 17 bytes: user length at 5, user at
// 6, port at 7 and 8, host length at 9, host at 10, mount length at 11, mount at 12, password
// length at 13, password at 14, the 00 at 15 and the checksum at 16.
_t38_ntripcfg[(int) (0)] = parseHexByte(ba,"5E");
_t38_ntripcfg[(int) (1)] = parseHexByte(ba,"38");
_t38_ntripcfg[(int) (2)] = parseHexByte(ba,"C7");
_t38_ntripcfg[(int) (3)] = (byte) (_t38_ntripcfg.length-5);
_t38_ntripcfg[(int) (4)] = parseHexByte(ba,"00");
_t38_ntripcfg[(int) (5)] = (byte) (_user.length());
{
final int step17 = 1;
final int limit17 = _user.length();
for (_ii = (int) (1); (step17 > 0 && _ii <= limit17) || (step17 < 0 && _ii >= limit17); _ii = ((int)(0 + _ii + step17)) ) {
_t38_ntripcfg[(int) (_ii+5)] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._laf.midText(ba,_user,_ii,(int) (1)))));
 }
};
ByteConverter _converter = new ByteConverter();
_converter.setLittleEndian(true);
// Little-endian IntsToBytes puts the low byte at index 0, so writing index 1 first sends the port
// high byte first.
_ba = _converter.IntsToBytes(new int[]{_port});
// Port is written high byte first
_t38_ntripcfg[(int) (_ii+5)] = _ba[(int) (1)];
_ii = _ii+1;
_t38_ntripcfg[(int) (_ii+5)] = _ba[(int) (0)];
_ii = _ii+1;
_t38_ntripcfg[(int) (_ii+5)] = (byte) (_host.length());
_ii = _ii+1;
{
final int step30 = 1;
final int limit30 = _host.length();
for (int _iii = (int) (1); (step30 > 0 && _iii <= limit30) || (step30 < 0 && _iii >= limit30); _iii = ((int)(0 + _iii + step30)) ) {
_t38_ntripcfg[(int) (_ii+5)] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._laf.midText(ba,_host,_iii,(int) (1)))));
_ii = _ii+1;
 }
};
_t38_ntripcfg[(int) (_ii+5)] = (byte) (_mount.length());
_ii = _ii+1;
{
final int step36 = 1;
final int limit36 = _mount.length();
for (int _iii = (int) (1); (step36 > 0 && _iii <= limit36) || (step36 < 0 && _iii >= limit36); _iii = ((int)(0 + _iii + step36)) ) {
_t38_ntripcfg[(int) (_ii+5)] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._laf.midText(ba,_mount,_iii,(int) (1)))));
_ii = _ii+1;
 }
};
_t38_ntripcfg[(int) (_ii+5)] = (byte) (_pass.length());
_ii = _ii+1;
{
final int step45 = 1;
final int limit45 = _pass.length();
for (int _iii = (int) (1); (step45 > 0 && _iii <= limit45) || (step45 < 0 && _iii >= limit45); _iii = ((int)(0 + _iii + step45)) ) {
_t38_ntripcfg[(int) (_ii+5)] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(anywheresoftware.b4a.BA.ObjectToChar(mostCurrent._laf.midText(ba,_pass,_iii,(int) (1)))));
_ii = _ii+1;
 }
};
// _ii+5 is one past the last password byte, the slot just before the checksum.
_t38_ntripcfg[(int) (_ii+5)] = parseHexByte(ba,"00");
_t38_ntripcfg[(int) (_t38_ntripcfg.length-1)] = _sumfoif_a20(ba,_t38_ntripcfg);
_to = mostCurrent._rtn.getNowSeconds(ba);
// Retry until the device acknowledges, reports status 27 or 10 seconds pass
while (!((mostCurrent._laf.indexOfOneBased(ba,_ret,"\\38\\C7")>0) || (_ke==27))) {
if (Common.Abs(mostCurrent._rtn.getNowSeconds(ba)-_to)>10) { 
break;}
_ke = (int) (mostCurrent._rtn.readStatus(ba));
_ret = _inoutbytes_a20(ba,_t38_ntripcfg,1);
_dialog._updateprogresstext("Configurando Caster NTRIP...");
 }
if ((mostCurrent._laf.indexOfOneBased(ba,_ret,"\\38\\C7")>0)) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Establecer Usuario y Clave NTRIP","Error:",ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
// FOIF GPS board: NTRIP credential setup, GPS option menu and the GPRS and radio activation routines.

    public static boolean _ntrip_userpass(BA ba, String user, String password, clsdialog showback) throws Exception {
        // Same frame layout and resend loop as _agprs_userpass, with command bytes 30 CF; returns
        // true on \30\CF. User "ab" and password "xyz" again give 12 bytes.
        boolean flag;
        String _foif = "";
        // Frame: 5E 30 CF, payload length, user length, user, password length, password, checksum
        byte[] _buff = new byte[((user.length() + 5) + 1 + password.length() + 1)];
        _buff[0] = parseHexByte(ba, "5E");
        _buff[1] = parseHexByte(ba, "30");
        _buff[2] = parseHexByte(ba, "CF");
        _buff[3] = (byte) (_buff.length - 5);
        _buff[4] = (byte) user.length();
        int i2 = user.length();
        int i;
        for (i = 1; i <= i2; i++) {
            _buff[i + 4] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.midText(ba, user, i, 1)));
        }
        // i is user length + 1 after the loop, so passwordStart = length + 5 follows the user
        // bytes.
        int passwordStart = i + 4;
        _buff[passwordStart] = (byte) password.length();
        int i5 = password.length();
        for (int i6 = 1; i6 <= i5; i6++) {
            _buff[passwordStart + i6] = (byte) Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.midText(ba, password, i6, 1)));
        }
        _buff[_buff.length - 1] = _sumfoif_a20(ba, _buff);
        double _tiempo = rutinas.getNowSeconds(ba);
        int i8 = 0;
        while (true) {
            if (mostCurrent.appHelpers.indexOfOneBased(ba, _foif, "\\30\\CF") > 0 || i8 == 27) {
                break;
            }
            if (Common.Abs(rutinas.getNowSeconds(ba) - _tiempo) > 10.0d) {
                break;
            }
            i8 = rutinas.readStatus(ba);
            _foif = _inoutbytes_a20(ba, _buff, 1);
            showback._updateprogresstext("Configurando NTRIP...");
        }
        if (mostCurrent.appHelpers.indexOfOneBased(ba, _foif, "\\30\\CF") > 0) {
            flag = true;
        } else {
            flag = false;
            Common.Msgbox("Imposible Establecer Usuario y Clave NTRIP", "Error:", ba);
        }
        return flag;
    }

    /**
     * Model 1 shows the board menu, model 2 gpsgintec's menu, and any other model nothing.
     */
    public static String selectGpsSource(BA ba, clsdialog showback) throws Exception {
        if (mostCurrent.settings._com_rover.mModelo == 1) {
            return _opcgps_a20(ba, showback);
        } else if (mostCurrent.settings._com_rover.mModelo != 2) {
            return "";
        } else {
            return mostCurrent._gpsgintec.showSensorMenu(ba, showback);
        }
    }

    /**
     * Menu loop: each choice runs its action and shows the menu again; 0 (cancel) or 99 ends it.
     */
    public static String _opcgps_a20(BA ba, clsdialog showback) throws Exception {
        int _mensajes = 0;
        while (_mensajes != 99) {
            showback._settitle("Elija Opción");
            showback._addentry("", "RESET MASTER", 400);
            showback._addentry("", "RESET SLAVE", 400);
            showback._addentry("", "DesActivando LINK", 400);
            showback._addentry("", "Canal de RadioModem", 400);
            _mensajes = showback._dialog_layout();
            if (_mensajes == 0) {
                break;
            } else if (_mensajes == 1) {
                showback._showmessage("Reseteando placa FOIF....");
                _reset_master_a20(ba);
            } else if (_mensajes == 2) {
                showback._showmessage("Reseteando placa SLAVE....");
                _reset_slave_a20(ba);
            } else if (_mensajes == 3) {
                showback._showmessage("Reseteando LINK....");
                _reset_link(ba);
            } else if (_mensajes == 4 && conectarModelo(ba, showback)) {
                // The radio entry runs only when the connection for the current model succeeds.
                _open_radio_a20(ba, showback);
                _canal_radiom_a20(ba, showback);
            }
        }
        return "";
    }

    /**
     * Turns internal GPRS on with the same frame as _close_gprs_a20 except the payload 01, which
     * makes the checksum A1; waits up to 10 seconds for \18\E7.
     */
    public static boolean _open_gprs_a20(BA ba, clsdialog showback) throws Exception {
        String _foif = "";
        double _tiempo = rutinas.getNowSeconds(ba);
        try {
            byte[] _buff = _conv_txthex_a_dec(ba, "\\5E\\18\\E7\\01\\01\\A1");
            int i = 0;
            while (true) {
                if (mostCurrent.appHelpers.indexOfOneBased(ba, _foif, "\\18\\E7") > 0 || i == 27) {
                    break;
                }
                if (Common.Abs(rutinas.getNowSeconds(ba) - _tiempo) > 10.0d) {
                    break;
                }
                i = rutinas.readStatus(ba);
                _foif = _inoutbytes_a20(ba, _buff, 1);
                showback._updateprogresstext("Activando GPRS Interno...");
            }
            if (mostCurrent.appHelpers.indexOfOneBased(ba, _foif, "\\18\\E7") <= 0) {
                Common.Msgbox("Ha sido Imposible Activar GPRS", "Error:", ba);
                return false;
            }
            return true;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            return false;
        }
    }

    /**
     * Turns the internal radio on; the payload 01 makes the checksum A1 instead of A0.
     */
    public static boolean _open_radio_a20(BA ba, clsdialog showback) throws Exception {
        String _foif = "";
        double _tiempo = rutinas.getNowSeconds(ba);
        try {
            byte[] _buff = _conv_txthex_a_dec(ba, "\\5E\\19\\E6\\01\\01\\A1");
            int i = 0;
            while (true) {
                if (mostCurrent.appHelpers.indexOfOneBased(ba, _foif, "\\19\\E6") > 0 || i == 27) {
                    break;
                }
                if (Common.Abs(rutinas.getNowSeconds(ba) - _tiempo) > 10.0d) {
                    break;
                }
                i = rutinas.readStatus(ba);
                _foif = _inoutbytes_a20(ba, _buff, 1);
                showback._updateprogresstext("Activando Radio Interna...");
            }
            if (mostCurrent.appHelpers.indexOfOneBased(ba, _foif, "\\19\\E6") <= 0) {
                Common.Msgbox("Ha sido Imposible Activar RadioModem", "Error:", ba);
                return false;
            }
            return true;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            return false;
        }
    }

    // Reads field 12 of the comma-separated second ';' segment and tracks whether that value keeps rising
    public static String processRadioLine(BA ba, String gpsdata) throws Exception {
        // callCount counts every call. On the first call the value is only recorded, after a 500
        // ms wait, so it compares equal and gives status 0.
        List lineas = new List();
        double radio = 0;
        String numeropaquete = "";
        try {
            radio = 0.0;
            callCount++;
            numeropaquete = BA.ObjectToString(mostCurrent.appHelpers.splitToList(ba, gpsdata, ";").Get((int) (1)));
            lineas = mostCurrent.appHelpers.splitToList(ba, numeropaquete, ",");
            numeropaquete = BA.ObjectToString(lineas.Get((int) (12)));
            radio = mostCurrent.appHelpers.toDouble(ba, numeropaquete);
            if (callCount < 2) {
                lastRadioValue = radio;
                mostCurrent.routines.waitMillis2(ba, 500L);
            }
            // Example: previous 120 and now 135 set status 1, record the time and keep 135; an
            // equal value gives status 0; a lower one changes nothing.
            if (lastRadioValue < radio) {
                _ultimo_radio = mostCurrent.routines.getNowSeconds(ba);
                radioStatus = 1;
                lastRadioValue = radio;
            }
            else if (lastRadioValue == radio) {
                radioStatus = 0;
                Common.Log("Sin Radio...");
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
    /**
     * Number of PORTSTATSA records handled; only the first call behaves differently.
     */
    public static double callCount = 0;
/**
 * Model 1 shows the sensor options dialog, model 2 gpsgintec's, and other models nothing.
 */
public static String showOptions(BA ba, clsdialog Dialog) throws Exception {
if (mostCurrent.gpsSettings._com_rover.mModelo == 1) {
_precxyz_modelo1(ba, Dialog);
}
else if (mostCurrent.gpsSettings._com_rover.mModelo == 2) {
return mostCurrent._gpsgintec.showSensorOptions(ba, Dialog);
}
return "";
}
/**
 * Asks for an elevation mask (2 to 45) and dynamics, then sends ECUTOFF and the matching
 * rtkdynamics command. The dynamics choice always starts at Dynamic, and a cancelled dialog sends
 * nothing.
 */
public static String  _precxyz_modelo1(BA ba, clsdialog Dialog) throws Exception{
Dialog._settitle("Opciones del Sensor");
Dialog._formatnumberedit(mostCurrent.gpsSettings.minElevation, "Masc.Satél.:", 2.0, 45.0, (int) (0));
Dialog.addChoice((int) (1), "RTKdyn:", "Dynamic,Static", false, (int) (0));
if (Dialog._dialog_layout() != 0) {
if (Common.IsNumber(Dialog._optionvalues[1])) {
mostCurrent.gpsSettings.minElevation = mostCurrent.appHelpers.toDouble(ba, Dialog._optionvalues[1]);
}
// 1 is Dynamic and 2 Static; any other code leaves dynamics unchanged.
int choice = Dialog._controlcodes[2];
mostCurrent.routines.flushInput(ba);
String maskText = mostCurrent.appHelpers.formatNumber(ba, mostCurrent.gpsSettings.minElevation, 0, (int) (10));
String command = "ECUTOFF " + maskText + mostCurrent.appHelpers.lineEnd;
mostCurrent.routines.sendCommand(ba, command, (int) (1));
Dialog._showmessage("Elevación Mínima Impuesta");
if (choice == 1) {
command = "rtkdynamics dynamic" + mostCurrent.appHelpers.lineEnd;
mostCurrent.routines.sendCommand(ba, command, (int) (1));
Dialog._showmessage("RTK Dinamico...");
}
else if (choice == 2) {
command = "rtkdynamics static" + mostCurrent.appHelpers.lineEnd;
mostCurrent.routines.sendCommand(ba, command, (int) (1));
Dialog._showmessage("RTK Estatico...");
}

}
return "";
}
    public static int commandIndex = 0;
    public static double spareOffset = 0.0;
    // NAVPOS parser mode selector.

    public static String _process_globals() throws Exception {
        // Resets the shared parser state. It also allocates inputBuffer, which _inoutbytes_a20 and
        // sendCommandAndRead need, and sets _navpos_tipo to 1, the rover antenna.
        currentChar = '\0';
        charBuffer = new char[0];
        receivedText = "";
        baseLatitude = 0.0;
        baseLongitude = 0.0;
        altitude = 0.0;
        baseSigmaNorth = 0.0;
        baseSigmaEast = 0.0;
        hdop = 0.0;
        geoidSeparation = 0.0;
        satelliteCount = 0;
        fixType = 0;
        lastSentence = "";
        commandIndex = 0;
        retryCount = 0;
        spareLatitude = 0.0;
        spareLongitude = 0.0;
        spareHeight = 0.0;
        pendingText = "";
        // 2048 bytes, the same as _inoutbytes_a20's read buffer, so capped reads always fit there.
        inputBuffer = new byte[2048];
        _enlace_rtk_base = 0;
        _comando_gga = "";
        _puerto_actual = "";
        _puerto_actual = BA.__b(new byte[]{}, 974187);
        spareValue = 0.0;
        spareOffset = 0.0;
        _ultimo_radio = 0.0;
        pendingCount = 0;
        _navpos_tipo = 1;
        return "";
    }

    // Dispatches to the position routine of the configured receiver type (1 = NovAtel, 2 = Gintec).
    public static String selectPositionSource(BA ba, clsdialog clsdialog1) throws Exception {
        // Model 1 returns an empty string, model 2 gpsgintec's result, and other models do
        // nothing.
        if (ini._com_rover.mModelo == 1) {
            _ptobase_novatel(ba, clsdialog1);
        } else {
            if (ini._com_rover.mModelo == 2) {
                return gpsgintec.refreshPosition(ba, clsdialog1);
            }
        }
        return "";
    }
	 //tipo de navpos indica el tipo de navpos y esquema que se debe usar

    public static String _ptobase_novatel(BA ba, clsdialog _d) throws Exception {
// Reads one position for the base. It switches the height correction to antenna 1, stops logging,
// asks for one BESTPOSA and parses replies until one holds '#' or '$' or starts with -54. On
// status 0 the position goes into the settings and is converted for the configured datum;
// otherwise a message shows.
main:{
String _reply="";


_navpos_tipo=(int)(0);
rutinas.flushInput(ba);
rutinas.sendCommand(ba,("UNLOGALL"+s.lineEnd),(int) (0));
// The first reply is parsed at once; the loop below then reads further lines, because _reply
// starts empty.
_extraer_modelo1(ba,rutinas.sendCommand(ba,("log bestposa once"+s.lineEnd),(int) (1)));
// lee respuestas hasta recibir una trama o el codigo de error
do {
	// There is no timeout: reading goes on until one of these three cases.
	if (s.indexOfOneBased(ba,_reply,"#")>0) break;
	if (s.indexOfOneBased(ba,_reply,"$")>0) break;
	if (s.indexOfOneBased(ba,_reply,"-54")==1) break;
	_reply = rutinas.sendCommand(ba,"",(int) (1));
} while (true);
_extraer_modelo1(ba,_reply);



// Status 0 comes only from a position or GGA parse that succeeded. These values are absolute
// degrees only when the origin is zero.
if (ini._posicion_concor == (int) (0))
	{
	ini.latitude = baseLatitude;
	ini.longitude = baseLongitude;
	ini.altitude = altitude;
	ini.maxHorizontalError = baseSigmaNorth;
	ini.maxVerticalError = baseSigmaEast;
	ini.fixType=fixType;
	ini.satelliteCount=satelliteCount;
	ini._gpstime=lastSentence;

	_reply = ini.datumName;
	// WGS84 data and the NTv2 grid have their own conversions; other datums take radians, hence
	// the π/180 factor.
	if (_reply.equals("WGS84"))
		{// si los datos provienen de un wgs84
		rgps._geo_a_xyz(ba,ini.latitude,ini.longitude,ini.altitude,(int) (1),true);

	}
		else if (_reply.equals("Rejilla_NTv2"))
			rgps._ed50_geo_xyz(ba,ini.latitude,ini.longitude,ini.altitude,(int) (1));
		else
			rgps._geowgs84_a_xyz(ba,(ini.latitude*Math.PI)/180.0,(ini.longitude*Math.PI)/180.0,ini.altitude,(int) (1),true);
	}
// -54 shows no connection; any other negative value, such as -50, shows no position.
if (ini._posicion_concor == -54)
	_d._showmessage("Sin Conexión...");
else if (ini._posicion_concor < 0)
	_d._showmessage("Sin Posición...");
return "";
}
}

// Picks the rover routine for the configured receiver type
public static String _ptorover(BA ba,clsdialog myext) throws Exception {
// Model 1 returns an empty string, model 2 gpsgintec's result, and other models do nothing.
if (mostCurrent.settings._com_rover.mModelo==1) { 
_ptorover_novatel(ba,myext);
 }else if (mostCurrent.settings._com_rover.mModelo==2) { 
return mostCurrent._gpsgintec._ptorover_m3(ba,myext);
 };
return "";
}
/**
 * Called repeatedly for the rover. It resends the log requests when nothing has come for 5
 * seconds, parses one line and, when a new position arrives with status 0, copies it into the
 * settings and converts it. It then reports a lost link after 3 silent seconds, or plays a sound
 * chosen by fix type.
 */
public static String _ptorover_novatel(BA ba,clsdialog myext) throws Exception {
_navpos_tipo = (int) (1);
// Re-sends the log requests when nothing has arrived for more than 5 seconds
if (Common.Abs(mostCurrent.settings.lastFixTime-mostCurrent.rutinas.getNowSeconds(ba))>5.0) { 
myext._showmessage("Espere...!");
_dm_modelo1(ba);
// The position period is 1 / rate: a rate of 5 gives 0.2 seconds.
String _ins_cmd = "LOG BESTPOSA ONTIME "+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.settings.correctionRate,(int) (1),(int) (5))+mostCurrent.appHelpers.lineEnd;
_ins_cmd = _ins_cmd+"LOG GPGSV ONTIME 5"+mostCurrent.appHelpers.lineEnd;
_ins_cmd = _ins_cmd+"LOG PORTSTATSA ONTIME 4"+mostCurrent.appHelpers.lineEnd;
_ins_cmd = _ins_cmd+"LOG GPGGARTK ONTIME 3"+mostCurrent.appHelpers.lineEnd;
_ins_cmd = _ins_cmd+"LOG GPZDA ONTIME 30"+mostCurrent.appHelpers.lineEnd;
mostCurrent.rutinas.sendCommand(ba,_ins_cmd,(int) (1));
// Resetting the fix time gives the receiver 5 more seconds before the requests are resent.
mostCurrent.settings.lastFixTime = mostCurrent.rutinas.getNowSeconds(ba);
myext._showmessage("");
mostCurrent.rutinas.flushInput(ba);
 };
_extraer_modelo1(ba,mostCurrent.rutinas.sendCommand(ba,"",(int) (1)));
// The fix is copied only when latitude or longitude differs from the stored one. A status of
// 0 with an unchanged position becomes 1 instead.
if (mostCurrent.settings._posicion_concor==0 && (mostCurrent.settings.latitude!=baseLatitude || mostCurrent.settings.longitude!=baseLongitude)) { 
mostCurrent.settings.latitude = baseLatitude;
mostCurrent.settings.longitude = baseLongitude;
mostCurrent.settings.altitude = altitude;
mostCurrent.settings.maxHorizontalError = baseSigmaNorth;
mostCurrent.settings.maxVerticalError = baseSigmaEast;
mostCurrent.settings.fixType = fixType;
mostCurrent.settings.satelliteCount = satelliteCount;
mostCurrent.settings._gpstime = lastSentence;
mostCurrent.settings.hdop = hdop;
mostCurrent.settings.geoidHeight = geoidSeparation;
if ((mostCurrent.settings.datumName).equals("WGS84")) { 
mostCurrent.coordinateTransform._geo_a_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.altitude,(int) (1),true);
 }else if((mostCurrent.settings.datumName).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform._ed50_geo_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.altitude,(int) (1));
 }else {
// Other datums take the coordinates in radians
mostCurrent.coordinateTransform._geowgs84_a_xyz(ba,mostCurrent.settings.latitude*Math.PI/180.0,mostCurrent.settings.longitude*Math.PI/180.0,mostCurrent.settings.altitude,(int) (1),true);
 };
if (mostCurrent.settings.latitude!=0.0 && mostCurrent.settings.longitude!=0.0 && mostCurrent.settings._posicion_concor==0 && mostCurrent.settings._geoide_act) { 
// Loads the geoid when the triangulation index is 2 or less, or when _deb_rgeoide is set.
if (!(mostCurrent.geoide.triangulation._triangleindex>2 && !mostCurrent.geoide._deb_rgeoide)) { 
mostCurrent.geoide.loadGeoid(ba,mostCurrent.geoide._geoide_nm,mostCurrent.geoide._geoide_tipo,false);
 };
 };
 }else if (mostCurrent.settings._posicion_concor==0) { 
mostCurrent.settings._posicion_concor = (int) (1);
 };
// More than 3 seconds without data clears link state, satellites and fix type; a fix time of 0
// never triggers this.
if (Common.Abs(mostCurrent.settings.lastFixTime-mostCurrent.rutinas.getNowSeconds(ba))>3.0 && mostCurrent.settings.lastFixTime!=0.0) { 
mostCurrent.settings.radioLinkState = (int) (0);
mostCurrent.settings.satelliteCount = (int) (0);
mostCurrent.settings.fixType = (int) (0);
myext._showmessage("Sin Conexión...");
return "";
 };
// With a usable status and 4 or more satellites: fix type 2 plays _sonido_flt, types other than 0,
// 1 and 2 make no sound, and 0 and 1 play _sonido_nav. In every case a message containing "Sin "
// is cleared.
if (mostCurrent.settings._posicion_concor!=-50 && mostCurrent.settings.satelliteCount>3) { 
if (mostCurrent.settings.fixType==2) { 
if (mostCurrent.appHelpers.indexOfOneBased(ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
myext._showmessage("");
 };
mostCurrent.rutinas._sonido_flt(ba);
return "";
 };
if (mostCurrent.settings.fixType!=1 && mostCurrent.settings.fixType!=0) { 
if (mostCurrent.settings.fixType>=3 && mostCurrent.appHelpers.indexOfOneBased(ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
myext._showmessage("");
 };
return "";
 };
if (mostCurrent.appHelpers.indexOfOneBased(ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
myext._showmessage("");
 };
mostCurrent.rutinas._sonido_nav(ba);
return "";
 };
// Reached when the status is -50 or there are 3 satellites or fewer.
mostCurrent.settings.radioLinkState = (int) (0);
mostCurrent.settings.fixType = (int) (0);
myext._showmessage("Sin Posición...");
return "";
}

	/**
	 * Sends a ready-made rover link frame (type 12, format 02, value 05) and reads one reply
	 * without checking it.
	 */
	public static String _reset_link(BA ba) throws Exception {
_inoutbytes_a20(ba,

_conv_txthex_a_dec(ba, "\\5E\\08\\F7\\05\\12\\02\\05\\05\\FF\\4B"),

 1);
		return "";
	}
	/**
	 * Fixed master reset frame: 5E xor 0A xor F5 xor 00 = A1, its last byte. The reply is not
	 * checked.
	 */
	public static String _reset_master_a20(BA ba) throws Exception {
_inoutbytes_a20(ba,

_conv_txthex_a_dec(ba, "\\5E\\0A\\F5\\00\\A1"),

 1);
		return "";
	}
	/**
	 * Fixed slave reset frame (5E xor 16 xor E9 xor 00 = A1); the reply is not checked.
	 */
	public static String _reset_slave_a20(BA ba) throws Exception {
_inoutbytes_a20(ba,

_conv_txthex_a_dec(ba, "\\5E\\16\\E9\\00\\A1"),

 1);
		return "";
	}
	/**
	 * Model 1 returns an empty string, model 2 gpsgintec's result, and other models do nothing.
	 */
	public static String resetRtkForModel(BA ba,clsdialog cd) throws Exception {
		if (mostCurrent.gpsSettings._com_rover.mModelo == 1) {
_resetrtk_modelo1(ba,cd);
}
		else if (mostCurrent.gpsSettings._com_rover.mModelo == 2) {
return mostCurrent._gpsgintec.confirmConnectionForLink(ba,cd);
}
		return "";
	}
	/**
	 * Stops logging twice, sends RTKCOMMAND RESET and reads until OK, COM or -54, with no timeout.
	 * Success needs <OK or COM; otherwise the command and the reply are shown. Then, depending on
	 * the RTK link, it offers to rebuild NTRIP through the board (1) or through the phone (2).
	 */
	public static String _resetrtk_modelo1(BA ba,clsdialog cd) throws Exception {
		String comando = "Unlogall "+_puerto_actual+mostCurrent.appHelpers.lineEnd;
mostCurrent.rutinasModule.sendCommand(ba,comando,(int) (1));

		String respuesta = "";
		String comando2 = "Unlogall "+_puerto_actual+mostCurrent.appHelpers.lineEnd;
respuesta =mostCurrent.rutinasModule.sendCommand(ba,comando2,(int) (1));
String comando4 = "RTKCOMMAND RESET"+mostCurrent.appHelpers.lineEnd;
respuesta =mostCurrent.rutinasModule.sendCommand(ba,comando4,(int) (0));

//si respuesta contiene ok, com o -54 es ok. sino leemos
		while ((mostCurrent.appHelpers.indexOfOneBased(ba,respuesta,"OK"))<= 0 && (mostCurrent.appHelpers.indexOfOneBased(ba,respuesta,"COM"))<= 0 && (mostCurrent.appHelpers.indexOfOneBased(ba,respuesta,"-54"))<= 0) {
respuesta =mostCurrent.rutinasModule.sendCommand(ba,"",(int) (1));
}
;

// A -54 reply, or an OK without a '<' before it, ends the loop above but counts as failure here.
if (mostCurrent.appHelpers.indexOfOneBased(ba,respuesta,"<OK")> 0||mostCurrent.appHelpers.indexOfOneBased(ba,respuesta,"COM")> 0) {
//    soniditico
mostCurrent.rutinasModule._periodic_beep1(ba);
cd._showmessage("Reseteando RTK...");
}
else {
cd._showmessage("¡Imposible Resetear RTK!");
cd._addentry("",comando4,(int) (2));
cd._addentry("",respuesta,(int) (2));
cd._cerrar_dialogo("");
}
;

        

if (mostCurrent.gpsSettings._enlace_rtk==1) {
int SiNo =mostCurrent.rutinasModule.showDialogResult(ba,"¿Establecer NTRIP Interno?","NTRIP","Si","","No",cd);
if (SiNo==DialogResponse.POSITIVE) {
_conexion_ntrip_a20(ba,cd);
}
}
 else if(mostCurrent.gpsSettings._enlace_rtk==2) {
int SiNo =mostCurrent.rutinasModule.showDialogResult(ba,"¿Establecer NTRIP en PDA?","NTRIP","Si","","No",cd);
if (SiNo==DialogResponse.POSITIVE) {
_conexion_ntrip_movil_a20(ba,cd);
}
}
		return "";
	}
	/**
	 * Reverses the lowest BitsToRead bits: bit i moves to position BitsToRead-1-i, so 3 (0011)
	 * with 4 bits gives 12 (1100), and higher bits are dropped.
	 */
	public static byte reverseBits(BA ba,byte original, int BitsToRead) throws Exception { 
        byte reverse = 0; 
        for (int i = 0; i < BitsToRead; i++)  
        { 
            // The test isolates bit i and shifts it down to 0 or 1; that bit is then shifted up to
            // its mirrored place.
            if(((byte)anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(original,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),i)),i))!=0) 
                reverse = (byte)(anywheresoftware.b4a.keywords.Common.Bit.Or(reverse,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) ((((byte)anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(original,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),i)),i)))),BitsToRead - 1 - i))); 
        } 
        return reverse; 
    }
    static public double _baselatitud = 0;
    static public double _baselongitud = 0;
    static public double _altitud = 0;
    static public double _hdopcalculado = 0;
    static public double _separaciongeoide = 0;
    static public String _ultimaframe = "";
/**
 * Parses a comma-separated fix sentence into the static fields; results go only through those
 * fields and settings._posicion_concor, and the return value is always empty.
 */
public static String  _parsesentence2(BA _ba,String _cadena_orig) throws Exception{
// Uses the NMEA GGA field layout: 1 UTC time, 2 and 4 latitude and longitude, 3 and 5 hemispheres,
// 7 satellites, 8 HDOP, 9 altitude, 11 geoid separation, 13 age of differential data.
anywheresoftware.b4a.objects.collections.List _elementos = null;
double _blatitud = 0;
double _blongitud = 0;
double _balt = 0;
double _altcorregida = 0;

_elementos = new anywheresoftware.b4a.objects.collections.List();
// no error so far
mostCurrent._settings._posicion_concor = (int) (0);
_elementos = mostCurrent._helpers.splitToList(_ba,_cadena_orig,",");
// Fewer than 8 fields is rejected here. With 8 or 9 fields, reading field 9 throws, and the catch
// sets the same -50.
if (_elementos.getSize()<8) { 
// sentence too short
mostCurrent._settings._posicion_concor = (int) (-50);
 }else {
// Exceptions are logged, not rethrown, and set status -50; statics assigned before the failure keep
// their new values.
try {
lastSentence = BA.ObjectToString(_elementos.Get((int) (1)));
// The latitude and longitude values go through ddmmToDegrees and are made negative below for S or
// W.
_blatitud = mostCurrent._transform.ddmmToDegrees(_ba,BA.ObjectToNumber(_elementos.Get((int) (2))));
mostCurrent._settings.latHemisphere = BA.ObjectToString(_elementos.Get((int) (3)));
_blongitud = mostCurrent._transform.ddmmToDegrees(_ba,BA.ObjectToNumber(_elementos.Get((int) (4))));
mostCurrent._settings.lonHemisphere = BA.ObjectToString(_elementos.Get((int) (5)));
satelliteCount = (int) (mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_elementos.Get((int) (7)))));
hdop = mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_elementos.Get((int) (8))));
_balt = mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_elementos.Get((int) (9))));
// add the geoid separation to the altitude when present
if (_elementos.getSize()>11 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_elementos.Get((int) (11))))) { 
// Altitude plus geoid separation gives the ellipsoidal height, for example 50.0 + 48.2 = 98.2.
_balt = _balt+mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_elementos.Get((int) (11))));
 };
if (_navpos_tipo==0) { 
if (mostCurrent._settings._modo_medida_antena1==2) { 
// slant height: reduce to vertical height
if (mostCurrent._settings._altura_antena1<mostCurrent._settings._semidiametro_antena1) { 
mostCurrent._settings._altura_antena1 = mostCurrent._settings._semidiametro_antena1+0.001;
 };
// Slant heights become vertical with sqrt(slant² - radius²), and then the offset is taken off. A
// slant shorter than the radius is first raised to radius + 0.001 and saved.
_altcorregida = _balt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._settings._altura_antena1,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._settings._semidiametro_antena1,(double) (2)))-mostCurrent._settings._offset_antena1;
 }else {
_altcorregida = _balt-mostCurrent._settings._altura_antena1-mostCurrent._settings._offset_antena1;
 };
 }else {
if (mostCurrent._settings._modo_medida_antena2==2) { 
// slant height: reduce to vertical height
if (mostCurrent._settings._altura_antena2<mostCurrent._settings._semidiametro_antena2) { 
mostCurrent._settings._altura_antena2 = mostCurrent._settings._semidiametro_antena2+0.001;
 };
_altcorregida = _balt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._settings._altura_antena2,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._settings._semidiametro_antena2,(double) (2)))-mostCurrent._settings._offset_antena2;
 }else {
_altcorregida = _balt-mostCurrent._settings._altura_antena2-mostCurrent._settings._offset_antena2;
 };
 };
// S and W make the value negative; the hemisphere letters are also kept in the settings.
if ((mostCurrent._settings.latHemisphere).equals("S")) { 
_blatitud = _blatitud*-1;};
if ((mostCurrent._settings.lonHemisphere).equals("W")) { 
_blongitud = _blongitud*-1;};
if (_elementos.getSize()>11 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_elementos.Get((int) (11))))) { 
geoidSeparation = mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_elementos.Get((int) (11))));
 }else {
geoidSeparation = 0;
 };
// repeated GNGGA sentences carry the radio latency in field 13
if ((mostCurrent._helpers.indexOfOneBased(_ba,_cadena_orig,"GNGGA")>1)) { 
// Only GNGGA lines update the radio state: a numeric field 13 from 0 up to but not including 3
// gives state 1 (1.5 gives 1), while 3 or more, or a negative value, gives 0.
if (_elementos.getSize()>13) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_elementos.Get((int) (13))))) {
mostCurrent._settings._radio_latencia = BA.ObjectToNumber(_elementos.Get((int) (13)));
if (mostCurrent._settings._radio_latencia>=0) { 
if (mostCurrent._settings._radio_latencia<3) { 
mostCurrent._settings.radioLinkState = (int) (1);
 }else {
mostCurrent._settings.radioLinkState = (int) (0);
 };
 }else {
mostCurrent._settings.radioLinkState = (int) (0);
 };
 };
 };
 };
// A zero latitude or longitude keeps the previous relative values and marks -50.
if (_blatitud!=0 && _blongitud!=0) { 
baseLatitude = _blatitud-mostCurrent._settings.originLatitude;
baseLongitude = _blongitud-mostCurrent._settings.originLongitude;
altitude = _altcorregida-mostCurrent._settings.originAltitude;
 }else {
mostCurrent._settings._posicion_concor = (int) (-50);
 };
// too few satellites for a valid fix
if (satelliteCount<4) { 
// Fewer than 4 satellites mark the fix unusable, even when the position was stored above.
mostCurrent._settings._posicion_concor = (int) (-50);
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
mostCurrent._settings._posicion_concor = (int) (-50);
 };
 };
return "";
}

    public static String parseBaseSigmas(BA ba, String rawData) throws Exception {
        // Formula: sigmaNorth = sqrt(sigmaX² + sigmaY²), sigmaEast = sigmaZ
        List dataArray = new List();
        dataArray.Initialize();
        try {
            // Turning '*' into ',' splits off the checksum, so it cannot become part of field 8.
            rawData = rawData.replace("*", ",");
            dataArray = mostCurrent.appHelpers.splitToList(ba, rawData, ",");
            // Fields 6, 7 and 8 hold sigmaX, sigmaY and sigmaZ
            double sigmaX = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(dataArray.Get(6)));
            double sigmaY = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(dataArray.Get(7)));
            double sigmaZ = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(dataArray.Get(8)));
            // Example: 0.012 and 0.016 give a horizontal sigma of 0.02.
            baseSigmaNorth = Common.Sqrt(Common.Power(sigmaX, 2) + Common.Power(sigmaY, 2));
            baseSigmaEast = sigmaZ;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Parses one GSV sentence into the settings' satellite arrays. The part before '*' is split,
     * with a space placed between paired commas; the satellite list is cleared on message 1 of a
     * GPGSV set. Each four-field group adds one satellite at _sentencecount: its number with a
     * constellation letter, then elevation, azimuth and SNR.
     */
    public static String parseNmea(BA ba, String paramString) throws Exception {
        List list1 = new List();
        try {

            s _stringutils;

            String str = paramString;
            int i = 3;
            int count;
            int k;

            // split NMEA string
            _stringutils = mostCurrent.stringUtils;
            String str1 = _stringutils.leftText(ba, str, _stringutils.indexOfOneBased(ba, str, "*") - 1).replace(",,", ", ,");
            _stringutils = mostCurrent.stringUtils;
            list1 = _stringutils.splitToList(ba, str1, ",");
            _stringutils = mostCurrent.stringUtils;
            _stringutils.toInt(ba, list1.Get(1));
            _stringutils = mostCurrent.stringUtils;
            // first message of a GPGSV sequence: clear the satellite list
            if (_stringutils.toInt(ba, list1.Get(2)) == 1) {
                _stringutils = mostCurrent.stringUtils;
                if (_stringutils.indexOfOneBased(ba, str, "GPGSV") > 0) {
                    mostCurrent.routines._limpiar_sat(ba);
                }
            }

            // process the satellites of the sentence, four fields each
            count = (int) (list1.getSize() - 4);
            // Groups start after the four header fields: with 20 fields, count is 16, and k takes
            // 3, 7, 11 and 15, reading fields k+1 to k+4; k = 19 ends the loop.
            k = i;
            do {
                if (k > count)
                    break;
                _stringutils = mostCurrent.stringUtils;
                // GLGSV, GBGSV, GAGSV, GSGSV and GQGSV prefix the number with G, B, E, S or Q;
                // GPGSV and others keep the bare number.
                if (_stringutils.indexOfOneBased(ba, paramString, "GLGSV") > 0) {
                    mostCurrent.settings._sentencekeys[mostCurrent.settings._sentencecount] = "G" + BA.ObjectToString(list1.Get(k + 1));
                } else {
                    _stringutils = mostCurrent.stringUtils;
                    if (_stringutils.indexOfOneBased(ba, paramString, "GBGSV") > 0) {
                        mostCurrent.settings._sentencekeys[mostCurrent.settings._sentencecount] = "B" + BA.ObjectToString(list1.Get(k + 1));
                    } else {
                        _stringutils = mostCurrent.stringUtils;
                        if (_stringutils.indexOfOneBased(ba, paramString, "GAGSV") > 0) {
                            mostCurrent.settings._sentencekeys[mostCurrent.settings._sentencecount] = "E" + BA.ObjectToString(list1.Get(k + 1));
                        } else {
                            _stringutils = mostCurrent.stringUtils;
                            if (_stringutils.indexOfOneBased(ba, paramString, "GSGSV") > 0) {
                                mostCurrent.settings._sentencekeys[mostCurrent.settings._sentencecount] = "S" + BA.ObjectToString(list1.Get(k + 1));
                            } else {
                                _stringutils = mostCurrent.stringUtils;
                                if (_stringutils.indexOfOneBased(ba, paramString, "GQGSV") > 0) {
                                    mostCurrent.settings._sentencekeys[mostCurrent.settings._sentencecount] = "Q" + BA.ObjectToString(list1.Get(k + 1));
                                } else {
                                    mostCurrent.settings._sentencekeys[mostCurrent.settings._sentencecount] = BA.ObjectToString(list1.Get(k + 1));
                                }
                            }
                        }
                    }
                }

                _stringutils = mostCurrent.stringUtils;
                // A non-numeric value, such as a padded empty field, leaves the previous value in
                // that slot.
                if (Common.IsNumber(BA.ObjectToString(list1.Get(k + 2)))) { mostCurrent.settings.elevations[mostCurrent.settings._sentencecount] = (int) _stringutils.toInt(ba, BA.ObjectToString(list1.Get(k + 2))); }
                if (Common.IsNumber(BA.ObjectToString(list1.Get(k + 3)))) { mostCurrent.settings.azimuths[mostCurrent.settings._sentencecount] = (int) _stringutils.toInt(ba, BA.ObjectToString(list1.Get(k + 3))); }
                if (Common.IsNumber(BA.ObjectToString(list1.Get(k + 4)))) { mostCurrent.settings.snrs[mostCurrent.settings._sentencecount] = (int) _stringutils.toInt(ba, BA.ObjectToString(list1.Get(k + 4))); }

                // _sentencecount grows with every satellite and is not reset in this method.
                mostCurrent.settings._sentencecount = mostCurrent.settings._sentencecount + 1;
                k += 4;
            } while (true);
        }
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }

        return "";
    }
/**
 * Sends the fixed autonomous-mode frame (5E xor 70 xor 8F xor 00 = A1) and reads one reply without
 * checking it.
 */
public static String _set_autonomo_a20(BA ba) throws Exception{
_inoutbytes_a20(ba,_conv_txthex_a_dec(ba,"\\5E\\70\\8F\\00\\A1"),(int) (1));
return "";
}
/**
 * Sends base mode with the coordinates as the text "lat lon alt" (8, 8 and 3 decimals) and waits
 * up to 10 seconds for \72\8D; returns true only on that reply.
 */
public static boolean _set_base_a20(BA ba,int puerto,int protocolo,double lat,double lon,double alt,clsdialog mdialog) throws Exception{
boolean result = false;
String resultado = "";
int cc = 0;
double t0 = 0;
String cad = "";
int i = 0;
resultado = "";
cc = 0;
t0 = 0;
result = false;
cad = mostCurrent.appHelpers.formatNumber(ba,lat,(int) (8),(int) (15))+" "+mostCurrent.appHelpers.formatNumber(ba,lon,(int) (8),(int) (15))+" "+mostCurrent.appHelpers.formatNumber(ba,alt,(int) (3),(int) (15));
// frame: 3 header bytes, length, port, protocol, text length, text, checksum
byte[] b = new byte[(int) (cad.length()+7+1)];
// Example: a 40-character text gives 48 bytes: byte 3 = 43, the port at 4, the protocol at 5, the
// text length at 6, the text at 7 to 46 and the checksum at 47.
;
b[(int) (0)] = parseHexByte(ba,"5E");
b[(int) (1)] = parseHexByte(ba,"72");
b[(int) (2)] = parseHexByte(ba,"8D");
b[(int) (3)] = (byte) (b.length-5);
b[(int) (4)] = (byte) (puerto);
b[(int) (5)] = (byte) (protocolo);
b[(int) (6)] = (byte) (cad.length());
{
final int step26 = 1;
final int limit26 = cad.length();
// 5+i+1 puts character 1 at index 7, right after the length byte.
for (i = (int) (1); (step26 > 0 && i <= limit26) || (step26 < 0 && i >= limit26); i = ((int)(0 + i + step26)) ) {
b[(int) (5+i+1)] = (byte) (Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.midText(ba,cad,i,1))));
 }
};
b[(int) (b.length-1)] = _sumfoif_a20(ba,b);
cc = (int) (0);
t0 = mostCurrent.routines.getNowSeconds(ba);
// resend until acknowledged, status 27 is reported or 10 seconds pass
while (!(mostCurrent.appHelpers.indexOfOneBased(ba,resultado,"\\72\\8D")>0)) {
if (cc==27) { 
break;};
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-t0)>10) { 
break;};
cc = mostCurrent.routines.readStatus(ba);
resultado = _inoutbytes_a20(ba,b,(int) (1));
mdialog._updateprogresstext("Sensor Modo BASE...");
 }
;
if (mostCurrent.appHelpers.indexOfOneBased(ba,resultado,"\\72\\8D")>0) { 
result = true;
 }else {
Common.Msgbox("Imposible Imponer Modo BASE","Error:",ba);
result = false;
 };
return result;
}
/**
 * Sets the radio channel in a six-byte frame (43 BC, length 1, channel, checksum) and waits up to
 * 10 seconds for \43\BC.
 */
public static boolean _set_canal_a20(BA ba,int canal,clsdialog mdialog) throws Exception{
boolean result = false;
String resultado = "";
int cc = 0;
double t0 = 0;
resultado = "";
cc = 0;
t0 = 0;
result = false;
result = false;
byte[] b = new byte[(int) (6)];
;
b[(int) (0)] = parseHexByte(ba,"5E");
b[(int) (1)] = parseHexByte(ba,"43");
b[(int) (2)] = parseHexByte(ba,"BC");
b[(int) (3)] = parseHexByte(ba,"01");
b[(int) (4)] = (byte) (canal);
b[(int) (b.length-1)] = _sumfoif_a20(ba,b);
cc = (int) (0);
t0 = mostCurrent.routines.getNowSeconds(ba);
while (!(mostCurrent.appHelpers.indexOfOneBased(ba,resultado,"\\43\\BC")>0)) {
if (cc==27) { 
break;};
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-t0)>10) { 
break;};
cc = mostCurrent.routines.readStatus(ba);
resultado = _inoutbytes_a20(ba,b,(int) (1));
mdialog._updateprogresstext("Imponiendo Canal...");
 }
;
if (mostCurrent.appHelpers.indexOfOneBased(ba,resultado,"\\43\\BC")>0) { 
result = true;
 }else {
Common.Msgbox("Imposible Imponer Canal.","Error:",ba);
 };
return result;
}
/**
 * Maps the baud rate to a code, from 4800 as 0 up to 115200 as 5, sends it in a six-byte frame and
 * waits for \73\8C. Unknown rates send code 0, the same as 4800. Returns true unless no
 * acknowledgement arrives.
 */
public static boolean _set_com2_a20(BA ba,int Baudios,clsdialog mdialog) throws Exception{
boolean result = false;
int cc = 0;
byte[] b = null;
double t0 = 0;
String resultado = "";
cc = 0;
b = new byte[(int) (6)];
;
result = true;
result = true;
t0 = 0;
resultado = "";
switch (Baudios) {
case 4800: {
cc = (int) (0);
break; }
case 9600: {
cc = (int) (1);
break; }
case 19200: {
cc = (int) (2);
break; }
case 38400: {
cc = (int) (3);
break; }
case 57600: {
cc = (int) (4);
break; }
case 115200: {
cc = (int) (5);
break; }
default: {
cc = (int) (0);
break; }
}
;
b[(int) (0)] = parseHexByte(ba,"5E");
b[(int) (1)] = parseHexByte(ba,"73");
b[(int) (2)] = parseHexByte(ba,"8C");
b[(int) (3)] = parseHexByte(ba,"01");
b[(int) (4)] = (byte) (cc);
b[(int) (b.length-1)] = _sumfoif_a20(ba,b);
// cc held the rate code until now; it is cleared so the status test starts from 0.
cc = (int) (0);
t0 = mostCurrent.routines.getNowSeconds(ba);
while (!(mostCurrent.appHelpers.indexOfOneBased(ba,resultado,"\\73\\8C")>0)) {
if (cc==27) { 
break;};
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-t0)>10) { 
break;};
cc = mostCurrent.routines.readStatus(ba);
resultado = _inoutbytes_a20(ba,b,(int) (1));
mdialog._updateprogresstext("Configurando COM2 a "+BA.NumberToString(Baudios)+"...");
 }
;
if (mostCurrent.appHelpers.indexOfOneBased(ba,resultado,"\\73\\8C")>0) { 
 }else {
Common.Msgbox("Imposible Imponer Fijar Baudios en COM2","Error:",ba);
result = false;
 };
return result;
}
/**
 * Sends two values, protocol then frequency, each cast to one byte, in a seven-byte frame starting
 * 5E 43 BC 02. It waits for \44\BC, whose first byte differs from the 43 sent.
 */
public static boolean _set_frecuencia_a20(BA ba,int b1,int b2,clsdialog mdialog) throws Exception{
boolean result = false;
String resultado = "";
int cc = 0;
double t0 = 0;
resultado = "";
cc = 0;
t0 = 0;
result = false;
result = false;
byte[] b = new byte[(int) (7)];
;
b[(int) (0)] = parseHexByte(ba,"5E");
b[(int) (1)] = parseHexByte(ba,"43");
b[(int) (2)] = parseHexByte(ba,"BC");
b[(int) (3)] = parseHexByte(ba,"02");
b[(int) (4)] = (byte) (b1);
b[(int) (5)] = (byte) (b2);
b[(int) (b.length-1)] = _sumfoif_a20(ba,b);
cc = (int) (0);
t0 = mostCurrent.routines.getNowSeconds(ba);
while (!(mostCurrent.appHelpers.indexOfOneBased(ba,resultado,"\\44\\BC")>0)) {
if (cc==27) { 
break;};
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-t0)>10) { 
break;};
cc = mostCurrent.routines.readStatus(ba);
resultado = _inoutbytes_a20(ba,b,(int) (1));
mdialog._updateprogresstext("Imponiendo Frecuencia...");
 }
;
if (mostCurrent.appHelpers.indexOfOneBased(ba,resultado,"\\44\\BC")>0) { 
result = true;
 }else {
Common.Msgbox("Imposible Imponer Frecuencia.","Error:",ba);
 };
return result;
}
    /**
     * Sends rover mode with one payload byte, which callers fill with the correction format, and
     * waits up to 10 seconds for \71\8E; returns true only on that reply.
     */
    public static boolean
    _set_rover_a20(BA ba, int siono, clsdialog dialog) throws Exception {
        byte[] b = new byte[6]; boolean h=false; String a_rx="";
        b[0]= parseHexByte(ba,"5E"); b[1]= parseHexByte(ba,"71"); b[2]= parseHexByte(ba,"8E");
        b[3]=parseHexByte(ba,"01");b[4]= (byte) siono; b[5]=_sumfoif_a20(ba,b);
        double ti = mostCurrent.rutinasHelper.getNowSeconds(ba);
        int est=0;
        // keep sending until the answer arrives, the status is 27 or 10 seconds have passed
        while (!((mostCurrent.stringUtils.indexOfOneBased(ba,a_rx,"\\71\\8E") >0 ) || (est==27)) &&
                !(Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba) - ti)>10) ) {
            est=(mostCurrent.rutinasHelper.readStatus(ba));

            a_rx=(_inoutbytes_a20(ba,b, 1));
            //   mensaje
            dialog._updateprogresstext("Sensor Modo Rover...");
        }
        if (mostCurrent.stringUtils.indexOfOneBased(ba,a_rx,"\\71\\8E")>0) {h=true;} else {Common.Msgbox("Imposible Imponer Modo ROVER","Error:",ba);}
        return h;
    }
    /**
     * Computes the frame checksum as the XOR of all bytes except the last, which is the checksum
     * slot. Example: 5E 06 F9 00 gives 5E^06 = 58, ^F9 = A1, ^00 = A1, the last byte of the frame
     * _conectar_a20 sends.
     */
    public static byte _sumfoif_a20(BA ba,byte[] data) throws Exception {
        byte b = 0; //Funcion SUM
        int i = 0,i3 = 0;
        int step1 = 1;
        int limit1 = (int) (data.length + 0 - 1 - 1);
        i3 = 0;

        // XOR of every byte except the last one
        for (i =0; (step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1) ; i = ((int)(0 + i + step1)) ) {
            // (~(a & b)) & (a | b) is a xor b.
            i3 = Common.Bit.And(Common.Bit.Not(Common.Bit.And(i3,  data[i])), Common.Bit.Or(i3, data[i]));
        }

        // parseHexByte("FF") returns the byte -1, so this And leaves i3 as it is; the (byte) cast
        // is what keeps the low eight bits.
        b = (byte) (Common.Bit.And(i3,  parseHexByte(ba,"FF")));




        return b;
    }
    /**
     * Adds data[1] through data[length-3] and takes 256 off whenever the sum goes above 256: {5E,
     * 10, 20, 250, x, y} gives 10+20 = 30, then 280 - 256 = 24. A sum of exactly 256 stays 256.
     */
    public static int checksumInts(BA ba,int[] data) throws Exception {
        int i2 = 0;


        int step1 = 1;
        int limit1 = (int) (data.length + 0 - 3);

        for (int i =step1; (step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1) ; i = ((int)(0 + i + step1)) ) {
            i2 = (i2+data[i]);if (i2 >256) {i2=i2-256;}
        }
        return i2;
    }

    /**
     * Queries the radio type with a fixed frame (5E xor 42 xor BD xor 00 = A1) and returns type,
     * protocol and channel joined by _separator, or an empty string when no reply arrives or an
     * error occurs.
     */
    public static String _tipo_radio_a20(BA ba, clsdialog dialog) throws Exception {
        String ls_temp="";
        String ret_a="";
        int est=0;
        String a_rx=""; 
        double ti = mostCurrent.rutinasHelper.getNowSeconds(ba);
        List a_frm=new List();
        try { byte[] b=_conv_txthex_a_dec(ba,"\\5E\\42\\BD\\00\\A1");
             // keep asking until the answer arrives, the status is 27 or 10 seconds have passed
             while (!((mostCurrent.stringUtils.indexOfOneBased(ba,a_rx,"\\42\\BD")>0) || (est==27)) &&
                    !(Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba) - ti)>10) )  {
                est=(mostCurrent.rutinasHelper.readStatus(ba));
                a_rx=(_inoutbytes_a20(ba,b, 1));
                dialog._updateprogresstext("Consultando Tipo de Radio...");
            }
            if (mostCurrent.stringUtils.indexOfOneBased(ba,a_rx,"\\42\\BD")>0) {
                // The reply text starts with a backslash, so piece 0 is empty and pieces 1 to 4
                // are the header and length bytes; piece 5 is the first payload byte (the type)
                // and piece 6 the protocol.
                a_frm=(mostCurrent.stringUtils.splitToList(ba,a_rx,"\\"));
                // Type "20" returns four payload bytes, pieces 7 to 10, turned into characters;
                // other types return piece 7 as hex text.
                if (a_frm.Get(5).equals("20")) {
                    ls_temp=(BA.ObjectToString(Common.Chr(parseHexByte(ba,BA.ObjectToString(a_frm.Get(7))))))+(BA.ObjectToString(Common.Chr(parseHexByte(ba,BA.ObjectToString(a_frm.Get(8))))))+(BA.ObjectToString(Common.Chr(parseHexByte(ba,BA.ObjectToString(a_frm.Get(9))))))+(BA.ObjectToString(Common.Chr(parseHexByte(ba,BA.ObjectToString(a_frm.Get(10))))));
                    ret_a=(BA.ObjectToString(a_frm.Get(5)))+ (mostCurrent.stringUtils._separator)+ (BA.ObjectToString(a_frm.Get(6)))+ (mostCurrent.stringUtils._separator)+ (ls_temp);
                }
                else {
                    ret_a=(BA.ObjectToString(a_frm.Get(5)))+ (mostCurrent.stringUtils._separator)+ (BA.ObjectToString(a_frm.Get(6)))+ (mostCurrent.stringUtils._separator)+ (BA.ObjectToString(a_frm.Get(7)));
                }
            }
        } catch (Exception e) {
            (ba.processBA != null? ba.processBA : ba).setLastException(e); }
        return ret_a;
    }
    /**
     * Turns backslash text into ints, skipping the empty first piece. BA.ObjectToNumber reads
     * decimal text, which suits the output of _conv_txthex_a_txtdec: "\010\031" gives {10, 31}.
     */
    public static int[] parseIntList(BA ba,String text) throws Exception {
        List tokens = new List();
        tokens=(mostCurrent.stringUtils.splitToList(ba,text,"\\"));
        int[] result = new int[(tokens.getSize() - 1)];
        int step1 = 1;
        int limit1 = (int) (tokens.getSize() + 0 - 1);
        for (int i =step1; (step1 > 0 && i <= limit1) || (step1 < 0 && i >= limit1) ; i = ((int)(0 + i + step1)) ) {
            result[i - 1] = (int) BA.ObjectToNumber(tokens.Get(i));
        }
        return result;
    }
}
