package topview.es;

import anywheresoftware.b4a.BA;

/**
 * Receptor Ashtech (marca 1 en ini._com_rover.mMarca). Su protocolo propio no está en el código:
 * conecta y lee la posición como el receptor NMEA (gpsnmea) y, en los pasos de configuración que
 * no puede hacer, responde lo mismo que el receptor NMEA. Los comandos Ashtech ($PASHS/$PASHQ) son
 * los del emulador (gpsemulador), que habla Ashtech.
 */
public class gpsashtech {
    // Configura el sensor.
    public static boolean dispatchConfig(BA ba, clsdialog _dlg) throws Exception {
        return gpsemulador.configureReceiver(ba, _dlg);
    }
    // Configura la BASE RTK.
    public static String configureBase(BA ba, clsdialog _dlg) throws Exception {
        return gpsemulador._configuregpsbase(ba, _dlg);
    }
    // Configura el ROVER RTK.
    public static String dispatchConfig2(BA ba, clsdialog _dlg) throws Exception {
        return gpsemulador._configurereceiver2(ba, _dlg);
    }
    // Paso previo de arranque.
    public static String startReceiver(BA ba, clsdialog _dlg) throws Exception {
        return gpsemulador._emptyconfigure(ba, _dlg);
    }
    // Conecta con el receptor.
    public static boolean connect(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._connectgpsnmea(ba, _dlg);
    }
    // Desconecta.
    public static String openDialog(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._connectbluetoothdialog(ba, _dlg);
    }
    // Menú de grabación.
    public static String runRecordingMenu(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._show(ba, _dlg);
    }
    // Analiza una trama.
    public static String parseSentence(BA ba, String _sentence) throws Exception {
        return gpsnmea.parseSentence(ba, _sentence);
    }
    // Menú de opciones.
    public static String runSettingsMenu(BA ba, clsdialog _dlg) throws Exception {
        return gpsemulador._showgpsoptions(ba, _dlg);
    }
    // Opciones de precisión/máscara.
    public static String showSensorOptions(BA ba, clsdialog _dlg) throws Exception {
        return gpsemulador._configurertksettings(ba, _dlg);
    }
    // Lee la posición.
    public static String sendPositionQuery(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.updatePosition(ba, _dlg);
    }
    // Enlace RTK (correcciones).
    public static String connectRtkLink(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea._mostrar_opciones_conexion(ba, _dlg);
    }
    // Detiene los mensajes del receptor.
    public static String configureGps(BA ba) throws Exception {
        return gpsnmea._resetinidefaults(ba);
    }
    // Lectura periódica de la posición.
    public static String _leer_datos(BA ba, clsdialog _dlg) throws Exception {
        return gpsnmea.updateNavigation(ba, _dlg);
    }
}
