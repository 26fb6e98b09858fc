package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static List _codigos_lin = null;
public static String _dxf_fbloque(BA _ba) throws Exception{
_dxf_line(_ba,"  0");
_dxf_line(_ba,"SEQEND");
_dxf_line(_ba,"  8");
_dxf_line(_ba,"Pto_"+_layername);
return "";
}
public static String _dxf_g3dpol(BA _ba) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
double _firstx = 0;
double _firsty = 0;
double _firstz = 0;
boolean _flag = false;
boolean _first = false;
String _codigo = "";
List _vec = null;
SQL.CursorWrapper _c = null;
_c = new SQL.CursorWrapper();
_vec = new List();
if (_codigos_lin.getSize()>0) { 
try {
_firstx = 0;
_firsty = 0;
_firstz = 0;
_flag = false;
_first = true;
{
final int step13 = 1;
final int limit13 = (int) (_codigos_lin.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_codigo = BA.ObjectToString(_codigos_lin.Get(_i));
// LIKE with wildcards also returns rows whose codes merely contain this one; the exact token
// comparisons below keep only true matches.
_c.setObject(mostCurrent._queryrunner._sql.ExecQuery2("SELECT * FROM Coordenadas WHERE Cod LIKE ?", new String[]{"%"+_codigo+"%"}));
{
final int step16 = 1;
final int limit16 = (int) (_c.getRowCount()-1);
_j = (int) (0) ;
for (;_j <= limit16 ;_j = _j + step16 ) {
_c.setPosition(_j);
// A point can carry several space-separated codes, so each token is tested on its own.
_vec = mostCurrent._strutils._split(_ba,_c.GetString("Cod")," ");
{
final int step18 = 1;
final int limit18 = (int) (_vec.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit18 ;_k = _k + step18 ) {
// Code suffixes: "-i" starts a polyline, "-f" ends it, "-c" ends it back at its first vertex
if ((_vec.Get(_k)).equals(_codigo+"-i")) { 
if (_first==false) { 
// Every start after the first closes the polyline opened before it, even one never ended with "-f"
// or "-c".
_dxf_f3dpol(_ba);};
_layername = _c.GetString("Capa");
_dxf_i3dpol(_ba,_layername);
_dxf_vertice(_ba,_c.GetDouble("X"),_c.GetDouble("Y"),_c.GetDouble("Z"));
// The start vertex is kept so that a "-c" point can repeat it and close the ring.
_firstx = _c.GetDouble("X");
_firsty = _c.GetDouble("Y");
_firstz = _c.GetDouble("Z");
_flag = true;
_first = false;
 }else if((_vec.Get(_k)).equals(_codigo+"-f") && _flag==true) { 
_dxf_vertice(_ba,_c.GetDouble("X"),_c.GetDouble("Y"),_c.GetDouble("Z"));
_flag = false;
 }else if((_vec.Get(_k)).equals(_codigo+"-c") && _flag==true) { 
_dxf_vertice(_ba,_c.GetDouble("X"),_c.GetDouble("Y"),_c.GetDouble("Z"));
_dxf_vertice(_ba,_firstx,_firsty,_firstz);
_flag = false;
 }else if((_vec.Get(_k)).equals(_codigo) && _flag==true) { 
_dxf_vertice(_ba,_c.GetDouble("X"),_c.GetDouble("Y"),_c.GetDouble("Z"));
 };
 }
};
 }
};
_c.Close();
 }
};
// Only the last polyline is still open here.
_dxf_f3dpol(_ba);
return "";
 } 
       catch (Exception e46) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e46);
Common.Msgbox(BA.ObjectToString(Common.LastException(_ba)),"Error:",_ba);
 };
 };
return "";
}
public static String _dxf_i3dpol(BA _ba,String _layer) throws Exception{
_dxf_line(_ba,"  0");
_dxf_line(_ba,"POLYLINE");
_layername = _layer;
_dxf_line(_ba,"  8");
_dxf_line(_ba,"Pol_"+_layername);
_dxf_line(_ba," 66");
_dxf_line(_ba,"     1");
_dxf_line(_ba," 10");
_dxf_line(_ba,"0.0");
_dxf_line(_ba," 20");
_dxf_line(_ba,"0.0");
_dxf_line(_ba," 30");
_dxf_line(_ba,"0.0");
// In DXF, group 70 flag 8 marks a 3D polyline; 0 leaves it 2D.
if (_polylinemode==2) { 
_dxf_line(_ba," 70");
_dxf_line(_ba,"     8");
 }else {
_dxf_line(_ba," 70");
_dxf_line(_ba,"     0");
 };
return "";
}
}
