package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class db
{
  private static db mostCurrent = new db();

  public static _regperfil profile = null;
  public static List profileRows = null;
  public static int matchIndex = 0;
  public static boolean loaded = false;

  /**
   * One parsed profile row. Initialize marks it initialized and sets every string to "" and every
   * number to 0.
   */
  public static class _regperfil
  {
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

    public void Initialize()
    {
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
    public String toString()
    {
      return BA.TypeToString(this, false);
    }
  }

// Looks for the row whose first field equals targetDist; loads it into profile and returns its index, or -1.
public static int findRowIndex(anywheresoftware.b4a.BA ba,double targetDist) throws Exception{
anywheresoftware.b4a.objects.collections.List _rec = null;
int _i = 0;
int _ret = 0;
_rec = new anywheresoftware.b4a.objects.collections.List();
_i=0;
_ret=-1;
{
final int step2 = 1;
// An empty list gives a limit of -1, so the loop never runs and -1 is returned.
final int limit2 = (int) (profileRows.getSize()-1);
for (;_i<=limit2 ;_i = _i + step2 ) {
_rec=mostCurrent.helper._splitline(ba,BA.ObjectToString(profileRows.Get(_i)),mostCurrent.helper._delimiter);
// Match is exact double equality on the parsed first field, and the first matching row wins
// because the loop breaks, so _rec still holds that row afterwards.
if (mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (0)))) == targetDist) { 
_ret=_i;
break;
}
}
};
if (_ret>=0) {
matchIndex = _ret;
// matchIndex is updated even when the row has fewer than 12 fields, and profile is then left
// untouched.
if (_rec.getSize()>=12) {
// Resets every field first, so AzOrden, which no column feeds, is always 0 after a load.
profile.Initialize();
profile.Pk = BA.NumberToString(mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (0)))));
profile.X = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (1))));
profile.Y = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (2))));
profile.Z = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (3))));
profile.Dist_Eje = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (4))));
profile.Cod = BA.ObjectToString(_rec.Get((int) (5)));
profile.Base = BA.ObjectToString(_rec.Get((int) (6)));
profile.Inst = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (7))));
profile.Azimut_Lat = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (8))));
profile.Cenital_Lon = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (9))));
profile.DistG_Alt = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (10))));
profile.Jalon = mostCurrent.helper._parsenumber(ba,BA.ObjectToString(_rec.Get((int) (11))));
// Pk is read back from its string form. Pk 1250 and Dist_Eje 3500 give a PkD of 1253.5.
profile.PkD=Double.parseDouble(profile.Pk)+(profile.Dist_Eje/1000);
loaded=false;
}
}
    return _ret;
}
}
