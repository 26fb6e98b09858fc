package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    /**
     * Configures the receiver as an NTRIP rover from a user-chosen source-table entry. Returns ""
     * when configured or when no list could be read, and the string form of false when operator
     * and caster selection is not confirmed.
     */
    public static String _conexion_ntrip_interno_2(BA ba, clsdialog dialog) throws Exception {
        List fields = new List();
        List ntripList = new List();
        String comboItems = "";
        ntripList.Initialize();
        _prepare_connection(ba);
        dialog._show_message("Configurando. Espere...!");
        rgps._stop_socket(ba);
        if (rgps._selecc_operadora_y_ntrip(ba, dialog)) {
            rutinas._send_command(ba, "mode idle" + s._crlf, 1);
            String apn = ini._serv_gprs;
            rutinas._send_command(ba, "debugcmd config CELL_APN=" + apn + s._crlf, 1);
            List networks = new List();
            networks = s._split(ba, rgps._lista_redes, ",");
            // _selected_network is 1-based, so network 1 maps to list element 0 and names the
            // "<network>.ln2" cache file.
            String externalListPath = File.getDirRootExternal() + "/"
                    + BA.ObjectToString(networks.Get(rgps._selected_network - 1)) + ".ln2";
            String assetListPath = File.getDirAssets() + "/"
                    + BA.ObjectToString(networks.Get(rgps._selected_network - 1)) + ".ln2";
            int result = 0;
            int state = 0;
            // Load the cached source table, preferring external storage over the assets
            if (s._file_exists(ba, externalListPath)) {
                ntripList = rutinas._lista_ntrip_leer(ba, externalListPath);
                // An empty cache file is deleted, so the next run does not reuse it.
                if (ntripList.getSize() <= 0) {
                    s._delete_file(ba, externalListPath);
                }
            } else if (s._file_exists(ba, assetListPath)) {
                ntripList = rutinas._lista_ntrip_leer(ba, assetListPath);
                if (ntripList.getSize() <= 0) {
                    s._delete_file(ba, assetListPath);
                }
            }
            // Only accepting a source sets state 99. Choosing to refresh empties the list, so the
            // next pass reads it from the collector or the caster.
            while (state != 99) {
                if (ntripList.getSize() == 0) {
                    if (rutinas._is_collector_connected(ba)) {
                        ntripList = rutinas._leer_lista_ntrip_colector(ba, dialog);
                    }
                }
                rutinas._seconds_now(ba);
                if (ntripList.getSize() == 0) {
                    // Request the source table from the caster through the receiver
                    ntripList.Initialize();
                    double startTime = rutinas._seconds_now(ba);
                    String host = ini._direcc_ip;
                    String port = ini._puerto_ip;
                    String response = rutinas._send_command(ba,
                            "reqsrctbl " + host + " " + port + s._crlf, 0);
                    // Waits until the caster confirms, 30 seconds pass, or the read status is 15.
                    // The elapsed time is taken as an absolute difference.
                    while (true) {
                        if (s._instr(ba, response, "<reqsrctbl OK") > 0) {
                            break;
                        }
                        if (Common.Abs(rutinas._seconds_now(ba) - startTime) > 30.0) {
                            break;
                        }
                        if (rutinas._read_status(ba) == 15) {
                            break;
                        }
                        dialog._show_message("Esperando Lista Ntrip....!");
                        response = rutinas._send_command(ba, "", 1);
                        if (s._instr(ba, response, "#ntripsrctbl") > 0) {
                            response = response.replace("*", ",");
                            fields = s._split(ba, response, ",");
                            // '*' was turned into ',', so fields 0-2 and the last field are
                            // skipped and the rest are mountpoints. With 6 fields, fields 3 and 4
                            // are added.
                            if (fields.getSize() >= 4) {
                                int last = fields.getSize() - 2;
                                for (int index = 3; index <= last; index++) {
                                    // Builds a full STR line with fixed placeholder values, so the
                                    // dialog can read fields 1 to 12 as for a cached entry.
                                    ntripList.Add("STR;" + BA.ObjectToString(fields.Get(index)) + ";"
                                            + BA.ObjectToString(fields.Get(index))
                                            + ";?????;;2;GPS&GLO&????;;;36.00;-3.00;1;1;GNSS Spider;none;B;Y;9600;");
                                    dialog._show_message(BA.ObjectToString(fields.Get(2)));
                                }
                            }
                        }
                    }
                }
                if (ntripList.getSize() > 0) {
                    comboItems = rutinas._ntrip_extraer_listado_dlg(ba, ntripList);
                }
                // _fuente_ntrip is 1-based. A value of 0 becomes entry 1 at the top of the dialog
                // loop.
                if (ini._fuente_ntrip >= ntripList.getSize()) {
                    ini._fuente_ntrip = 0;
                }
                if (ntripList.getSize() < 1) {
                    rutinas._cancel_config(ba);
                    Common.Msgbox("\u00a1Ha sido Imposible leer lista!", "Atenci\u00f3n...!", ba);
                    return "";
                }
                int sourceIndex = ini._fuente_ntrip;
                if (sourceIndex > ntripList.getSize()) {
                    sourceIndex = 1;
                }
                while (result != 1) {
                    if (sourceIndex <= 0) {
                        sourceIndex = 1;
                    }
                    // Fields follow the NTRIP STR layout: 1 mountpoint, 3 and 4 format, 5 carrier,
                    // 6 constellation, 9 and 10 lat and lon, 12 solution. Every entry needs at
                    // least 13 fields.
                    fields = s._split(ba, BA.ObjectToString(ntripList.Get(sourceIndex - 1)), ";");
                    dialog._set_title("Elija Fuente:     "
                            + BA.NumberToString(sourceIndex) + " de " + BA.NumberToString(ntripList.getSize()));
                    dialog._add_combo(sourceIndex, "Lista:", comboItems, true, 0);
                    dialog._add_row("Mount: ", BA.ObjectToString(fields.Get(1)), 112);
                    dialog._add_row("Formato: ", BA.ObjectToString(fields.Get(3)), 150);
                    dialog._add_row("", BA.ObjectToString(fields.Get(4)), 150);
                    if (fields.Get(5).equals("0")) {
                        dialog._add_row("Se\u00f1ales:", "---------", 0);
                    } else if (fields.Get(5).equals("1")) {
                        dialog._add_row("Se\u00f1ales:", " L1", 0);
                    } else {
                        dialog._add_row("Se\u00f1ales:", " L1 & L2", 0);
                    }
                    dialog._add_row("Constelaci\u00f3n:", BA.ObjectToString(fields.Get(6)), 0);
                    dialog._add_row("Lat:" + BA.ObjectToString(fields.Get(9)),
                            " Lon:" + BA.ObjectToString(fields.Get(10)), 0);
                    if (fields.Get(12).equals("0")) {
                        dialog._add_row("Solution:", "Base Simple", 110);
                    } else if (fields.Get(12).equals("1")) {
                        dialog._add_row("Solution:", "Base Virtual", 110);
                    } else {
                        dialog._add_row("Solution:", BA.ObjectToString(fields.Get(12)), 110);
                    }
                    dialog._add_row("", "Actualizar Lista", 400);
                    dialog._add_buttons("", 0, "Aceptar", 1, "", 0);
                    result = dialog._show();
                    if (result == -1) {
                        // Combo selection changed: show the chosen source
                        sourceIndex = dialog._combo_index[1];
                        continue;
                    }
                    if (result == 1) {
                        ini._fuente_ntrip = sourceIndex;
                        state = 99;
                        continue;
                    }
                    // Only the external cache is deleted. Breaking out with an empty list forces a
                    // new read in the outer loop. Any other result shows the same source again.
                    if (result == 9) {
                        // Discard the cached list and read it again
                        s._delete_file(ba, externalListPath);
                        ntripList.Initialize();
                        comboItems = "";
                        break;
                    }
                }
            }
            // fields still holds the accepted entry, because the dialog loop ends only on result
            // 1.
            ini._mount_ip = BA.ObjectToString(fields.Get(1));
            ini._last_mount = ini._mount_ip;
            ini._base_lat = BA.ObjectToNumber(fields.Get(9));
            ini._base_lon = BA.ObjectToNumber(fields.Get(10));
            String vrsMode;
            // VRS is on for solution "1" or when the mountpoint contains VRS or CERC in any letter
            // case.
            if (!fields.Get(12).equals("1")) {
                if (s._instr(ba, ini._mount_ip.toUpperCase(), "VRS") <= 0) {
                    if (s._instr(ba, ini._mount_ip.toUpperCase(), "CERC") <= 0) {
                        vrsMode = "vrsoff";
                    } else {
                        vrsMode = "vrson";
                    }
                } else {
                    vrsMode = "vrson";
                }
            } else {
                vrsMode = "vrson";
            }
            dialog._show_message("Configurando. Espere...!");
            String encodedPassword = rgps._encode_password(ba, ini._clave_ip);
            String host = ini._direcc_ip;
            String port = ini._puerto_ip;
            String mount = ini._mount_ip;
            String command = "roverlink cors " + host + " " + port + " " + mount + " " + ini._usuario_ip + " "
                    + encodedPassword + " " + vrsMode + " 7";
            rutinas._send_command(ba, command + s._crlf, 1);
            rutinas._send_command(ba, "mode rover cors" + s._crlf, 1);
            dialog._show_message("");
            return "";
        }
        return BA.ObjectToString(false);
    }
}
