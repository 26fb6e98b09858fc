package topview.es;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon {
/**
 * The single shared instance. All state in this class is static or held through it, so values
 * persist across every caller for the life of the process.
 */
private static modexplon mostCurrent = new modexplon();
/**
 * Null until a writer is assigned, so any write through it must first check for or open one.
 */
public static File.TextWriterWrapper _fs = null;
public static String _mistr = "";
public static String _archivo = "";
public static String _tipounidades = "";
/**
 * Static and starting at zero, so a count carries over between uses unless reset.
 */
public static int _contpar = 0;
/**
 * These references start null, and nothing in this class assigns them.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public topview.dxf.es.rtns _routines = null;
public topview.es.main _main = null;
public topview.es.myclaseet _myclaseet = null;
public topview.es.myclaseetrob _myclaseetrob = null;
public topview.es.rutinas _rutinas = null;
public topview.es.gpsdevecent _gpsdevecent = null;
public topview.es.gpsgeomax _gpsgeomax = null;
public topview.es.gpssatlab _gpssatlab = null;
public topview.es.myclasegps _myclasegps = null;
public topview.es.ini _gpssettings = null;
public topview.es.gpstersus _gpstersus = null;
public topview.es.formtaquimetrico _formtaquimetrico = null;
public topview.es.rgps _coordinatetransform = null;
public topview.es.gpsunicore _gpsunicore = null;
public topview.es.gpsprexiso _gpsprexiso = null;
public topview.es.gpsgintec _gpsgintec = null;
public topview.es.gpsaltus _gpsaltus = null;
public topview.es.rce _deviceids = null;
public topview.es.s _apphelpers = null;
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
public topview.es.formcfggps _formconfiggps = null;
public topview.es.formrepsecctipo _formrepsecctipo = null;
}
