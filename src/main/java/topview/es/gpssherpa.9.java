package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
    private static gpssherpa mostCurrent = new gpssherpa();

    /**
     * Selects the GSM source, makes sure the receiver holds the configured APN, gets an NTRIP
     * source table, lets the user pick a mount point and connects to it. It returns "" on every
     * path, and also when the user cancels the manual mount dialog, in which case no connection is
     * attempted.
     */
    public static String _conexion_ntrip_interna(BA ba, clsdialog dialog) throws Exception {
        int countExtra = 0;
        List sourcesStr = new List();
        List sourceList = new List();
        sourceList.Initialize();

        // Activate the GSM source and wait for the receiver to acknowledge it
        String rawbuf = mostCurrent._rutinas._sendcommand(ba, "$SETSOURCE 1" + mostCurrent._s._crlf, 0);
        double start = mostCurrent._rutinas._elapsedseconds(ba);
        while (true) {
            if (mostCurrent._s._instr(ba, rawbuf, "OK") > 0) {
                break;
            }
            // The wait is limited to 10 seconds of elapsed time. Abs makes the order of the
            // subtraction irrelevant.
            if (Common.Abs(start - mostCurrent._rutinas._elapsedseconds(ba)) > 10.0) {
                break;
            }
            dialog._setstatus("Activando GSM..." + rawbuf);
            rawbuf = mostCurrent._rutinas._sendcommand(ba, "", 1);
            // An ERROR reply clears the port and ends this wait at once. The later waits show the
            // error but keep polling until OK or the time limit.
            if (mostCurrent._s._instr(ba, rawbuf.toUpperCase(), "ERROR") > 0) {
                mostCurrent._rutinas._clearport(ba);
                Common.Msgbox(rawbuf, "Atenci\u00f3n...", ba);
                break;
            }
        }
        dialog._setstatus("");
        mostCurrent._rgps._selecc_operadora_y_ntrip(ba, dialog);

        // Read the APN currently stored in the receiver
        String carrier = mostCurrent._rutinas._sendcommand(ba, "$CARRIER" + mostCurrent._s._crlf, 1);
        double carrierStart = mostCurrent._rutinas._elapsedseconds(ba);
        while (true) {
            // A match at position 1 is required, so the reply must begin with $CARRIER rather than
            // merely contain it.
            if (mostCurrent._s._instr(ba, carrier, "$CARRIER") == 1) {
                break;
            }
            if (Common.Abs(mostCurrent._rutinas._elapsedseconds(ba) - carrierStart) > 5.0) {
                break;
            }
            dialog._setstatus("Leyendo APN Actual. Espere...");
            carrier = mostCurrent._rutinas._sendcommand(ba, "", 1);
        }
        String apn;
        String user;
        String pass;
        if (mostCurrent._s._instr(ba, carrier, "$CARRIER") == 1) {
            // The reply must have at least four comma-separated fields. For example
            // "$CARRIER,apn,user,pass" gives apn = field 1, user = field 2, pass = field 3.
            sourcesStr = mostCurrent._s._split(ba, carrier, ",");
            apn = BA.ObjectToString(sourcesStr.Get(1));
            user = BA.ObjectToString(sourcesStr.Get(2));
            pass = BA.ObjectToString(sourcesStr.Get(3));
        } else {
            // If reading timed out, the configured values are used, so the comparison below
            // matches and nothing is rewritten.
            apn = mostCurrent._ini._serv_gprs;
            user = mostCurrent._ini._user_gprs;
            pass = mostCurrent._ini._pwd_gprs;
        }
        // Rewrite the APN only when it differs from the configured one
        if (!(apn.equals(mostCurrent._ini._serv_gprs) && user.equals(mostCurrent._ini._user_gprs)
                && pass.equals(mostCurrent._ini._pwd_gprs))) {
            // The write format is "$CARRIER apn,user:pass", with a colon before the password.
            mostCurrent._rutinas._sendcommand(ba,
                    "$CARRIER " + mostCurrent._ini._serv_gprs + "," + mostCurrent._ini._user_gprs + ":"
                    + mostCurrent._ini._pwd_gprs + mostCurrent._s._crlf, 1);
            Common.Msgbox("Si cambias los par\u00e1metros de la Telefon\u00eda (APN/User/Pasword) es necesario apagar y encender el sensor",
                    "", ba);
        }

        List networks = new List();
        networks = mostCurrent._s._split(ba, mostCurrent._rgps._lista_redes, ",");
        // selectednetwork is 1-based. With lista_redes "A,B" and selectednetwork 2, the file is
        // "B.ln2".
        String spfile = Common.File.getDirRootExternal() + "/"
                + BA.ObjectToString(networks.Get(mostCurrent._rgps._selectednetwork - 1)) + ".ln2";
        String spfileBackup = Common.File.getDirAssets() + "/"
                + BA.ObjectToString(networks.Get(mostCurrent._rgps._selectednetwork - 1)) + ".ln2";
        String ntripsources = "";
        int choice = 0;
        // The cached copy in external storage takes precedence. The asset copy is read only when
        // no external file exists. An empty list file is deleted.
        if (mostCurrent._s._fileexists(ba, spfile)) {
            sourceList = mostCurrent._rutinas._lista_ntrip_leer(ba, spfile);
            if (sourceList.getSize() <= 0) {
                mostCurrent._s._deletefile(ba, spfile);
            }
        } else if (mostCurrent._s._fileexists(ba, spfileBackup)) {
            sourceList = mostCurrent._rutinas._lista_ntrip_leer(ba, spfileBackup);
            if (sourceList.getSize() <= 0) {
                mostCurrent._s._deletefile(ba, spfileBackup);
            }
        }

        // Repeats until a source is accepted or entered by hand. "Actualizar Lista" clears the
        // list and comes back here to read it again.
        while (true) {
            if (sourceList.getSize() == 0) {
                if (mostCurrent._rutinas._haspendingdata(ba)) {
                    sourceList = mostCurrent._rutinas._leer_lista_ntrip_colector(ba, dialog);
                }
            }
            // Ask the caster for its source table
            if (sourceList.getSize() == 0) {
                dialog._setstatus("Leyendo Lista NTRIP...");
                String line = mostCurrent._rutinas._sendcommand(ba,
                        "#LIST " + mostCurrent._ini._direcc_ip + ":" + mostCurrent._ini._puerto_ip
                        + mostCurrent._s._crlf, 0);
                double listStart = mostCurrent._rutinas._elapsedseconds(ba);
                while (true) {
                    if (mostCurrent._s._instr(ba, line, "ENDSOURCETABLE") > 0) {
                        break;
                    }
                    // && binds tighter than ||, so this reads as (-54 seen with at least one row)
                    // or countExtra == 27. countExtra is updated after this test, so it is 0 on
                    // the first pass.
                    if (mostCurrent._s._instr(ba, line, "-54") > 0 && sourceList.getSize() > 0 || countExtra == 27) {
                        break;
                    }
                    if (Common.Abs(mostCurrent._rutinas._elapsedseconds(ba) - listStart) > 30.0) {
                        break;
                    }
                    countExtra = mostCurrent._rutinas._readretrycount(ba);
                    dialog._setstatus("Leyendo Lista NTRIP...");
                    line = mostCurrent._rutinas._sendcommand(ba, "", 1);
                    // Only STR rows are kept, stored as the whole raw line.
                    if (mostCurrent._s._instr(ba, line, "STR;") == 1) {
                        sourcesStr = mostCurrent._s._split(ba, line, ";");
                        sourceList.Add(line);
                        continue;
                    }
                    if (mostCurrent._s._instr(ba, line.toUpperCase(), "SIGNAL") > 0) {
                        dialog._showmessage(line);
                        continue;
                    }
                    if (mostCurrent._s._instr(ba, line.toUpperCase(), "ERROR") > 0) {
                        mostCurrent._rutinas._clearport(ba);
                        Common.Msgbox(line, "Atenci\u00f3n...", ba);
                        break;
                    }
                }
            }
            mostCurrent._rutinas._resetinput(ba);
            if (sourceList.getSize() > 0) {
                String names = "";
                int last = sourceList.getSize() - 1;
                for (int index = 0; index <= last; index++) {
                    sourcesStr = mostCurrent._s._split(ba, BA.ObjectToString(sourceList.Get(index)), ";");
                    // Field 2 of each row is the display name. Commas are replaced because
                    // ntripsources is itself a comma-separated list.
                    names = names + mostCurrent._s._replacetext(ba, sourcesStr.Get(2), ",", " ") + ",";
                }
                // Drops the trailing comma: "A,B," becomes "A,B".
                ntripsources = mostCurrent._s._substringto(ba, names, names.length() - 1);
                // Always saved to the external file, even when read from the asset, so the next
                // run finds the cached copy.
                mostCurrent._rutinas._lista_ntrip_grabar(ba, spfile, sourceList);
            }
            mostCurrent._rutinas._pause(ba, 2000L);
            mostCurrent._rutinas._sendcommand(ba, "LOG GPGGALONG ONTIME 5" + mostCurrent._s._crlf, 1);
            // fuente_ntrip holds a 1-based row number. A value not below the list size is reset to
            // 0, and 0 is raised to 1 below.
            if (mostCurrent._ini._fuente_ntrip >= sourceList.getSize()) {
                mostCurrent._ini._fuente_ntrip = 0;
            }
            // No source table: let the user type the mount point and format
            if (sourceList.getSize() < 1) {
                mostCurrent._rutinas._clearport(ba);
                Common.Msgbox("Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!",
                        "\u00a1Imposible leer lista!", ba);
                dialog._setprompt("Mount de la Base");
                dialog._addinput(mostCurrent._ini._mount_ip, "Mount:", 0);
                dialog._addlist(mostCurrent._ini._ntripformat, "Formato:", "CMRv2,RTCMv2,RTCMv3", false, 0);
                if (dialog._show() == 0) {
                    return "";
                }
                // Indexes follow the order the controls were added: 1 is the Mount input, 2 the
                // format list.
                mostCurrent._ini._mount_ip = dialog._inputtexts[1];
                mostCurrent._ini._basemount = mostCurrent._ini._mount_ip;
                mostCurrent._ini._ntripformat = dialog._selectedindexes[2];
                break;
            }
            int source = mostCurrent._ini._fuente_ntrip;
            if (source > sourceList.getSize()) {
                source = 1;
            }
            while (choice != 1) {
                if (source <= 0) {
                    source = 1;
                }
                // Fields follow the NTRIP STR record: 1 mount, 2 identifier, 3 format, 4 format
                // details, 5 carrier, 6 nav system, 9 lat, 10 lon, 12 solution. The row needs at
                // least 13 fields.
                sourcesStr = mostCurrent._s._split(ba, BA.ObjectToString(sourceList.Get(source - 1)), ";");
                dialog._setprompt("Elija Fuente:     "
                        + BA.NumberToString(source) + " de " + BA.NumberToString(sourceList.getSize()));
                dialog._addlist(source, "Lista:", ntripsources, true, 0);
                dialog._addcaption("Mount: ", BA.ObjectToString(sourcesStr.Get(1)), 112);
                dialog._addcaption("Formato: ", BA.ObjectToString(sourcesStr.Get(3)), 150);
                dialog._addcaption("", BA.ObjectToString(sourcesStr.Get(4)), 150);
                if (sourcesStr.Get(5).equals("0")) {
                    dialog._addcaption("Se\u00f1ales:", "---------", 0);
                } else if (sourcesStr.Get(5).equals("1")) {
                    dialog._addcaption("Se\u00f1ales:", " L1", 0);
                } else {
                    // Any carrier value other than 0 or 1 is shown as L1 & L2.
                    dialog._addcaption("Se\u00f1ales:", " L1 & L2", 0);
                }
                dialog._addcaption("Constelaci\u00f3n:", BA.ObjectToString(sourcesStr.Get(6)), 0);
                dialog._addcaption("Lat:" + BA.ObjectToString(sourcesStr.Get(9)),
                        " Lon:" + BA.ObjectToString(sourcesStr.Get(10)), 0);
                if (sourcesStr.Get(12).equals("0")) {
                    dialog._addcaption("Solution:", "Base Simple", 110);
                } else if (sourcesStr.Get(12).equals("1")) {
                    dialog._addcaption("Solution:", "Base Virtual", 110);
                } else {
                    dialog._addcaption("Solution:", BA.ObjectToString(sourcesStr.Get(12)), 110);
                }
                dialog._addcaption("", "Actualizar Lista", 400);
                dialog._setbuttons("Aceptar", 1, "", 0, "", 0);
                choice = dialog._show();
                // -1: another source picked in the list, 1: accepted, 9: refresh the list
                if (choice == -1) {
                    source = dialog._selectedindexes[1];
                    continue;
                }
                if (choice == 1) {
                    mostCurrent._ini._fuente_ntrip = source;
                    continue;
                }
                // Any other result shows the dialog again with the same source.
                if (choice != 9) {
                    continue;
                }
                // Deleting the cache and emptying the list forces a fresh read from the collector
                // or caster on the next pass.
                mostCurrent._s._deletefile(ba, spfile);
                sourceList.Initialize();
                ntripsources = "";
                break;
            }
            if (choice != 1) {
                continue;
            }
            // sourcesStr still holds the fields of the accepted row.
            mostCurrent._ini._mount_ip = BA.ObjectToString(sourcesStr.Get(1));
            mostCurrent._ini._basemount = BA.ObjectToString(sourcesStr.Get(1));
            mostCurrent._ini._latitude = BA.ObjectToNumber(sourcesStr.Get(9));
            mostCurrent._ini._longitude = BA.ObjectToNumber(sourcesStr.Get(10));
            break;
        }

        dialog._setstatus("Realizando Conexi\u00f3n.Espere...");
        // Sends "#CONNECT host:port/mount user:password".
        String reply = mostCurrent._rutinas._sendcommand(ba,
                "#CONNECT " + mostCurrent._ini._direcc_ip + ":" + mostCurrent._ini._puerto_ip + "/"
                + mostCurrent._ini._mount_ip + " " + mostCurrent._ini._usuario_ip + ":"
                + mostCurrent._ini._clave_ip + mostCurrent._s._crlf, 0);
        double connectStart = mostCurrent._rutinas._elapsedseconds(ba);
        while (true) {
            if (mostCurrent._s._instr(ba, reply, "<OK") == 1) {
                break;
            }
            if (Common.Abs(mostCurrent._rutinas._elapsedseconds(ba) - connectStart) > 10.0) {
                break;
            }
            dialog._setstatus("Configurando NTRIP. Espere...");
            reply = mostCurrent._rutinas._sendcommand(ba, "", 1);
            if (mostCurrent._s._instr(ba, reply.toUpperCase(), "ERROR") > 0) {
                mostCurrent._rutinas._clearport(ba);
                Common.Msgbox(reply, "Atenci\u00f3n...", ba);
            }
        }

        // $SETSOURCE 1 is sent again after connecting, with the same 10 second wait.
        String activation = mostCurrent._rutinas._sendcommand(ba, "$SETSOURCE 1" + mostCurrent._s._crlf, 0);
        double activationStart = mostCurrent._rutinas._elapsedseconds(ba);
        while (true) {
            if (mostCurrent._s._instr(ba, activation, "OK") > 0) {
                break;
            }
            if (Common.Abs(activationStart - mostCurrent._rutinas._elapsedseconds(ba)) > 10.0) {
                break;
            }
            dialog._setstatus("Activando Conexi\u00f3n...Espere.");
            activation = mostCurrent._rutinas._sendcommand(ba, "", 1);
            if (mostCurrent._s._instr(ba, activation.toUpperCase(), "ERROR") > 0) {
                mostCurrent._rutinas._clearport(ba);
                Common.Msgbox(activation, "Atenci\u00f3n...", ba);
            }
        }
        dialog._setstatus("");
        return "";
    }
}
