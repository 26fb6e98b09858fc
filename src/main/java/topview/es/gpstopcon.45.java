package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();
    public static int _navpos_tipo = 0;
    public static double offsetX = 0.0;
    public static double offsetY = 0.0;
    public static double deltaZ = 0.0;
    public static double lastDistance = 0.0;
    public static double lastBearing = 0.0;
    public static double bearing = 0.0;
    public static double heading = 0.0;
    public static int fixCount = 0;
    public static int gpsMode = 0;
    public static String gpsMessage = "";

    /**
     * Always returns an empty string. Its results go to the dialog and the settings.
     */
    public static String _updatenavposition(BA ba, clsdialog _obj) throws Exception {
        String _mpar = "";
        _navpos_tipo = 1;
        // No data for more than 5 s: configure the receiver's output messages again.
        if (Common.Abs(mostCurrent._settings.lastDataTime - mostCurrent._utils._getnowseconds(ba)) > 5.0) {
            _obj._setmessage("Espere...!");
            _resetsettings(ba);
            if (mostCurrent._settings._enlace_rtk != 5) {
                _mpar = _mpar + ("%%em,,/msg/jps/DL:{5,0,0,0x0}" + mostCurrent._apphelpers._lineend);
            }
            if (mostCurrent._settings.receiverType <= 8) {
                _mpar = _mpar + ("%%em,,/msg/jps/GS:{10,0,0,0x0}" + mostCurrent._apphelpers._lineend);
                // The rate is 1/scale, so a scale of 0.5 asks for 2.
                _mpar = (_mpar + ("%%em,,/msg/jps/NS:{10,0,0,0x0}" + mostCurrent._apphelpers._lineend)) + ("%%em,,/msg/jps/NP:{" + mostCurrent._apphelpers._numbertotext(ba, 1.0 / mostCurrent._settings.scale, 1, 5) + ",0,0,0x0}" + mostCurrent._apphelpers._lineend);
            } else {
                _mpar = _mpar + ("%%em,,/msg/nmea/GSV:{10,0,0,0x0}" + mostCurrent._apphelpers._lineend);
                _mpar = (_mpar + ("%%em,,/msg/nmea/GGA:{" + mostCurrent._apphelpers._numbertotext(ba, 1.0 / mostCurrent._settings.scale, 1, 5) + ",0,0,0x0}" + mostCurrent._apphelpers._lineend)) + ("%%em,,/msg/nmea/GST:{" + mostCurrent._apphelpers._numbertotext(ba, 1.0 / mostCurrent._settings.scale, 1, 5) + ",0,0,0x0}" + mostCurrent._apphelpers._lineend);
            }
            // RP and ZDA are requested for every receiver type.
            mostCurrent._utils._sendcommand(ba, ((_mpar + ("%%em,,/msg/jps/RP:{30,0,0,0x0}" + mostCurrent._apphelpers._lineend)) + ("%%em,,/msg/nmea/ZDA:{30,0,0,0x0}" + mostCurrent._apphelpers._lineend)) + "", 1);
            mostCurrent._utils._flushinput(ba);
            // Resetting the time keeps the 5 s check from firing again on the next call.
            mostCurrent._settings.lastDataTime = mostCurrent._utils._getnowseconds(ba);
            _obj._setmessage("");
            mostCurrent._settings.gpsMode = 1;
        } else {
            String _instr = mostCurrent._utils._sendcommand(ba, "", 1);
            if (mostCurrent._apphelpers._countoccurrences(ba, _instr, "$") == 1 && mostCurrent._apphelpers._countoccurrences(ba, _instr, "*") < 1) {
                // Sentence without checksum: read the next chunk.
                String _instr2 = mostCurrent._utils._sendcommand(ba, "", 1);
                // A second chunk with a "$" or at most one "*" is parsed alone and the first chunk
                // is dropped. The two chunks are joined only when the second has no "$" and two or
                // more "*".
                if (mostCurrent._apphelpers._countoccurrences(ba, _instr2, "$") >= 1 || mostCurrent._apphelpers._countoccurrences(ba, _instr2, "*") <= 1) {
                    _parsesentence(ba, _instr2);
                } else {
                    _parsesentence(ba, _instr + _instr2);
                }
            } else if (mostCurrent._apphelpers._countoccurrences(ba, _instr, "$") >= 1 || mostCurrent._apphelpers._countoccurrences(ba, _instr, "@") >= 1) {
                _parsesentence(ba, _instr);
            } else {
                String _rest = _instr + mostCurrent._utils._sendcommand(ba, "", 1);
            }
            // Parsed values are copied only while gpsMode is 0 and both latitude and longitude
            // differ from the stored ones. A change in only one coordinate skips the whole copy.
            if (mostCurrent._settings.gpsMode == 0 && mostCurrent._settings.latitude != offsetX && mostCurrent._settings.longitude != offsetY) {
                mostCurrent._settings.latitude = offsetX;
                mostCurrent._settings.longitude = offsetY;
                mostCurrent._settings.altitude = deltaZ;
                mostCurrent._settings.lastDistance = lastDistance;
                mostCurrent._settings.lastBearing = lastBearing;
                mostCurrent._settings.gpsStatus = gpsMode;
                mostCurrent._settings.satelliteCount = fixCount;
                mostCurrent._settings.gpsMessage = gpsMessage;
                mostCurrent._settings.bearing = bearing;
                mostCurrent._settings.heading = heading;
                if (mostCurrent._settings.datum.equals("WGS84")) {
                    mostCurrent._converter._geo_a_xyz(ba, mostCurrent._settings.latitude, mostCurrent._settings.longitude, mostCurrent._settings.altitude, 1, true);
                } else if (mostCurrent._settings.datum.equals("Rejilla_NTv2")) {
                    mostCurrent._converter._geotoxyz2(ba, mostCurrent._settings.latitude, mostCurrent._settings.longitude, mostCurrent._settings.altitude, 1);
                } else {
                    // Degrees to radians: 180 becomes π.
                    mostCurrent._converter._geotoxyzrad(ba, (mostCurrent._settings.latitude * 3.141592653589793d) / 180.0d, (mostCurrent._settings.longitude * 3.141592653589793d) / 180.0d, mostCurrent._settings.altitude, 1, true);
                }
                // Exactly 0 in either coordinate counts as no fix and skips the geoid.
                if (!(mostCurrent._settings.latitude == 0.0d || mostCurrent._settings.longitude == 0.0d)) {
                    if (mostCurrent._settings.gpsMode == 0 && mostCurrent._settings._geoide_act) {
                        // A large geoid grid is only used once it is ready.
                        if (mostCurrent._geoid._grid.loadedcount <= 2 || mostCurrent._geoid.ready) {
                            mostCurrent._geoid._setgeoid(ba, mostCurrent._geoid._geoide_nm, mostCurrent._geoid._geoide_tipo, false);
                        }
                    }
                }
                // The reconnect prompt needs data from the last 2 s, an RTK link of 5, receiver
                // type other than 10, a network, no NTRIP work already running and no open
                // connection.
                if (Common.Abs(mostCurrent._utils._getnowseconds(ba) - mostCurrent._settings.lastDataTime) < 2.0d && mostCurrent._settings.receiverType != 10 && mostCurrent._settings._enlace_rtk == 5 && mostCurrent._utils._isnetworkconnected2(ba) && !mostCurrent._converter._timer_enviar_cd_ntrip_on && !mostCurrent._converter._mygprs_trabajando && !mostCurrent._main._mainstate.getConnected() && mostCurrent._converter._ntrip_reconectini) {
                    if (mostCurrent._utils._showmessagechoice(ba, "¿Conectar con la última?\n\n" + mostCurrent._settings._direcc_ip + "\n" + mostCurrent._settings._puerto_ip + "\n" + mostCurrent._settings._mount_ip, "Ntrip", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null)) == Common.DialogResponse.POSITIVE) {
                        // Set before reconnecting so the next call does not ask again. Answering
                        // No clears _ntrip_reconectini, so the prompt is not shown again.
                        mostCurrent._converter._mygprs_trabajando = true;
                        mostCurrent._converter._ntrip_reconectar(ba, _obj);
                    } else {
                        mostCurrent._converter._ntrip_reconectini = false;
                    }
                }
            } else if (mostCurrent._settings.gpsMode == 0) {
                mostCurrent._settings.gpsMode = 1;
            }
            // A gap of 3 to 5 s only reports "Sin Conexión"; past 5 s the receiver is
            // reconfigured. A lastDataTime of 0 means no data yet and is not treated as lost.
            if (Common.Abs(mostCurrent._settings.lastDataTime - mostCurrent._utils._getnowseconds(ba)) > 3.0d && mostCurrent._settings.lastDataTime != 0.0d) {
                mostCurrent._settings.lastStatus = 0;
                mostCurrent._settings.satelliteCount = 0;
                mostCurrent._settings.gpsStatus = 0;
                _obj._setmessage("Sin Conexión...");
                return "";
            }
            // Position counts only with four or more satellites and gpsMode not -50. Status 2 uses
            // one sound, 0 or 1 another, and any other status stays silent.
            if (mostCurrent._settings.gpsMode != -50 && mostCurrent._settings.satelliteCount > 3) {
                if (mostCurrent._settings.gpsStatus == 2) {
                    if (mostCurrent._apphelpers._countoccurrences(ba, mostCurrent._settings._giprint_txt, "Sin ") > 0) {
                        _obj._setmessage("");
                    }
                    mostCurrent._utils._sonido_flt(ba);
                    return "";
                }
                if (mostCurrent._settings.gpsStatus != 1 && mostCurrent._settings.gpsStatus != 0) {
                    if (mostCurrent._settings.gpsStatus >= 3 && mostCurrent._apphelpers._countoccurrences(ba, mostCurrent._settings._giprint_txt, "Sin ") > 0) {
                        _obj._setmessage("");
                    }
                    return "";
                }
                if (mostCurrent._apphelpers._countoccurrences(ba, mostCurrent._settings._giprint_txt, "Sin ") > 0) {
                    _obj._setmessage("");
                }
                mostCurrent._utils._sonido_nav(ba);
                return "";
            }
            mostCurrent._settings.lastStatus = 0;
            mostCurrent._settings.gpsStatus = 0;
            _obj._setmessage("Sin Posición...");
        }
        return "";
    }
}
