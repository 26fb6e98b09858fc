// Stand-in for B4A's Network library Socket (anywheresoftware.b4a.objects.SocketWrapper) over java.net.Socket.
// Connect runs on a thread and raises `<event>_connected(success)` on the main thread.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
    private String eventName;
    private volatile Socket socket;
    private int timeOut;

    public void Initialize(String eventName) throws IOException {
        Close();
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Read timeout in ms (0 = none). */
    public void setTimeOut(int ms) throws IOException {
        timeOut = ms;
        if (socket != null) socket.setSoTimeout(ms);
    }

    /** Connects a new socket to host:port, waiting at most `timeout` ms (0 = the system's limit). */
    public void Connect(final BA ba, final String host, final int port, final int timeout) throws IOException {
        Close();
        final Socket s = new Socket();
        s.setSoTimeout(timeOut);
        socket = s;
        new Thread(() -> {
            boolean ok = false;
            try {
                s.connect(new InetSocketAddress(host, port), timeout);
                ok = true;
            } catch (IOException e) {
                ba.setLastException(e);
            }
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[]{ok});
        }, "Socket-connect").start();
    }

    public boolean getConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void Close() throws IOException {
        Socket s = socket;
        socket = null;
        if (s != null) s.close();
    }
}
