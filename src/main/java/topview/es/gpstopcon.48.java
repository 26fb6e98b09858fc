package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();

/**
 * Configures the radio link in the receiver's current role: detects base or rover, asks for port
 * and baud rate, runs the radio setup through a daisy chain, then sets the port's correction
 * output (base) or input mode (rover). Always returns an empty string.
 */
public static String  _radio_harxon(BA ba,clsdialog dialog) throws Exception{
int _iradio = 0;
String _idataio = "";
String _command = "";
String _rport = "";
int _rbaudrate = 0;
// These two commands are sent on every call, before the role probe.
mostCurrent.routines.sendCommand(ba,"%%set,/par/net/tcpcl/mode,off"+mostCurrent.appHelpers.lineEnd,1);
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/c/mode,off"+mostCurrent.appHelpers.lineEnd,1);
 // Detect the receiver role: 1 = base, 2 = rover, 0 = none
_idataio = mostCurrent.routines.sendCommand(ba,"%%print,/par/base/mode/rtcm"+mostCurrent.appHelpers.lineEnd,1);
// The probes run in a fixed order: base RTCM, base CMR, rover RTCM, rover CMR. The first reply
// containing " on" wins, so a receiver with both base and rover modes on is treated as a base.
if (mostCurrent.appHelpers.find(ba,_idataio," on")>0) { 
_iradio = (int) (1);
 }else {
_idataio = mostCurrent.routines.sendCommand(ba,"%%print,/par/base/mode/cmr"+mostCurrent.appHelpers.lineEnd,1);
if (mostCurrent.appHelpers.find(ba,_idataio," on")>0) { 
_iradio = (int) (1);
 }else {
_idataio = mostCurrent.routines.sendCommand(ba,"%%print,/par/rover/mode/rtcm"+mostCurrent.appHelpers.lineEnd,1);
if (mostCurrent.appHelpers.find(ba,_idataio," on")>0) { 
_iradio = (int) (2);
 }else {
_idataio = mostCurrent.routines.sendCommand(ba,"%%print,/par/rover/mode/cmr"+mostCurrent.appHelpers.lineEnd,1);
if (mostCurrent.appHelpers.find(ba,_idataio," on")>0) { 
_iradio = (int) (2);
 }else {
_iradio = (int) (0);
 }}}}
;
// Both modes are switched off only after the probe, because the probe reads them. The role
// survives in _iradio for the branches below.
mostCurrent.routines.sendCommand(ba,"%%set,/par/base/mode/,off"+mostCurrent.appHelpers.lineEnd,1);
mostCurrent.routines.sendCommand(ba,"%%set,/par/rover/mode/,off"+mostCurrent.appHelpers.lineEnd,1);
dialog.setStatus("Espere...");
dialog.setTitle("Config. del Enlace RTK");
dialog.ListDialogInit((int) (3),"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,0);
// Only the first argument depends on the user level. The baud list is the same in both calls.
if (mostCurrent._gpssettings._level>=9) { 
dialog.ListDialogInit((int) (6),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,0);
 }else {
dialog.ListDialogInit((int) (8),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,0);
 };
// Any selection other than 1 leaves the port empty and the baud rate 0. The rest of the method
// still runs with those values.
if (dialog.getSelection()==1) { 
_rport = dialog.selectedValues[(int) (1)];
// The value is parsed as a double and truncated, so "9600" gives 9600.
_rbaudrate = (int) (Double.parseDouble(dialog.selectedValues[(int) (2)]));
 }else {
_rport = "";
_rbaudrate = (int) (0);
 };
// The daisy chain is opened before the radio setup and closed after it, on the same port.
_daisy_chain_on(ba,_rport,_rbaudrate);
_radio_harxon_du2004d(ba,dialog);
dialog.setStatus("Espere...");
_daisy_chain_off(ba,_rport);
 // Base: enable the correction messages of the selected format on the radio port
if (_iradio==1) { 
if (mostCurrent._gpssettings._activemode==1) { 
_command = "%%em,/dev/"+_rport+",cmr{/0:1,/1:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
// A reply counts as a failure only when "ER" is found at position 1. Any other reply is reported
// as success.
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar CMR en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando CMR en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (1);
 }else if(mostCurrent._gpssettings._activemode==2) { 
_command = "%%em,/dev/"+_rport+",cmr{/0:1,/9:1}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar CMR+ en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando CMR+ en "+_rport);
 };
// Only the CMR+ modes (2 and 4) also set the CMR base description after the output command.
mostCurrent.routines.sendCommand(ba,"%description%set,cmr/base/desc,{"+BA.ObjectToString(Common.Chr(34))+"    111 "+BA.ObjectToString(Common.Chr(34))+","+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+","+BA.ObjectToString(Common.Chr(34))+"@A111                 B                DAN@       "+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,1);
mostCurrent._gpssettings._kindactivemode = (int) (1);
 }else if(mostCurrent._gpssettings._activemode==3) { 
_command = "%%em,/dev/"+_rport+",cmr{/10:1,/0:1,/1:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar CMR_GLONASS en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando CMR_GLONASS en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (1);
 }else if(mostCurrent._gpssettings._activemode==4) { 
_command = "%%em,/dev/"+_rport+",cmr{/10:1,/0:1,/9:1}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar CMR+_GLONASS en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando CMR+_GLONASS en "+_rport);
 };
