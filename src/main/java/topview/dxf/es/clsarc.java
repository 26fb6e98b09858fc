package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsarc extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * The BA is built once per instance. The sub table is static, so only the first instance loads
     * it and later ones reuse it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsarc");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode only CREATE is raised, and class_globals is skipped on this call.
            if (BA.isShellModeRuntimeCheck(ba)) {
			    ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsarc", ba);
			    return;
		    }
        }
        // Resets every field, so _points is a fresh List before _initialize calls Initialize on
        // it.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

// Stores the data of one arc entity.
public String _layername = "";
public int _color = 0;
public String _linetype = "";
public dxfview._pdxf3d _center = null;
public double _radius = 0d;
public double _startangle = 0d;
public double _endangle = 0d;
public double _arclength = 0d;
public anywheresoftware.b4a.objects.collections.List _points = null;
public double _maxx = 0d;
public double _minx = 0d;
public double _maxy = 0d;
public double _miny = 0d;
public rtns _returnvalues = null;
public anywheresoftware.b4a.keywords.Common __c = null;

// The bounds cover the center, both end points and the axis points the arc passes.
public String  _initialize(anywheresoftware.b4a.BA _ba,String _lname,int _c,double _cx,double _cy,double _cz,double _r,double _sa,double _ea) throws Exception{
innerInitialize(_ba);
_layername = _lname;
_color = _c;
_radius = _r;
_startangle = _sa;
_endangle = _ea;
// _endangle is used as the sweep in degrees. With r = 2 and a sweep of 90 this gives π ≈ 3.14.
_arclength = (_endangle*Math.PI/180)*_radius;
_points.Initialize();
_center.X = _cx;
_center.Y = _cy;
_center.z = _cz;
_minx = _cx-_radius;
_miny = _cy-_radius;
_maxx = _radius+_cx;
_maxy = _radius+_cy;
// _points was just emptied, so this first point sets all four bounds to the center and replaces
// the center±radius values above.
_addpoint(_cx,_cy,_cz);
// Angles run from +Y toward +X, with sine for x and cosine for y. So 0° is (cx, cy+r) and 90° is
// (cx+r, cy).
_addpoint(_cx+_radius*__c.Sin(_startangle*Math.PI/180),_cy+_radius*__c.Cos(_startangle*Math.PI/180),_cz);
double _finalangle = 0;
_finalangle = _startangle+_endangle;
// Takes off one full turn, so 300 + 90 = 390 becomes 30. Sine and cosine give the same point
// either way.
if (_finalangle>360) { 
_finalangle = _finalangle-360;
 };
_addpoint(_cx+_radius*__c.Sin(Math.PI*_finalangle/180),_cy+_radius*__c.Cos(_finalangle*Math.PI/180),_cz);
// The north point (azimuth 0 = 360) is passed when the span crosses 0 or 360.
if ((_startangle<0 && _startangle+_endangle>0) || (_startangle<360 && _startangle+_endangle>360)) { 
_addpoint(_cx,_cy+_radius,_cz);
 };
// Each axis point that the span from start to start+sweep passes is added, so the bounds reach it;
// as for north, a start below 0 (a DXF end angle past 90) passes them at the angle less 360.
if ((_startangle<90 && _startangle+_endangle>90) || (_startangle<-270 && _startangle+_endangle>-270) || (_startangle<450 && _startangle+_endangle>450)) { 
_addpoint(_cx+_radius,_cy,_cz);
 };
if ((_startangle<180 && _startangle+_endangle>180) || (_startangle<-180 && _startangle+_endangle>-180) || (_startangle<540 && _startangle+_endangle>540)) { 
_addpoint(_cx,_cy-_radius,_cz);
 };
if ((_startangle<270 && _startangle+_endangle>270) || (_startangle<-90 && _startangle+_endangle>-90) || (_startangle<630 && _startangle+_endangle>630)) { 
_addpoint(_cx-_radius,_cy,_cz);
 };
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
public String  _class_globals() throws Exception{
_layername = "";
_color = __c.Colors.Black;
_linetype = "";
_linetype = "CONTINUOUS";
_center = new dxfview._pdxf3d();
_radius = 0d;
_startangle = 0d;
_endangle = 0d;
_arclength = 0d;
_points = new anywheresoftware.b4a.objects.collections.List();
_maxx = 0;
_minx = 0;
_maxy = 0;
_miny = 0;
return "";
}

  @Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
