package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static String comPort = "";

    /**
     * Runs the rover setup in order: antenna dialog, machine info, rover mode, RTK link choice,
     * then NTRIP setup for link 1 or 3. Always returns an empty string.
     */
    public static String _cfgrover_m1(BA ba, clsdialog dialog) throws Exception {
        dialog.setTitle("Tipo de Antena");
        dialog.addChoice(mostCurrent.gpsSettings.antennaMode, "Medición:",
                "Vertical,Inclinada", false, 0);
        dialog.addField(mostCurrent.gpsSettings.antennaHeight, "Altura Antena ",
                0, 100.0, 3);
        dialog.addField(mostCurrent.gpsSettings.antennaRadius, "Radio Antena:",
                0.1, 1.0, 3);
        dialog.addField(mostCurrent.gpsSettings.antennaOffset, "OffSet Antena:",
                0.0, 1.0, 3);
        dialog.addField(mostCurrent.gpsSettings.minElevation, "Elevación mínima:",
                5, 90.0, 0);
        dialog.addChoice(
                mostCurrent.routines._pos_lista(ba,
                        BA.NumberToString(mostCurrent.gpsSettings.frequency),
                        "1,2,5,10,20"),
                "Frecuencia(Hz)", "1,2,5,10,20", false, 0);
        // Settings change only when the dialog returns nonzero. A field that is not numeric keeps
        // its previous value.
        if (dialog.show() != 0) {
            if (Common.IsNumber(dialog.results[1]))
                mostCurrent.gpsSettings.antennaMode =
                        (int) mostCurrent.helpers.parseNumber(ba, dialog.results[1]);
            if (Common.IsNumber(dialog.results[2]))
                mostCurrent.gpsSettings.antennaHeight =
                        mostCurrent.helpers.parseNumber(ba, dialog.results[2]);
            if (Common.IsNumber(dialog.results[3]))
                mostCurrent.gpsSettings.antennaRadius =
                        mostCurrent.helpers.parseNumber(ba, dialog.results[3]);
            if (Common.IsNumber(dialog.results[4]))
                mostCurrent.gpsSettings.antennaOffset =
                        mostCurrent.helpers.parseNumber(ba, dialog.results[4]);
            if (Common.IsNumber(dialog.results[5]))
                mostCurrent.gpsSettings.minElevation =
                        mostCurrent.helpers.parseNumber(ba, dialog.results[5]);
            mostCurrent.gpsSettings.frequency = (int) Double.parseDouble(dialog.values[6]);
        }

        String response = mostCurrent.routines.sendCommand(ba,
                "READMACHINE" + mostCurrent.helpers.machineCode, 1);
        // The info dialog appears only when helpers.indexOf returns exactly 1 for the marker.
        if (mostCurrent.helpers.indexOf(ba, response, "$GPXXX") == 1) {
            List parts = mostCurrent.helpers.split(ba, response, ",");
            // Index 9 is read below, so at least 10 fields are needed.
            if (parts.getSize() > 9) {
                dialog.setTitle("Datos del GPS");
                dialog.addLabel("", BA.ObjectToString(parts.Get(1)), 2);
                dialog.addLabel("", mostCurrent.helpers.limitLength(ba,
                        BA.ObjectToString(parts.Get(2)), 12, 9999), 2);
                dialog.addLabel("Fecha Act:  ", BA.ObjectToString(parts.Get(3)), 0);
                dialog.addLabel("Antena:     ", BA.ObjectToString(parts.Get(4)), 0);
                dialog.addLabel("Placa:      ", BA.ObjectToString(parts.Get(5)), 0);
                dialog.addLabel("Modo RTK:   ", BA.ObjectToString(parts.Get(6)), 0);
                dialog.addLabel("Base/Rover: ", BA.ObjectToString(parts.Get(9)), 0);
                dialog.show();
                // This value becomes the default choice in the link dialog further down.
                if (parts.Get(6).equals("GPRS"))
                    mostCurrent.gpsSettings._enlace_rtk = 1;
                else
                    mostCurrent.gpsSettings._enlace_rtk = 0;
            }
        }

        // Resend up to 5 times until the expected reply is received
        int attempt = 0;
        // On the first check, response still holds the READMACHINE reply, so a matching reply
        // there skips the resend. After 5 failed attempts, setup continues without raising an
        // error.
        while (mostCurrent.helpers.indexOf(ba, response, "\\24\\3D\\C2") <= 0
                && attempt < 5) {
            dialog.setStatus("Estableciendo Modo GPS Rover..." + BA.NumberToString(attempt));
            response = _enviarmsj_asciihex(ba, "\\24\\35\\CA\\01\\00\\00\\DA", 1);
            attempt++;
        }
        _enviarmsj_asciihex(ba, "\\02\\00\\4A\\00\\4A\\03", 1);

        dialog.setStatus("Estableciendo Modo GPS Rover...");
        _enviarmsj_asciihex(ba, "\\02\\00\\64\\11\\00\\00\\00\\03\\00\\01\\00\\07\\08\\FF\\00\\00\\00\\00\\00\\00\\00\\87\\03", 1);
        response = _enviarmsj_asciihex(ba, "\\02\\00\\64\\15\\00\\00\\00\\03\\00\\01\\00\\08\\0C\\3F\\B1\\D1\\4E\\3B\\CD\\35\\A9\\00\\00\\00\\FF\\85\\03", 1);

        dialog.setTitle("Enlace RTK");
        // Choices are 1-based and _enlace_rtk is 0-based, hence +1 here and -1 below. For example,
        // "Radio Ext." is choice 3, which gives _enlace_rtk 2.
        dialog.addChoice(mostCurrent.gpsSettings._enlace_rtk + 1, "Enlace:",
                "Radio Int.,NTRIP GSM Int.,Radio Ext.,NTRIP Colector", false, 0);
        // Any other result keeps the previous link value and comPort.
        if (dialog.show() == 1) {
            comPort = "COM2";
            mostCurrent.gpsSettings._enlace_rtk = dialog.choices[1] - 1;
        }

        // Command for the selected RTK link type
        String command;
        // Values 2 and 3 send the same command. The final branch is reached only for negative
        // values.
        if (mostCurrent.gpsSettings._enlace_rtk == 0)
            command = "\\24\\3B\\C4\\01\\00\\03\\D9";
        else if (mostCurrent.gpsSettings._enlace_rtk == 1)
            command = "\\24\\3B\\C4\\01\\00\\04\\DE";
        else if (mostCurrent.gpsSettings._enlace_rtk >= 2)
            command = "\\24\\3B\\C4\\01\\00\\05\\DF";
        else
            command = "\\24\\35\\CA\\01\\00\\00\\DA";

        attempt = 0;
        // The first check looks at the reply to the message sent just before the link dialog.
        while (mostCurrent.helpers.indexOf(ba, response, "\\24\\3B\\C4") <= 0
                && attempt < 5) {
            dialog.setStatus("Configurando Enlace RTK..." + BA.NumberToString(attempt));
            response = _enviarmsj_asciihex(ba, command, 1);
            attempt++;
        }

        dialog.setStatus("Configurando Enlace RTK...");
        _enviarmsj_asciihex(ba, "\\02\\00\\64\\26\\00\\00\\00\\03\\00\\01\\00\\07\\05\\FF\\00\\00\\00\\00\\02\\04\\01\\04\\00\\00\\07\\05\\FF\\01\\00\\00\\00\\01\\06\\0A\\02\\07\\00\\00\\01\\0A\\01\\00\\D6\\03", 1);
        _enviarmsj_asciihex(ba, "\\02\\00\\64\\13\\00\\00\\00\\03\\00\\01\\00\\19\\03\\FF\\00\\00\\07\\05\\06\\01\\00\\00\\00\\A9\\03", 1);

        // Links 0 and 2 need no further setup.
        if (mostCurrent.gpsSettings._enlace_rtk == 1)
            _conexion_ntrip(ba, dialog);
        else if (mostCurrent.gpsSettings._enlace_rtk == 3)
            _conexion_ntrip_colector(ba, dialog);

        dialog.setStatus("");
        return "";
    }

}
