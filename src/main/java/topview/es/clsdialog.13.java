package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public Common __c = null;
	public PanelWrapper _paneldlg = null;
	public ScrollView2DWrapper _sv_dialog = null;
	public PanelWrapper _panel_titulo = null;
	public LabelWrapper _label2 = null;
	public LabelWrapper _label3 = null;
	public ButtonWrapper _menu1 = null;
	public EditTextWrapper _textbox1 = null;
	public EditTextWrapper _textbox2 = null;
	public EditTextWrapper _textbox3 = null;
	public EditTextWrapper _textbox4 = null;
	public EditTextWrapper _textbox5 = null;
	public EditTextWrapper _textbox6 = null;
	public EditTextWrapper _textbox7 = null;
	public EditTextWrapper _textbox8 = null;
	public EditTextWrapper _textbox9 = null;
	public EditTextWrapper _textbox10 = null;
	public SpinnerWrapper _combobox1 = null;
	public SpinnerWrapper _combobox2 = null;
	public SpinnerWrapper _combobox3 = null;
	public SpinnerWrapper _combobox4 = null;
	public SpinnerWrapper _combobox5 = null;
	public SpinnerWrapper _combobox6 = null;
	public SpinnerWrapper _combobox7 = null;
	public SpinnerWrapper _combobox8 = null;
	public SpinnerWrapper _combobox9 = null;
	public SpinnerWrapper _combobox10 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox3 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox4 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox5 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox6 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox7 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox8 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox9 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox10 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton5 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton6 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton7 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton8 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton9 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton10 = null;
	public ButtonWrapper _button1 = null;
	public ButtonWrapper _button2 = null;
	public ButtonWrapper _button3 = null;
	public Timer _timer1 = null;

/**
 * Shows the dialog and blocks in a DoEvents loop until a result arrives. It returns 0 when
 * ini._state reaches 27, 1 when it reaches 13, and otherwise whatever was set in _dialogresult or
 * _menuresult, with _menuresult taking priority.
 */
