package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
/**
 * Writes one KML Placemark for a single input record to _tw and always returns an empty string.
 */
public static String  _write_codigos_kml(BA _ba,String _instring) throws Exception{
conv_etrs89._lonlat _ll = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
// Fields used: 0 point label, 1 to 3 X, Y, Z, and 4 name; a record with fewer than five fields
// fails on Get.
_lst = mostCurrent._apphelpers._get_list(_ba,_instring,mostCurrent._apphelpers._defaultseparator);
mostCurrent._gpssettings._x = BA.ObjectToNumber(_lst.Get((int) (1)));
mostCurrent._gpssettings._y = BA.ObjectToNumber(_lst.Get((int) (2)));
mostCurrent._gpssettings._z = BA.ObjectToNumber(_lst.Get((int) (3)));
// Runs before the geographic conversion, and both calls share the gpssettings fields, so swapping
// them changes the output.
mostCurrent._cooordinatetransform._scl_inv(_ba,mostCurrent._gpssettings._x,mostCurrent._gpssettings._y,mostCurrent._gpssettings._z);
mostCurrent._cooordinatetransform._xyz_a_geo(_ba,mostCurrent._gpssettings._x,mostCurrent._gpssettings._y,mostCurrent._gpssettings._z,mostCurrent._gpssettings._zone,mostCurrent._gpssettings._datum);
if ((mostCurrent._gpssettings._gridname).equals("Rejilla_NTv2")) { 
_ll = new conv_etrs89._lonlat();
// the grid conversion works in arc seconds
_ll = mostCurrent._conv_etrs89._ed50_etrs89(_ba,mostCurrent._gpssettings._longitude*3600.0,mostCurrent._gpssettings._latitude*3600.0);
mostCurrent._gpssettings._latitude = _ll.latf;
mostCurrent._gpssettings._longitude = _ll.lonf;
// Converts back to degrees, for example 12600 arc seconds becomes 3.5.
mostCurrent._gpssettings._latitude = mostCurrent._gpssettings._latitude/3600;
mostCurrent._gpssettings._longitude = mostCurrent._gpssettings._longitude/(double)3600;
 };
mostCurrent._tw.Write("<Placemark>"+mostCurrent._apphelpers._newline);
mostCurrent._tw.Write(" <name>"+BA.ObjectToString(_lst.Get((int) (4)))+"</name>"+mostCurrent._apphelpers._newline);
mostCurrent._tw.Write(" <description>Pto:"+BA.ObjectToString(_lst.Get((int) (0)))+"</description>"+mostCurrent._apphelpers._newline);
mostCurrent._tw.Write(" <Point>"+mostCurrent._apphelpers._newline);
// KML expects longitude first, then latitude, then height.
mostCurrent._tw.Write("  <coordinates>"+BA.NumberToString(mostCurrent._gpssettings._longitude)+","+BA.NumberToString(mostCurrent._gpssettings._latitude)+","+BA.NumberToString(mostCurrent._gpssettings._height)+"</coordinates>"+mostCurrent._apphelpers._newline);
mostCurrent._tw.Write(" </Point>"+mostCurrent._apphelpers._newline);
mostCurrent._tw.Write("</Placemark>"+mostCurrent._apphelpers._newline);
return "";
}
}
