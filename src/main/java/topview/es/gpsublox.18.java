package topview.es;

/**
 * All state here is static, so every caller shares one set of values. The declarations give
 * different start values from those _process_globals sets, so the values are consistent only after
 * that call.
 */
public class gpsublox {
    public static String commandText = "";
    public static int _enlace_rtk_base = 0;
    public static String _telefono_rover = "";
    public static String _clavebase_gsm = "";
    public static String _vrs_handshake_data = "";
    public static String _gps_serial = "";
    public static double savedLatitude = 0.0d;
    public static double savedLongitude = 0.0d;
    public static double altitude = 0.0d;
    public static double horizontalError = 0.0d;
    public static double lonError = 0.0d;
    public static double baseLatitude = 0.0d;
    public static double sampleSpeed = 0.0d;
    public static int satellites = 0;
    public static int fixQuality = 0;
    public static String savedSentence = "";
    public static byte[] receivedBytes = null;
    public static int _navpos_tipo = 0;
    public static double pendingValue = 0.0d;
    public static String _err_msg = "";
    public static double _err_time = 0.0d;
    public static boolean portReady = false;
    public static boolean mixedModeEnabled = false;
    public static boolean fixAcquired = false;
    public static boolean autoConnect = false;
    public static boolean scratchFlagA = false;
    public static boolean scratchFlagE = false;
    public static boolean scratchFlagB = false;
    public static boolean scratchFlagC = false;
    public static boolean scratchFlagD = false;
    public static int _nivel_rtk = 0;
    public static int _cd_timeout = 0;
    public static boolean _enviar_gga = false;
    public static double _ultimo_enviart = 0.0d;

    // Resets every module global to its start value; the fields not declared here live in other parts.
    public static String _process_globals() throws Exception {
        commandText = "";
        statusText = "";
        parseState = 0;
        messageClass = 0;
        messageId = 0;
        payloadLength = 0;
        payloadIndex = 0;
        checksumValue = 0;
        lastChar = '\0';
        // This is an empty array, not null, so its length can be read before anything is stored.
        charBuffer = new char[0];
        lineText = "";
        _enlace_rtk_base = 0;
        _telefono_rover = "";
        _clavebase_gsm = "";
        _vrs_handshake_data = "";
        _gps_serial = "";
        savedLatitude = 0.0d;
        savedLongitude = 0.0d;
        altitude = 0.0d;
        horizontalError = 0.0d;
        lonError = 0.0d;
        baseLatitude = 0.0d;
        sampleSpeed = 0.0d;
        satellites = 0;
        fixQuality = 0;
        savedSentence = "";
        // The buffer is allocated here, not at its declaration, so it stays null until this method
        // runs. It holds at most 2048 bytes.
        receivedBytes = new byte[2048];
        _navpos_tipo = 1;
        pendingText = "";
        lastUpdateTime = 0.0d;
        elapsedTime = 0.0d;
        pendingValue = 0.0d;
        _err_msg = "";
        _err_time = 0.0d;
        portReady = false;
        // These three start true here although they are declared false. Code reading them before
        // this call sees false.
        mixedModeEnabled = true;
        fixAcquired = true;
        autoConnect = true;
        scratchFlagA = false;
        scratchFlagE = false;
        // Unlike flags A and E, these three start true.
        scratchFlagB = true;
        scratchFlagC = true;
        scratchFlagD = true;
        _nivel_rtk = 3;
        lastRtkTime = 0.0d;
        retryCount = 2;
        _cd_timeout = 30;
        _enviar_gga = false;
        _ultimo_enviart = 0.0d;
        sendPending = false;
        // This always returns an empty string, so the result carries no information.
        return "";
    }
}
