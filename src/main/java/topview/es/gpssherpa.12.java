package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// Sensor identification and the options menu of the GPS receiver.
// Uses _activar_nmea, _connect_gps, _modo_estatico and _radio_interna, declared elsewhere in this class.
public class gpssherpa {

	private static gpssherpa mostCurrent = new gpssherpa();

	public static String _puerto_actual = "";

	public static String _identificar(final BA ba, final clsdialog _dialog) throws Exception {
		String _firmware = "";
		String _modelo = "";
		String _sn = "";
		anywheresoftware.b4a.objects.collections.List _lst = null;
		String _hardware = "";
		String _fecha = "";
		String _resp = "";
		double _timer = 0;
		_lst = new anywheresoftware.b4a.objects.collections.List();
		// Stop all logging on the current port first, so the flush below drains stale output and
		// the VERSIONA reply is not mixed with other logs.
		mostCurrent.rutinasHelper.sendCommand(ba, "Unlogall " + _puerto_actual + mostCurrent.appHelpers._line_end, 1);
		mostCurrent.rutinasHelper.flushInput(ba);
		// The timeout is measured from this reading of readValue.
		_timer = mostCurrent.rutinasHelper.readValue(ba);
		mostCurrent.rutinasHelper.sendCommand(ba, "LOG VERSIONA ONCE" + mostCurrent.appHelpers._line_end, 0);
		// Wait for the VERSIONA answer, giving up after more than 2 units of readValue
		do {
			// Keep polling while VERSIONA is not found past the start of the reply and less than 2
			// units have passed.
			if (!(mostCurrent.appHelpers.indexOf(ba, _resp, "VERSIONA") <= 0 && Common.Abs(mostCurrent.rutinasHelper.readValue(ba) - _timer) <= 2))
				break;
			_resp = mostCurrent.rutinasHelper.sendCommand(ba, "", 1);
		} while (true);
		// Same test as the loop: still missing here means the wait timed out.
		if (mostCurrent.appHelpers.indexOf(ba, _resp, "VERSIONA") <= 0) {
			Common.Msgbox("Ha sido imposible consultar la informaci\u00f3n", "", ba);
			return "";
		}
		// Take the text after the first ';'. The comma fields 3 to 7 hold model, serial, hardware,
		// firmware and date, so at least 8 fields are required.
		_resp = BA.ObjectToString(mostCurrent.appHelpers.split(ba, _resp, ";").Get((int) (1)));
		_lst = mostCurrent.appHelpers.split(ba, _resp, ",");
		_modelo = BA.ObjectToString(_lst.Get((int) (3)));
		_sn = BA.ObjectToString(_lst.Get((int) (4)));
		_hardware = BA.ObjectToString(_lst.Get((int) (5)));
		_firmware = BA.ObjectToString(_lst.Get((int) (6)));
		_fecha = BA.ObjectToString(_lst.Get((int) (7)));
		_dialog.setTitle("Identificaci\u00f3n del Sensor");
		_dialog.addRow("N\u00ba Serie:  ", _sn, 0);
		_dialog.addRow("Modelo:    ", _modelo, 0);
		_dialog.addRow("HardWare:  ", _hardware, 0);
		_dialog.addRow("FirmWare:  ", _firmware, 0);
		_dialog.addRow("Fecha:     ", _fecha, 0);
		_dialog.show();
		return "";
	}

	public static String _main_menu(final BA ba, final clsdialog _dialog) throws Exception {
		if (_connect_gps(ba, _dialog)) {
			while (true) {
				_dialog.setTitle("Elija Opci\u00f3n");
				_dialog.addRow("", "Modo Est\u00e1tico", 400);
				_dialog.addRow("", "Identificar Sensor", 400);
				_dialog.addRow("", "Canal de RadioModem", 400);
				_dialog.addRow("", "Activar NMEA", 400);
				// Rows 1 to 4 match the options in order; 0 leaves the menu. Any other value shows
				// the menu again.
				int i = _dialog.show();
				if (i == 1) {
					//static
					_modo_estatico(ba, _dialog);
					continue;
				}
				if (i == 2) {
					//inf
					_identificar(ba, _dialog);
					continue;
				}
				if (i == 3) {
					//rad
					_radio_interna(ba, _dialog);
					continue;
				}
				if (i == 4) {
					//nmea
					_activar_nmea(ba, _dialog);
					// Activating NMEA ends the menu, unlike options 1 to 3, which return to it.
					return "";
				}
				if (i == 0) {
					return "";
				}
			}
		}
		return "";
	}

}
