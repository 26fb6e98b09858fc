package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
        public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneldlg = null;
public flm.b4a.scrollview2d.ScrollView2DWrapper _sv_dialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_titulo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox4 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox5 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox6 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox7 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox8 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox9 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox10 = null;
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
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox7 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox9 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox10 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton5 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton6 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton7 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton8 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton9 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton10 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public int  _dialog_v() throws Exception{
anywheresoftware.b4a.objects.IME ime = new anywheresoftware.b4a.objects.IME();
int hc_i = 0;
int vc_i = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_prepare_dialog();
// Height is _dialog_margin rows of menu1 height plus the title, e.g. margin 5, menu 50, title 40
// gives 290; with buttons 60 tall it is 290+60+6 = 356.
if (_menu1.getVisible()) { 
_paneldlg.setHeight((int) (_dialog_margin*_menu1.getHeight()+_panel_titulo.getHeight()));
 }else {
if (_button1.getVisible() || _button2.getVisible() || _button3.getVisible()) { 
_paneldlg.setHeight((int) (_dialog_margin*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 }else {
 // no button is shown: show button2 as the accept button
_captions[(int) (2)] = _app_helpers._translate(ba,"Aceptar",__c.False);
_items[(int) (2)] = (int) (13);
_button2.setVisible(__c.True);
_button2.setText(_captions[(int) (2)]);
_paneldlg.setHeight((int) (_dialog_margin*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 };
 }
;
// A third of a menu row is added below in every case, e.g. 50*0.33 = 16.5, cut to an int.
_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
// All three buttons keep a gap of a tenth of button1's height above the bottom edge, so their
// bottoms line up.
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(__c.True);
_sv_dialog.BringToFront();
 // the scroll panel is twice the screen size, with the dialog centered in it
_sv_dialog.setWidth(__c.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(__c.PerYToCurrent((float) (100),ba));
_sv_dialog.getPanel().setHeight((int) (2*__c.PerYToCurrent((float) (100),ba)));
_sv_dialog.getPanel().setWidth((int) (2*__c.PerXToCurrent((float) (100),ba)));
// E.g. a screen 1000 wide and a dialog 600 wide: (2000-600)/2 = 700.
int l = (int) ((2*__c.PerXToCurrent((float) (100),ba)-_paneldlg.getWidth())/2.0);
int t = (int) ((2*__c.PerYToCurrent((float) (100),ba)-_paneldlg.getHeight())/2.0);
_paneldlg.setLeft(l);
_paneldlg.setTop(t);
_sv_dialog.ScrollbarsVisibility(__c.False,__c.False);
if (_scale_value_flag()) { 
_timer.setEnabled(__c.True);
 };
_sv_dialog.setVisible(__c.True);
 // -99 means no result has been chosen yet
_result = (int) (-99);
_saved_result = (int) (-99);
// The key code is cleared first so that a key pressed before the dialog opened cannot end it at
// once.
_settings._last_key /*int*/  = (int) (0);
 // wait until a result is set or Escape (27) / Enter (13) is pressed
while (_result==-99 && _saved_result==-99) {
if (_settings._last_key /*int*/ ==27) { 
if (true) break;};
// Enter only ends the dialog while button1 or button2 is shown, and the branch above makes sure
// button2 is.
if (_button1.getVisible() || _button2.getVisible()) { 
if (_settings._last_key /*int*/ ==13) { 
if (true) break;};
 };
// Centering is retried on every pass while both scroll positions still read 0, and stops once the
// scroll has moved.
if (hc_i==0 && vc_i==0) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
// Wider than tall: an x of half the screen width centers the dialog across the screen, and y = t
// puts its top at the top of the view.
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/2.0),t);
hc_i = _sv_dialog.getHorizontalScrollPosition();
vc_i = _sv_dialog.getVerticalScrollPosition();
 }else {
// Taller than wide: the y works out to half the screen height, e.g. H=1600, dialog 400:
// (1600-400)/2 + 200 = 800, which centers the dialog vertically.
_sv_dialog.SmoothScrollTo((int) (__c.PerXToCurrent((float) (100),ba)/2.0),(int) ((_sv_dialog.getHeight()-_paneldlg.getHeight())/2.0+_paneldlg.getHeight()/2.0));
hc_i = _sv_dialog.getHorizontalScrollPosition();
vc_i = _sv_dialog.getVerticalScrollPosition();
 };
 };
__c.DoEvents();
 }
;
// Escape gives 0 and Enter gives 1; any other exit keeps the value a handler set.
if (_settings._last_key /*int*/ ==27) { 
_result = (int) (0);
 }else if(_settings._last_key /*int*/ ==13) { 
_result = (int) (1);
 };
_sv_dialog.setVisible(__c.False);
// The timer is stopped even if it was never started.
_timer.setEnabled(__c.False);
_result_code = (int) (0);
// This runs after the key mapping above, so a value set in _saved_result always wins over the 0 or
// 1 from Escape or Enter.
if (_saved_result!=-99) { 
_result = _saved_result;};
// Text is copied back only for slots 1 to 10 whose _values entry is not empty; other slots keep
// their old text.
if ((_values[(int) (1)]).equals("") == false) { 
_texts[(int) (1)] = _textbox1.getText();};
if ((_values[(int) (2)]).equals("") == false) { 
_texts[(int) (2)] = _textbox2.getText();};
if ((_values[(int) (3)]).equals("") == false) { 
_texts[(int) (3)] = _textbox3.getText();};
if ((_values[(int) (4)]).equals("") == false) { 
_texts[(int) (4)] = _textbox4.getText();};
if ((_values[(int) (5)]).equals("") == false) { 
_texts[(int) (5)] = _textbox5.getText();};
if ((_values[(int) (6)]).equals("") == false) { 
_texts[(int) (6)] = _textbox6.getText();};
if ((_values[(int) (7)]).equals("") == false) { 
_texts[(int) (7)] = _textbox7.getText();};
if ((_values[(int) (8)]).equals("") == false) { 
_texts[(int) (8)] = _textbox8.getText();};
if ((_values[(int) (9)]).equals("") == false) { 
_texts[(int) (9)] = _textbox9.getText();};
if ((_values[(int) (10)]).equals("") == false) { 
_texts[(int) (10)] = _textbox10.getText();};
// Stored one-based: spinner index 0 is saved as 1.
if ((_combo_values[(int) (1)]).equals("") == false) { 
_selected_indexes[(int) (1)] = (int) (_combobox1.getSelectedIndex()+1);};
if ((_combo_values[(int) (2)]).equals("") == false) { 
_selected_indexes[(int) (2)] = (int) (_combobox2.getSelectedIndex()+1);};
if ((_combo_values[(int) (3)]).equals("") == false) { 
_selected_indexes[(int) (3)] = (int) (_combobox3.getSelectedIndex()+1);};
if ((_combo_values[(int) (4)]).equals("") == false) { 
_selected_indexes[(int) (4)] = (int) (_combobox4.getSelectedIndex()+1);};
if ((_combo_values[(int) (5)]).equals("") == false) { 
_selected_indexes[(int) (5)] = (int) (_combobox5.getSelectedIndex()+1);};
if ((_combo_values[(int) (6)]).equals("") == false) { 
_selected_indexes[(int) (6)] = (int) (_combobox6.getSelectedIndex()+1);};
if ((_combo_values[(int) (7)]).equals("") == false) { 
_selected_indexes[(int) (7)] = (int) (_combobox7.getSelectedIndex()+1);};
if ((_combo_values[(int) (8)]).equals("") == false) { 
_selected_indexes[(int) (8)] = (int) (_combobox8.getSelectedIndex()+1);};
if ((_combo_values[(int) (9)]).equals("") == false) { 
_selected_indexes[(int) (9)] = (int) (_combobox9.getSelectedIndex()+1);};
if ((_combo_values[(int) (10)]).equals("") == false) { 
_selected_indexes[(int) (10)] = (int) (_combobox10.getSelectedIndex()+1);};
if ((_combo_values[(int) (1)]).equals("") == false) { 
_texts_selected[(int) (1)] = _combobox1.getSelectedItem();};
if ((_combo_values[(int) (2)]).equals("") == false) { 
_texts_selected[(int) (2)] = _combobox2.getSelectedItem();};
if ((_combo_values[(int) (3)]).equals("") == false) { 
_texts_selected[(int) (3)] = _combobox3.getSelectedItem();};
if ((_combo_values[(int) (4)]).equals("") == false) { 
_texts_selected[(int) (4)] = _combobox4.getSelectedItem();};
if ((_combo_values[(int) (5)]).equals("") == false) { 
_texts_selected[(int) (5)] = _combobox5.getSelectedItem();};
if ((_combo_values[(int) (6)]).equals("") == false) { 
_texts_selected[(int) (6)] = _combobox6.getSelectedItem();};
if ((_combo_values[(int) (7)]).equals("") == false) { 
_texts_selected[(int) (7)] = _combobox7.getSelectedItem();};
if ((_combo_values[(int) (8)]).equals("") == false) { 
_texts_selected[(int) (8)] = _combobox8.getSelectedItem();};
if ((_combo_values[(int) (9)]).equals("") == false) { 
_texts_selected[(int) (9)] = _combobox9.getSelectedItem();};
if ((_combo_values[(int) (10)]).equals("") == false) { 
_texts_selected[(int) (10)] = _combobox10.getSelectedItem();};
// Check boxes and radio buttons are read for all ten slots, whether or not they were used.
_flags[(int) (1)] = _checkbox1.getChecked();
_flags[(int) (2)] = _checkbox2.getChecked();
_flags[(int) (3)] = _checkbox3.getChecked();
_flags[(int) (4)] = _checkbox4.getChecked();
_flags[(int) (5)] = _checkbox5.getChecked();
_flags[(int) (6)] = _checkbox6.getChecked();
_flags[(int) (7)] = _checkbox7.getChecked();
_flags[(int) (8)] = _checkbox8.getChecked();
_flags[(int) (9)] = _checkbox9.getChecked();
_flags[(int) (10)] = _checkbox10.getChecked();
_radio_values[(int) (1)] = _radiobutton1.getChecked();
_radio_values[(int) (2)] = _radiobutton2.getChecked();
_radio_values[(int) (3)] = _radiobutton3.getChecked();
_radio_values[(int) (4)] = _radiobutton4.getChecked();
_radio_values[(int) (5)] = _radiobutton5.getChecked();
_radio_values[(int) (6)] = _radiobutton6.getChecked();
_radio_values[(int) (7)] = _radiobutton7.getChecked();
_radio_values[(int) (8)] = _radiobutton8.getChecked();
_radio_values[(int) (9)] = _radiobutton9.getChecked();
_radio_values[(int) (10)] = _radiobutton10.getChecked();
ime.HideKeyboard(ba);
// Cleared again so the key that closed the dialog is not seen by whatever runs next.
_settings._last_key /*int*/  = (int) (0);
// Dimensions are only refreshed once _main._ready is true.
if (_main._ready /*boolean*/ ==__c.True) { 
_routines._update_dimensions(ba);
if (__c.Abs(_settings._scale_value /*double*/ -_routines._height(ba))<10) { 
 };
 };
return _result;
}
/**
 * Value 0 in _pantalla_hori calls _dialog_h and anything else calls _dialog_v; the returned value
 * is also kept in _result.
 */
public int  _dialog_layout() throws Exception{
if (_settings._pantalla_hori /*int*/ ==0) { 
_result = _dialog_h();
 }else {
_result = _dialog_v();
 };
return _result;
}
}
