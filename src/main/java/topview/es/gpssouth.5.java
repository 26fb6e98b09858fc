package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpssouth {
    private static gpssouth mostCurrent = new gpssouth();
	/**
	 * These flags are shared by the whole process and are overwritten by every call, first from
	 * the device replies and then from the dialog checks.
	 */
	public static boolean glonassEnabled = false;
	public static boolean beidouEnabled = false;
	public static boolean galileoEnabled = false;
	public static boolean sbasEnabled = false;
	public static boolean qzssEnabled = false;

	/**
	 * Stops base and recording, zeroes the device antenna height, reads constellation flags and
	 * antenna offset, then shows the dialog. Returns false on cancel and true after the cut angle
	 * and constellations are sent.
	 */
	public static boolean _cfgbas1_m2(BA sharedProcessBA, clsdialog clsdialogbuttons) throws Exception {
        List lists = new List();
        clsdialogbuttons.setStatus("Configurando BASE...");
        _configureGps(sharedProcessBA);
        clsdialogbuttons.setStatus("Configurando BASE...");
        rutinas routinesVar = mostCurrent.routines;
        s stringUtilsVar = mostCurrent.stringUtils;
        // These three SET commands run before the dialog, so they stay applied even when the user
        // cancels.
        routinesVar._sendcommand(sharedProcessBA, "#SIC,,SET,GNSS.BASE.STOP_BASE" + stringUtilsVar.suffix, 1);
        rutinas routinesVar2 = mostCurrent.routines;
        s stringUtilsVar2 = mostCurrent.stringUtils;
        routinesVar2._sendcommand(sharedProcessBA, "#SIC,,SET,DEVICE.RECORD.STOP_RECORD" + stringUtilsVar2.suffix, 1);
        rutinas routinesVar3 = mostCurrent.routines;
        s stringUtilsVar3 = mostCurrent.stringUtils;
        routinesVar3._sendcommand(sharedProcessBA, "#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,0" + stringUtilsVar3.suffix, 1);
        clsdialogbuttons.setStatus("Configurando BASE...");
        rutinas routinesVar4 = mostCurrent.routines;
        s stringUtilsVar4 = mostCurrent.stringUtils;
        String _str = routinesVar4._sendcommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS" + stringUtilsVar4.suffix, 1);
        s stringUtilsVar5 = mostCurrent.stringUtils;
        // The flag is true only when _indexin returns above 0 for the upper-cased reply; any other
        // reply clears it.
        if (stringUtilsVar5._indexin(sharedProcessBA, _str.toUpperCase(), "ENABLE.GLONASS,OK") > 0) {
            glonassEnabled = true;
        } else {
            glonassEnabled = false;
        }
        rutinas routinesVar5 = mostCurrent.routines;
        s stringUtilsVar6 = mostCurrent.stringUtils;
        String _str2 = routinesVar5._sendcommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO" + stringUtilsVar6.suffix, 1);
        s stringUtilsVar7 = mostCurrent.stringUtils;
        if (stringUtilsVar7._indexin(sharedProcessBA, _str2.toUpperCase(), "ENABLE.GALILEO,OK") > 0) {
            galileoEnabled = true;
        } else {
            galileoEnabled = false;
        }
        rutinas routinesVar6 = mostCurrent.routines;
        s stringUtilsVar8 = mostCurrent.stringUtils;
        String _str3 = routinesVar6._sendcommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS" + stringUtilsVar8.suffix, 1);
        s stringUtilsVar9 = mostCurrent.stringUtils;
        if (stringUtilsVar9._indexin(sharedProcessBA, _str3.toUpperCase(), "ENABLE.BDS,OK") > 0) {
            beidouEnabled = true;
        } else {
            beidouEnabled = false;
        }
        rutinas routinesVar7 = mostCurrent.routines;
        s stringUtilsVar10 = mostCurrent.stringUtils;
        String _str4 = routinesVar7._sendcommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS" + stringUtilsVar10.suffix, 1);
        s stringUtilsVar11 = mostCurrent.stringUtils;
        if (stringUtilsVar11._indexin(sharedProcessBA, _str4.toUpperCase(), "ENABLE.SBAS,OK") > 0) {
            sbasEnabled = true;
        } else {
            sbasEnabled = false;
        }
        rutinas routinesVar8 = mostCurrent.routines;
        s stringUtilsVar12 = mostCurrent.stringUtils;
        String _str5 = routinesVar8._sendcommand(sharedProcessBA, "#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS" + stringUtilsVar12.suffix, 1);
        s stringUtilsVar13 = mostCurrent.stringUtils;
        if (stringUtilsVar13._indexin(sharedProcessBA, _str5.toUpperCase(), "ENABLE.QZSS,OK") > 0) {
            qzssEnabled = true;
        } else {
            qzssEnabled = false;
        }
        rutinas routinesVar9 = mostCurrent.routines;
        s stringUtilsVar14 = mostCurrent.stringUtils;
        String _str6 = routinesVar9._sendcommand(sharedProcessBA, "#SIC,,GET,ANTENNA.INFO.L" + stringUtilsVar14.suffix, 1);
        s stringUtilsVar15 = mostCurrent.stringUtils;
        // Replacing "*" with "," makes the trailing part a field of its own. The reply needs at
        // least six fields, or Get(5) fails.
        List _splitlist = stringUtilsVar15._splitlist(sharedProcessBA, _str6.replace("*", ","), ",");
        // Field 5 is scaled down by 10000. For example, 1234 becomes 0.1234. HL1 adds its own
        // field 5 to this below.
        mostCurrent.settings.antennaOffset = BA.ObjectToNumber(_splitlist.Get(5)) / 10000.0d;
        rutinas routinesVar10 = mostCurrent.routines;
        s stringUtilsVar16 = mostCurrent.stringUtils;
        String _str7 = routinesVar10._sendcommand(sharedProcessBA, "#SIC,,GET,ANTENNA.INFO.HL1" + stringUtilsVar16.suffix, 1);
        s stringUtilsVar17 = mostCurrent.stringUtils;
        List _splitlist2 = stringUtilsVar17._splitlist(sharedProcessBA, _str7.replace("*", ","), ",");
        ini settings = mostCurrent.settings;
        ini settings2 = mostCurrent.settings;
        settings.antennaOffset += BA.ObjectToNumber(_splitlist2.Get(5)) / 10000.0d;
        clsdialogbuttons.setLabel("Tipo de Antena");
        ini settings3 = mostCurrent.settings;
        // Field order sets the indexes read after the dialog: choices[1], values[2] to [5] and
        // checks[6] to [10]. Adding or reordering fields shifts them all.
        clsdialogbuttons.addField(settings3.antennaType, "Medición:", "Vertical,Inclinada", false, 0);
        ini settings4 = mostCurrent.settings;
        clsdialogbuttons.addNumber(settings4.antennaHeight, "Altura Antena ", 0.0d, 0.0d, 3);
        ini settings5 = mostCurrent.settings;
        clsdialogbuttons.addNumber(settings5.radioType, "Radio Antena:", 0.0d, 0.0d, 3);
        ini settings6 = mostCurrent.settings;
        clsdialogbuttons.addNumber(mostCurrent.settings.antennaOffset, "OffSet Antena:", 0.0d, 0.0d, 3);
        ini settings7 = mostCurrent.settings;
        clsdialogbuttons.addNumber(settings7.minElevation, "Elevación mínima:", 0.0d, 0.0d, 0);
        boolean z = glonassEnabled;
        Colors colors = Common.Colors;
        // -16776961 is the ARGB int 0xFF0000FF, opaque blue.
        clsdialogbuttons.addCheckBox(z, "Usar Glonass", -16776961, false);
        boolean z2 = galileoEnabled;
        Colors colors2 = Common.Colors;
        clsdialogbuttons.addCheckBox(z2, "Usar Galileo", -16776961, false);
        boolean z3 = beidouEnabled;
        Colors colors3 = Common.Colors;
        clsdialogbuttons.addCheckBox(z3, "Usar Beidou", -16776961, false);
        boolean z4 = sbasEnabled;
        Colors colors4 = Common.Colors;
        clsdialogbuttons.addCheckBox(z4, "Usar Sbas", -16776961, false);
        boolean z5 = qzssEnabled;
        Colors colors5 = Common.Colors;
        clsdialogbuttons.addCheckBox(z5, "Usar QZS", -16776961, false);
        // A result of 0 leaves settings untouched, but the static flags keep the values read from
        // the device.
        if (clsdialogbuttons.getResult() == 0) {
            return false;
        }
        ini settings8 = mostCurrent.settings;
        mostCurrent.settings.antennaType = clsdialogbuttons.choices[1];
        // A non-numeric entry keeps the previous setting instead of storing it.
        if (Common.IsNumber(clsdialogbuttons.values[2])) {
            ini settings9 = mostCurrent.settings;
            s stringUtilsVar18 = mostCurrent.stringUtils;
            mostCurrent.settings.antennaHeight = stringUtilsVar18._getsetting(sharedProcessBA, clsdialogbuttons.values[2]);
        }
        if (Common.IsNumber(clsdialogbuttons.values[3])) {
            ini settings10 = mostCurrent.settings;
            s stringUtilsVar19 = mostCurrent.stringUtils;
            mostCurrent.settings.radioType = stringUtilsVar19._getsetting(sharedProcessBA, clsdialogbuttons.values[3]);
        }
        if (Common.IsNumber(clsdialogbuttons.values[4])) {
            ini settings11 = mostCurrent.settings;
            s stringUtilsVar20 = mostCurrent.stringUtils;
            // A numeric entry here replaces the offset summed from L and HL1.
            mostCurrent.settings.antennaOffset = stringUtilsVar20._getsetting(sharedProcessBA, clsdialogbuttons.values[4]);
        }
        if (Common.IsNumber(clsdialogbuttons.values[5])) {
            ini settings12 = mostCurrent.settings;
            s stringUtilsVar21 = mostCurrent.stringUtils;
            mostCurrent.settings.minElevation = stringUtilsVar21._getsetting(sharedProcessBA, clsdialogbuttons.values[5]);
        }
        glonassEnabled = clsdialogbuttons.checks[6];
        galileoEnabled = clsdialogbuttons.checks[7];
        beidouEnabled = clsdialogbuttons.checks[8];
        sbasEnabled = clsdialogbuttons.checks[9];
        qzssEnabled = clsdialogbuttons.checks[10];
        rutinas routinesVar11 = mostCurrent.routines;
        s stringUtilsVar22 = mostCurrent.stringUtils;
        ini settings13 = mostCurrent.settings;
        String cutAngle = stringUtilsVar22._substringof(sharedProcessBA, settings13.minElevation, 0, 15);
        s stringUtilsVar23 = mostCurrent.stringUtils;
        routinesVar11._sendcommand(sharedProcessBA, "#SIC,,SET,GNSS.CUTANGLE," + cutAngle + stringUtilsVar23.suffix, 1);
        // The flags are copied from the checks before this call.
        _onoff_constelaciones(sharedProcessBA);
        clsdialogbuttons.setStatus("");
        return true;
    }
}
