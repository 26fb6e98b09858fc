package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Every method here is static. Per-call state lives in the public static fields, and the instance
 * fields only hold module references that the methods read through mostCurrent.
 */
public class gpssherpa {
    /**
     * This is the single instance through which the methods reach the helper modules. Its
     * reference fields start as null, so a method that uses one, such as
     * mostCurrent._rutinas.sendCommand, needs that field assigned first or it throws a
     * NullPointerException.
     */
    private static gpssherpa mostCurrent = new gpssherpa();
/** Module references the pieces read through mostCurrent (declared in no piece). */
public s _appfuncs = null;
public rgps _coordinatetransform = null;
public rgeo _geoidmodel = null;
public ini _gpssettings = null;
public s _helpers = null;
public ini _ini = null;
public main _main = null;
public main _mainmodulo = null;
public rgps _rgps = null;
public rutinas _routines = null;
public rutinas _rutinas = null;
public s _s = null;
public rgps converter = null;
public ini gpsSettings = null;
public s helper = null;
public s helpers = null;
public rutinas rutinasHelper = null;
public rutinas rutinasModule = null;
public rgps transform = null;
    /**
     * _puerto_actual is the port name appended to the Unlogall commands in connectGps,
     * _identificar and _stopnmea. _process_globals sets it.
     */
    public static String _puerto_actual = "";
    public static String sensorCode = "";
    public static String commandSuffix = "";
    public static boolean autoPositioning = false;
    public static double deltaEast = 0;
    public static double deltaNorth = 0;
    public static double deltaHeight = 0;
    /**
     * distance and altitude receive the horizontal and vertical error figures from
     * parseTrackPoint. _readposition and _navpos copy them into maxHorizontalError and
     * maxVerticalError.
     */
    public static double distance = 0;
    public static double altitude = 0;
    public static double doubleValueF = 0;
    public static double doubleValueG = 0;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;
    public static String configText = "";
    /**
     * _navpos_tipo selects the antenna whose height _parsegga subtracts. _readposition sets 0,
     * which uses antenna 1. _navpos sets 1, and any value other than 0 uses antenna 2.
     * _process_globals starts it at 1.
     */
    public static int _navpos_tipo = 0;
    public static int frameIndex = 0;
    public static int retryCount = 0;
    public static int timeoutMillis = 0;
    public static int lineIndex = 0;
    public static boolean gpsReady = false;
    public static double offsetValue = 0;
    /** State the pieces read and write under these names (declared in no piece). */
    public static boolean _conectado = false;
    /**
     * _batterywarned starts true. _navpos sets it false after showing the low-battery message, so
     * the warning appears only once.
     */
    public static boolean _batterywarned = true;
    public static int pollCount = 0;
    public static int timeoutCount = 0;
    public static int waitCount = 0;
    public static boolean connected = false;
    public static double lastSpeed = 0;
    /**
     * These three fields keep the getNowSeconds value, truncated to int, from the last time
     * _navpos sent the matching periodic log command. They set the interval before each command is
     * sent again.
     */
    public static int _lastgstlog = 0;
    public static int _lastgsvlog = 0;
    public static int _laststatuslog = 0;
    /**
     * _tiempoalarmaaltitud holds the time _parsegga last sounded the altitude alarm. Another alarm
     * needs more than 3 seconds to have passed since then.
     */
    public static double _tiempoalarmaaltitud = 0;
    /**
     * lastGsvTime, gpsValue and levelValue are stamped with the truncated clock when a GSV, ZDA or
     * STATUS sentence is parsed. columnCount holds the field count of the last GST sentence.
     */
    public static int lastGsvTime = 0;
    public static int gpsValue = 0;
    public static int levelValue = 0;
    public static int columnCount = 0;
    public Common __c;
    public rutinas routines;
    public main mainForm;
    public myclaseet myClaseet;
    public myclaseetrob myClaseetRob;
    public rutinas utilities;
    public gpsdevecent gpsDevecent;
    public gpsgeomax gpsGeoMax;
    public gpssatlab gpsSatlab;
    public myclasegps myClaseGps;
    public ini settings;
    public gpstersus gpsTersus;
    public rgps coordinateTransform;
    public gpsunicore gpsUnicore;
    public gpsprexiso gpsPrexiso;
    public gpsgintec gpsGintec;
    public gpsaltus gpsAltus;
    public s appHelpers;
    public gpsnmea gpsNmea;
    public gpsublox gpsUblox;
    public moddatum modDatum;
    public modexpxyz modExpXyz;
    public conv_etrs89 _conv_etrs89;
    public rgeo geo;
    public gpsemulador gpsEmulador;
    public gpssouth gpsSouth;
    public usbpl2303 usbPl2303;
    public gpstopcon gpsTopcon;
    public gpsfoif gpsFoif;
    public gpsstonex gpsStonex;

  public modestac modEstac = null;
  public gpsspectraprecision gpsSpectraPrecision = null;
  public gpsleica gpsLeica = null;
  public rsql queryRunner = null;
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
  public gpshitarget gpsHiTarget = null;
  public modexpper modExpPer = null;
  public modexplon modExpLon = null;
  public modimptri modImpTri = null;
  public errormessages errorMessages = null;
  public modnivelar modNivelar = null;
  public modimpperlt modImpPerlt = null;

  /**
   * The class is used only through its static members, so asking it for an instance object throws.
   */
  static public Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
  }

// One part of the gpssherpa class. It switches on the NMEA sentences (GGA, GSA, GSV, RMC and GST)
// one after another. For each one it waits until more than one sentence of that kind has been read
// or three seconds have passed, and reports progress.
// Members used here but declared in other parts:
// rutinas _rutinas;
// s _s;
// main _main;
public static String _activar_nmea(BA ba, clsdialog opad) throws Exception{
// listener holds the last text read. Because it starts empty, the first loop test fails, so at
// least one read happens before the 3-second limit can end the wait.
String listener = "";
opad._updateprogresstext("Activando NMEA. Espere!");
// The LOG command is sent with mode 0 and its return value is not kept. The acknowledgement is
// looked for only in the text read inside the loop.
mostCurrent._rutinas.sendCommand(ba,"LOG GPGGALONG ONTIME 0.2"+mostCurrent._s.lineEnd,0);
double time = mostCurrent._rutinas.getNowSeconds(ba);
// The loop ends when the text contains "GGA" beyond its first character, as in "$GPGGA,...", where
// it starts at position 4. It also ends when the time check breaks out.
while (!(mostCurrent._s.indexOfOneBased(ba,listener,"GGA")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas.getNowSeconds(ba))>3) { 
if (true) break;}
opad._updateprogresstext("Activando GGA a 5Hz. Espere!");
listener = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 }
;
// Failure means the tag is absent anywhere in the last text read. It plays the alert and shows a
// message, but the method still goes on to the next sentence type.
if (mostCurrent._s.indexOfOneBased(ba,listener,"GGA")<1) { 
mostCurrent._rutinas.playSoundIfDue(ba);
opad._showmessage("Imposible Activar GGA!");
 };
// Each stage clears listener and restarts its timer, so neither the text nor the time from the
// previous stage counts for the next one.
listener = "";
mostCurrent._rutinas.sendCommand(ba,"LOG GPGSA ONTIME 1"+mostCurrent._s.lineEnd,0);
time = mostCurrent._rutinas.getNowSeconds(ba);
while (!(mostCurrent._s.indexOfOneBased(ba,listener,"GSA")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas.getNowSeconds(ba))>3) { 
if (true) break;}
opad._updateprogresstext("Activando GSA a 1Hz. Espere!");
listener = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 }
;
if (mostCurrent._s.indexOfOneBased(ba,listener,"GSA")<1) { 
mostCurrent._rutinas.playSoundIfDue(ba);
opad._showmessage("Imposible Activar GSA!");
 };
listener = "";
mostCurrent._rutinas.sendCommand(ba,"LOG GPGSV ONTIME 1"+mostCurrent._s.lineEnd,0);
time = mostCurrent._rutinas.getNowSeconds(ba);
while (!(mostCurrent._s.indexOfOneBased(ba,listener,"GSV")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas.getNowSeconds(ba))>3) { 
if (true) break;}
opad._updateprogresstext("Activando GSV a 1Hz. Espere!");
listener = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 }
;
if (mostCurrent._s.indexOfOneBased(ba,listener,"GSV")<1) { 
mostCurrent._rutinas.playSoundIfDue(ba);
opad._showmessage("Imposible Activar GSV!");
 };
listener = "";
mostCurrent._rutinas.sendCommand(ba,"LOG GPRMC ONTIME 1"+mostCurrent._s.lineEnd,0);
time = mostCurrent._rutinas.getNowSeconds(ba);
while (!(mostCurrent._s.indexOfOneBased(ba,listener,"RMC")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas.getNowSeconds(ba))>3) { 
if (true) break;}
opad._updateprogresstext("Activando RMC a 1Hz. Espere!");
listener = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 }
;
if (mostCurrent._s.indexOfOneBased(ba,listener,"RMC")<1) { 
mostCurrent._rutinas.playSoundIfDue(ba);
opad._showmessage("Imposible Activar RMC!");
 };
listener = "";
mostCurrent._rutinas.sendCommand(ba,"LOG GPGST ONTIME 1"+mostCurrent._s.lineEnd,0);
time = mostCurrent._rutinas.getNowSeconds(ba);
while (!(mostCurrent._s.indexOfOneBased(ba,listener,"GST")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas.getNowSeconds(ba))>3) { 
if (true) break;}
opad._updateprogresstext("Activando GST a 5Hz. Espere!");
listener = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 }
;
if (mostCurrent._s.indexOfOneBased(ba,listener,"GST")<1) { 
mostCurrent._rutinas.playSoundIfDue(ba);
opad._showmessage("Imposible Activar GST!");
 };
opad._updateprogresstext("");
// After the five stages the serial port is closed and main's _connected flag is cleared. Any later
// command therefore needs a new connection, and _main_menu returns right after this call.
mostCurrent._main.serialPort.Disconnect();
mostCurrent._main._connected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Proceso Terminado!","NMEA",ba);
return "";
}

/**
 * Handles a REFSTATIONA reply dispatched by _parsenmeasentence. The base's ECEF X, Y and Z go
 * through _ecef_a_geodatum, and the result is then read from settings._latdatum, _londatum and
 * _altdatum. The stored base position is replaced, and the user is warned first if it changed.
 */
public static String checkBaseCoordinates(BA _ba, String _coord) throws Exception{
List rec = null;
try {
rec = new List();
// The second ";"-separated field holds the base's ECEF coordinates, separated by ","
rec = mostCurrent.helpers.splitToList(_ba,BA.ObjectToString(mostCurrent.helpers.splitToList(_ba,_coord,";").Get((int) (1))),",");
// Indices 1, 2 and 3 of the comma list are X, Y and Z (2 - 1 is index 1), and index 0 is not read.
// For a body "0,4000000.0,-400000.0,4900000.0", X is 4000000.0.
double ecefX = mostCurrent.helpers.toDouble(_ba,BA.ObjectToString(rec.Get((int) (2 - 1))));
double ecefY = mostCurrent.helpers.toDouble(_ba,BA.ObjectToString(rec.Get((int) (2))));
double ecefZ = mostCurrent.helpers.toDouble(_ba,BA.ObjectToString(rec.Get((int) (3))));
// The conversion runs with the current settings only when the configured datum is named "WGS84".
// Any other datum takes the branch below, which saves the parameters, converts, and puts them
// back.
if ((mostCurrent.settings.datumName).equals("WGS84")) { 
mostCurrent.converter._ecef_a_geodatum(_ba,ecefX,ecefY,ecefZ);
 }else {
// Convert with plain WGS84 parameters, then restore the configured datum
double oldSemiMajorAxis = mostCurrent.settings.ellipsoidA;
double oldInverseFlattening = mostCurrent.settings.ellipsoidInverseFlattening;
double oldShiftX = mostCurrent.settings.datumDx;
double oldShiftY = mostCurrent.settings.datumDy;
double oldShiftZ = mostCurrent.settings.datumDz;
double oldRotationX = mostCurrent.settings.datumRx;
double oldRotationY = mostCurrent.settings.datumRy;
double oldRotationZ = mostCurrent.settings.datumRz;
double oldScaleFactor = mostCurrent.settings.datumScale;
// 6378137 m and 298.257223563 are the WGS84 semi-major axis and inverse flattening. With the
// shifts and rotations set to zero, the conversion yields WGS84 geodetic values whatever datum the
// user configured.
mostCurrent.settings.ellipsoidA = 6.378137E06;
mostCurrent.settings.ellipsoidInverseFlattening = 298.257223563;
mostCurrent.settings.datumDx = 0.0;
mostCurrent.settings.datumDy = 0.0;
mostCurrent.settings.datumDz = 0.0;
mostCurrent.settings.datumRx = 0.0;
mostCurrent.settings.datumRy = 0.0;
mostCurrent.settings.datumRz = 0.0;
mostCurrent.settings.datumScale = 0.0;
mostCurrent.converter._ecef_a_geodatum(_ba,ecefX,ecefY,ecefZ);
mostCurrent.settings.ellipsoidA = oldSemiMajorAxis;
mostCurrent.settings.ellipsoidInverseFlattening = oldInverseFlattening;
mostCurrent.settings.datumDx = oldShiftX;
mostCurrent.settings.datumDy = oldShiftY;
mostCurrent.settings.datumDz = oldShiftZ;
mostCurrent.settings.datumRx = oldRotationX;
mostCurrent.settings.datumRy = oldRotationY;
mostCurrent.settings.datumRz = oldRotationZ;
mostCurrent.settings.datumScale = oldScaleFactor;
 };
// The converted latitude and longitude are in radians and are turned into degrees, for example
// 0.6545 rad × 180 / π ≈ 37.5°.
double newLatitude = mostCurrent.settings._latdatum * 180.0 / Math.PI;
double newLongitude = mostCurrent.settings._londatum * 180.0 / Math.PI;
// The stored base height is the converted height less the geoid undulation and the antenna 1
// height, for example 200.000 − 50.000 − 1.800 = 148.200.
double newAltitude = mostCurrent.settings._altdatum - mostCurrent.settings.geoidUndulation - mostCurrent.settings._altura_antena1;
// Warn when a base position was stored before and the new one differs from it
if (mostCurrent.settings.baseLat !=0 && mostCurrent.settings.baseLon !=0) {
// A stored latitude and longitude that are both non-zero mean a base was saved before; with either
// at 0, as on first use, no warning is shown. Doubles are compared exactly, so any change in
// latitude or longitude shows the old and new values, while a change in height alone does not.
if (mostCurrent.settings.baseLat != newLatitude || mostCurrent.settings.baseLon != newLongitude) {
Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent.helpers.lineEnd+"--- Anteriores: ---"+mostCurrent.helpers.lineEnd+"Lat: "+mostCurrent.converter.formatCoordinate(_ba,mostCurrent.settings.baseLat,"Lat")+mostCurrent.helpers.lineEnd+"Lon: "+mostCurrent.converter.formatCoordinate(_ba,mostCurrent.settings.baseLon,"Lon")+mostCurrent.helpers.lineEnd+"Alt: "+mostCurrent.helpers.formatNumber(_ba,mostCurrent.settings.baseAlt,(int) (3),(int) (15))+mostCurrent.helpers.lineEnd+"--- Nuevas: ---"+mostCurrent.helpers.lineEnd+"Lat: "+mostCurrent.converter.formatCoordinate(_ba,newLatitude,"Lat")+mostCurrent.helpers.lineEnd+"Lon: "+mostCurrent.converter.formatCoordinate(_ba,newLongitude,"Lon")+mostCurrent.helpers.lineEnd+"Alt: "+mostCurrent.helpers.formatNumber(_ba,newAltitude,(int) (3),(int) (15))+mostCurrent.helpers.lineEnd,"Atención:",_ba);
 };
 };
// The new position is stored whether or not the warning was shown.
mostCurrent.settings.baseLat = newLatitude;
mostCurrent.settings.baseLon = newLongitude;
mostCurrent.settings.baseAlt = newAltitude;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			// A reply with too few fields or a non-numeric value ends here. The exception is
			// recorded and logged, the base position is not updated, and the method still returns
			// an empty string.
			Common.Log(Common.LastException(_ba).getMessage());
		};
