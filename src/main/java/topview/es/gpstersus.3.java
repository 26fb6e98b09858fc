package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	/**
	 * Splits the record on commas, or on semicolons turned into commas. Fields 11-13 are lat, lon
	 * and alt, and field 15 is an optional datum name. It always returns "".
	 */
	public static String parseBaseGps (BA ba, String str) throws Exception{
try {
List _words = new List();
str = str.replace(";",",");
_words = mostCurrent._helper._split(ba,str,",");
// A record with fewer than 16 fields throws here or at field 15. The catch below only logs it.
double _lat = mostCurrent._helper._todouble(ba,BA.ObjectToString(_words.Get((int) (11))));
double _lon = mostCurrent._helper._todouble(ba,BA.ObjectToString(_words.Get((int) (12))));
double _alt = mostCurrent._helper._todouble(ba,BA.ObjectToString(_words.Get((int) (13))));
// An empty field 15 leaves any earlier datum override in place.
if ((_words.Get((int) (15)).equals("")) == false) { 
mostCurrent._gpssetting.datumOverride = BA.ObjectToString(_words.Get((int) (15)));};
if ((mostCurrent._gpssetting.datum).equals("WGS84")) { 
mostCurrent._transform._ecef_a_geodatum(ba,_lat,_lon,_alt);
 }else {
 // keep the configured datum, convert with WGS84 parameters, then put the datum back
double _semimajoraxis = mostCurrent._gpssetting.semiMajorAxis;
double _inverseflattening = mostCurrent._gpssetting.inverseFlattening;
double _shiftx = mostCurrent._gpssetting.datumShiftX;
double _shifty = mostCurrent._gpssetting.datumShiftY;
double _shiftz = mostCurrent._gpssetting.datumShiftZ;
double _rotx = mostCurrent._gpssetting.datumRotX;
double _roty = mostCurrent._gpssetting.datumRotY;
double _rotz = mostCurrent._gpssetting.datumRotZ;
double _scale = mostCurrent._gpssetting.datumScale;
// Standard WGS84 ellipsoid: semi-major axis in metres and inverse flattening.
mostCurrent._gpssetting.semiMajorAxis = 6378137.0;
mostCurrent._gpssetting.inverseFlattening = 298.257223563;
mostCurrent._gpssetting.datumShiftX = 0.0;
mostCurrent._gpssetting.datumShiftY = 0.0;
mostCurrent._gpssetting.datumShiftZ = 0.0;
mostCurrent._gpssetting.datumRotX = 0.0;
mostCurrent._gpssetting.datumRotY = 0.0;
mostCurrent._gpssetting.datumRotZ = 0.0;
mostCurrent._gpssetting.datumScale = 0.0;
mostCurrent._transform._ecef_a_geodatum(ba,_lat,_lon,_alt);
mostCurrent._gpssetting.semiMajorAxis = _semimajoraxis;
mostCurrent._gpssetting.inverseFlattening = _inverseflattening;
mostCurrent._gpssetting.datumShiftX = _shiftx;
mostCurrent._gpssetting.datumShiftY = _shifty;
mostCurrent._gpssetting.datumShiftZ = _shiftz;
mostCurrent._gpssetting.datumRotX = _rotx;
mostCurrent._gpssetting.datumRotY = _roty;
mostCurrent._gpssetting.datumRotZ = _rotz;
mostCurrent._gpssetting.datumScale = _scale;
 };
// Radians to degrees, e.g. 0.5 × 180/π ≈ 28.648°.
double _latdeg = mostCurrent._gpssetting.latRad*180/anywheresoftware.b4a.keywords.Common.PI;
double _londeg = mostCurrent._gpssetting.lonRad*180/anywheresoftware.b4a.keywords.Common.PI;
// Example: 120.0 − 1.5 offset − 0.3 correction = 118.2.
double _alt2 = mostCurrent._gpssetting.altitude-mostCurrent._gpssetting.altitudeOffset-mostCurrent._gpssetting.altitudeCorrection;
 // warn when a previously stored base position differs from the new one
if (mostCurrent._gpssetting.prevLatDeg!=0 && mostCurrent._gpssetting.prevLonDeg!=0 && (mostCurrent._gpssetting.prevLatDeg!=_latdeg || mostCurrent._gpssetting.prevLonDeg!=_londeg)) { 
// A stored latitude or longitude of exactly 0 skips the warning. Any difference in the values,
// however small, triggers it.
anywheresoftware.b4a.keywords.Common.Msgbox(("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._helper._newline+"--- Anteriores: ---"+mostCurrent._helper._newline+"Lat: "+mostCurrent._transform._formatcoord(ba,mostCurrent._gpssetting.prevLatDeg,"Lat")+mostCurrent._helper._newline+"Lon: "+mostCurrent._transform._formatcoord(ba,mostCurrent._gpssetting.prevLonDeg,"Lon")+mostCurrent._helper._newline+"Alt: "+mostCurrent._helper._formatnumber(ba,mostCurrent._gpssetting.prevAltitude,(int) (3),(int) (15))+mostCurrent._helper._newline+"--- Nuevas: ---"+mostCurrent._helper._newline+"Lat: "+mostCurrent._transform._formatcoord(ba,_latdeg,"Lat")+mostCurrent._helper._newline+"Lon: "+mostCurrent._transform._formatcoord(ba,_londeg,"Lon")+mostCurrent._helper._newline+"Alt: "+mostCurrent._helper._formatnumber(ba,_alt2,(int) (3),(int) (15))+mostCurrent._helper._newline),"Atención:",ba);
 };
// The new position replaces the stored one whether or not the warning was shown.
mostCurrent._gpssetting.prevLatDeg = _latdeg;
mostCurrent._gpssetting.prevLonDeg = _londeg;
mostCurrent._gpssetting.prevAltitude = _alt2;
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
}
return "";
}
}
