package topview.es;

import anywheresoftware.b4a.BA;

public class rgps {

private static rgps mostCurrent = new rgps();
public static double _mygprs_ultimareconexion =0;
public static double _ultimo_enviarautorizar =0;
public static double _ultimo_ntrip =0;
public static double _ultimo_b =0;
public static double _ultimo_c =0;
public static boolean _mygprs_trabajando =false;
public static boolean _timer_enviar_cd_ntrip_on =false;

// Reconnects to the NTRIP caster, showing the progress in the given dialog.
public static String  _ntrip_reconectar(final BA ba,topview.es.clsdialog _dialogo) throws Exception{
int _i = 0;
String _str_rw = "";
String _userbasic = "";
String _gga = "";
String _str_ent = "";
double _t = 0;
// At most one reconnection attempt every 10 seconds
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routines.nowSeconds(ba)-_mygprs_ultimareconexion)<10) { 
if (true) return "";};
// Stamped before anything else, so an attempt that fails, or that throws, still starts the
// 10-second window checked above.
_mygprs_ultimareconexion = mostCurrent.routines.nowSeconds(ba);
_dialogo.setstatus("1_Ntrip Reconectando...");
try { if ((_mygprs_trabajando && mostCurrent.mainModule._ntripactive)) { 
if (mostCurrent.routines.hasInternet(ba)==false) { 
mostCurrent.routines.resetGprs(ba);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("¡ReConexión Ntrip Fallida!. \n¡No hay conexión a Internet!",anywheresoftware.b4a.keywords.Common.True);
 }else {
_dialogo.setstatus("2_Ntrip Reconectando...");
mostCurrent.routines.pause(ba,(long) (500));
if (_start_socket(ba,(int) (0))) { 
_dialogo.setstatus("3_Ntrip Reconectando...");
_userbasic = encodeCredentials(ba,mostCurrent.gpsSettings._usuario_ip+":"+mostCurrent.gpsSettings._clave_ip);
_gga = _generar_gga(ba);
// NTRIP request to the mount point
_str_rw = "GET /"+mostCurrent.gpsSettings._mount_ip+" HTTP/1.0"+mostCurrent.appHelpers.LineBreak;
_str_rw = _str_rw+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.appHelpers.LineBreak;
// Basic authentication only when both user and password are set
if ((mostCurrent.gpsSettings._usuario_ip.equals("")==false) && (mostCurrent.gpsSettings._clave_ip.equals("")==false)) { 
_str_rw = _str_rw+"Authorization: Basic "+_userbasic+mostCurrent.appHelpers.LineBreak;
 };
_str_rw = _str_rw+"Accept: */*"+mostCurrent.appHelpers.LineBreak;
_str_rw = _str_rw+"Connection: close"+mostCurrent.appHelpers.LineBreak;
_str_rw = _str_rw+mostCurrent.appHelpers.LineBreak;
// The blank line above ends the header block, and the GGA sentence follows it in the same write.
_str_rw = _str_rw+_gga+mostCurrent.appHelpers.LineBreak;
_inoutxt_socket(ba,_str_rw,(int) (0),0);
_ultimo_enviarautorizar = mostCurrent.routines.nowSeconds(ba);
// In NMEA mode the whole request text, headers and GGA included, is also passed to sendNmea.
if (mostCurrent.gpsSettings.outputFormat.equals("NMEA")) { 
mostCurrent.routines.sendNmea(ba,_str_rw);
 };
_mygprs_ultimareconexion = mostCurrent.routines.nowSeconds(ba);
_ultimo_ntrip = mostCurrent.routines.nowSeconds(ba);
_ultimo_b = mostCurrent.routines.nowSeconds(ba);
_ultimo_c = mostCurrent.routines.nowSeconds(ba);
_dialogo.setstatus("4_Ntrip Reconectando...");
_str_ent = "";
_t = mostCurrent.routines.nowSeconds(ba);
// Wait up to 3 seconds for the caster's answer
while ((mostCurrent.appHelpers.InstrCount(ba,_str_ent,"ERROR")<=0) && (mostCurrent.appHelpers.InstrCount(ba,_str_ent,"Unauthorized")<=0) && (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routines.nowSeconds(ba)-_t)<=3)) {
// Each read replaces _str_ent, so the break checks and the result checks below see only the latest
// chunk, not the whole reply.
_str_ent = _inoutxt_socket(ba,"",(int) (1),1.5);
_dialogo.setstatus("Esperando Respuesta... "+_str_ent);
// Running total of characters over all reads, used by the under-900 test below.
_i = (int) (_i+_str_ent.length());
if (mostCurrent.appHelpers.InstrCount(ba,_str_ent,"Unauthorized")>1) { 
if (true) break;};
if (mostCurrent.appHelpers.InstrCount(ba,_str_ent,"ERROR")>1) { 
if (true) break;};
if ((mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"many")>1) && (mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"connection")>1)) { 
if (true) break;};
if (((mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"currently")>1) && (mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"no")>1) && (mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"rtk")>1) && (mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"data")>1))) { 
if (true) break;};
 };
