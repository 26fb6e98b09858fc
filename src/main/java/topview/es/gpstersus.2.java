package topview.es;

/**
 * Holds references to other modules as public fields. Every field starts as null and nothing in
 * this class assigns one, so reading a field before it has been set elsewhere yields null.
 */
public class gpstersus {
    public gpsfoif foifGps = null;
    public gpsstonex stonex = null;
    public formcfggps formConfigGps = null;
    public formrepsecctipo repSecctipoForm = null;
    public formdestacado destacadoForm = null;
    public modestac modEstac = null;
    public gpsspectraprecision spectraPrecision = null;
    public gpsleica gpsLeica = null;
    public modimpter modImpTer = null;
    public gpssherpa gpsSherpa = null;
    public rsql queryRunner = null;
    public gpssokkia gpsSokkia = null;
    public gpschc gpsChc = null;
    public formtomatransv tomaTransvForm = null;
    public formbisecinv bisecInvForm = null;
    public mailparser mailParser = null;
    public db database = null;
    public modimpejes modImpEjes = null;
    public modimpxyz modImpXyz = null;
    public gpssinognss gpsSinognss = null;
    public gpstrimble gpsTrimble = null;
    public formtomalong tomaLongForm = null;
    public formreptunel repTunelForm = null;
    public formsatelites satelitesForm = null;
    public gpsjavad gpsJavad = null;
    public gpsgeosum gpsGeosum = null;
    public gpsthales gpsThales = null;
    public gpsnorth ntrip = null;
    public gpsashtech gpsAshtech = null;
    public formcoord coordForm = null;
    public formscl sclForm = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsInterno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public formptosscl ptosSclForm = null;
    public modtransscl modTransScl = null;
    public formpoligonales poligonalesForm = null;
    public gpshitarget gpsHiTarget = null;
    public formplanta plantaForm = null;
    public foto foto = null;
    public camara camara = null;
    public modexpper modExpPer = null;
    public modexplon modExpLon = null;
    public modimptri modImpTri = null;
    public errormessages errorMessages = null;
    public formalzado alzadoForm = null;
    public modnivelar modNivelar = null;
    public form_temp _form_temp = null;
    public formperaltes peraltesForm = null;
    public modimpperlt modImpPerlt = null;
    public utils utils = null;
    public formperfiles perfilesForm = null;

    /**
     * Always throws RuntimeException and never returns a value, so no instance can be obtained
     * through this method. Callers must reach these fields some other way.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
