package topview.es;

/**
 * Holds one public reference per type. Each starts as null and nothing in this class assigns them,
 * so any code reading a field must expect null until the field has been set.
 */
public class modimptri {

    /**
     * Each field has the same simple name as its type. Inside this class, a bare name such as
     * moddatum in an expression therefore means the field, not the type. A static member reached
     * through it still resolves by the declared type, even while the field is null.
     */
    public moddatum moddatum = null;
    public modexpxyz modExpxyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo rgeo = null;
    public gpsemulador gpsemulador = null;
    public formbases formbases = null;
    public gpssouth gpssouth = null;
    public usbpl2303 usbpl2303 = null;
    public formrepcajeo formrepcajeo = null;
    public gpstopcon gpstopcon = null;
    public gpsfoif gpsfoif = null;

    public gpsstonex gpsstonex = null;
    public formcfggps formcfggps = null;
    public formrepsecctipo formrepsecctipo = null;
    public formdestacado formdestacado = null;
    public modestac modestac = null;
    public gpsspectraprecision gpsspectraprecision = null;
    public gpsleica gpsleica = null;
    public modimpter modimpter = null;
    public gpssherpa gpssherpa = null;
    public rsql rsql = null;
    public gpssokkia gpssokkia = null;
    public gpschc gpschc = null;
    public formtomatransv formtomatransv = null;
    public formbisecinv formbisecinv = null;
    public mailparser mailparser = null;
    public db db = null;
    public modimpejes modimpejes = null;
    public modimpxyz modimpxyz = null;
    public gpssinognss gpssinognss = null;
    public gpstrimble gpstrimble = null;
    public formtomalong formtomalong = null;
    public formreptunel formreptunel = null;
    public formsatelites formsatelites = null;
    public gpsjavad gpsjavad = null;
    public gpsgeosum gpsgeosum = null;
    public gpsthales gpsthales = null;
    public gpsnorth gpsnorth = null;
    public gpsashtech gpsashtech = null;
    public formcoord formcoord = null;
    public formscl formscl = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsinterno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public formptosscl formptosscl = null;
    public modtransscl modtransscl = null;
    public formpoligonales formpoligonales = null;
    public gpshitarget gpshitarget = null;
    public formplanta formplanta = null;
    public foto foto = null;
    public camara camara = null;
    public modexpper modexpper = null;
    public modexplon modexplon = null;
    public errormessages errormessages = null;
    public formalzado formalzado = null;
}
