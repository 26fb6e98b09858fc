/*
 * Imports a triangulated terrain mesh from one of several text formats into the in-memory lists
 * db._nodos and db._tris, then writes it to an SQLite .mdt file with Nodos, Triangulos and Lineas
 * tables. importFile drives the flow: it asks for the format and files, opens the shared _reader,
 * calls one parser (_importmesh, loadData plus importNodes, _leernodosytriangulos or _read_dxf),
 * shows the counts and saves through _fguardarmdt_sql. After saving it can run two passes on the
 * database: merging duplicate DXF points (_dxf_eliminar_ptos with _dxf_renombrar_tri) and building
 * edges (_generar_lineas with _nod_buscartriang_sql and _lineexists). The methods pass data
 * through static fields rather than parameters, such as _reader, _nodecount, _tricount, _str_1 to
 * _str_3, _nodo_ini, _nodo_ren, _lista_ptos_borr and _coord_a to _coord_f. _process_globals must
 * run first, because it creates _reader and _conn_tri.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import android.graphics.Bitmap;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class modimptri {

	private static modimptri mostCurrent = new modimptri();
	public static String text1 = "";
	public static String text2 = "";
	public static String text3 = "";
	public static int counter = 0;
	public static int count = 0;
	/**
	 * Line reader shared by every parser; importFile opens it on the chosen file, and the parser
	 * reads from wherever the previous read stopped.
	 */
	public static File.TextReaderWrapper _reader = null;
	public static String text4 = "";
	public static String text7 = "";
	public static String text0 = "";
	public static double valueA = 0;
	public static double valueB = 0;
	public static double valueC = 0;
	public static double valueD = 0;
	public static double valueE = 0;
	public static double valueF = 0;
	public static double valueG = 0;
	public static double valueH = 0;
	public static double valueI = 0;
	/**
	 * Connection reused by the save, duplicate-removal and line passes; each of those opens it on
	 * the .mdt file and closes it again.
	 */
	public static SQL _conn_tri = null;
	/**
	 * DXF parse state: the current entity type and layer, and the last X, Y and Z read. _read_dxf
	 * resets all of them at each entity start.
	 */
	public static String _dxf_entidad = "";
	public static String _dxf_capa = "";
	/**
	 * Comma-separated numbers of deleted duplicate nodes whose triangles still have to be pointed
	 * at _nodo_ini, for example "14,27".
	 */
	public static String _lista_ptos_borr = "";
	/**
	 * During duplicate removal this is the reference node that duplicates merge into; during
	 * renumbering it is the old number, and _nodo_ren is the new one.
	 */
	public static String _nodo_ini = "";
	public static String _nodo_ren = "";
	public static double _dxf_x = 0;
	public static double _dxf_y = 0;
	public static double _dxf_z = 0;
	/**
	 * Scale factors applied to DXF coordinates in _dxf_vertex; _read_dxf sets them to 1, so
	 * coordinates are kept unscaled.
	 */
	public static double _dxf_ext_x = 0;
	public static double _dxf_ext_y = 0;
	public static double _dxf_ext_z = 0;
	public Common __c = null;
	public rtns routines = null;
	public myclaseet myClaseEt = null;
	public myclaseetrob myClaseEtRob = null;
	public gpsgeomax gpsGeoMax = null;
	public gpssatlab gpsSatLab = null;
	public myclasegps myClaseGps = null;
	public ini settings = null;
	public gpstersus gpsTersus = null;
	public rgps coordinates = null;
	public s helpers = null;
	public gpsnmea gpsNmea = null;
	public gpsublox gpsUblox = null;

    public moddatum moddatum = null;
    public modexpxyz modExpxyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo rgeo = null;
    public gpsemulador gpsemulador = null;
    public gpssouth gpssouth = null;
    public usbpl2303 usbpl2303 = null;
    public gpstopcon gpstopcon = null;
    public gpsfoif gpsfoif = null;

    public modestac modestac = null;
    public gpssherpa gpssherpa = null;
    public modimpxyz modimpxyz = null;
    public gpsgeosum gpsgeosum = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsinterno = null;
    public modexpper modexpper = null;
    public modexplon modexplon = null;
    public errormessages errormessages = null;

public modnivelar _modnivelar = null;
public modimpperlt _modimpperlt = null;
/**
 * Code modules have no instance object, so this always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Nm is compared with a quoted value; SQLite's INTEGER affinity on the primary key column converts
 * '12' to 12, so the row still matches.
 */
public static String  _borrar_nodo(BA _ba,SQL _conx,int _nodo) throws Exception{
_conx.ExecNonQuery("DELETE FROM Nodos WHERE Nm='"+BA.NumberToString(_nodo)+"'");
return "";
}
/**
 * Merges nodes that share X and Y. With rows sorted by X, each row is compared with the current
 * reference position. A match is deleted and queued in _lista_ptos_borr; a new position first
 * flushes the queue through _dxf_renombrar_tri. Only rows matching the reference as it stands
 * count, so with rows (5,1),(5,2),(5,1) in that order the third is compared with (5,2) and kept.
 */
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
// _nodecount comes from the last parser run; with three or fewer nodes the pass does nothing.
if (_nodecount <=3) { 
if (true) return "";
 };
_rs.setObject(_conx.ExecQuery("SELECT * FROM Nodos ORDER BY X ASC"));
_nodo = new topview.es.db._regnodo();
_rs.setPosition((int) (0));
// The first node is the reference; following nodes at the same X,Y are duplicates of it
_nodo_ini = BA.NumberToString(_rs.GetInt("Nm"));
_x1 = _rs.GetDouble("X");
_y1 = _rs.GetDouble("Y");
_dialog._updateprogresstext("Eliminando Ptos Repetidos "+_nodo_ini+"...");
{
final int step = 1;
// The loop starts at row 1 because row 0 is already the first reference.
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
// The row is removed from the table right away, but its number stays queued until the triangles
// that use it are updated.
_borrar_nodo(_ba,_conx,_nodo.Nm);
_dialog._updateprogresstext("Buscando Pto Rep. "+BA.NumberToString(_ii));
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
_dialog._updateprogresstext("Eliminando Ptos Repetidos "+_nodo_ini+"...");
 };
 }
};
// The last group of duplicates has no following position to trigger the flush, so it is flushed
// here; otherwise its triangles would keep node numbers that no longer exist.
if (_lista_ptos_borr.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_dxf_renombrar_tri(_ba,_conx);
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error en DXF_Eliminar_Ptos",_ba);
_dialog._updateprogresstext("");
return "";
 };
