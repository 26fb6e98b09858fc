package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon extends Object{
private static gpstopcon mostCurrent = new gpstopcon();
public static int _navpos_tipo = 0;

public static double offsetX = 0;
public static double offsetY = 0;
public static double deltaZ = 0;
public static double lastDistance = 0;
public static double lastBearing = 0;
public static double bearing = 0;
public static double heading = 0;
public static int fixCount = 0;
public static int gpsMode = 0;
public static String gpsMessage = "";

/**
 * Returns an empty string on every path; the result is reported only through settings and the
 * dialog status.
 */
public static String _checkgpsposition(BA ba,clsdialog dialog) throws Exception{
_navpos_tipo = 0;
// Resend the request when the saved time is more than 3 seconds off
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.settings.savedTime-mostCurrent.rutinas.getNowSeconds(ba))>3) {
_resetsettings(ba);
mostCurrent.rutinas.sendCommand(ba,"%%em,,/msg/jps/NP:{0.2,0,0,0x0}"+mostCurrent.appHelpers.sentenceSuffix,(int) (1));
mostCurrent.settings.savedTime = mostCurrent.rutinas.getNowSeconds(ba);
 };
_parsesentence(ba,mostCurrent.rutinas.sendCommand(ba,"",(int) (1)));
// Only fixType 0 copies the reading into settings; any other value keeps the previously stored
// fields.
if (mostCurrent.settings.fixType==0) { 
 // Store the last reading and convert its coordinates according to the datum
mostCurrent.settings.latitude = offsetX;
mostCurrent.settings.longitude = offsetY;
mostCurrent.settings.zoneNumber = deltaZ;
mostCurrent.settings.storedLastDistance = lastDistance;
mostCurrent.settings.storedLastBearing = lastBearing;
mostCurrent.settings.fixQuality = gpsMode;
mostCurrent.settings.satelliteCount = fixCount;
mostCurrent.settings.storedGpsMessage = gpsMessage;
mostCurrent.settings.storedBearing = bearing;
mostCurrent.settings.storedHeading = heading;
if ((mostCurrent.settings.datum).equals("WGS84")) {
mostCurrent.coordTransform._geo_a_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.zoneNumber,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent.settings.datum).equals("Rejilla_NTv2")) { 
mostCurrent.coordTransform.convertNtv2(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.zoneNumber,(int) (1));
 }else {
// Other datums take radians: degrees times PI/180, so 40° becomes about 0.698.
mostCurrent.coordTransform.convertLatLon(ba,mostCurrent.settings.latitude*anywheresoftware.b4a.keywords.Common.PI/180,mostCurrent.settings.longitude*anywheresoftware.b4a.keywords.Common.PI/180,mostCurrent.settings.zoneNumber,BA.numberCast(int.class, 1),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Lost connection is tested first, so it outranks the satellite check and also zeroes
// satelliteCount.
if (mostCurrent.settings.fixType==-54 || anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.settings.savedTime-mostCurrent.rutinas.getNowSeconds(ba))>3) {
mostCurrent.settings.resultCode = (int) (0);
mostCurrent.settings.satelliteCount = (int) (0);
mostCurrent.settings.fixQuality = (int) (0);
dialog.showStatus("Sin Conexión...");
 }else if(mostCurrent.settings.fixType==-50 || mostCurrent.settings.satelliteCount<=3) { 
mostCurrent.settings.resultCode = (int) (0);
mostCurrent.settings.fixQuality = (int) (0);
dialog.showStatus("Sin Posición...");
 }else if(mostCurrent.settings.fixQuality==1 || mostCurrent.settings.fixQuality==0) {
 // Clear a previous "Sin ..." status message
if (mostCurrent.appHelpers.indexOfText(ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
dialog.showStatus("");
 };
 };
return "";
}
}
