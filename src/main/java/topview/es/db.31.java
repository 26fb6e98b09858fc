package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db {
	private static db mostCurrent = new db();
	public static _regperfil profile = null;
	public static List profiles = null;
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
// Reads the profile lines of a text file into the profiles list.
public static String  _leer_perfiles(BA ba,String _ffichero) throws Exception{
String _myruta = "";
String _myfuente = "";
String _s = "";
new List();
_myruta = mostCurrent.rutinas._extraer_ruta_fichero(ba,_ffichero);
_myfuente = mostCurrent.rutinas._extraer_nombre_fichero(ba,_ffichero,anywheresoftware.b4a.keywords.Common.True);
mostCurrent.rutinas._mostrar_mensaje(ba,"Leyendo "+_myfuente+". Espere...");
// Emptying first makes a new read replace the old records and lets the first-line test see size
// zero.
profiles.Clear();
File.TextReaderWrapper _textreader1 = new File.TextReaderWrapper();
_textreader1.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_myruta,_myfuente).getObject());
try {
while (_textreader1.Ready()) {
_s = _textreader1.ReadLine();
 // First line: cut its start when the second character's code is below 20 or above 122
if (profiles.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers._charat(ba,_s,(long) (1))))<123) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers._charat(ba,_s,(long) (1))))<20) { 
_s = mostCurrent.appHelpers._cuttext(ba,_s,(int) (2),(int) (500));
 };
 }else {
_s = mostCurrent.appHelpers._cuttext(ba,_s,(int) (2),(int) (500));
 };
 };
 // end of file
if (_s== null)
{ 
if (true) break;};
 // only lines long enough to hold the fields
if (_s.length()>5) { 
// Each line needs at least twelve fields; a shorter one throws below, which ends the whole read
// but keeps the records already added.
List _campos = mostCurrent.appHelpers._split(ba,_s,mostCurrent.appHelpers._separator);
// A fresh record per line, because the list keeps references; the shared field ends up on the last
// record.
profile = new _regperfil();
// Pk goes through a number and back to text, so the parse of Pk for PkD gets a numeric string.
profile.Pk /*String*/  = BA.NumberToString(mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (0)))));
profile.X /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (1))));
profile.Y /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (2))));
profile.Z /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (3))));
profile.Dist_Eje /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (4))));
profile.Cod /*String*/  = BA.ObjectToString(_campos.Get((int) (5)));
profile.Base /*String*/  = BA.ObjectToString(_campos.Get((int) (6)));
profile.Inst /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (7))));
profile.Azimut_Lat /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (8))));
profile.Cenital_Lon /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (9))));
profile.DistG_Alt /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (10))));
profile.Jalon /*double*/  = mostCurrent.appHelpers._tonumber(ba,BA.ObjectToString(_campos.Get((int) (11))));
// Chainage plus the offset in thousandths, e.g. Pk "1200" and Dist_Eje 350 give PkD 1200.35.
profile.PkD /*double*/  = Double.parseDouble(profile.Pk /*String*/ )+(profile.Dist_Eje /*double*/ /(double)1000);
profiles.Add((Object)(profile));
 };
 }
;
 } 
       catch (Exception e61) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e61);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
// Closed after the catch, so the file is closed on a parse failure too.
_textreader1.Close();
mostCurrent.rutinas._mostrar_mensaje(ba,"");
return "";
}
}
