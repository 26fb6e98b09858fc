package topview.es;


import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Search handler whose protocol depends on ini.state; the paths that close out the search set
 * ini.exitCode to 27.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {

 public Common __c = null;
public double _azimut_ref = 0;
public PanelWrapper _panel_joystick = null;
public LabelWrapper _lbl_bateria = null;
public String  _cmd_buscar_click() throws Exception{
int _fail = 0;
String _out = "";
String _status = "";
double _last = 0;
if (ini.state==8) { 
// search window in gon, wrapped into the 0..400 range
double _left = ini.azimuth-ini.offset;
// Worked example: azimuth 10, offset 20 gives -10, wrapped to 390.
if (_left<0) { 
_left = _left+400;};
// Worked example: azimuth 390, offset 20 gives 410, wrapped to 10.
double _right = ini.azimuth+ini.offset;
if (_right>400) { 
_right = _right-400;};
// Unlike the azimuth bounds, the heading bounds are sent without wrapping.
rutinas.sendCommand(ba,("PV,15="+"L"+BA.NumberToString(_left)+"R"+BA.NumberToString(_right)+"T"+BA.NumberToString(ini.heading-ini.offset2)+"B"+BA.NumberToString(ini.heading+ini.offset2)+BA.ObjectToString(__c.Chr((int) (4)))),(int) (1));
_out = rutinas.sendCommand(ba,("PV,13"+BA.ObjectToString(__c.Chr((int) (4)))),(int) (1));
_last = rutinas.readHeading(ba);
_fail = (int) (0);
// Stops when the heading drifts more than 30 from its first reading, when the reply contains "159"
// or "158", or when key code 27 is read.
while (!(__c.Abs(_last-rutinas.readHeading(ba))>30 || s.indexOf(ba,_out,"159")>0 || s.indexOf(ba,_out,"158")>0 || _fail==27)) {
_fail = rutinas.readKeyCode(ba);
_out = rutinas.sendAndWait(ba,(""),(int) (1),__c.True,(int) (30),("Buscando Prisma..."));
 }
;
if (_fail==27) { 
// Key code 27 ends the search with no message.
if (true) return "";};
if (s.indexOf(ba,_out,"159")>0) { 
rutinas.sendCommand(ba,("PV,8=0"+BA.ObjectToString(__c.Chr((int) (4)))),(int) (1));
rutinas.clearInput(ba);
_showmessage("Prima Localizado....");
ini.exitCode = (int) (27);
if (true) return "";
 };
_showmessage("Prima no encontrado....");
if (true) return "";
 }else if(ini.state==1 && ini.mode<=3) { 
_updatestatus("Activando la Busqueda...");
rutinas.sendCommand(ba,myclaseetrob.buildCommand(ba,(int) (8)),(int) (1));
_panel_joystick.setEnabled(__c.False);
_last = rutinas.readHeading(ba);
// Polls until the heading moves more than 30; a "Q+" reply or state "1" ends it early once the
// heading has moved more than 5.
while (!(__c.Abs(rutinas.readHeading(ba)-_last)>30)) {
rutinas.sendCommand(ba,("C50070"+BA.ObjectToString(__c.Chr((int) (3)))+s.terminator),(int) (1));
_out = rutinas.sendCommand(ba,(""),(int) (1));
if (s.mid(ba,_out,(int) (1),(int) (2)).equals("Q+")) { 
if (__c.Abs(rutinas.readHeading(ba)-_last)>5) { 
if (true) break;};}
else if(s.mid(ba,_out,(int) (2),(int) (1)).equals("0")) { 
_status = "Estado: En Espera...";}
else if(s.mid(ba,_out,(int) (2),(int) (1)).equals("1")) { 
_status = "Estado: Seguiendo...";
if (__c.Abs(rutinas.readHeading(ba)-_last)>5) { 
if (true) break;};}
else if(s.mid(ba,_out,(int) (2),(int) (1)).equals("2")) { 
_status = "Estado: Buscando...";}
else if(s.mid(ba,_out,(int) (2),(int) (1)).equals("3")) { 
_status = "Estado: Wait Mode...";}
else if(s.mid(ba,_out,(int) (2),(int) (1)).equals("4")) { 
_status = "Estado: Girando(T13)...";}
else if(s.mid(ba,_out,(int) (2),(int) (1)).equals("5")) { 
_status = "Estado: Girando(T10,T20)...";}
else if(s.mid(ba,_out,(int) (2),(int) (1)).equals("6")) { 
_status = "Estado: Auto Collimating(T40)...";};
_lbl_bateria.setText(_status);
_updatestatus(_status);
 }
;
_panel_joystick.setEnabled(__c.True);
// A reference of exactly 0 is treated as unset and no azimuth is applied.
if (_azimut_ref!=0) { 
_showmessage("Imponiendo Azimut. Espere...");
myclaseet.applyAzimuth(ba,this);
 };
// The status from the last poll decides the outcome. A heading still within 30 of the start also
// counts as finished; otherwise the link is reset.
if ((_status).equals("Estado: Seguiendo...")) { 
_updatestatus("");
ini.exitCode = (int) (27);
if (true) return "";
 }else 
{if (__c.Abs(rutinas.readHeading(ba)-_last)<30) { 
_updatestatus("");
ini.exitCode = (int) (27);
if (true) return "";
 }else {
_resetlink();
_updatestatus("");
if (true) return "";
 };
 }
 }else if(!(ini.state==1 && ini.mode>4) && ini.state!=5) { 
if (ini.state==3) { 
_updatestatus("Buscando ET. Espere...");
rutinas.sendCommand(ba,("%R1Q,6002,6002:2"+s.terminator),(int) (1));
rutinas.sendCommand(ba,("%R1Q,2152,2152:"+s.terminator),(int) (1));
rutinas.sendCommand(ba,("%R1Q,2008,2008:3,1"+s.terminator),(int) (1));
rutinas.sendCommand(ba,("%R1Q,18005,18005:1"+s.terminator),(int) (1));
// search ranges converted from gon to radians
String _hzrange = s.formatNumber(ba,ini.offset*__c.cPI/200.0,(int) (4),(int) (15));
String _vrange = s.formatNumber(ba,ini.offset2*__c.cPI/200.0,(int) (4),(int) (15));
_out = rutinas.sendCommand(ba,("%R1Q,9037,9037:"+_hzrange+","+_vrange+",0"+s.terminator),(int) (1));
_last = rutinas.readHeading(ba);
while (!(__c.Abs(rutinas.readHeading(ba)-_last)>20 || s.indexOf(ba,_out,"%R1P,0,9037:")>0)) {
_updatestatus("Buscando Prisma...!");
_out = rutinas.sendCommand(ba,(""),(int) (1));
 }
;
rutinas.sendCommand(ba,("%R1Q,18007,18007:1"+s.terminator),(int) (1));
rutinas.sendCommand(ba,("%R1Q,9013,9013:"+s.terminator),(int) (1));
_updatestatus("Siguiendo ET. Espere...");
rutinas.sendCommand(ba,("%R1Q,1004,1004:0"+s.terminator),(int) (1));
rutinas.sendCommand(ba,("%R1Q,1059,1059:0"+s.terminator),(int) (1));
ini.exitCode = (int) (27);
_updatestatus("");
if (true) return "";
 };
// State 3 has already returned. States below 9 only clear the status here.
if (ini.state>=9) { 
List _xx = new List();
_out = rutinas.sendCommand(ba,("%R1Q,2107,2107:0"+s.terminator),(int) (1));
// Fields 1 and 2 after the first ':' hold the two angles in radians.
_out = BA.ObjectToString(s.split(ba,_out,":").Get((int) (1)));
_xx = s.split(ba,_out,",");
String _xtemp = BA.ObjectToString(_xx.Get((int) (1)));
String _ytemp = BA.ObjectToString(_xx.Get((int) (2)));
// radians to gon
ini.heading = (s.parseNumber(ba,_xtemp)*200)/__c.cPI;
ini.azimuth = (s.parseNumber(ba,_ytemp)*200)/__c.cPI;
// Worked example: heading 250 becomes 150, and azimuth 100 becomes -100, wrapped to 300.
if (ini.heading>200) { 
ini.heading = 400-ini.heading;
ini.azimuth = ini.azimuth-200;
if (ini.azimuth<0) { 
ini.azimuth = 400+ini.azimuth;};
 };
_updatestatus("Buscando Prisma...");
rutinas.sendAndWait(ba,("%R1Q,18007,18007:1"+s.terminator),(int) (1),__c.True,(int) (5),"Activando Lock Mode!");
rutinas.sendAndWait(ba,("%R1Q,9029,9029:"+_ytemp+","+_ytemp+",0"+s.terminator),(int) (1),__c.True,(int) (30),"Buscando. Espere...!");
if (myclaseet.count<=2) { 
rutinas.sendAndWait(ba,("%R1Q,2020,2020:6"+s.terminator),(int) (1),__c.False,(int) (2),"");
rutinas.sendRaw(ba,("%R1Q,50022,50022:3"+s.terminator));
 }else {
rutinas.sendAndWait(ba,("%R1Q,2020,2020:7"+s.terminator),(int) (1),__c.False,(int) (2),"");
rutinas.sendRaw(ba,("%R1Q,50022,50022:1"+s.terminator));
 };
ini.lastReading = rutinas.readHeading(ba);
ini.exitCode = (int) (27);
 };
_updatestatus("");
if (true) return "";
 };
// Remaining case: state 1 with mode above 4, or state 5.
_last = rutinas.readHeading(ba);
rutinas._inoutxt_acknak(ba,("*ST0"+s.terminator),(int) (1),__c.True,(int) (1),"Buscando Prisma...");
_out = rutinas._inoutxt_acknak(ba,("*TBON"+s.terminator),(int) (1),__c.True,(int) (1),"Buscando Prisma...");
// This loop never sets exitCode itself. Any change to 27 comes from outside the loop body.
while (!(__c.Abs(_last-rutinas.readHeading(ba))>30 || s.indexOf(ba,_out,"OK")>0 || s.indexOf(ba,_out,"E575")>0 || ini.exitCode==27)) {
_out = rutinas._inoutxt_acknak(ba,(""),(int) (1),__c.True,(int) (30),("Buscando Prisma..."));
 }
;
// Leaves without clearing the status line.
if (ini.exitCode==27) { 
if (true) return "";};
_updatestatus("");
if (s.indexOf(ba,_out,"OK")>0) { 
rutinas.pause(ba,(long) (500));
rutinas.showToast(ba,("Prima Encontrado...."));
rutinas.pause(ba,(long) (500));
rutinas._inoutxt_acknak(ba,("*GLOFF"+s.terminator),(int) (1),__c.False,(int) (1),"");
rutinas._inoutxt_acknak(ba,("*ST1"+s.terminator),(int) (1),__c.False,(int) (1),"");
ini.exitCode = (int) (27);
rutinas.pause(ba,(long) (500));
rutinas.showToast(ba,(""));
 }else {
__c.Msgbox("Primas no encontrado....","Atención...",ba);
rutinas._inoutxt_acknak(ba,("*ST0"+s.terminator),(int) (1),__c.True,(int) (1),"Buscando Prisma...");
 };
_updatestatus("");
return "";
}
}
