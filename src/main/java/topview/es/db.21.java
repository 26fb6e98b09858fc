package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
public static class _regptosscl {
		public boolean IsInitialized;
		public String Nm;
		public double X_Local;
		public double Y_Local;
		public double Z_Local;
		public double X_Datum;
		public double Y_Datum;
		public double Z_Datum;
		public String Control;
		public boolean USAR;
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			X_Local = 0;
			Y_Local = 0;
			Z_Local = 0;
			X_Datum = 0;
			Y_Datum = 0;
			Z_Datum = 0;
			Control = "";
			USAR = false;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

private static db mostCurrent = new db();
public static _regptosscl _d = null;
public static Map _recordsbyname = null;

// Reads the point records of a text file and stores the active ones in _recordsbyname, keyed by name.
public static String _fabrirptosscl_activos(BA ba, String _fichero) throws Exception{
List _arrfields = null;
String _ruta = "";
String _nombrefichero = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader = null;
String _linea = "";
_arrfields = new List();
_ruta = mostCurrent._rutinasutil._extraer_ruta_fichero(ba,_fichero);
_nombrefichero = mostCurrent._rutinasutil._extraer_nombre_fichero(ba,_fichero,Common.True);
if (Common.File.Exists(_ruta,_nombrefichero)) {
mostCurrent._rutinasutil._showstatus(ba,"Leyendo "+_nombrefichero+". Espere...");
// Cleared only when the file exists, so a missing file keeps the previous records.
_recordsbyname.Clear();
_textreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_textreader.Initialize(Common.File.OpenInput(_ruta,_nombrefichero).getObject());
try {
while (_textreader.Ready()) {
_linea = _textreader.ReadLine();
// Until a record is stored, a leading control or non-ASCII character is dropped from the line.
if (_recordsbyname.getSize()==0) { 
if (Common.Asc(BA.ObjectToChar(mostCurrent._appHelpers._left(ba,_linea,(long) (1))))<=122) { 
if (Common.Asc(BA.ObjectToChar(mostCurrent._appHelpers._left(ba,_linea,(long) (1))))<20) { 
_linea = mostCurrent._appHelpers._mid(ba,_linea,(int) (2),(int) (500));
 };
 }else {
_linea = mostCurrent._appHelpers._mid(ba,_linea,(int) (2),(int) (500));
 };
 };
// Lines of five characters or fewer are skipped.
if (_linea.length()>5) { 
// Fields in order: name, local X, Y, Z, datum X, Y, Z, control and use flag.
_arrfields = mostCurrent._appHelpers._split(ba,_linea,mostCurrent._appHelpers.lineSeparator);
// Field 8 must be exactly the lowercase text "true". A line with fewer than nine fields makes Get
// throw, and the catch below logs it. No further lines are read, but records already stored are
// kept.
if ((_arrfields.Get((int) (8))).equals((Object)("true"))) { 
_d = new _regptosscl();
_d.Nm = BA.ObjectToString(_arrfields.Get((int) (0)));
_d.X_Local = BA.ObjectToNumber(_arrfields.Get((int) (1)));
_d.Y_Local = BA.ObjectToNumber(_arrfields.Get((int) (2)));
_d.Z_Local = BA.ObjectToNumber(_arrfields.Get((int) (3)));
_d.X_Datum = BA.ObjectToNumber(_arrfields.Get((int) (4)));
_d.Y_Datum = BA.ObjectToNumber(_arrfields.Get((int) (5)));
_d.Z_Datum = BA.ObjectToNumber(_arrfields.Get((int) (6)));
_d.Control = BA.ObjectToString(_arrfields.Get((int) (7)));
// Always true here, since only lines whose field 8 is "true" reach this point.
if (_arrfields.getSize()>=9 && (_arrfields.Get((int) (8))).equals((Object)("true"))) { 
_d.USAR = Common.True;
 };
// A later line with the same name replaces the earlier record.
_recordsbyname.Put((Object)(_d.Nm),(Object)(_d));
 };
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 };
// Reached whether the loop ends normally or through the catch.
_textreader.Close();
mostCurrent._rutinasutil._showstatus(ba,"");
 };
return "";
}
}