_dialog._updateprogresstext("");
return "";
}
/**
 * Empties _lista_ptos_borr one number at a time. For each number it rewrites every triangle that
 * references it so that the vertex becomes _nodo_ini. The caller must set _nodo_ini before
 * calling.
 */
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
while (_lista_ptos_borr.equals("")==anywheresoftware.b4a.keywords.Common.False) {
_lista_aux = _lista_ptos_borr;
// Take the first node number off the comma-separated list
if (s.indexOfOneBased(_ba,_lista_aux,",")>0) { 
_temp = s.midText(_ba,_lista_aux,(int) (1),(int) (s.indexOfOneBased(_ba,_lista_aux,",")-1));
_lista_ptos_borr = s.rightText(_ba,_lista_aux,(int) (s.textLength(_ba,_lista_aux)-s.indexOfOneBased(_ba,_lista_aux,",")));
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
// Only the first slot holding the old number is changed in each triangle, because the slots are
// tested as an else-if chain.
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
/**
 * Compacts node numbers: the row at cursor position i (from 1) must have Nm i+1. Any row that
 * differs is renamed, and its triangles follow through _dxf_renumera_triangulos. For rows 1,2,5,
 * the third row (position 2) is renamed 3, and triangles using 5 now use 3. Row 0 is never
 * checked.
 */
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
_rs.setObject(_conx.ExecQuery("SELECT * FROM Nodos"));
_rs.setPosition((int) (0));
// Row 0 is read only to show its number in the progress text.
_nodo_ini = BA.NumberToString(_rs.GetInt2((int) (0)));
_dialog._updateprogresstext("Renumerando Punto "+_nodo_ini+"...");
{
final int step = 1;
final int limit = (int) (_rs.getRowCount()-1);
_ii = (int) (1) ;
for (;(step > 0 && _ii <= limit) || (step < 0 && _ii >= limit) ;_ii = ((int)(0 + _ii + step))  ) {
_rs.setPosition(_ii);
// Nodes are renumbered so that the row at position i gets number i+1
if (_ii+1!=_rs.GetInt2((int) (0))) { 
// _nodo_ini and _nodo_ren must be set before the triangle update, because _dxf_renumera_triangulos
// reads them from these static fields.
_nodo_ini = BA.NumberToString(_rs.GetInt2((int) (0)));
_nodo_ren = s.toText(_ba,(int) (_ii+1));
_conx.ExecNonQuery("UPDATE Nodos SET Nm="+_nodo_ren+" WHERE Nm='"+_nodo_ini+"'");
_dxf_renumera_triangulos(_ba,_conx);
_dialog._updateprogresstext("Renumerando Punto "+_nodo_ini+"...");
 };
 }
};
_dialog._updateprogresstext("");
return "";
}
/**
 * Replaces node _nodo_ini with _nodo_ren in every triangle that references it, changing one slot
 * per triangle. Both fields must be set by the caller.
 */
public static String  _dxf_renumera_triangulos(BA _ba,SQL _conx) throws Exception{
SQL.CursorWrapper _rs = null;
int _ii = 0;
topview.es.db._regtri _tri = null;
String _temp = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_temp = "";
_ii = 0;
_tri = new topview.es.db._regtri();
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

 

/**
 * Called once per Z group code inside a 3DFACE. The first three calls each add a node and record
 * its future number in _str_1 to _str_3. The fourth call adds the triangle from those numbers,
 * adds no node and clears them. For codes 30 to 33, nodes 1, 2 and 3 are added and then triangle
 * (1,2,3) is added, so the fourth corner itself never becomes a node.
 */
public static String  _dxf_vertex(BA ba,topview.es.clsdialog _ldialog) throws Exception{
try {
 // The first three vertices of a face only reserve node handles; once all three are set they form a triangle.
if ((_str_1).equals("")) { 
// The handle is size+1, the number that the node appended further down in this same call will get.
_str_1 = s.toText(ba,db._nodos.getSize()+1);
 }else if((_str_2).equals("")) { 
_str_2 = s.toText(ba,db._nodos.getSize()+1);
 }else 
 {if((_str_3).equals("")) { 
_str_3 = s.toText(ba,db._nodos.getSize()+1);
 }else {
db._regtri _newtri = new db._regtri();
_newtri.Id = (int) (db._tris.getSize()+1);
_newtri.Ptri1 = (int) (Double.parseDouble(_str_1));
_newtri.Ptri2 = (int) (Double.parseDouble(_str_2));
_newtri.Ptri3 = (int) (Double.parseDouble(_str_3));
db._tris.Add((Object)(_newtri));
 // Report progress every tenth triangle.
if (db._tris.getSize()/(double)10==s.floorToDouble(ba,(double)(db._tris.getSize()/(double)10))) { 
_ldialog._updateprogresstext("Importando Triang.: "+BA.NumberToString(db._tris.getSize()));
 };
_str_1 = "";
_str_2 = "";
_str_3 = "";
if (true) return "";
 };
 };
db._regnodo _newnodo = new db._regnodo();
_newnodo.Nm = (int) (db._nodos.getSize()+1);
_newnodo.X = _dxf_x*_dxf_ext_x;
_newnodo.Y = _dxf_y*_dxf_ext_y;
_newnodo.Z = _dxf_z*_dxf_ext_z;
db._nodos.Add((Object)(_newnodo));
// The node is already stored; this check only decides whether progress is shown, which happens
// only when all three coordinates are non-zero.
if (_newnodo.X!=0 && _newnodo.Y!=0 && _newnodo.Z!=0) { 
 // Report progress every tenth node.
if (db._nodos.getSize()/(double)10==s.floorToDouble(ba,(double)(db._nodos.getSize()/(double)10))) { 
_ldialog._updateprogresstext("Importando Pto: "+BA.NumberToString(db._nodos.getSize()));
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(Common.LastException(ba).getMessage(),"Error en DXF_Vertex",ba);
		};
return "";
}

// Returns true when the Lineas table holds a line joining the two nodes, in either direction.
public static boolean _lineexists(BA ba,int Nodo1,int Nodo2,SQL sql1) throws Exception{
SQL.CursorWrapper cursor1 = null;
cursor1 = new SQL.CursorWrapper();
try {
cursor1.setObject(sql1.ExecQuery("SELECT * FROM Lineas WHERE (Nodo1='"+BA.NumberToString(Nodo1)+"' AND Nodo2='"+BA.NumberToString(Nodo2)+"') OR (Nodo1='"+BA.NumberToString(Nodo2)+"' AND Nodo2='"+BA.NumberToString(Nodo1)+"')"));
// _nreg ends up equal to the row count, so any matching row, in either direction, gives true.
int _nreg = (int) (0);
{
final int step4 = 1;
final int limit4 = (int) (cursor1.getRowCount()-1);
int _i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_nreg = (int) (_nreg+1);
 }
};
cursor1.Close();
return _nreg!=0;
 } 
       catch (Exception e16) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e16);
Common.Log(Common.LastException(ba).getMessage());
 };
// After an error, the message is only logged and false is returned, so the caller goes on to
// insert the line.
return false;
}
/**
 * Creates the .mdt database, writes the in-memory nodes and triangles in one transaction, stores
 * their counts in rsql and then empties both lists.
 */
public static String _fguardarmdt_sql(BA ba,String _nomfich,SQL _sql,clsdialog _dlg) throws Exception{
int _n1 = 0;
db._regnodo _nod = null;
db._regtri _tri = null;
_n1 = 0;
_nod = new db._regnodo();
_tri = new db._regtri();
// Name of the .mdt file that replaces the given file's extension
String _mdtfich = s.leftText(ba,_nomfich,(int) (s.textLength(ba,_nomfich)-4))+".mdt";
// The file is deleted first, because the CREATE TABLE statements below would fail on tables that
// already exist.
if (s.fileExists(ba,_mdtfich)==Common.True) { 
_dlg._showmessage("El Fichero existe. Borrando...");
s.deleteFile(ba,_mdtfich);
 };
// The last argument asks SQL.Initialize to create the file when it is missing.
_sql.Initialize(rtns._extraer_ruta_fichero(ba,_nomfich),rtns._extraer_nombre_fichero(ba,_nomfich,Common.True),Common.True);
_sql.ExecNonQuery("CREATE TABLE Nodos (Nm INTEGER PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE)");
_sql.ExecNonQuery("CREATE TABLE Triangulos (Id INTEGER PRIMARY KEY, Ptri1 INTEGER, Ptri2 INTEGER, Ptri3 INTEGER)");
_sql.ExecNonQuery("CREATE TABLE Lineas (Nodo1 INTEGER, Nodo2 INTEGER, X1 DOUBLE, Y1 DOUBLE, X2 DOUBLE, Y2 DOUBLE)");
_sql.BeginTransaction();
_dlg._updateprogresstext("Grabando Nodos...");
{
final int step15 = 1;
final int limit15 = (int) (db._nodos.getSize()-1);
_n1 = (int) (0) ;
for (;_n1 <= limit15 ;_n1 = _n1 + step15 ) {
_nod = (db._regnodo)(db._nodos.Get(_n1));
// Values are inserted as quoted text; the column types declared above make SQLite store them as
// numbers.
_sql.ExecNonQuery("INSERT INTO Nodos VALUES('"+BA.NumberToString(_nod.Nm)+"','"+BA.NumberToString(_nod.X)+"','"+BA.NumberToString(_nod.Y)+"','"+BA.NumberToString(_nod.Z)+"')");
 }
};
// The counts are recorded before Clear, which would otherwise reset them to zero.
rsql._nod_ntreg_sql = db._nodos.getSize();
db._nodos.Clear();
_dlg._updateprogresstext("Grabando Triangulos...");
{
final int step22 = 1;
final int limit22 = (int) (db._tris.getSize()-1);
_n1 = (int) (0) ;
for (;_n1 <= limit22 ;_n1 = _n1 + step22 ) {
_tri = (db._regtri)(db._tris.Get(_n1));
// The stored Id is the 0-based list index _n1, not the 1-based _tri.Id built by the parsers.
_sql.ExecNonQuery("INSERT INTO Triangulos VALUES('"+BA.NumberToString(_n1)+"','"+BA.NumberToString(_tri.Ptri1)+"','"+BA.NumberToString(_tri.Ptri2)+"','"+BA.NumberToString(_tri.Ptri3)+"')");
 }
};
rsql._tri_ntreg_sql = db._tris.getSize();
db._tris.Clear();
// The transaction is committed only if TransactionSuccessful is called before EndTransaction.
_sql.TransactionSuccessful();
_sql.EndTransaction();
_sql.Close();
return "";
}

/**
 * Reads DXF group-code/value pairs from _reader and sends each 3DFACE corner to _dxf_vertex. The
 * group code at each entity start resets the coordinate state.
 */
public static String _read_dxf(BA ba,clsdialog _dialog) throws Exception{
String _s = "";
_cod = "";
_val = "";
_cap = "";
_dxf_entidad = "";
_dxf_capa = "";
_dxf_x = 0;
_dxf_y = 0;
_dxf_z = 0;
_dxf_ext_x = 1;
_dxf_ext_y = 1;
_dxf_ext_z = 1;
_dialog._updateprogresstext("Leyendo. Espere...");
// Skip lines until the ENTITIES section is reached
while (s.indexOfOneBased(ba,_s,"ENTITIES")<=0 && _reader.Ready()) {
_s = s.trimText(ba,_reader.ReadLine());
_s = s.trimText(ba,_reader.ReadLine());
 }
;
// If the file ends before any entities, _tricount and _nodecount are not updated here.
if (_reader.Ready()) { 
// Each entry is a group code line followed by a value line
while (_reader.Ready()) {
String _code = _reader.ReadLine();
if (_code== null) { 
if (true) break;};
String _value = _reader.ReadLine();
if (_value== null) { 
if (true) break;};
// Codes are compared with their fixed-width padding, so "  0" (two leading spaces) matches and "0"
// does not.
if ((_code).equals("  0")) { 
_dxf_entidad = _value;
_dxf_capa = "";
_dxf_x = 0;
_dxf_y = 0;
_dxf_z = 0;
_dxf_ext_x = 1;
_dxf_ext_y = 1;
_dxf_ext_z = 1;
 }else if((_code).equals("  8")) { 
_dxf_capa = _value;
// The layer name is cut at its first space, for example "TERRENO 1" becomes "TERRENO".
if (s.indexOfOneBased(ba,_dxf_capa," ")>0) { 
_dxf_capa = s.midText(ba,_dxf_capa,(int) (1),(int) (s.indexOfOneBased(ba,_dxf_capa," ")-1));};
 }else if((_code).equals(" 10") || (_code).equals(" 11") || (_code).equals(" 12") || (_code).equals(" 13")) { 
_dxf_x = s.toDouble(ba,_value);
 }else if((_code).equals(" 20") || (_code).equals(" 21") || (_code).equals(" 22") || (_code).equals(" 23")) { 
_dxf_y = s.toDouble(ba,_value);
 }else if((_code).equals(" 30") || (_code).equals(" 31") || (_code).equals(" 32") || (_code).equals(" 33")) { 
_dxf_z = s.toDouble(ba,_value);
// A Z code completes a corner, so X and Y must come before Z for each corner (10, 20, 30, then 11,
// 21, 31 and so on).
if ((_dxf_entidad).equals("3DFACE")) { 
_dxf_vertex(ba,_dialog);};
 }else if((_code).equals("210") || (_code).equals("220") || (_code).equals("230")) { 
 // Extrusion direction codes are recognised but not applied
 };
 }
;
_dialog._updateprogresstext("");
_tricount = db._tris.getSize();
_nodecount = db._nodos.getSize();
 }
return "";
}


// Builds the Lineas table from the triangles stored in the database at the given path,
// adding each triangle edge that is not already present.
public static String _generar_lineas(BA ba, String _ruta, SQL _dbsec, clsdialog _fp) throws Exception {
SQL.CursorWrapper _cursor2 = new SQL.CursorWrapper();
// The last argument is false, so the database must already exist, as written by _fguardarmdt_sql.
_dbsec.Initialize(rtns._extraer_ruta_fichero(ba, _ruta), rtns._extraer_nombre_fichero(ba, _ruta, true), false);
_fp._updateprogresstext("Generando L\u00edneas...");
_dbsec.BeginTransaction();
_cursor2.setObject(_dbsec.ExecQuery("SELECT * FROM Triangulos"));
_cursor2.getRowCount();
{
final int limit5 = _cursor2.getRowCount() - 1;
for (int _i = 0; _i <= limit5; _i++) {
_cursor2.setPosition(_i);
// refresh the progress message every 50 triangles
if (_i / 50.0 == s.floorToDouble(ba, Double.valueOf(_i / 50.0))) {
_fp._updateprogresstext("Generando L\u00edneas.Espere...");
 };
_cursor2.GetInt2(0);
// Columns 1 to 3 are Ptri1 to Ptri3, following the CREATE TABLE order in _fguardarmdt_sql.
int _i0 = _cursor2.GetInt2(1);
int _i1 = _cursor2.GetInt2(2);
int _i2 = _cursor2.GetInt2(3);
// Must stay before the inserts below, which write _coord_a to _coord_f as they stand after this
// call.
_nod_buscartriang_sql(ba, _i0, _i1, _i2, _dbsec);
// Checking both directions means an edge shared by two triangles is stored once; for (1,2,3) and
// (2,3,4), edge 2-3 is inserted only for the first.
if (!_lineexists(ba, _i0, _i1, _dbsec)) {
_dbsec.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_i0)+"','"+BA.NumberToString(_i1)+"','"+BA.NumberToString(_coord_a)+"','"+BA.NumberToString(_coord_b)+"','"+BA.NumberToString(_coord_c)+"','"+BA.NumberToString(_coord_d)+"')");
 };
if (!_lineexists(ba, _i0, _i2, _dbsec)) {
// Edge 0-2 uses the first vertex (_coord_a, _coord_b) and the third (_coord_e, _coord_f).
_dbsec.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_i0)+"','"+BA.NumberToString(_i2)+"','"+BA.NumberToString(_coord_a)+"','"+BA.NumberToString(_coord_b)+"','"+BA.NumberToString(_coord_e)+"','"+BA.NumberToString(_coord_f)+"')");
 };
