package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
    
	
	
private static modexpxyz mostCurrent = new modexpxyz();
    
    

public static String _write_point_lux_kml(BA ba,String strName,String strFecha,double dist,double dist2,double x,double y, double z,int pto_lux) throws Exception {
String luxText = "";
conv_etrs89._lonlat lonlatout = null;
// Must run before the geographic conversion below, which reads settings.x, y and z.
mostCurrent.coordinateTransform._scl_inv(ba,x,y,z);
mostCurrent.coordinateTransform._xyz_a_geo(ba,mostCurrent.settings.x,mostCurrent.settings.y,mostCurrent.settings.z,mostCurrent.settings.zone,mostCurrent.settings.datum);
if ((mostCurrent.settings.grid).equals("Rejilla_NTv2")) { 
lonlatout = new conv_etrs89._lonlat();
// The grid shift works in arc-seconds, so degrees are multiplied by 3600 and divided back (40.5°
// becomes 145800″).
lonlatout = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent.settings.longitude*3600,mostCurrent.settings.latitude*3600);
mostCurrent.settings.latitude = lonlatout.latf/(double)3600;
mostCurrent.settings.longitude = lonlatout.lonf/(double)3600;
 };
 // Scaled lux value, used for the point's colour and its extruded height
if (pto_lux>100000) { 
;
luxText = mostCurrent.helpers.formatNumber(ba,pto_lux/(double)10000,(int) (0),(int) (15));
 }else if(pto_lux>10000) { 
luxText = mostCurrent.helpers.formatNumber(ba,pto_lux/(double)1000,(int) (0),(int) (15));
 }else if(pto_lux>1000) { 
luxText = mostCurrent.helpers.formatNumber(ba,pto_lux/(double)100,(int) (0),(int) (15));
 }else if(pto_lux>100) { 
luxText = mostCurrent.helpers.formatNumber(ba,pto_lux/(double)10,(int) (0),(int) (15));
 }else {
luxText = BA.NumberToString(pto_lux);
 };
writer.WriteLine("<Placemark>");
writer.WriteLine(" <description>");
writer.WriteLine("   <p>Fecha: "+strFecha+"</p>");
// The description shows the raw, unscaled lux.
writer.WriteLine("   <p>Iluminancia: "+BA.NumberToString(pto_lux)+"Lux </p>");
writer.WriteLine("   <p>Dist.Origen: "+mostCurrent.helpers.formatNumber(ba,dist,(int) (2),(int) (15))+"m </p>");
writer.WriteLine("   <p>Dist.Relativa: "+mostCurrent.helpers.formatNumber(ba,dist2,(int) (2),(int) (15))+"m </p>");
writer.WriteLine("   <p>PrecXY:"+mostCurrent.helpers.formatNumber(ba,mostCurrent.settings.precisionXY,(int) (2),(int) (15))+" PrecZ:"+mostCurrent.helpers.formatNumber(ba,mostCurrent.settings.precisionZ,(int) (2),(int) (15))+" </p>");
writer.WriteLine(" </description>");
// Bands compare the scaled value, so 150000 lux (15) and 15 lux get the same style.
if (Double.parseDouble(luxText)<5.0) { 
_write_style_pto_lux(ba,"FF0000FF");
 }else if(Double.parseDouble(luxText)<10.0) { 
_write_style_pto_lux(ba,"FF00FFFF");
 }else if(Double.parseDouble(luxText)<20.0) { 
_write_style_pto_lux(ba,"FFFF0000");
 }else if(Double.parseDouble(luxText)<30.0) { 
_write_style_pto_lux(ba,"FF00FF00");
 }else {
_write_style_pto_lux(ba,"FF00A5FF");
 };
writer.WriteLine(" <Point>");
// When extruding, the scaled lux replaces altitude as the height above ground.
if (extrude) { 
writer.WriteLine("  <extrude>1</extrude>");
writer.WriteLine("  <altitudeMode>relativeToGround</altitudeMode>");
writer.WriteLine("  <coordinates>"+BA.NumberToString(mostCurrent.settings.longitude)+","+BA.NumberToString(mostCurrent.settings.latitude)+","+luxText+"</coordinates>");
 }else {
writer.WriteLine("  <coordinates>"+BA.NumberToString(mostCurrent.settings.longitude)+","+BA.NumberToString(mostCurrent.settings.latitude)+","+BA.NumberToString(mostCurrent.settings.altitude)+"</coordinates>");
 };
writer.WriteLine(" </Point>");
writer.WriteLine("</Placemark>");
return "";
}

}
