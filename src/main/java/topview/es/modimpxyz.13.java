package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();

// Reads coordinate lines (X, Y, Z) from the open reader and adds each one as a new point of the project.
public static String  _importpoints(BA _ba,clsdialog _mydialog) throws Exception {
List _linea = new List();
db._regcoord _rc = null;
String _separador = "";
try {
while (_herunterladen.Ready()) {
_linea_texto = _herunterladen.ReadLine();
if (_linea_texto== null) { 
_linea_texto = "";};
// Lines of 10 characters or fewer, including a null read, are skipped, and the length is checked
// before trimming.
if (_linea_texto.length()>10) { 
_linea_texto = _linea_texto.trim();
// choose the field separator from the line's content
if (mostCurrent._helper._indexoftext(_ba,_linea_texto,mostCurrent._helper._searchstart)>0) { 
_separador = BA.ObjectToString(Common.Chr((int) (9)));
 }else 
{ 
if (mostCurrent._helper._indexoftext(_ba,_linea_texto,",")>0) { 
_separador = ",";
 }else {
_separador = " ";
// Two passes collapse runs of up to four spaces into one, so split finds single separators; four
// spaces become two, then one.
_linea_texto = _linea_texto.replace("  "," ");
_linea_texto = _linea_texto.replace("  "," ");
 };};
_linea = mostCurrent._helper._split(_ba,_linea_texto,_separador);
_rc = new db._regcoord();
// Each point is named after the current count plus one; if that name already exists the point is
// not added.
_rc.Nm = BA.NumberToString(mostCurrent._project._puntos.getSize()+1);
// A line with fewer than three fields throws, which ends the whole import.
_rc.X = mostCurrent._helper._todouble(_ba,BA.ObjectToString(_linea.Get((int) (0))));
_rc.Y = mostCurrent._helper._todouble(_ba,BA.ObjectToString(_linea.Get((int) (1))));
_rc.Z = mostCurrent._helper._todouble(_ba,BA.ObjectToString(_linea.Get((int) (2))));
_rc.Cod = "";
_rc.Capa = "";
_rc.Base = "Base?";
_rc.Inst = 0;
_rc.Azimut_Lat = 0;
_rc.Cenital_Lon = 0;
_rc.DistG_Alt = 0;
_rc.Jalon = 0;
if (mostCurrent._project._puntos.ContainsKey((Object)(_rc.Nm))==Common.False) { 
mostCurrent._project._puntos.Put((Object)(_rc.Nm),(Object)(_rc));
 };
// report progress when the point count passes the check against a multiple of 50
if ((mostCurrent._project._puntos.getSize()/(double)50)==mostCurrent._helper._asdouble(_ba,(Object)(((double)mostCurrent._project._puntos.getSize()/(double)50)))) { 
_mydialog.showStatus("Importando "+_rc.Nm+"/"+BA.NumberToString(mostCurrent._project._puntos.getSize()));
 };
 }
;
 };
 } 
       catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The message reports how many points were added before the failure.
Common.Msgbox(Common.LastException(_ba).getMessage()+Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent._project._puntos.getSize()),"Error Importando",_ba);
 };
return "";
}
}