return "";
}

// Sends the base setup commands to the receiver and asks the user for the antenna parameters.
public static boolean _configuregpsbase(BA ba, clsdialog dlg) throws Exception{
mostCurrent._ini._initstep = 1;
dlg._updateprogresstext("Configurando GPS Base...");
mostCurrent._ini._initstep = 1;
// $INITB gets up to 5 seconds. The wait ends on a reply starting with "<OK" or on time-out, and
// the method continues either way, so no step of this sequence reports a failure.
String nome = mostCurrent._rutinas.sendCommand(ba,"$INITB"+mostCurrent._helpers.lineEnd,0);
double timeNow = mostCurrent._rutinas.getNowSeconds(ba);
// Keep reading replies until the receiver acknowledges or the wait runs out.
while (true) {
if (mostCurrent._helpers.indexOfOneBased(ba,nome,"<OK")==1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-timeNow)>5.0) {
break;
}
dlg._updateprogresstext("Configurando Sensor. Espere...");
nome = mostCurrent._rutinas.sendCommand(ba,"",1);
}
// The 1.5-second pause comes before _stopnmea. That method sends UNLOGALL on _puerto_actual and
// $STATUS,OFF, and marks the fix state as stopped.
mostCurrent._rutinas.waitMillis2(ba,1500L);
_stopnmea(ba);
dlg._updateprogresstext("Configurando GPS Base...");
// Logging on COM2 is then stopped as well, with a 2-second wait for the acknowledgement.
nome = mostCurrent._rutinas.sendCommand(ba,"UNLOGALL COM2"+mostCurrent._helpers.lineEnd,0);
timeNow = mostCurrent._rutinas.getNowSeconds(ba);
while (true) {
if (mostCurrent._helpers.indexOfOneBased(ba,nome,"<OK")==1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-timeNow)>2.0) {
break;
}
dlg._updateprogresstext("Configurando Sensor. Espere...");
nome = mostCurrent._rutinas.sendCommand(ba,"",1);
}
// Pending input is flushed so that late replies to the commands above are not read as answers to
// the commands sent after the dialog.
mostCurrent._rutinas.flushInput(ba);
dlg._settitle("Tipo de Antena");
// Dialog items are numbered in the order they are added: 1 is the measuring mode, 2 the antenna
// height, 3 the radius, 4 the offset and 5 the elevation mask. These match the indices read back
// below.
dlg.addChoice(mostCurrent._ini._modo_medida_antena1,"Medici\u00f3n:","Vertical,Inclinada",false,0);
dlg._formatnumberedit(mostCurrent._ini._altura_antena1,"Altura Antena ",0.0,0.0,3);
dlg._formatnumberedit(mostCurrent._ini._semidiametro_antena1,"Radio Antena:",0.0,0.0,3);
dlg._formatnumberedit(mostCurrent._ini._offset_antena1,"OffSet Antena:",0.0,0.0,3);
dlg._formatnumberedit(mostCurrent._ini.minElevation,"Elevaci\u00f3n m\u00ednima:",0.0,0.0,0);
// A result of 0 leaves every value as it was. The ECUTOFF and undulation commands below are still
// sent, using the stored values.
if (dlg._dialog_layout()!=0) {
mostCurrent._ini._modo_medida_antena1 = dlg._controlcodes[1];
// Entries that are not numbers are skipped and keep their previous value, so a blank field does
// not reset a setting to 0.
if (Common.IsNumber(dlg._optionvalues[2])) {
mostCurrent._ini._altura_antena1 = mostCurrent._helpers.toDouble(ba,dlg._optionvalues[2]);
}
if (Common.IsNumber(dlg._optionvalues[3])) {
mostCurrent._ini._semidiametro_antena1 = mostCurrent._helpers.toDouble(ba,dlg._optionvalues[3]);
}
if (Common.IsNumber(dlg._optionvalues[4])) {
mostCurrent._ini._offset_antena1 = mostCurrent._helpers.toDouble(ba,dlg._optionvalues[4]);
}
if (Common.IsNumber(dlg._optionvalues[5])) {
mostCurrent._ini.minElevation = mostCurrent._helpers.toDouble(ba,dlg._optionvalues[5]);
}
}
// The elevation mask sent is the value just confirmed or, after a cancel, the stored one.
nome = mostCurrent._rutinas.sendCommand(ba,"ECUTOFF "+mostCurrent._helpers.formatNumber(ba,mostCurrent._ini.minElevation,0,10)+mostCurrent._helpers.lineEnd,0);
timeNow = mostCurrent._rutinas.getNowSeconds(ba);
while (true) {
if (mostCurrent._helpers.indexOfOneBased(ba,nome,"<OK")==1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-timeNow)>2.0) {
break;
}
dlg._updateprogresstext("Configurando Sensor Espere...");
nome = mostCurrent._rutinas.sendCommand(ba,"",1);
}
nome = mostCurrent._rutinas.sendCommand(ba,"undulation user 0.0"+mostCurrent._helpers.lineEnd,0);
timeNow = mostCurrent._rutinas.getNowSeconds(ba);
while (true) {
if (mostCurrent._helpers.indexOfOneBased(ba,nome,"<OK")==1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-timeNow)>2.0) {
break;
}
dlg._updateprogresstext("Configurando Sensor. Espere...");
nome = mostCurrent._rutinas.sendCommand(ba,"",1);
}
dlg._updateprogresstext("");
// Every path returns true.
return true;
}
/**
 * _logport is inserted after "LOG " in each correction command of _configurebase and in its
 * progress text, and _formatname appears only in that progress text. _autoposition is the checkbox
 * default and, being static, keeps the last choice between calls.
 */
public static String _logport = "";
public static String _formatname = "";
public static boolean _autoposition = false;
/**
 * Sets up a base. Logging is stopped, and the receiver is sent a "fix position" command with the
 * current coordinates. The user picks the radio link and correction format, and the matching
 * correction messages are logged on _logport. Position averaging starts if chosen, and the
 * configuration is saved.
 */
