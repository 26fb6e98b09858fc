package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();

	public static List profiles;
	public static _regperfil profile;
	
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
		
		/**
		 * Sets the record as initialized, with empty strings and zeros.
		 */
		public void Initialize() {
			IsInitialized = true;
			Pk = "";
			X = 0d;
			Y = 0d;
			Z = 0d;
			Dist_Eje = 0d;
			Cod = "";
			AzOrden = 0d;
			Base = "";
			Inst = 0d;
			Azimut_Lat = 0d;
			Cenital_Lon = 0d;
			DistG_Alt = 0d;
			Jalon = 0d;
			PkD = 0d;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		}
	// Appends the last profile of the list as one line to the given file
	public static String  _writeprofile(BA ba,String NombreBase) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper S = null;
S = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Opens in append mode, so each call adds one line after any existing content. The path is split
// into directory and file name.
S.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent.routines._extraer_ruta_fichero(ba,NombreBase),mostCurrent.routines._extraer_nombre_fichero(ba,NombreBase,true),true).getObject());
// The list must not be empty: with no entries, the index is -1 and Get fails. The static profile
// is overwritten with this last entry.
profile = (_regperfil)(profiles.Get((int) (profiles.getSize()-1)));
// Twelve fields in fixed order. AzOrden and PkD are not written, and Cod is written before Base.
S.Write(profile.Pk+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.X)+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.Y)+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.Z)+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.Dist_Eje)+mostCurrent.strings._fieldseparator+profile.Cod+mostCurrent.strings._fieldseparator+profile.Base+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.Inst)+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.Azimut_Lat)+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.Cenital_Lon)+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.DistG_Alt)+mostCurrent.strings._fieldseparator+BA.NumberToString(profile.Jalon)+mostCurrent.strings._lineend);
S.Close();
mostCurrent.routines._grabado_en_base(ba);
mostCurrent.routines._log(ba,"Grabando "+profile.Pk+"_"+mostCurrent.strings._formatnumber(ba,profile.Dist_Eje,3,15));
mostCurrent.routines._aviso(ba,"");
return "";
}
}
