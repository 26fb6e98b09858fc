package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class db {
    /**
     * One row of twelve separated fields, in the order loadNextProfile reads them, plus the
     * derived PkD.
     */
    public static class _regperfil {
        public boolean IsInitialized;
        public String Pk;
        public double X;
        public double Y;
        public double Z;
        public double Dist_Eje;
        public String Cod;
        public double AzOrden;
        public String Base;
        public double Inst;
        public double Azimut_Lat;
        public double Cenital_Lon;
        public double DistG_Alt;
        public double Jalon;
        public double PkD;

        public void Initialize() {
            this.IsInitialized = true;
            this.Pk = "";
            this.X = 0.0d;
            this.Y = 0.0d;
            this.Z = 0.0d;
            this.Dist_Eje = 0.0d;
            this.Cod = "";
            this.AzOrden = 0.0d;
            this.Base = "";
            this.Inst = 0.0d;
            this.Azimut_Lat = 0.0d;
            this.Cenital_Lon = 0.0d;
            this.DistG_Alt = 0.0d;
            this.Jalon = 0.0d;
            this.PkD = 0.0d;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Profiles are sorted by Pk; a distance of 9999 matches any distance to the axis.
    public static int findIndex(BA ba, double pk, double distToAxis) throws Exception {
        new _regperfil();
        int i = 0;
        int step = 1;
        while (true) {
            if (i <= profiles.getSize() - 1) {
                _regperfil perfil = (_regperfil) profiles.Get(i);
                // Pk is matched by its text form, so it must be stored through BA.NumberToString,
                // as loadNextProfile does; an entry with the right Pk but another distance keeps
                // the scan going.
                if (perfil.Pk.equals(BA.NumberToString(pk))) {
                    if (distToAxis == 9999.0d) {
                        return i;
                    }
                    if (perfil.Dist_Eje == distToAxis) {
                        return i;
                    }
                } else if (Double.parseDouble(perfil.Pk) > pk) {
                    return -1;
                }
                i = i + 0 + step;
            } else {
                return -1;
            }
        }
    }
    public static _regperfil profile = null;
    public static List profiles = null;
    public static List lines = null;
    public static int index = 0;
    public static boolean finished = false;
    private static db mostCurrent = new db();

    /**
     * Always returns an empty string; the result is left in profile and finished.
     */
    public static String loadNextProfile(BA ba) throws Exception {
        List parts = new List();
        if (lines.getSize() == 0) {
            finished = true;
            return "";
        }
        // The index moves on before reading; at the last line it stays put, so that line is read
        // again.
        if (index + 1 <= lines.getSize() - 1) {
            index++;
        } else {
            finished = true;
        }
        parts = s.split(ba, BA.ObjectToString(lines.Get(index)), s.separator);
        // Lines with fewer than 12 fields leave profile and finished as they were.
        if (parts.getSize() >= 12) {
            profile.Initialize();
            profile.Pk = BA.NumberToString(s.parseDouble(ba, BA.ObjectToString(parts.Get(0))));
            profile.X = s.parseDouble(ba, BA.ObjectToString(parts.Get(1)));
            profile.Y = s.parseDouble(ba, BA.ObjectToString(parts.Get(2)));
            profile.Z = s.parseDouble(ba, BA.ObjectToString(parts.Get(3)));
            profile.Dist_Eje = s.parseDouble(ba, BA.ObjectToString(parts.Get(4)));
            profile.Cod = BA.ObjectToString(parts.Get(5));
            profile.Base = BA.ObjectToString(parts.Get(6));
            profile.Inst = s.parseDouble(ba, BA.ObjectToString(parts.Get(7)));
            profile.Azimut_Lat = s.parseDouble(ba, BA.ObjectToString(parts.Get(8)));
            profile.Cenital_Lon = s.parseDouble(ba, BA.ObjectToString(parts.Get(9)));
            profile.DistG_Alt = s.parseDouble(ba, BA.ObjectToString(parts.Get(10)));
            profile.Jalon = s.parseDouble(ba, BA.ObjectToString(parts.Get(11)));
            // Pk plus the distance to the axis converted to the Pk unit
            profile.PkD = Double.parseDouble(profile.Pk) + (profile.Dist_Eje / 1000.0d);
            finished = false;
            return "";
        }
        return "";
    }
}
