package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
	private static gpssherpa mostCurrent = new gpssherpa();

	static public double _deltaEast = 0.0;
	static public double _deltaNorth = 0.0;
	static public double _deltaHeight = 0.0;
	static public double _estadoconexioncelular = 0.0;
	static public int _totalsatelites = 0;
	static public int _estadogpsconexion = 0;
	static public String _modobluetooth = "";
	static public int _navpos_tipo = 0;

	// Procesa una sentencia NMEA GGA y calcula la posición relativa al punto de referencia
	public static String _parsegga(BA ba, String _linea) throws Exception {
		List _ggaparts = new List();
		// Only lines with a '*' at index 5 or later are handled; any other line is ignored and
		// does not refresh the GGA timestamp.
		if (mostCurrent._s._instr(ba, _linea, "*") >= 5) {
			mostCurrent._ini._tiempoultimagga = mostCurrent._rutinas._tiempoactual(ba);
			_ggaparts = mostCurrent._s._split(ba, _linea, ",");
			if (_ggaparts.getSize() < 8) {
				mostCurrent._ini._estadoposicion = -50;
			} else {
				try {
					_modobluetooth = BA.ObjectToString(_ggaparts.Get((int) (1)));
					double _latitud = mostCurrent._rgps._nmeaagrados(ba, BA.ObjectToNumber(_ggaparts.Get((int) (2))));
					mostCurrent._ini._hemisferiolat = BA.ObjectToString(_ggaparts.Get((int) (3)));
					double _longitud = mostCurrent._rgps._nmeaagrados(ba, BA.ObjectToNumber(_ggaparts.Get((int) (4))));
					mostCurrent._ini._hemisferiolon = BA.ObjectToString(_ggaparts.Get((int) (5)));
					_estadogpsconexion = (int) (mostCurrent._s._val(ba, BA.ObjectToString(_ggaparts.Get((int) (6)))));
					// Convierte la calidad de la GGA al código de estado interno
					if (_estadogpsconexion == 0 || _estadogpsconexion == 1) {
						mostCurrent._ini._correccionactiva = 0;
						_estadogpsconexion = 0;
					} else if (_estadogpsconexion == 2) {
						_estadogpsconexion = 4;
						mostCurrent._ini._correccionactiva = 1;
					} else if (_estadogpsconexion == 4) {
						_estadogpsconexion = 3;
						mostCurrent._ini._correccionactiva = 1;
					} else if (_estadogpsconexion == 5) {
						mostCurrent._ini._correccionactiva = 1;
						_estadogpsconexion = 2;
					} else {
						mostCurrent._ini._correccionactiva = 1;
						_estadogpsconexion = 3;
					}
					_totalsatelites = (int) (mostCurrent._s._val(ba, BA.ObjectToString(_ggaparts.Get((int) (7)))));
					_estadoconexioncelular = mostCurrent._s._val(ba, BA.ObjectToString(_ggaparts.Get((int) (8))));
					double _altitud = mostCurrent._s._val(ba, BA.ObjectToString(_ggaparts.Get((int) (9))));
					if (_ggaparts.getSize() > 11) {
						if (Common.IsNumber(BA.ObjectToString(_ggaparts.Get((int) (11)))) == false) {
							mostCurrent._ini._estadoposicion = 1;
							// The altitude alarm sounds at most once per 3 units of _tiempoactual.
							// The early return leaves the deltas at their previous values.
							if (Common.Abs(_tiempoalarmaaltitud - mostCurrent._rutinas._tiempoactual(ba)) > 3.0) {
								mostCurrent._rutinas._sonido_flt(ba);
								_tiempoalarmaaltitud = mostCurrent._rutinas._tiempoactual(ba);
								mostCurrent._rutinas._mostrarmensaje(ba, "Error en Altitud....");
							}
							return "";
						}
						// NMEA GGA field 11 is the geoid separation, so adding it to the field 9
						// altitude gives ellipsoidal height.
						_altitud += mostCurrent._s._val(ba, BA.ObjectToString(_ggaparts.Get((int) (11))));
						if (mostCurrent._ini._giprint_txt.equals("Error en Altitud....")) {
							mostCurrent._rutinas._mostrarmensaje(ba, "");
						}
					}
					double _alturacorregida;
					if (_navpos_tipo == 0) {
						if (mostCurrent._ini._modoaltura == 2) {
							// Altura inclinada: se pasa a vertical con el radio de la antena
							if (mostCurrent._ini._alturaantena < mostCurrent._ini._radioantena) {
								// A slant height must exceed the antenna radius or the square root
								// goes negative. This nudge overwrites the stored setting.
								// Example: slant 1.5, radius 0.1 gives a vertical of sqrt(2.25 -
								// 0.01) = 1.4967.
								mostCurrent._ini._alturaantena = mostCurrent._ini._radioantena + 0.001;
							}
							_alturacorregida = _altitud - Common.Sqrt(Common.Power(mostCurrent._ini._alturaantena, 2.0)
									- Common.Power(mostCurrent._ini._radioantena, 2.0)) - mostCurrent._ini._offsetantena;
						} else {
							_alturacorregida = _altitud - mostCurrent._ini._alturaantena - mostCurrent._ini._offsetantena;
						}
					} else {
						if (mostCurrent._ini._modoaltura2 == 2) {
							if (mostCurrent._ini._alturaantena2 < mostCurrent._ini._radioantena2) {
								mostCurrent._ini._alturaantena2 = mostCurrent._ini._radioantena2 + 0.001;
							}
							_alturacorregida = _altitud - Common.Sqrt(Common.Power(mostCurrent._ini._alturaantena2, 2.0)
									- Common.Power(mostCurrent._ini._radioantena2, 2.0)) - mostCurrent._ini._offsetantena2;
						} else {
							_alturacorregida = _altitud - mostCurrent._ini._alturaantena2 - mostCurrent._ini._offsetantena2;
						}
					}
					if (mostCurrent._ini._hemisferiolat.equals("S")) {
						_latitud *= -1.0;
					}
					if (mostCurrent._ini._hemisferiolon.equals("W")) {
						_longitud *= -1.0;
					}

					// Order matters here: the NTRIP age check overrides the quality-based flag,
					// and the GNGGA age check below overrides both.
					if (mostCurrent._rgps._mygprs_trabajando) {
						if (Common.Abs(mostCurrent._rutinas._tiempoactual(ba) - mostCurrent._rgps.ultimoNtripConexion) < 5.0) {
							mostCurrent._ini._correccionactiva = 1;
						} else {
							mostCurrent._ini._correccionactiva = 0;
						}
					}

					// Field 13 is read only for GNGGA lines with more than 13 fields. An age from
					// 0 up to but not including 3 counts as active correction.
					if (mostCurrent._s._instr(ba, _linea, "GNGGA") > 1 && _ggaparts.getSize() > 13) {
						if (Common.IsNumber(BA.ObjectToString(_ggaparts.Get((int) (13)))) == true) {
							mostCurrent._ini._radio_latencia = BA.ObjectToNumber(_ggaparts.Get((int) (13)));
							if (mostCurrent._ini._radio_latencia >= 0 && mostCurrent._ini._radio_latencia < 3) {
								mostCurrent._ini._correccionactiva = 1;
							} else {
								mostCurrent._ini._correccionactiva = 0;
							}
						} else {
							mostCurrent._ini._radio_latencia = 0;
							mostCurrent._ini._correccionactiva = 0;
						}
					}
					// A zero latitude or longitude is treated as no fix, and the deltas keep their
					// last values.
					if (_latitud != 0 && _longitud != 0) {
						_deltaEast = _latitud - mostCurrent._ini._latreferencia;
						_deltaNorth = _longitud - mostCurrent._ini._lonreferencia;
						_deltaHeight = _alturacorregida - mostCurrent._ini._altreferencia;
						mostCurrent._ini._estadoposicion = 0;
					} else {
						mostCurrent._ini._estadoposicion = -50;
					}
					// Fewer than 4 satellites overrides the status even after the deltas were
					// updated.
					if (_totalsatelites < 4) {
						mostCurrent._ini._estadoposicion = -50;
					}
				} catch (Exception e90) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e90);
					Common.Log(Common.LastException(ba).getMessage());
				}
			}
		}
		return "";
	}
}
