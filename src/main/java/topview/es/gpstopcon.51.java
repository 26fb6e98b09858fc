package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();

// Queries a SATEL 3AS radio chained behind the receiver, lets the user change its
// settings, stores them in the radio and restores the receiver's correction output.
public static String _radio_satel3as(BA ba,topview.es.clsdialog _dlg) throws Exception{
int _mode = 0;
int _result = 0;
String _select_port = "";
String _baud = "";
String _ret = "";
String _ver = "";
int _pwr = 0;
double _frec_central = 0;
double _freqstep = 0;
int _canal = 0;
double _frec = 0;
int _sens = 0;
int _n = 0;
String _options = "";
String _sens_options = "";
int _type = 0;
boolean _fec = false;
double _new_frec = 0;
int _new_pwr = 0;
int _new_sens = 0;
int _new_type = 0;
boolean _new_fec = false;
int _count = 0;
String _cmd = "";
String _quote = "";

_dlg.setStatus("Buscando Radio SATEL 3AS...!");
// Probes base RTCM, base CMR, rover RTCM and rover CMR in that order, and the first reply
// containing " on" decides. _mode becomes 1 for base and 2 for rover. If no probe matches it stays
// 0, and the correction output is not restored at the end.
_ret = mostCurrent._routines._sendcommand(ba,"%%print,/par/base/mode/rtcm"+mostCurrent._apphelpers._terminator,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret," on")>0) { 
_mode = (int) (1);
 }else {
_ret = mostCurrent._routines._sendcommand(ba,"%%print,/par/base/mode/cmr"+mostCurrent._apphelpers._terminator,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret," on")>0) { 
_mode = (int) (1);
 }else {
_ret = mostCurrent._routines._sendcommand(ba,"%%print,/par/rover/mode/rtcm"+mostCurrent._apphelpers._terminator,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret," on")>0) { 
_mode = (int) (2);
 }else {
_ret = mostCurrent._routines._sendcommand(ba,"%%print,/par/rover/mode/cmr"+mostCurrent._apphelpers._terminator,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret," on")>0) { 
_mode = (int) (2);
 }}}}
;
// The power-switch commands are sent only for receiver types 8 and 3, before the port dialog
// opens. Type 8 gets an off/on pair, in that order. Other types send nothing here.
if (mostCurrent._gpssettings._receivertype==8) { 
mostCurrent._routines._sendcommand(ba,"%%set,pwr/switch,{n}"+mostCurrent._apphelpers._terminator,(int) (1));
mostCurrent._routines._sendcommand(ba,"%%set,pwr/switch,{y}"+mostCurrent._apphelpers._terminator,(int) (1));
 }else if(mostCurrent._gpssettings._receivertype==3) { 
mostCurrent._routines._sendcommand(ba,"%%set,pwr/swd/2&def,y"+mostCurrent._apphelpers._terminator,(int) (1));
 };
