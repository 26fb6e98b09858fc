package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus
{
    private static gpstersus mostCurrent = new gpstersus();
    public static String _puerto_actual = "";
    public static String getEmpty(final BA ba, final clsdialog cDialog) throws Exception {
        return "";
    }
    public static boolean connectByMode(final BA ba, final clsdialog cDialog) throws Exception {
        // Mode 1 uses _conectar_1, any mode of 2 or more uses _conectar_2, and 0 or negative modes
        // return false without connecting.
        return (mostCurrent.settings.connectionMode == 1) ? _conectar_1(ba, cDialog) : ((mostCurrent.settings.connectionMode >= 2) ? _conectar_2(ba, cDialog) : false);
    }
    public static boolean _conectar_1(final BA ba, final clsdialog cDialog) throws Exception {
        boolean _lconectado = true;
        final List _comandos = new List();
        boolean _continuar = false;
        String _res = "";
        List _lista;
        cDialog.setStatus("Tersus Conectando...");
        stopOutput(ba);
        final rutinas routines = mostCurrent.routines;
        routines.sendCommand(ba, "LOG BESTPOSA ONTIME 1" + s.lineEnd, 1);
        final double _ciclo = mostCurrent.routines.getTimestamp(ba);
        // Poll the receiver for a BESTPOS reply until the timeout elapses
        while (true) {
            if (mostCurrent.routines.getTimestamp(ba) - _ciclo > 3.0) {
                break;
            }
            _res = mostCurrent.routines.sendCommand(ba, "", 1);
            cDialog.setStatus("Conectando..." + _res);
            // A match at position 0 is not counted, because the test is "> 0", not ">= 0".
            if (mostCurrent.appHelpers.indexOf(ba, _res, "BESTPOS") > 0) {
                if (mostCurrent.appHelpers.indexOf(ba, _res, ",") > 0) {
                    // Comma wins over space when a reply contains both.
                    separator = ",";
                }
                else if (mostCurrent.appHelpers.indexOf(ba, _res, " ") > 0) {
                    separator = " ";
                }
                else {
                    separator = ",";
                }
                _lista = mostCurrent.appHelpers.split(ba, _res, separator);
                // Replies with six or fewer fields are ignored and polling goes on until the
                // timeout, so the field read below is always present.
                if (_lista.getSize() <= 5) {
                    continue;
                }
                _continuar = true;
                _puerto_actual = BA.ObjectToString(_lista.Get(1));
                cDialog.showMessage("Puerto Actual: " + _puerto_actual);
                break;
            }
        }
        // Runs on success and failure. After a failure it sends the port from an earlier call,
        // because _puerto_actual is static.
        mostCurrent.routines.sendCommand(ba, "UNLOGALL " + _puerto_actual + s.lineEnd, 1);
        cDialog.setStatus("");
        if (_continuar) {
            cDialog.showMessage("GPS Tersus Conectado...");
        }
        else {
            cDialog.setStatus("");
            Common.Msgbox("Ha sido imposible conectar con GPS Tersus!", "", ba);
            _lconectado = false;
        }
        return _lconectado;
    }
}
