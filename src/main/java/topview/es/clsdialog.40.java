package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;

public class clsdialog
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {

    public Common __c = null;
    public SpinnerWrapper _combobox1 = null;
    public SpinnerWrapper _combobox3 = null;
    public SpinnerWrapper _combobox2 = null;
    public SpinnerWrapper _combobox4 = null;
    public SpinnerWrapper _combobox5 = null;
    public SpinnerWrapper _combobox6 = null;
    public SpinnerWrapper _combobox7 = null;
    public SpinnerWrapper _combobox8 = null;
    public SpinnerWrapper _combobox9 = null;
    public SpinnerWrapper _combobox10 = null;

    public Timer _timer1 = null;

    // Stops the timer at the first active combo box whose selection differs from the
    // expected one and stores its negated number as the result code.
    public String _timer1_tick() throws Exception {
        // Checks run from 1 to 10 and stop at the first mismatch, so the lowest-numbered failing
        // box decides the code. Index 0 of _flags and _expected is never read, so both need at
        // least 11 entries. The +1 turns the zero-based selection into the one-based value stored
        // in _expected.
        if (_flags[1] && _combobox1.getSelectedIndex() + 1 != _expected[1]) {
            _timer1.setEnabled(false);
            _resultcode = -1;
        }
        else if (_flags[2] && _combobox2.getSelectedIndex() + 1 != _expected[2]) {
            _timer1.setEnabled(false);
            _resultcode = -2;
        }
        else if (_flags[3] && _combobox3.getSelectedIndex() + 1 != _expected[3]) {
            _timer1.setEnabled(false);
            _resultcode = -3;
        }
        else if (_flags[4] && _combobox4.getSelectedIndex() + 1 != _expected[4]) {
            _timer1.setEnabled(false);
            _resultcode = -4;
        }
        else if (_flags[5] && _combobox5.getSelectedIndex() + 1 != _expected[5]) {
            _timer1.setEnabled(false);
            _resultcode = -5;
        }
        else if (_flags[6] && _combobox6.getSelectedIndex() + 1 != _expected[6]) {
            _timer1.setEnabled(false);
            _resultcode = -6;
        }
        else if (_flags[7] && _combobox7.getSelectedIndex() + 1 != _expected[7]) {
            _timer1.setEnabled(false);
            _resultcode = -7;
        }
        else if (_flags[8] && _combobox8.getSelectedIndex() + 1 != _expected[8]) {
            _timer1.setEnabled(false);
            _resultcode = -8;
        }
        else if (_flags[9] && _combobox9.getSelectedIndex() + 1 != _expected[9]) {
            _timer1.setEnabled(false);
            _resultcode = -9;
        }
        else if (_flags[10] && _combobox10.getSelectedIndex() + 1 != _expected[10]) {
            _timer1.setEnabled(false);
            _resultcode = -10;
        }
        // When every active box matches, the timer keeps running and _resultcode keeps its
        // previous value.
        return "";
    }

    @Override
    public Object callSub(
            String sub, Object sender, Object[] args) throws Exception {
        // The sender is recorded before returning, but every name gets SubNotFound, so this class
        // never handles a sub itself.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public static class _controlact {
        public boolean IsInitialized;
        public String Tipo;
        public int Formato;

        /**
         * Tipo starts as an empty string and Formato as 0.
         */
        public void Initialize() {
            IsInitialized = true;
            Tipo = "";
            Formato = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
