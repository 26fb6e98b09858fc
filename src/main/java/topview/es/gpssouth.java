/*
 * Controls a family of GNSS receivers whose variant comes from ini._com_rover.mModelo. Dispatchers
 * such as _configurebase, _cfgrover_run, _connect, dispatchStep and _resetrtk pick an _m1 to _m7
 * routine. Models up to 3 take binary frames written as backslash hex text through
 * _enviarmsj_asciihex, and later models take #SIC text through sendCommand. Dialogs on a clsdialog
 * are read back by field position, so moving a field shifts the indices the code reads.
 * dispatchNmea routes received lines to parsers that fill static fields, and the rover pollers
 * copy those into settings and convert them to XYZ. The constellation flags and readBuffer are
 * static and shared, and readBuffer only exists after _process_globals.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;



public class gpssouth {
	/**
	 * Shared instance through which every static method reaches the module references and settings
	 * objects, written as mostCurrent.<field>. The instance fields below only matter as they are
	 * set on this object.
	 */
	private static gpssouth mostCurrent = new gpssouth();
	/**
	 * Text port number that _conectar_m1 takes from the receiver's reply, stored one above the
	 * value the receiver reports.
	 */
	public static String _puerto_actual = "";
	/**
	 * Set to COM2 by _cfgrover_m1 when its RTK link dialog is accepted.
	 */
	public static String comPort = "";
	public static String lastStatus = "";
	public static String lastMessage = "";
	/**
	 * Auto-positioning checkbox state used only by _cfgbas2_m4. _cfgbas2_m2 keeps its choice in
	 * _autopositionenabled and _cfgbas2_m3 in _act_AutoPosicionamiento, so a choice made in one
	 * routine does not preselect the others.
	 */
	public static boolean autoPositionEnabled = false;
	/**
	 * Last parsed position, in signed decimal degrees, with ini's latitude, longitude and
	 * origin-altitude offsets already subtracted. parseNavData and parseGpsLine write it. The
	 * rover pollers copy it into settings only when it differs from the position already stored
	 * there.
	 */
	public static double lastLatitude = 0;
	public static double lastLongitude = 0;
	public static double lastAltitude = 0;
	/**
	 * Horizontal error, the root of the sum of squares of two error fields, written by
	 * parseLocation and parseGpsLine. The pollers copy it to maxHorizontalError, or to
	 * slopeDistance in _updateposition.
	 */
	public static double distance = 0;
	/**
	 * Vertical error field from the same two parsers. The pollers copy it to maxVerticalError, or
	 * to the settings elevation in _updateposition.
	 */
	public static double elevation = 0;
	/**
	 * Field 8 of a GGA line or field 11 of a status line. The pollers copy it to hdop, or to
	 * baseWidth in _updateposition.
	 */
	public static double baseWidth = 0;
	/**
	 * parseNavData sets this to baseWidth times 1.3 and parseGpsLine sets it from field 12. The
	 * pollers copy it to vdop or geoidHeight.
	 */
	public static double geoidHeight = 0;
	/**
	 * Satellite count from the fix line. Below 4, the parsers mark the fix unusable (-50). The
	 * pollers copy this value into satelliteCount, not into a field named fixQuality.
	 */
	public static int fixQuality = 0;
	/**
	 * Fix class 0 to 3, derived from the GGA quality code or from the horizontal error. The
	 * pollers copy it into fixType.
	 */
	public static int fixQuality2 = 0;
	/**
	 * Holds field 1 of a GGA line or field 3 of a status line, not a whole sentence.
	 */
	public static String lastNmeaSentence = "";
	/**
	 * deltaNorth and deltaEast receive the IMU x and y tilt angles in _ptorover_m5, just before
	 * the tilt offsets are computed from them.
	 */
	public static double deltaEast = 0;
	public static double deltaNorth = 0;
	/**
	 * Receive buffer shared by _receivereply, waitForReply and _conectar_m1. It is null until
	 * _process_globals allocates 2048 bytes, and any single read is cut to its length.
	 */
	public static byte[] readBuffer = null;
	/**
	 * GGA sentence sent right after an NTRIP mount request. Each NTRIP routine clears it at the
	 * start, so a position from an earlier attempt is never reused.
	 */
	public static String _comando_gga = "";
	/**
	 * Set to 1 by every rover poll and by _process_globals, and to 0 by _updateposition.
	 */
	public static int _navpos_tipo = 0;
	/**
	 * Mixed RTK plus post-processing choice, shared by the base dialogs. When true, the base
	 * routines set 1 s recording with RTK records and start recording before the base starts.
	 */
	public static boolean _act_mixto = false;
	public static boolean gpsReady = false;
	public static double deltaUp = 0;
	/**
	 * azimuthAngleX, Y and Z hold the IMU angles as _ptorover_m7 adjusts them: Y with its sign
	 * flipped and Z shifted by 180.
	 */
	public static double azimuthAngleX = 0;
	/**
	 * Holds the IMU z angle in _ptorover_m5, where it serves as the heading in the tilt offset
	 * formulas.
	 */
	public static double refLatitude = 0;
	public static double distanceValue = 0;
	public static double azimuthAngleY = 0;
	public static double azimuthAngleZ = 0;
	public static double gpsOffsetX = 0;
	public static double gpsOffsetY = 0;
	public static double gpsOffsetZ = 0;
	public static double gpsOffsetH = 0;
	public static int imuCounter = 0;
	public static int autoPositionCount = 0;
	public static int satelliteCount = 0;
	public static int fixMode = 0;
	public static boolean baseConnected = false;
	public static boolean roverConnected = false;
	public static boolean baseOutgoing = false;
	public static boolean sbasEnabled = false;
	public static boolean baseConnectedFromMessage = false;
	public static double coordX = 0;
	public static int gpsStepCount = 0;
	public static int pointCount = 0;
	/**
	 * _imu_cal_nl_1 to 3 come from fields 12 to 14 of a TCM line and appear only in the sensor
	 * info text. _imu_cal_nl_4 is only ever reset.
	 */
	public static int _imu_cal_nl_1 = 0;
	public static int _imu_cal_nl_2 = 0;
	public static int _imu_cal_nl_3 = 0;
	public static int _imu_cal_nl_4 = 0;
	/**
	 * Time of the last TCM line that carried a non-zero position, or 0 when the last one did not.
	 * parseGpsLine leaves lastLatitude, lastLongitude and lastAltitude untouched while less than 1
	 * s has passed since this time.
	 */
	public static double _ultimo_tcm = 0;
	public static double tcmOffset = 0;
	/**
	 * True while _calibratesensors is polling. It keeps _ptorover_m7 from showing its calibration
	 * prompt during that time.
	 */
	public static boolean _imu_calini = false;
	public static double _ultimo_power_free = 0;
	public static double _imu_anglex = 0;
	public static double _imu_angley = 0;
	public static double _imu_anglez = 0;
	public static int _imu_counter = 0;
	public static double _angx = 0;
	public static double _angy = 0;
	public static double _azimuth = 0;
	public static int corrInterval = 0;
	public static boolean batteryLowAlert = false;
	public static double lastSeconds = 0;
	public Common common = null;
	public rutinas routines = null;
	public main mainModule = null;
	public myclaseet myClaseet = null;
	public myclaseetrob myClaseetRob = null;
	public rutinas rutinasModule = null;
	public gpsdevecent gpsDevecent = null;
	public gpsgeomax gpsGeomax = null;
	public gpssatlab gpsSatlab = null;
	public myclasegps myClaseGps = null;
	public ini gpsSettings = null;
	public gpstersus gpsTersus = null;
	public rgps coordinateTransform = null;
	public gpsunicore gpsUnicore = null;
	public gpsprexiso gpsPrexiso = null;
	public gpsgintec gpsGintec = null;
	public gpsaltus gpsAltus = null;
	public rce deviceIds = null;
	public s appHelpers = null;
	public gpsnmea gpsNmea = null;
	public gpsublox gpsUblox = null;
	public moddatum modDatum = null;
	public modexpxyz modExpxyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo rgeo = null;
	public gpsemulador gpsEmulador = null;
	public usbpl2303 usbPl2303Driver = null;
	public gpstopcon gpsTopcon = null;
	public gpsfoif gpsFoif = null;
	public ini settings = null;
	public ini settingsModule = null;
	public ini settingsRef = null;
	public ini _gps_settings = null;
	public ini _ini = null;
	public ini _gpssettings = null;
	public ini _default = null;
	public ini _settings = null;
	public rutinas _rutinas = null;
	public rutinas rutinasHelper = null;
	public rutinas rutinasRef = null;
	public rutinas _gpsroutines = null;
	public rutinas io = null;
	public rutinas rutinasTool = null;
	public rutinas _gr = null;
	public rutinas commands = null;
	public s stringUtils = null;
	public s stringsModule = null;
	public s appHelper = null;
	public s _appstrings = null;
	public s _appresources = null;
	public s helpers = null;
	public s strings = null;
	public s _s = null;
	public s _apphelpers = null;
	public s radioHelper = null;
	public s textHelper = null;
	public s _ap_helpers = null;
	public s _radiotext = null;
	public s radioText = null;
	public s _appsouth = null;
	public rgps gpsModule = null;
	public rgps _ct = null;
	public rgps gpsConverter = null;
	public rgps transform = null;
	public rgps _coordinatetransform = null;
	public rgps _rgps = null;
	public rgps converter = null;
	public rgps _selecciongps = null;
	public rgeo _geoid_helper = null;
	public rgeo geoid = null;
	public myclasegps _gpsclass = null;
	public main _myserial = null;
	public main mainDevice = null;
	public main _main = null;
	public usbpl2303 usbSerial = null;
	public static rutinas rutinas = null;
	public static main main = null;
	public static myclasegps myclasegps = null;

//****************************************************************************
// Nombre:
//   gpssouth
//
// Descripcion:
//   Modulo que implementa el manejo de los GPS South.
//
//****************************************************************************
//------------------------------------------------------------
//    definicion de variables
//------------------------------------------------------------
   public gpsstonex gpsStonex = null;
   public modestac modEstac = null;
   public gpsspectraprecision gpsSpectraPrecision = null;
   public gpsleica gpsLeica = null;
   public gpssherpa gpsSherpa = null;
   public rsql rSql = null;
   public gpssokkia gpsSokkia = null;
   public gpschc chcGps = null;
   public db db = null;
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
   public gpshitarget gpsHiTarget = null;
   public modexpper modExpPer = null;
   public modexplon modExpLon = null;
   public modimptri modImpTri = null;
   public errormessages errorMessages = null;
   public modnivelar modNivelar = null;
   public modimpperlt modImpPerlt = null;
   public rutinas utils = null;


   public static Object getObject ()
   {
      throw new RuntimeException ("Code module does not support this method.");
   }

    // Sensor calibration menu: vertical axis (tilt) and magnetic sensors.
    public static String _calibratesensors(BA ba, clsdialog dialog) throws Exception {
        int option = 0;
        while (option != 99) {
            dialog._settitle("Calibrar Sensores");
            dialog._addentry("", "Eje Vertical", 400);
            dialog._addentry("", "Magn\u00e9ticos", 400);
            option = dialog._dialog_layout();
            if (option == 0) {
                break;
            }
            if (option == 1) {
                Common.Msgbox("Ponga el GPS sobre una Base nivelante durante los siguientes 30 segundos y espere a que los angulos X e Y sean pr\u00f3ximos a CERO",
                        "Eje Vertical", ba);
                rutinas.sendCommand(ba, "#sic,,set,gnss.psic.sicaat,onchanged" + s.lineEnd, 1);
                rutinas.sendCommand(ba, "#sic,,set,sensor.acc" + s.lineEnd, 1);
                double start = rutinas.getNowSeconds(ba);
                _imu_calini = true;
                int elapsed = 0;
                // Poll the receiver for 30 seconds, showing the current tilt angles.
                while (elapsed <= 30) {
                    elapsed = (int) Common.Abs(rutinas.getNowSeconds(ba) - start);
                    dispatchNmea(ba, rutinas.sendCommand(ba, "", 1));
                    String remaining = BA.NumberToString(30 - elapsed);
                    String angleX = s.formatNumber(ba, _angx, 2, 15);
                    dialog._updateprogresstext("Espere! " + remaining + " AngX:" + angleX + " AngY:"
                            + s.formatNumber(ba, _angy, 2, 15));
                }
                rutinas.sendCommand(ba, "#sic,,set,gnss.psic.sicaat,off" + s.lineEnd, 1);
                if (Common.Abs(_angx) < 0.5 && Common.Abs(_angy) < 0.5) {
                    Common.Msgbox("Calibraci\u00f3n del Eje Vertical Satifactoria!", "", ba);
                } else {
                    Common.Msgbox("Ha sido imposible Calibrar el Eje Vertical!", "", ba);
                }
                _imu_calini = false;
                continue;
            }
            if (option == 2) {
                Common.Msgbox("Ponga el GPS sobre una Base nivelante y durante los siguientes 60 segundos gire despacio el GPS sobre su eje hasta completar los 360\u00ba 3 veces",
                        "Magn\u00e9ticos", ba);
                rutinas.sendCommand(ba, "#sic,,set,gnss.psic.sicaat,onchanged" + s.lineEnd, 1);
                rutinas.sendCommand(ba, "#sic,,set,sensor.mag" + s.lineEnd, 1);
                double start = rutinas.getNowSeconds(ba);
                _imu_calini = true;
                int elapsed = 0;
                // Poll the receiver for 60 seconds, showing the current azimuth.
                while (elapsed <= 60) {
                    elapsed = (int) Common.Abs(rutinas.getNowSeconds(ba) - start);
                    dispatchNmea(ba, rutinas.sendCommand(ba, "", 1));
                    String remaining = BA.NumberToString(60 - elapsed);
                    dialog._updateprogresstext("Espere! " + remaining + " Az:"
                            + s.formatNumber(ba, _azimuth, 3, 15));
                }
                rutinas.sendCommand(ba, "#sic,,set,gnss.psic.sicaat,off" + s.lineEnd, 1);
                Common.Msgbox("Calibraci\u00f3n de Magn\u00e9ticos Terminada!", "", ba);
                _imu_calini = false;
            }
        }
        return "";
    }

    // Configures the base according to the GPS mode.
    public static boolean _configurestep(BA ba, clsdialog dialog) throws Exception {
        boolean success;
        if (ini._com_rover.mModelo <= 3) {
            success = _cfgbas1_m1(ba, dialog);
        } else {
            if (ini._com_rover.mModelo == 4) {
                success = _cfgbas1_m2(ba, dialog);
            } else {
                success = ini._com_rover.mModelo >= 5 ? _cfgbas1_m3(ba, dialog) : false;
            }
        }
        return success;
    }

public static boolean _cfgbas1_m1(BA _ba,clsdialog _clsdialog)throws Exception{ 
_clsdialog._updateprogresstext("Configurando BASE...");
configureGps(_ba);
_clsdialog._updateprogresstext("Configurando BASE...");
_enviarmsj_asciihex(_ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_clsdialog._updateprogresstext("Configurando BASE...");
_enviarmsj_asciihex(_ba,"\\02\\00\\4A\\00\\4A\\03",1);
_enviarmsj_asciihex(_ba,"\\02\\00\\64\\11\\00\\00\\00\\03\\00\\01\\00\\07\\08\\FF\\00\\00\\00\\00\\00\\00\\00\\87\\03\\24\\3B\\C4\\01\\00\\03\\D9\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00\\02\\04\\01\\04\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\03\\07\\00\\00\\01\\0A\\01\\00\\D7\\03",1);
// Antenna settings form
_clsdialog._settitle("Tipo de Antena");
_clsdialog.addChoice(mostCurrent._gpssettings.antennaType,"Medici\u00f3n:","Vertical,Inclinada",false,0);
_clsdialog._formatnumberedit(mostCurrent._gpssettings.antennaHeight,"Altura Antena ",0.0,0.0,3);
_clsdialog._formatnumberedit(mostCurrent._gpssettings.antennaRadius,"Radio Antena:",0.0,0.0,3);
_clsdialog._formatnumberedit(mostCurrent._gpssettings.antennaOffset,"OffSet Antena:",0.0,0.0,3);
_clsdialog._formatnumberedit(mostCurrent._gpssettings.minElevation,"Elevaci\u00f3n m\u00ednima:",0.0,0.0,0);
boolean result;
if (_clsdialog._dialog_layout()==0) { 
result = false;
} else {
mostCurrent._gpssettings.antennaType = _clsdialog._controlcodes[1];
// Only numeric entries overwrite the stored values
if (Common.IsNumber(_clsdialog._optionvalues[2])) { 
mostCurrent._gpssettings.antennaHeight = mostCurrent._appsouth.toDouble(_ba,_clsdialog._optionvalues[2]);
}
if (Common.IsNumber(_clsdialog._optionvalues[3])) { 
mostCurrent._gpssettings.antennaRadius = mostCurrent._appsouth.toDouble(_ba,_clsdialog._optionvalues[3]);
}
if (Common.IsNumber(_clsdialog._optionvalues[4])) { 
mostCurrent._gpssettings.antennaOffset = mostCurrent._appsouth.toDouble(_ba,_clsdialog._optionvalues[4]);
}
if (Common.IsNumber(_clsdialog._optionvalues[5])) { 
mostCurrent._gpssettings.minElevation = mostCurrent._appsouth.toDouble(_ba,_clsdialog._optionvalues[5]);
}
_clsdialog._updateprogresstext("");
result = true;
}
return result;
}
	public static boolean glonassEnabled = false;
	public static boolean beidouEnabled = false;
	public static boolean galileoEnabled = false;
	public static boolean qzssEnabled = false;

	public static boolean _cfgbas1_m2(BA sharedProcessBA, clsdialog clsdialogbuttons) throws Exception {
        List lists = new List();
        clsdialogbuttons._updateprogresstext("Configurando BASE...");
        configureGps(sharedProcessBA);
        clsdialogbuttons._updateprogresstext("Configurando BASE...");
        mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,SET,GNSS.BASE.STOP_BASE" + mostCurrent.stringUtils.lineEnd, 1);
        mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,SET,DEVICE.RECORD.STOP_RECORD" + mostCurrent.stringUtils.lineEnd, 1);
        mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0" + mostCurrent.stringUtils.lineEnd, 1);
        clsdialogbuttons._updateprogresstext("Configurando BASE...");
        String _str = mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS" + mostCurrent.stringUtils.lineEnd, 1);
        if (mostCurrent.stringUtils.indexOfOneBased(sharedProcessBA, _str.toUpperCase(), "ENABLE.GLONASS,OK") > 0) {
            glonassEnabled = true;
        } else {
            glonassEnabled = false;
        }
        String _str2 = mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO" + mostCurrent.stringUtils.lineEnd, 1);
        if (mostCurrent.stringUtils.indexOfOneBased(sharedProcessBA, _str2.toUpperCase(), "ENABLE.GALILEO,OK") > 0) {
            galileoEnabled = true;
        } else {
            galileoEnabled = false;
        }
        String _str3 = mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS" + mostCurrent.stringUtils.lineEnd, 1);
        if (mostCurrent.stringUtils.indexOfOneBased(sharedProcessBA, _str3.toUpperCase(), "ENABLE.BDS,OK") > 0) {
            beidouEnabled = true;
        } else {
            beidouEnabled = false;
        }
        String _str4 = mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS" + mostCurrent.stringUtils.lineEnd, 1);
        if (mostCurrent.stringUtils.indexOfOneBased(sharedProcessBA, _str4.toUpperCase(), "ENABLE.SBAS,OK") > 0) {
            sbasEnabled = true;
        } else {
            sbasEnabled = false;
        }
        String _str5 = mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS" + mostCurrent.stringUtils.lineEnd, 1);
        if (mostCurrent.stringUtils.indexOfOneBased(sharedProcessBA, _str5.toUpperCase(), "ENABLE.QZSS,OK") > 0) {
            qzssEnabled = true;
        } else {
            qzssEnabled = false;
        }
        String _str6 = mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,GET,ANTENNA.INFO.L" + mostCurrent.stringUtils.lineEnd, 1);
        List _splitlist = mostCurrent.stringUtils.splitToList(sharedProcessBA, _str6.replace("*", ","), ",");
        mostCurrent.settings.antennaOffset = BA.ObjectToNumber(_splitlist.Get(5)) / 10000.0d;
        String _str7 = mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,GET,ANTENNA.INFO.HL1" + mostCurrent.stringUtils.lineEnd, 1);
        List _splitlist2 = mostCurrent.stringUtils.splitToList(sharedProcessBA, _str7.replace("*", ","), ",");
        mostCurrent.settings.antennaOffset += BA.ObjectToNumber(_splitlist2.Get(5)) / 10000.0d;
        clsdialogbuttons._settitle("Tipo de Antena");
        clsdialogbuttons.addChoice(mostCurrent.settings.antennaType, "Medición:", "Vertical,Inclinada", false, 0);
        clsdialogbuttons._formatnumberedit(mostCurrent.settings.antennaHeight, "Altura Antena ", 0.0d, 0.0d, 3);
        clsdialogbuttons._formatnumberedit(mostCurrent.settings.antennaRadius, "Radio Antena:", 0.0d, 0.0d, 3);
        clsdialogbuttons._formatnumberedit(mostCurrent.settings.antennaOffset, "OffSet Antena:", 0.0d, 0.0d, 3);
        clsdialogbuttons._formatnumberedit(mostCurrent.settings.minElevation, "Elevación mínima:", 0.0d, 0.0d, 0);
        boolean z = glonassEnabled;
        Colors colors = Common.Colors;
        clsdialogbuttons.addCheckBox(z, "Usar Glonass", -16776961, false);
        boolean z2 = galileoEnabled;
        Colors colors2 = Common.Colors;
        clsdialogbuttons.addCheckBox(z2, "Usar Galileo", -16776961, false);
        boolean z3 = beidouEnabled;
        Colors colors3 = Common.Colors;
        clsdialogbuttons.addCheckBox(z3, "Usar Beidou", -16776961, false);
        boolean z4 = sbasEnabled;
        Colors colors4 = Common.Colors;
        clsdialogbuttons.addCheckBox(z4, "Usar Sbas", -16776961, false);
        boolean z5 = qzssEnabled;
        Colors colors5 = Common.Colors;
        clsdialogbuttons.addCheckBox(z5, "Usar QZS", -16776961, false);
        if (clsdialogbuttons._dialog_layout() == 0) {
            return false;
        }
        mostCurrent.settings.antennaType = clsdialogbuttons._controlcodes[1];
        if (Common.IsNumber(clsdialogbuttons._optionvalues[2])) {
            mostCurrent.settings.antennaHeight = mostCurrent.stringUtils.toDouble(sharedProcessBA, clsdialogbuttons._optionvalues[2]);
        }
        if (Common.IsNumber(clsdialogbuttons._optionvalues[3])) {
            mostCurrent.settings.antennaRadius = mostCurrent.stringUtils.toDouble(sharedProcessBA, clsdialogbuttons._optionvalues[3]);
        }
        if (Common.IsNumber(clsdialogbuttons._optionvalues[4])) {
            mostCurrent.settings.antennaOffset = mostCurrent.stringUtils.toDouble(sharedProcessBA, clsdialogbuttons._optionvalues[4]);
        }
        if (Common.IsNumber(clsdialogbuttons._optionvalues[5])) {
            mostCurrent.settings.minElevation = mostCurrent.stringUtils.toDouble(sharedProcessBA, clsdialogbuttons._optionvalues[5]);
        }
        glonassEnabled = clsdialogbuttons._optionenabled[6];
        galileoEnabled = clsdialogbuttons._optionenabled[7];
        beidouEnabled = clsdialogbuttons._optionenabled[8];
        sbasEnabled = clsdialogbuttons._optionenabled[9];
        qzssEnabled = clsdialogbuttons._optionenabled[10];
        String cutAngle = mostCurrent.stringUtils.formatNumber(sharedProcessBA, mostCurrent.settings.minElevation, 0, 15);
        mostCurrent.routines.sendCommand(sharedProcessBA, "#SIC,,SET,GNSS.CUTANGLE," + cutAngle + mostCurrent.stringUtils.lineEnd, 1);
        _onoff_constelaciones(sharedProcessBA);
        clsdialogbuttons._updateprogresstext("");
        return true;
    }

	public static boolean _cfgbas1_m3(BA ba, clsdialog dialog) throws Exception {

		List responseParts = new List();
		String responseText = "";
		dialog._updateprogresstext("Configurando BASE...");
		configureGps(ba);

		dialog._updateprogresstext("Configurando BASE...");
		mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,SET,GNSS.BASE.STOP_BASE" + mostCurrent.appHelper.lineEnd, 1);
		mostCurrent.rutinasHelper.sendCommand(ba, 
				"#SIC,,SET,DEVICE.RECORD.STOP_RECORD" + mostCurrent.appHelper.lineEnd, 1);
		mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0" + mostCurrent.appHelper.lineEnd, 1);
		dialog._updateprogresstext("Configurando BASE...");
		
		// Read which constellations the receiver has enabled
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS" + mostCurrent.appHelper.lineEnd, 1);
		if (mostCurrent.appHelper.indexOfOneBased(ba, responseText.toUpperCase(), "ENABLE.GLONASS,OK") > 0) {
			glonassEnabled = true;
		} else {
			glonassEnabled = false;
		}
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO" + mostCurrent.appHelper.lineEnd, 1);
		if (mostCurrent.appHelper.indexOfOneBased(ba, responseText.toUpperCase(), "ENABLE.GALILEO,OK") > 0) {
			galileoEnabled = true;
		} else {
			galileoEnabled = false;
		}
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS" + mostCurrent.appHelper.lineEnd, 1);
		if (mostCurrent.appHelper.indexOfOneBased(ba, responseText.toUpperCase(), "ENABLE.BDS,OK") > 0) {
			beidouEnabled = true;
		} else {
			beidouEnabled = false;
		}
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS" + mostCurrent.appHelper.lineEnd, 1);
		if (mostCurrent.appHelper.indexOfOneBased(ba, responseText.toUpperCase(), "ENABLE.SBAS,OK") > 0) {
			sbasEnabled = true;
		} else {
			sbasEnabled = false;
		}
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS" + mostCurrent.appHelper.lineEnd, 1);
		if (mostCurrent.appHelper.indexOfOneBased(ba, responseText.toUpperCase(), "ENABLE.QZSS,OK") > 0) {
			qzssEnabled = true;
		} else {
			qzssEnabled = false;
		}
		// Antenna offset is the sum of the L and HL1 values, in units of 0.1 mm
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,ANTENNA.INFO.L" + mostCurrent.appHelper.lineEnd, 1);
		responseParts = mostCurrent.appHelper.splitToList(ba,
				responseText.replace("*", ","), ",");
		mostCurrent.gpsSettings.antennaOffset = BA.ObjectToNumber(responseParts.Get(5)) / 10000.0;
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,ANTENNA.INFO.HL1" + mostCurrent.appHelper.lineEnd, 1);
		responseParts = mostCurrent.appHelper.splitToList(ba,
				responseText.replace("*", ","), ",");
		mostCurrent.gpsSettings.antennaOffset = mostCurrent.gpsSettings.antennaOffset
				+ (BA.ObjectToNumber(responseParts.Get(5)) / 10000.0);
		dialog._settitle("Tipo de Antena");
		dialog.addChoice(mostCurrent.gpsSettings.antennaType, "Medición:", "Vertical,Inclinada",
				false, 0);
		dialog._formatnumberedit(mostCurrent.gpsSettings.antennaHeight, "Altura Antena ", 0.0, 0.0,
				3);
		dialog._formatnumberedit(mostCurrent.gpsSettings.antennaRadius, "Radio Antena:", 0.0, 0.0, 3);
		dialog._formatnumberedit(mostCurrent.gpsSettings.antennaOffset, "OffSet Antena:", 0.0, 0.0,
				3);
		dialog
				._formatnumberedit(mostCurrent.gpsSettings.minElevation, "Elevación mínima:", 0.0,
						0.0, 0);
		dialog.addCheckBox(glonassEnabled, "Usar Glonass", Colors.Blue, false);
		dialog.addCheckBox(galileoEnabled, "Usar Galileo", Colors.Blue, false);
		dialog.addCheckBox(beidouEnabled, "Usar Beidou", Colors.Blue, false);
		dialog.addCheckBox(sbasEnabled, "Usar Sbas", Colors.Blue, false);
		dialog.addCheckBox(qzssEnabled, "Usar QZS", Colors.Blue, false);

		if (dialog._dialog_layout() == 0) {
			return false;
		} else {
			mostCurrent.gpsSettings.antennaType = dialog._controlcodes[1];
			if (Common.IsNumber(dialog._optionvalues[2])) {
				mostCurrent.gpsSettings.antennaHeight = mostCurrent.appHelper.toDouble(ba, dialog._optionvalues[2]);
			}
			if (Common.IsNumber(dialog._optionvalues[3])) {
				mostCurrent.gpsSettings.antennaRadius = mostCurrent.appHelper.toDouble(ba, dialog._optionvalues[3]);
			}
			if (Common.IsNumber(dialog._optionvalues[4])) {
				mostCurrent.gpsSettings.antennaOffset = mostCurrent.appHelper.toDouble(ba, dialog._optionvalues[4]);
			}
			if (Common.IsNumber(dialog._optionvalues[5])) {
				mostCurrent.gpsSettings.minElevation = mostCurrent.appHelper.toDouble(ba, dialog._optionvalues[5]);
			}
			glonassEnabled = dialog._optionenabled[6];
			galileoEnabled = dialog._optionenabled[7];
			beidouEnabled = dialog._optionenabled[8];
			sbasEnabled = dialog._optionenabled[9];
			qzssEnabled = dialog._optionenabled[10];

			String elevation = mostCurrent.appHelper.formatNumber(ba, mostCurrent.gpsSettings.minElevation, 0, 15);
			mostCurrent.rutinasHelper.sendCommand(ba,
					"#SIC,,SET,GNSS.CUTANGLE," + elevation + mostCurrent.appHelper.lineEnd, 1);
			mostCurrent.rutinasHelper.sendCommand(ba,
					"#sic,,set,network.cellular_net.enable,off" + mostCurrent.appHelper.lineEnd, 1);
			mostCurrent.rutinasHelper.sendCommand(ba,
					"#sic,,set,device.voice_enable,off" + mostCurrent.appHelper.lineEnd, 1);
			_onoff_constelaciones(ba);
			dialog._updateprogresstext("");
			return true;
		}
	}


// Picks the base configuration routine that matches the current settings step.
public static String _configurebase(BA _ba, clsdialog _refdb) throws Exception {
if (mostCurrent._settings._com_rover.mModelo <=3) { 
_cfgbas2_m1(_ba,_refdb);
 }else if(mostCurrent._settings._com_rover.mModelo==4) { 
_cfgbas2_m2(_ba,_refdb);
 }else if(mostCurrent._settings._com_rover.mModelo==5) { 
_cfgbas2_m3(_ba,_refdb);
 }else if(mostCurrent._settings._com_rover.mModelo>=6) { 
_cfgbas2_m4(_ba,_refdb);
 };
return "";
}

    public static String _cfgbas2_m1(BA ba, clsdialog dialog) throws Exception {
        int lastHyphen = 0;
        configureGps(ba);
        dialog._updateprogresstext("Estableciendo Par\u00e1metros...");

        while (lastHyphen != 99) {
            dialog._settitle("RadioModem");
            dialog.addChoice(mostCurrent.settings._enlace_rtk_base + 1, "Enlace:", "Radio Int,Radio Ext", true, 0);
            dialog.addChoice(mostCurrent.settings.correctionFormat, "Fomato:", "CMR,CMR+,RTCM2.3,RTCM3.0", false, 0);
            dialog.addCheckBox(_act_mixto, "Mixto RTK+PostProceso?", Common.Colors.Blue, false);
            if (mostCurrent.settings._enlace_rtk_base == 1) {
                dialog.addChoice(mostCurrent.settings._com_rover.Baudios, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
            }

            lastHyphen = dialog._dialog_layout();
            if (lastHyphen == 1) {
                mostCurrent.settings._enlace_rtk_base = dialog._controlcodes[1] - 1;
                mostCurrent.settings.correctionFormat = dialog._controlcodes[2];
                _act_mixto = dialog._optionenabled[3];
                if (mostCurrent.settings._enlace_rtk_base == 1) {
                    mostCurrent.settings._com_rover.Baudios = dialog._controlcodes[4];
                }
                break;
            } else if (lastHyphen == 0) {
                dialog._showmessage("Cancelando Configuraci\u00f3n...");
                return "";
            } else if (lastHyphen < 0) {
                mostCurrent.settings._enlace_rtk_base = dialog._controlcodes[1] - 1;
                mostCurrent.settings.correctionFormat = dialog._controlcodes[2];
                _act_mixto = dialog._optionenabled[3];
            }
        }

        dialog._updateprogresstext("Configurando BASE...");
        if (mostCurrent.settings._enlace_rtk_base == 0) {
            _enviarmsj_asciihex(ba, "\\24\\3B\\C4\\01\\00\\03\\D9", 1);
            _enviarmsj_asciihex(ba,
                "\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00\\02\\04\\01\\04\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\03\\07\\00\\00\\01\\0A\\01\\00\\D7\\03",
                1);
        } else if (mostCurrent.settings._enlace_rtk_base == 1) {
            _enviarmsj_asciihex(ba, "\\24\\3B\\C4\\01\\00\\05\\DF", 1);
            // The baud rate byte is spliced in, so the checksum is computed at run time
            String cmd = "\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00" +
                "\\02\\04\\01\\" + BA.NumberToString(mostCurrent.settings._com_rover.Baudios + 2) +
                "\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\03\\07\\00\\00\\01\\0A\\01\\00";
            cmd += _computechecksum(ba, cmd) + "\\03";
            _enviarmsj_asciihex(ba, cmd, 1);
        }

        _enviarmsj_asciihex(ba,
            "\\02\\00\\64\\15\\00\\00\\00\\03\\00\\01\\00\\08\\0C\\3F\\B1\\D1\\4E\\3B\\CD\\35\\A9\\00\\00\\00\\FF\\85\\03",
            1);

        String coordText = mostCurrent.settings.coordText;
        double lat = mostCurrent.settings.latitude;
        double lon = mostCurrent.settings.longitude;
        // For example, an altitude of 100 with an antenna height of 2 and an offset of 0.1 sends 102.1;
        // a slanted antenna adds back its vertical part, as the read took it off.
        double alt = mostCurrent.settings.altitude + (ini.antennaType == 2 ? Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.antennaRadius, 2.0)) : ini.antennaHeight) + mostCurrent.settings.antennaOffset;

        if (_gpsbase_imp_lla(ba, coordText, lat, lon, alt)) {
            dialog._updateprogresstext("Coord. Geogr\u00e1ficas Impuestas...");
        } else {
            rutinas.playSoundIfDue(ba);
            Common.Msgbox("Ha sido imposible imponer Coordenadas Geogr\u00e1ficas", "Atenci\u00f3n...", ba);
        }

        // Correction output format selected in the dialog
        if (mostCurrent.settings.correctionFormat == 1) {
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\0E\\00\\00\\00\\03\\00\\01\\00\\07\\05\\02\\01\\03\\00\\00\\88\\03", 1);
        } else if (mostCurrent.settings.correctionFormat == 2) {
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\0E\\00\\00\\00\\03\\00\\01\\00\\07\\05\\02\\01\\03\\00\\00\\88\\03", 1);
        } else if (mostCurrent.settings.correctionFormat == 3) {
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\0E\\00\\00\\00\\03\\00\\01\\00\\07\\05\\03\\01\\03\\00\\01\\8A\\03", 1);
        } else if (mostCurrent.settings.correctionFormat == 4) {
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\0E\\00\\00\\00\\03\\00\\01\\00\\07\\05\\03\\01\\03\\00\\21\\AA\\03", 1);
        }

        _enviarmsj_asciihex(ba, "\\02\\00\\06\\00\\06\\03", 1);
        dialog._updateprogresstext("");
        return "";
    }
    //<editor-fold defaultstate="collapsed" desc="Shared Fields">
    //</editor-fold>
    public static boolean _autopositionenabled = false;

