// Stand-in for the UsbSerial B4A library (anywheresoftware.b4a.objects.UsbSerial): a USB-RS232 adapter over
// android.hardware.usb. Open claims the interface with bulk IN/OUT endpoints and sets the line coding with the
// CDC/PL2303 class requests; the streams read and write with bulkTransfer.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/**
 * Picks the device by its index in UsbManager's device list, claims the first interface that has
 * both a bulk IN and a bulk OUT endpoint, and sends a line coding built from Open's baud rate and
 * the values from SetParameters, so SetParameters must run before Open. The returned streams then
 * loop over bulkTransfer until Close clears the shared open flag, after which reads give -1 and
 * writes throw.
 */
public class UsbSerial {
    private int dataBits = 8, stopBits, parity;
    private UsbDeviceConnection connection;
    private UsbInterface iface;
    private UsbEndpoint in, out;
    private volatile boolean open;

    private static UsbManager manager() {
        return (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
    }

    private static UsbDevice device(int index) {
        ArrayList<UsbDevice> list = new ArrayList<>(manager().getDeviceList().values());
        return index < list.size() ? list.get(index) : null;
    }

    /** 0 when there is no device number `device`, else 1. */
    public int UsbPresent(int device) {
        return device(device) == null ? 0 : 1;
    }

    public boolean HasPermission(int device) {
        return manager().hasPermission(device(device));
    }

    public void RequestPermission(int device) {
        manager().requestPermission(device(device), PendingIntent.getBroadcast(BA.applicationContext, 0,
                new Intent("anywheresoftware.b4a.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE));
    }

    /** Line settings used by Open (stop bits 0 = 1, 1 = 1.5, 2 = 2; parity 0 none, 1 odd, 2 even, 3 mark, 4 space). */
    public void SetParameters(int baudRate, int dataBits, int stopBits, int parity) {
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
    }

    /** Opens device number `device` at baudRate; 1 on success, 0 when it has no bulk IN/OUT pair or can't be opened. */
    public int Open(BA ba, int baudRate, int device) {
        UsbDevice d = device(device);
        for (int i = 0; d != null && i < d.getInterfaceCount() && iface == null; i++) {
            UsbInterface f = d.getInterface(i);
            UsbEndpoint ei = null, eo = null;
            for (int e = 0; e < f.getEndpointCount(); e++) {
                UsbEndpoint ep = f.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) ei = ep; else eo = ep;
            }
            if (ei != null && eo != null) { iface = f; in = ei; out = eo; }
        }
        if (iface == null) return 0;
        connection = manager().openDevice(d);
        if (connection == null || !connection.claimInterface(iface, true)) return 0;
        byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) stopBits, (byte) parity, (byte) dataBits};
        connection.controlTransfer(0x21, 0x20, 0, 0, coding, 7, 1000);  // SET_LINE_CODING
        connection.controlTransfer(0x21, 0x22, 3, 0, null, 0, 1000);    // DTR + RTS on
        open = true;
        return 1;
    }

    public InputStream GetInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                while (open) {
                    int n = connection.bulkTransfer(in, b, off, len, 200);
                    if (n > 0) return n;
                }
                return -1;
            }
        };
    }

    public OutputStream GetOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (!open || connection.bulkTransfer(out, java.util.Arrays.copyOfRange(b, off, off + len), len, 1000) < 0)
                    throw new IOException("USB write failed.");
            }
        };
    }

    public void Close() {
        if (!open) return;
        open = false;
        connection.releaseInterface(iface);
        connection.close();
        iface = null;
    }
}
