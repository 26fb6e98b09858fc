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

    // Universal Polar Stereographic to geodetic coordinates; when the datum is neither WGS84
    // nor an NTv2 grid, the result is moved to WGS84 through ECEF coordinates.
    public static String _ups_a_geo(BA ba, double n, double e, double h) throws Exception {
        ups upsProj = new ups();
        // The hemisphere argument is the character code of the slice of the zone string at index
        // 1.
        byte upsHemis = (byte)Common.Asc(BA.ObjectToChar(mostCurrent.helpers._charslice(ba, mostCurrent.gpsSettings._zone, (long)(1))));
        _coordlla coords = new _coordlla();
        // Flattening is the reciprocal of the inverse flattening, e.g. 1/298.257223563 ≈
        // 0.0033528; an inverse flattening of zero gives Infinity, not an exception.
        upsProj._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.gpsSettings._semimajor, 1 / mostCurrent.gpsSettings._invflattening);
        // toGeodetic returns radians, hence the conversions to degrees below.
        coords = upsProj.toGeodetic(upsHemis, n, e);
        mostCurrent.gpsSettings._latitude = coords.Lat *180/3.141592653589793;
        mostCurrent.gpsSettings._longitude = coords.Lon *180/3.141592653589793;
        mostCurrent.gpsSettings._height = h;
        if (!mostCurrent.gpsSettings._datum.equals("WGS84") && !mostCurrent.gpsSettings._datum.equals("Rejilla_NTv2")) {
            // Each call reads the gpsSettings fields the previous one wrote, so this order is
            // required.
            _geo_a_ecefdatum(ba, mostCurrent.gpsSettings._latitude *3.141592653589793/180, mostCurrent.gpsSettings._longitude *3.141592653589793/180, mostCurrent.gpsSettings._height);
            _matriz_inv(ba, mostCurrent.gpsSettings._ecefdatumx, mostCurrent.gpsSettings._ecefdatumy, mostCurrent.gpsSettings._ecefdatumz);
            _ecef_a_geowgs84(ba, mostCurrent.gpsSettings._ecefx, mostCurrent.gpsSettings._ecefy, mostCurrent.gpsSettings._ecefz);
            mostCurrent.gpsSettings._latitude = mostCurrent.gpsSettings._wgs84lat *180/3.141592653589793;
            mostCurrent.gpsSettings._longitude = mostCurrent.gpsSettings._wgs84lon *180/3.141592653589793;
            mostCurrent.gpsSettings._height = mostCurrent.gpsSettings._wgs84height;
        }
        upsProj = (ups)(ups)(Common.Null);
        // Results reach callers only through the gpsSettings fields; the returned string is always
        // empty.
        return "";
    }
}
