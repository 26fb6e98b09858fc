package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsinterno {
	private static gpsinterno mostCurrent = new gpsinterno();
	public static double _latitude = 0.0;
	public static double _longitude = 0.0;
	public static double _altitude = 0.0;
	public static double _accuracy = 0.0;
	public static double _speed = 0.0;
	public static double _bearing = 0.0;
	public static double _heights = 0.0;
	public static int _satellitecount = 0;
	public static int _fixquality = 0;
	public static String _lastsentence = "";
	public static String _gpstime = "";
	public static String _gpslatitude = "";
	public static String _gpslongitude = "";
	public static String _gpsaltitude = "";
	public static String _rmsnorth = "";
	public static String _rmseast = "";
	public static String _rmsheight = "";
	public static String _vrms = "";
	public static String _rmsaltitude = "";
	public static double _avgaltitude = 0.0;
	public utils _utils = null;
	public formperfiles _formperfiles = null;

/**
 * Code modules have no instance, so this always throws.
 */
public static Object getObject() {
	throw new RuntimeException("Code module does not support this method.");
}

/**
 * Resets every shared position and accuracy field to zero or empty.
 */
public static String _process_globals() throws Exception{
_latitude = 0.0;
_longitude = 0.0;
_altitude = 0.0;
_accuracy = 0.0;
_speed = 0.0;
_bearing = 0.0;
_heights = 0.0;
_satellitecount = 0;
_fixquality = 0;
_lastsentence = "";
_gpstime = "";
_gpslatitude = "";
_gpslongitude = "";
_gpsaltitude = "";
_rmsnorth = "";
_rmseast = "";
_rmsheight = "";
_vrms = "";
_rmsaltitude = "";
_avgaltitude = 0.0;
return "";
}
/**
 * This always reports not ready, and the other dialog getters return empty text.
 */
public static boolean  _isready(BA ba, clsdialog dialog) throws Exception{
return false;
}
public static String  _getdialogcaption(BA ba, clsdialog dialog) throws Exception{
return "";
}
public static String  _getdialogtitle(BA ba, clsdialog dialog) throws Exception{
return "";
}
public static String  _getdialogmessage(BA ba, clsdialog dialog) throws Exception{
return "";
}
/**
 * The start time is stored before the service starts, so it is set even if startup is slow. This
 * always returns true, whatever the service does.
 */
public static boolean  _startgpsservice(BA ba, clsdialog dialog) throws Exception{
mostCurrent._ini._gpsstarttime = mostCurrent._rutinas._currentdatetime(ba);
Common.StartService(ba, mostCurrent._sv_gpsinterno.getObject());
Common.DoEvents();
return true;
}
/**
 * Two DoEvents passes let queued messages run before this returns.
 */
public static String  _stopgpsservice(BA ba, clsdialog dialog) throws Exception{
Common.StopService(ba, mostCurrent._sv_gpsinterno.getObject());
Common.DoEvents();
Common.DoEvents();
return "";
}
public static String  _getdialogsubtitle(BA ba, clsdialog dialog) throws Exception{
return "";
}
/**
 * Checks run in a fixed order and only the first match is parsed, so a sentence holding more than
 * one tag goes to the earlier branch. Both GST talker prefixes share one parser. Every path
 * returns an empty string.
 */
public static String  _parsenmeasentence(BA ba, String sentence) throws Exception{
// Dispatches the sentence to the parser matching its type
if (mostCurrent._s._indexof(ba, sentence, "$GPGGA") > 0) { 
_parsegga(ba, sentence);
 }else if(mostCurrent._s._indexof(ba, sentence, "$GPRRE") > 0) { 
_parserre(ba, sentence);
 }else if(mostCurrent._s._indexof(ba, sentence, "ACCURACY") > 0) { 
_parseaccuracy(ba, sentence);
 }else if(mostCurrent._s._indexof(ba, sentence, "$GPGST") > 0 || mostCurrent._s._indexof(ba, sentence, "$GNGST") > 0) { 
_parsegst(ba, sentence);
 }else if(mostCurrent._s._indexof(ba, sentence, "$GPGSV") > 0) { 
_parsegsv(ba, sentence);
return "";
 }else {
if (mostCurrent._s._indexof(ba, sentence, "-54") == 1) { 
return "";
 }
return "";
 };
return "";
}
public static String  _clearbuffer(BA ba) throws Exception{
mostCurrent._sv_gpsinterno._nmeabuffer = "";
return "";
}
public static String  _getdialogfooter(BA ba, clsdialog dialog) throws Exception{
return "";
}
public static String  _stopgps(BA ba) throws Exception{
mostCurrent._sv_gpsinterno._gps.Stop();
return "";
}
public static String  _getdialogstatus(BA ba, clsdialog dialog) throws Exception{
return "";
}
public static String  _getdialoghint(BA ba, clsdialog dialog) throws Exception{
return "";
}
}
