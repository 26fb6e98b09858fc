package topview.es;
import anywheresoftware.b4a.BA;

//************************************************************************************************
//******					Configurar GPS Topcon
//************************************************************************************************
public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();

public static String _conexion_gsm_salir(BA ba,String _serial) throws Exception{
// For a mode outside 1 to 4, only the daisy chain is switched off and the port's input format
// stays unchanged.
_daisy_chain_off(ba,_serial);
// Input format of the serial port: 1=CMR, 2=RTCM, 3=JPS, 4=RTCM3
if (mostCurrent._gpssettings.mode == 1) {
mostCurrent._routines.sendCommand(ba,("%%set,/par/dev/"+_serial+"/imode,cmr"+mostCurrent._apphelpers.LINE_END) /*String*/ ,1);}
else {
if (mostCurrent._gpssettings.mode == 2) {
mostCurrent._routines.sendCommand(ba,("%%set,/par/dev/"+_serial+"/imode,rtcm"+mostCurrent._apphelpers.LINE_END) /*String*/ ,1);
// Only the RTCM formats (modes 2 and 4) also switch on /par/pos/mode/pd; CMR and JPS leave it as
// it was.
mostCurrent._routines.sendCommand(ba,("%%set,/par/pos/mode/pd,on"+mostCurrent._apphelpers.LINE_END) /*String*/ ,1);}
else {
if (mostCurrent._gpssettings.mode == 3) {
mostCurrent._routines.sendCommand(ba,("%%set,/par/dev/"+_serial+"/imode,jps"+mostCurrent._apphelpers.LINE_END) /*String*/ ,1);}
else {
if (mostCurrent._gpssettings.mode == 4) {
mostCurrent._routines.sendCommand(ba,("%%set,/par/dev/"+_serial+"/imode,rtcm3"+mostCurrent._apphelpers.LINE_END) /*String*/ ,1);
mostCurrent._routines.sendCommand(ba,("%%set,/par/pos/mode/pd,on"+mostCurrent._apphelpers.LINE_END) /*String*/ ,1);}
}}
}
return "";
}
public static String  _conexion_ntrip(BA ba,clsdialog _dialog1) throws Exception{
int _selectedidx = 0;
_dialog1.setHeader("Modem Wavecom");
_dialog1.addItem("","Fastrack M1306B" ,400);
_dialog1.addItem("","Fastrack SUPREME" ,400);
_selectedidx = _dialog1.getSelection();
// Selection numbers follow the order the items were added: 1 is M1306B, 2 is SUPREME; any other
// value opens nothing.
if (_selectedidx==1) {
_conexion_ntrip_m1(ba,_dialog1);}
else {
if (_selectedidx==2) {
_conexion_ntrip_m2(ba,_dialog1);}
}
return "";
}
}
