package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();

// Parses a base GPS line, warns when the base coordinates differ from the stored ones and stores the new ones.
public static String _validatebasegpsline(anywheresoftware.b4a.BA _ba,String _line) throws Exception{
List _linelist = null;
String _bladbstr = "";
String _bloondbstr = "";
double _blaedbdouble = 0;
double _blonedbdouble = 0;
double _balteddouble = 0;
_linelist = new List();
try {
// Lines shorter than 20 characters are ignored without a warning, and the stored coordinates stay
// unchanged.
if (_line.length()>=20) { 
_linelist = mostCurrent._apphelpers._split(_ba,_line,",");
// Needs fields 4 to 6 (latitude, longitude, altitude), so at least 7 fields.
if (_linelist.getSize()>=7) { 
_bladbstr = BA.ObjectToString(_linelist.Get((int) (4)));
_blaedbdouble = mostCurrent._coordinatetransform._parsedegrees(_ba,_bladbstr);
_bloondbstr = BA.ObjectToString(_linelist.Get((int) (5)));
_blonedbdouble = mostCurrent._coordinatetransform._parsedegrees(_ba,_bloondbstr);
_balteddouble = (double)(BA.ObjectToNumber(_linelist.Get((int) (6))));
if (mostCurrent._gpssettings._enlace_rtk<=1) { 
// Offsets apply only when enlace_rtk is 1 or less. For example, 100 - 2 - 0.5 gives 97.5.
_balteddouble = _balteddouble-mostCurrent._gpssettings._altitudeoffset-mostCurrent._gpssettings._altitudecorrection;};
// A zero stored latitude or longitude counts as no earlier base, so there is no warning.
if (mostCurrent._gpssettings._lastlatitude!=0 && mostCurrent._gpssettings._lastlongitude!=0) { 
// Only latitude or longitude changes warn. An altitude change alone does not.
if ((mostCurrent._gpssettings._lastlatitude!=_blaedbdouble) || (mostCurrent._gpssettings._lastlongitude!=_blonedbdouble)) { 
Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._apphelpers._linebreak+"--- Anteriores: ---"+mostCurrent._apphelpers._linebreak+"Lat: "+mostCurrent._coordinatetransform._formatdegrees(_ba,mostCurrent._gpssettings._lastlatitude,"Lat")+mostCurrent._apphelpers._linebreak+"Lon: "+mostCurrent._coordinatetransform._formatdegrees(_ba,mostCurrent._gpssettings._lastlongitude,"Lon")+mostCurrent._apphelpers._linebreak+"Alt: "+mostCurrent._apphelpers._formatnumber(_ba,mostCurrent._gpssettings._lastaltitude,3,15)+mostCurrent._apphelpers._linebreak+"--- Nuevas: ---"+mostCurrent._apphelpers._linebreak+"Lat: "+mostCurrent._coordinatetransform._formatdegrees(_ba,_blaedbdouble,"Lat")+mostCurrent._apphelpers._linebreak+"Lon: "+mostCurrent._coordinatetransform._formatdegrees(_ba,_blonedbdouble,"Lon")+mostCurrent._apphelpers._linebreak+"Alt: "+mostCurrent._apphelpers._formatnumber(_ba,_balteddouble,3,15)+mostCurrent._apphelpers._linebreak,"Atenci\u00f3n:",_ba);}
;};
// The new values are stored even after a warning.
mostCurrent._gpssettings._lastlatitude = _blaedbdouble;
mostCurrent._gpssettings._lastlongitude = _blonedbdouble;
mostCurrent._gpssettings._lastaltitude = _balteddouble;
 };
 };
 } 
       catch (Exception e29) {
// A parse failure is recorded on the process BA, and the method still returns "".
if (_ba.processBA != null) {
_ba = _ba.processBA;
}
_ba.setLastException(e29);
 };
return "";
}
}
