package topview.es;

/**
 * Every field here starts null and nothing in this class assigns one, so each stays null until a
 * caller sets it directly. Code reading these fields must handle null.
 */
public class rgeo {

  //#################################
  //#        var declarations       #
  //#################################

  public  gpssokkia gpsSokkia = null;
  public  gpschc chcGps = null;

  public  formtomatransv formToMaTransv = null;
  public  formbisecinv formBisecInv = null;
  public  mailparser mailParser = null;
  public  db db = null;
  public  modimpejes modImpEjes = null;
  public  modimpxyz modImpXyz= null;
  public  gpssinognss gpsSinognss= null;
  public  gpstrimble gpsTrimble= null;
  public  formtomalong formTomaLong= null;
  public  formreptunel formRepTunel= null;
  public  formsatelites formSatelites= null;

  public  gpsjavad javadGps= null;
  public  gpsgeosum geoSumGps= null;
  public  gpsthales gpsThales= null;
  public  gpsnorth gpsNorth= null;
  public  gpsashtech gpsAshtech= null;

  public  formcoord formCoord= null;
  public  formscl formScl= null;
  public  sv_gpsinterno _sv_gpsinterno= null;
  public  gpsinterno gpsInterno= null;
  public  sv_enviarcmd _sv_enviarcmd= null;

  public  formptosscl formPtosScl= null;
  public  modtransscl modTransScl= null;
  public  formpoligonales formPoligonales= null;
  public  gpshitarget gpsHiTarget= null;
  public  formplanta formPlanta= null;
  public  foto foto= null;
  public  camara camara= null;
  public  modexpper modExpPer= null;
  public  modexplon modExpLon = null;
  public  modimptri modImpTri = null;
  public  errormessages errorMessages = null;
  public  formalzado formAlzado = null;
  public  modnivelar modNivelar = null;
  public  form_temp _form_temp = null;

  public formperaltes formPeraltes=null;
  public modimpperlt modImpPerlt=null;

  //Utilidades del rgeo
  public  utils utils = null;

  public  formperfiles formPerfiles = null;

  // Un módulo de código no admite esta operación.
  public static Object getObject() {
    // This method always throws and never returns a value, so any caller of getObject fails at
    // runtime with this RuntimeException unless it catches it.
    throw new RuntimeException("Code module does not support this method.");
  }

}
