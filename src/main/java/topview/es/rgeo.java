package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import android.graphics.Paint;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import java.io.BufferedReader;

public class rgeo {

    /**
     * Single shared instance: the static methods reach the other modules (settings, rutinasModule,
     * appHelpers, coordinateTransform, routines) through its fields, so those fields must be set
     * before the static methods run.
     */
    private static rgeo mostCurrent = new rgeo();

    /**
     * Mesh shared by the readers and the drawers. Readers call _initialize, fill _vertices from
     * index 1, set _pointcount and store the triangle count returned by _triangulate in
     * _triangleindex; drawers walk triangles 1 to _triangleindex. Created in _process_globals.
     */
    public static clsmdt triangulation = null;
    // clock value (mostCurrent.rutinasModule.getNowSeconds) of the last geoid load
    public static double referenceValue = 0;


    /**
     * Grid origin latitude in degrees, taken from the header by whichever grid reader ran last;
     * the window readers count rows from it using _geoide_inclat.
     */
    public static double _geoide_orilat = 0d;

    /**
     * Grid origin longitude; most readers fold a value above 180 to its negative form, so 350
     * becomes -10.
     */
    public static double _geoide_orilon = 0d;

    /**
     * Latitude spacing between grid rows. Its unit depends on the reader: loadGeoide divides the
     * header value by 60, _leer_matriz_fich_dat3 multiplies it by 100/60, and the .grd and .gsf
     * readers compute (end - origin) / (count - 1).
     */
    public static double _geoide_inclat = 0d;

    /**
     * Longitude spacing between grid columns, derived by each reader in the same way as
     * _geoide_inclat.
     */
    public static double _geoide_inclon = 0d;

    /**
     * Scratch list of split fields, reused by most readers for the line being parsed; after a call
     * it holds whatever the last parsed line produced.
     */
    public static List parts = null;

    /**
     * Split fields of the current line in _leer_matriz_fich_dat3, which reaches this list through
     * mostCurrent.
     */
    public static List lines = null;

    public static List values = null;

    /**
     * Path of the selected geoid. _carga_geoide also stores the extension filter here until
     * selectFile replaces it. The asset reader _cargar_geoide(ba, fichero) takes the file name for
     * its grid rows from this field, not from its argument.
     */
    public static String _geoide_nm = "";

    /**
     * Format code chosen in the dialog: 0 is a predefined asset model, and 1 to 10 each select a
     * reader in loadGeoid.
     */
    public static int _geoide_tipo = 0;

    /**
     * Grid of heights indexed [row][column], filled by _leer_matriz_fich_dat,
     * _leer_matriz_fich_dat3 and the .grd and .gsf readers. Several readers size it one row and
     * one column larger than the grid, and window reads past its bounds are caught cell by cell.
     */
    public static double[][] _matriz_geoide = null;

    /**
     * Search radius, in the planar units of the converted coordinates. The node filters keep a
     * node only when its distance from the reference position is strictly less than this value.
     * _process_globals sets it to 50000.
     */
    public static double maxDistance = 0d;

    /**
     * Set to 0 by every reader before it loads.
     */
    public static double geoideOffset = 0d;

    /**
     * Module references follow; the static code reaches them only through mostCurrent.
     */
    public Common __c = null;

    public rtns routines = null;

    public main mainModule = null;

    public myclaseetrob claseetrobModule = null;

    public rutinas rutinasModule = null;

    public gpsgeomax geoMax = null;

    public gpssatlab satlabDevice = null;

    public myclasegps classeGpsModule = null;

    public ini settings = null;

    public gpstersus tersusDevice = null;

    public rgps coordinateTransform = null;

    public s appHelpers = null;

    public gpsnmea nmeaDevice = null;

    public gpsublox ubloxDevice = null;

    public moddatum datumModule = null;

    public modexpxyz expXyzModule = null;

    public conv_etrs89 _conv_etrs89 = null;

    public gpsemulador emulatorDevice = null;

    public gpssouth southDevice = null;

    public usbpl2303 usbPl2303 = null;

    public gpstopcon topconDevice = null;

    public gpsfoif foifDevice = null;

    public modestac estacModule = null;

    public gpssherpa sherpaDevice = null;

    public rsql configExporter = null;



  //#################################
  //#        var declarations       #
  //#################################


  public  db db = null;

  public  modimpxyz modImpXyz= null;


  public  gpsgeosum geoSumGps= null;


  public  sv_gpsinterno _sv_gpsinterno= null;

  public  gpsinterno gpsInterno= null;

  public  modexpper modExpPer= null;

  public  modexplon modExpLon = null;

  public  modimptri modImpTri = null;

  public  errormessages errorMessages = null;

  public  modnivelar modNivelar = null;


  public modimpperlt modImpPerlt=null;


  //Utilidades del rgeo



  // Un módulo de código no admite esta operación.
  public static Object getObject() {
    // Static-only module: asking for an instance object always fails, so callers use the static
    // members directly.
    throw new RuntimeException("Code module does not support this method.");
  }


    /**
     * Dialog-driven entry point. It first needs a position fix, then asks for a format. Code 0
     * lists the .geo assets and offers load or unload; other codes open a file chooser. Both paths
     * call loadGeoid and turn settings._geoide_act on only when the mesh has more than two
     * triangles. Returns "" on every path; a missing fix sets settings.lastError to 27 before any
     * format dialog appears.
     */
    public static String _carga_geoide(final BA ba, clsdialog myDialog) throws Exception{
        List _lista = new List();
        String _fmt = "";
        double _alt_ini = 0;

        // The fix is checked only when latitude is 0; a nonzero latitude skips both the wait and
        // the longitude check below.
        if (mostCurrent.settings.latitude==0) {
            if (main._connected) {
                _alt_ini = mostCurrent.rutinasModule.getNowSeconds(ba);
                // Polls the GPS while latitude stays 0 and no more than 2 seconds of getNowSeconds
                // have passed. For example, starting at 100.0, the loop runs until latitude
                // changes or the clock passes 102.0. Without a connection there is no wait at all.
                while (mostCurrent.settings.latitude==0 && !(Common.Abs(mostCurrent.rutinasModule.getNowSeconds(ba)-_alt_ini)>2d)) { //Esperamos a fixear Posición.
                    myDialog._updateprogresstext("Esperando Posición...");
                    myclasegps._actualizar_gps(ba, myDialog);
                }
                myDialog._updateprogresstext("");                                                                    //Borramos el mensaje del Dialog.
            }
            // Still no fix after waiting: the user is told, error 27 is set, and the call stops.
            if (mostCurrent.settings.latitude==0) {
                Common.Msgbox("Necesitas tener Posición para cargar Geoide...", "", ba);
                mostCurrent.settings.lastError = 27;
                return "";
            }
            if (mostCurrent.settings.longitude==0) {
                Common.Msgbox("Necesitas tener Posición para cargar Geoide...", "", ba);
                mostCurrent.settings.lastError = 27;
                return "";
            }
        }
        myDialog._showmessage("Elija un Formato...!");

        //Para tener el nombre del ultimo geoide cargado
        myDialog._showmessage("Actual: " + rtns._extraer_nombre_fichero(ba, _geoide_nm,true));

        // Format codes are _dialog_layout() minus one, so the order of these entries, together
        // with the branches in loadGeoid, ties each entry to a reader: 1 ReadPoints, 2
        // _loadgeoid_latlon, 3 _loadterrainpoints, 4 _readgeoidfile, 5 _importgeoid.
        myDialog._addentry( "","Modelos Generales Predef.",  400);  // añadimos estos filtros
        myDialog._addentry( "","Xloc , Yloc , Ondul. (*.txt)",  400);  // añadimos estos filtros
        myDialog._addentry( "","Lat , Lon , Ondulación (*.txt)",  400);
        myDialog._addentry( "","Puntos del SCL (*.dtm)",  400);
        myDialog._addentry( "","Yloc , Xloc , Ondul. (*.txt)",  400);
        myDialog._addentry( "","Lon , Lat , Ondulación (*.txt)",  400);
        myDialog.addChoice(1, "Tipo de Rejilla:", "Formato *.dat,Formato *.geo,Formato *.grd,Formato *.gsf,Formato *.gri",
                true, 0);

        // A result of 0 from the dialog gives -1 here, which is handled next.
        _geoide_tipo = myDialog._dialog_layout()-1;
        if (_geoide_tipo < 0) {
            // A negative code is replaced by the grid-type choice (control 7) plus 5. The
            // extension branches below handle codes 6 to 10 (.dat, .geo, .grd, .gsf, .gri), and
            // loadGeoid sends those codes to the matching grid readers.
            _geoide_tipo = myDialog._controlcodes[7]+5;
        }

        // Code 0: the predefined models are the .geo files in the assets folder, offered by name
        // only.
        if (_geoide_tipo==0) {
            List _ficheros = File.ListFiles(File.getDirAssets());
            _lista.Initialize();
            for (int i = 0; i <= _ficheros.getSize()-1; i++) {
                _fmt = BA.ObjectToString(_ficheros.Get(i)).toLowerCase();
                // Names are lower-cased first, so an upper-case extension still matches; the test
                // compares only the last 4 characters.
                if (mostCurrent.appHelpers.rightText(ba, _fmt, 4L).equals(".geo")) {
                    _lista.Add(_fmt);
                }
            }
            if (_lista.getSize()==0) {
                Common.Msgbox("No hay GEOIDES para Cargar!", "", ba);
                return "";
            } else {
                _fmt = mostCurrent.appHelpers.joinList(ba, _lista, ",");
                // Removes the assets folder prefix from every entry of the joined list, so the
                // choice list shows bare file names.
                _fmt = _fmt.replace(File.getDirAssets() + "/", "");
            }

            //Para tener el nombre del ultimo geoide cargado.
            myDialog._showmessage("Actual: " + rtns._extraer_nombre_fichero(ba, _geoide_nm,true));

            //Dialogo con las Opciones disponibles.
            myDialog.addChoice(1, "Geoide:", _fmt, false, 0);
            myDialog.setItemTexts("Cargar", 13, "Descargar", 27, "", 0);
            // Result 0 leaves without loading, 1 loads the chosen model, and 2 forgets the model
            // and turns the geoid off.
            switch (myDialog._dialog_layout()) {
                case 0:
                    return "";
                case 1:
                    // A choice without ".geo" leaves _geoide_nm unchanged, so the previous model
                    // is loaded again.
                    if (mostCurrent.appHelpers.indexOfOneBased(ba, myDialog._controlnames[1], ".geo") > 0) {
                        _geoide_nm = myDialog._controlnames[1];
                    }
                    break;
                case 2:
                    _geoide_nm = "";
                    mostCurrent.settings._geoide_act = false;
                    return "";
            }

            //Para cargar el GEOIDE ...
            loadGeoid(ba, _geoide_nm, _geoide_tipo, true);

            //Habilito la ondulacion del Geoide.
            if (triangulation._triangleindex>2) {
                mostCurrent.settings._geoide_act = true;
            }
        } else if (_geoide_tipo>0) {
            // For the other codes, _geoide_nm briefly holds the extension filter given to
            // selectFile, which replaces it with the selected path.
            if (_geoide_tipo==3) {
                _geoide_nm = ".dtm" ;
            } else if (_geoide_tipo==6) {
                _geoide_nm = ".dat";
            } else if (_geoide_tipo==7) {
                _geoide_nm = ".geo";
            } else if (_geoide_tipo==8) {
                _geoide_nm = ".grd";
            } else if (_geoide_tipo==9) {
                _geoide_nm = ".gsf";
            } else if (_geoide_tipo==10) {
                _geoide_nm = ".gri";
            } else {
                // Codes 1, 2, 4 and 5 are text layouts and share this filter.
                _geoide_nm = ".Txt,.*";
            }

            if (mostCurrent.settings.datumName.equals("Datum")) {
                _geoide_nm = mostCurrent.rutinasModule.selectFile(ba, mostCurrent.settings.rootPath, _geoide_nm, myDialog);
            } else {
                _geoide_nm = mostCurrent.rutinasModule.selectFile(ba, mostCurrent.settings.rootPath, _geoide_nm, myDialog);
            }
            // An empty result from selectFile ends the call without loading.
            if (_geoide_nm.equals("")) {
                return "";
            }

            loadGeoid(ba, _geoide_nm, _geoide_tipo, true);
            // As in the asset path, a mesh of two or fewer triangles leaves the flag as the reader
            // set it.
            if (triangulation._triangleindex>2) {
                mostCurrent.settings._geoide_act = true;
            }
        }
        // Clears the status line that loadGeoid showed.
        mostCurrent.rutinasModule.showMessage(ba, "");
        return "";
    }

    // Loaded geoid triangulation.


