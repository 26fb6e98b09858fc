package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

/**
 * Holds ten checkboxes and three buttons. The methods here only make views visible and never hide
 * them, so a view shown once stays shown until something hides it.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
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
    public ButtonWrapper _button1 = null;
    public ButtonWrapper _button2 = null;
    public ButtonWrapper _button3 = null;

    public String _extinfo_parar_click() throws Exception {
        // Only resets the shared status to 0. No view is changed here.
        ini._status = 0;

        return "";
    }

    public String _showbuttons() throws Exception {
        // Slots 1 to 3 map to button1 to button3, and slot 0 is never read, so _buttontexts needs
        // at least four entries. An empty text leaves that button untouched rather than hiding it.
        // A null entry throws here.
        if ((_buttontexts[1].equals("") == false)) {
            // Brought to the front before it is shown, so it is drawn above sibling views.
            _button1.BringToFront();
            _button1.setVisible(true);
            _button1.setText(_buttontexts[1]);
        }
        if ((_buttontexts[2].equals("") == false)) {
            _button2.BringToFront();
            _button2.setVisible(true);
            _button2.setText(_buttontexts[2]);
        }
        if ((_buttontexts[3].equals("") == false)) {
            _button3.BringToFront();
            _button3.setVisible(true);
            _button3.setText(_buttontexts[3]);
        }

        return "";
    }

    // _seq picks which of the ten checkboxes (1..10) is shown
    public String _showcheckbox(int _seq, boolean _initvalue, String _text, int _color, boolean _state) throws Exception {
        // Any _seq outside 1..10 matches no branch, and the call then changes nothing. _initvalue
        // sets the checked state on every call, replacing whatever the user had ticked.
        if (_seq == 1) {
            _checkbox1.BringToFront();
            _checkbox1.setTextColor(_color);
            _checkbox1.setVisible(true);
            _checkbox1.setText(_text);
            _checkbox1.setChecked(_initvalue);
        } else if (_seq == 2) {
            _checkbox2.BringToFront();
            _checkbox2.setTextColor(_color);
            _checkbox2.setVisible(true);
            _checkbox2.setText(_text);
            _checkbox2.setChecked(_initvalue);
        } else if (_seq == 3) {
            _checkbox3.BringToFront();
            _checkbox3.setTextColor(_color);
            _checkbox3.setVisible(true);
            _checkbox3.setText(_text);
            _checkbox3.setChecked(_initvalue);
        } else if (_seq == 4) {
            _checkbox4.BringToFront();
            _checkbox4.setTextColor(_color);
            _checkbox4.setVisible(true);
            _checkbox4.setText(_text);
            _checkbox4.setChecked(_initvalue);
        } else if (_seq == 5) {
            _checkbox5.BringToFront();
            _checkbox5.setTextColor(_color);
            _checkbox5.setVisible(true);
            _checkbox5.setText(_text);
            _checkbox5.setChecked(_initvalue);
        } else if (_seq == 6) {
            _checkbox6.BringToFront();
            _checkbox6.setTextColor(_color);
            _checkbox6.setVisible(true);
            _checkbox6.setText(_text);
            _checkbox6.setChecked(_initvalue);
        } else if (_seq == 7) {
            _checkbox7.BringToFront();
            _checkbox7.setTextColor(_color);
            _checkbox7.setVisible(true);
            _checkbox7.setText(_text);
            _checkbox7.setChecked(_initvalue);
        } else if (_seq == 8) {
            _checkbox8.BringToFront();
            _checkbox8.setTextColor(_color);
            _checkbox8.setVisible(true);
            _checkbox8.setText(_text);
            _checkbox8.setChecked(_initvalue);
        } else if (_seq == 9) {
            _checkbox9.BringToFront();
            _checkbox9.setTextColor(_color);
            _checkbox9.setVisible(true);
            _checkbox9.setText(_text);
            _checkbox9.setChecked(_initvalue);
        } else if (_seq == 10) {
            _checkbox10.BringToFront();
            _checkbox10.setTextColor(_color);
            _checkbox10.setVisible(true);
            _checkbox10.setText(_text);
            _checkbox10.setChecked(_initvalue);
        }

        return "";
    }

}
