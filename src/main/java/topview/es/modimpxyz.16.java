package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// Reads the open text file line by line, parses each line into a point, stores the points in the
// database and reports progress on a dialog.
public class modimpxyz {
    private static modimpxyz mostCurrent = new modimpxyz();

    /**
     * Reads until the reader is no longer ready. Any exception ends the loop, and points stored up
     * to then are kept.
     */
    public static String _frmtxt4_yx(BA ba, clsdialog _dialog) throws Exception {
        new List();
        try {
            while (_reader.Ready()) {
                _currentline = _reader.ReadLine();
                // A null line becomes empty and is then skipped by the length check below.
                if (_currentline == null) {
                    _currentline = "";
                }
                // Lines of ten characters or fewer, measured before trimming, are ignored.
                if (_currentline.length() > 10) {
                    _currentline = _currentline.trim();
                    String _texto;
                    // Pick the field separator: tab, comma or (collapsed) spaces
                    if (mostCurrent._apphelpers._countof(ba, _currentline,
                            mostCurrent._apphelpers._tabtoken) > 0) {
                        _texto = BA.ObjectToString(Common.Chr(9));
                    } else {
                        if (mostCurrent._apphelpers._countof(ba, _currentline, ",") > 0) {
                            _texto = ",";
                        } else {
                            _texto = " ";
                            // Two passes collapse runs of up to four spaces into one. For example,
                            // four spaces become two, then one, but five spaces still leave two.
                            _currentline = _currentline.replace("  ", " ");
                            _currentline = _currentline.replace("  ", " ");
                        }
                    }
                    List _f = mostCurrent._apphelpers._splitline(ba, _currentline, _texto);
                    db._regcoord _rc = new db._regcoord();
                    // The name is the next sequential number after the points already stored.
                    _rc.Nm = BA.NumberToString(mostCurrent._databasehandle._points.getSize() + 1);
                    // The first field is Y and the second is X. A line with fewer than three
                    // fields throws here and ends the whole import.
                    _rc.Y = mostCurrent._apphelpers._tonumber(ba, BA.ObjectToString(_f.Get(0)));
                    _rc.X = mostCurrent._apphelpers._tonumber(ba, BA.ObjectToString(_f.Get(1)));
                    _rc.Z = mostCurrent._apphelpers._tonumber(ba, BA.ObjectToString(_f.Get(2)));
                    if (_f.getSize() > 4) {
                        // The code is the rest of the line from the fifth field on
                        int _p = mostCurrent._apphelpers._countof(ba, _currentline,
                                BA.ObjectToString(_f.Get(4)));
                        _rc.Cod = mostCurrent._apphelpers._substringof(ba, _currentline, _p,
                                _currentline.length() - _p);
                    } else if (_f.getSize() == 4) {
                        _rc.Cod = BA.ObjectToString(_f.Get(3));
                    } else {
                        _rc.Cod = "";
                    }
                    _rc.Capa = "";
                    _rc.Base = "Base?";
                    _rc.Inst = 0.0;
                    _rc.Azimut_Lat = 0.0;
                    _rc.Cenital_Lon = 0.0;
                    _rc.DistG_Alt = 0.0;
                    _rc.Jalon = 0.0;
                    // A name already present is not stored, so the point count does not grow.
                    if (!mostCurrent._databasehandle._points.ContainsKey(_rc.Nm)) {
                        mostCurrent._databasehandle._points.Put(_rc.Nm, _rc);
                    }
                    // Report progress every 50 points
                    double _ratio = mostCurrent._databasehandle._points.getSize() / 50.0;
                    if (_ratio == mostCurrent._apphelpers._roundto(ba,
                            Double.valueOf(mostCurrent._databasehandle._points.getSize() / 50.0))) {
                        String _nm = _rc.Nm;
                        _dialog.showProgress("Importando " + _nm + "/"
                                + BA.NumberToString(mostCurrent._databasehandle._points.getSize()));
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String message = Common.LastException(ba).getMessage();
            Common.Msgbox(message + "\nPuntos Importados: "
                    + BA.NumberToString(mostCurrent._databasehandle._points.getSize()),
                    "Error Importando", ba);
        }
        return "";
    }
}
