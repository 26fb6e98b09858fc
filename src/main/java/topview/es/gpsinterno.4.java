package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsinterno {
	private static gpsinterno mostCurrent = new gpsinterno();
	public static double _savereflat = 0.0;
	public static double _saverefln = 0.0;
	public static double _saverefalt = 0.0;
	public static double _posfactor = 0.0;
	public static double _scaledfactor = 0.0;
	public static double _gpslat = 0.0;
	public static double _gpslon = 0.0;
	public static int _savesats = 0;
	public static int _savefix = 0;
	public static String _savestatus = "";
	public static String _rawnmea = "";
	public static String _rawgga = "";
	public static String _rawgts = "";
	public static String _rawrre = "";
	public static String _rawgll = "";
	public static String _rawgpp = "";
	public static String _rawtm3 = "";
	public static String _rawfallback = "";
	public static String _rawsticky = "";

	public static String resetPositionStatus(BA ba, clsdialog _dialog) throws Exception {
		try {
			Common.DoEvents();
			// Pending sentences are parsed only while the stored and current latitudes differ by
			// at most 30; beyond that every buffer is left as it is for a later call.
			if (!(Common.Abs(mostCurrent._lastrre._latitude - mostCurrent._ats.currentLatitude(ba)) > 30.0)) {
				mostCurrent._ats.wait(ba, 150L);
				// Parse the first pending sentence found
				if (!_rawnmea.equals("")) {
					// One buffer is parsed per call. Each is emptied after parsing except
					// _rawsticky and _rawfallback, which are parsed again on every call that
					// reaches them.
					parseNmeaSentence(ba, _rawnmea);
					_rawnmea = "";
				} else if (_rawgga.equals("")) {
					if (!_rawgts.equals("")) {
						parseNmeaSentence(ba, _rawgts);
						_rawgts = "";
					} else if (!_rawrre.equals("")) {
						parseNmeaSentence(ba, _rawrre);
						_rawrre = "";
					} else if (!_rawgll.equals("")) {
						parseNmeaSentence(ba, _rawgll);
						_rawgll = "";
					} else if (!_rawgpp.equals("")) {
						parseNmeaSentence(ba, _rawgpp);
						_rawgpp = "";
					} else if (!_rawtm3.equals("")) {
						parseNmeaSentence(ba, _rawtm3);
						_rawtm3 = "";
					} else if (!_rawsticky.equals("")) {
						parseNmeaSentence(ba, _rawsticky);
					} else if (!_rawfallback.equals("")) {
						parseNmeaSentence(ba, _rawfallback);
					}
				}
			}
			l1: {
				// The saved fix is restored only in mode 0 and only when both the saved latitude
				// and longitude differ from the references. Otherwise mode 0 moves to 1.
				if (mostCurrent._lastrre._positionmode == 0) {
					if (mostCurrent._lastrre._savedlatitude != _savereflat) {
						if (mostCurrent._lastrre._savedlongitude != _saverefln) {
							// Restore the saved position into the settings
							mostCurrent._lastrre._savedlatitude = _savereflat;
							mostCurrent._lastrre._savedlongitude = _saverefln;
							mostCurrent._lastrre._savedaltitude = _saverefalt;
							mostCurrent._lastrre._posfactor = _posfactor;
							mostCurrent._lastrre._scaledfactor = _scaledfactor;
							mostCurrent._lastrre._fixquality = _savefix;
							mostCurrent._lastrre._satellitecount = _savesats;
							mostCurrent._lastrre._positionstatus = _savestatus;
							mostCurrent._lastrre._gpslatitude = _gpslat;
							mostCurrent._lastrre._gpslongitude = _gpslon;
							if (mostCurrent._lastrre._format.equals("WGS84")) {
								mostCurrent._prexiso._geo_a_xyz(ba, mostCurrent._lastrre._savedlatitude, mostCurrent._lastrre._savedlongitude, mostCurrent._lastrre._savedaltitude, 1, true);
							} else if (mostCurrent._lastrre._format.equals("Rejilla_NTv2")) {
								mostCurrent._prexiso._geo_a_xyz_ntv2(ba, mostCurrent._lastrre._savedlatitude, mostCurrent._lastrre._savedlongitude, mostCurrent._lastrre._savedaltitude, 1);
							} else {
								// Degrees to radians
								mostCurrent._prexiso._geo_a_xyz_rad(ba, (mostCurrent._lastrre._savedlatitude * 3.141592653589793) / 180.0, (mostCurrent._lastrre._savedlongitude * 3.141592653589793) / 180.0, mostCurrent._lastrre._savedaltitude, 1, true);
							}
							// A coordinate of exactly 0.0 on either axis skips the geoid load.
							if (mostCurrent._lastrre._savedlatitude != 0.0 && mostCurrent._lastrre._savedlongitude != 0.0) {
								if (mostCurrent._lastrre._positionmode == 0 && mostCurrent._lastrre._geoide_act) {
									// With more than two geoid entries, loading happens only if
									// one is already loaded.
									if (mostCurrent._rgeo._geoidelist._size > 2) {
										if (!mostCurrent._rgeo._geoideloaded) {
											break l1;
										}
									}
									mostCurrent._rgeo._load(ba, mostCurrent._rgeo._geoide_nm, mostCurrent._rgeo._geoide_tipo, false);
								}
							}
							break l1;
						}
					}
				}
				if (mostCurrent._lastrre._positionmode == 0) {
					mostCurrent._lastrre._positionmode = 1;
				}
			}
			// A jump of more than 5 degrees clears the point count and fix quality.
			if (Common.Abs(mostCurrent._ats.currentLatitude(ba) - mostCurrent._lastrre._latitude) > 5) {
				mostCurrent._lastrre._numberofpoints = 0;
				mostCurrent._lastrre._fixquality = 0;
				_dialog.showMessage("Sin Posición...");
			} else if (mostCurrent._lastrre._satellitecount < 3) {
				mostCurrent._lastrre._numberofpoints = 0;
				mostCurrent._lastrre._fixquality = 0;
				_dialog.showMessage("Sin Posición...");
			} else if (mostCurrent._lastrre._fixquality == 2) {
				// A match at index 0 does not count, so the message is cleared only when "Sin "
				// appears later in the text.
				if (mostCurrent._textg.IndexOf(ba, mostCurrent._lastrre._giprint_txt, "Sin ") > 0) {
					_dialog.showMessage("");
				}
			} else if (mostCurrent._lastrre._fixquality == 1 || mostCurrent._lastrre._fixquality == 0) {
				if (mostCurrent._textg.IndexOf(ba, mostCurrent._lastrre._giprint_txt, "Sin ") > 0) {
					_dialog.showMessage("");
				}
			} else if (mostCurrent._lastrre._fixquality >= 1) {
				if (mostCurrent._textg.IndexOf(ba, mostCurrent._lastrre._giprint_txt, "Sin ") > 0) {
					_dialog.showMessage("");
				}
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			// Any failure marks the mode as -54, and the method still returns "".
			mostCurrent._lastrre._positionmode = -54;
		}
		return "";
	}

	public static String _resetpositionstatus(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _parserre(BA ba, String _gpggastring) throws Exception {
		new List().Initialize();
		try {
			// Turning '*' into ',' makes the checksum a separate field, so index 1 is the first
			// value after the tag. For example, a value of 2.0 gives a scaled factor of 2.7.
			_gpggastring = _gpggastring.replace("*", ",");
			List _sa = mostCurrent._textg.Split(ba, _gpggastring, ",");
			_posfactor = mostCurrent._textg.ToDouble(ba, BA.ObjectToString(_sa.Get(1)));
			_scaledfactor = _posfactor * 1.35;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log("Error en RRE:" + Common.LastException(ba).getMessage());
		}
		return "";
	}
}
