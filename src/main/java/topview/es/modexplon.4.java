package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon {

    private static modexplon mostCurrent = new modexplon();

    // Writes the "*LNG" header and one line per profile: PK, X, Y, Z
    public static String xSubUTMPK(BA ba, clsdialog dialog) throws Exception {
        // Reset on every call so a second export starts again from the first row.
        rowIndex = 0;
        header = "*LNG";

        // The header is written before the loop, so an empty row list still yields a file holding
        // only "*LNG".
        outputWriter.Write(header + mostCurrent.helper.newLine);

        while (true) {
            // This is the only exit: the method always returns an empty string once every row is
            // written.
            if (rowIndex >= mostCurrent.dataFile.rows.getSize()) {
                return "";
            }
            mostCurrent.dataFile.coordinate = (db._regperfil) mostCurrent.dataFile.rows.Get(rowIndex);

            String pkStr = mostCurrent.dataFile.coordinate.Cod;

            // ───── PK handling ─────
            String pkFmt;
            // A single space marks a blank code; any other code must parse as a number, or
            // NumberFormatException ends the export midway.
            if (!mostCurrent.dataFile.coordinate.Cod.equals(" ")) {
                double pkValue = Double.parseDouble(mostCurrent.helper.cleanNumber(ba, pkStr));
                pkFmt = BA.NumberToString(Double.parseDouble(mostCurrent.helper.padLeft(ba,
                        "                    ",
                        20 - mostCurrent.helper.lengthOf(ba, pkStr)))
                        + pkValue);
            } else {
                // Blank code: "C" followed by 19 spaces
                pkFmt = "C                   ";
            }

            // ───── X, Y, Z fields ─────
            String xFmt = mostCurrent.helper.formatNumber(ba,
                    mostCurrent.dataFile.coordinate.X, 3, 15);

            String yFmt = mostCurrent.helper.formatNumber(ba,
                    mostCurrent.dataFile.coordinate.Y, 3, 15);

            // ───── Combine parts ─────
            header = pkFmt
                    + "," + xFmt + "," + yFmt + ","
                    + mostCurrent.helper.formatNumber(ba,
                    mostCurrent.dataFile.coordinate.Z, 3, 15);

            // ───── Write line to file ─────
            outputWriter.Write(header + mostCurrent.helper.newLine);

            // Update UI
            dialog.setStatusText("Exportando Pk "
                    + BA.NumberToString(mostCurrent.settings.pkNumber));
            rowIndex++;
        }
    }
}
