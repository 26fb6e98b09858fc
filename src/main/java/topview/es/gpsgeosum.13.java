package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeosum {

private static gpsgeosum mostCurrent = new gpsgeosum();

public static String _pendingstatus = "";
public static byte[] _readbuffer = null;

// Sends bs over the active link (serial or USB) and, when the last argument is 1,
// waits up to two seconds for the reply and returns it as hex text.
public static String _readreply(BA _ba,byte[] _bs,int _timeoutmilli) throws Exception{
String _retstring = "";
double _tiempo = 0;
int _lee = 0;
int _available = 0;
String _waitmessage = "";
_retstring = "";
_tiempo = 0;
_lee = 0;
if (_bs.length>0) { 
// Nothing is sent for an empty array, but the wait below still runs when the last argument is 1.
mostCurrent._sr.flushInput(_ba);
try { 
if (mostCurrent._commons._com_via==0 || mostCurrent._commons._com_via==2) { 
try { 
mostCurrent._main._serialout.Flush();
mostCurrent._main._serialout.WriteBytes(_bs,(int) (0),_bs.length);
mostCurrent._main._serialout.Flush();
 } 
       catch (Exception e20) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e20);
Common.Log(Common.LastException(_ba).getMessage());
 };
 };
if (mostCurrent._commons._com_via==1) { 
mostCurrent._usbdriver.writeBytes(_ba,_bs,_bs.length);
 };
 } 
       catch (Exception e27) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e27);
// Only write failures outside the inner serial try end here; serial write errors are just logged
// and reading goes on.
if (true) return "-54";
 };
// some device models need a short pause before the reply can be read
if ((mostCurrent._deviceids._modelname).equals("A8") || (mostCurrent._deviceids._modelname).equals("A8+")) { 
mostCurrent._sr.waitMillis2(_ba,(long) (150));
 }else if((mostCurrent._deviceids._modelname).equals("BRAVUSBRVV9")) { 
mostCurrent._sr.waitMillis2(_ba,(long) (150));
 };
 };
Common.DoEvents();
_tiempo = mostCurrent._sr.getNowSeconds(_ba);
_waitmessage = "Esperando... "+BA.NumberToString(Common.Abs(mostCurrent._sr.getNowSeconds(_ba)-_tiempo))+" Seg.";
if (_timeoutmilli==1) { 
// The loop also stops early once the status comparison turns positive.
while (((mostCurrent._helpers._comparestatus(_ba,_pendingstatus,mostCurrent._helpers._statuslength)<=0) && (Common.Abs(mostCurrent._sr.getNowSeconds(_ba)-_tiempo)<2))) {
try { 
if (mostCurrent._commons._com_via==0 || mostCurrent._commons._com_via==2) { 
if (mostCurrent._main._serialin.BytesAvailable()>0) { 
_available = mostCurrent._main._serialin.BytesAvailable();
// Caps the read at the buffer size, so _readbuffer must already be allocated; only the first chunk
// that arrives is read.
if (_available>_readbuffer.length) { 
_available = _readbuffer.length;};
_lee = mostCurrent._main._serialin.ReadBytes(_readbuffer,(int) (0),_available);
if (true) break;
 };
 };
if (mostCurrent._commons._com_via==1) { 
// This replaces the shared buffer, whose new size then caps later serial reads.
_readbuffer = mostCurrent._usbdriver.readAvailableBytes(_ba);
if (_readbuffer.length>0) { 
_lee = (int) (0);
if (true) break;
 };
 };
 } 
       catch (Exception e55) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e55);
Common.Log(Common.LastException(_ba).getMessage());
 };
 }
;
_retstring = _conv_matrizdec_a_txthex(_ba,_readbuffer,_lee);
 };
return _retstring;
}
// Converts the list to bytes, skipping its first entry.
public static byte[] _listtobytes(BA _ba,List _list1) throws Exception{
byte[] _bs = null;
int _i = 0;
_i = 0;
// Entry 0 is dropped, so a list of three gives two bytes; an empty list gives a negative array
// size and throws.
_bs = new byte[(int) (_list1.getSize()-1)];
{
int step3 = 1;
int limit3 = (int) (_list1.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_bs[(int) (_i-1)] = mostCurrent._helpers._tobyte(_ba,_list1.Get(_i));
 }
};
return _bs;
}
}
