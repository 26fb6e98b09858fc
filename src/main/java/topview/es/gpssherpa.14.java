package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa
{

  private static gpssherpa mostCurrent = new gpssherpa();

  public static double _gpslatitude = 0.0D;
  public static double _gpslongitude = 0.0D;
  public static double _gpsheight = 0.0D;
  public static double _gpshdop = 0.0D;
  public static double _gpsundulation = 0.0D;
  public static double _gpslatstd = 0.0D;
  public static double _gpslonstd = 0.0D;
  public static int _gpsquality = 0;
  public static int _gpssatellites = 0;
  public static String _gpsutctime = "";
  public static int _navpos_tipo = 0;

public static String _readposition(BA ba,clsdialog _dialog) throws Exception{
_navpos_tipo = 0;
// Re-send the log command when more than 10 seconds have passed since the last one
if (Common.Abs(ini._lastlogcommandtime-rutinas._currenttime(ba))>10.0) {
// Because of Abs, a clock that moved backwards also triggers a re-send.
rutinas._sendcommand(ba,"LOG GPGGALONG ONTIME 1"+s._lineterminator,1);
ini._lastlogcommandtime = rutinas._currenttime(ba);
rutinas._resetserialreader(ba);
}else {
rutinas._sleep(ba,1000L);
};
_parseresponse(ba,rutinas._sendcommand(ba,"",1));
// Only a zero status copies the parsed values into ini, so on failure ini keeps the previous fix.
if (ini._gpsstatus==0) {
ini._latitude = _gpslatitude;
ini._longitude = _gpslongitude;
ini._height = _gpsheight;
ini._hdop = _gpshdop;
ini._undulation = _gpsundulation;
ini._satellites = _gpssatellites;
ini._quality = _gpsquality;
ini._utctime = _gpsutctime;
ini._latstd = _gpslatstd;
ini._lonstd = _gpslonstd;
// Any datum other than these two uses the radian conversion.
if (ini._datum.equals("WGS84")) {
rgps._geo_a_xyz(ba,ini._latitude,ini._longitude,ini._height,1,true);
}else {
if (ini._datum.equals("Rejilla_NTv2")) {
rgps._gridgeo_a_xyz(ba,ini._latitude,ini._longitude,ini._height,1);
}else {
// Degrees to radians
rgps._georad_a_xyz(ba,ini._latitude*3.141592653589793/180.0,ini._longitude*3.141592653589793/180.0,ini._height,1,true);
};
};
};
// Status -54 means no connection, any other negative status means no position, and positive
// statuses show no message.
if (ini._gpsstatus==-54) {
_dialog._showmessage("Sin Conexi\u00f3n...");
}else {
if (ini._gpsstatus<0) {
_dialog._showmessage("Sin Posici\u00f3n...");
};
};
return "";
}
}
