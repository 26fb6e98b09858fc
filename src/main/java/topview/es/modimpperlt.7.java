package topview.es;

import anywheresoftware.b4a.BA;

public class modimpperlt {
    private static modimpperlt mostCurrent = new modimpperlt();

    /**
     * Reads a fixed-width peralte listing and stores one record per data row, reporting progress
     * through _diag. Every path returns an empty string.
     */
    public static String importPeraltes(BA ba, clsdialog _diag) throws Exception {
        String linea = "";
        int ps_der = 0;
        int pe_der = 0;
        int pperalte_der = 0;
        int pa_der = 0;
        int ps_izq = 0;
        int pe_izq = 0;
        int pperalte_izq = 0;
        int pa_izq = 0;
        double pk_izq = 0.0;
        double pk_der = 0.0;
        double perlt_izq = 0.0;
        double perlt_der = 0.0;
        int linea_ini = 0;
        int linea_fin = 0;
        String buscar_modo = "";
        // skip lines up to the header that holds the "Pk derecha" column
        while (reader.Ready()) {
            buscar_modo = "Pk derecha";
            AppHelpers util1 = mostCurrent.utils;
            // Only a match after position 0 counts, so "Pk derecha" at the very start of a line is
            // not taken as the header. The first pass tests the empty initial value.
            if (AppHelpers.indexOf(ba, linea, buscar_modo) > 0) {
                break;
            }
            linea = reader.ReadLine();
            if (linea == null) {
                linea = "";
            }
        }
        // If the input ends right at the header, nothing is imported.
        if (reader.Ready()) {
            AppHelpers util2 = mostCurrent.utils;
            if (AppHelpers.indexOf(ba, linea, "modo") > 0) {
                linea_ini = 2;
            } else {
                linea_ini = 1;
            }
            linea = reader.ReadLine();
            if (linea == null) {
                linea = "";
            }
            // The full ruler length lets each later position be computed as characters consumed
            // plus one. For example, with a length of 40 and 32 characters left after a cut, the
            // position is 9.
            linea_fin = linea.length();
            // with a "modo" column, its field is skipped first
            if (linea_ini == 2) {
                AppHelpers util3 = mostCurrent.utils;
                AppHelpers util4 = mostCurrent.utils;
                linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, "-"), 9999);
                AppHelpers util5 = mostCurrent.utils;
                AppHelpers util6 = mostCurrent.utils;
                linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, " "), 9999);
            }
            // column start and end positions, taken from the "-" and " " separators of the ruler line
            AppHelpers util7 = mostCurrent.utils;
            AppHelpers util8 = mostCurrent.utils;
            // The cuts must alternate "-" then " ". Each cut starts from the previous one, so
            // reordering shifts every later column.
            linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, "-"), 9999);
            ps_der = linea_fin - linea.length() + 1;
            AppHelpers util9 = mostCurrent.utils;
            AppHelpers util10 = mostCurrent.utils;
            linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, " "), 9999);
            pe_der = linea_fin - linea.length() + 1;
            AppHelpers util11 = mostCurrent.utils;
            AppHelpers util12 = mostCurrent.utils;
            linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, "-"), 9999);
            pperalte_der = linea_fin - linea.length() + 1;
            AppHelpers util13 = mostCurrent.utils;
            AppHelpers util14 = mostCurrent.utils;
            linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, " "), 9999);
            pa_der = linea_fin - linea.length() + 1;
            AppHelpers util15 = mostCurrent.utils;
            AppHelpers util16 = mostCurrent.utils;
            linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, "-"), 9999);
            ps_izq = linea_fin - linea.length() + 1;
            AppHelpers util17 = mostCurrent.utils;
            AppHelpers util18 = mostCurrent.utils;
            linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, " "), 9999);
            pe_izq = linea_fin - linea.length() + 1;
            AppHelpers util19 = mostCurrent.utils;
            AppHelpers util20 = mostCurrent.utils;
            linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, "-"), 9999);
            pperalte_izq = linea_fin - linea.length() + 1;
            AppHelpers util21 = mostCurrent.utils;
            // The last column may run to the end of the ruler with no trailing space. In that case
            // its end is its start plus the remaining length.
            if (AppHelpers.indexOf(ba, linea, " ") > 0) {
                AppHelpers util22 = mostCurrent.utils;
                AppHelpers util23 = mostCurrent.utils;
                linea = AppHelpers.substring(ba, linea, AppHelpers.indexOf(ba, linea, " "), 9999);
                pa_izq = linea_fin - linea.length() + 1;
            } else {
                pa_izq = pperalte_izq + linea.length();
            }
            while (reader.Ready()) {
                linea = reader.ReadLine();
                if (linea == null) {
                    linea = "";
                }
                AppHelpers util24 = mostCurrent.utils;
                // The first row whose integer value is not positive ends the import.
                if (AppHelpers.toInt(ba, linea) <= 0) {
                    return "";
                }
                AppHelpers util25 = mostCurrent.utils;
                AppHelpers util26 = mostCurrent.utils;
                pk_der = AppHelpers.toDouble(ba, AppHelpers.substring(ba, linea, ps_der, pe_der - ps_der));
                AppHelpers util27 = mostCurrent.utils;
                AppHelpers util28 = mostCurrent.utils;
                perlt_der = AppHelpers.toDouble(ba, AppHelpers.substring(ba, linea, pperalte_der, pa_der - pperalte_der));
                AppHelpers util29 = mostCurrent.utils;
                AppHelpers util30 = mostCurrent.utils;
                pk_izq = AppHelpers.toDouble(ba, AppHelpers.substring(ba, linea, ps_izq, pe_izq - ps_izq));
                AppHelpers util31 = mostCurrent.utils;
                AppHelpers util32 = mostCurrent.utils;
                perlt_izq = AppHelpers.toDouble(ba, AppHelpers.substring(ba, linea, pperalte_izq, pa_izq - pperalte_izq));
                AppHelpers util33 = mostCurrent.utils;
                _diag.setStatus("Importando " + AppHelpers.formatNumber(ba, pk_izq, 3, 15));
                db._regperalte reg = new db._regperalte();
                reg.Pk_Izq = pk_izq;
                reg.Perlt_Izq = perlt_izq;
                reg.Pk_Der = pk_der;
                reg.Perlt_Der = perlt_der;
                db database1 = mostCurrent.database;
                // Rows are keyed by the left Pk, so a repeated left Pk uses the same key as an
                // earlier row.
                db.peraltes.Put(reg.Pk_Izq, reg);
            }
            return "";
        }
        return "";
    }
}
