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
    public LabelWrapper _label4 = null;
    public LabelWrapper _label5 = null;
    public LabelWrapper _label6 = null;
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

    public int _showdialog() throws Exception {
        IME ime = new IME();
        // Any progress dialog is hidden first so it does not cover this dialog.
        Common.ProgressDialogHide();
        _preparecontrols();
        if (_menu1.getVisible()) {
            // A visible menu has no button row, so the height is only the rows plus the title.
            _paneldlg.setHeight(_menu1.getHeight() * _rowcount + _panel_titulo.getHeight());
        } else {
            if (!_button1.getVisible() && !_button2.getVisible() && !_button3.getVisible()) {
                // no button is shown: offer a default accept button that returns key code 13
                _buttontexts[2] = s._translate(this.ba, "Aceptar", false);
                _buttoncodes[2] = 13;
                _button2.setVisible(true);
                _button2.setText(_buttontexts[2]);
            }
            // With buttons, one button row plus a 10% gap is added below the rows.
            _paneldlg.setHeight((int) (_menu1.getHeight() * _rowcount
                    + _button1.getHeight() + _panel_titulo.getHeight() + _button1.getHeight() * 0.1));
        }
        // Every layout gets an extra third of a row height at the bottom.
        _paneldlg.setHeight((int) (_paneldlg.getHeight() + _menu1.getHeight() * 0.33));
        // Buttons sit at the dialog bottom with a gap of 10% of button1 height. A 500 px panel
        // with 50 px buttons gives a top of 445.
        _button1.setTop((int) (_paneldlg.getHeight() - _button1.getHeight() - _button1.getHeight() * 0.1));
        _button2.setTop((int) (_paneldlg.getHeight() - _button2.getHeight() - _button1.getHeight() * 0.1));
        _button3.setTop((int) (_paneldlg.getHeight() - _button3.getHeight() - _button1.getHeight() * 0.1));
        _paneldlg.setWidth(_panel_titulo.getWidth());
        _paneldlg.setVisible(true);
        _sv_dialog.BringToFront();
        _sv_dialog.setWidth(Common.PerXToCurrent(100.0F, this.ba));
        _sv_dialog.setHeight(Common.PerYToCurrent(100.0F, this.ba));
        PanelWrapper panel = _sv_dialog.getPanel();
        // The scroll panel is twice the screen in each direction, so the dialog can be centered
        // with room to scroll around it.
        panel.setHeight(Common.PerYToCurrent(100.0F, this.ba) * 2);
        PanelWrapper panel1 = _sv_dialog.getPanel();
        panel1.setWidth(Common.PerXToCurrent(100.0F, this.ba) * 2);
        // center the dialog panel inside the double-sized scroll panel
        int left = (int) ((Common.PerXToCurrent(100.0F, this.ba) * 2 - _paneldlg.getWidth()) / 2.0);
        int top = (int) ((Common.PerYToCurrent(100.0F, this.ba) * 2 - _paneldlg.getHeight()) / 2.0);
        _paneldlg.setLeft(left);
        _paneldlg.setTop(top);
        _sv_dialog.ScrollbarsVisibility(false, false);
        if (_needstimer()) {
            _dialogtimer.setEnabled(true);
        }
        _sv_dialog.setVisible(true);
        // Both results must be back at -99 before the loop, since any other value ends the wait at
        // once.
        _result = -99;
        _clickresult = -99;
        // Clearing the last key here stops a key pressed before the dialog opened from closing it
        // right away.
        ini._lastkey = 0;
        _label2.setVisible(false);
        _label3.setVisible(false);
        _label4.setVisible(false);
        _label5.setVisible(false);
        _label6.setVisible(false);
        int scrollY = 0;
        int scrollX = 0;
        // modal loop: wait until a result is set or a closing key is pressed
        while (_result == -99 && _clickresult == -99) {
            if (ini._lastkey == 27) {
                break;
            }
            if ((_button1.getVisible() || _button2.getVisible()) && ini._lastkey == 13) {
                break;
            }
            // Scrolling happens once the positions read back non-zero. While they stay 0, the
            // scroll is retried on every pass.
            if (scrollX == 0 && scrollY == 0) {
                if (_sv_dialog.getWidth() > _sv_dialog.getHeight()) {
                    // With a 800 px wide screen and a 600 px dialog, the scroll panel is 1600 px
                    // wide and the dialog left is 500. Scrolling to x 400 shows 400 to 1200, so
                    // the dialog sits centered.
                    _sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent(100.0F, this.ba) / 2.0), top);
                    scrollX = _sv_dialog.getHorizontalScrollPosition();
                    scrollY = _sv_dialog.getVerticalScrollPosition();
                } else {
                    int x = (int) (Common.PerXToCurrent(100.0F, this.ba) / 2.0);
                    // When the screen is taller than wide, the view starts 15% of the screen
                    // height above the dialog top.
                    _sv_dialog.SmoothScrollTo(x, top - Common.PerYToCurrent(15.0F, this.ba));
                    scrollX = _sv_dialog.getHorizontalScrollPosition();
                    scrollY = _sv_dialog.getVerticalScrollPosition();
                }
            }
            Common.DoEvents();
        }
        if (ini._lastkey == 27) {
            _result = 0;
        } else if (ini._lastkey == 13) {
            _result = 1;
        }
        _sv_dialog.setVisible(false);
        // The timer is always switched off here, even when it was never enabled.
        _dialogtimer.setEnabled(false);
        // The row count is cleared so the next dialog builds its rows from zero.
        _rowcount = 0;
        // A click result overrides the 0 or 1 set from the closing key, so this must run after the
        // key mapping.
        if (_clickresult != -99) {
            _result = _clickresult;
        }
        // Values are copied only for fields with a non-empty caption; other slots keep their
        // earlier values. Slots run 1 to 10.
        if (!_textcaptions[1].equals("")) {
            _textvalues[1] = _textbox1.getText();
        }
        if (!_textcaptions[2].equals("")) {
            _textvalues[2] = _textbox2.getText();
        }
        if (!_textcaptions[3].equals("")) {
            _textvalues[3] = _textbox3.getText();
        }
        if (!_textcaptions[4].equals("")) {
            _textvalues[4] = _textbox4.getText();
        }
        if (!_textcaptions[5].equals("")) {
            _textvalues[5] = _textbox5.getText();
        }
        if (!_textcaptions[6].equals("")) {
            _textvalues[6] = _textbox6.getText();
        }
        if (!_textcaptions[7].equals("")) {
            _textvalues[7] = _textbox7.getText();
        }
        if (!_textcaptions[8].equals("")) {
            _textvalues[8] = _textbox8.getText();
        }
        if (!_textcaptions[9].equals("")) {
            _textvalues[9] = _textbox9.getText();
        }
        if (!_textcaptions[10].equals("")) {
            _textvalues[10] = _textbox10.getText();
        }
        if (!_combocaptions[1].equals("")) {
            // The +1 makes the index 1-based. A spinner with no selection reports -1, which gives
            // 0 here.
            _comboindexes[1] = _combobox1.getSelectedIndex() + 1;
        }
        if (!_combocaptions[2].equals("")) {
            _comboindexes[2] = _combobox2.getSelectedIndex() + 1;
        }
        if (!_combocaptions[3].equals("")) {
            _comboindexes[3] = _combobox3.getSelectedIndex() + 1;
        }
        if (!_combocaptions[4].equals("")) {
            _comboindexes[4] = _combobox4.getSelectedIndex() + 1;
        }
        if (!_combocaptions[5].equals("")) {
            _comboindexes[5] = _combobox5.getSelectedIndex() + 1;
        }
        if (!_combocaptions[6].equals("")) {
            _comboindexes[6] = _combobox6.getSelectedIndex() + 1;
        }
        if (!_combocaptions[7].equals("")) {
            _comboindexes[7] = _combobox7.getSelectedIndex() + 1;
        }
        if (!_combocaptions[8].equals("")) {
            _comboindexes[8] = _combobox8.getSelectedIndex() + 1;
        }
        if (!_combocaptions[9].equals("")) {
            _comboindexes[9] = _combobox9.getSelectedIndex() + 1;
        }
        if (!_combocaptions[10].equals("")) {
            _comboindexes[10] = _combobox10.getSelectedIndex() + 1;
        }
        if (!_combocaptions[1].equals("")) {
            _comboitems[1] = _combobox1.getSelectedItem();
        }
        if (!_combocaptions[2].equals("")) {
            _comboitems[2] = _combobox2.getSelectedItem();
        }
        if (!_combocaptions[3].equals("")) {
            _comboitems[3] = _combobox3.getSelectedItem();
        }
        if (!_combocaptions[4].equals("")) {
            _comboitems[4] = _combobox4.getSelectedItem();
        }
        if (!_combocaptions[5].equals("")) {
            _comboitems[5] = _combobox5.getSelectedItem();
        }
        if (!_combocaptions[6].equals("")) {
            _comboitems[6] = _combobox6.getSelectedItem();
        }
        if (!_combocaptions[7].equals("")) {
            _comboitems[7] = _combobox7.getSelectedItem();
        }
        if (!_combocaptions[8].equals("")) {
            _comboitems[8] = _combobox8.getSelectedItem();
        }
        if (!_combocaptions[9].equals("")) {
            _comboitems[9] = _combobox9.getSelectedItem();
        }
        if (!_combocaptions[10].equals("")) {
            _comboitems[10] = _combobox10.getSelectedItem();
        }
        // Check boxes and radio buttons are copied every time, whether shown or not.
        _checkvalues[1] = _checkbox1.getChecked();
        _checkvalues[2] = _checkbox2.getChecked();
        _checkvalues[3] = _checkbox3.getChecked();
        _checkvalues[4] = _checkbox4.getChecked();
        _checkvalues[5] = _checkbox5.getChecked();
        _checkvalues[6] = _checkbox6.getChecked();
        _checkvalues[7] = _checkbox7.getChecked();
        _checkvalues[8] = _checkbox8.getChecked();
        _checkvalues[9] = _checkbox9.getChecked();
        _checkvalues[10] = _checkbox10.getChecked();
        _radiovalues[1] = _radiobutton1.getChecked();
        _radiovalues[2] = _radiobutton2.getChecked();
        _radiovalues[3] = _radiobutton3.getChecked();
        _radiovalues[4] = _radiobutton4.getChecked();
        _radiovalues[5] = _radiobutton5.getChecked();
        _radiovalues[6] = _radiobutton6.getChecked();
        _radiovalues[7] = _radiobutton7.getChecked();
        _radiovalues[8] = _radiobutton8.getChecked();
        _radiovalues[9] = _radiobutton9.getChecked();
        _radiovalues[10] = _radiobutton10.getChecked();
        // The keyboard is hidden only after all field values have been read.
        ime.HideKeyboard(this.ba);
        // The closing key is cleared so it does not reach the caller as a new key press.
        ini._lastkey = 0;
        if (main._checkreading) {
            rutinas._updatereading(this.ba);
            if (Common.Abs(ini._lastreading - rutinas._getreading(this.ba)) < 10.0) {}
        }
        return _result;
    }
}
