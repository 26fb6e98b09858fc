package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	public static double _tiltoffsetx = 0.0;
	public static double _tiltoffsety = 0.0;
	public static double _tiltoffsetz = 0.0;
	public static double _ultimo_tiltdata = 0.0;
	public static int _tiltindex = 0;

/*
 * Procesa las frases de datos de la inclinación (TILTDATA).
 * Esta es una función compleja que se encarga de extraer todos los
 * datos relevantes de la frase de datos de la inclinación y utilizarlos
 * para realizar varios cálculos y actualizaciones.
 */
public static String _parsetilt(BA ba, String _msg) throws Exception {
List _frame = new List();
if (mostCurrent._s._indexof(ba,_msg,"tiltdata")>5) { 
_msg = mostCurrent._s._substring(ba,_msg,_msg.length()-mostCurrent._s._indexof(ba,_msg,"tiltdata"));
 };
// Turning the checksum marker into a comma makes the checksum its own field after the split.
_msg = _msg.replace("*",",");
_frame = mostCurrent._s._split(ba,_msg,",");
_tiltindex = (int) (BA.ObjectToNumber(_frame.Get((int) (2))));
double _latitude = mostCurrent._s._todouble(ba,BA.ObjectToString(_frame.Get((int) (3))));
double _longitude = mostCurrent._s._todouble(ba,BA.ObjectToString(_frame.Get((int) (4))));
double _altitude = mostCurrent._s._todouble(ba,BA.ObjectToString(_frame.Get((int) (5))));
// Only tilt indexes 1 to 4 carry attitude; any other index clears the corrections and angles.
if (_tiltindex>0 && _tiltindex<5) { 
// Radians become degrees, then the yaw is turned half a turn: 30 becomes -150, -30 becomes 150,
// and exactly 0 becomes 180.
_tiltyaw = mostCurrent._s._todouble(ba,BA.ObjectToString(_frame.Get((int) (9)))) * 180 / anywheresoftware.b4a.keywords.Common.Pi;
if (_tiltyaw>0) { 
_tiltyaw = _tiltyaw-180;
 }else {
_tiltyaw = 180+_tiltyaw;
 };
_tiltpitch = mostCurrent._s._todouble(ba,BA.ObjectToString(_frame.Get((int) (10)))) * 180 / anywheresoftware.b4a.keywords.Common.Pi;
_tiltroll = mostCurrent._s._todouble(ba,BA.ObjectToString(_frame.Get((int) (11)))) * 180 / anywheresoftware.b4a.keywords.Common.Pi;
 }else {
mostCurrent._ini._tiltcorrx = 0;
mostCurrent._ini._tiltcorry = 0;
mostCurrent._ini._tiltcorrz = 0;
_tiltyaw = 0;
_tiltpitch = 0;
_tiltroll = 0;
 };
// Datums other than WGS84/ETRS89: convert with the WGS84 ellipsoid and no transformation, then restore
if (!mostCurrent._ini._datumname.equals("WGS84") && !mostCurrent._ini._datumname.equals("ETRS89")) { 
double _s_ya = mostCurrent._ini._semimajoraxis;
double _s_b = mostCurrent._ini._inverseflattening;
double _s_a = mostCurrent._ini._parama;
double _s_bb = mostCurrent._ini._paramb;
double _s_c = mostCurrent._ini._paramc;
double _s_z = mostCurrent._ini._paramz;
double _blatr = mostCurrent._ini._latrad;
double _blgr = mostCurrent._ini._lonrad;
double _s_d = mostCurrent._ini._paramd;
mostCurrent._ini._semimajoraxis = 6.378137E06;
mostCurrent._ini._inverseflattening = 298.257223563;
mostCurrent._ini._parama = 0;
mostCurrent._ini._paramb = 0;
mostCurrent._ini._paramc = 0;
mostCurrent._ini._paramz = 0;
mostCurrent._ini._latrad = 0;
mostCurrent._ini._lonrad = 0;
mostCurrent._ini._paramd = 0;
mostCurrent._rgps._ecef_a_geodatum(ba,_latitude,_longitude,_altitude);
mostCurrent._ini._semimajoraxis = _s_ya;
mostCurrent._ini._inverseflattening = _s_b;
mostCurrent._ini._parama = _s_a;
mostCurrent._ini._paramb = _s_bb;
mostCurrent._ini._paramc = _s_c;
mostCurrent._ini._paramz = _s_z;
mostCurrent._ini._latrad = _blatr;
mostCurrent._ini._lonrad = _blgr;
mostCurrent._ini._paramd = _s_d;
 }else {
mostCurrent._rgps._ecef_a_geodatum(ba,_latitude,_longitude,_altitude);
 };
// Offsets are updated only when all three converted values are nonzero, so a point at exactly zero
// latitude, longitude or height leaves the previous offsets.
if (mostCurrent._ini._geolatrad!=0 && mostCurrent._ini._geolonrad!=0 && mostCurrent._ini._geoheight!=0) { 
_tiltoffsetx = (mostCurrent._ini._geolatrad*180/anywheresoftware.b4a.keywords.Common.Pi)-mostCurrent._ini._baselatitude;
_tiltoffsety = (mostCurrent._ini._geolonrad*180/anywheresoftware.b4a.keywords.Common.Pi)-mostCurrent._ini._baselongitude;
_tiltoffsetz = mostCurrent._ini._geoheight-mostCurrent._ini._basealtitude;
_ultimo_tiltdata = mostCurrent._rutinas._computetiltvalue(ba);
mostCurrent._ini._lasttiltdata = mostCurrent._rutinas._computetiltvalue(ba);
mostCurrent._ini._tiltdatatime = mostCurrent._rutinas._computetiltvalue(ba);
 };
// The result is always an empty string; the outputs are the static and settings fields.
return "";
}

}
