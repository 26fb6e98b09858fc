package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpssatlab {
    private static gpssatlab mostCurrent = new gpssatlab();

    /**
     * Every path returns an empty string; the outcome is left in the globals and in the receiver
     * settings. The STR fields used below follow the NTRIP source table: 1 mountpoint, 2
     * identifier, 3 format, 4 format details, 5 carrier, 6 navigation system, 9 and 10 position,
     * 12 solution.
     */
    public static String _conexion_ntrip_interna(BA ba, topview.es.clsdialog _cdialog) throws Exception {
        String _cobertura = "";
        int _fase = 0;
        List _lineas2 = new List();
        List _lineas = new List();
        _lineas.Initialize();
        mostCurrent._rgps._selecc_operadora_y_ntrip(ba, _cdialog);
        mostCurrent._rutinas._sendcommand(ba, "HLOG COM2 GGA 1" + mostCurrent._constantes.EOL, 1);
        _cdialog.SetStatus("Configurando Sensor. Espere...");
        mostCurrent._rutinas._sendcommand(ba, "HSET MODE ROVER" + mostCurrent._constantes.EOL, 1);
        // An empty user or password is sent as "?", so each field of the space-separated APN
        // command holds a token.
        if (mostCurrent._globals._user_gprs.equals("")) {
            mostCurrent._globals._user_gprs = "?";
        }
        if (mostCurrent._globals._pwd_gprs.equals("")) {
            mostCurrent._globals._pwd_gprs = "?";
        }
        String _resp = mostCurrent._rutinas._sendcommand(ba,
                "HSET APN " + mostCurrent._globals._serv_gprs + " " + mostCurrent._globals._user_gprs + " "
                + mostCurrent._globals._pwd_gprs + mostCurrent._constantes.EOL, 1);
        // A rejected APN resets GPRS and aborts before any NTRIP traffic.
        if (mostCurrent._constantes.indexOfText(ba, _resp, "SET ERR") > 0) {
            mostCurrent._rutinas._resetgprs(ba);
            Common.Msgbox("Los par\u00e1metros de la tarjeta SIM no son Correctos!", "Par\u00e1metros SIM", ba);
            return "";
        }

        // Cached source table of the selected network, on external storage or in the assets
        List _redes = mostCurrent._constantes.split(ba, mostCurrent._rgps._lista_redes, ",");
        // _indice_red counts from 1. The external copy of the table is preferred over the one in
        // the assets.
        String _fichero = File.getDirRootExternal() + "/"
                + BA.ObjectToString(_redes.Get(mostCurrent._rgps._indice_red - 1)) + ".ln2";
        String _fichero2 = File.getDirAssets() + "/"
                + BA.ObjectToString(_redes.Get(mostCurrent._rgps._indice_red - 1)) + ".ln2";
        int _v = 0;
        if (!mostCurrent._constantes.fileExists(ba, _fichero)) {
            if (mostCurrent._constantes.fileExists(ba, _fichero2)) {
                _lineas = mostCurrent._rutinas._lista_ntrip_leer(ba, _fichero2);
                // A cached table that reads back empty is deleted, so it is not picked up again.
                if (_lineas.getSize() <= 0) {
                    mostCurrent._constantes.deleteFile(ba, _fichero2);
                }
            }
        } else {
            _lineas = mostCurrent._rutinas._lista_ntrip_leer(ba, _fichero);
            if (_lineas.getSize() <= 0) {
                mostCurrent._constantes.deleteFile(ba, _fichero);
            }
        }

        // Each pass loads or fetches the list and shows the picker. Choosing refresh clears the
        // list and deletes the cache, so the next pass reads from the collector or the server
        // again.
        while (true) {
            // An external collector is asked for the list only when no cached table was loaded.
            if (_lineas.getSize() == 0 && mostCurrent._rutinas._es_colector_externo(ba)) {
                _lineas = mostCurrent._rutinas._leer_lista_ntrip_colector(ba, _cdialog);
            }
            if (_lineas.getSize() == 0) {
                _cdialog.SetStatus("Realizando Conexi\u00f3n NTRIP...");
                _resp = mostCurrent._rutinas._sendcommand(ba,
                        "HLOG MTP " + mostCurrent._globals._direcc_ip + " " + mostCurrent._globals._puerto_ip
                        + mostCurrent._constantes.EOL, 0);
                double _tiempo = mostCurrent._rutinas._elapsedtime(ba);
                // Wait for the GPRS authorization: stops on error, on status 27 or after 15 seconds
                while (true) {
                    if (mostCurrent._constantes.indexOfText(ba, _resp, "ERR") > 0 || _fase == 27) {
                        break;
                    }
                    if (Common.Abs(mostCurrent._rutinas._elapsedtime(ba) - _tiempo) > 15.0) {
                        break;
                    }
                    _cdialog.SetStatus("Esperando Autoriz.GPRS...");
                    _fase = mostCurrent._rutinas._readstatus(ba);
                    _resp = _resp + mostCurrent._rutinas._sendcommand(ba, "", 1);
                }
                if (mostCurrent._constantes.indexOfText(ba, _resp, "ERR") >= 1) {
                    Common.Msgbox("Ha sido imposible Leer Lista de Mounts del Servidor!", "Atenci\u00f3n...!", ba);
                    return "";
                }
                _cdialog.SetStatus("Leyendo Lista NTRIP...");
                _tiempo = mostCurrent._rutinas._elapsedtime(ba);
                // Collect the STR; lines of the source table for at most 30 seconds
                while (true) {
                    if (mostCurrent._constantes.indexOfText(ba, _resp, "ENDSOURCETABLE") > 0) {
                        break;
                    }
                    // "-54" ends the read only once at least one STR line has been collected.
                    if (mostCurrent._constantes.indexOfText(ba, _resp, "-54") > 0 && _lineas.getSize() > 0
                            || _fase == 27) {
                        break;
                    }
                    if (Common.Abs(mostCurrent._rutinas._elapsedtime(ba) - _tiempo) > 30.0) {
                        break;
                    }
                    _fase = mostCurrent._rutinas._readstatus(ba);
                    _cdialog.SetStatus("Leyendo Lista NTRIP...");
                    // _resp is replaced by each reply here, not accumulated as in the wait above.
                    // The end markers are therefore checked against the latest reply only.
                    _resp = mostCurrent._rutinas._sendcommand(ba, "", 1);
                    // Only replies for which indexOfText reports 1 for "STR;" are kept. Those are
                    // the lines that are split by ";" later.
                    if (mostCurrent._constantes.indexOfText(ba, _resp, "STR;") == 1) {
                        _lineas2 = mostCurrent._constantes.split(ba, _resp, ";");
                        _lineas.Add(_resp);
                    }
                }
                mostCurrent._rutinas._finishcommand(ba);
            }
            if (_lineas.getSize() > 0) {
                String _texto = "";
                int _ultimo = _lineas.getSize() - 1;
                for (int _i = 0; _i <= _ultimo; _i++) {
                    _lineas2 = mostCurrent._constantes.split(ba, BA.ObjectToString(_lineas.Get(_i)), ";");
                    _texto = _texto + mostCurrent._constantes.replace(ba, _lineas2.Get(2), ",", " ") + ",";
                }
                // Builds the comma-separated choice list from field 2, with commas inside a name
                // turned into spaces. For example, "Madrid" and "Sevilla, Centro" give
                // "Madrid,Sevilla Centro," and the trailing comma is then cut.
                _cobertura = mostCurrent._constantes.left(ba, _texto, _texto.length() - 1);
                // Whatever the list came from (assets, collector or server), it is written to the
                // external cache file.
                mostCurrent._rutinas._lista_ntrip_grabar(ba, _fichero, _lineas);
            }
            // _fuente_ntrip counts from 1. A stored value past the end is reset, and the loop
            // below then raises 0 to 1.
            if (mostCurrent._globals._fuente_ntrip >= _lineas.getSize()) {
                mostCurrent._globals._fuente_ntrip = 0;
            }
            // Without a list, the mount and format must be typed in by hand. Cancelling (0)
            // returns without changing them.
            if (_lineas.getSize() < 1) {
                mostCurrent._rutinas._resetgprs(ba);
                Common.Msgbox("Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!",
                        "\u00a1Imposible leer lista!", ba);
                _cdialog.SetTitle("Mount de la Base");
                _cdialog.AddText(mostCurrent._globals._mount_ip, "Mount:", 0);
                _cdialog.AddChoice(mostCurrent._globals._ntripformat, "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3",
                        false, 0);
                if (_cdialog.ShowDialog() == 0) {
                    return "";
                }
                mostCurrent._globals._mount_ip = _cdialog.results[1];
                mostCurrent._globals._basemount = mostCurrent._globals._mount_ip;
                mostCurrent._globals._ntripformat = _cdialog.choices[2];
                break;
            }
            int _fuente = mostCurrent._globals._fuente_ntrip;
            if (_fuente > _lineas.getSize()) {
                _fuente = 1;
            }
            while (_v != 2) {
                if (_fuente <= 0) {
                    _fuente = 1;
                }
                _lineas2 = mostCurrent._constantes.split(ba, BA.ObjectToString(_lineas.Get(_fuente - 1)), ";");
                _cdialog.SetTitle("Elija Fuente:     " + BA.NumberToString(_fuente) + " de "
                        + BA.NumberToString(_lineas.getSize()));
                _cdialog.AddChoice(_fuente, "Lista:", _cobertura, true, 0);
                _cdialog.AddLabel("Mount: ", BA.ObjectToString(_lineas2.Get(1)), 112);
                _cdialog.AddLabel("Formato: ", BA.ObjectToString(_lineas2.Get(3)), 150);
                _cdialog.AddLabel("", BA.ObjectToString(_lineas2.Get(4)), 150);
                // Carrier field: 0 none, 1 L1, any other value L1 and L2.
                if (_lineas2.Get(5).equals("0")) {
                    _cdialog.AddLabel("Se\u00f1ales:", "---------", 0);
                } else if (_lineas2.Get(5).equals("1")) {
                    _cdialog.AddLabel("Se\u00f1ales:", " L1", 0);
                } else {
                    _cdialog.AddLabel("Se\u00f1ales:", " L1 & L2", 0);
                }
                _cdialog.AddLabel("Constelaci\u00f3n:", BA.ObjectToString(_lineas2.Get(6)), 0);
                _cdialog.AddLabel("Lat:" + BA.ObjectToString(_lineas2.Get(9)),
                        " Lon:" + BA.ObjectToString(_lineas2.Get(10)), 0);
                // Solution field: 0 single base, 1 network (virtual) base, any other value shown
                // as received.
                if (_lineas2.Get(12).equals("0")) {
                    _cdialog.AddLabel("Solution:", "Base Simple", 110);
                } else if (_lineas2.Get(12).equals("1")) {
                    _cdialog.AddLabel("Solution:", "Base Virtual", 110);
                } else {
                    _cdialog.AddLabel("Solution:", BA.ObjectToString(_lineas2.Get(12)), 110);
                }
                _cdialog.AddLabel("", "Actualizar Lista", 400);
                _cdialog.SetButtons("", 0, "Aceptar", 1, "", 0);
                // -1 means another source was picked in the list, and the dialog is shown again
                // for it. 1 accepts it. 9 refreshes the list. Any other value shows the same
                // source again.
                _v = _cdialog.ShowDialog();
                if (_v == -1) {
                    _fuente = _cdialog.choices[1];
                    continue;
                }
                if (_v == 1) {
                    mostCurrent._globals._fuente_ntrip = _fuente;
                    break;
                }
                if (_v != 9) {
                    continue;
                }
                // Refresh: drop the cached list so it is read again from the server
                mostCurrent._constantes.deleteFile(ba, _fichero);
                _lineas.Initialize();
                _cobertura = "";
                break;
            }
            // Any result other than accept (refresh) starts the outer loop again.
            if (_v != 1) {
                continue;
            }
            mostCurrent._globals._mount_ip = BA.ObjectToString(_lineas2.Get(1));
            mostCurrent._globals._basemount = BA.ObjectToString(_lineas2.Get(1));
            mostCurrent._globals._longitud = BA.ObjectToNumber(_lineas2.Get(9));
            mostCurrent._globals._latitud = BA.ObjectToNumber(_lineas2.Get(10));
            _lineas2.Set(3, mostCurrent._constantes.normalize(ba, BA.ObjectToString(_lineas2.Get(3))));
            if (mostCurrent._constantes.indexOfText(ba, BA.ObjectToString(_lineas2.Get(3)), "cmr") > 0) {
                mostCurrent._globals._ntripformat = 1;
            } else if (mostCurrent._constantes.indexOfText(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm3") > 0
                    || mostCurrent._constantes.indexOfText(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm 3") > 0) {
                mostCurrent._globals._ntripformat = 3;
            } else if (mostCurrent._constantes.indexOfText(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm") > 0) {
                mostCurrent._globals._ntripformat = 2;
            }
            break;
        }

        _cdialog.SetStatus("Realizando Conexi\u00f3n NTRIP...");
        String _comando = "HSET DLK VRS " + mostCurrent._globals._direcc_ip + " " + mostCurrent._globals._puerto_ip
                + " " + mostCurrent._globals._mount_ip + " " + mostCurrent._globals._usuario_ip + " "
                + mostCurrent._globals._clave_ip + mostCurrent._constantes.EOL;
        _resp = mostCurrent._rutinas._sendcommand(ba, _comando, 1);
        if (mostCurrent._constantes.indexOfText(ba, _resp, "SET ERR") > 0) {
            // One more reply is read so the message shows the receiver's full error together with
            // the command sent.
            String _detalle = _resp + "\n" + mostCurrent._rutinas._sendcommand(ba, "", 1);
            Common.Msgbox("Ha sido imposible establecer Conexi\u00f3n con el Servidor Ntrip!\n\n" + _comando + "\n"
                    + _detalle, "Atenci\u00f3n...!", ba);
            return "";
        }
        if (mostCurrent._constantes.indexOfText(ba, _resp, "SET OK") > 0) {
            _cdialog.ShowMessage("Par\u00e1metros Ntrip V\u00e1lidos...!");
        }
        _cdialog.SetStatus("");
        return "";
    }
}
