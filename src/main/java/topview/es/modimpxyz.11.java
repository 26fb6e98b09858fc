package topview.es;

import anywheresoftware.b4a.BA;

// Reads text lines, parses point records and stores them in the database,
// reporting progress as it goes.
public class modimpxyz
{
		private static modimpxyz mostCurrent = new modimpxyz();
public static String  _importarxyz(anywheresoftware.b4a.BA ba,clsdialog _cdlg) throws Exception{
new anywheresoftware.b4a.objects.collections.List();
String _sep = "";
Object _x = null;
db._regcoord _p = null;
try {
while (_tr.Ready()) {
_curline = _tr.ReadLine();
// A null read is turned into an empty line, so the length check below skips it.
if (_curline== null) { 
_curline = "";};
// Lines of ten characters or fewer are skipped, and the length is measured before trimming.
if (_curline.length()>10) { 
_curline = _curline.trim();
 // pick the field separator: tab, comma, or collapsed spaces
if (mostCurrent.helpers._indexof(ba,_curline,_tabsep)>0) { 
_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else if(mostCurrent.helpers._indexof(ba,_curline,",")>0) { 
_sep = ",";
 }else {
_sep = " ";
// Two passes turn a run of four spaces into two and then one.
_curline = _curline.replace("  "," ");
_curline = _curline.replace("  "," ");
 };
_x = mostCurrent.helpers._split(ba,_curline,_sep);
_p = new db._regcoord();
// Fields are name, X, Y, Z. A line with fewer fields throws, which ends the whole import.
_p.Nm = BA.ObjectToString(((anywheresoftware.b4a.objects.collections.List)_x).Get((int) (0)));
_p.X = mostCurrent.helpers._parsecoord(ba,BA.ObjectToString(((anywheresoftware.b4a.objects.collections.List)_x).Get((int) (1))));
_p.Y = mostCurrent.helpers._parsecoord(ba,BA.ObjectToString(((anywheresoftware.b4a.objects.collections.List)_x).Get((int) (2))));
_p.Z = mostCurrent.helpers._parsecoord(ba,BA.ObjectToString(((anywheresoftware.b4a.objects.collections.List)_x).Get((int) (3))));
_p.Cod = "";
_p.Capa = "";
_p.Base = "Base?";
_p.Inst = 0;
_p.Azimut_Lat = 0;
_p.Cenital_Lon = 0;
_p.DistG_Alt = 0;
_p.Jalon = 0;
// When a name repeats, the first record is kept and later ones are dropped.
if (mostCurrent.databaseHandle.points.ContainsKey(_p.Nm)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.databaseHandle.points.Put((Object)(_p.Nm),(Object)(_p));
 };
 // report progress every 50 points
if ((mostCurrent.databaseHandle.points.getSize()/(double)50)==mostCurrent.helpers._normalize(ba,mostCurrent.databaseHandle.points.getSize()/(double)50)) { 
_cdlg.showStatus("Importando "+_p.Nm+"/"+BA.NumberToString(mostCurrent.databaseHandle.points.getSize()));
 };
 };
 }
;
 return "";
}
catch (Exception e20) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e20);
// Points added before the failing line stay stored, and their count is shown.
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"\n"+"Puntos Importados: "+BA.NumberToString(mostCurrent.databaseHandle.points.getSize()),"Error Importando",ba);
 };
return "";
}
}
