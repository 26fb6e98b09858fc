/*
 * Parses an NMEA sentence into the shared settings.prefix, logging any failure instead of throwing
 * it.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea
{
    private static gpsnmea mostCurrent = new gpsnmea();
    // Builds settings.prefix from fields 2, 3 and 4 of a comma separated NMEA sentence.
    public static String _parseprefix(BA ba, String _s) throws Exception{
List _t = new List();
try {
// A sentence with fewer than five comma fields makes Get throw, so the catch logs it and
// settings.prefix keeps its old value.
_t = helpers.splitText(ba,_s,",");
settings.prefix = BA.ObjectToString(_t.Get((int) (2)))+BA.ObjectToString(_t.Get((int) (3)))+helpers.readField(ba,BA.ObjectToString(_t.Get((int) (4))),(long) (2));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
// Always returns an empty string, so callers read the result from settings.prefix.
return "";
}
}
