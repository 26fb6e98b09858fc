package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	public static int _actual_p = 0;
	public static int _rtkform_leica = 0;
	public static String modelName = "";
	public static int baseFlag = 0;

	/**
	 * Resets the sensor, connects, sends the fixed rover setup, asks the user for the RTK link
	 * settings, then writes the port and correction format. It always returns "", and returns at
	 * once if connectGps fails.
	 */
	public static String _cfgrover_zenith_40(BA ba, clsdialog df) throws Exception {
		String cfg0, cfg1, cfg2, cfg3, cfg4, cfg5, cfg6;
		double t1, t2;

		// reset del sensor
		cfg0 = buildSentence(ba, 0);
		cfg1 = rutinas.sendCommand(ba, cfg0, 1);
		if (s.findIndex(ba, cfg1, "ACK,RCM,0") > 0) {
			df.setStatus("Reseteando Sensor");
		} else {
			// A failed reset only shows a message, and the setup still goes on to connectGps.
			Common.Msgbox("\u00a1Imposible Resetear Sensor!" + s.lineEnd
					+ cfg0 + s.lineEnd
					+ cfg1, "", ba);
		}
		if (connectGps(ba, df)) {
			logSession(ba, df);
			buildSentence(ba, 3);
			if (s.findIndex(ba, cfg1, "ACK,RTK,0") > 0) {
				df.setStatus("Estableciendo Modo Aut\u00f3nomo...");
			}
			// The same RTK,2,0 sentence goes out for ids 100-102 and then 1-7. Replies are not
			// checked.
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,100");
			cfg3 = "$PLEIS,RTK,2,0,100*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,101");
			cfg3 = "$PLEIS,RTK,2,0,101*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,102");
			cfg3 = "$PLEIS,RTK,2,0,102*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,1");
			cfg3 = "$PLEIS,RTK,2,0,1*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,2");
			cfg3 = "$PLEIS,RTK,2,0,2*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,3");
			cfg3 = "$PLEIS,RTK,2,0,3*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,4");
			cfg3 = "$PLEIS,RTK,2,0,4*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,5");
			cfg3 = "$PLEIS,RTK,2,0,5*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,6");
			cfg3 = "$PLEIS,RTK,2,0,6*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,7");
			cfg3 = "$PLEIS,RTK,2,0,7*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);

			cfg2 = checksumHex(ba, "PLEIS,PRT,100,3,0");
			cfg3 = "$PLEIS,PRT,100,3,0*" + cfg2 + s.lineEnd;
			// Sent with mode 0, and the reply is read by the loop below instead.
			rutinas.sendCommand(ba, cfg3, 0);
			// esperar respuesta hasta 30 segundos
			t1 = rutinas.getNowSeconds(ba);
			cfg5 = "";
			// Polls with an empty send until the first non-empty reply or 30 s. Abs keeps a clock
			// step backwards counting as elapsed time.
			while (Common.Abs(rutinas.getNowSeconds(ba) - t1) <= 30.0 && cfg5.equals("")) {
				cfg5 = rutinas.sendCommand(ba, "", 1);
			}

			cfg2 = checksumHex(ba, "PLEIS,CTL,128,0");
			cfg3 = "$PLEIS,CTL,128,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 0);
			// esperar respuesta hasta 30 segundos
			t1 = rutinas.getNowSeconds(ba);
			cfg5 = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - t1) <= 30.0 && cfg5.equals("")) {
				cfg5 = rutinas.sendCommand(ba, "", 1);
			}

			cfg2 = checksumHex(ba, "PLEIS,CNF,Rover");
			cfg3 = "$PLEIS,CNF,Rover*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,NET,102,100,0,0");
			cfg3 = "$PLEIS,NET,102,100,0,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,NET,100,2,0,0");
			cfg3 = "$PLEIS,NET,100,2,0,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,NET,100,3,0,0");
			cfg4 = "$PLEIS,NET,100,3,0,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg4, 1);
			_antena_movil(ba, df);

			cfg2 = checksumHex(ba, "PLEIS,PUR,1");
			cfg3 = "$PLEIS,PUR,1*" + cfg2 + s.lineEnd;
			// Tries PUR,1 first and falls back to PUR,150 only without an ACK. If neither is
			// acknowledged, setup continues without a message.
			cfg5 = rutinas.sendCommand(ba, cfg3, 1);
			if (s.findIndex(ba, cfg5, "ACK,PUR,0") > 0) {
				df.setStatus("Sensor a 10Hz...");
			} else {
				cfg2 = checksumHex(ba, "PLEIS,PUR,150");
				cfg3 = "$PLEIS,PUR,150*" + cfg2 + s.lineEnd;
				cfg5 = rutinas.sendCommand(ba, cfg3, 1);
				if (s.findIndex(ba, cfg5, "ACK,PUR,0") > 0) {
					df.setStatus("Sensor a 20Hz...");
				}
			}

			df.setTitle("Enlace RTK");
			df.askChoice(ini.rtkPort,
					"Puerto:",
					"P1(Radio_Externa),P2(Radio_Interna),P3(GSM_Interno),P4(-------),P5(Bluet.-P1),P6(-------),P7(Bluet.-P2)",
					false, 0);
			df.askChoice(ini.baudIndex - 5, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
			df.askChoice(ini.rtcmFormat,
					"Fomato:", "CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",
					false, 0);
			// _enlace_rtk and baseFlag are stored as the choice minus 1, and the +1 here restores
			// it so the default round-trips.
			df.askChoice(ini._enlace_rtk + 1, "Enlace:", "Radio,IP_Directa_Int,NTRIP_Int,IP Directa(PDA),NTRIP_Ext(PDA)", false, 0);
			df.askChoice(baseFlag + 1, "Ref NetWork:", "none,VRS,FKP,reservado,mas Cercano,iMAX,MAX", false, 0);
			// 1 saves the new settings and 0 aborts. Any other value keeps the previous ini values
			// and still configures with them.
			int optSensor = df.getChoice();

			if (optSensor == 1) {
				ini.rtkPort = df.choices[1];
				ini.baudIndex = df.choices[2] + 5;
				ini.dataBits = 8;
				ini.stopBits = 1;
				ini.rtkSpeed = 1;
				ini.rtcmFormat = df.choices[3];
				ini._enlace_rtk = df.choices[4] - 1;
				baseFlag = df.choices[5] - 1;
				// Link 0 forces baseFlag to 0, so the RTK sentence below takes the short form
				// without the network field.
				if (ini._enlace_rtk == 0) {
					baseFlag = 0;
				}
			} else if (optSensor == 0) {
				rutinas.playSoundIfDue(ba);
				df.showMessage("Operaci\u00f3n Abortada....!");
				return "";
			}
			// This only warns, and the port is still configured.
			if (ini.rtkPort == _actual_p) {
				Common.Msgbox("No puedes Definir como Puerto RTK el mismo que usas para conectar TopView", "", ba);
			}

			// With the fixed 8 data bits and 1 stop bit, the fields become 0 and 14. For port 2
			// and baudIndex 5 the body is "PLEIS,PRT,2,5,0,14,1,0".
			String prtsatel = "PLEIS,PRT," + BA.NumberToString(ini.rtkPort) + ","
					+ BA.NumberToString(ini.baudIndex) + ","
					+ BA.NumberToString(ini.stopBits - 1) + ","
					+ BA.NumberToString(ini.dataBits + 6) + ","
					+ BA.NumberToString(ini.rtkSpeed) + ",0";
			cfg2 = checksumHex(ba, prtsatel);
			cfg6 = "$" + prtsatel + "*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg6, 0);
			// esperar respuesta hasta 30 segundos
			t2 = rutinas.getNowSeconds(ba);
			cfg5 = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - t2) <= 30.0 && cfg5.equals("")) {
				cfg5 = rutinas.sendCommand(ba, "", 1);
			}
			if (s.findIndex(ba, cfg5, "ACK,PRT,0") > 0) {
				df.setStatus("Puerto Configurado...");
			}

			if (ini._enlace_rtk == 0) {
				if (ini.rtkPort == 2) {
					cfg2 = checksumHex(ba, "PLEIS,NET,100,3,0,0");
					cfg3 = "$PLEIS,NET,100,3,0,0*" + cfg2 + s.lineEnd;
					rutinas.sendCommand(ba, cfg3, 1);
					// The *33 checksum is fixed in the literal. If the body changes, it has to be
					// recomputed with checksumHex like the other sentences.
					rutinas.sendCommand(ba, "$PLEIS,NET,100,2,0,0*33", 1);
					modelName = "Satel M3-TR4";
					String dcf = "PLEIS,DCF,0," + modelName + ",1,"
							+ s.formatNumber(ba, ini.baudIndex, 0, 5) + ","
							+ s.formatNumber(ba, ini.stopBits - 1, 0, 5) + ","
							+ s.formatNumber(ba, ini.dataBits + 6, 0, 5) + ","
							+ s.formatNumber(ba, ini.rtkSpeed, 0, 5) + ",2,20";
					cfg2 = checksumHex(ba, dcf);
					cfg6 = "$" + dcf + "*" + cfg2 + s.lineEnd;
					// The reply is judged only by the ACK text. A miss here shows no message,
					// unlike DPM below.
					cfg5 = rutinas.sendAndReceive(ba, cfg6, 1, false, 10, "");
					if (s.findIndex(ba, cfg5, "ACK,DCF,0") > 0) {
						df.setStatus("Dispositivo Configurado...");
					}
					String dpm = "PLEIS,DPM,102," + modelName + ",2";
					cfg2 = checksumHex(ba, dpm);
					cfg4 = "$" + dpm + "*" + cfg2 + s.lineEnd;
					cfg5 = rutinas.sendAndReceive(ba, cfg4, 1, false, 10, "");
					if (s.findIndex(ba, cfg5, "ACK,DPM,0") > 0) {
						df.setStatus("Interface Activado...");
					} else {
						Common.Msgbox("\u00a1Imposible Activar Interface!" + s.lineEnd + cfg6
								+ s.lineEnd + cfg5, "", ba);
					}
				} else if (ini.rtkPort == 7) {
					df.setStatus("Activando NMEA en Bluetooth Port-2");
					_activar_nmea_bluetport2(ba, df);
					df.setStatus("");
				}
				// The correction format sentence goes out only for ports 1-4 on the radio link.
				if (ini.rtkPort <= 4) {
					// formato de correcciones RTK segun la opcion elegida
					if (ini.rtcmFormat == 1) {
						_rtkform_leica = 9;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",9,65535,,0,0,0,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",9,65535,,0,0,0,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTK CMR...");
					} else if (ini.rtcmFormat == 2) {
						_rtkform_leica = 8;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",8,65535,,0,6,3,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",8,65535,,0,6,3,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTK RTCM 20&21...");
					} else if (ini.rtcmFormat == 3) {
						_rtkform_leica = 12;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",12,65535,,0,0,0,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",12,65535,,0,0,0,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTK CMR+...");
					} else if (ini.rtcmFormat == 4) {
						_rtkform_leica = 13;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",13,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",13,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTK RTCM3...");
					} else if (ini.rtcmFormat == 5) {
						_rtkform_leica = 14;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",14,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",14,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTK WAAS ...");
					} else if (ini.rtcmFormat == 6) {
						_rtkform_leica = 15;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",15,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",15,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTK RTCM3 Comp...");
					} else if (ini.rtcmFormat == 7) {
						_rtkform_leica = 16;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",16,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",16,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTK Leica 4G...");
					} else if (ini.rtcmFormat == 8) {
						_rtkform_leica = 18;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",18,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",18,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTCM3 MSM Extended...");
					} else if (ini.rtcmFormat == 9) {
						_rtkform_leica = 19;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",19,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini.rtkPort) + ",19,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df.setStatus("Formato RTCM3 MSM Compact...");
					}
					cfg2 = checksumHex(ba, cfg4);
					// Every sentence is framed as "$" + body + "*" + checksum + line end, and the
					// checksum is taken over the body only.
					cfg3 = "$" + cfg4 + "*" + cfg2 + s.lineEnd;
					cfg5 = rutinas.sendAndReceive(ba, cfg3, 1, true, 30, ini._giprint_txt);
					if (s.findIndex(ba, cfg5, "ACK,RTK,0") > 0) {
						df.setStatus("Estableciendo Modo RTK-Rover");
					} else {
						Common.Msgbox("\u00a1Imposible Establecer RTK!" + s.lineEnd + cfg6
								+ s.lineEnd + cfg5, "", ba);
					}
				}
			} else if (ini._enlace_rtk == 1) {
				_conexion_ipdirecto_int(ba, df);
			} else if (ini._enlace_rtk == 2) {
				_conexion_ntrip_int(ba, df);
			} else if (ini._enlace_rtk >= 3) {
				_conexion_ntrip_movil(ba, df);
			}
			df.setStatus("");
			// These two DPM queries are sent on every link type after the branch above.
			cfg2 = checksumHex(ba, "PLEIQ,DPM,0,200,102,2,0");
			cfg3 = "$PLEIQ,DPM,0,200,102,2,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIQ,DPM,0,200,102,3,0");
			cfg3 = "$PLEIQ,DPM,0,200,102,3,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			return "";
		}
		return "";
	}
}
