package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps {
	
	/**
	 * One shared instance is created when the class loads, and settings are read through it on
	 * every call rather than cached here.
	 */
	private static myclasegps mostCurrent = new myclasegps();

	// In mode 3, hands the dialog to the module of the configured receiver brand.
	public static String openDeviceSettings(BA ba, clsdialog dialog) throws Exception {
	// Any mode other than 3 skips dispatch entirely and leaves the dialog untouched.
	if (mostCurrent.settings.mode == 3) 
    {
		// Indices map one to one onto modules from 1 through 29. Zero, negatives or values above
		// 29 match no branch and fall through silently, so a new receiver needs its own branch
		// here. An exception from the chosen module reaches the caller unhandled.
		if (mostCurrent.settings.gpsIndex == 1) 
        {
			mostCurrent.ashtech.runRecordingMenu(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 2) 
        {
			mostCurrent.leica.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 3) 
        {
			mostCurrent.topcon.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 4) 
        {
			mostCurrent.sokkia.captureLogToFile(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 5) 
        {
			mostCurrent.nmea.showDialog(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 6) 
        {
			mostCurrent.thales.runRecordingMenu(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 7) 
        {
			mostCurrent.javad.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 8) 
        {
			mostCurrent.emulator.showUnavailable(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 9) 
        {
			mostCurrent.hitarget.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 10) 
        {
			mostCurrent.interno.getDialogHint(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 11) 
        {
			mostCurrent.stonex.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 12) 
        {
			mostCurrent.south.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 13) 
        {
			mostCurrent.trimble.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 14) 
        {
			mostCurrent.prexiso.configureAndRecord(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 15) 
        {
			mostCurrent.geomax.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 16) 
        {
			mostCurrent.foif.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 17) 
        {
			mostCurrent.north.clearDialog(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 18) 
        {
			mostCurrent.chc.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 19) 
        {
			mostCurrent.geosum.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 20) 
        {
			mostCurrent.altus.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 21) 
        {
			mostCurrent.sherpa.noOp(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 22) 
        {
			mostCurrent.gintec.runRecordingMenu(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 23) 
        {
			mostCurrent.spectraprecision.runRecordingMenu(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 24) 
        {
			mostCurrent.tersus.recordLog(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 25) 
        {
			mostCurrent.ublox.openSettings(ba, dialog);
		} 
		else if (mostCurrent.settings.gpsIndex == 26) 
        {
			mostCurrent.sinognss.recordLogFile(ba, dialog);
		}
		
		else if (mostCurrent.settings.gpsIndex == 27) 
        {
			mostCurrent.devecent.showRecordingMenu(ba, dialog);
		}
		
		else if (mostCurrent.settings.gpsIndex == 28) 
        {
			mostCurrent.unicore.emptyHandler(ba, dialog);
		}
		
		else if (mostCurrent.settings.gpsIndex == 29) 
        {
			mostCurrent.satlab.runRecordingSetup(ba, dialog);
		}
		
	}
	// Every path returns the empty string, whichever branch ran or none, so the result never tells
	// the caller which module handled the dialog.
	return "";
	}
}
