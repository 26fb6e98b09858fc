package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class db {
	private static db mostCurrent = new db();

/**
 * One profile row. PkD is the key the sort methods order by.
 */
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
		}}
public static _regperfil profile = null;
public static List profilesA = null;
public static List profilesB = null;
public static List rows = null;
public static int rowIndex = (int) (0);
public static boolean loaded = false;
public static String  _sortfirst(BA _ba) throws Exception{
// Sorts ascending by PkD, so every item must be a _regperfil.
profilesB.SortType("PkD",anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _sortsecond(BA _ba) throws Exception{
profilesA.SortType("PkD",anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _sortthird(BA _ba) throws Exception{
profilesA.SortType("PkD",anywheresoftware.b4a.keywords.Common.True);
return "";
}
// Parses the first row into profile; PkD is the chainage plus the axis offset in kilometres.
public static String  _loadprofiles(BA _ba) throws Exception{
List _parts = null;
_parts = new List();
// With no rows nothing is parsed and rowIndex keeps its value.
if (rows.getSize()!=0) { 
rowIndex = (int) (0);
_parts = mostCurrent._helper.split(_ba,BA.ObjectToString(rows.Get(rowIndex)),mostCurrent._helper.separator);
// A row with fewer than twelve fields leaves profile as it was. Fields past the twelfth are
// ignored.
if (_parts.getSize()>=12) { 
// profile must already be non-null here. Initialize clears every field before the new values are
// set.
profile.Initialize();
profile.Pk = BA.NumberToString(mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (0)))));
profile.X = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (1))));
profile.Y = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (2))));
profile.Z = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (3))));
profile.Dist_Eje = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (4))));
profile.Cod = BA.ObjectToString(_parts.Get((int) (5)));
profile.Base = BA.ObjectToString(_parts.Get((int) (6)));
profile.Inst = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (7))));
profile.Azimut_Lat = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (8))));
profile.Cenital_Lon = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (9))));
profile.DistG_Alt = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (10))));
profile.Jalon = mostCurrent._helper.toDouble(_ba,BA.ObjectToString(_parts.Get((int) (11))));
// Example: Pk 12.5 with Dist_Eje 250 gives PkD 12.75.
profile.PkD = (double)(Double.parseDouble(profile.Pk)+(profile.Dist_Eje/(double)1000));
loaded = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
}
