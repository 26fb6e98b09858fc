package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	public static String commandText = "";
	public static byte[] receivedBytes = null;

	public static String sendCommand(BA ba, String command) throws Exception {
		List parts = new List();
		byte[] bytes = listToBytes(ba, mostCurrent.appHelpers.splitToList(ba, command, "\\"));
		if (bytes.length > 0) {
			mostCurrent.routines.flushInput(ba);
			try {
				// _com_via 1 sends over the USB driver, 0 and 2 over the serial stream
				if (mostCurrent.settings._com_via != 0 && mostCurrent.settings._com_via != 2) {
					if (mostCurrent.settings._com_via == 1) {
						mostCurrent.usbDriver.writeData(ba, bytes, bytes.length);
					}
				} else {
					try {
						mostCurrent.mainModule.serialOut.WriteBytes(bytes, 0, bytes.length);
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					}
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				// A serial write failure is caught by the inner handler, so only a USB or setup
				// failure returns -54.
				return "-54";
			}
		}
		return "";
	}

	public static String waitForReply(BA ba, String command, int expectedCount) throws Exception {
		List parts = new List();
		// Cleared so the reply is not mixed with an earlier one.
		commandText = "";
		byte[] bytes = listToBytes(ba, mostCurrent.appHelpers.splitToList(ba, command, "\\"));
		if (bytes.length > 0) {
			// Flushing first keeps stale input from being taken as the reply.
			mostCurrent.routines.flushInput(ba);
			try {
				if (mostCurrent.settings._com_via != 0 && mostCurrent.settings._com_via != 2) {
					if (mostCurrent.settings._com_via == 1) {
						mostCurrent.usbDriver.writeData(ba, bytes, bytes.length);
					}
				} else {
					try {
						mostCurrent.mainModule.serialOut.WriteBytes(bytes, 0, bytes.length);
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					}
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				return "-54";
			}
		}
		Common.DoEvents();
		double start = mostCurrent.routines.getNowSeconds(ba);
		String status = "Esperando... " + BA.NumberToString(Common.Abs(mostCurrent.routines.getNowSeconds(ba) - start)) + " Seg.";
		// Any other count sends but returns "" without reading.
		if (expectedCount == 1) {
			// Poll the active port until the delimiter arrives or one second has passed
			while (mostCurrent.appHelpers.indexOf(ba, commandText, mostCurrent.appHelpers.delimiter) <= 0
					&& !(Common.Abs(mostCurrent.routines.getNowSeconds(ba) - start) >= 1.0)) {
				try {
					if (mostCurrent.settings._com_via != 0 && mostCurrent.settings._com_via != 2) {
						if (mostCurrent.settings._com_via == 1) {
							byte[] incoming = mostCurrent.usbDriver.readData(ba);
							commandText += Common.BytesToString(incoming, 0, incoming.length, "UTF-8");
						}
					} else if (mostCurrent.mainModule.serialIn.IsInitialized()) {
						int count = mostCurrent.mainModule.serialIn.BytesAvailable();
						if (count > 0) {
							// The read is capped at the buffer size, so receivedBytes must already
							// be allocated before waiting on the serial port.
							if (count > receivedBytes.length) {
								count = receivedBytes.length;
							}
							// ReadBytes may return fewer bytes than asked, so only the returned
							// count is decoded.
							count = mostCurrent.mainModule.serialIn.ReadBytes(receivedBytes, 0, count);
							commandText += Common.BytesToString(receivedBytes, 0, count, "UTF-8");
						}
					}
				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				}
			}
			// On timeout this is whatever arrived, possibly partial or empty.
			return commandText;
		}
		return "";
	}
}
