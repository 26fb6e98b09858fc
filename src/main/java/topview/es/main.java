/*
 * Serves as the app's entry activity. It creates the process BA once, runs the process globals of
 * every module, builds the option menu and routes each menu click to the module that does the
 * work. It owns the Bluetooth serial ports, their streams, the NTRIP socket and the GPS timer.
 * Other modules read and write these as shared static state, and the _connected events keep the
 * connection flags in step with them. It also opens full-screen drawing panels for DXF, shapefile
 * and geoid views, and turns taps on them back into drawing coordinates.
 */
package topview.es;

import anywheresoftware.b4a.BA;

/**
 * The start: a B4A activity that creates the BA, runs every module's process globals and offers each job
 * from its menu. It also holds the connection objects the other modules read (receiver port and streams,
 * a second port, Bluetooth admin, NTRIP socket, connected flags).
 */
public class main extends android.app.Activity {
    /**
     * The activity now on screen. Static handlers reach its activityBA and _activity through this
     * field, so it is reset on every onCreate.
     */
    public static main mostCurrent;
    /**
     * Survives activity recreation. onCreate creates it only while it is still null.
     */
    public static BA processBA;
    public BA activityBA;
    /**
     * Guards initializeProcessGlobals so the module globals are built only once per process.
     */
    private static boolean processGlobalsRun = false;

    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
    public static clsdialog _dlg = null;
    public static topview.dxf.es.dxfview _dxf = null;
    public static anywheresoftware.b4a.objects.PanelWrapper _pnldxf = null;
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsdxf = null;
    public static double _dxfscale = 0;
    public static shapefile _shp = null;
    /**
     * Ticks once a second after _activity_create initialises it; _mnugpsconectar enables it and
     * _mnugpsdesconectar disables it.
     */
    public static anywheresoftware.b4a.objects.Timer _timergps = null;
    /**
     * Receiver port. Its streams are bound only when _serialport_connected reports success, and
     * modules such as the corrections forwarders write to _outputstream.
     */
    public static anywheresoftware.b4a.objects.Serial serialPort = null;
    public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inputstream = null;
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outputstream = null;
    public static boolean _connected = false;
    public static boolean connecting = false;
    /**
     * Second port, with its own streams and the isOpen flag set by _serialport2_connected.
     */
    public static anywheresoftware.b4a.objects.Serial serialPort2 = null;
    public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper secondaryInputStream = null;
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper secondaryOutputStream = null;
    public static boolean isOpen = false;
    /**
     * Raises admin_devicefound and admin_discoveryfinished, which fill ini.devices and clear
     * isDiscovering.
     */
    public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _bluetoothadmin = null;
    public static boolean isDiscovering = false;
    public static anywheresoftware.b4a.objects.SocketWrapper _gprs_socket = null;
    public static boolean connectionActive = false;
    public static boolean _gps_interno_ok = false;
    public static boolean _joystickactive = false;

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Runs each module's _process_globals in a fixed order, main first, so the objects main
     * creates exist before other modules' globals run. A checked exception is rethrown unchecked,
     * and the flag is already set by then, so a failed run is not retried.
     */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun) return;
        processGlobalsRun = true;
        try {
            main._process_globals();
            topview.dxf.es.rtns._process_globals();
            ini._process_globals();
            rce._process_globals();
            s._process_globals();
            errormessages._process_globals();
            rutinas._process_globals();
            db._process_globals();
            rgps._process_globals();
            rgeo._process_globals();
            moddatum._process_globals();
            conv_etrs89._process_globals();
            myclasegps._process_globals();
            myclaseetrob._process_globals();
            gpsnmea._process_globals();
            gpsemulador._process_globals();
            gpsinterno._process_globals();
            sv_gpsinterno._process_globals();
            usbpl2303._process_globals();
            gpstopcon._process_globals();
            gpssouth._process_globals();
            gpsgeomax._process_globals();
            gpstersus._process_globals();
            gpsublox._process_globals();
            gpsfoif._process_globals();
            gpssherpa._process_globals();
            gpssatlab._process_globals();
            gpsgeosum._process_globals();
            modexpxyz._process_globals();
            modimpxyz._process_globals();
            modimptri._process_globals();
            modimpperlt._process_globals();
            modexpper._process_globals();
            modexplon._process_globals();
            modestac._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process BA is built from the application context, so it outlives this activity; each
        // new activity gets its own activityBA chained to it.
        if (processBA == null) processBA = new BA(getApplicationContext(), null, null, "topview.es", "topview.es.main");
        activityBA = new BA(this, null, processBA, "topview.es", "topview.es.main");
        // Read before initializeProcessGlobals sets the flag: only the first activity of the
        // process sees true.
        boolean firstTime = !processGlobalsRun;
        initializeProcessGlobals();
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper();
        _activity.Initialize(activityBA, "activity");
        try {
            _activity_create(firstTime);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        _activity.fillMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return _activity.menuItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Records the key as 27 (back or escape) or 13 (enter) for modules polling ini._lastkey.
        // The default key handling still runs afterwards, so back still leaves the activity.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK || keyCode == android.view.KeyEvent.KEYCODE_ESCAPE) ini._lastkey = 27;
        else if (keyCode == android.view.KeyEvent.KEYCODE_ENTER) ini._lastkey = 13;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the wrappers only. Port names, event prefixes and the timer interval are set later,
     * in _activity_create on its first run.
     */
    public static String _process_globals() throws Exception {
        serialPort = new anywheresoftware.b4a.objects.Serial();
        _inputstream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
        _outputstream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
        serialPort2 = new anywheresoftware.b4a.objects.Serial();
        secondaryInputStream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
        secondaryOutputStream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
        _bluetoothadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
        _gprs_socket = new anywheresoftware.b4a.objects.SocketWrapper();
        _timergps = new anywheresoftware.b4a.objects.Timer();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The ports, the Bluetooth admin and the timer are process-wide, so they are initialised
        // only on the first create and keep their state when the activity is rebuilt. The timer is
        // bound to processBA with a 1000 ms interval.
        if (_firsttime) {
            serialPort.Initialize("serialport");
            serialPort2.Initialize("serialport2");
            _bluetoothadmin.Initialize(processBA, "admin");
            _timergps.Initialize(processBA, "timergps", 1000);
        }
        // The dialog is rebuilt on every create because it is tied to the current activity's
        // views.
        _dlg = new clsdialog();
        _dlg._initialize(mostCurrent.activityBA, mostCurrent._activity);
        myclaseetrob.startup(mostCurrent.activityBA, _dlg);
        anywheresoftware.b4a.objects.ActivityWrapper a = mostCurrent._activity;
        // Each item raises the event named in its second argument, and that event lands in the
        // matching _mnu..._click method below.
        a.AddMenuItem("Seleccionar Fichero", "mnuFichero");
        a.AddMenuItem("Capas", "mnuCapas");
        a.AddMenuItem("Buscar Ficheros", "mnuBuscar");
        a.AddMenuItem("Visor DXF", "mnuDxf");
        a.AddMenuItem("Datum y Proyección", "mnuDatum");
        a.AddMenuItem("Geoide", "mnuGeoide");
        a.AddMenuItem("Dibujar Geoide", "mnuDibujarGeoide");
        a.AddMenuItem("Redes NTRIP", "mnuNtrip");
        a.AddMenuItem("Operadora y Red NTRIP", "mnuOperadora");
        a.AddMenuItem("Calibración Local", "mnuScl");
        a.AddMenuItem("Informe Calibración", "mnuInformeScl");
        a.AddMenuItem("Importar Bases/Coordenadas", "mnuImpXyz");
        a.AddMenuItem("Exportar Coordenadas", "mnuExpXyz");
        a.AddMenuItem("Exportar Bases", "mnuExpBases");
        a.AddMenuItem("Importar MDT", "mnuImpTri");
        a.AddMenuItem("Importar Peraltes", "mnuImpPeraltes");
        a.AddMenuItem("Exportar Transversales", "mnuExpPer");
        a.AddMenuItem("Exportar Longitudinal", "mnuExpLon");
        a.AddMenuItem("Libreta de Nivelación", "mnuNivelar");
        a.AddMenuItem("Estacionar en Base", "mnuEstac");
        a.AddMenuItem("Shapefile", "mnuShape");
        a.AddMenuItem("Conectar GPS", "mnuGpsConectar");
        a.AddMenuItem("Leer Posición", "mnuGpsLeer");
        a.AddMenuItem("Configurar Base", "mnuGpsBase");
        a.AddMenuItem("Configurar Móvil", "mnuGpsMovil");
        a.AddMenuItem("Enlace RTK", "mnuGpsEnlace");
        a.AddMenuItem("Opciones GPS", "mnuGpsOpciones");
        a.AddMenuItem("Opciones Sensor", "mnuGpsSensor");
        a.AddMenuItem("Grabación Estática", "mnuGpsEstatica");
        a.AddMenuItem("Inclinación IMU", "mnuGpsImu");
        a.AddMenuItem("Desconectar GPS", "mnuGpsDesconectar");
        a.AddMenuItem("Conectar Estación", "mnuEtConectar");
        a.AddMenuItem("Panel Remoto", "mnuEtPanel");
        a.AddMenuItem("Nivel Electrónico", "mnuEtNivel");
        a.AddMenuItem("Parámetros Estación", "mnuEtParametros");
        a.AddMenuItem("Medir", "mnuEtMedir");
        a.AddMenuItem("Idioma", "mnuIdioma");
        return "";
    }

    public static String _mnufichero_click() throws Exception {
        String path = rutinas.selectFile(mostCurrent.activityBA, ini.currentPath, "*", _dlg);
        if (!path.equals("")) _dlg._mostrar_mensaje(path, "Fichero");
        return "";
    }

    public static String _mnucapas_click() throws Exception {
        // Does nothing until a DXF has been opened.
        if (_dxf == null) return "";
        anywheresoftware.b4a.objects.collections.List layers = new anywheresoftware.b4a.objects.collections.List();
        anywheresoftware.b4a.objects.collections.List on = new anywheresoftware.b4a.objects.collections.List();
        anywheresoftware.b4a.objects.collections.List colours = new anywheresoftware.b4a.objects.collections.List();
        layers.Initialize();
        on.Initialize();
        colours.Initialize();
        // The three lists are filled in the order of _dxf._layers, so index i in layers and
        // colours refers to the same layer.
        for (int i = 0; i < _dxf._layers.getSize(); i++) {
            topview.dxf.es.clscapa c = (topview.dxf.es.clscapa) _dxf._layers.GetValueAt(i);
            layers.Add(c._layername);
            if (c._enabled) on.Add(c._layername);
            colours.Add(c._color);
        }
        clscapasonoff pick = new clscapasonoff();
        pick._initialize(mostCurrent.activityBA, mostCurrent._activity, layers, on, colours, true, true);
        anywheresoftware.b4a.objects.collections.List ticked = pick._mostrar_modal();
        for (int i = 0; i < _dxf._layers.getSize(); i++) {
            topview.dxf.es.clscapa c = (topview.dxf.es.clscapa) _dxf._layers.GetValueAt(i);
            // A layer is on when its name is among the ticked ones, so layers that share a name
            // all take the same state. Colours are read back by position, which picks up any
            // changes the dialog made to the list.
            c._enabled = ticked.IndexOf(c._layername) > -1;
            c._color = (int) BA.ObjectToNumber(colours.Get(i));
        }
        return _puntos();
    }

    /** Redraws the drawing with the layers now on (clscapasonoff's SALIR calls it). */
    public static String _puntos() throws Exception {
        if (_dxf == null) return "";
        double w = _pnldxf.getWidth(), h = _pnldxf.getHeight();
        _cvsdxf.DrawColor(anywheresoftware.b4a.keywords.constants.Colors.White);
        // The visible window spans the panel size divided by the scale from the drawing's minimum
        // corner: a 1000 px wide panel at scale 2 shows 500 drawing units. Texts are drawn in a
        // second pass over the document's elements.
        _dxf.drawDocument(_dxf._minx, _dxf._miny, _dxf._minx + w / _dxfscale, _dxf._miny + h / _dxfscale, _dxfscale,
                anywheresoftware.b4a.keywords.constants.Colors.Black, (int) h, "1");
        for (int i = 0; i < _dxf._elements.getSize(); i++) {
            topview.dxf.es.dxfview._elemtext e = (topview.dxf.es.dxfview._elemtext) _dxf._elements.Get(i);
            _cvsdxf.DrawTextRotated(mostCurrent.activityBA, e.Texto, e.Xg, e.Yg, anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,
                    e.Size, e.Color, BA.getEnumFromString(android.graphics.Paint.Align.class, e.Alineacion), (float) e.Angulo);
        }
        _pnldxf.Invalidate();
        return "";
    }

    public static String _mnubuscar_click() throws Exception {
        _dlg._settitle("Buscar Ficheros");
        _dlg._formatedit("", "Nombre:", 0);
        _dlg.addCheckBox(false, "Nombre exacto", anywheresoftware.b4a.keywords.constants.Colors.Blue, false);
        _dlg.addCheckBox(false, "Mayúsculas/minúsculas", anywheresoftware.b4a.keywords.constants.Colors.Blue, false);
        // A result below 1 means the form was left, and nothing is searched. The values are read
        // by the order the fields were added: 1 is the name, 2 and 3 the two check boxes.
        if (_dlg._dialog_layout() < 1) return "";
        search srch = new search();
        // The search reports back to main, and _search_results lists what it found.
        srch._initialize(mostCurrent.activityBA, main.getObject());
        srch._startsearch(ini.currentPath, _dlg._optionvalues[1], _dlg._optionenabled[2], _dlg._optionenabled[3]);
        return "";
    }

    public static String _search_results(anywheresoftware.b4a.objects.collections.List _found) throws Exception {
        anywheresoftware.b4a.keywords.Common.InputList(_found, BA.NumberToString(_found.getSize()) + " ficheros", -1, mostCurrent.activityBA);
        return "";
    }

    public static String _mnudxf_click() throws Exception {
        String path = rutinas.selectFile(mostCurrent.activityBA, ini.currentPath, "*.dxf", _dlg);
        if (path.equals("")) return "";
        return _abrir_dxf(path);
    }

    /** A white panel over the screen (raising <_evento>_touch) with the canvas the drawings draw on: _pnldxf, _cvsdxf. */
    public static String _abrir_panel(BA ba, String _evento, int w, int h) throws Exception {
        // Each call adds a new panel over the screen and replaces _pnldxf and _cvsdxf. The redraw
        // and touch code always work on the latest panel, and _evento picks which _touch method
        // receives its taps.
        _pnldxf = new anywheresoftware.b4a.objects.PanelWrapper();
        _pnldxf.Initialize(ba, _evento);
        mostCurrent._activity.AddView((android.view.View) _pnldxf.getObject(), 0, 0, w, h);
        _pnldxf.setColor(anywheresoftware.b4a.keywords.constants.Colors.White);
        _cvsdxf = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
        _cvsdxf.Initialize((android.view.View) _pnldxf.getObject());
        return "";
    }

    /** Loads a DXF and draws it on a panel over the whole screen, fitting its extents. */
    public static String _abrir_dxf(String _path) throws Exception {
        BA ba = mostCurrent.activityBA;
        int w = anywheresoftware.b4a.keywords.Common.PerXToCurrent(100, ba);
        int h = anywheresoftware.b4a.keywords.Common.PerYToCurrent(100, ba);
        _abrir_panel(ba, "pnldxf", w, h);
        _dxf = new topview.dxf.es.dxfview();
        _dxf._initialize(ba, _cvsdxf);
        _dxf.loadDxf(_path);
        // Takes the smaller ratio so both extents fit. For a 1080 x 1920 panel and a drawing 540
        // wide and 480 tall, the ratios are 2 and 4, so the scale is 2. The width is measured from
        // _maxx2.
        _dxfscale = Math.min(w / (_dxf._maxx2 - _dxf._minx), h / (_dxf._maxy - _dxf._miny));
        return _puntos();
    }

    public static String _mnudatum_click() throws Exception {
        return moddatum._menu_datum(mostCurrent.activityBA, _dlg);
    }

    public static String _mnugeoide_click() throws Exception {
        return rgeo._carga_geoide(mostCurrent.activityBA, _dlg);
    }

    /** Draws the loaded geoid's triangles and undulations (rgeo._dibujar_geo) on a panel over the whole screen. */
    public static String _mnudibujargeoide_click() throws Exception {
        BA ba = mostCurrent.activityBA;
        // Without a loaded geoid, only a message is shown and no panel opens.
        if (!ini._geoide_act) {
            anywheresoftware.b4a.keywords.Common.Msgbox("Geoide no encontrado...", "", ba);
            return "";
        }
        int w = anywheresoftware.b4a.keywords.Common.PerXToCurrent(100, ba);
        int h = anywheresoftware.b4a.keywords.Common.PerYToCurrent(100, ba);
        _abrir_panel(ba, "pnlgeo", w, h);
        rgeo._dibujar_geo(ba, _cvsdxf, w, h);
        _pnldxf.Invalidate();
        return "";
    }

    public static String _mnuntrip_click() throws Exception {
        rgps._selecc_ntrip(mostCurrent.activityBA, _dlg);
        return "";
    }

    public static String _mnuoperadora_click() throws Exception {
        rgps._selecc_operadora_y_ntrip(mostCurrent.activityBA, _dlg);
        return "";
    }

    public static String _mnuscl_click() throws Exception {
        BA ba = mostCurrent.activityBA;
        // The configuration is loaded before the SCL list is built, so the preselected entry
        // matches the stored ini._scl_nm.
        db._loadconfig(ba);
        String lista = rgps._lista_scl(ba);
        _dlg._settitle("Calibración Local");
        _dlg.addChoice(rutinas._pos_lista(ba, ini._scl_nm, lista), "SCL:", lista, false, 0);
        // Any nonzero dialog result activates the chosen SCL.
        if (_dlg._dialog_layout() != 0) rgps._activar_scl(ba, _dlg._controlnames[1]);
        return "";
    }

    public static String _mnuinformescl_click() throws Exception {
        String path = rutinas.selectFile(mostCurrent.activityBA, ini.currentPath, "*.lla", _dlg);
        if (path.equals("")) return "";
        return rgps._informe_scl(mostCurrent.activityBA, path, _dlg);
    }

    public static String _mnuimpxyz_click() throws Exception {
        return modimpxyz.importBases(mostCurrent.activityBA, _dlg);
    }

    public static String _mnuexpxyz_click() throws Exception {
        return modexpxyz._exportar_coordenadas(mostCurrent.activityBA, _dlg);
    }

    public static String _mnuexpbases_click() throws Exception {
        return modexpxyz.exportCoordinates(mostCurrent.activityBA, _dlg);
    }

    public static String _mnuimptri_click() throws Exception {
        return modimptri.importFile(mostCurrent.activityBA, _dlg);
    }

    public static String _mnuimpperaltes_click() throws Exception {
        return modimpperlt._importar_peraltes(mostCurrent.activityBA, _dlg);
    }

    public static String _mnuexpper_click() throws Exception {
        return modexpper.exportTransversals(mostCurrent.activityBA, _dlg);
    }

    public static String _mnuexplon_click() throws Exception {
        return modexplon.exportLongitudinal(mostCurrent.activityBA, _dlg);
    }

    public static String _mnunivelar_click() throws Exception {
        return modnivelar._runlevelingmodule(mostCurrent.activityBA, _dlg);
    }

    public static String _mnuestac_click() throws Exception {
        return modestac.stationAtBase(mostCurrent.activityBA, _dlg);
    }

    public static String _mnushape_click() throws Exception {
        String path = rutinas.selectFile(mostCurrent.activityBA, ini.currentPath, "*.shp", _dlg);
        if (path.equals("")) return "";
        return _abrir_shape(path);
    }

    /** Reads a shapefile and draws it on a panel over the whole screen, fitting its box. */
    public static String _abrir_shape(String _path) throws Exception {
        BA ba = mostCurrent.activityBA;
        int w = anywheresoftware.b4a.keywords.Common.PerXToCurrent(100, ba);
        int h = anywheresoftware.b4a.keywords.Common.PerYToCurrent(100, ba);
        _shp = new shapefile();
        _shp._initialize(ba, true, 1);
        _shp._readshapefile(_path);
        // An empty shapefile returns before any panel is opened or the scale is changed.
        if (_shp._records.getSize() == 0) return "";
        shapefileheader hd = _shp._header;
        // The margin is 5% of the larger box side plus one unit: a 200 x 100 box gets 11. On 1080
        // x 1920 the scale is then min(1080/222, 1920/122) ≈ 4.86. The scale is kept in
        // ini.shapeScale so _pnlshape_touch can map a tap back.
        double margin = Math.max(hd._xmax - hd._xmin, hd._ymax - hd._ymin) * 0.05 + 1;
        ini.shapeScale = Math.min(w / (hd._xmax - hd._xmin + 2 * margin), h / (hd._ymax - hd._ymin + 2 * margin));
        _abrir_panel(ba, "pnlshape", w, h);
        _shp._drawshape(_cvsdxf, hd._xmin - margin, hd._ymin - margin, hd._xmin - margin + w / ini.shapeScale,
                hd._ymin - margin + h / ini.shapeScale, ini.shapeScale, h);
        _pnldxf.Invalidate();
        return "";
    }

    /** A tap on the drawing: the entity and the snapped point under the finger, on one message. */
    public static String _pnldxf_touch(int _action, float _x, float _y) throws Exception {
        // Only the finger lift counts, so a drag reports at most one point.
        if (_action != android.view.MotionEvent.ACTION_UP) return "";
        // Inverts the mapping used by _puntos. Screen y grows downwards, so it is measured from
        // the panel's bottom.
        double x = _dxf._minx + _x / _dxfscale, y = _dxf._miny + (_pnldxf.getHeight() - _y) / _dxfscale;
        // The pick tolerance is ten times the drawing's _linewidth2. If no entity lies within it,
        // nothing is shown.
        if (_dxf._ext_entidad(x, y, _dxf._linewidth2 * 10) == null) return "";
        String what = _dxf._nearestlayer + "  " + _dxf._nearestentitytype;
        topview.dxf.es.dxfview._pdxf3d p = _dxf._ext_xyz(x, y);
        _pnldxf.Invalidate();
        BA ba = mostCurrent.activityBA;
        _dlg._mostrar_mensaje(what + anywheresoftware.b4a.keywords.Common.CRLF + "X: " + s.formatNumber(ba, p.X, 3, 15) + "  Y: "
                + s.formatNumber(ba, p.Y, 3, 15) + "  Z: " + s.formatNumber(ba, p.z, 3, 15), "Punto");
        return "";
    }

    /** A tap on the shapefile: the nearest record point, on one message. */
    public static String _pnlshape_touch(int _action, float _x, float _y) throws Exception {
        if (_action != android.view.MotionEvent.ACTION_UP) return "";
        shapefileheader hd = _shp._header;
        // Must match the margin in _abrir_shape, or taps map to the wrong place.
        double margin = Math.max(hd._xmax - hd._xmin, hd._ymax - hd._ymin) * 0.05 + 1;
        shapefile._punto3d p = _shp._ext_xyz(hd._xmin - margin + _x / ini.shapeScale, hd._ymin - margin + (_pnldxf.getHeight() - _y) / ini.shapeScale);
        // An empty code means no record point was found near the tap.
        if (p.Cod.equals("")) return "";
        BA ba = mostCurrent.activityBA;
        _dlg._mostrar_mensaje(p.Cod + anywheresoftware.b4a.keywords.Common.CRLF + "X: " + s.formatNumber(ba, p.x, 3, 15) + "  Y: "
                + s.formatNumber(ba, p.y, 3, 15) + "  Z: " + s.formatNumber(ba, p.z, 3, 15), "Punto");
        return "";
    }

    public static String _mnugpsconectar_click() throws Exception {
        BA ba = mostCurrent.activityBA;
        // the receivers the dispatcher numbers 1..29 (myclasegps.selectGpsReceiver)
        int i = anywheresoftware.b4a.keywords.Common.InputList(s.splitToList(ba, "1 ASHTECH,2 LEICA,3 TOPCON,4 SOKKIA,5 NMEA,"
                + "6 THALES,7 JAVAD,8 EMULADOR,9 HI-TARGET,10 GPS INTERNO,11 STONEX,12 SOUTH,13 TRIMBLE,14 PREXISO,15 GEOMAX,"
                + "16 FOIF,17 NORTH,18 CHC,19 GEOSUM,20 ALTUS,21 SHERPA,22 GINTEC,23 SPECTRA PRECISION,24 TERSUS,25 UBLOX,"
                + "26 SINOGNSS,27 DEVECENT,28 UNICORE,29 SATLAB", ","), "Receptor GPS", ini._com_rover.mMarca - 1, ba);
        // A negative result means the list was left, and nothing changes.
        if (i < 0) return "";
        // the models (mModelo, from 1) of the brands whose code tests them (gps<marca>, rgps's corrections), named as their
        // subs and comments name them; the other brands ask none
        String[] modelos = {"", "1,2,3,4,5,6", "1,2,3,4,5,6,7,8,9,Sokkia", "", "", "", "", "", "", "", "1,S9,3", "1,2,3,4,5,6,7", "", "",
                "Zenith 25,Zenith 25 Pro,Zenith 40,4", "Novatel,Gintec", "", "X91,i80", "", "", "", "", "", "1,2", "", "", "", "", ""};
        anywheresoftware.b4a.objects.collections.List l = s.splitToList(ba, modelos[i], ",");
        // When the split gives one entry, the model question is skipped and model 1 is stored.
        int n = l.getSize() == 1 ? 0 : anywheresoftware.b4a.keywords.Common.InputList(l, "Modelo", ini._com_rover.mModelo - 1, ba);
        if (n < 0) return "";
        // The emulator (8) and the internal GPS (10) need no port, and an open connection is
        // reused. Otherwise via 1 opens USB serial at 115200 baud, 8 data bits, no parity and 1
        // stop bit; any other via asks for a Bluetooth device.
        if (i + 1 != 8 && i + 1 != 10 && !_connected) {
            if (ini._com_via == 1) {
                if (!usbpl2303._open_usbserial(ba, usbpl2303._rate_115200, usbpl2303._parity_none, usbpl2303._databits_8, usbpl2303._stopbits_1)
                        || !usbpl2303.initUsbDevices(ba)) return "";
                // the receiver's reads (usbpl2303.sendAndReceive) go through the endpoints connectDevice finds
                usbpl2303.connectDevice(ba, usbpl2303._timer_interval, usbpl2303._max_timer_reads, "", "");
            } else {
                _elegir_dispositivo(ba);
                if (rutinas._selecteddevice.MacAddress.equals("") || !rutinas._abrirp_(ba, _dlg)) return "";
            }
        }
        // The brand and model are stored only after the port opened, so a failed open keeps the
        // previous receiver settings.
        ini._com_rover.mMarca = i + 1;
        ini._com_rover.mModelo = n + 1;
        ini.gnssMode = 3;
        // Only the internal GPS stops here when the check fails. Every other brand starts the
        // timer whatever the check returns.
        if (!myclasegps.checkReceiverSettings(ba, _dlg) && ini._com_rover.mMarca == 10) return "";
        _timergps.setEnabled(true);
        return "";
    }

    public static String _timergps_tick() throws Exception {
        // Pending NTRIP corrections are sent before each read, once a second while the flag is
        // set.
        if (rgps._timer_enviar_cd_ntrip_on) rgps._enviar_cd_ntrip(mostCurrent.activityBA, _dlg);
        return myclasegps._actualizar_gps(mostCurrent.activityBA, _dlg);
    }

    /** Reads the receiver and shows the fix myclasegps._actualizar_gps leaves in ini. */
    public static String _mnugpsleer_click() throws Exception {
        BA ba = mostCurrent.activityBA;
        myclasegps._actualizar_gps(ba, _dlg);
        anywheresoftware.b4a.keywords.Common.Msgbox("Lat: " + rgps.formatCoordinate(ba, ini.latitude, "Lat")
                + "\nLon: " + rgps.formatCoordinate(ba, ini.longitude, "Lon")
                + "\nAlt: " + s.formatNumber(ba, ini.altitude, 3, 15)
                + "\nX: " + s.formatNumber(ba, ini._transformed_x, 3, 15) + "  Y: " + s.formatNumber(ba, ini._transformed_y, 3, 15) + "  Z: " + s.formatNumber(ba, ini._transformed_z, 3, 15)
                + "\nσH: " + s.formatNumber(ba, ini.maxHorizontalError, 3, 15) + "  σV: " + s.formatNumber(ba, ini.maxVerticalError, 3, 15)
                + "\nSolución: " + s.splitToList(ba, "Sin Soluc.,Navegación,Flotante,Precisión,Diferencial", ",").Get(ini.fixType)
                + "\nSatélites: " + ini.satelliteCount, "Posición", ba);
        return "";
    }

    public static String _mnugpsbase_click() throws Exception {
        // If no receiver is selected, the receiver is not opened or configured.
        if (!myclasegps.selectGpsReceiver(mostCurrent.activityBA, _dlg)) return "";
        myclasegps.openReceiver(mostCurrent.activityBA, _dlg);
        return myclasegps.configureDevice(mostCurrent.activityBA, _dlg);
    }

    public static String _mnugpsmovil_click() throws Exception {
        return myclasegps.configureSelectedGps(mostCurrent.activityBA, _dlg);
    }

    public static String _mnugpsenlace_click() throws Exception {
        return myclasegps.selectReceiver(mostCurrent.activityBA, _dlg);
    }

    public static String _mnugpsopciones_click() throws Exception {
        return myclasegps._showgpsdevicedialog(mostCurrent.activityBA, _dlg);
    }

    public static String _mnugpssensor_click() throws Exception {
        return myclasegps.showGpsDialog(mostCurrent.activityBA, _dlg);
    }

    public static String _mnugpsestatica_click() throws Exception {
        return myclasegps.openDeviceSettings(mostCurrent.activityBA, _dlg);
    }

    public static String _mnugpsimu_click() throws Exception {
        return myclasegps._usar_imu(mostCurrent.activityBA, _dlg);
    }

    public static String _mnugpsdesconectar_click() throws Exception {
        // The timer stops first, so no tick reads the receiver while it disconnects.
        _timergps.setEnabled(false);
        return myclasegps.startWithDialog(mostCurrent.activityBA, _dlg);
    }

    /** Called by the GPS read loop every few seconds; main has nothing to restart. */
    public static String _reiniciar(BA _ba) throws Exception {
        return "";
    }

    /** A device found by the Bluetooth search (gpsnmea._elegir_bluetooth starts it) joins ini.devices. */
    public static String _admin_devicefound(String _name, String _macaddress) throws Exception {
        rutinas._nameandmac d = new rutinas._nameandmac();
        d.Name = _name;
        d.MacAddress = _macaddress;
        // Keyed by name, so a later device with the same name replaces the earlier entry.
        ini.devices.Put(d.Name, d);
        return "";
    }

    public static String _admin_discoveryfinished() throws Exception {
        isDiscovering = false;
        return "";
    }

    /** Events of objects the modules initialise on main's BA, handed to the module's sub. */
    public static String _mygprs_connected(boolean _success) throws Exception {
        // These objects raise their events with main's event names, so each method only passes the
        // event on to the module that owns the object.
        return rgps._mygprs_connected(mostCurrent.activityBA, _success);
    }

    public static String _myzip_zipresult(int _returncode, String _errormsg) throws Exception {
        return modexpxyz._myzip_zipresult(mostCurrent.activityBA, _returncode, _errormsg);
    }

    public static String _myzip_zipprogression(int _action, String _fname, float _percent) throws Exception {
        return modexpxyz._myzip_zipprogression(mostCurrent.activityBA, _action, _fname, _percent);
    }

    public static String _iostreams_newdata(byte[] _buffer) throws Exception {
        return usbpl2303._iostreams_newdata(mostCurrent.activityBA, _buffer);
    }

    public static String _iostreams_error() throws Exception {
        return usbpl2303._iostreams_error(mostCurrent.activityBA);
    }

    public static String _iostreams_terminated() throws Exception {
        return usbpl2303._iostreams_terminated(mostCurrent.activityBA);
    }

    public static String _mnuetconectar_click() throws Exception {
        BA ba = mostCurrent.activityBA;
        // brands (mMarca) and their models (mModelo) as myclaseetrob and myclaseet number them, from 1
        String[] modelos = {"GPT (con RC),GPT (sin RC),QS,DS,PS,iX", "------", "------,------,TS30", "------", "SRX",
                "------", "Zoom80", "------", "R80"};
        // Entries marked ------ are placeholders; picking one, at brand or model level, leaves
        // without connecting.
        anywheresoftware.b4a.objects.collections.List marcas = s.splitToList(ba, "Topcon,Convencional,Leica,------,Sokkia,------,GeoMax,Trimble,Stonex", ",");
        int m = anywheresoftware.b4a.keywords.Common.InputList(marcas, "Marca", ini._com_etrob.mMarca - 1, ba);
        if (m < 0 || BA.ObjectToString(marcas.Get(m)).equals("------")) return "";
        anywheresoftware.b4a.objects.collections.List l = s.splitToList(ba, modelos[m], ",");
        int n = l.getSize() == 1 ? 0 : anywheresoftware.b4a.keywords.Common.InputList(l, "Modelo", ini._com_etrob.mModelo - 1, ba);
        if (n < 0 || l.getSize() > 1 && BA.ObjectToString(l.Get(n)).equals("------")) return "";
        // Convencional: ini._com_et's brand (mMarca) and, for 3, model (mModelo), numbered as clsdialog's level and myclaseet._startmeasurement test them
        anywheresoftware.b4a.objects.collections.List c = s.splitToList(ba, "2,3,4,5,12,13,103,105,107,109", ",");
        // Only Convencional (index 1) asks for a sub-brand. The current ini._com_et.mMarca is
        // preselected by its text, giving -1 when it is not in the list.
        int cm = m != 1 ? 0 : anywheresoftware.b4a.keywords.Common.InputList(c, "Marca", c.IndexOf(BA.NumberToString(ini._com_et.mMarca)), ba);
        // The model question appears only for sub-brand 3 (index 1). The picked position plus one
        // becomes the model; otherwise the stored model is kept.
        int cn = m == 1 && cm == 1 ? anywheresoftware.b4a.keywords.Common.InputList(s.splitToList(ba, "1,2,3,4,5,6", ","), "Modelo", ini._com_et.mModelo - 1, ba) + 1 : ini._com_et.mModelo;
        if (cm < 0 || cn < 0) return "";
        _elegir_dispositivo(ba);
        // No MAC address means no device was chosen, and nothing is stored.
        if (rutinas._selecteddevice.MacAddress.equals("") || !rutinas._abrirp_(ba, _dlg)) return "";
        ini._com_etrob.mMarca = m + 1;
        ini._com_etrob.mModelo = n + 1;
        // Only Convencional overwrites ini._com_et's brand; every brand writes cn back to mModelo.
        if (m == 1) ini._com_et.mMarca = (int) BA.ObjectToNumber(c.Get(cm));
        ini._com_et.mModelo = cn;
        ini.gnssMode = 4;
        // etStatus becomes 2 for Convencional and 4 for the robotic brands before myclaseetrob
        // connects.
        ini.etStatus = m == 1 ? 2 : 4;
        return myclaseetrob._connectinstrument_rob(ba, _dlg);
    }

    public static String _mnuetpanel_click() throws Exception {
        _dlg._showjoystick();
        return "";
    }

    public static String _mnuetnivel_click() throws Exception {
        _dlg.showPanel();
        return "";
    }

    public static String _mnuetparametros_click() throws Exception {
        _dlg._cmd_parametros_click();
        return "";
    }

    /** The point to aim at, for the lost-prism menus: asked on a form, left in ini.targetX/Y/Z. */
    public static String _punto_pantalla() throws Exception {
        _dlg._settitle("Punto");
        // Each coordinate is limited to ±1e9 with 3 decimals, and the current target is offered as
        // the default.
        _dlg._formatnumberedit(ini.targetX, "X:", -1e9, 1e9, 3);
        _dlg._formatnumberedit(ini.targetY, "Y:", -1e9, 1e9, 3);
        _dlg._formatnumberedit(ini.targetZ, "Z:", -1e9, 1e9, 3);
        if (_dlg._dialog_layout() < 1) return "";
        // The fields are read in the order they were added, 1 to 3; each is parsed as a double.
        ini.targetX = Double.parseDouble(_dlg._optionvalues[1]);
        ini.targetY = Double.parseDouble(_dlg._optionvalues[2]);
        ini.targetZ = Double.parseDouble(_dlg._optionvalues[3]);
        return "";
    }

    public static String _mnuetmedir_click() throws Exception {
        return myclaseetrob._runmeasurement(mostCurrent.activityBA, _dlg);
    }

    /** Loads idiomas.txt, asks for the language and translates the screen's texts. */
    public static String _mnuidioma_click() throws Exception {
        BA ba = mostCurrent.activityBA;
        s._carga_idiomas(ba);
        // After _carga_idiomas, s.lastWord holds the language names separated by commas;
        // translateMode counts from 1.
        int i = anywheresoftware.b4a.keywords.Common.InputList(s.splitToList(ba, s.lastWord, ","), "Idioma", s.translateMode - 1, ba);
        if (i < 0) return "";
        s.translateMode = i + 1;
        return s._traducir_form(ba, mostCurrent._activity);
    }

    /** Adds the paired devices to ini.devices (beside those the Bluetooth search found) and lets the user choose the one _abrirp_ connects to; none (no MAC address) when the list is left. */
    public static String _elegir_dispositivo(BA _ba) throws Exception {
        // Paired devices are merged into ini.devices by name, beside any found by discovery; a
        // pair sharing a name keeps the paired one's MAC.
        anywheresoftware.b4a.objects.collections.Map paired = serialPort.GetPairedDevices();
        for (int i = 0; i < paired.getSize(); i++) {
            rutinas._nameandmac d = new rutinas._nameandmac();
            d.Name = BA.ObjectToString(paired.GetKeyAt(i));
            d.MacAddress = BA.ObjectToString(paired.GetValueAt(i));
            ini.devices.Put(d.Name, d);
        }
        // The previous device's name is kept to preselect it before the selection is reset and
        // replaced with what _elegir_bluetooth returns.
        String _nombre = rutinas._selecteddevice.Name;
        rutinas._selecteddevice = new rutinas._nameandmac();
        rutinas._selecteddevice.Initialize();
        rutinas._selecteddevice = gpsnmea._elegir_bluetooth(_ba, _nombre);
        return "";
    }

    public static String _serialport_connected(boolean _success) throws Exception {
        if (_success) {
            // The streams are bound only on success; on failure _connected becomes false, and
            // connecting is cleared either way.
            _inputstream.setObject(serialPort.getInputStream());
            _outputstream.setObject(serialPort.getOutputStream());
        }
        _connected = _success;
        connecting = false;
        return "";
    }

    public static String _serialport2_connected(boolean _success) throws Exception {
        if (_success) {
            secondaryInputStream.setObject(serialPort2.getInputStream());
            secondaryOutputStream.setObject(serialPort2.getOutputStream());
        }
        // isOpen follows each connection result of the second port.
        isOpen = _success;
        return "";
    }
}
