package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class db {
	public static class _regperfil{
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
			IsInitialized = true;
			Pk = "";
			X = 0;
			Y = 0;
			Z = 0;
			Dist_Eje = 0;
			Cod = "";
			AzOrden = 0;
			Base = "";
			Inst = 0;
			Azimut_Lat = 0;
			Cenital_Lon = 0;
			DistG_Alt = 0;
			Jalon = 0;
			PkD = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

    private static db mostCurrent = new db();
	public static _regperfil profile = null;
	public static List values = null;
	public static int index = 0;
	public static boolean loaded = false;
	// Steps back to the previous stored record and parses its fields into profile.
    public static String load(final BA ba) throws Exception{ 
		List fields = new List();
		if (values.getSize() == 0) {
			;
		}
		else {
			// At index 0 the index stays put, so record 0 is read again.
			if ((index - 1 >= 0) == true) {
				index--;
			}
			fields = mostCurrent.helpers.split(ba, BA.ObjectToString(values.Get(index)), mostCurrent.helpers.SEPARATOR);
			// Rows with fewer than 12 fields leave profile and loaded unchanged, but the index has
			// already moved back.
			if ((fields.getSize() >= 12)) {
				// Resetting first leaves AzOrden at 0, since no field fills it.
				profile.Initialize();
				// Pk is parsed and turned back to text so that it can be read again as a double
				// when computing PkD.
				profile.Pk = BA.NumberToString(mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(0))));
				profile.X = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(1)));
				profile.Y = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(2)));
				profile.Z = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(3)));
				profile.Dist_Eje = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(4)));
				profile.Cod = BA.ObjectToString(fields.Get(5));
				profile.Base = BA.ObjectToString(fields.Get(6));
				profile.Inst = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(7)));
				profile.Azimut_Lat = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(8)));
				profile.Cenital_Lon = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(9)));
				profile.DistG_Alt = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(10)));
				profile.Jalon = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(fields.Get(11)));
				// PkD adds Dist_Eje in thousandths to the station: Pk "12" and Dist_Eje 250 give
				// 12.25.
				profile.PkD = (double)Double.parseDouble(profile.Pk) + (double)(profile.Dist_Eje / (double)1000);
				loaded = false;
			}
		}
		return "";
	}
}
