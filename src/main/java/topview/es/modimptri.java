package topview.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import topview.dxf.es.rtns;

public class modimptri {
	/**
	 * Created eagerly when the class loads, so the instance fields below exist on this object
	 * before any caller touches it.
	 */
	private static modimptri mostCurrent = new modimptri();
	/**
	 * Every static field is shared process-wide, so a value left by one use stays for the next
	 * unless it is reset.
	 */
	public static String text1 = "";
	public static String text2 = "";
	public static String text3 = "";
	public static int counter = 0;
	public static int count = 0;
	/**
	 * Stays null until a caller assigns it; reading through it earlier throws
	 * NullPointerException.
	 */
	public static File.TextReaderWrapper reader = null;
	public static String text4 = "";
	public static String text7 = "";
	public static String text0 = "";
	public static double valueA = 0;
	public static double valueB = 0;
	public static double valueC = 0;
	public static double valueD = 0;
	public static double valueE = 0;
	public static double valueF = 0;
	public static double valueG = 0;
	public static double valueH = 0;
	public static double valueI = 0;
	/**
	 * Null until assigned, like the reader.
	 */
	public static SQL _conn_tri = null;
	public static String _dxf_entidad = "";
	public static String _dxf_capa = "";
	public static String _lista_ptos_borr = "";
	public static String _nodo_ini = "";
	public static String _nodo_ren = "";
	public static double _dxf_x = 0;
	public static double _dxf_y = 0;
	public static double _dxf_z = 0;
	public static double _dxf_ext_x = 0;
	public static double _dxf_ext_y = 0;
	public static double _dxf_ext_z = 0;
	/**
	 * These start null and must be set on the instance before their members are used.
	 */
	public Common __c = null;
	public rtns routines = null;
	public main main = null;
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
	public rgps coordinates = null;
	public gpsunicore gpsUnicore = null;
	public gpsprexiso gpsPrexiso = null;
	public gpsgintec gpsGintec = null;
	public gpsaltus gpsAltus = null;
	public rce deviceIds = null;
	public s helpers = null;
	public photologger photoLogger = null;
	public gpsnmea gpsNmea = null;
	public gpsublox gpsUblox = null;
}
