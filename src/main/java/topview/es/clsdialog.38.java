package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public Common __c = null;
public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;
/**
 * Modes not matched below send nothing, and the result is always an empty string.
 */
public String  _picture_subir_click() throws Exception{
String _txt = "";
 // zenith mode: read the current angle, step it and send it, then close
if (_gpssettings.mode==8) { 
_txt = _utils.sendData(ba,"RG,8"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1));
// A reply without "8=" after its first character leaves targetX at its previous value.
if (_apphelpers.indexOf(ba,_txt,"8=")>0) { 
_gpssettings.targetX = _apphelpers.toDouble(ba,_apphelpers.substring(ba,_txt,(int) (3),(int) (10)));};
if (_radio_mlento.getChecked()==__c.True) { 
_gpssettings.targetX = _gpssettings.targetX-_gpssettings.stepSize;
 }else {
// Fast mode steps three times stepSize, so a stepSize of 2 lowers targetX by 6.
_gpssettings.targetX = _gpssettings.targetX-_gpssettings.stepSize*3.0;
 };
// A negative targetY adds 400 to the target before it is sent.
if (_gpssettings.targetY<0) { 
_gpssettings.targetX = _gpssettings.targetX+400;};
_utils.showProgress(ba,"PV,7=#"+BA.NumberToString(_gpssettings.targetX)+":00"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1),__c.True,(int) (5),"Subiendo Cenital...");
_utils.showProgress(ba,"",(int) (1),__c.False,(int) (5),"Subiendo Cenital...");
// Only this mode closes the dialog; the other branches leave it open.
_finish();
 }else 
{ if (_gpssettings.mode==1 && _gpssettings.level<=3) { 
_utils.sendData(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+_apphelpers.suffix,(int) (1));
if (_radio_mlento.getChecked()==__c.True) { 
_utils.sendData(ba,"T1A+080"+_sendcommand("T1A+080")+BA.ObjectToString(__c.Chr((int) (3)))+_apphelpers.suffix,(int) (1));
 }else {
_utils.sendData(ba,"T1A+127"+_sendcommand("T1A+127")+BA.ObjectToString(__c.Chr((int) (3)))+_apphelpers.suffix,(int) (1));
 };
 }else if((_gpssettings.mode==1 && _gpssettings.level>4) || _gpssettings.mode==5) { 
if (_radio_mlento.getChecked()==__c.True) { 
_showstatus("Girando....");
_utils._inoutxt_acknak(ba,"*JH+00V-14,"+_apphelpers.suffix,(int) (0),__c.False,(int) (0),"");
 }else {
_showstatus("Girando....");
_utils._inoutxt_acknak(ba,"*JH+00V-16,"+_apphelpers.suffix,(int) (0),__c.False,(int) (0),"");
 };
 }
else if(_gpssettings.mode==3) {
 // slow mode uses the smaller vertical speed
if (_radio_mlento.getChecked()==__c.True) { 
_vspeed = -0.1;
 }else {
_vspeed = -0.3;
 };
// Only the vertical speed is set here; the current _hzspeed is sent unchanged.
_utils.sendData(ba,"%R1Q,6004,6004:"+BA.NumberToString(_hzspeed)+","+BA.NumberToString(_vspeed)+_apphelpers.suffix,(int) (1));
 }else if(_gpssettings.mode>=9) {
if (_radio_mlento.getChecked()==__c.True) { 
_showstatus("Girando....");
_utils.sendData(ba,"%R1Q,50041,180:1,0,10,0,0,1,1"+_apphelpers.suffix,(int) (0));
 }else {
_showstatus("Girando....");
_utils.sendData(ba,"%R1Q,50041,180:1,0,20,0,0,1,1"+_apphelpers.suffix,(int) (0));
 };
 };
 };
return "";
}
}
