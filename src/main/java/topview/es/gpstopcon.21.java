package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();

	// Sets up the GPRS modem chained behind the receiver's serial port and opens the NTRIP data link through it.
	public static String _conexion_gprs_m2(BA ba, clsdialog dialog) throws Exception {
		if (_check_ready(ba, dialog)) {
			if (rgps._selecc_operadora_y_ntrip(ba, dialog)) {
				List ports = new List();
				ports.Initialize();
				ports.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
				String port = BA.ObjectToString(ports.Get(ini._serial_port_index - 1));
				List baudRates = new List();
				baudRates.Initialize();
				baudRates.AddAll(Common.ArrayToList(new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600",
						"115200"}));
				String baudRate = BA.ObjectToString(baudRates.Get(ini._baud_rate_index - 1));
				dialog._set_status("Espere...");
				_daisy_chain_on(ba, port, (long) Double.parseDouble(baudRate));
				dialog._set_status("Buscando Modem GPRS...!");
				connection: while (true) {
					// Probe the modem; each reply is polled until it arrives or 5 seconds pass
					rutinas._send_command(ba, "\u0003", 0);
					String probeReply = rutinas._send_command(ba, "AT" + s._line_end, 0);
					double probeStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._len(ba, probeReply) >= 2 || probeReply.equals("-54")) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - probeStart) > 5.0) {
							break;
						}
						probeReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, probeReply, "OK") <= 0) {
						if (s._instr(ba, probeReply, "0") <= 0) {
							if (s._instr(ba, probeReply, "AT") <= 0) {
								// No answer: leave data mode, close any open socket and probe again
								rutinas._send_command(ba, "\u0003", 0);
								rutinas._send_command(ba, "ATE0" + s._line_end, 1);
								rutinas._send_command(ba, "+++" + s._line_end, 1);
								rutinas._send_command(ba, "AT+WIPCLOSE=2,1" + s._line_end, 1);
								String retryReply = rutinas._send_command(ba, "AT" + s._line_end, 0);
								double retryStart = rutinas._now_seconds(ba);
								while (true) {
									if (s._len(ba, retryReply) >= 2 || retryReply.equals("-54")) {
										break;
									}
									if (Common.Abs(rutinas._now_seconds(ba) - retryStart) > 5.0) {
										break;
									}
									retryReply = rutinas._send_command(ba, "", 1);
								}
								if (s._instr(ba, retryReply, "OK") <= 0) {
									if (s._instr(ba, retryReply, "0") <= 0) {
										Common.Msgbox("\u00a1Modem GPRS no Presente!", "", ba);
										break;
									}
								}
								rutinas._send_command(ba, "AT#CONNECTIONSTOP" + s._line_end, 1);
								rutinas._send_command(ba, "", 1);
								dialog._set_status("Modem GPRS Presente!");
							} else {
								dialog._set_status("Modem GPRS Presente!");
							}
						} else {
							dialog._set_status("Modem GPRS Presente!");
						}
					} else {
						dialog._set_status("Modem GPRS Presente!");
					}
					String verboseReply = rutinas._send_command(ba, "ATV1" + s._line_end, 0);
					double verboseStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._len(ba, verboseReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - verboseStart) > 5.0) {
							break;
						}
						verboseReply = rutinas._send_command(ba, "", 1);
					}
					String echoReply = rutinas._send_command(ba, "ATE0" + s._line_end, 0);
					double echoStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._len(ba, echoReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - echoStart) > 5.0) {
							break;
						}
						echoReply = rutinas._send_command(ba, "", 1);
					}
					String wasrReply = rutinas._send_command(ba, "AT+WASR=0" + s._line_end, 0);
					double wasrStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._len(ba, wasrReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - wasrStart) > 5.0) {
							break;
						}
						wasrReply = rutinas._send_command(ba, "", 1);
					}
					String flowReply = rutinas._send_command(ba, "AT+IFC=0,0" + s._line_end, 0);
					double flowStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._len(ba, flowReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - flowStart) > 5.0) {
							break;
						}
						flowReply = rutinas._send_command(ba, "", 1);
					}
					String saveReply = rutinas._send_command(ba, "AT&W" + s._line_end, 0);
					double saveStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._len(ba, saveReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - saveStart) > 5.0) {
							break;
						}
						saveReply = rutinas._send_command(ba, "", 1);
					}
					String pin;
					if (ini._clave_gsm.equals("MGG")) {
						pin = "2941";
					} else {
						pin = ini._clave_gsm;
					}
					String pinReply = rutinas._send_command(ba, "AT+CPIN?" + s._line_end, 0);
					double pinStart = rutinas._now_seconds(ba);
					while (true) {
						if (!pinReply.equals("-54")) {
							if (s._len(ba, pinReply) >= 2) {
								break;
							}
						}
						if (Common.Abs(rutinas._now_seconds(ba) - pinStart) > 5.0) {
							break;
						}
						pinReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, pinReply, "READY") <= 0) {
						if (s._instr(ba, pinReply, "OK") <= 0) {
							// SIM still locked: enter the PIN
							if (s._len(ba, pin) > 2) {
								dialog._set_status("Buscando RED...");
								String unlockReply = rutinas._send_command(ba, "AT+CPIN=" + pin + s._line_end, 0);
								double unlockStart = rutinas._now_seconds(ba);
								while (true) {
									waiting: {
										if (!unlockReply.equals("-54")) {
											if (s._len(ba, unlockReply) >= 2) {
												break waiting;
											}
										}
										if (!(Common.Abs(rutinas._now_seconds(ba) - unlockStart) > 5.0)) {
											unlockReply = rutinas._send_command(ba, "", 1);
											continue;
										}
									}
									if (s._instr(ba, unlockReply, "OK") > 0) {
										dialog._set_status("RED Localizada...");
										rutinas._wait_millis(ba, 3000L);
										break;
									}
									Common.Msgbox("\u00a1Ha sido imposible Conectarse a la RED!", "", ba);
									break connection;
								}
							}
						} else {
							dialog._set_status("RED Localizada...");
						}
					} else {
						dialog._set_status("RED Localizada...");
					}
					String signalReply = rutinas._send_command(ba, "AT+CSQ" + s._line_end, 0);
					double signalStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._len(ba, signalReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - signalStart) > 5.0) {
							break;
						}
						signalReply = rutinas._send_command(ba, "", 1);
					}
					dialog._set_message("Covertura: "
							+ s._mid(ba, signalReply, 6, 3) + " sobre 30");
					dialog._set_status("Realizando Conexi\u00f3n GPRS...");
					String openReply = rutinas._send_command(ba, "AT+WOPEN=1" + s._line_end, 0);
					double openStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._instr(ba, openReply, "-54") > 0) {
							break;
						}
						if (s._instr(ba, openReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - openStart) > 5.0) {
							break;
						}
						openReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, openReply, "OK") <= 0) {}
					String stackReply = rutinas._send_command(ba, "AT+WIPCFG=1" + s._line_end, 0);
					double stackStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._instr(ba, stackReply, "ERROR") > 0) {
							break;
						}
						if (s._instr(ba, stackReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - stackStart) > 5.0) {
							break;
						}
						stackReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, stackReply, "OK") <= 0) {}
					String bearerReply = rutinas._send_command(ba, "AT+WIPBR=1,6" + s._line_end, 0);
					double bearerStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._instr(ba, bearerReply, "ERROR") > 0) {
							break;
						}
						if (s._instr(ba, bearerReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - bearerStart) > 5.0) {
							break;
						}
						bearerReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, bearerReply, "OK") <= 0) {}
					String quote = BA.ObjectToString(Common.Chr(34));
					String apnReply = rutinas._send_command(ba, "AT+WIPBR=2,6,11," + quote + ini._serv_gprs + quote
							+ s._line_end, 0);
					double apnStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._instr(ba, apnReply, "ERROR") > 0) {
							break;
						}
						if (s._instr(ba, apnReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - apnStart) > 5.0) {
							break;
						}
						apnReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, apnReply, "OK") <= 0) {}
					String userReply = rutinas._send_command(ba, "AT+WIPBR=2,6,0," + quote + ini._user_gprs + quote
							+ s._line_end, 0);
					double userStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._instr(ba, userReply, "ERROR") > 0) {
							break;
						}
						if (s._instr(ba, userReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - userStart) > 5.0) {
							break;
						}
						userReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, userReply, "OK") <= 0) {}
					String passwordReply = rutinas._send_command(ba, "AT+WIPBR=2,6,1," + quote + ini._pwd_gprs + quote
							+ s._line_end, 0);
					double passwordStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._instr(ba, passwordReply, "ERROR") > 0) {
							break;
						}
						if (s._instr(ba, passwordReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - passwordStart) > 5.0) {
							break;
						}
						passwordReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, passwordReply, "OK") <= 0) {}
					String startReply = rutinas._send_command(ba, "AT+WIPBR=4,6,0" + s._line_end, 0);
					double startStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._instr(ba, startReply, "ERROR") > 0) {
							break;
						}
						if (s._instr(ba, startReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - startStart) > 5.0) {
							break;
						}
						startReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, startReply, "OK") <= 0) {}
					// Open the TCP client to the NTRIP caster, retrying while the modem answers ERROR
					int attempt = 0;
					while (attempt <= 10) {
						dialog._set_status("Realizando Conexi\u00f3n NTRIP...");
						String createReply = rutinas._send_command(ba, "AT+WIPCREATE=2,1," + quote + ini._direcc_ip + quote
								+ "," + ini._puerto_ip + s._line_end, 0);
						double createStart = rutinas._now_seconds(ba);
						while (true) {
							if (s._instr(ba, createReply, "ERROR") > 0) {
								break;
							}
							if (s._instr(ba, createReply, "WIPREADY") > 0) {
								break;
							}
							if (Common.Abs(rutinas._now_seconds(ba) - createStart) > 5.0) {
								break;
							}
							createReply = rutinas._send_command(ba, "", 1);
						}
						if (s._instr(ba, createReply, "ERROR") > 0) {
							rutinas._wait_millis(ba, 1000L);
							attempt++;
						} else {
							break;
						}
					}
					String dataReply = rutinas._send_command(ba, "AT+WIPDATA=2,1,1" + s._line_end, 0);
					double dataStart = rutinas._now_seconds(ba);
					while (true) {
						if (s._instr(ba, dataReply, "ERROR") > 0) {
							break;
						}
						if (s._instr(ba, dataReply, "CONNECT") > 0) {
							break;
						}
						if (Common.Abs(rutinas._now_seconds(ba) - dataStart) > 5.0) {
							break;
						}
						dialog._set_status("Esperando Autoriz.GPRS...");
						dataReply = rutinas._send_command(ba, "", 1);
					}
					if (s._instr(ba, dataReply, "CONNECT") <= 0) {
						Common.Msgbox("\u00a1AT+WIPDATA=2,1,1 no Admitido!" + s._line_end + dataReply,
								"", ba);
					}
					break;
				}
				dialog._set_status("Espere...");
				_daisy_chain_off(ba, port);
				// Set the receiver's input format for the corrections on that port
				if (ini._input_mode == 1) {
					rutinas._send_command(ba, "%%set,/par/dev/" + port + "/imode,cmr" + s._line_end, 1);
				} else if (ini._input_mode == 2) {
					rutinas._send_command(ba, "%%set,/par/dev/" + port + "/imode,rtcm" + s._line_end, 1);
					rutinas._send_command(ba, "%%set,/par/pos/mode/pd,on" + s._line_end, 1);
				} else if (ini._input_mode == 3) {
					rutinas._send_command(ba, "%%set,/par/dev/" + port + "/imode,jps" + s._line_end, 1);
				} else if (ini._input_mode == 4) {
					rutinas._send_command(ba, "%%set,/par/dev/" + port + "/imode,rtcm3" + s._line_end, 1);
					rutinas._send_command(ba, "%%set,/par/pos/mode/pd,on" + s._line_end, 1);
				}
				rutinas._send_command(ba,
						"%SETUPVRSMODE3%set,/par/pos/pd/vrs,on"
						+ s._line_end, 1);
				dialog._set_status("");
				return "";
			}
		}
		return "";
	}
}
