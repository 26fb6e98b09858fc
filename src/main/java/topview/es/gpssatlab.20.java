package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

// Static GPS state fields and the routine that parses one comma-separated GPS sentence into them.
public class gpssatlab {
    private static gpssatlab mostCurrent = new gpssatlab();

    public static double _northoffset = 0;
    public static double _eastoffset = 0;
    public static double _heightoffset = 0;
    public static double _distance = 0;
    public static double _altitude = 0;
    public static double _deltax = 0;
    public static double _eastingshift = 0;
    public static int _fixquality = 0;
    public static int _fixquality2 = 0;
    public static String _last_nmeasent = "";
    public static int _gpssatellites = 0;

public static String _generagpsdata(anywheresoftware.b4a.BA _ba,String _sdatagps) throws Exception{
List _datos = null;
double _gpslatitude = 0;
double _gpslongitude = 0;
double _gpsheight = 0;
double _hdop = 0;
double _vdop = 0;
int _fixtype = 0;
double _geolatitude = 0;
double _geolongitude = 0;
double _geodirection = 0;
_datos = new List();
mostCurrent._gpssettings._lastvalue = mostCurrent._rutinas._read_value(_ba);
_statustext = mostCurrent._rutinas._read_value(_ba);
mostCurrent._gpssettings._novedadgps = 0;
try {
// The asterisk becomes a comma so the checksum splits into its own field. Every later index counts
// fields from this split, and indices up to 28 are read.
_datos = mostCurrent._apphelpers._apphelpers_split /*anywheresoftware.b4a.objects.collections.List*/ (_ba,_sdatagps.replace("*",","),",");
// Time of reception as HHMMSS
_last_nmeasent = mostCurrent._apphelpers._apphelpers_padleft /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._apphelpers._apphelpers_padleft /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._apphelpers._apphelpers_padleft /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2));
_gpslatitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,(double)(BA.ObjectToNumber(_datos.Get((int) (2)))));
mostCurrent._gpssettings._lathemisphere = BA.ObjectToString(_datos.Get((int) (3)));
_gpslongitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,(double)(BA.ObjectToNumber(_datos.Get((int) (4)))));
mostCurrent._gpssettings._lonhemisphere = BA.ObjectToString(_datos.Get((int) (5)));
// Height is the sum of fields 6 and 7.
_gpsheight = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (6))))+mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (7))));
if ((mostCurrent._gpssettings._lathemisphere).equals("S")) { 
_gpslatitude = _gpslatitude*(-1);};
if ((mostCurrent._gpssettings._lonhemisphere).equals("W")) { 
_gpslongitude = _gpslongitude*(-1);};
if (mostCurrent._gpssettings._fixmode==2) { 
// The antenna height is kept just above the minimum so the square root stays defined
if (mostCurrent._gpssettings._antenna_height<mostCurrent._gpssettings._min_height) { 
// The clamped value is written back to the settings, so it stays in effect for later sentences.
mostCurrent._gpssettings._antenna_height = mostCurrent._gpssettings._min_height+0.001;};
// Only the vertical part of the antenna is subtracted. For example, an antenna height of 2.0 and a
// minimum of 1.2 give sqrt(4 - 1.44) = 1.6.
_gpsheight = _gpsheight-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings._antenna_height,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings._min_height,2))-mostCurrent._gpssettings._altitude_correction;
 }else {
_gpsheight = _gpsheight-mostCurrent._gpssettings._antenna_height-mostCurrent._gpssettings._altitude_correction;
 };
