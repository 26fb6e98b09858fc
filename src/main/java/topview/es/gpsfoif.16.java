package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();

public static boolean _link_base_a20(anywheresoftware.b4a.BA ba,int strType,int strLatLon,int strAltitud,clsdialog _clsdialog) throws Exception{
byte bytes[] = new byte[(int) (10)];
byte note[] = new byte[(int) (0)];
// Types 0 to 3 map to base codes; any other value is sent as its low 8 bits, unmapped.
if (strType==0) { 
strType = hexToByte(ba,"11");
 }else 
{ if (strType==1) { 
strType = hexToByte(ba,"21");
 }else 
{ if (strType==2) { 
strType = hexToByte(ba,"41");
 }else 
{ if (strType==3) { 
strType = hexToByte(ba,"81");
 }}}}
;
bytes[(int) (0)] = hexToByte(ba,"5E");
bytes[(int) (1)] = hexToByte(ba,"08");
bytes[(int) (2)] = hexToByte(ba,"F7");
bytes[(int) (3)] = hexToByte(ba,"05");
bytes[(int) (4)] = (byte) (strType);
bytes[(int) (5)] = (byte) (strLatLon);
bytes[(int) (6)] = (byte) (strAltitud);
bytes[(int) (7)] = hexToByte(ba,"05");
bytes[(int) (8)] = hexToByte(ba,"FF");
// The checksum must be computed after bytes 0 to 8 are set; slot 9 is still zero when the frame is
// passed in.
bytes[(int) (9)] = _sumfoif_a20(ba,bytes);
String Answer = "";
int estado = 0;
double sw = 0;
// The 15-second limit starts before the first send, so it includes that exchange.
sw = mostCurrent.rutinasHelper.getNowSeconds(ba);
Answer = _inoutbytes_a20(ba,bytes,(int) (0));
// keep reading until an answer arrives, the status reads 27 or 15 seconds pass
while ((mostCurrent.appHelpers.findPosition(ba,Answer,"\\08\\F7")>0)==false && (((mostCurrent.appHelpers.findPosition(ba,Answer,"\\72\\8D")>0)==false && (estado==27)==false) && (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba)-sw)<=15))) { 
estado = mostCurrent.rutinasHelper.readStatus(ba);
Answer = _inoutbytes_a20(ba,note,(int) (1));
_clsdialog.ShowMessage("Estableciendo Link...");
 }
;
// A status of 27 or a timeout ends the loop, but success depends only on the answer holding one of
// the two markers.
if ((mostCurrent.appHelpers.findPosition(ba,Answer,"\\08\\F7")>0)==false && (mostCurrent.appHelpers.findPosition(ba,Answer,"\\72\\8D")>0)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Imponer Tipo de Corr.Dif.","Error:",ba);
if (true) return false;
 }else {
if (true) return true;
 };
return false;
}
public static boolean _link_rover_a20(anywheresoftware.b4a.BA ba,int strType,int strCnt,int strRef,clsdialog _clsdialog) throws Exception{
byte bytes[] = new byte[(int) (10)];
byte note[] = new byte[(int) (0)];
// Only for the rover, a count of 3 is sent as 2; other counts are sent unchanged.
if (strCnt==3) { 
strCnt = (int) (2);};
// Types 0 to 3 map to rover codes; any other value is sent as its low 8 bits, unmapped.
if (strType==0) { 
strType = hexToByte(ba,"12");
 }else 
{ if (strType==1) { 
strType = hexToByte(ba,"22");
 }else 
{ if (strType==2) { 
strType = hexToByte(ba,"42");
 }else 
{ if (strType==3) { 
strType = hexToByte(ba,"82");
 }}}}
;
bytes[(int) (0)] = hexToByte(ba,"5E");
bytes[(int) (1)] = hexToByte(ba,"08");
bytes[(int) (2)] = hexToByte(ba,"F7");
bytes[(int) (3)] = hexToByte(ba,"05");
bytes[(int) (4)] = (byte) (strType);
bytes[(int) (5)] = (byte) (strCnt);
bytes[(int) (6)] = (byte) (strRef);
bytes[(int) (7)] = hexToByte(ba,"05");
bytes[(int) (8)] = hexToByte(ba,"FF");
bytes[(int) (9)] = _sumfoif_a20(ba,bytes);
String Answer = "";
int estado = 0;
double sw = 0;
sw = mostCurrent.rutinasHelper.getNowSeconds(ba);
Answer = _inoutbytes_a20(ba,bytes,(int) (0));
// keep reading until an answer arrives, the status reads 27 or 15 seconds pass
while ((mostCurrent.appHelpers.findPosition(ba,Answer,"\\08\\F7")>0)==false && (((mostCurrent.appHelpers.findPosition(ba,Answer,"\\71\\8E")>1)==false && (estado==27)==false) && (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.getNowSeconds(ba)-sw)<=15))) { 
estado = mostCurrent.rutinasHelper.readStatus(ba);
Answer = _inoutbytes_a20(ba,note,(int) (1));
_clsdialog.ShowMessage("Estableciendo Link...");
 }
;
if ((mostCurrent.appHelpers.findPosition(ba,Answer,"\\08\\F7")>0)==false && (mostCurrent.appHelpers.findPosition(ba,Answer,"\\71\\8E")>0)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Imponer Tipo de Corr.Dif.","Error",ba);
if (true) return false;
 }else {
if (true) return true;
 };
return false;
}
public static byte[] listToBytes(BA ba,List list1) throws Exception{
byte desti[] = null;
int i = 0;
// the first list item is skipped
desti = new byte[(int) (list1.getSize()-1)];
;
{
final int step17 = 1;
final int limit17 = (int) (list1.getSize()-1);
for (i = (int) (1); (step17 > 0 && i <= limit17) || (step17 < 0 && i >= limit17); i = ((int)(0 + i + step17)) ) {
desti[(int) (i-1)] = mostCurrent.appHelpers.toByte(ba,list1.Get(i));
 }
};
if (true) return desti;
return null;
}
}
