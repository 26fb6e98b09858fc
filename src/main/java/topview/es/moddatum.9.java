package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
    private static moddatum mostCurrent = new moddatum();

    /**
     * Always returns an empty string. The effect lies in the ini fields and _selectedindex.
     */
    public static String _fajas_argentina(BA ba, clsdialog dialog) throws Exception {
        dialog._settitle("Lista de FAJAS");
        // The label order must match the index branches below.
        dialog._addlist(_selectedindex,
                "Faja:", "Faja 1: 72W,Faja 2: 69W,Faja 3: 66W,Faja 4: 63W,Faja 5: 60W,Faja 6: 57W,Faja 7: 54W", false,
                0);
        int response = dialog._show();
        // Settings change only when the dialog returns 1. Any other result leaves every ini value
        // untouched.
        if (response != 0 && response == 1) {
            _selectedindex = dialog._results[1];
            // Projection parameters of the chosen strip: false easting and central meridian
            if (_selectedindex
                    == 1) {
                // Strip n gets false easting n × 1E06 + 5E05 and central meridian -75 + 3n. For
                // example, strip 3 gives 3.5E06 and -66, matching the "66W" label.
                ini._utm_falseeasting = 1.5E06;
                ini._utm_falsenorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -72.0;
            } else if (_selectedindex
                    == 2) {
                ini._utm_falseeasting = 2.5E06;
                ini._utm_falsenorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -69.0;
            } else if (_selectedindex
                    == 3) {
                ini._utm_falseeasting = 3.5E06;
                ini._utm_falsenorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -66.0;
            } else if (_selectedindex
                    == 4) {
                ini._utm_falseeasting = 4.5E06;
                ini._utm_falsenorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -63.0;
            } else if (_selectedindex
                    == 5) {
                ini._utm_falseeasting = 5.5E06;
                ini._utm_falsenorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -60.0;
            } else if (_selectedindex
                    == 6) {
                ini._utm_falseeasting = 6.5E06;
                ini._utm_falsenorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -57.0;
            } else if (_selectedindex
                    == 7) {
                ini._utm_falseeasting = 7.5E06;
                ini._utm_falsenorthing = 0.0;
                ini._geoutm_k = 1.0;
                ini._utm_latorigen = -90.0;
                ini._utm_centralmeridian = -54.0;
            }
            // These run for any accepted index. An index outside 1..7 still sets width, zone and
            // hemisphere but keeps the previous easting and meridian.
            ini._utm_zonewidth = 3.0;
            ini._utm_zone = 0;
            ini._hemisferio = "Sur";
        }
        return "";
    }
}
