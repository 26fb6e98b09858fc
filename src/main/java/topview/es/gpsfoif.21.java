package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
    private static gpsfoif mostCurrent = new gpsfoif();

    // Reads field 12 of the comma-separated second ';' segment and tracks whether that value keeps rising
    public static String processRadioLine(BA ba, String gpsdata) throws Exception {
        List lineas = new List();
        double radio = 0;
        String numeropaquete = "";
        try {
            radio = 0.0;
            // The count rises before parsing, so a malformed line with fewer than two segments or
            // 13 fields still uses up the seeding call.
            callCount++;
            numeropaquete = BA.ObjectToString(mostCurrent.appHelpers.split(ba, gpsdata, ";").Get((int) (1)));
            lineas = mostCurrent.appHelpers.split(ba, numeropaquete, ",");
            numeropaquete = BA.ObjectToString(lineas.Get((int) (12)));
            radio = mostCurrent.appHelpers.toDouble(ba, numeropaquete);
            // On the first call the last value is seeded with the current reading, so the equality
            // branch runs and the first call always reports status 0.
            if (callCount < 2) {
                lastRadioValue = radio;
                mostCurrent.routines.waitMillis2(ba, 500L);
            }
            // A falling reading changes nothing: the status and stored value stay as they were, so
            // only rises are tracked.
            if (lastRadioValue < radio) {
                _ultimo_radio = mostCurrent.routines.getNowSeconds(ba);
                radioStatus = 1;
                lastRadioValue = radio;
            }
            else if (lastRadioValue == radio) {
                radioStatus = 0;
                Common.Log("Sin Radio...");
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
    public static double callCount = 0;
    public static double _ultimo_radio = 0;
public static String showOptions(BA ba, clsdialog Dialog) throws Exception {
if (mostCurrent.gpsSettings.receiverMode == 1) {
_precxyz_modelo1(ba, Dialog);
}
else if (mostCurrent.gpsSettings.receiverMode == 2) {
return mostCurrent.gnssConfig.configureGnssSettings(ba, Dialog);
}
return "";
}
public static String  _precxyz_modelo1(BA ba, clsdialog Dialog) throws Exception{
Dialog.setTitle("Opciones del Sensor");
Dialog.addTextField(mostCurrent.gpsSettings.satelliteMask, "Masc.Satél.:", 2.0, 45.0, (int) (0));
Dialog.addChoiceField((int) (1), "RTKdyn:", "Dynamic,Static", false, (int) (0));
if (Dialog.getSelection() != 0) {
// Non-numeric input keeps the previous mask, and that mask is still sent.
if (Common.IsNumber(Dialog.values[1])) {
mostCurrent.gpsSettings.satelliteMask = mostCurrent.appHelpers.toDouble(ba, Dialog.values[1]);
}
int choice = Dialog.results[2];
mostCurrent.routines.flushInput(ba);
String maskText = mostCurrent.appHelpers.substring(ba, mostCurrent.gpsSettings.satelliteMask, 0, (int) (10));
String command = "ECUTOFF " + maskText + mostCurrent.appHelpers.suffix;
// The cutoff is sent for any choice; choices other than 1 or 2 send no dynamics command.
mostCurrent.routines.sendCommand(ba, command, (int) (1));
Dialog.showMessage("Elevación Mínima Impuesta");
if (choice == 1) {
command = "rtkdynamics dynamic" + mostCurrent.appHelpers.suffix;
mostCurrent.routines.sendCommand(ba, command, (int) (1));
Dialog.showMessage("RTK Dinamico...");
}
else if (choice == 2) {
command = "rtkdynamics static" + mostCurrent.appHelpers.suffix;
mostCurrent.routines.sendCommand(ba, command, (int) (1));
Dialog.showMessage("RTK Estatico...");
}

}
return "";
}
}
