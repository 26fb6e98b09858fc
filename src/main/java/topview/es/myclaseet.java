package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

//************ Clase et ************* MYCLASEET ************************************
// Total station settings kept between jobs, the per-brand parameter dialogs of the robotic
// stations (built on clsdialog) and one reading of the station. Brand codes as main's settings:
// ini._com_etrob.mMarca 8 Trimble, 3 Leica, 5 Sokkia (or 1 with mModelo > 4), >= 9 Stonex.
public class myclaseet {
    // Tipo de medida (1-based, list MEDIDAS): Sokkia <= 2 "Xb", 3-4 "Xd", else "Xe"; GeoCOM <= 2
    // continuous standard (2020:6, 50022:3), else dynamic (2020:7, 50022:1).
    public static int _tipo_medida = 1;
    // Topcon EDM mode, 0-based: Set Audio, Coarse 1mm, Coarse 10mm, Fine 0.2mm, Fine 1mm ("ZB2").
    public static int _modo_edm = 0;
    // Topcon reflector, 0-based: Prisma, Laser ("ZBA").
    public static int _tipo_reflector = 0;
    // Luz guía (GeoCOM 1059 3/0, Sokkia *GLON/*GLOFF), ATR (GeoCOM 18005, 9027 field 4), puntero
    // láser (GeoCOM 1004).
    public static boolean _act_luzguia = false;
    public static boolean _act_atr = true;
    public static boolean _act_visor = false;
    // Stonex search mode sent with 50011.
    public static int _mode = 0;
    // True while a measuring cycle runs.
    public static boolean _et_midiendo = false;
    private static final String MEDIDAS = "Fino R,Fino S,Rápido R,Rápido S,Tracking";

    private static String _geocom(BA _ba, String _rpc, String _args) throws Exception {
        return rutinas.sendCommand(_ba, "%R1Q," + _rpc + "," + _rpc + ":" + _args + s.lineEnd, 1);
    }

    private static String _b(boolean _on, String _yes, String _no) {
        return _on ? _yes : _no;
    }

    public static String _sokkia_sr5_param(BA _ba, clsdialog _dlg) throws Exception {
        _dlg._settitle("Parámetros Sokkia SRX");
        _dlg.addChoice(_tipo_medida, "Modo Medida:", MEDIDAS, Common.False, 0);
        _dlg.addCheckBox(_act_luzguia, "Luz Guía", 0, Common.False);
        if (_dlg._dialog_layout() < 1) return "";
        _tipo_medida = _dlg._controlcodes[1];
        _act_luzguia = _dlg._optionenabled[2];
        String _x = _tipo_medida <= 2 ? "Xb" : (_tipo_medida <= 4 ? "Xd" : "Xe");
        rutinas.sendCommand(_ba, _x + s.lineEnd, 1);
        rutinas.sendCommand(_ba, _b(_act_luzguia, "*GLON", "*GLOFF") + s.lineEnd, 1);
        _dlg._showmessage("Parámetros Impuestos...");
        return "";
    }

    public static String _leica_ts30_param(BA _ba, clsdialog _dlg) throws Exception {
        _dlg._settitle("Parámetros Leica TS30");
        _dlg.addChoice(_tipo_medida, "Modo Medida:", MEDIDAS, Common.False, 0);
        _dlg.addCheckBox(_act_atr, "ATR", 0, Common.False);
        _dlg.addCheckBox(_act_luzguia, "Luz Guía", 0, Common.False);
        _dlg.addCheckBox(_act_visor, "Puntero Láser", 0, Common.False);
        if (_dlg._dialog_layout() < 1) return "";
        _tipo_medida = _dlg._controlcodes[1];
        _act_atr = _dlg._optionenabled[2];
        _act_luzguia = _dlg._optionenabled[3];
        _act_visor = _dlg._optionenabled[4];
        _geocom(_ba, "2020", _tipo_medida <= 2 ? "6" : "7");
        _geocom(_ba, "18005", _b(_act_atr, "1", "0"));
        _geocom(_ba, "1059", _b(_act_luzguia, "3", "0"));
        _geocom(_ba, "1004", _b(_act_visor, "1", "0"));
        _dlg._showmessage("Parámetros Impuestos...");
        return "";
    }

