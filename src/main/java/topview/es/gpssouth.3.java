package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static boolean _imu_calini = false;

    // Sensor calibration menu: vertical axis (tilt) and magnetic sensors.
    public static String _calibratesensors(BA ba, clsdialog dialog) throws Exception {
        int option = 0;
        // The menu reappears after each calibration; only a 0 from the dialog breaks out, and a 99
        // also ends the loop.
        while (option != 99) {
            dialog._settitle("Calibrar Sensores");
            dialog._additem("", "Eje Vertical", 400);
            dialog._additem("", "Magn\u00e9ticos", 400);
            option = dialog._show();
            if (option == 0) {
                break;
            }
            if (option == 1) {
                Common.Msgbox("Ponga el GPS sobre una Base nivelante durante los siguientes 30 segundos y espere a que los angulos X e Y sean pr\u00f3ximos a CERO",
                        "Eje Vertical", ba);
                // Turns on the streaming that the "off" command after the polling loop turns back
                // off.
                rutinas._sendcommand(ba, "#sic,,set,gnss.psic.sicaat,onchanged" + s._lineterminator, 1);
                rutinas._sendcommand(ba, "#sic,,set,sensor.acc" + s._lineterminator, 1);
                double start = rutinas._getseconds(ba);
                // Stays true only while the receiver is polled, and is cleared after each
                // calibration finishes.
                _imu_calini = true;
                int elapsed = 0;
                // Poll the receiver for 30 seconds, showing the current tilt angles.
                while (elapsed <= 30) {
                    // Truncated to whole seconds, so the loop keeps polling until a reading of 31
                    // seconds is taken.
                    elapsed = (int) Common.Abs(rutinas._getseconds(ba) - start);
                    // An empty command sends nothing new; each pass hands the receiver's reply to
                    // _processresponse.
                    _processresponse(ba, rutinas._sendcommand(ba, "", 1));
                    String remaining = BA.NumberToString(30 - elapsed);
                    String angleX = s._formatnumber(ba, _angx, 2, 15);
                    dialog._setmessage("Espere! " + remaining + " AngX:" + angleX + " AngY:"
                            + s._formatnumber(ba, _angy, 2, 15));
                }
                rutinas._sendcommand(ba, "#sic,,set,gnss.psic.sicaat,off" + s._lineterminator, 1);
                // Judged on the last angles shown: both must be within 0.5 of zero, so 0.4 and
                // -0.3 passes but 0.6 on either axis fails.
                if (Common.Abs(_angx) < 0.5 && Common.Abs(_angy) < 0.5) {
                    Common.Msgbox("Calibraci\u00f3n del Eje Vertical Satifactoria!", "", ba);
                } else {
                    Common.Msgbox("Ha sido imposible Calibrar el Eje Vertical!", "", ba);
                }
                _imu_calini = false;
                continue;
            }
            if (option == 2) {
                Common.Msgbox("Ponga el GPS sobre una Base nivelante y durante los siguientes 60 segundos gire despacio el GPS sobre su eje hasta completar los 360\u00ba 3 veces",
                        "Magn\u00e9ticos", ba);
                rutinas._sendcommand(ba, "#sic,,set,gnss.psic.sicaat,onchanged" + s._lineterminator, 1);
                rutinas._sendcommand(ba, "#sic,,set,sensor.mag" + s._lineterminator, 1);
                double start = rutinas._getseconds(ba);
                _imu_calini = true;
                int elapsed = 0;
                // Poll the receiver for 60 seconds, showing the current azimuth.
                while (elapsed <= 60) {
                    elapsed = (int) Common.Abs(rutinas._getseconds(ba) - start);
                    _processresponse(ba, rutinas._sendcommand(ba, "", 1));
                    String remaining = BA.NumberToString(60 - elapsed);
                    dialog._setmessage("Espere! " + remaining + " Az:"
                            + s._formatnumber(ba, _azimuth, 3, 15));
                }
                rutinas._sendcommand(ba, "#sic,,set,gnss.psic.sicaat,off" + s._lineterminator, 1);
                Common.Msgbox("Calibraci\u00f3n de Magn\u00e9ticos Terminada!", "", ba);
                _imu_calini = false;
            }
        }
        return "";
    }

    // Configures the base according to the GPS mode.
    public static boolean _configurestep(BA ba, clsdialog dialog) throws Exception {
        boolean success;
        // Modes up to 3 use _cfgbas1_m1, mode 4 uses _cfgbas1_m2, and 5 or more use _cfgbas1_m3.
        if (ini._gpsmode <= 3) {
            success = _cfgbas1_m1(ba, dialog);
        } else {
            if (ini._gpsmode == 4) {
                success = _cfgbas1_m2(ba, dialog);
            } else {
                success = ini._gpsmode >= 5 ? _cfgbas1_m3(ba, dialog) : false;
            }
        }
        return success;
    }
}
