package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();

public static double baseLatitude = 0;
public static double baseLongitude = 0;
public static double altitude = 0;
public static double baseSigmaNorth = 0;
public static double baseSigmaEast = 0;
public static double hdop = 0;
public static double geoidSeparation = 0;
public static int satelliteCount = 0;
public static int fixType = 0;
public static String lastSentence = "";
public static int _navpos_tipo = 0;

// Picks the rover routine for the configured receiver type
public static String _ptorover(BA ba,clsdialog myext) throws Exception {
if (mostCurrent.settings.gpsType==1) { 
_ptorover_novatel(ba,myext);
 }else if (mostCurrent.settings.gpsType==2) { 
return mostCurrent.gintec._ptorover_m3(ba,myext);
 };
return "";
}
public static String _ptorover_novatel(BA ba,clsdialog myext) throws Exception {
_navpos_tipo = (int) (1);
// Re-sends the log requests when nothing has arrived for more than 5 seconds
if (Common.Abs(mostCurrent.settings.lastFixTime-mostCurrent.rutinas.getNowSeconds(ba))>5.0) { 
myext.ShowMessage("Espere...!");
_resetsession(ba);
// The log period is the inverse of the update rate, so an update rate of 2 requests a position
// every 0.5 seconds.
String _ins_cmd = "LOG BESTPOSA ONTIME "+mostCurrent.appHelpers.FormatFixed(ba,1.0/mostCurrent.settings.updateRate,(int) (1),(int) (5))+mostCurrent.appHelpers.lineEnd;
_ins_cmd = _ins_cmd+"LOG GPGSV ONTIME 5"+mostCurrent.appHelpers.lineEnd;
_ins_cmd = _ins_cmd+"LOG PORTSTATSA ONTIME 4"+mostCurrent.appHelpers.lineEnd;
_ins_cmd = _ins_cmd+"LOG GPGGARTK ONTIME 3"+mostCurrent.appHelpers.lineEnd;
_ins_cmd = _ins_cmd+"LOG GPZDA ONTIME 30"+mostCurrent.appHelpers.lineEnd;
mostCurrent.rutinas.sendCommand(ba,_ins_cmd,(int) (1));
// Restarting the timer here stops the requests from being sent again on every call until another 5
// seconds pass without data.
mostCurrent.settings.lastFixTime = mostCurrent.rutinas.getNowSeconds(ba);
myext.ShowMessage("");
mostCurrent.rutinas.flushInput(ba);
 };
// Sending an empty command returns whatever has arrived, and that text is parsed into the static
// fields above.
_parsegpsline(ba,mostCurrent.rutinas.sendCommand(ba,"",(int) (1)));
// The fix is copied only when both latitude and longitude differ from the stored ones. A status of
// 0 with an unchanged position becomes 1 instead.
if (mostCurrent.settings.solutionStatus==0 && mostCurrent.settings.storedLatitude!=baseLatitude && mostCurrent.settings.storedLongitude!=baseLongitude) { 
mostCurrent.settings.storedLatitude = baseLatitude;
mostCurrent.settings.storedLongitude = baseLongitude;
mostCurrent.settings.storedAltitude = altitude;
mostCurrent.settings.storedSigmaNorth = baseSigmaNorth;
mostCurrent.settings.storedSigmaEast = baseSigmaEast;
mostCurrent.settings.storedFixType = fixType;
mostCurrent.settings.storedSatelliteCount = satelliteCount;
mostCurrent.settings.storedLastSentence = lastSentence;
mostCurrent.settings.storedHdop = hdop;
mostCurrent.settings.storedGeoidSeparation = geoidSeparation;
if ((mostCurrent.settings.datum).equals("WGS84")) { 
mostCurrent.coordinateTransform._geo_a_xyz(ba,mostCurrent.settings.storedLatitude,mostCurrent.settings.storedLongitude,mostCurrent.settings.storedAltitude,(int) (1),true);
 }else if((mostCurrent.settings.datum).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform.geoToXyzNtv2(ba,mostCurrent.settings.storedLatitude,mostCurrent.settings.storedLongitude,mostCurrent.settings.storedAltitude,(int) (1));
 }else {
// Other datums take the coordinates in radians
mostCurrent.coordinateTransform.geoRadiansToXyz(ba,mostCurrent.settings.storedLatitude*3.141592653589793/180.0,mostCurrent.settings.storedLongitude*3.141592653589793/180.0,mostCurrent.settings.storedAltitude,(int) (1),true);
 };
if (mostCurrent.settings.storedLatitude!=0.0 && mostCurrent.settings.storedLongitude!=0.0 && mostCurrent.settings.solutionStatus==0 && mostCurrent.settings._geoide_act) { 
if (!(mostCurrent.geoide.geoideTable.Count>2 && !mostCurrent.geoide.loaded)) { 
mostCurrent.geoide.LoadGeoide(ba,mostCurrent.geoide._geoide_nm,mostCurrent.geoide._geoide_tipo,false);
 };
 };
 }else if (mostCurrent.settings.solutionStatus==0) { 
mostCurrent.settings.solutionStatus = (int) (1);
 };
// A zero time means no fix was ever recorded, so that case is not reported as a lost connection.
if (Common.Abs(mostCurrent.settings.lastFixTime-mostCurrent.rutinas.getNowSeconds(ba))>3.0 && mostCurrent.settings.lastFixTime!=0.0) { 
mostCurrent.settings.fixStatus = (int) (0);
mostCurrent.settings.storedSatelliteCount = (int) (0);
mostCurrent.settings.storedFixType = (int) (0);
myext.ShowMessage("Sin Conexión...");
return "";
 };
// At least 4 satellites are needed. Fix type 2 plays one sound, types 0 and 1 play another, and
// any other type returns silently.
if (mostCurrent.settings.solutionStatus!=-50 && mostCurrent.settings.storedSatelliteCount>3) { 
if (mostCurrent.settings.storedFixType==2) { 
if (mostCurrent.appHelpers.indexOfText(ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
myext.ShowMessage("");
 };
mostCurrent.rutinas._sonido_flt(ba);
return "";
 };
if (mostCurrent.settings.storedFixType!=1 && mostCurrent.settings.storedFixType!=0) { 
if (mostCurrent.settings.storedFixType>=3 && mostCurrent.appHelpers.indexOfText(ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
myext.ShowMessage("");
 };
return "";
 };
if (mostCurrent.appHelpers.indexOfText(ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
myext.ShowMessage("");
 };
mostCurrent.rutinas._sonido_nav(ba);
return "";
 };
// Too few satellites or a status of -50 ends here and clears the stored fix.
mostCurrent.settings.fixStatus = (int) (0);
mostCurrent.settings.storedFixType = (int) (0);
myext.ShowMessage("Sin Posición...");
return "";
}
}
