package topview.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static topview.es.FilesTest.form;
import static topview.es.FilesTest.ok;
import static topview.es.FilesTest.pick;
import static topview.es.FilesTest.run;
import static topview.es.TotalStationTest.conectar;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J22: station set-up on a known base from main's menu, the total station answering through the Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
public class StationTest {
    FakeReceiver et;
    File dir;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        dir = new File(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(), "obra");
        dir.mkdirs();
        ini.rootPath = ini.currentPath = dir.getPath();
        ini.coordinateMode = 0;
        et = FakeReceiver.paired("ET");
        conectar("Convencional", "2", "ET");   // total station without a robot, brand 2: read with *ST2
        et.replies.put("N078", "006\r\n");
        et.replies.put("ZB1", "006\r\n");
        Files.write(new File(dir, "obra.bax").toPath(),
                "B1;1000;2000;100;Clavo\r\nB2;1010;1990;101;Estaca\r\n".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void stationsOnB1OrientsOnB2AndReportsTheErrors() throws Exception {
        // the back-sight reads 0.02 gon off the azimuth B1->B2 (150 gon), at the distance and height the bases give
        et.replies.put("*ST2", "*ST2 0,0,96.4026,150.0200,14.165\r\n");
        run(main::_mnuestac_click,
                form(2), pick("obra.bax"),                 // Buscar Fichero
                form(1, 1, 2),                             // station: B1
                form(1, 5, "1.5", 6, "1.3"),               // instrument and prism heights
                form(1),                                   // Orientar con otra Base
                form(1, 1, 3),                             // back-sight: B2
                form(7),                                   // Orientar, Medir, y Verificar
                form(2),                                   // "Ponga la E.T. en CD"
                ok("Azimut Impuesto..."),
                form(2),                                   // "Aparato desorientado"
                form(1));                                  // Errores
        assertEquals(2, ini._com_et.mMarca);               // the conventional brand the level panel reads with Ee
        assertEquals("B1", ini.baseName);
        assertEquals(1.5, ini.stationHeight, 1e-9);
        assertEquals(1.3, ini.targetHeight, 1e-9);
        // azimuth B1->B2 (dx 10, dy -10): 150 gon, imposed as ZB1+ gon x10000, 'g', the XOR of the characters
        assertEquals(150, ini.azimuth, 1e-9);
        String w = et.written.toString();
        assertTrue(w, w.contains("N078\u0003\r\nZB1+1500000g081\u0003\r\n"));
        assertEquals("Azimut Impuesto...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // two readings (CD and CI), the orientation error and the distance/height checks
        assertEquals(2, w.split("\\*ST2\r\n", -1).length - 1);
        assertEquals(0.02, Double.parseDouble(modestac.orientText), 1e-9);
        assertEquals(0.8, modestac.heightDelta, 1e-9);
        assertEquals(Math.sqrt(200), modestac.horizontalDistance, 0.001);
        assertEquals(101, modestac.coordZ, 0.001);
        assertEquals(150.02, ini.horizontalAngle, 1e-9);
    }

    @Test
    public void orientsDueNorthAveragingReadingsEitherSideOfZero() throws Exception {
        // back-sight B3 due north of B1 (azimuth 0): CD reads H 399.99, CI reads V 300 / H 200.01 (0.01 once reduced)
        Files.write(new File(dir, "obra.bax").toPath(),
                "B1;1000;2000;100;Clavo\r\nB3;1000;2010;100;Norte\r\n".getBytes(StandardCharsets.UTF_8));
        et.replies.put("*ST2", "*ST2 0,0,100.0000,399.9900,10.000\r\n");
        int at = et.log.length();
        Thread ci = new Thread(() -> {
            // the CD reply has gone out once the first *ST2 is in the log: the next *ST2 gets the CI reply
            while (et.log.indexOf("*ST2", at) < 0) Thread.yield();
            synchronized (et.log) {
                et.replies.put("*ST2", "*ST2 0,0,300.0000,200.0100,10.000\r\n");
            }
        });
        ci.setDaemon(true);
        ci.start();
        run(main::_mnuestac_click, form(2), pick("obra.bax"), form(1, 1, 2), form(1, 5, "1.5", 6, "1.3"),
                form(1), form(1, 1, 3), form(7), form(2), ok("Azimut Impuesto..."),
                () -> "Errores".equals(main._dlg._titulo) && form(1).getAsBoolean()); // no "Aparato desorientado"
        assertEquals(0, ini.azimuth, 1e-9);
        assertEquals(0, ini.horizontalAngle, 1e-6);
        assertEquals(0, Double.parseDouble(modestac.orientText), 1e-6);
    }

    @Test
    public void geocomStationSetsUpMeasuresAndLevels() throws Exception {
        // Convencional brand 4 (GeoCOM), from the menu
        et = FakeReceiver.paired("ET");
        conectar("Convencional", "4", "ET");
        et.replies.put("N078", "006\r\n");
        et.replies.put("ZB1", "006\r\n");
        et.replies.put("2108", "%R1P,0,0:0,2.35619449,1.570796327,14.142\r\n"); // Hz 150 gon, V 100 gon, SD m
        et.replies.put("%R1Q", "%R1P,0,0:0\r\n");
        // station on B1, oriented on B2 (150 gon), the two readings taken with 2108
        run(main::_mnuestac_click, form(2), pick("obra.bax"), form(1, 1, 2), form(1, 5, "1.5", 6, "1.3"),
                form(1), form(1, 1, 3), form(7), form(2), ok("Azimut Impuesto..."), form(1));
        assertEquals(2, et.written.toString().split("%R1Q,2108,2108:5000,1\r\n", -1).length - 1);
        assertEquals(150, ini.horizontalAngle, 1e-6);
        assertEquals(14.142, modestac.horizontalDistance, 1e-6);
        // "Medir": Hz 100 gon, V 100 gon, 10 m
        et.replies.put("2108", "%R1P,0,0:0,1.570796327,1.570796327,10\r\n");
        main._mnuetmedir_click();
        assertEquals(1010, ini._transformed_x, 1e-4);
        assertEquals(2000, ini._transformed_y, 1e-4);
        assertEquals(100.2, ini._transformed_z, 1e-3);
        // Nivel Electrónico: GeoCOM's level on, tilt read (2003), level off; then Enter
        new Handler(Looper.getMainLooper()).post(() -> ini._lastkey = 13);
        main._mnuetnivel_click();
        String w = et.written.toString();
        assertTrue(w, w.contains("%R1Q,5043:1\r\n%R1Q,5040:100\r\n%R1Q,2003:1\r\n"));
        assertTrue(w, w.endsWith("%R1Q,5043:0\r\n"));
        // Medir on the silent station ended with Back, then Medir: the level reads on until Back during its second read
        BooleanSupplier back = () -> main.mostCurrent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        et.replies.put("2108", "");
        run(main::_mnuetmedir_click, () -> et.written.toString().endsWith("2108:5000,1\r\n") && back.getAsBoolean());
        et.replies.put("2108", "%R1P,0,0:0,1.570796327,1.570796327,12\r\n");
        main._mnuetmedir_click();
        run(main::_mnuetnivel_click, () -> et.written.toString().endsWith("2003:1\r\n%R1Q,2003:1\r\n") && back.getAsBoolean());
        // and Medir after the level left with Back reads
        ini.slopeDistance = 0;
        main._mnuetmedir_click();
        assertEquals(12, ini.slopeDistance, 1e-9);
    }

    @Test
    public void medirReadsAfterBackAndEscEndsARead() throws Exception {
        BooleanSupplier back = () -> main.mostCurrent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Nivel Electrónico left with Back, then Medir
        et.replies.put("*ST2", "*ST2 0,0,100.0000,100.0000,10\r\n");
        run(main::_mnuetnivel_click, back);
        main._mnuetmedir_click();
        assertEquals(10, ini.slopeDistance, 1e-9);
        // a form closed with Back, then Medir
        et.replies.put("*ST2", "*ST2 0,0,100.0000,100.0000,12\r\n");
        run(main::_mnuestac_click, () -> main._dlg._sv_dialog.getVisible() && back.getAsBoolean());
        main._mnuetmedir_click();
        assertEquals(12, ini.slopeDistance, 1e-9);
        // Esc once this read's *ST2 reached the silent station ends the read: the reply the station sends right
        // after it is not taken (a read the Esc left running would take it, not time out)
        et.replies.remove("*ST2");
        int at = et.log.length();
        run(main::_mnuetmedir_click, () -> {
            if (et.log.indexOf("*ST2\r\n", at) < 0 || !back.getAsBoolean()) return false;
            try {
                et.feed("*ST2 0,0,100.0000,100.0000,16\r\n");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return true;
        });
        assertEquals(0, ini.slopeDistance, 0);
        assertTrue(ini._giprint_txt.contains("Distancia no Actualizada"));
        // and the Esc that ended it does not end the next Medir
        et.replies.put("*ST2", "*ST2 0,0,100.0000,100.0000,14\r\n");
        main._mnuetmedir_click();
        assertEquals(14, ini.slopeDistance, 1e-9);
    }

    @Test
    public void refusesAnExistingFileAndStopsWithoutAReading() throws Exception {
        // a new bases file may not overwrite one that exists
        run(main::_mnuestac_click, form(1, 1, "obra"), form(2));
        assertEquals("B1;1000;2000;100;Clavo", new String(Files.readAllBytes(new File(dir, "obra.bax").toPath()),
                StandardCharsets.UTF_8).split("\r\n")[0]);

        // the same base as back-sight is refused until another one is chosen; an error reply from the instrument ends the job
        et.replies.put("*ST2", "*ST2 E035\r\n");
        run(main::_mnuestac_click, form(2), pick("obra.bax"), form(1, 1, 2), form(1), form(1),
                form(1, 1, 2), form(2),                    // B1 again: "misma X y la misma Y"
                form(1, 1, 3), form(7), form(2), ok("Azimut Impuesto..."));
        assertEquals(150, ini.azimuth, 1e-9);
        assertEquals(0, ini.slopeDistance, 0);
        assertTrue(ini._giprint_txt, ini._giprint_txt.contains("Imposible Leer a ET"));
        assertEquals(1, et.written.toString().split("\\*ST2\r\n", -1).length - 1);
    }
}
