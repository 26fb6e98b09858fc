/*
 * Drives a GNSS receiver over a serial link: connecting, base and rover setup, NTRIP correction
 * links, static recording, and turning its replies into position state. Every method is static;
 * mostCurrent only carries helper-module references. Replies go to parseSentence, whose parsers
 * fill fields like baseLatitude, fixType and baseSatelliteCount and set ini._posicion_concor (0
 * valid fix, -50 no position, -54 output stopped). _ptobase and _ptorover copy a valid fix into
 * ini and convert it to plane coordinates. Most entry points branch on ini._com_rover.mModelo: 1
 * uses one command set, 2 or more another. _process_globals must run before computeCrc32, which
 * needs its table array.
 */
package topview.es;
import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * Static module: its static fields keep the latest parsed receiver values and dialog choices
 * between calls, and every routine below reads and writes them directly.
 */
public class gpstersus {

    /**
     * Holds the helper-module references used by the static methods; the static initializer near
     * the end of the class assigns a new instance again when the class loads.
     */
    private static gpstersus mostCurrent = new gpstersus();
    /**
     * Field separator of the receiver's replies. _conectar_1 and _conectar_2 set it to "," or " "
     * from the first matching reply, and parseNavFrame splits with it, so a connect routine has to
     * run before BESTPOS frames are parsed.
     */
    public static String separator = "";
    public static String model = "";
    /**
     * Yaw, pitch and roll in degrees, written by _parsetilt from radians; all three are reset to 0
     * when the tilt frame's index is outside 1 to 4.
     */
    public static double _tiltyaw = 0;
    public static double _tiltpitch = 0;
    public static double _tiltroll = 0;
    /**
     * Tilt angles read by _ptorover_2 to build the displayed angles and the tilt deltas.
     */
    public static double _raw_angle_x = 0;
    public static double _raw_angle_y = 0;
    public static double _raw_angle_z = 0;
    /**
     * Time of the last GSV parse; a gap of more than 1 s before the next one makes _parsear_saten
     * clear the satellite arrays.
     */
    public static double _ultima_lectura = 0;
    /**
     * Timestamp used by _rgpgsv_old to clear the satellite table at most every 5 seconds.
     */
    public static double _referencevalue = 0;
    /**
     * Code of the RTK level chosen in the rover dialog of _cfgrover_2 and sent with the rtkqual
     * command.
     */
    public static int rtkLevel = 0;
    /**
     * RTK level code used by _precxyz_2; it is kept apart from rtkLevel, so the two dialogs
     * remember their own choices.
     */
    public static int _rtklevel = 0;

    /**
     * Port name taken from field 1 of a BESTPOS reply; it is placed in the UNLOGALL and
     * INTERFACEMODE commands, so it stays empty until a BESTPOS reply has been read.
     */
    public static String _puerto_actual = "";
    /**
     * Port name shown in the base radio dialog of _cfgbas2_1 and used in its COM, INTERFACEMODE
     * and LOG commands.
     */
    public static String portName = "";
    /**
     * Baud rate text from the same dialog; _process_globals gives it "9600" so the COM command has
     * a value even if the dialog is never accepted.
     */
    public static String baudRate = "";
    /**
     * Text name of the correction format: _cfgbas2_1 maps the stored code to it, and _cfgrover_2
     * copies the chosen list entry into it.
     */
    public static String commandSuffix = "";
    /**
     * Latest parsed position, already reduced by the configured origin; parseNavFrame and
     * _parsenmeasentence write these and the _ptobase and _ptorover routines copy them into ini.
     */
    public static double baseLatitude = 0.0;
    public static double baseAltitude = 0.0;
    public static double baseGeoidHeight = 0.0;
    /**
     * Horizontal error: parseNavFrame and parseGstSentence both compute it as a root sum of
     * squares of two error fields.
     */
    public static double baseHorizontalError = 0.0;
    public static double baseVerticalError = 0.0;
    public static double baseLongitude = 0.0;
    public static int baseSatelliteCount = 0;
    public static int baseFixQuality = 0;
    /**
     * Program fix code, not the raw receiver value: parseNavFrame and _parsenmeasentence each map
     * their own input onto 0 to 4, and _ptorover picks a sound by it.
     */
    public static int fixType = 0;
    /**
     * Holds field 1 of the last GGA sentence; the position routines copy it into ini._gpstime.
     */
    public static String baseDatumName = "";
    public static double scaleFactorA = 0;
    public static double scaleFactorB = 0;
    public static int _navpos_tipo = 0; // punto de nivelación en el que se encuentra, 0 cero, 1 uno
    /**
     * Fields from here to sequenceDelta are plain holders; only those named in later comments are
     * read or written in this class.
     */
    public static String navposLabel = "";
    public static double navposOffset = 0;
    /**
     * Checksum lookup table; null until _process_globals allocates 256 entries, and filled on
     * first use by computeCrc32.
     */
    public static long[] _crc32_table = null;
    public static long crcSeed = 0L;
    public static String textBuffer = "";
    public static double elapsedTime = 0;
    public static int retryCount = 0;
    public static String lastResponse = "";
    /**
     * Checkbox states from the base link dialog of _cfgbas2_2; autoPositioning decides between
     * "mode base auto" and a base command with fixed coordinates.
     */
    public static boolean _act_mixto = false;
    public static boolean autoPositioning = false;
    public static int pollCount = 0;
    public static int sampleIndex = 0;
    public static double offsetX = 0;
    public static double offsetY = 0;
    public static double offsetZ = 0;
    public static double offsetH = 0;
    public static double tiltAngle = 0;
    public static double tiltRate = 0;
    public static double tiltBias = 0;
    public static double tiltGain = 0;
    public static String statusFlag = "";
    /**
     * Time the last tilt frame produced a position. While it is under 5 s old, _parsenmeasentence
     * stops replacing the base position, and _ptorover_2 uses it for its 1 s and 1.5 s freshness
     * tests.
     */
    public static double _ultimo_tiltdata = 0.0;
    public static int sequenceNumber = 0;
    public static double sequenceDelta = 0;
    /**
     * Instance fields below point at helper modules. Several types appear under more than one
     * name, for example _helper, helpers, _s, appHelpers and stringUtils are all of type s, and
     * _settings, _gpssetting, _gpssettings, _topcongpsset and gpsSettings are all of type ini;
     * methods reach the same kind of module under different names.
     */
    public Common __c = null;
    public rutinas routines = null;
    public main mainScreen = null;
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetrob = null;
    public rutinas utilities = null;
    public gpsdevecent gpsDevice = null;
    public gpsgeomax gpsGeoMax = null;
    public gpssatlab gpsSatLab = null;
    public myclasegps myClaseGps = null;
    public ini settings = null;
    public rgps coordinateTransform = null;
    public gpsunicore gpsUnicore = null;
    public gpsprexiso gpsPrexiso = null;
    public gpsgintec gpsGintec = null;
    public gpsaltus gpsAltus = null;
    public rce deviceIds = null;
    public s appHelpers = null;
    public gpsnmea gpsNmea = null;
    public gpsublox gpsUblox = null;
    public moddatum modDatum = null;
    public modexpxyz modExpXyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo rgeoHelper = null;
    public gpsemulador gpsEmulador = null;
    public gpssouth gpsSouth = null;
    public usbpl2303 usbPl2303 = null;
    public gpstopcon gpsTopcon = null;
    public ini _ini = null;
    public rtns _rtns = null;
    public ini _settings = null;
    public ini _gpssetting = null;
    public ini _gpssettings = null;
    public ini _topcongpsset = null;
    public ini gpsSettings = null;
    public s helpers = null;
    public s _helpers = null;
    public s _s = null;
    public s _helper = null;
    public s _appheplers = null;
    public s stringUtils = null;
    public s _stringutils = null;
    public s _apphelpers = null;
    public rutinas _rutinas = null;
    public rutinas _routines = null;
    public rgps _rgps = null;
    public rgps gpsConverter = null;
    public rgps _send_socket = null;
    public rgps _transform = null;
    public rgps _coordinatetransform = null;
    public rgeo geoid = null;
    public main mainModule = null;
    public static main main = null;

    public gpsfoif foifGps = null;
    public gpsstonex stonex = null;
    public modestac modEstac = null;
    public gpsspectraprecision spectraPrecision = null;
    public gpsleica gpsLeica = null;
    public gpssherpa gpsSherpa = null;
    public rsql queryRunner = null;
    public gpssokkia gpsSokkia = null;
    public gpschc gpsChc = null;
    public db database = null;
    public modimpxyz modImpXyz = null;
    public gpssinognss gpsSinognss = null;
    public gpstrimble gpsTrimble = null;
    public gpsjavad gpsJavad = null;
    public gpsgeosum gpsGeosum = null;
    public gpsthales gpsThales = null;
    public gpsnorth ntrip = null;
    public gpsashtech gpsAshtech = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsInterno = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public gpshitarget gpsHiTarget = null;
    public modexpper modExpPer = null;
    public modexplon modExpLon = null;
    public modimptri modImpTri = null;
    public errormessages errorMessages = null;
    public modnivelar modNivelar = null;
    public modimpperlt modImpPerlt = null;

    /**
     * Always throws: this module has no object form to hand out.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
	/**
	 * Handles a REFSTATIONA reply. Fields 11, 12 and 13 go to _transform._ecef_a_geodatum, whose
	 * results are read back in radians from _latdatum and _londatum plus a height in _altdatum;
	 * converted to degrees and reduced by antenna height and offset, they become the stored base
	 * position. Errors are logged and swallowed, and it always returns an empty string.
	 */
	public static String parseBaseGps (BA ba, String str) throws Exception{
try {
List _words = new List();
// Turning ';' into ',' lets one split handle both the header separator and the field separator.
str = str.replace(";",",");
_words = mostCurrent._helper.splitToList(ba,str,",");
double _lat = mostCurrent._helper.toDouble(ba,BA.ObjectToString(_words.Get((int) (11))));
double _lon = mostCurrent._helper.toDouble(ba,BA.ObjectToString(_words.Get((int) (12))));
double _alt = mostCurrent._helper.toDouble(ba,BA.ObjectToString(_words.Get((int) (13))));
// A non-empty field 15 is kept in datumOverride; the equals test compares the list item against
// the empty string.
if ((_words.Get((int) (15)).equals("")) == false) { 
mostCurrent._gpssetting.datumOverride = BA.ObjectToString(_words.Get((int) (15)));};
// With WGS84 configured the conversion runs straight on the shared settings.
if ((mostCurrent._gpssetting.datumName).equals("WGS84")) { 
mostCurrent._transform._ecef_a_geodatum(ba,_lat,_lon,_alt);
 }else {
 // keep the configured datum, convert with WGS84 parameters, then put the datum back
double _semimajoraxis = mostCurrent._gpssetting.ellipsoidA;
double _inverseflattening = mostCurrent._gpssetting.ellipsoidInverseFlattening;
double _shiftx = mostCurrent._gpssetting.datumDx;
double _shifty = mostCurrent._gpssetting.datumDy;
double _shiftz = mostCurrent._gpssetting.datumDz;
double _rotx = mostCurrent._gpssetting.datumRx;
double _roty = mostCurrent._gpssetting.datumRy;
double _rotz = mostCurrent._gpssetting.datumRz;
double _scale = mostCurrent._gpssetting.datumScale;
// Zero shift, rotation and scale with the WGS84 semi-major axis and inverse flattening turn the
// call into a plain WGS84 conversion. The nine saved values are written back afterwards because
// these settings are shared and other conversions read them.
mostCurrent._gpssetting.ellipsoidA = 6378137.0;
mostCurrent._gpssetting.ellipsoidInverseFlattening = 298.257223563;
mostCurrent._gpssetting.datumDx = 0.0;
mostCurrent._gpssetting.datumDy = 0.0;
mostCurrent._gpssetting.datumDz = 0.0;
mostCurrent._gpssetting.datumRx = 0.0;
mostCurrent._gpssetting.datumRy = 0.0;
mostCurrent._gpssetting.datumRz = 0.0;
mostCurrent._gpssetting.datumScale = 0.0;
mostCurrent._transform._ecef_a_geodatum(ba,_lat,_lon,_alt);
mostCurrent._gpssetting.ellipsoidA = _semimajoraxis;
mostCurrent._gpssetting.ellipsoidInverseFlattening = _inverseflattening;
mostCurrent._gpssetting.datumDx = _shiftx;
mostCurrent._gpssetting.datumDy = _shifty;
mostCurrent._gpssetting.datumDz = _shiftz;
mostCurrent._gpssetting.datumRx = _rotx;
mostCurrent._gpssetting.datumRy = _roty;
mostCurrent._gpssetting.datumRz = _rotz;
mostCurrent._gpssetting.datumScale = _scale;
 };
// Radians to degrees; for example 0.6545 rad × 180/π gives about 37.50°.
double _latdeg = mostCurrent._gpssetting._latdatum*180/anywheresoftware.b4a.keywords.Common.PI;
double _londeg = mostCurrent._gpssetting._londatum*180/anywheresoftware.b4a.keywords.Common.PI;
// Antenna height and offset are subtracted so the stored height refers to the point under the
// antenna; 102.500 − 1.800 − 0.050 gives 100.650.
double _alt2 = mostCurrent._gpssetting._altdatum-mostCurrent._gpssetting._altura_antena1-mostCurrent._gpssetting._offset_antena1;
 // warn when a previously stored base position differs from the new one
if (mostCurrent._gpssetting.baseLat!=0 && mostCurrent._gpssetting.baseLon!=0 && (mostCurrent._gpssetting.baseLat!=_latdeg || mostCurrent._gpssetting.baseLon!=_londeg)) { 
// Reached only when a stored base exists with both coordinates nonzero, so the first base reading
// is stored without any warning; only latitude and longitude are compared, not height.
anywheresoftware.b4a.keywords.Common.Msgbox(("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._helper.lineEnd+"--- Anteriores: ---"+mostCurrent._helper.lineEnd+"Lat: "+mostCurrent._transform.formatCoordinate(ba,mostCurrent._gpssetting.baseLat,"Lat")+mostCurrent._helper.lineEnd+"Lon: "+mostCurrent._transform.formatCoordinate(ba,mostCurrent._gpssetting.baseLon,"Lon")+mostCurrent._helper.lineEnd+"Alt: "+mostCurrent._helper.formatNumber(ba,mostCurrent._gpssetting.baseAlt,(int) (3),(int) (15))+mostCurrent._helper.lineEnd+"--- Nuevas: ---"+mostCurrent._helper.lineEnd+"Lat: "+mostCurrent._transform.formatCoordinate(ba,_latdeg,"Lat")+mostCurrent._helper.lineEnd+"Lon: "+mostCurrent._transform.formatCoordinate(ba,_londeg,"Lon")+mostCurrent._helper.lineEnd+"Alt: "+mostCurrent._helper.formatNumber(ba,_alt2,(int) (3),(int) (15))+mostCurrent._helper.lineEnd),"Atención:",ba);
 };
// The new position replaces the old one whether or not the warning was shown.
mostCurrent._gpssetting.baseLat = _latdeg;
mostCurrent._gpssetting.baseLon = _londeg;
mostCurrent._gpssetting.baseAlt = _alt2;
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
}
return "";
}

    /**
     * Parses a BESTPOS reply: the text after ';' is split with separator, and its fields give the
     * solution status, the solution mode, two coordinates, height plus a second height term, error
     * values, a link value and three satellite counts. It writes fixType, the base fields and
     * ini._posicion_concor, which ends as 0 for a usable frame and -50 otherwise. It always
     * returns an empty string.
     */
    public static String parseNavFrame(BA baVar, String s) throws Exception {
        double baseLatitudeTmp;
        double baseAltitudeTmp;
        double elevation;
        double qualityFactorValue;
        String solutionStatus;
        String solutionMode;
        double horizontalError;
        double verticalError;
        List fields = new List();
        try {
            // Field 1 of the whole frame, split with separator, is taken as the current port
            // before any validity check.
            _puerto_actual = BA.ObjectToString(mostCurrent.helpers.splitToList(baVar, s, separator).Get(1));
            // Frames whose checksum marker falls outside 150..210 are rejected
            if (mostCurrent.helpers.indexOfOneBased(baVar, s, "*") < 150 || mostCurrent.helpers.indexOfOneBased(baVar, s, "*") > 210) {
                // A frame rejected by length leaves every position field untouched; only the flag
                // becomes -50.
                ini._posicion_concor = -50;
            } else {
                ini._com_rover.Puerto = rutinas.roverPort;
                // Field 0 is the first value after the ';' that ends the header, so the indexes
                // below count from there.
                fields = mostCurrent.helpers.splitToList(baVar, BA.ObjectToString(mostCurrent.helpers.splitToList(baVar, s, ";").Get(1)), separator);
                solutionStatus = BA.ObjectToString(fields.Get(0));
                // INSUFFI sets -50 but parsing continues; the final check tests for INSUFFI again,
                // so the flag stays -50 while the numeric fields are still overwritten.
                if (mostCurrent.helpers.indexOfOneBased(baVar, solutionStatus, "INSUFFI") > 0) {
                    ini._posicion_concor = -50;
                } else if (mostCurrent.helpers.indexOfOneBased(baVar, solutionStatus, "TEST_DIST") > 0 || mostCurrent.helpers.indexOfOneBased(baVar, solutionStatus, "SOL_COM") <= 0) {
                }
                solutionMode = BA.ObjectToString(fields.Get(1));
                // Substring tests run in order, so for example "NARROW_INT" gives 3 and "L1_FLOAT"
                // gives 2; "SINGLE" must match exactly, while FIXED, _INT, _FLOAT and DIFF may
                // appear anywhere, and anything else gives 0.
                if (solutionMode.equals("SINGLE") || mostCurrent.helpers.indexOfOneBased(baVar, solutionMode, "FIXED") > 0) {
                    fixType = 1;
                } else if (mostCurrent.helpers.indexOfOneBased(baVar, solutionMode, "_INT") > 0) {
                    fixType = 3;
                } else if (mostCurrent.helpers.indexOfOneBased(baVar, solutionMode, "_FLOAT") > 0) {
                    fixType = 2;
                } else if (mostCurrent.helpers.indexOfOneBased(baVar, solutionMode, "DIFF") > 0) {
                    fixType = 4;
                } else {
                    fixType = 0;
                }
                baseLatitudeTmp = mostCurrent.helpers.toDouble(baVar, BA.ObjectToString(fields.Get(2)));
                baseAltitudeTmp = mostCurrent.helpers.toDouble(baVar, BA.ObjectToString(fields.Get(3)));
                // Field 4 plus field 5, for example 150.200 + 48.300 = 198.500, before the antenna
                // is taken off.
                elevation = mostCurrent.helpers.toDouble(baVar, BA.ObjectToString(fields.Get(4))) + mostCurrent.helpers.toDouble(baVar, BA.ObjectToString(fields.Get(5)));
                // _navpos_tipo 0 selects the antenna 1 settings and any other value the antenna 2
                // settings.
                if (_navpos_tipo == 0) {
                    if (ini._modo_medida_antena1 == 2) {
                        // Keeping the slant height above the antenna radius keeps the square-root
                        // argument positive; a height of 0.05 with radius 0.1 is raised to 0.101.
                        if (ini._altura_antena1 < mostCurrent.settings._semidiametro_antena1) {
                            ini._altura_antena1 = ini._semidiametro_antena1 + 0.001d;
                        }
                        // Mode 2 measures along the slant: reduce it to the vertical component
                        elevation -= Common.Sqrt(Common.Power(mostCurrent.settings._altura_antena1, 2.0d) - Common.Power(mostCurrent.settings._semidiametro_antena1, 2.0d));
                        // In slant mode the vertical part comes from the slant height and radius:
                        // 1.500 and 0.130 give sqrt(2.25 − 0.0169) ≈ 1.4944, and with offset 0.050
                        // a height of 198.500 becomes about 196.956.
                        elevation -= mostCurrent.settings._offset_antena1;
                    } else {
                        // In vertical mode the antenna height and offset are subtracted as they
                        // are.
                        elevation -= mostCurrent.settings._altura_antena1;
                        elevation -= mostCurrent.settings._offset_antena1;
                    }
                } else {
                    // Same reduction with the antenna 2 settings, used when _navpos_tipo is not 0.
                    if (ini._modo_medida_antena2 == 2) {
                        if (ini._altura_antena2 < mostCurrent.settings._semidiametro_antena2) {
                            ini._altura_antena2 = ini._semidiametro_antena2 + 0.001d;
                        }
                        elevation -= Common.Sqrt(Common.Power(mostCurrent.settings._altura_antena2, 2.0d) - Common.Power(mostCurrent.settings._semidiametro_antena2, 2.0d));
                        elevation -= mostCurrent.settings._offset_antena2;
                    } else {
                        elevation -= mostCurrent.settings._altura_antena2;
                        elevation -= mostCurrent.settings._offset_antena2;
                    }
                }
                // Fields 7 and 8 combine as a root sum of squares: 0.012 and 0.016 give 0.020.
                horizontalError = mostCurrent.helpers.toDouble(baVar, BA.ObjectToString(fields.Get(7)));
                verticalError = mostCurrent.helpers.toDouble(baVar, BA.ObjectToString(fields.Get(8)));
                baseHorizontalError = Common.Sqrt(Common.Power(horizontalError, 2.0d) + Common.Power(verticalError, 2.0d));
                baseVerticalError = mostCurrent.helpers.toDouble(baVar, BA.ObjectToString(fields.Get(9)));
                // Field 11 is stored as the link latency and sets the radio state: 0 or anything
                // above 5 means no link, any other value such as 1.0 means a link with quality
                // 100.
                qualityFactorValue = mostCurrent.helpers.toDouble(baVar, BA.ObjectToString(fields.Get(11)));
                ini._radio_latencia = qualityFactorValue;
                if (qualityFactorValue > 5.0d) {
                    ini._radio_calidad = 0;
                    ini.radioLinkState = 0;
                } else if (qualityFactorValue == 0.0d) {
                    ini.radioLinkState = 0;
                    ini._radio_calidad = 0;
                } else {
                    ini._radio_calidad = 100;
                    ini.radioLinkState = 1;
                }
                // baseSatelliteCount ends up as the largest of fields 14, 15 and 16. For 8, 12 and 10
                // it is 12.
                baseSatelliteCount = mostCurrent.helpers.toInt(baVar, fields.Get(14));
                // Later fields replace the count only when larger, so the result is the maximum of
                // the three.
                if (mostCurrent.helpers.toInt(baVar, fields.Get(15)) > baseSatelliteCount) {
                    baseSatelliteCount = mostCurrent.helpers.toInt(baVar, fields.Get(15));
                }
                if (mostCurrent.helpers.toInt(baVar, fields.Get(16)) > baseSatelliteCount) {
                    baseSatelliteCount = mostCurrent.helpers.toInt(baVar, fields.Get(16));
                }
                // Either coordinate exactly 0 marks the frame as having no position, yet the
                // position fields below are still overwritten.
                if (baseLatitudeTmp == 0.0d || baseAltitudeTmp == 0.0d) {
                    ini._posicion_concor = -50;
                }
                // Positions are kept relative to the configured origin; 37.3771 − 37.0000 gives
                // 0.3771.
                baseLatitude = baseLatitudeTmp - mostCurrent.settings.originLatitude;
                baseLongitude = baseAltitudeTmp - mostCurrent.settings.originLongitude;
                baseAltitude = elevation - mostCurrent.settings.originAltitude;
                // Only here can the flag become 0: both coordinates nonzero and no INSUFFI.
                // Otherwise it keeps -50 or the 1 that parseSentence set before calling this
                // parser.
                if (baseLatitudeTmp != 0.0d && baseAltitudeTmp != 0.0d && mostCurrent.helpers.indexOfOneBased(baVar, solutionStatus, "INSUFFI") <= 0) {
                    ini._posicion_concor = 0;
                }
                return "";
            }
        } catch (Exception e) {
            // A reply with too few fields throws on an index past the end; the exception is
            // recorded and logged, and fields written before the failure keep their new values.
            BA baVar3 = baVar.processBA != null ? baVar.processBA : baVar;
            baVar3.setLastException(e);
            Common.Log(Common.LastException(baVar).getMessage());
        }
        return "";
    }

/**
 * Handles a bubdata frame by trimming leading text and splitting it; nothing from the split is
 * stored and it always returns an empty string.
 */
public static String normalizeRecord(BA ba,String dato) throws Exception{
		List pieces=new List();

		// A marker beyond position 5 means extra bytes in front; leftText then keeps length minus
		// marker position characters, so 40 characters with the marker at 9 keep the first 31.
		int pos = s.indexOfOneBased (ba, dato, "bubdata");
		if (pos > 5)
		dato = s.leftText (ba, dato, dato.length() - s.indexOfOneBased (ba, dato, "bubdata"));
		// asterisks are treated as field separators
		dato=dato.replace("*", ",");

		s.splitToList (ba, dato, ",");

		return ("");
	}

/**
 * Parses 256 hexadecimal strings into _crc32_table in index order; the array must already exist,
 * which _process_globals provides.
 */
public static String _build_crc32_table(BA ba) throws Exception{
int i = 0;
List hexstrings=new List();
hexstrings.Initialize2(Common.ArrayToList(new String[] {
"0","77073096","EE0E612C","990951BA","76DC419","706AF48F","E963A535","9E6495A3",
"EDB8832","79DCB8A4","E0D5E91E","97D2D988","9B64C2B","7EB17CBD","E7B82D07","90BF1D91",
"1DB71064","6AB020F2","F3B97148","84BE41DE","1ADAD47D","6DDDE4EB","F4D4B551","83D385C7",
"136C9856","646BA8C0","FD62F97A","8A65C9EC","14015C4F","63066CD9","FA0F3D63","8D080DF5",
"3B6E20C8","4C69105E","D56041E4","A2677172","3C03E4D1","4B04D447","D20D85FD","A50AB56B",
"35B5A8FA","42B2986C","DBBBC9D6","ACBCF940","32D86CE3","45DF5C75","DCD60DCF","ABD13D59",
"26D930AC","51DE003A","C8D75180","BFD06116","21B4F4B5","56B3C423","CFBA9599","B8BDA50F",
"2802B89E","5F058808","C60CD9B2","B10BE924","2F6F7C87","58684C11","C1611DAB","B6662D3D",
"76DC4190","1DB7106","98D220BC","EFD5102A","71B18589","6B6B51F","9FBFE4A5","E8B8D433",
"7807C9A2","F00F934","9609A88E","E10E9818","7F6A0DBB","86D3D2D","91646C97","E6635C01",
"6B6B51F4","1C6C6162","856530D8","F262004E","6C0695ED","1B01A57B","8208F4C1","F50FC457",
"65B0D9C6","12B7E950","8BBEB8EA","FCB9887C","62DD1DDF","15DA2D49","8CD37CF3","FBD44C65",
"4DB26158","3AB551CE","A3BC0074","D4BB30E2","4ADFA541","3DD895D7","A4D1C46D","D3D6F4FB",
"4369E96A","346ED9FC","AD678846","DA60B8D0","44042D73","33031DE5","AA0A4C5F","DD0D7CC9",
"5005713C","270241AA","BE0B1010","C90C2086","5768B525","206F85B3","B966D409","CE61E49F",
"5EDEF90E","29D9C998","B0D09822","C7D7A8B4","59B33D17","2EB40D81","B7BD5C3B","C0BA6CAD",
"EDB88320","9ABFB3B6","3B6E20C","74B1D29A","EAD54739","9DD277AF","4DB2615","73DC1683",
"E3630B12","94643B84","D6D6A3E","7A6A5AA8","E40ECF0B","9309FF9D","A00AE27","7D079EB1",
"F00F9344","8708A3D2","1E01F268","6906C2FE","F762575D","806567CB","196C3671","6E6B06E7",
"FED41B76","89D32BE0","10DA7A5A","67DD4ACC","F9B9DF6F","8EBEEFF9","17B7BE43","60B08ED5",
"D6D6A3E8","A1D1937E","38D8C2C4","4FDFF252","D1BB67F1","A6BC5767","3FB506DD","48B2364B",
"D80D2BDA","AF0A1B4C","36034AF6","41047A60","DF60EFC3","A867DF55","316E8EEF","4669BE79",
"CB61B38C","BC66831A","256FD2A0","5268E236","CC0C7795","BB0B4703","220216B9","5505262F",
"C5BA3BBE","B2BD0B28","2BB45A92","5CB36A04","C2D7FFA7","B5D0CF31","2CD99E8B","5BDEAE1D",
"9B64C2B0","EC63F226","756AA39C","26D930A","9C0906A9","EB0E363F","72076785","5005713",
"95BF4A82","E2B87A14","7BB12BAE","CB61B38","92D28E9B","E5D5BE0D","7CDCEFB7","BDBDF21",
"86D3D2D4","F1D4E242","68DDB3F8","1FDA836E","81BE16CD","F6B9265B","6FB077E1","18B74777",
"88085AE6","FF0F6A70","66063BCA","11010B5C","8F659EFF","F862AE69","616BFFD3","166CCF45",
"A00AE278","D70DD2EE","4E048354","3903B3C2","A7672661","D06016F7","4969474D","3E6E77DB",
"AED16A4A","D9D65ADC","40DF0B66","37D83BF0","A9BCAE53","DEBB9EC5","47B2CF7F","30B5FFE9",
"BDBDF21C","CABAC28A","53B39330","24B4A3A6","BAD03605","CDD70693","54DE5729","23D967BF",
"B3667A2E","C4614AB8","5D681B02","2A6F2B94","B40BBE37","C30C8EA1","5A05DF1B","2D02EF8D"}));
// Entry i of the list becomes table entry i, so the 256 strings cover indexes 0 to 255.
for (i = 0; i <= 255; i += 0 +1){
    _crc32_table [i] = s.parseHexLong(ba,BA.ObjectToString(hexstrings.Get(i)));
}
return "";
}
/**
 * Table-driven checksum over every byte of buff. The accumulator starts at 0, each byte updates it
 * once, and no final XOR is applied, so an empty array returns 0. Intermediate values are ints, so
 * a result with the top bit set comes back as a negative long.
 */
public static long computeCrc32(BA ba,byte buff []) throws Exception{
long crc32_accum = 0;
int ind;
ind=0;
// A zero entry 1 is taken to mean the table has not been filled yet; the array itself has to exist
// already.
if (_crc32_table [1] == 0) _build_crc32_table(ba);

// inda counts the bytes left while ind walks forward from 0, so the loop runs buff.length times.
long inda = buff.length;
crc32_accum = 0;

while (inda != 0) {

inda = inda - 1;

// table-driven update: shift the accumulator one byte right and XOR in the table entry for the low byte
crc32_accum = Common.Bit.Xor (Common.Bit.And (Common.Bit.ShiftRight((int)crc32_accum,8),16777215), (int) _crc32_table [Common.Bit.And(Common.Bit.Xor((int) crc32_accum, buff[ind]),255) ] );
// With accumulator 0 and byte 0x01 the index is (0 xor 1) and 255 = 1, so the accumulator becomes
// table entry 1; the and 255 also maps a negative Java byte to 0..255, so byte -1 gives index 255
// when the low byte is 0.
ind=ind+0+1;

}

return crc32_accum;
}
/**
 * Chooses the base setup by receiver model: 1 runs _cfgbas1_1, 2 and above _cfgbas1_2, and any
 * lower value returns false without contacting the receiver.
 */
public static boolean configureDialog(BA ba,clsdialog dialog) throws Exception{
if (ini._com_rover.mModelo == 1) {
    return _cfgbas1_1(ba,dialog);
}
if (ini._com_rover.mModelo >= 2) {
    return _cfgbas1_2(ba,dialog);
}
return false;
}

    /**
     * Connects to the receiver, sends the base configuration commands, asks for the antenna
     * parameters and sets the elevation cutoff.
     */
    public static boolean _cfgbas1_1(final BA ba, final clsdialog connectDialog) throws Exception {
        boolean success = Common.True;

        // Nothing is sent when the connection fails; false is returned at once.
        boolean connected = connectByMode(ba, connectDialog);
        if (!connected) {
            return Common.False;
        }

        connectDialog._updateprogresstext("Configurando Sensor...");

        // The commands go out in a fixed order and none of their replies is checked, so success
        // stays true whatever the receiver answers.
        String disableFix = "FIX NONE" + s.lineEnd;
        int retryCount = 1;
        rutinas.sendCommand(ba, disableFix, retryCount);

        String rtkSource = "RTKSOURCE AUTO" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, rtkSource, retryCount);

        String saveMode = "POSAVE OFF" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, saveMode, retryCount);

        connectDialog._updateprogresstext("Configurando Sensor...");

        String unlog = "UNLOGALL" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, unlog, retryCount);