public static String _configurebase(final BA _ba, clsdialog _dialog) throws Exception{
String _cmd = "";
String _res = "";
double _start = 0;
mostCurrent._ini._configmode = 1;
_stopnmea(_ba);
// getLogMessage(2) returns the "fix position" command, because 2 is the fourth value in its switch
// list, which selects case 3.
_cmd = getLogMessage(_ba, 2);
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
// keep reading until the receiver answers <OK or 2 seconds have passed
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Imponiendo LLA. Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
// An "ERROR" anywhere in the last text read shows the failure message. Any other last text,
// including none at all after the time-out, shows the success text.
if (mostCurrent._s.indexOfOneBased(_ba, _res, "ERROR") > 0) {
Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!", "", _ba);
} else {
_dialog._updateprogresstext("Lat.Lon.Alt.WGS84 Impuestas...");
}
_dialog._settitle("RadioModem");
_dialog.addChoice(mostCurrent._ini._enlace_rtk_base, "Enlace:", "Radio Int,Radio Ext(38400)", false, 0);
// correctionFormat is 0-based while the choice list is 1-based, hence +1 when shown and −1 when
// read back. Picking the fifth entry stores 4.
_dialog.addChoice(mostCurrent._ini.correctionFormat + 1, "Fomato:", "CMR,RTCA,RTCM,CMR+,RTCMv3", false, 0);
_dialog.addCheckBox(_autoposition, "Activar AutoPosicionamiento?", Common.Colors.Red, false);
// Only a result of 1 applies the choices. Any other result keeps the stored link, format and
// autopositioning flag.
if (_dialog._dialog_layout() == 1) {
mostCurrent._ini._enlace_rtk_base = _dialog._controlcodes[1];
mostCurrent._ini.correctionFormat = _dialog._controlcodes[2] - 1;
_autoposition = _dialog._optionenabled[3];
}
// _formatname is chosen from the stored format: 0 and 3 give "CMR", 1 gives "RTCA", 2 gives "RTCM"
// and 4 gives "RTCMV3". Any other value keeps the name from the previous call.
if (mostCurrent._ini.correctionFormat == 0) {
_formatname = "CMR";
} else if (mostCurrent._ini.correctionFormat == 1) {
_formatname = "RTCA";
} else if (mostCurrent._ini.correctionFormat == 2) {
_formatname = "RTCM";
} else if (mostCurrent._ini.correctionFormat == 3) {
_formatname = "CMR";
} else if (mostCurrent._ini.correctionFormat == 4) {
_formatname = "RTCMV3";
}
mostCurrent._rutinas.flushInput(_ba);
// enable the correction messages of the chosen format on the log port
if (mostCurrent._ini.correctionFormat == 0) {
// Each format logs its own set of messages at the rate given after ONTIME. Every command waits up
// to 2 seconds for a reply starting with "<OK", and the next command is sent whatever the result.
// A format outside 0 to 4 logs nothing.
_cmd = "LOG " + _logport + " CMROBS ONTIME 1" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRREF ONTIME 10" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRDES ONTIME 10 5" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
} else if (mostCurrent._ini.correctionFormat == 1) {
_cmd = "LOG " + _logport + " RTCAOBS ONTIME 2" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCAREF ONTIME 10" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCA1 ONTIME 10 3" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCAEPHEM ONTIME 10 7" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
} else if (mostCurrent._ini.correctionFormat == 2) {
_cmd = "LOG " + _logport + " RTCM3 ONTIME 10" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM22 ONTIME 10" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1819 ONTIME 1" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1 ONTIME 10 5" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 1);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
} else if (mostCurrent._ini.correctionFormat == 3) {
_cmd = "LOG " + _logport + " CMRREF ONTIME 10" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRDES ONTIME 10 5" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRPLUSA ONTIME 1" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRGLOOBS ONTIME 1" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
} else if (mostCurrent._ini.correctionFormat == 4) {
_cmd = "LOG " + _logport + " RTCM1004 ONTIME 1" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1012 ONTIME 1" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1006 ONTIME 10" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1005 ONTIME 10" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1002 ONTIME 5" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1007 ONTIME 10" + mostCurrent._s.lineEnd;
_res = mostCurrent._rutinas.sendCommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0) {
break;
}
_dialog._updateprogresstext("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
}
}
mostCurrent._rutinas.flushInput(_ba);
// With autopositioning on, POSAVE is sent. The loop keeps polling while the reply does not start
// with "<OK" and less than 2 seconds have passed. The "activated" message is shown when the loop
// ends by either route.
if (_autoposition) {
_res = mostCurrent._rutinas.sendCommand(_ba, "POSAVE 24 1 2" + mostCurrent._s.lineEnd, 0);
_start = mostCurrent._rutinas.getNowSeconds(_ba);
while (true) {
if (mostCurrent._s.indexOfOneBased(_ba, _res, "<OK") != 1) {
if (!(Common.Abs(mostCurrent._rutinas.getNowSeconds(_ba) - _start) > 2.0)) {
_dialog._updateprogresstext("Configurando Sensor. Espere...");
_res = mostCurrent._rutinas.sendCommand(_ba, "", 1);
continue;
}
}
_dialog._showmessage("AutoPosicionamiento Activado...");
break;
}
}
// SAVECONFIG is sent without waiting for an acknowledgement, and the progress text is cleared
// afterwards.
_cmd = "SAVECONFIG" + mostCurrent._s.lineEnd;
mostCurrent._rutinas.sendCommand(_ba, _cmd, 1);
_dialog._updateprogresstext("");
return "";
}

    /**
     * _commandsuffix receives the text of the correction format chosen in configureRover's RTK
     * dialog.
     */
    public static String _commandsuffix = "";

    /**
     * Sets up a rover. After connecting, it initialises the receiver, stops logging, sets the RTK
     * source and position fixing, and saves. It then asks for the antenna, elevation and logging
     * frequency, followed by the RTK link and format. Finally it selects the receiver's correction
     * source, runs the matching NTRIP setup, and saves again.
     */
    public static String configureRover(BA ba, clsdialog _dlgobj) throws Exception {
        String _resp = "";
        double _starttime = 0;
        // ini.ready is set to 1 before connecting and again after logging is stopped.
        ini.ready = (byte) (1);
        // connectGps has already told the user about a failed connection, so the method just
        // returns.
        if (!connectGps(ba, _dlgobj)) {
            return "";
        }
        // Each command is re-read until the receiver answers <OK or the timeout (seconds) elapses.
        _resp = rutinas.sendCommand(ba,"$INITR"+s.lineEnd,0);
        // $INITR gets 5 seconds. This wait and every later one in the method carry on after a
        // time-out without reporting it.
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>5) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;
        rutinas.waitMillis2(ba,(long) (1500));
        _stopnmea(ba);

        ini.ready = (byte) (1);
        _resp = rutinas.sendCommand(ba,"UNLOGALL COM2"+s.lineEnd,0);
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;
        _resp = rutinas.sendCommand(ba,"RTKSOURCE AUTO"+s.lineEnd,0);
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;
        _resp = rutinas.sendCommand(ba,"FIX NONE"+s.lineEnd,0);
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;

        _resp = rutinas.sendCommand(ba,"SAVECONFIG"+s.lineEnd,0);
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;

        rutinas.flushInput(ba);

        _dlgobj._settitle("Tipo de Antena");
        _dlgobj.addChoice(ini._modo_medida_antena2,"Medición:","Vertical,Inclinada",false,0);
        _dlgobj._formatnumberedit(ini._altura_antena2,"Altura Antena ",0.0,0.0,3);
        _dlgobj._formatnumberedit(ini._semidiametro_antena2,"Radio Antena:",0.0,0.0,3);
        _dlgobj._formatnumberedit(ini._offset_antena2,"OffSet Antena:",0.0,0.0,3);
        _dlgobj._formatnumberedit(ini.minElevation,"Elevación mínima:",0.0,0.0,0);
        // _pos_lista supplies the initial choice for the current frequency within the list
        // "1,2,5,10,20".
        _dlgobj.addChoice(rutinas._pos_lista(ba,BA.NumberToString(ini.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,0);

        // Any non-zero result applies the entries, and non-numeric entries keep their old values.
        if (_dlgobj._dialog_layout()!=0) { 
            if (Common.IsNumber(_dlgobj._optionvalues[(int) (1)])) { 
                ini._modo_medida_antena2 = (int) (s.toDouble(ba,_dlgobj._optionvalues[(int) (1)]));};
            if (Common.IsNumber(_dlgobj._optionvalues[(int) (2)])) { 
                ini._altura_antena2 = s.toDouble(ba,_dlgobj._optionvalues[(int) (2)]);};
            if (Common.IsNumber(_dlgobj._optionvalues[(int) (3)])) { 
                ini._semidiametro_antena2 = s.toDouble(ba,_dlgobj._optionvalues[(int) (3)]);};
            if (Common.IsNumber(_dlgobj._optionvalues[(int) (4)])) { 
                ini._offset_antena2 = s.toDouble(ba,_dlgobj._optionvalues[(int) (4)]);};
            if (Common.IsNumber(_dlgobj._optionvalues[(int) (5)])) { 
                ini.minElevation = s.toDouble(ba,_dlgobj._optionvalues[(int) (5)]);};
            // the frequency is taken from the chosen text, not its index
            ini.frequency = (int) (Double.parseDouble(_dlgobj._controlnames[(int) (6)]));
        };
        _resp = rutinas.sendCommand(ba,"ECUTOFF "+s.formatNumber(ba,ini.minElevation,(int) (0),(int) (10))+s.lineEnd,(int) (0));
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;
        // $SETROVER carries the same elevation mask value as the ECUTOFF command above.
        _resp = rutinas.sendCommand(ba,"$SETROVER "+s.formatNumber(ba,ini.minElevation,(int) (0),(int) (10))+s.lineEnd,(int) (0));
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;

        _dlgobj._settitle("Enlace RTK");

        // Link codes 1, 2 and 3 (radio, internal GSM NTRIP and collector NTRIP) decide below which
        // $SETSOURCE value is sent and which NTRIP setup runs.
        _dlgobj.addChoice(ini._enlace_rtk,"Enlace:","Radio,GSM(Ntrip),Ntrip_Colector",false,0);
        _dlgobj.addChoice(ini.correctionFormat,"Fomato:","CMR,RTCA,RTCM,RTCMV3",false,0);

        // Only a result of 1 stores the link, the format and the format text.
        if (_dlgobj._dialog_layout()==1) { 
            ini._enlace_rtk = _dlgobj._controlcodes[(int) (1)];
            ini.correctionFormat = _dlgobj._controlcodes[(int) (2)];
            _commandsuffix = _dlgobj._controlnames[(int) (2)];
        };

        _resp = rutinas.sendCommand(ba,"RTKSOURCE COM2 ANY"+s.lineEnd,(int) (0));
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;

        _resp = rutinas.sendCommand(ba,"undulation user 0.0"+s.lineEnd,(int) (0));
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;

        _dlgobj._updateprogresstext("");
        // Link 1 sends $SETSOURCE 0, link 2 sends $SETSOURCE 1 and link 3 sends $SETSOURCE 2.
        // These waits accept "OK" anywhere in the reply and allow 10 seconds. Other link values
        // send no source command.
        if (ini._enlace_rtk==1) { 
            _resp = rutinas.sendCommand(ba,"$SETSOURCE 0"+s.lineEnd,(int) (0));
            _starttime = rutinas.getNowSeconds(ba);
            while (s.indexOfOneBased(ba,_resp,"OK")<=0) {
                if (Common.Abs((_starttime-rutinas.getNowSeconds(ba)))>10) { 
                    if (true) break;};
                _dlgobj._updateprogresstext("Activando Radio. Espere...");
                _resp = rutinas.sendCommand(ba,"",1);
            }
            ;
            _dlgobj._updateprogresstext("");
        }
        else if (ini._enlace_rtk==2) { 
            _resp = rutinas.sendCommand(ba,"$SETSOURCE 1"+s.lineEnd,(int) (0));
            _starttime = rutinas.getNowSeconds(ba);
            // An ERROR reply is shown to the user, but polling continues until OK or time-out.
            // _conexion_ntrip_interna then runs the modem-side NTRIP setup.
            while (s.indexOfOneBased(ba,_resp,"OK")<=0) {
                if (Common.Abs((_starttime-rutinas.getNowSeconds(ba)))>10) { 
                    if (true) break;};
                _dlgobj._updateprogresstext("Activando GSM. Espere...");
                _resp = rutinas.sendCommand(ba,"",1);
                if (s.indexOfOneBased(ba,_resp,"ERROR")>0) { 
                    rutinas.playSoundIfDue(ba);
                    Common.Msgbox(_resp,"Atención...",ba);
                };
            }
            ;
            _dlgobj._updateprogresstext("");
            _conexion_ntrip_interna(ba,_dlgobj);
        }
        else if (ini._enlace_rtk==3) { 
            _resp = rutinas.sendCommand(ba,"$SETSOURCE 2"+s.lineEnd,(int) (0));
            while (s.indexOfOneBased(ba,_resp,"OK")<=0) {
                if (Common.Abs((_starttime-rutinas.getNowSeconds(ba)))>10) { 
                    if (true) break;};
                _dlgobj._updateprogresstext("Activando Ntrip Colector. Espere...");
                _resp = rutinas.sendCommand(ba,"",1);
                if (s.indexOfOneBased(ba,_resp,"ERROR")>0) { 
                    rutinas.playSoundIfDue(ba);
                };
            }
            ;
            _dlgobj._updateprogresstext("");
            // The collector link continues in _conexion_ntrip_movil, which talks to the caster
            // through the app's own socket.
            _conexion_ntrip_movil(ba,_dlgobj);
        };

        // The final SAVECONFIG stores the RTK link settings, with the usual 2-second wait.
        _resp = rutinas.sendCommand(ba,"SAVECONFIG"+s.lineEnd,(int) (0));
        _starttime = rutinas.getNowSeconds(ba);
        while (s.indexOfOneBased(ba,_resp,"<OK")!=1) {
            if (Common.Abs((rutinas.getNowSeconds(ba)-_starttime))>2) { 
                if (true) break;};
            _dlgobj._updateprogresstext("Configurando Sensor. Espere...");
            _resp = rutinas.sendCommand(ba,"",1);
        }
        ;

        _dlgobj._updateprogresstext("");

        return "";
    }

/**
 * Returns an empty string and reads neither argument.
 */
public static String getDialogStatus(BA ba, clsdialog d) throws Exception{
return "";
}
public static String getLogMessage(BA ba,int _code) throws Exception{
String _cmd = "";
// BA.switchObjectToInt gives the position of _code in the list that follows. So 0→case 0, 1→1,
// 101→2, 2→3, 20→4, 80→5 and 81→6, and any other code falls to default and returns "-53".
switch (BA.switchObjectToInt(_code,(int) (0),(int) (1),(int) (101),(int) (2),(int) (20),(int) (80),(int) (81))) {
case 0: 
_cmd = "RESET"+s.lineEnd;
 break;
case 1: 
_cmd = "log bestposa once"+s.lineEnd;
 break;
case 2: 
_cmd = "log rtkposa"+s.lineEnd;
 break;
case 3: 
 // hemisphere letters for the current position
if (ini.latitude<0.0) {
ini.latHemisphere = "S";
 }else {
ini.latHemisphere = "N";
 };
if (ini.longitude<0.0) {
ini.lonHemisphere = "W";
 }else {
ini.lonHemisphere = "E";
 };
// The height sent is the altitude plus the geoid separation plus the antenna offset, for example
// 148.200 + 50.000 + 0.050 = 198.250. Latitude and longitude are the signed values from ini.
_cmd = "fix position "+s.formatNumber(ba,ini.latitude,(int) (12),(int) (25))+" "+s.formatNumber(ba,ini.longitude,(int) (12),(int) (25))+" "+s.formatNumber(ba,ini.altitude+ini.geoidSeparation+ini.antennaOffset,(int) (3),(int) (15))+s.lineEnd;
 break;
case 4: 
_cmd = "log gpggartk once"+s.lineEnd;
_cmd = "log gpgga once"+s.lineEnd;
 break;
case 5: 
// Codes 80 and 81 produce the same GSV request.
_cmd = "log gpgsv once"+s.lineEnd;
 break;
case 6: 
_cmd = "log gpgsv once"+s.lineEnd;
 break;
default: 
_cmd = "-53";
 break;
}
;
return _cmd;
}
/**
 * Opens the session with the receiver. Unlogall is sent on the current port, and the reply must
 * equal "<OK" exactly within 5 seconds. The result tells the caller whether to go on.
 */
public static boolean  connectGps(BA ba,clsdialog d) throws Exception{
double _t0 = 0;
String _status = "";
_t0 = rutinas.getNowSeconds(ba);
d._updateprogresstext("Conectando...");
// _conectado is set before the handshake starts.
_conectado = Common.True;
// Unlogall is sent twice, first with mode 1 and then with mode 0. The second call's return is the
// first text checked.
rutinas.sendCommand(ba,"Unlogall "+_puerto_actual+s.lineEnd,(int) (1));
// Unlike the other waits in this class, this one needs the whole reply to equal "<OK", so a reply
// with more text after it keeps the loop polling.
_status = rutinas.sendCommand(ba,"Unlogall "+_puerto_actual+s.lineEnd,(int) (0));
 // keep polling for "<OK" for up to 5 units of ReadPosition
while ((_status).equals("<OK")==false && Common.Abs(rutinas.getNowSeconds(ba)-_t0)<=5) {
_status = rutinas.sendCommand(ba,"",(int) (1));
d._updateprogresstext("Conectando...");
 }
;
// Success is judged on the last text read, so a reply that arrived just before the time-out still
// counts.
if ((_status).equals("<OK")) { 
d._showmessage("GPS Conectado...");
return true;
 }else {
d._updateprogresstext("");
Common.Msgbox("Ha sido imposible conectar con GPS!","",ba);
return false;
 }
}

    /**
     * Connects the receiver's internal modem to an NTRIP caster. It switches the correction source
     * to GSM, lets rgps pick the carrier and caster, and makes the receiver's APN match the
     * configured one. It then obtains the source table and lets the user pick a mount point.
     * Finally it sends #CONNECT and selects the GSM source again.
     */
    public static String _conexion_ntrip_interna(BA ba, clsdialog dialog) throws Exception {
        // countExtra receives readStatus before each poll of the source table, and the value 27
        // ends the read.
        int countExtra = 0;
        List sourcesStr = new List();
        List sourceList = new List();
        sourceList.Initialize();

        // Activate the GSM source and wait for the receiver to acknowledge it
        String rawbuf = mostCurrent._rutinas.sendCommand(ba, "$SETSOURCE 1" + mostCurrent._s.lineEnd, 0);
        double start = mostCurrent._rutinas.getNowSeconds(ba);
        while (true) {
            if (mostCurrent._s.indexOfOneBased(ba, rawbuf, "OK") > 0) {
                break;
            }
            if (Common.Abs(start - mostCurrent._rutinas.getNowSeconds(ba)) > 10.0) {
                break;
            }
            dialog._updateprogresstext("Activando GSM..." + rawbuf);
            rawbuf = mostCurrent._rutinas.sendCommand(ba, "", 1);
            // Here an ERROR reply is shown and then ends the wait at once, unlike the later waits
            // in this method, which keep polling.
            if (mostCurrent._s.indexOfOneBased(ba, rawbuf.toUpperCase(), "ERROR") > 0) {
                mostCurrent._rutinas.playSoundIfDue(ba);
                Common.Msgbox(rawbuf, "Atenci\u00f3n...", ba);
                break;
            }
        }
        dialog._updateprogresstext("");
        // After this call, _rgps._lista_redes and _rgps._i_networkntrip are read below to name the
        // network whose stored source list is used.
        mostCurrent._rgps._selecc_operadora_y_ntrip(ba, dialog);

        // Read the APN currently stored in the receiver
        String carrier = mostCurrent._rutinas.sendCommand(ba, "$CARRIER" + mostCurrent._s.lineEnd, 1);
        // The current APN is requested, and the wait allows up to 5 seconds for a reply that
        // starts with "$CARRIER".
        double carrierStart = mostCurrent._rutinas.getNowSeconds(ba);
        while (true) {
            if (mostCurrent._s.indexOfOneBased(ba, carrier, "$CARRIER") == 1) {
                break;
            }
            if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - carrierStart) > 5.0) {
                break;
            }
            dialog._updateprogresstext("Leyendo APN Actual. Espere...");
            carrier = mostCurrent._rutinas.sendCommand(ba, "", 1);
        }
        String apn;
        String user;
        String pass;
        // The reply is split on commas: index 1 is read as the APN, 2 as the user and 3 as the
        // password. For example, "$CARRIER,a,b,c" gives a, b and c.
        if (mostCurrent._s.indexOfOneBased(ba, carrier, "$CARRIER") == 1) {
            sourcesStr = mostCurrent._s.splitToList(ba, carrier, ",");
            apn = BA.ObjectToString(sourcesStr.Get(1));
            user = BA.ObjectToString(sourcesStr.Get(2));
            pass = BA.ObjectToString(sourcesStr.Get(3));
        } else {
            // With no reply, the configured values are taken as the current ones, so no rewrite
            // happens.
            apn = mostCurrent._ini._serv_gprs;
            user = mostCurrent._ini._user_gprs;
            pass = mostCurrent._ini._pwd_gprs;
        }
        // Rewrite the APN only when it differs from the configured one
        if (!(apn.equals(mostCurrent._ini._serv_gprs) && user.equals(mostCurrent._ini._user_gprs)
                && pass.equals(mostCurrent._ini._pwd_gprs))) {
            // The configured APN is written as "apn,user:password", and the user is told the
            // sensor must be powered off and on for it to apply.
            mostCurrent._rutinas.sendCommand(ba,
                    "$CARRIER " + mostCurrent._ini._serv_gprs + "," + mostCurrent._ini._user_gprs + ":"
                    + mostCurrent._ini._pwd_gprs + mostCurrent._s.lineEnd, 1);
            Common.Msgbox("Si cambias los par\u00e1metros de la Telefon\u00eda (APN/User/Pasword) es necesario apagar y encender el sensor",
                    "", ba);
        }

        // _i_networkntrip is a 1-based index into the comma list _lista_redes. With "A,B,C" and 2,
        // the file is B.ln2 under the external root, with a copy looked for under assets.
        List networks = new List();
        networks = mostCurrent._s.splitToList(ba, mostCurrent._rgps._lista_redes, ",");
        String spfile = Common.File.getDirRootExternal() + "/"
                + BA.ObjectToString(networks.Get(mostCurrent._rgps._i_networkntrip - 1)) + ".ln2";
        String spfileBackup = Common.File.getDirAssets() + "/"
                + BA.ObjectToString(networks.Get(mostCurrent._rgps._i_networkntrip - 1)) + ".ln2";
        String ntripsources = "";
        int choice = 0;
        // The external file is preferred, and the assets copy is read only when the external file
        // is missing. A file that yields an empty list is deleted so it is not read again.
        if (mostCurrent._s.fileExists(ba, spfile)) {
            sourceList = mostCurrent.gpsGeoMax._lista_ntrip_leer(ba, spfile);
            if (sourceList.getSize() <= 0) {
                mostCurrent._s.deleteFile(ba, spfile);
            }
        } else if (mostCurrent._s.fileExists(ba, spfileBackup)) {
            sourceList = mostCurrent.gpsGeoMax._lista_ntrip_leer(ba, spfileBackup);
            if (sourceList.getSize() <= 0) {
                mostCurrent._s.deleteFile(ba, spfileBackup);
            }
        }

        // This loop repeats until a source is accepted or a mount point is typed in. Choosing
        // "Actualizar Lista" empties the list and comes back here to fetch it again.
        while (true) {
            if (sourceList.getSize() == 0) {
                // With no stored list and a network on the phone, _leer_lista_ntrip_colector is
                // tried first. If that yields nothing, the receiver's modem is asked below.
                if (mostCurrent._rutinas.isNetworkConnected2(ba)) {
                    sourceList = mostCurrent._rutinas._leer_lista_ntrip_colector(ba, dialog);
                }
            }
            // Ask the caster for its source table
            if (sourceList.getSize() == 0) {
                dialog._updateprogresstext("Leyendo Lista NTRIP...");
                String line = mostCurrent._rutinas.sendCommand(ba,
                        "#LIST " + mostCurrent._ini._direcc_ip + ":" + mostCurrent._ini._puerto_ip
                        + mostCurrent._s.lineEnd, 0);
                double listStart = mostCurrent._rutinas.getNowSeconds(ba);
                // Reading stops on ENDSOURCETABLE, on "-54" once at least one entry is held, when
                // readStatus gives 27, after 30 seconds, or on an ERROR line. Lines starting
                // "STR;" are kept, and lines mentioning SIGNAL are shown to the user.
                while (true) {
                    if (mostCurrent._s.indexOfOneBased(ba, line, "ENDSOURCETABLE") > 0) {
                        break;
                    }
                    if (mostCurrent._s.indexOfOneBased(ba, line, "-54") > 0 && sourceList.getSize() > 0 || countExtra == 27) {
                        break;
                    }
                    if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - listStart) > 30.0) {
                        break;
                    }
                    countExtra = mostCurrent._rutinas.readStatus(ba);
                    dialog._updateprogresstext("Leyendo Lista NTRIP...");
                    line = mostCurrent._rutinas.sendCommand(ba, "", 1);
                    if (mostCurrent._s.indexOfOneBased(ba, line, "STR;") == 1) {
                        sourcesStr = mostCurrent._s.splitToList(ba, line, ";");
                        sourceList.Add(line);
                        continue;
                    }
                    if (mostCurrent._s.indexOfOneBased(ba, line.toUpperCase(), "SIGNAL") > 0) {
                        dialog._showmessage(line);
                        continue;
                    }
                    if (mostCurrent._s.indexOfOneBased(ba, line.toUpperCase(), "ERROR") > 0) {
                        mostCurrent._rutinas.playSoundIfDue(ba);
                        Common.Msgbox(line, "Atenci\u00f3n...", ba);
                        break;
                    }
                }
            }
            mostCurrent._rutinas.flushInput(ba);
            // The choice text joins field 2 of each STR line with commas. Any comma inside the
            // field is first replaced by a space so each source stays one item, and the trailing
            // comma is cut: "Alpha,Beta," becomes "Alpha,Beta".
            if (sourceList.getSize() > 0) {
                String names = "";
                int last = sourceList.getSize() - 1;
                for (int index = 0; index <= last; index++) {
                    sourcesStr = mostCurrent._s.splitToList(ba, BA.ObjectToString(sourceList.Get(index)), ";");
                    names = names + mostCurrent._s.replaceText(ba, sourcesStr.Get(2), ",", " ") + ",";
                }
                ntripsources = mostCurrent._s.leftText(ba, names, names.length() - 1);
                // The list is saved to the external path even when it came from assets, so later
                // runs read it from there.
                mostCurrent.gpsGeoMax._lista_ntrip_grabar(ba, spfile, sourceList);
            }
            mostCurrent._rutinas.waitMillis2(ba, 2000L);
            // GGA output every 5 seconds is switched on after a 2-second pause.
            mostCurrent._rutinas.sendCommand(ba, "LOG GPGGALONG ONTIME 5" + mostCurrent._s.lineEnd, 1);
            // fuente_ntrip holds a 1-based row number. A value past the list size is reset to
            // 0, and 0 is raised to 1 below.
            if (mostCurrent._ini._fuente_ntrip > sourceList.getSize()) {
                mostCurrent._ini._fuente_ntrip = 0;
            }
            // No source table: let the user type the mount point and format
            if (sourceList.getSize() < 1) {
                mostCurrent._rutinas.playSoundIfDue(ba);
                Common.Msgbox("Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!",
                        "\u00a1Imposible leer lista!", ba);
                dialog._settitle("Mount de la Base");
                dialog._formatedit(mostCurrent._ini._mount_ip, "Mount:", 0);
                dialog.addChoice(mostCurrent._ini.correctionFormat, "Formato:", "CMRv2,RTCMv2,RTCMv3", false, 0);
                // Cancelling the manual entry returns at once, before #CONNECT is sent.
                if (dialog._dialog_layout() == 0) {
                    return "";
                }
                mostCurrent._ini._mount_ip = dialog._optionvalues[1];
                mostCurrent._ini._mount_ip = mostCurrent._ini._mount_ip;
                mostCurrent._ini.correctionFormat = dialog._controlcodes[2];
                break;
            }
            // The stored source is brought into the range 1 to the list size. A value above the
            // size has already been reset to 0 above, and 0 or below is raised to 1 inside the
            // loop. So a stored 7 with 3 sources shows source 1.
            int source = mostCurrent._ini._fuente_ntrip;
            if (source > sourceList.getSize()) {
                source = 1;
            }
            while (choice != 1) {
                if (source <= 0) {
                    source = 1;
                }
                // Source table fields by index, as in an NTRIP STR line: 1 mount point, 3 format,
                // 4 format details, 5 carrier (0 none, 1 L1, else L1 and L2), 6 navigation system,
                // 9 latitude, 10 longitude, 12 solution (0 single base, 1 network).
                sourcesStr = mostCurrent._s.splitToList(ba, BA.ObjectToString(sourceList.Get(source - 1)), ";");
                dialog._settitle("Elija Fuente:     "
                        + BA.NumberToString(source) + " de " + BA.NumberToString(sourceList.getSize()));
                dialog.addChoice(source, "Lista:", ntripsources, true, 0);
                dialog._addentry("Mount: ", BA.ObjectToString(sourcesStr.Get(1)), 112);
                dialog._addentry("Formato: ", BA.ObjectToString(sourcesStr.Get(3)), 150);
                dialog._addentry("", BA.ObjectToString(sourcesStr.Get(4)), 150);
                if (sourcesStr.Get(5).equals("0")) {
                    dialog._addentry("Se\u00f1ales:", "---------", 0);
                } else if (sourcesStr.Get(5).equals("1")) {
                    dialog._addentry("Se\u00f1ales:", " L1", 0);
                } else {
                    dialog._addentry("Se\u00f1ales:", " L1 & L2", 0);
                }
                dialog._addentry("Constelaci\u00f3n:", BA.ObjectToString(sourcesStr.Get(6)), 0);
                dialog._addentry("Lat:" + BA.ObjectToString(sourcesStr.Get(9)),
                        " Lon:" + BA.ObjectToString(sourcesStr.Get(10)), 0);
                if (sourcesStr.Get(12).equals("0")) {
                    dialog._addentry("Solution:", "Base Simple", 110);
                } else if (sourcesStr.Get(12).equals("1")) {
                    dialog._addentry("Solution:", "Base Virtual", 110);
                } else {
                    dialog._addentry("Solution:", BA.ObjectToString(sourcesStr.Get(12)), 110);
                }
                dialog._addentry("", "Actualizar Lista", 400);
                dialog.setItemTexts("Aceptar", 1, "", 0, "", 0);
                // Dialog results: −1 moves to the source picked in the list, 1 accepts, and 9 asks
                // for a fresh list. Any other result shows the dialog again with the same source.
                choice = dialog._dialog_layout();
                // -1: another source picked in the list, 1: accepted, 9: refresh the list
                if (choice == -1) {
                    source = dialog._controlcodes[1];
                    continue;
                }
                if (choice == 1) {
                    mostCurrent._ini._fuente_ntrip = source;
                    continue;
                }
                if (choice != 9) {
                    continue;
                }
                mostCurrent._s.deleteFile(ba, spfile);
                sourceList.Initialize();
                ntripsources = "";
                break;
            }
            // Only an accepted source continues. After a refresh, the outer loop runs again with
            // the emptied list.
            if (choice != 1) {
                continue;
            }
            // The mount point and the source's latitude and longitude are kept in settings.
            mostCurrent._ini._mount_ip = BA.ObjectToString(sourcesStr.Get(1));
            mostCurrent._ini._mount_ip = BA.ObjectToString(sourcesStr.Get(1));
            mostCurrent._ini._latitudebackup = BA.ObjectToNumber(sourcesStr.Get(9));
            mostCurrent._ini._longitudebackup = BA.ObjectToNumber(sourcesStr.Get(10));
            break;
        }

        dialog._updateprogresstext("Realizando Conexi\u00f3n.Espere...");
        // #CONNECT names host:port/mount and user:password. The wait allows 10 seconds for a reply
        // starting with "<OK", and it shows any ERROR reply without stopping.
        String reply = mostCurrent._rutinas.sendCommand(ba,
                "#CONNECT " + mostCurrent._ini._direcc_ip + ":" + mostCurrent._ini._puerto_ip + "/"
                + mostCurrent._ini._mount_ip + " " + mostCurrent._ini._usuario_ip + ":"
                + mostCurrent._ini._clave_ip + mostCurrent._s.lineEnd, 0);
        double connectStart = mostCurrent._rutinas.getNowSeconds(ba);
        while (true) {
            if (mostCurrent._s.indexOfOneBased(ba, reply, "<OK") == 1) {
                break;
            }
            if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - connectStart) > 10.0) {
                break;
            }
            dialog._updateprogresstext("Configurando NTRIP. Espere...");
            reply = mostCurrent._rutinas.sendCommand(ba, "", 1);
            if (mostCurrent._s.indexOfOneBased(ba, reply.toUpperCase(), "ERROR") > 0) {
                mostCurrent._rutinas.playSoundIfDue(ba);
                Common.Msgbox(reply, "Atenci\u00f3n...", ba);
            }
        }

        // The GSM source is selected again after connecting, with the same 10-second wait for
        // "OK".
        String activation = mostCurrent._rutinas.sendCommand(ba, "$SETSOURCE 1" + mostCurrent._s.lineEnd, 0);
        double activationStart = mostCurrent._rutinas.getNowSeconds(ba);
        while (true) {
            if (mostCurrent._s.indexOfOneBased(ba, activation, "OK") > 0) {
                break;
            }
            if (Common.Abs(activationStart - mostCurrent._rutinas.getNowSeconds(ba)) > 10.0) {
                break;
            }
            dialog._updateprogresstext("Activando Conexi\u00f3n...Espere.");
            activation = mostCurrent._rutinas.sendCommand(ba, "", 1);
            if (mostCurrent._s.indexOfOneBased(ba, activation.toUpperCase(), "ERROR") > 0) {
                mostCurrent._rutinas.playSoundIfDue(ba);
                Common.Msgbox(activation, "Atenci\u00f3n...", ba);
            }
        }
        dialog._updateprogresstext("");
        return "";
    }
	
	/**
	 * Returns true only after the caster request is sent and the receiver is switched to NMEA.
	 * Returns false with no internet, if _selecc_ntrip is declined, if the socket cannot open, if
	 * no source list can be read, or if the caster refuses the login, has too many users or
	 * reports no RTK data.
	 */
	public static boolean _conexion_ntrip_movil(BA ba, clsdialog _dialog) throws Exception {
		String _gga = "";
		int _salida = 0;
		List _lista_base = new List();
		// Any socket left over from an earlier session is stopped before starting.
		mostCurrent.transform._stop_socket(ba);
		boolean _resultado;
		if (!mostCurrent.routines.isNetworkConnected2(ba)) {
			Common.Msgbox("Es necesario disponer de Conexi\u00f3n a Internet!", "Atenci\u00f3n...", ba);
			_resultado = false;
		} else {
			if (mostCurrent.transform._selecc_ntrip(ba, _dialog)) {
				// GGA output once per second is switched on so a current position can go into the
				// caster request.
				mostCurrent.routines.sendCommand(ba, "LOG GPGGALONG ONTIME 1" + mostCurrent.helper.lineEnd, 1);
				_dialog._updateprogresstext("Esperando Posici\u00f3n...");
				double _tiempo = mostCurrent.routines.getNowSeconds(ba);
				// Wait up to 2 seconds for a GGA sentence from the receiver
				while (_gga.equals("")) {
					if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - _tiempo) > 2.0) {
						break;
					}
					_dialog._updateprogresstext("Esperando Posici\u00f3n...");
					String _recibido = mostCurrent.routines.sendCommand(ba, "", 1);
					if (mostCurrent.helper.indexOfOneBased(ba, _recibido, "GGA") > 0) {
						_gga = _recibido;
					}
				}
				// Without a GGA reply within 2 seconds, the text from _generar_gga is used when
				// startLat and startLon are both non-zero, and a fixed GGA sentence otherwise. The
				// request then carries the received, generated or fixed line.
				if (_gga.equals("")) {
					if (mostCurrent.settings.startLat != 0.0) {
						if (mostCurrent.settings.startLon != 0.0) {
							_gga = mostCurrent.transform._generar_gga(ba);
						} else {
							_gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
						}
					} else {
						_gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
					}
				}
				_dialog._updateprogresstext("Espere...");
				List _lista_equipo = new List();
				_lista_equipo.Initialize();
				String _lista_equipo_dlg = "";
				new List();
				// The list file name is built as in _conexion_ntrip_interna, from the 1-based
				// _i_networkntrip position in _lista_redes.
				List _lista_auxiliar = mostCurrent.helper.splitToList(ba, mostCurrent.transform._lista_redes, ",");
				String _nombre_lista_local = File.getDirRootExternal() + "/"
						+ BA.ObjectToString(_lista_auxiliar.Get(mostCurrent.transform._i_networkntrip - 1)) + ".ln2";
				String _nombre_lista_assets = File.getDirAssets() + "/"
						+ BA.ObjectToString(_lista_auxiliar.Get(mostCurrent.transform._i_networkntrip - 1)) + ".ln2";
				// Prefer the locally stored list, then the bundled one; drop empty files
				if (mostCurrent.helper.fileExists(ba, _nombre_lista_local)) {
					_lista_equipo = mostCurrent.gpsGeoMax._lista_ntrip_leer(ba, _nombre_lista_local);
					if (_lista_equipo.getSize() <= 0) {
						mostCurrent.helper.deleteFile(ba, _nombre_lista_local);
					}
				} else {
					if (mostCurrent.helper.fileExists(ba, _nombre_lista_assets)) {
						_lista_equipo = mostCurrent.gpsGeoMax._lista_ntrip_leer(ba, _nombre_lista_assets);
						if (_lista_equipo.getSize() <= 0) {
							mostCurrent.helper.deleteFile(ba, _nombre_lista_assets);
						}
					}
				}
				_dialog._updateprogresstext("Realizando Conexi\u00f3n GPRS...");
				mostCurrent.routines.waitMillis2(ba, 1000L);
				// When no stored list was found, a short socket session reads the caster's list.
				// The socket is closed again before the user chooses.
				if (mostCurrent.transform._start_socket(ba, 0)) {
					if (_lista_equipo.getSize() == 0) {
						_lista_equipo = mostCurrent.routines._ntrip_leer_lista_servidor(ba, _dialog);
					}
					_dialog._updateprogresstext("");
					mostCurrent.transform._stop_socket(ba);
					if (_lista_equipo.getSize() > 0) {
						_lista_equipo_dlg = mostCurrent.routines._ntrip_extraer_listado_dlg(ba, _lista_equipo);
					}
					// The stored source is brought into range as in _conexion_ntrip_interna: a
					// value above the size becomes 0 here and then 1 in the loop.
					if (mostCurrent.settings._fuente_ntrip > _lista_equipo.getSize()) {
						mostCurrent.settings._fuente_ntrip = 0;
					}
					if (_lista_equipo.getSize() >= 1) {
						int _fuente = mostCurrent.settings._fuente_ntrip;
						if (_fuente > _lista_equipo.getSize()) {
							_fuente = 1;
						}
						// Source selection dialog: -1 = spinner changed, 1 = accept, 9 = refresh list
						while (_salida != 1) {
							if (_fuente <= 0) {
								_fuente = 1;
							}
							_lista_base = mostCurrent.helper.splitToList(ba, BA.ObjectToString(_lista_equipo.Get(_fuente - 1)), ";");
							String _numero = BA.NumberToString(_fuente);
							_dialog._settitle("Elija Fuente:     " + _numero + " de "
									+ mostCurrent.helper.toText(ba, _lista_equipo.getSize()));
							_dialog.addChoice(_fuente, "Lista:", _lista_equipo_dlg, true, 0);
							_dialog._addentry("Mount: ", BA.ObjectToString(_lista_base.Get(1)), 112);
							_dialog._addentry("Formato: ", BA.ObjectToString(_lista_base.Get(3)), 150);
							_dialog._addentry("", BA.ObjectToString(_lista_base.Get(4)), 150);
							if (_lista_base.Get(5).equals("0")) {
								_dialog._addentry("Se\u00f1ales:", "---------", 0);
							} else if (_lista_base.Get(5).equals("1")) {
								_dialog._addentry("Se\u00f1ales:", " L1", 0);
							} else {
								_dialog._addentry("Se\u00f1ales:", " L1 & L2", 0);
							}
							_dialog._addentry("Constelaci\u00f3n:", BA.ObjectToString(_lista_base.Get(6)), 0);
							_dialog._addentry("Lat:" + BA.ObjectToString(_lista_base.Get(9)),
									" Lon:" + BA.ObjectToString(_lista_base.Get(10)), 0);
							int _b = (int) BA.ObjectToNumber(_lista_base.Get(12));
							if (_lista_base.Get(12).equals("0")) {
								_dialog._addentry("Solution:", "Base Simple", 110);
							} else if (_lista_base.Get(12).equals("1")) {
								_dialog._addentry("Solution:", "Base Virtual", 110);
							} else {
								_dialog._addentry("Solution:", BA.ObjectToString(_lista_base.Get(12)), 110);
							}
							_dialog._addentry("", "Actualizar Lista", 400);
							// Here the accept button sits in the second slot and the dialog is
							// shown with _showdialog. The result codes are handled as −1 for a
							// change, 1 to accept and 9 to refresh.
							_dialog.setItemTexts("", 0, "Aceptar", 1, "", 0);
							_salida = _dialog._showdialog();
							if (_salida == -1) {
								_fuente = _dialog._controlcodes[1];
								continue;
							}
							if (_salida == 1) {
								mostCurrent.settings._fuente_ntrip = _fuente;
								continue;
							}
							// A refresh deletes the local file and reads the list again over a new
							// socket. If nothing comes back, the method reports it and returns
							// false.
							if (_salida == 9) {
								mostCurrent.helper.deleteFile(ba, _nombre_lista_local);
								_lista_equipo.Initialize();
								_lista_equipo_dlg = "";
								if (mostCurrent.transform._start_socket(ba, 0)) {
									if (_lista_equipo.getSize() == 0) {
										_lista_equipo = mostCurrent.routines._ntrip_leer_lista_servidor(ba, _dialog);
									}
									_dialog._updateprogresstext("");
									mostCurrent.transform._stop_socket(ba);
									if (_lista_equipo.getSize() > 0) {
										_lista_equipo_dlg = mostCurrent.routines._ntrip_extraer_listado_dlg(ba, _lista_equipo);
									}
								}
								if (_lista_equipo.getSize() < 1) {
									mostCurrent.routines.playSoundIfDue(ba);
									Common.Msgbox("Imposible leer lista...", "", ba);
									return false;
								}
							}
						}
						// The accepted mount point is copied into mountAddress, and the source's
						// latitude and longitude go into settings.latitude and settings.longitude.
						mostCurrent.settings._mount_ip = BA.ObjectToString(_lista_base.Get(1));
						mostCurrent.settings.mountAddress = mostCurrent.settings._mount_ip;
						mostCurrent.settings.latitude = BA.ObjectToNumber(_lista_base.Get(9));
						mostCurrent.settings.longitude = BA.ObjectToNumber(_lista_base.Get(10));
						_tiempo = mostCurrent.routines.getNowSeconds(ba);
						// _start_socket is retried for up to 10 seconds. The request is sent
						// afterwards even if no attempt returned true.
						while (!mostCurrent.transform._start_socket(ba, 0)) {
							if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - _tiempo) > 10.0) {
								break;
							}
							_dialog._updateprogresstext(mostCurrent.settings._mount_ip + " Conectando...");
						}
						// user:password is Base64-encoded for HTTP Basic authentication. The
						// header is added only when both the user and the password are non-empty.
						String _creds = mostCurrent.transform.encodeBase64(ba,
								mostCurrent.settings._usuario_ip + ":" + mostCurrent.settings._clave_ip);
						// NTRIP request to the caster
						String _lista = "GET /" + mostCurrent.settings._mount_ip + " HTTP/1.0" + mostCurrent.helper.lineEnd;
						_lista = _lista + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent.helper.lineEnd;
						if (!mostCurrent.settings._usuario_ip.equals("")) {
							if (!mostCurrent.settings._clave_ip.equals("")) {
								_lista = _lista + "Authorization: Basic " + _creds + mostCurrent.helper.lineEnd;
							}
						}
						_lista = _lista + "Accept: */*" + mostCurrent.helper.lineEnd;
						_lista = _lista + "Connection: close" + mostCurrent.helper.lineEnd;
						// The empty line ends the HTTP headers, so the GGA sentence that follows
						// reaches the caster as the first line after them.
						_lista = _lista + mostCurrent.helper.lineEnd;
						_lista = _lista + _gga + mostCurrent.helper.lineEnd;
						mostCurrent.transform._inoutxt_socket(ba, _lista, 0, 1.0);
						// With brand code 5, the request text is also written to the log file.
						if (mostCurrent.settings._com_rover.mMarca == 5) {
							mostCurrent.routines._writelogfile(ba, _lista);
						}
						String _laex = "";
						_tiempo = mostCurrent.routines.getNowSeconds(ba);
						// Wait up to 5 seconds for the caster's answer
						while (mostCurrent.helper.indexOfOneBased(ba, _laex, "ERROR") <= 0) {
							// Besides the loop's own ERROR test, the wait stops early on
							// Unauthorized, on a message containing "many" and "connection", or on
							// one containing "currently", "no", "rtk" and "data".
							if (mostCurrent.helper.indexOfOneBased(ba, _laex, "Unauthorized") > 0) {
								break;
							}
							if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - _tiempo) > 5.0) {
								break;
							}
							_laex = mostCurrent.transform._inoutxt_socket(ba, "", 1, 1.0);
							_dialog._updateprogresstext("Esperando Respuesta... " + _laex);
							if (mostCurrent.helper.indexOfOneBased(ba, _laex, "Unauthorized") > 1) {
								break;
							}
							if (mostCurrent.helper.indexOfOneBased(ba, _laex, "ERROR") > 1) {
								break;
							}
							if (mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "many") > 1
									&& mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "connection") > 1) {
								break;
							}
							if (mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "currently") > 1
									&& mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "no") > 1
									&& mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "rtk") > 1
									&& mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "data") > 1) {
								break;
							}
						}
						// Each recognised answer closes the socket and returns false.
						if (mostCurrent.helper.indexOfOneBased(ba, _laex, "Unauthorized") > 0
								|| mostCurrent.helper.indexOfOneBased(ba, _laex, "ERROR") > 0) {
							_dialog._showmessage("\u00a1CONEXION no Autorizada!");
							mostCurrent.transform._stop_socket(ba);
							return false;
						} else if (mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "many") > 0
								&& mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "connection") > 0) {
							_dialog._showmessage("\u00a1Demasiados Usarios Conectados...!");
							mostCurrent.transform._stop_socket(ba);
							return false;
						} else if (mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "currently") > 1
								&& mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "no") > 1
								&& mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "rtk") > 1
								&& mostCurrent.helper.indexOfOneBased(ba, _laex.toLowerCase(), "data") > 1) {
							Common.Msgbox("\u00a1Esta Base no env\u00eda Datos RTK actualmente!", "Atenci\u00f3n...!", ba);
							mostCurrent.transform._stop_socket(ba);
							return false;
						}
						// An answer matching none of the failure texts counts as accepted. The
						// send time is stamped and _timer_enviar_cd_ntrip_on is set, which _navpos
						// checks before offering a reconnection.
						mostCurrent.transform.lastSendTimeC = mostCurrent.routines.getNowSeconds(ba);
						_dialog._updateprogresstext("");
						mostCurrent.transform._timer_enviar_cd_ntrip_on = true;
						_tiempo = mostCurrent.routines.getNowSeconds(ba);
						// _navpos is called repeatedly for 10 seconds so the receiver keeps being
						// read while the correction stream starts.
						while (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - _tiempo) <= 10.0) {
							_navpos(ba, _dialog);
							_dialog._updateprogresstext("Activando NMEA. Espere...");
						}
						// The receiver is told to take corrections from COM1, with a 2-second wait
						// for "<OK".
						String _recibido = mostCurrent.routines.sendCommand(ba, "RTKSOURCE COM1 ANY" + mostCurrent.helper.lineEnd, 1);
						_tiempo = mostCurrent.routines.getNowSeconds(ba);
						while (mostCurrent.helper.indexOfOneBased(ba, _recibido, "<OK") != 1) {
							if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - _tiempo) > 2.0) {
								break;
							}
							_dialog._updateprogresstext("Activando 'RTKSOURCE COM1 ANY'. Espere...");
							_recibido = mostCurrent.routines.sendCommand(ba, "", 1);
						}
						// Brand 5 and model 1 are stored. Brand 5 also makes the next connection
						// write its request to the log file.
						mostCurrent.settings._com_rover.mMarca = 5;
						mostCurrent.settings._com_rover.mMarca = 5;
						mostCurrent.settings._com_rover.mModelo = 1;
						Common.Msgbox("Marca Actual = NMEA\n\nA partir de ahora no puedes cambiar la configuraci\u00f3n del Enlace NTRIP pero no puedes cambiar la configuraci\u00f3n del Sensor!",
								"", ba);
						return true;
					}
					mostCurrent.routines.playSoundIfDue(ba);
					Common.Msgbox("Imposible leer lista...", "", ba);
					return false;
				}
				// Reached when the socket could not be opened to read the list.
				return false;
			}
			// Reached when _selecc_ntrip returns false.
			_resultado = false;
		}
		return _resultado;
	}
