package topview.es;

/**
 * All fields are public and start as null, and this class never assigns any of them. Each must be
 * set from outside before it is dereferenced, or a NullPointerException follows.
 */
public class gpssherpa {

  public formdestacado destacadoForm = null;
  public modestac modEstac = null;
  public gpsspectraprecision gpsSpectraPrecision = null;
  public gpsleica gpsLeica = null;
  public modimpter modImpter = null;
  public rsql queryRunner = null;
  public gpssokkia gpsSokkia = null;
  public gpschc chcGps = null;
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
  public gpsjavad javadGps = null;
  public gpsgeosum geoSumGps = null;
  public gpsthales gpsThales = null;
  public gpsnorth gpsNorth = null;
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
   * Every call throws a RuntimeException and nothing is ever returned, so callers must not use
   * this as a way to obtain an instance of the module.
   */
  static public Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
  }

}
