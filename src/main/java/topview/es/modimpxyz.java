package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import topview.dxf.es.rtns;

public class modimpxyz
{
	/**
	 * One instance is built when the class loads. The field is private and nothing in this class
	 * reassigns it.
	 */
	private static modimpxyz mostCurrent = new modimpxyz();

	/**
	 * These are static, so all callers share one copy. They start at zero and nothing here resets
	 * them.
	 */
	public static int pointCount = 0;
	public static int lineCount = 0;
	public static int frameCount = 0;
	public static int maxRetries = 0;
	/**
	 * These start as empty strings rather than null, so string calls on them do not throw before
	 * assignment.
	 */
	public static String lastMessage = "";
	public static String pendingText = "";
	public static String outputPath = "";
	/**
	 * This starts null; reading through it before it is assigned throws.
	 */
	public static File.TextReaderWrapper inputReader = null;
	/**
	 * Every reference field starts null and nothing here fills it.
	 */
	public Common __c = null;
	public rtns _rtns = null;
	public topview.es.main _main = null;
	public topview.es.myclaseet _myclaseet = null;
	public topview.es.myclaseetrob _myclaseetrob = null;
	public topview.es.rutinas _rutinas = null;
	public topview.es.gpsdevecent _gpsdevecent = null;
	public topview.es.gpsgeomax _gpsgeomax = null;
	public topview.es.gpssatlab _gpssatlab = null;
	public topview.es.myclasegps _myclasegps = null;
	public topview.es.ini _ini = null;
	public topview.es.gpstersus _gpstersus = null;
	public topview.es.formtaquimetrico _formtaquimetrico = null;
	public topview.es.rgps _rgps = null;
	public topview.es.gpsunicore _gpsunicore = null;
	public topview.es.gpsprexiso _gpsprexiso = null;
	public topview.es.gpsgintec _gpsgintec = null;
	public topview.es.gpsaltus _gpsaltus = null;
	public topview.es.rce _rce = null;
	public topview.es.s _s = null;
	public topview.es.photologger _photologger = null;
	public topview.es.gpsnmea _gpsnmea = null;
	public topview.es.gpsublox _gpsublox = null;
	public topview.es.moddatum _moddatum = null;
	public topview.es.modexpxyz _modexpxyz = null;
	public topview.es.conv_etrs89 _conv_etrs89 = null;
	public topview.es.rgeo _rgeo = null;
	public topview.es.gpsemulador _gpsemulador = null;
	public topview.es.formbases _formbases = null;
	public topview.es.gpssouth _gpssouth = null;
	public topview.es.usbpl2303 _usbpl2303 = null;
	public topview.es.formrepcajeo _formrepcajeo = null;
	public topview.es.gpstopcon _gpstopcon = null;
	public topview.es.gpsfoif _gpsfoif = null;
	public topview.es.gpsstonex _gpsstonex = null;
	public topview.es.formcfggps _formcfggps = null;
	public topview.es.formrepsecctipo _formrepsecctipo = null;
}
