package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador
{
    private static gpsemulador mostCurrent = new gpsemulador();

    /**
     * Repeats the NMEA menu until the user cancels. Each pass sends the output interval and then
     * one message command. It always returns an empty string.
     */
    public static String activateNmeaMessages(BA ba, clsdialog clsdialog) throws Exception {
        int option = 99;
        int outputPort = 0;
        double interval = 0;
        String nmeaCommand = "";
        String response = "";
        String portName = "";
        // option starts at 99 so the loop body runs at least once.
        while (option != 0) {
            clsdialog.showCaption("Mensaje NMEA a Activar");
            clsdialog.addItem("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
            clsdialog.addItem("", "GSV: Satélites Visados", 400);
            clsdialog.addItem("", "RRE: Residual Error", 400);
            clsdialog.addItem("", "ASH POS: Lat,Lon,Alt Hdop,Vdop,Modo", 400);
            clsdialog.addItem("", "ASH UTM: X,Y,Z, Pdop y Modo", 400);
            clsdialog.addItem("", "ASH SAT: Satélites Visados", 400);
            clsdialog.addItem("", "DesActivar Todos los Mensajes", 400);
            option = clsdialog.getSelection();
            // Cancelling the menu ends the whole routine, not just this pass.
            if (option == 0) {
                return "";
            } else if (option < 8 && option > 0) {
                clsdialog.showCaption("Puerto de Salida");
                clsdialog.showChoiceDialog(1, "Puerto:", "A,B,C,D", false, 0);
                // Cancelling the port choice also ends the routine.
                if (clsdialog.getSelection() == 0) {
                    return "";
                }
                outputPort = clsdialog.selectedIndexes[1];
                // The port letter is appended to each enable command. The turn-off-all command
                // takes no port, so the port is asked only below 8.
                portName = clsdialog.selectedValues[1];
            }
            if (option < 8) {
                // The prompt is prefilled with the previous interval, 0 on the first pass.
                // Non-numeric input makes parseDouble throw NumberFormatException out of the
                // method.
                interval = Double.parseDouble(rutinas.promptValue(ba, BA.NumberToString(interval),
                    2, "Intervalo:", "Frecuencia de envio"));
            }
            if (option != 8) {
                // The interval goes out ahead of the message command. Its failure is only reported
                // and does not stop the message command.
                nmeaCommand = "$PASHS,NME,PER," + s.formatDecimal(ba, interval, 2, 15) + "\n";
                response = rutinas.sendNmeaCommand(ba, nmeaCommand, 1);
                if (s.indexOfSubstring(ba, response, "ACK") > 0) {
                    clsdialog.showMessage("Intervalo Activado...");
                } else {
                    Common.Msgbox("¡Imposible Activar Intervalo!", "", ba);
                }
            }
            // Option 8 turns all NMEA output off
            switch(option) {
                case 2:
                    nmeaCommand = "$PASHS,NME,GGA," + portName + ",ON\n";
                    response = rutinas.sendNmeaCommand(ba, nmeaCommand, 1);
                    break;
                case 3:
                    nmeaCommand = "$PASHS,NME,GSV," + portName + ",ON\n";
                    response = rutinas.sendNmeaCommand(ba, nmeaCommand, 1);
                    break;
                case 4:
                    nmeaCommand = "$PASHS,NME,RRE," + portName + ",ON\n";
                    response = rutinas.sendNmeaCommand(ba, nmeaCommand, 1);
                    break;
                case 5:
                    nmeaCommand = "$PASHS,NME,POS," + portName + ",ON\n";
                    response = rutinas.sendNmeaCommand(ba, nmeaCommand, 1);
                    break;
                case 6:
                    nmeaCommand = "$PASHS,NME,UTM," + portName + ",ON\n";
                    response = rutinas.sendNmeaCommand(ba, nmeaCommand, 1);
                    break;
                case 7:
                    nmeaCommand = "$PASHS,NME,SAT," + portName + ",ON\n";
                    response = rutinas.sendNmeaCommand(ba, nmeaCommand, 1);
                    break;
                case 8:
                    response = rutinas.sendNmeaCommand(ba, "$PASHS,NME,ALL,OFF\n", 1);
                    break;
            }
            if (s.indexOfSubstring(ba, response, "ACK") > 0) {
                if (option < 8) {
                    clsdialog.showMessage("Mensaje Activado...");
                } else {
                    clsdialog.showMessage("Mensajes DesActivados...");
                }
            } else {
                Common.Msgbox("¡Imposible Activar Mensaje!", "", ba);
            }
        }
        return "";
    }
}
