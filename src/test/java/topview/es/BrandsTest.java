package topview.es;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J10/J11 the GNSS brands from main's GPS menu: RTK base, rover and a position read, the receiver answering
 * through the Bluetooth socket (FakeReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class BrandsTest {
    /** The rover's position in the sentences fed: 40°15' N, 3°45' W, 650 m + 50 m geoid, RTK fixed, 12 satellites. */
    static final String GGA = nmea("GPGGA,101010.00,4015.0000000,N,00345.0000000,W,4,12,0.8,650.000,M,50.000,M,1.0,0000");

    /** The base's position the receiver streams while Configurar Base reads it: 40°30' N, 3°30' W, 600 m + 50 m geoid. */
    static final String BASE = nmea("GPGGA,101010.00,4030.0000000,N,00330.0000000,W,4,12,0.8,600.000,M,50.000,M,1.0,0000");

    /** The base at 58.800 m (no geoid separation), for a slanted antenna of 1.634 m to its radius, 0.130 m. */
    static final String BASE58 = nmea("GPGGA,101010.00,4030.0000000,N,00330.0000000,W,4,12,0.8,58.800,M,0.000,M,1.0,0000");

    static final String GSV = nmea("GPGSV,1,1,02,05,45,120,40,12,30,200,35");

    interface Answer { int on(clsdialog d) throws Exception; }

    /** The answer (result code) to each form main's dialog shows, by title; a form not named here is accepted (1), a message gets its OK. */
    final Map<String, Answer> forms = new HashMap<>();

    /** Starts main with its link connected to a fake receiver; once its replies are set, the test picks its brand and model in Conectar GPS (GnssTest.conectar). */
    private FakeReceiver start() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        ini._process_globals();
        rutinas._process_globals();
        ini._com_via = 0;
        ini.fixType = ini.satelliteCount = 0; // kept by ini._process_globals
        ini.maxHorizontalError = ini.maxVerticalError = ini.hdop = 0;
        ini.lastFixTime = ini.antennaHeight = ini._altura_antena1 = ini._offset_antena1 = ini._altura_antena2 = 0;
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            public void run() {
                clsdialog d = main._dlg;
                android.app.AlertDialog m = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                if (m != null && m.isShowing() && m.getListView() == null) m.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // a message: OK
                else if (d._sv_dialog.getVisible() && d._opcion == -99) {
                    Answer a = forms.get(d._titulo);
                    try {
                        d._opcion = a == null ? 1 : a.on(d);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                h.postDelayed(this, 10);
            }
        });
        return FakeReceiver.connect();
    }

    /** Feeds text once cond holds, checked on the main looper while the program waits (a receiver that answers later). */
    static void feedWhen(FakeReceiver gps, BooleanSupplier cond, String text) {
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            public void run() {
                if (!cond.getAsBoolean()) h.postDelayed(this, 10);
                else try {
                    gps.feed(text);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, 10);
    }

    static String nmea(String body) {
        int x = 0;
        for (char c : body.toCharArray()) x ^= c;
        return String.format("$%s*%02X\r\n", body, x);
    }

    /** Feeds text once a command holding `after` is written, after that command's own reply (a log the receiver streams when asked). */
    static void feedAfter(FakeReceiver gps, String after, String text) {
        Thread t = new Thread(() -> {
            try {
                while (gps.written.indexOf(after) < 0) Thread.sleep(10);
                Thread.sleep(300);
                gps.feed(text);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Asserts the commands reached the receiver (its reader runs on its own thread: waits up to 2 s). */
    static void sent(FakeReceiver gps, String... commands) throws InterruptedException {
        for (String c : commands) {
            for (int i = 0; i < 200 && !gps.written.toString().contains(c); i++) Thread.sleep(10);
            assertTrue("not written: " + c, gps.written.toString().contains(c));
        }
    }

    /** The position published from GGA (or its brand equivalent) at 40.25 N, 3.75 W. */
    static void fix(double altitude) {
        assertEquals(40.25, ini.latitude, 1e-9);
        assertEquals(-3.75, ini.longitude, 1e-9);
        assertEquals(altitude, ini.altitude, 1e-6);
        assertEquals(3, ini.fixType);
        assertEquals(12, ini.satelliteCount);
    }

    /** An A20 frame of the FOIF radio board: the bytes and their XOR. */
    static String a20(String body) {
        int x = 0;
        for (char c : body.toCharArray()) x ^= c;
        return body + (char) x;
    }

    static String le(double v) {
        return new String(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(v).array(), StandardCharsets.ISO_8859_1);
    }

    static String le(int v) {
        return new String(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void topcon() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("\r\n", "RE000\r\n"); // any reply not starting with ER is an acknowledgement
        gps.feed(GGA); // connecting waits for a position sentence
        GnssTest.conectar("3 TOPCON", "1");
        ini.antennaHeight = 1.5;
        ini.measurementType = 1;
        ini._com_rover.Puerto = 2; // ser/b
        ini._com_rover.Baudios = 1; // the rover's list starts at 9600
        ini.correctionFormat = 4; // RTCM 3.0
        ini._enlace_rtk = 0; // radio
        ini.antennaType = 2; // TOP_HIPER_GD: phase centre 0.0763 above the mount
        forms.put("Tipo de Antena", d -> {
            feedWhen(gps, () -> !d._sv_dialog.getVisible(), GGA); // the second connection (closing a form flushes the input)
            return 1;
        });
        gps.feed(GGA);
        main._mnugpsmovil_click();
        sent(gps, "%%set,/par/dev/ser/b/imode,rtcm3\r\n", "%%set,/par/pos/mode/cur,pd\r\n", "%%event,\"_DYM=DYNAMIC\"\r\n");

        main._mnugpsleer_click(); // asks for the messages
        gps.feed(GGA);
        main._mnugpsleer_click();
        fix(700 - 1.5 - 0.0763);
        gps.feed(GSV); // the satellite table starts again: the fix keeps its satellites
        main._mnugpsleer_click();
        assertEquals(12, ini.satelliteCount);
        assertEquals(3, ini.fixType);
        assertEquals(35, ini.snrs[1]); // the last satellite's SNR, before the checksum

        // Opciones GPS, Comando NMEA: the message picked (GSV) is the one switched on, not the interval form's result
        int[] shown = {0, 0};
        forms.put("Elija Opción", d -> shown[0]++ == 0 ? 3 : 0);
        forms.put("Elija Mensaje NMEA a Activar", d -> shown[1]++ == 0 ? 2 : 0);
        gps.feed(GGA);
        main._mnugpsopciones_click();
        sent(gps, "%%em,,/msg/nmea/GSV:{0.00,0,0,0x0}\r\n");

        ini._enlace_rtk = 2; // GPRS through the receiver's modem, its corrections to the virtual port picked
        gps.written.setLength(0);
        feedAfter(gps, "_DYM=DYNAMIC", GGA);
        GnssTest.answer(GnssTest.pick("ser/d"));
        gps.feed(GGA);
        main._mnugpsmovil_click();
        sent(gps, "%6%set,/par/mobile/data/port,/dev/ser/d\r\n");
    }

    @Test
    public void south() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("ANTENNA.INFO.HL1", "#SIC,,GET,ANTENNA.INFO.HL1,OK,500*00\r\n");
        gps.replies.put("ANTENNA.INFO.L", "#SIC,,GET,ANTENNA.INFO.L,OK,1250*00\r\n");
        gps.replies.put("GET,GNSS.SATELLITE.ENABLE.GLONASS", "#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS,OK*00\r\n");
        gps.replies.put("PSIC.ALL,OFF", "#SIC,,SET,GNSS.PSIC.ALL,OFF,OK\r\n"); // linked once the receiver acknowledges it
        gps.replies.put("#SIC", "#SIC,,OK\r\n");
        GnssTest.conectar("12 SOUTH", "4"); // model 4: #SIC text commands
        forms.put("Enlace RTK", d -> 0); // keeps the systems read from the receiver, no link
        antenna(1, null);
        main._mnugpsmovil_click();
        sent(gps, "#SIC,,SET,DEVICE.CUR_SYSMODE,ROVER\r\n", "#SIC,,SET,GNSS.SATELLITE.ENABLE.GLONASS,ALL\r\n",
                "#SIC,,SET,GNSS.SATELLITE.DISABLE.GALILEO,ALL\r\n");
        assertEquals(0.125 + 0.05, ini.antennaOffset, 1e-9);

        main._mnugpsleer_click();
        gps.feed(nmea("GPGST,101010.00,0.020,0.015,0.010,45.0,0.012,0.016,0.030"));
        main._mnugpsleer_click();
        gps.feed(GGA);
        main._mnugpsleer_click();
        fix(700 - 1.5 - 0.175); // the GGA altitude less the rover's antenna and its offset
        assertEquals(0.02, ini.maxHorizontalError, 1e-9); // hypot(0.012, 0.016)
        assertEquals(0.03, ini.maxVerticalError, 1e-9);
        assertEquals(0.8, ini.hdop, 1e-9);
        double slant = Math.sqrt(1.634 * 1.634 - 0.13 * 0.13); // its vertical part
        rover(gps, 2, null, GGA2);
        assertEquals(700 - slant - 0.175, ini.altitude, 1e-9);
        main._mnugpsleer_click(); // the PSIC,STA the reader asks for (SICSTA) gives the fix too, less the same antenna
        gps.feed("$PSIC,STA,,101012.00,4015.0000000,N,00345.0000000,W,12,12,,0.8,1.2,,0.010,0.010,0.020,710.000,,1.0\r\n");
        main._mnugpsleer_click();
        assertEquals(40.25, ini.latitude, 1e-9);
        assertEquals(710 - slant - 0.175, ini.altitude, 1e-9);
        Thread.sleep(3100); // more than 3 s after the set-up, a position that arrives shows its fix, not "Sin Conexión"
        gps.feed(GGA2);
        main._mnugpsleer_click();
        assertEquals(40 + 16 / 60.0, ini.latitude, 1e-9);
        assertEquals(3, ini.fixType);
        assertEquals(12, ini.satelliteCount);
    }

    /** South model 1 (binary frames, each acknowledged): the rover's antennas, and a slanted base's frame. */
    @Test
    public void southModel1() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("", "\u0006\r\n");
        GnssTest.conectar("12 SOUTH", "1");
        double slant = Math.sqrt(1.634 * 1.634 - 0.13 * 0.13);
        rover(gps, 1, "0.05", GGA);
        assertEquals(700 - 1.5 - 0.05, ini.altitude, 1e-9);
        Thread.sleep(3100); // more than 3 s after the set-up, a position that arrives shows its fix, not "Sin Conexión"
        rover(gps, 2, null, GGA2);
        assertEquals(700 - slant - 0.05, ini.altitude, 1e-9);
        assertEquals(3, ini.fixType);
        assertEquals(12, ini.satelliteCount);

        // Configurar Base with the antenna form answered as last (slanted): the base frame (the lat, lon, height
        // doubles) adds back what the read took off
        stream(gps, BASE58, "\u0002\u0000d\u000F", "\u0002\u0000\u0006\u0000\u0006\u0003"); // from the GGA asked for
        main._mnugpsbase_click();
        assertEquals(58.8 - slant - 0.05, ini.altitude, 1e-9);
        sent(gps, "\u0002\u0000\u0006\u0000\u0006\u0003"); // the last frame
        String w = gps.written.toString();
        int frame = w.lastIndexOf("\u0002\u0000d.\u0000\u0000\u0000\u0003\u0000\u0001\u0000\u0003%\u0000\u00000") + 39;
        assertEquals(58.8, ByteBuffer.wrap(w.substring(frame, frame + 8).getBytes(StandardCharsets.ISO_8859_1)).getDouble(), 1e-9);
    }

    /** The rover 1' north and 1' west: a South fix replaces the one shown only when it moves. */
    static final String GGA2 = nmea("GPGGA,101011.00,4016.0000000,N,00346.0000000,W,4,12,0.8,650.000,M,50.000,M,1.0,0000");

    /** Answers the antenna form: measured vertically (1) at 1.5 m, or slanted (2) at 1.634 m to its radius, 0.130 m; the offset typed, or as shown when null. */
    private void antenna(int type, String offset) {
        forms.put("Tipo de Antena", d -> {
            choose(d, 1, type);
            d._textbox2.setText(type == 1 ? "1.5" : "1.634");
            d._textbox3.setText("0.130");
            if (offset != null) d._textbox4.setText(offset);
            return 1;
        });
    }

    /** Configurar Móvil with that antenna, then Leer Posición of the fake's sentence. */
    private void rover(FakeReceiver gps, int type, String offset, String gga) throws Exception {
        antenna(type, offset);
        main._mnugpsmovil_click();
        main._mnugpsleer_click();
        gps.feed(gga);
        main._mnugpsleer_click();
    }

    /** Picks the item (1-based) of the form's choice in slot. */
    static void choose(clsdialog d, int slot, int item) throws Exception {
        ((SpinnerWrapper) clsdialog.class.getField("_combobox" + slot).get(d)).setSelectedIndex(item - 1);
    }

    /** The receiver streams text from when a command holding `from` is written until one holding `to` is (after the replies to both);
     *  `from` is the last command before the app reads it: a text fed while the app still writes can be taken for a reply, and that reply for the text. */
    static void stream(FakeReceiver gps, String text, String from, String to) {
        int at = gps.log.length(); // `to` ends it even when the test clears written before this thread sees it
        Thread t = new Thread(() -> {
            try {
                for (; ; Thread.sleep(50))
                    synchronized (gps.log) {
                        if (gps.log.indexOf(to, at) >= 0) return;
                        if (gps.written.indexOf(from) >= 0 && main._inputstream.BytesAvailable() == 0) gps.feed(text);
                    }
            } catch (Exception ignored) {
                // test over
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Configurar Base: the antenna form, the base's position read less the antenna, then the commands holding both; Cancel ends it. */
    @Test
    public void baseSetUp() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("ANTENNA.INFO.HL1", "#SIC,,GET,ANTENNA.INFO.HL1,OK,500*00\r\n");
        gps.replies.put("ANTENNA.INFO.L", "#SIC,,GET,ANTENNA.INFO.L,OK,1250*00\r\n");
        gps.replies.put("PSIC.ALL,OFF", "#SIC,,SET,GNSS.PSIC.ALL,OFF,OK\r\n");
        gps.replies.put("#SIC", "#SIC,,OK\r\n");
        gps.replies.put("$PASHS", "$PASHR,ACK*3D\r\n");
        gps.replies.put("\r\n", "RE000\r\n");
        stream(gps, BASE, "", "%%set,/par/modem/a"); // connecting, twice
        stream(gps, BASE, "/msg/jps/NP", "%%set,/par/ref/pos"); // the base's position, asked for
        GnssTest.conectar("3 TOPCON", "1");
        int[] pass = {0};
        forms.put("Tipo de Antena", d -> { // TOP_HIPER_GD (shown again with its offset), vertical, 1.5 m
            choose(d, 1, 2);
            choose(d, 2, 1);
            d._textbox3.setText("1.5");
            return pass[0]++ == 0 ? -1 : 1;
        });
        int[] radio = {0};
        forms.put("RadioModem", d -> { // ser/b, 9600, CMR; a second radio on ser/c, CMR+
            choose(d, 1, 2 + radio[0]);
            choose(d, 2, 4);
            choose(d, 3, 1 + radio[0]++);
            return 1;
        });
        forms.put("Radio Adicional", d -> 3); // Si
        main._mnugpsbase_click();
        assertEquals(650 - 1.5 - 0.0763, ini.altitude, 1e-9);
        sent(gps, "%%set,/par/ref/pos/gps/geo,{W84,N40d30m0.000000s,W003d30m0.000000s,650.000}\r\n",
                "%%set,/par/ref/arp//geo,{W84,N40d30m0.000000s,W003d30m0.000000s,1.576}\r\n", "%%em,/dev/ser/b,cmr{/0:1,/1:10}\r\n",
                "%%em,/dev/ser/c,cmr{/0:1,/9:1}\r\n");
        assertEquals(2, ini._com_rover.Puerto); // the first radio's port kept

        GnssTest.conectar("12 SOUTH", "4"); // #SIC commands
        gps.written.setLength(0);
        stream(gps, BASE, "NMEA.GGA", "START_MODE"); // the base's position, asked for
        antenna(1, null); // the offset read (0.175)
        forms.put("RadioModem", d -> { // Bluetooth, RTCM3.0
            choose(d, 1, 1);
            choose(d, 2, 3);
            return 1;
        });
        main._mnugpsbase_click();
        assertEquals(650 - 1.5 - 0.175, ini.altitude, 1e-9);
        sent(gps, "#SIC,,SET,GNSS.BASE.START_POSITION,40.5000000000|-3.5000000000|650.0000\r\n",
                "#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM30\r\n", "#SIC,,SET,DEVICE.CUR_SYSMODE,BASE\r\n", "#SIC,,SET,GNSS.BASE.START_BASE\r\n");

        int[] at = {-1};
        forms.put("Tipo de Antena", d -> { // Cancel
            at[0] = gps.written.length();
            return 0;
        });
        main._mnugpsbase_click();
        Thread.sleep(200);
        assertEquals(at[0], gps.written.length());

        gps.written.setLength(0); // slanted: the base gets back what the read took off
        stream(gps, BASE58, "NMEA.GGA", "START_MODE");
        antenna(2, null);
        main._mnugpsbase_click();
        assertEquals(58.8 - Math.sqrt(1.634 * 1.634 - 0.13 * 0.13) - 0.175, ini.altitude, 1e-9);
        sent(gps, "#SIC,,SET,GNSS.BASE.START_POSITION,40.5000000000|-3.5000000000|58.8000\r\n");

        ini._com_rover.mMarca = 8; // the emulator: Ashtech commands; it simulates its position
        gps.written.setLength(0);
        forms.put("Mascara de Elevación", d -> {
            d._textbox1.setText("10");
            return 1;
        });
        forms.put("Configuración de RadioModem", d -> { // port B, 9600
            choose(d, 1, 2);
            choose(d, 2, 5);
            return 1;
        });
        main._mnugpsbase_click(); // then "Si": static recording off
        String w = gps.written.toString();
        assertTrue(w, w.matches("(?s)\\$PASHS,RST\r\n.*\\$PASHS,ELM,10\n\\$PASHS,POS,3638\\.18[23]\\d{4},N,614\\.77[01]\\d{4},W,7[45]\\.\\d{3}\r\n"
                + "\\$PASHS,SIT,\\w{4}\r\n\\$PASHS,SPD,2,5\r\n\\$PASHS,CPD,MOD,BAS\r\n\\$PASHS,CPD,PRT,B\r\n\\$PASHS,CPD,PED,1\r\n\\$PASHS,REC,N\r\n\\$PASHS,SAV\r\n"));
    }

    @Test
    public void geomax() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("PLEIQ,PRT", nmea("PLEIR,PRT,3,10,0,8,1,0"));
        gps.replies.put("PLEIQ,AMG", nmea("PLEIR,AMG,0,GMXZENITH25"));
        gps.replies.put("PLEIQ,RTP", nmea("PLEIR,TPV,101010.00,R,0,1,0,254,0,0,0,0,4015.0000000,-00345.0000000,700.000,"
                + "0.010,0.010,0.020,0,0,0,0,0,0,0,12"));
        gps.replies.put("PLEIQ,RTD", "");
        for (String c : new String[] {"RCM", "PRT", "RTK", "PUR"}) gps.replies.put("PLEIS," + c, nmea("PLEIR,ACK," + c + ",0"));
        gps.replies.put("PLEIQ,GGA", BASE); // the base's position, asked for
        gps.replies.put("$PLEI", nmea("PLEIR,ACK"));
        GnssTest.conectar("15 GEOMAX", "Zenith 25");
        ini.antennaHeight = 1.5;
        ini._stationid = "BASE 1";
        ini._com_rover.Puerto = 1; // P1, external radio
        ini._com_rover.Baudios = 6; // 9600
        ini._com_rover.BitDatos = 2; // 8
        ini._com_rover.Paridad = 1; // none
        ini._com_rover.StopBit = 1;
        ini.correctionFormat = 4; // RTCM 3.0
        main._mnugpsbase_click();
        sent(gps, nmea("PLEIS,PRT,1,6,0,8,1,2"),
                nmea("PLEIS,RTK,0,1,1,13,0,BASE1,0,0,4,4030.0000000,-00330.0000000,651.500,0,0,1,4,10,15,0,0"));
        assertEquals(12, ini.satelliteCount); // the GGA asked for counts its 12 satellites: a position

        ini._enlace_rtk = 0; // radio
        main._mnugpsmovil_click();
        sent(gps, nmea("PLEIS,CNF,Rover"), nmea("PLEIS,AMG,0,GMXZENITH25"), nmea("PLEIS,PRT,1,6,0,8,1,0"),
                nmea("PLEIS,RTK,1,1,1,13,65535,,0,0,4,1,0"));

        main._mnugpsleer_click();
        main._mnugpsleer_click(); // asks RTD/RTP and reads the TPV that comes back
        fix(700);
        gps.replies.remove("PLEIQ,GGA"); // Grabación Estática, the receiver giving no position
        int[] n = {0};
        forms.put("Modo ESTATICO", d -> n[0]++ < 2 ? 1 : 0); // ACTIVAR, its form, then out
        main._mnugpsestatica_click();
        sent(gps, "$PLEIS,LOG,"); // no endless wait
    }

    @Test
    public void geosum() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("KQ\u0001\u00CF", "$$KQ\u0001\u00CF\u0000\u0000\r\n"); // the connection check answers $$
        gps.replies.put("$$KQ", "$$\r\n");
        GnssTest.conectar("19 GEOSUM");
        stream(gps, BASE, "$$KQ\u0001e\u0006", "$$KQ\u0001\u00D5"); // the base's position, until the stop frame
        forms.put("Tipo de Antena", d -> { // standard
            choose(d, 1, 2);
            return 1;
        });
        ini._altura_antena1 = 1.5;
        ini.correctionFormat = 1; // RTCM 3
        gpsgeosum._enlace_rtk_base = 0; // internal radio
        gpsgeosum.channelIndex = 3;
        main._mnugpsbase_click();
        String w = gps.written.toString();
        String lla = "$$KQ\u0001iS\u0000\u0001\u0005\u0000\u0000\u0000\u0000" + le(40.5) + le(-3.5) + le(650.0) + "\u0002\u0001";
        assertEquals(11, w.split(java.util.regex.Pattern.quote(lla), -1).length - 1); // sent 11 times, channel 3 → 2
        // the frames carry the sum byte of _sumgeo3_lla, value-5 first: 34 less the bytes at even places, wrapped
        int i = w.indexOf(lla), j = w.indexOf("\u0029\u0023", i) + 2, c = 34;
        for (int k = 0; k < j - i; k += 2) c = (c -= w.charAt(i + k)) < 0 ? c + 255 : c;
        assertEquals(c - 5, w.charAt(j));

        ini.antennaType = 2; // standard: radius and offset as typed (0)
        ini._enlace_rtk = 0;
        main._mnugpsmovil_click();
        sent(gps, "$$KQ\u0001e\u0006", "$$KQ\u0001jH\u0000\u0001\u0005\u0000\u0000\u0000\u0000\u0000\u0001\u0003");

        main._mnugpsleer_click();
        gps.feed(GGA);
        main._mnugpsleer_click();
        fix(700);
        gps.feed(GSV);
        main._mnugpsleer_click();
        assertEquals(2, ini._sentencecount);
        assertEquals("12", ini._sentencekeys[1]);
        assertEquals(45, ini.elevations[0]);
        assertEquals(35, ini.snrs[1]);
        gps.feed(nmea("GPGGA,101012.00,,,,,0,00,99.9,,M,,M,,")); // no fix yet: the position fields are empty
        main._mnugpsleer_click();
        assertEquals(0, ini.satelliteCount); // no position, not the last one's 12 satellites
    }

    @Test
    public void sherpa() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("Unlogall", "<OK"); // the connection check wants exactly <OK
        gps.replies.put("\r\n", "<OK\r\n");
        GnssTest.conectar("21 SHERPA");
        stream(gps, BASE, "LOG GPGGALONG", "fix position"); // the base's position, asked for
        ini._enlace_rtk_base = 1; // internal radio
        ini.correctionFormat = 4; // RTCMv3
        main._mnugpsbase_click();
        sent(gps, "fix position 40.500000000000 -3.500000000000 650.000\r\n", "LOG  RTCM1004 ONTIME 1\r\n", "SAVECONFIG\r\n");

        main._mnugpsleer_click();
        gps.feed(GGA);
        main._mnugpsleer_click();
        fix(700);
        sent(gps, "LOG GPGGALONG ONTIME 1.0\r\n"); // at the update rate (1 Hz)

        ini._enlace_rtk = 1; // radio
        ini.minElevation = 10;
        main._mnugpsmovil_click();
        sent(gps, "$INITR\r\n", "ECUTOFF 10\r\n", "RTKSOURCE COM2 ANY\r\n", "$SETSOURCE 0\r\n");
    }

    @Test
    public void satlab() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("HLOG DEV HTB", "DEV HTB SATLAB,SL600,0001\r\n"); // the connection check wants its identity
        gps.replies.put("\r\n", "SET OK\r\n");
        GnssTest.conectar("29 SATLAB");
        stream(gps, BASE, "HLOG COM1 GGA", "HSET MODE BASE"); // the base's position, asked for
        ini._altura_antena1 = 1.5;
        ini._enlace_rtk_base = 3; // external radio
        ini.correctionFormat = 3; // RTCM3.0
        ini._radioBaudIndex = 1;
        main._mnugpsbase_click();
        sent(gps, "HSET MODE BASE 0.706858347 -0.061086524 650.0000 RTCM3.0\r\n", "HSET DLK ETL\r\n");

        gps.written.setLength(0);
        ini._enlace_rtk = 4; // external radio
        ini.minElevation = 10;
        main._mnugpsmovil_click();
        sent(gps, "HSET MODE ROVER\r\n", "HSET ELM 10\r\n", "HSET DLK ETL\r\n");

        main._mnugpsleer_click();
        gps.feed(GGA);
        main._mnugpsleer_click();
        fix(700);
        gps.feed(GSV);
        main._mnugpsleer_click();
        assertEquals(2, ini._sentencecount);
        gpssatlab._horatick -= 2; // more than a second later the next GSV burst starts the table again
        gps.feed(nmea("GPGSV,1,1,01,07,60,090,45"));
        main._mnugpsleer_click();
        assertEquals(1, ini._sentencecount); // the earlier burst's satellites are gone
        assertEquals("G07", ini._sentencekeys[0]);
    }

    @Test
    public void ublox() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("\u00B5b\n\u0004", "\u00B5b\n\u0004SW=ROM CORE 1.00,HW=00190000,MOD=ZED-F9P\r\n"); // UBX-MON-VER: connected once it names the ZED-F9P
        gps.replies.put("\u00B5b", "\u00B5b\u0005\u0001\u0002\u0000\u0006\u0001\u000F\u0038\r\n"); // UBX-ACK-ACK
        stream(gps, BASE, "\u00B5b\u0006\u0001\u0008\u0000\u00F0\u0000\u0001", "\u00B5b\u0006q(\u0000\u0000\u0000\u0002"); // GGA on, until the fixed TMODE3
        GnssTest.conectar("25 UBLOX"); // UBX frames
        ini.geoidOffset = ini.antennaOffset = 0;
        ini._com_rover.Puerto = 2; // UART2 (radio)
        ini._com_rover.Baudios = 1; // 9600
        ini.correctionFormat = 1; // RTCM3 MSM4
        gpsublox.corrInterval = 1;
        main._mnugpsbase_click();
        sent(gps, "\u00B5b\u0006\u0000\u0014\u0000\u0002\u0000\u0000\u0000\u00D0\u0008\u0000\u0000\u0080\u0025", // UART2 at 9600
                "\u00B5b\u0006\u0009\r\u0000\u0000\u0000\u0000\u0000\u00FF\u00FF\u0000\u0000\u0000\u0000\u0000\u0000\u0017\u0031\u00BF"); // CFG-CFG save
        // CFG-TMODE3 fixed position: lat/lon 1e-7 degrees, height in cm, little-endian, Fletcher checksum redone
        String w = gps.written.toString();
        int i = w.indexOf("\u00B5b\u0006q(\u0000\u0000\u0000\u0002\u0001" + le(405000000) + le(-35000000) + le(65000));
        assertTrue(i >= 0);
        int a = 0, b = 0;
        for (int k = i + 2; k < i + 46; k++) b = (b + (a = (a + w.charAt(k)) & 255)) & 255;
        assertEquals(a, w.charAt(i + 46));
        assertEquals(b, w.charAt(i + 47));

        main._mnugpsleer_click(); // switches GGA on
        gps.feed(GGA);
        main._mnugpsleer_click();
        fix(700);
        // PUBX,00 gives the position too: numSvs after HDOP, VDOP, TDOP
        gps.feed(nmea("PUBX,00,101011.00,4015.60000,N,00345.60000,W,700.000,G3,1.500,2.000,0.0,0.0,0.0,,0.80,1.20,1.90,12,0,0"));
        main._mnugpsleer_click();
        assertEquals(40.26, ini.latitude, 1e-9);
        assertEquals(12, ini.satelliteCount);

        // the rover needs no set-up: NMEA off, then the link to the chosen receiver is opened again
        rutinas._selecteddevice.MacAddress = "00:11:22:33:44:55";
        main._mnugpsmovil_click();
        sent(gps, "\u00B5b\u0006\u0001\u0008\u0000\u00F0\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u00FF\u0023");
        assertTrue(main._connected);
    }

    /** Enlace RTK by NTRIP on the u-blox, "Conectar con la última": a caster that refuses the login leaves no link and no correction timer. */
    @Test
    public void ubloxNtripRefusedByTheCaster() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("\u00B5b\n\u0004", "\u00B5b\n\u0004SW=ROM CORE 1.00,HW=00190000,MOD=ZED-F9P\r\n");
        gps.replies.put("\u00B5b", "\u00B5b\u0005\u0001\u0002\u0000\u0006\u0001\u000F\u0038\r\n");
        GnssTest.conectar("25 UBLOX");
        try (java.net.ServerSocket caster = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (java.net.Socket c = caster.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                    while (!in.readLine().isEmpty()) ; // the request's headers
                    in.readLine(); // then the GGA
                    c.getOutputStream().write("HTTP/1.0 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    in.read(); // until the program closes the link
                } catch (Exception ignored) {
                    // the caster closed
                }
            });
            t.setDaemon(true);
            t.start();
            ini._enlace_rtk = 2;
            ini._direcc_ip = "127.0.0.1";
            ini._puerto_ip = String.valueOf(caster.getLocalPort());
            ini._mount_ip = "TEST0";
            ini._usuario_ip = "user";
            ini._clave_ip = "wrong";
            ini._lastgga = GGA.trim();
            ini.lastFixTime = rutinas.getNowSeconds(main.processBA); // a recent position: its GGA goes to the caster
            main._mnugpsenlace_click();
            assertFalse("corrections timer on after the refusal", rgps._timer_enviar_cd_ntrip_on);
            assertFalse("link left open after the refusal", main._gprs_socket.getConnected());
        } finally {
            rgps._stop_socket(main.processBA);
        }
    }

    @Test
    public void tersus() throws Exception {
        FakeReceiver gps = start();
        gps.replies.put("VERSION ", "VERSION OK\r\n"); // model 2: linked once the receiver answers VERSION with OK
        gps.replies.put("\r\n", "<OK\r\n");
        // connecting (model 1: NovAtel-style ASCII) finds the field separator in the BESTPOSA it asks for; the read splits BESTPOSA on it
        String best = "#BESTPOSA,COM1,0,55.0,FINESTEERING,1419,340033.000,00000000,5941,1114;SOL_COMPUTED,NARROW_INT,40.26000000000,"
                + "-3.76000000000,650.0000,50.0000,WGS84,0.0120,0.0160,0.0300,\"0\",1.000,0.000,12,11,10,9,0,06,00,03*1B2C3D4E\r\n";
        feedAfter(gps, "LOG BESTPOSA", best);
        GnssTest.conectar("24 TERSUS", "1");
        ini._com_rover.Puerto = 1; // COM1
        ini._com_rover.Baudios = 1; // 9600
        ini.correctionFormat = 3; // RTCMV3 (this form counts from 1)
        ini._enlace_rtk = 1; // radio
        ini.minElevation = 10;
        main._mnugpsmovil_click();
        sent(gps, "RTKSOURCE AUTO\r\n", "ECUTOFF 10.0\r\n", "COM COM1 9600\r\n", "INTERFACEMODE COM1 AUTOMATIC AUTOMATIC ON\r\n");

        main._mnugpsleer_click();
        gps.feed(GGA);
        main._mnugpsleer_click();
        fix(700);
        gps.feed(best);
        main._mnugpsleer_click();
        assertEquals(40.26, ini.latitude, 1e-9);
        assertEquals(-3.76, ini.longitude, 1e-9);
        assertEquals(700, ini.altitude, 1e-6);
        assertEquals(11, ini.satelliteCount); // the most of the solution's counts
        assertEquals(0.02, ini.maxHorizontalError, 1e-9); // hypot(0.012, 0.016)
        assertEquals(0.03, ini.maxVerticalError, 1e-9);

        gps.written.setLength(0);
        stream(gps, best, "LOG BESTPOSA ONTIME 1", "FIX NONE"); // connecting
        gps.replies.remove("\r\n"); // UNLOGALL, not waited for, gets no reply that the reads after it could take
        gps.replies.put("UNLOGALL", "");
        gps.replies.put("\r\n", "<OK\r\n");
        stream(gps, BASE, "LOG GPGGA ONTIME 1", "fix position"); // the base's position, asked for
        ini.correctionFormat = 2; // RTCMv3 (this form counts from 0)
        main._mnugpsbase_click();
        sent(gps, "fix position 40.500000000000 -3.500000000000 650.000\r\n", "LOG COM1 RTCM1074 ONTIME 1\r\n", "SAVECONFIG\r\n");

        feedAfter(gps, "VERSION\r\n", "#version,GNSS,SN0001,1,FW1.0,HW1.0,0,0,0,M2,1.0,2500*00\r\n"); // its identity, asked for
        GnssTest.conectar("24 TERSUS", "2");
        assertEquals("M2", gpstersus.model); // linked and identified
        sent(gps, "nmeaout off\r\n"); // the handshake's commands end their lines
        main._mnugpsleer_click();
        gps.feed(GGA);
        main._mnugpsleer_click();
        fix(700);
        gps.feed(nmea("GPGGA,101011.00,4016.0000000,N,00345.0000000,W,4,12,0.8,650.000,M,50.000,M,1.0,0000")); // due north: only the latitude changes
        main._mnugpsleer_click();
        assertEquals(40 + 16 / 60.0, ini.latitude, 1e-9);
        assertEquals(-3.75, ini.longitude, 1e-9);
    }

    @Test
    public void foif() throws Exception {
        FakeReceiver gps = start();
        for (int c : new int[] {0x06, 0x18, 0x19, 0x72, 0x71, 0x08, 0x35}) { // the A20 board acknowledges with its command pair
            String pair = "^" + (char) c + (char) (~c & 255);
            gps.replies.put(pair, pair + "\u0000\u00A1\r\n");
        }
        gps.replies.put(" ", "<OK\r\n");
        gps.replies.put("saveconfig", "<OK\r\n");
        feedAfter(gps, "LOG BESTPOS ONTIME 1", "#BESTPOSA,COM1,0,55.0;SOL_COMPUTED,SINGLE\r\n"); // connecting finds the board's port in it
        GnssTest.conectar("16 FOIF", "Novatel"); // model 1: NovAtel board + A20 radio board
        assertEquals("COM1", gpsfoif._puerto_actual);
        ini._enlace_rtk = 0; // internal radio
        ini.correctionFormat = 1; // RTCM 3.0
        ini._com_rover.Baudios = 4;
        ini.minElevation = 10;
        main._mnugpsmovil_click();
        sent(gps, "rtksource RTCMV3 any\r\n", "interfacemode com2 RTCMV3 novatel\r\n", "com com2 38400\r\n",
                a20("^q\u008E\u0001\u0001"), a20("^\u0008\u00F7\u0005\u0012\u0001\n\u0005\u00FF")); // rover RTCM3, link: radio, elevation 10

        stream(gps, "#BESTPOSA,COM1,0,55.0,FINESTEERING,1419,340033.000,00000000,5941,1114;SOL_COMPUTED,NARROW_INT,40.50000000000,"
                + "-3.50000000000,600.0000,50.0000,WGS84,0.0100,0.0100,0.0200,\"0\",1.000,0.000,12,12,12,12,0,06,00,03*1B2C3D4E\r\n",
                "log bestposa once", "fix position"); // the base's position
        ini._altura_antena1 = 1.5;
        gpsfoif._enlace_rtk_base = 1; // internal radio
        feedWhen(gps, () -> "Conectando...-54".equals(ini._giprint_txt), // the board streams its position again
                "#BESTPOSA,COM1,0,55.0;SOL_COMPUTED,SINGLE\r\n");
        main._mnugpsbase_click();
        String text = "40.50000000 -3.50000000 648.500"; // less the antenna
        sent(gps, "fix position 40.500000000000 -3.500000000000 650.000\r\n", "interfacemode com2 novatel RTCMV3\r\n",
                a20("^r\u008D" + (char) (text.length() + 3) + "\u0001\u0001" + (char) text.length() + text));
        assertEquals("COM1", gpsfoif._puerto_actual); // connected again to the NovAtel board

        main._mnugpsleer_click();
        gps.feed("#BESTPOSA,COM1,0,55.0,FINESTEERING,1419,340033.000,00000000,5941,1114;SOL_COMPUTED,NARROW_INT,40.25000000000,"
                + "-3.75000000000,650.0000,50.0000,WGS84,0.0100,0.0100,0.0200,\"0\",1.000,0.000,12,12,12,12,0,06,00,03*1B2C3D4E\r\n");
        main._mnugpsleer_click();
        fix(700);
        gps.feed(nmea("GPGGA,101012.00,,,,,0,00,99.9,,M,,M,,")); // no fix: empty position fields
        main._mnugpsleer_click();
        assertEquals(0, ini.fixType); // no position, not the last fix
    }
}
