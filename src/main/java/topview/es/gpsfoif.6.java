package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    /**
     * Queries the radio modem, shows its type, protocol and channel (or frequency for SATEL
     * radios) in the dialog and applies the values chosen by the user until the dialog is
     * cancelled or the radio cannot be read.
     */
    public static String _canal_radiom_a20(BA ba, clsdialog dialog) throws Exception {
        new List();
        int result = 0;
        while (result != 99) {
            dialog._set_status("Consultando RadioModem...");
            String radioInfo = _tipo_radio_a20(ba, dialog);
            if (radioInfo.equals("")) {
                Common.Msgbox("Imposible consultar Radio", "Error1:", ba);
                break;
            }
            // radio type, protocol and channel/frequency
            List list = s._split(ba, radioInfo, s._separator);
            // A reply with more than three fields is treated as unreadable, just like an empty
            // one.
            if (list.getSize() > 3) {
                Common.Msgbox("Imposible consultar Radio", "Error2:", ba);
                break;
            }
            String radioType = BA.ObjectToString(list.Get(0));
            String protocol = BA.ObjectToString(list.Get(1));
            // The channel field is converted with _str_to_byte, and its number is used as the
            // channel or the SATEL frequency.
            String channel = BA.NumberToString(_str_to_byte(ba, BA.ObjectToString(list.Get(2))));
            dialog._set_title("Radio Modem");
            if (radioType.equals("00")) {
                dialog._add_label("Radio Tipo:  ", "PDL", 2);
            } else if (radioType.equals("02")) {
                dialog._add_label("Radio Tipo:  ", "PDL-RX0", 2);
            } else if (radioType.equals("07")) {
                dialog._add_label("Radio Tipo:  ", "ADL", 2);
            } else if (radioType.equals("20")) {
                dialog._add_label("Radio Tipo:  ", "SATEL", 2);
            } else {
                dialog._add_label("Radio Tipo:  ", "Desconocida", 2);
            }
            if (radioType.equals("20")) {
                // SATEL radios are set by frequency instead of channel
                dialog._add_combo((int) (Double.parseDouble(s._str_part(ba, protocol, 1L)) + 1.0), "Protocolo:",
                        "3AS,4FSK,GMSK,TrimTalk", false, 0);
                dialog._add_number(Double.parseDouble(channel), "Frecuencia:", 0.0, 99999.0, 4);
            } else {
                dialog._add_combo((int) (Double.parseDouble(protocol) + 1.0), "Protocolo:",
                        "Transp EOT timeout,Transp EOT char,packet,Auto-repeater,Fast Asynchronous,TrimTalk,Trim Talk",
                        false, 0);
                dialog._add_combo((int) (Double.parseDouble(channel) + 1.0), "Canal:",
                        "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15", false, 0);
            }
            result = dialog._show();
            if (result == 0) {
                break;
            }
            dialog._set_status("Configurando RadioModem...");
            // Results are read by position: 2 is the protocol combo, 3 the frequency or channel
            // field, so the add calls must keep this order.
            String protocolIndex = BA.NumberToString(dialog._result_index[2] - 1);
            if (radioType.equals("20")) {
                String frequency = dialog._result_text[3];
                _set_frecuencia_a20(ba, (int) Double.parseDouble(protocolIndex), (int) Double.parseDouble(frequency),
                        dialog);
                // After applying, the loop queries the radio again so the dialog shows the values
                // now set.
                continue;
            }
            _set_canal_a20(ba, (int) Double.parseDouble(BA.NumberToString(dialog._result_index[3] - 1)), dialog);
        }
        return "";
    }

    /** Configures the base with the routine that matches the GPS model set in the ini settings. */
    public static boolean _cfgbas1_by_model(BA ba, clsdialog dialog) throws Exception {
        boolean configured;
        // Brand 1 and brand 2 each have their own routine; any other brand configures nothing and
        // returns false.
        if (ini._gps_brand == 1) {
            configured = _cfgbas1_novatel(ba, dialog);
        } else {
            if (ini._gps_brand == 2) {
                configured = gpsgintec._cfgbas1(ba, dialog);
            } else {
                configured = false;
            }
        }
        return configured;
    }
}
