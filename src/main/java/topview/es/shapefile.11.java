package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
       public static class _punto2d {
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

public boolean _shp_cargar_ptos = false;
public Common __c = null;
public int _coord_tipo = 0;
/**
 * Reads one record from the bounding box onward, in file order: box, point count, points, Z range,
 * then measures. Leaves the file just past the measures.
 */
public String  _readshaperecord(RandomAccessFile _file,shapefilerecord _shp_rec_out) throws Exception{
int _n = 0;
_punto2d _p = null;
// Bounding box of the record
_shp_rec_out.MinX = _readdouble64_le(_file);
_shp_rec_out.MinY = _readdouble64_le(_file);
_shp_rec_out.MaxX = _readdouble64_le(_file);
_shp_rec_out.MaxY = _readdouble64_le(_file);
// Geographic coordinates are converted to the projected system of the selected datum
if (_coord_tipo==2) { 
// The converter takes Y (latitude) before X (longitude) and writes its answer to
// _settings._resultx and _resulty.
if ((_settings._datum /*String*/ ).equals("WGS84")) { 
_converter._geo_a_xyz(getActivityBA(),_shp_rec_out.MinY,_shp_rec_out.MinX,(double) (0),1,Common.True);
 }else if((_settings._datum /*String*/ ).equals("Rejilla_NTv2")) { 
_converter._geo_rejilla_a_xyz(getActivityBA(),_shp_rec_out.MinY,_shp_rec_out.MinX,(double) (0),1);
 }else {
// Degrees to radians: 180 becomes cPI.
_converter._geo_rad_a_xyz(getActivityBA(),_shp_rec_out.MinY*Common.cPI/(double)180,_shp_rec_out.MinX*Common.cPI/(double)180,(double) (0),1,Common.True);
 };
// Copy the result now, because the next conversion overwrites it.
_shp_rec_out.MinX = _settings._resultx /*double*/ ;
_shp_rec_out.MinY = _settings._resulty /*double*/ ;
if ((_settings._datum /*String*/ ).equals("WGS84")) { 
_converter._geo_a_xyz(getActivityBA(),_shp_rec_out.MaxY,_shp_rec_out.MaxX,(double) (0),1,Common.True);
 }else if((_settings._datum /*String*/ ).equals("Rejilla_NTv2")) { 
_converter._geo_rejilla_a_xyz(getActivityBA(),_shp_rec_out.MaxY,_shp_rec_out.MaxX,(double) (0),1);
 }else {
_converter._geo_rad_a_xyz(getActivityBA(),_shp_rec_out.MaxY*Common.cPI/(double)180,_shp_rec_out.MaxX*Common.cPI/(double)180,(double) (0),1,Common.True);
 };
_shp_rec_out.MaxX = _settings._resultx /*double*/ ;
_shp_rec_out.MaxY = _settings._resulty /*double*/ ;
 };
_shp_rec_out.NumPoints = _readint32_le(_file);
// The long cast keeps the byte count from overflowing int. Each point takes 16 bytes, so 1000
// points need 16000 bytes left in the file.
if (_shp_rec_out.NumPoints<0 || (long) (_shp_rec_out.NumPoints)*8*2 > _file.Size()-_file.CurrentPosition) { 
throw new Exception("Invalid number of points in shapefile record: "+_shp_rec_out.NumPoints);
 };
// Position of the point block in the file
_shp_rec_out._pos_p = (int) (_file.CurrentPosition);
// Both branches must leave the file just past the point block, so that the Z range read below
// lines up.
if (_shp_cargar_ptos) { 
{
final int step57 = 1;
// With zero points the limit is -1 and the loop does not run.
final int limit57 = (int) (_shp_rec_out.NumPoints-1);
_n = (int) (0) ;
for (;(step57 > 0 && _n <= limit57) || (step57 < 0 && _n >= limit57) ;_n = ((int)(0 + _n + step57))  ) {
_p = new _punto2d();
_p.x /*double*/  = _readdouble64_le(_file);
_p.y /*double*/  = _readdouble64_le(_file);
// Each point is converted the same way as the box corners.
if (_coord_tipo==2) { 
if ((_settings._datum /*String*/ ).equals("WGS84")) { 
_converter._geo_a_xyz(getActivityBA(),_p.y /*double*/ ,_p.x /*double*/ ,(double) (0),1,Common.True);
 }else if((_settings._datum /*String*/ ).equals("Rejilla_NTv2")) { 
_converter._geo_rejilla_a_xyz(getActivityBA(),_p.y /*double*/ ,_p.x /*double*/ ,(double) (0),1);
 }else {
_converter._geo_rad_a_xyz(getActivityBA(),_p.y /*double*/ *Common.cPI/(double)180,_p.x /*double*/ *Common.cPI/(double)180,(double) (0),1,Common.True);
 };
_p.x /*double*/  = _settings._resultx /*double*/ ;
_p.y /*double*/  = _settings._resulty /*double*/ ;
 };
_shp_rec_out.points.Add(_p);
 }
};
 }else {
// Skip the points: two doubles each
_file.CurrentPosition += (long) (_shp_rec_out.NumPoints)*8*2;
 };
_shp_rec_out.MinZ = _readdouble64_le(_file);
_shp_rec_out.MaxZ = _readdouble64_le(_file);
// Position of the measure block in the file
_shp_rec_out._pos_m = (int) (_file.CurrentPosition);
if (_shp_cargar_ptos) { 
{
final int step124 = 1;
final int limit124 = (int) (_shp_rec_out.NumPoints-1);
_n = (int) (0) ;
for (;(step124 > 0 && _n <= limit124) || (step124 < 0 && _n >= limit124) ;_n = ((int)(0 + _n + step124))  ) {
_shp_rec_out.measures.Add(_readdouble64_le(_file));
 }
};
 }else {
// Skip the measures: one double each
_file.CurrentPosition += (long) (_shp_rec_out.NumPoints)*8*1;
 };
return "";
}
}
