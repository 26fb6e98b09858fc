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

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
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
    public Timer _timer = null;

/**
 * Shows the dialog and blocks until it is answered, then copies the controls' values into the
 * result arrays. Returns 0 for result 27, 1 for result 13, or _pending when that was set, which
 * takes priority over both.
 */
public int  _dialog2_h() throws Exception{
IME _keyboardid = new IME();
__c.ProgressDialogHide();
_resetlayout();
int _combos = 0;
// Number of rows needed to lay out the menu buttons two per row
if (_helper.isEven(ba,_rowcount)) { 
// Odd counts round up, e.g. 5 rows give (5+1)/2 = 3 and 4 rows give 2.
_combos = (int) (_rowcount/(double)2);
 }else {
_combos = (int) ((_rowcount+1)/(double)2);
 };
if (_menu1.getVisible()) { 
_paneldlg.setHeight(_combos*_menu1.getHeight()+_panel_titulo.getHeight());
 }else {
// No button visible: show an accept button so the dialog can be closed
if (_button1.getVisible()==__c.False && _button2.getVisible()==__c.False && _button3.getVisible()==__c.False) { 
// Slot 2 is paired with _button2. Its code 13 is the value the wait loop treats as accepted.
_labels[(int) (2)] = _helper.translate(ba,"Aceptar",__c.False);
_codes[(int) (2)] = (int) (13);
_button2.setVisible(__c.True);
_button2.setText(_labels[(int) (2)]);
// The extra tenth of a button height is the gap below the bottom buttons, e.g. 5 px for a 50 px
// button.
_paneldlg.setHeight((int) (_combos*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*.1));
 }else {
_paneldlg.setHeight((int) (_combos*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*.1));
 };
 };
// A third of a menu row is added after every branch, so the buttons below must be placed only
// after this final height is set.
_paneldlg.setHeight((int) (_paneldlg.getHeight()+(_menu1.getHeight()*.33)));
// All three buttons use _button1's height for the bottom gap, so they share one baseline gap.
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(__c.True);
_sv_dialog.BringToFront();
_sv_dialog.setWidth(__c.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(__c.PerYToCurrent((float) (100),ba));
// The scroll panel is twice the screen size so the dialog can be centered inside it
_sv_dialog.getPanel().setHeight((int) (__c.PerYToCurrent((float) (100),ba)*2));
_sv_dialog.getPanel().setWidth((int) (__c.PerXToCurrent((float) (100),ba)*2));
int _left = (int) ((__c.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/(double)2);
int _top = (int) ((__c.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/(double)2);
_paneldlg.setLeft(_left);
_paneldlg.setTop(_top);
_sv_dialog.ScrollbarsVisibility(__c.False,__c.False);
_label2.setVisible(__c.False);
_label3.setVisible(__c.False);
// The timer runs only while the dialog is shown and is turned off again once the wait ends.
if ((_needsscroll())) { 
_timer.setEnabled(__c.True);
 };
_sv_dialog.setVisible(__c.True);
// -99 means unset. Both must be -99 before waiting, or the loop would end at once.
_state = (int) (-99);
_pending = (int) (-99);
// Clears any 27 or 13 left over from an earlier dialog so it cannot end this wait immediately.
_settings._result /*int*/  = (int) (0);
int _lastx = 0;
int _lasty = 0;
// Wait until the dialog is answered or closed
while (_state==-99 && _pending==-99 && _settings._result /*int*/ !=27 && (_button1.getVisible()==__c.False && _button2.getVisible()==__c.False || _settings._result /*int*/ !=13)) { 
// Centering is retried on each pass while the recorded scroll position is still 0,0, so a scroll
// that has not yet been applied is attempted again.
if ((_lastx==0) && (_lasty==0)) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
// With the scroll panel twice the screen width W, the dialog's left edge is (2W - w) / 2.
// Scrolling to W/2 therefore centers it, e.g. W=720, w=600 gives left 420 and scroll 360. In
// portrait the view stops 15% of the screen height above the dialog's top.
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/(double)2),_top);
_lastx = _sv_dialog.getHorizontalScrollPosition();
_lasty = _sv_dialog.getVerticalScrollPosition();
 }else {
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/(double)2),(int) (_top-__c.PerYToCurrent((float) (15),ba)));
_lastx = _sv_dialog.getHorizontalScrollPosition();
_lasty = _sv_dialog.getVerticalScrollPosition();
 };
 };
// Lets pending UI events run, including the clicks that end the wait, while this method blocks.
__c.DoEvents();
 }
;
// 27: closed with the back key, 13: accepted
if ((_settings._result /*int*/ ==27)) { 
_state = (int) (0);
 }else 
{ if ((_settings._result /*int*/ ==13)) { 
_state = (int) (1);
 }};
_sv_dialog.setVisible(__c.False);
_timer.setEnabled(__c.False);
// Resets the row count so the next dialog starts its layout from zero rows.
_rowcount = (int) (0);
if (_pending!=-99) { 
_state = _pending;
 };
