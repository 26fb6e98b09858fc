package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public LabelWrapper _lbl_inclt = null;
    public LabelWrapper _label_v = null;
    public LabelWrapper _label_h = null;
    public LabelWrapper _lbl_incll = null;
    /**
     * Any exception is stored through setLastException, and the method still returns "".
     */
    public String  _refresh() throws Exception{
List _pp = new List();
double _ll = 0;
double _v = 0;
double _h = 0;
double _lt = 0;
CanvasWrapper _cvs = new CanvasWrapper();
try {
String _txt;
if (_settings._mode==2) { 
if (_settings._type==2 || (_settings._type==3 && _settings._level>=6)) { 
// An "Ee" reply is comma-separated with V, H, L and T in fields 4 to 7. Any other reply leaves all
// four at 0.
_txt = _rutinas._inoutxt_acknak(ba,"Ee"+_helpers._eol,1,__c.False,1,"");
if (_helpers._left(ba,_txt,2L).equals("Ee")) { 
_pp = _helpers._split(ba,_txt,",");
_v = BA.ObjectToNumber(_pp.Get(4));
_h = BA.ObjectToNumber(_pp.Get(5));
_ll = BA.ObjectToNumber(_pp.Get(6));
_lt = BA.ObjectToNumber(_pp.Get(7));
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 }else if(_settings._type==4 || _settings._type==12) { 
 // inclination angles are returned in radians; converted to gon
String _tmp = _rutinas._readtext(ba,"%R1Q,2003:1"+_helpers._eol,1,__c.False,5,"");
// Only the text after the first colon is split. Field 1 is H, 2 is V, 6 is L and 5 is T, so L and
// T are read in reverse field order. For example, 0.001 rad * 200 / PI gives 0.0637 gon.
_txt = _helpers._mid(ba,_tmp,_helpers._indexof(ba,_tmp,":")+1,5000);
_pp = _helpers._split(ba,_txt,",");
_h = (_helpers._val(ba,BA.ObjectToString(_pp.Get(1)))*200.0)/__c.PI;
_v = (_helpers._val(ba,BA.ObjectToString(_pp.Get(2)))*200.0)/__c.PI;
_ll = (_helpers._val(ba,BA.ObjectToString(_pp.Get(6)))*200.0)/__c.PI;
_lt = (_helpers._val(ba,BA.ObjectToString(_pp.Get(5)))*200.0)/__c.PI;
 }else if(_settings._type==5) { 
_txt = _rutinas._readtext(ba,"",1,__c.False,1,"");
// A reply with "X" after its first character is taken as L, otherwise as T. V and H stay 0.
if (_helpers._indexof(ba,_txt,"X")>0) { 
_ll = _myclaseet._conv_incl(ba,_txt);
_v = 0;
_h = 0;
_lt = 0;
 }else {
_lt = _myclaseet._conv_incl(ba,_txt);
_v = 0;
_h = 0;
 };
 }else if(_settings._type==13) { 
// This parses the same way as the type 4 and 12 branch and differs only in the fifth readtext
// argument.
String _tmp = _rutinas._readtext(ba,"%R1Q,2003:1"+_helpers._eol,1,__c.False,1,"");
_txt = _helpers._mid(ba,_tmp,_helpers._indexof(ba,_tmp,":")+1,5000);
_pp = _helpers._split(ba,_txt,",");
_h = (_helpers._val(ba,BA.ObjectToString(_pp.Get(1)))*200.0)/__c.PI;
_v = (_helpers._val(ba,BA.ObjectToString(_pp.Get(2)))*200.0)/__c.PI;
_ll = (_helpers._val(ba,BA.ObjectToString(_pp.Get(6)))*200.0)/__c.PI;
_lt = (_helpers._val(ba,BA.ObjectToString(_pp.Get(5)))*200.0)/__c.PI;
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 }else 
{ if (_settings._mode==4 ) { 
if (_settings._type== 5) { 
_txt = _rutinas._inoutxt_acknak(ba,"Ee"+_helpers._eol,1,__c.False,1,"");
if (_helpers._left(ba,_txt,2L).equals("Ee")) { 
_pp = _helpers._split(ba,_txt,",");
_v = BA.ObjectToNumber(_pp.Get(4));
_h = BA.ObjectToNumber(_pp.Get(5));
_ll = BA.ObjectToNumber(_pp.Get(6));
_lt = BA.ObjectToNumber(_pp.Get(7));
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 }else 
{ if (_settings._type==1) { 
_txt = _rutinas._inoutxt_acknak(ba,"Ee"+_helpers._eol,1,__c.False,1,"");
if (_helpers._left(ba,_txt,2L).equals("Ee")) { 
_pp = _helpers._split(ba,_txt,",");
_v = BA.ObjectToNumber(_pp.Get(4));
_h = BA.ObjectToNumber(_pp.Get(5));
_ll = BA.ObjectToNumber(_pp.Get(6));
_lt = BA.ObjectToNumber(_pp.Get(7));
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 }else if(_settings._type==3 || _settings._type==7) { 
String _tmp = _rutinas._readtext(ba,"%R1Q,2003:1"+_helpers._eol,1,__c.False,5,"");
_txt = _helpers._mid(ba,_tmp,_helpers._indexof(ba,_tmp,":")+1,5000);
_pp = _helpers._split(ba,_txt,",");
_h = (_helpers._val(ba,BA.ObjectToString(_pp.Get(1)))*200.0)/__c.PI;
_v = (_helpers._val(ba,BA.ObjectToString(_pp.Get(2)))*200.0)/__c.PI;
_ll = (_helpers._val(ba,BA.ObjectToString(_pp.Get(6)))*200.0)/__c.PI;
_lt = (_helpers._val(ba,BA.ObjectToString(_pp.Get(5)))*200.0)/__c.PI;
 }else if(_settings._type>= 9) { 
String _tmp = _rutinas._readtext(ba,"%R1Q,2003:1"+_helpers._eol,1,__c.False,1,"");
_txt = _helpers._mid(ba,_tmp,_helpers._indexof(ba,_tmp,":")+1,5000);
_pp = _helpers._split(ba,_txt,",");
_h = (_helpers._val(ba,BA.ObjectToString(_pp.Get(1)))*200.0)/__c.PI;
_v = (_helpers._val(ba,BA.ObjectToString(_pp.Get(2)))*200.0)/__c.PI;
_ll = (_helpers._val(ba,BA.ObjectToString(_pp.Get(6)))*200.0)/__c.PI;
_lt = (_helpers._val(ba,BA.ObjectToString(_pp.Get(5)))*200.0)/__c.PI;
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 };
 }else {
_v = 0;
_h = 0;
_lt = 0;
 };
 };
_label_h.setText("H: "+_helpers._formatnumber(ba,_h,4,15));
_label_v.setText("V: "+_helpers._formatnumber(ba,_v,4,15));
_lbl_incll.setText("L: "+_helpers._formatnumber(ba,_ll,4,15));
_lbl_inclt.setText("T: "+_helpers._formatnumber(ba,_lt,4,15));
int _cvx = (int) (__c.PerXToCurrent(100.0F,ba)/2.0);
int _cvy = (int) (__c.PerYToCurrent(100.0F,ba)/2.0);
// The radius is one eighth of the screen width, for example 100 px on an 800 px screen, which
// gives a 50 px target.
int _cvr = (int) (__c.PerXToCurrent(100.0F,ba)/8.0);
 // the level bubble target is drawn at half the marker radius
int _innerr = (int) (_cvr/2.0);
int _userx = (int) (_cvx-_lt*1000.0*_settings._escala_form);
int _usery = (int) (_cvy+1000.0*_ll*_settings._escala_form);
// The centre is kept at least one radius from every edge, so the whole marker circle stays on
// screen.
if (_userx>__c.PerXToCurrent(100.0F,ba)-_cvr) { 
_userx = __c.PerXToCurrent(100.0F,ba)-_cvr;
 };
if (_userx<_cvr) { 
_userx = _cvr;
 };
if (_usery>__c.PerYToCurrent(100.0F,ba)-_cvr) { 
_usery = __c.PerYToCurrent(100.0F,ba)-_cvr;
 };
if (_usery<_cvr) { 
_usery = _cvr;
 };
_cvs.DrawCircle((float) (__c.PerXToCurrent(100.0F,ba)/2.0),(float) (__c.PerYToCurrent(100.0F,ba)/2.0),_innerr,Colors.LightGray,__c.True,(float) (_settings._line_width*4.0));
_cvs.DrawCircle(_userx,_usery,_cvr,Colors.Red,__c.False,(float) (_settings._line_width*4.0));
 } 
       catch (Exception e103) {
			ba.setLastException(e103); };
return "";
}
}
