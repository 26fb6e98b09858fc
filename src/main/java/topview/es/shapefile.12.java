package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public int _coord_tipo = 0;
public boolean _shp_cargar_ptos = false;

public static class _punto2d {
public boolean IsInitialized;
public double x;
public double y;

public void Initialize() {
IsInitialized = true;
x = 0.0;
y = 0.0;
}

@Override
public String toString() {
return BA.TypeToString(this, false);
}
}

// Reads the geometry of one record: bounding box, points, Z values and M values.
// UTM coordinates (coord_tipo = 2) are transformed using the configured datum.
public String  _readgeometry(RandomAccessFile _f,shapefilerecord _reg) throws Exception{
_reg._xmin = _readdouble64_le(_f);
_reg._ymin = _readdouble64_le(_f);
_reg._xmax = _readdouble64_le(_f);
_reg._ymax = _readdouble64_le(_f);
if (_coord_tipo==2) { 
// The converters take latitude (y) before longitude (x); WGS84 and the grid get degrees, other
// datums radians.
if (ini._datum.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_reg._ymin,_reg._xmin,0.0,1,true);
 }else if(ini._datum.equals("Rejilla_NTv2")) { 
rgps._convertgridshift(getActivityBA(),_reg._ymin,_reg._xmin,0.0,1);
 }else {
rgps._convertradians(getActivityBA(),_reg._ymin*Math.PI/180.0,_reg._xmin*Math.PI/180.0,0.0,1,true);
 };
// Each conversion leaves its result in ini._transformed_x/_y, so the min corner must be copied out
// before converting the max corner overwrites it.
_reg._xmin = ini._transformed_x;
_reg._ymin = ini._transformed_y;
if (ini._datum.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_reg._ymax,_reg._xmax,0.0,1,true);
 }else if(ini._datum.equals("Rejilla_NTv2")) { 
rgps._convertgridshift(getActivityBA(),_reg._ymax,_reg._xmax,0.0,1);
 }else {
rgps._convertradians(getActivityBA(),_reg._ymax*Math.PI/180.0,_reg._xmax*Math.PI/180.0,0.0,1,true);
 };
_reg._xmax = ini._transformed_x;
_reg._ymax = ini._transformed_y;
};
_reg._numpoints = _readint32_le(_f);
// A negative count, or a point block (16 bytes per point) longer than the bytes left, is rejected
// before anything is read or skipped. The long cast keeps the product from overflowing int:
// 200,000,000 points need 3,200,000,000 bytes.
if (_reg._numpoints<0 || (long) _reg._numpoints*8*2 > _f.Size()-_f.CurrentPosition) { 
throw new java.io.IOException("Invalid number of points: "+_reg._numpoints);
};
// Position of the first point in the file
_reg._pos_p = (int) (_f.CurrentPosition);
if (_shp_cargar_ptos) { 
final int limit64 = _reg._numpoints-1;
for (int _j = 0; _j <= limit64; _j++) {
_punto2d _p = new _punto2d();
_p.x = _readdouble64_le(_f);
_p.y = _readdouble64_le(_f);
if (_coord_tipo==2) { 
if (ini._datum.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_p.y,_p.x,0.0,1,true);
 }else if(ini._datum.equals("Rejilla_NTv2")) { 
rgps._convertgridshift(getActivityBA(),_p.y,_p.x,0.0,1);
 }else {
rgps._convertradians(getActivityBA(),_p.y*Math.PI/180.0,_p.x*Math.PI/180.0,0.0,1,true);
 };
_p.x = ini._transformed_x;
_p.y = ini._transformed_y;
};
_reg._points.Add(_p);
 }
 }else {
// Skip the points (x and y, 8 bytes each)
_f.CurrentPosition += (long) _reg._numpoints*8*2;
 };
// The Z range is always read, even when the Z values are skipped.
_reg._zmin = _readdouble64_le(_f);
_reg._zmax = _readdouble64_le(_f);
// Position of the first Z value in the file
_reg._pos_z = (int) (_f.CurrentPosition);
if (_shp_cargar_ptos) { 
final int limit86 = _reg._numpoints-1;
for (int _j = 0; _j <= limit86; _j++) {
_reg._zvalues.Add(_readdouble64_le(_f));
 }
 }else {
_f.CurrentPosition += (long) _reg._numpoints*8*1;
 };
_reg._mmin = _readdouble64_le(_f);
_reg._mmax = _readdouble64_le(_f);
// Position of the first M value in the file
_reg._pos_m = (int) (_f.CurrentPosition);
if (_shp_cargar_ptos) { 
final int limit93 = _reg._numpoints-1;
for (int _j = 0; _j <= limit93; _j++) {
_reg._mvalues.Add(_readdouble64_le(_f));
 }
// Returning here stops the M block from being skipped after it was already read.
return "";
 }
_f.CurrentPosition += (long) _reg._numpoints*8*1;
return "";
}
}
