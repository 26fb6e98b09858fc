package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

/**
 * Modal dialog over fixed sets of ten text boxes, ten spinners, ten check boxes, ten radio buttons
 * and three buttons. The label and value arrays are read at slots 1 to 10, so slot 0 is never read
 * here.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public PanelWrapper _paneldlg = null;
    public ScrollView2DWrapper _sv_dialog = null;
    public PanelWrapper _panel_titulo = null;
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
    public Timer _dialogtimer = null;

    // Shows the dialog modally, waits for a key or a button result and collects the control values.
    public int _dialog_h() throws Exception {
        IME ime = new IME();
        Common.ProgressDialogHide();
        _setupcontrols();
        int rows;
        // Items sit two per row, so odd counts round up: 5 items give 3 rows, 4 give 2.
        if (s._iseven(this.ba, _itemcount)) {
            rows = (int) (_itemcount / 2.0);
        } else {
            rows = (int) ((_itemcount + 1) / 2.0);
        }
        // With menu1 visible, no space is reserved for the button row.
        if (_menu1.getVisible()) {
            _paneldlg.setHeight(rows * _menu1.getHeight() + _panel_titulo.getHeight());
        } else {
            if (!_button1.getVisible() && !_button2.getVisible() && !_button3.getVisible()) {
                // No button is shown: fall back to an accept button returning Enter
                _buttontexts[2] = s._translate(this.ba, "Aceptar", false);
                // Slot 2 matches button2. Code 13 makes this button report the same value as
                // Enter.
                _buttoncodes[2] = 13;
                _button2.setVisible(true);
                _button2.setText(_buttontexts[2]);
            }
            // For example, 3 rows of 50, a 40 button and a 60 title give 150 + 40 + 60 + 4 = 254.
            _paneldlg.setHeight((int) (rows * _menu1.getHeight() + _button1.getHeight() + _panel_titulo.getHeight()
                    + _button1.getHeight() * 0.1));
        }
        // Adds a third of the menu height as bottom margin, for example 254 + 16 = 270.
        _paneldlg.setHeight((int) (_paneldlg.getHeight() + _menu1.getHeight() * 0.33));
        // All three buttons use button1's height for the 10% gap, so their bottoms stay aligned.
        _button1.setTop((int) (_paneldlg.getHeight() - _button1.getHeight() - _button1.getHeight() * 0.1));
        _button2.setTop((int) (_paneldlg.getHeight() - _button2.getHeight() - _button1.getHeight() * 0.1));
        _button3.setTop((int) (_paneldlg.getHeight() - _button3.getHeight() - _button1.getHeight() * 0.1));
        _paneldlg.setWidth(_panel_titulo.getWidth());
        _paneldlg.setVisible(true);
        _sv_dialog.BringToFront();
        _sv_dialog.setWidth(Common.PerXToCurrent(100.0F, this.ba));
        _sv_dialog.setHeight(Common.PerYToCurrent(100.0F, this.ba));
        // The inner panel is twice the screen size so the dialog can be centred with room to
        // scroll around it.
        _sv_dialog.getPanel().setHeight(Common.PerYToCurrent(100.0F, this.ba) * 2);
        _sv_dialog.getPanel().setWidth(Common.PerXToCurrent(100.0F, this.ba) * 2);
        // For example, a 480-wide screen and a 400-wide dialog give (960 - 400) / 2 = 280.
        int left = (int) ((Common.PerXToCurrent(100.0F, this.ba) * 2 - _paneldlg.getWidth()) / 2.0);
        int top = (int) ((Common.PerYToCurrent(100.0F, this.ba) * 2 - _paneldlg.getHeight()) / 2.0);
        _paneldlg.setLeft(left);
        _paneldlg.setTop(top);
        _sv_dialog.ScrollbarsVisibility(false, false);
        if (_timerrequired()) {
            _dialogtimer.setEnabled(true);
        }
        _sv_dialog.setVisible(true);
        // -99 means "no result yet". Both fields and the last key code must be reset before the
        // loop, or a value left from an earlier call would end the wait at once.
        _result = -99;
        _pressedresult = -99;
        ini._lastkeycode = 0;
        int scrollY = 0;
        int scrollX = 0;
        // Wait until a result is set, Esc is pressed, or Enter is pressed while a button is shown
        while (_result == -99 && _pressedresult == -99) {
            if (ini._lastkeycode == 27) {
                break;
            }
            // Enter ends the wait only while button1 or button2 is visible. Button3 on its own
            // does not count.
            if (_button1.getVisible() || _button2.getVisible()) {
                if (ini._lastkeycode == 13) {
                    break;
                }
            }
            // The scroll is retried on every pass until either scroll position reads non-zero. If
            // the dialog cannot scroll away from 0,0, this runs on every pass.
            if (scrollX == 0 && scrollY == 0) {
                if (_sv_dialog.getWidth() > _sv_dialog.getHeight()) {
                    _sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent(100.0F, this.ba) / 2.0), top);
                    scrollX = _sv_dialog.getHorizontalScrollPosition();
                    scrollY = _sv_dialog.getVerticalScrollPosition();
                } else {
                    _sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent(100.0F, this.ba) / 2.0),
                            (int) ((_sv_dialog.getHeight() - _paneldlg.getHeight()) / 2.0 + _paneldlg.getHeight() / 2.0));
                    scrollX = _sv_dialog.getHorizontalScrollPosition();
                    scrollY = _sv_dialog.getVerticalScrollPosition();
                }
            }
            Common.DoEvents();
        }
        // Esc gives 0 and Enter gives 1. If neither key was seen, _result keeps whatever a handler
        // set.
        if (ini._lastkeycode == 27) {
            _result = 0;
        } else if (ini._lastkeycode == 13) {
            _result = 1;
        }
        _sv_dialog.setVisible(false);
        _dialogtimer.setEnabled(false);
        // The item count is cleared on every close, so the next dialog counts its items from zero.
        _itemcount = 0;
        // A button result overrides the 0 or 1 taken from Esc or Enter, even when a key was also
        // seen.
        if (_pressedresult != -99) {
            _result = _pressedresult;
        }
        // Only slots with a non-empty label are read, so unused slots keep their earlier values.
        // Every label element must be non-null, or equals throws.
        if (!_textboxlabels[1].equals("")) {
            _textboxvalues[1] = _textbox1.getText();
        }
        if (!_textboxlabels[2].equals("")) {
            _textboxvalues[2] = _textbox2.getText();
        }
        if (!_textboxlabels[3].equals("")) {
            _textboxvalues[3] = _textbox3.getText();
        }
        if (!_textboxlabels[4].equals("")) {
            _textboxvalues[4] = _textbox4.getText();
        }
        if (!_textboxlabels[5].equals("")) {
            _textboxvalues[5] = _textbox5.getText();
        }
        if (!_textboxlabels[6].equals("")) {
            _textboxvalues[6] = _textbox6.getText();
        }
        if (!_textboxlabels[7].equals("")) {
            _textboxvalues[7] = _textbox7.getText();
        }
        if (!_textboxlabels[8].equals("")) {
            _textboxvalues[8] = _textbox8.getText();
        }
        if (!_textboxlabels[9].equals("")) {
            _textboxvalues[9] = _textbox9.getText();
        }
        if (!_textboxlabels[10].equals("")) {
            _textboxvalues[10] = _textbox10.getText();
        }
        if (!_comboboxlabels[1].equals("")) {
            // The +1 makes the stored index 1-based, so a selected index of -1 is stored as 0.
            _comboboxindexes[1] = _combobox1.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[2].equals("")) {
            _comboboxindexes[2] = _combobox2.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[3].equals("")) {
            _comboboxindexes[3] = _combobox3.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[4].equals("")) {
            _comboboxindexes[4] = _combobox4.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[5].equals("")) {
            _comboboxindexes[5] = _combobox5.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[6].equals("")) {
            _comboboxindexes[6] = _combobox6.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[7].equals("")) {
            _comboboxindexes[7] = _combobox7.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[8].equals("")) {
            _comboboxindexes[8] = _combobox8.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[9].equals("")) {
            _comboboxindexes[9] = _combobox9.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[10].equals("")) {
            _comboboxindexes[10] = _combobox10.getSelectedIndex() + 1;
        }
        if (!_comboboxlabels[1].equals("")) {
            _comboboxvalues[1] = _combobox1.getSelectedItem();
        }
        if (!_comboboxlabels[2].equals("")) {
            _comboboxvalues[2] = _combobox2.getSelectedItem();
        }
        if (!_comboboxlabels[3].equals("")) {
            _comboboxvalues[3] = _combobox3.getSelectedItem();
        }
        if (!_comboboxlabels[4].equals("")) {
            _comboboxvalues[4] = _combobox4.getSelectedItem();
        }
        if (!_comboboxlabels[5].equals("")) {
            _comboboxvalues[5] = _combobox5.getSelectedItem();
        }
        if (!_comboboxlabels[6].equals("")) {
            _comboboxvalues[6] = _combobox6.getSelectedItem();
        }
        if (!_comboboxlabels[7].equals("")) {
            _comboboxvalues[7] = _combobox7.getSelectedItem();
        }
        if (!_comboboxlabels[8].equals("")) {
            _comboboxvalues[8] = _combobox8.getSelectedItem();
        }
        if (!_comboboxlabels[9].equals("")) {
            _comboboxvalues[9] = _combobox9.getSelectedItem();
        }
        if (!_comboboxlabels[10].equals("")) {
            _comboboxvalues[10] = _combobox10.getSelectedItem();
        }
        // Check boxes and radio buttons are read whether or not their slots are in use.
        _checkboxvalues[1] = _checkbox1.getChecked();
        _checkboxvalues[2] = _checkbox2.getChecked();
        _checkboxvalues[3] = _checkbox3.getChecked();
        _checkboxvalues[4] = _checkbox4.getChecked();
        _checkboxvalues[5] = _checkbox5.getChecked();
        _checkboxvalues[6] = _checkbox6.getChecked();
        _checkboxvalues[7] = _checkbox7.getChecked();
        _checkboxvalues[8] = _checkbox8.getChecked();
        _checkboxvalues[9] = _checkbox9.getChecked();
        _checkboxvalues[10] = _checkbox10.getChecked();
        _radiobuttonvalues[1] = _radiobutton1.getChecked();
        _radiobuttonvalues[2] = _radiobutton2.getChecked();
        _radiobuttonvalues[3] = _radiobutton3.getChecked();
        _radiobuttonvalues[4] = _radiobutton4.getChecked();
        _radiobuttonvalues[5] = _radiobutton5.getChecked();
        _radiobuttonvalues[6] = _radiobutton6.getChecked();
        _radiobuttonvalues[7] = _radiobutton7.getChecked();
        _radiobuttonvalues[8] = _radiobutton8.getChecked();
        _radiobuttonvalues[9] = _radiobutton9.getChecked();
        _radiobuttonvalues[10] = _radiobutton10.getChecked();
        ime.HideKeyboard(this.ba);
        // Cleared again so the key that closed the dialog is not seen by the next screen.
        ini._lastkeycode = 0;
        if (main._checkactive) {
            rutinas._refresh(this.ba);
            double reference = ini._referencevalue;
            if (Common.Abs(reference - rutinas._currentvalue(this.ba)) < 10.0) {
            }
        }
        return _result;
    }
}
