package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public PanelWrapper _panel_joystick = null;

public String  _showjoystick() throws Exception{
_formgpt9003m_load();
// Cleared before the wait so a 27 left over from an earlier run cannot end the loop at once.
_ini._keycommand = 0;
_panel_joystick.setTop((int) (0));
_panel_joystick.setLeft((int) (0));
_panel_joystick.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_panel_joystick.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_panel_joystick.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel_joystick.BringToFront();
_joystickview.Invalidate();
 // wait until the command becomes 27 (ESC)
while (_ini._keycommand!=27) {
// DoEvents lets queued UI messages run while this method spins; the loop ends only when something
// run there sets the command to 27.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
_formgpt9003m_close();
_panel_joystick.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Reset so the 27 that ended the wait is not seen by later code.
_ini._keycommand = 0;
return "";
}

public String  _formgpt9003m_close() throws Exception{
 // while the joystick is active, switch off the running GPS command before hiding the panel
if (_main._joystickactive) {
if (_ini._gpscommand==8) {
_rutinas._sendcommand(ba,"PV,8=0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4))),1);
}else if(_ini._gpscommand==1 && _ini._gpslevel>4 || _ini._gpscommand==5) {
_rutinas._inoutxt_acknak(ba,"*GLOFF"+_s._offcommand,(int) (0),anywheresoftware.b4a.keywords.Common.False,1,"");
}else {
 };
 }else {
if ((_ini._gpscommand==3)) {
 }else {
if ((_ini._gpscommand>=9)) { }
;
 };
 };
_panel_joystick.setVisible(anywheresoftware.b4a.keywords.Common.False);
_refreshview("");
return "";
}
}
