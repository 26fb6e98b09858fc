package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz
{

	private static modexpxyz mostCurrent = new modexpxyz();

// Writes one KML vertex: the point is converted to geographic coordinates
// (moved from ED50 to ETRS89 when the NTv2 grid datum is selected) and
// written as "longitude,latitude,height".
public static String _kml_vertice(anywheresoftware.b4a.BA ba,double _x,double _y,double _z) throws Exception{
// Input is staged in the shared settings object, so each call overwrites settings.x, y, z and the
// geographic fields.
mostCurrent.settings.x = _x;
mostCurrent.settings.y = _y;
mostCurrent.settings.z = _z;
mostCurrent.coordinateTransform._scl_inv(ba,mostCurrent.settings.x,mostCurrent.settings.y,mostCurrent.settings.z);
mostCurrent.coordinateTransform._xyz_a_geo(ba,mostCurrent.settings.x,mostCurrent.settings.y,mostCurrent.settings.z,mostCurrent.settings.zone,mostCurrent.settings.ellipsoid);
if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) { 
conv_etrs89._lonlat _lonlat = new conv_etrs89._lonlat();
// The grid conversion works in arc seconds
_lonlat = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent.settings.longitude*3600.0,mostCurrent.settings.latitude*3600.0);
// Converts back to degrees, e.g. 145800 arc seconds / 3600 = 40.5.
mostCurrent.settings.latitude = _lonlat.latf/(double)3600;
mostCurrent.settings.longitude = _lonlat.lonf/(double)3600;
 };
// Height is taken from settings.height, not the _z argument.
_kmlwriter.Write("   "+BA.NumberToString(mostCurrent.settings.longitude)+","+BA.NumberToString(mostCurrent.settings.latitude)+","+BA.NumberToString(mostCurrent.settings.height)+mostCurrent.appHelpers.separator);
// Output goes only to _kmlwriter; the result is always empty.
return "";
}
}
