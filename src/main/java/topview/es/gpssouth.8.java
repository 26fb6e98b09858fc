package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static boolean _act_mixto = false;

    /**
     * Runs the base setup dialog and sends the base commands. It always returns an empty string.
     * configureGps runs before the dialog, so cancelling does not undo it.
     */
    public static String _cfgbas2_m1(BA ba, clsdialog dialog) throws Exception {
        int lastHyphen = 0;
        configureGps(ba);
        dialog.setStatus("Estableciendo Par\u00e1metros...");

        // A result of 1 saves and leaves, 0 cancels, and a negative result saves the fields and
        // shows the dialog again. A result of 99 leaves with the stored values. Any other result
        // shows the dialog again.
        while (lastHyphen != 99) {
            dialog.setTitle("RadioModem");
            // The stored link is zero-based and the option is one-based, so link 1 is shown as
            // option 2.
            dialog.addOption(mostCurrent.settings._enlace_rtk_base + 1, "Enlace:", "Radio Int,Radio Ext", true, 0);
            dialog.addOption(mostCurrent.settings.rtcmFormat, "Fomato:", "CMR,CMR+,RTCM2.3,RTCM3.0", false, 0);
            dialog.addCheckbox(_act_mixto, "Mixto RTK+PostProceso?", Common.Colors.Blue, false);
            if (mostCurrent.settings._enlace_rtk_base == 1) {
                dialog.addOption(mostCurrent.settings.baudIndex, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
            }

            lastHyphen = dialog.waitForResult();
            if (lastHyphen == 1) {
                mostCurrent.settings._enlace_rtk_base = dialog.results[1] - 1;
                mostCurrent.settings.rtcmFormat = dialog.results[2];
                _act_mixto = dialog.checkResults[3];
                if (mostCurrent.settings._enlace_rtk_base == 1) {
                    // Result slot 4 exists only when the baud option was added on the last pass.
                    mostCurrent.settings.baudIndex = dialog.results[4];
                }
                break;
            } else if (lastHyphen == 0) {
                dialog.showMessage("Cancelando Configuraci\u00f3n...");
                return "";
            } else if (lastHyphen < 0) {
                // Saving before the loop repeats lets the rebuilt dialog show the baud field once
                // external radio is chosen.
                mostCurrent.settings._enlace_rtk_base = dialog.results[1] - 1;
                mostCurrent.settings.rtcmFormat = dialog.results[2];
                _act_mixto = dialog.checkResults[3];
            }
        }

        dialog.setStatus("Configurando BASE...");
        if (mostCurrent.settings._enlace_rtk_base == 0) {
            _enviarmsj_asciihex(ba, "\\24\\3B\\C4\\01\\00\\03\\D9", 1);
            _enviarmsj_asciihex(ba,
                "\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00\\02\\04\\01\\04\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\03\\07\\00\\00\\01\\0A\\01\\00\\D7\\03",
                1);
        } else if (mostCurrent.settings._enlace_rtk_base == 1) {
            _enviarmsj_asciihex(ba, "\\24\\3B\\C4\\01\\00\\05\\DF", 1);
            // The baud rate byte is spliced in, so the checksum is computed at run time
            String cmd = "\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00" +
                "\\02\\04\\01\\" + BA.NumberToString(mostCurrent.settings.baudIndex + 2) +
                "\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\03\\07\\00\\00\\01\\0A\\01\\00";
            cmd += calcChecksum(ba, cmd) + "\\03";
            _enviarmsj_asciihex(ba, cmd, 1);
        }

        _enviarmsj_asciihex(ba,
            "\\02\\00\\64\\15\\00\\00\\00\\03\\00\\01\\00\\08\\0C\\3F\\B1\\D1\\4E\\3B\\CD\\35\\A9\\00\\00\\00\\FF\\85\\03",
            1);

        String coordText = mostCurrent.settings.coordText;
        double lat = mostCurrent.settings.latitude;
        double lon = mostCurrent.settings.longitude;
        // For example, an altitude of 100 with a shift of 2 and a geoid offset of -30 sends 72.
        double alt = mostCurrent.settings.altitude + mostCurrent.settings.altitudeShift + mostCurrent.settings.geoidOffset;

        if (_gpsbase_imp_lla(ba, coordText, lat, lon, alt)) {
            dialog.setStatus("Coord. Geogr\u00e1ficas Impuestas...");
        } else {
            // A failure here only warns the user; the format and final commands are still sent.
            rutinas.playSoundIfDue(ba);
            Common.Msgbox("Ha sido imposible imponer Coordenadas Geogr\u00e1ficas", "Atenci\u00f3n...", ba);
        }

        // Correction output format selected in the dialog
        if (mostCurrent.settings.rtcmFormat == 1) {
            // Formats 1 and 2 send the same bytes, and any value other than 1 to 4 sends no format
            // command.
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\0E\\00\\00\\00\\03\\00\\01\\00\\07\\05\\02\\01\\03\\00\\00\\88\\03", 1);
        } else if (mostCurrent.settings.rtcmFormat == 2) {
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\0E\\00\\00\\00\\03\\00\\01\\00\\07\\05\\02\\01\\03\\00\\00\\88\\03", 1);
        } else if (mostCurrent.settings.rtcmFormat == 3) {
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\0E\\00\\00\\00\\03\\00\\01\\00\\07\\05\\03\\01\\03\\00\\01\\8A\\03", 1);
        } else if (mostCurrent.settings.rtcmFormat == 4) {
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\0E\\00\\00\\00\\03\\00\\01\\00\\07\\05\\03\\01\\03\\00\\21\\AA\\03", 1);
        }

        _enviarmsj_asciihex(ba, "\\02\\00\\06\\00\\06\\03", 1);
        dialog.setStatus("");
        return "";
    }
}
