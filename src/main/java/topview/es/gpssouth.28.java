package topview.es;
import anywheresoftware.b4a.BA;

/**
 * The constellation flags are static, so one setting applies to every caller. All default to
 * false, so until they are set the sender disables all five constellations.
 */
public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static boolean _glonass_enabled = false;
    public static boolean _beidou_enabled = false;
    public static boolean _galileo_enabled = false;
    public static boolean _sbas_enabled = false;
    public static boolean _qzss_enabled = false;

    // Sends the enable/track or disable commands of each constellation to the receiver.
    public static String _onoff_constelaciones(BA ba) throws Exception{
// All five blocks share one try, so an exception from any send skips every later constellation. It
// is stored with setLastException on processBA when that is present, else on ba, and is not
// rethrown.
try {
// An enabled constellation gets its numbered list (GLONASS 1 to 24), then ENABLE ALL, then TRACK
// ALL. A disabled one gets only DISABLE ALL.
if (_glonass_enabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.GLONASS,1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.GLONASS,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.GLONASS,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.GLONASS,ALL"+s.lineEnd,(int) (1));
 };
if (_galileo_enabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.GALILEO,1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32|33|34|35|36"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.GALILEO,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.GALILEO,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.GALILEO,ALL"+s.lineEnd,(int) (1));
 };
if (_beidou_enabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.BDS,1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.BDS,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.BDS,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.BDS,ALL"+s.lineEnd,(int) (1));
 };
if (_sbas_enabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.SBAS,1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.SBAS,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.SBAS,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.SBAS,ALL"+s.lineEnd,(int) (1));
 };
if (_qzss_enabled) { 
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.QZSS,1|2|3|4|5"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.ENABLE.QZSS,ALL"+s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.TRACK.QZSS,ALL"+s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"#SIC,,SET,GNSS.SATELLITE.DISABLE.QZSS,ALL"+s.lineEnd,(int) (1));
 };
 } 
       catch (Exception e4) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e4);
 };
// This always returns an empty string, even after a failure, so a failure shows only through the
// stored exception.
return "";
}
}
