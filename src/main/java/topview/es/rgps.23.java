package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
	private static rgps mostCurrent = new rgps();
	public static double _lambert_centralmeridian = 0;
	public static double _lambert_originlatitude = 0;
	public static double _lambert_standardparallel1 = 0;
	public static double _lambert_standardparallel2 = 0;
	public static double _lambert_falseeasting = 0;
	public static double _lambert_falsenorthing = 0;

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

	/**
	 * Projects Lambert x/y back to geographic coordinates and leaves the result in _ini's
	 * latitude, longitude and altitude in degrees; the return value is always empty.
	 */
	public static String _lambert2p_a_geo(anywheresoftware.b4a.BA ba, double xm, double ym, double ellipsoidalHeight)
			throws Exception {
		topview.es.lambertconformalconic2p _conop = null;
		topview.es.rgps._coordlla _resultado = null;
		_conop = new topview.es.lambertconformalconic2p();
		_resultado = new topview.es.rgps._coordlla();
		// Lambert settings are kept in degrees and converted to radians here, e.g. 3° × π/180 ≈
		// 0.05236 rad.
		_conop._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent._ini.semiMajorAxis,
				1 / mostCurrent._ini.inverseFlattening, _lambert_centralmeridian * Common.PI / 180,
				_lambert_originlatitude * Common.PI / 180, _lambert_standardparallel1 * Common.PI / 180,
				_lambert_standardparallel2 * Common.PI / 180, _lambert_falseeasting, _lambert_falsenorthing);
		_resultado = _conop._xy_a_geo(xm, ym);
		mostCurrent._ini.latitude = _resultado.Lat * 180 / Common.PI;
		mostCurrent._ini.longitude = _resultado.Lon * 180 / Common.PI;
		mostCurrent._ini.altitude = ellipsoidalHeight;
		// Other datums are converted to WGS84 through ECEF coordinates
		if (!mostCurrent._ini.datum.equals("WGS84") && !mostCurrent._ini.datum.equals("Rejilla_NTv2")) {
			// The order matters: each call is passed the ECEF or WGS fields of _ini just after the
			// call before it.
			_geo_a_ecefdatum(ba, mostCurrent._ini.latitude * Common.PI / 180,
					mostCurrent._ini.longitude * Common.PI / 180, mostCurrent._ini.altitude);
			_matriz_inv(ba, mostCurrent._ini.ecefX, mostCurrent._ini.ecefY,
					mostCurrent._ini.ecefZ);
			_ecef_a_geowgs84(ba, mostCurrent._ini.wgsX, mostCurrent._ini.wgsY,
					mostCurrent._ini.wgsZ);
			mostCurrent._ini.latitude = mostCurrent._ini.wgsLatitude * 180 / Common.PI;
			mostCurrent._ini.longitude = mostCurrent._ini.wgsLongitude * 180 / Common.PI;
			mostCurrent._ini.altitude = mostCurrent._ini.wgsAltitude;
		}
		_conop = (topview.es.lambertconformalconic2p) (Common.Null);
		return "";
	}

	public static String _lista_datum(anywheresoftware.b4a.BA ba) throws Exception {
		topview.es.db._regdatum _p = null;
		_p = new topview.es.db._regdatum();
		String __resultado = "";
		_p = (topview.es.db._regdatum) (mostCurrent._db.datumList.GetValueAt(0));
		// Index 0 is always listed as "WGS84" whatever its Nm, so the loop starts at 1; the list
		// must not be empty.
		__resultado = "WGS84";
		int _i = 0;
		for (_i = 1; _i <= mostCurrent._db.datumList.getSize() - 1; _i++) {
			__resultado = __resultado + ","
					+ (((topview.es.db._regdatum) (mostCurrent._db.datumList.GetValueAt(_i))).Nm);
		}
		return __resultado;
	}

	public static String _lista_husos(anywheresoftware.b4a.BA ba, int _tipohuso) throws Exception {
		int _ulthuso = 0;
		// 6° zones give 1..60 and 3° zones give 1..120; any other value lists only "Automat.".
		if (_tipohuso == 6) {
			_ulthuso = 60;
		}
		if (_tipohuso == 3) {
			_ulthuso = 120;
		}
		String __resultado = "";
		__resultado = "Automat.";
		int _i = 0;
		for (_i = 1; _i <= _ulthuso; _i++) {
			__resultado = __resultado + "," + (BA.NumberToString(_i));
		}
		return __resultado;
	}

	public static String _lista_scl(anywheresoftware.b4a.BA ba) throws Exception {
		topview.es.db._regscl _p = null;
		_p = new topview.es.db._regscl();
		String __resultado = "";
		// The null option comes first; an empty list gives only "--Nulo--".
		__resultado = "--Nulo--";
		int _i = 0;
		for (_i = 0; _i <= mostCurrent._db.sclList.getSize() - 1; _i++) {
			__resultado = __resultado + ","
					+ (((topview.es.db._regscl) (mostCurrent._db.sclList.GetValueAt(_i))).Nm);
		}
		return __resultado;
	}
}
