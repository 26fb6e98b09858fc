package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps {
    /**
     * Single shared instance created when the class loads. Every call reads its settings and
     * handlers from it, so a change to gpsSettings applies on the next call.
     */
    private static myclasegps mostCurrent = new myclasegps();
    /**
     * Always returns an empty string, whichever branch runs, so callers cannot tell which handler
     * took the dialog, if any. Exceptions thrown by a handler pass straight to the caller.
     */
    public static String openReceiver(BA ba, clsdialog dialog) throws Exception {
        // Mode 3: hand the dialog to the handler of the selected receiver model
        if (mostCurrent.gpsSettings.receiverMode == 3) {
            // At most one handler runs per call. A model outside 1 to 29 matches no branch, and
            // the dialog is left untouched without any error.
            if (mostCurrent.gpsSettings.receiverModel == 1) mostCurrent.gpsashtech.sendPositionQuery(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 2) mostCurrent.gpsLeicaDevice.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 3) mostCurrent.gpstopcon.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 4) mostCurrent.appFormRegistry.refreshPosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 5) mostCurrent.gpsnmea.updatePosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 6) mostCurrent.gpsthales.requestPosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 7) mostCurrent.javadGps.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 8) mostCurrent.gpsemulador.startSimulation(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 9) mostCurrent.gpshitarget.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 10) mostCurrent.gpsinterno.getDialogCaption(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 11) mostCurrent.gpsstonex.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 12) mostCurrent.gpssouth.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 13) mostCurrent.gpstrimble.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 14) mostCurrent.gpsprexiso.loadPosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 15) mostCurrent.gpsGeoMax.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 16) mostCurrent.gpsFoifDevice.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 17) mostCurrent.ntripSettings.updatePosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 18) mostCurrent.chcGps.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 19) mostCurrent.geoSumGps.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 20) mostCurrent.gpsaltus.checkGpsConnection(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 21) mostCurrent.gpssherpa.syncPosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 22) mostCurrent.gpsgintec.refreshPosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 23) mostCurrent.gpsspectraprecision.readPosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 24) mostCurrent.gpstersus.runBaseStep(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 25) mostCurrent.gpsublox.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 26) mostCurrent.gpssinognss.openReceiver(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 27) mostCurrent.gpsdevecent.checkPosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 28) mostCurrent.gpsunicore.refreshPosition(ba, dialog);
            else if (mostCurrent.gpsSettings.receiverModel == 29) mostCurrent.gpssatlab.updateGpsStatus(ba, dialog);
        }
        // Mode 4: handled by myclaseetrob
        else if (mostCurrent.gpsSettings.receiverMode == 4) {
            // receiverModel is not consulted in this mode.
            mostCurrent.myclaseetrob.handleDialogResult(ba, dialog);
        }
        // Any receiverMode other than 3 or 4 reaches here without calling a handler.
        return "";
    }
}
