package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();
	public static long sessionId = 0;

	public static boolean _conectar_2(final anywheresoftware.b4a.BA ba,
			clsdialog dialog) throws Exception {
		int loop1;
		boolean ret = true;

		String x;
		new List();
		double start_time;

		// detect initial config
		dialog.setStatus("Tersus Conectando...");
		// A key with ':' at positions 3, 6 and 9, as read by mid, seeds the session id; any other
		// key falls back to the device MAC address.
		if (mostCurrent.helpers.mid(ba, mostCurrent.settings.key, 3, 1).equals(
				":")
				&& mostCurrent.helpers.mid(ba, mostCurrent.settings.key, 6, 1)
						.equals(":")
				&& mostCurrent.helpers.mid(ba, mostCurrent.settings.key, 9, 1)
						.equals(":")) {
			sessionId = deriveSessionId(ba,
							mostCurrent.settings.key.getBytes("UTF8"));
			anywheresoftware.b4a.keywords.Common.ToastMessageShow(
					mostCurrent.settings.key, true);
		} else {
			sessionId = deriveSessionId(ba,
							mostCurrent.routines.device.MacAddress
									.getBytes("UTF8"));
			Common.ToastMessageShow(mostCurrent.routines.device.MacAddress, false);
		}
		mostCurrent.routines.sendAndReceive(ba, "VERSION "
				+ BA.NumberToString(sessionId)
				+ mostCurrent.helpers.delimiter, 1);
		mostCurrent.routines.sendAndReceive(ba, "VERSION "
				+ BA.NumberToString(sessionId)
				+ mostCurrent.helpers.delimiter, 0);
		start_time = mostCurrent.routines.getTimer(ba);
		loop1 = 0;
		// wait up to 5 seconds for the receiver to answer

		while (mostCurrent.routines.getTimer(ba) - start_time <= 5) {
			x = mostCurrent.routines.sendAndReceive(ba, "", 1);
			dialog.setStatus("Conectando: " + x);
			// find version text and deduce delimiter
			if (mostCurrent.helpers.indexOf(ba, x, "VERSION") <= 0)
				continue;
			if (mostCurrent.helpers.indexOf(ba, x, ",") > 0)
				separator = ",";
			else if (mostCurrent.helpers.indexOf(ba, x, " ") > 0)
				separator = " ";
			else
				separator = ",";
			// turn off nmea
			if (mostCurrent.helpers.indexOf(ba, x, "OK") > 0) {
				mostCurrent.routines.sendAndReceive(ba,
						"nmeaout off" + mostCurrent.helpers.delimiter, 1);
				// Only a reply holding both VERSION and OK marks the link as connected and ends
				// the wait early.
				loop1 = 1;
				break;
			} else if (mostCurrent.helpers.indexOf(ba, x, "#version") > 0) {
				mostCurrent.helpers.skipUntil(ba, x, ",");
			} else {
				// A VERSION reply without OK or #version sends a DEVINFO request, and polling goes
				// on until the time runs out.
				mostCurrent.routines.sendAndReceive(ba,
						"DEVINFO "
								+ BA.NumberToString(sessionId)
								+ mostCurrent.helpers.delimiter, 0);
			}
		}
		dialog.setStatus("");
		// Identification runs only after a successful handshake; a timeout shows a message box and
		// returns false.
		if (loop1 == 1) {
			dialog.showMessage("GPS Tersus Conectado...");
			_ident_2(ba, dialog, false);
		} else {
			dialog.setStatus("");
			Common.Msgbox("Ha sido imposible conectar con GPS Tersus!", "", ba);
			ret = false;
		}
		return ret;
	}

}
