package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();
    public static String radioMode = "";
    public static double frequency = 0.0;
    public static int linkSpeed = 0;
    public static String power = "";
    public static boolean _act_mixto = false;
    public static boolean autoPositioning = false;

    /**
     * Shows the data link dialog and, only when it is confirmed, sends the base link and base mode
     * commands built from the choices.
     */
    public static String _cfgbas2_2(BA ba, clsdialog ventana) throws Exception {
        String operadora = "";
        String formato = "";
        new List();
        rutinas._clearinput(ba);
        _stopoutput(ba);
        ventana._settitle("Enlace de Datos");
        ventana._addspinner(ini._enlace_rtk_base, "Enlace:", "Radio Interna,Radio Externa,Ntrip_Server", false, 0);
        ventana._addspinner(ini._baudios_radio_ext, "Baudios Rad.Ext.:", "9600,19200,38400,57600,115200", false, 0);
        ventana._addspinner(ini._formato_correccion, "Fomato:", "rtcm3.2,rtcm3.0,rtcm2.0,cmr,cmrplus,rtd", false, 0);
        ventana._addcheckbox(_act_mixto, "Mixto RTK+PostProceso?", Common.Colors.Blue, false);
        ventana._addcheckbox(autoPositioning, "Act.AutoPosicionamiento?", Common.Colors.Blue, false);
        if (ventana._show() != 0) {
            // Controls are read from index 1 in the order added: link, baud rate, format, mixed
            // mode, auto positioning.
            ini._enlace_rtk_base = ventana._selectedindex[1];
            BA.NumberToString(ventana._selectedindex[2]);
            String baudiosUart = ventana._selectedtext[2];
            ini._formato_correccion = ventana._selectedindex[3];
            formato = ventana._selectedtext[3];
            _act_mixto = ventana._checked[4];
            autoPositioning = ventana._checked[5];
            // Any link value other than 1, 2 or 3 leaves operadora empty, yet the mode command
            // below is still sent.
            if (ini._enlace_rtk_base == 1) {
                operadora = "radio";
            } else if (ini._enlace_rtk_base == 2) {
                operadora = "uart";
            } else if (ini._enlace_rtk_base == 3) {
                operadora = "cors";
            }
            if (ini._enlace_rtk_base == 1) {
                String resp = "";
                rutinas._sendcommand(ba, "devinfo" + s._eol, 0);
                double time = rutinas._gettime(ba);
                // wait up to 5 seconds for the device info reply
                while (s._instr(ba, resp, "#devinfo") <= 0) {
                    if (Common.Abs(rutinas._gettime(ba) - time) > 5.0d) {
                        break;
                    }
                    resp = rutinas._sendcommand(ba, "", 1);
                }
                if (s._instr(ba, resp, "#devinfo") > 0) {
                    if (s._instr(ba, resp, "base") > 0) {
                        if (s._instr(ba, resp, "radio") > 0) {
                            // Turns '*' into a separator as well, so fields 7, 9 and 11 can be
                            // read as speed, mode and frequency; a reply with fewer fields makes
                            // Get throw.
                            resp = resp.replace("*", ",");
                            List reg = s._split(ba, resp, ",");
                            linkSpeed = (int) BA.ObjectToNumber(reg.Get(7));
                            radioMode = BA.ObjectToString(reg.Get(9));
                            frequency = BA.ObjectToNumber(reg.Get(11));
                        }
                    }
                }
                ventana._settitle("RadioModem");
                // Without a matching devinfo reply, the previous static values fill this second
                // dialog.
                ventana._addspinner(rutinas._pos_lista(ba, radioMode, "Transparent,TT450,SOUTH,SATEL,TRIMMK3"), "Modo:", "Transparent,TT450,SOUTH,SATEL,TRIMMK3", false, 0);
                ventana._addspinner(rutinas._pos_lista(ba, BA.NumberToString(linkSpeed), "4800,9600,19200"), "LinkSpeed:", "4800,9600,19200", false, 0);
                ventana._addspinner(rutinas._pos_lista(ba, power, "LOW,MIDDLE,HIGH"), "POWER:", "LOW,MIDDLE,HIGH", false, 0);
                ventana._addtextfield(BA.NumberToString(frequency), "Frecuencia:", 0);
                // Cancelling here returns before any baselink or mode command is sent.
                if (ventana._show() == 0) {
                    return "";
                }
                radioMode = ventana._selectedtext[1];
                // The spinner text is always one of 4800, 9600 or 19200, so this parse cannot
                // fail.
                linkSpeed = (int) Double.parseDouble(ventana._selectedtext[2]);
                power = ventana._selectedtext[3];
                // Non-numeric frequency text keeps the previous value.
                if (Common.IsNumber(ventana._textvalues[4])) {
                    frequency = s._todouble(ba, ventana._textvalues[4]);
                }
                String linkSpeedText = BA.NumberToString(linkSpeed);
                String powerText = s._formatparam(ba, power, 1L);
                String frequencyText = BA.NumberToString(frequency);
                rutinas._sendcommand(ba, "baselink radio " + linkSpeedText + " " + powerText + " " + radioMode + " 255 " + frequencyText + s._eol, 1);
            } else if (ini._enlace_rtk_base == 2) {
                rutinas._sendcommand(ba, "baselink uart " + baudiosUart + s._eol, 1);
            } else if (ini._enlace_rtk_base == 3) {
                String clave = rgps._encodepassword(ba, ini._clave_ip);
                // If this returns false, no APN or cors link is sent, but the mode command below
                // still is.
                if (rgps._selecc_operadora_y_ntrip_server(ba, ventana)) {
                    rutinas._sendcommand(ba, "debugcmd config CELL_APN=" + ini._serv_gprs + s._eol, 1);
                    rutinas._sendcommand(ba, "baselink cors " + ini._direcc_ip + " " + ini._puerto_ip + " " + ini._usuario_ip + " " + clave + s._eol, 1);
                }
            }
            if (autoPositioning) {
                rutinas._sendcommand(ba, "mode base auto " + formato + " " + operadora + s._eol, 1);
            } else {
                String latitud = s._formatnumber(ba, ini._base_latitud, 12, 25);
                String longitud = s._formatnumber(ba, ini._base_longitud, 12, 25);
                String altura = s._formatnumber(ba, ini._base_altura, 3, 15);
                rutinas._sendcommand(ba, "mode base " + latitud + " " + longitud + " " + altura + " " + formato + " " + operadora + s._eol, 1);
            }
        }
        return "";
    }

    public static String _cfgrover(BA ba, clsdialog ventana) throws Exception {
        // Values below 1 configure nothing.
        if (ini._tipo_rover == 1) {
            _cfgrover_1(ba, ventana);
        } else if (ini._tipo_rover >= 2) {
            _cfgrover_2(ba, ventana);
        }

        return "";
    }
}
