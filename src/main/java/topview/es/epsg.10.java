package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _description = "";
public String _projcs_name = "";
   
public String  _parse(topview.es.wktstringtokenizer _wktparser) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
String _e = "";
long _code = 0L;
_wktparser.expect("[");
_projcs_name = _wktparser.nextToken();
_description = _description+_helper._indent+"---- Proyecto: "+_projcs_name+" ----";
_wktparser.expect(",");
_wktparser.expect("GEOGCS");
_parsedatum(_wktparser);
_wktparser.expect(",");
_parseprojection(_wktparser);
_parseunits(_wktparser);
// Without an AUTHORITY clause these defaults remain, so the description line ends in ":-1".
_e = "";
_code = -1L;
_wktparser.advance();
// Optional AXIS entries and AUTHORITY clause after the parsed units
if ((_wktparser.peekToken().equals(","))) {
_wktparser.advance();
while ((_wktparser.peekToken().equals("AXIS"))) {
_parseaxes(_wktparser);
_wktparser.advance();
// Skipping the comma lets the loop test the token after it for another AXIS entry.
if ((_wktparser.peekToken().equals(",")) ) {
_wktparser.advance();};
 };
if ((_wktparser.peekToken().equals(",")) ) {
_wktparser.advance();};
if ((_wktparser.peekToken().equals("AUTHORITY"))) { 
_result = new anywheresoftware.b4a.objects.collections.List();
_result = _helper.queryList(getActivityBA(),_wktparser.nextToken(),_helper._suffix);
// Element 0 of the query result is printed before the colon and element 1 after it.
_e = BA.ObjectToString(_result.Get((int) (0)));
_code = BA.ObjectToLongNumber(_result.Get((int) (1)));
_wktparser.expect("]");
 };
 };
_description = _description+_helper._indent+_helper._suffix+"Código:  "+_e+":"+BA.NumberToString(_code);
return "";
}
}
