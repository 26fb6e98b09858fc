package topview.es;

public class modexpxyz
{
    private static modexpxyz mostCurrent = new modexpxyz();

    //KML



    public static String _generar_kml_lux(anywheresoftware.b4a.BA _ba,
            clsdialog _dialog) throws Exception
    {

        anywheresoftware.b4a.sql.SQL.CursorWrapper _rscapa = null;
        anywheresoftware.b4a.objects.collections.List _listacapas = null;
        String _leyenda = "";
        double _x = 0, _y = 0, _xanterior = 0, _yanterior = 0;
        anywheresoftware.b4a.objects.collections.List _label = null;
        double _x1 = 0, _y1 = 0, _df = 0, _dl = 0;
        String _dato = "";
        anywheresoftware.b4a.objects.collections.List _lista = null;
        int _i = 0;
        anywheresoftware.b4a.objects.collections.List _lr = null;
        String _sibgps = "";
        String _hdate = "";

        _rscapa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _listacapas = new anywheresoftware.b4a.objects.collections.List();
        _leyenda = "";
        _x = 0;
        _y = 0;
        _xanterior = 0;
        _yanterior = 0;

        _listacapas.Initialize();
        //detecta los códigos
        _rscapa.setObject((mostCurrent._configexporter._database.ExecQuery(
                "SELECT * FROM Coordenadas")));

        int step2 = 1;
        int limit2 = (int)(_rscapa.getRowCount() - 1);
        for (_i = (int)(0) ; (step2 > 0 && _i <= limit2)
                || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)))
        {
            _rscapa.setPosition(_i);
            _dato = _rscapa.GetString2(5);
            // Distinct layer names are kept in first-seen order, giving one Folder per layer in
            // that order.
            if (_listacapas.IndexOf(_dato) == -1)
                _listacapas.Add(_dato);
        }
        _rscapa.Close();
        //sin proyección GPS pregunta huso, hemisferio y si dibuja la barra lux
        if (mostCurrent._gpssettings._proy_gps == 0)
        {
            _dialog.showLabel("Localización:");
            _dialog.addChoice(mostCurrent._gpssettings._huso + 1, "Huso=",
                    mostCurrent._coordinatetransform._lista_husos(
                            _ba, 6), false, 0);
            _dialog.addChoice(
                    mostCurrent._rutinas._pos_lista(_ba,
                            mostCurrent._gpssettings._hemisferio, "Norte,Sur"),
                    "Hemisferio:", "Norte,Sur", false, 0);
            _dialog.addCheckbox(_dibujarbarra, "Dibujar Barra lux",
                    anywheresoftware.b4a.keywords.Common.Colors.Blue, false);

            // A result of 0 returns before the header is written, so nothing is exported.
            if (_dialog.getResult() == 0)
                return "";
            // The choice is shown as huso + 1 and stored back minus 1. Indices 1 to 3 follow the
            // order in which the controls were added after the label.
            mostCurrent._gpssettings._huso = _dialog.results[1] - 1;
            mostCurrent._gpssettings._hemisferio = _dialog.selections[2];
            _dibujarbarra = _dialog.checks[3];
        }

        _write_cabeceza_kml(_ba);
        int step29 = 1;
        int limit29 = (int)(_listacapas.getSize() - 1);
        int index29 = (int)(0);
        for (_i = index29; (step29 > 0 && _i <= limit29)
                || (step29 < 0 && _i >= limit29); _i = ((int)(0 + _i + step29)))
        {
            _leyenda = anywheresoftware.b4a.BA.ObjectToString(
                    _listacapas.Get(_i));
            _kmlwriter.Write(
                    "<Folder>" + mostCurrent._apphelpers._vbnewline);
            _kmlwriter.Write(" <name>" + _leyenda + "</name>" +
                    mostCurrent._apphelpers._vbnewline);

            _xcapa = 0;
            _ycapa = 0;
            _dialog.setStatus("Exportando Codigo: " + _leyenda);
            _rscapa.setObject((mostCurrent._configexporter._database.ExecQuery2(
                            "SELECT * FROM Coordenadas WHERE (Capa = ?)",
                            new String[] {_leyenda})));
            int step41 = 1;
            int limit41 = (int)(_rscapa.getRowCount() - 1);
            int index41 = (int)(0);
            for (int j = index41; (step41 > 0 && j <= limit41)
                    || (step41 < 0 && j >= limit41); j = ((int)(0 + j + step41)))
            {
                _rscapa.setPosition(j);
                _dato = "";
                _label = new anywheresoftware.b4a.objects.collections.List();
                _x1 = _rscapa.GetDouble2(1);
                _y1 = _rscapa.GetDouble2(2);


                // _x/_y are set once, from the first exported point, and never reset between
                // layers, so _df is the distance from that first point. A point lying exactly at
                // 0,0 counts as unset again.
                if (_x == 0 && _y == 0)
                {
                    _x = _rscapa.GetDouble2(1);
                    _y = _rscapa.GetDouble2(2);
                    _xanterior = _rscapa.GetDouble2(1);
                    _yanterior = _rscapa.GetDouble2(2);

                }

                else
                {
                    _df = anywheresoftware.b4a.keywords.Common.Sqrt(
                            anywheresoftware.b4a.keywords.Common.Power(_x1 - _x,
                                    2) +
                                    anywheresoftware.b4a.keywords.Common
                                            .Power(_y1 - _y, 2));
                    _dl = anywheresoftware.b4a.keywords.Common.Sqrt(
                            anywheresoftware.b4a.keywords.Common.Power(
                                    _x1 - _xanterior, 2)
                                    +
                                    anywheresoftware.b4a.keywords.Common
                                            .Power(
                                                    _y1 - _yanterior, 2));

                }
                _dato = _rscapa.GetString2(4);
                // Only rows whose description gives a positive "Lux" index take the lux path. All
                // other rows are written as plain points.
                if (mostCurrent._apphelpers._indexof(
                        _ba, _dato, "Lux") > 0)
                {
                    //puntolux
                    _lista = mostCurrent._apphelpers._split(
                            _ba, _dato, " ");

                    int step73 = 1;
                    int limit73 = (int)(_lista.getSize() - 1);
                    int index73 = (int)(0);
                    for (int k = index73; (step73 > 0 && k <= limit73)
                            || (step73 < 0 && k >= limit73) ;
                            k = ((int)(0 + k + step73)))
                    {
                        // The last token containing "Lux:" wins, with its prefix removed. If no
                        // token matches, _dato keeps the whole text and Double.parseDouble below
                        // throws NumberFormatException.
                        _dato = mostCurrent._apphelpers._indexof(_ba,
                                anywheresoftware.b4a.BA.ObjectToString(
                                        _lista.Get(k)), "Lux:") > 0 ?
                                anywheresoftware.b4a.BA.ObjectToString(
                                        _lista.Get(k)).replace("Lux:", "") : _dato;
                    }

                    //datos gps
                    _lr = mostCurrent._apphelpers._split(
                            _ba,
                            _rscapa.GetString2(6), ",");

                    // Column 6 must split into at least eight comma fields: 4 reading, 5 offset, 6
                    // time, 7 date. Fewer fields make Get fail.
                    _sibgps = anywheresoftware.b4a.BA.ObjectToString(
                            _lr.Get(7));
                    _hdate = anywheresoftware.b4a.BA.ObjectToString(
                            _lr.Get(6));
                    mostCurrent._gpssettings._gpsreading = anywheresoftware.b4a.BA
                            .ObjectToNumber(_lr.Get(4));
                    mostCurrent._gpssettings._offset = anywheresoftware.b4a.BA
                            .ObjectToNumber(_lr.Get(5));

                    if (_sibgps.length() >= 6)
                    {

                        // Six or more characters are split into pairs, e.g. "123456" becomes
                        // "12/34/56". Shorter values pass through unchanged.
                        _sibgps = mostCurrent._apphelpers._left(
                                _ba, _sibgps, 2) + "/" +
                                mostCurrent._apphelpers._mid(_ba, _sibgps,
                                        3, 2) + "/" +
                                mostCurrent._apphelpers._mid(_ba, _sibgps,
                                        5, 2);
                    }

                    if (_hdate.length() >= 6)
                    {

                        _hdate = mostCurrent._apphelpers._left(
                                _ba, _hdate, 2) + ":" +
                                mostCurrent._apphelpers._mid(_ba,
                                        _hdate, 3, 2) +
                                ":" + mostCurrent._apphelpers
                                .                _mid(
                                                      _ba, _hdate, 5, 2);
                    }

                    // The description becomes "date - time".
                    _hdate = _sibgps + " - " + _hdate;
                    // The lux value is truncated to int, so "Lux:123.7" is written as 123.
                    _write_point_lux_kml(_ba, _rscapa.GetString2(0),
                            _hdate, _df, _dl, _rscapa.GetDouble2(1),
                            _rscapa.GetDouble2(2),
                            _rscapa.GetDouble2(3), (int)(Double.parseDouble(_dato)));
                }

                else
                {
                    //normal

                    _write_point_kml(_ba, _rscapa.GetString2(0),
                            _rscapa.GetString2(4), _rscapa.GetDouble2(1),
                            _rscapa.GetDouble2(2), _rscapa.GetDouble2(3));
                }


                // The previous point carries over into the next layer, so a layer's first _dl is
                // measured from the last point of the layer before it.
                _xanterior = _rscapa.GetDouble2(1);
                _yanterior = _rscapa.GetDouble2(2);

            }
            // The cursor is closed before the next layer's query reuses the same wrapper.
            _rscapa.Close();

            _kmlwriter.Write("</Folder>" +
                    mostCurrent._apphelpers._vbnewline);
        }
        _dialog.showMessage("Puntos Generados...");
        // The legend and closing tags come after all folders, so the document is closed only once.
        _write_leyenda_lux(_ba);
        _write_cierre_kml(_ba);
        _dialog.setStatus("");
        return "";
    }

    //shapes

    public static String _generar_shapefile(anywheresoftware.b4a.BA _ba)
            throws Exception
    {
        return "";
    }
}
