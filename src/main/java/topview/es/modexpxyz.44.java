package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz {
private  static modexpxyz mostCurrent = new modexpxyz();

// Converts one point line to geographic coordinates and writes it as a KML Placemark
public static String  _write_cotas_kml(anywheresoftware.b4a.BA ba,String _linea) throws Exception{
List _lista = null;
_lista = new anywheresoftware.b4a.objects.collections.List();
// After splitting, field 0 is the point name and fields 1 to 3 are easting, northing and height. A
// line with fewer than four fields fails on Get.
_lista = mostCurrent._s._split(ba,_linea,mostCurrent._s._separator);
mostCurrent._ini.easting = (double)(BA.ObjectToNumber(_lista.Get((int)(1))));
mostCurrent._ini.northing = (double)(BA.ObjectToNumber(_lista.Get((int)(2))));
mostCurrent._ini.height = (double)(BA.ObjectToNumber(_lista.Get((int)(3))));
mostCurrent._rgps._scl_inv(ba,mostCurrent._ini.easting,mostCurrent._ini.northing,mostCurrent._ini.height);
mostCurrent._rgps._xyz_a_geo(ba,mostCurrent._ini.easting,mostCurrent._ini.northing,mostCurrent._ini.height,mostCurrent._ini.zone,mostCurrent._ini.hemisphere);
if ((mostCurrent._ini.gridName.equals("Rejilla_NTv2"))) { 
// NTv2 grid shift from ED50 to ETRS89, computed in arc seconds
conv_etrs89._lonlat _lonlat = null;
_lonlat = new conv_etrs89._lonlat();
// Degrees are scaled to arc seconds for the shift and scaled back afterwards, e.g. 40.5 degrees
// becomes 145800 arc seconds.
_lonlat = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent._ini.longitude*3600,mostCurrent._ini.latitude*3600);
mostCurrent._ini.latitude = _lonlat.latf/(double)3600;
mostCurrent._ini.longitude = _lonlat.lonf/(double)3600;
 };
_textwriter_cotas.Write("<Placemark>"+mostCurrent._s._newline);
_textwriter_cotas.Write(" <name>"+mostCurrent._s._formatvalue(ba,_lista.Get((int)(0)),(int)(3),(int)(15))+"</name>"+mostCurrent._s._newline);
_textwriter_cotas.Write(" <description>Pto:"+BA.ObjectToString(_lista.Get((int)(0)))+"</description>"+mostCurrent._s._newline);
_textwriter_cotas.Write(" <Point>"+mostCurrent._s._newline);
// KML coordinates are ordered longitude, latitude, altitude.
_textwriter_cotas.Write("  <coordinates>"+BA.NumberToString(mostCurrent._ini.longitude)+","+BA.NumberToString(mostCurrent._ini.latitude)+","+BA.NumberToString(mostCurrent._ini.altitude)+"</coordinates>"+mostCurrent._s._newline);
_textwriter_cotas.Write(" </Point>"+mostCurrent._s._newline);
_textwriter_cotas.Write("</Placemark>"+mostCurrent._s._newline);
// Always returns an empty string. The output goes only to _textwriter_cotas.
return "";
}
}
