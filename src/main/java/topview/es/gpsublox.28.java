package topview.es;
import anywheresoftware.b4a.BA;

public class gpsublox {

	public static boolean _msm7_enabled = false;
	public static boolean _msm7_beidou  = false;
	public static boolean _msm7_galileo = false;

	/**
	 * Always returns an empty string; mgnss and mconstel become the UART1 and UART2 rates in every
	 * eight-byte-payload frame.
	 */
	public static String _rtcm3_msm7_on_uart12(BA ba, clsdialog mmain,
			int mgnss, int mconstel) throws Exception {

		int s_len1 = 0;
		int[] s_txubx = null;
		int[] s_txubx2 = null;
		String s_msm7cad = "";
		String ub1, ub2, ub3;

		mmain._setstatus("Activando RTCM3_MSM7. Espere...");

		// Tramas UBX-CFG-MSG (06 01) para mensajes RTCM3 (clase F5):
		// los bytes 9 y 10 de la trama son la tasa en UART1 y UART2

		// ** F5 05
		ub1 = "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96";
		s_txubx = _ubx_cfg_template(ba, _conv_txthex_a_dec(ba, ub1)); // convierte matriz char dec
		s_txubx[9] = mgnss;
		s_txubx[10] = mconstel;
		// The checksum must be recalculated after bytes 9 and 10 are written, so the checksum
		// bytes in the template are overwritten and need not match.
		s_txubx = _ubx_checksum_frame(ba, s_txubx); // calcula y actualiza cksum
		s_len1 = s_txubx.length;
		s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
		// This two-byte-payload frame is appended as written, so its checksum must be corrected by
		// hand if it is edited.
		s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";

		// ** F5 07
		ub2 = "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96";
		s_txubx2 = _ubx_cfg_template(ba, _conv_txthex_a_dec(ba, ub2)); // convierte matriz char dec
		s_txubx2[9] = mgnss;
		s_txubx2[10] = mconstel;
		s_txubx2 = _ubx_checksum_frame(ba, s_txubx2); // calcula y actualiza cksum
		s_len1 = s_txubx2.length;
		s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx2, s_len1);

		// trama corta F5 07, sin tasas, solo con cksum recalculado
		s_txubx2 = _ubx_checksum_frame(ba, _ubx_cfg_template(ba,
				_conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
		s_len1 = s_txubx2.length;
		s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx2, s_len1);

		// ** F5 4D
		ub1 = "\\B5\\62\\06\\01\\08\\00\\F5\\4D\\00\\00\\01\\00\\00\\00\\52\\6A";
		s_txubx = _ubx_cfg_template(ba, _conv_txthex_a_dec(ba, ub1)); // convierte matriz char dec
		s_txubx[9] = mgnss;
		s_txubx[10] = mconstel;
		s_txubx = _ubx_checksum_frame(ba, s_txubx); // calcula y actualiza cksum
		s_len1 = s_txubx.length;
		s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
		s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\4D\\4B\\68";


		// F5 05, F5 07 and F5 4D are always configured; each flag adds one more message followed
		// by its two-byte frame.
		if (_msm7_enabled) {
			ub3="\\B5\\62\\06\\01\\08\\00\\F5\\57\\00\\00\\01\\00\\00\\00\\5C\\B0";
			s_txubx = _ubx_cfg_template(ba,_conv_txthex_a_dec(ba, ub3)); // convierte matriz char dec
			s_txubx[9] = mgnss;
			s_txubx[10] = mconstel;
			s_txubx = _ubx_checksum_frame(ba, s_txubx); // calcula y actualiza cksum
			s_len1 = s_txubx.length;
			s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
			s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\57\\55\\72";
		}


		if (_msm7_galileo) {
			ub3="\\B5\\62\\06\\01\\08\\00\\F5\\61\\00\\00\\01\\00\\00\\00\\66\\F6";
			s_txubx = _ubx_cfg_template(ba,_conv_txthex_a_dec(ba, ub3)); // convierte matriz char dec
			s_txubx[9] = mgnss;
			s_txubx[10] = mconstel;
			s_txubx= _ubx_checksum_frame(ba, s_txubx); // calcula y actualiza cksum
			s_len1 = s_txubx.length;
			s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
			s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\61\\5F\\7C";
		}

		if (_msm7_beidou) {
			ub3="\\B5\\62\\06\\01\\08\\00\\F5\\7F\\00\\00\\01\\00\\00\\00\\84\\C8";
			s_txubx = _ubx_cfg_template(ba,_conv_txthex_a_dec(ba, ub3)); // convierte matriz char dec
			s_txubx[9] = mgnss;
			s_txubx[10] = mconstel;
			s_txubx= _ubx_checksum_frame(ba, s_txubx); // calcula y actualiza cksum
			s_len1 = s_txubx.length;
			s_msm7cad += _conv_matrizdec2_a_txthex(ba, s_txubx, s_len1);
			s_msm7cad += "\\B5\\62\\06\\01\\02\\00\\F5\\7F\\7D\\9A";
		}

		// All frames go out in one call, in the order they were built.
		_enviarmsj_asciihex(ba, s_msm7cad, 1);

		_enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);

		// Reached only if nothing above throws; otherwise the waiting status stays shown.
		mmain._setstatus("");

		return "";
	}

}
