/*
 * A B4A class with no state of its own. _initialize only sets up the runtime context through
 * innerInitialize, which raises class_globals, and that sub does nothing.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls3dsolid 
    extends B4AClass.ImplB4AClass  implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // ba is created once per instance, so a second _initialize skips this block and only
            // raises class_globals again.
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.cls3dsolid");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.cls3dsolid", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Every sub call returns SubNotFound.
        return BA.SubDelegator.SubNotFound;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public topview.dxf.es.rtns _routines = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
