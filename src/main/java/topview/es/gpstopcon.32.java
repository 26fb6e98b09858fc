package topview.es;

import anywheresoftware.b4a.BA;

// Byte-array and hex-text conversion helpers, and a routine that sends a sequence of commands.
public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();

// Each byte is written as a backslash followed by two hex digits.
public static String  _conv_matrizdec_a_txthex(anywheresoftware.b4a.BA ba,byte[] _matrizdec,int _numcaracteres) throws Exception{
String _txthex = "";
int _item = 0;
_txthex = "";
try { _item = 0;
{
final int step4 = 1;
// Writes exactly _numcaracteres bytes; zero gives an empty string, and a count above the array
// length fails and returns "" from the handler.
final int limit4 = (int) (_numcaracteres-1);
_item = (int) (0) ;
for (;_item <= limit4 ;_item = _item + step4 ) {
_txthex = _txthex+"\\"+mostCurrent.appHelpers.right(ba,"00"+mostCurrent.appHelpers.toHex(ba,_matrizdec[(int) (_item)]),(long) (2));
 }
};
 } 
       catch (Exception e38) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e38);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_MatrizDec_a_TXTHex:",ba);
_txthex = "";
 };
return _txthex;
}
// The text starts with a backslash, so the first item of the split is skipped.
public static byte[] _conv_txthex_a_matrizdec(anywheresoftware.b4a.BA ba,String _txthex) throws Exception{
anywheresoftware.b4a.objects.collections.List _listaitems = null;
byte[] _matrizdec = null;
int _item = 0;
_listaitems = new anywheresoftware.b4a.objects.collections.List();
try { _listaitems = mostCurrent.appHelpers.split(ba,_txthex,"\\");
// One slot fewer than the split items, since the leading empty item is dropped; an empty split
// makes a negative size, which the handler catches.
_matrizdec = new byte[(int) (_listaitems.getSize()-1)];
;
{
final int step3 = 1;
final int limit3 = (int) (_listaitems.getSize()-1);
_item = (int) (1) ;
for (;_item <= limit3 ;_item = _item + step3 ) {
// The parsed value is narrowed to a byte, so "ff" (255) becomes -1.
_matrizdec[(int) (_item-1)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_listaitems.Get(_item)),16));
 }
};
return _matrizdec;
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_TxtHex_a_MatrizDec:",ba);
// On any failure, callers get Null rather than an array.
return (byte[])(anywheresoftware.b4a.keywords.Common.Null);
 }
}
public static String  _daisy_chain_off(anywheresoftware.b4a.BA ba,String _puerto) throws Exception{
// The untagged #OFF# line goes first; the following lines carry tags %0% to %4% in order.
mostCurrent.routines.sendText(ba,"#OFF#"+mostCurrent.appHelpers.lineEnd);
mostCurrent.routines.sendText(ba,"%0%set,cur/term/echo,/dev/null"+mostCurrent.appHelpers.lineEnd);
mostCurrent.routines.sendText(ba,"%1%set,cur/term/imode,cmd"+mostCurrent.appHelpers.lineEnd);
mostCurrent.routines.sendText(ba,"%2%set,/par/modem/"+_puerto+"/mode,off"+mostCurrent.appHelpers.lineEnd);
mostCurrent.routines.sendText(ba,"%3%set,dev/"+_puerto+"/echo,/dev/null"+mostCurrent.appHelpers.lineEnd);
mostCurrent.routines.sendText(ba,"%4%set,dev/"+_puerto+"/imode,cmd"+mostCurrent.appHelpers.lineEnd);
return "";
}
}
