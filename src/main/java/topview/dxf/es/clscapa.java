package topview.dxf.es;

import anywheresoftware.b4a.BA;

/**
 * A layer with colour, linetype, an enabled flag, its items and the bounding box of what is drawn
 * on it.
 */
public class clscapa extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clscapa");
            
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            // in shell mode the instance is created through the CREATE event
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clscapa", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
 @Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common __c = null;
public String _layername = "";
public int _color = 0;
public String _linetype = "";
public boolean _enabled = false;
public int _index = 0;
public int _flags = 0;
public anywheresoftware.b4a.objects.collections.List _items = null;
public double _minx = 0;
public double _maxx = 0;
public double _miny = 0;
public double _maxy = 0;
public topview.dxf.es.rtns _routines = null;
public String  _class_globals() throws Exception{
_layername = "";
_layername = "0";
_color = __c.Colors.Black;
_linetype = "";
_linetype = "CONTINUOUS";
_enabled = false;
// Layers start enabled, on layer "0", with CONTINUOUS linetype and black.
_enabled = __c.True;
_index = 0;
_flags = 0;
_items = new anywheresoftware.b4a.objects.collections.List();
_minx = 0;
_maxx = 0;
_miny = 0;
_maxy = 0;
return "";
}
/**
 * Widens the box to take in the given rectangle, each bound on its own. Callers add the item first,
 * so the layer's first item sets the box.
 */
public String  _definir_ext(double _xmin,double _ymin,double _xmax,double _ymax) throws Exception{
 // the first item of the layer sets the box
if (_items.getSize()==1) { 
_minx = _xmin;}else if (_xmin<_minx) { 
_minx = _xmin;};
if (_items.getSize()==1) { 
_miny = _ymin;}else if (_ymin<_miny) { 
_miny = _ymin;};
if (_items.getSize()==1) { 
_maxx = _xmax;}else if (_xmax>_maxx) { 
_maxx = _xmax;};
if (_items.getSize()==1) { 
_maxy = _ymax;}else if (_ymax>_maxy) { 
_maxy = _ymax;};
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Items are added only after this runs, so it must come before any use of _items.
_items.Initialize();
return "";
}
}
