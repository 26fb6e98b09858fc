package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssatlab {
private static gpssatlab mostCurrent = new gpssatlab();
public static String _puerto_actual = "";

public static String currentStatus(BA ba, clsdialog dialog) throws Exception {
 return "";
}

/**
 * Returns true once a reply containing "DEV HTB " arrives within about five seconds; otherwise
 * shows an error box and returns false.
 */
public static boolean connectSatLab(BA ba, clsdialog dialog) throws Exception {
_puerto_actual = "COM1";
dialog.setStatus("Conectando...");
stopHlogLogging(ba);
dialog.setStatus("Conectando...");
mostCurrent.rutinasUtil.pause(ba, 500L);
mostCurrent.rutinasUtil.flushPort(ba);
String cadena = mostCurrent.rutinasUtil.readResponse(ba, "HLOG DEV HTB" + apphelpers._mvar_deviceid, 0);
double chrono = mostCurrent.rutinasUtil.elapsedSeconds(ba);
// Keep reading until the device answers or five seconds have passed
do {
if ((mostCurrent.rutinasUtil.elapsedSeconds(ba) - chrono) > 5) {
break;
}
cadena = mostCurrent.rutinasUtil.readResponse(ba, "", 1);
dialog.setStatus("Conectando...");
} while (mostCurrent.appHelpers.indexOf(ba, cadena, "DEV HTB ") <= 0);
dialog.setStatus("");
// Same test as the loop exit, so a timeout and a late match are told apart here.
if (mostCurrent.appHelpers.indexOf(ba, cadena, "DEV HTB ") > 0) {
dialog.ShowMessage("SatLab Conectado...!");
return true;
} else {
dialog.setStatus("");
Common.Msgbox("Ha sido imposible conectar con GPS!", "", ba);
return false;
}
}
}
