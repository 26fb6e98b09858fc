// Stand-in for B4A's USB library UsbManager (anywheresoftware.b4a.objects.usb.UsbManagerWrapper) over
// android.hardware.usb.UsbManager, with its device, interface and endpoint wrappers.
package anywheresoftware.b4a.objects.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Every method reads the USB service that Initialize fetches, so Initialize must run first.
 * GetDevices and GetEndpoint box raw Android objects into wrappers. OpenDevice returns a
 * connection only after both steps pass, and throws a RuntimeException when the device fails to
 * open or the interface cannot be claimed.
 */
public class UsbManagerWrapper {
    private UsbManager manager;

    public void Initialize() {
        manager = (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
    }

    /** The attached devices. */
    public UsbDeviceWrapper[] GetDevices() {
        java.util.List<UsbDevice> list = new java.util.ArrayList<>(manager.getDeviceList().values());
        UsbDeviceWrapper[] r = new UsbDeviceWrapper[list.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = AbsObjectWrapper.ConvertToWrapper(new UsbDeviceWrapper(), list.get(i));
        return r;
    }

    public boolean HasPermission(UsbDevice device) {
        return manager.hasPermission(device);
    }

    /** Shows the system's permission dialog; the answer comes as a broadcast nobody here waits for. */
    public void RequestPermission(UsbDevice device) {
        manager.requestPermission(device, PendingIntent.getBroadcast(BA.applicationContext, 0,
                new Intent("anywheresoftware.b4a.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE));
    }

    /** Opens the device and claims the interface. */
    public UsbDeviceConnectionWrapper OpenDevice(UsbDevice device, UsbInterface iface, boolean forceClaim) {
        UsbDeviceConnectionWrapper c = new UsbDeviceConnectionWrapper();
        c.connection = manager.openDevice(device);
        if (c.connection == null) throw new RuntimeException("Error opening device.");
        if (!c.connection.claimInterface(iface, forceClaim)) throw new RuntimeException("Error claiming interface.");
        c.usbInterface = iface;
        return c;
    }

    public static class UsbDeviceWrapper extends AbsObjectWrapper<UsbDevice> {
        public int getVendorId() { return getObject().getVendorId(); }
        public int getProductId() { return getObject().getProductId(); }
        public UsbInterface GetInterface(int index) { return getObject().getInterface(index); }
    }

    public static class UsbInterfaceWrapper extends AbsObjectWrapper<UsbInterface> {
        public int getEndpointCount() { return getObject().getEndpointCount(); }
        public UsbEndpointWrapper GetEndpoint(int index) {
            return AbsObjectWrapper.ConvertToWrapper(new UsbEndpointWrapper(), getObject().getEndpoint(index));
        }
    }

    public static class UsbEndpointWrapper extends AbsObjectWrapper<UsbEndpoint> {
        /** 2 = bulk, 3 = interrupt. */
        public int getType() { return getObject().getType(); }
        /** 128 = in, 0 = out. */
        public int getDirection() { return getObject().getDirection(); }
        public int getMaxPacketSize() { return getObject().getMaxPacketSize(); }
    }
}
