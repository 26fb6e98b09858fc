package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon {
    private static modexplon mostCurrent = new modexplon();

    /**
     * Every exit, including cancel and success, returns the empty string, so callers cannot tell
     * the outcomes apart.
     */
    public static String exportLongitudinal(BA _ba, clsdialog _dialog) throws Exception {
        try {
            // A failure here is only logged; the export goes on and relies on the folder already
            // existing.
            File.MakeDir(mostCurrent.gpsSettings.basePath,
                    "Exportación");
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.Log(Common.LastException(_ba).getMessage());
        }

        exportPath = mostCurrent.gpsSettings.basePath + "/Exportación";

        // Elegir el fichero origen
        selectedFile = mostCurrent.helper.chooseFile(_ba,
                mostCurrent.gpsSettings.basePath, ".lng", _dialog);
        if (selectedFile.equals("")) {
            return "";
        }

        // Elegir el formato de exportación
        _dialog.showMessage("Seleccione Formato Ascii Longitudinal");
        _dialog.setMessage("");
        _dialog.addFormat("", "Formato CLIP (*.lng)", 400);
        _dialog.addFormat("", "Formato Pk-Cota (Clip *.tip)", 400);
        _dialog.addFormat("", "Formato ISPOL (*.lon)", 400);
        _dialog.addFormat("", "Formato MDT (*.lon)", 400);
        _dialog.addFormat("", "Pk-X-Y-Z-Despl-Código (*.xyl)", 400);
        _dialog.addFormat("", "Pk-Despl-X-Y-Z-Código+Obs. (*.pdl)", 400);
        _dialog.addFormat("", "Solo Observaciones (*.obl)", 400);
        _dialog.addFormat("", "nº X Y Z Cartomap (*.txt)", 400);
        // 0 means no format was chosen; 1 to 8 follow the order of the addFormat calls above, and
        // the two if-chains below depend on that order.
        int index = _dialog.getFormatIndex();
        if (index == 0) {
            // Usuario no seleccionó formato
            return "";
        }

        // Cargar el fichero origen en memoria
        mostCurrent.fileWriter.load(_ba, selectedFile);
        // Checked before the output is opened, so an empty source never leaves an empty export
        // file behind.
        if (mostCurrent.fileWriter.data.getSize() == 0) {
            _dialog.showMessage("Fichero vacío");
            return "";
        }

        // Construir el nombre de salida
        fileName = mostCurrent.helper._extraer_nombre_fichero(_ba,
                selectedFile, false);

        if (fileName.equals("")) {
            return "";
        }

        // Abrir en modo escritura el fichero destino
        if (index == 1) {
            fileName = fileName + ".lng";
        } else if (index == 2) {
            fileName = fileName + ".tip";
        } else if (index == 3) {
            fileName = fileName + ".lon";
        } else if (index == 4) {
            fileName = fileName + ".lon";
        } else if (index == 5) {
            fileName = fileName + ".xyl";
        } else if (index == 6) {
            fileName = fileName + ".pdl";
        } else if (index == 7) {
            fileName = fileName + ".obl";
        } else if (index == 8) {
            fileName = fileName + ".txt";
        }
        // Append is false, so an existing file of the same name is overwritten; formats 3 and 4
        // both end in .lon and replace each other's output.
        textWriter.Initialize(File.OpenOutput(exportPath, fileName, false)
                .getObject());
        _dialog.showMessage("Abriendo.." + fileName);

        mostCurrent.fileWriter.unload(_ba);

        // Comprobar el programa a llamar para generar el fichero de salida
        if (index == 1) {
            writeClip(_ba, _dialog);
        } else if (index == 2) {
            writePkCota(_ba, _dialog);
        } else if (index == 3) {
            writeIspol(_ba, _dialog);
        } else if (index == 4) {
            writeMdt(_ba, _dialog);
        } else if (index == 5) {
            writePkXyz(_ba, _dialog);
        } else if (index == 6) {
            writePkDespl(_ba, _dialog);
        } else if (index == 7) {
            writeObservations(_ba, _dialog);
        } else if (index == 8) {
            writeCartomap(_ba, _dialog);
        }

        textWriter.Close();

        _dialog.showMessage("Cerrando.." + fileName);

        // Si fichero de salida existe, refrescar
        if (File.Exists(exportPath, fileName)) {
            mostCurrent.helper.refresh(_ba);
            Common.Msgbox("Exp.Satisfactoria: " + fileName, "", _ba);
        }

        _dialog.showMessage("Saliendo de Exportar Longitudinales.");

        return "";
    }
}
