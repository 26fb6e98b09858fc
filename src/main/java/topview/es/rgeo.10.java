package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgeo {
private static rgeo mostCurrent = new rgeo();
public static clsmdt _triangulacion = null;
public static double _geoide_orilat = 0;
public static double _geoide_orilon = 0;
public static double _geoide_inclat = 0;
public static double _geoide_inclon = 0;
public static double[][] _matriz_geoide;

/**
 * Reads the grid header from the first line, then loads the height matrix, builds a 5x5 window of
 * nodes around the reference point and triangulates the nodes that pass the distance test. It
 * always returns an empty string.
 */
public static String  _cargar_geoide(BA ba, String _fichname,String _pathname) throws Exception{
 new List();
 // current position, restored before returning
 final double _latgps = mostCurrent._ajustes._lat ;
 final double _longps = mostCurrent._ajustes._lon ;
 _triangulacion._tolerancia  = 0.0;
 final anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 try { 
 _tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_fichname,_pathname).getObject());
 } 
       catch (Exception e11) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e11);
 anywheresoftware.b4a.keywords.Common.Msgbox(_fichname+anywheresoftware.b4a.keywords.Common.CRLF+_pathname+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error Abriendo Fichero:",ba);
 // The geoid is marked inactive and nothing else has changed yet, so no position needs restoring
 // on this path.
 mostCurrent._ajustes._geoide_act  = anywheresoftware.b4a.keywords.Common.False;
 return "";
 };
 mostCurrent._transformador._recargar_scl_datum (ba);
 _triangulacion._initialize (ba.processBA == null ? ba : ba.processBA);
 _triangulacion._num_vertices  = (int) (0);
 anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,"Explorando Geoide.."+_pathname);
 String _strlinea = _tr.ReadLine();
 _strlinea = _limpiar_linea(ba,_strlinea);
 // fields are tab separated when the line holds a tab, else space separated
 final String _raya = mostCurrent._utilidades._buscar_caracter (ba,_strlinea,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))) > 0 ? BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))) : " ";
 _oline = mostCurrent._utilidades._extraer_campo (ba,_strlinea,_raya);
 // header: origin latitude, origin longitude, latitude step, longitude step
 _geoide_orilat = mostCurrent._utilidades._a_double (ba,BA.ObjectToString(_oline.Get((int) (0))));
 _geoide_orilon = mostCurrent._utilidades._a_double (ba,BA.ObjectToString(_oline.Get((int) (1))));
 _geoide_inclat = mostCurrent._utilidades._a_double (ba,BA.ObjectToString(_oline.Get((int) (2))));
 _geoide_inclon = mostCurrent._utilidades._a_double (ba,BA.ObjectToString(_oline.Get((int) (3))));
 if (_geoide_orilon>180) { 
 // Longitudes over 180 become negative; for example, an origin of 350 becomes (360-350)*-1 = -10.
 _geoide_orilon = (360-_geoide_orilon)*-1.0;};
 // Only the header line is read through this reader. The matrix is loaded by a separate call after
 // the geoid is marked active.
 _tr.Close();
 _tr.setObject((java.io.BufferedReader)(anywheresoftware.b4a.keywords.Common.Null));
 mostCurrent._ajustes._geoide_act  = anywheresoftware.b4a.keywords.Common.True;
 _leer_matriz_fich_dat(ba,_fichname,_pathname);
 // 5x5 window of geoid heights around the reference point, with the latitude and longitude of each node
 final double[][] _areastri = new double[(int) (5)][];
{
int d0 = _areastri.length;
for (int i0 = 0;i0 < d0;i0++) {
_areastri[i0] = new double[(int) (5)];
}
}
;
 // Latitude of each node. It varies along the second index, matching the row offset.
 final double[][] _r_areastri = new double[(int) (5)][];
{
int d0 = _r_areastri.length;
for (int i0 = 0;i0 < d0;i0++) {
_r_areastri[i0] = new double[(int) (5)];
}
}
;
 // Longitude of each node. It varies along the first index, matching the column offset.
 final double[][] _c_areastri = new double[(int) (5)][];
{
int d0 = _c_areastri.length;
for (int i0 = 0;i0 < d0;i0++) {
_c_areastri[i0] = new double[(int) (5)];
}
}
;
 // With no reference and no alternative point, a fixed default reference is used. With only the
 // reference latitude at zero, the alternative point is used instead.
 if (mostCurrent._ajustes._lat_ref ==0 && mostCurrent._ajustes._lat_alt ==0 && mostCurrent._ajustes._lon_alt ==0) { 
 mostCurrent._ajustes._lat_ref  = 36.636375;
 mostCurrent._ajustes._lon_ref  = -6.24618333333333;
 }else if (mostCurrent._ajustes._lat_ref ==0) {
 mostCurrent._ajustes._lat_ref  = mostCurrent._ajustes._lat_alt ;
 mostCurrent._ajustes._lon_ref  = mostCurrent._ajustes._lon_alt ;
 };
 mostCurrent._ajustes._lat_calc  = mostCurrent._ajustes._lat_ref ;
 mostCurrent._ajustes._lon_calc  = mostCurrent._ajustes._lon_ref ;
 int _fila_act = 0;
 int _colum_act = 0;
 int _i = 0;
 int _j = 0;
 // Row index is the latitude offset from the origin in grid steps, formatted with no decimals and
 // made positive by Abs. For example, (44-36.6)/0.5 = 14.8. If the formatted value is "0", the row
 // stays 0.
 if ((mostCurrent._utilidades._formatear (ba,(_geoide_orilat-mostCurrent._ajustes._lat_calc )/_geoide_inclat,(int) (0),(int) (15))).equals(BA.NumberToString(0))==false) { 
 _fila_act = anywheresoftware.b4a.keywords.Common.Abs((int) (Double.parseDouble(mostCurrent._utilidades._formatear (ba,((_geoide_orilat-mostCurrent._ajustes._lat_calc )/_geoide_inclat),(int) (0),(int) (15)))));
 };
 // Column index is the longitude offset from the origin, counted the same way.
 _colum_act = anywheresoftware.b4a.keywords.Common.Abs((int) (Double.parseDouble(mostCurrent._utilidades._formatear (ba,((mostCurrent._ajustes._lon_calc -_geoide_orilon)/_geoide_inclon),(int) (0),(int) (15)))));
{
final int step29 = 1;
final int limit29 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit29 ;_i = _i + step29 ) {
// A window node outside the matrix throws and is skipped, so its height stays 0. The zero-height
// test below then drops it.
try { 
_areastri[_i][(int) (0)] = _matriz_geoide[_fila_act-2+_i][_colum_act-2];
 } 
       catch (Exception e35) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e35); };
