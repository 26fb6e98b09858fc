package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// Map projection helpers that turn geographic latitude, longitude and height into Mercator and
// oblique Mercator grid coordinates, using the projection settings kept in the class. The results
// are stored in the shared ini settings.
public class rgps {
	private static rgps mostCurrent = new rgps();

	/**
	 * All angle settings below are in degrees. Every projection call converts them to radians
	 * itself.
	 */
	public static double _mercator_centralmeridian = 0;
	public static double _mercator_standardparallel = 0;
	public static double _mercator_falseeasting = 0;
	public static double _mercator_falsenorthing = 0;
	public static double _mercator_scalefactor = 0;
	public static double _omercator_originlatitude = 0;
	public static double _omercator_originlongitude = 0;
	public static double _omercator_azimuth = 0;
	public static double _omercator_longitude1 = 0;
	public static double _omercator_latitude1 = 0;
	public static double _omercator_longitude2 = 0;
	public static double _omercator_latitude2 = 0;
	public static double _omercator_falseeasting = 0;
	public static double _omercator_falsenorthing = 0;
	public static double _omercator_scalefactor = 0;

	public static class _mapprojectioncoordinates {
		public boolean IsInitialized;
		public String coordinateType;
		public double easting;
		public double northing;

		public void Initialize() {
			IsInitialized = true;
			coordinateType = "";
			easting = 0.0;
			northing = 0.0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static String _geo_a_mercator(BA ba, double _lati, double _long, double _height) throws Exception {
		topview.es.mercator _mercator = new topview.es.mercator();
		// Angles are kept in degrees and turned into radians here, so 90 becomes PI/2. The false
		// easting, false northing and scale factor pass through unchanged. The ellipsoid goes in
		// as a flattening, so an inverse flattening of 300 gives 0.00333. Zero gives Infinity, not
		// an exception.
		_mercator._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.radius,
				(1 / mostCurrent.settings.inverseFlattening), rgps._mercator_centralmeridian * Common.PI / 180,
				rgps._mercator_standardparallel * Common.PI / 180, rgps._mercator_falseeasting,
				rgps._mercator_falsenorthing, rgps._mercator_scalefactor);
		rgps._mapprojectioncoordinates _p = new rgps._mapprojectioncoordinates();
		_p = _mercator._convert(_lati * Common.PI / 180, _long * Common.PI / 180);
		mostCurrent.settings.easting = _p.easting;
		mostCurrent.settings.northing = _p.northing;
		// The height is stored as given and is not projected. Each call overwrites easting,
		// northing and height in the shared settings.
		mostCurrent.settings.height = _height;
		_mercator = (topview.es.mercator) Common.Null;
		// The coordinates are returned only through the settings. The string result is always
		// empty.
		return "";
	}

	public static String _geo_a_mercator1p(BA ba, double _lati, double _long, double _height) throws Exception {
		topview.es.mercator1p _mercator1p = new topview.es.mercator1p();
		_mercator1p._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.radius,
				(1 / mostCurrent.settings.inverseFlattening), rgps._mercator_centralmeridian * Common.PI / 180,
				rgps._mercator_standardparallel * Common.PI / 180, rgps._mercator_falseeasting,
				rgps._mercator_falsenorthing, rgps._mercator_scalefactor);
		rgps._mapprojectioncoordinates _p = new rgps._mapprojectioncoordinates();
		_p = _mercator1p._convert(_lati * Common.PI / 180, _long * Common.PI / 180);
		mostCurrent.settings.easting = _p.easting;
		mostCurrent.settings.northing = _p.northing;
		mostCurrent.settings.height = _height;
		_mercator1p = (topview.es.mercator1p) Common.Null;
		return "";
	}

	public static String _geo_a_omercator(BA ba, double _lati, double _long, double _height) throws Exception {
		// Without an azimuth the projection is defined by two points, otherwise by origin and azimuth
		if (rgps._omercator_azimuth == 0) {
			topview.es.obliquemercator _obliquemercator = new topview.es.obliquemercator();
			// The two-point form takes the origin latitude but never the origin longitude.
			_obliquemercator._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.radius,
					(1 / mostCurrent.settings.inverseFlattening), rgps._omercator_originlatitude * Common.PI / 180,
					rgps._omercator_longitude1 * Common.PI / 180, rgps._omercator_latitude1 * Common.PI / 180,
					rgps._omercator_longitude2 * Common.PI / 180, rgps._omercator_latitude2 * Common.PI / 180,
					rgps._omercator_falseeasting, rgps._omercator_falsenorthing, rgps._omercator_scalefactor);
			rgps._mapprojectioncoordinates _p = new rgps._mapprojectioncoordinates();
			_p = _obliquemercator._convert(_lati * Common.PI / 180, _long * Common.PI / 180);
			mostCurrent.settings.easting = _p.easting;
			mostCurrent.settings.northing = _p.northing;
			mostCurrent.settings.height = _height;
			_obliquemercator = (topview.es.obliquemercator) Common.Null;
		} else {
			topview.es.obliquemercator2 _obliquemercator2 = new topview.es.obliquemercator2();
			_obliquemercator2._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.radius,
					(1 / mostCurrent.settings.inverseFlattening), rgps._omercator_originlatitude * Common.PI / 180,
					rgps._omercator_originlongitude * Common.PI / 180, rgps._omercator_azimuth * Common.PI / 180,
					rgps._omercator_falseeasting, rgps._omercator_falsenorthing, rgps._omercator_scalefactor);
			rgps._mapprojectioncoordinates _p = new rgps._mapprojectioncoordinates();
			_p = _obliquemercator2._convert(_lati * Common.PI / 180, _long * Common.PI / 180);
			mostCurrent.settings.easting = _p.easting;
			mostCurrent.settings.northing = _p.northing;
			mostCurrent.settings.height = _height;
			_obliquemercator2 = (topview.es.obliquemercator2) Common.Null;
		}
		return "";
	}
}
