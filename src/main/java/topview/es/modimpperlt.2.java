package topview.es;

public class modimpperlt {

	/**
	 * Every field below starts as null and nothing in this class assigns any of them, so each must
	 * be set from outside before use; dereferencing one that is still null throws
	 * NullPointerException.
	 */
	public modimpter modimpter = null;
	public gpssherpa sherpaGps = null;
	public rsql rsql = null;
	public gpssokkia sokkiaGps = null;
	public gpschc chcGps = null;
	public formtomatransv formTomaTransv = null;
	public formbisecinv formBisecInv = null;
	public mailparser mailParser = null;
	public db db = null;
	public modimpejes modImpEjes = null;
	public modimpxyz modImpXyz = null;
	public gpssinognss sinognssGps = null;
	public gpstrimble trimbleGps = null;
	public formtomalong formTomaLong = null;
	public formreptunel formRepTunel = null;
	public formsatelites formSatelites = null;
	public gpsjavad javadGps = null;
	public gpsgeosum geoSumGps = null;
	public gpsthales thalesGps = null;
	public gpsnorth northGps = null;
	public gpsashtech ashtechGps = null;
	public formcoord formCoord = null;
	public formscl formScl = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno gpsInterno = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public formptosscl formPtosScl = null;
	public modtransscl modTransScl = null;
	public formpoligonales formPoligonales = null;
	public gpshitarget gpsHiTarget = null;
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
	public utils utils = null;
	public formperfiles formPerfiles = null;

	/**
	 * Always throws RuntimeException and never returns an object, so callers cannot use it to get
	 * an instance.
	 */
	public static Object getObject() {

		throw new RuntimeException("Code module does not support this method.");
	}
}
