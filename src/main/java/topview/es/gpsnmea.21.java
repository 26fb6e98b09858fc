/*
 * Extracts a position from an NMEA-style sentence and keeps it in two static fields that callers
 * read after each call. The splitting and coordinate parsing are done by helper routines reached
 * through a shared static instance.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea
{

    /**
     * Static instance whose helper object supplies the splitting and coordinate parsing routines.
     */
    private static gpsnmea mostCurrent = new gpsnmea();
    /**
     * Both fields start at 0.0 and keep their previous value whenever parsing fails before
     * reaching them.
     */
    public static double lastLatitude = 0.0;
    public static double lastLongitude = 0.0;
    
    /**
     * Parses an NMEA sentence and stores the coordinates it carries in the
     * static fields lastLatitude and lastLongitude.
     *
     * The method:
     *   - Replaces asterisks with commas so the checksum becomes its own field.
     *   - Splits the sentence into parts using a comma delimiter.
     *   - Parses the third-to-last element as the latitude.
     *   - Parses the second-to-last element as the longitude.
     *   - Logs errors if parsing fails.
     *
     * Note:
     *   - No NMEA checksum validation is performed.
     *
     * @param _ba The current BA (Basic4Android) context.
     * @param sentence The NMEA sentence string to parse.
     * @return Always an empty string.
     * @throws Exception If an exception occurs during parsing.
     */

    public static String parseSentence(BA _ba,String sentence) throws Exception{
    List parts = new List();
    parts.Initialize();
    try {
    sentence = sentence.replace("*",",");
    parts = mostCurrent._apphelpers._splittext(_ba,sentence,",");
    // With the checksum as the final part, the coordinates sit just before it. For "a,1,2*7F"
    // split on commas there are 4 parts, so index 1 is the latitude and index 2 the longitude.
    lastLatitude = mostCurrent._apphelpers._parsecoordinate(_ba,BA.ObjectToString(parts.Get(parts.getSize()-3)));
    // If this parse throws after the latitude succeeded, lastLatitude already holds the new value
    // while lastLongitude keeps the old one.
    lastLongitude = mostCurrent._apphelpers._parsecoordinate(_ba,BA.ObjectToString(parts.Get(parts.getSize()-2)));
    } 
       catch (Exception e) {
    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    Common.Log(Common.LastException(_ba).getMessage());
    }
    return "";
}
}
