package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class modimpperlt 
{

	private static modimpperlt mostCurrent = new modimpperlt();

	public static String _process_globals() throws Exception{
		_reader = new File.TextReaderWrapper();
		return "";
	}
	
	public static String _importdata(BA ba, clsdialog dlg) throws Exception{
List _fields = new List();
while (_reader.Ready()) {
String _line = _reader.ReadLine();
if (_line == null) {
_line = "";
}
// An empty or null line ends the import, so rows after the first blank line are never read.
if (mostCurrent._s._len(ba, _line) <= 0) {
break;
}
// collapse runs of spaces into a single one
while (mostCurrent._s._instr(ba, _line, "  ") > 0) {
_line = _line.replace("  ", " ");
}
// delimiter: tab, else comma, else space
String _separator;
if (mostCurrent._s._instr(ba, _line, BA.ObjectToString(Common.Chr(9))) > 0) {
_separator = BA.ObjectToString(Common.Chr(9));
} else {
_separator = mostCurrent._s._instr(ba, _line, ",") > 0 ? "," : " ";
}
// Trimming after collapsing stops a leading or trailing space from giving an empty first or last
// field.
String _trimmed = mostCurrent._s._trim(ba, _line);
_fields = mostCurrent._s._split(ba, _trimmed, _separator);
// Each row needs at least four fields, or Get throws and the import stops.
double _pkizq = mostCurrent._s._val(ba, BA.ObjectToString(_fields.Get(0)));
double _pkder = mostCurrent._s._val(ba, BA.ObjectToString(_fields.Get(0)));
double _perltizq = mostCurrent._s._val(ba, BA.ObjectToString(_fields.Get(2)));
double _perltder = mostCurrent._s._val(ba, BA.ObjectToString(_fields.Get(3)));
dlg._settext("Importando " + mostCurrent._s._numtostr(ba, _pkizq, 3, 15));
db._regperalte _regperalte1 = new db._regperalte();
_regperalte1.Pk_Izq = _pkizq;
_regperalte1.Perlt_Izq = _perltizq;
_regperalte1.Pk_Der = _pkder;
_regperalte1.Perlt_Der = _perltder;
// Keyed by Pk_Izq, so a repeated value replaces the earlier row.
mostCurrent._db._peraltes.Put(_regperalte1.Pk_Izq, _regperalte1);
}
		return "";
	}
}
