package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
public static class _coordlla {
public boolean IsInitialized;
public double Lat;
public double Lon;
public double Alt;
public void Initialize() {
IsInitialized = true;
Lat = 0;
Lon = 0;
Alt = 0;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
private static rgps mostCurrent = new rgps();

public static double _mercator_centralmeridian = 0;
public static double _mercator_standardparallel = 0;
public static double _mercator_falseeasting = 0;
public static double _mercator_falsenorthing = 0;
public static double _mercator_scalefactor = 0;

// Converts Mercator easting/northing to geographic coordinates; unless the datum is WGS84
// or an NTv2 grid, the result is shifted to WGS84 through ECEF coordinates.
public static String  _mercator_a_geo(BA _ba,double _easting,double _northing,double _alt) throws Exception{
topview.es.mercator _proyeccion = null;
topview.es.rgps._coordlla _result = null;
double _lat = 0;
double _lon = 0;
_proyeccion = new topview.es.mercator();
// Angles go in as radians and the ellipsoid as flattening 1/invf; e.g. a central meridian of -3
// degrees becomes about -0.0524.
_proyeccion._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent._ini._ellipsoid_a,(1.0 / (double)mostCurrent._ini._ellipsoid_invf),_mercator_centralmeridian*Common.PI/(double)180,_mercator_standardparallel*Common.PI/(double)180,_mercator_falseeasting,_mercator_falsenorthing,_mercator_scalefactor);
_result = new topview.es.rgps._coordlla();
_result = _proyeccion._project(_easting,_northing);
_lat = _result.Lat;
_lon = _result.Lon;
// The projection returns radians; degrees are stored in the shared _ini fields that callers read.
mostCurrent._ini._geo_lat = _lat*(double)(180)/Common.PI;
mostCurrent._ini._geo_lon = _lon*(double)(180)/Common.PI;
mostCurrent._ini._geo_alt = _alt;
if ((mostCurrent._ini._datum.equals("WGS84") == false && mostCurrent._ini._datum.equals("Rejilla_NTv2") == false)) {
// The stored degrees are turned back to radians; these three calls must keep this order, each
// reading the _ini fields the previous one filled.
_geo_a_ecefdatum(_ba,mostCurrent._ini._geo_lat*3.141592653589793/(double)180,mostCurrent._ini._geo_lon*3.141592653589793/(double)180,mostCurrent._ini._geo_alt);
_matriz_inv(_ba,mostCurrent._ini._ecef_x,mostCurrent._ini._ecef_y,mostCurrent._ini._ecef_z);
_ecef_a_geowgs84(_ba,mostCurrent._ini._ecef_wgs_x,mostCurrent._ini._ecef_wgs_y,mostCurrent._ini._ecef_wgs_z);
mostCurrent._ini._geo_lat = mostCurrent._ini._wgs_lat*(double)(180)/Common.PI;
mostCurrent._ini._geo_lon = mostCurrent._ini._wgs_lon*(double)(180)/Common.PI;
mostCurrent._ini._geo_alt = mostCurrent._ini._wgs_alt;
}
_proyeccion = (topview.es.mercator) (Common.Null);
// Always empty; results exist only in _ini._geo_lat, _geo_lon and _geo_alt.
return "";
}
}
