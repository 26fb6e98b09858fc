/*
 * Splits a text string into word, number, whitespace and symbol tokens one character at a time,
 * and reads the bracketed, quoted and numeric parts of well-known-text definitions such as
 * AUTHORITY["name","code"]. _initialize must run first: it sets up the framework context, stores
 * the text and records whether whitespace tokens are skipped. _readtoken is the core. It keeps the
 * read position, the current token and its type in fields that every reader method shares, so each
 * call continues where the last one stopped. _expecttoken, _readquotedstring, _readauthority and
 * _readnumber build on it by advancing and then inspecting _getcurrenttoken.
 */
package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class wktstringtokenizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
	/**
	 * Static, so the sub table loaded by the first instance is reused by every later instance.
	 */
	private static HashMap<String, Method> htSubs;
    /**
     * Creates the framework context only while ba is null; in shell mode it raises CREATE and
     * returns before the class_globals event is raised.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.es.wktstringtokenizer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "topview.es.wktstringtokenizer", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public int  _m_currenttokentype = 0;
public String  _m_reader = "";
public String  _m_currenttoken = "";
public boolean  _m_ignorewhitespace = false;
/**
 * Counts consumed characters starting from 1; no method here resets it between tokens.
 */
public int  _m_colnumber = 0;
/**
 * Index of the next character to read; reading only moves it forward, and _initialize does not
 * reset it.
 */
public int  _m_pos = 0;
/**
 * Holds the type codes set in _class_globals: Word 0, Number 1, Eof 2, Whitespace 3, Symbol 4.
 */
public topview.es.rgps._ttype _tokentypes = null;
public rtns _routines = null;
public topview.es.main _mainform = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _gpssettings = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.rgps _coordinatetransform = null;
public topview.es.s _stringutils = null;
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
public topview.es.db _database = null;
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
public int  _get_column() throws Exception{
return _m_colnumber;
}
/**
 * Digits and letters are tested before the end check, so they keep their type even past the end.
 * Any other character met once _m_pos is beyond the text length counts as Eof, as with the char 0
 * lookahead that _readtoken uses at the end.
 */
public int  _get_tokentype(char _ch) throws Exception{
int _toktyp = 0;
if (__c.IsNumber(BA.ObjectToString(_ch))) { 
_toktyp = _tokentypes.Number;
 }else if ((0x41<=__c.Asc(_ch) && __c.Asc(_ch)<=0x5a) || (0x61<=__c.Asc(_ch) && __c.Asc(_ch)<=0x7a)) { 
return _tokentypes.Word;
 }else if(_m_pos>_m_reader.length()) { 
_toktyp = _tokentypes.Eof;
 }else if(_ch==BA.ObjectToChar(" ")) { 
_toktyp = _tokentypes.Whitespace;
 }else if(_ch==BA.ObjectToChar("[") || _ch==BA.ObjectToChar("]")) { 
_toktyp = _tokentypes.Symbol;
 }else if(_ch==BA.ObjectToChar(",") || _ch==BA.ObjectToChar("_")) { 
_toktyp = _tokentypes.Symbol;
 }else if(_ch==BA.ObjectToChar("/") || _ch==BA.ObjectToChar("\\")) { 
_toktyp = _tokentypes.Symbol;
 }else if(_ch==BA.ObjectToChar(".") || _ch==BA.ObjectToChar(";")) { 
_toktyp = _tokentypes.Symbol;
 }else if((0x22)==__c.Asc(_ch)) { 
_toktyp = _tokentypes.Symbol;
 }else if(20<=__c.Asc(_ch) && __c.Asc(_ch)<=0x7a) { 
return (int) (-1);
 }else {
_toktyp = _tokentypes.Symbol;
 };
return _toktyp;
}
/**
 * Position and column start at 1; _readtoken treats _m_pos greater than the text length as past
 * the end.
 */
