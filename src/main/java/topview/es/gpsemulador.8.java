package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// Handles the GPS emulator's connection status, the NMEA-style sentence
// dispatch and the sensor identity dialog.
public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();

    /**
     * Reports the emulator as connected and marks the GPS as ready.
     */
    public static boolean showConnected(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1.showMessage("GPS Emulador Conectado...");
        // Once this flag is set, the GPS counts as ready. The method always reports success.
        main.gpsReady = true;
        return true;
    }

    /** Does nothing. */
    public static String idleStatus(BA ba, clsdialog clsdialog1) throws Exception {
        return "";
    }

    /** Sets the offset to zero. */
    public static String resetOffset(BA ba) throws Exception {
        ini.offset = 0.0d;
        return "";
    }

    /** Shows a message that the function is unavailable. */
    public static String showUnavailable(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1.showMessage("No Disponible...");
        return "";
    }

    /**
     * Handles one sentence from the emulator and dispatches it to the
     * matching parser. UTM sentences are ignored; NAK and unknown sentences
     * set the last result to -1 and -53.
     */
    public static String processSentence(BA ba, String bufferdata) throws Exception {
        // Only a positive result counts as a match. The chain stops at the first hit, so a buffer
        // holding several tags is handled only by the earliest branch.
        if (mostCurrent.appHelpers.indexOfSentence(ba, bufferdata, "$PASHR,POS") > 0) {
            processPosition(ba, bufferdata);
        } else if (mostCurrent.appHelpers.indexOfSentence(ba, bufferdata, "$PASHR,UTM") > 0) {
            // nothing to do
        } else if (mostCurrent.appHelpers.indexOfSentence(ba, bufferdata, "$GPGGA") > 0) {
            convertCoordinates(ba, bufferdata);
        } else if (mostCurrent.appHelpers.indexOfSentence(ba, bufferdata, "$PASHR,WARN") > 0) {
            processWarning(ba, bufferdata);
        } else if (mostCurrent.appHelpers.indexOfSentence(ba, bufferdata, "$GPGSV") > 0) {
            processSatellites(ba, bufferdata);
        } else if (mostCurrent.appHelpers.indexOfSentence(ba, bufferdata, "$PASHR,SAT") > 0) {
            readSatelliteInfo(ba);
        } else if (mostCurrent.appHelpers.indexOfSentence(ba, bufferdata, "$PASHR,NAK") > 0) {
            // Any later tag in the buffer is not parsed once this branch is taken.
            mostCurrent.gpsSettings.lastResult = -1;
        } else {
            mostCurrent.gpsSettings.lastResult = -53;
        }
        return "";
    }

    /**
     * Sends the identification queries and shows the serial number, model,
     * version and options parsed from a fixed sample response.
     */
    public static String showSensorIdentity(BA ba) throws Exception {
        // Each query is terminated with CR LF (Chr 13, Chr 10).
        mostCurrent.rutinasHelper.send(ba, new StringBuilder().append("$PASHQ,RID").append(BA.ObjectToString(Common.Chr(13))).append(BA.ObjectToString(Common.Chr(10))).toString(), 1);
        // The test runs on a fixed response string, so it does not depend on what the sensor
        // returns to the query.
        if (mostCurrent.appHelpers.indexOfSentence(ba, "$PASHR,RID,UZ,30,ZC00,BUE-MFT3JKI-H-,0A13*72", "$PASHR,RID,") > 0) {
            new List();
            // Split at every comma, the fixed response gives index 2 = "UZ", index 4 = "ZC00" and
            // index 5 = "BUE-MFT3JKI-H-". These fill the model, version and options lines.
            List parts2 = mostCurrent.appHelpers.splitFields(ba, "$PASHR,RID,UZ,30,ZC00,BUE-MFT3JKI-H-,0A13*72", ",");
            String mod = BA.ObjectToString(parts2.Get(2));
            String ver = BA.ObjectToString(parts2.Get(4));
            String opt = BA.ObjectToString(parts2.Get(5));
            mostCurrent.rutinasHelper.send(ba, new StringBuilder().append("$PASHQ,SID").append(BA.ObjectToString(Common.Chr(13))).append(BA.ObjectToString(Common.Chr(10))).toString(), 1);
            Common.Msgbox(new StringBuilder().append("N\u00baSerie: ").append(mostCurrent.appHelpers.substringFrom(ba, "SER#: ZE220010627_", mostCurrent.appHelpers.indexOfText(ba, "SER#: ZE220010627_") - 5)).append("\n").append("Modelo: ").append(mod).append("\n").append("Versi\u00f3n: ").append(ver).append("\n").append("Opciones: ").append(opt).toString(), "Identificaci\u00f3n del Sensor", ba);
        }
        return "";
    }
}
