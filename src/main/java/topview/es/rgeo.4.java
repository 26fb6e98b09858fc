package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo { 
    private static rgeo mostCurrent = new rgeo();
    // Loaded geoid triangulation.
    public static clsmdt geoidTriangulation = null;

    /**
     * Loads the selected geoid file when the current value has moved
     * at least 10 away from the last reference value.
     * The loading includes status display, shared parsing helpers and
     * a brief pause for UI feedback. If the loaded triangulation has
     * two triangles or fewer, a warning is shown and the reference
     * value is updated again.
     */
    public static
    String loadGeoid(
        final BA ba, String fileName
            , final int formatCode, final boolean outsideGeoid
    ) throws Exception {
        // Reload only when the current value differs enough from the
        // last reference value.
        if (!(Common.Abs(topview.es.rgeo.
                    mostCurrent.utils.
                    currentValue(ba) -

                    topview.es.rgeo.
                    referenceValue) <
                10.0)) {
            // The reference is updated before the file check and before loading, so a missing file
            // or a failed load still suppresses retries until the value moves another 10. For
            // example, with reference 100, a current value of 109.9 skips the reload and 110
            // reloads.
            topview.es.rgeo.referenceValue =
                topview.es.rgeo.mostCurrent.
                    utils.currentValue(ba); String GeoidTxt_folder =
                topview.es.rgeo.mostCurrent.
                    utils._extraer_ruta_fichero(ba, 
                    fileName), GeoidTxt_filename =
                topview.es.rgeo.mostCurrent.
                    utils._extraer_nombre_fichero(
                    ba, fileName, true);
            // Verify that the selected geoid file is available before processing.
                        if (formatCode >=
                1 && !File.Exists(
                GeoidTxt_folder,
                GeoidTxt_filename)) {
                // Only codes 1 and above are checked here, because code 0 hands the full name to
                // loadByName instead of a separate folder and file.
                Common.Msgbox("Fichero:\n" +
                    GeoidTxt_folder +
                    "" +
                    "/" +
                    GeoidTxt_filename,
                    "Geoide no encontrado...!",
                    ba);
                // A missing file also clears _geoide_act before returning.
                topview.es.rgeo.mostCurrent.
                    gpsSettings.
                    _geoide_act =
                        false;
                return "";
            }
        topview.es.rgeo.mostCurrent.utils.
            showStatus(ba, "Cargando Geoide.Espere!");
        // The status message is shown before the 500 ms pause so it is visible while loading
        // blocks, which adds about one second to each reload.
        topview.es.rgeo.mostCurrent.utils.
            pause(ba, 500L);
            // Load according to the file format
            if (formatCode ==
                0) {
                // Codes outside 0 to 10 run no loader and keep the previously loaded
                // triangulation.
                loadByName(ba, fileName);
            } else if (formatCode ==
            1) {
                loadFormat1(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            2) {
                loadFormat2(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            3) {
                loadFormat3(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            4) {
                loadFormat4(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            5) {
                loadFormat5(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            6) {
                loadFormat6(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            7) {
                loadFormat7(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            8) {
                loadFormat8(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            9) {
                loadFormat9(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            10) {
                loadFormat10(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            }
        topview.es.rgeo.mostCurrent.utils.
            showStatus(ba, "");
        topview.es.rgeo.mostCurrent.utils.
            pause(ba, 500L);
                        // Two triangles or fewer counts as outside the geoid.
                        if (topview.es.rgeo.
                geoidTriangulation.
                triangleCount <=
                2) {
                topview.es.rgeo.mostCurrent.
                    utils.
                    _sonido_flt(ba);
                Common.ToastMessageShow(
                    "Fuera de Geoide!\nN\u00ba de Puntos: " +

                        BA.NumberToString(
                            topview.es.rgeo.
                                geoidTriangulation.
                                pointCount -
                                1) +

                        "\nN\u00ba de Triangulos: " +

                        BA.NumberToString(
                            topview.es.rgeo.
                                geoidTriangulation.
                                triangleCount) +

                        "\n\n\u00a1Puntos Insuficientes!",
                        false);
                // This re-reads the value after loading and the pauses, so the next 10-unit
                // threshold counts from the position at the end of the load, not its start.
                topview.es.rgeo.referenceValue =
                    topview.es.rgeo.mostCurrent.
                        utils.
                        currentValue(
                            ba);
            }
            }

        return "";
    }
}
