package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
private static gpsgeosum mostCurrent = new gpsgeosum();
public static double baseLatitude = 0.0;
public static double baseLongitude = 0.0;
public static double baseHeight = 0.0;
public static double baseRadius = 0.0;
public static double pdop = 0.0;
public static int fixQuality = 0;
public static int fixQuality2 = 0;
public static String ntripMount = "";
public static int _navpos_tipo = 0;

public static String  _parsenavline(BA ba,String _nmea_line) throws Exception{
List _linea = null;
double _draws = 0;
double _nu = 0;
double _hmsl = 0;
double _qi = 0;
ini.timestamp = rutinas._getnowseconds /*double*/ (ba);
ini.resultCode = 0;
_linea = new List();
_linea = s.splitText(ba,_nmea_line,",");
if (_linea.getSize()<8) { 
ini.resultCode = (int) (-50);
 }else {
try { 
ntripMount = BA.ObjectToString(_linea.Get((int) (1)));
_draws = BA.ObjectToNumber(_linea.Get((int) (2)));
_draws = rgps._convert /*double*/ (ba,_draws);
ini.latDir = BA.ObjectToString(_linea.Get((int) (3)));
_nu = BA.ObjectToNumber(_linea.Get((int) (4)));
_nu = rgps._convert /*double*/ (ba,_nu);
ini.lonDir = BA.ObjectToString(_linea.Get((int) (5)));
fixQuality2 = (int) (s.toNumber(ba,BA.ObjectToString(_linea.Get((int) (6)))));
 // map the reported quality indicator to the internal levels 0, 2 and 3
if (fixQuality2==0 || fixQuality2==1) { 
ini.fixType = (int) (0);
fixQuality2 = (int) (0);
 }else if(fixQuality2==2) { 
fixQuality2 = (int) (2);
ini.fixType = (int) (1);
 }else if(fixQuality2==4) { 
fixQuality2 = (int) (3);
ini.fixType = (int) (1);
 }else if(fixQuality2==5) { 
ini.fixType = (int) (1);
fixQuality2 = (int) (2);
 }else {
// Any other indicator, including 3 and values above 5, maps to level 3.
ini.fixType = (int) (1);
fixQuality2 = (int) (3);
 };
fixQuality = (int) (s.toNumber(ba,BA.ObjectToString(_linea.Get((int) (7)))));
baseRadius = s.toNumber(ba,BA.ObjectToString(_linea.Get((int) (8))));
_hmsl = s.toNumber(ba,BA.ObjectToString(_linea.Get((int) (9))));
if (_linea.getSize()>11) { 
// Field 11 is added to the height only when it is numeric.
if (Common.IsNumber(BA.ObjectToString(_linea.Get((int) (11))))) { 
_hmsl = _hmsl+s.toNumber(ba,BA.ObjectToString(_linea.Get((int) (11))));
 };
 };
 // corrected height: in mode 2 the vertical part of the slanted altitude is used
if (_navpos_tipo==0) { 
if (ini.fixMode==2) { 
// Clamping altitude just above altitudeMin keeps the square root below real and above zero, e.g.
// altitude 5, altitudeMin 3 gives sqrt(25-9)=4.
if (ini.altitude<ini.altitudeMin) { 
ini.altitude = ini.altitudeMin+0.001;
 };
_qi = _hmsl-Common.Sqrt((Common.Power(ini.altitude,2)-Common.Power(ini.altitudeMin,2)))-ini.geoidOffset;
 }else {
_qi = _hmsl-ini.altitude-ini.geoidOffset;
 };
 }else {
if (ini.fixMode2==2) { 
if (ini.altitudeAlt<ini.altitudeAltMin) { 
ini.altitudeAlt = ini.altitudeAltMin+0.001;
 };
_qi = _hmsl-Common.Sqrt((Common.Power(ini.altitudeAlt,2)-Common.Power(ini.altitudeAltMin,2)))-ini.geoidOffsetAlt;
 }else {
_qi = _hmsl-ini.altitudeAlt-ini.geoidOffsetAlt;
 };
 };
if (ini.latDir.equals("S")) { 
_draws = -_draws;
 };
if (ini.lonDir.equals("W")) { 
_nu = -_nu;
 };
// For example, a radius of 2.0 gives a pdop of 2.6.
pdop = baseRadius*1.3;
// A latitude or longitude of exactly zero counts as no position and leaves the previous base
// values in place.
if (_draws!=0 && _nu!=0) { 
baseLatitude = _draws-ini.originLatitude;
baseLongitude = _nu-ini.originLongitude;
baseHeight = _qi-ini.originHeight;
 }else {
ini.resultCode = (int) (-50);
 };
// The base values above are already updated even when this rejects the fix.
if (fixQuality<4) { 
ini.resultCode = (int) (-50);
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Failures are only logged; resultCode keeps whatever value it had, so a line that throws can
// still leave 0.
Common.Log(Common.LastException(ba).getMessage());
 };
 };
return "";
}
}
