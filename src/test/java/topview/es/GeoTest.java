package topview.es;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coordinates from main — UTM, Helmert and NTv2 shifts, EPSG import, geoid, NTRIP request, calibration report. */
@RunWith(RobolectricTestRunner.class)
public class GeoTest {
    interface Step { boolean run(clsdialog d) throws Exception; }

    static final ArrayList<String> shown = new ArrayList<>();
    static volatile boolean answering;
    static volatile int round;           // a new answer() ends the previous one's polling
    BA ba;
    java.io.File dir;

    @Before
    public void start() throws Exception {
        s.translateMode = 0;
        Robolectric.buildActivity(main.class).setup();
        ba = main.mostCurrent.activityBA;
        dir = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirRootExternal());
        dir.mkdirs();
        ini.rootPath = ini.currentPath = dir.getPath();
        // the person's settings: UTM on WGS84, no geoid
        ini.datumName = "WGS84";
        ini.ellipsoidA = 6378137;
        ini.ellipsoidInverseFlattening = 298.257223563;
        ini.datumDx = ini.datumDy = ini.datumDz = ini.datumRx = ini.datumRy = ini.datumRz = ini.datumScale = 0;
        ini._proy_gps = ini._zoneoverride = ini._unidades = 0;
        ini.zoneWidth = 6;
        ini.falseEasting = 500000;
        ini.falseNorthing = 1e7;
        ini._geoutm_k = 0.9996;
        ini._utm_latorigen = ini._utm_centralmeridian = 0;
        ini._geoide_act = false;
        ini._hemisferio = "Norte";
        shown.clear();
    }

    @After
    public void stop() throws Exception {
        answering = false;
        rgps._activar_scl(ba, "--Nulo--");                            // no calibration left to the next test
        anywheresoftware.b4a.keywords.Common.ProgressDialogHide();   // a status left on screen would outlive the activity
    }

    /** Answers the program's shows in turn (posted before the blocking call): a dialog step runs when a clsdialog
     *  show waits, a file step when the picker lists the file. Each step ends its show; a show left over is escaped
     *  and noted with "+". Titles of the shows answered go to `shown`. */
    static void answer(Step... steps) {
        Deque<Step> q = new ArrayDeque<>(Arrays.asList(steps));
        Handler h = new Handler(Looper.getMainLooper());
        answering = true;
        int mine = ++round;
        Runnable[] poll = {null};
        poll[0] = () -> {
            if (!answering || round != mine) return;
            try {
                clsdialog d = main._dlg;
                boolean waits = d._sv_dialog.getVisible() && d._opcion == -99 && ini._lastkey == 0;
                if (!q.isEmpty() && q.peek().run(d)) q.poll();
                else if (q.isEmpty() && waits && shown.size() < 30) {
                    shown.add("+" + d._titulo);
                    ini._lastkey = 27;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            h.postDelayed(poll[0], 20);
        };
        h.postDelayed(poll[0], 20);
    }

    /** A step for a clsdialog show. */
    static Step dlg(Step act) {
        return d -> {
            if (!(d._sv_dialog.getVisible() && d._opcion == -99 && ini._lastkey == 0)) return false;
            shown.add(d._titulo);
            return act.run(d);
        };
    }

    /** A step for a message (Msgbox): presses its OK. */
    static Step msg(String text) {
        java.util.function.BooleanSupplier ok = FilesTest.ok(text);
        return d -> ok.getAsBoolean();
    }

    /** A step for the file picker: taps the file in its list. */
    static Step file(String name) {
        return d -> {
            ListView lv = find(main.mostCurrent.getWindow().getDecorView(), name);
            if (lv == null) return false;
            shown.add("file " + name);
            for (int i = 0; i < lv.getCount(); i++)
                if (name.equals(lv.getItemAtPosition(i))) lv.performItemClick(null, i, i);
            return true;
        };
    }

    static ListView find(View v, String item) {
        if (v instanceof ListView && v.isAttachedToWindow())
            for (int i = 0; i < ((ListView) v).getCount(); i++)
                if (item.equals(((ListView) v).getItemAtPosition(i))) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = find(((ViewGroup) v).getChildAt(i), item);
                if (f != null) return f;
            }
        return null;
    }

    static boolean click(ObjectWrapper<?> w) {
        ((View) w.getObject()).performClick();
        return true;
    }

    /** NTv2 records: an 8-byte label, then an int (padded to 8), a double or 8 characters. */
    static void rec(ByteBuffer b, Object... labelValue) {
        for (int i = 0; i < labelValue.length; i += 2) {
            b.put(((String) labelValue[i]).getBytes(US_ASCII));
            Object v = labelValue[i + 1];
            if (v instanceof Integer) b.putInt((Integer) v).putInt(0);
            else if (v instanceof Double) b.putDouble((Double) v);
            else b.put(((String) v).getBytes(US_ASCII));
        }
    }

    void write(String name, String text) throws Exception {
        Files.write(new java.io.File(dir, name).toPath(), text.getBytes(UTF_8));
    }

    String read(String name) throws Exception {
        return new String(Files.readAllBytes(new java.io.File(dir, name).toPath()), UTF_8);
    }

    @Test
    public void convertsMadridToUtmZone30AndBack() throws Exception {
        rgps._geo_a_xyz(ba, 40.4168, -3.7038, 0, 0, true);
        assertEquals(30, ini.zoneNumber, 0);
        assertEquals(440290.46, ini._transformed_x, 0.01);
        assertEquals(4474257.38, ini._transformed_y, 0.01);
        rgps._xyz_a_geo(ba, 440290.46, 4474257.38, 0, 30, "Norte");
        assertEquals(40.4168, ini._geo_lat, 1e-7);
        assertEquals(-3.7038, ini._geo_lon, 1e-7);
        rgps._geo_a_xyz(ba, 40, -6.0, 0, 0, true);
        assertEquals(30, ini.zoneNumber, 0);                   // 6W is the west edge of zone 30
    }

    @Test
    public void shiftsByHelmertAndByAnNtv2GridTheTestWrites() throws Exception {
        // Helmert: WGS84 (40, -3, 0) to Europeo 1950 (-87, -96, -120) and UTM 30 on International 1924, and back
        moddatum._crear_datum_defecto(ba);
        rgps._activar_datum(ba, "Europeo 1950");
        ini.datumName = "Europeo 1950";
        rgps._geowgs84_a_xyz(ba, Math.toRadians(40), Math.toRadians(-3), 0, 1, true);
        assertEquals(40.0011639, Math.toDegrees(ini._latdatum), 1e-7);
        assertEquals(-2.9988240, Math.toDegrees(ini._londatum), 1e-7);
        assertEquals(-73.48, ini._altdatum, 0.01);
        assertEquals(500100.38, ini._transformed_x, 0.01);
        assertEquals(4427962.30, ini._transformed_y, 0.01);
        rgps._xyz_a_geo(ba, ini._transformed_x, ini._transformed_y, ini._transformed_z, 30, "Norte");
        assertEquals(40, ini._geo_lat, 1e-7);
        assertEquals(-3, ini._geo_lon, 1e-7);

        // NTv2, two sub-grids: first a far one (0..1N 0..1W, no shift) whose nodes the reader must skip, then
        // 39..42N 0..6W with nodes every degree; shifts (seconds) lat 3 + 0.5/degree west, lon (west-positive)
        // 4 + 0.25/degree north
        ByteBuffer b = ByteBuffer.allocate(176 * 3 + 32 * 16).order(ByteOrder.LITTLE_ENDIAN);
        rec(b, "NUM_OREC", 11, "NUM_SREC", 11, "NUM_FILE", 2, "GS_TYPE ", "SECONDS ", "VERSION ", "NTv2.0  ",
                "SYSTEM_F", "ED50    ", "SYSTEM_T", "ETRS89  ", "MAJOR_F ", 6378388.0, "MINOR_F ", 6356911.946,
                "MAJOR_T ", 6378137.0, "MINOR_T ", 6356752.314);
        rec(b, "SUB_NAME", "LEJOS   ", "PARENT  ", "NONE    ", "CREATED ", "01012024", "UPDATED ", "01012024",
                "S_LAT   ", 0.0, "N_LAT   ", 3600.0, "E_LONG  ", 0.0, "W_LONG  ", 3600.0, "LAT_INC ", 3600.0,
                "LONG_INC", 3600.0, "GS_COUNT", 4);
        b.position(b.position() + 4 * 16);
        rec(b, "SUB_NAME", "PRUEBA  ", "PARENT  ", "NONE    ", "CREATED ", "01012024", "UPDATED ", "01012024",
                "S_LAT   ", 140400.0, "N_LAT   ", 151200.0, "E_LONG  ", 0.0, "W_LONG  ", 21600.0, "LAT_INC ", 3600.0,
                "LONG_INC", 3600.0, "GS_COUNT", 28);
        for (int row = 0; row < 4; row++)     // south to north, each row east to west
            for (int col = 0; col < 7; col++) b.putFloat(3 + 0.5f * col).putFloat(4 + 0.25f * row).putFloat(0).putFloat(0);
        Files.write(new java.io.File(dir, "prueba.gsb").toPath(), b.array());
        ini._file_ntv2 = "prueba.gsb";

        conv_etrs89._lonlat p = conv_etrs89._ed50_etrs89(ba, -3.7038 * 3600, 40.4168 * 3600);
        assertEquals(40.4168 * 3600 + 3 + 0.5 * 3.7038, p.latf, 1e-4);
        assertEquals(-3.7038 * 3600 - 4 - 0.25 * 1.4168, p.lonf, 1e-4);
        assertEquals(0, conv_etrs89._ed50_etrs89(ba, 3600, 40 * 3600).latf, 0);   // 1E is outside the grid
        assertEquals(0, conv_etrs89._ed50_etrs89(ba, 1800, 40 * 3600).latf, 0);   // and so is 0.5E, less than a step east
        // the datum "Rejilla_NTv2": ETRS89 back to ED50 through the grid, then UTM 30 on International 1924
        ini.datumName = "Rejilla_NTv2";
        rgps._ed50_geo_xyz(ba, 40.4168, -3.7038, 0, 1);
        assertEquals(6378388, ini.ellipsoidA, 0);
        assertEquals(440389.17, ini._transformed_x, 0.01);
        assertEquals(4474184.21, ini._transformed_y, 0.01);
    }

    @Test
    public void importsEpsg23030AndAPredefinedDatumIntoTheDatumListThroughTheMenu() throws Exception {
        new java.io.File(dir, "datum.cfg").delete();
        moddatum.epsgCode = "";
        answer(msg("DATUM Actual: WGS84"), dlg(d -> click(d._menu3)),              // Insertar, Importar, EPSG
                dlg(d -> click(d._menu3)),                                         // Importar Código EPSG
                dlg(d -> { d._textbox1.setText("23030"); return click(d._button2); }),
                dlg(d -> click(d._menu3)), dlg(d -> click(d._menu2)),              // Importar PreDefinidos
                dlg(d -> { d._combobox2.getObject().setSelection(3); d._timer1_tick(); return true; }),   // por Nombre: OSGB36
                dlg(d -> click(d._button2)),
                dlg(d -> { d._textbox1.setText("OSGB36_UK"); return click(d._button2); }),
                dlg(d -> { ini._lastkey = 27; return true; }),                     // leaves the list
                dlg(d -> { ini._lastkey = 27; return true; }),                     // leaves the menu
                msg("DATUM Actual: European_Datum_1950"),
                dlg(d -> click(d._button2)));                                      // "Datum Actual" message
        main._mnudatum_click();
        assertEquals(Arrays.asList("DATUM & ELIPSOIDE:   WGS84", "Opciones", "Importar EPSG",
                "DATUM & ELIPSOIDE:   European_Datum_1950", "Opciones", "buscar por..", "buscar por..", "Datum Importado",
                "buscar por..", "DATUM & ELIPSOIDE:   European_Datum_1950", ""), shown);
        db._regdatum uk = (db._regdatum) db._datums.Get("OSGB36_UK");
        assertEquals(6377563.396, uk.SemiEje_Mayor, 0);
        assertEquals(446.448, uk.Despl_X, 0);
        assertTrue(read("datum.cfg").contains("OSGB36_UK"));
        db._regdatum d = (db._regdatum) db._datums.Get("European_Datum_1950");
        assertEquals(6378388, d.SemiEje_Mayor, 0);
        assertEquals(297, d.Aplanamiento, 0);
        assertEquals(-87, d.Despl_X, 0);
        assertEquals(-98, d.Despl_Y, 0);
        assertEquals(-121, d.Despl_Z, 0);
        assertEquals("European_Datum_1950", ini.datumName);
        assertEquals(0, ini._proy_gps);
        assertEquals(30, ini.zoneNumber, 0);
        assertEquals(0, ini._utm_centralmeridian, 0);
        assertTrue(read("datum.cfg").contains("European_Datum_1950"));
        new epsg()._initialize(ba, "DATUM[\"A\",SPHEROID[\"B\",6378388,297],TOWGS84[1,2,3,4,5,6,7]]");
        new epsg()._initialize(ba, "DATUM[\"A\",SPHEROID[\"B\",6378388,297],TOWGS84[1,2,3]]");
        assertEquals(0, ini.datumRx + ini.datumScale, 0);
    }

    /** Geoide, then Dibujar Geoide; without a geoid the drawing says so. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void loadsAGeoidFileInterpolatesAndDrawsIt() throws Exception {
        answer(msg("Geoide no encontrado..."));
        main._mnudibujargeoide_click();
        assertEquals("Geoide no encontrado...", String.valueOf(org.robolectric.Shadows.shadowOf(
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ini.latitude = 40.4168;        // the loader wants a position
        ini.longitude = -3.7038;
        rgps._geo_a_xyz(ba, 40.4168, -3.7038, 0, 0, true);   // nodes are kept around this grid position
        double e = ini._transformed_x, n = ini._transformed_y;
        rgeo.referenceValue = -1e9;
        StringBuilder txt = new StringBuilder();
        for (int x = 440000; x <= 441000; x += 500)
            for (int y = 4474000; y <= 4475000; y += 500)
                txt.append(x).append(' ').append(y).append(' ').append(50 + 0.001 * (x - 440000) + 0.002 * (y - 4474000)).append('\n');
        write("geoide.txt", txt.toString());
        answer(dlg(d -> click(d._menu2)), file("geoide.txt"));                     // Xloc , Yloc , Ondul. (*.txt)
        main._mnugeoide_click();
        assertEquals(Arrays.asList("", "file geoide.txt"), shown);
        assertTrue(ini._geoide_act);
        double und = 50 + 0.001 * (e - 440000) + 0.002 * (n - 4474000);
        assertEquals(und, rgeo.triangulation._interpolar_cota(e, n), 1e-6);
        rgps._geo_a_xyz(ba, 40.4168, -3.7038, 700, 0, true);                       // heights become orthometric
        assertEquals(700 - und, ini._transformed_z, 1e-6);

        // Cal Ondulación: each point shows its own (E, N 440290.458, 4474257.382 and 440800.933, 4474793.566)
        ArrayList<String> said = new ArrayList<>();
        Step point = dlg(d -> { said.add(d._texts[1].trim()); return click(d._button2); });
        answer(msg("DATUM Actual: WGS84"), dlg(d -> click(d._menu9)),
                dlg(d -> { d._textbox2.setText("40 25 00.48 N"); d._textbox3.setText("3 42 13.68 W"); return click(d._button1); }), point,
                dlg(d -> { d._textbox2.setText("40 25 18 N"); d._textbox3.setText("3 41 52.2 W"); return click(d._button1); }), point,
                dlg(d -> { ini._lastkey = 27; return true; }), dlg(d -> { ini._lastkey = 27; return true; }),
                msg("DATUM Actual: WGS84"), dlg(d -> click(d._button2)));
        main._mnudatum_click();
        assertEquals(Arrays.asList("Ondulación: 50.805", "Ondulación: 52.388"), said);

        // Dibujar Geoide: the loaded geoid's triangles in blue and undulations in red on a panel
        main._mnudibujargeoide_click();
        android.graphics.Bitmap bmp = ((android.graphics.drawable.BitmapDrawable) ((View) main._pnldxf.getObject()).getBackground()).getBitmap();
        try (java.io.OutputStream o = Files.newOutputStream(java.nio.file.Paths.get("target/geoide.png"))) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        int blue = 0, red = 0;
        for (int x = 0; x < bmp.getWidth(); x++)
            for (int y = 0; y < bmp.getHeight(); y++) {
                int c = bmp.getPixel(x, y);
                if (android.graphics.Color.blue(c) > 200 && android.graphics.Color.red(c) < 128) blue++;
                if (android.graphics.Color.red(c) > 200 && android.graphics.Color.blue(c) < 128) red++;
            }
        assertTrue("blue " + blue, blue > 5000);
        assertTrue("red " + red, red > 200);

        // Lat , Lon , Ondulación (*.txt) (undulation 48) loaded, the receiver moved, the geoid loaded again there:
        // Leer Posición at the same position still gives the height less 48
        StringBuilder ll = new StringBuilder();
        for (int i = 0; i < 9; i++) ll.append(40.40 + 0.015 * (i / 3)).append(' ').append(-3.72 + 0.02 * (i % 3)).append(" 48\n");
        write("geoide_ll.txt", ll.toString());
        FakeReceiver gps = FakeReceiver.connect();
        gps.feed(GnssTest.GGA);
        GnssTest.conectar("5 NMEA");
        gps.feed(GnssTest.GGA);
        GnssTest.leer();                                                           // the nodes are kept around it
        for (int k = 0; k < 2; k++) {
            rgeo.referenceValue = -1e9;                                            // 10 s since the last load
            answer(dlg(d -> click(d._menu3)), file("geoide_ll.txt"));
            main._mnugeoide_click();
            gps.feed(GnssTest.nmea("GPGGA,101531.00,4024.6000,N,00342.0000,W,4,12,0.8,650.250,M,51.750,M,1.0,0000"));
            GnssTest.leer();
        }
        assertEquals(ini.altitude - 48, ini._transformed_z, 1e-6);
    }

    /** Formato *.gsf: a Surfer grid whose 11-value rows are written as a line of 10 values and a line of 1. */
    @Test
    public void loadsASurferGridWhoseRowsEndInAOneValueLine() throws Exception {
        ini.latitude = 40.4168;
        ini.longitude = -3.7038;
        rgps._geo_a_xyz(ba, 40.4168, -3.7038, 0, 0, true);                          // nodes are kept around this position
        double e = ini._transformed_x, n = ini._transformed_y;
        rgeo.referenceValue = -1e9;
        StringBuilder grd = new StringBuilder("DSAA\n11 3\n-3.75 -3.65\n40.40 40.44\n50 52.5\n");
        for (int i = 0; i < 3; i++) {                                              // rows south to north, 0.1 m a column, 1 m a row
            for (int j = 0; j < 11; j++) grd.append(50 + 0.1 * j + i).append(j == 9 || j == 10 ? "\n" : " ");
            grd.append('\n');
        }
        write("geoide.gsf", grd.toString());
        answer(dlg(d -> { d._combobox7.getObject().setSelection(3); d._timer1_tick(); return true; }),   // Formato *.gsf
                file("geoide.gsf"), msg("Fila: "));                                 // the error, should the load fail
        main._mnugeoide_click();
        assertTrue(ini._geoide_act);
        assertEquals(50 + 0.1 * 4.62 + 0.84, rgeo.triangulation._interpolar_cota(e, n), 1e-3);
    }

    @Test
    public void sendsTheNtripRequestToTheCasterOfRedesNtrip() throws Exception {
        try (ServerSocket caster = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String port = String.valueOf(caster.getLocalPort());
            write("Redes_Ntrip.txt", "Caster local;Madrid;127.0.0.1;" + port + ";usuario;clave\n");
            rgps.networkList.Clear();
            rgps._i_networkntrip = 1;
            FutureTask<String> request = new FutureTask<>(() -> {
                try (Socket c = caster.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), US_ASCII));
                    StringBuilder got = new StringBuilder();
                    for (String l = in.readLine(); l != null; l = in.readLine()) {
                        got.append(l).append('\n');
                        if (l.startsWith("$GPGGA")) break;
                    }
                    c.getOutputStream().write("ICY 200 OK\r\n".getBytes(US_ASCII));
                    return got.toString();
                }
            });
            new Thread(request).start();
            answer(dlg(d -> { d._combobox1.getObject().setSelection(1); d._timer1_tick(); return true; }),  // the caster
                    dlg(d -> click(d._button2)));                                                         // Aceptar
            main._mnuntrip_click();
            assertEquals(Arrays.asList("Enlace NTRIP", "Enlace NTRIP"), shown);
            assertEquals("127.0.0.1", ini._direcc_ip);
            assertEquals(port, ini._puerto_ip);
            assertTrue(read("Redes_Ntrip.txt").startsWith("Caster local;Madrid;127.0.0.1;" + port + ";usuario;clave"));

            ini._mount_ip = "MADR";
            ini.latitude = 40.4168;
            ini.longitude = -3.7038;
            ini.altitude = 650;
            ini.lastFixTime = -1e7;
            ini._gpstime = "";
            assertTrue(rgps._start_socket(ba, 0));
            rgps._ntrip_enviarautorizar(ba, main._dlg);
            String got = request.get(10, TimeUnit.SECONDS);
            rgps._stop_socket(ba);
            assertTrue(got, got.startsWith("GET /MADR HTTP/1.0\nUser-Agent: NTRIP TopconNtrip/1.0.0\n"
                    + "Authorization: Basic dXN1YXJpbzpjbGF2ZQ==\n"));
            String gga = got.substring(got.indexOf("$GPGGA")).trim();
            assertTrue(gga, gga.contains(",4025.0080,N,00342.2280,W,"));
            assertTrue(gga, rgps._check_ok(ba, gga));
        }
    }

    @Test
    public void writesTheCalibrationReport() throws Exception {
        write("obra.lla", "P1;1105;2210;50;1000;2000;49;1\n");    // local x y z, datum x y z, control: both
        write("bases.lla", "P1;40.4168;-3.7038;650;B\n");
        ini._scl_nm = "SCL1";
        ini._despl_x = 100;
        ini._despl_y = 200;
        ini._coseno_d = 1;
        ini._seno_d = 0;
        ini._despl_z = 0.5;
        ini._pend_x = ini._pend_y = 0;
        answer(file("obra.lla"), dlg(d -> click(d._menu1)), file("bases.lla"),
                dlg(d -> { d._textbox1.setText("informe"); return click(d._button2); }), msg("Informe Generado en:"));
        main._mnuinformescl_click();
        assertEquals(Arrays.asList("file obra.lla", "Fichero de Bases en LLA", "file bases.lla", "Fichero HTML en PC"), shown);
        String htm = read("informe.htm");
        assertTrue(htm.contains("Nombre del SCL: SCL1"));
        assertTrue(htm.contains("040 25 00.48000 N"));
        // adjusted P1 = (1100, 2200, 49.5): residuals 5, 10 and 0.5
        assertTrue(htm.contains("<B>5.000m</B>"));
        assertTrue(htm.contains("<B>10.000m</B>"));
        assertTrue(htm.contains("<B>0.500m</B>"));
    }

    /** Calibración Local: scl.cfg's records offered after "--Nulo--"; the one chosen shifts, turns and tilts
     *  the conversion (X = X0 + a·E − b·N, Y = Y0 + a·N + b·E, Z = h − px·X − py·Y − Z0, or h + Z0 when level). */
    @Test
    public void choosesTheLocalCalibrationTheConversionApplies() throws Exception {
        write("scl.cfg", "\uFEFFA;100;200;0.8;0.6;5;0.001;0.002;WGS84;30\nB;-50;25;1;0;-1;0;0;WGS84;30\nCAL4;10;20;1;0;0.5;0;0\n"
                + "CAL6;120;-80;1;0;0.3;0;0;Europeo 1950;30\n");
        new java.io.File(dir, "datum.cfg").delete();                        // no datum list yet: the built-in ones
        db._datums.Clear();
        rgps._geo_a_xyz(ba, 40.4168, -3.7038, 650, 0, false);              // the plain conversion
        double e = ini._transformed_x, n = ini._transformed_y;
        scl(2);                                                             // A
        double x = 100 + 0.8 * e - 0.6 * n, y = 200 + 0.8 * n + 0.6 * e;
        point(x, y, 650 - 0.001 * x - 0.002 * y - 5);
        scl(3);                                                             // B
        point(e - 50, n + 25, 649);
        FakeReceiver gps = FakeReceiver.connect();
        String gga = GnssTest.nmea("GPGGA,101530.00,4025.5000,N,00342.5000,W,4,12,0.8,600.000,M,50.000,M,,");
        gps.feed(gga);
        GnssTest.conectar("5 NMEA");
        scl(5);                                                             // CAL6: Europeo 1950 (-87, -96, -120), International 1924
        fix(gps, gga, 6378388, 297, -87, -96, -120, 120, -80, 0.3);
        fix(gps, GnssTest.GGA, 6378388, 297, -87, -96, -120, 120, -80, 0.3);
        scl(3);                                                             // B: WGS84 again
        fix(gps, gga, 6378137, 298.257223563, 0, 0, 0, -50, 25, -1);
        fix(gps, GnssTest.GGA, 6378137, 298.257223563, 0, 0, 0, -50, 25, -1);
        scl(4);                                                             // CAL4, without datum and zone
        gps.feed(gga);
        GnssTest.leer();                                                    // Leer Posición: the plain conversion, shifted
        double[] got = {ini._transformed_x, ini._transformed_y, ini._transformed_z};
        rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 0, false);
        assertArrayEquals(new double[] {ini._transformed_x + 10, ini._transformed_y + 20, ini._transformed_z + 0.5}, got, 0.01); // mm: its datum goes through ECEF
        scl(1);                                                             // --Nulo--
        point(e, n, 650);
        new java.io.File(dir, "scl.cfg").delete();
        ArrayList<Object> offered = new ArrayList<>();
        answer(dlg(d -> offered.add(d._combobox1.getSize()) && offered.add(d._combobox1.GetItem(0)) && click(d._button2)));
        main._mnuscl_click();
        assertEquals(Arrays.asList(1, "--Nulo--"), offered);
    }

    void scl(int item) throws Exception {
        answer(dlg(d -> { d._combobox1.getObject().setSelection(item - 1); return click(d._button2); }));
        main._mnuscl_click();
    }

    /** Leer Posición at the fix of gga: expected, WGS84 to ECEF, less (dx, dy, dz) (the datum's shift to WGS84), onto
     *  the ellipsoid (a, 1/rf), UTM zone 30 by Krüger's series, plus the calibration's (x0, y0, z0). */
    void fix(FakeReceiver gps, String gga, double a, double rf, double dx, double dy, double dz, double x0, double y0, double z0) throws Exception {
        gps.feed(gga);
        GnssTest.leer();
        double f = 1 / 298.257223563, e2 = f * (2 - f), p = Math.toRadians(ini.latitude), l = Math.toRadians(ini.longitude);
        double nu = 6378137 / Math.sqrt(1 - e2 * Math.pow(Math.sin(p), 2)), h = ini.altitude;
        double x = (nu + h) * Math.cos(p) * Math.cos(l) - dx, y = (nu + h) * Math.cos(p) * Math.sin(l) - dy;
        double z = (nu * (1 - e2) + h) * Math.sin(p) - dz, r = Math.hypot(x, y);
        f = 1 / rf;
        e2 = f * (2 - f);
        for (int i = 0; i < 10; i++) {
            nu = a / Math.sqrt(1 - e2 * Math.pow(Math.sin(p), 2));
            h = r / Math.cos(p) - nu;
            p = Math.atan2(z, r * (1 - e2 * nu / (nu + h)));
        }
        java.util.function.DoubleUnaryOperator ath = v -> 0.5 * Math.log((1 + v) / (1 - v));
        double n = f / (2 - f), c = 2 * Math.sqrt(n) / (1 + n), t = Math.sinh(ath.applyAsDouble(Math.sin(p)) - c * ath.applyAsDouble(c * Math.sin(p)));
        l = Math.atan2(y, x) + Math.toRadians(3);
        double xi = Math.atan2(t, Math.cos(l)), eta = ath.applyAsDouble(Math.sin(l) / Math.sqrt(1 + t * t)), e = eta, nn = xi;
        double[] al = {n / 2 - 2 * n * n / 3 + 5 * n * n * n / 16, 13 * n * n / 48 - 3 * n * n * n / 5, 61 * n * n * n / 240};
        for (int j = 1; j <= 3; j++) {
            e += al[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
            nn += al[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
        }
        double k = 0.9996 * a / (1 + n) * (1 + n * n / 4 + n * n * n * n / 64);
        assertArrayEquals(new double[] {500000 + k * e + x0, k * nn + y0, h + z0},
                new double[] {ini._transformed_x, ini._transformed_y, ini._transformed_z}, 0.01);
    }

    void point(double x, double y, double z) throws Exception {
        rgps._geo_a_xyz(ba, 40.4168, -3.7038, 650, 1, false);
        assertEquals(x, ini._transformed_x, 1e-6);
        assertEquals(y, ini._transformed_y, 1e-6);
        assertEquals(z, ini._transformed_z, 1e-6);
    }

    @Test
    public void projectionsGiveThePublishedValuesAndInvertThem() throws Exception {
        project(0, 45, 15.5, 539407.65, 4983071.99);                  // UTM 33
        project(0, -33.8688, 151.2093, 334368.63, 6250948.35);         // UTM 56 south
        // EPSG Guidance Note 7-2 examples: Lambert 2SP (NAD27 Texas South Central), Mercator 1SP (Batavia), UPS North
        ini.ellipsoidA = 6378206.4;
        ini.ellipsoidInverseFlattening = 294.9786982;
        rgps._lambert_originlatitude = 27 + 50 / 60.0;
        rgps._lambert_centralmeridian = -99;
        rgps._lambert_standardparallel1 = 28 + 23 / 60.0;
        rgps._lambert_standardparallel2 = 30 + 17 / 60.0;
        rgps._lambert_falseeasting = 2000000 * 1200.0 / 3937;
        rgps._lambert_falsenorthing = 0;
        project(2, 28.5, -96, 903277.80, 77650.94);
        ini.ellipsoidA = 6377397.155;
        ini.ellipsoidInverseFlattening = 299.1528128;
        rgps._mercator_centralmeridian = 110;
        rgps._mercator_standardparallel = 0;
        rgps._mercator_scalefactor = 0.997;
        rgps._mercator_falseeasting = 3900000;
        rgps._mercator_falsenorthing = 900000;
        project(4, -3, 120, 5009726.58, 569150.82);
        ini.ellipsoidA = 6378137;
        ini.ellipsoidInverseFlattening = 298.257223563;
        project(9, 73, 44, 3320416.75, 632668.43);
        assertThrows(Exception.class, () -> rgps._geo_a_xyz(ba, 40, 44, 0, 0, false));   // outside UPS's 60N cap
    }

    @Test
    public void modifiesBrowsesAndDeletesDatumsButNotTheNtv2Grid() throws Exception {
        new java.io.File(dir, "datum.cfg").delete();
        ini.datumName = "ETRS89";
        ArrayList<String> said = new ArrayList<>();
        Step pick = dlg(d -> click(d._button2));
        answer(msg("DATUM Actual: ETRS89"), dlg(d -> click(d._menu4)),                  // Modificar DATUM
                dlg(d -> { d._combobox1.getObject().setSelection(4); d._timer1_tick(); return true; }), pick,   // Andorra_Clarke_1880
                dlg(d -> { d._textbox4.setText("-137.5"); return click(d._button2); }),
                dlg(d -> click(d._button3)), msg("DATUM Actual: ETRS89"), pick,             // ¿Modificar el DATUM? Si
                dlg(d -> click(d._menu4)),
                dlg(d -> { d._combobox1.getObject().setSelection(3); d._timer1_tick(); return true; }), pick,   // Rejilla_NTv2
                dlg(d -> { said.add(d._texts[1].trim()); return click(d._button2); }),
                dlg(d -> click(d._menu2)), pick,                                           // Visualizar: the list opens on ETRS89
                dlg(d -> { ini._lastkey = 27; return true; }),
                dlg(d -> { ini._lastkey = 27; return true; }), msg("DATUM Actual: ETRS89"), pick);
        main._mnudatum_click();
        assertEquals(Arrays.asList("Registro Bloqueado"), said);
        assertTrue(shown.toString(), shown.contains("Nombre:  ETRS89"));
        assertEquals(-137.5, ((db._regdatum) db._datums.Get("Andorra_Clarke_1880")).Despl_X, 0);
        assertTrue(read("datum.cfg").contains("Andorra_Clarke_1880;6378249.2;293.466021;-137.5;"));
        assertTrue(read("datum.cfg").contains("Rejilla_NTv2;6378388;297;0;0;0;0;0;0;0"));

        // Borrar DATUM: the list saved on leaving no longer holds it
        write("datum.cfg", read("datum.cfg") + "Mio;6378388;297;1;2;3;0;0;0;0\n");
        moddatum._process_globals();
        answer(msg("DATUM Actual: ETRS89"), dlg(d -> click(d._menu5)),
                dlg(d -> { d._combobox1.getObject().setSelection(6); d._timer1_tick(); return true; }), pick,   // Mio
                dlg(d -> click(d._button3)),                                               // ¿Borrar el DATUM? Si
                dlg(d -> { ini._lastkey = 27; return true; }), msg("DATUM Actual: ETRS89"), pick);
        main._mnudatum_click();
        assertFalse(read("datum.cfg").contains("Mio"));
    }

    @Test
    public void projectionFormsKeepThePortugalAndAndorraPresets() throws Exception {
        Step esc = dlg(d -> { ini._lastkey = 27; return true; });
        // UTM form: Fajas por País, Portugal; the form shown with the preset is accepted as it is
        answer(msg("DATUM Actual: WGS84"), dlg(d -> click(d._menu7)), dlg(d -> click(d._menu10)), dlg(d -> click(d._menu3)),
                dlg(d -> click(d._button2)), esc, msg("DATUM Actual: WGS84"), dlg(d -> click(d._button2)));
        main._mnudatum_click();
        assertEquals(39.668258, ini._utm_latorigen, 1e-6);
        assertEquals(-8.133108, ini._utm_centralmeridian, 1e-6);
        rgps._geo_a_xyz(ba, 38.7223, -9.1393, 0, 0, false);     // PT-TM06: k 1, FE 0, FN 0 (Krüger series, computed apart)
        assertEquals(-87503.44, ini._transformed_x, 0.01);
        assertEquals(-104538.89, ini._transformed_y, 0.01);
        // México, Zona_14 (99W): FE 500000, FN 0, k 0.9996
        answer(msg("DATUM Actual: WGS84"), dlg(d -> click(d._menu7)), dlg(d -> click(d._menu10)), dlg(d -> click(d._menu4)),
                dlg(d -> { d._combobox1.getObject().setSelection(3); d._timer1_tick(); return true; }), dlg(d -> click(d._button2)),
                dlg(d -> click(d._button2)), esc, msg("DATUM Actual: WGS84"), dlg(d -> click(d._button2)));
        main._mnudatum_click();
        rgps._geo_a_xyz(ba, 19.4326, -99.1332, 0, 0, false);
        assertEquals(486017.33, ini._transformed_x, 0.01);
        assertEquals(2148700.22, ini._transformed_y, 0.01);
        // LAMBERT_2P form: Parám. para Andorra, then accepted
        ini._proy_gps = 2;
        answer(msg("DATUM Actual: WGS84"), dlg(d -> click(d._menu7)), dlg(d -> click(d._menu8)),
                dlg(d -> click(d._button2)), esc, msg("DATUM Actual: WGS84"), dlg(d -> click(d._button2)));
        main._mnudatum_click();
        assertEquals(44.1, rgps._lambert_originlatitude, 1e-9);
        assertEquals(2.337229, rgps._lambert_centralmeridian, 1e-6);
    }

    /** Expected grid values: EPSG 7-2 formulas (methods 9801 and 9815, whose published examples they give) on WGS84. */
    @Test
    public void lambert1spAndObliqueMercatorFormsReadTheOriginTypedInDegreesMinutesSeconds() throws Exception {
        Step esc = dlg(d -> { ini._lastkey = 27; return true; });
        // LAMBERT (1SP): origin 18N 77W typed; FE 250000, FN 150000, k 1
        ini._proy_gps = 1;
        rgps._lambert_falseeasting = 250000;
        rgps._lambert_falsenorthing = 150000;
        rgps._lambert_scalefactor = 1;
        answer(msg("DATUM Actual: WGS84"), dlg(d -> click(d._menu7)),
                dlg(d -> { d._textbox1.setText("18 00 00 N"); d._textbox2.setText("077 00 00.00000 W"); return click(d._button2); }),
                esc, msg("DATUM Actual: WGS84"), dlg(d -> click(d._button2)));
        main._mnudatum_click();
        rgps._geo_a_xyz(ba, 17 + 55 / 60.0 + 55.80 / 3600, -(76 + 56 / 60.0 + 37.26 / 3600), 0, 0, false);
        assertEquals(255966.50, ini._transformed_x, 0.01);
        assertEquals(142493.11, ini._transformed_y, 0.01);
        // Oblique Mercator by centre and azimuth: centre 4N 115E typed; azimuth 53.31582047, k 0.99984
        ini._proy_gps = 5;
        rgps._omercator_azimuth = 53.31582047;
        rgps._omercator_falseeasting = 590476.87;
        rgps._omercator_falsenorthing = 442857.65;
        rgps._omercator_scalefactor = 0.99984;
        answer(msg("DATUM Actual: WGS84"), dlg(d -> click(d._menu7)), dlg(d -> click(d._menu2)),
                dlg(d -> { d._textbox1.setText("04 00 00 N"); d._textbox2.setText("115 00 00.00000 E"); return click(d._button2); }),
                esc, msg("DATUM Actual: WGS84"), dlg(d -> click(d._button2)));
        main._mnudatum_click();
        rgps._geo_a_xyz(ba, 5 + 23 / 60.0 + 14.1129 / 3600, 115 + 48 / 60.0 + 19.8196 / 3600, 0, 0, false);
        assertEquals(679755.24, ini._transformed_x, 0.01);
        assertEquals(596285.76, ini._transformed_y, 0.01);
    }

    void project(int proy, double lat, double lon, double e, double n) throws Exception {
        ini._proy_gps = proy;
        ini._hemisferio = lat < 0 ? "Sur" : "Norte";
        rgps._geo_a_xyz(ba, lat, lon, 0, 0, false);
        assertEquals("E " + proy, e, ini._transformed_x, 0.01);
        assertEquals("N " + proy, n, ini._transformed_y, 0.01);
        rgps._xyz_a_geo(ba, e, n, 0, (int) ini.zoneNumber, ini._hemisferio);
        assertEquals("lat " + proy, lat, ini._geo_lat, 2e-7);
        assertEquals("lon " + proy, lon, ini._geo_lon, 2e-7);
    }

    @Test
    public void readsAndWritesAnglesAndNmeaChecksums() throws Exception {
        assertEquals(40.51, rgps.parseDms(ba, "40 30 36 N"), 1e-12);
        assertEquals(-3.7038, rgps.parseDms(ba, "3 42 13.68 W"), 1e-12);
        assertEquals(-999, rgps.parseDms(ba, "40 30 36"), 0);                  // no hemisphere letter
        assertEquals("040 30 45.00000 N", rgps.formatCoordinate(ba, 40.5125, "Lat"));
        assertEquals("003 42 13.68000 W", rgps.formatCoordinate(ba, -3.7038, "Lon"));
        // parseCoordinate reads that layout back, and the receivers' letter-first one as before
        assertEquals(40.5125, rgps.parseCoordinate(ba, rgps.formatCoordinate(ba, 40.5125, "Lat")), 1e-9);
        assertEquals(-3.7, rgps.parseCoordinate(ba, rgps.formatCoordinate(ba, -3.7, "Lon")), 1e-9);
        assertEquals(-40.51, rgps.parseCoordinate(ba, "S40 30 36.0000"), 1e-9);
        assertEquals(-3.7038, rgps.parseCoordinate(ba, "W003 42 13.6800"), 1e-9);
        assertEquals(40.5, rgps.ddmmToDegrees(ba, 4030.0), 1e-12);
        String gga = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47";
        assertEquals("47", rgps.xorChecksum(ba, gga.substring(1, gga.indexOf('*'))));
        assertTrue(rgps._check_ok(ba, gga));
        assertFalse(rgps._check_ok(ba, gga.replace("4807", "4808")));
    }
}
