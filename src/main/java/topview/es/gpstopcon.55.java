package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();
	public static String _resetrtk_topcon(final BA ba, final clsdialog _dialog) throws Exception {
		// Runs before any command is sent to the receiver.
		gpstopcon._prepareReceiver(ba);
		// This reply is discarded; only the reset command's reply is checked.
		mostCurrent.routines._enviar_recibir(ba, "%%print,/par/cur/term/rate" + mostCurrent.appHelpers._logfilename, 1);
		final String _comando = "%%set,/par/pos/pd/reset,on" + mostCurrent.appHelpers._logfilename;
		final String _res1 = mostCurrent.routines._enviar_recibir(ba, _comando, 1);
		// Only a result of exactly 1 from findText counts as the receiver rejecting the command.
		if ((mostCurrent.appHelpers._findText(ba, _res1, "ER") == 1)) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetar RTK!"), BA.ObjectToCharSequence(""), ba);
		} else {
			mostCurrent.routines._esperar(ba);
			_dialog.showMessage("Reseteando RTK...");
		}
		// The link prompt runs whether or not the reset succeeded. Values 1 to 6 pick the link
		// type; any other value asks nothing.
		if ((ini._enlace_rtk == 1)) {
			final int _resultado = mostCurrent.routines._askQuestion(ba, "¿Establecer Conexión GSM?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_gsm(ba, _dialog);
			}
		}
		else if ((ini._enlace_rtk == 2)) {
			final int _resultado = mostCurrent.routines._askQuestion(ba, "¿Establecer Conexión GPRS?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_gprs(ba, _dialog);
			}
		}
		else if ((ini._enlace_rtk == 3)) {
			final int _resultado = mostCurrent.routines._askQuestion(ba, "¿Establecer Conexión NTRIP?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_ntrip(ba, _dialog);
			}
		}
		else if ((ini._enlace_rtk == 4)) {
			final int _resultado = mostCurrent.routines._askQuestion(ba, "¿Establecer Conexión GPRS Móvil?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_gprs_movil(ba, _dialog);
			}
		}
		else if ((ini._enlace_rtk == 5)) {
			// Only link type 5 checks for an open socket before offering to connect.
			if ((mostCurrent._main.socket.getConnected() == true)) {
				//si ya tiene una conexión teneos que preguntar si desea realizarla
				_dialog.setTitle("Conexión NTRIP Móvil");
				_dialog.addButton("", "Parar Conexión Actual", 400);
				_dialog.addButton("", "Realizar Nueva Conexión", 400);
				_dialog.addButton("", "Continuar con Conexión Actual", 400);
				// Button numbers follow the order the buttons were added: 1 stops the socket, 2
				// starts a new NTRIP Móvil connection, and 3 or any other result keeps the current
				// connection untouched.
				final int _resultado = _dialog.showButtons();
				if (((_resultado) == (1))) {
					mostCurrent._coordinatetransform._stop_socket(ba);
				}
				else if (((_resultado) == (2))) {
					gpstopcon._conexion_ntrip_movil(ba, _dialog);
				}
			}
			else {
				final int _resultado = mostCurrent.routines._askQuestion(ba, "¿Establecer Conexión NTRIP Móvil?", "", "Si", "", "No", _dialog);
				if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
					gpstopcon._conexion_ntrip_movil(ba, _dialog);
				}
			}
		}
		else if ((ini._enlace_rtk == 6)) {
			final int _resultado = mostCurrent.routines._askQuestion(ba, "¿Establecer Conexión NTRIP SENSOR?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_ntrip_sensor(ba, _dialog);
			}
		}
		// Always returns an empty string, on both success and failure.
		return "";
	}
	public static String deleteLogFiles(final BA ba) throws Exception {
		String _comando;
		_comando = "remove,/log/" + mostCurrent.appHelpers._logfilename;
		final String _res1 = mostCurrent.routines._enviar_recibir(ba, _comando, 1);
		if ((mostCurrent.appHelpers._findText(ba, _res1, "ER") == 1)) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Borrar Ficheros LOG!\n" + _comando + '\n' + _res1), BA.ObjectToCharSequence(""), ba);
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("Borrando Ficheros LOG..."), BA.ObjectToCharSequence(""), ba);
		}
		return "";
	}
}
