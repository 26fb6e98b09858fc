/*
 * Splits a comma-separated position sentence, converts its coordinates and altitude, and writes
 * the results into this class's static fields and into shared fields of ini. The fix code and
 * satellite count set the quality and signal level. Coordinates are stored relative to the ini
 * offsets. Any exception is recorded and shown as a toast, and the method always returns an empty
 * string.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();

public static double _acumuladadistancia = 0;
public static double _acumuladaoffset = 0;
public static double _altitud = 0;
public static double _hipotenusa = 0;
public static double _cateto = 0;
public static int _estadosate = 0;
public static int _estado = 0;
public static String _ultimatrama = "";

// Parses a GGA-style NMEA sentence: time, latitude, N/S, longitude, E/W, fix, satellites, HDOP, altitude
public static String  _parsear(BA ba,String _t1) throws Exception{
List _trama = null;
double _lat = 0;
double _lon = 0;
double _alt = 0;
double _hdop = 0;
_trama = new List();
try {
_trama = s.split(ba,_t1,",");
ini._nowseconds = rutinas.GetNowSeconds(ba);
_trama = s.split(ba,_t1,",");
// With fewer than 8 fields, only the signal level changes. Sizes 8 to 10 still reach index 10,
// which throws, and the catch block handles it.
if (_trama.getSize()<8) { 
ini._signallevel = (int) (-50);
 }else {
_ultimatrama = BA.ObjectToString(_trama.Get((int) (1)));
_lat = rgps.convertircoordenada(ba,BA.ObjectToNumber(_trama.Get((int) (3))));
ini._lathemisphere = BA.ObjectToString(_trama.Get((int) (4)));
_lon = rgps.convertircoordenada(ba,BA.ObjectToNumber(_trama.Get((int) (5))));
ini._lonhemisphere = BA.ObjectToString(_trama.Get((int) (6)));
_estado = (int) (s.ParseNumber(ba,BA.ObjectToString(_trama.Get((int) (7)))));
// Fix codes above 3 are clamped to 3. Every code of 2 or more gives quality 1.
if (_estado<=1) { 
ini._quality = (int) (0);
 }else if(_estado==2) { 
ini._quality = (int) (1);
 }else if(_estado==3) { 
ini._quality = (int) (1);
 }else {
ini._quality = (int) (1);
_estado = (int) (3);
 };
_estadosate = (int) (s.ParseNumber(ba,BA.ObjectToString(_trama.Get((int) (8)))));
if (Common.IsNumber(BA.ObjectToString(_trama.Get((int) (9))))) { 
_hdop = s.ParseNumber(ba,BA.ObjectToString(_trama.Get((int) (9))));
// The result is always 0.6 times the HDOP; for example, 2 gives sqrt(4 - 2.56) = 1.2. A
// non-numeric field leaves the previous values in place.
_cateto = 0.8*_hdop;
_hipotenusa = Common.Sqrt(Common.Power(_hdop,2.0)-Common.Power(_cateto,2.0));
 };
_alt = s.ParseNumber(ba,BA.ObjectToString(_trama.Get((int) (10))));
if (ini._heightmode==2) { 
// keep the offset above the limit so the square root stays real
if (ini._heightoffset<ini._qualitylimit) { 
ini._heightoffset = ini._qualitylimit+0.001;
 };
// For example, offset 5 and limit 3 subtract sqrt(25 - 9) = 4.
_alt = _alt-Common.Sqrt(Common.Power(ini._heightoffset,2.0)-Common.Power(ini._qualitylimit,2.0))-ini._altcorrection;
 }else {
_alt = _alt-ini._heightoffset-ini._altcorrection;
 };
if (ini._lathemisphere.equals("S")) { 
_lat = _lat*-1;
 };
if (ini._lonhemisphere.equals("W")) { 
_lon = _lon*-1;
 };
// The connection's recency overrides the quality derived from the fix code: a connection within
// the last 5 seconds gives 1.
if (rgps._mygprs_trabajando) { 
if (Common.Abs(rutinas.GetNowSeconds(ba)-rgps._ultimontripconexion)<5) { 
ini._quality = (int) (1);
 }else {
ini._quality = (int) (0);
 };
 };
// A zero coordinate counts as no position, so the previous relative values are kept.
if (_lat!=0 && _lon!=0) { 
_acumuladadistancia = _lat-ini._latoffset;
_acumuladaoffset = _lon-ini._lonoffset;
_altitud = _alt-ini._altoffset;
ini._signallevel = (int) (0);
 }else {
ini._signallevel = (int) (-50);
 };
// Fewer than 4 satellites forces the low signal level even when a position is present.
if (_estadosate<4) { 
ini._signallevel = (int) (-50);
 };
 }
;
 } 
       catch (Exception e59) {
			if (ba.processBA != null) {
				ba = ba.processBA;
			}
			ba.setLastException(e59);
Common.ToastMessageShow("Error en RgnGGQ",false);
 };
return "";
}
}
