/*
 * Models an ellipse entity. It stores the layer, color, radii, rotation angle and center, and
 * keeps a list of points with a running X/Y bounding box. _initialize must run first, because
 * class_globals creates the list and center object and _initialize then adds the center and the
 * four axis end points through _addpoint.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsellipse extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA wrapper only on the first call and loads the static sub table once per class.
     * In shell mode it raises CREATE and returns; otherwise it raises class_globals, which resets
     * every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsellipse");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                    ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsellipse", ba);
                    return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _layer = "";
public int _color = 0;
public String _linetype = "";
public double _majorradius = 0;
public double _minorradius = 0;
public double _angle = 0;
public dxfview._pdxf3d _center = null;
public anywheresoftware.b4a.objects.collections.List _points = null;
public double _maxx = 0;
public double _minx = 0;
public double _maxy = 0;
public double _miny = 0;
public topview.dxf.es.rtns _routines = null;
/**
 * Appends a dxfview._pdxf3d point and widens minx, maxx, miny and maxy; z is stored but never
 * affects the bounds.
 */
public String  _addpoint(double _x,double _y,double _z) throws Exception{
dxfview._pdxf3d _p;
_p = new dxfview._pdxf3d();
_p.X = _x;
_p.Y = _y;
_p.z = _z;
_points.Add((Object)(_p));
// the first point sets the bounding box, later points widen it
if (_points.getSize()==1) { 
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
_linetype = "";
_linetype = "CONTINUOUS";
_majorradius = 0;
_minorradius = 0;
_angle = 0;
_center= new dxfview._pdxf3d();
_points= new anywheresoftware.b4a.objects.collections.List();
_maxx = 0;
_minx = 0;
_maxy = 0;
_miny = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _llay,int _lcol,double _majradius,double _minradius,double _lang,double _x,double _y,double _z) throws Exception{
innerInitialize(_ba);
_layer = _llay;
_color = _lcol;
_majorradius = _majradius;
_minorradius = _minradius;
_angle = _lang;
_center.X = _x;
_center.Y = _y;
_center.z = _z;
_points.Initialize();
_minx = _x-_minorradius;
_miny = _y-_minorradius;
_maxx = _minorradius+_x;
_maxy = _minorradius+_y;
// With center (10,5), major 4, minor 2 and angle 0, the five added points leave minx 6, maxx 14,
// miny 3 and maxy 7.
_addpoint(_x,_y,_z);
if (_angle==0) { 
_addpoint(_x-_majorradius,_y,_z);
_addpoint(_x+_majorradius,_y,_z);
_addpoint(_x,_y-_minorradius,_z);
_addpoint(_x,_y+_minorradius,_z);
 }else {
// end points of both axes, rotated by the angle in degrees
_addpoint(_x+_minorradius*__c.Sin(_angle*__c.cPI/(double)180),_y+_minorradius*__c.Cos(_angle*__c.cPI/(double)180),_z);
_addpoint(_x+_minorradius*__c.Sin((_angle+180)*__c.cPI/(double)180),_y+_minorradius*__c.Cos((_angle+180)*__c.cPI/(double)180),_z);
// Sin and Cos measure from the +Y axis. At angle 90 the two points above land near (x+minor, y)
// and (x-minor, y), and these two, at angle+90 and angle+270, land near (x, y-major) and (x,
// y+major).
_addpoint(_x+_majorradius*__c.Sin((_angle+90)*__c.cPI/(double)180),_y+_majorradius*__c.Cos((_angle+90)*__c.cPI/(double)180),_z);
_addpoint(_x+_majorradius*__c.Sin((_angle+270)*__c.cPI/(double)180),_y+_majorradius*__c.Cos((_angle+270)*__c.cPI/(double)180),_z);
 };
return "";
}
/**
 * Stores the sender and always answers SubNotFound, so no sub is reached through this delegate.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
