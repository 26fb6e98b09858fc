package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
public static List  _lista_ntrip_leer(BA ba,String _fichero_ntrip_completo) throws Exception{
List _lineas = new List();
List _temporal = new List();
File.TextReaderWrapper _tr = new File.TextReaderWrapper();
String _s = "";
String _ruta = "";
String _fichero = "";
_ruta = mostCurrent.formCoord._extraer_ruta_fichero(ba,_fichero_ntrip_completo);
_fichero = mostCurrent.formCoord._extraer_nombre_fichero(ba,_fichero_ntrip_completo,Common.True);
_tr.Initialize(Common.File.OpenInput(_ruta,_fichero).getObject());
_s = _tr.ReadAll();
// Reset on every call so values from an earlier file don't carry over.
_l_casters_ntrip_msg = "";
_lineas.Initialize();
// Splits on line feed only.
_temporal = mostCurrent.gpsSinognss.split(ba,_s,BA.ObjectToString(Common.Chr((int) (10))));
{
final int step9 = 1;
final int limit9 = (int) (_temporal.getSize()-1);
for (int _i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
// Lines of more than five characters are kept; their fourth comma-separated field is appended to the message
if (BA.ObjectToString(_temporal.Get(_i)).length()>5) { 
_lineas.Add(_temporal.Get(_i));
// The line needs at least four comma-separated fields, or Get(3) fails. Each value gets a leading
// comma, so lines "a,b,c,X1" and "d,e,f,X2" give ",X1,X2".
_l_casters_ntrip_msg = _l_casters_ntrip_msg+","+BA.ObjectToString(mostCurrent.gpsSinognss.split(ba,BA.ObjectToString(_temporal.Get(_i)),",").Get((int) (3)));
 };
 }
};
_l_casters_ntrip_msg = mostCurrent.gpsSinognss.fetchText(ba,_l_casters_ntrip_msg,(int) (2),(int) (9999));
return _lineas;
}
}
