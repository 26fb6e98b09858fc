package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps {

    /**
     * Configure GPS receiver based on type and model
     */
    public static String showGpsDialog(BA ba, clsdialog dialog) throws Exception {
        // Only category 3 looks at deviceType; category 4 goes to one handler regardless of
        // deviceType, and any other category returns without showing anything.
        if (mostCurrent.settings.category == 3) {
            // Each deviceType from 1 to 29 selects exactly one handler, and a value outside that
            // range matches no branch and does nothing. The entry method differs per handler, so a
            // new type needs that handler's own method name rather than an assumed showOptions.
            if (mostCurrent.settings.deviceType == 1) {
                mostCurrent.gpsashtech.showSensorOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 2) {
                mostCurrent.gpsLeicaDevice.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 3) {
                mostCurrent.gpstopcon.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 4) {
                mostCurrent.appFormRegistry.showSensorOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 5) {
                mostCurrent.gpsnmea.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 6) {
                mostCurrent.gpsthales.showSensorOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 7) {
                mostCurrent.javadGps.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 8) {
                mostCurrent.gpsemulador.configureRtkSettings(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 9) {
                mostCurrent.gpshitarget.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 10) {
                mostCurrent.gpsinterno.getDialogSubtitle(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 11) {
                mostCurrent.gpsstonex.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 12) {
                mostCurrent.gpssouth.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 13) {
                mostCurrent.gpstrimble.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 14) {
                mostCurrent.gpsprexiso.configureGnss(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 15) {
                mostCurrent.gpsGeoMax.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 16) {
                mostCurrent.gpsFoifDevice.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 17) {
                mostCurrent.ntripSettings.onDialogDismissed(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 18) {
                mostCurrent.chcGps.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 19) {
                mostCurrent.geoSumGps.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 20) {
                mostCurrent.gpsaltus.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 21) {
                mostCurrent.gpssherpa.configureGnss(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 22) {
                mostCurrent.gpsgintec.configureSensor(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 23) {
                mostCurrent.gpsspectraprecision.showMaskDialog(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 24) {
                mostCurrent.gpstersus.showAntennaConfig(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 25) {
                mostCurrent.gpsublox.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 26) {
                mostCurrent.gpssinognss.showOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 27) {
                mostCurrent.gpsdevecent.showSatelliteOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 28) {
                mostCurrent.gpsunicore.showSensorOptions(ba, dialog);
            } else if (mostCurrent.settings.deviceType == 29) {
                mostCurrent.gpssatlab.showSensorOptions(ba, dialog);
            }
        } else if (mostCurrent.settings.category == 4) {
            mostCurrent.myclaseetrob.pickReadingCount(ba, dialog);
        }

        // Every path returns the same value, including when no branch matched, so callers cannot
        // learn from it whether a dialog was shown.
        return "";
    }

    /**
     * Created once when the class loads and shared by every call. Category and deviceType are read
     * from it on each call, so a change to either takes effect on the next call.
     */
    private static myclasegps mostCurrent = new myclasegps();
}
