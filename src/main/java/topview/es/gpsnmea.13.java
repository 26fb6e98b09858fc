/*
 * Turns a radio status line into link quality and latency fields on the shared gpsSettings, and
 * runs the dialog that picks or replaces the RTK link. Both methods work through the single static
 * mostCurrent instance, so what one writes to gpsSettings is what the rest of the module sees. The
 * dialog path reads the connection state from mainModule and goes through coordinateTransform to
 * stop the socket before offering a new link.
 */
package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();

    public static String _procesar_datos_radio(BA ba, String _datos) throws Exception {
        List _buf = new List();
        try {
            s appHelpers = mostCurrent.appHelpers;
            if (s.indexOfText(ba, _datos, "DLINK,0,") > 0) {
                return "";
            }
            // Braces are dropped and '@' becomes a comma, so the split on ',' below treats it as a
            // separator too.
            _datos = _datos.replace("{", "");
            _datos = _datos.replace("}", "");
            _datos = _datos.replace("@", ",");
            s appHelpers2 = mostCurrent.appHelpers;
            _buf = s.splitText(ba, _datos, ",");
            // At least ten fields are needed; a shorter line fails at one of these reads and ends
            // in the catch block with the settings partly updated.
            BA.ObjectToNumber(_buf.Get(5));
            double _mindly = BA.ObjectToNumber(_buf.Get(6));
            BA.ObjectToNumber(_buf.Get(7));
            BA.ObjectToNumber(_buf.Get(8));
            ini gpsSettings = mostCurrent.gpsSettings;
            // Field 9 is stored as quality truncated to int, for example 7.9 becomes 7.
            gpsSettings._radio_calidad = (int) BA.ObjectToNumber(_buf.Get(9));
            ini gpsSettings2 = mostCurrent.gpsSettings;
            gpsSettings2._radio_latencia = _mindly;
            // Latency below 5 is flagged as low; above 30 the link quality is reset
            if (_mindly < 5.0d) {
                ini gpsSettings3 = mostCurrent.gpsSettings;
                gpsSettings3._radio_latencia_baja = 1;
            } else {
                ini gpsSettings4 = mostCurrent.gpsSettings;
                gpsSettings4._radio_latencia_baja = 0;
            }
            ini gpsSettings5 = mostCurrent.gpsSettings;
            // Worked cases: latency 3 gives the low flag 1 and keeps the quality; 30 keeps it,
            // since the test is inclusive; 40 gives flag 0 and quality 0.
            if (gpsSettings5._radio_latencia <= 30.0d) {
                return "";
            }
            ini gpsSettings6 = mostCurrent.gpsSettings;
            gpsSettings6._radio_calidad = 0;
            return "";
        } catch (Exception e) {
            BA processBA = ba.processBA;
            // The exception is recorded on processBA when there is one, otherwise on ba itself.
            BA ba2 = processBA == null ? ba : processBA;
            ba2.setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
            return "";
        }
    }

    public static String _mostrar_opciones_conexion(BA ba, clsdialog _opc) throws Exception {
        main main = mostCurrent.mainModule;
        // With no connection the link menu is shown at once; with a connection the user first
        // decides what to do with it.
        if (!main.connection.getConnected()) {
            _opc.addTitle("Enlace RTK");
            _opc.addOption("", "IP Directa", 400);
            _opc.addOption("", "Servidor Ntrip", 400);
            _opc.addOption("", "Radio Bluetooth", 400);
            // Choices are numbered in the order the options were added; any other result does
            // nothing.
            int _sel = _opc.showDialog();
            if (_sel == 1) {
                _conexion_ntrip_movil(ba, _opc, 1);
            } else if (_sel == 2) {
                _conexion_ntrip_movil(ba, _opc, 2);
            } else if (_sel == 3) {
                _conexion_radio_bluetooth(ba, _opc);
            }
        } else {
            _opc.addTitle("Conexión NTRIP Móvil");
            _opc.addOption("", "Parar Conexión Actual", 400);
            _opc.addOption("", "Realizar Nueva Conexión", 400);
            _opc.addOption("", "Continuar con Conexión Actual", 400);
            int _sel2 = _opc.showDialog();
            if (_sel2 == 1) {
                rgps coordinateTransform = mostCurrent.coordinateTransform;
                rgps._stop_socket(ba);
            } else if (_sel2 == 2) {
                rgps coordinateTransform2 = mostCurrent.coordinateTransform;
                // The current socket is stopped before the new link menu, so the new link does not
                // start alongside the old one.
                rgps._stop_socket(ba);
                _opc.addTitle("Enlace RTK");
                _opc.addOption("", "IP Directa", 400);
                _opc.addOption("", "Servidor Ntrip", 400);
                _opc.addOption("", "Radio Bluetooth", 400);
                int _sel3 = _opc.showDialog();
                if (_sel3 == 1) {
                    _conexion_ntrip_movil(ba, _opc, 1);
                } else if (_sel3 == 2) {
                    ini gpsSettings = mostCurrent.gpsSettings;
                    // The link type is set to 2 only on this path; the first menu's Ntrip choice
                    // leaves it as it was.
                    gpsSettings._enlace_rtk = 2;
                    _conexion_ntrip_movil(ba, _opc, 2);
                } else if (_sel3 == 3) {
                    _conexion_radio_bluetooth(ba, _opc);
                }
            }
        }
        return "";
    }
}
