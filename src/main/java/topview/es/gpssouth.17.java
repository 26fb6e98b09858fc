package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
private static gpssouth mostCurrent = new gpssouth();
public static String _puerto_actual = "";

/**
 * Returns true only when a reply within about 3 seconds contains both PRODUCT and PORT after its
 * first character and is longer than 50 characters.
 */
public static boolean _conectar_m1(BA ba, clsdialog _form) throws Exception{
mostCurrent.settings._radio_calidad = 0;
mostCurrent.settings._radio_latencia = (double) (0);
_form.SetStatus("Conectando....");
String _rpta = "";
_rpta = _enviarmsj_asciihex(ba,"\\24\\35\\CA\\01\\00\\00\\DA",1);
_form.SetStatus("Conectando...");
_enviarmsj_hex(ba,_conv_txthex_a_dec(ba,"\\00"),0);
_form.SetStatus("Conectando.....");
_configuregps(ba);
_form.SetStatus("Conectando......");
double _tproceso = 0;
_tproceso = mostCurrent.io.getNowSeconds(ba);
// poll the receiver for up to 3 seconds until it reports its product and port
while (Common.Abs(mostCurrent.io.getNowSeconds(ba)-_tproceso)<=3) {
_rpta = _enviarmsj_respuesta(ba,_conv_txthex_a_dec(ba,"\\02\\00\\6F\\00\\6F\\03"),1);
// show the raw reply as the dialog's status
_form.SetStatus(_rpta);
if (mostCurrent.strings.indexOf(ba,_rpta,"PRODUCT")>0) { 
if (mostCurrent.strings.indexOf(ba,_rpta,"PORT")>0) { 
if (_rpta.length()>50) { 
if (true) break;
 };
 };
 };
 }
;
// The loop can also end on timeout, so the last reply is checked again here.
if (mostCurrent.strings.indexOf(ba,_rpta,"PRODUCT")>0) { 
if (mostCurrent.strings.indexOf(ba,_rpta,"PORT")>0) { 
if (_rpta.length()>50) { 
_form.ShowMessage("GPS Conectado...");
List _fila1 = new List();
List _fila3 = new List();
_fila1 = mostCurrent.strings.split(ba,_rpta,";");
mostCurrent.strings.split(ba,BA.ObjectToString(_fila1.Get((int) (0))),",");
// This assumes the reply has at least two ';' segments and that the second has at least two ','
// fields, otherwise Get fails.
_fila3 = mostCurrent.strings.split(ba,BA.ObjectToString(_fila1.Get((int) (1))),",");
// the current port is the reported one plus one
gpssouth._puerto_actual = BA.NumberToString(BA.ObjectToNumber(_fila3.Get((int) (1)))+1);
_form.ShowMessage("Puerto Actual: "+gpssouth._puerto_actual);
return Common.True;
 };
 };
 };
_form.SetStatus("");
Common.Msgbox("Ha sido imposible conectar con GPS!","",ba);
return Common.False;
}
public static String  _blankresult(BA ba,clsdialog _form) throws Exception{
return "";
}
/**
 * Returns true only if the acknowledgement appears after the reply's first character within about
 * 20 seconds.
 */
public static boolean _conectar_m2(BA ba,clsdialog _form) throws Exception{
mostCurrent.settings._radio_calidad = 0;
mostCurrent.settings._radio_latencia = (double) (0);
_connected = Common.True;
_form.SetStatus("Conectando....");
String _rpta = "";
_rpta = mostCurrent.io.sendCommand(ba,"#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0"+mostCurrent.strings.lineEnd,1);
_form.SetStatus("Conectando....");
mostCurrent.io.sendCommand(ba,"#SIC,,SET,GNSS.NMEA.ALL,OFF"+mostCurrent.strings.lineEnd,1);
_form.SetStatus("Conectando....");
_rpta = mostCurrent.io.sendCommand(ba,"#SIC,,SET,GNSS.PSIC.ALL,OFF"+mostCurrent.strings.lineEnd,1);
double _tproceso = 0;
_tproceso = mostCurrent.io.getNowSeconds(ba);
// repeat the command for up to 20 seconds until the receiver acknowledges it
while (mostCurrent.strings.indexOf(ba,_rpta,"SET,GNSS.PSIC.ALL,OFF,OK")<=0 && Common.Abs(mostCurrent.io.getNowSeconds(ba)-_tproceso)<=20) {
mostCurrent.io.sendText(ba,"#SIC,,SET,GNSS.PSIC.ALL,OFF"+mostCurrent.strings.lineEnd);
mostCurrent.io.waitMillis2(ba,250L);
mostCurrent.io.sendText(ba,"#SIC,,SET,GNSS.PSIC.ALL,OFF"+mostCurrent.strings.lineEnd);
mostCurrent.io.waitMillis2(ba,250L);
// The empty command only collects the pending reply.
_rpta = mostCurrent.io.sendCommand(ba,"",1);
_form.SetStatus("Conectando..."+":"+_rpta);
 }
;
if (mostCurrent.strings.indexOf(ba,_rpta,"SET,GNSS.PSIC.ALL,OFF,OK")>0) { 
_form.ShowMessage("GPS Conectado...");
_form.SetStatus("");
return Common.True;
 }else {
_form.SetStatus("");
Common.Msgbox("Ha sido imposible conectar con GPS!","Atención...",ba);
return Common.False;
 }
}
public static boolean  _connect(BA ba, clsdialog cref) throws Exception{
// models up to 3 use the first protocol, models from 4 on the second
if (mostCurrent.settings._gpsmodel <=3) { 
if (true) return _conectar_m1(ba,cref);
 }else 
if (mostCurrent.settings._gpsmodel >=4) { 
if (true) return _conectar_m2(ba,cref);
 };
return Common.False;
}
}
