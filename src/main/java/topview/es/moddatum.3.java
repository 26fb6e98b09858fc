package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
private static moddatum mostCurrent = new moddatum();
/**
 * Copies the named datum's ten fields from the table into gpsSettings. It always returns false, so
 * callers learn the outcome only from gpsSettings and the messages shown.
 */
public static boolean _activar_datum(BA ba,String _cual) throws Exception{
// load the datum table on first use
if (mostCurrent.baseFileWriter._datummap.getSize()==0) {
// The table loads only while it is empty, so later calls reuse it. If loading leaves it empty, it
// is retried on every call.
mostCurrent.baseFileWriter._carga_datums(ba);};
// The lookup is by exact key, so _cual must match the key as stored in the map.
if (mostCurrent.baseFileWriter._datummap.ContainsKey(_cual)) { 
mostCurrent.baseFileWriter._regdatum = (db._regdatum)(mostCurrent.baseFileWriter._datummap.Get(_cual));
mostCurrent.gpsSettings._nm = mostCurrent.baseFileWriter._regdatum.Nm;
mostCurrent.gpsSettings._semiejemayor = mostCurrent.baseFileWriter._regdatum.SemiEje_Mayor;
mostCurrent.gpsSettings._aplanamiento = mostCurrent.baseFileWriter._regdatum.Aplanamiento;
mostCurrent.gpsSettings._deplx = mostCurrent.baseFileWriter._regdatum.Despl_X;
mostCurrent.gpsSettings._deply = mostCurrent.baseFileWriter._regdatum.Despl_Y;
mostCurrent.gpsSettings._deplz = mostCurrent.baseFileWriter._regdatum.Despl_Z;
mostCurrent.gpsSettings._girox = mostCurrent.baseFileWriter._regdatum.Giro_X;
mostCurrent.gpsSettings._giroy = mostCurrent.baseFileWriter._regdatum.Giro_Y;
mostCurrent.gpsSettings._giroz = mostCurrent.baseFileWriter._regdatum.Giro_Z;
mostCurrent.gpsSettings._escala = mostCurrent.baseFileWriter._regdatum.Escala;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("No existe DATUM: "+_cual,"",ba);
// unknown datum: fall back to WGS84
mostCurrent.baseFileWriter._regdatum = (db._regdatum)(mostCurrent.baseFileWriter._datummap.Get("WGS84"));
mostCurrent.gpsSettings._nm = mostCurrent.baseFileWriter._regdatum.Nm;
mostCurrent.gpsSettings._semiejemayor = mostCurrent.baseFileWriter._regdatum.SemiEje_Mayor;
mostCurrent.gpsSettings._aplanamiento = mostCurrent.baseFileWriter._regdatum.Aplanamiento;
mostCurrent.gpsSettings._deplx = mostCurrent.baseFileWriter._regdatum.Despl_X;
mostCurrent.gpsSettings._deply = mostCurrent.baseFileWriter._regdatum.Despl_Y;
mostCurrent.gpsSettings._deplz = mostCurrent.baseFileWriter._regdatum.Despl_Z;
mostCurrent.gpsSettings._girox = mostCurrent.baseFileWriter._regdatum.Giro_X;
mostCurrent.gpsSettings._giroy = mostCurrent.baseFileWriter._regdatum.Giro_Y;
mostCurrent.gpsSettings._giroz = mostCurrent.baseFileWriter._regdatum.Giro_Z;
mostCurrent.gpsSettings._escala = mostCurrent.baseFileWriter._regdatum.Escala;
 };
// This runs after either branch, so it reports the datum actually applied.
anywheresoftware.b4a.keywords.Common.Msgbox("DATUM Actual: "+mostCurrent.gpsSettings._nm,"",ba);
return false;
}
}
