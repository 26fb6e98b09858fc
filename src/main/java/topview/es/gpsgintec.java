package topview.es;

import anywheresoftware.b4a.BA;

/**
 * Receptor Gintec (marca 22 en ini._com_rover.mMarca). Su protocolo propio no está en el código:
 * conecta y lee la posición como el receptor NMEA (gpsnmea) y, en los pasos de configuración que
 * no puede hacer, responde lo mismo que el receptor NMEA. Es también el modelo 2 de FOIF
 * (gpsfoif).
 */
public class gpsgintec {
    // Configura el sensor.
    public static boolean configureSensor(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.promptAntennaSettings(ba, _dlg);
    }
    // Configura la BASE RTK.
    public static String configurarBaseGps(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.showUnsupportedOption(ba, _dlg);
    }
    // Configura el ROVER RTK.
    public static String configureRoverGps(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._antennasettings(ba, _dlg);
    }
    // Paso previo de arranque.
    public static String getStatus(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.handleDialog(ba, _dlg);
    }
    // Conecta con el receptor.
    public static boolean connect(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._connectgpsnmea(ba, _dlg);
    }
    // Desconecta.
    public static String runDialogSession(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._connectbluetoothdialog(ba, _dlg);
    }
    // Menú de grabación.
    public static String runRecordingMenu(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._show(ba, _dlg);
    }
    // Analiza una trama.
    public static String parseGpsLine(BA ba, String _sentence) throws Exception {
        return gpsnmea.parseSentence(ba, _sentence);
    }
    // Menú de opciones.
    public static String showSensorMenu(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._show(ba, _dlg);
    }
    // Opciones de precisión/máscara.
    public static String showSensorOptions(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._close(ba, _dlg);
    }
    // Lee la posición.
    public static String refreshPosition(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.updatePosition(ba, _dlg);
    }
    // Enlace RTK (correcciones).
    public static String confirmConnectionForLink(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._mostrar_opciones_conexion(ba, _dlg);
    }
    // Detiene los mensajes del receptor.
    public static String resetSession(BA ba) throws Exception {
        return gpsnmea._resetinidefaults(ba);
    }
    // Lectura periódica de la posición.
    public static String _leer_datos(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.updateNavigation(ba, _dlg);
    }
    // Reenvía al receptor las correcciones recibidas por NTRIP.
    public static String _enviar_cd(BA ba, byte[] _buffer) throws Exception {
        main._outputstream.WriteBytes(_buffer, 0, _buffer.length);
        return "";
    }
    // FOIF modelo 2: primer paso de la configuración de la BASE.
    public static boolean _cfgbas1(BA ba, clsdialog _dlg) throws Exception {
        gpsnmea.showUnsupportedOption(ba, _dlg);
        return false;
    }
    // FOIF modelo 2: desconecta.
    public static String _dm_dialogo(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._connectbluetoothdialog(ba, _dlg);
    }
    // FOIF modelo 2: detiene los mensajes.
    public static String _dm(BA ba) throws Exception {
        return gpsnmea._resetinidefaults(ba);
    }
    // FOIF modelo 2: analiza una trama.
    public static String _extraer(BA ba, String _msj) throws Exception {
        return gpsnmea.parseSentence(ba, _msj);
    }
    // FOIF modelo 2: lee la posición del ROVER.
    public static String _ptorover_m3(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.updateNavigation(ba, _dlg);
    }
}
