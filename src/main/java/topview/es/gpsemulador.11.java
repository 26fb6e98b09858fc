package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador {
	private static gpsemulador mostCurrent = new gpsemulador();
	
    public static int _navpos_tipo = 0;

    // Seeds the shared settings with a simulated fixed position and sends the first sentence.
    public static String startSimulation(BA ba, clsdialog msg) throws Exception {;
		mostCurrent._navpos_tipo = 0;
		
		// Cleared first so a status left from an earlier run cannot trigger the send or the -53
		// message below.
		mostCurrent.settings.status = 0;
		mostCurrent.settings.mode = 1;
		mostCurrent.settings.latitude = 36.636375 + (Common.Rnd(0,1) / 100000.0);
		mostCurrent.settings.longitude = -6.24618333333333 + (Common.Rnd(0,1) / 100000.0);
		// The offset is subtracted before the transform, so an offset of 4.8 gives 70.0.
		mostCurrent.settings.altitude = 74.8 + Common.Rnd(0,1) - mostCurrent.settings.altitudeOffset;
		mostCurrent.settings.horizontalAccuracy = mostCurrent.helpers.randomInRange(ba, Common.Rnd(0,1) * 5 + 1);
		mostCurrent.settings.verticalAccuracy = mostCurrent.helpers.randomInRange(ba, Common.Rnd(0,1) * 5 + 1);
		mostCurrent.settings.speed = mostCurrent.helpers.randomInRange(ba, Common.Rnd(0,1) * 8 + 5);
		
		mostCurrent.coordinateTransform._geo_a_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);
		
		// The sentence is built and processed only when status is nonzero at this point.
		if (mostCurrent.settings.status != 0) {
			mostCurrent.processSentence(ba, mostCurrent.routines.buildSentence(ba, mostCurrent.createPayload(ba, 50), 1));
		} else if (mostCurrent.settings.status == 0) {
		}
		
		// The 300 ms pause below runs whether or not this message is shown.
		if (mostCurrent.settings.status == -53) {
			msg.showMessage("Sin Conexi\u00f3n...");
		}
		mostCurrent.routines.pause(ba, 300L);
        return "";
    }
}
