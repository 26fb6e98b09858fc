package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {
private static topview.es.gpssherpa mostCurrent = new topview.es.gpssherpa();
public static String  _radio_interna(BA ba,topview.es.clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _arrlistado = null;
anywheresoftware.b4a.objects.collections.List _arrcanales = null;
int _i = 0;
double _t0 = 0;
int _prot = 0;
int _frec = 0;
String _cmd = "";
String _resp = "";
String _cadena = "";
anywheresoftware.b4a.objects.collections.List _arr = null;
int _sens = 0;
int _pot = 0;
int _prot_n = 0;
int _frec_n = 0;
int _sens_n = 0;
int _pot_n = 0;
String _aprot_n = "";
String _afrec_n = "";
String _asens_n = "";
String _apot_n = "";
_arrlistado = new anywheresoftware.b4a.objects.collections.List();
_arrcanales = new anywheresoftware.b4a.objects.collections.List();
_arrcanales.Initialize();
_cmd = "";
_cadena = "";
// Runs until the dialog returns 99 or a return is hit; after each SETRADIO the status is read
// again, so the dialog shows the radio's new settings.
while (_i!=99) {
_cmd = "$STATUS,ON,1"+mostCurrent._s.LineEnd;
_resp = mostCurrent._rutinas.sendCommand(ba,_cmd,1);
_t0 = mostCurrent._rutinas.readTime(ba);
// Keep polling until the STATUS reply arrives or the timeout passes
while (!(mostCurrent._s.checkResponse(ba,_resp,"STATUS")==1) && Common.Abs(mostCurrent._rutinas.readTime(ba)-_t0)<=10.0) {
_dialog.setStatus("Consultando Estado. Espere...");
_resp = mostCurrent._rutinas.sendCommand(ba,"",1);
 }
;
// Status output is switched off whether or not a STATUS reply came.
_cmd = "$STATUS,OFF"+mostCurrent._s.LineEnd;
mostCurrent._rutinas.sendCommand(ba,_cmd,1);
mostCurrent._rutinas.pause(ba,(long) (1000));
_dialog.setStatus("");
if (mostCurrent._s.checkResponse(ba,_resp,"STATUS")!=1) { 
Common.Msgbox("Ha sido imposible consultar estado de la Radio","Atención...",ba);
if (true) return "";
 }else {
_prot = 0;
_sens = 0;
_frec = 0;
_pot = 0;
_arr = mostCurrent._s.splitResponse(ba,_resp,",");
// Fields 6, 9, 16 and 17 of the comma-split STATUS reply hold frequency index, protocol,
// sensitivity and power.
_frec = (int)(BA.ObjectToNumber(_arr.Get((int) (6))));
_prot = (int)(BA.ObjectToNumber(_arr.Get((int) (9))));
_sens = (int)(BA.ObjectToNumber(_arr.Get((int) (16))));
_pot = (int)(BA.ObjectToNumber(_arr.Get((int) (17))));
// The channel list is read from the radio only once
if (_arrcanales.getSize()==0) { 
_cmd = "$LISTCHN"+mostCurrent._s.LineEnd;
_resp = mostCurrent._rutinas.sendCommand(ba,_cmd,1);
_t0 = mostCurrent._rutinas.readTime(ba);
while (!(mostCurrent._s.checkResponse(ba,_resp,"ENDTABLE")==1) && Common.Abs(mostCurrent._rutinas.readTime(ba)-_t0)<=10.0) {
_dialog.setStatus("Leyendo Lista de Canales. Espere...");
_resp = mostCurrent._rutinas.sendCommand(ba,"",1);
if (mostCurrent._s.checkResponse(ba,_resp,"CHN")==1) { 
_arr = mostCurrent._s.splitResponse(ba,_resp,",");
// Field 2 is divided by 1000, e.g. 430125 gives 430.125.
_cadena = _cadena+","+mostCurrent._s.formatNumber(ba,(double) ((BA.ObjectToNumber(_arr.Get((int) (2))))/(double)1000),(int) (4),(int) (15));
// Keeping the lines makes the list non-empty, so later passes reuse _cadena.
_arrcanales.Add((Object)(_resp));
 };
 }
;
// Drop the leading comma
_cadena = mostCurrent._s.extract(ba,_cadena,(int) (2),(int) (500));
if (mostCurrent._s.checkResponse(ba,_resp,"ENDTABLE")!=1) { 
Common.Msgbox("Ha sido imposible consultar la Lista de Canales de la Radio","Atención...",ba);
if (true) return "";
 };
 };
_dialog.showText("¡Modo RadioModem!");
// Protocol and sensitivity are zero-based in the radio but one-based in the dialog, e.g. protocol
// 0 shows as TrimTalk.
_dialog.addOption((int) (_prot+1),"Protocolo:","TrimTalk,EOT Timeout,Packet Switched,TRIMMARK 3,TT450S(HW),TrimMarkII/IIe,EOT Charac,SATEL",false,(int) (0));
_dialog.addOption(_frec,"Frecuencias:",_cadena,false,(int) (0));
_dialog.addOption((int) (_sens+1),"Sensibilidad:","Alta,Media,Baja",false,(int) (0));
_dialog.addOption(_pot,"Potencia:","0.5w,1.0w,2.0w",false,(int) (0));
_dialog.showButtons("Salir",(int) (27),"Imponer",(int) (13),"",(int) (0));
_i = _dialog.waitChoice();
// A choice of 1 or below leaves without sending anything.
if (_i<=1) { 
if (true) return "";};
_prot_n = 0;
_frec_n = 0;
_sens_n = 0;
_pot_n = 0;
// Undo the +1 offset; frequency and power pass through unchanged.
_prot_n = (int) (_dialog.selections[(int) (1)]-1);
_frec_n = (int) (_dialog.selections[(int) (2)]);
_sens_n = (int) (_dialog.selections[(int) (3)]-1);
_pot_n = (int) (_dialog.selections[(int) (4)]);
_aprot_n = BA.NumberToString(_prot_n);
_afrec_n = BA.NumberToString(_frec_n);
_asens_n = BA.NumberToString(_sens_n);
_apot_n = BA.NumberToString(_pot_n);
_cmd = "$SETRADIO "+_aprot_n+" "+_afrec_n+" "+_asens_n+" "+_apot_n+mostCurrent._s.LineEnd;
_resp = mostCurrent._rutinas.sendCommand(ba,_cmd,1);
_t0 = mostCurrent._rutinas.readTime(ba);
// Configuring the radio gets a longer timeout
while (!(mostCurrent._s.checkResponse(ba,_resp,"<OK")==1) && Common.Abs(mostCurrent._rutinas.readTime(ba)-_t0)<=20.0) {
_dialog.setStatus("Configurando Radio. Espere...");
_resp = mostCurrent._rutinas.sendCommand(ba,"",1);
 }
;
 }
;
 }
;
return "";
}
}
