package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon  {
	private static gpstopcon mostCurrent = new gpstopcon();
	public static int _navpos_tipo = 0;

	public static double offsetX = 0;
	public static double offsetY = 0;
	public static double deltaZ = 0;
	public static double bearing = 0;

	public static double heading = 0;
	public static int fixCount = 0;
	public static int gpsMode = 0;
	public static String gpsMessage = "";

	/**
	 * Parses one comma-separated line and updates the shared position state. Field 0 is never
	 * read, and the result is always an empty string.
	 */
	public static String _navposition(final BA ba, String linea) throws Exception {
		List _coordinates = new List();
		double latgps = 0;
		double longgps = 0;
		double altgps = 0;
		_coordinates = s.splitFields(ba, linea, ",");
		if (_coordinates.getSize() >= 8) {
			try {

				gpsMessage = BA.ObjectToString(_coordinates.Get((int) (1)));
				latgps = rgps.toDecimalDegrees(ba, BA.ObjectToNumber(_coordinates.Get((int) (2))));
				ini.latHemisphere = BA.ObjectToString(_coordinates.Get((int) (3)));
				longgps = rgps.toDecimalDegrees(ba, BA.ObjectToNumber(_coordinates.Get((int) (4))));
				ini.lonHemisphere = BA.ObjectToString(_coordinates.Get((int) (5)));
				gpsMode = (int) (s.parseNumber(ba, BA.ObjectToString(_coordinates.Get((int) (6)))));
				// Remaps the mode code: 2 or 3 become 4, 5 becomes 2, 4 becomes 3, and anything
				// else becomes 1.
				gpsMode = (gpsMode == 2 || gpsMode == 3) ? 4 : (gpsMode == 5) ? 2 : (gpsMode == 4) ? 3 : 1;
				fixCount = (int) (s.parseNumber(ba, BA.ObjectToString(_coordinates.Get((int) (7)))));
				bearing = s.parseNumber(ba, BA.ObjectToString(_coordinates.Get((int) (8))));
				altgps = s.parseNumber(ba, BA.ObjectToString(_coordinates.Get((int) (9))));

				// Field 11 is added to the altitude only when it exists and is numeric.
				double gpsAltitude = (_coordinates.getSize() > 11 && Common.IsNumber(BA.ObjectToString(_coordinates.Get((int) (11))))) ? altgps + s.parseNumber(ba, BA.ObjectToString(_coordinates.Get((int) (11)))) : altgps;
				double gpsDistanceMeters = 0;
				if (_navpos_tipo == 0) {
					if (ini.latMode == 2) {
						// the length must exceed the horizontal distance so the square root stays real
						if (ini.latValue < ini.latLimit) {
							ini.latValue = ini.latLimit + 0.001;
						}
						// Example: latValue 5 and latLimit 3 give sqrt(25 - 9) = 4, so 4 metres
						// come off the altitude.
						gpsDistanceMeters = (gpsAltitude - Common.Sqrt(Common.Power(ini.latValue, 2.0) - Common.Power(ini.latLimit, 2.0))) - ini.altOffset;


					} else {
						gpsDistanceMeters = (gpsAltitude - ini.latValue) - ini.altOffset;
					}


				} else

				{
					if (ini.lonMode == 2) {
						// The raised value is written back to ini, so it persists for later lines.
						if (ini.lonValue < ini.lonLimit) {
							ini.lonValue = ini.lonLimit + 0.001;
						}
						gpsDistanceMeters = (gpsAltitude - Common.Sqrt(Common.Power(ini.lonValue, 2.0) - Common.Power(ini.lonLimit, 2.0))) - ini.lonAltOffset;


					} else {
						gpsDistanceMeters = (gpsAltitude - ini.lonValue) - ini.lonAltOffset;
					}
				}

				if (ini.latHemisphere.equals("S")) {
					latgps *= -1;

				}
				if (ini.lonHemisphere.equals("W")) {
					longgps *= -1;

				}
				heading = bearing * 1.3;
				// Offsets and timestamp stay unchanged while either coordinate is zero.
				if (latgps != 0 && longgps != 0) {
					offsetX = latgps - ini.latOffset;
					offsetY = longgps - ini.lonOffset;
					deltaZ = gpsDistanceMeters - ini.altOrigin;
					ini.timestamp = rutinas.getNowSeconds(ba);
					ini.status = 0;
				}

				// This must follow the status reset above, or -50 would be overwritten by 0.
				if (fixCount < 4) {
					ini.status = -50;
				}

			} catch (Exception e) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			}
		}
		return "";
	}
}