/**
 * Stops logging through _stopnmea, then calls rutinas._cierrap_.
 */
public static String  _stopnmeadialog(final BA ba, final clsdialog _clsdialog2) throws Exception{
_stopnmea(ba);
rutinas._cierrap_(ba);
return "";
}
public static String  _stopnmea(final BA ba) throws Exception{
String String1 = "";
double SetUp_Time;
rutinas.showMessage(ba, "Stop NMEA. Espere...");
// UNLOGALL is sent for the current port, and the loop below waits up to 2 seconds for a reply
// starting with "<OK". $STATUS,OFF then follows the same way.
rutinas.sendCommand(ba, "UNLOGALL "+_puerto_actual+s.lineEnd,1);
SetUp_Time = rutinas.getNowSeconds(ba);
// Poll the receiver until it answers "<OK" or 2 seconds have passed
while ((s.indexOfOneBased(ba, String1,"<OK")!=1) && (anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(ba)-SetUp_Time)<=2)) {
String1 = rutinas.sendCommand(ba, "",1);
 }
;
rutinas.sendCommand(ba, "$STATUS,OFF"+s.lineEnd,1);
SetUp_Time = rutinas.getNowSeconds(ba);
while ((s.indexOfOneBased(ba, String1,"<OK")!=1) && (anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(ba)-SetUp_Time)<=2)) {
String1 = rutinas.sendCommand(ba, "",1);
 }
