package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    /**
     * Single instance from which every module reference in this class is taken.
     */
    private static gpssouth mostCurrent = new gpssouth();
    /**
     * Static flags, overwritten from the constellation field of the chosen source on each
     * successful selection.
     */
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    /**
     * Connects to an NTRIP caster in two requests: it first reads the source table and lets the
     * user pick a mount, then requests that mount with a GGA position. It returns false only when
     * there is no network, the first socket fails to open, no list can be read, or the caster
     * reports that no RTK data is being sent. Unauthorized, ERROR and too-many-connections replies
     * show a message but still return true with the timer flag set.
     */
    public static boolean _conexion_ntrip_colector(BA ba, clsdialog dlg) throws Exception {
        String mount = "";
        // Reset on every call, so a position from an earlier connection is never reused.
        _comando_gga = "";
        rutinas rutinasModule = mostCurrent.rutinasModule;
        if (rutinasModule.isNetworkConnected2(ba) == false) {
            Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
            return false;
        }

        rgps gpsModule = mostCurrent.gpsModule;
        // The current socket is closed before choosing NTRIP and opening a new connection.
        gpsModule._stop_socket(ba);

        rgps gpsModule2 = mostCurrent.gpsModule;
        gpsModule2._selecc_ntrip(ba, dlg);

        dlg.setStatus("Esperando Posición...");
        updatePosition(ba, dlg);

        rutinas rutinasModule2 = mostCurrent.rutinasModule;
        double t0 = rutinasModule2.getNowSeconds(ba);
        // Polls for up to 5 seconds, keeping the first reply in which GGA is found.
        while (_comando_gga.equals("")) {
            rutinas rutinasModule3 = mostCurrent.rutinasModule;
            if (Common.Abs(rutinasModule3.getNowSeconds(ba) - t0) > 5)
                break;
            dlg.setStatus("Esperando Posición...");

            rutinas rutinasModule4 = mostCurrent.rutinasModule;
            String actualizarGPS = rutinasModule4.sendCommand(ba, "", 1);

            String actGPS = actualizarGPS;
            String check = "GGA";
            s sModule = mostCurrent.stringsModule;
            if (sModule.indexOf(ba, actGPS, check) > 0) {
                _comando_gga = actGPS; // Guarda la posición actual.
            }
        }

        // If no GGA arrived within 5 seconds, one is generated from the fixed position when both
        // coordinates are non-zero. Otherwise a constant sentence is used, so the mount request
        // always carries a GGA line.
        if (_comando_gga.equals("")) {
            ini iniModule = mostCurrent.settingsModule;
            if (iniModule.fixedLatitude != 0 && iniModule.fixedLongitude != 0) {
                rgps gpsModule3 = mostCurrent.gpsModule;
                _comando_gga = gpsModule3._generar_gga(ba);
            } else
                _comando_gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
        }

        dlg.setStatus("Espere...");

        dlg.setStatus("Realizando Conexión GPRS...");

        rutinas rutinasModule5 = mostCurrent.rutinasModule;
        // One-second pause before the socket is opened.
        rutinasModule5.waitMillis2(ba, 1000L); // Esperar un ratito para que se conecte...

        rgps gpsModule4 = mostCurrent.gpsModule;
        if (gpsModule4._start_socket(ba, 0) == false)
            return false; // CONEXION GPRS.

        dlg.setStatus("Leyendo Lista NTRIP...");
        List myList = new List();
        String listaNTRIP = "";

        myList.Initialize();

        rgps gpsModule5 = mostCurrent.gpsModule;
        ini iniModule2 = mostCurrent.settingsModule;
        String usuario = iniModule2._usuario_ip;
        ini iniModule3 = mostCurrent.settingsModule;
        // Encoded once from user:password and reused in the mount request.
        String basicAuthentication = gpsModule5.encodeCredentials(ba,
                usuario + ":" + iniModule3._clave_ip);

        String cmd = "";
        s sModule5 = mostCurrent.stringsModule;
        cmd = cmd + "GET / HTTP/1.0" + sModule5.lineEnd;
        s sModule6 = mostCurrent.stringsModule;
        cmd = cmd + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + sModule6.lineEnd;
        s sModule7 = mostCurrent.stringsModule;
        cmd = cmd + "Accept: */*" + sModule7.lineEnd;
        s sModule8 = mostCurrent.stringsModule;
        cmd = cmd + "Connection: close" + sModule8.lineEnd;
        s sModule9 = mostCurrent.stringsModule;
        String blankLine = sModule9.lineEnd;
        s sModule10 = mostCurrent.stringsModule;
        // The extra line end after the Authorization header closes the header block, so this
        // header must stay last.
        cmd = cmd + "Authorization: Basic " + basicAuthentication + blankLine + sModule10.lineEnd;

        rgps gpsModule6 = mostCurrent.gpsModule;
        String ans = gpsModule6._inoutxt_socket(ba, cmd, 0, 1.0); // Leemos todo lo que llegue

        List lin = new List();
        lin.Initialize();
        rutinas rutinasModule6 = mostCurrent.rutinasModule;
        t0 = rutinasModule6.getNowSeconds(ba);
        // Reads the source table for up to 30 seconds or until ENDSOURCETABLE appears. Each chunk
        // is tested separately, and only chunks with STR; at position 1 are kept as entries.
        while (true) {
            String check = "ENDSOURCETABLE";
            s sModule11 = mostCurrent.stringsModule;
            if (sModule11.indexOf(ba, ans, check) > 0) {
                break; // Termina de leer al llegar al final de la tabla de fuentes
            }
            rutinas rutinasModule7 = mostCurrent.rutinasModule;
            if (Common.Abs(rutinasModule7.getNowSeconds(ba) - t0) > 30) {
                break;
            }
            rgps gpsModule7 = mostCurrent.gpsModule;
            ans = gpsModule7._inoutxt_socket(ba, "", 1, 0.1);
            if (ans.equals("") == false)
                dlg.setStatus("Leyendo: " + ans);
            String check2 = "STR;";
            s sModule12 = mostCurrent.stringsModule;
            if (sModule12.indexOf(ba, ans, check2) == 1) {
                s sModule13 = mostCurrent.stringsModule;
                lin = sModule13.split(ba, ans, ";");
                myList.Add(ans);
                dlg.setStatus(ans);
            }
        }

        dlg.setStatus("");
        rgps gpsModule8 = mostCurrent.gpsModule;
        gpsModule8._stop_socket(ba);

        // The listing dialog text is built only when at least one STR entry was read.
        if (myList.getSize() > 0) {
            rutinas rutinasModule8 = mostCurrent.rutinasModule;
            listaNTRIP = rutinasModule8._ntrip_extraer_listado_dlg(ba, myList);
        }

        ini iniModule4 = mostCurrent.settingsModule;
        if (iniModule4._fuente_ntrip >= myList.getSize()) {
            ini iniModule5 = mostCurrent.settingsModule;
            iniModule5._fuente_ntrip = 0;
        }

        if (myList.getSize() >= 1) {
            int result = 0;
            int i = 0;
            i = mostCurrent.settingsModule._fuente_ntrip;
            if (i > myList.getSize())
                i = 1;
            // Repite el diálogo hasta que se pulse Aceptar
            while (result != 1) {
                if (i <= 0)
                    i = 1;

                s sModule14 = mostCurrent.stringsModule;
                // i is 1-based, hence i - 1. Each entry is read by position: 1 mount, 3 and 4
                // format, 5 signals, 6 constellations, 9 and 10 lat and lon, 12 solution, so an
                // entry needs at least 13 fields.
                lin = sModule14.split(ba, BA.ObjectToString(myList.Get(i - 1)), ";");
                s sModule15 = mostCurrent.stringsModule;
                dlg.setTitle("Elija Fuente: " + "    " + BA.NumberToString(i) + " de " + sModule15.numberToText(ba, myList.getSize()));
                dlg.showList(i, "Lista:", listaNTRIP, true, 0);

                dlg.showField("Mount: ", BA.ObjectToString(lin.Get(1)), 112);
                dlg.showField("Formato: ", BA.ObjectToString(lin.Get(3)), 150);
                dlg.showField("", BA.ObjectToString(lin.Get(4)), 150);

                if (lin.Get(5).equals("0")) {
                    dlg.showField("Señales:", "---------", 0);
                } else if (lin.Get(5).equals("1")) {
                    dlg.showField("Señales:", " L1", 0);
                } else {
                    dlg.showField("Señales:", " L1 & L2", 0);
                }

                dlg.showField("Constelación:", BA.ObjectToString(lin.Get(6)), 0);
                dlg.showField("Lat:" + BA.ObjectToString(lin.Get(9)), " Lon:" + BA.ObjectToString(lin.Get(10)), 0);

                int solution;
                solution = (int) (BA.ObjectToNumber(lin.Get(12)));

                if (lin.Get(12).equals("0")) {
                    dlg.showField("Solution:", "Base Simple", 110);
                } else if (lin.Get(12).equals("1")) {
                    dlg.showField("Solution:", "Base Virtual", 110);
                } else {
                    dlg.showField("Solution:", BA.ObjectToString(lin.Get(12)), 110);

                }
                dlg.showButtons("", 0, "Aceptar", 1, "", 0);

                result = dlg.getResult();
                // -1 means another list item was chosen, so the entry is redrawn. Only 1 (Aceptar)
                // ends the loop and stores i as the chosen source.
                if (result == -1) {
                    i = dlg.choices[1]; // Valor elegido en la lista
                    continue;
                }
                if (result == 1) {
                    ini iniModule6 = mostCurrent.settingsModule;
                    iniModule6._fuente_ntrip = i;
                }
            }
            // lin still holds the fields of the accepted entry, because the loop always splits
            // before showing the dialog.
            ini iniModule7 = mostCurrent.settingsModule;
            iniModule7._mount_ip = BA.ObjectToString(lin.Get(1)); // Mount - CASTER

            ini iniModule8 = mostCurrent.settingsModule;
            ini iniModule9 = mostCurrent.settingsModule;
            iniModule8.mountName = iniModule9._mount_ip;
            ini iniModule10 = mostCurrent.settingsModule;
            iniModule10.latitude = BA.ObjectToNumber(lin.Get(9));
            ini iniModule11 = mostCurrent.settingsModule;
            iniModule11.longitude = BA.ObjectToNumber(lin.Get(10));

            int pos = 0;
            String strToFindInside = BA.ObjectToString(lin.Get(6));
            String str = "BDS";
            s sModule16 = mostCurrent.stringsModule;
            pos = sModule16.indexOf(ba, strToFindInside, str);
            if (pos <= 0)
                beidouEnabled = false;
            else
                beidouEnabled = true;

            pos = 0;
            strToFindInside = BA.ObjectToString(lin.Get(6));
            str = "GAL";
            s sModule17 = mostCurrent.stringsModule;
            pos = sModule17.indexOf(ba, strToFindInside, str);
            if (pos <= 0)
                galileoEnabled = false;
            else
                galileoEnabled = true;

            pos = 0;
            strToFindInside = BA.ObjectToString(lin.Get(6));
            str = "GLO";
            s sModule18 = mostCurrent.stringsModule;
            pos = sModule18.indexOf(ba, strToFindInside, str);
            if (pos <= 0)
                glonassEnabled = false;
            else
                glonassEnabled = true;

            // Must run after the three checks above, since a GNSS entry switches all three
            // constellations on regardless of their results.
            pos = 0;
            strToFindInside = BA.ObjectToString(lin.Get(6));
            str = "GNSS";
            s sModule19 = mostCurrent.stringsModule;
            pos = sModule19.indexOf(ba, strToFindInside, str);
            if (pos >= 0) {
                glonassEnabled = true;
                galileoEnabled = true;
                beidouEnabled = true;
            }

            // Applied only after all four flags are set from the chosen entry.
            _onoff_constelaciones(ba);
        } else {
            rutinas rutinasModule9 = mostCurrent.rutinasModule;
            rutinasModule9.playSoundIfDue(ba);
            Common.Msgbox("Imposible leer lista...", "", ba);
            return false;
        }

        // Retries opening the socket for up to 10 seconds before the mount request is sent.
        rutinas rutinasModule10 = mostCurrent.rutinasModule;
        double t01 = rutinasModule10.getNowSeconds(ba);

        while (true) {
            rgps gpsModule9 = mostCurrent.gpsModule;
            if (gpsModule9._start_socket(ba, 0) == true)
                break;

            rutinas rutinasModule11 = mostCurrent.rutinasModule;
            if (Common.Abs(rutinasModule11.getNowSeconds(ba) - t01) > 10)
                break; // Conexión...

            ini iniModule12 = mostCurrent.settingsModule;
            dlg.setStatus(iniModule12._mount_ip + " Conectando...");
        }

        ini iniModule13 = mostCurrent.settingsModule;
        mount = iniModule13._mount_ip; // Caster

        s sModule20 = mostCurrent.stringsModule;
        cmd = "GET /" + mount + " HTTP/1.0" + sModule20.lineEnd;
        s sModule21 = mostCurrent.stringsModule;
        cmd = cmd + "User-Agent: NTRIP TopconNtrip/1.0.0" + sModule21.lineEnd;
        ini iniModule14 = mostCurrent.settingsModule;
        // The Authorization header is added only when both user and password are non-empty. The
        // encoded value is the one built for the source-table request.
        if (iniModule14._usuario_ip.equals("") == false) {
            ini iniModule15 = mostCurrent.settingsModule;
            if (iniModule15._clave_ip.equals("") == false) {
                s sModule22 = mostCurrent.stringsModule;
                cmd = cmd + "Authorization: Basic " + basicAuthentication + sModule22.lineEnd;
            }
        }

        s sModule23 = mostCurrent.stringsModule;
        cmd = cmd + "Accept: */*" + sModule23.lineEnd;
        s sModule24 = mostCurrent.stringsModule;
        cmd = cmd + "Connection: close" + sModule24.lineEnd;
        s sModule25 = mostCurrent.stringsModule;
        cmd = cmd + sModule25.lineEnd;
        // The GGA sentence goes after the blank line that ends the headers, so it is sent as data
        // once the request is complete.
        String str2 = cmd + _comando_gga;
        s sModule26 = mostCurrent.stringsModule;
        cmd = str2 + sModule26.lineEnd;

        rgps gpsModule10 = mostCurrent.gpsModule;
        ans = gpsModule10._inoutxt_socket(ba, cmd, 0, 1.0); // Leemos todo lo que llegue...

        // Clears the answer to the request so that the loop below only tests later reads.
        ans = "";

        rutinas rutinasModule12 = mostCurrent.rutinasModule;
        t0 = rutinasModule12.getNowSeconds(ba);
        // Leaves on ERROR, Unauthorized, a too-many-connections reply, a no-RTK-data reply, or
        // after 5 seconds. Each read replaces ans rather than adding to it.
        while (true) {
            String check = "ERROR";
            s sModule27 = mostCurrent.stringsModule;
            if (sModule27.indexOf(ba, ans, check) > 0) {
                break;
            }
            String check2 = "Unauthorized";
            s sModule28 = mostCurrent.stringsModule;
            if (sModule28.indexOf(ba, ans, check2) > 0) {
                break;
            }
            rutinas rutinasModule13 = mostCurrent.rutinasModule;
            if (Common.Abs(rutinasModule13.getNowSeconds(ba) - t0) > 5)
                break;
            rgps gpsModule11 = mostCurrent.gpsModule;
            ans = gpsModule11._inoutxt_socket(ba, "", 1, 1.0);
            dlg.setStatus("Esperando Respuesta... " + ans);
            check = "Unauthorized";
            s sModule29 = mostCurrent.stringsModule;
            if (sModule29.indexOf(ba, ans, check) > 1)
                break;
            check = "ERROR";
            s sModule30 = mostCurrent.stringsModule;
            if (sModule30.indexOf(ba, ans, check) > 1)
                break;
            check = "many";
            s sModule31 = mostCurrent.stringsModule;
            if (sModule31.indexOf(ba, ans.toLowerCase(), check) > 1) {
                check = "connection";
                s sModule32 = mostCurrent.stringsModule;
                if (sModule32.indexOf(ba, ans.toLowerCase(), check) > 1)
                    break;
            }
            check = "currently";
            s sModule33 = mostCurrent.stringsModule;
            if (sModule33.indexOf(ba, ans.toLowerCase(), check) > 1) {
                check = "no";
                s sModule34 = mostCurrent.stringsModule;
                if (sModule34.indexOf(ba, ans.toLowerCase(), check) > 1) {
                    check = "rtk";
                    s sModule35 = mostCurrent.stringsModule;
                    if (sModule35.indexOf(ba, ans.toLowerCase(), check) > 1) {
                        check = "data";
                        s sModule36 = mostCurrent.stringsModule;
                        if (sModule36.indexOf(ba, ans.toLowerCase(), check) > 1)
                            break;
                    }
                }
            }
        }
        // Order matters: Unauthorized is checked before ERROR, and both before the
        // connection-count and no-data checks. Only the last chunk read in the loop above is
        // examined, because each read overwrites ans.
        String check2 = "Unauthorized";
        s sModule37 = mostCurrent.stringsModule;
        if (sModule37.indexOf(ba, ans, check2) > 0)
        { // Conecta y da Unauthorized...
            dlg.showMessage("¡CONEXION no Autorizada!");

            dlg.setStatus("");
            rgps gpsModule12 = mostCurrent.gpsModule;
            gpsModule12._timer_enviar_cd_ntrip_on = true;

            dlg.setStatus("");
            return true;
        }
        String check3 = "ERROR";
        s sModule38 = mostCurrent.stringsModule;
        if (sModule38.indexOf(ba, ans, check3) > 0) { // Conecta pero da ERROR de Conexión...
            dlg.showMessage("¡CONEXION no Autorizada!");

            dlg.setStatus("");
            rgps gpsModule13 = mostCurrent.gpsModule;
            gpsModule13._timer_enviar_cd_ntrip_on = true;

            dlg.setStatus("");
            return true;
        }
        String check4 = "many";
        s sModule39 = mostCurrent.stringsModule;
        if (sModule39.indexOf(ba, ans.toLowerCase(), check4) > 0) {
            check4 = "connection";
            s sModule40 = mostCurrent.stringsModule;
            if (sModule40.indexOf(ba, ans.toLowerCase(), check4) > 0) {
                // DEMASIADOS USUARIOS CONECTADOS.
                dlg.showMessage("¡Demasiados Usarios Conectados...!");

                dlg.setStatus("");
                rgps gpsModule16 = mostCurrent.gpsModule;
                gpsModule16._timer_enviar_cd_ntrip_on = true;

                dlg.setStatus("");
                return true;
            }
        }

        String check5 = "currently";
        s sModule41 = mostCurrent.stringsModule;
        if (sModule41.indexOf(ba, ans.toLowerCase(), check5) > 1) {
            check5 = "no";
            s sModule42 = mostCurrent.stringsModule;
            if (sModule42.indexOf(ba, ans.toLowerCase(), check5) > 1) {
                check5 = "rtk";
                s sModule43 = mostCurrent.stringsModule;
                if (sModule43.indexOf(ba, ans.toLowerCase(), check5) > 1) {
                    check5 = "data";
                    s sModule44 = mostCurrent.stringsModule;
                    if (sModule44.indexOf(ba, ans.toLowerCase(), check5) > 1) {
                        // no envía rtk
                        Common.Msgbox("¡Esta Base no envía Datos RTK actualmente!", "Atención...!", ba);
                        rgps gpsModule14 = mostCurrent.gpsModule;
                        gpsModule14._stop_socket(ba);
                        return false;
                    }
                }
            }
        }

        dlg.setStatus("");
        rgps gpsModule15 = mostCurrent.gpsModule;
        gpsModule15._timer_enviar_cd_ntrip_on = true;

        dlg.setStatus("");
        return true;
    }

    /**
     * Static and shared between calls. It holds the GGA sentence sent to the caster.
     */
    public static String _comando_gga = "";

}
