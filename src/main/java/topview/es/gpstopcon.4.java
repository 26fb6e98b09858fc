package topview.es;

import anywheresoftware.b4a.BA;

// Switches the receiver to GSM mode. _daisy_chain_on and _daisy_chain_off are declared
// elsewhere in this class.
public class gpstopcon 
{

private static gpstopcon mostCurrent = new gpstopcon();

public static String _activar_gsm(BA _ba, clsdialog _dialog) throws Exception{
int _channel = 0;
String _xx = "";
_dialog._setmessage /*String*/ ("Activando GSM...");
// These three commands switch off NTRIP, PPP debug output and the port C mode before port C is
// chained, and they run once, before either baud rate is tried.
mostCurrent._rutinas._send /*String*/ (_ba,"%%set,/par/ntrip/mode,off"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
_dialog._setmessage /*String*/ ("Activando GSM...");
mostCurrent._rutinas._send /*String*/ (_ba,"%%set,/par/ppp/debug,off"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
_dialog._setmessage /*String*/ ("Activando GSM...");
mostCurrent._rutinas._send /*String*/ (_ba,"%%set,/par/com/c/mode,off"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
_dialog._setmessage /*String*/ ("Activando GSM...");
_channel = (int) (0);
// First try at 38400 baud, then at 115200
while (_channel!=2) {
_channel = (int) (_channel+1);
if (_channel==1) {
_daisy_chain_on(_ba,"ser/c",(long) (Double.parseDouble("38400")));
 }else {
_daisy_chain_on(_ba,"ser/c",(long) (Double.parseDouble("115200")));
 };
_dialog._setmessage /*String*/ ("Activando GSM...");
mostCurrent._rutinas._hwait2 /*String*/ (_ba,(long) (100));
mostCurrent._rutinas._send /*String*/ (_ba,"++++",(int) (1));
_xx = "@ECHO OFF"+mostCurrent._helper._crlf /*String*/ ;
_xx = mostCurrent._rutinas._send /*String*/ (_ba,_xx,(int) (1));
// A reply comparing at or below "-54" counts as success: the module is configured and no other
// baud rate is tried.
if (mostCurrent._helper._comparetext(_ba,_xx,"-54")<=0) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Activando GSM...",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rutinas._send /*String*/ (_ba,"LINK RFSW 1"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
mostCurrent._rutinas._send /*String*/ (_ba,"SAVE"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
mostCurrent._rutinas._send /*String*/ (_ba,"DATAMODE"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
if (true) break;
 };
// The second escape attempt uses the same rate with 500 ms pauses before the loop moves on. Its
// success branch must match the one above.
mostCurrent._rutinas._hwait2 /*String*/ (_ba,(long) (500));
mostCurrent._rutinas._send /*String*/ (_ba,"++++",(int) (1));
mostCurrent._rutinas._hwait2 /*String*/ (_ba,(long) (500));
_xx = "@ECHO OFF"+mostCurrent._helper._crlf /*String*/ ;
_xx = mostCurrent._rutinas._send /*String*/ (_ba,_xx,(int) (1));
if (mostCurrent._helper._comparetext(_ba,_xx,"-54")<=0) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Activando GSM...",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rutinas._send /*String*/ (_ba,"LINK RFSW 1"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
mostCurrent._rutinas._send /*String*/ (_ba,"SAVE"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
mostCurrent._rutinas._send /*String*/ (_ba,"DATAMODE"+mostCurrent._helper._crlf /*String*/ ,(int) (1));
if (true) break;
 };
// Only reached when both rates fail. The error shows in the dialog, and the return value is still
// empty.
if (_channel>=2) {
_dialog._setmessage /*String*/ ("");
_dialog._showerror /*String*/ ("\u00a1Conexi\u00f3n Con Placa Dual fallida!","");
if (true) break;
 };
 }
;
_dialog._setmessage /*String*/ ("Activando GSM...");
// Restore the previous settings
_daisy_chain_off(_ba,"ser/c");
return "";
}
}
