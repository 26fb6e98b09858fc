package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	public static double deltaX = 0.0;
	public static double geoValue9 = 0.0;
	public static double deltaY = 0.0;
	public static double deltaZ = 0.0;
	public static double distance = 0.0;
	public static double bearing = 0.0;
	public static double distance2 = 0.0;
	public static int fixStatus = 0;
	public static int fixType = 0;
	public static String geoText1 = "";
	public static int _navpos_tipo = 0;
	public static String updatePosition(BA ba, clsdialog dlg) throws Exception{
		_navpos_tipo = 1 ;
		if (Common.Abs(mostCurrent.settings.lastFixTime - mostCurrent.rutinas.getNowSeconds(ba)) > 5.0) {
			// Nothing received for a while: ask the receiver again for TPV and GSV output
			dlg.setStatus("Espere...!");
			resetReceiver(ba);
			// The checksum covers only the text between "$" and "*". Each literal here must match
			// the body placed in the sentence below.
			String checksum = nmeaChecksum(ba, "PLEIQ,TPV,0,2,0");
			String rawSentence = "$PLEIQ,TPV,0,2,0*" + checksum + mostCurrent.appHelpers.gpsSinognss;
			mostCurrent.rutinas.sendCommand(ba, rawSentence, 1);
			checksum = nmeaChecksum(ba, "PLEIQ,GSV,0,8");
			rawSentence = "$PLEIQ,GSV,0,8*" + checksum + mostCurrent.appHelpers.gpsSinognss;
			mostCurrent.rutinas.sendCommand(ba, rawSentence, 1);
			mostCurrent.rutinas.flushInput(ba);
			mostCurrent.settings.lastFixTime = mostCurrent.rutinas.getNowSeconds(ba);
			dlg.setStatus("");
		} else {
			// Request RTK status every few seconds
			if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - lastRtkRequestTime) > 3.0) {
				lastRtkRequestTime = mostCurrent.rutinas.getNowSeconds(ba);
				// Outside fixState 3, the radio fields are set back to their idle values (latency
				// 999, quality 0) before the status is requested again.
				if (mostCurrent.settings.fixState != 3) {
					mostCurrent.settings.radioState = 0;
					mostCurrent.settings._radio_latencia = 999.0;
					mostCurrent.settings._radio_calidad = 0;
				}
				String command = nmeaChecksum(ba, "PLEIQ,RTD,0,201");
				String rawSentence = "$PLEIQ,RTD,0,201*" + command + mostCurrent.appHelpers.gpsSinognss;
				mostCurrent.rutinas.sendText(ba, rawSentence);
				command = nmeaChecksum(ba, "PLEIQ,RTP,0,200,0");
				rawSentence = "$PLEIQ,RTP,0,200,0*" + command + mostCurrent.appHelpers.gpsSinognss;
				mostCurrent.rutinas.sendText(ba, rawSentence);
			}
			processNmeaSentence(ba, mostCurrent.rutinas.sendCommand(ba, "", 1));
			positionUpdate: {
				// Settings are copied only when both latitude and longitude differ from the parsed
				// values. A change in only one leaves the stored position as it is.
				if (mostCurrent.settings.fixQuality == 0 && mostCurrent.settings.latitude != deltaX
						&& mostCurrent.settings.longitude != geoValue9) {
					ini settings = mostCurrent.settings;
					settings.latitude = deltaX;
					settings.longitude = geoValue9;
					settings.altitude = deltaY;
					settings.deltaZ = deltaZ;
					settings.distance = distance;
					settings.fixState = fixType;
					settings.satelliteCount = fixStatus;
					settings.geoText1 = geoText1;
					settings.bearing = bearing;
					settings.distance2 = distance2;
					rgps xform = mostCurrent.coordinateTransform;
					if (settings.datum.equals("WGS84")) {
						xform._geo_a_xyz(ba, settings.latitude, settings.longitude, settings.altitude, 1, true);
					} else if (settings.datum.equals("Rejilla_NTv2")) {
						xform.toXyzGrid(ba, settings.latitude, settings.longitude, settings.altitude, 1);
					} else {
						// Only this branch takes radians, e.g. 40° × π / 180 ≈ 0.6981.
						xform.toXyzGeoid(ba, settings.latitude * 3.141592653589793 / 180.0, settings.longitude * 3.141592653589793 / 180.0, settings.altitude, 1, true);
					}
					if (settings.latitude != 0.0 && settings.longitude != 0.0
							&& settings.fixQuality == 0 && settings._geoide_act){
						rgeo rgeo1 = mostCurrent.rgeo;
						if (rgeo1.geoidInfo.count <= 2 || rgeo1.loaded) {
							rgeo1.loadGeoid(ba, rgeo1._geoide_nm, rgeo1._geoide_tipo, false);
						}
					}
					// Offer to reconnect to the last NTRIP caster
					rutinas rutinas = mostCurrent.rutinas;
					main main = mostCurrent.main;
					// The reconnect prompt appears only within 2 s of a fix, and only when no
					// NTRIP send, GPRS work or serial link is active.
					if (Common.Abs(rutinas.getNowSeconds(ba) - settings.lastFixTime) < 2.0
							&& settings.linkMode >= 3 && settings._enlace_rtk >= 3
							&& rutinas.isNetworkConnected2(ba) && !xform._timer_enviar_cd_ntrip_on
							&& !xform._mygprs_trabajando && !main.serialConnected.getConnected()
							&& xform._ntrip_reconectini) {
						int answer = rutinas.showMsgBox(ba,
								"¿Conectar con la última?\n\n" + settings._direcc_ip + "\n"
								+ settings._puerto_ip + "\n" + settings._mount_ip, "Ntrip", "Si", "",
								"No",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null));
						if (answer == DialogResponse.POSITIVE) {
							if (!main.bluetoothConnected) {
								xform._ultimo_int_opencomm3 = rutinas.getNowSeconds(ba);
								Serial serial = main.serial;
								serial.Connect3(ba.processBA == null ? ba : ba.processBA,
										rutinas._bluetooth_rover.MacAddress, rutinas.bluetoothPort);
							}
							xform._mygprs_trabajando = true ;
							xform._ntrip_reconectar(ba, dlg);
						} else {
							// Declining clears the flag, so the prompt is not shown again.
							xform._ntrip_reconectini = false ;
						}
					}
					break positionUpdate;
				}
				// Reached only when no new position was copied above. fixQuality 0 becomes 1.
				if (mostCurrent.settings.fixQuality == 0) {
					mostCurrent.settings.fixQuality = 1;
				}
			}
			ini settings = mostCurrent.settings;
			// A lastFixTime of 0 means no fix has ever been received, so the stale check is
			// skipped.
			if (Common.Abs(settings.lastFixTime - mostCurrent.rutinas.getNowSeconds(ba)) > 3.0 && settings.lastFixTime != 0.0) {
				settings.radioState = 0;
				settings.satelliteCount = 0;
				settings.fixState = 0;
				dlg.setStatus("Sin Conexión...");
				return "";
			}
			// fixQuality -50 is excluded, and at least 4 satellites are needed.
			if (settings.fixQuality != -50 && settings.satelliteCount > 3) {
				s appHelpers = mostCurrent.appHelpers;
				// fixState 2 plays _sonido_flt, 0 and 1 play _sonido_nav, and 3 or higher plays no
				// sound.
				if (settings.fixState == 2) {
					if (appHelpers.indexOfText(ba, settings._giprint_txt, "Sin ") > 0) {
						dlg.setStatus("");
					}
					mostCurrent.rutinas._sonido_flt(ba);
					return "";
				}
				if (settings.fixState != 1 && settings.fixState != 0) {
					if (settings.fixState >= 3 && appHelpers.indexOfText(ba,
							settings._giprint_txt, "Sin ") > 0) {
						dlg.setStatus("");
					}
					return "";
				}
				if (appHelpers.indexOfText(ba, settings._giprint_txt, "Sin ") > 0) {
					dlg.setStatus("");
				}
				mostCurrent.rutinas._sonido_nav(ba);
				return "";
			}
			settings.radioState = 0;
			settings.fixState = 0;
			dlg.setStatus("Sin Posición...");
		}
		return "";
	}
}
