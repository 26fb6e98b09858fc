package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();
    public static double savedLatitude = 0;
    public static double savedLongitude = 0;
    public static double altitude = 0;
    public static double horizontalError = 0;
    public static double lonError = 0;
    public static double baseLatitude = 0;
    public static double sampleSpeed = 0;
    public static int satellites = 0;
    public static int fixQuality = 0;
    public static String savedSentence = "";
    public static double lastFixTime = 0;
    
    public static String parseSentence(final BA ba, String data) throws Exception {
        new List();
        if (mostCurrent.stringUtils.countOccurrences(ba, data, "*") >= 5) {
            // A failure is recorded, not rethrown, so fields parsed before it keep their new
            // values.
            try {
                // Turning '*' into ',' lets the checksum part split like any other field, so every
                // index below counts across both.
                data = data.replace("*", ",");
                final List parts = mostCurrent.stringUtils.splitString(ba, data, ",");
                savedSentence = BA.ObjectToString(parts.Get(2));
                double latitude = mostCurrent.coordinateTransform.toDecimalDegrees(ba, BA.ObjectToNumber(parts.Get(3)));
                mostCurrent.gpsSettings.latDirection = BA.ObjectToString(parts.Get(4));
                if (mostCurrent.gpsSettings.latDirection.equals("S")) {
                    latitude *= -1;
                }
                double longitude = mostCurrent.coordinateTransform.toDecimalDegrees(ba, BA.ObjectToNumber(parts.Get(5)));
                mostCurrent.gpsSettings.lonDirection = BA.ObjectToString(parts.Get(6));
                if (mostCurrent.gpsSettings.lonDirection.equals("W")) {
                    longitude *= -1;
                }
                final double altitudeRaw = mostCurrent.stringUtils.parseNumber(ba, BA.ObjectToString(parts.Get(7)));
                horizontalError = mostCurrent.stringUtils.parseNumber(ba, BA.ObjectToString(parts.Get(9)));
                lonError = mostCurrent.stringUtils.parseNumber(ba, BA.ObjectToString(parts.Get(10)));
                // Readings above 0.0141 or 0.011 are inflated so later grading treats them as
                // poorer, e.g. 0.02 becomes 0.04 horizontally and 0.05 for lonError.
                if (horizontalError > 0.0141 || lonError > (11 / 1000.0)) {
                    horizontalError *= 2;
                    lonError *= 2.5;
                }
                // Map the receiver's navigation status to a fix quality level
                int currentIndex;
                if (parts.Get(8).equals("NF")) {
                    currentIndex = 0;
                } else if (parts.Get(8).equals("DR")) {
                    currentIndex = 0;
                } else if (parts.Get(8).equals("G2")) {
                    currentIndex = 1;
                } else if (parts.Get(8).equals("G3")) {
                    currentIndex = 4;
                } else if (parts.Get(8).equals("D2")) {
                    currentIndex = 1;
                } else if (parts.Get(8).equals("D3")) {
                    // D3 is graded by both errors: under 0.03 and 0.05 gives 3, both under 0.6
                    // gives 2, anything else 1.
                    if (horizontalError < 30 / 1000.0 && lonError < 50 / 1000.0) {
                        currentIndex = 3;
                    } else if (horizontalError < 0.6 && lonError < 0.6) {
                        currentIndex = 2;
                    } else {
                        currentIndex = 1;
                    }
                } else if (parts.Get(8).equals("RK")) {
                    currentIndex = 4;
                } else {
                    // Unrecognised status codes get level 4, the same as G3 and RK.
                    currentIndex = 4;
                }
                // A non-numeric field keeps the previous latency value but still clears the flag;
                // the flag is set only for latency strictly between 0 and 5.
                if (Common.IsNumber(BA.ObjectToString(parts.Get(14)))) {
                    mostCurrent.gpsSettings._radio_latencia = BA.ObjectToNumber(parts.Get(14));
                    if (mostCurrent.gpsSettings._radio_latencia < 5 && mostCurrent.gpsSettings._radio_latencia > 0) {
                        mostCurrent.gpsSettings.latencyFlag = 1;
                    } else {
                        mostCurrent.gpsSettings.latencyFlag = 0;
                    }
                } else {
                    mostCurrent.gpsSettings.latencyFlag = 0;
                }
                // High latency widens a small lonError by latency/500, e.g. a latency of 10 adds
                // 0.02.
                if (mostCurrent.gpsSettings._radio_latencia > 5 && lonError < 0.02) {
                    lonError += mostCurrent.gpsSettings._radio_latencia / 500.0;
                }
                baseLatitude = mostCurrent.stringUtils.parseNumber(ba, BA.ObjectToString(parts.Get(15)));
                sampleSpeed = mostCurrent.stringUtils.parseNumber(ba, BA.ObjectToString(parts.Get(16)));
                double satRaw1 = mostCurrent.stringUtils.parseNumber(ba, BA.ObjectToString(parts.Get(17)));
                double satRaw2 = mostCurrent.stringUtils.parseNumber(ba, BA.ObjectToString(parts.Get(18)));
                // The satellite count is the sum of fields 17 and 18, truncated toward zero.
                satellites = (int) (satRaw1 + satRaw2);
                // A zero latitude or longitude counts as no fix and leaves the stored position
                // unchanged.
                if (latitude != 0 && longitude != 0) {
                    if (Common.Abs(lastFixTime - mostCurrent.utilities.getNowSeconds(ba)) > 5) {
                        savedLatitude = latitude - mostCurrent.gpsSettings.latOffset;
                        savedLongitude = longitude - mostCurrent.gpsSettings.lonOffset;
                        altitude = altitudeRaw - mostCurrent.gpsSettings.altOffset;
                        fixQuality = currentIndex;
                        if (mostCurrent.gpsSettings.simulationMode.equals("SimularMovMgg")) {
                            savedLatitude = savedLatitude + mostCurrent.emulator._incemu_lat;
                            savedLongitude = savedLongitude + mostCurrent.emulator._incemu_lon;
                            altitude = altitude + mostCurrent.emulator._incemu_alt;
                        }
                    }
                }
                else {
                    mostCurrent.gpsSettings.fixError = -50;
                }
                // Fewer than 4 satellites marks an error even when a position was just stored.
                if (satellites < 4) {
                    mostCurrent.gpsSettings.fixError = -50;
                }
                else {
                    // When a fix is not graded 3 but both errors are under 0.1, they are scaled by
                    // ten, e.g. 0.05 becomes 0.5, so they do not look like a top-grade fix.
                    if (fixQuality != 3 && (horizontalError < 0.1 && lonError < 0.1)) {
                        horizontalError *= 10;
                        lonError *= 10;
                        if (Common.Abs(mostCurrent.utilities.getNowSeconds(ba) - lastGoodFixTime) > 300) {
                            lastGoodFixTime = mostCurrent.utilities.getNowSeconds(ba);
                        }
                    }
                    mostCurrent.gpsSettings.lastUpdate = mostCurrent.utilities.getNowSeconds(ba);
                    lastGoodFixTime = mostCurrent.utilities.getNowSeconds(ba);
                    mostCurrent.gpsSettings.fixError = 0;
                }
            } catch (Exception e) {
                (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            }
        }
        return "";
    }
}
