package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public int _coord_tipo = 0;
public boolean _shp_cargar_ptos = false;
public topview.es.shapefilerecord _extraer_shape_record(double _x,double _y) throws Exception{
topview.es.shapefilerecord _eshape = null;
int _imin = 0;
double _dmin = 0;
double _dd = 0;
anywheresoftware.b4a.objects.collections.List _eres = null;
int _i = 0;
double _xr = 0;
double _yr = 0;
int _pto = 0;
int step8;
int limit8;
int step14;
int limit14;

_eshape = new topview.es.shapefilerecord();
_imin = (int) (0);
_dmin = 999999999999999d;
_dd = 0;
_eres = new anywheresoftware.b4a.objects.collections.List();
step8 = 1;
limit8 = (int) (_gpsemulador.getSize()-1);
for (_i = 0; _i <= limit8; _i = _i + step8) {
_eshape = (topview.es.shapefilerecord)(_gpsemulador.Get(_i));
// records whose bounding box lies more than 5 pixels away from the point are skipped
if (_eshape.minX>_x+5/(double)ini.pixelSize || _eshape.maxX<_x-5/(double)ini.pixelSize || _eshape.minY>_y+5/(double)ini.pixelSize || _eshape.maxY<_y-5/(double)ini.pixelSize) { 
 }else {
if ((_eshape.valid==__c.True) && _eshape.numPoints>0) { 
// Seek to this record's points; each point is then read as two little-endian doubles, X before Y.
_shpfile.CurrentPosition = _eshape._pos_p;
step14 = 1;
limit14 = (int) (_eshape.numPoints-1);
for (_pto = 0; _pto <= limit14; _pto = _pto + step14) {
_xr = _readdouble64_le(_shpfile);
_yr = _readdouble64_le(_shpfile);
if (_coord_tipo==2) { 
// geographic coordinates are converted to the datum in use before measuring
if ((ini.datum).equals("WGS84")) { 
// Latitude (Y) goes before longitude (X).
rgps._geo_a_xyz(getActivityBA(),_yr,_xr,0,(int) (1),__c.True);
 }else if((ini.datum).equals("Rejilla_NTv2")) { 
rgps._geo_a_rejilla(getActivityBA(),_yr,_xr,0,(int) (1));
 }else {
// UTM conversion takes radians, so 90 degrees becomes PI/2.
rgps._geo_a_utm(getActivityBA(),_yr*__c.PI/(double)180,_xr*__c.PI/(double)180,0,(int) (1),__c.True);
 };
_xr = ini.convertedX;
_yr = ini.convertedY;
 };
_dd = __c.Sqrt(__c.Power((_xr-_x),2)+__c.Power((_yr-_y),2));
if (_dd<_dmin) { 
_imin = _eshape.recordNumber;
_dmin = _dd;
 };
 }
 };
 }
}
// _imin stays 0 when no vertex was measured, and then null is returned.
if (_imin>0) { 
// Record numbers are 1-based, so record n sits at list index n-1; this relies on the list holding
// records in record order.
_eshape = (topview.es.shapefilerecord)(_gpsemulador.Get((int)(_imin-1)));
return _eshape;
 }else {
return (topview.es.shapefilerecord)(__c.Null);
 }
}
public String  _initialize(anywheresoftware.b4a.BA _ba,boolean _carga_ptos,int _coord) throws Exception{
innerInitialize(_ba);
_coord_inicial = _coord;
_shp_cargar_ptos = _carga_ptos;
try { 
_shpfile.Close();
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.Log(__c.LastException(getActivityBA()).getMessage());
 };
_gpsemulador.Initialize();
_gpsclass._initialize(ba);
return "";
}
}
