package topview.es;

/**
 * Every module reference below starts as null, and nothing in this class assigns one. Each must be
 * set on the instance from outside before use, or a dereference throws a NullPointerException.
 */
public class errormessages {
    // References to the other modules of the application
    public modestac _modestac = null;
    public gpsspectraprecision _gpsspectraprecision = null;
    public gpsleica _gpsleica = null;
    public modimpter _modimpter = null;
    public gpssherpa _gpssherpa = null;
    public rsql _rsql = null;
    public gpssokkia _gpssokkia = null;
    public gpschc _gpschc = null;
    public formtomatransv _formtomatransv = null;
    public formbisecinv _formbisecinv = null;
    public mailparser _mailparser = null;
    public db _db = null;
    public modimpejes _modimpejes = null;
    public modimpxyz _modimpxyz = null;
    public gpssinognss _gpssinognss = null;
    public gpstrimble _gpstrimble = null;
    public formtomalong _formtomalong = null;
    public formreptunel _formreptunel = null;
    public formsatelites _formsatelites = null;
    public gpsjavad _gpsjavad = null;
    public gpsgeosum _gpsgeosum = null;
    public gpsthales _gpsthales = null;
    public gpsnorth _gpsnorth = null;
    public gpsashtech _gpsashtech = null;
    public formcoord _formcoord = null;
    public formscl _formscl = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno _gpsinterno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public formptosscl _formptosscl = null;
    public modtransscl _modtransscl = null;
    public formpoligonales _formpoligonales = null;
    public gpshitarget _gpshitarget = null;
    public formplanta _formplanta = null;
    public foto _foto = null;
    public camara _camara = null;
    public modexpper _modexpper = null;
    public modexplon _modexplon = null;
    public modimptri _modimptri = null;
    public formalzado _formalzado = null;
    public modnivelar _modnivelar = null;
    public form_temp _form_temp = null;
    public formperaltes _formperaltes = null;
    public modimpperlt _modimpperlt = null;
    public utils _utils = null;
    public formperfiles _formperfiles = null;

    /**
     * Always throws a RuntimeException and never returns a value, so callers cannot obtain an
     * instance through this static method.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
