package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();

    // Erases all files on the chosen drive of the receiver and then formats it with a new label.
    public static String formatDrive(BA ba, clsdialog dialog) throws Exception {
        String fmtCommand;
        String result = "";
        resetReceiver(ba);
        dialog.setTitle("Formatear Memoria");
        dialog.addChoice(2, "Unidad:", "Internal Memory,Pc-Card,System Memory", false, 0);
        if (dialog.getResult() != 0) {
            // The unit is taken from selections[1], lowered by one, and used as the number in both
            // DEL and FMT commands.
            int unitIndex = dialog.selections[1] - 1;
            dialog.setSubtitle("Atenci\u00f3n");
            dialog.addLine("", "\u00a1Se va ha proceder al", 2);
            dialog.addLine("", "borrado de todos los datos!", 202);
            dialog.addLine("", "\u00bfFormatear Unidad?", 2);
            dialog.addButtons("Si", 13, "No", 27, "", 0);
            if (dialog.getResult() == 1) {
                dialog.showMessage("Borrando Ficheros...");
                String cmdDel = "PLEIS,DEL," + s.formatNumber(ba, unitIndex, 0, 15) + ",255,0,*.*";
                String checksumDel = gpsgeomax.checksumHex(ba, cmdDel);
                // The checksum is computed over the body only, then framed as "$" + body + "*" +
                // checksum and ended with the separator.
                String cmdDialGpsDel = "$" + cmdDel + "*" + checksumDel + s.separator;
                result = rutinas.sendCommand(ba, cmdDialGpsDel, 1);
                // Formatting is only offered once the receiver acknowledges the delete; otherwise
                // its raw reply is shown.
                if (s.findAck(ba, result, "ACK,DEL,0") > 0) {
                    dialog.setSubtitle("LABEL para la Unidad");
                    dialog.addInput("", "Etiqueta:", 11);
                    if (dialog.getResult() != 0) {
                        String label = dialog.inputs[1];
                        fmtCommand = "PLEIS,FMT," + s.formatNumber(ba, unitIndex, 0, 15) + "," + label;
                        String checksumFmt = gpsgeomax.checksumHex(ba, fmtCommand);
                        String cmdDiaFormat = "$" + fmtCommand + "*" + checksumFmt + s.separator;

                        result = rutinas.sendCommand(ba, cmdDiaFormat, 1);
                        if (s.findAck(ba, result, "ACK,FMT,0") > 0) {
                            Common.Msgbox("Disco Formateado" + s.separator + "Etiqueta: " + label, "", ba);
                        }
                        else {
                            Common.Msgbox("Ha sido imposible Formatear la Unidad" + s.separator + result, "", ba);
                        }
                    }
                }
                else {
                    Common.Msgbox("Ha sido imposible borrar los ficheros de la Unidad" + s.separator + result, "", ba);
                }
            }
        }
        // Always returns an empty string, whatever the outcome; results reach the user only
        // through message boxes.
        return "";
    }

}