        String resetLogging = "LOGFILE CLOSE" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, resetLogging, retryCount);

        connectDialog._updateprogresstext("Configurando Sensor...");

        // The user undulation is set to zero before SAVECONFIG, so the saved configuration
        // includes it.
        String resetDeltaHeight = "undulation user 0.000000" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, resetDeltaHeight, retryCount);

        // Save the current receiver configuration.
        String saveConfig = "SAVECONFIG" + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, saveConfig, retryCount);

        // Ask for the antenna settings.
        connectDialog._settitle("Tipo de Antena");
        // Dialog items are numbered from 1 in the order added: 1 measurement choice, 2 height, 3
        // radius, 4 offset, 5 elevation cutoff; the reads after the dialog use those indexes.
        connectDialog.addChoice(ini._modo_medida_antena1,
                "Medici\u00f3n:",
                "Vertical,Inclinada",
                false,
                0);

        // Current ini values are the defaults; height accepts 0 to 100 with three decimals.
        connectDialog._formatnumberedit(ini._altura_antena1,
                "Altura Antena ",
                0.0,
                100.0,
                3);

        connectDialog._formatnumberedit(ini._semidiametro_antena1,
                "Radio Antena:",
                0.1,
                1.0,
                3);

        connectDialog._formatnumberedit(ini._offset_antena1,
                "OffSet Antena:",
                0.0,
                1.0,
                3);

        connectDialog._formatnumberedit(ini.minElevation,
                "Elevaci\u00f3n m\u00ednima:",
                5.0,
                90.0,
                0);

        // A result of 0 means the dialog was cancelled; the entered values are then ignored, but
        // the stored cutoff is still sent below.
        int dialogResult = connectDialog._dialog_layout();
        if (dialogResult != 0) {
            // _controlcodes[1] is the code of the chosen measurement mode; the slant reduction in
            // the parsers runs when it is 2.
            ini._modo_medida_antena1 = connectDialog._controlcodes[1];

            // Text that is not a number leaves the stored value unchanged.
            if (Common.IsNumber(connectDialog._optionvalues[2])) {
                ini._altura_antena1 = s.toDouble(ba, connectDialog._optionvalues[2]);
            }

            if (Common.IsNumber(connectDialog._optionvalues[3])) {
                ini._semidiametro_antena1 = s.toDouble(ba, connectDialog._optionvalues[3]);
            }

            if (Common.IsNumber(connectDialog._optionvalues[4])) {
                ini._offset_antena1 = s.toDouble(ba, connectDialog._optionvalues[4]);
            }

            if (Common.IsNumber(connectDialog._optionvalues[5])) {
                ini.minElevation = s.toDouble(ba, connectDialog._optionvalues[5]);
            }
        }

        // The stored elevation cutoff is sent to the receiver.
        String cutoffText = s.formatNumber(ba, ini.minElevation, 1, 10);
        // The cutoff is sent after the dialog whether it was accepted or not, so the receiver
        // always gets the stored value.
        String elevationCutoff = "ECUTOFF " + cutoffText + s.lineEnd;
        retryCount = 1;
        rutinas.sendCommand(ba, elevationCutoff, retryCount);

        return success;
    }
    
    /**
     * Base setup for model 2 and above: the second command set, then a quiet _ident_2, then the
     * same antenna dialog as _cfgbas1_1. It returns false only when connecting fails.
     */
    public static boolean _cfgbas1_2(BA BA1,clsdialog dialog) throws Exception{
		if (!connectByMode(BA1,dialog)) return false;
		
		dialog._updateprogresstext("Configurando Sensor...");
		
		rutinas.sendCommand(BA1,"mode idle" + s.lineEnd,1);
		rutinas.sendCommand(BA1,"mask all off" +  s.lineEnd,1);
		dialog._updateprogresstext("Configurando Sensor...");
		
		rutinas.sendCommand(BA1,"thisantenna 0 1" +  s.lineEnd,1);
		rutinas.sendCommand(BA1,"RTKANTENNA L1PC" +  s.lineEnd,1);//ANTENNA SETTING
		dialog._updateprogresstext("Configurando Sensor...");
		
		// _navpos_tipo 0 makes _ident_2 store its gain and offset in the point-zero fields.
		_navpos_tipo = 0;
        _ident_2(BA1,dialog,false);
        
    	dialog._settitle("Tipo de Antena");
    	dialog.addChoice(ini._modo_medida_antena1,"Medici\u00f3n:","Vertical,Inclinada",false,0);
    	dialog._formatnumberedit(ini._altura_antena1,"Altura Antena ", 0.0,  100.0,  3);
    	dialog._formatnumberedit(ini._semidiametro_antena1,"Radio Antena:", 0.1,  1.0,  3);
    	dialog._formatnumberedit(ini._offset_antena1,"OffSet Antena:", 0.0,  1.0,  3);
    	dialog._formatnumberedit(ini.minElevation,"Elevaci\u00f3n m\u00ednima:", 5.0,  90.0,  0);
        
    	// Store the values entered in the dialog unless it was cancelled
    	if (dialog._dialog_layout() != 0){
    				
    			// _controlcodes[1] holds the chosen measurement mode; items 2 to 5 are height,
    			// radius, offset and cutoff.
    			ini._modo_medida_antena1 = dialog._controlcodes[1];			
	        	if (Common.IsNumber(dialog._optionvalues[2])==true){   			         	    
          		
	        	ini._altura_antena1 = s.toDouble(BA1,dialog._optionvalues[2]);
        		}	    
    			if (Common.IsNumber(dialog._optionvalues[3])==true){   			         	    
          		
	        	ini._semidiametro_antena1 = s.toDouble(BA1,dialog._optionvalues[3]);
        		}	
    			if (Common.IsNumber(dialog._optionvalues[4])==true){   			         	    
          		
	        	ini._offset_antena1 = s.toDouble(BA1,dialog._optionvalues[4]);
        		}	
    			if (Common.IsNumber(dialog._optionvalues[5])==true){   			         	    
          		
	        	ini.minElevation =s.toDouble(BA1,dialog._optionvalues[5]);
        		}	
    	}
    	
    	
    	// Sent even if the dialog was cancelled, using the stored cutoff.
    	String parameter = "ecutoff " + s.formatNumber(BA1,ini.minElevation, 1, 10) + s.lineEnd;
		rutinas.sendCommand(BA1,parameter,1);
		
		return true;
	}

    /**
     * Chooses the base radio setup by model: 1 runs _cfgbas2_1 through a small wrapper, 2 and
     * above _cfgbas2_2, lower values do nothing.
     */
    public static String __c_configure(BA _ba, clsdialog _tsdform) throws Exception{
if ((mostCurrent._gpssettings._com_rover.mModelo==1)) { 
__c_configureWGS84_call(_ba,_tsdform);
 }else 
{ if ((mostCurrent._gpssettings._com_rover.mModelo>=2)) { 
_cfgbas2_2(_ba,_tsdform);
 }};
return "";
}
private static void __c_configureWGS84_call(BA _ba,clsdialog _tsdform) throws Exception{
_cfgbas2_1(_ba,_tsdform);
}
/**
 * Base setup for model 1: flushes input, stops output, fixes the base position on the receiver,
 * asks for port, baud rate and correction format, then configures that port and logs the
 * correction messages for the chosen format before saving.
 */
