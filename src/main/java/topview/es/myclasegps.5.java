package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps {
    /**
     * Every brand handler is reached through this one instance, created when the class loads and
     * shared by all calls.
     */
    private static myclasegps mostCurrent = new myclasegps();

    /**
     * Runs the configuration of the selected receiver brand when the GPS mode is 3.
     * type 1..29 = receiver type. Always returns "".
     */
    public static String configureSelectedGps(BA ba, clsdialog dialogo) throws Exception {
        // Any mode other than 3 returns at once, so no receiver is contacted.
        if (ini.mode != 3)
            return "";

        // Each type number is tied to one brand below. A value outside 1..29 matches no branch, so
        // nothing is configured and "" is still returned. An exception from a brand call
        // propagates to the caller instead.
        if (ini.type == 1) {
            mostCurrent.ashtech.dispatchConfig2(ba, dialogo); // Ashtech
        } else if (ini.type == 2) {
            mostCurrent.leica.configureDevice(ba, dialogo); // Leica
        } else if (ini.type == 3) {
            mostCurrent.topcon.configureDevice(ba, dialogo); // Topcon
        } else if (ini.type == 4) {
            mostCurrent.sokkia.configurarReceptor(ba, dialogo); // Sokkia
        } else if (ini.type == 5) {
            mostCurrent.nmea.configureRoverAntenna(ba, dialogo); // NMEA
        } else if (ini.type == 6) {
            mostCurrent.thales.runRoverConfig(ba, dialogo); // Thales
        } else if (ini.type == 7) {
            mostCurrent.javad.configureDevice(ba, dialogo); // Javad
        } else if (ini.type == 8) {
            mostCurrent.emulador.configureReceiver2(ba, dialogo); // Emulator
        } else if (ini.type == 9) {
            mostCurrent.hitarget.configureDevice(ba, dialogo); // Hi-Target
        } else if (ini.type == 10) {
            mostCurrent.inner.getDialogTitle(ba, dialogo); // Internal
        } else if (ini.type == 11) {
            mostCurrent.stonex.configureDevice(ba, dialogo); // Stonex
        } else if (ini.type == 12) {
            mostCurrent.south.configureDevice(ba, dialogo); // South
        } else if (ini.type == 13) {
            mostCurrent.trimble.configureDevice(ba, dialogo); // Trimble
        } else if (ini.type == 14) {
            mostCurrent.prexiso.configureGpsRover(ba, dialogo); // Prexiso
        } else if (ini.type == 15) {
            mostCurrent.geomax.configureDevice(ba, dialogo); // GeoMax
        } else if (ini.type == 16) {
            mostCurrent.foif.configureDevice(ba, dialogo); // Foif
        } else if (ini.type == 17) {
            mostCurrent.north.configureRover(ba, dialogo); // North
        } else if (ini.type == 18) {
            mostCurrent.chc.configureDevice(ba, dialogo); // Chc
        } else if (ini.type == 19) {
            mostCurrent.geosum.configureDevice(ba, dialogo); // GeoSum
        } else if (ini.type == 20) {
            mostCurrent.altus.configureRover(ba, dialogo); // Altus
        } else if (ini.type == 21) {
            mostCurrent.sherpa.configureReceiver2(ba, dialogo); // Sherpa
        } else if (ini.type == 22) {
            mostCurrent.gintec.configureRoverGps(ba, dialogo); // Gintec
        } else if (ini.type == 23) {
            mostCurrent.spectra.configureGps2(ba, dialogo); // SpectraPrecision
        } else if (ini.type == 24) {
            mostCurrent.tersus.configureRoverMode(ba, dialogo); // Tersus
        } else if (ini.type == 25) {
            mostCurrent.ublox.configureDevice(ba, dialogo); // Ublox
        } else if (ini.type == 26) {
            mostCurrent.sinognss.configureSensor3(ba, dialogo); // Sinognss
        } else if (ini.type == 27) {
            mostCurrent.devecent.configureRover(ba, dialogo); // Devecent
        } else if (ini.type == 28) {
            mostCurrent.unicore.configureRover(ba, dialogo); // Unicore
        } else if (ini.type == 29) {
            mostCurrent.satlab.configureGpsRover(ba, dialogo); // Satlab
        }
        // The result is the same whether or not a brand ran, so callers cannot use it to tell that
        // configuration happened.
        return "";
    }

}
