package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public int _coord_tipo = 0;

public static class _punto2d{
public boolean IsInitialized;
public double x;
public double y;
public void Initialize() {
IsInitialized = true;
x = 0d;
y = 0d;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

// Reads a single point record and stores it in the given record.
public String  _readPoint(RandomAccessFile _file,topview.es.shapefilerecord _shpfile) throws Exception{
_punto2d _p = null;
// shape kind 1: point
_shpfile._shape_kind = 1;
// Records the offset of the X value, taken before the coordinates are read.
_shpfile._pos_p = (int) (_file.CurrentPosition);
_p = new _punto2d();
_p.x = _readdouble64_le(_file);
_p.y = _readdouble64_le(_file);
// coordinate type 2: geographic coordinates that have to be converted
if (_coord_tipo==2) { 
if (ini._datum.equals("WGS84")) { 
// The converters take Y before X.
rgps._geo_a_xyz(getActivityBA(),_p.y,_p.x,0d,1,__c.True);
 }else {
if (ini._datum.equals("Rejilla_NTv2")) { 
rgps._grid_apply(getActivityBA(),_p.y,_p.x,0d,1);
 }else {
// Degrees to radians: 90 becomes PI/2, about 1.5708.
rgps._geo_rad_a_xyz(getActivityBA(),(_p.y*__c.PI)/(double)180,(_p.x*__c.PI)/(double)180,0d,1,__c.True);
 };
 };
// the conversion leaves its result in the settings module
_p.x = ini._converted_x;
_p.y = ini._converted_y;
 };
_shpfile._points.Add(_p);
_shpfile._x = _p.x;
_shpfile._y = _p.y;
// After a single point, the last position equals the point itself.
_shpfile._lastx = _shpfile._x;
_shpfile._lasty = _shpfile._y;
return "";
}

// Reads a point record with a measure value and stores it in the given record.
public String  _readPointM(RandomAccessFile _file,topview.es.shapefilerecord _shpfile) throws Exception{
_punto2d _p = null;
double _mvalue = 0d;
// shape kind 1: point
_shpfile._shape_kind = 1;
_shpfile._pos_p = (int) (_file.CurrentPosition);
_p = new _punto2d();
_p.x = _readdouble64_le(_file);
_p.y = _readdouble64_le(_file);
// Taken after both coordinates, so this is the offset of the measure value.
_shpfile._pos_m = (int) (_file.CurrentPosition);
_mvalue = _readdouble64_le(_file);
// The measure is stored as read; only X and Y go through the conversion.
_shpfile._measures.Add(_mvalue);
// coordinate type 2: geographic coordinates that have to be converted
if (_coord_tipo==2) { 
if (ini._datum.equals("WGS84")) { 
rgps._geo_a_xyz(getActivityBA(),_p.y,_p.x,0d,1,__c.True);
 }else {
if (ini._datum.equals("Rejilla_NTv2")) { 
rgps._grid_apply(getActivityBA(),_p.y,_p.x,0d,1);
 }else {
rgps._geo_rad_a_xyz(getActivityBA(),(_p.y*__c.PI)/(double)180,(_p.x*__c.PI)/(double)180,0d,1,__c.True);
 };
 };
// the conversion leaves its result in the settings module
_p.x = ini._converted_x;
_p.y = ini._converted_y;
 };
_shpfile._points.Add(_p);
_shpfile._x = _p.x;
_shpfile._y = _p.y;
_shpfile._lastx = _shpfile._x;
_shpfile._lasty = _shpfile._y;
_shpfile._mvalue = _mvalue;
_shpfile._lastm = _mvalue;
return "";
}
}
