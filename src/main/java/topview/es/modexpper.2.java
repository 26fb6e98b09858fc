package topview.es;

/**
 * Holds public references to other modules, forms and GPS classes. Every field starts null and
 * this class never assigns one, so code must set a field before using it or it will get a
 * NullPointerException.
 */
public class modexpper {
	
	public gpsfoif gpsFoif = null;
	public gpsstonex gpsStonex = null;
	public formcfggps formCfgGps = null;   
	public formrepsecctipo repSecctipoForm = null;  
	public formdestacado destacadoForm = null;  
	public modestac modEstac = null;  
	public gpsspectraprecision gpsSpectraPrecision = null;  
	public gpsleica gpsLeica = null;  
	public modimpter modImpTer = null;  
	public gpssherpa gpsSherpa = null;  
	public rsql queryRunner = null;  
	public gpssokkia gpsSokkia = null;  
	public gpschc chcGps = null;  
	public formtomatransv formTomaTransv = null;  
	public formbisecinv formBisecInv = null;  
	public mailparser mailParserField = null;  
	public db dbField = null;
	public modimpejes modImpEjes = null;  
	public modimpxyz modImpXyz = null;  
	public gpssinognss gpsSinognss = null;  
	public gpstrimble gpsTrimble = null;  
	public formtomalong formTomaLong = null;  
	public formreptunel formRepTunel = null;  
	public formsatelites formSatelites = null;   
	public gpsjavad gpsJavad = null;  
	public gpsgeosum gpsGeosum = null;  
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
	public formpoligonales poligonalesForm = null;  
	public gpshitarget gpsHiTarget = null;  
	public formplanta plantaForm = null;  
	public foto photo = null;  
	public camara camera = null;  
	public modexplon modExplon = null;  
	public modimptri modImpTri = null;  
	public errormessages errorMessages = null;  
	public formalzado alzadoForm = null;  
	public modnivelar modNivelar = null;  
	public form_temp _form_temp = null;  
	public formperaltes formPeraltes = null;  
	public modimpperlt modImpPerlt = null;  
	public utils utilsHelper = null;  
	public formperfiles formPerfiles = null;   
	/**
	 * Always throws a RuntimeException with a fixed message, so no caller can get an object from
	 * this class through this method.
	 */
	public static Object getObject() { throw new RuntimeException("Code module does not support this method."); }
}
