package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();

	public static String _err_msg = "";
	public static double _err_time = 0;

	// Sends a UBX message to the receiver and then opens or manages the RTK correction link
	public static String _conectar_rtk(BA ba, clsdialog _dialog) throws Exception {
		// With no receiver connected, nothing is sent or shown.
		if (main._gpsconectado) {
			_enviarmsj_asciihex(ba, "\\B5\\62\\06\\04\\04\\00\\00\\00\\02\\00\\10\\68", 0);
			if (main._ntripsocket.getConnected()) {
				_dialog._settitle("Conexi\u00f3n NTRIP/IP_Directo");
				_dialog._addoption("", "Parar Conexi\u00f3n Actual", 400);
				_dialog._addoption("", "Realizar Nueva Conexi\u00f3n", 400);
				_dialog._addoption("", "Continuar con Conexi\u00f3n Actual", 400);
				int _opcion = _dialog._showdialog();
				// Any other choice keeps the current connection running.
				if (_opcion == 1) {
					rgps._stop_socket(ba);
				} else if (_opcion == 2) {
					rgps._stop_socket(ba);
					if (ini._enlace_rtk >= 1) {
						_conexion_ntrip_movil(ba, _dialog);
					}
				}
			} else {
				if (ini._enlace_rtk == 1) {
					_conexion_ip_movil(ba, _dialog);
				} else if (ini._enlace_rtk == 2) {
					_conexion_ntrip_movil(ba, _dialog);
				} else if (ini._enlace_rtk == 3) {
					_conexion_radio_bluetooth(ba, _dialog);
				}
			}
		}
		return "";
	}

	// Reverses the order of the lowest _bits bits of _valor
	public static byte _invertir_bits(BA ba, byte _valor, int _bits) throws Exception {
		int _ultimo = _bits - 1;
		byte _resultado = 0;
		for (int _pos = 0; _pos <= _ultimo; _pos++) {
			// Moves bit _pos to its mirrored position. Example: _valor 6 (110) with _bits 3 gives
			// 3 (011). Bits at or above _bits are dropped, and _bits of 0 or less returns 0.
			byte _bit = (byte) Bit.UnsignedShiftRight(Bit.And(_valor, Bit.ShiftLeft(1, _pos)), _pos);
			_resultado = (byte) Bit.Or(_resultado, Bit.ShiftLeft(_bit, _ultimo - _pos));
		}
		return _resultado;
	}

	// Records an error reported by the receiver when the fifth field of the sentence is not an NMEA notice
	public static String _comprobar_error_nmea(BA ba, String _mensaje) throws Exception {
		List _campos = new List();
		// Turning '*' into a separator splits the checksum into its own field instead of leaving
		// it attached to the last one.
		_campos = s._split(ba, _mensaje.replace("*", ","), ",");
		// Sentences with fewer than five fields leave _err_msg and _err_time unchanged.
		if (_campos.getSize() >= 5) {
			String _estado = BA.ObjectToString(_campos.Get(4));
			if (s._instr(ba, _estado, "NMEA") <= 0) {
				_err_msg = "Err_GPS: " + _estado;
				_err_time = rutinas._tiempo_actual(ba);
			}
		}
		return "";
	}
}
