package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	public static boolean _glonassenabled = anywheresoftware.b4a.keywords.Common.False;
	public static boolean _beidouenabled = anywheresoftware.b4a.keywords.Common.False;
	public static boolean _galileoenabled = anywheresoftware.b4a.keywords.Common.False;

	/**
	 * Connects to an NTRIP caster and returns true once the request is sent and the answer is
	 * accepted. That success also turns on the timer behind _timer_enviar_cd_ntrip_on. Any
	 * existing socket is stopped first.
	 */
	public static boolean _conexion_ntrip_movil(BA _ba, clsdialog _dial) throws
			Exception {
		String _ggadef = "";
		int _res = 0;
		List _lauxiliar = new List();
		mostCurrent._rgps._stop_socket(_ba);
		boolean _resultado;
		if (!mostCurrent._rutinas._isnetworkconnected(_ba)) {
			Common.Msgbox("Es necesario disponer de Conexi\u00f3n a Internet!", "Atenci\u00f3n...", _ba);
			_resultado = false;
		} else {
			_dial.showStatus("Esperando Posici\u00f3n...");
			// A stored GGA older than 30 minutes is not reused: ask the receiver for a new one
			if (!(Common.Abs(mostCurrent._ini._gps_zanterior - mostCurrent._rutinas._seconds(_ba)) < 1800.0)) {
				_enviarmsj_asciihex(_ba,
						"\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\01\\01\\01\\00\\04\\37\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11",
						1);
				double _wt = mostCurrent._rutinas._seconds(_ba);
				// Polls the receiver for up to 2 seconds. The first reply that contains "GGA" is
				// taken whole.
				while (_ggadef.equals("")) {
					if (Common.Abs(mostCurrent._rutinas._seconds(_ba) - _wt) > 2.0) {
						break;
					}
					_dial.showStatus("Esperando Posici\u00f3n...");
					String _aster = mostCurrent._rutinas._sendcommand(_ba, "", 1);
					if (mostCurrent._s._countoccurrences(_ba, _aster, "GGA") > 0) {
						_ggadef = _aster;
					}
				}
				// No data from the receiver: build a GGA from the last known position or use a fixed one
				if (_ggadef.equals("")) {
					// The last position counts as known only when both coordinates are nonzero. A
					// real position with latitude or longitude exactly 0 falls through to the
					// fixed sentence.
					if (mostCurrent._ini._gps_lastlat != 0.0 && mostCurrent._ini._gps_lastlon != 0.0) {
						_ggadef = mostCurrent._rgps._generar_gga(_ba);
					} else {
						_ggadef = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
					}
				}
				_dial.showStatus("Espere...");
				_desactivar_nmea_all(_ba, _dial);
			} else {
				_ggadef = mostCurrent._ini._ggaultimo;
			}
			_dial.setTitle("Enlace RTK Movil");
			_dial.addMenuItem("", "Conectar con la \u00faltima", 400);
			_dial.addMenuItem("", "Editar Par\u00e1metros", 400);
			// 0 cancels and 1 reconnects with the stored mount point and credentials without
			// choosing a station. 2 edits the parameters and picks a station.
			int _opcion = _dial.waitForChoice();
			if (_opcion == 0) {
				_resultado = false;
			} else {
				if (_opcion == 2) {
					if (!mostCurrent._rgps._selecc_ntrip(_ba, _dial)) {
						return false;
					}
					List _lntrip = new List();
					_lntrip.Initialize();
					String _aux = "";
					List _lredes = new List();
					_lredes = mostCurrent._s._split(_ba, mostCurrent._rgps._lista_redes, ",");
					String _archivo = File.getDirRootExternal() + "/"
							+ BA.ObjectToString(_lredes.Get(mostCurrent._rgps._tipo_ntrip - 1)) + ".ln2";
					String _archivo_bases = File.getDirAssets() + "/"
							+ BA.ObjectToString(_lredes.Get(mostCurrent._rgps._tipo_ntrip - 1)) + ".ln2";
					// Station list: the saved copy first, otherwise the one shipped in the assets
					if (mostCurrent._s._fileexists(_ba, _archivo)) {
						_lntrip = mostCurrent._rutinas._lista_ntrip_leer(_ba, _archivo);
						// An empty saved list is deleted, so the next call falls back to the
						// assets copy. This call then reads the list from the server.
						if (_lntrip.getSize() <= 0) {
							mostCurrent._s._deletefile(_ba, _archivo);
						}
					} else if (mostCurrent._s._fileexists(_ba, _archivo_bases)) {
						_lntrip = mostCurrent._rutinas._lista_ntrip_leer(_ba, _archivo_bases);
						if (_lntrip.getSize() <= 0) {
							mostCurrent._s._deletefile(_ba, _archivo_bases);
						}
					}
					_dial.showStatus("Realizando Conexi\u00f3n GPRS...");
					mostCurrent._rutinas._waitmillis(_ba, 1000L);
					if (!mostCurrent._rgps._start_socket(_ba, 0)) {
						Common.Msgbox("Imposible Establecer Conexi\u00f3n Ntrip...!", "Atenci\u00f3n...!", _ba);
						return false;
					}
					if (_lntrip.getSize() == 0) {
						_lntrip = mostCurrent._rutinas._ntrip_leer_lista_servidor(_ba, _dial);
					}
					_dial.showStatus("");
					// The socket opened to read the list is closed here. The stream itself is
					// opened again further down.
					mostCurrent._rgps._stop_socket(_ba);
					if (_lntrip.getSize() > 0) {
						_aux = mostCurrent._rutinas._ntrip_extraer_listado_dlg(_ba, _lntrip);
					}
					// A stored index larger than the list is reset to 0, and the loop below turns
					// 0 into 1. For example, index 7 with a 5-entry list shows the first station.
					if (mostCurrent._ini._fuente_ntrip > _lntrip.getSize()) {
						mostCurrent._ini._fuente_ntrip = 0;
					}
					if (_lntrip.getSize() < 1) {
						mostCurrent._rutinas._playsound(_ba);
						Common.Msgbox("Imposible leer lista...", "", _ba);
						return false;
					}
					int _contador = mostCurrent._ini._fuente_ntrip;
					if (_contador > _lntrip.getSize()) {
						_contador = 1;
					}
					// Only Aceptar (1) leaves the loop. -1 takes the index picked in the list, 9
					// reloads the list, and any other answer shows the same station again.
					while (_res != 1) {
						if (_contador <= 0) {
							_contador = 1;
						}
						// Each entry is split on ';'. Fields 1, 3, 4, 5, 6, 9, 10 and 12 are read,
						// so an entry needs at least 13 fields.
						_lauxiliar = mostCurrent._s._split(_ba, BA.ObjectToString(_lntrip.Get(_contador - 1)), ";");
						_dial.setTitle("Elija Fuente:     " + BA.NumberToString(_contador) + " de "
								+ mostCurrent._s._inttostring(_ba, _lntrip.getSize()));
						_dial.showList(_contador, "Lista:", _aux, true, 0);
						_dial.addMenuItem("Mount: ", BA.ObjectToString(_lauxiliar.Get(1)), 112);
						_dial.addMenuItem("Formato: ", BA.ObjectToString(_lauxiliar.Get(3)), 150);
						_dial.addMenuItem("", BA.ObjectToString(_lauxiliar.Get(4)), 150);
						if (_lauxiliar.Get(5).equals("0")) {
							_dial.addMenuItem("Se\u00f1ales:", "---------", 0);
						} else if (_lauxiliar.Get(5).equals("1")) {
							_dial.addMenuItem("Se\u00f1ales:", " L1", 0);
						} else {
							_dial.addMenuItem("Se\u00f1ales:", " L1 & L2", 0);
						}
						_dial.addMenuItem("Constelaci\u00f3n:", BA.ObjectToString(_lauxiliar.Get(6)), 0);
						_dial.addMenuItem("Lat:" + BA.ObjectToString(_lauxiliar.Get(9)),
								" Lon:" + BA.ObjectToString(_lauxiliar.Get(10)), 0);
						BA.ObjectToString(_lauxiliar.Get(12));
						if (_lauxiliar.Get(12).equals("0")) {
							_dial.addMenuItem("Solution:", "Base Simple", 110);
						} else if (_lauxiliar.Get(12).equals("1")) {
							_dial.addMenuItem("Solution:", "Base Virtual", 110);
						} else {
							_dial.addMenuItem("Solution:", BA.ObjectToString(_lauxiliar.Get(12)), 110);
						}
						_dial.addMenuItem("", "Actualizar Lista", 400);
						_dial.showButtons("", 0, "Aceptar", 1, "", 0);
						_res = _dial.waitForChoice();
						if (_res == -1) {
							// a station was picked in the list
							_contador = _dial.itemIndexes[1];
						} else if (_res == 1) {
							mostCurrent._ini._fuente_ntrip = _contador;
						} else if (_res == 9) {
							// refresh the station list from the server
							mostCurrent._s._deletefile(_ba, _archivo);
							_lntrip.Initialize();
							if (mostCurrent._rgps._start_socket(_ba, 0)) {
								if (_lntrip.getSize() == 0) {
									_lntrip = mostCurrent._rutinas._ntrip_leer_lista_servidor(_ba, _dial);
								}
								_dial.showStatus("");
								mostCurrent._rgps._stop_socket(_ba);
								if (_lntrip.getSize() > 0) {
									_aux = mostCurrent._rutinas._ntrip_extraer_listado_dlg(_ba, _lntrip);
								} else {
									_aux = "";
								}
							} else {
								_aux = "";
							}
						}
					}
					mostCurrent._ini._mount_ip = BA.ObjectToString(_lauxiliar.Get(1));
					mostCurrent._ini._gps_ntrip_base_ult = mostCurrent._ini._mount_ip;
					mostCurrent._ini._gps_lat_mnt_m = BA.ObjectToNumber(_lauxiliar.Get(9));
					mostCurrent._ini._gps_lon_mnt_m = BA.ObjectToNumber(_lauxiliar.Get(10));
					// The constellation flags follow the text of field 6, and
					// _onoff_constelaciones applies them to the receiver.
					if (mostCurrent._s._countoccurrences(_ba, BA.ObjectToString(_lauxiliar.Get(6)), "BDS") <= 0) {
						_beidouenabled = false;
					} else {
						_beidouenabled = true;
					}
					if (mostCurrent._s._countoccurrences(_ba, BA.ObjectToString(_lauxiliar.Get(6)), "GAL") <= 0) {
						_galileoenabled = false;
					} else {
						_galileoenabled = true;
					}
					if (mostCurrent._s._countoccurrences(_ba, BA.ObjectToString(_lauxiliar.Get(6)), "GLO") <= 0) {
						_glonassenabled = false;
					} else {
						_glonassenabled = true;
					}
					if (mostCurrent._s._countoccurrences(_ba, BA.ObjectToString(_lauxiliar.Get(6)), "GNSS") >= 0) {
						_glonassenabled = true;
						_galileoenabled = true;
						_beidouenabled = true;
					}
					_onoff_constelaciones(_ba);
				}
				// establish the connection with the caster
				if (mostCurrent._rgps._start_socket(_ba, 0)) {
					String _auth = mostCurrent._rgps._base64encode(_ba,
							mostCurrent._ini._usuario_ip + ":" + mostCurrent._ini._clave_ip);
					String _datos = "GET /" + mostCurrent._ini._mount_ip + " HTTP/1.0" + mostCurrent._s._crlf;
					_datos = _datos + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent._s._crlf;
					// The Authorization header is sent only when both user and password are
					// non-empty.
					if (!mostCurrent._ini._usuario_ip.equals("") && !mostCurrent._ini._clave_ip.equals("")) {
						_datos = _datos + "Authorization: Basic " + _auth + mostCurrent._s._crlf;
					}
					_datos = _datos + "Accept: */*" + mostCurrent._s._crlf;
					_datos = _datos + "Connection: close" + mostCurrent._s._crlf;
					_datos = _datos + mostCurrent._s._crlf;
					// The GGA sentence goes after the blank line that ends the headers, so the
					// caster receives the rover position.
					_datos = _datos + _ggadef + mostCurrent._s._crlf;
					mostCurrent._rgps._inoutxt_socket(_ba, _datos, 0, 1.0);
					if (mostCurrent._ini._gps_formato_salida.equals("NMEA")) {
						// the credentials are kept out of the log
						mostCurrent._rutinas._writelog(_ba,
								_datos.replace("Authorization: Basic " + _auth, "Authorization: Basic ***"));
					}
					String _comandok = "";
					double _wt = mostCurrent._rutinas._seconds(_ba);
					// wait up to 5 seconds for the caster's answer
					while (true) {
						if (mostCurrent._s._countoccurrences(_ba, _comandok, "ERROR") > 0) {
							break;
						}
						if (mostCurrent._s._countoccurrences(_ba, _comandok, "Unauthorized") > 0) {
							break;
						}
						if (Common.Abs(mostCurrent._rutinas._seconds(_ba) - _wt) > 5.0) {
							break;
						}
						_comandok = mostCurrent._rgps._inoutxt_socket(_ba, "", 1, 1.0);
						_dial.showStatus("Esperando Respuesta... " + _comandok);
						if (mostCurrent._s._countoccurrences(_ba, _comandok, "Unauthorized") > 1) {
							break;
						}
						if (mostCurrent._s._countoccurrences(_ba, _comandok, "ERROR") > 1) {
							break;
						}
						if (mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "many") > 1
								&& mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "connection") > 1) {
							break;
						}
						if (mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "currently") > 1
								&& mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "no") > 1
								&& mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "rtk") > 1
								&& mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "data") > 1) {
							break;
						}
					}
					// Only the "no RTK data" answer closes the socket and returns false. After the
					// other two messages the code still goes on and returns true with the socket
					// open.
					if (mostCurrent._s._countoccurrences(_ba, _comandok, "Unauthorized") > 0
							|| mostCurrent._s._countoccurrences(_ba, _comandok, "ERROR") > 0) {
						_dial.showMessage("\u00a1CONEXION no Autorizada!");
					} else if (mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "many") > 0
							&& mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "connection") > 0) {
						_dial.showMessage("\u00a1Demasiados Usarios Conectados!");
					} else if (mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "currently") > 1
							&& mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "no") > 1
							&& mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "rtk") > 1
							&& mostCurrent._s._countoccurrences(_ba, _comandok.toLowerCase(), "data") > 1) {
						Common.Msgbox("\u00a1Esta Base no env\u00eda Datos RTK actualmente!", "Atenci\u00f3n...!", _ba);
						mostCurrent._rgps._stop_socket(_ba);
						return false;
					}
					// This timestamp is the starting point for the periodic sends.
					mostCurrent._rgps._lastsendtimec = mostCurrent._rutinas._seconds(_ba);
					_dial.showStatus("");
					mostCurrent._rgps._timer_enviar_cd_ntrip_on = true;
					return true;
				}
				Common.Msgbox("Imposible Establecer Conexi\u00f3n Ntrip...!", "Atenci\u00f3n...!", _ba);
				_resultado = false;
			}
		}
		return _resultado;
	}
}
