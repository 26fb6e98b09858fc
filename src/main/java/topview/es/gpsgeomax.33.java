package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();

    /**
     * Parses a $--GSV sentence. After the header fields (total messages, message number,
     * satellites in view) every satellite takes four fields: id, elevation, azimuth and SNR.
     * The talker id (GL, GB, GA, GS, GQ) prefixes the stored satellite name.
     */
    public static String _rgpgsv_old(BA ba, String nmea) throws Exception {
List lnmea = new List();
try {
// Turning the checksum '*' into a comma makes the checksum its own field, so the last SNR parses
// as a number: "...,35*7A" gives "35" and "7A".
String fields = nmea.replace("*", ",");
lnmea = mostCurrent.gpsSinognss.split(ba,fields,",");
mostCurrent.gpsSinognss.toInt(ba,lnmea.Get((int) (1)));
// the first message of a GPS group clears the satellite list
if (mostCurrent.gpsSinognss.toInt(ba,lnmea.Get((int) (2)))==1 && mostCurrent.gpsSinognss.countTag(ba,nmea,"GPGSV")>0) { 
mostCurrent.formCoord._limpiar_sat(ba);
 };
{
final int step9 = (int) (4);
final int limit9 = (int) (lnmea.getSize()-4);
for (int n = (int) (3) ; (step9 > 0 && n <= limit9) || (step9 < 0 && n >= limit9); n = ((int)(0 + n + step9)) ) {
// Blocks whose id fails isValid are skipped and do not use up an index.
if (mostCurrent.gpsSinognss.isValid(ba,BA.ObjectToString(lnmea.Get((int) (n+1))))>0) { 
if (mostCurrent.gpsSinognss.countTag(ba,nmea,"GLGSV")>0) { 
mostCurrent._settings.names[mostCurrent._settings.index] = "G"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else if(mostCurrent.gpsSinognss.countTag(ba,nmea,"GBGSV")>0) { 
mostCurrent._settings.names[mostCurrent._settings.index] = "B"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else if(mostCurrent.gpsSinognss.countTag(ba,nmea,"GAGSV")>0) { 
mostCurrent._settings.names[mostCurrent._settings.index] = "E"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else if(mostCurrent.gpsSinognss.countTag(ba,nmea,"GSGSV")>0) { 
mostCurrent._settings.names[mostCurrent._settings.index] = "S"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else if(mostCurrent.gpsSinognss.countTag(ba,nmea,"GQGSV")>0) { 
mostCurrent._settings.names[mostCurrent._settings.index] = "Q"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else {
// GPGSV and other talkers store the bare id.
mostCurrent._settings.names[mostCurrent._settings.index] = BA.ObjectToString(lnmea.Get((int) (n+1)));
 };
// A non-numeric or empty field keeps whatever value the array already held at this index.
if (Common.IsNumber(BA.ObjectToString(lnmea.Get((int) (n+2))))) { 
mostCurrent._settings.elevations[mostCurrent._settings.index] = (int) (mostCurrent.gpsSinognss.parseInt(ba,BA.ObjectToString(lnmea.Get((int) (n+2)))));};
if (Common.IsNumber(BA.ObjectToString(lnmea.Get((int) (n+3))))) { 
mostCurrent._settings.azimuths[mostCurrent._settings.index] = (int) (mostCurrent.gpsSinognss.parseInt(ba,BA.ObjectToString(lnmea.Get((int) (n+3)))));};
if (Common.IsNumber(BA.ObjectToString(lnmea.Get((int) (n+4))))) { 
mostCurrent._settings.snrs[mostCurrent._settings.index] = (int) (mostCurrent.gpsSinognss.parseInt(ba,BA.ObjectToString(lnmea.Get((int) (n+4)))));};
mostCurrent._settings.index = (int) (mostCurrent._settings.index+1);
 };
 }
};
 } 
       catch (Exception e264) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e264);
// Parse errors are only logged, so this method always returns an empty string.
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}
}
