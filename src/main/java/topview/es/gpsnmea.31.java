/*
 * Parses one comma-separated position sentence, with its asterisks treated as extra separators,
 * into static fields: fix type, fix quality, baseline length, two bearings, speed, and position
 * and altitude offsets from a stored start point. Field text is split and converted by shared
 * helpers, and coordinates go through _gpsconverter. Time, status, error code, hemispheres and
 * altitude correction values are read and written on the shared _gpssettings object. _navpos_tipo
 * picks which of two altitude correction sets applies.
 */
package topview.es;
import anywheresoftware.b4a.BA;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();
public static double accumulatedDistance = 0;
public static double bearing = 0;
public static double yOffset = 0;
public static double altitude = 0;
public static double baseLength = 0;
public static double bearing2 = 0;
public static double gpsSpeed = 0;
public static int fixQuality = 0;
public static int fixType = 0;
public static String lastSentence = "";
public static int _navpos_tipo = 0;
public static String  _parsesentence4(BA ba,String _sentence) throws Exception{
double _ts = 0;
int _dog = 0;
int _nsats = 0;
anywheresoftware.b4a.objects.collections.List _l = null;
double _lat = 0;
double _lon = 0;
double _alt = 0;
double _alt2 = 0;
double _t2 = 0;
double _b2 = 0;
// A sentence with fewer than five asterisks is ignored outright, before even nowSeconds is
// refreshed.
if (mostCurrent.appHelpers._countof(ba,_sentence,"*")<5) { 
return "";};
_ts = 0;
mostCurrent._gpssettings.nowSeconds = mostCurrent._rutinas._getnowseconds(ba);
_sentence = _sentence.replace("*",",");
_l = new anywheresoftware.b4a.objects.collections.List();
_l = mostCurrent.appHelpers._split(ba,_sentence,",");
// Fewer than 25 fields sets errorCode to -50 and skips all field parsing.
if (_l.getSize()<25) { 
mostCurrent._gpssettings.errorCode = -50;
 }else {
try { 
lastSentence = BA.ObjectToString(_l.Get((int) (2)));
mostCurrent._gpssettings.statusCode = BA.ObjectToString(_l.Get((int) (3)));
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (4))));
_dog = 0;
_dog = mostCurrent.appHelpers._parseint(ba,_l.Get((int) (5)));
if (BA.NumberToString(_dog).equals(BA.NumberToString(0))) { 
_ts = 2;};
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (6))));
_nsats = 0;
_nsats = mostCurrent.appHelpers._parseint(ba,_l.Get((int) (7)));
// Map the value in field 7 to a fix type
if (_nsats==254) { 
// The fixType set here can still be replaced, since a value of exactly 1 in field 9 forces it to
// 2.
fixType = (int) (3);}
else if(_nsats==253) { 
fixType = (int) (2);}
else if(_nsats==255) { 
fixType = (int) (1);}
else if(_nsats==2) { 
fixType = (int) (3);}
else if(_nsats==1) { 
fixType = (int) (3);}
else {
fixType = (int) (0);};
_nsats = mostCurrent.appHelpers._parseint(ba,_l.Get((int) (8)));
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (9))));
if (_ts==1) { 
fixType = (int) (2);};
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (10))));
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (11))));
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (12))));
// The coordinates from fields 12 and 13 keep their sign after conversion, and that sign sets the
// hemisphere letters further down.
_lat = mostCurrent._gpsconverter._convertcoordinate(ba,_ts);
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (13))));
_lon = mostCurrent._gpsconverter._convertcoordinate(ba,_ts);
_alt = 0;
_alt = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (14))));
// A _navpos_tipo of 0 uses mode, lastAltitude, covertThreshold and geoidOffset; any other value
// uses their counterparts ending in 2.
if (_navpos_tipo==0) { 
if (mostCurrent._gpssettings.mode==2) { 
// Raising lastAltitude just above covertThreshold keeps the square root argument positive, e.g.
// threshold 2 and lastAltitude 1 become 2.001, giving sqrt(0.004001) ≈ 0.063.
if (mostCurrent._gpssettings.lastAltitude<mostCurrent._gpssettings.covertThreshold) { 
mostCurrent._gpssettings.lastAltitude = (double) (mostCurrent._gpssettings.covertThreshold+.001);};
// Example: alt 100, lastAltitude 5, threshold 3 and geoidOffset 1 give 100 − sqrt(25 − 9) − 1 =
// 95.
_alt2 = _alt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings.lastAltitude,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings.covertThreshold,(double) (2)))-mostCurrent._gpssettings.geoidOffset;
 }else {
_alt2 = _alt-mostCurrent._gpssettings.lastAltitude-mostCurrent._gpssettings.geoidOffset;
 };
 }else {
if (mostCurrent._gpssettings.mode2==2) { 
if (mostCurrent._gpssettings.lastAltitude2<mostCurrent._gpssettings.covertThreshold2) { 
mostCurrent._gpssettings.lastAltitude2 = (double) (mostCurrent._gpssettings.covertThreshold2+.001);};
_alt2 = _alt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings.lastAltitude2,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings.covertThreshold2,(double) (2)))-mostCurrent._gpssettings.geoidOffset2;
 }else {
_alt2 = _alt-mostCurrent._gpssettings.lastAltitude2-mostCurrent._gpssettings.geoidOffset2;
 };
 };
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (15))));
_t2 = 0;
_b2 = 0;
_t2 = _ts;
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (16))));
_b2 = _ts;
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (17))));
// baseLength is the hypotenuse of fields 15 and 16, so 3 and 4 give 5.
baseLength = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_t2,(double) (2))+anywheresoftware.b4a.keywords.Common.Power(_b2,(double) (2)));
bearing2 = _ts;
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (20))));
bearing = _ts;
_ts = mostCurrent.appHelpers._parsedouble(ba,BA.ObjectToString(_l.Get((int) (21))));
gpsSpeed = _ts;
// _nsats is reused as a scratch value here, and field 25 becomes fixQuality.
_nsats = mostCurrent.appHelpers._parseint(ba,_l.Get((int) (25)));
fixQuality = _nsats;
// A latitude or longitude of exactly zero is reported as N or E.
if (_lat<0) { 
mostCurrent._gpssettings.hemisphereLat = "S";
 }else {
mostCurrent._gpssettings.hemisphereLat = "N";
 };
if (_lon<0) { 
mostCurrent._gpssettings.hemisphereLon = "W";
 }else {
mostCurrent._gpssettings.hemisphereLon = "E";
 };
// These are plain differences in converted coordinate units, with no conversion to distance.
accumulatedDistance = _lat-mostCurrent._gpssettings.startLatitude;
yOffset = _lon-mostCurrent._gpssettings.startLongitude;
altitude = _alt2-mostCurrent._gpssettings.startAltitude;
// errorCode returns to 0 only after every field parses. If an exception occurs, fields assigned
// before the failure keep their new values and errorCode keeps its previous one.
mostCurrent._gpssettings.errorCode = (int) (0);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
 };
// The result always comes back as an empty string, so callers read the outcome from the static
// fields and the settings.
return "";
}
}
