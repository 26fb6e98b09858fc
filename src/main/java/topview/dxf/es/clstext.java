/*
 * Holds one text entity for a DXF drawing: layer, colour, string, height, rotation, style name,
 * horizontal and vertical alignment codes, and a list of 3D insertion points. _initialize must
 * come first, because it resets the defaults through innerInitialize and then copies its arguments
 * over them. Each _addpoint call stores the point and widens a 2D box in _minx.._maxy from X and Y
 * only.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clstext extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clstext");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clstext", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _layer = "";
public int _color = 0;
public String _text = "";
public double _height = 0;
public double _rotation = 0;
public String _stylename = "";
public int _alignh = 0;
public int _alignv = 0;
public anywheresoftware.b4a.objects.collections.List _points = null;
public double _maxx = 0;
public double _minx = 0;
public double _maxy = 0;
public double _miny = 0;
public rtns _helpers = null;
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
_text = "";
_height = 0;
_rotation = 0;
_stylename = "";
// STANDARD is the default only until _initialize copies _sty over it.
_stylename = "STANDARD";
_alignh = 0;
_alignv = 0;
_points = new anywheresoftware.b4a.objects.collections.List();
_maxx = 0;
_minx = 0;
_maxy = 0;
_miny = 0;
return "";
}
/**
 * The rotation arrives as text and is parsed to a double, so "45" becomes 45.0. A non-numeric
 * string makes Double.parseDouble throw NumberFormatException and a null one throws
 * NullPointerException, and either way the object is left with layer, colour, text and height set
 * but the later fields unset.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _lay,int _col,String _txt,double _h,String _rot,String _sty,int _aH,int _aV) throws Exception{
innerInitialize(_ba);
_layer = _lay;
_color = _col;
_text = _txt;
_height = _h;
_rotation = (double)(Double.parseDouble(_rot));
_stylename = _sty;
_alignh = _aH;
_alignv = _aV;
_points.Initialize();
return "";
}

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
