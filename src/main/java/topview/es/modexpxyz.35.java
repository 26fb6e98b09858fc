package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    public static List _codigos_lin = null;

    /**
     * Writes one KML Folder per line code that has a start mark "<code>-i", with its line strings.
     * It returns "" whether it succeeds or fails.
     */
    public static String _kml_g3dpol(BA ba, clsdialog _dialogo) throws Exception {
        SQL.CursorWrapper _res = new SQL.CursorWrapper();
        new List();
        // Reset on every call so codes from an earlier export are not carried over.
        _codigos_lin.Initialize();

        // Collect the distinct line codes that have a start point ("<code>-i")
        _res.setObject(rsql._database.ExecQuery("SELECT * FROM Coordenadas WHERE Cod LIKE '%-i%'"));
        int _nfilas = _res.getRowCount() - 1;
        for (int _i = 0; _i <= _nfilas; _i++) {
            _res.setPosition(_i);
            String _cod = s._normalize(ba, _res.GetString2(4));
            List _codigos = s._split(ba, _cod, " ");
            int _ncodigos = _codigos.getSize() - 1;
            for (int _j = 0; _j <= _ncodigos; _j++) {
                // The test is > 0, so a token that begins with "-i" is not taken as a line start.
                if (s._indexof(ba, BA.ObjectToString(_codigos.Get(_j)), "-i") > 0) {
                    String _linea = BA.ObjectToString(_codigos.Get(_j)).replace("-i", "");
                    if (_codigos_lin.IndexOf(_linea) == -1) {
                        _codigos_lin.Add(_linea);
                    }
                }
            }
        }
        _res.Close();

        try {
            double _xo = 0.0;
            double _yo = 0.0;
            double _zo = 0.0;
            int _modo = 0;
            int _nlineas = _codigos_lin.getSize() - 1;
            for (int _i = 0; _i <= _nlineas; _i++) {
                String _linea = BA.ObjectToString(_codigos_lin.Get(_i));
                _writer.Write("<Folder>" + s._crlf);
                _writer.Write(" <name>" + _linea + "</name>" + s._crlf);
                _dialogo._setstatus("Generando L\u00ednea " + _linea);
                // 1 until the first line string of this folder has been opened
                int _primera = 1;
                // LIKE also matches codes that merely contain this one, e.g. "L1" matches "L12-i".
                // The exact comparisons below keep only this line's tokens. Vertices follow the
                // order the query returns rows.
                _res.setObject(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE Cod LIKE ?",
                        new String[] { "%" + _linea + "%" }));
                int _nfilasg = _res.getRowCount() - 1;
                for (int _j = 0; _j <= _nfilasg; _j++) {
                    _res.setPosition(_j);
                    List _codigos = s._split(ba, _res.GetString("Cod"), " ");
                    int _ncodigos = _codigos.getSize() - 1;
                    for (int _p = 0; _p <= _ncodigos; _p++) {
                        if (_codigos.Get(_p).equals(_linea + "-i")) {
                            // close the previous line string before opening a new one
                            if (_primera == 0) {
                                _write_1linea_fin(ba);
                            }
                            _capa = _res.GetString("Capa");
                            _write_1linea_inicio(ba, _capa);
                            _kml_vertice(ba, _res.GetDouble("X"), _res.GetDouble("Y"), _res.GetDouble("Z"));
                            _xo = _res.GetDouble("X");
                            _yo = _res.GetDouble("Y");
                            _zo = _res.GetDouble("Z");
                            _modo = 1;
                            _primera = 0;
                        } else if (_codigos.Get(_p).equals(_linea + "-f") && _modo == 1) {
                            _kml_vertice(ba, _res.GetDouble("X"), _res.GetDouble("Y"), _res.GetDouble("Z"));
                            _modo = 0;
                        } else if (_codigos.Get(_p).equals(_linea + "-c") && _modo == 1) {
                            // closed line: end at the starting vertex
                            _kml_vertice(ba, _res.GetDouble("X"), _res.GetDouble("Y"), _res.GetDouble("Z"));
                            // Repeats the start vertex so the ring closes, e.g. a start at
                            // (10,20,5) is written again as the last point.
                            _kml_vertice(ba, _xo, _yo, _zo);
                            _modo = 0;
                        } else if (_codigos.Get(_p).equals(_linea) && _modo == 1) {
                            _kml_vertice(ba, _res.GetDouble("X"), _res.GetDouble("Y"), _res.GetDouble("Z"));
                        }
                    }
                }
                _res.Close();
                // Ends the last line string of the folder, which no later "-i" will close.
                _write_1linea_fin(ba);
                _writer.Write("</Folder>" + s._crlf);
            }
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToString(Common.LastException(ba)), "Error:", ba);
        }
        return "";
    }
}
