/*
 * Holds one text style entry for a DXF drawing: name, flags, fixed height, width factor, oblique
 * angle, a generation value, and the font and big-font file names. The fields are public and are
 * set by callers after _initialize. _class_globals supplies the defaults, which are the font file
 * romans.shx and zero or empty for everything else.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsstyle extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is created once per instance, and the static sub table is loaded from the first
        // instance's class and then reused.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsstyle");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.dxf.es.clsstyle", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _stylename = "";
public int _flags = 0;
public double _fixedheight = 0;
public double _widthfactor = 0;
public double _obliqueangle = 0;
public int _generation = 0;
public String _fontfile = "";
public String _bigfontfile = "";
public rtns _helpers = null;
public String  _class_globals() throws Exception{
_stylename = "";
_flags = 0;
_fixedheight = 0;
_widthfactor = 0;
_obliqueangle = 0;
_generation = 0;
_fontfile = "romans.shx";
_bigfontfile = "";
return "";
}
/**
 * It takes no style values and only brings the fields to their defaults by raising class_globals
 * through innerInitialize.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
