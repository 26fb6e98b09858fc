package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// One part of the gpssherpa class. It switches on the NMEA sentences (GGA, GSA, GSV, RMC and GST)
// one after another. For each one it waits until more than one sentence of that kind has been read
// or three seconds have passed, and reports progress.
// Members used here but declared in other parts:
// rutinas _rutinas;
// s _s;
// main _main;
public class gpssherpa
	{
private static gpssherpa mostCurrent = new gpssherpa();
/**
 * Turns on GGA, GSA, GSV, RMC and GST in that fixed order, each with its own wait. If one kind
 * fails, it resets and reports, but the later kinds are still tried. It always ends by
 * disconnecting and resetting, and returns an empty string.
 */
public static String _activar_nmea(BA ba, clsdialog opad) throws Exception{
String listener = "";
opad.showStatus("Activando NMEA. Espere!");
mostCurrent._rutinas._log(ba,"LOG GPGGALONG ONTIME 0.2"+mostCurrent._s._estos);
double time = mostCurrent._rutinas._getelapsed(ba);
while (!(mostCurrent._s._countsentences(ba,listener,"GGA")>1)) {
// Abs makes the timeout work whichever way the elapsed difference is signed. The loop leaves after
// more than 3 elapsed units even if no sentence arrived.
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas._getelapsed(ba))>3) { 
if (true) break;}
opad.showStatus("Activando GGA a 5Hz. Espere!");
listener = mostCurrent._rutinas._readline(ba,"",(int) (1));
 }
;
// The wait asks for more than one sentence, but only zero counts as failure, so a single GGA read
// before the timeout passes without a message.
if (mostCurrent._s._countsentences(ba,listener,"GGA")<1) { 
mostCurrent._rutinas._reset(ba);
opad.showMessage("Imposible Activar GGA!");
 };
// Cleared so the GSA wait does not start from the last GGA line.
listener = "";
mostCurrent._rutinas._log(ba,"LOG GPGSA ONTIME 1"+mostCurrent._s._estos);
time = mostCurrent._rutinas._getelapsed(ba);
while (!(mostCurrent._s._countsentences(ba,listener,"GSA")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas._getelapsed(ba))>3) { 
if (true) break;}
opad.showStatus("Activando GSA a 1Hz. Espere!");
listener = mostCurrent._rutinas._readline(ba,"",(int) (1));
 }
;
if (mostCurrent._s._countsentences(ba,listener,"GSA")<1) { 
mostCurrent._rutinas._reset(ba);
opad.showMessage("Imposible Activar GSA!");
 };
listener = "";
mostCurrent._rutinas._log(ba,"LOG GPGSV ONTIME 1"+mostCurrent._s._estos);
time = mostCurrent._rutinas._getelapsed(ba);
while (!(mostCurrent._s._countsentences(ba,listener,"GSV")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas._getelapsed(ba))>3) { 
if (true) break;}
opad.showStatus("Activando GSV a 1Hz. Espere!");
listener = mostCurrent._rutinas._readline(ba,"",(int) (1));
 }
;
if (mostCurrent._s._countsentences(ba,listener,"GSV")<1) { 
mostCurrent._rutinas._reset(ba);
opad.showMessage("Imposible Activar GSV!");
 };
listener = "";
mostCurrent._rutinas._log(ba,"LOG GPRMC ONTIME 1"+mostCurrent._s._estos);
time = mostCurrent._rutinas._getelapsed(ba);
while (!(mostCurrent._s._countsentences(ba,listener,"RMC")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas._getelapsed(ba))>3) { 
if (true) break;}
opad.showStatus("Activando RMC a 1Hz. Espere!");
listener = mostCurrent._rutinas._readline(ba,"",(int) (1));
 }
;
if (mostCurrent._s._countsentences(ba,listener,"RMC")<1) { 
mostCurrent._rutinas._reset(ba);
opad.showMessage("Imposible Activar RMC!");
 };
listener = "";
mostCurrent._rutinas._log(ba,"LOG GPGST ONTIME 1"+mostCurrent._s._estos);
time = mostCurrent._rutinas._getelapsed(ba);
while (!(mostCurrent._s._countsentences(ba,listener,"GST")>1)) {
if (anywheresoftware.b4a.keywords.Common.Abs(time-mostCurrent._rutinas._getelapsed(ba))>3) { 
if (true) break;}
opad.showStatus("Activando GST a 5Hz. Espere!");
listener = mostCurrent._rutinas._readline(ba,"",(int) (1));
 }
;
if (mostCurrent._s._countsentences(ba,listener,"GST")<1) { 
mostCurrent._rutinas._reset(ba);
opad.showMessage("Imposible Activar GST!");
 };
opad.showStatus("");
// Runs whether or not any kind was activated.
mostCurrent._main._connection.Disconnect();
mostCurrent._main._connected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._rutinas._reset(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Proceso Terminado!","NMEA",ba);
return "";
}
}
