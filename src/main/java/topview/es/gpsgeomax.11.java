package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();

	/** Builds the "$...*checksum" command sentence for the given command id. */
	public static String buildSentence(BA ba, int cmdId) throws Exception {
		// Starts empty so that 80 and any id not matched below return an empty string, which
		// callers must expect.
		String result = "";
		String checksum;

		if (cmdId == 0) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,RCM,0");
			// The text passed to checksumHex must match exactly what sits between "$" and "*", so
			// editing a literal means changing both copies.
			result = "$PLEIS,RCM,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 1) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,POS,0,200,0");
			result = "$PLEIQ,POS,0,200,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 51) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,POS,0,0,0");
			result = "$PLEIQ,POS,0,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 52) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,GGA,0,0");
			result = "$PLEIQ,GGA,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 53) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,RTD,0,0");
			result = "$PLEIQ,RTD,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 54) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,SVP,0,0");
			result = "$PLEIQ,SVP,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 55) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,TPV,0,0,0");
			result = "$PLEIQ,TPV,0,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 2) {
			String deviceId = ini.deviceId;
			String latField = gpsgeomax.formatCoordinate(ba, ini.latitude, 1);
			String lonField = gpsgeomax.formatCoordinate(ba, ini.longitude, 2);
			double totalHeight = ini.heightOffset;
			// The height sent is the offset plus the antenna height, so both settings move this
			// field.
			String heightStr = AppHelpers.formatFixed(ba, totalHeight + ini.antennaHeight, 3, 15);
			String payload = "PLEIS,RTK,0,0,1,1," + deviceId + ",0,0,0," + latField + "," + lonField + ","
					+ heightStr + ",0,0,0,0,12,15,4,0";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 3) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,RTK,2");
			result = "$PLEIS,RTK,2*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 4) {
			// Prefixing "00" and keeping the right two characters zero-pads each part: minute 7
			// gives "007", which becomes "07".
			String logData1 = AppHelpers.takeRight(ba,
					"00" + AppHelpers.formatFixed(ba, DateTime.GetMinute(DateTime.getNow()), 0, 5), 2L);
			String logData2 = AppHelpers.takeRight(ba,
					"00" + AppHelpers.formatFixed(ba, DateTime.GetHour(DateTime.getNow()), 0, 5), 2L);
			String logData3 = AppHelpers.takeRight(ba,
					"00" + AppHelpers.formatFixed(ba, DateTime.GetDayOfMonth(DateTime.getNow()), 0, 5), 2L);
			String logData4 = AppHelpers.takeRight(ba,
					"00" + AppHelpers.formatFixed(ba, DateTime.GetMonth(DateTime.getNow()), 0, 5), 2L);
			String deviceName = AppHelpers.fixedWidth(ba, ini.deviceId + "____", 4L);
			// The log field joins minute, hour, day and month in that order, each two digits wide,
			// e.g. "07142503".
			String payload = "PLEIS,LOG,8,8,4,1,0," + logData1 + logData2 + logData3 + logData4 + "," + deviceName
					+ ",0,0";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 5) {
			// The empty fields between the commas are part of the checksummed text and must stay.
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,LOG,0,0,0,1,0,,,0,0");
			result = "$PLEIS,LOG,0,0,0,1,0,,,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 100) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,OPC,3,0,1");
			result = "$PLEIS,OPC,3,0,1*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 101) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,OPC,0,");
			// The trailing comma before "*" is also covered by the checksum.
			result = "$PLEIS,OPC,0,*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 8) {
			String deviceField = AppHelpers.fixedWidth(ba, ini.deviceId, 8L);
			String payload = "PLEIS,CNF,0,200," + deviceField;
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 11) {
			String deviceId = ini.deviceId;
			String payload = "PLEIS,RTK,1,0,1,1," + deviceId + ",0,0,0,1";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 20) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,GGA,0,200");
			result = "$PLEIQ,GGA,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 21) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,LLQ,0,200");
			result = "$PLEIQ,LLQ,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 22) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,RTD,0,200");
			result = "$PLEIQ,RTD,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 23) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,RTK,0,200");
			result = "$PLEIQ,RTK,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 24) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,BAT,0,200");
			result = "$PLEIQ,BAT,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 25) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,RTP,0,200,0");
			result = "$PLEIQ,RTP,0,200,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 71) {
			String heightStr = AppHelpers.formatFixed(ba, ini.antennaHeight, 3, 15);
			String payload = "PLEIS,AHT,0," + heightStr + ",0";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 80) {
			// no sentence is built for 80
		} else if (cmdId == 81) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,SVP,0,200");
			result = "$PLEIQ,SVP,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 100) {
			// Chr(34) wraps the field list in double quotes, so the field names go out as one
			// quoted value.
			String payload = "PLEIS,USR,10,0,200,255," + BA.ObjectToString(Common.Chr(34))
					+ "HDOP,VDOP,Sats_Usd,Pos_Lat_deg_Abs,"
					+ "Pos_Lat_Hemi,Pos_Lon_deg_Abs,Pos_Lon_Hemi,Pos_height_Ellip,Pos_Geoid_Sep,"
					+ "Pos_East,Pos_Nort,Pos_Height_Orth,Lat_Nort_Qual,Lon_East_Qual,Height_Qual"
					+ BA.ObjectToString(Common.Chr(34)) + ",1,1,1,1";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 101) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,U10,0,200");
			result = "$PLEIQ,U10,0,200*" + checksum + AppHelpers.lineEnd;
		}

		return result;
	}

}
