package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

// Parses WKT coordinate system blocks (compound, geographic, projected and vertical)
// and builds the textual description of the parsed projection.
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public String _description = "";

    /**
     * Expects the tokenizer just past the COMPD_CS keyword, at its opening bracket, and consumes
     * the block through its closing bracket, parsing the head and then the tail system between the
     * commas.
     */
    public String _parsecompoundcs(wktstringtokenizer _setofnumbers) throws Exception{
_setofnumbers.Expect("[");
String _compoundname = "";
_compoundname = _setofnumbers.ReadString();
_description = _description+_apphelpers._indent /*String*/ +"---- Compound Name: "+_compoundname+" ----";
_setofnumbers.Expect(",");
_setofnumbers.SkipSeparator();
String _headcscode = "";
_headcscode = _setofnumbers.ReadWord();
_description = _description+_apphelpers._indent /*String*/ +"-- HeadCScode: "+_headcscode+" --";
_parsecoordinatesystem(_headcscode,_setofnumbers);
_setofnumbers.Expect(",");
_setofnumbers.SkipSeparator();
String _tailcscode = "";
_tailcscode = _setofnumbers.ReadWord();
_description = _description+_apphelpers._indent /*String*/ +"-- tailCSCode: "+_tailcscode+" --";
_parsecoordinatesystem(_tailcscode,_setofnumbers);
_setofnumbers.Expect(",");
List _basetable = new anywheresoftware.b4a.objects.collections.List();
// The lookup result holds the code at index 0 and the name at index 1
_basetable = _apphelpers._lookup /*anywheresoftware.b4a.objects.collections.List*/ (getActivityBA(),_setofnumbers.ReadString(),_apphelpers._tablename /*String*/ );
// The lookup must return at least two entries, otherwise Get throws.
String _vcode = BA.ObjectToString(_basetable.Get((int)(0)));
String _vname = BA.ObjectToString(_basetable.Get((int)(1)));
_setofnumbers.Expect("]");
_description = _description+_apphelpers._indent /*String*/ +_apphelpers._tablename /*String*/ +"Código:  "+_vcode+":"+_vname;
return "";
}
public String _parsecoordinatesystem(String _text1,wktstringtokenizer _p) throws Exception{
_description = _apphelpers._tablename /*String*/ +"--------- SISTEMA DE COORDENADAS ----------";
// The keyword is consumed here, so each parser starts at its opening bracket.
switch (BA.switchObjectToInt(_p.ReadWord(),"GEOGCS","PROJCS","COMPD_CS","VERT_CS","GEOCCS","FITTED_CS","LOCAL_CS")) {
case 0: {
_parsegeogcs(_p);
 break; }
case 1: {
_parseprojcs(_p);
 break; }
case 2: {
// A compound system may nest another compound, which recurses back here.
_parsecompoundcs(_p);
 break; }
case 3: {
_parsevertcs(_p);
 break; }
}
return "";
}
}