public static String  _cfgbas2_1(BA _ba,clsdialog _tsdform) throws Exception{
String _portparams = "";
String _bandera_leida = "";
// Flushing and stopping output first keeps older messages out of the replies checked below.
mostCurrent._routines.flushInput(_ba);
stopOutput(_ba);
// Hemisphere letters follow the sign of the coordinates
if ((mostCurrent._gpssettings.latitude<0)) { 
// latHemisphere and lonHemisphere are only set here; the fix position command itself sends the
// signed values.
mostCurrent._gpssettings.latHemisphere = "S";
 }else {
mostCurrent._gpssettings.latHemisphere = "N";
 };
if ((mostCurrent._gpssettings.longitude<0)) { 
mostCurrent._gpssettings.lonHemisphere = "W";
 }else {
mostCurrent._gpssettings.lonHemisphere = "E";
 };
// Latitude and longitude go out with 12 decimals; the height sent is altitude + altitudeOffset +
// geoidHeight, for example 650.000 + 1.500 + 50.200 = 701.700.
_portparams = "fix position "+mostCurrent._appheplers.formatNumber(_ba,mostCurrent._gpssettings.latitude,(int) (12),(int) (25))+" "+mostCurrent._appheplers.formatNumber(_ba,mostCurrent._gpssettings.longitude,(int) (12),(int) (25))+" "+mostCurrent._appheplers.formatNumber(_ba,(mostCurrent._gpssettings.altitude+mostCurrent._gpssettings.altitudeOffset)+mostCurrent._gpssettings.geoidHeight,(int) (3),(int) (15))+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
// A reply containing ERROR only shows a message; the rest of the setup continues either way.
if ((mostCurrent._appheplers.indexOfOneBased(_ba,_bandera_leida,"ERROR")>0)) { 
Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!","",_ba);
 }else {
_tsdform._showmessage("Lat.Lon.Alt.WGS84 Impuestas...");
 };
_tsdform._settitle("RadioModem");
// Item 1 port, item 2 baud rate, item 3 format; the current codes preselect the entries.
_tsdform.addChoice(mostCurrent._gpssettings._com_rover.Puerto,"Puerto:","COM1,COM2",false,(int) (0));
_tsdform.addChoice(mostCurrent._gpssettings._com_rover.Baudios,"Baudios:","9600,19200,38400,57600,115200",false,(int) (0));
// The stored format is zero-based while choice codes start at 1, so one is added here and taken
// off after the dialog; choosing the third entry gives code 3 and stores 2.
_tsdform.addChoice((int) (mostCurrent._gpssettings.correctionFormat+1),"Fomato:","CMR,RTCMv2,RTCMv3",false,(int) (0));
// Take over the dialog's selections when it was accepted
if ((_tsdform._dialog_layout()==1)) { 
// Only result 1 is taken as accepted here; any other result leaves port, baud rate and format as
// they were.
mostCurrent._gpssettings._com_rover.Puerto = _tsdform._controlcodes[(int) (1)];
portName = _tsdform._controlnames[(int) (1)];
mostCurrent._gpssettings._com_rover.Baudios = _tsdform._controlcodes[(int) (2)];
baudRate = _tsdform._controlnames[(int) (2)];
mostCurrent._gpssettings.correctionFormat = _tsdform._controlcodes[(int) (3)]-1;
 };
// Rate and the two enable flags are set on every run, even when the dialog was not accepted.
mostCurrent._gpssettings.correctionRate = (int) (8);
mostCurrent._gpssettings._rtkenabled = (int) (1);
mostCurrent._gpssettings._rtcmenabled = (int) (1);
_tsdform._showmessage("Configurando Puerto "+portName+"...");
// portName and baudRate keep their previous values, "" and "9600" after _process_globals, when the
// dialog was not accepted.
_portparams = "COM "+portName+" "+baudRate+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
// Codes 0 to 3 map to CMR, CMRPLUS, RTCM and RTCMV3; any other code leaves commandSuffix
// unchanged.
if ((mostCurrent._gpssettings.correctionFormat==0)) { 
commandSuffix = "CMR";
 }else if((mostCurrent._gpssettings.correctionFormat==1)) { 
commandSuffix = "CMRPLUS";
 }else if((mostCurrent._gpssettings.correctionFormat==2)) { 
commandSuffix = "RTCM";
 }else if((mostCurrent._gpssettings.correctionFormat==3)) { 
commandSuffix = "RTCMV3";
 };
// The port's interface mode is set before the LOG commands that send data on it.
_portparams = "INTERFACEMODE "+portName+" AUTOMATIC AUTOMATIC ON"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
// Correction messages logged on the port, by output format
if ((mostCurrent._gpssettings.correctionFormat==0)) { 
// Format 0 logs observations every second and the two reference messages every 10 s.
_portparams = "LOG "+portName+" CMROBS ONTIME 1"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" CMRREF ONTIME 10"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" CMRDES ONTIME 10 5"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
 }else {
// Format 1 logs four message types on the port.
if ((mostCurrent._gpssettings.correctionFormat==1)) { 
_portparams = "LOG "+portName+" RTCM3 ONTIME 10"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM22 ONTIME 10"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1819 ONTIME 1"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1 ONTIME 10 5"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
 }else {
// Format 2 logs four message types; any other format value logs nothing, but SAVECONFIG still
// runs.
if ((mostCurrent._gpssettings.correctionFormat==2)) { 
_portparams = "LOG "+portName+" RTCM1074 ONTIME 1"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1084 ONTIME 1"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1124 ONTIME 1"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1005 ONTIME 10"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
 };
 };
 };
// Saves the receiver configuration after all port and log commands.
_portparams = "SAVECONFIG"+mostCurrent._appheplers.lineEnd;
_bandera_leida = mostCurrent._routines.sendCommand(_ba,_portparams,(int) (1));
return "";
}
    /**
     * Radio settings shared by the base and rover radio dialogs; power has no default and stays
     * empty until a dialog sets it.
     */
    public static String radioMode = "";
    public static double frequency = 0.0;
    public static int linkSpeed = 0;
    public static String power = "";

    /**
     * Base setup for model 2 and above: asks for link type, baud rate, format and two options,
     * configures the chosen link (internal radio, external radio on the serial port, or NTRIP
     * server) and then starts base mode with automatic or stored coordinates. It always returns an
     * empty string.
     */
    public static String _cfgbas2_2(BA ba, clsdialog ventana) throws Exception {
        String operadora = "";
        String formato = "";
        new List();
        rutinas.flushInput(ba);
        stopOutput(ba);
        ventana._settitle("Enlace de Datos");
        // Items: 1 link, 2 baud rate, 3 format, 4 mixed checkbox, 5 auto positioning; the reads
        // below use these indexes.
        ventana.addChoice(ini._enlace_rtk_base, "Enlace:", "Radio Interna,Radio Externa,Ntrip_Server", false, 0);
        ventana.addChoice(ini._com_rover.Baudios, "Baudios Rad.Ext.:", "9600,19200,38400,57600,115200", false, 0);
        ventana.addChoice(ini.correctionFormat, "Fomato:", "rtcm3.2,rtcm3.0,rtcm2.0,cmr,cmrplus,rtd", false, 0);
        ventana.addCheckBox(_act_mixto, "Mixto RTK+PostProceso?", Common.Colors.Blue, false);
        ventana.addCheckBox(autoPositioning, "Act.AutoPosicionamiento?", Common.Colors.Blue, false);
        // Cancelling sends nothing after stopOutput.
        if (ventana._dialog_layout() != 0) {
            ini._enlace_rtk_base = ventana._controlcodes[1];
            BA.NumberToString(ventana._controlcodes[2]);
            // The baud rate is taken as text, for example "38400", and used only for the serial
            // link.
            String baudiosUart = ventana._controlnames[2];
            ini.correctionFormat = ventana._controlcodes[3];
            // The format name, for example "rtcm3.2", goes unchanged into the mode base command.
            formato = ventana._controlnames[3];
            _act_mixto = ventana._optionenabled[4];
            autoPositioning = ventana._optionenabled[5];
            // Link codes 1, 2 and 3 become radio, uart and cors; any other code leaves the link
            // word empty.
            if (ini._enlace_rtk_base == 1) {
                operadora = "radio";
            } else if (ini._enlace_rtk_base == 2) {
                operadora = "uart";
            } else if (ini._enlace_rtk_base == 3) {
                operadora = "cors";
            }
            // Internal radio: the current radio settings are read from a devinfo reply before the
            // dialog.
            if (ini._enlace_rtk_base == 1) {
                String resp = "";
                // Sent with flag 0, unlike most commands here; the reply is then read in the loop
                // below.
                rutinas.sendCommand(ba, "devinfo" + s.lineEnd, 0);
                double time = rutinas.getNowSeconds(ba);
                // wait up to 5 seconds for the device info reply
                while (s.indexOfOneBased(ba, resp, "#devinfo") <= 0) {
                    // The loop stops after 5 s even without a reply; the radio fields then keep
                    // their earlier values.
                    if (Common.Abs(rutinas.getNowSeconds(ba) - time) > 5.0d) {
                        break;
                    }
                    resp = rutinas.sendCommand(ba, "", 1);
                }
                // Only a devinfo reply that mentions both base and radio is read: after '*'
                // becomes ',', field 7 is the link speed, 9 the radio mode and 11 the frequency.
                if (s.indexOfOneBased(ba, resp, "#devinfo") > 0) {
                    if (s.indexOfOneBased(ba, resp, "base") > 0) {
                        if (s.indexOfOneBased(ba, resp, "radio") > 0) {
                            resp = resp.replace("*", ",");
                            List reg = s.splitToList(ba, resp, ",");
                            linkSpeed = (int) BA.ObjectToNumber(reg.Get(7));
                            radioMode = BA.ObjectToString(reg.Get(9));
                            frequency = BA.ObjectToNumber(reg.Get(11));
                        }
                    }
                }
                // _pos_lista finds the current value in each list to preselect it.
                ventana._settitle("RadioModem");
                ventana.addChoice(rutinas._pos_lista(ba, radioMode, "Transparent,TT450,SOUTH,SATEL,TRIMMK3"), "Modo:", "Transparent,TT450,SOUTH,SATEL,TRIMMK3", false, 0);
                ventana.addChoice(rutinas._pos_lista(ba, BA.NumberToString(linkSpeed), "4800,9600,19200"), "LinkSpeed:", "4800,9600,19200", false, 0);
                ventana.addChoice(rutinas._pos_lista(ba, power, "LOW,MIDDLE,HIGH"), "POWER:", "LOW,MIDDLE,HIGH", false, 0);
                ventana._formatedit(BA.NumberToString(frequency), "Frecuencia:", 0);
                // Cancelling the radio dialog returns at once, so base mode is not started either.
                if (ventana._dialog_layout() == 0) {
                    return "";
                }
                radioMode = ventana._controlnames[1];
                // The chosen link speed text, for example "9600", is parsed to an int.
                linkSpeed = (int) Double.parseDouble(ventana._controlnames[2]);
                power = ventana._controlnames[3];
                if (Common.IsNumber(ventana._optionvalues[4])) {
                    frequency = s.toDouble(ba, ventana._optionvalues[4]);
                }
                String linkSpeedText = BA.NumberToString(linkSpeed);
                // Only the first letter of the power is sent: "HIGH" becomes "H".
                String powerText = s.leftText(ba, power, 1L);
                String frequencyText = BA.NumberToString(frequency);
                // With speed 9600, power HIGH, mode Transparent and 433.1 the command is "baselink
                // radio 9600 H Transparent 255 433.1".
                rutinas.sendCommand(ba, "baselink radio " + linkSpeedText + " " + powerText + " " + radioMode + " 255 " + frequencyText + s.lineEnd, 1);
            } else if (ini._enlace_rtk_base == 2) {
                rutinas.sendCommand(ba, "baselink uart " + baudiosUart + s.lineEnd, 1);
            } else if (ini._enlace_rtk_base == 3) {
                // The password is Base64 encoded; the link commands go out only when an operator
                // and NTRIP server have been chosen.
                String clave = rgps.encodeBase64(ba, ini._clave_ip);
                if (rgps._selecc_operadora_y_ntrip_server(ba, ventana)) {
                    rutinas.sendCommand(ba, "debugcmd config CELL_APN=" + ini._serv_gprs + s.lineEnd, 1);
                    rutinas.sendCommand(ba, "baselink cors " + ini._direcc_ip + " " + ini._puerto_ip + " " + ini._usuario_ip + " " + clave + s.lineEnd, 1);
                }
            }
            // Auto positioning sends "mode base auto" with format and link words, for example
            // "mode base auto rtcm3.2 radio".
            if (autoPositioning) {
                rutinas.sendCommand(ba, "mode base auto " + formato + " " + operadora + s.lineEnd, 1);
            } else {
                // Otherwise the stored base coordinates are sent, with 12 decimals for latitude
                // and longitude and 3 for height.
                String latitud = s.formatNumber(ba, ini.baseLat, 12, 25);
                String longitud = s.formatNumber(ba, ini.baseLon, 12, 25);
                String altura = s.formatNumber(ba, ini.baseAlt, 3, 15);
                rutinas.sendCommand(ba, "mode base " + latitud + " " + longitud + " " + altura + " " + formato + " " + operadora + s.lineEnd, 1);
            }
        }
        return "";
    }

    /**
     * Chooses the rover setup by model: 1 runs _cfgrover_1, 2 and above _cfgrover_2, lower values
     * do nothing.
     */
    public static String _cfgrover(BA ba, clsdialog ventana) throws Exception {
        if (ini._com_rover.mModelo == 1) {
            _cfgrover_1(ba, ventana);
        } else if (ini._com_rover.mModelo >= 2) {
            _cfgrover_2(ba, ventana);
        }

        return "";
    }
    // Serial port, baud rate and correction format chosen for the RTK link
    public static String _puerto_rtk = "";
    /**
     * Both stay empty until the RTK link dialog is accepted, so a COM command sent before then
     * carries empty values.
     */
    public static String _baudios_rtk = "";
    public static String _formato_rtk = "";

    /**
     * Rover setup for model 1, without its own connect step: resets logging, asks for the antenna
     * 2 values and the output rate, sends the cutoff, asks for the RTK link port, baud rate,
     * format and link type, configures that port and saves, and then opens a direct GPRS or NTRIP
     * link when one was chosen.
     */
    public static String _cfgrover_1(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1._updateprogresstext("Configurando Sensor...");
        rutinas.sendCommand(ba, "FIX NONE" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "RTKSOURCE AUTO" + s.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        rutinas.sendCommand(ba, "POSAVE OFF" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "FIX NONE" + s.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        rutinas.sendCommand(ba, "UNLOGALL" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "LOGFILE CLOSE" + s.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        rutinas.sendCommand(ba, "undulation user 0.000000" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "SAVECONFIG" + s.lineEnd, 1);

        // Antenna and receiver settings dialog
        clsdialog1._settitle("Tipo de Antena");
        clsdialog1.addChoice(ini._modo_medida_antena2, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        clsdialog1._formatnumberedit(ini._altura_antena2, "Altura Antena ", 0.0, 100.0, 3);
        clsdialog1._formatnumberedit(ini._semidiametro_antena2, "Radio Antena:", 0.1, 1.0, 3);
        clsdialog1._formatnumberedit(ini._offset_antena2, "OffSet Antena:", 0.0, 1.0, 3);
        clsdialog1._formatnumberedit(ini.minElevation, "Elevaci\u00f3n m\u00ednima:", 5.0, 90.0, 0);
        // The current rate, as text, is looked up in "1,2,5,10,20" to preselect it; item 6 is this
        // rate choice.
        clsdialog1.addChoice(rutinas._pos_lista(ba,
                BA.NumberToString(ini.correctionRate), "1,2,5,10,20"), "Frecuencia(Hz)",
                "1,2,5,10,20", false, 0);
        // Items 1 to 5 are measurement mode, height, radius, offset and cutoff, each read only
        // when the dialog was accepted.
        if (clsdialog1._dialog_layout() != 0) {
            // The choice code is turned into text and back, so a numeric code ends up stored
            // unchanged.
            if (Common.IsNumber(BA.NumberToString(clsdialog1._controlcodes[1]))) {
                ini._modo_medida_antena2 = (int) s.toDouble(ba, BA.NumberToString(clsdialog1._controlcodes[1]));
            }
            if (Common.IsNumber(clsdialog1._optionvalues[2])) {
                ini._altura_antena2 = s.toDouble(ba, clsdialog1._optionvalues[2]);
            }
            if (Common.IsNumber(clsdialog1._optionvalues[3])) {
                ini._semidiametro_antena2 = s.toDouble(ba, clsdialog1._optionvalues[3]);
            }
            if (Common.IsNumber(clsdialog1._optionvalues[4])) {
                ini._offset_antena2 = s.toDouble(ba, clsdialog1._optionvalues[4]);
            }
            if (Common.IsNumber(clsdialog1._optionvalues[5])) {
                ini.minElevation = s.toDouble(ba, clsdialog1._optionvalues[5]);
            }
            // The rate comes from the chosen entry's text, for example "10" gives 10.
            ini.correctionRate = (int) Double.parseDouble(clsdialog1._controlnames[6]);
        }
        clsdialog1._updateprogresstext("Configurando Sensor...");
        String elevacion = s.formatNumber(ba, ini.minElevation, 1, 10);
        String comandoCutoff = "ECUTOFF " + elevacion + s.lineEnd;
        rutinas.sendCommand(ba, comandoCutoff, 1);

        // RTK correction link dialog
        clsdialog1._settitle("Enlace RTK");
        clsdialog1.addChoice(ini._com_rover.Puerto, "Puerto:", "COM1,COM2", false, 0);
        clsdialog1.addChoice(ini._com_rover.Baudios, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
        clsdialog1.addChoice(ini.correctionFormat, "Fomato:", "CMR,RTCM,RTCMV3,AUTO", false, 0);
        clsdialog1.addChoice(ini._enlace_rtk, "Enlace:", "Radio,GPRS_Direcc_IP,NTRIP", false, 0);
        // Only result 1 accepts this dialog; otherwise the RTK port, baud rate, format and link
        // keep their previous values.
        if (clsdialog1._dialog_layout() == 1) {
            ini._com_rover.Puerto = clsdialog1._controlcodes[1];
            _puerto_rtk = clsdialog1._controlnames[1];
            ini._com_rover.Baudios = clsdialog1._controlcodes[2];
            _baudios_rtk = clsdialog1._controlnames[2];
            ini.correctionFormat = clsdialog1._controlcodes[3];
            _formato_rtk = clsdialog1._controlnames[3];
            ini._enlace_rtk = clsdialog1._controlcodes[4];
        }
        clsdialog1._updateprogresstext("Configurando Sensor...");
        String puerto = _puerto_rtk;
        String baudios = _baudios_rtk;
        // For example "COM COM2 38400" when COM2 and 38400 were chosen.
        String comandoCom = "COM " + puerto + " " + baudios + s.lineEnd;
        rutinas.sendCommand(ba, comandoCom, 1);
        // Link 1 also switches the port's interface mode and reports whether the receiver
        // acknowledged it.
        if (ini._enlace_rtk == 1) {
            String puertoRadio = _puerto_rtk;
            String comandoInterfaz = "INTERFACEMODE " + puertoRadio + " AUTOMATIC AUTOMATIC ON" + s.lineEnd;
            String respuesta = rutinas.sendCommand(ba, comandoInterfaz, 1);
            // The receiver acknowledges an accepted command with "OK"
            if (s.indexOfOneBased(ba, respuesta, "OK") <= 0) {
                // Only a message is shown; the configuration is saved afterwards anyway.
                Common.Msgbox("\u00a1Imposible Activar RadioModem en " + _puerto_rtk + "!", "", ba);
            } else {
                clsdialog1._updateprogresstext("Activando RadioModem en " + _puerto_rtk);
            }
        }
        clsdialog1._updateprogresstext("Configurando Sensor...");
        String comandoGuardar = "SAVECONFIG" + s.lineEnd;
        rutinas.sendCommand(ba, comandoGuardar, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        // Links 2 and 3 are opened after SAVECONFIG, each through its own connection routine.
        if (ini._enlace_rtk == 2) {
            _conexion_gprs_movil(ba, clsdialog1);
        }
        if (ini._enlace_rtk == 3) {
            _conexion_ntrip_movil(ba, clsdialog1);
        }
        clsdialog1._updateprogresstext("");
        return "";
    }
    public static double radioFrequency = 0.0;

    /**
     * Rover setup for model 2 and above: puts the receiver idle, sets antenna, Wi-Fi, language and
     * voice, resets RTK, identifies the receiver, asks for the antenna 2 values, rate, link,
     * format and RTK level, and then configures the link. It ends by turning on NMEA output to the
     * serial port and Bluetooth and confirming with a message.
     */
    public static String _cfgrover_2(BA ba, clsdialog clsdialog1) throws Exception {
        List list;
        new List();
        clsdialog1._updateprogresstext("Configurando Sensor...");
        stopOutput(ba);
        mostCurrent.routines.sendCommand(ba, "mode idle" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "mask all off" + mostCurrent.helpers.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        // These commands are sent in a fixed order with no reply checks.
        mostCurrent.routines.sendCommand(ba, "wificfg ap" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "thisantenna 0 1" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.helpers.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        mostCurrent.routines.sendCommand(ba, "lang es" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "voice on" + mostCurrent.helpers.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        mostCurrent.routines.sendCommand(ba, "rtkreset" + mostCurrent.helpers.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        // _navpos_tipo 1 makes _ident_2 store its gain and offset in the point-one fields and
        // makes the parsers use the antenna 2 settings.
        _navpos_tipo = 1;
        _ident_2(ba, clsdialog1, false);
        clsdialog1._settitle("Tipo de Antena");
        // Items: 1 mode, 2 height, 3 radius, 4 offset, 5 cutoff, 6 rate, 7 link, 8 format, 9 RTK
        // level.
        clsdialog1.addChoice(mostCurrent.settings._modo_medida_antena2, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        clsdialog1._formatnumberedit(mostCurrent.settings._altura_antena2, "Altura Antena ", 0.0d, 100.0d, 3);
        clsdialog1._formatnumberedit(mostCurrent.settings._semidiametro_antena2, "Radio Antena:", 0.1d, 1.0d, 3);
        clsdialog1._formatnumberedit(mostCurrent.settings._offset_antena2, "OffSet Antena:", 0.0d, 1.0d, 3);
        clsdialog1._formatnumberedit(mostCurrent.settings.minElevation, "Elevaci\u00f3n m\u00ednima:", 5.0d, 90.0d, 0);
        clsdialog1.addChoice(mostCurrent.routines._pos_lista(ba, BA.NumberToString(mostCurrent.settings.correctionRate), "1,2,5,10,20"),
                "Frecuencia(Hz)", "1,2,5,10,20", false, 0);
        clsdialog1.addChoice(mostCurrent.settings._enlace_rtk, "Enlace:", "Radio Interna,Ntrip Interna,NTRIP Colector", false, 0);
        clsdialog1.addChoice(mostCurrent.settings.correctionFormat, "Fomato:", "rtcm3.2,rtcm3.0,rtcm2.0,CMR,CMR+,RTD", false, 0);
        clsdialog1.addChoice(rtkLevel, "Nivel RTK:", "NORMAL,Extra_SAFE,SURVEY", false, 0);
        if (clsdialog1._dialog_layout() != 0) {
            if (Common.IsNumber(BA.NumberToString(clsdialog1._controlcodes[1]))) {
                mostCurrent.settings._modo_medida_antena2 = (int) mostCurrent.helpers.toDouble(ba, BA.NumberToString(clsdialog1._controlcodes[1]));
            }
            if (Common.IsNumber(clsdialog1._optionvalues[2])) {
                mostCurrent.settings._altura_antena2 = mostCurrent.helpers.toDouble(ba, clsdialog1._optionvalues[2]);
            }
            if (Common.IsNumber(clsdialog1._optionvalues[3])) {
                mostCurrent.settings._semidiametro_antena2 = mostCurrent.helpers.toDouble(ba, clsdialog1._optionvalues[3]);
            }
            if (Common.IsNumber(clsdialog1._optionvalues[4])) {
                mostCurrent.settings._offset_antena2 = mostCurrent.helpers.toDouble(ba, clsdialog1._optionvalues[4]);
            }
            if (Common.IsNumber(clsdialog1._optionvalues[5])) {
                mostCurrent.settings.minElevation = mostCurrent.helpers.toDouble(ba, clsdialog1._optionvalues[5]);
            }
            // The chosen rate text, for example "5", becomes the stored rate.
            mostCurrent.settings.correctionRate = (int) Double.parseDouble(clsdialog1._controlnames[6]);
            mostCurrent.settings._enlace_rtk = clsdialog1._controlcodes[7];
            mostCurrent.settings.correctionFormat = clsdialog1._controlcodes[8];
            // The chosen format name, for example "rtcm3.2", is kept in commandSuffix.
            commandSuffix = clsdialog1._controlnames[8];
            rtkLevel = clsdialog1._controlcodes[9];
        }
        clsdialog1._updateprogresstext("Configurando Sensor...");
        // RTK level and cutoff are sent even if the dialog was cancelled, with the stored values.
        String strNumberToString = BA.NumberToString(rtkLevel);
        mostCurrent.routines.sendCommand(ba, "rtkqual " + strNumberToString + mostCurrent.helpers.lineEnd, 1);
        String strFormatNumber = mostCurrent.helpers.formatNumber(ba, mostCurrent.settings.minElevation, 1, 10);
        mostCurrent.routines.sendCommand(ba, ("ecutoff " + strFormatNumber) + mostCurrent.helpers.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor...");
        // Link 1 is the internal radio: the rover is switched to radio mode and the current radio
        // settings are read first.
        if (mostCurrent.settings._enlace_rtk == 1) {
            // This reply is the first one checked for "#devinfo" in the loop below.
            String reply = mostCurrent.routines.sendCommand(ba, "mode rover radio" + mostCurrent.helpers.lineEnd, 1);
            // Sent with flag 0; the loop below reads the reply.
            mostCurrent.routines.sendCommand(ba, "devinfo" + mostCurrent.helpers.lineEnd, 0);
            double d = mostCurrent.routines.getNowSeconds(ba);
            // Poll the device info reply for up to 5 seconds to read the current radio settings
            do {
                // The loop stops on a devinfo reply or after 5 s, whichever comes first.
                if (mostCurrent.helpers.indexOfOneBased(ba, reply, "#devinfo") > 0) {
                    break;
                }
                if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - d) > 5.0d) {
                    break;
                }
                reply = mostCurrent.routines.sendCommand(ba, "", 1);
                if (mostCurrent.helpers.indexOfOneBased(ba, reply, "#devinfo") > 0) {
                    // In this rover reply the fields sit at other positions than in the base
                    // reply: 3 link speed, 4 radio mode, 6 frequency.
                    if (mostCurrent.helpers.indexOfOneBased(ba, reply, "radio") > 0) {
                        reply = reply.replace("*", ",");
                        list = mostCurrent.helpers.splitToList(ba, reply, ",");
                        radioMode = BA.ObjectToString(list.Get(4));
                        linkSpeed = (int) BA.ObjectToNumber(list.Get(3));
                        radioFrequency = BA.ObjectToNumber(list.Get(6));
                    }
                }
            } while (0 == 0);
            // The dialog starts from the values read above, or from the last ones when no devinfo
            // reply came.
            clsdialog1._settitle("RadioModem");
            clsdialog1.addChoice(mostCurrent.routines._pos_lista(ba, radioMode, "Transparent,TT450,SOUTH,SATEL,TRIMMK3"),
                    "Modo:", "Transparent,TT450,SOUTH,SATEL,TRIMMK3", false, 0);
            clsdialog1.addChoice(mostCurrent.routines._pos_lista(ba, BA.NumberToString(linkSpeed), "4800,9600,19200"),
                    "LinkSpeed:", "4800,9600,19200", false, 0);
            clsdialog1._formatedit(BA.NumberToString(radioFrequency), "Frecuencia:", 0);
            // Cancelling returns at once, so neither the radio command nor the NMEA output
            // commands are sent.
            if (clsdialog1._dialog_layout() == 0) {
                return "";
            }
            radioMode = clsdialog1._controlnames[1];
            linkSpeed = (int) Double.parseDouble(clsdialog1._controlnames[2]);
            if (Common.IsNumber(clsdialog1._optionvalues[3])) {
                radioFrequency = mostCurrent.helpers.toDouble(ba, clsdialog1._optionvalues[3]);
            }
            // With 9600, Transparent and 433.1 this builds "roverlink radio 9600 Transparent 255
            // 433.1".
            StringBuilder sb4 = new StringBuilder();
            sb4.append("roverlink radio ");
            sb4.append(BA.NumberToString(linkSpeed));
            sb4.append(" ");
            sb4.append(radioMode);
            sb4.append(" 255 ");
            sb4.append(BA.NumberToString(radioFrequency));
            sb4.append(mostCurrent.helpers.lineEnd);
            mostCurrent.routines.sendCommand(ba, sb4.toString(), 1);
        } else {
            // Link 2 uses the receiver's own NTRIP client and link 3 the collector's connection.
            if (mostCurrent.settings._enlace_rtk == 2) {
                _conexion_ntrip_interno_2(ba, clsdialog1);
            } else {
                if (mostCurrent.settings._enlace_rtk == 3) {
                    _conexion_ntrip_movil_2(ba, clsdialog1);
                } else {
                    if (mostCurrent.settings._enlace_rtk == 2) {
                        _conexion_ntrip_wifi_2(ba, clsdialog1);
                    }
                }
            }
        }
        clsdialog1._updateprogresstext("");
        // GGA and GST every 0.2 s and the other sentences at slower rates go out on the 115200
        // serial port and, with the next command, on Bluetooth.
        StringBuilder sb5 = new StringBuilder();
        sb5.append("datacast on serial:115200 gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10");
        sb5.append(mostCurrent.helpers.lineEnd);
        mostCurrent.routines.sendCommand(ba, sb5.toString(), 1);
        StringBuilder sb6 = new StringBuilder();
        sb6.append("datacast on serial:bt gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10");
        sb6.append(mostCurrent.helpers.lineEnd);
        mostCurrent.routines.sendCommand(ba, sb6.toString(), 1);
        Common.Msgbox("GPS ROVER Configurado!", "", ba);
        return "";
    }
    /**
     * Always returns an empty string and sends nothing.
     */
    public static String getEmpty(final BA ba, final clsdialog cDialog) throws Exception {
        return "";
    }
    /**
     * Connects with the routine for the configured model; a model below 1 returns false without
     * sending anything.
     */
    public static boolean connectByMode(final BA ba, final clsdialog cDialog) throws Exception {
        return (mostCurrent.settings._com_rover.mModelo == 1) ? _conectar_1(ba, cDialog) : ((mostCurrent.settings._com_rover.mModelo >= 2) ? _conectar_2(ba, cDialog) : false);
    }
    /**
     * Connects to a model 1 receiver: stops output, asks for BESTPOS once a second and polls for
     * up to 3 s. The first BESTPOS reply with more than five fields sets separator and the current
     * port; logging is then stopped on that port. It returns false and shows a message when no
     * such reply came.
     */
    public static boolean _conectar_1(final BA ba, final clsdialog cDialog) throws Exception {
        boolean _lconectado = true;
        final List _comandos = new List();
        boolean _continuar = false;
        String _res = "";
        List _lista;
        cDialog._updateprogresstext("Tersus Conectando...");
        stopOutput(ba);
        // BESTPOS is logged every second so a reply shows up within the polling window.
        mostCurrent.routines.sendCommand(ba, "LOG BESTPOSA ONTIME 1" + s.lineEnd, 1);
        // Start time of the 3 s polling window.
        final double _ciclo = mostCurrent.routines.getNowSeconds(ba);
        // Poll the receiver for a BESTPOS reply until the timeout elapses
        while (true) {
            // The window is measured in seconds from getNowSeconds.
            if (mostCurrent.routines.getNowSeconds(ba) - _ciclo > 3.0) {
                break;
            }
            _res = mostCurrent.routines.sendCommand(ba, "", 1);
            cDialog._updateprogresstext("Conectando..." + _res);
            // A comma in the reply wins over a space; for example "#BESTPOSA,COM1,0,..." gives
            // separator "," and current port "COM1".
            if (mostCurrent.appHelpers.indexOfOneBased(ba, _res, "BESTPOS") > 0) {
                if (mostCurrent.appHelpers.indexOfOneBased(ba, _res, ",") > 0) {
                    separator = ",";
                }
                else if (mostCurrent.appHelpers.indexOfOneBased(ba, _res, " ") > 0) {
                    separator = " ";
                }
                else {
                    separator = ",";
                }
                _lista = mostCurrent.appHelpers.splitToList(ba, _res, separator);
                // Replies with five or fewer fields are skipped and polling goes on within the
                // same window.
                if (_lista.getSize() <= 5) {
                    continue;
                }
                _continuar = true;
                _puerto_actual = BA.ObjectToString(_lista.Get(1));
                cDialog._showmessage("Puerto Actual: " + _puerto_actual);
                break;
            }
        }
        // Sent in every case; without a BESTPOS reply the port part is empty or left from an
        // earlier connection.
        mostCurrent.routines.sendCommand(ba, "UNLOGALL " + _puerto_actual + s.lineEnd, 1);
        cDialog._updateprogresstext("");
        // Only a usable BESTPOS reply counts as connected.
        if (_continuar) {
            cDialog._showmessage("GPS Tersus Conectado...");
        }
        else {
            cDialog._updateprogresstext("");
            Common.Msgbox("Ha sido imposible conectar con GPS Tersus!", "", ba);
            _lconectado = false;
        }
        return _lconectado;
    }
	public static long sessionId = 0;

	/**
	 * Connects to a model 2 or later receiver: computes a session number from a checksum of the
	 * receiver key or the device address, sends VERSION with it and polls for up to 5 s. A reply
	 * with VERSION sets separator, and one that also contains OK turns NMEA off and counts as
	 * connected; success then runs a quiet _ident_2.
	 */
	public static boolean _conectar_2(final anywheresoftware.b4a.BA ba,
			clsdialog dialog) throws Exception {
		int loop1;
		boolean ret = true;

		String x;
		new List();
		double start_time;

		// detect initial config
		dialog._updateprogresstext("Tersus Conectando...");
		// A key with ':' at positions 3, 6 and 9 is used as the checksum input; any other key
		// falls back to the selected device's address.
		if (mostCurrent.helpers.midText(ba, mostCurrent.settings.receiverKey, 3, 1).equals(
				":")
				&& mostCurrent.helpers.midText(ba, mostCurrent.settings.receiverKey, 6, 1)
						.equals(":")
				&& mostCurrent.helpers.midText(ba, mostCurrent.settings.receiverKey, 9, 1)
						.equals(":")) {
			// The key's UTF-8 bytes go through computeCrc32, so the session number changes with
			// the key text.
			sessionId = computeCrc32(ba,
							mostCurrent.settings.receiverKey.getBytes("UTF8"));
			anywheresoftware.b4a.keywords.Common.ToastMessageShow(
					mostCurrent.settings.receiverKey, true);
		} else {
			sessionId = computeCrc32(ba,
							mostCurrent.routines._selecteddevice.MacAddress
									.getBytes("UTF8"));
			Common.ToastMessageShow(mostCurrent.routines._selecteddevice.MacAddress, false);
		}
		// Sent twice, first with flag 1 and then with flag 0.
		mostCurrent.routines.sendCommand(ba, "VERSION "
				+ BA.NumberToString(sessionId)
				+ mostCurrent.helpers.lineEnd, 1);
		mostCurrent.routines.sendCommand(ba, "VERSION "
				+ BA.NumberToString(sessionId)
				+ mostCurrent.helpers.lineEnd, 0);
		// Start of the 5 s reply window.
		start_time = mostCurrent.routines.getNowSeconds(ba);
		loop1 = 0;
		// wait up to 5 seconds for the receiver to answer

		while (mostCurrent.routines.getNowSeconds(ba) - start_time <= 5) {
			// Each reply is also shown as progress text.
			x = mostCurrent.routines.sendCommand(ba, "", 1);
			dialog._updateprogresstext("Conectando: " + x);
			// find version text and deduce delimiter
			if (mostCurrent.helpers.indexOfOneBased(ba, x, "VERSION") <= 0)
				continue;
			// A comma wins over a space when choosing the separator, as in _conectar_1.
			if (mostCurrent.helpers.indexOfOneBased(ba, x, ",") > 0)
				separator = ",";
			else if (mostCurrent.helpers.indexOfOneBased(ba, x, " ") > 0)
				separator = " ";
			else
				separator = ",";
			// turn off nmea
			if (mostCurrent.helpers.indexOfOneBased(ba, x, "OK") > 0) {
				// OK ends the wait: NMEA output is turned off and loop1 marks success.
				mostCurrent.routines.sendCommand(ba,
						"nmeaout off" + mostCurrent.helpers.lineEnd, 1);
				loop1 = 1;
				break;
			} else if (mostCurrent.helpers.indexOfOneBased(ba, x, "#version") > 0) {
				mostCurrent.helpers.indexOfOneBased(ba, x, ",");
			} else {
				// A VERSION reply with neither OK nor "#version" leads to a DEVINFO request with
				// the same session number.
				mostCurrent.routines.sendCommand(ba,
						"DEVINFO "
								+ BA.NumberToString(sessionId)
								+ mostCurrent.helpers.lineEnd, 0);
			}
		}
		dialog._updateprogresstext("");
		// loop1 is 1 only after an OK reply.
		if (loop1 == 1) {
			dialog._showmessage("GPS Tersus Conectado...");
			_ident_2(ba, dialog, false);
		} else {
			dialog._updateprogresstext("");
			Common.Msgbox("Ha sido imposible conectar con GPS Tersus!", "", ba);
			ret = false;
		}
		return ret;
	}
/**
 * Source token placed in the RTKSOURCE command of _conexion_gprs_movil.
 */
public static String _rtk_source_type = "";

// Opens the direct GPRS (NTRIP) link and sets the receiver to take RTK corrections from it.
public static boolean _conexion_gprs_movil(BA ba,clsdialog _cdlldi) throws Exception{
// Stays false unless the socket opens.
boolean modelvariable = false;
// Output is stopped and any open socket closed before a new caster is chosen.
stopOutput(ba);
mostCurrent._coordinatetransform._stop_socket(ba);
// A cancelled selection returns false without a message.
if (mostCurrent._coordinatetransform._selecc_ntrip(ba,_cdlldi)) { 
_cdlldi._updateprogresstext("Realizando Conexión GPRS...");
// Waits one second before opening the socket.
mostCurrent._rutinas.waitMillis2(ba,(long) (1000));
// Opening the socket decides the result: on failure only an error message is shown.
if (mostCurrent._coordinatetransform._start_socket(ba,(int) (0))) { 
_cdlldi._showmessage("Conexión GPRS Establecida...");
_cdlldi._updateprogresstext("");
// The sensor reset runs before the interface and source commands, so those two are sent after it.
_resetear_sensor(ba,_cdlldi);
mostCurrent._rutinas.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" AUTO AUTO ON"+mostCurrent._apphelpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"RTKSOURCE "+_rtk_source_type+" ANY"+mostCurrent._apphelpers.lineEnd,(int) (1));
// Turning this flag on enables sending through the NTRIP timer kept in the coordinate module.
mostCurrent._coordinatetransform._timer_enviar_cd_ntrip_on = true;
modelvariable = true;
}else {
Common.Msgbox("Ha sido imposible establecer la conexión GPRS Directa...","ERROR:",ba);
 };
};
return modelvariable;
}

    /**
     * Sets up the receiver's own NTRIP client: after a caster and operator are chosen, it loads a
     * list of sources from a cached .ln2 file, from the collector over the network or from the
     * receiver itself, lets the user pick one, and sends the roverlink cors and mode rover
     * commands. It returns "false" when no caster is chosen and an empty string otherwise.
     */
    public static String _conexion_ntrip_interno_2(BA ba, clsdialog dialog) throws Exception {
        List fields = new List();
        List ntripList = new List();
        String comboItems = "";
        ntripList.Initialize();
        stopOutput(ba);
        dialog._showmessage("Configurando. Espere...!");
        rgps._stop_socket(ba);
        // Only a confirmed selection goes on; otherwise the text "false" is returned.
        if (rgps._selecc_operadora_y_ntrip(ba, dialog)) {
            rutinas.sendCommand(ba, "mode idle" + s.lineEnd, 1);
            String apn = ini._serv_gprs;
            rutinas.sendCommand(ba, "debugcmd config CELL_APN=" + apn + s.lineEnd, 1);
            List networks = new List();
            // The network index is 1-based, so index 1 picks the first name in the comma list.
            networks = s.splitToList(ba, rgps._lista_redes, ",");
            // The cached list for a network name such as "RedA" lives in "RedA.ln2" on external
            // storage, with the assets folder as the second place looked in.
            String externalListPath = File.getDirRootExternal() + "/"
                    + BA.ObjectToString(networks.Get(rgps._i_networkntrip - 1)) + ".ln2";
            String assetListPath = File.getDirAssets() + "/"
                    + BA.ObjectToString(networks.Get(rgps._i_networkntrip - 1)) + ".ln2";
            int result = 0;
            int state = 0;
            // Load the cached source table, preferring external storage over the assets
            if (s.fileExists(ba, externalListPath)) {
                ntripList = gpsgeomax._lista_ntrip_leer(ba, externalListPath);
                // An empty cached list is deleted so the next attempt fetches a new one.
                if (ntripList.getSize() <= 0) {
                    s.deleteFile(ba, externalListPath);
                }
            } else if (s.fileExists(ba, assetListPath)) {
                ntripList = gpsgeomax._lista_ntrip_leer(ba, assetListPath);
                if (ntripList.getSize() <= 0) {
                    s.deleteFile(ba, assetListPath);
                }
            }
            // The outer loop repeats only after the refresh result 9; accepting a source sets
            // state to 99 and ends it.
            while (state != 99) {
                // With no cached list, the collector's own network is tried first when connected.
                if (ntripList.getSize() == 0) {
                    if (rutinas.isNetworkConnected2(ba)) {
                        ntripList = rutinas._leer_lista_ntrip_colector(ba, dialog);
                    }
                }
                rutinas.getNowSeconds(ba);
                if (ntripList.getSize() == 0) {
                    // Request the source table from the caster through the receiver
                    ntripList.Initialize();
                    // Start of a 30 s window for the receiver's source-table reply.
                    double startTime = rutinas.getNowSeconds(ba);
                    String host = ini._direcc_ip;
                    String port = ini._puerto_ip;
                    // Sent with flag 0; the replies are read in the loop below.
                    String response = rutinas.sendCommand(ba,
                            "reqsrctbl " + host + " " + port + s.lineEnd, 0);
                    // Reading stops on "<reqsrctbl OK", after 30 s, or when readStatus returns 15.
                    while (true) {
                        if (s.indexOfOneBased(ba, response, "<reqsrctbl OK") > 0) {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - startTime) > 30.0) {
                            break;
                        }
                        if (rutinas.readStatus(ba) == 15) {
                            break;
                        }
                        dialog._showmessage("Esperando Lista Ntrip....!");
                        response = rutinas.sendCommand(ba, "", 1);
                        if (s.indexOfOneBased(ba, response, "#ntripsrctbl") > 0) {
                            response = response.replace("*", ",");
                            fields = s.splitToList(ba, response, ",");
                            // Fields 3 to size−2 each become one entry with the mount name in
                            // columns 1 and 2 and constant text elsewhere: with 6 fields, indexes
                            // 3 and 4 are added, and their columns 3, 9 and 10 read "?????", 36.00
                            // and -3.00.
                            if (fields.getSize() >= 4) {
                                int last = fields.getSize() - 2;
                                for (int index = 3; index <= last; index++) {
                                    ntripList.Add("STR;" + BA.ObjectToString(fields.Get(index)) + ";"
                                            + BA.ObjectToString(fields.Get(index))
                                            + ";?????;;2;GPS&GLO&????;;;36.00;-3.00;1;1;GNSS Spider;none;B;Y;9600;");
                                    dialog._showmessage(BA.ObjectToString(fields.Get(2)));
                                }
                            }
                        }
                    }
                }
                if (ntripList.getSize() > 0) {
                    comboItems = rutinas._ntrip_extraer_listado_dlg(ba, ntripList);
                }
                // A stored source index beyond the list is reset to 0, and the selection below
                // then starts at 1.
                if (ini._fuente_ntrip > ntripList.getSize()) {
                    ini._fuente_ntrip = 0;
                }
                // An empty list ends the routine with a sound and a message and returns an empty
                // string.
                if (ntripList.getSize() < 1) {
                    rutinas.playSoundIfDue(ba);
                    Common.Msgbox("\u00a1Ha sido Imposible leer lista!", "Atenci\u00f3n...!", ba);
                    return "";
                }
                int sourceIndex = ini._fuente_ntrip;
                if (sourceIndex > ntripList.getSize()) {
                    sourceIndex = 1;
                }
                // Results: -1 shows the entry chosen in the list, 1 accepts, 9 deletes the
                // external cache and rebuilds the list; any other result, including 0, shows the
                // same source again.
                while (result != 1) {
                    if (sourceIndex <= 0) {
                        sourceIndex = 1;
                    }
                    // sourceIndex is 1-based, so entry 1 is list item 0; each entry is split on
                    // ';'.
                    fields = s.splitToList(ba, BA.ObjectToString(ntripList.Get(sourceIndex - 1)), ";");
                    dialog._settitle("Elija Fuente:     "
                            + BA.NumberToString(sourceIndex) + " de " + BA.NumberToString(ntripList.getSize()));
                    dialog.addChoice(sourceIndex, "Lista:", comboItems, true, 0);
                    dialog._addentry("Mount: ", BA.ObjectToString(fields.Get(1)), 112);
                    dialog._addentry("Formato: ", BA.ObjectToString(fields.Get(3)), 150);
                    dialog._addentry("", BA.ObjectToString(fields.Get(4)), 150);
                    // Column 5 "0" shows dashes, "1" L1, and any other value L1 and L2.
                    if (fields.Get(5).equals("0")) {
                        dialog._addentry("Se\u00f1ales:", "---------", 0);
                    } else if (fields.Get(5).equals("1")) {
                        dialog._addentry("Se\u00f1ales:", " L1", 0);
                    } else {
                        dialog._addentry("Se\u00f1ales:", " L1 & L2", 0);
                    }
                    dialog._addentry("Constelaci\u00f3n:", BA.ObjectToString(fields.Get(6)), 0);
                    dialog._addentry("Lat:" + BA.ObjectToString(fields.Get(9)),
                            " Lon:" + BA.ObjectToString(fields.Get(10)), 0);
                    // Column 12 "0" shows a single base, "1" a virtual base, other text as it is.
                    if (fields.Get(12).equals("0")) {
                        dialog._addentry("Solution:", "Base Simple", 110);
                    } else if (fields.Get(12).equals("1")) {
                        dialog._addentry("Solution:", "Base Virtual", 110);
                    } else {
                        dialog._addentry("Solution:", BA.ObjectToString(fields.Get(12)), 110);
                    }
                    dialog._addentry("", "Actualizar Lista", 400);
                    dialog.setItemTexts("", 0, "Aceptar", 1, "", 0);
                    result = dialog._dialog_layout();
                    if (result == -1) {
                        // Combo selection changed: show the chosen source
                        sourceIndex = dialog._controlcodes[1];
                        continue;
                    }
                    if (result == 1) {
                        ini._fuente_ntrip = sourceIndex;
                        state = 99;
                        continue;
                    }
                    if (result == 9) {
                        // Discard the cached list and read it again
                        s.deleteFile(ba, externalListPath);
                        // Clearing the list makes the next outer pass read it again from the
                        // collector or the receiver.
                        ntripList.Initialize();
                        comboItems = "";
                        break;
                    }
                }
            }
            // After acceptance fields still holds the chosen entry, which supplies the mount and
            // the base coordinates.
            ini._mount_ip = BA.ObjectToString(fields.Get(1));
            ini._mount_ip_antenna = ini._mount_ip;
            ini.baseLat = BA.ObjectToNumber(fields.Get(9));
            ini.baseLon = BA.ObjectToNumber(fields.Get(10));
            String vrsMode;
            // Column 12 "1" or a mount name containing VRS or CERC in any case turns VRS on; for
            // example "madridvrs" gives vrson and "MADRID" gives vrsoff.
            if (!fields.Get(12).equals("1")) {
                if (s.indexOfOneBased(ba, ini._mount_ip.toUpperCase(), "VRS") <= 0) {
                    if (s.indexOfOneBased(ba, ini._mount_ip.toUpperCase(), "CERC") <= 0) {
                        vrsMode = "vrsoff";
                    } else {
                        vrsMode = "vrson";
                    }
                } else {
                    vrsMode = "vrson";
                }
            } else {
                vrsMode = "vrson";
            }
            dialog._showmessage("Configurando. Espere...!");
            String encodedPassword = rgps.encodeBase64(ba, ini._clave_ip);
            String host = ini._direcc_ip;
            String port = ini._puerto_ip;
            String mount = ini._mount_ip;
            // Layout: host, port, mount, user, Base64 password, VRS word and 7.
            String command = "roverlink cors " + host + " " + port + " " + mount + " " + ini._usuario_ip + " "
                    + encodedPassword + " " + vrsMode + " 7";
            rutinas.sendCommand(ba, command + s.lineEnd, 1);
            rutinas.sendCommand(ba, "mode rover cors" + s.lineEnd, 1);
            dialog._showmessage("");
            return "";
        }
        return BA.ObjectToString(false);
    }
	// Label of the correction format chosen in the mount dialog
	public static String _formato_actual = "";

	// Checks the internet link, reads the caster's source table, lets the user pick a
	// mount point and format, and opens the NTRIP stream sending the current GGA position.
	public static boolean _conexion_ntrip_movil(BA ba,clsdialog _dialog) throws Exception{
		// Stays empty until a GGA sentence arrives or the constant sentence below is used.
		String _posicionactual = "";
		anywheresoftware.b4a.objects.collections.List _nuevalistandlg = null;
		String _listandlg = "";
		String _respuesta = "";
		double _tiempo = 0;
		String _user = "";
		double _tiempolista = 0;
		anywheresoftware.b4a.objects.collections.List _item = null;
		double _tiempo_conexion = 0;
		int _dlgclose = 0;
		int _xx = 0;
		int _n = 0;
		stopOutput(ba);
		// Without a network connection nothing is sent and false is returned.
		if (mostCurrent._rutinas.isNetworkConnected2(ba)==anywheresoftware.b4a.keywords.Common.False) { 
			anywheresoftware.b4a.keywords.Common.Msgbox("Es necesario disponer de Conexión a Internet!","Atención...",ba);
			if (true) return anywheresoftware.b4a.keywords.Common.False;
		};
		// Any previous socket is closed before the caster selection.
		mostCurrent._send_socket._stop_socket(ba);
		if (mostCurrent._send_socket._selecc_ntrip(ba,_dialog)==anywheresoftware.b4a.keywords.Common.False) { 
			if (true) return anywheresoftware.b4a.keywords.Common.False;
		};
		_dialog._updateprogresstext("Esperando Posición Actual...");
		// Asks for GGA once a second so the caster can get the rover's position later.
		mostCurrent._rutinas.sendCommand(ba,"LOG GPGGA ONTIME 1"+mostCurrent._helpers.lineEnd,(int) (0));
		_tiempo = mostCurrent._rutinas.getNowSeconds(ba);
		// Wait up to 10 s for a GGA sentence from the receiver
		while ((_posicionactual).equals("")) {
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tiempo)>10) { 
				if (true) break;};
			_respuesta = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
			// Replies longer than 50 characters that contain GGA are taken as the position
			// sentence.
			if (mostCurrent._helpers.textLength(ba,_respuesta)>50) { 
				if (mostCurrent._helpers.indexOfOneBased(ba,_respuesta,"GGA")>0) { 
					_posicionactual = _respuesta;
					};
				};
			 }
		;
		// When no GGA arrives within 10 s this constant sentence is sent to the caster instead.
		if ((_posicionactual).equals("")) { 
			_posicionactual = "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41";};
		// GGA logging is turned off again once a sentence is in hand.
		mostCurrent._rutinas.sendCommand(ba,"unlog gpgga"+mostCurrent._helpers.lineEnd,(int) (1));
		_dialog._updateprogresstext("Espere...");
		_dialog._updateprogresstext("Realizando Conexión GPRS...");
		mostCurrent._rutinas.waitMillis2(ba,(long) (1000));
		// Failing to open the first socket returns false without a message.
		if (mostCurrent._send_socket._start_socket(ba,(int) (0))==anywheresoftware.b4a.keywords.Common.False) { 
			if (true) return anywheresoftware.b4a.keywords.Common.False;};
		_dialog._updateprogresstext("Leyendo Lista NTRIP...");
		_nuevalistandlg = new anywheresoftware.b4a.objects.collections.List();
		_listandlg = "";
		_nuevalistandlg.Initialize();
		// Basic authorization needs "user:password" Base64 encoded.
		_user = mostCurrent._send_socket.encodeBase64(ba,mostCurrent._settings._usuario_ip+":"+mostCurrent._settings._clave_ip);
		// A request for "/" asks the caster for its source table.
		_respuesta = "GET / HTTP/1.0"+mostCurrent._helpers.lineEnd+"User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0"+mostCurrent._helpers.lineEnd+"Accept: */*"+mostCurrent._helpers.lineEnd+"Connection: close"+mostCurrent._helpers.lineEnd+"Authorization: Basic "+_user+mostCurrent._helpers.lineEnd+mostCurrent._helpers.lineEnd;
		// The request is written and the first reply read.
		_respuesta = mostCurrent._send_socket._inoutxt_socket(ba,_respuesta,(int) (0),1);
		_item = new anywheresoftware.b4a.objects.collections.List();
		_item.Initialize();
		// Start of the 30 s window for the source table.
		_tiempolista = mostCurrent._rutinas.getNowSeconds(ba);
		// Collect the STR; lines of the source table until its end or a 30 s timeout
		while (mostCurrent._helpers.indexOfOneBased(ba,_respuesta,"ENDSOURCETABLE")<=0) {
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tiempolista)>30) { 
				if (true) break;};
			_respuesta = mostCurrent._send_socket._inoutxt_socket(ba,"",(int) (1),0.1);
			if ((_respuesta).equals("") == false) { 
				_dialog._updateprogresstext("Leyendo: "+_respuesta);};
			// Only lines starting with "STR;" are kept as sources.
			if (mostCurrent._helpers.indexOfOneBased(ba,_respuesta,"STR;")==1) { 
				_item = mostCurrent._helpers.splitToList(ba,_respuesta,";");
				_nuevalistandlg.Add((Object)(_respuesta));
				_dialog._updateprogresstext(_respuesta);
			};
		}
		;
		_dialog._updateprogresstext("");
		// The table connection is closed; the stream later uses a new socket.
		mostCurrent._send_socket._stop_socket(ba);
		if (_nuevalistandlg.getSize()>0) { 
			_listandlg = mostCurrent._rutinas._ntrip_extraer_listado_dlg(ba,_nuevalistandlg);
			};
		// A stored index beyond the list is reset to 0, and the selection then starts at 1.
		if (mostCurrent._settings._fuente_ntrip>_nuevalistandlg.getSize()) { 
			mostCurrent._settings._fuente_ntrip = (int) (0);};
		// An empty table ends with a sound and a message and returns false.
		if (_nuevalistandlg.getSize()>=1) { 
			_dlgclose = 0;
			_xx = mostCurrent._settings._fuente_ntrip;
			if (_xx>_nuevalistandlg.getSize()) { 
				_xx = (int) (1);};
			// Show the chosen source until the user accepts (1); -1 means another entry was picked
			while (_dlgclose!=1) {
				if (_xx<=0) { 
					_xx = (int) (1);};
				// _xx is 1-based; the entry is split on ';' into the source-table columns.
				_item = mostCurrent._helpers.splitToList(ba,BA.ObjectToString(_nuevalistandlg.Get((int) (_xx-1))),";");
				_dialog._settitle("Elija Fuente: "+"    "+BA.NumberToString(_xx)+" de "+mostCurrent._helpers.toText(ba,_nuevalistandlg.getSize()));
				_dialog.addChoice(_xx,"Lista:",_listandlg,anywheresoftware.b4a.keywords.Common.True,(int) (0));
				_dialog._addentry("Mount: ",BA.ObjectToString(_item.Get((int) (1))),(int) (112));
				_dialog._addentry("Formato: ",BA.ObjectToString(_item.Get((int) (3))),(int) (150));
				_dialog._addentry("",BA.ObjectToString(_item.Get((int) (4))),(int) (150));
				if ((_item.Get((int) (5))).equals((Object)("0"))) { 
					_dialog._addentry("Señales:","---------",(int) (0));}
				else if ((_item.Get((int) (5))).equals((Object)("1"))) { 
					_dialog._addentry("Señales:"," L1",(int) (0));}
				else {
					_dialog._addentry("Señales:"," L1 & L2",(int) (0));};
				_dialog._addentry("Constelación:",BA.ObjectToString(_item.Get((int) (6))),(int) (0));
				_dialog._addentry("Lat:"+BA.ObjectToString(_item.Get((int) (9)))," Lon:"+BA.ObjectToString(_item.Get((int) (10))),(int) (0));
				_n = (int)(BA.ObjectToNumber(_item.Get((int) (12))));
				if ((_item.Get((int) (12))).equals((Object)("0"))) { 
					_dialog._addentry("Solution:","Base Simple",(int) (110));}
				else if ((_item.Get((int) (12))).equals((Object)("1"))) { 
					_dialog._addentry("Solution:","Base Virtual",(int) (110));}
				else {
					_dialog._addentry("Solution:",BA.ObjectToString(_item.Get((int) (12))),(int) (110));};
				_dialog.setItemTexts("",(int) (0),"Aceptar",(int) (1),"",(int) (0));
				// -1 moves to the entry chosen in the list, 1 accepts and stores the index; any
				// other result shows the same source again.
				_dlgclose = _dialog._dialog_layout();
				if (_dlgclose==-1) { 
					_xx = _dialog._controlcodes[(int) (1)];
				}
				else if (_dlgclose==1) { 
					mostCurrent._settings._fuente_ntrip = _xx;
				};
				 }
			;
			// The accepted entry's mount and coordinates go into the settings.
			mostCurrent._settings._mount_ip = BA.ObjectToString(_item.Get((int) (1)));
			mostCurrent._settings._mount_ip_antenna = mostCurrent._settings._mount_ip;
			mostCurrent._settings.latitude = (double)(BA.ObjectToNumber(_item.Get((int) (9))));
			mostCurrent._settings.longitude = (double)(BA.ObjectToNumber(_item.Get((int) (10))));
			// The format column is trimmed and lowercased before matching.
			_item.Set((int) (3),(Object)(mostCurrent._helpers.lowerText(ba,mostCurrent._helpers.trimText(ba,BA.ObjectToString(_item.Get((int) (3)))))));
			// Tests run in order: cmr gives 1, rtcm3 or "rtcm 3" gives 3, other rtcm gives 2,
			// anything else 4; for example "RTCM 3.2" gives 3 and "RTCM 2.3" gives 2.
			if (mostCurrent._helpers.indexOfOneBased(ba,BA.ObjectToString(_item.Get((int) (3))),"cmr")>0) { 
				mostCurrent._settings.correctionFormat = (int) (1);}
			else if (mostCurrent._helpers.indexOfOneBased(ba,BA.ObjectToString(_item.Get((int) (3))),"rtcm3")>0 || mostCurrent._helpers.indexOfOneBased(ba,BA.ObjectToString(_item.Get((int) (3))),"rtcm 3")>0) { 
				mostCurrent._settings.correctionFormat = (int) (3);}
			else if (mostCurrent._helpers.indexOfOneBased(ba,BA.ObjectToString(_item.Get((int) (3))),"rtcm")>0) { 
				mostCurrent._settings.correctionFormat = (int) (2);}
			else {
				mostCurrent._settings.correctionFormat = (int) (4);};
			 }
		else {
			mostCurrent._rutinas.playSoundIfDue(ba);
			anywheresoftware.b4a.keywords.Common.Msgbox("Imposible leer lista...","",ba);
			if (true) return anywheresoftware.b4a.keywords.Common.False;
		};
		// Item 1 shows the mount and item 2 the format, preselected by the code just derived.
		_dialog._settitle("Mount de la Base");
		_dialog._addentry("Mount:",mostCurrent._settings._mount_ip,(int) (0));
		_dialog.addChoice(mostCurrent._settings.correctionFormat,"Fomato:","CMR,RTCM,RTCMV3,AUTO",anywheresoftware.b4a.keywords.Common.False,(int) (0));
		// Cancelling here returns false before the stream request.
		if (_dialog._dialog_layout()==0) { 
			if (true) return anywheresoftware.b4a.keywords.Common.False;};
		mostCurrent._settings.correctionFormat = _dialog._controlcodes[(int) (2)];
		_formato_actual = _dialog._controlnames[(int) (2)];
		_tiempo_conexion = mostCurrent._rutinas.getNowSeconds(ba);
		// Retries for up to 10 s; the request below is sent even when the socket did not open.
		while (mostCurrent._send_socket._start_socket(ba,(int) (0))==anywheresoftware.b4a.keywords.Common.False) {
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tiempo_conexion)>10) { 
				if (true) break;
			};
			_dialog._updateprogresstext(mostCurrent._settings._mount_ip+" Conectando...");
			 }
		;
		// Requests the chosen mount; the authorization header goes in only when both user and
		// password are set.
		_respuesta = "GET /"+mostCurrent._settings._mount_ip+" HTTP/1.0"+mostCurrent._helpers.lineEnd+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent._helpers.lineEnd;
		if ((mostCurrent._settings._usuario_ip).equals("") == false && (mostCurrent._settings._clave_ip).equals("") == false) { 
			_respuesta = _respuesta+"Authorization: Basic "+_user+mostCurrent._helpers.lineEnd;};
		_respuesta = _respuesta+"Accept: */*"+mostCurrent._helpers.lineEnd;
		_respuesta = _respuesta+"Connection: close"+mostCurrent._helpers.lineEnd;
		_respuesta = _respuesta+mostCurrent._helpers.lineEnd;
		// The current position goes after the headers for the caster
		_respuesta = _respuesta+_posicionactual+mostCurrent._helpers.lineEnd;
		_respuesta = mostCurrent._send_socket._inoutxt_socket(ba,_respuesta,(int) (1),1);
		_tiempo = mostCurrent._rutinas.getNowSeconds(ba);
		// Waits until the reply holds ERROR or Unauthorized, is longer than 5 characters, or 5 s
		// pass.
		while (!(mostCurrent._helpers.indexOfOneBased(ba,_respuesta,"ERROR")>0 || mostCurrent._helpers.indexOfOneBased(ba,_respuesta,"Unauthorized")>0 || mostCurrent._helpers.textLength(ba,_respuesta)>5 || anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tiempo)>5)) {
			_respuesta = mostCurrent._send_socket._inoutxt_socket(ba,"",(int) (1),1);
			_dialog._updateprogresstext("Esperando Respuesta... "+_respuesta);
		}
		;
		// A refused connection closes the socket and returns False.
		if (mostCurrent._helpers.indexOfOneBased(ba,_respuesta,"Unauthorized")>0 || mostCurrent._helpers.indexOfOneBased(ba,_respuesta,"ERROR")>0) { 
			// The reply text is shown after the message so the caster's answer can be read.
			anywheresoftware.b4a.keywords.Common.Msgbox("¡CONEXION no Autorizada!"+mostCurrent._helpers.lineEnd+_respuesta,"",ba);
			mostCurrent._send_socket._stop_socket(ba);
			if (true) return anywheresoftware.b4a.keywords.Common.False;
		};
		_dialog._updateprogresstext("");
		// Sets the receiver's port to accept corrections in automatic mode.
		mostCurrent._rutinas.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" AUTOMATIC AUTOMATIC ON"+mostCurrent._helpers.lineEnd,(int) (1));
		// Turns on sending through the NTRIP timer kept in the socket module.
		mostCurrent._send_socket._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
		return anywheresoftware.b4a.keywords.Common.True;
	}

