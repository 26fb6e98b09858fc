package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo { 
 private static rgeo mostCurrent = new rgeo();
public static clsmdt mesh = null;
public static double _geoide_orilat = 0;
public static double _geoide_orilon = 0;
public static double _geoide_inclat = 0;
public static double _geoide_inclon = 0;
public static double[][] _matriz_geoide = null;
public static String  _loadgeoid(BA ba,String _dir,String _filename) throws Exception{
File.TextReaderWrapper _f = null;
String _ret = "";
int _rows = 0;
int _cols = 0;
double _lata_temp = 0;
double _lona_temp = 0;
double _altont = 0;
double _altint = 0;
int _i = 0;
int _j = 0;
String _s = "";

// the coordinate transforms below overwrite these, so they are restored at the end
_lata_temp = mostCurrent._settings._centerlat /*double*/ ;
_lona_temp = mostCurrent._settings._centerlon /*double*/ ;
mesh._zbase /*double*/  = 0;
try {
_f = new File.TextReaderWrapper();
_f.Initialize(Common.File.OpenInput(_dir,_filename).getObject());
 } 
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);
Common.Msgbox(_dir+Common.CRLF+_filename+Common.CRLF+Common.LastException(ba).getMessage(),"Error Abriendo Fichero:",ba);
mostCurrent._settings._geoide_act /*boolean*/  = Common.False;
return "";
 }
;
mostCurrent._coordtransform._recargar_scl_datum(ba);
mesh._initialize(ba.processBA == null ? ba : ba.processBA);
mesh._trianglecount /*int*/  = 0;
Common.ProgressDialogShow(ba,"Explorando Geoide.."+_filename);
// the first header line is skipped; the second holds the column and row counts
_f.ReadLine();
_s = _trimline(ba,_f.ReadLine());
_tokens = mostCurrent._apphelpers._split(ba,_s," ");
_cols = (int) (BA.ObjectToNumber(_tokens.Get((int) (0))));
_rows = (int) (BA.ObjectToNumber(_tokens.Get((int) (1))));
_s = _trimline(ba,_f.ReadLine());
_tokens = mostCurrent._apphelpers._split(ba,_s," ");
// The third header line holds the origin longitude and, in _altont, the last longitude.
_geoide_orilon = mostCurrent._apphelpers._todouble /*double*/ (ba,BA.ObjectToString(_tokens.Get((int) (0))));
_altont = mostCurrent._apphelpers._todouble /*double*/ (ba,BA.ObjectToString(_tokens.Get((int) (1))));
_s = _trimline(ba,_f.ReadLine());
_tokens = mostCurrent._apphelpers._split(ba,_s," ");
// The fourth header line holds the origin latitude and, in _altint, the last latitude.
_geoide_orilat = mostCurrent._apphelpers._todouble /*double*/ (ba,BA.ObjectToString(_tokens.Get((int) (0))));
_altint = mostCurrent._apphelpers._todouble /*double*/ (ba,BA.ObjectToString(_tokens.Get((int) (1))));
// longitudes above 180 are converted to the -180..180 range
if (_geoide_orilon>180) { 
// For example, 350 becomes -10.
_geoide_orilon = -1*(360-_geoide_orilon);};
if (_altont>180) { 
_altont = -1*(360-_altont);};
// This is the step between nodes, from the first value to the last over _rows-1 gaps. For example,
// 36 to 38 over 21 rows gives 0.1.
_geoide_inclat = (_altint-_geoide_orilat)/(double)(_rows-1);
_geoide_inclon = (_altont-_geoide_orilon)/(double)(_cols-1);
// the fourth header line is parsed but its values are not kept
_s = _trimline(ba,_f.ReadLine());
_tokens = mostCurrent._apphelpers._split(ba,_s," ");
mostCurrent._apphelpers._todouble /*double*/ (ba,BA.ObjectToString(_tokens.Get((int) (0))));
mostCurrent._apphelpers._todouble /*double*/ (ba,BA.ObjectToString(_tokens.Get((int) (1))));
// This flag is cleared again if reading the grid values fails.
mostCurrent._settings._geoide_act /*boolean*/  = Common.True;
try {
_matriz_geoide = new double[_rows][];
for (int k = 0; k < _matriz_geoide.length; k++) {
_matriz_geoide[k] = new double[_cols];
}
for (_i = 0; _i <= _rows-1; _i++) {
for (_j = 0; _j <= _cols-1; _j++) {
_s = _trimline(ba,_f.ReadLine());
_tokens = mostCurrent._apphelpers._split(ba,_s," ");
// a line may hold several values; lines with fewer than two tokens do not advance the column
if (_tokens.getSize()>1) { 
final int limit13 = _tokens.getSize()-1;
for (int _ni = 0; _ni <= limit13; _ni++) {
_matriz_geoide[_i][_j] = BA.ObjectToNumber(_tokens.Get(_ni));
_j = (int) (_j+1);
 }
 };
// The token loop leaves _j one past the last column it filled, and the for-loop adds one more, so
// this takes one back. A line of 4 values read at _j=0 fills columns 0 to 3, and the next read
// starts at 4. Values never carry over into the next row. Too many values for a row go past _cols
// and are reported through the catch below with the row and column.
_j = (int) (_j-1);
 }
 }
 } 
       catch (Exception e53) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e53);
