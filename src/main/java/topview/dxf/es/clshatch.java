/*
 * Collects the boundary vertices of a hatch as flat points with z fixed at 0. It tracks their X/Y
 * bounding box and keeps optional bulge values in a map keyed by vertex index. _initialize must
 * run before _addpoint or _setlastbulge, because the list and map are created by class_globals and
 * initialized in _initialize.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clshatch extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA wrapper and the per-class sub table once. Outside shell mode it raises
     * class_globals, which recreates the list and map and sets filled to true.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clshatch");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                    ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clshatch", ba);
                    return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _layer = "";
public int _color = 0;
public boolean _filled = false;
public anywheresoftware.b4a.objects.collections.List _points = null;
public anywheresoftware.b4a.objects.collections.Map _bulges = null;
public double _maxx = 0;
public double _minx = 0;
public double _maxy = 0;
public double _miny = 0;
public topview.dxf.es.rtns _routines = null;
/**
 * Binds the bulge to the vertex added most recently, so call it right after that vertex's
 * _addpoint. A second call for the same vertex replaces the value, and a call before any point
 * uses key -1.
 */
public String  _setlastbulge(double _labulge) throws Exception{
dxfview._arcolin _b;
_b = new dxfview._arcolin();
_b.Bulge = _labulge;
// keyed by the index of the last added point
_bulges.Put((Object)(_points.getSize()-1),(Object)(_b));
return "";
}
public String  _addpoint(double _x,double _y) throws Exception{
dxfview._pdxf3d _p;
_p = new dxfview._pdxf3d();
_p.X = _x;
_p.Y = _y;
_p.z = 0;
_points.Add((Object)(_p));
// the first point sets the bounding box, later points widen it
if (_points.getSize()<=1) { 
_minx = _x;
_miny = _y;
_maxx = _x;
_maxy = _y;
 }else {
if (_x<_minx) { 
_minx = _x;
 };
if (_y<_miny) { 
_miny = _y;
 };
if (_x>_maxx) { 
_maxx = _x;
 };
if (_y>_maxy) { 
_maxy = _y;
 };
 };
return "";
}
public String  _class_globals() throws Exception{
_layer = "";
_color = anywheresoftware.b4a.keywords.Common.Colors.Black;
_filled = __c.True;
_points= new anywheresoftware.b4a.objects.collections.List();
_bulges= new anywheresoftware.b4a.objects.collections.Map();
_maxx = 0;
_minx = 0;
_maxy = 0;
_miny = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _llay,int _lcol) throws Exception{
innerInitialize(_ba);
_layer = _llay;
_color = _lcol;
_points.Initialize();
_bulges.Initialize();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
