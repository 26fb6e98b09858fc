package topview.es;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;

/**
 * Shared routines of the app: the link to the receiver or instrument (send a command and read the
 * reply), the clock, pauses, keys, sounds, status texts, simple dialogs, the network and the NTRIP
 * source table. The link objects live in main (serialPort, _inputstream, _outputstream).
 */
public class rutinas {
    private static rutinas mostCurrent = new rutinas();

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /** A paired Bluetooth device. */
    public static class _nameandmac {
        public boolean IsInitialized;
        public String Name;
        public String MacAddress;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            MacAddress = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Reply terminator the link waits for; "" means CR LF. Instruments that end replies with Chr(3)
    // or Chr(10) set it.
    public static String lineend = "";
    // Last raw bytes read from the link.
    public static byte[] readBuffer2 = new byte[4096];
    // Device the next _abrirp_ connects to, the receiver (rover) and the second device (echo sounder).
    public static _nameandmac _selecteddevice = new _nameandmac();
    public static _nameandmac _bluetooth_rover = new _nameandmac();
    public static _nameandmac _bluetooth_ecosonda = new _nameandmac();
    // RFCOMM channel for Connect3; 2 or less connects to the SPP service.
    public static int roverPort = 0;
    public static double lastValue = 0;
    public static int _contador = 0;
    public static double _limpiap_ultimo = 0;
    public static double _ultimo_sonido = 0;
    private static ToneGenerator _tonos = null;

    public static String _process_globals() throws Exception {
        lineend = "";
        readBuffer2 = new byte[4096];
        _selecteddevice = new _nameandmac();
        _selecteddevice.Initialize();
        _bluetooth_rover = new _nameandmac();
        _bluetooth_rover.Initialize();
        _bluetooth_ecosonda = new _nameandmac();
        _bluetooth_ecosonda.Initialize();
        roverPort = 0;
        lastValue = 0;
        _contador = 0;
        _limpiap_ultimo = 0;
        _ultimo_sonido = 0;
        return "";
    }

    // ---------------------------------------------------------------- link I/O

