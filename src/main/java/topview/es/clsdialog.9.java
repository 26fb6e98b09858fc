package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
public Common __c = null;
// Adds a text entry to the dialog; a format code of 100 or more is stored with the cell
public String  _formatedit(String _inp,String _lbl,int _tp) throws Exception{
// The counter is raised before use, so entries start at index 1, slot 0 stays unused, and the
// arrays need room for the entry count plus one.
_name = (int) (_name+1);
if (_inp== null) { 
_inp = "";};
_names[_name] = _inp;
_labelcaptions[_name] = _apphelpers._FormatText(ba,_lbl,__c.False);
if (_tp>=100) { 
_cells[_name].Formato = _tp;
_cells[_name].Tipo = "dEDIT";
 }else {
_cells[_name].Formato = 0;
_cells[_name].Tipo = "dEDIT";
 };
_flags[_name] = __c.False;
return "";
}
// Adds a numeric entry to the dialog; a zero value is shown as "0"
public String  _formatnumberedit(double _inp,String _lbl,double _min,double _max,int _tp) throws Exception{
_name = (int) (_name+1);
if (_inp==0) { 
_names[_name] = "0";
 }else {
_names[_name] = _apphelpers._FormatNumber(ba,_inp,_tp,(int) (15));
 };
_labelcaptions[_name] = _apphelpers._FormatText(ba,_lbl,__c.False);
// Here the format code is read from _max; a value below 100 stores 0.
if (_max>=100) { 
_cells[_name].Formato = (int) _max;
_cells[_name].Tipo = "dFLOAT";
 }else {
_cells[_name].Formato = 0;
_cells[_name].Tipo = "dFLOAT";
 };
_flags[_name] = __c.False;
return "";
}
// Picks the dialog size for the current screen orientation
public int  _getdialogsize() throws Exception{
// Only 0 selects _dialog_h; the result is also kept in _dialogsize.
if (_ini._pantalla_hori ==0) { 
_dialogsize = _dialog_h();
 }else {
_dialogsize = _dialog_v();
 };
return _dialogsize;
}
}
