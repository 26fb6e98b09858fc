package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {

private static gpssouth mostCurrent = new gpssouth();
public static String _comando_gga = "";
public static boolean glonassEnabled = false;
public static boolean beidouEnabled = false;
public static boolean galileoEnabled = false;

/**
 * Connects the receiver to an NTRIP caster and always returns "". With _flag 1 the link goes over
 * Bluetooth. Otherwise it reads the caster's source table over TCP/IP, lets the user pick a mount
 * point, and sends the mount request with a GGA position.
 */
public static String _conexion_ntrip_bluetooth(BA _ba, int _flag, clsdialog _dialog) throws Exception {
    new List();
    int _r = 0;
    // The running NTRIP session and socket are stopped before the source and datalink are changed,
    // so the new connection does not start over the old one.
    rutinas._comando(_ba, "#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT" + s._crlf, 1);
    rgps._stop_socket(_ba);
    rgps._selecc_ntrip(_ba, _dialog);
    rutinas._comando(_ba, "#SIC,,SET,DEVICE.CUR_DATALINK,BLUETOOTH" + s._crlf, 1);
    rgps._stop_socket(_ba);
    if (_flag == 1) {
        // Connection through Bluetooth
        if (rgps._start_socket(_ba, 0)) {
            rgps._timer_enviar_cd_ntrip_on = true;
        }
    } else {
        if (!rutinas._isnetworkconnected2(_ba)) {
            Common.Msgbox("Es necesario disponer de Conexi\u00f3n a Internet!", "Atenci\u00f3n...!", _ba);
        } else {
            _dialog.setStatus("Realizando Conexi\u00f3n GPRS...");
            // give the socket one second
            rutinas._waitmillis(_ba, 1000L);
            // TCP/IP connection: read the NTRIP source table
            if (rgps._start_socket(_ba, 0)) {
                _dialog.setStatus("Leyendo Lista NTRIP...");
                List _lista = new List();
                String _lista_rounders = "";
                _lista.Initialize();
                String _cadena = rgps._encodecredentials(_ba, ini._usuario_ip + ":" + ini._clave_ip);
                String _cmd = "GET / HTTP/1.0" + s._crlf;
                _cmd = _cmd + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s._crlf;
                _cmd = _cmd + "Accept: */*" + s._crlf;
                _cmd = _cmd + "Connection: close" + s._crlf;
                _cmd = _cmd + "Authorization: Basic " + _cadena + s._crlf + s._crlf;
                // The source table request always carries Authorization, even when user and
                // password are empty.
                String _respuesta = rgps._inoutxt_socket(_ba, _cmd, 0, 1.0);
                List _campos = new List();
                _campos.Initialize();
                double _start = rutinas._nowseconds(_ba);
                // The loop ends at ENDSOURCETABLE or after 30 seconds, so a caster that never
                // sends the terminator cannot hang the dialog.
                while (true) {
                    if (s._indexof(_ba, _respuesta, "ENDSOURCETABLE") > 0) {
                        break;
                    }
                    if (Common.Abs(rutinas._nowseconds(_ba) - _start) > 30.0) {
                        break;
                    }
                    _respuesta = rgps._inoutxt_socket(_ba, "", 1, 0.1);
                    if (!_respuesta.equals("")) {
                        _dialog.setStatus("Leyendo: " + _respuesta);
                    }
                    // Only replies where s._indexof reports "STR;" at position 1 are kept as
                    // source-table entries.
                    if (s._indexof(_ba, _respuesta, "STR;") == 1) {
                        _campos = s._split(_ba, _respuesta, ";");
                        _lista.Add(_respuesta);
                        _dialog.setStatus(_respuesta);
                    }
                }
                _dialog.setStatus("");
                rgps._stop_socket(_ba);
                if (_lista.getSize() > 0) {
                    _lista_rounders = rutinas._ntrip_extraer_listado_dlg(_ba, _lista);
                }
                // The stored source is 1-based. A value past the list is reset, and a 0 is shown
                // as entry 1. With 3 entries, a stored 3 becomes 0 and then shows entry 1.
                if (ini._fuente_ntrip >= _lista.getSize()) {
                    ini._fuente_ntrip = 0;
                }
                // Choice of the source from the list
                if (_lista.getSize() >= 1) {
                    int _index = ini._fuente_ntrip;
                    if (_index > _lista.getSize()) {
                        _index = 1;
                    }
                    // The dialog redraws until Aceptar (1) is pressed. A result of -1 means
                    // another entry was picked in the list, and DialogValues[1] gives its 1-based
                    // number.
                    while (_r != 1) {
                        if (_index <= 0) {
                            _index = 1;
                        }
                        // Fields follow the NTRIP STR layout: 1 mount, 3 format, 5 carrier, 6 nav
                        // system, 9 lat, 10 lon, 12 solution. Each entry needs at least 13
                        // ;-separated fields.
                        _campos = s._split(_ba, BA.ObjectToString(_lista.Get(_index - 1)), ";");
                        _dialog.showHeader("Elija Fuente:     " + BA.NumberToString(_index) + " de "
                                + s._formatnumber(_ba, _lista.getSize()));
                        _dialog.showList(_index, "Lista:", _lista_rounders, true, 0);
                        _dialog.showLine("Mount: ", BA.ObjectToString(_campos.Get(1)), 112);
                        _dialog.showLine("Formato: ", BA.ObjectToString(_campos.Get(3)), 150);
                        _dialog.showLine("", BA.ObjectToString(_campos.Get(4)), 150);
                        if (_campos.Get(5).equals("0")) {
                            _dialog.showLine("Se\u00f1ales:", "---------", 0);
                        } else if (_campos.Get(5).equals("1")) {
                            _dialog.showLine("Se\u00f1ales:", " L1", 0);
                        } else {
                            _dialog.showLine("Se\u00f1ales:", " L1 & L2", 0);
                        }
                        _dialog.showLine("Constelaci\u00f3n:", BA.ObjectToString(_campos.Get(6)), 0);
                        _dialog.showLine("Lat:" + BA.ObjectToString(_campos.Get(9)), " Lon:" + BA.ObjectToString(_campos.Get(10)), 0);
                        if (_campos.Get(12).equals("0")) {
                            _dialog.showLine("Solution:", "Base Simple", 110);
                        } else if (_campos.Get(12).equals("1")) {
                            _dialog.showLine("Solution:", "Base Virtual", 110);
                        } else {
                            _dialog.showLine("Solution:", BA.ObjectToString(_campos.Get(12)), 110);
                        }
                        _dialog.showButtons("", 0, "Aceptar", 1, "", 0);
                        _r = _dialog.waitForChoice();
                        if (_r == -1) {
                            _index = _dialog.DialogValues[1];
                            continue;
                        }
                        if (_r == 1) {
                            ini._fuente_ntrip = _index;
                        }
                    }
                    ini._mount_ip = BA.ObjectToString(_campos.Get(1));
                    ini._mountname = ini._mount_ip;
                    ini._latitude = BA.ObjectToNumber(_campos.Get(9));
                    ini._longitude = BA.ObjectToNumber(_campos.Get(10));
                    // Constellations offered by the chosen mount point
                    if (s._indexof(_ba, BA.ObjectToString(_campos.Get(6)), "BDS") <= 0) {
                        beidouEnabled = false;
                    } else {
                        beidouEnabled = true;
                    }
                    if (s._indexof(_ba, BA.ObjectToString(_campos.Get(6)), "GAL") <= 0) {
                        galileoEnabled = false;
                    } else {
                        galileoEnabled = true;
                    }
                    if (s._indexof(_ba, BA.ObjectToString(_campos.Get(6)), "GLO") <= 0) {
                        glonassEnabled = false;
                    } else {
                        glonassEnabled = true;
                    }
                    if (s._indexof(_ba, BA.ObjectToString(_campos.Get(6)), "GNSS") >= 0) {
                        glonassEnabled = true;
                        galileoEnabled = true;
                        beidouEnabled = true;
                    }
                    _onoff_constelaciones(_ba);
                    _dialog.setMsg("Conectando con " + ini._mount_ip + "...");
                    _start = rutinas._nowseconds(_ba);
                    // Retries the socket for at most 10 seconds.
                    while (true) {
                        if (rgps._start_socket(_ba, 0)) {
                            break;
                        }
                        if (Common.Abs(rutinas._nowseconds(_ba) - _start) > 10.0) {
                            break;
                        }
                        _dialog.setStatus(ini._mount_ip + " Conectando...");
                    }
                    _comando_gga = rgps._generar_gga(_ba);
                    _cmd = "GET /" + ini._mount_ip + " HTTP/1.0" + s._crlf;
                    _cmd = _cmd + "User-Agent: NTRIP TopconNtrip/1.0.0" + s._crlf;
                    if (!ini._usuario_ip.equals("")) {
                        if (!ini._clave_ip.equals("")) {
                            // Authorization is sent only when both user and password are set. It
                            // reuses the credentials encoded for the source table.
                            _cmd = _cmd + "Authorization: Basic " + _cadena + s._crlf;
                        }
                    }
                    _cmd = _cmd + "Accept: */*" + s._crlf;
                    _cmd = _cmd + "Connection: close" + s._crlf;
                    // The empty line ends the HTTP header, so the GGA sentence follows as the
                    // first data sent to the caster.
                    _cmd = _cmd + s._crlf;
                    _cmd = _cmd + _comando_gga + s._crlf;
                    _respuesta = rgps._inoutxt_socket(_ba, _cmd, 1, 1.0);
                    _dialog.setMsg("Esperando Respuesta...");
                    _start = rutinas._nowseconds(_ba);
                    // Waits up to 5 seconds. Any reply longer than 5 characters counts as the
                    // caster's answer.
                    while (true) {
                        if (s._indexof(_ba, _respuesta, "ERROR") > 0) {
                            break;
                        }
                        if (s._indexof(_ba, _respuesta, "Unauthorized") > 0) {
                            break;
                        }
                        if (s._len(_ba, _respuesta) > 5) {
                            break;
                        }
                        if (Common.Abs(rutinas._nowseconds(_ba) - _start) > 5.0) {
                            break;
                        }
                        _respuesta = rgps._inoutxt_socket(_ba, "", 1, 1.0);
                        _dialog.setStatus("Esperando Respuesta... " + _respuesta);
                    }
                    // Only "Unauthorized" or "ERROR" count as a refusal, so an empty reply after
                    // the timeout takes the success path.
                    if (s._indexof(_ba, _respuesta, "Unauthorized") <= 0) {
                        if (s._indexof(_ba, _respuesta, "ERROR") <= 0) {
                            rgps._timer_enviar_cd_ntrip_on = true;
                            _dialog.setStatus("");
                            return "";
                        }
                    }
                    Common.Msgbox("\u00a1CONEXION no Autorizada!" + s._crlf + _respuesta, "", _ba);
                    // The correction timer is switched on here too, after the refusal message.
                    rgps._timer_enviar_cd_ntrip_on = true;
                    _dialog.setStatus("");
                    return "";
                }
                // Reached only when no STR entries were read.
                rutinas._play_sound_if_due(_ba);
                Common.Msgbox("Imposible leer lista...", "", _ba);
                return "";
            }
        }
    }
    return "";
}
}
