/*
 * Parses comma-separated radio sentences and writes the signal state into shared settings fields:
 * latency, fix mode, signal flag and quality. _parseradiodata reads fields 4 and 5 and sets all of
 * them. _checksignal can only raise the signal flag, when field 3 is a number above 200. Both
 * return an empty string.
 */
package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();
public static String  _parseradiodata(BA ba, String _lineavalida) throws Exception{
List _parts = new anywheresoftware.b4a.objects.collections.List();
int _fix_type = 0;
int _latencia = 0;
// Stamped before any check, so short or unparseable lines still count as an update.
mostCurrent.settings._lastupdate = mostCurrent.routines._getnowseconds(ba);
// sentence too short: no radio data
if (_lineavalida.length()<20) { 
mostCurrent.settings._signalflag = (int) (0);
mostCurrent.settings._radio_latencia = 999.0;
mostCurrent.settings._radio_calidad = (int) (0);
return "";};
try { _parts = mostCurrent.helpers._split(ba,_lineavalida,",");
// quality indicator
_fix_type = (int)(BA.ObjectToNumber(_parts.Get((int) (4))));
// latency in milliseconds
_latencia = (int)(BA.ObjectToNumber(_parts.Get((int) (5))));
// Stored in seconds, e.g. 1500 ms becomes 1.5.
mostCurrent.settings._radio_latencia = _latencia/(double)1000;
if (_fix_type==0) { 
// no fix
mostCurrent.settings._fixmode = (int) (1);
mostCurrent.settings._signalflag = (int) (0);
mostCurrent.settings._radio_calidad = (int) (0);
 }else {
// RTK
mostCurrent.settings._fixmode = (int) (2);
// more than 2 seconds of latency counts as no signal
if (_latencia/(double)1000>2) { 
mostCurrent.settings._signalflag = (int) (0);
mostCurrent.settings._radio_calidad = (int) (0);
 }else {
mostCurrent.settings._signalflag = (int) (1);
mostCurrent.settings._radio_calidad = (int) (100);
 };
 };
 } 
       catch (Exception e44) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e44);Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}
public static String  _checksignal(BA ba, String _linea) throws Exception{
List _parts = new anywheresoftware.b4a.objects.collections.List();
// Turning '*' into a comma moves the checksum into its own field.
String _nmeaframe = _linea.replace("*",",");
_parts = mostCurrent.helpers._split(ba,_nmeaframe,",");
// only numeric values are checked
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_parts.Get((int) (3))))) { 
if ((int)(BA.ObjectToNumber(_parts.Get((int) (3))))>200) { 
mostCurrent.settings._signalflag = (int) (1);};
 };
return "";
}
}
