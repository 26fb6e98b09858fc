package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssatlab {
    private static gpssatlab mostCurrent = new gpssatlab();
    public static boolean _act_mixto = false;
    public static String _cd_tipo = "";
    public static boolean fixedMode = false;

    /**
     * Runs the base setup dialog, sends the base position, data link and optional PPK commands,
     * and sets ini.configured. It always returns an empty string. An early return leaves
     * ini.configured unchanged.
     */
    public static String configureBaseStation(BA ba, clsdialog _dialog) throws Exception {
        _dialog.setStatus("Configurando Sensor. Espere...");
        stopHlogLogging(ba);
        int _resul = 0;
        // Show the base setup dialog until it is accepted or cancelled
        while (_resul != 99) {
            _dialog.setTitle("Tipo de Antena");
            _dialog.addCombo(ini._enlace_rtk_base, "Enlace:", "Radio Interna,GSM Interno,Radio Externa", false, 0);
            _dialog.addCombo(ini._correctionFormat, "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3", false, 0);
            _dialog.addCombo(ini._radioBaudIndex, "Baud Radio Ext.:", "9600,19200,38400,57600,115200", false, 0);
            _dialog.addCheckBox(_act_mixto, "Mixto RTK+PostProceso PPK?", -16776961, BA.ObjectToBoolean(0));
            _resul = _dialog.show();
            if (_resul == 0) {
                _dialog.showMessage("Operación Cancelada!");
                return "";
            }
            // Any result other than 0 or 1 shows the dialog again. Only 1 reads the values back.
            if (_resul != 1) {
                continue;
            }
            // Indices follow the order in which the controls were added, starting at 1.
            ini._enlace_rtk_base = _dialog.selectedIndex[1];
            ini._correctionFormat = _dialog.selectedIndex[2];
            _cd_tipo = _dialog.selectedText[2];
            ini._radioBaudIndex = _dialog.selectedIndex[3];
            radioBaudText = _dialog.selectedText[3];
            _act_mixto = _dialog.checkedValue[4];
            fixedMode = _dialog.checkedValue[5];
            break;
        }
        if (fixedMode) {
            StringBuilder sb = new StringBuilder();
            sb.append("HSET MODE BASE ");
            // Fixed mode sends zero coordinates instead of the stored position.
            sb.append("0 0 0");
            sb.append(" ");
            sb.append(_cd_tipo);
            sb.append(s.commandTerminator);
            rutinas._send_cmd(ba, sb.toString(), 1);
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("HSET MODE BASE ");
            // Latitude and longitude are sent in radians, for example 40.0° * π / 180 = 0.6981317.
            sb2.append(s.formatValue(ba, (ini._latitude * 3.141592653589793d) / 180.0d, 9, 25));
            sb2.append(" ");
            sb2.append(s.formatValue(ba, (ini._longitude * 3.141592653589793d) / 180.0d, 9, 25));
            sb2.append(" ");
            double d = ini._height;
            double d2 = d + ini._antennaHeight;
            // The sent height adds the antenna height and the offset to the stored height, for
            // example 100.0 + 1.8 + 0.5 = 102.3.
            sb2.append(s.formatValue(ba, d2 + ini._altitudeOffset, 4, 15));
            sb2.append(" ");
            sb2.append(_cd_tipo);
            sb2.append(s.commandTerminator);
            String _b = rutinas._send_cmd(ba, sb2.toString(), 1);
            if (s.indexOfToken(ba, _b, "OK") > 0) {
                _dialog.setStatus("Lat.Lon.Alt.WGS84 Impuestas...");
            } else {
                Common.Msgbox("¡Imposible Imponer Coord.WGS84!", "", ba);
            }
        }
        _dialog.setStatus("Configurando Sensor. Espere...");
        if (ini._enlace_rtk_base == 1) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("HLOG DLK UHF");
            sb3.append(s.commandTerminator);
            rutinas._send_cmd(ba, sb3.toString(), 1);
            // The reply is read with a second, empty send. Only when it contains DLK UHF is it
            // sent back as an HSET command with '#' removed. Without that token nothing more is
            // sent and no message is shown.
            String _b2 = rutinas._send_cmd(ba, "", 1);
            if (s.indexOfToken(ba, _b2, "DLK UHF") > 0) {
                String _b3 = new StringBuilder().append("HSET ").append(_b2.replace("#", "")).toString();
                StringBuilder sb4 = new StringBuilder();
                sb4.append(_b3);
                sb4.append(s.commandTerminator);
                String _b4 = rutinas._send_cmd(ba, sb4.toString(), 1);
                if (s.indexOfToken(ba, _b4, "OK") > 0) {
                    _dialog.showMessage("Radio Activada!");
                } else {
                    // The module is reset on failure, but the setup still continues to the PPK
                    // step.
                    rutinas._resetmodule(ba);
                    _dialog.showMessage("Imposible Activar Radio!");
                }
            }
        } else {
            if (ini._enlace_rtk_base == 2) {
                // The operator and NTRIP values are chosen first, so the APN and caster commands
                // below use the updated ini fields.
                rgps._selecc_operadora_y_ntrip(ba, _dialog);
                StringBuilder sb5 = new StringBuilder();
                sb5.append("HSET APN ");
                sb5.append(ini._serv_gprs);
                sb5.append(" ");
                sb5.append(ini._user_gprs);
                sb5.append(" ");
                sb5.append(ini._pwd_gprs);
                sb5.append(s.commandTerminator);
                String _b5 = rutinas._send_cmd(ba, sb5.toString(), 1);
                // A rejected APN resets the module and stops before the caster command is sent.
                if (s.indexOfToken(ba, _b5, "SET ERR") > 0) {
                    rutinas._resetmodule(ba);
                    Common.Msgbox("Los parámetros de la tarjeta SIM no son Correctos!", "Parámetros SIM", ba);
                    return "";
                }
                StringBuilder sb6 = new StringBuilder();
                sb6.append("HSET DLK CTS ");
                sb6.append(ini._direcc_ip);
                sb6.append(" ");
                sb6.append(ini._puerto_ip);
                sb6.append(" ");
                sb6.append(ini._usuario_ip);
                sb6.append(" ");
                sb6.append(ini._clave_ip);
                sb6.append(s.commandTerminator);
                String _cmd2 = sb6.toString();
                String _b6 = rutinas._send_cmd(ba, _cmd2, 1);
                // On failure the message shows the sent command, its reply and one further read.
                if (s.indexOfToken(ba, _b6, "SET ERR") > 0) {
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append(_b6);
                    sb7.append(s.commandTerminator);
                    sb7.append(rutinas._send_cmd(ba, "", 1));
                    String _reply = sb7.toString();
                    Common.Msgbox("Imposible Activar Ntrip Base!" + s.commandTerminator + s.commandTerminator + _cmd2
                            + s.commandTerminator + _reply, "Atención...!", ba);
                    return "";
                }
                if (s.indexOfToken(ba, _b6, "SET OK") > 0) {
                    _dialog.showMessage("Ntrip BASE Iniciada...!");
                }
            } else {
                if (ini._enlace_rtk_base == 3) {
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append("HSET DLK ETL");
                    sb8.append(s.commandTerminator);
                    rutinas._send_cmd(ba, sb8.toString(), 1);
                }
            }
        }
        // PPK recording starts only when the mixed option is checked. The file name gets a PPK_
        // prefix.
        if (_act_mixto) {
            _dialog.setStatus("Activando Grabación...");
            String _b7 = new StringBuilder().append("PPK_").append(rutinas.generateFileName(ba, true)).toString();
            _dialog.setStatus("Iniciando Grabación...");
            StringBuilder sb9 = new StringBuilder();
            sb9.append("HSET PPK 5 ");
            sb9.append(_b7);
            sb9.append(" ");
            sb9.append(s.formatValue(ba, ini._antennaHeight, 3, 15));
            sb9.append(" ");
            sb9.append("POLE");
            sb9.append(s.commandTerminator);
            String _cmd3 = sb9.toString();
            String _b8 = rutinas._send_cmd(ba, _cmd3, 1);
            if (s.indexOfToken(ba, _b8, "SET ERR") > 0) {
                Common.Msgbox(new StringBuilder().append("Imposible Iniciar Grabación PPK!\n\n").append(_b8).append("\n").append(rutinas._send_cmd(ba, "", 1)).toString(), "Atención...!", ba);
                return "";
            }
            if (s.indexOfToken(ba, _b8, "SET OK") > 0) {
                _dialog.showMessage("Grabación PPK Iniciada...!");
            }
        }
        _dialog.setStatus("");
        Common.Msgbox("GPS BASE Configurado!", "", ba);
        // This is reached only when no step returned early.
        ini.configured = 1;
        _dialog.setStatus("");
        return "";
    }
}
