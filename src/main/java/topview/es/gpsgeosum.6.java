package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Configures the receiver as a rover: collects antenna and RTK-link settings in a dialog, stores
 * them in ini, then sends the set-up for the chosen link.
 */
public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    public static String configureRover(BA ba, clsdialog dialog) throws Exception {
        // Without a GPS connection nothing is asked or sent, and the result is an empty string.
        if (!connectGps(ba, dialog)) {
            return "";
        }

        int choice;
        dialog.setStatus("Configurando ROVER...");
        _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\65\\06\\00\\01\\05\\00\\00\\00\\00\\88\\20", 1);

        // A negative result stores the values and shows the dialog again; 1 stores them and leaves; 99 leaves.
        do {
            dialog.setTitle("Antena & RTK");
            dialog.askChoice(ini.receiverType,
                    "Tipo:",
                    "R1,Standard",
                    true,
                    0);

            dialog.askChoice(ini.measureType,
                    "Medición:",
                    "Vertical,Inclinada",
                    true,
                    0);

            dialog.askValue(ini.antennaHeight,
                    "Altura Antena ",
                    0.d,
                    0.d,
                    3);

            // For receiver type 1 the radius and offset are only shown, because they are
            // overwritten with fixed values once the dialog is accepted.
            if (ini.receiverType == 1) {
                dialog.showValue("Radio Antena:",
                        s.formatValue(ba, ini.radioAntenna, 4, 15),
                        0);
                dialog.showValue("OffSet Antena:",
                        s.formatValue(ba, ini.antennaOffset, 4, 15),
                        0);
            } else {
                dialog.askValue(ini.radioAntenna,
                        "Radio Antena:",
                        0.d,
                        0.d,
                        4);
                dialog.askValue(ini.antennaOffset,
                        "OffSet Antena:",
                        0.d,
                        0.d,
                        4);
            }

            dialog.askValue(ini.minElevation,
                    "Elevación mínima:",
                    0.d,
                    0.d,
                    0);
            // ini._enlace_rtk is zero-based (0 radio, 1 NTRIP, 2 TCP) but the dialog choice is
            // one-based. For example, NTRIP is shown as 2 and stored as 1.
            dialog.askChoice(ini._enlace_rtk + 1,
                    "Enlace:",
                    "Radio,NTRIP,TCP",
                    true,
                    0);

            dialog.askChoice(ini.format,
                    "Fomato:",
                    "RTCM 3,RTCM 2.3,CMR,CMR+",
                    false,
                    0);

            if (ini._enlace_rtk == 0) {
                dialog.askChoice(channelIndex,
                        "Canal Radio:",
                        "1 411.050000,2 412.050000,3 413.050000,4 414.050000,5 415.050000,6 416.050000,7 417.050000,8 418.050000,9 464.550000,10 464.700000,11 464.500000,12 464.600000,13 464.450000,14 464.650000,15 464.400000,16 464.700000,17 464.350000,18 464.750000",
                        false,
                        0);
            }

            choice = dialog.waitResult();
            // An abort returns before anything is stored in ini or sent to the receiver.
            if (choice == 0) {
                rutinas.playSoundIfDue(ba);
                dialog.showMessage("Operación Abortada...!");
                return "";
            }

            if (choice < 0) {
                ini.receiverType = dialog.results[1];
                ini.measureType = dialog.results[2];
                // A non-numeric entry leaves the previous value in ini unchanged.
                if (Common.IsNumber(dialog.values[3])) {
                    ini.antennaHeight = s.parseNumber(ba, dialog.values[3]);
                }
                if (Common.IsNumber(dialog.values[4])) {
                    ini.radioAntenna = s.parseNumber(ba, dialog.values[4]);
                }
                if (Common.IsNumber(dialog.values[5])) {
                    ini.antennaOffset = s.parseNumber(ba, dialog.values[5]);
                }
                if (Common.IsNumber(dialog.values[6])) {
                    ini.minElevation = s.parseNumber(ba, dialog.values[6]);
                }
                ini._enlace_rtk = dialog.results[7] - 1;
                ini.format = dialog.results[8];

                // Receiver type 1 uses a fixed radius of 0.0959, with an offset of 0.098 when
                // measureType is 1 and 0.0324 otherwise.
                if (ini.receiverType == 1) {
                    ini.radioAntenna = 0.0959;
                    if (ini.measureType == 1) {
                        ini.antennaOffset = 0.098;
                    } else {
                        ini.antennaOffset = 0.0324;
                    }
                }
            } else if (choice == 1) {
                ini.receiverType = dialog.results[1];
                if (Common.IsNumber(dialog.values[2])) {
                    ini.measureType = (int) s.parseNumber(ba, dialog.values[2]);
                }
                if (Common.IsNumber(dialog.values[3])) {
                    ini.antennaHeight = s.parseNumber(ba, dialog.values[3]);
                }
                if (Common.IsNumber(dialog.values[4])) {
                    ini.radioAntenna = s.parseNumber(ba, dialog.values[4]);
                }
                if (Common.IsNumber(dialog.values[5])) {
                    ini.antennaOffset = s.parseNumber(ba, dialog.values[5]);
                }
                if (Common.IsNumber(dialog.values[6])) {
                    ini.minElevation = s.parseNumber(ba, dialog.values[6]);
                }
                ini._enlace_rtk = dialog.results[7] - 1;
                ini.format = dialog.results[8];

                // The channel field exists only for the radio link, so results[9] is read only
                // then.
                if (ini._enlace_rtk == 0) {
                    channelIndex = dialog.results[9];
                }
                if (ini.receiverType == 1) {
                    ini.radioAntenna = 0.0959;
                    if (ini.measureType == 1) {
                        ini.antennaOffset = 0.098;
                    } else {
                        ini.antennaOffset = 0.0324;
                    }
                }
                // The loop is left without testing for 99, and the code goes straight to sending
                // the configuration.
                break;
            }
        } while (choice != 99);

        // This is reached on both 1 and 99. On 99 it sends whatever ini already holds.
        if (ini._enlace_rtk == 0) {
            String rtcmMessages =
                    "\\6C\\43\\4D\\4E\\45\\54\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00"
                            + "\\32\\30\\32\\2E\\31\\30\\33\\2E\\32\\35\\2E\\33\\32\\00\\00\\00\\29"
                            + "\\23\\45\\46\\52\\32\\31\\32\\30\\31\\31\\32\\33\\34\\00";
            String message = "\\24\\24\\4B\\51\\01\\6A\\48\\00\\01\\05\\00\\00\\00\\00\\"
                    + BA.NumberToString(ini.format - 1)
                    + "\\01\\"
                    + BA.NumberToString(channelIndex)
                    + rtcmMessages;
            // The third argument drops by one for each channel step and each format step. For
            // example, channel 3 with format 1 gives 213 - 3 - 0 = 210.
            sendFrame(ba, message, 213 - channelIndex - (ini.format - 1), dialog);
        } else if (ini._enlace_rtk == 1) {
            _conexion_ntrip_interna(ba, dialog);
        } else if (ini._enlace_rtk == 2) {
            _conexion_tcp_interna(ba, dialog);
        }

        dialog.setStatus("");
        return "";
    }

}
