package topview.es;

// Holds references to the GPS device drivers, forms and helper modules of the app.
public class myclasegps {

    /**
     * Every field starts as null and nothing in this class assigns one, so each must be set from
     * outside before use, or the first dereference throws a NullPointerException.
     */
    public gpsspectraprecision spectraPrecision = null;
    public gpsleica leica = null;
    public modimpter modImpter = null;
    public gpssherpa sherpa = null;
    public rsql sql = null;
    public gpssokkia sokkia = null;
    public gpschc chc = null;
    public formtomatransv tomaTransv = null;
    public formbisecinv bisecInv = null;
    public mailparser mailParser = null;
    public db db = null;
    public modimpejes modImpEjes = null;
    public modimpxyz modImpXyz = null;
    public gpssinognss sinognss = null;
    public gpstrimble trimble = null;
    public formtomalong tomaLong = null;
    public formreptunel repTunel = null;
    public formsatelites satelites = null;
    public gpsjavad javad = null;
    public gpsgeosum geoSum = null;
    public gpsthales thales = null;
    public gpsnorth north = null;
    public gpsashtech ashtech = null;
    public formcoord coord = null;
    public formscl scl = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno interno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public formptosscl ptosScl = null;
    public modtransscl transScl = null;
    public formpoligonales poligonales = null;
    public gpshitarget hiTarget = null;
    public formplanta planta = null;
    /**
     * The field foto shares its name with its type, so inside this class foto refers to the field.
     */
    public foto foto = null;
    public camara camara = null;
    public modexpper expPer = null;
    public modexplon expLon = null;
    public modimptri modImpTri = null;
    public errormessages errorMessages = null;
    public formalzado alzado = null;
    public modnivelar nivelar = null;
    public form_temp _form_temp = null;
    public formperaltes perAltes = null;
    public modimpperlt modImpPerlt = null;
    public utils utils = null;
    public formperfiles perfiles = null;

    public static Object getObject() {
        // Always throws, so it never returns a value; a caller that invokes it must be ready to
        // catch the RuntimeException.
        throw new RuntimeException("Code module does not support this method.");
    }
}
