package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {
	private static gpssherpa mostCurrent = new gpssherpa();
	public static String _puerto_actual = "";

public static String getDialogStatus(BA ba, clsdialog d) throws Exception{
return "";
}
public static String getLogMessage(BA ba,int _code) throws Exception{
String _cmd = "";
// Codes map to cases by position: 0, 1, 101, 2, 20, 80 and 81 select cases 0 to 6; any other code
// returns "-53" instead of a command.
switch (BA.switchObjectToInt(_code,(int) (0),(int) (1),(int) (101),(int) (2),(int) (20),(int) (80),(int) (81))) {
case 0: 
_cmd = "RESET"+s.terminator;
 break;
case 1: 
_cmd = "log bestposa once"+s.terminator;
 break;
case 2: 
_cmd = "log rtkposa"+s.terminator;
 break;
case 3: 
 // hemisphere letters for the current position
if (ini._latitude<0.0) {
ini._latitudehemisphere = "S";
 }else {
ini._latitudehemisphere = "N";
 };
if (ini._longitude<0.0) {
ini._longitudehemisphere = "W";
 }else {
ini._longitudehemisphere = "E";
 };
// The height sent is altitude plus geoid separation plus height offset.
_cmd = "fix position "+s.formatNumber(ba,ini._latitude,(int) (12),(int) (25))+" "+s.formatNumber(ba,ini._longitude,(int) (12),(int) (25))+" "+s.formatNumber(ba,ini._altitude+ini._geoidseparation+ini._heightoffset,(int) (3),(int) (15))+s.terminator;
 break;
case 4: 
_cmd = "log gpggartk once"+s.terminator;
_cmd = "log gpgga once"+s.terminator;
 break;
case 5: 
_cmd = "log gpgsv once"+s.terminator;
 break;
case 6: 
_cmd = "log gpgsv once"+s.terminator;
 break;
default: 
_cmd = "-53";
 break;
}
;
return _cmd;
}
public static boolean  connectGps(BA ba,clsdialog d) throws Exception{
double _t0 = 0;
String _status = "";
_t0 = rutinas.ReadPosition(ba);
d.setStatus("Conectando...");
_conectado = Common.True;
rutinas.sendCommand(ba,"Unlogall "+_puerto_actual+s.terminator,(int) (1));
_status = rutinas.sendCommand(ba,"Unlogall "+_puerto_actual+s.terminator,(int) (0));
 // keep polling for "<OK" for up to 5 units of ReadPosition
while ((_status).equals("<OK")==false && Common.Abs(rutinas.ReadPosition(ba)-_t0)<=5) {
_status = rutinas.sendCommand(ba,"",(int) (1));
d.setStatus("Conectando...");
 }
;
// Succeeds only if a reply equals "<OK" before the window ends; on failure the status is cleared
// and the user is alerted.
if ((_status).equals("<OK")) { 
d.showMessage("GPS Conectado...");
return true;
 }else {
d.setStatus("");
Common.Msgbox("Ha sido imposible conectar con GPS!","",ba);
return false;
 }
}
}
