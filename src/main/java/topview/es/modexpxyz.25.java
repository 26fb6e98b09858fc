package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {

    private static modexpxyz mostCurrent = new modexpxyz();

    // Path of the bases file chosen for export.
    public static String basesFilePath = "";

    /**
     * Always returns an empty string; a dialog choice of 0 ends the export early with nothing
     * written.
     */
    public static String exportCoordinates(BA ba, clsdialog cdlg) throws Exception {
        // Format and X, Y, Z offsets are reset to zero on every call, so values from an earlier
        // export are not carried over.
        mostCurrent.settings.exportFormat = (double) (0);
        mostCurrent.settings.offsetX = 0;
        mostCurrent.settings.offsetY = 0;
        mostCurrent.settings.offsetZ = 0;
        try {
            // A failure to create the folder is only logged; the export still goes on and uses the
            // path built below.
            File.MakeDir(mostCurrent.settings.outputDir, "Exportación");
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        exportDir = mostCurrent.settings.outputDir + "/Exportación";

        // 1 = bases in X,Y,Z, 2 = bases in Lat,Lon,Alt
        int option2;
        // Only coordinate mode 3 offers a Lat,Lon,Alt bases file; every other mode goes straight
        // to a .bax file with option2 set to 1.
        if (mostCurrent.settings.coordinateMode == 3) {
            cdlg.setTitle("");
            cdlg.addOption("", "Bases en X,Y,Z", 400);
            cdlg.addOption("", "ó en Lat,Lon,Alt", 400);
            option2 = cdlg.getChoice();
            if (option2 == 0) {
                return "";
            }
            if (option2 == 1) {
                basesFilePath = mostCurrent._routines.selectFile(ba, mostCurrent.settings.outputDir, ".bax", cdlg);
            } else if (option2 == 2) {
                basesFilePath = mostCurrent._routines.selectFile(ba, mostCurrent.settings.outputDir, ".lla", cdlg);
            }
        } else {
            basesFilePath = mostCurrent._routines.selectFile(ba, mostCurrent.settings.outputDir, ".bax", cdlg);
            option2 = 1;
        }

        // An empty path means no file was chosen, so nothing is opened or written.
        if (!basesFilePath.equals("")) {
            // Output format chosen for the bases
            int bChoose;
            if (option2 == 1) {
                cdlg.showMessage("Seleccione Formato Ascii de Bases");
                cdlg.setTitle("");
                cdlg.addOption(" ", "NXYZC o NYXZC (*.bdt)", 400);
                cdlg.addOption(" ", "Formato DXF", 400);
                cdlg.addOption(" ", "Formato EDM", 400);
                cdlg.addOption(" ", "Formato Google KML", 400);
                bChoose = cdlg.getChoice();
                if (bChoose == 0) {
                    return "";
                }
            } else if (option2 == 2) {
                cdlg.setTitle("");
                cdlg.addOption("", "Nombre,Lat,Long,Alt,Código (*.txt)", 400);
                cdlg.addOption(" ", "Formato Google KML", 400);
                bChoose = cdlg.getChoice();
                if (bChoose == 0) {
                    return "";
                }
            } else {
                bChoose = 0;
            }

            mostCurrent._db.open(ba, basesFilePath);
            // An empty bases file gives an alert and no output file is created.
            if (mostCurrent._db.contents.getSize() == 0) {
                cdlg.showAlert("Fichero vacío", "");
            } else {
                outputName = mostCurrent._routines._extraer_nombre_fichero(ba, basesFilePath, anywheresoftware.b4a.keywords.Common.False);

                // Extension of the chosen export format
                if (option2 == 1 && bChoose == 1) {
                    outputName = outputName + ".bdt";
                } else if (option2 == 1 && bChoose == 2) {
                    outputName = outputName + ".dxf";
                } else if (option2 == 1 && bChoose == 3) {
                    outputName = outputName + ".edm";
                } else if (option2 == 1 && bChoose == 4) {
                    outputName = outputName + ".kml";
                } else if (option2 == 2 && bChoose == 1) {
                    outputName = outputName + ".txt";
                } else if (option2 == 2 && bChoose == 2) {
                    outputName = outputName + ".kml";
                }
                // Append is false, so an existing file with the same name is overwritten.
                writer.Initialize(File.OpenOutput(exportDir, outputName, false).getObject());
                cdlg.showMessage("Abriendo.." + outputName);

                // This branching must match the extension mapping above, or the file content will
                // not match its extension.
                if (option2 == 1) {
                    if (bChoose == 1) {
                        _bases_bdt(ba, cdlg);
                    } else if (bChoose == 2) {
                        _bases_dxf(ba, cdlg);
                    } else if (bChoose == 3) {
                        _bases_edm(ba, cdlg);
                    } else if (bChoose == 4) {
                        _generar_bases_xyz_kml(ba, cdlg);
                    }
                } else if (option2 == 2) {
                    if (bChoose == 1) {
                        _bases_lla(ba, cdlg);
                    } else if (bChoose == 2) {
                        _generar_bases_lla_kml(ba, cdlg);
                    }
                }

                // The success message appears only if the file exists at the expected path; the
                // writer is closed after this in either case.
                if (mostCurrent._s.fileExists(ba, exportDir + "/" + outputName)) {
                    mostCurrent._routines.closeExport(ba);
                    Common.Msgbox("Exp.Satisfactoria en: \n" + exportDir + "/" + outputName, "", ba);
                }
                writer.Close();
                cdlg.showMessage("Cerrando.." + outputName);
                cdlg.showMessage("Saliendo de Exportar Coord.");
            }
        }
        return "";
    }
}
