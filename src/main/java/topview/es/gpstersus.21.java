package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {

	private static gpstersus mostCurrent = new gpstersus();
	
    public static String _estatico_2(final BA ba, final clsdialog dialog) throws Exception {
        int duration = 15, interval, recording = 0, selected;
        int antmode = 0, raw_rinex = 0;
        double t0;
        String result, antname, name_site, name_file;

        name_site = mostCurrent.settings.pointName;
        name_file = name_site + "_" + mostCurrent.routines.receiverId(ba,true);
        // The receiver is set idle and static recording turned off first, so the new configuration
        // starts from a stopped state.
        mostCurrent.routines.sendCommand(ba, "mode idle" + mostCurrent.helpers.terminator, 1);
        mostCurrent.routines.sendCommand(ba, "staticrecd off" + mostCurrent.helpers.terminator, 1);
        dialog.showMessage("Parando Grabaciones anteriores...!!");
        dialog.setMode("ESTATICO");
        dialog.addChoice(1, "Medición:", "Vertical(C.F.),Inclinada,Bastón", false, 0);
        dialog.addNumber(mostCurrent.settings.antennaHeight, "Altura Antena ", 0, 100, 3);
        dialog.addNumber(mostCurrent.settings.antennaOffset, "OffSet Antena:", 0, 1, 3);
        dialog.addNumber(mostCurrent.settings.minElevation, "Elevación mínima:", 5, 90, 0);
        dialog.addText(name_file, "Nombre Fichero:", 0);
        dialog.addText(name_site, "Nombre Pto:", 0);
        dialog.addChoice(0, "Intervalo (seg.):", "1,2,5,10,15,30,60", false, 0);
        dialog.addNumber(duration, "Duración: ", 0, 0, 0);
        dialog.addChoice(0, "Rinex V.:", "Ninguna,Rinex2.1,Rinex3.02,Rinex3.04", false, 0);
        if (dialog.confirmed() != 0) {
            if (Common.IsNumber(dialog.values[1])) {
                // A numeric choice value of 1 gives mode 0; a non-numeric entry leaves mode 0.
                antmode = (int) (mostCurrent.helpers.parseNumber(ba,dialog.values[1]) - 1);
            }
            if (Common.IsNumber(dialog.values[2])) {
                mostCurrent.settings.antennaHeight = mostCurrent.helpers.parseNumber(ba,dialog.values[2]);
            }
            if (Common.IsNumber(dialog.values[3])) {
                mostCurrent.settings.antennaOffset = mostCurrent.helpers.parseNumber(ba,dialog.values[3]);
            }
            if (Common.IsNumber(dialog.values[4])) {
                mostCurrent.settings.minElevation = mostCurrent.helpers.parseNumber(ba,dialog.values[4]);

            }
            name_file = dialog.values[5];
            name_site = dialog.values[6];

            // The chosen text is parsed as the interval, so "30" gives 30.
            interval = (int) Double.parseDouble(dialog.choices[7]);
            if (Common.IsNumber(dialog.values[8])) {
                duration = (int) mostCurrent.helpers.parseNumber(ba,dialog.values[8]);
            }
            selected = dialog.indexes[7];
            // Index 2, 3 or 4 maps to flag 2, 4 or 8; any other index sends 0.
            if (selected == 2) {
                raw_rinex = 2;
            }
            else if (selected == 3) {
                raw_rinex = 4;
            }
            else if (selected == 4) {
                raw_rinex = 8;
            }
            else {
                raw_rinex = 0;
            }
            // Modes 0 and 1 both send L1PC and mode 2 sends ARP; any other mode sends no antenna
            // command.
            if (antmode == 0) {
                mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.helpers.terminator, 1);
            }
            else if (antmode == 1) {
                mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.helpers.terminator, 1);
            }
            else if (antmode == 2) {
                mostCurrent.routines.sendCommand(ba, "RTKANTENNA ARP" + mostCurrent.helpers.terminator, 1);
            }
            antname = mostCurrent.coordinates.convert(ba,name_file);
            // Field order is duration, interval, minimum elevation, antenna height (3 decimals,
            // width 15), mode, 1, raw_rinex, 0, then the converted file name; the receiver reads
            // the fields by position.
            result = mostCurrent.routines.sendCommand(ba, "staticrecd manual " + BA.NumberToString(duration) + " " + BA.NumberToString(interval) + " " + BA.NumberToString(mostCurrent.settings.minElevation) + " " + mostCurrent.helpers.formatNumber(ba,mostCurrent.settings.antennaHeight, 3, 15) + " " + BA.NumberToString(antmode) + " 1 " + BA.NumberToString(raw_rinex) + " 0 " + antname + mostCurrent.helpers.terminator, 1);
            t0 = mostCurrent.routines.currentTime(ba);
            // read the receiver's replies for up to 5 seconds until it confirms the configuration
            while (true) {
                {
                    if (mostCurrent.helpers.findText(ba,result, "staticcfg OK") > 0) {
                        break;
                    }
                    // Abs makes the wait end once the clock is more than 5 away from t0 in either
                    // direction, so a clock that steps backwards cannot stall the loop.
                    if (Common.Abs(mostCurrent.routines.currentTime(ba) - t0) > 5) {
                        break;
                    }
                    // An empty command collects the receiver's next reply without sending new
                    // settings.
                    result = mostCurrent.routines.sendCommand(ba, "", 1);
                }
            }
            // Checked again because the loop also exits on timeout; only an "staticcfg OK" reply
            // counts as started, and anything else calls stopRecording.
            if (mostCurrent.helpers.findText(ba,result, "staticcfg OK") > 0) {
                recording = 1;
            }
            else {
                mostCurrent.routines.stopRecording(ba);
            }
            if (recording == 1) {
                Common.Msgbox("Grabación Estática Iniciada..!", "Atención...", ba);
            }
            else {
                Common.Msgbox("Ha sido Imposible Iniciar Grabación!", "Atención...", ba);
            }
        }
        else {
            dialog.showMessage("Operación Abortada...!!");
        }

        return "";
    }
}
