package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();
    public static String commandSuffix = "";
    public static int _navpos_tipo = 0;
    public static String radioMode = "";
    public static double radioFrequency = 0.0;
    public static int linkSpeed = 0;

    /**
     * Sends a fixed rover setup to the receiver, then asks for antenna and link settings and
     * pushes commands built from them. It always returns an empty string.
     */
    public static String _cfgrover_2(BA ba, clsdialog clsdialog1) throws Exception {
        List list;
        new List();
        clsdialog1.setStatus("Configurando Sensor...");
        // Output is stopped and the receiver put in idle with all masks off before any setting is
        // changed.
        stopOutput(ba);
        rutinas routines1 = mostCurrent.routines;
        AppHelpers appHelpers1 = mostCurrent.helpers;
        routines1.sendCommand(ba, "mode idle" + appHelpers1.lineTerminator, 1);
        rutinas routines2 = mostCurrent.routines;
        AppHelpers appHelpers2 = mostCurrent.helpers;
        routines2.sendCommand(ba, "mask all off" + appHelpers2.lineTerminator, 1);
        clsdialog1.setStatus("Configurando Sensor...");
        rutinas routines3 = mostCurrent.routines;
        AppHelpers appHelpers3 = mostCurrent.helpers;
        routines3.sendCommand(ba, "wificfg ap" + appHelpers3.lineTerminator, 1);
        rutinas routines4 = mostCurrent.routines;
        AppHelpers appHelpers4 = mostCurrent.helpers;
        routines4.sendCommand(ba, "thisantenna 0 1" + appHelpers4.lineTerminator, 1);
        rutinas routines5 = mostCurrent.routines;
        AppHelpers appHelpers5 = mostCurrent.helpers;
        routines5.sendCommand(ba, "RTKANTENNA L1PC" + appHelpers5.lineTerminator, 1);
        clsdialog1.setStatus("Configurando Sensor...");
        rutinas routines6 = mostCurrent.routines;
        AppHelpers appHelpers6 = mostCurrent.helpers;
        routines6.sendCommand(ba, "lang es" + appHelpers6.lineTerminator, 1);
        rutinas routines7 = mostCurrent.routines;
        AppHelpers appHelpers7 = mostCurrent.helpers;
        routines7.sendCommand(ba, "voice on" + appHelpers7.lineTerminator, 1);
        clsdialog1.setStatus("Configurando Sensor...");
        rutinas routines8 = mostCurrent.routines;
        AppHelpers appHelpers8 = mostCurrent.helpers;
        routines8.sendCommand(ba, "rtkreset" + appHelpers8.lineTerminator, 1);
        clsdialog1.setStatus("Configurando Sensor...");
        // Set before _ident_2 runs, so that call sees the value 1.
        _navpos_tipo = 1;
        _ident_2(ba, clsdialog1, false);
        clsdialog1.addHeading("Tipo de Antena");
        ini gpsSettings = mostCurrent.settings;
        clsdialog1.addChoice(gpsSettings.measureMode, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        ini gpsSettings2 = mostCurrent.settings;
        clsdialog1.addNumber(gpsSettings2.antennaHeight, "Altura Antena ", 0.0d, 100.0d, 3);
        ini gpsSettings3 = mostCurrent.settings;
        clsdialog1.addNumber(gpsSettings3.antennaRadius, "Radio Antena:", 0.1d, 1.0d, 3);
        ini gpsSettings4 = mostCurrent.settings;
        clsdialog1.addNumber(gpsSettings4.antennaOffset, "OffSet Antena:", 0.0d, 1.0d, 3);
        ini gpsSettings5 = mostCurrent.settings;
        clsdialog1.addNumber(gpsSettings5.elevationMin, "Elevaci\u00f3n m\u00ednima:", 5.0d, 90.0d, 0);
        rutinas routines9 = mostCurrent.routines;
        ini gpsSettings6 = mostCurrent.settings;
        // The stored rate is mapped to its position in the option list so the dialog preselects
        // it. The answer is read back as text at selectedTexts[6].
        clsdialog1.addChoice(routines9._pos_lista(ba, BA.NumberToString(gpsSettings6.frequencyHz), "1,2,5,10,20"),
                "Frecuencia(Hz)", "1,2,5,10,20", false, 0);
        ini gpsSettings8 = mostCurrent.settings;
        clsdialog1.addChoice(gpsSettings8._enlace_rtk, "Enlace:", "Radio Interna,Ntrip Interna,NTRIP Colector", false, 0);
        ini gpsSettings9 = mostCurrent.settings;
        clsdialog1.addChoice(gpsSettings9.rtcmFormat, "Fomato:", "rtcm3.2,rtcm3.0,rtcm2.0,CMR,CMR+,RTD", false, 0);
        clsdialog1.addChoice(rtkLevel, "Nivel RTK:", "NORMAL,Extra_SAFE,SURVEY", false, 0);
        // Cancelling does not abort. The commands below are still sent, using the settings and
        // rtkLevel kept from before.
        if (clsdialog1.getChoice() != 0) {
            // Result indexes follow the order the fields were added, and index 0 is the heading. A
            // numeric field is stored only if its text parses, so a blank or invalid entry keeps
            // the old value.
            if (Common.IsNumber(clsdialog1.results[1])) {
                ini gpsSettings11 = mostCurrent.settings;
                AppHelpers appHelpers9 = mostCurrent.helpers;
                gpsSettings11.measureMode = (int) appHelpers9.parseNumber(ba, clsdialog1.results[1]);
            }
            if (Common.IsNumber(clsdialog1.results[2])) {
                ini gpsSettings12 = mostCurrent.settings;
                AppHelpers appHelpers10 = mostCurrent.helpers;
                gpsSettings12.antennaHeight = appHelpers10.parseNumber(ba, clsdialog1.results[2]);
            }
            if (Common.IsNumber(clsdialog1.results[3])) {
                ini gpsSettings13 = mostCurrent.settings;
                AppHelpers appHelpers11 = mostCurrent.helpers;
                gpsSettings13.antennaRadius = appHelpers11.parseNumber(ba, clsdialog1.results[3]);
            }
            if (Common.IsNumber(clsdialog1.results[4])) {
                ini gpsSettings14 = mostCurrent.settings;
                AppHelpers appHelpers12 = mostCurrent.helpers;
                gpsSettings14.antennaOffset = appHelpers12.parseNumber(ba, clsdialog1.results[4]);
            }
            if (Common.IsNumber(clsdialog1.results[5])) {
                ini gpsSettings15 = mostCurrent.settings;
                AppHelpers appHelpers13 = mostCurrent.helpers;
                gpsSettings15.elevationMin = appHelpers13.parseNumber(ba, clsdialog1.results[5]);
            }
            ini gpsSettings16 = mostCurrent.settings;
            // The rate is stored from the chosen text, so "10" becomes 10.
            gpsSettings16.frequencyHz = (int) Double.parseDouble(clsdialog1.selectedTexts[6]);
            ini gpsSettings17 = mostCurrent.settings;
            gpsSettings17._enlace_rtk = clsdialog1.selectedIndexes[7];
            ini gpsSettings18 = mostCurrent.settings;
            gpsSettings18.rtcmFormat = clsdialog1.selectedIndexes[8];
            // The suffix takes the format's label, such as "rtcm3.2", not its index.
            commandSuffix = clsdialog1.selectedTexts[8];
            rtkLevel = clsdialog1.selectedIndexes[9];
        }
        clsdialog1.setStatus("Configurando Sensor...");
        rutinas routines11 = mostCurrent.routines;
        String strNumberToString = BA.NumberToString(rtkLevel);
        AppHelpers appHelpers14 = mostCurrent.helpers;
        routines11.sendCommand(ba, "rtkqual " + strNumberToString + appHelpers14.lineTerminator, 1);
        AppHelpers appHelpers15 = mostCurrent.helpers;
        ini gpsSettings19 = mostCurrent.settings;
        String strFormatNumber = appHelpers15.formatNumber(ba, gpsSettings19.elevationMin, 1, 10);
        AppHelpers appHelpers16 = mostCurrent.helpers;
        rutinas routines12 = mostCurrent.routines;
        routines12.sendCommand(ba, ("ecutoff " + strFormatNumber) + appHelpers16.lineTerminator, 1);
        clsdialog1.setStatus("Configurando Sensor...");
        ini gpsSettings20 = mostCurrent.settings;
        if (gpsSettings20._enlace_rtk == 1) {
            rutinas routines13 = mostCurrent.routines;
            AppHelpers appHelpers17 = mostCurrent.helpers;
            // The reply to the mode change is checked for the device info marker before any
            // polling.
            String reply = routines13.sendCommand(ba, "mode rover radio" + appHelpers17.lineTerminator, 1);
            rutinas routines14 = mostCurrent.routines;
            AppHelpers appHelpers18 = mostCurrent.helpers;
            routines14.sendCommand(ba, "devinfo" + appHelpers18.lineTerminator, 0);
            rutinas routines15 = mostCurrent.routines;
            double d = routines15.nowSeconds(ba);
            // Poll the device info reply for up to 5 seconds to read the current radio settings
            do {
                AppHelpers appHelpers19 = mostCurrent.helpers;
                // After a reply has been parsed, this check ends the loop on the next pass. If the
                // marker is already in the first reply, the loop ends without parsing and the
                // radio fields keep their previous values.
                if (appHelpers19.indexOfText(ba, reply, "#devinfo") > 0) {
                    break;
                }
                rutinas routines16 = mostCurrent.routines;
                // Abs bounds the wait at 5 seconds even if the clock reading goes backwards.
                if (Common.Abs(routines16.nowSeconds(ba) - d) > 5.0d) {
                    break;
                }
                rutinas routines17 = mostCurrent.routines;
                // An empty command only reads the next reply from the receiver.
                reply = routines17.sendCommand(ba, "", 1);
                AppHelpers appHelpers20 = mostCurrent.helpers;
                if (appHelpers20.indexOfText(ba, reply, "#devinfo") > 0) {
                    AppHelpers appHelpers21 = mostCurrent.helpers;
                    if (appHelpers21.indexOfText(ba, reply, "radio") > 0) {
                        // Replacing '*' with ',' lets a trailing checksum split off as its own
                        // field. Fields 3, 4 and 6 are read as link speed, mode and frequency. A
                        // reply with fewer than seven fields makes Get throw.
                        reply = reply.replace("*", ",");
                        AppHelpers appHelpers22 = mostCurrent.helpers;
                        list = appHelpers22.splitText(ba, reply, ",");
                        radioMode = BA.ObjectToString(list.Get(4));
                        linkSpeed = (int) BA.ObjectToNumber(list.Get(3));
                        radioFrequency = BA.ObjectToNumber(list.Get(6));
                    }
                }
            } while (0 == 0);
            clsdialog1.addHeading("RadioModem");
            rutinas routines18 = mostCurrent.routines;
            clsdialog1.addChoice(routines18._pos_lista(ba, radioMode, "Transparent,TT450,SOUTH,SATEL,TRIMMK3"),
                    "Modo:", "Transparent,TT450,SOUTH,SATEL,TRIMMK3", false, 0);
            rutinas routines20 = mostCurrent.routines;
            clsdialog1.addChoice(routines20._pos_lista(ba, BA.NumberToString(linkSpeed), "4800,9600,19200"),
                    "LinkSpeed:", "4800,9600,19200", false, 0);
            clsdialog1.addDropdown(BA.NumberToString(radioFrequency), "Frecuencia:", 0);
            // Cancelling here returns at once. Data output and the final message are skipped.
            if (clsdialog1.getChoice() == 0) {
                return "";
            }
            radioMode = clsdialog1.selectedTexts[1];
            // Speed is taken from the chosen text, for example "9600" becomes 9600.
            linkSpeed = (int) Double.parseDouble(clsdialog1.selectedTexts[2]);
            if (Common.IsNumber(clsdialog1.results[3])) {
                AppHelpers appHelpers23 = mostCurrent.helpers;
                radioFrequency = appHelpers23.parseNumber(ba, clsdialog1.results[3]);
            }
            // With 9600, SATEL and 438.125 this builds "roverlink radio 9600 SATEL 255 438.125"
            // plus the line terminator.
            StringBuilder sb4 = new StringBuilder();
            sb4.append("roverlink radio ");
            sb4.append(BA.NumberToString(linkSpeed));
            sb4.append(" ");
            sb4.append(radioMode);
            sb4.append(" 255 ");
            sb4.append(BA.NumberToString(radioFrequency));
            AppHelpers appHelpers24 = mostCurrent.helpers;
            sb4.append(appHelpers24.lineTerminator);
            rutinas routines22 = mostCurrent.routines;
            routines22.sendCommand(ba, sb4.toString(), 1);
        } else {
            ini gpsSettings21 = mostCurrent.settings;
            if (gpsSettings21._enlace_rtk == 2) {
                _conexion_ntrip_interno_2(ba, clsdialog1);
            } else {
                ini gpsSettings22 = mostCurrent.settings;
                if (gpsSettings22._enlace_rtk == 3) {
                    _conexion_ntrip_movil_2(ba, clsdialog1);
                } else {
                    ini gpsSettings23 = mostCurrent.settings;
                    if (gpsSettings23._enlace_rtk == 2) {
                        _conexion_ntrip_wifi_2(ba, clsdialog1);
                    }
                }
            }
        }
        clsdialog1.setStatus("");
        StringBuilder sb5 = new StringBuilder();
        // The same sentence set and rates are enabled on the 115200 serial port here and on
        // Bluetooth below.
        sb5.append("datacast on serial:115200 gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10");
        AppHelpers appHelpers25 = mostCurrent.helpers;
        sb5.append(appHelpers25.lineTerminator);
        rutinas routines23 = mostCurrent.routines;
        routines23.sendCommand(ba, sb5.toString(), 1);
        StringBuilder sb6 = new StringBuilder();
        sb6.append("datacast on serial:bt gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10");
        AppHelpers appHelpers26 = mostCurrent.helpers;
        sb6.append(appHelpers26.lineTerminator);
        rutinas routines24 = mostCurrent.routines;
        routines24.sendCommand(ba, sb6.toString(), 1);
        // This is shown whenever the method gets this far, whichever link was chosen.
        Common.Msgbox("GPS ROVER Configurado!", "", ba);
        return "";
    }
}
