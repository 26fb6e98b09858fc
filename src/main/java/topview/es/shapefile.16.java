package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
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
public int _coord_tipo = 0;
public boolean _shp_cargar_ptos = false;
/**
 * Reads one record from the current file position into rec, all values little-endian; points are
 * loaded only when _shp_cargar_ptos is true.
 */
public String  _read_record(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rndfile /*RandomAccessFile*/ ,topview.es.shapefilerecord _rec /*shapefilerecord*/ ) throws Exception{
int _numparts = 0;
int _parte = 0;
int _indice = 0;
topview.es.shapefile._punto2d _pto = null;
try { 
_rec._xmin /*double*/  = _readdouble64_le(_rndfile);
_rec._ymin /*double*/  = _readdouble64_le(_rndfile);
_rec._xmax /*double*/  = _readdouble64_le(_rndfile);
_rec._ymax /*double*/  = _readdouble64_le(_rndfile);
 // geographic coordinates are converted with the datum chosen in the settings
if (_coord_tipo==2) { 
if ((_settings._datum /*String*/ ).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_rec._ymin /*double*/ ,_rec._xmin /*double*/ ,0,1,__c.True);
 }else if((_settings._datum /*String*/ ).equals("Rejilla_NTv2")) { 
_transform._ntv2_a_xyz(getActivityBA(),_rec._ymin /*double*/ ,_rec._xmin /*double*/ ,0,1);
 }else {
// Other datums take radians, so degrees are converted; latitude (y) is passed before longitude
// (x).
_transform._geo_rad_a_xyz(getActivityBA(),_rec._ymin /*double*/ *__c.PI/(double)(180),_rec._xmin /*double*/ *__c.PI/(double)(180),0,1,__c.True);
 };
// The transform leaves its result in _settings._out_x/_out_y, so each corner must be copied out
// before the next call overwrites it.
_rec._xmin /*double*/  = _settings._out_x /*double*/ ;
_rec._ymin /*double*/  = _settings._out_y /*double*/ ;
if ((_settings._datum /*String*/ ).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_rec._ymax /*double*/ ,_rec._xmax /*double*/ ,0,1,__c.True);
 }else if((_settings._datum /*String*/ ).equals("Rejilla_NTv2")) { 
_transform._ntv2_a_xyz(getActivityBA(),_rec._ymax /*double*/ ,_rec._xmax /*double*/ ,0,1);
 }else {
_transform._geo_rad_a_xyz(getActivityBA(),_rec._ymax /*double*/ *__c.PI/(double)(180),_rec._xmax /*double*/ *__c.PI/(double)(180),0,1,__c.True);
 };
_rec._xmax /*double*/  = _settings._out_x /*double*/ ;
_rec._ymax /*double*/  = _settings._out_y /*double*/ ;
 };
_numparts = _readint32_le(_rndfile);
_rec._numpoints /*int*/  = _readint32_le(_rndfile);
// Rejects negative counts and records whose part indices (4 bytes each) and x/y pairs (16 bytes
// per point) exceed the bytes left; long math avoids int overflow. Example: 2 parts and 10 points
// need 8 + 160 = 168 bytes.
if (_numparts<0 || _rec._numpoints /*int*/ <0 || (long) _numparts*4+(long) _rec._numpoints /*int*/ *8*2>_rndfile.getSize()-_rndfile.CurrentPosition) { 
throw new Exception("Invalid shapefile record: part or point count exceeds file size");
 };
{
final int step17 = 1;
final int limit17 = (int) (_numparts-1);
for (_parte = 0 ; (step17 > 0 && _parte <= limit17) || (step17 < 0 && _parte >= limit17); _parte = ((int)(0 + _parte + step17)) ) {
_rec._parts.Add((Object)(_readint32_le(_rndfile)));
 }
};
// Offset of the point array, kept so the points can be located even when they are skipped.
_rec._pos_p /*int*/  = (int) (_rndfile.CurrentPosition);
if (_shp_cargar_ptos==__c.True) { 
{
final int step23 = 1;
final int limit23 = (int) (_rec._numpoints /*int*/ -1);
for (_indice = 0 ; (step23 > 0 && _indice <= limit23) || (step23 < 0 && _indice >= limit23); _indice = ((int)(0 + _indice + step23)) ) {
_pto = new topview.es.shapefile._punto2d();
_pto.x /*double*/  = _readdouble64_le(_rndfile);
_pto.y /*double*/  = _readdouble64_le(_rndfile);
if (_coord_tipo==2) { 
if ((_settings._datum /*String*/ ).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_pto.y /*double*/ ,_pto.x /*double*/ ,0,1,__c.True);
 }else if((_settings._datum /*String*/ ).equals("Rejilla_NTv2")) { 
_transform._ntv2_a_xyz(getActivityBA(),_pto.y /*double*/ ,_pto.x /*double*/ ,0,1);
 }else {
_transform._geo_rad_a_xyz(getActivityBA(),_pto.y /*double*/ *__c.PI/(double)(180),_pto.x /*double*/ *__c.PI/(double)(180),0,1,__c.True);
 };
_pto.x /*double*/  = _settings._out_x /*double*/ ;
_pto.y /*double*/  = _settings._out_y /*double*/ ;
 };
_rec._points.Add((Object)(_pto));
 }
};
 }else {
 // skip the x/y pairs of all points
_rndfile.CurrentPosition = _rndfile.CurrentPosition+(long) _rec._numpoints /*int*/ *8*2;
 };
_rec._zmin /*double*/  = _readdouble64_le(_rndfile);
_rec._zmax /*double*/  = _readdouble64_le(_rndfile);
// Offset of the per-point measure values.
_rec._pos_m /*int*/  = (int) (_rndfile.CurrentPosition);
if (_shp_cargar_ptos==__c.True) { 
{
final int step38 = 1;
final int limit38 = (int) (_rec._numpoints /*int*/ -1);
for (_indice = 0 ; (step38 > 0 && _indice <= limit38) || (step38 < 0 && _indice >= limit38); _indice = ((int)(0 + _indice + step38)) ) {
_rec._measures.Add((Object)(_readdouble64_le(_rndfile)));
 }
};
 }else {
 // skip one measure value per point
_rndfile.CurrentPosition = _rndfile.CurrentPosition+(long) _rec._numpoints /*int*/ *8*1;
 };
 } 
       catch (Exception e43) {
			// Any read or conversion error ends up here: it is shown in a message box and the
			// method still returns "", leaving the record partly filled.
			ba.setLastException(e43);
__c.Msgbox(__c.LastException(getActivityBA()).getMessage(),"ERROR",getActivityBA());
 };
return "";
}
}
