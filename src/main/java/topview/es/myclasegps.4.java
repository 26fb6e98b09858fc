package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps {
	/**
	 * A single instance is created when the class loads, and every call reads the settings and
	 * receiver modules through it.
	 */
	private static myclasegps mostCurrent = new myclasegps();

	// Hands the dialog to the receiver module that matches the configured GPS model.
	public static String configureDevice(final BA ba, clsdialog dialog_) throws Exception{
		// Only family 3 leads to a receiver module; any other family leaves the dialog untouched.
		if (mostCurrent.settings.family == 3) {
			// Models are checked one by one from 1 to 29, and a model outside that range reaches
			// no module.
			if (mostCurrent.settings.model == 1) {
				mostCurrent.ashtech.configureBase(ba, dialog_);
			} else if (mostCurrent.settings.model == 2) {
				mostCurrent.leica.configureLeica(ba, dialog_);
			} else if (mostCurrent.settings.model == 3) {
				mostCurrent.topcon.configureTopcon(ba, dialog_);
			} else if (mostCurrent.settings.model == 4) {
				mostCurrent.sokkia.configureGps(ba, dialog_);
			} else if (mostCurrent.settings.model == 5) {
				// Model 5 gets no configuration step, only the unsupported-option call.
				mostCurrent.nmea.showUnsupportedOption(ba, dialog_);
			} else if (mostCurrent.settings.model == 6) {
				mostCurrent.thales.runConfiguration(ba, dialog_);
			} else if (mostCurrent.settings.model == 7) {
				mostCurrent.javad.configureJavad(ba, dialog_);
			} else if (mostCurrent.settings.model == 8) {
				mostCurrent.emulador.configureGpsBase(ba, dialog_);
			} else if (mostCurrent.settings.model == 9) {
				mostCurrent.hitarget.configureHitarget(ba, dialog_);
			} else if (mostCurrent.settings.model == 10) {
				mostCurrent.interno.getDialogStatus(ba, dialog_);
			} else if (mostCurrent.settings.model == 11) {
				mostCurrent.stonex.configureStonex(ba, dialog_);
			} else if (mostCurrent.settings.model == 12) {
				mostCurrent.south.configureSouth(ba, dialog_);
			} else if (mostCurrent.settings.model == 13) {
				mostCurrent.trimble.configureTrimble(ba, dialog_);
			} else if (mostCurrent.settings.model == 14) {
				mostCurrent.prexiso.configureGpsBase(ba, dialog_);
			} else if (mostCurrent.settings.model == 15) {
				mostCurrent.geomax.configureGeomax(ba, dialog_);
			} else if (mostCurrent.settings.model == 16) {
				mostCurrent.foif.configureFoif(ba, dialog_);
			} else if (mostCurrent.settings.model == 17) {
				mostCurrent.north.configureRtkBase(ba, dialog_);
			} else if (mostCurrent.settings.model == 18) {
				mostCurrent.chc.configureChc(ba, dialog_);
			} else if (mostCurrent.settings.model == 19) {
				mostCurrent.geosum.configureGeosum(ba, dialog_);
			} else if (mostCurrent.settings.model == 20) {
				mostCurrent.altus.configureSensor(ba, dialog_);
			} else if (mostCurrent.settings.model == 21) {
				mostCurrent.sherpa.configureReceiver(ba, dialog_);
			} else if (mostCurrent.settings.model == 22) {
				mostCurrent.gintec.configurarBaseGps(ba, dialog_);
			} else if (mostCurrent.settings.model == 23) {
				mostCurrent.spectra.configureSpectra(ba, dialog_);
			} else if (mostCurrent.settings.model == 24) {
				mostCurrent.tersus.configure(ba, dialog_);
			} else if (mostCurrent.settings.model == 25) {
				mostCurrent.ublox.configureUblox(ba, dialog_);
			} else if (mostCurrent.settings.model == 26) {
				mostCurrent.sinognss.configureSensor2(ba, dialog_);
			} else if (mostCurrent.settings.model == 27) {
				mostCurrent.devecent.configureReceiver(ba, dialog_);
			} else if (mostCurrent.settings.model == 28) {
				mostCurrent.unicore.configureGpsBase(ba, dialog_);
			} else if (mostCurrent.settings.model == 29) {
				mostCurrent.satlab.configureBaseStation(ba, dialog_);
			}
		}
		// The result is always empty whichever branch ran, so callers cannot tell from it whether
		// a module was called; exceptions from a module still propagate to the caller.
		return "";
	}
}