// ================================================================
// _cfgbas2_m2
// Purpose: Set up this receiver to act as a base station. Sends the
//   manual base start mode and the start position, reads the user's
//   choices (datalink kind, correction format, whether mixed
//   RTK+PostProcess, whether to activate auto-positioning), then
//   writes the matching GNSS.BASE.*, TRANSPORTATION.* and DEVICE.*
//   commands to the receiver. Prompts for WiFi credentials and
//   calls rgps._selecc_ntrip when a WiFi datalink is chosen.
// Parameters:
//   ba (BA) - B4A application context.
//   _dialog (clsdialog) - The dialog to use for the user prompts.
// Returns:
//   (String) - Empty string.
// Notes:
//   - _act_mixto and _autopositionenabled are updated from the
//     dialog's checkbox results.
//   - The start position is the one read from the receiver (ini
//     latitude, longitude and altitude), with the antenna height and
//     offset added to the height.
//   - Calls Common.Msgbox on auto-position failure.
//   - Writes to the receiver via rutinas._sendcommand.
// ================================================================
public static String _cfgbas2_m2(BA ba,final clsdialog _dialog) throws Exception{
String _respota = "";
int _dr = 0;
configureGps(ba);
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.START_MODE,MANUAL"+mostCurrent._appresources.lineEnd,1);
// Base start position: latitude|longitude|height
String _latitude = mostCurrent._appresources.formatNumber(ba,mostCurrent._default.latitude,10,15);
String _longitude = mostCurrent._appresources.formatNumber(ba,mostCurrent._default.longitude,10,15);
double _height = mostCurrent._default.altitude+(ini.antennaType == 2 ? Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.antennaRadius, 2.0)) : ini.antennaHeight);
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.START_POSITION,"+_latitude+"|"+_longitude+"|"+mostCurrent._appresources.formatNumber(ba,_height+mostCurrent._default.antennaOffset,4,15)+mostCurrent._appresources.lineEnd,1);
_dialog._updateprogresstext("Estableciendo Par\u00e1metros...");
_dialog._settitle("RadioModem");
_dialog.addChoice(mostCurrent._default._enlace_rtk_base+1,"Enlace:","Bluetooth,WIFI_TCPIP,WIFI_NTRIP",false,0);
_dialog.addChoice(mostCurrent._default.correctionFormat,"Fomato:","CMR+,RTCM2.3,RTCM3.0,RTCM3.2,sCMRx",false,0);
_dialog.addCheckBox(_act_mixto,"Mixto RTK+PostProceso?",Common.Colors.Blue,false);
_dialog.addCheckBox(_autopositionenabled,"Act.AutoPosicionamiento?",Common.Colors.Blue,false);
_dr = _dialog._dialog_layout();
if (_dr==1) { 
mostCurrent._default._enlace_rtk_base = _dialog._controlcodes[1]-1;
mostCurrent._default.correctionFormat = _dialog._controlcodes[2];
_act_mixto = _dialog._optionenabled[3];
_autopositionenabled = _dialog._optionenabled[4];
 }else if(_dr==0) { 
_dialog._showmessage("Cancelando Configuraci\u00f3n...");
if (true) return "";
 };
_dialog._updateprogresstext("Configurando BASE...");
if (_autopositionenabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.START_POSITION,0|0|0"+mostCurrent._appresources.lineEnd,1);
_respota = mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.START_MODE,SINGLE"+mostCurrent._appresources.lineEnd,1);
if (mostCurrent._appresources.indexOfOneBased(ba,_respota,"ERROR")>1) { 
mostCurrent._rutinas.playSoundIfDue(ba);
Common.Msgbox("Imposible Activar AutoPosicionamiento...!\n"+_respota,"Atenci\u00f3n!",ba);
 }else {
_dialog._showmessage("AutoPosicionamiento Activado...!");
 };
 };
if (mostCurrent._default._enlace_rtk_base==0) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.CUR_DATALINK,BLUETOOTH"+mostCurrent._appresources.lineEnd,1);
 }else if(mostCurrent._default._enlace_rtk_base>=1) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.CUR_DATALINK,WIFI"+mostCurrent._appresources.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT"+mostCurrent._appresources.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.TCPIP.STOP_CONNECT"+mostCurrent._appresources.lineEnd,1);
_dialog._settitle("WIFI");
_dialog._formatedit(mostCurrent._selecciongps._wifi_nombre,"Nombre:",150);
_dialog._formatedit(mostCurrent._selecciongps._wifi_clave,"Clave:",150);
_dr = _dialog._dialog_layout();
if (_dr==0) { 
if (true) return "";};
mostCurrent._selecciongps._wifi_nombre = _dialog._optionvalues[1];
mostCurrent._selecciongps._wifi_clave = _dialog._optionvalues[2];
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,NETWORK.WIFI.CLIENT.WORKPARA,OFF||||"+mostCurrent._selecciongps._wifi_nombre+"|"+mostCurrent._selecciongps._wifi_clave+"|"+"ON"+
mostCurrent._appresources.lineEnd,1);
mostCurrent._selecciongps._selecc_ntrip(ba,_dialog);
if (mostCurrent._default._enlace_rtk_base==1) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,TCPIP|"+mostCurrent._default._direcc_ip+"|"+mostCurrent._default._puerto_ip+"|"+mostCurrent._default._usuario_ip+"|"+mostCurrent._default._clave_ip+"|"+mostCurrent._default._mount_ip+mostCurrent._appresources.lineEnd,1);
 }else {
if (mostCurrent._default._enlace_rtk_base==2) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,NTRIP|"+mostCurrent._default._direcc_ip+"|"+mostCurrent._default._puerto_ip+"|"+mostCurrent._default._usuario_ip+"|"+mostCurrent._default._clave_ip+"|"+mostCurrent._default._mount_ip
            +mostCurrent._appresources.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.TCPIP.START_CONNECT"+mostCurrent._appresources.lineEnd,1);
if (true) return "";
 };
 };
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT"+mostCurrent._appresources.lineEnd,1);
 };
if (mostCurrent._default.correctionFormat==1) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,CMR"+mostCurrent._appresources.lineEnd,1);
 }else if(mostCurrent._default.correctionFormat==2) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM23"+mostCurrent._appresources.lineEnd,1);
 }else if(mostCurrent._default.correctionFormat==3) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM30"+mostCurrent._appresources.lineEnd,1);
 }else if(mostCurrent._default.correctionFormat==4) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM32"+mostCurrent._appresources.lineEnd,1);
 }else if(mostCurrent._default.correctionFormat==5) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,SCMRX"+mostCurrent._appresources.lineEnd,1);
 };
if (_act_mixto) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.INTERVAL,1"+mostCurrent._appresources.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON"+mostCurrent._appresources.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.START_RECORD"+mostCurrent._appresources.lineEnd,1);
 };
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.CUR_SYSMODE,BASE"+mostCurrent._appresources.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.START_BASE"+mostCurrent._appresources.lineEnd,1);
_dialog._updateprogresstext("");
return "";
}
    public static boolean _act_AutoPosicionamiento = false;

    public static String _cfgbas2_m3(BA ba, clsdialog _odialog) throws Exception {
        String _ret = "";
        configureGps(ba);
        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_MODE,MANUAL" + s.lineEnd, 1);
        String _str_lat = s.formatNumber(ba, ini.latitude, 10, 15);
        String _str_lon = s.formatNumber(ba, ini.longitude, 10, 15);
        // height sent to the base: stored value plus the antenna's vertical height and offset
        double d = ini.altitude + (ini.antennaType == 2 ? Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.antennaRadius, 2.0)) : ini.antennaHeight);
        String _str_sic1 = "#SIC,,SET,GNSS.BASE.START_POSITION," + _str_lat + "|" + _str_lon + "|"
                + s.formatNumber(ba, d + ini.antennaOffset, 4, 15);
        rutinas.sendCommand(ba, _str_sic1 + s.lineEnd, 1);
        _odialog._updateprogresstext("Estableciendo Par\u00e1metros...");
        _odialog._settitle("RadioModem");
        _odialog.addChoice(ini._enlace_rtk_base + 1, "Enlace:", "Radio Interna,Radio Externa", false, 0);
        _odialog.addChoice(ini.correctionMode, "Fomato:", "CMR+,RTCM2.3,RTCM3.0,RTCM3.2,sCMRx", false, 0);
        _odialog.addCheckBox(_act_mixto, "Mixto RTK+PostProceso?", Colors.Blue, false);
        _odialog.addCheckBox(_act_AutoPosicionamiento, "Act.AutoPosicionamiento?", Colors.Blue, false);
        _odialog.addChoice(corrInterval, "Corr. Dif. cada:", "1 seg.,2 seg.,3 seg.", false, 0);
        int _result = _odialog._dialog_layout();
        if (_result == 1) {
            ini._enlace_rtk_base = _odialog._controlcodes[1] - 1;
            ini.correctionMode = _odialog._controlcodes[2];
            _act_mixto = _odialog._optionenabled[3];
            _act_AutoPosicionamiento = _odialog._optionenabled[4];
            corrInterval = _odialog._controlcodes[5];
        } else if (_result == 0) {
            _odialog._showmessage("Cancelando Configuraci\u00f3n...");
            return _ret;
        }
        _odialog._updateprogresstext("Configurando BASE...");
        String str = BA.NumberToString(corrInterval);
        StringBuilder sb = new StringBuilder();
        sb.append("#SIC,,SET,GNSS.BASE.INTERVAL,");
        sb.append(str);
        sb.append(s.lineEnd);
        String _str_sic2 = sb.toString();
        rutinas.sendCommand(ba, _str_sic2, 1);
        if (_act_AutoPosicionamiento) {
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_POSITION,0|0|0" + s.lineEnd, 1);
            String str2 = rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_MODE,SINGLE" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, str2, "ERROR") > 1) {
                rutinas.playSoundIfDue(ba);
                Common.Msgbox("Imposible Activar AutoPosicionamiento...!\n" + str2, "Atenci\u00f3n!", ba);
            } else {
                _odialog._showmessage("AutoPosicionamiento Activado...!");
            }
        }
        if (ini._enlace_rtk_base == 0) {
            rutinas.sendCommand(ba, "#sic,,set,device.cur_datalink,uhf" + s.lineEnd, 1);
        } else {
            if (ini._enlace_rtk_base == 1) {
                rutinas.sendCommand(ba, "#sic,,set,device.cur_datalink,ext" + s.lineEnd, 1);
            }
        }
        if (ini.correctionMode == 1) {
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,CMR" + s.lineEnd, 1);
        } else {
            if (ini.correctionMode == 2) {
                rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM23" + s.lineEnd, 1);
            } else {
                if (ini.correctionMode == 3) {
                    rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM30" + s.lineEnd, 1);
                } else {
                    if (ini.correctionMode == 4) {
                        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM32" + s.lineEnd, 1);
                    } else {
                        if (ini.correctionMode == 5) {
                            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,SCMRX" + s.lineEnd, 1);
                        }
                    }
                }
            }
        }
        if (_act_mixto) {
            rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.INTERVAL,1" + s.lineEnd, 1);
            rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON" + s.lineEnd, 1);
            rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.START_RECORD" + s.lineEnd, 1);
        }
        rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.CUR_SYSMODE,BASE" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_BASE" + s.lineEnd, 1);
        _odialog._updateprogresstext("");

        return _ret;
    }


public static String _cfgbas2_m4(final BA ba, final clsdialog dialog) throws Exception {
    List list = new List();
    configureGps(ba);

    // Forzamos modo de inicio manual
    // MANUAL start mode and the stored coordinates are sent before the dialog opens, so they reach
    // the receiver even if the user cancels.
    String commandA = "#SIC,,SET,GNSS.BASE.START_MODE,MANUAL" + mostCurrent.appHelpers.lineEnd;
    rutinas.sendCommand(ba, commandA, 1);

    String latStr = mostCurrent.appHelpers.formatNumber(ba, mostCurrent.gpsSettings.latitude, 10, 15);

    String lonStr = mostCurrent.appHelpers.formatNumber(ba, mostCurrent.gpsSettings.longitude, 10, 15);

    // The height sent is the altitude plus the antenna's vertical height and offset, e.g.
    // 100.0 + 25.3 + 1.5 = 126.8, formatted with 4 where latitude and longitude use 10.
    double altitudeValue = mostCurrent.gpsSettings.altitude + (ini.antennaType == 2 ? Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.antennaRadius, 2.0)) : ini.antennaHeight) + mostCurrent.gpsSettings.antennaOffset;
    String altStr = mostCurrent.appHelpers.formatNumber(ba, altitudeValue, 4, 15);

    String commandB = "#SIC,,SET,GNSS.BASE.START_POSITION," + latStr + "|" + lonStr + "|" + altStr;
    rutinas.sendCommand(ba, commandB + mostCurrent.appHelpers.lineEnd, 1);

    dialog._updateprogresstext("Estableciendo Parámetros...");
    dialog._settitle("RadioModem");

    dialog.addChoice(mostCurrent.gpsSettings._enlace_rtk_base + 1, "Enlace:", "Radio Interna,Radio Externa", false, 0);

    dialog.addChoice(mostCurrent.gpsSettings.correctionMode, "Fomato:", "CMR+,RTCM2.3,RTCM3.0,RTCM3.2,sCMRx", false, 0);

    boolean mixto = _act_mixto;
    Colors colors = Common.Colors;
    dialog.addCheckBox(mixto, "Mixto RTK+PostProceso?", Colors.Blue, false);

    boolean autoPosition = autoPositionEnabled;
    Colors colorsAuto = Common.Colors;
    dialog.addCheckBox(autoPosition, "Act.AutoPosicionamiento?", Colors.Blue, false);

    dialog.addChoice(corrInterval, "Corr. Dif. cada:", "1 seg.,2 seg.,3 seg.", false, 0);

    int choice = dialog._dialog_layout();
    if (choice == 1) {
        mostCurrent.gpsSettings._enlace_rtk_base = dialog._controlcodes[1] - 1;

        mostCurrent.gpsSettings.correctionMode = dialog._controlcodes[2];

        _act_mixto = dialog._optionenabled[3];
        autoPositionEnabled = dialog._optionenabled[4];
        corrInterval = dialog._controlcodes[5];
    } else if (choice == 0) {
        dialog._showmessage("Cancelando Configuración...");
        return "";
    }

    dialog._updateprogresstext("Configurando BASE...");

    String intervalStr = BA.NumberToString(corrInterval);
    String commandC = "#SIC,,SET,GNSS.BASE.INTERVAL," + intervalStr + mostCurrent.appHelpers.lineEnd;
    rutinas.sendCommand(ba, commandC, 1);

    if (autoPositionEnabled) {
        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_POSITION,0|0|0" + mostCurrent.appHelpers.lineEnd, 1);

        String response = rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_MODE,SINGLE" + mostCurrent.appHelpers.lineEnd, 1);

        if (mostCurrent.appHelpers.indexOfOneBased(ba, response, "ERROR") > 1) {
            rutinas.playSoundIfDue(ba);
            Common.Msgbox("Imposible Activar AutoPosicionamiento...!\n" + response, "Atención!", ba);
        } else {
            dialog._showmessage("AutoPosicionamiento Activado...!");
        }
    }

    // Configurar radio y protocolo de corrección
    // A link value other than 0 or 1 sends no datalink command.
    if (mostCurrent.gpsSettings._enlace_rtk_base == 0) {
        rutinas.sendCommand(ba, "#sic,,set,device.cur_datalink,uhf" + mostCurrent.appHelpers.lineEnd, 1);
    } else {
        if (mostCurrent.gpsSettings._enlace_rtk_base == 1) {
            rutinas.sendCommand(ba, "#sic,,set,device.cur_datalink,ext" + mostCurrent.appHelpers.lineEnd, 1);
        }
    }

    if (mostCurrent.gpsSettings.correctionMode == 1) {
        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,CMR" + mostCurrent.appHelpers.lineEnd, 1);
    } else {
        if (mostCurrent.gpsSettings.correctionMode == 2) {
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM23" + mostCurrent.appHelpers.lineEnd, 1);
        } else {
            if (mostCurrent.gpsSettings.correctionMode == 3) {
                rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM30" + mostCurrent.appHelpers.lineEnd, 1);
            } else {
                if (mostCurrent.gpsSettings.correctionMode == 4) {
                    rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM32" + mostCurrent.appHelpers.lineEnd, 1);
                } else {
                    if (mostCurrent.gpsSettings.correctionMode == 5) {
                        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,SCMRX" + mostCurrent.appHelpers.lineEnd, 1);
                    }
                }
            }
        }
    }

    // Configuración mixta con grabación
    if (_act_mixto) {
        rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.INTERVAL,1" + mostCurrent.appHelpers.lineEnd, 1);

        rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON" + mostCurrent.appHelpers.lineEnd, 1);

        rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.START_RECORD" + mostCurrent.appHelpers.lineEnd, 1);
    }

    // Modo BASE e inicio de la base
    // BASE system mode and all link, format and recording settings are sent before START_BASE.
    rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.CUR_SYSMODE,BASE" + mostCurrent.appHelpers.lineEnd, 1);

    rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_BASE" + mostCurrent.appHelpers.lineEnd, 1);

    dialog._updateprogresstext("");
    return "";
}
// Part of the gpssouth class. This part holds the dispatch method, which picks one of the
// rover configuration handlers (_cfgrover_m1 to _cfgrover_m4) from the model stored in ini.

	/**
	 * Reads the model ini._com_rover.mModelo on every call, so a changed model applies on the next run.
	 */
	public static String _cfgrover_run(BA ba, clsdialog _cd) throws Exception{
// models up to 3 share the first handler, 6 and above share the last one
if (ini._com_rover.mModelo <= 3) {
	_cfgrover_m1(ba, _cd);
} else if (ini._com_rover.mModelo == 4) {
	_cfgrover_m2(ba, _cd);
} else if (ini._com_rover.mModelo == 5) {
	_cfgrover_m3(ba, _cd);
} else if (ini._com_rover.mModelo >= 6) {
	_cfgrover_m4(ba, _cd);
}
return "";
}

    public static String _cfgrover_m1(BA ba, clsdialog dialog) throws Exception {
        dialog._settitle("Tipo de Antena");
        dialog.addChoice(mostCurrent.gpsSettings.antennaType, "Medición:",
                "Vertical,Inclinada", false, 0);
        dialog._formatnumberedit(mostCurrent.gpsSettings.antennaHeight, "Altura Antena ",
                0, 100.0, 3);
        dialog._formatnumberedit(mostCurrent.gpsSettings.antennaRadius, "Radio Antena:",
                0.1, 1.0, 3);
        dialog._formatnumberedit(mostCurrent.gpsSettings.antennaOffset, "OffSet Antena:",
                0.0, 1.0, 3);
        dialog._formatnumberedit(mostCurrent.gpsSettings.minElevation, "Elevación mínima:",
                5, 90.0, 0);
        dialog.addChoice(
                mostCurrent.routines._pos_lista(ba,
                        BA.NumberToString(mostCurrent.gpsSettings.frequency),
                        "1,2,5,10,20"),
                "Frecuencia(Hz)", "1,2,5,10,20", false, 0);
        if (dialog._dialog_layout() != 0) {
            if (Common.IsNumber(BA.NumberToString(dialog._controlcodes[1])))
                mostCurrent.gpsSettings.antennaType =
                        (int) mostCurrent.helpers.toDouble(ba, BA.NumberToString(dialog._controlcodes[1]));
            if (Common.IsNumber(dialog._optionvalues[2]))
                mostCurrent.gpsSettings.antennaHeight =
                        mostCurrent.helpers.toDouble(ba, dialog._optionvalues[2]);
            if (Common.IsNumber(dialog._optionvalues[3]))
                mostCurrent.gpsSettings.antennaRadius =
                        mostCurrent.helpers.toDouble(ba, dialog._optionvalues[3]);
            if (Common.IsNumber(dialog._optionvalues[4]))
                mostCurrent.gpsSettings.antennaOffset =
                        mostCurrent.helpers.toDouble(ba, dialog._optionvalues[4]);
            if (Common.IsNumber(dialog._optionvalues[5]))
                mostCurrent.gpsSettings.minElevation =
                        mostCurrent.helpers.toDouble(ba, dialog._optionvalues[5]);
            mostCurrent.gpsSettings.frequency = (int) Double.parseDouble(dialog._controlnames[6]);
        }

        String response = mostCurrent.routines.sendCommand(ba,
                "READMACHINE" + mostCurrent.helpers.lineEnd, 1);
        if (mostCurrent.helpers.indexOf(ba, response, "$GPXXX") == 1) {
            List parts = mostCurrent.helpers.splitToList(ba, response, ",");
            if (parts.getSize() > 9) {
                dialog._settitle("Datos del GPS");
                dialog._addentry("", BA.ObjectToString(parts.Get(1)), 2);
                dialog._addentry("", mostCurrent.helpers.midText(ba,
                        BA.ObjectToString(parts.Get(2)), 12, 9999), 2);
                dialog._addentry("Fecha Act:  ", BA.ObjectToString(parts.Get(3)), 0);
                dialog._addentry("Antena:     ", BA.ObjectToString(parts.Get(4)), 0);
                dialog._addentry("Placa:      ", BA.ObjectToString(parts.Get(5)), 0);
                dialog._addentry("Modo RTK:   ", BA.ObjectToString(parts.Get(6)), 0);
                dialog._addentry("Base/Rover: ", BA.ObjectToString(parts.Get(9)), 0);
                dialog._dialog_layout();
                if (parts.Get(6).equals("GPRS"))
                    mostCurrent.gpsSettings._enlace_rtk = 1;
                else
                    mostCurrent.gpsSettings._enlace_rtk = 0;
            }
        }

        // Resend up to 5 times until the expected reply is received
        int attempt = 0;
        while (mostCurrent.helpers.indexOf(ba, response, "\\24\\3D\\C2") <= 0
                && attempt < 5) {
            dialog._updateprogresstext("Estableciendo Modo GPS Rover..." + BA.NumberToString(attempt));
            response = _enviarmsj_asciihex(ba, "\\24\\35\\CA\\01\\00\\00\\DA", 1);
            attempt++;
        }
        _enviarmsj_asciihex(ba, "\\02\\00\\4A\\00\\4A\\03", 1);

        dialog._updateprogresstext("Estableciendo Modo GPS Rover...");
        _enviarmsj_asciihex(ba, "\\02\\00\\64\\11\\00\\00\\00\\03\\00\\01\\00\\07\\08\\FF\\00\\00\\00\\00\\00\\00\\00\\87\\03", 1);
        response = _enviarmsj_asciihex(ba, "\\02\\00\\64\\15\\00\\00\\00\\03\\00\\01\\00\\08\\0C\\3F\\B1\\D1\\4E\\3B\\CD\\35\\A9\\00\\00\\00\\FF\\85\\03", 1);

        dialog._settitle("Enlace RTK");
        dialog.addChoice(mostCurrent.gpsSettings._enlace_rtk + 1, "Enlace:",
                "Radio Int.,NTRIP GSM Int.,Radio Ext.,NTRIP Colector", false, 0);
        if (dialog._dialog_layout() == 1) {
            comPort = "COM2";
            mostCurrent.gpsSettings._enlace_rtk = dialog._controlcodes[1] - 1;
        }

        // Command for the selected RTK link type
        String command;
        if (mostCurrent.gpsSettings._enlace_rtk == 0)
            command = "\\24\\3B\\C4\\01\\00\\03\\D9";
        else if (mostCurrent.gpsSettings._enlace_rtk == 1)
            command = "\\24\\3B\\C4\\01\\00\\04\\DE";
        else if (mostCurrent.gpsSettings._enlace_rtk >= 2)
            command = "\\24\\3B\\C4\\01\\00\\05\\DF";
        else
            command = "\\24\\35\\CA\\01\\00\\00\\DA";

        attempt = 0;
        while (mostCurrent.helpers.indexOf(ba, response, "\\24\\3B\\C4") <= 0
                && attempt < 5) {
            dialog._updateprogresstext("Configurando Enlace RTK..." + BA.NumberToString(attempt));
            response = _enviarmsj_asciihex(ba, command, 1);
            attempt++;
        }

        dialog._updateprogresstext("Configurando Enlace RTK...");
        _enviarmsj_asciihex(ba, "\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00\\02\\04\\01\\04\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\02\\07\\00\\00\\01\\0A\\01\\00\\D6\\03", 1);
        _enviarmsj_asciihex(ba, "\\02\\00\\64\\13\\00\\00\\00\\03\\00\\01\\00\\19\\03\\FF\\00\\00\\07\\05\\06\\01\\00\\00\\00\\A9\\03", 1);

        if (mostCurrent.gpsSettings._enlace_rtk == 1)
            _conexion_ntrip(ba, dialog);
        else if (mostCurrent.gpsSettings._enlace_rtk == 3)
            _conexion_ntrip_colector(ba, dialog);

        dialog._updateprogresstext("");
        return "";
    }


    public static String _cfgrover_m2(BA ba, clsdialog dlg) throws Exception {
        List result = new List();
        rutinas.sendCommand(ba, (("#SIC,,SET,DEVICE.RECORD.STOP_RECORD") + s.lineEnd), 1);
        rutinas.sendCommand(ba, (("#SIC,,SET,GNSS.BASE.STOP_BASE") + s.lineEnd), 1);
        rutinas.sendCommand(ba, (("#SIC,,SET,DEVICE.CUR_SYSMODE,ROVER") + s.lineEnd), 1);
        rutinas.sendCommand(ba, (("#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0") + s.lineEnd), 1);
        // The antenna offset is the sum of the L and HL1 values reported by the receiver (field 5 of each reply)
        String antennaInfo = rutinas.sendCommand(ba, (("#SIC,,GET,ANTENNA.INFO.L") + s.lineEnd), 1);
        result = s.splitToList(ba, antennaInfo.replace("*", ","), ",");
        mostCurrent.settingsRef.antennaOffset = BA.ObjectToNumber(result.Get(5)) / 10000.0;
        String antennaInfoHL = rutinas.sendCommand(ba, (("#SIC,,GET,ANTENNA.INFO.HL1") + s.lineEnd), 1);
        List resultHL = s.splitToList(ba, antennaInfoHL.replace("*", ","), ",");
        mostCurrent.settingsRef.antennaOffset = mostCurrent.settingsRef.antennaOffset + BA.ObjectToNumber(resultHL.Get(5)) / 10000.0;
        dlg._settitle("Tipo de Antena");
        dlg.addChoice(mostCurrent.settingsRef.antennaType, "Medición:", "Vertical,Inclinada", false, 0);
        dlg._formatnumberedit(mostCurrent.settingsRef.antennaHeight, "Altura Antena ", 0.0, 0.0, 3);
        dlg._formatnumberedit(mostCurrent.settingsRef.antennaRadius, "Radio Antena:", 0.0, 0.0, 3);
        dlg._formatnumberedit(mostCurrent.settingsRef.antennaOffset, "OffSet Antena:", 0.0, 0.0, 3);
        dlg._formatnumberedit(mostCurrent.settingsRef.minElevation, "Elevación mínima:", 0.0, 0.0, 0);
        int lastFreqSelection = rutinas._pos_lista(ba, BA.NumberToString(mostCurrent.settingsRef.frequencyHz), "1,2,5,10,20");
        dlg.addChoice(lastFreqSelection, "Frecuencia(Hz)", "1,2,5,10,20", false, 0);
        if (dlg._dialog_layout() != 0) {
            // Only numeric entries overwrite the stored settings
            if (Common.IsNumber(BA.NumberToString(dlg._controlcodes[1]))) {
                mostCurrent.settingsRef.antennaType = (int) s.toDouble(ba, BA.NumberToString(dlg._controlcodes[1]));
            }
            if (Common.IsNumber(dlg._optionvalues[2])) {
                mostCurrent.settingsRef.antennaHeight = s.toDouble(ba, dlg._optionvalues[2]);
            }
            if (Common.IsNumber(dlg._optionvalues[3])) {
                mostCurrent.settingsRef.antennaRadius = s.toDouble(ba, dlg._optionvalues[3]);
            }
            if (Common.IsNumber(dlg._optionvalues[4])) {
                mostCurrent.settingsRef.antennaOffset = s.toDouble(ba, dlg._optionvalues[4]);
            }
            if (Common.IsNumber(dlg._optionvalues[5])) {
                mostCurrent.settingsRef.minElevation = s.toDouble(ba, dlg._optionvalues[5]);
            }
            mostCurrent.settingsRef.frequencyHz = (int) Double.parseDouble(dlg._controlnames[6]);
        }
        String minElevationFormatted = s.formatNumber(ba, mostCurrent.settingsRef.minElevation, 0, 10);
        String cutAngleStatus = rutinas.sendCommand(ba, ("#SIC,,SET,GNSS.CUTANGLE," + minElevationFormatted + s.lineEnd), 1);
        if (s.indexOfOneBased(ba, cutAngleStatus, "OK") > 0) {
            dlg._updateprogresstext("Elevación Mínima Impuesta");
        } else {
            Common.Msgbox("¡Imposible Imponer Elevación Mínima!", "Error", ba);
        }
        // Read which constellations the receiver currently has enabled
        String strg = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS" + s.lineEnd), 1);
        if (s.indexOfOneBased(ba, strg.toUpperCase(), "ENABLE.GLONASS,OK") > 0) {
            glonassEnabled = true;
        } else {
            glonassEnabled = false;
        }
        String strg2 = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO" + s.lineEnd), 1);
        if (s.indexOfOneBased(ba, strg2.toUpperCase(), "ENABLE.GALILEO,OK") > 0) {
            galileoEnabled = true;
        } else {
            galileoEnabled = false;
        }
        String strg3 = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS" + s.lineEnd), 1);
        if (s.indexOfOneBased(ba, strg3.toUpperCase(), "ENABLE.BDS,OK") > 0) {
            beidouEnabled = true;
        } else {
            beidouEnabled = false;
        }
        String strg4 = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS" + s.lineEnd), 1);
        if (s.indexOfOneBased(ba, strg4.toUpperCase(), "ENABLE.SBAS,OK") > 0) {
            sbasEnabled = true;
        } else {
            sbasEnabled = false;
        }
        String strg5 = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS" + s.lineEnd), 1);
        if (s.indexOfOneBased(ba, strg5.toUpperCase(), "ENABLE.QZSS,OK") > 0) {
            qzssEnabled = true;
        } else {
            qzssEnabled = false;
        }
        try {
            dlg._settitle("Enlace RTK");
            dlg.addChoice(mostCurrent.settingsRef._enlace_rtk, "Enlace:", "NTRIP_Bluetooth,Direct-IP_Bluetooth,NTRIP_Wifi,Direct-IP_Wifi", false, 0);
            boolean z = glonassEnabled;
            Colors colors = Common.Colors;
            dlg.addCheckBox(z, "Usar Glonass", -16776961, false);
            boolean z2 = galileoEnabled;
            Colors colors2 = Common.Colors;
            dlg.addCheckBox(z2, "Usar Galileo", -16776961, false);
            boolean z3 = beidouEnabled;
            Colors colors3 = Common.Colors;
            dlg.addCheckBox(z3, "Usar Beidou", -16776961, false);
            boolean z4 = sbasEnabled;
            Colors colors4 = Common.Colors;
            dlg.addCheckBox(z4, "Usar Sbas", -16776961, false);
            boolean z5 = qzssEnabled;
            Colors colors5 = Common.Colors;
            dlg.addCheckBox(z5, "Usar QZS", -16776961, false);
            if (dlg._dialog_layout() == 1) {
                mostCurrent.settingsRef._enlace_rtk = dlg._controlcodes[1];
                glonassEnabled = dlg._optionenabled[2];
                galileoEnabled = dlg._optionenabled[3];
                beidouEnabled = dlg._optionenabled[4];
                sbasEnabled = dlg._optionenabled[5];
                qzssEnabled = dlg._optionenabled[6];
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en 'Enlace RTK'", ba);
        }
        _onoff_constelaciones(ba);
        try {
            if (mostCurrent.settingsRef._enlace_rtk == 1) {
                _conexion_ntrip_bluetooth(ba, 0, dlg);
            } else if (mostCurrent.settingsRef._enlace_rtk == 2) {
                _conexion_ntrip_bluetooth(ba, 1, dlg);
            } else if (mostCurrent.settingsRef._enlace_rtk == 3) {
                _conexion_ntrip_wifi(ba, 0, dlg);
            } else if (mostCurrent.settingsRef._enlace_rtk == 4) {
                _conexion_ntrip_wifi(ba, 1, dlg);
            }
        } catch (Exception e2) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en 'Iniciar Enlace_RTK'", ba);
        }
        dlg._updateprogresstext("");
        return "";
    }

