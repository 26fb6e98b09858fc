/*
 * Declares process-wide mutable state as public static fields, all starting at zero or an empty
 * string, plus one instance built at class load whose public fields refer to many other classes of
 * the program and start null. No methods are declared here, so every read and write of these
 * values happens in other code. That code shares a single copy per class loader and must set
 * values before relying on them.
 */
package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

public class gpsnmea {
    /**
     * Created once when the class is initialised; it is private and has no accessor here, so only
     * code inside this class can reach it.
     */
    private static gpsnmea mostCurrent = new gpsnmea();
    /**
     * Starts at 0.0 and is never updated here, so any running total depends on outside code adding
     * to it.
     */
    public static double accumulatedDistance = 0.0;
    public static double yOffset = 0.0;
    public static double altitude = 0.0;
    public static double baseLength = 0.0;
    public static double bearing2 = 0.0;
    public static double bearing = 0.0;
    public static double gpsSpeed = 0.0;
    public static int fixQuality = 0;
    public static int fixType = 0;
    /**
     * Starts as an empty string rather than null, so a length check works on it before any value
     * is stored.
     */
    public static String lastSentence = "";
    public static double headingValue = 0.0;
    public static double speedKnots = 0.0;
    public static double _ultima_cd = 0.0;
    public static int sentenceCount = 0;
    public static int _navpos_tipo = 0;
    public static double distanceValue = 0.0;
    public static double timeValue = 0.0;
    public static double courseValue = 0.0;
    public static double headingDelta = 0.0;
    public static double thresholdValue = 0.0;
    /**
     * Paired with _err_time; both start empty or zero, and nothing in this class assigns either of
     * them.
     */
    public static String _err_msg = "";
    public static double _err_time = 0.0;
    /**
     * Every instance field stays null on the instance built above, since nothing here assigns
     * them; dereferencing one before outside code sets it throws NullPointerException.
     */
    public Common common = null;
    public rtns routines = null;
    public main _main = null;
    public myclaseet _myclaseet = null;
    public myclaseetrob _myclaseetrob = null;
    public rutinas _rutinas = null;
    public gpsdevecent _gpsdevecent = null;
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
    public gpsublox _gpsublox = null;
    public moddatum _moddatum = null;
    public modexpxyz _modexpxyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo _rgeo = null;
    public gpsemulador _gpsemulador = null;
    public formbases _formbases = null;
    public gpssouth _gpssouth = null;
    public usbpl2303 _usbpl2303 = null;
    public formrepcajeo _formrepcajeo = null;
    public gpstopcon _gpstopcon = null;
    public gpsfoif _gpsfoif = null;
    public gpsstonex _gpsstonex = null;
    public formcfggps _formcfggps = null;
    public formrepsecctipo _formrepsecctipo = null;
    public formdestacado _formdestacado = null;
    public modestac _modestac = null;
    public gpsspectraprecision _gpsspectraprecision = null;
    public gpsleica _gpsleica = null;
    public modimpter _modimpter = null;
    public gpssherpa _gpssherpa = null;
}
