// Stand-in for B4A's GPS library (anywheresoftware.b4a.gps.GPS) over LocationManager's GPS provider. Start registers
// listeners on the main looper that raise `<event>_locationchanged(LocationWrapper)`, `<event>_gpsstatus(List of
// GpsSatellite)` and `<event>_nmea(timestamp, sentence)`.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Initialize stores the lower-cased event prefix and the LocationManager the other methods use, so
 * it must come first. Start calls Stop before registering, so a restart drops the earlier
 * listeners; Stop returns early once locationListener is null, so repeating it does nothing.
 */
public class GPS {
    private String eventName;
    private LocationManager lm;
    private LocationListener locationListener;
    private GnssStatus.Callback statusCallback;
    private OnNmeaMessageListener nmeaListener;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        lm = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean getGPSEnabled() {
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Asks for fixes at most every minTime ms / minDistance m; events go to ba's subs. */
    public void Start(final BA ba, long minTime, float minDistance) {
        Stop();
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location l) {
                ba.raiseEvent(GPS.this, eventName + "_locationchanged", AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), l));
            }
        };
        statusCallback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                List sats = new List();
                sats.Initialize();
                for (GpsSatellite s : GpsStatus.create(status, 0).getSatellites())
                    sats.Add(s);
                ba.raiseEvent(GPS.this, eventName + "_gpsstatus", sats);
            }
        };
        nmeaListener = (message, timestamp) -> ba.raiseEvent(GPS.this, eventName + "_nmea", timestamp, message);
        Looper main = Looper.getMainLooper();
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener, main);
        lm.registerGnssStatusCallback(statusCallback, new Handler(main));
        lm.addNmeaListener(nmeaListener, new Handler(main));
    }

    public void Stop() {
        if (locationListener == null) return;
        lm.removeUpdates(locationListener);
        lm.unregisterGnssStatusCallback(statusCallback);
        lm.removeNmeaListener(nmeaListener);
        locationListener = null;
    }
}
