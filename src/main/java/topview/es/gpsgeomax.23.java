package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	public static double latitude = 0;
	public static double longitude = 0;
	public static double altitude = 0;
	public static double distance = 0;
    public static double bearing = 0;
    public static double course = 0;
    public static double distance2 = 0;
	public static int fixStatus = 0;
	public static int fixType = 0;
	public static String geoText = "";
	public static int _navpos_tipo = 0;

	
	/**
	 * Sends a GGA request and updates settingsHolder from the parsed statics. Every path returns
	 * "", so callers get results only through settingsHolder and the dialog.
	 */
	public static String requestPosition(BA ba, clsdialog clsdialogHelper) throws Exception {
		String sentence = "";
		String suffix = "";

		_navpos_tipo = 0;
		// The checksum covers only the text between '$' and '*', as NMEA requires, so this string
		// must match the body in the next line.
		suffix = checksumHex(ba, "PLEIQ,GGA,0,200");
		sentence = "$PLEIQ,GGA,0,200*"+suffix+""+mostCurrent.gpsSinognss.lineEnd;
		dispatchNmeaSentence(ba, mostCurrent.rutinasHelper.sendCommand(ba, sentence, 1));
		// Values are copied only on status 0; otherwise settingsHolder keeps the previous fix.
		if (mostCurrent.settingsHolder.status == 0) {
			mostCurrent.settingsHolder.latitude = latitude;
			mostCurrent.settingsHolder.longitude = longitude;
			mostCurrent.settingsHolder.height = altitude;
			mostCurrent.settingsHolder.distance = distance;
			mostCurrent.settingsHolder.bearing = bearing;
			mostCurrent.settingsHolder.fixFlag = fixType;
			mostCurrent.settingsHolder.satelliteCount = fixStatus;
			mostCurrent.settingsHolder.geoText = geoText;
			mostCurrent.settingsHolder.course = course;
			mostCurrent.settingsHolder.distance2 = distance2;
			if (mostCurrent.settingsHolder.datum.equals("WGS84")) {
				mostCurrent.transformHolder._geo_a_xyz(ba, mostCurrent.settingsHolder.latitude, mostCurrent.settingsHolder.longitude, mostCurrent.settingsHolder.height, 1, true);
			}
			else {
				if (mostCurrent.settingsHolder.datum.equals("Rejilla_NTv2")) {
					mostCurrent.transformHolder.geoToGridXyz(ba, mostCurrent.settingsHolder.latitude, mostCurrent.settingsHolder.longitude, mostCurrent.settingsHolder.height, 1);
				}
				else {
					// This datum takes radians, e.g. 40° becomes 40 × π / 180 ≈ 0.6981.
					mostCurrent.transformHolder.geoRadToXyz(ba, (mostCurrent.settingsHolder.latitude * 3.141592653589793 / 180), (mostCurrent.settingsHolder.longitude * 3.141592653589793 / 180), mostCurrent.settingsHolder.height, 1, true);
				}
			}
		}
		// No connection: error status or the last fix is more than 3 seconds old
		if (mostCurrent.settingsHolder.status == -54 || Common.Abs(mostCurrent.settingsHolder.lastFixTime-mostCurrent.rutinasHelper.getNowSeconds(ba)) > 3) {
			{
				mostCurrent.settingsHolder.retryCount = 0;
				mostCurrent.settingsHolder.satelliteCount = 0;
				mostCurrent.settingsHolder.fixFlag = 0;
				clsdialogHelper.showMessage("Sin Conexi\u00f3n...");
				return "";
			}
		}
		else {
			// satelliteCount holds fixStatus from the copy above, so fewer than four counts as no
			// position.
			if (mostCurrent.settingsHolder.status == -50 || mostCurrent.settingsHolder.satelliteCount <= 3) {
				{
					mostCurrent.settingsHolder.retryCount = 0;
					mostCurrent.settingsHolder.fixFlag = 0;
					clsdialogHelper.showMessage("Sin Posici\u00f3n...");
					return "";
				}
			}
			else {
				// Fix flags other than 0 or 1 return without showing any message.
				if (mostCurrent.settingsHolder.fixFlag != 1 && mostCurrent.settingsHolder.fixFlag != 0) {
					return "";
				}
				if (mostCurrent.gpsSinognss.indexOfText(ba, mostCurrent.settingsHolder._giprint_txt, "Sin ") > 0) {
					clsdialogHelper.showMessage("");
				}
				return "";
			}
		}
	}
}
