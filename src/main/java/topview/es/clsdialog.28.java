package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;

// Moves the device by the given longitude/latitude offsets and shows progress text.
public String move(double Longi,double Lati,boolean is8mm) throws Exception{
String Exx = "";
String PY = "";
String CMD = "";
String L_in = "";
String L = "";
String Lx = "";
String Norte = "";
String R_v = "";
String R_vy = "";
String RES = "";
if (_gpsettings._mode==8) { 
 // Read the current X and Y positions, then send the offset positions.
R_v = _rutinas.sendCommand(ba,"RG,7"+BA.ObjectToString(Common.Chr(4)),1);
// If the reply lacks the marker, the stored position is kept and the offset is applied to it.
if (_helper.findPosition(ba,R_v,"7=")>0) { 
_gpsettings._posx = _helper.parseValue(ba,_helper.midText(ba,R_v,3,10));
 };
R_vy = _rutinas.sendCommand(ba,"RG,8"+BA.ObjectToString(Common.Chr(4)),1);
if (_helper.findPosition(ba,R_vy,"8=")>0) { 
_gpsettings._posy = _helper.parseValue(ba,_helper.midText(ba,R_vy,3,10));
 };
_gpsettings._posx += Longi;
// Latitude is subtracted while longitude is added.
_gpsettings._posy -= Lati;
Exx = BA.NumberToString(_gpsettings._posx);
PY = BA.NumberToString(_gpsettings._posy);
CMD = "PV,7="+Exx+":00"+BA.ObjectToString(Common.Chr(4))+"PV,7=#"+PY+":00"+BA.ObjectToString(Common.Chr(4));
_rutinas.sendCommandWithWait(ba,CMD,1,anywheresoftware.b4a.keywords.Common.True,5,"Girando...");
_rutinas.sendCommandWithWait(ba,"",1,anywheresoftware.b4a.keywords.Common.False,5,"Girando...");
 }else 
{ 
// Mode 1 at step 4, and modes 3 and 5, send nothing and only clear the report below.
if (_gpsettings._mode==1 && _gpsettings._step<=3) { 
_rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr(3))+_helper.eol,1);
_rutinas.sendCommand(ba,"T30"+_commandPackage("T30")+BA.ObjectToString(Common.Chr(3))+_helper.eol,0);
_report("Girando...");
 // Offsets are sent as seven-digit values scaled by 10000, with explicit signs.
Lx = _helper.formatValue(ba,anywheresoftware.b4a.keywords.Common.Abs(Lati)*10000,0,15);
L_in = _helper.formatValue(ba,anywheresoftware.b4a.keywords.Common.Abs(Longi)*10000,0,15);
// Left-padding with zeros and keeping the last seven characters gives a fixed seven-character
// field.
Lx = _helper.lastChars(ba,"00000000"+Lx,(long) (10-3));
L = _helper.lastChars(ba,"00000000"+L_in,(long) (10-3));
// Zero counts as positive and is sent with a plus sign.
if (Lati>=0) { 
Norte = "T10+"+Lx;
 }else {
Norte = "T10-"+Lx;
 };
if (Longi>=0) { 
CMD = Norte+"+"+L+"g";
 }else {
CMD = Norte+"-"+L+"g";
 };
// The package is computed over the full command text before the terminator and line end are
// appended.
CMD = CMD+_commandPackage(CMD)+BA.ObjectToString(Common.Chr(3))+_helper.eol;
RES = _rutinas.sendCommand(ba,CMD,1);
if (_helper.findPosition(ba,RES,"006")>0) { 
_report("Girando...");
 };
_report("");
if (true) return "";
 }else if(_gpsettings._mode==1 && _gpsettings._step>4) { 
_report("");
if (true) return "";
 }else if(_gpsettings._mode==5 || _gpsettings._mode==3) { };
 };
_report("");
return "";
}
}
