package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public double _la_old = 0.0;
    public double _lc_old = 0.0;

public String _cmd_imponer_click() throws Exception{
if (ini._mode==8) { 
 // each command is terminated by Chr(4)
rutinas._sendcommand(ba,"WG,27="+s._formatnumber(ba,_la_old,4,15)+BA.ObjectToString(Common.Chr(4))+"WG,26="+s._formatnumber(ba,_lc_old,4,15)+BA.ObjectToString(Common.Chr(4))+"WS=PH01"+BA.ObjectToString(Common.Chr(4))+"WS=PV01"+BA.ObjectToString(Common.Chr(4)),1);
 }else 
{ 
// Mode 1 at exactly phase 4 matches neither branch, so it only refreshes the view below.
if (ini._mode==1 && ini._phase<=3) { 
// The offsets run in opposite directions: stored minus target for la, but target minus stored for
// lc.
_moveto(_la_old-ini._targetla,ini._targetlc-_lc_old,false);
rutinas._sleep(ba,1000L);
_updateview();
return "";
 };
if (ini._mode==1 && ini._phase>4) { 
_rotate(_la_old,_lc_old);
_updateview();
return "";
 };
if (ini._mode==5) { 
_rotate(_la_old,_lc_old);
 }else if (ini._mode==3) { 
myclaseet._applyparams(ba,this);
 };};
// Mode 8, modes 3 and 5, and mode 1 at phase 4 reach this refresh.
_updateview();
return "";
}
public String _cmd_leer_click() throws Exception{
_updateview();
return "";
}
public String _cmd_parametros_click() throws Exception{
if (ini._mode==8) { 
myclaseet._trimble_param(ba,this);
 }else 
{ 
if (ini._mode==1 && ini._phase<=3) { 
myclaseet._topcon_param_rob(ba,this);
return "";
 };
// Mode 1 at phase 4 falls through every branch here, so no parameters are requested.
if ((ini._mode==1 && ini._phase>4) || ini._mode==5) { 
myclaseet._sokkia_sr5_param(ba,this);
 }else 
{ 
if (ini._mode==3) { 
myclaseet._leica_ts30_param(ba,this);
 }else if(ini._mode>=9) { 
myclaseet._stonex_r80_param(ba,this);
 };};};
return "";
}
public String _cmd_salir_click() throws Exception{
ini._lastkey = 27;
return "";
}
public String _cmd_stop_click() throws Exception{
_stopdevice();
return "";
}
public String _cmdcancel_click() throws Exception{
_cancelstate = 0;
return "";
}
}
