package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panel_nivelar_et = null;

    /**
     * Sends setup commands chosen by ini.mode and ini.code, and always returns an empty string.
     * Any mode other than 2 or 4 sends nothing.
     */
    public String _formnivelaret_load() throws Exception {
        if (ini.mode == 2) {
            // In mode 2, codes 2 and 105 send nothing.
            if (ini.code != 2) {
                if (ini.code != 105) {
                    if (ini.code == 3) {
                        // Code 3 stops sending after five retries. Below that, it falls through to
                        // the shared pair of commands.
                        if (ini.retries >= 5) {
                            return "";
                        }
                    }
                    // Codes 4, 12, 103 and 107 skip to the shared pair. Every other code, except 5
                    // and 109, returns without sending.
                    if (ini.code != 4) {
                        if (ini.code != 12) {
                            if (ini.code != 103) {
                                if (ini.code != 107) {
                                    // Code 5 sends its own three commands and returns early, so it
                                    // never gets the shared pair.
                                    if (ini.code == 5) {
                                        rutinas.sendCommand(ba,
                                                "00101"
                                                + s.suffix,
                                                1);
                                        rutinas.sendCommand(ba,
                                                "02210"
                                                + s.suffix,
                                                1);
                                        rutinas.sendCommand(ba,
                                                "02222"
                                                + s.suffix,
                                                1);
                                        return "";
                                    }
                                    if (ini.code == 109) {
                                        rutinas.sendCommand(ba,
                                                "%R1Q,50009,50009:3"
                                                + s.suffix,
                                                1);
                                    }
                                    return "";
                                }
                            }
                        }
                    }
                    rutinas.sendCommand(ba,
                            "%R1Q,5043:1" + s.suffix,
                            1);
                    rutinas.sendCommand(ba,
                            "%R1Q,5040:100"
                            + s.suffix, 1);
                }
            }
        } else {
            // In mode 4, codes 5, 3 and 7 send the shared pair. Codes 9 and up send one command,
            // and the rest send nothing.
            if (ini.mode == 4) {
                if (ini.code != 5) {
                    if (ini.code != 3) {
                        if (ini.code != 7) {
                            if (ini.code >= 9) {
                                rutinas.sendCommand(ba,
                                        "%R1Q,50009,50009:3"
                                        + s.suffix,
                                        1);
                            }
                            return "";
                        }
                    }
                    rutinas.sendCommand(ba,
                            "%R1Q,5043:1" + s.suffix,
                            1);
                    rutinas.sendCommand(ba,
                            "%R1Q,5040:100"
                            + s.suffix, 1);
                }
            }
        }
        return "";
    }

    public String showPanel()
            throws Exception {
        CanvasWrapper canvasWrapper = new CanvasWrapper();

        // Runs before the panel is shown, so the commands go out before the first key is read.
        _formnivelaret_load();
        _panel_nivelar_et.setTop(0);
        _panel_nivelar_et.setLeft(0);
        PanelWrapper panelWrapper = _panel_nivelar_et;
        Common common = __c;
        // Full screen, at 100% of both the current width and height.
        panelWrapper.setWidth(Common.PerXToCurrent(100.0f, ba));
        PanelWrapper panelWrapper2 = _panel_nivelar_et;
        Common common2 = __c;
        panelWrapper2.setHeight(Common.PerYToCurrent(100.0f, ba));
        PanelWrapper panelWrapper3 = _panel_nivelar_et;
        Common common3 = __c;
        panelWrapper3.setVisible(true);
        _panel_nivelar_et.BringToFront();
        canvasWrapper.Initialize(_panel_nivelar_et.getObject());
        drawingSurface.Invalidate();
        int i2 = 0;
        // Keep refreshing until Esc (27) or Enter (13) is read
        while (i2 != 27 && i2 != 13) {
            rutinas rutinasVar = helper;
            i2 = rutinas.readKey(ba);
            refreshReadout();
            Common common4 = __c;
            // Lets the UI process events while this loop blocks the caller.
            Common.DoEvents();
        }
        PanelWrapper panelWrapper4 = _panel_nivelar_et;
        Common common5 = __c;
        panelWrapper4.setVisible(false);
        _formnivelaret_close();
        return "";
    }

}
