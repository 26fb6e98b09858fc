package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/*
 * Handles incoming RTK sentences and sets the RTK mode in the settings.
 */
public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();

    public static String handleRtkMessage(BA ba, String message) throws Exception {
        s utils = mostCurrent.gpsSinognss;
        // Acknowledgements are ignored; only mode reports are handled
        if (s.indexOfText(ba, message, "ACK,RTK,") <= 0) {
            try {
                s utils2 = mostCurrent.gpsSinognss;
                // Checks stop at the first match, so a message holding several values sets the
                // mode from the earliest one tested here; unmatched messages leave rtkMode
                // unchanged.
                if (s.indexOfText(ba, message, "$PLEIR,RTK,0") > 0) {
                    // The reported value is not stored as is: RTK,0 gives mode 1, RTK,1 gives 2,
                    // RTK,2 gives 0.
                    mostCurrent.ini.rtkMode = 1;
                } else {
                    s utils3 = mostCurrent.gpsSinognss;
                    if (s.indexOfText(ba, message, "$PLEIR,RTK,1") > 0) {
                        mostCurrent.ini.rtkMode = 2;
                    } else {
                        s utils4 = mostCurrent.gpsSinognss;
                        if (s.indexOfText(ba, message, "$PLEIR,RTK,2") > 0) {
                            mostCurrent.ini.rtkMode = 0;
                        }
                    }
                }
            } catch (Exception exception) {
                // Errors are recorded on the process BA when present, then logged.
                BA processBa = ba.processBA != null ? ba.processBA : ba;
                processBa.setLastException(exception);
                Common.Log(Common.LastException(ba).getMessage());
            }
        }
        // Always returns an empty string.
        return "";
    }
}
