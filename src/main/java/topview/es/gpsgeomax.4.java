package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {


    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static boolean glonassEnabled;
    public static boolean beidouEnabled;
    public static boolean galileoEnabled;

    /**
     * Reads the receiver's constellation and antenna settings, shows them in one dialog, and
     * writes the user's choices back to the receiver. If the dialog is cancelled, nothing is sent
     * and only the three static flags and antennaType hold values read from the receiver.
     */
    public static String _antena_movil(BA ba, clsdialog dlg) throws Exception {
        List lRta = new List();
        resetReceiver(ba);
        String cmd = "$PLEIQ,CSS,0,200,1,0*" + checksumHex(ba, "PLEIQ,CSS,0,200,1,0") + mostCurrent.gpsSinognss.lineEnding;
        String rta = mostCurrent.formCoord.sendCommand(ba, cmd, 1);
        // Turning "*" into "," makes the checksum its own field, so the last data field does not
        // carry the checksum with it.
        lRta = mostCurrent.gpsSinognss.splitString(ba, rta.replace("*",","), ",");
        // Get(5) is read only when the reply tag is present, because && short-circuits; a shorter
        // reply without the tag cannot throw here.
        glonassEnabled = mostCurrent.gpsSinognss.indexOf(ba, rta, "$PLEIR,CSS,1,") > 0 && lRta.Get(5).equals("0");

         cmd = "$PLEIQ,CSS,0,200,2,0*" + checksumHex(ba, "PLEIQ,CSS,0,200,2,0") + mostCurrent.gpsSinognss.lineEnding;
        rta = mostCurrent.formCoord.sendCommand(ba, cmd, 1);
        lRta = mostCurrent.gpsSinognss.splitString(ba, rta.replace("*",","), ",");
        galileoEnabled = mostCurrent.gpsSinognss.indexOf(ba, rta, "$PLEIR,CSS,2,") > 0 && lRta.Get(5).equals("0");

        cmd = "$PLEIQ,CSS,0,200,3,0*" + checksumHex(ba, "PLEIQ,CSS,0,200,3,0") + mostCurrent.gpsSinognss.lineEnding;
        rta = mostCurrent.formCoord.sendCommand(ba, cmd, 1);
        lRta = mostCurrent.gpsSinognss.splitString(ba, rta.replace("*",","), ",");
        beidouEnabled = mostCurrent.gpsSinognss.indexOf(ba, rta, "$PLEIR,CSS,3,") > 0 && lRta.Get(5).equals("0");

        cmd = "$PLEIQ,AMG,0,200,0*" + checksumHex(ba, "PLEIQ,AMG,0,200,0") + mostCurrent.gpsSinognss.lineEnding;

        lRta = mostCurrent.gpsSinognss.splitString(ba, mostCurrent.formCoord.sendCommand(ba, cmd, 1).replace("*",","), ",");
        // The result is the position of field 3 in this list, and it is reused as the spinner's
        // selected index below. Both lists must keep the same names in the same order.
        mostCurrent.settings.antennaType = mostCurrent.formCoord._pos_lista(ba, BA.ObjectToString(lRta.Get(3)), "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40");
        dlg.setTitle("Tipo de Antena");

        dlg.showSpinner(mostCurrent.settings.antennaType, "Tipo Antena:", "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40",false, 0);
        dlg.showSpinner(mostCurrent.settings.measurementMode, "Medición:", "Vertical,Inclinada",false, 0);
        dlg.showNumberInput(mostCurrent.settings.antennaHeight, "Altura Antena ", 0.0,0.0,3);
        dlg.showNumberInput(mostCurrent.settings.minElevation, "Elevación mínima:",0.0,0.0,0);

        dlg.showCheckBox(glonassEnabled, "Activar GLONNAS.",Common.Colors.Red,false);
        dlg.showCheckBox(galileoEnabled, "Usar Galileo",Common.Colors.Blue,false);
        dlg.showCheckBox(beidouEnabled, "Usar Beidou",Common.Colors.Blue,false);

        // 0 means cancelled; every receiver write below is skipped.
        int result = dlg.showDialog();
        if (result != 0) {
            /*
            * 1 = tipo antena
            * 2 = modo de medicion
            * 3 = altura antena
            * 4 = elevacion minima de rastreo
            * 5 = GLONASS
            * 6 = Galileo
            * 7 = Beidou
            * */
            if (result != 0) {



                // Dialog slots are numbered from 1 in the order the controls were added above, so
                // reordering the show calls shifts these indexes.
                mostCurrent.settings.antennaType = dlg.selectedIndexes[1];

                mostCurrent.settings.measurementMode = dlg.selectedIndexes[2];

                // Non-numeric input keeps the previous value instead of overwriting it.
                if (Common.IsNumber(dlg.inputTexts[3])){
                mostCurrent.settings.antennaHeight = mostCurrent.gpsSinognss.formatValue(ba, dlg.inputTexts[3]);
                }

                if (Common.IsNumber(dlg.inputTexts[4])) {
                    mostCurrent.settings.minElevation = mostCurrent.gpsSinognss.formatValue(ba, dlg.inputTexts[4]);
                }

                glonassEnabled = dlg.checkedValues[5]; // boolean
                galileoEnabled = dlg.checkedValues[6]; // boolean
                beidouEnabled = dlg.checkedValues[7]; // boolean




            }

            cmd = "PLEIS,CUT," + mostCurrent.gpsSinognss.substring(ba, mostCurrent.settings.minElevation, 0, 10);

            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            dlg.showMessage("Elevación Mínima Impuesta");

            // Sends the antenna's name text, not its index.
            cmd = "PLEIS,AMG,0," + dlg.selectedTexts[1];

            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;

            mostCurrent.formCoord.sendCommand(ba, cmd, 1);


            cmd = "PLEIS,AHT,0,0,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd) + mostCurrent.gpsSinognss.lineEnding;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);



            cmd = "PLEIS,AHT,1,0,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd) + mostCurrent.gpsSinognss.lineEnding;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            cmd = "PLEIS,AHT,2,0,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd) + mostCurrent.gpsSinognss.lineEnding;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);




            cmd = "PLEIS,CUT," + mostCurrent.gpsSinognss.substring(ba, mostCurrent.settings.minElevation, 0, 10);

            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            cmd = "PLEIQ,ANT,0,200,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
            mostCurrent.gpsSinognss.splitString(ba, mostCurrent.formCoord.sendCommand(ba, cmd, 1).replace("*",","), ",");

            // Constellation 0 is always set with last field 0. Constellations 1 to 3 get 0 when
            // enabled and 2 when disabled.
            cmd = "PLEIS,CSS,0,1,0,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            if (glonassEnabled == true) {
                cmd = "PLEIS,CSS,1,1,0,0";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            } else {
                cmd = "PLEIS,CSS,1,1,0,2";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            }

            if (galileoEnabled == true) {


                cmd = "PLEIS,CSS,2,1,0,0";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            } else {

                cmd = "PLEIS,CSS,2,1,0,2";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            }

            if (beidouEnabled == true) {
                cmd = "PLEIS,CSS,3,1,0,0";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            } else {

                cmd = "PLEIS,CSS,3,1,0,2";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnding;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            }

            // The checksum is a fixed literal, so changing this body means recomputing it by hand.
            cmd = "$PLEIS,CFG,64,21*2C" + mostCurrent.gpsSinognss.lineEnding;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);


            // The filter restarts after reconfiguration. Its time base is set to now, so the next
            // interval is measured from this point.
            mostCurrent.settings.filterState = 0.0;
            mostCurrent.settings.filterGain = 0.1;
            mostCurrent.settings.lastTimeSeconds = mostCurrent.formCoord.getNowSeconds(ba);

        }
        // Always returns an empty string; results are left in settings and the static flags.
        return "";
    }
}
