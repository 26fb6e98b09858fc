package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {
    private static gpssherpa mostCurrent = new gpssherpa();

    /**
     * Always returns an empty string. For any _enlace_rtk other than 2 or 3, it only stops NMEA
     * and shows status, with no question asked.
     */
    public static String resetRtkAndAskConnection(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1.showStatus("Reseteando RTK...");
        stopNmea(ba);

        clsdialog1.showStatus("Reseteando RTK...");

        // Diálogo según el enlace RTK configurado
        if (mostCurrent.settings._enlace_rtk == 2) {
            // NTRIP interna
            if (mostCurrent.routines.showQuestion(ba, "¿Establecer Conexión NTRIP Interna?", "", "Si", "", "No", clsdialog1)== Common.DialogResponse.POSITIVE) {
                // Connects only on a POSITIVE answer; any other response leaves it unconnected.
                _conexion_ntrip_interna(ba,clsdialog1);
            }
        } else if (mostCurrent.settings._enlace_rtk == 3) {
            // NTRIP colector
            if (mostCurrent.routines.showQuestion(ba, "¿Establecer Conexión NTRIP Colector?", "", "Si", "", "No", clsdialog1)== Common.DialogResponse.POSITIVE) {
                _conexion_ntrip_movil(ba,clsdialog1);
            }

        }
        return "";
    }

}
