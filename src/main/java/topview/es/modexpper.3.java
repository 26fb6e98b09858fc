package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/*Rutinas para exportar datos del perfil
 * 
 * */

public class modexpper {
private static modexpper mostCurrent = new modexpper();
	
public static int pkCount = 0;
/**
 * For each profile, writes a Pk line, then an axis line whose first column is 0, then one line per
 * point, each ending with the helper suffix. The only value returned is an empty string.
 */
public static String writePkFile(BA ba,
            clsdialog dialog) throws Exception {
       
        modexpper.pkCount = 0;

        rowIndex = 0;
        while (true) {
            // With no profiles, returns at once without writing anything.
            if (rowIndex >= mostCurrent.database.profiles.getSize()) {
                return "";
            }

            mostCurrent.database.profile = (db._regperfil) mostCurrent.database.profiles.Get(rowIndex);
            // A non-numeric Pk throws NumberFormatException, which leaves the method.
            pk = Double.parseDouble(mostCurrent.database.profile.Pk);
            modexpper.readProfiles(ba);

            // Bounds both the crossing search and the point loop below.
            modexpper.pkCount = modexpper.pkSum
                    + modexpper.pkBase;
            String pkText = modexpper._conv_pk_pkmas(ba,
                    pk);
            
            line = pkText + mostCurrent.helpers.separator;
            mostCurrent.writer.Write(line 
                    + mostCurrent.helpers.suffix);

            axisPoint: {
            // The axis value is pkTotal[1] when pkSum is 0, the interpolated crossing when pkBase
            // is nonzero, and pkTotal[pkCount] otherwise.
            if (modexpper.pkSum == 0) {

                line = 
                        mostCurrent.helpers.pad(ba, 0,
                                3, 10)
                                + mostCurrent.helpers.separator
                                + mostCurrent.helpers.pad(ba,
                        modexpper.pkTotal[1],
                                3, 8);
                mostCurrent.writer.Write(line 
                        + mostCurrent.helpers.suffix);
                dialog.showMessage("Escribiendo Pk "
                        + BA.NumberToString(pk));

            } else if (modexpper.pkBase != 0) {
                double tempPk;

                // Busca el tramo donde el punto cambia de signo; sin cruce no se escribe nada
                offset = 0;
                // The bound is checked before the increment, so the search starts at index 1 and
                // never examines index 0.
                do {
                    if (offset == modexpper.pkCount) {
                        break axisPoint;
                    }
                    offset++;
                } while (!(modexpper.points[offset]
                        < 0.0
                        && modexpper.points[offset
                        + 1]
                        > 0.0));

                // Interpola el valor en el cruce por cero
                tempPk = modexpper.points[offset
                                + 1]
                                - modexpper.points[offset];
                // Linear interpolation. For example, points -2 and 3 with pkTotal 10 and 20 give
                // 10 + 10*2/5 = 14. The sign test makes the divisor positive, so it is never zero.
                tempPk = (modexpper.pkTotal[offset
                        + 1]
                        - modexpper.pkTotal[offset])
                        * Common.Abs(
                        modexpper.points[offset])
                        / tempPk + modexpper.pkTotal[offset];

                line = 
                        mostCurrent.helpers.pad(ba, 0,
                                3, 10)
                                + mostCurrent.helpers.separator
                                + mostCurrent.helpers.pad(ba, tempPk,
                                3, 8);
                mostCurrent.writer.Write(line 
                        + mostCurrent.helpers.suffix);
                dialog.showMessage("Escribiendo Pk "
                        + BA.NumberToString(pk));

            } else {
                line = 
                        mostCurrent.helpers.pad(ba, 0,
                                3, 10)
                                + mostCurrent.helpers.separator
                                + mostCurrent.helpers.pad(ba,
                        modexpper.pkTotal[modexpper.pkCount], 3, 8);
                mostCurrent.writer.Write(line 
                        + mostCurrent.helpers.suffix);
                dialog.showMessage("Escribiendo Pk "
                        + BA.NumberToString(pk));

            }
            }
            // Writes points 1 through pkCount. Index 0 is skipped, and nothing is written when
            // pkCount is 0.
            modexpper.offset = 0;
            while (modexpper.offset
                    != modexpper.pkCount) {
                modexpper.offset = modexpper.offset
                        + 1;
                line = 
                        mostCurrent.helpers.pad(ba,
                                modexpper.points[modexpper.offset],
                                3, 10)
                                + mostCurrent.helpers.separator
                                + mostCurrent.helpers.pad(ba,
                        modexpper.pkTotal[modexpper.offset],
                                3, 8);
                mostCurrent.writer.Write(line 
                        + mostCurrent.helpers.suffix);
                dialog.showMessage("Escribiendo Pk "
                        + BA.NumberToString(pk));
            }
        }
    }
	
	

}