public String  _class_globals() throws Exception{
_m_currenttokentype = 0;
_m_reader = "";
_m_currenttoken = "";
_m_ignorewhitespace = false;
_m_ignorewhitespace = false;
_m_colnumber = 0;
_m_colnumber = 1;
_m_pos = 0;
_m_pos = 1;
_tokentypes = new topview.es.rgps._ttype();
_tokentypes.Word = 0;
_tokentypes.Number = 1;
_tokentypes.Eof = 2;
_tokentypes.Whitespace = 3;
_tokentypes.Symbol = 4;
return "";
}
/**
 * Moves one token ahead using the configured whitespace rule; callers use it to step past a
 * delimiter.
 */
public String  _expecttoken(String _value) throws Exception{
_nexttoken();
if ((_getcurrenttoken().equals(_value) == false)) { 
 // a token different from the expected one is not reported
 };
return "";
}
public String  _getcurrenttoken() throws Exception{
return _m_currenttoken;
}
public int  _getcurrenttokentype() throws Exception{
return _m_currenttokentype;
}
public String  _initialize(BA _ba,String _rd,boolean _ignorews) throws Exception{
innerInitialize(_ba);
_m_reader = _rd;
_m_ignorewhitespace = _ignorews;
return "";
}
public int  _nexttoken() throws Exception{
return _next_token(_m_ignorewhitespace);
}
/**
 * With true, whitespace tokens are read past. With false they are returned, which
 * _readquotedstring needs so that spaces inside quotes are kept.
 */
public int  _next_token(boolean _skipwhitespace) throws Exception{
if (_skipwhitespace) {
return _readnonwhitespacetoken();
}
return _readtoken();
}
public int  _readnonwhitespacetoken() throws Exception{
int _toktype = _readtoken();
while (_toktype==_tokentypes.Whitespace) {
_toktype = _readtoken();
}
return _toktype;
}
/**
 * Accepts the current token being AUTHORITY, or otherwise steps one token on first. Example: for
 * AUTHORITY["EPSG","4326"], the code string "4326" parses to 4326.0 and is cast to 4326, and the
 * result is EPSG joined to 4326 by s._separator.
 */
public String  _readauthority() throws Exception{
String _name = "";
long _auth = 0L;
if ((_getcurrenttoken().equals("AUTHORITY") == false)) { 
_expecttoken("AUTHORITY");
 };
_expecttoken("[");
_name = _readquotedstring();
_expecttoken(",");
// the authority code is read as a quoted string and converted to a whole number
_auth = (long) Double.parseDouble(_readquotedstring());
_expecttoken("]");
return _name+s._separator+BA.NumberToString(_auth);
}
/**
 * Uses the token already read without advancing. Any token not typed Number yields 0.0, while a
 * token such as "-12.5" parses to -12.5.
 */
public double  _readnumber() throws Exception{
String _num = "";
_num = _getcurrenttoken();
if ((_getcurrenttokentype()==_tokentypes.Number)) { 
return Double.parseDouble(_num);
 }else {
return 0.0;
 }
}
/**
 * After the opening quote, tokens are read with whitespace kept and joined until a token equal to
 * a lone quote appears. That closing quote is consumed but not included. A quote is a Symbol, so
 * it comes back as a token by itself.
 */
public String  _readquotedstring() throws Exception{
String _str = "";
_expecttoken("\"");
_next_token(__c.False);
while ((_getcurrenttoken().equals("\"") == false)) {
_str = _str+_getcurrenttoken();
_next_token(__c.False);
 }
;
return _str;
}
/**
 * Reads one token starting at _m_pos. Each pass compares the current character's type with a
 * one-character lookahead and appends the current character. The token ends when the types differ,
 * on a Symbol other than '-', or at Eof. The rules below adjust types so that identifiers and
 * decimals stay whole.
 */
