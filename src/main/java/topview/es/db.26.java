package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
private static db mostCurrent = new db();
 public static _regfirme _regactual = null;
 public static Map _registros = null;
 /**
  * Fills _registros from the file named by _filterval, one entry per line keyed by Pk, and returns
  * an empty string; _regactual is left at the last record built.
  */
 public static String  _loadrecords(BA ba,String _filterval) throws Exception{
List _campos = null;
String _rl = "";
String _f1 = "";
String _f2 = "";
File.TextReaderWrapper _tr = null;
_campos = new List();
_f1 = mostCurrent._rutinashelper._extraer_ruta_fichero(ba,_filterval);
_f2 = mostCurrent._rutinashelper._extraer_nombre_fichero(ba,_filterval,true);
// The map is cleared before the file is opened, so a failed open leaves it empty.
_registros.Clear();
_tr = new File.TextReaderWrapper();
_tr.Initialize(Common.File.OpenInput(_f1,_f2).getObject());
try { while (_tr.Ready()) {
_rl = _tr.ReadLine();
 // The first line may start with leading marker characters that are skipped
if (_registros.getSize()==0) { if (Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._charat(ba,_rl,1L)))<=122) { if (Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._charat(ba,_rl,1L)))<20) { _rl = mostCurrent._apphelpers._substring(ba,_rl,2,500);
 };
 }else {
// Character codes below 20 or above 122 at position 1 are dropped too; this check runs on every
// line until one record is stored.
_rl = mostCurrent._apphelpers._substring(ba,_rl,2,500);
 };
 };
if (_rl== null) { 
break;};
// Lines of five characters or fewer are skipped.
if (_rl.length()>5) { 
_campos = mostCurrent._apphelpers._split(ba,_rl,mostCurrent._apphelpers._separator);
// The first line with a given key wins; later duplicates are ignored.
if (!_registros.ContainsKey(_campos.Get(0))) { 
_regactual = new _regfirme();
// A line with fewer than 14 fields is logged and still stored with the fields read so far.
try { _regactual.Pk = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(0)));
_regactual.Espesor = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(1)));
_regactual.Pend_Sub = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(2)));
_regactual.Limatesa = mostCurrent._apphelpers._cleanobject(ba,_campos.Get(3));
_regactual.Vector_FIzq = mostCurrent._apphelpers._cleanvector(ba,BA.ObjectToString(_campos.Get(4)));
_regactual.Vector_FDer = mostCurrent._apphelpers._cleanvector(ba,BA.ObjectToString(_campos.Get(5)));
_regactual.Talud_Izq = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(6)));
_regactual.Berma_Izq = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(7)));
_regactual.Pend_BIzq = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(8)));
_regactual.Berma_Der = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(9)));
_regactual.Pend_BDer = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(10)));
_regactual.Talud_Der = mostCurrent._apphelpers._cleanvalue(ba,BA.ObjectToString(_campos.Get(11)));
_regactual.Vector_SRIzq = mostCurrent._apphelpers._cleanvector(ba,BA.ObjectToString(_campos.Get(12)));
_regactual.Vector_SRDer = mostCurrent._apphelpers._cleanvector(ba,BA.ObjectToString(_campos.Get(13)));
 } 
       catch (Exception e42) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e42);
Common.Log(Common.LastException(ba).getMessage());
 };
_registros.Put(_regactual.Pk,_regactual);
};
 };
 }
} 
       catch (Exception e54) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e54);
// A read error ends the loop but keeps the records already loaded.
Common.Log(Common.LastException(ba).getMessage());
 };
_tr.Close();
return "";
}
}
