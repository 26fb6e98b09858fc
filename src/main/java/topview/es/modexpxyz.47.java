package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();

public static String _kmldir = "";
/**
 * Appends one KML Placemark for a photo to _kmlwriter and always returns "". The position comes
 * from settings after conversion, not from the photo_x/photo_y arguments, and
 * settings.latitude/longitude stay overwritten afterwards.
 */
public static String  _write_photo(anywheresoftware.b4a.BA ba, String _kml_image, String _photo_desc1, double _photo_x_m, double _photo_y_m, double _photo_alt, String _photo_file, String _photo_path) throws Exception{
conv_etrs89._lonlat _ans_conv = null;
long _exifdate = 0L;
String _year = "";
String _month = "";
String _day = "";
String _hour = "";
String _minute = "";
String _second = "";
String _string_exifdate = "";
mostCurrent._converter._scl_inv(ba,_photo_x_m,_photo_y_m,_photo_alt);
mostCurrent._converter._xyz_a_geo(ba,mostCurrent._settings.x,mostCurrent._settings.y,mostCurrent._settings.z,mostCurrent._settings.zone,mostCurrent._settings.datum);
if ((mostCurrent._settings.gridName).equals("Rejilla_NTv2")) { 
 // ED50 to ETRS89 through the NTv2 grid, which works in arc seconds
_ans_conv = new conv_etrs89._lonlat();
_ans_conv = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent._settings.longitude*3600,mostCurrent._settings.latitude*3600);
// Arc seconds back to degrees, e.g. 5400 / 3600 = 1.5.
mostCurrent._settings.latitude = _ans_conv.latf/(double)3600;
mostCurrent._settings.longitude = _ans_conv.lonf/(double)3600;
 };
 // Timestamp from the photo file when it exists, else the current time
if (mostCurrent._cls_helpers._fileexists(ba,_kmldir+_photo_file)==anywheresoftware.b4a.keywords.Common.True) { 
_exifdate = anywheresoftware.b4a.keywords.Common.File.LastModified(_kmldir,_photo_file);
 }else {
_exifdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
_year = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_exifdate));
// Prefixing "00" and keeping two characters gives fixed two-digit fields, e.g. month 3 becomes
// "03".
_month = mostCurrent._cls_helpers._padleft(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_exifdate)),(long) (2));
_day = mostCurrent._cls_helpers._padleft(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_exifdate)),(long) (2));
_hour = mostCurrent._cls_helpers._padleft(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_exifdate)),(long) (2));
_minute = mostCurrent._cls_helpers._padleft(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_exifdate)),(long) (2));
_second = mostCurrent._cls_helpers._padleft(ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_exifdate)),(long) (2));
// The milliseconds are always ".123" and the suffix is "Z".
_string_exifdate = _year+"-"+_month+"-"+_day+"T"+_hour+":"+_minute+":"+_second+".123Z";
_kmlwriter.Write("<Placemark>"+mostCurrent._cls_helpers._cr);
// CDATA lets names containing < or & pass without breaking the XML.
_kmlwriter.Write("  <name><![CDATA["+_kml_image+"  "+_photo_desc1+"]]></name>"+mostCurrent._cls_helpers._cr);
_kmlwriter.Write(" <description>"+mostCurrent._cls_helpers._cr);
// Chr(34) supplies the double quotes around the HTML attributes. src is the bare file name, so the
// image resolves next to the KML.
_kmlwriter.Write(" <![CDATA[<table border="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+"1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+"><tr><td><img width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+"320"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+" src="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+_photo_file+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(34))))+" /></td></tr></table>]]>"+mostCurrent._cls_helpers._cr);
_kmlwriter.Write(" </description>"+mostCurrent._cls_helpers._cr);
_kmlwriter.Write(" <TimeStamp><when>"+_string_exifdate+"</when></TimeStamp>"+mostCurrent._cls_helpers._cr);
// This needs a Style with id "3" elsewhere in the document.
_kmlwriter.Write(" <styleUrl>#3</styleUrl>"+mostCurrent._cls_helpers._cr);
_kmlwriter.Write(" <visibility>1</visibility>"+mostCurrent._cls_helpers._cr);
_kmlwriter.Write(" <Point>"+mostCurrent._cls_helpers._cr);
_kmlwriter.Write("  <altitudeMode>clampToGround</altitudeMode>"+mostCurrent._cls_helpers._cr);
// KML orders coordinates as longitude, latitude, altitude.
_kmlwriter.Write("  <coordinates>"+BA.NumberToString(mostCurrent._settings.longitude)+","+BA.NumberToString(mostCurrent._settings.latitude)+","+BA.NumberToString(mostCurrent._settings.altitude)+"</coordinates>"+mostCurrent._cls_helpers._cr);
_kmlwriter.Write(" </Point>"+mostCurrent._cls_helpers._cr);
_kmlwriter.Write("</Placemark>"+mostCurrent._cls_helpers._cr);
return "";
}
}
