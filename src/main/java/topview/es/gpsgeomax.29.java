package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();

    // Splits a received sentence into its fields and reads the numeric values
    public static String _parse_sentence(BA ba, String sentence) throws Exception {
        List fields = new List();
        // Turning '*' into ',' puts the trailing checksum in its own field, so "...,5*4A" splits
        // as "...,5,4A".
        String normalized = sentence.replace("*", ",");
        fields = s._split(ba, normalized, ",");
        // Fields 2 to 8 are read, so a sentence with fewer than nine fields throws here; the error
        // is logged and the method still returns "".
        try {
            s._val(ba, BA.ObjectToString(fields.Get(2)));
            double field3 = s._val(ba, BA.ObjectToString(fields.Get(3)));
            double field4 = s._val(ba, BA.ObjectToString(fields.Get(4)));
            double field5 = s._val(ba, BA.ObjectToString(fields.Get(5)));
            double field6 = s._val(ba, BA.ObjectToString(fields.Get(6)));
            s._val(ba, BA.ObjectToString(fields.Get(7)));
            s._val(ba, BA.ObjectToString(fields.Get(8)));
            if (Double.parseDouble(BA.NumberToString(field5 * 10.0)) < 0.0) {
                BA.NumberToString(0);
            }
            if (Double.parseDouble(BA.NumberToString(field6 * 10.0)) < 0.0) {
                BA.NumberToString(0);
            }
            if (Double.parseDouble(BA.NumberToString(field3 * 10.0)) < 0.0) {
                BA.NumberToString(0);
            }
            if (Double.parseDouble(BA.NumberToString(field4 * 10.0)) < 0.0) {
                BA.NumberToString(0);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    // Resets the RTK engine and offers to re-establish the configured correction link
    public static String _reset_rtk(BA ba, clsdialog dialog) throws Exception {
        // Only modes of 1 or higher send the reset.
        if (ini._device_mode != 1) {
            if (ini._device_mode < 2) {
                return "";
            }
        }
        // The checksum covers only the text between '$' and '*'.
        String checksum = _checksum(ba, "PLEIS,INT,0");
        String command = "$PLEIS,INT,0*" + checksum + s._crlf;
        String response = rutinas._send_command(ba, command, 1);
        // A match at position 0 is not counted as an acknowledgment.
        if (s._index_of(ba, response, "ACK,INT,0") > 0) {
            dialog._set_message("Reseteando RTK...");
        } else {
            _ver_respuesta(ba, response, "Imposible Resetear RTK");
        }
        // Link 1 offers IP direct, 2 internal NTRIP, 3 and above collector NTRIP; anything below 1
        // offers nothing.
        if (ini._enlace_rtk == 1) {
            int answer = rutinas._confirm_dialog(ba, "\u00bfEstablecer Conexi\u00f3n IPdirecto_Int?", "", "Si", "", "No",
                    dialog);
            if (answer == DialogResponse.POSITIVE) {
                _conexion_ipdirecto_int(ba, dialog);
            }
        } else if (ini._enlace_rtk == 2) {
            int answer = rutinas._confirm_dialog(ba, "\u00bfEstablecer Conexi\u00f3n NTRIP_Int?", "", "Si", "", "No",
                    dialog);
            if (answer == DialogResponse.POSITIVE) {
                _conexion_ntrip_int(ba, dialog);
            }
        } else if (ini._enlace_rtk >= 3) {
            int answer = rutinas._confirm_dialog(ba, "\u00bfEstablecer Conexi\u00f3n NTRIP_Colector?", "", "Si",
                    "", "No", dialog);
            if (answer == DialogResponse.POSITIVE) {
                _conexion_ntrip_movil(ba, dialog);
            }
        }
        return "";
    }
}
