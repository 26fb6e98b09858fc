package topview.es;

import anywheresoftware.b4a.BA;

public class rgeo {
private static rgeo mostCurrent = new rgeo();
public static double[][] _matriz_geoide = null;
public static String  _leer_matriz_fich_dat(BA _ba,String _directorio,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _idat = null;
String _linea = "";
String _sep = "";
int _n = 0;
int _m = 0;
int _i = 0;
int _j = 0;
int _k = 0;
_idat = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_sep = "";
// A missing file only clears _geoide_act; _matriz_geoide keeps whatever it held before.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_directorio,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Geoide no encontrado...","",_ba);
mostCurrent._ini._geoide_act = anywheresoftware.b4a.keywords.Common.False;
 }else {
_idat.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_directorio,_filename).getObject());
try { _linea = _leer_linea(_ba,_idat.ReadLine());
// One tab anywhere in the header line makes tab the separator for every line; otherwise single
// spaces are used.
if (mostCurrent._utiles._posicion(_ba,_linea,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(9))))) >0) { 
_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(9))));
 }else {
_sep = " ";
 };
_partes = mostCurrent._utiles._partir_linea(_ba,_linea,_sep);
// Zero-based header fields 4 and 5 give the row and column counts.
_n = mostCurrent._utiles._a_entero(_ba,_partes.Get((int)(4)));
_m = mostCurrent._utiles._a_entero(_ba,_partes.Get((int)(5)));
// Sized n+1 by m+1, one row and column beyond what the loops fill, so those cells stay 0.0.
_matriz_geoide = new double[(int)(_n+1)][];
{
final int d0 = _matriz_geoide.length;
for (int i0 = 0;i0 < d0;i0++) {
_matriz_geoide[i0] = new double[(int)(_m+1)];
}
}
;
_i = 0;
_j = 0;
{
final int step8 = 1;
final int limit8 = (int)(_n-1);
_i = 0 ;
for (;_i <= limit8 ;_i = _i + step8 ) {
{
final int limit9 = (int)(_m-1);
_j = 0 ;
// each line fills consecutive columns of row i; j advances by the number of values on the line
for (;_j <= limit9 ;_j = _j + _k ) {
_linea = _leer_linea(_ba,_idat.ReadLine());
_partes = mostCurrent._utiles._partir_linea(_ba,_linea,_sep);
{
final int step12 = 1;
final int limit12 = (int)(_partes.getSize()-1);
_k = 0 ;
for (;_k <= limit12 ;_k = _k + step12 ) {
// A non-numeric token still uses up a column, leaving 0.0 in that cell.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_partes.Get((int)(_k))))) { 
_matriz_geoide[_i][_j + _k] = (double)(BA.ObjectToNumber(_partes.Get((int)(_k))));
 };
 }
};
 }
};
 }
};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Read errors are shown, not thrown; rows already read stay, and the file is still closed below.
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error en Leer_Matriz_Fich_DAT",_ba);
 };
_idat.Close();
 };
return "";
}
}
