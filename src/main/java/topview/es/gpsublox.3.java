package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox
{
public formpoligonales _poligonales = null;
public gpshitarget _gpshittarget = null;
public formplanta _planta = null;
public foto _foto = null;
public camara _camara = null;
public modexpper _modexpper = null;
public modexplon _modexplon = null;
public modimptri _modimptri = null;
public errormessages _errormessages = null;
public formalzado _formalzado = null;
public modnivelar _modnivelar = null;
public form_temp _form_temp = null;
public formperaltes _formperaltes = null;
public modimpperlt _modimpperlt = null;
public utils _utils = null;
public formperfiles _formperfiles = null;

public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
//Returns the byte as an 8 digit binary text, padded with leading zeros
public static String  _conv_byte_a_txtbin(BA ba,byte _b) throws Exception{
// Masking with 255 maps a negative byte to 0..255, and parsing the binary digits as a number lets
// NumberFormat2 pad them to 8 digits without grouping, e.g. 5 gives "00000101" and -1 gives
// "11111111".
return Common.NumberFormat2(Double.parseDouble(Bit.ToBinaryString(Bit.And(_b,(int) (255)))),(int) (8),(int) (0),(int) (0),false);
}
/**
 * Sends a copy of the fixed message with _b1 and _b2 placed in it and a CRC added, then sends a
 * second fixed message unchanged; always returns "".
 */
public static String  _cfg_elev_cdtimeout_base(BA ba,int _b1,int _b2) throws Exception{
String _texto = "";
int[] _ax = null;
//bytes 18 and 29 of the fixed message are replaced before the CRC is added
_ax = _gps_hextring_a_matrizdec(ba,"\\B5\\62\\06\\24\\24\\00\\FF\\FF\\00\\03\\00\\00\\00\\00\\10\\27\\00\\00\\0A\\00\\46\\00\\46\\00\\64\\00\\AF\\00\\00\\1E\\05\\1E\\00\\00\\00\\00\\03\\00\\00\\00\\00\\00\\73\\3F");
_ax[(int) (18)] = _b1;
_ax[(int) (29)] = _b2;
// The CRC covers the replaced bytes, so any later change to _ax would need a new CRC.
_ax = _gps_agregar_crc(ba,_ax);
// The length is read after the CRC is added, so the added bytes are sent too.
_texto = _conv_matrizdec2_a_txthex(ba,_ax,_ax.length);
_enviarmsj_asciihex(ba,_texto,(int) (1));
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\23\\28\\00\\02\\00\\4C\\66\\C0\\00\\00\\00\\00\\00\\05\\20\\1E\\00\\01\\00\\00\\00\\ED\\07\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\FD\\58\\B5\\62\\06\\23\\00\\00\\29\\81",(int) (1));
return "";
}
/**
 * Same sequence as _cfg_elev_cdtimeout_base: template with _b1 and _b2 placed in it, CRC, then the
 * fixed second message.
 */
public static String  _cfg_elev_cdtimeout_rover(BA ba,int _b1,int _b2) throws Exception{
String _texto = "";
int[] _ax = null;
//bytes 18 and 29 of the fixed message are replaced before the CRC is added
_ax = _gps_hextring_a_matrizdec(ba,"\\B5\\62\\06\\24\\24\\00\\FF\\FF\\00\\03\\00\\00\\00\\00\\10\\27\\00\\00\\0A\\00\\46\\00\\46\\00\\64\\00\\AF\\00\\00\\1E\\05\\1E\\00\\00\\00\\00\\03\\00\\00\\00\\00\\00\\73\\3F");
_ax[(int) (18)] = _b1;
_ax[(int) (29)] = _b2;
_ax = _gps_agregar_crc(ba,_ax);
_texto = _conv_matrizdec2_a_txthex(ba,_ax,_ax.length);
_enviarmsj_asciihex(ba,_texto,(int) (1));
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\23\\28\\00\\02\\00\\4C\\66\\C0\\00\\00\\00\\00\\00\\05\\20\\1E\\00\\01\\00\\00\\00\\ED\\07\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\FD\\58\\B5\\62\\06\\23\\00\\00\\29\\81",(int) (1));
return "";
}
}
