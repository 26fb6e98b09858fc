package topview.es;

import anywheresoftware.b4a.BA;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    public static double baseLatitude = 0.0;
    public static double baseLongitude = 0.0;
    public static double altitude = 0.0;
    public static double baseSigmaNorth = 0.0;
    public static double baseSigmaEast = 0.0;
    public static double hdop = 0.0;
    public static double geoidSeparation = 0.0;
    public static int satelliteCount = 0;
    public static int fixType = 0;
    public static String lastSentence = "";
    public static int commandIndex = 0;
    public static String pendingText = "";
    public static byte[] inputBuffer = null;
    public static int _enlace_rtk_base = 0;
    public static String _comando_gga = "";
    public static String _puerto_actual = "";
    public static double spareOffset = 0.0;
    public static double _ultimo_radio = 0.0;
    // NAVPOS parser mode selector.
    public static int _navpos_tipo = 0;

    public static String _process_globals() throws Exception {
        currentChar = '\0';
        charBuffer = new char[0];
        receivedText = "";
        baseLatitude = 0.0;
        baseLongitude = 0.0;
        altitude = 0.0;
        baseSigmaNorth = 0.0;
        baseSigmaEast = 0.0;
        hdop = 0.0;
        geoidSeparation = 0.0;
        satelliteCount = 0;
        fixType = 0;
        lastSentence = "";
        commandIndex = 0;
        retryCount = 0;
        spareLatitude = 0.0;
        spareLongitude = 0.0;
        spareHeight = 0.0;
        pendingText = "";
        inputBuffer = new byte[2048];
        _enlace_rtk_base = 0;
        _comando_gga = "";
        _puerto_actual = "";
        _puerto_actual = BA.__b(new byte[]{}, 974187);
        spareValue = 0.0;
        spareOffset = 0.0;
        _ultimo_radio = 0.0;
        pendingCount = 0;
        _navpos_tipo = 1;
        return "";
    }

    // Dispatches to the position routine of the configured receiver type (1 = NovAtel, 2 = Gintec).
    public static String selectPositionSource(BA ba, clsdialog clsdialog1) throws Exception {
        if (ini.receiverType == 1) {
            _ptobase_novatel(ba, clsdialog1);
        } else {
            if (ini.receiverType == 2) {
                return gpsgintec.refreshPosition(ba, clsdialog1);
            }
        }
        return "";
    }
}