_hdop = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (8))));
_vdop = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (9))));
_altitude = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (10))));
// For example, HDOP 3 and VDOP 4 give a distance of 5.
_distance = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_hdop,2)+anywheresoftware.b4a.keywords.Common.Power(_vdop,2));
// Map the fix type field to a quality level from 0 to 3
_fixtype = mostCurrent._apphelpers._apphelpers_parseint /*int*/ (_ba,_datos.Get((int) (11)));
// Types 5 and 6 map to 2, types 4, 7 and 8 map to 3, and 0 maps to 0. Every other value, including
// negative ones, maps to 1.
if (_fixtype==5 || _fixtype==6) { 
_fixquality2 = (int) (2);
 }else if(_fixtype==4 || _fixtype==7 || _fixtype==8) { 
_fixquality2 = (int) (3);
 }else if(_fixtype==0) { 
_fixquality2 = (int) (0);
 }else {
_fixquality2 = (int) (1);
 };
_fixquality = mostCurrent._apphelpers._apphelpers_parseint /*int*/ (_ba,_datos.Get((int) (12)));
_deltax = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (15))));
_eastingshift = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (16))));
mostCurrent._gpssettings._radio_latencia = BA.ObjectToNumber(_datos.Get((int) (17)));
// A latency of zero, or of 4 or more, gives signal level 0.
if (mostCurrent._gpssettings._radio_latencia!=0 && mostCurrent._gpssettings._radio_latencia<4) { 
mostCurrent._gpssettings._signallevel = (int) (1);}
else {
mostCurrent._gpssettings._signallevel = (int) (0);};
// When field 18 is zero, the stored geo values keep their previous contents.
if (mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (18))))!=0) { 
// The sign is dropped first and then set again from the hemisphere letters in fields 3 and 5.
_geolatitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (18))))));
_geolongitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (19))))));
_geodirection = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (20))));
if ((mostCurrent._gpssettings._lathemisphere).equals("S")) { 
_geolatitude = _geolatitude*(-1);};
if ((mostCurrent._gpssettings._lonhemisphere).equals("W")) { 
_geolongitude = _geolongitude*(-1);};
mostCurrent._gpssettings._geo_latitude = _geolatitude;
mostCurrent._gpssettings._geo_longitude = _geolongitude;
mostCurrent._gpssettings._geo_direction = _geodirection;
 };
// Extended fields (23 to 28) replace the position when present
if (mostCurrent._gpssettings._fixmode2==2 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_datos.Get((int) (23))))) { 
// Only field 23 is checked as a number, so fields 24 to 28 must also parse.
_gpslatitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(_datos.Get((int) (23)))));
_gpslongitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(_datos.Get((int) (24)))));
// This height replaces the corrected one, so neither the antenna nor the altitude correction
// applies here.
_gpsheight = BA.ObjectToNumber(_datos.Get((int) (25)));
if ((mostCurrent._gpssettings._lathemisphere).equals("S")) { 
_gpslatitude = _gpslatitude*(-1);};
if ((mostCurrent._gpssettings._lonhemisphere).equals("W")) { 
_gpslongitude = _gpslongitude*(-1);};
_gpssatellites = (int) (BA.ObjectToNumber(_datos.Get((int) (26))));
_vertical_accuracy = BA.ObjectToNumber(_datos.Get((int) (27)));
_horizontal_accuracy = BA.ObjectToNumber(_datos.Get((int) (28)));
mostCurrent._gpssettings._dev_status = mostCurrent._rutinas._read_value(_ba);
 };
// A latitude or longitude of exactly zero leaves the previous offsets unchanged.
if (_gpslatitude!=0 && _gpslongitude!=0) { 
_northoffset = _gpslatitude-mostCurrent._gpssettings._native_latitude;
_eastoffset = _gpslongitude-mostCurrent._gpssettings._native_longitude;
_heightoffset = _gpsheight-mostCurrent._gpssettings._native_height;
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The error is logged and not rethrown. Statics assigned before the failing field keep their new
// values, and the later ones keep their old values.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
// This runs whether or not parsing succeeded.
mostCurrent._gpssettings._lastvalue = mostCurrent._rutinas._read_value(_ba);
mostCurrent._gpssettings._novedadgps = 0;
return "";
}
}