;
rutinas.showMessage(ba, "");
// Clearing lastFixTime and setting −54 marks the link as stopped. _readposition shows "Sin
// Conexión" for −54, and the next _navpos call re-sends the GGA log command because more than 5
// seconds separate it from 0.
ini.lastFixTime = 0;
ini._posicion_concor = (int) (-54);
return "";
}
/**
 * Does nothing and returns an empty string. The menu's static-mode entry calls it.
 */
public static String  _nulo(final BA ba, final clsdialog _txtdialog) throws Exception{
return "";
}
public static String  _parsenmeasentence(final BA ba, final String _sentence) throws Exception{
// Each sentence starts the state at 1. Among the parsers, only _parsegga sets 0 for a usable fix
// or −50 for an unusable one, so after GST, GSV, STATUS, ZDA or any other line the state stays 1
// and no new fix is taken.
ini._posicion_concor = (int) (1);
// Dispatch the sentence to the parser for its type
if (s.indexOfOneBased(ba, _sentence,"GGA")>0) { 
_parsegga(ba, _sentence);
 }else {
// The tests run in this order, and the first match wins. A line containing "GGA" anywhere goes to
// _parsegga before any other test is tried.
if (s.indexOfOneBased(ba, _sentence,"GST")>0) { 
parseTrackPoint(ba, _sentence);
 }else {
if (s.indexOfOneBased(ba, _sentence,"GSV")>0) { 
parseSatellites(ba, _sentence);
 }else {
if (s.indexOfOneBased(ba, _sentence,"STATUS")>0) { 
_parsestring_nivel(ba, _sentence);
 }else {
if (s.indexOfOneBased(ba, _sentence,"REFSTATIONA")>0) { 
checkBaseCoordinates(ba, _sentence);
 }else {
if (s.indexOfOneBased(ba, _sentence,"Error")>0) { 
rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(_sentence,"Atenci\u00f3n...",ba);
 }else {
if (s.indexOfOneBased(ba, _sentence,"ZDA")>0) { 
_parsestring_gps(ba, _sentence);
 };
 };
 };
 };
 };
 };
 };
return "";
}
// Sensor identification and the options menu of the GPS receiver.
// Uses _activar_nmea, _connect_gps, _modo_estatico and _radio_interna, declared elsewhere in this class.



	public static String _identificar(final BA ba, final clsdialog _dialog) throws Exception {
		String _firmware = "";
		String _modelo = "";
		String _sn = "";
		anywheresoftware.b4a.objects.collections.List _lst = null;
		String _hardware = "";
		String _fecha = "";
		String _resp = "";
		double _timer = 0;
		_lst = new anywheresoftware.b4a.objects.collections.List();
		// Logging is stopped and input flushed first, so the version reply is not mixed in with
		// streaming sentences.
		mostCurrent.rutinasHelper.sendCommand(ba, "Unlogall " + _puerto_actual + mostCurrent.appHelpers.lineEnd, 1);
		mostCurrent.rutinasHelper.flushInput(ba);
		_timer = mostCurrent.rutinasHelper.getNowSeconds(ba);
		mostCurrent.rutinasHelper.sendCommand(ba, "LOG VERSIONA ONCE" + mostCurrent.appHelpers.lineEnd, 0);
		// Wait for the VERSIONA answer, giving up after more than 2 units of readValue
		do {
			if (!(mostCurrent.appHelpers.indexOfOneBased(ba, _resp, "VERSIONA") <= 0 && Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba) - _timer) <= 2))
				break;
			_resp = mostCurrent.rutinasHelper.sendCommand(ba, "", 1);
		} while (true);
		if (mostCurrent.appHelpers.indexOfOneBased(ba, _resp, "VERSIONA") <= 0) {
			Common.Msgbox("Ha sido imposible consultar la informaci\u00f3n", "", ba);
			return "";
		}
		// Only the part after the first ";" is used, split on commas. Indices 3 to 7 give the
		// model, serial, hardware, firmware and date, and indices 0 to 2 are not read.
		_resp = BA.ObjectToString(mostCurrent.appHelpers.splitToList(ba, _resp, ";").Get((int) (1)));
		_lst = mostCurrent.appHelpers.splitToList(ba, _resp, ",");
		_modelo = BA.ObjectToString(_lst.Get((int) (3)));
		_sn = BA.ObjectToString(_lst.Get((int) (4)));
		_hardware = BA.ObjectToString(_lst.Get((int) (5)));
		_firmware = BA.ObjectToString(_lst.Get((int) (6)));
		_fecha = BA.ObjectToString(_lst.Get((int) (7)));
		_dialog._settitle("Identificaci\u00f3n del Sensor");
		_dialog._addentry("N\u00ba Serie:  ", _sn, 0);
		_dialog._addentry("Modelo:    ", _modelo, 0);
		_dialog._addentry("HardWare:  ", _hardware, 0);
		_dialog._addentry("FirmWare:  ", _firmware, 0);
		_dialog._addentry("Fecha:     ", _fecha, 0);
		// The dialog result is not used, because the dialog only displays information.
		_dialog._dialog_layout();
		return "";
	}

	public static String _main_menu(final BA ba, final clsdialog _dialog) throws Exception {
		// The menu appears only after connectGps succeeds. Entries are numbered 1 to 4 in the
		// order added and match the results tested below, and 0 closes the menu.
		if (connectGps(ba, _dialog)) {
			while (true) {
				_dialog._settitle("Elija Opci\u00f3n");
				_dialog._addentry("", "Modo Est\u00e1tico", 400);
				_dialog._addentry("", "Identificar Sensor", 400);
				_dialog._addentry("", "Canal de RadioModem", 400);
				_dialog._addentry("", "Activar NMEA", 400);
				int i = _dialog._dialog_layout();
				if (i == 1) {
					//static
					_nulo(ba, _dialog);
					continue;
				}
				if (i == 2) {
					//inf
					_identificar(ba, _dialog);
					continue;
				}
				if (i == 3) {
					//rad
					_radio_interna(ba, _dialog);
					continue;
				}
				if (i == 4) {
					//nmea
					_activar_nmea(ba, _dialog);
					return "";
				}
				if (i == 0) {
					return "";
				}
			}
		}
		return "";
	}



	/**
	 * Lets the user change the satellite elevation mask. When the dialog is accepted, it sends the
	 * mask to the receiver as ECUTOFF and then as $SETROVER, each with a 5-second reply wait.
	 */
	public static String _sensor_options_dialog(BA ba, clsdialog clsdialog) throws Exception {
		clsdialog._settitle("Opciones del Sensor");
		clsdialog._formatnumberedit(mostCurrent.gpsSettings.minElevation, "Masc.Sat\u00e9l.:", 0, 0, 0);
		int n = (int) (clsdialog._dialog_layout());
		if (n != 0) {
			// A non-numeric entry keeps the previous mask, and that mask is still sent.
			if (Common.IsNumber(clsdialog._optionvalues[(int) (1)])) {
				mostCurrent.gpsSettings.minElevation = mostCurrent.appHelpers.toDouble(ba,
						clsdialog._optionvalues[(int) (1)]);
			}
		}
		if (n != 0) {
			String s = mostCurrent.rutinasHelper.sendCommand(ba, "ECUTOFF " + mostCurrent.appHelpers
					.formatNumber(ba, mostCurrent.gpsSettings.minElevation, 0, 10) + mostCurrent.appHelpers.lineEnd,
					0);
			double d = mostCurrent.rutinasHelper.getNowSeconds(ba);
			// wait for the receiver's reply, giving up after 5 units of the timestamp
			while (mostCurrent.appHelpers.indexOfOneBased(ba, s, "") != 1) {
				if (Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba) - d) > 5) {
					break;
				}
				clsdialog._updateprogresstext("Configurando Sensor. Espere...");
				s = mostCurrent.rutinasHelper.sendCommand(ba, "", 1);
			}
			s = mostCurrent.rutinasHelper.sendCommand(ba, "$SETROVER " + mostCurrent.appHelpers.formatNumber(ba,
					mostCurrent.gpsSettings.minElevation, 0, 10) + mostCurrent.appHelpers.lineEnd, 0);
			double d2 = mostCurrent.rutinasHelper.getNowSeconds(ba);
			while (mostCurrent.appHelpers.indexOfOneBased(ba, s, "") != 1) {
				if (Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba) - d2) > 5) {
					break;
				}
				clsdialog._updateprogresstext("Configurando Sensor. Espere...");
				s = mostCurrent.rutinasHelper.sendCommand(ba, "", 1);
			}
			clsdialog._showmessage("Elevación Mínima Impuesta");
			return "";
		}
		return "";
	}

	/**
	 * Resets the module's static state to its starting values. _navpos_tipo starts at 1 (antenna
	 * 2) and connected starts at true, while _puerto_actual and sensorCode are taken from BA.__b.
	 */
	public static String _process_globals() throws Exception {
		_puerto_actual = BA.__b(new byte[] {}, 551030);
		sensorCode = BA.__b(new byte[] {}, 373166);
		commandSuffix = "";
		autoPositioning = false;
		deltaEast = 0;
		deltaNorth = 0;
		deltaHeight = 0;
		distance = 0;
		altitude = 0;
		doubleValueF = 0;
		doubleValueG = 0;
		satelliteCount = 0;
		fixQuality = 0;
		configText = "";
		_navpos_tipo = 1;

		pollCount = 0;
		retryCount = 0;
		timeoutCount = 0;
		waitCount = 0;
		connected = Common.True;
		lastSpeed = 0;
		return "";
	}


  public static double _gpslatitude = 0.0D;
  public static double _gpslongitude = 0.0D;
  public static double _gpsheight = 0.0D;
  public static double _gpshdop = 0.0D;
  public static double _gpsundulation = 0.0D;
  public static double _gpslatstd = 0.0D;
  public static double _gpslonstd = 0.0D;
  public static int _gpsquality = 0;
  public static int _gpssatellites = 0;
  public static String _gpsutctime = "";

