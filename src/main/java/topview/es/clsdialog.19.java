package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox2 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox3 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox4 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox5 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox6 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox7 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox8 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox9 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox10 = null;
// Shows the chosen combo box, fills it from its comma-separated values and preselects an item.
public String _setupcombobox(int _combobox,String _text) throws Exception{
// The combo box number picks both the control and the matching slot in _values and _sizelimits, so
// both arrays are read at indexes 1 to 10 and slot 0 is never used here. A number outside 1 to 10
// changes nothing.
if (_combobox==1) { 
// Brought to the front before being shown, so it is drawn above any views that overlap it.
_combobox1.BringToFront();
_combobox1.setVisible(__c.True);
// Clearing first keeps repeated calls from appending the same items again.
_combobox1.Clear();
_combobox1.AddAll(_stringutils._split(ba,_values[(int) (1)],","));
// _sizelimits holds a 1-based position. With a limit of 3 and five items, index 2 (the third item)
// is selected. With only two items the list is too short, so the first item is selected instead.
if (_combobox1.getSize()>=_sizelimits[(int) (1)]) { 
_combobox1.setSelectedIndex((int) (_sizelimits[(int) (1)]-1));
 }else {
_combobox1.setSelectedIndex((int) (0));
 };
 }else if(_combobox==2) { 
_combobox2.BringToFront();
_combobox2.setVisible(__c.True);
_combobox2.Clear();
_combobox2.AddAll(_stringutils._split(ba,_values[(int) (2)],","));
if (_combobox2.getSize()>=_sizelimits[(int) (2)]) { 
_combobox2.setSelectedIndex((int) (_sizelimits[(int) (2)]-1));
 }else {
_combobox2.setSelectedIndex((int) (0));
 };
 }else if(_combobox==3) { 
_combobox3.BringToFront();
_combobox3.setVisible(__c.True);
_combobox3.Clear();
_combobox3.AddAll(_stringutils._split(ba,_values[(int) (3)],","));
if (_combobox3.getSize()>=_sizelimits[(int) (3)]) { 
_combobox3.setSelectedIndex((int) (_sizelimits[(int) (3)]-1));
 }else {
_combobox3.setSelectedIndex((int) (0));
 };
 }else if(_combobox==4) { 
_combobox4.BringToFront();
_combobox4.setVisible(__c.True);
_combobox4.Clear();
_combobox4.AddAll(_stringutils._split(ba,_values[(int) (4)],","));
if (_combobox4.getSize()>=_sizelimits[(int) (4)]) { 
_combobox4.setSelectedIndex((int) (_sizelimits[(int) (4)]-1));
 }else {
_combobox4.setSelectedIndex((int) (0));
 };
 }else if(_combobox==5) { 
_combobox5.BringToFront();
_combobox5.setVisible(__c.True);
_combobox5.Clear();
_combobox5.AddAll(_stringutils._split(ba,_values[(int) (5)],","));
if (_combobox5.getSize()>=_sizelimits[(int) (5)]) { 
_combobox5.setSelectedIndex((int) (_sizelimits[(int) (5)]-1));
 }else {
_combobox5.setSelectedIndex((int) (0));
 };
 }else if(_combobox==6) { 
_combobox6.BringToFront();
_combobox6.setVisible(__c.True);
_combobox6.Clear();
_combobox6.AddAll(_stringutils._split(ba,_values[(int) (6)],","));
if (_combobox6.getSize()>=_sizelimits[(int) (6)]) { 
_combobox6.setSelectedIndex((int) (_sizelimits[(int) (6)]-1));
 }else {
_combobox6.setSelectedIndex((int) (0));
 };
 }else if(_combobox==7) { 
_combobox7.BringToFront();
_combobox7.setVisible(__c.True);
_combobox7.Clear();
_combobox7.AddAll(_stringutils._split(ba,_values[(int) (7)],","));
if (_combobox7.getSize()>=_sizelimits[(int) (7)]) { 
_combobox7.setSelectedIndex((int) (_sizelimits[(int) (7)]-1));
 }else {
_combobox7.setSelectedIndex((int) (0));
 };
 }else if(_combobox==8) { 
_combobox8.BringToFront();
_combobox8.setVisible(__c.True);
_combobox8.Clear();
_combobox8.AddAll(_stringutils._split(ba,_values[(int) (8)],","));
if (_combobox8.getSize()>=_sizelimits[(int) (8)]) { 
_combobox8.setSelectedIndex((int) (_sizelimits[(int) (8)]-1));
 }else {
_combobox8.setSelectedIndex((int) (0));
 };
 }else if(_combobox==9) { 
_combobox9.BringToFront();
_combobox9.setVisible(__c.True);
_combobox9.Clear();
_combobox9.AddAll(_stringutils._split(ba,_values[(int) (9)],","));
if (_combobox9.getSize()>=_sizelimits[(int) (9)]) { 
_combobox9.setSelectedIndex((int) (_sizelimits[(int) (9)]-1));
 }else {
_combobox9.setSelectedIndex((int) (0));
 };
 }else if(_combobox==10) { 
_combobox10.BringToFront();
_combobox10.setVisible(__c.True);
_combobox10.Clear();
_combobox10.AddAll(_stringutils._split(ba,_values[(int) (10)],","));
if (_combobox10.getSize()>=_sizelimits[(int) (10)]) { 
_combobox10.setSelectedIndex((int) (_sizelimits[(int) (10)]-1));
 }else {
_combobox10.setSelectedIndex((int) (0));
 };
 };
// Always returns an empty string, whichever combo box was set up.
return "";
}
}
