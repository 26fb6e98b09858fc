package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();
public static double scratchDoubleA = 0.0;
public static double scratchDoubleB = 0.0;

public static String  _loadscratcha(BA ba,String line) throws Exception{
try {
new List();
List r = gpstopcon.mostCurrent.helpers._xsplit(ba,line," ");
// Uses the second space-separated token. If parsing fails, the exception is recorded and
// scratchDoubleA keeps its old value.
gpstopcon.scratchDoubleA = gpstopcon.mostCurrent.helpers._xtodouble(ba,BA.ObjectToString(r.Get(1)));
 } 
       catch (Exception e10) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e10); }
return "";
}
public static String  _loadscratchb(BA ba,String line) throws Exception{
try {
new List();
List r = gpstopcon.mostCurrent.helpers._xsplit(ba,line," ");
gpstopcon.scratchDoubleB = gpstopcon.mostCurrent.helpers._xtodouble(ba,BA.ObjectToString(r.Get(1)));
 } 
       catch (Exception e10) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e10); }
return "";
}
public static String  _parsedlinkline(BA ba,String l) throws Exception{
new List();
try {
if (gpstopcon.mostCurrent.helpers._xindexof(ba,l,"DLINK,0,")<=0) { 
String _s = "".replace("@",",");
List r = gpstopcon.mostCurrent.helpers._xsplit(ba,_s,",");
if (r.getSize()<=10) { 
BA.ObjectToNumber(r.Get(5));
double _radiolatencia = BA.ObjectToNumber(r.Get(6));
BA.ObjectToNumber(r.Get(7));
BA.ObjectToNumber(r.Get(8));
String _tp = BA.ObjectToString(r.Get(9)).replace("}"," ");
// The closing brace becomes a space, which parseDouble ignores, and the int cast truncates, so
// "87.9}" gives 87.
gpstopcon.mostCurrent._settings._radio_calidad = (int) (Double.parseDouble(_tp));
gpstopcon.mostCurrent._settings._radio_latencia = _radiolatencia;
// Radio link is considered good below 5 of latency
if (_radiolatencia<5.0) { 
gpstopcon.mostCurrent._settings._radioflag = 1;
 }else {
gpstopcon.mostCurrent._settings._radioflag = 0;
 }
if (gpstopcon.mostCurrent._settings._radio_latencia>10.0) { 
gpstopcon.mostCurrent._settings._radio_calidad = 0;
 }
 }
 }
 } 
       catch (Exception e60) {
			if (ba.processBA != null) {
				ba = ba.processBA;
			}
			ba.setLastException(e60); }
return "";
}
public static String  _resetrtk(BA ba,clsdialog dlg) throws Exception{
// gpsType 10 is Sokkia, anything else is Topcon
if (gpstopcon.mostCurrent._settings._gpstype==10) { 
_resetrtk_sokkia(ba,dlg);
 }else {
_resetrtk_topcon(ba,dlg);
 }
return "";
}
}
