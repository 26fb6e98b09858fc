package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {

	private static gpstersus mostCurrent;
	
	static {
		gpstersus.mostCurrent = new gpstersus();
	}

	/*
	 *  Configura la salida de mensajes NMEA del receptor (GGA, GST, GSV, ZDA)
	 */
	public static String _nmea_2(final BA ba, final clsdialog dialog) throws Exception {
		
		String rxstr = "";

		double cntGGA = 0;
	    double cntGST = 0;
		double cntGSV = 0;
		double cntZDA = 0;
				
        int opc = 0;
		String txt;

        stopDownload(ba);
		
        while (opc != 99) {
            dialog.setTitle("Mensajes NMEA"); // Nombre del Menu

            dialog.addMessageRow((int)cntGGA, "GGA (Seg.)", "10,5,2,1,0,0.5,0.2,0.1", false, 0);
            dialog.addMessageRow((int)cntGST, "GST (Seg.)", "10,5,2,1,0,0.5,0.2,0.1", false, 0);
            dialog.addMessageRow((int)cntGSV, "GSV (Seg.)", "10,5,2,1,0,0.5,0.2,0.1", false, 0);
            dialog.addMessageRow((int)cntZDA, "ZDA (Seg.)", "10,5,2,1,0,0.5,0.2,0.1", false, 0);

            opc = dialog.selectOption();

            // Option 0 leaves the menu before any field is read or any command is sent.
            if (opc == 0) break;

            // Fields 1 to 4 follow the order of the rows added above. A non-numeric value makes
            // parseDouble throw, which ends the menu with that exception.
            cntGGA = Double.parseDouble(dialog.fieldValues[1]);
            cntGST = Double.parseDouble(dialog.fieldValues[2]);
            cntGSV = Double.parseDouble(dialog.fieldValues[3]);
            cntZDA = Double.parseDouble(dialog.fieldValues[4]);

            // With all four rates at 0 the command names no message.
            txt = "nmeaout on 115200";
            // Only the first nonzero rate is sent, checked in the order GGA, GST, GSV, ZDA, and
            // the rest are dropped. With GGA 0, GST 1 and ZDA 5 the command is "nmeaout on 115200
            // gst:1".
            if (cntGGA != 0) txt = "nmeaout on 115200 gga:" + BA.NumberToString(cntGGA);
            else if (cntGST != 0) txt = "nmeaout on 115200 gst:" + BA.NumberToString(cntGST);
            else if (cntGSV != 0) txt = "nmeaout on 115200 gsv:" + BA.NumberToString(cntGSV);
            else if (cntZDA != 0) txt = "nmeaout on 115200 zda:" + BA.NumberToString(cntZDA);

            rxstr = rutinas.sendCommand(ba, txt + s.terminator, 1);

            if (0 < s.indexOf(ba, rxstr, "ERROR")) Common.Msgbox("\u00a1Imposible Activar Mensaje!", "", ba);
            else if (0 < s.indexOf(ba, rxstr, "#nmeaout,on")) {
                // Options below 5 report an activated message, and any other option reports a
                // deactivated one.
                if (opc < 5) {
                    dialog.showMessage("Mensaje Activado...");
                } else {
                    dialog.showMessage("Mensajes DesActivados...");
                }
            } else dialog.showMessage("Sin Verificar...");
        }

        return "";
	    
	}
	
	/*
	 *  Abre el menu de opciones del sensor segun el modo de conexion
	 */
    public static String showMenu(final BA ba, final clsdialog dialog) throws Exception {
        // Connection modes below 1 open no menu.
        if (ini.connectionMode == 1) {
            _opcgps_1(ba, dialog);
        } else if (ini.connectionMode >= 2) {
            _opcgps_2(ba, dialog);
        }

        return "";
    }

	/*
	 *  Menu de opciones del sensor (modo de conexion 1)
	 */
	public static String _opcgps_1(final BA ba, final clsdialog dialog) throws Exception {

        int opc;

        opc = 0;
        // The menu is shown only when the connection succeeds, and otherwise the method returns at
        // once.
        if (connectByMode(ba, dialog)) {
            while (opc != 99) {
                dialog.setTitle("");  // Nombre del Menu

                dialog.addMenuItem("", "Modo Estático", 400);
                dialog.addMenuItem("", "Comando NMEA", 400);
                dialog.addMenuItem("", "Resetear Sensor", 400);
                dialog.addMenuItem("", "Identificar Sensor", 400);

                opc = dialog.selectOption();

                // Any option outside 0 to 4 just redraws the menu.
                if (opc == 1) recordLog(ba, dialog);
                else if (opc == 2) configureMessages(ba, dialog);
                else if (opc == 3) _resetear_sensor(ba, dialog);
                else if (opc == 4) showDeviceInfo(ba, dialog);
                else if (opc == 0) return "";
            }
            return "";
        }
        else return "";

	}
	/*
	 *  Menu de opciones del sensor (modo de conexion 2 o superior)
	 */
	public static String _opcgps_2(final BA ba, final clsdialog dialog) throws Exception {

        int opc;

        opc = 0;
        if (connectByMode(ba, dialog)) {
            while (opc != 99) {
                dialog.setTitle("");

                dialog.addMenuItem("", "Modo Estático", 400);
                dialog.addMenuItem("", "Comando NMEA", 400);
                dialog.addMenuItem("", "Resetear Sensor", 400);
                dialog.addMenuItem("", "Identificar Sensor", 400);
                dialog.addMenuItem("", "Apagar Sensor", 400);

                opc = dialog.selectOption();
                if (opc == 1) _estatico_2(ba, dialog);
                else if (opc == 2) _nmea_2(ba, dialog);
                else if (opc == 3) _resetear_sensor_2(ba, dialog);
                else if (opc == 4) _ident_2(ba, dialog, true);
                else if (opc == 5) {
                    // Shutdown is sent before disconnecting, while the link is still open, and its
                    // reply is not checked.
                    rutinas.sendCommand(ba, "shutdown" + s.terminator, 1);
                    rutinas.disconnect(ba, dialog);
                    break;
                } else if (opc == 0) break;
            }
            return "";
        }
        else return "";

	}
	
	/*
	 *  Ajuste de precision XYZ segun el modo de conexion
	 */
    public static String configureRtk(final BA ba, final clsdialog dialog) throws Exception {
        // Connection modes below 1 change nothing.
        if (ini.connectionMode == 1) {
            _precxyz_1(ba, dialog);
        } else if (ini.connectionMode >= 2) {
            _precxyz_2(ba, dialog);
        }
        return "";
    }

}
