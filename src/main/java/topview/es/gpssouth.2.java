package topview.es;

//****************************************************************************
// Nombre:
//   gpssouth
//
// Descripcion:
//   Modulo que implementa el manejo de los GPS South.
//
//****************************************************************************
public class gpssouth
{
//------------------------------------------------------------
//    definicion de variables
//------------------------------------------------------------
   public gpsstonex gpsStonex = null;
   /**
    * These references all start as null, and nothing in this class assigns them. Whatever uses a
    * field must set it first, or any call made through it throws NullPointerException.
    */
   public formcfggps formCfgGps = null;
   public formrepsecctipo formRepSecctipo = null;
   public formdestacado formDestacado = null;
   public modestac modEstac = null;
   public gpsspectraprecision gpsSpectraPrecision = null;
   public gpsleica gpsLeica = null;
   public modimpter modImpter = null;
   public gpssherpa gpsSherpa = null;
   public rsql rSql = null;
   public gpssokkia gpsSokkia = null;
   public gpschc chcGps = null;
   public formtomatransv formToTransv = null;
   public formbisecinv formBisecInv = null;
   public mailparser mailParser = null;
   public db db = null;
   public modimpejes modImpEjes = null;
   public modimpxyz modImpXyz = null;
   public gpssinognss gpsSinognss = null;
   public gpstrimble gpsTrimble = null;
   public formtomalong formToMaLong = null;
   public formreptunel formReptunel = null;
   public formsatelites formSatelites = null;
   public gpsjavad javadGps = null;
   public gpsgeosum geoSumGps = null;
   public gpsthales gpsThales = null;
   public gpsnorth gpsNorth = null;
   public gpsashtech gpsAshtech = null;
   public formcoord formCoord = null;
   public formscl formScl = null;
   public sv_gpsinterno _sv_gpsinterno = null;
   public gpsinterno gpsInterno = null;
   public sv_enviarcmd _sv_enviarcmd = null;
   public formptosscl formPtosScl = null;
   public modtransscl modTransScl = null;
   public formpoligonales formPoligonales = null;
   public gpshitarget gpsHiTarget = null;
   public formplanta formPlanta = null;
   public foto foto = null;
   public camara camara = null;
   public modexpper modExpPer = null;
   public modexplon modExpLon = null;
   public modimptri modImpTri = null;
   public errormessages errorMessages = null;
   public formalzado formAlzado = null;
   public modnivelar modNivelar = null;
   public form_temp _form_temp = null;
   public formperaltes formPerAltes = null;
   public modimpperlt modImpPerlt = null;
   public utils utils = null;
   public formperfiles formPerfiles = null;


   /**
    * This always throws a RuntimeException and never returns a value. No object can be obtained
    * from this class through this method, so any caller has to catch the exception or avoid
    * calling it.
    */
   public static Object getObject ()
   {
      throw new RuntimeException ("Code module does not support this method.");
   }
}
