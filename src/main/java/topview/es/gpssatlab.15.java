package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssatlab
{
    private static gpssatlab mostCurrent = new gpssatlab();
    public static double _fixLatitude = 0.0;
    public static double _fixLongitude = 0.0;
    public static double _fixHeight = 0.0;
    public static double _fixHdop = 0.0;
    public static double _fixVdop = 0.0;
    public static double _fixGeoidSeparation = 0.0;
    public static double _fixCorrectionAge = 0.0;
    public static int _fixQuality = 0;
    public static int _fixSatelliteCount = 0;
    public static String _fixStationId = "";
    public static int _navpos_tipo = 0;

    public static String _updatePosition(BA ba, clsdialog dialog) throws Exception {
        _navpos_tipo = 0;
        double lastQuery = ini._lastQueryTime;
        // Ask the receiver for a new GGA fix when the last request is more than 10 s old
        if (Common.Abs(lastQuery - rutinas._currentTime(ba)) > 10.0) {
            // Fix fields are cleared before a new query, so stale values are not copied if the
            // reply lacks them.
            _resetFixData(ba);
            rutinas._sendCommand(ba, "HLOG COM1 GGA 1" + s._lineEnd, 1);
            ini._lastQueryTime = rutinas._currentTime(ba);
            rutinas._waitForReply(ba);
        } else {
            // Between queries this waits one second instead.
            rutinas._sleep(ba, 1000L);
        }
        _parseGga(ba, rutinas._sendCommand(ba, "", 1));
        // Only status 0 copies the fix into ini and recomputes coordinates; on any other status
        // ini keeps the previous position.
        if (ini._gpsStatus == 0) {
            ini._latitude = _fixLatitude;
            ini._longitude = _fixLongitude;
            ini._height = _fixHeight;
            ini._hdop = _fixHdop;
            ini._vdop = _fixVdop;
            ini._satelliteCount = _fixSatelliteCount;
            ini._fixQuality = _fixQuality;
            ini._stationId = _fixStationId;
            ini._geoidSeparation = _fixGeoidSeparation;
            ini._correctionAge = _fixCorrectionAge;
            // Convert the geographic position to cartesian coordinates for the selected datum
            if (ini._datum.equals("WGS84")) {
                double latitude = ini._latitude;
                double longitude = ini._longitude;
                rgps._geo_a_xyz(ba, latitude, longitude, ini._height, 1, true);
            } else {
                if (ini._datum.equals("Rejilla_NTv2")) {
                    double latitude = ini._latitude;
                    double longitude = ini._longitude;
                    rgps._geoGridToXyz(ba, latitude, longitude,
                            ini._height, 1);
                } else {
                    // This branch converts degrees to radians, e.g. 40° × π / 180 ≈ 0.698 rad; the
                    // WGS84 and NTv2 branches pass degrees unchanged.
                    double latitude = ini._latitude * 3.141592653589793 / 180.0;
                    double longitude = ini._longitude * 3.141592653589793 / 180.0;
                    rgps._geoRadiansToXyz(ba, latitude, longitude,
                            ini._height, 1, true);
                }
            }
        }
        // -54 is tested before the general negative case so it gets its own message; positive
        // statuses show no message.
        if (ini._gpsStatus == -54) {
            dialog._setMessage("Sin Conexi\u00f3n...");
        } else {
            if (ini._gpsStatus < 0) {
                dialog._setMessage("Sin Posici\u00f3n...");
            }
        }
        return "";
    }
}
