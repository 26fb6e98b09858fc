package topview.es;
import anywheresoftware.b4a.BA;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    public static String _puerto_actual = "";
    public static String portName = "";
    public static String portDescription = "";
    public static String commandSuffix = "";
    public static double baseLatitude = 0.0;
    public static double baseLongitude = 0.0;
    public static double baseAltitude = 0.0;
    public static double baseGeoidHeight = 0.0;
    public static double baseHorizontalError = 0.0;
    public static double baseVerticalError = 0.0;
    public static double baseSatelliteCount = 0.0;
    public static int baseFixQuality = 0;
    public static int fixType = 0;
    public static String baseDatumName = "";
    public static double trackDistance = 0.0;
    public static int _navpos_tipo = 0;
    public static long[] _crc32_table = null;
    public static long crcValue = 0;
    public static String lastMessage = "";
    public static double radioFrequency = 0.0;
    public static int baudRate = 0;
    public static String commandText = "";
    public static boolean _act_mixto = false;
    public static boolean autoPositioning = false;
    public static double speedValue = 0.0;
    public static double courseValue = 0.0;
    public static double pitchValue = 0.0;
    public static double rollValue = 0.0;
    public static double _ultimo_tiltdata = 0.0;
    public static int tiltCount = 0;
    public static double tiltOffset = 0.0;

    public static String _process_globals() throws Exception {
        _puerto_actual = "";
        _puerto_actual = BA.__b(new byte[0], 624708);

        portName = "";
        portDescription = "";
        commandSuffix = "";
        baseLatitude = 0.0;
        baseLongitude = 0.0;
        baseAltitude = 0.0;
        baseGeoidHeight = 0.0;
        baseHorizontalError = 0.0;
        baseVerticalError = 0.0;
        baseSatelliteCount = 0.0;
        baseFixQuality = 0;
        fixType = 0;
        baseDatumName = "";
        lastDistance = 0.0;
        trackDistance = 0.0;
        _navpos_tipo = 1;
        navigationText = BA.__b(new byte[0], 374471);

        navigationOffset = 0.0;
        _crc32_table = new long[256];
        crcValue = 0;
        lastMessage = BA.__b(new byte[0], 199378);

        radioFrequency = 433.1;
        baudRate = 9600;
        commandText = BA.__b(new byte[0], 734541);

        _act_mixto = false;
        autoPositioning = false;
        precisionDigits = 2;
        selectedMode = 1;
        speedValue = 0.0;
        courseValue = 0.0;
        pitchValue = 0.0;
        rollValue = 0.0;
        headingOffset = 0.0;
        headingRate = 0.0;
        headingLimit = 0.0;
        headingSpan = 0.0;
        statusMessage = "";
        _ultimo_tiltdata = 0.0;
        tiltCount = 0;
        tiltOffset = 0.0;
        return "";
    }

    // Runs the base-point routine that matches the configured mode (1, or 2 and above).
    public static String _ptobase_by_mode(BA ba, clsdialog clsdialog1) throws Exception {
        if (ini.positionMode == 1) {
            _ptobase_1(ba, clsdialog1);
        } else if (ini.positionMode >= 2) {
            _ptobase_2(ba, clsdialog1);
        }
        return "";
    }
}
