package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
public static String  _enviarmsj_asciihex(BA ba,String _msj,int _para) throws Exception{
String _smsj = "";
_smsj = _sendmessage(ba,_conv_txthex_a_dec(ba,_msj),_para);
// last hex message sent
_ultmensaje = _msj;
// With _para 0 the message is still sent and recorded, but the caller gets "-1" instead of the
// send result.
if (_para==0) {
return "-1";}
return _smsj;
}
public static String  _enviarmsj2_asciihex(BA ba,String _msj) throws Exception{
_senddecmessage(ba,_conv_txthex_a_dec(ba,_msj));
return "";
}
public static String  _showvideoprompt(BA ba,clsdialog _di) throws Exception{
int _respta = 0;
_respta = _di.ShowMessageDialog("Esta operación debe hacerla con la App 'Ublox Droid Center'.\n¿quieres ver un Vídeo Ejemplo?","Grabar UBX->RINEX","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
if (_respta==DialogResponse.POSITIVE) { 
Common.StartActivity(ba,(Object)(new Phone.PhoneIntents().OpenBrowser("https://www.youtube.com/watch?v=_PNyIQ0ow3E&feature=youtu.be")));
 };
return "";
}
public static String  _processnmeasentence(BA ba,String _sentence) throws Exception{
// switch from automatic to manual mode
mostCurrent._setup._mode /*int*/  = (int) (1);
// Branch order decides which parser runs. GGA, GSV, GST and GNTXT need more than one match, while
// PUBX and ZDA need one. Each is parsed only after its checksum check passes.
if (mostCurrent._helpers._countmatches(ba,_sentence,"GGA")>1) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
_parsesentence(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers._countmatches(ba,_sentence,"$PUBX,00,")>0) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
_parsepubxsentence(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers._countmatches(ba,_sentence,"GSV")>1) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
_parsesatellitedata(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers._countmatches(ba,_sentence,"GST")>1) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
_processgpsline(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers._countmatches(ba,_sentence,"ZDA")>0) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
_parsezdasentence(ba,_sentence);
 };
 }else {
if (mostCurrent._helpers._countmatches(ba,_sentence,"GNTXT")>1) { 
if (mostCurrent._gpscheck._check_ok(ba,_sentence)==Common.True) { 
_processtextline(ba,_sentence);
 };
 }
}}}}}
;
return "";
}
public static String  _gpsbase_imp_lla(BA ba,String _horas,double _xlat,double _xlon,double _xalt) throws Exception{
ByteConverter _bc = null;
double _factor = 0;
int _ilat = 0;
int _ilon = 0;
int _ialt = 0;
double _parteent = 0;
double _parteent2 = 0;
int[] _cba = null;
byte[] _bcc = null;
int _i = 0;
List _dato = null;
_dato = new List();
// UBX message template; position fields are overwritten below
_cba = _conv_txtdec_a_matrizdec(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\71\\28\\00\\00\\00\\02\\01\\62\\1F\\45\\16\\1E\\3A\\60\\FC\\93\\39\\00\\00\\28\\B0\\53\\00\\20\\A1\\07\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\F1\\55"));
// Degrees are scaled to units of 1e-7 and truncated toward zero, so 40.12345678 becomes 401234567.
// Longitude 180 gives 1.8e9, which still fits in an int.
_factor = Common.Power(10,7);
_ilat = (int) (_xlat*_factor);
_ilon = (int) (_xlon*_factor);
// Altitude is in whole centimetres, so 123.4567 m becomes 12345.
_ialt = (int) (_xalt*100);
_bc = new ByteConverter();
// Fields are written least significant byte first.
_bc.setLittleEndian(true);
// latitude, 4 bytes at offset 10
_bcc = _bc.IntsToBytes(new int[]{_ilat});
{
final int step44 = 1;
final int limit44 = (int) (_bcc.length-1);
_i = (int) (0) ;
for (;(step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44) ;_i = ((int)(0 + _i + step44))  ) {
_cba[_i+10] = _bcc[_i];
 }
};
// longitude, 4 bytes at offset 14
_bcc = _bc.IntsToBytes(new int[]{_ilon});
{
final int step48 = 1;
final int limit48 = (int) (_bcc.length-1);
_i = (int) (0) ;
for (;(step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48) ;_i = ((int)(0 + _i + step48))  ) {
_cba[_i+14] = _bcc[_i];
 }
};
// altitude in cm, 4 bytes at offset 18
_bcc = _bc.IntsToBytes(new int[]{_ialt});
{
final int step52 = 1;
final int limit52 = (int) (_bcc.length-1);
_i = (int) (0) ;
for (;(step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52) ;_i = ((int)(0 + _i + step52))  ) {
_cba[_i+18] = _bcc[_i];
 }
};
// high-precision remainders
_parteent = _xlat-(_ilat/ Common.Power(10,7));
_parteent = _parteent*Common.Power(10,9);
_parteent2 = _xlon-(_ilon/Common.Power(10,7));
_parteent2 = _parteent2*Common.Power(10,9);
_cba[(int) (22)] = (int) (_parteent);
_cba[(int) (23)] = (int) (_parteent2);
// The altitude leftover below 1 cm is kept in tenths of a millimetre, so 123.4567 m leaves about
// 67.
_cba[(int) (24)] = (int) (((_xalt-_ialt/(double)100)*10000));
// The checksum must be recomputed after every field is written, because the template's last two
// bytes only match the unmodified payload.
_cba = _calc_checksum(ba,_cba);
// _para 1 keeps the send result from becoming "-1". That result is then discarded, and true is
// returned.
_enviarmsj_asciihex(ba,_conv_matrizdec2_a_txthex(ba,_cba,_cba.length),(int) (1));
return BA.ObjectToString(true);
}
}
