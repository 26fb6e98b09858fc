/*
 * Parses comma-separated NMEA sentences into shared static fields: parseBearingAndSpeed fills
 * bearing and gpsSpeed, computeBaseLength derives bearing2 and baseLength from field 9, and
 * checkNmeaError records a message and time in _err_msg and _err_time. Every method returns an
 * empty string, so callers read results from these fields. A field keeps its last value when the
 * matching sentence field is not numeric.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {

	private static gpsnmea mostCurrent = new gpsnmea();
	public static double baseLength = 0;
	public static double bearing2 = 0;
	public static double bearing = 0;
	public static double gpsSpeed = 0;
	public static String _err_msg = "";
	public static double _err_time = 0;

	public static String parseBearingAndSpeed(BA ba, String sentence)
			throws Exception {
		List parts = new List();
		String workingSentence = "";
		try {

			// Turning the checksum marker into a comma makes the checksum its own last field, so
			// for "...,12.5,3.2*46" the two fields before it give bearing 12.5 and speed 3.2.
			workingSentence = sentence.replace("*", ",");
			parts = mostCurrent.helpers.splitText(ba, workingSentence, ",");
			int lastIndex = parts.getSize() - 1;

			if (Common.IsNumber(BA.ObjectToString(parts.Get(lastIndex - 2)))) {
				bearing = BA.ObjectToNumber(parts.Get(lastIndex - 2));
			}

			if (Common.IsNumber(BA.ObjectToString(parts.Get(lastIndex - 1)))) {
				gpsSpeed = BA.ObjectToNumber(parts.Get(lastIndex - 1));
			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}

		return "";
	}

	public static String computeBaseLength(BA ba, String speed) throws Exception {
		try {
			List parts = new List();
			parts = mostCurrent.helpers.splitText(ba, speed, ",");
			if (Common.IsNumber(BA.ObjectToString(parts.Get(9)))) {
				// bearing2 is 0.8 of R and baseLength the other leg of a right triangle with
				// hypotenuse R, so R = 10 gives 8 and 6.
				double R = mostCurrent.helpers.parseDouble(ba,
						BA.ObjectToString(parts.Get(9)));

				// Cateto
				bearing2 = (4 / 5.0) * R;

				// Cateto
				baseLength = Common.Sqrt(Common.Power(R, 2)
						- Common.Power(bearing2, 2));
			}

		} catch (Exception e) {

			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			Common.ToastMessageShow("Error en RgnLLQ", false);

		}
		return "";
	}

	/**
	 * Verifica error NMEA
	 */
	// $GPGNS,101359.00,0000.00000,N,00000.00000,W,AANN,18,1.90,517.0,48.9,,*46

	public static String checkNmeaError(BA ba, String nmea) throws Exception {
		List NMEAparts = new List();

		nmea = nmea.replace("*", ",");
		NMEAparts = mostCurrent.helpers.splitText(ba, nmea, ",");

		String code = BA.ObjectToString(NMEAparts.Get(4));

		if (BA.ObjectToBoolean(mostCurrent.helpers.containsText(ba, code, "NMEA"))
				|| NMEAparts.getSize() < 5) {
			// No externar error
		} else {
			// Reached only when field 4 does not contain "NMEA"; the message and its time are
			// stored together.
			_err_msg = "Err_GPS: " + code;
			_err_time = mostCurrent.rutinas.getNowSeconds(ba);
		}

		return "";
	}
}
