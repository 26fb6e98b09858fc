package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    // ===== Statics para el buffer de respuesta ======================
    public static String pendingStatus = "";
    public static byte[] readBuffer = null;

    // ================================================================
    //  RUNMENU — Menu del Sensor; ninguna opcion esta disponible aun
    // ================================================================
    public static String runMenu(BA ba, clsdialog clsMenu) throws Exception {
        int result = 0;
        if (connectGps(ba, clsMenu)) {
            while (result != 99) {
                // === Menu Principal del Sensor ===
                clsMenu.setTitle("Elija Opci\u00f3n");
                clsMenu.addItem("", "Modo Est\u00e1tico", 400);
                clsMenu.addItem("", "Reseteo de Fabrica", 400);
                clsMenu.addItem("", "Canal de RadioModem", 400);
                clsMenu.addItem("", "Identificar Sensor", 400);

                result = clsMenu.showMenu();
                // Choosing 0 leaves the menu; options 1 to 4 only show a message.
                if (result == 0) break;
                else if (result == 1)
                    Common.Msgbox("Opci\u00f3n no Disponible!", "", ba);
                else if (result == 2)
                    Common.Msgbox("Opci\u00f3n no Disponible!", "", ba);
                else if (result == 3)
                    Common.Msgbox("Opci\u00f3n no Disponible!", "", ba);
                else if (result == 4)
                    Common.Msgbox("Opci\u00f3n no Disponible!", "", ba);
            }
            // Cleared only when the connection succeeded; the method always returns "".
            clsMenu.setResult("");
        }
        return "";
    }

    // ================================================================
    //  READRESPONSE — envia los comandos y espera la respuesta
    // ================================================================
    public static String readResponse(
            BA ba, String commandCodes, int responseType) throws Exception {
        new List();
        // Cleared so an earlier reply is not joined to this one.
        pendingStatus = "";
        byte[] responseBuffer;

        // The commands are split on backslashes; if nothing results, nothing is sent, but the read
        // still runs.
        responseBuffer = listToBytes(ba, s.split(ba, commandCodes, "\\"));
        if (responseBuffer.length > 0) {
            // Old input is dropped first so the reply holds only the answer to these commands.
            rutinas.flushInput(ba);
            try {
                if (ini._com_via == 0 || ini._com_via == 2) {
                    try {
                        mostCurrent._main.serialOut.Flush();
                        mostCurrent._main.serialOut.WriteBytes(responseBuffer, 0, responseBuffer.length);
                        mostCurrent._main.serialOut.Flush();
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        Common.Log(Common.LastException(ba).getMessage());
                    }
                } else if (ini._com_via == 1) {
                    mostCurrent._usbpl2303.writeBytes(ba, responseBuffer, responseBuffer.length);
                }
            } catch (Exception e) {
                (ba.processBA != null ? ba.processBA : ba).setLastException(e);
                // A send failure returns "-54" without reading, and pendingStatus stays empty.
                return "-54";
            }
            if (mostCurrent._rce.model.equals("A8") || mostCurrent._rce.model.equals("A8+"))
                rutinas.waitMillis2(ba, 150L);
            else if (mostCurrent._rce.model.equals("BRAVUSBRVV9"))
                rutinas.waitMillis2(ba, 150L);
        }
        Common.DoEvents();
        double t0 = rutinas.getNowSeconds(ba);
        String _wrMsg = "Esperando... " + BA.NumberToString(Common.Abs(rutinas.getNowSeconds(ba) - t0)) + " Seg.";

        if (responseType == 1) {
            // Espera hasta encontrar el delimitador o hasta que pase un segundo
            while (s.indexOf(ba, pendingStatus, s.delimiter) <= 0 && Common.Abs(rutinas.getNowSeconds(ba) - t0) < 1) {
                try {
                    if (ini._com_via == 0 || ini._com_via == 2) {
                        if (mostCurrent._main.serialIn.IsInitialized()) {
                            int avail = mostCurrent._main.serialIn.BytesAvailable();
                            if (avail > 0) {
                                // The read is capped at readBuffer's length, so readBuffer must be
                                // allocated before this is called with responseType 1.
                                if (avail > readBuffer.length) avail = readBuffer.length;
                                int read = mostCurrent._main.serialIn.ReadBytes(readBuffer, 0, avail);
                                pendingStatus += Common.BytesToString(readBuffer, 0, read, "UTF-8");
                                // Una lectura serie devuelve lo recibido hasta ahora
                                break;
                            }
                        }
                    } else if (ini._com_via == 1) {
                        byte[] ch = mostCurrent._usbpl2303.readAvailable(ba);
                        pendingStatus += Common.BytesToString(ch, 0, ch.length, "UTF-8");
                    }
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    Common.Log(Common.LastException(ba).getMessage());
                }
            }
            return pendingStatus;
        }
        // Any responseType other than 1 sends without reading.
        return "";
    }

}
