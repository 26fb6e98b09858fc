/*
 * Holds one public reference, null at first, to each of many other modules and forms of the
 * application, and has no behaviour of its own beyond a static accessor that always fails. No code
 * here reads or writes these fields, so whoever fills them decides the order and sharing.
 */
package topview.es;

public class gpsnmea {

    public static Object getObject() {
        // Every call ends here, so the method never returns a value and callers always get a
        // RuntimeException with this message.
        throw new RuntimeException("Code module does not support this method.");
    }

    // References to the other modules and forms of the application.
    public rsql rsql = null;
    /**
     * Nothing in this class assigns any field, so each stays null until set from outside; using
     * one before then throws NullPointerException.
     */
    public gpssokkia gpsSokkia = null;
    public gpschc gpsChc = null;
    public formtomatransv formTomaTransv = null;
    public formbisecinv formBisecInv = null;
    public mailparser mailParser = null;
    public db db = null;
    public modimpejes modImpEjes = null;
    public modimpxyz modImpXyz = null;
    public gpssinognss gpsSinognss = null;
    public gpstrimble gpsTrimble = null;
    public formtomalong formTomaLong = null;
    public formreptunel formReptunel = null;
    public formsatelites formSatelites = null;
    public gpsjavad gpsJavad = null;
    public gpsgeosum gpsGeosum = null;
    public gpsthales gpsThales = null;
    public gpsnorth gpsNorth = null;
    public gpsashtech gpsAshtech = null;
    public formcoord formCoord = null;
    public formscl formScl = null;
    /**
     * These are two separate fields, so setting one leaves the other null.
     */
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsInterno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public formptosscl formPtosScl = null;
    public modtransscl modTransScl = null;
    public formpoligonales formPoligonales = null;
    public gpshitarget gpsHitarget = null;
    public formplanta formPlanta = null;
    public foto photo = null;
    public camara camera = null;
    public modexpper modExpPer = null;
    public modexplon modExpLon = null;
    public modimptri modImpTri = null;
    public errormessages errorMessages = null;
    public formalzado formAlzado = null;
    public modnivelar modNivelar = null;
    public form_temp _form_temp = null;
    public formperaltes formPeraltes = null;
    public modimpperlt modImpPerlt = null;
    public utils utilsHelper = null;
    public formperfiles formPerfiles = null;

}
