package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus{
private static gpstersus mostCurrent = new gpstersus();

/**
 * Returns true only after a source is chosen and the receiver is set to rover mode; it returns
 * false without internet, when the NTRIP selection is not confirmed, or when the first socket
 * cannot be opened.
 */
public static boolean _conexion_ntrip_movil_2(final BA ba, clsdialog _dlg) throws Exception{
String _nmea_gga = "";
String _nmea = "";
double _segundos = 0;
List _lista_fuentes = null;
String _listado = "";
String _usuario_clave = "";
String _nget = "";
String _monitor_string = "";
List _recv = null;
double _inicio = 0;
int _respuesta = 0;
int _con = 0;
int _solucion = 0;
String _vrs = "";
double _hora_inicio = 0;
double _hora_fin = 0;
String _clavencd = "";
String _servidor = "";
String _puerto = "";
String _punto = "";
String _usuarioo = "";
_stop_output(ba);
if (gpstersus.mostCurrent._rutinas.isInternetAvailable(ba)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Es necesario disponer de Conexión a Internet!","Atención...",ba);
if (true) return false;
 };
gpstersus.mostCurrent._rgps._stop_socket(ba);
if (gpstersus.mostCurrent._rgps._selecc_ntrip(ba,_dlg)==anywheresoftware.b4a.keywords.Common.True) { 
gpstersus.mostCurrent._rutinas.sendCommand(ba,"mode idle"+gpstersus.mostCurrent._s.CRLF,(int) (1));
_dlg.SetStatus("Esperando Posición Actual...");
gpstersus.mostCurrent._rutinas.sendCommand(ba,"nmeaout on 115200 gga:1"+gpstersus.mostCurrent._s.CRLF,(int) (1));
_segundos = gpstersus.mostCurrent._rutinas.getElapsedSeconds(ba);
// wait up to 10 seconds for a GGA sentence from the receiver
while ((_nmea_gga).equals("")) {
if (anywheresoftware.b4a.keywords.Common.Abs(gpstersus.mostCurrent._rutinas.getElapsedSeconds(ba)-_segundos)>10) { 
if (true) break;
 };
_nmea = gpstersus.mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
// Only replies longer than 50 characters that contain GGA are taken as a position.
if (gpstersus.mostCurrent._s.stringLength(ba,_nmea)>50) { 
if (gpstersus.mostCurrent._s.indexOf(ba,_nmea,"GGA")>0) { 
_nmea_gga = _nmea;};
 };
 }
;
// fixed GGA sentence used when the receiver sent none
if ((_nmea_gga).equals("")) { 
_nmea_gga = "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41";};
// Turns off the GGA output that was switched on above, before the socket work starts.
_stop_output(ba);
_dlg.SetStatus("Espere...");
_dlg.SetStatus("Realizando Conexión GPRS...");
gpstersus.mostCurrent._rutinas.delay(ba,1000L);
if (gpstersus.mostCurrent._rgps._start_socket(ba,(int) (0))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return false;
 }else {
_dlg.SetStatus("Leyendo Lista NTRIP...");
_lista_fuentes = new List();
_listado = "";
_lista_fuentes.Initialize();
_usuario_clave = gpstersus.mostCurrent._rgps._encriptar_clave(ba,gpstersus.mostCurrent._topcongpsset._usuario_ip+":"+gpstersus.mostCurrent._topcongpsset._clave_ip);
// request the caster's source table
_nget = "GET / HTTP/1.0"+gpstersus.mostCurrent._s.CRLF;
_nget = _nget+"User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0"+gpstersus.mostCurrent._s.CRLF;
_nget = _nget+"Accept: */*"+gpstersus.mostCurrent._s.CRLF;
_nget = _nget+"Connection: close"+gpstersus.mostCurrent._s.CRLF;
_nget = _nget+"Authorization: Basic "+_usuario_clave+gpstersus.mostCurrent._s.CRLF+gpstersus.mostCurrent._s.CRLF;
_monitor_string = gpstersus.mostCurrent._rgps._inoutxt_socket(ba,_nget,(int) (0),(double) (1));
_recv = new List();
_recv.Initialize();
_inicio = gpstersus.mostCurrent._rutinas.getElapsedSeconds(ba);
// Reads until ENDSOURCETABLE arrives or 30 seconds pass, and keeps every line that starts a stream
// record.
while (gpstersus.mostCurrent._s.indexOf(ba,_monitor_string,"ENDSOURCETABLE")<=0) {
if (anywheresoftware.b4a.keywords.Common.Abs(gpstersus.mostCurrent._rutinas.getElapsedSeconds(ba)-_inicio)>30) { 
if (true) break;
 };
_monitor_string = gpstersus.mostCurrent._rgps._inoutxt_socket(ba,"",(int) (1),0.1);
if (!(_monitor_string).equals("")) { 
_dlg.SetStatus("Leyendo: "+_monitor_string);};
if (gpstersus.mostCurrent._s.indexOf(ba,_monitor_string,"STR;")==1) { 
_recv = gpstersus.mostCurrent._s.splitToList(ba,_monitor_string,";");
_lista_fuentes.Add((Object)(_monitor_string));
_dlg.SetStatus(_monitor_string);
 };
 }
;
_dlg.SetStatus("");
gpstersus.mostCurrent._rgps._stop_socket(ba);
if (_lista_fuentes.getSize()>0) { 
_listado = gpstersus.mostCurrent._rutinas._ntrip_extraer_listado_dlg(ba,_lista_fuentes);
 };
if (gpstersus.mostCurrent._topcongpsset._fuente_ntrip>=_lista_fuentes.getSize()) { 
gpstersus.mostCurrent._topcongpsset._fuente_ntrip = (int) (0);
 };
if (_lista_fuentes.getSize()>=1) { 
_respuesta = 0;
_con = gpstersus.mostCurrent._topcongpsset._fuente_ntrip;
if (_con>_lista_fuentes.getSize()) { 
_con = (int) (1);
 };
// The dialog repeats until the answer is 1. After -1 it shows the picked entry, and after any
// other answer it shows the same source again. _con counts from 1, so the list is read at _con-1.
while (_respuesta!=1) {
if (_con<=0) { 
_con = (int) (1);};
// Fields 1, 3, 4, 5, 6, 9, 10 and 12 are read, so every STR line must split into at least 13
// fields.
_recv = gpstersus.mostCurrent._s.splitToList(ba,BA.ObjectToString(_lista_fuentes.Get((int) (_con-1))),";");
_dlg.SetTitle("Elija Fuente:     "+BA.NumberToString(_con)+" de "+gpstersus.mostCurrent._s._formatear_numero(ba,(int) (_lista_fuentes.getSize())));
_dlg.showList(_con,"Lista:",_listado,anywheresoftware.b4a.keywords.Common.True,(int) (0));
_dlg.addLine("Mount: ",BA.ObjectToString(_recv.Get((int) (1))),(int) (112));
_dlg.addLine("Formato: ",BA.ObjectToString(_recv.Get((int) (3))),(int) (150));
_dlg.addLine("",BA.ObjectToString(_recv.Get((int) (4))),(int) (150));
if ((_recv.Get((int) (5))).equals("0")) { 
_dlg.addLine("Señales:","---------",(int) (0));
 }else if((_recv.Get((int) (5))).equals("1")) { 
_dlg.addLine("Señales:"," L1",(int) (0));
 }else {
_dlg.addLine("Señales:"," L1 & L2",(int) (0));
 };
_dlg.addLine("Constelación:",BA.ObjectToString(_recv.Get((int) (6))),(int) (0));
_dlg.addLine("Lat:"+BA.ObjectToString(_recv.Get((int) (9)))," Lon:"+BA.ObjectToString(_recv.Get((int) (10))),(int) (0));
_solucion = (int) (BA.ObjectToNumber(_recv.Get((int) (12))));
if ((_recv.Get((int) (12))).equals("0")) { 
_dlg.addLine("Solution:","Base Simple",(int) (110));
 }else if((_recv.Get((int) (12))).equals("1")) { 
_dlg.addLine("Solution:","Base Virtual",(int) (110));
 }else {
_dlg.addLine("Solution:",BA.ObjectToString(_recv.Get((int) (12))),(int) (110));
 };
_dlg.showButtons("",(int) (0),"Aceptar",(int) (1),"",(int) (0));
_respuesta = _dlg.getSelection();
if (_respuesta==-1) { 
// an entry of the list was picked: show that source next
_con = _dlg.listSelection[(int) (1)];
 }else if(_respuesta==1) { 
gpstersus.mostCurrent._topcongpsset._fuente_ntrip = _con;
 };
 }
;
// _recv holds the last source shown, which is the one accepted, because the loop only ends right
// after it was displayed.
gpstersus.mostCurrent._topcongpsset._mount_ip = BA.ObjectToString(_recv.Get((int) (1)));
gpstersus.mostCurrent._topcongpsset._mount_name = gpstersus.mostCurrent._topcongpsset._mount_ip;
gpstersus.mostCurrent._topcongpsset._latitud = BA.ObjectToNumber(_recv.Get((int) (9)));
gpstersus.mostCurrent._topcongpsset._longitud = BA.ObjectToNumber(_recv.Get((int) (10)));
_vrs = "vrsoff";
// Solution "1" is shown as "Base Virtual" and turns VRS on.
if ((_recv.Get((int) (12))).equals("1")) { 
_vrs = "vrson";};
_recv.Set((int) (3),gpstersus.mostCurrent._s._formato_stringin(ba,BA.ObjectToString(_recv.Get((int) (3)))));
if (gpstersus.mostCurrent._s.indexOf(ba,BA.ObjectToString(_recv.Get((int) (3))),"cmr")>0) { 
gpstersus.mostCurrent._topcongpsset._formato = (int) (1);
 }else if(gpstersus.mostCurrent._s.indexOf(ba,BA.ObjectToString(_recv.Get((int) (3))),"rtcm3")>0) { 
// The "rtcm3" and "rtcm 3" tests must stay ahead of the plain "rtcm" test, which would also match
// them; cmr gives 1, RTCM 3 gives 3, other RTCM gives 2 and anything else gives 4.
gpstersus.mostCurrent._topcongpsset._formato = (int) (3);
 }else if(gpstersus.mostCurrent._s.indexOf(ba,BA.ObjectToString(_recv.Get((int) (3))),"rtcm 3")>0) { 
gpstersus.mostCurrent._topcongpsset._formato = (int) (3);
 }else if(gpstersus.mostCurrent._s.indexOf(ba,BA.ObjectToString(_recv.Get((int) (3))),"rtcm")>0) { 
gpstersus.mostCurrent._topcongpsset._formato = (int) (2);
 }else {
gpstersus.mostCurrent._topcongpsset._formato = (int) (4);
 };
_hora_inicio = gpstersus.mostCurrent._rutinas.getElapsedSeconds(ba);
// Retries opening the socket for up to 10 seconds; after the break the request is sent anyway.
while (gpstersus.mostCurrent._rgps._start_socket(ba,(int) (0))!=anywheresoftware.b4a.keywords.Common.True) {
_hora_fin = gpstersus.mostCurrent._rutinas.getElapsedSeconds(ba);
if (anywheresoftware.b4a.keywords.Common.Abs(_hora_fin-_hora_inicio)>10) { 
if (true) break;};
_dlg.SetStatus(gpstersus.mostCurrent._topcongpsset._mount_ip+" Conectando...");
 }
;
_nget = "GET /"+gpstersus.mostCurrent._topcongpsset._mount_ip+" HTTP/1.0"+gpstersus.mostCurrent._s.CRLF;
_nget = _nget+"User-Agent: NTRIP TopconNtrip/1.0.0"+gpstersus.mostCurrent._s.CRLF;
// The mountpoint request sends credentials only when both user and password are set, while the
// source table request always sends them.
if ((gpstersus.mostCurrent._topcongpsset._usuario_ip).equals("") == false && (gpstersus.mostCurrent._topcongpsset._clave_ip).equals("") == false) { 
_nget = _nget+"Authorization: Basic "+_usuario_clave+gpstersus.mostCurrent._s.CRLF;};
_nget = _nget+"Accept: */*"+gpstersus.mostCurrent._s.CRLF;
_nget = _nget+"Connection: close"+gpstersus.mostCurrent._s.CRLF;
// the current position goes after the headers
_nget = _nget+gpstersus.mostCurrent._s.CRLF+_nmea_gga+gpstersus.mostCurrent._s.CRLF;
_monitor_string = gpstersus.mostCurrent._rgps._inoutxt_socket(ba,_nget,(int) (1),(double) (1));
_inicio = gpstersus.mostCurrent._rutinas.getElapsedSeconds(ba);
// Waits until an error text arrives, more than 5 characters are received, or 5 seconds pass.
while (gpstersus.mostCurrent._s.indexOf(ba,_monitor_string,"ERROR")<=0 && gpstersus.mostCurrent._s.indexOf(ba,_monitor_string,"Unauthorized")<=0 && gpstersus.mostCurrent._s.contentLength(ba,_monitor_string)<=5 && anywheresoftware.b4a.keywords.Common.Abs(gpstersus.mostCurrent._rutinas.getElapsedSeconds(ba)-_inicio)<=5) {
_monitor_string = gpstersus.mostCurrent._rgps._inoutxt_socket(ba,"",(int) (1),(double) (1));
_dlg.SetStatus("Esperando Respuesta... "+_monitor_string);
 }
;
if (gpstersus.mostCurrent._s.indexOf(ba,_monitor_string,"Unauthorized")>0 || gpstersus.mostCurrent._s.indexOf(ba,_monitor_string,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡CONEXION no Autorizada!"+gpstersus.mostCurrent._s.CRLF+_monitor_string,"",ba);
 };
_dlg.SetStatus("");
// Here the password alone is encoded, not the user:password pair used for the HTTP header.
_clavencd = gpstersus.mostCurrent._rgps._encriptar_clave(ba,gpstersus.mostCurrent._topcongpsset._clave_ip);
_servidor = gpstersus.mostCurrent._topcongpsset._direcc_ip;
_puerto = gpstersus.mostCurrent._topcongpsset._puerto_ip;
_punto = gpstersus.mostCurrent._topcongpsset._mount_ip;
_usuarioo = gpstersus.mostCurrent._topcongpsset._usuario_ip;
gpstersus.mostCurrent._rutinas.sendCommand(ba,"roverlink pda "+_servidor+" "+_puerto+" "+_punto+" "+_usuarioo+" "+_clavencd+" "+_vrs+" 7"+gpstersus.mostCurrent._s.CRLF,(int) (1));
gpstersus.mostCurrent._rutinas.sendCommand(ba,"mode rover pda"+gpstersus.mostCurrent._s.CRLF,(int) (1));
// Set only once the receiver has the rover link and the rover mode commands.
gpstersus.mostCurrent._rgps._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// Reached only when no stream records were read.
gpstersus.mostCurrent._rutinas.resetReceiver(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible leer lista...","",ba);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return false;
}
}
