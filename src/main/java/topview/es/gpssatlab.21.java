package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssatlab
{
private static gpssatlab mostCurrent = new gpssatlab();
public static double distance = 0.0;
public static double altitude = 0.0;



/**
 * Always returns an empty string; results go to the static distance and altitude fields, which
 * keep their old values if parsing fails.
 */
public static String  parseSatelliteRecord(BA ba, String _satellitedata) throws Exception{
double _latitude = 0;
double _longitude = 0;
double _altitude = 0;
anywheresoftware.b4a.objects.collections.List _sat = null;

_sat = new anywheresoftware.b4a.objects.collections.List();
_sat.Initialize();
try {
// treat the checksum marker as one more field separator
_satellitedata = _satellitedata.replace("*",",");
_sat = mostCurrent._helper.splittext(ba,_satellitedata,",");
_latitude = mostCurrent._helper.parseDouble(ba,BA.ObjectToString(_sat.Get((int) (2))));
_latitude = mostCurrent._helper.parseDouble(ba,BA.ObjectToString(_sat.Get((int) (6))));
_longitude = mostCurrent._helper.parseDouble(ba,BA.ObjectToString(_sat.Get((int) (7))));
_altitude = mostCurrent._helper.parseDouble(ba,BA.ObjectToString(_sat.Get((int) (8))));
// With field 6 at 3.0 and field 7 at 4.0, distance becomes 5.0.
double _longitudeSquared = Common.Power(_longitude, 2.0);
// distance is the length of the vector built from fields 6 and 7
gpssatlab.distance = Common.Sqrt(Common.Power(_latitude, 2.0) + _longitudeSquared);
gpssatlab.altitude = _altitude;
 } 
       catch (Exception e27) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e27);
// Fewer than nine fields or an unparsable number end here and are only logged.
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}
}
