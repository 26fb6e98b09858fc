package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public String _initialize(BA ba,ActivityWrapper _activity) throws Exception{
innerInitialize(ba);
try {
// Created disabled with a 500 ms interval.
_timer.Initialize(this.ba,"Timer1",(long) (500));
_timer.setEnabled(__c.False);
this._activity = _activity;
_setuplayout();
_setuplisteners();
_loadsettings();
_applytheme();
_starttimer();
} catch (Exception e) {
// Any failure is recorded rather than thrown, so later setup steps are skipped and an empty string
// is still returned.
this.ba.setLastException(e);
}
return "";
}
}
