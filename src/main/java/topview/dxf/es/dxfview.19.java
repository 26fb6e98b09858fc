package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Builds the drawing's layers. Each add method copies a source entity into a new one, places its
 * points by the insertion point (nx, ny, nz), the scales ex and ey and a rotation in degrees,
 * files it under its layer name and counts it in _entities.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public Common __c = null;
public Map _layers = null;
public String _status = "";
public int _entities = 0;
/**
 * Copies a line entity point by point. The result keeps the source's layer name, with the color
 * resolved from lay_color.
 */
public String _addline(topview.dxf.es.clsline _ent,double _nx,double _ny,double _nz,double _ex,double _ey,double _ez,double _rotation,int _lay_color) throws Exception{
topview.dxf.es.clsline _customent = null;
int _color = 0;
String _strlayername = "";
double _x = 0;
double _y = 0;
double _z = 0;
double _dist = 0;
double _ang = 0;
int _i = 0;
topview.dxf.es.dxfview._pdxf3d _pt = null;
topview.dxf.es.clscapa _xlayer = null;
_customent = new topview.dxf.es.clsline();
_color = _ent._color;
_strlayername = _ent._layername;
// -1 means "by layer": use the entity's own color, or its layer's color when that is -1 as well
if (_lay_color==-1) { 
if (_ent._color==-1) { 
_xlayer = new topview.dxf.es.clscapa();
// When the entity's color is -1, its layer must already be in _layers. Map.Get returns null for a
// missing key, so reading _color would then throw.
_color = ((topview.dxf.es.clscapa)(_layers.Get((Object)(_ent._layername))))._color;
 }else {
_color = _ent._color;
 };
 }else {
_color = _lay_color;
 };
_customent._initialize(ba,_strlayername,_color);
{
final int step15 = 1;
// An empty point list gives a limit of -1. The loop is skipped, and the entity is still filed and
// counted.
final int limit15 = (int) (_ent._plist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt = (topview.dxf.es.dxfview._pdxf3d)(_ent._plist.Get(_i));
if (_rotation==0) { 
// Without rotation, the point is scaled and then shifted. For example, (2, 3) with n = (10, 20),
// ex = 2 and ey = 3 lands at (14, 29).
_x = _nx+_pt.X*_ex;
_y = _ny+_pt.Y*_ey;
_z = _nz+_pt.z*_ex;
 }else {
// rotate the point about the insertion origin by the given angle in degrees
_dist = __c.Sqrt(__c.Power(_pt.X,2)+__c.Power(_pt.Y,2));
_ang = angleDegrees(_pt.X,_pt.Y)+_rotation;
// A single subtraction maps sums in (360, 720] to (0, 360]. For example, 350 + 30 = 380 becomes
// 20.
if (_ang>360) { 
_ang = _ang-360;
 };
// The distance from the origin is kept and scaled per axis after turning. For example, (3, 4) has
// a distance of 5. The x value takes the sine and the y value the cosine of the turned angle.
_x = _nx+_dist*_ex*__c.Sin(__c.cPI*_ang/(double)180);
_y = _ny+__c.Cos(_ang*__c.cPI/(double)180)*(_dist*_ey);
_z = _nz+_pt.z*_ex;
 };
_customent._addpoint(_x,_y,_z);
 }
};
// The first entity on an unknown layer creates that layer with black color and line type "0", and
// marks it as the last layer. Later entities with the same name join the existing layer.
if (_layers.ContainsKey((Object)(_strlayername))==__c.False) { 
_xlayer = new topview.dxf.es.clscapa();
_xlayer._initialize(ba);
_xlayer._color = __c.Colors.Black;
_xlayer._strlayername = _strlayername;
_xlayer._strlinetype = BA.NumberToString(0);
_xlayer._vllastlayer = __c.True;
_xlayer._entitylist.Add((Object)(_customent));
_layers.Put((Object)(_xlayer._strlayername),(Object)(_xlayer));
 }else {
_xlayer = new topview.dxf.es.clscapa();
_xlayer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_strlayername)));
_xlayer._entitylist.Add((Object)(_customent));
 };
// This reads the entity's bounds only after all its points were added, so the layer's extent
// covers every transformed point.
_xlayer._definir_ext(_customent.minX,_customent.minY,_customent.maxX,_customent.maxY);
_entities = (int) (_entities+1);
return "";
}
/**
 * Only x and y are placed for each vertex; the point z values and nz are not used. The elevation,
 * closed flag and constant width are copied unchanged.
 */