_mygprs_ultimareconexion = mostCurrent.routines.nowSeconds(ba);
_ultimo_ntrip = mostCurrent.routines.nowSeconds(ba);
_ultimo_b = mostCurrent.routines.nowSeconds(ba);
_ultimo_c = mostCurrent.routines.nowSeconds(ba);
_dialogo.setstatus("5_Ntrip Reconectando...");
// Checked in this order, so a reply holding both "Unauthorized" and "ERROR" shows only the first
// message.
if (mostCurrent.appHelpers.InstrCount(ba,_str_ent,"Unauthorized")>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("¡Ntrip CONEXION no Autorizada!",anywheresoftware.b4a.keywords.Common.False);
 }else 
{ if (mostCurrent.appHelpers.InstrCount(ba,_str_ent,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("¡Ntrip CONEXION no Autorizada!",anywheresoftware.b4a.keywords.Common.False);
 }else 
{ if (mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"many")>1 && mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"connection")>1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("¡Ntrip. Demasiados Usarios Conectados...!",anywheresoftware.b4a.keywords.Common.False);
 }else 
{ if ((mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"currently")>1) && (mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"no")>1) && (mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"rtk")>1) && (mostCurrent.appHelpers.InstrCount(ba,_str_ent.toLowerCase(),"data")>1)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Ntrip. ¡Esta Base no envía Datos RTK actualmente!",anywheresoftware.b4a.keywords.Common.True);
 }else {
// Too little data received: the mount point does not answer
if (_i<900) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Sin Respuesta en este Mount!","Atención...!",ba);
_stop_socket(ba);
if (true) return "";
 };
 };};};};
// Reached after every outcome above except the under-900 case, including the cases that showed a
// rejection message.
_dialogo.setstatus("6_Ntrip Reconectando...");
_mygprs_ultimareconexion = mostCurrent.routines.nowSeconds(ba);
mostCurrent.routines._sonido_flt(ba);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Ntrip Conectado a:\n"+mostCurrent.gpsSettings._direcc_ip+"\n"+mostCurrent.gpsSettings._puerto_ip+"\n"+mostCurrent.gpsSettings._mount_ip,anywheresoftware.b4a.keywords.Common.False);
// Set only on this path; every other exit leaves the flag as it was.
_timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 }else {
_mygprs_ultimareconexion = mostCurrent.routines.nowSeconds(ba);
mostCurrent.routines.resetGprs(ba);
mostCurrent.routines.showFailure(ba,"ReConexión Fallida!");
 };
 };
 }else {
// Without an active NTRIP session no socket is touched, but the status text and timestamp are
// already updated.
if (true) return "";
 };
 } 
       catch (Exception e345) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e345);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error: NTRIP_ReConectar",ba);
if (true) return "";
 };
return "";
}
}
