package topview.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import topview.dxf.es.rtns;

/**
 * Static fields are shared by every user of this class, while the references below are per
 * instance.
 */
public class modnivelar {

    public static int nivelIndex = 0;
    /**
     * These three lists start null, so each must be created before items are added or its size is
     * read.
     */
    public static List _puntos_control_nm  = null;
    public static List _puntos_control_z  = null;
    public static List _puntos_control_cod  = null;
    public static String nivelText  = "";
    public static boolean nivelFlag  = false;
    public static boolean nivelEnabled  = false;
    /**
     * Each reference starts null, so a new instance must have these set before it calls through
     * them.
     */
    public Common __c = null;
    public rtns routines = null;
    public main mainRef = null;
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetRob = null;
    public rutinas rutinasRef = null;
    public gpsdevecent gpsDevecent = null;
    public gpsgeomax gpsGeomax = null;
    public gpssatlab gpsSatlab = null;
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
    public s appHelpers = null;
    public photologger photoLogger = null;
    public gpsnmea gpsNmea = null;
    public gpsublox gpsUblox = null;
    public moddatum modDatum = null;
    public modexpxyz modExpXyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo geo = null;
    public gpsemulador gpsEmulador = null;
    public formbases formBases = null;
    public gpssouth gpsSouth = null;
    public usbpl2303 usbPl2303 = null;
    public formrepcajeo formRepCajeo = null;
    public gpstopcon gpsTopcon = null;
    public gpsfoif gpsFoif = null;
    public gpsstonex gpsStonex = null;
    public formcfggps formCfgGps = null;
    public formrepsecctipo formRepSecctipo = null;
    public formdestacado formDestacado = null;
    public modestac modEstac = null;
}
