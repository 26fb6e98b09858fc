package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _description = "";
public String _geogcs_name = "";

/**
 * Parses the body of a GEOGCS clause, with the tokenizer just past that keyword. Adds the name
 * and, when present, the authority code to _description. Always returns an empty string.
 */
public String  _parsegeogcs(topview.es.wktstringtokenizer _wtk) throws Exception{
_wtk.Expect("[");
_geogcs_name = _wtk.ReadWord();
_description = _description+_apphelpers._separator+"---- Geographi Name: "+_geogcs_name+" ----";
_wtk.Expect(",");
_wtk.Expect("DATUM");
_parsedatum(_wtk);
_wtk.Expect(",");
_wtk.Expect("PRIMEM");
_parseprimem(_wtk);
_wtk.Expect(",");
_wtk.Expect("UNIT");
_parseunit(_wtk);
// The clauses after UNIT are optional, so the next token is read and tested rather than passed to
// Expect.
_wtk.NextToken();
if ((_wtk.CurrentToken().equals(","))) { 
_wtk.NextToken();
if ((_wtk.CurrentToken().equals("AXIS"))) { 
_wtk.NextToken();
if ((_wtk.CurrentToken().equals(","))) { 
_wtk.NextToken();
 };
 };
if ((_wtk.CurrentToken().equals(","))) { 
_wtk.NextToken();
 };
if ((_wtk.CurrentToken().equals("AUTHORITY"))) { 
List _authority = null;
_authority = new List();
String _domain = "";
_domain = _wtk.ReadWord();
// looks up the authority entry: item 0 is its name, item 1 its numeric code
_authority = _apphelpers.queryList(getActivityBA(),_domain,_apphelpers._nl);
String _authorityname = BA.ObjectToString(_authority.Get((int) (0)));
long _authoritycode = BA.ObjectToLongNumber(_authority.Get((int) (1)));
// The closing bracket is consumed only when an AUTHORITY clause is present.
_wtk.Expect("]");
_description = _description+_apphelpers._separator+_apphelpers._nl+"C\u00f3digo:  "+_authorityname+":"+BA.NumberToString(_authoritycode);
 };
 };
return "";
}
}
