package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
	private static moddatum mostCurrent = new moddatum();

    public static String _fajas_mexico(BA ba, clsdialog diag) throws Exception {
		diag.setTitle("Lista de FAJAS");
		diag.addChoice(choice, "Faja:", "Zona_11: 117W,Zona_12: 111W,Zona_13: 105W,Zona_14: 99W,Zona_15: 93W,Zona_16: 87W", false, 0);
		int result = diag.show();
		// Only result 1 changes ini; any other result keeps the previous projection settings.
		switch (result) {
		case 1:   //Ok
		    // Standard UTM constants: 500000 m false easting, no false northing, scale 0.9996.
		    ini.geoutm_trueEasting = 500000.0;
			ini.geoutm_trueNorthing = 0.0;
			ini._geoutm_k = 0.9996;
			ini._utm_latorigen = 0.0;
			choice = diag.results[1];
			// central meridian of the chosen UTM zone (11 to 16)
			if (choice == 1) {
				ini._utm_centralmeridian = -117.0;
			} else if (choice == 2) {
				ini._utm_centralmeridian = -111.0;
			} else if (choice == 3) {
				ini._utm_centralmeridian = -105.0;
			} else if (choice == 4) {
				ini._utm_centralmeridian = -99.0;
			} else if (choice == 5) {
				ini._utm_centralmeridian = -93.0;
			} else if (choice == 6) {
				ini._utm_centralmeridian = -87.0;
			}
			ini.zoneWidth = 3.0;
			ini.zoneNumber = 0;
		    break;
		}

		return "";
	}

	    public static String _fajas_portugal(BA ba) throws Exception {
				// Fixed origin with unit scale and no false offsets.
				ini.geoutm_trueEasting = 0.0;
				ini.geoutm_trueNorthing = 0.0;
				ini._geoutm_k = 1.0;
				ini._utm_latorigen = rgps.parseCoordinate(ba, "39 40 5.73 N");
				ini._utm_centralmeridian = rgps.parseCoordinate(ba, "08 07 59.19 W");
				ini.zoneWidth = 6.0;
				ini.zoneNumber = 29;
		return "";
	}
}
