package topview.es;
import anywheresoftware.b4a.BA;

public class gpsublox {
	
	public static boolean _extra_rtcm_enabled = false;
	
	/**
	 * Builds all frames into one hex text and sends it in one call, then sends a last fixed frame
	 * on its own. _tno1 and _tno2 go into bytes 9 and 10 of each 16-byte template. Always returns
	 * "".
	 */
	public static String  _rtcm3_on_uart12(anywheresoftware.b4a.BA ba,topview.es.clsdialog _clsdialogcial1,int _tno1,int _tno2) throws Exception{
String _thex1 = "";
int[] _bmsj1 = null;
// No try/finally here, so an exception leaves this status text on screen.
_clsdialogcial1._showstatus("Activando RTCM30. Espere...");
_bmsj1 = _ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
// Bytes 9 and 10 are patched before _ubx_finish_frame, so whatever it derives from the bytes sees
// the new values.
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = _ubx_finish_frame(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_thex1 = _thex1+"\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
_bmsj1 = _ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = _ubx_finish_frame(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = _ubx_finish_frame(ba,_ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = _ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\03\\00\\00\\01\\00\\00\\00\\52\\6A"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = _ubx_finish_frame(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = _ubx_finish_frame(ba,_ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\03\\4B\\68")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = _ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\01\\00\\00\\00\\52\\6A"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = _ubx_finish_frame(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = _ubx_finish_frame(ba,_ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\04\\4B\\68")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
// Optional extra RTCM messages on the same ports
if (_extra_rtcm_enabled) { 
_bmsj1 = _ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0B\\00\\00\\01\\00\\00\\00\\5C\\B0"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = _ubx_finish_frame(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = _ubx_finish_frame(ba,_ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\0B\\00\\F5\\57\\55\\72")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = _ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
_bmsj1[(int) (9)] = _tno1;
_bmsj1[(int) (10)] = _tno2;
_bmsj1 = _ubx_finish_frame(ba,_bmsj1);
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
_bmsj1 = _ubx_finish_frame(ba,_ubx_frame_from_template(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\0C\\00\\F5\\57\\55\\72")));
_thex1 = _thex1+_conv_matrizdec2_a_txthex(ba,_bmsj1,_bmsj1.length);
 }
// The batch goes out with flag 1 before the final frame, which is sent with 0.
_enviarmsj_asciihex(ba,_thex1,1);
_enviarmsj_asciihex(ba,"\\B5\\62\\0A\\04\\00\\00\\0E\\34",0);
_clsdialogcial1._showstatus("");
return "";
}
}
