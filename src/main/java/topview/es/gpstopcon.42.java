package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();

    /**
     * Kept static so the last Glonass and Galileo choices outlive the dialog; each call overwrites
     * them from the receiver's replies first.
     */
    public static boolean flagB = false;
public static boolean flagD = false;

	/**
	 * Reads the receiver's current settings into the dialog and, only if the user confirms, writes
	 * every option back. It always returns an empty string.
	 */
	public static String  _showsensoroptions(BA ba,clsdialog _dlg) throws Exception{
String _envi = "";
String _command = "";
String _result = "";
int _ndx = 0;
boolean _rtkp0 = false;
boolean _forestflag = false;
rutinas.sendCommand(ba,"%%dm"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
_result = rutinas.sendCommand(ba,"%%print,/par/pos/pd/aflevel"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
// A match counts only past the first character. If there is no match or no known level, _ndx stays
// 0.
if ((gpstopcon.mostCurrent.helpersRef.indexOf(ba,_result,"RE")>0)) { 
// Takes the tail by length minus the first space's index: a 20-character reply with its first
// space at 5 yields the text from index 15.
_envi = gpstopcon.mostCurrent.helpersRef.substringFrom(ba,_result,(int) (gpstopcon.mostCurrent.helpersRef.length(ba,_result)-gpstopcon.mostCurrent.helpersRef.indexOf(ba,_result," "))).toLowerCase();
if ((gpstopcon.mostCurrent.helpersRef.indexOf(ba,_envi,"low")>0)) { 
_ndx = (int) (1);
 }else if((gpstopcon.mostCurrent.helpersRef.indexOf(ba,_envi,"medium")>0)) { 
_ndx = (int) (2);
 }else if((gpstopcon.mostCurrent.helpersRef.indexOf(ba,_envi,"high")>0)) { 
_ndx = (int) (3);
 };
 };
_result = rutinas.sendCommand(ba,"%%print,/par/lock/glo/fcn"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
// Glonass counts as on only when all 21 entries read y.
if ((gpstopcon.mostCurrent.helpersRef.indexOf(ba,_result,"y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y")>0)) { 
flagB = Common.True;
 }else {
flagB = Common.False;
 };
_result = rutinas.sendCommand(ba,"%%print,lock/galileo/sat"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
// Galileo counts as on only when all 13 entries read y.
if ((gpstopcon.mostCurrent.helpersRef.indexOf(ba,_result,"y,y,y,y,y,y,y,y,y,y,y,y,y")>0)) { 
flagD = Common.True;
 }else {
flagD = Common.False;
 };
_result = rutinas.sendCommand(ba,"%%print,/par/pos/pd/dyn"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
_rtkp0 = (gpstopcon.mostCurrent.helpersRef.indexOf(ba,_result," 0.0")>0);
_command = "%%print,/par/pos/pd/env"+gpstopcon.mostCurrent.helpersRef.commandSuffix;
_result = rutinas.sendCommand(ba,_command,(int) (1));
_forestflag = (gpstopcon.mostCurrent.helpersRef.indexOf(ba,_result,"forest")>0);
_dlg.SetTitle("Opciones del Sensor");
_dlg.AddChoice(_ndx,"Fijac.de Amb.:","Bajo,Medio,Alto",Common.False,(int) (0));
_dlg.AddCheckBox(_rtkp0,"RTK Estatico+co-op_tracking",Colors.Red,Common.False);
_dlg.AddCheckBox(flagB,"Usar Glonass",Colors.Red,Common.False);
_dlg.AddCheckBox(flagD,"Usar Galileo",Colors.Red,Common.False);
_dlg.AddCheckBox(_forestflag,"Usar Canopy",Colors.Red,Common.False);
_dlg.AddNumber(gpstopcon.mostCurrent.settingsRef.elevationText,"Elevación mínima:",5.0,90.0,(int) (0));
if ((_dlg.ShowDialog())!=0) { 
// result indexes follow the order in which the controls were added
int _sensor = _dlg.IntResults[(int) (1)];
_rtkp0 = _dlg.BoolResults[(int) (2)];
flagB = _dlg.BoolResults[(int) (3)];
flagD = _dlg.BoolResults[(int) (4)];
_forestflag = _dlg.BoolResults[(int) (5)];
// Non-numeric input keeps the previous elevation, which is still sent below.
if ((Common.IsNumber(_dlg.TextResults[(int) (6)]))) { 
gpstopcon.mostCurrent.settingsRef.elevationText = gpstopcon.mostCurrent.helpersRef.normalize(ba,_dlg.TextResults[(int) (6)]);
 };
// With a choice outside 1–3, _result still holds the env query reply, and that reply is what the
// ER check tests.
if ((_sensor==1)) { 
_command = "%%set,/par/pos/pd/aflevel,low"+gpstopcon.mostCurrent.helpersRef.commandSuffix;
_result = rutinas.sendCommand(ba,_command,(int) (1));
 }else if((_sensor==2)) { 
_command = "%%set,/par/pos/pd/aflevel,medium"+gpstopcon.mostCurrent.helpersRef.commandSuffix;
_result = rutinas.sendCommand(ba,_command,(int) (1));
 }else if((_sensor==3)) { 
_command = "%%set,/par/pos/pd/aflevel,high"+gpstopcon.mostCurrent.helpersRef.commandSuffix;
_result = rutinas.sendCommand(ba,_command,(int) (1));
 };
// The message is skipped only when ER starts at the second character.
if ((gpstopcon.mostCurrent.helpersRef.indexOf(ba,_result,"ER")!=1)) { 
_dlg.ShowMessage("Nivel Amb. Impuesta...");
 };
if (flagB) { 
rutinas.sendCommand(ba,"%%set,/par/lock/glo/fcn,on"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/pos/glo/fcn,on"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 }else {
rutinas.sendCommand(ba,"%%set,/par/lock/glo/fcn,off"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/pos/glo/fcn,off"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 };
if (flagD) { 
rutinas.sendCommand(ba,"%%set,pos/navsys/galileo,on"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,lock/galileo/sat,y"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,pos/galileo/sat,y"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 }else {
rutinas.sendCommand(ba,"%%set,pos/navsys/galileo,off"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,lock/galileo/sat,n"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,pos/galileo/sat,n"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 };
if (_rtkp0) { 
rutinas.sendCommand(ba,"%%set,/par/pos/pd/dyn,0.0"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/clp/static,on"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 }else {
rutinas.sendCommand(ba,"%%set,/par/pos/pd/dyn,1.0"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/clp/static,off"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 };
if (_forestflag) { 
rutinas.sendCommand(ba,"%%set,/par/pos/pd/env,forest"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 }else {
rutinas.sendCommand(ba,"%%set,/par/pos/pd/env,open"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 };
// The tracking elevation mask is set only for lock modes up to 3; the position mask is always set.
if (gpstopcon.mostCurrent.settingsRef.lockMode<=3) { 
rutinas.sendCommand(ba,"%%set,/par/lock/notvis,off"+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/lock/elm,"+gpstopcon.mostCurrent.helpersRef.substring(ba,gpstopcon.mostCurrent.settingsRef.elevationText,(int) (0),(int) (10))+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
 };
String _elmresult = rutinas.sendCommand(ba,"%%set,/par/pos/elm,"+gpstopcon.mostCurrent.helpersRef.substring(ba,gpstopcon.mostCurrent.settingsRef.elevationText,(int) (0),(int) (10))+gpstopcon.mostCurrent.helpersRef.commandSuffix,(int) (1));
if ((gpstopcon.mostCurrent.helpersRef.indexOf(ba,_elmresult,"ER")==1)) { 
// _command here is the last aflevel set or the env query, because the elevation command is built
// inline.
Common.Msgbox("\u00a1Imposible Imponer Elevaci\u00f3n M\u00ednima!\n"+_command+"\n"+_elmresult,"",ba);
 }else {
_dlg.ShowStatus("Elevación Mínima Impuesta");
 };
 };
return "";
}
}
