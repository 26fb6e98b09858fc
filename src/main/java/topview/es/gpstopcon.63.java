package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();
public static int _navpos_tipo = 0;
public static double _rotposx = 0.0;
public static double _rotposy = 0.0;
public static double _rotposz = 0.0;
public static double _e_i_distance = 0.0;
public static double _e_i_azi = 0.0;
public static double _bearing = 0.0;
public static double _offsety = 0.0;
public static int _sat = 0;
public static int _sq = 0;
public static String _newstatus = "";
/**
 * For a byte value, bits leaving the top come back at the bottom. Example: 0xC1 gives 0x307 before
 * _int_to_byte.
 */
public static int  _rot_left(BA _ba,int _cb1) throws Exception{
// shift left by 2 and OR in the bits shifted right by 6
return _int_to_byte(_ba,Bit.Or(Bit.ShiftLeft(_cb1,2),Bit.ShiftRight(_cb1,6)));
}
public static String  _parsenavdata(BA _ba,String _data_text) throws Exception{
List _lattionglong = null;
String _data_str = "";
List _lattionglon1 = null;
double _temp = 0;
double _lat = 0;
double _lon = 0;
double _height = 0;
try {
// Both braces become ';' so the text splits into the sections read by position below: status,
// satellite counts, and position fields.
_data_text = _data_text.replace("{",";");
_data_text = _data_text.replace("}",";");
_lattionglong = new List();
_lattionglong = s.Split(_ba,_data_text,";");
_data_str = BA.ObjectToString(_lattionglong.Get((int) (0)));
String _datagsa = BA.ObjectToString(_lattionglong.Get((int) (1)));
String _gga = BA.ObjectToString(_lattionglong.Get((int) (2)));
_lattionglon1 = s.Split(_ba,_data_str,",");
_newstatus = BA.ObjectToString(_lattionglon1.Get((int) (3)));
// fix quality from the letters of the status field
if (s.FindPosition(_ba,BA.ObjectToString(_lattionglon1.Get((int) (5))),"D")>0) { 
_sq = (int) (4);
 }else if(s.FindPosition(_ba,BA.ObjectToString(_lattionglon1.Get((int) (5))),"R")>0) { 
_sq = (int) (3);
 }else if(s.FindPosition(_ba,BA.ObjectToString(_lattionglon1.Get((int) (5))),"C")>0) { 
_sq = (int) (2);
 }else if(s.FindPosition(_ba,BA.ObjectToString(_lattionglon1.Get((int) (5))),"F")>0) { 
_sq = (int) (2);
 }else {
_sq = (int) (1);
 };
_lattionglon1 = s.Split(_ba,_datagsa,",");
// The first count is required; up to three more are added only if present.
_sat = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (0))));
if (_lattionglon1.getSize()>=2) { 
_sat = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (1))))+_sat;
 };
if (_lattionglon1.getSize()>=3) { 
_sat = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (2))))+_sat;
 };
if (_lattionglon1.getSize()>=4) { 
_sat = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (3))))+_sat;
 };
_lattionglon1 = s.Split(_ba,_gga,",");
_lat = rgps._converttousgs(_ba,BA.ObjectToString(_lattionglon1.Get((int) (2))));
_lon = rgps._converttousgs(_ba,BA.ObjectToString(_lattionglon1.Get((int) (3))));
_height = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (4))));
_temp = 0;
if (_navpos_tipo==0) { 
// mode 2: subtract sqrt(offset^2 - limit^2) instead of the plain offset
if (ini.navMode==2) { 
// Raising offsetA to just above limitA keeps the square root argument positive, so mode 2 never
// yields NaN. The change is written back to ini and persists. Example: offset 2, limit 1.2 gives
// sqrt(4-1.44)=1.6.
if (ini.offsetA<ini.limitA) { 
ini.offsetA = ini.limitA+1E-3;};
_temp = _height-Common.Sqrt(Common.Power(ini.offsetA,2.0)-Common.Power(ini.limitA,2.0));
_temp = _temp-ini.baseA;
 }else {
_temp = _height-ini.offsetA-ini.baseA;
 };
 }else {
if (ini.navModeAlt==2) { 
// Same guard for the alternate mode, using offsetC and limitB.
if (ini.offsetC<ini.limitB) { 
ini.offsetC = ini.limitB+1E-3;};
_temp = _height-Common.Sqrt(Common.Power(ini.offsetC,2.0)-Common.Power(ini.limitB,2.0));
_temp = _temp-ini.baseC;
 }else {
_temp = _height-ini.offsetC-ini.baseC;
 };
 };
_bearing = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (7))));
_offsety = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (8))));
double _distance = 0;
_distance = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (9))));
double _rotation = 0;
_rotation = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (10))));
int _pont_num = 0;
_pont_num = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (18))));
if ((int) (BA.ObjectToNumber(_lattionglon1.Get((int) (19))))<3) { 
ini.flag = 1;}
else {
ini.flag = 0;};
_e_i_distance = _distance;
_e_i_azi = _rotation;
// Positions are stored relative to the ini origin.
_rotposx = _lat-ini.originLat;
_rotposy = _lon-ini.originLon;
_rotposz = _temp-ini.originAlt;
ini.timestamp = rutinas.getNowSeconds(_ba);
ini.count = 0;
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
 };
return "";
}
}
