package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth
{
private static gpssouth mostCurrent = new gpssouth();
public static double _parselongitude =  0.0;
public static double _parselatitude =  0.0;
public static double _parsealtitude =  0.0;
public static String _statustext =  "";
public static int _statuscode =  0;
public static int _imu_cal_nl_1 =  0;
public static int _imu_cal_nl_2 =  0;
public static int _imu_cal_nl_3 =  0;
public static double _ultimo_tcm =  0.0;

public static String  _loadsettings(BA ba,String _data) throws Exception{
List _p0 = new List();
try {
_p0 = gpssouth.mostCurrent._apphelpers._splittext(ba,_data,",");
// tcm_mode comes from the fifth comma field. On failure it is logged and left unchanged.
gpssouth.mostCurrent._gpssettings._tcm_mode = (int) (BA.ObjectToNumber(_p0.Get((int) (4))));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());};
return "";
}
public static String  _parsefix(BA ba,String _inputraw) throws Exception{
String _nmeasentence = "";
List _fields = null;
double _lastalt = 0;
double _lastlat = 0;
double _lastlon = 0;
_fields = new List();
// Turning "*" into "," makes the checksum after the asterisk a separate field.
_nmeasentence = _inputraw.replace("*",",");
_fields = gpssouth.mostCurrent._apphelpers._splittext(ba,_nmeasentence,",");
_lastlat = 0;
_lastlon = 0;
_lastalt = 0;
try {
gpssouth.mostCurrent._gpssettings._startseconds = gpssouth.mostCurrent._rutinas._getnowseconds(ba);
gpssouth.mostCurrent._gpssettings._endseconds = gpssouth.mostCurrent._rutinas._getnowseconds(ba);
_statustext = BA.ObjectToString(_fields.Get((int) (1)));
_statuscode = (int) (BA.ObjectToNumber(_fields.Get((int) (18))));
// raw position: fields 3, 4 and 5
_lastlon = BA.ObjectToNumber(_fields.Get((int) (3)));
_lastlat = BA.ObjectToNumber(_fields.Get((int) (4)));
_lastalt = BA.ObjectToNumber(_fields.Get((int) (5)));
_azimuthanglex = gpssouth.mostCurrent._apphelpers._tonumber(ba,BA.ObjectToString(_fields.Get((int) (6))));
_azimuthangley = gpssouth.mostCurrent._apphelpers._tonumber(ba,BA.ObjectToString(_fields.Get((int) (7))));
_azimuthanglez = gpssouth.mostCurrent._apphelpers._tonumber(ba,BA.ObjectToString(_fields.Get((int) (8))));
gpssouth.mostCurrent._gpsclass._anglex = _azimuthanglex;
gpssouth.mostCurrent._gpsclass._angley = _azimuthangley;
// IMU calibration values from fields 12 to 14 are truncated to int.
_imu_cal_nl_1 = (int) (gpssouth.mostCurrent._apphelpers._tonumber(ba,BA.ObjectToString(_fields.Get((int) (12)))));
_imu_cal_nl_2 = (int) (gpssouth.mostCurrent._apphelpers._tonumber(ba,BA.ObjectToString(_fields.Get((int) (13)))));
_imu_cal_nl_3 = (int) (gpssouth.mostCurrent._apphelpers._tonumber(ba,BA.ObjectToString(_fields.Get((int) (14)))));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
// A fix counts only when both longitude and latitude are nonzero. Any exception in the try block,
// such as a short sentence, leaves them at 0 and lands here.
if (_lastlon!=0 && _lastlat!=0) { 
_ultimo_tcm = gpssouth.mostCurrent._rutinas._getnowseconds(ba);
// when GPS_State is 2 the stored base offsets are subtracted from the raw position
if (gpssouth.mostCurrent._gpssettings._gps_state==2) { 
_parselongitude = _lastlon-gpssouth.mostCurrent._gpssettings._gps_basel1;
_parselatitude = _lastlat-gpssouth.mostCurrent._gpssettings._gps_basel2;
_parsealtitude = _lastalt-gpssouth.mostCurrent._gpssettings._gps_basel3;
// The pending-base flag is cleared only for GPS_State 2 fixes.
gpssouth.mostCurrent._gpssettings._gps_base_pending = (int) (0);
}
} else { 
// A zero time and status 513 mark the absence of a valid fix.
_ultimo_tcm = 0.0;
_statuscode = (int) (513);
}
return "";
}
public static String  _computechecksum(BA ba,String _text) throws Exception{
String _t = "";
List _p = null;
int _n = 0;
int _checksum = 0;
int _i = 0;
// The last character is dropped before splitting.
_t = gpssouth.mostCurrent._apphelpers._substringto(ba,_text,(int) (_text.length()-1));
_p = new List();
_p = gpssouth.mostCurrent._apphelpers._splittext(ba,_t,"\\");
_n = (int) (_p.getSize()-1);
_checksum = (int) (0);
// sums the backslash-separated hex bytes after the first, wrapping above 256
{
final int step3 = 1;
final int limit3 = _n;
// Starts at element 1, so text before the first backslash is never summed.
_i = (int) (1) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_checksum = (int) (_checksum+anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_p.Get(_i)),(int) (16)));
// Subtracts 256 only when the sum exceeds 256, so exactly 256 is kept. Example: 0xF0 + 0x20 = 272,
// which becomes 16.
if (_checksum>256) { 
_checksum = (int) (_checksum-256);
 };
 }
};
return BA.ObjectToString("\\")+gpssouth.mostCurrent._apphelpers._tohextext(ba,_checksum);
}
}
