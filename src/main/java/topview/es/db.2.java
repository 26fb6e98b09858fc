package topview.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import topview.dxf.es.rtns;

/**
 * Paging state and flags are static, so every db instance reads and writes the same values. The
 * module references below belong to each instance.
 */
public class db {

	/**
	 * Starts null, so calling a method on list before it is assigned throws a
	 * NullPointerException.
	 */
	public static List list = null;
	
	/**
	 * The four counters all start at zero, so a loop bounded by pageCount or lineCount runs no
	 * times until they are set.
	 */
	public static int pageIndex = 0;

	public static int pageCount = 0;

	public static int lineIndex = 0;

	public static int lineCount = 0;

	public static boolean isReady = false;

	public static boolean isEnabled = false;

	public static boolean isActive = false;

	public static boolean isVisible = false;

	/**
	 * Every reference from here down starts null and must be assigned on each instance before use.
	 */
	public Common common = null;

	public rtns routines = null;

	public main mainModule = null;
	
	public myclaseet claseetModule = null;
	
	public myclaseetrob claseetRobModule = null;
	
	public rutinas rutinasHelper = null;
	
	public gpsdevecent  deviceCenter = null;
	
	public gpsgeomax gpsGeoMax = null;
	
	public gpssatlab gpsSatlab = null;
	
	public myclasegps claseGps = null;
	
	public ini settings = null;
	
	public gpstersus gpsTersus = null;
	
	public formtaquimetrico taquimetricoForm = null;
	
	public rgps coordinateTransform = null;
	
	public gpsunicore gpsUnicore = null;
	
	public gpsprexiso gpsPrexiso = null;
	
	public gpsgintec gpsGintec = null;
	
	public gpsaltus gpsAltus = null;
	
	public rce deviceIds = null;
	
	public s sModule = null;
	
	public photologger photoLogger = null;
	
	public gpsnmea gpsNmea = null;
	
	public gpsublox gpsUblox = null;
	
	public moddatum modDatum = null;
	
	public modexpxyz modExpXyz = null;
	
	public conv_etrs89 _conv_etrs89 = null;
	
	public rgeo geoHelper = null;
	
	public gpsemulador gpsEmulador = null;
	
	public formbases formBases = null;
	
	public gpssouth gpsSouth = null;
	
	public usbpl2303 usbPl2303 = null;
	
	public formrepcajeo repCajeoForm = null;
	
	public gpstopcon gpsTopcon = null;
	
	public gpsfoif  gpsFoif = null;
	
	public gpsstonex gpsStonex = null;
	
	public formcfggps formConfigGps = null;
	
	public formrepsecctipo repSecctipoForm = null;
	
	public formdestacado destacadoForm = null;
	
	public modestac modEstac = null;
	
	public gpsspectraprecision gpsSpectraPrecision = null;
	
	public gpsleica gpsLeica = null;
	
	public modimpter modImpter = null;
	
	public gpssherpa gpsSherpa = null;
	
	public rsql configExporter = null;
	
	public gpssokkia appFormRegistry = null;
	
	public gpschc chcGps = null;
	
	public formtomatransv tomaTransvForm = null;
	
	public formbisecinv bisecInvForm = null;
	

}
