package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpxyz {
    private static modimpxyz mostCurrent = new modimpxyz();

    /**
     * Writes all records into a fresh database file whose path and name come from _tipo; always
     * returns "".
     */
    public static String  _grabar_cox(BA ba, String _tipo,clsdialog clsdi) throws Exception{

        String _ruta,_nombre;_ruta=mostCurrent.routines._extraer_ruta_fichero(ba,_tipo);
        _nombre=mostCurrent.routines._extraer_nombre_fichero(ba,_tipo,true);
        // Deleting first lets the CREATE TABLE below, which lacks IF NOT EXISTS, succeed.
        if (Common.File.Exists(_ruta,_nombre)) { mostCurrent.routines.releaseHandles(ba);
			clsdi.showMessage("El Fichero existe. Borrando...");
            Common.File.Delete(_ruta,_nombre);}
			mostCurrent.polygonalForm.sqlWriter.Initialize(_ruta,_nombre,true);
			// Nm is the primary key, so a duplicate Nm makes an INSERT throw out of this method.
			mostCurrent.polygonalForm.sqlWriter.ExecNonQuery("CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT, Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
		clsdi.showStatus("Grabando Datos. Espere...!");
		// With no records _limite is -1 and the table stays empty.
		int _n1;final int _limite=mostCurrent.databaseHandle.records.getSize()-1;for (_n1=0;_n1<=_limite;_n1++) {
		mostCurrent.databaseHandle.current=(db._regcoord) (db._regcoord)(mostCurrent.databaseHandle.records.GetValueAt(_n1));
													String _n; double _x,_y,_z; String _c,_cpa,_bs;double _i,_a,_w,_u,_j;
													_n=mostCurrent.databaseHandle.current.Nm;_x=mostCurrent.databaseHandle.current.X;_y=mostCurrent.databaseHandle.current.Y;_z=mostCurrent.databaseHandle.current.Z;_c=mostCurrent.databaseHandle.current.Cod;_cpa=mostCurrent.databaseHandle.current.Capa;_bs=mostCurrent.databaseHandle.current.Base;_i=mostCurrent.databaseHandle.current.Inst;_a=mostCurrent.databaseHandle.current.Azimut_Lat;_w=mostCurrent.databaseHandle.current.Cenital_Lon;_u=mostCurrent.databaseHandle.current.DistG_Alt;_j=mostCurrent.databaseHandle.current.Jalon;
												// only points with non-zero X and Y are written
												if (_x!=0 && _y!=0)
												mostCurrent.polygonalForm.sqlWriter.ExecNonQuery2("INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", Common.ArrayToList(new Object[]{(Object)(_n),(Object)(_x),(Object)(_y),(Object)(_z),(Object)(_c),(Object)(_cpa),(Object)(_bs),(Object)(_i),(Object)(_a),(Object)(_w),(Object)(_u),(Object)(_j)}));
												
			}
			// Counts all records, including those skipped for zero X or Y.
			mostCurrent.polygonalForm._ntreg_sql=mostCurrent.databaseHandle.records.getSize();
			mostCurrent.polygonalForm.sqlWriter.Close();
			clsdi.showStatus("");
		return "";
	}
}
