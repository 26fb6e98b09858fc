package topview.es;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/** The GNSS receivers from main's menu, the receiver answering through the Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
public class GnssTest {
    static final double GGA_LAT = 40 + 24.5 / 60, GGA_LON = -(3 + 42.0 / 60);

    /** Starts main with receiver brand `brand` chosen and no link open yet. */
    private static void start(int brand) throws Exception {
        Robolectric.buildActivity(main.class).setup();
        main._timergps.setEnabled(false);
        main._connected = false;
        ini._process_globals();
        rutinas._process_globals();
        myclasegps._process_globals();
        gpsnmea._process_globals();
        ini.fixQuality = 0; // kept by ini._process_globals: a receiver's earlier fix (BrandsTest's) keeps the internal GPS's at 0 satellites
        ini._com_rover.mMarca = brand;
        ini._altura_antena2 = 2.0; // rover antenna, vertical
        ini._modo_medida_antena2 = 1;
    }

    /** An NMEA sentence with its checksum and CR LF. */
    static String nmea(String body) {
        int cs = 0;
        for (char c : body.toCharArray()) cs ^= c;
        return String.format("$%s*%02X\r\n", body, cs);
    }

    static final String GGA = nmea("GPGGA,101530.00,4024.5000,N,00342.0000,W,4,12,0.8,650.250,M,51.750,M,1.0,0000");

    /** Answers the program's shows in turn, each step when its show waits (posted before the blocking call). */
    static void answer(BooleanSupplier... steps) {
        Deque<BooleanSupplier> q = new ArrayDeque<>(Arrays.asList(steps));
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            public void run() {
                if (q.peek().getAsBoolean()) q.poll();
                if (!q.isEmpty()) h.postDelayed(this, 5);
            }
        });
    }

    /** Ends the clsdialog form shown now with `result`, after picking items of its choices (slot, 1-based item...). */
    static BooleanSupplier form(int result, int... choices) {
        return () -> {
            clsdialog d = main._dlg;
            if (!d._sv_dialog.getVisible() || d._opcion != -99 || d._result != -99) return false;
            try {
                for (int i = 0; i < choices.length; i += 2)
                    ((SpinnerWrapper) clsdialog.class.getField("_combobox" + choices[i]).get(d)).setSelectedIndex(choices[i + 1] - 1);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            d._opcion = result;
            return true;
        };
    }

    /** Types into the clsdialog form shown now, then accepts it. */
    static BooleanSupplier typed(java.util.function.Consumer<clsdialog> type) {
        BooleanSupplier ok = form(1);
        return () -> {
            if (main._dlg._sv_dialog.getVisible()) type.accept(main._dlg);
            return ok.getAsBoolean();
        };
    }

    /** A receiver answering South's #SIC commands, and any other line with an acknowledgement. */
    static FakeReceiver sic(FakeReceiver gps) {
        gps.replies.put("PSIC.ALL,OFF", "#SIC,,SET,GNSS.PSIC.ALL,OFF,OK\r\n");
        gps.replies.put("\r\n", "#SIC,,OK\r\n");
        return gps;
    }

    /** "Conectar GPS" picking the brand, then its model where the brand has models; the read timer it starts is stopped (its reads are not under test). */
    static void conectar(String... items) throws Exception {
        answer(Arrays.stream(items).map(GnssTest::pick).toArray(BooleanSupplier[]::new));
        main._mnugpsconectar_click();
        main._timergps.setEnabled(false);
    }

    /** Picks the item `text` of the list showing now (InputList). */
    static BooleanSupplier pick(String text) {
        return () -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            if (a == null || !a.isShowing() || shadowOf(a).getItems() == null) return false;
            int i = Arrays.asList(shadowOf(a).getItems()).indexOf(text);
            if (i >= 0) shadowOf(a).clickOnItem(i);
            return i >= 0;
        };
    }

    /** "Leer Posición", its message closed with OK. */
    static void leer() throws Exception {
        answer(question("Lat:", AlertDialog.BUTTON_POSITIVE));
        main._mnugpsleer_click();
    }

    /** Presses `button` of the question showing now whose message holds `text`. */
    static BooleanSupplier question(String text, int button) {
        return () -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            if (a == null || !a.isShowing() || !String.valueOf(shadowOf(a).getMessage()).contains(text)) return false;
            a.getButton(button).performClick();
            return true;
        };
    }

    @Test
    public void nmeaReceiverGivesPositionFixAndPrecisions() throws Exception {
        start(5);
        FakeReceiver gps = FakeReceiver.connect();
        gps.feed(nmea("GPGGA,101529.00,4024.5000,N,00342.0000,W,1,10,0.9,650.000,M,51.750,M,,"));
        answer(pick("5 NMEA"));
        main._mnugpsconectar_click(); // waits for a position sentence
        assertEquals(3, ini.gnssMode);

        gps.feed(GGA + nmea("GPGST,101530.00,0.020,0.015,0.010,45.0,0.012,0.016,0.030"));
        leer();
        assertEquals(GGA_LAT, ini.latitude, 1e-9);
        assertEquals(GGA_LON, ini.longitude, 1e-9);
        assertEquals(700.0, ini.altitude, 1e-9); // 650.25 + 51.75 - 2.0 antenna
        assertEquals(3, ini.fixType); // GGA quality 4: fixed
        assertEquals(12, ini.satelliteCount);
        assertEquals(0.8, ini.hdop, 1e-9);
        assertEquals(0.02, ini.maxHorizontalError, 1e-9); // hypot(0.012, 0.016)
        assertEquals(0.03, ini.maxVerticalError, 1e-9);
        assertEquals("101530.00", ini._gpstime);
        assertEquals("Lat: 040 24 30.00000 N\nLon: 003 42 00.00000 W\nAlt: 700.000\nX: 440605.404  Y: 4473315.030  Z: 700.004\nσH: 0.020  σV: 0.030\nSolución: Precisión"
                + "\nSatélites: 12", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        // a read holding one sentence (with its CR LF) passes the checksum too
        gps.feed(nmea("GPGGA,101531.00,4024.6000,N,00342.0000,W,5,12,0.8,650.250,M,51.750,M,1.0,0000"));
        leer();
        assertEquals(40 + 24.6 / 60, ini.latitude, 1e-9);
        assertEquals(2, ini.fixType); // quality 5: float
    }

    @Test
    public void connectAsksTheReceiverAndItsDevice() throws Exception {
        start(0);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice rover = bt.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(rover).setName("Rover");
        shadowOf(bt).setBondedDevices(new HashSet<>(Arrays.asList(rover)));
        // NMEA from the list, the paired receiver, which streams GGA once linked
        answer(pick("5 NMEA"), pick("Rover"), () -> {
            if (!main._connected) return false;
            try {
                shadowOf(main.serialPort.socket).getInputStreamFeeder().write(GGA.getBytes(ISO_8859_1));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return true;
        });
        main._mnugpsconectar_click();
        assertEquals(5, ini._com_rover.mMarca);
        assertEquals("00:11:22:33:44:55", rutinas._selecteddevice.MacAddress);
        assertTrue(ini._lastnmeatime > 0); // the GGA was read
    }

    @Test
    public void bluetoothSearchOffersTheDevicesFound() throws Exception {
        start(0);
        main._bluetoothadmin.Initialize(main.processBA, "admin"); // its receiver on this test's application
        answer(pick("5 NMEA"));
        main._mnugpsconectar_click(); // nothing paired: the search starts, and no link opens nor receiver is asked
        assertEquals("Receptor GPS", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

        BluetoothDevice rover = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(rover).setName("Rover");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, rover));
        main.isDiscovering = true;
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isDiscovering);
        assertEquals("00:11:22:33:44:66", ((rutinas._nameandmac) ini.devices.Get("Rover")).MacAddress);

        // the next connect offers it (the user leaves the list)
        String[] offered = {""};
        answer(pick("24 TERSUS"), pick("2"), () -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            if (!a.isShowing() || !"Elija Dispositivo para Conectar...".equals(String.valueOf(shadowOf(a).getTitle()))) return false;
            offered[0] = Arrays.toString(shadowOf(a).getItems());
            a.cancel();
            return true;
        });
        main._mnugpsconectar_click();
        assertEquals("[Rover]", offered[0]);
        assertEquals(0, ini._com_rover.mMarca); // left: the receiver, its model and the mode as they were
        assertEquals(0, ini._com_rover.mModelo);
        assertEquals(1, ini.gnssMode);
        answer(pick("24 TERSUS"), () -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            if (!a.isShowing() || !"Modelo".equals(String.valueOf(shadowOf(a).getTitle()))) return false;
            a.cancel();
            return true;
        });
        main._mnugpsconectar_click(); // the model list left
        assertEquals(0, ini._com_rover.mMarca);
        assertEquals(0, ini._com_rover.mModelo);
    }

    /** The USB-RS232 adapter (a PL2303HX) as the phone sees it: its device descriptor, the control requests it
     *  gets, and the receiver's GGA on its bulk IN endpoint. */
    @Implements(UsbDeviceConnection.class)
    public static class ShadowPl2303 extends ShadowUsbDeviceConnection {
        static final java.util.List<Integer> requests = new java.util.ArrayList<>();
        private int sent;

        @Implementation
        protected byte[] getRawDescriptors() { // class 0, 64-byte control packets, 067B:2303
            return new byte[]{18, 1, 0x10, 1, 0, 0, 0, 64, 0x7b, 6, 3, 0x23, 0, 3, 1, 2, 0, 1};
        }

        @Override @Implementation
        protected int controlTransfer(int type, int request, int value, int index, byte[] buffer, int length, int timeout) {
            requests.add(request);
            return length;
        }

        @Override @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN)
                for (int i = 0; i < length; i++) buffer[i] = (byte) GGA.charAt(sent++ % GGA.length());
            return length;
        }
    }

    @Test
    @Config(shadows = ShadowPl2303.class)
    public void usbLinkOpensInsteadOfBluetooth() throws Exception {
        start(5);
        ini._com_via = 1;
        UsbInterface serial = new UsbInterface(0, 0, "", 255, 0, 0); // interrupt IN, bulk OUT, bulk IN
        serial.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, 3, 10, 1), new UsbEndpoint(0x02, 2, 64, 0), new UsbEndpoint(0x83, 2, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "", 0x80, 50);
        config.setInterfaces(new Parcelable[]{serial});
        UsbDevice adapter = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x067b, 0x2303, 0, 0, 0, "", "", "3.0",
                new UsbConfiguration[]{config}, "", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(adapter, true);
        ShadowPl2303.requests.clear();
        answer(pick("5 NMEA"));
        main._mnugpsconectar_click();
        assertTrue(ShadowPl2303.requests.containsAll(Arrays.asList(0x20, 0x22))); // line coding, DTR/RTS
        assertTrue(ini._lastnmeatime > 0); // the GGA read through usbpl2303.sendAndReceive
        assertFalse(main._connected); // no Bluetooth link

        // the adapter's stream ends: usbpl2303._iostreams_terminated logs it and closes the streams
        usbpl2303.serialPort.Close();
        for (int i = 0; i < 200 && !ShadowLog.getLogsForTag("B4A").toString().contains("Terminated"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(usbpl2303.asyncStreams.Write(new byte[1]));
    }

    @Test
    public void satelliteTableRefillsAfterAClear() throws Exception {
        start(5);
        FakeReceiver gps = FakeReceiver.connect();
        ini.gnssMode = 3;
        gps.feed(GGA + nmea("GPGSV,1,1,02,05,45,120,40,12,30,200,35"));
        leer();
        gpsnmea.lastGsvSeconds -= 6; // more than 5 s later the next GSV group clears the table
        gps.feed(GGA + nmea("GPGSV,1,1,02,05,46,121,41,12,31,201,36"));
        leer();
        assertEquals(2, ini._sentencecount);
        assertEquals("G05", ini._sentencekeys[0]);
        assertEquals(46, ini.elevations[0]);
        assertEquals(121, ini.azimuths[0]);
        assertEquals(41, ini.snrs[0]);
        assertEquals(0, ini.secondSnrs[0]);
    }

    @Test
    public void nmeaRulesChecksumQualityAndSatellites() throws Exception {
        start(5);
        anywheresoftware.b4a.BA ba = main.mostCurrent.activityBA;
        gpsnmea.parseSentence(ba, GGA.substring(0, GGA.length() - 4) + "00\r\n"); // wrong checksum: ignored
        assertEquals(0, gpsnmea.accumulatedDistance, 0);

        int[][] qualityToFix = {{0, 0}, {1, 0}, {2, 4}, {4, 3}, {5, 2}, {3, 3}};
        for (int[] q : qualityToFix) {
            gpsnmea.parseSentence(ba, nmea("GPGGA,101530.00,4024.5000,N,00342.0000,W," + q[0] + ",12,0.8,650.250,M,51.750,M,,"));
            assertEquals("quality " + q[0], q[1], gpsnmea.fixType);
            assertEquals(0, ini._posicion_concor);
        }
        assertEquals(GGA_LAT, gpsnmea.accumulatedDistance, 1e-9);

        // a float solution with small sigmas gets them x10 (GST); fewer than 4 satellites is no position
        gpsnmea.fixType = 2;
        gpsnmea.parseSentence(ba, nmea("GPGST,101530.00,0.020,0.015,0.010,45.0,0.003,0.004,0.006"));
        assertEquals(0.05, gpsnmea.baseLength, 1e-9);
        assertEquals(0.06, gpsnmea.bearing2, 1e-9);
        gpsnmea.parseSentence(ba, nmea("GPGGA,101532.00,4024.5000,N,00342.0000,W,4,3,0.8,650.250,M,51.750,M,,"));
        assertEquals(-50, ini._posicion_concor);

        // u-blox PUBX,00: the satellites used follow HDOP, VDOP and TDOP
        gpsnmea.parseSentence(ba, nmea("PUBX,00,101533.00,4024.50000,N,00342.00000,W,700.000,G3,1.500,2.000,0.0,0.0,0.0,,0.80,1.20,1.90,12,0,0"));
        assertEquals(12, gpsnmea.fixQuality);

        // a NovAtel BESTPOSA without a solution is no position
        gpsnmea.parseSentence(ba, "#BESTPOSA,COM1,0,55.0,FINESTEERING,1419,340033.000,00000000,5941,1114;INSUFFICIENT_OBS,NONE,0.00000000000,"
                + "0.00000000000,0.0000,0.0000,WGS84,0.0000,0.0000,0.0000,\"0\",0.000,0.000,0,0,0,0,0,00,00,00*1B2C3D4E");
        assertEquals(-50, ini._posicion_concor);

        // a base line (Trimble BPQ): its altitude after the "EHT" prefix; an empty altitude reads as 0 and the read goes on
        gpsnmea.parseSentence(ba, nmea("PTNL,BPQ,101534.00,010125,4024.5000,N,00342.0000,W,EHT650.250,M,3"));
        assertEquals(650.25, ini._lastaltitude, 1e-9);
        Thread read = new Thread(() -> {
            try {
                gpsnmea.parseSentence(ba, nmea("PTNL,BPQ,101535.00,010125,4024.5000,N,00342.0000,W,,M,3"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        read.setDaemon(true);
        read.start();
        read.join(5000);
        assertFalse("the read hangs on an empty altitude", read.isAlive());
        assertEquals(0, ini._lastaltitude, 1e-9);
    }

    @Test
    public void emulatorGivesASimulatedFix() throws Exception {
        start(8);
        ini.baseLat = 40.4;
        ini.baseLon = -3.7;
        ini.baseAlt = 650;
        ini._altura_antena1 = 0;
        ini.fixType = 0; // the emulator simulates the current kind of fix
        answer(pick("8 EMULADOR"));
        main._mnugpsconectar_click(); // no link: the emulator reports itself connected
        assertTrue(main._connected);

        leer();
        assertEquals(0, ini._posicion_concor);
        assertEquals(1, ini.fixType);
        assertEquals(40.4001, ini.latitude, 1e-4); // base + step .0001 + noise < 1e-4
        assertEquals(-3.6999, ini.longitude, 1e-4);
        assertEquals(650.55, ini.altitude, 0.5);
        assertTrue(ini.maxHorizontalError >= 3 && ini.maxHorizontalError < 4);
        assertTrue(ini.maxVerticalError >= 5 && ini.maxVerticalError < 6);
        assertEquals(rutinas.getNowSeconds(main.processBA), ini.lastFixTime, 2);
        assertTrue(ini._gpstime.matches("\\d{6}"));
    }

    @Test
    public void ntripLinkSendsRequestAndForwardsCorrections() throws Exception {
        start(5);
        rgps._process_globals();
        FakeReceiver gps = FakeReceiver.connect();
        ini.gnssMode = 3; // connected to an NMEA receiver
        String rtcm = "\u00d3\u0000\u0013>\u00d0\u0000\u0003\u008a\u00ff";
        StringBuffer request = new StringBuffer();
        CountDownLatch go = new CountDownLatch(1);
        try (ServerSocket caster = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try {
                    while (true) {
                        Socket c = caster.accept();
                        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), ISO_8859_1));
                        OutputStream out = c.getOutputStream();
                        StringBuilder req = new StringBuilder();
                        for (String l = in.readLine(); !l.isEmpty(); l = in.readLine()) req.append(l).append('\n');
                        if (req.indexOf("GET / ") == 0) { // source table
                            out.write(("SOURCETABLE 200 OK\r\n\r\nSTR;TEST0;Madrid;RTCM 3.2;1004(1);2;GPS+GLO;TEST;ESP;"
                                    + "40.41;-3.70;1;0;sNTRIP;none;B;N;9600;\r\nENDSOURCETABLE\r\n").getBytes(ISO_8859_1));
                            c.close();
                            continue;
                        }
                        request.append(req).append(in.readLine()).append('\n'); // then the GGA
                        out.write("ICY 200 OK\r\n".getBytes(ISO_8859_1));
                        go.await();
                        out.write(rtcm.getBytes(ISO_8859_1));
                    }
                } catch (Exception ignored) {
                    // the caster closed
                }
            });
            t.setDaemon(true);
            t.start();
            java.io.File dir = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirRootExternal());
            dir.mkdirs();
            Files.write(new java.io.File(dir, "Redes_Ntrip.txt").toPath(),
                    ("Test;Local;127.0.0.1;" + caster.getLocalPort() + ";user;pass\n").getBytes(ISO_8859_1));
            // the receiver streams GGA (each form flushes what arrived while it was shown)
            Thread stream = new Thread(() -> {
                try {
                    for (;; Thread.sleep(100)) if (main._inputstream.BytesAvailable() == 0) gps.feed(GGA);
                } catch (Exception ignored) {
                    // test over
                }
            });
            stream.setDaemon(true);
            stream.start();

            // Enlace RTK: "Servidor Ntrip"; network form: pick "Test", then accept; mount list: accept TEST0
            answer(form(2), form(-1, 1, 2), form(1), form(1));
            main._mnugpsenlace_click();
            assertEquals("127.0.0.1", ini._direcc_ip);
            assertTrue(request.toString(), request.toString().startsWith("GET /TEST0 HTTP/1.0\n"));
            assertTrue(request.toString(), request.toString().contains("Authorization: Basic dXNlcjpwYXNz\n"));
            assertTrue(request.toString(), request.toString().endsWith(GGA.trim() + "\n"));

            // the caster's corrections reach the receiver through main's GPS timer
            go.countDown();
            long t0 = System.currentTimeMillis();
            while (!gps.written.toString().contains(rtcm) && System.currentTimeMillis() - t0 < 5000) {
                main._timergps_tick();
                Thread.sleep(200);
            }
            assertTrue("corrections not forwarded", gps.written.toString().contains(rtcm));

            // 30 s without corrections: the timer closes the silent link, then connects again
            rgps.ultimoNtripConexion -= 30;
            answer(question("Sin Respuesta en este Mount", AlertDialog.BUTTON_POSITIVE));
            main._timergps_tick();
            main._timergps_tick();
            assertEquals(request.toString(), 2, request.toString().split("GET /TEST0 ").length - 1);
        } finally {
            rgps._stop_socket(main.processBA);
        }
    }

    @Test
    public void internalGpsTurnsALocationIntoAFix() throws Exception {
        start(10);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceController<?>[] service = new ServiceController<?>[1];
        answer(pick("10 GPS INTERNO"), started(service));
        main._mnugpsconectar_click();
        assertTrue(main._gps_interno_ok);
        assertTrue(main._connected);

        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(40.4168);
        l.setLongitude(-3.7038);
        l.setAltitude(660);
        l.setAccuracy(0.5f);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();

        leer();
        assertEquals(40.4168, ini.latitude, 1e-9);
        assertEquals(-3.7038, ini.longitude, 1e-9);
        assertEquals(658, ini.altitude, 1e-9); // less the 2.0 m rover antenna
        assertEquals(0.5, ini.maxHorizontalError, 1e-6);
        assertEquals(0.625, ini.maxVerticalError, 1e-6);
        assertEquals(4, ini.fixType); // accuracy >= 5 cm
        assertEquals(0, ini._posicion_concor);

        main._mnugpsdesconectar_click(); // stops the service
        assertEquals(sv_gpsinterno.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service[0].destroy();
        assertFalse(main._connected);
        assertFalse(main._gps_interno_ok);
    }

    @Test
    public void internalGpsSwitchedOffDoesNotConnect() throws Exception {
        start(10);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        answer(pick("10 GPS INTERNO"), started(new ServiceController<?>[1]));
        main._mnugpsconectar_click();
        assertTrue(ShadowToast.showedToast("GPS Interno ¡APAGADO!. Actívelo..."));
        assertFalse(main._connected);
    }

    @Test
    public void sensorOptionsSendTheMaskTypedOrStoreTheReadingsCount() throws Exception {
        start(0);
        FakeReceiver gps = sic(FakeReceiver.paired("ET"));
        answer(pick("Topcon"), pick("GPT (con RC)"), pick("ET"));
        main._mnuetconectar_click();
        answer(form(1, 1, 6)); // the station's readings: "10"
        main._mnugpssensor_click();
        assertEquals(10, ini.readingCount);

        gps.replies.put("o\u0000o\u0003", "$PRODUCT,S86,1234567890ABCDEF;PORT,1,115200,8,N,1\r\n");
        conectar("12 SOUTH", "1"); // models 1 to 3: ECUTOFF; linked once the receiver names its product and port
        assertEquals("2", gpssouth._puerto_actual);
        answer(typed(d -> d._textbox1.setText("10")));
        main._mnugpssensor_click();
        conectar("12 SOUTH", "4"); // South's models from 4: #SIC commands
        answer(typed(d -> d._textbox2.setText("15")));
        main._mnugpssensor_click();
        gps.feed(GGA); // connecting waits for a position sentence
        conectar("3 TOPCON", "1");
        answer(typed(d -> d._textbox6.setText("12")));
        main._mnugpssensor_click();
        BrandsTest.sent(gps, "#SIC,,SET,GNSS.CUTANGLE,15\r\n", "ECUTOFF 10\r\n", "%%set,/par/pos/elm,12\r\n");
    }

    @Test
    public void staticRecordingStartsOnTheSouthReceiver() throws Exception {
        start(0);
        FakeReceiver gps = sic(FakeReceiver.connect());
        gps.replies.put("o\u0000o\u0003", "$PRODUCT,S86,1234567890ABCDEF;PORT,1,115200,8,N,1\r\n");
        gps.replies.put("$=\u00C2", "$=\u00C2\u0001\u0000\u0004\u00DE"); // the record command acknowledged
        conectar("12 SOUTH", "1"); // models 1 to 3: the binary record command
        main._mnugpsestatica_click();
        BrandsTest.sent(gps, "$=\u00C2\u0001\u0000\u0004\u00DE");
        conectar("12 SOUTH", "4"); // from 4: the ACTIVAR/PARAR form, #SIC commands
        answer(form(1), question("Grabación Activada", AlertDialog.BUTTON_POSITIVE), form(0));
        main._mnugpsestatica_click();
        BrandsTest.sent(gps, "#SIC,,SET,DEVICE.RECORD.INTERVAL,1\r\n", "#SIC,,SET,DEVICE.RECORD.START_RECORD\r\n");
    }

    /** Android starts the service the program asked for (sv_gpsinterno), while the program waits on it. */
    static BooleanSupplier started(ServiceController<?>[] service) {
        return () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i == null) return false;
            assertEquals(sv_gpsinterno.class.getName(), i.getComponent().getClassName());
            service[0] = Robolectric.buildService(sv_gpsinterno.class, i).create().startCommand(0, 1);
            return true;
        };
    }

    @Test
    public void imuTiltFromTheSecondPort() throws Exception {
        start(5);
        FakeReceiver.connect();
        ini._nivel_imu = 3;
        ini.offset = 0;
        ini.imuRate = 4;
        ini._angle = 2.0; // pole length
        rutinas._bluetooth_ecosonda.Name = "IMU";
        rutinas._bluetooth_ecosonda.MacAddress = "00:11:22:33:44:66";

        main._mnugpsimu_click(); // connects the second port and configures the sensor
        assertTrue(main.isOpen);
        BluetoothSocket sock = main.serialPort2.socket;
        InputStream sent = shadowOf(sock).getOutputStreamSink();
        byte[] cmds = new byte[sent.available()];
        sent.read(cmds);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xAA, 0x69, (byte) 0x88, (byte) 0xB5, (byte) 0xFF, (byte) 0xAA, 3, 6, 0,
                (byte) 0xFF, (byte) 0xAA, 0, 0, 0}, cmds);

        // four angle packets: roll 1024, pitch 2048, yaw 4096 (x 180/32768 degrees)
        byte[] packets = new byte[44];
        for (int i = 0; i < 44; i += 11)
            System.arraycopy(new byte[]{0x55, 0x53, 0, 4, 0, 8, 0, 16, 0, 0, 0}, 0, packets, i, 11);
        shadowOf(sock).getInputStreamFeeder().write(packets);
        main._mnugpsimu_click();
        assertEquals(-11.25, myclasegps._xangle, 1e-9);
        assertEquals(5.625, myclasegps._yangle, 1e-9);
        assertEquals(337.5, myclasegps._zangle, 1e-9);
        double tilt = Math.hypot(11.25, 5.625);
        assertEquals(2 * Math.sin(Math.toRadians(-11.25)), ini.sinX, 1e-9);
        assertEquals(2 * Math.sin(Math.toRadians(5.625)), ini.sinY, 1e-9);
        assertEquals(2 * Math.cos(Math.toRadians(tilt)) - 2, ini.datumDz, 1e-9);
        assertTrue(myclasegps._info_sensor, myclasegps._info_sensor.startsWith("AngX:-11.3 AngY:5.6 AngZ:337.5"));
    }
}
