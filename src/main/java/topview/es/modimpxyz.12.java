package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();

public static String  _frmtxt2_yx(BA ba, clsdialog _dial) throws Exception{
List _listapuntos = new List();
String _separador;
db._regcoord _punto2;
try { while ((_reader.Ready())) {
_line = _reader.ReadLine();
if (_line== null) { 
_line = "";};
// Lines of ten characters or fewer, including null ones, are skipped.
if (_line.length()>10) { 
_line = _line.trim();
 // Pick the column separator: tab, then comma, else single spaces
if (mostCurrent._helpers.indexOf(ba,_line,s.TAB)>0) { 
_separador = BA.ObjectToString(Common.Chr((int) (9)));
 }else {
if (mostCurrent._helpers.indexOf(ba,_line,",")>0) { 
_separador = ",";
 }else {
_separador = " ";
// Two passes turn runs of up to four spaces into one; longer runs still leave empty fields after
// splitting.
_line = _line.replace("  "," ");
_line = _line.replace("  "," ");
 };};
_listapuntos = mostCurrent._helpers.split(ba,_line,_separador);
_punto2 = new db._regcoord();
_punto2.Nm /*String*/  = BA.ObjectToString(_listapuntos.Get((int) (0)));
// Columns are read as name, Y, X, Z, so Y comes before X; fewer than four fields throws and ends
// the import.
_punto2.Y /*double*/  = mostCurrent._helpers.parseDouble(ba,BA.ObjectToString(_listapuntos.Get((int) (1))));
_punto2.X /*double*/  = mostCurrent._helpers.parseDouble(ba,BA.ObjectToString(_listapuntos.Get((int) (2))));
_punto2.Z /*double*/  = mostCurrent._helpers.parseDouble(ba,BA.ObjectToString(_listapuntos.Get((int) (3))));
_punto2.Cod /*String*/  = "";
_punto2.Capa /*String*/  = "";
_punto2.Base /*String*/  = "Base?";
_punto2.Inst /*double*/  = 0;
_punto2.Azimut_Lat /*double*/  = 0;
_punto2.Cenital_Lon /*double*/  = 0;
_punto2.DistG_Alt /*double*/  = 0;
_punto2.Jalon /*double*/  = 0;
// A repeated point name keeps the first point and drops the later one.
if (!mostCurrent._db._pointmap.ContainsKey(_punto2.Nm /*String*/ )) { 
mostCurrent._db._pointmap.Put((Object)(_punto2.Nm /*String*/ ),(Object)(_punto2));
 };
 // Progress message while importing
if (mostCurrent._db._pointmap.getSize()/(double)50==mostCurrent._helpers.AsDouble(ba,mostCurrent._db._pointmap.getSize()/(double)50)) { 
_dial.showMessage("Importando "+_punto2.Nm /*String*/ +"/"+BA.NumberToString(mostCurrent._db._pointmap.getSize()));
 };
 };
 }} 
catch (Exception e75) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e75);
// Points read before the failure stay in the map; the count shows how many.
Common.Msgbox(Common.LastException(ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent._db._pointmap.getSize()),"Error Importando",ba);
 };
return "";
}
}
