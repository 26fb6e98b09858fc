package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo { 
	/**
	Cálculos para el Geoide
*/

	private static rgeo mostCurrent = new rgeo();
	public static clsmdt _triangulation = null;
	public static double _geoide_orilat = 0, _geoide_orilon = 0, _geoide_inclat = 0, _geoide_inclon = 0;
	public static double[][] _matriz_geoide = null;

public static String  _cargar_geoide(BA ba,String _dir_geo,String _nom_fich_geoide) throws Exception{
List _linea_geoide = null;
File.TextReaderWrapper _tw = null;
String _linea = "";
String _tab = "";
int _x = 0;
int _y = 0;
double _latorg = 0;
double _lonorg = 0;
double _dentrodeunradio = 0;
int _contador_vertices = 0;
int _ic = 0;
int _i = 0;
int _j = 0;
_linea_geoide = new List();
// Se guarda la posición actual; los cálculos de abajo la sobrescriben
_latorg = ini._pos_x;
_lonorg = ini._pos_y;
_triangulation._triangulo_cuenta = 0;
try {
_tw = new File.TextReaderWrapper();
_tw.Initialize(Common.File.OpenInput(_dir_geo,_nom_fich_geoide).getObject());
 } 
       catch (Exception e22) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e22);
Common.Msgbox(_dir_geo+Common.CRLF+_nom_fich_geoide+Common.CRLF+BA.ObjectToString(Common.LastException(ba).getMessage()),"Error Abriendo Fichero:",ba);
// If the file cannot be opened, the geoid is marked inactive and nothing else is loaded.
ini._geoide_act = false;
return "";
 };
rgps._recargar_scl_datum(ba);
_triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
_triangulation._trianglecount = 0;
Common.ProgressDialogShow(ba,"Explorando Geoide.."+_nom_fich_geoide);
// Cabecera del fichero: origen e incrementos de la malla
_linea = _limpiar_linea(ba,_tw.ReadLine());
// A tab counts as the separator only if it appears after the first character; otherwise fields are
// split on spaces.
_tab = (s._indexof(ba,_linea,BA.ObjectToString(Common.Chr(9)))>0)?BA.ObjectToString(Common.Chr(9)):" ";
_campos = s._split(ba,_linea,_tab);
// Header fields 1, 2, 4 and 5 give origin latitude, origin longitude and their increments; fields
// 0 and 3 are not read.
_geoide_orilat = s._texto_a_numero(ba,BA.ObjectToString(_campos.Get(1)));
_geoide_orilon = s._texto_a_numero(ba,BA.ObjectToString(_campos.Get(2)));
_geoide_inclat = s._texto_a_numero(ba,BA.ObjectToString(_campos.Get(4)));
_geoide_inclon = s._texto_a_numero(ba,BA.ObjectToString(_campos.Get(5)));
// A longitude in the 0–360 range becomes signed: 354.5 gives -5.5.
if (_geoide_orilon>180) { 
_geoide_orilon = (360-_geoide_orilon)*-1;
 };
// Only the header is read here; the grid itself is loaded by name in the next call.
_tw.Close();
_tw.setObject((BufferedReader)(Common.Null));
ini._geoide_act = true;
_leer_matriz_fich_dat3(ba,_dir_geo,_nom_fich_geoide);
double[][] _puntos = new double[5][];
{
int d0 = _puntos.length;
int d1 = 5;
for (int i0 = 0; i0 < d0;i0++) {
_puntos[i0] = new double[d1];
}
}
;
double[][] _coordlat = new double[5][];
{
int d0 = _coordlat.length;
int d1 = 5;
for (int i0 = 0; i0 < d0;i0++) {
_coordlat[i0] = new double[d1];
}
}
;
double[][] _coordlon = new double[5][];
{
int d0 = _coordlon.length;
int d1 = 5;
for (int i0 = 0; i0 < d0;i0++) {
_coordlon[i0] = new double[d1];
}
}
;
// Sin posición de referencia: se toma la guardada o, si no hay, un punto por defecto
if (ini._lat1==0) { 
if (ini._lat_actual==0 && ini._lon_actual==0) { 
ini._lat1 = 36.636375;
ini._lat2 = 0-06.24618333333333;
 }else {
ini._lat1 = ini._lat_actual;
ini._lat2 = ini._lon_actual;
 };
 };
ini._lat0 = ini._lat1;
ini._lon0 = ini._lat2;
// Fila y columna de la malla más cercanas a la posición de referencia
if (!s._formatear_numero(ba,(_geoide_orilat-ini._lat0)/_geoide_inclat,0,15).equals(BA.NumberToString(0))) { 
_x = (int) Common.Abs((int) Double.parseDouble(s._formatear_numero(ba,(_geoide_orilat-ini._lat0)/_geoide_inclat,0,15)));
 }else {
_x = 0;
 };
// Column as whole steps from the origin, sign dropped: lon0 -6, origin -10, increment 0.25 gives
// 16.
_y = (int) Common.Abs((int) Double.parseDouble(s._formatear_numero(ba,(ini._lon0-_geoide_orilon)/_geoide_inclon,0,15)));
// Ventana de 5x5 nodos alrededor de (x, y); los nodos fuera de la malla quedan a 0
{
final int step115 = 1;
final int limit115 = (int) (4);
// Indices off the grid throw, and the catch only records the exception. That node keeps 0 and is
// later dropped by the height test.
for (_ic = (int) (0) ; (step115 > 0 && _ic <= limit115) || (step115 < 0 && _ic >= limit115); _ic = ((int)(0 + _ic + step115)) ) {
try {
_puntos[_ic][(int) (0)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y-2)];
 } 
       catch (Exception e130) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e130);
 };
