package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo 
{
private static rgeo mostCurrent = new rgeo();
public static clsmdt triangulation=null;
public static double _geoide_orilat=0.0,_geoide_orilon=0.0,_geoide_inclat=0.0,_geoide_inclon=0.0;
public static String _geoide_nm="";
/**
 * Reads the geoid grid header from the assets file, then adds up to 9x9 grid heights around the
 * centre as triangulation vertices. It returns an empty string whether or not the file exists.
 */
public static String  _cargar_geoide(BA ba,String fichero) throws Exception{
int fila=0,col=0;
double lata=0,lona=0;
List temp=new List();
int f=0,c=0,i=0;
// These values are written back at the end, so the method leaves the saved position as it found
// it.
lata=mostCurrent.settings._savedlat;
lona=mostCurrent.settings._savedlong;
triangulation.baseHeight=0;
if (File.Exists(File.getDirAssets(),fichero)) {
mostCurrent.transform._recargar_scl_datum(ba);

//Inicia triangulación Delauney

triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
triangulation.pointCount=0;
Common.ProgressDialogShow(ba,"Explorando Geoide.."+fichero);
File.TextReaderWrapper reader=new File.TextReaderWrapper();
reader.Initialize(File.OpenInput(File.getDirAssets(),fichero).getObject());
// The first line is the header: origin latitude, origin longitude, latitude step and longitude
// step. Grid rows are read later from the file named by _geoide_nm.
lineFields=mostCurrent.helpers._split_linea(ba,reader.ReadLine(),mostCurrent.helpers.defaultSeparator);
_geoide_orilat=(double)(mostCurrent.helpers._str2d(ba,BA.ObjectToString(lineFields.Get(0))));
_geoide_orilon=(double)(mostCurrent.helpers._str2d(ba,BA.ObjectToString(lineFields.Get(1))));
_geoide_inclat=(double)(mostCurrent.helpers._str2d(ba,BA.ObjectToString(lineFields.Get(2))));
_geoide_inclon=(double)(mostCurrent.helpers._str2d(ba,BA.ObjectToString(lineFields.Get(3))));
reader.Close();
reader.setObject((BufferedReader)(Common.Null));
mostCurrent.settings._geoide_act=true;
double[][] geoth = new double[9][];
for(f=0;f<geoth.length;f++) {
	geoth[f]=new double[9];
}
double[][] arr1 = new double[9][];
for(f=0;f<arr1.length;f++) {
	arr1[f]=new double[9];
}
double[][] arr2 = new double[9][];
for(c=0;c<arr2.length;c++) {
	arr2[c]=new double[9];
}
// Without a stored centre, take the start position, or a fixed default when that is unset too
if (mostCurrent.settings._centerlat==0) {
if (mostCurrent.settings._latstart==0 && mostCurrent.settings._lonstart==0) {
mostCurrent.settings._centerlat=36.636375;
mostCurrent.settings._centerlon=-6.24618333333333;
}
else {

mostCurrent.settings._centerlat=mostCurrent.settings._latstart;
mostCurrent.settings._centerlon=mostCurrent.settings._lonstart;
}
}
mostCurrent.settings._lat=mostCurrent.settings._centerlat;
mostCurrent.settings._lon=mostCurrent.settings._centerlon;
// Row index is (origin lat - lat) / lat step, formatted to 0 decimals. For example, (44 - 36.6) /
// 0.1 gives 74. A result of "0" skips the read, leaving temp empty and adding no vertices.
if (mostCurrent.helpers._formatdouble(ba,((_geoide_orilat-mostCurrent.settings._lat)/_geoide_inclat),0,15).equals(BA.NumberToString(0))==false) {
fila=Common.Abs((int) Double.parseDouble(mostCurrent.helpers._formatdouble(ba,(_geoide_orilat-mostCurrent.settings._lat)/_geoide_inclat,0,15)));
Common.ProgressDialogShow(ba,"Explorando Geoide. Espere...");
temp=_ext_linea_fich(ba,mostCurrent.rutinas._extraer_nombre_fichero(ba,_geoide_nm,true),fila-3,9);
}
// Column index works the same way. For example, (-6.25 - (-10)) / 0.05 gives 75.
col=Common.Abs((int) Double.parseDouble(mostCurrent.helpers._formatdouble(ba,(mostCurrent.settings._lon-_geoide_orilon)/_geoide_inclon,0,15)));
for (f = 0;f<=temp.getSize()-1; f+= 1) {
lineFields=mostCurrent.helpers._split_linea(ba,BA.ObjectToString(temp.Get(f)),mostCurrent.helpers.defaultSeparator);
// A line too short for the column ends the scan of all later rows.
if (col>=lineFields.getSize() || col<0) {
break;
}
// Each cell has its own try, so an index outside the line, such as col-4 below 0, leaves only that
// cell at 0. Zero heights are never turned into vertices.
try {
geoth[f][0]=BA.ObjectToNumber(lineFields.Get(col-4));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][1]=BA.ObjectToNumber(lineFields.Get(col-3));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][2]=BA.ObjectToNumber(lineFields.Get(col-2));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][3]=BA.ObjectToNumber(lineFields.Get(col-1));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][4]=BA.ObjectToNumber(lineFields.Get(col));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][5]=BA.ObjectToNumber(lineFields.Get(col+1));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][6]=BA.ObjectToNumber(lineFields.Get(col+2));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][7]=BA.ObjectToNumber(lineFields.Get(col+3));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][8]=BA.ObjectToNumber(lineFields.Get(col+4));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
// With a positive origin, latitude falls as the row index rises; otherwise it rises.
if (_geoide_orilat>0) {
arr1[f][0]=_geoide_orilat-_geoide_inclat*(fila-4);
arr1[f][1]=_geoide_orilat-_geoide_inclat*(fila-3);
arr1[f][2]=_geoide_orilat-_geoide_inclat*(fila-2);
arr1[f][3]=_geoide_orilat-_geoide_inclat*(fila-1);
arr1[f][4]=_geoide_orilat-_geoide_inclat*(fila);
arr1[f][5]=_geoide_orilat-_geoide_inclat*(fila+1);
arr1[f][6]=_geoide_orilat-_geoide_inclat*(fila+2);
arr1[f][7]=_geoide_orilat-_geoide_inclat*(fila+3);
arr1[f][8]=_geoide_orilat-_geoide_inclat*(fila+4);
}
else {
arr1[f][0]=_geoide_orilat+_geoide_inclat*(fila-4);
arr1[f][1]=_geoide_orilat+_geoide_inclat*(fila-3);
arr1[f][2]=_geoide_orilat+_geoide_inclat*(fila-2);
arr1[f][3]=_geoide_orilat+_geoide_inclat*(fila-1);
arr1[f][4]=_geoide_orilat+_geoide_inclat*(fila);
arr1[f][5]=_geoide_orilat+_geoide_inclat*(fila+1);
arr1[f][6]=_geoide_orilat+_geoide_inclat*(fila+2);
arr1[f][7]=_geoide_orilat+_geoide_inclat*(fila+3);
arr1[f][8]=_geoide_orilat+_geoide_inclat*(fila+4);
}
// arr2 is filled as [column][row], while arr1 and geoth use [row][column].
arr2[0][f]=_geoide_orilon+_geoide_inclon*(col-4);
arr2[1][f]=_geoide_orilon+_geoide_inclon*(col-3);
arr2[2][f]=_geoide_orilon+_geoide_inclon*(col-2);
arr2[3][f]=_geoide_orilon+_geoide_inclon*(col-1);
arr2[4][f]=_geoide_orilon+_geoide_inclon*(col);
arr2[5][f]=_geoide_orilon+_geoide_inclon*(col+1);
arr2[6][f]=_geoide_orilon+_geoide_inclon*(col+2);
arr2[7][f]=_geoide_orilon+_geoide_inclon*(col+3);
arr2[8][f]=_geoide_orilon+_geoide_inclon*(col+4);
}
for (f = 0;f<=temp.getSize()-1; f+= 1) {
for (c = 0;c<=temp.getSize()-1; c+= 1) {
if (mostCurrent.settings._datum.equals("WGS84")) {
mostCurrent.transform._geo_a_xyz(ba,arr1[f][c],arr2[f][c],0,1,true);
}
else if (mostCurrent.settings._datum.equals("Rejilla_NTv2")) {
mostCurrent.transform._convertntv2(ba,arr1[f][c],arr2[f][c],0,1);
}
else {
mostCurrent.transform._convertgeodetic(ba,arr1[f][c]*Common.PI/180,arr2[f][c]*Common.PI/180,0,1,true);
}
// i is incremented before use, so vertices start at 1 and up to 81 are written.
if (Common.Sqrt(Common.Power((mostCurrent.settings._savedlat-lata),2)+Common.Power((mostCurrent.settings._savedlong-lona),2))<triangulation.searchRadius && geoth[c][f]!=0) {
i=i+1;
triangulation.vertices[i].Nm=i;
triangulation.vertices[i].x =mostCurrent.settings._savedlat ;
triangulation.vertices[i].y=mostCurrent.settings._savedlong;
triangulation.vertices[i].z=geoth[c][f];
}
}
}
triangulation.vertexCount=i;
triangulation.faceCount=i;
// Triangulation needs at least three vertices.
if (triangulation.faceCount>=3) {
triangulation.pointCount=triangulation.triangulate(triangulation.faceCount);
}
else {
triangulation.pointCount=0;
}
mostCurrent.settings._savedlat=lata;
mostCurrent.settings._savedlong=lona;
return "";
}
else {
Common.Msgbox("Geoide no encontrado..."+"\n"+File.getDirAssets()+"\n"+fichero,"",ba);
mostCurrent.settings._geoide_act=false;
return "";
}

}
}