/**
 * Returns true only after a source is chosen and the receiver is set to rover mode; it returns
 * false without internet, when the NTRIP selection is not confirmed, when the first socket
 * cannot be opened, or when the caster refuses the connection.
 */
public static boolean _conexion_ntrip_movil_2(final BA ba, clsdialog _dlg) throws Exception{
// Stays empty until a GGA sentence arrives or the constant sentence below is used.
String _nmea_gga = "";
String _nmea = "";
double _segundos = 0;
List _lista_fuentes = null;
String _listado = "";
String _usuario_clave = "";
String _nget = "";
String _monitor_string = "";
List _recv = null;
double _inicio = 0;
int _respuesta = 0;
int _con = 0;
int _solucion = 0;
String _vrs = "";
double _hora_inicio = 0;
double _hora_fin = 0;
String _clavencd = "";
String _servidor = "";
String _puerto = "";
String _punto = "";
String _usuarioo = "";
// Output is stopped before checking the network connection.
stopOutput(ba);
if (gpstersus.mostCurrent._rutinas.isNetworkConnected2(ba)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Es necesario disponer de Conexión a Internet!","Atención...",ba);
if (true) return false;
 };
gpstersus.mostCurrent._rgps._stop_socket(ba);
// All further work runs inside this branch; when no caster is selected it ends with false.
if (gpstersus.mostCurrent._rgps._selecc_ntrip(ba,_dlg)==anywheresoftware.b4a.keywords.Common.True) { 
// The receiver is made idle before NMEA output is enabled.
gpstersus.mostCurrent._rutinas.sendCommand(ba,"mode idle"+gpstersus.mostCurrent._s.lineEnd,(int) (1));
_dlg._updateprogresstext("Esperando Posición Actual...");
// GGA once a second at 115200, so a position sentence can reach the caster.
gpstersus.mostCurrent._rutinas.sendCommand(ba,"nmeaout on 115200 gga:1"+gpstersus.mostCurrent._s.lineEnd,(int) (1));
_segundos = gpstersus.mostCurrent._rutinas.getNowSeconds(ba);
// wait up to 10 seconds for a GGA sentence from the receiver
while ((_nmea_gga).equals("")) {
if (anywheresoftware.b4a.keywords.Common.Abs(gpstersus.mostCurrent._rutinas.getNowSeconds(ba)-_segundos)>10) { 
if (true) break;
 };
_nmea = gpstersus.mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
// Replies longer than 50 characters that contain GGA are taken as the position sentence.
if (gpstersus.mostCurrent._s.textLength(ba,_nmea)>50) { 
if (gpstersus.mostCurrent._s.indexOfOneBased(ba,_nmea,"GGA")>0) { 
_nmea_gga = _nmea;};
 };
 }
;
// fixed GGA sentence used when the receiver sent none
if ((_nmea_gga).equals("")) { 
// The same constant sentence as in _conexion_ntrip_movil is sent when none arrived within 10 s.
_nmea_gga = "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41";};
// Stopping output again turns the GGA stream off after it was read.
stopOutput(ba);
_dlg._updateprogresstext("Espere...");
_dlg._updateprogresstext("Realizando Conexión GPRS...");
gpstersus.mostCurrent._rutinas.waitMillis2(ba,1000L);
// Failing to open the first socket returns false without a message.
if (gpstersus.mostCurrent._rgps._start_socket(ba,(int) (0))==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return false;
 }else {
_dlg._updateprogresstext("Leyendo Lista NTRIP...");
_lista_fuentes = new List();
_listado = "";
_lista_fuentes.Initialize();
// Credentials come from _topcongpsset here, unlike the other NTRIP routines that use the settings
// module under other names.
_usuario_clave = gpstersus.mostCurrent._rgps.encodeBase64(ba,gpstersus.mostCurrent._topcongpsset._usuario_ip+":"+gpstersus.mostCurrent._topcongpsset._clave_ip);
// request the caster's source table
_nget = "GET / HTTP/1.0"+gpstersus.mostCurrent._s.lineEnd;
_nget = _nget+"User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0"+gpstersus.mostCurrent._s.lineEnd;
_nget = _nget+"Accept: */*"+gpstersus.mostCurrent._s.lineEnd;
_nget = _nget+"Connection: close"+gpstersus.mostCurrent._s.lineEnd;
_nget = _nget+"Authorization: Basic "+_usuario_clave+gpstersus.mostCurrent._s.lineEnd+gpstersus.mostCurrent._s.lineEnd;
// The request is written and the first reply read.
_monitor_string = gpstersus.mostCurrent._rgps._inoutxt_socket(ba,_nget,(int) (0),(double) (1));
_recv = new List();
_recv.Initialize();
_inicio = gpstersus.mostCurrent._rutinas.getNowSeconds(ba);
// Reading stops at ENDSOURCETABLE or after 30 s.
while (gpstersus.mostCurrent._s.indexOfOneBased(ba,_monitor_string,"ENDSOURCETABLE")<=0) {
if (anywheresoftware.b4a.keywords.Common.Abs(gpstersus.mostCurrent._rutinas.getNowSeconds(ba)-_inicio)>30) { 
if (true) break;
 };
_monitor_string = gpstersus.mostCurrent._rgps._inoutxt_socket(ba,"",(int) (1),0.1);
if (!(_monitor_string).equals("")) { 
_dlg._updateprogresstext("Leyendo: "+_monitor_string);};
if (gpstersus.mostCurrent._s.indexOfOneBased(ba,_monitor_string,"STR;")==1) { 
_recv = gpstersus.mostCurrent._s.splitToList(ba,_monitor_string,";");
_lista_fuentes.Add((Object)(_monitor_string));
_dlg._updateprogresstext(_monitor_string);
 };
 }
;
_dlg._updateprogresstext("");
gpstersus.mostCurrent._rgps._stop_socket(ba);
// The list text for the choice control is built only from a non-empty table.
if (_lista_fuentes.getSize()>0) { 
_listado = gpstersus.mostCurrent._rutinas._ntrip_extraer_listado_dlg(ba,_lista_fuentes);
 };
// A stored index beyond the list is reset to 0, and the selection then starts at 1.
if (gpstersus.mostCurrent._topcongpsset._fuente_ntrip>_lista_fuentes.getSize()) { 
gpstersus.mostCurrent._topcongpsset._fuente_ntrip = (int) (0);
 };
if (_lista_fuentes.getSize()>=1) { 
_respuesta = 0;
_con = gpstersus.mostCurrent._topcongpsset._fuente_ntrip;
if (_con>_lista_fuentes.getSize()) { 
_con = (int) (1);
 };
// -1 moves to the chosen entry and 1 accepts; any other result shows the same source again.
while (_respuesta!=1) {
if (_con<=0) { 
_con = (int) (1);};
// _con is 1-based; the entry is split on ';' into the source-table columns.
_recv = gpstersus.mostCurrent._s.splitToList(ba,BA.ObjectToString(_lista_fuentes.Get((int) (_con-1))),";");
_dlg._settitle("Elija Fuente:     "+BA.NumberToString(_con)+" de "+gpstersus.mostCurrent._s.toText(ba,(int) (_lista_fuentes.getSize())));
_dlg.addChoice(_con,"Lista:",_listado,anywheresoftware.b4a.keywords.Common.True,(int) (0));
_dlg._addentry("Mount: ",BA.ObjectToString(_recv.Get((int) (1))),(int) (112));
_dlg._addentry("Formato: ",BA.ObjectToString(_recv.Get((int) (3))),(int) (150));
_dlg._addentry("",BA.ObjectToString(_recv.Get((int) (4))),(int) (150));
if ((_recv.Get((int) (5))).equals("0")) { 
_dlg._addentry("Señales:","---------",(int) (0));
 }else if((_recv.Get((int) (5))).equals("1")) { 
_dlg._addentry("Señales:"," L1",(int) (0));
 }else {
_dlg._addentry("Señales:"," L1 & L2",(int) (0));
 };
_dlg._addentry("Constelación:",BA.ObjectToString(_recv.Get((int) (6))),(int) (0));
_dlg._addentry("Lat:"+BA.ObjectToString(_recv.Get((int) (9)))," Lon:"+BA.ObjectToString(_recv.Get((int) (10))),(int) (0));
// Column 12 is read as a number; a non-numeric column makes ObjectToNumber throw and ends the
// routine with that exception.
_solucion = (int) (BA.ObjectToNumber(_recv.Get((int) (12))));
if ((_recv.Get((int) (12))).equals("0")) { 
_dlg._addentry("Solution:","Base Simple",(int) (110));
 }else if((_recv.Get((int) (12))).equals("1")) { 
_dlg._addentry("Solution:","Base Virtual",(int) (110));
 }else {
_dlg._addentry("Solution:",BA.ObjectToString(_recv.Get((int) (12))),(int) (110));
 };
_dlg.setItemTexts("",(int) (0),"Aceptar",(int) (1),"",(int) (0));
_respuesta = _dlg._dialog_layout();
if (_respuesta==-1) { 
// an entry of the list was picked: show that source next
_con = _dlg._controlcodes[(int) (1)];
 }else if(_respuesta==1) { 
gpstersus.mostCurrent._topcongpsset._fuente_ntrip = _con;
 };
 }
;
// The accepted entry supplies mount and base coordinates.
gpstersus.mostCurrent._topcongpsset._mount_ip = BA.ObjectToString(_recv.Get((int) (1)));
gpstersus.mostCurrent._topcongpsset._mount_ip_antenna = gpstersus.mostCurrent._topcongpsset._mount_ip;
gpstersus.mostCurrent._topcongpsset.latitude = BA.ObjectToNumber(_recv.Get((int) (9)));
gpstersus.mostCurrent._topcongpsset.longitude = BA.ObjectToNumber(_recv.Get((int) (10)));
// VRS follows column 12 alone here; the mount name is not checked.
_vrs = "vrsoff";
if ((_recv.Get((int) (12))).equals("1")) { 
_vrs = "vrson";};
// The format column is lowercased but not trimmed before matching.
_recv.Set((int) (3),gpstersus.mostCurrent._s.lowerText(ba,BA.ObjectToString(_recv.Get((int) (3)))));
// Tests run in order: cmr gives 1, rtcm3 or "rtcm 3" gives 3, other rtcm gives 2, anything else 4.
if (gpstersus.mostCurrent._s.indexOfOneBased(ba,BA.ObjectToString(_recv.Get((int) (3))),"cmr")>0) { 
gpstersus.mostCurrent._topcongpsset.correctionFormat = (int) (1);
 }else if(gpstersus.mostCurrent._s.indexOfOneBased(ba,BA.ObjectToString(_recv.Get((int) (3))),"rtcm3")>0) { 
gpstersus.mostCurrent._topcongpsset.correctionFormat = (int) (3);
 }else if(gpstersus.mostCurrent._s.indexOfOneBased(ba,BA.ObjectToString(_recv.Get((int) (3))),"rtcm 3")>0) { 
gpstersus.mostCurrent._topcongpsset.correctionFormat = (int) (3);
 }else if(gpstersus.mostCurrent._s.indexOfOneBased(ba,BA.ObjectToString(_recv.Get((int) (3))),"rtcm")>0) { 
gpstersus.mostCurrent._topcongpsset.correctionFormat = (int) (2);
 }else {
gpstersus.mostCurrent._topcongpsset.correctionFormat = (int) (4);
 };
_hora_inicio = gpstersus.mostCurrent._rutinas.getNowSeconds(ba);
// Retries for up to 10 s; the request below is sent either way.
while (gpstersus.mostCurrent._rgps._start_socket(ba,(int) (0))!=anywheresoftware.b4a.keywords.Common.True) {
_hora_fin = gpstersus.mostCurrent._rutinas.getNowSeconds(ba);
if (anywheresoftware.b4a.keywords.Common.Abs(_hora_fin-_hora_inicio)>10) { 
if (true) break;};
_dlg._updateprogresstext(gpstersus.mostCurrent._topcongpsset._mount_ip+" Conectando...");
 }
;
_nget = "GET /"+gpstersus.mostCurrent._topcongpsset._mount_ip+" HTTP/1.0"+gpstersus.mostCurrent._s.lineEnd;
_nget = _nget+"User-Agent: NTRIP TopconNtrip/1.0.0"+gpstersus.mostCurrent._s.lineEnd;
// The authorization header goes in only when both user and password are set.
if ((gpstersus.mostCurrent._topcongpsset._usuario_ip).equals("") == false && (gpstersus.mostCurrent._topcongpsset._clave_ip).equals("") == false) { 
_nget = _nget+"Authorization: Basic "+_usuario_clave+gpstersus.mostCurrent._s.lineEnd;};
_nget = _nget+"Accept: */*"+gpstersus.mostCurrent._s.lineEnd;
_nget = _nget+"Connection: close"+gpstersus.mostCurrent._s.lineEnd;
// the current position goes after the headers
_nget = _nget+gpstersus.mostCurrent._s.lineEnd+_nmea_gga+gpstersus.mostCurrent._s.lineEnd;
// Header block, blank line and then the GGA sentence go out together.
_monitor_string = gpstersus.mostCurrent._rgps._inoutxt_socket(ba,_nget,(int) (1),(double) (1));
_inicio = gpstersus.mostCurrent._rutinas.getNowSeconds(ba);
// Waits until the reply holds ERROR or Unauthorized, is longer than 5 characters, or 5 s pass.
while (gpstersus.mostCurrent._s.indexOfOneBased(ba,_monitor_string,"ERROR")<=0 && gpstersus.mostCurrent._s.indexOfOneBased(ba,_monitor_string,"Unauthorized")<=0 && gpstersus.mostCurrent._s.textLength(ba,_monitor_string)<=5 && anywheresoftware.b4a.keywords.Common.Abs(gpstersus.mostCurrent._rutinas.getNowSeconds(ba)-_inicio)<=5) {
_monitor_string = gpstersus.mostCurrent._rgps._inoutxt_socket(ba,"",(int) (1),(double) (1));
_dlg._updateprogresstext("Esperando Respuesta... "+_monitor_string);
 }
;
// A refused request closes the socket and returns false.
if (gpstersus.mostCurrent._s.indexOfOneBased(ba,_monitor_string,"Unauthorized")>0 || gpstersus.mostCurrent._s.indexOfOneBased(ba,_monitor_string,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡CONEXION no Autorizada!"+gpstersus.mostCurrent._s.lineEnd+_monitor_string,"",ba);
gpstersus.mostCurrent._rgps._stop_socket(ba);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_dlg._updateprogresstext("");
// Only the password is Base64 encoded for the roverlink command; the user name is sent as it is.
_clavencd = gpstersus.mostCurrent._rgps.encodeBase64(ba,gpstersus.mostCurrent._topcongpsset._clave_ip);
_servidor = gpstersus.mostCurrent._topcongpsset._direcc_ip;
_puerto = gpstersus.mostCurrent._topcongpsset._puerto_ip;
_punto = gpstersus.mostCurrent._topcongpsset._mount_ip;
_usuarioo = gpstersus.mostCurrent._topcongpsset._usuario_ip;
// The pda link is configured first and then rover mode is set on it.
gpstersus.mostCurrent._rutinas.sendCommand(ba,"roverlink pda "+_servidor+" "+_puerto+" "+_punto+" "+_usuarioo+" "+_clavencd+" "+_vrs+" 7"+gpstersus.mostCurrent._s.lineEnd,(int) (1));
gpstersus.mostCurrent._rutinas.sendCommand(ba,"mode rover pda"+gpstersus.mostCurrent._s.lineEnd,(int) (1));
// Turns on sending through the NTRIP timer, as the other NTRIP routines do.
gpstersus.mostCurrent._rgps._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// Reached only when the table gave no sources.
gpstersus.mostCurrent._rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible leer lista...","",ba);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return false;
}

 /**
  * Like _conexion_ntrip_interno_2 but asks first for a Wi-Fi name and password and requests the
  * source table with _inoutxt_acknak. It returns "false" when no caster is chosen, and an empty
  * string on success, when the list cannot be read, or when the Wi-Fi dialog is cancelled.
  */
 public static String _conexion_ntrip_wifi_2(BA ba,clsdialog _dlg) throws Exception{
anywheresoftware.b4a.objects.collections.List _j1 = null;
anywheresoftware.b4a.objects.collections.List _xlist = null;
String _entrada = "";
String _result;
_j1 = new anywheresoftware.b4a.objects.collections.List();
_xlist = new anywheresoftware.b4a.objects.collections.List();
_xlist.Initialize();
// Output is stopped and the socket closed before the caster selection.
stopOutput(ba);
_dlg._updateprogresstext("Configurando. Espere...!");
rgps._stop_socket(ba);
if (!rgps._selecc_ntrip(ba,_dlg)) { 
_result = BA.ObjectToString(Common.False);
 }else {
// The receiver is made idle before the Wi-Fi dialog.
String _xdata = rutinas.sendCommand(ba,"mode idle"+s.lineEnd,(int) (1));
_dlg._settitle("WIFI");
_dlg._formatedit(rgps._wifi_nombre,"Nombre:",(int) (150));
_dlg._formatedit(rgps._wifi_clave,"Clave:",(int) (150));
// The Wi-Fi result is reused as the outer loop state: any nonzero result starts it, and accepting
// a source later sets it to 99.
int _r = _dlg._dialog_layout();
if (_r!=0) { 
rgps._wifi_nombre = _dlg._optionvalues[(int) (1)];
rgps._wifi_clave = _dlg._optionvalues[(int) (2)];
new anywheresoftware.b4a.objects.collections.List();
// The network index is 1-based, as in _conexion_ntrip_interno_2.
anywheresoftware.b4a.objects.collections.List _j2 = s.splitToList(ba,rgps._lista_redes,",");
String _bntrip = File.getDirRootExternal()+"/"+BA.ObjectToString(_j2.Get((int) (rgps._i_networkntrip-1)))+".ln2";
String _btable = File.getDirAssets()+"/"+BA.ObjectToString(_j2.Get((int) (rgps._i_networkntrip-1)))+".ln2";
int _i1 = 0;
// External storage is tried before assets, and an empty cached list is deleted.
if (s.fileExists(ba,_bntrip)) { 
_xlist = gpsgeomax._lista_ntrip_leer(ba,_bntrip);
if (_xlist.getSize()<=0) { 
s.deleteFile(ba,_bntrip);
 };
 }else if(s.fileExists(ba,_btable)) { 
_xlist = gpsgeomax._lista_ntrip_leer(ba,_btable);
if (_xlist.getSize()<=0) { 
s.deleteFile(ba,_btable);
 };
 };
// Repeats only after the refresh result 9; accepting a source ends it.
while (_r!=99) {
if (_xlist.getSize()==0) { 
if (rutinas.isNetworkConnected2(ba)) { 
_xlist = rutinas._leer_lista_ntrip_colector(ba,_dlg);
 };
 };
rutinas.getNowSeconds(ba);
// With no list from a cache or the collector, the receiver is asked for the table.
if (_xlist.getSize()==0) { 
_xlist.Initialize();
_xdata = "";
double _tiempo_espera = rutinas.getNowSeconds(ba);
// ask the receiver for the NTRIP source table until it confirms, 30 s pass or Esc (27) is pressed
while (true) {
// Stops on "<reqsrctbl OK", after 30 s, or when readStatus returns 27.
if (s.indexOfOneBased(ba,_xdata,"<reqsrctbl OK")>0) break;
if (Common.Abs(rutinas.getNowSeconds(ba)-_tiempo_espera)>30.0) break;
if (rutinas.readStatus(ba)==27) break;
// Each pass sends the request again with a 5000 wait and shows the waiting text.
_xdata = rutinas._inoutxt_acknak(ba,"reqsrctbl "+ini._direcc_ip+" "+ini._puerto_ip+s.lineEnd,(int) (1),true,(int) (5000),"Esperando Lista Ntrip....!");
if (s.indexOfOneBased(ba,_xdata,"#ntripsrctbl")>0) { 
_xdata = _xdata.replace("*",",");
_j1 = s.splitToList(ba,_xdata,",");
// Fields 3 to size−2 each become one entry with the mount in columns 1 and 2 and constant text
// elsewhere.
if (_j1.getSize()>=4) { 
final int limit9 = (int) (_j1.getSize()-2);
for (int _k = 3 ; _k <= limit9; _k++) {
_xlist.Add((Object)("STR;"+BA.ObjectToString(_j1.Get(_k))+";"+BA.ObjectToString(_j1.Get(_k))+";?????;;2;GPS&GLO&????;;;36.00;-3.00;1;1;GNSS Spider;none;B;Y;9600;"));
_dlg._updateprogresstext(BA.ObjectToString(_j1.Get((int) (2))));
 }
 };
 };
 }
 };
if (_xlist.getSize()>0) { 
_entrada = rutinas._ntrip_extraer_listado_dlg(ba,_xlist);
 };
// A stored index beyond the list is reset to 0, and the selection then starts at 1.
if (ini._fuente_ntrip>_xlist.getSize()) { 
ini._fuente_ntrip = (int) (0);};
// An empty list ends with a sound and a message and returns an empty string.
if (_xlist.getSize()<1) { 
rutinas.playSoundIfDue(ba);
Common.Msgbox("\u00a1Ha sido Imposible leer lista!","Atenci\u00f3n...!",ba);
return "";
 };
int _intfuente = ini._fuente_ntrip;
if (_intfuente>_xlist.getSize()) { 
_intfuente = (int) (1);};
// -1 moves to the chosen entry, 1 accepts, 9 deletes the external cache and rebuilds; any other
// result shows the same source again.
while (_i1!=1) {
if (_intfuente<=0) { 
_intfuente = (int) (1);};
_j1 = s.splitToList(ba,BA.ObjectToString(_xlist.Get((int) (_intfuente-1))),";");
_dlg._settitle("Elija Fuente:     "+BA.NumberToString(_intfuente)+" de "+BA.NumberToString(_xlist.getSize()));
_dlg.addChoice(_intfuente,"Lista:",_entrada,true,(int) (0));
_dlg._addentry("Mount: ",BA.ObjectToString(_j1.Get((int) (1))),(int) (112));
_dlg._addentry("Formato: ",BA.ObjectToString(_j1.Get((int) (3))),(int) (150));
_dlg._addentry("",BA.ObjectToString(_j1.Get((int) (4))),(int) (150));
if ((_j1.Get((int) (5))).equals("0")) { 
_dlg._addentry("Se\u00f1ales:","---------",(int) (0));
 }else if((_j1.Get((int) (5))).equals("1")) { 
_dlg._addentry("Se\u00f1ales:"," L1",(int) (0));
 }else {
_dlg._addentry("Se\u00f1ales:"," L1 & L2",(int) (0));
 };
_dlg._addentry("Constelaci\u00f3n:",BA.ObjectToString(_j1.Get((int) (6))),(int) (0));
_dlg._addentry("Lat:"+BA.ObjectToString(_j1.Get((int) (9)))," Lon:"+BA.ObjectToString(_j1.Get((int) (10))),(int) (0));
if ((_j1.Get((int) (12))).equals("0")) { 
_dlg._addentry("Solution:","Base Simple",(int) (110));
 }else if((_j1.Get((int) (12))).equals("1")) { 
_dlg._addentry("Solution:","Base Virtual",(int) (110));
 }else {
_dlg._addentry("Solution:",BA.ObjectToString(_j1.Get((int) (12))),(int) (110));
 };
_dlg._addentry("","Actualizar Lista",(int) (400));
_dlg.setItemTexts("",(int) (0),"Aceptar",(int) (1),"",(int) (0));
_i1 = _dlg._dialog_layout();
if (_i1==-1) { 
_intfuente = _dlg._controlcodes[(int) (1)];
continue;
 }
if (_i1==1) { 
ini._fuente_ntrip = _intfuente;
_r = (int) (99);
continue;
 }
if (_i1==9) { 
// refresh the source table
s.deleteFile(ba,_bntrip);
// Clearing the list makes the next outer pass read it again.
_xlist.Initialize();
_entrada = "";
break;
 }
 }
 };
// The accepted entry supplies mount and base coordinates.
ini._mount_ip = BA.ObjectToString(_j1.Get((int) (1)));
ini._mount_ip_antenna = ini._mount_ip;
ini.latitude = BA.ObjectToNumber(_j1.Get((int) (9)));
ini.longitude = BA.ObjectToNumber(_j1.Get((int) (10)));
// Column 12 "1" or a mount name containing VRS or CERC in any case turns VRS on.
String _modo = ((_j1.Get((int) (12))).equals("1") ? "vrson" : "vrsoff");
if ((_j1.Get((int) (12))).equals("1") == false) { 
if (s.indexOfOneBased(ba,ini._mount_ip.toUpperCase(),"VRS")>0) { 
_modo = "vrson";
 }else if(s.indexOfOneBased(ba,ini._mount_ip.toUpperCase(),"CERC")>0){ 
_modo = "vrson";
 };
 };
_dlg._updateprogresstext("Configurando. Espere...!");
new anywheresoftware.b4a.objects.collections.List().Initialize();
String _clave = rgps.encodeBase64(ba,ini._clave_ip);
// Layout: host, port, mount, user, Base64 password, VRS word and 7.
_xdata = "roverlink cors "+ini._direcc_ip+" "+ini._puerto_ip+" "+ini._mount_ip+" "+ini._usuario_ip+" "+_clave+" "+_modo+" 7";
rutinas.sendCommand(ba,_xdata+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"mode rover cors"+s.lineEnd,(int) (1));
_dlg._updateprogresstext("");
return "";
 }
rutinas.playSoundIfDue(ba);
_dlg._showmessage("Operaci\u00f3n Abortada!");
_result = "";
 };
return _result;
}
	// Convierte cada carácter de la cadena en dos dígitos hexadecimales
	public static String _conv_hex(BA ba,String cadena) throws Exception{
        // hex holds the code of one character and ret the growing result.
        String hex="",ret="";
        int limite=mostCurrent.appHelpers.textLength(ba,cadena);
        // Positions are 1-based for midText, so x runs from 1 to the length.
        for (int x=1;x<=limite;x++) {
            hex = mostCurrent.appHelpers.toHex(ba,Common.Asc(BA.ObjectToChar(mostCurrent.appHelpers.midText(ba,cadena,(int) x,(int) 1))));
        	// Single-digit codes get a leading zero; for example "AB" gives "4142" and then
        	// "41420D0A", and a tab gives "09".
        	if (mostCurrent.appHelpers.textLength(ba,hex)==1) { hex="0"+hex; }
            ret=ret+hex;
        }
        // An empty string gives just "0D0A".
        ret = ret+"0D0A";//Finalizar enviando Retorno Carro + Salto Linea
        return ret;
    }
	/**
	 * Disconnects with the routine for the configured model; a model below 1 does nothing.
	 */
	public static String _desconectar(BA ba, clsdialog nativo) throws Exception{
        if (mostCurrent.gpsSettings._com_rover.mModelo==1) {
            _desconectar_1(ba,nativo);
        } else if (mostCurrent.gpsSettings._com_rover.mModelo>=2) {
            _desconectar_2(ba,nativo);
        }
        
        return "";
    }
	/**
	 * Stops output and then closes the port.
	 */
	public static String _desconectar_1(BA ba, clsdialog nativo) throws Exception{
        stopOutput(ba);
        mostCurrent.routines._cierrap_(ba);
        return "";
    }
	/**
	 * Same steps as _desconectar_1.
	 */
	public static String _desconectar_2(BA ba,clsdialog nativo) throws Exception{
        stopOutput(ba);
        mostCurrent.routines._cierrap_(ba);
        return "";
    }
	// Detiene el envío de datos del receptor según el modo configurado
	public static String stopOutput(BA ba) throws Exception{
        // Model 1 sends plain UNLOGALL and a port-specific UNLOGALL in one write; model 2 and
        // above turns off NMEA, tilt and log dump output.
        if (mostCurrent.gpsSettings._com_rover.mModelo==1) {
            mostCurrent.routines.sendCommand(ba,"UNLOGALL"+mostCurrent.appHelpers.lineEnd+"UNLOGALL "+_puerto_actual+mostCurrent.appHelpers.lineEnd,0);
        } else if (mostCurrent.gpsSettings._com_rover.mModelo>=2) {
            mostCurrent.routines.sendCommand(ba,"nmeaout off"+mostCurrent.appHelpers.lineEnd,0);
            mostCurrent.routines.sendCommand(ba,"tilt off"+mostCurrent.appHelpers.lineEnd,0);
            mostCurrent.routines.sendCommand(ba,"logdump off"+mostCurrent.appHelpers.lineEnd,0);
        }
        // For every model lastFixTime drops to 0, so the next _ptorover call sees a gap over 5 s
        // and sends its output setup again.
        mostCurrent.gpsSettings.lastFixTime=0.0;
        // -54 is the state that _ptobase shows as no connection.
        mostCurrent.gpsSettings._posicion_concor=-54;
        return "";
    }

    /**
     * Static recording for model 1: asks for a file name and interval, enables raw measurement and
     * ephemeris logs, copies everything read from the input stream into the file until ESC is
     * pressed, then disables the logs and reports the file path.
     */
    public static String recordLog(BA ba, clsdialog dialog) throws Exception {
        // This local s hides the helper module of the same name inside this method, which is why
        // helper calls here go through mostCurrent.helpers.
        File.OutputStreamWrapper s = null;
        String archivo = "";
        String sCmd = "";
        int intervalo = 0;
        int key = 0;

        // Ask for a file name until it is a new one or the user agrees to delete the existing file
        while (key != 99) {
            // Each pass shows item 1 file name and item 2 interval.
            dialog._settitle("ESTATICO");
            dialog._formatedit("", "Nombre Fichero:", 0);
            dialog.addChoice(intervalo, "Intervalo (seg.):", "1,2,5,10,15,30,60", false, 0);
            // 0 cancels and returns before anything is sent.
            key = dialog._dialog_layout();
            if (key == 0) {
                dialog._showmessage("Operación Abortada...!!");
                return "";
            }
            // For example root "/data" and name "site1" give "/data/site1.log".
            archivo = mostCurrent.settings.rootPath + "/" + dialog._optionvalues[1] + ".log";
            // The chosen interval text, such as "5", becomes the interval.
            intervalo = (int) Double.parseDouble(dialog._controlnames[2]);
            if (!mostCurrent.helpers.fileExists(ba, archivo)) {
                break;
            }

            // Answering no clears the name and shows the dialog again.
            int answer = dialog._mostrar_pregunta("El Fichero ya existe, Borrar?", "Atención...!", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null));
            if (answer == Common.DialogResponse.POSITIVE) {
                mostCurrent.helpers.deleteFile(ba, archivo);
                break;
            }
            archivo = "";
        }

        // Output is stopped before the file is opened, so the file holds only the logs enabled
        // below.
        stopOutput(ba);
        String ruta = mostCurrent._rtns._extraer_ruta_fichero(ba, archivo);
        String nombre = mostCurrent._rtns._extraer_nombre_fichero(ba, archivo, true);
        // Opened without append, so any existing content is replaced.
        s = Common.File.OpenOutput(ruta, nombre, false);
        try {
        dialog._showmessage("Abriendo Fichero...!");
        dialog._updateprogresstext("Activando Mensajes....!");
        // Raw data goes out at the chosen interval and ephemeris and ionosphere data on change.
        sCmd = "LOG RANGECMP ONTIME " + BA.NumberToString(intervalo) + mostCurrent.helpers.lineEnd;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        sCmd = "LOG IONUTC ONCHANGED" + mostCurrent.helpers.lineEnd;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        dialog._updateprogresstext("Activando Mensajes....!");
        sCmd = "LOG GPSEPHEM ONCHANGED" + mostCurrent.helpers.lineEnd;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        sCmd = "LOG GLOEPHEMERIS ONCHANGED" + mostCurrent.helpers.lineEnd;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        boolean whileRunning2 = true;
        long sleepMs = 0;
        int available = 0;
        byte[] buffer = new byte[4096];
        // Copy the receiver's output into the file until ESC is pressed
        while (whileRunning2) {
            // ESC is read before the wait, so one more block is copied after it is pressed.
            key = mostCurrent.routines.readStatus(ba);
            if (key == 27) {
                whileRunning2 = false;
            }
            sleepMs = 250;
            mostCurrent.routines.waitMillis2(ba, sleepMs);
            available = mostCurrent.mainModule._inputstream.BytesAvailable();
            if (available > 0) {
                // At most 4096 bytes are copied per pass; the rest stays for the next pass.
                if (available > buffer.length) {
                    available = buffer.length;
                }
                mostCurrent.mainModule._inputstream.ReadBytes(buffer, 0, available);
                s.WriteBytes(buffer, 0, available);
                dialog._updateprogresstext("Grabando " + BA.NumberToString(available) + " Bytes. " + "Pulse ESC para Parar!");
            }
        }

        } finally {
            // The file is closed even when reading or writing throws.
            s.Close();
        }
        // Output is stopped and the four logs turned off after the file is closed.
        stopOutput(ba);
        dialog._updateprogresstext("DesActivando Mensajes....!");
        sCmd = "UNLOG RANGECMP" + mostCurrent.helpers.lineEnd;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        sCmd = "UNLOG IONUTC" + mostCurrent.helpers.lineEnd;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        dialog._updateprogresstext("DesActivando Mensajes....!");
        sCmd = "UNLOG GPSEPHEM" + mostCurrent.helpers.lineEnd;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        sCmd = "UNLOG GLOEPHEMERIS" + mostCurrent.helpers.lineEnd;
        mostCurrent.routines.sendCommand(ba, sCmd, 1);
        dialog._updateprogresstext("");
        Common.Msgbox("Fichero Generado en: " + mostCurrent.helpers.lineEnd + archivo, "Atención...", ba);
        return "";
    }
	
    /**
     * Static recording for model 2 and above: idles the receiver and stops any earlier recording,
     * asks for antenna, cutoff, file and point names, interval, duration and RINEX version, and
     * sends one staticrecd command. It waits up to 5 s for "staticcfg OK"; without it the port is
     * closed.
     */
    public static String _estatico_2(final BA ba, final clsdialog dialog) throws Exception {
        int duration = 15, interval, recording = 0, selected;
        int antmode = 0, raw_rinex = 0;
        double t0;
        String result, antname, name_site, name_file;

        name_site = mostCurrent.settings.pointName;
        // The default file name is the point name plus "_" and the current date text.
        name_file = name_site + "_" + mostCurrent.routines._datetostring(ba,true);
        mostCurrent.routines.sendCommand(ba, "mode idle" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "staticrecd off" + mostCurrent.helpers.lineEnd, 1);
        dialog._showmessage("Parando Grabaciones anteriores...!!");
        dialog._settitle("ESTATICO");
        // Items: 1 measurement, 2 height, 3 offset, 4 cutoff, 5 file name, 6 point name, 7
        // interval, 8 duration, 9 RINEX version.
        dialog.addChoice(1, "Medición:", "Vertical(C.F.),Inclinada,Bastón", false, 0);
        dialog._formatnumberedit(mostCurrent.settings.antennaHeight, "Altura Antena ", 0, 100, 3);
        dialog._formatnumberedit(mostCurrent.settings.antennaOffset, "OffSet Antena:", 0, 1, 3);
        dialog._formatnumberedit(mostCurrent.settings.minElevation, "Elevación mínima:", 5, 90, 0);
        dialog._formatedit(name_file, "Nombre Fichero:", 0);
        dialog._formatedit(name_site, "Nombre Pto:", 0);
        dialog.addChoice(0, "Intervalo (seg.):", "1,2,5,10,15,30,60", false, 0);
        dialog._formatnumberedit(duration, "Duración: ", 0, 0, 0);
        dialog.addChoice(0, "Rinex V.:", "Ninguna,Rinex2.1,Rinex3.02,Rinex3.04", false, 0);
        // Cancelling sends nothing more after the idle and stop commands.
        if (dialog._dialog_layout() != 0) {
            if (Common.IsNumber(BA.NumberToString(dialog._controlcodes[1]))) {
                // Choice codes start at 1, so antmode is 0 for vertical, 1 for slanted and 2 for
                // pole.
                antmode = (int) (mostCurrent.helpers.toDouble(ba,BA.NumberToString(dialog._controlcodes[1])) - 1);
            }
            if (Common.IsNumber(dialog._optionvalues[2])) {
                mostCurrent.settings.antennaHeight = mostCurrent.helpers.toDouble(ba,dialog._optionvalues[2]);
            }
            if (Common.IsNumber(dialog._optionvalues[3])) {
                mostCurrent.settings.antennaOffset = mostCurrent.helpers.toDouble(ba,dialog._optionvalues[3]);
            }
            if (Common.IsNumber(dialog._optionvalues[4])) {
                mostCurrent.settings.minElevation = mostCurrent.helpers.toDouble(ba,dialog._optionvalues[4]);

            }
            name_file = dialog._optionvalues[5];
            name_site = dialog._optionvalues[6];

            // The interval text, such as "5", becomes the interval in seconds.
            interval = (int) Double.parseDouble(dialog._controlnames[7]);
            if (Common.IsNumber(dialog._optionvalues[8])) {
                duration = (int) mostCurrent.helpers.toDouble(ba,dialog._optionvalues[8]);
            }
            // RINEX entries 2, 3 and 4 map to 2, 4 and 8; the first entry or any other code gives
            // 0.
            selected = dialog._controlcodes[9];
            if (selected == 2) {
                raw_rinex = 2;
            }
            else if (selected == 3) {
                raw_rinex = 4;
            }
            else if (selected == 4) {
                raw_rinex = 8;
            }
            else {
                raw_rinex = 0;
            }
            // Vertical and slanted measurement use the same antenna reference; the pole uses ARP.
            if (antmode == 0) {
                mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.helpers.lineEnd, 1);
            }
            else if (antmode == 1) {
                mostCurrent.routines.sendCommand(ba, "RTKANTENNA L1PC" + mostCurrent.helpers.lineEnd, 1);
            }
            else if (antmode == 2) {
                mostCurrent.routines.sendCommand(ba, "RTKANTENNA ARP" + mostCurrent.helpers.lineEnd, 1);
            }
            // The file name is sent as hex text ending in "0D0A".
            antname = _conv_hex(ba,name_file);
            // Layout: duration, interval, cutoff, antenna height with three decimals, antenna
            // mode, 1, RINEX code, 0 and the hex file name.
            result = mostCurrent.routines.sendCommand(ba, "staticrecd manual " + BA.NumberToString(duration) + " " + BA.NumberToString(interval) + " " + BA.NumberToString(mostCurrent.settings.minElevation) + " " + mostCurrent.helpers.formatNumber(ba,mostCurrent.settings.antennaHeight, 3, 15) + " " + BA.NumberToString(antmode) + " 1 " + BA.NumberToString(raw_rinex) + " 0 " + antname + mostCurrent.helpers.lineEnd, 1);
            // Start of the 5 s wait for confirmation.
            t0 = mostCurrent.routines.getNowSeconds(ba);
            // read the receiver's replies for up to 5 seconds until it confirms the configuration
            while (true) {
                {
                    // The command's own reply is checked first, before any further reads.
                    if (mostCurrent.helpers.indexOfOneBased(ba,result, "staticcfg OK") > 0) {
                        break;
                    }
                    if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - t0) > 5) {
                        break;
                    }
                    result = mostCurrent.routines.sendCommand(ba, "", 1);
                }
            }
            // Only a confirmed configuration counts as started.
            if (mostCurrent.helpers.indexOfOneBased(ba,result, "staticcfg OK") > 0) {
                recording = 1;
            }
            else {
                // Without confirmation the port is closed, so later menu actions need a new
                // connection.
                mostCurrent.routines._cierrap_(ba);
            }
            if (recording == 1) {
                Common.Msgbox("Grabación Estática Iniciada..!", "Atención...", ba);
            }
            else {
                Common.Msgbox("Ha sido Imposible Iniciar Grabación!", "Atención...", ba);
            }
        }
        else {
            dialog._showmessage("Operación Abortada...!!");
        }

        return "";
    }

	/**
	 * Dispatches one reply to the matching parser by keyword, in a fixed order; only the first
	 * match runs. BESTPOS, GGA, GST, GSV, ZDA and GSA must appear after position 1, while
	 * REFSTATIONA, ERROR and the lowercase keywords may appear anywhere. For example "$GPGGA,..."
	 * has GGA at position 4 and goes to _parsenmeasentence.
	 */
	public static String parseSentence(BA ba, String data) throws Exception {
		// The flag is 1 before parsing; only parsers that set 0 or -50 change it, so unmatched
		// text leaves 1.
		ini._posicion_concor = 1;
		// BESTPOS is tested first, so a BESTPOS frame that also contains GGA or ERROR is parsed as
		// BESTPOS.
		if ((s.indexOfOneBased(ba, data, "BESTPOS") > 1)) {
		parseNavFrame(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "GGA") > 1)) {
		_parsenmeasentence(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "GST") > 1)) {
		parseGstSentence(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "GSV") > 1)) {
		_parsear_saten(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "REFSTATIONA") > 0)) {
		parseBaseGps(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "ERROR") > 0)) {
		// ERROR counts only when none of the keywords above matched; -1 is then the state.
		ini._posicion_concor = -1;
		} else if ((s.indexOfOneBased(ba, data, "ZDA") > 1)) {
		applySettings(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "GSA") > 1)) {
		normalizeSeparators(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "rtkdata") > 0)) {
		_txtbuffer_tag(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "networkstat") > 0)) {
		getModemStatus(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "bubdata") > 0)) {
		normalizeRecord(ba, data);
		} else if ((s.indexOfOneBased(ba, data, "tiltdata") > 0)) {
		_parsetilt(ba, data);
		}
		return "";
	}

	/**
	 * Asks for the version once, gathers replies for 2 s, and shows the last one longer than 20
	 * characters with spaces and carriage returns removed in a message box.
	 */
	public static String showDeviceInfo(BA ba, clsdialog dialog) throws Exception {
		String deviceInfo = "";
		List rawLines = new List();
		rawLines.Initialize();
		try {
			// Output is stopped and input flushed so only the version reply is read.
			stopOutput(ba);
			rutinas.flushInput(ba);
			// Start of the 2 s reply window, in seconds from getNowSeconds.
			final double startHeight = rutinas.getNowSeconds(ba);
			rutinas.sendCommand(ba, "LOG VERSION ONCE" + s.lineEnd, 1);
			// Collect responses until "-54" shows up or the reading moves by more than 2
			while ((!((s.indexOfOneBased(ba, deviceInfo, "-54") > 0)) && (!(Common.Abs(rutinas.getNowSeconds(ba) - startHeight) > 2)))) {
				// Each read is appended to the text tested for "-54".
				String reply = rutinas.sendCommand(ba, "", 1);
				// The stored lines plus the latest reply are joined only for that test.
				deviceInfo = BA.ObjectToString(rawLines) + reply;
				// Replies of 20 characters or fewer are not kept.
				if ((reply.length() > 20)) {
				rawLines.Add(reply);
				}
			}
			// With no reply over 20 characters the Get fails, the error is logged, and the message
			// box shows the joined text instead.
			deviceInfo = BA.ObjectToString(rawLines.Get(rawLines.getSize() - 1));
			deviceInfo = deviceInfo.trim();
			deviceInfo = deviceInfo.replace(s.cr, "");
			deviceInfo = deviceInfo.replace(" ", "");
			// A pair of double quotes becomes a line break.
			deviceInfo = deviceInfo.replace(BA.ObjectToString(Common.Chr((int) (34))) + BA.ObjectToString(Common.Chr((int) (34))), "\n");
		}
		catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		Common.Msgbox(deviceInfo, "Info Device", ba);
		return "";
	}

   /**
    * Asks for the version and waits up to 5 s for a "#version" reply. From that reply it stores
    * the channel, the model text and a gain and offset pair whose target depends on _navpos_tipo,
    * and when display is true it shows the identification dialog. Errors are logged; it always
    * returns an empty string.
    */
   public static String _ident_2(BA ba,clsdialog dialogo,boolean display) throws Exception {
        String activation_tag = ""; //ident
        List splittedVER = new List();
        String ESNconfig_firmware = "";
        String instConfig_firmware = "";
        String serialNumber = "";
        String ESNconfig = "";
		try {
            
			double value1;
			
//=== cada función inicia con un init ================================================================================
			
			    mostCurrent.routines.flushInput(ba);
			    // Start of the wait; it is measured in elapsed seconds.
			    value1=mostCurrent.routines.getNowSeconds(ba);

                // Input is flushed before this request so the first "#version" read belongs to it.
                mostCurrent.routines.sendCommand(ba,"VERSION" + mostCurrent.appHelpers.lineEnd ,1);
                
                do {
                    // sale si la respuesta contiene "-54" o si la lectura varía más de 5
                    if (mostCurrent.appHelpers.indexOfOneBased(ba, activation_tag, "-54") > 0) break;
                    // The difference is elapsed seconds, so the wait ends after 5 s.
                    if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - value1) > 5){
                        break;
                    }
				    // Each read replaces the last text; only a reply containing "#version" is
				    // used.
				    activation_tag = mostCurrent.routines.sendCommand(ba,"",1);
				
       //==== si el sensor está de instalación===========
       
                if(mostCurrent.appHelpers.indexOfOneBased(ba, activation_tag, "#version") > 0) {
                    activation_tag = activation_tag.replace("*", ","); // "#version" sustituimos * por , 
                
					// Fields are counted from 0 after the '*' became ',': 1 and 2 are shown as
					// GNSS and serial, 4 and 5 as firmware and hardware versions.
					splittedVER = mostCurrent.appHelpers.splitToList(ba, activation_tag, ","); //separa por la coma,
                	serialNumber = BA.ObjectToString(splittedVER.Get(2)); //Get(2)= número de serie, Get(1)=GNSS
                    ESNconfig = BA.ObjectToString(splittedVER.Get(1)); //Get(2)= número de serie, Get(1)=GNSS
                    
					ESNconfig_firmware=BA.ObjectToString(splittedVER.Get(5)); //Get(5)=version Hardware, Get(4)=version Firmware
                    instConfig_firmware=BA.ObjectToString(splittedVER.Get(4)); //Get(5)=version Hardware, Get(4)=version Firmware
						
					// Field 3 becomes the channel and field 9 the model, which parseGstSentence
					// compares later.
					mostCurrent.settings.channel=(int)BA.ObjectToNumber(splittedVER.Get(3));
                    model=BA.ObjectToString(splittedVER.Get(9));
                
					// Point 0 and point 1 each keep their own gain and offset.
					if(_navpos_tipo == 0) {
						mostCurrent.settings.gainZero =  BA.ObjectToNumber(splittedVER.Get(10));
                		mostCurrent.settings.offsetZero = BA.ObjectToNumber(splittedVER.Get(11));
                		// The offset field is divided by 1000, so 25 becomes 0.025.
                		mostCurrent.settings.offsetZero /=1000; // dividimos por mil
					}
					else{
                		mostCurrent.settings.gainOne =  BA.ObjectToNumber(splittedVER.Get(10));
                		mostCurrent.settings.offsetOne = BA.ObjectToNumber(splittedVER.Get(11));
                		mostCurrent.settings.offsetOne /=1000;
					}
                    
					// The first "#version" reply ends the wait.
					break;
                    
                } // end if indexof
                
            } while (true); // end do 
        	
			// Called with false from the connect and setup routines, so only the menu shows the
			// dialog.
			if( display ) {
				dialogo._settitle("Identificación del Sensor");
				dialogo._addentry("N\u00ba Serie: ",serialNumber,0);
				dialogo._addentry("GNSS:   ",ESNconfig,0);
				dialogo._addentry("HwVer:  ",ESNconfig_firmware,0);
				dialogo._addentry("FwVer:  ",instConfig_firmware,0);
				dialogo._addentry("Modelo: ",model,0);
				// These two rows are shown empty.
				dialogo._addentry("Fecha Exp.:  ","",0);
				dialogo._addentry("Activaciones:","",0);
			
				dialogo._dialog_layout();
			}
			else 
				return "";
            
 			return "";
                
        } catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			Common.Log(Common.LastException(ba).getMessage());
		}

        return "";
    }
	// Arma el estado del modem a partir del mensaje recibido y lo muestra si algún campo viene en 0.
    public static String getModemStatus(BA ba, String msg) throws Exception{           
        // Holds the split status fields.
        List L = new List();
        // Starts with a line end; the title line is put in front of it below.
        String modemStatus = mostCurrent._helper.lineEnd;
        modemStatus = "-- Modem GSM Status: --" + modemStatus + mostCurrent._helper.lineEnd;
        
        // Descarta lo que precede a "networkstat" en el mensaje:
        if (mostCurrent._helper.indexOfOneBased(ba, msg, "networkstat") > 5)
       	 	msg = mostCurrent._helper.rightText(ba, msg, (msg.length() - mostCurrent._helper.indexOfOneBased(ba, msg, "networkstat")));
        
        // '*' becomes ',' so the checksum splits off as its own field.
        msg = msg.replace("*", ",");
        // Fields 1 to 5 after the split are the five status values shown below.
        L = mostCurrent._helper.splitToList(ba, msg, ",");
        modemStatus = modemStatus + "Placa Modem: " + BA.ObjectToString(L.Get(1)) + mostCurrent._helper.lineEnd;
        modemStatus = modemStatus + "Tarjeta SIM: " + BA.ObjectToString(L.Get(2)) + mostCurrent._helper.lineEnd;
        modemStatus = modemStatus + "Registro en Red GSM: " + BA.ObjectToString(L.Get(3)) + mostCurrent._helper.lineEnd;
        modemStatus = modemStatus + "Registro en Red Ntrip: " + BA.ObjectToString(L.Get(4)) + mostCurrent._helper.lineEnd;
        modemStatus = modemStatus + "Recibiendo datos: " + BA.ObjectToString(L.Get(5)) + mostCurrent._helper.lineEnd;
        
        // Any ",0," in the message, for example "...,1,1,0,1...", sounds a beep and shows the
        // status as a long toast; otherwise nothing is shown.
        if (mostCurrent._helper.indexOfOneBased(ba, msg, ",0,") > 0) {
        	mostCurrent._rutinas._periodic_beep1(ba);
        	Common.ToastMessageShow(modemStatus, true);
        }
        return "";
    }

