package topview.es;

import anywheresoftware.b4a.BA;

/**
 * Receptor CHC (marca 18 en ini._com_rover.mMarca). Su protocolo propio no está en el código:
 * conecta y lee la posición como el receptor NMEA (gpsnmea) y, en los pasos de configuración que
 * no puede hacer, responde lo mismo que el receptor NMEA.
 */
public class gpschc {
    // Configura el sensor.
    public static boolean configure(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.promptAntennaSettings(ba, _dlg);
    }
    // Configura la BASE RTK.
    public static String configureChc(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.showUnsupportedOption(ba, _dlg);
    }
    // Configura el ROVER RTK.
    public static String configureDevice(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._antennasettings(ba, _dlg);
    }
    // Paso previo de arranque.
    public static String startReceiver(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.handleDialog(ba, _dlg);
    }
    // Conecta con el receptor.
    public static boolean connect(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._connectgpsnmea(ba, _dlg);
    }
    // Desconecta.
    public static String disconnect(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._connectbluetoothdialog(ba, _dlg);
    }
    // Menú de grabación.
    public static String openSettings(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._show(ba, _dlg);
    }
    // Analiza una trama.
    public static String handleSentence(BA ba, String _sentence) throws Exception {
        return gpsnmea.parseSentence(ba, _sentence);
    }
    // Menú de opciones.
    public static String showDialog(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._show(ba, _dlg);
    }
    // Opciones de precisión/máscara.
    public static String showOptions(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._close(ba, _dlg);
    }
    // Lee la posición.
    public static String openReceiver(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.updatePosition(ba, _dlg);
    }
    // Enlace RTK (correcciones).
    public static String connectChc(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._mostrar_opciones_conexion(ba, _dlg);
    }
    // Detiene los mensajes del receptor.
    public static String configureChc(BA ba) throws Exception {
        return gpsnmea._resetinidefaults(ba);
    }
    // Lectura periódica de la posición.
    public static String _leer_datos(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.updateNavigation(ba, _dlg);
    }
    // Reenvía al receptor (X91) las correcciones recibidas por NTRIP.
    public static String _enviar_cd_x91(BA ba, byte[] _buffer) throws Exception {
        main._outputstream.WriteBytes(_buffer, 0, _buffer.length);
        return "";
    }
    // Reenvía al receptor (i80) las correcciones recibidas por NTRIP.
    public static String _enviar_cd_i80(BA ba, byte[] _buffer) throws Exception {
        main._outputstream.WriteBytes(_buffer, 0, _buffer.length);
        return "";
    }
}