    /**
     * Loads the selected geoid file when the current value has moved
     * at least 10 away from the last reference value.
     * The loading includes status display, shared parsing helpers and
     * a brief pause for UI feedback. If the loaded triangulation has
     * two triangles or fewer, a warning is shown and the reference
     * value is updated again.
     */
    public static
    String loadGeoid(
        final BA ba, String fileName
            , final int formatCode, final boolean outsideGeoid
    ) throws Exception {
        // Reload only when the current value differs enough from the
        // last reference value.
        if (!(Common.Abs(topview.es.rgeo.
                    mostCurrent.rutinasModule.getNowSeconds(ba) -

                    topview.es.rgeo.
                    referenceValue) <
                10.0)) {
            // The timestamp is taken before the file check, so a call that stops on a missing file
            // still blocks another attempt for 10 seconds. For example, after a load at 100 s, a
            // call at 105 s does nothing and a call at 112 s loads. Here fileName is also split
            // into folder and name for readers 1 to 10.
            topview.es.rgeo.referenceValue =
                topview.es.rgeo.mostCurrent.rutinasModule.getNowSeconds(ba); String GeoidTxt_folder =
                topview.es.rgeo.mostCurrent.routines._extraer_ruta_fichero(ba, 
                    fileName), GeoidTxt_filename =
                topview.es.rgeo.mostCurrent.routines._extraer_nombre_fichero(
                    ba, fileName, true);
            // Verify that the selected geoid file is available before processing.
                        if (formatCode >=
                1 && !File.Exists(
                GeoidTxt_folder,
                GeoidTxt_filename)) {
                // Code 0 is not checked here, because its name refers to an asset, which
                // _cargar_geoide(ba, fileName) checks in the assets folder itself.
                Common.Msgbox("Fichero:\n" +
                    GeoidTxt_folder +
                    "" +
                    "/" +
                    GeoidTxt_filename,
                    "Geoide no encontrado...!",
                    ba);
                topview.es.rgeo.mostCurrent.
                    settings.
                    _geoide_act =
                        false;
                return "";
            }
        // The message and a 500 ms pause come before the reader runs, and another 500 ms pause
        // follows it, so a load takes at least one second.
        topview.es.rgeo.mostCurrent.rutinasModule.
            showMessage(ba, "Cargando Geoide.Espere!");
        topview.es.rgeo.mostCurrent.rutinasModule.
            waitMillis2(ba, 500L);
            // Load according to the file format
            if (formatCode ==
                0) {
                // Code 0 passes the full name, and the asset reader opens it from the assets
                // folder.
                _cargar_geoide(ba, fileName);
            } else if (formatCode ==
            1) {
                ReadPoints(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            2) {
                _loadgeoid_latlon(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            3) {
                _loadterrainpoints(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            4) {
                _readgeoidfile(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            5) {
                _importgeoid(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            6) {
                // Code 6 uses the three-argument _cargar_geoide, which receives the folder and
                // then the name.
                _cargar_geoide(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            7) {
                _cargar_geoide_geo(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            8) {
                _cargar_geoide_grd(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            9) {
                _loadgeoid(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            } else if (formatCode ==
            10) {
                // Code 10 goes to loadGeoide, whose header steps are in minutes. Any other code
                // runs no reader and leaves the mesh as it was.
                loadGeoide(
                    ba, GeoidTxt_folder,
                    GeoidTxt_filename);
            }
        topview.es.rgeo.mostCurrent.rutinasModule.
            showMessage(ba, "");
        topview.es.rgeo.mostCurrent.rutinasModule.
            waitMillis2(ba, 500L);
                        // A count of 2 or fewer also covers the 0 that readers set when they kept
                        // fewer than three nodes.
                        if (topview.es.rgeo.
                triangulation.
                _triangleindex <=
                2) {
                topview.es.rgeo.mostCurrent.
                    rutinasModule.
                    _sonido_flt(ba);
                // The toast shows the point count minus one, next to the triangle count.
                Common.ToastMessageShow(
                    "Fuera de Geoide!\nN\u00ba de Puntos: " +

                        BA.NumberToString(
                            topview.es.rgeo.
                                triangulation.
                                _pointcount -
                                1) +

                        "\nN\u00ba de Triangulos: " +

                        BA.NumberToString(
                            topview.es.rgeo.
                                triangulation.
                                _triangleindex) +

                        "\n\n\u00a1Puntos Insuficientes!",
                        false);
                // Because the timestamp is taken again after the pauses and the reader, the next
                // reload becomes possible 10 seconds after this warning rather than after the
                // start of the load.
                topview.es.rgeo.referenceValue =
                    topview.es.rgeo.mostCurrent.
                        rutinasModule.
                        getNowSeconds(
                            ba);
            }
            }

        return "";
    }


    /**
     * Draws the triangulation fitted to the canvas, edges in blue and each vertex's z in red.
     * triangulation must be set and hold triangles 1 to triangleCount.
     */
    public static String _dibujar_geo(BA ba, CanvasWrapper canvas, int width, int height) throws Exception {
        clsmdt._dtriangle triangle;
        clsmdt._dvertex p1, p2, p3;
        double minX, minY, maxX, maxY, topoWidth, topoHeight;
        double zoom, centerX, centerY;
        int triangleCount;

        // Obtener los límites de los puntos topográficos
        p1 = new clsmdt._dvertex();
        p2 = new clsmdt._dvertex();
        p3 = new clsmdt._dvertex();
        triangle = new clsmdt._dtriangle();
        // The bounds start from vertex A of triangle 1, so at least one triangle is expected in
        // the mesh.
        triangle = triangulation._triangles[1];
        p1 = triangulation._vertices[triangle.vertexA];
        p2 = triangulation._vertices[triangle.vertexB];
        p3 = triangulation._vertices[triangle.vertexC];
        minX = p1.x;
        minY = p1.y;
        maxX = p1.x;
        maxY = p1.y;
        triangleCount = triangulation._triangleindex;
        for (int i = 1; i <= triangleCount; i += 1) {
            triangle = triangulation._triangles[i];
            p1 = triangulation._vertices[triangle.vertexA];
            p2 = triangulation._vertices[triangle.vertexB];
            p3 = triangulation._vertices[triangle.vertexC];
            if (p1.x < minX) minX = p1.x;
            if (p1.y < minY) minY = p1.y;
            if (p2.x < minX) minX = p2.x;
            if (p2.y < minY) minY = p2.y;
            if (p3.x < minX) minX = p3.x;
            if (p3.y < minY) minY = p3.y;
            if (p1.x > maxX) maxX = p1.x;
            if (p1.y > maxY) maxY = p1.y;
            if (p2.x > maxX) maxX = p2.x;
            if (p2.y > maxY) maxY = p2.y;
            if (p3.x > maxX) maxX = p3.x;
            if (p3.y > maxY) maxY = p3.y;
        }
        topoWidth = maxX - minX;
        topoHeight = maxY - minY;
        // Adds a 10% margin on each side. After minX moves left by a tenth of the span, topoWidth
        // becomes span/10 + maxX - minX, which is 1.2 times the span. For example, x from 0 to 100
        // gives minX -10 and topoWidth 120, so the box covers -10 to 110.
        minX -= topoWidth / 10.0;
        minY -= topoHeight / 10.0;
        topoWidth = topoWidth / 10.0 + maxX - minX;
        topoHeight = topoHeight / 10.0 + maxY - minY;
        // When all vertices lie on one vertical or horizontal line, the extent is zero; only the
        // message is shown and nothing is drawn.
        if (topoWidth == 0 || topoHeight == 0) {
            mostCurrent.rutinasModule.showMessage(ba, "No hay puntos");
        } else {
            // Calcular el zoom y el centro para ajustar los puntos topográficos al canvas
            zoom = width / topoWidth;
            // Taking the smaller of the two ratios fits the whole box while keeping x and y at the
            // same scale. For example, an 800x600 canvas and a 120x60 box give 6.67 and 10, so the
            // scale is 6.67 pixels per unit.
            zoom = (zoom < height / topoHeight) ? zoom : height / topoHeight;

            // centerX and centerY are the world coordinates at the canvas's left and bottom edges:
            // the box centre minus half the canvas size in world units. Continuing the example, 50
            // - 400/6.67 = -10, so the box starts at the left edge and is centred vertically.
            centerX = topoWidth / 2.0 + minX - width / 2.0 / zoom;
            centerY = topoHeight / 2.0 + minY - height / 2.0 / zoom;

            maxX = width / zoom + centerX;
            maxY = height / zoom + centerY;

            // Fondo blanco
            canvas.DrawColor(Common.Colors.White);

            p1 = new clsmdt._dvertex();
            p2 = new clsmdt._dvertex();
            p3 = new clsmdt._dvertex();
            triangle = new clsmdt._dtriangle();
            // Dibujar los triángulos y la cota de cada vértice
            for (int i = 1; i <= triangleCount; i += 1) {
                triangle = triangulation._triangles[i];
                p1 = triangulation._vertices[triangle.vertexA];
                p2 = triangulation._vertices[triangle.vertexB];
                p3 = triangulation._vertices[triangle.vertexC];
                // Screen y is height minus the scaled offset, so a larger world y is drawn higher
                // on the canvas.
                int x1 = (int) ((p1.x - centerX) * zoom);
                int y1 = (int) (height - (p1.y - centerY) * zoom);
                int x2 = (int) ((p2.x - centerX) * zoom);
                int y2 = (int) (height - (p2.y - centerY) * zoom);
                int x3 = (int) ((p3.x - centerX) * zoom);
                int y3 = (int) (height - (p3.y - centerY) * zoom);
                canvas.DrawLine(x1, y1, x2, y2, Common.Colors.Blue, (float) mostCurrent.settings._line_width);
                canvas.DrawLine(x2, y2, x3, y3, Common.Colors.Blue, (float) mostCurrent.settings._line_width);
                canvas.DrawLine(x1, y1, x3, y3, Common.Colors.Blue, (float) mostCurrent.settings._line_width);
                // Heights are labelled per triangle, so a vertex shared by several triangles has
                // its label drawn once for each of them.
                canvas.DrawText(ba, BA.NumberToString(p1.z), x1, y1, Common.Typeface.MONOSPACE, mostCurrent.settings.textSize, Common.Colors.Red,
                    BA.getEnumFromString(Paint.Align.class, "LEFT"));
                canvas.DrawText(ba, BA.NumberToString(p2.z), x2, y2, Common.Typeface.MONOSPACE, mostCurrent.settings.textSize, Common.Colors.Red,
                    BA.getEnumFromString(Paint.Align.class, "LEFT"));
                canvas.DrawText(ba, BA.NumberToString(p3.z), x3, y3, Common.Typeface.MONOSPACE, mostCurrent.settings.textSize, Common.Colors.Red,
                    BA.getEnumFromString(Paint.Align.class, "LEFT"));
            }
        }
        return "";
    }


	// Draws the edges of every triangle and the height of its vertices.
	public static String _dibujar_geo2(BA ba, CanvasWrapper cv,
			double coordx, double coordy, int width, int height, double escala)
			throws Exception {
		// Unlike _dibujar_geo, this does no fitting: coordx/coordy is the world point at the
		// canvas's bottom-left corner and escala is pixels per world unit.
		clsmdt._dvertex v1 = new clsmdt._dvertex();
		clsmdt._dvertex v2 = new clsmdt._dvertex();
		clsmdt._dvertex v3 = new clsmdt._dvertex();
		clsmdt._dtriangle tri = new clsmdt._dtriangle();
		int x1;
		int y1;
		int x2;
		int y2;
		int x3;
		int y3;

		// With _triangleindex at 0 the loop body never runs and nothing is drawn.
		int triangleCount = triangulation._triangleindex;
		for (int t = 1; t <= triangleCount; t++) {
			tri = triangulation._triangles[t];
			v1 = triangulation._vertices[tri.vertexA];
			v2 = triangulation._vertices[tri.vertexB];
			v3 = triangulation._vertices[tri.vertexC];
			// For example, vertex (1050, 2020) with origin (1000, 2000), escala 2 and height 600
			// gives x 100 and y 600 - 40 = 560.
			x1 = (int) ((v1.x - coordx) * escala);
			y1 = (int) (height - ((v1.y - coordy) * escala));
			x2 = (int) ((v2.x - coordx) * escala);
			y2 = (int) (height - ((v2.y - coordy) * escala));
			x3 = (int) ((v3.x - coordx) * escala);
			y3 = (int) (height - ((v3.y - coordy) * escala));
			// Line width and text size are read straight from the ini statics rather than through
			// mostCurrent.
			cv.DrawLine(x1, y1, x2, y2, Colors.LightGray, (float) ini._line_width);
			cv.DrawLine(x2, y2, x3, y3, Colors.LightGray, (float) ini._line_width);
			cv.DrawLine(x1, y1, x3 , y3, Colors.LightGray, (float) ini._line_width);
			cv.DrawText(ba, BA.NumberToString(v1.z), x1, y1, TypefaceWrapper.DEFAULT, ini.textSize,
					Colors.Gray, BA.getEnumFromString(Paint.Align.class, "LEFT"));
			cv.DrawText(ba, BA.NumberToString(v2.z), x2, y2, TypefaceWrapper.DEFAULT, ini.textSize,
					Colors.Gray, BA.getEnumFromString(Paint.Align.class, "LEFT"));
			cv.DrawText(ba, BA.NumberToString(v3.z), x3, y3, TypefaceWrapper.DEFAULT, ini.textSize,
					Colors.Gray, BA.getEnumFromString(Paint.Align.class, "LEFT"));
		}
		return "";
	}




	/**
	 * Outlines triangulation._scratchtriangle and prints triangulation._zresult as "G:" with two
	 * decimals at half the view height. A _zresult of exactly 0 prints "Fuera del Geoide..."
	 * instead and skips the outline. Screen x is left + (x - offsetX) * scale and screen y is top
	 * + cd_Height - (y - offsetY) * scale, so y grows upward inside the box.
	 */
	public static String _dibujar_tri_actual(final BA ba, CanvasWrapper canvas, int left, int top, double offsetX,
			double offsetY, double scale, int cd_Height) throws Exception {
		clsmdt._dvertex v0 = new clsmdt._dvertex();
		clsmdt._dvertex v1 = new clsmdt._dvertex();
		clsmdt._dvertex v2 = new clsmdt._dvertex();
		v0 = triangulation._vertices[triangulation._scratchtriangle.vertexA];
		v1 = triangulation._vertices[triangulation._scratchtriangle.vertexB];
		v2 = triangulation._vertices[triangulation._scratchtriangle.vertexC];
		int geoidX0dib = (left + mostCurrent.appHelpers.doubleToInt(ba, (triangulation._vertices[triangulation._scratchtriangle.vertexA].x - offsetX) * scale));
		int geoidY0dib = (top + cd_Height
				- mostCurrent.appHelpers.doubleToInt(ba, (triangulation._vertices[triangulation._scratchtriangle.vertexA].y - offsetY) * scale));

		int geoidX1dib = (left + mostCurrent.appHelpers.doubleToInt(ba, (triangulation._vertices[triangulation._scratchtriangle.vertexB].x - offsetX) * scale));
		int geoidY1dib = (top + cd_Height
				- mostCurrent.appHelpers.doubleToInt(ba, (triangulation._vertices[triangulation._scratchtriangle.vertexB].y - offsetY) * scale));

		int geoidX2dib = (left + mostCurrent.appHelpers.doubleToInt(ba, (triangulation._vertices[triangulation._scratchtriangle.vertexC].x - offsetX) * scale));
		int geoidY2dib = (top + cd_Height
				- mostCurrent.appHelpers.doubleToInt(ba, (triangulation._vertices[triangulation._scratchtriangle.vertexC].y - offsetY) * scale));

		// Triangle corners in screen coordinates, relative to the configured origin
		int vx0 = (mostCurrent.appHelpers.doubleToInt(ba, ((v0.x - mostCurrent.settings.originX) * mostCurrent.settings.datumScale)));
		int vy0 = (mostCurrent.appHelpers.doubleToInt(ba, ((v0.y - mostCurrent.settings.originY) * mostCurrent.settings.datumScale)));

		int vx1 = (mostCurrent.appHelpers.doubleToInt(ba, ((v1.x - mostCurrent.settings.originX) * mostCurrent.settings.datumScale)));
		int vy1 = (mostCurrent.appHelpers.doubleToInt(ba, ((v1.y - mostCurrent.settings.originY) * mostCurrent.settings.datumScale)));

		int vx2 = (mostCurrent.appHelpers.doubleToInt(ba, ((v2.x - mostCurrent.settings.originX) * mostCurrent.settings.datumScale)));
		int vy2 = (mostCurrent.appHelpers.doubleToInt(ba, ((v2.y - mostCurrent.settings.originY) * mostCurrent.settings.datumScale)));

		if (triangulation._zresult == 0) {
			canvas.DrawText(ba, "Fuera del Geoide...", 5.0F, Common.PerYToCurrent((float) 50, ba),
					TypefaceWrapper.DEFAULT, mostCurrent.settings.textSize, Colors.Gray,
					BA.getEnumFromString(Paint.Align.class, "LEFT"));
		} else {

			canvas.DrawText(ba, "G:" + mostCurrent.appHelpers.formatNumber(ba, triangulation._zresult, 2, 15), 2.0F,
					Common.PerYToCurrent((float) 50, ba), TypefaceWrapper.DEFAULT, mostCurrent.settings.textSize,
					Colors.Gray, BA.getEnumFromString(Paint.Align.class, "LEFT"));

			canvas.DrawLine(geoidX0dib, geoidY0dib, geoidX1dib, geoidY1dib, Common.Colors.DarkGray, (float) mostCurrent.settings._line_width);
			canvas.DrawLine(geoidX0dib, geoidY0dib, geoidX2dib, geoidY2dib, Common.Colors.DarkGray, (float) mostCurrent.settings._line_width);
			canvas.DrawLine(geoidX1dib, geoidY1dib, geoidX2dib, geoidY2dib, Common.Colors.DarkGray, (float) mostCurrent.settings._line_width);
		}
		return "";
	}

// Draws the contour label "G:<text>" on the canvas, unless no contour column is configured.
public static String _dibujar_txt_cota(final anywheresoftware.b4a.BA _aba,String _texto,anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs) throws Exception{
// The label is skipped only when both cotaRow and cotaColumn are -1; if either one is set, the
// label is drawn.
if (mostCurrent.settings.cotaRow==-1 && mostCurrent.settings.cotaColumn==-1) { 
if (true) return "";};
_texto = "G:"+_texto;
// Drawn at a fixed position, 1 px from the left with the baseline at 100 px, in monospace and left
// aligned.
_cvs.DrawText(_aba,_texto,(float) (1),(float) (100),Common.Typeface.MONOSPACE,(float) (mostCurrent.settings.textSize),(int) (Colors.DarkGray),BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
return "";
}

// Reads line number _nu of an asset file followed by up to _numlineas-1 further lines.
public static anywheresoftware.b4a.objects.collections.List  _ext_linea_fich(final anywheresoftware.b4a.BA _aba,String _nomfich,int _nu,int _numlineas) throws Exception{
anywheresoftware.b4a.objects.collections.List _lv = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _rs = null;
String _l = "";
int _c = 0;
_lv = new anywheresoftware.b4a.objects.collections.List();
_lv.Initialize();
_rs = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// Opens the file from the assets folder only; the reader stays open until the end of this method.
_rs.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_nomfich).getObject());
_l = "";
_c = 0;
{
final int step5 = 1;
final int limit5 = _nu;
_c = (int) (0) ;
for (;_c <= limit5 ;_c = _c + step5 ) {
_l = _rs.ReadLine();
// When Ready() turns false after a read, the loop stops early, so a file shorter than _nu+1 lines
// yields its last line instead.
if (_rs.Ready()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) break;};
 }
};
_lv.Add((Object)(_l));
{
final int step11 = 1;
// Adds up to _numlineas - 1 following lines, so the list holds at most _numlineas entries, and
// fewer when Ready() turns false first.
final int limit11 = (int) (_numlineas-1);
_c = (int) (1) ;
for (;_c <= limit11 ;_c = _c + step11 ) {
_l = _rs.ReadLine();
_lv.Add((Object)(_l));
if (_rs.Ready()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) break;};
 }
};
// Closes the reader and clears its wrapped object before returning the list.
_rs.Close();
_rs.setObject((java.io.BufferedReader)(anywheresoftware.b4a.keywords.Common.Null));
return _lv;
}


/**
 * Reader for format code 10. The first line gives origin latitude, origin longitude and both steps
 * in minutes. _leer_matriz_fich_dat then reads the file again into _matriz_geoide, using header
 * fields 4 and 5 as row and column counts, so the header needs at least six fields. A 5x5 window
 * of nodes around settings.latitude/longitude is converted to planar coordinates; nodes within
 * maxDistance of the saved position and with nonzero height become vertices 1 to at most 25, and
 * the mesh is triangulated when three or more were kept.
 */
public static String loadGeoide(BA ba, String folder, String name) throws Exception{	
	double centerLat;
	double centerLon;
	new List();
	File.TextReaderWrapper inputStream = null;
	String line;
	String separator;
	int latIndex;
	int lonIndex;
	int index;
	double[][] latGrid;
	double[][] lonGrid;
	double[][] hGrid;

	// The transform calls below leave their result in ini._transformed_x and ini._transformed_y, and the loop
	// reads it from there, so the current position is saved here and restored before returning.
	centerLat = mostCurrent.settings._transformed_x;
	centerLon = mostCurrent.settings._transformed_y;
	
	geoideOffset = 0.0;
	
	// open text inputstream
	
	try
	{
		// An open failure is reported with the exception text, turns the geoid off and returns
		// before the mesh is touched.
		inputStream = new File.TextReaderWrapper();
	    inputStream.Initialize(Common.File.OpenInput(folder, name).getObject());
		
	}
	catch (Exception e)
	{
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		Common.Msgbox(folder + "\n" + name + "\n" + Common.LastException(ba).getMessage(), "Error Abriendo Fichero:", ba);
		mostCurrent.settings._geoide_act = false;
		return "";
	}
	mostCurrent.coordinateTransform._recargar_scl_datum(ba);
	
	triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
	
	// _triangleindex is set to 0 so the drawers see no triangles until _triangulate runs below.
	triangulation._triangleindex = 0;
	
	Common.ProgressDialogShow(ba, "Explorando Geoide.." + name);
	
	// header line: origin latitude, origin longitude, latitude step, longitude step
	line = normalizeLine(ba, inputStream.ReadLine());
	
	// tab-separated if the header holds a tab, otherwise space-separated
	
	if (mostCurrent.appHelpers.indexOf(ba, line, BA.ObjectToString(Common.Chr(9))) > 0)
    separator = BA.ObjectToString(Common.Chr(9));
	else
    separator = " ";
 
	// The first line went through normalizeLine, so decimal commas are already dots when fields 0
	// to 3 are parsed.
	parts = mostCurrent.appHelpers.splitToList(ba, line, separator);
	_geoide_orilat = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(0)));
	_geoide_orilon = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(1)));
	// Step example: 1.5 in the header becomes 0.025 degrees.
	_geoide_inclat = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(2))) / 60; // in minutes
	_geoide_inclon = mostCurrent.appHelpers.toDouble(ba, BA.ObjectToString(parts.Get(3))) / 60; // in minutes
 
	// longitudes over 180 become negative
	if (_geoide_orilon > 180)
    _geoide_orilon = (360 - _geoide_orilon) * -1;

	inputStream.Close();
	inputStream.setObject((BufferedReader) Common.Null);
 
	// The flag is raised before the grid is read; _leer_matriz_fich_dat lowers it again if the
	// file is missing.
	mostCurrent.settings._geoide_act = true;
 
	// Opens the same file again; that reader reads the header once more, and the grid rows follow
	// it.
	_leer_matriz_fich_dat(ba, folder, name);
 
	// Window buffers: hGrid[row offset][column offset] holds the heights, while latGrid and
	// lonGrid hold the node coordinates.
	latGrid = new double[(int) (5 - 1 + 0 + 1)][(int) (5 - 1 + 0 + 1)];
	lonGrid = new double[(int) (5 - 1 + 0 + 1)][(int) (5 - 1 + 0 + 1)];
	hGrid = new double[(int) (5 - 1 + 0 + 1)][(int) (5 - 1 + 0 + 1)];
	
	// default position when none is set
	if (mostCurrent.settings.latitude == 0)
		{
		// The saved backup position is used unless both of its parts are 0, in which case a fixed
		// default point is used.
		if (mostCurrent.settings._latitudebackup == 0 && mostCurrent.settings._longitudebackup == 0)
			{
			mostCurrent.settings.latitude = 36.636375;
		    mostCurrent.settings.longitude = -6.24618333333333;
			}
		else
			{
			mostCurrent.settings.latitude = mostCurrent.settings._latitudebackup;
		    mostCurrent.settings.longitude = mostCurrent.settings._longitudebackup;
		    }
		}
	mostCurrent.settings.latitude = mostCurrent.settings.latitude;
	mostCurrent.settings.longitude = mostCurrent.settings.longitude;
	// Row of the grid node nearest the position: |(origin lat - lat) / step| rounded through
	// formatNumber. For example, origin 44, latitude 40.3 and step 0.025 give row 148.
	latIndex = Common.Abs((int) (Double.parseDouble(mostCurrent.appHelpers.formatNumber(ba,(_geoide_orilat - mostCurrent.settings.latitude) / _geoide_inclat, 0, 15).equals(BA.NumberToString(0))? "0" : mostCurrent.appHelpers.formatNumber(ba,(_geoide_orilat - mostCurrent.settings.latitude) / _geoide_inclat, 0, 15))));
	// Column of the nearest node, found the same way from longitude. For example, origin -10,
	// longitude -6.25 and step 0.025 give column 150.
	lonIndex = Common.Abs((int) (Double.parseDouble(mostCurrent.appHelpers.formatNumber(ba,(mostCurrent.settings.longitude - _geoide_orilon) / _geoide_inclon, 0, 15))));
	// 5x5 window of grid nodes around the reference position
	for (index = 0; index < 5; index++)
	{
		// Each cell has its own catch, so a window that reaches past the grid edge leaves that
		// cell at 0 instead of aborting; the zero-height test later drops it.
		try {
	     hGrid[index][(int) (0)] = _matriz_geoide[latIndex - 2 + index][lonIndex - 2];
	     } catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
	    
		try {
		hGrid[index][(int) (1)] = _matriz_geoide[latIndex - 2 + index][lonIndex - 1];
		} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
		
		try {
	     hGrid[index][(int) (2)] = _matriz_geoide[latIndex - 2 + index][lonIndex];
	   } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		}
		try {
	    hGrid[index][(int) (3)] = _matriz_geoide[latIndex - 2 + index][lonIndex + 1];
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		}
		try {
	     hGrid[index][(int) (4)] = _matriz_geoide[latIndex - 2 + index][lonIndex + 2];
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		}

		// A positive origin latitude means rows run southward (origin minus step times row);
		// otherwise they run northward. For example, 44 - 0.025 * 148 = 40.3.
		if (_geoide_orilat > 0)
	    {
	     // latGrid varies along its second index, so latGrid[any][k] is the latitude of row offset
	     // k.
	     latGrid[index][(int) (0)] = _geoide_orilat - _geoide_inclat* (latIndex - 2);
	     latGrid[index][(int) (1)] = _geoide_orilat - _geoide_inclat* (latIndex - 1);
	 	 latGrid[index][(int) (2)] = _geoide_orilat - _geoide_inclat*latIndex;
		 latGrid[index][(int) (3)] = _geoide_orilat - _geoide_inclat*(latIndex + 1);
		 latGrid[index][(int) (4)] = _geoide_orilat - _geoide_inclat*(latIndex + 2);
	 	 }
		else
	      {
	      latGrid[index][(int) (0)] = _geoide_orilat + _geoide_inclat*(latIndex - 2);
	      latGrid[index][(int) (1)] = _geoide_orilat + _geoide_inclat*(latIndex - 1);
		  latGrid[index][(int) (2)] = _geoide_orilat + _geoide_inclat*latIndex;
		  latGrid[index][(int) (3)] = _geoide_orilat + _geoide_inclat*(latIndex + 1);
		  latGrid[index][(int) (4)] = _geoide_orilat + _geoide_inclat*(latIndex + 2);
    	 }
 
	 // lonGrid varies along its first index, so lonGrid[k][any] is the longitude of column offset
	 // k, which is the reverse of hGrid's layout.
	 lonGrid[(int) (0)][index] = _geoide_orilon + _geoide_inclon*(lonIndex - 2);
	 lonGrid[(int) (1)][index] = _geoide_orilon + _geoide_inclon*(lonIndex - 1);
     lonGrid[(int) (2)][index] = _geoide_orilon + _geoide_inclon*lonIndex;
     lonGrid[(int) (3)][index] = _geoide_orilon + _geoide_inclon*(lonIndex + 1);
	 lonGrid[(int) (4)][index] = _geoide_orilon + _geoide_inclon*(lonIndex + 2);
	}
 
