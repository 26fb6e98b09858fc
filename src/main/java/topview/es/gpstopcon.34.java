package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class gpstopcon{
 private static gpstopcon mostCurrent = new gpstopcon();

public static String _enviar_cd(BA ___c, byte[] _buffer)throws Exception{
int _j = 0;
byte[] _tmp;
String _txt;
String _len;
try { 
// Split into 128-byte frames to avoid overflowing the receiver
if (_buffer.length>128) { 
{
final double _step = 1;
// Index of the last full frame, so the loop sends every whole 128-byte block before the tail.
final double _limit = (int) (s._doubletoint(___c,_buffer.length/(double)128)-1);
for (_j = (int) (0) ; (_step > 0 && _j <= _limit) || (_step < 0 && _j >= _limit); _j = ((int)(0 + _j + _step))) {
_tmp = _extraer_subarray(___c,_buffer,(int) (_j*128),(int) (128));
_txt = "\\3E\\3E\\30\\38\\32"+_conv_matrizdec_a_txthex(___c,_tmp,_tmp.length);
// The checksum covers the header and data text only; the terminator is appended after it.
_tmp = _conv_txthex_a_matrizdec(___c,_txt+_cheksum8_hex(___c,_txt)+"\\0D\\0A");
main._outputstream.WriteBytes(_tmp,(int) (0),_tmp.length);
 }
};
// After the loop _j is one past the last full frame, so the remaining bytes start at _j*128.
_buffer = _extraer_subarray(___c,_buffer,(int) (_j*128),(int) (_buffer.length-_j*128));
 };
// Send the remaining bytes as a final frame
if (_buffer.length>0) { 
// Frame length (data + 2) as hex, padded to 2 digits
_len = s._writehexbyte(___c,(int) (_buffer.length+2));
if (_len.length()==1) {
_len = "0"+_len;
}
// Each of the two length characters is re-encoded as its character code, in the same backslash-hex
// form as the rest of the frame.
_len = "\\"+s._writehexbyte(___c,Common.Asc(_len.charAt((int) (0))))+"\\"+s._writehexbyte(___c,Common.Asc(_len.charAt((int) (1))));
_txt = "\\3E\\3E\\30"+_len+_conv_matrizdec_a_txthex(___c,_buffer,_buffer.length);
_tmp = _conv_txthex_a_matrizdec(___c,_txt+_cheksum8_hex(___c,_txt)+"\\0D\\0A");
main._outputstream.WriteBytes(_tmp,(int) (0),_tmp.length);
 };
 } 
       catch (Exception e) {
// Errors are recorded on the process context, not rethrown; callers always get "".
if (___c.processBA != null) {
___c = ___c.processBA;
}
___c.setLastException(e);
 };
return "";
}
public static String  _enviar_script(BA ___c,clsdialog _cd)throws Exception{
int _g = 0;
String _fichero = "";
String _ruta = "";
String _nombre = "";
File.TextReaderWrapper _lector = null;
String _item = "";
_lector = new File.TextReaderWrapper();
_cd.setTitle("Seleccione Fichero a Usar");
_cd.setField("","Buscar Fichero ",(int) (400));
_g = _cd.getResult();
if (_g==1) { 
if (s._counttokens(___c,_cd.options[(int) (1)])>0) { 
_fichero = rutinas._pickfile(___c,ini._chosenpath,".txt,.tpc",_cd);
_ruta = rutinas._extraer_ruta_fichero(___c,_fichero);
_nombre = rutinas._extraer_nombre_fichero(___c,_fichero,Common.True);
_lector.Initialize(Common.File.OpenInput(_ruta,_nombre).getObject());
while (_lector.Ready()) {
_item = _lector.ReadLine();
// Blank and single-token lines are skipped, not sent.
if (s._counttokens(___c,_item)>1) { 
rutinas._sendcommand(___c,_item+s._crlf,(int) (0));
_cd.showMessage("Enviando: "+_item);
 };
 }
;
_lector.Close();
Common.Msgbox("Fichero Script Enviado","",___c);
 };
 };
return "";
}
public static String  _dialogo_estatico(BA ___c,clsdialog _cd)throws Exception{
int _a = 0;
_cd.setTitle("Modo ESTATICO");
_cd.setField("","Grabar Datos en:",(int) (0));
_cd.setField("","Memoria Interna",(int) (400));
_cd.setField("","Colector de Datos",(int) (400));
_a = _cd.getResult();
// Any other result does nothing.
switch (_a) {
case 0:
rutinas._desconectar_puerto(___c);
_cd.showMessage("Operación Abortada...!");
 break;
case 2:
_estatico_int(___c,_cd);
 break;
case 3:
_estatico_ext(___c,_cd);
 break;
}
;
return "";
}
}
