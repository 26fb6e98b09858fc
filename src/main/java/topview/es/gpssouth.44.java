package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth
{
	private static gpssouth mostCurrent = new gpssouth();
	public static double distance = 0.0;
	public static double elevation = 0.0;

	// Parses a comma/asterisk separated sentence: fields 6 and 7 give the horizontal components,
	// field 8 the elevation.
	public static String parseLocation(BA ba, String loc) throws Exception
	{
		List ll = new List(); ll.Initialize();
		try
		{
			// Turning the asterisk into a comma splits off the checksum as its own field.
			loc = loc.replace("*", ",");
			ll = mostCurrent.textHelper.split(ba, loc, ",");
			mostCurrent.textHelper.parseDouble(ba, BA.ObjectToString(ll.Get(2)));
			double northing = mostCurrent.textHelper.parseDouble(ba, BA.ObjectToString(ll.Get(6)));
			double easting = mostCurrent.textHelper.parseDouble(ba, BA.ObjectToString(ll.Get(7)));
			double el = mostCurrent.textHelper.parseDouble(ba, BA.ObjectToString(ll.Get(8)));
			// Horizontal distance is the length of the two components, so 3 and 4 give 5.
			distance = Common.Sqrt(Common.Power(northing, 2) + Common.Power(easting, 2));
			elevation = el;
		}
		catch(Exception e)
		{
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// On any failure the message is logged and the previous distance and elevation stay
			// unchanged.
			Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}
}
