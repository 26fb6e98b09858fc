/*
 * Parses one text message into the static position fields here and a few `ini` fields. The message
 * has three brace-delimited sections. The first gives the last sentence and a position code,
 * mapped to `fixType` 1 to 4. The second is summed into `fixQuality`. The third gives coordinates,
 * altitude, bearing, speed and base values. Altitude is corrected with an offset set chosen by
 * `_navpos_tipo`, then all positions are stored relative to `ini` origins.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();
public static double accumulatedDistance = 0.0;
public static double yOffset = 0.0;
public static double altitude = 0.0;
public static double baseLength = 0.0;
public static double bearing2 = 0.0;
public static double bearing = 0.0;
public static double gpsSpeed = 0.0;
public static int fixQuality = 0;
public static int fixType = 0;
public static String lastSentence = "";
/**
 * Zero selects `ini.mode`, `offsetA`, `minOffsetA` and `originA` for altitude; any other value
 * selects `altMode` and the B set.
 */
public static int _navpos_tipo =0;
/**
 * Always returns an empty string, even on failure; results reach callers only through static
 * fields.
 */
public static String  _gpd_parser(BA ba,String _data) throws Exception{
try {
 // the message holds three sections delimited by '{' and '}'
_data = _data.replace("{",";");
_data = _data.replace("}",";");
List _splitter = new List();
_splitter = s.split(ba,_data,";");
String _textormc = BA.ObjectToString(_splitter.Get((int) (0)));
String _textodistancia = BA.ObjectToString(_splitter.Get((int) (1)));
String _textolatitud = BA.ObjectToString(_splitter.Get((int) (2)));
_splitter = s.split(ba,_textormc,",");
lastSentence = BA.ObjectToString(_splitter.Get((int) (3)));
String _navposstr = BA.ObjectToString(_splitter.Get((int) (5)));
// The order of checks decides ties: a code holding both D and R gives 4.
if (s.indexOfText(ba,_navposstr,"D")>0) { 
 fixType = (int) (4);}
else if(s.indexOfText(ba,_navposstr,"R")>0) { 
 fixType = (int) (3);}
else if(s.indexOfText(ba,_navposstr,"C")>0 || s.indexOfText(ba,_navposstr,"F")>0) { 
 fixType = (int) (2);}
else {
 fixType = (int) (1);};
_splitter = s.split(ba,_textodistancia,",");
 // sum of up to four values
fixQuality = (int) (BA.ObjectToNumber(_splitter.Get((int) (0))));
if (_splitter.getSize()>=2) { 
fixQuality = (int) (BA.ObjectToNumber(_splitter.Get((int) (1))))+fixQuality;};
if (_splitter.getSize()>=3) { 
fixQuality = (int) (BA.ObjectToNumber(_splitter.Get((int) (2))))+fixQuality;};
if (_splitter.getSize()>=4) { 
fixQuality = (int) (BA.ObjectToNumber(_splitter.Get((int) (3))))+fixQuality;};
_splitter = s.split(ba,_textolatitud,",");
double _gps_rawlat = rgps.parseCoordinate(ba,BA.ObjectToString(_splitter.Get((int) (2))));
double _gps_rawlon = rgps.parseCoordinate(ba,BA.ObjectToString(_splitter.Get((int) (3))));
double _gps_rawalt = BA.ObjectToNumber(_splitter.Get((int) (4)));
double _rawaltitude;
if (_navpos_tipo==0) { 
if (ini.mode==2) { 
 // keep the offset above its minimum so the square root stays real
if (ini.offsetA<ini.minOffsetA) { 
// The clamp writes back into `ini.offsetA`, so the raised value persists for later calls.
ini.offsetA = ini.minOffsetA+0.001;};
// With `offsetA` 5 and `minOffsetA` 3, the root is 4, so the altitude is the raw value minus 4
// minus `originA`.
_rawaltitude = (_gps_rawalt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini.offsetA,2)-anywheresoftware.b4a.keywords.Common.Power(ini.minOffsetA,2)))-ini.originA;
 }else {
_rawaltitude = _gps_rawalt-ini.offsetA-ini.originA;
 };
 }else {
if (ini.altMode==2) { 
if (ini.offsetB<ini.minOffsetB) { 
// Same clamp and root as the A set, applied to `ini.offsetB`.
ini.offsetB = ini.minOffsetB+0.001;};
_rawaltitude = (_gps_rawalt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini.offsetB,2)-anywheresoftware.b4a.keywords.Common.Power(ini.minOffsetB,2)))-ini.originB;
 }else {
_rawaltitude = _gps_rawalt-ini.offsetB-ini.originB;
 };
 };
bearing = BA.ObjectToNumber(_splitter.Get((int) (7)));
gpsSpeed = BA.ObjectToNumber(_splitter.Get((int) (8)));
double _gps_diffpasadobase1 = BA.ObjectToNumber(_splitter.Get((int) (9)));
double _gps_diffpasadobase2 = BA.ObjectToNumber(_splitter.Get((int) (10)));
int _rawbasevectorlength = (int) (BA.ObjectToNumber(_splitter.Get((int) (18))));
int _gps_stats = (int) (BA.ObjectToNumber(_splitter.Get((int) (19))));
// A stats value below 3 sets `ini.flag` to 1.
if (_gps_stats<3) { 
ini.flag = (int) (1);
 }else {
ini.flag = (int) (0);
 };
baseLength = _gps_diffpasadobase1;
bearing2 = _gps_diffpasadobase2;
// `originAltitude` is subtracted after `originA` or `originB`, giving two successive altitude
// shifts.
accumulatedDistance = _gps_rawlat-ini.originLatitude;
yOffset = _gps_rawlon-ini.originLongitude;
altitude = _rawaltitude-ini.originAltitude;
ini.nowSeconds = rutinas.getNowSeconds(ba);
// Reached only when every field parsed, so an exception leaves `ready` and `nowSeconds` untouched.
ini.ready = (int) (0);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
}