// An empty entry in _textinputs or _comboitems marks an unused slot, which keeps its previous
// value. Slots run from 1 to 10.
if ((_textinputs[(int) (1)]).equals("") == false) { 
_texts[(int) (1)] = _textbox1.getText();};
if ((_textinputs[(int) (2)]).equals("") == false) { 
_texts[(int) (2)] = _textbox2.getText();};
if ((_textinputs[(int) (3)]).equals("") == false) { 
_texts[(int) (3)] = _textbox3.getText();};
if ((_textinputs[(int) (4)]).equals("") == false) { 
_texts[(int) (4)] = _textbox4.getText();};
if ((_textinputs[(int) (5)]).equals("") == false) { 
_texts[(int) (5)] = _textbox5.getText();};
if ((_textinputs[(int) (6)]).equals("") == false) { 
_texts[(int) (6)] = _textbox6.getText();};
if ((_textinputs[(int) (7)]).equals("") == false) { 
_texts[(int) (7)] = _textbox7.getText();};
if ((_textinputs[(int) (8)]).equals("") == false) { 
_texts[(int) (8)] = _textbox8.getText();};
if ((_textinputs[(int) (9)]).equals("") == false) { 
_texts[(int) (9)] = _textbox9.getText();};
if ((_textinputs[(int) (10)]).equals("") == false) { 
_texts[(int) (10)] = _textbox10.getText();};
if ((_comboitems[(int) (1)]).equals("") == false) { 
// Adds one so the first item is reported as 1.
_comboindexes[(int) (1)] = (int) (_combobox1.getSelectedIndex()+1);};
if ((_comboitems[(int) (2)]).equals("") == false) { 
_comboindexes[(int) (2)] = (int) (_combobox2.getSelectedIndex()+1);};
if ((_comboitems[(int) (3)]).equals("") == false) { 
_comboindexes[(int) (3)] = (int) (_combobox3.getSelectedIndex()+1);};
if ((_comboitems[(int) (4)]).equals("") == false) { 
_comboindexes[(int) (4)] = (int) (_combobox4.getSelectedIndex()+1);};
if ((_comboitems[(int) (5)]).equals("") == false) { 
_comboindexes[(int) (5)] = (int) (_combobox5.getSelectedIndex()+1);};
if ((_comboitems[(int) (6)]).equals("") == false) { 
_comboindexes[(int) (6)] = (int) (_combobox6.getSelectedIndex()+1);};
if ((_comboitems[(int) (7)]).equals("") == false) { 
_comboindexes[(int) (7)] = (int) (_combobox7.getSelectedIndex()+1);};
if ((_comboitems[(int) (8)]).equals("") == false) { 
_comboindexes[(int) (8)] = (int) (_combobox8.getSelectedIndex()+1);};
if ((_comboitems[(int) (9)]).equals("") == false) { 
_comboindexes[(int) (9)] = (int) (_combobox9.getSelectedIndex()+1);};
if ((_comboitems[(int) (10)]).equals("") == false) { 
_comboindexes[(int) (10)] = (int) (_combobox10.getSelectedIndex()+1);};
if ((_comboitems[(int) (1)]).equals("") == false) { 
_combolabels[(int) (1)] = _combobox1.getSelectedItem();};
if ((_comboitems[(int) (2)]).equals("") == false) { 
_combolabels[(int) (2)] = _combobox2.getSelectedItem();};
if ((_comboitems[(int) (3)]).equals("") == false) { 
_combolabels[(int) (3)] = _combobox3.getSelectedItem();};
if ((_comboitems[(int) (4)]).equals("") == false) { 
_combolabels[(int) (4)] = _combobox4.getSelectedItem();};
if ((_comboitems[(int) (5)]).equals("") == false) { 
_combolabels[(int) (5)] = _combobox5.getSelectedItem();};
if ((_comboitems[(int) (6)]).equals("") == false) { 
_combolabels[(int) (6)] = _combobox6.getSelectedItem();};
if ((_comboitems[(int) (7)]).equals("") == false) { 
_combolabels[(int) (7)] = _combobox7.getSelectedItem();};
if ((_comboitems[(int) (8)]).equals("") == false) { 
_combolabels[(int) (8)] = _combobox8.getSelectedItem();};
if ((_comboitems[(int) (9)]).equals("") == false) { 
_combolabels[(int) (9)] = _combobox9.getSelectedItem();};
if ((_comboitems[(int) (10)]).equals("") == false) { 
_combolabels[(int) (10)] = _combobox10.getSelectedItem();};
// Check boxes and radio buttons are copied for all ten slots, whether or not they were used.
_checked[(int) (1)] = _checkbox1.getChecked();
_checked[(int) (2)] = _checkbox2.getChecked();
_checked[(int) (3)] = _checkbox3.getChecked();
_checked[(int) (4)] = _checkbox4.getChecked();
_checked[(int) (5)] = _checkbox5.getChecked();
_checked[(int) (6)] = _checkbox6.getChecked();
_checked[(int) (7)] = _checkbox7.getChecked();
_checked[(int) (8)] = _checkbox8.getChecked();
_checked[(int) (9)] = _checkbox9.getChecked();
_checked[(int) (10)] = _checkbox10.getChecked();
_radiochecked[(int) (1)] = _radiobutton1.getChecked();
_radiochecked[(int) (2)] = _radiobutton2.getChecked();
_radiochecked[(int) (3)] = _radiobutton3.getChecked();
_radiochecked[(int) (4)] = _radiobutton4.getChecked();
_radiochecked[(int) (5)] = _radiobutton5.getChecked();
_radiochecked[(int) (6)] = _radiobutton6.getChecked();
_radiochecked[(int) (7)] = _radiobutton7.getChecked();
_radiochecked[(int) (8)] = _radiobutton8.getChecked();
_radiochecked[(int) (9)] = _radiobutton9.getChecked();
_radiochecked[(int) (10)] = _radiobutton10.getChecked();
_keyboardid.HideKeyboard(ba);
// Cleared after reading so the next dialog does not see this answer.
_settings._result /*int*/  = (int) (0);
if (_main._isready /*boolean*/ ) { 
_routines._init(ba);
if (__c.Abs(_settings._lastposition /*double*/ -_routines._currentposition /*double*/ (ba))<10) { 
 };
 };
return _state;
}
}
