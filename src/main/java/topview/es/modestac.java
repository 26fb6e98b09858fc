package topview.es;

import topview.dxf.es.rtns;

public class modestac {

	/**
	 * Created once when the class loads. The instance fields below belong to this single object,
	 * while the static fields are shared by every caller.
	 */
	private static modestac mostCurrent = new modestac();
	/**
	 * These start as empty strings and zero coordinates, and nothing in this class resets them, so
	 * readers see whatever was last assigned.
	 */
	public static String _description  = "";
	public static String _label = "";
	public static String _unit  = "";
	public static double _coordx = 0.0;
	public static double _defaulty = 0.0;
	public static double _coordz = 0.0;
	public static String _code = "";
	/**
	 * Stays null until assigned elsewhere, so a call through it before then throws
	 * NullPointerException.
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;

	// References to the other modules of the application
	public rtns _rtns = null;
	public main _main = null;
	public myclaseet _myclaseet = null;
	public myclaseetrob _myclaseetrob = null;
	public rutinas _rutinas = null;
	public gpsdevecent _gpsdevecent = null;
	public gpsgeomax _gpsgeomax = null;
	public gpssatlab _gpssatlab = null;
	public myclasegps _myclasegps = null;
	public ini _ini = null;
	public gpstersus _gpstersus = null;
	public formtaquimetrico _formtaquimetrico = null;
	public rgps _rgps = null;
	public gpsunicore _gpsunicore = null;
	public gpsprexiso _gpsprexiso = null;
	public gpsgintec _gpsgintec = null;
	public gpsaltus _gpsaltus = null;
	public rce _rce = null;
	public s _s = null;
	public photologger _photologger = null;
	public gpsnmea _gpsnmea = null;
	public gpsublox _gpsublox = null;
	public moddatum _moddatum = null;
	public modexpxyz _modexpxyz = null;
	public conv_etrs89 _conv_etrs89 = null;
	public rgeo _rgeo = null;
	public gpsemulador _gpsemulador = null;
	public formbases _formbases = null;
	public gpssouth _gpssouth = null;
	public usbpl2303 _usbpl2303 = null;
	public formrepcajeo _formrepcajeo = null;
	public gpstopcon _gpstopcon = null;
	public gpsfoif _gpsfoif = null;
	public gpsstonex _gpsstonex = null;
	public formcfggps _formcfggps = null;
	public formrepsecctipo _formrepsecctipo = null;
	public formdestacado _formdestacado = null;
	public gpsspectraprecision _gpsspectraprecision = null;
	public gpsleica _gpsleica = null;
}
