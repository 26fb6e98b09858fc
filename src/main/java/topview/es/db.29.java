package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db{

private static db mostCurrent = new db();
public static _regvector _currentvector = null;
public static Map _regmap = null;

/**
 * Rebuilds _regmap from file _nf, one _regvector per line keyed by its cleaned first field, and
 * always returns "".
 */
public static String  _loadregistry(BA _ba,String _nf) throws Exception{
List _k1 = null;
String _fichero = "";
String _clave = "";
File.TextReaderWrapper _tr = null;
String _linea = "";
List _a = null;
_k1 = new List();
_fichero = mostCurrent._rutinas._extraer_ruta_fichero(_ba,_nf);
_clave = mostCurrent._rutinas._extraer_nombre_fichero(_ba,_nf,true);
// Cleared before the open, so if the file cannot be opened the old entries are already gone when
// the exception escapes.
_regmap.Clear();
_tr = new File.TextReaderWrapper();
_tr.Initialize(Common.File.OpenInput(_fichero,_clave).getObject());
try {
while (_tr.Ready()) {
_linea = _tr.ReadLine();
// On the first line, drop a leading control character or one above 'z'
if (_regmap.getSize()==0) { 
if (Common.Asc(BA.ObjectToChar(mostCurrent._stringutils._lefttext(_ba,_linea,(long) (1))))<=122) { 
if (Common.Asc(BA.ObjectToChar(mostCurrent._stringutils._lefttext(_ba,_linea,(long) (1))))<20) { 
_linea = mostCurrent._stringutils._midtext(_ba,_linea,(int) (2),(int) (500));
 };
 }else {
_linea = mostCurrent._stringutils._midtext(_ba,_linea,(int) (2),(int) (500));
 };
 };
if (_linea== null) { 
break;};
// Lines of five characters or fewer are skipped.
if (_linea.length()>5) { 
_a = mostCurrent._stringutils._splittext(_ba,_linea,mostCurrent._stringutils._separator);
// The first row with a given key wins; later ones are ignored.
if (_regmap.ContainsKey(_a.Get((int) (0)))==Common.False) { 
_currentvector = new _regvector();
// A row with fewer than 15 fields fails in Get and is skipped; nothing is stored for it.
try {
_currentvector.Vtipo = mostCurrent._stringutils._cleankey(_ba,BA.ObjectToString(_a.Get((int) (0))));
_currentvector.IncD1 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (1))));
_currentvector.IncZ1 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (2))));
_currentvector.IncD2 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (3))));
_currentvector.IncZ2 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (4))));
_currentvector.IncD3 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (5))));
_currentvector.IncZ3 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (6))));
_currentvector.IncD4 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (7))));
_currentvector.IncZ4 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (8))));
_currentvector.IncD5 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (9))));
_currentvector.IncZ5 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (10))));
_currentvector.IncD6 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (11))));
_currentvector.IncZ6 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (12))));
_currentvector.IncD7 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (13))));
_currentvector.IncZ7 = mostCurrent._stringutils._cleantext(_ba,BA.ObjectToString(_a.Get((int) (14))));
_regmap.Put((Object)(_currentvector.Vtipo),_currentvector);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
 };
 };
 };
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// A read error stops the loop but keeps rows already stored.
Common.Log(Common.LastException(_ba).getMessage());
 };
_tr.Close();
return "";
}
}
