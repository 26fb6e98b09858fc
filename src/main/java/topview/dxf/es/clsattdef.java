/*
 * Holds the fields of one attribute definition and a list of points whose X/Y extent is tracked in
 * the min/max fields. A caller runs _initialize first: innerInitialize builds the BA wrapper and
 * raises the class_globals event, whose handler _class_globals sets the defaults and creates the
 * point list that _initialize then readies. _initialize adds no point itself, so the bounds stay
 * at 0 until _addpoint is called.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsattdef extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The wrapper and the static method table are built only on the first call; later calls go
        // straight to the class_globals event.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsattdef");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised instead, and the method returns without
            // raising class_globals.
            if (BA.isShellModeRuntimeCheck(ba)) {
			    ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsattdef", ba);
			    return;
		    }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

// Stores the data of one attribute definition entity.
public String _layername = "";
public int _color = 0;
public String _tag = "";
public String _prompt = "";
public double _insertx = 0d;
public double _textheight = 0d;
public String _textstyle = "";
public int _flags = 0;
public int _justification = 0;
public anywheresoftware.b4a.objects.collections.List _points = null;
public double _maxx = 0d;
public double _minx = 0d;
public double _maxy = 0d;
public double _miny = 0d;
public rtns _returnvalues = null;
public anywheresoftware.b4a.keywords.Common __c = null;

public String  _initialize(anywheresoftware.b4a.BA _ba,String _lname,int _c,String _t,String _p,double _ix,String _th,String _ts,int _f,int _just) throws Exception{
innerInitialize(_ba);
_layername = _lname;
_color = _c;
_tag = _t;
_prompt = _p;
_insertx = _ix;
// Double.parseDouble throws on a null or non-numeric height: "2.5" gives 2.5, but "abc" fails
// before the style, flags and justification are stored.
_textheight = (double)(Double.parseDouble(_th));
_textstyle = _ts;
_flags = _f;
_justification = _just;
_points.Initialize();
return "";
}
public String  _class_globals() throws Exception{
_layername = "";
_color = __c.Colors.Black;
_tag = "";
_prompt = "";
_insertx = 0d;
_textheight = 0d;
_textstyle = "";
_textstyle = "STANDARD";
_flags = 0;
_justification = 0;
_points = new anywheresoftware.b4a.objects.collections.List();
_maxx = 0;
_minx = 0;
_maxy = 0;
_miny = 0;
return "";
}
// Adds a point and widens the bounds; the first point sets them.
public String  _addpoint(double _urpx,double _urpy,double _urpz) throws Exception{
dxfview._pdxf3d _pt1 = null;
_pt1 = new dxfview._pdxf3d();
_pt1.X = _urpx;
_pt1.Y = _urpy;
_pt1.z = _urpz;
_points.Add((Object)(_pt1));
if (_points.getSize()==1) { 
_minx = _urpx;
_miny = _urpy;
_maxx = _urpx;
_maxy = _urpy;
 }else {
if (_urpx<_minx) { 
_minx = _urpx;};
if (_urpy<_miny) { 
_miny = _urpy;};
if (_urpx>_maxx) { 
_maxx = _urpx;};
if (_urpy>_maxy) { 
_maxy = _urpy;};
 };
return "";
}

  @Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
