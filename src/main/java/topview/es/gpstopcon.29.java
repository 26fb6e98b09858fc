package topview.es;
import anywheresoftware.b4a.BA;

public class gpstopcon
{
	private static gpstopcon mostCurrent = new gpstopcon();



public static String  _conexion_ntrip_sensor(anywheresoftware.b4a.BA ba, clsdialog _d) throws Exception{
// Radio type 10 skips the radio/modem choice
if (mostCurrent.iniSettings.radioType==10) { 
_conexion_ntrip_sensor_2(ba,_d);
 }
else {
_d.addHeader("Tipo de Radio/Modem");
_d.addOption("","Digital UHF (Arwest I)",400);
_d.addOption("","Digital-II UHF (Arwest II)",400);
// Only a choice of exactly 1 takes the _1 path; any other result falls to _2.
if (_d.showAndGetChoice()==1) { 
_conexion_ntrip_sensor_1(ba,_d);
 }else {
_conexion_ntrip_sensor_2(ba,_d);
 }};
return "";
}
}