// Lets the user switch the NMEA messages sent on COM2 on or off, and set their interval
public static String configureMessages(BA ba, clsdialog dialog1) throws Exception { 
		// resp is the menu result: 1 to 4 pick a message, 5 turns all off, 0 leaves.
		int resp = 0;
		String fld = "";
		double seg = 0;
		
		// Output is stopped once before the menu opens.
		stopOutput(ba);
		seg = 0;
		resp = 0;
		// The loop ends only through cancelling, since no result sets 99.
		do {
			dialog1._settitle("NMEA por COM2");
			dialog1._addentry("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
			dialog1._addentry("", "GSV: Satélites Visados", 400);
			dialog1._addentry("", "GST: PrecLat, PrecLon, PrecAlt", 400);
			dialog1._addentry("", "BESTPOS: Lat,Lon,Alt,PrecXY,PrecZ", 400);
			dialog1._addentry("", "DesActivar Todos los Mensajes", 400);
			// The five rows are the menu entries 1 to 5.
			resp = dialog1._dialog_layout();
			if (resp == 0) break;
			// Entries 1 to 4 ask for an interval; a cancelled or non-numeric entry keeps the
			// previous one, which starts at 0.
			if (resp < 5) {
				dialog1._settitle("Intervalo de Envio");
				// Accepts 0.1 to 60 seconds with three decimals.
				dialog1._formatnumberedit(seg, "Envio cada ...(seg.):", .1, 60, 3);
				if (dialog1._dialog_layout() != 0) {
					if (Common.IsNumber(dialog1._optionvalues[1])) {
						seg = mostCurrent.helpers.toDouble(ba, dialog1._optionvalues[1]);
					}
				}
			} 
			if (resp == 1) {
				// The interval is formatted by formatNumber for each log command.
				fld = mostCurrent.helpers.formatNumber(ba, seg, 2, 5);
				fld = "log com2 gpgga ontime " + fld + mostCurrent.helpers.lineEnd;
				fld = mostCurrent.routines.sendCommand(ba, fld, 1);
			} else
			if (resp == 2) {
				fld = mostCurrent.helpers.formatNumber(ba, seg, 2, 5);
				fld = "log com2 gpgsv ontime " + fld + mostCurrent.helpers.lineEnd;
				fld = mostCurrent.routines.sendCommand(ba, fld, 1);
			} else
			if (resp == 3) {
				fld = mostCurrent.helpers.formatNumber(ba, seg, 2, 5);
				fld = "log com2 gpgst ontime " + fld + mostCurrent.helpers.lineEnd;
				fld = mostCurrent.routines.sendCommand(ba, fld, 1);
			} else
			if (resp == 4) {
				fld = mostCurrent.helpers.formatNumber(ba, seg, 2, 5);
				fld = "log com2 bestpos ontime " + fld + mostCurrent.helpers.lineEnd;
				fld = mostCurrent.routines.sendCommand(ba, fld, 1);
			} else
			if (resp == 5) {
				// Entry 5 stops every log on COM2.
				fld = "Unlogall com2" + mostCurrent.helpers.lineEnd;
				fld = mostCurrent.routines.sendCommand(ba, fld, 1);
			}
			if (resp == 0) {
				return "";
			}
			// ERROR shows a message and reopens the menu.
			if (mostCurrent.helpers.indexOfOneBased(ba, fld, "ERROR") > 0) {
				Common.Msgbox("¡Imposible Activar Mensaje!", "", ba);
				continue;
			} 
			// OK confirms; anything else shows an unverified message.
			if (mostCurrent.helpers.indexOfOneBased(ba, fld, "OK") > 0) {
				if (resp < 5)
					dialog1._showmessage("Mensaje Activado...");
				else
					dialog1._showmessage("Mensajes DesActivados...");
			} else {
				dialog1._showmessage("Sin Verificar...");
			} 
		} while (resp != 99);
		return "";
}
	
	static {
		// Creates mostCurrent again when the class initializes, after the field initializer made
		// the first one.
		gpstersus.mostCurrent = new gpstersus();
	}

	/*
	 *  Configura la salida de mensajes NMEA del receptor (GGA, GST, GSV, ZDA)
	 */
	public static String _nmea_2(final BA ba, final clsdialog dialog) throws Exception {
		
		// Reply to the nmeaout command.
		String rxstr = "";

		// Chosen periods in seconds for each sentence, starting at 0.
		double cntGGA = 0;
	    double cntGST = 0;
		double cntGSV = 0;
		double cntZDA = 0;
				
        int opc = 0;
		String txt;

        // Output is stopped before the menu.
        stopOutput(ba);
		
        // The loop ends only on cancel, since no result sets 99.
        while (opc != 99) {
            dialog._settitle("Mensajes NMEA"); // Nombre del Menu

            // The stored period, cut to an int, is passed as the preselected code; 0.5 becomes 0.
            dialog.addChoice((int)cntGGA, "GGA (Seg.)", "10,5,2,1,0,0.5,0.2,0.1", false, 0);
            dialog.addChoice((int)cntGST, "GST (Seg.)", "10,5,2,1,0,0.5,0.2,0.1", false, 0);
            dialog.addChoice((int)cntGSV, "GSV (Seg.)", "10,5,2,1,0,0.5,0.2,0.1", false, 0);
            dialog.addChoice((int)cntZDA, "ZDA (Seg.)", "10,5,2,1,0,0.5,0.2,0.1", false, 0);

            opc = dialog._dialog_layout();

            // 0 is cancel and leaves the loop.
            if (opc == 0) break;

            // Each period is the text of the chosen entry, such as "0.5".
            cntGGA = Double.parseDouble(dialog._controlnames[1]);
            cntGST = Double.parseDouble(dialog._controlnames[2]);
            cntGSV = Double.parseDouble(dialog._controlnames[3]);
            cntZDA = Double.parseDouble(dialog._controlnames[4]);

            // Sentences with period 0 are left out; with all four at 0 the command is just
            // "nmeaout on 115200".
            txt = "nmeaout on 115200";
            // Every nonzero rate is added, in the order GGA, GST, GSV, ZDA. With GGA 0, GST 1 and
            // ZDA 5 the command is "nmeaout on 115200 gst:1 zda:5".
            if (cntGGA != 0) txt = txt + " gga:" + BA.NumberToString(cntGGA);
            if (cntGST != 0) txt = txt + " gst:" + BA.NumberToString(cntGST);
            if (cntGSV != 0) txt = txt + " gsv:" + BA.NumberToString(cntGSV);
            if (cntZDA != 0) txt = txt + " zda:" + BA.NumberToString(cntZDA);

            // The command's reply decides the message below.
            rxstr = rutinas.sendCommand(ba, txt + s.lineEnd, 1);

            // ERROR shows a message; a reply with "#nmeaout,on" confirms; anything else is
            // unverified.
            if (0 < s.indexOfOneBased(ba, rxstr, "ERROR")) Common.Msgbox("\u00a1Imposible Activar Mensaje!", "", ba);
            else if (0 < s.indexOfOneBased(ba, rxstr, "#nmeaout,on")) {
                if (opc < 5) {
                    dialog._showmessage("Mensaje Activado...");
                } else {
                    dialog._showmessage("Mensajes DesActivados...");
                }
            } else dialog._showmessage("Sin Verificar...");
        }

        return "";
	    
	}
	
	/*
	 *  Abre el menu de opciones del sensor segun el modo de conexion
	 */
    public static String showMenu(final BA ba, final clsdialog dialog) throws Exception {
        // Opens the options menu for the configured model; a model below 1 does nothing.
        if (ini._com_rover.mModelo == 1) {
            _opcgps_1(ba, dialog);
        } else if (ini._com_rover.mModelo >= 2) {
            _opcgps_2(ba, dialog);
        }

        return "";
    }

	/*
	 *  Menu de opciones del sensor (modo de conexion 1)
	 */
	public static String _opcgps_1(final BA ba, final clsdialog dialog) throws Exception {

        // opc is the menu result: 1 to 4 pick an action, 0 leaves.
        int opc;

        opc = 0;
        // The menu opens only after a successful connection.
        if (connectByMode(ba, dialog)) {
            // The loop ends only when the menu returns 0.
            while (opc != 99) {
                dialog._settitle("");  // Nombre del Menu

                dialog._addentry("", "Modo Estático", 400);
                dialog._addentry("", "Comando NMEA", 400);
                dialog._addentry("", "Resetear Sensor", 400);
                dialog._addentry("", "Identificar Sensor", 400);

                opc = dialog._dialog_layout();

                // Entry 1 static log, 2 COM2 messages, 3 reset, 4 version info.
                if (opc == 1) recordLog(ba, dialog);
                else if (opc == 2) configureMessages(ba, dialog);
                else if (opc == 3) _resetear_sensor(ba, dialog);
                else if (opc == 4) showDeviceInfo(ba, dialog);
                else if (opc == 0) return "";
            }
            return "";
        }
        else return "";

	}
	/*
	 *  Menu de opciones del sensor (modo de conexion 2 o superior)
	 */
	public static String _opcgps_2(final BA ba, final clsdialog dialog) throws Exception {

        int opc;

        opc = 0;
        // The menu opens only after a successful connection.
        if (connectByMode(ba, dialog)) {
            while (opc != 99) {
                dialog._settitle("");

                dialog._addentry("", "Modo Estático", 400);
                dialog._addentry("", "Comando NMEA", 400);
                dialog._addentry("", "Resetear Sensor", 400);
                dialog._addentry("", "Identificar Sensor", 400);
                dialog._addentry("", "Apagar Sensor", 400);

                // Entry 1 static recording, 2 NMEA output, 3 factory reset, 4 identification
                // dialog, 5 shutdown, 0 leaves.
                opc = dialog._dialog_layout();
                if (opc == 1) _estatico_2(ba, dialog);
                else if (opc == 2) _nmea_2(ba, dialog);
                else if (opc == 3) _resetear_sensor_2(ba, dialog);
                else if (opc == 4) _ident_2(ba, dialog, true);
                else if (opc == 5) {
                    // Shutdown is sent before disconnecting, and the menu closes afterwards.
                    rutinas.sendCommand(ba, "shutdown" + s.lineEnd, 1);
                    gpstersus._desconectar(ba, dialog);
                    break;
                } else if (opc == 0) break;
            }
            return "";
        }
        else return "";

	}
	
	/*
	 *  Ajuste de precision XYZ segun el modo de conexion
	 */
    public static String configureRtk(final BA ba, final clsdialog dialog) throws Exception {
        // Opens the precision options for the configured model; a model below 1 does nothing.
        if (ini._com_rover.mModelo == 1) {
            _precxyz_1(ba, dialog);
        } else if (ini._com_rover.mModelo >= 2) {
            _precxyz_2(ba, dialog);
        }
        return "";
    }
/**
 * Model 1 options: only the satellite elevation mask, accepted between 2 and 45 degrees.
 */
public static String  _precxyz_1(BA ba,clsdialog _inmenu) throws Exception{
_inmenu._settitle("Opciones del Sensor");
_inmenu._formatnumberedit(mostCurrent.settings.minElevation,"Masc.Satél.:",(double) (2),(double) (45),(int) (0));
 // a result code of 0 leaves the sensor settings untouched
if (_inmenu._dialog_layout()!=0) { 
// A non-numeric entry keeps the stored cutoff, which is still sent.
if (Common.IsNumber(_inmenu._optionvalues[(int) (1)])) {
mostCurrent.settings.minElevation = mostCurrent._helpers.toDouble(ba,_inmenu._optionvalues[(int) (1)]);};
// Input is flushed before the command so its reply is the next read.
mostCurrent._rutinas.flushInput(ba);
 // send the new elevation cutoff to the receiver
mostCurrent._rutinas.sendCommand(ba,"ECUTOFF "+mostCurrent._helpers.formatNumber(ba,mostCurrent.settings.minElevation,(int) (0),(int) (10))+mostCurrent._helpers.lineEnd,(int) (1));
_inmenu._showmessage("Elevación Mínima Impuesta");
 };
return "";
}
/**
 * Model 2 and above options: elevation mask as in _precxyz_1 plus the RTK level choice as item 2.
 */
public static String  _precxyz_2(BA ba,clsdialog _inmenu) throws Exception{
_inmenu._settitle("Opciones del Sensor");
_inmenu._formatnumberedit(mostCurrent.settings.minElevation,"Masc.Satél.:",(double) (2),(double) (45),(int) (0));
// _rtklevel starts at 0 and keeps the last choice.
_inmenu.addChoice(_rtklevel,"Nivel RTK:","NORMAL,Extra_SAFE,SURVEY",Common.False,(int) (0));
 // a result code of 0 leaves the sensor settings untouched
if (_inmenu._dialog_layout()!=0) { 
if (Common.IsNumber(_inmenu._optionvalues[(int) (1)])) {
mostCurrent.settings.minElevation = mostCurrent._helpers.toDouble(ba,_inmenu._optionvalues[(int) (1)]);};
// The chosen RTK level code is stored for the next time and sent below.
_rtklevel = _inmenu._controlcodes[(int) (2)];
_inmenu._updateprogresstext("Configurando Sensor...");
mostCurrent._rutinas.flushInput(ba);
 // send the new elevation cutoff to the receiver
mostCurrent._rutinas.sendCommand(ba,"ECUTOFF "+mostCurrent._helpers.formatNumber(ba,mostCurrent.settings.minElevation,(int) (0),(int) (10))+mostCurrent._helpers.lineEnd,(int) (1));
_inmenu._showmessage("Elevación Mínima Impuesta");
 // send the chosen RTK quality level
mostCurrent._rutinas.sendCommand(ba,"rtkqual "+BA.NumberToString(_rtklevel)+mostCurrent._helpers.lineEnd,(int) (1));
_inmenu._updateprogresstext("");
 };
return "";
}
    public static String portDescription = "";
    public static double trackDistance = 0.0;
    public static double lastDistance = 0.0;
    public static String navigationText = "";
    public static double navigationOffset = 0.0;
    public static int precisionDigits = 0;
    public static int selectedMode = 0;
    public static double headingOffset = 0.0;
    public static double headingRate = 0.0;
    public static double headingLimit = 0.0;
    public static double headingSpan = 0.0;
    public static String statusMessage = "";
    public static long crcValue = 0;
    public static String lastMessage = "";
    public static String commandText = "";
    public static double speedValue = 0.0;
    public static double courseValue = 0.0;
    public static double pitchValue = 0.0;
    public static double rollValue = 0.0;
    public static int tiltCount = 0;
    public static double tiltOffset = 0.0;

    /**
     * Resets the module state to its starting values and allocates the 256-entry checksum table
     * that computeCrc32 needs. It sets _navpos_tipo to 1, radioFrequency to 433.1 and baudRate to
     * "9600"; the rest go to zero or empty.
     */
    public static String _process_globals() throws Exception {
        _puerto_actual = "";
        _puerto_actual = BA.__b(new byte[0], 624708);

        portName = "";
        portDescription = "";
        commandSuffix = "";
        baseLatitude = 0.0;
        baseLongitude = 0.0;
        baseAltitude = 0.0;
        baseGeoidHeight = 0.0;
        baseHorizontalError = 0.0;
        baseVerticalError = 0.0;
        baseSatelliteCount = 0;
        baseFixQuality = 0;
        fixType = 0;
        baseDatumName = "";
        lastDistance = 0.0;
        trackDistance = 0.0;
        // Starts in point-one mode, so the parsers use the antenna 2 settings until a base routine
        // sets 0.
        _navpos_tipo = 1;
        navigationText = BA.__b(new byte[0], 374471);

        navigationOffset = 0.0;
        // A new all-zero array makes computeCrc32 fill the table on its first call.
        _crc32_table = new long[256];
        crcValue = 0;
        lastMessage = BA.__b(new byte[0], 199378);

        radioFrequency = 433.1;
        baudRate = "9600";
        commandText = BA.__b(new byte[0], 734541);

        _act_mixto = false;
        autoPositioning = false;
        precisionDigits = 2;
        selectedMode = 1;
        speedValue = 0.0;
        courseValue = 0.0;
        pitchValue = 0.0;
        rollValue = 0.0;
        headingOffset = 0.0;
        headingRate = 0.0;
        headingLimit = 0.0;
        headingSpan = 0.0;
        statusMessage = "";
        _ultimo_tiltdata = 0.0;
        tiltCount = 0;
        tiltOffset = 0.0;
        return "";
    }

    // Runs the base-point routine that matches the configured mode (1, or 2 and above).
    public static String _ptobase_by_mode(BA ba, clsdialog clsdialog1) throws Exception {
        // Runs the base-point routine for the configured model; a model below 1 does nothing.
        if (ini._com_rover.mModelo == 1) {
            _ptobase_1(ba, clsdialog1);
        } else if (ini._com_rover.mModelo >= 2) {
            _ptobase_2(ba, clsdialog1);
        }
        return "";
    }

/**
 * Model 1 base point: restarts GGA output when no fix came for more than 3 s, parses one reply,
 * and when that gives a valid fix copies it into ini and converts it by the configured datum.
 * Status text follows the flag: -54 no connection, other negative values no position.
 */
public static String  _ptobase_1(BA ba,topview.es.clsdialog _msg) throws Exception{
// Point 0 makes the parsers reduce heights with the antenna 1 settings.
_navpos_tipo = (int) (0);
// restart the receiver output when the stored reading drifted too far from the current one
if (Common.Abs(mostCurrent._ini.lastFixTime-mostCurrent._rutinas.getNowSeconds(ba))>3) { 
// Over 3 s since the last fix, or no fix yet, restarts GGA once a second and sets the flag to 0
// and the time to now.
stopOutput(ba);
mostCurrent._rutinas.sendCommand(ba,"LOG GPGGA ONTIME 1"+mostCurrent._s.lineEnd,(int) (1));
mostCurrent._ini._posicion_concor = (int) (0);
mostCurrent._ini.lastFixTime = mostCurrent._rutinas.getNowSeconds(ba);
mostCurrent._rutinas.playSoundIfDue(ba);
 };
// parseSentence sets the flag to 1 first, so the copy below runs only when a parser set 0; an
// empty reply leaves 1 and shows no message.
parseSentence(ba,mostCurrent._rutinas.sendCommand(ba,"",(int) (1)));
// A valid fix is copied into ini together with errors, fix type, time text and satellite count.
if (mostCurrent._ini._posicion_concor==0) { 
mostCurrent._ini.latitude = baseLatitude;
mostCurrent._ini.longitude = baseLongitude;
mostCurrent._ini.altitude = baseAltitude;
mostCurrent._ini.maxHorizontalError = baseHorizontalError;
mostCurrent._ini.maxVerticalError = baseVerticalError;
mostCurrent._ini.fixType = fixType;
mostCurrent._ini.fixQuality = baseFixQuality;
mostCurrent._ini._gpstime = baseDatumName;
mostCurrent._ini.geoidHeight = baseGeoidHeight;
mostCurrent._ini.satelliteCount = baseSatelliteCount;
// WGS84 and Rejilla_NTv2 pass degrees to their converters; any other datum passes radians, for
// example 37.5° becomes 0.6545 rad.
if ((mostCurrent._ini.datumName).equals("WGS84")) { 
mostCurrent._rgps._geo_a_xyz(ba,mostCurrent._ini.latitude,mostCurrent._ini.longitude,mostCurrent._ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent._ini.datumName).equals("Rejilla_NTv2")) { 
mostCurrent._rgps._ed50_geo_xyz(ba,mostCurrent._ini.latitude,mostCurrent._ini.longitude,mostCurrent._ini.altitude,(int) (1));
 }else {
mostCurrent._rgps._geowgs84_a_xyz(ba,mostCurrent._ini.latitude*Math.PI/(double)180,mostCurrent._ini.longitude*Math.PI/(double)180,mostCurrent._ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// -54 comes from stopOutput and shows no connection; -50 or -1 show no position.
if (mostCurrent._ini._posicion_concor==-54) { 
_msg._showmessage("Sin Conexi\u00f3n...");
 }else if(mostCurrent._ini._posicion_concor<0) { 
_msg._showmessage("Sin Posici\u00f3n...");
 };
return "";
}
    /**
     * Fix type kept for the base point.
     */
    public static int baseFixType = 0;
/**
 * Model 2 and above base point: the same steps as _ptobase_1 with the NMEA output command of the
 * second command set.
 */
public static String _ptobase_2(BA ba, clsdialog dialog) throws Exception{
// Point 0 selects the antenna 1 settings in the parsers.
_navpos_tipo = (int) (0);
// The receiver changed height: restart its NMEA output
if (Common.Abs(mostCurrent.settings.lastFixTime-mostCurrent.routines.getNowSeconds(ba))>3.0) { 
// Over 3 s since the last fix, or no fix yet, restarts NMEA output and sets the flag to 0 and the
// time to now.
stopOutput(ba);
// GST and GGA every second, GSV and ZDA every 10 s.
mostCurrent.routines.sendCommand(ba,"nmeaout on 115200 gst:1 gga:1 gsv:10 zda:10"+mostCurrent.stringUtils.lineEnd,1);
mostCurrent.settings._posicion_concor = (int) (0);
mostCurrent.settings.lastFixTime = mostCurrent.routines.getNowSeconds(ba);
mostCurrent.routines.playSoundIfDue(ba);
 };
// The flag is 1 after this unless a parser set 0 or -50.
parseSentence(ba,mostCurrent.routines.sendCommand(ba,"",1));
if (mostCurrent.settings._posicion_concor == 0) { 
mostCurrent.settings.latitude = baseLatitude;
mostCurrent.settings.longitude = baseLongitude;
mostCurrent.settings.altitude = baseAltitude;
mostCurrent.settings.maxHorizontalError = baseHorizontalError;
mostCurrent.settings.maxVerticalError = baseVerticalError;
mostCurrent.settings.fixType = fixType;
mostCurrent.settings.fixQuality = baseFixQuality;
mostCurrent.settings._gpstime = baseDatumName;
mostCurrent.settings.geoidHeight = baseGeoidHeight;
mostCurrent.settings.satelliteCount = baseSatelliteCount;
// WGS84 and Rejilla_NTv2 pass degrees; any other datum passes radians.
if (mostCurrent.settings.datumName.equals("WGS84")) { 
mostCurrent.gpsConverter._geo_a_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.altitude,1,true);
 }else if(mostCurrent.settings.datumName.equals("Rejilla_NTv2")) { 
mostCurrent.gpsConverter._ed50_geo_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.altitude,(int) (1));
 }else {
 // degrees to radians
mostCurrent.gpsConverter._geowgs84_a_xyz(ba,mostCurrent.settings.latitude*Math.PI/180.0,mostCurrent.settings.longitude*Math.PI/180.0,mostCurrent.settings.altitude,(int) (1),true);
 };
 };
if (mostCurrent.settings._posicion_concor == -54) { 
dialog._showmessage("Sin Conexión...");
 }else if(mostCurrent.settings._posicion_concor < 0) { 
dialog._showmessage("Sin Posición...");
 };
return "";
}
  /**
   * HDOP from field 8 of the GGA sentence; a value of exactly 1 does not replace it.
   */
  public static double basePositionPrecision = 0.0;

  /**
   * Runs the rover routine for the configured model; a model below 1 does nothing.
   */
  public static String dispatchNavigation (BA ba, clsdialog cls_dialog) throws Exception {
    if (mostCurrent.settings._com_rover.mModelo == 1) {
      _ptorover_1(ba, cls_dialog);
    } else {
      if (mostCurrent.settings._com_rover.mModelo >= 2) {
        _ptorover_2(ba, cls_dialog);
      }
    }
    return "";
  }

  /**
   * Model 1 rover step, called repeatedly: after more than 5 s without data it sends the rover
   * logs again, otherwise it parses one reply, copies a new fix into the settings, converts it,
   * loads the geoid when needed, may offer an NTRIP reconnect, and sets status text and sounds
   * from the fix type.
   */
  public static String _ptorover_1(BA ba, clsdialog cls_dialog) throws Exception {
    // Point 1 makes the parsers reduce heights with the antenna 2 settings.
    _navpos_tipo = 1;
    // reconfigurar el receptor si hace tiempo que no se ha hecho
    if (Common.Abs(mostCurrent.settings.lastFixTime - mostCurrent.routines.getNowSeconds(ba)) > 5.0) {
      // After more than 5 s without data, or with lastFixTime 0, the logs are sent again.
      cls_dialog._updateprogresstext("Espere...!");
      String sent = "";
      // The period is 1 divided by the rate: a rate of 5 gives 0.2 s.
      sent += "LOG GPGGA ONTIME " + mostCurrent.stringUtils.formatNumber(ba, 1.0 / mostCurrent.settings.correctionRate, 1, 5) + mostCurrent.stringUtils.lineEnd;
      sent += "LOG GPGST ONTIME " + mostCurrent.stringUtils.formatNumber(ba, 1.0 / mostCurrent.settings.correctionRate, 1, 5) + mostCurrent.stringUtils.lineEnd;
      sent += "LOG GPGSV ONTIME 10" + mostCurrent.stringUtils.lineEnd;
      sent += "LOG REFSTATIONA ONTIME 10" + mostCurrent.stringUtils.lineEnd;
      sent += "LOG GPZDA ONTIME 30" + mostCurrent.stringUtils.lineEnd;
      // All five logs go out in one write, followed by a 100 ms wait and a flush so older data is
      // dropped.
      mostCurrent.routines.sendCommand(ba, sent, 1);
      mostCurrent.routines.waitMillis2(ba, 100L);
      mostCurrent.routines.flushInput(ba);
      // The new time stops the setup from repeating on the next call.
      mostCurrent.settings.lastFixTime = mostCurrent.routines.getNowSeconds(ba);
      // ocultar el dialogo...
      cls_dialog._updateprogresstext("");
      // Setting 1 means no fix is copied until a parser sets 0.
      mostCurrent.settings._posicion_concor = (1);
    } else {
      // Parses one reply read from the receiver.
      parseSentence(ba, mostCurrent.routines.sendCommand(ba, "", 1));
      // Base values are copied only while solutionState is 0 and latitude or longitude differs
      // from the base position.
      if (mostCurrent.settings._posicion_concor == 0 && (mostCurrent.settings.latitude != (baseLatitude) || mostCurrent.settings.longitude != (baseLongitude))) {
        // Position, height, errors, fix type, satellites, time text and HDOP are copied together.
        mostCurrent.settings.latitude = baseLatitude;
        mostCurrent.settings.longitude = baseLongitude;
        mostCurrent.settings.altitude = (baseAltitude);
        mostCurrent.settings.geoidHeight = (baseGeoidHeight);
        mostCurrent.settings.maxHorizontalError = (baseHorizontalError);
        mostCurrent.settings.fixType = (fixType);
        mostCurrent.settings.satelliteCount = (baseSatelliteCount);
        mostCurrent.settings._gpstime = baseDatumName;
        mostCurrent.settings.maxVerticalError = (baseVerticalError);
        mostCurrent.settings.hdop = (basePositionPrecision);
        // convertir a plano
        if (mostCurrent.settings.datumName.equals("WGS84")) {
          // WGS84 and Rejilla_NTv2 pass degrees; any other datum passes radians.
          mostCurrent.gpsConverter._geo_a_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);
        } else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
          mostCurrent.gpsConverter._ed50_geo_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);
        } else {
          mostCurrent.gpsConverter._geowgs84_a_xyz(ba, mostCurrent.settings.latitude * Math.PI / 180, mostCurrent.settings.longitude * Math.PI / 180, mostCurrent.settings.altitude, 1, true);
        }
        // cargar el geoide cuando hay posicion
        if (mostCurrent.settings.latitude != 0 && mostCurrent.settings.longitude != 0 && mostCurrent.settings._posicion_concor == 0 && mostCurrent.settings._geoide_act) {
             // The geoid is loaded when the triangle index is 2 or less or the debug flag is set.
             if (mostCurrent.geoid.triangulation._triangleindex <= 2 || mostCurrent.geoid._deb_rgeoide) {
               mostCurrent.geoid.loadGeoid(ba, (mostCurrent.geoid._geoide_nm), (mostCurrent.geoid._geoide_tipo), false);
             }
        }
        // ---------------------------------------
        if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - mostCurrent.settings.lastFixTime) < 2.0 && mostCurrent.settings._enlace_rtk == (3) && (mostCurrent.routines.isNetworkConnected2(ba))) {
            // ofrecer reconectar con el ultimo caster Ntrip
            if (mostCurrent.gpsConverter._timer_enviar_cd_ntrip_on == false && mostCurrent.gpsConverter._mygprs_trabajando == false && mostCurrent.main._gprs_socket.getConnected() == false){
              // The question is asked only while _ntrip_reconectini is true; "No" clears it so the
              // question is not repeated.
              if (mostCurrent.gpsConverter._ntrip_reconectini==true){
                int response = mostCurrent.routines.showDialogResult(ba, "¿Conectar con la última?\n\n" +
                    mostCurrent.settings._direcc_ip + "\n" +
                    mostCurrent.settings._puerto_ip + "\n" +
                    mostCurrent.settings._mount_ip,
                    "Ntrip", "Si", "", "No",
                    cls_dialog);
               // "Si" marks GPRS work as running before reconnecting, which keeps the question
               // from coming back during the attempt.
               if (response == DialogResponse.POSITIVE) {
                    mostCurrent.gpsConverter._mygprs_trabajando = true;
                    mostCurrent.gpsConverter._ntrip_reconectar(ba, cls_dialog);
               }
               else {
                 mostCurrent.gpsConverter._ntrip_reconectini=false;
               }
              }
          }
        }
      } else {
        // A valid fix with unchanged coordinates turns 0 into 1, so it is not copied again.
        if (mostCurrent.settings._posicion_concor == 0) {
          mostCurrent.settings._posicion_concor = (1);
        }
      }
      // mostrar el estado actual del equipo si perdemos la comunicación Bluetooth..
      if (Common.Abs(mostCurrent.settings.lastFixTime - mostCurrent.routines.getNowSeconds(ba)) > 3.0 && mostCurrent.settings.lastFixTime != 0) {
          // More than 3 s without data, with an earlier fix recorded, clears satellites and fix
          // type and shows no connection.
          mostCurrent.settings.satelliteCount = (0);
          mostCurrent.settings.satelliteCount = (0);
          mostCurrent.settings.fixType = (0);
          cls_dialog._updateprogresstext("Sin Conexión...");
          return "";
      }
      // cuando perdemos la posicion ......
      if (mostCurrent.settings._posicion_concor == (-50) && mostCurrent.settings.satelliteCount <= 3) {
          // No position with at most 3 satellites clears satellites and fix type and shows no
          // position.
          mostCurrent.settings.satelliteCount = (0);
          mostCurrent.settings.fixType = (0);
          cls_dialog._updateprogresstext("Sin Posición...");
          return "";
      }
      // mostrar estado
      if (mostCurrent.settings.fixType == 2) {
          // Fix type 2 uses one sound and 0 or 1 another; 3 and above only clears an earlier "Sin
          // " message.
          if (mostCurrent.stringUtils.indexOfOneBased(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
            cls_dialog._updateprogresstext("");
          }
          mostCurrent.routines._sonido_flt(ba);
      } else if (mostCurrent.settings.fixType == 1 || mostCurrent.settings.fixType == 0) {
          if (mostCurrent.stringUtils.indexOfOneBased(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
            cls_dialog._updateprogresstext("");
          }
          mostCurrent.routines._sonido_nav(ba);
      } else if (mostCurrent.settings.fixType >= 3) {
          if (mostCurrent.stringUtils.indexOfOneBased(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
            cls_dialog._updateprogresstext("");
            return "";
          }
      }
      return "";
    }
    return "";
  }
	/**
	 * Display angles derived from the raw tilt angles in _ptorover_2.
	 */
	public static double _angle_x = 0.0;
	public static double _angle_y = 0.0;
	public static double _angle_z = 0.0;

	/**
	 * IMU status tested by _ptorover_2; 0 or above 3 leads to the calibration prompt.
	 */
	public static int _imu_status = 0;
	/**
	 * Time of the last calibration prompt, so the prompt comes at most every 10 s.
	 */
	public static double _last_calibration_time = 0.0;

	/**
	 * Model 2 and above rover step: like _ptorover_1, but the setup depends on tilt being enabled,
	 * and with tilt it also derives the display angles, the tilt deltas along the pole and a title
	 * text. The NTRIP reconnect offer is checked after a new fix and again for every parsed reply.
	 */
	public static String _ptorover_2(BA ba, clsdialog dialog) throws Exception
	{
		// Point 1 selects the antenna 2 settings in the parsers.
		_navpos_tipo = 1;
		// More than 5 s without data, or lastFixTime 0, sends the rover output setup again.
		if (Common.Abs(ini.lastFixTime - rutinas.getNowSeconds(ba)) > 5.0)
		{
			// No recent data from the receiver: send the rover configuration again
			dialog._updateprogresstext("Espere...!");
			// With tilt enabled, mode 2 sets the antenna height, turns tilt on and starts NMEA
			// output; the tilt log dump is enabled for any tilt mode.
			if (ini._tilt_enabled)
			{
				if (ini._tilt_mode > 1 && ini._tilt_mode <= 2)
				{
					// The antenna 2 height with three decimals is sent both as antenna height and
					// as tilt height.
					String antennaHeight = s.formatNumber(ba, ini._altura_antena2, 3, 15);
					rutinas.sendCommand(ba, "thisantenna " + antennaHeight + " 2" + s.lineEnd, 1);
					String tiltHeight = s.formatNumber(ba, ini._altura_antena2, 3, 15);
					rutinas.sendCommand(ba, "tilt on " + tiltHeight + s.lineEnd, 1);
					// The period is 1 divided by the rate: a rate of 10 gives 0.1 s.
					String ggaPeriod = s.formatNumber(ba, 1.0 / ini.correctionRate, 1, 5);
					String gstPeriod = s.formatNumber(ba, 1.0 / ini.correctionRate, 1, 5);
					String nmeaCommand = "nmeaout on 115200 gga:" + ggaPeriod + " gst:" + gstPeriod
							+ " gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10"
							+ s.lineEnd;
					rutinas.sendCommand(ba, nmeaCommand, 1);
				}
				rutinas.sendCommand(ba, "logdump tilt on" + s.lineEnd, 1);
			} else
			{
				// Without tilt, the default antenna is set, tilt is turned off and NMEA output
				// started.
				rutinas.sendCommand(ba, "thisantenna 0 1" + s.lineEnd, 1);
				rutinas.sendCommand(ba, "tilt off" + s.lineEnd, 1);
				String ggaPeriod = s.formatNumber(ba, 1.0 / ini.correctionRate, 1, 5);
				String gstPeriod = s.formatNumber(ba, 1.0 / ini.correctionRate, 1, 5);
				String nmeaCommand = "nmeaout on 115200 gga:" + ggaPeriod + " gst:" + gstPeriod
						+ " gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10"
						+ s.lineEnd;
				rutinas.sendCommand(ba, nmeaCommand, 1);
				rutinas.sendCommand(ba, "logdump tilt off" + s.lineEnd, 1);
			}
			// RTK debug output is enabled in both cases.
			rutinas.sendCommand(ba, "logdump rtkdbg on" + s.lineEnd, 1);
			// A 100 ms wait and a flush drop older data before timing starts again.
			rutinas.waitMillis2(ba, 100L);
			rutinas.flushInput(ba);
			ini.lastFixTime = rutinas.getNowSeconds(ba);
			dialog._updateprogresstext("");
			// 1 means no fix is copied until a parser sets 0.
			ini._posicion_concor = 1;
		} else
		{
			// Parses one reply read from the receiver.
			parseSentence(ba, rutinas.sendCommand(ba, "", 1));
			// A fix is copied when latitude or longitude differs from the stored one.
			if (ini._posicion_concor == 0 && (ini.latitude != baseLatitude || ini.longitude != baseLongitude))
			{
				// A new position arrived: copy it into the shared settings
				ini.latitude = baseLatitude;
				// Position, height, errors, fix type and quality, time text and satellites are
				// copied together.
				ini.longitude = baseLongitude;
				ini.altitude = baseAltitude;
				ini.geoidHeight = baseGeoidHeight;
				ini.maxHorizontalError = baseHorizontalError;
				ini.fixType = fixType;
				ini.fixQuality = baseFixQuality;
				ini._gpstime = baseDatumName;
				ini.maxVerticalError = baseVerticalError;
				ini.satelliteCount = baseSatelliteCount;
				// WGS84 and Rejilla_NTv2 pass degrees; any other datum passes radians.
				if (ini.datumName.equals("WGS84"))
				{
					rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
				} else if (ini.datumName.equals("Rejilla_NTv2"))
				{
					rgps._ed50_geo_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1);
				} else
				{
					double latitudeRad = ini.latitude * Math.PI / 180.0;
					double longitudeRad = ini.longitude * Math.PI / 180.0;
					rgps._geowgs84_a_xyz(ba, latitudeRad, longitudeRad, ini.altitude, 1, true);
				}
				if (ini._tilt_enabled)
				{
					// Tilt processing runs for modes up to 2.
					if (ini._tilt_mode <= 2)
					{
						// The pole length is antenna height plus offset, for example 1.800 + 0.050
						// = 1.850.
						double poleHeight = ini._altura_antena2 + ini._offset_antena2;
						_angle_x = _raw_angle_x;
						// Y changes sign, and Z is 180 plus the raw value in both branches: -30
						// gives 150 and 30 gives 210.
						_angle_y = _raw_angle_y * -1.0;
						if (_raw_angle_z < 0.0)
						{
							_angle_z = 180.0 + _raw_angle_z;
						} else
						{
							_angle_z = 180.0 + _raw_angle_z;
						}
						// The display angles are also stored in ini for other screens.
						ini._tmp_angx = _angle_x;
						ini._tmp_angy = _angle_y;
						ini._tmp_angz = _angle_z;
						if (_imu_status == 0 || _imu_status > 3)
						{
							// Ask for an IMU calibration at most every 10 seconds
							if (Common.Abs(rutinas.getNowSeconds(ba) - _last_calibration_time) > 10.0)
							{
								Common.ToastMessageShow("Es necesario Calibrar IMU - "
										+ BA.NumberToString(_imu_status)
										+ "\n\nFije la punta en el suelo y Mueva el GPS hacia DELANTE y hacia ATRAS hasta obtener 50 lecturas v\u00e1lidas en los 4 cuadrantes...!",
										true);
								// The calibration command is sent along with the prompt, at most
								// every 10 s.
								_last_calibration_time = rutinas.getNowSeconds(ba);
								rutinas.sendCommand(ba, "ebubble calibrate" + s.lineEnd, 1);
							}
						}
						// Tilt data under 1 s old in mode 2 gives the deltas and a text that
						// includes the IMU status.
						if (Common.Abs(rutinas.getNowSeconds(ba) - _ultimo_tiltdata) < 1.0 && ini._tilt_mode == 2)
						{
							// Each delta is the sine of its angle times the pole: 5° with 1.850
							// gives about 0.161.
							ini._tilt_delta_x = Common.Sin(_angle_x * Math.PI / 180.0) * poleHeight;
							ini._tilt_delta_y = poleHeight * Common.Sin(_angle_y * Math.PI / 180.0);
							// The offset is computed from two zeros, so it is always 0.
							ini._tilt_offset = Common.Sqrt(Common.Power(0.0, 2.0) + Common.Power(0.0, 2.0));
							String angleX = s.formatNumber(ba, _angle_x, 1, 15);
							String angleY = s.formatNumber(ba, _angle_y, 1, 15);
							myclasegps._info_sensor = "AngX:" + angleX + " AngY:" + angleY + " AngZ:"
									+ s.formatNumber(ba, _angle_z, 1, 15) + " Estado:"
									+ BA.NumberToString(_imu_status);
							String sensorInfo = myclasegps._info_sensor;
							String deltaXText = s.formatNumber(ba, ini._tilt_delta_x, 2, 15);
							myclasegps._info_sensor = sensorInfo + " Delta_X:" + deltaXText + " Delta_Y:"
									+ s.formatNumber(ba, ini._tilt_delta_y, 2, 15);
						} else
						{
							// Otherwise the deltas use the same formula, but the text shows the
							// raw angles and no status.
							double deltaX = Common.Sin(_angle_x * Math.PI / 180.0) * poleHeight;
							double deltaY = Common.Sin(_angle_y * Math.PI / 180.0) * poleHeight;
							ini._tilt_delta_x = deltaX;
							ini._tilt_delta_y = deltaY;
							ini._tilt_offset = 0.0;
							String angleX = s.formatNumber(ba, _raw_angle_x, 1, 15);
							String angleY = s.formatNumber(ba, _raw_angle_y, 1, 15);
							myclasegps._info_sensor = "AngX:" + angleX + " AngY:" + angleY + " AngZ:"
									+ s.formatNumber(ba, _raw_angle_z, 1, 15);
							String sensorInfo = myclasegps._info_sensor;
							String deltaXText = s.formatNumber(ba, deltaX, 2, 15);
							myclasegps._info_sensor = sensorInfo + " Delta_X:" + deltaXText + " Delta_Y:"
									+ s.formatNumber(ba, deltaY, 2, 15);
						}
						// The title is set only while no GPRS work is running, tilt data is under
						// 1.5 s old, and the satellite form is not active.
						if (!rgps._mygprs_trabajando)
						{
							double lastTiltTime = _ultimo_tiltdata;
							if (Common.Abs(lastTiltTime - rutinas.getNowSeconds(ba)) < 1.5)
							{
								if (!ini._active_form.equals("FormSatelites"))
								{
									ActivityWrapper activity = dialog._activity;
									activity.setTitle(myclasegps._info_sensor);
								}
							}
						}
					}
				}
				// The geoid is loaded when the triangle index is 2 or less or the debug flag is
				// set.
				if (ini.latitude != 0.0 && ini.longitude != 0.0 && ini._posicion_concor == 0 && ini._geoide_act)
				{
					if (!(rgeo.triangulation._triangleindex > 2) || rgeo._deb_rgeoide)
					{
						rgeo.loadGeoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
					}
				}
				// Offer to reconnect to the last NTRIP caster while data keeps arriving
				double now = rutinas.getNowSeconds(ba);
				// The reconnect offer needs data in the last 2 s, link 3, a network, no NTRIP
				// sending, no GPRS work, no open socket and the offer still enabled.
				if (Common.Abs(now - ini.lastFixTime) < 2.0)
				{
					if (ini._enlace_rtk == 3 && rutinas.isNetworkConnected2(ba) && !rgps._timer_enviar_cd_ntrip_on
							&& !rgps._mygprs_trabajando && !main._gprs_socket.getConnected() && rgps._ntrip_reconectini)
					{
						String address = ini._direcc_ip;
						String port = ini._puerto_ip;
						int answer = rutinas.showDialogResult(ba,
								"\u00bfConectar con la \u00faltima?\n\n" + address + "\n"
								+ port + "\n" + ini._mount_ip, "Ntrip", "Si", "", "No",
								dialog);
						// "Si" marks GPRS work as running, "No" disables the offer; either answer
						// keeps the later check from asking again.
						if (answer == DialogResponse.POSITIVE)
						{
							rgps._mygprs_trabajando = true;
							rgps._ntrip_reconectar(ba, dialog);
						} else
						{
							rgps._ntrip_reconectini = false;
						}
					}
				}
			} else if (ini._posicion_concor == 0)
			{
				// A valid fix with unchanged coordinates turns 0 into 1, so it is not copied
				// again.
				ini._posicion_concor = 1;
			}
			// This check runs for every parsed reply, including after the one above; the first
			// answer already blocks a second question.
			double now = rutinas.getNowSeconds(ba);
			if (Common.Abs(now - ini.lastFixTime) < 2.0)
			{
				if (ini._enlace_rtk == 3 && rutinas.isNetworkConnected2(ba) && !rgps._timer_enviar_cd_ntrip_on
						&& !rgps._mygprs_trabajando && !main._gprs_socket.getConnected() && rgps._ntrip_reconectini)
				{
					String address = ini._direcc_ip;
					String port = ini._puerto_ip;
					int answer = rutinas.showDialogResult(ba,
							"\u00bfConectar con la \u00faltima?\n\n" + address + "\n" + port + "\n"
							+ ini._mount_ip, "Ntrip", "Si", "", "No",
							dialog);
					if (answer == DialogResponse.POSITIVE)
					{
						rgps._mygprs_trabajando = true;
						rgps._ntrip_reconectar(ba, dialog);
					} else
					{
						rgps._ntrip_reconectini = false;
					}
				}
			}
			double lastDataTime = ini.lastFixTime;
			// More than 3 s without data, with an earlier fix recorded, clears satellites, quality
			// and fix type and shows no connection.
			if (Common.Abs(lastDataTime - rutinas.getNowSeconds(ba)) > 3.0)
			{
				if (ini.lastFixTime != 0.0)
				{
					ini.satelliteCount = 0;
					ini.fixQuality = 0;
					ini.fixType = 0;
					dialog._updateprogresstext("Sin Conexi\u00f3n...");
					return "";
				}
			}
			// No position with fixQuality 3 or less clears satellites and fix type and shows no
			// position.
			if (ini._posicion_concor == -50 && ini.fixQuality <= 3)
			{
				ini.satelliteCount = 0;
				ini.fixType = 0;
				dialog._updateprogresstext("Sin Posici\u00f3n...");
				return "";
			}
			// Fix type 2 uses one sound and 0 or 1 another; 3 and above only clears an earlier
			// "Sin " message, and other values return without sound.
			if (ini.fixType == 2)
			{
				if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0)
				{
					dialog._updateprogresstext("");
				}
				rutinas._sonido_flt(ba);
			} else
			{
				if (ini.fixType != 1 && ini.fixType != 0)
				{
					if (ini.fixType >= 3 && s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0)
					{
						dialog._updateprogresstext("");
					}
					return "";
				}
				if (s.indexOfOneBased(ba, ini._giprint_txt, "Sin ") > 0)
				{
					dialog._updateprogresstext("");
				}
				rutinas._sonido_nav(ba);
			}
		}
		return "";
	}
	/**
	 * Written by _txtbuffer_tag from the third-last and second-last fields of an rtkdata frame.
	 */
	public static double _baselongitude = 0;
	public static double _basesatellitecount = 0;

