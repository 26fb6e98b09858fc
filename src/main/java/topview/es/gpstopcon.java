package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds shared state only and declares no methods, so every value here changes only when other
 * classes assign it.
 */
public class gpstopcon{
/**
 * The single instance is created when the class loads and is never replaced here, so instance
 * fields reached through it are shared by all callers.
 */
private static gpstopcon mostCurrent = new gpstopcon();
/**
 * Static fields live for the whole process and are public; zero, false and empty-string defaults
 * hold until something assigns them.
 */
public static double _precision_h = 0.0;
public static double _precision_v = 0.0;
/**
 * Strings start empty rather than null, so they can be compared or concatenated before first
 * assignment.
 */
public static String _actual_p = "";
public static int _navpos_tipo = 0;
public static double _ph = 0.0;
public static double _iodht = 0.0;
public static double _iondht = 0.0;
public static double _pvdht = 0.0;
public static double _nddht = 0.0;
public static double _offsetx = 0.0;
public static double _offsety = 0.0;
public static int _xv_geoid = 0;
public static int _xv_base = 0;
public static String _id_manual = "";
public static boolean _socketconectadotipo = false;
public static int _autopos_inter = 0;
public static boolean _act_mixto = false;
public static int _interval = 0;
public static String _nmeatype = "";
public static String _gpsnote = "";
public static boolean _coop_traking = false;
public static boolean _enviar_ev = false;
public static boolean _receiving = false;
public static boolean _receivingats = false;
public static boolean _suspender_tilt = false;
public static boolean _procesar_oemstar = false;
public static int _canal1_sbas = 0;
public static int _canal1_gps = 0;
public static int _canal2_sbas = 0;
public static int _canal2_gps = 0;
public static double _llx = 0.0;
public static int _trackviewmode = 0;
/**
 * These references start null and are never set in this class, so reading one before another class
 * assigns it yields null.
 */
public Common __c = null;
public rtns _rtns = null;
public main _main = null;
public myclaseet _myclaseet = null;
public myclaseetrob _myclaseetrob = null;
public rutinas _rutinas = null;
public gpsdevecent _gpsdevecent = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclasegps = null;
public ini _ini = null;
public gpstersus _gpstersus = null;
public formtaquimetrico _formtaquimetrico = null;
public rgps _rgps = null;
public gpsunicore _gpsunicore = null;
public gpsprexiso _gpsprexiso = null;
public gpsgintec _gpsgintec = null;
public gpsaltus _gpsaltus = null;
public rce _rce = null;
public s _s = null;
public photologger _photologger = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _rgeo = null;
public gpsemulador _gpsemulador = null;
public formbases _formbases = null;
public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public formrepcajeo _formrepcajeo = null;
public gpsfoif _gpsfoif = null;
public gpsstonex _gpsstonex = null;
public formcfggps _formcfggps = null;
public formrepsecctipo _formrepsecctipo = null;
public formdestacado _formdestacado = null;
public modestac _modestac = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsleica _gpsleica = null;
}
