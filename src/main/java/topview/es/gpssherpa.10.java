package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpssherpa {
	private static gpssherpa mostCurrent = new gpssherpa();
	
	/**
	 * Returns true only after the caster request is sent and the receiver is switched to NMEA.
	 * Returns false with no internet, if _selecc_ntrip is declined, if the socket cannot open, if
	 * no source list can be read, or if the caster reports no RTK data.
	 */
	public static boolean _conexion_ntrip_movil(BA ba, clsdialog _dialog) throws Exception {
		String _gga = "";
		int _salida = 0;
		List _lista_base = new List();
		// Closes any socket left open from an earlier session before a new one is started.
		mostCurrent.transform._stop_socket(ba);
		boolean _resultado;
		if (!mostCurrent.routines.hasInternet(ba)) {
			Common.Msgbox("Es necesario disponer de Conexi\u00f3n a Internet!", "Atenci\u00f3n...", ba);
			_resultado = false;
		} else {
			if (mostCurrent.transform._selecc_ntrip(ba, _dialog)) {
				mostCurrent.routines.exchange(ba, "LOG GPGGALONG ONTIME 1" + mostCurrent.helper.newLine, 1);
				_dialog._setstatus("Esperando Posici\u00f3n...");
				double _tiempo = mostCurrent.routines.getTimeMark(ba);
				// Wait up to 2 seconds for a GGA sentence from the receiver
				while (_gga.equals("")) {
					if (Common.Abs(mostCurrent.routines.getTimeMark(ba) - _tiempo) > 2.0) {
						break;
					}
					_dialog._setstatus("Esperando Posici\u00f3n...");
					String _recibido = mostCurrent.routines.exchange(ba, "", 1);
					if (mostCurrent.helper.countMatches(ba, _recibido, "GGA") > 0) {
						_gga = _recibido;
					}
				}
				// With no GGA from the receiver, one is generated from the stored start position,
				// but only if both start latitude and longitude are non-zero. Otherwise a fixed
				// sentence is used, so the request always carries a GGA line.
				if (_gga.equals("")) {
					if (mostCurrent.settings.startLat != 0.0) {
						if (mostCurrent.settings.startLon != 0.0) {
							_gga = mostCurrent.transform._generar_gga(ba);
						} else {
							_gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
						}
					} else {
						_gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
					}
				}
				_dialog._setstatus("Espere...");
				List _lista_equipo = new List();
				_lista_equipo.Initialize();
				String _lista_equipo_dlg = "";
				new List();
				List _lista_auxiliar = mostCurrent.helper.split(ba, mostCurrent.transform._lista_redes, ",");
				// _selectedindex is 1-based. An index of 1 takes the first comma-separated name in
				// _lista_redes and appends ".ln2".
				String _nombre_lista_local = File.getDirRootExternal() + "/"
						+ BA.ObjectToString(_lista_auxiliar.Get(mostCurrent.transform._selectedindex - 1)) + ".ln2";
				String _nombre_lista_assets = File.getDirAssets() + "/"
						+ BA.ObjectToString(_lista_auxiliar.Get(mostCurrent.transform._selectedindex - 1)) + ".ln2";
				// Prefer the locally stored list, then the bundled one; drop empty files
				if (mostCurrent.helper.fileExists(ba, _nombre_lista_local)) {
					_lista_equipo = mostCurrent.routines._lista_ntrip_leer(ba, _nombre_lista_local);
					// An empty file is deleted so that a later run falls through to the next
					// source.
					if (_lista_equipo.getSize() <= 0) {
						mostCurrent.helper.deleteFile(ba, _nombre_lista_local);
					}
				} else {
					if (mostCurrent.helper.fileExists(ba, _nombre_lista_assets)) {
						_lista_equipo = mostCurrent.routines._lista_ntrip_leer(ba, _nombre_lista_assets);
						if (_lista_equipo.getSize() <= 0) {
							mostCurrent.helper.deleteFile(ba, _nombre_lista_assets);
						}
					}
				}
				_dialog._setstatus("Realizando Conexi\u00f3n GPRS...");
				mostCurrent.routines.Pause(ba, 1000L);
				if (mostCurrent.transform._start_socket(ba, 0)) {
					// The list is downloaded from the server only when no file supplied any
					// entries.
					if (_lista_equipo.getSize() == 0) {
						_lista_equipo = mostCurrent.routines._ntrip_leer_lista_servidor(ba, _dialog);
					}
					_dialog._setstatus("");
					// The socket is used here only to read the list. It is opened again later for
					// the stream request.
					mostCurrent.transform._stop_socket(ba);
					if (_lista_equipo.getSize() > 0) {
						_lista_equipo_dlg = mostCurrent.routines._ntrip_extraer_listado_dlg(ba, _lista_equipo);
					}
					if (mostCurrent.settings._fuente_ntrip > _lista_equipo.getSize()) {
						mostCurrent.settings._fuente_ntrip = 0;
					}
					if (_lista_equipo.getSize() >= 1) {
						int _fuente = mostCurrent.settings._fuente_ntrip;
						if (_fuente > _lista_equipo.getSize()) {
							_fuente = 1;
						}
						// Source selection dialog: -1 = spinner changed, 1 = accept, 9 = refresh list
						while (_salida != 1) {
							// _fuente is 1-based, and anything below 1 is clamped to the first
							// entry.
							if (_fuente <= 0) {
								_fuente = 1;
							}
							// Each entry is ";"-separated. Index 1 is the mount, 5 the signal
							// code, 9 and 10 latitude and longitude, and 12 the solution type. An
							// entry needs at least 13 fields.
							_lista_base = mostCurrent.helper.split(ba, BA.ObjectToString(_lista_equipo.Get(_fuente - 1)), ";");
							String _numero = BA.NumberToString(_fuente);
							_dialog._setheader("Elija Fuente:     " + _numero + " de "
									+ mostCurrent.helper.formatNumber(ba, _lista_equipo.getSize()));
							_dialog._addlistspinner(_fuente, "Lista:", _lista_equipo_dlg, true, 0);
							_dialog._addfield("Mount: ", BA.ObjectToString(_lista_base.Get(1)), 112);
							_dialog._addfield("Formato: ", BA.ObjectToString(_lista_base.Get(3)), 150);
							_dialog._addfield("", BA.ObjectToString(_lista_base.Get(4)), 150);
							if (_lista_base.Get(5).equals("0")) {
								_dialog._addfield("Se\u00f1ales:", "---------", 0);
							} else if (_lista_base.Get(5).equals("1")) {
								_dialog._addfield("Se\u00f1ales:", " L1", 0);
							} else {
								_dialog._addfield("Se\u00f1ales:", " L1 & L2", 0);
							}
							_dialog._addfield("Constelaci\u00f3n:", BA.ObjectToString(_lista_base.Get(6)), 0);
							_dialog._addfield("Lat:" + BA.ObjectToString(_lista_base.Get(9)),
									" Lon:" + BA.ObjectToString(_lista_base.Get(10)), 0);
							int _b = (int) BA.ObjectToNumber(_lista_base.Get(12));
							if (_lista_base.Get(12).equals("0")) {
								_dialog._addfield("Solution:", "Base Simple", 110);
							} else if (_lista_base.Get(12).equals("1")) {
								_dialog._addfield("Solution:", "Base Virtual", 110);
							} else {
								_dialog._addfield("Solution:", BA.ObjectToString(_lista_base.Get(12)), 110);
							}
							_dialog._addfield("", "Actualizar Lista", 400);
							_dialog._showbuttons("", 0, "Aceptar", 1, "", 0);
							_salida = _dialog._showdialog();
							if (_salida == -1) {
								// The spinner's new 1-based position is read from _selection[1].
								_fuente = _dialog._selection[1];
								continue;
							}
							if (_salida == 1) {
								mostCurrent.settings._fuente_ntrip = _fuente;
								continue;
							}
							if (_salida == 9) {
								// Deleting the local file forces the next session to download the
								// list again instead of reusing the stale copy.
								mostCurrent.helper.deleteFile(ba, _nombre_lista_local);
								_lista_equipo.Initialize();
								_lista_equipo_dlg = "";
								if (mostCurrent.transform._start_socket(ba, 0)) {
									if (_lista_equipo.getSize() == 0) {
										_lista_equipo = mostCurrent.routines._ntrip_leer_lista_servidor(ba, _dialog);
									}
									_dialog._setstatus("");
									mostCurrent.transform._stop_socket(ba);
									if (_lista_equipo.getSize() > 0) {
										_lista_equipo_dlg = mostCurrent.routines._ntrip_extraer_listado_dlg(ba, _lista_equipo);
									}
								}
							}
						}
						// The loop only ends on accept, so _lista_base still holds the entry that
						// was accepted.
						mostCurrent.settings._mount_ip = BA.ObjectToString(_lista_base.Get(1));
						mostCurrent.settings.mountAddress = mostCurrent.settings._mount_ip;
						mostCurrent.settings.latitude = BA.ObjectToNumber(_lista_base.Get(9));
						mostCurrent.settings.longitude = BA.ObjectToNumber(_lista_base.Get(10));
						_tiempo = mostCurrent.routines.getTimeMark(ba);
						// Retries opening the socket for up to 10 seconds. The request is sent
						// even if every attempt fails.
						while (!mostCurrent.transform._start_socket(ba, 0)) {
							if (Common.Abs(mostCurrent.routines.getTimeMark(ba) - _tiempo) > 10.0) {
								break;
							}
							_dialog._setstatus(mostCurrent.settings._mount_ip + " Conectando...");
						}
						String _creds = mostCurrent.transform._encode64(ba,
								mostCurrent.settings._usuario_ip + ":" + mostCurrent.settings._clave_ip);
						// NTRIP request to the caster
						String _lista = "GET /" + mostCurrent.settings._mount_ip + " HTTP/1.0" + mostCurrent.helper.newLine;
						_lista = _lista + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent.helper.newLine;
						if (!mostCurrent.settings._usuario_ip.equals("")) {
							if (!mostCurrent.settings._clave_ip.equals("")) {
								_lista = _lista + "Authorization: Basic " + _creds + mostCurrent.helper.newLine;
							}
						}
						_lista = _lista + "Accept: */*" + mostCurrent.helper.newLine;
						_lista = _lista + "Connection: close" + mostCurrent.helper.newLine;
						_lista = _lista + mostCurrent.helper.newLine;
						_lista = _lista + _gga + mostCurrent.helper.newLine;
						mostCurrent.transform._inoutxt_socket(ba, _lista, 0, 1.0);
						// For the NMEA brand, the same request is also passed to sendRequest.
						if (mostCurrent.settings._brand.equals("NMEA")) {
							mostCurrent.routines.sendRequest(ba, _lista);
						}
						String _laex = "";
						_tiempo = mostCurrent.routines.getTimeMark(ba);
						// Wait up to 5 seconds for the caster's answer
						while (mostCurrent.helper.countMatches(ba, _laex, "ERROR") <= 0) {
							if (mostCurrent.helper.countMatches(ba, _laex, "Unauthorized") > 0) {
								break;
							}
							if (Common.Abs(mostCurrent.routines.getTimeMark(ba) - _tiempo) > 5.0) {
								break;
							}
							_laex = mostCurrent.transform._inoutxt_socket(ba, "", 1, 1.0);
							_dialog._setstatus("Esperando Respuesta... " + _laex);
							if (mostCurrent.helper.countMatches(ba, _laex, "Unauthorized") > 1) {
								break;
							}
							if (mostCurrent.helper.countMatches(ba, _laex, "ERROR") > 1) {
								break;
							}
							if (mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "many") > 1
									&& mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "connection") > 1) {
								break;
							}
							if (mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "currently") > 1
									&& mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "no") > 1
									&& mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "rtk") > 1
									&& mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "data") > 1) {
								break;
							}
						}
						// Of the recognised answers, only the "no RTK data" one closes the socket
						// and returns false.
						if (mostCurrent.helper.countMatches(ba, _laex, "Unauthorized") > 0
								|| mostCurrent.helper.countMatches(ba, _laex, "ERROR") > 0) {
							_dialog._showmessage("\u00a1CONEXION no Autorizada!");
						} else if (mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "many") > 0
								&& mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "connection") > 0) {
							_dialog._showmessage("\u00a1Demasiados Usarios Conectados...!");
						} else if (mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "currently") > 1
								&& mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "no") > 1
								&& mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "rtk") > 1
								&& mostCurrent.helper.countMatches(ba, _laex.toLowerCase(), "data") > 1) {
							Common.Msgbox("\u00a1Esta Base no env\u00eda Datos RTK actualmente!", "Atenci\u00f3n...!", ba);
							mostCurrent.transform._stop_socket(ba);
							return false;
						}
						mostCurrent.transform.lastSendTimeC = mostCurrent.routines.getTimeMark(ba);
						_dialog._setstatus("");
						mostCurrent.transform._timer_enviar_cd_ntrip_on = true;
						_tiempo = mostCurrent.routines.getTimeMark(ba);
						// Blocks for 10 seconds, calling updateGpsStatus on every pass.
						while (Common.Abs(mostCurrent.routines.getTimeMark(ba) - _tiempo) <= 10.0) {
							updateGpsStatus(ba, _dialog);
							_dialog._setstatus("Activando NMEA. Espere...");
						}
						String _recibido = mostCurrent.routines.exchange(ba, "RTKSOURCE COM1 ANY" + mostCurrent.helper.newLine, 1);
						_tiempo = mostCurrent.routines.getTimeMark(ba);
						// Waits up to 2 seconds for a reply containing exactly one "<OK".
						while (mostCurrent.helper.countMatches(ba, _recibido, "<OK") != 1) {
							if (Common.Abs(mostCurrent.routines.getTimeMark(ba) - _tiempo) > 2.0) {
								break;
							}
							_dialog._setstatus("Activando 'RTKSOURCE COM1 ANY'. Espere...");
							_recibido = mostCurrent.routines.exchange(ba, "", 1);
						}
						// After the connection, the receiver type and rover brand are both set to
						// 5, with model 1.
						mostCurrent.settings.receiverType = 5;
						mostCurrent.settings._com_rover.mMarca = 5;
						mostCurrent.settings._com_rover.mModelo = 1;
						Common.Msgbox("Marca Actual = NMEA\n\nA partir de ahora no puedes cambiar la configuraci\u00f3n del Enlace NTRIP pero no puedes cambiar la configuraci\u00f3n del Sensor!",
								"", ba);
						return true;
					}
					mostCurrent.routines.cancelNtrip(ba);
					Common.Msgbox("Imposible leer lista...", "", ba);
					return false;
				}
				return false;
			}
			_resultado = false;
		}
		return _resultado;
	}
}
