package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public int _coord_tipo = 0;
    public boolean _shp_cargar_ptos = false;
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
public String _read_record(RandomAccessFile _din, shapefilerecord _rec) throws Exception{
// Record layout, read in this order: bounding box as four little-endian doubles (xmin, ymin, xmax,
// ymax), an int32 point count, then x,y double pairs.
_rec._xmin = _readdouble64_le(_din);
_rec._ymin = _readdouble64_le(_din);
_rec._xmax = _readdouble64_le(_din);
_rec._ymax = _readdouble64_le(_din);
 // si hay proyección
if (_coord_tipo==2) { 
if ((_settings._proyeccion).equals("WGS84")) { 
// Latitude (y) is passed before longitude (x).
_transform._geo_a_xyz(getActivityBA(),_rec._ymin,_rec._xmin,0,(int) (1),__c.True);
 }else if((_settings._proyeccion).equals("Rejilla_NTv2")) { 
_transform._rejilla_a_xy(getActivityBA(),_rec._ymin,_rec._xmin,0,(int) (1));
 }else {
// This transform takes radians, so the degree values are converted first.
_transform._geo_rad_a_xyz(getActivityBA(),_rec._ymin*__c.PI/180,_rec._xmin*__c.PI/180,0,(int) (1),__c.True);
 };
// Transform results come back in _settings._x/_y, so the min corner must be copied out before
// converting the max corner overwrites them.
_rec._xmin = _settings._x;
_rec._ymin = _settings._y;
if ((_settings._proyeccion).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_rec._ymax,_rec._xmax,0,(int) (1),__c.True);
 }else if((_settings._proyeccion).equals("Rejilla_NTv2")) { 
_transform._rejilla_a_xy(getActivityBA(),_rec._ymax,_rec._xmax,0,(int) (1));
 }else {
_transform._geo_rad_a_xyz(getActivityBA(),_rec._ymax*__c.PI/180,_rec._xmax*__c.PI/180,0,(int) (1),__c.True);
 };
_rec._xmax = _settings._x;
_rec._ymax = _settings._y;
 };
_rec._num_puntos = _readint32_le(_din);
 // guardar posicion
_rec._pos_p = (int) (_din.CurrentPosition);
 // cargar ptos en lista
if (_shp_cargar_ptos) { 
{
final int step34 = 1;
// With zero points the limit is -1, so the loop never runs.
final int limit34 = (int) (_rec._num_puntos-1);
for (int i = (int) (0) ; (step34 > 0 && i <= limit34) || (step34 < 0 && i >= limit34); i = ((int)(0 + i + step34)) ) {
_punto2d _p = new _punto2d();
_p.x = _readdouble64_le(_din);
_p.y = _readdouble64_le(_din);
 // si hay proyección
if (_coord_tipo==2) { 
if ((_settings._proyeccion).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_p.y,_p.x,0,(int) (1),__c.True);
 }else if((_settings._proyeccion).equals("Rejilla_NTv2")) { 
_transform._rejilla_a_xy(getActivityBA(),_p.y,_p.x,0,(int) (1));
 }else {
_transform._geo_rad_a_xyz(getActivityBA(),_p.y*__c.PI/180,_p.x*__c.PI/180,0,(int) (1),__c.True);
 };
_p.x = _settings._x;
_p.y = _settings._y;
 };
_rec._puntos.Add((Object)(_p));
 }
};
 }else {
 // saltar los puntos sin leerlos
_din.CurrentPosition = (long) (_din.CurrentPosition+_rec._num_puntos*8*2);
 };
return "";
}
}
