package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax
{
	private static gpsgeomax mostCurrent = new gpsgeomax();

	// XOR of all characters of str, returned as hex padded to at least two digits.
	public static String checksumHex(BA ba, String str) throws Exception
	{
		int crc, i;
		// Zero is the identity for XOR, so a single-character string yields that character's own
		// code.
		crc = 0;
		i = 0;
		for (i = 0; i < AppHelpers.length(ba, str); i++)
		{
			// (crc And c) and (crc Or c) combine into crc Xor c
			int both = Bit.And(crc,
					Common.Asc(BA.ObjectToChar(AppHelpers.subString(ba, str, i + 1, 1))));
			int either = Bit.Or(crc,
					Common.Asc(BA.ObjectToChar(AppHelpers.subString(ba, str, i + 1, 1))));
			// Example: crc 0x41 and char 0x42 give both 0x40 and either 0x43, so crc becomes 0x03.
			crc = Bit.And(Bit.Not(both), either);
		}
		str = mostCurrent.gpsSinognss.intToHex(ba, crc);
		if (mostCurrent.gpsSinognss.length(ba, str) == 1)
		{
			str = "0" + str;
		}
		return str;
	}

	public static String handleDialog(BA ba, clsdialog dialog) throws Exception
	{
		return "";
	}
}
