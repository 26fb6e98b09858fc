package topview.es;

import anywheresoftware.b4a.BA;

public class rgps {
    private static rgps mostCurrent = new rgps();
	/**
	 * Writes the ellipsoid into the shared static settings, which keep these values after this
	 * returns.
	 */
	public static String _ed50_geo_xyz(BA ba, double lat, double lon, double h, int modo) throws Exception{
		// International 1924 ellipsoid, no datum shift
		mostCurrent.settings.semiMajorAxis  = 6378388.0;
		mostCurrent.settings.inverseFlattening  = 297.0;
		mostCurrent.settings.translationX  = 0.0;
		mostCurrent.settings.translationY  = 0.0;
		mostCurrent.settings.translationZ  = 0.0;
		mostCurrent.settings.rotationX  = 0.0;
		mostCurrent.settings.rotationY  = 0.0;
		mostCurrent.settings.rotationZ  = 0.0;
		mostCurrent.settings.scaleDifference  = 0.0;
		
		conv_etrs89._lonlat c = new conv_etrs89._lonlat();
		// The converter takes longitude first, unlike this method's latitude-first parameters;
		// keep that order when editing.
		c = conv_etrs89._etrs89_ed50(ba, lon, lat);
		_geo_a_xyz(ba,c.latf,c.lonf, h,modo, true);
		return "";
	}

}
