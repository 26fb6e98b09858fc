/*
 * Stores a point entity's layer and colour, with a list of 3D points and an X/Y bounding box over
 * them. _initialize must run first: it sets the layer and colour and initialises the list that
 * _addpoint appends to. _addpoint keeps the four bounds current on each call.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

/**
 * Point entity: a layer, a colour and its point, with an X/Y bounding box.
 */
public class clspoint extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clspoint");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clspoint", ba);
                return;
            }
        }
        // Raised on every call, even when the BA already exists, so the defaults are reapplied
        // before _initialize sets the layer and colour.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _layer = "";
public int _color = 0;
public anywheresoftware.b4a.objects.collections.List _points = null;
public double _minx = 0;
public double _maxx = 0;
public double _miny = 0;
public double _maxy = 0;

public String  _addpoint(double _x,double _y,double _z) throws Exception{
topview.dxf.es.dxfview._pdxf3d _pt = null;
_pt = new topview.dxf.es.dxfview._pdxf3d();
_pt.X = _x;
_pt.Y = _y;
_pt.z = _z;
_points.Add((Object)(_pt));
// When the list holds only the new point, its coordinates become every bound; otherwise each bound
// moves only when exceeded. With no points added, the bounds stay at 0.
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

	/**
	 * Records the sender, then answers SubNotFound for every sub name.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public String _class_globals() throws Exception{
_layer = "";
_color = Colors.Black;
_points = new anywheresoftware.b4a.objects.collections.List();
_minx = 0;
_maxx = 0;
_miny = 0;
_maxy = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _slayer,int _scolor) throws Exception{
innerInitialize(_ba);
_layer = _slayer;
_color = _scolor;
_points.Initialize();
return "";
}
}