public static String _cfgrover_m3(BA ba, clsdialog _dialog) throws Exception{
List _data = new List();
String _command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,SET,DEVICE.RECORD.STOP_RECORD"+mostCurrent.stringUtils.lineEnd),(int) (1));
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,SET,GNSS.BASE.STOP_BASE"+mostCurrent.stringUtils.lineEnd),(int) (1));
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,SET,DEVICE.CUR_SYSMODE,ROVER"+mostCurrent.stringUtils.lineEnd),(int) (1));
_command_response = mostCurrent.routines.sendCommand(ba,("#sic,,set,device.voice_enable,off"+mostCurrent.stringUtils.lineEnd),(int) (1));
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0"+mostCurrent.stringUtils.lineEnd),(int) (1));
// Antenna offset: the L value plus the HL1 value reported by the receiver
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,GET,ANTENNA.INFO.L"+mostCurrent.stringUtils.lineEnd),(int) (1));
_data = mostCurrent.stringUtils.splitToList(ba,_command_response.replace("*",","),",");
mostCurrent.settings.antennaOffset /*double*/  = (double)(BA.ObjectToNumber(_data.Get((int) (5)))/(double)10000.0);
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,GET,ANTENNA.INFO.HL1"+mostCurrent.stringUtils.lineEnd),(int) (1));
_data = mostCurrent.stringUtils.splitToList(ba,_command_response.replace("*",","),",");
mostCurrent.settings.antennaOffset /*double*/  = (double)(mostCurrent.settings.antennaOffset /*double*/ +(double)(BA.ObjectToNumber(_data.Get((int) (5)))/(double)10000.0));
_dialog._settitle("Tipo de Antena");
_dialog.addChoice(mostCurrent.settings.antennaType /*int*/ ,"Medición:","Vertical,Inclinada",false,(int) (0));
_dialog._formatnumberedit(mostCurrent.settings.antennaHeight /*double*/ ,"Altura Antena ",0,(double)(0),(int) (3));
_dialog._formatnumberedit(mostCurrent.settings.antennaRadius /*double*/ ,"Radio Antena:",0,(double)(0),(int) (3));
_dialog._formatnumberedit(mostCurrent.settings.antennaOffset /*double*/ ,"OffSet Antena:",0,(double)(0),(int) (3));
_dialog._formatnumberedit(mostCurrent.settings.minElevation /*double*/ ,"Elevación mínima:",0,(double)(0),(int) (0));
_dialog.addChoice(mostCurrent.routines._pos_lista(ba,BA.NumberToString(mostCurrent.settings.frequency /*int*/ ),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
if (_dialog._dialog_layout()!=0) {
if (Common.IsNumber(BA.NumberToString(_dialog._controlcodes[(int) (1)]))) { 
mostCurrent.settings.antennaType /*int*/  = (int) (mostCurrent.stringUtils.toDouble(ba,BA.NumberToString(_dialog._controlcodes[(int) (1)])));};
if (Common.IsNumber(_dialog._optionvalues[(int) (2)])) { 
mostCurrent.settings.antennaHeight /*double*/  = mostCurrent.stringUtils.toDouble(ba,_dialog._optionvalues[(int) (2)]);};
if (Common.IsNumber(_dialog._optionvalues[(int) (3)])) { 
mostCurrent.settings.antennaRadius /*double*/  = mostCurrent.stringUtils.toDouble(ba,_dialog._optionvalues[(int) (3)]);};
if (Common.IsNumber(_dialog._optionvalues[(int) (4)])) { 
mostCurrent.settings.antennaOffset /*double*/  = mostCurrent.stringUtils.toDouble(ba,_dialog._optionvalues[(int) (4)]);};
if (Common.IsNumber(_dialog._optionvalues[(int) (5)])) { 
mostCurrent.settings.minElevation /*double*/  = mostCurrent.stringUtils.toDouble(ba,_dialog._optionvalues[(int) (5)]);};
mostCurrent.settings.frequency /*int*/  = (int) (Double.parseDouble(_dialog._controlnames[(int) (6)]));
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,SET,GNSS.CUTANGLE,"+mostCurrent.stringUtils.formatNumber(ba,mostCurrent.settings.minElevation /*double*/ ,(int) (0),(int) (10))+mostCurrent.stringUtils.lineEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response,"OK")>0) {
_dialog._showmessage("Elevación Mínima Impuesta");
 }else {
Common.Msgbox("¡Imposible Imponer Elevación Mínima!","Error",ba);
 };
// Read which constellations the receiver currently has enabled
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS"+mostCurrent.stringUtils.lineEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.GLONASS,OK")>0) {
glonassEnabled = Common.True;
 }else {
glonassEnabled = Common.False;
 };
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO"+mostCurrent.stringUtils.lineEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.GALILEO,OK")>0) {
galileoEnabled = Common.True;
 }else {
galileoEnabled = Common.False;
 };
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS"+mostCurrent.stringUtils.lineEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.BDS,OK")>0) {
beidouEnabled = Common.True;
 }else {
beidouEnabled = Common.False;
 };
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS"+mostCurrent.stringUtils.lineEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.SBAS,OK")>0) {
sbasEnabled = Common.True;
 }else {
sbasEnabled = Common.False;
 };
_command_response = mostCurrent.routines.sendCommand(ba,("#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS"+mostCurrent.stringUtils.lineEnd),(int) (1));
if (mostCurrent.stringUtils.indexOf(ba,_command_response.toUpperCase(),"ENABLE.QZSS,OK")>0) {
qzssEnabled = Common.True;
 }else {
qzssEnabled = Common.False;
 };
_dialog._settitle("Enlace RTK");
_dialog.addChoice(mostCurrent.settings._enlace_rtk /*int*/ ,"Enlace:","Radio Interna,NTRIP GSM_Interno,NTRIP Colector,Dir_IP GSM_Interno,Dir_IP Colector",false,(int) (0));
_dialog.addChoice(mostCurrent.settings.sensorType /*int*/ +1,"Sensor Tipo:","Ninguno,Interno Inclinómetro,Interno Incl&Direcc,Externo Inclinómetro,Externo Incl&Direcc,Android Inclinómetro,Android Incl&Direcc",false,(int) (0));
_dialog.addCheckBox(glonassEnabled,"Usar Glonass",Colors.Red,false);
_dialog.addCheckBox(galileoEnabled,"Usar Galileo",Colors.Blue,false);
_dialog.addCheckBox(beidouEnabled,"Usar Beidou",Colors.Blue,false);
_dialog.addCheckBox(sbasEnabled,"Usar Sbas",Colors.Blue,false);
_dialog.addCheckBox(qzssEnabled,"Usar QZS",Colors.Blue,false);
if (_dialog._dialog_layout()!=0) {
mostCurrent.settings._enlace_rtk /*int*/  = _dialog._controlcodes[(int) (1)];
mostCurrent.settings.sensorType /*int*/  = (int) (_dialog._controlcodes[(int) (2)]-1);
if (mostCurrent.settings.sensorType /*int*/ ==0) {
mostCurrent.settings._usesensor /*boolean*/  = Common.False;
 }else {
mostCurrent.settings._usesensor /*boolean*/  = Common.True;
 };
glonassEnabled = _dialog._optionenabled[(int) (3)];
galileoEnabled = _dialog._optionenabled[(int) (4)];
beidouEnabled = _dialog._optionenabled[(int) (5)];
sbasEnabled = _dialog._optionenabled[(int) (6)];
qzssEnabled = _dialog._optionenabled[(int) (7)];
_onoff_constelaciones(ba);
// Set up the RTK data link chosen in the dialog
if (mostCurrent.settings._enlace_rtk /*int*/ ==1) {
mostCurrent.routines.sendCommand(ba,("#sic,,set,network.cellular_net.enable,off"+mostCurrent.stringUtils.lineEnd),(int) (1));
mostCurrent.routines.sendCommand(ba,("#SIC,,SET,DEVICE.CUR_DATALINK,UHF"+mostCurrent.stringUtils.lineEnd),(int) (1));
 }else if(mostCurrent.settings._enlace_rtk /*int*/ ==2) {
mostCurrent.routines.sendCommand(ba,("#sic,,set,network.cellular_net.enable,on"+mostCurrent.stringUtils.lineEnd),(int) (1));
_conexion_ntrip_gsminterno(ba,(int) (0),_dialog);
 }else if(mostCurrent.settings._enlace_rtk /*int*/ ==3) {
mostCurrent.routines.sendCommand(ba,("#sic,,set,network.cellular_net.enable,off"+mostCurrent.stringUtils.lineEnd),(int) (1));
_conexion_ntrip_bluetooth(ba,(int) (0),_dialog);
 }else if(mostCurrent.settings._enlace_rtk /*int*/ ==4) {
mostCurrent.routines.sendCommand(ba,("#sic,,set,network.cellular_net.enable,on"+mostCurrent.stringUtils.lineEnd),(int) (1));
_conexion_ntrip_gsminterno(ba,(int) (1),_dialog);
 }else if(mostCurrent.settings._enlace_rtk /*int*/ ==5) {
mostCurrent.routines.sendCommand(ba,("#sic,,set,network.cellular_net.enable,off"+mostCurrent.stringUtils.lineEnd),(int) (1));
_conexion_ntrip_bluetooth(ba,(int) (1),_dialog);
 };
_dialog._showmessage("");
 };
 };
return "";
}



	
	public static String _cfgrover_m4(BA ba, clsdialog link) throws Exception {
		// Stop recording and base mode, switch the receiver to rover
		rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.STOP_RECORD"+s.lineEnd,(int) (1));
		rutinas.sendCommand(ba,"#SIC,,SET,GNSS.BASE.STOP_BASE"+s.lineEnd,(int) (1));
		rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.CUR_SYSMODE,ROVER"+s.lineEnd,(int) (1));
		rutinas.sendCommand(ba,"#sic,,set,device.voice_enable,off"+s.lineEnd,(int) (1));
		rutinas.sendCommand(ba,"#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0"+s.lineEnd,(int) (1));
		// Antenna offset is the sum of the L and HL1 values (field 5, in 1/10000 m)
		String _data = "";
		_data = rutinas.sendCommand(ba,"#SIC,,GET,ANTENNA.INFO.L"+s.lineEnd,(int) (1));
		List _l1 = new List();
		_l1 = s.splitToList(ba,_data.replace("*",","),",");
		ini.antennaOffset = (double)(BA.ObjectToNumber(_l1.Get((int) (5)))/(double)10000);
		_data = rutinas.sendCommand(ba,"#SIC,,GET,ANTENNA.INFO.HL1"+s.lineEnd,(int) (1));
		_l1 = s.splitToList(ba,_data.replace("*",","),",");
		ini.antennaOffset = (double)(BA.ObjectToNumber(_l1.Get((int) (5)))/(double)10000)+ini.antennaOffset;
		link._settitle("Tipo de Antena");
		link.addChoice(ini.antennaType,"Medición:","Vertical,Inclinada",false,(int) (0));
		link._formatnumberedit(ini.antennaHeight,"Altura Antena ",0.0,0.0,(int) (3));
		link._formatnumberedit(ini.antennaRadius,"Radio Antena:",0.0,0.0,(int) (3));
		link._formatnumberedit(ini.antennaOffset,"OffSet Antena:",0.0,0.0,(int) (3));
		link._formatnumberedit(ini.minElevation,"Elevación mínima:",0.0,0.0,(int) (0));
		link.addChoice(rutinas._pos_lista(ba,BA.NumberToString(ini.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
		if (link._dialog_layout()==0) { 
			return "";
		}
		if (Common.IsNumber(BA.NumberToString(link._controlcodes[(int) (1)]))) { 
			ini.antennaType = (int) (s.toDouble(ba,BA.NumberToString(link._controlcodes[(int) (1)])));};
		if (Common.IsNumber(link._optionvalues[(int) (2)])) { 
			ini.antennaHeight = s.toDouble(ba,link._optionvalues[(int) (2)]);};
		if (Common.IsNumber(link._optionvalues[(int) (3)])) { 
			ini.antennaRadius = s.toDouble(ba,link._optionvalues[(int) (3)]);};
		if (Common.IsNumber(link._optionvalues[(int) (4)])) { 
			ini.antennaOffset = s.toDouble(ba,link._optionvalues[(int) (4)]);};
		if (Common.IsNumber(link._optionvalues[(int) (5)])) { 
			ini.minElevation = s.toDouble(ba,link._optionvalues[(int) (5)]);};
		ini.frequency = (int)(Double.parseDouble(link._controlnames[(int) (6)]));
		_data = rutinas.sendCommand(ba,"#SIC,,SET,GNSS.CUTANGLE,"+s.formatNumber(ba,ini.minElevation,(int) (0),(int) (10))+s.lineEnd,(int) (1));
		if (s.indexOfOneBased(ba,_data,"OK")>0) { 
			link._showmessage("Elevación Mínima Impuesta");}
		else {
			Common.Msgbox("¡Imposible Imponer Elevación Mínima!","Error",ba);
		};
		// Query which constellations are currently enabled on the receiver
		_data = rutinas.sendCommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS"+s.lineEnd,(int) (1));
		if (s.indexOfOneBased(ba,_data.toUpperCase(),"ENABLE.GLONASS,OK")>0) { 
			glonassEnabled = true;}
		else {
			glonassEnabled = false;
		};
		_data = rutinas.sendCommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO"+s.lineEnd,(int) (1));
		if (s.indexOfOneBased(ba,_data.toUpperCase(),"ENABLE.GALILEO,OK")>0) { 
			galileoEnabled = true;}
		else {
			galileoEnabled = false;
		};
		_data = rutinas.sendCommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS"+s.lineEnd,(int) (1));
		if (s.indexOfOneBased(ba,_data.toUpperCase(),"ENABLE.BDS,OK")>0) { 
			beidouEnabled = true;}
		else {
			beidouEnabled = false;
		};
		_data = rutinas.sendCommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS"+s.lineEnd,(int) (1));
		if (s.indexOfOneBased(ba,_data.toUpperCase(),"ENABLE.SBAS,OK")>0) { 
			sbasEnabled = true;}
		else {
			sbasEnabled = false;
		};
		_data = rutinas.sendCommand(ba,"#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS"+s.lineEnd,(int) (1));
		if (s.indexOfOneBased(ba,_data.toUpperCase(),"ENABLE.QZSS,OK")>0) { 
			qzssEnabled = true;}
		else {
			qzssEnabled = false;
		};
		link._settitle("Enlace RTK");
		link.addChoice(ini._enlace_rtk,"Enlace:","Radio Interna,NTRIP GSM_Interno,NTRIP Colector,Dir_IP GSM_Interno,Dir_IP Colector,NTRIP_Wifi,Direct-IP_Wifi",false,(int) (0));
		link.addChoice(ini.sensorType+1,"Sensor Tipo:","Ninguno,Interno Inclinómetro,Interno Incl&Direcc,Externo Inclinómetro,Externo Incl&Direcc,Android Inclinómetro,Android Incl&Direcc",false,(int) (0));
		link.addCheckBox(glonassEnabled,"Usar Glonass",Common.Colors.Red,false);
		link.addCheckBox(galileoEnabled,"Usar Galileo",Common.Colors.Blue,false);
		link.addCheckBox(beidouEnabled,"Usar Beidou",Common.Colors.Blue,false);
		link.addCheckBox(sbasEnabled,"Usar Sbas",Common.Colors.Blue,false);
		link.addCheckBox(qzssEnabled,"Usar QZS",Common.Colors.Blue,false);
		if (link._dialog_layout()!=0) { 
			ini._enlace_rtk = link._controlcodes[(int) (1)];
			ini.sensorType = link._controlcodes[(int) (2)]-1;
			if (ini.sensorType==0) { 
				ini._usesensor = false;}
			else {
				ini._usesensor = true;
			};
			glonassEnabled = link._optionenabled[(int) (3)];
			galileoEnabled = link._optionenabled[(int) (4)];
			beidouEnabled = link._optionenabled[(int) (5)];
			sbasEnabled = link._optionenabled[(int) (6)];
			qzssEnabled = link._optionenabled[(int) (7)];
			_onoff_constelaciones(ba);
			// Configure the correction data link chosen by the user
			if (ini._enlace_rtk==1) { 
				rutinas.sendCommand(ba,"#sic,,set,network.cellular_net.enable,off"+s.lineEnd,(int) (1));
				rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.CUR_DATALINK,UHF"+s.lineEnd,(int) (1));
			}else if(ini._enlace_rtk ==2) { 
				rutinas.sendCommand(ba,"#sic,,set,network.cellular_net.enable,on"+s.lineEnd,(int) (1));
				_conexion_ntrip_gsminterno(ba,(int) (0),link);
			}else if(ini._enlace_rtk ==3) { 
				rutinas.sendCommand(ba,"#sic,,set,network.cellular_net.enable,off"+s.lineEnd,(int) (1));
				_conexion_ntrip_bluetooth(ba,(int) (0),link);
			}else if(ini._enlace_rtk ==4) { 
				rutinas.sendCommand(ba,"#sic,,set,network.cellular_net.enable,on"+s.lineEnd,(int) (1));
				_conexion_ntrip_gsminterno(ba,(int) (1),link);
			}else if(ini._enlace_rtk ==5) { 
				rutinas.sendCommand(ba,"#sic,,set,network.cellular_net.enable,off"+s.lineEnd,(int) (1));
				_conexion_ntrip_bluetooth(ba,(int) (1),link);
			}else if(ini._enlace_rtk ==6) { 
				rutinas.sendCommand(ba,"#sic,,set,network.cellular_net.enable,off"+s.lineEnd,(int) (1));
				_conexion_ntrip_wifi(ba,(int) (0),link);
			}else if(ini._enlace_rtk ==7) { 
				rutinas.sendCommand(ba,"#sic,,set,network.cellular_net.enable,off"+s.lineEnd,(int) (1));
				_conexion_ntrip_wifi(ba,(int) (1),link);
			};
			link._showmessage("");
		};
		return "";
	}
	


public static boolean _conectar_m1(BA ba, clsdialog _form) throws Exception{
mostCurrent.settings._radio_calidad = 0;
mostCurrent.settings._radio_latencia = (double) (0);
_form._updateprogresstext("Conectando....");
String _rpta = "";
_rpta = _enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_form._updateprogresstext("Conectando...");
_receivereply(ba,_conv_txthex_a_dec(ba,"\\00"),0);
_form._updateprogresstext("Conectando.....");
configureGps(ba);
_form._updateprogresstext("Conectando......");
double _tproceso = 0;
_tproceso = mostCurrent.io.getNowSeconds(ba);
// poll the receiver for up to 3 seconds until it reports its product and port
while (Common.Abs(mostCurrent.io.getNowSeconds(ba)-_tproceso)<=3) {
// the reply as text: one "\\XX" of _receivereply per byte read into readBuffer
_rpta = Common.BytesToString(gpssouth.readBuffer,0,_receivereply(ba,_conv_txthex_a_dec(ba,"\\02\\00\\6F\\00\\6F\\03"),1).length()/3,"ISO-8859-1");
// show the raw reply as the dialog's status
_form._updateprogresstext(_rpta);
if (mostCurrent.strings.indexOf(ba,_rpta,"PRODUCT")>0) { 
if (mostCurrent.strings.indexOf(ba,_rpta,"PORT")>0) { 
if (_rpta.length()>50) { 
if (true) break;
 };
 };
 };
 }
;
if (mostCurrent.strings.indexOf(ba,_rpta,"PRODUCT")>0) { 
if (mostCurrent.strings.indexOf(ba,_rpta,"PORT")>0) { 
if (_rpta.length()>50) { 
_form._showmessage("GPS Conectado...");
List _fila1 = new List();
List _fila3 = new List();
_fila1 = mostCurrent.strings.splitToList(ba,_rpta,";");
mostCurrent.strings.splitToList(ba,BA.ObjectToString(_fila1.Get((int) (0))),",");
_fila3 = mostCurrent.strings.splitToList(ba,BA.ObjectToString(_fila1.Get((int) (1))),",");
// the current port is the reported one plus one
gpssouth._puerto_actual = BA.NumberToString(BA.ObjectToNumber(_fila3.Get((int) (1)))+1);
_form._showmessage("Puerto Actual: "+gpssouth._puerto_actual);
return Common.True;
 };
 };
 };
_form._updateprogresstext("");
Common.Msgbox("Ha sido imposible conectar con GPS!","",ba);
return Common.False;
}
public static String  _blankresult(BA ba,clsdialog _form) throws Exception{
return "";
}
public static boolean _conectar_m2(BA ba,clsdialog _form) throws Exception{
mostCurrent.settings._radio_calidad = 0;
mostCurrent.settings._radio_latencia = (double) (0);
main._connected = Common.True;
_form._updateprogresstext("Conectando....");
String _rpta = "";
_rpta = mostCurrent.io.sendCommand(ba,"#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0"+mostCurrent.strings.lineEnd,1);
_form._updateprogresstext("Conectando....");
mostCurrent.io.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.ALL,OFF"+mostCurrent.strings.lineEnd,1);
_form._updateprogresstext("Conectando....");
_rpta = mostCurrent.io.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.ALL,OFF"+mostCurrent.strings.lineEnd,1);
double _tproceso = 0;
_tproceso = mostCurrent.io.getNowSeconds(ba);
// repeat the command for up to 20 seconds until the receiver acknowledges it
while (mostCurrent.strings.indexOf(ba,_rpta,"SET,GNSS.PSIC.ALL,OFF,OK")<=0 && Common.Abs(mostCurrent.io.getNowSeconds(ba)-_tproceso)<=20) {
mostCurrent.io.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.ALL,OFF"+mostCurrent.strings.lineEnd,0);
mostCurrent.io.waitMillis2(ba,250L);
mostCurrent.io.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.ALL,OFF"+mostCurrent.strings.lineEnd,0);
mostCurrent.io.waitMillis2(ba,250L);
_rpta = mostCurrent.io.sendCommand(ba,"",1);
_form._updateprogresstext("Conectando..."+":"+_rpta);
 }
;
if (mostCurrent.strings.indexOf(ba,_rpta,"SET,GNSS.PSIC.ALL,OFF,OK")>0) { 
_form._showmessage("GPS Conectado...");
_form._updateprogresstext("");
return Common.True;
 }else {
_form._updateprogresstext("");
Common.Msgbox("Ha sido imposible conectar con GPS!","Atención...",ba);
return Common.False;
 }
}
public static boolean  _connect(BA ba, clsdialog cref) throws Exception{
// models up to 3 use the first protocol, models from 4 on the second
if (mostCurrent.settings._com_rover.mModelo <=3) { 
if (true) return _conectar_m1(ba,cref);
 }else 
if (mostCurrent.settings._com_rover.mModelo >=4) { 
if (true) return _conectar_m2(ba,cref);
 };
return Common.False;
}

public static String  _conexion_ntrip(BA ba,clsdialog dialog) throws Exception{
List _cadenas = new List();
String _cfg_ahora = "";
int _i = 0;
List _dato_ntrip = new List();
List _lista_ntrip = new List();
_lista_ntrip.Initialize();
_comando_gga = "";
mostCurrent._coordinatetransform._selecc_operadora_y_ntrip(ba,dialog);
dialog._updateprogresstext("Configurando Sensor. Espere...");
_enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_enviarmsj_asciihex(ba,"\\02\\00\\4A\\00\\4A\\03",1);
_enviarmsj_asciihex(ba,"\\02\\00\\64\\11\\00\\00\\00\\03\\00\\01\\00\\07\\08\\FF\\00\\00\\00\\00\\00\\00\\00\\87\\03",1);
_cfg_ahora = _enviarmsj_asciihex(ba,"\\02\\00\\64\\15\\00\\00\\00\\03\\00\\01\\00\\08\\0C\\3F\\B1\\D1\\4E\\3B\\CD\\35\\A9\\00\\00\\00\\FF\\85\\03",1);
 // Poll the sensor status until it answers or after 11 retries
while (mostCurrent._appstrings.indexOfOneBased(ba,_cfg_ahora,"\\24\\3B\\C4\\01\\00\\04\\DE")<1 && _i<=10) {
dialog._updateprogresstext("Configurando Sensor. Espere...");
_cfg_ahora = _enviarmsj_asciihex(ba,"\\24\\3B\\C4\\01\\00\\04\\DE",1);
_i = (int) (_i+1);
 }
;
_cfg_ahora = _enviarmsj_asciihex(ba,"\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00\\02\\04\\01\\04\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\02\\07\\00\\00\\01\\0A\\01\\00\\D6\\03",1);
_cfg_ahora = _enviarmsj_asciihex(ba,"\\02\\00\\64\\16\\00\\00\\00\\03\\00\\01\\00\\10\\06\\00\\00\\27\\10\\FF\\FF\\07\\05\\06\\01\\05\\00\\00\\E1\\03",1);
_i = (int) (0);
while (mostCurrent._appstrings.indexOfOneBased(ba,_cfg_ahora,"\\24\\35\\CA\\01\\00\\02\\D8")<1 && _i<=10) {
dialog._updateprogresstext("Activando GSM. Espere...");
_cfg_ahora = _enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\02\\D8",1);
_i = (int) (_i+1);
 }
;
mostCurrent._gpssettings._mount_ip /*String*/  = "";
dialog._updateprogresstext("Configurando Sensor. Espere...");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,CLOSE"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,READALL"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
dialog._updateprogresstext("Estableciendo Configuración...");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,MODEGPRS"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,APN,"+mostCurrent._gpssettings._serv_gprs /*String*/ +","+mostCurrent._gpssettings._user_gprs /*String*/ +","+mostCurrent._gpssettings._pwd_gprs /*String*/ +mostCurrent._appstrings.lineEnd /*String*/ ,1);
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,DNS,"+mostCurrent._gpssettings._serv_gprs /*String*/ +mostCurrent._appstrings.lineEnd /*String*/ ,1);
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,USEDNS,OFF"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
dialog._updateprogresstext("Estableciendo Configuración...");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,IPSET,"+mostCurrent._gpssettings._direcc_ip /*String*/ +","+mostCurrent._gpssettings._puerto_ip /*String*/ +",,"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
dialog._updateprogresstext("Estableciendo Configuración...");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,USER,"+mostCurrent._gpssettings._usuario_ip /*String*/ +":"+mostCurrent._gpssettings._clave_ip /*String*/ +","+mostCurrent._appstrings.lineEnd /*String*/ ,1);
dialog._updateprogresstext("Estableciendo Configuración...");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,MODENTRIP"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
dialog._updateprogresstext("Estableciendo Configuración...");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,SAVECONFIG"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
dialog._updateprogresstext("");
int _sel = dialog._mostrar_pregunta("¿Reiniciar Modem?","","Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
if (_sel==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,RESET,ON"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
dialog._updateprogresstext("ReIniciando Modem...");
mostCurrent._gpsroutines.waitMillis2(ba,(long) (5000));
 };
_cadenas = mostCurrent._appstrings.splitToList /*List*/ (ba,mostCurrent._coordinatetransform._lista_redes /*String*/ ,",");
String _ruta_ln2 = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_cadenas.Get((int) (mostCurrent._coordinatetransform._i_networkntrip /*int*/ -1)))+".ln2";
String _ruta_assets_ln2 = anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"/"+BA.ObjectToString(_cadenas.Get((int) (mostCurrent._coordinatetransform._i_networkntrip /*int*/ -1)))+".ln2";
if (mostCurrent._appstrings.fileExists(ba,_ruta_ln2)) { 
_lista_ntrip = mostCurrent.gpsGeomax._lista_ntrip_leer(ba,_ruta_ln2);
if (_lista_ntrip.getSize()<=0) { 
mostCurrent._appstrings.deleteFile(ba,_ruta_ln2);};
 }else {
if (mostCurrent._appstrings.fileExists(ba,_ruta_assets_ln2)) { 
_lista_ntrip = mostCurrent.gpsGeomax._lista_ntrip_leer(ba,_ruta_assets_ln2);
if (_lista_ntrip.getSize()<=0) { 
mostCurrent._appstrings.deleteFile(ba,_ruta_assets_ln2);};
 };
 };
if (_lista_ntrip.getSize()==0 && mostCurrent._gpsroutines.isNetworkConnected2 /*boolean*/ (ba)) { 
_lista_ntrip = mostCurrent._gpsroutines._leer_lista_ntrip_colector(ba,dialog);
 };
if (_lista_ntrip.getSize()==0) { 
dialog._updateprogresstext("Leyendo Lista NTRIP...");
double _now = mostCurrent._gpsroutines.getNowSeconds(ba);
String _reply = "";
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,OPEN"+mostCurrent._appstrings.lineEnd /*String*/ ,0);
 // Read the source table until its end marker arrives or 30 time units have passed
while (mostCurrent._appstrings.indexOfOneBased(ba,_reply,"ENDSOURCETABLE")<1 && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gpsroutines.getNowSeconds(ba)-_now)<=30.0) {
_reply = mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"",1);
if (mostCurrent._appstrings.indexOfOneBased(ba,_reply,"STR;")==1) { 
_dato_ntrip = mostCurrent._appstrings.splitToList /*List*/ (ba,_reply,";");
if (_dato_ntrip.getSize()>=12) { 
_lista_ntrip.Add((Object)(_reply));
dialog._updateprogresstext(_reply);
 };
 }else if(mostCurrent._appstrings.indexOfOneBased(ba,_reply,"CAS;")==1 || mostCurrent._appstrings.indexOfOneBased(ba,_reply,"NET;")==1) { 
dialog._updateprogresstext(_reply);
 }else {
dialog._updateprogresstext("Leyendo Lista NTRIP...");
 };
 }
;
dialog._updateprogresstext("");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,CLOSE"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
 };
String _cadena;
if (_lista_ntrip.getSize()>0) { 
_cadena = "";
{
final int step = 1;
final int limit = (int) (_lista_ntrip.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_dato_ntrip = mostCurrent._appstrings.splitToList /*List*/ (ba,BA.ObjectToString(_lista_ntrip.Get(_i)),";");
_cadena = _cadena+mostCurrent._appstrings.replaceText(ba,_dato_ntrip.Get((int) (2)),","," ")+",";
 }
};
_cadena = mostCurrent._appstrings.leftText /*String*/ (ba,_cadena,(int) (_cadena.length()-1));
mostCurrent.gpsGeomax._lista_ntrip_grabar(ba,_ruta_ln2,_lista_ntrip);
 }else {
_cadena = "";
 };
if (mostCurrent._gpssettings._fuente_ntrip /*int*/ >=_lista_ntrip.getSize()) { 
mostCurrent._gpssettings._fuente_ntrip /*int*/  = (int) (0);};
if (_lista_ntrip.getSize()>=1) { 
_i = mostCurrent._gpssettings._fuente_ntrip /*int*/ ;
int _respuesta = 0;
if (_i>_lista_ntrip.getSize()) { 
_i = (int) (1);};
 // Let the user browse the sources until one is accepted (button result 3)
while (_respuesta != 3) {
if (_i<=0) { 
_i = (int) (1);};
_dato_ntrip = mostCurrent._appstrings.splitToList /*List*/ (ba,BA.ObjectToString(_lista_ntrip.Get((int) (_i-1))),";");
dialog._updateprogresstext("Elija Fuente:     "+BA.NumberToString(_i)+" de "+BA.NumberToString(_lista_ntrip.getSize()));
dialog.addChoice(_i,"",_cadena,true,(int) (0));
dialog._addentry("Mount: ",BA.ObjectToString(_dato_ntrip.Get((int) (1))),(int) (112));
dialog._addentry("Formato: ",BA.ObjectToString(_dato_ntrip.Get((int) (3))),(int) (150));
dialog._addentry("",BA.ObjectToString(_dato_ntrip.Get((int) (4))),(int) (150));
if ((_dato_ntrip.Get((int) (5))).equals("0")) { 
dialog._addentry("Señales:","---------",(int) (0));
 }else if((_dato_ntrip.Get((int) (5))).equals("1")) { 
dialog._addentry("Señales:"," L1",(int) (0));
 }else {
dialog._addentry("Señales:"," L1 & L2",(int) (0));
 };
dialog._addentry("Constelación:",BA.ObjectToString(_dato_ntrip.Get((int) (6))),(int) (0));
dialog._addentry("Lat:"+BA.ObjectToString(_dato_ntrip.Get((int) (9)))," Lon:"+BA.ObjectToString(_dato_ntrip.Get((int) (10))),(int) (0));
if ((_dato_ntrip.Get((int) (12))).equals("0")) { 
dialog._addentry("Solution:","Base Simple",(int) (110));
 }else if((_dato_ntrip.Get((int) (12))).equals("1")) { 
dialog._addentry("Solution:","Base Virtual",(int) (110));
 }else {
dialog._addentry("Solution:",BA.ObjectToString(_dato_ntrip.Get((int) (12))),(int) (110));
 };
dialog.setItemTexts("Anterior",(int) (1),"Siguiente",(int) (2),"Aceptar",(int) (13));
_respuesta = dialog._dialog_layout();
if (_respuesta == -1) { 
_i = dialog._controlcodes[1];
continue;
 }
if (_respuesta == 1) { 
_i = (int) (_i-1);
if (_i<=0) { 
_i = (int) (1);};
 }else if (_respuesta == 2) { 
_i = (int) (_i+1);
if (_i>_lista_ntrip.getSize()) { 
_i = _lista_ntrip.getSize();};
 }else if (_respuesta == 3) { 
mostCurrent._gpssettings._fuente_ntrip /*int*/  = _i;};
 }
;
mostCurrent._gpssettings._mount_ip /*String*/  = BA.ObjectToString(_dato_ntrip.Get((int) (1)));
mostCurrent._gpssettings._mount_ip_antenna /*String*/  = mostCurrent._gpssettings._mount_ip /*String*/ ;
mostCurrent._gpssettings.latitude /*double*/  = BA.ObjectToNumber(_dato_ntrip.Get((int) (9)));
mostCurrent._gpssettings.longitude /*double*/  = BA.ObjectToNumber(_dato_ntrip.Get((int) (10)));
dialog._updateprogresstext("NTRIP. Conectando...");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,IPSET,"+mostCurrent._gpssettings._direcc_ip /*String*/ +","+mostCurrent._gpssettings._puerto_ip /*String*/ +","+mostCurrent._gpssettings._mount_ip /*String*/ +","+mostCurrent._appstrings.lineEnd /*String*/ ,1);
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,USER,"+mostCurrent._gpssettings._usuario_ip /*String*/ +":"+mostCurrent._gpssettings._clave_ip /*String*/ +","+mostCurrent._appstrings.lineEnd /*String*/ ,1);
dialog._updateprogresstext("NTRIP. Conectando...");
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,USEGGA,ON,OK"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
String _reply = mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,SAVECONFIG"+mostCurrent._appstrings.lineEnd /*String*/ ,1);
mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"SOUTH,OPEN"+mostCurrent._appstrings.lineEnd /*String*/ ,0);
int _cont = (int) (0);
double _now = mostCurrent._gpsroutines.getNowSeconds(ba);
 // Wait for the CONNECT answer, giving up after 60 time units
while (mostCurrent._appstrings.indexOfOneBased(ba,_reply.toUpperCase(),"CONNECT")<1 && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gpsroutines.getNowSeconds(ba)-_now)<=60.0) {
dialog._updateprogresstext("NTRIP. Conectando...");
_cont = (int) (_cont+1);
 if (_cont>=20) { 
_cont = (int) (0);};
_reply = mostCurrent._gpsroutines.sendCommand /*String*/ (ba,"",1);
 }
