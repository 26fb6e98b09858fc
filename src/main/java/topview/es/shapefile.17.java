package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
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
public Common __c = null;
public int _coord_tipo = 0;
public boolean _shp_cargar_ptos = false;

public String _read_record(RandomAccessFile _rdr,shapefilerecord _shp_rec) throws Exception{
try {
int _index = 0;
int _number_of_parts = 0;
int _number_of_points = 0;
int _i = 0;
topview.es.shapefile._punto2d _p = null;
// Lee los datos de las componentes del cuadro limite (box)
_shp_rec._xmin = _readdouble64_le(_rdr);
_shp_rec._ymin = _readdouble64_le(_rdr);
_shp_rec._xmax = _readdouble64_le(_rdr);
_shp_rec._ymax = _readdouble64_le(_rdr);
// Box corners are converted only when _coord_tipo is 2, latitude (y) first; the last branch
// converts degrees to radians.
if (_coord_tipo==2) { 
if ((_settings._datum).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_shp_rec._ymin,_shp_rec._xmin,0,1,true);
 }else {
if ((_settings._datum).equals("Rejilla_NTv2")) { 
_transform._ntv2_grid(getActivityBA(),_shp_rec._ymin,_shp_rec._xmin,0,1);
 }else {
_transform._geo_rad_a_xyz(getActivityBA(),_shp_rec._ymin*Math.PI/180,_shp_rec._xmin*Math.PI/180,0,1,true);
 };
 };
// El resultado de la conversion queda en _settings
_shp_rec._xmin = _settings._converted_x;
_shp_rec._ymin = _settings._converted_y;
if ((_settings._datum).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_shp_rec._ymax,_shp_rec._xmax,0,1,true);
 }else {
if ((_settings._datum).equals("Rejilla_NTv2")) { 
_transform._ntv2_grid(getActivityBA(),_shp_rec._ymax,_shp_rec._xmax,0,1);
 }else {
_transform._geo_rad_a_xyz(getActivityBA(),_shp_rec._ymax*Math.PI/180,_shp_rec._xmax*Math.PI/180,0,1,true);
 };
 };
_shp_rec._xmax = _settings._converted_x;
_shp_rec._ymax = _settings._converted_y;
 };
_number_of_parts = _readint32_le(_rdr);
_number_of_points = _readint32_le(_rdr);
_shp_rec._num_points = _number_of_points;
// The long cast keeps a huge part count from overflowing int; each part index takes 4 bytes, so 3
// parts need 12 bytes left.
if ((long) _number_of_parts*4 > _rdr.getSize()-_rdr.CurrentPosition) {
throw new Exception("Numero de partes fuera de rango: "+_number_of_parts);
 };
// Lee el vector de partes
{
final int step18 = 1;
final int limit18 = (int) (_number_of_parts-1);
_i = (int) (0) ;
for (;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ;_i += step18) {
_shp_rec._parts.Add((Object)(_readint32_le(_rdr)));
 }
};
// Posicion del puntero donde empiezan las coordenadas de los puntos
_shp_rec._pos_p = (int) (_rdr.CurrentPosition);
// Each point is two 8-byte doubles, so 100 points need 1600 bytes left in the file.
if ((long) _number_of_points*8*2 > _rdr.getSize()-_rdr.CurrentPosition) {
throw new Exception("Numero de puntos fuera de rango: "+_number_of_points);
 };
// Without point loading, the x,y pairs, z values and m values are skipped but the z and m ranges
// are still read.
if (_shp_cargar_ptos==__c.True) { 
{
final int step25 = 1;
final int limit25 = (int) (_number_of_points-1);
_index = (int) (0) ;
for (;(step25 > 0 && _index <= limit25) || (step25 < 0 && _index >= limit25) ;_index += step25) {
_p = new topview.es.shapefile._punto2d();
_p.x = _readdouble64_le(_rdr);
_p.y = _readdouble64_le(_rdr);
if (_coord_tipo==2) { 
if ((_settings._datum).equals("WGS84")) { 
_transform._geo_a_xyz(getActivityBA(),_p.y,_p.x,0,1,true);
 }else {
if ((_settings._datum).equals("Rejilla_NTv2")) { 
_transform._ntv2_grid(getActivityBA(),_p.y,_p.x,0,1);
 }else {
_transform._geo_rad_a_xyz(getActivityBA(),_p.y*Math.PI/180,_p.x*Math.PI/180,0,1,true);
 };
 };
_p.x = _settings._converted_x;
_p.y = _settings._converted_y;
 };
_shp_rec._points.Add(_p);
 }
};
 }else {
// Salta las coordenadas x,y sin leerlas
_rdr.CurrentPosition = _rdr.CurrentPosition+_number_of_points*8*2;
 };
// Lee componentes z del cuadro limite (box)
_shp_rec._zmin = _readdouble64_le(_rdr);
_shp_rec._zmax = _readdouble64_le(_rdr);
_shp_rec._pos_z = (int) (_rdr.CurrentPosition);
if (_shp_cargar_ptos==__c.True) { 
{
final int step51 = 1;
final int limit51 = (int) (_number_of_points-1);
_index = (int) (0) ;
for (;(step51 > 0 && _index <= limit51) || (step51 < 0 && _index >= limit51) ;_index += step51) {
_shp_rec._z_values.Add((Object)(_readdouble64_le(_rdr)));
 }
};
 }else {
_rdr.CurrentPosition = _rdr.CurrentPosition+_number_of_points*8*1;
 };
// Lee componentes m del cuadro limite (box)
_shp_rec._mmin = _readdouble64_le(_rdr);
_shp_rec._mmax = _readdouble64_le(_rdr);
_shp_rec._pos_m = (int) (_rdr.CurrentPosition);
if (_shp_cargar_ptos==__c.True) { 
{
final int step62 = 1;
final int limit62 = (int) (_number_of_points-1);
_index = (int) (0) ;
for (;(step62 > 0 && _index <= limit62) || (step62 < 0 && _index >= limit62) ;_index += step62) {
_shp_rec._m_values.Add((Object)(_readdouble64_le(_rdr)));
 }
};
 }else {
_rdr.CurrentPosition = _rdr.CurrentPosition+_number_of_points*8*1;
 };
 } 
       catch (Exception e) {
			// Any read error is shown in a dialog; the caller always gets "", and the record may
			// be partly filled.
			ba.setLastException(e);
__c.Msgbox(__c.LastException(getActivityBA()).getMessage(),"ERROR",getActivityBA());
 };
return "";
}
}
