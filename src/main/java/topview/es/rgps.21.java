package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgps
{
    private static rgps mostCurrent = new rgps();

    public static File.InputStreamWrapper inputStream = null;
    public static File.OutputStreamWrapper outputStream = null;
    public static String cachedText = "";
    public static byte[] bytes = null;
    public static int availableCount = 0;

    public static String _inoutxt_socket(BA ba, String T1, int I, double N) throws Exception
    {
        // Timeouts below one second are raised to one second, so a zero or negative N still waits
        // one second.
        if (N < 1.0) N = 1.0;

        // An empty command skips the write and only reads.
        if (mostCurrent.appHelpers.byteCount(ba, T1) > 0) {
            try {
                byte[] out = T1.getBytes("UTF8");
                outputStream.Flush();
                outputStream.WriteBytes(out, 0, out.length);
                outputStream.Flush();
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.Log(BA.ObjectToString(Common.LastException(ba)));
            }
        }

        double bt_timeout_t1 = mostCurrent.routines.elapsedSeconds(ba);
        String T2_putty = "";

        if (I == 1) { // read until the delimiter arrives or the timeout expires
            // Keeps reading while the delimiter search returns 0 or less and fewer than N seconds
            // have elapsed.
            while (mostCurrent.appHelpers.findDelimiter(ba, cachedText,
                    mostCurrent.appHelpers.delimiter) <= 0
                    && Common.Abs(mostCurrent.routines.elapsedSeconds(ba) - bt_timeout_t1) < N) {

                try {
                    if (inputStream.BytesAvailable() > 0) {
                        availableCount = 0;
                        availableCount = inputStream.BytesAvailable();
                        // Reads are capped at the buffer size; any remaining bytes are read on the
                        // next pass.
                        if (availableCount > bytes.length)
                            availableCount = bytes.length;

                        int read = inputStream.ReadBytes(bytes, 0, availableCount);
                        cachedText += Common.BytesToString(bytes, 0, read, "UTF-8");
                    }
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    Common.Log(BA.ObjectToString(Common.LastException(ba)));
                }
            }

            // nothing received within the timeout
            if (cachedText.equals("")) {
                mostCurrent.gpsSettings._oncomm1_rx = "";
                // "-54" means nothing was received before the timeout.
                T2_putty = "-54";
                return T2_putty;
            } else {
                int idx = cachedText.indexOf(mostCurrent.appHelpers.delimiter);
                if (idx != -1) {
                    if (idx == 0) {
                        // A leading delimiter is discarded before the next line is taken. With 10
                        // cached characters and idx 0, the helper is passed 8.
                        cachedText = mostCurrent.appHelpers.substringFrom(
                                ba,
                                cachedText,
                                cachedText.length() - (idx + 2));

                        idx = cachedText.indexOf(mostCurrent.appHelpers.delimiter);
                        if (idx != -1) {
                            T2_putty = mostCurrent.appHelpers.substringBefore(ba, cachedText, idx);
                            cachedText = mostCurrent.appHelpers.substringFrom(
                                    ba,
                                    cachedText,
                                    cachedText.length() - (idx + 2));
                        } else {
                            T2_putty = cachedText;
                            cachedText = "";
                        }
                    } else {
                        T2_putty = mostCurrent.appHelpers.substringBefore(ba, cachedText, idx);
                        cachedText = mostCurrent.appHelpers.substringFrom(
                                ba,
                                cachedText,
                                cachedText.length() - (idx + 2));
                    }
                } else {
                    // With no delimiter by the timeout, the whole buffer is returned as one line
                    // and cleared.
                    T2_putty = cachedText;
                    cachedText = "";
                }

                mostCurrent.gpsSettings._oncomm1_rx = T2_putty;
                return T2_putty;
            }
        }

        return T2_putty;
    }
}
