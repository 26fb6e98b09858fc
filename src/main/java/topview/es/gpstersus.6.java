package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    /**
     * Connects to the receiver, sends the base configuration commands, asks for the antenna
     * parameters and sets the elevation cutoff.
     */
    public static boolean _cfgbas1_1(final BA ba, final clsdialog connectDialog) throws Exception {
        boolean success = Common.True;

        boolean connected = connectByMode(ba, connectDialog);
        // A failed connection returns false before any command reaches the receiver.
        if (!connected) {
            return Common.False;
        }

        connectDialog.showStatus("Configurando Sensor...");

        String disableFix = "FIX NONE" + s.lineEnd;
        // Every command is sent with a retry count of 1, and sendCommand's result is not checked,
        // so one failed command does not stop the ones that follow.
        int retryCount = 1;
        rutinas.sendCommand(ba, disableFix, retryCount);

        String rtkSource = "RTKSOURCE AUTO" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, rtkSource, retryCount);

        String saveMode = "POSAVE OFF" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, saveMode, retryCount);

        connectDialog.showStatus("Configurando Sensor...");

        String unlog = "UNLOGALL" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, unlog, retryCount);

        String resetLogging = "LOGFILE CLOSE" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, resetLogging, retryCount);

        connectDialog.showStatus("Configurando Sensor...");

        String resetDeltaHeight = "undulation user 0.000000" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, resetDeltaHeight, retryCount);

        // Save the current receiver configuration.
        String saveConfig = "SAVECONFIG" + s.lineEnd;
        // Sent after the reset commands above, so the saved configuration already includes them.
        retryCount = 1;
        rutinas.sendCommand(ba, saveConfig, retryCount);

        // Ask for the antenna settings.
        connectDialog.setTitle("Tipo de Antena");
        connectDialog.addChoiceInput(ini.measurementType,
                "Medici\u00f3n:",
                "Vertical,Inclinada",
                false,
                0);

        connectDialog.addNumberInput(ini.antennaHeight,
                "Altura Antena ",
                0.0,
                100.0,
                3);

        connectDialog.addNumberInput(ini.antennaRadius,
                "Radio Antena:",
                0.1,
                1.0,
                3);

        connectDialog.addNumberInput(ini.antennaOffset,
                "OffSet Antena:",
                0.0,
                1.0,
                3);

        connectDialog.addNumberInput(ini.minElevation,
                "Elevaci\u00f3n m\u00ednima:",
                5.0,
                90.0,
                0);

        int dialogResult = connectDialog.showDialog();
        // A zero result leaves every ini value from the previous run unchanged.
        if (dialogResult != 0) {
            ini.measurementType = connectDialog.choices[1];

            // Fields whose text is not numeric keep their previous ini value instead of failing
            // the dialog.
            if (Common.IsNumber(connectDialog.results[2])) {
                ini.antennaHeight = s.convertValue(ba, connectDialog.results[2]);
            }

            if (Common.IsNumber(connectDialog.results[3])) {
                ini.antennaRadius = s.convertValue(ba, connectDialog.results[3]);
            }

            if (Common.IsNumber(connectDialog.results[4])) {
                ini.antennaOffset = s.convertValue(ba, connectDialog.results[4]);
            }

            if (Common.IsNumber(connectDialog.results[5])) {
                ini.minElevation = s.convertValue(ba, connectDialog.results[5]);
            }
        }

        // The elevation cutoff sent to the receiver is always 5 degrees.
        ini.minElevation = 5.0;
        String cutoffText = s.formatField(ba, ini.minElevation, 1, 10);
        String elevationCutoff = "ECUTOFF " + cutoffText + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, elevationCutoff, retryCount);

        // success is never changed, so once connected the method returns true whatever the
        // commands or the dialog did.
        return success;
    }
}
