package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
	public anywheresoftware.b4a.keywords.Common __c = null;
    public Map _layers = null;
    public double _scale = 0;
    public String _group_code = "";
    public String _group_value = "";
    public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _dxfdata = null;
    public double _angle_base = 0;
    public int _text_line = 0;
    public int _angular_unit = 0;
    public int _entity_count = 0;
    public double _ini_az = 0;
    public double _ini_dr = 0;
    public double _x_puntos_int = 0;
    public double _y_puntos_int = 0;
    public double _z_puntos_int = 0;
    public double _x_touch = 0;
    public rtns _converter = null;
    
    // Angles are in grads (400 per full turn); _toPolar sets _ini_az and _ini_dr.
    public boolean _inter_recta_circulo(double _xl1,double _yl1,double _zl1,double _xl2,double _yl2,double _zl2,double _xc,double _yc,double _r,double _precision_max_circulo,double _y_touch,int _precision_pixles) throws Exception{
double _pend_lin = 0;
double _pend_tangente = 0;
double _x_ang_norm = 0;
double _y_ang_norm = 0;
double _pend_tang_orto_1 = 0;
double _x_tangente_1 = 0;
double _y_tangente_1 = 0;
double _xt = 0;
double _x_int1 = 0;
double _y_int1 = 0;
double _x_int2 = 0;
double _y_int2 = 0;
boolean _entro = false;
// _toPolar overwrites _ini_az and _ini_dr, so each later call replaces the values read by the step
// after it. If both ends share x and y, _ini_dr is 0 and the slope on the next line is infinite or
// NaN.
_toPolar(_xl2-_xl1,_yl2-_yl1);
// Slope of the line in height per unit of length
_pend_lin = (_zl2-_zl1)/_ini_dr;
// The angle is measured from north, so this tangent is dx/dy, not dy/dx.
_pend_tangente = __c.Tan(_ini_az*3.141592653589793/200.0);
// Direction perpendicular to the line, towards the circle centre
if (_yc>_yl1) { 
_ini_az = 300.0+_ini_az;
 }else {
_ini_az = 100.0+_ini_az;
 };
// This point lies 10 units from the centre along the perpendicular. The bearing from it back to
// the centre gives the slope of the perpendicular.
_x_ang_norm = 10.0*__c.Sin(_ini_az*3.141592653589793/200.0)+_xc;
_y_ang_norm = 10.0*__c.Cos(_ini_az*3.141592653589793/200.0)+_yc;
_toPolar(_xc-_x_ang_norm,_yc-_y_ang_norm);
_pend_tang_orto_1 = __c.Tan(_ini_az*3.141592653589793/200.0);
// Foot of the perpendicular from the centre onto the line
_y_tangente_1 = (_pend_tangente*(_yl1-_yc)+(_xc-_xl1))/(_pend_tangente-_pend_tang_orto_1)+_yc;
_x_tangente_1 = _pend_tang_orto_1*(_y_tangente_1-_yc)+_xc;
_toPolar(_xc-_x_tangente_1,_yc-_y_tangente_1);
// If the foot is farther from the centre than the radius, the line misses the circle. At exactly
// the radius the half chord is 0 and both intersections coincide.
if (_ini_dr>_r) { 
_entro = __c.False;
 }else {
// Half chord between the foot of the perpendicular and the intersections
_xt = __c.Sqrt(__c.Power(_r,2.0)-__c.Power(_ini_dr,2.0));
// The intersections lie on the line's direction, 100 grads either side of the perpendicular
// bearing.
_x_int1 = _x_tangente_1+__c.Sin(__c.Abs(_ini_az+100.0)*(3.141592653589793/200.0))*_xt;
_y_int1 = _y_tangente_1+__c.Cos(__c.Abs(_ini_az+100.0)*(3.141592653589793/200.0))*_xt;
// This wraps the bearing before taking Abs, so Abs cannot mirror it. For example, at 50 grads,
// 50-100 is -50 and Abs would give 50. After adding 400 it gives 350, the same direction as -50.
if (_ini_az-100.0<0.0) { 
_ini_az = _ini_az+400.0;
 };
_x_int2 = _x_tangente_1+__c.Sin(__c.Abs(_ini_az-100.0)*(3.141592653589793/200.0))*_xt;
_y_int2 = _y_tangente_1+_xt*__c.Cos(__c.Abs(_ini_az-100.0)*(3.141592653589793/200.0));
if (_converter.isPointInBounds(ba,_xl1,_yl1,_xl2,_yl2,_x_int1,_y_int1)) { 
// The pixel tolerance becomes drawing units by dividing by _scale. For example, 10 pixels at scale
// 2 gives a box of ±5 units around the touch point.
if (isInsideBox(_x_touch-_precision_pixles/_scale,_precision_pixles/_scale+_x_touch,_y_touch-_precision_pixles/_scale,_y_touch+_precision_pixles/_scale,_x_int1,_y_int1,0)) { 
_x_puntos_int = _x_int1;
_y_puntos_int = _y_int1;
_toPolar(_x_puntos_int-_xl1,_y_puntos_int-_yl1);
// Height is interpolated along the plan distance from the first end. For example, z 100 to 110
// over 20 units gives 0.5 per unit, so 8 units along gives 104.
_z_puntos_int = _ini_dr*_pend_lin+_zl1;
_entro = __c.True;
 }else {
_entro = __c.False;
 };
 }else {
_entro = __c.False;
 };
// Second intersection, only when the first one was not taken
if (!_entro) { 
if (_converter.isPointInBounds(ba,_xl1,_yl1,_xl2,_yl2,_x_int2,_y_int2)) { 
if (isInsideBox(_x_touch-_precision_pixles/_scale,_precision_pixles/_scale+_x_touch,_y_touch-_precision_pixles/_scale,_y_touch+_precision_pixles/_scale,_x_int2,_y_int2,0)) { 
_x_puntos_int = _x_int2;
_y_puntos_int = _y_int2;
_toPolar(_x_puntos_int-_xl1,_y_puntos_int-_yl1);
_z_puntos_int = _ini_dr*_pend_lin+_zl1;
_entro = __c.True;
 }else {
_entro = __c.False;
 };
 }else {
_entro = __c.False;
 };
 };
 };
// Returns true only when an intersection lies within the line's bounds and inside the touch box.
// On false, the _x/_y/_z_puntos_int fields keep their earlier values.
return _entro;
}
public boolean _inter_recta_recta(double _xl1,double _yl1,double _zl1,double _xl2,double _yl2,double _zl2,double _xb1,double _yb1,double _xb2,double _yb2) throws Exception{
double _pend_lin = 0;
double _pendiente_1 = 0;
double _pendiente_2 = 0;
double _dif_pend = 0;
double _dif_x = 0;
double _dif_y = 0;
double _x_int = 0;
double _y_int = 0;
boolean _entro = false;
_toPolar(_xl2-_xl1,_yl2-_yl1);
_pend_lin = (_zl2-_zl1)/_ini_dr;
_pendiente_1 = __c.Tan(_ini_az*3.141592653589793/200.0);
_toPolar(_xb2-_xb1,_yb2-_yb1);
_pendiente_2 = __c.Tan(_ini_az*3.141592653589793/200.0);
// Parallel lines make this difference 0, and the general formula below then divides by it.
_dif_pend = _pendiente_1-_pendiente_2;
_dif_x = _xb1-_xl1;
_dif_y = _yl1-_yb1;
// Axis-parallel lines take the shared coordinate directly
if (_yl1==_yl2) { 
_y_int = _yl1;
 }else if (_yb1==_yb2) { 
_y_int = _yb1;
 }else {
_y_int = (_pendiente_1*_dif_y+_dif_x)/_dif_pend+_yb1;
 };
if (_xl1==_xl2) { 
_x_int = _xl1;
 }else if (_xb1==_xb2) { 
_x_int = _xb1;
 }else {
_x_int = (_y_int-_yb1)*_pendiente_2+_xb1;
 };
// The point must lie within the bounds of both segments, not just on the infinite lines.
if (_converter.isPointInBounds(ba,_xl1,_yl1,_xl2,_yl2,_x_int,_y_int)) {
if (_converter.isPointInBounds(ba,_xb1,_yb1,_xb2,_yb2,_x_int,_y_int)) {
_x_puntos_int = _x_int;
_y_puntos_int = _y_int;
_toPolar(_x_puntos_int-_xl1,_y_puntos_int-_yl1);
_z_puntos_int = _ini_dr*_pend_lin+_zl1;
_entro = __c.True;
 }else {
_entro = __c.False;
 };
 }else {
_entro = __c.False;
 };
return _entro;
}
public String  _read3dfaces() throws Exception{
// Layer "0" and colour -1 are used when the entity has no code 8 or 62. Missing coordinates stay
// 0.
String _mlayer3dface_layer = "0";
int _mlayer3dface_color = (int) (-1);
double _mlayer3dface_x1 = 0;
double _mlayer3dface_y1 = 0;
double _mlayer3dface_z1 = 0;
double _mlayer3dface_x2 = 0;
double _mlayer3dface_y2 = 0;
double _mlayer3dface_z2 = 0;
double _mlayer3dface_x3 = 0;
double _mlayer3dface_y3 = 0;
double _mlayer3dface_z3 = 0;
double _mlayer3dface_x4 = 0;
double _mlayer3dface_y4 = 0;
_group_code = "";
double _mlayer3dface_z4 = 0;
// Read group code / value pairs until the next entity starts
while (!_group_code.equals("0")) {
_group_code = _dxfdata.ReadLine().trim();
_group_value = _dxfdata.ReadLine().trim();
if (_group_code.equals("8")) { 
_mlayer3dface_layer = _group_value;
 }else if(_group_code.equals("62")) { 
_mlayer3dface_color = _colorforindex(_converter._toint(ba,_group_value));
 }else if(_group_code.equals("10")) { 
_mlayer3dface_x1 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("20")) { 
_mlayer3dface_y1 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("30")) { 
_mlayer3dface_z1 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("11")) { 
_mlayer3dface_x2 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("21")) { 
_mlayer3dface_y2 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("31")) { 
_mlayer3dface_z2 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("12")) { 
_mlayer3dface_x3 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("22")) { 
_mlayer3dface_y3 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("32")) { 
_mlayer3dface_z3 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("13")) { 
_mlayer3dface_x4 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("23")) { 
_mlayer3dface_y4 = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("33")) { 
_mlayer3dface_z4 = _converter._todouble(ba,_group_value);
 };
 }
;
cls3dface _capa3dface = new cls3dface();
_capa3dface._initialize(ba,_mlayer3dface_layer,_mlayer3dface_color);
// All four corners are always added, whether or not a corner was present in the data.
_capa3dface._addpoint(_mlayer3dface_x1,_mlayer3dface_y1,_mlayer3dface_z1);
_capa3dface._addpoint(_mlayer3dface_x2,_mlayer3dface_y2,_mlayer3dface_z2);
_capa3dface._addpoint(_mlayer3dface_x3,_mlayer3dface_y3,_mlayer3dface_z3);
_capa3dface._addpoint(_mlayer3dface_x4,_mlayer3dface_y4,_mlayer3dface_z4);
clscapa _layersrch = new clscapa();
// Layers are keyed by name, so entities with the same layer name share one clscapa.
if (_layers.ContainsKey((Object)(_mlayer3dface_layer))) { 
_layersrch = (clscapa)(_layers.Get((Object)(_mlayer3dface_layer)));
_layersrch.items.Add((Object)(_capa3dface));
 }else {
// New layer with default settings
_layersrch._initialize(ba);
_layersrch.color = Colors.Black;
_layersrch.layerName = _mlayer3dface_layer;
_layersrch.lineType = BA.NumberToString(0);
_layersrch.enabled = __c.True;
_layersrch.items.Add((Object)(_capa3dface));
_layers.Put((Object)(_layersrch.layerName),(Object)(_layersrch));
 };
_layersrch._definir_ext(_capa3dface.minX,_capa3dface.minY,_capa3dface.maxX,_capa3dface.maxY);
_entity_count = (int) (_entity_count+1);
return "";
}
public String  _readarcs() throws Exception{
String _mlayerarc_layer = "0";
int _mlayerarc_color = (int) (-1);
double _mlayerarc_x = 0;
double _mlayerarc_y = 0;
double _mlayerarc_z = 0;
double _mlayerarc_rad = 0;
double _mlayerarc_sangledegrees = 0;
double _mlayerarc_tangledegrees = 0;
double _aarc = 0;
double _start_angle = 0;
_group_code = "";
// Read group code / value pairs until the next entity starts
while (!_group_code.equals("0")) {
_group_code = _dxfdata.ReadLine().trim();
_group_value = _dxfdata.ReadLine().trim();
if (_group_code.equals("8")) { 
_mlayerarc_layer = _group_value;
 }else if(_group_code.equals("62")) { 
_mlayerarc_color = _colorforindex(_converter._toint(ba,_group_value));
 }else if(_group_code.equals("10")) { 
_mlayerarc_x = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("20")) { 
_mlayerarc_y = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("30")) { 
_mlayerarc_z = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("40")) { 
_mlayerarc_rad = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("50")) { 
_mlayerarc_sangledegrees = _converter._todouble(ba,_group_value);
 }else if(_group_code.equals("51")) { 
_mlayerarc_tangledegrees = _converter._todouble(ba,_group_value);
 };
 }
;
if (_angular_unit==1) { 
 };
// Sweep of the arc in degrees, counter-clockwise from start to end
if (_mlayerarc_tangledegrees<_mlayerarc_sangledegrees) { 
// This handles sweeps that pass 0°. For example, a start of 350 and an end of 10 gives 20.
_aarc = (360.0+_mlayerarc_tangledegrees)-_mlayerarc_sangledegrees;
 }else {
_aarc = _mlayerarc_tangledegrees-_mlayerarc_sangledegrees;
 };
// Start angle measured from north, taken from the end angle
if (_text_line==0) { 
// This turns the end angle (counter-clockwise from east) into an angle clockwise from north. For
// example, 30 becomes 60, and 135 becomes -45.
_start_angle = 90.0-_mlayerarc_tangledegrees;
 }else {
_start_angle = 90.0-_mlayerarc_tangledegrees;
 };
if (_angle_base!=0.0) { 
 };
clsarc _capaarc = new clsarc();
_capaarc._initialize(ba,_mlayerarc_layer,_mlayerarc_color,_mlayerarc_x,_mlayerarc_y,_mlayerarc_z,_mlayerarc_rad,_start_angle,_aarc);
clscapa _layersrch = new clscapa();
if (_layers.ContainsKey((Object)(_mlayerarc_layer))) { 
_layersrch = (clscapa)(_layers.Get((Object)(_mlayerarc_layer)));
_layersrch.items.Add((Object)(_capaarc));
 }else {
// New layer with default settings
_layersrch._initialize(ba);
_layersrch.color = Colors.Black;
_layersrch.layerName = _mlayerarc_layer;
_layersrch.lineType = BA.NumberToString(0);
_layersrch.enabled = __c.True;
_layersrch.items.Add((Object)(_capaarc));
_layers.Put((Object)(_layersrch.layerName),(Object)(_layersrch));
 };
_layersrch._definir_ext(_capaarc.minX,_capaarc.minY,_capaarc.maxX,_capaarc.maxY);
_entity_count = (int) (_entity_count+1);
return "";
}
}
