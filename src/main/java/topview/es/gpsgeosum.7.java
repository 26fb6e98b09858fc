package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeosum {

    private static gpsgeosum mostCurrent = new gpsgeosum();

    public static String _getstatustext(BA ba, clsdialog _dialog) throws Exception {
        return "";
    }

    // ---------- CONEXIÓN A GPS ----------

    public static boolean _connectgps(BA ba, clsdialog _dialog) throws Exception {
        String strRxGpsConexion = "";
        double t0;

        // Reset metricas de conexion
        mostCurrent.gpsSettings._radio_calidad = 0;
        mostCurrent.gpsSettings._radio_latencia = 0;

        // Intentar conectar
        t0 = mostCurrent.routines.getNowSeconds(ba);
        // Keeps retrying for at most 5 seconds, measured as an absolute difference so a backward
        // clock step still ends the wait. Stops early once the reply test gives a value above 0.
        while (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - t0) <= 5 && mostCurrent.appHelpers.indexOfText(ba, strRxGpsConexion, "\\24\\24") <= 0) {

            _dialog.setMessage("Conectando...");
            // In each pair, the first message's reply is discarded. Only the second reply is kept
            // and tested.
            _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\CB\\00\\00\\8E\\BF", (int) (1));
            strRxGpsConexion = _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\CF\\00\\00\\8E\\BB", (int) (1));

            // Fallback pairs are sent only while the latest reply lacks the marker, and each one
            // overwrites strRxGpsConexion.
            if (mostCurrent.appHelpers.indexOfText(ba, strRxGpsConexion, "\\24\\24") < 0) {
                _dialog.setMessage("Conectando...");
                _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\D2\\00\\00\\8E\\B8", (int) (1));
                strRxGpsConexion = _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\CF\\00\\00\\8E\\BB", (int) (1));
            }

            if (mostCurrent.appHelpers.indexOfText(ba, strRxGpsConexion, "\\24\\24") < 0) {
                _dialog.setMessage("Conectando...");
                _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\D1\\00\\00\\8E\\B9", (int) (1));
                strRxGpsConexion = _enviarmsj_asciihex(ba, "\\24\\24\\4B\\51\\01\\D5\\00\\00\\8E\\B5", (int) (1));
            }

        }
        // Uses the same > 0 test as the loop, so a timed-out loop lands in the failure branch.
        if (mostCurrent.appHelpers.indexOfText(ba, strRxGpsConexion, "\\24\\24") > 0) {
            // The timeout is set before the service is started.
            mostCurrent._sv_enviarcmd.timeoutMs = 20000;
            Common.StartService(ba, mostCurrent._sv_enviarcmd.getObject());
            _dialog.showMessage("GPS Conectado...");
            mostCurrent.gpsSettings.lastLatency = 0;
            return true;
        } else {
            _dialog.setMessage("");
            Common.Msgbox("Ha sido imposible conectar con GPS!", "",ba);
            return false;
        }
    }

}
