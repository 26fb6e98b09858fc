package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public Common __c = null;
public int _coord_tipo = 0;
public boolean _shp_cargar_ptos = false;

public static class _punto3d{
public boolean IsInitialized;
public double x;
public double y;
public double z;
public String Cod;
public void Initialize() {
IsInitialized = true;
x = 0;
y = 0;
z = 0;
Cod = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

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

public topview.es.shapefile._punto3d  _ext_xyz(double _x,double _y) throws Exception{
topview.es.shapefile._punto3d _punto3 = null;
double _dist = 0;
double _elevacion = 0;
double _xres = 0;
double _yres = 0;
double _px = 0;
double _py = 0;
String _cod = "";
int _reg = 0;
int _pto = 0;
int _regmin = 0;
int _ptomin = 0;
topview.es.shapefilerecord _rec = null;
topview.es.shapefile._punto2d _pun = null;
_punto3 = new topview.es.shapefile._punto3d();
_rec = new topview.es.shapefilerecord();
_pun = new topview.es.shapefile._punto2d();
// This starts far above any real distance so the first candidate always wins, and the strict <
// keeps the earliest of equal points.
_dist = 999999999999999D;
__c.ProgressDialogShow(getActivityBA(),"Buscando Pto. Espere...");
_rutinas.Pause(getActivityBA(),200L);
{
final int step10 = 1;
final int limit10 = (int) (_gpsemulador.getSize()-1);
_reg = (int) (0) ;
for (;_reg <= limit10 ;_reg = _reg + step10 ) {
// The tolerance is 5/scale map units per side, so a scale of 100 gives 0.05.
_rec = (topview.es.shapefilerecord)(_gpsemulador.Get(_reg));
// skip records outside the search tolerance around (x, y)
if (_rec.xMax>_x+5/(double)_gpssettings.scale) { 
if (true) continue;};
if (_rec.xMin<_x-5/(double)_gpssettings.scale) { 
if (true) continue;};
if (_rec.yMax>_y+5/(double)_gpssettings.scale) { 
if (true) continue;};
if (_rec.yMin<_y-5/(double)_gpssettings.scale) { 
if (true) continue;};
if (_rec.inBounds && _rec.numPoints>0) { 
if (_shp_cargar_ptos) { 
// points already loaded in memory
{
final int step21 = 1;
final int limit21 = (int) (_rec.numPoints-1);
_pto = (int) (0) ;
for (;_pto <= limit21 ;_pto = _pto + step21 ) {
_pun = (topview.es.shapefile._punto2d)(_rec.points.Get(_pto));
if (__c.Sqrt(__c.Power(_pun.x-_x,2)+__c.Power(_pun.y-_y,2))<_dist) { 
_xres = _pun.x;
_yres = _pun.y;
_elevacion = 0;
// Records without Z values keep an elevation of 0.
if (_rec.zValues.getSize()>0) { 
_elevacion = BA.ObjectToNumber(_rec.zValues.Get(_pto));};
_cod = "Entidad:"+BA.NumberToString(_rec.recordNumber)+" Punto:"+BA.NumberToString(_pto);
_dist = __c.Sqrt(__c.Power(_pun.x-_x,2)+__c.Power(_pun.y-_y,2));
 };
 }
};
 }else {
// points are read from the file
_shpfile.CurrentPosition = _rec._pos_p;
{
final int step34 = 1;
final int limit34 = (int) (_rec.numPoints-1);
_pto = (int) (0) ;
for (;_pto <= limit34 ;_pto = _pto + step34 ) {
// Each point is X then Y, 16 bytes in all, which keeps the stream aligned for the next point.
_px = _readdouble64_le(_shpfile);
_py = _readdouble64_le(_shpfile);
if (_coord_tipo==2) { 
// geographic coordinates: convert them, the result is left in gpsSettings
if ((_gpssettings.datum).equals("WGS84")) { 
_coordinatetransform._geo_a_xyz(getActivityBA(),_py,_px,0,(int) (1),__c.True);
 }else {
if ((_gpssettings.datum).equals("Rejilla_NTv2")) { 
_coordinatetransform.convertNtv2(getActivityBA(),_py,_px,0,(int) (1));
 }else {
// convertDatum takes radians, so 90 degrees becomes about 1.5708.
_coordinatetransform.convertDatum(getActivityBA(),_py*__c.Pi/180,_px*__c.Pi/180,0,(int) (1),__c.True);
 };
 };
// The converters leave their result in gpsSettings, with latitude (py) passed first and longitude
// (px) second.
_px = _gpssettings.offsetX;
_py = _gpssettings.offsetY;
 };
if (__c.Sqrt(__c.Power(_px-_x,2)+__c.Power(_py-_y,2))<_dist) { 
_xres = _px;
_yres = _py;
_regmin = (int) (_rec.recordNumber-1);
// The point number is reported 1-based here, while the in-memory branch reports the 0-based index.
_cod = "Entidad:"+BA.NumberToString(_rec.recordNumber)+" Punto:"+BA.NumberToString((_pto+1));
_dist = __c.Sqrt(__c.Power(_px-_x,2)+__c.Power(_py-_y,2));
_ptomin = _pto;
 };
 }
};
 };
 };
 }
};
_rec = (topview.es.shapefilerecord)(_gpsemulador.Get(_regmin));
// read the elevation of the nearest point from the file
if (_rec._pos_z>0 && _shp_cargar_ptos==__c.False) { 
// Shapefile type 11 holds a single Z value, while types 13, 15 and 18 hold an array of 8-byte
// doubles, so point 3 lies at pos_z+24.
if (_rec.shapeType==11) { 
_shpfile.CurrentPosition = _rec._pos_z;
 }else if(_rec.shapeType==18) { 
_shpfile.CurrentPosition = _rec._pos_z+_ptomin*8;
 }else if(_rec.shapeType==15) { 
_shpfile.CurrentPosition = _rec._pos_z+_ptomin*8;
 }else if(_rec.shapeType==13) { 
_shpfile.CurrentPosition = _rec._pos_z+_ptomin*8;
 };
_elevacion = _readdouble64_le(_shpfile);
 };
__c.ProgressDialogHide();
_punto3.x = _xres;
_punto3.y = _yres;
_punto3.z = _elevacion;
_punto3.Cod = _cod;
return _punto3;
}
}