Common.Msgbox("Fila: "+BA.NumberToString(_i)+" Columna:"+BA.NumberToString(_j)+Common.CRLF+Common.LastException(ba).getMessage(),"Error Leyendo Filas y Columnas",ba);
mostCurrent._settings._geoide_act /*boolean*/  = Common.False;
_f.Close();
return _ret;
 };
_f.Close();
// With no grid point set, the previous one is used, or a fixed default if that is also zero.
if (mostCurrent._settings._gridlat /*double*/ ==0) { 
if (mostCurrent._settings._gridlatprev /*double*/ ==0 && mostCurrent._settings._gridlonprev /*double*/ ==0) { 
mostCurrent._settings._gridlat /*double*/ =36.636375;
mostCurrent._settings._gridlon /*double*/ =-6.24618333333333;
 }else {
mostCurrent._settings._gridlat /*double*/ =mostCurrent._settings._gridlatprev /*double*/ ;
mostCurrent._settings._gridlon /*double*/ =mostCurrent._settings._gridlonprev /*double*/ ;
 };
 };
mostCurrent._settings._gridlatref /*double*/ =mostCurrent._settings._gridlat /*double*/ ;
mostCurrent._settings._gridlonref /*double*/ =mostCurrent._settings._gridlon /*double*/ ;
int _count = 0;
for (_i = 0; _i <= _rows-1; _i++) {
double _latitude = _geoide_orilat+(_geoide_inclat*_i);
for (_j = 0; _j <= _cols-1; _j++) {
double _longitude = _geoide_orilon+(_geoide_inclon*_j);
if ((mostCurrent._settings._datum /*String*/ ).equals("WGS84")) { 
mostCurrent._coordtransform._geo_a_xyz(ba,_latitude,_longitude,0,(int) (1),Common.True);
 }else if((mostCurrent._settings._datum /*String*/ ).equals("Rejilla_NTv2")) { 
mostCurrent._coordtransform._geotoxyz_ntv2(ba,_latitude,_longitude,0,(int) (1));
 }else {
mostCurrent._coordtransform._geotoxyz_radians(ba,(_latitude*Common.cPI)/(double)180,(_longitude*Common.cPI)/(double)180,0,(int) (1),Common.True);
 };
// keep only nonzero points whose transformed position lies within the radius limit
if (Common.Sqrt(Common.Power(mostCurrent._settings._centerlat /*double*/ -_lata_temp,2)+Common.Power(mostCurrent._settings._centerlon /*double*/ -_lona_temp,2))<_radiuslimit && _matriz_geoide[_i][_j]!=0) { 
_count = _count+1;
// _count is incremented first, so vertices start at index 1.
mesh._vertices[_count].Nm = _count;
mesh._vertices[_count].x = mostCurrent._settings._centerlat /*double*/ ;
mesh._vertices[_count].y = mostCurrent._settings._centerlon /*double*/ ;
mesh._vertices[_count].z = _matriz_geoide[_i][_j];
 };
 }
 }
Common.ToastMessageShow("Geoide Cargando Ptos: "+BA.NumberToString(_count),Common.True);
mesh._pointcount = _count;
mesh._vertexcount = _count;
// Triangulation needs at least three vertices.
if (mesh._vertexcount>=3) { 
mesh._trianglecount = mesh._triangulate(mesh._vertexcount);
 }else {
mesh._trianglecount = 0;
 };
mostCurrent._settings._centerlat /*double*/ =_lata_temp;
mostCurrent._settings._centerlon /*double*/ =_lona_temp;
return "";
}
}
