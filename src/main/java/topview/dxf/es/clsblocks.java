/*
 * Collects a block's drawing items in a list along with its name, layer, color and mode.
 * _initialize first runs the runtime setup, which fires class_globals to set the defaults (layer
 * "0", black, mode 0) and create the list wrapper, and only then initializes the list, so _additem
 * may only be called after _initialize.
 */
package topview.dxf.es;

import anywheresoftware.b4a.BA;

public class clsblocks extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsblocks");
            
            // The sub lookup table is static, so it is built once from the first instance and
            // reused by every later one.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            // in shell mode the instance is created through the CREATE event
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsblocks", ba);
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
public String _blockname = "";
public String _layername = "";
public int _color = 0;
public int _mode = 0;
public anywheresoftware.b4a.objects.collections.List _items = null;
public topview.dxf.es.rtns _routines = null;
public String  _additem(Object _dxf) throws Exception{
// Appends without any type or duplicate check.
_items.Add(_dxf);
return "";
}
public String  _class_globals() throws Exception{
_blockname = "";
_layername = "";
_layername = "0";
_color = __c.Colors.Black;
_mode = 0;
_items = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_items.Initialize();
return "";
}
}
