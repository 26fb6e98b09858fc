package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Every static field here is shared by the whole process, so a value written anywhere is seen by
 * every reader until it is overwritten.
 */
public class gpstersus {
    /**
     * The one instance is created when the class loads. The instance fields below belong to it and
     * are null until they are assigned.
     */
    private static gpstersus mostCurrent = new gpstersus();

    /**
     * Strings start empty rather than null, so calling methods on them before assignment does not
     * throw.
     */
    public static String _puerto_actual = "";
    public static String portName = "";
    public static String baudRate = "";
    public static String commandSuffix = "";
    /**
     * Numeric fields start at 0, so a zero read before assignment cannot be told apart from a
     * stored zero.
     */
    public static double baseLatitude = 0;
    public static double baseAltitude = 0;
    public static double baseGeoidHeight = 0;
    public static double baseHorizontalError = 0;
    public static double baseVerticalError = 0;
    public static double baseLongitude = 0;
    public static double baseSatelliteCount = 0;
    public static int baseFixQuality = 0;
    public static int fixType = 0;
    public static String baseDatumName = "";
    public static double scaleFactorA = 0;
    public static double scaleFactorB = 0;
    public static int _navpos_tipo = 0;
    public static String navposLabel = "";
    public static double navposOffset = 0;
    /**
     * This field starts null, so any code that indexes it must first check that it has been
     * filled.
     */
    public static long[] _crc32_table = null;
    public static long crcSeed = 0L;
    public static String textBuffer = "";
    public static double elapsedTime = 0;
    public static int retryCount = 0;
    public static String lastResponse = "";
    public static boolean _act_mixto = false;
    public static boolean autoPositioning = false;
    public static int pollCount = 0;
    public static int sampleIndex = 0;
    public static double offsetX = 0;
    public static double offsetY = 0;
    public static double offsetZ = 0;
    public static double offsetH = 0;
    public static double tiltAngle = 0;
    public static double tiltRate = 0;
    public static double tiltBias = 0;
    public static double tiltGain = 0;
    public static String statusFlag = "";
    public static double _ultimo_tiltdata = 0;
    public static int sequenceNumber = 0;
    public static double sequenceDelta = 0;
    /**
     * Each reference stays null until it is assigned. Dereferencing it before then throws
     * NullPointerException.
     */
    public Common __c = null;
    public rtns routines = null;
    public main mainScreen = null;
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetrob = null;
    public rutinas utilities = null;
    public gpsdevecent gpsDevice = null;
    public gpsgeomax gpsGeoMax = null;
    public gpssatlab gpsSatLab = null;
    public myclasegps myClaseGps = null;
    public ini settings = null;
    public formtaquimetrico formTaquimetrico = null;
    public rgps coordinateTransform = null;
    public gpsunicore gpsUnicore = null;
    public gpsprexiso gpsPrexiso = null;
    public gpsgintec gpsGintec = null;
    public gpsaltus gpsAltus = null;
    public rce deviceIds = null;
    public s appHelpers = null;
    public photologger photoLogger = null;
    public gpsnmea gpsNmea = null;
    public gpsublox gpsUblox = null;
    public moddatum modDatum = null;
    public modexpxyz modExpXyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo rgeoHelper = null;
    public gpsemulador gpsEmulador = null;
    public formbases formBases = null;
    public gpssouth gpsSouth = null;
    public usbpl2303 usbPl2303 = null;
    public formrepcajeo formRepcajeo = null;
    public gpstopcon gpsTopcon = null;
}