if (!_lineexists(ba, _i1, _i2, _dbsec)) {
_dbsec.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_i1)+"','"+BA.NumberToString(_i2)+"','"+BA.NumberToString(_coord_c)+"','"+BA.NumberToString(_coord_d)+"','"+BA.NumberToString(_coord_e)+"','"+BA.NumberToString(_coord_f)+"')");
 };
 }
};
_cursor2.Close();
_dbsec.TransactionSuccessful();
_dbsec.EndTransaction();
_dbsec.Close();
return "";
}

    /**
     * Holds the extension filter, then the full path of the chosen mesh file.
     */
    public static String fileExtension = "";
    /**
     * Holds the ".nod" filter, then the path of the TCP-IP nodes file.
     */
    public static String selectedPath = "";
    /**
     * Holds the default name, then the full path of the .mdt file to create.
     */
    public static String fileName = "";

    /**
     * Interactive import: choose the format, pick the file(s), pick an unused MDT name, parse,
     * confirm, save, then optionally merge duplicate points and build lines. Every return after
     * the reader is opened closes it first.
     */
    public static String importFile(BA ba, clsdialog dialog) throws Exception {
        dialog._settitle("Elije Programa");
        dialog._addentry("", "ISPOL (*.ttp)", 400);
        dialog._addentry("", "CLIP", 2);
        dialog._addentry("", "TCP-IP (*.tri  *.nod)", 400);
        dialog._addentry("", "SDR-VARIN", 2);
        dialog._addentry("", "CARTOMAP", 2);
        dialog._addentry("", "INROAD (*.xml)", 400);
        dialog._addentry("", "ACS MDW", 2);
        dialog._addentry("", "DXF 3DCARA", 400);
        dialog._addentry("", "LandXML", 400);
        int i = dialog._dialog_layout();
        if (i != 0) {
            // 1-based number of the chosen format
            int option = i + 1;
            if (option == 4) { // TCP-IP also needs its nodes file
                selectedPath = ".nod";
                dialog._settitle("Fichero de NODOS");
                dialog._addentry("", "Buscar Fichero *.nod", 402);
                if (dialog._dialog_layout() == 0) {
                    return "";
                }
                // selectFile receives the filter and returns the chosen path; an empty result
                // means nothing was picked.
                selectedPath = rutinas.selectFile(ba, ini.rootPath, selectedPath, dialog);
                if (s.textLength(ba, selectedPath) == 0) {
                    return "";
                }
            }
            // With this mapping, ISPOL is 2, TCP-IP 4, INROAD 7, DXF 9 and LandXML 10; LandXML
            // stops here with a message.
            if (option == 2) { // ISPOL
                fileExtension = ".ttp";
            } else if (option == 4) { // TCP-IP
                fileExtension = ".tri";
            } else if (option == 7) { // INROAD
                fileExtension = ".xml";
            } else if (option == 9) { // DXF
                fileExtension = ".dxf";
            } else if (option == 10) {
                Common.Msgbox("Este formato no esta disponible a\u00fan en esta plataforma, use TopView para Pc", "",
                        ba);
                return "";
            }
            dialog._settitle("Ficheros de M.D.T.");
            if (option == 4) {
                dialog._addentry("", "Buscar Fichero *.tri", 402);
            } else {
                dialog._addentry("", "Buscar Fichero de MDT", 402);
            }
            if (dialog._dialog_layout() != 0) {
                fileExtension = rutinas.selectFile(ba, ini.rootPath, fileExtension, dialog);
                if (s.textLength(ba, fileExtension) != 0) {
                    String folder = rtns._extraer_ruta_fichero(ba, fileExtension);
                    String name = rtns._extraer_nombre_fichero(ba, fileExtension, true);
                    // The reader is opened before the name prompt, so each cancel path below must
                    // close it.
                    _reader.Initialize2(File.OpenInput(folder, name).getObject(), "UTF8");
                    dialog._showmessage("Abriendo.." + fileExtension);
                    // ask for the MDT name until it does not exist yet
                    while (true) {
                        new List();
                        // The default name is the last path component without its last four
                        // characters: "/sd/mdt/terreno.dxf" gives "terreno".
                        List parts = s.splitToList(ba, fileExtension, "/");
                        fileName = BA.ObjectToString(parts.Get(parts.getSize() - 1));
                        fileName = s.leftText(ba, fileName, s.textLength(ba, fileName) - 4);
                        dialog._settitle("MDT");
                        dialog._formatedit(fileName, "Nombre en TopView:", 8);
                        if (dialog._dialog_layout() == 0) {
                            _reader.Close();
                            return "";
                        }
                        // _optionvalues[1] holds the text typed in the edit field; empty text
                        // cancels the import.
                        if (s.textLength(ba, dialog._optionvalues[1]) == 0) {
                            _reader.Close();
                            return "";
                        }
                        fileName = dialog._optionvalues[1];
                        // The name is always stored in ini.rootPath with ".mdt" added, so the
                        // existence check below tests the final path and not the typed text.
                        fileName = ini.rootPath + "/" + fileName + ".mdt";
                        // An existing name is not overwritten; the loop shows a warning and asks
                        // again.
                        if (Common.Not(s.fileExists(ba, fileName))) {
                            new db._regnodo();
                            new db._regtri();
                            try {
                            if (option == 2) {
                                _importmesh(ba, dialog);
                            } else if (option == 4) {
                                loadData(ba, dialog);
                            } else if (option == 7) {
                                _leernodosytriangulos(ba, dialog);
                            } else if (option == 9) {
                                _read_dxf(ba, dialog);
                            }
                            } catch (Exception e) {
                                _reader.Close();
                                throw e;
                            }
                            if (option != 10) {
                                _reader.Close();
                            }
                            // TCP-IP reads its nodes file second, reusing _reader after the
                            // triangles file has been closed.
                            if (option == 4) { // TCP-IP nodes file
                                String nodesFolder = rtns._extraer_ruta_fichero(ba, selectedPath);
                                String nodesName = rtns._extraer_nombre_fichero(ba, selectedPath, true);
                                _reader.Initialize2(File.OpenInput(nodesFolder, nodesName).getObject(), "UTF8");
                                dialog._showmessage("Abriendo.." + selectedPath);
                                try {
                                importNodes(ba, dialog);
                                } finally {
                                _reader.Close();
                                }
                                // For TCP-IP the node count is taken from db._nodos after the
                                // nodes file has been read.
                                _nodecount = db._nodos.getSize();
                            }
                            // Both counts zero means that the parser found nothing, and nothing is
                            // saved.
                            if (_tricount == 0 && _nodecount == 0) {
                                Common.Msgbox("No se han encontrado datos", "", ba);
                                s.deleteFile(ba, fileName);
                                dialog._showmessage("Borrando Ficheros...");
                                return "";
                            } else {
                                dialog._settitle("Importaci\u00f3n Finalizada");
                                dialog._addentry("", fileName, 100);
                                dialog._addentry("Nodos Imp.: ", s.formatNumber(ba, _nodecount, 0, 15), 102);
                                dialog._addentry("Triangulos Imp.: ", s.formatNumber(ba, _tricount, 0, 15), 102);
                                dialog._dialog_layout();
                            }
                            // Saving empties db._nodos and db._tris, so the later passes work on
                            // the database only.
                            _fguardarmdt_sql(ba, fileName, _conn_tri, dialog);
                            // _dxf_vertex adds a new node for each face corner, so a corner shared
                            // by several faces appears as several nodes; that is why only DXF
                            // offers the merge.
                            if (option == 9) {
                                int answer = Common.Msgbox2("\u00bfEliminar Puntos Duplicados?", "", "Si", "", "No",
                                        (Bitmap) Common.Null, ba);
                                if (answer == DialogResponse.POSITIVE) {
                                    String mdtFolder = rtns._extraer_ruta_fichero(ba, fileName);
                                    String mdtName = rtns._extraer_nombre_fichero(ba, fileName, true);
                                    // The database is reopened without creation, since
                                    // _fguardarmdt_sql closed it.
                                    _conn_tri.Initialize(mdtFolder, mdtName, false);
                                    _dxf_eliminar_ptos(ba, _conn_tri, dialog);
                                    _conn_tri.Close();
                                }
                            }
                            int answer = Common.Msgbox2("\u00bfGenerar Lineas?\n\n\u00a1Si el MDT contiene muchos puntos este proceso puede tardar mucho y el fichero ser demasiado grande!",
                                    "", "Si", "", "No", (Bitmap) Common.Null, ba);
                            if (answer == DialogResponse.POSITIVE) {
                                _generar_lineas(ba, fileName, _conn_tri, dialog);
                            }
                            dialog._showmessage("Saliendo de Importar MDT.");
                            return "";
                        }
                        Common.Msgbox("El Fichero existe...", "Atenci\u00f3n...", ba);
                    }
                }
            }
        }
        return "";
    }


	/** Reads the node section (<Pnts>) and the triangle section (<Faces>) of the open mesh file. */
	public static String _leernodosytriangulos(BA ba, clsdialog _dialogo) throws Exception {
		String _linea = "";
		// skip lines up to the start of the node section
		while (true) {
			// The loop stops on the line holding <Pnts> or at the end of the input; nothing before
			// it is parsed.
			if (s.indexOfOneBased(ba, _linea, "<Pnts>") > 0 || !_reader.Ready()) {
				break;
			}
			_linea = _reader.ReadLine();
			if (_linea == null) {
				_linea = "";
			}
		}
		// nodes: a <P id="n"> line followed by a line "y x z"
		while (true) {
			if (s.indexOfOneBased(ba, _linea, "<Faces>") > 0 || !_reader.Ready()) {
				break;
			}
			_linea = _reader.ReadLine();
			if (_linea == null) {
				_linea = "";
			}
			if (s.indexOfOneBased(ba, _linea, "<P id=") > 0) {
				int _longitud = s.textLength(ba, _linea);
				// The id is the text between the first two double quotes: from <P id="12"> the
				// part after the first quote is 12"> and the id is 12.
				String _trascomilla = s.rightText(ba, _linea,
						_longitud - s.indexOfOneBased(ba, _linea, BA.ObjectToString(Common.Chr(34))));
				String _idnodo = s.midText(ba, _trascomilla, 1,
						s.indexOfOneBased(ba, _trascomilla, BA.ObjectToString(Common.Chr(34))) - 1);
				String _lineacoords = _reader.ReadLine();
				if (_lineacoords == null) {
					_lineacoords = "";
				}
				String _coords = s.trimText(ba, _lineacoords);
				// The first value is Y and the second X: "4500.1 300.2 12.5" gives Y=4500.1,
				// X=300.2 and Z=12.5. Single spaces between the values are expected.
				double _y = s.toDouble(ba, s.midText(ba, _coords, 1, s.indexOfOneBased(ba, _coords, " ") - 1));
				int _longcoords = s.textLength(ba, _coords);
				String _restoxz = s.rightText(ba, _coords, _longcoords - s.indexOfOneBased(ba, _coords, " "));
				double _x = s.toDouble(ba, s.midText(ba, _restoxz, 1, s.indexOfOneBased(ba, _restoxz, " ") - 1));
				int _longxz = s.textLength(ba, _restoxz);
				_linea = s.rightText(ba, _restoxz, _longxz - s.indexOfOneBased(ba, _restoxz, " "));
				double _z = s.toDouble(ba, _linea);
				db._regnodo _nodo = new db._regnodo();
				_nodo.Nm = (int) Double.parseDouble(_idnodo);
				_nodo.X = _x;
				_nodo.Y = _y;
				_nodo.Z = _z;
				db._nodos.Add(_nodo);
				double _decena = _nodo.Nm / 10.0;
				// progress message every 10 nodes
				if (_decena == s.floorToDouble(ba, Double.valueOf(_nodo.Nm / 10.0))) {
					_dialogo._updateprogresstext("Importando Nodos " + BA.NumberToString(_nodo.Nm));
				}
			}
		}
		_nodecount = db._nodos.getSize();
		_dialogo._updateprogresstext("Nodos leidos: " + s.formatNumber(ba, _nodecount, 0, 5));
		int _leidos = 0;
		// triangles: an <F> line followed by a line "p1 p2 p3"
		while (_reader.Ready()) {
			String _lineatri = _reader.ReadLine();
			if (_lineatri == null) {
				_lineatri = "";
			}
			// An empty line, or the end of input, ends the triangle section.
			if (_lineatri.equals("")) {
				break;
			}
			if (s.indexOfOneBased(ba, _lineatri, "<F>") > 0) {
				String _lineavertices = _reader.ReadLine();
				if (_lineavertices == null) {
					_lineavertices = "";
				}
				String _vertices = s.trimText(ba, _lineavertices);
				// "3 7 9" is split at each space into "3", "7" and "9".
				_vertice1 = s.midText(ba, _vertices, 1, s.indexOfOneBased(ba, _vertices, " ") - 1);
				int _longvertices = s.textLength(ba, _vertices);
				String _resto = s.rightText(ba, _vertices, _longvertices - s.indexOfOneBased(ba, _vertices, " "));
				_vertice2 = s.midText(ba, _resto, 1, s.indexOfOneBased(ba, _resto, " ") - 1);
				int _longresto = s.textLength(ba, _resto);
				_vertice3 = s.rightText(ba, _resto, _longresto - s.indexOfOneBased(ba, _resto, " "));
				_leidos++;
				// progress message every 30 triangles
				if (_leidos / 30.0 == s.floorToDouble(ba, Double.valueOf(_leidos / 30.0))) {
					_dialogo._updateprogresstext("Leyendo: " + _vertice1 + " " + _vertice2 + " " + _vertice3);
				}
				db._regtri _tri = new db._regtri();
				// Ids are 1-based, following the order in which triangles are read.
				_tri.Id = db._tris.getSize() + 1;
				_tri.Ptri1 = (int) Double.parseDouble(_vertice1);
				_tri.Ptri2 = (int) Double.parseDouble(_vertice2);
				_tri.Ptri3 = (int) Double.parseDouble(_vertice3);
				db._tris.Add(_tri);
				// the line after the vertex indices is not used
				_reader.ReadLine();
			}
		}
		_tricount = db._tris.getSize();
		_dialogo._updateprogresstext("Triangulos leidos: " + s.formatNumber(ba, _tricount, 0, 5));
		return "";
	}

