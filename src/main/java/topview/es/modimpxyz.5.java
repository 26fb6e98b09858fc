package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz { 
private static modimpxyz mostCurrent = new modimpxyz();

// Reads lines of name, x, y, z and an optional code, split by tab, comma or spaces,
// and adds each new point to the db points map.
public static String importPoints(BA ba,clsdialog dialog) throws Exception{
List Tf = new List();
try { 
while (reader.Ready()) { 
n = reader.ReadLine();
if (n== null) { 
n = "";};
// Lines of ten characters or fewer are skipped, and the length is checked before trimming, so
// surrounding blanks count toward it.
if (n.length()<=10) { 
continue;};
n = n.trim();
String s = " ";
// A tab takes precedence over a comma, and a comma over spaces; a separator at the very start of
// the line is not counted.
if (mostCurrent.utils.indexOf(ba,n,mostCurrent.utils.tabText)>0) { 
s = BA.ObjectToString(Common.Chr((int) (9)));
 }else {
if (mostCurrent.utils.indexOf(ba,n,",")>0) { 
s = ",";
 }else {
// collapse runs of spaces so the split yields one field per value
n = n.replace("  "," ");
// Each pass shortens a run of spaces, so two passes bring a run of up to four down to one.
n = n.replace("  "," ");
 };
 };
Tf = mostCurrent.utils.split(ba,n,s);
db._regcoord p = new db._regcoord();
p.Nm = BA.ObjectToString(Tf.Get((int) (0)));
p.X = mostCurrent.utils.parseDouble(ba,BA.ObjectToString(Tf.Get((int) (1))));
p.Y = mostCurrent.utils.parseDouble(ba,BA.ObjectToString(Tf.Get((int) (2))));
p.Z = mostCurrent.utils.parseDouble(ba,BA.ObjectToString(Tf.Get((int) (3))));
if (Tf.getSize()>5) { 
// the code may itself contain separators: take the rest of the line from the fifth field on
int r = mostCurrent.utils.indexOf(ba,n,BA.ObjectToString(Tf.Get((int) (4))));
p.Cod = mostCurrent.utils.substr(ba,n,r,n.length()-r);
 }else if(Tf.getSize()==5) { 
p.Cod = BA.ObjectToString(Tf.Get((int) (4)));
 }else {
p.Cod = "";
 };
p.Capa = "";
p.Base = "Base?";
p.Inst = 0;
p.Azimut_Lat = 0;
p.Cenital_Lon = 0;
p.DistG_Alt = 0;
p.Jalon = 0;
// A name already in the map keeps its first point, and later duplicates are dropped.
if (mostCurrent.databaseHandle.points.ContainsKey(p.Nm)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.databaseHandle.points.Put(p.Nm,(Object)(p));
 };
// report progress every 50 points
if (mostCurrent.databaseHandle.points.getSize()/(double)50==mostCurrent.utils.asDouble(ba,mostCurrent.databaseHandle.points.getSize()/(double)50)) { 
dialog.setStatus("Importando "+p.Nm+"/"+BA.NumberToString(mostCurrent.databaseHandle.points.getSize()));
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any exception ends the import at that line, but points added before it stay in the map and are
// counted in the message.
Common.Msgbox(Common.LastException(ba).getMessage()+Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent.databaseHandle.points.getSize()),"Error Importando",ba);
 };
return "";
}
}
