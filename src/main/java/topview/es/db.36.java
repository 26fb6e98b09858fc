package topview.es;

import anywheresoftware.b4a.BA;

public class db {
	private static db mostCurrent = new db();
public static class _regdatum {
public boolean IsInitialized;
public String Nm;
public double SemiEje_Mayor;
public double Aplanamiento;
public double Despl_X;
public double Despl_Y;
public double Despl_Z;
public double Giro_X;
public double Giro_Y;
public double Giro_Z;
public double Escala;
public void Initialize() {
IsInitialized = true;
Nm = "";
SemiEje_Mayor = 0;
Aplanamiento = 0;
Despl_X = 0;
Despl_Y = 0;
Despl_Z = 0;
Giro_X = 0;
Giro_Y = 0;
Giro_Z = 0;
Escala = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static _regdatum _datum = null;
/**
 * Must already exist when _createdatumfile runs, which never creates it.
 */
public static anywheresoftware.b4a.objects.collections.Map _datums = null;
// Creates datum.cfg when it is missing and registers the built-in datums by name.
public static String _createdatumfile(final anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _twout = null;
_twout = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _folder = mostCurrent._ini._folder;
// Only a missing file clears _datums and writes datum.cfg; when it exists a message is shown and
// the built-ins below are still put into the existing map.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,"datum.cfg")==anywheresoftware.b4a.keywords.Common.False) { 
_datums.Clear();
// False opens the file for a fresh write rather than appending.
_twout.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_folder,"datum.cfg",anywheresoftware.b4a.keywords.Common.False).getObject());
_twout.Write(mostCurrent._s._pages+"");
_twout.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+"datum.cfg"+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Bases",ba);
 };
// Put keeps this record, so each datum needs its own instance; reusing one would leave every name
// pointing at the last values.
_datum = new _regdatum();
_datum.Nm = "WGS84";
_datum.SemiEje_Mayor = 6378137D;
// Stored as the inverse flattening
_datum.Aplanamiento = 298.257223563;
_datum.Escala = 0;
_datum.Despl_X = 0;
_datum.Despl_Y = 0;
_datum.Despl_Z = 0;
_datum.Giro_X = 0;
_datum.Giro_Y = 0;
_datum.Giro_Z = 0;
// Keys are the names, so a datum already stored under the same name is replaced.
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
_datum = new _regdatum();
_datum.Nm = "Europeo 1950";
_datum.SemiEje_Mayor = 6378388D;
_datum.Aplanamiento = 297.0;
_datum.Escala = 0;
_datum.Despl_X = -87;
_datum.Despl_Y = -96;
_datum.Despl_Z = -120;
_datum.Giro_X = 0;
_datum.Giro_Y = 0;
_datum.Giro_Z = 0;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
_datum = new _regdatum();
_datum.Nm = "Inst.Geog.Esp.";
_datum.SemiEje_Mayor = 6378388D;
_datum.Aplanamiento = 297.0;
_datum.Escala = 9.39;
_datum.Despl_X = -131.0315;
_datum.Despl_Y = -100.251;
_datum.Despl_Z = -163.3537;
_datum.Giro_X = 1.2438;
_datum.Giro_Y = 0.0195;
_datum.Giro_Z = 1.1436;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
_datum = new _regdatum();
_datum.Nm = "Rejilla_NTv2";
_datum.SemiEje_Mayor = 6378388D;
_datum.Aplanamiento = 297.0;
_datum.Escala = 0;
_datum.Despl_X = 0;
_datum.Despl_Y = 0;
_datum.Despl_Z = 0;
_datum.Giro_X = 0;
_datum.Giro_Y = 0;
_datum.Giro_Z = 0;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
_datum = new _regdatum();
_datum.Nm = "ETRS89";
_datum.SemiEje_Mayor = 6378137D;
_datum.Aplanamiento = 298.257222101;
_datum.Escala = 0;
_datum.Despl_X = 0;
_datum.Despl_Y = 0;
_datum.Despl_Z = 0;
_datum.Giro_X = 0;
_datum.Giro_Y = 0;
_datum.Giro_Z = 0;
_datums.Put((Object)(_datum.Nm),(Object)(_datum));
// Runs only after all five datums are registered; _datum is left holding the ETRS89 record.
_finishinit(ba);
return "";
}
}
