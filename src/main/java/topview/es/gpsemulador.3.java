package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

// This part parses a GPS sentence into the GPS settings and converts the coordinates.
public class gpsemulador {

	private static gpsemulador mostCurrent = new gpsemulador();
	
	// Splits a fixed sample $PASHR position sentence, stores its fields in the settings,
	// keeps the unsigned values and then applies the hemisphere signs.
	public static String parseGpsSentence(BA ba) throws Exception{
new List();
// Comma split of the sample gives index 3 latitude, 4 "N", 5 longitude, 6 "W", 7 altitude
// "+34.5672".
List st = mostCurrent.helper.split(ba,"$PASHR,CPD,POS,3722.2432438,N,530.5438423,W,+34.5672,ff",",");
mostCurrent.gpsSettings.latitude = BA.ObjectToNumber(st.Get((int) (3)));
mostCurrent.gpsSettings.latitude = mostCurrent.coordinateConverter.convert(ba,mostCurrent.gpsSettings.latitude);
mostCurrent.gpsSettings.latitudeHemisphere = BA.ObjectToString(st.Get((int) (4)));
mostCurrent.gpsSettings.longitude = BA.ObjectToNumber(st.Get((int) (5)));
mostCurrent.gpsSettings.longitude = mostCurrent.coordinateConverter.convert(ba,mostCurrent.gpsSettings.longitude);
mostCurrent.gpsSettings.longitudeHemisphere = BA.ObjectToString(st.Get((int) (6)));
mostCurrent.gpsSettings.altitude = BA.ObjectToNumber(st.Get((int) (7)));
mostCurrent.gpsSettings.altitude = mostCurrent.gpsSettings.altitude-mostCurrent.gpsSettings.geoidSeparation;
// Raw values are copied before the hemisphere signs are applied, so they stay unsigned;
// rawAltitude already has the geoid separation subtracted.
mostCurrent.gpsSettings.rawLatitude = mostCurrent.gpsSettings.latitude;
mostCurrent.gpsSettings.rawLongitude = mostCurrent.gpsSettings.longitude;
mostCurrent.gpsSettings.rawAltitude = mostCurrent.gpsSettings.altitude;
if ((mostCurrent.gpsSettings.latitudeHemisphere).equals("S")) { 
mostCurrent.gpsSettings.latitude = mostCurrent.gpsSettings.latitude*-1;
};
// The sample's "W" always makes longitude negative here.
if ((mostCurrent.gpsSettings.longitudeHemisphere).equals("W")) { 
mostCurrent.gpsSettings.longitude = mostCurrent.gpsSettings.longitude*-1;
};
// Always returns an empty string.
return "";
}
}
