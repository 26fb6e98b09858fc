package topview.es;

/**
 * Public fields that each hold one instance of another module, form or helper type, with no
 * methods to fill them.
 */
public class gpssatlab {
   /**
    * Each field starts as null and this class never assigns one, so any use must allow for null
    * until a value is stored.
    */
   public gpsfoif gpsFoif = null;
   public gpsstonex gpsStonex = null;
   public formcfggps formCfgGps = null;
   public formrepsecctipo repSecctipoForm = null;
   public formdestacado destacadoForm = null;
   public modestac modEstac = null;
   public gpsspectraprecision gpsSpectraPrecision = null;
   public gpsleica gpsLeica = null;
   public modimpter modImpter = null;
   public gpssherpa gpsSherpa = null;
   public rsql rsqlHelper = null;
   public gpssokkia gpsSokkia = null;
   public gpschc gpsChc = null;
   public formtomatransv tomaTransvForm = null;
   public formbisecinv bisecInvForm = null;
   public mailparser mailParser = null;
   public db db = null;
   public modimpejes modImpejes = null;
   public modimpxyz modImpXyz = null;
   public gpssinognss gpsSinognss = null;
   public gpstrimble gpsTrimble = null;
   public formtomalong formTomalong = null;
   public formreptunel reptunelForm = null;
   public formsatelites satelitesForm = null;
   public gpsjavad javadGps = null;
   public gpsgeosum geoSumGps = null;
   public gpsthales thalesGps = null;
   public gpsnorth gpsNorth = null;
   public gpsashtech ashtechGps = null;
   public formcoord formCoord = null;
   public formscl formScl = null;
   public sv_gpsinterno _sv_gpsinterno = null;
   public gpsinterno gpsInterno = null;
   public sv_enviarcmd _sv_enviarcmd = null;
   public formptosscl ptosSclForm = null;
   public modtransscl transSclModule = null;
   public formpoligonales poligonalesForm = null;
   public gpshitarget gpsHiTarget = null;
   public formplanta plantaForm = null;
   public foto photo = null;
   public camara camera = null;
   public modexpper expPerModule = null;
   public modexplon explonModule = null;
   public modimptri modImpTri = null;
   public errormessages errorMessages = null;
   public formalzado alzadoForm = null;
   public modnivelar modNivelar = null;
   public form_temp _form_temp = null;
   public formperaltes formPeraltes = null;
   public modimpperlt modImpPerlt = null;
   public utils utilsHelper = null;
   public formperfiles perfilesForm = null;

   /**
    * Every call throws an unchecked RuntimeException and no path returns, so callers cannot use
    * this to get an instance; the Object return type is never satisfied.
    */
   public static Object getObject() {
      throw new RuntimeException("Code module does not support this method.");
   }

}
