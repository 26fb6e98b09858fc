package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
private static gpsublox mostCurrent = new gpsublox();
public static String _commandtext = "";
public static byte[] _rxbytes = null;

/**
 * Only mode 1 waits for a reply and returns it as hex text; other modes return an empty string.
 */
public static String  _send(BA ba,String _datos,int _modo) throws Exception{
int _res = 0;
double _tim2 = 0;
String _tstring = "";
byte[] _lenviar = null;
List _temp = new List();
_temp = mostCurrent._st.splitText(ba,_datos,"\\");
_lenviar = listToBytes(ba,_temp);
// An empty payload skips sending, yet mode 1 still waits and reads.
if (_lenviar.length>0) { 
// Clears stale input so an earlier reply is not read as this one.
mostCurrent._ru.flushInput(ba);
try { if (mostCurrent._settings._com_via ==0 || mostCurrent._settings._com_via ==2) { 
try { mostCurrent._serialport.writer.WriteBytes(_lenviar,(int) (0),_lenviar.length);
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
 };
 }else 
{ if (mostCurrent._settings._com_via ==1) { 
mostCurrent._usbpl2303.writeBytes(ba,_lenviar,(int) (_lenviar.length));
 };
 };
 } 
       catch (Exception e12) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e12);
// A failed serial write is only recorded; "-54" comes from failures outside it.
if (true) return ("-54");
 };
 };
_tim2 = mostCurrent._ru.getNowSeconds(ba);
_tstring = "Esperando... "+BA.NumberToString(Common.Abs(mostCurrent._ru.getNowSeconds(ba)-_tim2))+" Seg.";
if (_modo==1) { 
mostCurrent._ru.waitMillis2(ba,(long) (100));
 // wait up to 2 seconds for the reply; stop after the first successful read
while (mostCurrent._st.indexOf(ba,_commandtext,mostCurrent._st.delimiter)<=0) {
if (Common.Abs((mostCurrent._ru.getNowSeconds(ba)-_tim2))>=2) { 
break;
 };
try { if (mostCurrent._settings._com_via ==0 || mostCurrent._settings._com_via ==2) { 
if (mostCurrent._serialport.reader.BytesAvailable()>0) { 
int _left = mostCurrent._serialport.reader.BytesAvailable();
// Caps the read at the buffer size so ReadBytes cannot overrun it.
if (_left>_rxbytes.length) { 
_left = _rxbytes.length;};
_res = mostCurrent._serialport.reader.ReadBytes(_rxbytes,(int) (0),_left);
break;
 };
 }else 
{ if (mostCurrent._settings._com_via ==1) { 
_rxbytes = mostCurrent._usbpl2303.readAvailable(ba);
if (_rxbytes.length>0) { 
_res = 0;
break;
 };
 };
 };
 } 
       catch (Exception e34) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e34);
 };
 }
;
if (true) return (_conv_matrizdec_a_txthex(ba,_rxbytes,_res));
 }else {
if (true) return ("");
 };
return "";
}
}
