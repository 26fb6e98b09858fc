package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Static configuration routines for a receiver driven by "$PLEIS" sentences. The static fields
 * keep dialog choices between calls.
 */
public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();

	static public int _actual_p = 0;

	public static int _rtkform_leica = 0;
	public static String modelName = "";
	public static int refNetIndex = 0;

	/**
	 * Resets the receiver and sets it up as rover. It then lets the user pick the RTK correction
	 * link in a dialog and sends the matching port and RTK sentences. Each waited reply can block
	 * for up to 30 s.
	 */
	public static String _cfgrover_zenith_25(BA ba, clsdialog _dialog)
			throws Exception {
		String _respuesta = "";
		String _texto = "";
		String _text = "";
		String _checksum = "";
		String _sentenciaRtk = "";
		String t = "";
		double _time = 0;

		_texto = buildSentence(ba, 0);
		_respuesta = rutinas.sendCommand(ba, _texto, 1);

		// indexOfText must be above 0, so the ACK text counts only when it is not at the very
		// start of the reply. A failed reset is only reported; configuration still goes on.
		if (s.indexOfText(ba, _respuesta, "ACK,RCM,0") > 0) {
			_dialog.setStatus("Reseteando Sensor");
		} else {
			Common.Msgbox("¡Imposible Resetear Sensor!" + s.newLine + _texto + s.newLine + _respuesta, "", ba);
		}
		if (connectGps(ba, _dialog)) {
			stopLog(ba, _dialog);
			buildSentence(ba, 3);
			if (s.indexOfText(ba, _respuesta, "ACK,RTK,0") > 0) {
				_dialog.setStatus("Estableciendo Modo Autónomo...");
			}

			_text = "PLEIS,RTK,2,0,100";
			// Every sentence is framed as "$" + text + "*" + checksum + newline. The checksum is
			// taken over the bare text only, so it must be computed before framing.
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,101";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,102";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,1";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,2";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,3";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,PRT,100,3,0";

			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			// Sent with 0; the reply is then read by the polling loop below.
			rutinas.sendCommand(ba, _texto, 0);
			// espera una respuesta durante 30 s como maximo
			_time = rutinas.currentTime(ba);
			_respuesta = "";

			// Any non-empty reply ends the wait, even one that is not the expected ACK. Abs lets a
			// clock that steps backwards also count towards the 30 s.
			while (!(Common.Abs(rutinas.currentTime(ba) - _time) > 30.0 || (_respuesta.equals("") == false))) {
				_respuesta = rutinas.sendCommand(ba, "", 1);
			}

			_text = "PLEIS,CTL,128,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 0);
			_time = rutinas.currentTime(ba);
			_respuesta = "";

			while (!(Common.Abs(rutinas.currentTime(ba) - _time) > 30.0 || (_respuesta.equals("") == false))) {
				_respuesta = rutinas.sendCommand(ba, "", 1);
			}

			_text = "PLEIS,CNF,Rover";
			_checksum = checksumHex(ba,_text);
			_texto = "$"+ _text+"*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,NET,102,100,0,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text+"*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);

			_text = "PLEIS,NET,100,2,0,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text+"*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,NET,100,3,0,0";
			_checksum = checksumHex(ba,_text);
			_sentenciaRtk = "$" + _text+"*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _sentenciaRtk, 1);

			_antena_movil(ba, _dialog);

			_text = "PLEIS,PUR,1";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text+"*" + _checksum + s.newLine;
			_respuesta = rutinas.sendCommand(ba, _texto, 1);

			// If the first PUR value is not acknowledged, 150 is tried instead.
			if (s.indexOfText(ba, _respuesta, "ACK,PUR,0") > 0) {
				_dialog.setStatus("Sensor a 10Hz...");
			}
			else
			{
			_text = "PLEIS,PUR,150";
		    _checksum = checksumHex(ba,_text);
			_texto = "$" + _text+"*" + _checksum + s.newLine;
			_respuesta = rutinas.sendCommand(ba, _texto, 1);

			if (s.indexOfText(ba, _respuesta, "ACK,PUR,0") > 0) {
				_dialog.setStatus("Sensor a 20Hz...");
			} 
			}

	int _command = 0;
			while (_command != 99) {
				_dialog.setTitle("Enlace RTK");

				_dialog.addOption(ini.puerto, "Puerto:",
						"P1(Radio_Externa),P2(Radio_Interna),P3(GSM_Interno)", true, 0);

				// Baud is stored 5 above the 1-based dialog index and saved back with +5, so 9600
				// to 115200 are stored as 6 to 10. The PRT sentence sends that stored value.
				_dialog.addOption(ini.baudios - 5, "Baudios:", "9600,19200,38400,57600,115200",
						false, 0);
				_dialog.addOption(ini.bitsDatos, "Bits de Datos:", "7,8", false, 0);

				_dialog.addOption(ini.paridad, "Paridad:", "Ninguna,Even,Odd", false, 0);
				_dialog.addOption(ini.bitsParada, "Stop Bits:", "1,2", false, 0);

				_dialog.addOption(ini.formato, "Fomato:",
						"CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp", false, 0);
				_dialog.addOption(ini._enlace_rtk + 1, "Enlace:", "Radio,IP_Directa,NTRIP", true, 0);
				_dialog.addOption(refNetIndex + 1, "Ref NetWork:", "none,VRS,FKP,reservado,mas Cercano,iMAX,MAX", false,
						0);

				_command = _dialog.runDialog();

				// 1 saves every field and leaves the loop. -1 and -7 save the fields, force
				// dependent ones and redisplay. 99 leaves without saving, and any other result
				// just redisplays.
				if (_command == 1) {
					ini.puerto = _dialog.results[1];
					ini.baudios = (_dialog.results[2] + 5);
					ini.bitsDatos = _dialog.results[3];
					ini.paridad = _dialog.results[4];
					ini.bitsParada = _dialog.results[5];
					ini.formato = _dialog.results[6];
					// The link is stored 0-based: 0 Radio, 1 IP, 2 NTRIP, and this picks the
					// branch after the port is set. refNetIndex is likewise 0 for none.
					ini._enlace_rtk = (_dialog.results[7] - 1);
					refNetIndex = (_dialog.results[8] - 1);

					// A radio link uses no reference network, so the index is reset to none.
					if (ini._enlace_rtk == 0) {
						refNetIndex = 0;
					}
					break;
				}

				if (_command == -1) {
					ini.puerto = _dialog.results[1];
					ini.baudios = (_dialog.results[2] + 5);
					ini.bitsDatos = _dialog.results[3];
					ini.paridad = _dialog.results[4];
					ini.bitsParada = _dialog.results[5];
					ini.formato = _dialog.results[6];
					ini._enlace_rtk = (_dialog.results[7] - 1);
					refNetIndex = (_dialog.results[8] - 1);

					// Choosing a port fixes the link. P1 keeps its serial settings; P2 and P3 get
					// 115200 baud, 8 data bits, no parity and 1 stop bit, stored as 10, 2, 1, 1.
					if (ini.puerto == 1) {
						ini._enlace_rtk = 0;
					} else if (ini.puerto == 2) {
						ini.baudios = 10;
						ini.bitsDatos = 2;
						ini.paridad = 1;
						ini.bitsParada = 1;
						ini._enlace_rtk = 0;
					} else if (ini.puerto == 3) {
						ini.baudios = 10;
						ini.bitsDatos = 2;
						ini.paridad = 1;
						ini.bitsParada = 1;
						ini._enlace_rtk = 2;
					}
				} else if (_command == -7) { 
					ini.puerto = _dialog.results[1];
					ini.baudios = (_dialog.results[2] + 5);
					ini.bitsDatos = _dialog.results[3];
					ini.paridad = _dialog.results[4];
					ini.bitsParada = _dialog.results[5];
					ini.formato = _dialog.results[6];
					ini._enlace_rtk = (_dialog.results[7] - 1);
					refNetIndex = (_dialog.results[8] - 1);
					// Choosing a link fixes the port with the same serial settings: Radio goes to
					// P2, IP or NTRIP to P3.
					if (ini._enlace_rtk == 0) {
						ini.puerto = 2;
						ini.baudios = 10;
						ini.bitsDatos = 2;
						ini.paridad = 1;
						ini.bitsParada = 1;
					} else if (ini._enlace_rtk == 1
							|| ini._enlace_rtk == 2) {
						ini.puerto = 3;
						ini.baudios = 10;
						ini.bitsDatos = 2;
						ini.paridad = 1;
						ini.bitsParada = 1;
					} else if (ini._enlace_rtk >= 3) {
						ini.puerto = 1;
						ini.baudios = 10;
						ini.bitsDatos = 2;
						ini.paridad = 1;
						ini.bitsParada = 1;
					}
				}
				// Only results that do not break out above reach this check. It warns, and unless
				// the result was 99 the dialog is shown again.
				if (ini.puerto == _actual_p) {
					Common.Msgbox("No puedes Definir como Puerto RTK el mismo que usas para conectar CampoGeo", "", ba);
				}
			}

			// Stored indexes are shifted to the sent form: parity 1 sends 0 and data bits 2 sends
			// 8. With the forced P2 settings this gives "PLEIS,PRT,2,10,0,8,1,0".
			_texto = "PLEIS,PRT," + BA.NumberToString(ini.puerto) + ","
					+ BA.NumberToString(ini.baudios) + ","
					+ BA.NumberToString(ini.paridad - 1) + ","
					+ BA.NumberToString(ini.bitsDatos + 6) + ","
					+ BA.NumberToString(ini.bitsParada) + ",0";

			_checksum = checksumHex(ba,_texto);
			_texto = "$" + _texto + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 0);

			_time = rutinas.currentTime(ba);
			_respuesta = "";

			while (!(Common.Abs(rutinas.currentTime(ba) - _time) > 30.0 || (_respuesta.equals("") == false))) {
				_respuesta = rutinas.sendCommand(ba, "", 1);
			}

			if (s.indexOfText(ba, _respuesta, "ACK,PRT,0") > 0) {
				_dialog.setStatus("Puerto Configurado...");
			}

			if (ini._enlace_rtk == 0) {
				int _sec = 0;

				// _command still holds the dialog's last result. After leaving the dialog with 99
				// this loop never runs and no RTK sentence is sent; after a save it holds 1 and
				// the loop runs.
				while (_command != 99) {
					// On port 2 the radio device is configured and activated again on every
					// attempt, before the RTK sentence.
					if (ini.puerto == 2)
					{
						_text = "PLEIS,NET,100,3,0,0";
						_checksum = checksumHex(ba,_text);
						rutinas.sendCommand(ba, "$" + _text + "*" + _checksum + s.newLine, 1);

						modelName = "Microhard nL400";
						t = modelName;
						t = t + "," + "1";
						t = t + "," + s.midText(ba,
								ini.baudios, 0, 5);
						t = t + "," + s.midText(ba,
								ini.paridad - 1, 0, 5);
						t = t + "," + s.midText(ba,
								ini.bitsDatos + 6, 0, 5);
						t = t + "," + s.midText(ba,
								ini.bitsParada, 0, 5);
						t = t + "," + "2";
						t = t + "," + "20";
						_text = "PLEIS,DCF,0," + t;
						_checksum = checksumHex(ba,_text);
						_texto = "$" + _text + "*" + _checksum + s.newLine;
						_respuesta = rutinas.sendCommand(ba, _texto, 1);

						if (s.indexOfText(ba, _respuesta, "ACK,DCF,0") > 0)
							_dialog.setStatus("Dispositivo Configurado...");

						_text = "PLEIS,DPM,102,|Microhard nL400,2";
					    _checksum = checksumHex(ba,_text);
						_sentenciaRtk = "$" + _text + "*" + _checksum + s.newLine;
						_respuesta = rutinas.sendCommand(ba, _sentenciaRtk, 1);
						if (s.indexOfText(ba, _respuesta, "ACK,DPM,0") > 0)
							_dialog.setStatus("Interface Activado...");
						else {
							Common.Msgbox("¡Imposible Activar Interface!" + s.newLine + _texto + s.newLine
									+ _respuesta, "", ba);
						}
					}

					// formato is the 1-based dialog index. Items 1 to 9 send format codes 9, 8,
					// 12, 13, 14, 15, 16, 18 and 19, also kept in _rtkform_leica. Without a
					// reference network the sentence ends in ",1,0"; otherwise in ",1,1," + the
					// network index + ",0,0".
					if (ini.formato == 1)
					{
						_rtkform_leica = 9;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto) + ",9,65535,,0,0,0,1,0";
						}
						 else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto) + ",9,65535,,0,0,0,1,1,"
									+ BA.NumberToString(refNetIndex) + ",0,0";
						} 
						_dialog.setStatus("Formato RTK CMR...");
					} else if (ini.formato == 2) {
						_rtkform_leica = 8;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",8,65535,,0,6,3,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto) + ",8,65535,,0,6,3,1,1,"
									+ BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog.setStatus("Formato RTK RTCM 20&21...");
					} else if (ini.formato == 3) {
						_rtkform_leica = 12;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",12,65535,,0,0,0,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",12,65535,,0,0,0,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog.setStatus("Formato RTK CMR+...");
					} else if (ini.formato == 4) {
						_rtkform_leica = 13;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",13,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",13,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog.setStatus("Formato RTK RTCM3...");
					} else if (ini.formato == 5) {
						_rtkform_leica = 14;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",14,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",14,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog.setStatus("Formato RTK WAAS ...");
					} else if (ini.formato == 6) {
						_rtkform_leica = 15;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",15,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",15,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						} 
						_dialog.setStatus("Formato RTK RTCM3 Comp...");
					} else if (ini.formato == 7) {
						_rtkform_leica = 16;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",16,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",16,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog.setStatus("Formato RTK Leica 4G...");
					} else if (ini.formato == 8) {
						_rtkform_leica = 18;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",18,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",18,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog.setStatus("Formato RTCM3 MSM Extended...");
					} else if (ini.formato == 9) {
						_rtkform_leica = 19;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",19,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini.puerto)
									+ ",19,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog.setStatus("Formato RTCM3 MSM Compact...");
					}
					_checksum = checksumHex(ba,_sentenciaRtk);
					_sentenciaRtk = "$" + _sentenciaRtk + "*" + _checksum + s.newLine;
					rutinas.sendCommand(ba, _sentenciaRtk, 0);

					_time = rutinas.currentTime(ba);
					_respuesta = "";

					while (!(Common.Abs(rutinas.currentTime(ba) - _time) > 30.0 || (_respuesta.equals("") == false))) {
						_respuesta = rutinas.sendCommand(ba, "", 1);
					}

					if (s.indexOfText(ba, _respuesta, "ACK,RTK,0") > 0) {
						_dialog.setStatus("Estableciendo Modo RTK-Rover");
						break;
					} else {
						// A failed attempt is retried until _sec passes 5, so at most 7 attempts
						// are made. Each of the first 6 failures is followed by a 1 s wait and a
						// message box.
						if (_sec > 5) {
							break;
						} else {
							_dialog.setStatus("Reintentando establecer RTK...");
						}
						rutinas.waitMillis2(ba, 1000L);
						_sec = _sec + 1;
						Common.Msgbox("¡Imposible Establecer RTK!" + s.newLine + _texto + s.newLine
								+ _respuesta, "", ba);
					}
				}
			} else if (ini._enlace_rtk == 1) {
				_conexion_ipdirecto_int(ba, _dialog);
			} else if (ini._enlace_rtk == 2) {
				_conexion_ntrip_int(ba, _dialog);
			}

			_dialog.setStatus("");

			// Both queries are sent whichever link was chosen, after its setup.
			_text = "PLEIQ,DPM,0,200,102,2,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);

        _text = "PLEIQ,DPM,0,200,102,3,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.newLine;
			rutinas.sendCommand(ba, _texto, 1);

			return "";

		} else {
			// An empty string is also returned when the GPS does not connect, so the return value
			// does not tell the two outcomes apart.
			return ""; 
		}
		
	}
	
}
