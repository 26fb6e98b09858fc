/*
 * Reads one GPS sentence, publishes its values into the shared GPS state, converts the position by
 * datum and updates a dialog message. All state is static, and every outcome returns an empty
 * string.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();

/**
 * These static fields are read into the shared GPS state on each update; endLatitude is what fills
 * _altitude.
 */
public static double startLatitude = 0.0;
public static double startLongitude = 0.0;
public static double endLatitude = 0.0;
public static double lastLatitude = 0.0;
public static double lastLongitude = 0.0;
public static double minLatitude = 0.0;
public static double maxLatitude = 0.0;
public static int pointCount = 0;
public static int currentIndex = 0;
public static String statusText = "";
public static int _navpos_tipo = 0;
/**
 * Returns only after one of four outcomes: no connection, no position, message cleared, or message
 * left as is.
 */
public static String updatePosition (BA _ba, topview.es.clsdialog _dialog) throws Exception{
 _navpos_tipo = 0;
 // drop stale receiver input when the last update is too old
 if (Common.Abs(mostCurrent._gps._lastupdatetime-mostCurrent._routines._getnowseconds(_ba))>10.0) { 
 mostCurrent._routines._flushinput(_ba);
 // Stamping the current time after the flush keeps the 10 s test from firing again on the next
 // call.
 mostCurrent._gps._lastupdatetime = mostCurrent._routines._getnowseconds(_ba);
 }
 _parsesentence(_ba,mostCurrent._routines._sendcommand(_ba,"",1));
 if (mostCurrent._gps._gpsstate==0) { 
 // copy the parsed values into the shared GPS state
 mostCurrent._gps._latitude = startLatitude;
 mostCurrent._gps._longitude = startLongitude;
 mostCurrent._gps._altitude = endLatitude;
 mostCurrent._gps._storedlastlatitude = lastLatitude;
 mostCurrent._gps._storedlastlongitude = lastLongitude;
 mostCurrent._gps._fixmode = currentIndex;
 mostCurrent._gps._satellitecount = pointCount;
 mostCurrent._gps._storedstatustext = statusText;
 mostCurrent._gps._storedminlatitude = minLatitude;
 mostCurrent._gps._storedmaxlatitude = maxLatitude;
 // Conversion depends on the datum: WGS84 and Rejilla_NTv2 take degrees, and any other datum takes
 // radians.
 if (mostCurrent._gps._datum.equals("WGS84")) { 
 mostCurrent._converter._geo_a_xyz(_ba,mostCurrent._gps._latitude,mostCurrent._gps._longitude,mostCurrent._gps._altitude,1,Common.True);
 }else if(mostCurrent._gps._datum.equals("Rejilla_NTv2")) { 
 mostCurrent._converter._transformgridntv2(_ba,mostCurrent._gps._latitude,mostCurrent._gps._longitude,mostCurrent._gps._altitude,1);
 }else {
 // coordinates are passed in radians here
 mostCurrent._converter._transformgeodetic(_ba,mostCurrent._gps._latitude*Common.cPI/180.0,mostCurrent._gps._longitude*Common.cPI/180.0,mostCurrent._gps._altitude,1,Common.True);
 }
 }
 // A state of -54 skips everything and goes to the no-connection reset below.
 if (mostCurrent._gps._gpsstate!=-54) {
 // If the last update is more than 5 s old, the code shows "Sin Posición...". For example, an
 // update 12 s ago gives 12 > 5.
 if (!(Common.Abs(mostCurrent._gps._lastupdatetime-mostCurrent._routines._getnowseconds(_ba))>5.0)) {
 if (mostCurrent._gps._gpsstate!=-50) {
 // At least four satellites are needed for a usable fix.
 if (mostCurrent._gps._satellitecount>3) {
 if (mostCurrent._gps._fixmode==2) {
 if (mostCurrent._helpers._indexoftext(_ba,mostCurrent._gps._giprint_txt,"Sin ")>0) {
 _dialog._showmessage("");
 }
 return "";
 }
 // Fix modes 0 and 1 fall through to the check below. Modes 3 and above clear the message. A
 // negative mode returns and leaves the message unchanged.
 if (mostCurrent._gps._fixmode!=1) {
 if (mostCurrent._gps._fixmode!=0) {
 if (mostCurrent._gps._fixmode>=3) {
 if (mostCurrent._helpers._indexoftext(_ba,mostCurrent._gps._giprint_txt,"Sin ")>0) {
 _dialog._showmessage("");
 return "";
 }
 }
 return "";
 }
 }
 if (mostCurrent._helpers._indexoftext(_ba,mostCurrent._gps._giprint_txt,"Sin ")>0) {
 _dialog._showmessage("");
 }
 return "";
 }
 }
 // This branch is reached by the -50 state or by too few satellites.
 mostCurrent._gps._fixmode = 0;
 _dialog._showmessage("Sin Posici\u00f3n...");
 return "";
 }
 }
 // no connection: reset the fix state
 mostCurrent._gps._fixstatus = 0;
 mostCurrent._gps._satellitecount = 0;
 mostCurrent._gps._fixmode = 0;
 _dialog._showmessage("Sin Conexi\u00f3n...");
 return "";
}
}