try {
_puntos[_ic][(int) (1)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y-1)];
 } 
       catch (Exception e135) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e135);
 };
try {
_puntos[_ic][(int) (2)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y)];
 } 
       catch (Exception e139) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e139);
 };
try {
_puntos[_ic][(int) (3)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y+1)];
 } 
       catch (Exception e143) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e143);
 };
try {
_puntos[_ic][(int) (4)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y+2)];
 } 
       catch (Exception e147) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e147);
 };
// With a positive origin latitude, rows run southward from the origin; otherwise they run
// northward.
if (_geoide_orilat>0) { 
_coordlat[_ic][(int) (0)] = _geoide_orilat-(_geoide_inclat*(_x-2));
_coordlat[_ic][(int) (1)] = _geoide_orilat-(_geoide_inclat*(_x-1));
_coordlat[_ic][(int) (2)] = _geoide_orilat-_geoide_inclat*_x;
_coordlat[_ic][(int) (3)] = _geoide_orilat-(_geoide_inclat*(_x+1));
_coordlat[_ic][(int) (4)] = _geoide_orilat-(_geoide_inclat*(_x+2));
 }else {
_coordlat[_ic][(int) (0)] = _geoide_orilat+(_geoide_inclat*(_x-2));
_coordlat[_ic][(int) (1)] = _geoide_orilat+(_geoide_inclat*(_x-1));
_coordlat[_ic][(int) (2)] = _geoide_orilat+_geoide_inclat*_x;
_coordlat[_ic][(int) (3)] = _geoide_orilat+(_geoide_inclat*(_x+1));
_coordlat[_ic][(int) (4)] = _geoide_orilat+(_geoide_inclat*(_x+2));
 };
_coordlon[(int) (0)][_ic] = _geoide_orilon+(_geoide_inclon*(_y-2));
_coordlon[(int) (1)][_ic] = _geoide_orilon+_geoide_inclon*(_y-1);
_coordlon[(int) (2)][_ic] = _geoide_orilon+_geoide_inclon*_y;
_coordlon[(int) (3)][_ic] = _geoide_orilon+(_geoide_inclon*(_y+1));
_coordlon[(int) (4)][_ic] = _geoide_orilon+(_geoide_inclon*(_y+2));
 }
};
// Se proyecta cada nodo y se añade como vértice si cae dentro del radio y tiene altura
{
final int step176 = 1;
final int limit176 = (int) (4);
for (_i = (int) (0) ; (step176 > 0 && _i <= limit176) || (step176 < 0 && _i >= limit176); _i = ((int)(0 + _i + step176)) ) {
{
final int step177 = 1;
final int limit177 = (int) (4);
for (_j = (int) (0) ; (step177 > 0 && _j <= limit177) || (step177 < 0 && _j >= limit177); _j = ((int)(0 + _j + step177)) ) {
if ((ini._datum).equals("WGS84")) { 
rgps._geo_a_xyz(ba,_coordlat[_i][_j],_coordlon[_i][_j],0,(int) (1),true);
 }else 
{ if ((ini._datum).equals("Rejilla_NTv2")) { 
rgps._geo_a_rejilla(ba,_coordlat[_i][_j],_coordlon[_i][_j],0,(int) (1));
 }else {
rgps._geo_rad_xyz(ba,(_coordlat[_i][_j]*Math.PI)/(double)180,(_coordlon[_i][_j]*Math.PI)/(double)180,0,(int) (1),true);
 }};
// The projection calls above leave the projected point in ini._pos_x/_pos_y. This is its planar
// distance from the saved position.
_dentrodeunradio = Common.Sqrt(Common.Power((ini._pos_x-_latorg),2)+Common.Power((ini._pos_y-_lonorg),(double) (2)));
// Height and coordinates index the window transposed: node (i, j) lies at grid row x-2+j and
// column y-2+i. A zero height counts as "no data", so a real zero undulation is skipped too.
if (_dentrodeunradio<_radio_busqueda && _puntos[_j][_i]!=0) { 
// Vertices are numbered from 1, so slot 0 stays unused and at most 25 slots from 1 are filled.
_contador_vertices = (int) (_contador_vertices+1);
_triangulation._vertices[_contador_vertices].Nm = _contador_vertices;
_triangulation._vertices[_contador_vertices].x = ini._pos_x;
_triangulation._vertices[_contador_vertices].y = ini._pos_y;
_triangulation._vertices[_contador_vertices].z = _puntos[_j][_i];
 };
 }
};
 }
};
_triangulation._count = _contador_vertices;
_triangulation._vertexcount = _contador_vertices;
// Triangulation needs at least three vertices; with fewer, the triangle count stays 0.
if (_triangulation._vertexcount>=3) { 
_triangulation._trianglecount = _triangulation._triangulate(_triangulation._vertexcount);
 }else {
_triangulation._trianglecount = (int) (0);
 };
// Restores the position that each projection call overwrote.
ini._pos_x = _latorg;
ini._pos_y = _lonorg;
return "";
}
}