/**
 * Reads a header "nodes quads triangles", then exactly that many node lines, quad lines and
 * triangle lines, in that order.
 */
public static String  _importmesh(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _frm) throws Exception{
anywheresoftware.b4a.objects.collections.List _v = null;
int _ncuad = 0;
int _nodes = 0;
int _trians = 0;
int _i = 0;
String _s = "";
topview.es.db._regnodo _n = null;
topview.es.db._regtri _t = null;
_v = new anywheresoftware.b4a.objects.collections.List();
// header line: node count, quad count, triangle count
_s = _reader.ReadLine();
_v = s.splitToList(_ba,_s.trim()," ");
_nodes = (int) (s.toDouble(_ba,BA.ObjectToString(_v.Get((int) (0)))));
_ncuad = (int) (s.toDouble(_ba,BA.ObjectToString(_v.Get((int) (1)))));
_trians = (int) (s.toDouble(_ba,BA.ObjectToString(_v.Get((int) (2)))));
{
final int step23 = 1;
final int limit23 = (int) (_nodes-1);
for (_i = (int) (0) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23))) {
_s = _reader.ReadLine();
_v = s.splitToList(_ba,_s.trim()," ");
// Node lines with fewer than seven tokens are skipped but still use up one line and one index.
if (_v.getSize()>=7) { 
_n = new topview.es.db._regnodo();
// Node numbers are the 0-based line index, so the triangle lines must refer to nodes from 0
// upward.
_n.Nm = _i;
_n.X = s.toDouble(_ba,BA.ObjectToString(_v.Get((int) (4))));
_n.Y = s.toDouble(_ba,BA.ObjectToString(_v.Get((int) (5))));
_n.Z = s.toDouble(_ba,BA.ObjectToString(_v.Get((int) (6))));
db._nodos.Add((Object)(_n));
// report progress every 10 nodes
if (s.floorToDouble(_ba,(Object)(_i/(double)10))==_i/(double)10) { 
_frm._updateprogresstext("Importando Nodos "+BA.NumberToString(_n.Nm));
 };
 };
 }
};
_nodecount = db._nodos.getSize();
_frm._showmessage("Nodos leidos: "+s.formatNumber(_ba,_nodecount,(int) (0),(int) (5)));
_frm._updateprogresstext("Buscando...");
// quad lines are skipped
{
final int step32 = 1;
final int limit32 = (int) (_ncuad-1);
for (_i = (int) (0) ; (step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32); _i = ((int)(0 + _i + step32))) {
_s = _reader.ReadLine();
 }
};
_frm._updateprogresstext("");
{
final int step35 = 1;
final int limit35 = (int) (_trians-1);
for (_i = (int) (0) ; (step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35); _i = ((int)(0 + _i + step35))) {
_s = _reader.ReadLine();
_v = s.splitToList(_ba,_s.trim()," ");
if (_v.getSize()>=3) { 
// floorToDouble drops any fractional part, so "15.0" becomes 15.
_n1 = BA.NumberToString(s.floorToDouble(_ba,_v.Get((int) (0))));
_n2 = BA.NumberToString(s.floorToDouble(_ba,_v.Get((int) (1))));
_n3 = BA.NumberToString(s.floorToDouble(_ba,_v.Get((int) (2))));
// report progress every 30 triangles
if (s.floorToDouble(_ba,(Object)(_i/(double)30))==_i/(double)30) { 
_frm._updateprogresstext("Leyendo: "+_n1+" "+_n2+" "+_n3);
 };
_t = new topview.es.db._regtri();
_t.Id = (int) (db._tris.getSize()+1);
_t.Ptri1 = (int) (Double.parseDouble(_n1));
_t.Ptri2 = (int) (Double.parseDouble(_n2));
_t.Ptri3 = (int) (Double.parseDouble(_n3));
db._tris.Add((Object)(_t));
 };
 }
};
_tricount = db._tris.getSize();
_frm._showmessage("Triangulos leidos: "+s.formatNumber(_ba,_tricount,(int) (0),(int) (5)));
return "";
}

	/**
	 * Future numbers of the three nodes of the DXF face being built; an empty string means that
	 * slot is not yet reserved.
	 */
	public static String _str_1 = "";
	public static String _str_2 = "";
	public static String _str_3 = "";
	public static int _num_3 = 0;
	public static int _num_6 = 0;
	public static String _lin = "";
	public static String _mta = "";
	public static String _cnf_lang = "";
	/**
	 * Filled by _nod_buscartriang_sql: a,b are X,Y of the first vertex, c,d of the second and e,f
	 * of the third (z1 to z3 are their Z values).
	 */
	public static double _coord_a = 0.0;
	public static double _coord_b = 0.0;
	public static double _coord_z1 = 0.0;
	public static double _coord_c = 0.0;
	public static double _coord_d = 0.0;
	public static double _coord_z2 = 0.0;
	public static double _coord_e = 0.0;
	public static double _coord_f = 0.0;
	public static double _coord_z3 = 0.0;
	/**
	 * Set by the parsers and read by importFile for the summary, and by the duplicate and renumber
	 * passes as a minimum-size guard.
	 */
	public static int _nodecount = 0;
	public static int _tricount = 0;
	public static String _cod = "";
	public static String _val = "";
	public static String _cap = "";
	public static String _vertice1 = "";
	public static String _vertice2 = "";
	public static String _vertice3 = "";
	public static String _n1 = "";
	public static String _n2 = "";
	public static String _n3 = "";
	public static String _ptri1 = "";
	public static String _ptri2 = "";
	public static String _ptri3 = "";

