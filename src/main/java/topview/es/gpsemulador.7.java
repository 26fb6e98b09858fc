package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador {
	/**
	 * The single static instance holds the settings that every command reads, so any change to
	 * them shows up in the next command built.
	 */
	private static gpsemulador mostCurrent = new gpsemulador();
	
	/* ====================================================================
	 * getCommand(commandId) - Return Ashtech $PASH command text for the given command ID.
	 * Uses static globals: latitude, longitude, height, heightOffset, siteCode, zone,
	 * latitudeHemisphere, longitudeHemisphere, the user-defined datum parameters,
	 * formatCoordinate(), padField(), sliceField().
	 * ==================================================================== */
	public static String getCommand(anywheresoftware.b4a.BA ba, int commandId) throws Exception {
		// Every branch assigns this, so the empty initial value is never returned. Unknown IDs
		// yield the string "-53" instead of throwing, and callers must test for that exact string.
		String command = "";
		if (commandId == 0) {
			// Reset receiver
			command = "$PASHS,RST" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 1) {
			// Query position
			command = "$PASHQ,POS" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 2) {
			// Set position
			// Auto-detect hemisphere from sign of latitude/longitude
			if (mostCurrent.settings.latitude < 0.0) {
				// Side effect: each ID 2 call overwrites both hemisphere fields in the shared
				// settings. Zero, including -0.0, fails the < test and maps to N and E.
				mostCurrent.settings.latitudeHemisphere = "S";
			} else {
				mostCurrent.settings.latitudeHemisphere = "N";
			}
			if (mostCurrent.settings.longitude < 0.0) {
				mostCurrent.settings.longitudeHemisphere = "W";
			} else {
				mostCurrent.settings.longitudeHemisphere = "E";
			}
			// Build: $PASHS,POS,lat,N/S,lon,E/W,height<CR><LF>
			final String latPadded = mostCurrent.helpers.padField(ba, formatCoordinate(ba, mostCurrent.settings.latitude), 7, 15);
			// The hemisphere letters are read only after the sign checks above, so they always
			// match the current coordinate signs.
			final String latDir = mostCurrent.settings.latitudeHemisphere;
			final String lonPadded = mostCurrent.helpers.padField(ba, formatCoordinate(ba, mostCurrent.settings.longitude), 7, 15);
			final String lonDir = mostCurrent.settings.longitudeHemisphere;
			// The position height includes the antenna offset. For example, 100.0 + 1.5 sends
			// 101.5. ID 71 sends the offset alone.
			final double totalHeight = mostCurrent.settings.height + mostCurrent.settings.heightOffset;
			final String heightPadded = mostCurrent.helpers.padField(ba, totalHeight, 3, 15);
			command = "$PASHS,POS," + latPadded + "," + latDir + "," + lonPadded + "," + lonDir + "," + heightPadded
					+ BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 3) {
			// Set site code
			final String sitePadded = mostCurrent.helpers.sliceField(ba, (mostCurrent.settings.siteCode + "____"), 1, 4);
			// Appending four underscores makes even an empty or short code at least four
			// characters long before slicing. For example, "AB" becomes "AB____".
			command = "$PASHS,SIT," + sitePadded + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 4) {
			// Set receiver mode to BASE
			command = "$PASHS,CPD,MOD,BAS" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 5) {
			// Set differential port B
			command = "$PASHS,CPD,PRT,B" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 6) {
			// Set PED 1
			command = "$PASHS,CPD,PED,1" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 7) {
			// Save settings - confirm
			command = "$PASHS,SAV,Y" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 8) {
			// Save settings
			command = "$PASHS,SAV" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 9) {
			// Set user-defined datum parameters
			final String semiMajorPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumSemiMajorAxis, 3, 15);
			final String inverseFlatteningPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumInverseFlattening, 8, 15);
			final String shiftXPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumShiftX, 2, 15);
			final String shiftYPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumShiftY, 2, 15);
			final String shiftZPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumShiftZ, 2, 15);
			final String rotationXPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumRotationX, 4, 15);
			final String rotationYPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumRotationY, 4, 15);
			final String rotationZPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumRotationZ, 4, 15);
			final String scalePadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.datumScale, 11, 15);
			// Field order after the fixed 0 is semi-major axis, inverse flattening, X/Y/Z shift,
			// X/Y/Z rotation, then scale. Reordering the padded values changes the meaning of each
			// field.
			command = "$PASHS,UDD,0," + semiMajorPadded + "," + inverseFlatteningPadded + "," + shiftXPadded + "," + shiftYPadded + "," + shiftZPadded + "," + rotationXPadded + "," + rotationYPadded + "," + rotationZPadded + "," + scalePadded 
					+ BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 10) {
			// Query UTM
			command = "$PASHQ,UTM" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 11) {
			// Set receiver mode to ROVER
			command = "$PASHS,CPD,MOD,ROV" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 12) {
			// Set DTM mode UDD
			command = "$PASHS,DTM,UDD" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 20) {
			// Query GGA
			command = "$PASHQ,GGA" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 50) {
			// Query warnings
			command = "$PASHQ,WARN" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 60) {
			// FUM confirm
			command = "$PASHS,FUM,Y" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 61) {
			// FZN - zone code
			final String zonePadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.zone, 0, 15);
			command = "$PASHS,FZN," + zonePadded + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 70) {
			// Set interval
			command = "$PASHS,RCI,5" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 71) {
			// Set antenna height
			final String heightOffsetPadded = mostCurrent.helpers.padField(ba, mostCurrent.settings.heightOffset, 3, 15);
			command = "$PASHS,ANH," + heightOffsetPadded + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 72) {
			// Record ON
			command = "$PASHS,REC,Y" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 73) {
			// Record OFF
			command = "$PASHS,REC,N" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 80) {
			// Query GSV
			command = "$PASHQ,GSV" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 81) {
			// Query SAT
			command = "$PASHQ,SAT" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else {
			// Unknown - return sentinel value
			command = "-53";
		}
		// Every recognised command ends in CR LF (Chr 13, Chr 10). The "-53" sentinel has no line
		// ending.
		return command;
	}
}
