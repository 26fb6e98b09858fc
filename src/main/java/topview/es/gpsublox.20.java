package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	public static double _latitude = 0.0;
	public static double _longitude = 0.0;
	public static double _altitude = 0.0;
	public static double _error_lat = 0.0;
	public static double _error_lon = 0.0;
	public static double _hdop = 0.0;
	public static double _vdop = 0.0;
	public static int _satellites = 0;
	public static int _fix_quality = 0;
	public static String _position_text = "";
	public static int _navpos_tipo = 0;
	public static String _err_msg = "";
	public static double _err_time = 0.0;

	public static String _update_navpos(anywheresoftware.b4a.BA ba, clsdialog _estadodialog) throws Exception {
		_navpos_tipo = 1;
		//Si llevamos mas de 30 segundos sin posicion reiniciamos el GPS
		if (Common.Abs(ini._last_fix_time - rutinas._now_seconds(ba)) > 30.0)
		{
			ini._latitude = 0.0;
			ini._longitude = 0.0;
			ini._altitude = 0.0;
			// Zeroing the coordinates makes the next fix count as a change. Resetting the fix time
			// afterwards stops this restart from repeating on every call for the next 30 seconds.
			_nmea_on(ba, _estadodialog);
			rutinas._gps_timeout(ba);
			ini._last_fix_time = rutinas._now_seconds(ba);
			_estadodialog._settext("");
			ini._position_state = 1;
		}
		else
		{
			//Leemos la trama, juntando los trozos si llega partida
			String _trama = rutinas._read_buffer(ba, "", 1);
			if (s._instr(ba, _trama, "$") == 1)
			{
				if (s._instr(ba, _trama, "*") < 1)
				{
					String _resto = rutinas._read_buffer(ba, "", 1);
					if (s._instr(ba, _resto, "$") < 1)
					{
						if (s._instr(ba, _resto, "*") > 1)
						{
							// If the second read completes the frame, both pieces are parsed
							// together. Otherwise only the second read is parsed, and the first
							// piece is dropped.
							_parse_nmea(ba, _trama + _resto);
						}
						else
						{
							_parse_nmea(ba, _resto);
						}
					}
					else
					{
						// A second read that starts its own frame replaces the unfinished one.
						_parse_nmea(ba, _resto);
					}
				}
				else
				{
					_parse_nmea(ba, _trama);
				}
			}
			else
			{
				_parse_nmea(ba, _trama);
			}
			//Si la posicion ha cambiado la copiamos y la transformamos
			if (ini._position_state == 0 && ini._latitude != _latitude && ini._longitude != _longitude)
			{
				ini._latitude = _latitude;
				ini._longitude = _longitude;
				ini._altitude = _altitude;
				ini._error_lat = _error_lat;
				ini._error_lon = _error_lon;
				ini._fix_quality = _fix_quality;
				ini._satellites = _satellites;
				ini._position_text = _position_text;
				ini._hdop = _hdop;
				ini._vdop = _vdop;
				if (ini._datum.equals("WGS84"))
				{
					rgps._geo_a_xyz(ba, ini._latitude, ini._longitude, ini._altitude, 1, true);
				}
				else if (ini._datum.equals("Rejilla_NTv2"))
				{
					rgps._ntv2_a_xyz(ba, ini._latitude, ini._longitude, ini._altitude, 1);
				}
				else
				{
					//Pasamos a radianes
					double _latrad = ini._latitude * 3.141592653589793 / 180.0;
					double _lonrad = ini._longitude * 3.141592653589793 / 180.0;
					rgps._geo_rad_a_xyz(ba, _latrad, _lonrad, ini._altitude, 1, true);
				}
				//Cargamos el geoide si no esta cargado o hay que recargarlo
				if (ini._latitude != 0.0 && ini._longitude != 0.0 && ini._position_state == 0 && ini._geoide_act)
				{
					if (rgeo._geoid_data._count <= 2 || rgeo._geoid_reload)
					{
						rgeo._load_geoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
					}
				}
				//Ofrecemos reconectar el Ntrip si hay enlace RTK por red y no esta conectado
				double _ahora = rutinas._now_seconds(ba);
				// Only asks within 2 seconds of a fix, on a network RTK link (mode 2), and when no
				// send or connection is in progress.
				if (Common.Abs(_ahora - ini._last_fix_time) < 2.0 && ini._enlace_rtk == 2 && rutinas._network_available(ba)
						&& !rgps._timer_enviar_cd_ntrip_on && !rgps._mygprs_trabajando
						&& !main._ntrip_client.getConnected() && rgps._ntrip_reconectini)
				{
					int _res = rutinas._msgbox2(ba,
							"\u00bfConectar con la \u00faltima?\n\n" + ini._direcc_ip + "\n"
							+ ini._puerto_ip + "\n" + ini._mount_ip, "Ntrip", "Si", "", "No",
							(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
							(Bitmap) Common.Null));
					if (_res == DialogResponse.POSITIVE)
					{
						// Set before reconnecting so later calls do not ask again in the meantime.
						rgps._mygprs_trabajando = true;
						rgps._ntrip_reconectar(ba, _estadodialog);
					}
					else
					{
						// Declining stops the question from repeating.
						rgps._ntrip_reconectini = false;
					}
				}
			}
			else if (ini._position_state == 0)
			{
				// An unchanged position in state 0 moves to state 1.
				ini._position_state = 1;
			}
			//Estado de la conexion y de la posicion
			double _ultima = ini._last_fix_time;
			// A fix time of zero skips the no-connection message.
			if (Common.Abs(_ultima - rutinas._now_seconds(ba)) > 3.0 && ini._last_fix_time != 0.0)
			{
				ini._satellites_visible = 0;
				ini._satellites = 0;
				ini._fix_quality = 0;
				_estadodialog._settext("Sin Conexi\u00f3n...");
			}
			else if (ini._position_state != -50 && ini._satellites > 3)
			{
				if (ini._fix_quality == 2)
				{
					// Clears only a "Sin ..." message, so other texts stay.
					if (s._instr(ba, ini._giprint_txt, "Sin ") > 0)
					{
						_estadodialog._settext("");
					}
					rutinas._sonido_flt(ba);
				}
				else if (ini._fix_quality == 1 || ini._fix_quality == 0)
				{
					if (s._instr(ba, ini._giprint_txt, "Sin ") > 0)
					{
						_estadodialog._settext("");
					}
					rutinas._sonido_nav(ba);
				}
				else if (ini._fix_quality >= 3)
				{
					if (s._instr(ba, ini._giprint_txt, "Sin ") > 0)
					{
						_estadodialog._settext("");
					}
				}
			}
			else
			{
				ini._fix_quality = 0;
				_estadodialog._settext("Sin Posici\u00f3n...");
			}
			//Mostramos el ultimo error durante 5 segundos
			if (Common.Abs(rutinas._now_seconds(ba) - _err_time) < 5.0)
			{
				rutinas._error_sound(ba);
				_estadodialog._settext(_err_msg);
			}
			else if (Common.Abs(rutinas._now_seconds(ba) - _err_time) > 5.0)
			{
				if (s._instr(ba, ini._giprint_txt, "Err_GPS:") > 0)
				{
					_estadodialog._settext("");
				}
			}
		}
		return "";
	}
}
