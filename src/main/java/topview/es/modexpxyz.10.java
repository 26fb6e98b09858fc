package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
   private static modexpxyz mostCurrent = new modexpxyz();

    public static String writeFooter(
            BA ba
    ) throws Exception {

        // Each "  0" line precedes the next entry. ENDSEC closes the open section and EOF must
        // come last, so this runs after all rows are written.
        writeLine(ba, "  0");
        writeLine(ba, "ENDSEC");
        writeLine(ba, "  0");
        writeLine(ba, "EOF");
        return "";
    }

    public static String _coord_cdt(
            BA ba,
            clsdialog dialog
    ) throws Exception {
        String text = "";
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();

        dialog.setTitle("");
        dialog.addField("", "N-X-Y-Z-Código", 400);
        dialog.addField("", "N-Y-X-Z-Código", 400);
        dialog.addField("", "GCPN,X,Y,Z", 400);
        dialog.addField("", "GCPN,Y,X,Z", 400);

        // Options 1 to 4 follow the order the fields were added. A result of 0 returns before
        // querying, so nothing is written.
        int selectedOption = dialog.getSelectedOption();
        if (selectedOption == 0) {
            return "";
        }

        cursor.setObject(mostCurrent.configExporter.database.ExecQuery(
                "SELECT * FROM Coordenadas"));

        // An empty table gives -1 here, so the loop writes no lines.
        int lastRecord = cursor.getRowCount() - 1;
        for (int i = 0; i <= lastRecord; i++) {
            cursor.setPosition(i);

            if (selectedOption == 1) {
                text = cursor.GetString2(0)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(1), 3, 15)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(2), 3, 15)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(3), 3, 12)
                        + " , " + cursor.GetString2(4);
            } else if (selectedOption == 2) {
                // Options 2 and 4 swap columns 1 and 2 so Y comes before X. Column 3 always stays
                // third.
                text = cursor.GetString2(0)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(2), 3, 15)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(1), 3, 15)
                        + " , " + s.formatNumber(ba, cursor.GetDouble2(3), 3, 12)
                        + " , " + cursor.GetString2(4);
            } else if (selectedOption == 3) {
                text = "GCP" + cursor.GetString2(0)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(1), 3, 15)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(2), 3, 15)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(3), 3, 12);
            } else if (selectedOption == 4) {
                text = "GCP" + cursor.GetString2(0)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(2), 3, 15)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(1), 3, 15)
                        + "," + s.formatNumber(ba, cursor.GetDouble2(3), 3, 12);
            }

            // Only the GCP formats (options 3 and 4) get two extra values, taken from items 4 and
            // 5 of column 6 split on commas, so that column needs at least six items or Get fails.
            if (selectedOption >= 3 && s.compareText(ba, cursor.GetString2(6), "*GPS") > 0) {
                List parts = new List();
                parts = s.splitText(ba, cursor.GetString2(6), ",");

                String quality = BA.ObjectToString(parts.Get(2));
                String suffix = BA.ObjectToString(parts.Get(3));
                String number = BA.ObjectToString(parts.Get(4));
                String code = BA.ObjectToString(parts.Get(5));
                if (suffix.equals("0") || suffix.equals("1") || suffix.equals("2") || suffix.equals("3")) {

                } else if (suffix.equals("4")) {

                }

                text = text
                        + "," + s.formatNumber(ba, number, 3, 15)
                        + "," + s.formatNumber(ba, code, 3, 15);
            }

            // Report progress every tenth point
            if ((double) i / 10.0 == s.roundValue(ba, (double) i / 10.0)) {
                dialog.showProgress("Exportando Pto nº " + cursor.GetString2(0));
            }

            writeLine(ba, text);
        }

        cursor.Close();
        return "";
    }
}
