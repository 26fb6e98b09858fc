package topview.es;

import anywheresoftware.b4a.BA;

public class modimpxyz {

    private static modimpxyz mostCurrent = new modimpxyz();

/**
 * Lines are read until the reader is not ready. Each line gives name, Y, X, Z and an optional
 * code, and each point is keyed by name.
 */
public static String  _frmtxt1_yx(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dlg) throws Exception{
anywheresoftware.b4a.objects.collections.List _tmplist = null;
topview.es.db._regcoord _rcoord = null;
String _delim = "";
int _tempo = 0;
_tmplist = new anywheresoftware.b4a.objects.collections.List();
try {
while (mostCurrent.reader.Ready()) {
mostCurrent._line = mostCurrent.reader.ReadLine();
if (mostCurrent._line== null) { 
mostCurrent._line = "";};
// las lineas cortas se ignoran
if (mostCurrent._line.length()>10) { 
mostCurrent._line = mostCurrent._line.trim();
// separador: TAB, coma o espacio
if (mostCurrent._apphelpers._index(_ba,mostCurrent._line,mostCurrent._apphelpers._tabtext)>0) { 
_delim = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(9));
 }else {
if (mostCurrent._apphelpers._index(_ba,mostCurrent._line,",")>0) { 
_delim = ",";
 }else {
_delim = " ";
// Each pass halves runs of spaces, so up to four spaces become one (4 → 2 → 1). Longer runs leave
// empty fields.
mostCurrent._line = mostCurrent._line.replace("  "," ");
mostCurrent._line = mostCurrent._line.replace("  "," ");
 };
 };
_tmplist = mostCurrent._apphelpers._split(_ba,mostCurrent._line,_delim);
_rcoord = new topview.es.db._regcoord();
// A line with fewer than four fields throws here, which ends the whole import.
_rcoord.Nm = BA.ObjectToString(_tmplist.Get((int) (0)));
_rcoord.Y = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(_tmplist.Get((int) (1))));
_rcoord.X = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(_tmplist.Get((int) (2))));
_rcoord.Z = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(_tmplist.Get((int) (3))));
if (_tmplist.getSize()>4) { 
// el codigo es el resto de la linea desde el quinto campo
_tempo = mostCurrent._apphelpers._index(_ba,mostCurrent._line,BA.ObjectToString(_tmplist.Get((int) (4))));
_rcoord.Cod = mostCurrent._apphelpers._substring(_ba,mostCurrent._line,_tempo,(int) (mostCurrent._line.length()-_tempo));
 }else if(_tmplist.getSize()==5) { 
_rcoord.Cod = BA.ObjectToString(_tmplist.Get((int) (4)));
 }else {
_rcoord.Cod = "";
 };
_rcoord.Capa = "";
_rcoord.Base = "Base?";
_rcoord.Inst = (double) (0);
_rcoord.Azimut_Lat = (double) (0);
_rcoord.Cenital_Lon = (double) (0);
_rcoord.DistG_Alt = (double) (0);
_rcoord.Jalon = (double) (0);
// On a repeated name, the first point is kept.
if (mostCurrent._basefilewriter._points.ContainsKey(_rcoord.Nm)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._basefilewriter._points.Put((Object)(_rcoord.Nm),(Object)(_rcoord));
 };
// muestra el progreso cada 50 puntos
if (mostCurrent._basefilewriter._points.getSize()/(double)50==mostCurrent._apphelpers._asdouble(_ba,Double.valueOf(mostCurrent._basefilewriter._points.getSize()/(double)50))) { 
_dlg.ShowStatus("Importando "+_rcoord.Nm+"/"+BA.NumberToString(mostCurrent._basefilewriter._points.getSize()));
 };
 };
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Points added before the error stay in the map, and their count is shown.
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent._basefilewriter._points.getSize()),"Error Importando",_ba);
 };
return "";
}
}
