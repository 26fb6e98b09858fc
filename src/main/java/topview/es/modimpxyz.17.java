package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();

public static String _frmxml_puntos(BA ba, clsdialog dlg, String outputPath, String siteName) throws Exception {
        return "";
}

public static java.lang.String _frmxml_lineas(BA ba, clsdialog dlg, String outputPath, String siteName) throws Exception {
        return "";
}

    public static java.lang.String _grabar_bax(BA ba, java.lang.String outputPath, clsdialog dlg) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        int i;
        db._regcoord record;
        java.lang.String pathFich;
        java.lang.String nombreFich;

        pathFich = mostCurrent.rutinasHandle._extraer_ruta_fichero(ba, outputPath);
        nombreFich = mostCurrent.rutinasHandle._extraer_nombre_fichero(ba, outputPath, true);
        if (Common.File.Exists(pathFich, nombreFich))
            Common.File.Delete(pathFich, nombreFich);

        // Any existing file was deleted just above and append is false, so each call rewrites the
        // whole file from scratch.
        writer.Initialize(Common.File.OpenOutput(pathFich, nombreFich, false).getObject());

        dlg._setstatustext("Grabando Datos...");

        // One line per coordinate: name, X, Y, Z and code joined by the separator
        int step161 = 1;
        // With no coordinates the limit is -1, so the loop never runs and an empty file replaces
        // any old one.
        int limit161 = mostCurrent.databaseHandle.regcoords.getSize() - 1;
        for (i = 0; (step161 > 0 && i <= limit161) || (step161 < 0 && i >= limit161); i = i + step161) {
            record = new db._regcoord();
            record = (db._regcoord) mostCurrent.databaseHandle.regcoords.GetValueAt(i);
            // Every record, including the last, ends with recordEnd, and fields are written
            // unquoted.
            writer.Write(record.Nm + mostCurrent.appHelpers.separator + BA.NumberToString(record.X) + mostCurrent.appHelpers.separator + BA.NumberToString(record.Y) + mostCurrent.appHelpers.separator + BA.NumberToString(record.Z) + mostCurrent.appHelpers.separator + record.Cod + mostCurrent.appHelpers.recordEnd);
        }
        writer.Close();

        // Reached only if writing succeeds; an exception leaves the saving status text showing.
        dlg._setstatustext("");
        return "";
    }
}
