package topview.es;

import anywheresoftware.b4a.BA;

// This excerpt shows part of the class myclasegps. It holds startReceiver, which reads the GPS
// settings and starts the receiver that matches the chosen device type. Members declared in other parts and used here:
// ini settings;
// static int ini.mode;
// static int ini.receiverType;
// gpsashtech ashtech;
// gpsleica leica;
// gpstopcon topcon;
// gpssokkia sokkia;
// gpsnmea nmea;
// gpsthales thales;
// gpsjavad javad;
// gpsemulador emulador;
// gpshitarget hitarget;
// gpsinterno interno;
// gpsstonex stonex;
// gpssouth south;
// gpstrimble trimble;
// gpsprexiso prexiso;
// gpsgeomax geomax;
// gpsfoif foif;
// gpsnorth north;
// gpschc chc;
// gpsgeosum geosum;
// gpsaltus altus;
// gpssherpa sherpa;
// gpsgintec gintec;
// gpsspectraprecision spectra;
// gpstersus tersus;
// gpsublox ublox;
// gpssinognss sinognss;
// gpsdevecent devecent;
// gpsunicore unicore;
// gpssatlab satlab;
public class myclasegps {
    /**
     * Single shared instance created when the class loads. Every call reads settings and vendor
     * modules through it, so all callers see the same state.
     */
    private static myclasegps mostCurrent = new myclasegps();


    // Only acts in connection mode 3; the receiver type number selects the vendor module to start.
    public static String startReceiver(BA ba, clsdialog clsms) throws Exception {
        // Any other mode skips dispatch entirely and the method still returns the empty string.
        if (mostCurrent.settings.mode == 3) {
            // Each type number maps to exactly one module, and at most one is called per
            // invocation. For example, receiverType 13 calls only trimble. Numbers outside 1 to 29
            // match no branch and call nothing. The chain runs without any error or log.
            if (mostCurrent.settings.receiverType == 1) {
                mostCurrent.ashtech.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 2) {
                mostCurrent.leica.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 3) {
                mostCurrent.topcon.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 4) {
                // Not every branch calls a method named startReceiver. Several dispatch to
                // differently named members, so adding a type means matching what that module
                // exposes.
                mostCurrent.sokkia.getBlank(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 5) {
                mostCurrent.nmea.antennaSettingsPlaceholder(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 6) {
                mostCurrent.thales.getDialogText(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 7) {
                mostCurrent.javad.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 8) {
                mostCurrent.emulador.emptyConfigure(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 9) {
                mostCurrent.hitarget.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 10) {
                mostCurrent.interno.getDialogMessage(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 11) {
                mostCurrent.stonex.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 12) {
                mostCurrent.south.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 13) {
                mostCurrent.trimble.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 14) {
                mostCurrent.prexiso.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 15) {
                mostCurrent.geomax.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 16) {
                mostCurrent.foif.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 17) {
                mostCurrent.north.blankText(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 18) {
                mostCurrent.chc.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 19) {
                mostCurrent.geosum.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 20) {
                mostCurrent.altus.getStatusText(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 21) {
                mostCurrent.sherpa.getDialogStatus(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 22) {
                mostCurrent.gintec.getStatus(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 23) {
                mostCurrent.spectra.getStatus(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 24) {
                mostCurrent.tersus.getEmpty(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 25) {
                mostCurrent.ublox.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 26) {
                mostCurrent.sinognss.startReceiver(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 27) {
                mostCurrent.devecent.getStatusText(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 28) {
                mostCurrent.unicore.placeholder(ba, clsms);
            } else if (mostCurrent.settings.receiverType == 29) {
                mostCurrent.satlab.startReceiver(ba, clsms);
            }

        }
        // The result is always "", whichever module ran. Whatever the module call returns is
        // discarded. Exceptions thrown by a module are not caught here and reach the caller.
        return "";
    }
}
