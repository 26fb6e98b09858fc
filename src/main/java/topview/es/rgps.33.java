package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
	private static rgps mostCurrent = new rgps();

	public static double _pstereographic_centralmeridian = 0.0;
	public static double _pstereographic_falseeasting = 0.0;
	public static double _pstereographic_falsenorthing = 0.0;
	public static double _pstereographic_scalefactor = 0.0;
public static class _coordlla{
		public boolean IsInitialized;
public double Lat;
public double Lon;
public double Alt;
public void Initialize() {
this.IsInitialized = true;
Lat = 0;
Lon = 0;
Alt = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Converts polar stereographic x/y to latitude and longitude in degrees, written to ini fields;
 * the result is never returned, only an empty string.
 */
public static String _pstereographic_a_geo(BA _ba,double _x,double _y,double _altellips) throws Exception{
rgps._coordlla _geo = null;
double _x_deg = 0;
double _y_deg = 0;
int _startascii = 0;
polarstereographic _polest = null;
_geo = new rgps._coordlla();
_x_deg = 0;
_y_deg = 0;
_startascii = 0;
_startascii = (int) (Common.Asc(BA.ObjectToChar(s._getsubstring(_ba,ini._hemisphere,(long) (1)))));
_x_deg = _x;
_y_deg = _y;
_polest = new polarstereographic();
// Central meridian goes in as radians and flattening as 1/inverse; the hemisphere character code
// is cast to a byte.
_polest._initialize(_ba.processBA == null ? _ba : _ba.processBA,ini._semimajoraxis,(1.0/ini._flatteninginv),(_pstereographic_centralmeridian*Math.PI/180.0),_pstereographic_scalefactor,(byte)(_startascii),_pstereographic_falseeasting,_pstereographic_falsenorthing);
_geo = _polest._togeo(_x_deg,_y_deg);
// Projection output is in radians and is stored in degrees.
ini._latitude = _geo.Lat*180.0/Math.PI;
ini._longitude = _geo.Lon*180.0/Math.PI;
ini._geoheight = _altellips;
 // Other datums are shifted to WGS84 through ECEF coordinates
if ((ini._datum.equals("WGS84")==false)) { if ((ini._datum.equals("Rejilla_NTv2")==false)) {
// Order matters: each step reads the ini fields the previous one wrote. NTv2 grids skip this
// shift.
_geo_a_ecefdatum(_ba,(ini._latitude*Math.PI/180.0),(ini._longitude*Math.PI/180.0),ini._geoheight);
_matriz_inv(_ba,ini._ecefx,ini._ecefy,ini._ecefz);
_ecef_a_geowgs84(_ba,ini._shiftx,ini._shifty,ini._shiftz);
ini._latitude = ini._wgs84latitude*180.0/Math.PI;
ini._longitude = ini._wgs84longitude*180.0/Math.PI;
ini._geoheight = ini._wgs84height;
 } }
_polest = (polarstereographic) Common.Null;
return "";
}
}
