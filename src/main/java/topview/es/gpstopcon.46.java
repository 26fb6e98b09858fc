package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();

public static String _radio_arwest_i(final anywheresoftware.b4a.BA _ba,clsdialog _dlgview) throws Exception{
 rutinas.sendCommand(_ba,"%%set,/par/net/tcpcl/mode,off"+s.CRLF,1);
 rutinas.sendCommand(_ba,"%%set,/par/modem/c/mode,off"+s.CRLF,1);
int _device = 0;
String _resp = "";
 //Base (1) or rover (2) output currently enabled
 _resp = rutinas.sendCommand(_ba,"%%print,/par/base/mode/rtcm"+s.CRLF,1);
 // Base formats are checked before rover ones, so a receiver with both enabled counts as base (1).
 // _device chooses what gets restored after the loop.
 if (s.indexOf(_ba,_resp," on")>0) { 
 _device = 1;}
else {
 _resp = rutinas.sendCommand(_ba,"%%print,/par/base/mode/cmr"+s.CRLF,1);
 if (s.indexOf(_ba,_resp," on")>0) { 
 _device = 1;}
else {
 _resp = rutinas.sendCommand(_ba,"%%print,/par/rover/mode/rtcm"+s.CRLF,1);
 if (s.indexOf(_ba,_resp," on")>0) { 
 _device = 2;}
else {
 _resp = rutinas.sendCommand(_ba,"%%print,/par/rover/mode/cmr"+s.CRLF,1);
 if (s.indexOf(_ba,_resp," on")>0) { 
 _device = 2;}
else {
 _device = 0;}}}};
// Base and rover outputs are turned off before the port is used for the daisy chain. They are
// rebuilt from _device and ini once the chain is closed.
rutinas.sendCommand(_ba,"%%set,/par/base/mode/,off"+s.CRLF,1);
rutinas.sendCommand(_ba,"%%set,/par/rover/mode/,off"+s.CRLF,1);
String _port = "";
int _baud = 0;
 //Port and baud rate selection
_dlgview.showStatus("Espere...");
_dlgview.setTitle("Config. del Enlace RTK");
_dlgview.addChoice(3,"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,0);
_dlgview.addChoice(8,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,0);
 //show config dialog
int _result = _dlgview.showDialog();
if (_result==1) {
 _port = _dlgview.choiceTexts[1];
 _baud = (int) Double.parseDouble(_dlgview.choiceTexts[2]);}
else {
 _port = "";
 _baud = 0;
 };
_daisy_chain_on(_ba,_port,_baud);
 while (_result!=99) {
rutinas.waitMillis2(_ba,(long) (100));
// "++++" precedes command exchanges with the link device, here and again before imposing.
rutinas.sendCommand(_ba,"++++",1);
 //Cierra echo
String _usrresp = "";
 _usrresp = rutinas.sendCommand(_ba,"@ECHO OFF"+s.CRLF,1);
 // A reply containing "-54" ends the session before any link settings are read.
 if (s.indexOf(_ba,_usrresp,"-54")>0) { 
 Common.Msgbox("¡Conexión fallida!","",_ba);
 break;
 };
int _hayrf = 0;
 //Verifica si es Radio-Modem o GSM
_usrresp = rutinas.sendCommand(_ba,"LINK RFSW"+s.CRLF,1);
 if (_usrresp.equals("1")) { 
 _hayrf = 1;}
else {
 _hayrf = 0;
 };
 //Lee configuración del sensor
_dlgview.showStatus("Leyendo Configuración...");
int _modobox = 0;
_usrresp = rutinas.sendCommand(_ba,"LINK MOD"+s.CRLF,1);
 _modobox = s.parseInt(_ba,_usrresp);
int _speedup = 0;
_usrresp = rutinas.sendCommand(_ba,"LINK SPACE"+s.CRLF,1);
 _speedup = s.parseInt(_ba,_usrresp);
 //Lee Link Parameters
_usrresp = rutinas.sendCommand(_ba,"LINK PROT"+s.CRLF,1);
  s.parseInt(_ba,_usrresp);
 int _linkmode = s.parseInt(_ba,_usrresp);
 //Link mode code split into operating mode and protocol
int _modesw = 0;
 int _protocol = 0;
 // Link mode codes pack operating mode and protocol together; the table at 231 is the exact
 // inverse and both must change together. Unknown codes fall back to mode 0, protocol 2, the same
 // as code 12.
 if (_linkmode ==1 ) {
 _modesw = 0;
 _protocol = 0;}
else if (_linkmode ==2 ) {
 _modesw = 1;
 _protocol = 0;}
else if (_linkmode ==10 ) {
 _modesw = 2;
 _protocol = 0;}
else if (_linkmode ==7 ) {
 _modesw = 0;
 _protocol = 1;}
else if (_linkmode ==8 ) {
 _modesw = 1;
 _protocol = 1;}
else if (_linkmode ==11 ) {
 _modesw = 2;
 _protocol = 1;}
else if (_linkmode ==12 ) {
 _modesw = 0;
 _protocol = 2;}
else if (_linkmode ==13 ) {
 _modesw = 1;
 _protocol = 2;}
else if (_linkmode ==14 ) {
 _modesw = 2;
 _protocol = 2;}
else {
 _modesw = 0;
 _protocol = 2;
 };
_usrresp = rutinas.sendCommand(_ba,"LINK FEC"+s.CRLF,1);
int _fec = s.parseInt(_ba,_usrresp);
_usrresp = rutinas.sendCommand(_ba,"LINK SCRAM"+s.CRLF,1);
int _scrambling = 0;
 _scrambling = s.parseInt(_ba,_usrresp);
_usrresp = rutinas.sendCommand(_ba,"LINK PWRB"+s.CRLF,1);
int _power = s.parseInt(_ba,_usrresp);
 //Power value to list index
int _pwr = 0;
// Raw power is bucketed into the nine labels, rounding up. Example: 15 gives index 2, which is
// written back as 17 at 260, so a read-then-impose can change the stored power. Values above 29
// become index 8 and are written as 30.
if (_power<=10) {
 _pwr = 0;}
else if (_power<=13) {
 _pwr = 1;}
else if (_power<=17) {
 _pwr = 2;}
else if (_power<=20) {
 _pwr = 3;}
else if (_power<=24) {
 _pwr = 4;}
else if (_power<=26) {
 _pwr = 5;}
else if (_power<=28) {
 _pwr = 6;}
else if (_power<=29) {
 _pwr = 7;}
else {
 _pwr = 8;};
_usrresp = rutinas.sendCommand(_ba,"PROTIME"+s.CRLF,1);
int _rtout = 0;
 // A non-numeric PROTIME reply defaults the timeout to 16.
 if (Common.IsNumber(_usrresp)) { 
 _rtout = s.parseInt(_ba,_usrresp);}
else {
 _rtout = 16;
 };
_usrresp = rutinas.sendCommand(_ba,"LINK CHAN"+s.CRLF,1);
int _nfreq = s.parseInt(_ba,_usrresp);
// Channel number to MHz: channel 1 gives 410.0, channel 161 gives 410.0 + 160*0.00625 = 411.0.
double _freqmhz = (_nfreq-1)*0.00625+410.0;
List _freqs = new List();
_freqs.Initialize();
int _counter = 0;
_usrresp = rutinas.sendCommand(_ba,"LINK MAP"+s.CRLF,0);
String _indx = "";
String _slist = "";
 //Read the channel map until the "@00" terminator
while (!(s.indexOf(_ba,_usrresp,"@00")>0)) {
_usrresp = rutinas.sendCommand(_ba,"",1);
 //Encontró lista de frecuencias
if (s.indexOf(_ba,_usrresp,",")>0) { 
_freqs = s.split(_ba,_usrresp,",");
 if ((_slist).equals("")) { 
 _slist = s.toText(_ba,_counter,0,2)+" "+s.toText(_ba,(s.parseInt(_ba,_freqs.Get(0))-1)*0.00625+410.0,5,15);}
else {
 _slist = _slist+","+s.toText(_ba,_counter,0,2)+" "+s.toText(_ba,(s.parseInt(_ba,_freqs.Get(0))-1)*0.00625+410.0,5,15);
 };
// _indx keeps channel numbers in the same order as the labels in _slist, so the chosen list
// position maps back to a channel number at 199.
if ((_indx).equals("")) { 
 _indx = BA.ObjectToString(_freqs.Get(0));}
else {
 _indx = _indx+","+BA.ObjectToString(_freqs.Get(0));
 };
_counter = _counter+1;
 };
 };
if (_hayrf==0) { 
_dlgview.setTitle("¡Modo RadioModem!");
_dlgview.addChoice(_modobox,"Modulación:","DBPSK,DQPSK,D8PSK,16QAM,GMSK",false,0);
// Choice lists are 1-based, hence +1 here and -1 when reading back. _modobox is passed and read
// unshifted.
_dlgview.addChoice(_speedup+1,"Link Speed:","9600,4800",false,0);
_dlgview.addChoice(_protocol+1,"Protocolo:","Simplex,TRMB,PDL w/EOT",false,0);
_dlgview.addChoice(rutinas._pos_lista(_ba,BA.NumberToString(_nfreq),_indx),"Frecuencias:",_slist,false,0);
_dlgview.addChoice(_fec+1,"Forward Error:","No,Si",false,0);
_dlgview.addChoice(_scrambling+1,"Scrambling:","No,Si",false,0);
_dlgview.addChoice(_pwr+1,"Potencia:","10 mW,20 mW,50 mW,100 mW,250 mW,500 mW,630 mW,800 mW,1 W",false,0);
_dlgview.addChoice(_modesw+1,"Modo:","Recibe,Transmite,Repetidor",false,0);
_dlgview.addField(_rtout,"Protocol TimeOut:",0.0,0.0,0);
// Results: 1 or less exits (221), 2 imposes, 3 switches to GSM. In the GSM screen, 2 switches back
// to radio.
_dlgview.setButtons("Salir",27,"Imponer",13,"GSM",0);
_result = _dlgview.showDialog();
if (_result!=0) {
_modobox = _dlgview.choiceIndexes[1];
_speedup = _dlgview.choiceIndexes[2]-1;
_protocol = _dlgview.choiceIndexes[3]-1;
_freqs = new List();
_freqs.Initialize();
_freqs = s.split(_ba,_indx,",");
_nfreq = (int) BA.ObjectToNumber(_freqs.Get(_dlgview.choiceIndexes[4]-1));
_fec = _dlgview.choiceIndexes[5]-1;
_scrambling = _dlgview.choiceIndexes[6]-1;
_pwr = _dlgview.choiceIndexes[7]-1;
_modesw = _dlgview.choiceIndexes[8]-1;
// A non-numeric timeout entry keeps the value read from the sensor.
if (Common.IsNumber(_dlgview.fieldTexts[9])) { 
_rtout = (int) (s.toNumber(_ba,_dlgview.fieldTexts[9]));};
};
if (_result==3) {
_hayrf = 1;
};
}
else {
rutinas.sendCommand(_ba,"DATAMODE"+s.CRLF,1);
_dlgview.setTitle("¡Modo GSM!");
_dlgview.showNotice("","¡Sensor en modo GSM!",110);
_dlgview.setButtons("Salir",27,"RADIO",13,"",0);
_result = _dlgview.showDialog();
// Switching to radio writes the settings just read from the sensor, plus RFSW 0.
if (_result==2) {
_hayrf = 0;
};
};
if (_result<=1) {
 break;
 };
 if (_hayrf==0) { 
 //Modo RadioModem
_dlgview.showStatus("Imponiendo Configuración...");
rutinas.sendCommand(_ba,"++++",1);
rutinas.sendCommand(_ba,"LINK MOD "+s.numberToText(_ba,_modobox)+s.CRLF,1);
rutinas.sendCommand(_ba,"LINK SPACE "+s.numberToText(_ba,_speedup)+s.CRLF,1);
int _link_mode = 0;
 _link_mode = 12;
 if (_protocol==0 && _modesw==0) { 
 _link_mode = 1;};
 if (_protocol==0 && _modesw==1) { 
 _link_mode = 2;};
 if (_protocol==0 && _modesw==2) { 
 _link_mode = 10;};
 if (_protocol==1 && _modesw==0) { 
 _link_mode = 7;};
 if (_protocol==1 && _modesw==1) { 
 _link_mode = 8;};
 if (_protocol==1 && _modesw==2) { 
 _link_mode = 11;};
 if (_protocol==2 && _modesw==0) { 
 _link_mode = 12;};
 if (_protocol==2 && _modesw==1) { 
 _link_mode = 13;};
 if (_protocol==2 && _modesw==2) { 
 _link_mode = 14;};
rutinas.sendCommand(_ba,"LINK PROT "+s.numberToText(_ba,_link_mode)+s.CRLF,1);
rutinas.sendCommand(_ba,"LINK FEC "+s.numberToText(_ba,_fec)+s.CRLF,1);
rutinas.sendCommand(_ba,"LINK SCRAM "+s.numberToText(_ba,_scrambling)+s.CRLF,1);
rutinas.sendCommand(_ba,"PROTIME "+s.numberToText(_ba,_rtout)+s.CRLF,1);
 //List index back to power value
 if (_pwr==0) { 
 _power = 10;}
else if (_pwr==1) { 
 _power = 13;}
else if (_pwr==2) { 
 _power = 17;}
else if (_pwr==3) { 
 _power = 20;}
else if (_pwr==4) { 
 _power = 24;}
else if (_pwr==5) { 
 _power = 26;}
else if (_pwr==6) { 
 _power = 28;}
else if (_pwr==7) { 
 _power = 29;}
else {
 _power = 30;};
rutinas.sendCommand(_ba,"LINK PWRB "+s.numberToText(_ba,_power)+s.CRLF,1);
rutinas.sendCommand(_ba,"LINK CHAN "+s.numberToText(_ba,_nfreq)+s.CRLF,1);
rutinas.sendCommand(_ba,"LINK RFSW 0"+s.CRLF,1);
rutinas.sendCommand(_ba,"SAVE"+s.CRLF,1);
// Loops back to re-open the link and re-read, so the dialog shows what the sensor now holds.
continue;}
 if (_hayrf==1) { 
 //Modo GSM
_dlgview.showStatus("Imponiendo Configuración...");
_usrresp = rutinas.sendCommand(_ba,"++++",1);
double _swap = 0;
 //Retry for at most 5 seconds
_swap = rutinas.getNowSeconds(_ba);
// Repeats RFSW 1 until a reply contains "00" or 5 seconds pass. It continues either way.
while (!(s.indexOf(_ba,_usrresp,"00")>0 || Common.Abs(rutinas.getNowSeconds(_ba)-_swap)>5.0)) {
_usrresp = rutinas.sendCommand(_ba,"LINK RFSW 1"+s.CRLF,1);
_dlgview.showStatus("Activando GSM...");
 };
rutinas.sendCommand(_ba,"DPORT FLOW 0"+s.CRLF,1);
rutinas.sendCommand(_ba,"DPORT RATE 0"+s.CRLF,1);
rutinas.sendCommand(_ba,"SAVE"+s.CRLF,1);
rutinas.sendCommand(_ba,"DATAMODE"+s.CRLF,1);
_dlgview.showMessage("GSM/GPRS Activado...");
break;}
 }
_dlgview.showStatus("Espere...");
// The daisy chain is closed first so the following commands reach the receiver itself.
_daisy_chain_off(_ba,_port);
String _cmd = "";
 //Base: enable the selected correction output on the chosen port
if (_device==1) {
 if (ini.correctionFormat==1) {
 _cmd = "%%em,/dev/"+_port+",cmr{/0:1,/1:10}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 // Failure is taken only when "ER" is found at position 1 of the reply.
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar CMR en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando CMR en "+_port);};
 ini.inputMode = 1;}
 else if (ini.correctionFormat==2) {
 _cmd = "%%em,/dev/"+_port+",cmr{/0:1,/9:1}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar CMR+ en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando CMR+ en "+_port);};
 // Chr(34) is the double quote needed inside the description value.
 String _quote = BA.ObjectToString(Common.Chr(34));
 rutinas.sendCommand(_ba,"%description%set,cmr/base/desc,{"+_quote+"    111 "+_quote+","+_quote+_quote+","+_quote+"@A111                 B                DAN@       "+_quote+"}"+s.CRLF,1);
 ini.inputMode = 1;}
 else if (ini.correctionFormat==3) {
 _cmd = "%%em,/dev/"+_port+",cmr{/10:1,/0:1,/1:10}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar CMR_GLONASS en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando CMR_GLONASS en "+_port);};
 ini.inputMode = 1;}
 else if (ini.correctionFormat==4) {
 _cmd = "%%em,/dev/"+_port+",cmr{/10:1,/0:1,/9:1}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar CMR+_GLONASS en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando CMR+_GLONASS en "+_port);};
 String _quote = BA.ObjectToString(Common.Chr(34));
 rutinas.sendCommand(_ba,"%description%set,cmr/base/desc,{"+_quote+"    111 "+_quote+","+_quote+_quote+","+_quote+"@A111                 B                DAN@       "+_quote+"}"+s.CRLF,1);
 ini.inputMode = 1;}
 else if (ini.correctionFormat==5) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/20:1,/21:1,/22:10,/3:10}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar RTCM corr. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando RTCM corr. en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==6) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/18:1,/19:1,/22:10,/3:10}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar RTCM Difer. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando RTCM Difer. en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==7) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar RTCM_GLONASS en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando RTCM_GLONASS en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==8) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/1:1,/31:1}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar DGPS Full. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando DGPS Full. en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==9) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/9:1,/34:1}"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar DGPS Partial. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando DGPS Partial. en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==10) {
 _cmd = "%%em,/dev/"+_port+",/msg/rtk/jps/min"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar JPS Min. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando JPS Min. en "+_port);};
 ini.inputMode = 3;}
 else if (ini.correctionFormat==11) {
 _cmd = "%%em,/dev/"+_port+",/msg/rtk/jps/max"+s.CRLF;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOf(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar JPS Max. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview.showMessage("Activando JPS Max. en "+_port);};
 ini.inputMode = 3;};
 }
 //Rover: set the input mode of the chosen port
else if (_device==2) {
 if (ini.inputMode==1) {
 rutinas.sendCommand(_ba,"%%set,/par/dev/"+_port+"/imode,cmr"+s.CRLF,1);}
 else if (ini.inputMode==2) {
 rutinas.sendCommand(_ba,"%%set,/par/dev/"+_port+"/imode,rtcm"+s.CRLF,1);}
 else if (ini.inputMode==3) {
 rutinas.sendCommand(_ba,"%%set,/par/dev/"+_port+"/imode,jps"+s.CRLF,1);}
 else if (ini.inputMode==4) {
 rutinas.sendCommand(_ba,"%%set,/par/dev/"+_port+"/imode,rtcm3"+s.CRLF,1);};
 }
return "";
}
}
