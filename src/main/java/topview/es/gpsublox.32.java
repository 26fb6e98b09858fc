package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox
{
    private static gpsublox mostCurrent = new gpsublox();

    public static boolean rtcmEnabled = false;

    public static String _rtcm31_on_uart12(BA ba, clsdialog dialog, int uart1Rate, int uart2Rate)
            throws Exception
    {

        dialog.showMessage("Activando RTCM31. Espere...");

        int[] frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        frame[9] = uart1Rate;
        frame[10] = uart2Rate;

        // Indexes 9 and 10 were just overwritten, which makes the template's stored checksum
        // stale. It must be recomputed before the frame is turned back into text.
        frame = topview.es.gpsublox.addChecksum(ba, frame);
        String message = _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        // This frame is appended as written, with its stored last two bytes. Changing any of its
        // bytes means recomputing them by hand.
        message += "\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";

        frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
        frame[9] = uart1Rate;
        frame[10] = uart2Rate;

        frame = topview.es.gpsublox.addChecksum(ba, frame);
        message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21"));
        frame = topview.es.gpsublox.addChecksum(ba, frame);
        message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);

        frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\01\\00\\00\\00\\52\\6A"));
        frame[9] = uart1Rate;
        frame[10] = uart2Rate;
  
        frame = topview.es.gpsublox.addChecksum(ba, frame);
        message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\04\\4B\\68"));
        frame = topview.es.gpsublox.addChecksum(ba, frame);
        message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        // These two frames are added only while rtcmEnabled is set; it starts false.
        if(rtcmEnabled) {
            frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
            frame[9] = uart1Rate;
            frame[10] = uart2Rate;
  
            frame = topview.es.gpsublox.addChecksum(ba, frame);
            message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
            frame = topview.es.gpsublox.parseHexBytes(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\0C\\00\\F5\\57\\55\\72"));
            frame = topview.es.gpsublox.addChecksum(ba, frame);
            message += _conv_matrizdec2_a_txthex(ba, frame, frame.length);
        }

        // All frames built above go out in one call, and the last command is sent separately
        // afterwards.
        _enviarmsj_asciihex(ba, message, 1);

        _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);

        dialog.showMessage("");

        return "";
    }
  
    public static byte convertByte(BA ba, byte value, int factor) throws Exception {
        return scrambleByte(ba, value, factor);
    }
  

    public static int sumBytes(BA ba, int[] values) throws Exception {
        int sum = 0;
        // Sums indexes 1 through length-3. The running sum drops by 256 only once it exceeds 256,
        // so 200 then 100 gives 44.
        for (int pos = 1; pos <= values.length - 2 - 1; pos += 1) {
            sum += values[pos];
            if (sum > 256)
                sum -= 256;
        }
        return sum;
    }

    /* Método para calcular y añadir los dos bytes de checksum (Fletcher-16) a una trama UBX */
    public static int[] addChecksum(BA ba, int[] msg) throws Exception {
        // Checksum covers indexes 2 through length-3. It skips the two leading sync bytes and the
        // two trailing slots it overwrites, so the array needs at least four entries. If the bytes
        // after the sync bytes start 0x06, 0x01, CK_A=7 and CK_B=6+7=13.
        int end = msg.length - 2 - 1;
        int ck_a = 0;
        int ck_b = 0;
        for (int pos = 2; pos <= end; pos++) {
            ck_a = (ck_a + msg[pos]) & 0xFF;
            ck_b = (ck_b + ck_a) & 0xFF;
        }
        msg[msg.length - 2] = ck_a;
        msg[msg.length - 1] = ck_b;
        return msg;
    }

    /* Método para convertir una cadena de valores numéricos separados por "\" a un array de enteros (sin validación)
       * Se omite el primer elemento, vacío, que precede al primer separador
       */
    public static int[] parseHexBytes(BA ba, String hexStr) throws Exception  {
        int[] resultado;
        List arreglo = new List();
        arreglo = mostCurrent.helpers.splitString(ba, hexStr, "\\");
        // Piece 0 is the empty text before the leading separator, so the result has one entry
        // fewer than the split. The input must start with "\".
        resultado = new int[arreglo.getSize() - 1];
        {
            int limit = arreglo.getSize() - 1;
            int i = 1;
            // When limit is 0 the step turns negative, but 1 <= 0 already fails, so nothing is
            // read.
            for (; i <= limit; i += (limit - 1 + 1 > 0) ? 1 : -1) {
                resultado[i - 1] = (int)(BA.ObjectToNumber(arreglo.Get(i)));
            }
        }
        return resultado;
    }

    /* Método para convertir una cadena de bytes en hexadecimal a un array de enteros
       * Se asume que la cadena tiene el formato: "\B5\62\06\01\08 ..."
       */
    public static int[] parseHexSafe(BA ba, String hexStr) throws Exception {
        List arreglo = new List();
        int[] resultado = null;
        try
        {
            arreglo = mostCurrent.helpers.splitString(ba, hexStr, "\\");
            resultado = new int[arreglo.getSize() - 1];

            {
                int limit = arreglo.getSize() - 1;
                int i = 1;
                for (; i <= limit; i += (limit - 1 + 1 > 0) ? 1 : -1)
                {
                    resultado[i - 1] = (int)Double.parseDouble(BA.NumberToString(Bit.ParseInt(BA.ObjectToString(arreglo.Get(i)), 16)));
                }
            }
            return resultado;
        }
        catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error:", ba);
        }

        return resultado;
    }

    public static String _ubx_off(BA ba, clsdialog dialog) throws Exception {

        String comandosHex;

        // Each 11-byte frame carries a precomputed checksum in its last two bytes. Changing any
        // other byte requires updating those two.
        comandosHex = "\\B5\\62\\06\\01\\03\\00\\10\\02\\00\\1C\\73" +
                "\\B5\\62\\06\\01\\03\\00\\02\\15\\00\\21\\6F" +
                "\\B5\\62\\06\\01\\03\\00\\10\\10\\00\\2A\\8F" +
                "\\B5\\62\\06\\01\\03\\00\\02\\13\\00\\1F\\6B" +
                "\\B5\\62\\06\\01\\03\\00\\01\\05\\00\\10\\4C" +
                "\\B5\\62\\06\\01\\03\\00\\01\\02\\00\\0D\\46" +
                "\\B5\\62\\06\\01\\03\\00\\01\\07\\00\\12\\50";

        _enviarmsj_asciihex(ba, comandosHex, 0);

        return "";
    }

    public static String _ubx_on(BA ba, clsdialog dialog) throws Exception {

        String comandosHex;

        // Each frame here differs from its counterpart in the off list only in the ninth byte and
        // the two checksum bytes.
        comandosHex = "\\B5\\62\\06\\01\\03\\00\\10\\02\\01\\1D\\74" +
                "\\B5\\62\\06\\01\\03\\00\\10\\10\\01\\2B\\90" +
                "\\B5\\62\\06\\01\\03\\00\\02\\15\\01\\22\\70" +
                "\\B5\\62\\06\\01\\03\\00\\02\\13\\01\\20\\6C" +
                "\\B5\\62\\06\\01\\03\\00\\01\\05\\01\\11\\4D" +
                "\\B5\\62\\06\\01\\03\\00\\01\\02\\01\\0E\\47" +
                "\\B5\\62\\06\\01\\03\\00\\01\\07\\01\\13\\51";

        _enviarmsj_asciihex(ba, comandosHex, 0);

        return "";
    }
}
