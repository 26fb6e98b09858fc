package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds GPS state as static fields that start at zero, false or empty. The class has no methods.
 */
public class gpsublox {
    /**
     * A single instance is created when the class loads. Only this instance's fields below are
     * per-object; everything static is shared by all callers.
     */
    private static gpsublox mostCurrent = new gpsublox();
    
    public static String commandText = "";
    public static String pendingCommand = "";
    public static int timeoutTicks = 0;
    public static int sentenceIndex = 0;
    public static int bytesRead = 0;
    public static int maxRetries = 0;
    public static int elapsedTicks = 0;
    public static int stateCode = 0;
    /**
     * separatorChar starts as the NUL character '\0', not as a printable separator.
     */
    public static char separatorChar = '\0';
    /**
     * charBuffer and receivedBytes start null rather than empty, so code that reads them before
     * they are assigned must check for null.
     */
    public static char[] charBuffer = null;
    public static String rawInput = "";
    public static int _enlace_rtk_base = 0; 
public static String _telefono_rover = ""; 
public static String _clavebase_gsm = ""; 
public static String _vrs_handshake_data = ""; 
public static String _gps_serial = ""; 
public static double savedLatitude = 0;
    public static double savedLongitude = 0;
    public static double altitude = 0;
    public static double horizontalError = 0;
    public static double lonError = 0;
    public static double baseLatitude = 0;
    public static double sampleSpeed = 0;
    public static int satellites = 0;
    public static int fixQuality = 0;
    public static String savedSentence = "";
    public static byte[] receivedBytes = null;
    public static int _navpos_tipo = 0;
public static String statusLine = "";
    public static double lastFixTime = 0;
    public static double timeoutSeconds = 0;
    public static double pendingDistance = 0;
    public static String _err_msg = "";
    public static double _err_time = 0;
    public static boolean autoPositioning = false;
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static boolean rtkEnabled = false;
    public static boolean gpsReady = false;
    public static boolean gpsStarted = false;
    public static boolean gpsStopped = false;
    public static boolean gpsOk = false;
   
    public static int _nivel_rtk = 0; 
    public static double rtkOffset = 0;
    public static int fixCounter = 0; 
    public static int _cd_timeout = 0; 
    public static boolean _enviar_gga = false; 
    public static double _ultimo_enviart = 0; 
    public static boolean gpsOpen = false; 
    
/**
 * These module references start null and nothing in this class assigns them, so callers must set
 * them before use.
 */
public Common common = null;
public rtns routines = null;
public main mainModule = null;
public myclaseet myclaseetModule = null;
public myclaseetrob myclaseetRobModule = null;
public rutinas rutinasModule = null;
public gpsdevecent devecentModule = null;
public gpsgeomax geomaxModule = null;
public gpssatlab satlabModule = null;
public myclasegps gpsModule = null;
public ini settings = null;
public gpstersus tersusModule = null;
public formtaquimetrico taquimetricoForm = null;
public rgps coordinateTransform = null;
public gpsunicore unicoreModule = null;
public gpsprexiso prexisoModule = null;
public gpsgintec gintecModule = null;
public gpsaltus altusModule = null;
}
