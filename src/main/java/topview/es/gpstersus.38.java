package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {

	private static gpstersus mostCurrent = new gpstersus();

public static String normalizeSeparators(BA ba, String rawResponse) throws Exception{
anywheresoftware.b4a.objects.collections.List _r = new anywheresoftware.b4a.objects.collections.List();

 
		// Asterisks become commas, so both count as field separators.
		rawResponse = rawResponse.replace("*", ",");
	mostCurrent.appHelpers.split(ba, rawResponse, ",");
			
		
        return "";
}
/**
 * Always returns an empty string; the result goes into gpsSettings.settingValue.
 */
public static String applySettings(BA ba, String rawResponse) throws Exception{
anywheresoftware.b4a.objects.collections.List _r = new anywheresoftware.b4a.objects.collections.List();

 
		try {
			_r = mostCurrent.appHelpers.split(ba, rawResponse, ",");
			
			// Needs at least five comma-separated fields. With fewer, Get throws, and the catch
			// logs it and leaves settingValue unchanged.
			String _szbuf3 = BA.ObjectToString(_r.Get((int) (2)));
			String _szbuf4 = BA.ObjectToString(_r.Get((int) (3)));
			String _szbuf5 = BA.ObjectToString(_r.Get((int) (4)));
	
			// Joins fields 2 and 3 with field 4 cut to two characters
			mostCurrent.gpsSettings.settingValue = _szbuf3 + _szbuf4 + mostCurrent.appHelpers.truncate(ba, _szbuf5, 2L);
			} 
            
			 catch (Exception e) {
			 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
			 Common.Log(Common.LastException(ba).getMessage());
			}
			
		
        return "";
}
}
