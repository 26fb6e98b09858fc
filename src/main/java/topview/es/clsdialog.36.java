package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

    /**
     * Turns the instrument right using the command set of ini._devicetype. It always returns an
     * empty string, so callers learn nothing from the result.
     */
    public String _picture_derecha_click() throws Exception {
        if (ini._devicetype == 8) {
            String response = rutinas._sendcommand(this.ba, "RG,7" + BA.ObjectToString(Common.Chr(4)), 1);
            // The stored angle is replaced only when "7=" occurs after the first character of the
            // reply. Otherwise the last known ini._angle is used.
            if (s._indexof(this.ba, response, "7=") > 0) {
                ini._angle = s._val(this.ba, s._mid(this.ba, response, 3, 10));
            }
            // A slow turn subtracts one step and a fast turn three. Example: an angle of 10 with a
            // step of 5 turned fast gives -5, which wraps to 395.
            if (_radio_mlento.getChecked()) {
                ini._angle = ini._angle - ini._anglestep;
            } else {
                ini._angle = ini._angle - ini._anglestep * 3.0;
            }
            // keep the angle positive on a 400-unit circle
            if (ini._angle < 0.0) {
                // This wraps only once, so the subtracted amount must stay under 400 for the
                // result to be positive.
                ini._angle += 400.0;
            }
            String angleText = BA.NumberToString(ini._angle);
            String command = "PV,7=" + angleText + ":00" + BA.ObjectToString(Common.Chr(4));
            rutinas._sendcommandwithmessage(this.ba, command, 1, true, 5, "Girando a la Derecha...");
            rutinas._sendcommandwithmessage(this.ba, "", 1, false, 5, "Girando a la Derecha...");
            _updateangle();
        } else {
            if (ini._devicetype == 1) {
                if (ini._deviceversion <= 3) {
                    String etx = BA.ObjectToString(Common.Chr(3));
                    rutinas._sendcommand(this.ba, "N078" + etx + s._lineend, 1);
                    if (_radio_mlento.getChecked()) {
                        String checksum = _checksum("T1B-080");
                        String endText = BA.ObjectToString(Common.Chr(3));
                        rutinas._sendcommand(this.ba, "T1B-080" + checksum + endText + s._lineend, 1);
                        return "";
                    }
                    String checksum = _checksum("T1B-127");
                    String endText = BA.ObjectToString(Common.Chr(3));
                    rutinas._sendcommand(this.ba, "T1B-127" + checksum + endText + s._lineend, 1);
                    return "";
                }
            }
            // Type 1 at version 4 and types 2, 4, 6 and 7 send nothing. Type 5 and type 1 above
            // version 4 use the *JH commands below.
            boolean newerType1 = ini._devicetype == 1 && ini._deviceversion > 4;
            if (!newerType1 && ini._devicetype != 5) {
                if (ini._devicetype == 3) {
                    if (_radio_mlento.getChecked()) {
                        // The horizontal speed is negative for a right turn, and the vertical
                        // speed is resent unchanged.
                        _horizontalspeed = -0.1;
                    } else {
                        _horizontalspeed = -0.3;
                    }
                    String horizontalText = BA.NumberToString(_horizontalspeed);
                    String verticalText = BA.NumberToString(_verticalspeed);
                    rutinas._sendcommand(this.ba,
                            "%R1Q,6004,6004:" + horizontalText + "," + verticalText + s._lineend, 1);
                    return "";
                }
                if (ini._devicetype >= 9) {
                    if (_radio_mlento.getChecked()) {
                        _showstatus("Girando....");
                        rutinas._sendcommand(this.ba,
                                "%R1Q,50041,106:0,1,15,0,0,1,1" + s._lineend, 0);
                        return "";
                    }
                    _showstatus("Girando....");
                    rutinas._sendcommand(this.ba,
                            "%R1Q,50041,106:0,1,30,0,0,1,1" + s._lineend, 0);
                }
                return "";
            }
            if (_radio_mlento.getChecked()) {
                _showstatus("Girando....");
                String command = "*JH-14V+00," + s._lineend;
                rutinas._inoutxt_acknak(this.ba, command, 0, false, 0, "");
            } else {
                _showstatus("Girando....");
                String command = "*JH-16V+00," + s._lineend;
                rutinas._inoutxt_acknak(this.ba, command, 0, false, 0, "");
            }
        }
        return "";
    }
}
