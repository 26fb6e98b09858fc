package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// This file is one section of a larger class. It holds a routine that asks the GPS receiver
// for its identity (model, firmware, boot version and serial number) and shows the results.
// The other sections of the class hold its remaining members.
// Members used here, declared elsewhere in the class:
//   public static String _enviarmsj_asciihex(BA ba, String command, int mode) throws Exception
public class gpsublox {
    private static gpsublox mostCurrent = new gpsublox();
  public static String commandText = "";

  /**
   * Sends the identity query and polls for up to 10 seconds. On a match it fills the dialog;
   * otherwise it shows an error box. It returns "" on both paths.
   */
  public static String identifyGps(BA ba, clsdialog dialog) throws Exception {
        String response = "";
        String serialNumber = "";
        String model = "";
        String protVersion = "";
        String firmware = "";
        rutinas startRutinas = mostCurrent.rutinasHelper;
        double startTime = rutinas.getNowSeconds(ba);
        _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
        do {
            rutinas loopRutinas = mostCurrent.rutinasHelper;
            // Abs makes the 10-second limit apply even if the clock reading goes backwards.
            if (Common.Abs(rutinas.getNowSeconds(ba) - startTime) > 10.0) {
                break;
            }
            _enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
            rutinas queryRutinas = mostCurrent.rutinasHelper;
            response = rutinas.sendCommand(ba, "", 1);
            dialog.showText(response);
            s verifyA = mostCurrent.appHelpers;
            // The loop only ends early when the model tag sits past position 30. A tag nearer the
            // start keeps it polling until the timeout.
            if (s.indexOf(ba, response, "MOD=ZED-F9P") > 30) {
                break;
            }
            rutinas readRutinas = mostCurrent.rutinasHelper;
            response = rutinas.sendCommand(ba, "", 1);
            dialog.showText(response);
            s verifyB = mostCurrent.appHelpers;
        } while (s.indexOf(ba, response, "MOD=ZED-F9P") <= 30);
        s finalCheck = mostCurrent.appHelpers;
        // After the loop any position above 0 is accepted, so an early-position match found before
        // the timeout still counts.
        if (s.indexOf(ba, response, "MOD=ZED-F9P") > 0) {
            try {
                s fwHelper = mostCurrent.appHelpers;
                s fwHelper2 = mostCurrent.appHelpers;
                // Each field starts right after its tag, here FWVER= with 6 characters. If
                // extraction throws, the exception is recorded and the field stays empty.
                firmware = s.substring(ba, response,
                        s.indexOf(ba, response, "FWVER=") + 6, 10);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                s modelHelper = mostCurrent.appHelpers;
                s modelHelper2 = mostCurrent.appHelpers;
                model = s.substring(ba, response,
                        s.indexOf(ba, response, "MOD=")
                                + 4,
                        10);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                s protHelper = mostCurrent.appHelpers;
                s protHelper2 = mostCurrent.appHelpers;
                protVersion = s.substring(ba, response,
                        s.indexOf(ba, response,
                                "PROTVER=") + 8,
                        10);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                // The value is reset so a failed read shows an empty field.
                protVersion = "";
            }
            rutinas statusRutinas = mostCurrent.rutinasHelper;
            double retryStart = rutinas.getNowSeconds(ba);
            do {
                rutinas retryRutinas = mostCurrent.rutinasHelper;
                // This second query gets its own 5-second limit.
                if (Common.Abs(rutinas.getNowSeconds(ba) - retryStart) > 5.0) {
                    break;
                }
                response = _enviarmsj_asciihex(ba, "\\B5\\62\\27\\03\\00\\00\\2A\\A5\\03", 1);
                // Replies shorter than 10 characters get commandText appended before the marker
                // check.
                if (response.length() < 10) {
                    response = response + commandText;
                }
                dialog.showText("Consultando. Espere...");
                s retryHelper = mostCurrent.appHelpers;
            } while (s.indexOf(ba, response,
                    "\\B5\\62\\27\\03\\09\\") < 1);
            s finalHelper = mostCurrent.appHelpers;
            if (s.indexOf(ba, response,
                    "\\B5\\62\\27\\03\\09\\") >= 1) {
                new List();
                s serialHelper = mostCurrent.appHelpers;
                List list = s.split(ba, response,
                        "\\");
                // The serial joins items 11 to 15 of the reply split on backslashes, so the reply
                // must yield at least 16 items.
                serialNumber = BA.ObjectToString(list.Get(11)) + BA.ObjectToString(list.Get(12)) + BA.ObjectToString(list.Get(13))
                        + BA.ObjectToString(list.Get(14)) + BA.ObjectToString(list.Get(15));
            }
            dialog.showTitle("IDENTIFICACION GPS");
            dialog.showField("Modelo:    ",
                    model, 0);
            dialog.showField("FirmWare:  ",
                    firmware, 0);
            dialog.showField("Boot V.:   ",
                    protVersion, 0);
            dialog.showField("N. Serie:  ",
                    serialNumber, 0);
            dialog.finish();
            return "";
        }
        Common.Msgbox("Ha sido imposible realizar la consulta!", "Atención...!", ba);
        return "";
    }
}
