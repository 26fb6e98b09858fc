package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {
	private static gpsemulador mostCurrent = new gpsemulador();

// Reads the fields of a comma-separated position sentence into the settings module,
// corrects the height and the hemispheres and converts the position for the selected datum.
public static String  _convertcoordinates(BA _ba,String _nmea) throws Exception{
List _s = null;
_s = new List();
mostCurrent._settings.mode = (int) (0);
// Reads fields up to index 11, so the sentence must split into at least twelve fields or a later
// Get fails.
_s = mostCurrent._helpers.split(_ba,_nmea,",");
mostCurrent._settings.fixTime = BA.ObjectToString(_s.Get((int) (1)));
mostCurrent._settings.latitude = mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_s.Get((int) (2))));
mostCurrent._settings.latitude = mostCurrent._converter.adjustCoordinate(_ba,mostCurrent._settings.latitude);
mostCurrent._settings.LatHem = BA.ObjectToString(_s.Get((int) (3)));
mostCurrent._settings.longitude = mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_s.Get((int) (4))));
mostCurrent._settings.longitude = mostCurrent._converter.adjustCoordinate(_ba,mostCurrent._settings.longitude);
mostCurrent._settings.LonHem = BA.ObjectToString(_s.Get((int) (5)));
mostCurrent._settings.fixQuality = mostCurrent._helpers.toText(_ba,_s.Get((int) (6)));
mostCurrent._settings.satellites = mostCurrent._helpers.toText(_ba,_s.Get((int) (7)));
mostCurrent._settings.hdop = mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_s.Get((int) (8))));
mostCurrent._settings.height = mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_s.Get((int) (9))));
// An empty field 11 leaves the height as field 9 alone; otherwise both values are summed.
if (!_s.Get((int) (11)).equals("")) { 
mostCurrent._settings.height = mostCurrent._helpers.toDouble(_ba,BA.ObjectToString(_s.Get((int) (11))))+mostCurrent._settings.height;};
// geoidOffset is subtracted on every call, after any field 11 sum, e.g. 100 + 50 - 50 gives 100.
mostCurrent._settings.height = mostCurrent._settings.height-mostCurrent._settings.geoidOffset;
// The sign is applied only after adjustCoordinate, which sees the unsigned value; only an exact
// "S" or "W" negates.
if ((mostCurrent._settings.LatHem).equals("S")) { 
mostCurrent._settings.latitude = -1*mostCurrent._settings.latitude;};
if ((mostCurrent._settings.LonHem).equals("W")) { 
mostCurrent._settings.longitude = -1*mostCurrent._settings.longitude;};
if ((mostCurrent._settings.datum).equals("WGS84")) { 
mostCurrent._converter._geo_a_xyz(_ba,mostCurrent._settings.latitude,mostCurrent._settings.longitude,mostCurrent._settings.height,BA.numberCast(int.class, 1),anywheresoftware.b4a.keywords.Common.True);
 }else 
{ if ((mostCurrent._settings.datum).equals("Rejilla_NTv2")) { 
// Unlike the last branch, this one takes degrees.
mostCurrent._converter.transformNtv2(_ba,mostCurrent._settings.latitude,mostCurrent._settings.longitude,mostCurrent._settings.height,BA.numberCast(int.class, 1));
 }else {
// other datums take the position in radians
mostCurrent._converter.transformRadians(_ba,mostCurrent._settings.latitude*3.141592653589793/180.0,mostCurrent._settings.longitude*3.141592653589793/180.0,mostCurrent._settings.height,BA.numberCast(int.class, 1),anywheresoftware.b4a.keywords.Common.True);
 }};
// Always returns an empty string.
return "";
}
}
