package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Connects the receiver to an NTRIP caster over the mobile network: reads the source table, lets
 * the user pick a source, requests that mountpoint with a GGA position and sets the receiver ports
 * to take the corrections.
 */
public class gpstopcon {

private static gpstopcon mostCurrent = new gpstopcon();
public static String _actual_p = "";

/**
 * Returns true once the receiver has been configured, even when the caster answered unauthorized
 * or too many users. It returns false on no network, no socket, an empty source table or a base
 * sending no RTK data.
 */
public static boolean _conexion_ntrip_movil(BA ba, final clsdialog _idialogs) throws Exception {
List _list1 = null;
String _actualptmp = "";
int _soluciontipo = 0;
int _auto_select = 0;
double _ini_h = 0;
double _ini_h13 = 0;
String _answer = "";
String _cmdanswer = "";
String _gga = "";
String _res = "";
List _lco = null;
List _lnm = null;
String _authb64 = "";
String _incad = "";
String _request = "";
int _fuente = 0;
int _respuesta = 0;
String _cad = "";
if (!rutinas._isnetworkconnected2(ba)) {
Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
return false;
}
_list1 = new List();
_list1.Initialize();
_list1.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
// ini._puerto is 1-based: 1 picks ser/a and 4 picks ser/d.
_actualptmp = BA.ObjectToString(_list1.Get(ini._puerto - 1));
// The corrections port must differ from _actual_p, so a clash falls back to ser/c.
if (_actual_p.equals(_actualptmp)) {
_actualptmp = "ser/c";
}
rgps._stop_socket(ba);
if (rgps._selecc_ntrip(ba, _idialogs)) {
_idialogs.setStatus("Esperando Posición...");
_ini_h = rutinas._now_seconds(ba);
_answer = "";
// poll the receiver for a GGA sentence for at most 5 seconds
while (_answer.equals("")) {
if (Common.Abs(rutinas._now_seconds(ba) - _ini_h) > 5.0) {
break;
}
_idialogs.setStatus("Esperando Posición Actual...");
_cmdanswer = rutinas._send_command(ba, "%%em,,/msg/nmea/GGA:{0,0,1,0x0}" + s._crlf, 1);
if (s._instr(ba, _cmdanswer, "GGA") <= 0) {
_cmdanswer = rutinas._send_command(ba, "", 1);
}
// Replies of 50 characters or fewer are not taken as a position.
if (s._len(ba, _cmdanswer) > 50) {
_answer = _cmdanswer;
}
}
// If no GGA arrived within 5 seconds, a fixed sentence is used so the mountpoint request still
// carries a position.
_gga = _answer.equals("")
? "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74" : _answer;
_idialogs.setStatus("Espere...");
_idialogs.setStatus("Realizando Conexión GPRS...");
rutinas._sleep(ba, 1000L);
if (rgps._start_socket(ba, 0)) {
_idialogs.setStatus("Leyendo Lista NTRIP...");
_lco = new List();
_res = "";
_lco.Initialize();
_authb64 = rgps._encodebase64(ba, ini._usuario_ip + ":" + ini._clave_ip);
// request the caster's source table
_incad = "GET / HTTP/1.0" + s._crlf;
_incad = _incad + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s._crlf;
_incad = _incad + "Accept: */*" + s._crlf;
_incad = _incad + "Connection: close" + s._crlf;
_incad = _incad + "Authorization: Basic " + _authb64 + s._crlf + s._crlf;
_incad = rgps._inoutxt_socket(ba, _incad, 0, 1.0);
_lnm = new List();
_lnm.Initialize();
_ini_h13 = rutinas._now_seconds(ba);
// collect STR lines until the end of the table or 30 seconds
while (true) {
if (s._instr(ba, _incad, "ENDSOURCETABLE") > 0) {
break;
}
if (Common.Abs(rutinas._now_seconds(ba) - _ini_h13) > 30.0) {
break;
}
_incad = rgps._inoutxt_socket(ba, "", 1, 0.1);
if (!_incad.equals("")) {
_idialogs.setStatus("Leyendo: " + _incad);
}
// A result of 1 means the line starts with "STR;". More than 10 fields keeps Get(9) and Get(10) in
// range.
if (s._instr(ba, _incad, "STR;") == 1) {
_lnm = s._split(ba, _incad, ";");
if (_lnm.getSize() > 10) {
_lco.Add(_incad);
_idialogs.setStatus(_incad);
}
}
}
_idialogs.setStatus("");
rgps._stop_socket(ba);
if (_lco.getSize() > 0) {
_res = rutinas._ntrip_extraer_listado_dlg(ba, _lco);
}
// ini._fuente_ntrip is a 1-based source index. A stale value past the new list is reset, and 0
// becomes 1 below.
if (ini._fuente_ntrip >= _lco.getSize()) {
ini._fuente_ntrip = 0;
}
if (_lco.getSize() >= 1) {
_fuente = ini._fuente_ntrip;
if (_fuente > _lco.getSize()) {
_fuente = 1;
}
// let the user browse the sources until one is accepted
while (_auto_select != 1) {
if (_fuente <= 0) {
_fuente = 1;
}
// _lco is 0-based, so source 1 is element 0.
_lnm = s._split(ba, BA.ObjectToString(_lco.Get(_fuente - 1)), ";");
_idialogs.SetPrompt("Elija Fuente:     " + BA.NumberToString(_fuente) + " de "
+ s._tostr(ba, _lco.getSize()));
_idialogs.ShowList(_fuente, "Lista:", _res, true, 0);
_idialogs.ShowItem("Mount: ", BA.ObjectToString(_lnm.Get(1)), 112);
_idialogs.ShowItem("Formato: ", BA.ObjectToString(_lnm.Get(3)), 150);
_idialogs.ShowItem("", BA.ObjectToString(_lnm.Get(4)), 150);
if (_lnm.Get(5).equals("0")) {
_idialogs.ShowItem("Señales:", "---------", 0);
} else if (_lnm.Get(5).equals("1")) {
_idialogs.ShowItem("Señales:", " L1", 0);
} else {
_idialogs.ShowItem("Señales:", " L1 & L2", 0);
}
_idialogs.ShowItem("Constelación:", BA.ObjectToString(_lnm.Get(6)), 0);
_idialogs.ShowItem("Lat:" + BA.ObjectToString(_lnm.Get(9)), " Lon:" + BA.ObjectToString(_lnm.Get(10)), 0);
// Field 12 equal to 1 turns VRS mode on further down.
_soluciontipo = (int) BA.ObjectToNumber(_lnm.Get(12));
if (_lnm.Get(12).equals("0")) {
_idialogs.ShowItem("Solution:", "Base Simple", 110);
} else if (_lnm.Get(12).equals("1")) {
_idialogs.ShowItem("Solution:", "Base Virtual", 110);
} else {
_idialogs.ShowItem("Solution:", BA.ObjectToString(_lnm.Get(12)), 110);
}
_idialogs.ShowDialog("", 0, "Aceptar", 1, "", 0);
_auto_select = _idialogs.GetResult();
if (_auto_select == -1) {
_fuente = _idialogs.Selection[1];
continue;
}
if (_auto_select == 1) {
ini._fuente_ntrip = _fuente;
}
}
ini._mount_ip = BA.ObjectToString(_lnm.Get(1));
ini._mountaddress = ini._mount_ip;
ini._latitude = BA.ObjectToNumber(_lnm.Get(9));
ini._longitude = BA.ObjectToNumber(_lnm.Get(10));
// The format is normalised before matching. "rtcm3" and "rtcm 3" must be tested before "rtcm",
// which is contained in both. If nothing matches, _rtktype keeps its previous value.
_lnm.Set(3, s._normalice(ba, BA.ObjectToString(_lnm.Get(3))));
if (s._instr(ba, BA.ObjectToString(_lnm.Get(3)), "cmr") > 0) {
ini._rtktype = 1;
} else if (s._instr(ba, BA.ObjectToString(_lnm.Get(3)), "rtcm3") > 0) {
ini._rtktype = 4;
} else if (s._instr(ba, BA.ObjectToString(_lnm.Get(3)), "rtcm 3") > 0) {
ini._rtktype = 4;
} else if (s._instr(ba, BA.ObjectToString(_lnm.Get(3)), "rtcm") > 0) {
ini._rtktype = 2;
}
// "MAX" in field 2 or 3 forces VRS mode off.
if (s._instr(ba, BA.ObjectToString(_lnm.Get(2)), "MAX") > 0
|| s._instr(ba, BA.ObjectToString(_lnm.Get(3)), "MAX") > 0
|| s._instr(ba, BA.ObjectToString(_lnm.Get(2)), "max") > 0
|| s._instr(ba, BA.ObjectToString(_lnm.Get(3)), "max") > 0) {
_soluciontipo = 0;
}
_ini_h = rutinas._now_seconds(ba);
// retry opening the socket for at most 10 seconds
while (true) {
if (rgps._start_socket(ba, 0)) {
break;
}
if (Common.Abs(rutinas._now_seconds(ba) - _ini_h) > 10.0) {
break;
}
_idialogs.setStatus(ini._mount_ip + " Conectando...");
}
_request = "GET /" + ini._mount_ip + " HTTP/1.0" + s._crlf;
_request = _request + "User-Agent: NTRIP TopconNtrip/1.0.0" + s._crlf;
// Here credentials go only when both user and password are set. The source-table request always
// sends them.
if (!ini._usuario_ip.equals("")) {
if (!ini._clave_ip.equals("")) {
_request = _request + "Authorization: Basic " + _authb64 + s._crlf;
}
}
_request = _request + "Accept: */*" + s._crlf;
_request = _request + "Connection: close" + s._crlf;
_request = _request + s._crlf;
// The GGA sentence follows the blank line that ends the headers.
_request = _request + _gga + s._crlf;
rgps._inoutxt_socket(ba, _request, 0, 1.0);
if (ini._outputformat.equals("NMEA")) {
rutinas._writelogfile(ba, _request);
}
_incad = "";
_ini_h13 = rutinas._now_seconds(ba);
// wait at most 5 seconds for the caster's answer
while (true) {
if (s._instr(ba, _incad, "ERROR") > 0) {
break;
}
if (s._instr(ba, _incad, "Unauthorized") > 0) {
break;
}
if (Common.Abs(rutinas._now_seconds(ba) - _ini_h13) > 5.0) {
break;
}
_incad = rgps._inoutxt_socket(ba, "", 1, 1.0);
_idialogs.setStatus("Esperando Respuesta... " + _incad);
if (s._instr(ba, _incad, "Unauthorized") > 1) {
break;
}
if (s._instr(ba, _incad, "ERROR") > 1) {
break;
}
if (s._instr(ba, _incad.toLowerCase(), "many") > 1
&& s._instr(ba, _incad.toLowerCase(), "connection") > 1) {
break;
}
if (s._instr(ba, _incad.toLowerCase(), "currently") > 1
&& s._instr(ba, _incad.toLowerCase(), "no") > 1
&& s._instr(ba, _incad.toLowerCase(), "rtk") > 1
&& s._instr(ba, _incad.toLowerCase(), "data") > 1) {
break;
}
}
// Unauthorized and too-many-users only show a message, and configuration goes on. Only "no RTK
// data" aborts.
if (s._instr(ba, _incad, "Unauthorized") > 0 || s._instr(ba, _incad, "ERROR") > 0) {
_idialogs.ShowMessage("¡CONEXION no Autorizada!");
} else if (s._instr(ba, _incad.toLowerCase(), "many") > 0
&& s._instr(ba, _incad.toLowerCase(), "connection") > 0) {
_idialogs.ShowMessage("¡Demasiados Usarios Conectados...!");
} else if (s._instr(ba, _incad.toLowerCase(), "currently") > 1
&& s._instr(ba, _incad.toLowerCase(), "no") > 1
&& s._instr(ba, _incad.toLowerCase(), "rtk") > 1
&& s._instr(ba, _incad.toLowerCase(), "data") > 1) {
Common.Msgbox("¡Esta Base no envía Datos RTK actualmente!", "Atención...!", ba);
rgps._stop_socket(ba);
return false;
}
_idialogs.setStatus("");
// All four serial ports are put in command mode before any routing is set.
rutinas._send_command(ba, "%%dm" + s._crlf, 0);
rutinas._send_command(ba, "%%set,dev/ser/a/imode,cmd" + s._crlf, 1);
rutinas._send_command(ba, "%%set,dev/ser/b/imode,cmd" + s._crlf, 1);
rutinas._send_command(ba, "%%set,dev/ser/c/imode,cmd" + s._crlf, 1);
rutinas._send_command(ba, "%%set,dev/ser/d/imode,cmd" + s._crlf, 1);
rutinas._send_command(ba, "%%set,/par/pos/pd/port,any" + s._crlf, 1);
// With forwarding enabled, corrections are read on _actual_p. Otherwise they are read on
// _actualptmp.
if (ini._forwardenabled == 1) {
_respuesta = _idialogs.AskQuestion("¿Reenviar las C.D. por el Puerto 'C' Radio Interna para usar por otros GPS cercanos?",
"Reenviar C.D.", "SI", "", "No",
(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
(Bitmap) Common.Null));
if (_respuesta == DialogResponse.POSITIVE) {
rutinas._send_command(ba, "%%set,dev/" + _actual_p + "/echo,/dev/ser/c" + s._crlf, 1);
} else {
rutinas._send_command(ba, "%%set,dev/" + _actual_p + "/echo,/dev/null" + s._crlf, 1);
}
rutinas._send_command(ba, "%%dm" + s._crlf, 1);
_cad = "%%em,,/msg/jps/DL:{3,0,0,0x0}" + s._crlf;
_cad = _cad + "%%em,,/msg/jps/GS:{5,0,0,0x0}" + s._crlf;
_cad = _cad + "%%em,,/msg/jps/NS:{5,0,0,0x0}" + s._crlf;
// For example, _updaterate 5 gives a period of 0.2. An _updaterate of 0 yields Infinity, not an
// exception.
_cad = _cad + "%%em,,/msg/jps/NP:{" + s._formatnumber(ba, 1.0 / ini._updaterate, 1, 5) + ",0,0,0x0}" + s._crlf;
_cad = _cad + "%%em,,/msg/jps/RP:{5,0,0,0x0}" + s._crlf;
_cad = _cad + "%%em,,/msg/nmea/ZDA:{30,0,0,0x0}" + s._crlf;
rutinas._send_command(ba, _cad, 1);
if (_soluciontipo == 1) {
rutinas._send_command(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,on" + s._crlf, 1);
rutinas._send_command(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,y" + s._crlf, 1);
} else {
rutinas._send_command(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,off" + s._crlf, 1);
rutinas._send_command(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,n" + s._crlf, 1);
}
rutinas._send_command(ba, "%%set,/par/pos/pd/port,any" + s._crlf, 1);
if (ini._rtktype == 1) {
rutinas._send_command(ba, "%%set,/par/dev/" + _actual_p + "/imode,cmr" + s._crlf, 0);
} else {
if (ini._rtktype == 2) {
rutinas._send_command(ba, "%%set,/par/dev/" + _actual_p + "/imode,rtcm" + s._crlf, 0);
} else {
if (ini._rtktype == 4) {
rutinas._send_command(ba, "%%set,/par/dev/" + _actual_p + "/imode,rtcm3" + s._crlf, 0);
}
}
}
ini._brand = 5;
ini._com_rover.mMarca = 5;
ini._com_rover.mModelo = 1;
Common.Msgbox("Marca Actual = NMEA\n\nA partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!", "", ba);
} else {
if (ini._rtktype == 1) {
// The second terminal reads corrections from /dev/_actualptmp in the format of _rtktype. A type
// other than 1, 2 or 4 sends nothing.
rutinas._send_command(ba, "%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s._crlf, 1);
rutinas._send_command(ba, "%AIM2%set,/par/cur/term/jps/1,{cmr,-1,n,/dev/" + _actualptmp + "}" + s._crlf, 1);
rutinas._send_command(ba, "%AIM3%set,/par/cur/term/jps/2,{none,-1,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s._crlf, 1);
} else {
if (ini._rtktype == 2) {
rutinas._send_command(ba, "%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s._crlf, 1);
rutinas._send_command(ba, "%AIM2%set,/par/cur/term/jps/1,{rtcm,-1,n,/dev/" + _actualptmp + "}" + s._crlf, 1);
rutinas._send_command(ba, "%AIM3%set,/par/cur/term/jps/2,{none,-1,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s._crlf, 1);
} else {
if (ini._rtktype == 4) {
rutinas._send_command(ba, "%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s._crlf, 1);
rutinas._send_command(ba, "%AIM2%set,/par/cur/term/jps/1,{rtcm3,-1,n,/dev/" + _actualptmp + "}" + s._crlf, 1);
rutinas._send_command(ba, "%AIM3%set,/par/cur/term/jps/2,{none,-1,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s._crlf, 1);
}
}
}
rutinas._send_command(ba, "%%set,/par/pos/pd/port,any" + s._crlf, 1);
if (ini._rtktype == 1) {
rutinas._send_command(ba, "%%set,dev/" + _actualptmp + "/imode,cmr" + s._crlf, 1);
} else {
if (ini._rtktype == 2) {
rutinas._send_command(ba, "%%set,dev/" + _actualptmp + "/imode,rtcm" + s._crlf, 1);
} else {
if (ini._rtktype == 4) {
rutinas._send_command(ba, "%%set,dev/" + _actualptmp + "/imode,rtcm3" + s._crlf, 1);
}
}
}
rutinas._send_command(ba, "%%set,/par/cur/term/imode,jps" + s._crlf, 1);
if (_soluciontipo == 1) {
rutinas._send_command(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,on" + s._crlf, 1);
rutinas._send_command(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,y" + s._crlf, 1);
} else {
rutinas._send_command(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,off" + s._crlf, 1);
rutinas._send_command(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,n" + s._crlf, 1);
}
}
// Set only on the success path.
rgps._timer_enviar_cd_ntrip_on = true;
return true;
} else {
rutinas._playsoundifdue(ba);
Common.Msgbox("Imposible leer lista...", "", ba);
return false;
}
} else {
return false;
}
} else {
return false;
}
}
}
