package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();

// Routes an incoming sentence to the handler of its type.
public static String  _processsentence(BA ba,String _sentence) throws Exception{
// The state is reset to 1 for every sentence, and only the "-54" branch overwrites it.
ini._sensorstate = (int) (1);
// The first matching test wins, so a sentence holding several tags goes only to the earliest one
// in this order.
if (s._counttoken(ba,_sentence,"$PLEIR,POS")>0) { 
_ext_pos(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"$PLEIR,TPV")>0) { 
_ext_tpv(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"GGA")>1) { 
_ext_gga(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"GSV")>1) { 
_ext_gsv(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"$PLEIR,SVP")>0) { 
_ext_svp(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"$PLEIR,RTD")>0) { 
_ext_rtd(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"$PLEIR,RTK")>0) { 
_ext_rtk(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"$PLEIR,BAT")>0) { 
_ext_bat(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"$PLEIR,RTP")>0) { 
_ext_rtp(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"ZDA")>1) { 
_ext_gpsdate(ba,_sentence);
 }else if (s._counttoken(ba,_sentence,"-54")>0) { 
ini._sensorstate = (int) (-54);
 };
return "";
}
public static String  _turnsensoroff(BA ba,topview.es.clsdialog _dialog) throws Exception{
// The checksum is taken over the body only, without the leading "$" and the "*".
String _checksum = _calcchecksum(ba,"PLEIS,PWR,0");
String _command = "$PLEIS,PWR,0*"+_checksum+s._lineend;
// The reply is not checked here.
mostCurrent.formCoord._sendcommand(ba,_command,(int) (1));
_updatestatus(ba,_dialog);
Common.Msgbox("Sensor Apagado...","",ba);
return "";
}
public static String  _turnsensoron(BA ba,topview.es.clsdialog _dialog) throws Exception{
String _checksum = _calcchecksum(ba,"PLEIS,PWR,1");
String _command = "$PLEIS,PWR,1*"+_checksum+s._lineend;
String _reply = mostCurrent.formCoord._sendcommand(ba,_command,(int) (1));
// An "ACK,PWR,0" reply on the first send counts as already on. Otherwise the code waits, resets
// the connection and resends once.
if (s._counttoken(ba,_reply,"ACK,PWR,0")>0) { 
_dialog._showmessage("\u00a1Ya esta Encendido!");
 }else {
_dialog._setstatus("Espere...");
mostCurrent.formCoord._delay(ba,(long) (2000));
mostCurrent.formCoord._resetconnection(ba);
mostCurrent.formCoord._delay(ba,(long) (500));
_dialog._setstatus("");
String _retrychecksum = _calcchecksum(ba,"PLEIS,PWR,1");
String _retrycommand = "$PLEIS,PWR,1*"+_retrychecksum+s._lineend;
String _retryreply = mostCurrent.formCoord._sendcommand(ba,_retrycommand,(int) (1));
if (s._counttoken(ba,_retryreply,"ACK,PWR,0")>0) { 
_dialog._showmessage("Sensor Encendido...");
 }else {
Common.Msgbox("\u00a1Imposible Encender Sensor!"+s._lineend+_retrycommand+s._lineend+_retryreply,"",ba);
 };
 };
return "";
}
public static String  _lista_ntrip_grabar(BA ba,String _fichero,anywheresoftware.b4a.objects.collections.List _datos) throws Exception{
String _ruta = "";
String _nom = "";
int _i = 0;
String _texto = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_ruta = mostCurrent.formCoord._extraer_ruta_fichero(ba,_fichero);
_nom = mostCurrent.formCoord._extraer_nombre_fichero(ba,_fichero,anywheresoftware.b4a.keywords.Common.True);
// Append is False, so an existing file is overwritten.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_ruta,_nom,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step4 = 1;
// An empty list gives a limit of -1, so the loop is skipped and the file is left empty.
final int limit4 = (int) (_datos.getSize()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_texto = BA.ObjectToString(_datos.Get(_i));
// Only lines longer than 10 characters are written.
if (_texto.length()>10) { 
_tw.WriteLine(_texto);
 }
;
 }
};
_tw.Close();
return "";
}
}
