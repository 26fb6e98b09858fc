package topview.es;

import anywheresoftware.b4a.BA;

public class rgps {
    private static rgps mostCurrent = new rgps();

    public static class _coordlla {
        public double Alt;
        public boolean IsInitialized;
        public double Lat;
        public double Lon;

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

    public static double _lambert_centralmeridian = 0.0;
    public static double _lambert_originlatitude = 0.0;
    public static double _lambert_falseeasting = 0.0;
    public static double _lambert_falsenorthing = 0.0;
    public static double _lambert_scalefactor = 0.0;

    // Converts Lambert x,y,height into latitude/longitude using the current datum settings.
    public static String _lambert_a_geo(BA ba, double x, double y, double height) throws Exception {
        lambertconformalconic lc = new lambertconformalconic();
        _coordlla lla = new _coordlla();
        BA lambertBa = ba;
        // The process-level BA is used for the projection when one exists; otherwise the caller's
        // BA is used.
        if (ba.processBA != null) {
            lambertBa = ba.processBA;
        }
        // The projection takes the ellipsoid flattening, so it is derived from the inverse
        // flattening, and the stored origin angles are converted from degrees to radians.
        lc._initialize(lambertBa, mostCurrent.settings.semiMajorAxis,
                1.0 / mostCurrent.settings.inverseFlattening, _lambert_centralmeridian * Math.PI / 180.0,
                _lambert_originlatitude * Math.PI / 180.0, _lambert_falseeasting, _lambert_falsenorthing,
                _lambert_scalefactor);
        lla = lc._projectInverse(x, y);
        // The inverse projection returns radians; settings hold degrees, e.g. 0.7 rad is about
        // 40.107°.
        mostCurrent.settings.latitude = lla.Lat * 180.0 / Math.PI;
        mostCurrent.settings.longitude = lla.Lon * 180.0 / Math.PI;
        mostCurrent.settings.altitude = height;
        // Other datums are shifted to WGS84 through ECEF coordinates
        if (!mostCurrent.settings.datum.equals("WGS84") && !mostCurrent.settings.datum.equals("Rejilla_NTv2")) {
            // The datum step needs radians, and its later calls read datumX..Z and wgs84X..Z.
            _geo_a_ecefdatum(ba, mostCurrent.settings.latitude * Math.PI / 180.0,
                    mostCurrent.settings.longitude * Math.PI / 180.0, mostCurrent.settings.altitude);
            _matriz_inv(ba, mostCurrent.settings.datumX, mostCurrent.settings.datumY, mostCurrent.settings.datumZ);
            _ecef_a_geowgs84(ba, mostCurrent.settings.wgs84X, mostCurrent.settings.wgs84Y,
                    mostCurrent.settings.wgs84Z);
            mostCurrent.settings.latitude = mostCurrent.settings.wgs84Latitude * 180.0 / Math.PI;
            mostCurrent.settings.longitude = mostCurrent.settings.wgs84Longitude * 180.0 / Math.PI;
            mostCurrent.settings.altitude = mostCurrent.settings.wgs84Altitude;
        }
        lc = null;
        // Results are returned only through mostCurrent.settings; the string is always empty.
        return "";
    }
}
