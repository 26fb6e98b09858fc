package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

/** Export transversal files in a selected format. */
public class modexpper {

    private static modexpper mostCurrent = new modexpper();

    /** Path of the selected source file. */
    public static String fileName = "";

    private static final String EXPORT_FOLDER = "Exportación";

    /** Selects a transversal file and a format and exports it to the base directory. */
    public static String exportTransversals(BA _ba,
            clsdialog dialog) throws Exception {
        // A failure to create the export folder is only logged as the last exception, and the
        // export still goes ahead.
        try {
            File.MakeDir(ini.baseDirectory,
                    EXPORT_FOLDER);
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); Common.Log(Common.LastException(_ba).getMessage());
        }

        // Choose a transversal or tunnel file
        fileName = ini.baseDirectory
                + "/" + EXPORT_FOLDER;
        dialog.setTitle("Seleccione Tipo de Fichero");
        dialog.addOption("",
                "Fichero de Transversales", 400);
        dialog.addOption("",
                "Transversales de Túneles", 400);
        // The selected index is shifted by one, so only the values 2 and 3 continue (.trv or
        // .tnl). Any other value returns an empty string.
        int choiceFile = dialog.getSelectedIndex() + 1;
        switch (choiceFile) {
            default:
                return "";

            case 2:
                fileName = rutinas.buildFileName(_ba,
                        ini.baseDirectory,
                        ".trv",
                        dialog);
                break;

            case 3:
                fileName = rutinas.buildFileName(_ba,
                        ini.baseDirectory,
                        ".tnl",
                        dialog);
                break;
        }
        // An empty name from buildFileName ends the export before anything is opened or written.
        if (fileName.equals("")) {
            return "";
        }

        // Select export format
        dialog.setTitle("Seleccione Formato Ascii P." + "Transv." + "");
        dialog.addOption("",
                "Formato CLIP (*.ter)", 400);
        dialog.addOption("",
                "Formato ISPOL (*.per)", 400);
        dialog.addOption("",
                "Formato MDT (*.tra)", 400);
        dialog.addOption("",
                "Formato Pk-Despl-Cota (*.sdr)", 400);
        dialog.addOption("",
                "Nº-X-Y-Z-PK+Código (*.xyp)", 400);
        dialog.addOption("",
                "Pk-Despl-X-Y-Z-Código+Obs. (*.pdp)", 400);
        dialog.addOption("",
                "Solo Observaciones (*.obp)", 400);
        dialog.addOption("",
                "Pk/Deje,Cota (CivilCAD)", 400);
        // Values 2 to 9 each choose one format. A value of 0 returns at once. Any other value
        // still creates the output file but adds no extension and runs no exporter.
        int exportFormat = dialog.getSelectedIndex() + 1;
        switch (exportFormat) {
            case 0:
                return "";
        }

        if (choiceFile == 2) {
            db.open(_ba,
                    fileName);
        } else if (choiceFile == 3) {
            db.readProfileFile(_ba,
                    fileName);
        }

        // An empty record list stops here, so no output file is created.
        if (db.records.getSize() == 0) {
            String message = "Fichero vacío";
            dialog.showMessage(message);
            return "";
        }

        // Format 9 (CivilCAD) is the only one whose extension, .txt, differs from its label.
        exportName = rutinas._extraer_nombre_fichero(_ba,
                fileName,
                false);
        if (exportFormat == 2) {
            exportName += ".ter";
        } else if (exportFormat == 3) {
            exportName += ".per";
        } else if (exportFormat == 4) {
            exportName += ".tra";
        } else if (exportFormat == 5) {
            exportName += ".sdr";
        } else if (exportFormat == 6) {
            exportName += ".xyp";
        } else if (exportFormat == 7) {
            exportName += ".pdp";
        } else if (exportFormat == 8) {
            exportName += ".obp";
        } else if (exportFormat == 9) {
            exportName += ".txt";
        }
        // Append is false, so an existing file with the same name in the base directory is
        // overwritten. The export folder is not used here.
        writer.Initialize(File.OpenOutput(ini.baseDirectory,
                exportName,
                false).getObject());
        dialog.showMessage("Abriendo.."
                + exportName);

        if (choiceFile == 2) {
            db.close(_ba);
        } else if (choiceFile == 3) {
            db.flush(_ba);
        }

        if (exportFormat == 2) {
            exportClip(_ba,
                    dialog);
        } else if (exportFormat == 3) {
            exportIspol(_ba,
                    dialog);
        } else if (exportFormat == 4) {
            exportMdt(_ba,
                    dialog);
        } else if (exportFormat == 5) {
            exportPkDespl(_ba,
                    dialog);
        } else if (exportFormat == 6) {
            exportXyp(_ba,
                    dialog);
        } else if (exportFormat == 7) {
            exportPdp(_ba,
                    dialog);
        } else if (exportFormat == 8) {
            exportObservations(_ba,
                    dialog);
        } else if (exportFormat == 9) {
            exportCivilCad(_ba,
                    dialog);
        }

        // The writer must be closed before the existence check and the success message.
        writer.Close();
        dialog.showMessage("Cerrando.."
                + exportName);

        if (File.Exists(ini.baseDirectory,
                exportName) == true) {
            rutinas.finishExport(_ba);
            Common.Msgbox("Exp.Satisfactoria: "
                    + exportName,
                    "", _ba);
        }

        dialog.showMessage("Saliendo de Exportar Transversales.");
        return "";
    }

}
