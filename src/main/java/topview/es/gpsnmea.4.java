/*
 * Collects the base antenna measurement, height, radius and offset through a dialog and writes
 * them into the shared ini settings; the other entry only reports that an option is unavailable
 * for GPS NMEA.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();

    // Shows the base antenna dialog and stores the accepted values in the ini settings
    public static boolean promptAntennaSettings(BA ba, clsdialog _newdialog_localvar) throws Exception {
        _newdialog_localvar.setTitle("Tipo de Antena BASE");
        _newdialog_localvar.addSpinner(ini.measurement, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        _newdialog_localvar.addNumber(ini.height, "Altura Antena ", 0.0d, 100.0d, 3);
        _newdialog_localvar.addNumber(ini.radio, "Radio Antena:", 0.1d, 1.0d, 3);
        _newdialog_localvar.addNumber(ini.offset, "OffSet Antena:", 0.0d, 1.0d, 3);
        // A zero result leaves every ini value untouched; otherwise slots 1 to 4 are read in the
        // order the fields were added.
        if (_newdialog_localvar.getResult() != 0) {
            ini.measurement = _newdialog_localvar.results[1];
            // Non-numeric text is skipped, so the previous ini value stays instead of being
            // parsed.
            if (Common.IsNumber(_newdialog_localvar.values[2])) {
                ini.height = s.parseValue(ba, _newdialog_localvar.values[2]);
            }
            if (Common.IsNumber(_newdialog_localvar.values[3])) {
                ini.radio = s.parseValue(ba, _newdialog_localvar.values[3]);
            }
            if (Common.IsNumber(_newdialog_localvar.values[4])) {
                ini.offset = s.parseValue(ba, _newdialog_localvar.values[4]);
            }
        }
        // The result is false whether or not the dialog was accepted, so callers cannot use it to
        // detect a change.
        return false;
    }

    public static String showUnsupportedOption(BA ba, clsdialog _newdialog_localvar) throws Exception {
        Common.Msgbox("Opci\u00f3n no disponible para GPS NMEA", "", ba);
        return "";
    }
}
