package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Holds the parsed drawing grouped by layer in layers. Each add method transforms an entity by
 * offset, scale and rotation and files the copy under its layer.
 */
public class dxfview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
	public boolean isReady = false;
    public CanvasWrapper canvas = null;
    public List elements = null;
    public Map layers = null;
    public Map blocks = null;
    public Map blocks2 = null;

    /**
     * A 3D point. A point read from a list replaces the freshly built one, so Initialize matters
     * only for points built directly.
     */
    public static class _pdxf3d{
        public boolean IsInitialized;
        public double X;
        public double Y;
        public double z;
        public void Initialize() {
            IsInitialized = true;
            X = 0;
            Y = 0;
            z = 0;
        }
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String statusText = "";
public List nearestPoints = null;

public String nearestLayer = "";
public String nearestEntityType = "";
public int entityCount = 0;

public String addPoint(clspoint pt,double centreX,double centreY,double centreZ,double factorX,double factorY,double factorZ,double angle,int overridedColor
            ) throws Exception{
int color_element;
String layer_element;
clscapa _c_layer;
clspoint _point_temp;
int _i;
_pdxf3d _p;
double _tx;
double _ty;
double _dist;
double _element_angle;
clscapa _temp_layer;
color_element = (int) (pt.color);
layer_element = pt.layer;
// -1: no color given by the caller, take the entity's own color or, failing that, the layer's
if (overridedColor==-1) { 
if (pt.color==-1) { 
_c_layer = new clscapa();
_c_layer = (clscapa)(layers.Get(pt.layer));
overridedColor = _c_layer.color;
 }else {
overridedColor = pt.color;
 };
 };
_point_temp = new clspoint();
_point_temp._initialize(ba,layer_element,overridedColor);
{
final int step = 1;
// An empty point list gives limit -1, so the loop is skipped, but the entity is still filed and
// counted.
final int limit = (int) (pt.points.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_p = new _pdxf3d();
_p = (_pdxf3d)(pt.points.Get(_i));
if (angle==0) { 
// Without rotation each axis is scaled and then shifted. Example: (2,3) with factor 2 and centre
// (10,10) gives (14,16).
_tx = _p.X*factorX+centreX;
_ty = _p.Y*factorY+centreY;
 }else {
// rotate the point around the insertion point
_dist = Common.Sqrt((Common.Power(_p.X,2)+Common.Power(_p.Y,2)));
// X takes the sine and Y the cosine, so this angle runs from the +Y axis toward +X. angleDegrees
// must follow the same convention, or rotated points land mirrored. Example: point (3,4) gives
// distance 5.
_element_angle = (angleDegrees(_p.X,_p.Y)+angle);
// A single subtraction is enough because sine and cosine repeat every 360 degrees. Example: 300 +
// 90 = 390 becomes 30.
if (_element_angle>360) { 
_element_angle = (_element_angle-360);};
// Scaling is applied to the distance after rotating, so unequal factorX and factorY stretch along
// the drawing axes, not along the entity's own axes.
_tx = (_dist*factorX)*Common.Sin(_element_angle*3.141592653589793/(double)180)+centreX;
_ty = (_dist*factorY)*Common.Cos(_element_angle*3.141592653589793/(double)180)+centreY;
 };
_point_temp._addpoint(_tx,_ty,(_p.z*factorX)+centreZ);
 }
};
// An entity on a layer that has not been registered yet creates that layer: black, line type "0",
// enabled.
if (layers.ContainsKey((Object)(_point_temp.layer))) { 
_temp_layer = new clscapa();
_temp_layer = (clscapa)(layers.Get((Object)(_point_temp.layer)));
_temp_layer.items.Add((Object)(_point_temp));
 }else {
_temp_layer = new clscapa();
_temp_layer._initialize(ba);
_temp_layer.color = Colors.Black;
_temp_layer.layerName = _point_temp.layer;
_temp_layer.lineType = BA.NumberToString(0);
_temp_layer.enabled = Common.True;
_temp_layer.items.Add((Object)(_point_temp));
layers.Put((Object)(_temp_layer.layerName),(Object)(_temp_layer));
 };
// This runs after every point has been added, so the bounds passed are those of the transformed
// entity.
_temp_layer._definir_ext(_point_temp.minX,_point_temp.minY,_point_temp.maxX,_point_temp.maxY);
// Counts entities, not points.
entityCount = (int) (entityCount+1);
return "";
}
public String addPolyline(clspolyline pline,double centreX,double centreY,
        double centreZ,double factorX,double factorY,double factorZ,double angle,int overridedColor
        ) throws Exception{
List _polylinepoints = null;
int color_element;
String layer_element;
double thickness_element;
boolean isClosed;
clscapa _c_layer;
clspolyline _polyline_temp;
int _i;
_pdxf3d _p;
double _tx;
double _ty;
double _dist;
double _element_angle;
clscapa _temp_layer;
_polylinepoints = new List();
_polylinepoints = pline.points;
color_element = (int) (pline.color);
layer_element = pline.layer;
thickness_element = pline.thickness;
// -1: no color given by the caller, take the entity's own color or, failing that, the layer's
if (overridedColor==-1) { 
if (pline.color==-1) { 
_c_layer = new clscapa();
_c_layer = (clscapa)(layers.Get(pline.layer));
overridedColor = _c_layer.color;
 }else {
overridedColor = pline.color;
 };
 };
isClosed = pline.closed;
_polyline_temp = new clspolyline();
_polyline_temp._initialize(ba,layer_element,overridedColor,isClosed,thickness_element);
{
final int step = 1;
final int limit = (int) (_polylinepoints.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_p = new _pdxf3d();
_p = (_pdxf3d)(_polylinepoints.Get(_i));
if (angle==0) { 
_tx = _p.X*factorX+centreX;
_ty = _p.Y*factorY+centreY;
 }else {
// rotate the point around the insertion point
_dist = Common.Sqrt((Common.Power(_p.X,2)+Common.Power(_p.Y,2)));
_element_angle = (angleDegrees(_p.X,_p.Y)+angle);
if (_element_angle>360) { 
_element_angle = (_element_angle-360);};
_tx = (_dist*factorX)*Common.Sin(_element_angle*3.141592653589793/(double)180)+centreX;
_ty = (_dist*factorY)*Common.Cos(_element_angle*3.141592653589793/(double)180)+centreY;
 };
_polyline_temp._addpoint(_tx,_ty,(_p.z*factorX)+centreZ);
 }
};
if (layers.ContainsKey((Object)(_polyline_temp.layer))) { 
_temp_layer = new clscapa();
_temp_layer = (clscapa)(layers.Get((Object)(_polyline_temp.layer)));
_temp_layer.items.Add((Object)(_polyline_temp));
 }else {
_temp_layer = new clscapa();
_temp_layer._initialize(ba);
_temp_layer.color = Colors.Black;
_temp_layer.layerName = _polyline_temp.layer;
_temp_layer.lineType = BA.NumberToString(0);
_temp_layer.enabled = Common.True;
_temp_layer.items.Add((Object)(_polyline_temp));
layers.Put((Object)(_temp_layer.layerName),(Object)(_temp_layer));
 };
_temp_layer._definir_ext(_polyline_temp.minX,_polyline_temp.minY,_polyline_temp.maxX,_polyline_temp.maxY);
entityCount = (int) (entityCount+1);
return "";
}
public String addSpline(clsspline spline,double centreX,double centreY,
        double centreZ,double factorX,double factorY,double factorZ,double angle,int overridedColor
        ) throws Exception{
int color_element;
String layer_element;
clscapa _c_layer;
clsspline _spline_temp;
int _i;
_pdxf3d _p;
double _tx;
double _ty;
double _dist;
double _element_angle;
clscapa _temp_layer;
color_element = (int) (spline.color);
layer_element = spline.layer;
// -1: no color given by the caller, take the entity's own color or, failing that, the layer's
if (overridedColor==-1) { 
if (spline.color==-1) { 
_c_layer = new clscapa();
_c_layer = (clscapa)(layers.Get(spline.layer));
overridedColor = _c_layer.color;
 }else {
overridedColor = spline.color;
 };
 };
_spline_temp = new clsspline();
_spline_temp._initialize(ba,layer_element,overridedColor);
{
final int step = 1;
final int limit = (int) (spline.points.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_p = new _pdxf3d();
_p = (_pdxf3d)(spline.points.Get(_i));
if (angle==0) { 
_tx = _p.X*factorX+centreX;
_ty = _p.Y*factorY+centreY;
 }else {
// rotate the point around the insertion point
_dist = Common.Sqrt((Common.Power(_p.X,2)+Common.Power(_p.Y,2)));
_element_angle = (angleDegrees(_p.X,_p.Y)+angle);
if (_element_angle>360) { 
_element_angle = (_element_angle-360);};
_tx = (_dist*factorX)*Common.Sin(_element_angle*3.141592653589793/(double)180)+centreX;
_ty = (_dist*factorY)*Common.Cos(_element_angle*3.141592653589793/(double)180)+centreY;
 };
_spline_temp._addpoint(_tx,_ty,(_p.z*factorX)+centreZ);
 }
};
if (layers.ContainsKey((Object)(_spline_temp.layer))) { 
_temp_layer = new clscapa();
_temp_layer = (clscapa)(layers.Get((Object)(_spline_temp.layer)));
_temp_layer.items.Add((Object)(_spline_temp));
 }else {
_temp_layer = new clscapa();
_temp_layer._initialize(ba);
_temp_layer.color = Colors.Black;
_temp_layer.layerName = _spline_temp.layer;
_temp_layer.lineType = BA.NumberToString(0);
_temp_layer.enabled = Common.True;
_temp_layer.items.Add((Object)(_spline_temp));
layers.Put((Object)(_temp_layer.layerName),(Object)(_temp_layer));
 };
_temp_layer._definir_ext(_spline_temp.minX,_spline_temp.minY,_spline_temp.maxX,_spline_temp.maxY);
statusText = "0";
entityCount = (int) (entityCount+1);
return "";
}
public String addText(clstext text,double centreX,double centreY,
        double centreZ,double factorX,double factorY,double factorZ,double angle,int overridedColor
        ) throws Exception{
int color_element;
String layer_element;
String text_chained;
double height_element;
double rotation_element;
String styleName;
int alignmentH;
int alignmentV;
clscapa _c_layer;
clstext _text_temp;
int _i;
_pdxf3d _p;
double _tx;
double _ty;
double _dist;
double _element_angle;
clscapa _temp_layer;
color_element = (int) (text.color);
layer_element = text.layer;
text_chained = text.text;
height_element = text.height;
// The block's rotation is added to the text's own rotation, so the text turns with its insertion.
rotation_element = text.rotation+angle;
styleName = text.styleName;
alignmentH = (int) (text.alignH);
alignmentV = (int) (text.alignV);
// -1: no color given by the caller, take the entity's own color or, failing that, the layer's
if (overridedColor==-1) { 
if (text.color==-1) { 
_c_layer = new clscapa();
_c_layer = (clscapa)(layers.Get(text.layer));
overridedColor = _c_layer.color;
 }else {
overridedColor = text.color;
 };
 };
_text_temp = new clstext();
_text_temp._initialize(ba,layer_element,overridedColor,text_chained,height_element,BA.NumberToString(rotation_element),styleName,alignmentH,alignmentV);
{
final int step = 1;
final int limit = (int) (text.points.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_p = new _pdxf3d();
_p = (_pdxf3d)(text.points.Get(_i));
if (angle==0) { 
_tx = _p.X*factorX+centreX;
_ty = _p.Y*factorY+centreY;
 }else {
// rotate the point around the insertion point
_dist = Common.Sqrt((Common.Power(_p.X,2)+Common.Power(_p.Y,2)));
_element_angle = (angleDegrees(_p.X,_p.Y)+angle);
if (_element_angle>360) { 
_element_angle = (_element_angle-360);};
_tx = (_dist*factorX)*Common.Sin(_element_angle*3.141592653589793/(double)180)+centreX;
_ty = (_dist*factorY)*Common.Cos(_element_angle*3.141592653589793/(double)180)+centreY;
 };
_text_temp._addpoint(_tx,_ty,(_p.z*factorX)+centreZ);
 }
};
if (layers.ContainsKey((Object)(_text_temp.layer))) { 
_temp_layer = new clscapa();
_temp_layer = (clscapa)(layers.Get((Object)(_text_temp.layer)));
_temp_layer.items.Add((Object)(_text_temp));
 }else {
_temp_layer = new clscapa();
_temp_layer._initialize(ba);
_temp_layer.color = Colors.Black;
_temp_layer.layerName = _text_temp.layer;
_temp_layer.lineType = BA.NumberToString(0);
_temp_layer.enabled = Common.True;
_temp_layer.items.Add((Object)(_text_temp));
layers.Put((Object)(_temp_layer.layerName),(Object)(_temp_layer));
 };
_temp_layer._definir_ext(_text_temp.minX,_text_temp.minY,_text_temp.maxX,_text_temp.maxY);
entityCount = (int) (entityCount+1);
return "";
}
/**
 * The index follows the key order of layers. An out-of-range index records the exception and
 * returns "".
 */
public String getLayerName(int index) throws Exception{
clscapa _temp;
_temp = new clscapa();
try {
_temp = (clscapa)(layers.GetValueAt(index));
return _temp.layerName;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return "";
 }
}
/**
 * A failed lookup records the exception and reports the layer as hidden.
 */
public boolean isLayerVisible(int index) throws Exception{
clscapa _temp;
_temp = new clscapa();
try {
_temp = (clscapa)(layers.GetValueAt(index));
return _temp.enabled;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return false;
 }
}
/**
 * The collections are only set up here, so every add method and layer query must run after this
 * call.
 */
public String _initialize(BA _ba,CanvasWrapper _objmycanvas) throws Exception{
// innerInitialize comes first so that ba is set before anything else uses it.
innerInitialize(_ba);
canvas = _objmycanvas;
_fillcolorpalette();
layers.Initialize();
blocks.Initialize();
blocks2.Initialize();
entityCount = (int) (0);
nearestLayer = "";
nearestEntityType = "";
nearestPoints.Initialize();
isReady = Common.True;
elements.Initialize();
return "";
}
}
