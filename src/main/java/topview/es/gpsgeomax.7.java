package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();
public static boolean _act_mixto = false;

/**
 * Shows the radio-modem dialog and, unless it returns 0, sends the PRT, DPM (internal port only),
 * RTK and LOG commands in that order. Each reply is checked for its ACK before moving on.
 */
public static String  _cfgbas2_zenith_25(BA ba, clsdialog dialog) throws Exception{
new List();
_prepareconfig(ba);
dialog.setTitle("Configuraci\u00f3n de RadioModem");
dialog.addChoice(ini._portindex,"Puerto:","P1(Radio_Externa.),P2(Radio_Interna)",false,0);
dialog.addChoice(ini._baudindex-5,"Baudios:","9600,19200,38400,57600,115200",false,0);
dialog.addChoice(ini._databitsindex,"Bits de Datos:","7,8",false,0);
dialog.addChoice(ini._parityindex,"Paridad:","Ninguna,Even,Odd",false,0);
dialog.addChoice(ini._stopbitsindex,"Stop Bits:","1,2",false,0);
dialog.addChoice(ini._formatindex,"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,RTCM3 Comp,RTCM3_MSM_Simple,RTCM3_MSM_Compact",false,0);
dialog.addCheckbox(_act_mixto,"Mixto RTK+PostProceso?",Colors.Blue,false);
int result = dialog.show();
// Any result other than 0 still sends every command below, using the stored ini values when the
// dialog result was not 1.
if (result != 0) {
if (result == 1) {
// The choice indexes 1 to 6 follow the order of the addChoice calls, and the checkbox is index 7.
// Reordering the controls means renumbering these reads.
ini._portindex = dialog.choices[1];
ini._baudindex = dialog.choices[2]+5;
ini._databitsindex = dialog.choices[3];
ini._parityindex = dialog.choices[4];
ini._stopbitsindex = dialog.choices[5];
ini._formatindex = dialog.choices[6];
_act_mixto = dialog.checks[7];
}
String portCmd;
// Only port index 1 builds PRT from the saved settings. For example, baud index 6, parity 1, data
// bits 1 and stop bits 0 give "PLEIS,PRT,1,6,0,7,0,2".
if (ini._portindex==1) {
String portText = BA.NumberToString(ini._portindex);
String baudText = BA.NumberToString(ini._baudindex);
String parityText = BA.NumberToString(ini._parityindex-1);
String dataBitsText = BA.NumberToString(ini._databitsindex+6);
portCmd = "PLEIS,PRT,"+portText+","+baudText+","+parityText+","+dataBitsText+","+BA.NumberToString(ini._stopbitsindex)+",2";
} else {
// default settings
portCmd = "PLEIS,PRT,2,10,0,8,1,0";
}
String portChecksum = _checksumnmeastr(ba,portCmd);
// NMEA sentence: $<command>*<checksum><CR LF>
String portSent = "$"+portCmd+"*"+portChecksum+s._crlf;
String portReply = rutinas._sendcommand(ba,portSent,1);
if (s._instr(ba,portReply,"ACK,PRT,0")>0) {
dialog.showMessage("Puerto Configurado...");
} else {
Common.Msgbox("\u00a1Imposible configurar puerto!"+s._crlf+portSent+s._crlf+portReply,"",ba);
}
String cmd;
// The DPM interface command is sent only for the internal port. Otherwise cmd is cleared.
if (ini._portindex==2) {
if (ini._gpsmodel==3) {
cmd = "PLEIS,DPM,102,Satel M3-TR4,2";
} else {
cmd = "PLEIS,DPM,102,|Microhard nL400,2";
}
String checksum = _checksumnmeastr(ba,cmd);
String sent = "$"+cmd+"*"+checksum+s._crlf;
String reply = rutinas._sendcommand(ba,sent,1);
if (s._instr(ba,reply,"ACK,DPM,0")>0) {
dialog.showMessage("Interface Activado...");
} else {
Common.Msgbox("\u00a1Imposible Activar Interface!"+s._crlf+sent+s._crlf+reply,"",ba);
}
} else {
cmd = "";
}
// cmd carries into the RTK step. If no branch below matches, the value it already holds is what
// gets checksummed and sent.
if (ini._formatindex==1) {
String portText = BA.NumberToString(ini._portindex);
String stationId = ini._stationid.replace(" ","");
String latText = _config_routes(ba,ini._latitude,1);
String lonText = _config_routes(ba,ini._longitude,2);
double height = ini._height;
// The height field is the stored height plus the antenna height. Latitude and longitude come from
// _config_routes with selector 1 and 2.
cmd = "PLEIS,RTK,0,1,"+portText+",9,0,"+stationId+",0,0,0,"+latText+","+lonText+","+s._formatnumber(ba,height+ini._antennaheight,3,15)+",0,0,1,0,10,15,4";
dialog.showMessage("Formato RTK CMR...");
ini._rtkmode = 1;
} else if (ini._formatindex==2) {
String portText = BA.NumberToString(ini._portindex);
String stationId = ini._stationid.replace(" ","");
String latText = _config_routes(ba,ini._latitude,1);
String lonText = _config_routes(ba,ini._longitude,2);
double height = ini._height;
cmd = "PLEIS,RTK,0,1,"+portText+",8,0,"+stationId+",0,6,3,"+latText+","+lonText+","+s._formatnumber(ba,height+ini._antennaheight,3,15)+",0,0,1,0,12,0,4,0";
dialog.showMessage("Formato RTK RTCM 20&21...");
ini._rtkmode = 2;
} else if (ini._formatindex==3) {
String portText = BA.NumberToString(ini._portindex);
String stationId = ini._stationid.replace(" ","");
String latText = _config_routes(ba,ini._latitude,1);
String lonText = _config_routes(ba,ini._longitude,2);
double height = ini._height;
cmd = "PLEIS,RTK,0,1,"+portText+",12,0,"+stationId+",0,0,0,"+latText+","+lonText+","+s._formatnumber(ba,height+ini._antennaheight,3,15)+",0,0,1,0,4";
dialog.showMessage("Formato RTK CMR+...");
ini._rtkmode = 3;
} else if (ini._formatindex==4) {
String portText = BA.NumberToString(ini._portindex);
String stationId = ini._stationid.replace(" ","");
String latText = _config_routes(ba,ini._latitude,1);
String lonText = _config_routes(ba,ini._longitude,2);
double height = ini._height;
cmd = "PLEIS,RTK,0,1,"+portText+",13,0,"+stationId+",0,0,4,"+latText+","+lonText+","+s._formatnumber(ba,height+ini._antennaheight,3,15)+",0,0,1,4,10,15,0,0";
dialog.showMessage("Formato RTK RTCM 3.0 ...");
ini._rtkmode = 4;
} else if (ini._formatindex==5) {
String portText = BA.NumberToString(ini._portindex);
String stationId = ini._stationid.replace(" ","");
String latText = _config_routes(ba,ini._latitude,1);
String lonText = _config_routes(ba,ini._longitude,2);
double height = ini._height;
cmd = "PLEIS,RTK,0,1,"+portText+",15,0,"+stationId+",0,0,4,"+latText+","+lonText+","+s._formatnumber(ba,height+ini._antennaheight,3,15)+",0,0,1,4,10,15,0,0";
dialog.showMessage("Formato RTK RTCM3 Comp ...");
// RTCM3 Comp sets _rtkmode 6, and both MSM formats set 7. Code reading _rtkmode cannot tell the
// two MSM variants apart.
ini._rtkmode = 6;
} else if (ini._formatindex==6) {
String portText = BA.NumberToString(ini._portindex);
String stationId = ini._stationid.replace(" ","");
String latText = _config_routes(ba,ini._latitude,1);
String lonText = _config_routes(ba,ini._longitude,2);
double height = ini._height;
cmd = "PLEIS,RTK,0,1,"+portText+",18,0,"+stationId+",0,0,4,"+latText+","+lonText+","+s._formatnumber(ba,height+ini._antennaheight,3,15)+",0,0,2,4,10,15,0,0";
dialog.showMessage("Formato RTK Leica 4G ...");
ini._rtkmode = 7;
} else if (ini._formatindex==7) {
String portText = BA.NumberToString(ini._portindex);
String stationId = ini._stationid.replace(" ","");
String latText = _config_routes(ba,ini._latitude,1);
String lonText = _config_routes(ba,ini._longitude,2);
double height = ini._height;
cmd = "PLEIS,RTK,0,1,"+portText+",19,0,"+stationId+",0,0,4,"+latText+","+lonText+","+s._formatnumber(ba,height+ini._antennaheight,3,15)+",0,0,2,4,10,15,0,0";
dialog.showMessage("Formato RTK Leica 4G ...");
ini._rtkmode = 7;
}
String rtkChecksum = _checksumnmeastr(ba,cmd);
String rtkSent = "$"+cmd+"*"+rtkChecksum+s._crlf;
String rtkReply = rutinas._sendcommand(ba,rtkSent,1);
// "-54" means no reply yet: poll again up to three times
if (rtkReply.equals("-54")) {
rtkReply = rutinas._sendcommand(ba,"",1);
}
if (rtkReply.equals("-54")) {
rtkReply = rutinas._sendcommand(ba,"",1);
}
if (rtkReply.equals("-54")) {
rtkReply = rutinas._sendcommand(ba,"",1);
}
if (s._instr(ba,rtkReply,"ACK,RTK,0")>0) {
dialog.showMessage("GPS en Modo RTK-BASE");
rutinas._pause(ba,500L);
dialog.showMessage("Coord. Geog.WGS84 Impuestas");
rutinas._pause(ba,500L);
dialog.showMessage("RadioModem cada 1 Seg.");
rutinas._pause(ba,500L);
} else {
Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!"+s._crlf+rtkSent+s._crlf+rtkReply,"",ba);
}
// Mixed mode also starts observation logging named after the station id, with its spaces removed.
// Without it, _cfgbas_sinmixto runs instead.
if (_act_mixto) {
dialog.showMessage("Espere...");
String logCmd = "PLEIS,LOG,5,0,0,0,0,"+ini._stationid.replace(" ","").trim()+",0,0.0,0";
String logChecksum = _checksumnmeastr(ba,logCmd);
String logSent = "$"+logCmd+"*"+logChecksum+s._crlf;
String logReply = rutinas._sendcommandex(ba,logSent,1,false,5,"");
if (s._instr(ba,logReply,"ACK,LOG,0")>0) {
dialog.showMessage("Grabando Observaciones...");
} else {
Common.Msgbox("\u00a1Imposible Grabar Observaciones!"+s._crlf+logSent+s._crlf+logReply,"",ba);
}
dialog.showMessage("");
} else {
_cfgbas_sinmixto(ba,dialog);
}
dialog.showMessage("");
}
return "";
}
/**
 * Model 1 uses the Zenith 25 routine and any model of 2 or more uses Zenith 40. A model of 0 or
 * below configures nothing.
 */
public static String  _cfgrover(BA ba, clsdialog dialog) throws Exception{
if (ini._gpsmodel==1) {
_cfgrover_zenith_25(ba,dialog);
} else if (ini._gpsmodel>=2) {
_cfgrover_zenith_40(ba,dialog);
}
return "";
}
}
