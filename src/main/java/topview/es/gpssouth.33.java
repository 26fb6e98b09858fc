package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static double _lastlatitude = 0.0;
    public static double _lastlongitude = 0.0;
    public static double _lastaltitude = 0.0;
    public static double _distance = 0.0;
    public static double _elevation = 0.0;
    public static double _basewidth = 0.0;
    public static double _geoidheight = 0.0;
    public static int _fixquality = 0;
    public static int _fixquality2 = 0;
    public static String _lastnmeasentence = "";
    public static int _navpos_tipo = 0;

    public static String _updateposition(BA ba, clsdialog _dlgg) throws Exception {
        _navpos_tipo = 0;
        // No position for more than 5 seconds: wake the receiver up again
        if (Common.Abs(mostCurrent._ini._navpos_hora - mostCurrent._rutinas._currenttime(ba)) > 5.0) {
            if (mostCurrent._ini._gpstipo <= 3) {
                _enviarmsj_asciihex(ba, "\\02\\00\\4A\\00\\4A\\03", 1);
                _enviarmsj_asciihex(ba,
                        "\\02\\00\\64\\0F\\00\\00\\00\\03\\00\\01\\00\\07\\06\\06\\00\\03\\00\\00\\00\\8D\\03", 1);
            } else {
                if (mostCurrent._ini._gpstipo >= 4) {
                    mostCurrent._rutinas._sendnmea(ba,
                            "#SIC,,SET,GNSS.NMEA.GGA,1Hz"
                            + mostCurrent._s._crlf, 1);
                }
            }
            mostCurrent._rutinas._flushinput(ba);
            // Status 0 lets the block below publish the stored fix, unless processing the serial
            // input changes the status.
            mostCurrent._ini._gpsstatus = 0;
            // Restarting the timer sends the wake-up messages at most once every 5 seconds. It
            // also keeps the 3-second check below from firing right after.
            mostCurrent._ini._navpos_hora = mostCurrent._rutinas._currenttime(ba);
        }
        _processgpsserial(ba, mostCurrent._rutinas._sendnmea(ba, "", 1));
        if (mostCurrent._ini._gpsstatus == 0) {
            // Copy the last parsed fix into the shared settings
            mostCurrent._ini._gpslatitude = _lastlatitude;
            mostCurrent._ini._gpslongitude = _lastlongitude;
            mostCurrent._ini._gpsaltitude = _lastaltitude;
            mostCurrent._ini._gpsdistance = _distance;
            mostCurrent._ini._gpselevation = _elevation;
            mostCurrent._ini._gpsfixquality2 = _fixquality2;
            mostCurrent._ini._gpsfixquality = _fixquality;
            mostCurrent._ini._gpsnmeasentence = _lastnmeasentence;
            mostCurrent._ini._gpsbasewidth = _basewidth;
            mostCurrent._ini._gpsgeoidheight = _geoidheight;
            // The WGS84 and NTv2 grid conversions take degrees. Any other reference type gets
            // radians, so 90° becomes π/2.
            if (mostCurrent._ini._georeftype.equals("WGS84")) {
                double d1 = mostCurrent._ini._gpslatitude;
                double d2 = mostCurrent._ini._gpslongitude;
                mostCurrent._rgps._geo_a_xyz(ba, d1, d2, mostCurrent._ini._gpsaltitude, 1, true);
            } else {
                if (mostCurrent._ini._georeftype.equals("Rejilla_NTv2")) {
                    double d1 = mostCurrent._ini._gpslatitude;
                    double d2 = mostCurrent._ini._gpslongitude;
                    mostCurrent._rgps._rejilla_a_xyz(ba, d1, d2,
                            mostCurrent._ini._gpsaltitude, 1);
                } else {
                    // Degrees to radians
                    double d1 = mostCurrent._ini._gpslatitude * 3.141592653589793 / 180.0;
                    double d2 = mostCurrent._ini._gpslongitude * 3.141592653589793 / 180.0;
                    mostCurrent._rgps._geo_rad_a_xyz(ba, d1, d2,
                            mostCurrent._ini._gpsaltitude, 1, true);
                }
            }
        }
        // A status of -54, or more than 3 seconds without a position, falls through to the "Sin
        // Conexión" branch. That branch clears the fix count and both quality values.
        if (mostCurrent._ini._gpsstatus != -54) {
            double d1 = mostCurrent._ini._navpos_hora;
            if (!(Common.Abs(d1 - mostCurrent._rutinas._currenttime(ba)) > 3.0)) {
                if (mostCurrent._ini._gpsstatus != -50) {
                    // This is reached only within 3 seconds of the last position and with a status
                    // other than -50. A quality of 3 or less shows "Sin Posición".
                    if (mostCurrent._ini._gpsfixquality > 3) {
                        if (mostCurrent._ini._gpsfixquality2 != 1) {
                            // A second quality other than 0 or 1 returns without touching the
                            // status text, so an earlier message stays on screen.
                            if (mostCurrent._ini._gpsfixquality2 != 0) {
                                return "";
                            }
                        }
                        // Clear a previous "Sin ..." message
                        if (mostCurrent._s._instr(ba,
                                mostCurrent._ini._giprint_txt, "Sin ") > 0) {
                            _dlgg._setstatustext("");
                        }
                        return "";
                    }
                }
                // Unlike the connection-lost branch, this branch keeps the main fix quality.
                mostCurrent._ini._gpsfixcount = 0;
                mostCurrent._ini._gpsfixquality2 = 0;
                _dlgg._setstatustext("Sin Posici\u00f3n...");
                return "";
            }
        }
        mostCurrent._ini._gpsfixcount = 0;
        mostCurrent._ini._gpsfixquality = 0;
        mostCurrent._ini._gpsfixquality2 = 0;
        _dlgg._setstatustext("Sin Conexi\u00f3n...");
        return "";
    }
}
