package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
	private static rgps mostCurrent = new rgps();
	public static double _pstereographic_centralmeridian = 0;
	public static double _pstereographic_standardparallel = 0;
	public static double _pstereographic_falseeasting = 0;
	public static double _pstereographic_falsenorthing = 0;

	public static class _coordlla {
		public boolean IsInitialized;
		public double Lat;
		public double Lon;
		public double Alt;

		public void Initialize() {
			this.IsInitialized = true;
			this.Lat = 0;
			this.Lon = 0;
			this.Alt = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	// ============ CRS: Polar Stereographic 1P ====================================

	public static String _pstereographic1p_a_geo(BA ba, double x, double y, double h) throws Exception {
		polarstereographic1p ps = new polarstereographic1p();

		_coordlla p = new _coordlla();
		// The projection takes radians, so degrees are converted here. Flattening is the
		// reciprocal of inverseFlattening: 298.257 gives about 0.003353, and 0 gives Infinity
		// rather than an exception.
		ps._initialize(ba.processBA == null ? ba : ba.processBA,
				mostCurrent.settings.semiMajorAxis,
				1 / mostCurrent.settings.inverseFlattening,
				3.141592653589793 * _pstereographic_centralmeridian / 180,
				3.141592653589793 * _pstereographic_standardparallel / 180,
				_pstereographic_falseeasting, _pstereographic_falsenorthing);

		// toGeographic returns radians. Its result replaces the empty instance created above.
		p = ps.toGeographic(x, y);

		mostCurrent.settings.latitude = p.Lat * 180 / 3.141592653589793;
		mostCurrent.settings.longitude = p.Lon * 180 / 3.141592653589793;
		mostCurrent.settings.height = h;
		// Datums other than WGS84 and the NTv2 grid go through ECEF to reach WGS84
		if (!mostCurrent.settings.datum.equals("WGS84") && !mostCurrent.settings.datum.equals("Rejilla_NTv2")) {
			// Settings hold degrees at this point, so they go back to radians for the datum step.
			_geo_a_ecefdatum(ba, 3.141592653589793 * mostCurrent.settings.latitude / 180,
					3.141592653589793 * mostCurrent.settings.longitude / 180, mostCurrent.settings.height);
			// The order of these calls matters, since each step reads values the one before left
			// in settings.
			_matriz_inv(ba, mostCurrent.settings.datumX, mostCurrent.settings.datumY, mostCurrent.settings.datumZ);
			_ecef_a_geowgs84(ba, mostCurrent.settings.x, mostCurrent.settings.y, mostCurrent.settings.geoidHeight);
			mostCurrent.settings.latitude = mostCurrent.settings.wgs84Latitude * 180 / 3.141592653589793;
			mostCurrent.settings.longitude = mostCurrent.settings.wgs84Longitude * 180 / 3.141592653589793;
			mostCurrent.settings.height = mostCurrent.settings.wgs84Height;
		}
		ps = (polarstereographic1p) Common.Null;
		// Results come back only through settings. The returned string is always empty.
		return "";
	}

}
