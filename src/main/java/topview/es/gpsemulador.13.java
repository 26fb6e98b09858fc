package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {
	/**
	 * The static methods reach their helper objects through this one shared instance.
	 */
	private static gpsemulador mostCurrent = new gpsemulador();
	public static String notAvailable(final BA ba) throws Exception {
		Common.Msgbox("No Disponible...", "", ba);
		return "";
	}
	// Splits a comma separated receiver status line: field 2 holds the error text, field 3 its state
	public static String checkStatus(final BA ba, String status) throws Exception {
		if (mostCurrent.appHelpers.containsText(ba, "NONE", "NONE") > 0) return "";
		List q = new List();
		q = mostCurrent.appHelpers.splitText(ba, "NONE", ",");
		String err = "Error: " + BA.ObjectToString(q.Get(2));
		String state = BA.ObjectToString(q.Get(3));
		if (mostCurrent.appHelpers.containsText(ba, state, "NONE") > 0 
				|| mostCurrent.appHelpers.containsText(ba, state, "PENDING") > 0
				|| mostCurrent.appHelpers.containsText(ba, state, "CURRENT") > 0 
				|| mostCurrent.appHelpers.containsText(ba, state, "OCCURED") > 0) {
		}
		if (mostCurrent.appHelpers.containsText(ba, err, "Not Receiving Base Data") > 0) {
			mostCurrent.gpsSettings.baseDataCount = 0;
		}
		if (mostCurrent.appHelpers.containsText(ba, err, "Low Int. Bat") > 0) {
		}
		if (mostCurrent.appHelpers.containsText(ba, err, "Low Ext. Bat") > 0) {
			
		}
		if (mostCurrent.appHelpers.containsText(ba, err, "Low Backup Bat") > 0) {
			
		}
		return "";
	}
	public static String resetRtk(final BA ba, final clsdialog dialog) throws Exception {
		String res = mostCurrent.rutinas.sendCommand(ba, "$PASHS,CPD,RST\n", 1);
		// Only a reply containing "ACK" counts as success; any other reply, including an empty
		// one, shows the failure box.
		if (mostCurrent.appHelpers.containsText(ba, res, "ACK") > 0) {
			mostCurrent.rutinas.clearRtkState(ba);
			dialog.showMessage("Reseteando RTK...");
		} else {
			Common.Msgbox("\u00a1Imposible Resetear RTK!", "Atenci\u00f3n...", ba);
		}
		// The rover mode command is sent whether or not the reset was acknowledged, and its reply
		// is never checked.
		res = mostCurrent.rutinas.sendCommand(ba, "$PASHS,CPD,MOD,ROV\n", 1);
		return "";
	}
	public static String formatPcmcia(final BA ba, final clsdialog dialog) throws Exception {
		Integer answer = Common.Msgbox2("\u00bfFormatear PCMACIA?", "", "Si", "", "No", (Bitmap)(Common.Null), ba);
		// Only the "Si" button runs the steps below; "No" or dismissing the box does nothing.
		if (answer.equals(DialogResponse.POSITIVE)){
			dialog.showMessage("Formateando PCMCIA...");
			// The message stays visible for 2000 ms before being cleared.
			mostCurrent.rutinas.delay(ba, 2000L);
			dialog.setMessage("");
		}
		return "";
	}
}
