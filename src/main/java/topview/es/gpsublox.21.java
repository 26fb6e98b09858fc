package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();
    // Last rover position received from the receiver
    public static double _rover_lat = 0.0;
    public static double _rover_lon = 0.0;
    public static double _rover_alt = 0.0;
    public static double _rover_hacc = 0.0;
    public static double _rover_vacc = 0.0;
    public static double _rover_pdop = 0.0;
    public static double _rover_hdop = 0.0;
    public static int _rover_sats = 0;
    public static int _rover_fix = 0;
    public static String _rover_time = "";
    public static int _navpos_tipo = 0;
    public static String _err_msg = "";
    public static double _err_time = 0.0;
    public static double _ultimo_enviart = 0.0;

    public static String _ptorover_old(BA ba, clsdialog dialog) throws Exception {
        _navpos_tipo = 1;
        double lastRx = ini._last_rx_time;
        // Abs makes a clock that jumps backwards count as silence too. After 30 s without data,
        // NMEA is re-enabled and the receive time is reset, so this branch waits another 30 s
        // before firing again.
        if (Common.Abs(lastRx - rutinas._now_seconds(ba)) > 30.0) {
            // Nothing received for a long time: switch NMEA output on again and restart the wait
            _nmea_on(ba, dialog);
            rutinas._restart_timers(ba);
            ini._last_rx_time = rutinas._now_seconds(ba);
            dialog._settext("");
            ini._rover_state = 1;
        } else {
            _process_data(ba, rutinas._received_data(ba));
            updatePosition: {
                if (ini._rover_state == 0) {
                    // The fresh fix is copied only when latitude and longitude both differ from
                    // the stored values; otherwise control falls to the end of this block and
                    // state 0 becomes 1.
                    if (ini._rover_lat != _rover_lat) {
                        if (ini._rover_lon != _rover_lon) {
                            ini._rover_lat = _rover_lat;
                            ini._rover_lon = _rover_lon;
                            ini._rover_alt = _rover_alt;
                            ini._rover_hacc = _rover_hacc;
                            ini._rover_vacc = _rover_vacc;
                            ini._rover_fix = _rover_fix;
                            ini._rover_sats = _rover_sats;
                            ini._rover_time = _rover_time;
                            ini._rover_pdop = _rover_pdop;
                            ini._rover_hdop = _rover_hdop;
                            if (ini._datum_tipo.equals("WGS84")) {
                                double lat = ini._rover_lat;
                                double lon = ini._rover_lon;
                                rgps._geo_a_xyz(ba, lat, lon, ini._rover_alt, 1, true);
                            } else {
                                if (ini._datum_tipo.equals("Rejilla_NTv2")) {
                                    double lat = ini._rover_lat;
                                    double lon = ini._rover_lon;
                                    rgps._geo_a_xyz_ntv2(ba, lat,
                                            lon, ini._rover_alt, 1);
                                } else {
                                    // Degrees to radians
                                    double lat = ini._rover_lat * 3.141592653589793
                                            / 180.0;
                                    double lon = ini._rover_lon * 3.141592653589793
                                            / 180.0;
                                    rgps._geo_a_xyz_rad(ba, lat,
                                            lon, ini._rover_alt, 1, true);
                                }
                            }
                            if (ini._rover_lat != 0.0) {
                                if (ini._rover_lon != 0.0) {
                                    if (ini._rover_state == 0) {
                                        if (ini._geoide_act) {
                                            if (rgeo._geoide_rejilla._estado
                                                    > 2) {
                                                if (!rgeo._geoide_loaded) {
                                                    // Exits without loading the geoid when its grid
                                                    // state is above 2 and nothing is loaded yet;
                                                    // _rover_state is still left at 0.
                                                    break updatePosition;
                                                }
                                            }
                                            String geoideName = rgeo._geoide_nm;
                                            rgeo._cargar_geoide(ba,
                                                    geoideName, rgeo._geoide_tipo, false);
                                        }
                                    }
                                }
                            }
                            // Leaving here skips the state change below, so after a successful
                            // copy _rover_state stays 0.
                            break updatePosition;
                        }
                    }
                }
                if (ini._rover_state == 0) {
                    ini._rover_state = 1;
                }
            }
            double lastRxTime = ini._last_rx_time;
            status: {
                if (Common.Abs(lastRxTime - rutinas._now_seconds(ba)) > 3.0) {
                    // A zero receive time means nothing has arrived yet, so the "no connection"
                    // text is not shown in that case.
                    if (ini._last_rx_time != 0.0) {
                        ini._rover_status = 0;
                        ini._rover_sats = 0;
                        ini._rover_fix = 0;
                        dialog._settext("Sin Conexi\u00f3n...");
                        break status;
                    }
                }
                if (ini._rover_state != -50) {
                    // At least 4 satellites are needed. With fewer, or with state -50, the code
                    // reports "no position".
                    if (ini._rover_sats > 3) {
                        // Fix 2 plays the flt sound. Fix 3 or above only clears the text. Fix 0 or
                        // 1 plays the nav sound. A negative fix does nothing.
                        if (ini._rover_fix == 2) {
                            if (s._indexof(ba,
                                    ini._giprint_txt, "Sin ") > 0) {
                                dialog._settext("");
                            }
                            if (!ini._current_mode.equals("TomaCinematica")) {
                                rutinas._sonido_flt(ba);
                            }
                            break status;
                        }
                        if (ini._rover_fix != 1) {
                            if (ini._rover_fix != 0) {
                                if (ini._rover_fix >= 3) {
                                    if (s._indexof(ba,
                                            ini._giprint_txt, "Sin ") > 0) {
                                        dialog._settext("");
                                    }
                                }
                                break status;
                            }
                        }
                        if (s._indexof(ba,
                                ini._giprint_txt, "Sin ") > 0) {
                            dialog._settext("");
                        }
                        if (!ini._current_mode.equals("TomaCinematica")) {
                            rutinas._sonido_nav(ba);
                        }
                        break status;
                    }
                }
                ini._rover_status = 0;
                ini._rover_fix = 0;
                dialog._settext("Sin Posici\u00f3n...");
            }
            // The error text stays up for 5 s after _err_time. At exactly 5.0 neither branch runs.
            if (Common.Abs(rutinas._now_seconds(ba) - _err_time) < 5.0) {
                if (!ini._current_mode.equals("TomaCinematica")) {
                    rutinas._sonido_error(ba);
                }
                dialog._settext(_err_msg);
            } else {
                if (Common.Abs(rutinas._now_seconds(ba) - _err_time) > 5.0) {
                    if (s._indexof(ba,
                            ini._giprint_txt, "Err_GPS:") > 0) {
                        dialog._settext("");
                    }
                }
            }
            // Resend the UBX-CFG-NMEA configuration message periodically
            if (!rgps._mygprs_trabajando) {
                // Without GPRS work, the message is resent at most about every 3 s.
                if (Common.Abs(rutinas._now_seconds(ba) - _ultimo_enviart) > 3.0) {
                    _ultimo_enviart = rutinas._now_seconds(ba);
                    _enviarmsj2_asciihex(ba,
                            "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF");
                }
            } else {
                double now = rutinas._now_seconds(ba);
                // With GPRS work, the message is resent only after 5 s without GPRS activity and 5
                // s since the last send.
                if (Common.Abs(now - rgps._last_gprs_time) > 5.0) {
                    if (Common.Abs(rutinas._now_seconds(ba) - _ultimo_enviart) > 5.0) {
                        _ultimo_enviart = rutinas._now_seconds(ba);
                        _enviarmsj2_asciihex(ba,
                                "\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF");
                    }
                }
            }
        }
        // Always returns an empty string; the results are left in ini and the dialog text.
        return "";
    }
}
