package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo {
	private static rgeo mostCurrent = new rgeo();
	public static clsmdt mesh = null;
	public static double _geoide_orilat = 0.0;
	public static double _geoide_orilon = 0.0;
	public static double _geoide_inclat = 0.0;
	public static double _geoide_inclon = 0.0;
	public static String _geoide_nm = "";

/**
 * Builds a triangulated mesh of geoid heights from a 5x5 window of the grid around the base
 * position, then restores ini's lat/lon. Always returns an empty string.
 */
public static String  _impgeoidepred_old(BA ba,String _nomfichtxt) throws Exception{
int _i = 0;
List _ale = null;
double _lat_defecto = 0;
double _lon_defecto = 0;
_ale = new List();
// Saved because each projection below overwrites ini's lat/lon; restored before returning.
_lat_defecto = mostCurrent._ini._lat;
_lon_defecto = mostCurrent._ini._lon;
mesh._cota_base = 0.0;
if (Common.File.Exists(Common.File.getDirAssets(),_nomfichtxt)) { 
mostCurrent._rgps._recargar_scl_datum(ba);
mesh._initialize(ba.processBA == null ? ba : ba.processBA);
mesh._numtriangulos = 0;
Common.ProgressDialogShow(ba,"Explorando Geoide.."+_nomfichtxt);
File.TextReaderWrapper _lector = new File.TextReaderWrapper();
_lector.Initialize(Common.File.OpenInput(Common.File.getDirAssets(),_nomfichtxt).getObject());
// Header line: grid origin and step in latitude and longitude
String _cabecera = _lector.ReadLine();
_partes = mostCurrent._s._split(ba,_cabecera,mostCurrent._s._sep);
_geoide_orilat = mostCurrent._s._strtodouble(ba,BA.ObjectToString(_partes.Get(0)));
_geoide_orilon = mostCurrent._s._strtodouble(ba,BA.ObjectToString(_partes.Get(1)));
_geoide_inclat = mostCurrent._s._strtodouble(ba,BA.ObjectToString(_partes.Get(2)));
_geoide_inclon = mostCurrent._s._strtodouble(ba,BA.ObjectToString(_partes.Get(3)));
_lector.Close();
// Only the header is read here; grid rows are read again through _ext_linea_fich from the file
// named in _geoide_nm.
_lector.setObject((BufferedReader)(Common.Null));
mostCurrent._ini._geoide_act = true;
double[][] _geoide_alt = new double[5][];
{
final int d0 = _geoide_alt.length;
for (int i0 = 0;i0 < d0;i0++) {
_geoide_alt[i0] = new double[5];
}
}
;
double[][] _geoide_lat = new double[5][];
{
final int d0 = _geoide_lat.length;
for (int i0 = 0;i0 < d0;i0++) {
_geoide_lat[i0] = new double[5];
}
}
;
double[][] _geoide_lon = new double[5][];
{
final int d0 = _geoide_lon.length;
for (int i0 = 0;i0 < d0;i0++) {
_geoide_lon[i0] = new double[5];
}
}
;
// No origin set: take the last known position, or a fixed default point
if (mostCurrent._ini._lat_origen==0.0) { 
if (mostCurrent._ini._lat_ultima==0.0 && mostCurrent._ini._lon_ultima==0.0) { 
mostCurrent._ini._lat_origen = 36.636375;
mostCurrent._ini._lon_origen = -6.24618333333333;
 }else {
mostCurrent._ini._lat_origen = mostCurrent._ini._lat_ultima;
mostCurrent._ini._lon_origen = mostCurrent._ini._lon_ultima;
 };
 };
mostCurrent._ini._baselat = mostCurrent._ini._lat_origen;
mostCurrent._ini._baselon = mostCurrent._ini._lon_origen;
if ((mostCurrent._s._formatnumber(ba,(_geoide_orilat-mostCurrent._ini._baselat)/_geoide_inclat,(int) (0),(int) (15))).equals(BA.NumberToString(0))==false) { 
_i = (int) (Common.Abs((int)(Double.parseDouble(mostCurrent._s._formatnumber(ba,Double.valueOf((_geoide_orilat-mostCurrent._ini._baselat)/_geoide_inclat),(int) (0),(int) (15))))));
Common.ProgressDialogShow(ba,"Explorando Geoide. Espere...");
_ale = _ext_linea_fich(ba,mostCurrent._rutinas._extraer_nombre_fichero(ba,_geoide_nm,true),(int) (_i-1),(int) (5));
 };
// Column offset, same rounding. Example: orilon -10.0, baselon -6.25, inclon 0.05 gives 75, so
// columns 73 to 77 are used.
int _j = (int) (Common.Abs((int)(Double.parseDouble(mostCurrent._s._formatnumber(ba,Double.valueOf((mostCurrent._ini._baselon-_geoide_orilon)/_geoide_inclon),(int) (0),(int) (15))))));
int _z;
for (_z = 0;_z <= _ale.getSize()-1 ;_z++ ) {
String _linea = BA.ObjectToString(_ale.Get(_z));
_partes = mostCurrent._s._split(ba,_linea,mostCurrent._s._sep);
// A column outside the row ends the whole scan, not just this row.
if (_j>=_partes.getSize() || _j<0) { 
break;};
// A missing or unreadable value leaves 0.0, which the vertex filter treats as no data.
try {
_geoide_alt[_z][0] = BA.ObjectToNumber(_partes.Get(_j-2));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
try {
_geoide_alt[_z][1] = BA.ObjectToNumber(_partes.Get(_j-1));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
try {
_geoide_alt[_z][2] = BA.ObjectToNumber(_partes.Get(_j));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
try {
_geoide_alt[_z][3] = BA.ObjectToNumber(_partes.Get(_j+1));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
try {
_geoide_alt[_z][4] = BA.ObjectToNumber(_partes.Get(_j+2));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
// The sign of the origin latitude sets whether latitude falls or rises with the row index.
if (_geoide_orilat>0.0) { 
_geoide_lat[_z][(int) (0)] = _geoide_orilat-_geoide_inclat*(_i-2);
_geoide_lat[_z][(int) (1)] = _geoide_orilat-_geoide_inclat*(_i-1);
_geoide_lat[_z][(int) (2)] = _geoide_orilat-_geoide_inclat*_i;
_geoide_lat[_z][(int) (3)] = _geoide_orilat-_geoide_inclat*(_i+1);
_geoide_lat[_z][(int) (4)] = _geoide_orilat-_geoide_inclat*(_i+2);
 }else {
_geoide_lat[_z][(int) (0)] = _geoide_orilat+_geoide_inclat*(_i-2);
_geoide_lat[_z][(int) (1)] = _geoide_orilat+_geoide_inclat*(_i-1);
_geoide_lat[_z][(int) (2)] = _geoide_orilat+_geoide_inclat*_i;
_geoide_lat[_z][(int) (3)] = _geoide_orilat+_geoide_inclat*(_i+1);
_geoide_lat[_z][(int) (4)] = _geoide_orilat+_geoide_inclat*(_i+2);
 };
_geoide_lon[(int) (0)][_z] = _geoide_orilon+_geoide_inclon*(_j-2);
_geoide_lon[(int) (1)][_z] = _geoide_orilon+_geoide_inclon*(_j-1);
_geoide_lon[(int) (2)][_z] = _geoide_orilon+_geoide_inclon*_j;
_geoide_lon[(int) (3)][_z] = _geoide_orilon+_geoide_inclon*(_j+1);
_geoide_lon[(int) (4)][_z] = _geoide_orilon+_geoide_inclon*(_j+2);
 };
// Counts the rows actually read, including those before an early break.
int _ultimafila = _z-1;
int _cpu = 0;
for (int _fila = 0;_fila <= _ultimafila ;_fila = _fila + 0 + 1 ) {
for (int _col = 0;_col <= 4 ;_col = _col + 0 + 1 ) {
// Each transformation leaves its projected result in ini's lat/lon
if ((mostCurrent._ini._datum).equals("WGS84")) { 
mostCurrent._rgps._geo_a_xyz(ba,_geoide_lat[_fila][_col],_geoide_lon[_fila][_col],0.0,(int) (1),true);
 }else if((mostCurrent._ini._datum).equals("Rejilla_NTv2")) { 
mostCurrent._rgps._conntv2(ba,_geoide_lat[_fila][_col],_geoide_lon[_fila][_col],0.0,(int) (1));
 }else {
// This transformation takes radians.
mostCurrent._rgps._cc(ba,_geoide_lat[_fila][_col]*3.141592653589793/180.0,_geoide_lon[_fila][_col]*3.141592653589793/180.0,0.0,(int) (1),true);
 };
// Keeps a node only if it lies within _distancia_max of the saved position and its height is not
// zero.
if (Common.Sqrt(Common.Power(mostCurrent._ini._lat-_lat_defecto,2.0)+Common.Power(mostCurrent._ini._lon-_lon_defecto,2.0))<_distancia_max && _geoide_alt[_col][_fila]!=0.0) { 
_cpu = (int) (_cpu+1);
// Vertices are numbered from 1, so slot 0 stays unused.
mesh._vertices[_cpu].Nm = _cpu;
mesh._vertices[_cpu].x = mostCurrent._ini._lat;
mesh._vertices[_cpu].y = mostCurrent._ini._lon;
mesh._vertices[_cpu].z = _geoide_alt[_col][_fila];
 };
 }
};
mesh._nummaxvertices = _cpu;
mesh._numvertices = _cpu;
// Triangulation needs at least three vertices.
if (mesh._numvertices>=3) { 
mesh._numtriangulos = mesh._triangular(mesh._numvertices);
 }else {
mesh._numtriangulos = 0;
 };
mostCurrent._ini._lat = _lat_defecto;
mostCurrent._ini._lon = _lon_defecto;
return "";
 }
Common.Msgbox("Geoide no encontrado...\n"+Common.File.getDirAssets()+"\n"+_nomfichtxt,"",ba);
mostCurrent._ini._geoide_act = false;
return "";
}
}
