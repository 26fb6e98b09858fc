package topview.es;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The receiver or instrument at the other end of main's Bluetooth port (Robolectric's socket): it records
 * what the app writes and answers each write that contains a key of {@link #replies} with its reply.
 */
class FakeReceiver {
    final StringBuffer written = new StringBuffer();
    final StringBuffer log = new StringBuffer(); // all written, never cleared: the lock a write and its reply hold (stream)
    final Map<String, String> replies = new LinkedHashMap<>();
    private volatile OutputStream feeder;
    private static volatile FakeReceiver newest; // a fake whose link never opened gives way to the next one

    /** Answers on sock, or when null on the socket main's port opens next. */
    private FakeReceiver(BluetoothSocket given) throws Exception {
        if (given != null) feeder = shadowOf(given).getInputStreamFeeder();
        newest = this;
        Thread t = new Thread(() -> {
            byte[] b = new byte[4096];
            try {
                BluetoothSocket sock = given;
                while (sock == null) {
                    Thread.sleep(5);
                    synchronized (FakeReceiver.class) {
                        if (newest != this) return;
                        sock = main.serialPort.socket;
                    }
                }
                feeder = shadowOf(sock).getInputStreamFeeder();
                InputStream sent = shadowOf(sock).getOutputStreamSink();
                for (int n; (n = sent.read(b)) > 0; ) {
                    String chunk = new String(b, 0, n, StandardCharsets.ISO_8859_1);
                    synchronized (log) {
                        log.append(chunk);
                        written.append(chunk);
                        for (Map.Entry<String, String> e : replies.entrySet())
                            if (chunk.contains(e.getKey())) {
                                feed(e.getValue());
                                break;
                            }
                    }
                }
            } catch (Exception ignored) {
                // the socket closed
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Connects main's receiver port to a new fake receiver, as the Bluetooth connect event does. */
    static FakeReceiver connect() throws Exception {
        BluetoothSocket sock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(java.util.UUID.randomUUID());
        synchronized (FakeReceiver.class) {
            newest = null;
            main.serialPort.socket = sock;
        }
        main._serialport_connected(true);
        return new FakeReceiver(sock);
    }

    /** Pairs a device named name; the fake answers on the link the app opens next (main's "Conectar" menus). */
    static FakeReceiver paired(String name) throws Exception {
        main.serialPort.Disconnect();
        ShadowBluetoothDevice.reset(); // Robolectric's one socket, closed by an earlier link
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(d).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(d));
        return new FakeReceiver(null);
    }

    /** Sends text (sentences, replies) to the app. */
    void feed(String text) throws Exception {
        feeder.write(text.getBytes(StandardCharsets.ISO_8859_1));
        feeder.flush();
    }
}
