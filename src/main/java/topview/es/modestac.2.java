package topview.es;

/**
 * Holds public, freely reassignable references to other components and has no logic of its own
 * besides getObject.
 */
public class modestac {

    /**
     * Always throws a RuntimeException and never returns, so no caller can obtain an object
     * through this method.
     */
    public static Object getObject()
    {
        throw new RuntimeException(
            "Code module does not support this method.");
    }
    /**
     * Every field starts as null and nothing here assigns one, so each must be set elsewhere
     * before use or dereferencing it throws NullPointerException.
     */
    public modimpter importer = null;
    public gpssherpa sherpaGps = null;
    public rsql sqlClient = null;
    public gpssokkia sokkiaGps = null;
    public gpschc chcGps = null;
    public formtomatransv tomaTransvForm = null;
    public formbisecinv bisectorForm = null;    
    public mailparser mailParser = null;
    public db database = null;
    public modimpejes importEjesModule = null;
    public modimpxyz importXyzModule = null;
    public gpssinognss sinognssGps = null;
    public gpstrimble trimbleGps = null;
    public formtomalong tomaLongForm = null;
    public formreptunel reptunelForm = null;
    public formsatelites satellitesForm = null;
    public gpsjavad javadGps = null;
    public gpsgeosum geoSumGps = null;
    public gpsthales thalesGps = null;
    public gpsnorth northGps = null;
    public gpsashtech ashtechGps = null;
    public formcoord coordForm = null;
    public formscl sclForm = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno internoGps = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public formptosscl ptosSclForm = null;
    public modtransscl transsclModule = null;
    public formpoligonales poligonalesForm = null;
    public gpshitarget hiTargetGps = null;
    public formplanta plantaForm = null;
    public foto photo = null;
    public camara camera = null;
    public modexpper exportPerModule = null;
    public modexplon exportLonModule = null;
    public modimptri importTriModule = null;
    public errormessages errorMessages = null;
    public formalzado alzadoForm = null;
    public modnivelar levelingModule = null;
    public form_temp _form_temp = null;
    public formperaltes peraltesForm = null;
    public modimpperlt importPeraltesModule = null;
    public utils utils = null;
    public formperfiles profilesForm = null;
}
