/*
 * Models a DXF lightweight polyline: 2D vertices sharing one elevation, an open or closed flag, a
 * constant width and optional per-vertex bulges. _initialize must run first, since it resets the
 * fields through class_globals and then stores the elevation, closed flag and width. Each
 * _addvertex call appends a point whose z comes from the current elevation and widens the X/Y
 * bounding box, and _setlastbulge attaches a bulge to the vertex just added.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

public class clslwpolyline extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clslwpolyline");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clslwpolyline", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _layer = "";
public int _color = 0;
public String _linetype = "";
public double _elevation = 0;
public boolean _closed = false;
public double _constantwidth = 0;
public anywheresoftware.b4a.objects.collections.List _points = null;
public anywheresoftware.b4a.objects.collections.Map _bulges = null;
public double _minx = 0;
public double _maxx = 0;
public double _miny = 0;
public double _maxy = 0;
public topview.dxf.es.rtns _routines = null;

public String  _addvertex(double _x,double _y) throws Exception{
topview.dxf.es.dxfview._pdxf3d _pt = null;
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt.X = _x;
_pt.Y = _y;
// z is not a parameter here; every vertex gets the elevation set at initialization.
_pt.z = _elevation;
_points.Add((Object)(_pt));
 // The first vertex sets the bounding box, later vertices extend it
if (_points.getSize()<=1) { 
_minx = _x;
_miny = _y;
_maxx = _x;
_maxy = _y;
 }else {
// After the Add above the size is at least 1, so the <=1 test behaves like an ==1 test and only
// the first vertex resets the box.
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
_linetype = "";
_linetype = "CONTINUOUS";
_elevation = 0;
_closed = false;
_constantwidth = 0;
_points = new anywheresoftware.b4a.objects.collections.List();
_bulges = new anywheresoftware.b4a.objects.collections.Map();
_minx = 0;
_maxx = 0;
_miny = 0;
_maxy = 0;
return "";
}
public String  _setlastbulge(double _bg) throws Exception{
topview.dxf.es.dxfview._arcolin _av = null;
_av = new topview.dxf.es.dxfview._arcolin();
// Keys are vertex indexes: after three _addvertex calls the bulge is stored under 2. A second call
// before the next vertex replaces it, and a call made before any vertex exists uses key -1.
_av.Bulge = _bg;
 // The bulge belongs to the most recently added vertex
_bulges.Put((Object)(_points.getSize()-1),(Object)(_av));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _slayer,int _scolor,double _elev,boolean _bclosed,double _width) throws Exception{
innerInitialize(_ba);
_layer = _slayer;
_color = _scolor;
_elevation = _elev;
_closed = _bclosed;
_constantwidth = _width;
_points.Initialize();
_bulges.Initialize();
return "";
}
}