;
dialog._updateprogresstext("Espere...");
_enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_enviarmsj_asciihex(ba,"\\02\\00\\4A\\00\\4A\\03",1);
dialog._updateprogresstext("");
if (true) return "";
 }else {
mostCurrent._gpsroutines.playSoundIfDue(ba);
dialog._updateprogresstext("Imposible leer lista...");
_enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_enviarmsj_asciihex(ba,"\\02\\00\\4A\\00\\4A\\03",1);
 };
return "";
}


public static String _conexion_ntrip_bluetooth(BA _ba, int _flag, clsdialog _dialog) throws Exception {
    new List();
    int _r = 0;
    rutinas.sendCommand(_ba, "#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT" + s.lineEnd, 1);
    rgps._stop_socket(_ba);
    rgps._selecc_ntrip(_ba, _dialog);
    rutinas.sendCommand(_ba, "#SIC,,SET,DEVICE.CUR_DATALINK,BLUETOOTH" + s.lineEnd, 1);
    rgps._stop_socket(_ba);
    if (_flag == 1) {
        // Connection through Bluetooth
        if (rgps._start_socket(_ba, 0)) {
            rgps._timer_enviar_cd_ntrip_on = true;
        }
    } else {
        if (!rutinas.isNetworkConnected2(_ba)) {
            Common.Msgbox("Es necesario disponer de Conexi\u00f3n a Internet!", "Atenci\u00f3n...!", _ba);
        } else {
            _dialog._updateprogresstext("Realizando Conexi\u00f3n GPRS...");
            // give the socket one second
            rutinas.waitMillis2(_ba, 1000L);
            // TCP/IP connection: read the NTRIP source table
            if (rgps._start_socket(_ba, 0)) {
                _dialog._updateprogresstext("Leyendo Lista NTRIP...");
                List _lista = new List();
                String _lista_rounders = "";
                _lista.Initialize();
                String _cadena = rgps.encodeBase64(_ba, ini._usuario_ip + ":" + ini._clave_ip);
                String _cmd = "GET / HTTP/1.0" + s.lineEnd;
                _cmd = _cmd + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s.lineEnd;
                _cmd = _cmd + "Accept: */*" + s.lineEnd;
                _cmd = _cmd + "Connection: close" + s.lineEnd;
                _cmd = _cmd + "Authorization: Basic " + _cadena + s.lineEnd + s.lineEnd;
                String _respuesta = rgps._inoutxt_socket(_ba, _cmd, 0, 1.0);
                List _campos = new List();
                _campos.Initialize();
                double _start = rutinas.getNowSeconds(_ba);
                while (true) {
                    if (s.indexOfOneBased(_ba, _respuesta, "ENDSOURCETABLE") > 0) {
                        break;
                    }
                    if (Common.Abs(rutinas.getNowSeconds(_ba) - _start) > 30.0) {
                        break;
                    }
                    _respuesta = rgps._inoutxt_socket(_ba, "", 1, 0.1);
                    if (!_respuesta.equals("")) {
                        _dialog._updateprogresstext("Leyendo: " + _respuesta);
                    }
                    if (s.indexOfOneBased(_ba, _respuesta, "STR;") == 1) {
                        _campos = s.splitToList(_ba, _respuesta, ";");
                        _lista.Add(_respuesta);
                        _dialog._updateprogresstext(_respuesta);
                    }
                }
                _dialog._updateprogresstext("");
                rgps._stop_socket(_ba);
                if (_lista.getSize() > 0) {
                    _lista_rounders = rutinas._ntrip_extraer_listado_dlg(_ba, _lista);
                }
                // The stored source is 1-based. A value past the list is reset, and a 0 is shown
                // as entry 1.
                if (ini._fuente_ntrip > _lista.getSize()) {
                    ini._fuente_ntrip = 0;
                }
                // Choice of the source from the list
                if (_lista.getSize() >= 1) {
                    int _index = ini._fuente_ntrip;
                    if (_index > _lista.getSize()) {
                        _index = 1;
                    }
                    while (_r != 1) {
                        if (_index <= 0) {
                            _index = 1;
                        }
                        _campos = s.splitToList(_ba, BA.ObjectToString(_lista.Get(_index - 1)), ";");
                        _dialog._settitle("Elija Fuente:     " + BA.NumberToString(_index) + " de "
                                + s.toText(_ba, _lista.getSize()));
                        _dialog.addChoice(_index, "Lista:", _lista_rounders, true, 0);
                        _dialog._addentry("Mount: ", BA.ObjectToString(_campos.Get(1)), 112);
                        _dialog._addentry("Formato: ", BA.ObjectToString(_campos.Get(3)), 150);
                        _dialog._addentry("", BA.ObjectToString(_campos.Get(4)), 150);
                        if (_campos.Get(5).equals("0")) {
                            _dialog._addentry("Se\u00f1ales:", "---------", 0);
                        } else if (_campos.Get(5).equals("1")) {
                            _dialog._addentry("Se\u00f1ales:", " L1", 0);
                        } else {
                            _dialog._addentry("Se\u00f1ales:", " L1 & L2", 0);
                        }
                        _dialog._addentry("Constelaci\u00f3n:", BA.ObjectToString(_campos.Get(6)), 0);
                        _dialog._addentry("Lat:" + BA.ObjectToString(_campos.Get(9)), " Lon:" + BA.ObjectToString(_campos.Get(10)), 0);
                        if (_campos.Get(12).equals("0")) {
                            _dialog._addentry("Solution:", "Base Simple", 110);
                        } else if (_campos.Get(12).equals("1")) {
                            _dialog._addentry("Solution:", "Base Virtual", 110);
                        } else {
                            _dialog._addentry("Solution:", BA.ObjectToString(_campos.Get(12)), 110);
                        }
                        _dialog.setItemTexts("", 0, "Aceptar", 1, "", 0);
                        _r = _dialog._dialog_layout();
                        if (_r == -1) {
                            _index = _dialog._controlcodes[1];
                            continue;
                        }
                        if (_r == 1) {
                            ini._fuente_ntrip = _index;
                        }
                    }
                    ini._mount_ip = BA.ObjectToString(_campos.Get(1));
                    ini._mount_ip_antenna = ini._mount_ip;
                    ini.latitude = BA.ObjectToNumber(_campos.Get(9));
                    ini.longitude = BA.ObjectToNumber(_campos.Get(10));
                    // Constellations offered by the chosen mount point
                    if (s.indexOfOneBased(_ba, BA.ObjectToString(_campos.Get(6)), "BDS") <= 0) {
                        beidouEnabled = false;
                    } else {
                        beidouEnabled = true;
                    }
                    if (s.indexOfOneBased(_ba, BA.ObjectToString(_campos.Get(6)), "GAL") <= 0) {
                        galileoEnabled = false;
                    } else {
                        galileoEnabled = true;
                    }
                    if (s.indexOfOneBased(_ba, BA.ObjectToString(_campos.Get(6)), "GLO") <= 0) {
                        glonassEnabled = false;
                    } else {
                        glonassEnabled = true;
                    }
                    if (s.indexOfOneBased(_ba, BA.ObjectToString(_campos.Get(6)), "GNSS") >= 0) {
                        glonassEnabled = true;
                        galileoEnabled = true;
                        beidouEnabled = true;
                    }
                    _onoff_constelaciones(_ba);
                    _dialog._updateprogresstext("Conectando con " + ini._mount_ip + "...");
                    _start = rutinas.getNowSeconds(_ba);
                    while (true) {
                        if (rgps._start_socket(_ba, 0)) {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(_ba) - _start) > 10.0) {
                            break;
                        }
                        _dialog._updateprogresstext(ini._mount_ip + " Conectando...");
                    }
                    _comando_gga = rgps._generar_gga(_ba);
                    _cmd = "GET /" + ini._mount_ip + " HTTP/1.0" + s.lineEnd;
                    _cmd = _cmd + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.lineEnd;
                    if (!ini._usuario_ip.equals("")) {
                        if (!ini._clave_ip.equals("")) {
                            _cmd = _cmd + "Authorization: Basic " + _cadena + s.lineEnd;
                        }
                    }
                    _cmd = _cmd + "Accept: */*" + s.lineEnd;
                    _cmd = _cmd + "Connection: close" + s.lineEnd;
                    _cmd = _cmd + s.lineEnd;
                    _cmd = _cmd + _comando_gga + s.lineEnd;
                    _respuesta = rgps._inoutxt_socket(_ba, _cmd, 1, 1.0);
                    _dialog._updateprogresstext("Esperando Respuesta...");
                    _start = rutinas.getNowSeconds(_ba);
                    while (true) {
                        if (s.indexOfOneBased(_ba, _respuesta, "ERROR") > 0) {
                            break;
                        }
                        if (s.indexOfOneBased(_ba, _respuesta, "Unauthorized") > 0) {
                            break;
                        }
                        if (s.textLength(_ba, _respuesta) > 5) {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(_ba) - _start) > 5.0) {
                            break;
                        }
                        _respuesta = rgps._inoutxt_socket(_ba, "", 1, 1.0);
                        _dialog._updateprogresstext("Esperando Respuesta... " + _respuesta);
                    }
                    if (s.indexOfOneBased(_ba, _respuesta, "Unauthorized") <= 0) {
                        if (s.indexOfOneBased(_ba, _respuesta, "ERROR") <= 0) {
                            rgps._timer_enviar_cd_ntrip_on = true;
                            _dialog._updateprogresstext("");
                            return "";
                        }
                    }
                    Common.Msgbox("\u00a1CONEXION no Autorizada!" + s.lineEnd + _respuesta, "", _ba);
                    rgps._stop_socket(_ba);
                    _dialog._updateprogresstext("");
                    return "";
                }
                rutinas.playSoundIfDue(_ba);
                Common.Msgbox("Imposible leer lista...", "", _ba);
                return "";
            }
        }
    }
    return "";
}
    /**
     * Connects to an NTRIP caster in two requests: it first reads the source table and lets the
     * user pick a mount, then requests that mount with a GGA position. It returns false only when
     * there is no network, the first socket fails to open, no list can be read, or the caster
     * answers Unauthorized, ERROR, too many connections or no RTK data.
     */
    public static boolean _conexion_ntrip_colector(BA ba, clsdialog dlg) throws Exception {
        String mount = "";
        _comando_gga = "";
        if (mostCurrent.rutinasModule.isNetworkConnected2(ba) == false) {
            Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
            return false;
        }

        mostCurrent.gpsModule._stop_socket(ba);

        mostCurrent.gpsModule._selecc_ntrip(ba, dlg);

        dlg._updateprogresstext("Esperando Posición...");
        _updateposition(ba, dlg);

        double t0 = mostCurrent.rutinasModule.getNowSeconds(ba);
        while (_comando_gga.equals("")) {
            if (Common.Abs(mostCurrent.rutinasModule.getNowSeconds(ba) - t0) > 5)
                break;
            dlg._updateprogresstext("Esperando Posición...");

            String actualizarGPS = mostCurrent.rutinasModule.sendCommand(ba, "", 1);

            String actGPS = actualizarGPS;
            String check = "GGA";
            if (mostCurrent.stringsModule.indexOf(ba, actGPS, check) > 0) {
                _comando_gga = actGPS; // Guarda la posición actual.
            }
        }

        if (_comando_gga.equals("")) {
            if (mostCurrent.settingsModule.fixedLatitude != 0 && mostCurrent.settingsModule.fixedLongitude != 0) {
                _comando_gga = mostCurrent.gpsModule._generar_gga(ba);
            } else
                _comando_gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
        }

        dlg._updateprogresstext("Espere...");

        dlg._updateprogresstext("Realizando Conexión GPRS...");

        mostCurrent.rutinasModule.waitMillis2(ba, 1000L); // Esperar un ratito para que se conecte...

        if (mostCurrent.gpsModule._start_socket(ba, 0) == false)
            return false; // CONEXION GPRS.

        dlg._updateprogresstext("Leyendo Lista NTRIP...");
        List myList = new List();
        String listaNTRIP = "";

        myList.Initialize();

        String usuario = mostCurrent.settingsModule._usuario_ip;
        String basicAuthentication = mostCurrent.gpsModule.encodeBase64(ba,
                usuario + ":" + mostCurrent.settingsModule._clave_ip);

        String cmd = "";
        cmd = cmd + "GET / HTTP/1.0" + mostCurrent.stringsModule.lineEnd;
        cmd = cmd + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent.stringsModule.lineEnd;
        cmd = cmd + "Accept: */*" + mostCurrent.stringsModule.lineEnd;
        cmd = cmd + "Connection: close" + mostCurrent.stringsModule.lineEnd;
        String blankLine = mostCurrent.stringsModule.lineEnd;
        cmd = cmd + "Authorization: Basic " + basicAuthentication + blankLine + mostCurrent.stringsModule.lineEnd;

        String ans = mostCurrent.gpsModule._inoutxt_socket(ba, cmd, 0, 1.0); // Leemos todo lo que llegue

        List lin = new List();
        lin.Initialize();
        t0 = mostCurrent.rutinasModule.getNowSeconds(ba);
        while (true) {
            String check = "ENDSOURCETABLE";
            if (mostCurrent.stringsModule.indexOf(ba, ans, check) > 0) {
                break; // Termina de leer al llegar al final de la tabla de fuentes
            }
            if (Common.Abs(mostCurrent.rutinasModule.getNowSeconds(ba) - t0) > 30) {
                break;
            }
            ans = mostCurrent.gpsModule._inoutxt_socket(ba, "", 1, 0.1);
            if (ans.equals("") == false)
                dlg._updateprogresstext("Leyendo: " + ans);
            String check2 = "STR;";
            if (mostCurrent.stringsModule.indexOf(ba, ans, check2) == 1) {
                lin = mostCurrent.stringsModule.splitToList(ba, ans, ";");
                myList.Add(ans);
                dlg._updateprogresstext(ans);
            }
        }

        dlg._updateprogresstext("");
        mostCurrent.gpsModule._stop_socket(ba);

        if (myList.getSize() > 0) {
            listaNTRIP = mostCurrent.rutinasModule._ntrip_extraer_listado_dlg(ba, myList);
        }

        if (mostCurrent.settingsModule._fuente_ntrip > myList.getSize()) {
            mostCurrent.settingsModule._fuente_ntrip = 0;
        }

        if (myList.getSize() >= 1) {
            int result = 0;
            int i = 0;
            i = mostCurrent.settingsModule._fuente_ntrip;
            if (i > myList.getSize())
                i = 1;
            // Repite el diálogo hasta que se pulse Aceptar
            while (result != 1) {
                if (i <= 0)
                    i = 1;

                lin = mostCurrent.stringsModule.splitToList(ba, BA.ObjectToString(myList.Get(i - 1)), ";");
                dlg._settitle("Elija Fuente: " + "    " + BA.NumberToString(i) + " de " + mostCurrent.stringsModule.toText(ba, myList.getSize()));
                dlg.addChoice(i, "Lista:", listaNTRIP, true, 0);

                dlg._addentry("Mount: ", BA.ObjectToString(lin.Get(1)), 112);
                dlg._addentry("Formato: ", BA.ObjectToString(lin.Get(3)), 150);
                dlg._addentry("", BA.ObjectToString(lin.Get(4)), 150);

                if (lin.Get(5).equals("0")) {
                    dlg._addentry("Señales:", "---------", 0);
                } else if (lin.Get(5).equals("1")) {
                    dlg._addentry("Señales:", " L1", 0);
                } else {
                    dlg._addentry("Señales:", " L1 & L2", 0);
                }

                dlg._addentry("Constelación:", BA.ObjectToString(lin.Get(6)), 0);
                dlg._addentry("Lat:" + BA.ObjectToString(lin.Get(9)), " Lon:" + BA.ObjectToString(lin.Get(10)), 0);

                int solution;
                solution = (int) (BA.ObjectToNumber(lin.Get(12)));

                if (lin.Get(12).equals("0")) {
                    dlg._addentry("Solution:", "Base Simple", 110);
                } else if (lin.Get(12).equals("1")) {
                    dlg._addentry("Solution:", "Base Virtual", 110);
                } else {
                    dlg._addentry("Solution:", BA.ObjectToString(lin.Get(12)), 110);

                }
                dlg.setItemTexts("", 0, "Aceptar", 1, "", 0);

                result = dlg._dialog_layout();
                if (result == -1) {
                    i = dlg._controlcodes[1]; // Valor elegido en la lista
                    continue;
                }
                if (result == 1) {
                    mostCurrent.settingsModule._fuente_ntrip = i;
                }
            }
            mostCurrent.settingsModule._mount_ip = BA.ObjectToString(lin.Get(1)); // Mount - CASTER

            mostCurrent.settingsModule._mount_ip = mostCurrent.settingsModule._mount_ip;
            mostCurrent.settingsModule.latitude = BA.ObjectToNumber(lin.Get(9));
            mostCurrent.settingsModule.longitude = BA.ObjectToNumber(lin.Get(10));

            int pos = 0;
            String strToFindInside = BA.ObjectToString(lin.Get(6));
            String str = "BDS";
            pos = mostCurrent.stringsModule.indexOf(ba, strToFindInside, str);
            if (pos <= 0)
                beidouEnabled = false;
            else
                beidouEnabled = true;

            pos = 0;
            strToFindInside = BA.ObjectToString(lin.Get(6));
            str = "GAL";
            pos = mostCurrent.stringsModule.indexOf(ba, strToFindInside, str);
            if (pos <= 0)
                galileoEnabled = false;
            else
                galileoEnabled = true;

            pos = 0;
            strToFindInside = BA.ObjectToString(lin.Get(6));
            str = "GLO";
            pos = mostCurrent.stringsModule.indexOf(ba, strToFindInside, str);
            if (pos <= 0)
                glonassEnabled = false;
            else
                glonassEnabled = true;

            pos = 0;
            strToFindInside = BA.ObjectToString(lin.Get(6));
            str = "GNSS";
            pos = mostCurrent.stringsModule.indexOf(ba, strToFindInside, str);
            if (pos >= 0) {
                glonassEnabled = true;
                galileoEnabled = true;
                beidouEnabled = true;
            }

            _onoff_constelaciones(ba);
        } else {
            mostCurrent.rutinasModule.playSoundIfDue(ba);
            Common.Msgbox("Imposible leer lista...", "", ba);
            return false;
        }

        double t01 = mostCurrent.rutinasModule.getNowSeconds(ba);

        while (true) {
            if (mostCurrent.gpsModule._start_socket(ba, 0) == true)
                break;

            if (Common.Abs(mostCurrent.rutinasModule.getNowSeconds(ba) - t01) > 10)
                break; // Conexión...

            dlg._updateprogresstext(mostCurrent.settingsModule._mount_ip + " Conectando...");
        }

        mount = mostCurrent.settingsModule._mount_ip; // Caster

        cmd = "GET /" + mount + " HTTP/1.0" + mostCurrent.stringsModule.lineEnd;
        cmd = cmd + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent.stringsModule.lineEnd;
        if (mostCurrent.settingsModule._usuario_ip.equals("") == false) {
            if (mostCurrent.settingsModule._clave_ip.equals("") == false) {
                cmd = cmd + "Authorization: Basic " + basicAuthentication + mostCurrent.stringsModule.lineEnd;
            }
        }

        cmd = cmd + "Accept: */*" + mostCurrent.stringsModule.lineEnd;
        cmd = cmd + "Connection: close" + mostCurrent.stringsModule.lineEnd;
        cmd = cmd + mostCurrent.stringsModule.lineEnd;
        String str2 = cmd + _comando_gga;
        cmd = str2 + mostCurrent.stringsModule.lineEnd;

        ans = mostCurrent.gpsModule._inoutxt_socket(ba, cmd, 0, 1.0); // Leemos todo lo que llegue...

        ans = "";

        t0 = mostCurrent.rutinasModule.getNowSeconds(ba);
        while (true) {
            String check = "ERROR";
            if (mostCurrent.stringsModule.indexOf(ba, ans, check) > 0) {
                break;
            }
            String check2 = "Unauthorized";
            if (mostCurrent.stringsModule.indexOf(ba, ans, check2) > 0) {
                break;
            }
            if (Common.Abs(mostCurrent.rutinasModule.getNowSeconds(ba) - t0) > 5)
                break;
            ans = mostCurrent.gpsModule._inoutxt_socket(ba, "", 1, 1.0);
            dlg._updateprogresstext("Esperando Respuesta... " + ans);
            check = "Unauthorized";
            if (mostCurrent.stringsModule.indexOf(ba, ans, check) > 1)
                break;
            check = "ERROR";
            if (mostCurrent.stringsModule.indexOf(ba, ans, check) > 1)
                break;
            check = "many";
            if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check) > 1) {
                check = "connection";
                if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check) > 1)
                    break;
            }
            check = "currently";
            if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check) > 1) {
                check = "no";
                if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check) > 1) {
                    check = "rtk";
                    if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check) > 1) {
                        check = "data";
                        if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check) > 1)
                            break;
                    }
                }
            }
        }
        String check2 = "Unauthorized";
        if (mostCurrent.stringsModule.indexOf(ba, ans, check2) > 0)
        { // Conecta y da Unauthorized...
            dlg._showmessage("¡CONEXION no Autorizada!");

            dlg._updateprogresstext("");
            mostCurrent.gpsModule._stop_socket(ba);

            dlg._updateprogresstext("");
            return false;
        }
        String check3 = "ERROR";
        if (mostCurrent.stringsModule.indexOf(ba, ans, check3) > 0) { // Conecta pero da ERROR de Conexión...
            dlg._showmessage("¡CONEXION no Autorizada!");

            dlg._updateprogresstext("");
            mostCurrent.gpsModule._stop_socket(ba);

            dlg._updateprogresstext("");
            return false;
        }
        String check4 = "many";
        if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check4) > 0) {
            check4 = "connection";
            if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check4) > 0) {
                // DEMASIADOS USUARIOS CONECTADOS.
                dlg._showmessage("¡Demasiados Usarios Conectados...!");

                dlg._updateprogresstext("");
                mostCurrent.gpsModule._stop_socket(ba);

                dlg._updateprogresstext("");
                return false;
            }
        }

        String check5 = "currently";
        if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check5) > 1) {
            check5 = "no";
            if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check5) > 1) {
                check5 = "rtk";
                if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check5) > 1) {
                    check5 = "data";
                    if (mostCurrent.stringsModule.indexOf(ba, ans.toLowerCase(), check5) > 1) {
                        // no envía rtk
                        Common.Msgbox("¡Esta Base no envía Datos RTK actualmente!", "Atención...!", ba);
                        mostCurrent.gpsModule._stop_socket(ba);
                        return false;
                    }
                }
            }
        }

        dlg._updateprogresstext("");
        mostCurrent.gpsModule._timer_enviar_cd_ntrip_on = true;

        dlg._updateprogresstext("");
        return true;
    }



/**
 * NTRIP (_servidor 0) or Direct IP (1) through the receiver's internal GSM modem (callers switch
 * network.cellular_net on first): the caster chosen in rgps and the last mount point are written
 * to the receiver, which then connects by itself, as in _conexion_ntrip_wifi without the Wi-Fi step.
 */
public static String _conexion_ntrip_gsminterno(BA ba,int _servidor,clsdialog _dialogo) throws Exception{
if (!rgps._selecc_ntrip(ba,_dialogo)) return "";
rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT"+s.lineEnd,(int) (1));
String _servicio = "";
if (_servidor==1) {
_servicio = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,TCPIP|"+ini._direcc_ip+"|"+ini._puerto_ip+"|"+ini._usuario_ip+"|"+ini._clave_ip+"|";
rutinas.sendCommand(ba,_servicio+s.lineEnd,(int) (1));
_servicio = rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.TCPIP.START_CONNECT"+s.lineEnd,(int) (1));
 }else {
_servicio = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,NTRIP|"+ini._direcc_ip+"|"+ini._puerto_ip+"|"+ini._usuario_ip+"|"+ini._clave_ip+"|"+ini._mount_ip;
rutinas.sendCommand(ba,_servicio+s.lineEnd,(int) (1));
_servicio = rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT"+s.lineEnd,(int) (1));
 };
if (s.indexOfOneBased(ba,_servicio,"ERROR")>0) {
rutinas.playSoundIfDue(ba);
_dialogo._mostrar_mensaje(_servicio,"Error:");
 };
return "";
}
public static String _conexion_ntrip_wifi(BA ba,int _servidor,clsdialog _dialogo) throws Exception{
List _lista_wifi = new List();
List _datos_conexion = new List();
int _estado = 0;
String _redes = "";
rgps._selecc_ntrip(ba,_dialogo /*clsdialog*/ );
rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.CUR_DATALINK,WIFI"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT"+s.lineEnd,(int) (1));
while (_estado!=99) {
_dialogo._updateprogresstext("Buscando Redes Wifi. Espere...");
String _str = rutinas.sendCommand(ba,"#SIC,,GET,NETWORK.WIFI.CLIENT.APLIST"+s.lineEnd,(int) (0));
double _t_ini = rutinas.getNowSeconds(ba);
// wait up to 60 seconds for the access point list
do {
if (s.indexOfOneBased(ba,_str,"APLIST,OK")>1) { 
if (true) break;};
if (Common.Abs(rutinas.getNowSeconds(ba)-_t_ini)>60) { 
if (true) break;};
_dialogo._updateprogresstext("Buscando Redes Wifi. Espere...");
_str = rutinas.sendCommand(ba,"",(int) (1));
 } while (!BA.ObjectToBoolean(s.indexOfOneBased(ba,_str,"OK")));
if (s.indexOfOneBased(ba,_str,"APLIST,OK")<=1) { 
rutinas.playSoundIfDue(ba);
Common.Msgbox("No hay Redes Wifi Disponibles","Atención...",ba);
if (true) return "";
 };
String _aplist = _str.replace("*",",");
_lista_wifi = s.splitToList(ba,_aplist,",");
_aplist = BA.ObjectToString(_lista_wifi.Get((int) (5)));
_aplist = _aplist.replace("|",",");
_lista_wifi = s.splitToList(ba,_aplist,",");
{
final int step = 1;
final int limit = (int) (_lista_wifi.getSize()-1);
int _i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
String _servicio = BA.ObjectToString(_lista_wifi.Get(_i));
_servicio = _servicio.replace(":",",");
List _campos = s.splitToList(ba,_servicio,",");
if (_campos.getSize()>0) { 
_dialogo._updateprogresstext(BA.ObjectToString(_campos.Get((int) (0))));
_redes = _redes+","+BA.ObjectToString(_campos.Get((int) (0)));
 };
 }
};
_redes = s.midText(ba,_redes,(int) (2),_redes.length()-1);
_dialogo._settitle("WIFI");
_dialogo.addChoice(rutinas._pos_lista(ba,rgps._wifi_nombre,_redes),"Red Wifi:",_redes,Common.False,(int) (0));
_dialogo._formatedit(rgps._wifi_clave,"Clave:",(int) (150));
_dialogo._addentry("","Actualizar Lista Wifi",(int) (400));
_estado = _dialogo._dialog_layout();
if (_estado==0) { 
if (true) return "";};
if (_estado==1) { 
rgps._wifi_nombre = _dialogo._controlnames[(int) (1)];
rgps._wifi_clave = _dialogo._optionvalues[(int) (2)];
if (true) break;
 };
if (_estado==3) { 
_redes = "";};
 }
;
String _servicio = "#SIC,,SET,NETWORK.WIFI.CLIENT.WORKPARA,OFF||255.255.255.0|0.0.0.0|"+rgps._wifi_nombre+"|"+rgps._wifi_clave+"|ON";
rutinas.sendCommand(ba,_servicio+s.lineEnd,(int) (1));
if (_servidor==0) { 
_servicio = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,NTRIP|"+ini._direcc_ip+"|"+ini._puerto_ip+"|"+ini._usuario_ip+"|"+ini._clave_ip+"|";
rutinas.sendCommand(ba,_servicio+s.lineEnd,(int) (1));
 }else if(_servidor==1) { 
_servicio = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,TCPIP|"+ini._direcc_ip+"|"+ini._puerto_ip+"|"+ini._usuario_ip+"|"+ini._clave_ip+"|";
rutinas.sendCommand(ba,_servicio+s.lineEnd,(int) (1));
_servicio = rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.TCPIP.START_CONNECT"+s.lineEnd,(int) (1));
if (s.indexOfOneBased(ba,_servicio,"ERROR")>0) { 
rutinas.playSoundIfDue(ba);
_dialogo._mostrar_mensaje(_servicio,"Error:");
 };
if (true) return "";
 };
_dialogo._updateprogresstext("Leyendo Lista NTRIP...");
double _t_ini = rutinas.getNowSeconds(ba);
rutinas.sendCommand(ba,"#SIC,,GET,TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE"+s.lineEnd,(int) (1));
_servicio = "";
_estado = (int) (0);
_lista_wifi.Initialize();
// poll until the source table arrives, the state reaches 27 or 60 seconds pass
while (_estado!=27) {
if (Common.Abs(rutinas.getNowSeconds(ba)-_t_ini)>60) { 
_servicio = "";
if (true) break;
 }else {
_estado = rutinas.readStatus(ba);
String _str = rutinas.sendCommand(ba,"",(int) (1));
_dialogo._updateprogresstext("Esperando Lista: "+_str);
if (s.indexOfOneBased(ba,_str.toUpperCase(),"SOURCETABLE_ENCODE,OK")<=1) { 
if (s.indexOfOneBased(ba,_str.toUpperCase(),"TIMEOUT")>1) { 
rutinas.sendCommand(ba,"#SIC,,GET,TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE"+s.lineEnd,(int) (1));
 };
 }else {
_str = _str.replace("*",",");
_datos_conexion = s.splitToList(ba,_str,",");
_servicio = BA.ObjectToString(_datos_conexion.Get((int) (5)));
_servicio = _servicio.replace("|",",");
if (true) break;
 };
 };
 }
;
_dialogo._updateprogresstext("");
if (_servicio.length()>1) { 
_dialogo._settitle("Elija Fuente:");
_dialogo.addChoice(ini._fuente_ntrip,"Lista:",_servicio,Common.False,(int) (0));
_dialogo.setItemTexts("Cancelar",(int) (1),"Aceptar",(int) (2),"",(int) (0));
_estado = _dialogo._dialog_layout();
if (_estado<=1) { 
Common.Msgbox("Operación Cancelada","Atención...",ba);
 }else {
ini._fuente_ntrip = _dialogo._controlcodes[(int) (1)];
ini._mount_ip = _dialogo._controlnames[(int) (1)];
ini._mount_ip = ini._mount_ip;
_servicio = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,NTRIP|"+ini._direcc_ip+"|"+ini._puerto_ip+"|"+ini._usuario_ip+"|"+ini._clave_ip+"|"+ini._mount_ip;
rutinas.sendCommand(ba,_servicio+s.lineEnd,(int) (1));
_servicio = rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT"+s.lineEnd,(int) (1));
if (s.indexOfOneBased(ba,_servicio,"ERROR")>0) { 
rutinas.playSoundIfDue(ba);
_dialogo._mostrar_mensaje(_servicio,"Error:");
 };
_dialogo._updateprogresstext("");
 };
 }else {
rutinas.playSoundIfDue(ba);
Common.Msgbox("Imposible leer lista...","Atención...",ba);
 };
return "";
}
	public static String _conv_double_to_txthex(final BA ba, double t) throws Exception{
		ByteConverter x = new ByteConverter();
		byte[] a = x.DoublesToBytes(new double[] {t});
		String r = "";
		for (int i = 0; i <= a.length - 1; i += 1 - 0) {
			r = r + "\\" + mostCurrent.radioHelper.rightText(ba,("00" + mostCurrent.radioHelper.toHex(ba,a[i])),2);
		}
		return r;
	}
	public static String _conv_matrizdec_a_txthex(final BA ba, byte[] dArray,int count) throws Exception{
		String e="";
		byte[] am=dArray;
		String rHex="";
		int ilimit=0;
		
		try {
			ilimit=count-1;
			for (int i=0; i <=ilimit;i++){
				rHex=mostCurrent.radioHelper.toHex(ba,am[i]);
				e=e + "\\"+ mostCurrent.radioHelper.rightText(ba,("00"+ rHex),2);	
				
			} 
		} catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			e = "";
		Common.Msgbox(Common.LastException(ba).getMessage(),"Error:",ba);
		}
		return e;
	}
	public static String _conv_txthex_a_dec(final BA ba, String aTxthex) throws Exception{
		String e="";
		List tempList=new List();
		try {
			
			e="";
			tempList= mostCurrent.radioHelper.splitToList(ba,aTxthex,"\\");
			for(int i=1;i<=tempList.getSize()-1;i++){
				
				e=e + "\\"+ mostCurrent.radioHelper.rightText(ba,("000" + BA.NumberToString(Bit.ParseInt(BA.ObjectToString(tempList.Get(i)), 16))),3);	
				
			}
			return e;
		}
		catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			e = "";
		Common.Msgbox(Common.LastException(ba).getMessage(),"Error:",ba);
		return e;
		}
		
		
	}
