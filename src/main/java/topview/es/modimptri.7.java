package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class modimptri {
private static modimptri mostCurrent = new modimptri();

// Builds the Lineas table from the triangles stored in the database at the given path,
// adding each triangle edge that is not already present.
public static String _generar_lineas(BA ba, String _ruta, SQL _dbsec, clsdialog _fp) throws Exception {
SQL.CursorWrapper _cursor2 = new SQL.CursorWrapper();
_dbsec.Initialize(rutinas._extraer_ruta_fichero(ba, _ruta), rutinas._extraer_nombre_fichero(ba, _ruta, true), false);
_fp._mostrar_mensaje("Generando L\u00edneas...");
_dbsec.BeginTransaction();
_cursor2.setObject(_dbsec.ExecQuery("SELECT * FROM Triangulos"));
_cursor2.getRowCount();
{
// An empty Triangulos table gives -1, so the loop is skipped.
final int limit5 = _cursor2.getRowCount() - 1;
for (int _i = 0; _i <= limit5; _i++) {
rutinas._prepararruta(ba);
_cursor2.setPosition(_i);
// refresh the progress message every 50 triangles
if (_i / 50.0 == s._es_paso(ba, Double.valueOf(_i / 50.0))) {
_fp._mostrar_mensaje("Generando L\u00edneas.Espere...");
 };
_cursor2.GetInt2(0);
int _i0 = _cursor2.GetInt2(1);
int _i1 = _cursor2.GetInt2(2);
int _i2 = _cursor2.GetInt2(3);
// Must stay before the inserts below, which write _k1, _dltx1, _k2, _dltx2, _j1 and _dlty1 as they
// stand after this call.
_nod_buscartriang_sql(ba, _i0, _i1, _i2, _dbsec);
// Inserts run on the open transaction, so an edge added for an earlier triangle is already seen
// here and is not added twice.
if (!_existelinea(ba, _i0, _i1, _dbsec)) {
_dbsec.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_i0)+"','"+BA.NumberToString(_i1)+"','"+BA.NumberToString(_k1)+"','"+BA.NumberToString(_dltx1)+"','"+BA.NumberToString(_k2)+"','"+BA.NumberToString(_dltx2)+"')");
 };
if (!_existelinea(ba, _i0, _i2, _dbsec)) {
_dbsec.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_i0)+"','"+BA.NumberToString(_i2)+"','"+BA.NumberToString(_k1)+"','"+BA.NumberToString(_dltx1)+"','"+BA.NumberToString(_j1)+"','"+BA.NumberToString(_dlty1)+"')");
 };
if (!_existelinea(ba, _i1, _i2, _dbsec)) {
_dbsec.ExecNonQuery("INSERT INTO Lineas VALUES('"+BA.NumberToString(_i1)+"','"+BA.NumberToString(_i2)+"','"+BA.NumberToString(_k2)+"','"+BA.NumberToString(_dltx2)+"','"+BA.NumberToString(_j1)+"','"+BA.NumberToString(_dlty1)+"')");
 };
 }
};
_cursor2.Close();
// Without TransactionSuccessful before EndTransaction, every insert is rolled back.
_dbsec.TransactionSuccessful();
_dbsec.EndTransaction();
_dbsec.Close();
return "";
}
}
