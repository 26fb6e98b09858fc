package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {
    private static gpsgeosum mostCurrent = new gpsgeosum();
	
    public static String _sraw = "";
    public static byte[] readBuffer = null;
    /**
     * Sends the backslash-separated values as bytes and, in mode 1 only, polls for a reply. Every
     * other path returns "-54".
     */
    public static String _readstring_new(BA ba,String _stringtorun,int _mode) throws Exception{
List _datatemp = new List();
_datatemp = mostCurrent._stringutils.Split(ba,_stringtorun,"\\");
byte[] _datatext = _lsttobyte(ba,_datatemp);
// Empty data skips the write and the pause, so mode 1 still polls for a reply.
if (_datatext.length>0) { 
mostCurrent._rutinas.flushInput(ba);
try { 
// com_via 0 and 2 write through the streams of main, 1 through the USB driver
if (mostCurrent._ini._com_via==0 || mostCurrent._ini._com_via==2) { 
try { 
mostCurrent._main._outputstream.Flush();
mostCurrent._main._outputstream.WriteBytes(_datatext,(int) (0),_datatext.length);
mostCurrent._main._outputstream.Flush();
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13);Common.Log(Common.LastException(ba).getMessage());
};
 }else 
{ 
if (mostCurrent._ini._com_via==1) { 
mostCurrent._usbdriver._writebytes(ba,_datatext,_datatext.length);
 };
 };
 } 
       catch (Exception e20) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e20);
if (true) return "-54";
 };
// some device models need a short pause after writing
if ((mostCurrent._rce._model).equals("A8")) { 
mostCurrent._rutinas._sleep(ba,150L);
 }else 
{ 
if ((mostCurrent._rce._model).equals("A8+")) { 
mostCurrent._rutinas._sleep(ba,150L);
 }else 
{ 
if ((mostCurrent._rce._model).equals("BRAVUSBRVV9")) { 
mostCurrent._rutinas._sleep(ba,150L);
 };
 };
 };
if (_mode==0) { 
if (true) return "-54";
 };
 };
mostCurrent._rutinas._sleep(ba,100L);
double _t1 = mostCurrent._rutinas.getNowSeconds(ba);
String _waittext = "Esperando... "+BA.NumberToString(Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_t1))+" Seg.";
if (_mode==1) { 
int _n;
// poll for a reply for up to 2 seconds
while (true) {
// IndexOf at or below 0 counts as no marker yet, so a marker at position 0 keeps polling. Elapsed
// time is measured from _t1.
if (mostCurrent._stringutils.IndexOf(ba,_sraw,mostCurrent._stringutils._starting)<=0
        && !(Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_t1)>=2.0)) { 
try { 
if (mostCurrent._ini._com_via!=0 && mostCurrent._ini._com_via!=2) { 
if (mostCurrent._ini._com_via==1) { 
readBuffer = mostCurrent._usbdriver._readavailable(ba);
if (readBuffer.length>0) { 
_n = 0;
break;
 };
 };
continue;
 };
if (mostCurrent._main._inputstream.BytesAvailable()>0) { 
_n = mostCurrent._main._inputstream.BytesAvailable();
// Caps the count at the buffer size so ReadBytes stays inside readBuffer.
if (_n>readBuffer.length) { 
_n = readBuffer.length;};
_n = mostCurrent._main._inputstream.ReadBytes(readBuffer,(int) (0),_n);
break;
 };
continue;
 } 
       catch (Exception e76) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e76);Common.Log(Common.LastException(ba).getMessage());
continue;
 }
 };
// On timeout or when the marker is seen, zero bytes are converted.
_n = 0;
break;
 };
return _conv_matrizdec_a_txthex(ba,readBuffer,_n);
 };
return "-54";
}
}