	int iCount = 0;
	for(int iX = 0; iX <= (int) (5 - 1 + 0); iX = (int) (iX + 0 + 1))
	{
		for(int iY = 0; iY <= (int) (5 - 1 + 0); iY = (int) (iY + 0 + 1))
		{
			// The datum name picks the conversion: degrees to _geo_a_xyz for WGS84, degrees to
			// _ed50_geo_xyz for Rejilla_NTv2, and radians to _geowgs84_a_xyz otherwise.
			if (mostCurrent.settings.datumName.equals("WGS84"))
			{
				mostCurrent.coordinateTransform._geo_a_xyz(ba, latGrid[iX][iY], lonGrid[iX][iY], 0, 1, true);
			}
			else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2"))
			{
				mostCurrent.coordinateTransform._ed50_geo_xyz(ba, latGrid[iX][iY], lonGrid[iX][iY], 0,1);
			}
			else
			{
				mostCurrent.coordinateTransform._geowgs84_a_xyz(ba, latGrid[iX][iY] * Math.PI / 180, lonGrid[iX][iY] * Math.PI / 180, 0, 1, true);
			}
			
			// keep grid nodes with a height that lie within the search radius of the current position
			if (Common.Sqrt(Common.Power(mostCurrent.settings._transformed_x - centerLat, 2) + Common.Power(mostCurrent.settings._transformed_y - centerLon, 2)) < maxDistance && hGrid[iY][iX] != 0)
			{
				// hGrid is read as [iY][iX] because latGrid[iX][iY] and lonGrid[iX][iY] give row
				// offset iY and column offset iX, so the stored height belongs to the node just
				// converted.
				iCount++;
				triangulation._vertices[iCount].Nm = iCount;
				triangulation._vertices[iCount].x = mostCurrent.settings._transformed_x;
				triangulation._vertices[iCount].y = mostCurrent.settings._transformed_y;
				triangulation._vertices[iCount].z = hGrid[iY][iX];
             }
		}
	}
	
	triangulation._pointcount = iCount;
	triangulation._pointcount = iCount;
	// With fewer than three kept nodes the mesh stays empty with _triangleindex 0, which loadGeoid
	// reports as outside the geoid.
	if (triangulation._pointcount >= 3)
	{
		triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
	} else
	{
		triangulation._triangleindex = 0;
	}
 
	mostCurrent.settings._transformed_x = centerLat;
	mostCurrent.settings._transformed_y = centerLon;
	return "";
}



/**
 * Reader for format code 6, called with the folder and then the file name. It follows the same
 * flow as loadGeoide: header of origin and steps, grid through _leer_matriz_fich_dat, a 5x5
 * window, conversion, the radius and zero-height filter, then triangulation when three or more
 * nodes remain. Here the header steps are used as degrees without division, and the row index
 * stays 0 when the rounded quotient formats as "0".
 */
public static String  _cargar_geoide(BA ba, String _fichname,String _pathname) throws Exception{
 new List();
 // current position, restored before returning
 final double _latgps = mostCurrent.settings._transformed_x ;
 final double _longps = mostCurrent.settings._transformed_y ;
 geoideOffset  = 0.0;
 final anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 try { 
 // An open failure turns the geoid off and returns before anything else changes.
 _tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_fichname,_pathname).getObject());
 } 
       catch (Exception e11) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e11);
 anywheresoftware.b4a.keywords.Common.Msgbox(_fichname+anywheresoftware.b4a.keywords.Common.CRLF+_pathname+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error Abriendo Fichero:",ba);
 mostCurrent.settings._geoide_act  = anywheresoftware.b4a.keywords.Common.False;
 return "";
 };
 mostCurrent.coordinateTransform._recargar_scl_datum (ba);
 triangulation._initialize (ba.processBA == null ? ba : ba.processBA);
 triangulation._triangleindex  = (int) (0);
 anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,"Explorando Geoide.."+_pathname);
 String _strlinea = _tr.ReadLine();
 // normalizeLine turns decimal commas into dots and collapses blank runs before the separator is
 // chosen.
 _strlinea = normalizeLine(ba,_strlinea);
 // fields are tab separated when the line holds a tab, else space separated
 final String _raya = mostCurrent.appHelpers.indexOfOneBased (ba,_strlinea,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))) > 0 ? BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))) : " ";
 parts = mostCurrent.appHelpers.splitToList (ba,_strlinea,_raya);
 // header: origin latitude, origin longitude, latitude step, longitude step
 _geoide_orilat = mostCurrent.appHelpers.toDouble (ba,BA.ObjectToString(parts.Get((int) (0))));
 _geoide_orilon = mostCurrent.appHelpers.toDouble (ba,BA.ObjectToString(parts.Get((int) (1))));
 _geoide_inclat = mostCurrent.appHelpers.toDouble (ba,BA.ObjectToString(parts.Get((int) (2))));
 _geoide_inclon = mostCurrent.appHelpers.toDouble (ba,BA.ObjectToString(parts.Get((int) (3))));
 // For example, 352.5 becomes -7.5.
 if (_geoide_orilon>180) { 
 _geoide_orilon = (360-_geoide_orilon)*-1.0;};
 _tr.Close();
 _tr.setObject((java.io.BufferedReader)(anywheresoftware.b4a.keywords.Common.Null));
 mostCurrent.settings._geoide_act  = anywheresoftware.b4a.keywords.Common.True;
 // Reads the same file again for the grid; header fields 4 and 5 size the matrix there.
 _leer_matriz_fich_dat(ba,_fichname,_pathname);
 // 5x5 window of geoid heights around the reference point, with the latitude and longitude of each node
 final double[][] _areastri = new double[(int) (5)][];
{
int d0 = _areastri.length;
for (int i0 = 0;i0 < d0;i0++) {
_areastri[i0] = new double[(int) (5)];
}
}
;
 final double[][] _r_areastri = new double[(int) (5)][];
{
int d0 = _r_areastri.length;
for (int i0 = 0;i0 < d0;i0++) {
_r_areastri[i0] = new double[(int) (5)];
}
}
;
 final double[][] _c_areastri = new double[(int) (5)][];
{
int d0 = _c_areastri.length;
for (int i0 = 0;i0 < d0;i0++) {
_c_areastri[i0] = new double[(int) (5)];
}
}
;
 // Falls back to the saved backup position when latitude is 0, or to a fixed default when the
 // backup is also 0,0.
 if (mostCurrent.settings.latitude ==0 && mostCurrent.settings._latitudebackup ==0 && mostCurrent.settings._longitudebackup ==0) { 
 mostCurrent.settings.latitude  = 36.636375;
 mostCurrent.settings.longitude  = -6.24618333333333;
 }else if (mostCurrent.settings.latitude ==0) {
 mostCurrent.settings.latitude  = mostCurrent.settings._latitudebackup ;
 mostCurrent.settings.longitude  = mostCurrent.settings._longitudebackup ;
 };
 mostCurrent.settings.latitude  = mostCurrent.settings.latitude ;
 mostCurrent.settings.longitude  = mostCurrent.settings.longitude ;
 int _fila_act = 0;
 int _colum_act = 0;
 int _i = 0;
 int _j = 0;
 // The row stays 0 when the quotient formats as "0"; otherwise it is the absolute rounded
 // quotient. For example, (44 - 43.5) / 0.025 gives row 20.
 if ((mostCurrent.appHelpers.formatNumber (ba,(_geoide_orilat-mostCurrent.settings.latitude )/_geoide_inclat,(int) (0),(int) (15))).equals(BA.NumberToString(0))==false) { 
 _fila_act = anywheresoftware.b4a.keywords.Common.Abs((int) (Double.parseDouble(mostCurrent.appHelpers.formatNumber (ba,((_geoide_orilat-mostCurrent.settings.latitude )/_geoide_inclat),(int) (0),(int) (15)))));
 };
 // The column comes from longitude the same way; for example, (-9 - (-10)) / 0.025 gives column
 // 40.
 _colum_act = anywheresoftware.b4a.keywords.Common.Abs((int) (Double.parseDouble(mostCurrent.appHelpers.formatNumber (ba,((mostCurrent.settings.longitude -_geoide_orilon)/_geoide_inclon),(int) (0),(int) (15)))));
{
final int step29 = 1;
final int limit29 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit29 ;_i = _i + step29 ) {
try { 
// Out-of-range cells are caught one at a time and stay 0, and the later zero-height test drops
// them.
_areastri[_i][(int) (0)] = _matriz_geoide[_fila_act-2+_i][_colum_act-2];
 } 
       catch (Exception e35) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e35); };
