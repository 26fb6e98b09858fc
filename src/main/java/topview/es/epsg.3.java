package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

// Reads a WKT coordinate system string and builds a readable description of it.
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public anywheresoftware.b4a.keywords.Common __c = null;

    private static HashMap<String, Method> htSubs;
public String _description = "";
public String _spheroid_name = "";
public String _projcs_name = "";
public String _geogcs_name = "";
public String _datum_name = "";
	private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception{

        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "topview.es.epsg");
			// The sub table is static, so the first instance loads it and every later instance
			// shares it.
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}

            if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) {
				ba.raiseEvent2(null, true, "CREATE", true, "topview.es.epsg", ba);
            }
            else {
				ba.raiseEvent2(null, true, "class_globals", false);
            }
        }
        else {
            // On a reused instance this raises class_globals again, which clears the names and
            // description from the earlier parse.
            ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
// Parses the WKT text and returns its readable description.
public String  _initialize(anywheresoftware.b4a.BA _wtkba,String _wtktext) throws Exception{
innerInitialize(_wtkba);
wktstringtokenizer _parser = new wktstringtokenizer();
_parser._initialize(ba,_wtktext,__c.True);
_parser._skipwhitespace();
String _type = _parser._peektoken();
// The parse methods append to this field, so it must be empty before dispatch.
_description = "";
_wkt = _wtktext;
// The leading keyword picks the parser for the rest of the text
switch (BA.switchObjectToInt(_type,"UNIT","VERT_DATUM","SPHEROID","DATUM","PRIMEM","VERT_CS","GEOGCS","PROJCS","COMPD_CS","GEOCCS","FITTED_CS","LOCAL_CS")) {
case 0: {
_parseunit(_parser);
 break; }
case 1: {
_parsevertdatum(_parser);
 break; }
case 2: {
_parsespheroid(_parser);
 break; }
case 3: {
_parsedatum(_parser);
 break; }
case 4: {
_parseprimem(_parser);
 break; }
case 5:
case 6:
case 7:
case 8:
case 9:
case 10:
case 11: {
// These types get the whole original text as well as the parser.
_parseother(_wtktext,_parser);
 break; }
}
;
// A leading keyword not in the list matches no case, so the result is an empty string.
return _description;
}
public String  _class_globals() throws Exception{
_description = "";
_wkt = "";
_spheroid_name = "";
_projcs_name = "";
_geogcs_name = "";
_datum_name = "";
return "";
}
public String  _parseangularunit(wktstringtokenizer _parser) throws Exception{
String _code = "";
double _s = 0;
_parser._expect("[");
_code = "";
_code = _parser._nextword();
_parser._expect(",");
_parser._skipwhitespace();
_s = 0;
_s = _parser._nextnumber();
_description = _description+_stringutils._textbefore+_stringutils._textafter+"Unidad Angular: "+_code+":"+_stringutils._formatnumber(getActivityBA(),_s,(int) (5),(int) (15));
_parseauthority(_parser);
return "";
}
// Adds the optional code list that follows a comma to the description.
public String  _parseauthority(wktstringtokenizer _parser) throws Exception{
String _code = "";
long _axis = 0L;
anywheresoftware.b4a.objects.collections.List _tmplist = null;
_parser._skipwhitespace();
// The code list is optional. Without a comma nothing is read and no closing bracket is expected.
if (_parser._peektoken().equals(",")) { 
_code = "";
_axis = 0L;
_tmplist = new anywheresoftware.b4a.objects.collections.List();
_tmplist = _stringutils._parselist(getActivityBA(),_parser._nextword(),_stringutils._textafter);
// The parsed list needs at least two entries, and the second must convert to a whole number.
_code = BA.ObjectToString(_tmplist.Get((int) (0)));
_axis = BA.ObjectToLongNumber(_tmplist.Get((int) (1)));
_parser._expect("]");
_description = _description+_stringutils._textbefore+_stringutils._textafter+"C\u00f3digo:  "+_code+":"+BA.NumberToString(_axis);
 };
return "";
}
}