    public static String _stonex_r80_param(BA _ba, clsdialog _dlg) throws Exception {
        _dlg._settitle("Parámetros Stonex R80");
        _dlg.addChoice(_tipo_medida, "Modo Medida:", MEDIDAS, Common.False, 0);
        _dlg.addCheckBox(_act_atr, "ATR", 0, Common.False);
        _dlg.addCheckBox(_act_luzguia, "Luz Guía", 0, Common.False);
        if (_dlg._dialog_layout() < 1) return "";
        _tipo_medida = _dlg._controlcodes[1];
        _act_atr = _dlg._optionenabled[2];
        _act_luzguia = _dlg._optionenabled[3];
        _geocom(_ba, "2020", _tipo_medida <= 2 ? "6" : "7");
        _geocom(_ba, "1059", _b(_act_luzguia, "3", "0"));
        _dlg._showmessage("Parámetros Impuestos...");
        return "";
    }

    // Search window (gon) around the current direction and the joystick step used by the remote panel.
    public static String _trimble_param(BA _ba, clsdialog _dlg) throws Exception {
        _dlg._settitle("Parámetros Trimble");
        _dlg._formatnumberedit(ini.offset, "Ventana Busq. H (gon):", 0, 400, 4);
        _dlg._formatnumberedit(ini.offset2, "Ventana Busq. V (gon):", 0, 200, 4);
        _dlg._formatnumberedit(ini._anglestep, "Paso Joystick (gon):", 0, 100, 0);
        if (_dlg._dialog_layout() < 1) return "";
        if (Common.IsNumber(_dlg._optionvalues[1])) ini.offset = s.toDouble(_ba, _dlg._optionvalues[1]);
        if (Common.IsNumber(_dlg._optionvalues[2])) ini.offset2 = s.toDouble(_ba, _dlg._optionvalues[2]);
        if (Common.IsNumber(_dlg._optionvalues[3])) ini._anglestep = (int) s.toDouble(_ba, _dlg._optionvalues[3]);
        rutinas.sendCommand(_ba, "PV,3=1" + BA.ObjectToString(Common.Chr(4)), 1);
        _dlg._showmessage("Parámetros Impuestos...");
        return "";
    }

    // Leica: turns the station to the panel's stored H (_la_old) and V (_lc_old), in gon.
    public static String _applyparams(BA _ba, clsdialog _dlg) throws Exception {
        _dlg._updateprogresstext("Girando...");
        _geocom(_ba, "9027", BA.NumberToString(_dlg._la_old * Common.cPI / 200.0) + "," + BA.NumberToString(_dlg._lc_old * Common.cPI / 200.0) + ",0," + _b(_act_atr, "1", "0") + ",0");
        _dlg._updateprogresstext("");
        return "";
    }

    // Turns the robotic station to the stake-out direction ini._rep_azimut / ini._rep_cenital (gon);
    // _esperar waits for the instrument's reply. Sokkia protocol as myclaseetrob's tracking: brand 5,
    // or 1 with mModelo >= 4.
    public static String _girar_instrumento(BA _ba, boolean _esperar) throws Exception {
        int _marca = ini._com_etrob.mMarca;
        if (_marca == 5 || (_marca == 1 && ini._com_etrob.mModelo >= 4)) {
            String _cmd = "*DHA" + s.rightText(_ba, "000" + s.formatNumber(_ba, 10000.0 * ini._rep_azimut, 0, 25), 7L)
                    + "VA" + s.rightText(_ba, "000" + s.formatNumber(_ba, 10000.0 * ini._rep_cenital, 0, 25), 7L);
            int _sum = 0;
            for (int _i = 0; _i < _cmd.length(); _i++) _sum += _cmd.charAt(_i);
            rutinas.sendCommand(_ba, _cmd + s.midText(_ba, s.toHex(_ba, _sum), 2, 2) + s.lineEnd, _esperar ? 1 : 0);
        } else {
            rutinas.sendCommand(_ba, "%R1Q,9027,9027:" + BA.NumberToString(ini._rep_azimut * Common.cPI / 200.0) + ","
                    + BA.NumberToString(ini._rep_cenital * Common.cPI / 200.0) + ",0," + _b(_act_atr, "1", "0") + ",0" + s.lineEnd, _esperar ? 1 : 0);
        }
        return "";
    }

