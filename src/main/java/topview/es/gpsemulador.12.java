package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador {
private static gpsemulador mostCurrent = new gpsemulador();
public static double _incemu_lat = 0.0;
public static double _incemu_lon = 0.0;
public static double _incemu_alt = 0.0;
public static double _inc_x = 0.0;
public static double _inc_y = 0.0;
public static int _navpos_tipo = 0;
/**
 * Builds one simulated fix from the stored base position, the emulator increments and random
 * noise, converts it for the configured datum, then stops navigation. It always returns an empty
 * string.
 */
public static String  _updatenavposition(BA _ba) throws Exception{
mostCurrent._gpssettings._conexion = (int) (1);
_navpos_tipo = (int) (0);
mostCurrent._gpssettings._posicion_concor = (int) (0);
mostCurrent._rutinas.Pause(_ba,50);
mostCurrent._gpssettings._readlat = mostCurrent._rutinas.readLatitude(_ba);
mostCurrent._gpssettings._timetext = mostCurrent._helpers.Adjust(_ba,"00"+BA.NumberToString(Common.DateTime.GetHour(Common.DateTime.getNow())),(long) (2))+mostCurrent._helpers.Adjust(_ba,"00"+BA.NumberToString(Common.DateTime.GetMinute(Common.DateTime.getNow())),(long) (2))+mostCurrent._helpers.Adjust(_ba,"00"+BA.NumberToString(Common.DateTime.GetSecond(Common.DateTime.getNow())),(long) (2));
// The year gets no "00" prefix, unlike the other fields.
mostCurrent._gpssettings._datetext = mostCurrent._helpers.Adjust(_ba,"00"+BA.NumberToString(Common.DateTime.GetDayOfMonth(Common.DateTime.getNow())),(long) (2))+mostCurrent._helpers.Adjust(_ba,"00"+BA.NumberToString(Common.DateTime.GetMonth(Common.DateTime.getNow())),(long) (2))+mostCurrent._helpers.Adjust(_ba,BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow())),(long) (2));
// Fall back to a default base position when the stored one is out of range or unset
if (mostCurrent._gpssettings._baselat>360 || mostCurrent._gpssettings._baselat<-180 || mostCurrent._gpssettings._baselat==0 || mostCurrent._gpssettings._baselon==0) { 
mostCurrent._gpssettings._baselat = 40;
mostCurrent._gpssettings._baselon = 5.5;
 };
// The simulated noise and precision values depend on the navigation type
if (mostCurrent._gpssettings._navtype<=1) { 
// Any type at or below 1, including 0, is stored as 1 from here on.
mostCurrent._gpssettings._navtype = (int) (1);
// Rnd gives an integer from 0 to 99. It is divided as a double so it is not truncated, which makes
// this noise at most 0.000099 degrees.
mostCurrent._gpssettings._lat = mostCurrent._gpssettings._baselat+_incemu_lat+(double)(Common.Rnd((int) (0),(int) (100))/(double)1000000);
mostCurrent._gpssettings._lon = mostCurrent._gpssettings._baselon+_incemu_lon+(double)(Common.Rnd((int) (0),(int) (100))/(double)1000000);
mostCurrent._gpssettings._alt = (mostCurrent._gpssettings._basealt+_incemu_alt+(double)(Common.Rnd((int) (0),(int) (100))/(double)100)-mostCurrent._gpssettings._altcorrection);
// Before AdjustValue this ranges from 1.00 to 2.98, and the north error below ranges from 1.00 to
// 3.97.
mostCurrent._gpssettings._erreast = mostCurrent._helpers.AdjustValue(_ba,1+(double)(Common.Rnd((int) (0),(int) (100))*2)/(double)100);
mostCurrent._gpssettings._errnorth = mostCurrent._helpers.AdjustValue(_ba,1+(double)(Common.Rnd((int) (0),(int) (100))*3)/(double)100);
// Horizontal error combines both axes; for example, 2 east and 3 north give sqrt(13), about 3.61.
mostCurrent._gpssettings._errhorizontal = Common.Sqrt(Common.Power(mostCurrent._gpssettings._erreast,2)+Common.Power(mostCurrent._gpssettings._errnorth,2));
mostCurrent._gpssettings._prechorizontal = 3+(double)(Common.Rnd((int) (0),(int) (100))/(double)100);
mostCurrent._gpssettings._precvertical = 5+(double)(Common.Rnd((int) (0),(int) (100))/(double)100);
mostCurrent._gpssettings._satellites = mostCurrent._helpers.AdjustValue(_ba,3+(double)(Common.Rnd((int) (0),(int) (100))*3)/(double)100);
 }else if(mostCurrent._gpssettings._navtype==2 || mostCurrent._gpssettings._navtype==4) { 
// Noise is ten times smaller than for type 1, at most 0.0000099 degrees.
mostCurrent._gpssettings._lat = mostCurrent._gpssettings._baselat+_incemu_lat+(double)(Common.Rnd((int) (0),(int) (100))/(double)10000000);
mostCurrent._gpssettings._lon = mostCurrent._gpssettings._baselon+_incemu_lon+(double)(Common.Rnd((int) (0),(int) (100))/(double)10000000);
mostCurrent._gpssettings._alt = (mostCurrent._gpssettings._basealt+_incemu_alt+(double)(Common.Rnd((int) (0),(int) (300))/(double)1000)-mostCurrent._gpssettings._altcorrection);
mostCurrent._gpssettings._erreast = mostCurrent._helpers.AdjustValue(_ba,1+(double)(Common.Rnd((int) (0),(int) (100))*2)/(double)100);
mostCurrent._gpssettings._errnorth = mostCurrent._helpers.AdjustValue(_ba,1+(double)(Common.Rnd((int) (0),(int) (100))*3)/(double)100);
mostCurrent._gpssettings._errhorizontal = Common.Sqrt(Common.Power(mostCurrent._gpssettings._erreast,2)+Common.Power(mostCurrent._gpssettings._errnorth,2));
mostCurrent._gpssettings._prechorizontal = (double)(Common.Rnd((int) (0),(int) (100))/(double)100)+0.2;
mostCurrent._gpssettings._precvertical = (double)(Common.Rnd((int) (0),(int) (100))/(double)100)+0.3;
mostCurrent._gpssettings._satellites = mostCurrent._helpers.AdjustValue(_ba,4+(double)(Common.Rnd((int) (0),(int) (100))*4)/(double)100);
 }else if(mostCurrent._gpssettings._navtype==3) { 
// At most 0.000000099 degrees, the smallest noise of the three branches, and vertical noise stays
// under 0.006.
mostCurrent._gpssettings._lat = mostCurrent._gpssettings._baselat+_incemu_lat+(double)(Common.Rnd((int) (0),(int) (100))/(double)1000000000);
mostCurrent._gpssettings._lon = mostCurrent._gpssettings._baselon+_incemu_lon+(double)(Common.Rnd((int) (0),(int) (100))/(double)1000000000);
mostCurrent._gpssettings._alt = mostCurrent._gpssettings._basealt+_incemu_alt+((double)(Common.Rnd((int) (0),(int) (300))/(double)50000)-mostCurrent._gpssettings._altcorrection);
mostCurrent._gpssettings._erreast = mostCurrent._helpers.AdjustValue(_ba,1+(double)(Common.Rnd((int) (0),(int) (100))*2)/(double)100);
mostCurrent._gpssettings._errnorth = mostCurrent._helpers.AdjustValue(_ba,1+(double)(Common.Rnd((int) (0),(int) (100))*3)/(double)100);
mostCurrent._gpssettings._errhorizontal = Common.Sqrt(Common.Power(mostCurrent._gpssettings._erreast,2)+Common.Power(mostCurrent._gpssettings._errnorth,2));
mostCurrent._gpssettings._prechorizontal = ((double)(Common.Rnd((int) (0),(int) (100))/(double)100))/(double)40;
mostCurrent._gpssettings._precvertical = ((double)(Common.Rnd((int) (0),(int) (100))/(double)100))/(double)40+0.01;
mostCurrent._gpssettings._satellites = mostCurrent._helpers.AdjustValue(_ba,7+(double)(Common.Rnd((int) (0),(int) (100))*6)/(double)100);
 };
