/*
 * Holds one leader entity from a DXF drawing: its layer, color, line type, thickness and an
 * ordered list of 3D points, with an X/Y bounding box kept over those points. Callers run
 * _initialize first, which sets up the runtime context, resets every field through class_globals
 * and then applies the given layer, color and thickness. After that, _addpoint is called once per
 * point, in drawing order.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

public class clsleader extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the runtime context only on the first call; the method table is static, so the first
     * instance to initialize loads it by reflection and every later instance reuses it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsleader");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsleader", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _layer = "";
public int _color = 0;
public String _linetype = "";
public anywheresoftware.b4a.objects.collections.List _points = null;
public double _scale = 0;
public boolean _flag = false;
public int _style = 0;
public double _thickness = 0;
public double _minx = 0;
public double _maxx = 0;
public double _miny = 0;
public double _maxy = 0;
public topview.dxf.es.rtns _routines = null;

public String  _addpoint(double _x,double _y,double _z) throws Exception{
topview.dxf.es.dxfview._pdxf3d _pt = null;
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt.X = _x;
_pt.Y = _y;
_pt.z = _z;
_points.Add((Object)(_pt));
 // The first point sets the bounding box, later points extend it
if (_points.getSize()==1) { 
_minx = _x;
_miny = _y;
_maxx = _x;
_maxy = _y;
 }else {
// Only X and Y feed the box; z is stored but never compared. For example, points (2,5) then (-1,7)
// give minx -1, maxx 2, miny 5, maxy 7.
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

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public String _class_globals() throws Exception{
_layer = "";
_color = Colors.Black;
_linetype = "CONTINUOUS";
_points = new anywheresoftware.b4a.objects.collections.List();
_scale = 0;
_flag = false;
_style = 0;
_thickness = 0;
_minx = 0;
_maxx = 0;
_miny = 0;
_maxy = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _slayer,int _scolor,double _dthickness) throws Exception{
// Must come first, because class_globals creates the empty point list that the Initialize call
// below works on.
innerInitialize(_ba);
_layer = _slayer;
_color = _scolor;
_points.Initialize();
_thickness = _dthickness;
return "";
}
}
