package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class db {
    private static db mostCurrent = new db();
    public static _regperfil profile = null;
    public static List items = null;
    public static int index = 0;
    public static boolean loaded = false;

    // Parses the last entry of items into profile.
    public static String loadProfiles(BA ba) throws Exception {
        new List();
        // items must be set before this call. An empty list changes nothing, including loaded.
        if (items.getSize() != 0) {
            // Only the last entry is parsed; index is left pointing at it.
            index = (db.items.getSize() - 1);
            List info = s.split(ba, BA.ObjectToString(db.items.Get(index)), s.separator);
            // Entries with fewer than 12 fields leave profile as it was, yet still set loaded.
            if (info.getSize() >= 12) {
                // Resets every field first, so AzOrden, which no column fills, always ends up 0.
                profile.Initialize();
                profile.Pk = BA.NumberToString(s.parseNumber(ba, BA.ObjectToString(info.Get(0))));
                profile.X = s.parseNumber(ba, BA.ObjectToString(info.Get(1)));
                profile.Y = s.parseNumber(ba, BA.ObjectToString(info.Get(2)));
                profile.Z = s.parseNumber(ba, BA.ObjectToString(info.Get(3)));
                profile.Dist_Eje = s.parseNumber(ba, BA.ObjectToString(info.Get(4)));
                profile.Cod = BA.ObjectToString(info.Get(5));
                profile.Base = BA.ObjectToString(info.Get(6));
                profile.Inst = s.parseNumber(ba, BA.ObjectToString(info.Get(7)));
                profile.Azimut_Lat = s.parseNumber(ba, BA.ObjectToString(info.Get(8)));
                profile.Cenital_Lon = s.parseNumber(ba, BA.ObjectToString(info.Get(9)));
                profile.DistG_Alt = s.parseNumber(ba, BA.ObjectToString(info.Get(10)));
                profile.Jalon = s.parseNumber(ba, BA.ObjectToString(info.Get(11)));
                // Chainage plus the axis offset taken as thousandths, e.g. Pk "12" with Dist_Eje
                // 350 gives PkD 12.35.
                profile.PkD = (Double.parseDouble(profile.Pk) + (profile.Dist_Eje / 1000.0));
            }
            loaded = true;
        }
        return "";
    }

    public static class _regperfil {
        public double AzOrden;
        public double Azimut_Lat;
        public String Base;
        public double Cenital_Lon;
        public String Cod;
        public double DistG_Alt;
        public double Dist_Eje;
        public double Inst;
        public boolean IsInitialized;
        public double Jalon;
        public String Pk;
        public double PkD;
        public double X;
        public double Y;
        public double Z;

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
}
