package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssatlab {
    private static gpssatlab mostCurrent = new gpssatlab();

    public static String _rgpgsv_old(BA ba, String sentence2) throws Exception {
        int i = 0;
        int limit = 0;
        List sentence = new List();
        try {
            // Empty fields become a space so split keeps every position aligned, and the numeric
            // checks below skip them.
            String nomensaje = AppHelpers._substring(ba, sentence2, AppHelpers._indexOf(ba, sentence2, "*") - 1).replace(",,", ", ,");
            sentence = AppHelpers._split(ba, nomensaje, ",");
            int _numsatt = AppHelpers._toInt(ba, sentence.Get(1));
            int _numsent = AppHelpers._toInt(ba, sentence.Get(2));
            // Only message 1 of a GPGSV group clears the satellite table; other talkers' sentences
            // are appended to it.
            if (_numsent == 1 && AppHelpers._indexOf(ba, sentence2, "GPGSV") > 0) {
                rutinas._limpiar_sat(ba);
            }
            // Each satellite's fields sit at i+1..i+4, so i stops at size-4. For example, 20
            // fields give i = 3, 7, 11, 15, which is four satellites.
            limit = sentence.getSize() - 4;
            // each satellite takes four fields: id, elevation, azimuth, SNR
            int step = 4;
            for (i = 3;step > 0 && i <= limit || step < 0 && i >= limit; i += step) {
                // The test is > 0 because the talker tag follows the leading '$'. The prefix keeps
                // IDs from different constellations apart.
                if (AppHelpers._indexOf(ba, sentence2, "GLGSV") > 0) {
                    ini.names[ini.index] = "G" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (AppHelpers._indexOf(ba, sentence2, "GBGSV") > 0) {
                    ini.names[ini.index] = "B" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (AppHelpers._indexOf(ba, sentence2, "GAGSV") > 0) {
                    ini.names[ini.index] = "E" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (AppHelpers._indexOf(ba, sentence2, "GSGSV") > 0) {
                    ini.names[ini.index] = "S" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (AppHelpers._indexOf(ba, sentence2, "GQGSV") > 0) {
                    ini.names[ini.index] = "Q" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else {
                    ini.names[ini.index] = BA.ObjectToString(sentence.Get(i + 1));
                }
                // A non-numeric field leaves whatever value this slot already held.
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 2)))) {
                    ini.elevations[ini.index] = (int) (AppHelpers._parseNumber(ba, BA.ObjectToString(sentence.Get(i + 2))));
                }
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 3)))) {
                    ini.azimuths[ini.index] = (int) (AppHelpers._parseNumber(ba, BA.ObjectToString(sentence.Get(i + 3))));
                }
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 4)))) {
                    ini.snrs[ini.index] = (int) (AppHelpers._parseNumber(ba, BA.ObjectToString(sentence.Get(i + 4))));
                }
                ini.index++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());
        }
        // Errors are only logged, and the result is always "".
        return "";
    }
}
