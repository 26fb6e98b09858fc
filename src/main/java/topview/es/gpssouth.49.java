package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static double lastLatitude = 0.0d;
    public static double lastLongitude = 0.0d;
    public static double lastAltitude = 0.0d;
    public static double distance = 0.0d;
    public static double elevation = 0.0d;
    public static double baseWidth = 0.0d;
    public static double geoidHeight = 0.0d;
    public static int fixQuality = 0;
    public static int fixQuality2 = 0;
    public static String lastNmeaSentence = "";
    public static int _navpos_tipo = 0;
    public static double _ultimo_tcm = 0.0d;

    public static String parseGpsLine(BA ba, String s) throws Exception {
        List l = new List();
        double elevationHeight = 0.0d;
        double alt = 0.0d;
        mostCurrent.settings.lastFixTime = mostCurrent.routines.getNowSeconds(ba);
        // fixStatus is reset on every line, so −50 only reflects the current line.
        mostCurrent.settings.fixStatus = 0;

        // Fields are read by position up to index 19, so a line with fewer than 20 comma-separated
        // fields fails at Get.
        l = mostCurrent.helpers.split(ba, s, ",");

        lastNmeaSentence = BA.ObjectToString(l.Get(3));

        double nmeaLat = BA.ObjectToNumber(l.Get(4));
        double latitude = mostCurrent.converter.convertNmeaCoordinate(ba, nmeaLat);

        mostCurrent.settings.latHemisphere = BA.ObjectToString(l.Get(5));
        double nmeaLon = BA.ObjectToNumber(l.Get(6));
        double longitude = mostCurrent.converter.convertNmeaCoordinate(ba, nmeaLon);

        mostCurrent.settings.lonHemisphere = BA.ObjectToString(l.Get(7));
        if (mostCurrent.settings.latHemisphere.equals("S")) {
            latitude *= -1.0d;
        }
        if (mostCurrent.settings.lonHemisphere.equals("W")) {
            longitude *= -1.0d;
        }
        alt = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(l.Get(17)));

        if (_navpos_tipo == 0) {
            if (mostCurrent.settings.antennaHeightMode == 2) {
                // slant-measured height: it can never be shorter than the antenna radius
                if (mostCurrent.settings.antennaHeight < mostCurrent.settings.antennaRadius) {
                    // Clamping to just above the radius keeps the square root argument positive.
                    // The clamped value is written back to settings.
                    mostCurrent.settings.antennaHeight = mostCurrent.settings.antennaRadius + 0.001d;
                }
                // Converts the slant height to a vertical one as sqrt(h² − r²); for example, h =
                // 0.10 and r = 0.06 give 0.08, which is subtracted from the altitude.
                elevationHeight = (alt - Common.Sqrt(Common.Power(mostCurrent.settings.antennaHeight, 2.0) - Common.Power(mostCurrent.settings.antennaRadius, 2.0)));
                elevationHeight -= mostCurrent.settings.antennaOffset;
            } else {
                elevationHeight = alt - mostCurrent.settings.antennaHeight;
                elevationHeight -= mostCurrent.settings.antennaOffset;
            }
        } else {
            if (mostCurrent.settings.secondaryAntennaHeightMode == 2) {
                // slant-measured height: it can never be shorter than the antenna radius
                if (mostCurrent.settings.secondaryAntennaHeight < mostCurrent.settings.secondaryAntennaRadius) {
                    mostCurrent.settings.secondaryAntennaHeight = mostCurrent.settings.secondaryAntennaRadius + 0.001d;
                }
                elevationHeight = (alt - Common.Sqrt(Common.Power(mostCurrent.settings.secondaryAntennaHeight, 2.0) - Common.Power(mostCurrent.settings.secondaryAntennaRadius, 2.0)));
                elevationHeight -= mostCurrent.settings.secondaryAntennaOffset;
            } else {
                elevationHeight = alt - mostCurrent.settings.secondaryAntennaHeight;
                elevationHeight -= mostCurrent.settings.secondaryAntennaOffset;
            }
        }
        double diag = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(l.Get(14)));
        double horiz = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(l.Get(15)));
        double vert = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(l.Get(16)));

        // distance combines fields 14 and 15 as a hypotenuse; field 16 is kept separately as
        // elevation.
        distance = Common.Sqrt(Common.Power(diag, 2.0) + Common.Power(horiz, 2.0));
        elevation = vert;
        if (latitude == 0.0d || longitude == 0.0d) {
            mostCurrent.settings.fixStatus = -50;
        } else if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - _ultimo_tcm) > 1.0d) {
            lastLatitude = latitude - mostCurrent.settings.latitudeOffset;
            lastLongitude = longitude - mostCurrent.settings.longitudeOffset;
            lastAltitude = elevationHeight - mostCurrent.settings.heightOffset;
        }
        int temp1 = (int) BA.ObjectToNumber(l.Get(8));
        int temp2 = (int) BA.ObjectToNumber(l.Get(9));
        // fixQuality starts as the lower of fields 8 and 9.
        if (temp1 < temp2) {
            fixQuality = temp1;
        } else {
            fixQuality = temp2;
        }
        baseWidth = BA.ObjectToNumber(l.Get(11));
        geoidHeight = BA.ObjectToNumber(l.Get(12));

        mostCurrent.settings._radio_latencia = BA.ObjectToNumber(l.Get(19));
        // A negative latency, or one of 3 or more, drops the radio link and makes field 9 alone
        // the quality.
        if (mostCurrent.settings._radio_latencia >= 0.0d) {
            if (mostCurrent.settings._radio_latencia < 3.0d) {
                mostCurrent.settings.radioLinkOk = 1;
            } else {
                mostCurrent.settings.radioLinkOk = 0;
                fixQuality = temp2;
            }
        } else {
            mostCurrent.settings.radioLinkOk = 0;
            fixQuality = temp2;
        }
        if (fixQuality < 4) {
            mostCurrent.settings.fixStatus = -50;
        }
        // For example, a distance of 0.2 gives fixQuality2 = 2.
        if (distance < 0.05d) {
            fixQuality2 = 3;
        } else if (distance < 0.5d) {
            fixQuality2 = 2;
        } else {
            fixQuality2 = 1;
        }

        mostCurrent.settings.lastFixTime = mostCurrent.routines.getNowSeconds(ba);

        return "";
    }
}
