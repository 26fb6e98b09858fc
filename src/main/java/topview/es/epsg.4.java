package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public String _description = "";
// Reads an AXIS[name, direction] element and appends it to the description.
public String  _parseaxis(topview.es.wktstringtokenizer _tokenizer) throws Exception{
String _axisname = "";
String _strings = "";
if ((_tokenizer.peekToken().equals("AXIS"))) { 
 }else {
_tokenizer.consumeToken("AXIS");
 };
_tokenizer.consumeToken("[");
_axisname = "";
_axisname = _tokenizer.nextToken();
_tokenizer.consumeToken(",");
_tokenizer.skipSeparator();
_strings = "";
_strings = _tokenizer.readToken();
_tokenizer.consumeToken("]");
// The match ignores case, since only the uppercased token is compared. Any value outside these
// seven shows a message box and leaves _description unchanged.
switch (BA.switchObjectToInt(_strings.toUpperCase(),"DOWN","EAST","NORTH","OTHER","SOUTH","UP","WEST")) {
case 0:
// Appends the token as read, then its fixed uppercase form. For example, "north" adds
// "Unidades:north NORTH".
_description = _description+_appprefs._prefix /*String*/ +_appprefs._axis_label /*String*/ +("Eje:"+_axisname+" Unidades:"+_strings+" DOWN");
break;
case 1:
_description = _description+_appprefs._prefix /*String*/ +_appprefs._axis_label /*String*/ +("Eje:"+_axisname+" Unidades:"+_strings+" EAST");
break;
case 2:
_description = _description+_appprefs._prefix /*String*/ +_appprefs._axis_label /*String*/ +("Eje:"+_axisname+" Unidades:"+_strings+" NORTH");
break;
case 3:
_description = _description+_appprefs._prefix /*String*/ +_appprefs._axis_label /*String*/ +("Eje:"+_axisname+" Unidades:"+_strings+" OTHER");
break;
case 4:
_description = _description+_appprefs._prefix /*String*/ +_appprefs._axis_label /*String*/ +("Eje:"+_axisname+" Unidades:"+_strings+" SOUTH");
break;
case 5:
_description = _description+_appprefs._prefix /*String*/ +_appprefs._axis_label /*String*/ +("Eje:"+_axisname+" Unidades:"+_strings+" UP");
break;
case 6:
_description = _description+_appprefs._prefix /*String*/ +_appprefs._axis_label /*String*/ +("Eje:"+_axisname+" Unidades:"+_strings+" WEST");
break;
default:
anywheresoftware.b4a.keywords.Common.Msgbox("Invalid axis name '"+_strings+"' in WKT","",getActivityBA());
 break;
}
;
// Always returns an empty string. Callers get the result only through _description.
return "";
}
}
