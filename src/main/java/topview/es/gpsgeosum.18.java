package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeosum {
private static gpsgeosum mostCurrent = new gpsgeosum();
// Reads the segment records at the end of str into the ini tables, starting after ini.pos
public static String  _prcssegmnts(BA ba,String _str) throws Exception{
try {
if (_str.length()<50) return "";
int _j;
int _i;
int _k;
String _n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_str,(int) (gpsgeosum.mostCurrent.helper.length(ba,_str)-13));
// number of segment records that follow
_k = gpsgeosum.mostCurrent.helper.toInt(ba,gpsgeosum.mostCurrent.helper.substring(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")-1)));
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,"{")));
{
final int step7 = 1;
final int limit7 = _k;
_j = (int) (1) ;
for (;(step7 > 0 && _j <= limit7) || (step7 < 0 && _j >= limit7) ;_j = ((int)(0 + _j + step7))  ) {
// Record j (counting from 1) goes to index ini.pos+j, so with pos 10 and k 3 the slots are 11 to
// 13, and slot ini.pos itself is never written.
_i = (int) (ini.pos+_j);
if (gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")==0) break;
ini.names[_i] = "G"+gpsgeosum.mostCurrent.helper.substring(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")-1));
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")));
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")));
ini.firstValues[_i] = (int) (gpsgeosum.mostCurrent.helper.toNumber(ba,gpsgeosum.mostCurrent.helper.substring(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")-1))));
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")));
ini.secondValues[_i] = (int) (gpsgeosum.mostCurrent.helper.toNumber(ba,gpsgeosum.mostCurrent.helper.substring(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")-1))));
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,"{")));
ini.thirdValues[_i] = (int) (gpsgeosum.mostCurrent.helper.toNumber(ba,gpsgeosum.mostCurrent.helper.substring(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")-1))));
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")));
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")));
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,",")));
int _m = gpsgeosum.mostCurrent.helper.toInt(ba,gpsgeosum.mostCurrent.helper.substring(ba,_n,(int) (1),(int) (gpsgeosum.mostCurrent.helper.indexOf(ba,_n,"},")-1)));
// Codes 0, 1 and 2 map to fixed two-letter codes; any other value is formatted and padded to 5
// characters.
switch (_m) {
case 0: {
ini.codes[_i] = "CA";
 break; }
case 1: {
ini.codes[_i] = "P1";
 break; }
case 2: {
ini.codes[_i] = "P2";
 break; }
default: {
ini.codes[_i] = gpsgeosum.mostCurrent.helper.padTo(ba,gpsgeosum.mostCurrent.helper.formatCode(ba,_m,(int) (0),(int) (5)),5L);
 break; }
}
// continue with the next record, if any
if (gpsgeosum.mostCurrent.helper.indexOf(ba,_n,"},{")>0) { 
_n = gpsgeosum.mostCurrent.helper.substringFrom(ba,_n,(int) (gpsgeosum.mostCurrent.helper.length(ba,_n)-gpsgeosum.mostCurrent.helper.indexOf(ba,_n,"},{")-2));
 }else {
// Ends the loop when no "},{" follows, even if fewer than k records were read.
if (true) break;
 };
 }
}
// Advances by the full count k even when the loop stopped early, so unfilled slots are skipped
// rather than reused; pos 10 and k 3 gives 13.
ini.pos = (int) (ini.pos+_k);
ini.marker = ini.pos;
return "";
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}
}
