package topview.es;

public class myclasegps {

    /**
     * Static, so one set of readings is shared by every caller.
     */
    public static double angleX = 0.0;
    public static double angleY = 0.0;
    public static double angleZ = 0.0;
    public static double tiltMagnitude = 0.0;
    public static double lastSample = 0.0;
    public static double baselineValue = 0.0;
    public static int connectAttempts = 0;

    public static String _info_sensor = "";

    public static String _msj_ntrip = "";

    public static String sensorReport = "";

    /**
     * Puts all shared readings, counters and messages back to zero or empty so earlier values do
     * not remain; always returns an empty string.
     */
    public static String _process_globals() throws Exception {
        calibrationX = 0;
        calibrationY = 0;
        calibrationZ = 0;
        angleX = 0;
        angleY = 0;
        angleZ = 0;
        tiltMagnitude = 0;
        lastSample = 0;
        baselineValue = 0;
        connectAttempts = 0;
        _info_sensor = "";
        sampleRate = 0;
        _msj_ntrip = "";
        sensorReport = "";
        return "";
    }
}
