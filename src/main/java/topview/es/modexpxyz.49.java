package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent;

static {
    mostCurrent = new modexpxyz();
}

/**
 * Writes one Placemark element to kmlWriter; the return value is always an empty string.
 */
public static String _write_point_kml(anywheresoftware.b4a.BA ba, String pt_nam, String pt_cod, double xutm, double yutm, double znutm) throws Exception{
topview.es.conv_etrs89._lonlat _ff = null;
mostCurrent._coordinatetransform._scl_inv(ba,xutm,yutm,znutm);
mostCurrent._coordinatetransform._xyz_a_geo(ba,mostCurrent._gpssettings.xCoord,mostCurrent._gpssettings.yCoord,mostCurrent._gpssettings.zCoord,mostCurrent._gpssettings.zone,mostCurrent._gpssettings.datum);
 // NTv2 grid: shift the ED50 geographic position to ETRS89, working in arc seconds
if ((mostCurrent._gpssettings.gridType).equals("Rejilla_NTv2")) { 
_ff = new topview.es.conv_etrs89._lonlat();
// Degrees times 3600 give arc seconds, e.g. 40.5 becomes 145800; the shifted result is divided by
// 3600 to get back to degrees.
_ff = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent._gpssettings.longitude*3600,mostCurrent._gpssettings.latitude*3600);
mostCurrent._gpssettings.latitude = _ff.latf/(double)3600;
mostCurrent._gpssettings.longitude = _ff.lonf/(double)3600;
 };
kmlWriter.Write("<Placemark>"+mostCurrent._apphelpers._newline);
kmlWriter.Write(" <name>"+pt_nam+"  "+pt_cod+"</name>"+mostCurrent._apphelpers._newline);
kmlWriter.Write(" <description>Cod:"+pt_cod+"  Cota:"+mostCurrent._apphelpers._formatnumber(ba,znutm,(int) (3),(int) (15))+"</description>"+mostCurrent._apphelpers._newline);
kmlWriter.Write(" <Point>"+mostCurrent._apphelpers._newline);
// KML orders coordinates as longitude, latitude, altitude; swapping the first two would misplace
// the point.
kmlWriter.Write("  <coordinates>"+BA.NumberToString(mostCurrent._gpssettings.longitude)+","+BA.NumberToString(mostCurrent._gpssettings.latitude)+","+BA.NumberToString(mostCurrent._gpssettings.altitude)+"</coordinates>"+mostCurrent._apphelpers._newline);
kmlWriter.Write(" </Point>"+mostCurrent._apphelpers._newline);
kmlWriter.Write("</Placemark>"+mostCurrent._apphelpers._newline);
return "";
}
}
