// Stand-in for B4A's AsyncStreams (anywheresoftware.b4a.randomaccessfile.AsyncStreams): reads the input stream on a
// thread and raises `<event>_newdata(byte[])` on the main looper; Write queues bytes for a writer thread.
// End of stream raises `<event>_terminated`, a read/write failure `<event>_error` (LastException holds it).
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
    private static final byte[] STOP = new byte[0];
    private BA ba;
    private String eventName;
    private InputStream in;
    private OutputStream out;
    private LinkedBlockingQueue<byte[]> queue;
    private volatile boolean closed;

    /** Starts r on a daemon thread (a blocked read must not keep the process alive). */
    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        this.ba = ba;
        this.in = in;
        this.out = out;
        this.eventName = eventName.toLowerCase(BA.cul);
        closed = false;
        if (in != null) {
            final InputStream is = in;
            daemon("AsyncStreams-in", () -> {
                byte[] buf = new byte[8192];
                try {
                    int n;
                    while ((n = is.read(buf)) >= 0) {
                        if (n > 0) raise("_newdata", (Object) Arrays.copyOf(buf, n));
                    }
                    if (!closed) raise("_terminated");
                } catch (IOException e) {
                    failed(e);
                }
            });
        }
        if (out != null) {
            final OutputStream os = out;
            final LinkedBlockingQueue<byte[]> q = queue = new LinkedBlockingQueue<>();
            daemon("AsyncStreams-out", () -> {
                try {
                    for (byte[] b = q.take(); b != STOP; b = q.take()) {
                        os.write(b);
                        os.flush();
                    }
                } catch (IOException e) {
                    failed(e);
                } catch (InterruptedException ignored) {
                }
            });
        }
    }

    private void raise(String event, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
    }

    private void failed(IOException e) {
        if (closed) return;
        ba.setLastException(e);
        raise("_error");
    }

    /** Queues the bytes to be written; false if the streams are closed. */
    public boolean Write(byte[] data) {
        if (closed || queue == null) return false;
        return queue.offer(data.clone());
    }

    public void Close() throws IOException {
        if (closed) return;
        closed = true;
        if (queue != null) queue.offer(STOP);
        if (in != null) in.close();
        if (out != null) out.close();
    }
}
