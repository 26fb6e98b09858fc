package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
private static gpssouth mostCurrent = new gpssouth();
public static byte[] readBuffer = null;

public static String  _receivereply(BA ba,String communication,int doitwaitforreply) throws Exception{
List udt = new List();
byte buf[] = null;
buf = _tobytearray(ba,mostCurrent._radiotext._split(ba,communication,"\\"));
if (buf.length>0) { 
// Stale input is discarded before sending, so earlier bytes are not read as this reply.
mostCurrent._gr._flushinput(ba);
try { 
mostCurrent._myserial._output.Flush();
mostCurrent._myserial._output.WriteBytes(buf,(int) (0),buf.length);
mostCurrent._myserial._output.Flush();
 } 
       catch (Exception e8) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e8);
			// A failed write returns "-54" instead of a hex string or "".
			return "-54";
 };
 };
// The 200 ms pause comes before the 2 s timer starts, so waiting can last about 2.2 s.
mostCurrent._gr._wait2(ba,(long) (200));
double photoTime = mostCurrent._gr._getnowseconds(ba);
String texto = "Esperando... "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gr._getnowseconds(ba)-photoTime))+" Seg.";
int numBytes = 0;
if (doitwaitforreply==1) { 
 // Poll the serial input for up to 2 seconds; stop as soon as one read returns data
while (mostCurrent._radiotext._comparestring(ba,"",mostCurrent._radiotext.fLength)<=0 && !(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gr._getnowseconds(ba)-photoTime)>=2.0)) {
try { 
if (mostCurrent._myserial._input.BytesAvailable()>0) { 
int requestLen = mostCurrent._myserial._input.BytesAvailable();
// readBuffer must already be allocated. Reads are capped at its length.
if (requestLen>gpssouth.readBuffer.length) { 
requestLen = gpssouth.readBuffer.length;
 };
numBytes = mostCurrent._myserial._input.ReadBytes(gpssouth.readBuffer,(int) (0),requestLen);
break;
 };
 } 
       catch (Exception e25) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e25);
			Common.Log(Common.LastException(ba).getMessage());
 };
 }
;
// After a timeout numBytes stays 0, so no bytes are converted.
if (true) return _conv_matrizdec_a_txthex(ba,gpssouth.readBuffer,numBytes);
 }else {
if (true) return "";
 };
return "";
}
public static byte[]  _tobytearray(BA ba,List data) throws Exception{
byte[] outData = null;
int i = 0;
 // The first element of the list is skipped
outData = new byte[(int) (data.getSize()-1)];
;
{
final int step5 = 1;
final int limit5 = (int) (data.getSize()-1);
i = (int) (1) ;
for (;i <= limit5 ;i = i + step5 ) {
outData[(int) (i-1)] = mostCurrent._radiotext._tobyte(ba,data.Get(i));
 }
};
return outData;
}
}