/**
 * Model 1 reset: sends FRESET with progress text around it.
 */
public static String  _resetear_sensor(BA _ba,clsdialog _inidlg) throws Exception{
_inidlg._updateprogresstext("Reseteando. Espere...");
mostCurrent._rutinas.sendCommand(_ba,"FRESET"+mostCurrent._s.lineEnd,(int) (1));
_inidlg._updateprogresstext("");
return "";
}
/**
 * Model 2 and above reset: sends factoryrst with progress text around it.
 */
public static String  _resetear_sensor_2(BA _ba,clsdialog _inidlg) throws Exception{
_inidlg._updateprogresstext("Reseteando. Espere...");
mostCurrent._rutinas.sendCommand(_ba,"factoryrst"+mostCurrent._s.lineEnd,(int) (1));
_inidlg._updateprogresstext("");
return "";
}
/**
 * Resets RTK for the configured model; a model below 1 does nothing.
 */
public static String  _resetrtk(BA _ba,clsdialog _inidlg) throws Exception{
if (mostCurrent._ini._com_rover.mModelo==1) { 
_resetrtk_1(_ba,_inidlg);
 }else if(mostCurrent._ini._com_rover.mModelo>=2) { 
_resetrtk_2(_ba,_inidlg);
 };
return "";
}
/**
 * Model 1 RTK reset: sends RTKCOMMAND RESET, then for link 2 or 3 asks whether to reconnect.
 */