public static String startGpsWithDialog(BA ba,clsdialog dlg) throws Exception{
	
	configureGps(ba);

	mostCurrent.gpsNmea._connectbluetoothdialog(ba,dlg);
	return "";
}
public static String configureGps(BA ba) throws Exception{
	
	// mode 3 and below takes a binary frame, mode 4 and up takes #SIC text commands
	if (mostCurrent.settings._com_rover.mModelo <=3){
		_enviarmsj_asciihex(ba,"\\02\\00\\64\\11\\00\\00\\00\\03\\00\\01\\00\\07\\08\\FF\\00\\00\\00\\00\\00\\00\\00\\87\\03",1);
	}
	else if (mostCurrent.settings._com_rover.mModelo >=4) {
		mostCurrent.commands.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.ALL,OFF" + mostCurrent.radioHelper.lineEnd ,1);
		mostCurrent.commands.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.ALL,OFF" + mostCurrent.radioHelper.lineEnd ,0);
	}
	mostCurrent.settings.lastFixTime = 0.0;
	mostCurrent.settings._posicion_concor = -54;
	
	return "";
}
public static String _enviarmsj_asciihex(final BA ba, String message,int esperarRespuesta) throws Exception{
	
	String ret;
	
	String mensaje = _conv_txthex_a_dec(ba,message);
	
	ret = _receivereply(ba,mensaje,esperarRespuesta );
	if (esperarRespuesta == 0) {
		mostCurrent.commands.waitMillis2(ba,100L);
		ret = "-1";
	}
	
	return ret;
}
public static String checkGpsState(BA ba,clsdialog dlg) throws Exception{
	
	if (mostCurrent.settings._com_rover.mModelo <=3){
		pollRecording(ba, dlg);
	}
	else if (mostCurrent.settings._com_rover.mModelo >=4){
		_showrecordmenu(ba,dlg);
	}
	else if (mostCurrent.settings._com_rover.mModelo == 5){
		
	}
	else if (mostCurrent.settings._com_rover.mModelo == 6){
		
	}
	return "";
	
}
public static String pollRecording(BA ba,final clsdialog dlg) throws Exception{
	String tempResp = "";
	int count = 0;
	
	// resend the record command until the reply carries its header, at most 10 times
	while (!(mostCurrent.radioHelper.indexOf(ba,tempResp,"\\24\\3D\\C2") > 0) && count < 10) {
		tempResp = _enviarmsj_asciihex(ba,"\\24\\3D\\C2\\01\\00\\04\\DE",1);
		count +=  1;
		dlg._updateprogresstext("Activando Grabación..." + BA.NumberToString(count));
	
	}
	
	return "";
}


// Shows the static-mode recording menu until it is closed (0) or 99 is returned
public static String  _showrecordmenu(BA ba,final clsdialog dialog) throws Exception{
int result = 0;
while ((result != 99)) { 
 
  dialog._settitle("Modo ESTATICO");
  dialog._addentry("","ACTIVAR Grabaci\u00f3n",400);
  dialog._addentry("","PARAR Grabaci\u00f3n",400);

  result = dialog._dialog_layout();
  if (result == 0) {
    break;
  } else if (result == 1) {
    // Activa grabación
    
    mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.STOP_RECORD"+mostCurrent.helpers.lineEnd,(int) (1));
    mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.INTERVAL,1"+mostCurrent.helpers.lineEnd,(int) (1));
    mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON"+mostCurrent.helpers.lineEnd,(int) (1));
     
    String Stmp = mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.START_RECORD"+mostCurrent.helpers.lineEnd,(int) (1));
    
    if (mostCurrent.helpers.indexOfOneBased(ba,Stmp,"OK")>0) {
      mostCurrent.routines.playSoundIfDue(ba);
            
      Common.Msgbox("Grabaci\u00f3n Activada cada 1 seg en la Memoria Interna del Sensor!","Atenci\u00f3n...!",ba);
      
    }
    else {
     
                 
      Common.Msgbox("Ha sido Imposible Activar la Grabaci\u00f3n!","Atenci\u00f3n...!",ba);
          
    }
      
        
   
  } else if (result == 2) {
    // para grabación
    
    String Stmp = mostCurrent.routines.sendCommand(ba,"#SIC,,SET,DEVICE.RECORD.STOP_RECORD"+mostCurrent.helpers.lineEnd,(int) (1));
    
    if (mostCurrent.helpers.indexOfOneBased(ba,Stmp,"OK")>0) {
      mostCurrent.routines.playSoundIfDue(ba);
      Common.Msgbox("Grabaci\u00f3n PARADA","Atenci\u00f3n...!",ba);
     
    }
    else {
    
      Common.Msgbox("Ha sido Imposible Parar la Grabaci\u00f3n!","Atenci\u00f3n...!",ba);
          		
    }
        
   
  }
  
}
return "";
}

    public static String dispatchNmea(BA ba, String sentence) throws Exception {
        ini._posicion_concor = 1;
        try {
            int dollarIndex = sentence.indexOf("$G");
            if (dollarIndex > 1) {
                sentence = sentence.substring(dollarIndex);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        // Enrutar cada sentencia al parser respectivo
        // Tags are tried in this order and the first match wins. The three-letter tags need a
        // count above 1, the later tags only above 0.
        if (s.indexOfOneBased(ba, sentence, "GGA") > 1) {
            parseNavData(ba, sentence);
        } else  {
            if (s.indexOfOneBased(ba, sentence, "GST") > 1) {
                parseLocation(ba, sentence);
            } else  {
                if (s.indexOfOneBased(ba, sentence, "GSV") > 1) {
                    parseSatelliteInfo(ba, sentence);
                } else  {
                    if (s.indexOfOneBased(ba, sentence, "ZDA") > 1) {
                        _sosparserecordheader(ba, sentence);
                    } else  {
                        if (s.indexOfOneBased(ba, sentence, "PSIC,STA") > 0) {
                            parseGpsLine(ba, sentence);
                        } else {
                            if (s.indexOfOneBased(ba, sentence, "PSIC,BSI") > 0) {
                                _sosparserecord(ba, sentence);
                            } else {
                                if (s.indexOfOneBased(ba, sentence, "PSIC,AAT") > 0) {
                                    parseHeader(ba, sentence);
                                } else {
                                    if (s.indexOfOneBased(ba, sentence, "PSIC,TCM") > 0) {
                                        _parsefix(ba, sentence);
                                    } else {
                                        if (s.indexOfOneBased(ba, sentence, "PSIC,PST") > 0) {
                                            _loadsettings(ba, sentence);
                                        } else {
                                            if (s.indexOfOneBased(ba, sentence, "DLINK") > 0) {
                                                _procesar_dlink(ba, sentence);
                                            } else {
                                                if (s.indexOfOneBased(ba, sentence, "$PTNL,BPQ") > 0) {
                                                    parseCoordinates(ba, sentence);
                                                } else {
                                                    if (s.indexOfOneBased(ba, sentence, "ERROR") > 0) {
                                                        ini._posicion_concor = -1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    public static boolean _gpsbase_imp_lla(BA ba, String recordId, double ateDividido, double ateDividido2, double double2) throws Exception {
        String payload = "\\02\\00\\64\\2E\\00\\00\\00\\03\\00\\01\\00\\03\\25\\00\\00\\30\\00\\00\\00\\00\\00\\00\\00"
                + _conv_double_to_txthex(ba, (ateDividido * Math.PI) / 180.0d)
                + _conv_double_to_txthex(ba, (ateDividido2 * Math.PI) / 180.0d) + _conv_double_to_txthex(ba, double2)
                + "\\00\\00\\00";
        String result = _enviarmsj_asciihex(ba, payload + _computechecksum(ba, payload) + "\\03", 1);
        return result.equals("\\06") ? true : !result.equals("\\15");
    }
 

public static String  showSensorInfo(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dialogid) throws Exception{
String _nset_act_code = "";
int _option = 0;
anywheresoftware.b4a.objects.collections.List _list1 = null;
String _command = "";
String _pid = "";
String _app_ver = "";
String _boot_ver = "";
String _expire_date = "";
String _response = "";

_nset_act_code = "";
_option = (int) (0);
_list1 = new anywheresoftware.b4a.objects.collections.List();
// Shows the sensor identification and sends the entered activation code until the dialog is left
while (_option!=99) {
_list1 = mostCurrent.appHelper.splitToList(_ba,mostCurrent.rutinasTool.sendCommand(_ba,("#SIC,,GET,DEVICE.INFO.SN"+mostCurrent.appHelper.lineEnd),(int) (1)).replace("*",","),",");
_command = BA.ObjectToString(_list1.Get((int) (5)));
_list1 = mostCurrent.appHelper.splitToList(_ba,mostCurrent.rutinasTool.sendCommand(_ba,("#SIC,,GET,DEVICE.INFO.PID"+mostCurrent.appHelper.lineEnd),(int) (1)).replace("*",","),",");
_pid = BA.ObjectToString(_list1.Get((int) (5)));
_list1 = mostCurrent.appHelper.splitToList(_ba,mostCurrent.rutinasTool.sendCommand(_ba,("#SIC,,GET,DEVICE.INFO.APP_VER"+mostCurrent.appHelper.lineEnd),(int) (1)).replace("*",","),",");
_app_ver = BA.ObjectToString(_list1.Get((int) (5)));
_list1 = mostCurrent.appHelper.splitToList(_ba,mostCurrent.rutinasTool.sendCommand(_ba,("#SIC,,GET,DEVICE.INFO.BOOT_VER"+mostCurrent.appHelper.lineEnd),(int) (1)).replace("*",","),",");
_boot_ver = BA.ObjectToString(_list1.Get((int) (5)));
_list1 = mostCurrent.appHelper.splitToList(_ba,mostCurrent.rutinasTool.sendCommand(_ba,("#SIC,,GET,DEVICE.EXPIRE_DATE"+mostCurrent.appHelper.lineEnd),(int) (1)).replace("*",","),",");
_expire_date = BA.ObjectToString(_list1.Get((int) (5)));
_dialogid._settitle("Identificación del Sensor");
_dialogid._addentry("Nº Serie:  ",_command,(int) (0));
_dialogid._addentry("PID:",_pid,(int) (0));
_dialogid._addentry(_app_ver,_boot_ver,(int) (0));
_dialogid._addentry("Fecha Expirac.:     ",_expire_date,(int) (0));
_dialogid._formatedit(_nset_act_code,"Código Activación:",(int) (0));
_option = _dialogid._dialog_layout();
if (_option!=1) break;
_nset_act_code = _dialogid._optionvalues[(int) (5)];
if ((_nset_act_code).equals("")) break;
mostCurrent.rutinasTool.sendCommand(_ba,("#SIC,,SET,DEVICE.SIC_VERSION,SIC_1.2"+mostCurrent.appHelper.lineEnd),(int) (1));
_response = mostCurrent.rutinasTool.sendCommand(_ba,("#sic,,set,device.regi,"+_nset_act_code+mostCurrent.appHelper.lineEnd),(int) (1));
if (mostCurrent.appHelper.indexOfOneBased(_ba,_response,"ERROR")>0) { 
mostCurrent.rutinasTool.playSoundIfDue(_ba);
_dialogid._showmessage("Código Erróneo...");
 };
mostCurrent.rutinasTool.sendCommand(_ba,("#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0"+mostCurrent.appHelper.lineEnd),(int) (1));
_dialogid._updateprogresstext("Consultando Fecha Expiración...");
 }
;
return "";
}

public static String  _receivereply(BA ba,String communication,int doitwaitforreply) throws Exception{
List udt = new List();
byte buf[] = null;
buf = _tobytearray(ba,mostCurrent._radiotext.splitToList(ba,communication,"\\"));
if (buf.length>0) { 
mostCurrent._gr.flushInput(ba);
try { 
mostCurrent._myserial._outputstream.Flush();
mostCurrent._myserial._outputstream.WriteBytes(buf,(int) (0),buf.length);
mostCurrent._myserial._outputstream.Flush();
 } 
       catch (Exception e8) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e8);
			return "-54";
 };
 };
mostCurrent._gr.waitMillis2(ba,(long) (200));
double photoTime = mostCurrent._gr.getNowSeconds(ba);
String texto = "Esperando... "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gr.getNowSeconds(ba)-photoTime))+" Seg.";
int numBytes = 0;
if (doitwaitforreply==1) { 
 // Poll the serial input for up to 2 seconds; stop as soon as one read returns data
while (mostCurrent._radiotext.textLength(ba,"")<=0 && !(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gr.getNowSeconds(ba)-photoTime)>=2.0)) {
try { 
if (mostCurrent._myserial._inputstream.BytesAvailable()>0) { 
int requestLen = mostCurrent._myserial._inputstream.BytesAvailable();
if (requestLen>gpssouth.readBuffer.length) { 
requestLen = gpssouth.readBuffer.length;
 };
numBytes = mostCurrent._myserial._inputstream.ReadBytes(gpssouth.readBuffer,(int) (0),requestLen);
break;
 };
 } 
       catch (Exception e25) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e25);
			Common.Log(Common.LastException(ba).getMessage());
 };
 }
;
if (true) return _conv_matrizdec_a_txthex(ba,gpssouth.readBuffer,numBytes);
 }else {
if (true) return "";
 };
return "";
}
public static byte[]  _tobytearray(BA ba,List data) throws Exception{
byte[] outData = null;
int i = 0;
 // The first element of the list is skipped
outData = new byte[(int) (data.getSize()-1)];
;
{
final int step5 = 1;
final int limit5 = (int) (data.getSize()-1);
i = (int) (1) ;
for (;i <= limit5 ;i = i + step5 ) {
outData[(int) (i-1)] = mostCurrent._radiotext.toByte(ba,data.Get(i));
 }
};
return outData;
}
// This file shows part of the gpssouth class. This part sets up the NMEA output dialog,
// sends the sentence configuration to the device and shows a confirmation message.
// Members used here that the other parts declare:
//   public static String configureGps(BA ba) throws Exception
//   public static String _enviarmsj_asciihex(BA ba, String text, int count) throws Exception

    public static String activateNmeaOutput(BA ba, clsdialog dialog) throws Exception {
        configureGps(ba);
        dialog._settitle("Mensaje NMEA: __(Segundos)");
        dialog.addChoice(rutinas._pos_lista(ba, BA.NumberToString(0.2), "0.2,1,2,5,10"), "GGA:", "0.2,1,2,5,10", false, 0);
        dialog.addChoice(rutinas._pos_lista(ba, BA.NumberToString(0.2), "0.2,1,2,5,10"), "GST:", "0.2,1,2,5,10", false, 0);
        dialog.addChoice(rutinas._pos_lista(ba, BA.NumberToString(5.0), "1,2,5,10"), "GSV:", "1,2,5,10", false, 0);
        dialog.addChoice(rutinas._pos_lista(ba, BA.NumberToString(10.0), "1,2,5,10"), "ZDA:", "1,2,5,10", false, 0);
        if (dialog._dialog_layout() == 0)
            return "";

        // Older receiver models take binary commands, newer ones take #SIC text commands
        if (ini._com_rover.mModelo <= 3) {
            _enviarmsj_asciihex(ba, "\\02\\00\\4A\\00\\4A\\03", 1);
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\1F\\00\\00\\00\\03\\00\\01\\00\\07\\06\\06\\00\\02\\00\\00\\00\\07\\06\\0D\\00\\02\\00\\00\\00\\07\\06\\12\\00\\05\\00\\00\\00\\DC\\03", 1);
        } else {
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GGA,0.2Hz" + s.lineEnd, 1);
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GST,0.2Hz" + s.lineEnd, 1);
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GSV,5s" + s.lineEnd, 1);
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.ZDA,10s" + s.lineEnd, 1);
        }
        rutinas._periodic_beep1(ba);
        Common.Msgbox("Salida NMEA Activada", "Atenci\u00f3n...", ba);
        return "";
    }

/**
 * The constellation flags are static, so one setting applies to every caller: the base and rover
 * routines set glonassEnabled... from the receiver's replies and their dialogs before calling this.
 */

    // Sends the enable/track or disable commands of each constellation to the receiver.
    public static String _onoff_constelaciones(BA ba) throws Exception{
try {
if (glonassEnabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.GLONASS,1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.GLONASS,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.GLONASS,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.GLONASS,ALL"+s.lineEnd,(int) (1));
 };
if (galileoEnabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.GALILEO,1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32|33|34|35|36"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.GALILEO,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.GALILEO,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.GALILEO,ALL"+s.lineEnd,(int) (1));
 };
if (beidouEnabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.BDS,1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.BDS,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.BDS,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.BDS,ALL"+s.lineEnd,(int) (1));
 };
if (sbasEnabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.SBAS,1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.SBAS,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.SBAS,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.SBAS,ALL"+s.lineEnd,(int) (1));
 };
if (qzssEnabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.QZSS,1|2|3|4|5"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.QZSS,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.QZSS,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.QZSS,ALL"+s.lineEnd,(int) (1));
 };
 } 
       catch (Exception e4) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e4);
 };
return "";
}

public static String waitForReply(BA ba, String p_command, int t_reply) throws Exception{
	byte[] dbuffer;
	String strbuffer = "";
	List comm_list = new List();

	comm_list = mostCurrent.radioText.splitToList(ba, p_command, "\\");
	dbuffer =  _tobytearray(ba, comm_list);

if (dbuffer.length > 0) {
	// Borra el buffer antes de empezar a leer o escribir 
      mostCurrent.rutinas.flushInput(ba);
	try {
		// 0 and 2 write through the main stream, 1 through the USB PL2303 adapter
		if (mostCurrent.settings._com_via == 0 || mostCurrent.settings._com_via == 2) {
			try {
				mostCurrent.mainDevice._outputstream.Flush();
				mostCurrent.mainDevice._outputstream.WriteBytes(dbuffer, 0, dbuffer.length);
				mostCurrent.mainDevice._outputstream.Flush();
			}catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.Log(Common.LastException(ba).getMessage());
			}
		} 
		else if (mostCurrent.settings._com_via == 1) 
			mostCurrent.usbSerial.bulkWrite(ba, dbuffer, dbuffer.length);
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		return "-54";
	}

	if (mostCurrent.deviceIds._model.equals("A8") || mostCurrent.deviceIds._model.equals("A8+") || 
			mostCurrent.deviceIds._model.equals("BRAVUSBRVV9"))
		mostCurrent.rutinas.waitMillis2(ba, 150L);
}

	Common.DoEvents();

	double rightNow =  mostCurrent.rutinas.getNowSeconds(ba);
	String flash = "Esperando... "+BA.NumberToString(Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-rightNow))+" Seg.";
	
	if (t_reply == 1){
		// Reads until at least two bytes arrived or one second has passed
		while (true){
			if ( mostCurrent.radioText.textLength(ba, strbuffer) >= 2)
				return strbuffer;
			if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-rightNow) > 1.0)
				return strbuffer;
			try {
				if (mostCurrent.settings._com_via != 0 && mostCurrent.settings._com_via != 2) {
					if (mostCurrent.settings._com_via == 1) {
						byte[] usbData = mostCurrent.usbSerial.readBytes(ba);
						strbuffer = strbuffer + Common.BytesToString(usbData, 0, usbData.length, "UTF-8");
					}
					continue;
				}
				if (mostCurrent.mainDevice._inputstream.IsInitialized()) {
					int available = mostCurrent.mainDevice._inputstream.BytesAvailable();
					if (available > 0) {
						if (available > readBuffer.length)
							available = readBuffer.length;
						int bytesRead = mostCurrent.mainDevice._inputstream.ReadBytes(readBuffer, 0, available);
						strbuffer = strbuffer + Common.BytesToString(readBuffer, 0, bytesRead, "UTF-8");
					}
				}
			}catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.Log(Common.LastException(ba).getMessage());
			}
		}
	}

	return "";
}

// number of GPS lines processed so far
public static double sampleValue = 0.0;
public static double previousValue = 0.0;

public static String processLine(BA ba,String line) throws Exception{

			double temp;
		
		try {
			sampleValue = sampleValue + 1d;
			// field 12 of the second ';'-separated section of the line
			temp = s.toDouble(ba,BA.ObjectToString(s.splitToList(ba,BA.ObjectToString(s.splitToList(ba,line,";").Get((int) (1))),",").Get((int) (12))));
			if (sampleValue<2) {
				previousValue = temp;
				rutinas.waitMillis2(ba,(long) (500));
			};
			// flag is 1 while the value rises and 0 while it stays the same
			if (previousValue<temp) {
				ini.enabled = (int) (1);
				previousValue = temp;
			}
			else if (previousValue==temp) {
				ini.enabled = (int) (0);
			};
		} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());}
			return "";
			
		
		
	}
public static String handleMode(BA ba,clsdialog clsdialog1) throws Exception{
		
		
			if (ini._com_rover.mModelo==1) {
				gpssouth._precxyz_m1(ba,clsdialog1);
			}
			else {
				// Models 2 and 3 open no dialog.
				if (ini._com_rover.mModelo>3 && ini._com_rover.mModelo>=4) {
					gpssouth._precxyz_m3(ba,clsdialog1);
				}
				};
		return "";
	}
public static String _precxyz_m1(BA ba,clsdialog clsdialog1) throws Exception{
		
			clsdialog1._settitle("Opciones del Sensor");
			clsdialog1._formatnumberedit(ini.sensorValue,"Masc.Sat\u00e9l.:",0,0,(int) (0));
			clsdialog1.addChoice((int) (1),"RTKdyn:","Dynamic,Static",false,(int) (0));
			int selectedIndex=0;selectedIndex = clsdialog1._dialog_layout();
			// 0 means the dialog was cancelled
			if (selectedIndex!=0) {
				if (Common.IsNumber(clsdialog1._optionvalues[(int) (1)])) {
					ini.sensorValue = s.toDouble(ba,clsdialog1._optionvalues[(int) (1)]);
				};
				int f=clsdialog1._controlcodes[(int) (2)];
				if (selectedIndex!=0) {
					rutinas.flushInput(ba);
					rutinas.sendCommand(ba,"ECUTOFF "+s.formatNumber(ba,ini.sensorValue,(int) (0),(int) (10))+s.lineEnd,(int) (0));
					clsdialog1._showmessage("Elevaci\u00f3n M\u00ednima Impuesta");
				};
				// RTK mode chosen in the combo box
				if (f==1) {
					rutinas.sendCommand(ba,"rtkdynamics dynamic"+s.lineEnd,(int) (0));
					clsdialog1._showmessage("RTK Dinamico...");
				}
				else if (f==2) {
					rutinas.sendCommand(ba,"rtkdynamics static"+s.lineEnd,(int) (0));
					clsdialog1._showmessage("RTK Estatico...");
				};
			};
		return "";
	}
    //codigo necesario para que el objeto sea tratado como un singleton


    public static String _precxyz_m3(BA ba, clsdialog dialog) throws Exception {
        // Consultamos al sensor que constelaciones tiene activadas
        String glonassResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS"
                + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, glonassResponse.toUpperCase(),
                "ENABLE.GLONASS,OK") > 0) {
            glonassEnabled = true;
        } else {
            glonassEnabled = false;
        }
        String galileoResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO"
                + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, galileoResponse.toUpperCase(),
                "ENABLE.GALILEO,OK") > 0) {
            galileoEnabled = true;
        } else {
            galileoEnabled = false;
        }
        String beidouResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS"
                + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, beidouResponse.toUpperCase(),
                "ENABLE.BDS,OK") > 0) {
            beidouEnabled = true;
        } else {
            beidouEnabled = false;
        }
        String sbasResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS"
                + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, sbasResponse.toUpperCase(),
                "ENABLE.SBAS,OK") > 0) {
            sbasEnabled = true;
        } else {
            sbasEnabled = false;
        }
        String qzssResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS"
                + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, qzssResponse.toUpperCase(),
                "ENABLE.QZSS,OK") > 0) {
            qzssEnabled = true;
        } else {
            qzssEnabled = false;
        }

        // Dialogo de opciones: campos 1-2 numericos, 3-7 casillas de constelaciones
        dialog._settitle("Opciones del Sensor");
        dialog._formatnumberedit(ini.antennaHeight,
                "Altura Antena ", 0.0, 0.0, 0);
        dialog._formatnumberedit(ini.minElevation,
                "Masc.Sat\u00e9l.:", 0.0, 0.0, 0);
        dialog.addCheckBox(glonassEnabled,
                "Usar Glonass", Colors.Blue, false);
        dialog.addCheckBox(galileoEnabled,
                "Usar Galileo", Colors.Blue, false);
        dialog.addCheckBox(beidouEnabled,
                "Usar Beidou", Colors.Blue, false);
        dialog.addCheckBox(sbasEnabled,
                "Usar Sbas", Colors.Blue, false);
        dialog.addCheckBox(qzssEnabled,
                "Usar QZS", Colors.Blue, false);
        if (dialog._dialog_layout()
                != 0) {
            if (Common.IsNumber(dialog._optionvalues[1])) {
                ini.antennaHeight = s.toDouble(ba,
                        dialog._optionvalues[1]);
            }
            if (Common.IsNumber(dialog._optionvalues[2])) {
                ini.minElevation = s.toDouble(ba,
                        dialog._optionvalues[2]);
            }
            glonassEnabled = dialog._optionenabled[3];
            galileoEnabled = dialog._optionenabled[4];
            beidouEnabled = dialog._optionenabled[5];
            sbasEnabled = dialog._optionenabled[6];
            qzssEnabled = dialog._optionenabled[7];

            // Enviamos la elevacion minima al sensor
            String cutAngleText = s.formatNumber(ba,
                    ini.minElevation, 0, 10);
            String result = rutinas.sendCommand(ba,
                    "#SIC,,SET,GNSS.CUTANGLE," + cutAngleText
                    + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, result, "OK") > 0) {
                dialog._updateprogresstext("Elevaci\u00f3n M\u00ednima Impuesta");
            } else {
                Common.Msgbox("\u00a1Imposible Imponer Elevaci\u00f3n M\u00ednima!", "Error", ba);
            }
            _onoff_constelaciones(ba);
            dialog._updateprogresstext("");
        }
        return "";
    }
public static double nmeaValue = 0;
public static double scratchValue2 = 0;
public static int imuStatus = 0;
public static boolean scratchFlag1 = false;
public static int scratchCounter1 = 0;
public static double previousTcm = 0;

