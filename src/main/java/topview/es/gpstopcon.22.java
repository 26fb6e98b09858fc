package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Holds static state only; _actual_p names the virtual port that may not be picked again in the
 * port prompt.
 */
public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();
    public static String _actual_p = "";

    // Configures the receiver's modem for a GPRS connection and routes the mobile corrections
    // to the chosen virtual port.
    public static String _conexion_gprs_m3(BA ba, clsdialog clsdialog1) throws Exception {
        int conectado = 0;
        if (_comprobar_conexion(ba, clsdialog1)) {
            if (rgps._selecc_operadora_y_ntrip(ba, clsdialog1)) {
                clsdialog1._mostrar_mensaje("Conectando a Internet. Espere...");

                // Switch off NTRIP, clear the mount point and turn off every modem before configuring
                rutinas._enviar_comando(ba,
                        "%%set,/par/ntrip/mode,off"
                        + s._terminador, 1);
                // Two Chr(34) characters in a row send a pair of double quotes, which gives an
                // empty mount point.
                rutinas._enviar_comando(ba,
                        "%%set,/par/ntrip/caster/mountpt,"
                        + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34))
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ppp/debug,off"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ntrip/debug,off"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/modem/a/mode,off"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/modem/b/mode,off"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/modem/c/mode,off"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/modem/d/mode,off"
                        + s._terminador, 1);

                // Index 0..3 maps to ser/a..ser/d, so ini._puerto_modem must be 1..4 or Get fails.
                List list = new List();
                list.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
                // The configured modem port is stored 1-based
                String puertoModem = BA.ObjectToString(list.Get(ini._puerto_modem - 1));

                String modelo = rutinas._enviar_comando(ba,
                        "%%print,/par/rcv/model"
                        + s._terminador, 1);
                String puertoVirtual;
                // A model reply containing "GR" at a position above zero defaults the prompt to
                // ser/b; any other model defaults to ser/c.
                if (s._instr(ba, modelo, "GR") > 0) {
                    puertoVirtual = "ser/b";
                } else {
                    puertoVirtual = "ser/c";
                }
                // Ask for a virtual port until one other than the current one is chosen
                while (true) {
                    puertoVirtual = rutinas._mostrar_listatxt(ba, (int) Double.parseDouble(puertoVirtual),
                            "ser/a,ser/b,ser/c,ser/d,modem/a", "Puerto Virtual", true);
                    // If the prompt keeps returning _actual_p, this loop never ends; only a
                    // different choice leaves it.
                    if (!puertoVirtual.equals(_actual_p)) {
                        break;
                    }
                    Common.Msgbox("\u00a1Puerto Virtual no disponible. Elija otro!", "", ba);
                }

                // The modem port's echo goes to /dev/null and it is put in command mode before any
                // PPP setting is sent.
                rutinas._enviar_comando(ba,
                        "%%set,/par/dev/" + puertoModem + "/echo,/dev/null"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/dev/" + puertoModem + "/imode,cmd"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ppp/modem,arwest"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ppp/debug,off"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ppp/speed,115200"
                        + s._terminador, 1);
                // The PIN, user, password and APN are sent between double quotes exactly as
                // stored.
                rutinas._enviar_comando(ba,
                        "%%set,/par/modem/" + puertoModem + "/pin,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._clave_gsm + BA.ObjectToString(Common.Chr(34))
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ppp/gprs/dial,"
                        + BA.ObjectToString(Common.Chr(34)) + "*99***1#" + BA.ObjectToString(Common.Chr(34))
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ppp/gprs/user,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._user_gprs + BA.ObjectToString(Common.Chr(34))
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ppp/gprs/passwd,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._pwd_gprs + BA.ObjectToString(Common.Chr(34))
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/ppp/gprs/pdp/apn,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._serv_gprs + BA.ObjectToString(Common.Chr(34))
                        + s._terminador, 1);
                // GPRS mode is switched on only after every PPP and GPRS parameter above has been
                // sent.
                rutinas._enviar_comando(ba,
                        "%%set,/par/modem/" + puertoModem + "/mode,gprs"
                        + s._terminador, 1);

                // Poll the PPP state until it reports connected or 5 seconds pass
                double inicio = rutinas._segundos_actuales(ba);
                // The loop ends either connected or on timeout. Either way, setup continues with
                // the mobile service, whatever the PPP state is.
                while (conectado != 1) {
                    // Abs also ends the wait if the clock jumps back by more than 5 seconds.
                    if (Common.Abs(rutinas._segundos_actuales(ba) - inicio) > 5.0) {
                        break;
                    }
                    // The link speed is sent again on every poll, not just once.
                    rutinas._enviar_comando(ba,
                            "%%set,/par/ppp/speed,115200"
                            + s._terminador, 1);
                    String estado = rutinas._enviar_comando(ba,
                            "%%print,/par/ppp/state:on"
                            + s._terminador, 1);
                    if (s._instr(ba, estado, "=connected") > 0) {
                        conectado = 1;
                    }
                    // The 999-character length takes the rest of the reply after "=" for any reply
                    // shorter than that.
                    String mensaje = "Internet "
                            + s._mid(ba, estado, s._instr(ba, estado, "="), 999);
                    String velocidad = rutinas._enviar_comando(ba,
                            "%%print,/par/ppp/speed"
                            + s._terminador, 1);
                    clsdialog1._mostrar_mensaje(mensaje + " a"
                            + s._mid(ba, velocidad, s._instr(ba, velocidad, " "), 999));
                }

                // Mobile IP service: send corrections to the configured address and port
                rutinas._enviar_comando(ba,
                        "%%set,/par/mobile/mode,off"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%1%set,/par/mobile/service,ip"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%2%set,/par/mobile/ip/addr,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._direcc_ip + BA.ObjectToString(Common.Chr(34))
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%3%set,/par/mobile/ip/port," + ini._puerto_ip
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%4%set,/par/mobile/ip/gga,1"
                        + s._terminador, 1);
                // Input mode of the virtual port by correction format: 1 = CMR, 2 = RTCM, 4 = RTCM3
                if (ini._formato_correcciones == 1) {
                    rutinas._enviar_comando(ba,
                            "%5%set,dev/" + puertoVirtual + "/imode,cmr"
                            + s._terminador, 1);
                } else {
                    if (ini._formato_correcciones == 2) {
                        rutinas._enviar_comando(ba,
                                "%5%set,dev/" + puertoVirtual + "/imode,rtcm"
                                + s._terminador, 1);
                    } else {
                        // Any other format value sends no imode command, so the virtual port keeps
                        // its previous input mode.
                        if (ini._formato_correcciones == 4) {
                            rutinas._enviar_comando(ba,
                                    "%5%set,dev/" + puertoVirtual + "/imode,rtcm3"
                                    + s._terminador, 1);
                        }
                    }
                }
                // The data port is set after its input mode, and the mobile service is switched on
                // only after that.
                rutinas._enviar_comando(ba,
                        "%6%set,/par/mobile/data/port,/dev/" + puertoVirtual
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%7%set,/par/mobile/mode,on"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/pos/pd/dyn,1"
                        + s._terminador, 1);
                rutinas._enviar_comando(ba,
                        "%%set,/par/pos/pd/mode,extrap"
                        + s._terminador, 1);
                // This clears the progress text left by the polling loop.
                clsdialog1._mostrar_mensaje("");
                return "";
            }
        }
        // This point is reached when the connection check or the operator/NTRIP selection fails.
        // No command is sent to the receiver, and the result is an empty string as on success.
        return "";
    }
}