    /**
     * Sends _cmd to the connected receiver or instrument (USB when ini._com_via is 1, else main's
     * Bluetooth streams). With _wait 1 returns the reply read within ini.responseTimeout seconds,
     * "-54" when nothing came; with _wait 0 returns "". An empty _cmd only reads what is pending.
     */
    public static String sendCommand(final BA _ba, String _cmd, int _wait) throws Exception {
        if (ini._com_via == 1) {
            return usbpl2303.sendAndReceive(_ba, _cmd, _wait);
        }
        try {
            if (_cmd.length() > 0) {
                flushInput(_ba);
                byte[] _b = _cmd.getBytes("ISO-8859-1");
                main._outputstream.WriteBytes(_b, 0, _b.length);
                main._outputstream.Flush();
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            return "-54";
        }
        if (_wait == 0) {
            return "";
        }
        return _readreply(_ba, ini.responseTimeout);
    }

    /** Reads main's input stream until the reply terminator arrives, Esc is pressed or _timeout seconds pass. */
    public static String _readreply(final BA _ba, double _timeout) throws Exception {
        String _rx = "";
        String _end = lineend.length() == 0 ? s.lineEnd : lineend;
        double _t0 = getNowSeconds(_ba);
        // Cleared so that an Esc from before the read (Nivel Electrónico left with Back) does not end it;
        // given back after the read when no key came meanwhile, for the waits that poll keys around reads.
        int _key = ini._lastkey;
        ini._lastkey = 0;
        try {
            while (Common.Abs(getNowSeconds(_ba) - _t0) < _timeout && readStatus(_ba) != 27) {
                int _n = main._inputstream.BytesAvailable();
                if (_n > 0) {
                    if (_n > readBuffer2.length) {
                        _n = readBuffer2.length;
                    }
                    _n = main._inputstream.ReadBytes(readBuffer2, 0, _n);
                    _rx = _rx + Common.BytesToString(readBuffer2, 0, _n, "ISO-8859-1");
                    if (_rx.contains(_end)) {
                        break;
                    }
                } else {
                    SystemClock.sleep(5);
                }
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
        }
        if (ini._lastkey == 0) {
            ini._lastkey = _key;
        }
        if (_rx.length() == 0) {
            return "-54";
        }
        return _rx;
    }

    /**
     * Sends _cmd and, with _wait 1, waits up to _timeout seconds (values above 600 are milliseconds)
     * for the reply, showing _msg meanwhile when _showprogress. Esc ends the wait. "-54" when no reply.
     */
    public static String _inoutxt_acknak(final BA _ba, String _cmd, int _wait, boolean _showprogress, int _timeout, String _msg) throws Exception {
        if (_showprogress) {
            showMessage(_ba, _msg);
        }
        String _r = sendCommand(_ba, _cmd, ini._com_via == 1 ? _wait : 0);
        if (_wait == 1 && ini._com_via != 1 && !_r.equals("-54")) {
            _r = _readreply(_ba, _timeout > 600 ? _timeout / 1000.0 : _timeout);
        }
        if (_showprogress) {
            showMessage(_ba, "");
        }
        return _r;
    }

    /** Sends raw bytes; the reply (with _wait 1) is read as text like sendCommand. */
    public static String _sendbytes(final BA _ba, byte[] _data, int _wait) throws Exception {
        try {
            flushInput(_ba);
            main._outputstream.WriteBytes(_data, 0, _data.length);
            main._outputstream.Flush();
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            return "-54";
        }
        if (_wait == 0) {
            return "";
        }
        return _readreply(_ba, ini.responseTimeout);
    }

    /** Sends a message written as hex bytes, "\\B5\\62\\06": each "\\XX" is one byte. */
    public static String _enviarmsj_asciihex(final BA _ba, String _hex, int _wait) throws Exception {
        List _partes = s.splitToList(_ba, _hex, "\\");
        byte[] _b = new byte[_partes.getSize()];
        int _n = 0;
        for (int _i = 0; _i <= _partes.getSize() - 1; _i++) {
            String _p = BA.ObjectToString(_partes.Get(_i));
            if (_p.length() > 0) {
                _b[_n] = (byte) s.parseHex(_ba, _p);
                _n = _n + 1;
            }
        }
        return _sendbytes(_ba, Arrays.copyOf(_b, _n), _wait);
    }

    /** Discards the bytes waiting in main's input stream. */
    public static String flushInput(final BA _ba) throws Exception {
        try {
            int _n = main._inputstream.BytesAvailable();
            while (_n > 0) {
                main._inputstream.ReadBytes(readBuffer2, 0, Math.min(_n, readBuffer2.length));
                _n = main._inputstream.BytesAvailable();
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
        }
        return "";
    }

    // ---------------------------------------------------------------- Bluetooth link

    /** Connects main.serialPort to _selecteddevice and waits up to 15 s for main's connected event. */
    public static boolean _abrirp_(final BA _ba, clsdialog _dlg) throws Exception {
        BA _pba = _ba.processBA == null ? _ba : _ba.processBA;
        main._connected = false;
        main.connecting = true;
        _dlg._updateprogresstext("Conectando con " + _selecteddevice.Name + "...");
        if (roverPort > 2) {
            main.serialPort.Connect3(_pba, _selecteddevice.MacAddress, roverPort);
        } else {
            main.serialPort.Connect(_pba, _selecteddevice.MacAddress);
        }
        double _t0 = getNowSeconds(_ba);
        while (!main._connected && Common.Abs(getNowSeconds(_ba) - _t0) < 15) {
            waitMillis2(_ba, 50L);
        }
        main.connecting = false;
        _dlg._updateprogresstext("");
        return main._connected;
    }

    /** Closes the receiver link. */
    public static String _cierrap_(final BA _ba) throws Exception {
        main._connected = false;
        try {
            main.serialPort.Disconnect();
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
        }
        return "";
    }

    /** Connects the second port (main.serialPort2) to _mac and waits up to 15 s for it. */
    public static boolean _abrirp_dinamic(final BA _ba, String _mac, String _name) throws Exception {
        BA _pba = _ba.processBA == null ? _ba : _ba.processBA;
        main.isOpen = false;
        showMessage(_ba, "Conectando con " + _name + "...");
        main.serialPort2.Connect(_pba, _mac);
        double _t0 = getNowSeconds(_ba);
        while (!main.isOpen && Common.Abs(getNowSeconds(_ba) - _t0) < 15) {
            waitMillis2(_ba, 50L);
        }
        showMessage(_ba, "");
        return main.isOpen;
    }

    /** Closes the second port. */
    public static String _cierrap_dinamic(final BA _ba) throws Exception {
        main.isOpen = false;
        try {
            main.serialPort2.Disconnect();
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
        }
        return "";
    }

    // ---------------------------------------------------------------- time, keys, sounds

    /** Seconds since 1 January of the current year. */
    public static double getNowSeconds(final BA _ba) throws Exception {
        return rtns._secondssinceyearstart(_ba);
    }

    /** The last key pressed (ini._lastkey: 27 Esc, 13 Enter), after processing pending events. */
    public static int readStatus(final BA _ba) throws Exception {
        Common.DoEvents();
        return ini._lastkey;
    }

    /** Waits _ms milliseconds while the screen keeps working. */
    public static String waitMillis2(final BA _ba, long _ms) throws Exception {
        long _t0 = SystemClock.uptimeMillis();
        while (SystemClock.uptimeMillis() - _t0 < _ms) {
            Common.DoEvents();
            SystemClock.sleep(10);
        }
        return "";
    }

    private static void _tono(int _tone, int _ms) {
        try {
            if (_tonos == null) {
                _tonos = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
            }
            _tonos.startTone(_tone, _ms);
        } catch (RuntimeException e) {
            Common.Log(e.toString());
        }
    }

    /** Alert before an error message; at most one a second. */
    public static String playSoundIfDue(final BA _ba) throws Exception {
        if (Common.Abs(getNowSeconds(_ba) - _ultimo_sonido) >= 1) {
            _ultimo_sonido = getNowSeconds(_ba);
            _tono(ToneGenerator.TONE_SUP_ERROR, 300);
        }
        return "";
    }

    /** Beep for a float solution. */
    public static String _sonido_flt(final BA _ba) throws Exception {
        _tono(ToneGenerator.TONE_PROP_BEEP2, 200);
        return "";
    }

    /** Beep for an autonomous or differential position. */
    public static String _sonido_nav(final BA _ba) throws Exception {
        _tono(ToneGenerator.TONE_PROP_NACK, 200);
        return "";
    }

    /** Short beep after the receiver accepted a command. */
    public static String _periodic_beep1(final BA _ba) throws Exception {
        _tono(ToneGenerator.TONE_PROP_ACK, 150);
        return "";
    }

    // ---------------------------------------------------------------- messages and dialogs

    /** Status text ("Leyendo X. Espere..."); "" hides it. */
    public static String showMessage(final BA _ba, String _text) throws Exception {
        if (_text.length() == 0) {
            Common.ProgressDialogHide();
        } else {
            Common.ProgressDialogShow(_ba, _text);
        }
        return "";
    }

    /** Question with up to three buttons; returns DialogResponse.POSITIVE, CANCEL or NEGATIVE. */
    public static int showDialogResult(final BA _ba, String _msg, String _title, String _pos, String _cancel, String _neg, clsdialog _dlg) throws Exception {
        return _dlg._mostrar_pregunta(_msg, _title, _pos, _cancel, _neg, null);
    }

    /** Asks for a value; returns the text entered, or _default when cancelled. */
    public static String _inputdialog(final BA _ba, String _default, int _inputtype, String _title, String _label) throws Exception {
        InputDialog _id = new InputDialog();
        _id.setInput(_default);
        _id.setInputType(_inputtype);
        if (_id.Show(_label, _title, "Aceptar", "", "Cancelar", _ba, null) == DialogResponse.POSITIVE) {
            return _id.getInput();
        }
        return _default;
    }

    /** Picks one of the comma-separated _items (starting at the 0-based _default); returns it, or "" when cancelled. */
    public static String _mostrar_listatxt(final BA _ba, int _default, String _items, String _title, boolean _cancelable) throws Exception {
        List _l = s.splitToList(_ba, _items, ",");
        int _r = Common.InputList(_l, _title, _default, _ba);
        if (_r < 0) {
            return "";
        }
        return BA.ObjectToString(_l.Get(_r));
    }

    /** Picks a file in _dir with the extension(s) _ext through clsopenfile; returns its path or "". */
    public static String selectFile(final BA _ba, String _dir, String _ext, clsdialog _dlg) throws Exception {
        clsopenfile _of = new clsopenfile();
        ActivityWrapper _act = _dlg._activity;
        _of._initialize(_ba, _act, _dir, _dir, _ext);
        _of._buildlayout();
        return _of._selectedpath;
    }

    /** Multiplies place, size and text size of every view in _panel (and in its inner panels) by _factor. */
    public static String scaleLayout(final BA _ba, PanelWrapper _panel, double _factor) throws Exception {
        for (int _i = 0; _i <= _panel.getNumberOfViews() - 1; _i++) {
            ConcreteViewWrapper _v = _panel.GetView(_i);
            _v.setLeft((int) (_v.getLeft() * _factor));
            _v.setTop((int) (_v.getTop() * _factor));
            _v.setWidth((int) (_v.getWidth() * _factor));
            _v.setHeight((int) (_v.getHeight() * _factor));
            if (_v.getObject() instanceof TextView) {
                TextView _tv = (TextView) _v.getObject();
                _tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (_tv.getTextSize() * _factor));
            }
            if (_v.getObject() instanceof ViewGroup) {
                PanelWrapper _p = new PanelWrapper();
                _p.setObject((ViewGroup) _v.getObject());
                scaleLayout(_ba, _p, _factor);
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- network and NTRIP

    /** True when the phone has a connected network. */
    public static boolean isNetworkConnected2(final BA _ba) throws Exception {
        ConnectivityManager _cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo _ni = _cm.getActiveNetworkInfo();
        return _ni != null && _ni.isConnected();
    }

    /** Source table of the caster through main._gprs_socket (already connected): its STR lines. */
    public static List _ntrip_leer_lista_servidor(final BA _ba, clsdialog _dlg) throws Exception {
        return _ntrip_tabla(_ba, main._gprs_socket, _dlg);
    }

    /** Source table of the caster ini._direcc_ip:_puerto_ip through the phone's own connection. */
    public static List _leer_lista_ntrip_colector(final BA _ba, clsdialog _dlg) throws Exception {
        SocketWrapper _sk = new SocketWrapper();
        List _l = new List();
        _l.Initialize();
        try {
            _sk.Initialize("ntriplista");
            _sk.Connect(_ba.processBA == null ? _ba : _ba.processBA, ini._direcc_ip, (int) Double.parseDouble(ini._puerto_ip), 20000);
            double _t0 = getNowSeconds(_ba);
            while (!_sk.getConnected() && Common.Abs(getNowSeconds(_ba) - _t0) < 20) {
                waitMillis2(_ba, 50L);
            }
            if (_sk.getConnected()) {
                _l = _ntrip_tabla(_ba, _sk, _dlg);
            }
            _sk.Close();
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
        }
        return _l;
    }

    /** Sends the source-table request on _sk and returns the "STR;..." lines received within 10 s. */
    public static List _ntrip_tabla(final BA _ba, SocketWrapper _sk, clsdialog _dlg) throws Exception {
        List _l = new List();
        _l.Initialize();
        _dlg._updateprogresstext("Leyendo Lista Ntrip...");
        try {
            String _req = "GET / HTTP/1.0" + s.lineEnd + "User-Agent: NTRIP TopView" + s.lineEnd + "Accept: */*" + s.lineEnd
                    + "Connection: close" + s.lineEnd + s.lineEnd;
            File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
            _out.setObject(_sk.getOutputStream());
            byte[] _b = _req.getBytes("ISO-8859-1");
            _out.WriteBytes(_b, 0, _b.length);
            _out.Flush();
            File.InputStreamWrapper _in = new File.InputStreamWrapper();
            _in.setObject(_sk.getInputStream());
            String _rx = "";
            double _t0 = getNowSeconds(_ba);
            while (!_rx.contains("ENDSOURCETABLE") && Common.Abs(getNowSeconds(_ba) - _t0) < 10) {
                int _n = _in.BytesAvailable();
                if (_n > 0) {
                    _n = _in.ReadBytes(readBuffer2, 0, Math.min(_n, readBuffer2.length));
                    _rx = _rx + Common.BytesToString(readBuffer2, 0, _n, "ISO-8859-1");
                } else {
                    waitMillis2(_ba, 20L);
                }
            }
            List _lineas = s.splitToList(_ba, _rx, s.lineFeed);
            for (int _i = 0; _i <= _lineas.getSize() - 1; _i++) {
                String _linea = BA.ObjectToString(_lineas.Get(_i)).trim();
                if (_linea.startsWith("STR;")) {
                    _l.Add(_linea);
                }
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
        }
        _dlg._updateprogresstext("");
        return _l;
    }

    /** Comma list of the mount points (field 2 of each "STR;..." line), for a choice dialog. */
    public static String _ntrip_extraer_listado_dlg(final BA _ba, List _lineas) throws Exception {
        String _r = "";
        for (int _i = 0; _i <= _lineas.getSize() - 1; _i++) {
            List _campos = s.splitToList(_ba, BA.ObjectToString(_lineas.Get(_i)), ";");
            if (_i > 0) {
                _r = _r + ",";
            }
            _r = _r + BA.ObjectToString(_campos.Get(1));
        }
        return _r;
    }

    /** Appends _text to the NMEA log file in ini.rootPath. */
    public static String _writelogfile(final BA _ba, String _text) throws Exception {
        File.TextWriterWrapper _tw = new File.TextWriterWrapper();
        _tw.Initialize(File.OpenOutput(ini.rootPath, "nmea.log", true).getObject());
        _tw.Write(_text);
        _tw.Close();
        return "";
    }

    /**
     * Saves the coordinate-system settings (projection and its parameters, datum, geoid) as
     * "name;value" lines in topview.cfg under ini.rootPath, through db's entry map (db.loadEntries reads it back).
     */
    public static String _cfg_graba(final BA _ba) throws Exception {
        Object[] _kv = {"proy_gps", ini._proy_gps, "datum", ini.datumName, "geoide_act", ini._geoide_act,
                "geoide_nm", rgeo._geoide_nm, "geoide_tipo", rgeo._geoide_tipo, "huso", ini.zoneNumber,
                "huso_ancho", ini.zoneWidth, "hemisferio", ini._hemisferio, "meridiano", ini._utm_centralmeridian,
                "lat_origen", ini._utm_latorigen, "factor_k", ini._geoutm_k, "falso_este", ini.falseEasting,
                "falso_norte", ini.falseNorthing};
        for (int _i = 0; _i < _kv.length; _i = _i + 2) {
            db._regcfg _c = new db._regcfg();
            _c.Initialize();
            _c.Nm = BA.ObjectToString(_kv[_i]);
            _c.Valor = BA.ObjectToString(_kv[_i + 1]);
            db._cfgs.Put(_c.Nm, _c);
        }
        db._writeconfigfile(_ba, ini.rootPath + "/topview.cfg");
        return "";
    }

    // ---------------------------------------------------------------- alignment

    /**
     * Point of the alignment at pk ini.posC, ini.offset metres to the right of the axis: plan X, Y
     * into ini.posA, ini.posB (db._plantas: element from Pki, X, Y, azimuth in gon, radius 0 =
     * straight, positive = to the right, radius changing linearly in curvature along a clothoid)
     * and height into ini.elevation (db._alzados: vertex grades in %, parabola from PK_Ini to PK_Fin).
     */
    public static String _pk_a_xyz(final BA _ba) throws Exception {
        double _pk = ini.posC;
        db._regplanta _p = null;
        for (int _i = 0; _i <= db._plantas.getSize() - 1; _i++) {
            db._regplanta _e = (db._regplanta) db._plantas.GetValueAt(_i);
            if (_e.Pki <= _pk && (_p == null || _e.Pki > _p.Pki)) {
                _p = _e;
            }
        }
        if (_p != null) {
            double _c0 = _p.Radio_Ini == 0 ? 0 : 1 / _p.Radio_Ini;
            double _c1 = _p.Radio_Fin == 0 ? 0 : 1 / _p.Radio_Fin;
            double _len = _pk - _p.Pki;
            int _n = (int) Math.max(1, Math.ceil(_len));
            double _ds = _len / _n;
            double _az = _p.Azimut * Common.cPI / 200;
            double _x = _p.X;
            double _y = _p.Y;
            for (int _k = 0; _k < _n; _k++) {
                // Curvature at the middle of the step (linear along the element length).
                double _t = (_k + 0.5) * _ds / (_p.Longitud == 0 ? 1 : _p.Longitud);
                double _am = _az + (_c0 + (_c1 - _c0) * _t) * _ds / 2;
                _x = _x + Math.sin(_am) * _ds;
                _y = _y + Math.cos(_am) * _ds;
                _az = _am + (_c0 + (_c1 - _c0) * _t) * _ds / 2;
            }
            ini.posA = _x + ini.offset * Math.cos(_az);
            ini.posB = _y - ini.offset * Math.sin(_az);
        }
        db._regalzado _v = null;
        db._regalzado _first = null;
        for (int _i = 0; _i <= db._alzados.getSize() - 1; _i++) {
            db._regalzado _e = (db._regalzado) db._alzados.GetValueAt(_i);
            if (_first == null || _e.Pki < _first.Pki) {
                _first = _e;
            }
            if (_e.PK_Fin > _e.PK_Ini && _pk >= _e.PK_Ini && _pk <= _e.PK_Fin) {
                double _d = _pk - _e.PK_Ini;
                ini.elevation = _e.Z_Ini + _e.Pend_Ent / 100 * _d + (_e.Pend_Sal - _e.Pend_Ent) / 100 / (2 * (_e.PK_Fin - _e.PK_Ini)) * _d * _d;
                return "";
            }
            if (_e.Pki <= _pk && (_v == null || _e.Pki > _v.Pki)) {
                _v = _e;
            }
        }
        if (_v != null) {
            ini.elevation = _v.Cota + _v.Pend_Sal / 100 * (_pk - _v.Pki);
        } else if (_first != null) {
            ini.elevation = _first.Cota + _first.Pend_Ent / 100 * (_pk - _first.Pki);
        }
        return "";
    }

    // ---------------------------------------------------------------- lists, numbers, dates

    /** 1-based position of _item in the comma list _csv; 1 when it is not there (a choice default, and the name loops of rgps). */
    public static int _pos_lista(final BA _ba, String _item, String _csv) throws Exception {
        List _l = s.splitToList(_ba, _csv, ",");
        return Math.max(_l.IndexOf(_item) + 1, 1);
    }

    /** 0-based index of _item in _arr; -1 when it is not there. */
    public static int _pos_matriz(final BA _ba, String _item, String[] _arr) throws Exception {
        for (int _i = 0; _i <= _arr.length - 1; _i++) {
            if (_item.equals(_arr[_i])) {
                return _i;
            }
        }
        return -1;
    }

    public static double toNegativeAbs(final BA _ba, double _x) throws Exception {
        return -Common.Abs(_x);
    }

    /** Now as yyyyMMdd, or yyyyMMdd_HHmmss with the time. */
    public static String _datetostring(final BA _ba, boolean _withtime) throws Exception {
        long _now = DateTime.getNow();
        String _r = BA.NumberToString(DateTime.GetYear(_now)) + s.rightText(_ba, "0" + DateTime.GetMonth(_now), 2)
                + s.rightText(_ba, "0" + DateTime.GetDayOfMonth(_now), 2);
        if (_withtime) {
            _r = _r + "_" + s.rightText(_ba, "0" + DateTime.GetHour(_now), 2) + s.rightText(_ba, "0" + DateTime.GetMinute(_now), 2)
                    + s.rightText(_ba, "0" + DateTime.GetSecond(_now), 2);
        }
        return _r;
    }

    // ---------------------------------------------------------------- satellites

    /** Clears the satellite tables. */
    public static String _limpiar_sat(final BA _ba) throws Exception {
        Arrays.fill(ini.satIds, "");
        Arrays.fill(ini.labels, "");
        Arrays.fill(ini.snrs, 0);
        Arrays.fill(ini.secondSnrs, 0);
        Arrays.fill(ini.elevations, 0);
        Arrays.fill(ini.azimuths, 0);
        Arrays.fill(ini._sentencekeys, "");
        ini._sentencecount = 0;
        ini.index = 0;
        return "";
    }

    /** GSV sentences (four satellites each) from the satellite tables the internal GPS fills. */
    public static String _nmea_interno_a_nmea_gsv(final BA _ba) throws Exception {
        int _total = (ini.satelliteCount + 3) / 4;
        String _r = "";
        for (int _m = 0; _m <= _total - 1; _m++) {
            String _t = "GPGSV," + (_total) + "," + (_m + 1) + "," + ini.satelliteCount;
            for (int _i = _m * 4; _i <= Math.min(_m * 4 + 3, ini.satelliteCount - 1); _i++) {
                _t = _t + "," + ini.satIds[_i] + "," + ini.elevations[_i] + "," + ini.azimuths[_i] + "," + ini.snrs[_i];
            }
            int _cs = 0;
            for (int _k = 0; _k <= _t.length() - 1; _k++) {
                _cs = _cs ^ _t.charAt(_k);
            }
            _r = _r + "$" + _t + "*" + s.rightText(_ba, "0" + s.toHex(_ba, _cs).toUpperCase(), 2) + s.lineEnd;
        }
        return _r;
    }

    // ---------------------------------------------------------------- total station

    /**
     * Stake-out aim from the station (ini._basex/_basey/_basez plus instrument height) to the point (plus the
     * prism height): azimuth and zenith in gon and slope distance into ini._rep_*. Returns the zenith.
     */
    public static double _repl_cenital(final BA _ba, double _x, double _y, double _z) throws Exception {
        double _dx = _x - ini._basex;
        double _dy = _y - ini._basey;
        double _dz = (_z + ini.targetHeight) - (ini._basez + ini.stationHeight);
        double _dh = Common.Sqrt(_dx * _dx + _dy * _dy);
        double _az = Common.ATan2(_dx, _dy) * 200 / Common.cPI;
        if (_az < 0) {
            _az = _az + 400;
        }
        ini._rep_azimut = _az;
        ini._rep_cenital = 100 - Common.ATan2(_dz, _dh) * 200 / Common.cPI;
        ini._rep_distanciag = Common.Sqrt(_dh * _dh + _dz * _dz);
        return ini._rep_cenital;
    }

    /** Grid scale factor at the station: UTM point scale times the height factor R/(R+_z). */
    public static double computeScale(final BA _ba, double _hi, double _hz, double _v, double _dist, double _hp, double _x, double _z) throws Exception {
        double _r = 6378137.0;
        double _e = (_x - 500000.0) / _r;
        return ini._geoutm_k * (1 + _e * _e / 2) * _r / (_r + _z);
    }
}
