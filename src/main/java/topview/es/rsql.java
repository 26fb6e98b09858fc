package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

import topview.dxf.es.rtns;

/**
 * Coordinate files (.cox): SQLite databases with the table Coordenadas (Nm, X, Y, Z, Cod, Capa,
 * Base, Inst, Az_Lat, Cen_Lon, DG_Alt, Jalon) and, in some files, the table Info (one row of
 * attached data per point, keyed by Nm). One file is open at a time.
 */
public class rsql {
	private static rsql mostCurrent = new rsql();

	/** The open .cox file. */
	public static SQL _database = null;
	/** The rows of the table opened by _abredb_sql, in file order; _irareg_sql reads them. */
	public static SQL.CursorWrapper _recordset = null;
	/** Number of rows in _recordset. */
	public static int _ntreg_sql = 0;
	/** Node and triangle counts of the last TIN import (modimptri). */
	public static int _nod_ntreg_sql = 0;
	public static int _tri_ntreg_sql = 0;

	/**
	 * Opens the .cox file _fichero (closing the one open before) and reads the rows of _tabla
	 * ("" = Coordenadas) into _recordset, their count into _ntreg_sql. _mostrar shows a reading
	 * status while it runs.
	 */
	public static String _abredb_sql(BA _ba, String _fichero, String _tabla, boolean _mostrar) throws Exception {
		String _ruta = rtns._extraer_ruta_fichero(_ba, _fichero);
		String _nombre = rtns._extraer_nombre_fichero(_ba, _fichero, true);
		if (_tabla.equals("")) _tabla = "Coordenadas";
		if (_mostrar) rutinas.showMessage(_ba, "Leyendo " + _nombre + ". Espere...");
		if (_recordset != null && _recordset.IsInitialized()) _recordset.Close();
		if (_database != null && _database.IsInitialized()) _database.Close();
		_database = new SQL();
		_database.Initialize(_ruta, _nombre, false);
		_recordset = new SQL.CursorWrapper();
		_recordset.setObject(_database.ExecQuery("SELECT * FROM " + _tabla));
		_ntreg_sql = _recordset.getRowCount();
		if (_mostrar) rutinas.showMessage(_ba, "");
		return "";
	}

	/** Reads row _i of _rs (a cursor over Coordenadas, normally _recordset) into db._coord. */
	public static String _irareg_sql(BA _ba, int _i, SQL.CursorWrapper _rs) throws Exception {
		_rs.setPosition(_i);
		db._coord = new db._regcoord();
		db._coord.Initialize();
		db._coord.Nm = _rs.GetString("Nm");
		db._coord.X = _rs.GetDouble("X");
		db._coord.Y = _rs.GetDouble("Y");
		db._coord.Z = _rs.GetDouble("Z");
		db._coord.Cod = _rs.GetString("Cod");
		db._coord.Capa = _rs.GetString("Capa");
		db._coord.Base = _rs.GetString("Base");
		db._coord.Inst = _rs.GetDouble("Inst");
		db._coord.Azimut_Lat = _rs.GetDouble("Az_Lat");
		db._coord.Cenital_Lon = _rs.GetDouble("Cen_Lon");
		db._coord.DistG_Alt = _rs.GetDouble("DG_Alt");
		db._coord.Jalon = _rs.GetDouble("Jalon");
		return "";
	}

	/** Number of rows in the Info table of _sql; 0 when the file has no Info table. */
	public static int _info_numreg(BA _ba, SQL _sql) throws Exception {
		SQL.CursorWrapper _c = new SQL.CursorWrapper();
		_c.setObject(_sql.ExecQuery2("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {"Info"}));
		int _n = _c.getRowCount();
		_c.Close();
		if (_n == 0) return 0;
		_c.setObject(_sql.ExecQuery("SELECT count(*) FROM Info"));
		_c.setPosition(0);
		_n = _c.GetInt2(0);
		_c.Close();
		return _n;
	}

	/**
	 * The Info row of point _nm, its columns joined by the field separator (Nm, image, info, ...),
	 * or "" when the point has none.
	 */
	public static String _info_extraer_datos(BA _ba, String _nm, SQL _sql) throws Exception {
		if (_info_numreg(_ba, _sql) == 0) return "";
		SQL.CursorWrapper _c = new SQL.CursorWrapper();
		_c.setObject(_sql.ExecQuery2("SELECT * FROM Info WHERE Nm = ?", new String[] {_nm}));
		String _datos = "";
		if (_c.getRowCount() > 0) {
			_c.setPosition(0);
			for (int _k = 0; _k < _c.getObject().getColumnCount(); _k++) {
				String _v = _c.GetString2(_k);
				_datos = _datos + (_k > 0 ? s._separator : "") + (_v == null ? "" : _v);
			}
		}
		_c.Close();
		return _datos;
	}

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
}
