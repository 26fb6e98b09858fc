package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static boolean _act_AutoPosicionamiento = false;
    public static boolean _act_mixto = false;

    /**
     * Sets the receiver up as an RTK base through SIC commands. Always returns an empty string,
     * whether cancelled or completed.
     */
    public static String _cfgbas2_m3(BA ba, clsdialog _odialog) throws Exception {
        String _ret = "";
        configureGps(ba);
        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_MODE,MANUAL" + s.checksumSuffix, 1);
        String _str_lat = s.formatField(ba, ini.baseLatText, 10, 15);
        String _str_lon = s.formatField(ba, ini.baseLonText, 10, 15);
        // height sent to the base: stored value plus both configured offsets
        double d = ini.baseLat + ini.antennaHeight;
        String _str_sic1 = "#SIC,,SET,GNSS.BASE.START_POSITION," + _str_lat + "|" + _str_lon + "|"
                + s.formatField(ba, d + ini.heightOffset, 4, 15);
        rutinas.sendCommand(ba, _str_sic1 + s.checksumSuffix, 1);
        _odialog.showProgress("Estableciendo Par\u00e1metros...");
        _odialog.setDevice("RadioModem");
        // The choice is shown as the stored link plus one and read back minus one, so a stored 0
        // means internal radio and 1 means external.
        _odialog.addChoice(ini._enlace_rtk_base + 1, "Enlace:", "Radio Interna,Radio Externa", false, 0);
        _odialog.addChoice(ini.diffIndex, "Fomato:", "CMR+,RTCM2.3,RTCM3.0,RTCM3.2,sCMRx", false, 0);
        _odialog.addCheckBox(_act_mixto, "Mixto RTK+PostProceso?", Colors.Blue, false);
        _odialog.addCheckBox(_act_AutoPosicionamiento, "Act.AutoPosicionamiento?", Colors.Blue, false);
        _odialog.addChoice(diffIntervalIndex, "Corr. Dif. cada:", "1 seg.,2 seg.,3 seg.", false, 0);
        int _result = _odialog.showDialog();
        // Only 1 stores the dialog values and only 0 aborts. Any other result goes on with the
        // values already held.
        if (_result == 1) {
            ini._enlace_rtk_base = _odialog.results[1] - 1;
            ini.diffIndex = _odialog.results[2];
            _act_mixto = _odialog.values[3];
            _act_AutoPosicionamiento = _odialog.values[4];
            diffIntervalIndex = _odialog.results[5];
        } else if (_result == 0) {
            _odialog.showMessage("Cancelando Configuraci\u00f3n...");
            return _ret;
        }
        _odialog.showProgress("Configurando BASE...");
        String str = BA.NumberToString(diffIntervalIndex);
        StringBuilder sb = new StringBuilder();
        sb.append("#SIC,,SET,GNSS.BASE.INTERVAL,");
        sb.append(str);
        sb.append(s.checksumSuffix);
        String _str_sic2 = sb.toString();
        rutinas.sendCommand(ba, _str_sic2, 1);
        // Zeroes the manual start position sent above and switches to SINGLE mode, so the entered
        // coordinates do not apply.
        if (_act_AutoPosicionamiento) {
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_POSITION,0|0|0" + s.checksumSuffix, 1);
            String str2 = rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_MODE,SINGLE" + s.checksumSuffix, 1);
            // A reply with a single "ERROR" still counts as success. Only more than one shows the
            // failure.
            if (s.countMatches(ba, str2, "ERROR") > 1) {
                rutinas.playSoundIfDue(ba);
                Common.Msgbox("Imposible Activar AutoPosicionamiento...!\n" + str2, "Atenci\u00f3n!", ba);
            } else {
                _odialog.showMessage("AutoPosicionamiento Activado...!");
            }
        }
        // A link value other than 0 or 1 sends no datalink command.
        if (ini._enlace_rtk_base == 0) {
            rutinas.sendCommand(ba, "#sic,,set,device.cur_datalink,uhf" + s.checksumSuffix, 1);
        } else {
            if (ini._enlace_rtk_base == 1) {
                rutinas.sendCommand(ba, "#sic,,set,device.cur_datalink,ext" + s.checksumSuffix, 1);
            }
        }
        // Only indices 1 to 5 send a DIFFTYPE. Any other value leaves the receiver's setting
        // unchanged.
        if (ini.diffIndex == 1) {
            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,CMR" + s.checksumSuffix, 1);
        } else {
            if (ini.diffIndex == 2) {
                rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM23" + s.checksumSuffix, 1);
            } else {
                if (ini.diffIndex == 3) {
                    rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM30" + s.checksumSuffix, 1);
                } else {
                    if (ini.diffIndex == 4) {
                        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM32" + s.checksumSuffix, 1);
                    } else {
                        if (ini.diffIndex == 5) {
                            rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.DIFFTYPE,SCMRX" + s.checksumSuffix, 1);
                        }
                    }
                }
            }
        }
        if (_act_mixto) {
            rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.INTERVAL,1" + s.checksumSuffix, 1);
            rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON" + s.checksumSuffix, 1);
            rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.RECORD.START_RECORD" + s.checksumSuffix, 1);
        }
        // The base is started only after every base parameter and the recording settings have been
        // sent.
        rutinas.sendCommand(ba, "#SIC,,SET,DEVICE.CUR_SYSMODE,BASE" + s.checksumSuffix, 1);
        rutinas.sendCommand(ba, "#SIC,,SET,GNSS.BASE.START_BASE" + s.checksumSuffix, 1);
        _odialog.showProgress("");

        return _ret;
    }

}
