package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

    // Sends a rotation command for the given horizontal and vertical angles.
    public String _rotateto(double hz, double va) throws Exception {
        // Wrap the horizontal angle into the range of the configured unit (400 gon or 360 degrees).
        if (ini._angleunit == 0) {
            // Only one full turn is added or removed, so 450 becomes 50 but 850 becomes 450;
            // exactly 400 is kept.
            if (hz > 400.0) {
                hz -= 400.0;
            } else if (hz < 0.0) {
                hz += 400.0;
            }
        } else if (hz > 360.0) {
            hz -= 360.0;
        } else if (hz < 0.0) {
            hz += 360.0;
        }
        // Angles are scaled by 10000, padded with zeros and cut to their last seven characters.
        String vaText = s._right(this.ba,
                "000" + s._formatnumber(this.ba, 10000.0 * va, 0, 25), 7L);
        String command = "*DHA" + s._right(this.ba,
                "000" + s._formatnumber(this.ba, 10000.0 * hz, 0, 25), 7L) + "VA" + vaText;
        // The checksum covers only the command text, so it is taken before the terminator is
        // appended.
        String check = _checksum(command);
        String message = command + check + s._terminator;
        rutinas._prepare(this.ba);
        rutinas._inoutxt_acknak(this.ba, message, 1, true, 1, "Girando..");
        if (_radio_mlento.getChecked()) {
            rutinas._pause(this.ba, 500L);
        } else {
            rutinas._pause(this.ba, 1500L);
        }
        rutinas._sendcommand(this.ba, "*R" + s._terminator, 1);
        _updatedisplay();
        return "";
    }

    // Sums the character codes of the text and returns two hex digits of the sum.
    public String _checksum(String text) throws Exception {
        int i = 0;
        double sum = 0.0;
        while (true) {
            if (i == s._len(ba, text)) {
                break;
            }
            // The index is raised before reading because _mid counts characters from 1.
            i++;
            sum += (double) Common.Asc(BA.ObjectToChar(s._mid(ba, text, i, 1)));
        }
        String hex = s._inttohex(ba, (int) sum);
        // Only the second and third hex characters of the sum are kept.
        return s._mid(ba, hex, 2, 2);
    }

    // Shows an input dialog; returns the entered text, or the original text if cancelled.
    public String _inputbox(String text, int inputKind, String title, String prompt) throws Exception {
        InputDialog dialog = new InputDialog();
        dialog.setInput(text);
        // Any other inputKind leaves the dialog's default input type.
        if (inputKind == 0) {
            dialog.setInputType(0);
        } else if (inputKind == 1) {
            dialog.setInputType(1);
        } else if (inputKind == 2) {
            // Android number class with signed and decimal flags: 2 + 4096 + 8192.
            dialog.setInputType(12290);
        } else if (inputKind == 3) {
            dialog.setInputType(2);
        } else if (inputKind == 4) {
            dialog.setInputType(3);
        }
        int result = dialog.Show(prompt, title, "Aceptar", "Cancelar", "", this.ba, (Bitmap) Common.Null);
        return result == DialogResponse.POSITIVE ? dialog.getInput() : text;
    }
}
