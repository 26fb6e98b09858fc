package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import topview.dxf.es.rtns;

/**
 * Holds references to other modules of the app, all left null here; nothing in this class assigns
 * them, so any caller must set a field before using it.
 */
public class modimpperlt {

    /**
     * Created once when the class loads, so this single instance exists before any field on it is
     * set.
     */
    private static modimpperlt mostCurrent = new modimpperlt();
    /**
     * Static, so one reader is shared by every user of this class; it is null until assigned.
     */
    public static File.TextReaderWrapper textReader = null;
    public Common common = null;
    public rtns routines = null;
    public main main = null;
    public myclaseet myclaseet = null;
    public myclaseetrob myclaseetrob = null;
    public rutinas rutinas = null;
    public gpsdevecent gpsdevecent = null;
    public gpsgeomax gpsGeoMax = null;
    public gpssatlab gpssatlab = null;
    public myclasegps myclasegps = null;
    public ini gpsSettings = null;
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
    public gpsfoif gpsFoifDevice = null;
    public gpsstonex gpsstonex = null;
    public formcfggps formConfigGps = null;
    public formrepsecctipo formrepsecctipo = null;
    public formdestacado formdestacado = null;
    public modestac modestac = null;
    public gpsspectraprecision gpsspectraprecision = null;
    public gpsleica gpsLeicaDevice = null;

}
