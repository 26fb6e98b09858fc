package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();
public static int _mode = 0;
public static String importPoints(BA ba,final clsdialog _inifile) throws Exception{
try {
while (true) {
if (!(_tr.Ready())) break;
_line = _tr.ReadLine();
if (_line== null) { 
_line = ""; };
// Lines of ten characters or fewer, including null lines read as empty, are skipped as blank or
// header lines.
if (_line.length()<=10) { 
if (true) continue;};
_line = _line.trim();
db._regcoord _r = new db._regcoord();
List _lst = new List();
// The separator is a tab, a comma or (collapsed) spaces, in that order
if (mostCurrent._helpers._indexof(ba,_line,mostCurrent._helpers._tabchars)>0) { 
_lst = mostCurrent._helpers._split(ba,_line,BA.ObjectToString(Common.Chr((int) (9))));
 }else 
{
if (mostCurrent._helpers._indexof(ba,_line,",")>0) { 
_lst = mostCurrent._helpers._split(ba,_line,",");
 }else {
// Two passes collapse runs of up to four spaces into one; longer runs still leave empty fields.
_line = _line.replace("  "," ");
_line = _line.replace("  "," ");
_lst = mostCurrent._helpers._split(ba,_line," ");
 }}
;
// Each line needs at least four fields; a shorter line throws, which ends the whole import.
_r.Nm = BA.ObjectToString(_lst.Get((int) (0)));
String _xtext = BA.ObjectToString(_lst.Get((int) (1)));
String _ytext = BA.ObjectToString(_lst.Get((int) (2)));
double _z = BA.ObjectToNumber(_lst.Get((int) (3)));
double _x = mostCurrent._transform._parsecoord(ba,_xtext);
double _y = mostCurrent._transform._parsecoord(ba,_ytext);
if (_lst.getSize()>=5) { 
_r.Cod = BA.ObjectToString(_lst.Get((int) (4)));
 }else {
_r.Cod = "";
 };
if (_mode==1) { 
_r.X = _x;
_r.Y = _y;
_r.Z = _z;
_r.Capa = "";
_r.Base = "Base?";
_r.Inst = 0;
_r.Azimut_Lat = 0;
_r.Cenital_Lon = 0;
_r.DistG_Alt = 0;
_r.Jalon = 0;
 }else if(_mode==2) { 
// Geographic input: keep lat/lon/alt and store the converted coordinates
_r.Capa = "0";
_r.Base = "*GPS,Base?,0,0,0,0";
_r.Inst = 0;
_r.Azimut_Lat = _x;
_r.Cenital_Lon = _y;
_r.DistG_Alt = _z;
_r.Jalon = 0;
if ((mostCurrent._settings._datum).equals("WGS84")) { 
mostCurrent._transform._geo_a_xyz(ba,_x,_y,_z,1,Common.True);
 }else if((mostCurrent._settings._datum).equals("Rejilla_NTv2")) { 
mostCurrent._transform._convertgrid(ba,_x,_y,_z,(int) (1));
 }else {
// Degrees are converted to radians, so 180 becomes PI.
mostCurrent._transform._convertgeo(ba,Common.PI*_x/(double)180,(double) (Common.PI*_y/(double)180),_z,(int) (1),Common.True);
 };
_r.X = mostCurrent._settings._xoffset;
_r.Y = mostCurrent._settings._yoffset;
_r.Z = mostCurrent._settings._zoffset;
 };
// When a name repeats, the first point is kept and later ones are dropped.
if (mostCurrent._databasehandle._points.ContainsKey((Object)(_r.Nm))==Common.False) { 
mostCurrent._databasehandle._points.Put((Object)(_r.Nm),(Object)(_r));};
// Report progress every 50 points
if (((double)(mostCurrent._databasehandle._points.getSize()/(double)50))==mostCurrent._helpers._samevalue(ba,Double.valueOf(mostCurrent._databasehandle._points.getSize()/(double)50))) { 
_inifile._setstatus("Importando "+_r.Nm+"/"+BA.NumberToString(mostCurrent._databasehandle._points.getSize()));
 };
}
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Points stored before the failing line stay imported, and their count is shown.
String _message = Common.LastException(ba).getMessage();
Common.Msgbox(_message+"\nPuntos Importados: "+BA.NumberToString(mostCurrent._databasehandle._points.getSize()),"Error Importando",ba);
 };
return "";
}
}
