package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa
{
	private static gpssherpa mostCurrent = new gpssherpa();
	public static double distance = 0.0;
	public static double altitude = 0.0;

	public static String parseTrackPoint(BA ba, String sNMEA) throws Exception { 
		new List().Initialize();
		List listOfFields;
		String commentString;
		double valX, valY, valZ;

		// Only lines with at least five asterisks are parsed; otherwise distance and altitude keep
		// their previous values.
		if (AppHelpers.countChar(ba, sNMEA, "*")>=5) {
		try {
			// Asterisks become commas so they also split fields, which the field indexes below
			// count.
			commentString = sNMEA.replace("*",",");
			listOfFields = AppHelpers.split(ba, commentString, ",");
			columnCount=(int) rutinas.countFields(ba);

			// Field 2 is parsed but its value is not kept
			AppHelpers.parseDouble(ba, BA.ObjectToString(listOfFields.Get(2)));
			// For example, values 3 and 4 give a distance of 5.
			valX = AppHelpers.parseDouble(ba, BA.ObjectToString(listOfFields.Get(6)));
			valY = AppHelpers.parseDouble(ba, BA.ObjectToString(listOfFields.Get(7)));
			valZ = AppHelpers.parseDouble(ba, BA.ObjectToString(listOfFields.Get(8)));

			// Horizontal magnitude from the two components; the third value is the altitude
			distance = Common.Sqrt(Common.Power(valX,2.0)+Common.Power(valY,2.0));
			altitude = valZ;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		}
		// Always empty; results are passed back only through the static fields.
		return "";
	}
}
