package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    public static String recordLog(BA ba, clsdialog dialog) throws Exception {
        File.OutputStreamWrapper s = null;
        String archivo = "";
        String sCmd = "";
        int intervalo = 0;
        int key = 0;

        // Ask for a file name until it is a new one or the user agrees to delete the existing file
        while (key != 99) {
            dialog.setMode("ESTATICO");
            dialog.showInput("", "Nombre Fichero:", 0);
            dialog.showOptions(intervalo, "Intervalo (seg.):", "1,2,5,10,15,30,60", false, 0);
            key = dialog.runDialog();
            // A key of 0 aborts before any file is touched or any command is sent.
            if (key == 0) {
                dialog.showMessage("Operación Abortada...!!");
                return "";
            }
            archivo = mostCurrent.settings.logDirectory + "/" + dialog.inputNames[1] + ".log";
            // The chosen option is parsed as a double and truncated, so "15" gives 15 seconds. The
            // value is kept as the default if the dialog is shown again.
            intervalo = (int) Double.parseDouble(dialog.inputValues[2]);
            if (!mostCurrent.helpers.fileAvailable(ba, archivo)) {
                break;
            }

            int answer = dialog.showConfirm("El Fichero ya existe, Borrar?", "Atención...!", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null));
            if (answer == Common.DialogResponse.POSITIVE) {
                mostCurrent.helpers.removeFile(ba, archivo);
                break;
            }
            // If the user declines to delete, the name is cleared and the dialog is shown again.
            archivo = "";
        }

        stopOutput(ba);
        String ruta = mostCurrent.routines._extraer_ruta_fichero(ba, archivo);
        String nombre = mostCurrent.routines._extraer_nombre_fichero(ba, archivo, true);
        // Passing false opens the file without appending, so a new file starts empty.
        s = Common.File.OpenOutput(ruta, nombre, false);
        dialog.showMessage("Abriendo Fichero...!");
        dialog.showStatus("Activando Mensajes....!");
        // Only RANGECMP follows the chosen interval. The other messages are logged when they
        // change.
        sCmd = "LOG RANGECMP ONTIME " + BA.NumberToString(intervalo) + mostCurrent.helpers.suffix;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        sCmd = "LOG IONUTC ONCHANGED" + mostCurrent.helpers.suffix;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        dialog.showStatus("Activando Mensajes....!");
        sCmd = "LOG GPSEPHEM ONCHANGED" + mostCurrent.helpers.suffix;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        sCmd = "LOG GLOEPHEMERIS ONCHANGED" + mostCurrent.helpers.suffix;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        boolean whileRunning2 = true;
        long sleepMs = 0;
        int available = 0;
        byte[] buffer = new byte[4096];
        // Copy the receiver's output into the file until ESC is pressed
        while (whileRunning2) {
            key = mostCurrent.routines.readKey(ba);
            // ESC only clears the flag, so the rest of this pass still runs and reads whatever
            // arrived during the last 250 ms wait.
            if (key == 27) {
                whileRunning2 = false;
            }
            sleepMs = 250;
            mostCurrent.routines.sleep(ba, sleepMs);
            available = mostCurrent.mainModule.serialPort.BytesAvailable();
            if (available > 0) {
                // At most 4096 bytes are copied per pass. Anything left over stays in the port and
                // is read on the next pass.
                if (available > buffer.length) {
                    available = buffer.length;
                }
                mostCurrent.mainModule.serialPort.ReadBytes(buffer, 0, available);
                s.WriteBytes(buffer, 0, available);
                dialog.showStatus("Grabando " + BA.NumberToString(available) + " Bytes. " + "Pulse ESC para Parar!");
            }
        }

        s.Close();
        stopOutput(ba);
        dialog.showStatus("DesActivando Mensajes....!");
        // Every message enabled above has a matching UNLOG here, so the two lists must stay in
        // step.
        sCmd = "UNLOG RANGECMP" + mostCurrent.helpers.suffix;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        sCmd = "UNLOG IONUTC" + mostCurrent.helpers.suffix;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        dialog.showStatus("DesActivando Mensajes....!");
        sCmd = "UNLOG GPSEPHEM" + mostCurrent.helpers.suffix;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        sCmd = "UNLOG GLOEPHEMERIS" + mostCurrent.helpers.suffix;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        dialog.showStatus("");
        Common.Msgbox("Fichero Generado en: " + mostCurrent.helpers.suffix + archivo, "Atención...", ba);
        return "";
    }
}
