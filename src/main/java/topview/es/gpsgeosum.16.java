package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeosum {
	private static gpsgeosum mostCurrent = new gpsgeosum();
	public static double _bazalat = 0.0;
	public static double _bazalon = 0.0;
	public static double _bazaelp = 0.0;
	public static double _moblat = 0.0;
	public static double _moblon = 0.0;
	public static double _bazale = 0.0;
	public static double _pdop = 0.0;
	public static int _movcalidadn = 0;
	public static int _movcalidad = 0;
	public static String _mount = "";
	public static int _navpos_tipo = 0;

	public static String _refreshgpsa(BA ba, clsdialog _dlg) throws Exception {
		_navpos_tipo = 1;

		_gpsstatus = ini.gpsStatus;
		_gpspower = ini.gpsPower;
		_baselatitude = ini.baseLatitude;
		_baselongitude = ini.baseLongitude;

		// A gap over 5 seconds either way only flushes stale input and restarts the clock; nothing
		// is read or shown on this call.
		if (Common.Abs(ini.lastDataTime - rutinas.getNowSeconds(ba)) > 5.0) {
			//actualizo timestamp
			rutinas.flushInput(ba);
			ini.lastDataTime = rutinas.getNowSeconds(ba);
		}
		else {
			//Envio comando y leo respuesta
			String _respuesta = rutinas.sendCommand(ba, "", 1);
			parseNmeaSentence(ba, _respuesta);

			// Fields are copied only while linkState is 0 and both latitude and longitude differ
			// from the parsed base. Otherwise linkState moves from 0 to 1.
			if (ini.linkState == 0 && ini.latitude != _bazalat && ini.longitude != _bazalon) {
				ini.latitude = _bazalat;
				ini.longitude = _bazalon;
				ini.height = _bazaelp;
				ini.roverLatitude = _moblat;
				ini.roverLongitude = _moblon;
				ini.quality = _movcalidad;
				ini.qualityCount = _movcalidadn;
				ini.mountPoint = _mount;
				ini.baseElevation = _bazale;
				ini.pdop = _pdop;

				if (ini.datum.equals("WGS84")) {
					rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.height, 1, true);
				}
				else if (ini.datum.equals("Rejilla_NTv2")) {
					rgps.convertRejilla(ba, ini.latitude, ini.longitude, ini.height, 1);
				}
				else {
					// grados a radianes
					rgps.convertGeo(ba, ini.latitude * Common.PI / 180.0, ini.longitude * Common.PI / 180.0, ini.height, 1, true);
				}

				if (ini.latitude != 0.0 && ini.longitude != 0.0 && ini.linkState == 0 && ini._geoide_act
						&& (rgeo.geoideList.count <= 2 || rgeo.loaded)) {
					//cargo el Geoide
					rgeo.loadGeoide(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
				}
			}
			else if (ini.linkState == 0) {
				ini.linkState = 1;
			}

			// A lastDataTime of 0 never counts as lost contact.
			if (Common.Abs(ini.lastDataTime - rutinas.getNowSeconds(ba)) > 3.0 && ini.lastDataTime != 0.0) {
				//si no hay señal de vida desactivo!!
				ini.satellites = 0;
				ini.qualityCount = 0;
				ini.quality = 0;
				_dlg.showMessage("Sin Conexi\u00f3n...");
				return "";
			}

			// A fix needs more than 3 quality readings. Quality 2 plays one sound, 0 or 1 another,
			// and anything else plays none.
			if (ini.linkState != -50 && ini.qualityCount > 3) {
				if (ini.quality == 2) {
					if (s.countMatches(ba, ini._giprint_txt, "Sin ") > 0) {
						_dlg.showMessage("");
					}
					rutinas._sonido_flt(ba);
					return "";
				}
				if (ini.quality != 1 && ini.quality != 0) {
					if (ini.quality >= 3) {
						if (s.countMatches(ba, ini._giprint_txt, "Sin ") > 0) {
							_dlg.showMessage("");
							return "";
						}
					}
					return "";
				}
				if (s.countMatches(ba, ini._giprint_txt, "Sin ") > 0) {
					_dlg.showMessage("");
				}
				rutinas._sonido_nav(ba);
				return "";
			}

			ini.satellites = 0;
			ini.quality = 0;
			_dlg.showMessage("Sin Posici\u00f3n...");
		}

		return "";
	}
}