try { 
_areastri[_i][(int) (1)] = _matriz_geoide[_fila_act-2 +_i][_colum_act-1];
 } 
       catch (Exception e37) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e37); };
try { 
_areastri[_i][(int) (2)] = _matriz_geoide[_fila_act-2 +_i][_colum_act];
 } 
       catch (Exception e39) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e39); };
try { 
_areastri[_i][(int) (3)] = _matriz_geoide[_fila_act-2 +_i][_colum_act+1];
 } 
       catch (Exception e41) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e41); };
try { 
_areastri[_i][(int) (4)] = _matriz_geoide[_fila_act-2 +_i][_colum_act+2];
 } 
       catch (Exception e43) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e43); };
// Rows count southward from a positive origin latitude and northward otherwise.
if (_geoide_orilat>0) { 
_r_areastri[_i][(int) (0)] = _geoide_orilat-_geoide_inclat*(_fila_act-2);
_r_areastri[_i][(int) (1)] = _geoide_orilat-_geoide_inclat*(_fila_act-1);
_r_areastri[_i][(int) (2)] = _geoide_orilat-_geoide_inclat*_fila_act;
_r_areastri[_i][(int) (3)] = _geoide_orilat-_geoide_inclat*(_fila_act+1);
_r_areastri[_i][(int) (4)] = _geoide_orilat-_geoide_inclat*(_fila_act+2);
 }else {
_r_areastri[_i][(int) (0)] = _geoide_orilat+_geoide_inclat*(_fila_act-2);
_r_areastri[_i][(int) (1)] = _geoide_orilat+_geoide_inclat*(_fila_act-1);
_r_areastri[_i][(int) (2)] = _geoide_orilat+_geoide_inclat*_fila_act;
_r_areastri[_i][(int) (3)] = _geoide_orilat+_geoide_inclat*(_fila_act+1);
_r_areastri[_i][(int) (4)] = _geoide_orilat+_geoide_inclat*(_fila_act+2);
 };
// _c_areastri holds the column offset in its first index, while _r_areastri holds the row offset
// in its second.
_c_areastri[(int) (0)][_i] = _geoide_orilon+_geoide_inclon*(_colum_act-2);
_c_areastri[(int) (1)][_i] = _geoide_orilon+_geoide_inclon*(_colum_act-1);
_c_areastri[(int) (2)][_i] = _geoide_orilon+_geoide_inclon*_colum_act;
_c_areastri[(int) (3)][_i] = _geoide_orilon+_geoide_inclon*(_colum_act+1);
_c_areastri[(int) (4)][_i] = _geoide_orilon+_geoide_inclon*(_colum_act+2);
 }
};
int _cont = 0;
_cont = (int) (0);
{
final int step76 = 1;
final int limit76 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit76 ;_i = _i + step76 ) {
{
final int step77 = 1;
final int limit77 = (int) (4);
_j = (int) (0) ;
for (;_j <= limit77 ;_j = _j + step77 ) {
if ((mostCurrent.settings.datumName ).equals("WGS84")) { 
mostCurrent.coordinateTransform._geo_a_xyz (ba,_r_areastri[_i][_j],_c_areastri[_i][_j],0.0,1,anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent.settings.datumName ).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform._ed50_geo_xyz (ba,_r_areastri[_i][_j],_c_areastri[_i][_j],0.0,1);
 }else {
mostCurrent.coordinateTransform._geowgs84_a_xyz (ba,_r_areastri[_i][_j]*anywheresoftware.b4a.keywords.Common.PI/180,_c_areastri[_i][_j]*anywheresoftware.b4a.keywords.Common.PI/180,0.0,1,anywheresoftware.b4a.keywords.Common.True);
 };
// keep nodes that have a height and lie within the tolerance of the current position
if (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power((mostCurrent.settings._transformed_x -_latgps),(double) (2))+anywheresoftware.b4a.keywords.Common.Power((mostCurrent.settings._transformed_y -_longps),(double) (2)))<maxDistance && _areastri[_j][_i]!=0) { 
// The height is read as _areastri[_j][_i] to match the node just converted, whose latitude came
// from _r_areastri[_i][_j] (row offset _j) and whose longitude came from _c_areastri[_i][_j]
// (column offset _i).
_cont = (int) (_cont+1);
triangulation._vertices [_cont].Nm  = _cont;
triangulation._vertices [_cont].x  = mostCurrent.settings._transformed_x ;
triangulation._vertices [_cont].y  = mostCurrent.settings._transformed_y ;
triangulation._vertices [_cont].z  = _areastri[_j][_i];
 };
 }
};
 }
};
triangulation._pointcount  = _cont;
triangulation._pointcount  = _cont;
if (_cont>=3) { 
triangulation._triangleindex  = triangulation._triangulate (triangulation._pointcount );
 }else {
triangulation._triangleindex  = (int) (0);
 };
mostCurrent.settings._transformed_x  = _latgps;
mostCurrent.settings._transformed_y  = _longps;
return "";
}



/**
 * Reader for format code 7. It follows the same window flow as loadGeoide, but the grid comes
 * through _leer_matriz_fich_dat3, and it works on the ini, rgps and s statics directly instead of
 * through mostCurrent.
 */
public static String  _cargar_geoide_geo(BA ba,String _dir_geo,String _nom_fich_geoide) throws Exception{
List _linea_geoide = null;
File.TextReaderWrapper _tw = null;
String _linea = "";
String _tab = "";
int _x = 0;
int _y = 0;
double _latorg = 0;
double _lonorg = 0;
double _dentrodeunradio = 0;
int _contador_vertices = 0;
int _ic = 0;
int _i = 0;
int _j = 0;
_linea_geoide = new List();
// Se guarda la posición actual; los cálculos de abajo la sobrescriben
_latorg = ini._transformed_x;
_lonorg = ini._transformed_y;
geoideOffset = 0;
try {
_tw = new File.TextReaderWrapper();
_tw.Initialize(Common.File.OpenInput(_dir_geo,_nom_fich_geoide).getObject());
 } 
       catch (Exception e22) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e22);
Common.Msgbox(_dir_geo+Common.CRLF+_nom_fich_geoide+Common.CRLF+BA.ObjectToString(Common.LastException(ba).getMessage()),"Error Abriendo Fichero:",ba);
ini._geoide_act = false;
return "";
 };
rgps._recargar_scl_datum(ba);
triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
triangulation._triangleindex = 0;
Common.ProgressDialogShow(ba,"Explorando Geoide.."+_nom_fich_geoide);
// Cabecera del fichero: origen e incrementos de la malla
_linea = normalizeLine(ba,_tw.ReadLine());
// Tab is the separator when the header holds one; otherwise space.
_tab = (s.indexOfOneBased(ba,_linea,BA.ObjectToString(Common.Chr(9)))>0)?BA.ObjectToString(Common.Chr(9)):" ";
parts = s.splitToList(ba,_linea,_tab);
// The origin is in fields 1 and 2 and the steps in fields 4 and 5; fields 0 and 3 are not read
// here.
_geoide_orilat = s.toDouble(ba,BA.ObjectToString(parts.Get(1)));
_geoide_orilon = s.toDouble(ba,BA.ObjectToString(parts.Get(2)));
_geoide_inclat = s.toDouble(ba,BA.ObjectToString(parts.Get(4)));
_geoide_inclon = s.toDouble(ba,BA.ObjectToString(parts.Get(5)));
if (_geoide_orilon>180) { 
_geoide_orilon = (360-_geoide_orilon)*-1;
 };
_tw.Close();
_tw.setObject((BufferedReader)(Common.Null));
ini._geoide_act = true;
// _leer_matriz_fich_dat3 reads this header again and overwrites _geoide_orilat, _geoide_orilon and
// both steps. The steps are multiplied by 100/60 (so 0.015 becomes 0.025), and the longitude is
// taken without the fold above. The window below uses those new values.
_leer_matriz_fich_dat3(ba,_dir_geo,_nom_fich_geoide);
double[][] _puntos = new double[5][];
{
int d0 = _puntos.length;
int d1 = 5;
for (int i0 = 0; i0 < d0;i0++) {
_puntos[i0] = new double[d1];
}
}
;
double[][] _coordlat = new double[5][];
{
int d0 = _coordlat.length;
int d1 = 5;
for (int i0 = 0; i0 < d0;i0++) {
_coordlat[i0] = new double[d1];
}
}
;
double[][] _coordlon = new double[5][];
{
int d0 = _coordlon.length;
int d1 = 5;
for (int i0 = 0; i0 < d0;i0++) {
_coordlon[i0] = new double[d1];
}
}
;
// Sin posición de referencia: se toma la guardada o, si no hay, un punto por defecto
if (ini.latitude==0) { 
if (ini._latitudebackup==0 && ini._longitudebackup==0) { 
ini.latitude = 36.636375;
ini.longitude = 0-06.24618333333333;
 }else {
ini.latitude = ini._latitudebackup;
ini.longitude = ini._longitudebackup;
 };
 };
ini.latitude = ini.latitude;
ini.longitude = ini.longitude;
// Fila y columna de la malla más cercanas a la posición de referencia
if (!s.formatNumber(ba,(_geoide_orilat-ini.latitude)/_geoide_inclat,0,15).equals(BA.NumberToString(0))) { 
// Row of the nearest node; for example, (44 - 43.5) / 0.025 = 20.
_x = (int) Common.Abs((int) Double.parseDouble(s.formatNumber(ba,(_geoide_orilat-ini.latitude)/_geoide_inclat,0,15)));
 }else {
_x = 0;
 };
// The column comes from longitude in the same way, always made non-negative by Abs.
_y = (int) Common.Abs((int) Double.parseDouble(s.formatNumber(ba,(ini.longitude-_geoide_orilon)/_geoide_inclon,0,15)));
// Ventana de 5x5 nodos alrededor de (x, y); los nodos fuera de la malla quedan a 0
{
final int step115 = 1;
final int limit115 = (int) (4);
for (_ic = (int) (0) ; (step115 > 0 && _ic <= limit115) || (step115 < 0 && _ic >= limit115); _ic = ((int)(0 + _ic + step115)) ) {
try {
// Each cell is guarded separately, so cells outside the matrix stay 0.
_puntos[_ic][(int) (0)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y-2)];
 } 
       catch (Exception e130) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e130);
 };
try {
_puntos[_ic][(int) (1)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y-1)];
 } 
       catch (Exception e135) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e135);
 };
try {
_puntos[_ic][(int) (2)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y)];
 } 
       catch (Exception e139) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e139);
 };
try {
_puntos[_ic][(int) (3)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y+1)];
 } 
       catch (Exception e143) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e143);
 };
try {
_puntos[_ic][(int) (4)] = _matriz_geoide[(int) (_x-2+_ic)][(int) (_y+2)];
 } 
       catch (Exception e147) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e147);
 };
// Latitudes of the five row offsets, stored along the second index.
if (_geoide_orilat>0) { 
_coordlat[_ic][(int) (0)] = _geoide_orilat-(_geoide_inclat*(_x-2));
_coordlat[_ic][(int) (1)] = _geoide_orilat-(_geoide_inclat*(_x-1));
_coordlat[_ic][(int) (2)] = _geoide_orilat-_geoide_inclat*_x;
_coordlat[_ic][(int) (3)] = _geoide_orilat-(_geoide_inclat*(_x+1));
_coordlat[_ic][(int) (4)] = _geoide_orilat-(_geoide_inclat*(_x+2));
 }else {
_coordlat[_ic][(int) (0)] = _geoide_orilat+(_geoide_inclat*(_x-2));
_coordlat[_ic][(int) (1)] = _geoide_orilat+(_geoide_inclat*(_x-1));
_coordlat[_ic][(int) (2)] = _geoide_orilat+_geoide_inclat*_x;
_coordlat[_ic][(int) (3)] = _geoide_orilat+(_geoide_inclat*(_x+1));
_coordlat[_ic][(int) (4)] = _geoide_orilat+(_geoide_inclat*(_x+2));
 };
// Longitudes of the five column offsets, stored along the first index.
_coordlon[(int) (0)][_ic] = _geoide_orilon+(_geoide_inclon*(_y-2));
_coordlon[(int) (1)][_ic] = _geoide_orilon+_geoide_inclon*(_y-1);
_coordlon[(int) (2)][_ic] = _geoide_orilon+_geoide_inclon*_y;
_coordlon[(int) (3)][_ic] = _geoide_orilon+(_geoide_inclon*(_y+1));
_coordlon[(int) (4)][_ic] = _geoide_orilon+(_geoide_inclon*(_y+2));
 }
};
// Se proyecta cada nodo y se añade como vértice si cae dentro del radio y tiene altura
{
final int step176 = 1;
final int limit176 = (int) (4);
for (_i = (int) (0) ; (step176 > 0 && _i <= limit176) || (step176 < 0 && _i >= limit176); _i = ((int)(0 + _i + step176)) ) {
{
final int step177 = 1;
final int limit177 = (int) (4);
for (_j = (int) (0) ; (step177 > 0 && _j <= limit177) || (step177 < 0 && _j >= limit177); _j = ((int)(0 + _j + step177)) ) {
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(ba,_coordlat[_i][_j],_coordlon[_i][_j],0,(int) (1),true);
 }else 
{ if ((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(ba,_coordlat[_i][_j],_coordlon[_i][_j],0,(int) (1));
 }else {
rgps._geowgs84_a_xyz(ba,(_coordlat[_i][_j]*Math.PI)/(double)180,(_coordlon[_i][_j]*Math.PI)/(double)180,0,(int) (1),true);
 }};
// The projection calls above leave the projected point in ini._transformed_x/_pos_y. This is its planar
// distance from the saved position.
_dentrodeunradio = Common.Sqrt(Common.Power((ini._transformed_x-_latorg),2)+Common.Power((ini._transformed_y-_lonorg),(double) (2)));
// The height is read as _puntos[_j][_i], because _coordlat[_i][_j] is row offset _j and
// _coordlon[_i][_j] is column offset _i.
if (_dentrodeunradio<maxDistance && _puntos[_j][_i]!=0) { 
_contador_vertices = (int) (_contador_vertices+1);
triangulation._vertices[_contador_vertices].Nm = _contador_vertices;
triangulation._vertices[_contador_vertices].x = ini._transformed_x;
triangulation._vertices[_contador_vertices].y = ini._transformed_y;
triangulation._vertices[_contador_vertices].z = _puntos[_j][_i];
 };
 }
};
 }
};
triangulation._pointcount = _contador_vertices;
triangulation._pointcount = _contador_vertices;
if (triangulation._pointcount>=3) { 
triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
 }else {
triangulation._triangleindex = (int) (0);
 };
ini._transformed_x = _latorg;
ini._transformed_y = _lonorg;
return "";
}

