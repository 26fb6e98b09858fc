package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();
    public static double baseLatitude = 0.0;
    public static double baseLongitude = 0.0;
    public static double baseHeight = 0.0;
    public static double roverLatitude = 0.0;
    public static double roverLongitude = 0.0;
    public static double baseRadius = 0.0;
    public static double pdop = 0.0;
    public static int fixQuality = 0;
    public static int fixQuality2 = 0;
    public static String ntripMount = "";
    public static int _navpos_tipo = 0;

    /**
     * Every path returns an empty string; the outcome is in ini and the dialog message.
     */
    public static String updatePosition(BA ba, clsdialog clsdialog1) throws Exception {
        _navpos_tipo = 0;
        activeSetting = ini.gpsSetting;
        activeOption = ini.gpsOption;
        activeParameter = ini.gpsParameter;
        activeProfile = ini.gpsProfile;
        double lastUpdate = ini.lastUpdateTime;
        // Too long since the last update: handle the timeout and restart the clock
        if (Common.Abs(lastUpdate - rutinas.currentTime(ba)) > 5.0) {
            rutinas.handleTimeout(ba);
            ini.lastUpdateTime = rutinas.currentTime(ba);
        }
        parseData(ba, rutinas.getText(ba, "", 1));
        // Parsed values reach ini only on status 0; otherwise the checks below use values kept
        // from earlier calls.
        if (ini.positionStatus == 0) {
            ini.latitude = baseLatitude;
            ini.longitude = baseLongitude;
            ini.height = baseHeight;
            ini.roverLatitude = roverLatitude;
            ini.roverLongitude = roverLongitude;
            // ini.fixStatus takes fixQuality2, while ini.fixQuality takes fixQuality.
            ini.fixStatus = fixQuality2;
            ini.fixQuality = fixQuality;
            ini.ntripMount = ntripMount;
            ini.baseRadius = baseRadius;
            ini.pdop = pdop;
            // Convert the geographic position to XYZ according to the selected datum
            if (ini.datumName.equals("WGS84")) {
                double latitude = ini.latitude;
                double longitude = ini.longitude;
                rgps._geo_a_xyz(ba, latitude, longitude, ini.height, 1, true);
            } else {
                if (ini.datumName.equals("Rejilla_NTv2")) {
                    double latitude = ini.latitude;
                    double longitude = ini.longitude;
                    rgps.geoGridToXyz(ba, latitude, longitude,
                            ini.height, 1);
                } else {
                    // Only this branch converts to radians, e.g. 90° becomes π/2 ≈ 1.5708; the two
                    // calls above take degrees.
                    double latitude = ini.latitude * 3.141592653589793 / 180.0;
                    double longitude = ini.longitude * 3.141592653589793 / 180.0;
                    rgps.geoRadToXyz(ba, latitude, longitude,
                            ini.height, 1, true);
                }
            }
        }
        if (ini.positionStatus != -54) {
            // Read again because the reset above may have changed it: a gap over 5 s restarts the
            // clock and passes this check, but a gap between 3 and 5 s falls through to "Sin
            // Conexión".
            double lastUpdate2 = ini.lastUpdateTime;
            if (!(Common.Abs(lastUpdate2 - rutinas.currentTime(ba)) > 3.0)) {
                if (ini.positionStatus != -50) {
                    // A quality of 3 or less, or status -50, ends in "Sin Posición" with the ready
                    // and fix flags cleared.
                    if (ini.fixQuality > 3) {
                        if (ini.fixStatus != 1) {
                            // A fix status other than 0 or 1 returns without touching the message.
                            if (ini.fixStatus != 0) {
                                return "";
                            }
                        }
                        // Clear a previous "Sin ..." message once a position is available
                        if (s.findText(ba,
                                ini._giprint_txt, "Sin ") > 0) {
                            clsdialog1.setMessage("");
                        }
                        return "";
                    }
                }
                ini.readyFlag = 0;
                ini.fixStatus = 0;
                clsdialog1.setMessage("Sin Posici\u00f3n...");
                return "";
            }
        }
        ini.readyFlag = 0;
        ini.fixQuality = 0;
        ini.fixStatus = 0;
        clsdialog1.setMessage("Sin Conexi\u00f3n...");
        return "";
    }
}