// Offsets are subtracted after the noise and before the conversion, so every datum path receives
// the corrected position.
mostCurrent._gpssettings._lat = mostCurrent._gpssettings._lat-mostCurrent._gpssettings._offsetlat;
mostCurrent._gpssettings._lon = mostCurrent._gpssettings._lon-mostCurrent._gpssettings._offsetlon;
mostCurrent._gpssettings._alt = mostCurrent._gpssettings._alt-mostCurrent._gpssettings._offsetalt;
if ((mostCurrent._gpssettings._datum).equals("WGS84")) { 
mostCurrent._coordtransform._geo_a_xyz(_ba,mostCurrent._gpssettings._lat,mostCurrent._gpssettings._lon,mostCurrent._gpssettings._alt,(int) (1),Common.True);
 }else if((mostCurrent._gpssettings._datum).equals("Rejilla_NTv2")) { 
mostCurrent._coordtransform.convertGridNtv2(_ba,mostCurrent._gpssettings._lat,mostCurrent._gpssettings._lon,mostCurrent._gpssettings._alt,(int) (1));
 }else {
// This converter takes radians, so degrees are scaled by pi/180; for example, 40 degrees becomes
// about 0.698. The other two paths receive degrees.
mostCurrent._coordtransform.convertGeodetic(_ba,mostCurrent._gpssettings._lat*Common.cPI/(double)180,mostCurrent._gpssettings._lon*Common.cPI/(double)180,mostCurrent._gpssettings._alt,(int) (1),Common.True);
 };
// The X/Y increments are added after the datum conversion, so they shift the converted X/Y result
// rather than the degrees.
mostCurrent._gpssettings._coordx += _inc_x;
mostCurrent._gpssettings._coordy += _inc_y;
// Reload the geoid when it is active but not (fully) loaded
if (mostCurrent._gpssettings._lat!=0 && mostCurrent._gpssettings._lon!=0 && mostCurrent._gpssettings._posicion_concor==0 && mostCurrent._gpssettings._geoide_act==Common.True) { 
// A table with two rows or fewer counts as not loaded.
if (mostCurrent._geoloader._geoidtable._rowcount<=2 || mostCurrent._geoloader._loaded==Common.False) { 
mostCurrent._geoloader._loadgeoid(_ba,mostCurrent._geoloader._geoide_nm,mostCurrent._geoloader._geoide_tipo,Common.False);
 };
 };
if (mostCurrent._gpssettings._posicion_concor==-54 || ("").equals("-54")) { 
mostCurrent._rutinas.showMessage(_ba,"Sin Conexión...");
 }else if(mostCurrent._gpssettings._navtype==2) { 
mostCurrent._rutinas._sonido_flt(_ba);
 }else if(mostCurrent._gpssettings._navtype==1 || mostCurrent._gpssettings._navtype==0) { 
mostCurrent._rutinas._sonido_nav(_ba);
// Only this branch clears the connection flag that was set to 1 at the start.
mostCurrent._gpssettings._conexion = (int) (0);
 }else {
_stopnavigation(_ba);
if (true) return "";
 };
// Every path reaches exactly one _stopnavigation call, because the final else stops and returns
// before this line.
_stopnavigation(_ba);
return "";
}
}