public int  _dialog2_v()throws Exception{
IME _ime = new IME();
__c.ProgressDialogHide();
_resetdialog();
if (_menu1.getVisible()==__c.True) {
_paneldlg.setHeight((int) (_menu1.getHeight()*_heightfactor+_panel_titulo.getHeight()));
}else if (_button1.getVisible()==__c.False && _button2.getVisible()==__c.False && _button3.getVisible()==__c.False) {
// no button is shown: offer a single accept button
_labels[(int) (2)] = s._translate(ba,"Aceptar",__c.False);
// 13 here is the same value that ends the wait loop through ini._state.
_results[(int) (2)] = 13;
_button2.setVisible(__c.True);
_button2.setText(_labels[(int) (2)]);
_paneldlg.setHeight((int) (_menu1.getHeight()*_heightfactor+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
}else {
_paneldlg.setHeight((int) (_menu1.getHeight()*_heightfactor+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
}
// Every branch gets an extra third of the menu height as bottom margin.
_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
// Buttons sit at the bottom, separated from it by 10% of button1's height. For example, a panel
// 500 high with 50-high buttons gives a top of 500-50-5 = 445.
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(__c.True);
_sv_dialog.BringToFront();
_sv_dialog.setWidth(__c.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(__c.PerYToCurrent((float) (100),ba));
// The scroll panel is twice the screen in each direction so the dialog can sit in its middle. A
// screen 1080 wide and a dialog 800 wide gives l = (2160-800)/2 = 680.
_sv_dialog.getPanel().setHeight(__c.PerYToCurrent((float) (100),ba)*2);
_sv_dialog.getPanel().setWidth(__c.PerXToCurrent((float) (100),ba)*2);
// center the dialog panel inside the double-sized scroll panel
int _l = (int) ((__c.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/(double)2);
int _t = (int) ((__c.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/(double)2);
_paneldlg.setLeft(_l);
_paneldlg.setTop(_t);
_sv_dialog.ScrollbarsVisibility(__c.False,__c.False);
_label2.setVisible(__c.False);
_label3.setVisible(__c.False);
if (_istimerwanted()==__c.True) {
_timer1.setEnabled(__c.True);
}
_sv_dialog.setVisible(__c.True);
// -99 marks "no result yet". Both results must be reset before the loop, or a value left from the
// previous call would end it at once.
_dialogresult = (int) (-99);
_menuresult = (int) (-99);
// Clearing the key state keeps a leftover 27 or 13 from closing the dialog immediately.
ini._state = (int) (0);
int _y = 0;
int _xx = 0;
// wait until a result is set or the key state asks to close the dialog
while (_dialogresult==(int) (-99) && _menuresult==(int) (-99)) {
// State 27 always ends the wait.
if (ini._state==(int) (27)) {
break;
}
// State 13 only ends the wait while button1 or button2 is visible.
if (_button1.getVisible()==__c.True || _button2.getVisible()==__c.True) {
if (ini._state==(int) (13)) {
break;
}
}
// scroll to the dialog only while not scrolled yet
if (_xx==0 && _y==0) {
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) {
// In landscape the view scrolls to half a screen across and to the dialog top. In portrait it
// stops 15% of the screen height above the dialog top.
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/(double)2),_t);
// Once either position is nonzero, no more scrolling is done. While both stay 0 the scroll is
// retried on every pass.
_xx = _sv_dialog.getHorizontalScrollPosition();
_y = _sv_dialog.getVerticalScrollPosition();
}else {
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/(double)2),_t-__c.PerYToCurrent((float) (15),ba));
_xx = _sv_dialog.getHorizontalScrollPosition();
_y = _sv_dialog.getVerticalScrollPosition();
}
}
// Lets button, menu and timer events run so they can set a result or the key state.
__c.DoEvents();
}
if (ini._state==(int) (27)) {
_dialogresult = (int) (0);
}else if (ini._state==(int) (13)) {
_dialogresult = (int) (1);
}
_sv_dialog.setVisible(__c.False);
_timer1.setEnabled(__c.False);
// Cleared on exit, so the next caller has to set it again.
_heightfactor = (int) (0);
// A menu choice overrides the result derived from the key state.
if (_menuresult!=(int) (-99)) {
_dialogresult = _menuresult;
}
// Text boxes with an empty default are not read, and their entries in _values keep their earlier
// contents.
if (_defaults[(int) (1)].equals("") == false) {
_values[(int) (1)] = _textbox1.getText();
}
if (_defaults[(int) (2)].equals("") == false) {
_values[(int) (2)] = _textbox2.getText();
}
if (_defaults[(int) (3)].equals("") == false) {
_values[(int) (3)] = _textbox3.getText();
}
if (_defaults[(int) (4)].equals("") == false) {
_values[(int) (4)] = _textbox4.getText();
}
if (_defaults[(int) (5)].equals("") == false) {
_values[(int) (5)] = _textbox5.getText();
}
if (_defaults[(int) (6)].equals("") == false) {
_values[(int) (6)] = _textbox6.getText();
}
if (_defaults[(int) (7)].equals("") == false) {
_values[(int) (7)] = _textbox7.getText();
}
if (_defaults[(int) (8)].equals("") == false) {
_values[(int) (8)] = _textbox8.getText();
}
if (_defaults[(int) (9)].equals("") == false) {
_values[(int) (9)] = _textbox9.getText();
}
if (_defaults[(int) (10)].equals("") == false) {
_values[(int) (10)] = _textbox10.getText();
}
if (_combolabels[(int) (1)].equals("") == false) {
// Stored 1-based, so the first item is saved as 1.
_comboindexes[(int) (1)] = _combobox1.getSelectedIndex()+1;
}
if (_combolabels[(int) (2)].equals("") == false) {
_comboindexes[(int) (2)] = _combobox2.getSelectedIndex()+1;
}
if (_combolabels[(int) (3)].equals("") == false) {
_comboindexes[(int) (3)] = _combobox3.getSelectedIndex()+1;
}
if (_combolabels[(int) (4)].equals("") == false) {
_comboindexes[(int) (4)] = _combobox4.getSelectedIndex()+1;
}
if (_combolabels[(int) (5)].equals("") == false) {
_comboindexes[(int) (5)] = _combobox5.getSelectedIndex()+1;
}
if (_combolabels[(int) (6)].equals("") == false) {
_comboindexes[(int) (6)] = _combobox6.getSelectedIndex()+1;
}
if (_combolabels[(int) (7)].equals("") == false) {
_comboindexes[(int) (7)] = _combobox7.getSelectedIndex()+1;
}
if (_combolabels[(int) (8)].equals("") == false) {
_comboindexes[(int) (8)] = _combobox8.getSelectedIndex()+1;
}
if (_combolabels[(int) (9)].equals("") == false) {
_comboindexes[(int) (9)] = _combobox9.getSelectedIndex()+1;
}
if (_combolabels[(int) (10)].equals("") == false) {
_comboindexes[(int) (10)] = _combobox10.getSelectedIndex()+1;
}
if (_combolabels[(int) (1)].equals("") == false) {
_comboselections[(int) (1)] = _combobox1.getSelectedItem();
}
if (_combolabels[(int) (2)].equals("") == false) {
_comboselections[(int) (2)] = _combobox2.getSelectedItem();
}
if (_combolabels[(int) (3)].equals("") == false) {
_comboselections[(int) (3)] = _combobox3.getSelectedItem();
}
if (_combolabels[(int) (4)].equals("") == false) {
_comboselections[(int) (4)] = _combobox4.getSelectedItem();
}
if (_combolabels[(int) (5)].equals("") == false) {
_comboselections[(int) (5)] = _combobox5.getSelectedItem();
}
if (_combolabels[(int) (6)].equals("") == false) {
_comboselections[(int) (6)] = _combobox6.getSelectedItem();
}
if (_combolabels[(int) (7)].equals("") == false) {
_comboselections[(int) (7)] = _combobox7.getSelectedItem();
}
if (_combolabels[(int) (8)].equals("") == false) {
_comboselections[(int) (8)] = _combobox8.getSelectedItem();
}
if (_combolabels[(int) (9)].equals("") == false) {
_comboselections[(int) (9)] = _combobox9.getSelectedItem();
}
if (_combolabels[(int) (10)].equals("") == false) {
_comboselections[(int) (10)] = _combobox10.getSelectedItem();
}
// Check boxes and radio buttons are always read, whether or not they were used.
_checkboxvalues[(int) (1)] = _checkbox1.getChecked();
_checkboxvalues[(int) (2)] = _checkbox2.getChecked();
_checkboxvalues[(int) (3)] = _checkbox3.getChecked();
_checkboxvalues[(int) (4)] = _checkbox4.getChecked();
_checkboxvalues[(int) (5)] = _checkbox5.getChecked();
_checkboxvalues[(int) (6)] = _checkbox6.getChecked();
_checkboxvalues[(int) (7)] = _checkbox7.getChecked();
_checkboxvalues[(int) (8)] = _checkbox8.getChecked();
_checkboxvalues[(int) (9)] = _checkbox9.getChecked();
_checkboxvalues[(int) (10)] = _checkbox10.getChecked();
_radiovalues[(int) (1)] = _radiobutton1.getChecked();
_radiovalues[(int) (2)] = _radiobutton2.getChecked();
_radiovalues[(int) (3)] = _radiobutton3.getChecked();
_radiovalues[(int) (4)] = _radiobutton4.getChecked();
_radiovalues[(int) (5)] = _radiobutton5.getChecked();
_radiovalues[(int) (6)] = _radiobutton6.getChecked();
_radiovalues[(int) (7)] = _radiobutton7.getChecked();
_radiovalues[(int) (8)] = _radiobutton8.getChecked();
_radiovalues[(int) (9)] = _radiobutton9.getChecked();
_radiovalues[(int) (10)] = _radiobutton10.getChecked();
_ime.HideKeyboard(ba);
// Cleared again so the key that closed this dialog is not seen by the next wait.
ini._state = (int) (0);
if (main._flag==__c.True) {
rutinas._refresh(ba);
// the comparison result is not used
if (__c.Abs(ini._lastscale-rutinas._scale(ba))<10.0) {
}
}
return _dialogresult;
}
}
