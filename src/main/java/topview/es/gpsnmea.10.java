/*
 * Sends byte commands over the configured output link and decides from repeated status sentences
 * whether a radio link is alive. _sendcommand turns a backslash-separated byte string into an
 * array through _tobytearray and routes it to the USB adapter or the serial port, depending on the
 * configured channel. _updateradiostatus compares two counter fields across calls and keeps the
 * previous values and the time of the last advance in static fields that every caller shares.
 * _process_globals resets that state, so the next status sentence starts a fresh baseline.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
public static double accumulatedDistance = 0;
public static double yOffset = 0;
public static double altitude = 0;
public static double baseLength = 0;
public static double bearing2 = 0;
public static double bearing = 0;
public static double gpsSpeed = 0;
public static int fixQuality = 0;
public static int fixType = 0;
public static String lastSentence = "";
public static double _last_field2 = 0;
public static double _last_field12 = 0;
public static double _ultima_cd = 0;
public static int _sample_count = 0;
public static int _navpos_tipo = 0;
public static double _navpos_value = 0;
public static String _err_msg = "";
public static double _err_time = 0;
public static String  _show(anywheresoftware.b4a.BA ba, topview.es.clsdialog _this) throws Exception{
 return "";
}
public static byte[]  _tobytearray(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.List _input) throws Exception{
byte[] _arraydata = null;
int _i = 0;
// the first list element is skipped
_arraydata = new byte[(int) (_input.getSize()-1)];
{
final int step4 = 1;
final int limit4 = (int) (_input.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// Element i goes to slot i-1, so "\1\2\3" splits into ["","1","2","3"] and yields a three-byte
// array holding 1, 2 and 3.
_arraydata[(int) (_i-1)] = mostCurrent._s._tobyte(ba, _input.Get(_i));
 }
}
return _arraydata;
}
public static String  _sendcommand(anywheresoftware.b4a.BA ba, String _command) throws Exception{
new List();
// bytes are given as "\b1\b2\..." and split on the backslash
byte[] _data = _tobytearray(ba, mostCurrent._s._split(ba, _command, "\\"));
// An empty array sends nothing and returns an empty string.
if (_data.length > 0) {
 mostCurrent._rutinas._prepareoutput(ba);
 try {
  // Channels 0 and 2 both fall through to the serial port write below, and only channel 1 uses the
  // USB adapter.
  if (mostCurrent._ini._com_via != 0) {
   if (mostCurrent._ini._com_via != 2) {
    // 1 = USB PL2303 adapter, any other value sends nothing
    if (mostCurrent._ini._com_via == 1) {
     mostCurrent._usbpl2303._write(ba, _data, _data.length);
    }
    return "";
   }
  }
  // A failure here is recorded but still returns an empty string, so "-54" comes only from output
  // preparation or the USB write failing.
  try {
   mostCurrent._main._serialout.WriteBytes(_data, 0, _data.length);
  } catch (Exception e) {
   (ba.processBA == null ? ba : ba.processBA).setLastException(e);
  }
 } catch (Exception e) {
  (ba.processBA != null ? ba.processBA : ba).setLastException(e);
  // error code for a failed send
  return "-54";
 }
}
return "";
}
public static String  _updateradiostatus(anywheresoftware.b4a.BA ba, String _sentence) throws Exception{
new List();
try {
 _sample_count++;
 // Fields come from the text after the first semicolon. A sentence with too few parts throws and
 // is only logged, though the sample count has already grown.
 String _payload = BA.ObjectToString(mostCurrent._s._split(ba, _sentence, ";").Get(1));
 List _fields = mostCurrent._s._split(ba, _payload, ",");
 double _value2 = BA.ObjectToNumber(_fields.Get(2));
 double _value12 = BA.ObjectToNumber(_fields.Get(12));
 // The first sample only stores a baseline and waits 500 ms.
 if (_sample_count < 2) {
  _last_field2 = _value2;
  _last_field12 = _value12;
  mostCurrent._rutinas._pause(ba, 500L);
 } else if (!(_last_field2 < _value2) && !(_last_field12 < _value12)) {
  // neither value has advanced: the link is considered down
  mostCurrent._ini._radio_estado = 0;
  mostCurrent._ini._radio_calidad = 0;
  // Latency is the time since the last advance, for example now 12000 and last advance 9500 gives
  // 2500.
  mostCurrent._ini._radio_latencia = Double.parseDouble(mostCurrent._s._formatnumber(ba,
    mostCurrent._rutinas._now(ba) - _ultima_cd, 0, 15));
 } else {
  // An advance in either value counts as link up, and this time becomes the point later latency is
  // measured from.
  mostCurrent._ini._radio_estado = 1;
  _last_field2 = _value2;
  _last_field12 = _value12;
  mostCurrent._ini._radio_calidad = 100;
  mostCurrent._ini._radio_latencia = 0.0;
  _ultima_cd = mostCurrent._rutinas._now(ba);
 }
} catch (Exception e) {
 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
 Common.Log(Common.LastException(ba).getMessage());
}
return "";
}
public static String  _close(anywheresoftware.b4a.BA ba, topview.es.clsdialog _this) throws Exception{
 return "";
}
public static String  _process_globals() throws Exception{
accumulatedDistance = 0;
yOffset = 0;
altitude = 0;
baseLength = 0;
bearing2 = 0;
bearing = 0;
gpsSpeed = 0;
fixQuality = 0;
fixType = 0;
lastSentence = "";
_last_field2 = 0;
_last_field12 = 0;
_ultima_cd = 0;
// Zeroing the count makes the next status sentence set a new baseline.
_sample_count = 0;
_navpos_tipo = 0;
_ref_lat = 0;
_ref_lon = 0;
_ref_alt = 0;
_navpos_value = 0;
_ref_course = 0;
_err_msg = "";
_err_time = 0;
return "";
}
}
