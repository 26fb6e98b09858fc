package topview.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import topview.dxf.es.rtns;

public class modexpper {
	private static modexpper mostCurrent = new modexpper();
	
	/**
	 * Static, so every caller shares this one writer and the settings below; it stays null until
	 * assigned, and writing before that throws a NullPointerException.
	 */
	public static File.TextWriterWrapper writer = null;
	public static String headerText = "";
	public static String footerText = "";
	public static String delimiter = "";
	public static String prefix = "";
	public static String suffix = "";
	public static List _cod_pto = null;
	public static int fieldCount = 0;
	/**
	 * Both arrays start null, so indexing them before they are allocated throws.
	 */
	public static double[] xValues = null;
	public static double[] yValues = null;
	/**
	 * These totals and cursors are static and start at zero; they keep their values between uses
	 * unless reset.
	 */
	public static double totalDistance = 0;
	public static int pkCount = 0;
	public static int rowIndex = 0;
	public static int columnIndex = 0;
	public static int pointIndex = 0;

public Common __c = null;

public rtns routines = null;
public main mainModule = null;
public myclaseet myclaseet = null;
public myclaseetrob myclaseetrob = null;
public rutinas rutinas = null;
public gpsdevecent gpsdevecent = null;
public gpsgeomax gpsgeomax = null;
public gpssatlab gpssatlab = null;
public myclasegps myclasegps = null;
public ini settings = null;
public gpstersus gpstersus = null;
public formtaquimetrico formtaquimetrico = null;
public rgps coordinateTransform = null;
public gpsunicore gpsunicore = null;
public gpsprexiso gpsprexiso = null;
public gpsgintec gpsgintec = null;
public gpsaltus gpsaltus = null;
public rce deviceIds = null;
public s appHelpers = null;
public photologger photologger = null;
public gpsnmea gpsnmea = null;
public gpsublox gpsublox = null;
public moddatum moddatum = null;
public modexpxyz modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo rgeo = null;
public gpsemulador gpsemulador = null;
public formbases formbases = null;
public gpssouth gpssouth = null;
public usbpl2303 usbpl2303 = null;
public formrepcajeo formrepcajeo = null;
public gpstopcon gpstopcon = null;

}
