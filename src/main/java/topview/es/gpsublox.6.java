package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();

    public static String _no_action(BA ba, clsdialog dialog) throws Exception {
        return "";
    }

    // Polls the receiver for up to 10 seconds until it identifies itself as a ZED-F9P.
    public static boolean _conexion_ublox(BA ba, clsdialog dialog) throws Exception {
        String response = "";
        // Radio quality and latency start from zero on every connection attempt.
        mostCurrent.config._radio_calidad = 0;
        mostCurrent.config._radio_latencia = 0.0;
        dialog._mostrar_estado("Conectando...");
        _desactivar_nmea_all(ba, dialog);
        mostCurrent.routines._limpiar_entrada(ba);
        dialog._mostrar_estado("Conectando.....");
        double start = mostCurrent.routines._segundos_actuales(ba);
        _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        do {
            // Abs makes the 10-second limit hold even if the seconds counter goes backwards.
            if (Common.Abs(mostCurrent.routines._segundos_actuales(ba) - start) > 10.0) {
                break;
            }
            _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            response = mostCurrent.routines._leer_respuesta(ba, "", 1);
            dialog._mostrar_estado(response);
            // A match counts only when _buscar_texto returns more than 30; this same test ends the
            // loop and decides the result below.
            if (mostCurrent.texts._buscar_texto(ba, response, "MOD=ZED-F9P") > 30) {
                break;
            }
            response = mostCurrent.routines._leer_respuesta(ba, "", 1);
            dialog._mostrar_estado(response);
        } while (mostCurrent.texts._buscar_texto(ba, response, "MOD=ZED-F9P") <= 30);
        boolean connected;
        // After a timeout, success depends only on the last response read.
        if (mostCurrent.texts._buscar_texto(ba, response, "MOD=ZED-F9P") > 30) {
            dialog._mostrar_mensaje("GPS Ublox Conectado...");
            connected = true;
        } else {
            dialog._mostrar_estado("");
            Common.Msgbox("Ha sido imposible conectar con GPS Ublox!", "", ba);
            // On failure, RTCM3 and UBX output are both turned off.
            _rtcm3_off(ba, dialog);
            _ubx_off(ba, dialog);
            connected = false;
        }
        return connected;
    }

    // Retries opening the socket for up to 10 seconds, then selects the NTRIP source.
    public static boolean _conexion_ip_movil(BA ba, clsdialog dialog) throws Exception {
        boolean connected = false;
        mostCurrent.receiver._stop_socket(ba);
        double start = mostCurrent.routines._segundos_actuales(ba);
        while (true) {
            if (mostCurrent.receiver._start_socket(ba, 0)) {
                break;
            }
            if (Common.Abs(mostCurrent.routines._segundos_actuales(ba) - start) > 10.0) {
                break;
            }
            dialog._mostrar_estado("IP_Direct Conectando...");
        }
        // The NTRIP source is selected even when the socket never started, and only this result
        // sets connected.
        if (mostCurrent.receiver._selecc_ntrip(ba, dialog)) {
            mostCurrent.receiver._timer_enviar_cd_ntrip_on = true;
            connected = true;
        }
        return connected;
    }
}
