package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

/**
 * The tracking flags and the RTK format text are static, so they persist between calls and are
 * shared by all callers.
 */
public class gpssatlab {
    private static gpssatlab mostCurrent = new gpssatlab();
    public static boolean _glonassenabled = false;
    public static boolean _beidouenabled = false;
    public static boolean _galileoenabled = false;
    public static String _cd_tipo = "";

    // Configures the sensor as a rover: reads the current antenna and tracking state,
    // asks the user for the antenna and RTK link settings and sends them to the receiver.
    public static String _configurar_rover(BA ba, clsdialog clsdialog1) throws Exception {
        new List();
        clsdialog1._mostrar_progreso("Configurando Sensor. Espere...");
        rgps._stop_socket(ba);
        rutinas._enviar_comando(ba, "HLOG COM1 OFF" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HLOG COM2 OFF" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET FIXNONE" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET PPK OFF AUTO 0 POLE" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HLOG ANT GNSS" + s._crlf, 1);
        // The follow-up call with an empty command supplies the reply to HLOG ANT GNSS. It is
        // parsed only if it contains the antenna record.
        String respuestaAntena = rutinas._enviar_comando(ba, "", 1);
        if (s._instr(ba, respuestaAntena, "ANT GNSS") > 0) {
            // Fields 7 and 8 hold the antenna offsets, field 5 the antenna radius
            List campos = s._split(ba, respuestaAntena.replace("#", ""), " ");
            double offset1 = BA.ObjectToNumber(campos.Get(7));
            double offset2 = BA.ObjectToNumber(campos.Get(8));
            // The stored offset is the mean of the two fields; for example, 0.060 and 0.070 give
            // 0.065.
            ini._offset_antena = (offset1 + offset2) / 2.0;
            ini._radio_antena = BA.ObjectToNumber(campos.Get(5));
        }
        clsdialog1._mostrar_progreso("Configurando Sensor. Espere...");
        rutinas._enviar_comando(ba, "HSET TRACK GPS ON" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET TRACK QZSS OFF" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET TRACK SBAS OFF" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET TRACK IRNSS OFF" + s._crlf, 1);
        clsdialog1._mostrar_progreso("Configurando Sensor. Espere...");
        rutinas._enviar_comando(ba, "HSET MODE ROVER" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HLOG TRACK" + s._crlf, 1);
        String respuestaTrack = rutinas._enviar_comando(ba, "", 1);
        // If the reply contains neither ON nor OFF for a system, its flag keeps its previous
        // value.
        if (s._instr(ba, respuestaTrack, "GLO ON") > 1) {
            _glonassenabled = true;
        } else if (s._instr(ba, respuestaTrack, "GLO OFF") > 1) {
            _glonassenabled = false;
        }
        if (s._instr(ba, respuestaTrack, "GAL ON") > 1) {
            _galileoenabled = true;
        } else if (s._instr(ba, respuestaTrack, "GAL OFF") > 1) {
            _galileoenabled = false;
        }
        if (s._instr(ba, respuestaTrack, "BDS ON") > 1) {
            _beidouenabled = true;
        } else if (s._instr(ba, respuestaTrack, "BDS OFF") > 1) {
            _beidouenabled = false;
        }
        clsdialog1._iniciar_dialogo("Tipo de Antena");
        clsdialog1._agregar_combo(ini._tipo_medicion,
                "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        clsdialog1._agregar_numero(ini._altura_antena,
                "Altura Antena ", 0.0, 0.0, 3);
        clsdialog1._agregar_numero(ini._radio_antena,
                "Radio Antena:", 0.0, 0.0, 3);
        clsdialog1._agregar_numero(ini._offset_antena,
                "OffSet Antena:", 0.0, 0.0, 3);
        clsdialog1._agregar_numero(ini._elevacion_minima,
                "Elevaci\u00f3n m\u00ednima:", 0.0, 0.0, 0);
        clsdialog1._agregar_check(_glonassenabled, "Activar GLONNAS.", Colors.Red, false);
        clsdialog1._agregar_check(_galileoenabled, "Activar GALILEO.", Colors.Red, false);
        clsdialog1._agregar_check(_beidouenabled, "Activar BEIDOU.", Colors.Red, false);
        int resultado = clsdialog1._mostrar();
        // A result of 0 cancels and falls through to the final message. Only 1 saves the first
        // dialog's values; any other non-zero result keeps the old values but still continues.
        if (resultado != 0) {
            if (resultado == 1) {
                // Values are read by the order in which the controls were added, starting at 1: 1
                // is the measurement type and 5 the minimum elevation. Adding or reordering
                // controls shifts these indices, including the checks at 6 to 8.
                if (Common.IsNumber(clsdialog1._valores[1])) {
                    ini._tipo_medicion = (int) s._val(ba, clsdialog1._valores[1]);
                }
                if (Common.IsNumber(clsdialog1._valores[2])) {
                    ini._altura_antena = s._val(ba, clsdialog1._valores[2]);
                }
                if (Common.IsNumber(clsdialog1._valores[3])) {
                    ini._radio_antena = s._val(ba, clsdialog1._valores[3]);
                }
                if (Common.IsNumber(clsdialog1._valores[4])) {
                    ini._offset_antena = s._val(ba, clsdialog1._valores[4]);
                }
                if (Common.IsNumber(clsdialog1._valores[5])) {
                    ini._elevacion_minima = s._val(ba, clsdialog1._valores[5]);
                }
                _glonassenabled = clsdialog1._checks[6];
                _galileoenabled = clsdialog1._checks[7];
                _beidouenabled = clsdialog1._checks[8];
            }
            // This dialog repeats for any result other than 0 or 1. It is skipped entirely if the
            // first dialog returned 99, and a 99 here leaves the stored RTK settings as they were.
            while (resultado != 99) {
                clsdialog1._iniciar_dialogo("Enlace RTK");
                clsdialog1._agregar_combo(ini._enlace_rtk,
                        "Enlace:", "Radio Interna,NTRIP Interno,Ntrip Colector,Radio Externa", false, 0);
                clsdialog1._agregar_combo(ini._formato_rtk,
                        "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3", false, 0);
                clsdialog1._agregar_combo(ini._baud_radio,
                        "Baud Radio Ex:", "9600,19200,38400,57600,115200", false, 0);
                resultado = clsdialog1._mostrar();
                if (resultado == 0) {
                    clsdialog1._mensaje("Occi\u00f3n Cancelada!");
                    return "";
                }
                if (resultado != 1) {
                    continue;
                }
                // The branches below treat indices 1 to 4 as the four links in list order, so
                // index 1 is the internal radio.
                ini._enlace_rtk = clsdialog1._indices[1];
                ini._formato_rtk = clsdialog1._indices[2];
                // This keeps the selected format's text, such as "RTCM3.2", for use outside this
                // method.
                _cd_tipo = clsdialog1._textos[2];
                BA.NumberToString(clsdialog1._indices[3]);
                String baudTexto = clsdialog1._textos[3];
                break;
            }
            // The minimum elevation is sent with no decimals.
            String elevacion = s._formatear_numero(ba, ini._elevacion_minima, 0, 15);
            rutinas._enviar_comando(ba, "HSET ELM " + elevacion + s._crlf, 1);
            rutinas._enviar_comando(ba, "HSET PARAMETER POLEHEIGHT 0" + s._crlf, 1);
            if (_glonassenabled) {
                rutinas._enviar_comando(ba, "HSET TRACK GLO ON" + s._crlf, 1);
            } else {
                rutinas._enviar_comando(ba, "HSET TRACK GLO OFF" + s._crlf, 1);
            }
            if (_galileoenabled) {
                rutinas._enviar_comando(ba, "HSET TRACK GAL ON" + s._crlf, 1);
            } else {
                rutinas._enviar_comando(ba, "HSET TRACK GAL OFF" + s._crlf, 1);
            }
            if (_beidouenabled) {
                rutinas._enviar_comando(ba, "HSET TRACK BDS ON" + s._crlf, 1);
            } else {
                rutinas._enviar_comando(ba, "HSET TRACK BDS OFF" + s._crlf, 1);
            }
            clsdialog1._mostrar_progreso("Configurando Sensor. Espere...");
            if (ini._enlace_rtk == 1) {
                // Internal radio: read its current settings and write them back to activate it
                rutinas._enviar_comando(ba, "HLOG DLK UHF" + s._crlf, 1);
                String respuestaRadio = rutinas._enviar_comando(ba, "", 1);
                if (s._instr(ba, respuestaRadio, "DLK UHF") > 0) {
                    String comandoRadio = "HSET " + respuestaRadio.replace("#", "");
                    String respuestaSet = rutinas._enviar_comando(ba, comandoRadio + s._crlf, 1);
                    // If the receiver does not answer OK to the rewritten radio settings, the
                    // sensor is reset before the user is told.
                    if (s._instr(ba, respuestaSet, "OK") > 0) {
                        clsdialog1._mensaje("Radio Activada!");
                    } else {
                        rutinas._reset_sensor(ba);
                        clsdialog1._mensaje("Imposible Activar Radio!");
                    }
                }
            } else if (ini._enlace_rtk == 2) {
                _conexion_ntrip_interna(ba, clsdialog1);
            } else if (ini._enlace_rtk == 3) {
                _conexion_ntrip_colector(ba, clsdialog1);
            } else if (ini._enlace_rtk == 4) {
                rutinas._enviar_comando(ba, "HSET DLK ETL" + s._crlf, 1);
            }
            Common.Msgbox("GPS ROVER Configurado!", "", ba);
            // The sensor state is read again so that it reflects the configuration just sent.
            ini._estado_sensor = rutinas._leer_estado_sensor(ba);
            ini._modo_gps = 2;
            clsdialog1._mostrar_progreso("");
            return "";
        }
        // This is reached only when the antenna dialog is cancelled; in that case nothing after
        // the tracking query has been sent.
        clsdialog1._mensaje("Occi\u00f3n Cancelada!");
        return "";
    }
}
