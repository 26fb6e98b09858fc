package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
private static rgps mostCurrent = new rgps();

    public static double _mercator_standardparallel = 0;
    public static double _mercator_centralmeridian = 0;
    public static double _mercator_scalefactor = 0;
    public static double _mercator_falseeasting = 0;
    public static double _mercator_falsenorthing = 0;

    public static boolean _mygprs_trabajando = false;


    /**
     * Results go into mostCurrent.settings as latitude and longitude in degrees plus altitude; the
     * returned string is always empty.
     */
    public static String _mercator1p_a_geo(BA ba, double este,double norte,double altura) throws Exception{
rgps._coordlla _coordenadas = null;
topview.es.mercator1p _mercatorobj = null;
_mercatorobj = new topview.es.mercator1p();
// Meridian and parallel are converted from degrees to radians, and flattening is passed as
// 1/inverseFlattening, e.g. 298.257223563 gives about 0.003353.
_mercatorobj._initialize(ba.processBA == null ? ba : ba.processBA,mostCurrent.settings.semiMajorAxis,1/mostCurrent.settings.inverseFlattening,_mercator_centralmeridian*Common.cPI/180,_mercator_standardparallel*Common.cPI/180,_mercator_falseeasting,_mercator_falsenorthing,_mercator_scalefactor);
_coordenadas = new topview.es.rgps._coordlla();
// the projection returns latitude and longitude in radians
_coordenadas = _mercatorobj._togeographic(este,norte);
mostCurrent.settings.latitude = _coordenadas.Lat*180/Common.cPI;
mostCurrent.settings.longitude = _coordenadas.Lon*180/Common.cPI;
mostCurrent.settings.altitude = altura;
// WGS84 and the NTv2 grid need no datum shift here
if ((mostCurrent.settings.datum.equals("WGS84")) || (mostCurrent.settings.datum.equals("Rejilla_NTv2"))) { 
// On this path settings keep the projected coordinates, and altitude stays as passed in.
if (true) return "";
 }else {
// shift the local datum to WGS84 through cartesian (ECEF) coordinates
_geo_a_ecefdatum(ba,mostCurrent.settings.latitude*Common.cPI/180,mostCurrent.settings.longitude*Common.cPI/180,mostCurrent.settings.altitude);
_matriz_inv(ba,mostCurrent.settings.ecefX,mostCurrent.settings.ecefY,mostCurrent.settings.matrixOffset);
_ecef_a_geowgs84(ba,mostCurrent.settings.deltaX,mostCurrent.settings.deltaY,mostCurrent.settings.geoResult);
mostCurrent.settings.latitude = mostCurrent.settings.wgs84Latitude*180/Common.cPI;
mostCurrent.settings.longitude = mostCurrent.settings.wgs84Longitude*180/Common.cPI;
// In the shifted case, altitude is replaced by the WGS84 result, so altura only feeds the shift.
mostCurrent.settings.altitude = mostCurrent.settings.wgs84Altitude;
 };
_mercatorobj = (topview.es.mercator1p) (Common.Null);
return "";
}
/**
 * The flag simply mirrors the last connection state reported.
 */
public static String  _mygprs_connected(BA ba,boolean connected) throws Exception{
if (connected) { 
_mygprs_trabajando = true;
 }else {
_mygprs_trabajando = false;
 };
return "";
}
public static class _coordlla{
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
			return BA.TypeToString(this, false);
		}
}
}
