package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
	private static modimpxyz mostCurrent = new modimpxyz();

public static String  _frmtxt3_yx(BA ba, topview.es.clsdialog _dialogo) throws Exception{
String _splitter = null;
List _l = null;
db._regcoord _newpoint = null;
_l = new List();
try {
while (_reader.Ready()) {
_linea = _reader.ReadLine();
if (_linea== null) { 
_linea = "";};
// Lines of 10 characters or fewer, including a null read turned into "", are skipped without
// producing a point.
if (_linea.length()>10) { 
_linea = _linea.trim();
 // pick the field separator: tab, comma, or else spaces
if (mostCurrent._helpers.indexOf(ba,_linea,mostCurrent._helpers._separator)>0) { 
_splitter = BA.ObjectToString(Common.Chr((int) (9)));
 }else 
{
if (mostCurrent._helpers.indexOf(ba,_linea,",")>0) { 
_splitter = ",";
 }else {
_splitter = " ";
// Two non-overlapping passes shrink runs of up to four spaces to one; a run of five becomes two.
_linea = _linea.replace("  "," ");
_linea = _linea.replace("  "," ");
 }};
_l = mostCurrent._helpers.split(ba,_linea,_splitter);
_newpoint = new db._regcoord();
// The name is the next count, e.g. 12 stored points give "13"; an existing name is never
// overwritten.
_newpoint.Nm = BA.NumberToString(mostCurrent._databasehandle._points.getSize()+1);
// Columns are read in Y, X, Z order.
_newpoint.Y = mostCurrent._helpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (0))));
_newpoint.X = mostCurrent._helpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (1))));
_newpoint.Z = mostCurrent._helpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (2))));
_newpoint.Cod = "";
_newpoint.Capa = "";
_newpoint.Base = "Base?";
_newpoint.Inst = 0;
_newpoint.Azimut_Lat = 0;
_newpoint.Cenital_Lon = 0;
_newpoint.DistG_Alt = 0;
_newpoint.Jalon = 0;
if (mostCurrent._databasehandle._points.ContainsKey(_newpoint.Nm)==Common.False) { 
mostCurrent._databasehandle._points.Put((Object)(_newpoint.Nm),(Object)(_newpoint));
 };
 // report progress periodically as points are added
if (mostCurrent._databasehandle._points.getSize()/(double)50==mostCurrent._helpers.sameValue(ba,mostCurrent._databasehandle._points.getSize()/(double)50)) { 
_dialogo.showProgress("Importando "+_newpoint.Nm+"/"+BA.NumberToString(mostCurrent._databasehandle._points.getSize()));
 };
 };
 }
;
 } 
       catch (Exception e30) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e30);
// The first failing line ends the import; points stored before it remain and are counted.
Common.Msgbox(Common.LastException(ba).getMessage()+Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent._databasehandle._points.getSize()),"Error Importando",ba);
 };
return "";
}
}
