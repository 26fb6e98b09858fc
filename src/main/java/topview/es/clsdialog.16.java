package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;

public String  _setupradio(boolean _b,String _texto,int _x,boolean _sel) throws Exception{
// Each call claims the next slot, keeping _flags, _views and the text arrays aligned on _index.
_index = (int) (_index+1);
_texto = s._convert(ba,_texto,false);
_flags[_index] = _sel;
_views[_index].Formato = _x;
_views[_index].Tipo = "RadioButton";
_radioflags[_index] = _b;
_subtitles[_index] = _texto;
return "";
}
public String  _addentry(String _dato,String _dato1,int _x) throws Exception{
// Null becomes empty, so concatenation never yields the text "null".
if (_dato== null) { 
_dato = "";
 };
if (_dato1== null) { 
_dato1 = "";
 };
_index = (int) (_index+1);
// formats 400 to 1000 are menu entries
if (_x>=400 && _x<=1000) { 
_captions[_index] = s._convert(ba,_dato,false)+" "+s._convert(ba,_dato1,false);
_views[_index].Formato = _x;
_views[_index].Tipo = "Menu";
 }else {
_subtitles[_index] = s._convert(ba,_dato,false)+" "+_dato1;
_views[_index].Formato = _x;
_views[_index].Tipo = "Label";
 };
// Entries added here always start unflagged; only _setupradio takes a caller's value.
_flags[_index] = anywheresoftware.b4a.keywords.Common.False;
return "";
}
}
