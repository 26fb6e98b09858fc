package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

public class myclasegps {
/**
 * Created once when the class loads, so mostCurrent is never null; this class sets it nowhere
 * else.
 */
private static myclasegps mostCurrent = new myclasegps();

/**
 * The static fields start at 0 or the empty string, and this class never writes them afterwards,
 * so a value of 0 can also mean nothing has been stored yet.
 */
public static double lastLatitude = 0;

public static double lastLongitude = 0;

public static double lastHeight = 0;

public static double angleX = 0;

public static double angleY = 0;

public static double angleZ = 0;

public static double tiltMagnitude = 0;

public static double lastSample = 0;

public static double baselineValue = 0;

public static int connectAttempts = 0;

public static String _info_sensor = "";

public static double sampleTime = 0;

public static String _msj_ntrip = "";

public static String sensorReport = "";

/**
 * Every instance field starts null and this class never assigns one, so each must be set before
 * use.
 */
public Common __c = null;

public rtns routines = null;

public main mainModule = null;

public myclaseet claseEt = null;

public myclaseetrob claseEtRob = null;

public rutinas utilities = null;

public gpsdevecent gpsDeviceCent = null;

public gpsgeomax gpsGeoMax = null;

public gpssatlab gpsSatlab = null;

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

public modexpxyz modExpXyz = null;

public conv_etrs89 _conv_etrs89 = null;

public rgeo geo = null;

public gpsemulador gpsEmulator = null;

public formbases formBases = null;

public gpssouth gpsSouth = null;

public usbpl2303 usbPl2303 = null;

public formrepcajeo formRepCajeo = null;

public gpstopcon gpsTopcon = null;

public gpsfoif gpsFoifDevice = null;

public gpsstonex gpsStonex = null;

public formcfggps formConfigGps = null;

public formrepsecctipo formRepSecctipo = null;

public formdestacado formDestacado = null;

public modestac modEstac = null;
}
