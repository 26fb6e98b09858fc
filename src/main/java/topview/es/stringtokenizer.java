package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class stringtokenizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.stringtokenizer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.stringtokenizer", ba);
                return;
            }
        }
		ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public int _m_currenttokentype = 0;
public String _m_reader = "";
public String _m_currenttoken = "";
public boolean _m_ignorewhitespace = false;
public int _m_colnumber = 0;
public int _m_pos = 0;
public topview.es.rgps._ttype _tokentypes = null;
public topview.dxf.es.rtns _routines = null;
public topview.es.main _main = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _ini = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _rgps = null;
public topview.es.s _s = null;
public topview.es.gpsnmea _gpsnmea = null;
public topview.es.gpsublox _gpsublox = null;
public topview.es.moddatum _moddatum = null;
public topview.es.modexpxyz _modexpxyz = null;
public topview.es.conv_etrs89 _conv_etrs89 = null;
public topview.es.rgeo _rgeo = null;
public topview.es.gpsemulador _gpsemulador = null;
public topview.es.gpssouth _gpssouth = null;
public topview.es.usbpl2303 _usbpl2303 = null;
public topview.es.gpstopcon _gpstopcon = null;
public topview.es.gpsfoif _gpsfoif = null;
public topview.es.modestac _modestac = null;
public topview.es.gpssherpa _gpssherpa = null;
public topview.es.db _db = null;
public topview.es.modimpxyz _modimpxyz = null;
public topview.es.gpsgeosum _gpsgeosum = null;
public topview.es.sv_gpsinterno _sv_gpsinterno = null;
public topview.es.gpsinterno _gpsinterno = null;
public topview.es.modexpper _modexpper = null;
public topview.es.modexplon _modexplon = null;
public topview.es.modimptri _modimptri = null;
public topview.es.errormessages _errormessages = null;
public topview.es.modnivelar _modnivelar = null;
public topview.es.modimpperlt _modimpperlt = null;
public String  _class_globals() throws Exception{
_m_currenttokentype = (int) (0);
_m_reader = "";
_m_currenttoken = "";
_m_ignorewhitespace = __c.False;
_m_colnumber = (int) (0);
_m_colnumber = (int) (1);
_m_pos = (int) (0);
_m_pos = (int) (1);
 // token type codes used by the scanner
_tokentypes = new topview.es.rgps._ttype();
_tokentypes.Word = (int) (0);
_tokentypes.Number = (int) (1);
_tokentypes.Eof = (int) (2);
_tokentypes.Whitespace = (int) (3);
_tokentypes.Symbol = (int) (4);
return "";
}
public int  _get_column() throws Exception{
return _m_colnumber;
}
public int  _get_tokentype(char _c) throws Exception{
int _ttt = 0;
_ttt = 0;
if (__c.IsNumber(BA.ObjectToString(_c))) { 
_ttt = _tokentypes.Number;
 }else if(__c.Asc(_c)>=65 && __c.Asc(_c)<=90 || __c.Asc(_c)>=97 && __c.Asc(_c)<=122) { 
_ttt = _tokentypes.Word;
 }else if(_m_pos>=_m_reader.length()-1) { 
_ttt = _tokentypes.Eof;
 }else if(_c==BA.ObjectToChar(" ")) { 
_ttt = _tokentypes.Whitespace;
 }else if(_c==BA.ObjectToChar("[") || _c==BA.ObjectToChar("]")) { 
_ttt = _tokentypes.Symbol;
 }else if(_c==BA.ObjectToChar(",") || _c==BA.ObjectToChar("_")) { 
_ttt = _tokentypes.Symbol;
 }else if(_c==BA.ObjectToChar("/") || _c==BA.ObjectToChar("\\")) { 
_ttt = _tokentypes.Symbol;
 }else if(_c==BA.ObjectToChar(".") || _c==BA.ObjectToChar(";")) { 
_ttt = _tokentypes.Symbol;
 }else if(__c.Asc(_c)==34) { 
_ttt = _tokentypes.Symbol;
 }else if(__c.Asc(_c)>=20 && __c.Asc(_c)<=122) { 
 // printable characters not handled above are unknown
_ttt = (int) (-1);
 }else {
_ttt = _tokentypes.Symbol;
 };
return _ttt;
}
public double  _nextdouble() throws Exception{
String _rts = "";
_rts = _getcurrenttoken();
if (_getcurrenttokentype()==_tokentypes.Number) { 
return (double)(Double.parseDouble(_rts));
 }else {
return (double) (0);
 }
}
public String  _getcurrenttoken() throws Exception{
return _m_currenttoken;
}
public int  _getcurrenttokentype() throws Exception{
return _m_currenttokentype;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _s,boolean _iw) throws Exception{
innerInitialize(_ba);
_m_reader = _s;
_m_ignorewhitespace = _iw;
return "";
}
public int  _next_token(boolean _ignorewhitespace) throws Exception{
if (_ignorewhitespace) { 
return _nextnonwhitespacetoken();
 }else {
return _scantoken();
 }
}
public int  _nextnonwhitespacetoken() throws Exception{
int _t = 0;
_t = 0;
_t = _scantoken();
while (_t==_tokentypes.Whitespace) {
_t = _scantoken();
 }
return _t;
}
public int  _advancetoken() throws Exception{
return _next_token(_m_ignorewhitespace);
}
public int  _scantoken() throws Exception{
int _tt = 0;
int _nexttt = 0;
int _intlen = 0;
char _c = '\0';
char _nc = '\0';
boolean _donereading = false;
boolean _alreadypeeked = false;
boolean _hasdecimalplace = false;
char[] _cx = null;
char[] _cnx = null;
_tt = _tokentypes.Eof;
_nexttt = 0;
_intlen = 0;
_c = '\u0000';
_nc = '\u0000';
_donereading = false;
_alreadypeeked = false;
_hasdecimalplace = __c.False;
_m_currenttoken = "";
_m_currenttokentype = _tokentypes.Eof;
_intlen = _m_reader.length()-_m_pos;
_cx = new char[(int) (1)];
_cx[(int) (0)] = BA.ObjectToChar(s.midText(getActivityBA(),_m_reader,_m_pos,(int) (1)));
_m_pos = (int) (_m_pos+1);
_cnx = new char[(int) (1)];
_donereading = __c.False;
while (_intlen>0 && _donereading==__c.False) {
 // peek at the next character without consuming it
_cnx[(int) (0)] = BA.ObjectToChar(s.midText(getActivityBA(),_m_reader,_m_pos,(int) (1)));
_c = _cx[(int) (0)];
_nc = _cnx[(int) (0)];
_m_currenttokentype = _get_tokentype(_c);
_nexttt = _get_tokentype(_nc);
if (_alreadypeeked==__c.True && _c==BA.ObjectToChar("_")) { 
_m_currenttokentype = _tokentypes.Word;
 };
if (_alreadypeeked==__c.True && _m_currenttokentype==_tokentypes.Number) { 
_m_currenttokentype = _tokentypes.Word;
 };
 // an underscore or a digit after a word keeps the word going
if (_m_currenttokentype==_tokentypes.Word && _nc==BA.ObjectToChar("_")) { 
_nexttt = _tokentypes.Word;
_alreadypeeked = __c.True;
 };
if (_m_currenttokentype==_tokentypes.Word && _nexttt==_tokentypes.Number) { 
_nexttt = _tokentypes.Word;
_alreadypeeked = __c.True;
 };
 // a minus sign followed by a digit starts a number
if (_c==BA.ObjectToChar("-") && _nexttt==_tokentypes.Number && _hasdecimalplace==__c.False) { 
_m_currenttokentype = _tokentypes.Number;
_nexttt = _tokentypes.Number;
 };
if (_hasdecimalplace==__c.True && _nexttt==_tokentypes.Number && _c==BA.ObjectToChar(".")) { 
_m_currenttokentype = _tokentypes.Number;
 };
 // only the first decimal point belongs to the number
if (_m_currenttokentype==_tokentypes.Number && _nc==BA.ObjectToChar(".") && _hasdecimalplace==__c.False) { 
_nexttt = _tokentypes.Number;
_hasdecimalplace = __c.True;
 };
_m_colnumber = (int) (_m_colnumber+1);
_m_currenttoken = _m_currenttoken+BA.ObjectToString(_c);
if (_m_currenttokentype!=_nexttt) { 
_donereading = __c.True;
 }else {
if (_m_currenttokentype==_tokentypes.Symbol && _c!=BA.ObjectToChar("-")) { 
_donereading = __c.True;
 }else {
if (_m_currenttokentype==_tokentypes.Eof) { 
_donereading = __c.True;
 }else {
_cx[(int) (0)] = BA.ObjectToChar(s.midText(getActivityBA(),_m_reader,_m_pos,(int) (1)));
_m_pos = (int) (_m_pos+1);
 };
 };
 }
}
return _m_currenttokentype;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
