package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
public static String parseSelectionTable(BA ba,String _p) throws Exception{
int _usable = 0;
int[] _rc2 = new int[32];
try {
// '*' becomes another separator, so the field before it splits like the others.
_p = _p.replace("*",",");
// drop the fixed 11-character part, then read the comma separated header fields
_p = mostCurrent.gpsSinognss.Left(ba,_p,mostCurrent.gpsSinognss._length(ba,_p)-11);
double _tg = mostCurrent.gpsSinognss._toDouble(ba,mostCurrent.gpsSinognss._mid(ba,_p,1,mostCurrent.gpsSinognss._mid_paragontas(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.Left(ba,_p,mostCurrent.gpsSinognss._length(ba,_p)-mostCurrent.gpsSinognss._mid_paragontas(ba,_p,","));
double _azm = mostCurrent.gpsSinognss._toDouble(ba,mostCurrent.gpsSinognss._mid(ba,_p,1,mostCurrent.gpsSinognss._mid_paragontas(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.Left(ba,_p,mostCurrent.gpsSinognss._length(ba,_p)-mostCurrent.gpsSinognss._mid_paragontas(ba,_p,","));
// A count of zero or less parses no entries.
mostCurrent.gpsSettings._count = mostCurrent.gpsSinognss._toDouble(ba,mostCurrent.gpsSinognss._mid(ba,_p,1,mostCurrent.gpsSinognss._mid_paragontas(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.Left(ba,_p,mostCurrent.gpsSinognss._length(ba,_p)-mostCurrent.gpsSinognss._mid_paragontas(ba,_p,","));
// one entry per iteration: name, two codes and a status code
for (int _i = 1; _i <= mostCurrent.gpsSettings._count; _i++) {
// The loop stops at the first index that any of the six arrays cannot hold. Index 0 is never
// written, and _rc2 has 32 slots, so at most 31 entries are read.
if (_i >= _rc2.length || _i >= mostCurrent.gpsSettings._ls.length || _i >= mostCurrent.gpsSettings._codesa.length || _i >= mostCurrent.gpsSettings._codesb.length || _i >= mostCurrent.gpsSettings._hidden.length || _i >= mostCurrent.gpsSettings._ls3.length) {
break;
 }
// With no comma left there are fewer entries than the count, so stop rather than read a partial
// entry.
if (mostCurrent.gpsSinognss._mid_paragontas(ba,_p,",")!=0) { 
mostCurrent.gpsSettings._ls[_i] = mostCurrent.gpsSinognss._mid(ba,_p,1,mostCurrent.gpsSinognss._mid_paragontas(ba,_p,",")-1);
_p = mostCurrent.gpsSinognss.Left(ba,_p,mostCurrent.gpsSinognss._length(ba,_p)-mostCurrent.gpsSinognss._mid_paragontas(ba,_p,","));
mostCurrent.gpsSettings._codesa[_i] = (int) mostCurrent.gpsSinognss._toNumber(ba,mostCurrent.gpsSinognss._mid(ba,_p,1,mostCurrent.gpsSinognss._mid_paragontas(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.Left(ba,_p,mostCurrent.gpsSinognss._length(ba,_p)-mostCurrent.gpsSinognss._mid_paragontas(ba,_p,","));
mostCurrent.gpsSettings._codesb[_i] = (int) mostCurrent.gpsSinognss._toNumber(ba,mostCurrent.gpsSinognss._mid(ba,_p,1,mostCurrent.gpsSinognss._mid_paragontas(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.Left(ba,_p,mostCurrent.gpsSinognss._length(ba,_p)-mostCurrent.gpsSinognss._mid_paragontas(ba,_p,","));
mostCurrent.gpsSettings._hidden[_i] = 0;
_rc2[_i] = mostCurrent.gpsSinognss._toDouble(ba,mostCurrent.gpsSinognss._mid(ba,_p,1,mostCurrent.gpsSinognss._mid_paragontas(ba,_p,",")-1));
// Codes other than 1, 3 and 7 leave the _ls3 value from an earlier call in place. Only 7 counts
// towards _usable.
if (_rc2[_i]==1) { 
mostCurrent.gpsSettings._ls3[_i] = "-V-";
 }else if(_rc2[_i]==3) { 
mostCurrent.gpsSettings._ls3[_i] = "-T-";
 }else if(_rc2[_i]==7) { 
mostCurrent.gpsSettings._ls3[_i] = "Use";
_usable = _usable+1;
 }
_p = mostCurrent.gpsSinognss.Left(ba,_p,mostCurrent.gpsSinognss._length(ba,_p)-mostCurrent.gpsSinognss._mid_paragontas(ba,_p,","));
 }else {
break;
 }
 }
return "";
 }
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 }
return "";
}
}
