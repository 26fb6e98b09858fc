package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public double _azimutold = 0.0;
public double _azimutprev = 0.0;
public LabelWrapper _lbl_actual = null;

// Reads the current horizontal and vertical angles from the instrument in the way the
// active mode requires, stores them and shows them in lbl_actual.
public String  _updatedisplay() throws Exception{
List _status = null;
String _zenital = "";
String _azimutal = "";
String _response = "";
String _response2 = "";
String _b = "";
String _q1 = "";
String _q2 = "";
_status = new List();
if (_settings.mode==8) { 
_b = _routines.sendCommand(ba,"RG,7"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1));
// indexOf is 1-based. mid takes ten characters from position 3, just after a leading "7=".
if (_helpers.indexOf(ba,_b,"7=")>0) { 
_zenital = _helpers.mid(ba,_b,(int) (3),(int) (10));
_settings.azimut = _helpers.parseDouble(ba,_zenital);
 };
_b = _routines.sendCommand(ba,"RG,8"+BA.ObjectToString(__c.Chr((int) (4))),(int) (1));
if (_helpers.indexOf(ba,_b,"8=")>0) { 
_azimutal = _helpers.mid(ba,_b,(int) (3),(int) (10));
_settings.previousAzimut = _helpers.parseDouble(ba,_azimutal);
 };
_azimutold = _settings.azimut;
_azimutprev = _settings.previousAzimut;
_lbl_actual.setText("H:"+_helpers.formatCoordinate(ba,_settings.azimut,(int) (4),(int) (-10))+" V:"+_helpers.formatCoordinate(ba,_settings.previousAzimut,(int) (4),(int) (-10)));
 }else 
{ if (_settings.mode==1 && _settings.step<=3) { 
_routines.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+_helpers.frameEnd,(int) (1));
_response = _routines.sendCommand(ba,"F323116"+BA.ObjectToString(__c.Chr((int) (3)))+_helpers.frameEnd,(int) (1));
// up to three more reads until the reply starts with "Q"
if (_helpers.indexOf(ba,_response,"Q")!=1) { 
_response = _routines.sendCommand(ba,"",(int) (1));
 };
if (_helpers.indexOf(ba,_response,"Q")!=1) { 
_response = _routines.sendCommand(ba,"",(int) (1));
 };
if (_helpers.indexOf(ba,_response,"Q")!=1) { 
_response = _routines.sendCommand(ba,"",(int) (1));
 };
// Unlike the retries, this accepts a "Q" anywhere in the reply.
if (_helpers.indexOf(ba,_response,"Q")>0) { 
// Dropping "Q" and putting a space before each sign lets the split on spaces separate the two
// signed values.
_response2 = _response.replace("Q","").replace("+"," +").replace("-"," -");
_status = _helpers.split(ba,_response2," ");
// Raw values are divided by 100000, so 12345678 gives 123.45678.
_settings.previousAzimut = _helpers.parseDouble(ba,BA.ObjectToString(_status.Get((int) (0))))/(double)100000;
_settings.azimut = _helpers.parseDouble(ba,BA.ObjectToString(_status.Get((int) (1))))/(double)100000;
_azimutold = _settings.azimut;
_azimutprev = _settings.previousAzimut;
_lbl_actual.setText("H:"+_helpers.formatCoordinate(ba,_settings.azimut,(int) (4),(int) (-10))+" V:"+_helpers.formatCoordinate(ba,_settings.previousAzimut,(int) (4),(int) (-10)));
 }else 
{ if (_helpers.indexOf(ba,_response,"021")>0) { 
_routines.resetLink(ba);
_showmessage("Imposible consultar estado...");
 };
 };
// N078 is sent on every path of this branch, which then returns early.
_routines.sendCommand(ba,"N078"+BA.ObjectToString(__c.Chr((int) (3)))+_helpers.frameEnd,(int) (1));
_setstatus("");
return "";
 }else 
{ if ((_settings.mode==1 && _settings.step>4) || _settings.mode==5) { 
_response = _routines._inoutxt_acknak(ba,"*ST1"+_helpers.frameEnd,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
_status = _helpers.split(ba,_response,",");
_settings.azimut = BA.ObjectToNumber(_status.Get((int) (2)));
_settings.previousAzimut = BA.ObjectToNumber(_status.Get((int) (3)));
_azimutold = _settings.azimut;
_azimutprev = _settings.previousAzimut;
_lbl_actual.setText("H:"+_helpers.formatCoordinate(ba,_settings.azimut,(int) (4),(int) (-10))+" V:"+_helpers.formatCoordinate(ba,_settings.previousAzimut,(int) (4),(int) (-10)));
_routines._inoutxt_acknak(ba,"*ST0"+_helpers.frameEnd,(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
 }else 
{ if (_settings.mode==3) { 
_response = _routines.sendQuery(ba,"%R1Q,2107,2107:1"+_helpers.frameEnd,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (5),"");
_response = BA.ObjectToString(_helpers.split(ba,_response,":").Get((int) (1)));
_status = _helpers.split(ba,_response,",");
_q1 = BA.ObjectToString(_status.Get((int) (1)));
_q2 = BA.ObjectToString(_status.Get((int) (2)));
// radians to gon
_settings.previousAzimut = (_helpers.parseDouble(ba,_q2)*200)/__c.cPI;
_settings.azimut = (_helpers.parseDouble(ba,_q1)*200)/__c.cPI;
// A vertical reading above 200 gon is folded back: V becomes 400 - V, and H is turned by 200 gon
// and wrapped into 0 to 400. Example: V 300 and H 50 give V 100 and H 250.
if (_settings.previousAzimut>200) { 
_settings.previousAzimut = 400-_settings.previousAzimut;
_settings.azimut = _settings.azimut-200;
if (_settings.azimut<0) { 
_settings.azimut = 400+_settings.azimut;};
 };
 }else if (_settings.mode>=9) { 
_response = _routines.sendCommand(ba,"%R1Q,2107,2107:0"+_helpers.frameEnd,(int) (1));
_response = BA.ObjectToString(_helpers.split(ba,_response,":").Get((int) (1)));
_status = _helpers.split(ba,_response,",");
_q1 = BA.ObjectToString(_status.Get((int) (1)));
_q2 = BA.ObjectToString(_status.Get((int) (2)));
// radians to gon
_settings.previousAzimut = (_helpers.parseDouble(ba,_q1)*200)/__c.cPI;
_settings.azimut = (_helpers.parseDouble(ba,_q2)*200)/__c.cPI;
if (_settings.previousAzimut>200) { 
_settings.previousAzimut = 400-_settings.previousAzimut;
_settings.azimut = _settings.azimut-200;
if (_settings.azimut<0) { 
_settings.azimut = 400+_settings.azimut;};
 };
_azimutold = _settings.azimut;
_azimutprev = _settings.previousAzimut;
_lbl_actual.setText("H:"+_helpers.formatCoordinate(ba,_settings.azimut,(int) (4),(int) (-10))+" V:"+_helpers.formatCoordinate(ba,_settings.previousAzimut,(int) (4),(int) (-10)));
 };
 };
 };
 };
_setstatus("");
return "";
}
}
