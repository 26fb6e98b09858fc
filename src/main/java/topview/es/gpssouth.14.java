package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static boolean sbasEnabled = false;
    public static boolean qzssEnabled = false;

    /**
     * Switches the receiver to rover mode, asks for antenna and elevation settings, applies the
     * cut angle and constellations, then starts the chosen RTK link. It always returns an empty
     * string.
     */
    public static String _cfgrover_m2(BA ba, clsdialog dlg) throws Exception {
        List result = new List();
        rutinas rutinasRef = mostCurrent.rutinasRef;
        rutinas.sendCommand(ba, (("#SIC,,SET,DEVICE.RECORD.STOP_RECORD") + s.commandEnd), 1);
        rutinas rutinasRef2 = mostCurrent.rutinasRef;
        rutinas.sendCommand(ba, (("#SIC,,SET,GNSS.BASE.STOP_BASE") + s.commandEnd), 1);
        rutinas rutinasRef3 = mostCurrent.rutinasRef;
        rutinas.sendCommand(ba, (("#SIC,,SET,DEVICE.CUR_SYSMODE,ROVER") + s.commandEnd), 1);
        rutinas rutinasRef4 = mostCurrent.rutinasRef;
        rutinas.sendCommand(ba, (("#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0") + s.commandEnd), 1);
        rutinas rutinasRef5 = mostCurrent.rutinasRef;
        // The antenna offset is the sum of the L and HL1 values reported by the receiver (field 5 of each reply)
        String antennaInfo = rutinas.sendCommand(ba, (("#SIC,,GET,ANTENNA.INFO.L") + s.commandEnd), 1);
        result = s.splitText(ba, antennaInfo.replace("*", ","), ",");
        // The reply is split with "*" treated as a comma, and field 5 is scaled down by 10000, so
        // 1250 gives 0.125. A reply with fewer than six fields makes Get fail, and nothing in this
        // method catches that.
        mostCurrent.settingsRef.antennaOffset = BA.ObjectToNumber(result.Get(5)) / 10000.0;
        rutinas rutinasRef6 = mostCurrent.rutinasRef;
        String antennaInfoHL = rutinas.sendCommand(ba, (("#SIC,,GET,ANTENNA.INFO.HL1") + s.commandEnd), 1);
        List resultHL = s.splitText(ba, antennaInfoHL.replace("*", ","), ",");
        mostCurrent.settingsRef.antennaOffset = mostCurrent.settingsRef.antennaOffset + BA.ObjectToNumber(resultHL.Get(5)) / 10000.0;
        dlg.setTitle("Tipo de Antena");
        dlg.addCombo(mostCurrent.settingsRef.measurementMode, "Medición:", "Vertical,Inclinada", false, 0);
        dlg.addNumber(mostCurrent.settingsRef.antennaHeight, "Altura Antena ", 0.0, 0.0, 3);
        dlg.addNumber(mostCurrent.settingsRef.radioAntenna, "Radio Antena:", 0.0, 0.0, 3);
        dlg.addNumber(mostCurrent.settingsRef.antennaOffset, "OffSet Antena:", 0.0, 0.0, 3);
        dlg.addNumber(mostCurrent.settingsRef.minElevation, "Elevación mínima:", 0.0, 0.0, 0);
        rutinas rutinasRef7 = mostCurrent.rutinasRef;
        // The stored rate is looked up by its text in the same list the combo shows, so the combo
        // opens on the current rate.
        int lastFreqSelection = rutinas._pos_lista(ba, BA.NumberToString(mostCurrent.settingsRef.frequencyHz), "1,2,5,10,20");
        dlg.addCombo(lastFreqSelection, "Frecuencia(Hz)", "1,2,5,10,20", false, 0);
        // Any non-zero selection applies the entries. Result indexes follow the order the fields
        // were added, starting at 1.
        if (dlg.getSelection() != 0) {
            // Only numeric entries overwrite the stored settings
            if (Common.IsNumber(dlg.results[1])) {
                mostCurrent.settingsRef.measurementMode = (int) s.parseNumber(ba, dlg.results[1]);
            }
            if (Common.IsNumber(dlg.results[2])) {
                mostCurrent.settingsRef.antennaHeight = s.parseNumber(ba, dlg.results[2]);
            }
            if (Common.IsNumber(dlg.results[3])) {
                mostCurrent.settingsRef.radioAntenna = s.parseNumber(ba, dlg.results[3]);
            }
            if (Common.IsNumber(dlg.results[4])) {
                mostCurrent.settingsRef.antennaOffset = s.parseNumber(ba, dlg.results[4]);
            }
            if (Common.IsNumber(dlg.results[5])) {
                mostCurrent.settingsRef.minElevation = s.parseNumber(ba, dlg.results[5]);
            }
            // The rate comes from the selected text, not its index, so choosing "10" stores 10.
            mostCurrent.settingsRef.frequencyHz = (int) Double.parseDouble(dlg.selectedTexts[6]);
        }
        rutinas rutinasRef8 = mostCurrent.rutinasRef;
        // The cut angle is sent as text with no decimals.
        String minElevationFormatted = s.formatNumber(ba, mostCurrent.settingsRef.minElevation, 0, 10);
        String cutAngleStatus = rutinas.sendCommand(ba, ("#SIC,,SET,GNSS.CUTANGLE," + minElevationFormatted + s.commandEnd), 1);
        if (s.findPosition(ba, cutAngleStatus, "OK") > 0) {
            dlg.setStatus("Elevación Mínima Impuesta");
        } else {
            Common.Msgbox("¡Imposible Imponer Elevación Mínima!", "Error", ba);
        }
        // Read which constellations the receiver currently has enabled
        rutinas rutinasRef9 = mostCurrent.rutinasRef;
        String strg = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS" + s.commandEnd), 1);
        // Replies are upper-cased before the search, so letter case in the reply does not matter.
        // Any reply without "ENABLE.<system>,OK" clears the flag.
        if (s.findPosition(ba, strg.toUpperCase(), "ENABLE.GLONASS,OK") > 0) {
            glonassEnabled = true;
        } else {
            glonassEnabled = false;
        }
        rutinas rutinasRef10 = mostCurrent.rutinasRef;
        String strg2 = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO" + s.commandEnd), 1);
        if (s.findPosition(ba, strg2.toUpperCase(), "ENABLE.GALILEO,OK") > 0) {
            galileoEnabled = true;
        } else {
            galileoEnabled = false;
        }
        rutinas rutinasRef11 = mostCurrent.rutinasRef;
        String strg3 = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS" + s.commandEnd), 1);
        if (s.findPosition(ba, strg3.toUpperCase(), "ENABLE.BDS,OK") > 0) {
            beidouEnabled = true;
        } else {
            beidouEnabled = false;
        }
        rutinas rutinasRef12 = mostCurrent.rutinasRef;
        String strg4 = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS" + s.commandEnd), 1);
        if (s.findPosition(ba, strg4.toUpperCase(), "ENABLE.SBAS,OK") > 0) {
            sbasEnabled = true;
        } else {
            sbasEnabled = false;
        }
        rutinas rutinasRef13 = mostCurrent.rutinasRef;
        String strg5 = rutinas.sendCommand(ba, ("#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS" + s.commandEnd), 1);
        if (s.findPosition(ba, strg5.toUpperCase(), "ENABLE.QZSS,OK") > 0) {
            qzssEnabled = true;
        } else {
            qzssEnabled = false;
        }
        // A failure in this dialog is reported, and the method still goes on to apply
        // constellations and start the link.
        try {
            dlg.setTitle("Enlace RTK");
            dlg.addCombo(mostCurrent.settingsRef._enlace_rtk, "Enlace:", "NTRIP_Bluetooth,Direct-IP_Bluetooth,NTRIP_Wifi,Direct-IP_Wifi", false, 0);
            boolean z = glonassEnabled;
            Colors colors = Common.Colors;
            dlg.addCheckBox(z, "Usar Glonass", -16776961, false);
            boolean z2 = galileoEnabled;
            Colors colors2 = Common.Colors;
            dlg.addCheckBox(z2, "Usar Galileo", -16776961, false);
            boolean z3 = beidouEnabled;
            Colors colors3 = Common.Colors;
            dlg.addCheckBox(z3, "Usar Beidou", -16776961, false);
            boolean z4 = sbasEnabled;
            Colors colors4 = Common.Colors;
            dlg.addCheckBox(z4, "Usar Sbas", -16776961, false);
            boolean z5 = qzssEnabled;
            Colors colors5 = Common.Colors;
            dlg.addCheckBox(z5, "Usar QZS", -16776961, false);
            // Only selection 1 applies here, unlike the first dialog. Checkbox indexes 2 to 6
            // match the order in which the boxes were added.
            if (dlg.getSelection() == 1) {
                mostCurrent.settingsRef._enlace_rtk = dlg.enlaceValues[1];
                glonassEnabled = dlg.checkedValues[2];
                galileoEnabled = dlg.checkedValues[3];
                beidouEnabled = dlg.checkedValues[4];
                sbasEnabled = dlg.checkedValues[5];
                qzssEnabled = dlg.checkedValues[6];
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en 'Enlace RTK'", ba);
        }
        // This runs whether or not the dialog was accepted. After a cancel it applies the flags
        // just read from the receiver.
        _onoff_constelaciones(ba);
        try {
            // Values 1 to 4 choose the transport, and the second argument picks the mode. Any
            // other value starts no link.
            if (mostCurrent.settingsRef._enlace_rtk == 1) {
                _conexion_ntrip_bluetooth(ba, 0, dlg);
            } else if (mostCurrent.settingsRef._enlace_rtk == 2) {
                _conexion_ntrip_bluetooth(ba, 1, dlg);
            } else if (mostCurrent.settingsRef._enlace_rtk == 3) {
                _conexion_ntrip_wifi(ba, 0, dlg);
            } else if (mostCurrent.settingsRef._enlace_rtk == 4) {
                _conexion_ntrip_wifi(ba, 1, dlg);
            }
        } catch (Exception e2) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en 'Iniciar Enlace_RTK'", ba);
        }
        dlg.setStatus("");
        return "";
    }
}
