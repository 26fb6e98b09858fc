package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public int _coord_tipo = 0;
public boolean _shp_cargar_ptos = false;
public String  _read_record_body(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf,topview.es.shapefilerecord _rec) throws Exception{
try { 
_rec.xmin /*double*/  = _readdouble64_le(_raf);
_rec.ymin /*double*/  = _readdouble64_le(_raf);
_rec.xmax /*double*/  = _readdouble64_le(_raf);
_rec.ymax /*double*/  = _readdouble64_le(_raf);
// geographic coordinates: convert the bounding box corners with the configured datum
if (_coord_tipo==2) { 
if ((_ini.datum /*String*/ ).equals("WGS84")) { 
_rgps._geo_a_xyz(getActivityBA(),_rec.ymin /*double*/ ,_rec.xmin /*double*/ ,(double) (0),(int) (1),__c.True);
 }else 
{ 
if ((_ini.datum /*String*/ ).equals("Rejilla_NTv2")) { 
_rgps._grid_shift(getActivityBA(),_rec.ymin /*double*/ ,_rec.xmin /*double*/ ,(double) (0),(int) (1));
 }else {
// Other datums take radians, so degrees are scaled by π/180; 90° becomes about 1.5708.
_rgps._geo_rad_a_xyz(getActivityBA(),_rec.ymin /*double*/ *__c.cPI/(double)180,_rec.xmin /*double*/ *__c.cPI/(double)180,(double) (0),(int) (1),__c.True);
 };};
// The conversion leaves its output in _ini.resultX/resultY, so the min corner must be stored here
// before the max corner overwrites them.
_rec.xmin /*double*/  = _ini.resultX /*double*/ ;
_rec.ymin /*double*/  = _ini.resultY /*double*/ ;
if ((_ini.datum /*String*/ ).equals("WGS84")) { 
_rgps._geo_a_xyz(getActivityBA(),_rec.ymax /*double*/ ,_rec.xmax /*double*/ ,(double) (0),(int) (1),__c.True);
 }else 
{ 
if ((_ini.datum /*String*/ ).equals("Rejilla_NTv2")) { 
_rgps._grid_shift(getActivityBA(),_rec.ymax /*double*/ ,_rec.xmax /*double*/ ,(double) (0),(int) (1));
 }else {
_rgps._geo_rad_a_xyz(getActivityBA(),_rec.ymax /*double*/ *__c.cPI/(double)180,_rec.xmax /*double*/ *__c.cPI/(double)180,(double) (0),(int) (1),__c.True);
 };};
_rec.xmax /*double*/  = _ini.resultX /*double*/ ;
_rec.ymax /*double*/  = _ini.resultY /*double*/ ;
 };
int _numparts = _readint32_le(_raf);
_rec.numPoints /*int*/  = _readint32_le(_raf);
long _remaining = _raf.getSize() - _raf.CurrentPosition;
// Each part index takes 4 bytes and each point 16 (two doubles), and the product is taken in long
// so huge counts cannot overflow int. For example, 2 parts and 10 points need 8 + 160 = 168 bytes
// left in the file.
if (_numparts < 0 || _rec.numPoints /*int*/  < 0 || (long) _numparts * 4 + (long) _rec.numPoints /*int*/  * 8 * 2 > _remaining) { 
throw new RuntimeException("Invalid shapefile record: numParts=" + _numparts + ", numPoints=" + _rec.numPoints /*int*/ );
 };
{
final int step18 = 1;
final int limit18 = (int) (_numparts -1);
for (int _i = (int) (0); (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
_rec.parts /*anywheresoftware.b4a.objects.collections.List*/ .Add((Object)(_readint32_le(_raf)));
 }
};
// Offset of the first point, taken before the points are skipped or read, so they can be located
// again later.
_rec._pos_p /*int*/  = (int) (_raf.CurrentPosition);
if (_shp_cargar_ptos==__c.False) { 
// skip the point coordinates (two doubles per point)
_raf.CurrentPosition += (long) _rec.numPoints /*int*/ *8*2;
 }else {
{
final int step37 = 1;
final int limit37 = (int) (_rec.numPoints /*int*/ -1);
for (int _i = (int) (0); (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int)(0 + _i + step37)) ) {
// A new instance per point keeps each list entry distinct.
_punto2d _pxy = new _punto2d();
_pxy.x /*double*/  = _readdouble64_le(_raf);
_pxy.y /*double*/  = _readdouble64_le(_raf);
if (_coord_tipo==2) { 
if ((_ini.datum /*String*/ ).equals("WGS84")) { 
_rgps._geo_a_xyz(getActivityBA(),_pxy.y /*double*/ ,_pxy.x /*double*/ ,(double) (0),(int) (1),__c.True);
 }else 
{ 
if ((_ini.datum /*String*/ ).equals("Rejilla_NTv2")) { 
_rgps._grid_shift(getActivityBA(),_pxy.y /*double*/ ,_pxy.x /*double*/ ,(double) (0),(int) (1));
 }else {
_rgps._geo_rad_a_xyz(getActivityBA(),_pxy.y /*double*/ *__c.cPI/(double)180,_pxy.x /*double*/ *__c.cPI/(double)180,(double) (0),(int) (1),__c.True);
 };};
_pxy.x /*double*/  = _ini.resultX /*double*/ ;
_pxy.y /*double*/  = _ini.resultY /*double*/ ;
 };
_rec.points /*anywheresoftware.b4a.objects.collections.List*/ .Add((Object)(_pxy));
 }
};
 };
 } 
       catch (Exception e) {
			// Any failure, including the size check, is shown in a dialog. The method still
			// returns an empty string, with the record only partly filled.
			ba.setLastException(e);anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(), "ERROR", getActivityBA());
		}
;
return "";
}
public static class _punto2d{
public boolean IsInitialized;
public double x;
public double y;
public void Initialize() {
IsInitialized = true;
x = 0;
y = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
