/*
 * A B4A class that holds a list of 3D points with a color, line type and thickness, and tracks the
 * X-Y bounding box of the points added. Callers run _initialize first, which builds the runtime
 * context and resets every field through class_globals, then call _addpoint. Each _addpoint
 * appends one point and widens the box.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

public class cls3dface 
    extends B4AClass.ImplB4AClass  implements BA.SubDelegator{
    /**
     * Shared by all instances, and the first instance to initialize fills it from its own class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.cls3dface");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised instead, and class_globals is not run here.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.cls3dface", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // No sub is dispatched here: every call records the sender and reports SubNotFound.
        return BA.SubDelegator.SubNotFound;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String _moduleobjectname = "";
public int _color = 0;
public String _linetype = "";
public anywheresoftware.b4a.objects.collections.List _lstpoints = null;
public double _thickness = 0;
public double _maxx = 0;
public double _minx = 0;
public double _maxy = 0;
public double _miny = 0;
public topview.dxf.es.rtns _routines = null;
public String  _addpoint(double _x,double _y,double _z) throws Exception{
dxfview._pdxf3d _p = null;
_p = new dxfview._pdxf3d();
_p.X = _x;
_p.Y = _y;
_p.z = _z;
_lstpoints.Add(_p);
 // track the bounding box of the added points
if (_lstpoints.getSize()==1) { 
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
_moduleobjectname = "";
_color = Colors.Black;
_linetype = "";
_linetype = "CONTINUOUS";
_lstpoints = new anywheresoftware.b4a.objects.collections.List();
_thickness = 0;
_maxx = 0;
_minx = 0;
_maxy = 0;
_miny = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _modulename,int _color1) throws Exception{
innerInitialize(_ba);
_moduleobjectname = _modulename;
_color = _color1;
// _lstpoints was created by class_globals, which innerInitialize raises, so it exists by this
// line.
_lstpoints.Initialize();
return "";
}
}
