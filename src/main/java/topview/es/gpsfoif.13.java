package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {

    private static gpsfoif mostCurrent = new gpsfoif();

    public static byte[] _conv_list_to_matriz(BA ba, List _recibido) throws Exception {
        byte[] _matrizdec = null;
        _matrizdec = new byte[_recibido.getSize()];
        final int limit2 = _recibido.getSize() - 1;
        for (int _i = 0; _i <= limit2; _i++) {
            // The byte cast wraps values above 127, so 200 is stored as -56.
            _matrizdec[_i] = (byte) (BA.ObjectToNumber(_recibido.Get(_i)));
        }
        return _matrizdec;
    }

    public static String _conv_matrizdec_a_txthex(BA ba, byte[] _matrizdec, int _total) throws Exception {
        String _numhex = "";
        String _txt = "";
        try {
            final int limit4 = _total - 1;
            for (int _i = 0; _i <= limit4; _i++) {
                _numhex = s._bytetohexstring(ba, _matrizdec[_i]);
                // Each byte is prefixed with a backslash and left-padded to 2 hex digits, so "5"
                // becomes "\05". If _total is larger than the array, the error is shown in a
                // message box and "" is returned.
                _txt = _txt + "\\" + s._right(ba, "00" + _numhex, 2L);
            }
        } catch (Exception e12) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e12);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
            _txt = "";
        }
        return _txt;
    }

    public static String _conv_matrizdec2_a_txthex(BA ba, int[] _matrizdec, int _total) throws Exception {
        String _numhex = "";
        String _txt = "";
        try {
            final int limit4 = _total - 1;
            for (int _i = 0; _i <= limit4; _i++) {
                _numhex = s._bytetohexstring(ba, _matrizdec[_i]);
                _txt = _txt + "\\" + s._right(ba, "00" + _numhex, 2L);
            }
        } catch (Exception e12) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e12);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
            _txt = "";
        }
        return _txt;
    }

    public static String _conv_matrizhex_a_txt(BA ba, String[] _matrizhex) throws Exception {
        String _txt = "";
        try {
            final int limit3 = _matrizhex.length - 1;
            for (int _i = 0; _i <= limit3; _i++) {
                _txt = _txt + "\\" + BA.ObjectToString(Common.Chr(_hextobyte(ba, _matrizhex[_i])));
            }
        } catch (Exception e9) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e9);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
            _txt = "";
        }
        return _txt;
    }

    public static byte[] _conv_txthex_a_dec(BA ba, String _msj_hex) throws Exception {
        List _msj_list = null;
        byte[] _matrizdec = null;
        _msj_list = new List();
        try {
            _msj_list = s._split(ba, _msj_hex, "\\");
            // Text from the hex formatter starts with a separator, so the piece before it is
            // skipped: "\0A\FF" splits into three pieces and gives 2 bytes. On any failure a
            // message box is shown and null is returned.
            _matrizdec = new byte[_msj_list.getSize() - 1];
            final int limit5 = _msj_list.getSize() - 1;
            for (int _i = 1; _i <= limit5; _i++) {
                _matrizdec[_i - 1] = (byte) (_hextobyte(ba, BA.ObjectToString(_msj_list.Get(_i))));
            }
            return _matrizdec;
        } catch (Exception e10) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
        }
        return null;
    }

    public static String _conv_txthex_a_txtdec(BA ba, String _msj_hex) throws Exception {
        List _msj_list = null;
        String _sdec = "";
        String _txt = "";
        _msj_list = new List();
        try {
            _msj_list = s._split(ba, _msj_hex, "\\");
            // The loop reads piece i + 1 and so skips the piece before the first separator. Each
            // value is left-padded to 3 digits, so "7" becomes "\007".
            final int limit6 = _msj_list.getSize() - 2;
            for (int _i = 0; _i <= limit6; _i++) {
                _sdec = BA.NumberToString(_hextobyte(ba, BA.ObjectToString(_msj_list.Get(_i + 1))));
                _txt = _txt + "\\" + (s._right(ba, "000" + _sdec, 3L));
            }
            return _txt;
        } catch (Exception e12) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e12);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
        }
        return "";
    }

    // Dispatches to the routine of the configured device model.
    public static String _dm_dialogo(BA ba, clsdialog _dlgvisible) throws Exception {
        if (ini._equipo == 1) {
            return _desconectar_modelo1(ba, _dlgvisible);
        } else if (ini._equipo == 2) {
            return gpsgintec._dm_dialogo(ba, _dlgvisible);
        } else {
            return "";
        }
    }

    public static String _desconectar_modelo1(BA ba, clsdialog _dlgvisible) throws Exception {
        _dm(ba);
        // The dialog is closed only after the disconnect commands have been sent.
        rutinas._closedialog(ba, _dlgvisible);
        return "";
    }

    public static String _dm(BA ba) throws Exception {
        if (ini._equipo == 1) {
            // The model 1 result is discarded. Models other than 1 and 2 do nothing and get "".
            _dm_modelo1(ba);
        } else if (ini._equipo == 2) {
            return gpsgintec._dm(ba);
        }
        return "";
    }

    public static String _puerto_actual = "";

    public static String _dm_modelo1(BA ba) throws Exception {
        // After stopping all logging on the current port, the delay and signal threshold go back
        // to these values.
        rutinas._sendcommand(ba, "UNLOGALL " + _puerto_actual + s._crlf, 1);
        ini._delay = 0.0;
        ini._minsignal = -54;
        return "";
    }

    public static String _enviarmsj_asciihex_a20(BA ba, String _msj, int _puerto) throws Exception {
        // Gives the text "true" only when the reply contains the first 6 characters of the message
        // at index 1 or later. A match at index 0 counts as false.
        return (s._indexof(ba, _inoutbytes_a20(ba, _conv_txthex_a_dec(ba, _msj), _puerto), s._left(ba, _msj, 6L)) >= 1
                ? BA.ObjectToString(Common.True) : BA.ObjectToString(Common.False));
    }

    public static String _ignorar_dialogo(BA ba, clsdialog _dlgvisible) throws Exception {
        return "";
    }

    public static String _ext_gpsdate(BA ba, String _msj) throws Exception {
        List _msj_list = null;
        _msj_list = new List();
        try {
            _msj_list = s._split(ba, _msj, ",");
            String _part2 = BA.ObjectToString(_msj_list.Get(2));
            String _part3 = BA.ObjectToString(_msj_list.Get(3));
            String _part4 = BA.ObjectToString(_msj_list.Get(4));
            // Joins fields 2 and 3 with the last 2 characters of field 4 ("01","02","0003" gives
            // "010203"). With fewer than 5 fields the error is only logged, and ini._gpsdate keeps
            // its old value.
            ini._gpsdate = _part2 + _part3 + s._right(ba, _part4, 2L);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static String _extraer(BA ba, String _msj) throws Exception {
        if (ini._equipo == 1) {
            _extraer_modelo1(ba, _msj);
        } else if (ini._equipo == 2) {
            return gpsgintec._extraer(ba, _msj);
        }
        return "";
    }
}
