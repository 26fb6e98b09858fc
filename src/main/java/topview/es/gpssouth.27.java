package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// This file shows part of the gpssouth class. This part sets up the NMEA output dialog,
// sends the sentence configuration to the device and shows a confirmation message.
// Members used here that the other parts declare:
//   public static String configureGps(BA ba) throws Exception
//   public static String _enviarmsj_asciihex(BA ba, String text, int count) throws Exception
public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();

    public static String activateNmeaOutput(BA ba, clsdialog dialog) throws Exception {
        // configureGps runs before the dialog opens, so it has already run even when the dialog is
        // cancelled.
        configureGps(ba);
        dialog.setTitle("Mensaje NMEA: __(Segundos)");
        rutinas ggaRutinas = mostCurrent.rutinasHelper;
        // Each option opens on the position of its default value within the same list it shows;
        // GGA and GST start at 0.2, GSV at 5, ZDA at 10.
        dialog.addOption(rutinas._pos_lista(ba, BA.NumberToString(0.2), "0.2,1,2,5,10"), "GGA:", "0.2,1,2,5,10", false, 0);
        rutinas gstRutinas = mostCurrent.rutinasHelper;
        dialog.addOption(rutinas._pos_lista(ba, BA.NumberToString(0.2), "0.2,1,2,5,10"), "GST:", "0.2,1,2,5,10", false, 0);
        rutinas gsvRutinas = mostCurrent.rutinasHelper;
        dialog.addOption(rutinas._pos_lista(ba, BA.NumberToString(5.0), "1,2,5,10"), "GSV:", "1,2,5,10", false, 0);
        rutinas zdaRutinas = mostCurrent.rutinasHelper;
        dialog.addOption(rutinas._pos_lista(ba, BA.NumberToString(10.0), "1,2,5,10"), "ZDA:", "1,2,5,10", false, 0);
        // A result of 0 returns before any NMEA command is sent and skips the confirmation
        // message.
        if (dialog.getResult() == 0)
            return "";

        ini settings = mostCurrent.settings;
        // Older receiver models take binary commands, newer ones take #SIC text commands
        if (ini.mode <= 3) {
            _enviarmsj_asciihex(ba, "\\02\\00\\4A\\00\\4A\\03", 1);
            _enviarmsj_asciihex(ba, "\\02\\00\\64\\1F\\00\\00\\00\\03\\00\\01\\00\\07\\06\\06\\00\\02\\00\\00\\00\\07\\06\\0D\\00\\02\\00\\00\\00\\07\\06\\12\\00\\05\\00\\00\\00\\DC\\03", 1);
        } else {
            rutinas gpsRutinas = mostCurrent.rutinasHelper;
            s ggaText = mostCurrent.textHelper;
            // These rates are fixed and equal the dialog defaults: 0.2Hz for GGA and GST, 5s for
            // GSV, 10s for ZDA.
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GGA,0.2Hz" + s.terminator, 1);
            rutinas gstRutinas2 = mostCurrent.rutinasHelper;
            s gstText = mostCurrent.textHelper;
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GST,0.2Hz" + s.terminator, 1);
            rutinas gsvRutinas2 = mostCurrent.rutinasHelper;
            s gsvText = mostCurrent.textHelper;
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GSV,5s" + s.terminator, 1);
            rutinas zdaRutinas2 = mostCurrent.rutinasHelper;
            s zdaText = mostCurrent.textHelper;
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.ZDA,10s" + s.terminator, 1);
        }
        rutinas rutinaHelper = mostCurrent.rutinasHelper;
        // Runs after either branch, once all sentence commands have been sent.
        rutinas.finishConfiguration(ba);
        Common.Msgbox("Salida NMEA Activada", "Atenci\u00f3n...", ba);
        return "";
    }

}
