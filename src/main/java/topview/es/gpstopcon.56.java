package topview.es;
import anywheresoftware.b4a.BA;

public class gpstopcon  {
    private static gpstopcon mostCurrent = new gpstopcon();
    public static int itemCount = 0;
    /**
     * Appends records to the shared settings arrays and always returns "". Errors are recorded
     * through setLastException instead of thrown.
     */
    public static String parseSettings (BA processBA, String settings) throws Exception {
        try {
            // Input shorter than 50 characters is ignored, leaving itemCount and the arrays
            // unchanged.
            if ((settings.length() < 50)) {
                return "";
            }
            // Drop the first 13 characters, then read the record count that precedes the first comma.
            settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-13)/*String*/;
            int nUser,i;
            int nCode;
            nUser = mostCurrent.helpers.toInt(processBA, mostCurrent.helpers.substring(processBA, settings, 1, mostCurrent.helpers.indexOf(processBA, settings, ",")-1));
            settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, "{"))/*String*/;
            // Slots start after itemCount, so repeated calls append rather than overwrite. For
            // example, with itemCount 3 and nUser 2, slots 4 and 5 are filled.
            for (i= itemCount+1;i<= itemCount+nUser;i++){
                // A leading comma means no record text is left, so parsing stops.
                if (mostCurrent.helpers.indexOf(processBA, settings, ",") == 0) {
                    break;
                }
                mostCurrent.settings.groups[i] = ("G")+mostCurrent.helpers.substring(processBA, settings, 1, mostCurrent.helpers.indexOf(processBA, settings, ",")-1);
                settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, ","))/*String*/;
                settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, ","))/*String*/;
                mostCurrent.settings.values1[i] = (int)(mostCurrent.helpers.parseInt(processBA, mostCurrent.helpers.substring(processBA, settings, 1, mostCurrent.helpers.indexOf(processBA, settings, ",")-1)));
                settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, ","))/*String*/;
                mostCurrent.settings.values2[i] = (int)(mostCurrent.helpers.parseInt(processBA, mostCurrent.helpers.substring(processBA, settings, 1, mostCurrent.helpers.indexOf(processBA, settings, ",")-1)));
                settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, "{"))/*String*/;
                mostCurrent.settings.values3[i] = (int)(mostCurrent.helpers.parseInt(processBA, mostCurrent.helpers.substring(processBA, settings, 1, mostCurrent.helpers.indexOf(processBA, settings, ",")-1)));
                settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, ","))/*String*/;
                mostCurrent.settings.values4[i] = (int)(mostCurrent.helpers.parseInt(processBA, mostCurrent.helpers.substring(processBA, settings, 1, mostCurrent.helpers.indexOf(processBA, settings, ",")-1)));
                settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, ","))/*String*/;
                settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, ","))/*String*/;
                nCode = mostCurrent.helpers.toInt(processBA, mostCurrent.helpers.substring(processBA, settings, 1, mostCurrent.helpers.indexOf(processBA, settings, "},")-1));
                // Codes 0, 1 and 2 map to fixed labels. Any other value goes through convertBase.
                if (nCode == 0) {
                    mostCurrent.settings.codes[i] = ("CA");
                }
                else if (nCode == 1) {
                    mostCurrent.settings.codes[i] = ("P1");
                }
                else if (nCode == 2) {
                    mostCurrent.settings.codes[i] = ("P2");
                }
                else {
                    mostCurrent.settings.codes[i] = (mostCurrent.helpers.convertBase(processBA, mostCurrent.helpers.intToText(processBA, nCode,0,5), 5));
                }
                // Only a "},{" separator means another record follows. Without it, the last record
                // has been read.
                if (mostCurrent.helpers.indexOf(processBA, settings, "},{")>0) {
                    settings = mostCurrent.helpers.right(processBA, settings, mostCurrent.helpers.length(processBA, settings)-mostCurrent.helpers.indexOf(processBA, settings, "},{")-2)/*String*/;
                }
                else {
                    break;
                }
            }
            // itemCount advances by the declared nUser, even if the loop stopped early.
            itemCount += nUser;
            mostCurrent.settings.count = itemCount;
            return "";
        } catch (Exception e) {
            // The exception is stored on the outer processBA when one is set.
            if (processBA.processBA != null) {
                processBA = processBA.processBA;
            }
            processBA.setLastException(e);return "";
        }
    }

}
