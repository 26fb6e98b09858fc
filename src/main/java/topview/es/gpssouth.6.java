package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
	private static gpssouth mostCurrent = new gpssouth();
	public static boolean glonassEnabled = false;
	public static boolean beidouEnabled = false;
	public static boolean galileoEnabled = false;
	public static boolean sbasEnabled = false;
	public static boolean qzssEnabled = false;

	/**
	 * Reads the receiver's state, shows the base dialog and sends back the choices. Returns false,
	 * with no cut angle or constellation commands, when the dialog reports no items.
	 */
	public static boolean _cfgbas1_m3(BA ba, clsdialog dialog) throws Exception {

		List responseParts = new List();
		String responseText = "";
		dialog.setMessage("Configurando BASE...");
		configureGps(ba);

		dialog.setMessage("Configurando BASE...");
		// These stop and reset commands are sent before the dialog opens, so they take effect even
		// when it returns false.
		mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,SET,GNSS.BASE.STOP_BASE" + mostCurrent.appHelper.commandSuffix, 1);
		mostCurrent.rutinasHelper.sendCommand(ba, 
				"#SIC,,SET,DEVICE.RECORD.STOP_RECORD" + mostCurrent.appHelper.commandSuffix, 1);
		mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0" + mostCurrent.appHelper.commandSuffix, 1);
		dialog.setMessage("Configurando BASE...");
		
		// Read which constellations the receiver has enabled
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS" + mostCurrent.appHelper.commandSuffix, 1);
		// The reply is upper-cased before the search. An empty, error or unmatched reply leaves
		// the flag false.
		if (mostCurrent.appHelper.findReply(ba, responseText.toUpperCase(), "ENABLE.GLONASS,OK") > 0) {
			glonassEnabled = true;
		} else {
			glonassEnabled = false;
		}
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO" + mostCurrent.appHelper.commandSuffix, 1);
		if (mostCurrent.appHelper.findReply(ba, responseText.toUpperCase(), "ENABLE.GALILEO,OK") > 0) {
			galileoEnabled = true;
		} else {
			galileoEnabled = false;
		}
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS" + mostCurrent.appHelper.commandSuffix, 1);
		if (mostCurrent.appHelper.findReply(ba, responseText.toUpperCase(), "ENABLE.BDS,OK") > 0) {
			beidouEnabled = true;
		} else {
			beidouEnabled = false;
		}
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS" + mostCurrent.appHelper.commandSuffix, 1);
		if (mostCurrent.appHelper.findReply(ba, responseText.toUpperCase(), "ENABLE.SBAS,OK") > 0) {
			sbasEnabled = true;
		} else {
			sbasEnabled = false;
		}
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS" + mostCurrent.appHelper.commandSuffix, 1);
		if (mostCurrent.appHelper.findReply(ba, responseText.toUpperCase(), "ENABLE.QZSS,OK") > 0) {
			qzssEnabled = true;
		} else {
			qzssEnabled = false;
		}
		// Antenna offset is the sum of the L and HL1 values, in units of 0.1 mm
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,ANTENNA.INFO.L" + mostCurrent.appHelper.commandSuffix, 1);
		// Turning "*" into "," splits the checksum off as its own field. A reply with fewer than
		// six fields makes Get(5) throw.
		responseParts = mostCurrent.appHelper.split(ba,
				responseText.replace("*", ","), ",");
		// For example, a field of 1234 gives 0.1234.
		mostCurrent.gpsSettings.antennaOffset = BA.ObjectToNumber(responseParts.Get(5)) / 10000.0;
		responseText = mostCurrent.rutinasHelper.sendCommand(ba,
				"#SIC,,GET,ANTENNA.INFO.HL1" + mostCurrent.appHelper.commandSuffix, 1);
		responseParts = mostCurrent.appHelper.split(ba,
				responseText.replace("*", ","), ",");
		mostCurrent.gpsSettings.antennaOffset = mostCurrent.gpsSettings.antennaOffset
				+ (BA.ObjectToNumber(responseParts.Get(5)) / 10000.0);
		dialog.setLabel("Tipo de Antena");
		dialog.addSpinner(mostCurrent.gpsSettings.antennaMeasure, "Medición:", "Vertical,Inclinada",
				false, 0);
		dialog.addNumberField(mostCurrent.gpsSettings.antennaHeight, "Altura Antena ", 0.0, 0.0,
				3);
		dialog.addNumberField(mostCurrent.gpsSettings.radioAntenna, "Radio Antena:", 0.0, 0.0, 3);
		dialog.addNumberField(mostCurrent.gpsSettings.antennaOffset, "OffSet Antena:", 0.0, 0.0,
				3);
		dialog
				.addNumberField(mostCurrent.gpsSettings.minElevation, "Elevación mínima:", 0.0,
						0.0, 0);
		dialog.addCheckBox(glonassEnabled, "Usar Glonass", Colors.Blue, false);
		dialog.addCheckBox(galileoEnabled, "Usar Galileo", Colors.Blue, false);
		dialog.addCheckBox(beidouEnabled, "Usar Beidou", Colors.Blue, false);
		dialog.addCheckBox(sbasEnabled, "Usar Sbas", Colors.Blue, false);
		dialog.addCheckBox(qzssEnabled, "Usar QZS", Colors.Blue, false);

		// An empty dialog means no choices to apply.
		if (dialog.getItemCount() == 0) {
			return false;
		} else {
			// These indices follow the order in which the fields were added above. Adding or
			// reordering a field means shifting them.
			mostCurrent.gpsSettings.antennaMeasure = dialog.choices[1];
			// Non-numeric input keeps the previous value.
			if (Common.IsNumber(dialog.inputs[2])) {
				mostCurrent.gpsSettings.antennaHeight = mostCurrent.appHelper.parseNumber(ba, dialog.inputs[2]);
			}
			if (Common.IsNumber(dialog.inputs[3])) {
				mostCurrent.gpsSettings.radioAntenna = mostCurrent.appHelper.parseNumber(ba, dialog.inputs[3]);
			}
			if (Common.IsNumber(dialog.inputs[4])) {
				// A number typed here replaces the L plus HL1 sum read from the receiver.
				mostCurrent.gpsSettings.antennaOffset = mostCurrent.appHelper.parseNumber(ba, dialog.inputs[4]);
			}
			if (Common.IsNumber(dialog.inputs[5])) {
				mostCurrent.gpsSettings.minElevation = mostCurrent.appHelper.parseNumber(ba, dialog.inputs[5]);
			}
			glonassEnabled = dialog.results[6];
			galileoEnabled = dialog.results[7];
			beidouEnabled = dialog.results[8];
			sbasEnabled = dialog.results[9];
			qzssEnabled = dialog.results[10];

			String elevation = mostCurrent.appHelper.cutText(ba, mostCurrent.gpsSettings.minElevation, 0, 15);
			mostCurrent.rutinasHelper.sendCommand(ba,
					"#SIC,,SET,GNSS.CUTANGLE," + elevation + mostCurrent.appHelper.commandSuffix, 1);
			mostCurrent.rutinasHelper.sendCommand(ba,
					"#sic,,set,network.cellular_net.enable,off" + mostCurrent.appHelper.commandSuffix, 1);
			mostCurrent.rutinasHelper.sendCommand(ba,
					"#sic,,set,device.voice_enable,off" + mostCurrent.appHelper.commandSuffix, 1);
			// This is called only after the five flags have been overwritten from the checkboxes.
			_onoff_constelaciones(ba);
			dialog.setMessage("");
			return true;
		}
	}

}
