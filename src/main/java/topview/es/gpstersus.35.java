package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	public static double baseHorizontalError = 0.0;
	public static double baseVerticalError = 0.0;

	// Reads the error fields of a GST sentence: the horizontal error combines
	// fields 6 and 7, the vertical error is field 8.
	public static String parseGstSentence(BA ba, String sentence) throws Exception {
		new List().Initialize();
		try {
			// Turning the checksum star into a comma keeps field 8 from carrying the checksum, so
			// "2.1*5A" parses as 2.1.
			String normalized = sentence.replace("*", ",");
			List list = AppHelpers.splitString(ba, normalized, ",");
			AppHelpers.parseNumber(ba, BA.ObjectToString(list.Get(2)));
			double latitudeError = AppHelpers.parseNumber(ba, BA.ObjectToString(list.Get(6)));
			double longitudeError = AppHelpers.parseNumber(ba, BA.ObjectToString(list.Get(7)));
			double altitudeError = AppHelpers.parseNumber(ba, BA.ObjectToString(list.Get(8)));
			double longitudeSquared = Common.Power(longitudeError, 2.0);
			// Root-sum-square of the two errors, e.g. 3 and 4 give 5.
			baseHorizontalError = Common.Sqrt(Common.Power(latitudeError, 2.0) + longitudeSquared);
			baseVerticalError = altitudeError;
			if (userName.equals("NOVA")) {
				baseHorizontalError /= 2.0;
				baseVerticalError /= 2.0;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}
}
