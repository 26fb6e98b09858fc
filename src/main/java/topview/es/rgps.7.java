package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// Static helpers of the GPS module: parsing degree/minute/second strings, building XOR and
// additive checksums, and converting between DDMM.mm and decimal degrees.
// Instance fields of this class used here:
//   s helpers;
//   rutinas routines;
public class rgps {
    private static rgps mostCurrent = new rgps();

    public static double parseDms(BA ba, String v) throws Exception {
        try {
            v = v.trim();
            v = mostCurrent.helpers.normalize(ba, v);
            // Hemisphere letters get a leading space so they split off as their own token.
            v = v.replace("N", " N");
            v = v.replace("S", " S");
            v = v.replace("E", " E");
            v = v.replace("W", " W");
            v = v.replace("G", " ");
            v = v.replace("M", " ");
            v = v.replace("º", " ");
            v = v.replace("''", " ");
            v = v.replace("\'", " ");
            // Each pass turns a run of n spaces into ceil(n/2), so three passes collapse runs of
            // up to 8 spaces into one.
            v = v.replace("  ", " ");
            v = v.replace("  ", " ");
            v = v.replace("  ", " ");
            if (mostCurrent.helpers.mid(ba, v, 1).equals("N") == false && mostCurrent.helpers.mid(ba, v, 1).equals("S") == false && mostCurrent.helpers.mid(ba, v, 1).equals("W") == false && mostCurrent.helpers.mid(ba, v, 1).equals("E") == false) {
                mostCurrent.routines.logError(ba, "Cadena mal Formada...");
                // -999 is the failure value here and in the catch block, and lies outside any
                // valid degree value.
                return -999;
            }
            String linea = mostCurrent.helpers.charAt(ba, v, mostCurrent.helpers.length(ba, v) - 1);
            List colsLinea = new List();
            colsLinea = mostCurrent.helpers.split(ba, linea, " ");
            // Components are degrees, minutes and seconds in that order, so "40 30 36" gives 40 +
            // 0.5 + 0.01 = 40.51.
            double segundos = BA.ObjectToNumber(colsLinea.Get(2)) / 3600.0d;
            double minutos = BA.ObjectToNumber(colsLinea.Get(1)) / 60.0d;
            double grados = BA.ObjectToNumber(colsLinea.Get(0));
            double result = (grados + minutos + segundos);
            // Southern and western hemispheres give negative values.
            if (mostCurrent.helpers.mid(ba, mostCurrent.helpers.prepareText(ba, v), 1).equals("S") || mostCurrent.helpers.mid(ba, mostCurrent.helpers.prepareText(ba, v), 1).equals("W")) {
                result = result * -1;
            }
            return result;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            return -999;
        }
    }

    public static String xorChecksum(BA ba, String s) throws Exception {
        int suma = 0;
        int i = 0;
        while (i != mostCurrent.helpers.length(ba, s)) {
            i = i + 1;
            // (~(a & b)) & (a | b) is a ^ b
            suma = Common.Bit.And(Common.Bit.Not(Common.Bit.And(suma, Common.Asc(BA.ObjectToChar(mostCurrent.helpers.substring(ba, s, i, 1))))), Common.Bit.Or(suma, Common.Asc(BA.ObjectToChar(mostCurrent.helpers.substring(ba, s, i, 1)))));
        }
        String hexstr = mostCurrent.helpers.toHex(ba, suma);
        // A single hex digit gets a leading zero, so an empty string gives "00".
        hexstr = (mostCurrent.helpers.length(ba, hexstr) == 1) ? ("0" + hexstr) : (hexstr);
        return hexstr;
    }

    public static boolean _check_ok(BA ba, String data) throws Exception {
        String chk = xorChecksum(ba, mostCurrent.helpers.substring(ba, data, 2, data.length() - 4));
        return (mostCurrent.helpers.mid(ba, data, 2).equals(chk) ? true : false);
    }

    public static String checksumHex(BA ba, String s) throws Exception {
        long sum = 0;
        for (int i = 0; i <= s.length() - 1; i = i + 1) {
            sum = sum + Common.Asc(s.charAt(i));
        }
        String suma = Common.Bit.ToHexString((int) (sum));
        suma = suma.substring(suma.length() - 2);
        // This is the two's complement of the low byte, so the sum plus this value is 0 mod 256.
        // For example, "AB" sums to 131 (0x83), and 256 - 131 = 125 gives "7D".
        sum = 256 - Common.Bit.ParseInt(suma, 16);
        suma = Common.Bit.ToHexString((int) (sum));
        return suma.toUpperCase();
    }

    public static String _conv_grados_gga(BA ba, double grados, int ddigits) throws Exception {
        double gr = Common.Abs(grados);
        int gr_m = mostCurrent.helpers.doubleToInt(ba, gr);
        // Output is DDMM.mm with the sign dropped, so 40.5 becomes 4030.0.
        double dd = (gr_m * 100) + (Common.Abs(grados) - gr_m) * 60;
        if (ddigits == 0) {
            String res = mostCurrent.helpers.mid(ba, "00" + mostCurrent.helpers.formatDouble(ba, dd, 4, 15), 9);
            return res;
        } else {
            String res = mostCurrent.helpers.mid(ba, "000" + mostCurrent.helpers.formatDouble(ba, dd, 4, 15), 10);
            return res;
        }
    }

    public static double ddmmToDegrees(BA ba, double z) throws Exception {
        int grados = mostCurrent.helpers.doubleToInt(ba, z / 100);
        // This is the inverse of the DDMM form, so 4030.0 gives 40 + 30/60 = 40.5.
        double minutos = (z - grados * 100) / 60;
        return grados + minutos;
    }
}
