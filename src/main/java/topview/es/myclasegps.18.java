package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps {

    /**
     * In mode 3 this dispatches on gpsType to one receiver call and then waits; mode 4 starts
     * monitoring; any other mode only does the resets and the read.
     */
    public static String _stop_mensajes(BA ba) throws Exception {
        // These two resets also come before the mode check, so they apply in every mode.
        mostCurrent.settings.value = 0.0; // variable global
        mostCurrent.settings.threshold = -50; // variable global
        // This read happens before the mode check, so routineValue is refreshed in every mode.
        myclasegps.routineValue = mostCurrent.routines.readValue(ba);
        if (mostCurrent.settings.mode == 3) {
            // _limpiap_ultimo is cleared only in mode 3.
            mostCurrent.routines._limpiap_ultimo = 0.0;
            if (mostCurrent.settings.gpsType == 1) { //ashtech
                mostCurrent.ashtechField.configureGps(ba);
            }
            else if (mostCurrent.settings.gpsType == 2) { //leica
                mostCurrent.leicaField.configureLeica(ba);
            }
            else if (mostCurrent.settings.gpsType == 3) { //topcon
                mostCurrent.topconField.stopConnection(ba);
            }
            else if (mostCurrent.settings.gpsType == 4) { //sokkia
                mostCurrent.sokkiaField.unlogAllReceivers(ba);
            }
            else if (mostCurrent.settings.gpsType == 5) { //nmea
                mostCurrent.nmeaField.resetIniDefaults(ba);
            }
            else if (mostCurrent.settings.gpsType == 6) { //thales
                mostCurrent.thalesField.configureReceiver(ba);
            }
            else if (mostCurrent.settings.gpsType == 7) { //javad
                mostCurrent.javadField.configureJavad(ba);
            }
            else if (mostCurrent.settings.gpsType == 8) { //emulador
                mostCurrent.emuladorField.resetOffset(ba);
            }
            else if (mostCurrent.settings.gpsType == 9) { //hitarget
                mostCurrent.hitargetField.configureHitarget(ba);
            }
            else if (mostCurrent.settings.gpsType == 10) {
                //nada
            }
            else if (mostCurrent.settings.gpsType == 11) { //stonex
                if (mostCurrent.settings.subMode == 2) {
                    // For subMode 2 only, this read replaces the 0.0 set at the top, and no
                    // configuration call is made for this receiver.
                    mostCurrent.settings.value = mostCurrent.routines.readValue(ba);
                }
                else {
                    mostCurrent.stonexField.configureStonex(ba);
                }
            }
            else if (mostCurrent.settings.gpsType == 12) { //south
                mostCurrent.southField.configureSouth(ba);
            }
            else if (mostCurrent.settings.gpsType == 13) { //trimble
                // When _navpos_tipo is anything other than 1, nothing is called for type 13.
                if (mostCurrent.trimbleField._navpos_tipo == 1) {
                    mostCurrent.trimbleField.configureTrimble(ba);
                }
            }
            else if (mostCurrent.settings.gpsType == 14) { //prexiso
                mostCurrent.prexisoField.sendInitCommands(ba);
            }
            else if (mostCurrent.settings.gpsType == 15) { //GeoMax
                mostCurrent.geomaxField.configureGeoMax(ba);
            }
            else if (mostCurrent.settings.gpsType == 16) { //Foif
                mostCurrent.foifField.configureFoif(ba);
            }
            else if (mostCurrent.settings.gpsType == 17) { //north
                mostCurrent.northField.resetIniState(ba);
            }
            else if (mostCurrent.settings.gpsType == 18) { //CHC
                mostCurrent.chcField.configureChc(ba);
            }
            else if (mostCurrent.settings.gpsType == 19) { //GEOSUM
                mostCurrent.geosumField.configureGeoSum(ba);
            }
            else if (mostCurrent.settings.gpsType == 20) { //Altus
                mostCurrent.altusField.configureGpsOutputs(ba);
            }
            else if (mostCurrent.settings.gpsType == 21) { //Sherpa
                mostCurrent.sherpaField.stopNmea(ba);
            }
            else if (mostCurrent.settings.gpsType == 22) { //Gintec
                mostCurrent.gintecField.resetSession(ba);
            }
            else if (mostCurrent.settings.gpsType == 23) { //Spectra Precision
                mostCurrent.spectraPrecisionField.configureNmea(ba);
            }
            else if (mostCurrent.settings.gpsType == 24) { //Tersus
                mostCurrent.tersusField.stopOutput(ba);
            }
            else if (mostCurrent.settings.gpsType == 25) { //u-blox
                mostCurrent.ubloxField.configureUblox(ba);
            }
            else if (mostCurrent.settings.gpsType == 26) { //Sinognss
                mostCurrent.sinognssField.logoutPort(ba);
            }
            else if (mostCurrent.settings.gpsType == 27) { //Devecent
                mostCurrent.devecentField.configureDevecent(ba);
            }
            else if (mostCurrent.settings.gpsType == 28) { //Unicore
                mostCurrent.unicoreField.initLogAndIni(ba);
            }
            else if (mostCurrent.settings.gpsType == 29) {
            }

            // The 50 ms delay runs for every gpsType in mode 3, including 10, 29 and values with
            // no branch, so it follows whatever command was sent.
            mostCurrent.routines.delay(ba, 50L);
        }
        else if (mostCurrent.settings.mode == 4) {
            mostCurrent.claseetrobField.startMonitoring(ba);
        }


        // The result is always an empty string.
        return "";
    }

    /**
     * All calls share this single static instance.
     */
    private static myclasegps mostCurrent = new myclasegps();
}
