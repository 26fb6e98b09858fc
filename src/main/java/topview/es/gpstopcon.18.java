package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();

	/**
	 * Configures the receiver as a rover through a fixed sequence of commands and dialogs. A
	 * checkResult of 1 against "ER" is treated as a failed command throughout. Always returns an
	 * empty string.
	 */
	public static String _cfgrover(BA ba, clsdialog _dlg) throws Exception {
		_resetsettings(ba);
		/* REM----- Inicializar */
		String _cmd = "%%init,/par/" + s.lineEnd;
		String _res = rutinas.sendCommand(ba, _cmd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Inicializar Variables!", "", ba);
		else
			_dlg.setStatus("Inicializando Variables...");
		_dlg.setTitle("Tipo de Antena");
		_dlg.addSpinner(ini.antennaType, "Tipo:",
				"JPSLEGANT_E,TOP_HIPER_GD,PGA-1", false, 0);
		_dlg.addSpinner(ini.measureMode, "Medición:",
				"Vertical,Inclinada", false, 0);
		_dlg.addNumber(ini.antennaHeight, "Altura Antena ",
				0.0, 0.0, 3);
		if (_dlg.showDialog() != 0) {
			// Dialog fields are read from index 1, in the order they were added.
			ini.antennaType = _dlg.resultIndices[1];
			ini.measureMode = _dlg.resultIndices[2];
			// Non-numeric height text leaves the previous antenna height in place.
			if (Common.IsNumber(_dlg.resultTexts[3]))
				ini.antennaHeight = s.formatNumber(ba, _dlg.resultTexts[3]);
		}
		/* REM----- evento _ANT */
		if (ini.antennaType == 1) {
			// Chr(34) is a double quote, so the event text is sent wrapped in quotes. Type values
			// 1 to 3 match the spinner order JPSLEGANT_E, TOP_HIPER_GD, PGA-1.
			_cmd = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=JPSLEGANT_E"
					+ BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
			ini.antennaOffset = 0.1220;
			// Mode 1 is Vertical and mode 2 is Inclinada, which is why each antenna has two
			// correction values.
			if (ini.measureMode == 1)
				ini.heightCorrection = 0.0536;
			else if (ini.measureMode == 2)
				ini.heightCorrection = 0.0136;
			else
				ini.heightCorrection = 0.0;
		} else if (ini.antennaType == 2) {
			_cmd = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=TOP_HIPER_GD"
					+ BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
			ini.antennaOffset = 0.0763;
			if (ini.measureMode == 1)
				ini.heightCorrection = 0.1030;
			else if (ini.measureMode == 2)
				ini.heightCorrection = 0.0670;
			else
				ini.heightCorrection = 0.0;
		} else if (ini.antennaType == 3) {
			_cmd = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=PGA-1"
					+ BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
			ini.antennaOffset = 0.0897;
			if (ini.measureMode == 1)
				ini.heightCorrection = 0.0525;
			else if (ini.measureMode == 2)
				ini.heightCorrection = 0.0275;
			else
				ini.heightCorrection = 0.0;
		}
		_res = rutinas.sendCommand(ba, _cmd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Error en Evento _ANT!", "", ba);
		_dlg.setStatus("Inicializando...");
		// For an Inclinada measurement, the height is sent with an "s" suffix after the number.
		if (ini.measureMode == 2)
			_cmd = "%%event,"
					+ BA.ObjectToString(Common.Chr(34))
					+ "_ANH="
					+ s.midText(ba, ini.antennaHeight, 3, 15)
					+ "s"
					+ BA.ObjectToString(Common.Chr(34))
					+ s.lineEnd;
		else
			_cmd = "%%event,"
					+ BA.ObjectToString(Common.Chr(34))
					+ "_ANH="
					+ s.midText(ba, ini.antennaHeight, 3, 15)
					+ BA.ObjectToString(Common.Chr(34))
					+ s.lineEnd;
		_res = rutinas.sendCommand(ba, _cmd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Error en Evento _ANH!", "", ba);
		/* REM----- Desactivando Log */
		_res = rutinas.sendCommand(ba, "%%dm,/cur/log" + s.lineEnd, 1);
		// An error here only means no log was running, so it updates the status instead of showing
		// a message.
		if (s.checkResult(ba, _res, "ER") == 1)
			_dlg.setStatus("No hay LOG activo...");
		/* REM----- Desactivando Modo Base */
		_res = rutinas.sendCommand(ba, "%%set,/par/base/mode/,off" + s.lineEnd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Desactivar Modo Base!", "", ba);
		else
			_dlg.setStatus("DesActivando Modo Base");
		/* REM----- Desactivando Modo Rover */
		_res = rutinas.sendCommand(ba, "%%set,/par/rover/mode/,off" + s.lineEnd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Desactivar Modo Rover!", "", ba);
		else
			_dlg.setStatus("DesActivando Modo Rover");
		/* REM----- Desactivando mensajes puerto C */
		_res = rutinas.sendCommand(ba, "%%dm,/par/dev/ser/c" + s.lineEnd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			_dlg.setStatus("No hay Mensajes Activos en C");
		else
			_dlg.setStatus("Reseteando Puerto C...");
		/* REM----- Máscara de Elevación */
		_dlg.setStatus("");
		_dlg.setTitle("Mascara de Elevación");
		_dlg.addNumber(ini.elevationMask,
				"Elevación mínima:", 5.0, 0.0, 0);
		// The mask changes only when the dialog is accepted and the text is numeric.
		if (_dlg.showDialog() != 0
				&& Common.IsNumber(_dlg.resultTexts[1]))
			ini.elevationMask = s.formatNumber(ba, _dlg.resultTexts[1]);
		_dlg.setStatus("Inicializando...");
		_res = rutinas.sendCommand(
				ba,
				"%%set,/par/pos/elm,"
						+ s.midText(ba, ini.elevationMask, 0, 10)
						+ s.lineEnd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Imponer Elevación Mínima!", "", ba);
		else
			_dlg.setStatus("Elevación Mínima Impuesta");
		// The replies to these three settings are not checked.
		rutinas.sendCommand(ba, "%%set,/par/raw/clp/loops,on" + s.lineEnd, 1);
		rutinas.sendCommand(ba, "%%set,/par/raw/clp/indband,5.0" + s.lineEnd, 1);
		rutinas.sendCommand(ba, "%%set,/par/raw/clp/comband,25.0" + s.lineEnd, 1);
		/* REM----- Tarjeta Omni */
		_dlg.setStatus("");
		_dlg.setTitle("Tarjeta OmniStar");
		_dlg.addSpinner(ini.omniPort, "Puerto:",
				"ser/a,ser/b,ser/c,ser/d,modem/a", false, 0);
		_dlg.addSpinner(ini.omniBaud, "Baudios:",
				"1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
		/* the data bits spinner lists 7 and 8 at positions 1 and 2 */
		_dlg.addSpinner(ini.omniDataBits - 6,
				"Bits de Datos:", "7,8", false, 0);
		_dlg.addSpinner(ini.omniParity, "Paridad:",
				"Ninguna,Odd,Even", false, 0);
		_dlg.addSpinner(ini.omniStopBits, "Stop Bits:",
				"1,2", false, 0);
		String _n;
		String _vb;
		String _b;
		// Unlike the earlier dialogs, only a result of exactly 1 applies the port settings.
		if (_dlg.showDialog() == 1) {
			ini.omniPort = _dlg.resultIndices[1];
			// The chosen item text, such as ser/a, becomes part of the device path, for example
			// /par/dev/ser/a/rate.
			_n = s.toText(ba, _dlg.resultItems[1]);
			ini.omniBaud = _dlg.resultIndices[2];
			_vb = _dlg.resultItems[2];
			// Reverses the offset used when building the spinner: index 1 gives 7 bits and index 2
			// gives 8.
			ini.omniDataBits = _dlg.resultIndices[3] + 6;
			_b = _dlg.resultItems[3];
			ini.omniParity = _dlg.resultIndices[4];
			ini.omniStopBits = _dlg.resultIndices[5];
		} else {
			_vb = "";
			_b = "";
			_n = "";
		}
		String _par;
		// Parity positions follow the spinner list: 1 gives "N", 2 gives "odd", 3 gives "even",
		// and anything else gives an empty value.
		if (ini.omniParity == 1)
			_par = "N";
		else if (ini.omniParity == 2)
			_par = "odd";
		else
			_par = ini.omniParity == 3 ? "even" : "";
		_dlg.setStatus("Configurando Puerto " + _n + "...");
		_res = rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/rate,"
						+ s.midText(ba, _vb, 0, 10)
						+ s.lineEnd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Error en Config.Puerto", "", ba);
		rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/bits,"
						+ s.midText(ba, _b, 0, 10)
						+ s.lineEnd, 1);
		rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/stops,"
						+ s.midText(ba, ini.omniStopBits, 0, 10)
						+ s.lineEnd, 1);
		rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/parity," + _par
						+ s.lineEnd, 1);
		rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/rtscts,on"
						+ s.lineEnd, 1);
		_res = rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/imode,omni"
						+ s.lineEnd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Activar RadioModem en " + _n + "!", "", ba);
		else
			_dlg.setStatus("Activando RadioModem en " + _n);
		_res = rutinas.sendCommand(
				ba,
				"%%set,/par/pos/mode/cur,cd"
						+ s.lineEnd, 1);
		if (s.checkResult(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Activar RTK!", "", ba);
		else
			_dlg.setStatus("Activando DGPS...");
		_dlg.setStatus("");

		/* REM----- Fin Config */
		return "";
	}

	/**
	 * Picks the rover configuration routine based on ini.receiverType and always returns an empty
	 * string.
	 */
	public static String _cfgroverbybrand(BA ba, clsdialog _dlg) throws Exception {
		/* receiver type 10 is handled by the Sokkia configuration */
		if (ini.receiverType == 10) {
			_cfgrover_sokkia(ba, _dlg);
		} else {
			_cfgrover_topcon(ba, _dlg);
		}
		return "";
	}
}
