package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {
	private static gpsemulador mostCurrent = new gpsemulador();

	//carga los satelites de una cadena $PASHR,SAT fija en las variables compartidas
	public static String readSampleSatellites(BA ba) throws Exception {
		List sats = new List();
		String cs = "$PASHR,SAT,04,   03,103,56,50.5,U,  23,225,61,52.4,U,   16,045,02,51.4,U,  40,160,46,53.6,U*6E";
		// Turning the checksum marker into a separator keeps the last state ("U") apart from the
		// checksum ("6E"), which becomes its own field.
		cs = cs.replace("*", ",");
		sats = s.split(ba, cs, ",");
		// Field 2 holds the satellite count; each satellite then takes 5 fields from index 3.
		// Slots start at 1, so index 0 stays unused.
		ini.count = (int) BA.ObjectToNumber(sats.Get((int) (2)));
		for (int i = 1; i <= ini.count; i++) {
			ini.names[i] = BA.ObjectToString(sats
					.Get((int) (3 + (i - 1) * 5)));
			ini.azimuths[i] = (int) BA.ObjectToNumber(sats
					.Get((int) (4 + (i - 1) * 5)));
			ini.elevations[i] = (int) BA.ObjectToNumber(sats
					.Get((int) (5 + (i - 1) * 5)));
			ini.snrs[i] = (int) BA.ObjectToNumber(sats
					.Get((int) (6 + (i - 1) * 5)));
			ini.states[i] = BA.ObjectToString(sats
					.Get((int) (7 + (i - 1) * 5)));
		}
		return "";
	}

	//separa una cadena de nmea recibida y la distribuye en las variables compartidas
	public static String readSatellites(BA ba, String sentence)
			throws Exception {
		List sats = new List();
		sats = s.split(ba, sentence, ",");

		int a = (int) s.parseInt(ba, BA.ObjectToString(sats
				.Get((int) (1))));
		int b = (int) s.parseInt(ba, BA.ObjectToString(sats
				.Get((int) (2))));
		int count = (int) s.parseInt(ba,
				BA.ObjectToString(sats.Get((int) (3))));
		// Fields 0-3 are the header, then 4 fields per satellite. Example: 16 fields give (16-4)/4
		// = 3 satellites.
		int maxByFields = (sats.getSize() - 4) / 4;
		int maxByArrays = Math.min(
				Math.min(ini.names.length, ini.elevations.length),
				Math.min(ini.azimuths.length, ini.snrs.length)) - 1;
		// Never below 0, never more than the fields or the arrays (minus unused slot 0) can hold.
		ini.count = Math.max(0,
				Math.min(count, Math.min(maxByFields, maxByArrays)));

		int i = 0;
		for (i = 1; i <= ini.count; i++) {
			if (s.countOf(ba, sentence, ",") == 0) {
				return "";
			}

			ini.names[i] = BA.ObjectToString(sats
					.Get((int) (4 + (i - 1) * 4)));
			// Unlike the sample sentence, elevation comes before azimuth here.
			ini.elevations[i] = (int) s.parseInt(ba, BA
					.ObjectToString(sats.Get((int) (5 + (i - 1) * 4))));
			ini.azimuths[i] = (int) s.parseInt(ba, BA
					.ObjectToString(sats.Get((int) (6 + (i - 1) * 4))));
			ini.snrs[i] = (int) s.parseInt(ba, BA
					.ObjectToString(sats.Get((int) (7 + (i - 1) * 4))));
		}
		return "";
	}

	//activa o desactiva los sonidos, resiviendo la respuesta
	public static String toggleSounds(BA ba, clsdialog dialog) throws Exception {
		int i = 0;
		Object dialog_input = new Object();
		String sentence = "";
		i = Common.Msgbox2("¿Activar Sonidos?", "", "Si", "", "No",
				(Bitmap) (Common.Null), ba);
		// Any answer other than "Si" sends BEEP,OFF.
		if (i == DialogResponse.POSITIVE) {
			sentence = rutinas.formatSentence(ba, "$PASHS,BEEP,ON\n", 1);
			// Success is judged only by "ACK" appearing in the returned reply.
			if (s.countOf(ba, sentence, "ACK") > 0) {
				dialog.showMessage("Sonidos Activados");
			} else {
				Common.Msgbox("¡Imposible Activar Sonidos...", "Atención...", ba);
			}
		} else {
			sentence = rutinas.formatSentence(ba, "$PASHS,BEEP,OFF\n", 1);
			if (s.countOf(ba, sentence, "ACK")>0) {
				dialog.showMessage("Sonidos Desactivados");
			} else {
				Common.Msgbox("¡Imposible Desactivar Sonidos...","Atención...",ba);
			}
		}
		return "";
	}

}
