package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public String _description = "";

/**
 * Reads tokens strictly in the order "[", datum id, ",", number, ",", authority field, "]", and
 * returns an empty string.
 */
public String  _parse(wktstringtokenizer _st) throws Exception{
String _datumid = "";
String _number = "";
int _type = 0;
anywheresoftware.b4a.objects.collections.List _fields = null;
String _authcode = "";
String _code = "";
String _name = "";
_st._expect("[");
_datumid = _st._nexttoken();
_st._expect(",");
_st._skipwhitespace();
_number = _st._readvalue();
_st._expect(",");
_code = BA.NumberToString(-1);
_fields = new anywheresoftware.b4a.objects.collections.List();
// the authority field holds the code and the name separated by a tab
_authcode = _st._nextfield();
_fields = helpers._splitfields(getActivityBA(),_authcode,helpers._tab);
_code = BA.ObjectToString(_fields.Get((int) (0)));
// The authority field must contain a tab so that the split yields at least two parts; otherwise
// index 1 has no element.
_name = BA.ObjectToString(_fields.Get((int) (1)));
// Appends to _description rather than replacing it, so repeated calls accumulate one block each.
_description = _description+helpers._linebreak+"---- Datum Vertical: "+_datumid+" ----";
_description = _description+helpers._linebreak+helpers._tab+"Number: "+_number;
_description = _description+helpers._linebreak+helpers._tab+"Type: "+BA.NumberToString(_type);
_description = _description+helpers._linebreak+helpers._tab+"Código:  "+_code+":"+_name;
_st._expect("]");
return "";
}
}
