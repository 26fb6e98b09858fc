/*
 * Describes a block insertion: block name, color, layer, position, X and Y scale, and rotation.
 * _initialize sets only the name and color. Layer, position, scale and rotation keep the
 * class_globals defaults of empty and zero until a caller writes the public fields.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsinsert extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsinsert");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                    ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsinsert", ba);
                    return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _blockname = "";
public int _color = 0;
public String _layer = "";
public double _posx = 0;
public double _posy = 0;
public double _posz = 0;
/**
 * Both scale factors start at 0, not 1.
 */
public double _scalex = 0;
public double _scaley = 0;
public double _rotation = 0;
public topview.dxf.es.rtns _routines = null;
public String  _class_globals() throws Exception{
_blockname = "";
_color = anywheresoftware.b4a.keywords.Common.Colors.Black;
_layer = "";
_posx = 0;
_posy = 0;
_posz = 0;
_scalex = 0;
_scaley = 0;
_rotation = 0;
return "";
}
/**
 * innerInitialize runs first and, outside shell mode, raises class_globals, which resets every
 * field. The name and color therefore have to be assigned after it, as done here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _bname,int _col) throws Exception{
innerInitialize(_ba);
_blockname = _bname;
_color = _col;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