public String _addlwpolyline(topview.dxf.es.clslwpolyline _entlwpline,double _nx,double _ny,double _nz,double _ex,double _ey,double _ez,double _rotation,int _lay_color) throws Exception{
String _layername = null;
int _vertex_color = 0;
double _elevation = 0;
boolean _bclosed = false;
double _cons_width = 0;
topview.dxf.es.dxfview._pdxf3d _pt = null;
int _i = 0;
double _x = 0;
double _y = 0;
double _dist = 0;
double _ang = 0;
topview.dxf.es.clslwpolyline _lwpolyline = null;
topview.dxf.es.clscapa _xlayer = null;
_layername = _entlwpline._layername;
_vertex_color = _entlwpline._color;
_bclosed = _entlwpline._bclosed;
_elevation = _entlwpline._elevation;
_cons_width = _entlwpline._cons_width;
_x = 0;
_y = 0;
_lwpolyline = new topview.dxf.es.clslwpolyline();
// -1 means "by layer": use the entity's own color, or its layer's color when that is -1 as well
if (_lay_color==-1) { 
if (_entlwpline._color==-1) { 
_xlayer = new topview.dxf.es.clscapa();
_vertex_color = ((topview.dxf.es.clscapa)(_layers.Get((Object)(_entlwpline._layername))))._color;
 }else {
_vertex_color = _entlwpline._color;
 };
 }else {
_vertex_color = _lay_color;
 };
_lwpolyline._initialize(ba,_layername,_vertex_color,_elevation,_bclosed,_cons_width);
{
final int step26 = 1;
final int limit26 = (int) (_entlwpline._plist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt = (topview.dxf.es.dxfview._pdxf3d)(_entlwpline._plist.Get(_i));
if (_rotation==0) { 
_x = _nx+_pt.X*_ex;
_y = _ny+_pt.Y*_ey;
 }else {
// rotate the point about the insertion origin by the given angle in degrees
_dist = __c.Sqrt(__c.Power(_pt.X,2)+__c.Power(_pt.Y,2));
_ang = angleDegrees(_pt.X,_pt.Y)+_rotation;
if (_ang>360) { 
_ang = _ang-360;
 };
_x = _nx+_dist*_ex*__c.Sin(__c.cPI*_ang/(double)180);
_y = _ny+__c.Cos(_ang*__c.cPI/(double)180)*(_dist*_ey);
 };
_lwpolyline._addpoint(_x,_y);
 }
};
if (_layers.ContainsKey((Object)(_layername))==__c.False) { 
_xlayer = new topview.dxf.es.clscapa();
_xlayer._initialize(ba);
_xlayer._color = __c.Colors.Black;
_xlayer._strlayername = _layername;
_xlayer._strlinetype = BA.NumberToString(0);
_xlayer._vllastlayer = __c.True;
_xlayer._entitylist.Add((Object)(_lwpolyline));
_layers.Put((Object)(_xlayer._strlayername),(Object)(_xlayer));
 }else {
_xlayer = new topview.dxf.es.clscapa();
_xlayer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layername)));
_xlayer._entitylist.Add((Object)(_lwpolyline));
 };
_xlayer._definir_ext(_lwpolyline.minX,_lwpolyline.minY,_lwpolyline.maxX,_lwpolyline.maxY);
// Only this method and _addmline set _status to "0" after a successful add.
_status = "0";
_entities = (int) (_entities+1);
return "";
}
/**
 * Copies a multiline. The offset and closed flag are kept, and each vertex's z becomes nz plus z
 * times ex.
 */
public String _addmline(topview.dxf.es.clsmline _entLine,double _nx,double _ny,double _nz,double _ex,double _ey,double _ez,double _rotation,int _lay_color) throws Exception{
double _offset = 0;
boolean _bclosed = false;
String _layername = null;
int _vertex_color = 0;
topview.dxf.es.dxfview._pdxf3d _pt = null;
double _x = 0;
double _y = 0;
double _dist = 0;
double _ang = 0;
int _i = 0;
topview.dxf.es.clsmline _mline = null;
topview.dxf.es.clscapa _xlayer = null;
_vertex_color = _entLine._color;
_layername = _entLine._layername;
_offset = _entLine._offset;
_bclosed = _entLine._bclosed;
_x = 0;
_y = 0;
// -1 means "by layer": use the entity's own color, or its layer's color when that is -1 as well
if (_lay_color==-1) { 
if (_entLine._color==-1) { 
_xlayer = new topview.dxf.es.clscapa();
_vertex_color = ((topview.dxf.es.clscapa)(_layers.Get((Object)(_entLine._layername))))._color;
 }else {
_vertex_color = _entLine._color;
 };
 }else {
_vertex_color = _lay_color;
 };
_mline = new topview.dxf.es.clsmline();
_mline._initialize(ba,_layername,_vertex_color,_offset,_bclosed);
{
final int step15 = 1;
final int limit15 = (int) (_entLine._plist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt = (topview.dxf.es.dxfview._pdxf3d)(_entLine._plist.Get(_i));
if (_rotation==0) { 
_x = _nx+_pt.X*_ex;
_y = _ny+_pt.Y*_ey;
 }else {
// rotate the point about the insertion origin by the given angle in degrees
_dist = __c.Sqrt(__c.Power(_pt.X,2)+__c.Power(_pt.Y,2));
_ang = angleDegrees(_pt.X,_pt.Y)+_rotation;
if (_ang>360) { 
_ang = _ang-360;
 };
_x = _nx+_dist*_ex*__c.Sin(__c.cPI*_ang/(double)180);
_y = _ny+__c.Cos(_ang*__c.cPI/(double)180)*(_dist*_ey);
 };
_mline._addpoint(_x,_y,_nz+_pt.z*_ex);
 }
};
if (_layers.ContainsKey((Object)(_layername))==__c.False) { 
_xlayer = new topview.dxf.es.clscapa();
_xlayer._initialize(ba);
_xlayer._color = __c.Colors.Black;
_xlayer._strlayername = _layername;
_xlayer._strlinetype = BA.NumberToString(0);
_xlayer._vllastlayer = __c.True;
_xlayer._entitylist.Add((Object)(_mline));
_layers.Put((Object)(_xlayer._strlayername),(Object)(_xlayer));
 }else {
_xlayer = new topview.dxf.es.clscapa();
_xlayer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layername)));
_xlayer._entitylist.Add((Object)(_mline));
 };