_dlg.setHeader("Config. del Enlace RTK");
_dlg.addChoice((int) (3),"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,(int) (0));
_dlg.addChoice((int) (6),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
_result = _dlg.show();
if (_result==1) { 
// Dialog values are numbered in the order the fields were added, so 1 is the port choice and 2 is
// the baud choice.
_select_port = _dlg.values[(int) (1)];
_baud = _dlg.values[(int) (2)];
 }else {
_baud = "";
_select_port = "";
 };
_dlg.setStatus("Buscando Radio SATEL 3AS...!");
_daisy_chain_on(ba,_select_port,(long) (Double.parseDouble(_baud)));
// Each pass re-reads every setting from the radio, so the dialog always shows what the radio holds
// after the last apply. The loop ends only through the break below.
while (_result!=99) {
_dlg.setStatus("Consultando Estado...");
// The escape string and the 2000 ms pause come before the first SL query in every pass. Keep them
// together and ahead of the queries.
mostCurrent._routines._sendcommand(ba,"++++",(int) (1));
mostCurrent._routines._waitmillis2(ba,(long) (2000));
_dlg.setStatus("Consultando Estado...");
_ver = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL%V?"+mostCurrent._apphelpers._terminator,(int) (1)));
_dlg.setStatus("Consultando Estado...");
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL@P?"+mostCurrent._apphelpers._terminator,(int) (1)));
// Takes the text before the first space as the number. The same pattern is used for the centre and
// channel frequencies.
_pwr = (int) (mostCurrent._apphelpers._tonumber(ba,mostCurrent._apphelpers._substring(ba,_ret,(int) (1),mostCurrent._apphelpers._indexof(ba,_ret," ")-1)));
_dlg.setStatus("Consultando Estado...");
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL&C?"+mostCurrent._apphelpers._terminator,(int) (1)));
_frec_central = mostCurrent._apphelpers._tonumber(ba,mostCurrent._apphelpers._substring(ba,_ret,(int) (1),mostCurrent._apphelpers._indexof(ba,_ret," ")-1));
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL&W?"+mostCurrent._apphelpers._terminator,(int) (1)));
// Any width reply other than 12.5 falls back to 25.0. This step is the divisor in the
// channel-offset calculation below.
if (mostCurrent._apphelpers._indexof(ba,_ret,"12.5")>0) { 
_freqstep = 12.5;
 }else if(mostCurrent._apphelpers._indexof(ba,_ret,"25.0")>0) { 
_freqstep = 25.0;
 }else {
_freqstep = 25.0;
 };
_dlg.setStatus("Consultando Estado...");
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL&N?"+mostCurrent._apphelpers._terminator,(int) (1)));
_canal = (int) (mostCurrent._apphelpers._tonumber(ba,_ret));
// Channel 0 skips the frequency query and shows the centre frequency as the current one.
if (_canal!=0) { 
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL&F?"+mostCurrent._apphelpers._terminator,(int) (1)));
_frec = mostCurrent._apphelpers._tonumber(ba,mostCurrent._apphelpers._substring(ba,_ret,(int) (1),mostCurrent._apphelpers._indexof(ba,_ret," ")-1));
 }else {
_frec = _frec_central;
 };
_dlg.setStatus("Consultando Estado...");
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL@T?"+mostCurrent._apphelpers._terminator,(int) (1)));
// The sensitivity reply may come without a space. In that case the whole reply is parsed as the
// number.
if (mostCurrent._apphelpers._indexof(ba,_ret," ")>0) { 
_sens = (int) (mostCurrent._apphelpers._tonumber(ba,mostCurrent._apphelpers._substring(ba,_ret,(int) (1),mostCurrent._apphelpers._indexof(ba,_ret," ")-1)));
 }else {
_sens = (int) (mostCurrent._apphelpers._tonumber(ba,_ret));
 };
_n = (int) (-80);
_options = BA.NumberToString(-80);
while (_n<80) {
_n = (int) (_n+1);
_options = _options+","+BA.NumberToString(_n);
 }
;
// Builds "-118,-117,...,-80", which is 39 entries in whole numbers. The current sensitivity is
// looked up in this same string, so both must use the same formatting.
_n = (int) (-118);
_sens_options = mostCurrent._apphelpers._formatnumber(ba,(double) (-118),(int) (0),(int) (15));
while (_n<-80) {
_n = (int) (_n+1);
_sens_options = _sens_options+","+mostCurrent._apphelpers._formatnumber(ba,(double) (_n),(int) (0),(int) (15));
 }
;
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL@S?"+mostCurrent._apphelpers._terminator,(int) (1)));
// Any reply not matching 1 to 3 maps to type 0, which is the first choice, SATEL.
if (mostCurrent._apphelpers._indexof(ba,_ret,"SL@S=1")>0) { 
_type = (int) (1);
 }else if(mostCurrent._apphelpers._indexof(ba,_ret,"SL@S=2")>0) { 
_type = (int) (2);
 }else if(mostCurrent._apphelpers._indexof(ba,_ret,"SL@S=3")>0) { 
_type = (int) (3);
 }else {
_type = (int) (0);
 };
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SL%F?"+mostCurrent._apphelpers._terminator,(int) (1)));
_fec = mostCurrent._apphelpers._indexof(ba,_ret,"SL%F=1")>0;
_dlg.setHeader("V.Firtware: "+_ver);
_dlg.addField("","Frec.Central / Salto / Canal",(int) (0));
_dlg.addField("",mostCurrent._apphelpers._formatnumber(ba,_frec_central,(int) (4),(int) (15))+" / "+BA.NumberToString(_freqstep)+" / "+BA.NumberToString(_canal),(int) (0));
_dlg.addNumberField(_frec,"Frecuencia:",(double) (0),(double) (0),(int) (5));
// The current power is located by its position in the list. A value not in the list depends on
// what _pos_lista returns for a miss.
_dlg.addChoice(rutinas._pos_lista(ba,BA.NumberToString(_pwr),"10,20,50,100,200,500,1000"),"Potencia:","10,20,50,100,200,500,1000",false,(int) (0));
_dlg.addChoice(rutinas._pos_lista(ba,BA.NumberToString(_sens),_sens_options),"Sensibilidad:",_sens_options,false,(int) (0));
// Choice positions are one higher than the radio's type number. The -1 on reading back undoes
// this.
_dlg.addChoice((int) (_type+1),"Tipo:","SATEL,PCC-4FSK,PCC-GMSK,TRIMTALK GMSK",false,(int) (0));
_dlg.addCheckBox(_fec,"Error Correction (FEC)",Colors.Blue,false);
_dlg.setButtons("Salir",(int) (27),"Imponer",(int) (13),"",(int) (0));
_result = _dlg.show();
// Results 0 and 1 leave the loop without applying anything. Any other result applies the edited
// values and starts a new pass.
if (_result==0 || _result==1) { 
if (true) break;
 };
// Indexes follow the order of the add calls: 1 and 2 are the info fields, 3 frequency, 4 power, 5
// sensitivity, 6 type, 7 FEC. Inserting a field shifts all of them.
_new_frec = Double.parseDouble(_dlg.fieldTexts[(int) (3)]);
_new_pwr = (int) (Double.parseDouble(_dlg.values[(int) (4)]));
_new_sens = (int) (Double.parseDouble(_dlg.values[(int) (5)]));
_new_type = (int) (_dlg.choiceIndexes[(int) (6)]-1);
_new_fec = _dlg.checks[(int) (7)];
_dlg.setStatus("\u00a1Imponiendo Par\u00e1metros...!");
// channel offset from the centre frequency, in steps of the channel width (kHz)
_count = (int) ((_new_frec-_frec_central)/(double)(_freqstep/(double)1000.0));
if (_count<0) { 
// The sign picks SL&- or SL&+, and the magnitude is always sent without a sign via Abs.
_cmd = "SL&-="+mostCurrent._apphelpers._padleft(ba,"00"+mostCurrent._apphelpers._formatnumber(ba,anywheresoftware.b4a.keywords.Common.Abs(_count),(int) (0),(int) (15)),(long) (2))+mostCurrent._apphelpers._terminator;
 }else {
_cmd = "SL&+="+mostCurrent._apphelpers._padleft(ba,"00"+mostCurrent._apphelpers._formatnumber(ba,(double) (_count),(int) (0),(int) (15)),(long) (2))+mostCurrent._apphelpers._terminator;
 };
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Error imponiendo Frecuencia:"+mostCurrent._apphelpers._terminator+"Debe ser multiplo de 0.025","",ba);
 };
// The explicit frequency is sent with 5 decimals after the offset command, whether or not the
// offset was accepted.
_cmd = "SL&F="+mostCurrent._apphelpers._formatnumber(ba,_new_frec,(int) (5),(int) (15))+mostCurrent._apphelpers._terminator;
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Error imponiendo Frecuencia: "+BA.NumberToString(_new_frec),"",ba);
 };
_dlg.setStatus("\u00a1Imponiendo Par\u00e1metros...!");
// Each setting is sent and checked on its own. An ERROR on one only shows a message and does not
// stop the ones that follow.
_cmd = "SL@P="+mostCurrent._apphelpers._formatnumber(ba,(double) (_new_pwr),(int) (0),(int) (15))+mostCurrent._apphelpers._terminator;
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Error imponiendo Potencia de Tx:"+mostCurrent._apphelpers._terminator+"Debe ser 1000 500 200 100 50 20 o 10","",ba);
 };
