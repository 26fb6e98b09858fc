package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();
	public static String _puerto_actual = "";

	public static String blankText(BA ba, clsdialog dialog) throws Exception {
		return "";
	}

	public static boolean _close_gprs_a20(BA ba, clsdialog dialog) throws Exception {
		String strResponse = "";
		int lastResult = 0;
		boolean processed = true;
		rutinas rutinasMain = mostCurrent.rutinasModule;
		double tTime = rutinas.getNowSeconds(ba);
		try {
			byte[] cmd = _conv_txthex_a_dec(ba, "\\5E\\18\\E7\\01\\00\\A0");
			// Resend until acknowledged, aborted (27) or 10 seconds have passed
			while (true) {
				s helpersLoop = mostCurrent.appHelpers;
				// strResponse starts empty, so the first pass always sends. lastResult is read
				// before each send, so an abort stops the loop on the next pass.
				if (s.findIndex(ba, strResponse, "\\18\\E7") > 0 || lastResult == 27) break;
				rutinas rutinasTimer = mostCurrent.rutinasModule;
				if (Common.Abs(rutinas.getNowSeconds(ba) - tTime) <= 10.0) {
					rutinas rutinasReader = mostCurrent.rutinasModule;
					lastResult = rutinas.getLastResult(ba);
					strResponse = _inoutbytes_a20(ba, cmd, 1);
					dialog.updateStatus("Cerrando GPRS Interno...");
				} else {
					break;
				}
			}
			s helpersFinal = mostCurrent.appHelpers;
			// The result depends only on the last reply, so an abort without an acknowledgement
			// also returns false.
			if (s.findIndex(ba, strResponse, "\\18\\E7") <= 0) {
				Common.Msgbox("Ha sido Imposible DesActivar GPRS", "Error:", ba);
				processed = false;
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			processed = false;
		}
		return processed;
	}

	public static boolean _close_radio_a20(BA ba, clsdialog dialog) throws Exception {
		String strResponse = "";
		int lastResult = 0;
		boolean processed = true;
		rutinas rutinasMain = mostCurrent.rutinasModule;
		double tTime = rutinas.getNowSeconds(ba);
		try {
			byte[] cmd = _conv_txthex_a_dec(ba, "\\5E\\19\\E6\\01\\00\\A0");
			// Resend until acknowledged, aborted (27) or 10 seconds have passed
			while (true) {
				s helpersLoop = mostCurrent.appHelpers;
				if (s.findIndex(ba, strResponse, "\\19\\E6") > 0 || lastResult == 27) break;
				rutinas rutinasTimer = mostCurrent.rutinasModule;
				if (Common.Abs(rutinas.getNowSeconds(ba) - tTime) <= 10.0) {
					rutinas rutinasReader = mostCurrent.rutinasModule;
					lastResult = rutinas.getLastResult(ba);
					strResponse = _inoutbytes_a20(ba, cmd, 1);
					dialog.updateStatus("Cerrando Radio Interna...");
				} else {
					break;
				}
			}
			s helpersFinal = mostCurrent.appHelpers;
			if (s.findIndex(ba, strResponse, "\\19\\E6") <= 0) {
				Common.Msgbox("Ha sido Imposible DesActivar RadioModem", "Error:", ba);
				processed = false;
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			processed = false;
		}
		return processed;
	}

	public static boolean conectarModelo(BA ba, clsdialog dialog) throws Exception {
		ini settings = mostCurrent.gpsSettings;
		if (ini.connectionType == 1) {
			return _conectar_modelo1(ba, dialog);
		}
		ini modeSettings = mostCurrent.gpsSettings;
		if (ini.connectionType == 2) {
			gpsgintec gintec = mostCurrent.gpsgintecDevice;
			return gpsgintec.connect(ba, dialog);
		}
		// Any connectionType other than 1 or 2 is treated as not connected.
		return false;
	}

	public static boolean _conectar_a20(BA ba, clsdialog dialog) throws Exception {
		String strResponse = "";
		int lastResult = 0;
		boolean connected = false;
		rutinas rutinasFirst = mostCurrent.rutinasModule;
		String port = _puerto_actual;
		s helpers = mostCurrent.appHelpers;
		// Sent once before polling. The resend loop repeats only the binary command.
		rutinas.sendCommand(ba, "UNLOGALL " + port + s.commandSuffix, 1);
		rutinas rutinasSecond = mostCurrent.rutinasModule;
		double tTime = rutinas.getNowSeconds(ba);
		// Resend until acknowledged, aborted (27) or 5 seconds have passed
		while (true) {
			s helpersLoop = mostCurrent.appHelpers;
			if (s.findIndex(ba, strResponse, "\\5E\\06\\F9") > 0 || lastResult == 27) break;
			rutinas rutinasPoll = mostCurrent.rutinasModule;
			if (Common.Abs(rutinas.getNowSeconds(ba) - tTime) <= 5.0) {
				rutinas rutinasDone = mostCurrent.rutinasModule;
				lastResult = rutinas.getLastResult(ba);
				strResponse = _inoutbytes_a20(ba, _conv_txthex_a_dec(ba, "\\5E\\06\\F9\\00\\A1"), 1);
				dialog.updateStatus("Conectado con Placa FOIF...");
			} else {
				break;
			}
		}
		s helpersEnd = mostCurrent.appHelpers;
		// The loop waits for the full reply header, but success only needs this shorter sequence
		// in the last reply. An abort or timeout gives false.
		return s.findIndex(ba, strResponse, "\\06\\F9") > 0 ? true : connected;
	}

	public static boolean _conectar_modelo1(BA ba, clsdialog dialog) throws Exception {
		boolean connected = false;
		String strResponse = "";
		new List();
		dialog.updateStatus("Conectando...");
		rutinas rutinasFirst = mostCurrent.rutinasModule;
		String port = _puerto_actual;
		s helpers = mostCurrent.appHelpers;
		rutinas.sendCommand(ba, "UNLOGALL " + port + s.commandSuffix, 1);
		rutinas rutinasSecond = mostCurrent.rutinasModule;
		s helpersLogout = mostCurrent.appHelpers;
		rutinas.sendCommand(ba, "UNLOGALL " + s.commandSuffix, 1);
		rutinas rutinasThird = mostCurrent.rutinasModule;
		s helpersLog = mostCurrent.appHelpers;
		rutinas.sendCommand(ba, "LOG BESTPOS ONTIME 1" + s.commandSuffix, 1);
		rutinas rutinasFourth = mostCurrent.rutinasModule;
		double tTime = rutinas.getNowSeconds(ba);
		// Wait up to 5 seconds for a BESTPOS reply; its second field is the current port
		while (true) {
			rutinas rutinasLoop = mostCurrent.rutinasModule;
			if (Common.Abs(rutinas.getNowSeconds(ba) - tTime) > 5.0) {
				break;
			}
			rutinas rutinasRead = mostCurrent.rutinasModule;
			// An empty command, used here to read whatever the receiver has sent since the last
			// call.
			strResponse = rutinas.sendCommand(ba, "", 1);
			s replyHelpers = mostCurrent.appHelpers;
			if (s.findIndex(ba, strResponse, "BESTPOS") > 0) {
				connected = true;
				s helpersParse = mostCurrent.appHelpers;
				// Overwrites the stored port with field 1 of the comma-split reply, which the next
				// UNLOGALL uses.
				_puerto_actual = BA.ObjectToString(s.splitText(ba, strResponse, ",").Get(1));
				break;
			}
			// Shows the raw reply so far while it keeps polling; an empty reply still loops until
			// the 5-second limit.
			dialog.updateStatus("Conectando..." + strResponse);
		}
		if (connected) {
			dialog.showMessage("Conexión Correcta");
		} else {
			ini settings = mostCurrent.gpsSettings;
			// The link reset runs twice only when _enlace_rtk is 2.
			if (ini._enlace_rtk == 2) {
				_reset_link(ba);
				_reset_link(ba);
			}
			// The A20 fallback only puts the board back into a known state; this method still
			// reports failure and shows the error even if it succeeds.
			if (_conectar_a20(ba, dialog)) {
				_set_autonomo_a20(ba);
				_reset_master_a20(ba);
			}
			dialog.updateStatus("");
			connected = false;
			Common.Msgbox("¡Ha sido imposible Comunicar!", "Error:", ba);
		}
		dialog.updateStatus("");
		return connected;
	}

}
