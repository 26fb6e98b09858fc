/*
 * Edits the ROVER antenna settings through a dialog, and connects to an NMEA GPS by polling
 * replies until a known position sentence arrives or five seconds pass. Both use the dialog passed
 * in and write their results into ini fields.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();

public static String _antennasettings(BA ba, clsdialog _dlg) throws Exception {
_dlg._settitle("Tipo de Antena ROVER");
// The indexes read back after _show (1 for this combo, 2 to 4 for the numbers) follow the order in
// which the fields are added.
_dlg._addcombo(ini._antennameasuretype, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
_dlg._addnumber(ini._antennaheight, "Altura Antena ", 0.0, 100.0, 3);
_dlg._addnumber(ini._antennaradius, "Radio Antena:", 0.1, 1.0, 3);
_dlg._addnumber(ini._antennaoffset, "OffSet Antena:", 0.0, 1.0, 3);
// A nonzero result from _show counts as acceptance; any other result leaves every ini value
// unchanged.
if (_dlg._show() != 0) {
 ini._antennameasuretype = _dlg._selectedindexes[1];
 // only numeric entries overwrite the stored values
 if (Common.IsNumber(_dlg._values[2])) {
  ini._antennaheight = s._todouble(ba, _dlg._values[2]);
 }
 if (Common.IsNumber(_dlg._values[3])) {
  ini._antennaradius = s._todouble(ba, _dlg._values[3]);
 }
 if (Common.IsNumber(_dlg._values[4])) {
  ini._antennaoffset = s._todouble(ba, _dlg._values[4]);
 }
}
return "";
}

public static String _disconnect(BA ba, clsdialog _dlg) throws Exception {
return "";
}

public static boolean _connectgpsnmea(BA ba, clsdialog _dlg) throws Exception {
boolean _success = true;
boolean _connected;
_dlg._showmessage("Conectando...");
double _mark = rutinas._getnowseconds(ba);
while (true) {
 // give up after 5 seconds without a position sentence
 if (Common.Abs(rutinas._getnowseconds(ba) - _mark) > 5.0) {
  _connected = false;
  break;
 }
 _dlg._setstatus("Conectando...");
 String _reply = rutinas._sendcommand(ba, "", 1);
 // The test is greater than zero, so a token at the very start of a reply is not counted.
 if (s._indexof(ba, _reply, "GGA") > 0 || s._indexof(ba, _reply, "GGQ") > 0 || s._indexof(ba, _reply, "NAVPOS") > 0 || s._indexof(ba, _reply, "BESTPOSA") > 0 || s._indexof(ba, _reply, "$PUBX,00,") > 0) {
  ini._lastnmeatime = rutinas._getnowseconds(ba);
  _connected = true;
  break;
 }
}
_dlg._setstatus("");
if (_connected) {
 _dlg._showmessage("GPS NMEA Conectado...");
} else {
 _dlg._setstatus("");
 Common.Msgbox("Ha sido imposible conectar con Gps NMEA!", "", ba);
 _success = false;
}
// True only if a position sentence was seen before the timeout.
return _success;
}
}
