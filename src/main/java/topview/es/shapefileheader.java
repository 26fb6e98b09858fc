package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class shapefileheader extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance. The first instance fills it from its class
     * through loadHtSubs, and later instances reuse it, so that lookup happens only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context only when none exists yet. On that first pass in shell mode it raises
     * CREATE and returns early, so class_globals is not raised then.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.shapefileheader");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.shapefileheader", ba);
                return;
            }
        }
        // Raising class_globals resets the header fields, so calling initialize again on an
        // existing instance clears any values set before.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Integer header fields start at zero until a caller assigns them. Only these four appear in
 * describe.
 */
public int _filecode = 0;
public int _filelength = 0;
public int _version = 0;
public int _shapetype = 0;
/**
 * X, Y, Z and M ranges kept as doubles. None of them is included in the describe text.
 */
public double _xmin = 0;
public double _ymin = 0;
public double _xmax = 0;
public double _ymax = 0;
public double _zmin = 0;
public double _zmax = 0;
public double _mmin = 0;
public double _mmax = 0;
public topview.dxf.es.rtns _rtns = null;
public topview.es.main _main = null;
public topview.es.myclaseet _myclaseet = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _ini = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _rgps = null;
public topview.es.s _s = null;
public topview.es.gpsnmea _gpsnmea = null;
public topview.es.gpsublox _gpsublox = null;
public topview.es.moddatum _moddatum = null;
public topview.es.modexpxyz _modexpxyz = null;
public topview.es.conv_etrs89 _conv_etrs89 = null;
public topview.es.rgeo _rgeo = null;
public topview.es.gpsemulador _gpsemulador = null;
public topview.es.gpssouth _gpssouth = null;
public topview.es.usbpl2303 _usbpl2303 = null;
public topview.es.gpstopcon _gpstopcon = null;
public topview.es.gpsfoif _gpsfoif = null;
public topview.es.modestac _modestac = null;
public topview.es.gpssherpa _gpssherpa = null;
public topview.es.rsql _rsql = null;
public topview.es.db _db = null;
public topview.es.modimpxyz _modimpxyz = null;
public topview.es.gpsgeosum _gpsgeosum = null;
public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;

public String  _class_globals() throws Exception{
_filecode = 0;
_filelength = 0;
_version = 0;
_shapetype = 0;
_xmin = 0;
_ymin = 0;
_xmax = 0;
_ymax = 0;
_zmin = 0;
_zmax = 0;
_mmin = 0;
_mmax = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returns a fixed 100 whatever the fields hold. It is not computed from them.
 */
public int  _getheaderlength() throws Exception{
return 100;
}
/**
 * Builds a one-line summary of the four integer fields. A fresh instance gives "ShapeFileHeader:
 * FileCode={0}, FileLength={0}, Version={0}, ShapeType={0}".
 */
public String  _describe() throws Exception{
return "ShapeFileHeader: "+"FileCode={"+BA.NumberToString(_filecode)+"}, "+"FileLength={"+BA.NumberToString(_filelength)+"}, "+"Version={"+BA.NumberToString(_version)+"}, "+"ShapeType={"+BA.NumberToString(_shapetype)+"}";
}

/**
 * Stores the sender and then answers SubNotFound for any sub name, so no method of this class runs
 * through this path.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
