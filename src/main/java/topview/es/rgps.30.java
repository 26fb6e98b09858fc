package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    private static rgps mostCurrent = new rgps();

    public static class _coordlla {
        public boolean IsInitialized;
        public double Lat;
        public double Lon;
        public double Alt;

        public void Initialize() {
            this.IsInitialized = true;
            this.Lat = 0.0;
            this.Lon = 0.0;
            this.Alt = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static double _omercator_originlatitude = 0.0;
    public static double _omercator_originlongitude = 0.0;
    public static double _omercator_azimuth = 0.0;
    public static double _omercator_longitude1 = 0.0;
    public static double _omercator_latitude1 = 0.0;
    public static double _omercator_longitude2 = 0.0;
    public static double _omercator_latitude2 = 0.0;
    public static double _omercator_falseeasting = 0.0;
    public static double _omercator_falsenorthing = 0.0;
    public static double _omercator_scalefactor = 0.0;

    /**
     * Inverts an oblique Mercator projection. The result is written to settings as degrees and
     * height, replacing any earlier values; the returned string is always empty.
     */
    public static String _omercator_a_geo(BA ba, double _x, double _y, double _altura)
            throws Exception {
        obliquemercator _map = null;
        obliquemercator2 _map2 = null;
        _coordlla _p = null;
        double _latitud = 0;
        double _longitud = 0;

        // An azimuth of exactly zero selects the two-point form. The azimuth form runs only for
        // non-zero azimuths, so a true zero azimuth is always treated as two-point.
        if (_omercator_azimuth == 0) {
            _map = new obliquemercator();
            // Angles go in as radians, e.g. 45° * PI / 180 = 0.7854. The flattening is 1 /
            // inverseFlattening. The origin longitude is not passed in this branch.
            _map._initialize((ba.processBA == null ? ba : ba.processBA),
                    mostCurrent.settings.radius,
                    1.0 / mostCurrent.settings.inverseFlattening,
                    ((((rgps._omercator_originlatitude) * (Common.PI)) / (180))),
                    ((((rgps._omercator_longitude1) * (Common.PI)) / (180))),
                    ((((rgps._omercator_latitude1) * (Common.PI)) / (180))),
                    ((((rgps._omercator_longitude2) * (Common.PI)) / (180))),
                    ((((rgps._omercator_latitude2) * (Common.PI)) / (180))),
                    _omercator_falseeasting, _omercator_falsenorthing, _omercator_scalefactor);
            _p = new _coordlla();
            _p = _map.inverse(_x, _y);
            _latitud = _p.Lat;
            _longitud = _p.Lon;
            // Converts back to degrees: 0.7854 * 180 / PI = 45°.
            mostCurrent.settings.latitude = (((_latitud) * (180)) / (Common.PI));
            mostCurrent.settings.longitude = (((_longitud) * (180)) / (Common.PI));
            // The projection does not change height, so the input altitude is stored as is.
            mostCurrent.settings.height = _altura;
            _map = (obliquemercator) (Common.Null);
        } else {
            _map2 = new obliquemercator2();
            _map2._initialize((ba.processBA == null ? ba : ba.processBA),
                    mostCurrent.settings.radius,
                    1.0 / mostCurrent.settings.inverseFlattening,
                    (((rgps._omercator_originlatitude) * (Common.PI)) / (180)),
                    (((rgps._omercator_originlongitude) * (Common.PI)) / (180)),
                    (((rgps._omercator_azimuth) * (Common.PI)) / (180)),
                    _omercator_falseeasting, _omercator_falsenorthing,
                    _omercator_scalefactor);
            _p = new _coordlla();
            _p = _map2.inverse(_x, _y);
            _latitud = _p.Lat;
            _longitud = _p.Lon;
            mostCurrent.settings.latitude = (((_latitud) * (180)) / (Common.PI));
            mostCurrent.settings.longitude = (((_longitud) * (180)) / (Common.PI));
            mostCurrent.settings.height = _altura;
            _map2 = (obliquemercator2) (Common.Null);
        }

        // Other datums are converted to WGS84 through ECEF coordinates
        if ((!mostCurrent.settings.datum.equals("WGS84")) &&
                (!mostCurrent.settings.datum.equals("Rejilla_NTv2"))) {
            // The order matters because each step reads the settings fields the previous step
            // wrote. Latitude and longitude are converted back to radians. The datum must be
            // non-null, or equals throws.
            _geo_a_ecefdatum(ba,
                    (((mostCurrent.settings.latitude) * (Common.PI)) / (180)),
                    (((mostCurrent.settings.longitude) * (Common.PI)) / (180)),
                    mostCurrent.settings.height);
            _matriz_inv(ba,
                    mostCurrent.settings.ecefX,
                    mostCurrent.settings.ecefY,
                    mostCurrent.settings.matrixParam);
            _ecef_a_geowgs84(ba,
                    mostCurrent.settings.wgsA, mostCurrent.settings.wgsB,
                    mostCurrent.settings.ellipsoidHeight);
            mostCurrent.settings.latitude = (((mostCurrent.settings.wgsLatitude) * (180)) / (Common.PI));
            mostCurrent.settings.longitude = (((mostCurrent.settings.wgsLongitude) * (180)) / (Common.PI));
            mostCurrent.settings.height = mostCurrent.settings.wgsHeight;
        }
        return "";
    }
}
