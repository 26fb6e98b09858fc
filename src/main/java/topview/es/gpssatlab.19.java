package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssatlab {
private static gpssatlab mostCurrent = new gpssatlab();

public static double eastOffset = 0;
public static double gpsLongitude = 0;
public static double heightOffset = 0;
public static double distance = 0;
public static double altitude = 0;
public static double deltaX = 0;
public static double eastingShift = 0;
public static int fixQuality = 0;
public static int fixQuality2 = 0;
public static String lastNmeaSentence = "";
public static int _navpos_tipo = 0;
public static double lastHeading = 0;

/**
 * Always returns an empty string. Results go to static fields and ini, and exceptions are only
 * logged.
 */
public static String  _parsesentence2(BA ba,String sentence) throws Exception{
List _tmp = new List();
double _distance = 0;
ini._lastconfigvalue = rutinas._readconfig(ba);
lastHeading = rutinas._readconfig(ba);
ini._fixstatus = 0;
try {
_tmp = s._splittext(ba,sentence,",");
// empty fields in a row mean an incomplete sentence
if (_tmp.getSize()>=8 && s._countoccurrences(ba,sentence,",,,,")<=0) { 
lastNmeaSentence = BA.ObjectToString(_tmp.Get(1));
double _latdecimal = rgps._todecimaldegrees(ba,BA.ObjectToNumber(_tmp.Get(2)));
ini._lathemisphere = BA.ObjectToString(_tmp.Get(3));
double _londecimal = rgps._todecimaldegrees(ba,BA.ObjectToNumber(_tmp.Get(4)));
ini._lonhemisphere = BA.ObjectToString(_tmp.Get(5));
fixQuality2 = s._toint(ba,_tmp.Get(6));
fixQuality = s._toint(ba,_tmp.Get(7));
deltaX = s._todouble(ba,BA.ObjectToString(_tmp.Get(8)));
_distance = s._todouble(ba,BA.ObjectToString(_tmp.Get(9)));
if (_tmp.getSize()>11 && Common.IsNumber(BA.ObjectToString(_tmp.Get(11)))) { 
_distance = _distance+s._todouble(ba,BA.ObjectToString(_tmp.Get(11)));
}
if (_navpos_tipo==0) { 
if (ini._latmode==2) { 
// keep the square root argument positive
if (ini._latvalue<ini._latlimit) { 
ini._latvalue = ini._latlimit+0.001;
}
// The subtracted term is the other leg of a right triangle: value 5 and limit 3 remove 4. The
// clamp above keeps the root defined.
_distance = _distance-Common.Sqrt(Common.Power(ini._latvalue,2.0)-Common.Power(ini._latlimit,2.0));
_distance = _distance-ini._latoffset;
}else {
_distance = _distance-ini._latvalue-ini._latoffset;
}
}else {
if (ini._lonmode==2) { 
// keep the square root argument positive
if (ini._lonvalue<ini._lonlimit) { 
ini._lonvalue = ini._lonlimit+0.001;
}
_distance = _distance-Common.Sqrt(Common.Power(ini._lonvalue,2.0)-Common.Power(ini._lonlimit,2.0));
_distance = _distance-ini._lonoffset;
}else {
_distance = _distance-ini._lonvalue-ini._lonoffset;
}
}
if (ini._lathemisphere.equals("S")) { 
_latdecimal = -_latdecimal;
}
if (ini._lonhemisphere.equals("W")) { 
_londecimal = -_londecimal;
}
eastingShift = deltaX*1.3;
if (fixQuality2==0 || fixQuality2==1) { 
fixQuality2 = (int) (0);
}else if (fixQuality2==2 && ini._fixmode==1) { 
fixQuality2 = (int) (4);
}else if (fixQuality2==2 && ini._fixmode==0) { 
fixQuality2 = (int) (1);
}else if (fixQuality2==3 && ini._fixmode==1 && distance<0.05 && altitude<0.05 && distance>0.0 && altitude>0.0) { 
fixQuality2 = (int) (3);
}else if (fixQuality2==4) { 
fixQuality2 = (int) (3);
}else if (fixQuality2==5) { 
fixQuality2 = (int) (2);
}else {
fixQuality2 = (int) (1);
}
// Field 13 changes fixmode only after the mapping above, so a new value applies from the next
// sentence.
if (s._countoccurrences(ba,sentence,"GNGGA")>1 && _tmp.getSize()>=13 && Common.IsNumber(BA.ObjectToString(_tmp.Get(13)))) { 
ini._radio_latencia = BA.ObjectToNumber(_tmp.Get(13));
if (ini._radio_latencia>=0.0) { 
if (ini._radio_latencia<3.0) { 
ini._fixmode = (int) (1);
}else {
ini._fixmode = (int) (0);
}
}else {
ini._fixmode = (int) (0);
}
}
// A latitude or longitude of exactly zero counts as no position, so the offsets keep their
// previous values.
if (_latdecimal!=0.0 && _londecimal!=0.0) { 
eastOffset = _latdecimal-ini._baselatitude;
gpsLongitude = _londecimal-ini._baselongitude;
heightOffset = _distance-ini._basealtitude;
}else {
ini._fixstatus = (int) (-50);
}
// Below 4 in field 7 marks the fix invalid, even though the offsets were already updated.
if (fixQuality<4) { 
ini._fixstatus = (int) (-50);
}
return "";
}
// Reached when there are fewer than 8 fields or four commas in a row.
ini._fixstatus = (int) (-50);
} 
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
}
return "";
}
}
