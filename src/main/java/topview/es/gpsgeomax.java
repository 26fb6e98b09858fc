package topview.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Declares no methods. It holds shared static values and a set of per-instance module references.
 */
public class gpsgeomax {
    /**
     * Created eagerly when the class loads, so mostCurrent is never null. It is the only instance
     * this class creates itself.
     */
    private static gpsgeomax mostCurrent = new gpsgeomax();
    /**
     * Every field from here to elevation is static, so all instances share one copy. Each starts
     * at zero, false or an empty string until some code assigns it.
     */
    public static double deltaX = 0.0d;
    public static double deltaY = 0.0d;
    public static double deltaZ = 0.0d;
    public static double geoValue4 = 0.0d;
    public static double geoValue5 = 0.0d;
    public static double altitude = 0.0d;
    public static double distance = 0.0d;
    public static double bearing = 0.0d;
    public static double geoValue9 = 0.0d;
    public static double distance2 = 0.0d;
    /**
     * A fixStatus or fixType of 0 can also mean the value was never assigned.
     */
    public static int fixStatus = 0;
    public static int fixType = 0;
    public static String geoText1 = "";
    public static int _actual_p = 0;
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static int _rtkform_leica = 0;
    public static boolean _act_mixto = false;
    public static String modelName = "";
    public static int pointIndex = 0;
    public static int pointTotal = 0;
    public static int _canal_radio = 0;
    public static String textValue = "";
    public static double offsetValue = 0.0d;
    public static int _navpos_tipo = 0;
    public static String _postp_npto = "";
    public static double elevation = 0.0d;
    /**
     * These per-instance references start null and nothing here assigns them. Using one before it
     * is set throws NullPointerException.
     */
    public Common __c = null;
    public rtns routineRunner = null;
    public main mainModule = null;
    public myclaseet myclaseetModule = null;
    public myclaseetrob myclaseetrobModule = null;
    public rutinas rutinasModule = null;
    public gpsdevecent gpsdevecentModule = null;
    public gpssatlab satlabModule = null;
    public myclasegps myclasegpsModule = null;
    public ini gpsSettings = null;
    public gpstersus gpstersusModule = null;
    public formtaquimetrico formtaquimetricoForm = null;
    public rgps coordinateTransform = null;
    public gpsunicore gpsunicoreModule = null;
    public gpsprexiso gpsprexisoModule = null;
    public gpsgintec gpsgintecModule = null;
    public gpsaltus gpsaltusModule = null;
    public rce deviceIds = null;
    public s appHelpers = null;
    public photologger photologgerModule = null;
    public gpsnmea gpsnmeaModule = null;
    public gpsublox gpsubloxModule = null;
    public moddatum datumModule = null;
    public modexpxyz expxyzModule = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo geoModule = null;
    public gpsemulador gpsemuladorModule = null;
    public formbases formbasesForm = null;
    public gpssouth gpssouthModule = null;
    public usbpl2303 usbDriver = null;
    public formrepcajeo formrepcajeoForm = null;
    public gpstopcon gpstopconModule = null;
    public gpsfoif gpsFoifDevice = null;
    public gpsstonex gpsstonexModule = null;
    public formcfggps formConfigGps = null;
    public formrepsecctipo formrepsecctipoForm = null;
    public formdestacado formdestacadoForm = null;
    public modestac modestacModule = null;
    public gpsspectraprecision gpsspectraprecisionModule = null;
    public gpsleica gpsLeicaDevice = null;
    public modimpter modimpterModule = null;
    public gpssherpa gpssherpaModule = null;
    public rsql rsqlModule = null;
    public gpssokkia gpssokkiaModule = null;
    public gpschc chcGps = null;
}
