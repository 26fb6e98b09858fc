package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
private static gpstopcon mostCurrent = new gpstopcon();

/**
 * Shows the antenna dialog until it is accepted or closed, optionally resets the sensor, then
 * connects and sends a fixed series of receiver commands. Returns false only when the connection
 * fails. Once connected it returns true even if some commands report errors.
 */
public static boolean runAntennaSetup(BA ba, clsdialog _vdlg) throws Exception{
boolean _bres = false;
int _iopt = 0;
String _sresult = "";
double _t0 = 0;
String _msgaltura = "";
String _selevation = "";
_bres = anywheresoftware.b4a.keywords.Common.False;
_iopt = (int) (0);
_resetsettings(ba);
// Only a result of 1 or 99 leaves the loop. 99 exits without storing this pass's edits. Any other
// non-negative result just rebuilds the dialog.
while (_iopt!=99) {
_antena_base_parametros(ba);
_vdlg.showHeader("Tipo de Antena");
_vdlg.addChoice(mostCurrent.settings.antennaType,"Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt,Standard,GR5,GR5&Adapt,Hiper-II",anywheresoftware.b4a.keywords.Common.True,(int) (0));
_vdlg.addChoice(mostCurrent.settings.measurement,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_vdlg.addNumber(mostCurrent.settings.height,"Altura Antena ",(double) (0),(double) (0),(int) (3));
_vdlg.addNumber(mostCurrent.settings.minElevation,"Sat.Elev.mínima:",(double) (5),(double) (0),(int) (0));
_vdlg.addCheckBox(mostCurrent.settings.resetSensor,"Resetear Sensor?",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
// antenna type 6 lets the user edit offset and radius
if (mostCurrent.settings.antennaType==6) { 
_vdlg.addNumber(mostCurrent.settings.offset,"OffSet Antena ",(double) (0),(double) (0),(int) (3));
_vdlg.addNumber(mostCurrent.settings.radio,"Radio Antena ",(double) (0),(double) (0),(int) (3));
 }else {
_vdlg.addText("OffSet Antena: ",BA.NumberToString(mostCurrent.settings.offset),(int) (0));
_vdlg.addText("Radio Antena:  ",BA.NumberToString(mostCurrent.settings.radio),(int) (0));
 };
_iopt = _vdlg.waitResult();
// 1 accepts and leaves the loop; a negative result keeps the edits and shows the dialog again
if (_iopt==1) { 
// These indices follow the order of the add calls above, starting at 1. Reordering or inserting
// fields shifts them.
mostCurrent.settings.antennaType = _vdlg.results[(int) (1)];
mostCurrent.settings.measurement = _vdlg.results[(int) (2)];
// A non-numeric entry keeps the previous value instead of failing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg.inputs[(int) (3)])) { 
mostCurrent.settings.height = mostCurrent.helpers.parseNumber(ba,_vdlg.inputs[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg.inputs[(int) (4)])) { 
mostCurrent.settings.minElevation = mostCurrent.helpers.parseNumber(ba,_vdlg.inputs[(int) (4)]);
 };
// Only the last stored pass decides whether the sensor is reset.
_bres = _vdlg.flags[(int) (5)];
// This tests the type just chosen, not the type the dialog was built with.
if ((mostCurrent.settings.antennaType==6)) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg.inputs[(int) (6)])) { 
mostCurrent.settings.offset = mostCurrent.helpers.parseNumber(ba,_vdlg.inputs[(int) (6)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg.inputs[(int) (7)])) { 
mostCurrent.settings.radio = mostCurrent.helpers.parseNumber(ba,_vdlg.inputs[(int) (7)]);
 };
 };
if (true) break;
 }else if(_iopt<0) { 
// Offset and radius are stored only on acceptance, not here.
mostCurrent.settings.antennaType = _vdlg.results[(int) (1)];
mostCurrent.settings.measurement = _vdlg.results[(int) (2)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg.inputs[(int) (3)])) { 
mostCurrent.settings.height = mostCurrent.helpers.parseNumber(ba,_vdlg.inputs[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg.inputs[(int) (4)])) { 
mostCurrent.settings.minElevation = mostCurrent.helpers.parseNumber(ba,_vdlg.inputs[(int) (4)]);
 };
_bres = _vdlg.flags[(int) (5)];
 }else {
 };
 }
;
if (_bres==anywheresoftware.b4a.keywords.Common.True) { 
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/reset,yes"+mostCurrent.helpers.terminator,(int) (1));
// A reply that checkResult flags with "ER" counts as failure. The message box shows both the
// command sent and the reply.
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Resetear Sensor!\n"+"%%set,/par/reset,yes"+mostCurrent.helpers.terminator+"\n"+_sresult,"",ba);}
else {
_vdlg.showMessage("Reseteando Sensor...");};
_showdialog(ba,_vdlg);
if (mostCurrent.settings.model>=8) { 
 };
// The Abs makes the wait end once the clock differs from the start by more than 10 seconds in
// either direction. DoEvents keeps the dialog responsive meanwhile.
_t0 = mostCurrent.routines.getNowSeconds(ba);
// wait while the sensor resets
while (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routines.getNowSeconds(ba)-_t0)<=10) {
_vdlg.setStatus("Reseteando Sensor...");
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// The port is reopened after the reset, before connecting.
mostCurrent.routines._abrirp_(ba,_vdlg);
 };
// A failed connection returns before any configuration is sent.
if (_connecttopcon(ba,_vdlg)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
_resetsettings(ba);
// Replies to these setup commands are not checked.
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/a/mode,off"+mostCurrent.helpers.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/b/mode,off"+mostCurrent.helpers.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/c/mode,off"+mostCurrent.helpers.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/d/mode,off"+mostCurrent.helpers.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/ant/inp,auto"+mostCurrent.helpers.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/ant/rcv/inp,auto"+mostCurrent.helpers.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/ref/avg/mode,off"+mostCurrent.helpers.terminator,(int) (1));
_msgaltura = "";
// inclined measurement adds an "s" to the antenna height
if (mostCurrent.settings.measurement==2) { 
// Chr(34) wraps the height value in double quotes inside the event.
_msgaltura = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+"_ANH="+mostCurrent.helpers.safeSubstring(ba,mostCurrent.settings.height,(int) (6),(int) (15))+"s"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+mostCurrent.helpers.terminator;
 }else {
_msgaltura = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+"_ANH="+mostCurrent.helpers.safeSubstring(ba,mostCurrent.settings.height,(int) (6),(int) (15))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+mostCurrent.helpers.terminator;
 };
// An error here only warns, and setup continues.
_sresult = mostCurrent.routines.sendCommand(ba,_msgaltura,(int) (1));
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANH!"+"\n"+_msgaltura+"\n"+_sresult,"",ba);};
_vdlg.setStatus("Inicializando...");
// An error reply means no log was active, so it is reported as information.
_sresult = mostCurrent.routines.sendCommand(ba,"%%dm,/cur/log"+mostCurrent.helpers.terminator,(int) (1));
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
_vdlg.showMessage("No hay LOG activo...");}
else {
_vdlg.setStatus("Desactivando LOG Actual...");};
// Base and rover modes are switched off before the RTK reset.
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/base/mode/,off"+mostCurrent.helpers.terminator,(int) (1));
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Base!\n"+"%%set,/par/base/mode/,off"+mostCurrent.helpers.terminator+"\n"+_sresult,"",ba);};
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/rover/mode/,off"+mostCurrent.helpers.terminator,(int) (1));
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Rover!\n"+"%%set,/par/rover/mode/,off"+mostCurrent.helpers.terminator+"\n"+_sresult,"",ba);};
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/reset,on"+mostCurrent.helpers.terminator,(int) (1));
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Resetear RTK!\n"+"%%set,/par/pos/pd/reset,on"+mostCurrent.helpers.terminator+"\n"+_sresult,"",ba);}
else {
_vdlg.setStatus("Reseteando RTK...");};
_sresult = mostCurrent.routines.sendCommand(ba,"%%dm,/par/dev/ser/c"+mostCurrent.helpers.terminator,(int) (1));
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
_vdlg.showMessage("No hay Mensajes Activos en C");}
else {
_vdlg.setStatus("Reseteando Puerto C...");};
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/mode/cur,sp"+mostCurrent.helpers.terminator,(int) (1));
// A failure to set the position mode is ignored.
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
 };
