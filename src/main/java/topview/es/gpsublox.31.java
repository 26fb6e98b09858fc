package topview.es;
import anywheresoftware.b4a.BA;

public class gpsublox


{
/**
 * Shared static switch: when true, every later call also appends the two-message block inside the
 * if below.
 */
public static boolean _incluir_bloque_extra = false;

///<summary>
///Configura para activar RTCM30.
///</summary>
public static String  _rtcm30_on_uart12(anywheresoftware.b4a.BA ba, topview.es.clsdialog _dlg,int _port,int _filas) throws Exception{
_dlg._mostrar_estado("Activando RTCM30. Espere...");
String _sms = "";
int[] _stringgen = null;
int[] _buffer1 = null;
int[] _buffer2 = null;
 //Primera trama: se fijan los bytes 9 y 10 y se recalcula el checksum
_stringgen = topview.es.gpsublox._txthex_a_matriz(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
// Bytes 9 and 10 must be overwritten before the checksum is computed; patching after the checksum
// would send a stale checksum.
_stringgen[(int) (9)] = _port;
_stringgen[(int) (10)] = _filas;
_buffer1 = topview.es.gpsublox._calc_checksum_matriz(ba,_stringgen);
 //Se añade sin recalcular el checksum
_sms = ""+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length)+"\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
_stringgen = topview.es.gpsublox._txthex_a_matriz(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
_stringgen[(int) (9)] = _port;
_stringgen[(int) (10)] = _filas;
_buffer2 = topview.es.gpsublox._calc_checksum_matriz(ba,_stringgen);
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer2,_buffer2.length);
// This short message, unlike the one appended above, has its checksum recomputed before it is
// added.
_buffer2 = topview.es.gpsublox._calc_checksum_matriz(ba,topview.es.gpsublox._txthex_a_matriz(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer2,_buffer2.length);
_stringgen = topview.es.gpsublox._txthex_a_matriz(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\01\\00\\00\\00\\52\\6A"));
_stringgen[(int) (9)] = _port;
_stringgen[(int) (10)] = _filas;
_buffer1 = topview.es.gpsublox._calc_checksum_matriz(ba,_stringgen);
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length);
_buffer1 = topview.es.gpsublox._calc_checksum_matriz(ba,topview.es.gpsublox._txthex_a_matriz(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\03\\4B\\68")));
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length);
// The extra pair is added after the other messages, so it is sent last in the batch.
if (_incluir_bloque_extra==anywheresoftware.b4a.keywords.Common.True) { 
_stringgen = topview.es.gpsublox._txthex_a_matriz(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\01\\00\\00\\00\\5C\\B0"));
_stringgen[(int) (9)] = _port;
_stringgen[(int) (10)] = _filas;
_buffer1 = topview.es.gpsublox._calc_checksum_matriz(ba,_stringgen);
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length);
_buffer1 = topview.es.gpsublox._calc_checksum_matriz(ba,topview.es.gpsublox._txthex_a_matriz(ba,topview.es.gpsublox._conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\0B\\00\\F5\\57\\55\\72")));
_sms = _sms+topview.es.gpsublox._conv_matrizdec2_a_txthex(ba,_buffer1,_buffer1.length);
 };
// All the messages built above go out together in one send.
topview.es.gpsublox._enviarmsj_asciihex(ba,_sms,(int) (1));
// This fixed message is sent on its own, after the batch and with mode 0.
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",(int) (0));
_dlg._mostrar_estado((""));
return "";
}

}