try { 
_areastri[_i][(int) (1)] = _matriz_geoide[_fila_act-2 +_i][_colum_act-1];
 } 
       catch (Exception e37) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e37); };
try { 
_areastri[_i][(int) (2)] = _matriz_geoide[_fila_act-2 +_i][_colum_act];
 } 
       catch (Exception e39) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e39); };
try { 
_areastri[_i][(int) (3)] = _matriz_geoide[_fila_act-2 +_i][_colum_act+1];
 } 
       catch (Exception e41) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e41); };
try { 
_areastri[_i][(int) (4)] = _matriz_geoide[_fila_act-2 +_i][_colum_act+2];
 } 
       catch (Exception e43) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e43); };
// Grid rows run away from the origin latitude: downward when the origin is positive, upward
// otherwise.
if (_geoide_orilat>0) { 
_r_areastri[_i][(int) (0)] = _geoide_orilat-_geoide_inclat*(_fila_act-2);
_r_areastri[_i][(int) (1)] = _geoide_orilat-_geoide_inclat*(_fila_act-1);
_r_areastri[_i][(int) (2)] = _geoide_orilat-_geoide_inclat*_fila_act;
_r_areastri[_i][(int) (3)] = _geoide_orilat-_geoide_inclat*(_fila_act+1);
_r_areastri[_i][(int) (4)] = _geoide_orilat-_geoide_inclat*(_fila_act+2);
 }else {
_r_areastri[_i][(int) (0)] = _geoide_orilat+_geoide_inclat*(_fila_act-2);
_r_areastri[_i][(int) (1)] = _geoide_orilat+_geoide_inclat*(_fila_act-1);
_r_areastri[_i][(int) (2)] = _geoide_orilat+_geoide_inclat*_fila_act;
_r_areastri[_i][(int) (3)] = _geoide_orilat+_geoide_inclat*(_fila_act+1);
_r_areastri[_i][(int) (4)] = _geoide_orilat+_geoide_inclat*(_fila_act+2);
 };
