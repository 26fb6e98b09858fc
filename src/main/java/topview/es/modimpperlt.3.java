package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpperlt {
    private static modimpperlt mostCurrent = new modimpperlt();
    public static String  _importperaltes(BA ba,clsdialog _clsdia) throws Exception{
 // Each line: km+m, then left and right cant, split by tab, comma or space
while (_reader.Ready()) {
String _reg = _reader.ReadLine();
// A null line is treated as empty, so it also ends the import.
if (_reg == null) {
_reg = "";
}
 // An empty line ends the import
if (mostCurrent._s._length(ba,_reg)<=0) { 
break;}
String _split_by;
// A tab wins over a comma, and a comma over a space, so only one separator kind is used per line.
if (mostCurrent._s._indexof(ba,_reg,BA.ObjectToString(Common.Chr(9)))>0) { 
_split_by = BA.ObjectToString(Common.Chr(9));}
else 
{ 
if (mostCurrent._s._indexof(ba,_reg,",")>0) { 
_split_by = ",";}
else {
_split_by = " ";};};
// Lines without "+" are skipped without ending the import.
if (mostCurrent._s._indexof(ba,_reg,"+")>0) { 
 // Kilometres before the "+", metres after it
double _km = mostCurrent._s._val(ba,mostCurrent._s._substr(ba,_reg,1,mostCurrent._s._indexof(ba,_reg,"+")-1))*1000.0;
String _rest = mostCurrent._s._right(ba,_reg,mostCurrent._s._length(ba,_reg)-mostCurrent._s._indexof(ba,_reg,"+"));
double _lgttramo = _km+mostCurrent._s._val(ba,mostCurrent._s._substr(ba,_rest,1,mostCurrent._s._indexof(ba,_rest,_split_by)-1));
_rest = mostCurrent._s._right(ba,_rest,mostCurrent._s._length(ba,_rest)-mostCurrent._s._indexof(ba,_rest,_split_by));
 // Skip repeated separators
while (mostCurrent._s._left(ba,_rest,1L).equals(_split_by)) {
if (mostCurrent._s._left(ba,_rest,1L).equals(_split_by)) { 
_rest = mostCurrent._s._right(ba,_rest,mostCurrent._s._length(ba,_rest)-1);}
 }
;
double _pd1 = mostCurrent._s._val(ba,mostCurrent._s._substr(ba,_rest,1,mostCurrent._s._indexof(ba,_rest,_split_by)-1));
_rest = mostCurrent._s._right(ba,_rest,mostCurrent._s._length(ba,_rest)-mostCurrent._s._indexof(ba,_rest,_split_by));
while (mostCurrent._s._left(ba,_rest,1L).equals(_split_by)) {
if (mostCurrent._s._left(ba,_rest,1L).equals(_split_by)) { 
_rest = mostCurrent._s._right(ba,_rest,mostCurrent._s._length(ba,_rest)-1);}
 }
;
double _pr1;
// The right cant may be the last value, with no separator after it.
if (mostCurrent._s._indexof(ba,_rest,_split_by)>0) { 
_pr1 = mostCurrent._s._val(ba,mostCurrent._s._substr(ba,_rest,1,mostCurrent._s._indexof(ba,_rest,_split_by)-1));}
else {
_pr1 = mostCurrent._s._val(ba,_rest);};
_clsdia.showStatus("Importando "+mostCurrent._s._format(ba,_lgttramo,3,15));
db._regperalte _reg1 = new db._regperalte();
_reg1.Pk_Izq = _lgttramo;
_reg1.Perlt_Izq = _pd1;
// Both sides share the same chainage, which is also the key when storing.
_reg1.Pk_Der = _lgttramo;
_reg1.Perlt_Der = _pr1;
mostCurrent._db._peraltes.Put(_reg1.Pk_Izq,_reg1);
 };
 }
;
return "";
}
}
