/*
 * Drives the GPS provider of Android's LocationManager with test data. enableMockProvider
 * registers GPS_PROVIDER as a test provider, enabled and AVAILABLE. publishMockLocation converts
 * degree-minute strings to decimal degrees and pushes a Location through that provider, and
 * disableMockProvider clears and removes it. publishMockLocation needs enableMockProvider to run
 * first, because setting state on a name that is not a test provider throws
 * IllegalArgumentException.
 */
package veltevel.B4A.moclocationprovider;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import anywheresoftware.b4a.BA;

@BA.Version(1.00f)
@BA.Author("devuser")
@BA.ShortName("moclocationprovider")
public class moclocationprovider
{
	public static void enableMockProvider(Context ctx)
	{
		LocationManager mLocationManager;
		mLocationManager =(LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		// The seven false flags declare no network, satellite or cell requirement, no monetary
		// cost, and no altitude, speed or bearing support.
		mLocationManager.addTestProvider(LocationManager.GPS_PROVIDER, 
				false, false, false, false, false, false, false, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
		
		mLocationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
		mLocationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, 
				null, System.currentTimeMillis());
	} 
	
	public static void disableMockProvider(Context ctx)
	{
		LocationManager mLocationManager;
		mLocationManager =(LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

		// getProvider returns null when no GPS provider exists at all, which skips the teardown.
		if (mLocationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
			 try {
             mLocationManager.clearTestProviderEnabled(LocationManager.GPS_PROVIDER);
             mLocationManager.clearTestProviderStatus(LocationManager.GPS_PROVIDER);
             mLocationManager.clearTestProviderLocation(LocationManager.GPS_PROVIDER);
             mLocationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
			 } catch (IllegalArgumentException e) {
				 // GPS_PROVIDER is not registered as a test provider, so there is nothing to tear down.
			 }
         }
	}
	// latitude is expected as DDMM.mmmm, longitude as DDDMM.mmmm
	public static void publishMockLocation(
			String latitude, String ns, String longitude, String we,
			double altitude, float speed, float bearing, float accuracy, Context ctx)
	{
		LocationManager mLocationManager;
		mLocationManager =(LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		
		String lat_deg = latitude.substring(0, 2);							// 52
		String lat_min1 = latitude.substring(2, 4);							// 24
		// Index 4 holds the decimal point, so the fraction of the minutes starts at 5. The digits
		// must be fixed-width, and a string shorter than five characters makes substring throw.
		String lat_min2 = latitude.substring(5);							// 45747
		String lat_min3 = "0." + lat_min1 + lat_min2;						// 0.2445747
		// Dividing 0.MMmmmm by 0.6 equals dividing the minutes by 60, so 24.45747 minutes become
		// 0.4076245 degrees.
		double lat_dec = Double.parseDouble(lat_min3) / 0.6;			// 0.4076245
		double lat_val = Double.parseDouble(lat_deg) + lat_dec;				// 52.4076245
		// Any value other than exactly N, including lower-case n, makes the latitude negative, and
		// likewise anything but E makes the longitude negative.
		if (ns.equals("N") == false) lat_val = lat_val * -1;
		
		String lon_deg = longitude.substring(0, 3);							// 108
		String lon_min1 = longitude.substring(3, 5);						// 55
		// The longitude has three degree digits, so its decimal point sits at index 5.
		String lon_min2 = longitude.substring(6);							// 7342
		String lon_min3 = "0." + lon_min1 + lon_min2;						// 0.557342
		double lon_dec = Double.parseDouble(lon_min3) / 0.6;			// 0.9289033
		double lon_val = Double.parseDouble(lon_deg) + lon_dec;				// 108.9289033
		if (we.equals("E") == false) lon_val = lon_val * -1;
		
		Location newLocation = new Location(LocationManager.GPS_PROVIDER);
               
         newLocation.setLatitude(lat_val);
         newLocation.setLongitude(lon_val);
         newLocation.setAltitude(altitude);
         newLocation.setSpeed(speed);
         newLocation.setBearing(bearing);
         // setTestProviderLocation rejects a Location that lacks time, accuracy or elapsed
         // realtime, so all three are set.
         newLocation.setTime(System.currentTimeMillis());
         newLocation.setAccuracy(accuracy);
         newLocation.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
         
         // Enable and status are set again on every publish, so the fix goes out with the provider
         // on and AVAILABLE.
         mLocationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
         
		 mLocationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, 
				null, System.currentTimeMillis());
		 
		 mLocationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, newLocation);

	}
	
	
	
}
