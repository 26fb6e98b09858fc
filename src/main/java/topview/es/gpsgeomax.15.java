package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpsgeomax {

	private static gpsgeomax mostCurrent = new gpsgeomax();
	public static int _rtkform_leica = 0;
	/**
	 * 0-based index into the reference network list, where 0 is "none". It is kept between calls.
	 */
	public static int selectedRefIndex = 0;

	/**
	 * Configures the receiver as an RTK rover and links it to a correction source, either direct
	 * IP or an NTRIP caster mount. Returns true only when setup reaches the end. It returns false
	 * on cancel, no internet, failed selection, an unreadable list, or a "no RTK data" reply.
	 */
	public static boolean _conexion_ntrip_movil(BA ba, clsdialog dlg) throws Exception {
		String gga = "";
		int resp = 0;
		String strline1 = "";
		List linea = new List();

		rgps coordinateTransform1 = mostCurrent.coordinateTransform;
		// The socket and serial link are closed first, and main._connected is cleared, so the
		// Bluetooth check near the end reconnects.
		rgps._stop_socket(ba);

		main mainForm1 = mostCurrent.mainForm;
		main.serialPort.Disconnect();
		main mainForm2 = mostCurrent.mainForm;
		main._connected = false;
		
		dlg.setTitle("Enlace RTK Movil");
		dlg.addLabel("", "IP Directa", 400);
		dlg.addLabel("", "Servidor NTRIP", 400);
		// resp 0 cancels. resp 1 selects direct IP, and any other value selects an NTRIP server.
		resp = dlg.showDialog();
		
		if (resp == 0) {
			return false;
		} else {
			rutinas routines1 = mostCurrent.routines;
			s gpsSinognss1 = mostCurrent.gpsSinognss;
			// These sentences carry fixed checksums after "*". Editing any field requires
			// recomputing the two hex digits, or the receiver may reject the sentence. They are
			// sent in this order.
			rutinas.sendCommand(ba, "$PLEIQ,MSG,0,201,0*2B" + s.newline, 1);
			rutinas routines2 = mostCurrent.routines;
			s gpsSinognss2 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,3*3F" + s.newline, 1);
			rutinas routines3 = mostCurrent.routines;
			s gpsSinognss3 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,CTL,128,0*3F" + s.newline, 1);
			rutinas routines4 = mostCurrent.routines;
			s gpsSinognss4 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,CNT,1,100,0*2A" + s.newline, 1);
			rutinas routines5 = mostCurrent.routines;
			s gpsSinognss5 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,CFG,8192,0*1F" + s.newline, 1);

			rutinas routines6 = mostCurrent.routines;
			s gpsSinognss6 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,CFG,128,1*27" + s.newline, 1);
			rutinas routines7 = mostCurrent.routines;
			s gpsSinognss7 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,CFG,4096,1*17" + s.newline, 1);
			rutinas routines8 = mostCurrent.routines;
			s gpsSinognss8 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,CFG,64,21*2C" + s.newline, 1);
			rutinas routines9 = mostCurrent.routines;
			s gpsSinognss9 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,AMG,1,0*25" + s.newline, 1);
			rutinas routines10 = mostCurrent.routines;
			s gpsSinognss10 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A" + s.newline, 1);
			rutinas routines11 = mostCurrent.routines;
			s gpsSinognss12 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,100*3D" + s.newline, 1);
			rutinas routines12 = mostCurrent.routines;
			s gpsSinognss13 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,101*3C" + s.newline, 1);
			rutinas routines13 = mostCurrent.routines;
			s gpsSinognss14 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,102*3F" + s.newline, 1);
			rutinas routines14 = mostCurrent.routines;
			s gpsSinognss15 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,1*3D" + s.newline, 1);
			rutinas routines15 = mostCurrent.routines;
			s gpsSinognss16 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,2*3E" + s.newline, 1);
			rutinas routines16 = mostCurrent.routines;
			s gpsSinognss17 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,3*3F" + s.newline, 1);

			// These checksums are computed at runtime from the body between "$" and "*".
			String ipporttech = checksumHex(ba, "PLEIS,NET,100,2,0,0");
			s gpsSinognss18 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,NET,100,2,0,0*" + ipporttech + s.newline, 1);
	
			String proxyservertech = checksumHex(ba, "PLEIS,NET,100,3,0,0");
			s gpsSinognss19 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,NET,100,3,0,0*" + proxyservertech + s.newline, 1);
	
			String basestationtech = checksumHex(ba, "PLEIS,PUR,2");
			s gpsSinognss20 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,PUR,2*" + basestationtech + s.newline, 1);
	
			String name = checksumHex(ba, "PLEIS,CNF,Rover");
			s gpsSinognss21 = mostCurrent.gpsSinognss;
			rutinas.sendCommand(ba, "$PLEIS,CNF,Rover*" + name + s.newline, 1);
	
			boolean conex = false;

			// resp 1 is direct IP: the socket is retried for up to 10 s. Mount selection through
			// _selecc_ntrip follows whether or not it connected.
			if (resp == 1) {// IP directa
				double tout = 10.0;
				rutinas routines17 = mostCurrent.routines;
				double dt1 = rutinas.getNowSeconds(ba);
				while (!conex) {
					// asignar timeout y salir por tiempo.
					rgps coordinateTransform2 = mostCurrent.coordinateTransform;
					conex = rgps._start_socket(ba, 0);
					rutinas routines18 = mostCurrent.routines;
					if (conex) {
						break;
					} else if (!(Common.Abs(rutinas.getNowSeconds(ba) - dt1) > tout)) {
						dlg.setStatus("IP_Direct Conectando...");
					} else {
						break;
					}
				}
				rgps coordinateTransform3 = mostCurrent.coordinateTransform;
				if (!rgps._selecc_ntrip(ba, dlg)) {
					return false;
				} else {
					rgps._timer_enviar_cd_ntrip_on = true;
					return true;
				}
			} else {//servidor NTRIP 
				rutinas routines19 = mostCurrent.routines;
				if (!rutinas.isNetworkConnected2(ba)) {
					Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
					return false;
				} else {
					rgps coordinateTransform4 = mostCurrent.coordinateTransform;
					if (!rgps._selecc_ntrip(ba, dlg)) {
						return false;
					}
				}
				dlg.setStatus("Esperando Posición...");

				ini gpsSettings1 = mostCurrent.gpsSettings;
				double a = ini.lastFixTime;
				rutinas routines20 = mostCurrent.routines;
				// A fix from less than 1800 s (30 min) ago is reused as the GGA. Abs accepts a
				// difference in either direction. Only the stale path queries the receiver and
				// calls resetReceiver.
				if ((Common.Abs((a - rutinas.getNowSeconds(ba))) < 1800)) {// menos de 30min
					gga = ini.latitudeSource;
				} else {
					// 1-Lanzar comando nmea de solicitar linea
					String sga = checksumHex(ba, "PLEIQ,GGA,0,4,0");
					s gpsSinognss22 = mostCurrent.gpsSinognss;
					rutinas.sendCommand(ba, "$PLEIQ,GGA,0,4,0*" + sga + s.newline, 1);

					rutinas routines21 = mostCurrent.routines;
					a = rutinas.getNowSeconds(ba);
					// Polls for at most 2 s for a received line containing "GGA".
					while (gga.equals("")) {
						rutinas routines22 = mostCurrent.routines;
						if (Common.Abs((rutinas.getNowSeconds(ba) - a)) > 2) {
							break;
						}
						dlg.setStatus("Esperando Posición...");
						rutinas routines23 = mostCurrent.routines;
						// Only the returned line is used here. An empty command is passed.
						String linea2 = rutinas.sendCommand(ba, "", 1);
						s gpsSinognss23 = mostCurrent.gpsSinognss;
						int r = s.countOccurrences(ba, linea2, "GGA");
						if (r > 0) {
							gga = linea2;
						}
					}
					// If no GGA line arrived within 2 s, a GGA is built from the last position
					// when both latitude and longitude are non-zero. Otherwise the fixed sentence
					// below is used.
					if (gga.equals("")) {
						ini gpsSettings2 = mostCurrent.gpsSettings;
						if (ini.lastLatitude != 0) {
							ini gpsSettings3 = mostCurrent.gpsSettings;
							if (ini.lastLongitude != 0) {
								rgps coordinateTransform5 = mostCurrent.coordinateTransform;
								gga = rgps._generar_gga(ba);
							} else {
								gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
							}
						} else {
							gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
						}
					}
					dlg.setStatus("Espere...");
					resetReceiver(ba);	
				}

				List lszLineNtrip = new List();
				strline1 = "";
				lszLineNtrip.Initialize();
				
				s gpsSinognss24 = mostCurrent.gpsSinognss;
				rgps coordinateTransform7 = mostCurrent.coordinateTransform;
				List lstnets = s.splitList(ba, rgps._lista_redes, ",");

				File file1 = Common.File;
				String pathExternal = File.getDirRootExternal();
				// selectedNtripIndex is 1-based into the comma-separated network names. The list
				// file is "<name>.ln2" in the external root or in assets.
				pathExternal = pathExternal + "/" + BA.ObjectToString(lstnets.Get(rgps.selectedNtripIndex - 1)) + ".ln2";

				File file2 = Common.File;
				String pathAssets = File.getDirAssets();
				pathAssets = pathAssets + "/" + BA.ObjectToString(lstnets.Get(rgps.selectedNtripIndex - 1)) + ".ln2";

				s gpsSinognss25 = mostCurrent.gpsSinognss;
				// lista guardada en memoria externa
				if (s.fileExists(ba, pathExternal)) {
					rutinas routines24 = mostCurrent.routines;
					lszLineNtrip = rutinas._lista_ntrip_leer(ba, pathExternal);
					// comprobar que se lee bien, si vacio eliminar
					if (lszLineNtrip.getSize() > 0) {
					} else {
						s gpsSinognss26 = mostCurrent.gpsSinognss;
						s.deleteFile(ba, pathExternal);
					}					
				} else {// si no existe, compruebo la lista de assets
					s gpsSinognss27 = mostCurrent.gpsSinognss;
					if (s.fileExists(ba, pathAssets)) {
						rutinas routines25 = mostCurrent.routines;
						lszLineNtrip = rutinas._lista_ntrip_leer(ba, pathAssets);
						// comprobar que se lee bien, si vacio eliminar
						if (lszLineNtrip.getSize() > 0) {
						} else {
							s gpsSinognss28 = mostCurrent.gpsSinognss;
							s.deleteFile(ba, pathAssets);
						}
					}
				}
			
				dlg.setStatus("Realizando Conexión GPRS...");		
				rutinas routines26 = mostCurrent.routines;
				rutinas.waitMillis2(ba, 1000L);

				String temp1 = "";				
				boolean bresp = false;

				rgps coordinateTransform8 = mostCurrent.coordinateTransform;
				bresp = rgps._start_socket(ba, 0);
				if (bresp) {
					// The server is queried only when no local list was read. The socket is closed
					// afterwards and reopened later for the mount request.
					if (lszLineNtrip.getSize() == 0) {
						rutinas routines27 = mostCurrent.routines;
						lszLineNtrip = rutinas._ntrip_leer_lista_servidor(ba, dlg);
					}
					dlg.setStatus("");
					// Cerrar el socket
					rgps coordinateTransform9 = mostCurrent.coordinateTransform;
					rgps._stop_socket(ba);
					// pasar lszLineNtrip a string para mostrar en el dialogo
					if (lszLineNtrip.getSize() > 0) {
						rutinas routines28 = mostCurrent.routines;
						strline1 = rutinas._ntrip_extraer_listado_dlg(ba, lszLineNtrip);
					}
					ini gpsSettings2 = mostCurrent.gpsSettings;
					// The stored source index is 1-based. A value beyond the list size is reset to
					// 0, and the loop below raises 0 to 1. For example, stored 7 with 5 entries
					// shows entry 1.
					if (ini._fuente_ntrip > lszLineNtrip.getSize()) {
						ini gpsSettings4 = mostCurrent.gpsSettings;
						ini._fuente_ntrip = 0;
					}
					if (lszLineNtrip.getSize() >= 1) {

						// dialogo de eleccion de Mount
						ini gpsSettings5 = mostCurrent.gpsSettings;
						int bandera = ini._fuente_ntrip;

						if (bandera > lszLineNtrip.getSize()) {
							bandera = 1;
						}
						
						// The previous dialog's resp here is neither 0 nor 1, so this loop always
						// runs at least once. It ends only on resp 1 (Aceptar). resp -1 re-shows
						// the dialog for the entry picked in the list, and 9 reloads the list from
						// the server.
						while (resp != 1) {
							
							if (bandera <= 0) {
								bandera = 1;
							}
						
							s gpsSinognss29 = mostCurrent.gpsSinognss;
							// Each list entry is a ";"-separated record that must have at least 13
							// fields, because indices 1, 3, 4, 5, 6, 9, 10 and 12 are read below.
							// bandera is 1-based, so entry 1 is Get(0).
							linea = s.splitList(ba, BA.ObjectToString(lszLineNtrip.Get(bandera - 1)), ";");
							
							String nummedic = BA.NumberToString(bandera);
							
							s gpsSinognss30 = mostCurrent.gpsSinognss;
							dlg.setTitle("Elija Fuente:     " + nummedic + " de " + s.intToText(ba, lszLineNtrip.getSize()));
							dlg.addChoice(bandera, "Lista:", strline1, true, 0);
							dlg.addLabel("Mount: ", BA.ObjectToString(linea.Get(1)), 112);
							dlg.addLabel("Formato: ", BA.ObjectToString(linea.Get(3)), 150);
							dlg.addLabel("", BA.ObjectToString(linea.Get(4)), 150);
							
							// Field 5 gives the signals: "0" shows none, "1" shows L1, and any
							// other value shows L1 & L2.
							if (linea.Get(5).equals("0")) {
								dlg.addLabel("Señales:", "---------", 0);
							} else if (linea.Get(5).equals("1")) {
								dlg.addLabel("Señales:", " L1", 0);
							} else {
								dlg.addLabel("Señales:", " L1 & L2", 0);
							}

							dlg.addLabel("Constelación:", BA.ObjectToString(linea.Get(6)), 0);
							dlg.addLabel("Lat:" + BA.ObjectToString(linea.Get(9)), " Lon:" + BA.ObjectToString(linea.Get(10)), 0);

							int aux = (int) BA.ObjectToNumber(linea.Get(12));
							
							// Field 12 gives the solution: "0" is a single base, "1" is virtual,
							// and other values are shown as they are.
							if (linea.Get(12).equals("0")) {
								dlg.addLabel("Solution:", "Base Simple", 110);
							} else if (linea.Get(12).equals("1")) {
								dlg.addLabel("Solution:", "Base Virtual", 110);
							} else {
								dlg.addLabel("Solution:", BA.ObjectToString(linea.Get(12)), 110);
							}

							dlg.addLabel("", "Actualizar Lista", 400);
							dlg.addButtons("", 0, "Aceptar", 1, "", 0);
							
							resp = dlg.showDialog();
							
							if (resp == -1) {
								bandera = dlg.results[1];
							} else if (resp == 1) {
								ini gpsSettings6 = mostCurrent.gpsSettings;
								ini._fuente_ntrip = bandera;
							} else if (resp == 9) {
								// Refresh deletes the cached external list and clears the current
								// one, so the list is always taken from the server. bandera keeps
								// its value across the refresh.
								s gpsSinognss31 = mostCurrent.gpsSinognss;
								s.deleteFile(ba, pathExternal);
								lszLineNtrip.Initialize();
								strline1 = "";
								rgps coordinateTransform6 = mostCurrent.coordinateTransform;
								bresp = rgps._start_socket(ba, 0);
								if (bresp) {
									if (lszLineNtrip.getSize() == 0) {
										rutinas routines29 = mostCurrent.routines;
										lszLineNtrip = rutinas._ntrip_leer_lista_servidor(ba, dlg);
									}
									dlg.setStatus("");
									rgps coordinateTransform10 = mostCurrent.coordinateTransform;
									rgps._stop_socket(ba);
									if (lszLineNtrip.getSize() > 0) {
										rutinas routines30 = mostCurrent.routines;
										strline1 = rutinas._ntrip_extraer_listado_dlg(ba, lszLineNtrip);
									}
								}
							}
						}
						// Asignar valores de la lista a los parametros
						// de conexion ip
						ini gpsSettings7 = mostCurrent.gpsSettings;
						// linea still holds the entry shown when Aceptar was pressed, because the
						// loop exits only on resp 1. Those fields become the mount and reference
						// coordinates.
						ini._mount_ip = BA.ObjectToString(linea.Get(1));
						ini gpsSettings8 = mostCurrent.gpsSettings;
						ini.mountName = ini._mount_ip;
						ini gpsSettings9 = mostCurrent.gpsSettings;
						ini.latitude = BA.ObjectToNumber(linea.Get(9));
						ini gpsSettings10 = mostCurrent.gpsSettings;
						ini.longitude = BA.ObjectToNumber(linea.Get(10));

						rutinas routines31 = mostCurrent.routines;
						double dt2 = rutinas.getNowSeconds(ba);
						// Retries the socket for up to 10 s. The loop ends on success or timeout,
						// and in either case the request below is sent.
						while (true) {
							rgps coordinateTransform11 = mostCurrent.coordinateTransform;
							if (rgps._start_socket(ba, 0)) {
								break;
							}
							if (Common.Abs((rutinas.getNowSeconds(ba) - dt2)) > 10.0) {
								break;
							}
							ini gpsSettings11 = mostCurrent.gpsSettings;
							dlg.setStatus(ini._mount_ip + " Conectando...");
						}
						// enviar peticion NTRIP 
						rgps coordinateTransform12 = mostCurrent.coordinateTransform;
						ini gpsSettings12 = mostCurrent.gpsSettings;
						String s3 = ini._usuario_ip;
						ini gpsSettings13 = mostCurrent.gpsSettings;
						s3 = rgps.encodeCredentials(ba, s3 + ":" + ini._clave_ip);
						ini gpsSettings14 = mostCurrent.gpsSettings;
						String mount = ini._mount_ip;
						s gpsSinognss32 = mostCurrent.gpsSinognss;
						// The request is an NTRIP 1.0 style request. The empty line after
						// "Connection: close" ends the headers. The GGA sentence is then sent
						// after the headers so the caster receives a rover position.
						String request = "GET /" + mount + " HTTP/1.0" + s.newline;
						s gpsSinognss33 = mostCurrent.gpsSinognss;
						request = request + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.newline;
						ini gpsSettings15 = mostCurrent.gpsSettings;
						// The Authorization header is added only when both user and password are
						// non-empty. Otherwise the request goes out without credentials.
						if (!ini._usuario_ip.equals("")) {
							ini gpsSettings16 = mostCurrent.gpsSettings;
							if (!ini._clave_ip.equals("")) {
								s gpsSinognss = mostCurrent.gpsSinognss;
								request = request + "Authorization: Basic " + s3 + s.newline;
							}
						}

						s gpsSinognss34 = mostCurrent.gpsSinognss;
						request = request + "Accept: */*" + s.newline;
						s gpsSinognss35 = mostCurrent.gpsSinognss;
						request = request + "Connection: close" + s.newline + s.newline;
						s gpsSinognss36 = mostCurrent.gpsSinognss;
						request = request + gga + s.newline;
						rgps coordinateTransform13 = mostCurrent.coordinateTransform;
						rgps._inoutxt_socket(ba, request, 0, 1.0);

						ini gpsSettings17 = mostCurrent.gpsSettings;
						if (ini.protocol.equals("NMEA")) {
							rutinas routines32 = mostCurrent.routines;
							rutinas.writeLogFile(ba, request);
						}

						// esperar respuesta del servidor hasta 5 segundos
						rutinas routines33 = mostCurrent.routines;
						double dt3 = rutinas.getNowSeconds(ba);
						// Waits up to 5 s for the caster's reply. It stops early on "ERROR",
						// "Unauthorized", a "many"/"connection" reply, or a "currently no rtk
						// data" reply.
						while (true) {
							s gpsSinognss37 = mostCurrent.gpsSinognss;
							if (s.countOccurrences(ba, temp1, "ERROR") > 0) {
								break;
							}
							s gpsSinognss38 = mostCurrent.gpsSinognss;
							if (s.countOccurrences(ba, temp1, "Unauthorized") > 0) {
								break;
							}
							rutinas routines34 = mostCurrent.routines;
							if (Common.Abs((rutinas.getNowSeconds(ba) - dt3)) > 5.0) {
								break;
							}
							rgps coordinateTransform14 = mostCurrent.coordinateTransform;
							temp1 = rgps._inoutxt_socket(ba, "", 1, 1.0);

							dlg.setStatus("Esperando Respuesta... " + temp1);
							s gpsSinognss39 = mostCurrent.gpsSinognss;
							if (s.countOccurrences(ba, temp1, "Unauthorized") > 1) {
								break;
							}
							s gpsSinognss40 = mostCurrent.gpsSinognss;
							if (s.countOccurrences(ba, temp1, "ERROR") > 1) {
								break;
							}
							s gpsSinognss41 = mostCurrent.gpsSinognss;
							if (s.countOccurrences(ba, temp1.toLowerCase(), "many") > 1) {
								s gpsSinognss42 = mostCurrent.gpsSinognss;
								if (s.countOccurrences(ba, temp1.toLowerCase(), "connection") > 1) {
									break;
								}
							}
							s gpsSinognss43 = mostCurrent.gpsSinognss;
							if (s.countOccurrences(ba, temp1.toLowerCase(), "currently") > 1) {
								s gpsSinognss44 = mostCurrent.gpsSinognss;
								if (s.countOccurrences(ba, temp1.toLowerCase(), "no") > 1) {
									s gpsSinognss45 = mostCurrent.gpsSinognss;
									if (s.countOccurrences(ba, temp1.toLowerCase(), "rtk") > 1) {
										s gpsSinognss46 = mostCurrent.gpsSinognss;
										if (s.countOccurrences(ba, temp1.toLowerCase(), "data") > 1) {
											break;
										}
									}
								}
							}
						}
						s gpsSinognss47 = mostCurrent.gpsSinognss;
						// Unauthorized and ERROR replies only show a message, and setup continues.
						// Only the "no RTK data" reply closes the socket and returns false.
						if (s.countOccurrences(ba, temp1, "Unauthorized") > 0) {
							dlg.showMessage("¡CONEXION no Autorizada!");
						} else {
							s gpsSinognss48 = mostCurrent.gpsSinognss;
							if (s.countOccurrences(ba, temp1, "ERROR") > 0) {
								dlg.showMessage("¡CONEXION no Autorizada!");
							} else {
								s gpsSinognss49 = mostCurrent.gpsSinognss;
								if (s.countOccurrences(ba, temp1.toLowerCase(), "many") > 0
										&& s.countOccurrences(ba, temp1.toLowerCase(), "connection") > 0) {
									dlg.showMessage("¡Demasiados Usarios Conectados...!");
								} else {
									s gpsSinognss51 = mostCurrent.gpsSinognss;
									if (s.countOccurrences(ba, temp1.toLowerCase(), "currently") > 1) {
										s gpsSinognss52 = mostCurrent.gpsSinognss;
										if (s.countOccurrences(ba, temp1.toLowerCase(), "no") > 1) {
											s gpsSinognss53 = mostCurrent.gpsSinognss;
											if (s.countOccurrences(ba, temp1.toLowerCase(), "rtk") > 1) {
												s gpsSinognss54 = mostCurrent.gpsSinognss;
												if (s.countOccurrences(ba, temp1.toLowerCase(), "data") > 1) {
													Common.Msgbox("¡Esta Base no envía Datos RTK actualmente!", "Atención...!", ba);
													rgps coordinateTransform15 = mostCurrent.coordinateTransform;
													rgps._stop_socket(ba);
													return false;
												}
											}
										}
									}
								}
							}
						}

						rgps coordinateTransform16 = mostCurrent.coordinateTransform;
						rutinas routines35 = mostCurrent.routines;
						// The send timestamp starts from the moment the caster reply was handled.
						rgps.lastSendTimeC = rutinas.getNowSeconds(ba);

						//Mostrar en el dlg y recopilar tipo rtk
						dlg.setStatus("");
						dlg.setTitle("Formato RTK");
						ini gpsSettings18 = mostCurrent.gpsSettings;
						dlg.addChoice(ini.formatIndex, "Fomato:", "CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp", false, 0);
						// selectedRefIndex is 0-based with 0 meaning "none", while the dialog
						// choice is 1-based; hence +1 here and -1 when reading back. resp 0 keeps
						// the previous format and network.
						dlg.addChoice(selectedRefIndex + 1, "Ref NetWork:", "none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX", false, 0);
						resp = dlg.showDialog();
					
						if (resp < 0) {
							ini gpsSettings20 = mostCurrent.gpsSettings;
							// results[1] and results[2] follow the order of the two addChoice
							// calls above.
							ini.formatIndex = dlg.results[1];
							selectedRefIndex = dlg.results[2] - 1;
						} else if (resp > 0) {
							ini gpsSettings22 = mostCurrent.gpsSettings;
							ini.formatIndex = dlg.results[1];
							selectedRefIndex = dlg.results[2] - 1;
						}

						//Formato RTK 
						s gpsSinognss55 = mostCurrent.gpsSinognss;
						String chek = checksumHex(ba, "PLEIS,RTK,2,0,100");
						s gpsSinognss56 = mostCurrent.gpsSinognss;
						gga = "$PLEIS,RTK,2,0,100*" + chek + s.newline;
						
						rutinas routines36 = mostCurrent.routines;
						rutinas.sendCommand(ba, gga, 0);
						
						rutinas routines37 = mostCurrent.routines;
						double dt4 = rutinas.getNowSeconds(ba);
						String temp = "";
						
						// Waits up to 10 s for the first non-empty reply to the command just sent.
						// Reading stops at the first non-empty line.
						while (true) {
							rutinas routines38 = mostCurrent.routines;
							if (Common.Abs((rutinas.getNowSeconds(ba) - dt4)) <= 10.0) {
								if (temp.equals("")) {
									rutinas routines39 = mostCurrent.routines;
									temp = rutinas.sendCommand(ba, "", 1);
								} else {
									break;
								}
							} else {
								break;
							}
						}
						
						ini gpsSettings21 = mostCurrent.gpsSettings;
						// _rtkform_leica takes the same value as the sixth field of the command.
						// With a reference network of 0, the command ends in ",1,0". Otherwise
						// ",1,<ref>,0,0" is appended, e.g. ref 1 gives "...,1,1,1,0,0".
						if (ini.formatIndex == 1) {
							_rtkform_leica = 9;
							if (selectedRefIndex == 0) {
								gga = "PLEIS,RTK,1,1,7,9,65535,,0,0,0,1,0";
							} else {
								gga = "PLEIS,RTK,1,1,7,9,65535,,0,0,0,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
							}
						} else {
							ini gpsSettings24 = mostCurrent.gpsSettings;
							if (ini.formatIndex == 2) {
								_rtkform_leica = 8;
								if (selectedRefIndex == 0) {
									gga = "PLEIS,RTK,1,1,7,8,65535,,0,6,3,1,0";
								} else {
									gga = "PLEIS,RTK,1,1,7,8,65535,,0,6,3,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
								}
								dlg.setStatus("Formato RTK RTCM 20&21...");
							} else {
								ini gpsSettings28 = mostCurrent.gpsSettings;
								if (ini.formatIndex == 3) {
									_rtkform_leica = 12;

									if (selectedRefIndex == 0) {
										gga = "PLEIS,RTK,1,1,7,12,65535,,0,0,0,1,0";
									} else {
										gga = "PLEIS,RTK,1,1,7,12,65535,,0,0,0,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
									}
									dlg.setStatus("Formato RTK CMR+...");

								} else {
									ini gpsSettings32 = mostCurrent.gpsSettings;
									if (ini.formatIndex == 4) {
										_rtkform_leica = 13;
										if (selectedRefIndex == 0) {
											gga = "PLEIS,RTK,1,1,7,13,65535,,0,0,4,1,0";
										} else {
											gga = "PLEIS,RTK,1,1,7,13,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
										}
										dlg.setStatus("Formato RTK RTCM3...");
									} else {
										ini gpsSettings36a = mostCurrent.gpsSettings;
										if (ini.formatIndex == 5) {
											_rtkform_leica = 14;
											if (selectedRefIndex == 0) {
												gga = "PLEIS,RTK,1,1,7,14,65535,,0,0,4,1,0";
											} else {
												gga = "PLEIS,RTK,1,1,7,14,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
											}
											dlg.setStatus("Formato RTK WAAS ...");

										} else {
											ini gpsSettings40 = mostCurrent.gpsSettings;
											if (ini.formatIndex == 6) {
												_rtkform_leica = 15;
												if (selectedRefIndex == 0) {
													gga = "PLEIS,RTK,1,1,7,15,65535,,0,0,4,1,0";
												} else {
													gga = "PLEIS,RTK,1,1,7,15,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
												}
												dlg.setStatus("Formato RTK RTCM3 Comp...");
											} else {
												ini gpsSettings44 = mostCurrent.gpsSettings;
												if (ini.formatIndex == 7) {
													_rtkform_leica = 16;
													if (selectedRefIndex == 0) {
														gga = "PLEIS,RTK,1,1,7,16,65535,,0,0,4,1,0";
													} else {
														gga = "PLEIS,RTK,1,1,7,16,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
													}
													dlg.setStatus("Formato RTK Leica 4G...");
												} else {
													ini gpsSettings48 = mostCurrent.gpsSettings;
													if (ini.formatIndex == 8) {
														_rtkform_leica = 18;
														if (selectedRefIndex == 0) {
															gga = "PLEIS,RTK,1,1,7,18,65535,,0,0,4,1,0";
														} else {
															gga = "PLEIS,RTK,1,1,7,18,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
														}
														dlg.setStatus("Formato RTCM3 MSM Extended...");
													} else {
														ini gpsSettings52 = mostCurrent.gpsSettings;
														if (ini.formatIndex == 9) {
															_rtkform_leica = 19;
															if (selectedRefIndex == 0) {
																gga = "PLEIS,RTK,1,1,7,19,65535,,0,0,4,1,0";
															} else {
																gga = "PLEIS,RTK,1,1,7,19,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
															}
															dlg.setStatus("Formato RTCM3 MSM Compact...");
														}
													}
												}
											}
										}
									}
								}
							}
						}

						// The body is passed without "$" and "*", and the result is placed after
						// "*". Any change to the body changes the checksum.
						String check = checksumHex(ba, gga);
						s gpsSinognss76 = mostCurrent.gpsSinognss;
						gga = "$" + gga + "*" + check + s.newline;

						rutinas routines40 = mostCurrent.routines;
						rutinas.sendCommand(ba, gga, 0);

						rutinas routines41 = mostCurrent.routines;
						dt4 = rutinas.getNowSeconds(ba);
						temp = "";
						while (true) {
							rutinas routines42 = mostCurrent.routines;
							if (Common.Abs((rutinas.getNowSeconds(ba) - dt4)) <= 10.0) {

								if (temp.equals("")) {
									rutinas routines43 = mostCurrent.routines;
									temp = rutinas.sendCommand(ba, "", 1);
								} else {
									break;
								}
							} else {
								break;
							}
						}

						s gpsSinognss77 = mostCurrent.gpsSinognss;
						// A reply containing "ACK,RTK,0" counts as accepted. Any other reply,
						// including none, goes to _ver_respuesta.
						if (s.countOccurrences(ba, temp, "ACK,RTK,0") > 0) {
							dlg.setStatus("Estableciendo Modo RTK-Rover");
						} else {
							_ver_respuesta(ba, temp, "¡Imposible Modo Rover!");
						}

						//Check conexion Bluetooth
						main mainForm6 = mostCurrent.mainForm;
						// The serial link was disconnected at the start, so it is reopened here,
						// but only when intStateC is above 2. processBA falls back to ba when it
						// is null.
						if (!main._connected) {
							rutinas routines44 = mostCurrent.routines;		
							if (rutinas.intStateC > 2) {
								rgps coordinateTransform17 = mostCurrent.coordinateTransform;
								rutinas routines45 = mostCurrent.routines;
								rgps._ultimo_int_opencomm3 = rutinas.getNowSeconds(ba);
								
								main mainForm7 = mostCurrent.mainForm;
								Serial serial1 = main.serialPort;
								BA processBA = ba.processBA != null ? ba.processBA : ba;
								rutinas routines46 = mostCurrent.routines;
								rutinas routines47 = mostCurrent.routines;								
								serial1.Connect3(processBA, rutinas._bluetooth_rover.MacAddress, rutinas.intStateC);
								
							}
						}
					} else {// no se ha podido leer la lista
						rutinas routines48 = mostCurrent.routines;
						rutinas.playSoundIfDue(ba);
						Common.Msgbox("Imposible leer lista...", "", ba);
						return false;
					}
					// The NTRIP send flag is set only on success paths.
					rgps._timer_enviar_cd_ntrip_on = true;
					return true;
				}
			}
		}
		return false;
	}

}
