package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();

/**
 * Writes one space-separated line per Coordenadas row through _savexyzline and reports progress on
 * the dialog; always returns "".
 */
public static String _generar_coo(BA ba, clsdialog _modprogdialog) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
String _cooline = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject((android.database.Cursor)(mostCurrent.exporter.database.ExecQuery("SELECT * FROM Coordenadas")));
{
final int step6 = 1;
// An empty Coordenadas table gives a limit of -1, so the loop never runs and nothing is written.
final int limit6 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_cur.setPosition(_i);
// Columns are read by position from SELECT *, so reordering the table's columns changes the field
// order of every exported line.
_cooline = _cur.GetString2((int) (0))+mostCurrent._apphelpers._blank+mostCurrent._apphelpers._formatnumber(ba,_cur.GetDouble2((int) (1)),(int) (3),(int) (15))+mostCurrent._apphelpers._blank+mostCurrent._apphelpers._formatnumber(ba,_cur.GetDouble2((int) (2)),(int) (3),(int) (15))+mostCurrent._apphelpers._blank+mostCurrent._apphelpers._formatnumber(ba,_cur.GetDouble2((int) (3)),(int) (3),(int) (12))+mostCurrent._apphelpers._blank+_cur.GetString2((int) (4))+mostCurrent._apphelpers._blank+_cur.GetString2((int) (5))+mostCurrent._apphelpers._blank+_cur.GetString2((int) (6))+mostCurrent._apphelpers._blank+mostCurrent._apphelpers._formatnumber(ba,_cur.GetDouble2((int) (7)),(int) (3),(int) (15))+mostCurrent._apphelpers._blank+mostCurrent._apphelpers._formatnumber(ba,_cur.GetDouble2((int) (8)),(int) (10),(int) (15))+mostCurrent._apphelpers._blank+mostCurrent._apphelpers._formatnumber(ba,_cur.GetDouble2((int) (9)),(int) (10),(int) (15))+mostCurrent._apphelpers._blank+mostCurrent._apphelpers._formatnumber(ba,_cur.GetDouble2((int) (10)),(int) (3),(int) (15))+mostCurrent._apphelpers._blank+mostCurrent._apphelpers._formatnumber(ba,_cur.GetDouble2((int) (11)),(int) (3),(int) (15));
 // update the progress text every 10 rows
if ((_i/(double)10.0)==mostCurrent._apphelpers._rndto(ba,(Object)(_i/(double)10.0))) { 
_modprogdialog.showProgress("Exportando Pto n\u00ba "+_cur.GetString2((int) (0)));
 };
_savexyzline(ba,_cooline);
 }
};
_cur.Close();
return "";
}
}
