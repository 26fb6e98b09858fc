// Stand-in for B4A's USB library UsbDeviceConnection (anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper)
// over android.hardware.usb.UsbDeviceConnection. Every write is a bulkTransfer on the OUT endpoint; a request queued
// on an IN endpoint is waited for on a thread, which raises `<event>_newdata(request, true)` once listening.
package anywheresoftware.b4a.objects.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class UsbDeviceConnectionWrapper {
    /** The Android connection (read by name through Reflection: getRawDescriptors). */
    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    private volatile BA ba;
    private String eventName;

    public int ControlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        return connection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
    }

    /** Bytes transferred, or -1. */
    public int BulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return connection.bulkTransfer(endpoint, buffer, length, timeout);
    }

    /** Completed IN requests raise `<eventName>_newdata` on ba from now on. */
    public void StartListening(BA ba, String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
    }

    public void StopListening() {
        ba = null;
    }

    public static class UsbRequestWrapper extends AbsObjectWrapper<UsbRequest> {
        private UsbDeviceConnectionWrapper conn;
        private UsbEndpoint endpoint;

        public void Initialize(UsbDeviceConnectionWrapper connection, UsbEndpoint endpoint) {
            conn = connection;
            this.endpoint = endpoint;
        }

        /** OUT: sends the bytes. IN: queues a read into buffer, completed on a thread. */
        public boolean Queue(byte[] buffer, final int length) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT)
                return conn.connection.bulkTransfer(endpoint, buffer, length, 0) >= 0;
            final UsbRequest r = new UsbRequest();
            if (!r.initialize(conn.connection, endpoint)) return false;
            setObject(r);
            final ByteBuffer bb = ByteBuffer.wrap(buffer);
            Thread t = new Thread(() -> {
                if (!r.queue(bb, length) || conn.connection.requestWait() == null) return;
                BA b = conn.ba;
                if (b != null)
                    b.raiseEventFromDifferentThread(conn, null, 0, conn.eventName + "_newdata", false, new Object[]{this, true});
            }, "UsbRequest");
            t.setDaemon(true);
            t.start();
            return true;
        }
    }
}
