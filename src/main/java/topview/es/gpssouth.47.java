package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();

    /**
     * Always returns an empty string; fewer than five comma-separated fields makes Get throw, and
     * the error is only logged.
     */
    public static String _sosparserecordheader(BA ba, String _sstring) throws Exception {
        List _lst = null;
        String _sheader = "";
        _lst = new List();
        try {
            _lst = s._splitfields(ba, _sstring, ",");
            _sheader = BA.ObjectToString(_lst.Get(2));
            _sheader = BA.ObjectToString(_lst.Get(3));
            _sheader = BA.ObjectToString(_lst.Get(4));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    /**
     * Results go into ini, not the return value, which is always an empty string; any failure is
     * logged and swallowed.
     */
    public static String _sosparserecord(BA ba, String _sstring) throws Exception {
        List _lst = null;
        try {
            // Text after "*" becomes a separate field, so it never stays attached to the preceding
            // value.
            _sstring = _sstring.replace("*", ",");
            _lst = new List();
            _lst.Initialize();
            _lst = s._splitfields(ba, _sstring, ",");
            double rawLat = s._todouble(ba, BA.ObjectToString(_lst.Get(4)));
            // Hemisphere N-S
            ini.sns = BA.ObjectToString(_lst.Get(5));
            double rawLon = s._todouble(ba, BA.ObjectToString(_lst.Get(6)));
            // Hemisphere E-W
            ini.sew = BA.ObjectToString(_lst.Get(7));
            // Altitude field: strip leading characters until the rest is numeric
            String altitudeText;
            for (altitudeText = BA.ObjectToString(_lst.Get(8)); altitudeText.length() < 1; altitudeText = s._mid(ba,
                    altitudeText, 2, 999)) {
                if (Common.IsNumber(s._mid(ba, altitudeText, 1, 999))) {
                    break;
                }
            }
            double dbTemp;
            if (Common.IsNumber(altitudeText)) {
                dbTemp = s._todouble(ba, altitudeText);
            } else {
                dbTemp = 0.0;
            }
            // Example: 250 read, basealtura 100 and _meditaltu 1.5 give 148.5; a non-numeric field
            // gives -101.5.
            double altura = dbTemp - ini.basealtura;
            altura = altura - ini._meditaltu;
            double v_lat2 = rgps._convert(ba, rawLat);
            double v_lon2 = rgps._convert(ba, rawLon);
            // Only exact uppercase "S" and "W" flip the sign.
            if (ini.sns.equals("S")) {
                v_lat2 *= -1.0;
            }
            if (ini.sew.equals("W")) {
                v_lon2 *= -1.0;
            }
            // Warn when a previous base position exists and differs from the new one
            if (ini.v_lat != 0.0 && ini.v_lon != 0.0 && (ini.v_lat != v_lat2 || ini.v_lon != v_lon2)) {
                Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: " + s._line_end
                        + "--- Anteriores: ---" + s._line_end
                        + "Lat: " + rgps._formatcoordinate(ba, ini.v_lat, "Lat") + s._line_end
                        + "Lon: " + rgps._formatcoordinate(ba, ini.v_lon, "Lon") + s._line_end
                        + "Alt: " + s._formatnumber(ba, ini.altitud, 3, 15) + s._line_end
                        + "--- Nuevas: ---" + s._line_end
                        + "Lat: " + rgps._formatcoordinate(ba, v_lat2, "Lat") + s._line_end
                        + "Lon: " + rgps._formatcoordinate(ba, v_lon2, "Lon") + s._line_end
                        + "Alt: " + s._formatnumber(ba, altura, 3, 15) + s._line_end,
                        "Atenci\u00f3n:", ba);
            }
            // The new position is stored whether or not the warning was shown.
            ini.v_lat = v_lat2;
            ini.v_lon = v_lon2;
            ini.altitud = altura;
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