    // Stonex: lock on and restart the angle/distance stream of the measuring type.
    public static String _starttracking(BA _ba) throws Exception {
        _geocom(_ba, "18007", "1");
        rutinas.sendCommand(_ba, "%R1Q,50022,50022:" + (_tipo_medida <= 2 ? "3" : "1") + s.lineEnd, 0);
        return "";
    }

    // Tilt reply of the level panel (Sokkia): the signed value after the axis letter X or Y, read as
    // ddd.mmss and returned in gon. Example: "X-0.0130" gives -0.0278 gon.
    public static double _conv_incl(BA _ba, String _txt) throws Exception {
        int _p = Math.max(_txt.indexOf('X'), _txt.indexOf('Y'));
        String _v = _txt.substring(_p + 1).trim();
        double _a = Common.Abs(s.toDouble(_ba, _v));
        int _g = (int) _a;
        int _mmss = (int) Math.round((_a - _g) * 10000);
        double _gon = (_g + (_mmss / 100) / 60.0 + (_mmss % 100) / 3600.0) / 0.9;
        return _v.startsWith("-") ? -_gon : _gon;
    }

    // One reading with the total station of ini._com_et: leaves ini.horizontalAngle,
    // ini.verticalAngle (gon, as read) and ini.slopeDistance (0 when no distance came back).
    public static String _startmeasurement(BA _ba, clsdialog _dlg) throws Exception {
        int _marca = ini._com_et.mMarca;
        double _h, _v;
        ini.slopeDistance = 0;
        _dlg._updateprogresstext("Midiendo. Espere...");
        if (_marca == 4 || _marca == 12 || _marca == 13 || _marca == 103 || _marca == 107 || _marca == 109 || (_marca == 3 && ini._com_et.mModelo < 5)) {
            _geocom(_ba, "2008", "1,1");
            String _r = rutinas._inoutxt_acknak(_ba, "%R1Q,2108,2108:5000,1" + s.lineEnd, 1, Common.False, 10, "");
            if (s.indexOfOneBased(_ba, _r, ":") <= 0) { _dlg._updateprogresstext(""); return ""; }
            List _f = s.splitToList(_ba, BA.ObjectToString(s.splitToList(_ba, _r, ":").Get(1)), ",");
            if (_f.getSize() < 4 || !BA.ObjectToString(_f.Get(0)).trim().equals("0")) { _dlg._updateprogresstext(""); return ""; }
            _h = s.toDouble(_ba, BA.ObjectToString(_f.Get(1))) * 200.0 / Common.cPI;
            _v = s.toDouble(_ba, BA.ObjectToString(_f.Get(2))) * 200.0 / Common.cPI;
            ini.slopeDistance = s.toDouble(_ba, BA.ObjectToString(_f.Get(3)));
        } else {
            String _r = rutinas._inoutxt_acknak(_ba, "*ST2" + s.lineEnd, 1, Common.False, 10, "").replace("*ST2 ", "*ST2,");
            rutinas.sendCommand(_ba, "*ST0" + s.lineEnd, 0);
            List _f = s.splitToList(_ba, _r, ",");
            if (_f.getSize() < 6 || !Common.IsNumber(BA.ObjectToString(_f.Get(5)))) { _dlg._updateprogresstext(""); return ""; }
            _v = s.toDouble(_ba, BA.ObjectToString(_f.Get(3)));
            _h = s.toDouble(_ba, BA.ObjectToString(_f.Get(4)));
            ini.slopeDistance = s.toDouble(_ba, BA.ObjectToString(_f.Get(5)));
        }
        ini.horizontalAngle = _h;
        ini.verticalAngle = _v;
        _dlg._updateprogresstext("");
        return "";
    }
}
