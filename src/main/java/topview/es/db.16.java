package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    public static _regdatum currentDatum = null;
    public static Map datumMap = null;

 private static db mostCurrent = new db();
// Reads datum.cfg into datumMap, one record per datum name. On the first line a leading
// control byte prefix is cut off before parsing.
public static String  _readdatum(BA ba) throws Exception{
List _l = new List();
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent.gpsSettings.folder,"datum.cfg")) { 
mostCurrent.routines.showMessage(ba,("Leyendo "+"datum.cfg"+". Espere..."));
// The map is cleared only when the file exists; otherwise earlier contents remain.
datumMap.Clear();
File.TextReaderWrapper _d = new File.TextReaderWrapper();
_d.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent.gpsSettings.folder,"datum.cfg").getObject());
try { 
while (_d.Ready()) {
String _ss = _d.ReadLine();
// The first-line check runs while the map is still empty, so it also applies to short lines ahead
// of the first record. Codes from 20 to 122 are left as they are; lower or higher codes get the
// line cleaned.
if (datumMap.getSize()==0) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.charAt(ba,_ss,1L)))<=122) { 
if (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.charAt(ba,_ss,1L)))<20) { 
_ss = mostCurrent.appHelpers.cleanLine(ba,_ss,(int) (2),(int) (500));
 };
 }else {
_ss = mostCurrent.appHelpers.cleanLine(ba,_ss,(int) (2),(int) (500));
 };
 };
if (_ss== null) { 
break;};
// Lines of five characters or fewer are skipped.
if (_ss.length()>5) { 
// This renames the datum before splitting, so the record is stored under the new name.
_ss = _ss.replace("ETRS89_ED50","Rejilla_NTv2");
// A record needs ten fields. A shorter line throws, the catch below logs it, and reading stops,
// though records already stored stay.
_l = mostCurrent.appHelpers.split(ba,_ss,mostCurrent.appHelpers.separator);
// If a name appears twice, the first record wins and later ones are ignored.
if (datumMap.ContainsKey(_l.Get((int) (0)))==false) { 
currentDatum = new _regdatum();
currentDatum.Nm = BA.ObjectToString(_l.Get((int) (0)));
currentDatum.SemiEje_Mayor = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (1))));
currentDatum.Aplanamiento = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (2))));
currentDatum.Despl_X = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (3))));
currentDatum.Despl_Y = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (4))));
currentDatum.Despl_Z = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (5))));
currentDatum.Giro_X = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (6))));
currentDatum.Giro_Y = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (7))));
currentDatum.Giro_Z = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (8))));
currentDatum.Escala = mostCurrent.appHelpers.parseNumber(ba,BA.ObjectToString(_l.Get((int) (9))));
datumMap.Put((Object)(currentDatum.Nm),(Object)(currentDatum));
 };
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
_d.Close();
mostCurrent.routines.showMessage(ba,"");
 };
return "";
}
public static class _regdatum{
public boolean IsInitialized;
public String Nm;
public double SemiEje_Mayor;
public double Aplanamiento;
public double Despl_X;
public double Despl_Y;
public double Despl_Z;
public double Giro_X;
public double Giro_Y;
public double Giro_Z;
public double Escala;
public void Initialize() {
IsInitialized = true;
Nm = "";
SemiEje_Mayor = 0;
Aplanamiento = 0;
Despl_X = 0;
Despl_Y = 0;
Despl_Z = 0;
Giro_X = 0;
Giro_Y = 0;
Giro_Z = 0;
Escala = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
