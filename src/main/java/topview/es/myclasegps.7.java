package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclasegps {
	private static myclasegps mostCurrent = new myclasegps();

	/**
	 * Checks or opens the receiver link for the current connection type and returns whether it is
	 * usable. Any connection type other than 2, 3 or 4, or a receiver type outside 1 to 29 with
	 * type 3, returns false.
	 */
	public static boolean checkReceiverSettings(BA ba, clsdialog dialog) throws Exception {
		boolean result = false;
		// Reset on every call before any branch, so even a failed or unmatched check leaves it at
		// zero.
		mostCurrent.settings._corrections = 0.0;

		// Type 2 counts as ready without any connection attempt.
		if (mostCurrent.settings._connectiontype == 2) {

			result = true;

		} else if (mostCurrent.settings._connectiontype == 3) {

			// tipo de receptor seleccionado

			if (mostCurrent.settings._nrtkreceivertype == 5) {
				// NMEA
				result = mostCurrent.nmea.connectGpsNmea(ba, dialog);
			}


			else if (mostCurrent.settings._nrtkreceivertype == 1) {
				//ASHTECH
				result = mostCurrent.ashtech.connect(ba, dialog);


			} else if (mostCurrent.settings._nrtkreceivertype == 2) {											//LEICA
				result = mostCurrent.leica.connect(ba, dialog);

			} else if (mostCurrent.settings._nrtkreceivertype == 3) {											//TOPCON
				result = mostCurrent.topcon.connect(ba, dialog);

			}else if (mostCurrent.settings._nrtkreceivertype == 4) {											//SOKKIA
				result = mostCurrent.sokkia.connect(ba, dialog);

			}

			else if (mostCurrent.settings._nrtkreceivertype == 6){
				result = mostCurrent.thales.connectGps(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 7) {
				result = mostCurrent.javad.connect(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 8) {												//EMULADOR
				result = mostCurrent.emulador.showConnected(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 9) {
				result = mostCurrent.hitarget.connect(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 10) {
				result = mostCurrent.interno.startGpsService(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 11) {
				result = mostCurrent.stonex.connect(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 12) {
				result = mostCurrent.south.connect(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 13) {
				result = mostCurrent.trimble.connect(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 14) {
				result = mostCurrent.prexiso.connectGps(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 15) {
				result = mostCurrent.geomax.connect(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 16) {
				result = mostCurrent.foif.connect(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 17) {
				result = mostCurrent.north.connect(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 18) {
				result = mostCurrent.chc.connect(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 19) {
				result = mostCurrent.geosum.connect(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 20) {
				result = mostCurrent.altus.connect(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 21) {
				result = mostCurrent.sherpa.connectGps(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 22) {
				result = mostCurrent.gintec.connect(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 23) {
				result = mostCurrent.spectra.connect(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 24) {
				result = mostCurrent.tersus.connectByMode(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 25) {
				result = mostCurrent.ublox.connect(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 26) {
				result = mostCurrent.sinognss.connect(ba, dialog);
			}

			else if (mostCurrent.settings._nrtkreceivertype == 27) {
				result = mostCurrent.devecent.connectGps(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 28) {
				result = mostCurrent.unicore.connectGps(ba, dialog);
			}
			else if (mostCurrent.settings._nrtkreceivertype == 29) {
				result = mostCurrent.satlab.gpsThales(ba, dialog);
			}


			// Only a successful type 3 connection is checked. A failed connect or an unmatched
			// receiver type leaves result false and skips the warning.
			if (result == true) {
				// aviso si alguna corrección desde móvil no es cero
				if (mostCurrent.settings._correctionn != 0 || mostCurrent.settings._correctione != 0 || mostCurrent.settings._correctionh != 0) {

					// Alert and sound come before the message box, so the user is signalled as it
					// appears. The box does not change the returned result.
					mostCurrent.routines._alertuser(ba);
					mostCurrent.routines._sonido_flt(ba);


					Common.Msgbox("¡Hay 'Correcciones desde Móvil' con valores distintos de CERO!", "Atención...!", ba);

				}
			}


		} else if (mostCurrent.settings._connectiontype == 4) {

			// Type 4 takes its result from checkLevelStatus, and the dialog is not passed.
			result = mostCurrent.etrob.checkLevelStatus(ba);

		}



		return result;
	}

}
