package topview.es;

import anywheresoftware.b4a.BA;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();
    static public double _baselatitud = 0;
    static public double _baselongitud = 0;
    static public double _altitud = 0;
    static public double _hdopcalculado = 0;
    static public double _separaciongeoide = 0;
    static public int _satelites = 0;
    static public String _ultimaframe = "";
    static public int _navpos_tipo = 0;
/**
 * Parses a comma-separated fix sentence into the static fields; results go only through those
 * fields and settings._errorvalue, and the return value is always empty.
 */
public static String  _parsesentence2(BA _ba,String _cadena_orig) throws Exception{
anywheresoftware.b4a.objects.collections.List _elementos = null;
double _blatitud = 0;
double _blongitud = 0;
double _balt = 0;
double _altcorregida = 0;

_elementos = new anywheresoftware.b4a.objects.collections.List();
// no error so far
mostCurrent._settings._errorvalue = (int) (0);
_elementos = mostCurrent._helpers._splitlist(_ba,_cadena_orig,",");
if (_elementos.getSize()<8) { 
// sentence too short
mostCurrent._settings._errorvalue = (int) (-50);
 }else {
// Exceptions are logged, not rethrown; statics assigned before the failure keep their new values.
try {
_ultimaframe = BA.ObjectToString(_elementos.Get((int) (1)));
_blatitud = mostCurrent._transform._convertcoordinate(_ba,BA.ObjectToNumber(_elementos.Get((int) (2))));
mostCurrent._settings._hemisfenso = BA.ObjectToString(_elementos.Get((int) (3)));
_blongitud = mostCurrent._transform._convertcoordinate(_ba,BA.ObjectToNumber(_elementos.Get((int) (4))));
mostCurrent._settings._hemisfeoes = BA.ObjectToString(_elementos.Get((int) (5)));
_satelites = (int) (mostCurrent._helpers._parsenumber(_ba,BA.ObjectToString(_elementos.Get((int) (7)))));
_hdopcalculado = mostCurrent._helpers._parsenumber(_ba,BA.ObjectToString(_elementos.Get((int) (8))));
_balt = mostCurrent._helpers._parsenumber(_ba,BA.ObjectToString(_elementos.Get((int) (9))));
// add the geoid separation to the altitude when present
if (_elementos.getSize()>11 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_elementos.Get((int) (11))))) { 
_balt = _balt+mostCurrent._helpers._parsenumber(_ba,BA.ObjectToString(_elementos.Get((int) (11))));
 };
// Zero selects the main height settings; any other value selects the alt set.
if (_navpos_tipo==0) { 
if (mostCurrent._settings._heightmode==2) { 
// slant height: reduce to vertical height
if (mostCurrent._settings._lowerbound<mostCurrent._settings._upperbound) { 
// This clamp overwrites the stored setting, so it persists past this call.
mostCurrent._settings._lowerbound = mostCurrent._settings._upperbound+0.001;
 };
// Clamping keeps the root non-negative; for example bounds 2.0 and 1.2 give sqrt(4 - 1.44) = 1.6,
// so 100 m becomes 98.4 m minus the offset.
_altcorregida = _balt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._settings._lowerbound,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._settings._upperbound,(double) (2)))-mostCurrent._settings._heightoffset;
 }else {
_altcorregida = _balt-mostCurrent._settings._lowerbound-mostCurrent._settings._heightoffset;
 };
 }else {
if (mostCurrent._settings._altheightmode==2) { 
// slant height: reduce to vertical height
if (mostCurrent._settings._altlowerbound<mostCurrent._settings._altlimit) { 
mostCurrent._settings._altlowerbound = mostCurrent._settings._altlimit+0.001;
 };
_altcorregida = _balt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._settings._altlowerbound,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._settings._altlimit,(double) (2)))-mostCurrent._settings._altheightoffset;
 }else {
_altcorregida = _balt-mostCurrent._settings._altlowerbound-mostCurrent._settings._altheightoffset;
 };
 };
// Sign is applied after conversion, so the converted value is treated as a magnitude.
if ((mostCurrent._settings._hemisfenso).equals("S")) { 
_blatitud = _blatitud*-1;};
if ((mostCurrent._settings._hemisfeoes).equals("W")) { 
_blongitud = _blongitud*-1;};
_separaciongeoide = _hdopcalculado*1.3;
// repeated GNGGA sentences carry the radio latency in field 13
if ((mostCurrent._helpers._countoccurrences(_ba,_cadena_orig,"GNGGA")>1)) { 
if (_elementos.getSize()>=13) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_elementos.Get((int) (13))))) {
// Below 3 gives quality 1; negative or 3 and above gives 0; a non-numeric field leaves quality
// unchanged.
mostCurrent._settings._radio_latencia = BA.ObjectToNumber(_elementos.Get((int) (13)));
if (mostCurrent._settings._radio_latencia>=0) { 
if (mostCurrent._settings._radio_latencia<3) { 
mostCurrent._settings._fixquality = (int) (1);
 }else {
mostCurrent._settings._fixquality = (int) (0);
 };
 }else {
mostCurrent._settings._fixquality = (int) (0);
 };
 };
 };
 };
// A zero latitude or longitude counts as no fix, and the base fields keep their previous values.
if (_blatitud!=0 && _blongitud!=0) { 
_baselatitud = _blatitud-mostCurrent._settings._latitudeoffset;
_baselongitud = _blongitud-mostCurrent._settings._longitudeoffset;
_altitud = _altcorregida-mostCurrent._settings._altitudeoffset;
 }else {
mostCurrent._settings._errorvalue = (int) (-50);
 };
// too few satellites for a valid fix
if (_satelites<4) { 
mostCurrent._settings._errorvalue = (int) (-50);
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
 };
return "";
}
}
