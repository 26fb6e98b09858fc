/*
 * Registers a class instance with the runtime and holds only the common keyword helper and a
 * routines reference that this class does not assign. Its class_globals and initialize only return
 * empty strings after setup.
 */
package topview.dxf.es;

import anywheresoftware.b4a.BA;

public class clsdimension extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsdimension");
            
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            // in shell mode the instance is created through the CREATE event
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsdimension", ba);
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
public topview.dxf.es.rtns _routines = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
