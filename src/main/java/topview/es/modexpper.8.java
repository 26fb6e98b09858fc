package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpper {
	private static modexpper mostCurrent = new modexpper();

	public static String writeRecords(BA ba, clsdialog dialog) throws Exception {
		// An empty record list writes nothing and shows no message; the method always returns an
		// empty string.
		for (index = 0; index < mostCurrent.database.records.getSize(); index++) {
			// Overwrites the shared current record, so after the loop it holds the last record
			// written.
			mostCurrent.database.record = (db._regperfil)(mostCurrent.database.records.Get(index));
			// Format and write the line
			reading = mostCurrent.helper.formatField(ba,mostCurrent.database.record.Pk,3,-10) + " " + mostCurrent.helper.formatField(ba,mostCurrent.database.record.Dist_Eje,3,-8) + " " + mostCurrent.helper.formatField(ba,mostCurrent.database.record.Z,3,-8) + " " + mostCurrent.database.record.Cod;
			writer.Write(reading + mostCurrent.helper.lineSeparator);
			// Show progress message
			dialog.showMessage("Escribiendo Pk " + mostCurrent.database.record.Pk);
		}
		return "";
	}

}
