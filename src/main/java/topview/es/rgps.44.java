package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {

    private static rgps mostCurrent = new rgps();
    // Variable para el meridiano central de la proyección estereográfica.
    public static double _stereographic_centralmeridian = 0.0;
    // Variable para la latitud de origen de proyección estereográfica.
    public static double _stereographic_originlatitude = 0.0;
    // Variable para el falso easting de la proyección estereográfica.
    public static double _stereographic_falseeasting = 0.0;
    // Variable para el falso northing de la proyección estereográfica.
    public static double _stereographic_falsenorthing = 0.0;

    public static class _coordlla {

        public boolean IsInitialized;
        public double Lat;
        public double Lon;
        public double Alt;

        public void Initialize() {
            IsInitialized = true;
            Lat = 0;
            Lon = 0;
            Alt = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Convierte de coordenadas proyectadas estereográficas a coordenadas geográficas (latitud, longitud y altura).
    public static String _stereographic_a_geo(BA ba, double easting, double northing, double height) throws Exception {

        stereographic _stereographic = new stereographic();
        rgps._coordlla _coord = new rgps._coordlla();

        // Angles go in as radians, and flattening is derived from the inverse flattening, so
        // 1/ini._inverseflattening must not have a zero divisor. The process-level BA is used
        // whenever one exists.
        _stereographic._initialize(ba.processBA == null ? ba : ba.processBA, ini._semimajoraxis, (1.0 / ini._inverseflattening), (_stereographic_centralmeridian * 3.141592653589793 / 180.0),
                (_stereographic_originlatitude * 3.141592653589793 / 180.0), _stereographic_falseeasting, _stereographic_falsenorthing);

        // The returned coordinate replaces the one created above. Its Lat and Lon are in radians.
        _coord = _stereographic._inverse(easting, northing);

        // Results are written into the shared ini fields, not into the returned value.
        ini._latitude = _coord.Lat * 180.0 / 3.141592653589793;
        ini._longitude = _coord.Lon * 180.0 / 3.141592653589793;
        ini._altitude = height;

        // Si el datum es distinto al WGS84 se cambian las coordenadas.
        if ((ini._datum.equals("WGS84")) || (ini._datum.equals("Rejilla_NTv2"))) {
            // No hay cambios.
        } else {
            // Se pasa de coordenadas geográficas a cartesianas ECEF_Datum.
            rgps._geo_a_ecefdatum(ba, ini._latitude * 3.141592653589793 / 180.0, ini._longitude * 3.141592653589793 / 180.0, ini._altitude);

            // Se realiza la transformación de coordenadas.
            _matriz_inv(ba, ini._ecefdatum_x, ini._ecefdatum_y, ini._ecefdatum_z);

            // Se pasa de coordenadas ECEF WGS84 a geograficas.
            _ecef_a_geowgs84(ba, ini._ecefwgs84_x, ini._ecefwgs84_y, ini._ecefwgs84_z);

            // When the datum is shifted, the WGS84 result overwrites the latitude, longitude and
            // altitude set above.
            ini._latitude = ini._geowgs84_lat * 180.0 / 3.141592653589793;
            ini._longitude = ini._geowgs84_lon * 180.0 / 3.141592653589793;
            ini._altitude = ini._geowgs84_alt;
        }

        // The method always returns an empty string, so callers must read ini._latitude,
        // ini._longitude and ini._altitude.
        String resultado = "";
        _stereographic = (stereographic) Common.Null;

        return resultado;
    }
}