_dlg.setStatus("\u00a1Imponiendo Par\u00e1metros...!");
_cmd = "SL@T="+mostCurrent._apphelpers._formatnumber(ba,(double) (_new_sens),(int) (0),(int) (15))+mostCurrent._apphelpers._terminator;
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Error imponiendo Sensibilidad:","",ba);
 };
_cmd = "SL@S="+mostCurrent._apphelpers._formatnumber(ba,(double) (_new_type),(int) (0),(int) (15))+mostCurrent._apphelpers._terminator;
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ERROR")>0) { 
_dlg.showMessage("Error imponiendo Tipo.");
 };
if (_new_fec) { 
_cmd = "SL%F=1"+mostCurrent._apphelpers._terminator;
 }else {
_cmd = "SL%F=0"+mostCurrent._apphelpers._terminator;
 };
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ERROR")>0) { 
_dlg.showMessage("Error modificando FEC.");
 };
 }
;
_dlg.setStatus("\u00a1Grabando Par\u00e1metros...!");
// The store command runs on every exit from the loop, including when nothing was applied.
_ret = _cleanreply(ba,mostCurrent._routines._sendcommand(ba,"SLS0S"+mostCurrent._apphelpers._terminator,(int) (1)));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Grabar los Cambios!","",ba);
 }else {
_dlg.showMessage("Grabando Cambios...!");
 };
