package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;

/**
 * Holder of process-wide GPS state: every field is public static except the module references, and
 * the class has no methods, so any code can read or overwrite these values at any time.
 */
public class gpssouth {
	/**
	 * A single instance is created eagerly when the class is first loaded.
	 */
	private static gpssouth mostCurrent = new gpssouth();
	/**
	 * String fields start as "" rather than null, so they can be compared or concatenated before
	 * anything is assigned.
	 */
	public static String _puerto_actual = "";
	public static String comPort = "";
	public static String lastStatus = "";
	public static String lastMessage = "";
	public static boolean autoPositionEnabled = false;
	public static double lastLatitude = 0;
	public static double lastLongitude = 0;
	public static double lastAltitude = 0;
	public static double distance = 0;
	public static double elevation = 0;
	public static double baseWidth = 0;
	public static double geoidHeight = 0;
	public static int fixQuality = 0;
	public static int fixQuality2 = 0;
	public static String lastNmeaSentence = "";
	public static double deltaEast = 0;
	public static double deltaNorth = 0;
	/**
	 * Stays null until assigned, so readers must handle null before the first read.
	 */
	public static byte[] readBuffer = null;
	public static String _comando_gga = "";
	public static int _navpos_tipo = 0;
	public static boolean _act_mixto = false;
	public static boolean gpsReady = false;
	public static double deltaUp = 0;
	public static double azimuthAngleX = 0;
	public static double refLatitude = 0;
	public static double distanceValue = 0;
	public static double azimuthAngleY = 0;
	public static double azimuthAngleZ = 0;
	public static double gpsOffsetX = 0;
	public static double gpsOffsetY = 0;
	public static double gpsOffsetZ = 0;
	public static double gpsOffsetH = 0;
	public static int imuCounter = 0;
	public static int autoPositionCount = 0;
	public static int satelliteCount = 0;
	public static int fixMode = 0;
	public static boolean baseConnected = false;
	public static boolean roverConnected = false;
	public static boolean baseOutgoing = false;
	public static boolean sbasEnabled = false;
	public static boolean baseConnectedFromMessage = false;
	public static double coordX = 0;
	public static int gpsStepCount = 0;
	public static int pointCount = 0;
	public static int _imu_cal_nl_1 = 0;
	public static int _imu_cal_nl_2 = 0;
	public static int _imu_cal_nl_3 = 0;
	public static int _imu_cal_nl_4 = 0;
	public static double _ultimo_tcm = 0;
	public static double tcmOffset = 0;
	public static boolean _imu_calini = false;
	public static double _ultimo_power_free = 0;
	/**
	 * These instance references start null and stay null until assigned.
	 */
	public Common common = null;
	public rtns routines = null;
	public main mainModule = null;
	public myclaseet myClaseet = null;
	public myclaseetrob myClaseetRob = null;
	public rutinas rutinasModule = null;
	public gpsdevecent gpsDevecent = null;
	public gpsgeomax gpsGeomax = null;
	public gpssatlab gpsSatlab = null;
	public myclasegps myClaseGps = null;
	public ini gpsSettings = null;
	public gpstersus gpsTersus = null;
	public formtaquimetrico formTaquimetrico = null;
	public rgps coordinateTransform = null;
	public gpsunicore gpsUnicore = null;
	public gpsprexiso gpsPrexiso = null;
	public gpsgintec gpsGintec = null;
	public gpsaltus gpsAltus = null;
	public rce deviceIds = null;
	public s appHelpers = null;
	public photologger photoLogger = null;
	public gpsnmea gpsNmea = null;
	public gpsublox gpsUblox = null;
	public moddatum modDatum = null;
	public modexpxyz modExpxyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo rgeo = null;
	public gpsemulador gpsEmulador = null;
	public formbases formBases = null;
	public usbpl2303 usbPl2303Driver = null;
	public formrepcajeo formRepcajeo = null;
	public gpstopcon gpsTopcon = null;
	public gpsfoif gpsFoif = null;

}
