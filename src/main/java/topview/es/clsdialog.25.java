package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _formnivelaret_close() throws Exception{
if (_settings.State==2) { 
// Key 3 never shows a notice in State 2: at Level 5 or above this branch is empty, and below it
// Key 3 reaches the final else.
if (_settings.Key==3 && _settings.Level>=5) { 
 // nothing to show at this level
 }else if (_settings.Key==4 || _settings.Key==12 || _settings.Key==103 || _settings.Key==107) { 
_routines._shownotice(ba,"%R1Q,5043:0"+_shared.sSuffix,(int) (1));
 }else if(_settings.Key==5) { 
_routines._shownotice(ba,"s"+_shared.sSuffix,(int) (1));
// Key 5 shows two notices, this one second.
_routines._shownotice(ba,"02211"+_shared.sSuffix,(int) (1));
 }else if(_settings.Key==109) { 
_routines._shownotice(ba,"%R1Q,50009,50009:0"+_shared.sSuffix,(int) (1));
 }else {
if (true) return "";
 };
 }else if(_settings.State==4) { 
if (_settings.Key==3 || _settings.Key==7) { 
_routines._shownotice(ba,"%R1Q,5043:0"+_shared.sSuffix,(int) (1));
 }else if(_settings.Key>=9) { 
_routines._shownotice(ba,"%R1Q,50009,50009:0"+_shared.sSuffix,(int) (1));
 }else {
if (true) return "";
 };
 };
return "";
}
}
