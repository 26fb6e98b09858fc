package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexplon {
    private static modexplon mostCurrent = new modexplon();

    /**
     * Escribe el archivo de puntaje en formato PK (con seccion *GPS:)
     */
    public static String writePkFile(BA ba, clsdialog visor) throws Exception {
        idx = 0;
        while (idx < db.records.getSize()) {
            db.current = (db._regperfil) db.records.Get(idx);
            // Only a tag position above zero selects the GPS layout; anything else takes the
            // simplified layout.
            if (s.findTag(ba, db.current.Base, "*GPS") > 0) {
                List fields = new List();
                fields = s.splitFields(ba, db.current.Base, ",");
                // The GPS Base must split into at least six fields, because indexes 2 to 5 are
                // read without a size check.
                String lat_dd = BA.ObjectToString(fields.Get(2));
                // Codes 0 to 4 become padded labels below; any other value is written as read.
                String solution = BA.ObjectToString(fields.Get(3));
                String dop = BA.ObjectToString(fields.Get(4));
                String altGPS = BA.ObjectToString(fields.Get(5));
                // Convertir el tipo de solucion a nombre descriptivo
                if (solution.equals("0")) solution = "Sin Soluc.";
                else if (solution.equals("1")) solution = "Navegaci\u00f3n ";
                else if (solution.equals("2")) solution = "Flotante   ";
                else if (solution.equals("3")) solution = "Precisi\u00f3n  ";
                else if (solution.equals("4")) solution = "Diferencial";
                row = db.current.Pk + "," + s.extractField(ba, db.current.X, 3, 12) + "," + s.extractField(ba, db.current.Y, 3, 12) + "," + s.extractField(ba, db.current.Z, 3, 12) + "," + BA.NumberToString(db.current.Dist_Eje) + "," + db.current.Cod + "," + s.extractField(ba, db.current.Azimut_Lat, 10, 20) + "," + s.extractField(ba, db.current.Cenital_Lon, 10, 20) + "," + s.extractField(ba, db.current.DistG_Alt, 3, 20);
                // The GPS layout writes a literal "*GPS: " field ahead of Inst.
                row += ",*GPS: ," + s.extractField(ba, db.current.Inst, 3, 5) + "," + s.extractField(ba, db.current.Jalon, 3, 7) + "," + lat_dd + "," + solution + "," + dop + "," + altGPS;

                // Campos adicionales del Base, si los hay
                if (fields.getSize() >= 10) {
                    row += " , " + BA.ObjectToString(fields.Get(6)) + " , " + BA.ObjectToString(fields.Get(7)) + " , " + BA.ObjectToString(fields.Get(8)) + " , " + BA.ObjectToString(fields.Get(9));
                }
            } else {
                // Registro sin GPS - formato simplificado
                // Usar extractField para X/Y/Z e Inst/Jalon, extractFieldRaw para Azimut/Cenital
                row = db.current.Pk + "," + s.extractField(ba, db.current.X, 3, 12) + "," + s.extractField(ba, db.current.Y, 3, 12) + "," + s.extractField(ba, db.current.Z, 3, 12) + "," + db.current.Cod + "," + db.current.Base + "," + s.extractField(ba, db.current.Inst, 3, 5) + "," + s.extractField(ba, db.current.Jalon, 3, 7) + "," + s.extractFieldRaw(ba, db.current.Azimut_Lat, true) + "," + s.extractFieldRaw(ba, db.current.Cenital_Lon, true) + "," + s.extractField(ba, db.current.DistG_Alt, 3, 10);
            }
            writer.Write(row + s.lineEnd);
            visor.showStatus("Escribiendo Pk " + db.current.Pk);
            idx++;
        }
        // Always returns an empty string; failures propagate as exceptions.
        return "";
    }

}
