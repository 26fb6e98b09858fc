package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Writes the points of the current query as an EDM text file: a header with origin, scale and
 * extent, then three label records and one point record per point, and line entities when
 * requested.
 */
public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    public static anywheresoftware.b4a.objects.collections.List _codigos_lin;

    /**
     * Returns "" both on success and when the line-code prompt is cancelled. Scale, label height
     * and margin are reset on every call.
     */
    public static String _coord_edm(BA _ba, clsdialog _box) throws Exception {
        _modo_escala = 1;
        _escala_base = 1000.0;
        _colalto = 1.25;
        _colmargen = 0.2;
        // Cleared on each run so line codes from an earlier export are not carried over.
        _codigos_lin.Initialize();

        // ask for the drawing scale
        _box.setPrefix("");
        _box.addNumberField(_escala_base, "Escala:  1/", 0.0, 999999.0, 3);
        if (_box.getCount() != 0 && Common.IsNumber(_box.valores[1])) {
            _escala_base = mostCurrent._helper._createhelper(_ba, _box.valores[1]);
        }
        // The scale is kept per thousand and must be divided before the two products below. For
        // example, 1/500 gives 0.5, so the label height is 1.25 * 0.5 = 0.625 and the margin is
        // 0.2 * 0.5 = 0.1.
        _escala_base = _escala_base / 1000.0;
        _colmargen = _colmargen * _escala_base;
        _colalto = _colalto * _escala_base;

        // bounding box of all points
        mostCurrent._sql_runner._irareg_sql(_ba, 0, mostCurrent._sql_runner._consultabase);
        // Record 0 seeds all four extremes, which is why the loop below starts at 1.
        String pos_xmin = BA.NumberToString(mostCurrent._cls_escribe_fichero._ptoref.X);
        String pos_ymin = BA.NumberToString(mostCurrent._cls_escribe_fichero._ptoref.Y);
        String pos_xmax = BA.NumberToString(mostCurrent._cls_escribe_fichero._ptoref.X);
        String pos_ymax = BA.NumberToString(mostCurrent._cls_escribe_fichero._ptoref.Y);
        for (int inx = 1; inx < mostCurrent._sql_runner._ntreg_sql; inx++) {
            mostCurrent._sql_runner._irareg_sql(_ba, inx, mostCurrent._sql_runner._consultabase);
            if (mostCurrent._cls_escribe_fichero._ptoref.X < Double.parseDouble(pos_xmin)) {
                pos_xmin = BA.NumberToString(mostCurrent._cls_escribe_fichero._ptoref.X);
            }
            if (mostCurrent._cls_escribe_fichero._ptoref.Y < Double.parseDouble(pos_ymin)) {
                pos_ymin = BA.NumberToString(mostCurrent._cls_escribe_fichero._ptoref.Y);
            }
            if (mostCurrent._cls_escribe_fichero._ptoref.X > Double.parseDouble(pos_xmax)) {
                pos_xmax = BA.NumberToString(mostCurrent._cls_escribe_fichero._ptoref.X);
            }
            if (mostCurrent._cls_escribe_fichero._ptoref.Y > Double.parseDouble(pos_ymax)) {
                pos_ymax = BA.NumberToString(mostCurrent._cls_escribe_fichero._ptoref.Y);
            }
        }
        // leave room for the point labels
        pos_xmax = BA.NumberToString(Double.parseDouble(pos_xmax) + _colalto * 0.9);
        // The padding matches the label offsets used further down. Labels sit 0.9 label heights
        // right of the point and 1.4 above and below it. With a height of 1.25, x max grows by
        // 1.125 and y grows by 1.75 on each side.
        pos_ymin = BA.NumberToString(Double.parseDouble(pos_ymin) - _colalto * 1.4);
        pos_ymax = BA.NumberToString(Double.parseDouble(pos_ymax) + _colalto * 1.4);

        // export with or without 3D lines
        _box.setPrefix("");
        _box.addField("", "Sin L\u00edneas", 400);
        _box.addField("", "Con L\u00edneas 3D", 400);
        _modo_lineas = _box.getCount();
        // A result above 1 selects 3D lines, which also enables the entity section after the
        // points.
        if (_modo_lineas > 1) {
            _caracter_inilin = "-i";
            _box.setPrefix("");
            _box.addTextField(_caracter_inilin, "C\u00f3digo de Inicio de l\u00ednea:", 10);
            _colmargen = _box.getCount();
            if (_colmargen == 0) {
                return "";
            }
            _caracter_inilin = _box.valores[1];
        }

        // EDM header
        _box.logStatus("Escribiendo cabecera EDM");
        _writeline(_ba, "FICHERO_DE_SALIDA_PROCEDENTE_DE_dxfedm_6.0");
        _writeline(_ba, "FICHERO.dxf         isemtop_v04.02");
        // The origin is the padded lower-left corner, and every coordinate below is written as an
        // offset from it. The scale goes back out as the denominator, e.g. 0.5 * 1000 = 500.
        _writeline(_ba, mostCurrent._helper._formatnumber(_ba, pos_xmin, 3, -13)
                + mostCurrent._helper._formatnumber(_ba, pos_ymin, 3, -13)
                + mostCurrent._helper._formatnumber(_ba, _escala_base * 1000.0, 3, -13));
        _writeline(_ba, "    0");
        _writeline(_ba, mostCurrent._helper._formatnumber(_ba, 0, 3, -13)
                + mostCurrent._helper._formatnumber(_ba, 0, 3, -13));
        // Width and height of the padded bounding box.
        _writeline(_ba, mostCurrent._helper._formatnumber(_ba, Double.parseDouble(pos_xmax) - Double.parseDouble(pos_xmin), 3, -13)
                + mostCurrent._helper._formatnumber(_ba, Double.parseDouble(pos_ymax) - Double.parseDouble(pos_ymin), 3, -13));
        _writeline(_ba, "    0     0");
        _writeline(_ba, mostCurrent._helper._formatnumber(_ba, 0, 3, -13)
                + mostCurrent._helper._formatnumber(_ba, 0, 3, -13));
        _writeline(_ba, mostCurrent._helper._formatnumber(_ba, 0, 3, -13)
                + mostCurrent._helper._formatnumber(_ba, 0, 3, -13));
        _writeline(_ba, "    0");

        // three text records and one point record per point
        for (int i = 0; i < mostCurrent._sql_runner._ntreg_sql; i++) {
            mostCurrent._sql_runner._irareg_sql(_ba, i, mostCurrent._sql_runner._consultabase);
            // The code label goes above the point.
            _xpos_vertice = mostCurrent._cls_escribe_fichero._ptoref.X + _colalto * 0.9;
            _ypos_vertice = mostCurrent._cls_escribe_fichero._ptoref.Y + _colalto * 1.4;
            if (!mostCurrent._cls_escribe_fichero._ptoref.Cod.equals(" ")) {
                String numlines = mostCurrent._cls_escribe_fichero._ptoref.Cod;
            }
            List codigos = new List();
            String codpad = mostCurrent._helper._padcode(_ba, mostCurrent._cls_escribe_fichero._ptoref.Cod);
            codigos = mostCurrent._helper._split(_ba, codpad, " ");
            // collect the codes that start a line
            final int limit = codigos.getSize() - 1;
            for (int ix = 0; ix <= limit; ix++) {
                String micod = BA.ObjectToString(codigos.Get(ix));
                if (mostCurrent._helper._indexof(_ba, micod, "-i") > 0) {
                    String tmp_i = micod.replace("-i", "");
                    int posi = _codigos_lin.IndexOf(tmp_i);
                    if (posi == -1) {
                        _codigos_lin.Add(tmp_i);
                    }
                }
            }
            // The three label records differ in position, in the field after " 0 3 ", and in their
            // text: code above, elevation level with the point, name below.
            _writeline(_ba, "   304"
                    + mostCurrent._helper._formatnumber(_ba, _xpos_vertice - Double.parseDouble(pos_xmin), 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, _ypos_vertice - Double.parseDouble(pos_ymin), 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, 0, 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, _colalto, 3, -13)
                    + " 0 3 100 0"
                    + mostCurrent._helper._formatnumber(_ba,
                            mostCurrent._helper._val(_ba, mostCurrent._cls_escribe_fichero._ptoref.Cod), 0, -5)
                    + " " + codpad);

            _xpos_vertice = mostCurrent._cls_escribe_fichero._ptoref.X + _colalto * 0.9;
            _ypos_vertice = mostCurrent._cls_escribe_fichero._ptoref.Y;
            _writeline(_ba, "   304"
                    + mostCurrent._helper._formatnumber(_ba, _xpos_vertice - Double.parseDouble(pos_xmin), 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, _ypos_vertice - Double.parseDouble(pos_ymin), 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, 0, 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, _colalto, 3, -13)
                    + " 0 3 102 0"
                    + mostCurrent._helper._formatnumber(_ba,
                            mostCurrent._helper._val(_ba,
                                    mostCurrent._helper._formatnumber(_ba, mostCurrent._cls_escribe_fichero._ptoref.Z, 3, 15)),
                            0, -5)
                    + " "
                    + mostCurrent._helper._formatnumber(_ba, mostCurrent._cls_escribe_fichero._ptoref.Z, 3, 15));

            _xpos_vertice = mostCurrent._cls_escribe_fichero._ptoref.X + _colalto * 0.9;
            _ypos_vertice = mostCurrent._cls_escribe_fichero._ptoref.Y - _colalto * 1.4;
            _writeline(_ba, "   304"
                    + mostCurrent._helper._formatnumber(_ba, _xpos_vertice - Double.parseDouble(pos_xmin), 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, _ypos_vertice - Double.parseDouble(pos_ymin), 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, 0, 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, _colalto, 3, -13)
                    + " 0 3 104 0"
                    + mostCurrent._helper._formatnumber(_ba,
                            mostCurrent._helper._val(_ba, mostCurrent._cls_escribe_fichero._ptoref.Nm), 0, -5)
                    + " " + mostCurrent._cls_escribe_fichero._ptoref.Nm);

            // The point record carries the loop index as its number, so numbering follows query
            // order starting at 0.
            _writeline(_ba, "   203"
                    + mostCurrent._helper._formatnumber(_ba,
                            mostCurrent._cls_escribe_fichero._ptoref.X - Double.parseDouble(pos_xmin), 3, -13)
                    + mostCurrent._helper._formatnumber(_ba,
                            mostCurrent._cls_escribe_fichero._ptoref.Y - Double.parseDouble(pos_ymin), 3, -13)
                    + mostCurrent._helper._formatnumber(_ba, mostCurrent._cls_escribe_fichero._ptoref.Z, 3, -13)
                    + "       0.000 "
                    + mostCurrent._helper._formatnumber(_ba, i, 0, -5)
                    + " 1 0");
            // report progress every tenth point
            if (i / 10.0 == mostCurrent._helper._roundto(_ba, Double.valueOf(i / 10.0))) {
                _box.logStatus("Escribiendo Pto " + mostCurrent._cls_escribe_fichero._ptoref.Nm);
            }
        }
        if (_modo_lineas > 1) {
            // Written after every point has been scanned, so the collected line codes are
            // complete.
            _writeentities(_ba, _box);
            _writeline(_ba, "     0");
        }
        return "";
    }
}
