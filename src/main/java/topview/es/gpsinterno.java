package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

public class gpsinterno
{
	/**
	 * Created once when the class loads and never reassigned here, so the static fields below form
	 * one process-wide state.
	 */
	private static gpsinterno mostCurrent = new gpsinterno();
	/**
	 * Before any assignment these read 0, which is also a valid coordinate, so a zero alone does
	 * not show that a position was received.
	 */
	public static double lastLatitude=0, lastLongitude=0, altitude=0, heightA=0, bearing=0;
	public static double accuracy=0, eastingA=0;
	public static int satelliteCount=0, fixQuality=0;
	/**
	 * Start as empty strings, not null, so they can be compared or concatenated before first
	 * assignment.
	 */
	public static String lastSentence="", prexisoModule="", satelliteModule="", gpsClassModule="";
	public static String fixTime="", fixDate="", statusText="", providerName="", latitudeText="", longitudeText="";
	public static double antennaHeight=0;
	/**
	 * Every reference below starts null and throws NullPointerException if used before assignment.
	 */
	public  Common __c = null;
	public  rtns routines = null;
	public  main mainForm = null;
	public  myclaseet myClaseet = null;
	public  myclaseetrob myClaseetRob = null;
	public  rutinas rutinas = null;
	public  gpsdevecent gpsDevecent = null;
	public  gpsgeomax gpsGeoMax = null;
	public  gpssatlab gpsSatlab = null;
	public  myclasegps myClaseGps = null;
	public  ini gpsSettings = null;
	public  gpstersus gpsTersus = null;
	public  formtaquimetrico formTaquimetrico = null;
	public  rgps coordinateTransform = null;
	public  gpsunicore gpsUnicore = null;
	public  gpsprexiso gpsPrexiso = null;
	public  gpsgintec gpsGintec = null;
	public  gpsaltus gpsAltus = null;
	public  rce deviceIds = null;
	public  s appHelpers = null;
	public  photologger photoLogger = null;
	public  gpsnmea gpsNmea = null;
	public  gpsublox gpsUblox = null;
	public  moddatum modDatum = null;
	public  modexpxyz modExpXyz = null;
	public  conv_etrs89 _conv_etrs89 = null;
	public  rgeo rgeo = null;
	public  gpsemulador gpsEmulador = null;
	public  formbases formBases = null;
	public  gpssouth gpsSouth = null;
	public  usbpl2303 usbPl2303 = null;
	public  formrepcajeo formRepcajeo = null;
	public  gpstopcon gpsTopcon = null;
	public  gpsfoif gpsFoifDevice = null;
	public  gpsstonex gpsStonex = null;
	public  formcfggps formConfigGps = null;
}
