package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();
	public static String pendingText = "";
	public static byte[] inputBuffer = null;

	// Hands a received message to the parser that matches its sentence type.
	public static String _extraer_modelo1(BA ba, String raw) throws Exception {
		mostCurrent.settingsRef.gpsMode = 1;
		// Checks run in this order and the first match wins, so a message holding both #BESTPOSA
		// and GGA goes only to parseSentence.
		if (mostCurrent.helpersRef.countOf(ba, raw, "#BESTPOSA") > 0
				|| mostCurrent.helpersRef.countOf(ba, raw, "#RTKPOSA") > 0) {
			parseSentence(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.countOf(ba, raw, "GGA") > 1) {
			parseSentence2(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.countOf(ba, raw, "GST") > 1) {
			parseGst(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.countOf(ba, raw, "GSV") > 1) {
			parseNmea(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.countOf(ba, raw, "REFSTATIONA") > 0) {
			validateBaseCoordinates(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.countOf(ba, raw, "PORTSTATSA") > 0) {
			parsePortStat(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.countOf(ba, raw, "ZDA") > 1) {
			_ext_gpsdate(ba, raw);
			return "";
		}
		if (mostCurrent.helpersRef.countOf(ba, raw, "ERROR") > 0) {
			mostCurrent.settingsRef.gpsMode = -1;
		}
		return "";
	}

	/**
	 * Returns 0 when the text is not valid hex, after logging the error. The cast keeps the low 8
	 * bits, so "FF" parses to 255 and comes back as -1.
	 */
	public static byte parseHexByte(BA ba, String hexByte) throws Exception {
		int value = 0;
		try {
			value = Common.Bit.ParseInt(hexByte, 16);
		} catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			Common.Log(Common.LastException(ba).getMessage());
		}
		return (byte) value;
	}

	/**
	 * Returns "-54" when the write fails or readMode is not 1. An empty byte buffer skips the
	 * write but still waits for a reply.
	 */
	public static String sendCommandAndRead(BA ba, String command, int readMode) throws Exception {
		List parts = new List();
		byte[] byteBuffer = null;
		parts = mostCurrent.helpersRef.splitBy(ba, command, "\\");
		byteBuffer = listToBytes(ba, parts);
		if (byteBuffer.length > 0) {
			mostCurrent.routinesRef.flushInput(ba);
			try {
				mostCurrent.mainRef.serialOut.Flush();
				mostCurrent.mainRef.serialOut.WriteBytes(byteBuffer, 0, byteBuffer.length);
				mostCurrent.mainRef.serialOut.Flush();
			} catch (Exception ex) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(ex);
				return "-54";
			}
		}

		int readBytes = 0;
		int avail = 0;
		mostCurrent.routinesRef.waitMillis2(ba, 200L);
		double startTime = mostCurrent.routinesRef.getNowSeconds(ba);
		String waitMessage = "Esperando... " + BA.NumberToString(Common.Abs(mostCurrent.routinesRef.getNowSeconds(ba) - startTime)) + " Seg.";
		if (readMode == 1) {
			// Waits up to two seconds for data and stops after the first read.
			while (mostCurrent.helpersRef.countOf(ba, pendingText, mostCurrent.helpersRef.endMarker) <= 0 && Common.Abs(mostCurrent.routinesRef.getNowSeconds(ba) - startTime) < 2) {
				try {
					if (mostCurrent.mainRef.serialIn.BytesAvailable() > 0) {
						avail = mostCurrent.mainRef.serialIn.BytesAvailable();
						// Caps the read at the buffer size so ReadBytes cannot write past its end.
						if (avail > inputBuffer.length) {
							avail = inputBuffer.length;
						}
						readBytes = mostCurrent.mainRef.serialIn.ReadBytes(inputBuffer, 0, avail);
						break;
					}
				} catch (Exception ex) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
					Common.Log(Common.LastException(ba).getMessage());
				}
			}
		} else {
			return "-54";
		}
		// Only the first readBytes bytes are converted. This is zero when nothing arrived before
		// the timeout.
		return _conv_matrizdec_a_txthex(ba, inputBuffer, readBytes);
	}

}
