package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();
	public static String _actual_p = "";

	// Opens the GPRS/NTRIP link and configures the receiver ports and messages for it.
	public static String _conexion_gprs_movil(BA ba, clsdialog dialog) throws Exception{
String _trespad = "";
List _listapuertos = null;
String _puerto_pasa_cd = "";
double _tinicio = 0;
String _resp = "";
String _mensajes = "";
int _respuesta = 0;
_listapuertos = new List();
_listapuertos.Initialize();
_listapuertos.AddAll(Common.ArrayToList(new String[]{"ser/a","ser/b","ser/c","ser/d"}));
// selectedPort is 1-based, so values 1 to 4 pick ser/a to ser/d. Any other value makes Get fail
// before anything is sent.
_puerto_pasa_cd = BA.ObjectToString(_listapuertos.Get((int) (mostCurrent.gpsSettings.selectedPort-1)));
// When the chosen port is the one already in _actual_p, corrections are passed to ser/c instead.
// If both are ser/c, they stay equal.
if ((_actual_p).equals(_puerto_pasa_cd)) { 
_puerto_pasa_cd = "ser/c";};
// The socket is stopped before the NTRIP selection. If that selection fails, the method returns at
// the end and the socket stays stopped.
mostCurrent.coordinateTransform._stop_socket(ba);
if (mostCurrent.coordinateTransform._selecc_ntrip(ba,dialog)) { 
dialog.setStatus("Esperando Posición...");
_tinicio = mostCurrent.routines.getNowSeconds(ba);
// The loop ends on the first reply longer than 50 characters, or after 5 seconds. On timeout
// _trespad stays empty and the connection still proceeds.
while ((_trespad).equals("")) {
 // wait at most 5 seconds for a position
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-_tinicio)>5.0) { 
break;};
dialog.setStatus("Esperando Posición Actual...");
_resp = mostCurrent.routines.sendCommand(ba,"%%em,,/msg/nmea/GGA:{0,0,1,0x0}"+mostCurrent.appHelpers.commandEnd,(int) (1));
// If no GGA sentence is found, one more read is made with an empty command.
if (mostCurrent.appHelpers.findSentence(ba,_resp,"GGA")<=0) { 
_resp = mostCurrent.routines.sendCommand(ba,"",(int) (1));};
if (mostCurrent.appHelpers.charCount(ba,_resp)>50) { 
_trespad = _resp;
 };
 }
;
dialog.setStatus("Espere...");
dialog.setStatus("Realizando Conexión GPRS...");
mostCurrent.routines.waitMillis2(ba,(long) (1000));
// If the socket fails to start, nothing below is sent to the receiver and the timer flag stays
// unset.
if (!mostCurrent.coordinateTransform._start_socket(ba,(int) (0))) { 
mostCurrent.routines.playSoundIfDue(ba);
Common.Msgbox("Ha sido Imposible conectar con Ip/Port...!","Atención...!",ba);
return "";
 };
dialog.setStatus("");
mostCurrent.routines.sendCommand(ba,"%%dm"+mostCurrent.appHelpers.commandEnd,(int) (0));
mostCurrent.routines.sendCommand(ba,"%%set,dev/ser/a/imode,cmd"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,dev/ser/b/imode,cmd"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,dev/ser/c/imode,cmd"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,dev/ser/d/imode,cmd"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/port,any"+mostCurrent.appHelpers.commandEnd,(int) (1));
// With connectionType 1, the user chooses whether corrections arriving on _actual_p are echoed to
// ser/c or discarded to /dev/null.
if (mostCurrent.gpsSettings.connectionType==1) { 
_respuesta = dialog.showDialog("¿Reenviar las C.D. por el Puerto 'C' Radio Interna para usar por otros GPS cercanos?","Reenviar C.D.","SI","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
if (_respuesta==Common.DialogResponse.POSITIVE) { 
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_actual_p+"/echo,/dev/ser/c"+mostCurrent.appHelpers.commandEnd,(int) (1));
 }else {
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_actual_p+"/echo,/dev/null"+mostCurrent.appHelpers.commandEnd,(int) (1));
 };
