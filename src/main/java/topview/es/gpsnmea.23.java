/*
 * Parses a delimited position sentence into static fields that other code reads: latitude,
 * longitude, a corrected altitude, a horizontal magnitude and a fix level. Settings come from ini,
 * which also receives the hemisphere letters, fix indicator, reference time and status. Asterisks
 * are turned into commas, so they split fields like commas do. A sentence that splits into the
 * wrong number of fields sets status -50. A sentence that parses fully sets status 0.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
    public static double _latitude = 0.0;
    public static double _longitude = 0.0;
    public static double _altitude = 0.0;
    public static double _ygba = 0.0;
    public static double _ygbdeg = 0.0;
    /**
     * Normalized fix level 0 to 3, taken from field 7 and possibly forced to 2 by field 9.
     */
    public static int _m_fix = 0;
    public static String _nmearmc = "";
    public static int _navpos_tipo = 0;

    public static String  _parsenmea(BA ba,String _nmeastr) throws Exception{
List _resultados = null;
int _fix = 0;
double _lat = 0;
double _lon = 0;
double _distcontrol = 0;
double _distcon = 0;
double _unitnorth = 0;
double _uniteast = 0;
double _unitvertical = 0;
// Sentences with fewer than five asterisks are ignored entirely. The reference time is stamped
// before the field count is checked, so a rejected sentence still updates it.
if (s._countoccurrences(ba,_nmeastr,"*")>=5) { 
ini._referencetime = rutinas._getnowseconds(ba);
_nmeastr = _nmeastr.replace("*",",");
_resultados = new List();
_resultados = s._split(ba,_nmeastr,",");
// A valid sentence splits into exactly 19 fields
if (_resultados.getSize()!=19) { 
// Previous position values stay as they were.
ini._status = (int) (-50);
 }else {
try {
_nmearmc = BA.ObjectToString(_resultados.Get((int) (2)));
ini._fixindicator = BA.ObjectToString(_resultados.Get((int) (3)));
s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (4))));
if (BA.NumberToString(s._parsenumber(ba,_resultados.Get((int) (5)))).equals(BA.NumberToString(0))) { 
BA.NumberToString(2);
 };
s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (6))));
_fix = s._parsenumber(ba,_resultados.Get((int) (7)));
// The mapping is: 254, 2 and 1 give 3, 253 gives 2, 255 gives 1, and anything else gives 0.
if ((_fix==254)) { 
_m_fix = (int) (3);
 }else if((_fix==253)) { 
_m_fix = (int) (2);
 }else if((_fix==255)) { 
_m_fix = (int) (1);
 }else if((_fix==2)) { 
_m_fix = (int) (3);
 }else if((_fix==1)) { 
_m_fix = (int) (3);
 }else {
_m_fix = (int) (0);
 };
s._parsenumber(ba,_resultados.Get((int) (8)));
// Exactly 1 here overrides field 7's result with 2.
if (s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (9))))==1) { 
_m_fix = (int) (2);};
s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (10))));
s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (11))));
_lat = rgps._transform(ba,s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (12)))));
_lon = rgps._transform(ba,s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (13)))));
_distcontrol = s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (14))));
// Distance correction depends on the active position type (A or B) and its mode
if (_navpos_tipo==0) { 
if (ini._modea==2) { 
// The replacement radius is written back to ini, so it persists for later sentences.
if (ini._radiusa<ini._minradiusa) { 
ini._radiusa = ini._clampradiusa+0.001;
 };
// Subtracts the horizontal leg of a right triangle. For example, radius 5 and minimum 3 give
// sqrt(25-9)=4, so distance 10 with offset 1 yields 5.
_distcon = (_distcontrol-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini._radiusa,2)-anywheresoftware.b4a.keywords.Common.Power(ini._minradiusa,2)))-ini._distoffseta;
 }else {
_distcon = (_distcontrol-ini._radiusa)-ini._distoffseta;
 };
 }else {
if (ini._modeb==2) { 
if (ini._radiusb<ini._minradiusb) { 
ini._radiusb = ini._clampradiusb+0.001;
 };
_distcon = (_distcontrol-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini._radiusb,2)-anywheresoftware.b4a.keywords.Common.Power(ini._minradiusb,2)))-ini._distoffsetb;
 }else {
_distcon = (_distcontrol-ini._radiusb)-ini._distoffsetb;
 };
 };
_unitnorth = s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (15))));
_uniteast = s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (16))));
_unitvertical = s._parsedouble(ba,BA.ObjectToString(_resultados.Get((int) (17))));
// North 3 and east 4 give 5. The vertical component is stored unchanged.
_ygba = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_unitnorth,2)+anywheresoftware.b4a.keywords.Common.Power(_uniteast,2));
_ygbdeg = _unitvertical;
// Hemisphere letters come from the sign before the ini offsets are subtracted.
if (_lat<0) { 
ini._lathemisphere = "S";
 }else {
ini._lathemisphere = "N";
 };
if (_lon<0) { 
ini._lonhemisphere = "W";
 }else {
ini._lonhemisphere = "E";
 };
_latitude = _lat-ini._latoffset;
_longitude = _lon-ini._lonoffset;
_altitude = _distcon-ini._altoffset;
// Reached only if every field parsed. On an exception the error is logged, the status is left
// unchanged, and fields assigned before the failure keep their new values.
ini._status = (int) (0);
 }catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());
 };
 };
 };
// Results travel through the static fields, so the return value is always empty.
return "";
}
}
