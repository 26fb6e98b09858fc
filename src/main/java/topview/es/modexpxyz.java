package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.flm.archiverplus.ArchiverPlusZip;

import topview.dxf.es.rtns;

public class modexpxyz 
{
	
	
	/**
	 * Single instance created when the class loads; the instance fields below belong to it, while
	 * all static fields are shared by every caller.
	 */
	private static modexpxyz mostCurrent = new modexpxyz();
	
	/**
	 * Starts null, so any write before a writer is assigned throws.
	 */
	public static File.TextWriterWrapper writer = null;
	//Variables Globales
	public static String outputText = "", inputText = "", fileName = "", folderPath = "", lineSeparator = "", 
			caption = "";
	/**
	 * Static counters keep their values between uses unless reset.
	 */
	public static int count = 0, counter = 0, rowIndex = 0;
	public static double latitude = 0, longitude = 0, altitude = 0,
			northing = 0, easting = 0, scaleFactor = 0, heading = 0, distance = 0;
	public static List _codigos_lin = null;
	public static int selectedIndex = 0;
	public static double pointX = 0, pointY = 0;
	public static String label = "";
	//Salvado Archivos Comprimidos
	public static ArchiverPlusZip zipArchiver = null;
	public static boolean isReady = false;
	//Referencias a otros módulos y clases
	public Common __c = null;
	public rtns routines = null;
	public main mainModule = null;
	public myclaseet myClaseet = null;
	public myclaseetrob myClaseetRob = null;
	public rutinas utilities = null;
	public gpsdevecent deviceCenter = null;
	public gpsgeomax gpsGeoMax = null;
	public gpssatlab satelliteLab = null;
	public myclasegps myClaseGps = null;
	public ini settings = null;
	public gpstersus gpsTersus = null;
	public formtaquimetrico formTaquimetrico = null;
	public rgps coordinateTransform = null;
	public gpsunicore gpsUnicore = null;
	public gpsprexiso gpsPrexiso = null;
	public gpsgintec gpsGintec = null;
	public gpsaltus gpsAltus = null;
}
