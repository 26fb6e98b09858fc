package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db {
private static db mostCurrent = new db();
    public static class _regcajeo {
        public boolean IsInitialized;
        public String Cod;
        public double Tpk;
        public double Td;
        public double Tz;
        public double PkD;
        public void Initialize() {
            IsInitialized = true;
            Tpk = 0;
            Td = 0;
            Tz = 0;
            Cod = "";
            PkD = 0;
        }

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
}
    public static _regcajeo currentRecord = null;
    public static List records = null;
// Reads a text file line by line and turns each usable line into a _regcajeo, collected in records.
public static String readCajeoFile(BA _ba,String _fname) throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = null;
String _filepath = "";
String _fullname = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _line = "";
anywheresoftware.b4a.objects.collections.List _fields = null;
_rows = new anywheresoftware.b4a.objects.collections.List();
_filepath = "";
_fullname = "";
_filepath = mostCurrent.rutinasHelper._extraer_ruta_fichero(_ba,_fname);
_fullname = mostCurrent.rutinasHelper._extraer_nombre_fichero(_ba,_fname,anywheresoftware.b4a.keywords.Common.True);
mostCurrent.rutinasHelper._setstatus(_ba,"Leyendo "+_fullname+". Espere...");
// Each read replaces the earlier contents, and records must already be initialized.
records.Clear();
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_line = "";
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_filepath,_fullname).getObject());
try {
while (_tr.Ready()) {
_line = _tr.ReadLine();
// This check runs for every line read while no record has been stored yet, not only the first
// line.
if (records.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers._firstchar(_ba,_line,1L)))<=122) {
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers._firstchar(_ba,_line,1L)))<20) {
_line = mostCurrent.appHelpers._clipline(_ba,_line,(int) (2),(int) (500));
 };
 }else {
_line = mostCurrent.appHelpers._clipline(_ba,_line,(int) (2),(int) (500));
 };
 };
// A null line ends reading.
if (_line== null) { 
if (true) break;};
// Lines of five characters or fewer are skipped without producing a record.
if (_line.length()>5) { 
_fields = mostCurrent.appHelpers._splitfields(_ba,_line,mostCurrent.appHelpers._fieldcount);
if (records.IndexOf(_fields.Get((int) (0)))==-1) { 
currentRecord = new _regcajeo();
currentRecord.Tpk = mostCurrent.appHelpers._parsenumber(_ba,BA.ObjectToString(_fields.Get((int) (0))));
currentRecord.Td = mostCurrent.appHelpers._parsenumber(_ba,BA.ObjectToString(_fields.Get((int) (1))));
currentRecord.Tz = mostCurrent.appHelpers._parsenumber(_ba,BA.ObjectToString(_fields.Get((int) (2))));
// A line without a fourth field still yields a record, with Cod set to "?".
try {
currentRecord.Cod = BA.ObjectToString(_fields.Get((int) (3)));
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
currentRecord.Cod = "?";};
// Derived key: Tpk plus Td scaled down by 10000, e.g. Tpk 12 and Td 350 give 12.035.
currentRecord.PkD = currentRecord.Tpk +(currentRecord.Td /10000.0);
records.Add((Object)(currentRecord));
 };
 };
 }
}
 catch (Exception e27) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e27);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
_tr.Close();
mostCurrent.rutinasHelper._setstatus(_ba,"");
return "";
}
}
