package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds state as static fields, so every value is shared by all users of this class and lasts as
 * long as the class stays loaded; nothing here synchronizes access.
 */
public class gpssatlab { 
    /**
     * Created once when the class loads, so this single instance exists before any other code runs
     * and is never null.
     */
    private static gpssatlab mostCurrent = new gpssatlab();
    public Common __c = null;
    /**
     * Strings start empty rather than null, so comparing or concatenating them works before any
     * data has been received.
     */
    public static String lastReceivedData = "";
    public static String _puerto_actual = "";
    public static String statusText = "";
    public static String outputText = "";
    public static String inputText = "";
    public static String cachedPath = "";
    public static String filePath = "";
    public static boolean _act_mixto = false;
    public static int bufferCount = 0;
    public static double eastOffset = 0;
    public static double gpsLongitude = 0;
    public static double heightOffset = 0;
    public static double distance = 0;
    public static double altitude = 0;
    public static double deltaX = 0;
    public static double eastingShift = 0;
    public static int fixQuality = 0;
    public static int satelliteCount = 0;
    public static String lastSentence = "";
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static int _navpos_tipo = 0;
    public static int sentenceType = 0;
    public static String selectedPort = "";
    public static String _cd_tipo = "";
    public static double scaleFactor = 0;
    public static double distanceLimit = 0;
    public static double speedFactor = 0;
    public static double timeoutSeconds = 0;
    public static boolean fixedMode = false;
    public static double imuTiltCorrection = 0;
    public static int retryCount = 0;
    public static int sampleIndex = 0;
    public static double speed = 0;
    public static double deltaNorth = 0;
    public static double deltaEast = 0;
    public static double deltaUp = 0;
    public static double pitchAngle = 0;
    public static double rollAngle = 0;
    public static double lastHeading = 0;
    public static double angleOffset = 0;
    public static double headingBias = 0;
/**
 * These module references start null; using one before it is assigned throws NullPointerException.
 */
public rtns routines = null;
public main mainModule = null;
public myclaseet claseet = null;
public myclaseetrob claseetrob = null;
public rutinas utilities = null;
public gpsdevecent gpsDevice = null;
public gpsgeomax geoMax = null;
public myclasegps gpsClass = null;
public ini settings = null;
public gpstersus terrestrial = null;
public formtaquimetrico totalStation = null;
public rgps coordinateTransform = null;
public gpsunicore unicore = null;
public gpsprexiso preIso = null;
public gpsgintec gintec = null;
public gpsaltus altus = null;
public rce deviceIds = null;
public s appHelpers = null;
public photologger photoLogger = null;
public gpsnmea nmea = null;
public gpsublox ublox = null;
public moddatum modDatum = null;
public modexpxyz modExpXyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo geo = null;
public gpsemulador emulador = null;
public formbases formBases = null;
public gpssouth south = null;
public usbpl2303 usbPl2303 = null;
public formrepcajeo formRepcajeo = null;
public gpstopcon topcon = null;
}
