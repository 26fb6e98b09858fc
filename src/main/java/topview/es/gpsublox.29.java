package topview.es;
import anywheresoftware.b4a.BA;

public class gpsublox {

/**
 * Each reply read back is converted to escaped hex text and collected with the fixed frames, then
 * everything goes out in one send at the end. If any helper throws, the waiting message stays on
 * screen.
 */
public static String  _rtcm3_off(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _c) throws Exception{
int[] _msj = null;
String _msup = "";
_c._mostrar_estado /*String*/ ("DesActivando RTCM3. Espere...");
// UBX CFG-MSG frames for the RTCM3 (class F5) messages, collected and sent at once
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\00\\00\\00\\00\\00\\13\\96")));
// The reply is appended after the two literal frames, so the batch keeps this order. A null reply
// would fail here on length.
_msup = "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\00\\00\\00\\00\\00\\09\\6E\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20"+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
// Frames come in pairs, an 8-byte payload followed by a 2-byte payload. The same pattern repeats
// for each message id below.
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\03\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\04\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\0B\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\00\\00\\00\\00\\13\\96")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
_msj = _enviarmsj_leer(_ba,_agregar_checksum(_ba,_conv_txthex_a_dec(_ba,"\\B5\\62\\06\\01\\02\\00\\F5\\0C\\03\\21")));
_msup = _msup+_conv_matrizdec2_a_txthex(_ba,_msj,_msj.length);
// These frames are appended as text only and are not sent until the single call below.
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\4A\\00\\00\\00\\00\\00\\00\\4E\\51\\B5\\62\\06\\01\\02\\00\\F5\\4A\\48\\65";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\54\\00\\00\\00\\00\\00\\00\\58\\97\\B5\\62\\06\\01\\02\\00\\F5\\54\\52\\6F";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\5E\\00\\00\\00\\00\\00\\00\\62\\DD\\B5\\62\\06\\01\\02\\00\\F5\\5E\\5C\\79";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\7C\\00\\00\\00\\00\\00\\00\\80\\AF\\B5\\62\\06\\01\\02\\00\\F5\\7C\\7A\\97";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\E6\\00\\00\\00\\00\\00\\00\\EA\\95\\B5\\62\\06\\01\\02\\00\\F5\\E6\\E4\\01";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\FE\\00\\00\\00\\00\\00\\00\\02\\3D\\B5\\62\\06\\01\\02\\00\\F5\\FE\\FC\\19";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\FD\\00\\00\\00\\00\\00\\00\\01\\36\\B5\\62\\06\\01\\02\\00\\F5\\FD\\FB\\18";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\4D\\00\\00\\00\\00\\00\\00\\51\\66\\B5\\62\\06\\01\\02\\00\\F5\\4D\\4B\\68";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\57\\00\\00\\00\\00\\00\\00\\5B\\AC\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72";
_msup = _msup+"\\B5\\62\\06\\01\\08\\00\\F5\\61\\00\\00\\00\\00\\00\\00\\65\\F2\\B5\\62\\06\\01\\02\\00\\F5\\61\\5F\\7C";
// Each byte is a backslash plus two hex digits; Java doubles the backslash.
_enviarmsj_asciihex(_ba,_msup+"\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\00\\00\\00\\00\\83\\C4\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A",(int) (1));
_c._mostrar_estado /*String*/ ("");
return "";
}
}
