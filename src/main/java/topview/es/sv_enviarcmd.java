package topview.es;

import anywheresoftware.b4a.BA;

/**
 * Service started once a GeoSum receiver answers the connection query: while it runs it sends that query
 * again every timeoutMs milliseconds, without waiting for the reply, so the receiver keeps the link alive.
 */
public class sv_enviarcmd extends android.app.Service {
    public static int timeoutMs = 20000;
    static BA processBA;
    private static final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private static final Runnable send = new Runnable() {
        public void run() {
            try {
                rutinas._enviarmsj_asciihex(processBA, "\\24\\24\\4B\\51\\01\\CF\\00\\00\\8E\\BB", 0);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            handler.postDelayed(this, timeoutMs);
        }
    };

    public static Class<?> getObject() {
        return sv_enviarcmd.class;
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        if (processBA == null) processBA = new BA(this, null, null, "topview.es", "topview.es.sv_enviarcmd");
        handler.removeCallbacks(send);
        handler.postDelayed(send, timeoutMs);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(send);
        super.onDestroy();
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
