package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {

private static gpstersus mostCurrent = new gpstersus();

public static double _baselatitud = 0;
public static double _baselongitud = 0;
public static double _basealtura = 0;
public static double _baseerror = 0;
public static double _baseverterror = 0;
public static double _basealtalmn = 0;
public static double _baseconnvsat = 0;
public static int _baseconnvintbas = 0;
public static int _baseconnvtipsol = 0;
public static String _basedatum = "";
public static int _navpos_tipo = 0;

public static String  _ptobase_1(BA ba,topview.es.clsdialog _msg) throws Exception{
_navpos_tipo = (int) (0);
// restart the receiver output when the stored reading drifted too far from the current one
if (Common.Abs(mostCurrent._ini.lastLatitude-mostCurrent._rutinas.readLatitude(ba))>3) { 
_stopoutput(ba);
mostCurrent._rutinas.sendCommand(ba,"LOG GPGGA ONTIME 1"+mostCurrent._s.command,(int) (1));
mostCurrent._ini.statusCode = (int) (0);
// The new reading becomes the reference for the next drift check.
mostCurrent._ini.lastLatitude = mostCurrent._rutinas.readLatitude(ba);
mostCurrent._rutinas.resetPort(ba);
 };
_parsesentence(ba,mostCurrent._rutinas.sendCommand(ba,"",(int) (1)));
// The base values reach the shared state only when statusCode is still 0 after parsing.
if (mostCurrent._ini.statusCode==0) { 
mostCurrent._ini.latitude = gpstersus._baselatitud;
mostCurrent._ini.longitude = gpstersus._baselongitud;
mostCurrent._ini.altitude = gpstersus._basealtura;
mostCurrent._ini.horizontalError = gpstersus._baseerror;
mostCurrent._ini.verticalError = gpstersus._baseverterror;
mostCurrent._ini.fixType = gpstersus._baseconnvtipsol;
mostCurrent._ini.fixQuality = gpstersus._baseconnvintbas;
mostCurrent._ini.baseDatumName = gpstersus._basedatum;
mostCurrent._ini.geoidHeight = gpstersus._basealtalmn;
mostCurrent._ini.satelliteCount = gpstersus._baseconnvsat;
// Exact, case-sensitive match; any other datum name goes to convertGeo.
if ((mostCurrent._ini.datumName).equals("WGS84")) { 
mostCurrent._rgps._geo_a_xyz(ba,mostCurrent._ini.latitude,mostCurrent._ini.longitude,mostCurrent._ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent._ini.datumName).equals("Rejilla_NTv2")) { 
mostCurrent._rgps.convertNtv2Grid(ba,mostCurrent._ini.latitude,mostCurrent._ini.longitude,mostCurrent._ini.altitude,(int) (1));
 }else {
// convertGeo takes radians, unlike the other two branches, which get degrees; for example 40°
// becomes 40*π/180 ≈ 0.698.
mostCurrent._rgps.convertGeo(ba,mostCurrent._ini.latitude*3.141592653589793/(double)180,mostCurrent._ini.longitude*3.141592653589793/(double)180,mostCurrent._ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// -54 must be tested before the general negative case, or it would show the no-position message
// instead.
if (mostCurrent._ini.statusCode==-54) { 
_msg.ShowMessage("Sin Conexi\u00f3n...");
 }else if(mostCurrent._ini.statusCode<0) { 
_msg.ShowMessage("Sin Posici\u00f3n...");
 };
return "";
}
}