// Reads a geoid grid from a text file and loads its points near the current
// position into the terrain model mesh.
 

	
	public static String _cargar_geoide_grd(anywheresoftware.b4a.BA ba,String _geodir,String _geofic) throws Exception{
		anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _archivo = null;
		int _i = 0;
		int _j = 0;
		double _baselat = 0;
		double _baselon = 0;
		int _geoide_tama = 0;
		// The base position is saved here because every conversion in the loop below writes its
		// result into ini._transformed_x and _out_y. It is restored just before returning.
		_baselat = topview.es.ini._transformed_x;
		_baselon = topview.es.ini._transformed_y;
		geoideOffset = 0;
		try {
			_archivo= new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
			_archivo.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_geodir,_geofic).getObject());
		} catch (Exception e23) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e23);
			anywheresoftware.b4a.keywords.Common.Msgbox(_geodir+"\n"+_geofic+"\n"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error Abriendo Fichero:",ba);
			topview.es.ini._geoide_act = anywheresoftware.b4a.keywords.Common.False;
			return "";
		}
		topview.es.rgps._recargar_scl_datum(ba);
		triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
		triangulation._triangleindex = (int) (0);
		anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,"Explorando Geoide.."+_geofic);
		// Header: origin and end latitude/longitude, then last row and column index
		_geoide_orilat = topview.es.s.toDouble(ba,_archivo.ReadLine());
		_geoide_orilon = topview.es.s.toDouble(ba,_archivo.ReadLine());
		double _finlat = topview.es.s.toDouble(ba,_archivo.ReadLine());
		double _finlon = topview.es.s.toDouble(ba,_archivo.ReadLine());
		// The header gives the last index, so the count is one more; for example, 360 gives 361
		// rows.
		int _ilinea = (int) (topview.es.s.toDouble(ba,_archivo.ReadLine())+1);
		int _jcolum = (int) (topview.es.s.toDouble(ba,_archivo.ReadLine())+1);
		// Both the origin and end longitudes are folded into the -180..180 range before the step
		// is computed.
		if (_geoide_orilon>180) {
			_geoide_orilon = -1*(360-_geoide_orilon);
		};
		if (_finlon>180) {
			_finlon = -1*(360-_finlon);
		};
		// Step is the span divided by the number of gaps. For example, latitudes 35 to 44 with 361
		// rows give 9 / 360 = 0.025.
		_geoide_inclat = (_finlat-_geoide_orilat)/(_ilinea-1);
		_geoide_inclon = (_finlon-_geoide_orilon)/(_jcolum-1);
		topview.es.ini._geoide_act = true;
		try {
			// Each grid value takes at least one byte of the file
			long _tamfic = 0;
			try {
				// An unreadable size counts as 0, which disables the check below.
				_tamfic = anywheresoftware.b4a.keywords.Common.File.Size(_geodir,_geofic);
			} catch (Exception e) {
				_tamfic = 0;
			}
			// A grid needs at least one byte per value, so counts larger than the file size, or a
			// product larger than it, are rejected before allocation. The product is computed as a
			// long so that large counts cannot wrap around.
			if (_tamfic>0 && (_ilinea>_tamfic || _jcolum>_tamfic || (long) _ilinea*_jcolum>_tamfic)) {
				throw new java.io.IOException("Dimensiones de rejilla no validas: "+_ilinea+" x "+_jcolum);
			}
			// Allocates one spare row and one spare column beyond the grid.
			_matriz_geoide = new double[(int) (_ilinea+1)][];
			for (int _fila = 0; _fila < _matriz_geoide.length; _fila++) {
				_matriz_geoide[_fila] = new double[(int) (_jcolum+1)];
			}
			
			// Values come one per line in row-major order: all columns of row 0, then all of row
			// 1, and so on.
			for(_i = 0;_i<=(_ilinea-1);_i = _i + 1){
				for(_j = 0;_j<=(_jcolum-1);_j = _j + 1){
					_matriz_geoide[_i][_j] = topview.es.s.toDouble(ba,_archivo.ReadLine());
				};
			};
			
		} catch (Exception e127) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e127);
			// Any read or parse error reports the row and column reached, turns the geoid off and
			// closes the file.
			anywheresoftware.b4a.keywords.Common.Msgbox("Fila: "+anywheresoftware.b4a.BA.NumberToString(_i)+" Columna:"+anywheresoftware.b4a.BA.NumberToString(_j)+"\n"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error Leyendo Filas y Columnas",ba);
			topview.es.ini._geoide_act = anywheresoftware.b4a.keywords.Common.False;
			_archivo.Close();
			return "";
		}
		_archivo.Close();
		// Without a reference point, use the saved one or else a fixed default
		if (ini.latitude==0) {
			if (ini._latitudebackup==0 && ini._longitudebackup==0) {
				ini.latitude = 36.636375;
				ini.longitude = -6.24618333333333;
			}else {
				ini.latitude = ini._latitudebackup;
				ini.longitude = ini._longitudebackup;
			};
		};
		ini.latitude = ini.latitude;
		ini.longitude = ini.longitude;
		_geoide_tama = 0;
		// Unlike the window readers, this converts every node of the grid, with rows running
		// northward from the origin as origin + step * row.
		for(int _oc = 0;_oc<=(_ilinea-1);_oc = _oc + 1){
			double _geolat1 = _geoide_orilat+_geoide_inclat*_oc;
			for(int _ol = 0;_ol<=(_jcolum-1);_ol = _ol + 1){
				double _geolon1 = _geoide_orilon+_geoide_inclon*_ol;
				if ((topview.es.ini.datumName).equals("WGS84")) {
					topview.es.rgps._geo_a_xyz(ba,_geolat1,_geolon1,0,1,true);
				}else if ((topview.es.ini.datumName).equals("Rejilla_NTv2")) {
					topview.es.rgps._ed50_geo_xyz(ba,_geolat1,_geolon1,0,1);
				}else {
					topview.es.rgps._geowgs84_a_xyz(ba,Math.PI*_geolat1/180,_geolon1*Math.PI/180,0,1,true);
				};
				double _altura = _matriz_geoide[_oc][_ol];
				// Only points whose converted position lies within maxDistance of the saved base
				// position are kept.
				if (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(topview.es.ini._transformed_x-_baselat,2)+anywheresoftware.b4a.keywords.Common.Power(topview.es.ini._transformed_y-_baselon,2))<maxDistance) {
					// Vertices are added only while index _geoide_tama+1 fits in the vertex array;
					// further nodes in range are still converted but dropped.
					if (_altura!=0 && _geoide_tama+1<triangulation._vertices.length) {
						_geoide_tama = (int) (_geoide_tama+1);
						triangulation._vertices[_geoide_tama].Nm = _geoide_tama;
						triangulation._vertices[_geoide_tama].x = topview.es.ini._transformed_x;
						triangulation._vertices[_geoide_tama].y = topview.es.ini._transformed_y;
						triangulation._vertices[_geoide_tama].z = _altura;
					};
				};
			};
		};
		triangulation._pointcount = _geoide_tama;
		triangulation._pointcount = _geoide_tama;
		if (triangulation._pointcount>=3) {
			triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
		}else {
			triangulation._triangleindex = 0;
		};
		topview.es.ini._transformed_x = _baselat;
		topview.es.ini._transformed_y = _baselon;
		return "";
	}


public static String  _loadgeoid(BA ba,String _dir,String _filename) throws Exception{
File.TextReaderWrapper _f = null;
String _ret = "";
int _rows = 0;
int _cols = 0;
double _lata_temp = 0;
double _lona_temp = 0;
double _altont = 0;
double _altint = 0;
int _i = 0;
int _j = 0;
String _s = "";

// the coordinate transforms below overwrite these, so they are restored at the end
_lata_temp = mostCurrent.settings._transformed_x /*double*/ ;
_lona_temp = mostCurrent.settings._transformed_y /*double*/ ;
geoideOffset /*double*/  = 0;
try {
_f = new File.TextReaderWrapper();
_f.Initialize(Common.File.OpenInput(_dir,_filename).getObject());
 } 
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);
Common.Msgbox(_dir+Common.CRLF+_filename+Common.CRLF+Common.LastException(ba).getMessage(),"Error Abriendo Fichero:",ba);
mostCurrent.settings._geoide_act /*boolean*/  = Common.False;
return "";
 }
;
mostCurrent.coordinateTransform._recargar_scl_datum(ba);
triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
triangulation._triangleindex /*int*/  = 0;
Common.ProgressDialogShow(ba,"Explorando Geoide.."+_filename);
// the first header line is skipped; the second holds the column and row counts
try {
_f.ReadLine();
_s = normalizeLine(ba,_f.ReadLine());
// Header lines are split on single spaces after normalizeLine has collapsed repeated blanks.
parts = mostCurrent.appHelpers.splitToList(ba,_s," ");
_cols = (int) (BA.ObjectToNumber(parts.Get((int) (0))));
_rows = (int) (BA.ObjectToNumber(parts.Get((int) (1))));
_s = normalizeLine(ba,_f.ReadLine());
parts = mostCurrent.appHelpers.splitToList(ba,_s," ");
_geoide_orilon = mostCurrent.appHelpers.toDouble /*double*/ (ba,BA.ObjectToString(parts.Get((int) (0))));
_altont = mostCurrent.appHelpers.toDouble /*double*/ (ba,BA.ObjectToString(parts.Get((int) (1))));
_s = normalizeLine(ba,_f.ReadLine());
parts = mostCurrent.appHelpers.splitToList(ba,_s," ");
_geoide_orilat = mostCurrent.appHelpers.toDouble /*double*/ (ba,BA.ObjectToString(parts.Get((int) (0))));
_altint = mostCurrent.appHelpers.toDouble /*double*/ (ba,BA.ObjectToString(parts.Get((int) (1))));
// longitudes above 180 are converted to the -180..180 range
if (_geoide_orilon>180) { 
_geoide_orilon = -1*(360-_geoide_orilon);};
if (_altont>180) { 
_altont = -1*(360-_altont);};
// For example, latitudes 35 to 44 over 361 rows give a step of 0.025.
_geoide_inclat = (_altint-_geoide_orilat)/(double)(_rows-1);
_geoide_inclon = (_altont-_geoide_orilon)/(double)(_cols-1);
// the fourth header line is parsed but its values are not kept
_s = normalizeLine(ba,_f.ReadLine());
parts = mostCurrent.appHelpers.splitToList(ba,_s," ");
mostCurrent.appHelpers.toDouble /*double*/ (ba,BA.ObjectToString(parts.Get((int) (0))));
mostCurrent.appHelpers.toDouble /*double*/ (ba,BA.ObjectToString(parts.Get((int) (1))));
} catch (Exception eh) {
// Header errors close the file and propagate to the caller; the geoid flag keeps its previous
// value.
_f.Close();
throw eh;
}
mostCurrent.settings._geoide_act /*boolean*/  = Common.True;
try {
// The matrix is exactly rows x columns, with no spare row or column.
_matriz_geoide = new double[_rows][];
for (int k = 0; k < _matriz_geoide.length; k++) {
_matriz_geoide[k] = new double[_cols];
}
for (_i = 0; _i <= _rows-1; _i++) {
for (_j = 0; _j <= _cols-1; _j++) {
// The inner loop reads one line per pass. Every value on the line is stored in consecutive columns
// and _j moves past them; the -1 below and the loop's +1 then cancel out. For example, at _j 0 the
// line "1.2 1.3 1.4" fills columns 0 to 2, and the next line starts at column 3.
_s = normalizeLine(ba,_f.ReadLine());
parts = mostCurrent.appHelpers.splitToList(ba,_s," ");
// a line may hold several values; empty lines do not advance the column
if (parts.getSize()>0 && !_s.equals("")) { 
final int limit13 = parts.getSize()-1;
for (int _ni = 0; _ni <= limit13; _ni++) {
_matriz_geoide[_i][_j] = BA.ObjectToNumber(parts.Get(_ni));
_j = (int) (_j+1);
 }
 };
// An empty line stores nothing, so after this -1 and the loop's +1 the next line is read into the
// same column.
_j = (int) (_j-1);
 }
 }
 } 
       catch (Exception e53) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e53);
// A line with more values than the row has columns left, or a value that fails to parse, lands
// here: the row and column are shown, the geoid is turned off and the file is closed.
Common.Msgbox("Fila: "+BA.NumberToString(_i)+" Columna:"+BA.NumberToString(_j)+Common.CRLF+Common.LastException(ba).getMessage(),"Error Leyendo Filas y Columnas",ba);
mostCurrent.settings._geoide_act /*boolean*/  = Common.False;
_f.Close();
return _ret;
 };
_f.Close();
if (mostCurrent.settings.latitude /*double*/ ==0) { 
if (mostCurrent.settings._latitudebackup /*double*/ ==0 && mostCurrent.settings._longitudebackup /*double*/ ==0) { 
mostCurrent.settings.latitude /*double*/ =36.636375;
mostCurrent.settings.longitude /*double*/ =-6.24618333333333;
 }else {
mostCurrent.settings.latitude /*double*/ =mostCurrent.settings._latitudebackup /*double*/ ;
mostCurrent.settings.longitude /*double*/ =mostCurrent.settings._longitudebackup /*double*/ ;
 };
 };
mostCurrent.settings.latitude /*double*/ =mostCurrent.settings.latitude /*double*/ ;
mostCurrent.settings.longitude /*double*/ =mostCurrent.settings.longitude /*double*/ ;
int _count = 0;
// Every node is converted, with rows running northward from the origin.
for (_i = 0; _i <= _rows-1; _i++) {
double _latitude = _geoide_orilat+(_geoide_inclat*_i);
for (_j = 0; _j <= _cols-1; _j++) {
double _longitude = _geoide_orilon+(_geoide_inclon*_j);
if ((mostCurrent.settings.datumName /*String*/ ).equals("WGS84")) { 
mostCurrent.coordinateTransform._geo_a_xyz(ba,_latitude,_longitude,0,(int) (1),Common.True);
 }else if((mostCurrent.settings.datumName /*String*/ ).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform._ed50_geo_xyz(ba,_latitude,_longitude,0,(int) (1));
 }else {
mostCurrent.coordinateTransform._geowgs84_a_xyz(ba,(_latitude*Common.cPI)/(double)180,(_longitude*Common.cPI)/(double)180,0,(int) (1),Common.True);
 };
// keep only nonzero points whose transformed position lies within the radius limit
if (Common.Sqrt(Common.Power(mostCurrent.settings._transformed_x /*double*/ -_lata_temp,2)+Common.Power(mostCurrent.settings._transformed_y /*double*/ -_lona_temp,2))<maxDistance && _matriz_geoide[_i][_j]!=0) { 
_count = _count+1;
triangulation._vertices[_count].Nm = _count;
triangulation._vertices[_count].x = mostCurrent.settings._transformed_x /*double*/ ;
triangulation._vertices[_count].y = mostCurrent.settings._transformed_y /*double*/ ;
triangulation._vertices[_count].z = _matriz_geoide[_i][_j];
 };
 }
 }
// The toast shows how many nodes were kept, before triangulation.
Common.ToastMessageShow("Geoide Cargando Ptos: "+BA.NumberToString(_count),Common.True);
triangulation._pointcount = _count;
triangulation._pointcount = _count;
if (triangulation._pointcount>=3) { 
triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
 }else {
triangulation._triangleindex = 0;
 };
mostCurrent.settings._transformed_x /*double*/ =_lata_temp;
mostCurrent.settings._transformed_y /*double*/ =_lona_temp;
return "";
}



// Reads the points of a text file into the vertices of the terrain model and triangulates them.
// The coordinate values in ini are saved first and restored at the end, because the
// coordinate transformation writes its result into them.
public static String  _loadterrainpoints(BA _ba,String _pname,String _filename) throws Exception{
double _savedsourcea = ini.latitude;
double _savedsourceacopy = ini.longitude;
double _savedsourcec = ini.altitude;
double _savedpointx = ini._transformed_x;
double _savedpointy = ini._transformed_y;
double _savedsourced = ini._transformed_z;
rgps._recargar_scl_datum(_ba);
geoideOffset = 0.0;
File.TextReaderWrapper _reader = new File.TextReaderWrapper();
// Open errors are not caught here and reach the caller of loadGeoid.
_reader.Initialize(File.OpenInput(_pname,_filename).getObject());
triangulation._initialize(_ba.processBA == null ? _ba : _ba.processBA);
triangulation._triangleindex = 0;
int _i = 0;
parts = new List();
try {
// Reads until Ready() is false, an empty trimmed line appears, or the first exception occurs. This
// reader has no radius filter and no node limit.
while (_reader.Ready()) {
String _line = s.trimText(_ba,_reader.ReadLine());
if (_line.equals("")) {
break;
}
// collapse runs of spaces into single spaces
while (s.indexOfOneBased(_ba,_line,"  ")>0) {
_line = _line.replace("  "," ");
}
// Fields by position: 1 and 2 are planar x and y; 3 is subtracted from 6 to give z; 4, 5 and 6 are
// passed to _geo_a_xyz; 7 is the point type; 8 is an optional flag.
parts = s.splitToList(_ba,_line,s._separator);
// With more than eight fields, a point is used only when field 8 is "True"; lines with eight
// fields or fewer are used whatever their flag.
if (parts.getSize()>8) {
if (parts.Get(8).equals("True")) {
// Type "1" takes x and y from fields 1 and 2. For example, field 6 = 105.2 and field 3 = 50.1 give
// z = 55.1.
if (BA.ObjectToString(parts.Get(7)).equals("1")) {
_i++;
triangulation._vertices[_i].Nm = _i;
triangulation._vertices[_i].x = BA.ObjectToNumber(parts.Get(1));
triangulation._vertices[_i].y = BA.ObjectToNumber(parts.Get(2));
triangulation._vertices[_i].z = BA.ObjectToNumber(parts.Get(6))-BA.ObjectToNumber(parts.Get(3));
continue;
}
// This condition holds only for type "3", whose point is converted through _geo_a_xyz; every other
// type is skipped.
if (!BA.ObjectToString(parts.Get(7)).equals("2") && BA.ObjectToString(parts.Get(7)).equals("3")) {
// the transformation leaves its result in ini._transformed_x and ini._transformed_y
rgps._geo_a_xyz(_ba,BA.ObjectToNumber(parts.Get(4)),BA.ObjectToNumber(parts.Get(5)),BA.ObjectToNumber(parts.Get(6)),0,false);
_i++;
triangulation._vertices[_i].Nm = _i;
triangulation._vertices[_i].x = ini._transformed_x;
triangulation._vertices[_i].y = ini._transformed_y;
triangulation._vertices[_i].z = BA.ObjectToNumber(parts.Get(6))-BA.ObjectToNumber(parts.Get(3));
}
}
} else {
// Handles the same two types for lines without a flag field. A line with fewer than eight fields
// throws on field 7, which ends reading and keeps the points gathered so far.
if (BA.ObjectToString(parts.Get(7)).equals("1")) {
_i++;
triangulation._vertices[_i].Nm = _i;
triangulation._vertices[_i].x = BA.ObjectToNumber(parts.Get(1));
triangulation._vertices[_i].y = BA.ObjectToNumber(parts.Get(2));
triangulation._vertices[_i].z = BA.ObjectToNumber(parts.Get(6))-BA.ObjectToNumber(parts.Get(3));
continue;
}
if (!BA.ObjectToString(parts.Get(7)).equals("2") && BA.ObjectToString(parts.Get(7)).equals("3")) {
// the transformation leaves its result in ini._transformed_x and ini._transformed_y
rgps._geo_a_xyz(_ba,BA.ObjectToNumber(parts.Get(4)),BA.ObjectToNumber(parts.Get(5)),BA.ObjectToNumber(parts.Get(6)),0,false);
_i++;
triangulation._vertices[_i].Nm = _i;
triangulation._vertices[_i].x = ini._transformed_x;
triangulation._vertices[_i].y = ini._transformed_y;
triangulation._vertices[_i].z = BA.ObjectToNumber(parts.Get(6))-BA.ObjectToNumber(parts.Get(3));
}
}
}
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The error is only logged; the points read before it are still triangulated.
Common.Log(Common.LastException(_ba).getMessage());
}
_reader.Close();
triangulation._pointcount = _i;
triangulation._pointcount = _i;
// The triangle list is cleared before the new triangulation.
triangulation._trianglelist.Initialize();
if (triangulation._pointcount>=3) {
triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
} else {
triangulation._triangleindex = 0;
}
ini.latitude = _savedsourcea;
ini.longitude = _savedsourceacopy;
ini.altitude = _savedsourcec;
ini._transformed_x = _savedpointx;
ini._transformed_y = _savedpointy;
ini._transformed_z = _savedsourced;
return "";
}




