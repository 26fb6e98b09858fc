package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;

    /**
     * Flow for the settings button: sends the commands that match the current
     * mode and level, then finishes the command. Always returns an empty string.
     */
    public String _runsettingsflow() throws Exception {
        // Mode 8 sends nothing but still reaches finishCommand and processResult below.
        if (_ini.mode!=8) {
            // Mode 1 at level 4 matches neither mode 1 branch, so it sends nothing.
            if (_ini.mode==1 && _ini.level<=3) {
                _rutinas.sendCommand(ba,"T1A+000063"+BA.ObjectToString(Common.Chr(3))+_s.suffix,1);
                _rutinas.sendCommand(ba,"T1B+000060"+BA.ObjectToString(Common.Chr(3))+_s.suffix,1);
            }
            else if ((_ini.mode==1 && _ini.level>4) || _ini.mode==5) {
                _rutinas._inoutxt_acknak(ba,"*R"+_s.suffix,1,__c.False,1,"");
                _rutinas._inoutxt_acknak(ba,"*ST1"+_s.suffix,1,__c.False,1,"");
            }
            else if (_ini.mode==3) {
                // Both values are zeroed before being put into the command, so they stay zero
                // after this flow.
                _yval = 0;
                _xval = 0;
                _rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_xval)+","+BA.NumberToString(_yval)+_s.suffix,1);
            }
            else if (_ini.mode>=9) {
                _rutinas.sendCommand(ba,"%R1Q,50041,162:1,0,1,2,0,1,1"+_s.suffix,1);
            }
        }
        // Runs for every mode, including modes that match no branch above.
        finishCommand();
        processResult("");
        return "";
    }
}
