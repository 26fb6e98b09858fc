package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {

    private static gpsfoif mostCurrent = new gpsfoif();
    public static double baseSigmaNorth = 0;
    public static double baseSigmaEast = 0;

    public static String parseBaseSigmas(BA ba, String rawData) throws Exception {
        // Formula: sigmaNorth = sqrt(sigmaX² + sigmaY²), sigmaEast = sigmaZ
        List dataArray = new List();
        dataArray.Initialize();
        try {
            // Treating "*" as a separator cuts any trailing suffix off the last field.
            rawData = rawData.replace("*", ",");
            dataArray = mostCurrent.appHelpers.split(ba, rawData, ",");
            // Fields 6, 7 and 8 hold sigmaX, sigmaY and sigmaZ
            double sigmaX = mostCurrent.appHelpers.parseDouble(ba, BA.ObjectToString(dataArray.Get(6)));
            double sigmaY = mostCurrent.appHelpers.parseDouble(ba, BA.ObjectToString(dataArray.Get(7)));
            double sigmaZ = mostCurrent.appHelpers.parseDouble(ba, BA.ObjectToString(dataArray.Get(8)));
            baseSigmaNorth = Common.Sqrt(Common.Power(sigmaX, 2) + Common.Power(sigmaY, 2));
            baseSigmaEast = sigmaZ;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        // Results live only in the static fields.
        return "";
    }
}
