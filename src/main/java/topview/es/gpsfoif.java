package topview.es;

import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

public class gpsfoif {
    /**
     * The single instance is built when the class loads, and its instance fields stay null until
     * other code assigns them.
     */
    private static gpsfoif mostCurrent = new gpsfoif();
    /**
     * Zero here is the char with code 0, not the digit '0'.
     */
    public static char terminator = 0;
    /**
     * Starts null, as does inputBuffer, so code reading either must allocate it first.
     */
    public static char[] charBuffer = null;
    /**
     * Text fields start as empty strings rather than null, so appending to them works before any
     * input arrives.
     */
    public static String pendingLine = "";

    public static double baseLatitude = 0;
    public static double baseLongitude = 0;
    public static double altitude = 0;
    public static double baseSigmaNorth = 0;
    public static double baseSigmaEast = 0;
    public static double hdop = 0;
    public static double geoidSeparation = 0;
    public static int satelliteCount = 0;
    public static int fixType = 0;
    public static String lastSentence = "";
    public static int sentenceCount = 0;
    public static int validFixCount = 0;
    public static double lastSpeed = 0;
    public static double lastCourse = 0;
    public static double lastTimestamp = 0;

    public static String pendingText = "";
    public static byte[] inputBuffer = null;

    public static int _enlace_rtk_base = 0;
    public static String _comando_gga = "";
    public static String _puerto_actual = "";
    public static double lastDistance = 0.0;
    public static double lastAzimuth = 0.0;
    public static double _ultimo_radio = 0.0;
    public static int trackingMode = 0;
    public static int _navpos_tipo = 0;

	/**
	 * No reference below is assigned within this class.
	 */
	public Common __c = null;
	public rtns routines = null;
    
	public main _dxf = null;
	public myclaseet _myclaseet = null;
	public myclaseetrob _myclaseetrob = null;
	public rutinas _rutinas = null;
	public gpsdevecent _gpsdevice = null;
	public gpsgeomax _gpsgeomax = null;
	public gpssatlab _gpssatlab = null;
	public myclasegps _myclasegps = null;
	public ini _ini = null;
	public gpstersus _gpstersus = null;
	public formtaquimetrico _formtaquimetrico = null;
	public rgps _rgps = null;
	public gpsunicore _gpsunicore = null;
	public gpsprexiso _gpsprexiso = null;
	public gpsgintec _gpsgintec = null;
	public gpsaltus _gpsaltus = null;
	public rce _rce = null;
	public s _s = null;
	public photologger _photologger = null;
	public gpsnmea _gpsnmea = null;
	public gpsublox _gpsublox = null;
	public moddatum _moddatum = null;
	public modexpxyz _modexpxyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo _rgeo = null;
	public gpsemulador _gpsemulador = null;
	public formbases _formbases = null;
	public gpssouth _gpssouth = null;
	public usbpl2303 _myusbdriver = null;
	public formrepcajeo _formrepcajeo = null;
	public gpstopcon _gpstopcon = null;
	public gpsstonex _gpsstonex = null;
	public formcfggps _formconfiggps = null;
	public formrepsecctipo _formrepsecctipo = null;
}
