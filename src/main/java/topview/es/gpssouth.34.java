package topview.es;
import anywheresoftware.b4a.BA;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();

    // Runs the rover handler that matches the current step number.
    public static String dispatchStep(BA ba, clsdialog sender) throws Exception {
        // Any step of 3 or less, including zero or negative, runs the m1 handler.
        if (mostCurrent.settings.step <= 3) {
            _ptorover_m1(ba, sender);
        } else if (mostCurrent.settings.step == 4) {
            _ptorover_m4(ba, sender);
        } else if (mostCurrent.settings.step <= 6) {
            // Steps 5 and 6 share this handler.
            _ptorover_m5(ba, sender);
        } else if (mostCurrent.settings.step >= 7) {
            _ptorover_m7(ba, sender);
        }
        return "";
    }
}