public static String  _resetrtk_1(BA _ba,clsdialog _inidlg) throws Exception{
int _question = 0;
mostCurrent._rutinas.sendCommand(_ba,"RTKCOMMAND RESET"+mostCurrent._s.lineEnd,(int) (1));
// 1 = serial port: nothing else to do
if (mostCurrent._ini._enlace_rtk==1) { 
 }else if(mostCurrent._ini._enlace_rtk==2) { 
// Link 2 offers the direct GPRS connection.
_question = mostCurrent._rutinas.showDialogResult(_ba,"\u00bfEstablecer Conexi\u00f3n Direcc_IP?","","Si","","No",_inidlg);
if (_question==DialogResponse.POSITIVE) { 
_conexion_gprs_movil(_ba,_inidlg);
 };
 }else if(mostCurrent._ini._enlace_rtk==3) { 
// Link 3 offers the NTRIP connection.
_question = mostCurrent._rutinas.showDialogResult(_ba,"\u00bfEstablecer Conexi\u00f3n NTRIP?","","Si","","No",_inidlg);
if (_question==DialogResponse.POSITIVE) { 
_conexion_ntrip_movil(_ba,_inidlg);
 };
 };
return "";
}
/**
 * Model 2 and above RTK reset: sends rtkreset, then for link 2 or 3 asks whether to reconnect.
 */
public static String  _resetrtk_2(BA _ba,clsdialog _inidlg) throws Exception{
int _question = 0;
mostCurrent._rutinas.sendCommand(_ba,"rtkreset"+mostCurrent._s.lineEnd,(int) (1));
// 1 = serial port: nothing else to do
if (mostCurrent._ini._enlace_rtk==1) { 
 }else if(mostCurrent._ini._enlace_rtk==2) { 
// Link 2 offers the receiver's own NTRIP client.
_question = mostCurrent._rutinas.showDialogResult(_ba,"\u00bfEstablecer Conexi\u00f3n Ntrip Interno?","","Si","","No",_inidlg);
if (_question==DialogResponse.POSITIVE) { 
_conexion_ntrip_interno_2(_ba,_inidlg);
 };
 }else if(mostCurrent._ini._enlace_rtk==3) { 
// Link 3 offers the NTRIP connection through the collector.
_question = mostCurrent._rutinas.showDialogResult(_ba,"\u00bfEstablecer Conexi\u00f3n Ntrip Colector?","","Si","","No",_inidlg);
if (_question==DialogResponse.POSITIVE) { 
_conexion_ntrip_movil_2(_ba,_inidlg);
 };
 };
return "";
}
/**
 * Reads an rtkdata frame: after '*' becomes ',', the third-last field goes to _baselongitude and
 * the second-last to _basesatellitecount; for "...,12.5,8*4A" that is 12.5 and 8. Non-numeric
 * fields keep their previous values, and errors are logged.
 */