/**
 * Takes one base-side reading. It keeps GGA logging alive, parses one reply with antenna 1
 * heights, and on a new fix copies it into ini and converts it to the project's coordinates.
 */
public static String _readposition(BA ba,clsdialog _dialog) throws Exception{
_navpos_tipo = 0;
// Re-send the log command when more than 10 seconds have passed since the last one
if (Common.Abs(ini._lastlogcommandtime-rutinas.getNowSeconds(ba))>10.0) {
// On the first call _lastlogcommandtime is still 0, so the difference is the whole clock reading
// and the command goes out. The flush drops output queued before it, and without a re-send the
// call instead waits 1 second for the next line.
rutinas.sendCommand(ba,"LOG GPGGALONG ONTIME 1"+s.lineEnd,1);
ini._lastlogcommandtime = rutinas.getNowSeconds(ba);
rutinas.flushInput(ba);
}else {
rutinas.waitMillis2(ba,1000L);
};
// Exactly one reply is parsed per call. If it is not a usable GGA line the state is not 0, and
// nothing is copied.
_parsenmeasentence(ba,rutinas.sendCommand(ba,"",1));
if (ini._posicion_concor==0) {
// _deltaEast, _deltaNorth and _deltaHeight hold latitude, longitude and height minus the origin
// values in ini, so they equal the absolute position only while that origin is 0.
ini.latitude = _deltaEast;
ini.longitude = _deltaNorth;
ini.altitude = _deltaHeight;
ini.hdop = _estadoconexioncelular;
ini._undulation = _gpsundulation;
ini.satelliteCount = _totalsatelites;
ini.fixType = _estadogpsconexion;
ini._gpstime = _modobluetooth;
ini.maxHorizontalError = distance;
ini.maxVerticalError = altitude;
// The conversion depends on the datum name. "WGS84" passes degrees to _geo_a_xyz, and
// "Rejilla_NTv2" uses _ed50_geo_xyz. Any other name converts degrees to radians for
// _geowgs84_a_xyz, for example 37.5° × π / 180 ≈ 0.6545.
if (ini.datumName.equals("WGS84")) {
rgps._geo_a_xyz(ba,ini.latitude,ini.longitude,ini.altitude,1,true);
}else {
if (ini.datumName.equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(ba,ini.latitude,ini.longitude,ini.altitude,1);
}else {
// Degrees to radians
rgps._geowgs84_a_xyz(ba,ini.latitude*Math.PI/180.0,ini.longitude*Math.PI/180.0,ini.altitude,1,true);
};
};
};
// −54, set by _stopnmea, shows "Sin Conexión". Other negative states, such as −50 from _parsegga,
// show "Sin Posición", and 0 and 1 show nothing.
if (ini._posicion_concor==-54) {
_dialog._showmessage("Sin Conexi\u00f3n...");
}else {
if (ini._posicion_concor<0) {
_dialog._showmessage("Sin Posici\u00f3n...");
};
};
return "";
}
	public static double _latitude = 0;
	public static double _longitude = 0;
	public static double _height = 0;
	public static double _distance = 0;
	public static double _altitude = 0;
	public static double _hdop = 0;
	public static double _correctionage = 0;
	public static int _satellitecount = 0;
	public static int _fixquality = 0;
	public static String _statustext = "";

/**
  * Reads the receiver, stores the new position, updates the dialog status and
  * sends the periodic log commands to the receiver.
  *
  * @return always an empty string.
  */
