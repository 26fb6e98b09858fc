package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

// Profile records and the routine that parses each line of a text file into a record.
public class db {

private static db mostCurrent = new db();

/**
 * Must be initialized before reading, because the reader clears it first.
 */
public static List perfiles = null;
public static _regperfil perfil = null;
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
/**
 * Reads a delimited profile file into perfiles, replacing earlier records. A bad line stops the
 * read, but records added before it are kept. Always returns an empty string.
 */
public static String  _readperfilfile(BA _ba,String modFile) throws Exception{
List ListaS = null;
String fDir = "";
String fName = "";
File.TextReaderWrapper ListData = new File.TextReaderWrapper();
String Linea = "";
ListaS = new List();
fDir = "";
fName = "";
fDir = mostCurrent._rutinas._extraer_ruta_fichero(_ba,modFile);
fName = mostCurrent._rutinas._extraer_nombre_fichero(_ba,modFile,/*boolean*/anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rutinas.showStatus(_ba,"Leyendo "+fName+". Espere...");
perfiles.Clear();
ListData = new File.TextReaderWrapper();
ListData.Initialize(Common.File.OpenInput(fDir,fName).getObject());
try {
while (ListData.Ready()) { 
Linea = "";
Linea = ListData.ReadLine();
// On the first line, strip leading marker characters before the data starts
if (perfiles.getSize()==0) { 
// Codes from 20 to 122 leave the line as is. Lower control codes or codes above 122 are treated as
// a marker and trimmed. This applies to every line until a record is stored, not only the first.
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._charat(_ba,Linea,(long) (1))))<=122) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._apphelpers._charat(_ba,Linea,(long) (1))))<20) { 
Linea = mostCurrent._apphelpers._trimtext(_ba,Linea,(int) (2),(int) (500));
 };
 }else {
Linea = mostCurrent._apphelpers._trimtext(_ba,Linea,(int) (2),(int) (500));
 };
 };
if ((Linea== null)) break;
// Lines of five characters or fewer are skipped.
if (Linea.length()>5) { 
// Each line needs at least twelve fields. Fewer, or an unparsable Pk, throws and ends the loop.
List fields = mostCurrent._apphelpers._splitfields(_ba,Linea,mostCurrent._apphelpers._delimiter);
perfil = new _regperfil();
// Pk is stored as a formatted number, so the parse below accepts it.
perfil.Pk = BA.NumberToString(mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(0))));
perfil.X = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(1)));
perfil.Y = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(2)));
perfil.Z = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(3)));
perfil.Dist_Eje = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(4)));
perfil.Cod = BA.ObjectToString(fields.Get(5));
perfil.Base = BA.ObjectToString(fields.Get(6));
perfil.Inst = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(7)));
perfil.Azimut_Lat = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(8)));
perfil.Cenital_Lon = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(9)));
perfil.DistG_Alt = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(10)));
perfil.Jalon = mostCurrent._apphelpers._todouble(_ba,BA.ObjectToString(fields.Get(11)));
// Chainage in km plus the offset from the axis in metres
perfil.PkD = (double)(Double.parseDouble(perfil.Pk))+(perfil.Dist_Eje/1000.0);
perfiles.Add((Object)(perfil));
 };
 }
;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
// Outside the try, so the reader is closed after both a normal end and an error.
ListData.Close();
mostCurrent._rutinas.showStatus(_ba,"");
return "";
}
}
