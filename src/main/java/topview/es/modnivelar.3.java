package topview.es;

/**
 * Every field is public and starts as null, and nothing in this class assigns one. Each must be
 * set from outside before use, or a dereference throws NullPointerException.
 */
public class modnivelar 
{
	// atributos de la clase
	public gpsspectraprecision gpsSpectraPrecision = null;
	public gpsleica gpsLeica = null;
	public modimpter modImpter = null;
	public gpssherpa gpsSherpa = null;
	public rsql rsql = null;
	public gpssokkia gpsSokkia = null;
	public gpschc gpsChc = null;
	public formtomatransv formTomaTransv = null;
	public formbisecinv formBisecInv = null;
	public mailparser mailParser = null;
	public db db = null;
	public modimpejes modImpEjes = null;
	public modimpxyz modImpXyz = null;
	public gpssinognss gpsSinognss = null;
	public gpstrimble gpsTrimble = null;
	public formtomalong formTomaLong = null;
	public formreptunel formReptunel = null;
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
	public form_temp _form_temp = null;
	public formperaltes formPeraltes = null;
	public modimpperlt modImpPerlt = null;
	public utils utils = null;
	public formperfiles formPerfiles = null;

	// A code module has no instance to return.
	public static Object getObject() {
		// Every call ends here with an unchecked exception and never returns a value, so a caller
		// must catch RuntimeException or not call this at all.
		throw new RuntimeException("Code module does not support this method.");
		}
	}