public static String  _navpos(BA ba,topview.es.clsdialog _screendialog) throws Exception{
// Rover readings make _parsegga subtract the antenna 2 heights.
_navpos_tipo = 1;
// When no fix has arrived for more than 5 seconds, or lastFixTime was cleared to 0, the state
// becomes −1. GGA logging is then re-issued at an interval of 1/correctionRate seconds, which is
// 0.2 for a rate of 5. lastFixTime is reset so this repeats at most once per 5 seconds without
// fixes.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gpssettings.lastFixTime-mostCurrent._routines.getNowSeconds(ba))>5) { 
mostCurrent._gpssettings._posicion_concor = (int) (-1);
mostCurrent._routines.sendCommand(ba,"LOG GPGGALONG ONTIME "+mostCurrent._appfuncs.formatNumber(ba,1/(double)mostCurrent._gpssettings.correctionRate,(int) (1),(int) (5))+mostCurrent._appfuncs.lineEnd,(int) (1));
mostCurrent._routines.flushInput(ba);
mostCurrent._gpssettings.lastFixTime = mostCurrent._routines.getNowSeconds(ba);
 } else {
String _sentence = mostCurrent._routines.sendCommand(ba,"",(int) (1));
 // a sentence without its checksum may continue in the next read
if (mostCurrent._appfuncs.indexOfOneBased(ba,_sentence,"$")==1) { 
if (mostCurrent._appfuncs.indexOfOneBased(ba,_sentence,"*")<1) { 
String _sentence2 = mostCurrent._routines.sendCommand(ba,"",(int) (1));
if (mostCurrent._appfuncs.indexOfOneBased(ba,_sentence2,"$")<1) { 
if (mostCurrent._appfuncs.indexOfOneBased(ba,_sentence2,"*")>1) { 
_parsenmeasentence(ba,_sentence+_sentence2);
 }else {
_parsenmeasentence(ba,_sentence2);
 };
 }else {
_parsenmeasentence(ba,_sentence2);
 };
 }else {
_parsenmeasentence(ba,_sentence);
 };
 }else {
_parsenmeasentence(ba,_sentence);
 };
// The low-battery message needs a level above 0 and below 20, so a 0 or negative reading from
// _parsestring_nivel does not trigger it.
if (_batterywarned==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._gpssettings.batteryLevel>0) { 
if (mostCurrent._gpssettings.batteryLevel<20) { 
mostCurrent._routines.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Bateria del ROVER Baja: "+BA.NumberToString(mostCurrent._gpssettings.batteryLevel)+"%","Atenci\u00f3n...",ba);
_batterywarned = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
// A new fix is stored only in state 0, and only when latitude or longitude differs from the
// stored ones.
if (mostCurrent._gpssettings._posicion_concor==0 && (mostCurrent._gpssettings.latitude!=_deltaEast || mostCurrent._gpssettings.longitude!=_deltaNorth)) { 
mostCurrent._gpssettings.latitude = _deltaEast;
mostCurrent._gpssettings.longitude = _deltaNorth;
mostCurrent._gpssettings.altitude = _deltaHeight;
mostCurrent._gpssettings.maxHorizontalError = distance;
mostCurrent._gpssettings.maxVerticalError = altitude;
mostCurrent._gpssettings.fixType = _estadogpsconexion;
mostCurrent._gpssettings.satelliteCount = _totalsatelites;
mostCurrent._gpssettings._gpstime = _modobluetooth;
mostCurrent._gpssettings.hdop = _estadoconexioncelular;
mostCurrent._gpssettings._correctionAge = _correctionage;
// The position is converted using the same datum choice as _readposition.
if ((mostCurrent._gpssettings.datumName).equals("WGS84")) { 
mostCurrent._coordinatetransform._geo_a_xyz(ba,mostCurrent._gpssettings.latitude,mostCurrent._gpssettings.longitude,mostCurrent._gpssettings.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent._gpssettings.datumName).equals("Rejilla_NTv2")) { 
mostCurrent._coordinatetransform._ed50_geo_xyz(ba,mostCurrent._gpssettings.latitude,mostCurrent._gpssettings.longitude,mostCurrent._gpssettings.altitude,(int) (1));
 }else {
mostCurrent._coordinatetransform._geowgs84_a_xyz(ba,mostCurrent._gpssettings.latitude*anywheresoftware.b4a.keywords.Common.PI/180,mostCurrent._gpssettings.longitude*anywheresoftware.b4a.keywords.Common.PI/180,mostCurrent._gpssettings.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
// With a non-zero position, a new fix and geoid use switched on, the geoid model is reloaded when
// its triangle index is 2 or less or _deb_rgeoide is set.
if (mostCurrent._gpssettings.latitude!=0 && mostCurrent._gpssettings.longitude!=0) { 
if (mostCurrent._gpssettings._posicion_concor==0 && mostCurrent._gpssettings._geoide_act) { 
if (mostCurrent._geoidmodel.triangulation._triangleindex<=2 || mostCurrent._geoidmodel._deb_rgeoide==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._geoidmodel.loadGeoid(ba,mostCurrent._geoidmodel._geoide_nm,mostCurrent._geoidmodel._geoide_tipo,anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
// The reconnect prompt needs every one of these: a fix under 2 seconds old, link type 3, a
// network, the correction timer off, _mygprs_trabajando false, the GPRS socket closed, and
// _ntrip_reconectini set. Answering no clears _ntrip_reconectini, so the question is not asked
// again.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines.getNowSeconds(ba)-mostCurrent._gpssettings.lastFixTime)<2 && mostCurrent._gpssettings._enlace_rtk==3 && mostCurrent._routines.isNetworkConnected2(ba) && mostCurrent._coordinatetransform._timer_enviar_cd_ntrip_on==anywheresoftware.b4a.keywords.Common.False && mostCurrent._coordinatetransform._mygprs_trabajando==anywheresoftware.b4a.keywords.Common.False && mostCurrent._mainmodulo._gprs_socket.getConnected()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._coordinatetransform._ntrip_reconectini==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._routines.showDialogResult(ba,"\u00bfConectar con la \u00faltima?\n\n"+mostCurrent._gpssettings._direcc_ip+"\n"+mostCurrent._gpssettings._puerto_ip+"\n"+mostCurrent._gpssettings._mount_ip,"Ntrip","Si","","No",_screendialog)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._coordinatetransform._mygprs_trabajando = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._coordinatetransform._ntrip_reconectar(ba,_screendialog);
 }else {
mostCurrent._coordinatetransform._ntrip_reconectini = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }else if(mostCurrent._gpssettings._posicion_concor==0) { 
mostCurrent._gpssettings._posicion_concor = (int) (1);
 };
// Status is checked in order. No fix for more than 3 seconds, with lastFixTime set, clears the
// link state, satellites and fix type and shows "Sin Conexión". Next, state −50 or 3 satellites or
// fewer shows "Sin Posición". Then fix type 2 (GGA quality 5 in _parsegga) plays the float sound,
// 0 or 1 plays the navigation sound, and 3 or more only clears an earlier "Sin" text.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gpssettings.lastFixTime-mostCurrent._routines.getNowSeconds(ba))>3 && mostCurrent._gpssettings.lastFixTime!=0) { 
mostCurrent._gpssettings.radioLinkState = (int) (0);
mostCurrent._gpssettings.satelliteCount = (int) (0);
mostCurrent._gpssettings.fixType = (int) (0);
_screendialog._updateprogresstext("Sin Conexi\u00f3n...");
 }else if(mostCurrent._gpssettings._posicion_concor==-50 || mostCurrent._gpssettings.satelliteCount<=3) { 
mostCurrent._gpssettings.fixType = (int) (0);
_screendialog._updateprogresstext("Sin Posici\u00f3n...");
 }else if(mostCurrent._gpssettings.fixType==2) { 
if (mostCurrent._appfuncs.indexOfOneBased(ba,mostCurrent._gpssettings._giprint_txt,"Sin ")>0) { 
_screendialog._updateprogresstext("");
 };
mostCurrent._routines._sonido_flt(ba);
 }else if((mostCurrent._gpssettings.fixType==1) || (mostCurrent._gpssettings.fixType==0)) { 
if (mostCurrent._appfuncs.indexOfOneBased(ba,mostCurrent._gpssettings._giprint_txt,"Sin ")>0) { 
_screendialog._updateprogresstext("");
 };
mostCurrent._routines._sonido_nav(ba);
 }else if(mostCurrent._gpssettings.fixType>=3) { 
if (mostCurrent._appfuncs.indexOfOneBased(ba,mostCurrent._gpssettings._giprint_txt,"Sin ")>0) { 
_screendialog._updateprogresstext("");
 };
 };
 // periodic log commands, each with its own timer
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines.getNowSeconds(ba)-_lastgstlog)>2) { 
// Only one periodic command goes out per call because of the else-if chain. GST at the correction
// rate goes out once more than 2 seconds have passed since the last one, and GSV every 5 seconds
// once more than 7 have passed. Otherwise the STATUS report every 10 seconds is requested after
// more than 20.
_lastgstlog = (int) (mostCurrent._routines.getNowSeconds(ba));
mostCurrent._routines.sendCommand(ba,"LOG GPGST ONTIME "+mostCurrent._appfuncs.formatNumber(ba,1/(double)mostCurrent._gpssettings.correctionRate,(int) (1),(int) (5))+mostCurrent._appfuncs.lineEnd,0);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines.getNowSeconds(ba)-_lastgsvlog)>7) { 
_lastgsvlog = (int) (mostCurrent._routines.getNowSeconds(ba));
mostCurrent._routines.sendCommand(ba,"LOG GPGSV ONTIME 5"+mostCurrent._appfuncs.lineEnd,0);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines.getNowSeconds(ba)-_lastgsvlog)>15) { 
_lastgsvlog = (int) (mostCurrent._routines.getNowSeconds(ba));
mostCurrent._routines.sendCommand(ba,"LOG GPZDA ONTIME 10"+mostCurrent._appfuncs.lineEnd,0);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines.getNowSeconds(ba)-_laststatuslog)>20) { 
_laststatuslog = (int) (mostCurrent._routines.getNowSeconds(ba));
mostCurrent._routines.sendCommand(ba,"$STATUS,ON,10"+mostCurrent._appfuncs.lineEnd,0);
 };
 };
return "";
}
/**
 * Shows and changes the internal radio settings. Each round reads the radio status, reads the
 * channel table on the first round, lets the user choose protocol, channel, sensitivity and power,
 * and sends them with $SETRADIO. Rounds repeat until the dialog is left or a read fails.
 */
public static String  _radio_interna(BA ba,topview.es.clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _arrlistado = null;
anywheresoftware.b4a.objects.collections.List _arrcanales = null;
int _i = 0;
double _t0 = 0;
int _prot = 0;
int _frec = 0;
String _cmd = "";
String _resp = "";
String _cadena = "";
anywheresoftware.b4a.objects.collections.List _arr = null;
int _sens = 0;
int _pot = 0;
int _prot_n = 0;
int _frec_n = 0;
int _sens_n = 0;
int _pot_n = 0;
String _aprot_n = "";
String _afrec_n = "";
String _asens_n = "";
String _apot_n = "";
_arrlistado = new anywheresoftware.b4a.objects.collections.List();
_arrcanales = new anywheresoftware.b4a.objects.collections.List();
_arrcanales.Initialize();
_cmd = "";
_cadena = "";
while (_i!=99) {
// Status output every second is switched on and polled for up to 10 seconds until a line starts
// with "STATUS". It is then switched off, followed by a 1-second pause.
_cmd = "$STATUS,ON,1"+mostCurrent._s.lineEnd;
_resp = mostCurrent._rutinas.sendCommand(ba,_cmd,1);
_t0 = mostCurrent._rutinas.getNowSeconds(ba);
// Keep polling until the STATUS reply arrives or the timeout passes
while (!(mostCurrent._s.indexOfOneBased(ba,_resp,"STATUS")==1) && Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_t0)<=10.0) {
_dialog._updateprogresstext("Consultando Estado. Espere...");
_resp = mostCurrent._rutinas.sendCommand(ba,"",1);
 }
;
_cmd = "$STATUS,OFF"+mostCurrent._s.lineEnd;
mostCurrent._rutinas.sendCommand(ba,_cmd,1);
mostCurrent._rutinas.waitMillis2(ba,(long) (1000));
_dialog._updateprogresstext("");
if (mostCurrent._s.indexOfOneBased(ba,_resp,"STATUS")!=1) { 
Common.Msgbox("Ha sido imposible consultar estado de la Radio","Atención...",ba);
if (true) return "";
 }else {
_prot = 0;
_sens = 0;
_frec = 0;
_pot = 0;
// Fields read from the STATUS line: 6 is the channel, 9 the protocol, 16 the sensitivity and 17
// the power.
_arr = mostCurrent._s.splitToList(ba,_resp,",");
_frec = (int)(BA.ObjectToNumber(_arr.Get((int) (6))));
_prot = (int)(BA.ObjectToNumber(_arr.Get((int) (9))));
_sens = (int)(BA.ObjectToNumber(_arr.Get((int) (16))));
_pot = (int)(BA.ObjectToNumber(_arr.Get((int) (17))));
// The channel list is read from the radio only once
if (_arrcanales.getSize()==0) { 
// Each CHN line's field 2 is divided by 1000 for display, so 450125 becomes 450.125, and is
// appended after a comma. The raw line is kept in _arrcanales, which stops the table from being
// read again.
_cmd = "$LISTCHN"+mostCurrent._s.lineEnd;
_resp = mostCurrent._rutinas.sendCommand(ba,_cmd,1);
_t0 = mostCurrent._rutinas.getNowSeconds(ba);
while (!(mostCurrent._s.indexOfOneBased(ba,_resp,"ENDTABLE")==1) && Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_t0)<=10.0) {
_dialog._updateprogresstext("Leyendo Lista de Canales. Espere...");
_resp = mostCurrent._rutinas.sendCommand(ba,"",1);
if (mostCurrent._s.indexOfOneBased(ba,_resp,"CHN")==1) { 
_arr = mostCurrent._s.splitToList(ba,_resp,",");
_cadena = _cadena+","+mostCurrent._s.formatNumber(ba,(double) ((BA.ObjectToNumber(_arr.Get((int) (2))))/(double)1000),(int) (4),(int) (15));
_arrcanales.Add((Object)(_resp));
 };
 }
;
// Drop the leading comma
_cadena = mostCurrent._s.formatNumber(ba,_cadena,(int) (2),(int) (500));
// Without ENDTABLE within 10 seconds, the method reports the failure and returns.
if (mostCurrent._s.indexOfOneBased(ba,_resp,"ENDTABLE")!=1) { 
Common.Msgbox("Ha sido imposible consultar la Lista de Canales de la Radio","Atención...",ba);
if (true) return "";
 };
 };
_dialog._updateprogresstext("¡Modo RadioModem!");
// Protocol and sensitivity come from the radio 0-based, so they are shown +1 and read back −1.
// Channel and power pass through unchanged. For example, protocol 2 is shown as item 3 and sent
// back as 2.
_dialog.addChoice((int) (_prot+1),"Protocolo:","TrimTalk,EOT Timeout,Packet Switched,TRIMMARK 3,TT450S(HW),TrimMarkII/IIe,EOT Charac,SATEL",false,(int) (0));
_dialog.addChoice(_frec,"Frecuencias:",_cadena,false,(int) (0));
_dialog.addChoice((int) (_sens+1),"Sensibilidad:","Alta,Media,Baja",false,(int) (0));
_dialog.addChoice(_pot,"Potencia:","0.5w,1.0w,2.0w",false,(int) (0));
_dialog.setItemTexts("Salir",(int) (27),"Imponer",(int) (13),"",(int) (0));
_i = _dialog._dialog_layout();
// A dialog result of 1 or less returns without sending anything to the radio.
if (_i<=1) { 
if (true) return "";};
_prot_n = 0;
_frec_n = 0;
_sens_n = 0;
_pot_n = 0;
_prot_n = (int) (_dialog._controlcodes[(int) (1)]-1);
_frec_n = (int) (_dialog._controlcodes[(int) (2)]);
_sens_n = (int) (_dialog._controlcodes[(int) (3)]-1);
_pot_n = (int) (_dialog._controlcodes[(int) (4)]);
_aprot_n = BA.NumberToString(_prot_n);
_afrec_n = BA.NumberToString(_frec_n);
_asens_n = BA.NumberToString(_sens_n);
_apot_n = BA.NumberToString(_pot_n);
// The four choices go out as one command, such as "$SETRADIO 2 5 0 1", and the round then starts
// again with a fresh status read.
_cmd = "$SETRADIO "+_aprot_n+" "+_afrec_n+" "+_asens_n+" "+_apot_n+mostCurrent._s.lineEnd;
_resp = mostCurrent._rutinas.sendCommand(ba,_cmd,1);
_t0 = mostCurrent._rutinas.getNowSeconds(ba);
// Configuring the radio gets a longer timeout
while (!(mostCurrent._s.indexOfOneBased(ba,_resp,"<OK")==1) && Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_t0)<=20.0) {
_dialog._updateprogresstext("Configurando Radio. Espere...");
_resp = mostCurrent._rutinas.sendCommand(ba,"",1);
 }
;
 }
;
 }
