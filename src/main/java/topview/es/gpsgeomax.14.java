package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();

	public static int _rtkform_leica = 0;
	public static String modelName = "";
	/**
	 * 0-based index into the reference network list, where 0 is "none".
	 */
	public static int refNetworkIndex = 0;

	/**
	 * Configures the receiver's modem and NTRIP link, lets the user pick a source and RTK format,
	 * then starts the rover stream. It always returns "", including when the source list cannot be
	 * read.
	 */
	public static String _conexion_ntrip_int(BA ba, clsdialog dialog) throws Exception {
		String fuentes = "";
		List fields = new List();
		List sourceLines = new List();
		sourceLines.Initialize();
		int retries = 0;

		if (ini.receiverType == 1) {
			modelName = "Cinterion BGS2";
		} else if (ini.receiverType == 2) {
			modelName = "Cinterion PHS8";
			// Only receiver type 2 gets this port setup, and it is sent before the receiver reset.
			rutinas.sendCommand(ba, "$PLEIS,PRT,3,10,0,8,1,2*" + checksumHex(ba, "PLEIS,PRT,3,10,0,8,1,2") + s.lineEnding, 1);
		} else if (ini.receiverType == 3) {
			modelName = "Cinterion PHS8";
		}
		resetReceiver(ba);
		rgps._selecc_operadora_y_ntrip(ba, dialog);
		dialog.setStatus("Conectando a Internet. Espere...");
		// The whole setup is repeated until a source list is loaded. The user's refresh choice
		// empties the list to force another pass. The method gives up only after more than 5
		// failed fetches from the receiver.
		do {
			String checksum = checksumHex(ba, "PLEIS,NET,102,100,0,0");
			rutinas.sendCommand(ba, "$PLEIS,NET,102,100,0,0*" + checksum + s.lineEnding, 1);
			checksum = checksumHex(ba, "PLEIS,RTK,2,0,3");
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,3*" + checksum + s.lineEnding, 1);
			checksum = checksumHex(ba, "PLEIS,CTL,128,0");
			rutinas.sendCommand(ba, "$PLEIS,CTL,128,0*" + checksum + s.lineEnding, 1);
			if (ini.receiverType == 4) {
				// These commands carry literal checksums, so editing a body means recomputing its
				// checksum by hand.
				rutinas.sendCommand(ba, "$PLEIS,CFG,128,1*27", 1);
				rutinas.sendCommand(ba, "$PLEIS,CFG,4096,1*17", 1);
				rutinas.sendCommand(ba, "$PLEIS,AMG,1,0*25", 1);
				rutinas.sendCommand(ba, "$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A", 1);
				rutinas.sendCommand(ba, "$PLEIS,CFG,64,21*2C" + s.lineEnding, 1);
			}
			// The port number must be set before it is embedded in the DPM and NET,100 commands
			// and the later GGA request.
			ini.serialPort = 3;
			String command = "PLEIS,DCF,1," + modelName + ",2,10,-1,8,2,0,22," + ini._clave_gsm + ",";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 1);
			checksum = checksumHex(ba, "PLEIS,CTL,512,0");
			rutinas.sendCommand(ba, "$PLEIS,CTL,512,0*" + checksum + s.lineEnding, 1);
			command = "PLEIS,DPM,102," + modelName + "," + BA.NumberToString(ini.serialPort);
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 1);

			command = "PLEIS,NET,101," + modelName + ",1,0," + ini._clave_gsm + ",," + ini._serv_gprs + ",0,0";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 0);
			// Wait up to 10 seconds for any reply
			double start = rutinas.getNowSeconds(ba);
			String response = "";
			// Waits up to 10 seconds or until the first non-empty reply. The reply content is not
			// checked.
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}

			command = "PLEIS,NET,100," + BA.NumberToString(ini.serialPort) + ",1,0," + ini._user_gprs + "," + ini._pwd_gprs;
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 0);
			start = rutinas.getNowSeconds(ba);
			response = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}

			command = "PLEIS,PRT,100,2,0," + ini._direcc_ip + "," + ini._puerto_ip + ",1";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 0);
			start = rutinas.getNowSeconds(ba);
			response = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}

			command = "PLEIS,NET,102,100,2,0,," + ini._clave_ip + "," + ini._usuario_ip;
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 0);
			start = rutinas.getNowSeconds(ba);
			response = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}

			checksum = checksumHex(ba, "PLEIS,RTK,1,1,100,13,65535,,0,6,4,1,1,4,0,0");
			rutinas.sendCommand(ba, "$PLEIS,RTK,1,1,100,13,65535,,0,6,4,1,1,4,0,0*" + checksum + s.lineEnding, 1);

			List redes = s._splitlist(ba, rgps._lista_redes, ",");
			// _netindex is 1-based into the comma list of network names. The cached table for a
			// network is "<name>.lnt" in the external root.
			String archivo = File.getDirRootExternal() + "/"
					+ BA.ObjectToString(redes.Get(rgps._netindex - 1)) + ".lnt";
			sourceLines.Initialize();
			if (!s._fileexists(ba, archivo)) {
				// No cached list: ask the receiver for the NTRIP source table
				checksum = checksumHex(ba, "PLEIQ,NET,0,200,103");
				response = rutinas.sendCommand(ba, "$PLEIQ,NET,0,200,103*" + checksum + s.lineEnding, 0);
				start = rutinas.getNowSeconds(ba);
				// The loop stops on a source-table reply, an ACK, or after 20 seconds. A result >
				// 0 from _indexoftext means the text was found.
				while (s._indexoftext(ba, response, "$PLEIR,NET") <= 0
						&& s._indexoftext(ba, response, "$PLEIR,ACK,NET,2") <= 0
						&& Common.Abs(rutinas.getNowSeconds(ba) - start) <= 20.0) {
					response = rutinas.sendCommand(ba, "", 1);
					dialog.setStatus("Esperando Lista NTRIP.  "
							+ s._formatfixed(ba, Common.Abs(rutinas.getNowSeconds(ba) - start), 0, 15) + "Seg");
				}
				if (s._indexoftext(ba, response, "$PLEIR,NET") > 0) {
					// Replacing "*" with "," splits the checksum into its own field. Field 3 holds
					// the source count and the names follow from field 4. For example, a count of
					// 2 gives names in fields 4 and 5.
					fields = s._splitlist(ba, response.replace("*", ","), ",");
					int count = (int) BA.ObjectToNumber(fields.Get(3));
					String infoFuente = "";
					int last = count + 3;
					for (int cn = 4; cn <= last; cn++) {
						command = "PLEIQ,NET,0,200,104," + BA.ObjectToString(fields.Get(cn));
						checksum = checksumHex(ba, command);
						String request = "$" + command + "*" + checksum + s.lineEnding;
						double sent = rutinas.getNowSeconds(ba);
						String reply = rutinas.sendCommand(ba, request, 0);
						while (s._indexoftext(ba, reply, "$PLEIR,NET,104") <= 0
								&& Common.Abs(rutinas.getNowSeconds(ba) - sent) <= 10.0) {
							reply = rutinas.sendCommand(ba, "", 1);
							dialog.setStatus("Info de " + BA.ObjectToString(fields.Get(cn)) + ".  "
									+ s._formatfixed(ba, Common.Abs(rutinas.getNowSeconds(ba) - sent), 0, 15) + "Seg");
						}
						if (s._indexoftext(ba, reply, "$PLEIR,NET,104") > 0) {
							// Only sources that answered are added, so the name list and
							// sourceLines stay aligned index for index.
							infoFuente = infoFuente + "," + BA.ObjectToString(fields.Get(cn));
							sourceLines.Add(reply);
						}
					}
					// infoFuente always starts with a comma, and taking from position 2 drops it.
					fuentes = s._mid(ba, infoFuente, 2, 9999);
					_lista_ntrip_grabar(ba, archivo, sourceLines);
				} else {
					dialog.setStatus("Reintentando la Conexi\u00f3n...");
					retries++;
				}
			} else {
				sourceLines = _lista_ntrip_leer(ba, archivo);
				fuentes = sourceNames;
				// An empty cached file is deleted so the next pass asks the receiver instead.
				if (sourceLines.getSize() <= 0) {
					s._deletefile(ba, archivo);
				}
			}
			// _fuente_ntrip is a 1-based position. An out-of-range value falls back to 0, which
			// the loop below turns into the first entry.
			if (ini._fuente_ntrip >= sourceLines.getSize()) {
				ini._fuente_ntrip = 0;
			}
			if (sourceLines.getSize() >= 1) {
				int choice = 0;
				int idx = ini._fuente_ntrip;
				if (idx > sourceLines.getSize()) {
					idx = 1;
				}
				while (choice != 1) {
					if (idx <= 0) {
						idx = 1;
					}
					// idx is 1-based, so the list is read at idx - 1.
					String line = BA.ObjectToString(sourceLines.Get(idx - 1));
					fields = s._splitlist(ba, line.replace("*", ","), ",");
					dialog.setMessage("Elija Fuente:     " + BA.NumberToString(idx) + " de "
							+ BA.NumberToString(sourceLines.getSize()));
					dialog.showChoiceList(idx, "Lista:", fuentes, true, 0);
					dialog.addRow("", BA.ObjectToString(fields.Get(4)), 112);
					dialog.addRow("Formato: ", BA.ObjectToString(fields.Get(5)), 150);
					dialog.addRow("", BA.ObjectToString(fields.Get(6)), 150);
					if (fields.Get(10).equals("0")) {
						dialog.addRow("Se\u00f1ales:", "No Phase", 0);
					} else if (fields.Get(5).equals("1")) {
						dialog.addRow("Se\u00f1ales:", " L1", 0);
					} else {
						dialog.addRow("Se\u00f1ales:", " L1 & L2", 0);
					}
					dialog.addRow("Constelaci\u00f3n:", BA.ObjectToString(fields.Get(11)), 0);
					dialog.addRow("Lat:" + BA.ObjectToString(fields.Get(14)), " Lon:" + BA.ObjectToString(fields.Get(15)), 0);
					if (fields.Get(16).equals("0")) {
						dialog.addRow("Solution:", "Base Simple", 110);
					} else if (fields.Get(16).equals("1")) {
						dialog.addRow("Solution:", "Base Virtual", 110);
					} else {
						dialog.addRow("Solution:", BA.ObjectToString(fields.Get(16)), 110);
					}
					dialog.addRow("", "Actualizar Lista", 400);
					dialog.showDialog("", 0, "Aceptar", 1, "", 0);
					choice = dialog.getResult();
					// -1 means only the selection changed and the dialog is redrawn. 1 accepts the
					// shown source. 9 deletes the cached file and empties the list so the outer
					// loop fetches it again. Any other result redraws the dialog.
					if (choice == -1) {
						// The user changed the selection
						idx = dialog.selection[1];
					} else if (choice == 1) {
						ini._fuente_ntrip = idx;
						break;
					} else if (choice == 9) {
						// Refresh: drop the cached list and fetch it again
						s._deletefile(ba, archivo);
						sourceLines.Initialize();
						fuentes = "";
						break;
					}
				}
			} else if (retries > 5) {
				rutinas.playSoundIfDue(ba);
				dialog.showMessage("Imposible leer lista...");
				return "";
			}
		} while (sourceLines.getSize() <= 0);

		// fields still holds the split line of the last source shown, which is the one the user
		// accepted. Field 3 is used as the mount point.
		ini._mount_ip = BA.ObjectToString(fields.Get(3));
		ini._mount_user = ini._mount_ip;
		ini._lat = BA.ObjectToNumber(fields.Get(14));
		ini._lon = BA.ObjectToNumber(fields.Get(15));
		// Field 5 is normalized before the substring tests below, which rely on its form.
		fields.Set(5, s._normalizeformat(ba, BA.ObjectToString(fields.Get(5))));

		// Guess the RTK format and reference network from the source description
		int choice = 0;
		// Order matters: "cmr" also matches "cmr+", and "rtcm" also matches "rtcm3", so the longer
		// patterns must be tested first. If nothing matches, formatCode keeps its earlier value.
		if (s._indexoftext(ba, BA.ObjectToString(fields.Get(5)), "cmr+") > 0) {
			ini.formatCode = 3;
			refNetworkIndex = 0;
		} else if (s._indexoftext(ba, BA.ObjectToString(fields.Get(5)), "cmr") > 0) {
			ini.formatCode = 1;
			refNetworkIndex = 0;
		} else if (s._indexoftext(ba, BA.ObjectToString(fields.Get(5)), "rtcm3") > 0
				|| s._indexoftext(ba, BA.ObjectToString(fields.Get(5)), "rtcm 3") > 0) {
			ini.formatCode = 4;
			// "max" is part of "imax", so iMAX (5) has to be tested before MAX (6).
			if (s._indexoftext(ba, BA.ObjectToString(fields.Get(3)), "imax") > 0
					|| s._indexoftext(ba, BA.ObjectToString(fields.Get(4)), "imax") > 0
					|| s._indexoftext(ba, BA.ObjectToString(fields.Get(3)), "i-max") > 0
					|| s._indexoftext(ba, BA.ObjectToString(fields.Get(4)), "i-max") > 0) {
				refNetworkIndex = 5;
			} else if (s._indexoftext(ba, BA.ObjectToString(fields.Get(3)), "max") > 0
					|| s._indexoftext(ba, BA.ObjectToString(fields.Get(4)), "max") > 0) {
				refNetworkIndex = 6;
			} else {
				refNetworkIndex = 1;
			}
		} else if (s._indexoftext(ba, BA.ObjectToString(fields.Get(5)), "rtcm") > 0) {
			ini.formatCode = 2;
			refNetworkIndex = 0;
		} else if (s._indexoftext(ba, BA.ObjectToString(fields.Get(5)), "4G") > 0
				|| s._indexoftext(ba, BA.ObjectToString(fields.Get(3)), "4G") > 0
				|| s._indexoftext(ba, BA.ObjectToString(fields.Get(4)), "4G") > 0
				|| s._indexoftext(ba, BA.ObjectToString(fields.Get(6)), "4G") > 0) {
			ini.formatCode = 7;
		}

		while (choice != 99) {
			dialog.setMessage("Formato RTK");
			dialog.showChoiceList(ini.formatCode, "Fomato:",
					"CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp", false, 0);
			// refNetworkIndex is 0-based (0 = none) while the list is 1-based, hence +1 here and
			// -1 below. For example, picking "VRS" (entry 2) stores 1.
			dialog.showChoiceList(refNetworkIndex + 1, "Ref NetWork:",
					"none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX", false, 0);
			choice = dialog.getResult();
			// A negative result stores the new selection and redraws. A positive result stores it
			// and leaves. Zero simply redraws.
			if (choice < 0) {
				// The user changed the selection
				ini.formatCode = dialog.selection[1];
				refNetworkIndex = dialog.selection[2] - 1;
			} else if (choice > 0) {
				ini.formatCode = dialog.selection[1];
				refNetworkIndex = dialog.selection[2] - 1;
				break;
			}
		}

		String checksum = checksumHex(ba, "PLEIS,RTK,2,0,100");
		String command = "$PLEIS,RTK,2,0,100*" + checksum + s.lineEnding;
		rutinas.sendCommand(ba, command, 0);
		double start = rutinas.getNowSeconds(ba);
		String response = "";
		while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
			response = rutinas.sendCommand(ba, "", 1);
		}

		// Each format maps to the receiver format code also stored in _rtkform_leica. For example,
		// formatCode 4 gives 13. A non-zero reference network appends its index to the command.
		if (ini.formatCode == 1) {
			_rtkform_leica = 9;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
		} else if (ini.formatCode == 2) {
			_rtkform_leica = 8;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog.setStatus("Formato RTK RTCM 20&21...");
		} else if (ini.formatCode == 3) {
			_rtkform_leica = 12;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog.setStatus("Formato RTK CMR+...");
		} else if (ini.formatCode == 4) {
			_rtkform_leica = 13;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog.setStatus("Formato RTK RTCM3...");
		} else if (ini.formatCode == 5) {
			_rtkform_leica = 14;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog.setStatus("Formato RTK WAAS ...");
		} else if (ini.formatCode == 6) {
			_rtkform_leica = 15;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog.setStatus("Formato RTK RTCM3 Comp...");
		} else if (ini.formatCode == 7) {
			_rtkform_leica = 16;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog.setStatus("Formato RTK Leica 4G...");
		} else if (ini.formatCode == 8) {
			_rtkform_leica = 18;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,18,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,18,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog.setStatus("Formato RTCM3 MSM Extended...");
		} else if (ini.formatCode == 9) {
			_rtkform_leica = 19;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,19,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,19,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog.setStatus("Formato RTCM3 MSM Compact...");
		}
		checksum = checksumHex(ba, command);
		rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 0);
		start = rutinas.getNowSeconds(ba);
		response = "";
		while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
			response = rutinas.sendCommand(ba, "", 1);
		}
		// Rover mode counts as set only when the reply contains "ACK,RTK,0".
		if (s._indexoftext(ba, response, "ACK,RTK,0") > 0) {
			dialog.setStatus("Estableciendo Modo RTK-Rover");
		} else {
			_ver_respuesta(ba, response, "\u00a1Imposible Modo Rover!");
		}

		command = "PLEIS,NET,102,100,2,0," + ini._mount_ip + "," + ini._clave_ip + "," + ini._usuario_ip;
		checksum = checksumHex(ba, command);
		rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 0);
		start = rutinas.getNowSeconds(ba);
		response = "";
		// The mount connection is given up to 30 seconds for a reply.
		while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 30.0 && response.equals("")) {
			response = rutinas.sendCommand(ba, "", 1);
		}

		// Receiver types below 3 use the CTL command; the rest use CNT.
		if (ini.receiverType < 3) {
			checksum = checksumHex(ba, "PLEIS,CTL,128,1");
			rutinas.sendCommand(ba, "$PLEIS,CTL,128,1*" + checksum + s.lineEnding, 0);
			start = rutinas.getNowSeconds(ba);
			response = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 30.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}
		} else {
			checksum = checksumHex(ba, "PLEIS,CNT,1,100,1");
			rutinas.sendCommand(ba, "$PLEIS,CNT,1,100,1*" + checksum + s.lineEnding, 1);
		}

		// Send GGA to the caster only when the source asks for it
		if (fields.Get(8).equals("1")) {
			command = "PLEIQ,GGA," + BA.NumberToString(ini.serialPort) + ",14";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 1);
		} else {
			command = "PLEIQ,GGA," + BA.NumberToString(ini.serialPort) + ",0";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnding, 1);
		}
		dialog.setStatus("");
		return "";
	}
}
