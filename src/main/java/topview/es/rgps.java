package topview.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import topview.dxf.es.rtns;

/**
 * Holds only state: every static field starts at 0, false, "" or null, and every instance
 * reference starts at null. Nothing in this class assigns them again.
 */
public class rgps {
	/**
	 * The single instance is created when the class loads. All of its reference fields are still
	 * null at that point.
	 */
	private static rgps mostCurrent = new rgps();
	
	/**
	 * Starts at 0, not at a degree-to-radian factor. Any angle multiplied by it gives 0 until it
	 * is assigned (e.g. 45 * 0 = 0), so it must be set before any projection step uses it.
	 */
	public static double _pi_over_180 = 0;
	/**
	 * Every projection parameter below also defaults to 0. A scale factor left at 0 multiplies
	 * every scaled result to 0.
	 */
	public static double _lambert_centralmeridian = 0;
	public static double _lambert_originlatitude = 0;
	public static double _lambert_standardparallel1 = 0;
	public static double _lambert_standardparallel2 = 0;
	public static double _lambert_falseeasting = 0;
	public static double _lambert_falsenorthing = 0;
	public static double _lambert_scalefactor = 0;
	public static double _mercator_centralmeridian = 0;
	public static double _mercator_standardparallel = 0;
	public static double _mercator_falseeasting = 0;
	public static double _mercator_falsenorthing = 0;
	public static double _mercator_scalefactor = 0;
	public static double _omercator_originlatitude = 0;
	public static double _omercator_originlongitude = 0;
	public static double _omercator_azimuth = 0;
	public static double _omercator_longitude1 = 0;
	public static double _omercator_latitude1 = 0;
	public static double _omercator_longitude2 = 0;
	public static double _omercator_latitude2 = 0;
	public static double _omercator_falseeasting = 0;
	public static double _omercator_falsenorthing = 0;
	public static double _omercator_scalefactor = 0;
	public static double _stereographic_centralmeridian = 0;
	public static double _stereographic_originlatitude = 0;
	public static double _stereographic_falseeasting = 0;
	public static double _stereographic_falsenorthing = 0;
	public static double _pstereographic_centralmeridian = 0;
	public static double _pstereographic_standardparallel = 0;
	public static double _pstereographic_falseeasting = 0;
	public static double _pstereographic_falsenorthing = 0;
	public static double _pstereographic_scalefactor = 0;
	public static double _ups_origin_latitude = 0;
	public static double _ups_origin_longitude = 0;
	public static double _ups_false_easting = 0;
	public static double _ups_false_northing = 0;
	public static double _ups_false_scalefactor = 0;
	public static double _aeac_centralmeridian = 0;
	public static double _aeac_originlatitude = 0;
	public static double _aeac_standardparallel1 = 0;
	public static double _aeac_standardparallel2 = 0;
	public static double _aeac_falseeasting = 0;
	public static double _aeac_falsenorthing = 0;
	public static double _cs_centralmeridian = 0;
	public static double _cs_originlatitude = 0;
	public static double _cs_falseeasting = 0;
	public static double _cs_falsenorthing = 0;
	
	/**
	 * Both lists are null until created, so reading either one first needs a null check or earlier
	 * initialization.
	 */
	public static List operatorList = null;
	public static List networkList = null;
	public static String _lista_oper = "";
	public static String _lista_redes = "";
	public static int gprsState = 0;
	public static int wifiState = 0;
	public static String _wifi_nombre = "";
	public static String _wifi_clave = "";
	public static boolean _mygprs_trabajando = false;
	public static boolean _ntrip_reconectini = false;
	/**
	 * Both streams start as null. Reading or writing through them before they are assigned fails.
	 */
	public static File.InputStreamWrapper inputStream = null;
	public static File.OutputStreamWrapper outputStream = null;
	public static String cachedText = "";
	/**
	 * Starts as null, not as an empty array, so length checks need a null check first.
	 */
	public static byte[] bytes = null;
	/**
	 * These timestamps start at 0, so the first elapsed-time comparison measures from 0.
	 */
	public static double _mygprs_ultimareconexion = 0;
	public static double _ultimo_enviarautorizar = 0;
	public static double _ultimo_int_opencomm3 = 0;
	public static double ultimoNtripConexion = 0;
	public static double lastSendTimeB = 0;
	public static double lastSendTimeC = 0;
	public static int ntripCounter = 0;
	
	public static boolean _timer_enviar_cd_ntrip_on = false;
	/**
	 * Instance references are null on the shared instance and stay null until assigned.
	 */
	public Common __c = null;
	public rtns routines = null;
	public main mainForm = null;
	public myclaseet myClaseEt = null;
	public myclaseetrob myClaseEtRob = null;
	public rutinas rutinas = null;
	public gpsdevecent gpsDevecent = null;
	public gpsgeomax gpsGeoMax = null;
	public gpssatlab gpsSatLab = null;
	public myclasegps myClaseGps = null;
	public ini settings = null;
	public gpstersus gpsTersus = null;
	public formtaquimetrico formTaquimetrico = null;
	public gpsunicore gpsUnicore = null;
	public gpsprexiso gpsPrexiso = null;
	public gpsgintec gpsGintec = null;
	public gpsaltus gpsAltus = null;
	public rce licenseState = null;
	public s stringUtils = null;
	public photologger photoLogger = null;
	public gpsnmea gpsNmea = null;
	public gpsublox gpsUblox = null;
	public moddatum modDatum = null;
	public modexpxyz modExpXyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo geo = null;
	public gpsemulador gpsEmulador = null;
	public formbases formBases = null;
	public gpssouth gpsSouth = null;
	public usbpl2303 usbPl2303 = null;
	public formrepcajeo formRepCajeo = null;
	public gpstopcon gpsTopcon = null;
	public gpsfoif gpsFoif = null;
	public gpsstonex gpsStonex = null;
	public formcfggps formConfigGps = null;
	public formrepsecctipo formRepSeccTipo = null;
	public formdestacado formDestacado = null;
	public modestac modEstac = null;
	public gpsspectraprecision gpsSpectraPrecision = null;
	public gpsleica gpsLeica = null;
	public modimpter modImpter = null;
	public gpssherpa gpsSherpa = null;
}
