package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
private static rgps mostCurrent = new rgps();
/**
 * Angles are held in degrees and converted to radians on each call. Every field starts at 0.
 */
public static double _stereographic_centralmeridian = 0;
public static double _stereographic_originlatitude = 0;
public static double _stereographic_falseeasting = 0;
public static double _stereographic_falsenorthing = 0;
public static double _pstereographic_centralmeridian = 0;
public static double _pstereographic_standardparallel = 0;
public static double _pstereographic_falseeasting = 0;
public static double _pstereographic_falsenorthing = 0;
public static double _pstereographic_scalefactor = 0;
public static class _mapprojectioncoordinates{
public boolean IsInitialized;
public String coordinateType;
public double easting;
public double northing;
public void Initialize() {
this.IsInitialized = true;
coordinateType = "";
easting = 0;
northing = 0;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);}
}
/**
 * Projects a point onto the polar stereographic grid. The result goes into the shared settings,
 * not the return value, which is always an empty string.
 */
public static String _geo_a_pstereographic(BA _ba,double _longitude,double _latitude,double _ellipsoidalheight) throws Exception{
_mapprojectioncoordinates _mp = null;
polarstereographic _pp = null;
byte _ch = (byte) 0;
_mp = new _mapprojectioncoordinates();
// First character of the hemisphere setting
_ch = (byte) (Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.characterAt(_ba,mostCurrent.settings.hemisphere,(long) (1)))));
_pp = new polarstereographic();
// The flattening setting is inverted before it is passed, so a setting of 298.257223563 reaches
// the projection as about 0.0033528.
_pp._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.equatorialRadius,(1/(double)mostCurrent.settings.flattening),(_pstereographic_centralmeridian*Common.Pi/180),_pstereographic_scalefactor,_ch,_pstereographic_falseeasting,_pstereographic_falsenorthing);
// Degrees to radians
_mp = _pp._geotoprojected((Common.Pi*_longitude/(double)180),(Common.Pi*_latitude/(double)180));
// Callers read easting, northing and height from settings; the height is stored unconverted.
mostCurrent.settings.easting = _mp.easting;
mostCurrent.settings.northing = _mp.northing;
mostCurrent.settings.height = _ellipsoidalheight;
_pp = (polarstereographic) (Common.Null);
return "";
}
public static String _geo_a_pstereographic1p(BA _ba,double _longitude,double _latitude,double _ellipsoidalheight) throws Exception{
polarstereographic1p _pp = null;
_mapprojectioncoordinates _mp = null;
_pp = new polarstereographic1p();
_mp = new _mapprojectioncoordinates();
// This variant takes the standard parallel instead of a scale factor and hemisphere. It shares
// central meridian and false easting/northing with the other polar variant.
_pp._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.equatorialRadius,(1/(double)mostCurrent.settings.flattening),(_pstereographic_centralmeridian*Common.Pi/180),(_pstereographic_standardparallel*Common.Pi/180),_pstereographic_falseeasting,_pstereographic_falsenorthing);
// Example: a latitude of 90 becomes π/2.
_mp = _pp._geotoprojected((Common.Pi*_longitude/(double)180),(Common.Pi*_latitude/(double)180));
mostCurrent.settings.easting = _mp.easting;
mostCurrent.settings.northing = _mp.northing;
mostCurrent.settings.height = _ellipsoidalheight;
_pp = (polarstereographic1p) (Common.Null);
return "";
}
public static String _geo_a_stereographic(BA _ba,double _longitude,double _latitude,double _ellipsoidalheight) throws Exception{
stereographic _s = null;
_mapprojectioncoordinates _mp = null;
_s = new stereographic();
_mp = new _mapprojectioncoordinates();
_s._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.equatorialRadius,(1/(double)mostCurrent.settings.flattening),(_stereographic_centralmeridian*Common.Pi/180),(_stereographic_originlatitude*Common.Pi/180),_stereographic_falseeasting,_stereographic_falsenorthing);
_mp = _s._geotoprojected((Common.Pi*_longitude/(double)180),(Common.Pi*_latitude/(double)180));
mostCurrent.settings.easting = _mp.easting;
mostCurrent.settings.northing = _mp.northing;
mostCurrent.settings.height = _ellipsoidalheight;
_s = (stereographic) (Common.Null);
return "";
}
public static String _geo_a_ups(BA _ba,double _longitude,double _latitude,double _ellipsoidalheight) throws Exception{
ups _u = null;
_mapprojectioncoordinates _mp = null;
_u = new ups();
_mp = new _mapprojectioncoordinates();
// UPS needs only the ellipsoid; none of this class's projection fields affect it.
_u._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.equatorialRadius,(1/(double)mostCurrent.settings.flattening));
_mp = _u._geotoprojected((Common.Pi*_longitude/(double)180),(Common.Pi*_latitude/(double)180));
mostCurrent.settings.easting = _mp.easting;
mostCurrent.settings.northing = _mp.northing;
mostCurrent.settings.height = _ellipsoidalheight;
_u = (ups) (Common.Null);
return "";
}
}
