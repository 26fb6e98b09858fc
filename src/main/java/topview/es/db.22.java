package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/*
 * Station record type and the routine that reads a survey file line by line and loads its stations.
 */
public class db {
	private static db mostCurrent = new db();

	public static class _regresg {
	public double Azimut_Lat;
	public String Base;
	public String Capa;
	public double Cenital_Lon;
	public String Cod;
	public double DistG_Alt;
	public double Inst;
	public boolean IsInitialized;
	public double Jalon;
	public String Nm;
	public double X;
	public double Y;
	public double Z;
		public void Initialize() {
			IsInitialized = true;
			Nm = "";
			X = 0;
			Y = 0;
			Z = 0;
			Cod = "";
			Capa = "";
			Base = "";
			Inst = 0;
			Azimut_Lat = 0;
			Cenital_Lon = 0;
			DistG_Alt = 0;
			Jalon = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static db._regresg currentStation = null;
	public static Map stations = null;

public static String loadStations(BA ba, String fullPath) throws Exception{
List _lineas = new List();
String _sruta = "";
String _sfile = "";
_sruta = mostCurrent.routines._extraer_ruta_fichero(ba,fullPath);
_sfile = mostCurrent.routines._extraer_nombre_fichero(ba,fullPath,anywheresoftware.b4a.keywords.Common.True);
mostCurrent.routines._showstatus(ba,"Leyendo "+_sfile+". Espere...");
// Stations starts null and must be set before this call. Reloading discards previous entries.
stations.Clear();
File.TextReaderWrapper _ts = new File.TextReaderWrapper();
String _s = "";
// Errors opening the file happen outside the try and reach the caller.
_ts.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_sruta,_sfile).getObject());
try {
while (_ts.Ready()) {
_s = _ts.ReadLine();
 // Strip a leading marker from the first line of the file
if (stations.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.helpers._charat(ba,_s,(long) (1))))<=122) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.helpers._charat(ba,_s,(long) (1))))<20) { 
_s = mostCurrent.helpers._cleanline(ba,_s,(int) (2),(int) (500));
 };
 }else {
_s = mostCurrent.helpers._cleanline(ba,_s,(int) (2),(int) (500));
 };
 };
if (_s== null) { 
break;};
// Lines of five characters or fewer are skipped without being split.
if (_s.length()>5) { 
_lineas = mostCurrent.helpers._split(ba,_s,mostCurrent.helpers._separator);
// Names are unique keys. A later line with the same first field is skipped, so the first
// occurrence wins.
if (stations.ContainsKey(_lineas.Get((int) (0)))==anywheresoftware.b4a.keywords.Common.False) { 
currentStation = new _regresg();
currentStation.Nm /*String*/  = BA.ObjectToString(_lineas.Get((int) (0)));
// A line with fewer than five fields throws here, which ends the load and keeps the stations read
// so far.
currentStation.X /*double*/  = mostCurrent.helpers._parsenumber(ba,BA.ObjectToString(_lineas.Get((int) (1))));
currentStation.Y /*double*/  = mostCurrent.helpers._parsenumber(ba,BA.ObjectToString(_lineas.Get((int) (2))));
currentStation.Z /*double*/  = mostCurrent.helpers._parsenumber(ba,BA.ObjectToString(_lineas.Get((int) (3))));
currentStation.Cod /*String*/  = BA.ObjectToString(_lineas.Get((int) (4)));
currentStation.Capa /*String*/  = BA.ObjectToString(_lineas.Get((int) (4)));
currentStation.Base /*String*/  = BA.ObjectToString(_lineas.Get((int) (4)));
currentStation.Inst /*double*/  = mostCurrent.helpers._parsenumber(ba,BA.ObjectToString(_lineas.Get((int) (4))));
currentStation.Azimut_Lat /*double*/  = mostCurrent.helpers._parsenumber(ba,BA.ObjectToString(_lineas.Get((int) (4))));
currentStation.Cenital_Lon /*double*/  = mostCurrent.helpers._parsenumber(ba,BA.ObjectToString(_lineas.Get((int) (4))));
currentStation.DistG_Alt /*double*/  = mostCurrent.helpers._parsenumber(ba,BA.ObjectToString(_lineas.Get((int) (4))));
currentStation.Jalon /*double*/  = mostCurrent.helpers._parsenumber(ba,BA.ObjectToString(_lineas.Get((int) (4))));
stations.Put(currentStation.Nm /*String*/ ,(Object)(currentStation));
 };
 };
 }
} 
catch (Exception e84) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e84);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
// Parse errors are caught above, so the reader is still closed.
_ts.Close();
mostCurrent.routines._showstatus(ba,"");
return "";
}
}
