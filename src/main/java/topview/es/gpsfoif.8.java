package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();
    /**
     * Remembers the last link choice across calls; it is the default option the next time the
     * dialog opens.
     */
    public static int _enlace_rtk_base = 0;

    public static String _cfgbas2_novatel(BA ba, clsdialog dialog) throws Exception {
        dialog.showStatus("Estableciendo Parámetros...");
        s helpers2 = mostCurrent.appHelpers;
        ini settings1 = mostCurrent.gpsSettings;
        String latText = s.formatNumber(ba, ini.latitude, 12, 25);
        s helpers4 = mostCurrent.appHelpers;
        ini settings2 = mostCurrent.gpsSettings;
        String lonText = s.formatNumber(ba, ini.longitude, 12, 25);
        s helpers6 = mostCurrent.appHelpers;
        ini settings3 = mostCurrent.gpsSettings;
        double altitude = ini.altitude;
        ini settings4 = mostCurrent.gpsSettings;
        double totalHeight = altitude + ini.antennaHeight;
        ini settings5 = mostCurrent.gpsSettings;
        // The height sent is altitude plus antenna height plus geoid offset, e.g. 100 + 1.5 + 0.3
        // = 101.8.
        String altText = s.formatNumber(ba, totalHeight + ini.geoidOffset, 3, 15);
        s helpers8 = mostCurrent.appHelpers;
        String fixCommand = "fix position " + latText + " " + lonText + " " + altText + s.lineEnd;
        rutinas rutinas1 = mostCurrent.rutinasModule;
        String reply = rutinas.sendCommand(ba, fixCommand, 0);

        // Keep reading the receiver until it answers the command
        while (true) {
            s helpers11 = mostCurrent.appHelpers;
            if (s.indexOfText(ba, reply, "OK") > 0) {
                break;
            }
            s helpers12 = mostCurrent.appHelpers;
            if (s.indexOfText(ba, reply, "COM") > 0) {
                break;
            }
            s helpers13 = mostCurrent.appHelpers;
            if (s.indexOfText(ba, reply, "-54") > 0) {
                break;
            }
            rutinas rutinas2 = mostCurrent.rutinasModule;
            reply = rutinas.sendCommand(ba, "", 1);
        }

        s helpers11 = mostCurrent.appHelpers;
        // "ERROR" is checked only after the loop has stopped on one of its exit texts.
        if (s.indexOfText(ba, reply, "ERROR") > 0) {
            Common.Msgbox("¡Imposible Imponer Coord.WGS84!", "", ba);
        } else {
            dialog.showStatus("Lat.Lon.Alt.WGS84 Impuestas...");
        }

        dialog.setTitle("Formato RTK para RadioModem");
        dialog.askOption(_enlace_rtk_base, "Enlace:", "Radio Interna,Radio Externa", false, 0);
        ini settings6 = mostCurrent.gpsSettings;
        dialog.askOption(ini.formatIndex + 1, "Fomato:", "RTCM 2.3,RTCM 3.0,CMR,CMR+", false, 0);
        ini settings7 = mostCurrent.gpsSettings;
        dialog.askOption(ini.baudIndex, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);

        if (dialog.showDialog() == 0) {
            rutinas rutinas2 = mostCurrent.rutinasModule;
            rutinas.playSoundIfDue(ba);
            dialog.showMessage("Operación Abortada...!");
        } else {
            // Results 1 to 3 follow the order the options were added: link, format, baud.
            _enlace_rtk_base = dialog.results[1];
            ini settings8 = mostCurrent.gpsSettings;
            ini.formatIndex = dialog.results[2] - 1;
            ini settings9 = mostCurrent.gpsSettings;
            ini.baudIndex = dialog.results[3];
            String portText = dialog.values[3];

            dialog.showStatus("Imponiendo Coordenadas...");

            dialog.showStatus("Estableciendo Link...");
            ini settings10 = mostCurrent.gpsSettings;
            if (ini.formatIndex == 0) {
                rutinas rutinas2 = mostCurrent.rutinasModule;
                s helpers19 = mostCurrent.appHelpers;
                rutinas.sendCommand(ba, "interfacemode com2 novatel rtcm" + s.lineEnd, 1);
            } else {
                ini settings11 = mostCurrent.gpsSettings;
                if (ini.formatIndex == 1) {
                    rutinas rutinas2 = mostCurrent.rutinasModule;
                    s helpers19 = mostCurrent.appHelpers;
                    rutinas.sendCommand(ba, "interfacemode com2 novatel RTCMV3" + s.lineEnd, 1);
                } else {
                    ini settings12 = mostCurrent.gpsSettings;
                    if (ini.formatIndex >= 2) {
                        rutinas rutinas2 = mostCurrent.rutinasModule;
                        s helpers19 = mostCurrent.appHelpers;
                        rutinas.sendCommand(ba, "interfacemode com2 novatel cmr" + s.lineEnd, 1);
                    } else {
                        ini settings13 = mostCurrent.gpsSettings;
                        if (ini.formatIndex == 4) {
                            rutinas rutinas2 = mostCurrent.rutinasModule;
                            s helpers19 = mostCurrent.appHelpers;
                            rutinas.sendCommand(ba, "interfacemode com2 novatel RTCA" + s.lineEnd, 1);
                        }
                    }
                }
            }

            // The internal radio fixes com2 at 38400, sets baseLinkOption to 6 and opens the
            // radio. The external radio uses the chosen baud and closes the radio instead.
            if (_enlace_rtk_base == 1) {
                ini settings11 = mostCurrent.gpsSettings;
                ini.baseLinkOption = 6;
                rutinas rutinas2 = mostCurrent.rutinasModule;
                s helpers19 = mostCurrent.appHelpers;
                rutinas.sendCommand(ba, "com com2 38400" + s.lineEnd, 1);
                // The order is connect, close GPRS, then radio, then base position, then link.
                _conectar_a20(ba, dialog);
                _close_gprs_a20(ba, dialog);
                _open_radio_a20(ba, dialog);
                ini settings12 = mostCurrent.gpsSettings;
                int formatCode = ini.formatIndex;
                ini settings13 = mostCurrent.gpsSettings;
                double lat = ini.latitude;
                ini settings14 = mostCurrent.gpsSettings;
                double lon = ini.longitude;
                ini settings15 = mostCurrent.gpsSettings;
                _set_base_a20(ba, formatCode, 1, lat, lon, ini.altitude, dialog);
                ini settings16 = mostCurrent.gpsSettings;
                int linkFormat = ini.formatIndex;
                ini settings17 = mostCurrent.gpsSettings;
                // The first argument is 0 for the internal radio and 3 for the external radio.
                _link_base_a20(ba, 0, linkFormat, (int) ini.linkChannel, dialog);
            } else if (_enlace_rtk_base == 2) {
                rutinas rutinas2 = mostCurrent.rutinasModule;
                s helpers19 = mostCurrent.appHelpers;
                rutinas.sendCommand(ba, "com com2 " + portText + s.lineEnd, 1);
                _conectar_a20(ba, dialog);
                _close_gprs_a20(ba, dialog);
                _close_radio_a20(ba, dialog);
                _set_com2_a20(ba, (int) Double.parseDouble(portText), dialog);
                ini settings11 = mostCurrent.gpsSettings;
                int formatCode = ini.formatIndex;
                ini settings12 = mostCurrent.gpsSettings;
                double lat = ini.latitude;
                ini settings13 = mostCurrent.gpsSettings;
                double lon = ini.longitude;
                ini settings14 = mostCurrent.gpsSettings;
                _set_base_a20(ba, formatCode, 1, lat, lon, ini.altitude, dialog);
                ini settings15 = mostCurrent.gpsSettings;
                int linkFormat = ini.formatIndex;
                ini settings16 = mostCurrent.gpsSettings;
                _link_base_a20(ba, 3, linkFormat, (int) ini.linkChannel, dialog);
            }

            // This runs for every accepted link choice, including one that matches neither branch
            // above.
            runSession(ba, dialog);
            Common.Msgbox("Sensor en MODO BASE. Para desactivar este Modo debes usar el Panel y cancelar el MODO BASE", "", ba);
            dialog.showStatus("");
        }

        return "";
    }

    public static String configureByType(BA ba, clsdialog dialog) throws Exception {
        ini settings1 = mostCurrent.gpsSettings;
        // Mode 1 configures the rover here and mode 2 hands off to gpsgintec. Any other mode does
        // nothing and returns "".
        if (ini.mode == 1) {
            _cfgrover_novatel(ba, dialog);
        } else {
            ini settings2 = mostCurrent.gpsSettings;
            if (ini.mode == 2) {
                gpsgintec roverGps = mostCurrent.gintecModule;
                return gpsgintec.configureRoverGps(ba, dialog);
            }
        }
        return "";
    }
}
