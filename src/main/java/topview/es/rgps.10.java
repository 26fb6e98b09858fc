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
            this.IsInitialized = true;
            this.Lat = 0.0d;
            this.Lon = 0.0d;
            this.Alt = 0.0d;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static String _geowgs84_a_xyz(BA ba, double _latitude, double _longitude, double _height, int _posmode, boolean _ge) throws Exception {
        // Latitude or longitude exactly 0 is rejected with error -54 and an empty result.
        if (_latitude < -90.0d || _latitude > 90.0d || _longitude < -180.0d || _longitude > 180.0d || _latitude == 0.0d || _longitude == 0.0d) {
            if (_latitude == 0.0d || _longitude == 0.0d) {
                ini._errorcode = -54;
                return "";
            } else if ((!(_longitude > 180.0d) || !(_longitude < 360.0d) || !(_latitude > -90.0d)) && !(_latitude < 90.0d)) {
                ini._errorcode = -54;
                return "";
            } else {
                // longitude given in the 0..360 range is moved to the negative side
                _longitude = (360.0d - _longitude) * -1.0d;
            }
        }
        // Order matters: each step reads the ini fields written by the one before, from WGS84 XYZ
        // to datum XYZ to datum lat/lon.
        _geowgs84_a_ecef(ba, _latitude, _longitude, _height);
        _ecefwgs84_a_ecefdatum(ba, ini._xwgs84, ini._ywgs84, ini._zwgs84);
        _ecef_a_geodatum(ba, ini._xdatum, ini._ydatum, ini._zdatum);
        if (ini._geoide_act) {
            // _latdatum/_londatum are in radians; with the geoid active, the input height is used
            // instead of the datum altitude.
            _geo_a_xyz(ba, (ini._latdatum * 180.0d) / 3.141592653589793d, (ini._londatum * 180.0d) / 3.141592653589793d, _height, _posmode, _ge);
        } else {
            _geo_a_xyz(ba, (ini._latdatum * 180.0d) / 3.141592653589793d, (ini._londatum * 180.0d) / 3.141592653589793d, ini._altdatum, _posmode, _ge);
        }
        // Results go out through ini fields; the return is always empty.
        return "";
    }

    public static String _ecef_a_geodatum(BA ba, double _x, double _y, double _z) throws Exception {
        ecef el = new ecef();
        el._initialize(ba.processBA == null ? ba : ba.processBA, ini._semimajoraxis, 1.0d / ini._invflattening);
        new _coordlla();
        _coordlla cl = el._toLla(_x, _y, _z);
        ini._latdatum = cl.Lat;
        ini._londatum = cl.Lon;
        ini._altdatum = cl.Alt;
        return "";
    }

    public static String _ecef_a_geowgs84(BA ba, double _x, double _y, double _z) throws Exception {
        ecef el = new ecef();
        // These are the WGS84 semi-major axis and flattening.
        el._initialize(ba.processBA == null ? ba : ba.processBA, 6378137.0d, 0.0033528106647474805d);
        new _coordlla();
        _coordlla cl = el._toLla(_x, _y, _z);
        ini._latdatum = cl.Lat;
        ini._londatum = cl.Lon;
        ini._altdatum = cl.Alt;
        return "";
    }
}
