package topview.es;

import anywheresoftware.b4a.BA;

public class modexpper 
{
    private static modexpper mostCurrent = new modexpper();
    public static int pkCount = 0;

public static String writePkFile(BA ba, clsdialog dialog) throws Exception {
        pkCount = 0;
        pkInfo = "*TER";
        // The "*TER" header line is written once, before any profile block.
        outFile.Write(pkInfo + s.lineEnd);

        index = 0;
        while (index < db.profiles.getSize()) {
            db.profile = (db._regperfil) db.profiles.Get(index);
            base = Double.parseDouble(db.profile.Pk);

            loadProfileParams(ba);
            pkCount = paramCount + extraParamCount;
            // The block header carries the profile's Pk and how many parameter lines follow,
            // counting regular and extra parameters.
            pkInfo = BA.NumberToString(base) + " , " + BA.NumberToString(pkCount) + " , 0 , 0";

            outFile.Write(pkInfo + s.lineEnd);
            counter = 0;

            // one line per parameter: formatted name and formatted value
            while (counter != pkCount) {
                // Incrementing first reads fields and values from 1 to pkCount, never slot 0.
                counter += 1;
                pkInfo = s.formatField(ba, fields[counter], 3, -10) +
                        " , " +
                        s.formatField(ba, values[counter], 3, -8);
                outFile.Write(pkInfo + s.lineEnd);
                dialog.setStatus("Escribiendo Pk " + BA.NumberToString(base));
            }
        }
        return "";
    }
}
