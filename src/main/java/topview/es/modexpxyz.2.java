package topview.es;

// References to the app's GPS drivers, forms and modules, each starting as null.
public class modexpxyz {

   /**
    * This class has no constructor, setters or methods, so every field below stays null until
    * outside code assigns it. Readers must check for null before use.
    */
   public rce licenseState = null;

   public s stringUtils = null;

   public photologger photoLogger = null;
   public gpsnmea gpsNmea=null;
   public gpsublox gpsUblox=null;
   public moddatum datumModule = null;
   public conv_etrs89 _conv_etrs89 = null;
   public rgeo geo = null;
   public gpsemulador gpsEmulator = null;
   public formbases formBases = null;
   public gpssouth gpsSouth=null;
   public usbpl2303 usbPl2303 = null;
   public formrepcajeo formRepCajeo = null;
   public gpstopcon gpsTopcon = null;
   public gpsfoif gpsFoif = null;
   public gpsstonex gpsStonex = null;
   public formcfggps formCfgGps = null;
   public formrepsecctipo formRepSecctipo = null;
   public formdestacado formDestacado = null;
   public modestac modEstac = null;
   public gpsspectraprecision gpsSpectraPrecision=null;
   public gpsleica gpsLeica=null;
   public modimpter modImpTer = null;
   public gpssherpa gpsSherpa=null;
   public rsql queryRunner = null;

   public gpssokkia gpsSokkia = null;
   public gpschc chcGps=null;
   public formtomatransv formTomaTransv = null;
   public formbisecinv formBisecInv = null;

   public mailparser mailParser = null;
   public db database = null;
   public  modimpejes modImpEjes = null;
   public modimpxyz modImpXyz = null;
   public gpssinognss gpsSinognss=null;
   public gpstrimble gpsTrimble=null;
   public formtomalong formTomaLong = null;
   public formreptunel formRepTunel = null;
   public formsatelites formSatelites = null;
   public gpsjavad javadGps = null;
   public gpsgeosum geoSumGps = null;
   public gpsthales gpsThales = null;
   public gpsnorth gpsNorth = null;
   public gpsashtech gpsAshtech = null;
   public formcoord formCoord = null;

   public formscl formScl = null;

   /**
    * _sv_gpsinterno and gpsInterno are separate fields, as are _sv_enviarcmd and the rest.
    * Assigning one does not fill any other.
    */
   public sv_gpsinterno _sv_gpsinterno = null;
   public gpsinterno gpsInterno = null;
   public sv_enviarcmd _sv_enviarcmd = null;
   public formptosscl formPtosScl = null;
   public modtransscl modTransScl = null;
   public formpoligonales formPoligonales = null;
}
