package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// FOIF GPS board: NTRIP credential setup, GPS option menu and the GPRS and radio activation routines.
public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    /**
     * Lengths are stored in single bytes. Example: user "ab" and password "xyz" give a 12-byte
     * buffer: 3 header bytes, payload length 7, user length 2, the user at 5-6, password length 3
     * at 7, the password at 8-10, and the checksum at 11.
     */
    public static boolean _ntrip_userpass(BA ba, String user, String password, clsdialog showback) throws Exception {
        boolean flag;
        String _foif = "";
        // Frame: 5E 30 CF, payload length, user length, user, password length, password, checksum
        byte[] _buff = new byte[((user.length() + 5) + 1 + password.length() + 1)];
        _buff[0] = hexToByte(ba, "5E");
        _buff[1] = hexToByte(ba, "30");
        _buff[2] = hexToByte(ba, "CF");
        // The payload length counts every byte except the three header bytes, this length byte and
        // the trailing checksum.
        _buff[3] = (byte) (_buff.length - 5);
        _buff[4] = (byte) user.length();
        AppHelpers appHelpers = mostCurrent.appHelpers;
        int i2 = user.length();
        int i;
        for (i = 1; i <= i2; i++) {
            _buff[i + 4] = (byte) Common.Asc(BA.ObjectToChar(appHelpers.substring(ba, user, i, 1)));
        }
        // After the loop, i is user.length()+1, so the password length byte lands right after the
        // last user byte.
        int passwordStart = i + 4;
        _buff[passwordStart] = (byte) password.length();
        AppHelpers appHelpers2 = mostCurrent.appHelpers;
        int i5 = password.length();
        for (int i6 = 1; i6 <= i5; i6++) {
            _buff[passwordStart + i6] = (byte) Common.Asc(BA.ObjectToChar(appHelpers2.substring(ba, password, i6, 1)));
        }
        // The checksum is computed while the last byte is still zero and is then written into that
        // same slot.
        _buff[_buff.length - 1] = _sumfoif_a20(ba, _buff);
        rutinas rutinas2 = mostCurrent.rutinasModule;
        double _tiempo = rutinas.getNowSeconds(ba);
        int i8 = 0;
        // Resends the frame until the reply echoes 30 CF after its first position, the last code
        // is 27, or 10 seconds pass. The code is read before each send, so it reflects the
        // previous exchange.
        while (true) {
            AppHelpers appHelpers3 = mostCurrent.appHelpers;
            if (appHelpers3.indexOf(ba, _foif, "\\30\\CF") > 0 || i8 == 27) {
                break;
            }
            rutinas rutinas3 = mostCurrent.rutinasModule;
            if (Common.Abs(rutinas.getNowSeconds(ba) - _tiempo) > 10.0d) {
                break;
            }
            rutinas rutinas4 = mostCurrent.rutinasModule;
            i8 = rutinas.getLastCode(ba);
            _foif = _inoutbytes_a20(ba, _buff, 1);
            showback.showStatus("Configurando NTRIP...");
        }
        AppHelpers appHelpers4 = mostCurrent.appHelpers;
        // Only the last reply decides the result, so a timeout and code 27 both end here with the
        // error message.
        if (appHelpers4.indexOf(ba, _foif, "\\30\\CF") > 0) {
            flag = true;
        } else {
            flag = false;
            Common.Msgbox("Imposible Establecer Usuario y Clave NTRIP", "Error:", ba);
        }
        return flag;
    }

    /**
     * Only gpsType 1 uses this board's menu; any value other than 1 or 2 gives an empty string.
     */
    public static String selectGpsSource(BA ba, clsdialog showback) throws Exception {
        if (mostCurrent.settings.gpsType == 1) {
            return _opcgps_a20(ba, showback);
        } else if (mostCurrent.settings.gpsType != 2) {
            return "";
        } else {
            return mostCurrent.gpsgintecModule.showSensorMenu(ba, showback);
        }
    }

    public static String _opcgps_a20(BA ba, clsdialog showback) throws Exception {
        int _mensajes = 0;
        // Options are numbered 1-4 in the order they are added; a selection of 0 or 99 leaves the
        // menu.
        while (_mensajes != 99) {
            showback.showHeader("Elija Opción");
            showback.addOption("", "RESET MASTER", 400);
            showback.addOption("", "RESET SLAVE", 400);
            showback.addOption("", "DesActivando LINK", 400);
            showback.addOption("", "Canal de RadioModem", 400);
            _mensajes = showback.selectOption();
            if (_mensajes == 0) {
                break;
            } else if (_mensajes == 1) {
                showback.showMessage("Reseteando placa FOIF....");
                _reset_master_a20(ba);
            } else if (_mensajes == 2) {
                showback.showMessage("Reseteando placa SLAVE....");
                _reset_slave_a20(ba);
            } else if (_mensajes == 3) {
                showback.showMessage("Reseteando LINK....");
                _reset_link(ba);
            } else if (_mensajes == 4 && conectarModelo(ba, showback)) {
                _open_radio_a20(ba, showback);
                _canal_radiom_a20(ba, showback);
            }
        }
        return "";
    }

    public static boolean _open_gprs_a20(BA ba, clsdialog showback) throws Exception {
        String _foif = "";
        rutinas rutinas2 = mostCurrent.rutinasModule;
        // The 10-second limit starts before the frame is built.
        double _tiempo = rutinas.getNowSeconds(ba);
        try {
            byte[] _buff = _conv_txthex_a_dec(ba, "\\5E\\18\\E7\\01\\01\\A1");
            int i = 0;
            while (true) {
                AppHelpers appHelpers = mostCurrent.appHelpers;
                if (appHelpers.indexOf(ba, _foif, "\\18\\E7") > 0 || i == 27) {
                    break;
                }
                rutinas rutinas3 = mostCurrent.rutinasModule;
                if (Common.Abs(rutinas.getNowSeconds(ba) - _tiempo) > 10.0d) {
                    break;
                }
                rutinas rutinas4 = mostCurrent.rutinasModule;
                i = rutinas.getLastCode(ba);
                _foif = _inoutbytes_a20(ba, _buff, 1);
                showback.showStatus("Activando GPRS Interno...");
            }
            AppHelpers appHelpers2 = mostCurrent.appHelpers;
            if (appHelpers2.indexOf(ba, _foif, "\\18\\E7") <= 0) {
                Common.Msgbox("Ha sido Imposible Activar GPRS", "Error:", ba);
                return false;
            }
            return true;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            return false;
        }
    }

    public static boolean _open_radio_a20(BA ba, clsdialog showback) throws Exception {
        String _foif = "";
        rutinas rutinas2 = mostCurrent.rutinasModule;
        double _tiempo = rutinas.getNowSeconds(ba);
        try {
            byte[] _buff = _conv_txthex_a_dec(ba, "\\5E\\19\\E6\\01\\01\\A1");
            int i = 0;
            while (true) {
                AppHelpers appHelpers = mostCurrent.appHelpers;
                if (appHelpers.indexOf(ba, _foif, "\\19\\E6") > 0 || i == 27) {
                    break;
                }
                rutinas rutinas3 = mostCurrent.rutinasModule;
                if (Common.Abs(rutinas.getNowSeconds(ba) - _tiempo) > 10.0d) {
                    break;
                }
                rutinas rutinas4 = mostCurrent.rutinasModule;
                i = rutinas.getLastCode(ba);
                _foif = _inoutbytes_a20(ba, _buff, 1);
                showback.showStatus("Activando Radio Interna...");
            }
            AppHelpers appHelpers2 = mostCurrent.appHelpers;
            if (appHelpers2.indexOf(ba, _foif, "\\19\\E6") <= 0) {
                Common.Msgbox("Ha sido Imposible Activar RadioModem", "Error:", ba);
                return false;
            }
            return true;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            return false;
        }
    }

}
