package topview.es;
import anywheresoftware.b4a.BA;

public class gpstopcon {

	public static int itemCount;

	// Parses a delimited settings string into the shared settings arrays and records how many items were read.
	public static String parseSettings(BA ba, String _settings) throws Exception {
        int i;
        int code;
        String s;
        String tmp;
        String tmp1;
        String tmp2;
        String tmp3;
        try {

	        // Inputs under 25 characters leave itemCount and all settings untouched.
	        if (_settings.length()<25) return "";

	        // '@' is treated as the same separator as ','.
	        tmp = _settings.replace("@", ",");
	        tmp1 = mostCurrent.helpers.substringFrom(ba, tmp, mostCurrent.helpers.length(ba, tmp)-13);
	        itemCount = mostCurrent.helpers.parseInt(ba, mostCurrent.helpers.substring(ba, tmp1, 1, (mostCurrent.helpers.indexOf(ba, tmp1, ",")-1)));
	        s = mostCurrent.helpers.substringFrom(ba, tmp1, mostCurrent.helpers.length(ba, tmp1)-mostCurrent.helpers.indexOf(ba, tmp1, "{"));

	        // Items are stored from index 1 up to itemCount, so each settings array needs at least
	        // itemCount+1 slots; index 0 is never written here.
	        for (i = (int)1; i<=itemCount; i++) {
	            if (mostCurrent.helpers.indexOf(ba, s, ",")<0) break;
	            mostCurrent.settings.labels[i] = mostCurrent.helpers.substring(ba, s, 1, (mostCurrent.helpers.indexOf(ba, s, ",")-1));
	            s = mostCurrent.helpers.substringFrom(ba, s, mostCurrent.helpers.length(ba, s)-mostCurrent.helpers.indexOf(ba, s, ","));

	            mostCurrent.settings.firstValues[i] = (int)(mostCurrent.helpers.parseNumber(ba, mostCurrent.helpers.substring(ba, s, 1, (mostCurrent.helpers.indexOf(ba, s, ",")-1))));
	            s = mostCurrent.helpers.substringFrom(ba, s, mostCurrent.helpers.length(ba, s)-mostCurrent.helpers.indexOf(ba, s, ","));

	            mostCurrent.settings.secondValues[i] = (int)(mostCurrent.helpers.parseNumber(ba, mostCurrent.helpers.substring(ba, s, 1, (mostCurrent.helpers.indexOf(ba, s, ",")-1))));
	            s = mostCurrent.helpers.substringFrom(ba, s, mostCurrent.helpers.length(ba, s)-mostCurrent.helpers.indexOf(ba, s, "{"));

	            mostCurrent.settings.thirdValues[i] = (int)(mostCurrent.helpers.parseNumber(ba, mostCurrent.helpers.substring(ba, s, 1, (mostCurrent.helpers.indexOf(ba, s, ",")-1))));
	            s = mostCurrent.helpers.substringFrom(ba, s, mostCurrent.helpers.length(ba, s)-mostCurrent.helpers.indexOf(ba, s, ","));

	            mostCurrent.settings.fourthValues[i] = (int)(mostCurrent.helpers.parseNumber(ba, mostCurrent.helpers.substring(ba, s, 1, (mostCurrent.helpers.indexOf(ba, s, ",")-1))));
	            s = mostCurrent.helpers.substringFrom(ba, s, mostCurrent.helpers.length(ba, s)-mostCurrent.helpers.indexOf(ba, s, ","));

	            tmp2 = mostCurrent.helpers.substringFrom(ba, s, mostCurrent.helpers.length(ba, s)-mostCurrent.helpers.indexOf(ba, s, ","));
	            tmp3 = mostCurrent.helpers.substring(ba, tmp2, 1, (mostCurrent.helpers.indexOf(ba, tmp2, "},")-1));
	            code = mostCurrent.helpers.parseInt(ba, tmp3);
	            // Codes 0, 1 and 2 map to fixed labels; any other value is formatted and cut to at
	            // most 5 characters.
	            if (code==0) {
	                mostCurrent.settings.codes[i] = "CA";
	            }
	            else if (code==1) {
	                mostCurrent.settings.codes[i] = "P1";
	            }
	            else if (code==2) {
	                mostCurrent.settings.codes[i] = "P2";
	            }
	            else {
	                mostCurrent.settings.codes[i] = mostCurrent.helpers.limitLength(ba, mostCurrent.helpers.formatNumber(ba, code, 0, 5), 5L);
	            }
	            //' This is the last item, so stop
	            if (mostCurrent.helpers.indexOf(ba, tmp2, "},{")<=0) break;
	            s = mostCurrent.helpers.substringFrom(ba, tmp2, mostCurrent.helpers.length(ba, tmp2)-mostCurrent.helpers.indexOf(ba, tmp2, "},{")-2);
	        }

	        // Set to the header count even if the loop stopped early, so count can exceed the
	        // items actually filled.
	        mostCurrent.settings.count = itemCount;
	        return "";

		} catch (Exception e) {
			// On failure itemCount may already hold the header value while settings.count keeps
			// its old value.
			if (ba.processBA != null) {
				ba = ba.processBA;
			}
			ba.setLastException(e);}
		return "";
	}
	private static gpstopcon mostCurrent = new gpstopcon();
}
