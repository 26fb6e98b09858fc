// Stand-in for B4A's GPS library GPSSatellite (anywheresoftware.b4a.gps.GpsSatelliteWrapper): wraps
// android.location.GpsSatellite.
package anywheresoftware.b4a.gps;

import android.location.GpsSatellite;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Each getter reads the wrapped GpsSatellite directly.
 */
public class GpsSatelliteWrapper extends AbsObjectWrapper<GpsSatellite> {
    public int getPrn() { return getObject().getPrn(); }
    public float getAzimuth() { return getObject().getAzimuth(); }
    public float getElevation() { return getObject().getElevation(); }
    public float getSnr() { return getObject().getSnr(); }
    public boolean getUsedInFix() { return getObject().usedInFix(); }
}
