package topview.es;

import anywheresoftware.b4a.BA;

public class db {
	private static db mostCurrent = new db();
public static class _regperalte{
public boolean IsInitialized;
public double Pk_Izq;
public double Perlt_Izq;
public double Pk_Der;
public double Perlt_Der;
public void Initialize() {
IsInitialized = true;
Pk_Izq = 0;
Perlt_Izq = 0;
Pk_Der = 0;
Perlt_Der = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static  _regperalte _peralte = null;
public static anywheresoftware.b4a.objects.collections.Map  _peraltes = null;
public static class _regnivel{
public boolean IsInitialized;
public String Nm;
public double Cota1;
public double Lant;
public double Lpos;
public double Cota2;
public String Des;
public void Initialize() {
IsInitialized = true;
Nm = "";
Cota1 = 0;
Lant = 0;
Lpos = 0;
Cota2 = 0;
Des = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static  _regnivel _nivel = null;
public static anywheresoftware.b4a.objects.collections.Map  _niveles = null;

/** Writes every level in the levels map to the given file, one line per level, replacing any existing file. */
public static String  _savenivel(BA _ba,String _filepath) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _nvstream = null;
String _fn = "";
String _name = "";
_i = 0;
_nvstream = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fn = mostCurrent._rutinas._extraer_ruta_fichero(_ba,_filepath);
_name = mostCurrent._rutinas._extraer_nombre_fichero(_ba,_filepath,anywheresoftware.b4a.keywords.Common.True);
// The existing file is deleted first so no lines from an earlier save remain.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fn,_name)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_fn,_name);};
_nvstream.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_fn,_name,anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step9 = 1;
// An empty map gives a limit of -1, so the loop never runs and the file is left empty.
final int limit9 = (int) (_niveles.getSize()-1);
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))) {
_nivel = new _regnivel();
// Lines follow the map's index order, so the file keeps the order in which levels were added.
_nivel = (topview.es.db._regnivel)(_niveles.GetValueAt(_i));
_nvstream.Write(_nivel.Nm+mostCurrent.helpers._sp+BA.NumberToString(_nivel.Cota1)+mostCurrent.helpers._sp+BA.NumberToString(_nivel.Lant)+mostCurrent.helpers._sp+BA.NumberToString(_nivel.Lpos)+mostCurrent.helpers._sp+BA.NumberToString(_nivel.Cota2)+mostCurrent.helpers._sp+_nivel.Des+mostCurrent.helpers._cr);
 }
};
// Closing flushes the writer; without it the last lines may never reach the file.
_nvstream.Close();
// Reached only if every write succeeded, since any failure throws before this.
mostCurrent._rutinas._show_message(_ba,"Fichero "+_name+" Grabado!");
return "";
}
/** Writes every superelevation entry in the map to the given file, one line per entry, replacing any existing file. */
public static String  _saveperaltes(BA _ba,String _filepath) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _pvstream = null;
String _fn = "";
String _name = "";
_i = 0;
_pvstream = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fn = mostCurrent._rutinas._extraer_ruta_fichero(_ba,_filepath);
_name = mostCurrent._rutinas._extraer_nombre_fichero(_ba,_filepath,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fn,_name)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_fn,_name);};
_pvstream.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_fn,_name,anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step9 = 1;
final int limit9 = (int) (_peraltes.getSize()-1);
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))) {
_peralte = new _regperalte();
_peralte = (topview.es.db._regperalte)(_peraltes.GetValueAt(_i));
// Each line holds left Pk, left superelevation, right Pk and right superelevation, in this order.
_pvstream.Write(BA.NumberToString(_peralte.Pk_Izq)+mostCurrent.helpers._sp+BA.NumberToString(_peralte.Perlt_Izq)+mostCurrent.helpers._sp+BA.NumberToString(_peralte.Pk_Der)+mostCurrent.helpers._sp+BA.NumberToString(_peralte.Perlt_Der)+mostCurrent.helpers._cr);
 }
};
_pvstream.Close();
mostCurrent._rutinas._show_message(_ba,"Fichero "+_name+" Grabado!");
return "";
}
}
