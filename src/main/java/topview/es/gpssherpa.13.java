package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {
	private static gpssherpa mostCurrent = new gpssherpa();

	public static String _puerto_actual = "";
	public static String sensorCode = "";
	public static String commandSuffix = "";
	public static boolean autoPositioning = false;
	public static double deltaEast = 0;
	public static double deltaNorth = 0;
	public static double deltaHeight = 0;
	public static double distance = 0;
	public static double altitude = 0;
	public static double doubleValueF = 0;
	public static double doubleValueG = 0;
	public static int satelliteCount = 0;
	public static int fixQuality = 0;
	public static String configText = "";
	public static int _navpos_tipo = 0;

	public static String _sensor_options_dialog(BA ba, clsdialog clsdialog) throws Exception {
		clsdialog.setTitle("Opciones del Sensor");
		clsdialog.addField(mostCurrent.gpsSettings.sensorConfig, "Masc.Sat\u00e9l.:", 0, 0, 0);
		int n = (int) (clsdialog.getSelection());
		if (n != 0) {
			if (Common.IsNumber(clsdialog.values[(int) (1)])) {
				mostCurrent.gpsSettings.sensorConfig = mostCurrent.appHelpers.formatText(ba,
						clsdialog.values[(int) (1)]);
			}
		}
		if (n != 0) {
			String s = mostCurrent.rutinasHelper.sendCommand(ba, "ECUTOFF " + mostCurrent.appHelpers
					.substringOf(ba, mostCurrent.gpsSettings.sensorConfig, 0, 10) + mostCurrent.appHelpers.commandTerminator,
					0);
			double d = mostCurrent.rutinasHelper.getTimestamp(ba);
			// wait for the receiver's reply, giving up after 5 units of the timestamp
			while (mostCurrent.appHelpers.compareReply(ba, s, "") != 1) {
				if (Common.Abs(mostCurrent.rutinasHelper.getTimestamp(ba) - d) > 5) {
					break;
				}
				clsdialog.setStatus("Configurando Sensor. Espere...");
				s = mostCurrent.rutinasHelper.sendCommand(ba, "", 1);
			}
			s = mostCurrent.rutinasHelper.sendCommand(ba, "$SETROVER " + mostCurrent.appHelpers.substringOf(ba,
					mostCurrent.gpsSettings.sensorConfig, 0, 10) + mostCurrent.appHelpers.commandTerminator, 0);
			double d2 = mostCurrent.rutinasHelper.getTimestamp(ba);
			while (mostCurrent.appHelpers.compareReply(ba, s, "") != 1) {
				if (Common.Abs(mostCurrent.rutinasHelper.getTimestamp(ba) - d2) > 5) {
					break;
				}
				clsdialog.setStatus("Configurando Sensor. Espere...");
				s = mostCurrent.rutinasHelper.sendCommand(ba, "", 1);
			}
			clsdialog.showMessage("Elevación Mínima Impuesta");
			return "";
		}
		return "";
	}

	public static String _process_globals() throws Exception {
		_puerto_actual = BA.__b(new byte[] {}, 551030);
		sensorCode = BA.__b(new byte[] {}, 373166);
		commandSuffix = "";
		autoPositioning = false;
		deltaEast = 0;
		deltaNorth = 0;
		deltaHeight = 0;
		distance = 0;
		altitude = 0;
		doubleValueF = 0;
		doubleValueG = 0;
		satelliteCount = 0;
		fixQuality = 0;
		configText = "";
		_navpos_tipo = 1;

		pollCount = 0;
		retryCount = 0;
		timeoutCount = 0;
		waitCount = 0;
		connected = Common.True;
		lastSpeed = 0;
		return "";
	}
}
