/*
 * Holds one shapefile record's fields, which start at zero or null until initialization. The first
 * _initialize call builds the BA and loads the reflected sub table once into a static map that
 * every instance shares. Each call then raises class_globals, which creates the five lists and
 * marks the record valid. callSub has no named subs of its own.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One record of a shapefile: record header, bounding box, point count and, when the shapefile loads
 * its points, the parts, points, Z and M values; _pos_p, _pos_z and _pos_m keep where the points, Z
 * and M values stand in the file.
 */
public class shapefilerecord extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflection scan runs once for the class and later instances reuse the same
     * map.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA. A repeat call skips this block but still raises
        // class_globals, which replaces the lists with empty ones and leaves the numeric fields
        // unchanged.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.shapefilerecord");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Runs on every call, so this is the step that gives a record its empty lists.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _recordnumber = 0;
public int _contentlength = 0;
public int _recordsize = 0;
public int _shapetype = 0;
public int _shape_kind = 0;
public double _xmin = 0;
public double _ymin = 0;
public double _xmax = 0;
public double _ymax = 0;
public double _zmin = 0;
public double _zmax = 0;
public double _mmin = 0;
public double _mmax = 0;
public int _numpoints = 0;
public anywheresoftware.b4a.objects.collections.List _parts = null;
public anywheresoftware.b4a.objects.collections.List _parttypes = null;
public anywheresoftware.b4a.objects.collections.List _points = null;
public anywheresoftware.b4a.objects.collections.List _zvalues = null;
public anywheresoftware.b4a.objects.collections.List _mvalues = null;
public int _pos_p = 0;
public int _pos_z = 0;
public int _pos_m = 0;
public double _x = 0;
public double _y = 0;
public double _lastx = 0;
public double _lasty = 0;
public double _mvalue = 0;
public double _lastm = 0;
/**
 * Stays false until class_globals runs, so false marks a record that was never initialized.
 */
public boolean _valid = false;

public String  _class_globals() throws Exception{
// Each list is created new, so any earlier parts, points, Z or M values are dropped, not cleared
// in place.
_parts = new anywheresoftware.b4a.objects.collections.List();
_parts.Initialize();
_parttypes = new anywheresoftware.b4a.objects.collections.List();
_parttypes.Initialize();
_points = new anywheresoftware.b4a.objects.collections.List();
_points.Initialize();
_zvalues = new anywheresoftware.b4a.objects.collections.List();
_zvalues.Initialize();
_mvalues = new anywheresoftware.b4a.objects.collections.List();
_mvalues.Initialize();
_valid = true;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}

/**
 * Stores the sender and reports SubNotFound for any sub name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