_c_areastri[(int) (0)][_i] = _geoide_orilon+_geoide_inclon*(_colum_act-2);
_c_areastri[(int) (1)][_i] = _geoide_orilon+_geoide_inclon*(_colum_act-1);
_c_areastri[(int) (2)][_i] = _geoide_orilon+_geoide_inclon*_colum_act;
_c_areastri[(int) (3)][_i] = _geoide_orilon+_geoide_inclon*(_colum_act+1);
_c_areastri[(int) (4)][_i] = _geoide_orilon+_geoide_inclon*(_colum_act+2);
 }
};
int _cont = 0;
_cont = (int) (0);
{
final int step76 = 1;
final int limit76 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit76 ;_i = _i + step76 ) {
{
final int step77 = 1;
final int limit77 = (int) (4);
_j = (int) (0) ;
for (;_j <= limit77 ;_j = _j + step77 ) {
if ((mostCurrent._ajustes._datum ).equals("WGS84")) { 
// The distance test and the stored vertex coordinates below read _ajustes._lat and _lon after this
// call.
mostCurrent._transformador._geo_a_xyz (ba,_r_areastri[_i][_j],_c_areastri[_i][_j],0.0,1,anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent._ajustes._datum ).equals("Rejilla_NTv2")) { 
mostCurrent._transformador._geo_a_rejilla (ba,_r_areastri[_i][_j],_c_areastri[_i][_j],0.0,1);
 }else {
// This datum is passed in radians, not degrees.
mostCurrent._transformador._geo_a_xyz_rad (ba,_r_areastri[_i][_j]*anywheresoftware.b4a.keywords.Common.PI/180,_c_areastri[_i][_j]*anywheresoftware.b4a.keywords.Common.PI/180,0.0,1,anywheresoftware.b4a.keywords.Common.True);
 };
// keep nodes that have a height and lie within the tolerance of the current position
if (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power((mostCurrent._ajustes._lat -_latgps),(double) (2))+anywheresoftware.b4a.keywords.Common.Power((mostCurrent._ajustes._lon -_longps),(double) (2)))<_tolerancia_geoide && _areastri[_j][_i]!=0) { 
// The count is raised before use, so vertices are numbered from 1 and slot 0 is not filled here.
_cont = (int) (_cont+1);
_triangulacion._vertices [_cont].Nm  = _cont;
_triangulacion._vertices [_cont].x  = mostCurrent._ajustes._lat ;
_triangulacion._vertices [_cont].y  = mostCurrent._ajustes._lon ;
// The height index is transposed, _j then _i, so it matches the node's row j and column i.
_triangulacion._vertices [_cont].z  = _areastri[_j][_i];
 };
 }
};
 }
};
_triangulacion._count  = _cont;
_triangulacion._num_puntos  = _cont;
// At least three points are needed to triangulate. With fewer, the vertex count is set to zero.
if (_cont>=3) { 
_triangulacion._num_vertices  = _triangulacion._triangular (_triangulacion._num_puntos );
 }else {
_triangulacion._num_vertices  = (int) (0);
 };
mostCurrent._ajustes._lat  = _latgps;
mostCurrent._ajustes._lon  = _longps;
return "";
}
}
