package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;

public class gpsgeosum {
/**
 * Created once when the class loads and shared by every caller, so its instance fields hold one
 * set of values for the whole process.
 */
private static gpsgeosum mostCurrent = new gpsgeosum();
/**
 * All static fields are process-wide shared state. String fields start non-null, so they can be
 * compared or concatenated before their first assignment.
 */
public static String _comandoesperado = "";
public static String _comandocorz = "";
public static int _puerto_actual = 0;
public static int _timeoutcmd = 0;
public static int _reintentos = 0;
public static int _seqtot = 0;
public static int _seqpos = 0;
public static int _hexpos = 0;
public static int _hexlen = 0;
public static char _hextalker = '\0';
/**
 * Starts null, so anything that reads it before it is allocated must check for null. The same
 * applies to _estatpacket.
 */
public static char[] _hexpkt = null;
public static String _calle = "";
public static int _enlace_rtk_base = 0;
public static String _telefono_rover = "";
public static String _clavebase_gsm = "";
public static String _vrs_handshake_data = "";
public static String _gps_serial = "";
public static double _latref = 0;
public static double _longref = 0;
public static double _altref = 0;
public static double _latgps = 0;
public static double _longps = 0;
public static double _altgps = 0;
public static double _pdop = 0;
public static int _refsat = 0;
public static int _calidadposicion = 0;
public static String _gps_vrs_mountpoint = "";
public static int _puerto_rover = 0;
public static int _gps_vrs_port = 0;
public static double _reserva_gps_altura = 0;
public static double _reserva_gps_azimut = 0;
public static double _reserva_gps_distancia = 0;
public static byte[] _estatpacket = null;
public static int _navpos_tipo = 0;
public static int _navpos_n = 0;
public static int _navpos_nx = 0;
public static boolean _navpos_check = false;
/**
 * These references start null and stay null until something assigns them.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public rtns _routines = null;
public main _main = null;
public myclaseet _myclaseet = null;
public myclaseetrob _myclaseetrob = null;
public rutinas _rutinas = null;
public gpsdevecent _gpsdevecent = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclassegps = null;
public ini _setting = null;
public gpstersus _gpstersus = null;
public formtaquimetrico _formtaquimetrico = null;
public rgps _coordinatetransform = null;
public gpsunicore _gpsunicore = null;
public gpsprexiso _gpsprexiso = null;
public gpsgintec _gpsgintec = null;
public gpsaltus _gpsaltus = null;
public rce _deviceids = null;
public s _app_helpers = null;
public photologger _photologger = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
}
