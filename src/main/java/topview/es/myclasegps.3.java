package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps {

    /**
     * One instance is created when the class loads and shared by every static call, so each branch
     * reads its receiver from this same object.
     */
    private static myclasegps mostCurrent = new myclasegps();

    // In mode 3 the selected receiver brand handles the dialog; returns false for any other mode or brand.
    public static boolean selectGpsReceiver(BA ba, clsdialog _d) throws Exception {
        // This stays false when mode is not 3 or when receiverType falls outside 1 to 29; in those
        // cases no receiver is called at all.
        boolean retorno = false;
        // The mode is tested first, so receiverType is never read unless mode is 3.
        if (ini.mode == 3) {
            // Exactly one branch runs for a given receiverType. Each brand has its own entry
            // method name, so a new brand needs its own branch calling its method. Exceptions
            // thrown by a receiver are not caught here and reach the caller.
            if (ini.receiverType == 1) {
                gpsashtech receiver = mostCurrent.gpsashtech;
                retorno = receiver.dispatchConfig(ba, _d);
            }
            else if (ini.receiverType == 2) {
                gpsleica receiver = mostCurrent.gpsleica;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 3) {
                gpstopcon receiver = mostCurrent.gpstopcon;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 4) {
                gpssokkia receiver = mostCurrent.gpssokkia;
                retorno = receiver.applyReceiverSettings(ba, _d);
            }
            else if (ini.receiverType == 5) {
                gpsnmea receiver = mostCurrent.gpsnmea;
                retorno = receiver.promptAntennaSettings(ba, _d);
            }
            else if (ini.receiverType == 6) {
                gpsthales receiver = mostCurrent.gpsthales;
                retorno = receiver.configureReceiver(ba, _d);
            }
            else if (ini.receiverType == 7) {
                gpsjavad receiver = mostCurrent.gpsjavad;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 8) {
                gpsemulador receiver = mostCurrent.gpsemulador;
                retorno = receiver.configureReceiver(ba, _d);
            }
            else if (ini.receiverType == 9) {
                gpshitarget receiver = mostCurrent.gpshitarget;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 10) {
                // Type 10 calls isReady rather than a configure-style method, but its result is
                // returned the same way as the others.
                gpsinterno receiver = mostCurrent.gpsinterno;
                retorno = receiver.isReady(ba, _d);
            }
            else if (ini.receiverType == 11) {
                gpsstonex receiver = mostCurrent.gpsstonex;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 12) {
                gpssouth receiver = mostCurrent.gpssouth;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 13) {
                gpstrimble receiver = mostCurrent.gpstrimble;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 14) {
                gpsprexiso receiver = mostCurrent.gpsprexiso;
                retorno = receiver.configureSensor(ba, _d);
            }
            else if (ini.receiverType == 15) {
                gpsgeomax receiver = mostCurrent.gpsgeomax;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 16) {
                gpsfoif receiver = mostCurrent.gpsfoif;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 17) {
                gpsnorth receiver = mostCurrent.gpsnorth;
                retorno = receiver.applyAntennaSettings(ba, _d);
            }
            else if (ini.receiverType == 18) {
                gpschc receiver = mostCurrent.gpschc;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 19) {
                gpsgeosum receiver = mostCurrent.gpsgeosum;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 20) {
                gpsaltus receiver = mostCurrent.gpsaltus;
                retorno = receiver.configureBaseStation(ba, _d);
            }
            else if (ini.receiverType == 21) {
                gpssherpa receiver = mostCurrent.gpssherpa;
                retorno = receiver.configureGpsBase(ba, _d);
            }
            else if (ini.receiverType == 22) {
                gpsgintec receiver = mostCurrent.gpsgintec;
                retorno = receiver.configureSensor(ba, _d);
            }
            else if (ini.receiverType == 23) {
                gpsspectraprecision receiver = mostCurrent.gpsspectraprecision;
                retorno = receiver.configureGps(ba, _d);
            }
            else if (ini.receiverType == 24) {
                gpstersus receiver = mostCurrent.gpstersus;
                retorno = receiver.configureDialog(ba, _d);
            }
            else if (ini.receiverType == 25) {
                gpsublox receiver = mostCurrent.gpsublox;
                retorno = receiver.configure(ba, _d);
            }
            else if (ini.receiverType == 26) {
                gpssinognss receiver = mostCurrent.gpssinognss;
                retorno = receiver.configureSensor(ba, _d);
            }
            else if (ini.receiverType == 27) {
                gpsdevecent receiver = mostCurrent.gpsdevecent;
                retorno = receiver.configureSensor(ba, _d);
            }
            else if (ini.receiverType == 28) {
                gpsunicore receiver = mostCurrent.gpsunicore;
                retorno = receiver.configureReceiver(ba, _d);
            }
            else if (ini.receiverType == 29) {
                gpssatlab receiver = mostCurrent.gpssatlab;
                retorno = receiver.configureSensor(ba, _d);
            }
        }
        // The chosen receiver's result is passed back unchanged, and nothing here resets or
        // retries it.
        return retorno;
    }
}
