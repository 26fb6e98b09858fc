package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class modimptri {

    private static modimptri mostCurrent = new modimptri();
    /**
     * These statics keep their values between calls, and fileExtension and selectedPath serve
     * first as a filter and then as a chosen path.
     */
    public static String fileExtension = "";
    public static String selectedPath = "";
    public static String fileName = "";
    public static SQL _conn_tri = null;

    public static String importFile(BA ba, clsdialog dialog) throws Exception {
        dialog.setTitle("Elije Programa");
        dialog.addOption("", "ISPOL (*.ttp)", 400);
        dialog.addOption("", "CLIP", 2);
        dialog.addOption("", "TCP-IP (*.tri  *.nod)", 400);
        dialog.addOption("", "SDR-VARIN", 2);
        dialog.addOption("", "CARTOMAP", 2);
        dialog.addOption("", "INROAD (*.xml)", 400);
        dialog.addOption("", "ACS MDW", 2);
        dialog.addOption("", "DXF 3DCARA", 400);
        dialog.addOption("", "LandXML", 400);
        int i = dialog.show();
        if (i != 0) {
            // 1-based number of the chosen format
            int option = i + 1;
            // TCP-IP asks for its nodes file before the triangles file, and cancelling either step
            // ends the import.
            if (option == 4) { // TCP-IP also needs its nodes file
                selectedPath = ".nod";
                dialog.setTitle("Fichero de NODOS");
                dialog.addOption("", "Buscar Fichero *.nod", 402);
                if (dialog.show() == 0) {
                    return "";
                }
                // selectedPath held only the ".nod" filter until now; from here it holds the
                // chosen nodes path, which is read only after the triangles are imported.
                selectedPath = rutinas.chooseFile(ba, ini.dataDir, selectedPath, dialog);
                if (s.lengthOf(ba, selectedPath) == 0) {
                    return "";
                }
            }
            if (option == 2) { // ISPOL
                fileExtension = ".ttp";
            } else if (option == 4) { // TCP-IP
                fileExtension = ".tri";
            } else if (option == 7) { // INROAD
                fileExtension = ".xml";
            } else if (option == 9) { // DXF
                fileExtension = ".dxf";
            } else if (option == 10) {
                Common.Msgbox("Este formato no esta disponible a\u00fan en esta plataforma, use TopView para Pc", "",
                        ba);
                return "";
            }
            dialog.setTitle("Ficheros de M.D.T.");
            if (option == 4) {
                dialog.addOption("", "Buscar Fichero *.tri", 402);
            } else {
                dialog.addOption("", "Buscar Fichero de MDT", 402);
            }
            if (dialog.show() != 0) {
                // From here fileExtension no longer holds the extension filter but the full path
                // of the chosen MDT file, which the following lines split into folder and name.
                fileExtension = rutinas.chooseFile(ba, ini.dataDir, fileExtension, dialog);
                if (s.lengthOf(ba, fileExtension) != 0) {
                    String folder = rutinas._extraer_ruta_fichero(ba, fileExtension);
                    String name = rutinas._extraer_nombre_fichero(ba, fileExtension, true);
                    _reader.Initialize2(File.OpenInput(folder, name).getObject(), "UTF8");
                    dialog.showMessage("Abriendo.." + fileExtension);
                    // ask for the MDT name until it does not exist yet
                    while (true) {
                        new List();
                        List parts = s.split(ba, fileExtension, "/");
                        fileName = BA.ObjectToString(parts.Get(parts.getSize() - 1));
                        fileName = s.cutFrom(ba, fileName, s.lengthOf(ba, fileName) - 4);
                        dialog.setTitle("MDT");
                        dialog.addInput(fileName, "Nombre en TopView:", 8);
                        if (dialog.show() == 0) {
                            return "";
                        }
                        if (s.lengthOf(ba, dialog.inputs[1]) == 0) {
                            return "";
                        }
                        fileName = dialog.inputs[1];
                        // The name is always stored in ini.dataDir with ".mdt" added, so the
                        // existence check below tests the final path and not the typed text.
                        fileName = ini.dataDir + "/" + fileName + ".mdt";
                        if (Common.Not(s.fileExists(ba, fileName))) {
                            new db._regnodo();
                            new db._regtri();
                            if (option == 2) {
                                _clip(ba, dialog);
                            } else if (option == 4) {
                                _tcpip(ba, dialog);
                            } else if (option == 7) {
                                _inroad(ba, dialog);
                            } else if (option == 9) {
                                _dxf(ba, dialog);
                            }
                            if (option != 10) {
                                _reader.Close();
                            }
                            if (option == 4) { // TCP-IP nodes file
                                String nodesFolder = rutinas._extraer_ruta_fichero(ba, selectedPath);
                                String nodesName = rutinas._extraer_nombre_fichero(ba, selectedPath, true);
                                _reader.Initialize2(File.OpenInput(nodesFolder, nodesName).getObject(), "UTF8");
                                dialog.showMessage("Abriendo.." + selectedPath);
                                _nodos_tcpip(ba, dialog);
                                _reader.Close();
                                // For TCP-IP the node count is taken from db.recnodos after the
                                // nodes file has been read.
                                _nodos_leidos = db.recnodos.getSize();
                            }
                            // When neither triangles nor nodes were read, the target file is
                            // deleted and only a message is shown instead of the import summary.
                            if (_num_records == 0 && _nodos_leidos == 0) {
                                Common.Msgbox("No se han encontrado datos", "", ba);
                                s.deleteFile(ba, fileName);
                                dialog.showMessage("Borrando Ficheros...");
                            } else {
                                dialog.setTitle("Importaci\u00f3n Finalizada");
                                dialog.addOption("", fileName, 100);
                                dialog.addOption("Nodos Imp.: ", s.formatNumber(ba, _nodos_leidos, 0, 15), 102);
                                dialog.addOption("Triangulos Imp.: ", s.formatNumber(ba, _num_records, 0, 15), 102);
                                dialog.show();
                            }
                            // The MDT is saved before the optional steps below, because both of
                            // them work on the stored file rather than on the data in memory.
                            _fguardarmdt_sql(ba, fileName, _conn_tri, dialog);
                            if (option == 9) {
                                int answer = Common.Msgbox2("\u00bfEliminar Puntos Duplicados?", "", "Si", "", "No",
                                        (Bitmap) Common.Null, ba);
                                if (answer == DialogResponse.POSITIVE) {
                                    String mdtFolder = rutinas._extraer_ruta_fichero(ba, fileName);
                                    String mdtName = rutinas._extraer_nombre_fichero(ba, fileName, true);
                                    // The saved MDT is reopened with create set to false, so it
                                    // must already exist, and it is closed again straight after
                                    // the duplicate removal.
                                    _conn_tri.Initialize(mdtFolder, mdtName, false);
                                    _dxf_eliminar_ptos(ba, _conn_tri, dialog);
                                    _conn_tri.Close();
                                }
                            }
                            int answer = Common.Msgbox2("\u00bfGenerar Lineas?\n\n\u00a1Si el MDT contiene muchos puntos este proceso puede tardar mucho y el fichero ser demasiado grande!",
                                    "", "Si", "", "No", (Bitmap) Common.Null, ba);
                            if (answer == DialogResponse.POSITIVE) {
                                _generar_lineas(ba, fileName, _conn_tri, dialog);
                            }
                            dialog.showMessage("Saliendo de Importar MDT.");
                            return "";
                        }
                        Common.Msgbox("El Fichero existe...", "Atenci\u00f3n...", ba);
                    }
                }
            }
        }
        // Every path returns an empty string, so callers get no result from the return value.
        return "";
    }
}
