package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Instances run inside the B4A runtime as a class module; implementing BA.SubDelegator lets the
 * runtime hand sub calls to this object.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one map of Method entries keyed by String is shared by every instance rather than
     * held per object.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * These text fields start as empty strings, not null, so comparing or concatenating them
     * before a definition is loaded cannot throw.
     */
    public String _wkt_definition = "";
    public String _epsg_code = "";
    public String _spheroid_name = "";
    public String _projcs_name = "";
    public String _geogcs_name = "";
    public String _datum_name = "";
    /**
     * Every module reference starts null; using one before it is assigned throws
     * NullPointerException.
     */
    public topview.dxf.es.rtns _routines = null;
    public topview.es.main _main = null;
    public topview.es.myclaseet _myclaseet = null;
    public topview.es.myclaseetrob _myclaseetrob = null;
    public topview.es.rutinas _rutinas = null;
    public topview.es.gpsdevecent _gpsdevecent = null;
    public topview.es.gpsgeomax _gpsgeomax = null;
    public topview.es.gpssatlab _gpssatlab = null;
    public topview.es.myclasegps _myclasegps = null;
    public topview.es.ini _gpssettings = null;
    public topview.es.gpstersus _gpstersus = null;
    public topview.es.formtaquimetrico _formtaquimetrico = null;
    public topview.es.rgps _coordinatetransform = null;
    public topview.es.gpsunicore _gpsunicore = null;
    public topview.es.gpsprexiso _gpsprexiso = null;
    public topview.es.gpsgintec _gpsgintec = null;
    public topview.es.gpsaltus _gpsaltus = null;
    public topview.es.rce _deviceids = null;
    public topview.es.s _apphelpers = null;
    public topview.es.photologger _photologger = null;
    public topview.es.gpsnmea _gpsnmea = null;
    public topview.es.gpsublox _gpsublox = null;
    public topview.es.moddatum _moddatum = null;
    public topview.es.modexpxyz _modexpxyz = null;
    public topview.es.conv_etrs89 _conv_etrs89 = null;
    public topview.es.rgeo _rgeo = null;
    public topview.es.gpsemulador _gpsemulador = null;
    public topview.es.formbases _formbases = null;
    public topview.es.gpssouth _gpssouth = null;
    public topview.es.usbpl2303 _usbpl2303 = null;
    public topview.es.formrepcajeo _formrepcajeo = null;
    public topview.es.gpstopcon _gpstopcon = null;
    public topview.es.gpsfoif _gpsfoif = null;
    public topview.es.gpsstonex _gpsstonex = null;
    public topview.es.formcfggps _formcfggps = null;
    public topview.es.formrepsecctipo _formrepsecctipo = null;
    public topview.es.formdestacado _formdestacado = null;
    public topview.es.modestac _modestac = null;
    public topview.es.gpsspectraprecision _gpsspectraprecision = null;
    public topview.es.gpsleica _gpsleica = null;
    public topview.es.modimpter _modimpter = null;
}
