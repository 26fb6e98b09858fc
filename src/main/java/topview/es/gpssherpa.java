package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;

public class gpssherpa {
    /**
     * One instance is created eagerly when the class loads and kept in a private static field;
     * nothing shown here assigns its instance fields, so on that object they remain null until
     * set.
     */
    private static gpssherpa mostCurrent = new gpssherpa();
    /**
     * These static fields are shared by every user of the class and start as empty strings, zero
     * or false; readers must accept those defaults before the first assignment.
     */
    public static String _puerto_actual = "";
    public static String sensorCode = "";
    public static String commandSuffix = "";
    public static boolean autoPositioning = false;
    public static double deltaEast = 0;
    public static double deltaNorth = 0;
    public static double deltaHeight = 0;
    public static double distance = 0;
    public static double altitude = 0;
    public static double doubleValueF = 0;
    public static double doubleValueG = 0;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;
    public static String configText = "";
    public static int _navpos_tipo = 0;
    public static int frameIndex = 0;
    public static int retryCount = 0;
    public static int timeoutMillis = 0;
    public static int lineIndex = 0;
    public static boolean gpsReady = false;
    public static double offsetValue = 0;
    /**
     * Instance fields have no initializer, so each holds null until assigned, and using one
     * earlier throws NullPointerException.
     */
    public Common __c;
    public rtns routines;
    public main mainForm;
    public myclaseet myClaseet;
    public myclaseetrob myClaseetRob;
    public rutinas utilities;
    public gpsdevecent gpsDevecent;
    public gpsgeomax gpsGeoMax;
    public gpssatlab gpsSatlab;
    public myclasegps myClaseGps;
    public ini settings;
    public gpstersus gpsTersus;
    public formtaquimetrico formTaquimetrico;
    public rgps coordinateTransform;
    public gpsunicore gpsUnicore;
    public gpsprexiso gpsPrexiso;
    public gpsgintec gpsGintec;
    public gpsaltus gpsAltus;
    public rce deviceIds;
    public s appHelpers;
    public photologger photoLogger;
    public gpsnmea gpsNmea;
    public gpsublox gpsUblox;
    public moddatum modDatum;
    public modexpxyz modExpXyz;
    public conv_etrs89 _conv_etrs89;
    public rgeo geo;
    public gpsemulador gpsEmulador;
    public formbases formBases;
    public gpssouth gpsSouth;
    public usbpl2303 usbPl2303;
    public formrepcajeo formRepcajeo;
    public gpstopcon gpsTopcon;
    public gpsfoif gpsFoif;
    public gpsstonex gpsStonex;
    public formcfggps formConfigGps;
    public formrepsecctipo formRepsecctipo;
}
