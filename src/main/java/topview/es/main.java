package topview.es;

import anywheresoftware.b4a.BA;

/**
 * The start: a B4A activity that creates the BA, runs every module's process globals and offers each job
 * from its menu. It also holds the connection objects the other modules read (receiver port and streams,
 * a second port, Bluetooth admin, NTRIP socket, connected flags).
 */
public class main extends android.app.Activity {
    public static main mostCurrent;
    public static BA processBA;
    public BA activityBA;
    private static boolean processGlobalsRun = false;

    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
    public static anywheresoftware.b4a.objects.Serial serialPort = null;
    public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inputstream = null;
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outputstream = null;
    public static boolean _connected = false;
    public static boolean connecting = false;
    public static anywheresoftware.b4a.objects.Serial serialPort2 = null;
    public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper secondaryInputStream = null;
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper secondaryOutputStream = null;
    public static boolean isOpen = false;
    public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _bluetoothadmin = null;
    public static boolean isDiscovering = false;
    public static anywheresoftware.b4a.objects.SocketWrapper _gprs_socket = null;
    public static boolean connectionActive = false;
    public static boolean _gps_interno_ok = false;
    public static boolean _joystickactive = false;

    public static void initializeProcessGlobals() {
        if (processGlobalsRun) return;
        processGlobalsRun = true;
        try {
            main._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) processBA = new BA(getApplicationContext(), null, null, "topview.es", "topview.es.main");
        activityBA = new BA(this, null, processBA, "topview.es", "topview.es.main");
        boolean firstTime = !processGlobalsRun;
        initializeProcessGlobals();
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper();
        _activity.Initialize(activityBA, "activity");
        try {
            _activity_create(firstTime);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        _activity.fillMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return _activity.menuItemSelected(item);
    }

    public static String _process_globals() throws Exception {
        serialPort = new anywheresoftware.b4a.objects.Serial();
        _inputstream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
        _outputstream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
        serialPort2 = new anywheresoftware.b4a.objects.Serial();
        secondaryInputStream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
        secondaryOutputStream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
        _bluetoothadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
        _gprs_socket = new anywheresoftware.b4a.objects.SocketWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        if (_firsttime) {
            serialPort.Initialize("serialport");
            serialPort2.Initialize("serialport2");
            _bluetoothadmin.Initialize(processBA, "admin");
        }
        return "";
    }

    public static String _serialport_connected(boolean _success) throws Exception {
        if (_success) {
            _inputstream.setObject(serialPort.getInputStream());
            _outputstream.setObject(serialPort.getOutputStream());
        }
        _connected = _success;
        connecting = false;
        return "";
    }

    public static String _serialport2_connected(boolean _success) throws Exception {
        if (_success) {
            secondaryInputStream.setObject(serialPort2.getInputStream());
            secondaryOutputStream.setObject(serialPort2.getOutputStream());
        }
        isOpen = _success;
        return "";
    }
}