_vdlg.setStatus("");
_selevation = "%%set,/par/pos/elm,"+mostCurrent.helpers.safeSubstring(ba,mostCurrent.settings.minElevation,(int) (0),(int) (10))+mostCurrent.helpers.terminator;
_sresult = mostCurrent.routines.sendCommand(ba,_selevation,(int) (1));
if (mostCurrent.helpers.checkResult(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Elevación Mínima!\n"+_selevation+"\n"+_sresult,"",ba);}
else {
_vdlg.showMessage("Elevación Mínima Impuesta");};
// The replies to these two commands are not checked.
_sresult = mostCurrent.routines.sendCommand(ba,"%m%set,/par/modem/c/mode,off"+mostCurrent.helpers.terminator,(int) (1));
_sresult = mostCurrent.routines.sendCommand(ba,"%2%set,dev/ser/c/echo,/dev/null"+mostCurrent.helpers.terminator,(int) (1));
// Only model 8 gets the power switch set to n and then y.
if (mostCurrent.settings.model==8) { 
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,pwr/switch,{n}"+mostCurrent.helpers.terminator,(int) (1));
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,pwr/switch,{y}"+mostCurrent.helpers.terminator,(int) (1));
 };
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/raw/corr/ca/carrier,mpnew"+mostCurrent.helpers.terminator,(int) (1));
_vdlg.setStatus("");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
}
