/*
 * Holds one spline entity for a DXF drawing: its layer, colour and line type, plus two lists of 3D
 * points (fit points and control points), each filled by its own add method. Both add methods also
 * grow a 2D bounding box in _minx.._maxy from the X and Y values only, ignoring z. Callers must
 * call _initialize first, because it runs the globals reset that creates the lists and then
 * initializes them.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsspline extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per instance, and the static sub table is filled by the first
        // instance and shared by later ones.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsspline");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode it only raises CREATE and returns, so class_globals is not raised
            // here.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsspline", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _layer = "";
public int _color = 0;
public String _linetype = "";
public anywheresoftware.b4a.objects.collections.List _points = null;
public anywheresoftware.b4a.objects.collections.List _controlpoints = null;
public double _maxx = 0;
public double _minx = 0;
public double _maxy = 0;
public double _miny = 0;
public rtns _helpers = null;
public String  _addcontrolpoint(double _x,double _y,double _z) throws Exception{
dxfview._pdxf3d _p = null;
_p = new dxfview._pdxf3d();
_p.X = _x;
_p.Y = _y;
_p.z = _z;
_controlpoints.Add((Object)(_p));
 // bounding box: set by the first point of either list, otherwise extended
if (_points.getSize()+_controlpoints.getSize()==1) { 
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
public String  _addpoint(double _x,double _y,double _z) throws Exception{
dxfview._pdxf3d _p = null;
_p = new dxfview._pdxf3d();
_p.X = _x;
_p.Y = _y;
_p.z = _z;
_points.Add((Object)(_p));
 // the first point sets the bounding box, later points extend it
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
_layer = "";
_color = __c.Colors.Black;
_linetype = "";
_linetype = "CONTINUOUS";
_points = new anywheresoftware.b4a.objects.collections.List();
_controlpoints = new anywheresoftware.b4a.objects.collections.List();
_maxx = 0;
_minx = 0;
_maxy = 0;
_miny = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _lay,int _col) throws Exception{
// This must run before the list calls below, because it raises class_globals, which replaces both
// list fields with new List objects.
innerInitialize(_ba);
_layer = _lay;
_color = _col;
_points.Initialize();
_controlpoints.Initialize();
return "";
}

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
