/*
 * Decodes one receiver sentence into latitude, longitude, altitude and quality values, writing
 * some into the shared settings object and the rest into this class's static fields. Coordinates
 * are converted by transform to decimal degrees and then signed by hemisphere. A text mode field
 * and two spread values choose a fix level, and a latency field decides whether latency counts as
 * valid. Differences from the stored base position are refreshed under a timing check, and
 * timestamps and signal level are then set.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();
public static double accumulatedDistance = 0;
public static double yOffset = 0;
public static double altitude = 0;
public static double baseLength = 0;
public static double bearing2 = 0;
public static double bearing = 0;
public static double gpsSpeed = 0;
public static int fixQuality = 0;
public static int fixType = 0;
public static String lastSentence = "";
public static double referenceSeconds = 0;

// Parses one receiver sentence (fields separated by ',' and '*') into the shared position settings.
public static String  _parsesentence(BA ba,String sentence) throws Exception{
int _currentfix = 0;
List _elements = new anywheresoftware.b4a.objects.collections.List();
// Sentences with fewer than five '*' are ignored entirely, leaving every shared value unchanged.
if (mostCurrent.helpers._countoccurrences(ba,sentence,"*")>=5) { 
try {
// Turning '*' into ',' lets fields after a '*' be read by plain index from one split list.
final String _normalizedsentence = sentence.replace("*",",");
_elements = mostCurrent.helpers._split(ba,_normalizedsentence,",");
lastSentence = BA.ObjectToString(_elements.Get((int) (2)));
mostCurrent.settings._latitude = BA.ObjectToNumber(_elements.Get((int) (3)));
mostCurrent.settings._latitude = mostCurrent.transform._todecimaldegrees(ba,mostCurrent.settings._latitude);
mostCurrent.settings._lathemisphere = BA.ObjectToString(_elements.Get((int) (4)));
if ((mostCurrent.settings._lathemisphere.equals("S"))) { 
// Southern latitudes become negative, so 40.5 with "S" is stored as -40.5.
mostCurrent.settings._latitude *= -1;
 };
mostCurrent.settings._longitude = BA.ObjectToNumber(_elements.Get((int) (5)));
mostCurrent.settings._longitude = mostCurrent.transform._todecimaldegrees(ba,mostCurrent.settings._longitude);
mostCurrent.settings._lonhemisphere = BA.ObjectToString(_elements.Get((int) (6)));
if ((mostCurrent.settings._lonhemisphere.equals("W"))) { 
mostCurrent.settings._longitude *= -1;
 };
mostCurrent.settings._altitude = mostCurrent.helpers._parsedouble(ba,BA.ObjectToString(_elements.Get((int) (7))));
baseLength = mostCurrent.helpers._parsedouble(ba,BA.ObjectToString(_elements.Get((int) (9))));
bearing2 = mostCurrent.helpers._parsedouble(ba,BA.ObjectToString(_elements.Get((int) (10))));
// Position mode in field 8 is mapped to a fix quality value
if ((_elements.Get((int) (8)).equals((Object)("NF")) || _elements.Get((int) (8)).equals((Object)("DR")))) { 
_currentfix = 0;
 }else if((_elements.Get((int) (8)).equals((Object)("G2")))) { 
_currentfix = 1;
 }else if((_elements.Get((int) (8)).equals((Object)("G3")))) { 
_currentfix = 4;
 }else if((_elements.Get((int) (8)).equals((Object)("D2")))) { 
_currentfix = 1;
 }else if((_elements.Get((int) (8)).equals((Object)("D3")))) { 
if (baseLength<0.05 && bearing2<0.05) { 
_currentfix = 3;
 }else if(baseLength<0.6 && bearing2<0.6) { 
_currentfix = 2;
 }else {
_currentfix = 1;
 };
 }else if((_elements.Get((int) (8)).equals((Object)("RK")))) { 
_currentfix = 4;
 }else {
_currentfix = 4;
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_elements.Get((int) (14))))) { 
mostCurrent.settings._radio_latencia = BA.ObjectToNumber(_elements.Get((int) (14)));
// Latency is valid only when strictly between 0 and 5; a non-numeric field also marks it invalid.
if (mostCurrent.settings._radio_latencia<5 && mostCurrent.settings._radio_latencia>0) { 
mostCurrent.settings._latencyvalid = 1;
 }else {
mostCurrent.settings._latencyvalid = 0;
 };
 }else {
mostCurrent.settings._latencyvalid = 0;
 };
bearing = mostCurrent.helpers._parsedouble(ba,BA.ObjectToString(_elements.Get((int) (15))));
gpsSpeed = mostCurrent.helpers._parsedouble(ba,BA.ObjectToString(_elements.Get((int) (16))));
// Fields 17 and 18 are added and truncated, so 2.0 and 2.5 give fixQuality 4.
fixQuality = (int) (mostCurrent.helpers._parsedouble(ba,BA.ObjectToString(_elements.Get((int) (17))))+mostCurrent.helpers._parsedouble(ba,BA.ObjectToString(_elements.Get((int) (18)))));
if (mostCurrent.settings._latitude!=0) { 
if (mostCurrent.settings._longitude!=0) { 
// Offsets from the base are only recomputed when the reference time is more than 5 s away from now
if (Common.Abs(referenceSeconds-mostCurrent.routines._getnowseconds(ba))>5) { 
accumulatedDistance = mostCurrent.settings._latitude-mostCurrent.settings._baselatitude;
yOffset = mostCurrent.settings._longitude-mostCurrent.settings._baselongitude;
altitude = mostCurrent.settings._altitude-mostCurrent.settings._basealtitude;
fixType = _currentfix;
 };
 }else {
mostCurrent.settings._signallevel = -50;
 };
 }else {
mostCurrent.settings._signallevel = -50;
 };
if (fixQuality<4) { 
mostCurrent.settings._signallevel = -50;
 };
// With fixType 2, spreads both under 0.1 are scaled by ten, so 0.05 becomes 0.5.
if (fixType==2 && baseLength<0.1 && bearing2<0.1) { 
baseLength = baseLength*10;
bearing2 = bearing2*10;
 };
if (mostCurrent.settings._radio_latencia>20 && bearing2<0.02) { 
// A latency above 20 raises a small bearing2 by latency/1000, so 30 adds 0.03.
bearing2 = bearing2+(mostCurrent.settings._radio_latencia/(double)1000);
 };
mostCurrent.settings._timestampseconds = mostCurrent.routines._getnowseconds(ba);
lastUpdateSeconds = mostCurrent.routines._getnowseconds(ba);
// This line runs only after every field was read without an exception.
mostCurrent.settings._signallevel = 0;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Failures such as a missing field are logged and swallowed, and the method returns "" either way.
Common.Log(Common.LastException(ba).getMessage());
 };
 };
return "";
}
}