// The daisy chain is closed before any receiver command below, so those commands go to the
// receiver, not the radio.
_daisy_chain_off(ba,_select_port);
// A base gets its correction output on the port re-enabled according to activemode. A rover gets
// the port's input mode set from linkformat.
if (_mode==1) { 
if (mostCurrent._gpssettings._activemode==1) { 
_cmd = "%%em,/dev/"+_select_port+",cmr{/0:1,/1:10}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
// Only an indexof result of exactly 1 for "ER" counts as failure here, unlike the "> 0" tests used
// on the radio replies.
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar CMR en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando CMR en "+_select_port);
 };
// linkformat is set even when the output command failed. The values are 1 for CMR, 2 for RTCM and
// 3 for JPS, matching the rover imode branches below.
mostCurrent._gpssettings._linkformat = 1;
 }else if(mostCurrent._gpssettings._activemode==2) { 
_cmd = "%%em,/dev/"+_select_port+",cmr{/0:1,/9:1}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar CMR+ en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando CMR+ en "+_select_port);
 };
_quote = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
// The quote characters are built with Chr(34) and inserted around each part of the description
// value.
mostCurrent._routines._sendcommand(ba,"%description%set,cmr/base/desc,{"+_quote+"    111 "+_quote+","+_quote+_quote+","+_quote+"@A111                 B                DAN@       "+_quote+"}"+mostCurrent._apphelpers._terminator,(int) (1));
mostCurrent._gpssettings._linkformat = 1;
 }else if(mostCurrent._gpssettings._activemode==3) { 
_cmd = "%%em,/dev/"+_select_port+",cmr{/10:1,/0:1,/1:10}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar CMR_GLONASS en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando CMR_GLONASS en "+_select_port);
 };
mostCurrent._gpssettings._linkformat = 1;
 }else if(mostCurrent._gpssettings._activemode==4) { 
_cmd = "%%em,/dev/"+_select_port+",cmr{/10:1,/0:1,/9:1}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar CMR+_GLONASS en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando CMR+_GLONASS en "+_select_port);
 };
_quote = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
mostCurrent._routines._sendcommand(ba,"%description%set,cmr/base/desc,{"+_quote+"    111 "+_quote+","+_quote+_quote+","+_quote+"@A111                 B                DAN@       "+_quote+"}"+mostCurrent._apphelpers._terminator,(int) (1));
mostCurrent._gpssettings._linkformat = 1;
 }else if(mostCurrent._gpssettings._activemode==5) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/20:1,/21:1,/22:10,/3:10}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar RTCM corr. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando RTCM corr. en "+_select_port);
 };
mostCurrent._gpssettings._linkformat = 2;
 }else if(mostCurrent._gpssettings._activemode==6) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/18:1,/19:1,/22:10,/3:10}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar RTCM Difer. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando RTCM Difer. en "+_select_port);
 };
mostCurrent._gpssettings._linkformat = 2;
 }else if(mostCurrent._gpssettings._activemode==7) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar RTCM_GLONASS en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando RTCM_GLONASS en "+_select_port);
 };
mostCurrent._gpssettings._linkformat = 2;
 }else if(mostCurrent._gpssettings._activemode==8) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/1:1,/31:1}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar DGPS Full. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando DGPS Full. en "+_select_port);
 };
mostCurrent._gpssettings._linkformat = 2;
 }else if(mostCurrent._gpssettings._activemode==9) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/9:1,/34:1}"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar DGPS Partial. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando DGPS Partial. en "+_select_port);
 };
mostCurrent._gpssettings._linkformat = 2;
 }else if(mostCurrent._gpssettings._activemode==10) { 
_cmd = "%%em,/dev/"+_select_port+",/msg/rtk/jps/min"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar JPS Min. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando JPS Min. en "+_select_port);
 };
mostCurrent._gpssettings._linkformat = 3;
 }else if(mostCurrent._gpssettings._activemode==11) { 
_cmd = "%%em,/dev/"+_select_port+",/msg/rtk/jps/max"+mostCurrent._apphelpers._terminator;
_ret = mostCurrent._routines._sendcommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers._indexof(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar JPS Max. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg.showMessage("Activando JPS Max. en "+_select_port);
 };
mostCurrent._gpssettings._linkformat = 3;
 };
 }else if(_mode==2) { 
// A linkformat outside 1 to 3 leaves the port's input mode unchanged.
if (mostCurrent._gpssettings._linkformat==1) { 
mostCurrent._routines._sendcommand(ba,"%%set,/par/dev/"+_select_port+"/imode,cmr"+mostCurrent._apphelpers._terminator,(int) (1));
 }else if(mostCurrent._gpssettings._linkformat==2) { 
mostCurrent._routines._sendcommand(ba,"%%set,/par/dev/"+_select_port+"/imode,rtcm"+mostCurrent._apphelpers._terminator,(int) (1));
 }else if(mostCurrent._gpssettings._linkformat==3) { 
mostCurrent._routines._sendcommand(ba,"%%set,/par/dev/"+_select_port+"/imode,jps"+mostCurrent._apphelpers._terminator,(int) (1));
 };
 };
_dlg.setStatus("");
return "";
}
}
