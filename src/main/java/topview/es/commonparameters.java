/*
 * Holds seven numeric parameters, alpha through eta, for a B4A runtime class, and the module
 * references that nothing here assigns. innerInitialize builds the BA context once per instance
 * and then raises class_globals, which zeroes all seven parameters.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;




public class commonparameters  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares the reflected sub table; the first instance to initialize
     * fills it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call; a repeat call skips straight to class_globals
        // and zeroes the parameters again.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.commonparameters");
            // Later instances pass the already-loaded table into the BA constructor instead of
            // scanning the class again.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised and the method returns, so class_globals is
            // not raised on that path.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.commonparameters", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public double _alpha = 0;
public double _beta = 0;
public double _gamma = 0;
public double _delta = 0;
public double _epsilon = 0;
public double _zeta = 0;
public double _eta = 0;
public topview.dxf.es.rtns _routines = null;
public topview.es.main _main = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _gpssettings = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _coordinatetransform = null;
public topview.es.s _apphelpers = null;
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
public topview.es.gpsfoif _gpsfoifdevice = null;
public topview.es.modestac _modestac = null;
public topview.es.gpssherpa _gpssherpa = null;
public topview.es.db _basefilewriter = null;
public topview.es.modimpxyz _modimpxyz = null;
public topview.es.gpsgeosum _geosumgps = null;
public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;
/**
 * Reached by name through raiseEvent2; the empty string return carries no data.
 */
public String  _class_globals() throws Exception{
_alpha = 0;
_beta = 0;
_gamma = 0;
_delta = 0;
_epsilon = 0;
_zeta = 0;
_eta = 0;
return "";
}
// This class declares no subs of its own to dispatch.
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    // The sender is recorded even though every method name ends in SubNotFound.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
