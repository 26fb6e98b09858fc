package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    public static int _actual_p = 0;
    private static gpsgeomax mostCurrent = new gpsgeomax();

    // -------------------------------------------------------------------------
    //  Conexión
    // -------------------------------------------------------------------------

    // Envía "$PLEIQ,PRT,0,200,0*<checksum>" y espera la respuesta PLEIR,PRT.
    public static boolean connectGps(BA ba, clsdialog dialog) throws Exception {
        // reintentar hasta que el GPS responda o se agote el tiempo.
        String respuesta = "";
        List lstData = new List();
        double tInicio;
        String cmd;

        // Mensaje para el operador mientras dure el reintento
        dialog.showStatus("Conectando...");

        resetReceiver(ba);
        // Inicio del intento
        rutinas rutinas = mostCurrent.formCoord;

        tInicio = rutinas.getNowSeconds(ba);
        // Comando PLEIQ,PRT con su checksum y fin de línea.
        rutinas rutinas2 = mostCurrent.formCoord;

        cmd = "PLEIQ,PRT,0,200,0";
        AppHelpers appHelpers = mostCurrent.gpsSinognss;
        // The checksum covers only the text between "$" and "*", so it is taken from cmd before
        // the frame is built.
        cmd = "$" + cmd + "*" + _checksum(ba, cmd) + mostCurrent.gpsSinognss._lineend;
        // Reintentar hasta recibir la respuesta o agotar 3 segundos.
        while (rutinas.getNowSeconds(ba) - tInicio <= 3.0) {
            dialog.showStatus("Conectando...");
            rutinas rutinas3 = mostCurrent.formCoord;

            respuesta = rutinas.sendCommand(ba, cmd, 1);
            AppHelpers appHelpers2 = mostCurrent.gpsSinognss;

            if (appHelpers.countOccurrences(ba, respuesta, "PLEIR,PRT") > 0) {
                // Guardar el campo 2 de la respuesta PLEIR,PRT
                AppHelpers appHelpers3 = mostCurrent.gpsSinognss;
                lstData = appHelpers.split(ba, respuesta, ",");
                // This needs at least three comma fields. If no PLEIR,PRT arrives, _actual_p keeps
                // its previous value.
                _actual_p = (int) BA.ObjectToNumber(lstData.Get(2));
                break;
            }
        }
        dialog.showStatus("");
        // Verificar que hubo respuesta del GPS.
        AppHelpers appHelpers4 = mostCurrent.gpsSinognss;

        // Only the last reply is checked. It needs at least two "PLEI" matches, so a single match
        // counts as failure.
        if (appHelpers.countOccurrences(ba, respuesta, "PLEI") <= 1) {
            dialog.showStatus("");
            Common.Msgbox("Ha sido imposible conectar con GPS Geomax!", "", ba);
            return false;
        }
        dialog.showMessage("GPS Geomax Conectado...");
        return true;
    }
}