// Resets the module's globals to their initial values.
public static String _process_globals() throws Exception {
_puerto_actual = "";
_puerto_actual = BA.__b(new byte[]{}, 466716);
comPort = "";
lastStatus = "";
lastMessage = "";
autoPositionEnabled = false;
autoPositionEnabled = false;
lastLatitude = 0.0;
lastLongitude = 0.0;
lastAltitude = 0.0;
distance = 0.0;
elevation = 0.0;
baseWidth = 0.0;
geoidHeight = 0.0;
fixQuality = 0;
fixQuality2 = 0;
lastNmeaSentence = "";
nmeaValue = 0.0;
readBuffer = new byte[2048];
_comando_gga = "";
_navpos_tipo = 1;
_act_mixto = false;
scratchValue2 = 0.0;
deltaEast = 0.0;
refLatitude = 0.0;
distanceValue = 0.0;
azimuthAngleX = 0.0;
azimuthAngleY = 0.0;
azimuthAngleZ = 0.0;
imuStatus = 0;
imuCounter = 0;
glonassEnabled = true;
beidouEnabled = true;
galileoEnabled = true;
sbasEnabled = true;
scratchFlag1 = true;
scratchCounter1 = 0;
_imu_cal_nl_1 = 0;
_imu_cal_nl_2 = 0;
_imu_cal_nl_3 = 0;
_imu_cal_nl_4 = 0;
_ultimo_tcm = 0.0;
previousTcm = 0.0;
_imu_calini = false;
_ultimo_power_free = 0.0;
return "";
}

    public static String _updateposition(BA ba, clsdialog _dlgg) throws Exception {
        _navpos_tipo = 0;
        // No position for more than 5 seconds: wake the receiver up again
        if (Common.Abs(mostCurrent._ini.lastFixTime - mostCurrent._rutinas.getNowSeconds(ba)) > 5.0) {
            if (mostCurrent._ini._com_rover.mModelo <= 3) {
                _enviarmsj_asciihex(ba, "\\02\\00\\4A\\00\\4A\\03", 1);
                _enviarmsj_asciihex(ba,
                        "\\02\\00\\64\\0F\\00\\00\\00\\03\\00\\01\\00\\07\\06\\06\\00\\03\\00\\00\\00\\8D\\03", 1);
            } else {
                if (mostCurrent._ini._com_rover.mModelo >= 4) {
                    mostCurrent._rutinas.sendCommand(ba,
                            "#SIC,,SET,GNSS.NMEA.GGA,1Hz"
                            + mostCurrent._s.lineEnd, 1);
                }
            }
            mostCurrent._rutinas.flushInput(ba);
            mostCurrent._ini._posicion_concor = 0;
            mostCurrent._ini.lastFixTime = mostCurrent._rutinas.getNowSeconds(ba);
        }
        dispatchNmea(ba, mostCurrent._rutinas.sendCommand(ba, "", 1));
        if (mostCurrent._ini._posicion_concor == 0) {
            // Copy the last parsed fix into the shared settings
            mostCurrent._ini.latitude = lastLatitude;
            mostCurrent._ini.longitude = lastLongitude;
            mostCurrent._ini.altitude = lastAltitude;
            mostCurrent._ini.slopeDistance = distance;
            mostCurrent._ini.elevation = elevation;
            mostCurrent._ini.fixType = fixQuality2;
            mostCurrent._ini.fixQuality = fixQuality;
            mostCurrent._ini.lastNmeaSentence = lastNmeaSentence;
            mostCurrent._ini.baseWidth = baseWidth;
            mostCurrent._ini.geoidHeight = geoidHeight;
            if (mostCurrent._ini.datumName.equals("WGS84")) {
                double d1 = mostCurrent._ini.latitude;
                double d2 = mostCurrent._ini.longitude;
                mostCurrent._rgps._geo_a_xyz(ba, d1, d2, mostCurrent._ini.altitude, 1, true);
            } else {
                if (mostCurrent._ini.datumName.equals("Rejilla_NTv2")) {
                    double d1 = mostCurrent._ini.latitude;
                    double d2 = mostCurrent._ini.longitude;
                    mostCurrent._rgps._ed50_geo_xyz(ba, d1, d2,
                            mostCurrent._ini.altitude, 1);
                } else {
                    // Degrees to radians
                    double d1 = mostCurrent._ini.latitude * Math.PI / 180.0;
                    double d2 = mostCurrent._ini.longitude * Math.PI / 180.0;
                    mostCurrent._rgps._geowgs84_a_xyz(ba, d1, d2,
                            mostCurrent._ini.altitude, 1, true);
                }
            }
        }
        if (mostCurrent._ini._posicion_concor != -54) {
            double d1 = mostCurrent._ini.lastFixTime;
            if (!(Common.Abs(d1 - mostCurrent._rutinas.getNowSeconds(ba)) > 3.0)) {
                if (mostCurrent._ini._posicion_concor != -50) {
                    if (mostCurrent._ini.fixQuality > 3) {
                        if (mostCurrent._ini.fixType != 1) {
                            if (mostCurrent._ini.fixType != 0) {
                                return "";
                            }
                        }
                        // Clear a previous "Sin ..." message
                        if (mostCurrent._s.indexOfOneBased(ba,
                                mostCurrent._ini._giprint_txt, "Sin ") > 0) {
                            _dlgg._updateprogresstext("");
                        }
                        return "";
                    }
                }
                mostCurrent._ini.satelliteCount = 0;
                mostCurrent._ini.fixType = 0;
                _dlgg._updateprogresstext("Sin Posici\u00f3n...");
                return "";
            }
        }
        mostCurrent._ini.satelliteCount = 0;
        mostCurrent._ini.fixQuality = 0;
        mostCurrent._ini.fixType = 0;
        _dlgg._updateprogresstext("Sin Conexi\u00f3n...");
        return "";
    }

    // Runs the rover handler that matches the current step number.
    public static String dispatchStep(BA ba, clsdialog sender) throws Exception {
        if (mostCurrent.settings._com_rover.mModelo <= 3) {
            _ptorover_m1(ba, sender);
        } else if (mostCurrent.settings._com_rover.mModelo == 4) {
            _ptorover_m4(ba, sender);
        } else if (mostCurrent.settings._com_rover.mModelo <= 6) {
            _ptorover_m5(ba, sender);
        } else if (mostCurrent.settings._com_rover.mModelo >= 7) {
            _ptorover_m7(ba, sender);
        }
        return "";
    }

	public static String _ptorover_m1(BA ba, clsdialog _diag) throws Exception {
		double _thora = 0;
		_navpos_tipo = (int) (1);
		_thora = mostCurrent._rutinas.getNowSeconds(ba);
		if (Common.Abs(_thora - mostCurrent._gps_settings.lastTimeSeconds) > 10) {
			_diag._updateprogresstext("Espere...!");
			_enviarmsj_asciihex(ba, "\\02\\00\\4A\\00\\4A\\03", (int) (1));
			_enviarmsj_asciihex(ba,
					"\\02\\00\\64\\1F\\00\\00\\00\\03\\00\\01\\00\\07\\06\\06\\00\\02\\00\\00\\00\\07\\06\\0D\\00\\02\\00\\00\\00\\07\\06\\12\\00\\05\\00\\00\\00\\DC\\03",
					(int) (1));
			mostCurrent._rutinas.waitMillis2(ba, (long) (250));
			mostCurrent._gps_settings.lastTimeSeconds = mostCurrent._rutinas.getNowSeconds(ba);
			mostCurrent._rutinas.flushInput(ba);
			_diag._updateprogresstext("");
		} else {
			dispatchNmea(ba, mostCurrent._rutinas.sendCommand(ba, "", (int) (1)));
			if (mostCurrent._gps_settings._posicion_concor == 0) {
				// A fix is stored when latitude or longitude differs from the saved ones.
				// Otherwise the status moves to 1.
				if (mostCurrent._gps_settings.latitude != lastLatitude
						|| mostCurrent._gps_settings.longitude != lastLongitude) {
					// date stored as ddMMyy
					mostCurrent._gps_settings.dateText = mostCurrent._ap_helpers.rightText(ba,
							"00" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())), (long) (2))
							+ mostCurrent._ap_helpers.rightText(ba,
									"00" + BA.NumberToString(DateTime.GetMonth(DateTime.getNow())), (long) (2))
							+ mostCurrent._ap_helpers.rightText(ba,
									BA.NumberToString(DateTime.GetYear(DateTime.getNow())), (long) (2));
					mostCurrent._gps_settings.latitude = (double) (lastLatitude);
					mostCurrent._gps_settings.longitude = (double) (lastLongitude);
					mostCurrent._gps_settings.altitude = (double) (lastAltitude);
					mostCurrent._gps_settings.maxHorizontalError = (double) (distance);
					mostCurrent._gps_settings.maxVerticalError = (double) (elevation);
					mostCurrent._gps_settings.fixType = (int) (fixQuality2);
					mostCurrent._gps_settings.satelliteCount = (int) (fixQuality);
					mostCurrent._gps_settings.lastNmeaSentence = (String) (lastNmeaSentence);
					mostCurrent._gps_settings.hdop = (double) (baseWidth);
					mostCurrent._gps_settings.vdop = (double) (geoidHeight);
					if (mostCurrent._gps_settings.datumName.equals("WGS84")) {
						mostCurrent._ct._geo_a_xyz(ba, mostCurrent._gps_settings.latitude,
								mostCurrent._gps_settings.longitude, mostCurrent._gps_settings.altitude,
								(int) (1), true);
					} else if (mostCurrent._gps_settings.datumName
							.equals("Rejilla_NTv2")) {
						mostCurrent._ct._ed50_geo_xyz(ba, mostCurrent._gps_settings.latitude,
								mostCurrent._gps_settings.longitude, mostCurrent._gps_settings.altitude,
								(int) (1));
					} else {
						mostCurrent._ct._geowgs84_a_xyz(ba,
								(double) (mostCurrent._gps_settings.latitude * Math.PI / 180),
								(double) (mostCurrent._gps_settings.longitude * Math.PI / 180),
								mostCurrent._gps_settings.altitude, (int) (1), true);
					}
					if (mostCurrent._gps_settings.latitude != 0
							&& mostCurrent._gps_settings.longitude != 0
							&& mostCurrent._gps_settings._posicion_concor == 0
							&& mostCurrent._gps_settings._geoide_act == true
							&& (mostCurrent._geoid_helper.triangulation._pointcount <= 2 || mostCurrent._geoid_helper._deb_rgeoide == true)) {
						mostCurrent._geoid_helper.loadGeoid(ba, mostCurrent._geoid_helper._geoide_nm,
								mostCurrent._geoid_helper._geoide_tipo, false);
					}
					if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - mostCurrent._gps_settings.lastTimeSeconds) < 2
							&& mostCurrent._gps_settings._enlace_rtk == 3
							&& mostCurrent._rutinas.isNetworkConnected2(ba) == true
							&& mostCurrent._ct._timer_enviar_cd_ntrip_on == false
							&& mostCurrent._ct._mygprs_trabajando == false
							&& mostCurrent._main._gprs_socket.getConnected() == false
							&& mostCurrent._ct._ntrip_reconectini == true) {
						if (mostCurrent._rutinas.showDialogResult(ba,
								"¿Conectar con la última?\n\n"
										+ mostCurrent._gps_settings._direcc_ip
										+ "\n"
										+ mostCurrent._gps_settings._puerto_ip
										+ "\n"
										+ mostCurrent._gps_settings._mount_ip,
								"Ntrip", "Si", "", "No",
								_diag) == Common.DialogResponse.POSITIVE) {
							mostCurrent._ct._mygprs_trabajando = true;
							mostCurrent._ct._ntrip_reconectar(ba, _diag);
						} else {
							mostCurrent._ct._ntrip_reconectini = false;
						}
					}
				} else if (mostCurrent._gps_settings._posicion_concor == 0) {
					mostCurrent._gps_settings._posicion_concor = (int) (1);
				}
			}
			// More than 3 s since the last sentence read counts as a lost link. A stamp of 0 is ignored.
			if (Common.Abs(mostCurrent._gps_settings.lastFixTime
					- mostCurrent._rutinas.getNowSeconds(ba)) > 3
					&& mostCurrent._gps_settings.lastFixTime != 0) {
				mostCurrent._gps_settings.radioLinkState = (int) (0);
				mostCurrent._gps_settings.satelliteCount = (int) (0);
				mostCurrent._gps_settings.fixType = 0;
				_diag._updateprogresstext("Sin Conexión...");
			} else if (mostCurrent._gps_settings._posicion_concor != -50
					&& mostCurrent._gps_settings.satelliteCount > 3) {
				if (mostCurrent._gps_settings.fixType == 2) {
					if (mostCurrent._ap_helpers.indexOfOneBased(ba,
							mostCurrent._gps_settings._giprint_txt, "Sin ") > 0) {
						_diag._updateprogresstext("");
					}
					mostCurrent._rutinas._sonido_flt(ba);
				} else if (mostCurrent._gps_settings.fixType == 1
						|| mostCurrent._gps_settings.fixType == 0) {
					if (mostCurrent._ap_helpers.indexOfOneBased(ba,
							mostCurrent._gps_settings._giprint_txt, "Sin ") > 0) {
						_diag._updateprogresstext("");
					}
					mostCurrent._rutinas._sonido_nav(ba);
				} else if (mostCurrent._gps_settings.fixType >= 3
						&& mostCurrent._ap_helpers.indexOfOneBased(ba,
								mostCurrent._gps_settings._giprint_txt, "Sin ") > 0) {
					_diag._updateprogresstext("");
				}
			} else {
				mostCurrent._gps_settings.radioLinkState = (int) (0);
				mostCurrent._gps_settings.fixType = (int) (0);
				_diag._updateprogresstext("Sin Posición...");
			}
		}
		return "";
	}

    public static String _ptorover_m4(BA ba, clsdialog clsdialog1) throws Exception {
        _navpos_tipo = 1;
        double nowSeconds = mostCurrent.utils.getNowSeconds(ba);
        if (Common.Abs(nowSeconds - mostCurrent.settings.lastCheckSeconds) > 10.0d) {
            // Nothing heard for a while: configure the receiver's NMEA output again.
            clsdialog1._updateprogresstext("Espere...!");
            clsdialog1._updateprogresstext("Solicitando Posición. Espere...!");
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GGA,0.2Hz" + mostCurrent.appHelpers.lineEnd, 1);
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GST,0.2Hz" + mostCurrent.appHelpers.lineEnd, 1);
            clsdialog1._updateprogresstext("Solicitando Posición. Espere...!");
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GSV,5s" + mostCurrent.appHelpers.lineEnd, 1);
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.ZDA,10s" + mostCurrent.appHelpers.lineEnd, 1);
            clsdialog1._updateprogresstext("Solicitando Posición. Espere...!");
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.PSIC.SICSTA,5" + mostCurrent.appHelpers.lineEnd, 1);
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.PSIC.SICBSI,5" + mostCurrent.appHelpers.lineEnd, 1);
            clsdialog1._updateprogresstext("");
            mostCurrent.utils.sendCommand(ba, "", 1);
            mostCurrent.utils.waitMillis2(ba, 250L);
            mostCurrent.settings.lastCheckSeconds = mostCurrent.utils.getNowSeconds(ba);
            mostCurrent.utils.playSoundIfDue(ba);
            clsdialog1._updateprogresstext("");
        } else {
            dispatchNmea(ba, mostCurrent.utils.sendCommand(ba, "", 1));
            if (batteryLowAlert) {
                if (mostCurrent.settings.powerPercent > 0) {
                    if (mostCurrent.settings.powerPercent < 20) {
                        mostCurrent.utils.playSoundIfDue(ba);
                        Common.Msgbox("Bateria del ROVER Baja: " + BA.NumberToString(mostCurrent.settings.powerPercent) + "%", "Atención...", ba);
                        batteryLowAlert = false;
                    }
                }
            }
            positionUpdate:
            {
                if (mostCurrent.settings._posicion_concor == 0) {
                    // Latitude or longitude must differ from the stored fix.
                    if (mostCurrent.settings.latitude != lastLatitude || mostCurrent.settings.longitude != lastLongitude) {
                            // Date as ddMMyy
                            String day = mostCurrent.appHelpers.rightText(ba, "00" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())), 2L);
                            String month = mostCurrent.appHelpers.rightText(ba, "00" + BA.NumberToString(DateTime.GetMonth(DateTime.getNow())), 2L);
                            mostCurrent.settings.lastDateText = day + month + mostCurrent.appHelpers.rightText(ba, BA.NumberToString(DateTime.GetYear(DateTime.getNow())), 2L);
                            mostCurrent.settings.latitude = lastLatitude;
                            mostCurrent.settings.longitude = lastLongitude;
                            mostCurrent.settings.altitude = lastAltitude;
                            mostCurrent.settings.maxHorizontalError = distance;
                            mostCurrent.settings.maxVerticalError = elevation;
                            mostCurrent.settings.fixType = fixQuality2;
                            mostCurrent.settings.satelliteCount = fixQuality;
                            mostCurrent.settings.lastNmeaSentence = lastNmeaSentence;
                            mostCurrent.settings.hdop = baseWidth;
                            mostCurrent.settings.vdop = geoidHeight;
                            if (mostCurrent.settings.datumName.equals("WGS84")) {
                                mostCurrent.gpsConverter._geo_a_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);
                            } else {
                                if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
                                    mostCurrent.gpsConverter._ed50_geo_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);
                                } else {
                                    double d4 = mostCurrent.settings.latitude * Math.PI / 180.0d;
                                    double d7 = mostCurrent.settings.longitude * Math.PI / 180.0d;
                                    mostCurrent.gpsConverter._geowgs84_a_xyz(ba, d4, d7, mostCurrent.settings.altitude, 1, true);
                                }
                            }
                            if (mostCurrent.settings.latitude != 0.0d) {
                                if (mostCurrent.settings.longitude != 0.0d) {
                                    if (mostCurrent.settings._posicion_concor == 0) {
                                        if (mostCurrent.settings._geoide_act) {
                                            // An already loaded grid is only loaded again when flagged
                                            if (mostCurrent.geoid.triangulation._pointcount <= 2 || mostCurrent.geoid._deb_rgeoide) {
                                                String str = mostCurrent.geoid._geoide_nm;
                                                mostCurrent.geoid.loadGeoid(ba, str, mostCurrent.geoid._geoide_tipo, false);
                                            }
                                        }
                                    }
                                }
                            }
                            double nowSeconds2 = mostCurrent.utils.getNowSeconds(ba);
                            if (Common.Abs(nowSeconds2 - mostCurrent.settings.lastCheckSeconds) < 2.0d) {
                                if (mostCurrent.settings.gnssMode == 4) {
                                    if (mostCurrent.settings._enlace_rtk == 1 && mostCurrent.utils.isNetworkConnected2(ba)) {
                                        if (!mostCurrent.gpsConverter._timer_enviar_cd_ntrip_on) {
                                            if (!mostCurrent.gpsConverter._mygprs_trabajando) {
                                                if (!mostCurrent.mainModule._gprs_socket.getConnected()) {
                                                    if (mostCurrent.gpsConverter._ntrip_reconectini) {
                                                        String ipAddress = mostCurrent.settings._direcc_ip;
                                                        String port = mostCurrent.settings._puerto_ip;
                                                        int answer = mostCurrent.utils.showDialogResult(ba,
                                                                "¿Conectar con la última?\n\n" + ipAddress + "\n" + port + "\n" + mostCurrent.settings._mount_ip,
                                                                "Ntrip", "Si", "", "No",
                                                                clsdialog1);
                                                        if (answer == DialogResponse.POSITIVE) {
                                                            mostCurrent.gpsConverter._mygprs_trabajando = true;
                                                            mostCurrent.gpsConverter._ntrip_reconectar(ba, clsdialog1);
                                                        } else {
                                                            mostCurrent.gpsConverter._ntrip_reconectini = false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break positionUpdate;
                    }
                }
                if (mostCurrent.settings._posicion_concor == 0) {
                    mostCurrent.settings._posicion_concor = 1;
                }
            }
            double d8 = mostCurrent.settings.lastFixTime;
            // More than 3 seconds since the last sentence read counts as lost connection; a zero
            // timestamp means nothing has been read yet and is not reported.
            if (Common.Abs(d8 - mostCurrent.utils.getNowSeconds(ba)) > 3.0d) {
                if (mostCurrent.settings.lastFixTime != 0.0d) {
                    mostCurrent.settings.radioLinkState = 0;
                    mostCurrent.settings.satelliteCount = 0;
                    mostCurrent.settings.fixType = 0;
                    clsdialog1._updateprogresstext("Sin Conexión...");
                    return "";
                }
            }
            if (mostCurrent.settings._posicion_concor != -50) {
                if (mostCurrent.settings.satelliteCount > 3) {
                    if (mostCurrent.settings.fixType == 2) {
                        if (mostCurrent.appHelpers.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
                            clsdialog1._updateprogresstext("");
                        }
                        mostCurrent.utils._sonido_flt(ba);
                        return "";
                    }
                    if (mostCurrent.settings.fixType != 1) {
                        if (mostCurrent.settings.fixType != 0) {
                            if (mostCurrent.settings.fixType >= 3) {
                                if (mostCurrent.appHelpers.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
                                    clsdialog1._updateprogresstext("");
                                    return "";
                                }
                            }
                            return "";
                        }
                    }
                    if (mostCurrent.appHelpers.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
                        clsdialog1._updateprogresstext("");
                    }
                    mostCurrent.utils._sonido_nav(ba);
                    return "";
                }
            }
            mostCurrent.settings.radioLinkState = 0;
            mostCurrent.settings.fixType = 0;
            clsdialog1._updateprogresstext("Sin Posición...");
        }
        return "";
    }


	

	

	
	// SOLICITAR POSICION
	public static String _ptorover_m5(BA ba, clsdialog clsdialog1) throws Exception {
		String nmea = "";
		String strheader = "";
		_navpos_tipo = 1;
		if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - mostCurrent.settings.lastPollSeconds) > 10)
		{
			clsdialog1._updateprogresstext("Espere...!");
			strheader = "Solicitando Posición. Espere...!";
			clsdialog1._updateprogresstext(strheader);
			strheader = "#SIC,,SET,GNSS.NMEA.GGA,0.2Hz" + mostCurrent.appHelpers.lineEnd;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			strheader = "#SIC,,SET,GNSS.NMEA.GST,0.2Hz" + mostCurrent.appHelpers.lineEnd;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			strheader = "Solicitando Posición. Espere...!";
			clsdialog1._updateprogresstext(strheader);
			strheader = "#SIC,,SET,GNSS.NMEA.GSV,5s" + mostCurrent.appHelpers.lineEnd;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			strheader = "#SIC,,SET,GNSS.NMEA.ZDA,10s" + mostCurrent.appHelpers.lineEnd;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);	
			strheader = "Solicitando Posición. Espere...!";
			clsdialog1._updateprogresstext(strheader);
			strheader = "#SIC,,SET,GNSS.PSIC.SICSTA,5" + mostCurrent.appHelpers.lineEnd;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			strheader = "#SIC,,SET,GNSS.PSIC.SICBSI,5" + mostCurrent.appHelpers.lineEnd;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			clsdialog1._updateprogresstext("");
			if (mostCurrent.settings._usesensor && mostCurrent.settings.imuMode <= 2)
			{
				strheader = "#sic,,set,gnss.psic.sicaat,onchanged" + mostCurrent.appHelpers.lineEnd;
				mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			}
			else
			{
				strheader = "#sic,,set,gnss.psic.sicaat,off" + mostCurrent.appHelpers.lineEnd;
				mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			}
			mostCurrent.settings.lastPollSeconds = mostCurrent.rutinas.getNowSeconds(ba);
			mostCurrent.rutinas.flushInput(ba);
			clsdialog1._updateprogresstext("");
		}
		else
		{
			nmea = mostCurrent.rutinas.sendCommand(ba, "", 1);
			dispatchNmea(ba, nmea);
			if (batteryLowAlert)
			{
				if (mostCurrent.settings.batteryPercent > 0)
				{
					if (mostCurrent.settings.batteryPercent < 20)
					{
						mostCurrent.rutinas.playSoundIfDue(ba);
						Common.Msgbox("Bateria del ROVER Baja: " + BA.NumberToString(mostCurrent.settings.batteryPercent) + "%", "Atención...", ba);
						batteryLowAlert = false;
					}
				}
			}
			// Latitude or longitude must differ from the stored ones. Otherwise, while the status is 0,
			// it advances to 1 and nothing is copied.
			if (mostCurrent.settings._posicion_concor == 0 && (mostCurrent.settings.latitude != lastLatitude || mostCurrent.settings.longitude != lastLongitude))
			{
				String dia=mostCurrent.appHelpers.rightText(ba,"00" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())), 2L);
				String mes=mostCurrent.appHelpers.rightText(ba,"00" + BA.NumberToString(DateTime.GetMonth(DateTime.getNow())), 2L);
				String ano=mostCurrent.appHelpers.rightText(ba,BA.NumberToString(DateTime.GetYear(DateTime.getNow())), 2L);
				mostCurrent.settings.dateText = dia+mes+ano;
				mostCurrent.settings.latitude = lastLatitude;
				mostCurrent.settings.longitude = lastLongitude;
				mostCurrent.settings.altitude = lastAltitude;
				mostCurrent.settings.maxHorizontalError = distance;
				mostCurrent.settings.maxVerticalError = elevation;
				mostCurrent.settings.fixType = fixQuality2;
				mostCurrent.settings.satelliteCount = fixQuality;
				mostCurrent.settings.nmeaText = lastNmeaSentence;
				mostCurrent.settings.hdop = baseWidth;
				mostCurrent.settings.vdop = geoidHeight;
				if (mostCurrent.settings.datumName.equals("WGS84"))
				{
					mostCurrent.coordinateTransform._geo_a_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);
				}
				else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2"))
				{
					mostCurrent.coordinateTransform._ed50_geo_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);
				}
				else
				{
					mostCurrent.coordinateTransform._geowgs84_a_xyz(ba, mostCurrent.settings.latitude * Math.PI / 180.0, mostCurrent.settings.longitude * Math.PI / 180.0, mostCurrent.settings.altitude, 1, true);
				}
				// Corrección de la posición con los ángulos del sensor de inclinación
				if (mostCurrent.settings._usesensor && mostCurrent.settings.imuMode <= 2)
				{
					deltaNorth = _imu_anglex;
					deltaEast = _imu_angley;
					refLatitude = _imu_anglez;
					imuStatus = _statuscode;
					imuCounter = _imu_counter;

					double dX = (mostCurrent.settings.targetHeight + mostCurrent.settings.antennaHeight) * Common.Sin(deltaNorth * Math.PI / 180.0) * Common.Cos(refLatitude * Math.PI / 180.0) * -1.0 + (mostCurrent.settings.targetHeight + mostCurrent.settings.antennaHeight) * Common.Sin(deltaEast * Math.PI / 180.0) * Common.Sin(refLatitude * Math.PI / 180.0);
					double dY = (mostCurrent.settings.targetHeight + mostCurrent.settings.antennaHeight) * Common.Sin(deltaEast * Math.PI / 180.0) * Common.Cos(refLatitude * Math.PI / 180.0) + (mostCurrent.settings.targetHeight + mostCurrent.settings.antennaHeight) * Common.Sin(deltaNorth * Math.PI / 180.0) * Common.Sin(refLatitude * Math.PI / 180.0);

					double disH = Common.Sqrt(Common.Power(deltaNorth,2.0) + Common.Power(deltaEast,2.0));
					double disV = (mostCurrent.settings.targetHeight + mostCurrent.settings.antennaHeight) * Common.Cos(Math.PI * disH / 180.0) - (mostCurrent.settings.targetHeight + mostCurrent.settings.antennaHeight);

					if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - mostCurrent.settings.tiltTimestamp) < 1.0 && mostCurrent.settings.roverStep == 2)
					{
						mostCurrent.settings._xwgs84 = mostCurrent.settings._xwgs84 + dX;
						mostCurrent.settings._ywgs84 = mostCurrent.settings._ywgs84 + dY;
						mostCurrent.settings._zwgs84 = mostCurrent.settings._zwgs84 + disV;

						mostCurrent.settings.tiltOffsetX = dX;
						mostCurrent.settings.tiltOffsetY = dY;
						mostCurrent.settings.tiltOffsetZ = 0.0;

						mostCurrent.coordinateTransform._scl_inv(ba, mostCurrent.settings._xwgs84, mostCurrent.settings._ywgs84, mostCurrent.settings._zwgs84);
						mostCurrent.coordinateTransform._xyz_a_geo(ba, mostCurrent.settings._xwgs84, mostCurrent.settings._ywgs84, mostCurrent.settings._zwgs84, mostCurrent.settings.datumIndex, mostCurrent.settings._hemisferio);

						if (mostCurrent.settings.datumName.equals("Rejilla_NTv2"))
						{
							conv_etrs89._lonlat etrs_lonlatf = new conv_etrs89._lonlat();
							etrs_lonlatf = conv_etrs89._ed50_etrs89(ba, mostCurrent.settings.longitude * 3600.0, mostCurrent.settings.latitude * 3600.0);
							mostCurrent.settings.latitude = etrs_lonlatf.latf / 3600.0;
							mostCurrent.settings.longitude = etrs_lonlatf.lonf / 3600.0;
						}

						mostCurrent.myclasegps._info_sensor = "I:" + mostCurrent.appHelpers.formatNumber(ba,disH, 2, 15) + " A:" + mostCurrent.appHelpers.formatNumber(ba,refLatitude, 2, 15) + " iX:" + mostCurrent.appHelpers.formatNumber(ba,dX, 2, 15) + " iY:" + mostCurrent.appHelpers.formatNumber(ba,dY, 2, 15) + " iZ:" + mostCurrent.appHelpers.formatNumber(ba,disV, 2, 15);
					}
					else
					{
						mostCurrent.settings.tiltOffsetX = dX;
						mostCurrent.settings.tiltOffsetY = dY;
						mostCurrent.settings.tiltOffsetZ = 0.0;

						mostCurrent.myclasegps._info_sensor = "I:" + mostCurrent.appHelpers.formatNumber(ba,disH, 2, 15) + " iX:" + mostCurrent.appHelpers.formatNumber(ba,dX, 2, 15) + " iY:" + mostCurrent.appHelpers.formatNumber(ba,dY, 2, 15) + " iZ:" + mostCurrent.appHelpers.formatNumber(ba,disV, 2, 15);
					}
				}

				if (mostCurrent.settings.latitude != 0.0 && mostCurrent.settings.longitude != 0.0 && mostCurrent.settings._posicion_concor == 0 && mostCurrent.settings._geoide_act && (mostCurrent.rgeo.triangulation._pointcount <= 2 || mostCurrent.rgeo._deb_rgeoide))
				{
					mostCurrent.rgeo.loadGeoid(ba, mostCurrent.rgeo._geoide_nm, mostCurrent.rgeo._geoide_tipo, false);
				}
				if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - mostCurrent.settings.lastPollSeconds) < 2.0 && mostCurrent.settings._enlace_rtk == 3 && mostCurrent.rutinas.isNetworkConnected2(ba) && !mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on && !mostCurrent.coordinateTransform._mygprs_trabajando && !mostCurrent.main._gprs_socket.getConnected())
				{
					if (mostCurrent.coordinateTransform._ntrip_reconectini)
					{
						int ONP = mostCurrent.rutinas.showDialogResult(ba, "¿Conectar con la última?\n\n" + mostCurrent.settings._direcc_ip + "\n" + mostCurrent.settings._puerto_ip + "\n" + mostCurrent.settings._mount_ip, "Ntrip", "Si", "", "No", clsdialog1);
						if (ONP == DialogResponse.POSITIVE)
						{
							mostCurrent.coordinateTransform._mygprs_trabajando = true;
							mostCurrent.coordinateTransform._ntrip_reconectar(ba, clsdialog1);
						}
						else
						{
							mostCurrent.coordinateTransform._ntrip_reconectini = false;
						}
					}
				}
			}
			else if (mostCurrent.settings._posicion_concor == 0)
			{
				mostCurrent.settings._posicion_concor = 1;
			}
			// More than 3 s since a nonzero last-sentence time counts as lost connection: fix
			// state is cleared and the method returns early.
			if (Common.Abs(mostCurrent.settings.lastFixTime - mostCurrent.rutinas.getNowSeconds(ba)) > 3 && mostCurrent.settings.lastFixTime != 0)
			{
				mostCurrent.settings._posicion_concor = 0;
				mostCurrent.settings.satelliteCount = 0;
				mostCurrent.settings.fixType = 0;
				clsdialog1._updateprogresstext("Sin Conexión...");
				return "";
			}
			if (mostCurrent.settings._posicion_concor != -50 && mostCurrent.settings.satelliteCount > 3)
			{
				if (mostCurrent.settings.fixType == 2)
				{
					if (mostCurrent.appHelpers.indexOfOneBased(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
						clsdialog1._updateprogresstext("");
					mostCurrent.rutinas._sonido_flt(ba);
					return "";
				}
				if (mostCurrent.settings.fixType == 1 || mostCurrent.settings.fixType == 0)
				{
					if (mostCurrent.appHelpers.indexOfOneBased(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
						clsdialog1._updateprogresstext("");
					mostCurrent.rutinas._sonido_nav(ba);
					return "";
				}
				if (mostCurrent.settings.fixType >= 3)
				{
					if (mostCurrent.appHelpers.indexOfOneBased(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
					{
						clsdialog1._updateprogresstext("");
					}
				}
				return "";
			}
			// Reached when the status is -50 or 3 satellites or fewer.
			mostCurrent.settings._posicion_concor = 0;
			mostCurrent.settings.fixType = 0;
			clsdialog1._updateprogresstext("Sin Posición...");
		}
		return "";
	}

    public static int imuPending;
    public static double imuLastTime;

    
public static String _ptorover_m7(BA ba, clsdialog clsdialog1) throws Exception{
_navpos_tipo = (int) (1);
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-mostCurrent.gpsSettings.lastSeconds)>10) { 
clsdialog1._updateprogresstext("Espere...!");
clsdialog1._updateprogresstext("Solicitando Posición. Espere...!");
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0"+mostCurrent.appHelpers.lineEnd,(int) (1));
if (mostCurrent.gpsSettings._usesensor && mostCurrent.gpsSettings.imuMode<=2) { 
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.GGA,"+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.gpsSettings.correctionRate,(int) (2),(int) (15))+"Hz"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.ALL,OFF"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.psic.sicpst,1"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.psic.sictcm,1"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,antenna.measurement.method,1"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,antenna.measurement.height,"+mostCurrent.appHelpers.formatNumber(ba,(mostCurrent.gpsSettings.meanSeaLevel+mostCurrent.gpsSettings.antennaOffset)*1000.0,(int) (0),(int) (15))+mostCurrent.appHelpers.lineEnd,(int) (1));
 }else {
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.GGA,"+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.gpsSettings.correctionRate,(int) (2),(int) (15))+"Hz"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.GST,"+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.gpsSettings.correctionRate,(int) (2),(int) (15))+"Hz"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.psic.sictcm,off"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,antenna.measurement.method,1"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,antenna.measurement.height,0"+mostCurrent.appHelpers.lineEnd,(int) (1));
 };
clsdialog1._updateprogresstext("Solicitando Posición. Espere...!");
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.GSV,5s"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.ZDA,10s"+mostCurrent.appHelpers.lineEnd,(int) (1));
clsdialog1._updateprogresstext("Solicitando Posición. Espere...!");
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.SICSTA,5"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.SICBSI,5"+mostCurrent.appHelpers.lineEnd,(int) (1));
clsdialog1._updateprogresstext("");
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.nmea.gsa,off"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.rutinas.sendCommand(ba,"#sic,,get,device.power_free"+mostCurrent.appHelpers.lineEnd,(int) (1));
_ultimo_power_free = mostCurrent.rutinas.getNowSeconds(ba);
mostCurrent.gpsSettings.lastSeconds = mostCurrent.rutinas.getNowSeconds(ba);
mostCurrent.rutinas.flushInput(ba);
clsdialog1._updateprogresstext("");
 }else {
dispatchNmea(ba,mostCurrent.rutinas.sendCommand(ba,"",(int) (1)));
if (batteryLowAlert) { 
if (mostCurrent.gpsSettings.batteryLevel>0 && mostCurrent.gpsSettings.batteryLevel<20) { 
mostCurrent.rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Bateria del ROVER Baja: "+BA.NumberToString(mostCurrent.gpsSettings.batteryLevel)+"%","Atención...",ba);
batteryLowAlert = false;
 };
 };
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-_ultimo_power_free)>5) { 
mostCurrent.rutinas.sendCommand(ba,"#sic,,get,device.power_free"+mostCurrent.appHelpers.lineEnd,0);
_ultimo_power_free = mostCurrent.rutinas.getNowSeconds(ba);
 };
// A new fix is copied only while positionStatus is 0 and latitude or longitude differs from
// the stored ones.
if (mostCurrent.gpsSettings._posicion_concor==0 && (mostCurrent.gpsSettings.latitude!=lastLatitude || mostCurrent.gpsSettings.longitude!=lastLongitude)) { 
mostCurrent.gpsSettings.dateText = mostCurrent.appHelpers.rightText(ba,"00"+BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())),(long) (2))+mostCurrent.appHelpers.rightText(ba,"00"+BA.NumberToString(DateTime.GetMonth(DateTime.getNow())),(long) (2))+mostCurrent.appHelpers.rightText(ba,BA.NumberToString(DateTime.GetYear(DateTime.getNow())),(long) (2));
mostCurrent.gpsSettings.latitude = lastLatitude;
mostCurrent.gpsSettings.longitude = lastLongitude;
mostCurrent.gpsSettings.altitude = lastAltitude;
mostCurrent.gpsSettings.maxHorizontalError = distance;
mostCurrent.gpsSettings.maxVerticalError = elevation;
mostCurrent.gpsSettings.fixType = fixQuality2;
mostCurrent.gpsSettings.satelliteCount = fixQuality;
mostCurrent.gpsSettings.nmeaSentence = lastNmeaSentence;
mostCurrent.gpsSettings.hdop = baseWidth;
mostCurrent.gpsSettings.vdop = geoidHeight;
if ((mostCurrent.gpsSettings.datumName).equals("WGS84")) { 
mostCurrent.coordinateTransform._geo_a_xyz(ba,mostCurrent.gpsSettings.latitude,mostCurrent.gpsSettings.longitude,mostCurrent.gpsSettings.altitude,(int) (1),true);
 }else if((mostCurrent.gpsSettings.datumName).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform._ed50_geo_xyz(ba,mostCurrent.gpsSettings.latitude,mostCurrent.gpsSettings.longitude,mostCurrent.gpsSettings.altitude,(int) (1));
 }else {
mostCurrent.coordinateTransform._geowgs84_a_xyz(ba,mostCurrent.gpsSettings.latitude*Math.PI/180.0,mostCurrent.gpsSettings.longitude*Math.PI/180.0,mostCurrent.gpsSettings.altitude,(int) (1),true);
 };
if (mostCurrent.gpsSettings._usesensor && mostCurrent.gpsSettings.imuMode<=2) { 
azimuthAngleX = _imu_anglex;
azimuthAngleY = _imu_angley*-1.0;
if (_imu_anglez<0.0) { 
azimuthAngleZ = 180.0+_imu_anglez;
 }else {
azimuthAngleZ = 180.0+_imu_anglez;
 };
mostCurrent.gpsSettings._tmp_angx = azimuthAngleX;
mostCurrent.gpsSettings._tmp_angy = azimuthAngleY;
mostCurrent.gpsSettings._tmp_angz = azimuthAngleZ;
imuStatus = _statuscode;
imuCounter = _imu_counter;
double antennaHeight = mostCurrent.gpsSettings.meanSeaLevel;
double difZ = antennaHeight+mostCurrent.gpsSettings.antennaOffset;
double nowSeconds = mostCurrent.rutinas.getNowSeconds(ba);
// Inclinación reciente del IMU: desplaza la punta según los ángulos
if (anywheresoftware.b4a.keywords.Common.Abs(nowSeconds-mostCurrent.gpsSettings.imuTime)<1 && mostCurrent.gpsSettings.imuMode==2) { 
mostCurrent.gpsSettings.sinX = anywheresoftware.b4a.keywords.Common.Sin(azimuthAngleX*Math.PI/180.0)*difZ;
mostCurrent.gpsSettings.sinY = difZ*anywheresoftware.b4a.keywords.Common.Sin(azimuthAngleY*Math.PI/180.0);
mostCurrent.gpsSettings.sinZ = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(0.0,2.0)+anywheresoftware.b4a.keywords.Common.Power(0.0,2.0));
mostCurrent.myclasegps._info_sensor = "AngX:"+mostCurrent.appHelpers.formatNumber(ba,azimuthAngleX,(int) (1),(int) (15))+" AngY:"+mostCurrent.appHelpers.formatNumber(ba,azimuthAngleY,(int) (1),(int) (15))+" AngZ:"+mostCurrent.appHelpers.formatNumber(ba,azimuthAngleZ,(int) (1),(int) (15))+" Estado:"+BA.NumberToString(imuPending);
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Delta_X:"+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.sinX,(int) (2),(int) (15))+" Delta_Y:"+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.gpsSettings.sinY,(int) (2),(int) (15));
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Info_1:"+BA.NumberToString(_imu_cal_nl_1);
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Info_2:"+BA.NumberToString(_imu_cal_nl_2);
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Info_3:"+BA.NumberToString(_imu_cal_nl_3);
if (_imu_calini == false && imuPending>100) { 
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-imuLastTime)>10) { 
mostCurrent.rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Es necesario Calibrar IMU - "+BA.NumberToString(imuPending)+"\n\nFije la punta en el suelo y Mueva el GPS hacia DELANTE y hacia ATRAS hasta obtener lecturas válidas en los 4 cuadrantes...!",true);
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.psic.sictcm,1"+mostCurrent.appHelpers.lineEnd,0);
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.nmea.all,off"+mostCurrent.appHelpers.lineEnd,0);
mostCurrent.rutinas.sendCommand(ba,"#sic,,set,gnss.nmea.all,off"+mostCurrent.appHelpers.lineEnd,0);
imuLastTime = mostCurrent.rutinas.getNowSeconds(ba);
 };
 };
 }else {
double deltaX = anywheresoftware.b4a.keywords.Common.Sin(azimuthAngleX*Math.PI/180.0)*difZ;
double deltaY = anywheresoftware.b4a.keywords.Common.Sin(azimuthAngleY*Math.PI/180.0)*difZ;
mostCurrent.gpsSettings.sinX = deltaX;
mostCurrent.gpsSettings.sinY = deltaY;
mostCurrent.gpsSettings.sinZ = 0.0;
mostCurrent.myclasegps._info_sensor = "AngX:"+mostCurrent.appHelpers.formatNumber(ba,_imu_anglex,(int) (1),(int) (15))+" AngY:"+mostCurrent.appHelpers.formatNumber(ba,_imu_angley,(int) (1),(int) (15))+" AngZ:"+mostCurrent.appHelpers.formatNumber(ba,_imu_anglez,(int) (1),(int) (15));
mostCurrent.myclasegps._info_sensor = mostCurrent.myclasegps._info_sensor+" Delta_X:"+mostCurrent.appHelpers.formatNumber(ba,deltaX,(int) (2),(int) (15))+" Delta_Y:"+mostCurrent.appHelpers.formatNumber(ba,deltaY,(int) (2),(int) (15));
 };
if (mostCurrent.coordinateTransform._mygprs_trabajando == false) { 
double imuTime = mostCurrent.gpsSettings.imuTime;
if (anywheresoftware.b4a.keywords.Common.Abs(imuTime-mostCurrent.rutinas.getNowSeconds(ba))<1.5) { 
if ((mostCurrent.gpsSettings.formName).equals("FormSatelites") == false) { 
clsdialog1._activity.setTitle(mostCurrent.myclasegps._info_sensor);
 };
 };
 };
 };
