package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsfoif {

private static gpsfoif mostCurrent = new gpsfoif();

/**
 * Sends the rover setup, asks for antenna and link settings, then configures the link. The outer
 * else runs for every result except 0; it always returns "".
 */
public static String _cfgrover_novatel(anywheresoftware.b4a.BA ba, topview.es.clsdialog _dialog) throws Exception{
String _port = "";
_dialog.setStatus("Configurando ROVER...");
// These auto-source commands are sent before the dialog; the format-specific commands after
// saveconfig narrow the sources again.
mostCurrent._sender._sendcommand(ba,"fix none"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"nmeatalker auto"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"RTKQUALITYLEVEL NORMAL"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"ionocondition quiet"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"dynamics foot"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"rtkdynamics dynamic"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"rtknetwork AUTO"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"psrdiffsource auto any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"rtksource auto any"+mostCurrent._apphelpers._lineend,(int)(1));
_ntrip_off(ba,_dialog);
_dialog.setTitle("Tipo de Antena");
// Dialog fields are read back by position (values[1..5], texts[6], indexes[7..9]), so reordering
// these calls shifts every index below.
_dialog.addChoice(mostCurrent._settings.measurementType,"Medici\u00f3n:","Vertical,Inclinada",false,(int) (0));
_dialog.addNumber(mostCurrent._settings.antennaHeight,"Altura Antena ",(double) (0),(double) (100),(int) (3));
_dialog.addNumber(mostCurrent._settings.antennaRadio,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
_dialog.addNumber(mostCurrent._settings.antennaOffset,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
_dialog.addNumber(mostCurrent._settings.minElevation,"Elevaci\u00f3n m\u00ednima:",(double) (5),(double) (90),(int) (0));
_dialog.addChoice(mostCurrent._sender._pos_lista(ba,BA.NumberToString(mostCurrent._settings.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
// The link and format settings are 0-based but the choices are 1-based, hence +1 here and -1 when
// read back: link 0 is shown as choice 1, "Radio Interna".
_dialog.addChoice((int) (mostCurrent._settings._enlace_rtk+1),"Enlace:","Radio Interna,GPRS Interno,PDA Net,Radio Externa",false,(int) (0));
_dialog.addChoice((int) (mostCurrent._settings.format+1),"Fomato:","RTCM 2.3,RTCM 3.0,CMR,CMR+",false,(int) (0));
// The baud rate is stored as its 1-based list position, with no offset.
_dialog.addChoice(mostCurrent._settings.baudRate,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
int _result = _dialog.showDialog();
if (_result==0) { 
mostCurrent._sender._playsoundifdue(ba);
_dialog.showMessage("Operaci\u00f3n Abortada...!");
 }else { 
if (_result==1) { 
// A non-numeric entry leaves the previous setting unchanged.
if (Common.IsNumber(_dialog.values[(int) (1)])==Common.True) { 
mostCurrent._settings.measurementType = (int) (mostCurrent._apphelpers._convert(ba,_dialog.values[(int) (1)]));
 };
if (Common.IsNumber(_dialog.values[(int) (2)])==Common.True) { 
mostCurrent._settings.antennaHeight = mostCurrent._apphelpers._convert(ba,_dialog.values[(int) (2)]);
 };
if (Common.IsNumber(_dialog.values[(int) (3)])==Common.True) { 
mostCurrent._settings.antennaRadio = mostCurrent._apphelpers._convert(ba,_dialog.values[(int) (3)]);
 };
if (Common.IsNumber(_dialog.values[(int) (4)])==Common.True) { 
mostCurrent._settings.antennaOffset = mostCurrent._apphelpers._convert(ba,_dialog.values[(int) (4)]);
 };
if (Common.IsNumber(_dialog.values[(int) (5)])==Common.True) { 
mostCurrent._settings.minElevation = mostCurrent._apphelpers._convert(ba,_dialog.values[(int) (5)]);
 };
mostCurrent._settings.frequency = (int) (Double.parseDouble(_dialog.texts[(int) (6)]));
mostCurrent._settings._enlace_rtk = (int) (_dialog.indexes[(int) (7)]-1);
mostCurrent._settings.format = (int) (_dialog.indexes[(int) (8)]-1);
mostCurrent._settings.baudRate = _dialog.indexes[(int) (9)];
// The chosen baud text, e.g. "9600", is used later as the external radio's com2 speed.
_port = _dialog.texts[(int) (9)];
 }else {
_port = "";
 };
_dialog.setStatus("Estableciendo Link...");
mostCurrent._sender._sendcommand(ba,"saveconfig"+mostCurrent._apphelpers._lineend,(int)(1));
if (mostCurrent._settings.format==0) { 
mostCurrent._sender._sendcommand(ba,"rtksource rtcm any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"psrdiffsource rtcm any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"interfacemode com2 rtcm novatel"+mostCurrent._apphelpers._lineend,(int)(1));
 }else if(mostCurrent._settings.format==1) { 
mostCurrent._sender._sendcommand(ba,"rtksource RTCMV3 any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"psrdiffsource RTCMV3 any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"interfacemode com2 RTCMV3 novatel"+mostCurrent._apphelpers._lineend,(int)(1));
 }else if(mostCurrent._settings.format==2) { 
mostCurrent._sender._sendcommand(ba,"rtksource cmr any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"psrdiffsource cmr any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"interfacemode com2 cmr novatel"+mostCurrent._apphelpers._lineend,(int)(1));
 }else if(mostCurrent._settings.format==3) { 
// CMR and CMR+ send the same commands.
mostCurrent._sender._sendcommand(ba,"rtksource cmr any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"psrdiffsource cmr any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"interfacemode com2 cmr novatel"+mostCurrent._apphelpers._lineend,(int)(1));
 }else if(mostCurrent._settings.format==4) { 
mostCurrent._sender._sendcommand(ba,"rtksource RTCA any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"psrdiffsource RTCA any"+mostCurrent._apphelpers._lineend,(int)(1));
mostCurrent._sender._sendcommand(ba,"interfacemode com2 RTCA novatel"+mostCurrent._apphelpers._lineend,(int)(1));
 };
// The internal radio forces com2 to 38400 regardless of the baud choice.
if (mostCurrent._settings._enlace_rtk==0) { 
// 6 is the 1-based position of 38400 in the baud rate list
mostCurrent._settings.baudRate = (int) (6);
mostCurrent._sender._sendcommand(ba,"com com2 38400"+mostCurrent._apphelpers._lineend,(int)(1));
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_open_radio_a20(ba,_dialog);
_set_rover_a20(ba,mostCurrent._settings.format,_dialog);
// The minimum elevation is truncated to an int, e.g. 12.7 becomes 12.
_link_rover_a20(ba,mostCurrent._settings._enlace_rtk,mostCurrent._settings.format,(int) (mostCurrent._settings.minElevation),_dialog);
 }else if(mostCurrent._settings._enlace_rtk==1) { 
_conectar_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_open_gprs_a20(ba,_dialog);
_conexion_ntrip_a20(ba,_dialog);
 }else if(mostCurrent._settings._enlace_rtk==2) { 
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
_conexion_ntrip_movil_a20(ba,_dialog);
 }else if(mostCurrent._settings._enlace_rtk==3) { 
mostCurrent._sender._sendcommand(ba,"com com2 "+_port+mostCurrent._apphelpers._lineend,(int)(1));
_conectar_a20(ba,_dialog);
_close_gprs_a20(ba,_dialog);
_close_radio_a20(ba,_dialog);
// The baud text is parsed as a number, e.g. "9600" becomes 9600.
_set_com2_a20(ba,(int) (Double.parseDouble(_port)),_dialog);
_set_rover_a20(ba,mostCurrent._settings.format,_dialog);
_link_rover_a20(ba,mostCurrent._settings._enlace_rtk,mostCurrent._settings.format,(int) (mostCurrent._settings.minElevation),_dialog);
 };
mostCurrent._sender._sendcommand(ba,"saveconfig"+mostCurrent._apphelpers._lineend,(int)(1));
_dialog.setStatus("");
 };
return "";
}
}