mostCurrent.routines.sendCommand(ba,"%%dm"+mostCurrent.appHelpers.commandEnd,(int) (1));
_mensajes = "%%em,,/msg/jps/DL:{3,0,0,0x0}"+mostCurrent.appHelpers.commandEnd;
_mensajes = _mensajes+"%%em,,/msg/jps/GS:{5,0,0,0x0}"+mostCurrent.appHelpers.commandEnd;
_mensajes = _mensajes+"%%em,,/msg/jps/NS:{5,0,0,0x0}"+mostCurrent.appHelpers.commandEnd;
// The NP period is 1/positionRate, so a rate of 5 gives 0.2. A rate of 0 makes the division
// infinite.
_mensajes = _mensajes+"%%em,,/msg/jps/NP:{"+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.gpsSettings.positionRate,(int) (1),(int) (5))+",0,0,0x0}"+mostCurrent.appHelpers.commandEnd;
_mensajes = _mensajes+"%%em,,/msg/jps/RP:{5,0,0,0x0}"+mostCurrent.appHelpers.commandEnd;
_mensajes = _mensajes+"%%em,,/msg/nmea/ZDA:{30,0,0,0x0}"+mostCurrent.appHelpers.commandEnd;
mostCurrent.routines.sendCommand(ba,_mensajes,(int) (1));
mostCurrent.routines.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/port,any"+mostCurrent.appHelpers.commandEnd,(int) (1));
// Only rtcmFormat values 1, 2 and 4 (cmr, rtcm, rtcm3) set an input mode. Any other value sends
// none.
if (mostCurrent.gpsSettings.rtcmFormat==1) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,cmr"+mostCurrent.appHelpers.commandEnd,(int) (0));}
else 
{if (mostCurrent.gpsSettings.rtcmFormat==2) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,rtcm"+mostCurrent.appHelpers.commandEnd,(int) (0));}
else 
{if (mostCurrent.gpsSettings.rtcmFormat==4) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,rtcm3"+mostCurrent.appHelpers.commandEnd,(int) (0));}}}
;
 // brand 5 = NMEA
mostCurrent.gpsSettings.marca = (int) (5);
// The rover's brand and model are overwritten together with the global brand.
mostCurrent.gpsSettings._com_rover.mMarca = (int) (5);
mostCurrent.gpsSettings._com_rover.mModelo = (int) (1);
Common.Msgbox("Marca Actual = NMEA"+Common.CRLF+Common.CRLF+"A partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!","",ba);
}else {
// Every other connection type routes corrections to _puerto_pasa_cd, not to _actual_p.
if (mostCurrent.gpsSettings.rtcmFormat==1) { 
mostCurrent.routines.sendCommand(ba,"%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM2%set,/par/cur/term/jps/1,{cmr,-1,n,/dev/"+_puerto_pasa_cd+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM3%set,/par/cur/term/jps/2,{none,-1,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
 }else 
{if (mostCurrent.gpsSettings.rtcmFormat==2) { 
mostCurrent.routines.sendCommand(ba,"%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM2%set,/par/cur/term/jps/1,{rtcm,-1,n,/dev/"+_puerto_pasa_cd+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM3%set,/par/cur/term/jps/2,{none,-1,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
 }else 
{if (mostCurrent.gpsSettings.rtcmFormat==4) { 
mostCurrent.routines.sendCommand(ba,"%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM2%set,/par/cur/term/jps/1,{rtcm3,-1,n,/dev/"+_puerto_pasa_cd+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM3%set,/par/cur/term/jps/2,{none,-1,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.commandEnd,(int) (1));
 }}}
;
mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/port,any"+mostCurrent.appHelpers.commandEnd,(int) (1));
if (mostCurrent.gpsSettings.rtcmFormat==1) { 
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_puerto_pasa_cd+"/imode,cmr"+mostCurrent.appHelpers.commandEnd,(int) (1));}
else 
{if (mostCurrent.gpsSettings.rtcmFormat==2) { 
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_puerto_pasa_cd+"/imode,rtcm"+mostCurrent.appHelpers.commandEnd,(int) (1));}
else 
{if (mostCurrent.gpsSettings.rtcmFormat==4) { 
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_puerto_pasa_cd+"/imode,rtcm3"+mostCurrent.appHelpers.commandEnd,(int) (1));}}}
;
mostCurrent.routines.sendCommand(ba,"%%set,/par/cur/term/imode,jps"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+mostCurrent.appHelpers.commandEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+mostCurrent.appHelpers.commandEnd,(int) (1));
 };
// The timer flag is set only after a successful NTRIP selection and socket start, on either
// branch.
mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on = Common.True;
return "";
 };
return "";
}
}
