package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

    /**
     * Handles the lower-button click. The command format depends on _settings._mode and _stage,
     * and the slow radio button picks the smaller movement. Always returns "".
     */
    public String _picture_bajar_click() throws Exception {
        if (_settings._mode == 8) {
            String rsp = _tools._sendcommand(ba, "RG,8" + BA.ObjectToString(__c.Chr(4)), 1);
            // The angle is replaced only when "8=" is found after the first character of the
            // reply. Otherwise the stored angle is kept.
            if (_strings._indexof(ba, rsp, "8=") > 0) {
                _settings._angle = _strings._tonumber(ba, _strings._substring(ba, rsp, 3, 10));
            }
            if (_radio_mlento.getChecked() == __c.True) {
                _settings._angle = _settings._angle + _settings._step;
            } else {
                // Fast mode moves three steps, so a step of 2 adds 6.
                _settings._angle = _settings._angle + _settings._step * 3.0;
            }
            // keep the angle below a full turn of 400
            if (_settings._angle > 400.0) {
                // This subtracts only once: 398 + 6 = 404 becomes 4, and exactly 400 is left as
                // is.
                _settings._angle -= 400.0;
            }
            _tools._sendwithmessage(ba, "PV,7=#" + BA.NumberToString(_settings._angle) + ":00" + BA.ObjectToString(__c.Chr(4)), 1, __c.True, 5, "Bajando Cenital...");
            _tools._sendwithmessage(ba, "", 1, __c.False, 5, "Bajando Cenital...");
            _finishstep();
        } else if (_settings._mode == 1 && _settings._stage <= 3) {
            _tools._sendcommand(ba, "N078" + BA.ObjectToString(__c.Chr(3)) + _strings._terminator, 1);
            if (_radio_mlento.getChecked() == __c.True) {
                _tools._sendcommand(ba, "T1A-080" + _buildcommand("T1A-080") + BA.ObjectToString(__c.Chr(3)) + _strings._terminator, 1);
            } else {
                _tools._sendcommand(ba, "T1A-127" + _buildcommand("T1A-127") + BA.ObjectToString(__c.Chr(3)) + _strings._terminator, 1);
            }
        } else if ((_settings._mode == 1 && _settings._stage > 4) || _settings._mode == 5) {
            if (_radio_mlento.getChecked() == __c.True) {
                _showstatus("Girando....");
                _tools._inoutxt_acknak(ba, "*JH+00V+14," + _strings._terminator, 0, __c.False, 0, "");
            } else {
                _showstatus("Girando....");
                _tools._inoutxt_acknak(ba, "*JH+00V+16," + _strings._terminator, 0, __c.False, 0, "");
            }
        } else if (_settings._mode == 3) {
            if (_radio_mlento.getChecked() == __c.True) {
                _tilt = 0.1;
                _tools._sendcommand(ba, "%R1Q,6004,6004:" + BA.NumberToString(_pan) + "," + BA.NumberToString(_tilt) + _strings._terminator, 1);
            } else {
                _tilt = 0.3;
                _tools._sendcommand(ba, "%R1Q,6004,6004:" + BA.NumberToString(_pan) + "," + BA.NumberToString(_tilt) + _strings._terminator, 1);
            }
        } else if (_settings._stage >= 9) {
            if (_radio_mlento.getChecked() == __c.True) {
                _showstatus("Girando....");
                _tools._sendcommand(ba, "%R1Q,50041,196:1,1,10,0,0,1,1" + _strings._terminator, 0);
            } else {
                _showstatus("Girando....");
                _tools._sendcommand(ba, "%R1Q,50041,196:1,1,20,0,0,1,1" + _strings._terminator, 0);
            }
        }
        return "";
    }
}
