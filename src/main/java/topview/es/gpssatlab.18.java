package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class gpssatlab {
    private static gpssatlab mostCurrent = new gpssatlab();

    public static String _puerto_actual = "";

    public static String _activar_gps(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1.setTitle("Activar GPS");
        clsdialog1.addField("NULL", "Activaci\u00f3n Tipo:", 0);
        clsdialog1.addField("0123456789", "C\u00f3digo Activaci\u00f3n:", 0);
        if (clsdialog1.showDialog() == 1) {
            String tipo = clsdialog1.inputs[1];
            // Dashes are stripped, so a code typed with dashes and one typed without are sent the
            // same; if nothing is left, no command is sent and no message is shown.
            String codigo = clsdialog1.inputs[2].replace("-", "");
            if (!codigo.equals("")) {
                String respuesta = mostCurrent.rutinas.sendCommand(ba, ("HSET REG HTB " + tipo + " " + codigo + mostCurrent.helpers.suffix), 1);
                if (mostCurrent.helpers.indexOf(ba, respuesta, "ERR") > 0) {
                    // On an error reply the port is closed before the message is shown.
                    mostCurrent.rutinas.closePort(ba);
                    clsdialog1.showMessage("C\u00f3digo Err\u00f3neo...");
                } else {
                    clsdialog1.showMessage("C\u00f3digo Correcto...!");
                }
            }
        }
        return "";
    }

    public static String _resetear_sensor(BA ba, clsdialog clsdialog1) throws Exception {
        double ref;
        String result = "";
        clsdialog1.setStatus("Reseteando. Espere...");
        mostCurrent.rutinas.sendCommand(ba, ("HSET RST CARS" + mostCurrent.helpers.suffix), 0);
        // This reading, taken just after the reset command, is the fixed baseline for the drift
        // check; for example, 100 then 131 ends the loop.
        double referencia = mostCurrent.rutinas.readValue(ba);
        // Poll the receiver until it reports the current port or the read value drifts by more than 30
        while (true) {
            if (mostCurrent.helpers.indexOf(ba, result, _puerto_actual) > 0) {
                break;
            }
            ref = mostCurrent.rutinas.readValue(ba);
            if (Common.Abs(ref - referencia) > 30.0d) {
                break;
            }
            result = mostCurrent.rutinas.sendCommand(ba, "", 1);
            // A "-54" reply is shown as the waiting text instead.
            if (result.equals("-54")) {
                result = "Reseteando. Espere...";
            }
            clsdialog1.setStatus(result);
        }
        Common.Msgbox("Sensor Reseteado!", "", ba);
        _stophlog(ba, clsdialog1);
        clsdialog1.showMessage("Puerto Cerrado...");
        return "";
    }

    public static String promptNtripConnection(BA ba, clsdialog clsdialog1) throws Exception {
        stopHlogLogging(ba);
        int r = -1;
        // Only link modes 2 and 3 ask anything; any other value returns without prompting.
        if (mostCurrent.settings._enlace_rtk == 2) {
            r = mostCurrent.rutinas.askYesNo(ba, "¿Establecer Conexión NTRIP Interna?", "", "Si", "", "No", clsdialog1);
            DialogResponse dialogResponse = Common.DialogResponse;
            // -1 is the positive dialog response, here the "Si" button.
            if (r == -1) {
                _conexion_ntrip_interna(ba, clsdialog1);
            }
        } else if (mostCurrent.settings._enlace_rtk == 3) {
            r = mostCurrent.rutinas.askYesNo(ba, "¿Establecer Conexión NTRIP Colector?", "", "Si", "", "No", clsdialog1);
            DialogResponse dialogResponse2 = Common.DialogResponse;
            if (r == -1) {
                _conexion_ntrip_colector(ba, clsdialog1);
            }
        }
        return "";
    }
}
