package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static double _relativelat = 0.0;
    public static double _relativelon = 0.0;
    public static double _relativealt = 0.0;
    public static double _hdopdivisor = 0.0;
    public static double _hdopfactor = 0.0;
    public static int _satellites = 0;
    public static String _gpstime = "";

    // Parses a GGA sentence and stores position, satellites, HDOP and altitude relative to the origin.
    public static String _parsegga(BA ba, String sentence) throws Exception {
        if (s._countsubstring(ba, sentence, ",,,") < 40) {}
        ini._gpsvalid = 0;
        // A failure at any field is caught and logged; fields already assigned keep their new
        // values, the later ones keep their old ones, and _lastfixtime is stamped only when the
        // whole sentence parses.
        try {
            List fields = new List();
            fields = s._split(ba, sentence, ",");
            // These are standard GGA indexes: 1 time, 2/3 latitude and N/S, 4/5 longitude and E/W,
            // 7 satellites, 8 HDOP, 9 altitude, 11 geoid separation.
            _gpstime = BA.ObjectToString(fields.Get(1));
            double rawLat = s._todouble(ba,
                    BA.ObjectToString(fields.Get(2)));
            double lat = rgps._nmeatodegrees(ba, rawLat);
            ini._lathemisphere = BA.ObjectToString(fields.Get(3));
            double rawLon = s._todouble(ba,
                    BA.ObjectToString(fields.Get(4)));
            double lon = rgps._nmeatodegrees(ba, rawLon);
            ini._lonhemisphere = BA.ObjectToString(fields.Get(5));
            _satellites = s._toint(ba,
                    fields.Get(7));
            ini._hdop = s._todouble(ba,
                    BA.ObjectToString(fields.Get(8)));
            // A zero divisor leaves _scaledhdop at its previous value.
            if (_hdopdivisor > 0.0) {
                ini._scaledhdop = ini._hdop
                        * _hdopfactor / _hdopdivisor;
            }
            double altitude = s._todouble(ba,
                    BA.ObjectToString(fields.Get(9)));
            // add the geoid separation when present
            if (!fields.Get(11).equals("")) {
                altitude += s._todouble(ba,
                        BA.ObjectToString(fields.Get(11)));
            }
            double correctedAltitude = altitude - ini._heightoffset;
            // A 40.5 latitude with "S" becomes -40.5.
            double signedLat = ini._lathemisphere.equals("S") ? lat * -1.0 : lat;
            double signedLon = ini._lonhemisphere.equals("W") ? lon * -1.0 : lon;
            _relativelat = signedLat - ini._originlat;
            _relativelon = signedLon - ini._originlon;
            _relativealt = correctedAltitude - ini._originalt;
            ini._lastfixtime = rutinas._gettime(ba);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
