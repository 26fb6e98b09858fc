package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
private static rgps mostCurrent = new rgps();
public static double _cs_centralmeridian = 0;
public static double _cs_originlatitude = 0;
public static double _cs_falseeasting = 0;
public static double _cs_falsenorthing = 0;
public static class _coordlla {
		public double Lat;
		public double Lon;
		public double Alt;
public boolean IsInitialized;
		public void Initialize() {
   IsInitialized = true;
    Lat = 0.0;
    Lon = 0.0;
    Alt = 0.0;
		}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

	// Converts a packed "DDDMMSS.ss" value into decimal degrees.
	public static double dmsToDegrees(BA ba, String _s) throws Exception{
new List();
// The value needs a decimal point, because the second part is always read.
List _parts = s._split(ba, _s.replace("-", ""), ".");
String _whole = BA.ObjectToString(_parts.Get(0));
// Seconds take the last two whole digits plus the fraction, scaled by 0.6: "1402315.50" gives
// 15.50 × 0.6 = 9.3, so the result is 140 + 23/60 + 9.3/3600.
double _seconds = Double.parseDouble(s._right(ba, _whole, 2L) + "." + BA.ObjectToString(_parts.Get(1))) * 60.0 / 100.0;
String _degmin = s._left(ba, _whole, _whole.length() - 2);
int _minutes = (int) Double.parseDouble(s._right(ba, _degmin, 2L));
double _ret = _minutes / 60.0 + (int) Double.parseDouble(s._left(ba, _degmin, _degmin.length() - 2)) + _seconds / 3600.0;
return s._indexof(ba, _s, "-") == 1 ? _ret * -1.0 : _ret;
}
/**
 * Results go into the ini latitude, longitude and height fields, not the return value, which is
 * always empty.
 */
public static String  _cs_a_geo(BA ba,double _zx,double _zy,double _zz) throws Exception{
cassinisoldner _csoldner = new cassinisoldner();
new _coordlla();
byte _zone = (byte) (Common.Asc(BA.ObjectToChar(s._left(ba, ini._zone, 1L))));
BA _processba = ba.processBA == null ? ba : ba.processBA;
// Origin angles are converted to radians, and flattening is the reciprocal of the stored inverse.
_csoldner._initialize(_processba,ini._semimajor,(1/(double)ini._inverseflattening),((_cs_centralmeridian*3.141592653589793)/(double)180),((_cs_originlatitude*3.141592653589793)/(double)180),_cs_falseeasting,_cs_falsenorthing);
_coordlla _coo = _csoldner._tolatlon(_zx,_zy);
ini._latitude = (_coo.Lat*180)/(double)3.141592653589793;
ini._longitude = (_coo.Lon*180)/(double)3.141592653589793;
ini._height = _zz;
// WGS84 and Rejilla_NTv2 keep the projected result. Any other datum is shifted through ECEF to
// WGS84.
if (!ini._datum.equals("WGS84") && !ini._datum.equals("Rejilla_NTv2")) { 
// Local datum -> ECEF -> WGS84 ECEF -> WGS84 geographic
_geo_a_ecefdatum(ba,_deg_rad(ba,ini._latitude),_deg_rad(ba,ini._longitude),ini._height);
_matriz_inv(ba,ini._ecefx,ini._ecefy,ini._ecefz);
_ecef_a_geowgs84(ba,ini._ecefwgsx,ini._ecefwgsy,ini._ecefwgsz);
ini._latitude = (ini._geowgslat*180)/(double)3.141592653589793;
ini._longitude = (ini._geowgslon*180)/(double)3.141592653589793;
ini._height = ini._geowgsheight;
 };
_csoldner = (cassinisoldner) (Common.Null);
return "";
}
public static double  _deg_rad(BA ba,double _deg) throws Exception{
return (3.141592653589793*_deg)/(double)180;
}
}
