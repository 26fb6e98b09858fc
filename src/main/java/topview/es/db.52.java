package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	
	private static db mostCurrent = new db();
	

	public static _regperfil perfil = null;
	public static List perfiles = null;
		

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
	
	
	/**
	 * Writes every record in perfiles to the given full path, one line each, and always returns an
	 * empty string. Fails if perfiles is uninitialized.
	 */
	public static String _guardarperfil(BA _ba,String _fullfilename) throws Exception{
String _path = "";
String _filename = "";
File.TextWriterWrapper _datosperfil = null;
int _i = 0;

_datosperfil = new File.TextWriterWrapper();
_path = mostCurrent.rutinas._extraer_ruta_fichero(_ba,_fullfilename);
_filename = mostCurrent.rutinas._extraer_nombre_fichero(_ba,_fullfilename,anywheresoftware.b4a.keywords.Common.True);
// Any earlier file with this name is removed first, so the output holds only the current list.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,_filename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_path,_filename);
 };
_datosperfil.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path,_filename,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step34 = 1;
// An empty list gives a limit of -1, so the loop never runs and an empty file is still created and
// reported as saved.
final int limit34 = (int) (perfiles.getSize()-1);
_i = (int) (0) ;
// Each line ends with _lineend. Cod and AzOrden are joined by a literal comma whatever the
// delimiter is, and PkD is never written.
for (;_i <= limit34 ;_i = _i + step34 ) {
perfil = new _regperfil();
perfil = (_regperfil)(perfiles.Get(_i));
// One line per record: every field except PkD, Cod and AzOrden joined by a comma
_datosperfil.Write(perfil.Pk+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.X)+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.Y)+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.Z)+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.Dist_Eje)+mostCurrent._separator._delimiter /*String*/ +perfil.Cod+","+BA.NumberToString(perfil.AzOrden)+mostCurrent._separator._delimiter /*String*/ +perfil.Base+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.Inst)+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.Azimut_Lat)+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.Cenital_Lon)+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.DistG_Alt)+mostCurrent._separator._delimiter /*String*/ +BA.NumberToString(perfil.Jalon)+mostCurrent._separator._lineend /*String*/ );
}
};
_datosperfil.Close();
mostCurrent.rutinas._showmessage(_ba,"Fichero "+_filename+" Grabado!");
return "";
}
}
