package topview.es;

/**
 * Holds one public reference for each form, module, GPS driver and service listed below. Every
 * field starts as null and none is final, so any of them may still be null or be replaced at any
 * time. Callers must check for null before use and should not keep a copy expecting it to stay
 * current.
 */
public class gpsinterno
{  
 public formrepsecctipo  reportSectorForm = null;
 public formdestacado  destacadoForm = null;
 public modestac  estacModule = null;	
 public gpsspectraprecision  spectraPrecisionGps=null;
 public gpsleica  gpsLeica = null;
 public modimpter  terrainImportModule = null; 
 public gpssherpa  sherpaGps = null;
 public rsql  queryRunner=null;
 public gpssokkia  sokkiaGps=null;
 public gpschc  chcGps=null;
 public formtomatransv  formTomaTransv=null;
 public formbisecinv  bisectionInverseForm=null;
 public mailparser  mailParser=null; 
 public db  database=null;

 public modimpejes  importEjesModule = null;

 public modimpxyz  importXyzModule = null;
 public gpssinognss  sinognssGps=null;
 public gpstrimble  trimbleGps=null;
 public formtomalong  formTomaLong=null;
 public formreptunel  reportTunnelForm =null;
 public formsatelites  formSatelites=null;
 public gpsjavad  javadGps=null;
 public gpsgeosum  geoSumGps=null;
 public gpsthales  thalesGps=null;
 public gpsnorth  northGps=null;
 public gpsashtech  ashtechGps=null;
 public formcoord  formCoord = null;
 public formscl  formScl = null;
 public sv_gpsinterno  _sv_gpsinterno = null;
 public sv_enviarcmd  _sv_enviarcmd = null;
 public formptosscl  formPtosScl = null;
 public modtransscl  modTransScl = null;
 public formpoligonales  formPoligonales = null;
 public gpshitarget  hitargetGps = null;
 public formplanta  formPlanta = null;
 public foto  photo = null;
 public camara  camera = null;
 public modexpper  modExpPer = null;

 public modexplon  modExpLon = null;
 public modimptri  modImpTri = null;
 public errormessages  errorMessages = null;
 public formalzado  formAlzado = null;
 public modnivelar  modNivelar = null;
 public form_temp  _form_temp = null;
 public formperaltes  formPeraltes = null;
 public modimpperlt  modImpPerlt = null;


}
