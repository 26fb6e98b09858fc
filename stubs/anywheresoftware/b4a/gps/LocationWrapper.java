// Stand-in for B4A's GPS library Location (anywheresoftware.b4a.gps.LocationWrapper): wraps android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public double getLatitude() { return getObject().getLatitude(); }
    public double getLongitude() { return getObject().getLongitude(); }
    public double getAltitude() { return getObject().getAltitude(); }
    /** Horizontal accuracy in metres. */
    public float getAccuracy() { return getObject().getAccuracy(); }
}