if (mostCurrent.gpsSettings.latitude!=0 && mostCurrent.gpsSettings.longitude!=0 && mostCurrent.gpsSettings._posicion_concor==0 && mostCurrent.gpsSettings._geoide_act) { 
if (mostCurrent.rgeo.triangulation._pointcount<=2 || mostCurrent.rgeo._deb_rgeoide) { 
mostCurrent.rgeo.loadGeoid(ba,mostCurrent.rgeo._geoide_nm,mostCurrent.rgeo._geoide_tipo,false);
 };
 };
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-mostCurrent.gpsSettings.lastSeconds)<2 && mostCurrent.gpsSettings._enlace_rtk==3) { 
if (mostCurrent.rutinas.isNetworkConnected2(ba)) { 
if (mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on == false && mostCurrent.coordinateTransform._mygprs_trabajando == false && mostCurrent.main._gprs_socket.getConnected() == false && mostCurrent.coordinateTransform._ntrip_reconectini) { 
int choice = mostCurrent.rutinas.showDialogResult(ba,"¿Conectar con la última?\n\n"+mostCurrent.gpsSettings._direcc_ip+"\n"+mostCurrent.gpsSettings._puerto_ip+"\n"+mostCurrent.gpsSettings._mount_ip,"Ntrip","Si","","No",clsdialog1);
if (choice==DialogResponse.POSITIVE) { 
mostCurrent.coordinateTransform._mygprs_trabajando = true;
mostCurrent.coordinateTransform._ntrip_reconectar(ba,clsdialog1);
 }else {
mostCurrent.coordinateTransform._ntrip_reconectini = false;
 };
 };
 };
 };
 }else if (mostCurrent.gpsSettings._posicion_concor==0) { 
mostCurrent.gpsSettings._posicion_concor = (int) (1);
 };
// More than 3 s since lastFixTime clears the fix counters and stops here. A lastFixTime of 0 is
// not treated as a lost link.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.gpsSettings.lastFixTime-mostCurrent.rutinas.getNowSeconds(ba))>3 && mostCurrent.gpsSettings.lastFixTime!=0) { 
mostCurrent.gpsSettings.fixCount = (int) (0);
mostCurrent.gpsSettings.satelliteCount = (int) (0);
mostCurrent.gpsSettings.fixType = (int) (0);
clsdialog1._updateprogresstext("Sin Conexión...");
return "";
 };
// With more than 3 satellites, fixType 2 plays the float sound, 0 and 1 play the navigation sound, and
// any other value returns silently. positionStatus -50 skips all of this.
if (mostCurrent.gpsSettings._posicion_concor!=-50 && mostCurrent.gpsSettings.satelliteCount>3) { 
if (mostCurrent.gpsSettings.fixType==2) { 
if (mostCurrent.appHelpers.indexOf(ba,mostCurrent.gpsSettings._giprint_txt,"Sin ")>0) { 
clsdialog1._updateprogresstext("");
 };
mostCurrent.rutinas._sonido_flt(ba);
return "";
 };
if (mostCurrent.gpsSettings.fixType!=1 && mostCurrent.gpsSettings.fixType!=0) { 
if (mostCurrent.gpsSettings.fixType>=3) { 
if (mostCurrent.appHelpers.indexOf(ba,mostCurrent.gpsSettings._giprint_txt,"Sin ")>0) { 
clsdialog1._updateprogresstext("");
return "";
 };
 };
return "";
 };
if (mostCurrent.appHelpers.indexOf(ba,mostCurrent.gpsSettings._giprint_txt,"Sin ")>0) { 
clsdialog1._updateprogresstext("");
 };
mostCurrent.rutinas._sonido_nav(ba);
return "";
 };
// Reached with 3 satellites or fewer, or when positionStatus is -50.
mostCurrent.gpsSettings.fixCount = (int) (0);
mostCurrent.gpsSettings.fixType = (int) (0);
clsdialog1._updateprogresstext("Sin Posición...");
 };
return "";
}

    public static String _radiokolida_12(BA ba, clsdialog _dlg) throws Exception {
        int _op = 0;
        String _fr = "";
        String _pr = "";
        String _ss = "";
        String _freqs = "";
        int _idx = 0;
        int _protocol = 0;
        int _power = 0;
        int _channel = 0;
        int _iTemp = 0;
        double _cc = 0.0;
        List _ll = null;
        try {

            _ll = new List();

            // Select the UHF datalink
            rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.CUR_DATALINK,UHF" + s.lineEnd, 1);
            rutinas.sendCommand(ba, "#sic,,set,device.sic_version,sic_1.2" + s.lineEnd, 1);

            do {
                {
                    // --- Read frequency list ---
                    _dlg._updateprogresstext("Consultando Radio...");
                    rutinas.waitMillis2(ba, 1000L);
                    _fr = rutinas._inoutxt_acknak(ba, "#sic,,get,radio.frequency" + s.lineEnd, 1, false, 5, "");
                    _fr = _fr.toUpperCase();
                    _idx = s.indexOfOneBased(ba, _fr, "FREQUENCY");
                    if (_idx > 0) {
                        _ss = BA.ObjectToString(s.splitToList(ba, _fr.replace("*", ","), ",").Get(5));
                        if (_ss.length() < 5) {
                            Common.Msgbox("¡Tabla de Frecuencias Vacía!" + Common.CRLF + "Rellenando con Listado Standard!", "Atención...!", ba);
                            _pr = rutinas.sendCommand(ba, "#sic,,set,radio.frequency,433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275" + s.lineEnd, 1);
                            _cc = rutinas.getNowSeconds(ba);
                            for (;;) {
                                if (!(s.indexOfOneBased(ba, _pr, "FLASH_Program_Page") <= 0)) break;
                                if (!(Common.Abs(rutinas.getNowSeconds(ba) - _cc) <= 30)) break;
                                _pr = rutinas.sendCommand(ba, "", 1);
                                _dlg._updateprogresstext("Actualizando Tabla de Frecuencias...");
                            }
                            if (s.indexOfOneBased(ba, _pr, "FLASH_Program_Page") > 0) {
                                rutinas.playSoundIfDue(ba);
                                _dlg._showmessage("Tabla Actualizada!");
                            } else {
                                Common.Msgbox("Ha sido imposible Actualizar la Tabla de Frecuencias", "Atención...", ba);
                            }
                            _ss = "433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275";
                        }
                        _ss = _ss.replace("|", ",");
                        _freqs = s.leftText(ba, _ss, _ss.length() - 1);
                    } else {
                        _dlg._updateprogresstext("Imposible leer Tabla de Frecuencias!");
                    }

                    // --- Read current channel ---
                    _dlg._updateprogresstext("Consultando Radio...");
                    rutinas.waitMillis2(ba, 1000L);
                    _pr = rutinas._inoutxt_acknak(ba, "#sic,,get,radio.cur_channel" + s.lineEnd, 1, false, 5, "");
                    _pr = _pr.toUpperCase();
                    _idx = s.indexOfOneBased(ba, _pr, "ERROR");
                    if (_idx > 0) {
                        Common.Msgbox("Imposible Leer Canal" + s.lineEnd + _pr, "Error:", ba);
                    } else {
                        _idx = s.indexOfOneBased(ba, _pr, "CHANNEL");
                        if (_idx > 0) {
                            _channel = (int) BA.ObjectToNumber(s.splitToList(ba, _pr.replace("*", ","), ",").Get(5));
                        } else {
                            _dlg._updateprogresstext("Imposible Leer Canal!");
                        }
                    }

                    // --- Read protocol ---
                    _dlg._updateprogresstext("Consultando Radio...");
                    rutinas.waitMillis2(ba, 1000L);
                    _ss = rutinas._inoutxt_acknak(ba, "#sic,,get,radio.protocol" + s.lineEnd, 1, false, 5, "");
                    _ss = _ss.toUpperCase();
                    _idx = s.indexOfOneBased(ba, _ss, "ERROR");
                    if (_idx > 0) {
                        Common.Msgbox("Imposible leer Protocolo" + s.lineEnd + _ss, "Error:", ba);
                    } else {
                        _idx = s.indexOfOneBased(ba, _ss, "@SIC,,GET,RADIO.PROTOCOL");
                        if (_idx > 0) {
                            _pr = BA.ObjectToString(s.splitToList(ba, _ss.replace("*", ","), ",").Get(5));
                            switch (BA.switchObjectToInt(_pr, "SOUTH", "TRIMTALK", "SATEL", "TRANSEOT")) {
                            case 0:
                                _protocol = 1;
                                break;
                            case 1:
                                _protocol = 2;
                                break;
                            case 2:
                                _protocol = 3;
                                break;
                            case 3:
                                _protocol = 4;
                                break;
                            default:
                                _protocol = 1;
                                break;
                            }
                        } else {
                            _dlg._updateprogresstext("Imposible leer Protocolo!");
                        }
                    }

                    // --- Read power ---
                    _dlg._updateprogresstext("Consultando Radio...");
                    rutinas.waitMillis2(ba, 1000L);
                    _pr = rutinas._inoutxt_acknak(ba, "#sic,,get,radio.power" + s.lineEnd, 1, false, 5, "");
                    _pr = _pr.toUpperCase();
                    _idx = s.indexOfOneBased(ba, _pr, "ERROR");
                    if (_idx > 0) {
                        Common.Msgbox("Imposible Leer POWER" + s.lineEnd + _pr, "Error:", ba);
                    } else {
                        _idx = s.indexOfOneBased(ba, _pr, "POWER");
                        if (_idx > 0) {
                            _pr = BA.ObjectToString(s.splitToList(ba, _pr.replace("*", ","), ",").Get(5));
                            if (_pr.equals("LOW")) {
                                _power = 1;
                            } else {
                                _power = 2;
                            }
                        } else {
                            _dlg._updateprogresstext("Imposible Leer POWER!");
                        }
                    }

                    // Show parameters dialog
                    _dlg._settitle("Parámetros de la Radio");
                    _dlg.addChoice(_protocol, "Protocolo:", "SOUTH,TRIMTALK,SATEL,TRANSEOT", false, 0);
                    _dlg.addChoice(_channel, "Frecuencia:", _freqs, false, 0);
                    _dlg.addChoice(_power, "Potencia:", "Baja,Alta", false, 0);
                    _dlg._addentry("", "Cambiar Tabla Frecuencias", 400);
                    _dlg.setItemTexts("Salir", 27, "Imponer", 13, "", 0);
                    _op = _dlg._dialog_layout();

                    if (_op <= 1) break;
                    else if (_op == 2) {
                        // --- Apply parameters ---
                        _protocol = _dlg._controlcodes[1];
                        _channel = _dlg._controlcodes[2];
                        _power = _dlg._controlcodes[3];
                        _dlg._updateprogresstext("Configurando Radio...");

                        if (_protocol == 1) {
                            _pr = rutinas._inoutxt_acknak(ba, "#sic,,set,uhf.protocol,south" + s.lineEnd, 1, false, 5, "");
                        } else if (_protocol == 2) {
                            _pr = rutinas._inoutxt_acknak(ba, "#sic,,set,uhf.protocol,trimtalk" + s.lineEnd, 1, false, 5, "");
                        } else if (_protocol == 3) {
                            _pr = rutinas._inoutxt_acknak(ba, "#sic,,set,uhf.protocol,satel" + s.lineEnd, 1, false, 5, "");
                        } else if (_protocol == 4) {
                            _pr = rutinas._inoutxt_acknak(ba, "#sic,,set,uhf.protocol,transeot" + s.lineEnd, 1, false, 5, "");
                        }

                        _idx = s.indexOfOneBased(ba, _pr, "ERROR");
                        if (_idx > 0) {
                            _dlg._showmessage("Imposible Cambiar Protocolo!");
                        }

                        _dlg._updateprogresstext("Configurando Radio...");
                        String _channelText = BA.NumberToString(_channel);
                        _fr = rutinas._inoutxt_acknak(ba, "#sic,,set,uhf.cur_channel," + _channelText + s.lineEnd, 1, false, 5, "");
                        _idx = s.indexOfOneBased(ba, _fr, "ERROR");
                        if (_idx > 0) {
                            _dlg._showmessage("Imposible Cambiar Canal!");
                        }

                        _dlg._updateprogresstext("Configurando Radio...");
                        if (_power == 1) {
                            _pr = rutinas._inoutxt_acknak(ba, "#sic,,set,uhf.power,low" + s.lineEnd, 1, false, 5, "");
                        } else {
                            _pr = rutinas._inoutxt_acknak(ba, "#sic,,set,uhf.power,high" + s.lineEnd, 1, false, 5, "");
                        }

                        _idx = s.indexOfOneBased(ba, _pr, "ERROR");
                        if (_idx > 0) {
                            _dlg._showmessage("Imposible Cambiar Potencia!");
                        }

                        _cc = rutinas.getNowSeconds(ba);
                        // Wait up to 10 seconds
                        while (true) {
                            if (!(Common.Abs(_cc - rutinas.getNowSeconds(ba)) <= 10)) break;
                            _dlg._updateprogresstext("Registrando Cambios. Espere...!");
                        }

                    } else if (_op == 4) {
                        // --- Edit frequency table ---
                        _ll = new List();
                        _ll = s.splitToList(ba, _freqs, ",");
                        _iTemp = _channel;  // current channel

                        do {
                            {
                                _cc = BA.ObjectToNumber(_ll.Get(_iTemp - 1));  // Frequency of selected channel
                                _dlg._settitle("Tabla de Frecuencias");
                                _dlg.addChoice(_iTemp, "Canal_" + BA.NumberToString(_iTemp) + ":", _freqs, true, 0);
                                _dlg._formatedit(BA.NumberToString(_cc), "Frecuencia:", 0);
                                _dlg._addentry("", "----------------------", 2);
                                _dlg._addentry("", "Imponer (433.075 -> 433.450)", 400);
                                _dlg.setItemTexts("Cancelar", 27, "Cambiar", 13, "Grabar", 37);
                                _op = _dlg._dialog_layout();
                                if (_op == 0 || _op == 1) {
                                    rutinas.playSoundIfDue(ba);
                                    _dlg._showmessage("Cambios Desechados...!");
                                    break;
                                } else if (_op == -1) {
                                    _iTemp = _dlg._controlcodes[1];
                                    if (Common.IsNumber(_dlg._optionvalues[2])) {
                                        s.toDouble(ba, _dlg._optionvalues[2]);
                                    }
                                } else if (_op == 2) {
                                    _iTemp = _dlg._controlcodes[1];
                                    if (Common.IsNumber(_dlg._optionvalues[2])) {
                                        _cc = s.toDouble(ba, _dlg._optionvalues[2]);
                                    }
                                    _ll.Set(_iTemp - 1, s.toText(ba, _cc));
                                    _freqs = s.joinList(ba, _ll, ",");
                                    _dlg._showmessage("Frecuencia Cambiada...!");
                                } else if (_op == 3) {
                                    // upload current list to radio
                                    _freqs = s.joinList(ba, _ll, ",");
                                    _pr = "#sic,,set,uhf.frequency," + _freqs.replace(",", "|");
                                    _ss = rutinas.sendCommand(ba, _pr + s.lineEnd, 1);
                                    _cc = rutinas.getNowSeconds(ba);
                                    for (;;) {
                                        if (!(s.indexOfOneBased(ba, _ss, "FLASH_Program_Page") <= 0)) break;
                                        if (!(Common.Abs(rutinas.getNowSeconds(ba) - _cc) <= 30)) break;
                                        _ss = rutinas.sendCommand(ba, "", 1);
                                        _dlg._updateprogresstext("Actualizando Tabla de Frecuencias...");
                                    }
                                    if (s.indexOfOneBased(ba, _ss, "FLASH_Program_Page") > 0) {
                                        rutinas.playSoundIfDue(ba);
                                        _dlg._showmessage("Tabla Actualizada!");
                                        break;
                                    } else {
                                        _dlg._showmessage("Ha sido imposible Actualizar la Tabla de Frecuencias!");
                                        break;
                                    }
                                } else if (_op == 4) {
                                    _dlg._updateprogresstext("Estableciendo Listado de Frecuencias Standard...!");
                                    _pr = rutinas.sendCommand(ba, "#sic,,set,radio.frequency,433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275|433.300|433.325|433.350|433.375|433.400|433.425|433.450|433.475" + s.lineEnd, 1);
                                    _cc = rutinas.getNowSeconds(ba);
                                    for (;;) {
                                        if (!(s.indexOfOneBased(ba, _pr, "FLASH_Program_Page") <= 0)) break;
                                        if (!(Common.Abs(rutinas.getNowSeconds(ba) - _cc) <= 30)) break;
                                        _pr = rutinas.sendCommand(ba, "", 1);
                                        _dlg._updateprogresstext("Actualizando Tabla de Frecuencias...");
                                    }
                                    if (s.indexOfOneBased(ba, _pr, "FLASH_Program_Page") > 0) {
                                        rutinas.playSoundIfDue(ba);
                                        _dlg._showmessage("Tabla Actualizada!");
                                        break;
                                    } else {
                                        Common.Msgbox("Ha sido imposible Actualizar la Tabla de Frecuencias", "Atención...", ba);
                                        break;
                                    }
                                }
                            }
                        } while (_op != 99);
                    }
                }
            } while (_op != 99);
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en RadioKolida", ba);
        }
        return "";
    }


    // Reads the radio's settings (frequency table, channel, protocol, baud rate and power), shows
    // them in a dialog, and writes back any changes the user makes.
    public static String _radiokolida_20(BA $ba, clsdialog dialog) throws Exception {
        List CmdTabla;
        CmdTabla = new List();
        String HexData = "";
        //FrecCad: Listado de las frecuencias disponibles separadas por comas.
        //Canal: Numero de canal actualmente utilizado. Rango del Canal
        //Protocol: Protocolo utilizado. South, Trimtalk, Satel o Transeot
        //Power: Tipo de potencia. Baja o Alta
        //BaudAir: Velocidad de Transmision. 9600 o 19200
        int Canal = 0;
        int Protocol= 0;
        int Power = 0;
        int BaudAir = 0;
        String FrecCad = "";
        String tmp = "";
        int resp = 0;
        double WaitTime = 0;
        rutinas.sendCommand($ba, "#SIC,,SET,DEVICE.CUR_DATALINK,UHF" +s.lineEnd, 1);

            while (resp != 99){
                    try {
                        rutinas.sendCommand($ba, "#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0" +s.lineEnd, 1);
                        
                        dialog._updateprogresstext("Consultando Radio...");
                        rutinas.waitMillis2($ba, 1000L);
                        // Consulta Frecuencias
                        // Replies are upper-cased so the text checks below can use upper-case
                        // keys.
                        tmp = rutinas._inoutxt_acknak($ba, "#sic,,get,uhf.frequency" +s.lineEnd, 1,false, 5, "").toUpperCase();
                        if (s.indexOfOneBased($ba, tmp.toUpperCase(), "@SIC,,GET,UHF.FREQUENCY") > 0) {
                            FrecCad = BA.ObjectToString(s.splitToList($ba, tmp.replace("*", ","), ",").Get(5));
                            if (FrecCad.length() < 5){
                                Common.Msgbox("¡Tabla de Frecuencias Vacía!\nRellenando con Listado Standard!","Atención...!",$ba);
                                // Forzamos Inicialización tabla
                                // The reply to this write is polled below until it contains
                                // FLASH_Program_Page or 30 s pass.
                                HexData = rutinas.sendCommand($ba, "#sic,,set,uhf.frequency,433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275" +s.lineEnd, 1);
                                WaitTime = rutinas.getNowSeconds($ba);
                                while (true) {
                                    if (s.indexOfOneBased($ba, HexData, "FLASH_Program_Page") > 0) {break;}
                                    if (Common.Abs(rutinas.getNowSeconds($ba) - WaitTime) <= 30.0d) {
                                        HexData = rutinas.sendCommand($ba, "", 1);
                                        dialog._updateprogresstext("Actualizando Tabla de Frecuencias...");
                                    } else{break;}
                                }
                                
                                if (s.indexOfOneBased($ba, HexData, "FLASH_Program_Page") > 0){
                                    rutinas.playSoundIfDue($ba);
                                    dialog._showmessage("Tabla Actualizada!");
                                }else{Common.Msgbox("Ha sido imposible Actualizar la Tabla de Frecuencias","Atención...",$ba);}
                                FrecCad = "433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275";
                            }
                            String t = FrecCad.replace("|",",");
                            FrecCad = s.leftText($ba, t, t.length()-1);
                        }else{
                            dialog._updateprogresstext("Imposible leer Tabla de Frecuencias!");
                        }
                        
                        // Consulta Canal Actual
                        dialog._updateprogresstext("Consultando Radio...");
                        rutinas.waitMillis2($ba, 1000L);
                        tmp = rutinas._inoutxt_acknak($ba, "#sic,,get,uhf.cur_channel" +s.lineEnd, 1, false, 5, "").toUpperCase();
                        if(s.indexOfOneBased($ba, tmp, "ERROR") > 0) {
                            Common.Msgbox("Imposible Leer Canal" +s.lineEnd + tmp, "Error:", $ba);
                        } else{
                            if (s.indexOfOneBased($ba, tmp, "CHANNEL") > 0) {
                                Canal = (int)BA.ObjectToNumber(s.splitToList($ba, tmp.replace("*", ","), ",").Get(5));
                            } else{dialog._updateprogresstext("Imposible Leer Canal!");}
                        }
                        
                        // Consulta Protocolo
                        dialog._updateprogresstext("Consultando Radio...");
                        rutinas.waitMillis2($ba, 1000L);
                        tmp = rutinas._inoutxt_acknak($ba, "#sic,,get,uhf.protocol" +s.lineEnd, 1, false, 5, "").toUpperCase();
                        if(s.indexOfOneBased($ba, tmp, "ERROR") > 0){
                            Common.Msgbox("Imposible leer Protocolo" +s.lineEnd + tmp, "Error:", $ba);
                        } else{
                            if (s.indexOfOneBased($ba, tmp, "@SIC,,GET,UHF.PROTOCOL") > 0) {
                                tmp = BA.ObjectToString(s.splitToList($ba, tmp.replace("*",",") , ",").Get(5));
                                if (tmp.equals("SATEL")){Protocol = 3;}
                                else if (tmp.equals("TRIMTALK")){Protocol = 2;}
                                else if (tmp.equals("TRANSEOT")){Protocol = 4;}
                                else {Protocol = 1;}
                            }else{dialog._updateprogresstext("Imposible leer Protocolo!");}
                        }
                        
                        // Consulta Baud Air
                        dialog._updateprogresstext("Consultando Radio...");
                        rutinas.waitMillis2($ba, 1000L);
                        tmp = rutinas._inoutxt_acknak($ba,"#sic,,get,uhf.baudrate.air" +s.lineEnd,1,false,5,"").toUpperCase();
                        if(s.indexOfOneBased($ba, tmp, "ERROR") > 0){
                            Common.Msgbox("Imposible Leer Baud Air" +s.lineEnd+ tmp, "Error:", $ba);
                        } else{
                            if (s.indexOfOneBased($ba, tmp, "@SIC,,GET,UHF.BAUDRATE.AIR") > 0) {
                                tmp = BA.ObjectToString(s.splitToList($ba, tmp.replace("*", ","), ",").Get(5));
                                if (tmp.equals("9600")){BaudAir = 1;}
                                else{BaudAir = 2;
                                }
                            }else{dialog._updateprogresstext("Imposible Leer Baud Air!");}
                        }
                        
                        // Consulta POWER
                        dialog._updateprogresstext("Consultando Radio...");
                        rutinas.waitMillis2($ba, 1000L);
                        tmp = rutinas._inoutxt_acknak($ba,"#sic,,get,uhf.power" +s.lineEnd,1,false,5,"").toUpperCase();
                        if(s.indexOfOneBased($ba, tmp, "ERROR") > 0){
                            Common.Msgbox("Imposible Leer POWER" +s.lineEnd+ tmp, "Error:", $ba);
                        } else{
                            if (s.indexOfOneBased($ba, tmp, "@SIC,,GET,UHF.POWER") > 0) {
                                tmp = BA.ObjectToString(s.splitToList($ba, tmp.replace("*", ","), ",").Get(5));
                                if (tmp.equals("LOW")){Power = 1;}
                                else{Power = 2;}
                            }else{dialog._updateprogresstext("Imposible Leer POWER!");}
                        }
                                                                             
                        // Mostramos Configuración:
                        dialog._settitle("Parámetros de la Radio");
                        dialog.addChoice(Protocol,"Protocolo:","SOUTH,TRIMTALK,SATEL,TRANSEOT",false,0);
                        dialog.addChoice(Canal,"Frecuencia:",FrecCad,false,0);
                        dialog.addChoice(Power,"Potencia:","Baja,Alta",false,0);
                        dialog.addChoice(BaudAir,"Baud Air:","9600,19200",false,0);
                        dialog._addentry("","Cambiar Tabla Frecuencias",400);
                        dialog.setItemTexts("Salir",27,"Imponer",13,"",0);
                        resp = dialog._dialog_layout();
                        
                        if (resp <= 1){break;} //Salir
                        //---------------------------------------------------
                        if (resp == 2){//Imponer
                            //Asignamos variables:
                            Protocol = dialog._controlcodes[1];
                            Canal = dialog._controlcodes[2];
                            Power = dialog._controlcodes[3];
                            BaudAir = dialog._controlcodes[4];
                            
                            // Establecemos Configuración
                            dialog._updateprogresstext("Configurando Radio...");
                            if (Protocol == 1){
                                tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.protocol,south" +s.lineEnd,1,false,5,"");
                            }
                            else if (Protocol == 2){
                                tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.protocol,trimtalk" +s.lineEnd,1,false,5,"");
                            }
                            else if (Protocol == 3){
                                tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.protocol,satel" +s.lineEnd,1,false,5,"");
                            }else if (Protocol == 4){
                                tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.protocol,transeot" +s.lineEnd,1,false,5,"");
                            }
                            if (s.indexOfOneBased($ba, tmp, "ERROR") > 0){dialog._showmessage("Imposible Cambiar Protocolo!");}
                            
                            dialog._updateprogresstext("Configurando Radio...");
                            String str = BA.NumberToString(Canal);
                            tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.cur_channel,"+ str +s.lineEnd,1,false,5,"");
                            if (s.indexOfOneBased($ba, tmp, "ERROR") > 0){dialog._showmessage("Imposible Cambiar Canal!");}
                            
                            dialog._updateprogresstext("Configurando Radio...");
                            if (Power == 1){
                                tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.power,low" +s.lineEnd,1,false,5,"");
                            }
                            else{
                                tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.power,high" +s.lineEnd,1,false,5,"");
                            }
                            if (s.indexOfOneBased($ba, tmp, "ERROR") > 0){dialog._showmessage("Imposible Cambiar Potencia!");}
                            
                            dialog._updateprogresstext("Configurando Radio...");
                            if (BaudAir == 1){
                                tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.baudrate.air,9600" +s.lineEnd,1,false,5,"");
                            }else{
                                tmp = rutinas._inoutxt_acknak($ba,"#sic,,set,uhf.baudrate.air,19200" +s.lineEnd,1,false,5,"");
                            }
                            if (s.indexOfOneBased($ba, tmp, "ERROR") > 0){dialog._showmessage("Imposible Cambiar Baud Air!");}
                            
                            // Esperamos a que se registren los cambios...
                            // Holds the user on a status message for 10 s so the radio can apply
                            // the new settings before the next pass queries it again.
                            WaitTime = rutinas.getNowSeconds($ba);
                            while (true){
                                if (Common.Abs(WaitTime - rutinas.getNowSeconds($ba)) > 10.0d){break;} //10s para salir.
                                dialog._updateprogresstext("Registrando Cambios. Espere...!");
                            }
                            
                        }//Imponer
                        
                        //---------------------------------------------------
                        else if (resp == 5){//Cambiar tabla frecuencias:
                                List FrecLst = new List();
                                FrecLst = s.splitToList($ba, FrecCad, ",");
                                int i = Canal;//Número de frecuencia
                                double f = 0;//valor frecuencia en MHz
                                while (resp != 99){
                                    f = BA.ObjectToNumber(FrecLst.Get(i-1));//433.100 (canal 1)
                                    dialog._settitle("Tabla de Frecuencias");
                                    dialog.addChoice(i,"Canal_"+BA.NumberToString(i)+":",FrecCad,true,0);
                                    dialog._formatedit(BA.NumberToString(f),"Frecuencia:",0);
                                    dialog._addentry("","----------------------",2);
                                    dialog._addentry("","Imponer (433.075 -> 433.450)",400);
                                    dialog.setItemTexts("Cancelar",27,"Cambiar",13,"Grabar",37);
                                    resp = dialog._dialog_layout();
                                    if (resp==0 || resp == 1){//Cancelar
                                        rutinas.playSoundIfDue($ba);
                                        dialog._showmessage("Cambios Desechados...!");
                                        break;
                                    }
                                    //****************************************************************
                                    if (resp == -1){//CANAL (selections)
                                        i= dialog._controlcodes[1];//Número de frecuencia a visualizar
                                        if(Common.IsNumber(dialog._optionvalues[2])){//Frecuencia Asignada
                                            s.toDouble($ba, dialog._optionvalues[2]);
                                        }
                                    }
                                    else if (resp==2){//CAMBIAR
                                        i = dialog._controlcodes[1];//Número de frecuencia
                                        if(Common.IsNumber(dialog._optionvalues[2])){//Frecuencia Asignada
                                            f = s.toDouble($ba, dialog._optionvalues[2]);
                                        }
                                        FrecLst.Set(i-1, s.toText($ba, f));
                                        FrecCad = s.joinList($ba,FrecLst,",");
                                        dialog._showmessage("Frecuencia Cambiada...!");
                                    }
                                    else if (resp==3){//IMPONER
                                        FrecCad = s.joinList($ba,FrecLst,",");
                                        String t = "#sic,,set,uhf.frequency,"+FrecCad.replace(",","|");
                                        tmp = rutinas.sendCommand($ba,t+s.lineEnd,1);
                                        // Esperamos al reinicio del equipo:
                                        WaitTime = rutinas.getNowSeconds($ba);//Registramos inicio.
                                        while (true){
                                            if (s.indexOfOneBased($ba,  tmp, "FLASH_Program_Page") > 0) {break;} //Actualización realizada.
                                            if (Common.Abs(WaitTime - rutinas.getNowSeconds($ba)) <= 30d){//30s para salir.
                                                tmp = rutinas.sendCommand($ba, "", 1);
                                                dialog._updateprogresstext("Actualizando Tabla de Frecuencias...");
                                            }else{break;}
                                        }//While
                                            
                                        //--------------------------------
                                        // Esperamos a que se registren los cambios...
                                        // Both outcomes leave the editor, and the outer loop then
                                        // re-reads the table from the radio.
                                        if ( s.indexOfOneBased($ba,  tmp, "FLASH_Program_Page") > 0) {
                                            rutinas.playSoundIfDue($ba);
                                            dialog._showmessage("Tabla Actualizada!");
                                            break;
                                        }else{
                                            dialog._showmessage("Ha sido imposible Actualizar la Tabla de Frecuencias!");
                                            break;
                                        }
                                        
                                    }else if (resp == 4){//*****************************************************
                                        //Listado de Frecuencias Standard
                                        dialog._updateprogresstext("Estableciendo Listado de Frecuencias Standard...!");
                                        tmp = rutinas.sendCommand($ba, "#sic,,set,uhf.frequency,433.100|433.125|433.150|433.175|433.200|433.225|433.250|433.275|433.300|433.325|433.350|433.375|433.400|433.425|433.450|433.475" +s.lineEnd, 1);
                                        
                                        // Esperamos al reinicio del equipo:
                                        WaitTime = rutinas.getNowSeconds($ba);//Registramos inicio.
                                        while (true){
                                            if (s.indexOfOneBased($ba,  tmp, "FLASH_Program_Page") > 0) {break;} //Actualización realizada.
                                            if (Common.Abs(WaitTime - rutinas.getNowSeconds($ba)) <= 30d){//30s para salir.
                                                tmp = rutinas.sendCommand($ba, "", 1);
                                                dialog._updateprogresstext("Actualizando Tabla de Frecuencias...");
                                            }else{break;}
                                        }//While
                                        
                                        //--------------------------------
                                        // Esperamos a que se registren los cambios...
                                         // Checked again because the loop also ends on timeout.
                                         // Either way the editor is left.
                                         if ( s.indexOfOneBased($ba,  tmp, "FLASH_Program_Page") > 0) {
                                            rutinas.playSoundIfDue($ba);
                                            dialog._showmessage("Tabla Actualizada!");
                                            break;
                                         }else{
                                            Common.Msgbox("Ha sido imposible Actualizar la Tabla de Frecuencias","Atención...",$ba);
                                            break;
                                         }
                                        
                                        
                                    }//-----------------------------------------------
                                    
                                }//Contador Frecuencias...
                        
                        }// if resp = 5
                        
                        //---------------------------------------------------
                    
                } catch (Exception e) {
                            (($ba.processBA == null ? $ba : $ba.processBA)).setLastException(e); 
                            Common.Msgbox(Common.LastException($ba).getMessage(), "Error en RadioKolida", $ba);
                            break;
                } 
        
        }//While
         


        return "";
    }