public static String  _txtbuffer_tag(BA _ba,String _str) throws Exception{
List _gga = null;
_gga = new List();
try { 
// split the sentence on commas, treating the checksum '*' as a separator
_gga = mostCurrent._s.splitToList(_ba,_str.replace("*",","),",");
if (Common.IsNumber(BA.ObjectToString(_gga.Get(((_gga.getSize()-1)-2))))) { 
_baselongitude = (double)(BA.ObjectToNumber(_gga.Get(((_gga.getSize()-1)-2))));
 };
if (Common.IsNumber(BA.ObjectToString(_gga.Get(((_gga.getSize()-1)-1))))) { 
_basesatellitecount = (double)(BA.ObjectToNumber(_gga.Get(((_gga.getSize()-1)-1))));
 };
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
Common.Log(Common.LastException(_ba).getMessage());
 };
return "";
}
	



	
	/**
	 * Parses a GGA sentence: maps the quality indicator to the program fix code and radio state,
	 * reads satellites, HDOP and height, reduces the height by the antenna settings, signs the
	 * coordinates by hemisphere and stores them relative to the origin. The flag ends 0 for a
	 * usable fix and -50 otherwise.
	 */
	public static String _parsenmeasentence(BA ba,String _sentence) throws Exception{
List _fields = new List();
// The fix time is updated for every GGA, even one rejected below.
mostCurrent._settings.lastFixTime = mostCurrent._routines.getNowSeconds(ba);
// Drop any leading bytes in front of the GGA identifier
if (mostCurrent._stringutils.indexOfOneBased(ba,_sentence,"GGA")>5) { 
// rightText keeps the last (length − position) characters; text is cut only before the first
// comma, so the field indexes stay the same.
_sentence = mostCurrent._stringutils.rightText(ba,_sentence,_sentence.length()-mostCurrent._stringutils.indexOfOneBased(ba,_sentence,"GGA"));
 };
_fields = mostCurrent._stringutils.splitToList(ba,_sentence,",");
// Fewer than 8 fields only sets -50; the stored position stays as it was.
if (_fields.getSize()<8) { 
mostCurrent._settings._posicion_concor  = (int) (-50);
 }else {
try {
// Field 1 goes into baseDatumName, which the position routines copy to _gpstime.
baseDatumName = BA.ObjectToString(_fields.Get((int) (1)));
// Field 2 is converted by ddmmToDegrees; the hemisphere sign comes later.
double _latitude = mostCurrent._transform.ddmmToDegrees(ba,(double)(BA.ObjectToNumber(_fields.Get((int) (2)))));
mostCurrent._settings.latHemisphere  = BA.ObjectToString(_fields.Get((int) (3)));
double _longitude = mostCurrent._transform.ddmmToDegrees(ba,(double)(BA.ObjectToNumber(_fields.Get((int) (4)))));
mostCurrent._settings.lonHemisphere  = BA.ObjectToString(_fields.Get((int) (5)));
// The indicator is read as a number and then mapped.
fixType = (int)(mostCurrent._stringutils.toDouble(ba,BA.ObjectToString(_fields.Get((int) (6)))));
// Map the GGA quality indicator to the program's own fix type
if (fixType==1 || fixType==0) { 
// 0 and 1 give fix code 0 and no link.
mostCurrent._settings.radioLinkState  = (int) (0);
fixType = (int) (0);
 }else 
{if (fixType==2) { 
// 2 gives code 4, 4 gives 3, 5 gives 2, and anything else 3, all with the link on.
fixType = (int) (4);
mostCurrent._settings.radioLinkState  = (int) (1);
 }else 
{if (fixType==4) { 
fixType = (int) (3);
mostCurrent._settings.radioLinkState  = (int) (1);
 }else 
{if (fixType==5) { 
mostCurrent._settings.radioLinkState  = (int) (1);
fixType = (int) (2);
 }else {
mostCurrent._settings.radioLinkState  = (int) (1);
fixType = (int) (3);
 }}}}
;
if (mostCurrent._stringutils.indexOfOneBased(ba,_sentence,"GNGGA")>0 && _fields.getSize()>13) { 
if (Common.IsNumber(BA.ObjectToString(_fields.Get((int) (13))))) { 
mostCurrent._settings._radio_latencia  = BA.ObjectToNumber(_fields.Get((int) (13)));
if (mostCurrent._settings._radio_latencia <5 && mostCurrent._settings._radio_latencia >0) { 
mostCurrent._settings.radioLinkState  = (int) (1);
 }else {
mostCurrent._settings.radioLinkState  = (int) (0);
 };
 }else {
mostCurrent._settings._radio_latencia  = 0;
mostCurrent._settings.radioLinkState  = (int) (0);
 };
 };
// Field 7 is the satellite count; fewer than 4 rejects the fix at the end.
baseSatelliteCount = (int)(mostCurrent._stringutils.toDouble(ba,BA.ObjectToString(_fields.Get((int) (7)))));
// A field 8 of exactly 1 leaves the previous HDOP in place.
if (mostCurrent._stringutils.toDouble(ba,BA.ObjectToString(_fields.Get((int) (8))))!=1) { 
basePositionPrecision = mostCurrent._stringutils.toDouble(ba,BA.ObjectToString(_fields.Get((int) (8))));
 };
// Field 9 plus field 11 when that is numeric, for example 187.91 + 0.00.
double _heightval = mostCurrent._stringutils.toDouble(ba,BA.ObjectToString(_fields.Get((int) (9))));
if (_fields.getSize()>11 && Common.IsNumber(BA.ObjectToString(_fields.Get((int) (11))))) { 
_heightval = _heightval+mostCurrent._stringutils.toDouble(ba,BA.ObjectToString(_fields.Get((int) (11))));
 };
double _altitude;
// Point 0 uses the antenna 1 settings and any other value the antenna 2 settings.
if ((_navpos_tipo==0)) { 
// Mode 2 takes only the vertical part of the height against its minimum
if (mostCurrent._settings._modo_medida_antena1 ==2) { 
// The height is kept above the radius so the square root below stays real.
if (mostCurrent._settings._altura_antena1 <mostCurrent._settings._semidiametro_antena1 ) { 
mostCurrent._settings._altura_antena1  = mostCurrent._settings._semidiametro_antena1 +0.001;
 };
_altitude = _heightval-Common.Sqrt(Common.Power(mostCurrent._settings._altura_antena1 ,2)-Common.Power(mostCurrent._settings._semidiametro_antena1 ,2))-mostCurrent._settings._offset_antena1 ;
 }else {
// Vertical mode takes off height and offset directly.
_altitude = _heightval-mostCurrent._settings._altura_antena1 -mostCurrent._settings._offset_antena1 ;
 };
 }else {
if (mostCurrent._settings._modo_medida_antena2 ==2) { 
if (mostCurrent._settings._altura_antena2 <mostCurrent._settings._semidiametro_antena2 ) { 
mostCurrent._settings._altura_antena2  = mostCurrent._settings._semidiametro_antena2 +0.001;
 };
_altitude = _heightval-Common.Sqrt(Common.Power(mostCurrent._settings._altura_antena2 ,2)-Common.Power(mostCurrent._settings._semidiametro_antena2 ,2))-mostCurrent._settings._offset_antena2 ;
 }else {
_altitude = _heightval-mostCurrent._settings._altura_antena2 -mostCurrent._settings._offset_antena2 ;
 };
 };
// South and west make the coordinates negative.
if (mostCurrent._settings.latHemisphere .equals("S")) { 
_latitude = _latitude*-1;
 };
if (mostCurrent._settings.lonHemisphere .equals("W")) { 
_longitude = _longitude*-1;
 };
// While GPRS work is running, the link state comes from the last NTRIP connection time instead: on
// when under 5 s old.
if (mostCurrent._transform._mygprs_trabajando ) { 
double _tiltnow = mostCurrent._routines.getNowSeconds(ba);
if ((Common.Abs(_tiltnow-mostCurrent._transform.ultimoNtripConexion )<5)) { 
mostCurrent._settings.radioLinkState  = (int) (1);
 }else {
mostCurrent._settings.radioLinkState  = (int) (0);
 };
 };
// Nonzero coordinates set the flag to 0; the base position is replaced only when no tilt frame
// arrived in the last 5 s.
if ((_latitude!=0 && _longitude!=0)) { 
if ((Common.Abs(mostCurrent._routines.getNowSeconds(ba)-_ultimo_tiltdata)>5)) { 
baseLatitude = _latitude-mostCurrent._settings.originLatitude ;
baseLongitude = _longitude-mostCurrent._settings.originLongitude ;
baseAltitude = _altitude-mostCurrent._settings.originAltitude ;
 };
mostCurrent._settings._posicion_concor  = (int) (0);
 }else {
mostCurrent._settings._posicion_concor  = (int) (-50);
 };
// Fewer than 4 satellites, for example 3, set -50 even after a valid position.
if (baseSatelliteCount<4) { 
mostCurrent._settings._posicion_concor  = (int) (-50);
 };
 } 
       catch (Exception e17) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e17);
Common.Log(Common.LastException(ba).getMessage());
 };
 };
return "";
}

	// Reads the error fields of a GST sentence: the horizontal error combines
	// fields 6 and 7, the vertical error is field 8.
	public static String parseGstSentence(BA ba, String sentence) throws Exception {
		// Reads a GST sentence after '*' becomes ','; errors are logged.
		new List().Initialize();
		try {
			String normalized = sentence.replace("*", ",");
			List list = s.splitToList(ba, normalized, ",");
			s.toDouble(ba, BA.ObjectToString(list.Get(2)));
			double latitudeError = s.toDouble(ba, BA.ObjectToString(list.Get(6)));
			double longitudeError = s.toDouble(ba, BA.ObjectToString(list.Get(7)));
			double altitudeError = s.toDouble(ba, BA.ObjectToString(list.Get(8)));
			double longitudeSquared = Common.Power(longitudeError, 2.0);
			// Fields 6 and 7 of 0.012 and 0.016 give 0.020.
			baseHorizontalError = Common.Sqrt(Common.Power(latitudeError, 2.0) + longitudeSquared);
			baseVerticalError = altitudeError;
			// For the model text "NOVA" both errors are halved, so 0.020 becomes 0.010.
			if (model.equals("NOVA")) {
				baseHorizontalError /= 2.0;
				baseVerticalError /= 2.0;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}

/**
 * Parses one GSV sentence into the shared satellite arrays. Each satellite takes four fields from
 * index 4; one already known gets a second signal value and label, while a new one is appended at
 * _sentencecount with elevation, azimuth, signal value and label. The arrays are cleared when more
 * than 1 s passed since the previous GSV.
 */
public static String  _parsear_saten(final BA ba,
    String _oracion) throws Exception {
List _beans = null;
String _linea = "";
int _ultimo = 0;
int _totalsnrs = 0;
int _indice = 0;
String _constelacion = "";
String _eti = "";
int _pos = 0;

_beans = new List();
try {
// drop the checksum and keep empty fields apart before splitting
_linea = mostCurrent._helpers.leftText(ba,_oracion,mostCurrent._helpers.indexOfOneBased(ba,_oracion,"*")-1).replace(",,", ", ,");
// Text up to the '*' is split after ",," becomes ", ,", so "12,,30" gives three fields.
_beans = mostCurrent._helpers.splitToList(ba,_linea,",");
// Fields 1 and 2 are converted but not kept.
mostCurrent._helpers.toInt(ba,_beans.Get((int) (1)));
mostCurrent._helpers.toInt(ba,_beans.Get((int) (2)));
// The last field, or -1 when it is not numeric, is passed to getSignalName.
_ultimo = (int) (_beans.getSize()-1);
if (Common.IsNumber(BA.ObjectToString(_beans.Get(_ultimo)))) { 
_totalsnrs = (int) (BA.ObjectToNumber(_beans.Get(_ultimo)));
 }else {
_totalsnrs = (int) (-1);
 };
// More than 1 s since the last GSV clears the arrays, so a new group of sentences starts empty.
if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_ultima_lectura)>1) { 
// clear the gnss arrays
mostCurrent._rutinas._limpiar_sat(ba);
 };
{
// Groups start at index 3; with 20 fields _indice runs 3, 7, 11 and 15, giving 4 satellites with
// ids at 4, 8, 12 and 16.
final int step29 = 4;
final int limit29 = (int) (_beans.getSize()-4);
_indice = (int) (3) ;
for (;_indice <= limit29 ;_indice = ((int)(0 + _indice + step29))  ) {
// GPS, GLONASS, BeiDou, Galileo, SBAS or QZSS sentence
if (mostCurrent._helpers.indexOfOneBased(ba,_oracion,"GPGSV")>0) { 
// The talker selects the prefix: GP G, GL R, GB B, GA E, GS S, GQ Q; any other talker gets none.
_constelacion = "G";
 }else if(mostCurrent._helpers.indexOfOneBased(ba,_oracion,"GLGSV")>0) { 
_constelacion = "R";
 }else if(mostCurrent._helpers.indexOfOneBased(ba,_oracion,"GBGSV")>0) { 
_constelacion = "B";
 }else if(mostCurrent._helpers.indexOfOneBased(ba,_oracion,"GAGSV")>0) { 
_constelacion = "E";
 }else if(mostCurrent._helpers.indexOfOneBased(ba,_oracion,"GSGSV")>0) { 
_constelacion = "S";
 }else if(mostCurrent._helpers.indexOfOneBased(ba,_oracion,"GQGSV")>0) { 
_constelacion = "Q";
 }else {
_constelacion = "";
 };
// The key is prefix plus satellite id, for example "R65".
_eti = _constelacion+BA.ObjectToString(_beans.Get((int) (_indice+1)));
// A key already present, with at least one stored entry, is updated in place.
if (mostCurrent._rutinas._pos_matriz(ba,_eti,mostCurrent._ini._sentencekeys)!=-1 && mostCurrent._ini._sentencecount!=0) { 
// satellite already known: update its snrs and label
_pos = mostCurrent._rutinas._pos_matriz(ba,_eti,mostCurrent._ini._sentencekeys);
if (Common.IsNumber(BA.ObjectToString(_beans.Get((int) (_indice+4))))) { 
// The second signal value is set only once, from the first numeric value seen for that key.
if (mostCurrent._ini.secondSnrs[_pos]==0) { 
mostCurrent._ini.secondSnrs[_pos] = (int) (mostCurrent._helpers.toDouble(ba,BA.ObjectToString(_beans.Get((int) (_indice+4)))));
 };
// Labels join with "_" when both values are set; with only the second one, that value also becomes
// the first.
if (mostCurrent._ini.snrs[_pos]!=0 && mostCurrent._ini.secondSnrs[_pos]!=0) { 
mostCurrent._ini.labels[_pos] = mostCurrent._ini.labels[_pos]+"_"+mostCurrent._rgps.getSignalName(ba,_constelacion,_totalsnrs);
 }else if(mostCurrent._ini.snrs[_pos]!=0 && mostCurrent._ini.secondSnrs[_pos]==0) { 
mostCurrent._ini.labels[_pos] = mostCurrent._rgps.getSignalName(ba,_constelacion,_totalsnrs);
 }else if(mostCurrent._ini.snrs[_pos]==0 && mostCurrent._ini.secondSnrs[_pos]!=0) { 
mostCurrent._ini.snrs[_pos] = mostCurrent._ini.secondSnrs[_pos];
mostCurrent._ini.labels[_pos] = mostCurrent._ini.labels[_pos]+"_"+mostCurrent._rgps.getSignalName(ba,_constelacion,_totalsnrs);
 }else {
mostCurrent._ini.labels[_pos] = "";
 };
 };
// Known satellites are never appended again.
continue;
 };
// A new satellite goes in at the current count.
mostCurrent._ini._sentencekeys[mostCurrent._ini._sentencecount] = _eti;
if (Common.IsNumber(BA.ObjectToString(_beans.Get((int) (_indice+2))))) { 
// elevation
mostCurrent._ini.elevations[mostCurrent._ini._sentencecount] = (int) (mostCurrent._helpers.toDouble(ba,BA.ObjectToString(_beans.Get((int) (_indice+2)))));
 };
if (Common.IsNumber(BA.ObjectToString(_beans.Get((int) (_indice+3))))) { 
// azimuth
mostCurrent._ini.azimuths[mostCurrent._ini._sentencecount] = (int) (mostCurrent._helpers.toDouble(ba,BA.ObjectToString(_beans.Get((int) (_indice+3)))));
 };
if (Common.IsNumber(BA.ObjectToString(_beans.Get((int) (_indice+4))))) { 
// snrs
mostCurrent._ini.snrs[mostCurrent._ini._sentencecount] = (int) (mostCurrent._helpers.toDouble(ba,BA.ObjectToString(_beans.Get((int) (_indice+4)))));
 };
// A zero or missing signal value gives an empty label.
if (mostCurrent._ini.snrs[mostCurrent._ini._sentencecount]!=0) { 
mostCurrent._ini.labels[mostCurrent._ini._sentencecount] = mostCurrent._rgps.getSignalName(ba,_constelacion,_totalsnrs);
 }else {
mostCurrent._ini.labels[mostCurrent._ini._sentencecount] = "";
 };
// A last field of 0 copies the first value into the second one.
if (_totalsnrs==0) { 
mostCurrent._ini.secondSnrs[mostCurrent._ini._sentencecount] = mostCurrent._ini.snrs[mostCurrent._ini._sentencecount];
 };
// The count grows by one for each new satellite.
mostCurrent._ini._sentencecount = (int) (mostCurrent._ini._sentencecount+1);
 }
};
 } 
       catch (Exception e98) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e98);
Common.Log(Common.LastException(ba).getMessage());
 };
// The GSV time is updated even after an error.
_ultima_lectura = mostCurrent._rutinas.getNowSeconds(ba);
return "";
}
/**
 * Simpler GSV parser: appends every satellite with a non-empty id, without looking for duplicates,
 * and clears the table at most every 5 s.
 */
public static String _rgpgsv_old(BA ba,String _sechicagostatements) throws Exception{
anywheresoftware.b4a.objects.collections.List _sats = null;
int _tic = 0;
_sats = new anywheresoftware.b4a.objects.collections.List();
try { 
_sechicagostatements = _sechicagostatements.replace("*",",");
_sats = s.splitToList(ba,_sechicagostatements,",");
s.toInt(ba,(Object)(_sats.Get((int) (1))));
s.toInt(ba,(Object)(_sats.Get((int) (2))));
 // clear the satellite table when the value has moved by more than 5
if (Common.Abs(_referencevalue-rutinas.getNowSeconds(ba))>5) { 
rutinas._limpiar_sat(ba);
// Only the clearing step resets the timestamp, so while sentences keep arriving the table is
// cleared at most every 5 s.
_referencevalue = rutinas.getNowSeconds(ba);
 };
 // each satellite takes four fields: id, elevation, azimuth, SNR
{
// Groups of four fields start at index 3: id at +1, elevation +2, azimuth +3, signal +4.
final int step55 = 4;
final int limit55 = (int) (_sats.getSize()-4);
_tic = (int) (3) ;
for (;_tic <= limit55 ;_tic = _tic + step55 ) {
// An empty id is skipped without using a slot.
if (s.textLength(ba,BA.ObjectToString(_sats.Get((int) (_tic+1))))>0) { 
 // prefix the satellite id by the constellation of the sentence
if (s.indexOfOneBased(ba,_sechicagostatements,"GLGSV")>0) { 
// GLGSV gets "G", the other talkers their own letters; GPGSV and any other talker get no prefix.
ini._sentences[ini._sentencecount] = "G"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else if(s.indexOfOneBased(ba,_sechicagostatements,"GBGSV")>0) { 
ini._sentences[ini._sentencecount] = "B"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else if(s.indexOfOneBased(ba,_sechicagostatements,"GAGSV")>0) { 
ini._sentences[ini._sentencecount] = "E"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else if(s.indexOfOneBased(ba,_sechicagostatements,"GSGSV")>0) { 
ini._sentences[ini._sentencecount] = "S"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else if(s.indexOfOneBased(ba,_sechicagostatements,"GQGSV")>0) { 
ini._sentences[ini._sentencecount] = "Q"+BA.ObjectToString(_sats.Get((int) (_tic+1)));
 }else {
ini._sentences[ini._sentencecount] = BA.ObjectToString(_sats.Get((int) (_tic+1)));
 };
if (Common.IsNumber(BA.ObjectToString(_sats.Get((int) (_tic+2))))) { 
ini.elevations[ini._sentencecount] = (int) (s.toDouble(ba,BA.ObjectToString(_sats.Get((int) (_tic+2)))));
 };
if (Common.IsNumber(BA.ObjectToString(_sats.Get((int) (_tic+3))))) { 
ini.azimuths[ini._sentencecount] = (int) (s.toDouble(ba,BA.ObjectToString(_sats.Get((int) (_tic+3)))));
 };
if (Common.IsNumber(BA.ObjectToString(_sats.Get((int) (_tic+4))))) { 
ini.snrs[ini._sentencecount] = (int) (s.toDouble(ba,BA.ObjectToString(_sats.Get((int) (_tic+4)))));
 };
// The count grows by one for each stored satellite.
ini._sentencecount = (int) (ini._sentencecount+1);
 };
 }
};
 } 
       catch (Exception e65) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e65);
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}

public static String normalizeSeparators(BA ba, String rawResponse) throws Exception{
anywheresoftware.b4a.objects.collections.List _r = new anywheresoftware.b4a.objects.collections.List();

 
		rawResponse = rawResponse.replace("*", ",");
	mostCurrent.appHelpers.splitToList(ba, rawResponse, ",");
			
		
        return "";
}
/**
 * Always returns an empty string; the result goes into gpsSettings.dateText.
 */
public static String applySettings(BA ba, String rawResponse) throws Exception{
// Holds the split ZDA fields.
anywheresoftware.b4a.objects.collections.List _r = new anywheresoftware.b4a.objects.collections.List();

 
		try {
			// Split on commas only, so fields keep their NMEA positions.
			_r = mostCurrent.appHelpers.splitToList(ba, rawResponse, ",");
			
			// Fields 2, 3 and the last two characters of field 4 are joined; "12", "34" and "5678"
			// give "123478".
			String _szbuf3 = BA.ObjectToString(_r.Get((int) (2)));
			String _szbuf4 = BA.ObjectToString(_r.Get((int) (3)));
			String _szbuf5 = BA.ObjectToString(_r.Get((int) (4)));
	
			// Joins fields 2 and 3 with field 4 cut to two characters
			mostCurrent.gpsSettings.dateText = _szbuf3 + _szbuf4 + mostCurrent.appHelpers.rightText(ba, _szbuf5, 2L);
			} 
            
			 catch (Exception e) {
			 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
			 Common.Log(Common.LastException(ba).getMessage());
			}
			
		
        return "";
}
	/**
	 * Difference between the tilt-corrected position and the stored base, set by _parsetilt.
	 */
	public static double _tiltoffsetx = 0.0;
	public static double _tiltoffsety = 0.0;
	public static double _tiltoffsetz = 0.0;
	/**
	 * Index field of the last tilt frame; 1 to 4 means the angle fields are read.
	 */
	public static int _tiltindex = 0;

/*
 * Procesa las frases de datos de la inclinación (TILTDATA).
 * Esta es una función compleja que se encarga de extraer todos los
 * datos relevantes de la frase de datos de la inclinación y utilizarlos
 * para realizar varios cálculos y actualizaciones.
 */
public static String _parsetilt(BA ba, String _msg) throws Exception {
// Holds the split frame.
List _frame = new List();
// A marker beyond position 5 means leading bytes; rightText keeps the last (length − position)
// characters.
if (mostCurrent._s.indexOfOneBased(ba,_msg,"tiltdata")>5) { 
_msg = mostCurrent._s.rightText(ba,_msg,_msg.length()-mostCurrent._s.indexOfOneBased(ba,_msg,"tiltdata"));
 };
// '*' becomes ',' so the checksum becomes its own field.
_msg = _msg.replace("*",",");
_frame = mostCurrent._s.splitToList(ba,_msg,",");
// Field 2 is the index that decides whether angles are read.
_tiltindex = (int) (BA.ObjectToNumber(_frame.Get((int) (2))));
// Fields 3, 4 and 5 are passed to _ecef_a_geodatum below.
double _latitude = mostCurrent._s.toDouble(ba,BA.ObjectToString(_frame.Get((int) (3))));
double _longitude = mostCurrent._s.toDouble(ba,BA.ObjectToString(_frame.Get((int) (4))));
double _altitude = mostCurrent._s.toDouble(ba,BA.ObjectToString(_frame.Get((int) (5))));
if (_tiltindex>0 && _tiltindex<5) { 
_tiltyaw = mostCurrent._s.toDouble(ba,BA.ObjectToString(_frame.Get((int) (9)))) * 180 / anywheresoftware.b4a.keywords.Common.Pi;
if (_tiltyaw>0) { 
_tiltyaw = _tiltyaw-180;
 }else {
_tiltyaw = 180+_tiltyaw;
 };
// Fields 10 and 11 become pitch and roll in degrees.
_tiltpitch = mostCurrent._s.toDouble(ba,BA.ObjectToString(_frame.Get((int) (10)))) * 180 / anywheresoftware.b4a.keywords.Common.Pi;
_tiltroll = mostCurrent._s.toDouble(ba,BA.ObjectToString(_frame.Get((int) (11)))) * 180 / anywheresoftware.b4a.keywords.Common.Pi;
 }else {
// An index outside 1 to 4 zeroes the deltas and all three angles.
mostCurrent._ini._tilt_delta_x = 0;
mostCurrent._ini._tilt_delta_y = 0;
mostCurrent._ini._tilt_offset = 0;
_tiltyaw = 0;
_tiltpitch = 0;
_tiltroll = 0;
 };
// Datums other than WGS84/ETRS89: convert with the WGS84 ellipsoid and no transformation, then restore
if (!mostCurrent._ini.datumName.equals("WGS84") && !mostCurrent._ini.datumName.equals("ETRS89")) { 
// Any datum other than WGS84 and ETRS89 saves the nine shared parameters, converts with WGS84
// values and then restores them, as in parseBaseGps.
double _s_ya = mostCurrent._ini.ellipsoidA;
double _s_b = mostCurrent._ini.ellipsoidInverseFlattening;
double _s_a = mostCurrent._ini.datumDx;
double _s_bb = mostCurrent._ini.datumDy;
double _s_c = mostCurrent._ini.datumDz;
double _s_z = mostCurrent._ini.datumRx;
double _blatr = mostCurrent._ini.datumRy;
double _blgr = mostCurrent._ini.datumRz;
double _s_d = mostCurrent._ini.datumScale;
mostCurrent._ini.ellipsoidA = 6.378137E06;
mostCurrent._ini.ellipsoidInverseFlattening = 298.257223563;
mostCurrent._ini.datumDx = 0;
mostCurrent._ini.datumDy = 0;
mostCurrent._ini.datumDz = 0;
mostCurrent._ini.datumRx = 0;
mostCurrent._ini.datumRy = 0;
mostCurrent._ini.datumRz = 0;
mostCurrent._ini.datumScale = 0;
mostCurrent._rgps._ecef_a_geodatum(ba,_latitude,_longitude,_altitude);
mostCurrent._ini.ellipsoidA = _s_ya;
mostCurrent._ini.ellipsoidInverseFlattening = _s_b;
mostCurrent._ini.datumDx = _s_a;
mostCurrent._ini.datumDy = _s_bb;
mostCurrent._ini.datumDz = _s_c;
mostCurrent._ini.datumRx = _s_z;
mostCurrent._ini.datumRy = _blatr;
mostCurrent._ini.datumRz = _blgr;
mostCurrent._ini.datumScale = _s_d;
 }else {
// WGS84 and ETRS89 convert with the settings as they are.
mostCurrent._rgps._ecef_a_geodatum(ba,_latitude,_longitude,_altitude);
 };
// A zero in any of the three results leaves the offsets and timestamps unchanged.
if (mostCurrent._ini._latdatum!=0 && mostCurrent._ini._londatum!=0 && mostCurrent._ini._altdatum!=0) { 
// Offsets are in degrees against the stored base: 37.5003 − 37.5000 gives 0.0003.
_tiltoffsetx = (mostCurrent._ini._latdatum*180/anywheresoftware.b4a.keywords.Common.Pi)-mostCurrent._ini.baseLat;
_tiltoffsety = (mostCurrent._ini._londatum*180/anywheresoftware.b4a.keywords.Common.Pi)-mostCurrent._ini.baseLon;
_tiltoffsetz = mostCurrent._ini._altdatum-mostCurrent._ini.baseAlt;
// This time makes _parsenmeasentence stop replacing the base position for the next 5 s and lets
// _ptorover_2 treat the tilt values as fresh.
_ultimo_tiltdata = mostCurrent._rutinas.getNowSeconds(ba);
mostCurrent._ini.lastFixTime = mostCurrent._rutinas.getNowSeconds(ba);
mostCurrent._ini.lastFixTime = mostCurrent._rutinas.getNowSeconds(ba);
 };
return "";
}
}
