package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();

    // UBX CFG-MSG commands that turn off every standard NMEA sentence on the receiver
    public static String _desactivar_nmea_all(BA ba, clsdialog _dialogo) throws Exception {
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\00\\00\\00\\00\\00\\FF\\23\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11" + "\\B5\\62\\06\\01\\08\\00\\F0\\01\\00\\00\\00\\00\\00\\00\\00\\2A\\B5\\62\\06\\01\\02\\00\\F0\\01\\FA\\12" + "\\B5\\62\\06\\01\\08\\00\\F0\\02\\00\\00\\00\\00\\00\\00\\01\\31\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13" + "\\B5\\62\\06\\01\\08\\00\\F0\\03\\00\\00\\00\\00\\00\\00\\02\\38\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14" + "\\B5\\62\\06\\01\\08\\00\\F0\\04\\00\\00\\00\\00\\00\\00\\03\\3F\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15" + "\\B5\\62\\06\\01\\08\\00\\F0\\05\\00\\00\\00\\00\\00\\00\\04\\46\\B5\\62\\06\\01\\02\\00\\F0\\05\\FE\\16" + "\\B5\\62\\06\\01\\08\\00\\F0\\06\\00\\00\\00\\00\\00\\00\\05\\4D\\B5\\62\\06\\01\\02\\00\\F0\\06\\FF\\17" + "\\B5\\62\\06\\01\\08\\00\\F0\\07\\00\\00\\00\\00\\00\\00\\06\\54\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18" + "\\B5\\62\\06\\01\\08\\00\\F0\\08\\00\\00\\00\\00\\00\\00\\07\\5B\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19" + "\\B5\\62\\06\\01\\08\\00\\F0\\09\\00\\00\\00\\00\\00\\00\\08\\62\\B5\\62\\06\\01\\02\\00\\F0\\09\\02\\1A" + "\\B5\\62\\06\\01\\08\\00\\F0\\0A\\00\\00\\00\\00\\00\\00\\09\\69\\B5\\62\\06\\01\\02\\00\\F0\\0A\\03\\1B" + "\\B5\\62\\06\\01\\08\\00\\F0\\0D\\00\\00\\00\\00\\00\\00\\0C\\7E\\B5\\62\\06\\01\\02\\00\\F0\\0D\\06\\1E" + "\\B5\\62\\06\\01\\08\\00\\F0\\0F\\00\\00\\00\\00\\00\\00\\0E\\8C\\B5\\62\\06\\01\\02\\00\\F0\\0F\\08\\20" + "\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\00\\00\\00\\00\\00\\00\\2B\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13", 1);
        // Clears the status only after the send returns; if the send throws, the status is left as
        // it was.
        _dialogo.setStatus("");
        return "";
    }

    /**
     * Sends the same bytes as _desactivar_nmea_all but needs no dialog. The two literals must be
     * kept identical by hand.
     */
    public static String _desactivar_nmea_all_2(BA ba) throws Exception {
        _enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\00\\00\\00\\00\\00\\FF\\23\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11" + "\\B5\\62\\06\\01\\08\\00\\F0\\01\\00\\00\\00\\00\\00\\00\\00\\2A\\B5\\62\\06\\01\\02\\00\\F0\\01\\FA\\12" + "\\B5\\62\\06\\01\\08\\00\\F0\\02\\00\\00\\00\\00\\00\\00\\01\\31\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13" + "\\B5\\62\\06\\01\\08\\00\\F0\\03\\00\\00\\00\\00\\00\\00\\02\\38\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14" + "\\B5\\62\\06\\01\\08\\00\\F0\\04\\00\\00\\00\\00\\00\\00\\03\\3F\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15" + "\\B5\\62\\06\\01\\08\\00\\F0\\05\\00\\00\\00\\00\\00\\00\\04\\46\\B5\\62\\06\\01\\02\\00\\F0\\05\\FE\\16" + "\\B5\\62\\06\\01\\08\\00\\F0\\06\\00\\00\\00\\00\\00\\00\\05\\4D\\B5\\62\\06\\01\\02\\00\\F0\\06\\FF\\17" + "\\B5\\62\\06\\01\\08\\00\\F0\\07\\00\\00\\00\\00\\00\\00\\06\\54\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18" + "\\B5\\62\\06\\01\\08\\00\\F0\\08\\00\\00\\00\\00\\00\\00\\07\\5B\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19" + "\\B5\\62\\06\\01\\08\\00\\F0\\09\\00\\00\\00\\00\\00\\00\\08\\62\\B5\\62\\06\\01\\02\\00\\F0\\09\\02\\1A" + "\\B5\\62\\06\\01\\08\\00\\F0\\0A\\00\\00\\00\\00\\00\\00\\09\\69\\B5\\62\\06\\01\\02\\00\\F0\\0A\\03\\1B" + "\\B5\\62\\06\\01\\08\\00\\F0\\0D\\00\\00\\00\\00\\00\\00\\0C\\7E\\B5\\62\\06\\01\\02\\00\\F0\\0D\\06\\1E" + "\\B5\\62\\06\\01\\08\\00\\F0\\0F\\00\\00\\00\\00\\00\\00\\0E\\8C\\B5\\62\\06\\01\\02\\00\\F0\\0F\\08\\20" + "\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\00\\00\\00\\00\\00\\00\\2B\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13", 1);
        return "";
    }

    public static String initSession(BA ba, clsdialog _dialogo) throws Exception {
        // Runs before runSession is called, so the session starts after the send and the two
        // settings resets.
        resetNavState(ba);
        rutinas rutinas = mostCurrent.routines;
        rutinas.runSession(ba, _dialogo);
        return "";
    }

    public static int _navpos_tipo = 0;

    /**
     * Always returns true. A send failure throws before navOffset and minRssi are assigned, so
     * they keep their old values.
     */
    public static boolean resetNavState(BA ba) throws Exception {
        if (_navpos_tipo == 0) {
        }
        _desactivar_nmea_all_2(ba);
        ini gpsSettings = mostCurrent.gpsSettings;
        // navOffset and minRssi are static on ini, so the reset is seen through every ini
        // reference.
        ini.navOffset = 0.0;
        ini gpsSettings2 = mostCurrent.gpsSettings;
        ini.minRssi = -54;
        return true;
    }

    /**
     * _txt1 gets byteToHex of each raw byte, and _txt2 gets it of the 8-bit byteToBits result;
     * each string is shown in its own message box.
     */
    public static String dumpByteStrings(BA ba) throws Exception {
        String _txt1 = "";
        String _txt2 = "";
        int _i = -128;
        // _i is an int so the loop can pass 127 and stop; a byte counter would wrap to -128 and
        // never exit. The range gives 256 iterations, one per byte value.
        while (_i <= 127) {
            byte b = (byte) _i;
            _txt1 = _txt1 + byteToHex(ba, b);
            _txt2 = _txt2 + byteToHex(ba, byteToBits(ba, b, 8));
            _i += 0;
            _i++;
        }
        Common.Msgbox(_txt1, "Txt1", ba);
        Common.Msgbox(_txt2, "Txt2", ba);
        return "";
    }

    /**
     * Disconnects first, then lists the saved devices for selection, or starts discovery when
     * there are none. Cancel, no match, no saved devices or an exception all return
     * rutinas.selectedDevice.
     */
    public static rutinas._nameandmac _elegir_bluetooth(BA ba, String _devname) throws Exception {
        int _start = 0;
        String _s = "";
        try {
            int i;
            main main = mostCurrent.mainForm;
            main.btManager.Disconnect();
            main main2 = mostCurrent.mainForm;
            main.connecting = false;
            ini gpsSettings = mostCurrent.gpsSettings;
            if (ini.devices.getSize() != 0) {
                List _devices = new List();
                _devices.Initialize();
                ini gpsSettings2 = mostCurrent.gpsSettings;
                int limit = ini.devices.getSize() - 1;
                i = 0;
                while (i <= limit) {
                    ini gpsSettings3 = mostCurrent.gpsSettings;
                    _devices.Add(BA.ObjectToString(ini.devices.GetKeyAt(i)));
                    i += 0;
                    i++;
                }
                ini gpsSettings4 = mostCurrent.gpsSettings;
                if (ini.devices.ContainsKey(_devname)) {
                    ini gpsSettings5 = mostCurrent.gpsSettings;
                    int limit2 = ini.devices.getSize() - 1;
                    i = 0;
                    while (i <= limit2) {
                        ini gpsSettings6 = mostCurrent.gpsSettings;
                        if (BA.ObjectToString(ini.devices.GetKeyAt(i)).equals(_devname)) {
                            break;
                        }
                        i += 0;
                        i++;
                    }
                }
                // The list is sorted before _devname is searched, so the preselected index matches
                // the order the dialog shows.
                _devices.Sort(true);
                int limit3 = _devices.getSize() - 1;
                i = 0;
                while (true) {
                    if (i > limit3) {
                        // If _devname is not in the list, index 0 is preselected.
                        i = 0;
                        break;
                    } else if (_devname.equals(BA.ObjectToString(_devices.Get(i)))) {
                        break;
                    } else {
                        i += 0;
                        i++;
                    }
                }
                _start = Common.InputList(_devices, "Elija Dispositivo para Conectar...", i, ba);
                DialogResponse dialogResponse = Common.DialogResponse;
                // -3: the list dialog was cancelled
                if (_start != -3) {
                    // _start indexes the sorted _devices, not ini.devices, so the chosen name is
                    // matched against the keys again to fetch its value.
                    _s = BA.ObjectToString(_devices.Get(_start));
                    ini gpsSettings7 = mostCurrent.gpsSettings;
                    int limit4 = ini.devices.getSize() - 1;
                    i = 0;
                    while (i <= limit4) {
                        ini gpsSettings8 = mostCurrent.gpsSettings;
                        if (BA.ObjectToString(ini.devices.GetKeyAt(i)).equals(_s)) {
                            ini gpsSettings9 = mostCurrent.gpsSettings;
                            // Returns the value of the first key equal to the chosen name; with no
                            // match, the method falls through to rutinas.selectedDevice.
                            return (rutinas._nameandmac) ini.devices.GetValueAt(i);
                        }
                        i += 0;
                        i++;
                    }
                }
            } else {
                main2 = mostCurrent.mainForm;
                // A failed start only shows a toast. In both cases the method returns without
                // waiting for devices to be found.
                if (!main.btScanner.StartDiscovery()) {
                    s appHelpers = mostCurrent.appHelpers;
                    Common.ToastMessageShow(s.formatToast(ba, "Error Iniciando la Busqueda de Dispositivos.", true), true);
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToString(Common.LastException(ba)), "Error:", ba);
        }
        rutinas rutinas = mostCurrent.routines;
        return rutinas.selectedDevice;
    }
}
