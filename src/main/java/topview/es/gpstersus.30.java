package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();

    public static double baseLatitude = 0;
    public static double baseLongitude = 0;
    public static double baseAltitude = 0;
    public static double baseHorizontalError = 0;
    public static double baseVerticalError = 0;
    public static double baseGeoidHeight = 0;
    public static double baseSatelliteCount = 0;
    public static int baseFixQuality = 0;
    public static int baseFixType = 0;
    public static String baseDatumName = "";
    public static int _navpos_tipo = 0;
public static String _ptobase_2(BA ba, clsdialog dialog) throws Exception{
_navpos_tipo = (int) (0);
// The receiver changed height: restart its NMEA output
if (Common.Abs(mostCurrent.settings.currentHeight-mostCurrent.routines.readValue(ba))>3.0) { 
stopOutput(ba);
mostCurrent.routines.sendCommand(ba,"nmeaout on 115200 gst:1 gga:1 gsv:10 zda:10"+mostCurrent.stringUtils.commandSuffix,1);
mostCurrent.settings.statusCode = (int) (0);
// Reads the height again after the restart, so the next call compares against this value.
mostCurrent.settings.currentHeight = mostCurrent.routines.readValue(ba);
mostCurrent.routines.resetConnection(ba);
 };
parseSentence(ba,mostCurrent.routines.sendCommand(ba,"",1));
// Settings take the base values only when statusCode is 0; otherwise they keep the previous
// position.
if (mostCurrent.settings.statusCode == 0) { 
mostCurrent.settings.latitude = baseLatitude;
mostCurrent.settings.longitude = baseLongitude;
mostCurrent.settings.altitude = baseAltitude;
mostCurrent.settings.horizontalError = baseHorizontalError;
mostCurrent.settings.verticalError = baseVerticalError;
mostCurrent.settings.fixType = baseFixType;
mostCurrent.settings.fixQuality = baseFixQuality;
mostCurrent.settings.datumName = baseDatumName;
mostCurrent.settings.geoidHeight = baseGeoidHeight;
mostCurrent.settings.satelliteCount = baseSatelliteCount;
// Exact string match: any other name, including an empty one, takes the final branch.
if (mostCurrent.settings.coordinateSystem.equals("WGS84")) { 
mostCurrent.gpsConverter._geo_a_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.altitude,1,true);
 }else if(mostCurrent.settings.coordinateSystem.equals("Rejilla_NTv2")) { 
mostCurrent.gpsConverter.convertLatLon(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.altitude,(int) (1));
 }else {
 // degrees to radians
mostCurrent.gpsConverter.convertLatLonWithFlag(ba,mostCurrent.settings.latitude*3.141592653589793/180.0,mostCurrent.settings.longitude*3.141592653589793/180.0,mostCurrent.settings.altitude,(int) (1),true);
 };
 };
// Only -54 reports a lost connection; other negative codes report no position, and positive codes
// show nothing.
if (mostCurrent.settings.statusCode == -54) { 
dialog.showMessage("Sin Conexión...");
 }else if(mostCurrent.settings.statusCode < 0) { 
dialog.showMessage("Sin Posición...");
 };
return "";
}
}
