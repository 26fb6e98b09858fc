/*
 * Checks rutinas and the routines the jobs depend on: sending a command to a connected receiver
 * and reading its reply, the seconds-of-year clock, finding an entry in a comma list, splitting
 * paths and file names, and angle and number formatting. Each test builds main and reruns the
 * process globals of ini and rutinas, so settings left over from other tests do not carry in.
 */
package topview.es;

import static org.junit.Assert.*;

import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import topview.dxf.es.rtns;

/** Rutinas' link routine and the rules of rutinas the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RutinasTest {

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        ini._process_globals();
        rutinas._process_globals();
    }

    @Test
    public void sendCommandWritesToTheSocketAndReturnsTheReply() throws Exception {
        FakeReceiver gps = FakeReceiver.connect();
        gps.replies.put("$PASHS,RST", "$PASHR,ACK*3D\r\n");
        gps.feed("$GPGGA,stale\r\n"); // pending input is dropped before the command goes out

        // Only the reply to this command comes back, and only the command is written, showing the
        // stale line fed earlier was discarded and not returned.
        assertEquals("$PASHR,ACK*3D\r\n", rutinas.sendCommand(main.processBA, "$PASHS,RST\r\n", 1));
        assertEquals("$PASHS,RST\r\n", gps.written.toString());
        // nothing comes back within ini.responseTimeout
        assertEquals("-54", rutinas.sendCommand(main.processBA, "", 1));
    }

    @Test
    public void clockListPositionAndFileNames() throws Exception {
        // the clock: seconds (with ms) since 1 January of this year, local time
        Calendar jan1 = Calendar.getInstance();
        // Calendar.set leaves the milliseconds unchanged, and the one-second tolerance on the
        // assert below absorbs them.
        jan1.set(jan1.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        double t0 = rutinas.getNowSeconds(main.processBA);
        assertEquals((System.currentTimeMillis() - jan1.getTimeInMillis()) / 1000.0, t0, 1.0);
        Thread.sleep(120);
        double dt = rutinas.getNowSeconds(main.processBA) - t0;
        // After a 120 ms sleep the difference must be at least 0.1 s, which a clock counting whole
        // seconds would fail.
        assertTrue("clock has sub-second steps: " + dt, dt >= 0.1 && dt < 0.6);

        // _pos_lista: 1-based; 1 when absent (rgps' new-name loop ends on it)
        assertEquals(3, rutinas._pos_lista(main.processBA, "RedB", "Nueva...,RedA,RedB"));
        assertEquals(1, rutinas._pos_lista(main.processBA, "Otra", "Nueva...,RedA,RedB"));

        // path and file name split (rtns)
        assertEquals("puntos.v2.txt", rtns._extraer_nombre_fichero(main.processBA, "/sdcard/obra,1/puntos.v2.txt", true));
        assertEquals("puntos", rtns._extraer_nombre_fichero(main.processBA, "/sdcard/obra,1/puntos.v2.txt", false));
        // Only the name's own dots count: the dot in the folder "v1.2" is not treated as an
        // extension, while "puntos.v2.txt" is cut at its first dot.
        assertEquals("LEEME", rtns._extraer_nombre_fichero(main.processBA, "/sdcard/v1.2/LEEME", false));
        assertEquals("/sdcard/obra,1", rtns._extraer_ruta_fichero(main.processBA, "/sdcard/obra,1/puntos.v2.txt"));
    }

    @Test
    public void anglesInDegreesAndDecimalCommas() throws Exception {
        // The angle is in gon: 40° 30' 36" is 40.51°, and 40.51 / 0.9 ≈ 45.0111 gon.
        double g = (40 + 30 / 60.0 + 36 / 3600.0) / 0.9;
        ini.coordFormat = 1;
        assertEquals(g, s.parseDms(main.processBA, s.formatDMS(main.processBA, g, true)), 1e-9);
        assertEquals("40º 30' 36.0''", s._veranget_condec(main.processBA, g, true, 1));
        ini.coordFormat = 0;
        assertEquals(1.5, s.toDouble(main.processBA, "1,5"), 0);
    }
}
