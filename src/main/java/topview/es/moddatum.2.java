package topview.es;

/**
 * Holds one public reference per module type. Nothing in this class assigns them, so each field
 * stays null until code outside sets it.
 */
public class moddatum {
    public gpsleica gpsLeica;

    public modimpter modimpter;

    public gpssherpa gpssherpa;

    public rsql rsql;

    public gpssokkia gpssokkia;

    public gpschc chcGps;

    public formtomatransv formtomatransv;

    public formbisecinv formbisecinv;

    public mailparser mailparser;

    public db db;

    public modimpejes modimpejes;

    public modimpxyz modimpxyz;

    public gpssinognss gpssinognss;

    public gpstrimble gpstrimble;

    public formtomalong formtomalong;

    public formreptunel formreptunel;

    public formsatelites formsatelites;

    public gpsjavad javadGps;

    public gpsgeosum geoSumGps;

    public gpsthales gpsthales;

    public gpsnorth gpsnorth;

    public gpsashtech gpsashtech;

    public formcoord formcoord;

    public formscl formscl;

    public sv_gpsinterno _sv_gpsinterno;

    public gpsinterno gpsinterno;

    public sv_enviarcmd _sv_enviarcmd;

    public formptosscl formptosscl;

    public modtransscl modtransscl;

    public formpoligonales formpoligonales;

    public gpshitarget gpshitarget;

    public formplanta formplanta;

    public foto foto;

    public camara camara;

    public modexpper modexpper;

    public modexplon modexplon;

    public modimptri modimptri;

    public errormessages errormessages;

    public formalzado formalzado;

    public modnivelar modnivelar;

    public form_temp _form_temp;

    public formperaltes formperaltes;

    public modimpperlt modimpperlt;

    public utils utils;

    public formperfiles formperfiles;
    /**
     * Always throws a RuntimeException and never returns an object, so any caller reaching this
     * fails at run time rather than getting null.
     */
    public static Object getObject() {
      throw new RuntimeException( "Code module does not support this method.");
    }
}
