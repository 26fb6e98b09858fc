package topview.es;

// Holds references to forms, GPS receivers and helper modules; all start out as null.
public class rgps {
  /**
   * No code in this class assigns any of these public fields, so each one stays null until outside
   * code sets it. Reads must therefore allow for null.
   */
  public rsql sqlResults = null;
  public gpssokkia appFormRegistry = null;
  public gpschc chcGps = null;
  public formtomatransv formTomaTransv = null;
  public formbisecinv formBisecInv = null;
  public mailparser mailParser = null;
  public db baseFileWriter = null;
  public modimpejes modImpEjes = null;
  public modimpxyz modImpXyz = null;
  public gpssinognss sinognssReceiver = null;
  public gpstrimble trimbleReceiver = null;
  public formtomalong formTomaLong = null;
  public formreptunel tunnelReportForm = null;
  public formsatelites formSatelites = null;
  public gpsjavad javadGps = null;
  public gpsgeosum geoSumGps = null;
  public gpsthales thalesReceiver = null;
  public gpsnorth ntripSettings = null;
  public gpsashtech ashtechGps = null;
  public formcoord formCoord = null;
  public formscl formScl = null;
  public sv_gpsinterno _sv_gpsinterno = null;
  public gpsinterno gpsInterno = null;
  public sv_enviarcmd _sv_enviarcmd = null;
  public formptosscl formPtosScl = null;
  public modtransscl modTransScl = null;
  public formpoligonales formPoligonales = null;
  public gpshitarget hiTargetReceiver = null;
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
  public formperaltes formPeraltes = null;
  public modimpperlt modImpPerlt = null;
  public utils utils = null;
  public formperfiles formPerfiles = null;

  /**
   * Always throws a RuntimeException and never returns, so this module can't be obtained as an
   * object through this method; callers must reach its public fields directly.
   */
  public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
  }
}
