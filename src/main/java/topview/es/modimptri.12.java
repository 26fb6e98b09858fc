package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimptri {
private static modimptri mostCurrent = new modimptri();

  public static String loadData(BA ba, clsdialog _dlg) throws Exception{
List _ptris = new List();
int _i = 0;
while (reader.Ready()) {
String _linea = reader.ReadLine();
if (_linea== null) { 
_linea = "";};
_linea = _linea.trim();
if ((_linea).equals("")) { 
// A blank line ends the import; later lines are never read.
if (true) break;};
// collapse repeated spaces into a single one
while (mostCurrent.appHelpers.indexOf(ba,_linea,"  ")>0) { 
_linea = _linea.replace("  "," ");
 }
;
// fields are separated by tab, comma or space, in that order of preference
String _sep = " ";
// Searching from position 1 is enough, since trim has already removed any leading tab or space.
if (mostCurrent.appHelpers.indexOf(ba,_linea,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_sep = BA.ObjectToString(Common.Chr((int) (9)));}
else {
if (mostCurrent.appHelpers.indexOf(ba,_linea,",")>0) { 
_sep = ",";};};
List _ptrisl = mostCurrent.appHelpers.split(ba,_linea,_sep);
// Only the first three fields are used.
_ptri1 = BA.NumberToString(mostCurrent.appHelpers.toNumber(ba,_ptrisl.Get((int) (0))));
_ptri2 = BA.NumberToString(mostCurrent.appHelpers.toNumber(ba,_ptrisl.Get((int) (1))));
_ptri3 = BA.NumberToString(mostCurrent.appHelpers.toNumber(ba,_ptrisl.Get((int) (2))));
_i = (int) (_i+1);
// show progress every 30 lines
if ((_i/(double)30)==mostCurrent.appHelpers.toNumber(ba,(Object)(_i/(double)30))) { 
_dlg.showStatus("Leyendo: "+_ptri1+" "+_ptri2+" "+_ptri3);};
db._regtri _n = new db._regtri();
// Ids are 1-based and continue after records the writer already holds.
_n.Id /*int*/  = (int) (mostCurrent._writer._records /*anywheresoftware.b4a.objects.collections.List*/ .getSize()+1);
// Fractions are truncated: 12.7 is stored as 12.
_n.Ptri1 /*int*/  = (int) (Double.parseDouble(_ptri1));
_n.Ptri2 /*int*/  = (int) (Double.parseDouble(_ptri2));
_n.Ptri3 /*int*/  = (int) (Double.parseDouble(_ptri3));
mostCurrent._writer._records /*anywheresoftware.b4a.objects.collections.List*/ .Add((Object)(_n));
 }
;
_dlg.showStatus("");
// Includes records added before this call.
_recordcount = mostCurrent._writer._records /*anywheresoftware.b4a.objects.collections.List*/ .getSize();
return "";
  }
}