public int  _readtoken() throws Exception{
int _toktype = _tokentypes.Eof;
char[] _nextchar = null;
char[] _ch = null;
int _charcnt = 0;
char _nextch = '\0';
char _currentch = '\0';
int _nexttoktype = 0;
boolean _lastiswhitespace = false;
boolean _decimalseen = false;
_ch = new char[(int) (1)];
java.util.Arrays.fill(_ch,(char)(0));
_nextchar = new char[(int) (1)];
java.util.Arrays.fill(_nextchar,(char)(0));
_charcnt = 0;
_nextch = 0;
_currentch = 0;
_nexttoktype = 0;
_lastiswhitespace = false;
_m_currenttoken = "";
_m_currenttokentype = _tokentypes.Eof;
_charcnt = _m_reader.length()-_m_pos+1;
_ch[(int) (0)] = BA.ObjectToChar(s.midText(getActivityBA(),_m_reader,_m_pos,(int) (1)));
_m_pos = (int) (_m_pos+1);
_lastiswhitespace = __c.False;
_decimalseen = __c.False;
// the loop is left only by one of the breaks below
while ((_charcnt>0)) {
if (_m_pos>_m_reader.length()) { 
_nextchar[(int) (0)] = (char)(0);
 }else {
_nextchar[(int) (0)] = BA.ObjectToChar(s.midText(getActivityBA(),_m_reader,_m_pos,(int) (1)));
 };
_currentch = _ch[(int) (0)];
_nextch = _nextchar[(int) (0)];
_m_currenttokentype = _get_tokentype(_currentch);
_nexttoktype = _get_tokentype(_nextch);
// Once a word has absorbed an underscore or a digit, _lastiswhitespace stays true for the rest of
// this token. So "UTM_30N" is returned as one Word: '_' and the digits are retyped Word as they
// are reached.
if ((_lastiswhitespace) && (_currentch==BA.ObjectToChar("_"))) { 
_m_currenttokentype = _tokentypes.Word;
 };
if ((_lastiswhitespace) && (_m_currenttokentype==_tokentypes.Number)) { 
_m_currenttokentype = _tokentypes.Word;
 };
if ((_m_currenttokentype==_tokentypes.Word) && (_nextch==BA.ObjectToChar("_"))) { 
_nexttoktype = _tokentypes.Word;
_lastiswhitespace = __c.True;
 };
if ((_m_currenttokentype==_tokentypes.Word) && (_nexttoktype==_tokentypes.Number)) { 
_nexttoktype = _tokentypes.Word;
_lastiswhitespace = __c.True;
 };
// a minus sign in front of a digit starts a number
if ((_currentch==BA.ObjectToChar("-")) && (_nexttoktype==_tokentypes.Number)) { 
if ((_decimalseen==__c.False)) { 
_m_currenttokentype = _tokentypes.Number;
_nexttoktype =  _tokentypes.Number;
 };
 };
if ((_decimalseen) && (_nexttoktype==_tokentypes.Number) && (_currentch==BA.ObjectToChar("."))) { 
_m_currenttokentype = _tokentypes.Number;
 };
// For "12.5", '2' sees '.' ahead, marks the decimal and keeps the token going. On the next pass
// the check above retypes '.' as Number because '5' follows. A second '.' is not admitted, so
// "1.2.3" stops after "1.2".
if (((_m_currenttokentype==_tokentypes.Number) && (_nextch==BA.ObjectToChar(".")))) { 
if ((_decimalseen==__c.False)) { 
_nexttoktype = _tokentypes.Number;
_decimalseen = __c.True;
 };
 };
_m_colnumber = (int) (_m_colnumber+1);
_m_currenttoken = _m_currenttoken+BA.ObjectToString(_currentch);
if ((_m_currenttokentype!=_nexttoktype)) { 
break;
 }else {
// '-' is exempt so that a leading minus stays joined to the digits it was retyped with.
if (((_m_currenttokentype==_tokentypes.Symbol) && (_currentch!=BA.ObjectToChar("-")))) { 
break;
 }else {
if ((_m_currenttokentype==_tokentypes.Eof)) { 
break;
 }else {
_ch[(int) (0)] = BA.ObjectToChar(s.midText(getActivityBA(),_m_reader,_m_pos,(int) (1)));
_m_pos = (int) (_m_pos+1);
 };
 };
 };
 };
// Returns the type of the last character taken, which is the token's type after the adjustments
// above.
return _m_currenttokentype;
}
/**
 * Consumes nothing and returns an empty string whatever value is passed.
 */
public String  _skiptoken(String _value) throws Exception{
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the framework and reports that no sub is handled by this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
