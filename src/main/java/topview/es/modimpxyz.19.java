package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpxyz {

    private static modimpxyz mostCurrent = new modimpxyz();

    public static int databaseHandle = 0;
    public static String fileName = "";


    /**
     * Interactive import: asks for the target type and source format, reads the chosen text file
     * into db.points, and saves it as .bax, .cox or .lla. Every exit, cancel included, returns "".
     */
    public static String importBases(BA ba, clsdialog clsdialog1) throws Exception {
        int i = 0;
        int tipo_coord = 0;
        // A stream left open by an earlier run is closed first; a failure here is only logged, so
        // the import still goes on.
        try {
            if (textStream.IsInitialized()) {
                textStream.Close();
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        clsdialog1.setTitle("Elija Tipo");
        clsdialog1.addLine("", "Fichero de Bases", 400);
        clsdialog1.addLine("", "Fichero de Coord.", 400);
        // databaseHandle holds the line picked: 1 bases, 2 coordinates, 0 cancel.
        databaseHandle = clsdialog1.showDialog();
        if (databaseHandle == 0) {
            return "";
        }
        // Only bases in mode 3 may be geographic; tipo_coord 2 selects that path, and i then picks
        // one of three Lat/Lon/ECEF layouts.
        if (databaseHandle == 1 && ini.mode == 3) {
            clsdialog1.setTitle("BASES");
            clsdialog1.addLine("", "Bases en X,Y,Z", 400);
            clsdialog1.addLine("", "ó en Lat,Lon,Alt", 400);
            tipo_coord = clsdialog1.showDialog();
            if (tipo_coord == 0) {
                return "";
            }
            else if (tipo_coord == 2) {
                clsdialog1.setTitle("Elija Formato en Pc");
                clsdialog1.addLine("", "Nm,Lat,Lon,Alt,Código (*.txt)", 400);
                clsdialog1.addLine("", "Nm,Xecef,Yecef,Zecef,Cód (*.txt)", 400);
                clsdialog1.addLine("", "Nm,Lat,Lon,Alt,Código (*.CSV)", 400);
                i = clsdialog1.showDialog();
                if (i == 0) {return "";}
            } else {
                i = 0;
            }
        } else {
            i = 0;
        }
        if (tipo_coord != 2) { /* Sera Local */
            clsdialog1.setTitle("COORDENADAS");
            // The 1-based position in this list is the formatChoice value tested below, so
            // reordering entries breaks both the file filters and the import dispatch.
            clsdialog1.addChoice(formatChoice, "Formato:", "Formato Terra (*._dt),Nombre X_Y_Z_Código (*.txt),Nombre_X_Y_Z (*.txt),X_Y_Z (*.txt),X_Y_Z_Código (*.txt),Cartomap (*.txt),Geograficas *.csv *.txt,Nombre_Xecef_Yecef_Zecef_Código (*.txt),Puntos LandXML,Líneas LandXML,Nombre Y_X_Z_Código (*.txt),Nombre_Y_X_Z (*.txt),Y_X_Z (*.txt),Y_X_Z_Código (*.txt)", false, 0);
            clsdialog1.setButtons("Aceptar", 0xd, "Salir", 0x1b, "", 0);
            if (clsdialog1.showDialog() == 0) {
                return "";
            }
            formatChoice = clsdialog1.results[1];
        }
        /*--------------------------------- Importar Formatos Text ---------------------------------------------*/
        if (databaseHandle == 1 && formatChoice == 1) {
            filePath = ".bdt,.txt,.*";
        } else if (databaseHandle == 2 && formatChoice == 1) {
            filePath = ".cdt,.txt,.*";
        } else if (formatChoice != 9 && formatChoice != 10) {
            filePath = ".txt,.*";
        } else {
            filePath = ".xml";
        }
        // An empty path means the file picker was cancelled.
        filePath = rutinas.resolvePath(ba, ini.basePath, filePath, clsdialog1);
        if (filePath.equals("")) {
            return "";
        }
        fileName = rutinas._extraer_nombre_fichero(ba, filePath, false);
        clsdialog1.setTitle("Fichero de Coordenadas");
        clsdialog1.addInputField(fileName, "Nombre TopView:", 8);
        dialogResult = clsdialog1.showDialog();
        if (dialogResult == 0) {
            return "";
        }
        fileName = clsdialog1.textResults[1];
        // Geographic bases keep databaseHandle 1, so they are saved through _grabar_bax under the
        // .lla name.
        if (tipo_coord == 2) {
            fileName = ini.basePath + "/" + fileName + ".lla";
        } else if (databaseHandle == 1) {
            fileName = ini.basePath + "/" + fileName + ".bax";
        } else {
            // Anything that is not bases is saved as coordinates.
            databaseHandle = 2;
            fileName = ini.basePath + "/" + fileName + ".cox";
        }
        // Checked before the source is opened, so an existing file is never overwritten.
        if (s.fileExists(ba, fileName) == true) {
            Common.Msgbox("El Fichero Existe..", "Atención", ba);
            return "";
        }
        textStream.Initialize2(Common.File.OpenInput(rutinas._extraer_ruta_fichero(ba, filePath),
            rutinas._extraer_nombre_fichero(ba, filePath, true)).getObject(), "UTF8");
        clsdialog1.showMessage("Abriendo.." + filePath);
        if (tipo_coord == 2) {
            if (i == 1) {
                _frmlla_csv(ba, clsdialog1); /* Nm,Lat,Lon,Alt,Código (*.txt) */
            } else if (i == 2) {
                importEcef(ba, clsdialog1); /* Nm,Xecef,Yecef,Zecef,Cód */
            } else if (i == 3) {
                _frmlla_csv(ba, clsdialog1); /* Nm,Lat,Lon,Alt,Código (*.CSV) */
            }
        } else if (formatChoice == 1) {
            importTerra(ba, clsdialog1); /* Formato Terra_dt */
        } else if (formatChoice == 2) {
            importNameXyzCode(ba, clsdialog1); /* Con Codificado */
        } else if (formatChoice == 3) {
            importNameXyz(ba, clsdialog1); /* Nombre_X_Y_Z */
        } else if (formatChoice == 4) {
            importXyz(ba, clsdialog1); /* X_Y_Z */
        } else if (formatChoice == 5) {
            importXyzCode(ba, clsdialog1); /* X_Y_Z_tipo */
        } else if (formatChoice == 6) {
            if (databaseHandle == 1) {
                importCartomapBases(ba, clsdialog1); /* Cartomap */
            } else if (databaseHandle == 2) {
                importCartomapCoords(ba, clsdialog1); /* Cartomap */
            }
        } else if (formatChoice == 7) {
            _frmlla_csv(ba, clsdialog1); /* Geograficas */
        } else if (formatChoice == 8) {
            importEcef(ba, clsdialog1); /* Nombre_Xecef_Yecef_Zecef_Código */
        } else if (formatChoice == 9) {
            Common.Msgbox("Este formato no esta disponible aún en esta plataforma, use TopView para Pc", "", ba);
            return "";
        } else if (formatChoice == 10) {
            Common.Msgbox("Este formato no esta disponible aún en esta plataforma, use TopView para Pc", "", ba);
            return "";
        } else if (formatChoice == 11) {
            _frmtxt1_yx(ba, clsdialog1); /* Nombre_Y_X_Z_Código */
        } else if (formatChoice == 12) {
            _frmtxt2_yx(ba, clsdialog1); /* Nombre_Y_X_Z */
        } else if (formatChoice == 13) {
            _frmtxt3_yx(ba, clsdialog1); /* Y_X_Z */
        } else if (formatChoice == 14) {
            _frmtxt4_yx(ba, clsdialog1); /* Y_X_Z_Código */
        }
        clsdialog1.clearStatus("");
        textStream.Close();
        if (db.points.getSize() > 0) {
            if (databaseHandle == 1) {
                _grabar_bax(ba, fileName, clsdialog1);
            } else if (databaseHandle == 2) {
                _grabar_cox(ba, fileName, clsdialog1);
            }
            clsdialog1.setTitle("Importación Finalizada");
            // Saving may leave no points; the file just written is then removed.
            if (db.points.getSize() == 0) {
                clsdialog1.addLine("", "No se han encontrado datos", 102);
                clsdialog1.showMessage("Borrando Ficheros...");
                s.deleteFiles(ba, fileName);
            } else {
                clsdialog1.addLine("", fileName, 100);
                clsdialog1.addLine("Puntos importados:", s.padNumber(ba, db.points.getSize(), 0, 15), 102);
            }
            clsdialog1.showDialog();
            // The list is emptied so the next import starts without these points.
            db.points.Clear();
        }
        clsdialog1.showMessage("Saliendo de Importar Base/Coord.");
        return "";
    }

}
