package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    private static rgps mostCurrent = new rgps();
    public static double _aeac_centralmeridian = 0;
    public static double _aeac_originlatitude = 0;
    public static double _aeac_standardparallel1 = 0;
    public static double _aeac_standardparallel2 = 0;
    public static double _aeac_falseeasting = 0;
    public static double _aeac_falsenorthing = 0;

    /**
     * Latitude, longitude and altitude triple.
     */
    public static class _coordlla {
        public boolean IsInitialized;
        public double Lat;
        public double Lon;
        public double Alt;

        public void Initialize() {
            IsInitialized = true;
            Lat = 0.0;
            Lon = 0.0;
            Alt = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Converts Albers equal-area conic coordinates to geodetic ones and stores them in the settings.
     * Datums other than WGS84 and the NTv2 grid are transformed through ECEF.
     */
    public static String _aeac_a_geo(BA ba, double _x, double _y, double _z) throws Exception {
        _coordlla _ll = null;
        albersequalareaconic _albers1 = null;
        _ll = new _coordlla();
        _albers1 = new albersequalareaconic();
        byte _hemisphere = (byte) Common.Asc(BA.ObjectToChar(s.mid(ba, mostCurrent.settings.key, 1L)));
        // Angles are passed in radians and the flattening as 1/inverseFlattening, so an inverse of
        // 298.257223563 gives about 0.0033528.
        _albers1._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.semiMajorAxis,
                1 / mostCurrent.settings.inverseFlattening,
                _aeac_centralmeridian * anywheresoftware.b4a.keywords.Common.cPI / 180,
                _aeac_originlatitude * anywheresoftware.b4a.keywords.Common.cPI / 180,
                _aeac_standardparallel1 * anywheresoftware.b4a.keywords.Common.cPI / 180,
                _aeac_standardparallel2 * anywheresoftware.b4a.keywords.Common.cPI / 180,
                _aeac_falseeasting, _aeac_falsenorthing);
        _ll = _albers1._togeodetic(_x, _y);
        // The projection returns radians; the settings hold degrees
        mostCurrent.settings.latitude = _ll.Lat * 180 / anywheresoftware.b4a.keywords.Common.cPI;
        mostCurrent.settings.longitude = _ll.Lon * 180 / anywheresoftware.b4a.keywords.Common.cPI;
        // The projection is two-dimensional, so the altitude is carried through unchanged.
        mostCurrent.settings.altitude = _z;
        // WGS84 and the NTv2 grid keep the projected result as it is; every other datum is shifted
        // through ECEF.
        if (!mostCurrent.settings.datum.equals("WGS84")) {
            if (!mostCurrent.settings.datum.equals("Rejilla_NTv2")) {
                // The settings hold degrees, so they are turned back into radians for the ECEF
                // step.
                _geo_a_ecefdatum(ba, mostCurrent.settings.latitude * anywheresoftware.b4a.keywords.Common.cPI / 180,
                        mostCurrent.settings.longitude * anywheresoftware.b4a.keywords.Common.cPI / 180,
                        mostCurrent.settings.altitude);
                // These three calls must stay in this order, because each one reads the settings
                // fields that the one before it fills.
                _matriz_inv(ba, mostCurrent.settings.x, mostCurrent.settings.y, mostCurrent.settings.h);
                _ecef_a_geowgs84(ba, mostCurrent.settings.z, mostCurrent.settings.t, mostCurrent.settings.hTransformed);
                mostCurrent.settings.latitude = mostCurrent.settings.wgsLatitude * 180 / anywheresoftware.b4a.keywords.Common.cPI;
                mostCurrent.settings.longitude = mostCurrent.settings.wgsLongitude * 180 / anywheresoftware.b4a.keywords.Common.cPI;
                mostCurrent.settings.altitude = mostCurrent.settings.wgsAltitude;
            }
        }
        _albers1 = (albersequalareaconic) Common.Null;
        // The results are returned through the settings, so the return value is always empty.
        return "";
    }

    /**
     * Formats decimal degrees as "DDD MM SS.sssss H", where H is the hemisphere letter for "Lat" or "Lon".
     */
    public static String formatCoordinate(BA ba, double coord, String coordType) throws Exception {
        int deg = 0;
        int min = 0;
        double sec = 0;
        String direction = "";
        // The sign is dropped here and shown only by the hemisphere letter. For example, 40.5125
        // gives 40°, then 30.75 minutes becomes 30, and 0.75 × 60 gives 45 seconds.
        deg = s.doubleToInt(ba, Common.Abs(coord));
        min = s.doubleToInt(ba, (Common.Abs(coord) - deg) * 60);
        sec = (double) ((Common.Abs(coord) - deg) * 60 - min) * 60;
        // Rounding can leave a tiny negative value here, and the Abs removes it.
        sec = Common.Abs(sec);
        // Any other coordType leaves the letter empty, so the text ends with a bare space.
        if (coordType.equals("Lat")) {
            direction = (coord < 0) ? "S" : "N";
        } else
            if (coordType.equals("Lon")) {
            direction = (coord < 0) ? "W" : "E";
            }

        // Zero-padding and then keeping the rightmost characters gives fixed widths. For example,
        // 40.5125 formats as "040 30 45.00000 N".
        return s.rightOf(ba, ("000" + s.formatNumber(ba, Common.Abs(deg), 0, 15)), 3L) + " "
                + s.rightOf(ba, ("00" + s.formatNumber(ba, Common.Abs(min), 0, 15)), 2L) + " "
                + s.rightOf(ba, ("00" + s.formatNumber(ba, sec, 5, 15)), 8L) + " " + direction;
    }
}