/**
 * Reader for format code 2: each data line holds latitude, longitude and geoid height. Each point
 * is converted with the datum's transform and kept when it lies within maxDistance of the starting
 * converted position and has nonzero height, up to 1995 nodes. With fewer than three kept, a
 * message shows the saved position and the geoid is turned off; otherwise the mesh is
 * triangulated. All six ini position fields are restored at the end.
 */
public static String  _loadgeoid_latlon(final BA ba,String _dir,String _filename) throws Exception{
 // The coordinate conversions below overwrite these values, so keep a copy to restore at the end
double _savedlat = ini.latitude;
double _savedlon = ini.longitude;
double _savedaltitude = ini.altitude;
double _savedx = ini._transformed_x;
double _savedy = ini._transformed_y;
double _savedz = ini._transformed_z;
 // Reference point used to select the nearby geoid nodes
double _centerx = ini._transformed_x;
double _centery = ini._transformed_y;
rgps._recargar_scl_datum(ba);
geoideOffset = 0.0;
File.TextReaderWrapper _txtgeoide = new File.TextReaderWrapper();
// Open errors are not caught and reach the caller.
_txtgeoide.Initialize(Common.File.OpenInput(_dir,_filename).getObject());
triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
triangulation._triangleindex = 0;
int _t = 0;
parts = new List();
// Each pass reads one line. The loop ends on an empty raw line, when Ready() is false, on the
// first exception, or after 1995 kept nodes.
do {
try {
if (_txtgeoide.Ready()) {
String _line = _txtgeoide.ReadLine();
 // An empty line marks the end of the data
if (_line.equals("")) {
break;
}
// A line of only blanks is trimmed to empty and skipped by the check below, rather than ending the
// read.
_line = s.trimText(ba,_line);
 // Collapse repeated blanks
while (s.indexOfOneBased(ba,_line,"  ")>0) {
_line = _line.replace("  "," ");
}
if (!_line.equals("")) {
String _m;
 // Pick the field separator used by this line
if (s.indexOfOneBased(ba,_line,s.tab)>0) {
_m = s.tab;
}else {
// Tab wins over comma, and comma wins over space; for example, "40.1,-3.2,51.7" is split on
// commas.
_m = s.indexOfOneBased(ba,_line,",")>0 ? "," : " ";
}
parts = s.splitToList(ba,_line,_m);
// Lines with any other number of fields are ignored.
if (parts.getSize()==3) {
if (ini.datumName.equals("WGS84")) {
// Each conversion leaves its result in ini._transformed_x and ini._transformed_y, which the distance check below
// then reads.
rgps._geo_a_xyz(ba,BA.ObjectToNumber(parts.Get(0)),BA.ObjectToNumber(parts.Get(1)),0.0,1,true);
}else if (ini.datumName.equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(ba,BA.ObjectToNumber(parts.Get(0)),BA.ObjectToNumber(parts.Get(1)),0.0,1);
}else {
rgps._geowgs84_a_xyz(ba,BA.ObjectToNumber(parts.Get(0))*Math.PI/180.0,BA.ObjectToNumber(parts.Get(1))*Math.PI/180.0,0.0,1,true);
}
double _delta = Common.Power(ini._transformed_x-_centerx,2.0);
// Only nodes within maxDistance of the starting position, measured as a straight line in grid
// coordinates, are kept.
if (Common.Sqrt(_delta+Common.Power(ini._transformed_y-_centery,2.0))<maxDistance && BA.ObjectToNumber(parts.Get(2))!=0) {
_t++;
triangulation._vertices[_t].Nm = _t;
triangulation._vertices[_t].x = ini._transformed_x;
triangulation._vertices[_t].y = ini._transformed_y;
triangulation._vertices[_t].z = BA.ObjectToNumber(parts.Get(2));
// DoEvents lets the UI process pending messages while a long file is read.
Common.DoEvents();
}
}
}
// continue jumps to the while test, so reading goes on while fewer than 1995 nodes are kept.
continue;
}
// Ready() false ends the read.
break;
}
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
break;
}
} while (_t < 1995);
_txtgeoide.Close();
triangulation._pointcount = _t;
triangulation._pointcount = _t;
// Too few nodes: the message lists the file, the saved latitude and longitude and the saved X and
// Y, and _triangleindex stays 0.
if (_t<3) {
String _latText = rgps.formatCoordinate(ba,_savedlat,"Lat");
String _lonText = rgps.formatCoordinate(ba,_savedlon,"Lon");
String _xText = s.formatNumber(ba,_savedx,3,15);
Common.Msgbox("Fichero: "+_dir+"/"+_filename+"\nLat:"+_latText+"\nLon:"+_lonText+"\nX:"+_xText+"\nY:"+s.formatNumber(ba,_savedy,3,15),"No se ha encontrado nodos Suficientes en:",ba);
ini._geoide_act = false;
}else {
triangulation._trianglelist.Initialize();
if (triangulation._pointcount>=3) {
triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
}else {
triangulation._triangleindex = 0;
}
}
ini.latitude = _savedlat;
ini.longitude = _savedlon;
ini.altitude = _savedaltitude;
ini._transformed_x = _savedx;
ini._transformed_y = _savedy;
ini._transformed_z = _savedz;
return "";
}




// Reads geoid nodes from a text file (three values per line), keeps those that lie within
// maxDistance of the current point and builds the geoid grid from them.
// The current point in ini is restored before returning.
public static String  _importgeoid(BA ba,String _fichero,String _fichgeo) throws Exception{
int _j = 0;
// remember the current point; the conversions below overwrite it
double _lat = ini.latitude;
double _lon = ini.longitude;
double _alt = ini.altitude;
double _x = ini._transformed_x;
double _y = ini._transformed_y;
double _z = ini._transformed_z;
rgps._recargar_scl_datum(ba);
geoideOffset = 0.0;
File.TextReaderWrapper _reader = new File.TextReaderWrapper();
// Opened outside the try, so an open error reaches the caller directly.
_reader.Initialize(File.OpenInput(_fichero,_fichgeo).getObject());
try {
triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
triangulation._triangleindex = 0;
_j = 0;
parts = new List();
Exception _error = null;
// Reads until 1995 nodes are kept, Ready() is false, an empty raw line appears, or an error
// occurs.
while (_j<1995) {
boolean _found = false;
try {
if (!_reader.Ready()) break;
String _linea = _reader.ReadLine();
// an empty line ends the node list
if (_linea.equals("")) break;
_linea = s.trimText(ba,_linea);
while (s.indexOfOneBased(ba,_linea,"  ")>0) {
_linea = _linea.replace("  "," ");
}
// Semicolon wins over comma, and comma wins over space.
String _delim = s.indexOfOneBased(ba,_linea,";")>0 ? ";" : (s.indexOfOneBased(ba,_linea,",")>0 ? "," : " ");
parts = s.splitToList(ba,_linea,_delim);
if (parts.getSize()==3) {
if (ini.datumName.equals("WGS84")) {
// Field 1 is taken as latitude and field 0 as longitude, the reverse of _loadgeoid_latlon. For
// example, "-3.7;40.4;51.2" converts latitude 40.4 and longitude -3.7.
rgps._geo_a_xyz(ba,BA.ObjectToNumber(parts.Get(1)),BA.ObjectToNumber(parts.Get(0)),0.0,1,true);
} else if (ini.datumName.equals("Rejilla_NTv2")) {
rgps._ed50_geo_xyz(ba,BA.ObjectToNumber(parts.Get(1)),BA.ObjectToNumber(parts.Get(0)),0.0,1);
} else {
rgps._geowgs84_a_xyz(ba,BA.ObjectToNumber(parts.Get(1))*Common.cPI/180.0,BA.ObjectToNumber(parts.Get(0))*Common.cPI/180.0,0.0,1,true);
}
// keep the node only if its converted position lies within maxDistance of the current point
_found = Common.Sqrt(Common.Power(ini._transformed_x-_x,2.0)+Common.Power(ini._transformed_y-_y,2.0))<maxDistance && BA.ObjectToNumber(parts.Get(2))!=0;
}
} catch (Exception e) {
// An error ends the loop and is logged after it; the nodes kept so far are still used.
_error = e;
break;
}
// Only a kept node advances _j, so the 1995 cap counts kept nodes, not lines read.
if (_found) {
_j = _j+1;
try {
triangulation._vertices[_j].Nm = _j;
triangulation._vertices[_j].x = ini._transformed_x;
triangulation._vertices[_j].y = ini._transformed_y;
triangulation._vertices[_j].z = BA.ObjectToNumber(parts.Get(2));
Common.DoEvents();
} catch (Exception e) {
_error = e;
break;
}
}
}
if (_error != null) {
(ba.processBA == null ? ba : ba.processBA).setLastException(_error);
Common.Log(Common.LastException(ba).getMessage());
}
_reader.Close();
triangulation._pointcount = _j;
triangulation._pointcount = _j;
if (_j<3) {
String _latstr = rgps.formatCoordinate(ba,_lat,"Lat");
String _lonstr = rgps.formatCoordinate(ba,_lon,"Lon");
String _xstr = s.formatNumber(ba,_x,3,15);
Common.Msgbox("Fichero: "+_fichero+"/"+_fichgeo+"\nLat:"+_latstr+"\nLon:"+_lonstr+"\nX:"+_xstr+"\nY:"+s.formatNumber(ba,_y,3,15),"No se ha encontrado nodos Suficientes en:",ba);
ini._geoide_act = false;
} else {
triangulation._trianglelist.Initialize();
if (triangulation._pointcount>=3) {
triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
} else {
triangulation._triangleindex = 0;
}
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
String _message = Common.LastException(ba).getMessage();
String _nodes = BA.NumberToString(_j);
String _latstr = rgps.formatCoordinate(ba,_lat,"Lat");
String _lonstr = rgps.formatCoordinate(ba,_lon,"Lon");
String _xstr = s.formatNumber(ba,_x,3,15);
// Errors in the mesh step are reported with the node count and the saved position, and turn the
// geoid off; the ini fields are still restored after this.
Common.Msgbox(_message+"\nNodos:"+_nodes+"\n-Fichero: "+_fichero+"/"+_fichgeo+"\nLat:"+_latstr+"\nLon:"+_lonstr+"\nX:"+_xstr+"\nY:"+s.formatNumber(ba,_y,3,15),"Error en ImpGeoideLLA2:",ba);
ini._geoide_act = false;
}
ini.latitude = _lat;
ini.longitude = _lon;
ini.altitude = _alt;
ini._transformed_x = _x;
ini._transformed_y = _y;
ini._transformed_z = _z;
return "";
}

/**
 * Reader for format code 0, for predefined asset models. The first line, split on semicolons,
 * gives origin latitude, origin longitude and both steps in degrees. Instead of reading the whole
 * grid, it uses _ext_linea_fich to fetch nine rows around the position and takes nine
 * semicolon-separated fields around the column from each. Nodes are converted, filtered by radius
 * and nonzero height, and triangulated as in the other readers; a missing asset turns the geoid
 * off.
 */
public static String  _cargar_geoide(BA ba,String fichero) throws Exception{
int fila=0,col=0;
double lata=0,lona=0;
List temp=new List();
int f=0,c=0,i=0;
lata=mostCurrent.settings._transformed_x;
lona=mostCurrent.settings._transformed_y;
geoideOffset=0;
// Only the assets folder is searched.
if (File.Exists(File.getDirAssets(),fichero)) {
mostCurrent.coordinateTransform._recargar_scl_datum(ba);

//Inicia triangulación Delauney

triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
triangulation._triangleindex=0;
Common.ProgressDialogShow(ba,"Explorando Geoide.."+fichero);
File.TextReaderWrapper reader=new File.TextReaderWrapper();
reader.Initialize(File.OpenInput(File.getDirAssets(),fichero).getObject());
// Only the first line is read here; the reader is then closed, and the rows are fetched later by
// line number.
parts=mostCurrent.appHelpers.splitToList(ba,reader.ReadLine(),";");
_geoide_orilat=(double)(mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(parts.Get(0))));
_geoide_orilon=(double)(mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(parts.Get(1))));
_geoide_inclat=(double)(mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(parts.Get(2))));
_geoide_inclon=(double)(mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(parts.Get(3))));
reader.Close();
reader.setObject((BufferedReader)(Common.Null));
mostCurrent.settings._geoide_act=true;
// 9x9 buffers: geoth holds heights as [row offset][column offset], arr1 holds latitudes along its
// second index, and arr2 holds longitudes along its first.
double[][] geoth = new double[9][];
for(f=0;f<geoth.length;f++) {
	geoth[f]=new double[9];
}
double[][] arr1 = new double[9][];
for(f=0;f<arr1.length;f++) {
	arr1[f]=new double[9];
}
double[][] arr2 = new double[9][];
for(c=0;c<arr2.length;c++) {
	arr2[c]=new double[9];
}
// Without a stored centre, take the start position, or a fixed default when that is unset too
if (mostCurrent.settings.latitude==0) {
if (mostCurrent.settings._latitudebackup==0 && mostCurrent.settings._longitudebackup==0) {
mostCurrent.settings.latitude=36.636375;
mostCurrent.settings.longitude=-6.24618333333333;
}
else {

mostCurrent.settings.latitude=mostCurrent.settings._latitudebackup;
mostCurrent.settings.longitude=mostCurrent.settings._longitudebackup;
}
}
mostCurrent.settings.latitude=mostCurrent.settings.latitude;
mostCurrent.settings.longitude=mostCurrent.settings.longitude;
if (mostCurrent.appHelpers.formatNumber(ba,((_geoide_orilat-mostCurrent.settings.latitude)/_geoide_inclat),0,15).equals(BA.NumberToString(0))==false) {
// Row index of the nearest node; for example, (44 - 43.5) / 0.025 = 20.
fila=Common.Abs((int) Double.parseDouble(mostCurrent.appHelpers.formatNumber(ba,(_geoide_orilat-mostCurrent.settings.latitude)/_geoide_inclat,0,15)));
Common.ProgressDialogShow(ba,"Explorando Geoide. Espere...");
temp=_ext_linea_fich(ba,rtns._extraer_nombre_fichero(ba,_geoide_nm,true),fila-3,9);
}
// Column index from longitude; within a row it is the field index of the nearest node.
col=Common.Abs((int) Double.parseDouble(mostCurrent.appHelpers.formatNumber(ba,(mostCurrent.settings.longitude-_geoide_orilon)/_geoide_inclon,0,15)));
for (f = 0;f<=temp.getSize()-1; f+= 1) {
parts=mostCurrent.appHelpers.splitToList(ba,BA.ObjectToString(temp.Get(f)),";");
// A column outside the row's field range stops the row loop, leaving the later rows at 0.
if (col>=parts.getSize() || col<0) {
break;
}
try {
// Each of the nine fields col-4 to col+4 is guarded separately, so fields before the start or past
// the end of the row stay 0.
geoth[f][0]=BA.ObjectToNumber(parts.Get(col-4));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][1]=BA.ObjectToNumber(parts.Get(col-3));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][2]=BA.ObjectToNumber(parts.Get(col-2));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][3]=BA.ObjectToNumber(parts.Get(col-1));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][4]=BA.ObjectToNumber(parts.Get(col));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][5]=BA.ObjectToNumber(parts.Get(col+1));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][6]=BA.ObjectToNumber(parts.Get(col+2));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][7]=BA.ObjectToNumber(parts.Get(col+3));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
try {
geoth[f][8]=BA.ObjectToNumber(parts.Get(col+4));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);}
// Row latitudes run southward from a positive origin and northward otherwise.
if (_geoide_orilat>0) {
arr1[f][0]=_geoide_orilat-_geoide_inclat*(fila-4);
arr1[f][1]=_geoide_orilat-_geoide_inclat*(fila-3);
arr1[f][2]=_geoide_orilat-_geoide_inclat*(fila-2);
arr1[f][3]=_geoide_orilat-_geoide_inclat*(fila-1);
arr1[f][4]=_geoide_orilat-_geoide_inclat*(fila);
arr1[f][5]=_geoide_orilat-_geoide_inclat*(fila+1);
arr1[f][6]=_geoide_orilat-_geoide_inclat*(fila+2);
arr1[f][7]=_geoide_orilat-_geoide_inclat*(fila+3);
arr1[f][8]=_geoide_orilat-_geoide_inclat*(fila+4);
}
else {
arr1[f][0]=_geoide_orilat+_geoide_inclat*(fila-4);
arr1[f][1]=_geoide_orilat+_geoide_inclat*(fila-3);
arr1[f][2]=_geoide_orilat+_geoide_inclat*(fila-2);
arr1[f][3]=_geoide_orilat+_geoide_inclat*(fila-1);
arr1[f][4]=_geoide_orilat+_geoide_inclat*(fila);
arr1[f][5]=_geoide_orilat+_geoide_inclat*(fila+1);
arr1[f][6]=_geoide_orilat+_geoide_inclat*(fila+2);
arr1[f][7]=_geoide_orilat+_geoide_inclat*(fila+3);
arr1[f][8]=_geoide_orilat+_geoide_inclat*(fila+4);
}
arr2[0][f]=_geoide_orilon+_geoide_inclon*(col-4);
arr2[1][f]=_geoide_orilon+_geoide_inclon*(col-3);
arr2[2][f]=_geoide_orilon+_geoide_inclon*(col-2);
arr2[3][f]=_geoide_orilon+_geoide_inclon*(col-1);
arr2[4][f]=_geoide_orilon+_geoide_inclon*(col);
arr2[5][f]=_geoide_orilon+_geoide_inclon*(col+1);
arr2[6][f]=_geoide_orilon+_geoide_inclon*(col+2);
arr2[7][f]=_geoide_orilon+_geoide_inclon*(col+3);
arr2[8][f]=_geoide_orilon+_geoide_inclon*(col+4);
}
// Both loops run over the number of rows fetched, which is 9 when the file has enough lines.
for (f = 0;f<=temp.getSize()-1; f+= 1) {
for (c = 0;c<=temp.getSize()-1; c+= 1) {
if (mostCurrent.settings.datumName.equals("WGS84")) {
mostCurrent.coordinateTransform._geo_a_xyz(ba,arr1[f][c],arr2[f][c],0,1,true);
}
else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
mostCurrent.coordinateTransform._ed50_geo_xyz(ba,arr1[f][c],arr2[f][c],0,1);
}
else {
mostCurrent.coordinateTransform._geowgs84_a_xyz(ba,arr1[f][c]*Common.PI/180,arr2[f][c]*Common.PI/180,0,1,true);
}
// geoth[c][f] is row offset c and column offset f, matching arr1[f][c] (row c) and arr2[f][c]
// (column f).
if (Common.Sqrt(Common.Power((mostCurrent.settings._transformed_x-lata),2)+Common.Power((mostCurrent.settings._transformed_y-lona),2))<maxDistance && geoth[c][f]!=0) {
i=i+1;
triangulation._vertices[i].Nm=i;
triangulation._vertices[i].x =mostCurrent.settings._transformed_x ;
triangulation._vertices[i].y=mostCurrent.settings._transformed_y;
triangulation._vertices[i].z=geoth[c][f];
}
}
}
triangulation._pointcount=i;
triangulation._pointcount=i;
if (triangulation._pointcount>=3) {
triangulation._triangleindex=triangulation._triangulate(triangulation._pointcount);
}
else {
triangulation._triangleindex=0;
}
mostCurrent.settings._transformed_x=lata;
mostCurrent.settings._transformed_y=lona;
return "";
}
else {
// Missing asset: a message shows the folder and name, and the geoid is turned off.
Common.Msgbox("Geoide no encontrado..."+"\n"+File.getDirAssets()+"\n"+fichero,"",ba);
mostCurrent.settings._geoide_act=false;
return "";
}

}


