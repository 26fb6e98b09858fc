package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpstersus
{
	private static gpstersus mostCurrent = new gpstersus();

	public static double baseLatitude = 0.0;
	public static double baseLongitude = 0.0;
	public static double baseAltitude = 0.0;
	public static double baseGeoidHeight = 0.0;
	public static double baseHorizontalError = 0.0;
	public static double baseVerticalError = 0.0;
	public static double baseSatelliteCount = 0.0;
	public static int baseFixQuality = 0;
	public static int fixType = 0;
	public static String baseDatumName = "";

	public static int _navpos_tipo = 0;
	public static double _angle_x = 0.0;
	public static double _angle_y = 0.0;
	public static double _angle_z = 0.0;
	public static double _ultimo_tiltdata = 0.0;

	public static int _imu_status = 0;
	public static double _last_calibration_time = 0.0;

	/**
	 * Polls the receiver once as a rover. After more than 5 s with no data it resends the rover
	 * configuration; otherwise it reads pending data, publishes a new fix and updates status. It
	 * always returns "".
	 */
	public static String _ptorover_2(BA ba, clsdialog dialog) throws Exception
	{
		_navpos_tipo = 1;
		// Abs makes the 5 s gap count whichever side of now the stored time lies.
		if (Common.Abs(ini._last_data_time - rutinas._now_seconds(ba)) > 5.0)
		{
			// No recent data from the receiver: send the rover configuration again
			dialog._set_message("Espere...!");
			if (ini._tilt_enabled)
			{
				// Only tilt mode 2 passes this test, so only that mode sends the antenna, tilt and
				// NMEA setup. Other tilt modes only switch the tilt log on.
				if (ini._tilt_mode > 1 && ini._tilt_mode <= 2)
				{
					String antennaHeight = s._format_number(ba, ini._antenna_height, 3, 15);
					rutinas._send_gps_command(ba, "thisantenna " + antennaHeight + " 2" + s._line_end, 1);
					String tiltHeight = s._format_number(ba, ini._antenna_height, 3, 15);
					rutinas._send_gps_command(ba, "tilt on " + tiltHeight + s._line_end, 1);
					// The GGA and GST period is the reciprocal of the output rate, e.g. a rate of
					// 10 gives a period of 0.1.
					String ggaPeriod = s._format_number(ba, 1.0 / ini._output_rate, 1, 5);
					String gstPeriod = s._format_number(ba, 1.0 / ini._output_rate, 1, 5);
					String nmeaCommand = "nmeaout on 115200 gga:" + ggaPeriod + " gst:" + gstPeriod
							+ " gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10"
							+ s._line_end;
					rutinas._send_gps_command(ba, nmeaCommand, 1);
				}
				rutinas._send_gps_command(ba, "logdump tilt on" + s._line_end, 1);
			} else
			{
				rutinas._send_gps_command(ba, "thisantenna 0 1" + s._line_end, 1);
				rutinas._send_gps_command(ba, "tilt off" + s._line_end, 1);
				String ggaPeriod = s._format_number(ba, 1.0 / ini._output_rate, 1, 5);
				String gstPeriod = s._format_number(ba, 1.0 / ini._output_rate, 1, 5);
				String nmeaCommand = "nmeaout on 115200 gga:" + ggaPeriod + " gst:" + gstPeriod
						+ " gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10"
						+ s._line_end;
				rutinas._send_gps_command(ba, nmeaCommand, 1);
				rutinas._send_gps_command(ba, "logdump tilt off" + s._line_end, 1);
			}
			rutinas._send_gps_command(ba, "logdump rtkdbg on" + s._line_end, 1);
			rutinas._pause(ba, 100L);
			rutinas._refresh_gps_status(ba);
			// Resetting the timestamp keeps the next calls from resending the configuration for
			// another 5 s.
			ini._last_data_time = rutinas._now_seconds(ba);
			dialog._set_message("");
			ini._gps_state = 1;
		} else
		{
			// An empty command only collects what the receiver has already sent, and that reply is
			// parsed into the base* fields.
			_process_gps_data(ba, rutinas._send_gps_command(ba, "", 1));
			// A fix is copied only when both latitude and longitude differ from the stored ones; a
			// change in just one coordinate is not published.
			if (ini._gps_state == 0 && ini._latitude != baseLatitude && ini._longitude != baseLongitude)
			{
				// A new position arrived: copy it into the shared settings
				ini._latitude = baseLatitude;
				ini._longitude = baseLongitude;
				ini._altitude = baseAltitude;
				ini._geoid_height = baseGeoidHeight;
				ini._horizontal_error = baseHorizontalError;
				ini._fix_type = fixType;
				ini._fix_quality = baseFixQuality;
				ini._datum_name = baseDatumName;
				ini._vertical_error = baseVerticalError;
				ini._satellite_count = baseSatelliteCount;
				if (ini._coordinate_system.equals("WGS84"))
				{
					rgps._geo_a_xyz(ba, ini._latitude, ini._longitude, ini._altitude, 1, true);
				} else if (ini._coordinate_system.equals("Rejilla_NTv2"))
				{
					rgps._grid_to_xyz(ba, ini._latitude, ini._longitude, ini._altitude, 1);
				} else
				{
					// Degrees to radians, e.g. 40° gives about 0.6981 rad.
					double latitudeRad = ini._latitude * 3.141592653589793 / 180.0;
					double longitudeRad = ini._longitude * 3.141592653589793 / 180.0;
					rgps._radians_to_xyz(ba, latitudeRad, longitudeRad, ini._altitude, 1, true);
				}
				if (ini._tilt_enabled)
				{
					if (ini._tilt_mode <= 2)
					{
						double poleHeight = ini._antenna_height + ini._antenna_offset;
						_angle_x = _raw_angle_x;
						// Y is sign-flipped and Z is shifted by 180°, e.g. a raw Z of -30 gives
						// 150 and a raw Z of 30 gives 210.
						_angle_y = _raw_angle_y * -1.0;
						if (_raw_angle_z < 0.0)
						{
							_angle_z = 180.0 + _raw_angle_z;
						} else
						{
							_angle_z = 180.0 + _raw_angle_z;
						}
						ini._tmp_angx = _angle_x;
						ini._tmp_angy = _angle_y;
						ini._tmp_angz = _angle_z;
						// Calibration is requested only for status 0 or above 3; statuses 1 to 3
						// never trigger it.
						if (_imu_status == 0 || _imu_status > 3)
						{
							// Ask for an IMU calibration at most every 10 seconds
							if (Common.Abs(rutinas._now_seconds(ba) - _last_calibration_time) > 10.0)
							{
								Common.ToastMessageShow("Es necesario Calibrar IMU - "
										+ BA.NumberToString(_imu_status)
										+ "\n\nFije la punta en el suelo y Mueva el GPS hacia DELANTE y hacia ATRAS hasta obtener 50 lecturas v\u00e1lidas en los 4 cuadrantes...!",
										true);
								// The timestamp is stored before the command is sent, so the 10 s
								// throttle starts even if sending is slow.
								_last_calibration_time = rutinas._now_seconds(ba);
								rutinas._send_gps_command(ba, "ebubble calibrate" + s._line_end, 1);
							}
						}
						// Tilt data younger than 1 s in mode 2 adds the IMU status to the text.
						// Each delta is sin(angle) × pole height, e.g. a 2 m pole at 5° gives
						// about 0.174 m.
						if (Common.Abs(rutinas._now_seconds(ba) - _ultimo_tiltdata) < 1.0 && ini._tilt_mode == 2)
						{
							ini._tilt_delta_x = Common.Sin(_angle_x * 3.141592653589793 / 180.0) * poleHeight;
							ini._tilt_delta_y = poleHeight * Common.Sin(_angle_y * 3.141592653589793 / 180.0);
							ini._tilt_offset = Common.Sqrt(Common.Power(0.0, 2.0) + Common.Power(0.0, 2.0));
							String angleX = s._format_number(ba, _angle_x, 1, 15);
							String angleY = s._format_number(ba, _angle_y, 1, 15);
							myclasegps._info_sensor = "AngX:" + angleX + " AngY:" + angleY + " AngZ:"
									+ s._format_number(ba, _angle_z, 1, 15) + " Estado:"
									+ BA.NumberToString(_imu_status);
							String sensorInfo = myclasegps._info_sensor;
							String deltaXText = s._format_number(ba, ini._tilt_delta_x, 2, 15);
							myclasegps._info_sensor = sensorInfo + " Delta_X:" + deltaXText + " Delta_Y:"
									+ s._format_number(ba, ini._tilt_delta_y, 2, 15);
						} else
						{
							double deltaX = Common.Sin(_angle_x * 3.141592653589793 / 180.0) * poleHeight;
							double deltaY = Common.Sin(_angle_y * 3.141592653589793 / 180.0) * poleHeight;
							ini._tilt_delta_x = deltaX;
							ini._tilt_delta_y = deltaY;
							ini._tilt_offset = 0.0;
							String angleX = s._format_number(ba, _raw_angle_x, 1, 15);
							String angleY = s._format_number(ba, _raw_angle_y, 1, 15);
							myclasegps._info_sensor = "AngX:" + angleX + " AngY:" + angleY + " AngZ:"
									+ s._format_number(ba, _raw_angle_z, 1, 15);
							String sensorInfo = myclasegps._info_sensor;
							String deltaXText = s._format_number(ba, deltaX, 2, 15);
							myclasegps._info_sensor = sensorInfo + " Delta_X:" + deltaXText + " Delta_Y:"
									+ s._format_number(ba, deltaY, 2, 15);
						}
						// The title is updated only while no GPRS work is running, tilt data is
						// under 1.5 s old, and the satellites form is not showing.
						if (!rgps._mygprs_trabajando)
						{
							double lastTiltTime = _ultimo_tiltdata;
							if (Common.Abs(lastTiltTime - rutinas._now_seconds(ba)) < 1.5)
							{
								if (!ini._active_form.equals("FormSatelites"))
								{
									ActivityWrapper activity = dialog._activity;
									activity.setTitle(myclasegps._info_sensor);
								}
							}
						}
					}
				}
				if (ini._latitude != 0.0 && ini._longitude != 0.0 && ini._gps_state == 0 && ini._geoide_act)
				{
					// The geoid is loaded when it holds 2 or fewer entries, or when it is already
					// flagged as loaded.
					if (!(rgeo._geoid_data._count > 2) || rgeo._geoid_loaded)
					{
						rgeo._load_geoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
					}
				}
				// Offer to reconnect to the last NTRIP caster while data keeps arriving
				double now = rutinas._now_seconds(ba);
				if (Common.Abs(now - ini._last_data_time) < 2.0)
				{
					if (ini._enlace_rtk == 3 && rutinas._network_connected(ba) && !rgps._timer_enviar_cd_ntrip_on
							&& !rgps._mygprs_trabajando && !main._bt_serial.getConnected() && rgps._ntrip_reconectini)
					{
						String address = ini._direcc_ip;
						String port = ini._puerto_ip;
						int answer = rutinas._msgbox2(ba,
								"\u00bfConectar con la \u00faltima?\n\n" + address + "\n"
								+ port + "\n" + ini._mount_ip, "Ntrip", "Si", "", "No",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null));
						if (answer == DialogResponse.POSITIVE)
						{
							// Setting this flag before reconnecting makes the condition above
							// false, so the prompt cannot reappear during the reconnect.
							rgps._mygprs_trabajando = true;
							rgps._ntrip_reconectar(ba, dialog);
						} else
						{
							// Declining clears the flag, which stops further prompts.
							rgps._ntrip_reconectini = false;
						}
					}
				}
			} else if (ini._gps_state == 0)
			{
				ini._gps_state = 1;
			}
			double now = rutinas._now_seconds(ba);
			// If the block above already asked, either answer changed a flag tested here, so the
			// prompt is not shown twice.
			if (Common.Abs(now - ini._last_data_time) < 2.0)
			{
				if (ini._enlace_rtk == 3 && rutinas._network_connected(ba) && !rgps._timer_enviar_cd_ntrip_on
						&& !rgps._mygprs_trabajando && !main._bt_serial.getConnected() && rgps._ntrip_reconectini)
				{
					String address = ini._direcc_ip;
					String port = ini._puerto_ip;
					int answer = rutinas._msgbox2(ba,
							"\u00bfConectar con la \u00faltima?\n\n" + address + "\n" + port + "\n"
							+ ini._mount_ip, "Ntrip", "Si", "", "No",
							(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
							(Bitmap) Common.Null));
					if (answer == DialogResponse.POSITIVE)
					{
						rgps._mygprs_trabajando = true;
						rgps._ntrip_reconectar(ba, dialog);
					} else
					{
						rgps._ntrip_reconectini = false;
					}
				}
			}
			double lastDataTime = ini._last_data_time;
			if (Common.Abs(lastDataTime - rutinas._now_seconds(ba)) > 3.0)
			{
				// A zero timestamp skips the "no connection" reset.
				if (ini._last_data_time != 0.0)
				{
					ini._satellites_used = 0;
					ini._fix_quality = 0;
					ini._fix_type = 0;
					dialog._set_message("Sin Conexi\u00f3n...");
					return "";
				}
			}
			if (ini._gps_state == -50 && ini._fix_quality <= 3)
			{
				ini._satellites_used = 0;
				ini._fix_type = 0;
				dialog._set_message("Sin Posici\u00f3n...");
				return "";
			}
			// Fix type 2 plays the float sound and types 0 and 1 play the nav sound. Any other
			// type returns silently; types 3 and up also clear a "Sin ..." message.
			if (ini._fix_type == 2)
			{
				if (s._instr(ba, ini._giprint_txt, "Sin ") > 0)
				{
					dialog._set_message("");
				}
				rutinas._sonido_flt(ba);
			} else
			{
				if (ini._fix_type != 1 && ini._fix_type != 0)
				{
					if (ini._fix_type >= 3 && s._instr(ba, ini._giprint_txt, "Sin ") > 0)
					{
						dialog._set_message("");
					}
					return "";
				}
				if (s._instr(ba, ini._giprint_txt, "Sin ") > 0)
				{
					dialog._set_message("");
				}
				rutinas._sonido_nav(ba);
			}
		}
		return "";
	}
}
