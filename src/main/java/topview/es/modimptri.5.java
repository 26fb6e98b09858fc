package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class modimptri {
private static modimptri mostCurrent = new modimptri();
// Returns true when the Lineas table holds a line joining the two nodes, in either direction.
public static boolean _lineexists(BA ba,int Nodo1,int Nodo2,SQL sql1) throws Exception{
SQL.CursorWrapper cursor1 = null;
cursor1 = new SQL.CursorWrapper();
try {
// Matches the line stored in either orientation, so (3,7) and (7,3) count as the same line.
cursor1.setObject(sql1.ExecQuery("SELECT * FROM Lineas WHERE (Nodo1='"+BA.NumberToString(Nodo1)+"' AND Nodo2='"+BA.NumberToString(Nodo2)+"') OR (Nodo1='"+BA.NumberToString(Nodo2)+"' AND Nodo2='"+BA.NumberToString(Nodo1)+"')"));
// Counts rows one by one; the result is just whether the cursor has any row.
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
// Any query failure is logged and the method reports false.
Common.Log(Common.LastException(ba).getMessage());
 };
return false;
}
public static String _fguardarmdt_sql(BA ba,String _nomfich,SQL _sql,clsdialog _dlg) throws Exception{
int _n1 = 0;
db._regnodo _nod = null;
db._regtri _tri = null;
_n1 = 0;
_nod = new db._regnodo();
_tri = new db._regtri();
// Name of the .mdt file that replaces the given file's extension
String _mdtfich = mostCurrent.appHelpers.subString(ba,_nomfich,(int) (mostCurrent.appHelpers.length(ba,_nomfich)-4))+".mdt";
if (mostCurrent.appHelpers.fileExists(ba,_mdtfich)==Common.True) { 
mostCurrent.fileRoutines.cleanup(ba);
_dlg.showMessage("El Fichero existe. Borrando...");
mostCurrent.appHelpers.deleteFile(ba,_mdtfich);
 };
_sql.Initialize(mostCurrent.fileRoutines._extraer_ruta_fichero(ba,_nomfich),mostCurrent.fileRoutines._extraer_nombre_fichero(ba,_nomfich,Common.True),Common.True);
_sql.ExecNonQuery("CREATE TABLE Nodos (Nm INTEGER PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE)");
_sql.ExecNonQuery("CREATE TABLE Triangulos (Id INTEGER PRIMARY KEY, Ptri1 INTEGER, Ptri2 INTEGER, Ptri3 INTEGER)");
_sql.ExecNonQuery("CREATE TABLE Lineas (Nodo1 INTEGER, Nodo2 INTEGER, X1 DOUBLE, Y1 DOUBLE, X2 DOUBLE, Y2 DOUBLE)");
// All inserts share one transaction, committed only after both tables are written.
_sql.BeginTransaction();
_dlg.showStatus("Grabando Nodos...");
{
final int step15 = 1;
final int limit15 = (int) (mostCurrent.baseFileWriter.nodeList.getSize()-1);
_n1 = (int) (0) ;
for (;_n1 <= limit15 ;_n1 = _n1 + step15 ) {
_nod = (db._regnodo)(mostCurrent.baseFileWriter.nodeList.Get(_n1));
_sql.ExecNonQuery("INSERT INTO Nodos VALUES('"+BA.NumberToString(_nod.Nm)+"','"+BA.NumberToString(_nod.X)+"','"+BA.NumberToString(_nod.Y)+"','"+BA.NumberToString(_nod.Z)+"')");
 }
};
// The count must be read before Clear empties the list.
mostCurrent.configExporter._nod_ntreg_sql = mostCurrent.baseFileWriter.nodeList.getSize();
mostCurrent.baseFileWriter.nodeList.Clear();
_dlg.showStatus("Grabando Triangulos...");
{
final int step22 = 1;
final int limit22 = (int) (mostCurrent.baseFileWriter.triangleList.getSize()-1);
_n1 = (int) (0) ;
for (;_n1 <= limit22 ;_n1 = _n1 + step22 ) {
_tri = (db._regtri)(mostCurrent.baseFileWriter.triangleList.Get(_n1));
// The triangle Id is its list index, starting at 0, not a value taken from the record.
_sql.ExecNonQuery("INSERT INTO Triangulos VALUES('"+BA.NumberToString(_n1)+"','"+BA.NumberToString(_tri.Ptri1)+"','"+BA.NumberToString(_tri.Ptri2)+"','"+BA.NumberToString(_tri.Ptri3)+"')");
 }
};
mostCurrent.configExporter._tri_ntreg_sql = mostCurrent.baseFileWriter.triangleList.getSize();
mostCurrent.baseFileWriter.triangleList.Clear();
_sql.TransactionSuccessful();
_sql.EndTransaction();
_sql.Close();
return "";
}
}
