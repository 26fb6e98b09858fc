package topview.es;

/**
 * Holds one public reference per module, form and GPS type, with no constructor or methods. Each
 * field stays null until code outside this class assigns it, so reading one earlier yields null
 * and calling through it throws NullPointerException. Any code can replace any reference at any
 * time.
 */
public class modexplon {
	public formdestacado destacadoForm = null;
	public modestac modestac = null;
	public gpsspectraprecision spectraPrecisionGps = null;
	public gpsleica gpsLeica = null;
	public modimpter importTerModule = null;
	public gpssherpa gpsSherpa = null;
	public rsql queryRunner = null;
	public gpssokkia sokkiaGps = null;
	public gpschc chcGps = null;
	public formtomatransv tomaTransvForm = null;
	public formbisecinv bisecInvForm = null;
	public mailparser mailParser = null;
	public db dbField = null;
	public modimpejes modimpEjes = null;
	public modimpxyz modimpXyz = null;
	public gpssinognss gpsSinognss = null;
	public gpstrimble trimbleGps = null;
	public formtomalong tomaLongForm = null;
	public formreptunel reptunelForm= null;
	public formsatelites satellitesForm= null;
	public gpsjavad  javadGps = null;
	public gpsgeosum geoSumGps = null;
	public gpsthales thalesGps = null;
	public gpsnorth northGps = null;
	public gpsashtech ashtechGps = null;
	public formcoord coordForm = null;
	public formscl  sclForm = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno interno = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public formptosscl ptosSclForm = null;
	public modtransscl modTransScl = null;
	public formpoligonales poligonalesForm = null;
	public gpshitarget gpsHiTarget = null;
	public formplanta plantaForm = null;
	public foto photo = null;
	public camara camera = null;
	public modexpper expPerModule = null;
	public modimptri importTriModule = null;
	public errormessages errorMessages = null;
	public formalzado  alzadoForm = null;
	public modnivelar  levelingModule = null;
	public form_temp _form_temp = null;
	public formperaltes formPeraltes = null;
	public modimpperlt modImpPerlt = null;
	public utils utilsHelper = null;
	public formperfiles perfilesForm = null;

}
