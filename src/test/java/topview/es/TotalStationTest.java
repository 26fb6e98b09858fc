package topview.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** J12: the robotic total station from main's menu, the instrument answering through the Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
public class TotalStationTest {

    /** Starts main with a fake instrument paired, as a user finds it before "Conectar Estación". */
    private static FakeReceiver start() throws Exception {
        open();
        return FakeReceiver.paired("ET");
    }

    private static void open() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        ini._process_globals();
        rutinas._process_globals();
        myclaseet._tipo_medida = 1;
        myclaseet._act_atr = true;
        myclaseet._act_luzguia = false;
        myclaseet._act_visor = false;
    }

    /** Starts main with its link connected to a fake instrument of that robot brand/model. */
    private static FakeReceiver start(int brand, int model) throws Exception {
        open();
        ini._com_etrob.mMarca = brand;
        ini._com_etrob.mModelo = model;
        return FakeReceiver.connect();
    }

    static String left; // the title of the list conectar left last

    /** "Conectar Estación" as a user: picks each item (brand, model, device) in the next list shown, null leaves that
     *  list (its title kept in left); returns how many items no list asked for. */
    static int conectar(String... items) throws Exception {
        int[] next = {0};
        Handler h = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            public void run() {
                AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
                String item = items[next[0]];
                if (a != null && a.isShowing() && (item == null
                        || shadowOf(a).getItems() != null && Arrays.asList(shadowOf(a).getItems()).contains(item))) {
                    next[0]++;
                    if (item == null) {
                        left = String.valueOf(shadowOf(a).getTitle());
                        a.cancel();
                    } else shadowOf(a).clickOnItem(Arrays.asList(shadowOf(a).getItems()).indexOf(item));
                }
                if (next[0] < items.length) h.postDelayed(this, 10);
            }
        };
        h.post(r);
        main._mnuetconectar_click();
        h.removeCallbacks(r);
        return items.length - next[0];
    }

    /** Does act on the main looper as soon as cond holds (the program's wait loops dispatch it). */
    private static void when(BooleanSupplier cond, Runnable act) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            public void run() {
                if (cond.getAsBoolean()) act.run();
                else h.postDelayed(this, 10);
            }
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topconReadsTurnsAndShowsTheTilt() throws Exception {
        FakeReceiver et = start();
        et.replies.put("Kt93", "006\r\n");
        et.replies.put("N078", "006\r\n");
        et.replies.put("F323116", "Q10012340+2003000\r\n");
        et.replies.put("T10", "006\r\n");
        et.replies.put("Ee", "Ee,0,0,0,100.0000,20.0000,0.0125,-0.0030\r\n");
        clsdialog dlg = main._dlg;

        conectar("Topcon", "GPT (con RC)", "ET");
        assertEquals(1, ini._com_etrob.mMarca);
        assertEquals(1, ini._com_etrob.mModelo);
        assertTrue(et.written.toString().contains("Kt93\u0003\r\n"));

        // remote panel, LEER: V and H x100000 after the Q
        dlg._cmd_leer_click();
        assertEquals(100.1234, ini.heading, 1e-9);
        assertEquals(20.03, ini.azimuth, 1e-9);
        assertEquals("H:   20.0300 V:  100.1234", dlg._lbl_actual.getText());

        // IMPONER from H 100 / V 100 to H 120 / V 95: T10 dV dH x10000, then the XOR of its characters (BCC)
        dlg._la_old = 120;
        dlg._lc_old = 95;
        ini.horizontalAngle = 100;
        ini.verticalAngle = 100;
        dlg._cmd_imponer_click();
        assertTrue(et.written.toString().contains("T30087\u0003\r\n"));
        assertTrue(et.written.toString().contains("T10+0050000+0200000g053\u0003\r\n"));

        // electronic level: one reading, then Enter
        new Handler(Looper.getMainLooper()).post(() -> ini._lastkey = 13);
        main._mnuetnivel_click();
        assertEquals("V: 100.0000", dlg._label_v.getText());
        assertEquals("H: 20.0000", dlg._label_h.getText());
        assertEquals("L: 0.0125", dlg._lbl_incll.getText());
        assertEquals("T: -0.0030", dlg._lbl_inclt.getText());
        // the bubble drawn on the panel's own dark background, under the white labels
        assertEquals(Color.BLACK, ((BitmapDrawable) ((View) dlg._panel_nivelar_et.getObject()).getBackground()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void leicaParametersPanelAndLevel() throws Exception {
        FakeReceiver et = start();
        et.replies.put("2107", "%R1P,0,0:0,0.314159265,1.570796327\r\n"); // Hz 20, V 100 gon
        et.replies.put("2003:1", "%R1P,0,0:0,0.314159265,1.570796327,0.00001,100,-0.0000157080,0.0000392699,0.00001,100,0\r\n");
        et.replies.put("%R1Q", "%R1P,0,0:0\r\n");
        clsdialog dlg = main._dlg;

        // connecting opens the TS30 parameters; Enter accepts the defaults (Fino R, ATR on)
        when(() -> dlg._sv_dialog.getVisible(), () -> ini._lastkey = 13);
        conectar("Leica", "TS30", "ET");
        assertTrue(et.written.toString().contains(
                "%R1Q,2020,2020:6\r\n%R1Q,18005,18005:1\r\n%R1Q,1059,1059:0\r\n%R1Q,1004,1004:0\r\n"));

        // remote panel: it reads on opening; IMPONER to H 150 / V 98, after which the station reads in
        // face II (Hz 350, V 302) and the panel folds it back; then SALIR
        String[] opened = new String[1];
        when(() -> dlg._panel_joystick.getVisible(), () -> {
            opened[0] = dlg._lbl_actual.getText();
            dlg._la_old = 150;
            dlg._lc_old = 98;
            et.replies.put("2107", "%R1P,0,0:0,5.497787144,4.743804906\r\n");
            try {
                dlg._cmd_imponer_click();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // "Rápido" (it unchecks "Lento"), then Derecha
            ((View) dlg._radio_mrapido.getObject()).performClick();
            ((View) dlg._picture_derecha.getObject()).performClick();
            ini._lastkey = 27;
        });
        main._mnuetpanel_click();
        assertEquals("H:   20.0000 V:  100.0000", opened[0]);
        assertTrue(et.written.toString().contains("%R1Q,6004,6004:-0.3,"));
        Matcher m = Pattern.compile("%R1Q,9027,9027:([^,]+),([^,]+),0,1,0\r\n").matcher(et.written);
        assertTrue(m.find());
        assertEquals(150 * Math.PI / 200, Double.parseDouble(m.group(1)), 1e-9);
        assertEquals(98 * Math.PI / 200, Double.parseDouble(m.group(2)), 1e-9);
        assertEquals("H:  150.0000 V:   98.0000", dlg._lbl_actual.getText());

        // electronic level (GeoCOM 2003): tilts in rad, shown in gon
        new Handler(Looper.getMainLooper()).post(() -> ini._lastkey = 13);
        main._mnuetnivel_click();
        assertEquals("H: 20.0000", dlg._label_h.getText());
        assertEquals("V: 100.0000", dlg._label_v.getText());
        assertEquals("L: 0.0025", dlg._lbl_incll.getText());
        assertEquals("T: -0.0010", dlg._lbl_inclt.getText());
        String w = et.written.toString();
        assertTrue(w.contains("%R1Q,5043:1\r\n%R1Q,5040:100\r\n%R1Q,2003:1\r\n"));
        assertTrue(w.endsWith("%R1Q,5043:0\r\n"));
    }

    @Test
    public void conectarStopsOnCancelADashEntryOrNoDevice() throws Exception {
        open();
        assertEquals(1, conectar("Leica", "TS30", null));    // nothing paired: the search starts, no device list
        FakeReceiver.paired("ET");
        when(() -> main._dlg._sv_dialog.getVisible(), () -> ini._lastkey = 27);
        assertEquals(0, conectar("Sokkia", "ET"));           // the Sokkia SRX linked, its parameters left
        FakeReceiver.paired("ET");                           // and ready to link again
        when(() -> main._dlg._sv_dialog.getVisible(), () -> ini._lastkey = 27);
        assertEquals(0, conectar("Leica", "TS30", null));    // the device list left: the SRX is not opened again
        assertEquals(0, conectar((String) null));            // the brand list left
        assertEquals(0, conectar("Leica", null));            // the model list left
        assertEquals(1, conectar("------", null));           // a "------" brand: no device list
        assertEquals(1, conectar("Leica", "------", null));  // a "------" model: no device list
        assertEquals(0, conectar("Convencional", null));     // the conventional brand list left
        assertEquals(0, conectar("Convencional", "3", null)); // its brand 3's model list left
        assertEquals("Modelo", left);
        assertEquals(0, conectar("Convencional", "3", "2", null)); // a model picked, the device list left
        assertEquals("Elija Dispositivo para Conectar...", left);
        assertEquals(0, ini._com_et.mMarca);
        assertEquals(5, ini._com_etrob.mMarca);
        assertEquals(1, ini._com_etrob.mModelo);
    }

    @Test
    public void sokkiaPanelAfterTheLevelReadsAndStopsTheInstrumentOnClosing() throws Exception {
        FakeReceiver et = start(5, 0);
        et.replies.put("*ST1", "*ST1,0,123.4567,98.7654\r\n");
        et.replies.put("\r\n", "\r\n");
        // the level, left with Back, then the remote panel: it reads on opening; SALIR
        new Handler(Looper.getMainLooper()).post(() -> main.mostCurrent.dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        main._mnuetnivel_click();
        String[] opened = new String[1];
        when(() -> main._dlg._panel_joystick.getVisible(), () -> {
            opened[0] = main._dlg._lbl_actual.getText();
            ((View) main._dlg._cmd_salir.getObject()).performClick();
        });
        main._mnuetpanel_click();
        assertEquals("H:  123.4567 V:   98.7654", opened[0]);
        for (int i = 0; i < 200 && !et.written.toString().endsWith("*GLOFF\r\n"); i++) Thread.sleep(10);
        assertTrue(et.written.toString().endsWith("*GLOFF\r\n"));
        assertFalse(main._joystickactive);
    }

    @Test
    public void leicaMeasuringCycle() throws Exception {
        FakeReceiver et = start(3, 3);
        et.replies.put("6021", "%R1P,0,6021:0,1\r\n"); // prism locked
        et.replies.put("2108", "%R1P,0,2108:0,0.314159265,1.570796327,25.123\r\n"); // Hz 20, V 100 gon, SD m
        et.replies.put("%R1Q", "%R1P,0,0:0\r\n");
        ini._basex = 1000;
        ini._basey = 2000;
        ini._basez = 100;
        ini.stationHeight = 1.5;
        ini.targetHeight = 1.3;
        ini.lastReading = rutinas.getNowSeconds(main.processBA); // tracking already running

        main._mnuetmedir_click();
        assertEquals(1000 + 25.123 * Math.sin(Math.PI / 10), ini._transformed_x, 1e-4);
        assertEquals(2000 + 25.123 * Math.cos(Math.PI / 10), ini._transformed_y, 1e-4);
        assertEquals(100.2, ini._transformed_z, 1e-3);
        assertEquals("H:20.0000 V:100.0000 D:25.123", main.mostCurrent.getTitle().toString());

        // a reading with lock status 2 is not trusted: the last distance stays and the user is told
        et.replies.put("6021", "%R1P,0,6021:0,2\r\n");
        et.replies.put("2108", "%R1P,0,2108:0,0.314159265,1.570796327,30\r\n");
        main._mnuetmedir_click();
        assertEquals(25.123, ini.slopeDistance, 1e-9);
        assertTrue(ini._giprint_txt.contains("Distancia no Actualizada"));
    }

    @Test
    public void sokkiaTurnChecksumAndStonexFieldOrder() throws Exception {
        // Sokkia: *DHA H VA V (x10000, 7 digits), then the last two hex digits of the character sum
        FakeReceiver et = start(5, 0);
        et.replies.put("*DHA", "\r\n");
        et.replies.put("*R", "\r\n");
        et.replies.put("*ST1", "*ST1,0,123.4567,98.7654\r\n");
        main._dlg._la_old = 123.4567;
        main._dlg._lc_old = 98.7654;
        main._dlg._cmd_imponer_click();
        assertTrue(et.written.toString().contains("*DHA1234567VA098765471\r\n"));
        assertEquals(123.4567, ini.azimuth, 1e-9);
        assertEquals(98.7654, ini.heading, 1e-9);

        // Stonex answers V before H (Leica: H before V)
        et.replies.put("2107,2107:0", "%R1P,0,0:0,1.570796327,0.314159265\r\n");
        ini._com_etrob.mMarca = 9;
        main._dlg._cmd_leer_click();
        assertEquals(100, ini.heading, 1e-6);
        assertEquals(20, ini.azimuth, 1e-6);
    }
}
