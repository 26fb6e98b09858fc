package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa
{

    private static gpssherpa mostCurrent = new gpssherpa();

    public static String _parsestring_gps(BA ba, String tResp) throws Exception
    {
        List names = new List();

        int count = mostCurrent.appHelpers.countFields(ba, tResp, "*");

        if (count >= 5) {
            try {
                // Fields 2 to 4 of the comma split are read. If there are fewer, the catch below
                // only logs the error.
                names = mostCurrent.appHelpers.split(ba, tResp, ",");
                String sLatitud = BA.ObjectToString(names.Get(2));
                String sLongitud = BA.ObjectToString(names.Get(3));
                String sNombre = BA.ObjectToString(names.Get(4));

                mostCurrent.gpsSettings.text = sLatitud + sLongitud + s.leftPad(ba, sNombre, 2L);
                gpsValue = (int) (mostCurrent.rutinasHelper.readValue(ba));
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.Log(Common.LastException(ba).getMessage());
            }
        }

        return "";
    }

    public static String _parsestring_nivel(BA ba, String tResp) throws Exception
    {
        List names = new List();

        int count = mostCurrent.appHelpers.countFields(ba, tResp, "*");

        if (count >= 5) {
            // There is no catch here, so too few fields throws to the caller.
            names = mostCurrent.appHelpers.split(ba, tResp, ",");
            // Maps a reading between 6.8 and 8.2 to a percentage.
            double iNivel = ((BA.ObjectToNumber(names.Get(2)) - 6.8) / (8.2 - 6.8)) * 100;
            // For example, 7.5 gives 50. Readings outside 6.8 to 8.2 give values below 0 or above
            // 100, and the cast truncates.
            mostCurrent.gpsSettings.level = (int)(iNivel);
            levelValue = (int) (mostCurrent.rutinasHelper.readValue(ba));
        }

        return "";
    }
}
