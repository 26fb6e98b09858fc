package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

// Lets the user switch the NMEA messages sent on COM2 on or off, and set their interval
public static String configureMessages(BA ba, clsdialog dialog1) throws Exception { 
		int resp = 0;
		String fld = "";
		int seg = 0;
		
		stopOutput(ba);
		// The interval persists across menu rounds, so a cancelled or non-numeric entry reuses the
		// previous value, starting from 0.
		seg = 0;
		resp = 0;
		do {
			dialog1.addSection("NMEA por COM2");
			dialog1.addOption("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
			dialog1.addOption("", "GSV: Satélites Visados", 400);
			dialog1.addOption("", "GST: PrecLat, PrecLon, PrecAlt", 400);
			dialog1.addOption("", "BESTPOS: Lat,Lon,Alt,PrecXY,PrecZ", 400);
			dialog1.addOption("", "DesActivar Todos los Mensajes", 400);
			resp = dialog1.showDialog();
			if (resp == 0) break;
			// Only the four message options (1 to 4) ask for an interval; option 5 sends no
			// interval.
			if (resp < 5) {
				dialog1.addSection("Intervalo de Envio");
				dialog1.addNumberOption(seg, "Envio cada ...(seg.):", .1, 60, 3);
				if (dialog1.showDialog() != 0) {
					if (Common.IsNumber(dialog1.values[1])) {
						seg = (int) mostCurrent.helpers.parseNumber(ba, dialog1.values[1]);
					}
				}
			} 
			if (resp == 1) {
				fld = mostCurrent.helpers.subField(ba, seg, 2, 5);
				fld = "log com2 gpgga ontime " + fld + mostCurrent.helpers.commandSuffix;
				fld = mostCurrent.routines.execute(ba, fld, 1);
			} else
			if (resp == 2) {
				fld = mostCurrent.helpers.subField(ba, seg, 2, 5);
				fld = "log com2 gpgsv ontime " + fld + mostCurrent.helpers.commandSuffix;
				fld = mostCurrent.routines.execute(ba, fld, 1);
			} else
			if (resp == 3) {
				fld = mostCurrent.helpers.subField(ba, seg, 2, 5);
				fld = "log com2 gpgst ontime " + fld + mostCurrent.helpers.commandSuffix;
				fld = mostCurrent.routines.execute(ba, fld, 1);
			} else
			if (resp == 4) {
				fld = mostCurrent.helpers.subField(ba, seg, 2, 5);
				fld = "log com2 bestpos ontime " + fld + mostCurrent.helpers.commandSuffix;
				fld = mostCurrent.routines.execute(ba, fld, 1);
			} else
			if (resp == 5) {
				fld = "Unlogall com2" + mostCurrent.helpers.commandSuffix;
				fld = mostCurrent.routines.execute(ba, fld, 1);
			}
			if (resp == 0) {
				return "";
			}
			// ERROR is tested before OK, so a reply containing both counts as a failure. A match
			// at position 0 is not counted.
			if (mostCurrent.helpers.indexOfText(ba, fld, "ERROR") > 0) {
				Common.Msgbox("¡Imposible Activar Mensaje!", "", ba);
				continue;
			} 
			if (mostCurrent.helpers.indexOfText(ba, fld, "OK") > 0) {
				if (resp < 5)
					dialog1.showMessage("Mensaje Activado...");
				else
					dialog1.showMessage("Mensajes DesActivados...");
			} else {
				// A reply with neither word is reported as unverified, not as a failure.
				dialog1.showMessage("Sin Verificar...");
			} 
		} while (resp != 99);
		return "";
}

}
