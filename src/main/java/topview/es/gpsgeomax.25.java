package topview.es;

import anywheresoftware.b4a.BA;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();

   // Parses a radio status line: fields 4 (position quality) and 5 (latency in ms) set the radio quality settings.
   public static String  _parseradio(BA ba,String _data) throws Exception{
 anywheresoftware.b4a.objects.collections.List _dt = null;
int _pos_quality = 0;
int _pos_latency = 0;

_dt = new anywheresoftware.b4a.objects.collections.List();
mostCurrent.settings.nowSeconds = mostCurrent.formCoord.getNowSeconds(ba);
// Lines shorter than 20 characters count as no signal, and latency is forced to 999 seconds.
if (_data.length()<20) {
mostCurrent.settings.signalOk = (int) (0);
mostCurrent.settings._radio_latencia /*double*/  = 999;
mostCurrent.settings._radio_calidad /*int*/  = (int) (0);
 }else {
try { _dt = mostCurrent.gpsSinognss.Split(ba,_data,",");
_pos_quality = (int)(BA.ObjectToNumber(_dt.Get((int) (4))));
_pos_latency = (int)(BA.ObjectToNumber(_dt.Get((int) (5))));
// Field 5 is in milliseconds, so 1500 becomes 1.5 seconds.
mostCurrent.settings._radio_latencia /*double*/  = _pos_latency/(double)1000;
if (_pos_quality==0) {
mostCurrent.settings.fixType /*int*/  = (int) (1);
mostCurrent.settings.signalOk = (int) (0);
mostCurrent.settings._radio_calidad /*int*/  = (int) (0);
 }else 
{ if (_pos_latency/(double)1000>2) {
// Any latency above 2 seconds (2001 ms, but not 2000) keeps the fix type but marks the signal
// unusable.
mostCurrent.settings.fixType /*int*/  = (int) (2);
mostCurrent.settings.signalOk = (int) (0);
mostCurrent.settings._radio_calidad /*int*/  = (int) (0);
 }else {
mostCurrent.settings.fixType /*int*/  = (int) (2);
mostCurrent.settings.signalOk = (int) (1);
mostCurrent.settings._radio_calidad /*int*/  = (int) (100);
 };};
 } 
       catch (Exception e12) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e12);
// A bad field is only logged, and the earlier settings stay except nowSeconds.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
 };
return "";
}
// Configures the radio modem that matches the selected radio model.
public static String  _dispatchradio(BA ba,topview.es.clsdialog _pdsender) throws Exception{
// Any other model value configures nothing.
if (mostCurrent.settings.radioModel /*int*/ ==1) { 
_radiomodem_zenith25(ba,_pdsender);
 }else 
{ if (mostCurrent.settings.radioModel /*int*/ ==2) { 
_radiomodem_zenith25pro(ba,_pdsender);
 }else 
{ if (mostCurrent.settings.radioModel /*int*/ ==3) { 
_radiomodem_zenith40(ba,_pdsender);
 }}};
return "";
}
}
