package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();

    public static String _conv_txthex_a_txtdec(BA ba, String hexText) throws Exception {
        new List();
        try {
            String decText = "";
            List parts = s._split(ba, hexText, "\\");
            int last = parts.getSize() - 2;
            // The first split element is skipped, so "\FF\0A" gives "\255\010".
            for (int index = 0; index <= last; index++) {
                String decimal = BA.NumberToString(Bit.ParseInt(BA.ObjectToString(parts.Get(index + 1)), 16));
                // Pads each value to three digits, so hex "0A" becomes "010"; a value over 999
                // keeps only its last three digits.
                decText = decText + "\\" + s._right(ba, "000" + decimal, 3L);
            }
            return decText;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en Conv_TxtHex_a_TxtDec:", ba);
            return "";
        }
    }

    public static double _conv_txthex_to_double(BA ba, String hexText) throws Exception {
        byte[] bytes = new byte[8];
        new List();
        ByteConverter converter = new ByteConverter();
        try {
            List parts = s._split(ba, hexText, "\\");
            int last = parts.getSize() - 1;
            for (int index = 1; index <= last; index++) {
                // The cast keeps the low eight bits, so "FF" stores -1. More than eight fields
                // throw and the method returns 0; fewer leave the remaining bytes zero.
                bytes[index - 1] = (byte) Bit.ParseInt(BA.ObjectToString(parts.Get(index)), 16);
            }
            return converter.DoublesFromBytes(bytes)[0];
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Conv_txtHEX_To_Double", ba);
            return 0.0;
        }
    }

    public static int _conv_txthex_to_int(BA ba, String hexText) throws Exception {
        byte[] bytes = new byte[2];
        new List();
        ByteConverter converter = new ByteConverter();
        try {
            List parts = s._split(ba, hexText, "\\");
            int last = parts.getSize() - 1;
            for (int index = 1; index <= last; index++) {
                bytes[index - 1] = (byte) Bit.ParseInt(BA.ObjectToString(parts.Get(index)), 16);
            }
            return converter.IntsFromBytes(bytes)[0];
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Conv_txtHEX_To_Int", ba);
            return 0;
        }
    }

    public static double _conv_txthex_to_single(BA ba, String hexText) throws Exception {
        // step reached before a failure, shown in the error message
        int step = 1;
        byte[] bytes = new byte[4];
        new List();
        float[] floats = new float[1];
        ByteConverter converter = new ByteConverter();
        Exception error;
        // Both failure paths fall through to the shared report below; only success returns from
        // inside the block.
        failed: {
            List parts;
            try {
                parts = s._split(ba, hexText, "\\");
            } catch (Exception e) {
                error = e;
                step = 0;
                break failed;
            }
            try {
                int last = parts.getSize() - 1;
                for (int index = 1; index <= last; index++) {
                    bytes[index - 1] = (byte) Bit.ParseInt(BA.ObjectToString(parts.Get(index)), 16);
                }
                step = 2;
                floats = converter.FloatsFromBytes(bytes);
                step = 3;
                return floats[0];
            } catch (Exception e) {
                error = e;
            }
        }
        (ba.processBA == null ? ba : ba.processBA).setLastException(error);
        // The step shows how far it got: 0 means the split failed, 1 parsing, 2 conversion. The
        // length stays 1 unless conversion returned.
        Common.Msgbox(Common.LastException(ba).getMessage() + "\nPaso: " + BA.NumberToString(step) + "Resp.Len:"
                + BA.NumberToString(floats.length), "Conv_txtHEX_To_Double", ba);
        return 0.0;
    }

    public static String _stopcommands(BA ba, clsdialog dialog) throws Exception {
        // The stop frame goes out before the service stops and the dialog closes.
        _sendstopcommand(ba);
        Common.StopService(ba, sv_enviarcmd.getObject());
        rutinas._finalizardialogo(ba, dialog);
        return "";
    }

    // Writes the fixed stop frame to the output stream and resets the related ini values.
    public static boolean _sendstopcommand(BA ba) throws Exception {
        byte[] frame = _conv_txthex_a_matrizdec(ba, "\\24\\24\\4B\\51\\01\\D5\\00\\00\\8E\\B5\\0D\\0A");
        try {
            // Flushing first sends pending data ahead of the stop frame, and flushing after keeps
            // the frame from waiting in the buffer.
            main._outputstream.Flush();
            main._outputstream.WriteBytes(frame, 0, frame.length);
            main._outputstream.Flush();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        // These values are reset even when the write failed, since a write error is only logged.
        ini._ultimovalor = 0.0;
        ini._codigoestado = -54;
        return false;
    }

    public static String _showbytetables(BA ba) throws Exception {
        String plainTable = "";
        String convertedTable = "";
        // Covers all 256 byte values in signed order, so both tables line up entry for entry.
        for (int value = -128; value <= 127; value++) {
            byte b = (byte) value;
            plainTable = plainTable + _bytetostr(ba, b);
            convertedTable = convertedTable + _bytetostr(ba, _convertbits(ba, b, 8));
        }
        Common.Msgbox(plainTable, "Txt1", ba);
        Common.Msgbox(convertedTable, "Txt2", ba);
        return "";
    }

    public static String _enviarcmdhex_rover(BA ba, String command, int value, clsdialog dialog) throws Exception {
        // Sends seven frames, value-3 to value+3, each with a checksum taken over its own command
        // and value text.
        for (int offset = -3; offset <= 3; offset++) {
            dialog._setmensaje("Configurando Rover...");
            String frame = command + "\\" + s._inttohex(ba, value + offset);
            _enviarmsj_asciihex(ba, frame + _sumgeo_rover(ba, frame), 1);
        }
        dialog._setmensaje("");
        return "";
    }

    public static String _enviarcmdhex_lla(BA ba, String command, int value, clsdialog dialog) throws Exception {
        // Sends eleven frames, value-5 to value+5, each with its own checksum.
        for (int offset = -5; offset <= 5; offset++) {
            dialog._setmensaje("Imponiendo LLA...");
            String frame = command + "\\" + s._inttohex(ba, value + offset);
            _enviarmsj_asciihex(ba, frame + _sumgeo_lla(ba, frame), 1);
        }
        dialog._setmensaje("");
        return "";
    }

    public static String _enviarmsj_asciihex(BA ba, String hexText, int mode) throws Exception {
        // The CR LF terminator is added before conversion, so it is sent with the frame.
        String result = _enviarmsj(ba, _conv_txthex_a_dec(ba, hexText + "\\0D\\0A"), mode);
        // In mode 0 the send result is discarded and "-1" is returned after the pause.
        if (mode == 0) {
            rutinas._pausa(ba, 100L);
            result = "-1";
        }
        return result;
    }

    public static String _procesardialogo(BA ba, clsdialog dialog) throws Exception {
        return "";
    }
}
