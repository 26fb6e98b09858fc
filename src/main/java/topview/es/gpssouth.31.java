package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class gpssouth {
    //codigo necesario para que el objeto sea tratado como un singleton
    private static gpssouth mostCurrent = new gpssouth();

    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static boolean sbasEnabled = false;
    public static boolean qzssEnabled = false;

    /**
     * Every call re-reads all five constellation flags from the sensor. It always returns an empty
     * string.
     */
    public static String _precxyz_m3(BA ba, clsdialog dialog) throws Exception {
        // Consultamos al sensor que constelaciones tiene activadas
        String glonassResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS"
                + s.commandSuffix, 1);
        // The reply is upper-cased so its casing does not matter. A match counts only when found
        // at a position above zero.
        if (s.findPosition(ba, glonassResponse.toUpperCase(),
                "ENABLE.GLONASS,OK") > 0) {
            glonassEnabled = true;
        } else {
            glonassEnabled = false;
        }
        String galileoResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO"
                + s.commandSuffix, 1);
        if (s.findPosition(ba, galileoResponse.toUpperCase(),
                "ENABLE.GALILEO,OK") > 0) {
            galileoEnabled = true;
        } else {
            galileoEnabled = false;
        }
        String beidouResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS"
                + s.commandSuffix, 1);
        if (s.findPosition(ba, beidouResponse.toUpperCase(),
                "ENABLE.BDS,OK") > 0) {
            beidouEnabled = true;
        } else {
            beidouEnabled = false;
        }
        String sbasResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS"
                + s.commandSuffix, 1);
        if (s.findPosition(ba, sbasResponse.toUpperCase(),
                "ENABLE.SBAS,OK") > 0) {
            sbasEnabled = true;
        } else {
            sbasEnabled = false;
        }
        String qzssResponse = rutinas.sendCommand(ba,
                "#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS"
                + s.commandSuffix, 1);
        if (s.findPosition(ba, qzssResponse.toUpperCase(),
                "ENABLE.QZSS,OK") > 0) {
            qzssEnabled = true;
        } else {
            qzssEnabled = false;
        }

        // Dialogo de opciones: campos 1-2 numericos, 3-7 casillas de constelaciones
        dialog.setTitle("Opciones del Sensor");
        dialog.addNumberInput(ini.antennaHeight,
                "Altura Antena ", 0.0, 0.0, 0);
        dialog.addNumberInput(ini.cutAngle,
                "Masc.Sat\u00e9l.:", 0.0, 0.0, 0);
        dialog.addCheckBox(glonassEnabled,
                "Usar Glonass", Colors.Blue, false);
        dialog.addCheckBox(galileoEnabled,
                "Usar Galileo", Colors.Blue, false);
        dialog.addCheckBox(beidouEnabled,
                "Usar Beidou", Colors.Blue, false);
        dialog.addCheckBox(sbasEnabled,
                "Usar Sbas", Colors.Blue, false);
        dialog.addCheckBox(qzssEnabled,
                "Usar QZS", Colors.Blue, false);
        // On cancel, ini stays unchanged, but the flags keep the values just read from the sensor.
        if (dialog.show()
                != 0) {
            // Text that is not numeric leaves the previous value in place.
            if (Common.IsNumber(dialog.textValues[1])) {
                ini.antennaHeight = s.parseNumber(ba,
                        dialog.textValues[1]);
            }
            if (Common.IsNumber(dialog.textValues[2])) {
                ini.cutAngle = s.parseNumber(ba,
                        dialog.textValues[2]);
            }
            // Indexes 3-7 follow the order of the addCheckBox calls, and indexes 1-2 follow the
            // two number inputs. Reordering or inserting a field shifts these values.
            glonassEnabled = dialog.checkValues[3];
            galileoEnabled = dialog.checkValues[4];
            beidouEnabled = dialog.checkValues[5];
            sbasEnabled = dialog.checkValues[6];
            qzssEnabled = dialog.checkValues[7];

            // Enviamos la elevacion minima al sensor
            String cutAngleText = s.formatNumber(ba,
                    ini.cutAngle, 0, 10);
            String result = rutinas.sendCommand(ba,
                    "#SIC,,SET,GNSS.CUTANGLE," + cutAngleText
                    + s.commandSuffix, 1);
            // Unlike the queries above, this reply is checked without upper-casing.
            if (s.findPosition(ba, result, "OK") > 0) {
                dialog.setStatus("Elevaci\u00f3n M\u00ednima Impuesta");
            } else {
                Common.Msgbox("\u00a1Imposible Imponer Elevaci\u00f3n M\u00ednima!", "Error", ba);
            }
            // This runs only after the flags take the dialog's values, and it runs even when the
            // cut angle was refused.
            _onoff_constelaciones(ba);
            dialog.setStatus("");
        }
        return "";
    }
}
