package topview.es;

public class modexpper {
	private static modexpper mostCurrent = new modexpper();
public static String _texto = "";
public static anywheresoftware.b4a.objects.collections.List _cod_pto = null;
public static int _pkcount = 0;
/**
 * Resets every global, including a fresh empty _cod_pto and zeroed 300-entry arrays.
 */
public static String  _process_globals() throws Exception{
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_ruta = "";
_texto = "";
_linea = "";
_cadena = "";
_resultado = "";
_cod_pto = new anywheresoftware.b4a.objects.collections.List();
_cod_pto.Initialize();
_index = 0;
_datos = new double[(int) (300)];
_valores = new double[(int) (300)];
_promedio = 0;
_pkcount = 0;
_contador = 0;
_total = 0;
_posicion = 0;
return "";
}
// Writes one line per profile record (Pk, axis distance, Z) and reports progress to the dialog.
public static String  _writepk(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _b4adialog) throws Exception{
_index = (int) (0);
// The shared static _index is the counter, so afterwards it equals the record count; an empty list
// writes and logs nothing.
for (;_index<=mostCurrent._db._registros.getSize()-1;_index = _index + 1) {
// Overwrites db._record on every row, so it holds the last record after the loop.
mostCurrent._db._record = (topview.es.db._regperfil)(mostCurrent._db._registros.Get(_index));
_linea = mostCurrent._helpers.formatField(_ba,mostCurrent._db._record.Pk,(int) (3),(int) (-12))+" , "+mostCurrent._helpers.formatField(_ba,mostCurrent._db._record.Dist_Eje,(int) (3),(int) (-10))+" , "+mostCurrent._helpers.formatField(_ba,mostCurrent._db._record.Z,(int) (3),(int) (-10));
_writer.Write(_linea+mostCurrent._helpers._lineend);
_b4adialog.logMessage("Escribiendo Pk "+mostCurrent._db._record.Pk);
 }
;
return "";
}
}
