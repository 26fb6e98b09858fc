package topview.es;

public class moddatum {
	/**
	 * One instance is created when the class loads and kept in this static field, so the instance
	 * fields below are reached through it.
	 */
	private static moddatum mostCurrent = new moddatum();
	public static int screenMode=0;
	/**
	 * Every reference field from here down starts as null, so code reading one must handle null
	 * until it has been assigned.
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Static and mutable, so one value is shared across the process; it starts at 0.
	 */
	public static int lastError = 0;
	/**
	 * Starts false and, being static, is shared by every reader and writer.
	 */
	public static boolean isRunning=false;
	public static String statusText="";
	public topview.dxf.es.rtns routines = null;
	public topview.es.main mainForm = null;
	public topview.es.myclaseet claseet = null;
	public topview.es.myclaseetrob claseetrob = null;
	public topview.es.rutinas rutinas = null;
	public topview.es.gpsdevecent gpsDevice = null;
	public topview.es.gpsgeomax gpsGeoMax = null;
	public topview.es.gpssatlab gpsSatLab = null;
	public topview.es.myclasegps classeGps = null;
	public topview.es.ini settings = null;
	public topview.es.gpstersus gpsTersus = null;
	public topview.es.formtaquimetrico formTaquimetrico = null;
	public topview.es.rgps coordinateTransform = null;
	public topview.es.gpsunicore gpsUnicore = null;
	public topview.es.gpsprexiso gpsPrexiso = null;
	public topview.es.gpsgintec gpsGintec = null;
	public topview.es.gpsaltus gpsAltus = null;
	public topview.es.rce deviceIds = null;
	public topview.es.s appHelpers = null;
	public topview.es.photologger photoLogger = null;
	public topview.es.gpsnmea gpsNmea = null;
	public topview.es.gpsublox gpsUblox = null;
	public topview.es.modexpxyz modExpXyz = null;
	public topview.es.conv_etrs89 _conv_etrs89 = null;
	public topview.es.rgeo geo = null;
	public topview.es.gpsemulador gpsEmulador = null;
	public topview.es.formbases formBases = null;
	public topview.es.gpssouth gpsSouth = null;
	public topview.es.usbpl2303 usbPl2303 = null;
	public topview.es.formrepcajeo formRepCajeo = null;
	public topview.es.gpstopcon gpsTopcon = null;
	public topview.es.gpsfoif gpsFoif = null;
	public topview.es.gpsstonex gpsStonex = null;
	public topview.es.formcfggps formCfgGps = null;
	public topview.es.formrepsecctipo formRepSecctipo = null;
	public topview.es.formdestacado formDestacado = null;
	public topview.es.modestac modEstac = null;
	public topview.es.gpsspectraprecision gpsSpectraPrecision = null;
}
