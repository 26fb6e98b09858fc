package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpperlt {
	private static modimpperlt mostCurrent = new modimpperlt();
	public static String _importarperaltes(BA _ba,clsdialog _dlgstatus) throws Exception{
double _perltleft = 0;
double _perltright = 0;
String _line = "";
double _pkedoprincipal = 0;
String _sepreg = "";
topview.es.db._regperalte _curperalte = null;
while (_reader.Ready()) {
_line = _reader.ReadLine();
// A null read counts as an empty line, so it ends the import below.
if (_line== null) { 
_line = "";};
// an empty line ends the import
if (mostCurrent._stringutils._length(_ba,_line)<=0) { 
break;};
// field separator: tab, comma or blank
if (mostCurrent._stringutils._indexof(_ba,_line,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_sepreg = BA.ObjectToString(Common.Chr((int) (9)));
 }else 
{ if (mostCurrent._stringutils._indexof(_ba,_line,",")>0) { 
_sepreg = ",";
 }else {
_sepreg = " ";
 }};
// only lines whose station is written as km+m are imported
if (mostCurrent._stringutils._indexof(_ba,_line,"+")>0) { 
// Leading separators are stripped so the station starts at the first character.
while ((mostCurrent._stringutils._left(_ba,_line,(long) (1))).equals(_sepreg)) {
if ((mostCurrent._stringutils._left(_ba,_line,(long) (1))).equals(_sepreg)) { 
_line = mostCurrent._stringutils._right(_ba,_line,mostCurrent._stringutils._length(_ba,_line)-1);};
 }
;
// The station becomes metres: the part before "+" is taken as kilometres and multiplied by 1000,
// and the metre part is added next, so 12+345.6 gives 12345.6.
_pkedoprincipal = mostCurrent._stringutils._todouble(_ba,mostCurrent._stringutils._mid(_ba,_line,(int) (1),mostCurrent._stringutils._indexof(_ba,_line,"+")-1))*1000;
// Drop the kilometre part and the "+", leaving the metres first.
_line = mostCurrent._stringutils._right(_ba,_line,mostCurrent._stringutils._length(_ba,_line)-(mostCurrent._stringutils._indexof(_ba,_line,"+")));
_pkedoprincipal = _pkedoprincipal+mostCurrent._stringutils._todouble(_ba,mostCurrent._stringutils._mid(_ba,_line,(int) (1),mostCurrent._stringutils._indexof(_ba,_line,_sepreg)-1));
_line = mostCurrent._stringutils._right(_ba,_line,mostCurrent._stringutils._length(_ba,_line)-(mostCurrent._stringutils._indexof(_ba,_line,_sepreg)));
while ((mostCurrent._stringutils._left(_ba,_line,(long) (1))).equals(_sepreg)) {
if ((mostCurrent._stringutils._left(_ba,_line,(long) (1))).equals(_sepreg)) { 
_line = mostCurrent._stringutils._right(_ba,_line,mostCurrent._stringutils._length(_ba,_line)-1);};
 }
;
_perltleft = mostCurrent._stringutils._todouble(_ba,mostCurrent._stringutils._mid(_ba,_line,(int) (1),mostCurrent._stringutils._indexof(_ba,_line,"")-1));
_line = mostCurrent._stringutils._right(_ba,_line,mostCurrent._stringutils._length(_ba,_line)-(mostCurrent._stringutils._indexof(_ba,_line,_sepreg)));
while ((mostCurrent._stringutils._left(_ba,_line,(long) (1))).equals(_sepreg)) {
if ((mostCurrent._stringutils._left(_ba,_line,(long) (1))).equals(_sepreg)) { 
_line = mostCurrent._stringutils._right(_ba,_line,mostCurrent._stringutils._length(_ba,_line)-1);};
 }
;
// skip the next field
_line = mostCurrent._stringutils._right(_ba,_line,mostCurrent._stringutils._length(_ba,_line)-(mostCurrent._stringutils._indexof(_ba,_line,_sepreg)));
while ((mostCurrent._stringutils._left(_ba,_line,(long) (1))).equals(_sepreg)) {
if ((mostCurrent._stringutils._left(_ba,_line,(long) (1))).equals(_sepreg)) { 
_line = mostCurrent._stringutils._right(_ba,_line,mostCurrent._stringutils._length(_ba,_line)-1);};
 }
;
// If another separator follows, only the field before it is read; otherwise the rest of the line
// is the right value.
if (mostCurrent._stringutils._indexof(_ba,_line,_sepreg)>0) { 
_perltright = mostCurrent._stringutils._todouble(_ba,mostCurrent._stringutils._mid(_ba,_line,(int) (1),mostCurrent._stringutils._indexof(_ba,_line,"")-1));
 }else {
_perltright = mostCurrent._stringutils._todouble(_ba,_line);
 };
_dlgstatus.SetStatus("Importando "+mostCurrent._stringutils._formatdouble(_ba,_pkedoprincipal,(int) (3),(int) (15)));
_curperalte = new topview.es.db._regperalte();
// Both sides share the same station; only the superelevation differs.
_curperalte.Pk_Izq = _pkedoprincipal;
_curperalte.Perlt_Izq = _perltleft;
_curperalte.Pk_Der = _pkedoprincipal;
_curperalte.Perlt_Der = _perltright;
// Entries are keyed by station.
mostCurrent._filewriter._peraltes.Put((Object)(_curperalte.Pk_Izq),(Object)(_curperalte));
 };
 };
// Always returns an empty string.
return "";
}
}
