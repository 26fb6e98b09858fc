package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static double lastLatitude = 0.0;
    public static double lastLongitude = 0.0;
    public static double lastAltitude = 0.0;
    public static double baseWidth = 0.0;
    public static double geoidHeight = 0.0;
    public static int fixQuality = 0;
    public static int fixQuality2 = 0;
    public static String lastNmeaSentence = "";
    public static int _navpos_tipo = 0;

    public static String parseNavData(BA ba, String input) throws Exception {
        List parts = new List();
        double d4_total;
        ini.nowSeconds = rutinas.getNowSeconds(ba);
        ini.fixStatus = 0;
        parts = s.split(ba, input, ",");
        // Fewer than 8 fields flags no fix before any field is read.
        if (parts.getSize() < 8) {
            ini.fixStatus = -50;
            return "";
        }
        try {
            lastNmeaSentence = BA.ObjectToString(parts.Get(1));
            double d1_raw = BA.ObjectToNumber(parts.Get(2));
            double d1_dec = rgps.convertCoordinate(ba, d1_raw);
            ini.hemisphereNs = BA.ObjectToString(parts.Get(3));
            double d3_raw = BA.ObjectToNumber(parts.Get(4));
            double d3_dec = rgps.convertCoordinate(ba, d3_raw);
            ini.hemisphereEw = BA.ObjectToString(parts.Get(5));
            fixQuality2 = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(6)));
            // Field 6 codes: 0 and 1 become 0, 4 becomes 3, every other value becomes 2.
            switch (fixQuality2) {
                case 0: case 1:
                    fixQuality2 = 0;
                    break;
                case 2:
                    fixQuality2 = 2;
                    break;
                case 3:
                    fixQuality2 = 2;
                    break;
                case 4:
                    fixQuality2 = 3;
                    break;
                case 5:
                    fixQuality2 = 2;
                    break;
                default:
                    fixQuality2 = 2;
                    break;
            }
            fixQuality = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(7)));
            baseWidth = s.parseNumber(ba, BA.ObjectToString(parts.Get(8)));
            double d9_base = s.parseNumber(ba, BA.ObjectToString(parts.Get(9)));
            // Field 11 is added to the height only when present and numeric.
            if (parts.getSize() > 11 && Common.IsNumber(BA.ObjectToString(parts.Get(11)))) {
                d9_base += s.parseNumber(ba, BA.ObjectToString(parts.Get(11)));
            }
            // mode 2: the measured height is slanted and is reduced to the vertical
            if (_navpos_tipo == 0) {
                if (ini.heightMode == 2) {
                    // A height below the limit is raised to limit + 0.001 and written back to ini,
                    // so the square root below never gets a negative argument.
                    if (ini.rawHeight < ini.heightLimit) {
                        ini.rawHeight = ini.heightLimit + 0.001;
                    }
                    // Vertical height = sqrt(raw² − limit²), e.g. raw 0.5 and limit 0.3 give 0.4.
                    d4_total = d9_base - Common.Sqrt(Common.Power(ini.rawHeight, 2.0) - Common.Power(ini.heightLimit, 2.0)) - ini.altitudeOffset;
                } else {
                    d4_total = (d9_base - ini.rawHeight) - ini.altitudeOffset;
                }
            } else if (ini.altitudeMode == 2) {
                if (ini.rawAltitude < ini.altitudeLimit) {
                    ini.rawAltitude = ini.altitudeLimit + 0.001;
                }
                d4_total = d9_base - Common.Sqrt(Common.Power(ini.rawAltitude, 2.0) - Common.Power(ini.altitudeLimit, 2.0)) - ini.geoidOffset;
            } else {
                d4_total = (d9_base - ini.rawAltitude) - ini.geoidOffset;
            }
            if (ini.hemisphereNs.equals("S")) {
                d1_dec *= -1.0;
            }
            if (ini.hemisphereEw.equals("W")) {
                d3_dec *= -1.0;
            }
            geoidHeight = baseWidth * 1.3;
            // Radio status changes only when field 13 is numeric, and is 1 only for latency in [0,
            // 3).
            if (parts.getSize() > 13 && Common.IsNumber(BA.ObjectToString(parts.Get(13)))) {
                ini._radio_latencia = BA.ObjectToNumber(parts.Get(13));
                if (ini._radio_latencia < 0.0 || ini._radio_latencia >= 3.0) {
                    ini.radioStatus = 0;
                } else {
                    ini.radioStatus = 1;
                }
            }
            // A zero latitude or longitude counts as no position, and the previous last* values
            // are kept.
            if (d1_dec == 0.0 || d3_dec == 0.0) {
                ini.fixStatus = -50;
            } else {
                lastLatitude = d1_dec - ini.latitudeOffset;
                lastLongitude = d3_dec - ini.longitudeOffset;
                lastAltitude = d4_total - ini.originAltitude;
            }
            // A quality below 4 flags no fix, but the position above has already been stored.
            if (fixQuality < 4) {
                ini.fixStatus = -50;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
