package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexplon extends Object {
    private static modexplon mostCurrent = new modexplon();

    // Writes one line per profile record to the export file.
    public static String exportPk(BA ba, clsdialog dialog) throws Exception {
        rowIndex = 0;
        dialog.setMessage("");
        dialog.setProgress(1, "Eje en Ispol ", 0.0, 199.0, 0);

        // Mode 0 returns before writing anything, but the message and progress reset above still
        // happen.
        if (dialog.getMode() == 0) {
            return "";
        }

        // Falls back to column 1 when fields[1] is not numeric.
        int colIndex = (Common.IsNumber(dialog.fields[1]) ? s.parseIndex(ba, dialog.fields[1]) : 1);

        for (rowIndex = 0; rowIndex < db.records.getSize(); rowIndex++) {
            // Overwrites the shared db.current for each record, leaving it on the last record
            // after the loop.
            db.current = (db._regperfil) db.records.Get(rowIndex);

            header = "  0 " + BA.NumberToString(colIndex) + "  13 "
                    + s.formatField(ba, db.current.Pk, 3, -13)
                    + s.formatField(ba, db.current.X, 3, -14)
                    + s.formatField(ba, db.current.Y, 3, -14)
                    + s.formatField(ba, db.current.Z, 3, -14)
                    + "         0.0000"
                    + s.formatField(ba, db.current.Dist_Eje, 3, -14)
                    + " SUPER";

            outputFile.Write(header + s.lineEnd);

            dialog.log("Exportando Pk. " + db.current.Pk);
        }
        return "";
    }
}
