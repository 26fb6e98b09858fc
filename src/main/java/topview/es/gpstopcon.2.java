package topview.es;

/**
 * Holds public references to the program's modules, forms and receivers. Every field starts null
 * and this class never assigns one, so code that reads a field before something else sets it gets
 * null.
 */
public class gpstopcon {

    /*------> ** Referencia a los objetos principales ** <------*/
    
    public modimpter  modImpTerra  = null;
    public gpssherpa  gpsSherpa    = null;
    public rsql       rSql         = null;
    public gpssokkia  gpsSokkia    = null;
    public gpschc     gpsChc       = null;

    
    public formtomatransv  formToMaTransv  = null;
    public formbisecinv    formBisecInv    = null;
    public mailparser            mailParser            = null;
    public db              db              = null;
    public modimpejes      modImpEjes       = null;
    public modimpxyz       modImpXyz        = null;
    public gpssinognss     gpsSinognss      = null;
    public gpstrimble      gpsTrimble       = null;
    public formtomalong    formTomaLong     = null;
    public formreptunel    formRepTunel     = null;
    public formsatelites  formSatelites   = null;
    public gpsjavad        gpsJavad        = null;
    public gpsgeosum       gpsGeosum       = null;
    public gpsthales       gpsThales        = null;
    public gpsnorth        gpsNorth         = null;
    public gpsashtech      gpsAshtech       = null;
    public formcoord       formCoord        = null;
    public formscl         formScl          = null;
    public sv_gpsinterno   _sv_gpsinterno    = null;
    public gpsinterno      gpsInterno       = null;
    public sv_enviarcmd    _sv_enviarcmd     = null;
    public formptosscl     formPtosScl      = null;
    public modtransscl     modTransScl      = null;
    public formpoligonales formPoligonales  = null;
 
    public gpshitarget     gpsHiTarget      = null;
    public formplanta      formPlanta       = null;
    public foto            foto            = null;
    public camara          camara           = null;    
    public modexpper       modExpPer        = null;
    public modexplon       modExpLon        = null;
    public modimptri       modImpTri        = null;
    public errormessages   errorMessages    = null;
   public formalzado 	   formAlzado    = null;
   public modnivelar 	   modNivelar    = null;
   public form_temp 	   _form_temp    = null;
   public formperaltes    formPeraltes   = null;
   public modimpperlt     modimpPerlt    = null;
   public utils            utils         = null;
   public formperfiles     formPerfiles  = null;
    
    
    /**
     * Always throws a RuntimeException and never returns, so no caller can obtain an object
     * through this method. Any call fails at run time.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
   
}
