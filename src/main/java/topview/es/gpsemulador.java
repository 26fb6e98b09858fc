package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

public class gpsemulador {
/**
 * A single instance is created when the class loads. This class never replaces it, and the
 * instance fields below belong to it.
 */
private static gpsemulador mostCurrent = new gpsemulador();
    public static String text = "";
/**
 * These static values start at zero and are shared by every caller, so a change made through one
 * caller is seen by all of them.
 */
public static double emulatedValue = 0;
public static double _incemu_lat = 0;
public static double _incemu_lon = 0;
public static double _incemu_alt = 0;
public static double _inc_x = 0;
public static double _inc_y = 0;
public static int _navpos_tipo = 0;
/**
 * Every reference below starts as null and is not assigned in this class, so calling through one
 * while it is null throws NullPointerException.
 */
public Common __c = null;
public rtns _routines = null;
public main _main = null;
public myclaseet _myclaseet = null;
public myclaseetrob _myclaseetrob = null;
public rutinas _rutinas = null;
public gpsdevecent _gpsdevecent = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclasegps = null;
public ini _gpssettings = null;
public gpstersus _gpstersus = null;
public formtaquimetrico _formtaquimetrico = null;
public rgps _coordinatetransform = null;
public gpsunicore _gpsunicore = null;
public gpsprexiso _gpsprexiso = null;
public gpsgintec _gpsintecgps_i = null;
public gpsaltus _gpsaltus = null;
public rce _deviceids = null;
public s _s = null;
public photologger _photologger = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _rgeo = null;
public formbases _formbases = null;
public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public formrepcajeo _formrepcajeo = null;
public gpstopcon _gpstopcon = null;
public gpsfoif _gpsfoif = null;
public gpsstonex _gpsstonex_ptr = null;
public formcfggps _formconfiggps = null;
public formrepsecctipo _formrepsecctipo = null;
public formdestacado _formdestacado = null;
public modestac _modestac = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsleica _gpsleica = null;
public modimpter _modimpter = null;
public gpssherpa _gpssherpa = null;
}
