package topview.es;

import anywheresoftware.b4a.BA;

public class gpsgeomax {

	private static gpsgeomax mostCurrent = new gpsgeomax();
	
	public static double deltaX;
	public static double deltaY;
	public static double deltaZ;
	public static double geoValue4;
	public static double geoValue5;
	public static double altitude;
	public static double distance;
	public static double bearing;
	public static double geoValue9;
	public static double distance2;
	public static int fixStatus;
	public static int fixType;
	public static String geoText1 = "";
	public static int _actual_p;
	public static boolean glonassEnabled;
	public static boolean beidouEnabled;
	public static boolean galileoEnabled;

	public static int _rtkform_leica;
	public static boolean _act_mixto;
	public static String modelName = "";
	public static int receiverPort;
	public static int _canal_radio;
	public static int _navpos_tipo;
	public static String _postp_npto = "";
	
	public static String runMenu(BA ba, clsdialog dialog) throws Exception {

	    int escape;
	    escape = 0;

	    // If the connection fails, no menu is shown and an empty string is returned.
	    if (connectGps(ba, dialog)) {
	        // The menu is rebuilt on every pass; it ends on choice 0, after turning the sensor off
	        // (2), after a reset (8), or if showMenu returns 99.
	        while (escape != 99) {
	        	dialog.setTitle("Elija Opción");
	            dialog.addItem("", "Encender Sensor", 0x00000190);
	            dialog.addItem("", "Apagar Sensor", 0x00000190);
	            dialog.addItem("", "Modo Estático", 0x000001F6);
	            dialog.addItem("", "Comando NMEA", 0x00000190);
	            dialog.addItem("", "Ver Memorias", 0x00000190);
	            dialog.addItem("", "Limpiar Memorias", 0x00000190);
	            dialog.addItem("", "Canal de Radio", 0x00000190);
	            dialog.addItem("", "Resetear Sensor", 0x00000190);

	            escape = dialog.showMenu();
	            
	            if (escape == 0)
		        	break;
	            if (escape == 1) {
	            	turnSensorOn(ba, dialog);
	            }
	            if (escape == 2) {
	            	turnSensorOff(ba, dialog);
	            	break;
	            }
	            if (escape == 3) {
	            	runGpsRecording(ba, dialog);
	            }
	            if (escape == 4) {
	            	runNmeaMessageMenu(ba, dialog);
	            }
	            if (escape == 5) {
	            	showMemoryStatus(ba, dialog);
	            }
	            if (escape == 6) {
	            	formatDrive(ba, dialog);
	            }
	            if (escape == 7) {
	            	selectRadioChannel(ba, dialog);
	            }
	            if (escape == 8) {
	                // Reset: send PLEIS,INT,0 and PLEIS,PWR,4 to the sensor, then continue
	            	String cc = checksumHex(ba, "PLEIS,INT,0");
	            	rutinas.sendCommand(ba, "$PLEIS,INT,0*" + cc + mostCurrent.gpsSinognss.lineEnding, 1);
	            	// Each sentence needs its own checksum over the text between "$" and "*", so
	            	// reusing the first value would not match the second command.
	            	cc = checksumHex(ba, "PLEIS,PWR,4");
	            	rutinas.sendCommand(ba, "$PLEIS,PWR,4*" + cc + mostCurrent.gpsSinognss.lineEnding, 1);
	            	// After a reset, logging restarts and the method returns at once instead of
	            	// showing the menu again.
	            	startLog(ba, dialog);
	            	return "";
	            }
	        }
	    }

	    return "";
	}

	public static String setupAntenna(BA ba, clsdialog dialog) throws Exception {

	    resetReceiver(ba);
	    _antena_movil(ba, dialog);

	    return "";
	}

	/**
	 * Restores every static to its start value; GLONASS and Galileo start enabled, BeiDou
	 * disabled, and _navpos_tipo starts at 1.
	 */
	public static String _process_globals() throws Exception {
	    deltaX = 0.0;
	    deltaY = 0.0;
	    deltaZ = 0.0;
	    geoValue4 = 0.0;
	    geoValue5 = 0.0;
	    altitude = 0.0;
	    distance = 0.0;
	    bearing = 0.0;
	    geoValue9 = 0.0;
	    distance2 = 0.0;
	    fixStatus = 0;
	    fixType = 0;
	    geoText1 = "";
	    _actual_p = 0;
	    _actual_p = 1;
	    glonassEnabled = true;
	    beidouEnabled = false;
	    galileoEnabled = true;
        _rtkform_leica = 0;
        _act_mixto = false;
	    modelName = "";
	    receiverMode = 0;
	    receiverPort = 0;
	    _canal_radio = 0;
	    statusMessage = "";
	    gpsTimeOffset = 0.0;
	    _navpos_tipo = 1;
	    _postp_npto = "";
	    gpsAltitudeOffset = 0.0;
	    return "";
	}
}
