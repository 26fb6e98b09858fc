/*
 * Models a circle as a layer, color, radius and center plus five sampled points that drive its
 * bounding box. _initialize stores the inputs, then feeds the center and four quadrant points
 * through _addpoint, which appends each point and grows min/max X and Y. The points list must be
 * initialized before those calls, since _addpoint reads its size to decide when to reset the box.
 */
package topview.dxf.es;

import anywheresoftware.b4a.BA;

public class clscircle extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clscircle");
            
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            // in shell mode the instance is created through the CREATE event
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clscircle", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
 @Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common __c = null;
public String _layername = "";
public int _color = 0;
public String _linetype = "";
public double _radius = 0;
public dxfview._pdxf3d _center = null;
public anywheresoftware.b4a.objects.collections.List _points = null;
public double _maxx = 0;
public double _minx = 0;
public double _maxy = 0;
public double _miny = 0;
public topview.dxf.es.rtns _routines = null;
public String  _addpoint(double _x,double _y,double _z) throws Exception{
// Z is stored on the point but never affects the extents.
dxfview._pdxf3d _ir = null;
_ir = new dxfview._pdxf3d();
_ir.X = _x;
_ir.Y = _y;
_ir.z = _z;
_points.Add((Object)(_ir));
 // the first point sets the extents, later points widen them
if (_points.getSize()==1) { 
_minx = _x;
_miny = _y;
_maxx = _x;
_maxy = _y;
 }else {
if (_x<_minx) { 
_minx = _x;};
if (_y<_miny) { 
_miny = _y;};
if (_x>_maxx) { 
_maxx = _x;};
if (_y>_maxy) { 
_maxy = _y;};
 };
return "";
}
public String  _class_globals() throws Exception{
_layername = "";
_color = __c.Colors.Black;
_linetype = "";
_linetype = "CONTINUOUS";
_radius = 0;
// The center object is created here, which is why _initialize can set its fields only after the
// runtime setup.
_center = new dxfview._pdxf3d();
_points = new anywheresoftware.b4a.objects.collections.List();
_maxx = 0;
_minx = 0;
_maxy = 0;
_miny = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _layername1,int _color1,double _ox,double _oy,double _oz,double _rr) throws Exception{
innerInitialize(_ba);
_layername = _layername1;
_color = _color1;
_radius = _rr;
_points.Initialize();
_center.X = _ox;
_center.Y = _oy;
_center.z = _oz;
// These bounds are overwritten by the first _addpoint call, and the quadrant points then restore
// them. For center (2,3) and radius 1 the box ends at (1,2)-(3,4) either way.
_minx = _ox-_rr;
_miny = _oy-_rr;
_maxx = _ox+_rr;
_maxy = _oy+_rr;
 // center and the four quadrant points
_addpoint(_ox,_oy,_oz);
_addpoint(_ox,_oy+_rr,_oz);
_addpoint(_ox+_rr,_oy,_oz);
_addpoint(_ox,_oy-_rr,_oz);
_addpoint(_ox-_rr,_oy,_oz);
return "";
}
}
