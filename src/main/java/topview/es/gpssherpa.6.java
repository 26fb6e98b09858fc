package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Static-only module. All state is kept in the static fields below and shared by every caller.
 */
public class gpssherpa { private static gpssherpa mostCurrent = new gpssherpa();
public static String _logport = "";
public static String _formatname = "";
public static boolean _autoposition = false;
/**
 * Configures the receiver as an RTK base in a fixed order: impose the WGS84 position, ask for
 * link, format and auto-position, enable that format's correction logs on _logport, optionally
 * turn on POSAVE, then persist with SAVECONFIG. _logport must be set first because it is
 * concatenated into every LOG command. Always returns "".
 */
public static String _configurebase(final BA _ba, clsdialog _dialog) throws Exception{
String _cmd = "";
String _res = "";
double _start = 0;
// Set before any command is sent and not reset in this method.
mostCurrent._ini._configmode = 1;
_preparefixposition(_ba);
_cmd = _fixpositioncommand(_ba, 2);
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
// keep reading until the receiver answers <OK or 2 seconds have passed
while (true) {
// The acknowledgement must sit at position 1 of the reply, while "ERROR" below is accepted
// anywhere. A reply with leading text before "<OK" keeps the loop polling until the timeout.
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
// Each command gets its own 2-second window, and Abs makes a clock jump of more than 2 s in either
// direction end the wait too. In the worst case the RTCMv3 branch's six commands wait about 12 s
// in total.
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Imponiendo LLA. Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
// Only the last reply read is checked. A timeout with no "ERROR" in it is reported as success.
if (mostCurrent._s._instr(_ba, _res, "ERROR") > 0) {
Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!", "", _ba);
} else {
_dialog._setmessage("Lat.Lon.Alt.WGS84 Impuestas...");
}
_dialog._newdialog("RadioModem");
_dialog._addspinner(mostCurrent._ini._enlace_rtk_base, "Enlace:", "Radio Int,Radio Ext(38400)", false, 0);
// The +1 here and the -1 on read keep _formato_rtk_base zero-based against the list order CMR,
// RTCA, RTCM, CMR+, RTCMv3. For example, a stored 2 is offered as 3 and saved back as 2.
_dialog._addspinner(mostCurrent._ini._formato_rtk_base + 1, "Fomato:", "CMR,RTCA,RTCM,CMR+,RTCMv3", false, 0);
_dialog._addcheckbox(_autoposition, "Activar AutoPosicionamiento?", Common.Colors.Red, false);
// If the dialog is not confirmed, the stored link, format and auto-position values are kept, and
// the commands below are still sent with them.
if (_dialog._show() == 1) {
mostCurrent._ini._enlace_rtk_base = _dialog._intresults[1];
mostCurrent._ini._formato_rtk_base = _dialog._intresults[2] - 1;
_autoposition = _dialog._boolresults[3];
}
// _formatname is used only in the progress text. For a value outside 0..4 it keeps its previous
// content, and no LOG command is sent.
if (mostCurrent._ini._formato_rtk_base == 0) {
_formatname = "CMR";
} else if (mostCurrent._ini._formato_rtk_base == 1) {
_formatname = "RTCA";
} else if (mostCurrent._ini._formato_rtk_base == 2) {
_formatname = "RTCM";
} else if (mostCurrent._ini._formato_rtk_base == 3) {
_formatname = "CMR";
} else if (mostCurrent._ini._formato_rtk_base == 4) {
_formatname = "RTCMV3";
}
// Pending receiver output is discarded before and after the LOG sequence, so earlier replies are
// not read as answers to these commands.
mostCurrent._rutinas._clearbuffer(_ba);
// enable the correction messages of the chosen format on the log port
if (mostCurrent._ini._formato_rtk_base == 0) {
_cmd = "LOG " + _logport + " CMROBS ONTIME 1" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRREF ONTIME 10" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRDES ONTIME 10 5" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
} else if (mostCurrent._ini._formato_rtk_base == 1) {
_cmd = "LOG " + _logport + " RTCAOBS ONTIME 2" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCAREF ONTIME 10" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCA1 ONTIME 10 3" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCAEPHEM ONTIME 10 7" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
} else if (mostCurrent._ini._formato_rtk_base == 2) {
_cmd = "LOG " + _logport + " RTCM3 ONTIME 10" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM22 ONTIME 10" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1819 ONTIME 1" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1 ONTIME 10 5" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 1);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
} else if (mostCurrent._ini._formato_rtk_base == 3) {
_cmd = "LOG " + _logport + " CMRREF ONTIME 10" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRDES ONTIME 10 5" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRPLUSA ONTIME 1" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " CMRGLOOBS ONTIME 1" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
} else if (mostCurrent._ini._formato_rtk_base == 4) {
_cmd = "LOG " + _logport + " RTCM1004 ONTIME 1" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1012 ONTIME 1" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1006 ONTIME 10" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1005 ONTIME 10" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1002 ONTIME 5" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
_cmd = "LOG " + _logport + " RTCM1007 ONTIME 10" + mostCurrent._s._lineend;
_res = mostCurrent._rutinas._sendcommand(_ba, _cmd, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") == 1) {
break;
}
if (Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0) {
break;
}
_dialog._setmessage("Activando Env\u00edo de " + _formatname + " Por " + _logport + "Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
}
}
mostCurrent._rutinas._clearbuffer(_ba);
// POSAVE is sent only after the correction logs, and SAVECONFIG comes after it, so the saved
// configuration includes auto-positioning.
if (_autoposition) {
_res = mostCurrent._rutinas._sendcommand(_ba, "POSAVE 24 1 2" + mostCurrent._s._lineend, 0);
_start = mostCurrent._rutinas._currentseconds(_ba);
while (true) {
if (mostCurrent._s._instr(_ba, _res, "<OK") != 1) {
if (!(Common.Abs(mostCurrent._rutinas._currentseconds(_ba) - _start) > 2.0)) {
_dialog._setmessage("Configurando Sensor. Espere...");
_res = mostCurrent._rutinas._sendcommand(_ba, "", 1);
continue;
}
}
// This is reached both on "<OK" and on timeout, so the message shows even when the receiver never
// confirmed.
_dialog._showmessage("AutoPosicionamiento Activado...");
break;
}
}
// SAVECONFIG is sent last so everything configured above is persisted. Its reply is not awaited or
// checked.
_cmd = "SAVECONFIG" + mostCurrent._s._lineend;
mostCurrent._rutinas._sendcommand(_ba, _cmd, 1);
_dialog._setmessage("");
return "";
}
}
