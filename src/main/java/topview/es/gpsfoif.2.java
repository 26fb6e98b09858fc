package topview.es;

/**
 * Holds one public reference for each listed type. Nothing in this class creates them, so each
 * stays null until some caller assigns it.
 */
public class gpsfoif {
	
	
	/**
	 * This never returns. Every call throws RuntimeException, so an instance cannot be obtained
	 * through it.
	 */
	public static Object getObject(){
    	throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * Every field starts as null, so code that reads one must handle null until the field has been
	 * set.
	 */
	public formdestacado destacadoForm = null;
	public modestac elevationsForm = null;
	public gpsspectraprecision spectraPrecisionGps = null;
	
	public gpsleica leicaGps = null;
	public modimpter terrainImportModule = null;
	public gpssherpa sherpaGps = null;
	public rsql rsqlHelper = null;
	public gpssokkia sokkiaGps = null;
	public gpschc chcGps = null;
	public formtomatransv transvTakeForm = null;
	public formbisecinv bisecInvForm = null;
	
	public mailparser mailParser = null;
    public db dbField = null;
    
    public modimpejes importEjesModule = null;
    public modimpxyz importXyzModule = null;
    public gpssinognss sinognssGps = null;
    public gpstrimble trimbleGps = null;
    public formtomalong tomaLongForm = null;
    public formreptunel reptunelForm = null;
    public formsatelites satelitesForm = null;
    
    public gpsjavad javadGps = null;
    public gpsgeosum geosumGps = null;
    public gpsthales thalesGps = null;
    public gpsnorth northGps = null;
    public gpsashtech ashtechGps = null;
    public formcoord coordForm = null;
    public formscl sclForm = null;
    
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsInterno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public formptosscl ptosSclForm = null;
    public modtransscl transSclModule = null;
    public formpoligonales poligonalesForm = null;
    public gpshitarget hiTargetGps = null;
    public formplanta plantaForm = null;
    public foto photo = null;
    public camara camera = null;
    public modexpper expPerModule = null;
    public modexplon expLonModule = null;
    
    public modimptri triImportModule = null;
    public errormessages errorMessages = null;
    public formalzado alzadoForm = null;
    public modnivelar levelingModule = null;
    public form_temp _form_temp = null;
    public formperaltes peraltesForm = null;
    public modimpperlt importPeraltesModule = null;
    public utils utilsHelper = null;
    
    public formperfiles perfilesForm = null;   

}