// Loads the X, Y and Z coordinates of the three triangle vertices from the Nodos table.
public static String  _nod_buscartriang_sql(BA _ba, int _nn_1,int _nn_2,int _nn_3,anywheresoftware.b4a.sql.SQL _conn_tri) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;

	_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
	// If a vertex's node is not in the table, its coordinate fields keep the values from the
	// previous call.
	_cursor1.setObject((android.database.Cursor)(_conn_tri.ExecQuery("SELECT * FROM Nodos WHERE Nm='"+BA.NumberToString(_nn_1)+"' OR Nm='"+BA.NumberToString(_nn_2)+"' OR Nm='"+BA.NumberToString(_nn_3)+"'")));
{
final int step7 = 1;
final int limit7 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i += step7) {
	_cursor1.setPosition(_i);
	// Columns 0 to 3 are Nm, X, Y and Z, following the Nodos CREATE TABLE order.
	if ((_cursor1.GetInt2((int) (0))==_nn_1)) { 
		_coord_a = _cursor1.GetDouble2((int) (1));
		_coord_b = _cursor1.GetDouble2((int) (2));
		_coord_z1 = _cursor1.GetDouble2((int) (3));
	}else if((_cursor1.GetInt2((int) (0))==_nn_2)) { 
		_coord_c = _cursor1.GetDouble2((int) (1));
		_coord_d = _cursor1.GetDouble2((int) (2));
		_coord_z2 = _cursor1.GetDouble2((int) (3));
	}else if((_cursor1.GetInt2((int) (0))==_nn_3)) { 
		_i = (int) (_i+0);
		_coord_e = _cursor1.GetDouble2((int) (1));
		_coord_f = _cursor1.GetDouble2((int) (2));
		_coord_z3 = _cursor1.GetDouble2((int) (3));
	};
 }
};
	_cursor1.Close();
	return "";
}

