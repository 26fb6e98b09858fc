package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();

	public static String parseSentence(BA ba, String data) throws Exception {
		ini.status = 1;
		// Order decides the handler: a frame holding several tags goes to the first branch that
		// matches, and status stays 1 unless the ERROR branch is reached.
		if ((s.countOccurrences(ba, data, "BESTPOS") > 1)) {
		parseNavFrame(ba, data);
		} else if ((s.countOccurrences(ba, data, "GGA") > 1)) {
		parseNmeaSentence(ba, data);
		} else if ((s.countOccurrences(ba, data, "GST") > 1)) {
		parseTrackPoint(ba, data);
		} else if ((s.countOccurrences(ba, data, "GSV") > 1)) {
		parseSatellites(ba, data);
		} else if ((s.countOccurrences(ba, data, "REFSTATIONA") > 0)) {
		parseBaseGps(ba, data);
		} else if ((s.countOccurrences(ba, data, "ERROR") > 0)) {
		ini.status = -1;
		} else if ((s.countOccurrences(ba, data, "ZDA") > 1)) {
		parseZdaTime(ba, data);
		} else if ((s.countOccurrences(ba, data, "GSA") > 1)) {
		parseGsa(ba, data);
		} else if ((s.countOccurrences(ba, data, "rtkdata") > 0)) {
		parseRtkData(ba, data);
		} else if ((s.countOccurrences(ba, data, "networkstat") > 0)) {
		parseNetworkStatus(ba, data);
		} else if ((s.countOccurrences(ba, data, "bubdata") > 0)) {
		parseBubData(ba, data);
		} else if ((s.countOccurrences(ba, data, "tiltdata") > 0)) {
		parseTiltData(ba, data);
		}
		return "";
	}

	public static String showDeviceInfo(BA ba, clsdialog dialog) throws Exception {
		String deviceInfo = "";
		List rawLines = new List();
		rawLines.Initialize();
		try {
			stopOutput(ba);
			rutinas.open(ba);
			final double startHeight = rutinas.readHeight(ba);
			rutinas.sendCommand(ba, "LOG VERSION ONCE" + s.logSuffix, 1);
			// Collect responses until "-54" shows up or the reading moves by more than 2
			while ((!((s.countOccurrences(ba, deviceInfo, "-54") > 0)) && (!(Common.Abs(rutinas.readHeight(ba) - startHeight) > 2)))) {
				// Prefixing the list's text lets the "-54" check see every kept response, not only
				// the newest.
				deviceInfo = BA.ObjectToString(rawLines) + rutinas.sendCommand(ba, "", 1);
				if ((deviceInfo.length() > 20)) {
				rawLines.Add(deviceInfo);
				}
			}
			// If no response was kept, Get(-1) throws and the catch leaves deviceInfo as the last
			// raw reply.
			deviceInfo = BA.ObjectToString(rawLines.Get(rawLines.getSize() - 1));
			deviceInfo = deviceInfo.trim();
			deviceInfo = deviceInfo.replace(s.ignoredPrefix, "");
			deviceInfo = deviceInfo.replace(" ", "");
			// Each pair of adjacent double quotes becomes a line break.
			deviceInfo = deviceInfo.replace(BA.ObjectToString(Common.Chr((int) (34))) + BA.ObjectToString(Common.Chr((int) (34))), "\n");
		}
		catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		// Shown even when reading failed.
		Common.Msgbox(deviceInfo, "Info Device", ba);
		return "";
	}
}