;
return "";
}

    /**
     * Stops logging and, for link types 2 and 3, asks whether to rebuild the NTRIP link and runs
     * the matching setup on a yes. Other link types only stop logging.
     */
    public static String resetRtkAndAskConnection(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1._updateprogresstext("Reseteando RTK...");
        _stopnmea(ba);

        clsdialog1._updateprogresstext("Reseteando RTK...");

        // Diálogo según el enlace RTK configurado
        if (mostCurrent.settings._enlace_rtk == 2) {
            // NTRIP interna
            if (mostCurrent.routines.showDialogResult(ba, "¿Establecer Conexión NTRIP Interna?", "", "Si", "", "No", clsdialog1)== Common.DialogResponse.POSITIVE) {
                _conexion_ntrip_interna(ba,clsdialog1);
            }
        } else if (mostCurrent.settings._enlace_rtk == 3) {
            // NTRIP colector
            if (mostCurrent.routines.showDialogResult(ba, "¿Establecer Conexión NTRIP Colector?", "", "Si", "", "No", clsdialog1)== Common.DialogResponse.POSITIVE) {
                _conexion_ntrip_movil(ba,clsdialog1);
            }

        }
        return "";
    }


	/**
	 * These fields are outputs of _parsegga. _deltaEast is latitude minus originLatitude,
	 * _deltaNorth is longitude minus originLongitude, and _deltaHeight is the corrected height
	 * minus originAltitude.
	 */
	static public double _deltaEast = 0.0;
	static public double _deltaNorth = 0.0;
	static public double _deltaHeight = 0.0;
	/**
	 * _estadoconexioncelular holds the GGA HDOP, _totalsatelites the satellite count,
	 * _estadogpsconexion the internal fix code, and _modobluetooth the GGA time field as text.
	 */
	static public double _estadoconexioncelular = 0.0;
	static public int _totalsatelites = 0;
	static public int _estadogpsconexion = 0;
	static public String _modobluetooth = "";

	// Procesa una sentencia NMEA GGA y calcula la posición relativa al punto de referencia
	public static String _parsegga(BA ba, String _linea) throws Exception {
		List _ggaparts = new List();
		// A "*" at position 5 or later is the minimum taken as a complete sentence. lastFixTime is
		// stamped before the fields are checked, so even a short sentence counts as recent data
		// for _navpos.
		if (mostCurrent._s.indexOfOneBased(ba, _linea, "*") >= 5) {
			mostCurrent._ini.lastFixTime = mostCurrent._rutinas.getNowSeconds(ba);
			_ggaparts = mostCurrent._s.splitToList(ba, _linea, ",");
			// Fewer than 8 fields cannot hold the satellite count and HDOP, so the fix is marked
			// unusable.
			if (_ggaparts.getSize() < 8) {
				mostCurrent._ini._posicion_concor = -50;
			} else {
				try {
					_modobluetooth = BA.ObjectToString(_ggaparts.Get((int) (1)));
					double _latitud = mostCurrent._rgps.ddmmToDegrees(ba, BA.ObjectToNumber(_ggaparts.Get((int) (2))));
					mostCurrent._ini.latHemisphere = BA.ObjectToString(_ggaparts.Get((int) (3)));
					double _longitud = mostCurrent._rgps.ddmmToDegrees(ba, BA.ObjectToNumber(_ggaparts.Get((int) (4))));
					mostCurrent._ini.lonHemisphere = BA.ObjectToString(_ggaparts.Get((int) (5)));
					// GGA quality becomes the internal fix code: 0 or 1 → 0 with link state 0, 2 →
					// 4, 4 → 3, 5 → 2, and any other value → 3, all of these with link state 1. So
					// an RTK fixed reading (quality 4) becomes 3, and a float reading (5) becomes
					// 2.
					_estadogpsconexion = (int) (mostCurrent._s.toDouble(ba, BA.ObjectToString(_ggaparts.Get((int) (6)))));
					// Convierte la calidad de la GGA al código de estado interno
					if (_estadogpsconexion == 0 || _estadogpsconexion == 1) {
						mostCurrent._ini.radioLinkState = 0;
						_estadogpsconexion = 0;
					} else if (_estadogpsconexion == 2) {
						_estadogpsconexion = 4;
						mostCurrent._ini.radioLinkState = 1;
					} else if (_estadogpsconexion == 4) {
						_estadogpsconexion = 3;
						mostCurrent._ini.radioLinkState = 1;
					} else if (_estadogpsconexion == 5) {
						mostCurrent._ini.radioLinkState = 1;
						_estadogpsconexion = 2;
					} else {
						mostCurrent._ini.radioLinkState = 1;
						_estadogpsconexion = 3;
					}
					_totalsatelites = (int) (mostCurrent._s.toDouble(ba, BA.ObjectToString(_ggaparts.Get((int) (7)))));
					_estadoconexioncelular = mostCurrent._s.toDouble(ba, BA.ObjectToString(_ggaparts.Get((int) (8))));
					double _altitud = mostCurrent._s.toDouble(ba, BA.ObjectToString(_ggaparts.Get((int) (9))));
					// With more than 11 fields, field 11 (geoid separation) is added to field 9 to
					// get the ellipsoidal height, for example 100.000 + 50.000 = 150.000. If field
					// 11 is not a number, the sentence is dropped with state 1, the stored
					// position is left unchanged, and the alarm sounds at most once per 3 seconds.
					if (_ggaparts.getSize() > 11) {
						if (Common.IsNumber(BA.ObjectToString(_ggaparts.Get((int) (11)))) == false) {
							mostCurrent._ini._posicion_concor = 1;
							if (Common.Abs(_tiempoalarmaaltitud - mostCurrent._rutinas.getNowSeconds(ba)) > 3.0) {
								mostCurrent._rutinas._sonido_flt(ba);
								_tiempoalarmaaltitud = mostCurrent._rutinas.getNowSeconds(ba);
								mostCurrent._rutinas.showMessage(ba, "Error en Altitud....");
							}
							return "";
						}
						_altitud += mostCurrent._s.toDouble(ba, BA.ObjectToString(_ggaparts.Get((int) (11))));
						// A valid height clears the altitude error text if it is still shown.
						if (mostCurrent._ini._giprint_txt.equals("Error en Altitud....")) {
							mostCurrent._rutinas.showMessage(ba, "");
						}
					}
					double _alturacorregida;
					// Antenna 1 heights apply when _navpos_tipo is 0, and antenna 2 heights apply
					// otherwise.
					if (_navpos_tipo == 0) {
						// Mode 2 treats the entered height h as slant, with vertical = √(h² − r²).
						// For h 1.500 and r 0.900 this gives √(2.25 − 0.81) = 1.200, so corrected
						// = 150.000 − 1.200 − offset 0.050 = 148.750.
						if (mostCurrent._ini._modo_medida_antena1 == 2) {
							// Altura inclinada: se pasa a vertical con el radio de la antena
							if (mostCurrent._ini._altura_antena1 < mostCurrent._ini._semidiametro_antena1) {
								// A slant height below the radius would need the square root of a
								// negative number. It is raised to radius + 0.001 and written back
								// to the settings.
								mostCurrent._ini._altura_antena1 = mostCurrent._ini._semidiametro_antena1 + 0.001;
							}
							_alturacorregida = _altitud - Common.Sqrt(Common.Power(mostCurrent._ini._altura_antena1, 2.0)
									- Common.Power(mostCurrent._ini._semidiametro_antena1, 2.0)) - mostCurrent._ini._offset_antena1;
						} else {
							_alturacorregida = _altitud - mostCurrent._ini._altura_antena1 - mostCurrent._ini._offset_antena1;
						}
					} else {
						if (mostCurrent._ini._modo_medida_antena2 == 2) {
							if (mostCurrent._ini._altura_antena2 < mostCurrent._ini._semidiametro_antena2) {
								mostCurrent._ini._altura_antena2 = mostCurrent._ini._semidiametro_antena2 + 0.001;
							}
							_alturacorregida = _altitud - Common.Sqrt(Common.Power(mostCurrent._ini._altura_antena2, 2.0)
									- Common.Power(mostCurrent._ini._semidiametro_antena2, 2.0)) - mostCurrent._ini._offset_antena2;
						} else {
							_alturacorregida = _altitud - mostCurrent._ini._altura_antena2 - mostCurrent._ini._offset_antena2;
						}
					}
					if (mostCurrent._ini.latHemisphere.equals("S")) {
						_latitud *= -1.0;
					}
					if (mostCurrent._ini.lonHemisphere.equals("W")) {
						_longitud *= -1.0;
					}

					// While the GPRS link is active, the link state follows NTRIP traffic: 1 if
					// the last connection activity was under 5 seconds ago, and 0 otherwise.
					if (mostCurrent._rgps._mygprs_trabajando) {
						if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - mostCurrent._rgps.ultimoNtripConexion) < 5.0) {
							mostCurrent._ini.radioLinkState = 1;
						} else {
							mostCurrent._ini.radioLinkState = 0;
						}
					}

					// For GNGGA lines with more than 13 fields, field 13 is read as the correction
					// age. A value from 0 up to under 3 gives link state 1, and anything else
					// gives 0. A non-number also zeroes _radio_latencia. The tag must sit past
					// position 1 because it follows the "$".
					if (mostCurrent._s.indexOfOneBased(ba, _linea, "GNGGA") > 1 && _ggaparts.getSize() > 13) {
						if (Common.IsNumber(BA.ObjectToString(_ggaparts.Get((int) (13)))) == true) {
							mostCurrent._ini._radio_latencia = BA.ObjectToNumber(_ggaparts.Get((int) (13)));
							if (mostCurrent._ini._radio_latencia >= 0 && mostCurrent._ini._radio_latencia < 3) {
								mostCurrent._ini.radioLinkState = 1;
							} else {
								mostCurrent._ini.radioLinkState = 0;
							}
						} else {
							mostCurrent._ini._radio_latencia = 0;
							mostCurrent._ini.radioLinkState = 0;
						}
					}
					// Positions are stored relative to the origin. A latitude or longitude of
					// exactly 0 is treated as no fix.
					if (_latitud != 0 && _longitud != 0) {
						_deltaEast = _latitud - mostCurrent._ini.originLatitude;
						_deltaNorth = _longitud - mostCurrent._ini.originLongitude;
						_deltaHeight = _alturacorregida - mostCurrent._ini.originAltitude;
						mostCurrent._ini._posicion_concor = 0;
					} else {
						mostCurrent._ini._posicion_concor = -50;
					}
					// Fewer than 4 satellites turns even a good position into −50.
					if (_totalsatelites < 4) {
						mostCurrent._ini._posicion_concor = -50;
					}
				} catch (Exception e90) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e90);
					Common.Log(Common.LastException(ba).getMessage());
					// Any parse error, such as a non-numeric coordinate, is logged and marks the
					// fix unusable.
					mostCurrent._ini._posicion_concor = -50;
				}
			}
		}
		return "";
	}

	/**
	 * Reads a GST sentence and keeps two error figures: a horizontal one built from the latitude
	 * and longitude standard deviations, and a vertical one from the altitude field.
	 */
	public static String parseTrackPoint(BA ba, String sNMEA) throws Exception { 
		new List().Initialize();
		List listOfFields;
		String commentString;
		double valX, valY, valZ;

		if (s.indexOfOneBased(ba, sNMEA, "*")>=5) {
		try {
			// Turning "*" into a comma splits off the checksum, so field 8 parses as a plain
			// number instead of text like "0.025*6F".
			commentString = sNMEA.replace("*",",");
			listOfFields = s.splitToList(ba, commentString, ",");
			columnCount=(int) listOfFields.getSize();

			// Field 2 is parsed but its value is not kept
			s.toDouble(ba, BA.ObjectToString(listOfFields.Get(2)));
			// In a GST sentence, fields 6, 7 and 8 are the latitude, longitude and altitude
			// standard deviations. For example, 0.012 and 0.016 give √(0.000144 + 0.000256) =
			// 0.020 as the horizontal figure.
			valX = s.toDouble(ba, BA.ObjectToString(listOfFields.Get(6)));
			valY = s.toDouble(ba, BA.ObjectToString(listOfFields.Get(7)));
			valZ = s.toDouble(ba, BA.ObjectToString(listOfFields.Get(8)));

			// Horizontal magnitude from the two components; the third value is the altitude
			distance = Common.Sqrt(Common.Power(valX,2.0)+Common.Power(valY,2.0));
			altitude = valZ;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// A short or malformed sentence is logged and leaves distance and altitude unchanged,
			// because both are assigned only after all three reads succeed.
			Common.Log(Common.LastException(ba).getMessage());
		}
		}
		return "";
	}
	
	public static String parseSatellites(BA ba, String linea) throws Exception{
        String result = "";
        List parts = new List();
        
        int i;

        // Lines whose "*" comes before position 5 are ignored.
        if (mostCurrent.appHelpers.indexOfOneBased(ba, linea, "*") < 5) {
            return result;
        }

        try {
            // Cada línea GSV contiene hasta 4 satélites:
            // $xxGSV,totalMsgs,msgNum,totalSats,
            // sat1prn,sat1elev,sat1az,sat1snr,
            // sat2prn,sat2elev,sat2az,sat2snr,
            // sat3prn,sat3elev,sat3az,sat3snr,
            // sat4prn,sat4elev,sat4az,sat4snr*checksum
            
            // --- Reemplazar asterisco por coma para unificar el split ---
            String linea_sin_checksum = linea.replace("*", ",");
            
            // --- Dividir por comas ---
            parts = mostCurrent.appHelpers.splitToList(ba, linea_sin_checksum, ",");
            
            lastGsvTime = (int) mostCurrent.rutinasModule.getNowSeconds(ba);
            mostCurrent.appHelpers.toInt(ba, parts.Get(1)); // total mensajes
            double msgNum = mostCurrent.appHelpers.toInt(ba, parts.Get(2)); // número de mensaje
            
            // Limpiar satélites al inicio de la secuencia GPGSV
            if (msgNum == 1 && mostCurrent.appHelpers.indexOfOneBased(ba, linea, "GPGSV") > 0) {
                // Only the first GPGSV message clears the stored satellites. GLONASS, BeiDou and
                // other talkers that follow add to the same arrays, with _sentencecount as the
                // next free slot.
                mostCurrent.rutinasModule._limpiar_sat(ba);
            }

            // Procesar satélites en la línea actual (máximo 4 por línea)
            for (i = 3; i <= parts.getSize() - 4; i += 4) {
                // With the checksum split off, a line with four satellites has 21 fields, so i
                // takes 3, 7, 11 and 15 (up to 17). Fields i+1 to i+4 are the PRN, elevation,
                // azimuth and SNR. A PRN of 0 or below is skipped and uses no slot.
                int satelliteType = mostCurrent.appHelpers.toInt(ba, 
                BA.ObjectToString(parts.Get(i + 1)));
                
                // Solo procesar satélites válidos
                if (satelliteType > 0) {
                    // Agregar identificador de sistema al PRN
                    if (mostCurrent.appHelpers.indexOfOneBased(ba, linea, "GLGSV") > 0) {
                    	// The PRN gets a letter for its talker: GL→G, GB→B, GA→E, GS→S and GQ→Q,
                    	// so GLGSV PRN 72 is stored as "G72". GP and other talkers keep the bare
                    	// number.
                    	mostCurrent.gpsSettings._sentencekeys[mostCurrent.gpsSettings._sentencecount] = "G" + BA.ObjectToString(parts.Get(i + 1));
                    } else if (mostCurrent.appHelpers.indexOfOneBased(ba, linea, "GBGSV") > 0) {
                    	mostCurrent.gpsSettings._sentencekeys[mostCurrent.gpsSettings._sentencecount] = "B" + BA.ObjectToString(parts.Get(i + 1));
                    } else if (mostCurrent.appHelpers.indexOfOneBased(ba, linea, "GAGSV") > 0) {
                    	mostCurrent.gpsSettings._sentencekeys[mostCurrent.gpsSettings._sentencecount] = "E" + BA.ObjectToString(parts.Get(i + 1));
                    } else if (mostCurrent.appHelpers.indexOfOneBased(ba, linea, "GSGSV") > 0) {
                    	mostCurrent.gpsSettings._sentencekeys[mostCurrent.gpsSettings._sentencecount] = "S" + BA.ObjectToString(parts.Get(i + 1));
                    } else if (mostCurrent.appHelpers.indexOfOneBased(ba, linea, "GQGSV") > 0) {
                    	mostCurrent.gpsSettings._sentencekeys[mostCurrent.gpsSettings._sentencecount] = "Q" + BA.ObjectToString(parts.Get(i + 1));
                    }
                    else {
                       mostCurrent.gpsSettings._sentencekeys[mostCurrent.gpsSettings._sentencecount] = BA.ObjectToString(parts.Get(i + 1));
                    }
                    
                    
                    // A non-numeric elevation, azimuth or SNR leaves whatever value that slot held
                    // before.
                    if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 2)))) {
                    	mostCurrent.gpsSettings.elevations[mostCurrent.gpsSettings._sentencecount] = (int)mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(i + 2)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 3)))) {
                    	mostCurrent.gpsSettings.azimuths[mostCurrent.gpsSettings._sentencecount] = (int)mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(i + 3)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 4)))) {
                    	mostCurrent.gpsSettings.snrs[mostCurrent.gpsSettings._sentencecount] = (int)mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(i + 4)));
                    }
                    mostCurrent.gpsSettings._sentencecount++;
                }
            }
            
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        
        return result;
    }



    /**
     * Reads a ZDA sentence. Fields 2, 3 and 4 are the day, month and year, stored in dateText as
     * day, month and the last two digits of the year, and gpsValue is stamped with the clock.
     */
    public static String _parsestring_gps(BA ba, String tResp) throws Exception
    {
        List names = new List();

        int count = mostCurrent.appHelpers.indexOfOneBased(ba, tResp, "*");

        if (count >= 5) {
            try {
                names = mostCurrent.appHelpers.splitToList(ba, tResp, ",");
                String sLatitud = BA.ObjectToString(names.Get(2));
                String sLongitud = BA.ObjectToString(names.Get(3));
                String sNombre = BA.ObjectToString(names.Get(4));

                mostCurrent.gpsSettings.dateText = sLatitud + sLongitud + s.rightText(ba, sNombre, 2L);
                gpsValue = (int) (mostCurrent.rutinasHelper.getNowSeconds(ba));
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.Log(Common.LastException(ba).getMessage());
            }
        }

        return "";
    }

    /**
     * Reads a STATUS line whose field 2 is taken as a voltage and turns it into the battery
     * percentage used by _navpos's low-battery warning.
     */
    public static String _parsestring_nivel(BA ba, String tResp) throws Exception
    {
        List names = new List();

        int count = mostCurrent.appHelpers.indexOfOneBased(ba, tResp, "*");

        if (count >= 5) {
            names = mostCurrent.appHelpers.splitToList(ba, tResp, ",");
            // Maps a reading between 6.8 and 8.2 to a percentage.
            double iNivel = ((BA.ObjectToNumber(names.Get(2)) - 6.8) / (8.2 - 6.8)) * 100;
            // The percentage is not clamped, and the cast truncates toward zero. So 7.5 gives 50,
            // 8.2 gives 100, 6.6 gives −14.28 → −14, and 8.5 gives 121.43 → 121.
            mostCurrent.gpsSettings.batteryLevel = (int)(iNivel);
            levelValue = (int) (mostCurrent.rutinasHelper.getNowSeconds(ba));
        }

        return "";
    }
}
