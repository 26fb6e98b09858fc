package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();

    public static double latitude = 0;
    public static double longitude = 0;
    public static double altitude = 0;
    public static double hdop = 0;
    public static int satellites = 0;
    public static int fixQuality = 0;
    public static String utcTime = "";
    public static int _navpos_tipo = 0;
    public static double lastTimeSeconds = 0;

    // Parses a GGA sentence and updates the position, fix quality and correction state.
    public static String parseSentence(BA _ba, String sentence) throws Exception {
        anywheresoftware.b4a.objects.collections.List fields = null;
        new anywheresoftware.b4a.objects.collections.List();
        // Nothing is parsed or updated unless the text holds at least five '*' characters; the
        // method returns "" on every path.
        if (mostCurrent.appHelpers.countOccurrences(_ba, (String) (sentence), "*") >= 5) {
            mostCurrent.settings.timeSeconds = mostCurrent.routines.getNowSeconds(_ba);

            fields = mostCurrent.appHelpers.splitFields(_ba, (String) (sentence), ",");
            // With fewer than 8 fields the stored position is left as it was and only the error
            // code is set.
            if (fields.getSize() < 8) {
                mostCurrent.settings.errorCode = (int) (-50);
            } else {
                // Any failure is recorded with setLastException and not rethrown, so fields
                // assigned before the failure keep their new values.
                try {

                    utcTime = BA.ObjectToString(fields.Get((int) (1)));
                    double lat = BA.ObjectToNumber(fields.Get((int) (2)));
                    lat = mostCurrent.coordinateTransform.toDecimalDegrees(_ba, lat);
                    mostCurrent.settings.latHemisphere = BA.ObjectToString(fields.Get((int) (3)));
                    double lon = BA.ObjectToNumber(fields.Get((int) (4)));
                    lon = mostCurrent.coordinateTransform.toDecimalDegrees(_ba, lon);
                    mostCurrent.settings.lonHemisphere = BA.ObjectToString(fields.Get((int) (5)));
                    fixQuality = (int) (mostCurrent.appHelpers.toNumber(_ba, BA.ObjectToString(fields.Get((int) (6)))));

                    // Receiver fix codes are remapped: 0 and 1 become 0, 2 becomes 4, 4 becomes 3,
                    // and any other code except 5 becomes 4. Code 5 is kept as is and also marks
                    // the signal as OK.
                    if (fixQuality == 0 || fixQuality == 1) {
                        fixQuality = 0;
                    } else if (fixQuality == 2) {
                        fixQuality = 4;
                    } else if (fixQuality == 4) {
                        fixQuality = 3;
                    } else if (fixQuality == 5) {
                        mostCurrent.settings.signalOk = (int) (1);
                    } else {
                        fixQuality = 4;
                    }

                    if (Common.Abs(mostCurrent.routines.getNowSeconds(_ba) - lastSatelliteTime) > 5.0) {
                        satellites = (int) (mostCurrent.appHelpers.toNumber(_ba, BA.ObjectToString(fields.Get((int) (7)))));
                    }
                    // An HDOP of exactly 1.0 is skipped, so the previous value is kept.
                    if (mostCurrent.appHelpers.toNumber(_ba, BA.ObjectToString(fields.Get((int) (8)))) != 1.0) {
                        hdop = mostCurrent.appHelpers.toNumber(_ba, BA.ObjectToString(fields.Get((int) (8))));
                    }
                    double rawAltitude = mostCurrent.appHelpers.toNumber(_ba, BA.ObjectToString(fields.Get((int) (9))));
                    // In GGA, field 9 is the altitude above mean sea level and field 11 is the
                    // geoid separation. Their sum is the ellipsoidal height, e.g. 100.0 + 47.3 =
                    // 147.3.
                    if (fields.getSize() > 11) {
                        if (Common.IsNumber(BA.ObjectToString(fields.Get((int) (11))))) {
                            rawAltitude = rawAltitude + mostCurrent.appHelpers.toNumber(_ba, BA.ObjectToString(fields.Get((int) (11))));
                        }
                    }
                    double correctedAltitude;
                    if (_navpos_tipo == 0) {
                        if (mostCurrent.settings.fixType == 2) {
                            // Type 2 treats the height as a slant length. The vertical part is
                            // sqrt(h² − limit²), e.g. h = 1.5 and limit = 0.9 give 1.2. The clamp
                            // keeps the square root's argument positive and writes the raised
                            // value back into settings.
                            if (mostCurrent.settings.heightValue < mostCurrent.settings.heightLimit) mostCurrent.settings.heightValue = mostCurrent.settings.heightLimit + .001;
                            correctedAltitude = rawAltitude - Common.Sqrt(Common.Power(mostCurrent.settings.heightValue, 2) - Common.Power(mostCurrent.settings.heightLimit, 2)) - mostCurrent.settings.geoidOffset;
                        } else {

                            correctedAltitude = rawAltitude - mostCurrent.settings.heightValue - mostCurrent.settings.geoidOffset;
                        }
                    } else {
                        if (mostCurrent.settings.fixHeightType == 2) {
                            if (mostCurrent.settings.fixHeight < mostCurrent.settings.fixLimit) mostCurrent.settings.fixHeight = mostCurrent.settings.fixLimit + .001;
                            correctedAltitude = rawAltitude - Common.Sqrt(Common.Power(mostCurrent.settings.fixHeight, 2) - Common.Power(mostCurrent.settings.fixLimit, 2)) - mostCurrent.settings.fixGeoidOffset;
                        } else {

                            correctedAltitude = rawAltitude - mostCurrent.settings.fixHeight - mostCurrent.settings.fixGeoidOffset;
                        }
                    }

                    // Hemisphere signs are applied only after the altitude work, and only to the
                    // local copies.
                    if (mostCurrent.settings.latHemisphere.equals("S")) {
                        lat = lat * -1;
                    }
                    if (mostCurrent.settings.lonHemisphere.equals("W")) {
                        lon = lon * -1;
                    }

                    // The NTRIP link counts as live when its last connection was under 5 seconds
                    // ago.
                    if (mostCurrent.coordinateTransform._mygprs_trabajando) {
                        if (Common.Abs(mostCurrent.routines.getNowSeconds(_ba) - mostCurrent.coordinateTransform.ultimoNtripConexion) < 5) {
                            mostCurrent.settings.signalOk = (int) (1);
                        } else {
                            mostCurrent.settings.signalOk = (int) (0);
                        }
                    }
                    if (_navpos_tipo == 1) {
                        if (mostCurrent.appHelpers.countOccurrences(_ba, (String) (sentence), "GNGGA") > 1) {
                            if (fields.getSize() >= 13) {
                                if (Common.IsNumber(BA.ObjectToString(fields.Get((int) (13))))) {
                                    mostCurrent.settings._radio_latencia = BA.ObjectToNumber(fields.Get((int) (13)));
                                    // In GGA, field 13 is the age of the differential corrections.
                                    // Only ages in [0, 3) seconds count as a good signal.
                                    if (mostCurrent.settings._radio_latencia >= 0 && mostCurrent.settings._radio_latencia < 3) {
                                        mostCurrent.settings.signalOk = (int) (1);
                                    } else {
                                        mostCurrent.settings.signalOk = (int) (0);
                                    }
                                } else {

                                    if (mostCurrent.coordinateTransform._mygprs_trabajando) {
                                        mostCurrent.settings._radio_latencia = Common.Abs(mostCurrent.routines.getNowSeconds(_ba) - mostCurrent.coordinateTransform.ultimoNtripConexion);
                                        if (mostCurrent.settings._radio_latencia < 5) {
                                            mostCurrent.settings.signalOk = (int) (1);
                                        } else {
                                            mostCurrent.settings.signalOk = (int) (0);
                                        }
                                    } else {

                                        mostCurrent.settings._radio_latencia = 0;
                                        mostCurrent.settings.signalOk = (int) (0);
                                    }
                                }
                            }
                        }
                    }

                    // A zero latitude or longitude counts as no fix, so the previous position
                    // stays and the error code is set. Otherwise the configured offsets are
                    // subtracted.
                    if (lat != 0 && lon != 0) {
                        latitude = lat - mostCurrent.settings.latOffset;
                        longitude = lon - mostCurrent.settings.lonOffset;
                        altitude = correctedAltitude - mostCurrent.settings.altOffset;
                        mostCurrent.settings.errorCode = (int) (0);
                    } else {
                        mostCurrent.settings.errorCode = (int) (-50);
                    }

                    if (mostCurrent.settings.mode.equals("SimularMovMgg")) {
                        latitude = latitude + mostCurrent.emulator._incemu_lat;
                        longitude = longitude + mostCurrent.emulator._incemu_lon;
                        altitude = altitude + mostCurrent.emulator._incemu_alt;
                    }

                    mostCurrent.settings.radioLatencyAdjust = mostCurrent.settings.radioLatencyAdjust + .000000000001;
                    mostCurrent.settings.sendTime = mostCurrent.settings.sendTime + .000000000001;

                    lastTimeSeconds = mostCurrent.routines.getNowSeconds(_ba);
                    // Fewer than 4 satellites overrides the error code after the position has
                    // already been stored.
                    if (satellites < 4) {
                        mostCurrent.settings.errorCode = (int) (-50);
                    }
                } catch (Exception e) {
                    (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                }
            }
        }
        return "";
    }
}