mostCurrent.routines.sendCommand(ba,"%description%set,cmr/base/desc,{"+BA.ObjectToString(Common.Chr(34))+"    111 "+BA.ObjectToString(Common.Chr(34))+","+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+","+BA.ObjectToString(Common.Chr(34))+"@A111                 B                DAN@       "+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,1);
mostCurrent._gpssettings._kindactivemode = (int) (1);
 }else if(mostCurrent._gpssettings._activemode==5) { 
_command = "%%em,/dev/"+_rport+",rtcm{/20:1,/21:1,/22:10,/3:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar RTCM corr. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando RTCM corr. en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (2);
 }else if(mostCurrent._gpssettings._activemode==6) { 
_command = "%%em,/dev/"+_rport+",rtcm{/18:1,/19:1,/22:10,/3:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar RTCM Difer. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando RTCM Difer. en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (2);
 }else if(mostCurrent._gpssettings._activemode==7) { 
_command = "%%em,/dev/"+_rport+",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar RTCM_GLONASS en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando RTCM_GLONASS en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (2);
 }else if(mostCurrent._gpssettings._activemode==8) { 
_command = "%%em,/dev/"+_rport+",rtcm{/1:1,/31:1}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar DGPS Full. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando DGPS Full. en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (2);
 }else if(mostCurrent._gpssettings._activemode==9) { 
_command = "%%em,/dev/"+_rport+",rtcm{/9:1,/34:1}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar DGPS Partial. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando DGPS Partial. en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (2);
 }else if(mostCurrent._gpssettings._activemode==10) { 
_command = "%%em,/dev/"+_rport+",/msg/rtk/jps/min"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar JPS Min. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando JPS Min. en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (3);
 }else if(mostCurrent._gpssettings._activemode==11) { 
_command = "%%em,/dev/"+_rport+",/msg/rtk/jps/max"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.find(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar JPS Max. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog.ShowMessage("Activando JPS Max. en "+_rport);
 };
mostCurrent._gpssettings._kindactivemode = (int) (3);
 }
 // Rover: set the input mode of the radio port to the correction family
 }else if (_iradio==2) { 
// A rover relies on the kind stored by an earlier base run. Kind 4 is never stored by this method,
// and values outside 1–4 send nothing.
if (mostCurrent._gpssettings._kindactivemode==1) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_rport+"/imode,cmr"+mostCurrent.appHelpers.lineEnd,1);
 }else if(mostCurrent._gpssettings._kindactivemode==2) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_rport+"/imode,rtcm"+mostCurrent.appHelpers.lineEnd,1);
 }else if(mostCurrent._gpssettings._kindactivemode==3) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_rport+"/imode,jps"+mostCurrent.appHelpers.lineEnd,1);
 }else if(mostCurrent._gpssettings._kindactivemode==4) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_rport+"/imode,rtcm3"+mostCurrent.appHelpers.lineEnd,1);
 };
 };
return "";
}
}
