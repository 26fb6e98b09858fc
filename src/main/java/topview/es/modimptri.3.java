package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class modimptri {
private static modimptri mostCurrent = new modimptri();
public static String _lista_ptos_borr = "";
public static String _nodo_ini = "";
public static String _nodo_ren = "";
public modnivelar _modnivelar = null;
public form_temp _form_temp = null;
public formperaltes _formperaltes = null;
public modimpperlt _modimpperlt = null;
public utils _utils = null;
public formperfiles _formperfiles = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _borrar_nodo(BA _ba,SQL _conx,int _nodo) throws Exception{
_conx.ExecNonQuery("DELETE FROM Nodos WHERE Nm='"+BA.NumberToString(_nodo)+"'");
return "";
}
public static String  _dxf_eliminar_ptos(BA _ba,SQL _conx,topview.es.clsdialog _dialog) throws Exception{
SQL.CursorWrapper _rs = null;
topview.es.db._regnodo _nodo = null;
double _x1 = 0;
double _y1 = 0;
int _ii = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_x1 = 0;
_y1 = 0;
_ii = 0;
try {
// With three nodes or fewer there is nothing to merge, so the method returns before touching the
// tables.
if (_nodecount <=3) { 
if (true) return "";
 };
// Rows come sorted by X only, so a node counts as a duplicate only while it matches the current
// reference's X and Y exactly, with no tolerance; any other row in between starts a new reference.
_rs.setObject(_conx.ExecQuery("SELECT * FROM Nodos ORDER BY X ASC"));
_nodo = new topview.es.db._regnodo();
_rs.setPosition((int) (0));
// The first node is the reference; following nodes at the same X,Y are duplicates of it
_nodo_ini = BA.NumberToString(_rs.GetInt("Nm"));
_x1 = _rs.GetDouble("X");
_y1 = _rs.GetDouble("Y");
_dialog._progreso_mensaje("Eliminando Ptos Repetidos "+_nodo_ini+"...");
{
final int step = 1;
final int limit = (int) (_rs.getRowCount()-1);
_ii = (int) (1) ;
for (;(step > 0 && _ii <= limit) || (step < 0 && _ii >= limit) ;_ii = ((int)(0 + _ii + step))  ) {
_rs.setPosition(_ii);
_nodo.Nm = _rs.GetInt("Nm");
_nodo.X = _rs.GetDouble("X");
_nodo.Y = _rs.GetDouble("Y");
_nodo.Z = _rs.GetDouble("Z");
if (_x1==_nodo.X && _y1==_nodo.Y) { 
// Collect the duplicate so its triangles can be pointed at the reference node
if (_lista_ptos_borr.equals("")==anywheresoftware.b4a.keywords.Common.True) { 
_lista_ptos_borr = BA.NumberToString(_nodo.Nm);
 }else {
_lista_ptos_borr = _lista_ptos_borr+","+BA.NumberToString(_nodo.Nm);
 };
// The duplicate node is deleted at once, but its triangles keep its number until
// _dxf_renombrar_tri runs for the group.
_borrar_nodo(_ba,_conx,_nodo.Nm);
_dialog._progreso_mensaje("Buscando Pto Rep. "+BA.NumberToString(_ii));
 }else {
// A new position: resolve pending duplicates, then take this node as the reference
_dxf_renombrar_tri(_ba,_conx);
_rs.setPosition(_ii);
_nodo.Nm = _rs.GetInt("Nm");
_nodo.X = _rs.GetDouble("X");
_nodo.Y = _rs.GetDouble("Y");
_nodo.Z = _rs.GetDouble("Z");
_nodo_ini = BA.NumberToString(_rs.GetInt("Nm"));
_x1 = _rs.GetDouble("X");
_y1 = _rs.GetDouble("Y");
_dialog._progreso_mensaje("Eliminando Ptos Repetidos "+_nodo_ini+"...");
 };
 }
};
// The last group has no following node to trigger the redirect, so any pending duplicates are
// resolved here.
if (_lista_ptos_borr.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_dxf_renombrar_tri(_ba,_conx);
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error en DXF_Eliminar_Ptos",_ba);
_dialog._progreso_mensaje("");
return "";
 };
_dialog._progreso_mensaje("");
return "";
}
public static String  _dxf_renombrar_tri(BA _ba,SQL _conx) throws Exception{
SQL.CursorWrapper _rs = null;
topview.es.db._regtri _tri = null;
String _temp = "";
String _lista_aux = "";
int _ii = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_tri = new topview.es.db._regtri();
_temp = "";
_lista_aux = "";
_ii = 0;
try {
// The list is consumed from the front until empty, and every number in it is redirected to
// _nodo_ini.
while (_lista_ptos_borr.equals("")==anywheresoftware.b4a.keywords.Common.False) {
_lista_aux = _lista_ptos_borr;
// Take the first node number off the comma-separated list
if (s._instr(_ba,_lista_aux,",")>0) { 
_temp = s._mid(_ba,_lista_aux,(int) (1),(int) (s._instr(_ba,_lista_aux,",")-1));
// For "12,15": the comma is at 3 and the length is 5, so the right 2 characters, "15", remain.
_lista_ptos_borr = s._right(_ba,_lista_aux,(int) (s._len(_ba,_lista_aux)-s._instr(_ba,_lista_aux,",")));
 }else {
_temp = _lista_ptos_borr;
_lista_ptos_borr = "";
 };
_rs.setObject(_conx.ExecQuery("SELECT * FROM Triangulos WHERE (Ptri1 = "+_temp+" OR Ptri2 = "+_temp+" OR Ptri3 = "+_temp+")"));
{
final int step = 1;
final int limit = (int) (_rs.getRowCount()-1);
_ii = (int) (0) ;
for (;(step > 0 && _ii <= limit) || (step < 0 && _ii >= limit) ;_ii = ((int)(0 + _ii + step))  ) {
_rs.setPosition(_ii);
_tri.Id = _rs.GetInt("Id");
_tri.Ptri1 = _rs.GetInt("Ptri1");
_tri.Ptri2 = _rs.GetInt("Ptri2");
_tri.Ptri3 = _rs.GetInt("Ptri3");
// Only the first corner matching the removed node is rewritten in each triangle.
if (_tri.Ptri1==Double.parseDouble(_temp)) { 
_tri.Ptri1 = (int) (Double.parseDouble(_nodo_ini));
_conx.ExecNonQuery("UPDATE Triangulos SET Ptri1="+_nodo_ini+" WHERE Id='"+BA.NumberToString(_tri.Id)+"'");
 }else if(_tri.Ptri2==Double.parseDouble(_temp)) { 
_tri.Ptri2 = (int) (Double.parseDouble(_nodo_ini));
_conx.ExecNonQuery("UPDATE Triangulos SET Ptri2="+_nodo_ini+" WHERE Id='"+BA.NumberToString(_tri.Id)+"'");
 }else if(_tri.Ptri3==Double.parseDouble(_temp)) { 
_tri.Ptri3 = (int) (Double.parseDouble(_nodo_ini));
_conx.ExecNonQuery("UPDATE Triangulos SET Ptri3="+_nodo_ini+" WHERE Id='"+BA.NumberToString(_tri.Id)+"'");
 };
 }
};
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error en DXF_Renombrar_Tri",_ba);
 };
return "";
}
public static String  _dxf_renumera_nodos(BA _ba,SQL _conx,topview.es.clsdialog _dialog) throws Exception{
SQL.CursorWrapper _rs = null;
topview.es.db._regnodo _nodo = null;
int _ii = 0;
_ii = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_nodo = new topview.es.db._regnodo();
if (_nodecount <=3) { 
if (true) return "";
 };
// Without ORDER BY, the new numbers follow the order the query returns the rows in.
_rs.setObject(_conx.ExecQuery("SELECT * FROM Nodos"));
_rs.setPosition((int) (0));
_nodo_ini = BA.NumberToString(_rs.GetInt2((int) (0)));
_dialog._progreso_mensaje("Renumerando Punto "+_nodo_ini+"...");
{
final int step = 1;
final int limit = (int) (_rs.getRowCount()-1);
// The row at position 0 keeps its number; for example, a row at position 4 with Nm 9 becomes 5.
_ii = (int) (1) ;
for (;(step > 0 && _ii <= limit) || (step < 0 && _ii >= limit) ;_ii = ((int)(0 + _ii + step))  ) {
_rs.setPosition(_ii);
// Nodes are renumbered so that the row at position i gets number i+1
if (_ii+1!=_rs.GetInt2((int) (0))) { 
// _nodo_ini and _nodo_ren are globals that _dxf_renumera_triangulos reads, so they must be set
// before it is called.
_nodo_ini = BA.NumberToString(_rs.GetInt2((int) (0)));
_nodo_ren = s.intToString(_ba,(int) (_ii+1));
_conx.ExecNonQuery("UPDATE Nodos SET Nm="+_nodo_ren+" WHERE Nm='"+_nodo_ini+"'");
_dxf_renumera_triangulos(_ba,_conx);
_dialog._progreso_mensaje("Renumerando Punto "+_nodo_ini+"...");
 };
 }
};
_dialog._progreso_mensaje("");
return "";
}
public static String  _dxf_renumera_triangulos(BA _ba,SQL _conx) throws Exception{
SQL.CursorWrapper _rs = null;
int _ii = 0;
topview.es.db._regtri _tri = null;
String _temp = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_temp = "";
_ii = 0;
_tri = new topview.es.db._regtri();
// Callers must set _nodo_ini to the old number and _nodo_ren to the new one before calling this
// method.
_temp = _nodo_ini;
_rs.setObject(_conx.ExecQuery("SELECT * FROM Triangulos WHERE (Ptri1 = "+_temp+" OR Ptri2 = "+_temp+" OR Ptri3 = "+_temp+")"));
{
final int step = 1;
final int limit = (int) (_rs.getRowCount()-1);
_ii = (int) (0) ;
for (;(step > 0 && _ii <= limit) || (step < 0 && _ii >= limit) ;_ii = ((int)(0 + _ii + step))  ) {
_rs.setPosition(_ii);
_tri.Id = _rs.GetInt("Id");
_tri.Ptri1 = _rs.GetInt("Ptri1");
_tri.Ptri2 = _rs.GetInt("Ptri2");
_tri.Ptri3 = _rs.GetInt("Ptri3");
if (_tri.Ptri1==Double.parseDouble(_temp)) { 
_tri.Ptri1 = (int) (Double.parseDouble(_nodo_ren));
_conx.ExecNonQuery("UPDATE Triangulos SET Ptri1="+_nodo_ren+" WHERE Id='"+BA.NumberToString(_tri.Id)+"'");
 }else if(_tri.Ptri2==Double.parseDouble(_temp)) { 
_tri.Ptri2 = (int) (Double.parseDouble(_nodo_ren));
_conx.ExecNonQuery("UPDATE Triangulos SET Ptri2="+_nodo_ren+" WHERE Id='"+BA.NumberToString(_tri.Id)+"'");
 }else if(_tri.Ptri3==Double.parseDouble(_temp)) { 
_tri.Ptri3 = (int) (Double.parseDouble(_nodo_ren));
_conx.ExecNonQuery("UPDATE Triangulos SET Ptri3="+_nodo_ren+" WHERE Id='"+BA.NumberToString(_tri.Id)+"'");
 };
 }
};
return "";
}
}
