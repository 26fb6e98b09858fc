package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	/**
	 * Keeps the last channel read from or written to the radio between calls.
	 */
	public static int _canal_radio = 0;

	/**
	 * Sets the radio port and model, then loops reading the current channel and applying the one
	 * picked in the dialog until the user leaves. A failed model step only shows a message and
	 * does not stop the loop. Always returns "".
	 */
	public static String _radiomodem_zenith25(BA ba, clsdialog dialog) throws Exception {
		String _status = "";                        // Status text shown while querying the channel
		String _reply_cnf = "";                     // Reply from PLEIQ,CNF consultation
		String _expected_cnf = "";                  // Checksum of PLEIQ,CNF,0,200 command
		String _cmd_cnf = "";                       // Full PLEIQ,CNF,0,200 sentence
		boolean _is_rover_model = false;            // True when the CNF reply names a Rover model
		String _expected_prt = "";                  // Checksum of PLEIS,PRT,2,10,-1,8,2,0 command
		String _cmd_prt = "";                       // Full PLEIS,PRT,2,10,-1,8,2,0 sentence
		String _reply_prt = "";                     // Reply from PLEIS,PRT command
		String _expected_dpm = "";                  // Checksum of PLEIS,DPM,... command
		String _payload_dpm = "";                   // PLEIS,DPM,... body without $/checksum
		String _cmd_dpm = "";                       // Full PLEIS,DPM,... sentence
		String _reply_dpm = "";                     // Reply from PLEIS,DPM command
		String _modelo = "Microhard nL400";         // Radio model name
		List _res_dct = new List();                 // Split fields from PLEIR,DCT reply
		int _menu_ch = 0;                           // Menu index for channel in dialog list
		int _choice = 0;                            // Button chosen in the channel dialog
		String _expected_dct = "";                  // Checksum of PLEIQ,DCT,0,200,2 command
		String _cmd_dct = "";                       // Full PLEIQ,DCT,0,200,2 sentence
		String _reply_dct = "";                     // Reply from PLEIQ,DCT consultation
		String _payload_set_ch = "";                // PLEIS,DCT,2 set-channel body without $/checksum
		String _expected_dct_set = "";              // Checksum of PLEIS,DCT,2 set-channel command
		String _cmd_set_ch = "";                    // Full PLEIS,DCT,2 set-channel sentence
		String _reply_set_ch = "";                  // Reply from DCT set-channel command
		String _t0 = "";                            // Time reference for set-channel reply
		// limpieza de Buffer
		reset_receiver(ba);
		// consulta de configuración
		_expected_cnf = checksum_hex(ba, "PLEIQ,CNF,0,200");
		// The checksum covers only the text between $ and *.
		_cmd_cnf = "$PLEIQ,CNF,0,200*" + _expected_cnf + s.lineEnd;
		_reply_cnf = rutinas.sendCommand(ba, _cmd_cnf, 1);
		// determinación del tipo de modelo
		_is_rover_model = s._indexof(ba, _reply_cnf, "Rover") > 0;
		// <<<<<<<<1.- IMPONE PUERTO >>>>>>>>>
		_expected_prt = checksum_hex(ba, "PLEIS,PRT,2,10,-1,8,2,0");
		_cmd_prt = "$PLEIS,PRT,2,10,-1,8,2,0*" + _expected_prt + s.lineEnd;
		_reply_prt = rutinas.sendCommand(ba, _cmd_prt, 1);
		// Enviar y esperar ACK
		if (s._indexof(ba, _reply_prt, "ACK,PRT,0") > 0) {
			dialog.setStatus("Puerto Configurado...");
		}
		// <<<<<<<<<<<<2.- IMPONE MODELO>>>>>>>>>>>>>>>>>>>>>>>>>'
		if (_is_rover_model) {
			// Model code 102 is used for Rover replies, and 101 otherwise.
			_payload_dpm = "PLEIS,DPM,102,|" + _modelo + ",2";
		}
		else {
			_payload_dpm = "PLEIS,DPM,101,|" + _modelo + ",2";
		}
		_expected_dpm = checksum_hex(ba, _payload_dpm);
		_cmd_dpm = "$" + _payload_dpm + "*" + _expected_dpm + s.lineEnd;
		_reply_dpm = rutinas.sendCommand(ba, _cmd_dpm, 1);
		if (s._indexof(ba, _reply_dpm, "ACK,DPM,0") > 0) {
			dialog.showMessage("Modelo Impuesto...");
		}
		else {
			Common.Msgbox("¡Imposible imponer MODELO...!" + s.lineEnd + s.lineEnd + _cmd_dpm + s.lineEnd + _reply_dpm,
                   "", ba);
		}
		_choice = 0;
		// Later iterations replace this with the model from the DCT reply. If a query fails, the
		// previous model and channel are kept.
		_modelo = "Microhard nL400";
		while (_choice != 99) {
			//-----------------------------------3.-CONSULTA CANAL--------'
			_status = "Consultando Canal...";
			dialog.setStatus(_status);
			// Consulta del canal ACTUAL
			_expected_dct = checksum_hex(ba, "PLEIQ,DCT,0,200,2");
			_cmd_dct = "$PLEIQ,DCT,0,200,2*" + _expected_dct + s.lineEnd;  // Consulta
			_reply_dct = rutinas.sendAndReceive(ba, 
                _cmd_dct, 1, true, 20, _status);
			if (s._indexof(ba, _reply_dct, "PLEIR,DCT,2") > 0) {
				dialog.showMessage("Consultando Canales...");
				// The last three characters of the reply are dropped before splitting on commas;
				// field 3 is then taken as the model and field 5 as the channel.
				_res_dct = s.split(ba, s.substring(ba, _reply_dct, s.length(ba, _reply_dct) - 3),
                        ",");
				_modelo = BA.ObjectToString(_res_dct.Get(3));
				// A field 5 value above 100 has 2^32 subtracted to get a negative channel, so
				// 4294967295 becomes -1.
				if (s.parseHex(ba, BA.ObjectToString(_res_dct.Get(5))) > 100.0) {
					// valores mayores de 100 son canales negativos: se resta 2^32
					_canal_radio = (int) (s.parseHex(ba, BA.ObjectToString(_res_dct.Get(5))) - 4.294967296E09);
				}
				else {
					_canal_radio = (int) BA.ObjectToNumber(_res_dct.Get(5));
				}
			}
			else {
				Common.Msgbox("¡Imposible Consultar Canales...!" + s.lineEnd + s.lineEnd + _cmd_dct + s.lineEnd + _reply_dct,
                        "", ba);
			}
			//-------------------------3.-CAMBIO DE CANAL----------------------------------------*
			dialog.setStatus("");
			dialog.setTitle(_modelo);
			// canales -20..20 en posiciones 1..41 de la lista
			_menu_ch = _canal_radio + 21;
			// The mapping assumes a channel in -20..20: -20 gives position 1, 0 gives 21 and 20
			// gives 41.
			dialog.showList(_menu_ch, "Canal:",
                    "-20,-19,-18,-17,-16,-15,-14,-13,-12,-11,-10,-9,-8,-7,-6,-5,-4,-3,-2,-1,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20"
                    , false, 0);
			// 13 = 'ENTER' 27 = ESC
			dialog.showButtons("Imponer", 13, "Salir", 27, "", 0);
			_choice = dialog.waitForChoice();
			// Choice 0 or 2 ends the loop; any other choice applies the selected channel.
			if (_choice == 0 || _choice == 2) {
				break;
			} 
			dialog.setStatus("Espere...");
			// seleccionar canal de Menu
			_canal_radio = dialog.selection[1] - 21;
			_payload_set_ch = "PLEIS,DCT,2," + _modelo + ",1," + s.formatNumber(ba, _canal_radio);
			_expected_dct_set = checksum_hex(ba, _payload_set_ch);
			// definimos comando
			_cmd_set_ch = "$" + _payload_set_ch + "*" + _expected_dct_set + s.lineEnd;
			// enviar sin ack
			rutinas.sendCommand(ba, _cmd_set_ch, 0);
			// After sending, this polls with empty sends for up to 10 seconds, stopping at the
			// first non-empty reply.
			_t0 = BA.NumberToString(rutinas.getNowSeconds(ba));
			_reply_set_ch = "";
			// 10 seg timeout
			while (Common.Abs(rutinas.getNowSeconds(ba) - Double.parseDouble(_t0)) <= 10.0 && _reply_set_ch.equals("")) {
				_reply_set_ch = rutinas.sendCommand(ba, "", 1);
			}
			if (s._indexof(ba, _reply_set_ch, "ACK,DCT,0") > 0) {
				dialog.showMessage("Canal Impuesto...");
				// Re-queries the radio so the list opens on the channel it now reports.
				continue;
			} 
			Common.Msgbox("Imposible Imponer Canal " + BA.NumberToString(_canal_radio) + s.lineEnd + s.lineEnd + _cmd_set_ch + s.lineEnd + _reply_set_ch,
                    "", ba);
		}
		return "";
	}
}
