package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();
    public static String _conexion_gsm(BA ba, clsdialog clsdialog1) throws Exception {
        List List1 = new List();
        List List2 = new List();
        String _puerto = "";
        String str = "";
        List1.Initialize();
        List1.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
        // _portname is 1-based: a value of 1 selects "ser/a". Any value outside 1 to 4 makes
        // List.Get fail.
        _puerto = BA.ObjectToString(List1.Get(mostCurrent._l_gpssettings._portname - 1));
        List2.Initialize();
        List2.AddAll(Common.ArrayToList(new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"}));
        // _baudrate is 1-based as well: 4 selects "9600", which is parsed as a double and passed
        // on as the long 9600.
        _daisy_chain_on(ba, _puerto, (long) Double.parseDouble(BA.ObjectToString(List2.Get(mostCurrent._l_gpssettings._baudrate - 1))));
        clsdialog1.setStatus("Buscando Modem GSM...!");
        String cadena = "ATE0" + mostCurrent._l_appglob._c_linefeed;
        mostCurrent.rutinasField._ms_sendCommand(ba, cadena, 1);
        String cadena2 = "AT" + mostCurrent._l_appglob._c_linefeed;
        String resultado = mostCurrent.rutinasField._ms_sendCommand(ba, cadena2, 0);
        // tecla is never reset, so after one ESC press every later wait loop is skipped, and the
        // remaining commands are sent without waiting for their replies.
        int tecla = 0;
        // Poll the modem until it answers or the user presses ESC (27)
        while (true) {
            if (mostCurrent._l_appglob.parseResultCode(ba, resultado) > 2 || resultado.equals("-54") || resultado.equals("OK") || tecla == 27) {
                break;
            }
            tecla = mostCurrent.rutinasField._ms_readKey(ba);
            resultado = mostCurrent.rutinasField._ms_sendCommand(ba, "", 1);
        }
        // The modem counts as absent only when the reply matches none of "OK", "0" or "AT". This
        // is the only early exit before the port settings are changed.
        if (mostCurrent._l_appglob.compareText(ba, resultado, "OK") <= 0 && mostCurrent._l_appglob.compareText(ba, resultado, "0") <= 0 && mostCurrent._l_appglob.compareText(ba, resultado, "AT") <= 0) {
            Common.Msgbox("¡Modem GSM no Presente!", "", ba);
            _conexion_gsm_salir(ba, _puerto);
            return "";
        }
        clsdialog1.showMessage("Modem GSM Presente!");
        String cadena3 = "ATV1" + mostCurrent._l_appglob._c_linefeed;
        String resultado2 = mostCurrent.rutinasField._ms_sendCommand(ba, cadena3, 0);
        while (mostCurrent._l_appglob.parseResultCode(ba, resultado2) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField._ms_readKey(ba);
            resultado2 = mostCurrent.rutinasField._ms_sendCommand(ba, "", 1);
        }
        String cadena4 = "ATS0=1" + mostCurrent._l_appglob._c_linefeed;
        String resultado3 = mostCurrent.rutinasField._ms_sendCommand(ba, cadena4, 0);
        while (mostCurrent._l_appglob.parseResultCode(ba, resultado3) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField._ms_readKey(ba);
            resultado3 = mostCurrent.rutinasField._ms_sendCommand(ba, "", 1);
        }
        String cadena5 = "ATE0" + mostCurrent._l_appglob._c_linefeed;
        String resultado4 = mostCurrent.rutinasField._ms_sendCommand(ba, cadena5, 0);
        while (mostCurrent._l_appglob.parseResultCode(ba, resultado4) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField._ms_readKey(ba);
            resultado4 = mostCurrent.rutinasField._ms_sendCommand(ba, "", 1);
        }
        // AT&W comes after ATS0=1 and ATE0 so that both settings are stored in the modem profile.
        String cadena6 = "AT&W" + mostCurrent._l_appglob._c_linefeed;
        String resultado5 = mostCurrent.rutinasField._ms_sendCommand(ba, cadena6, 0);
        while (mostCurrent._l_appglob.parseResultCode(ba, resultado5) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField._ms_readKey(ba);
            resultado5 = mostCurrent.rutinasField._ms_sendCommand(ba, "", 1);
        }
        // The stored value "MGG" is replaced by the PIN "0000".
        if (mostCurrent._l_gpssettings._clave_gsm.equals("MGG")) {
            str = "0000";
        } else {
            str = mostCurrent._l_gpssettings._clave_gsm;
        }
        // The PIN is sent only when parseResultCode on it gives more than 3. A failed network
        // search only shows a message and does not stop the call setup.
        if (mostCurrent._l_appglob.parseResultCode(ba, str) > 3) {
            clsdialog1.setStatus("Buscando RED...");
            String cadena7 = "AT+CPIN=" + str + mostCurrent._l_appglob._c_linefeed;
            String resultado6 = mostCurrent.rutinasField._ms_sendCommand(ba, cadena7, 0);
            while (true) {
                // This loop stops at codes of 2 or more, while the plain command loops wait for
                // more than 2.
                if ((!resultado6.equals("-54") && mostCurrent._l_appglob.parseResultCode(ba, resultado6) >= 2) || tecla == 27) {
                    break;
                }
                tecla = mostCurrent.rutinasField._ms_readKey(ba);
                resultado6 = mostCurrent.rutinasField._ms_sendCommand(ba, "", 1);
            }
            if (mostCurrent._l_appglob.compareText(ba, resultado6, "OK") > 0) {
                clsdialog1.showMessage("RED Localizada...");
            } else {
                Common.Msgbox("¡Ha sido imposible Conectarse a la RED!", "", ba);
            }
        }
        String cadena8 = "AT+CSQ" + mostCurrent._l_appglob._c_linefeed;
        String resultado7 = mostCurrent.rutinasField._ms_sendCommand(ba, cadena8, 0);
        while (mostCurrent._l_appglob.parseResultCode(ba, resultado7) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField._ms_readKey(ba);
            resultado7 = mostCurrent.rutinasField._ms_sendCommand(ba, "", 1);
        }
        clsdialog1.showMessage("Covertura: " + mostCurrent._l_appglob.substringOf(ba, resultado7, 6, 3) + " sobre " + "30");
        // Dialing happens only when parseResultCode on the number gives exactly 9. Otherwise a
        // message is shown and the method still runs the common exit below.
        if (mostCurrent._l_appglob.parseResultCode(ba, mostCurrent._l_gpssettings._telf_gsm) == 9) {
            clsdialog1.setStatus("Realizando LLamada...");
            String cadena9 = "ATD" + mostCurrent._l_gpssettings._telf_gsm + mostCurrent._l_appglob._c_linefeed;
            String resultado8 = mostCurrent.rutinasField._ms_sendCommand(ba, cadena9, 0);
            while (true) {
                if ((!resultado8.equals("-54") && mostCurrent._l_appglob.parseResultCode(ba, resultado8) > 1) || tecla == 27) {
                    break;
                }
                tecla = mostCurrent.rutinasField._ms_readKey(ba);
                resultado8 = mostCurrent.rutinasField._ms_sendCommand(ba, "", 1);
            }
            if (mostCurrent._l_appglob.compareText(ba, resultado8, "CONNECT") > 0) {
                clsdialog1.showMessage("¡Conexión Telefónica Correcta...!");
            } else if (mostCurrent._l_appglob.compareText(ba, resultado8, "BUSY") > 0) {
                Common.Msgbox("¡Ha sido imposible efectuar la Conexión!" + mostCurrent._l_appglob._c_linefeed + mostCurrent._l_appglob._c_linefeed + "¡Teléfono Ocupado!" + mostCurrent._l_appglob._c_linefeed + resultado8, "", ba);
                _conexion_gsm_salir(ba, _puerto);
                return "";
            } else {
                Common.Msgbox("¡Ha sido imposible efectuar la Conexión!" + mostCurrent._l_appglob._c_linefeed + mostCurrent._l_appglob._c_linefeed + "¡No Responde!" + mostCurrent._l_appglob._c_linefeed + resultado8, "", ba);
                _conexion_gsm_salir(ba, _puerto);
                return "";
            }
        } else {
            Common.Msgbox("¡Numero de Teléfono InCorrecto!" + mostCurrent._l_appglob._c_linefeed + "Telf:" + mostCurrent._l_gpssettings._telf_gsm, "", ba);
        }
        // Every path, including a successful CONNECT, releases the port through
        // _conexion_gsm_salir. The method always returns an empty string.
        _conexion_gsm_salir(ba, _puerto);
        clsdialog1.setStatus("");
        return "";
    }

}
