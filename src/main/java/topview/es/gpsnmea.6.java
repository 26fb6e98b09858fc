/*
 * Opens an NTRIP correction connection for the receiver, driven by a dialog and by the socket,
 * settings and helper objects reached through the shared mostCurrent instance. In mode 1 it only
 * reopens the socket and lets the dialog pick a caster. Otherwise it checks the network, picks a
 * caster and obtains a GGA position. It loads the mount-point list from external storage, assets
 * or the caster, and lets the user browse and accept a row. It then reopens the socket, sends the
 * mount request followed by the GGA sentence, and reads the reply. Success leaves the socket open
 * and sets the transform's send-timer flag.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
  /**
   * Single static instance; every helper, settings and transform call in this class goes through
   * it, so they all share one state.
   */
  private static gpsnmea mostCurrent = new gpsnmea();

    // Conecta con el caster NTRIP: modo 1 conexión IP directa, resto elección de punto de montaje.
    public static boolean _conexion_ntrip_movil(final BA ba, clsdialog _control_ntrip, int _tiempo_a_esperar) throws Exception {
        String _trama_gpgga = "";
        int _resp_dialog = 0;
        List _fila = new List();
        double _seconds = 0;
        // Any earlier connection is closed first, so both modes start from a fresh socket.
        mostCurrent._transform._stop_socket(ba);
        // The parameter acts only as a mode switch here; the value 1 selects the direct-IP path,
        // and every other value selects the mount-point path.
        if (_tiempo_a_esperar == 1) {
            _seconds = mostCurrent._rutinas.getNowSeconds(ba);
            // reintentar la conexión durante 10 segundos como máximo
            while (!mostCurrent._transform._start_socket(ba, 0)) {
                // The loop stops after more than 10 seconds without a socket, and caster selection
                // still runs after a timeout.
                if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - _seconds) > 10.0) {
                    break;
                }
                _control_ntrip.showStatus("IP_Direct Conectando...");
            }
            // The direct path never downloads a mount list or sends a request; it returns right
            // after a successful selection and arms the timer.
            if (!mostCurrent._transform._selecc_ntrip(ba, _control_ntrip)) {
                return false;
            }
            mostCurrent._transform._timer_enviar_cd_ntrip_on = true;
            return true;
        }
        if (!mostCurrent._rutinas._isnetworkconnected2(ba)) {
            Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
            return false;
        }
        if (!mostCurrent._transform._selecc_ntrip(ba, _control_ntrip)) {
            return false;
        }
        _control_ntrip.showStatus("Esperando Posición...");
        _seconds = mostCurrent._rutinas.getNowSeconds(ba);
        // esperar hasta 2 segundos una trama GGA del receptor
        while (_trama_gpgga.equals("")) {
            if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - _seconds) > 2.0) {
                break;
            }
            _control_ntrip.showStatus("Esperando Posición...");
            // An empty command in mode 1 is used as a read; any line containing the text GGA is
            // accepted, whatever talker prefix it has.
            String _trama_leida = mostCurrent._rutinas.sendCommand(ba, "", 1);
            if (mostCurrent._helpers.countOccurrences(ba, _trama_leida, "GGA") > 0) {
                _trama_gpgga = _trama_leida;
            }
        }
        // If no GGA arrived, one is built from the preset coordinates only when both are nonzero;
        // a preset latitude of exactly 0.0 sends the fixed sentence below instead.
        if (_trama_gpgga.equals("")) {
            if (mostCurrent._gps_settings._preset_lat != 0.0 && mostCurrent._gps_settings._preset_lon != 0.0) {
                _trama_gpgga = mostCurrent._transform._generar_gga(ba);
            } else {
                _trama_gpgga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
            }
        }
        _control_ntrip.showStatus("Espere...");
        List _list_mount_points = new List();
        _list_mount_points.Initialize();
        String _list_ntrip_disp = "";
        // _selectedindex is 1-based into the comma-separated network names, so "a,b" with index 2
        // gives the file name "b.ln2"; an index below 1 or past the end makes Get fail.
        List _list_redes = mostCurrent._helpers.split(ba, mostCurrent._transform._lista_redes, ",");
        String _ntrip_nom_fich_sd = Common.File.getDirRootExternal() + "/"
                + BA.ObjectToString(_list_redes.Get(mostCurrent._transform._selectedindex - 1)) + ".ln2";
        String _ntrip_nom_fich_asset = Common.File.getDirAssets() + "/"
                + BA.ObjectToString(_list_redes.Get(mostCurrent._transform._selectedindex - 1)) + ".ln2";
        // The external-storage file takes precedence over the asset copy, and an empty list file
        // is deleted so a later call fetches the list again.
        if (mostCurrent._helpers.fileExists(ba, _ntrip_nom_fich_sd)) {
            _list_mount_points = mostCurrent._rutinas._lista_ntrip_leer(ba, _ntrip_nom_fich_sd);
            if (_list_mount_points.getSize() <= 0) {
                mostCurrent._helpers.deleteFile(ba, _ntrip_nom_fich_sd);
            }
        } else if (mostCurrent._helpers.fileExists(ba, _ntrip_nom_fich_asset)) {
            _list_mount_points = mostCurrent._rutinas._lista_ntrip_leer(ba, _ntrip_nom_fich_asset);
            if (_list_mount_points.getSize() <= 0) {
                mostCurrent._helpers.deleteFile(ba, _ntrip_nom_fich_asset);
            }
        }
        _control_ntrip.showStatus("Realizando Conexión GPRS...");
        mostCurrent._rutinas._wait_millis2(ba, 1000L);
        if (!mostCurrent._transform._start_socket(ba, 0)) {
            return false;
        }
        // The caster is asked for its list only when neither file produced any rows.
        if (_list_mount_points.getSize() == 0) {
            _list_mount_points = mostCurrent._rutinas._ntrip_leer_lista_servidor(ba, _control_ntrip);
        }
        _control_ntrip.showStatus("");
        // This socket was only used to download the list; the mount connection is opened again
        // after the user chooses a row.
        mostCurrent._transform._stop_socket(ba);
        if (_list_mount_points.getSize() > 0) {
            _list_ntrip_disp = mostCurrent._rutinas._ntrip_extraer_listado_dlg(ba, _list_mount_points);
        }
        // _fuente_ntrip is the saved 1-based row choice; a stale value is reset to 0, which the
        // loop then maps to row 1, so a saved 7 with 5 rows starts at row 1.
        if (mostCurrent._gps_settings._fuente_ntrip > _list_mount_points.getSize()) {
            mostCurrent._gps_settings._fuente_ntrip = 0;
        }
        if (_list_mount_points.getSize() >= 1) {
            int _contador_dialog = mostCurrent._gps_settings._fuente_ntrip;
            if (_contador_dialog > _list_mount_points.getSize()) {
                _contador_dialog = 1;
            }
            // The dialog is redrawn until the user accepts (result 1); browsing and refreshing
            // both loop back.
            while (_resp_dialog != 1) {
                if (_contador_dialog <= 0) {
                    _contador_dialog = 1;
                }
                // Each row is semicolon-separated and must have at least 13 fields: 1 mount, 3 and
                // 4 format, 5 carrier, 6 constellation, 9 and 10 latitude and longitude, 12
                // solution type.
                _fila = mostCurrent._helpers.split(ba, BA.ObjectToString(_list_mount_points.Get(_contador_dialog - 1)), ";");
                _control_ntrip.showLabel("Elija Fuente:     " + BA.NumberToString(_contador_dialog) + " de "
                        + mostCurrent._helpers.numberToText(ba, _list_mount_points.getSize()));
                _control_ntrip.showList(_contador_dialog, "Lista:", _list_ntrip_disp, true, 0);
                _control_ntrip.showRow("Mount: ", BA.ObjectToString(_fila.Get(1)), 112);
                _control_ntrip.showRow("Formato: ", BA.ObjectToString(_fila.Get(3)), 150);
                _control_ntrip.showRow("", BA.ObjectToString(_fila.Get(4)), 150);
                // A carrier value of "0" means no signals, "1" means L1, and any other value is
                // shown as L1 and L2.
                if (_fila.Get(5).equals("0")) {
                    _control_ntrip.showRow("Señales:", "---------", 0);
                } else if (_fila.Get(5).equals("1")) {
                    _control_ntrip.showRow("Señales:", " L1", 0);
                } else {
                    _control_ntrip.showRow("Señales:", " L1 & L2", 0);
                }
                _control_ntrip.showRow("Constelación:", BA.ObjectToString(_fila.Get(6)), 0);
                _control_ntrip.showRow("Lat:" + BA.ObjectToString(_fila.Get(9)), " Lon:" + BA.ObjectToString(_fila.Get(10)), 0);
                int _tipo_solucion = (int) BA.ObjectToNumber(_fila.Get(12));
                // switchObjectToInt returns the position of the matching text, so "0" gives case 0
                // and "1" gives case 1; any other value is shown as it stands.
                switch (BA.switchObjectToInt(_fila.Get(12), "0", "1")) {
                    case 0:
                        _control_ntrip.showRow("Solution:", "Base Simple", 110);
                        break;
                    case 1:
                        _control_ntrip.showRow("Solution:", "Base Virtual", 110);
                        break;
                    default:
                        _control_ntrip.showRow("Solution:", BA.ObjectToString(_fila.Get(12)), 110);
                        break;
                }
                // Refresh entry, reported back as result 9 and handled below.
                _control_ntrip.showRow("", "Actualizar Lista", 400);
                _control_ntrip.showButtons("", 0, "Aceptar", 1, "", 0);
                _resp_dialog = _control_ntrip.showDialog();
                // -1: cambio de fila en la lista, 1: aceptar, 9: actualizar lista
                if (_resp_dialog == -1) {
                    // After a list change, _selection[1] holds the new 1-based row, which the next
                    // pass shows.
                    _contador_dialog = _control_ntrip._selection[1];
                    continue;
                }
                if (_resp_dialog == 1) {
                    // The accepted row is saved so the next call preselects it; the loop then ends
                    // with _fila still holding that row.
                    mostCurrent._gps_settings._fuente_ntrip = _contador_dialog;
                    continue;
                }
                if (_resp_dialog == 9) {
                    // Refresh deletes only the external-storage copy, then clears the list and
                    // downloads it again from the caster while the socket is up.
                    mostCurrent._helpers.deleteFile(ba, _ntrip_nom_fich_sd);
                    _list_mount_points.Initialize();
                    _list_ntrip_disp = "";
                    if (mostCurrent._transform._start_socket(ba, 0)) {
                        if (_list_mount_points.getSize() == 0) {
                            _list_mount_points = mostCurrent._rutinas._ntrip_leer_lista_servidor(ba, _control_ntrip);
                        }
                        _control_ntrip.showStatus("");
                        mostCurrent._transform._stop_socket(ba);
                        if (_list_mount_points.getSize() > 0) {
                            _list_ntrip_disp = mostCurrent._rutinas._ntrip_extraer_listado_dlg(ba, _list_mount_points);
                        }
                    }
                }
            }
            String _mount_name = BA.ObjectToString(_fila.Get(1));
            // The mount name goes into both settings fields, and the row's coordinates replace the
            // stored latitude and longitude.
            mostCurrent._gps_settings._mount_ip = _mount_name;
            mostCurrent._gps_settings._mountpoint = mostCurrent._gps_settings._mount_ip;
            mostCurrent._gps_settings._latitud = BA.ObjectToNumber(_fila.Get(9));
            mostCurrent._gps_settings._longitud = BA.ObjectToNumber(_fila.Get(10));
            _seconds = mostCurrent._rutinas.getNowSeconds(ba);
            while (!mostCurrent._transform._start_socket(ba, 0)) {
                if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - _seconds) > 10.0) {
                    break;
                }
                _control_ntrip.showStatus(mostCurrent._gps_settings._mount_ip + " Conectando...");
            }
            // The encoded "user:password" is put in the Authorization header only when both the
            // user and the password are non-empty.
            String _authen = mostCurrent._transform._encodecredentials(ba,
                    mostCurrent._gps_settings._usuario_ip + ":" + mostCurrent._gps_settings._clave_ip);
            // petición NTRIP al punto de montaje
            String _header = "GET /" + mostCurrent._gps_settings._mount_ip + " HTTP/1.0" + mostCurrent._helpers._line_feed;
            _header = _header + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent._helpers._line_feed;
            if (!mostCurrent._gps_settings._usuario_ip.equals("") && !mostCurrent._gps_settings._clave_ip.equals("")) {
                _header = _header + "Authorization: Basic " + _authen + mostCurrent._helpers._line_feed;
            }
            _header = _header + "Accept: */*" + mostCurrent._helpers._line_feed;
            _header = _header + "Connection: close" + mostCurrent._helpers._line_feed;
            // The blank line ends the headers, and the GGA sentence follows so the caster receives
            // the receiver position.
            _header = _header + mostCurrent._helpers._line_feed;
            _header = _header + _trama_gpgga + mostCurrent._helpers._line_feed;
            mostCurrent._transform._inoutxt_socket(ba, _header, 0, 1.0);
            // The request is logged only when the log mode is NMEA.
            if (mostCurrent._gps_settings._log_mode.equals("NMEA")) {
                mostCurrent._rutinas._writelogfile(ba, _header);
            }
            _seconds = mostCurrent._rutinas.getNowSeconds(ba);
            String _respuesta = "";
            // esperar hasta 5 segundos la respuesta del caster
            while (!(mostCurrent._helpers.countOccurrences(ba, _respuesta, "ERROR") > 0
                    || mostCurrent._helpers.countOccurrences(ba, _respuesta, "Unauthorized") > 0)) {
                if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - _seconds) > 5.0) {
                    break;
                }
                // Each read replaces _respuesta instead of appending to it, so only the latest
                // chunk is tested.
                _respuesta = mostCurrent._transform._inoutxt_socket(ba, "", 1, 1.0);
                _control_ntrip.showStatus("Esperando Respuesta... " + _respuesta);
                // Inside the loop a keyword must appear more than once to stop early, while the
                // loop condition stops on a single ERROR or Unauthorized. Plain substring counting
                // also matches "no" inside words such as "not".
                if (mostCurrent._helpers.countOccurrences(ba, _respuesta, "Unauthorized") > 1) {
                    break;
                }
                if (mostCurrent._helpers.countOccurrences(ba, _respuesta, "ERROR") > 1) {
                    break;
                }
                if (mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "many") > 1
                        && mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "connection") > 1) {
                    break;
                }
                if (mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "currently") > 1
                        && mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "no") > 1
                        && mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "rtk") > 1
                        && mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "data") > 1) {
                    break;
                }
            }
            // Only the no-RTK-data case closes the socket and returns false; the unauthorized and
            // too-many-users messages fall through to the success path.
            if (mostCurrent._helpers.countOccurrences(ba, _respuesta, "Unauthorized") > 0
                    || mostCurrent._helpers.countOccurrences(ba, _respuesta, "ERROR") > 0) {
                _control_ntrip.showMessage("¡CONEXION no Autorizada!");
            } else if (mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "many") > 0
                    && mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "connection") > 0) {
                _control_ntrip.showMessage("¡Demasiados Usarios Conectados...!");
            } else if (mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "currently") > 1
                    && mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "no") > 1
                    && mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "rtk") > 1
                    && mostCurrent._helpers.countOccurrences(ba, _respuesta.toLowerCase(), "data") > 1) {
                Common.Msgbox("¡Esta Base no envía Datos RTK actualmente!", "Atención...!", ba);
                mostCurrent._transform._stop_socket(ba);
                return false;
            }
            // Stores when data was last sent, for use by the send timer that the flag below turns
            // on.
            mostCurrent._transform._last_sended_c = mostCurrent._rutinas.getNowSeconds(ba);
            _control_ntrip.showStatus("");
            mostCurrent._transform._timer_enviar_cd_ntrip_on = true;
            return true;
        }
        // Reached only when no mount points could be read from any source.
        mostCurrent._rutinas._play_sound_if_due(ba);
        Common.Msgbox("Imposible leer lista...", "", ba);
        return false;
    }
}
