package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();
 /**
  * Loops reading all settings, showing an editable dialog and writing the edits back, until the
  * dialog returns 0 or 99 or three or more reads fail. Always returns an empty string.
  */
 public static String _radio_harxon_du2004d(BA ba, clsdialog dialog) throws Exception{
String _respuesta = "";
String _pwr = "";
int _opcion = 0;
String _prt = "";
String _fr = "";
String _ft = "";
String _baud = "";
String _numserie = "";
String _softver = "";
int _errores = 0;
List _datos = new List();
// A fixed byte sequence is sent before any command, followed by a one-second wait. The closing
// sequence below is reached on every exit, because both breaks only leave the loop.
mostCurrent._rutinas._enviarmsj_asciihex(ba,"\\21\\57\\84\\43\\6C\\A7\\4E\\5F",(int) (0));
mostCurrent._rutinas.waitMillis2(ba,1000L);
String _mod = "";
while (_opcion!=99) {
 // Read the current radio settings; every failed read counts as an error
dialog.setStatus("Leyendo Frecuencia_Rx...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"RX"+mostCurrent._helper.endMarker,(int) (1));
// A reply shorter than 5 characters counts as partial, and up to two more empty reads are appended
// to it. For example, 2 characters then 4 gives 6 and stops there.
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._helper.countMatches(ba,_respuesta,"RX")>0) { 
_datos = mostCurrent._helper.splitText(ba,_respuesta," ");
// Field 1 of the space-split reply holds the value, so a reply "RX <value>" yields <value>.
_fr = BA.ObjectToString(_datos.Get((int) (1)));
// This first read resets the count to 0 or sets it to 1, so each pass counts errors afresh. Later
// reads only increment it.
_errores = 0;
 }else {
dialog.showAlert("Imposible leer Frec_Rx"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
_errores = 1;
 };
dialog.setStatus("Leyendo Frecuencia_Tx...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"TX"+mostCurrent._helper.endMarker,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._helper.countMatches(ba,_respuesta,"TX")>0) { 
_datos = mostCurrent._helper.splitText(ba,_respuesta," ");
_ft = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog.showAlert("Imposible leer Frec_Tx"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog.setStatus("Leyendo Protocolo...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"PRT"+mostCurrent._helper.endMarker,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._helper.countMatches(ba,_respuesta,"PRT")>0) { 
_datos = mostCurrent._helper.splitText(ba,_respuesta," ");
_prt = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog.showAlert("Imposible leer Protocolo"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog.setStatus("Leyendo BAUD_Link...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"BAUD"+mostCurrent._helper.endMarker,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._helper.countMatches(ba,_respuesta,"BAUD")>0) { 
_datos = mostCurrent._helper.splitText(ba,_respuesta," ");
_baud = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog.showAlert("Imposible BAUD"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog.setStatus("Leyendo BAUD_Uart...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"SBAUD"+mostCurrent._helper.endMarker,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._helper.countMatches(ba,_respuesta,"SBAUD")>0) { 
_datos = mostCurrent._helper.splitText(ba,_respuesta," ");
String _sbaud = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog.showAlert("Imposible SBAUD"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog.setStatus("Leyendo Número de Serie...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"SER"+mostCurrent._helper.endMarker,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
// The serial number and version are kept as the whole raw reply. Here exactly 5 characters still
// fails, even though the retries stop at 5.
if (_respuesta.length()>5) { 
_numserie = _respuesta;
 }else {
_errores++;
dialog.showAlert("Imposible leer NumSer!","Atención...!");
 };
dialog.setStatus("Leyendo Soft.Ver...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"SREV"+mostCurrent._helper.endMarker,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()>7) { 
_softver = _respuesta;
 }else {
_errores++;
dialog.showAlert("Imposible leer Soft.Ver!"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog.setStatus("Leyendo PWR...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"PWR"+mostCurrent._helper.endMarker,(int) (1));
// PWR gets no retry, and any non-empty reply is accepted as it stands.
if (_respuesta.length()>=1) { 
_pwr = _respuesta;
 }else {
_errores++;
dialog.showAlert("Imposible leer PWR!"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog.setStatus("Leyendo MODO...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"MODE"+mostCurrent._helper.endMarker,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()>5) { 
_datos = mostCurrent._helper.splitText(ba,_respuesta," ");
_mod = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog.showAlert("Imposible leer MODO!"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
 // Give up after three or more failed reads
if (_errores>=3) { 
dialog.showAlert("Imposible Conectar con Radio","Atención...!");
break;
 };
// The dialog still opens when one or two reads failed. Those fields keep the value from the
// previous pass, or stay empty on the first.
dialog.setTitle("Radio Harxon DU1012R");
dialog.addField("Num.Ser.:",_numserie,(int) (0));
dialog.addField("Soft.Ver.:",_softver,(int) (0));
dialog.addValueField(_fr,"Frecuencia Rx:",(int) (0));
dialog.addValueField(_ft,"Frecuencia Tx:",(int) (0));
dialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_prt,"TRANSEOT,TRIMTALK,TRIMMK3"),"Protocolo:","TRANSEOT,TRIMTALK,TRIMMK3",anywheresoftware.b4a.keywords.Common.False,(int) (0));
dialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_mod,"TXONLY,RXONLY,DUPLEX"),"Modo:","TXONLY,RXONLY,DUPLEX",anywheresoftware.b4a.keywords.Common.False,(int) (0));
dialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_pwr,"H,L"),"Power Tx:","High Power,Low Power",anywheresoftware.b4a.keywords.Common.False,(int) (0));
dialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_baud,"4800,9600,19200,38400"),"Baudios_Link:","4800,9600,19200,38400",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_opcion = dialog.showDialog();
if (_opcion==0) { 
break;
 };
 // Write the edited settings back to the radio
_fr = dialog.results[(int) (3)];
_ft = dialog.results[(int) (4)];
_prt = dialog.choiceValues[(int) (5)];
_mod = dialog.choiceValues[(int) (6)];
// Power is taken by choice index rather than value. Index 1 sends "PWR H" and any other index
// sends "PWR L".
_pwr = BA.NumberToString(dialog.choiceIndexes[(int) (7)]);
_baud = dialog.choiceValues[(int) (8)];
// The writes are sent without checking replies. The next pass re-reads every setting, so the
// dialog then shows what the radio holds.
mostCurrent._rutinas.sendCommand(ba,"RX "+_fr+mostCurrent._helper.endMarker,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"TX "+_ft+mostCurrent._helper.endMarker,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"PRT "+_prt+mostCurrent._helper.endMarker,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"MODE "+_mod+mostCurrent._helper.endMarker,(int) (1));
if (_pwr.equals(BA.NumberToString(1))) { 
mostCurrent._rutinas.sendCommand(ba,"PWR H"+mostCurrent._helper.endMarker,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"PWR L"+mostCurrent._helper.endMarker,(int) (1));
 };
mostCurrent._rutinas.sendCommand(ba,"BAUD "+_baud+mostCurrent._helper.endMarker,(int) (1));
 }
;
mostCurrent._rutinas._enviarmsj_asciihex(ba,"\\29\\2F\\CE\\FD\\9A\\F4\\98\\B6",(int) (0));
mostCurrent._rutinas.waitMillis2(ba,1000L);
return "";
}
}
