package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class db {
private static db mostCurrent = new db();
public static class _regscl{
public boolean IsInitialized;
public String Nm;
public double Despl_X;
public double Despl_Y;
public double Coseno_D;
public double Seno_D;
public double Despl_Z;
public void Initialize() {
IsInitialized = true;
Nm = "";
Despl_X = 0;
Despl_Y = 0;
Coseno_D = 0;
Seno_D = 0;
Despl_Z = 0;
Pend_X = 0;
Pend_Y = 0;
Datum = "";
Huso = "";
}
public double Pend_X;
public double Pend_Y;
public String Datum;
public String Huso;
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static _regscl current = null;
public static anywheresoftware.b4a.objects.collections.Map records = null;
/**
 * Rebuilds records from scl.cfg in the ini directory, keyed by trimmed name; always returns an
 * empty string.
 */
public static String  _loadconfig(BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _scl = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _inputstring = "";
String _path = "";
_scl = new anywheresoftware.b4a.objects.collections.List();
_path = mostCurrent._ini._directory;
// Cleared before the file check, so a missing scl.cfg leaves records empty.
records.Clear();
if (Common.File.Exists(_path,"scl.cfg")) { 
mostCurrent._rutinas._showmessage(_ba,"Leyendo "+"scl.cfg"+". Espere...");
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize(Common.File.OpenInput(_path,"scl.cfg").getObject());
_inputstring = "";
try { 
while (_tr.Ready()) {
_inputstring = _tr.ReadLine();
// strip leading non-text characters from the first line
if (records.getSize()==0) { 
// This check repeats until a record is stored; a code above 122 or below 20 drops the leading
// characters.
if (Common.Asc(BA.ObjectToChar(mostCurrent._stringutils2._charat(_ba,_inputstring,(long) (1))))<=122) { 
if (Common.Asc(BA.ObjectToChar(mostCurrent._stringutils2._charat(_ba,_inputstring,(long) (1))))<20) { 
_inputstring = mostCurrent._stringutils2._substring(_ba,_inputstring,(int) (2),(int) (500));
 };
 }else {
_inputstring = mostCurrent._stringutils2._substring(_ba,_inputstring,(int) (2),(int) (500));
 };
 };
if (_inputstring== null) { 
if (true) break;};
// Lines of five characters or fewer are skipped.
if (_inputstring.length()>5) { 
_scl = mostCurrent._stringutils2._split(_ba,_inputstring,mostCurrent._stringutils2._separator);
// A line whose first field is already a key is skipped.
if (!records.ContainsKey(_scl.Get((int) (0)))) { 
current = new _regscl();
current.Nm = BA.ObjectToString(_scl.Get((int) (0))).trim();
// Fewer than eight fields throws here; the catch logs it and stops reading the rest of the file.
current.Despl_X = mostCurrent._stringutils2._todouble(_ba,BA.ObjectToString(_scl.Get((int) (1))));
current.Despl_Y = mostCurrent._stringutils2._todouble(_ba,BA.ObjectToString(_scl.Get((int) (2))));
current.Coseno_D = mostCurrent._stringutils2._todouble(_ba,BA.ObjectToString(_scl.Get((int) (3))));
current.Seno_D = mostCurrent._stringutils2._todouble(_ba,BA.ObjectToString(_scl.Get((int) (4))));
current.Despl_Z = mostCurrent._stringutils2._todouble(_ba,BA.ObjectToString(_scl.Get((int) (5))));
current.Pend_X = mostCurrent._stringutils2._todouble(_ba,BA.ObjectToString(_scl.Get((int) (6))));
current.Pend_Y = mostCurrent._stringutils2._todouble(_ba,BA.ObjectToString(_scl.Get((int) (7))));
// Datum and Huso are optional trailing fields
if (_scl.getSize()>=10) { 
current.Datum = BA.ObjectToString(_scl.Get((int) (8)));
current.Huso = BA.ObjectToString(_scl.Get((int) (9)));
 };
records.Put((Object)(current.Nm),(Object)(current));
 };
 };
 }
;
 } 
       catch (Exception e288) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e288);
Common.Log(Common.LastException(_ba).getMessage());
 };
_tr.Close();
mostCurrent._rutinas._showmessage(_ba,"");
 };
return "";
}
}
