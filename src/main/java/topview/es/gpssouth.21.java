package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
private static gpssouth mostCurrent = new gpssouth();

/**
 * Connects the receiver over WiFi: scans access points, lets the user pick one, then sets up an
 * NTRIP caster (0) or a TCPIP link (1). It always returns "".
 */
public static String _conexion_ntrip_wifi(BA ba,int _servidor,clsdialog _dialogo) throws Exception{
List _lista_wifi = new List();
List _datos_conexion = new List();
int _estado = 0;
String _redes = "";
rgps._selecc_ntrip(ba,_dialogo /*clsdialog*/ );
rutinas.sendCommand(ba,"#SIC,,SET,DEVICE.CUR_DATALINK,WIFI"+s._terminator,(int) (1));
rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT"+s._terminator,(int) (1));
while (_estado!=99) {
_dialogo.setStatus("Buscando Redes Wifi. Espere...");
String _str = rutinas.sendCommand(ba,"#SIC,,GET,NETWORK.WIFI.CLIENT.APLIST"+s._terminator,(int) (0));
double _t_ini = rutinas.getNowSeconds(ba);
// wait up to 60 seconds for the access point list
do {
// The reply counts as complete only when "APLIST,OK" appears at least twice; a single match keeps
// polling.
if (s._countmatches(ba,_str,"APLIST,OK")>1) { 
if (true) break;};
if (Common.Abs(rutinas.getNowSeconds(ba)-_t_ini)>60) { 
if (true) break;};
_dialogo.setStatus("Buscando Redes Wifi. Espere...");
_str = rutinas.sendCommand(ba,"",(int) (1));
 } while (!BA.ObjectToBoolean(s._countmatches(ba,_str,"OK")));
// Reached either on timeout or when the reply holds "OK" without two "APLIST,OK" matches; both
// cases are treated as no networks.
if (s._countmatches(ba,_str,"APLIST,OK")<=1) { 
rutinas.resetConnection(ba);
Common.Msgbox("No hay Redes Wifi Disponibles","Atención...",ba);
if (true) return "";
 };
String _aplist = _str.replace("*",",");
_lista_wifi = s._splitlist(ba,_aplist,",");
// Field 5 of the reply holds the access points, separated by '|'.
_aplist = BA.ObjectToString(_lista_wifi.Get((int) (5)));
_aplist = _aplist.replace("|",",");
_lista_wifi = s._splitlist(ba,_aplist,",");
{
final int step = 1;
final int limit = (int) (_lista_wifi.getSize()-1);
int _i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
String _servicio = BA.ObjectToString(_lista_wifi.Get(_i));
_servicio = _servicio.replace(":",",");
List _campos = s._splitlist(ba,_servicio,",");
if (_campos.getSize()>0) { 
// The first ':' or ',' field of each entry is taken as the network name.
_dialogo.setStatus(BA.ObjectToString(_campos.Get((int) (0))));
_redes = _redes+","+BA.ObjectToString(_campos.Get((int) (0)));
 };
 }
};
_redes = s._substring(ba,_redes,(int) (2),_redes.length()-1);
_dialogo.setCaption("WIFI");
_dialogo.showList(rutinas._pos_lista(ba,rgps._wifi_nombre,_redes),"Red Wifi:",_redes,Common.False,(int) (0));
_dialogo.addTextField(rgps._wifi_clave,"Clave:",(int) (150));
_dialogo.addInputRow("","Actualizar Lista Wifi",(int) (400));
// Result 0 cancels, 1 stores the chosen network and key, and 3 (the refresh row) clears the names
// and rescans. Any other result also rescans.
_estado = _dialogo.showDialog();
if (_estado==0) { 
if (true) return "";};
if (_estado==1) { 
rgps._wifi_nombre = _dialogo.results[(int) (1)];
rgps._wifi_clave = _dialogo.textResults[(int) (2)];
if (true) break;
 };
if (_estado==3) { 
_redes = "";};
 }