/**
 * Resets the module state and creates _reader and _conn_tri, which importFile needs before the
 * first import. The DXF scale factors are set to 0 here, but _read_dxf sets them to 1 before use.
 */
public static String  _process_globals() throws Exception{
	_str_1 = "";
	_str_2 = "";
	_str_3 = "";
	_num_3 = 0;
	_num_6 = 0;
	_reader = new File.TextReaderWrapper();
	_lin = "";
	_mta = "";
	_cnf_lang = "";
	_coord_a = 0.0;
	_coord_b = 0.0;
	_coord_z1 = 0.0;
	_coord_c = 0.0;
	_coord_d = 0.0;
	_coord_z2 = 0.0;
	_coord_e = 0.0;
	_coord_f = 0.0;
	_coord_z3 = 0.0;
	_conn_tri = new anywheresoftware.b4a.sql.SQL();
	_dxf_entidad = "";
	_dxf_capa = "";
	_lista_ptos_borr = "";
	_nodo_ini = "";
	_nodo_ren = "";
	_dxf_x = 0.0;
	_dxf_y = 0.0;
	_dxf_z = 0.0;
	_dxf_ext_x = 0.0;
	_dxf_ext_y = 0.0;
	_dxf_ext_z = 0.0;
	return "";
}


  /**
   * Reads TCP-IP triangle lines of three node numbers until an empty line or the end of input. Ids
   * follow the order in which the lines are read.
   */
  public static String loadData(BA ba, clsdialog _dlg) throws Exception{
List _ptris = new List();
int _i = 0;
while (_reader.Ready()) {
String _linea = _reader.ReadLine();
if (_linea== null) { 
_linea = "";};
_linea = _linea.trim();
if ((_linea).equals("")) { 
if (true) break;};
// collapse repeated spaces into a single one
while (s.indexOfOneBased(ba,_linea,"  ")>0) { 
_linea = _linea.replace("  "," ");
 }
;
// fields are separated by tab, comma or space, in that order of preference
String _sep = " ";
if (s.indexOfOneBased(ba,_linea,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_sep = BA.ObjectToString(Common.Chr((int) (9)));}
else {
if (s.indexOfOneBased(ba,_linea,",")>0) { 
_sep = ",";};};
List _ptrisl = s.splitToList(ba,_linea,_sep);
_ptri1 = BA.NumberToString(s.toDouble(ba,BA.ObjectToString(_ptrisl.Get((int) (0)))));
_ptri2 = BA.NumberToString(s.toDouble(ba,BA.ObjectToString(_ptrisl.Get((int) (1)))));
_ptri3 = BA.NumberToString(s.toDouble(ba,BA.ObjectToString(_ptrisl.Get((int) (2)))));
_i = (int) (_i+1);
// show progress every 30 lines
if ((_i/(double)30)==s.floorToDouble(ba,(Object)(_i/(double)30))) { 
_dlg._updateprogresstext("Leyendo: "+_ptri1+" "+_ptri2+" "+_ptri3);};
db._regtri _n = new db._regtri();
_n.Id /*int*/  = (int) (db._tris.getSize()+1);
_n.Ptri1 /*int*/  = (int) (Double.parseDouble(_ptri1));
_n.Ptri2 /*int*/  = (int) (Double.parseDouble(_ptri2));
_n.Ptri3 /*int*/  = (int) (Double.parseDouble(_ptri3));
db._tris.Add((Object)(_n));
 }
;
_dlg._updateprogresstext("");
_tricount = db._tris.getSize();
return "";
  }


/**
 * Reads node lines "Nm X Y Z" from _reader until an empty line or the end of input, using the same
 * separator rules as loadData, and appends each node to db._nodos.
 */
public static String importNodes(BA _ba,
    clsdialog _form) throws Exception {
    List listTokens = new List();
    String strNL = "";
    String strLine = "";
    String strValue = "";
    String strSep = "";
    db._regnodo objn = null;

     // Not(Ready()) == false is simply a loop while the reader is ready.
     while (Common.Not(_reader.Ready()) == false) {
            strLine = _reader.ReadLine();
            if (strLine == null)
                strLine = "";

            strNL = strLine.trim();
            if (strNL.equals(""))
                break;

            while (s.indexOfOneBased(_ba, strNL,"  ")>0) {
                strNL = strNL.replace("  "," ");
            }

            if (s.indexOfOneBased(_ba, strNL,BA.ObjectToString(Common.Chr(9)))>0) {
                strSep = BA.ObjectToString(Common.Chr(9));
            }
            else {
                if (s.indexOfOneBased(_ba, strNL,",")>0) {
                    strSep = ",";
                }
                else {
                    strSep = " ";
                }
            }

            listTokens = s.splitToList(_ba, strNL,strSep);

            objn = new db._regnodo();
            //ojo con numeros con decimales
            objn.Nm = (int) (double)(BA.ObjectToNumber(listTokens.Get((int) (0))));
            strValue = BA.ObjectToString(listTokens.Get((int) (1)));
            objn.X = s.toDouble(_ba, strValue);
            strValue = BA.ObjectToString(listTokens.Get((int) (2)));
            objn.Y = s.toDouble(_ba, strValue);
            strValue = BA.ObjectToString(listTokens.Get((int) (3)));
            objn.Z = s.toDouble(_ba, strValue);

            // progress update only for selected node numbers
            if (objn.Nm/10.0==s.floorToDouble(_ba, (objn.Nm/10.0))) {
                _form._updateprogresstext("Importando Nodos "+BA.NumberToString(objn.Nm));
            }

            db._nodos.Add((Object)(objn));
        }

        // Counts every entry in db._nodos, including any added before this call.
        _nodecount = db._nodos.getSize();
        return "";
    }
}
