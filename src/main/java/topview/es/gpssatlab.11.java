package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssatlab {
    private static gpssatlab mostCurrent = new gpssatlab();

    public static String runRecordingSetup(BA _ba, clsdialog _dialog) throws Exception {
        int antennaType = 3;
        String pointName = "Pto1";
        int recInterval = 20;
        int result = 0;
        int recDuration = 1;
        // The menu is shown again after every action. The loop ends only when showDialog returns
        // 99, and a result of 0 returns at once.
        while (result != 99) {
            _dialog.addHeading("Modo ESTATICO");
            _dialog.addButton("", "ACTIVAR Grabaci\u00f3n", 400);
            _dialog.addButton("", "PARAR Grabaci\u00f3n", 400);
            result = _dialog.showDialog();
            if (result == 0) {
                return "";
            }
            if (result == 1) {
                rutinas rutinas2 = mostCurrent._appo_rts;
                s appHelpers = mostCurrent._appo_helpers;
                // Static mode is switched off before new parameters are asked for, so a new HSET
                // MODE STC is not sent over a running session.
                rutinas.sendCommand(_ba, "HSET MODE STC OFF" + s.delimiter, 1);
                _dialog.addHeading("Modo ESTATICO");
                _dialog.addTextInput(pointName, "Nombre Fichero:", 20);
                _dialog.addChoice(antennaType, "Intervalo(seg.):", "0.2,0.5,1,2,5,10,15,30,60", false, 0);
                _dialog.addNumberField(recInterval, "Duración:", 0.0d, 0.0d, 0);
                ini gpsSettings = mostCurrent._appo_settings;
                _dialog.addNumberField(ini._antennaheight, "H. Antena", 0.0d, 0.0d, 0);
                _dialog.addChoice(recDuration, "Altura Tipo:", "Pole,Vertical,Slant", false, 0);
                result = _dialog.showDialog();
                if (result == 0) {
                    return "";
                }
                s appHelpers2 = mostCurrent._appo_helpers;
                // Indices 1 to 5 follow the order in which fields were added after the heading.
                pointName = s.cutField(_ba, _dialog.values[1], 8L);
                // The chosen index is kept so the next dialog preselects it. The option text is
                // what goes into the command.
                antennaType = _dialog.ids[2];
                String antennaTypeStr = _dialog.texts[2];
                // Non-numeric input keeps the previous value.
                if (Common.IsNumber(_dialog.values[3])) {
                    s appHelpers3 = mostCurrent._appo_helpers;
                    recInterval = (int) s.parseNumber(_ba, _dialog.values[3]);
                }
                if (Common.IsNumber(_dialog.values[4])) {
                    ini gpsSettings2 = mostCurrent._appo_settings;
                    s appHelpers4 = mostCurrent._appo_helpers;
                    // This writes the shared setting, so the height carries over to later dialogs.
                    ini._antennaheight = s.parseNumber(_ba, _dialog.values[4]);
                }
                recDuration = _dialog.ids[5];
                String recDurationStr = _dialog.texts[5];
                String positionsStr = BA.NumberToString(recInterval);
                s appHelpers5 = mostCurrent._appo_helpers;
                ini gpsSettings3 = mostCurrent._appo_settings;
                String antennaHeightStr = s.fixLength(_ba, ini._antennaheight, 3, 15);
                s appHelpers6 = mostCurrent._appo_helpers;
                // With the defaults this builds "HSET MODE STC 10 Pto1 20 <height> Vertical" plus
                // the delimiter.
                String hsetModeCmd = "HSET MODE STC " + antennaTypeStr + " " + pointName + " " + positionsStr + " " + antennaHeightStr + " " + recDurationStr + s.delimiter;
                rutinas rutinas3 = mostCurrent._appo_rts;
                String result2 = rutinas.sendCommand(_ba, hsetModeCmd, 1);
                s appHelpers7 = mostCurrent._appo_helpers;
                // This is true only when "ERR" appears after position 0. A reply that starts with
                // "ERR" or has no "ERR" takes the else branch.
                if (s.indexOf(_ba, result2, "ERR") > 0) {
                    _dialog.showMessage("Grabación Activada...!");
                } else {
                    rutinas rutinas4 = mostCurrent._appo_rts;
                    rutinas.stopRecording(_ba);
                    s appHelpers8 = mostCurrent._appo_helpers;
                    String delimiter = s.delimiter;
                    s appHelpers9 = mostCurrent._appo_helpers;
                    Common.Msgbox(hsetModeCmd + delimiter + s.delimiter + result2, "Imposible Activar Grabación...!", _ba);
                }
            } else {
                // Any result other than 0 or 1, including 99, sends OFF before the loop test.
                rutinas rutinas5 = mostCurrent._appo_rts;
                s appHelpers10 = mostCurrent._appo_helpers;
                String result3 = rutinas.sendCommand(_ba, "HSET MODE STC OFF" + s.delimiter, 1);
                s appHelpers11 = mostCurrent._appo_helpers;
                if (s.indexOf(_ba, result3, "ERR") > 0) {
                    _dialog.showMessage("Grabación Parada...!");
                } else {
                    rutinas rutinas6 = mostCurrent._appo_rts;
                    rutinas.stopRecording(_ba);
                    _dialog.showMessage("Ha sido imposible Parar Grabación...!");
                }
            }
        }
        return "";
    }
}
