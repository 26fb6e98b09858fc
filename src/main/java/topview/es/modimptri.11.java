package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class modimptri
{

	public static String _str_1 = "";
	public static String _str_2 = "";
	public static String _str_3 = "";
	public static anywheresoftware.b4a.sql.SQL _conn_tri = null;
	public static String _dxf_entidad = "";
	public static String _dxf_capa = "";
	public static String _lista_ptos_borr = "";
	public static String _nodo_ini = "";
	public static String _nodo_ren = "";
	public static double _dxf_x = 0.0;
	public static double _dxf_y = 0.0;
	public static double _dxf_z = 0.0;
	public static double _dxf_ext_x = 0.0;
	public static double _dxf_ext_y = 0.0;
	public static double _dxf_ext_z = 0.0;

// Loads the X, Y and Z coordinates of the three triangle vertices from the Nodos table.
public static String  _nod_buscartriang_sql(BA _ba, int _nn_1,int _nn_2,int _nn_3,anywheresoftware.b4a.sql.SQL _conn_tri) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _i = 0;

	_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
	// Rows come back in no guaranteed order, so each row is matched to its vertex by the node
	// number in column 0, not by position. The passed connection is used here, not the static
	// field of the same name.
	_cursor1.setObject((android.database.Cursor)(_conn_tri.ExecQuery("SELECT * FROM Nodos WHERE Nm='"+BA.NumberToString(_nn_1)+"' OR Nm='"+BA.NumberToString(_nn_2)+"' OR Nm='"+BA.NumberToString(_nn_3)+"'")));
{
final int step7 = 1;
// With no matching rows the limit is -1 and the loop is skipped. A vertex that is not found keeps
// the coordinates left from an earlier call.
final int limit7 = (int) (_cursor1.getRowCount()-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i += step7) {
	_cursor1.setPosition(_i);
	// If two node numbers are equal, only the first branch matches, so the later vertex is not
	// refreshed.
	if ((_cursor1.GetInt2((int) (0))==_nn_1)) { 
		// Columns 1, 2 and 3 are read by position, so this depends on the column order that SELECT
		// * returns from Nodos.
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
	// The results are left in the static _coord_* fields. The return value is always empty.
	return "";
}

/**
 * Resets every module global. The connection becomes a new SQL object that has not been opened.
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
}