/**
 * Five-row variant of the asset reader above. It reads the header on the first line split on
 * semicolons, fetches rows around the position with _ext_linea_fich, takes a 5x5 window of fields,
 * converts the nodes, applies the radius and zero-height filter, and triangulates when three or
 * more nodes remain.
 */
public static String  _impgeoidepred_old(BA ba,String _nomfichtxt) throws Exception{
int _i = 0;
List _ale = null;
double _lat_defecto = 0;
double _lon_defecto = 0;
_ale = new List();
_lat_defecto = mostCurrent.settings._transformed_x;
_lon_defecto = mostCurrent.settings._transformed_y;
geoideOffset = 0.0;
if (Common.File.Exists(Common.File.getDirAssets(),_nomfichtxt)) { 
mostCurrent.coordinateTransform._recargar_scl_datum(ba);
triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
triangulation._triangleindex = 0;
Common.ProgressDialogShow(ba,"Explorando Geoide.."+_nomfichtxt);
File.TextReaderWrapper _lector = new File.TextReaderWrapper();
_lector.Initialize(Common.File.OpenInput(Common.File.getDirAssets(),_nomfichtxt).getObject());
// Header line: grid origin and step in latitude and longitude
String _cabecera = _lector.ReadLine();
parts = mostCurrent.appHelpers.splitToList(ba,_cabecera,";");
_geoide_orilat = mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(parts.Get(0)));
_geoide_orilon = mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(parts.Get(1)));
_geoide_inclat = mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(parts.Get(2)));
_geoide_inclon = mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(parts.Get(3)));
_lector.Close();
_lector.setObject((BufferedReader)(Common.Null));
mostCurrent.settings._geoide_act = true;
double[][] _geoide_alt = new double[5][];
{
final int d0 = _geoide_alt.length;
for (int i0 = 0;i0 < d0;i0++) {
_geoide_alt[i0] = new double[5];
}
}
;
double[][] _geoide_lat = new double[5][];
{
final int d0 = _geoide_lat.length;
for (int i0 = 0;i0 < d0;i0++) {
_geoide_lat[i0] = new double[5];
}
}
;
double[][] _geoide_lon = new double[5][];
{
final int d0 = _geoide_lon.length;
for (int i0 = 0;i0 < d0;i0++) {
_geoide_lon[i0] = new double[5];
}
}
;
// No origin set: take the last known position, or a fixed default point
if (mostCurrent.settings.latitude==0.0) { 
if (mostCurrent.settings._latitudebackup==0.0 && mostCurrent.settings._longitudebackup==0.0) { 
mostCurrent.settings.latitude = 36.636375;
mostCurrent.settings.longitude = -6.24618333333333;
 }else {
mostCurrent.settings.latitude = mostCurrent.settings._latitudebackup;
mostCurrent.settings.longitude = mostCurrent.settings._longitudebackup;
 };
 };
mostCurrent.settings.latitude = mostCurrent.settings.latitude;
mostCurrent.settings.longitude = mostCurrent.settings.longitude;
if ((mostCurrent.appHelpers.formatNumber(ba,(_geoide_orilat-mostCurrent.settings.latitude)/_geoide_inclat,(int) (0),(int) (15))).equals(BA.NumberToString(0))==false) { 
_i = (int) (Common.Abs((int)(Double.parseDouble(mostCurrent.appHelpers.formatNumber(ba,Double.valueOf((_geoide_orilat-mostCurrent.settings.latitude)/_geoide_inclat),(int) (0),(int) (15))))));
Common.ProgressDialogShow(ba,"Explorando Geoide. Espere...");
_ale = _ext_linea_fich(ba,rtns._extraer_nombre_fichero(ba,_geoide_nm,true),(int) (_i-1),(int) (5));
 };
int _j = (int) (Common.Abs((int)(Double.parseDouble(mostCurrent.appHelpers.formatNumber(ba,Double.valueOf((mostCurrent.settings.longitude-_geoide_orilon)/_geoide_inclon),(int) (0),(int) (15))))));
int _z;
for (_z = 0;_z <= _ale.getSize()-1 ;_z++ ) {
String _linea = BA.ObjectToString(_ale.Get(_z));
parts = mostCurrent.appHelpers.splitToList(ba,_linea,";");
// A column outside the row's fields stops reading rows, and _z then marks the first row not
// filled.
if (_j>=parts.getSize() || _j<0) { 
break;};
try {
_geoide_alt[_z][0] = BA.ObjectToNumber(parts.Get(_j-2));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
try {
_geoide_alt[_z][1] = BA.ObjectToNumber(parts.Get(_j-1));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
try {
_geoide_alt[_z][2] = BA.ObjectToNumber(parts.Get(_j));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
try {
_geoide_alt[_z][3] = BA.ObjectToNumber(parts.Get(_j+1));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
try {
_geoide_alt[_z][4] = BA.ObjectToNumber(parts.Get(_j+2));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
if (_geoide_orilat>0.0) { 
_geoide_lat[_z][(int) (0)] = _geoide_orilat-_geoide_inclat*(_i-2);
_geoide_lat[_z][(int) (1)] = _geoide_orilat-_geoide_inclat*(_i-1);
_geoide_lat[_z][(int) (2)] = _geoide_orilat-_geoide_inclat*_i;
_geoide_lat[_z][(int) (3)] = _geoide_orilat-_geoide_inclat*(_i+1);
_geoide_lat[_z][(int) (4)] = _geoide_orilat-_geoide_inclat*(_i+2);
 }else {
_geoide_lat[_z][(int) (0)] = _geoide_orilat+_geoide_inclat*(_i-2);
_geoide_lat[_z][(int) (1)] = _geoide_orilat+_geoide_inclat*(_i-1);
_geoide_lat[_z][(int) (2)] = _geoide_orilat+_geoide_inclat*_i;
_geoide_lat[_z][(int) (3)] = _geoide_orilat+_geoide_inclat*(_i+1);
_geoide_lat[_z][(int) (4)] = _geoide_orilat+_geoide_inclat*(_i+2);
 };
_geoide_lon[(int) (0)][_z] = _geoide_orilon+_geoide_inclon*(_j-2);
_geoide_lon[(int) (1)][_z] = _geoide_orilon+_geoide_inclon*(_j-1);
_geoide_lon[(int) (2)][_z] = _geoide_orilon+_geoide_inclon*_j;
_geoide_lon[(int) (3)][_z] = _geoide_orilon+_geoide_inclon*(_j+1);
_geoide_lon[(int) (4)][_z] = _geoide_orilon+_geoide_inclon*(_j+2);
 };
// Only the rows filled above are converted: _z is either the row count or the index of the row
// that stopped the loop.
int _ultimafila = _z-1;
int _cpu = 0;
for (int _fila = 0;_fila <= _ultimafila ;_fila = _fila + 0 + 1 ) {
for (int _col = 0;_col <= 4 ;_col = _col + 0 + 1 ) {
// Each transformation leaves its projected result in ini's lat/lon
if ((mostCurrent.settings.datumName).equals("WGS84")) { 
mostCurrent.coordinateTransform._geo_a_xyz(ba,_geoide_lat[_fila][_col],_geoide_lon[_fila][_col],0.0,(int) (1),true);
 }else if((mostCurrent.settings.datumName).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform._ed50_geo_xyz(ba,_geoide_lat[_fila][_col],_geoide_lon[_fila][_col],0.0,(int) (1));
 }else {
mostCurrent.coordinateTransform._geowgs84_a_xyz(ba,_geoide_lat[_fila][_col]*Math.PI/180.0,_geoide_lon[_fila][_col]*Math.PI/180.0,0.0,(int) (1),true);
 };
// Keeps a node only if it lies within maxDistance of the saved position and its height is not
// zero.
if (Common.Sqrt(Common.Power(mostCurrent.settings._transformed_x-_lat_defecto,2.0)+Common.Power(mostCurrent.settings._transformed_y-_lon_defecto,2.0))<maxDistance && _geoide_alt[_col][_fila]!=0.0) { 
// The height is read as _geoide_alt[_col][_fila], because _geoide_lat[_fila][_col] is row offset
// _col and _geoide_lon[_fila][_col] is column offset _fila.
_cpu = (int) (_cpu+1);
triangulation._vertices[_cpu].Nm = _cpu;
triangulation._vertices[_cpu].x = mostCurrent.settings._transformed_x;
triangulation._vertices[_cpu].y = mostCurrent.settings._transformed_y;
triangulation._vertices[_cpu].z = _geoide_alt[_col][_fila];
 };
 }
};
triangulation._pointcount = _cpu;
triangulation._pointcount = _cpu;
if (triangulation._pointcount>=3) { 
triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
 }else {
triangulation._triangleindex = 0;
 };
mostCurrent.settings._transformed_x = _lat_defecto;
mostCurrent.settings._transformed_y = _lon_defecto;
return "";
 }
Common.Msgbox("Geoide no encontrado...\n"+Common.File.getDirAssets()+"\n"+_nomfichtxt,"",ba);
mostCurrent.settings._geoide_act = false;
return "";
}


/**
 * Node limit for ReadPoints; reading there stops five nodes below it.
 */
private static final int MAX_NODOS = 2000;




	
	
	/**
	 * Reader for format code 1: lines of planar x, y and height, used without any conversion. A
	 * node is kept when its distance from ini._transformed_x/_y is below maxDistance and its
	 * height is nonzero. Reading stops on an empty line, when Ready() is false, on an error, or
	 * once MAX_NODOS - 5 nodes are kept. With fewer than three nodes, a message shows the
	 * reference X and Y and the geoid is turned off.
	 */
	public static String ReadPoints(BA ba, String DirPath, String FileName) throws Exception 
	{
		geoideOffset = 0.0;
	
		File.TextReaderWrapper geo = new File.TextReaderWrapper();
        int numLocations = 0;
        String txt = "";
        String sep = " ";
		
		// Open errors are not caught and reach the caller.
		geo.Initialize(File.OpenInput(DirPath, FileName).getObject());
	
		triangulation._initialize(ba.processBA == null ? ba : ba.processBA);
		triangulation._triangleindex = 0;
	
		parts = new List();
		
		//******NODES*******	
		try
			{
		    	while(geo.Ready())
		    	{
		    		txt = s.trimText(ba, geo.ReadLine());
		    		txt = s.trimText(ba, txt);
		    		
		    		if (txt.equals(""))
		    		{break;}
		    		
		    		// Collapses runs of blanks into single spaces.
		    		while (s.indexOf(ba, txt, "  ") > 0)
		    			txt = txt.replace("  ", " ");
		    		        	
		    		// Space wins whenever the line holds one, so comma is the separator only for
		    		// lines with no space, such as "500.1,4200.2,51.3".
		    		if (s.indexOf(ba, txt, " ") > 0)
	    				sep = " ";	    		
	    			else if (s.indexOf(ba, txt, ",") > 0)
	    				sep = ",";
		    			else 
		    				sep = " ";
		    			    		
		    		parts = s.splitToList(ba, txt, sep);
		    		
		    		// For example, with reference (500, 4200) the line "530 4240 51.3" is at
		    		// distance 50, and is kept when maxDistance exceeds 50.
		    		if (parts.getSize() == 3) 
		    			{
			    			// only nodes within the search radius around the start point are kept
			    			if (Common.Sqrt((Common.Power(ini._transformed_x - BA.ObjectToNumber(parts.Get(0)), 2) +
			    				Common.Power((ini._transformed_y - BA.ObjectToNumber(parts.Get(1))), 2))) < maxDistance)
			    				if (BA.ObjectToNumber(parts.Get(2))!=0)
			    				{		    			
			    					numLocations ++;
			    			        triangulation._vertices[numLocations].Nm      = numLocations;
			    			        triangulation._vertices[numLocations].x       = BA.ObjectToNumber(parts.Get(0));
			    			        triangulation._vertices[numLocations].y       = BA.ObjectToNumber(parts.Get(1));
			    			        triangulation._vertices[numLocations].z       = BA.ObjectToNumber(parts.Get(2));
						    		
			    					Common.DoEvents();
			    					if (numLocations > MAX_NODOS)
			    					{	
			    						Common.Msgbox("Limite de Puntos Sobrepasado", "", ba);
			    						break;
			    					}
		    						}		    	
		    			}
		    		// Checked after every line, so at most MAX_NODOS - 5 = 1995 nodes are stored.
		    		if (numLocations >= MAX_NODOS - 5)
		    			break;
		    		
		 		}
		     			
				} catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					Common.Log(Common.LastException(ba).getMessage());
				}
				
		    geo.Close();
		    
		    triangulation._pointcount = numLocations;	
		    triangulation._pointcount = numLocations;
		    
		    if (numLocations < 3) 
		    {
		    	Common.Msgbox("Fichero: " + DirPath + "/" + FileName + "\n" +
		    			"X:" + s.formatNumber(ba, ini._transformed_x, 3, 15) + "\n" +
		    			"Y:" + s.formatNumber(ba, ini._transformed_y, 3, 15),
		    			"No se ha encontrado nodos Suficientes en:", ba);
		    	ini._geoide_act=false;
		    }
		    else
		    {   
		    	triangulation._trianglelist.Initialize();
				
		    	if (triangulation._pointcount >= 3) 
		    		triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
					else
						triangulation._triangleindex = 0;
		    }
	        return "";
	}


/**
 * Keeps file nodes within maxDistance of ini refx/refy, storing them from nodes index 1 upward,
 * so index 0 stays unused. Builds the mesh only when at least 3 are kept; otherwise shows a
 * message and sets ini._geoide_act to False. Always returns "", and an error opening the file is
 * thrown before the Try.
 */
public static String  _readgeoidfile(anywheresoftware.b4a.BA _ba,String _dirgeoide,String _arch) throws Exception{
int _i = 0;
String _sal = "";
double _r = 0;
anywheresoftware.b4a.objects.collections.List _xyv = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _lets = null;
String _linea = "";
 // geoideOffset = 0
geoideOffset = 0;
 // Dim lets As TextReader
_lets = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
 // lets.Initialize(File.OpenInput(Dirgeoide,arch))
_lets.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_dirgeoide,_arch).getObject()));
 // _geoid.initialize
