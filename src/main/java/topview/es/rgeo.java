package topview.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import topview.dxf.es.rtns;

public class rgeo {
    /**
     * Created once when the class is initialised, so this instance is never null, though all of
     * its instance fields start as null.
     */
    private static rgeo mostCurrent = new rgeo();
    /**
     * Static fields are shared by every instance and live as long as the class stays loaded; null
     * means no triangulation is held yet.
     */
    public static clsmdt triangulation = null;
    /**
     * Starts false, alongside the zero, null and empty starting values of the fields below.
     */
    public static boolean geoidLoaded = false;
    public static double _geoide_orilat = 0d;
    public static double _geoide_orilon = 0d;
    public static double _geoide_inclat = 0d;
    public static double _geoide_inclon = 0d;
    public static List pointsList = null;
    public static List gridList = null;
    public static List cellList = null;
    public static String _geoide_nm = "";
    public static int _geoide_tipo = 0;
    /**
     * Null until assigned. Each row of a Java two-dimensional array is a separate array, so rows
     * need not share one length.
     */
    public static double[][] _matriz_geoide = null;
    public static double gridStep = 0d;
    public static double gridOffset = 0d;
    /**
     * Nothing in this class assigns these references.
     */
    public Common __c = null;
    public rtns routines = null;
    public main mainModule = null;
    public myclaseet claseetModule = null;
    public myclaseetrob claseetrobModule = null;
    public rutinas rutinasModule = null;
    public gpsdevecent devecentDevice = null;
    public gpsgeomax geoMax = null;
    public gpssatlab satlabDevice = null;
    public myclasegps classeGpsModule = null;
    public ini settings = null;
    public gpstersus tersusDevice = null;
    public formtaquimetrico taquimetricoForm = null;
    public rgps coordinateTransform = null;
    public gpsunicore unicoreDevice = null;
    public gpsprexiso prexisoDevice = null;
    public gpsgintec gintecDevice = null;
    public gpsaltus altusDevice = null;
    public rce deviceIds = null;
    public s appHelpers = null;
    public photologger photoLogger = null;
    public gpsnmea nmeaDevice = null;
    public gpsublox ubloxDevice = null;
    public moddatum datumModule = null;
    public modexpxyz expXyzModule = null;
    public conv_etrs89 _conv_etrs89 = null;
    public gpsemulador emulatorDevice = null;
    public formbases formBases = null;
    public gpssouth southDevice = null;
    public usbpl2303 usbPl2303 = null;
    public formrepcajeo repCajeoForm = null;
    public gpstopcon topconDevice = null;
    public gpsfoif foifDevice = null;
    public gpsstonex stonexDevice = null;
    public formcfggps formConfig = null;
    public formrepsecctipo repSecctipoForm = null;
    public formdestacado destacadoForm = null;
    public modestac estacModule = null;
    public gpsspectraprecision spectraDevice = null;
    public gpsleica leicaDevice = null;
    public modimpter importerModule = null;
    public gpssherpa sherpaDevice = null;
    public rsql configExporter = null;
}
