package topview.es;

/**
 * Holds one public reference per module, form or service. Nothing in this class assigns them, so
 * each stays null until set from outside and must be checked before use.
 */
public class db {
	
	public mailparser mailParser = null;
	public modimpejes modImpEjes = null;
	public modimpxyz modImpXyz = null;
	public gpssinognss gpsSinognss = null;
	public gpstrimble gpsTrimble = null;
	public formtomalong formToMalong = null;
	public formreptunel formReptunel = null;
	public formsatelites formSatelites = null;
	public gpsjavad javadGps = null;
	public gpsgeosum geoSumGps = null;
	public gpsthales gpsThales = null;
	public gpsnorth ntripSettings = null;
	public gpsashtech gpsAshtech = null;
	public formcoord formCoord = null;
	public formscl formScl = null;
	public sv_gpsinterno	_sv_gpsinterno = null;
	public gpsinterno	gpsInterno = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public formptosscl	formPtosScl = null;
	public modtransscl	modTransScl = null;
	public formpoligonales formPoligonales = null;
	public gpshitarget gpsHitarget = null;
	public formplanta	formPlanta = null;
	public foto			foto = null;
	public camara		camara = null;
	public modexpper	modExpPer = null;
	public modexplon	modExpLon = null;
	public modimptri	modImpTri = null;
	public errormessages errorMessages = null;
	public formalzado	formAlzado = null;
	public modnivelar	modNivelar = null;
	public form_temp	_form_temp = null;
	public formperaltes formPeraltes = null;
	public modimpperlt	modImpPerlt = null;
	public utils			utils = null;
	public formperfiles formPerfiles = null;
	
	/**
	 * Always throws a RuntimeException, so callers cannot use it to obtain an object.
	 */
	public static Object getObject(){throw new RuntimeException("Code module does not support this method.");}

	
}
