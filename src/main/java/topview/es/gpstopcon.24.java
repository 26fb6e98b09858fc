package topview.es;
import anywheresoftware.b4a.BA;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();
public static String _actual_p = "";
public static String _conexion_gprs_movil_old(BA ba,topview.es.clsdialog _cd) throws Exception{
// Any open socket is stopped before NTRIP is selected and the socket is reopened below.
mostCurrent._gps._stop_socket(ba);
mostCurrent._gps._selecc_ntrip(ba,_cd);
// Put all four serial ports into command mode
mostCurrent._rutinas._sendcommand(ba,"%%set,/par/dev/ser/a/imode,cmd"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%set,/par/dev/ser/b/imode,cmd"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%set,/par/dev/ser/c/imode,cmd"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%set,/par/dev/ser/d/imode,cmd"+mostCurrent._helpers._suffix,(int) (1));
_cd.showText("Realizando Conexión GPRS...");
// Everything below, including the timer flag, runs only if the socket starts; otherwise nothing
// more is sent to the receiver.
if (mostCurrent._gps._start_socket(ba,(int) (1))) {
// Waits one second after the socket starts before polling it for replies.
mostCurrent._rutinas._waitmillis2(ba,(long) (1000));
{
final int step23 = 1;
final int limit23 = (int) (4);
// Reads five replies, with i running from 0 to 4 inclusive. Each reply is only shown with its
// label and is never checked.
for (int i = (int) (0) ; (step23 > 0 && i <= limit23) || (step23 < 0 && i >= limit23); i = ((int)(0 + i + step23)) ) {
_cd.showText("Leyendo Conexión GPRS...");
final String _reply = mostCurrent._gps._inoutxt_socket(ba,"",(int) (1),2);
_cd.showText(mostCurrent._helpers._label(ba,i)+"R: "+_reply);
 }
};
if (mostCurrent.settings._ntripmode==1) {
// Enable the periodic messages and route corrections to the current port
mostCurrent._rutinas._sendcommand(ba,"%%dm"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%em,,/msg/jps/DL:{3,0,0,0x0}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%em,,/msg/jps/GS:{5,0,0,0x0}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%em,,/msg/jps/NS:{5,0,0,0x0}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%em,,/msg/jps/NP:{0.2,0,0,0x0}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%em,,/msg/jps/RP:{5,0,0,0x0}"+mostCurrent._helpers._suffix,(int) (0));
mostCurrent._rutinas._sendcommand(ba,"%%em,,/msg/nmea/ZDA:{30,0,0,0x0}"+mostCurrent._helpers._suffix,(int) (0));
mostCurrent._rutinas._sendcommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%%set,/par/pos/pd/port,any"+mostCurrent._helpers._suffix,(int) (1));
// Connection types other than 1, 2 and 4 leave the port input mode unchanged.
if (mostCurrent.settings._connectiontype==1) {
mostCurrent._rutinas._sendcommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,cmr"+mostCurrent._helpers._suffix,(int) (0));
 }else 
{ if (mostCurrent.settings._connectiontype==2) {
mostCurrent._rutinas._sendcommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,rtcm"+mostCurrent._helpers._suffix,(int) (0));
 }else 
{ if (mostCurrent.settings._connectiontype==4) {
mostCurrent._rutinas._sendcommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,rtcm3"+mostCurrent._helpers._suffix,(int) (0));
 };};};
// Rover brand and model are overwritten only in NTRIP mode 1, after the receiver commands have
// been sent.
mostCurrent.settings._sensorbrand = (int) (5);
mostCurrent.settings._com_rover.mMarca = (int) (5);
mostCurrent.settings._com_rover.mModelo = (int) (1);
anywheresoftware.b4a.keywords.Common.Msgbox("Marca Actual = NMEA\n\nA partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!","",ba);
 }else {
_cd.showText("");
// Configure the receiver terminal for NTRIP by connection type
mostCurrent._rutinas._sendcommand(ba,"%dm%dm"+mostCurrent._helpers._suffix,(int) (1));
// The two Chr(34) calls append a pair of double quotes, giving an empty quoted field.
mostCurrent._rutinas._sendcommand(ba,"%NTRIP1%set,/par/cur/term/jps/0,{nscmd,37,n,"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"}"+mostCurrent._helpers._suffix,(int) (1));
// Any other connection type sends only the first terminal entry before the input mode switch
// below.
if (mostCurrent.settings._connectiontype==1) {
mostCurrent._rutinas._sendcommand(ba,"%NTRIP2%set,/par/cur/term/jps/1,{cmr,-1,y,/dev/ser/d}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%NTRIP3%set,/par/cur/term/jps/2,{none,-1,n,"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%NTRIP4%set,/par/dev/ser/b/imode,cmr"+mostCurrent._helpers._suffix,(int) (1));
 }else 
{ if (mostCurrent.settings._connectiontype==2) {
mostCurrent._rutinas._sendcommand(ba,"%NTRIP2%set,/par/cur/term/jps/1,{rtcm,-1,y,/dev/ser/d}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%NTRIP3%set,/par/cur/term/jps/2,{none,-1,n,"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%NTRIP4%set,/par/dev/ser/b/imode,rtcm"+mostCurrent._helpers._suffix,(int) (1));
 }else 
{ if (mostCurrent.settings._connectiontype==4) {
mostCurrent._rutinas._sendcommand(ba,"%NTRIP2%set,/par/cur/term/jps/1,{rtcm3,-1,y,/dev/ser/d}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%NTRIP3%set,/par/cur/term/jps/2,{none,-1,n,"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"}"+mostCurrent._helpers._suffix,(int) (1));
mostCurrent._rutinas._sendcommand(ba,"%NTRIP4%set,/par/dev/ser/b/imode,rtcm3"+mostCurrent._helpers._suffix,(int) (1));
 }}}
;
// Sent last, after the terminal entries, whatever the connection type.
mostCurrent._rutinas._sendcommand(ba,"%NTRIP5%set,/par/cur/term/imode,jps"+mostCurrent._helpers._suffix,(int) (1));
 };
// This is set only after a successful socket start, in both NTRIP modes.
mostCurrent._gps._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
 };
// The result is always an empty string, and progress is reported only through _cd.
return "";
}
}
