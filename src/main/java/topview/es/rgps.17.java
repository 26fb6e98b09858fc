package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// Part of the rgps class that holds the geographic-to-UTM conversion.
// Members declared elsewhere in the class that this part uses:
// ini _settings
// s _helpers
public class rgps {
    public static class _mapprojectioncoordinates {
        public boolean IsInitialized = false;
        public String coordinateType;
        public double easting;
        public double northing;

        public void Initialize() {
            this.IsInitialized = true;
            this.coordinateType = "";
            this.easting = 0.0d;
            this.northing = 0.0d;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    private static rgps mostCurrent = new rgps();

   public static String  _geo_a_utm(final BA ba, double _lat, double _lon, double _z) throws Exception{
try {
// first zone that lies east of Greenwich for the configured zone width
int y = 0;
// For any width other than 6 or 3, y stays 0 and the first meridian formula is always used.
if (mostCurrent._settings._zonewidth==6) { 
y = (int) (31);};
if (mostCurrent._settings._zonewidth==3) { 
y = (int) (61);};
int x = 0;
if (mostCurrent._settings._zoneoverride>0) { 
x = mostCurrent._settings._zoneoverride;
 }else {
if (_lon<0) { 
if (mostCurrent._settings._zonewidth==6) { 
x = (int) (mostCurrent._helpers._doubletoint(ba,_lon/(double)mostCurrent._settings._zonewidth)-1);
 };
if (mostCurrent._settings._zonewidth==3) { 
x = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_lon/(double)mostCurrent._settings._zonewidth,0,0)));
 };
 }else {
if (mostCurrent._settings._zonewidth==6) { 
x = mostCurrent._helpers._doubletoint(ba,_lon/(double)mostCurrent._settings._zonewidth);
 };
if (mostCurrent._settings._zonewidth==3) { 
x = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_lon/(double)mostCurrent._settings._zonewidth,0,0)));
 };
 };
// For 6° zones this gives x + 31 (x = 2 gives zone 33), and for 3° zones x + 61. The zone is also
// written to the settings, which the override path leaves unchanged.
mostCurrent._settings._zone = (int) (x+180/(double)mostCurrent._settings._zonewidth+1);
x = mostCurrent._settings._zone;
 };
double _central_meridian;
if (x>=y) { 
// Example: zone 33 at 6° width gives 33*6 - 183 = 15°.
_central_meridian = x*mostCurrent._settings._zonewidth-183;
 }else {
_central_meridian = x*mostCurrent._settings._zonewidth+177-360;
 };
// a configured central meridian takes precedence over the zone's own
if (mostCurrent._settings._utm_centralmeridian!=0) { 
_central_meridian = mostCurrent._settings._utm_centralmeridian;
 };
double _false_north = 0;
// With no latitude origin and no configured central meridian, the false northing is used only
// south of the equator. Otherwise it always applies.
if (mostCurrent._settings._utm_latorigen==0 && mostCurrent._settings._utm_centralmeridian==0) { 
if (_lat<0) { 
_false_north = mostCurrent._settings._falsenorthing;
 };
 }else {
_false_north = mostCurrent._settings._falsenorthing;
 };
rgps._mapprojectioncoordinates _gpc = new rgps._mapprojectioncoordinates();
transversemercator _r = new transversemercator();
_r._initialize(ba.processBA == null ? ba : ba.processBA,mostCurrent._settings._semimajoraxis,1/(double)mostCurrent._settings._inverseflattening,_central_meridian*Common.PI/(double)180,mostCurrent._settings._utm_latorigen*Common.PI/(double)180,mostCurrent._settings._falseeasting,_false_north,mostCurrent._settings._geoutm_k);
_gpc = _r._project(_lat*Common.PI/(double)180,_lon*Common.PI/(double)180);
// Results leave only through the settings. An exception is only logged, so these fields can keep
// earlier values.
mostCurrent._settings._easting = _gpc.easting;
mostCurrent._settings._northing = _gpc.northing;
mostCurrent._settings._height = _z;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
// Always an empty string, whether or not the projection succeeded.
return "";
}
}
