package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    /**
     * Fetches the caster's source table, lets the user pick a source, then sets the receiver's
     * correction format and the rover link to match. Always returns an empty string.
     */
    public static String _conexion_ntrip_a20(BA ba, clsdialog _diag) throws Exception {
        int i = 0;
        int opInt = 0;
        String lista = "";
        List listaNtrip = new List();
        List campos = new List();

        campos = new List();

        rgps._selecc_operadora_y_ntrip(ba, _diag);

        _ntrip_off(ba, _diag);
        _agprs_tcpudp(ba, 2, _diag);
        _agprs_userpass(ba, mostCurrent.settings._user_gprs, mostCurrent.settings._pwd_gprs, _diag);
        _agprs_apn(ba, mostCurrent.settings._serv_gprs, _diag);

        listaNtrip = _ntrip_getsource(ba,
                mostCurrent.settings._direcc_ip,
                (int) Double.parseDouble(mostCurrent.settings._puerto_ip),
                mostCurrent.settings._usuario_ip,
                mostCurrent.settings._clave_ip, _diag);

        if (listaNtrip.getSize() > 0) {
            // Each source-table entry is a ';'-separated record whose field 2 is the source name.
            // Commas in the name become spaces because the list handed to showList is
            // comma-separated.
            campos = mostCurrent.appHelpers.split(ba, BA.ObjectToString(listaNtrip.Get(0)), ";");
            lista = mostCurrent.appHelpers.replace(ba,
                    campos.Get(2), ",", " ");
            for (i = 1; i <= listaNtrip.getSize() - 1; i += 1
            ) {
                campos = mostCurrent.appHelpers.split(ba, BA.ObjectToString(listaNtrip.Get(i)), ";");
                lista = lista + "," + mostCurrent.appHelpers.replace(ba,
                        campos.Get(2), ",", " ");
            }
        }

        // The stored source index is 1-based. An out-of-range value falls back to 0, which the
        // loop then treats as the first source. With an empty table, any non-negative index is
        // reset here.
        if (mostCurrent.settings._fuente_ntrip >= listaNtrip.getSize()) {
            mostCurrent.settings._fuente_ntrip = 0;
        }
        if (listaNtrip.getSize() >= 1) {
            int listIndex = mostCurrent.settings._fuente_ntrip;
            if (listIndex > listaNtrip.getSize()) {
                listIndex = 1;
            }
            opInt = 0;
            // Show the selected source until the user accepts one
            while (opInt != 1) {
                // Index 0 (or below) maps to the first record, since Get uses listIndex - 1.
                if (listIndex <= 0) {
                    listIndex = 1;
                }
                campos = mostCurrent.appHelpers.split(ba, BA.ObjectToString(listaNtrip.Get(listIndex - 1)), ";");

                _diag.addLine("Elija Fuente:     " + BA.NumberToString(listIndex) + " de " +
                        mostCurrent.appHelpers.formatNumber(ba, listaNtrip.getSize()));
                _diag.showList(listIndex, "Lista:", lista, true, 0);
                _diag.addRow("Mount: ", BA.ObjectToString(campos.Get(1)), 112);
                _diag.addRow("Formato: ", BA.ObjectToString(campos.Get(3)), 150);
                _diag.addRow("", BA.ObjectToString(campos.Get(4)), 150);

                // Field 5 is the signal code: "0" shows none, "1" L1, and any other value L1 & L2.
                if (campos.Get(5).equals("0")) {
                    _diag.addRow("Señales:", "---------", 0);
                } else if (campos.Get(5).equals("1")) {
                    _diag.addRow("Señales:", " L1", 0);
                } else {
                    _diag.addRow("Señales:", " L1 & L2", 0);
                }

                _diag.addRow("Constelación:", BA.ObjectToString(campos.Get(6)), 0);
                _diag.addRow("Lat:" + BA.ObjectToString(campos.Get(9)), " Lon:" + BA.ObjectToString(campos.Get(10)), 0);
                // Field 12 is the solution type: "0" is a single base, "1" a virtual base, and
                // other values are shown as they are.
                if (!campos.Get(12).equals("0")) {
                    if (campos.Get(12).equals("1")) {
                        _diag.addRow("Solution:", "Base Virtual", 110);
                    } else {
                        _diag.addRow("Solution:", BA.ObjectToString(campos.Get(12)), 110);
                    }
                } else {
                    _diag.addRow("Solution:", "Base Simple", 110);
                }

                _diag.setButtons("", 0, "Aceptar", 1, "", 0);
                opInt = _diag.show();

                if (opInt == -1) {
                    listIndex = _diag.options[1];
                } else if (opInt == 1) {
                    mostCurrent.settings._fuente_ntrip = listIndex;
                }
            }

            // campos still holds the record last shown, which is the accepted one.
            mostCurrent.settings._mount_ip = BA.ObjectToString(campos.Get(1));
            mostCurrent.settings._sourceName = mostCurrent.settings._mount_ip;
            mostCurrent.settings._longitude = BA.ObjectToNumber(campos.Get(10));
            mostCurrent.settings._height = BA.ObjectToNumber(campos.Get(11));

            // Pick the correction format from the source's format field
            if (mostCurrent.appHelpers.indexOf(ba, BA.ObjectToString(campos.Get(3)), "cmr+") > 0) {
                mostCurrent.settings._rtkDevice = 3;
            } else if (mostCurrent.appHelpers.indexOf(ba, BA.ObjectToString(campos.Get(3)), "rtcm3") > 0
                    || mostCurrent.appHelpers.indexOf(ba, BA.ObjectToString(campos.Get(3)), "rtcm 3") > 0) {
                mostCurrent.settings._rtkDevice = 1;
            } else if (mostCurrent.appHelpers.indexOf(ba, BA.ObjectToString(campos.Get(3)), "rtcm") > 0) {
                mostCurrent.settings._rtkDevice = 0;
            } else {
                mostCurrent.settings._rtkDevice = 2;
            }

            if (mostCurrent.settings._rtkDevice == 0) {
                mostCurrent.routines.sendCommand(ba, "rtksource rtcm any" + mostCurrent.appHelpers.mountSuffix, 1);
                mostCurrent.routines.sendCommand(ba, "psrdiffsource rtcm any" + mostCurrent.appHelpers.mountSuffix, 1);
                mostCurrent.routines.sendCommand(ba, "interfacemode com2 rtcm novatel" + mostCurrent.appHelpers.mountSuffix, 1);
            } else if (mostCurrent.settings._rtkDevice == 1) {
                mostCurrent.routines.sendCommand(ba, "rtksource RTCMV3 any" + mostCurrent.appHelpers.mountSuffix, 1);
                mostCurrent.routines.sendCommand(ba, "psrdiffsource RTCMV3 any" + mostCurrent.appHelpers.mountSuffix, 1);
                mostCurrent.routines.sendCommand(ba, "interfacemode com2 RTCMV3 novatel" + mostCurrent.appHelpers.mountSuffix, 1);
            } else if (mostCurrent.settings._rtkDevice >= 2) {
                mostCurrent.routines.sendCommand(ba, "rtksource cmr any" + mostCurrent.appHelpers.mountSuffix, 1);
                mostCurrent.routines.sendCommand(ba, "psrdiffsource cmr any" + mostCurrent.appHelpers.mountSuffix, 1);
                mostCurrent.routines.sendCommand(ba, "interfacemode com2 cmr novatel" + mostCurrent.appHelpers.mountSuffix, 1);
            } else if (mostCurrent.settings._rtkDevice == 4) {
            }

            _ntrip_par(ba, mostCurrent.settings._direcc_ip,
                    (int) Double.parseDouble(mostCurrent.settings._puerto_ip),
                    mostCurrent.settings._mount_ip,
                    mostCurrent.settings._usuario_ip,
                    mostCurrent.settings._clave_ip, _diag);

            _set_rover_a20(ba, mostCurrent.settings._rtkDevice, _diag);
            _link_rover_a20(ba, mostCurrent.settings._enlace_rtk,
                    mostCurrent.settings._rtkDevice,
                    (int) mostCurrent.settings._estacion, _diag);
        } else {
            mostCurrent.routines.playSoundIfDue(ba);
            Common.Msgbox("Imposible leer lista...", "", ba);
        }

        return "";
    }
}