;
String _servicio = "#SIC,,SET,NETWORK.WIFI.CLIENT.WORKPARA,OFF||255.255.255.0|0.0.0.0|"+rgps._wifi_nombre+"|"+rgps._wifi_clave+"|ON";
rutinas.sendCommand(ba,_servicio+s._terminator,(int) (1));
// A TCPIP server connects and returns here. Any value other than 0 or 1 still goes on to read the
// source table.
if (_servidor==0) { 
_servicio = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,NTRIP|"+ini._direcc_ip+"|"+ini._puerto_ip+"|"+ini._usuario_ip+"|"+ini._clave_ip+"|";
rutinas.sendCommand(ba,_servicio+s._terminator,(int) (1));
 }else if(_servidor==1) { 
_servicio = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,TCPIP|"+ini._direcc_ip+"|"+ini._puerto_ip+"|"+ini._usuario_ip+"|"+ini._clave_ip+"|";
rutinas.sendCommand(ba,_servicio+s._terminator,(int) (1));
_servicio = rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.TCPIP.START_CONNECT"+s._terminator,(int) (1));
if (s._countmatches(ba,_servicio,"ERROR")>0) { 
rutinas.resetConnection(ba);
_dialogo.showError(_servicio,"Error:");
 };
if (true) return "";
 };
_dialogo.setStatus("Leyendo Lista NTRIP...");
double _t_ini = rutinas.getNowSeconds(ba);
rutinas.sendCommand(ba,"#SIC,,GET,TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE"+s._terminator,(int) (1));
_servicio = "";
_estado = (int) (0);
_lista_wifi.Initialize();
// poll until the source table arrives, the state reaches 27 or 60 seconds pass
while (_estado!=27) {
if (Common.Abs(rutinas.getNowSeconds(ba)-_t_ini)>60) { 
_servicio = "";
if (true) break;
 }else {
_estado = rutinas.readState(ba);
String _str = rutinas.sendCommand(ba,"",(int) (1));
_dialogo.setStatus("Esperando Lista: "+_str);
if (s._countmatches(ba,_str.toUpperCase(),"SOURCETABLE_ENCODE,OK")<=1) { 
if (s._countmatches(ba,_str.toUpperCase(),"TIMEOUT")>1) { 
rutinas.sendCommand(ba,"#SIC,,GET,TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE"+s._terminator,(int) (1));
 };
 }else {
_str = _str.replace("*",",");
_datos_conexion = s._splitlist(ba,_str,",");
_servicio = BA.ObjectToString(_datos_conexion.Get((int) (5)));
_servicio = _servicio.replace("|",",");
if (true) break;
 };
 };
 }
;
_dialogo.setStatus("");
if (_servicio.length()>1) { 
_dialogo.setCaption("Elija Fuente:");
_dialogo.showList(ini._fuente_ntrip,"Lista:",_servicio,Common.False,(int) (0));
_dialogo.showButtons("Cancelar",(int) (1),"Aceptar",(int) (2),"",(int) (0));
_estado = _dialogo.showDialog();
// 0 (closed) and 1 (Cancelar) both cancel.
if (_estado<=1) { 
Common.Msgbox("Operación Cancelada","Atención...",ba);
 }else {
ini._fuente_ntrip = _dialogo.indexResults[(int) (1)];
ini._mount_ip = _dialogo.results[(int) (1)];
ini._mountpoint = ini._mount_ip;
_servicio = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,NTRIP|"+ini._direcc_ip+"|"+ini._puerto_ip+"|"+ini._usuario_ip+"|"+ini._clave_ip+"|"+ini._mount_ip;
rutinas.sendCommand(ba,_servicio+s._terminator,(int) (1));
_servicio = rutinas.sendCommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT"+s._terminator,(int) (1));
if (s._countmatches(ba,_servicio,"ERROR")>0) { 
rutinas.resetConnection(ba);
_dialogo.showError(_servicio,"Error:");
 };
_dialogo.setStatus("");
 };
 }else {
rutinas.resetConnection(ba);
Common.Msgbox("Imposible leer lista...","Atención...",ba);
 };
return "";
}
}