triangulation._initialize(_ba.processBA == null ? _ba : _ba.processBA);
 // triangulation._triangleindex=0
triangulation._triangleindex = (int) (0);
 // Dim xyv As List
_xyv = new anywheresoftware.b4a.objects.collections.List();
 // i=0
_i = (int) (0);
 // Try
try { // Do While lets.Ready
// Each line is trimmed, its blank runs are collapsed, and it is split on semicolon, comma or space
// in that order of preference. Three fields are read as y, x and height: field 1 becomes vertex x
// and field 0 becomes vertex y, and the radius is measured from settings._transformed_x/_y.
while (_lets.Ready()) {
 // Dim linea As String=s.TrimLine(lets.ReadLine)
_linea = mostCurrent.appHelpers.trimText(_ba,_lets.ReadLine());
 // linea=s.TrimLine(linea)
_linea = mostCurrent.appHelpers.trimText(_ba,_linea);
 // If linea="" Then Exit
if ((_linea).equals("")) { 
break;};
 // Do While s.IndexOf(linea,"  ")>0
while (mostCurrent.appHelpers.indexOf(_ba,_linea,"  ")>0) {
 // linea=linea.Replace("  "," ")
_linea = _linea.replace("  "," ");
 }
;
 // If s.IndexOf(linea,s.SEPARATOR_DEFAULT)>0 Then
if (mostCurrent.appHelpers.indexOf(_ba,_linea,";")>0) { 
 // sal=s.SEPARATOR_DEFAULT
_sal = ";";
 }else 
{ // If s.IndexOf(linea,",")>0 Then
if (mostCurrent.appHelpers.indexOf(_ba,_linea,",")>0) { 
 // sal=","
_sal = ",";
 }else {
 // sal=" "
_sal = " ";
 }};
 // xyv=s.splitToList(linea,sal)
_xyv = mostCurrent.appHelpers.splitToList(_ba,_linea,_sal);
 // If xyv.Size=3 Then
if (_xyv.getSize()==3) { 
 // Distance from the reference point to the node
_r = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent.settings._transformed_x-BA.ObjectToNumber(_xyv.Get((int) (1))),(double) (2))+anywheresoftware.b4a.keywords.Common.Power(mostCurrent.settings._transformed_y-BA.ObjectToNumber(_xyv.Get((int) (0))),(double) (2)));
 // If r<maxDistance Then
if (_r<maxDistance) { 
 // If Not(xyv.Get(2)=0) Then
if (anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToNumber(_xyv.Get((int) (2)))==0)) { 
 // i=i+1
_i = (int) (_i+1);
 // triangulation._vertices(i).Nm=i
triangulation._vertices[_i].Nm = _i;
 // triangulation._vertices(i).x=xyv.Get(1)
triangulation._vertices[_i].x = BA.ObjectToNumber(_xyv.Get((int) (1)));
 // triangulation._vertices(i).y=xyv.Get(0)
triangulation._vertices[_i].y = BA.ObjectToNumber(_xyv.Get((int) (0)));
 // triangulation._vertices(i).z=xyv.Get(2)
triangulation._vertices[_i].z = BA.ObjectToNumber(_xyv.Get((int) (2)));
 // DoEvents
anywheresoftware.b4a.keywords.Common.DoEvents();
 // If i>2000 Then
if (_i>2000) { 
 // Msgbox("Limite de Puntos Sobrepasado","")
anywheresoftware.b4a.keywords.Common.Msgbox("Limite de Puntos Sobrepasado","",_ba);
 // Exit
break;
 };
 };
 };
 };
 // If i>=1995 Then Exit
if (_i>=1995) { 
break;};
 }
;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); // Log(LastException.Message)
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
 // lets.Close
_lets.Close();
 // triangulation._pointcount=i
triangulation._pointcount = (int) (_i);
 // triangulation._pointcount=i
triangulation._pointcount = (int) (_i);
 // If i<3 Then
if (_i<3) { 
 // Msgbox("Fichero: "&Dirgeoide&"/"&arch&lf&"X:"&...
anywheresoftware.b4a.keywords.Common.Msgbox("Fichero: "+_dirgeoide+"/"+_arch+anywheresoftware.b4a.keywords.Common.CRLF+"X:"+mostCurrent.appHelpers.formatNumber(_ba,mostCurrent.settings._transformed_x,(int) (3),(int) (15))+anywheresoftware.b4a.keywords.Common.CRLF+"Y:"+mostCurrent.appHelpers.formatNumber(_ba,mostCurrent.settings._transformed_y,(int) (3),(int) (15)),"No se ha encontrado nodos Suficientes en:",_ba);
 // ini.geoide_act=False
mostCurrent.settings._geoide_act = anywheresoftware.b4a.keywords.Common.False;
 }else {
 // _geoid.points.Initialize
triangulation._trianglelist.Initialize();
 // If triangulation._pointcount>=3 Then
if (triangulation._pointcount>=3) { 
 // triangulation._triangleindex=triangulation._triangulate(triangulation._pointcount)
triangulation._triangleindex = triangulation._triangulate(triangulation._pointcount);
 }else {
 // triangulation._triangleindex=0
triangulation._triangleindex = (int) (0);
 };
 };
 // Return ""
return "";
}

/**
 * Fills _matriz_geoide from a grid file whose first line holds the row count n in field 4 and the
 * column count m in field 5; the matrix gets n+1 rows of m+1 columns. Each data line fills
 * consecutive columns of the current row, however many values it holds. A missing file shows a
 * message and turns the geoid off without touching the matrix; a read error is shown in a message
 * box, and the partly filled matrix is kept.
 */
public static String  _leer_matriz_fich_dat(BA _ba,String _directorio,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _idat = null;
String _linea = "";
String _sep = "";
int _n = 0;
int _m = 0;
int _i = 0;
int _j = 0;
int _k = 0;
_idat = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_sep = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_directorio,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Geoide no encontrado...","",_ba);
mostCurrent.settings._geoide_act = anywheresoftware.b4a.keywords.Common.False;
 }else {
_idat.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_directorio,_filename).getObject());
try { _linea = s.trimText(_ba,_idat.ReadLine());
// Tab is the separator when the header holds one, otherwise space; data lines are split the same
// way.
if (mostCurrent.appHelpers.indexOfOneBased(_ba,_linea,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(9))))) >0) { 
_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)(9))));
 }else {
_sep = " ";
 };
parts = mostCurrent.appHelpers.splitToList(_ba,_linea,_sep);
_n = mostCurrent.appHelpers.toInt(_ba,parts.Get((int)(4)));
_m = mostCurrent.appHelpers.toInt(_ba,parts.Get((int)(5)));
_matriz_geoide = new double[(int)(_n+1)][];
{
final int d0 = _matriz_geoide.length;
for (int i0 = 0;i0 < d0;i0++) {
_matriz_geoide[i0] = new double[(int)(_m+1)];
}
}
;
_i = 0;
_j = 0;
{
final int step8 = 1;
final int limit8 = (int)(_n-1);
_i = 0 ;
for (;_i <= limit8 ;_i = _i + step8 ) {
{
final int limit9 = (int)(_m-1);
_j = 0 ;
// each line fills consecutive columns of row i; j advances by the number of values on the line
for (;_j <= limit9 ;_j = _j + _k ) {
// One line is read per pass; _j then moves on by _k, which after the inner loop equals the number
// of fields on the line. For example, with m 12, lines of four values fill columns 0-3, 4-7 and
// 8-11.
_linea = s.trimText(_ba,_idat.ReadLine());
parts = mostCurrent.appHelpers.splitToList(_ba,_linea,_sep);
{
final int step12 = 1;
final int limit12 = (int)(parts.getSize()-1);
_k = 0 ;
for (;_k <= limit12 ;_k = _k + step12 ) {
// Non-numeric fields are skipped but still take up a column position.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(parts.Get((int)(_k))))) { 
_matriz_geoide[_i][_j + _k] = (double)(BA.ObjectToNumber(parts.Get((int)(_k))));
 };
 }
};
 }
};
 }
};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Errors, including a line with more values than the row has room for, are reported and stop the
// reading; the file is closed afterwards.
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),"Error en Leer_Matriz_Fich_DAT",_ba);
 };
_idat.Close();
 };
return "";
}

	public static boolean _deb_rgeoide = false;


/**
 * Grid reader used by _cargar_geoide_geo. The header gives end and origin latitude, origin and end
 * longitude, and both steps, which are scaled by 100/60. Row and column counts are derived from
 * the spans, and data lines fill consecutive columns of each row. It overwrites the origin and
 * step fields its caller set; a missing file shows a message and turns the geoid off.
 */
public static String _leer_matriz_fich_dat3(BA ba, String _path, String _nombre_fichero) throws Exception{
 double _endlat = 0;
 double _endlon = 0;
int _col = 0;
if (!(Common.File.Exists(_path,_nombre_fichero))) { 
Common.Msgbox("Geoide no encontrado...","",ba);
mostCurrent.settings._geoide_act = false;
 }else {
File.TextReaderWrapper myfile = new File.TextReaderWrapper();
myfile.Initialize(Common.File.OpenInput(_path,_nombre_fichero).getObject());
try {
 String _line = "";
// normalizeLine turns decimal commas into dots and collapses blank runs before the line is split.
_line = myfile.ReadLine();
_line = normalizeLine(ba,_line);
 String _delim = " ";
if (mostCurrent.appHelpers.indexOf(ba,_line,BA.ObjectToString(Common.Chr(((int)9))))>0) { 
_delim = BA.ObjectToString(Common.Chr(((int)9)));};
mostCurrent.lines = mostCurrent.appHelpers.splitToList(ba,_line,_delim);
 // Header: end lat, origin lat, origin lon, end lon, lat step, lon step
_endlat = mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(0))));
_geoide_orilat = mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(1))));
_geoide_orilon = mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(2))));
_endlon = mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(3))));
// For example, a header step of 0.015 gives 0.015 * 100 / 60 = 0.025.
_geoide_inclat = (mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(4)))))*100/60;
_geoide_inclon = (mostCurrent.appHelpers.toDouble(ba,BA.ObjectToString(mostCurrent.lines.Get((int)(5)))))*100/60;
// Number of rows spanned, plus one: |44 - 35| / 0.025 + 1 = 361. The cast truncates, so a span
// that is not a whole number of steps loses its fraction.
int _nlin = (int) (Common.Abs(_geoide_orilat -_endlat)/_geoide_inclat +1);
int _ncol = (int) (Common.Abs(_geoide_orilon -_endlon)/_geoide_inclon +1);
// Allocates one spare row and one spare column beyond the computed counts.
mostCurrent._matriz_geoide = new double[(int)(_nlin+1)][];
{
int d0 = mostCurrent._matriz_geoide.length;
int d1 = (int) (_ncol+1);
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._matriz_geoide[i0] = new double[d1];
}
}
;
{
final int limit25 = (int) (_nlin-1);
int _i = 0 ;
for ( ;_i <= limit25 ;_i = _i + 1) {
{
final int limit26 = (int) (_ncol-1);
int _j = 0 ;
for ( ;_j <= limit26 ;_j = _j + 1) {
// One line is read per pass of the column loop. After the inner loop, _col equals the field count,
// so _j+_col-1 plus the loop's +1 moves _j past every stored value. For example, a line of 6
// values at _j 0 makes the next line start at column 6.
_line = myfile.ReadLine();
_line = normalizeLine(ba,_line);
mostCurrent.lines = mostCurrent.appHelpers.splitToList(ba,_line,_delim);
{
final int limit31 = (int) (mostCurrent.lines.getSize()-1);
_col = 0 ;
// Stores each numeric field in consecutive columns starting at _j; non-numeric fields still use up
// a position.
for ( ;_col <= limit31 ;_col = _col + 1) {
if (Common.IsNumber(BA.ObjectToString(mostCurrent.lines.Get(_col)))) { 
mostCurrent._matriz_geoide[_i][_j+_col] = (double)(BA.ObjectToNumber(mostCurrent.lines.Get(_col)));
 };
 }
};
 // A line may hold several columns; skip past all of them
_j = _j+_col-1;
 }
};
 }
};
 } 
       catch (Exception e63) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e63);
Common.Msgbox(Common.LastException(ba).getMessage(),"Error en Leer_Matriz_Fich_DAT",ba);
 };
myfile.Close();
 };
return "";
}


    /**
     * Trims the line, collapses blank runs and turns every comma into a dot so that decimal commas
     * parse. A comma used as a field separator is turned into a dot too, so callers split on tab
     * or space afterwards. A null line makes trim throw a NullPointerException.
     */
    public static String normalizeLine(BA ba, String line) throws Exception {
        // Each replace pass roughly halves a run of spaces (rounding up), so three passes reduce
        // runs of up to eight spaces to one: 8 -> 4 -> 2 -> 1, while a run of 9 ends as 2.
        line = line.trim()
                .replace("  ", " ")
                .replace("  ", " ")
                .replace("  ", " ")
                .replace(",", ".");
        return line;
    }


    /**
     * Sets the module's starting state and must run before any reader or drawer. It creates
     * triangulation and the shared lists, sets maxDistance to 50000 and geoideOffset to 0, and
     * gives the grid fields an origin of 35, -10 with steps of 0.025 and a 5x5 matrix of zeros.
     */
    public static String _process_globals() throws Exception{
parts = new List();
lines = new List();
values = new List();
_geoide_nm = "";
_geoide_tipo = 0;
// Radius, in converted planar units, used by the node filters in the readers.
maxDistance = 50000;
geoideOffset = 0;
triangulation = new clsmdt();
_deb_rgeoide = true;
_geoide_orilat = 0.0;
_geoide_orilat = 35.0;
_geoide_orilon = 0.0;
_geoide_orilon = -10.0;
_geoide_inclat = 0;
_geoide_inclat = 0.025;
_geoide_inclon = 0;
_geoide_inclon = 0.025;
_matriz_geoide = new double[5][];
{
int d0 = _matriz_geoide.length;
int d1 = 5;
for (int i0 = 0;i0 < d0;i0++) {
_matriz_geoide[i0] = new double[d1];
}
}
;
return "";
}
}
