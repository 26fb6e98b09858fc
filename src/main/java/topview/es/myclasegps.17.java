package topview.es;

import anywheresoftware.b4a.BA;

/**
 * Routes a GPS connection request to the routine for the receiver selected in the saved settings.
 */
public class myclasegps {

    /**
     * One instance created when the class loads; every call reads settings and receiver objects
     * from it.
     */
    private static myclasegps mostCurrent = new myclasegps();

    // Picks the receiver configured in the saved settings and opens its connection routine.
    public static String selectReceiver(BA ba, clsdialog Dialog) throws Exception {

        // Only modes 3 and 4 open a connection; any other mode just clears the dialog message.
        if (mostCurrent.settings.connectionMode == 3) {
            // Each deviceType from 1 to 29 maps to exactly one routine; 0, negative or higher
            // values match nothing and fail silently.
            if (mostCurrent.settings.deviceType == 1) {
                // ASHTECH
                mostCurrent.ashtech.connectRtkLink(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 2) {
                //LEICA
                mostCurrent.leica.connectLeica(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 3) {
                // TOPCON
                mostCurrent.topcon.connectTopcon(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 4) {
                // SOKKIA
                mostCurrent.sokkia.connectSokkia(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 5) {
                // GENERICO/NMEA
                mostCurrent.nmea.showConnectionOptions(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 6) {
                // THALES
                mostCurrent.thales.connectGps2(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 7) {
                //JAVAD
                mostCurrent.javad.connectJavad(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 8) {
                // EMULADOR
                mostCurrent.emulador.resetRtk(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 9) {
                // HITARGET
                mostCurrent.hitarget.connectHitarget(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 10) {
                // INTERNO
                mostCurrent.interno.resetPositionStatus(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 11) {
                // STONEX
                mostCurrent.stonex.connectStonex(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 12) {
                // SOUTH
                mostCurrent.south.connectSouth(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 13) {
                //Trimble
                mostCurrent.trimble.connectTrimble(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 14) {
                // PREXISO
                mostCurrent.prexiso.promptConnectionSetup(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 15) {
                //GEOMAX
                mostCurrent.geomax.connectGeoMax(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 16) {
                // FOIF
                mostCurrent.foif.connectFoif(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 17) {
                mostCurrent.north.connectNorth(ba, Dialog);
                // NORTH
            } else if (mostCurrent.settings.deviceType == 18) {
                mostCurrent.chc.connectChc(ba, Dialog);
                // CHC
            } else if (mostCurrent.settings.deviceType == 19) {
                mostCurrent.geosum.connectGeoSum(ba, Dialog);
                // GeoSum
            } else if (mostCurrent.settings.deviceType == 20) {
                // ALTUS
                mostCurrent.altus.connectAltus(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 21) {
                // SHERPA
                mostCurrent.sherpa.resetRtkAndAskConnection(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 22) {
                // GINTEC
                mostCurrent.gintec.confirmConnectionForLink(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 23) {
                // SPECTRA PRECISION
                mostCurrent.spectra.connectSpectra(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 24) {
                // TERSUS
                mostCurrent.tersus.resetRtkDispatch(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 25) {
                // UBLOX
                mostCurrent.ublox.connectUblox(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 26) {
                // SINOGNSS
                mostCurrent.sinognss.promptNtripConnection(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 27) {
                // DEVECENT
                mostCurrent.devecent.promptConnection(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 28) {
                // UNICORE
                mostCurrent.unicore.promptRtkConnection(ba, Dialog);
            } else if (mostCurrent.settings.deviceType == 29) {
                // SATLAB
                mostCurrent.satlab.connectSatlab(ba, Dialog);
            }

        } else if (mostCurrent.settings.connectionMode == 4) {
            // Mode 4 ignores deviceType and always goes through the instrument routine.
            mostCurrent.instrument.connectInstrument(ba, Dialog);
        }


        // Runs after every path, including no match, so any message the chosen routine set before
        // returning is wiped. An exception from a routine skips this line.
        Dialog.setMessage("");
        // Always empty, so callers cannot tell which receiver, if any, was contacted.
        return "";
    }
}
