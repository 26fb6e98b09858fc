package topview.es;

import anywheresoftware.b4a.BA;

/**
 * Sends fixed UBX frames, written as backslash-separated hex text, to set which messages the
 * receiver outputs.
 */
public class gpsublox
{

	private static gpsublox mostCurrent = new gpsublox();
	public static boolean _enviar_gga = false;

	public static String _nmea_on(BA ba, clsdialog _dialogo) throws Exception{
		int[] _buffer = null;
		_dialogo._showmessage("Espere...");
		// The two first-frame templates differ only at index 10; when _enviar_gga is set, that
		// byte comes from the settings instead.
		if (_enviar_gga) {
			_buffer = _ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\19\\01\\01\\00\\04\\37"));
			// Indices count from the first sync byte, so 9 and 10 are the fourth and fifth bytes
			// after the six-byte header.
			_buffer[(int) (9)] = (int) (1);
			// Output rate taken from the settings
			_buffer[(int) (10)] = (int) (mostCurrent._settings._rate*10);
		}else {
			_buffer = _ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\00\\01\\01\\00\\04\\37"));
		}
		String _mensaje = "";
		// Each rebuilt frame is followed by a fixed frame, and all of them are joined into one
		// text so they go out in a single send.
		_buffer = _ubx_frame(ba,_buffer);
		_mensaje = _conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\03\\32\\32\\00\\32\\32\\00\\FC\\20")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\08\\32\\32\\00\\32\\32\\00\\01\\43")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F1\\00\\01\\01\\00\\01\\01\\00\\05\\3F")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13";
		_mensaje = _mensaje+"\\B5\\62\\0A\\04\\00\\00\\0E\\34";
		_enviarmsj_asciihex(ba,_mensaje,1);
		// This frame goes out in its own send with flag 0, after the batch above.
		_mensaje = "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF";
		_enviarmsj_asciihex(ba,_mensaje,0);
		_dialogo._showmessage("");
		return "";
	}

	public static String _nmea_on_standard(BA ba, clsdialog _dialogo) throws Exception{
		int[] _buffer;
		_dialogo._showmessage("Espere...");
		String _mensaje = "";
		// The standard variant sends this pair on its own first, before building the batch.
		_enviarmsj_asciihex(ba,"\\B5\\62\\06\\01\\08\\00\\F1\\00\\00\\01\\00\\00\\00\\00\\01\\30"+"\\B5\\62\\06\\01\\02\\00\\F1\\00\\FA\\13",0);
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\00\\00\\01\\00\\00\\00\\00\\04\\37")));
		_mensaje = _conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11";
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\07\\01\\01\\00\\01\\01\\00\\07\\59")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\07\\00\\18";
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\03\\32\\32\\00\\32\\32\\00\\FC\\20")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\03\\FC\\14";
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\08\\32\\32\\00\\32\\32\\00\\01\\43")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\08\\01\\19";
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\04\\01\\01\\00\\01\\01\\00\\07\\4F")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\04\\FD\\15";
		_buffer = _ubx_frame(ba,_ubx_checksum(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F0\\02\\01\\01\\00\\01\\01\\00\\05\\41")));
		_mensaje = _mensaje+_conv_matrizdec2_a_txthex(ba,_buffer,_buffer.length);
		_mensaje = _mensaje+"\\B5\\62\\06\\01\\02\\00\\F0\\02\\FB\\13";
		_mensaje = _mensaje+"\\B5\\62\\0A\\04\\00\\00\\0E\\34";
		_enviarmsj_asciihex(ba,_mensaje,1);
		_dialogo._showmessage("");
		return "";
	}
}
