/*
 * Turns one comma-separated sentence into two numbers that are kept in static fields. Fields 6 and
 * 7 are combined, field 8 is taken as it stands, and the result is then adjusted using
 * currentIndex and the _radio_latencia setting. Callers read lastLatitude and lastLongitude
 * afterwards, because the method itself always returns an empty string.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
    /**
     * Both values keep their previous contents when parsing fails before the assignments in
     * processSentence.
     */
    public static double lastLatitude = 0.0;
    public static double lastLongitude = 0.0;
    /**
     * A value of 3 turns off the times-ten scaling for small values.
     */
    public static int currentIndex = 0;

    /*
     * Splits the sentence on commas (the '*' before the checksum counts as one), combines
     * fields 6 and 7 into one value, takes field 8 as the other, and raises both for small
     * values and for a high radio latency setting.
     */
    public static String processSentence(BA ba, String sentence) throws Exception {
        new List().Initialize();
        try {
            // Turning '*' into ',' makes the checksum its own field, so a missing field throws in
            // list.Get and the exception is caught below.
            String commaSeparated = sentence.replace("*", ",");
            s helper = mostCurrent.appHelpers;
            List list = helper.splitText(ba, commaSeparated, ",");
            s helper2 = mostCurrent.appHelpers;
            helper.parseNumber(ba,
                    BA.ObjectToString(list.Get(2)));
            s helper3 = mostCurrent.appHelpers;
            double northOffset = helper.parseNumber(ba,
                    BA.ObjectToString(list.Get(6)));
            s helper4 = mostCurrent.appHelpers;
            double eastOffset = helper.parseNumber(ba,
                    BA.ObjectToString(list.Get(7)));
            s helper5 = mostCurrent.appHelpers;
            double newLongitude = helper.parseNumber(ba,
                    BA.ObjectToString(list.Get(8)));
            double eastOffsetSquared = Common.Power(eastOffset, 2.0);
            // This is the Euclidean length of the two offsets, so 3 and 4 give 5.
            lastLatitude = Common.Sqrt(Common.Power(northOffset, 2.0) + eastOffsetSquared);
            lastLongitude = newLongitude;
            // For example, 0.05 and 0.08 become 0.5 and 0.8.
            if (currentIndex != 3 && lastLatitude < 0.1 && lastLongitude < 0.1) {
                lastLatitude *= 10.0;
                lastLongitude *= 10.0;
            }
            ini settings = mostCurrent.gpsSettings;
            // A latency of 10 with 0.01 gives 0.01 + 10/500 = 0.03.
            if (settings._radio_latencia > 5.0 && lastLongitude < 0.02) {
                double previousLongitude = lastLongitude;
                ini settings2 = mostCurrent.gpsSettings;
                lastLongitude = previousLongitude + settings._radio_latencia / 500.0;
            }
            ini settings3 = mostCurrent.gpsSettings;
            // This test sees the value after the block above, so 25 with 0.01 first becomes 0.06
            // and this branch is skipped.
            if (settings._radio_latencia > 20.0 && lastLongitude < 0.02) {
                double previousLongitude = lastLongitude;
                ini settings4 = mostCurrent.gpsSettings;
                lastLongitude = previousLongitude + settings._radio_latencia / 1000.0;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