_xlayer._definir_ext(_mline.minX,_mline.minY,_mline.maxX,_mline.maxY);
_status = "0";
_entities = (int) (_entities+1);
return "";
}
/**
 * Copies an MText entity. Text, height, reference width, style, attachment point and drawing
 * direction are passed through. The code 50 angle is handed on as a string, and only the points
 * are transformed.
 */
public String _addmtext(topview.dxf.es.clsmtext _entText,double _nx,double _ny,double _nz,double _ex,double _ey,double _ez,double _rotation,int _lay_color) throws Exception{
String _layername = null;
int _vertex_color = 0;
String _text = null;
double _w = 0;
double _rw = 0;
double _ang = 0;
String _styleName = null;
double _x = 0;
double _y = 0;
double _dist = 0;
double _angle = 0;
int _attachmentPoint = 0;
int _drawingDirection = 0;
int _i = 0;
topview.dxf.es.dxfview._pdxf3d _pt = null;
topview.dxf.es.clsmtext _mt = null;
topview.dxf.es.clscapa _xlayer = null;
_vertex_color = _entText._color;
_layername = _entText._layername;
_text = _entText._text;
_w = _entText._height;
_rw = _entText._refrectw;
_ang = _entText._code_50;
_styleName = _entText._stylename;
_x = 0;
_y = 0;
_attachmentPoint = _entText._attachmentpoint;
_drawingDirection = _entText._drawingdirection;
// -1 means "by layer": use the entity's own color, or its layer's color when that is -1 as well
if (_lay_color==-1) { 
if (_entText._color==-1) { 
_xlayer = new topview.dxf.es.clscapa();
_vertex_color = ((topview.dxf.es.clscapa)(_layers.Get((Object)(_entText._layername))))._color;
 }else {
_vertex_color = _entText._color;
 };
 }else {
_vertex_color = _lay_color;
 };
_mt = new topview.dxf.es.clsmtext();
_mt._initialize(ba,_layername,_vertex_color,_text,_w,_rw,BA.NumberToString(_ang),_styleName,_attachmentPoint,_drawingDirection);
{
final int step22 = 1;
final int limit22 = (int) (_entText._plist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt = (topview.dxf.es.dxfview._pdxf3d)(_entText._plist.Get(_i));
if (_rotation==0) { 
_x = _nx+_pt.X*_ex;
_y = _ny+_pt.Y*_ey;
 }else {
// rotate the point about the insertion origin by the given angle in degrees
_dist = __c.Sqrt(__c.Power(_pt.X,2)+__c.Power(_pt.Y,2));
_angle = angleDegrees(_pt.X,_pt.Y)+_rotation;
if (_angle>360) { 
_angle = _angle-360;
 };
_x = _nx+_dist*_ex*__c.Sin(__c.cPI*_angle/(double)180);
_y = _ny+__c.Cos(_angle*__c.cPI/(double)180)*(_dist*_ey);
 };
_mt._addpoint(_x,_y,_nz+_pt.z*_ex);
 }
};
if (_layers.ContainsKey((Object)(_layername))==__c.False) { 
_xlayer = new topview.dxf.es.clscapa();
_xlayer._initialize(ba);
_xlayer._color = __c.Colors.Black;
_xlayer._strlayername = _layername;
_xlayer._strlinetype = BA.NumberToString(0);
_xlayer._vllastlayer = __c.True;
_xlayer._entitylist.Add((Object)(_mt));
_layers.Put((Object)(_xlayer._strlayername),(Object)(_xlayer));
 }else {
_xlayer = new topview.dxf.es.clscapa();
_xlayer = (topview.dxf.es.clscapa)(_layers.Get((Object)(_layername)));
_xlayer._entitylist.Add((Object)(_mt));
 };
_xlayer._definir_ext(_mt.minX,_mt.minY,_mt.maxX,_mt.maxY);
_entities = (int) (_entities+1);
return "";
}

/**
 * A 3D point as stored in the source entities' point lists. Initialize resets all three
 * coordinates to zero.
 */
public static class _pdxf3d 
{
    @Override
    public String toString()
    {
        return BA.TypeToString(this, false);
    }public boolean IsInitialized;
public double X;
public double Y;
public double z;

public void Initialize() {
IsInitialized = true;
X = 0.0;
Y = 0.0;
z = 0.0;
}

}
}
