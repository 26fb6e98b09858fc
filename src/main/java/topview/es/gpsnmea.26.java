/*
 * Parses one comma-separated GPS position line into signed decimal-degree latitude and longitude
 * plus an altitude relative to a configured base, and records them as the last known base position
 * in shared settings. Fields 4 to 8 supply latitude, its hemisphere, longitude, its hemisphere and
 * altitude. When a previous position is stored and the new one differs, a message box shows both
 * before the stored values are overwritten. Any failure is logged and the method still returns an
 * empty string.
 */
package topview.es;
import anywheresoftware.b4a.BA;

public class gpsnmea {
	/**
	 * Single static instance through which the static method reaches the helper, settings and
	 * transform modules.
	 */
	private static gpsnmea mostCurrent = new gpsnmea();
public static String  _processgpsline(anywheresoftware.b4a.BA ___ba,String _linea) throws Exception{
String _sentence = "";
anywheresoftware.b4a.objects.collections.List _parts = null;
String _hemlat = "";
String _aviso = "";
double _latitud = 0;
double _longitud = 0;
double _altitud = 0;
double _altitudrel = 0;
double _decilat = 0;
double _decilon = 0;
try { _sentence = "";
 // the checksum marker is treated as one more field separator
_sentence = _linea.replace("*",",");
_parts = new anywheresoftware.b4a.objects.collections.List();
_parts.Initialize();
_parts = mostCurrent._apphelpers._split /*List*/ (___ba,_sentence,",");
// Fields are read by fixed index, so a line with fewer than nine fields makes Get fail and control
// jumps to the catch block before the stored last position is changed.
_latitud = mostCurrent._apphelpers._parsedouble /*double*/ (___ba,BA.ObjectToString(_parts.Get((int) (4))));
 // N or S
mostCurrent._settings._lathemisphere /*String*/  = BA.ObjectToString(_parts.Get((int) (5)));
_longitud = mostCurrent._apphelpers._parsedouble /*double*/ (___ba,BA.ObjectToString(_parts.Get((int) (6))));
 // E or W
mostCurrent._settings._lonhemisphere /*String*/  = BA.ObjectToString(_parts.Get((int) (7)));
_hemlat = BA.ObjectToString(_parts.Get((int) (8)));
 // only runs while the altitude field is empty
while (_hemlat.length()<1) {
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._apphelpers._substringrange /*String*/ (___ba,_hemlat,(int) (1),(int) (999)))) { 
if (true) break;
 };
_hemlat = mostCurrent._apphelpers._substringrange /*String*/ (___ba,_hemlat,(int) (2),(int) (999));
 }
;
_altitud = 0;
// A non-numeric altitude field leaves altitude at 0, which still goes through the base subtraction
// below.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_hemlat)) { 
_altitud = mostCurrent._apphelpers._parsedouble /*double*/ (___ba,_hemlat);
 };
 // altitude relative to the base, minus the configured offset
_altitudrel = _altitud-mostCurrent._settings._basealtitude /*double*/ ;
// For example, altitude 125.4 with base 100 and offset 1.5 gives 23.9.
_altitudrel = _altitudrel-mostCurrent._settings._altitudeoffset /*double*/ ;
_decilat = mostCurrent._transform._todecimaldegrees /*double*/ (___ba,_latitud);
_decilon = mostCurrent._transform._todecimaldegrees /*double*/ (___ba,_longitud);
// The sign follows the hemisphere letters just stored in settings, and any letter other than S or
// W leaves the value positive.
if ((mostCurrent._settings._lathemisphere /*String*/ ).equals("S")) { 
_decilat = _decilat*-1;};
if ((mostCurrent._settings._lonhemisphere /*String*/ ).equals("W")) { 
_decilon = _decilon*-1;};
 // warn when the base position differs from the previously stored one
if (mostCurrent._settings._lastlatitude /*double*/ !=0 && mostCurrent._settings._lastlongitude /*double*/ !=0) { 
if (mostCurrent._settings._lastlatitude /*double*/ !=_decilat || mostCurrent._settings._lastlongitude /*double*/ !=_decilon) { 
_aviso = "Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._apphelpers._linebreak /*String*/ +"--- Anteriores: ---"+mostCurrent._apphelpers._linebreak /*String*/ +"Lat: "+mostCurrent._transform._formatcoordinate /*String*/ (___ba,mostCurrent._settings._lastlatitude /*double*/ ,"Lat")+mostCurrent._apphelpers._linebreak /*String*/ +"Lon: "+mostCurrent._transform._formatcoordinate /*String*/ (___ba,mostCurrent._settings._lastlongitude /*double*/ ,"Lon")+mostCurrent._apphelpers._linebreak /*String*/ +"Alt: "+mostCurrent._apphelpers._formatdouble /*String*/ (___ba,mostCurrent._settings._lastaltitude /*double*/ ,(int) (3),(int) (15))+mostCurrent._apphelpers._linebreak /*String*/ +"--- Nuevas: ---"+mostCurrent._apphelpers._linebreak /*String*/ +"Lat: "+mostCurrent._transform._formatcoordinate /*String*/ (___ba,_decilat,"Lat")+mostCurrent._apphelpers._linebreak /*String*/ +"Lon: "+mostCurrent._transform._formatcoordinate /*String*/ (___ba,_decilon,"Lon")+mostCurrent._apphelpers._linebreak /*String*/ +"Alt: "+mostCurrent._apphelpers._formatdouble /*String*/ (___ba,_altitudrel,(int) (3),(int) (15))+mostCurrent._apphelpers._linebreak /*String*/ ;
anywheresoftware.b4a.keywords.Common.Msgbox(_aviso,"Atención:",___ba);
 };
 };
// Stored even after a warning, so the new position always replaces the old one. The stored
// altitude is the relative value, so the next warning's previous altitude is relative too.
mostCurrent._settings._lastlatitude /*double*/  = _decilat;
mostCurrent._settings._lastlongitude /*double*/  = _decilon;
mostCurrent._settings._lastaltitude /*double*/  = _altitudrel;
return "";
 } 
       catch (Exception e21) {
			(___ba.processBA == null ? ___ba : ___ba.processBA).setLastException(e21);
// Failures, including too few fields, are recorded and logged rather than thrown, so the return
// value cannot tell success from failure.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(___ba).getMessage());
 };
return "";
}
}
