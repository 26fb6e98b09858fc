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
    public static double lastLatitude = 0.0d;
    public static double lastLongitude = 0.0d;
    public static double lastAltitude = 0.0d;
    public static double distance = 0.0d;
    public static double elevation = 0.0d;
    public static double baseWidth = 0.0d;
    public static double geoidHeight = 0.0d;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;
    public static String lastNmeaSentence = "";
    public static int _navpos_tipo = 0;

    public static String _ptorover_m4(BA ba, clsdialog clsdialog1) throws Exception {
        _navpos_tipo = 1;
        double nowSeconds = mostCurrent.utils.getNowSeconds(ba);
        // A gap of more than 10 seconds either way since the last check, including a clock that
        // has moved backwards, reconfigures the receiver instead of reading a position.
        if (Common.Abs(nowSeconds - mostCurrent.settings.lastCheckSeconds) > 10.0d) {
            // Nothing heard for a while: configure the receiver's NMEA output again.
            clsdialog1.showProgress("Espere...!");
            clsdialog1.showProgress("Solicitando Posición. Espere...!");
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GGA,0.2Hz" + mostCurrent.appHelpers.suffix2, 1);
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GST,0.2Hz" + mostCurrent.appHelpers.suffix2, 1);
            clsdialog1.showProgress("Solicitando Posición. Espere...!");
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.GSV,5s" + mostCurrent.appHelpers.suffix2, 1);
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.NMEA.ZDA,10s" + mostCurrent.appHelpers.suffix2, 1);
            clsdialog1.showProgress("Solicitando Posición. Espere...!");
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.PSIC.SICSTA,5" + mostCurrent.appHelpers.suffix2, 1);
            mostCurrent.utils.sendCommand(ba, "#SIC,,SET,GNSS.PSIC.SICBSI,5" + mostCurrent.appHelpers.suffix2, 1);
            clsdialog1.showProgress("");
            mostCurrent.utils.sendCommand(ba, "", 1);
            mostCurrent.utils.waitMillis2(ba, 250L);
            // Restarting the timer here means the next call within 10 seconds takes the reading
            // branch.
            mostCurrent.settings.lastCheckSeconds = mostCurrent.utils.getNowSeconds(ba);
            mostCurrent.utils.playSoundIfDue(ba);
            clsdialog1.showProgress("");
        } else {
            // The reply to an empty command is what gets parsed as NMEA, refreshing the static
            // last* fields before they are compared below.
            processNmea(ba, mostCurrent.utils.sendCommand(ba, "", 1));
            if (batteryLowAlert) {
                // A percentage of zero is skipped, so only 1 to 19 raises the alert, and clearing
                // the flag shows it once.
                if (mostCurrent.settings.powerPercent > 0) {
                    if (mostCurrent.settings.powerPercent < 20) {
                        mostCurrent.utils.suavizarLector(ba);
                        Common.Msgbox("Bateria del ROVER Baja: " + BA.NumberToString(mostCurrent.settings.powerPercent) + "%", "Atención...", ba);
                        batteryLowAlert = false;
                    }
                }
            }
            positionUpdate:
            {
                if (mostCurrent.settings.positionState == 0) {
                    // Both latitude and longitude must differ from the stored fix; a change in
                    // only one of them does not count as a new position.
                    if (mostCurrent.settings.latitude != lastLatitude) {
                        if (mostCurrent.settings.longitude != lastLongitude) {
                            // Date as ddMMyy
                            String day = mostCurrent.appHelpers.padTwo(ba, "00" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())), 2L);
                            String month = mostCurrent.appHelpers.padTwo(ba, "00" + BA.NumberToString(DateTime.GetMonth(DateTime.getNow())), 2L);
                            mostCurrent.settings.lastDateText = day + month + mostCurrent.appHelpers.padTwo(ba, BA.NumberToString(DateTime.GetYear(DateTime.getNow())), 2L);
                            // The parsed values are copied into settings before projecting, so the
                            // converters work on the new fix.
                            mostCurrent.settings.latitude = lastLatitude;
                            mostCurrent.settings.longitude = lastLongitude;
                            mostCurrent.settings.altitude = lastAltitude;
                            mostCurrent.settings.distance = distance;
                            mostCurrent.settings.elevation = elevation;
                            mostCurrent.settings.fixQuality = fixQuality;
                            mostCurrent.settings.satelliteCount = satelliteCount;
                            mostCurrent.settings.lastNmeaSentence = lastNmeaSentence;
                            mostCurrent.settings.baseWidth = baseWidth;
                            mostCurrent.settings.geoidHeight = geoidHeight;
                            if (mostCurrent.settings.projection.equals("WGS84")) {
                                mostCurrent.gpsConverter._geo_a_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);
                            } else {
                                if (mostCurrent.settings.projection.equals("Rejilla_NTv2")) {
                                    mostCurrent.gpsConverter.ntv2ToXyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);
                                } else {
                                    // Degrees to radians, for example 45° becomes 0.7854.
                                    double d4 = mostCurrent.settings.latitude * 3.141592653589793d / 180.0d;
                                    double d7 = mostCurrent.settings.longitude * 3.141592653589793d / 180.0d;
                                    mostCurrent.gpsConverter.projectFromRadians(ba, d4, d7, mostCurrent.settings.altitude, 1, true);
                                }
                            }
                            // A zero latitude or longitude is treated as having no fix, so the
                            // geoid grid is not loaded for it.
                            if (mostCurrent.settings.latitude != 0.0d) {
                                if (mostCurrent.settings.longitude != 0.0d) {
                                    if (mostCurrent.settings.positionState == 0) {
                                        if (mostCurrent.settings._geoide_act) {
                                            // An already loaded grid is only loaded again when flagged
                                            if (mostCurrent.geoid.geoidGrid.pointCount <= 2 || mostCurrent.geoid.reloadRequired) {
                                                String str = mostCurrent.geoid._geoide_nm;
                                                mostCurrent.geoid.loadGeoid(ba, str, mostCurrent.geoid._geoide_tipo, false);
                                            }
                                        }
                                    }
                                }
                            }
                            double nowSeconds2 = mostCurrent.utils.getNowSeconds(ba);
                            // The NTRIP offer is only made when the last check is under 2 seconds
                            // old.
                            if (Common.Abs(nowSeconds2 - mostCurrent.settings.lastCheckSeconds) < 2.0d) {
                                if (mostCurrent.settings.receiverMode == 4) {
                                    if (mostCurrent.settings._enlace_rtk == 1 && mostCurrent.utils.isNetworkConnected2(ba)) {
                                        if (!mostCurrent.gpsConverter._timer_enviar_cd_ntrip_on) {
                                            if (!mostCurrent.gpsConverter._mygprs_trabajando) {
                                                if (!mostCurrent.mainModule.client.getConnected()) {
                                                    if (mostCurrent.gpsConverter._ntrip_reconectini) {
                                                        String ipAddress = mostCurrent.settings._direcc_ip;
                                                        String port = mostCurrent.settings._puerto_ip;
                                                        int answer = mostCurrent.utils.showMessageChoice(ba,
                                                                "¿Conectar con la última?\n\n" + ipAddress + "\n" + port + "\n" + mostCurrent.settings._mount_ip,
                                                                "Ntrip", "Si", "", "No",
                                                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                                        if (answer == DialogResponse.POSITIVE) {
                                                            // The working flag is raised before reconnecting, so
                                                            // later calls skip the prompt while the reconnect
                                                            // runs.
                                                            mostCurrent.gpsConverter._mygprs_trabajando = true;
                                                            mostCurrent.gpsConverter._ntrip_reconectar(ba, clsdialog1);
                                                        } else {
                                                            // Declining clears the reconnect flag, so the
                                                            // question is not asked again.
                                                            mostCurrent.gpsConverter._ntrip_reconectini = false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // A new fix leaves positionState at 0; only a call without a new fix
                            // moves it to 1.
                            break positionUpdate;
                        }
                    }
                }
                if (mostCurrent.settings.positionState == 0) {
                    mostCurrent.settings.positionState = 1;
                }
            }
            double d8 = mostCurrent.settings.lastCheckSeconds;
            // This branch is only reached within 10 seconds of the last check, so this covers a
            // silence of 3 to 10 seconds; a zero timestamp means no check has happened yet and is
            // not reported.
            if (Common.Abs(d8 - mostCurrent.utils.getNowSeconds(ba)) > 3.0d) {
                if (mostCurrent.settings.lastCheckSeconds != 0.0d) {
                    mostCurrent.settings.linkStatus = 0;
                    mostCurrent.settings.satelliteCount = 0;
                    mostCurrent.settings.fixQuality = 0;
                    clsdialog1.showProgress("Sin Conexión...");
                    return "";
                }
            }
            // A state of -50, or 3 or fewer satellites, falls through to "Sin Posición" and clears
            // the fix quality.
            if (mostCurrent.settings.positionState != -50) {
                if (mostCurrent.settings.satelliteCount > 3) {
                    if (mostCurrent.settings.fixQuality == 2) {
                        // The progress text is cleared only when indexOf returns a value above
                        // zero.
                        if (mostCurrent.appHelpers.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
                            clsdialog1.showProgress("");
                        }
                        mostCurrent.utils._sonido_flt(ba);
                        return "";
                    }
                    // Qualities 0 and 1 fall through to the _sonido_nav sound, 3 and above only
                    // clear the progress text, and any other value returns without a change.
                    if (mostCurrent.settings.fixQuality != 1) {
                        if (mostCurrent.settings.fixQuality != 0) {
                            if (mostCurrent.settings.fixQuality >= 3) {
                                if (mostCurrent.appHelpers.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
                                    clsdialog1.showProgress("");
                                    return "";
                                }
                            }
                            return "";
                        }
                    }
                    if (mostCurrent.appHelpers.indexOf(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
                        clsdialog1.showProgress("");
                    }
                    mostCurrent.utils._sonido_nav(ba);
                    return "";
                }
            }
            // The satellite count is kept here, unlike the no-connection case, which also zeroes
            // it.
            mostCurrent.settings.linkStatus = 0;
            mostCurrent.settings.fixQuality = 0;
            clsdialog1.showProgress("Sin Posición...");
        }
        return "";
    }
}
