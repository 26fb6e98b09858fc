package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpssouth {
	private static gpssouth mostCurrent = new gpssouth();
	static public double lastLatitude = 0.0;
	static public double lastLongitude = 0.0;
	static public double lastAltitude = 0.0;
	static public double distance = 0.0;
	static public double elevation = 0.0;
	static public double baseWidth = 0.0;
	static public double geoidHeight = 0.0;
	static public int fixQuality = 0;
	static public int fixQuality2 = 0;
	static public String lastNmeaSentence = "";
	static public int _navpos_tipo = 0;

	public static String _ptorover_m1(BA ba, clsdialog _diag) throws Exception {
		double _thora = 0;
		_navpos_tipo = (int) (1);
		_thora = mostCurrent._rutinas.getNowSeconds(ba);
		// After more than 10 seconds without activity, or while lastTimeSeconds is still 0, the
		// receiver is re-initialised instead of polled.
		if (Common.Abs(_thora - mostCurrent._gps_settings.lastTimeSeconds) > 10) {
			_diag.setMessage("Espere...!");
			_enviarmsj_asciihex(ba, "\\02\\00\\4A\\00\\4A\\03", (int) (1));
			_enviarmsj_asciihex(ba,
					"\\02\\00\\64\\1F\\00\\00\\00\\03\\00\\01\\00\\07\\06\\06\\00\\02\\00\\00\\00\\07\\06\\0D\\00\\02\\00\\00\\00\\07\\06\\12\\00\\05\\00\\00\\00\\DC\\03",
					(int) (1));
			// The wait comes before the time stamp and the flush, so replies to the two frames are
			// dropped and not read as NMEA.
			mostCurrent._rutinas.waitMillis2(ba, (long) (250));
			mostCurrent._gps_settings.lastTimeSeconds = mostCurrent._rutinas.getNowSeconds(ba);
			mostCurrent._rutinas.flushInput(ba);
			_diag.setMessage("");
		} else {
			dispatchNmea(ba, mostCurrent._rutinas.sendCommand(ba, "", (int) (1)));
			if (mostCurrent._gps_settings.fixMode == 0) {
				// A fix is stored only when both latitude and longitude differ from the saved
				// ones. Otherwise fixMode moves to 1, and later polls skip saving until fixMode is
				// 0 again.
				if (mostCurrent._gps_settings.savedLatitude != lastLatitude
						&& mostCurrent._gps_settings.savedLongitude != lastLongitude) {
					// date stored as ddMMyy
					mostCurrent._gps_settings.savedDate = mostCurrent._ap_helpers.padLeft(ba,
							"00" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())), (long) (2))
							+ mostCurrent._ap_helpers.padLeft(ba,
									"00" + BA.NumberToString(DateTime.GetMonth(DateTime.getNow())), (long) (2))
							+ mostCurrent._ap_helpers.padLeft(ba,
									BA.NumberToString(DateTime.GetYear(DateTime.getNow())), (long) (2));
					mostCurrent._gps_settings.savedLatitude = (double) (lastLatitude);
					mostCurrent._gps_settings.savedLongitude = (double) (lastLongitude);
					mostCurrent._gps_settings.savedAltitude = (double) (lastAltitude);
					mostCurrent._gps_settings.savedDistance = (double) (distance);
					mostCurrent._gps_settings.savedElevation = (double) (elevation);
					mostCurrent._gps_settings.savedFixType = (int) (fixQuality2);
					mostCurrent._gps_settings.savedFixQuality = (int) (fixQuality);
					mostCurrent._gps_settings.savedNmeaSentence = (String) (lastNmeaSentence);
					mostCurrent._gps_settings.savedBaseWidth = (double) (baseWidth);
					mostCurrent._gps_settings.savedGeoidHeight = (double) (geoidHeight);
					if (mostCurrent._gps_settings.datum.equals("WGS84")) {
						mostCurrent._ct._geo_a_xyz(ba, mostCurrent._gps_settings.savedLatitude,
								mostCurrent._gps_settings.savedLongitude, mostCurrent._gps_settings.savedAltitude,
								(int) (1), true);
					} else if (mostCurrent._gps_settings.datum
							.equals("Rejilla_NTv2")) {
						mostCurrent._ct.geoToXyzGrid(ba, mostCurrent._gps_settings.savedLatitude,
								mostCurrent._gps_settings.savedLongitude, mostCurrent._gps_settings.savedAltitude,
								(int) (1));
					} else {
						// This branch takes radians (for example 40° becomes 0.698), while the
						// WGS84 and NTv2 grid branches take degrees.
						mostCurrent._ct.geoToXyzDatum(ba,
								(double) (mostCurrent._gps_settings.savedLatitude * 3.141592653589793 / 180),
								(double) (mostCurrent._gps_settings.savedLongitude * 3.141592653589793 / 180),
								mostCurrent._gps_settings.savedAltitude, (int) (1), true);
					}
					// The geoid is loaded only for a non-zero position while geoid use is on, and
					// only when the table count is 2 or less or a geoid is already loaded.
					if (mostCurrent._gps_settings.savedLatitude != 0
							&& mostCurrent._gps_settings.savedLongitude != 0
							&& mostCurrent._gps_settings.fixMode == 0
							&& mostCurrent._gps_settings._geoide_act == true
							&& (mostCurrent._geoid_helper.geoidTable.tableCount <= 2 || mostCurrent._geoid_helper.geoidLoaded == true)) {
						mostCurrent._geoid_helper.loadGeoid(ba, mostCurrent._geoid_helper._geoide_nm,
								mostCurrent._geoid_helper._geoide_tipo, false);
					}
					// The reconnect prompt needs a recent exchange (under 2 s), link type 3, a
					// network, no NTRIP timer or GPRS work running, and no current connection.
					if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - mostCurrent._gps_settings.lastTimeSeconds) < 2
							&& mostCurrent._gps_settings._enlace_rtk == 3
							&& mostCurrent._rutinas.isNetworkConnected2(ba) == true
							&& mostCurrent._ct._timer_enviar_cd_ntrip_on == false
							&& mostCurrent._ct._mygprs_trabajando == false
							&& mostCurrent._main.networkHelper.getConnected() == false
							&& mostCurrent._ct._ntrip_reconectini == true) {
						if (mostCurrent._rutinas.showMessageChoice(ba,
								"¿Conectar con la última?\n\n"
										+ mostCurrent._gps_settings._direcc_ip
										+ "\n"
										+ mostCurrent._gps_settings._puerto_ip
										+ "\n"
										+ mostCurrent._gps_settings._mount_ip,
								"Ntrip", "Si", "", "No",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper
										.ConvertToWrapper(
												new CanvasWrapper.BitmapWrapper(),
												(Bitmap) (Common.Null))) == Common.DialogResponse.POSITIVE) {
							// Setting this flag first stops the prompt from reappearing on the
							// next poll.
							mostCurrent._ct._mygprs_trabajando = true;
							mostCurrent._ct._ntrip_reconectar(ba, _diag);
						} else {
							// Declining clears the flag, so the prompt is not offered again.
							mostCurrent._ct._ntrip_reconectini = false;
						}
					}
				} else if (mostCurrent._gps_settings.fixMode == 0) {
					mostCurrent._gps_settings.fixMode = (int) (1);
				}
			}
			// A stamp more than 3 s old counts as a lost link. A stamp of 0 is ignored.
			if (Common.Abs(mostCurrent._gps_settings.lastTimeSeconds
					- mostCurrent._rutinas.getNowSeconds(ba)) > 3
					&& mostCurrent._gps_settings.lastTimeSeconds != 0) {
				mostCurrent._gps_settings.savedMode2 = (int) (0);
				mostCurrent._gps_settings.savedFixQuality = (int) (0);
				mostCurrent._gps_settings.savedFixType = 0;
				_diag.setMessage("Sin Conexión...");
			} else if (mostCurrent._gps_settings.fixMode != -50
					&& mostCurrent._gps_settings.savedFixQuality > 3) {
				if (mostCurrent._gps_settings.savedFixType == 2) {
					// The message is cleared only when indexOfText reports a position above 0.
					if (mostCurrent._ap_helpers.indexOfText(ba,
							mostCurrent._gps_settings._giprint_txt, "Sin ") > 0) {
						_diag.setMessage("");
					}
					mostCurrent._rutinas._sonido_flt(ba);
				} else if (mostCurrent._gps_settings.savedFixType == 1
						|| mostCurrent._gps_settings.savedFixType == 0) {
					if (mostCurrent._ap_helpers.indexOfText(ba,
							mostCurrent._gps_settings._giprint_txt, "Sin ") > 0) {
						_diag.setMessage("");
					}
					mostCurrent._rutinas._sonido_nav(ba);
				} else if (mostCurrent._gps_settings.savedFixType >= 3
						&& mostCurrent._ap_helpers.indexOfText(ba,
								mostCurrent._gps_settings._giprint_txt, "Sin ") > 0) {
					_diag.setMessage("");
				}
			} else {
				mostCurrent._gps_settings.savedMode2 = (int) (0);
				mostCurrent._gps_settings.savedFixType = (int) (0);
				_diag.setMessage("Sin Posición...");
			}
		}
		return "";
	}
}
