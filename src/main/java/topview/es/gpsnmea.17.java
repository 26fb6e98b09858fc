/*
 * Turns one comma-separated GGA-style position sentence into shared navigation state. It reads the
 * time, signed coordinates, fix type, field 7 and bearing, derives an antenna-corrected height,
 * and stores position and height as differences from the origin held in ini. ini.fixStatus is set
 * from the fix type, then overridden by data age or radio latency. ini.originOffset ends as 0 for
 * a usable position or -50 otherwise.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();
/**
 * Holds latitude minus ini.originLatitude, not a summed distance.
 */
public static double accumulatedDistance = 0;
public static double yOffset = 0;
public static double altitude = 0;
public static double bearing = 0;
public static int fixQuality = 0;
public static int fixType = 0;
public static String lastSentence = "";
public static int _navpos_tipo = 0;
public static double lastNowSeconds = 0;


// Parses one NMEA position sentence and stores its time, position, fix and height values.
public static String parseSentence3(BA ba,String _sentence) throws Exception{
List _items = new List();
// Only sentences with a checksum marker or at least 75 characters are processed; anything else
// changes no state.
if (s.countOccurrences(ba,_sentence,"*")>0 || _sentence.length()>=75) { 
ini.lastFixTime = rutinas.getNowSeconds(ba);
_items = s.splitText(ba,_sentence,",");
// Fewer than 8 fields marks the position unusable and skips all parsing.
if (_items.getSize()<8) { 
ini.originOffset = -50;
 }else {
try { 
if ((_items.Get((int) (1))).equals((Object)(""))) { 
// With an empty time field the local clock is used, unpadded: 9:05:07 gives "957".
lastSentence = BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
 }else {
lastSentence = BA.ObjectToString(_items.Get((int) (1)));
 };
double _latitude = rgps.convertCoordinate(ba,BA.ObjectToNumber(_items.Get((int) (2))));
ini.latHemisphere = BA.ObjectToString(_items.Get((int) (3)));
double _longitude = rgps.convertCoordinate(ba,BA.ObjectToNumber(_items.Get((int) (4))));
ini.lonHemisphere = BA.ObjectToString(_items.Get((int) (5)));
fixType = (int) (s.parseNumber(ba,BA.ObjectToString(_items.Get((int) (6)))));
// map the sentence's fix quality to the internal fix type
switch (BA.switchObjectToInt(fixType,(int) (0),(int) (1),(int) (2),(int) (4),(int) (5))) {
// Field 0 or 1 gives type 0 and no fix; 2 gives 4; 4 gives 3; 5 gives 2; any other value, such as
// 3, gives 3.
case 0: 
case 1: 
fixType = (int) (0);
ini.fixStatus = 0;
 break;
case 2: 
ini.fixStatus = 1;
fixType = (int) (4);
 break;
case 3: 
ini.fixStatus = 1;
fixType = (int) (3);
 break;
case 4: 
ini.fixStatus = 1;
fixType = (int) (2);
 break;
default:
ini.fixStatus = 1;
fixType = (int) (3);
 break;
}
;
// Field 7 is re-read only when now differs from previousSeconds by more than 5 seconds.
if (Common.Abs(rutinas.getNowSeconds(ba)-previousSeconds)>5) { 
fixQuality = (int) (s.parseNumber(ba,BA.ObjectToString(_items.Get((int) (7)))));
 };
// A bearing field of exactly 1 keeps the previous bearing.
if (s.parseNumber(ba,BA.ObjectToString(_items.Get((int) (8))))!=1) { 
bearing = s.parseNumber(ba,BA.ObjectToString(_items.Get((int) (8))));
 };
double _altitudeadjust = s.parseNumber(ba,BA.ObjectToString(_items.Get((int) (9))));
if (_items.getSize()>11) { 
if (Common.IsNumber(BA.ObjectToString(_items.Get((int) (11))))) { 
_altitudeadjust = _altitudeadjust+s.parseNumber(ba,BA.ObjectToString(_items.Get((int) (11))));
 };
 };
double _height;
if (_navpos_tipo==0) { 
if (ini.gpsQuality==2) { 
// Raising distance just above the threshold keeps the square root's argument positive; distance 5
// with threshold 3 subtracts sqrt(25-9)=4.
if (ini.distanceA<ini.thresholdA) { 
ini.distanceA = ini.thresholdA+.001;
 };
// slant measurement: reduce it to the vertical height
_altitudeadjust = _altitudeadjust-Common.Sqrt(Common.Power(ini.distanceA,2)-Common.Power(ini.thresholdA,2));
_height = _altitudeadjust-ini.antennaOffsetA;
 }else {
_altitudeadjust = _altitudeadjust-ini.distanceA;
_height = _altitudeadjust-ini.antennaOffsetA;
 };
 }else {
if (ini.gpsQualityB==2) { 
if (ini.distanceB<ini.thresholdB) { 
ini.distanceB = ini.thresholdB+.001;
 };
// slant measurement: reduce it to the vertical height
_altitudeadjust = _altitudeadjust-Common.Sqrt(Common.Power(ini.distanceB,2)-Common.Power(ini.thresholdB,2));
_height = _altitudeadjust-ini.antennaOffsetB;
 }else {
_altitudeadjust = _altitudeadjust-ini.distanceB;
_height = _altitudeadjust-ini.antennaOffsetB;
 };
 };
if ((ini.latHemisphere).equals("S")) { 
_latitude = _latitude*-1;
 };
if ((ini.lonHemisphere).equals("W")) { 
_longitude = _longitude*-1;
 };
// While rgps._mygprs_trabajando, fix status follows whether data arrived within 5 seconds,
// overriding the fix-type result.
if (rgps._mygprs_trabajando) { 
if (Common.Abs(rutinas.getNowSeconds(ba)-rgps.lastDataTime)<5) { 
ini.fixStatus = 1;
 }else {
ini.fixStatus = 0;
 };
 };
// Field 13 is read as radio latency: 0 to under 3 keeps a fix, 3 or more or negative clears it.
if (s.countOccurrences(ba,_sentence,"GNGGA")>1 && _items.getSize()>=13) { 
if (Common.IsNumber(BA.ObjectToString(_items.Get((int) (13))))) { 
ini._radio_latencia = BA.ObjectToNumber(_items.Get((int) (13)));
if (ini._radio_latencia>=0) { 
if (ini._radio_latencia<3) { 
ini.fixStatus = 1;
 }else {
ini.fixStatus = 0;
 };
 }else {
ini.fixStatus = 0;
 };
 }else {
if (rgps._mygprs_trabajando) { 
ini._radio_latencia = Common.Abs(rutinas.getNowSeconds(ba)-rgps.lastDataTime);
if (ini._radio_latencia<5) { 
ini.fixStatus = 1;
 }else {
ini.fixStatus = 0;
 };
 }else {
ini._radio_latencia = 0;
ini.fixStatus = 0;
 };
 };
 };
// A zero latitude or longitude counts as no position, so the origin differences keep their
// previous values.
if (_latitude!=0.0 && _longitude!=0.0) { 
accumulatedDistance = _latitude-ini.originLatitude;
yOffset = _longitude-ini.originLongitude;
altitude = _height-ini.originAltitude;
ini.originOffset = 0;
 }else {
ini.originOffset = -50;
 };
ini.fixCounter += 1E-012;
ini.lastFixTimeSum += 1E-012;
lastNowSeconds = rutinas.getNowSeconds(ba);
// A field 7 value below 4 marks the position unusable even after line-valid data set 0 above.
if (fixQuality<4) { 
ini.originOffset = -50;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 };
 };
 };
// Always returns an empty string; results travel only through the static fields and ini.
return "";
}
}