// Reads the radio modem channel, lets the user pick a new one and writes it to the radio
public static String _imponer_canal_radio(BA ba, clsdialog _fpersonalizado) throws Exception {
int _desconexiones = 0;
String _respuesta = "";
List _campos = new List();
_campos.Initialize();
int _conexiones = 0;
// Put the radio into configuration mode
while (true) {
if (mostCurrent._s.indexOfOneBased(ba, _respuesta, "\\24\\35\\CA") > 0 || _conexiones >= 10) {
break;
}
_respuesta = _enviarmsj_asciihex(ba, "\\24\\35\\CA\\01\\00\\01\\DB", 1);
_conexiones++;
_fpersonalizado._updateprogresstext("Conectando con la Radio..." + BA.NumberToString(_conexiones));
}
int _lecturas = 0;
for (; _campos.getSize() != 6 && _lecturas < 10; _campos = mostCurrent._s.splitToList(ba, _respuesta, "\\")) {
_fpersonalizado._updateprogresstext("Leyendo Canal....");
_lecturas++;
_respuesta = _enviarmsj_asciihex(ba, "\\55\\AA\\03\\24\\00\\00\\27", 1);
}
int _canal_leido = _campos.getSize() == 6 ? (int) BA.ObjectToNumber(_campos.Get(5)) : 0;
int _canal = _campos.getSize() == 5 ? (int) BA.ObjectToNumber(_campos.Get(4)) : _canal_leido;
_fpersonalizado._updateprogresstext("");
_fpersonalizado._settitle("Canal de RadioModem");
_fpersonalizado.addChoice(_canal, "Canal:", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30", false, 0);
int _resultado = _fpersonalizado._dialog_layout();
if (_resultado != 0 && _resultado == 1) {
int _nuevo_canal = _fpersonalizado._controlcodes[1];
// Checksum byte of the set-channel frame
String _checksum = mostCurrent._s.toHex(ba, _nuevo_canal + 14 - 1);
_respuesta = _enviarmsj_asciihex(ba, "\\55\\AA\\06\\07\\" + mostCurrent._s.toHex(ba, _nuevo_canal) + "\\00\\00\\00\\00\\" + _checksum, 1);
if (mostCurrent._s.indexOfOneBased(ba, _respuesta, "\\AA\\02\\20") <= 0) {
if (mostCurrent._s.indexOfOneBased(ba, _respuesta, "\\AB\\02\\20") <= 0) {
Common.Msgbox("Imposible Imponer Canal", "", ba);
} else {
Common.Msgbox("Canal Impuesto Correctamente", "", ba);
}
} else {
Common.Msgbox("Canal Impuesto Correctamente", "", ba);
}
}
// Leave configuration mode
while (true) {
if (mostCurrent._s.indexOfOneBased(ba, _respuesta, "\\24\\35\\CA\\") > 0 || _desconexiones >= 10) {
return "";
}
_respuesta = _enviarmsj_asciihex(ba, "\\24\\35\\CA\\01\\00\\00\\DA", 1);
_desconexiones++;
_fpersonalizado._updateprogresstext("DesConectando de la Radio..." + BA.NumberToString(_desconexiones));
}
}

// Parses a radio link status frame and stores its quality and latency
public static String _procesar_dlink(BA ba, String _trama) throws Exception {
new List();
try {
if (mostCurrent._s.indexOfOneBased(ba, _trama, "DLINK,0,") <= 0) {
String _limpia = _trama.replace("{", "").replace("}", "").replace("@", ",");
List _campos = mostCurrent._s.splitToList(ba, _limpia, ",");
BA.ObjectToNumber(_campos.Get(5));
double _latencia = BA.ObjectToNumber(_campos.Get(6));
BA.ObjectToNumber(_campos.Get(7));
BA.ObjectToNumber(_campos.Get(8));
mostCurrent._ini._radio_calidad = (int) BA.ObjectToNumber(_campos.Get(9));
mostCurrent._ini._radio_latencia = _latencia;
if (_latencia < 5.0) {
mostCurrent._ini.radioLinkState = 1;
} else {
mostCurrent._ini.radioLinkState = 0;
}
if (mostCurrent._ini._radio_latencia > 30.0) {
mostCurrent._ini._radio_calidad = 0;
}
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
}
return "";
}

// Runs the RTK reset routine that matches the receiver model
public static String _resetrtk(BA ba, clsdialog _fpersonalizado) throws Exception {
if (mostCurrent._ini._com_rover.mModelo <= 3) {
_resetrtk_m1(ba, _fpersonalizado);
} else if (mostCurrent._ini._com_rover.mModelo == 4) {
_resetrtk_m2(ba, _fpersonalizado);
} else if (mostCurrent._ini._com_rover.mModelo == 5) {
_resetrtk_m3(ba, _fpersonalizado);
} else if (mostCurrent._ini._com_rover.mModelo >= 6) {
_resetrtk_m4(ba, _fpersonalizado);
}
return "";
}

public static String _resetrtk_m1(BA ba, clsdialog _fpersonalizado) throws Exception {
if (mostCurrent._ini._enlace_rtk == 1) {
int _respuesta = mostCurrent._rutinas.showDialogResult(ba, "\u00bfEstablecer Conexi\u00f3n NTRIP con GSM Interno?", "", "Si", "", "No", _fpersonalizado);
if (_respuesta == DialogResponse.POSITIVE) {
_conexion_ntrip(ba, _fpersonalizado);
}
} else if (mostCurrent._ini._enlace_rtk == 3) {
int _respuesta = mostCurrent._rutinas.showDialogResult(ba, "\u00bfEstablecer Conexi\u00f3n NTRIP Colector?", "", "Si", "", "No", _fpersonalizado);
if (_respuesta == DialogResponse.POSITIVE) {
_conexion_ntrip_colector(ba, _fpersonalizado);
}
}
return "";
}
	public static String _resetrtk_m2(BA ba , clsdialog _dialogbox1) throws Exception{
		if (mostCurrent.gpsSettings._enlace_rtk==1) { 
			int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP_Bluetooth?", "Atención...!", "Si", "",
				    "No", _dialogbox1);
			if (_resultado == DialogResponse.POSITIVE)
				  _conexion_ntrip_bluetooth(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==2) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión IP-Direct_Bluetooth?", "Atención...!", "Si", "",
				    "No", _dialogbox1);
			if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_bluetooth(ba ,1,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==3) { 
		    	 int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP_Wifi?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
					 _conexion_ntrip_wifi(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==4) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión IP-Direct_Wifi?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
					  _conexion_ntrip_wifi(ba ,1,_dialogbox1);
				
		}
		return "";
	}
	public static String _resetrtk_m3(BA ba , clsdialog _dialogbox1) throws Exception{
		if (mostCurrent.gpsSettings._enlace_rtk==2) { 
			int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP GSM_Interno?", "Atención...!", "Si", "",
				    "No", _dialogbox1);
			if (_resultado == DialogResponse.POSITIVE)
			 _conexion_ntrip_gsminterno(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==3) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP Colector?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_bluetooth(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==4) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión DirectIP GSM_Interno?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
					_conexion_ntrip_gsminterno(ba ,1,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==5) { 
		    	int _resultado = mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión DirectIP Colector?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_bluetooth(ba ,1,_dialogbox1);
				
		}
		return "";
	}
	public static String _resetrtk_m4(BA ba , clsdialog _dialogbox1) throws Exception{
		if (mostCurrent.gpsSettings._enlace_rtk==2) { 
			int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP GSM_Interno?", "Atención...!", "Si", "",
				    "No", _dialogbox1);
			if (_resultado == DialogResponse.POSITIVE)
			 _conexion_ntrip_gsminterno(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==3) { 
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP Colector?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_bluetooth(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==4) { 
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión DirectIP GSM_Interno?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_gsminterno(ba ,1,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==5) { 
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión DirectIP Colector?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
					_conexion_ntrip_bluetooth(ba ,1,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==6) { 
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión NTRIP_Wifi?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_wifi(ba ,0,_dialogbox1);
		    } else if (mostCurrent.gpsSettings._enlace_rtk==7) {
		    	int _resultado =  mostCurrent.rutinasHelper.showDialogResult(ba,"¿Establecer Conexión IP-Direct_Wifi?", "Atención...!", "Si", "",
					    "No", _dialogbox1);
				if (_resultado == DialogResponse.POSITIVE)
				 _conexion_ntrip_wifi(ba ,1,_dialogbox1);
		}

		return "";
	}
	

    public static String parseNavData(BA ba, String input) throws Exception {
        List parts = new List();
        double d4_total;
        ini.lastFixTime = rutinas.getNowSeconds(ba);
        ini._posicion_concor = 0;
        parts = s.splitToList(ba, input, ",");
        if (parts.getSize() < 8) {
            ini._posicion_concor = -50;
            return "";
        }
        try {
            lastNmeaSentence = BA.ObjectToString(parts.Get(1));
            double d1_raw = BA.ObjectToNumber(parts.Get(2));
            double d1_dec = rgps.ddmmToDegrees(ba, d1_raw);
            ini.latHemisphere = BA.ObjectToString(parts.Get(3));
            double d3_raw = BA.ObjectToNumber(parts.Get(4));
            double d3_dec = rgps.ddmmToDegrees(ba, d3_raw);
            ini.lonHemisphere = BA.ObjectToString(parts.Get(5));
            fixQuality2 = (int) s.toDouble(ba, BA.ObjectToString(parts.Get(6)));
            switch (fixQuality2) {
                case 0: case 1:
                    fixQuality2 = 0;
                    break;
                case 2:
                    fixQuality2 = 2;
                    break;
                case 3:
                    fixQuality2 = 2;
                    break;
                case 4:
                    fixQuality2 = 3;
                    break;
                case 5:
                    fixQuality2 = 2;
                    break;
                default:
                    fixQuality2 = 2;
                    break;
            }
            fixQuality = (int) s.toDouble(ba, BA.ObjectToString(parts.Get(7)));
            baseWidth = s.toDouble(ba, BA.ObjectToString(parts.Get(8)));
            double d9_base = s.toDouble(ba, BA.ObjectToString(parts.Get(9)));
            if (parts.getSize() > 11 && Common.IsNumber(BA.ObjectToString(parts.Get(11)))) {
                d9_base += s.toDouble(ba, BA.ObjectToString(parts.Get(11)));
            }
            // mode 2: the measured height is slanted and is reduced to the vertical
            if (ini.antennaType == 2) {
                // A height below the radius is raised to radius + 0.001 and written back to ini,
                // so the square root below never gets a negative argument.
                if (ini.antennaHeight < ini.antennaRadius) {
                    ini.antennaHeight = ini.antennaRadius + 0.001;
                }
                // Vertical height = sqrt(h² − r²), e.g. h 0.5 and r 0.3 give 0.4.
                d4_total = d9_base - Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.antennaRadius, 2.0)) - ini.antennaOffset;
            } else {
                d4_total = (d9_base - ini.antennaHeight) - ini.antennaOffset;
            }
            if (ini.latHemisphere.equals("S")) {
                d1_dec *= -1.0;
            }
            if (ini.lonHemisphere.equals("W")) {
                d3_dec *= -1.0;
            }
            geoidHeight = baseWidth * 1.3;
            if (parts.getSize() > 13 && Common.IsNumber(BA.ObjectToString(parts.Get(13)))) {
                ini._radio_latencia = BA.ObjectToNumber(parts.Get(13));
                if (ini._radio_latencia < 0.0 || ini._radio_latencia >= 3.0) {
                    ini.radioStatus = 0;
                } else {
                    ini.radioStatus = 1;
                }
            }
            if (d1_dec == 0.0 || d3_dec == 0.0) {
                ini._posicion_concor = -50;
            } else {
                lastLatitude = d1_dec - ini.latitudeOffset;
                lastLongitude = d3_dec - ini.longitudeOffset;
                lastAltitude = d4_total - ini.originAltitude;
            }
            if (fixQuality < 4) {
                ini._posicion_concor = -50;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
            ini._posicion_concor = -50;
        }
        return "";
    }

	// Parses a comma/asterisk separated sentence: fields 6 and 7 give the horizontal components,
	// field 8 the elevation.
	public static String parseLocation(BA ba, String loc) throws Exception
	{
		List ll = new List(); ll.Initialize();
		try
		{
			loc = loc.replace("*", ",");
			ll = mostCurrent.textHelper.splitToList(ba, loc, ",");
			mostCurrent.textHelper.toDouble(ba, BA.ObjectToString(ll.Get(2)));
			double northing = mostCurrent.textHelper.toDouble(ba, BA.ObjectToString(ll.Get(6)));
			double easting = mostCurrent.textHelper.toDouble(ba, BA.ObjectToString(ll.Get(7)));
			double el = mostCurrent.textHelper.toDouble(ba, BA.ObjectToString(ll.Get(8)));
			distance = Common.Sqrt(Common.Power(northing, 2) + Common.Power(easting, 2));
			elevation = el;
		}
		catch(Exception e)
		{
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}


    public static String parseSatelliteInfo(BA ba, String sentence) throws Exception
    {
        String labelPrefix = "";
        List azTokens = new List();

        try {
            String body = mostCurrent.appHelpers.leftText(ba, sentence, mostCurrent.appHelpers.indexOf(ba, sentence, "*"));
            body = body.replace(",,", ", ,");
            List parts = mostCurrent.appHelpers.splitToList(ba, body, ",");

            mostCurrent.appHelpers.toInt(ba, parts.Get(1));
            mostCurrent.appHelpers.toInt(ba, parts.Get(2));
            int sentenceNumber = Common.IsNumber(BA.ObjectToString(parts.Get(parts.getSize() - 1)))
                    ? (int) BA.ObjectToNumber(parts.Get(parts.getSize() - 1))
                    : -1;
            double nowSeconds = rutinas.getNowSeconds(ba);
            // satellite tables are stale when more than a second passed since the last sentence
            if (Common.Abs(nowSeconds - lastSeconds) > 1.0) {
                rutinas._limpiar_sat(ba);
            }
            for (int idx = 3; idx <= parts.getSize() - 4; idx = idx + 0 + 4) {
                boolean gpsSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GPGSV") > 0;
                boolean gloSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GLGSV") > 0;
                boolean bdsSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GBGSV") > 0;
                boolean galSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GAGSV") > 0;
                boolean glonassSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GSGSV") > 0;
                boolean qzssSentence = mostCurrent.appHelpers.indexOf(ba, sentence, "GQGSV") > 0;

                if (gpsSentence) {
                    labelPrefix = "G";
                }
                else if (gloSentence) {
                    labelPrefix = "R";
                }
                else if (bdsSentence) {
                    labelPrefix = "B";
                }
                else if (galSentence) {
                    labelPrefix = "E";
                }
                else if (glonassSentence) {
                    labelPrefix = "S";
                }
                else if (qzssSentence) {
                    labelPrefix = "Q";
                }
                else {
                    labelPrefix = "";
                }

                String satKey = labelPrefix + BA.ObjectToString(parts.Get(idx + 1));

                int matchIndex = rutinas._pos_matriz(ba, satKey, mostCurrent.gpsSettings.satIds);
                if (matchIndex == -1 || mostCurrent.gpsSettings.index == 0)
                {
                    mostCurrent.gpsSettings.satIds[mostCurrent.gpsSettings.index] = satKey;

                    if (Common.IsNumber(BA.ObjectToString(parts.Get(idx + 2)))) {
                        mostCurrent.gpsSettings.elevations[mostCurrent.gpsSettings.index] = (int) mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(idx + 2)));
                    }

                    if (Common.IsNumber(BA.ObjectToString(parts.Get(idx + 3)))) {
                        mostCurrent.gpsSettings.azimuths[mostCurrent.gpsSettings.index] = (int) mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(idx + 3)));
                    }

                    if (Common.IsNumber(BA.ObjectToString(parts.Get(idx + 4)))) {
                        mostCurrent.gpsSettings.snrs[mostCurrent.gpsSettings.index] = (int) mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(idx + 4)));
                    }

                    if (mostCurrent.gpsSettings.snrs[mostCurrent.gpsSettings.index] != 0) {
                        mostCurrent.gpsSettings.labels[mostCurrent.gpsSettings.index] = mostCurrent.coordinateTransform.getSignalName(ba, labelPrefix, sentenceNumber);
                    }
                    else {
                        mostCurrent.gpsSettings.labels[mostCurrent.gpsSettings.index] = "";
                    }

                    mostCurrent.gpsSettings.index++;
                }
                else
                {
                    if (Common.IsNumber(BA.ObjectToString(parts.Get(idx + 4)))) {
                        if (mostCurrent.gpsSettings.secondSnrs[matchIndex] == 0) {
                            mostCurrent.gpsSettings.secondSnrs[matchIndex] = (int) mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(idx + 4)));
                        }

                        if (mostCurrent.gpsSettings.snrs[matchIndex] != 0 && mostCurrent.gpsSettings.secondSnrs[matchIndex] != 0) {
                            mostCurrent.gpsSettings.labels[matchIndex] = mostCurrent.gpsSettings.labels[matchIndex] + "_" + mostCurrent.coordinateTransform.getSignalName(ba, labelPrefix, sentenceNumber);
                        }
                        else if (mostCurrent.gpsSettings.snrs[matchIndex] != 0 && mostCurrent.gpsSettings.secondSnrs[matchIndex] == 0) {
                            mostCurrent.gpsSettings.labels[matchIndex] = mostCurrent.coordinateTransform.getSignalName(ba, labelPrefix, sentenceNumber);
                        }
                        else if (mostCurrent.gpsSettings.snrs[matchIndex] == 0 && mostCurrent.gpsSettings.secondSnrs[matchIndex] != 0) {
                            mostCurrent.gpsSettings.snrs[matchIndex] = mostCurrent.gpsSettings.secondSnrs[matchIndex];
                            mostCurrent.gpsSettings.labels[matchIndex] = mostCurrent.gpsSettings.labels[matchIndex] + "_" + mostCurrent.coordinateTransform.getSignalName(ba, labelPrefix, sentenceNumber);
                        }
                        else {
                            mostCurrent.gpsSettings.labels[matchIndex] = "";
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Log(Common.LastException(ba).getMessage());
        }
        lastSeconds = rutinas.getNowSeconds(ba);
        return "";
    }
	public static String  _rgpgsv_old(BA ba, String nmea) throws Exception{
		anywheresoftware.b4a.objects.collections.List tempBar = new anywheresoftware.b4a.objects.collections.List();
		String tmp="";
		try {
			tmp=nmea.replace("*", ",");
			tempBar = mostCurrent.appHelpers.splitToList(ba,tmp,",");
			mostCurrent.appHelpers.toInt(ba,tempBar.Get(1));
			if (mostCurrent.appHelpers.toInt(ba,tempBar.Get(2))==1){
				if (mostCurrent.appHelpers.indexOf(ba,nmea,"GPGSV")>0)
					mostCurrent.routines._limpiar_sat(ba);
			}
			for (int i= 3; i<= tempBar.getSize()-4; i+=4){
				if (mostCurrent.appHelpers.textLength(ba,BA.ObjectToString(tempBar.Get(i+1)))>0){
					if (mostCurrent.appHelpers.indexOf(ba,nmea,"GLGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="G"+BA.ObjectToString(tempBar.Get(i+1));
					else if (mostCurrent.appHelpers.indexOf(ba,nmea,"GBGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="B"+BA.ObjectToString(tempBar.Get(i+1));
					else if (mostCurrent.appHelpers.indexOf(ba,nmea,"GAGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="E"+BA.ObjectToString(tempBar.Get(i+1));
					else if (mostCurrent.appHelpers.indexOf(ba,nmea,"GSGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="S"+BA.ObjectToString(tempBar.Get(i+1));
					else if (mostCurrent.appHelpers.indexOf(ba,nmea,"GQGSV")>0)
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]="Q"+BA.ObjectToString(tempBar.Get(i+1));
					else
						mostCurrent.settings.labels[mostCurrent.settings.nextIndex]=BA.ObjectToString(tempBar.Get(i+1));
				
					if (Common.IsNumber(BA.ObjectToString(tempBar.Get(i+2))))
						mostCurrent.settings.elevations[mostCurrent.settings.nextIndex]=(int) mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(tempBar.Get(i+2)));
					if (Common.IsNumber(BA.ObjectToString(tempBar.Get(i+3))))			
						mostCurrent.settings.azimuths[mostCurrent.settings.nextIndex]=(int) mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(tempBar.Get(i+3)));
					if (Common.IsNumber(BA.ObjectToString(tempBar.Get(i+4))))		
						mostCurrent.settings.snrs[mostCurrent.settings.nextIndex]=(int) mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(tempBar.Get(i+4)));

					//contatore indici
					mostCurrent.settings.nextIndex++;
				}
			}

			return "";
		}
		catch (Exception e){
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}


    public static String _sosparserecordheader(BA ba, String _sstring) throws Exception {
        List _lst = null;
        String _sheader = "";
        _lst = new List();
        try {
            _lst = s.splitToList(ba, _sstring, ",");
            _sheader = BA.ObjectToString(_lst.Get(2));
            _sheader = BA.ObjectToString(_lst.Get(3));
            _sheader = BA.ObjectToString(_lst.Get(4));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static String _sosparserecord(BA ba, String _sstring) throws Exception {
        List _lst = null;
        try {
            _sstring = _sstring.replace("*", ",");
            _lst = new List();
            _lst.Initialize();
            _lst = s.splitToList(ba, _sstring, ",");
            double rawLat = s.toDouble(ba, BA.ObjectToString(_lst.Get(4)));
            // Hemisphere N-S
            ini.latHemisphere = BA.ObjectToString(_lst.Get(5));
            double rawLon = s.toDouble(ba, BA.ObjectToString(_lst.Get(6)));
            // Hemisphere E-W
            ini.lonHemisphere = BA.ObjectToString(_lst.Get(7));
            // Altitude field: strip leading characters until the rest is numeric
            String altitudeText;
            for (altitudeText = BA.ObjectToString(_lst.Get(8)); altitudeText.length() < 1; altitudeText = s.midText(ba,
                    altitudeText, 2, 999)) {
                if (Common.IsNumber(s.midText(ba, altitudeText, 1, 999))) {
                    break;
                }
            }
            double dbTemp;
            if (Common.IsNumber(altitudeText)) {
                dbTemp = s.toDouble(ba, altitudeText);
            } else {
                dbTemp = 0.0;
            }
            double altura = dbTemp - ini.baseAlt;
            altura = altura - ini._meditaltu;
            double v_lat2 = rgps.ddmmToDegrees(ba, rawLat);
            double v_lon2 = rgps.ddmmToDegrees(ba, rawLon);
            if (ini.latHemisphere.equals("S")) {
                v_lat2 *= -1.0;
            }
            if (ini.lonHemisphere.equals("W")) {
                v_lon2 *= -1.0;
            }
            // Warn when a previous base position exists and differs from the new one
            if (ini.v_lat != 0.0 && ini.v_lon != 0.0 && (ini.v_lat != v_lat2 || ini.v_lon != v_lon2)) {
                Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: " + s.lineEnd
                        + "--- Anteriores: ---" + s.lineEnd
                        + "Lat: " + rgps.formatCoordinate(ba, ini.v_lat, "Lat") + s.lineEnd
                        + "Lon: " + rgps.formatCoordinate(ba, ini.v_lon, "Lon") + s.lineEnd
                        + "Alt: " + s.formatNumber(ba, ini.altitude, 3, 15) + s.lineEnd
                        + "--- Nuevas: ---" + s.lineEnd
                        + "Lat: " + rgps.formatCoordinate(ba, v_lat2, "Lat") + s.lineEnd
                        + "Lon: " + rgps.formatCoordinate(ba, v_lon2, "Lon") + s.lineEnd
                        + "Alt: " + s.formatNumber(ba, altura, 3, 15) + s.lineEnd,
                        "Atenci\u00f3n:", ba);
            }
            ini.v_lat = v_lat2;
            ini.v_lon = v_lon2;
            ini.altitude = altura;
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Parses a comma-delimited record (a '*' counts as a comma). Stores the
     * current time, then keeps each of fields 3, 4 and 5 that holds a number.
     */
    public static String parseHeader(BA ba, String line) throws Exception {
        anywheresoftware.b4a.objects.collections.List split;
        split = new List();
        try {
            split = mostCurrent.appHelpers.splitToList(ba,
                    line.replace("*", ","), ",");
            mostCurrent.settings.stamp = mostCurrent.routines.getNowSeconds(ba);
            if (Common.IsNumber(BA.ObjectToString(split.Get(3)))) {
                _angx = BA.ObjectToNumber(split.Get(3));
            }
            if (Common.IsNumber(BA.ObjectToString(split.Get(4)))) {
                _angy = BA.ObjectToNumber(split.Get(4));
            }
            if (Common.IsNumber(BA.ObjectToString(split.Get(5)))) {
                _azimuth = BA.ObjectToNumber(split.Get(5));
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Parses a position record: latitude at field 3 with its hemisphere at
     * field 4, longitude at field 5 with its hemisphere at field 6, and
     * altitude at field 7.
     * <p>
     * Depending on the GPS mode, latitude and longitude are converted with the
     * transformer. Southern latitudes and western longitudes are stored
     * negative.
     */
    public static String parseCoordinates(BA ba, String line) throws Exception {
        anywheresoftware.b4a.objects.collections.List split;
        double lat;
        double lon;
        double alt;
        split = new List();
        alt = 0;
        lon = 0;
        lat = 0;

        try {
            split = mostCurrent.appHelpers.splitToList(ba,
                    line.replace("*", ","), ",");

            lat = BA.ObjectToNumber(split.Get(3));
            lon = BA.ObjectToNumber(split.Get(5));
            alt = BA.ObjectToNumber(split.Get(7));
            mostCurrent.settings.latitude = lat;
            mostCurrent.settings.longitude = lon;
            mostCurrent.settings.altitude = alt;

            try {
                if (mostCurrent.settings._com_rover.mModelo == 4) {
                    lat = mostCurrent.transform.ddmmToDegrees(ba, lat);
                    lon = mostCurrent.transform.ddmmToDegrees(ba, lon);
                } else if (mostCurrent.settings._com_rover.mModelo >= 5) {
                    lat = mostCurrent.transform.ddmmToDegrees(ba,
                            BA.ObjectToNumber(split.Get(3)));
                    lon = mostCurrent.transform.ddmmToDegrees(ba,
                            BA.ObjectToNumber(split.Get(5)));

                    // Too far from the reference point: read the raw values instead
                    if (Common.Abs(
                            lat - mostCurrent.settings.baseLat) > 10 ||
                            Common.Abs(lon -
                                    mostCurrent.settings.baseLon) > 10) {

                        lat = mostCurrent.transform.parseCoordinate(ba,
                                BA.ObjectToString(split.Get(3)));
                        lon = mostCurrent.transform.parseCoordinate(ba,
                                BA.ObjectToString(split.Get(5)));
                    }
                }
            } catch (Exception err) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(err);
            }

            mostCurrent.settings.latHemisphere = BA.ObjectToString(split.Get(4));
            if (mostCurrent.settings.latHemisphere.equals("S")) {
                lat = mostCurrent.routines.toNegativeAbs(ba, lat);
            }

            mostCurrent.settings.lonHemisphere = BA.ObjectToString(split.Get(6));
            if (mostCurrent.settings.lonHemisphere.equals("W")) {
                lon = mostCurrent.routines.toNegativeAbs(ba, lon);
            }

            mostCurrent.settings.latitude = lat;
            mostCurrent.settings.longitude = lon;
            mostCurrent.settings.altitude = alt;
        } catch (Exception err) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(err);

            String errorMsg = "Error en rSICBSI:\n";
            errorMsg += "Nlat: " + BA.NumberToString(lat) +
                    mostCurrent.settings.latHemisphere + "\n";
            errorMsg += "Nlon: " + BA.NumberToString(lon) +
                    mostCurrent.settings.lonHemisphere + "\n";
            errorMsg += "Nalt: " + BA.NumberToString(alt) + "\n";
        }
        return "";
    }


    public static String parseGpsLine(BA ba, String s) throws Exception {
        List l = new List();
        double elevationHeight = 0.0d;
        double alt = 0.0d;
        mostCurrent.settings.lastFixTime = mostCurrent.routines.getNowSeconds(ba);
        mostCurrent.settings._posicion_concor = 0;

        l = mostCurrent.helpers.splitToList(ba, s, ",");

        lastNmeaSentence = BA.ObjectToString(l.Get(3));

        double nmeaLat = BA.ObjectToNumber(l.Get(4));
        double latitude = mostCurrent.converter.ddmmToDegrees(ba, nmeaLat);

        mostCurrent.settings.latHemisphere = BA.ObjectToString(l.Get(5));
        double nmeaLon = BA.ObjectToNumber(l.Get(6));
        double longitude = mostCurrent.converter.ddmmToDegrees(ba, nmeaLon);

        mostCurrent.settings.lonHemisphere = BA.ObjectToString(l.Get(7));
        if (mostCurrent.settings.latHemisphere.equals("S")) {
            latitude *= -1.0d;
        }
        if (mostCurrent.settings.lonHemisphere.equals("W")) {
            longitude *= -1.0d;
        }
        alt = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(l.Get(17)));

        if (mostCurrent.settings.antennaType == 2) {
            // slant-measured height: it can never be shorter than the antenna radius
            if (mostCurrent.settings.antennaHeight < mostCurrent.settings.antennaRadius) {
                mostCurrent.settings.antennaHeight = mostCurrent.settings.antennaRadius + 0.001d;
            }
            elevationHeight = (alt - Common.Sqrt(Common.Power(mostCurrent.settings.antennaHeight, 2.0) - Common.Power(mostCurrent.settings.antennaRadius, 2.0)));
            elevationHeight -= mostCurrent.settings.antennaOffset;
        } else {
            elevationHeight = alt - mostCurrent.settings.antennaHeight;
            elevationHeight -= mostCurrent.settings.antennaOffset;
        }
        double diag = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(l.Get(14)));
        double horiz = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(l.Get(15)));
        double vert = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(l.Get(16)));

        distance = Common.Sqrt(Common.Power(diag, 2.0) + Common.Power(horiz, 2.0));
        elevation = vert;
        if (latitude == 0.0d || longitude == 0.0d) {
            mostCurrent.settings._posicion_concor = -50;
        } else if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - _ultimo_tcm) > 1.0d) {
            lastLatitude = latitude - mostCurrent.settings.latitudeOffset;
            lastLongitude = longitude - mostCurrent.settings.longitudeOffset;
            lastAltitude = elevationHeight - mostCurrent.settings.originAltitude;
        }
        int temp1 = (int) BA.ObjectToNumber(l.Get(8));
        int temp2 = (int) BA.ObjectToNumber(l.Get(9));
        if (temp1 < temp2) {
            fixQuality = temp1;
        } else {
            fixQuality = temp2;
        }
        baseWidth = BA.ObjectToNumber(l.Get(11));
        geoidHeight = BA.ObjectToNumber(l.Get(12));

        mostCurrent.settings._radio_latencia = BA.ObjectToNumber(l.Get(19));
        if (mostCurrent.settings._radio_latencia >= 0.0d) {
            if (mostCurrent.settings._radio_latencia < 3.0d) {
                mostCurrent.settings.radioLinkOk = 1;
            } else {
                mostCurrent.settings.radioLinkOk = 0;
                fixQuality = temp2;
            }
        } else {
            mostCurrent.settings.radioLinkOk = 0;
            fixQuality = temp2;
        }
        if (fixQuality < 4) {
            mostCurrent.settings._posicion_concor = -50;
        }
        if (distance < 0.05d) {
            fixQuality2 = 3;
        } else if (distance < 0.5d) {
            fixQuality2 = 2;
        } else {
            fixQuality2 = 1;
        }

        mostCurrent.settings.lastFixTime = mostCurrent.routines.getNowSeconds(ba);

        return "";
    }
public static double _parselongitude =  0.0;
public static double _parselatitude =  0.0;
public static double _parsealtitude =  0.0;
public static String _statustext =  "";
public static int _statuscode =  0;

public static String  _loadsettings(BA ba,String _data) throws Exception{
List _p0 = new List();
try {
_p0 = gpssouth.mostCurrent._apphelpers.splitToList(ba,_data,",");
gpssouth.mostCurrent._gpssettings.imuMode = (int) (BA.ObjectToNumber(_p0.Get((int) (4))));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());};
return "";
}
public static String  _parsefix(BA ba,String _inputraw) throws Exception{
String _nmeasentence = "";
List _fields = null;
double _lastalt = 0;
double _lastlat = 0;
double _lastlon = 0;
_fields = new List();
_nmeasentence = _inputraw.replace("*",",");
_fields = gpssouth.mostCurrent._apphelpers.splitToList(ba,_nmeasentence,",");
_lastlat = 0;
_lastlon = 0;
_lastalt = 0;
try {
gpssouth.mostCurrent._gpssettings.lastFixTime = gpssouth.mostCurrent._rutinas.getNowSeconds(ba);
gpssouth.mostCurrent._gpssettings.lastFixTime = gpssouth.mostCurrent._rutinas.getNowSeconds(ba);
_statustext = BA.ObjectToString(_fields.Get((int) (1)));
_statuscode = (int) (BA.ObjectToNumber(_fields.Get((int) (18))));
// raw position: fields 3, 4 and 5
_lastlon = BA.ObjectToNumber(_fields.Get((int) (3)));
_lastlat = BA.ObjectToNumber(_fields.Get((int) (4)));
_lastalt = BA.ObjectToNumber(_fields.Get((int) (5)));
_imu_anglex = gpssouth.mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_fields.Get((int) (6))));
_imu_angley = gpssouth.mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_fields.Get((int) (7))));
_imu_anglez = gpssouth.mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_fields.Get((int) (8))));
gpssouth.mostCurrent._gpsclass._xangle = _imu_anglex;
gpssouth.mostCurrent._gpsclass._yangle = _imu_angley;
_imu_cal_nl_1 = (int) (gpssouth.mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_fields.Get((int) (12)))));
_imu_cal_nl_2 = (int) (gpssouth.mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_fields.Get((int) (13)))));
_imu_cal_nl_3 = (int) (gpssouth.mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_fields.Get((int) (14)))));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
if (_lastlon!=0 && _lastlat!=0) { 
_ultimo_tcm = gpssouth.mostCurrent._rutinas.getNowSeconds(ba);
// when GPS_State is 2 the stored base offsets are subtracted from the raw position
if (gpssouth.mostCurrent._gpssettings.fixType==2) { 
_parselongitude = _lastlon-gpssouth.mostCurrent._gpssettings.originLongitude;
_parselatitude = _lastlat-gpssouth.mostCurrent._gpssettings.originLatitude;
_parsealtitude = _lastalt-gpssouth.mostCurrent._gpssettings.originAltitude;
}
} else { 
_ultimo_tcm = 0.0;
_statuscode = (int) (513);
}
return "";
}
public static String  _computechecksum(BA ba,String _text) throws Exception{
String _t = "";
List _p = null;
int _n = 0;
int _checksum = 0;
int _i = 0;
_t = gpssouth.mostCurrent._apphelpers.leftText(ba,_text,(int) (_text.length()-1));
_p = new List();
_p = gpssouth.mostCurrent._apphelpers.splitToList(ba,_t,"\\");
_n = (int) (_p.getSize()-1);
_checksum = (int) (0);
// sums the backslash-separated hex bytes after the first, wrapping above 256
{
final int step3 = 1;
final int limit3 = _n;
_i = (int) (1) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_checksum = (int) (_checksum+anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_p.Get(_i)),(int) (16)));
if (_checksum>256) { 
_checksum = (int) (_checksum-256);
 };
 }
};
return BA.ObjectToString("\\")+gpssouth.mostCurrent._apphelpers.toHex(ba,_checksum);
}
}
