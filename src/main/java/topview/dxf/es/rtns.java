/*
 * Static helpers that turn loosely typed values into numbers, cut and pad strings using 1-based
 * positions, do date arithmetic through B4A's DateTime, and split slash-separated file paths for
 * File calls. The string primitives _left, _right, _mid and _len sit under the trimming, parsing,
 * case and path routines. _split turns path separators into a character the text lacks, feeding
 * _extraer_ruta_fichero and _extraer_nombre_fichero, which _deletefile and _fileexists then use.
 * Most converters catch exceptions, record them with setLastException on processBA (or on the
 * given BA when that is null) and return 0 or an empty string.
 */
package topview.dxf.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rtns {
	private static rtns mostCurrent = new rtns();
	/**
	 * These text constants stay empty until _process_globals runs; it fills them from character
	 * codes.
	 */
	public static String _creturn = "";
	public static String _linefeed = "";
	public static String _crlf = "";
	public static String _tab = "";
	public static int _ackcode = 0;
	public static int _bellcode = 0;

public Common __c = null;

/**
 * Everything here is static, so asking for an instance object always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Builds one line per code from 1 to 255 as "code: character" and shows them all in a single
 * message box.
 */
public static String  _showasciicodes(BA _ba) throws Exception{
String _cr = "";
for (int _i = 1; _i <= 255; _i++) {
_cr = _cr+BA.NumberToString(_i)+": "+BA.ObjectToString(Common.Chr(_i))+"\n";
}
Common.Msgbox(_cr,"Ascii Codes",_ba);
return "";
}
public static int  _indexoftext(BA _ba,String _src,String _item) throws Exception{
return _src.indexOf(_item);
}
public static boolean  _toboolean(BA _ba,Object _src) throws Exception{
return BA.ObjectToBoolean(_src);
}
public static byte  _tobyte(BA _ba,Object _ln) throws Exception{
byte _retval = (byte) 0;
if (_ln != null && !_ln.equals("")) {
// Narrowing goes through int, so values outside -128..127 wrap: 200 becomes -56 and 300 becomes
// 44.
_retval = (byte) (int) BA.ObjectToNumber(_ln);
if ((int) BA.ObjectToNumber(_ln) == 220) {}
}
return _retval;
}
public static double  _todouble(BA _ba,String _ln) throws Exception{
double _retval = 0.0;
if (_ln != null) {
try {
if (!_ln.equals("")) {
String _trimmed = _ln.trim();
// An exact "0" skips parsing and leaves 0.0.
if (!_trimmed.equals("0")) {
try {
// Adding 0.0 turns -0.0 into 0.0.
_retval = Double.parseDouble(_trimmed) + 0.0;
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
// The fallback is given the untrimmed text, so "12 kg" fails parseDouble and then yields 12.0 once
// the space and letters are dropped.
_retval = _cdbl_new(_ba,_ln);
}
}
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
}
return _retval;
}
// Keeps only digits, '-' and '.' from the text and parses the result.
public static double  _cdbl_new(BA _ba,String _s) throws Exception{
if (_s == null) {
return 0.0;
}
if (_s.equals("0")) {
return 0.0;
}
String _number = "";
int _length = _s.length();
// Characters are kept in order wherever they occur, so "a-1.5b" becomes "-1.5", while "1.2.3" or
// text with no digits fails to parse and returns 0.0 below.
for (int _i = 1; _i <= _length; _i++) {
if (Common.IsNumber(_mid(_ba,_s,_i,1))) {
_number = _number+_mid(_ba,_s,_i,1);
} else if (_mid(_ba,_s,_i,1).equals("-")) {
_number = _number+"-";
} else if (_mid(_ba,_s,_i,1).equals(".")) {
_number = _number+".";
}
}
try {
return Double.parseDouble(_number) + 0.0;
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
return 0.0;
}
}
public static float  _tofloat(BA _ba,Object _value) throws Exception{
float _n = 0f;
if (_value != null) {
try {
// The comparison uses Object.equals, so only a String "" counts as empty here; other objects go on
// to the trimming loop as text.
if (!_value.equals("")) {
// drop trailing non-numeric characters
while (!Common.IsNumber(_right(_ba,BA.ObjectToString(_value),1L)) && _len(_ba,BA.ObjectToString(_value)) > 0L) {
_value = _left(_ba,BA.ObjectToString(_value),_len(_ba,BA.ObjectToString(_value)) - 1L);
}
// The loop can strip everything, as with "abc", and this check keeps ObjectToNumber from running
// on an empty string.
if (_len(_ba,BA.ObjectToString(_value)) > 0L) {
_n = (float) (BA.ObjectToNumber(_value) + 0.0);
}
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
}
return _n;
}
public static int  _toint(BA _ba,Object _ln) throws Exception{
int _retval = 0;
if (_ln != null) {
try {
if (!_ln.equals("")) {
// Floor rounds toward negative infinity, so -2.5 gives -3, not -2.
_retval = (int) Common.Floor(BA.ObjectToNumber(_ln));
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
}
return _retval;
}
public static long  _tolong(BA _ba,Object _ln) throws Exception{
long _retval = 0L;
if (_ln != null) {
try {
if (!_ln.equals("")) {
_retval = (long) Common.Floor(BA.ObjectToNumber(_ln));
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
}
return _retval;
}
public static String  _totext(BA _ba,Object _src) throws Exception{
return _src == null ? "" : ""+BA.ObjectToString(_src);
}
public static String  _today(BA _ba) throws Exception{
return DateTime.Date(DateTime.getNow());
}
public static String  _adddays(BA _ba,String _date,int _days) throws Exception{
long _ticks = DateTime.DateParse(_date);
long _newticks = DateTime.Add(_ticks,0,0,_days);
return DateTime.Date(_newticks);
}
public static int  _daysbetween(BA _ba,String _date1,String _date2) throws Exception{
long _ticks = DateTime.DateParse(_date1);
// Subtracts date2 from date1, so the result is positive when date1 is later.
double _diff = _ticks - DateTime.DateParse(_date2);
// milliseconds per day
return (int) Math.round(_diff / 8.64E07);
}
public static String  _deletefile(BA _ba,String _path) throws Exception{
// "dir/sub/a.txt" splits into directory "dir/sub" and name "a.txt" for File.Delete.
String _dir = _extraer_ruta_fichero(_ba,_path);
String _name = _extraer_nombre_fichero(_ba,_path,true);
File.Delete(_dir,_name);
return "";
}
public static boolean  _isempty(BA _ba,String _s) throws Exception{
return _trimtext(_ba,_s).length() < 1;
}
public static boolean  _iseven(BA _ba,double _n) throws Exception{
// Compares n/2 with its floor: 6 gives 3 against 3 (even), 7 gives 3.5 against 3 (odd).
return _n / 2.0 == _toint(_ba,Double.valueOf(_n / 2.0));
}
public static boolean  _isinrect(BA _ba,double _x1,double _y1,double _x2,double _y2,double _px,double _py) throws Exception{
double _maxx;
double _minx;
if (_x1 > _x2) {
_maxx = _x1;
_minx = _x2;
} else {
_maxx = _x2;
_minx = _x1;
}
double _maxy;
double _miny;
if (_y1 > _y2) {
_maxy = _y1;
_miny = _y2;
} else {
_maxy = _y2;
_miny = _y1;
}
// Bounds are inclusive and the two corners may come in any order, since minima and maxima were
// sorted above.
return !(_px > _maxx) && !(_px < _minx) && !(_py > _maxy) && !(_py < _miny);
}
public static boolean  _fileexists(BA _ba,String _path) throws Exception{
boolean _exists = true;
try {
String _dir = _extraer_ruta_fichero(_ba,_path);
String _name = _extraer_nombre_fichero(_ba,_path,true);
if (!File.Exists(_dir,_name)) {
_exists = false;
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
// Any failure while splitting the path or checking it counts as not existing.
_exists = false;
}
return _exists;
}
public static String  _extraer_nombre_fichero(BA _ba,String _path,boolean _withextension) throws Exception{
List _parts = _split(_ba,_path,"/");
String _result;
if (_withextension) {
// The name is the last piece after splitting on "/", so a path without slashes comes back whole.
_result = BA.ObjectToString(_parts.Get(_parts.getSize() - 1));
} else {
String _name = BA.ObjectToString(_parts.Get(_parts.getSize() - 1));
int _dot = _instr(_ba,_name,".");
// _instr is 1-based, so for "c.txt" the dot is at 2 and the left 1 character "c" is kept; the
// first dot decides, so "a.b.txt" gives "a".
_result = _dot == -1 ? _name : _left(_ba,_name,_dot - 1);
}
return _result;
}
public static String  _extraer_ruta_fichero(BA _ba,String _path) throws Exception{
List _parts = _split(_ba,_path,"/");
// Rejoins every piece except the last with "/", then drops the trailing slash: "a/b/c.txt" gives
// "a/" and then "a/b/", returned as "a/b".
String _dir = BA.ObjectToString(_parts.Get(0))+"/";
int _last = _parts.getSize() - 2;
for (int _i = 1; _i <= _last; _i++) {
_dir = _dir+BA.ObjectToString(_parts.Get(_i))+"/";
}
return _left(_ba,_dir,_dir.length() - 1);
}
// A negative width pads the result with leading spaces up to its absolute value.
public static String  _formatnumber(BA _ba,Object _number,int _decimals,int _width) throws Exception{
// At least one integer digit, exactly the given number of decimals and no grouping; 3.14159 with 2
// decimals gives "3.14".
String _s = Common.NumberFormat2(BA.ObjectToNumber(_number),1,_decimals,_decimals,false);
if (_width < 0) {
int _abswidth = (int) Common.Abs(_width);
if (_abswidth > _len(_ba,_s)) {
// With width -8, "3.14" gets four leading spaces; a positive width or text already long enough
// leaves the string unchanged.
_s = _spaces(_ba,(int) (_abswidth - _len(_ba,_s)))+_s;
}
}
return _s;
}
public static String  _globals(BA _ba) throws Exception{
return "";
}
public static int  _hextoint(BA _ba,String _hex) throws Exception{
return Bit.ParseInt(_hex,16);
}
public static String  _inttohex(BA _ba,int _n) throws Exception{
return Bit.ToHexString(_n).toUpperCase();
}
public static String  _iif(BA _ba,String _condition,String _truevalue,String _falsevalue) throws Exception{
// Only the exact text "true" selects the true value; "True", "1" or anything else selects the
// false value.
return !_condition.equals(BA.ObjectToString(Boolean.valueOf(true))) ? _falsevalue : _truevalue;
}
// 1-based position of the text, or -1 if not found.
public static int  _instr(BA _ba,String _s,String _find) throws Exception{
long _pos = _s.indexOf(_find);
return _pos == -1L ? (int) _pos : (int) (_pos + 1L);
}
public static boolean  _isblank(BA _ba,String _s) throws Exception{
return _trimtext(_ba,_s).length() < 1;
}
public static String  _joinlist(BA _ba,List _list,String _separator) throws Exception{
// The first element is read before the size is checked, so the list must hold at least one item;
// the separator goes only between items.
String _result = BA.ObjectToString(_list.Get(0));
if (_list.getSize() > 1) {
int _last = _list.getSize() - 1;
for (int _i = 1; _i <= _last; _i++) {
_result = _result+_separator+BA.ObjectToString(_list.Get(_i));
}
return _result;
}
return _result;
}
public static String  _lcase(BA _ba,String _s) throws Exception{
return _s.toLowerCase();
}
public static String  _left(BA _ba,String _s,long _count) throws Exception{
String _result;
try {
long _abscount = (long) Common.Abs(_count);
// The count's sign is ignored and it is capped at the length, so _left("abc", 5) returns "abc".
_result = _s.substring(0,(int) (_abscount > _s.length() ? _s.length() : _abscount));
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_result = "";
}
return _result;
}
public static long  _len(BA _ba,String _s) throws Exception{
return _s.length();
}
public static String  _tolower(BA _ba,String _s) throws Exception{
return _s.toLowerCase();
}
public static String  _ltrim(BA _ba,String _s) throws Exception{
// Only plain spaces are removed; tabs and other whitespace stay.
while (_left(_ba,_s,1L).equals(" ")) {
_s = _right(_ba,_s,_len(_ba,_s) - 1L);
}
return _s;
}
public static String  _alertmsg(BA _ba,String _msg) throws Exception{
Common.Msgbox(_msg,"",_ba);
return "";
}
// 1-based substring of at most the given length.
public static String  _mid(BA _ba,String _s,int _start,int _length) throws Exception{
String _result;
try {
int _absstart = (int) Common.Abs(_start);
int _abslength = (int) Common.Abs(_length);
int _total = (int) _len(_ba,_s);
// Start and length are made positive, and the end is capped at the string's end: _mid("hello",2,3)
// is "ell", _mid("hello",4,5) is "lo"; a start of 0 or past the end makes substring throw, which
// is caught and gives "".
_result = _total == 0 ? "" : _s.substring(_absstart - 1,(_abslength > _total - _absstart + 1 ? _total - _absstart + 1 : _abslength) + _absstart - 1);
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_result = "";
}
return _result;
}
public static double  _secondssinceyearstart(BA _ba) throws Exception{
int _year = DateTime.GetYear(DateTime.getNow());
// The date string is built as month/day/year and parsed with DateTime's current date format, so
// the result is milliseconds since 1 January divided by 1000.
double _yearstart = DateTime.DateParse("01/01/"+BA.NumberToString(_year));
return (DateTime.getNow() - _yearstart) / 1000.0;
}
public static String  _process_globals() throws Exception{
// Codes 13, 10 and 9 are carriage return, line feed and tab, and CRLF joins the first two.
_creturn = BA.ObjectToString(Common.Chr(13));
_linefeed = BA.ObjectToString(Common.Chr(10));
_crlf = BA.ObjectToString(Common.Chr(13))+BA.ObjectToString(Common.Chr(10));
_tab = BA.ObjectToString(Common.Chr(9));
_ackcode = 6;
_bellcode = 7;
return "";
}
// Upper-cases the first letter of every word.
public static String  _propercase(BA _ba,String _s) throws Exception{
// Trailing spaces go first, so every space the loop finds has a following character.
while (_right(_ba,_s,1L).equals(BA.ObjectToString(Common.Chr(32)))) {
_s = _left(_ba,_s,_len(_ba,_s) - 1L);
}
String _pair;
String _upper;
// each space is temporarily replaced by a non-breaking space followed by the upper-cased letter
while (_indexoftext(_ba,_s,BA.ObjectToString(Common.Chr(32))) > -1) {
// The 0-based index of the space plus 1 is its 1-based position, so the pair is the space and the
// character after it; in "ab cd" the pair is " c".
_pair = _mid(_ba,_s,_indexoftext(_ba,_s,BA.ObjectToString(Common.Chr(32))) + 1,2);
_upper = _upstring(_ba,_right(_ba,_pair,1L));
_s = _replacefirstoccurrence(_ba,_s,BA.ObjectToString(Common.Chr(160))+_upper,_pair);
}
// Only the first character needs upper-casing here, since every later word already got its capital
// in the loop.
String _result = _upstring(_ba,_left(_ba,_s,1L))+_right(_ba,_s,_len(_ba,_s) - 1L);
// Every code-160 character becomes a plain space again, including any that were in the input; "ab
// cd" ends as "Ab Cd".
while (_indexoftext(_ba,_result,BA.ObjectToString(Common.Chr(160))) > -1) {
_result = _replacefirstoccurrence(_ba,_result,BA.ObjectToString(Common.Chr(32)),BA.ObjectToString(Common.Chr(160)));
}
return _result;
}
public static String  _right(BA _ba,String _s,long _count) throws Exception{
String _result;
try {
long _abscount = (long) Common.Abs(_count);
long _taken = _abscount > _s.length() ? _s.length() : _abscount;
_result = _s.substring((int) (_s.length() - _taken));
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_result = "";
}
return _result;
}
// Letter case: 0 mixed, 1 upper case, any other value lower case.
public static String  _randomstring(BA _ba,int _length,int _lettercase) throws Exception{
// Mixed case draws from 65 to 122, upper case narrows the top to 90, and lower case raises the
// bottom to 97.
int _maxcode = 122;
int _mincode = 65;
String _result = "";
if (_lettercase != 0) {
if (_lettercase == 1) {
_maxcode = 90;
} else {
_mincode = 97;
}
}
for (int _n = 1; _n <= _length; _n++) {
while (_len(_ba,_result) < _length) {
// Rnd excludes its upper bound, hence the + 1 so code 122 (or 90) can be drawn.
int _code = Common.Rnd(_mincode,_maxcode + 1);
// skip the characters between 'Z' and 'a'
if (_code >= 91 && _code <= 96) {
// Only mixed mode can draw these codes; a rejected draw just retries until the result reaches the
// requested length.
continue;
}
_result = _result+BA.ObjectToString(Common.Chr(_code));
}
}
return _result;
}
public static String  _rtrim(BA _ba,String _s) throws Exception{
while (_right(_ba,_s,1L).equals(" ")) {
_s = _left(_ba,_s,_len(_ba,_s) - 1L);
}
return _s;
}
// True if the day and month of the event date, taken in the year of the reference date,
// fall within the given number of days from the reference date.
public static boolean  _isdatewithindays(BA _ba,String _refdate,String _eventdate,int _days) throws Exception{
boolean _within = false;
if (_isvaliddate(_ba,_refdate) && _isvaliddate(_ba,_eventdate)) {
int _year = DateTime.GetYear(DateTime.DateParse(_refdate));
int _month = DateTime.GetMonth(DateTime.DateParse(_eventdate));
int _day = DateTime.GetDayOfMonth(DateTime.DateParse(_eventdate));
// Requires DateTime's date format to read month/day/year, because the moved date is built in that
// order: event 03/05/1990 with reference year 2023 becomes "3/5/2023".
String _shifted = BA.NumberToString(_month)+"/"+BA.NumberToString(_day)+"/"+BA.NumberToString(_year);
int _eventday = DateTime.GetDayOfYear(DateTime.DateParse(_shifted));
int _refday = DateTime.GetDayOfYear(DateTime.DateParse(_refdate));
// Days are compared as days of the year within the reference year, so the window does not continue
// past 31 December: reference 12/30 with event 01/02 gives day 2, which is below day 364.
if (_eventday >= _refday && _eventday <= _refday + _days) {
_within = true;
}
}
return _within;
}
public static String  _spaces(BA _ba,int _count) throws Exception{
String _s = "";
// A count of zero or less returns "".
while (_len(_ba,_s) < _count) {
_s = _s+" ";
}
return _s;
}
public static List  _split(BA _ba,String _text,String _delimiter) throws Exception{
String _separator = "";
// pick a separator that does not occur in the text
if (_text.indexOf(",") == -1) {
_separator = ",";
} else if (_text.indexOf(";") == -1) {
_separator = ";";
} else if (_text.indexOf("_") == -1) {
_separator = "_";
} else if (_text.indexOf(":") == -1) {
_separator = ":";
}
if (_delimiter.equals("\\")) {
_text = _text.replace("\\",_separator);
} else if (_delimiter.equals("/")) {
_text = _text.replace("/",_separator);
} else {
// Any other delimiter is handed to Regex.Split unchanged as a regular expression, so characters
// such as "." or "|" act as pattern syntax.
_separator = _delimiter;
}
return Common.ArrayToList(Regex.Split(_separator,_text));
}
public static String  _getelement(BA _ba,String _txt,String _delim,int _elementnumber) throws Exception{
List _ar = Common.ArrayToList(Regex.Split(_delim,_txt));
// Element numbers are 1-based, and only the upper bound is checked.
boolean _valid = _elementnumber - 1 <= _ar.getSize() - 1;
// Both value arguments are evaluated before _iif runs, so the element is read only when _valid is
// true; the text "Invalid Element Selected" is returned otherwise.
return _iif(_ba,BA.ObjectToString(_valid),_valid ? BA.ObjectToString(_ar.Get(_elementnumber - 1)) : "","Invalid Element Selected");
}
public static String  _replacefirstoccurrence(BA _ba,String _allcells,String _newval,String _replaceval) throws Exception{
// Arguments are text, new value, then old value: the text before the first match, the new value,
// then whatever follows the match, so callers pass text that is known to contain the old value.
return _left(_ba,_allcells,_indexoftext(_ba,_allcells,_replaceval))+_newval
+_right(_ba,_allcells,_len(_ba,_allcells) - _indexoftext(_ba,_allcells,_replaceval) - _len(_ba,_replaceval));
}
public static String  _trimtext(BA _ba,String _src) throws Exception{
return _src.trim();
}
public static String  _toupper(BA _ba,String _str) throws Exception{
return _str.toUpperCase();
}
public static String  _upstring(BA _ba,String _word) throws Exception{
return _word.toUpperCase();
}
// Parses the text after dropping trailing non-numeric characters.
public static double  _val(BA _ba,String _s) throws Exception{
double _n = 0.0;
// Only trailing characters are stripped, so "12abc" becomes "12" and "abc" becomes "" and returns
// 0.0.
while (!Common.IsNumber(_right(_ba,_s,1L)) && _len(_ba,_s) > 0L) {
_s = _left(_ba,_s,_len(_ba,_s) - 1L);
}
return _len(_ba,_s) > 0L ? 0.0 + Double.parseDouble(_s) : _n;
}
public static boolean  _isvaliddate(BA _ba,Object _inputstring) throws Exception{
boolean _failed;
try {
// The parsed value is discarded; success or an exception from DateParse is the only result.
DateTime.DateParse(BA.ObjectToString(_inputstring));
_failed = false;
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_failed = true;
}
return !_failed;
}
}
