/*
 * Parses one comma-separated positioning sentence into shared static state and into fields of
 * mostCurrent._ini. The sentence is checked for '*' count, split, and read by fixed field index to
 * get fix type and quality, position, a corrected height, bearing and speed. _ini.status becomes 0
 * on success and -50 on failure or a zero coordinate.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
public static double accumulatedDistance = 0;
public static double yOffset = 0;
public static double altitude = 0;
public static double gpsSpeed = 0;
public static double bearing = 0;
public static int fixQuality = 0;
public static int fixType = 0; 
public static String lastSentence = "";
private static gpsnmea mostCurrent = new gpsnmea();
public static int _navpos_tipo = 0;
public static String  _processsentence(anywheresoftware.b4a.BA ba ,String _sentence) throws Exception{
anywheresoftware.b4a.objects.collections.List _t = new anywheresoftware.b4a.objects.collections.List();
// only sentences with at least five '*' are processed
if (mostCurrent._s._countoccurrences(ba,_sentence,"*")>=5) { 
// Set before parsing, so nowSeconds advances even for a sentence that later fails.
mostCurrent._ini.nowSeconds = mostCurrent._rutinas._getnowseconds(ba);
// Fields up to index 16 are read, so fewer than 17 tokens makes Get throw; the catch below then
// sets status -50.
try { _t = mostCurrent._s._split_old(ba,_sentence,",");
fixType = mostCurrent._s._parseint(ba,_t.Get((int) (2)));
// reported fix type 0 becomes 1, 1 becomes 4
if (fixType==0) { 
fixType = (int) (1);
 }else if(fixType==1) { 
fixType = (int) (4);
 };
fixQuality = mostCurrent._s._parseint(ba,_t.Get((int) (3)));
lastSentence = BA.ObjectToString(_t.Get((int) (4)));
double _temp = mostCurrent._s._parsedouble(ba,BA.ObjectToString(_t.Get((int) (5))));
double _latitude = mostCurrent._rgps._converttotransveralmercartor(ba,_temp);
mostCurrent._ini.latHemisphere = BA.ObjectToString(_t.Get((int) (6)));
_temp = mostCurrent._s._parsedouble(ba,BA.ObjectToString(_t.Get((int) (7))));
double _longitude = mostCurrent._rgps._converttotransveralmercartor(ba,_temp);
mostCurrent._ini.lonHemisphere = BA.ObjectToString(_t.Get((int) (8)));
_temp = mostCurrent._s._parsedouble(ba,BA.ObjectToString(_t.Get((int) (9))));
double _calculatedaltitude = 0;
// A value of 0 uses the latitude settings (gpsMode, latitudeLimit, offsetLat); any other value
// uses the longitude ones.
if (_navpos_tipo==0) { 
if (mostCurrent._ini.gpsMode==2) { 
// keep the value above the limit so the square root stays defined
if (mostCurrent._ini.latitude<mostCurrent._ini.latitudeLimit) { 
mostCurrent._ini.latitude = mostCurrent._ini.latitudeLimit+0.001;
 };
// Example: latitude 5 and limit 3 give Sqrt(25-9)=4, so the result is the field 9 value minus 4
// minus offsetLat.
_calculatedaltitude = _temp-(anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._ini.latitude,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._ini.latitudeLimit,2)))-mostCurrent._ini.offsetLat;
 }else {
_calculatedaltitude = _temp-mostCurrent._ini.latitude-mostCurrent._ini.offsetLat;
 };
 }else {
if (mostCurrent._ini.gpsModeLon==2) { 
// keep the value above the limit so the square root stays defined
if (mostCurrent._ini.longitude<mostCurrent._ini.longitudeLimit) { 
mostCurrent._ini.longitude = mostCurrent._ini.longitudeLimit+0.001;
 };
_calculatedaltitude = _temp-(anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._ini.longitude,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._ini.longitudeLimit,2)))-mostCurrent._ini.offsetLon;
 }else {
_calculatedaltitude = _temp-mostCurrent._ini.longitude-mostCurrent._ini.offsetLon;
 };
 };
bearing = mostCurrent._s._parsedouble(ba,BA.ObjectToString(_t.Get((int) (15))));
gpsSpeed = mostCurrent._s._parsedouble(ba,BA.ObjectToString(_t.Get((int) (16))));
// The sign is applied after conversion; the compare is exact, so "s" or "w" leave the value
// positive.
if (mostCurrent._ini.latHemisphere.equals("S")) { 
_latitude = -1*_latitude;
 };
if (mostCurrent._ini.lonHemisphere.equals("W")) { 
_longitude = -1*_longitude;
 };
// A coordinate of exactly zero counts as no fix, and the public position fields keep their
// previous values.
if (_latitude!=0 && _longitude!=0) { 
// The value is replaced on each sentence, not added to.
accumulatedDistance = _latitude-mostCurrent._ini.offsetX;
yOffset = _longitude-mostCurrent._ini.offsetY;
altitude = _calculatedaltitude-mostCurrent._ini.offsetZ;
mostCurrent._ini.status = (int) (0);
 }else {
mostCurrent._ini.status = (int) (-50);
 };
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
mostCurrent._ini.status = (int) (-50);
 };
 };
// Always returns an empty string; results are passed only through the static fields and _ini.
return "";
}
}
