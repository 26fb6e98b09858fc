package topview.es;
import anywheresoftware.b4a.BA;

public class gpssouth {
private static gpssouth mostCurrent = new gpssouth();

// Picks the base configuration routine that matches the current settings step.
public static String _configurebase(BA _ba, clsdialog _refdb) throws Exception {
// Every step value takes exactly one branch; steps up to 3 share m1, 6 and above share m4.
if (mostCurrent._settings.step <=3) { 
_cfgbas2_m1(_ba,_refdb);
 }else if(mostCurrent._settings.step==4) { 
_cfgbas2_m2(_ba,_refdb);
 }else if(mostCurrent._settings.step==5) { 
_cfgbas2_m3(_ba,_refdb);
 }else if(mostCurrent._settings.step>=6) { 
_cfgbas2_m4(_ba,_refdb);
 };
return "";
}
}
