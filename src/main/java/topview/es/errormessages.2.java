package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;

/**
 * The message texts are static, so every caller shares one copy and a change made through any
 * instance is seen everywhere. Each text starts as an empty string until some code assigns it, so
 * reading one early gives "" rather than null.
 */
public class errormessages {

	public static String errorText0 = "";
	public static String errorText1 = "";
	public static String errorText2 = "";
	public static String errorText3 = "";
	public static String errorText4 = "";
	public static String errorText5 = "";
	public static String errorText6 = "";
	public static String errorText7 = "";
	public static String _e_zone = "";
	public static String _e_hemisphere = "";
	public static String _e_radius = "";
	public static String _e_mgrsstring = "";

	/**
	 * Like the texts above, these start empty and are shared by all instances.
	 */
	public static String _longitude_min = "";
	public static String _latitude_min = "";
	public static String _war_datum = "";
	public static String _war_longitude = "";
	public static String _war_latitude = "";

	/**
	 * These instance references start as null. Calling through one before it is assigned throws
	 * NullPointerException.
	 */
	public Common common = null;
	public rtns routines = null;


	public main mainRef = null;
	public myclaseet    myClaseet = null;
	public myclaseetrob    myClaseetRob = null;
	public topview.es.rutinas rutinas = null;
	public gpsdevecent gpsDevecent = null;
	public gpsgeomax gpsGeomax = null;
	public gpssatlab gpsSatlab = null;
	public myclasegps myClaseGps = null;
	public ini settings = null;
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
	public modexpxyz modExpXyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo rGeo = null;
	public gpsemulador gpsEmulador = null;
	public formbases formBases = null;
	public gpssouth gpsSouth = null;
	public usbpl2303 usbPl2303 = null;
	public formrepcajeo formRepCajeo = null;
	public gpstopcon gpsTopcon = null;
	public gpsfoif gpsFoif = null;
	public gpsstonex gpsStonex = null;
	public formcfggps formCfgGps = null;
	public formrepsecctipo formRepSecctipo = null;
	public formdestacado formDestacado = null;

}
