package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();
    public static String commandText = "";
    public static byte[] receivedBytes = null;

    /**
     * Envia un comando y, si timeoutTries es 1, espera la respuesta y la devuelve en formato hexadecimal
     */
    public static String sendCommand(BA ba, byte[] toDeviceCmd, int timeoutTries) throws Exception {
        if (toDeviceCmd.length > 0) {
            // Clears pending input so old bytes are not taken as the reply to this command.
            rutinas.flushInput(ba);
            try {
                // Via 0 and 2 use the main streams and via 1 uses the USB adapter. Any other value
                // sends nothing.
                if (ini._com_via != 0 && ini._com_via != 2) {
                    if (ini._com_via == 1) {
                        usbpl2303.sendBytes(ba, toDeviceCmd, toDeviceCmd.length);
                    }
                } else {
                    try {
                        main.outStream.WriteBytes(toDeviceCmd, 0, toDeviceCmd.length);
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    }
                }
            } catch (Exception e) {
                (ba.processBA != null ? ba.processBA : ba).setLastException(e);
                // Only failures outside the stream write end up here, because stream write errors
                // are recorded by the inner catch and not returned.
                return "-54";
            }
        }
        Common.DoEvents();
        int readCount = 0;
        double tiempo1 = rutinas.getNowSeconds(ba);
        String readCountStr = "Esperando... " + BA.NumberToString(Common.Abs(rutinas.getNowSeconds(ba) - tiempo1)) + " Seg.";
        // Esperar a los datos en el puerto serie
        if (timeoutTries == 1) {
            while (true) {
                if (s._compare(ba, commandText, s.maxLen) <= 0) {
                    // Gives up after 2 seconds and returns the conversion with readCount 0.
                    if (!(Common.Abs(rutinas.getNowSeconds(ba) - tiempo1) >= 2.0)) {
                        try {
                            if (ini._com_via == 0 || ini._com_via == 2) {

                                if (main.inStream.BytesAvailable() > 0) {

                                    int available = main.inStream.BytesAvailable();
                                    // Caps the read at the size of receivedBytes so ReadBytes
                                    // cannot write past the buffer.
                                    if (available > receivedBytes.length) {
                                        available = receivedBytes.length;
                                    }

                                    readCount = main.inStream.ReadBytes(receivedBytes, 0, available);

                                    break;
                                }

                            } else if (ini._com_via == 1) {
                                receivedBytes = usbpl2303.readAvailableBytes(ba);

                                if (receivedBytes.length > 0) {
                                    readCount = 0;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        }
                    } else {
                        readCount = 0;
                        break;
                    }
                } else {
                    readCount = 0;
                    break;
                }
            }
            String xval = _conv_matrizdec_a_txthex(ba, receivedBytes, readCount);
            return xval;
        }
        // Any timeoutTries other than 1 returns without reading.
        return "";
    }

    public static byte[] listToBytes(anywheresoftware.b4a.BA ba, List lst) throws Exception {

        anywheresoftware.b4a.objects.collections.List in = lst;
        // Element 0 is skipped, so a list of 4 items gives 3 bytes from indices 1 to 3. An empty
        // list makes the size -1 and throws.
        byte byteBuffer[] = new byte[in.getSize() - 1];
        int limit = in.getSize() - 1;

        for (int i = 1; i <= limit; i++) {
            byteBuffer[i - 1] = s._tobyte(ba, in.Get(i));
        }

        return byteBuffer;
    }

}
