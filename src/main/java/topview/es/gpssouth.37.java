package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpssouth {

	private static gpssouth mostCurrent = new gpssouth();

	public static double lastLatitude = 0.0;
	public static double lastLongitude = 0.0;
	public static double lastAltitude = 0.0;
	public static double distance = 0.0;
	public static double elevation = 0.0;
	public static double baseWidth = 0.0;
	public static double geoidHeight = 0.0;
	public static int fixQuality = 0;
	public static int fixQuality2 = 0;
	public static String lastNmeaSentence = "";
	
	public static int _navpos_tipo = 0;

	public static double deltaNorth = 0.0;
	public static double deltaEast = 0.0;
	public static double refLatitude = 0.0;
	
	public static int imuStatus = 0;
	public static int imuCounter = 0;

	
	// SOLICITAR POSICION
	public static String _ptorover_m5(BA ba, clsdialog clsdialog1) throws Exception {
		String nmea = "";
		String strheader = "";
		_navpos_tipo = 1;
		if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - mostCurrent.settings.lastPollSeconds) > 10)
		{
			clsdialog1.showStatus("Espere...!");
			strheader = "Solicitando Posición. Espere...!";
			clsdialog1.showStatus(strheader);
			strheader = "#SIC,,SET,GNSS.NMEA.GGA,0.2Hz" + mostCurrent.appHelpers.checksum;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			strheader = "#SIC,,SET,GNSS.NMEA.GST,0.2Hz" + mostCurrent.appHelpers.checksum;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			strheader = "Solicitando Posición. Espere...!";
			clsdialog1.showStatus(strheader);
			strheader = "#SIC,,SET,GNSS.NMEA.GSV,5s" + mostCurrent.appHelpers.checksum;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			strheader = "#SIC,,SET,GNSS.NMEA.ZDA,10s" + mostCurrent.appHelpers.checksum;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);	
			strheader = "Solicitando Posición. Espere...!";
			clsdialog1.showStatus(strheader);
			strheader = "#SIC,,SET,GNSS.PSIC.SICSTA,5" + mostCurrent.appHelpers.checksum;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			strheader = "#SIC,,SET,GNSS.PSIC.SICBSI,5" + mostCurrent.appHelpers.checksum;
			mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			clsdialog1.showStatus("");
			// This uses the same rover condition as the tilt correction below, so tilt sentences
			// are only requested when they will be used.
			if (mostCurrent.settings.roverEnabled && mostCurrent.settings.roverStep <= 2)
			{
				strheader = "#sic,,set,gnss.psic.sicaat,onchanged" + mostCurrent.appHelpers.checksum;
				mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			}
			else
			{
				strheader = "#sic,,set,gnss.psic.sicaat,off" + mostCurrent.appHelpers.checksum;
				mostCurrent.rutinas.sendCommand(ba, strheader, 1);
			}
			// Stamping the poll time here means calls within the next 10 s take the read branch
			// instead of reconfiguring again.
			mostCurrent.settings.lastPollSeconds = mostCurrent.rutinas.getNowSeconds(ba);
			mostCurrent.rutinas.flushInput(ba);
			clsdialog1.showStatus("");
		}
		else
		{
			nmea = mostCurrent.rutinas.sendCommand(ba, "", 1);
			dispatchNmea(ba, nmea);
			if (batteryWarningPending)
			{
				// The warning fires only for 1–19%. A reading of 0 or of 20 or more leaves the
				// flag pending for a later poll.
				if (mostCurrent.settings.batteryPercent > 0)
				{
					if (mostCurrent.settings.batteryPercent < 20)
					{
						mostCurrent.rutinas.playSoundIfDue(ba);
						Common.Msgbox("Bateria del ROVER Baja: " + BA.NumberToString(mostCurrent.settings.batteryPercent) + "%", "Atención...", ba);
						batteryWarningPending = false;
					}
				}
			}
			// Both coordinates must differ from the stored ones. Otherwise, while phase is 0,
			// phase advances to 1 and nothing is copied.
			if (mostCurrent.settings.phase == 0 && mostCurrent.settings.latitude != lastLatitude && mostCurrent.settings.longitude != lastLongitude)
			{
				String dia=mostCurrent.appHelpers.padNumber(ba,"00" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())), 2L);
				String mes=mostCurrent.appHelpers.padNumber(ba,"00" + BA.NumberToString(DateTime.GetMonth(DateTime.getNow())), 2L);
				String ano=mostCurrent.appHelpers.padNumber(ba,BA.NumberToString(DateTime.GetYear(DateTime.getNow())), 2L);
				mostCurrent.settings.dateText = dia+mes+ano;
				mostCurrent.settings.latitude = lastLatitude;
				mostCurrent.settings.longitude = lastLongitude;
				mostCurrent.settings.altitude = lastAltitude;
				mostCurrent.settings.savedDistance = distance;
				mostCurrent.settings.savedElevation = elevation;
				mostCurrent.settings.fixType = fixQuality2;
				mostCurrent.settings.fixQuality = fixQuality;
				mostCurrent.settings.nmeaText = lastNmeaSentence;
				mostCurrent.settings.savedBaseWidth = baseWidth;
				mostCurrent.settings.savedGeoidHeight = geoidHeight;
				if (mostCurrent.settings.coordinateSystem.equals("WGS84"))
				{
					mostCurrent.coordinateTransform._geo_a_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);
				}
				else if (mostCurrent.settings.coordinateSystem.equals("Rejilla_NTv2"))
				{
					mostCurrent.coordinateTransform.geoToXyzNtv2(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);
				}
				else
				{
					// WGS84 and NTv2 are passed degrees; every other system is passed radians.
					mostCurrent.coordinateTransform.geoRadiansToXyz(ba, mostCurrent.settings.latitude * 3.141592653589793 / 180.0, mostCurrent.settings.longitude * 3.141592653589793 / 180.0, mostCurrent.settings.altitude, 1, true);
				}
				// Corrección de la posición con los ángulos del sensor de inclinación
				if (mostCurrent.settings.roverEnabled && mostCurrent.settings.roverStep <= 2)
				{
					deltaNorth = sensorPitch;
					deltaEast = sensorRoll;
					// This field holds the sensor azimuth in degrees, not a latitude.
					refLatitude = sensorAzimuth;
					imuStatus = sensorStatus;
					imuCounter = sensorCounter;

					// With L = pole + antenna height, pitch and roll offsets are rotated by the
					// azimuth. For L=2, pitch=5°, roll=0, azimuth=0: dX = -2·sin5° ≈ -0.174 and dY
					// = 0.
					double dX = (mostCurrent.settings.poleHeight + mostCurrent.settings.antennaHeight) * Common.Sin(deltaNorth * 3.141592653589793 / 180.0) * Common.Cos(refLatitude * 3.141592653589793 / 180.0) * -1.0 + (mostCurrent.settings.poleHeight + mostCurrent.settings.antennaHeight) * Common.Sin(deltaEast * 3.141592653589793 / 180.0) * Common.Sin(refLatitude * 3.141592653589793 / 180.0);
					double dY = (mostCurrent.settings.poleHeight + mostCurrent.settings.antennaHeight) * Common.Sin(deltaEast * 3.141592653589793 / 180.0) * Common.Cos(refLatitude * 3.141592653589793 / 180.0) + (mostCurrent.settings.poleHeight + mostCurrent.settings.antennaHeight) * Common.Sin(deltaNorth * 3.141592653589793 / 180.0) * Common.Sin(refLatitude * 3.141592653589793 / 180.0);

					// disH is the combined tilt angle in degrees, not a distance. disV is the
					// height lost by tilting and is never positive: for L=2 and 5°, 2·cos5° − 2 ≈
					// -0.0076.
					double disH = Common.Sqrt(Common.Power(deltaNorth,2.0) + Common.Power(deltaEast,2.0));
					double disV = (mostCurrent.settings.poleHeight + mostCurrent.settings.antennaHeight) * Common.Cos(3.141592653589793 * disH / 180.0) - (mostCurrent.settings.poleHeight + mostCurrent.settings.antennaHeight);

					// The ECEF position is corrected only when the tilt reading is under 1 s old
					// and roverStep is 2. Otherwise the offsets are stored without being applied.
					if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - mostCurrent.settings.tiltTimestamp) < 1.0 && mostCurrent.settings.roverStep == 2)
					{
						mostCurrent.settings.ecefX = mostCurrent.settings.ecefX + dX;
						mostCurrent.settings.ecefY = mostCurrent.settings.ecefY + dY;
						mostCurrent.settings.ecefZ = mostCurrent.settings.ecefZ + disV;

						mostCurrent.settings.tiltOffsetX = dX;
						mostCurrent.settings.tiltOffsetY = dY;
						// The Z offset is stored as 0 even though disV was added to ecefZ.
						mostCurrent.settings.tiltOffsetZ = 0.0;

						// The corrected ECEF position is converted back to geographic coordinates,
						// overwriting latitude and longitude.
						mostCurrent.coordinateTransform._scl_inv(ba, mostCurrent.settings.ecefX, mostCurrent.settings.ecefY, mostCurrent.settings.ecefZ);
						mostCurrent.coordinateTransform._xyz_a_geo(ba, mostCurrent.settings.ecefX, mostCurrent.settings.ecefY, mostCurrent.settings.ecefZ, mostCurrent.settings.datumIndex, mostCurrent.settings.outputMode);

						if (mostCurrent.settings.coordinateSystem.equals("Rejilla_NTv2"))
						{
							conv_etrs89._lonlat etrs_lonlatf = new conv_etrs89._lonlat();
							// The conversion takes arc-seconds, longitude first. The result is
							// divided by 3600 to get back to degrees.
							etrs_lonlatf = conv_etrs89._ed50_etrs89(ba, mostCurrent.settings.longitude * 3600.0, mostCurrent.settings.latitude * 3600.0);
							mostCurrent.settings.latitude = etrs_lonlatf.latf / 3600.0;
							mostCurrent.settings.longitude = etrs_lonlatf.lonf / 3600.0;
						}

						mostCurrent.myclasegps._info_sensor = "I:" + mostCurrent.appHelpers.formatDouble(ba,disH, 2, 15) + " A:" + mostCurrent.appHelpers.formatDouble(ba,refLatitude, 2, 15) + " iX:" + mostCurrent.appHelpers.formatDouble(ba,dX, 2, 15) + " iY:" + mostCurrent.appHelpers.formatDouble(ba,dY, 2, 15) + " iZ:" + mostCurrent.appHelpers.formatDouble(ba,disV, 2, 15);
					}
					else
					{
						mostCurrent.settings.tiltOffsetX = dX;
						mostCurrent.settings.tiltOffsetY = dY;
						mostCurrent.settings.tiltOffsetZ = 0.0;

						mostCurrent.myclasegps._info_sensor = "I:" + mostCurrent.appHelpers.formatDouble(ba,disH, 2, 15) + " iX:" + mostCurrent.appHelpers.formatDouble(ba,dX, 2, 15) + " iY:" + mostCurrent.appHelpers.formatDouble(ba,dY, 2, 15) + " iZ:" + mostCurrent.appHelpers.formatDouble(ba,disV, 2, 15);
					}
				}

				if (mostCurrent.settings.latitude != 0.0 && mostCurrent.settings.longitude != 0.0 && mostCurrent.settings.phase == 0 && mostCurrent.settings._geoide_act && (mostCurrent.rgeo.geoidGrid.count <= 2 || mostCurrent.rgeo.geoidLoaded))
				{
					mostCurrent.rgeo.loadGeoid(ba, mostCurrent.rgeo._geoide_nm, mostCurrent.rgeo._geoide_tipo, false);
				}
				// The NTRIP reconnect prompt appears only within 2 s of the last poll, in link
				// mode 3, with network up, no send timer or transfer running, and the socket
				// disconnected.
				if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - mostCurrent.settings.lastPollSeconds) < 2.0 && mostCurrent.settings._enlace_rtk == 3 && mostCurrent.rutinas.isNetworkConnected2(ba) && !mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on && !mostCurrent.coordinateTransform._mygprs_trabajando && !mostCurrent.main.socketConnected.getConnected())
				{
					if (mostCurrent.coordinateTransform._ntrip_reconectini)
					{
						int ONP = mostCurrent.rutinas.showMessageChoice(ba, "¿Conectar con la última?\n\n" + mostCurrent.settings._direcc_ip + "\n" + mostCurrent.settings._puerto_ip + "\n" + mostCurrent.settings._mount_ip, "Ntrip", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
						if (ONP == DialogResponse.POSITIVE)
						{
							// The flag is set before reconnecting so the condition above blocks a
							// second prompt.
							mostCurrent.coordinateTransform._mygprs_trabajando = true;
							mostCurrent.coordinateTransform._ntrip_reconectar(ba, clsdialog1);
						}
						else
						{
							// Declining clears the flag so the prompt is not offered again.
							mostCurrent.coordinateTransform._ntrip_reconectini = false;
						}
					}
				}
			}
			else if (mostCurrent.settings.phase == 0)
			{
				mostCurrent.settings.phase = 1;
			}
			// More than 3 s since a nonzero poll time counts as lost connection: fix state is
			// cleared and the method returns early.
			if (Common.Abs(mostCurrent.settings.lastPollSeconds - mostCurrent.rutinas.getNowSeconds(ba)) > 3 && mostCurrent.settings.lastPollSeconds != 0)
			{
				mostCurrent.settings.positionStatus = 0;
				mostCurrent.settings.fixQuality = 0;
				mostCurrent.settings.fixType = 0;
				clsdialog1.showStatus("Sin Conexión...");
				return "";
			}
			// Fix type 2 plays the float sound, and types 0–1 play the nav sound. Type 3 or higher
			// only clears a "Sin " status.
			if (mostCurrent.settings.phase != -50 && mostCurrent.settings.fixQuality > 3)
			{
				if (mostCurrent.settings.fixType == 2)
				{
					if (mostCurrent.appHelpers.indexOfText(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
						clsdialog1.showStatus("");
					mostCurrent.rutinas._sonido_flt(ba);
					return "";
				}
				if (mostCurrent.settings.fixType == 1 || mostCurrent.settings.fixType == 0)
				{
					if (mostCurrent.appHelpers.indexOfText(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
						clsdialog1.showStatus("");
					mostCurrent.rutinas._sonido_nav(ba);
					return "";
				}
				if (mostCurrent.settings.fixType >= 3)
				{
					if (mostCurrent.appHelpers.indexOfText(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
					{
						clsdialog1.showStatus("");
					}
				}
				return "";
			}
			// Reached when phase is -50 or fix quality is 3 or lower.
			mostCurrent.settings.positionStatus = 0;
			mostCurrent.settings.fixType = 0;
			clsdialog1.showStatus("Sin Posición...");
		}
		return "";
	}
}
