package topview.es;

import anywheresoftware.b4a.BA;

/** Device identity: the phone's model, which some receivers' write timing depends on (gpsgeosum). */
public class rce {
    public static String _model = "";

    public static String _process_globals() throws Exception {
        _model = android.os.Build.MODEL;
        return "";
    }
}
