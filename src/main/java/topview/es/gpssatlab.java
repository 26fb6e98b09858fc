package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.streams.File;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Every member used from outside is static; the one instance exists only as mostCurrent, whose
 * instance fields carry the references to the other modules.
 */
public class gpssatlab { 
    /**
     * Holds the module references read by the static methods; they start as null here, so each
     * field a method reaches through mostCurrent has to be assigned before that method runs or the
     * call throws NullPointerException.
     */
    private static gpssatlab mostCurrent = new gpssatlab();
/** Module references the pieces read through mostCurrent (declared in no piece). */
public s _apphelpers = null;
public s _constantes = null;
public rgps _coordinate = null;
public ini _globals = null;
public ini _gpssettings = null;
public s _helper = null;
public s _helpers = null;
public ini _ini = null;
public rgps _rgps = null;
public rutinas _rutinas = null;
public s _s = null;
public ini _settings = null;
public rgps _transform = null;
public rgeo geoid1 = null;
public s helpers = null;
public s helpers1 = null;
public main main1 = null;
public myclasegps myclasegps1 = null;
public rutinas routines1 = null;
/**
 * This static field has the same simple name as the type rutinas, and Java prefers a variable over
 * a type in that case, so an expression such as rutinas.sendCommand(...) in this module resolves
 * to this field; a static method reached this way still runs while the field is null.
 */
public static rutinas rutinas = null;
public rutinas rutinasUtil = null;
public ini settings1 = null;
public rgps transform1 = null;
public rgps transform = null;
public rutinas utils = null;
public s _appo_helpers = null;
public rutinas _appo_rts = null;
public ini _appo_settings = null;
    public Common __c = null;
    public static String lastReceivedData = "";
    /**
     * Port label that _resetear_sensor waits to see in a reply as the sign that the receiver
     * answers again; connectSatLab sets it to "COM1".
     */
    public static String _puerto_actual = "";
    /** State the pieces read and write under these names (declared in no piece). */
    public static String radioBaudText = "";
    /**
     * Cleared by _stophlogging together with lastSpeed and _lastheading.
     */
    public static double _distancetraveled = 0;
    public static int navDisplayMode = 0;
    public static String pendingText = "";
    public static double speedScale = 0;
    public static double rollBias = 0;
    public static double yawBias = 0;
    public static double tiltBias = 0;
    public static double gainFactor = 0;
    public static int lastCount = 0;
    /**
     * Time of the first requestPosition call in seconds; while it is 0, requestPosition sends its
     * output setup commands, and _process_globals does not reset it, so the setup runs once unless
     * the field is set back to 0.
     */
    public static double lastRequestTime = 0;
    /**
     * When 0, requestPosition also asks for ZDA sentences during its first-call setup.
     */
    public static double gpsDate = 0;
    /**
     * IMU angles in degrees read by requestPosition for pole tilt compensation: imuAngleX is used
     * with its sign reversed, while imuAngleXY and imuAngleZ give a combined tilt and its
     * direction.
     */
    public static double imuAngleX = 0;
    public static double imuAngleY = 0;
    public static double imuAngleZ = 0;
    public static double imuAngleXY = 0;
    /**
     * Time of the last GSV parse; _analizar_gsv clears the satellite table when more than one
     * second separates two GSV sentences.
     */
    public static double _horatick = 0;
    public static String statusText = "";
    public static String outputText = "";
    public static String inputText = "";
    public static String cachedPath = "";
    public static String filePath = "";
    public static boolean _act_mixto = false;
    public static int bufferCount = 0;
    /**
     * Filled by the GGA and POS parsers with the latitude in degrees minus ini.originLatitude;
     * gpsLongitude and heightOffset hold the longitude and the reduced height minus their origin
     * values in the same way.
     */
    public static double eastOffset = 0;
    public static double gpsLongitude = 0;
    public static double heightOffset = 0;
    /**
     * Horizontal error, set from the root of the squared fields 6 and 7 of a GST sentence, or of
     * HDOP and VDOP in POS; altitude holds the matching vertical value, and requestPosition copies
     * the two as maxHorizontalError and maxVerticalError.
     */
    public static double distance = 0;
    public static double altitude = 0;
    /**
     * HDOP from the last GGA or POS sentence; eastingShift holds the PDOP, which the GGA parser
     * estimates as 1.3 times this value.
     */
    public static double deltaX = 0;
    public static double eastingShift = 0;
    /**
     * Satellite count from the last GGA or POS sentence, copied into the settings as
     * satelliteCount; the mapped fix type is kept in fixQuality2.
     */
    public static int fixQuality = 0;
    public static int satelliteCount = 0;
    public static String lastSentence = "";
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    /**
     * Selects which antenna the GGA parser reduces the height with: 0, set by _updatePosition,
     * uses the antenna 1 values; any other value, as set by requestPosition, uses antenna 2.
     */
    public static int _navpos_tipo = 0;
    public static int sentenceType = 0;
    public static String selectedPort = "";
    /**
     * Text label of the chosen correction format, appended as the last token of the HSET MODE BASE
     * command.
     */
    public static String _cd_tipo = "";
    public static double scaleFactor = 0;
    public static double distanceLimit = 0;
    public static double speedFactor = 0;
    public static double timeoutSeconds = 0;
    /**
     * When true, configureBaseStation sends the base command with "0 0 0" in place of the stored
     * WGS84 position.
     */
    public static boolean fixedMode = false;
    public static double imuTiltCorrection = 0;
    public static int retryCount = 0;
    public static int sampleIndex = 0;
    public static double speed = 0;
    public static double deltaNorth = 0;
    public static double deltaEast = 0;
    public static double deltaUp = 0;
    public static double pitchAngle = 0;
    public static double rollAngle = 0;
    public static double lastHeading = 0;
    public static double angleOffset = 0;
    public static double headingBias = 0;
/**
 * Further module references. Several fields share a type (settings, settings1, _ini, _globals and
 * _gpssettings are all ini), and each method reads through its own field, so every one of them
 * must be assigned for the methods that use it.
 */
public rutinas routines = null;
public main mainModule = null;
public myclaseet claseet = null;
public myclaseetrob claseetrob = null;
public rutinas utilities = null;
public gpsdevecent gpsDevice = null;
public gpsgeomax geoMax = null;
public myclasegps gpsClass = null;
public ini settings = null;
public gpstersus terrestrial = null;
public rgps coordinateTransform = null;
public gpsunicore unicore = null;
public gpsprexiso preIso = null;
public gpsgintec gintec = null;
public gpsaltus altus = null;
public s appHelpers = null;
public gpsnmea nmea = null;
public gpsublox ublox = null;
public moddatum modDatum = null;
public modexpxyz modExpXyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo geo = null;
public gpsemulador emulador = null;
public gpssouth south = null;
public usbpl2303 usbPl2303 = null;
public gpstopcon topcon = null;
   public gpsfoif gpsFoif = null;
   public gpsstonex gpsStonex = null;
   public modestac modEstac = null;
   public gpsspectraprecision gpsSpectraPrecision = null;
   public gpsleica gpsLeica = null;
   public gpssherpa gpsSherpa = null;
   public rsql rsqlHelper = null;
   public gpssokkia gpsSokkia = null;
   public gpschc gpsChc = null;
   public db db = null;
   public modimpxyz modImpXyz = null;
   public gpssinognss gpsSinognss = null;
   public gpstrimble gpsTrimble = null;
   public gpsjavad javadGps = null;
   public gpsgeosum geoSumGps = null;
   public gpsthales thalesGps = null;
   public gpsnorth gpsNorth = null;
   public gpsashtech ashtechGps = null;
   public sv_gpsinterno _sv_gpsinterno = null;
   public gpsinterno gpsInterno = null;
   public gpshitarget gpsHiTarget = null;
   public modexpper expPerModule = null;
   public modexplon explonModule = null;
   public modimptri modImpTri = null;
   public errormessages errorMessages = null;
   public modnivelar modNivelar = null;
   public modimpperlt modImpPerlt = null;

   /** Clears the fix the GGA parser fills, before a new query (declared in no piece). */
   public static String _resetFixData(BA ba) throws Exception {
      // Only the position and the two fix counters are cleared; distance, altitude, deltaX and
      // eastingShift keep the values of the last parsed sentence until a new one overwrites them.
      eastOffset = 0; gpsLongitude = 0; heightOffset = 0; fixQuality = 0; fixQuality2 = 0;
      return "";
   }

   /** Reads the sensor state after a configuration (declared in no piece): 1 when the receiver answers its identity query, 0 otherwise. */
   public static double _leer_estado_sensor(BA ba) throws Exception {
      // The reply is taken from this same call; most other routines send the query and then read
      // its reply with a second call that has an empty command.
      String reply = rutinas.sendCommand(ba, "HLOG DEV HTB" + s.lineEnd, 1);
      // indexOfOneBased is used throughout as a one-based position where 0 means not found, so any
      // match counts here; checks written as "> 1" elsewhere also reject a match at the very first
      // character.
      return s.indexOfOneBased(ba, reply, "DEV HTB") > 0 ? 1 : 0;
   }

   /** IMU and IMD sentences: no piece of the first commit holds their parsers; the IMU angles keep their values. */
   public static String parseImu(BA ba, String txt) throws Exception {
      return "";
   }

   public static String parseImd(BA ba, String txt) throws Exception {
      return "";
   }

   /**
    * A code module has no object to return, so callers get a RuntimeException.
    */
   public static Object getObject() {
      throw new RuntimeException("Code module does not support this method.");
   }


	/**
	 * Reads a reference station line. The second ';' part is split on commas and its fields 1 to 3
	 * go to transform._ecef_a_geodatum under WGS84 parameters. The result is turned into degrees
	 * and a height reduced by antenna 1, and stored as the base position in the settings, after a
	 * warning when it differs from a stored one. It always returns ""; any exception, such as a
	 * line with too few parts, is logged, and the base assignments at the end are then skipped.
	 */
	public static String processGpsLine(BA ba, String rawGpsLine) throws Exception{
		String altResult = "";
		
		List partes;
		String gphgt;
		double lat, lon, alt;
		double baseLatDeg, baseLonDeg, baseAlt;
		
		try {
			partes = new List();
			// A line without a second ';' part, or with too few comma fields, makes Get throw; the
			// catch at the end logs it.
			partes = mostCurrent.helpers.splitToList(ba, rawGpsLine, ";"); //Divido por punto y coma;
			gphgt = BA.ObjectToString(partes.Get((int) (1))); //Me quedo con la segunda parte (posición 1, las empiezo a contar desde 0).
			partes = mostCurrent.helpers.splitToList(ba, gphgt, ","); //Divido el gphgt por comas
			lat = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(partes.Get((int) (1)))); //Latitud = es la posición 1
			lon = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(partes.Get((int) (2)))); //Longitud = es la posición 2
			alt = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(partes.Get((int) (3)))); //Altitud = es la posición 3
			
			// With datum WGS84 the current parameters are used as they stand. For any other datum
			// the nine local parameters are saved, replaced by the WGS84 ellipsoid with zero
			// shifts, rotations and scale for the conversion, and then written back, since the
			// conversion takes them from the settings rather than as arguments.
			if (mostCurrent.settings.datumName.equals("WGS84")) {
				// The conversion leaves its result in settings._latdatum, geoLongitude and
				// geoHeight, which are read below.
				mostCurrent.transform._ecef_a_geodatum(ba, lat,lon,alt);
			}
			else
			{	//Hago un "respaldo" de los parámetros de transformación de coordenadas (Datum GPS local) y los anulo para obtener LatLonAlt WGS84
				double savedSemiMajorAxis, savedInverseFlattening, savedTranslationX, savedTranslationY, savedTranslationZ, savedRotationX, savedRotationY, savedRotationZ, savedScaleCorrection; //Creo variables de respaldo para los parámetros.
				//Guardo los valores antiguos (del Datum GPS local)
				savedSemiMajorAxis = mostCurrent.settings.ellipsoidA; savedInverseFlattening = mostCurrent.settings.ellipsoidInverseFlattening; savedTranslationX = mostCurrent.settings.datumDx;
				savedTranslationY = mostCurrent.settings.datumDy; savedTranslationZ = mostCurrent.settings.datumDz; savedRotationX = mostCurrent.settings.datumRx; savedRotationY = mostCurrent.settings.datumRy; savedRotationZ = mostCurrent.settings.datumRz; savedScaleCorrection = mostCurrent.settings.datumScale;
				//Anulo los parámetros de transformación de coordenadas (Datum GPS local)
				mostCurrent.settings.ellipsoidA=6.378137E06; mostCurrent.settings.ellipsoidInverseFlattening=298.257223563; mostCurrent.settings.datumDx=0; mostCurrent.settings.datumDy=0; mostCurrent.settings.datumDz=0; mostCurrent.settings.datumRx=0; mostCurrent.settings.datumRy=0; mostCurrent.settings.datumRz=0; mostCurrent.settings.datumScale=0;
				//Uso el ecef_a_Geo, pero le pongo los parámetros de identidad (a = 6.378137E+6m y 1/f = 298.257,223563)
				mostCurrent.transform._ecef_a_geodatum(ba,
					lat, lon, alt);
				//Regreso los valores antiguos (del Datum GPS local)
				mostCurrent.settings.ellipsoidA=savedSemiMajorAxis; mostCurrent.settings.ellipsoidInverseFlattening=savedInverseFlattening; mostCurrent.settings.datumDx=savedTranslationX;
				mostCurrent.settings.datumDy=savedTranslationY; mostCurrent.settings.datumDz=savedTranslationZ; mostCurrent.settings.datumRx=savedRotationX; mostCurrent.settings.datumRy=savedRotationY; mostCurrent.settings.datumRz=savedRotationZ; mostCurrent.settings.datumScale=savedScaleCorrection;
			}
			//Ahora tengo las coord en WGS84 (radianes).
			//Las debería convertir a grados y decimales de grado.
			baseLatDeg = mostCurrent.settings._latdatum * 180 / Math.PI; //Lo expreso en grados (sexag); y, para eso, paso los radianes a grados.
			baseLonDeg = mostCurrent.settings._londatum * 180 / Math.PI; //Lo expreso en grados (sexag); y, para eso, paso los radianes a grados.
			// The base height is the ellipsoidal height minus the antenna 1 height and offset,
			// e.g. 105.250 − 1.800 − 0.050 = 103.400.
			baseAlt = mostCurrent.settings._altdatum - mostCurrent.settings._altura_antena1 - mostCurrent.settings._offset_antena1;
			
			//Ya con las coord en SEXAG, las compruebo contra las anteriores para ver si la base cambia o no.
			if (mostCurrent.settings.baseLat != 0 && mostCurrent.settings.baseLon != 0 && (mostCurrent.settings.baseLat != baseLatDeg || mostCurrent.settings.baseLon != baseLonDeg)){
				//Había coord BASE y son distintas a las nuevas....
				altResult = "Las Coordenadas del GPS Base son distintas de las anteriores: " +mostCurrent.helpers.lineEnd;
				// Reached only with a stored base (both coordinates non-zero) that differs from
				// the new one; the comparison is exact, so a change in the last digit warns, while
				// a first base or one stored as 0 is taken without a message.
				altResult = altResult +  "--- Anteriores: ---" +  mostCurrent.helpers.lineEnd;
				altResult = altResult +  "Lat: " +  mostCurrent.transform.formatCoordinate(ba, mostCurrent.settings.baseLat, "Lat") + mostCurrent.helpers.lineEnd;
				altResult = altResult +  "Lon: " +  mostCurrent.transform.formatCoordinate(ba, mostCurrent.settings.baseLon, "Lon") + mostCurrent.helpers.lineEnd;
				altResult = altResult +  "Alt: " + mostCurrent.helpers.formatNumber(ba, mostCurrent.settings.baseAlt, 3, 15) + mostCurrent.helpers.lineEnd;
				altResult = altResult +  "--- Nuevas: ---" +  mostCurrent.helpers.lineEnd;
				altResult = altResult +  "Lat: " +  mostCurrent.transform.formatCoordinate(ba, baseLatDeg, "Lat") + mostCurrent.helpers.lineEnd;
				altResult = altResult +  "Lon: " +  mostCurrent.transform.formatCoordinate(ba, baseLonDeg, "Lon") + mostCurrent.helpers.lineEnd;
				altResult = altResult +  "Alt: " + mostCurrent.helpers.formatNumber(ba, baseAlt, 3, 15) + mostCurrent.helpers.lineEnd;
				Common.Msgbox(altResult,"Atención:", ba);
			}
			
			//Y las guardo como coordenadas de la base
			mostCurrent.settings.baseLat = baseLatDeg;
			// The new base is stored whether or not the warning was shown, so the message only
			// informs.
			mostCurrent.settings.baseLon = baseLonDeg;
			mostCurrent.settings.baseAlt = baseAlt;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}
/**
 * Constellation flags used by _configuresensor and _configurar_rover to seed and keep the checkbox
 * state; _showsensoroptions works with the separately declared glonassEnabled, galileoEnabled and
 * beidouEnabled, so the two sets do not follow each other.
 */
public static boolean _glonassenabled = false;
public static boolean _beidouenabled = false;
public static boolean _galileoenabled = false;

/**
 * Configures the receiver as rover for antenna 1. It switches off both log outputs, clears fix and
 * PPK settings, reads the antenna geometry and the tracked constellations, lets the user edit
 * them, and sends the elevation mask, pole height 0 and the constellation switches. Each command
 * and its reply go through the same channel in sequence, so their order matters. It always returns
 * true, also when the form is cancelled.
 */
public static boolean  _configuresensor(BA ba,clsdialog _opendialog) throws Exception{
new List();
_opendialog._showmessage("Configurando Sensor. Espere...");
// Both outputs are switched off first so that periodic output does not interleave with the replies
// read below.
mostCurrent._rutinas.sendCommand(ba,"HLOG COM1 OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG COM2 OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET FIXNONE"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET MODE ROVER"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET PPK OFF AUTO 0 POLE"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG ANT GNSS"+mostCurrent._s.lineEnd,1);
// A call with an empty command picks up the reply to the query sent just before.
String _antresponse = mostCurrent._rutinas.sendCommand(ba,"",1);
 // Reads the antenna offset and radius reported by the receiver.
if (mostCurrent._s.indexOfOneBased(ba,_antresponse,"ANT GNSS")>0) { 
// The '#' prefix is removed before splitting on spaces; fields 7 and 8 are averaged into the
// offset and field 5 is the radius, e.g. 0.060 and 0.080 give 0.070. A reply with fewer than nine
// fields makes Get throw, and that exception leaves this method.
List _schunk = mostCurrent._s.splitToList(ba,_antresponse.replace("#","")," ");
double _vert = BA.ObjectToNumber(_schunk.Get((int) (7)));
double _incl = BA.ObjectToNumber(_schunk.Get((int) (8)));
mostCurrent._ini._offset_antena1 = (_vert+_incl)/(double)2;
mostCurrent._ini._semidiametro_antena1 = BA.ObjectToNumber(_schunk.Get((int) (5)));
 };
_opendialog._showmessage("Configurando Sensor. Espere...");
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GPS ON"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK QZSS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK SBAS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK IRNSS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG TRACK"+mostCurrent._s.lineEnd,1);
String _trackresponse = mostCurrent._rutinas.sendCommand(ba,"",1);
 // Reads which constellations the receiver is currently tracking.
if (mostCurrent._s.indexOfOneBased(ba,_trackresponse,"GLO ON")>1) { 
// When the reply names neither ON nor OFF for a system, its flag keeps the value from the previous
// call, which then seeds the checkbox.
_glonassenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.indexOfOneBased(ba,_trackresponse,"GLO OFF")>1) { 
_glonassenabled = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._s.indexOfOneBased(ba,_trackresponse,"GAL ON")>1) { 
_galileoenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.indexOfOneBased(ba,_trackresponse,"GAL OFF")>1) { 
_galileoenabled = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._s.indexOfOneBased(ba,_trackresponse,"BDS ON")>1) { 
_beidouenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.indexOfOneBased(ba,_trackresponse,"BDS OFF")>1) { 
_beidouenabled = anywheresoftware.b4a.keywords.Common.False;
 };
_opendialog._settitle("Tipo de Antena");
// Controls are numbered from 1 in the order they are added: 1 is the measurement choice, 2 to 5
// the number edits and 6 to 8 the checkboxes. The reads below use these indices, so adding or
// moving a control means changing them.
_opendialog.addChoice(mostCurrent._ini._modo_medida_antena1,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_opendialog._formatnumberedit(mostCurrent._ini._altura_antena1,"Altura Antena ",(double) (0),(double) (0),(int) (3));
_opendialog._formatnumberedit(mostCurrent._ini._semidiametro_antena1,"Radio Antena:",(double) (0),(double) (0),(int) (3));
_opendialog._formatnumberedit(mostCurrent._ini._offset_antena1,"OffSet Antena:",(double) (0),(double) (0),(int) (3));
_opendialog._formatnumberedit(mostCurrent._ini.minElevation,"Elevación mínima:",(double) (0),(double) (0),(int) (0));
_opendialog.addCheckBox(_glonassenabled,"Activar GLONNAS.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_opendialog.addCheckBox(_galileoenabled,"Activar GALILEO.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_opendialog.addCheckBox(_beidouenabled,"Activar BEIDOU.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
// Any non-zero result applies the edits; on cancel (0) the stored values stay, but the elevation
// mask and constellation commands below are still sent.
if (_opendialog._dialog_layout()!=0) { 
mostCurrent._ini._modo_medida_antena1 = _opendialog._controlcodes[1];
// A non-numeric entry leaves the stored value unchanged; the same guard applies to each number
// field.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog._optionvalues[2])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini._altura_antena1 = mostCurrent._s.toDouble(ba,_opendialog._optionvalues[2]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog._optionvalues[3])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini._semidiametro_antena1 = mostCurrent._s.toDouble(ba,_opendialog._optionvalues[3]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog._optionvalues[4])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini._offset_antena1 = mostCurrent._s.toDouble(ba,_opendialog._optionvalues[4]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog._optionvalues[5])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.minElevation = mostCurrent._s.toDouble(ba,_opendialog._optionvalues[5]);
 };
_glonassenabled = _opendialog._optionenabled[6];
_galileoenabled = _opendialog._optionenabled[7];
_beidouenabled = _opendialog._optionenabled[8];
 };
_opendialog._showmessage("Configurando Sensor. Espere...");
// The mask is sent with no decimals, whether or not the form was accepted.
mostCurrent._rutinas.sendCommand(ba,"HSET ELM "+mostCurrent._s.formatNumber(ba,mostCurrent._ini.minElevation,(int) (0),(int) (15))+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET PARAMETER POLEHEIGHT 0"+mostCurrent._s.lineEnd,1);
if (_glonassenabled==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GLO ON"+mostCurrent._s.lineEnd,1);
 }else {
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GLO OFF"+mostCurrent._s.lineEnd,1);
 };
if (_galileoenabled==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GAL ON"+mostCurrent._s.lineEnd,1);
 }else {
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GAL OFF"+mostCurrent._s.lineEnd,1);
 };
if (_beidouenabled==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK BDS ON"+mostCurrent._s.lineEnd,1);
 }else {
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK BDS OFF"+mostCurrent._s.lineEnd,1);
 };
_opendialog._showmessage("Configurando Sensor. Espere...");
_opendialog._showmessage("");
return anywheresoftware.b4a.keywords.Common.True;
}

    public static String configureBaseStation(BA ba, clsdialog _dialog) throws Exception {
        _dialog._updateprogresstext("Configurando Sensor. Espere...");
        // Logging is stopped first so that output lines do not mix with the command replies read
        // during setup.
        _stophlogging(ba);
        int _resul = 0;
        // Show the base setup dialog until it is accepted or cancelled
        while (_resul != 99) {
            _dialog._settitle("Tipo de Antena");
            // Choice codes count from 1 in the list order, which the link tests below rely on: 1
            // internal radio, 2 internal GSM, 3 external radio.
            _dialog.addChoice(ini._enlace_rtk_base, "Enlace:", "Radio Interna,GSM Interno,Radio Externa", false, 0);
            _dialog.addChoice(ini.correctionFormat, "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3", false, 0);
            _dialog.addChoice(ini._radioBaudIndex, "Baud Radio Ext.:", "9600,19200,38400,57600,115200", false, 0);
            // The checkbox is seeded from _act_mixto, so the previous choice is shown again.
            _dialog.addCheckBox(_act_mixto, "Mixto RTK+PostProceso PPK?", -16776961, BA.ObjectToBoolean(0));
            _resul = _dialog._dialog_layout();
            if (_resul == 0) {
                _dialog._showmessage("Operación Cancelada!");
                return "";
            }
            // Results other than 0 and 1 show the form again with the stored values.
            if (_resul != 1) {
                continue;
            }
            ini._enlace_rtk_base = _dialog._controlcodes[1];
            ini.correctionFormat = _dialog._controlcodes[2];
            // _cd_tipo and radioBaudText take the list text of the chosen items; _cd_tipo goes
            // into the base command below.
            _cd_tipo = _dialog._controlnames[2];
            ini._radioBaudIndex = _dialog._controlcodes[3];
            radioBaudText = _dialog._controlnames[3];
            _act_mixto = _dialog._optionenabled[4];
            fixedMode = _dialog._optionenabled[5];
            break;
        }
        if (fixedMode) {
            StringBuilder sb = new StringBuilder();
            sb.append("HSET MODE BASE ");
            sb.append("0 0 0");
            sb.append(" ");
            sb.append(_cd_tipo);
            sb.append(s.lineEnd);
            rutinas.sendCommand(ba, sb.toString(), 1);
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("HSET MODE BASE ");
            // The position goes in radians with 9 decimals and the height as altitude plus antenna
            // 1 height and offset with 4 decimals, e.g. latitude 40.0° becomes 0.698131701 and
            // 650.000 + 1.800 + 0.050 becomes 651.8500.
            sb2.append(s.formatNumber(ba, (ini.latitude * Math.PI) / 180.0d, 9, 25));
            sb2.append(" ");
            sb2.append(s.formatNumber(ba, (ini.longitude * Math.PI) / 180.0d, 9, 25));
            sb2.append(" ");
            double d = ini.altitude;
            double d2 = d + ini._altura_antena1;
            sb2.append(s.formatNumber(ba, d2 + ini._offset_antena1, 4, 15));
            sb2.append(" ");
            sb2.append(_cd_tipo);
            sb2.append(s.lineEnd);
            String _b = rutinas.sendCommand(ba, sb2.toString(), 1);
            // Any "OK" in the reply counts as accepted.
            if (s.indexOfOneBased(ba, _b, "OK") > 0) {
                _dialog._updateprogresstext("Lat.Lon.Alt.WGS84 Impuestas...");
            } else {
                Common.Msgbox("¡Imposible Imponer Coord.WGS84!", "", ba);
            }
        }
        _dialog._updateprogresstext("Configurando Sensor. Espere...");
        if (ini._enlace_rtk_base == 1) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("HLOG DLK UHF");
            sb3.append(s.lineEnd);
            rutinas.sendCommand(ba, sb3.toString(), 1);
            // The current radio settings are read and sent back with "HSET " in front and the '#'
            // removed, so "#DLK UHF …" becomes "HSET DLK UHF …"; when the reply lacks "DLK UHF",
            // nothing is sent and no message is shown.
            String _b2 = rutinas.sendCommand(ba, "", 1);
            if (s.indexOfOneBased(ba, _b2, "DLK UHF") > 0) {
                String _b3 = new StringBuilder().append("HSET ").append(_b2.replace("#", "")).toString();
                StringBuilder sb4 = new StringBuilder();
                sb4.append(_b3);
                sb4.append(s.lineEnd);
                String _b4 = rutinas.sendCommand(ba, sb4.toString(), 1);
                if (s.indexOfOneBased(ba, _b4, "OK") > 0) {
                    _dialog._showmessage("Radio Activada!");
                } else {
                    rutinas.playSoundIfDue(ba);
                    _dialog._showmessage("Imposible Activar Radio!");
                }
            }
        } else {
            if (ini._enlace_rtk_base == 2) {
                // Operator and caster details are chosen first; the APN and caster fields of ini
                // read below are taken after this call.
                rgps._selecc_operadora_y_ntrip(ba, _dialog);
                StringBuilder sb5 = new StringBuilder();
                sb5.append("HSET APN ");
                sb5.append(ini._serv_gprs);
                sb5.append(" ");
                sb5.append(ini._user_gprs);
                sb5.append(" ");
                sb5.append(ini._pwd_gprs);
                sb5.append(s.lineEnd);
                String _b5 = rutinas.sendCommand(ba, sb5.toString(), 1);
                // "SET ERR" ends the setup here, before the caster and PPK steps.
                if (s.indexOfOneBased(ba, _b5, "SET ERR") > 0) {
                    rutinas.playSoundIfDue(ba);
                    Common.Msgbox("Los parámetros de la tarjeta SIM no son Correctos!", "Parámetros SIM", ba);
                    return "";
                }
                StringBuilder sb6 = new StringBuilder();
                sb6.append("HSET DLK CTS ");
                sb6.append(ini._direcc_ip);
                sb6.append(" ");
                sb6.append(ini._puerto_ip);
                sb6.append(" ");
                sb6.append(ini._usuario_ip);
                sb6.append(" ");
                sb6.append(ini._clave_ip);
                sb6.append(s.lineEnd);
                String _cmd2 = sb6.toString();
                String _b6 = rutinas.sendCommand(ba, _cmd2, 1);
                // On error one more reply is read, so the message shows the command, its answer
                // and what followed it.
                if (s.indexOfOneBased(ba, _b6, "SET ERR") > 0) {
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append(_b6);
                    sb7.append(s.lineEnd);
                    sb7.append(rutinas.sendCommand(ba, "", 1));
                    String _reply = sb7.toString();
                    Common.Msgbox("Imposible Activar Ntrip Base!" + s.lineEnd + s.lineEnd + _cmd2
                            + s.lineEnd + _reply, "Atención...!", ba);
                    return "";
                }
                // A reply with neither "SET ERR" nor "SET OK" gives no message and the setup goes
                // on.
                if (s.indexOfOneBased(ba, _b6, "SET OK") > 0) {
                    _dialog._showmessage("Ntrip BASE Iniciada...!");
                }
            } else {
                if (ini._enlace_rtk_base == 3) {
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append("HSET DLK ETL");
                    sb8.append(s.lineEnd);
                    rutinas.sendCommand(ba, sb8.toString(), 1);
                }
            }
        }
        if (_act_mixto) {
            _dialog._updateprogresstext("Activando Grabación...");
            // The PPK file name is "PPK_" followed by the text of rutinas._datetostring; the
            // command also carries the antenna 1 height with 3 decimals and the "POLE" height
            // type.
            String _b7 = new StringBuilder().append("PPK_").append(rutinas._datetostring(ba, true)).toString();
            _dialog._updateprogresstext("Iniciando Grabación...");
            StringBuilder sb9 = new StringBuilder();
            sb9.append("HSET PPK 5 ");
            sb9.append(_b7);
            sb9.append(" ");
            sb9.append(s.formatNumber(ba, ini._altura_antena1, 3, 15));
            sb9.append(" ");
            sb9.append("POLE");
            sb9.append(s.lineEnd);
            String _cmd3 = sb9.toString();
            String _b8 = rutinas.sendCommand(ba, _cmd3, 1);
            if (s.indexOfOneBased(ba, _b8, "SET ERR") > 0) {
                // A refused recording shows the reply with the next one appended and ends the
                // setup.
                Common.Msgbox(new StringBuilder().append("Imposible Iniciar Grabación PPK!\n\n").append(_b8).append("\n").append(rutinas.sendCommand(ba, "", 1)).toString(), "Atención...!", ba);
                return "";
            }
            if (s.indexOfOneBased(ba, _b8, "SET OK") > 0) {
                _dialog._showmessage("Grabación PPK Iniciada...!");
            }
        }
        _dialog._updateprogresstext("");
        Common.Msgbox("GPS BASE Configurado!", "", ba);
        // Reached only when no step returned early.
        ini.configured = 1;
        _dialog._updateprogresstext("");
        return "";
    }

    // Configures the sensor as a rover: reads the current antenna and tracking state,
    // asks the user for the antenna and RTK link settings and sends them to the receiver.
    public static String _configurar_rover(BA ba, clsdialog clsdialog1) throws Exception {
        new List();
        clsdialog1._updateprogresstext("Configurando Sensor. Espere...");
        // The socket is stopped before any receiver command is sent.
        rgps._stop_socket(ba);
        rutinas.sendCommand(ba, "HLOG COM1 OFF" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "HLOG COM2 OFF" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "HSET FIXNONE" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "HSET PPK OFF AUTO 0 POLE" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "HLOG ANT GNSS" + s.lineEnd, 1);
        // Same reply layout as in _configuresensor, but the values go to antenna 2.
        String respuestaAntena = rutinas.sendCommand(ba, "", 1);
        if (s.indexOfOneBased(ba, respuestaAntena, "ANT GNSS") > 0) {
            // Fields 7 and 8 hold the antenna offsets, field 5 the antenna radius
            List campos = s.splitToList(ba, respuestaAntena.replace("#", ""), " ");
            double offset1 = BA.ObjectToNumber(campos.Get(7));
            double offset2 = BA.ObjectToNumber(campos.Get(8));
            ini._offset_antena2 = (offset1 + offset2) / 2.0;
            ini._semidiametro_antena2 = BA.ObjectToNumber(campos.Get(5));
        }
        clsdialog1._updateprogresstext("Configurando Sensor. Espere...");
        rutinas.sendCommand(ba, "HSET TRACK GPS ON" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "HSET TRACK QZSS OFF" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "HSET TRACK SBAS OFF" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "HSET TRACK IRNSS OFF" + s.lineEnd, 1);
        clsdialog1._updateprogresstext("Configurando Sensor. Espere...");
        rutinas.sendCommand(ba, "HSET MODE ROVER" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "HLOG TRACK" + s.lineEnd, 1);
        String respuestaTrack = rutinas.sendCommand(ba, "", 1);
        // Same tests as in _configuresensor; a system missing from the reply keeps its flag.
        if (s.indexOfOneBased(ba, respuestaTrack, "GLO ON") > 1) {
            _glonassenabled = true;
        } else if (s.indexOfOneBased(ba, respuestaTrack, "GLO OFF") > 1) {
            _glonassenabled = false;
        }
        if (s.indexOfOneBased(ba, respuestaTrack, "GAL ON") > 1) {
            _galileoenabled = true;
        } else if (s.indexOfOneBased(ba, respuestaTrack, "GAL OFF") > 1) {
            _galileoenabled = false;
        }
        if (s.indexOfOneBased(ba, respuestaTrack, "BDS ON") > 1) {
            _beidouenabled = true;
        } else if (s.indexOfOneBased(ba, respuestaTrack, "BDS OFF") > 1) {
            _beidouenabled = false;
        }
        clsdialog1._settitle("Tipo de Antena");
        clsdialog1.addChoice(ini._modo_medida_antena2,
                "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        clsdialog1._formatnumberedit(ini._altura_antena2,
                "Altura Antena ", 0.0, 0.0, 3);
        clsdialog1._formatnumberedit(ini._semidiametro_antena2,
                "Radio Antena:", 0.0, 0.0, 3);
        clsdialog1._formatnumberedit(ini._offset_antena2,
                "OffSet Antena:", 0.0, 0.0, 3);
        clsdialog1._formatnumberedit(ini.minElevation,
                "Elevaci\u00f3n m\u00ednima:", 0.0, 0.0, 0);
        clsdialog1.addCheckBox(_glonassenabled, "Activar GLONNAS.", Colors.Red, false);
        clsdialog1.addCheckBox(_galileoenabled, "Activar GALILEO.", Colors.Red, false);
        clsdialog1.addCheckBox(_beidouenabled, "Activar BEIDOU.", Colors.Red, false);
        int resultado = clsdialog1._dialog_layout();
        // Any non-zero result goes on to the link form, but only result 1 applies the antenna
        // values; cancel (0) ends with the cancellation message at the bottom and sends nothing
        // more.
        if (resultado != 0) {
            if (resultado == 1) {
                // A measurement code of 0 keeps the stored mode.
                if (clsdialog1._controlcodes[1] > 0) {
                    ini._modo_medida_antena2 = clsdialog1._controlcodes[1];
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
                _glonassenabled = clsdialog1._optionenabled[6];
                _galileoenabled = clsdialog1._optionenabled[7];
                _beidouenabled = clsdialog1._optionenabled[8];
            }
            while (resultado != 99) {
                clsdialog1._settitle("Enlace RTK");
                clsdialog1.addChoice(ini._enlace_rtk,
                        "Enlace:", "Radio Interna,NTRIP Interno,Ntrip Colector,Radio Externa", false, 0);
                clsdialog1.addChoice(ini.correctionFormat,
                        "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3", false, 0);
                clsdialog1.addChoice(ini._radioBaudIndex,
                        "Baud Radio Ex:", "9600,19200,38400,57600,115200", false, 0);
                // Unlike _configuresensor, cancelling the link form returns before the elevation
                // mask and constellation commands are sent.
                resultado = clsdialog1._dialog_layout();
                if (resultado == 0) {
                    clsdialog1._showmessage("Occi\u00f3n Cancelada!");
                    return "";
                }
                if (resultado != 1) {
                    continue;
                }
                ini._enlace_rtk = clsdialog1._controlcodes[1];
                ini.correctionFormat = clsdialog1._controlcodes[2];
                _cd_tipo = clsdialog1._controlnames[2];
                ini._radioBaudIndex = clsdialog1._controlcodes[3];
                String baudTexto = clsdialog1._controlnames[3];
                break;
            }
            // The elevation mask and the system switches go only after the link form was accepted.
            String elevacion = s.formatNumber(ba, ini.minElevation, 0, 15);
            rutinas.sendCommand(ba, "HSET ELM " + elevacion + s.lineEnd, 1);
            rutinas.sendCommand(ba, "HSET PARAMETER POLEHEIGHT 0" + s.lineEnd, 1);
            if (_glonassenabled) {
                rutinas.sendCommand(ba, "HSET TRACK GLO ON" + s.lineEnd, 1);
            } else {
                rutinas.sendCommand(ba, "HSET TRACK GLO OFF" + s.lineEnd, 1);
            }
            if (_galileoenabled) {
                rutinas.sendCommand(ba, "HSET TRACK GAL ON" + s.lineEnd, 1);
            } else {
                rutinas.sendCommand(ba, "HSET TRACK GAL OFF" + s.lineEnd, 1);
            }
            if (_beidouenabled) {
                rutinas.sendCommand(ba, "HSET TRACK BDS ON" + s.lineEnd, 1);
            } else {
                rutinas.sendCommand(ba, "HSET TRACK BDS OFF" + s.lineEnd, 1);
            }
            clsdialog1._updateprogresstext("Configurando Sensor. Espere...");
            // Link codes follow the list order: 1 internal radio, 2 internal NTRIP, 3 NTRIP
            // through the collector, 4 external radio.
            if (ini._enlace_rtk == 1) {
                // Internal radio: read its current settings and write them back to activate it
                rutinas.sendCommand(ba, "HLOG DLK UHF" + s.lineEnd, 1);
                // The internal radio is activated by echoing its own settings back, as in
                // configureBaseStation.
                String respuestaRadio = rutinas.sendCommand(ba, "", 1);
                if (s.indexOfOneBased(ba, respuestaRadio, "DLK UHF") > 0) {
                    String comandoRadio = "HSET " + respuestaRadio.replace("#", "");
                    String respuestaSet = rutinas.sendCommand(ba, comandoRadio + s.lineEnd, 1);
                    if (s.indexOfOneBased(ba, respuestaSet, "OK") > 0) {
                        clsdialog1._showmessage("Radio Activada!");
                    } else {
                        rutinas.playSoundIfDue(ba);
                        clsdialog1._showmessage("Imposible Activar Radio!");
                    }
                }
            } else if (ini._enlace_rtk == 2) {
                // The NTRIP routines also return "" on failure, so the configured message and the
                // state below follow either way.
                _conexion_ntrip_interna(ba, clsdialog1);
            } else if (ini._enlace_rtk == 3) {
                _conexion_ntrip_colector(ba, clsdialog1);
            } else if (ini._enlace_rtk == 4) {
                rutinas.sendCommand(ba, "HSET DLK ETL" + s.lineEnd, 1);
            }
            Common.Msgbox("GPS ROVER Configurado!", "", ba);
            // Stores 1 when the receiver answers the identity query, else 0.
            ini._estado_sensor = gpssatlab._leer_estado_sensor(ba);
            ini._modo_gps = 2;
            clsdialog1._updateprogresstext("");
            return "";
        }
        clsdialog1._showmessage("Occi\u00f3n Cancelada!");
        return "";
    }

public static String currentStatus(BA ba, clsdialog dialog) throws Exception {
 return "";
}

/**
 * Connects by stopping logging, waiting 500 ms, flushing pending input and polling for the
 * identity reply for about five seconds. It returns true when the last reply read holds "DEV HTB "
 * with the trailing space, a stricter test than the one in _leer_estado_sensor and readSensorId.
 */
public static boolean connectSatLab(BA ba, clsdialog dialog) throws Exception {
// Sets the port label that _resetear_sensor later waits for.
_puerto_actual = "COM1";
dialog._updateprogresstext("Conectando...");
_stophlogging(ba);
dialog._updateprogresstext("Conectando...");
// The pause and the flush drop stale input so that the identity query's reply is not mixed with
// earlier output.
mostCurrent.rutinasUtil.waitMillis2(ba, 500L);
mostCurrent.rutinasUtil.flushInput(ba);
String cadena = mostCurrent.rutinasUtil.sendCommand(ba, "HLOG DEV HTB" + s.lineEnd, 0);
double chrono = mostCurrent.rutinasUtil.getNowSeconds(ba);
// Keep reading until the device answers or five seconds have passed
do {
// The body runs before the loop condition is first tested, so one more reply is always read after
// the query and that reply is the one tested; the time check comes first so a silent receiver ends
// the loop after five seconds.
if ((mostCurrent.rutinasUtil.getNowSeconds(ba) - chrono) > 5) {
break;
}
cadena = mostCurrent.rutinasUtil.sendCommand(ba, "", 1);
dialog._updateprogresstext("Conectando...");
} while (mostCurrent.appHelpers.indexOfOneBased(ba, cadena, "DEV HTB ") <= 0);
dialog._updateprogresstext("");
if (mostCurrent.appHelpers.indexOfOneBased(ba, cadena, "DEV HTB ") > 0) {
dialog._showmessage("SatLab Conectado...!");
return true;
} else {
dialog._updateprogresstext("");
Common.Msgbox("Ha sido imposible conectar con GPS!", "", ba);
return false;
}
}

	/**
	 * Sets up NTRIP corrections through the collector's own connection. It puts the receiver in
	 * rover mode, waits for a GGA and downloads the caster source table over transform's socket,
	 * caching it in a ".ln2" file. The user then chooses a mount, the routine connects to it with
	 * a GGA and switches the receiver link with HSET DLK HPC. Failures show a message (or, for the
	 * first socket, nothing) and return ""; on success transform._timer_enviar_cd_ntrip_on is set.
	 */
	public static String _conexion_ntrip_colector(BA ba,topview.es.clsdialog _dxx) throws Exception{
		anywheresoftware.b4a.objects.collections.List _pps = null;
		String _sasj = "";
		anywheresoftware.b4a.objects.collections.List _rl_ip_list = null;
		String _ll1 = "";
		int _uyt = 0;
		double _valor23 = 0;
		String _paso1 = "";
		String _prvr = "";
		String _tt1 = "";
		String _ll2 = "";
		anywheresoftware.b4a.objects.collections.List _pr = null;
		int _ii1 = 0;
		_pps = new anywheresoftware.b4a.objects.collections.List();
		_sasj = "";
		_rl_ip_list = new anywheresoftware.b4a.objects.collections.List();
		_ll1 = "";
		_rl_ip_list.Initialize();
		_pps.Initialize();
		// Checked before any receiver command, since every later step needs the caster.
		if (mostCurrent.utils.isNetworkConnected2(ba)==false) {
			anywheresoftware.b4a.keywords.Common.Msgbox("Es necesario disponer de Conexión a Internet!","",ba);
			return "";};
		
		_dxx._updateprogresstext("Configurando Rover...");
		_stophlogging(ba);
		//Establecer modo rover
		_dxx._updateprogresstext("Configurando Sensor. Espere...");
		mostCurrent.utils.sendCommand(ba,"HSET MODE ROVER"+mostCurrent.helpers.lineEnd,1);
		_dxx._updateprogresstext("Esperando Posición...");
		// GGA every second on COM1; the loop below keeps the first reply that holds one.
		mostCurrent.utils.sendCommand(ba,"HLOG COM1 GGA 1"+mostCurrent.helpers.lineEnd,1);
		_paso1 = "";
		// This start time also bounds the source table read below at 30 seconds, so the GGA wait
		// and the socket setup use part of that time: a 5 s wait and a 3 s connection leave about
		// 22 s for the table.
		double _valor = mostCurrent.utils.getNowSeconds(ba);
		// Ends on the first reply holding "GGA" or after five seconds.
		while (_paso1.equals("")) {
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getNowSeconds(ba)-_valor)>5) {
				break;};
			_dxx._updateprogresstext("Esperando Posición...");
			_prvr = mostCurrent.utils.sendCommand(ba,"",1);
			if (mostCurrent.helpers.indexOfOneBased(ba,_prvr,"GGA")>0) {
				_paso1 = _prvr;
			}		
		}
				// Without a received GGA, transform builds one when GGA output and GPS are enabled
				// in the settings; its text is not kept here, and the one sent to the caster is
				// built again further down.
				if (_paso1.equals("") && mostCurrent.settings.ggaEnabled && mostCurrent.settings.gpsEnabled!=0) {
					mostCurrent.transform._generar_gga(ba); //Solicitar GGA de Salida
					
				}
				_dxx._updateprogresstext("Espere...");
				_stophlogging(ba);
				
				//Desconectarse previamente del RTK
				mostCurrent.transform._stop_socket(ba);
				// After this call, transform._i_networkntrip is used as a 1-based index into the
				// comma list transform._lista_redes to name the cache file below.
				mostCurrent.transform._selecc_ntrip(ba,_dxx);
				
				
				_dxx._updateprogresstext("Realizando Conexión GPRS...");
				// A failed connection returns here without a message.
				boolean _s1 = mostCurrent.transform._start_socket(ba,0);
				if (_s1==false) {
					return "";};
				_dxx._updateprogresstext("Leyendo Lista NTRIP...");
				//Solicitar Mounting Points disponibles
				_tt1 = mostCurrent.transform.encodeBase64(ba,mostCurrent.settings._usuario_ip+":"+mostCurrent.settings._clave_ip);
				// Requests the source table at "/" with Basic authorization, the Base64 of
				// "user:password" (e.g. "user:pass" gives "dXNlcjpwYXNz"), which is reused for the
				// mount request; the header block ends with an empty line.
				_sasj = "GET / HTTP/1.0"+mostCurrent.helpers.lineEnd;
				_sasj = _sasj+"User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0"+mostCurrent.helpers.lineEnd;
				_sasj = _sasj+"Accept: */*"+mostCurrent.helpers.lineEnd;
				_sasj = _sasj+"Connection: close"+mostCurrent.helpers.lineEnd;
				_sasj = _sasj+"Authorization: Basic "+_tt1+mostCurrent.helpers.lineEnd+mostCurrent.helpers.lineEnd; //Adicionar autorización
				_sasj = mostCurrent.transform._inoutxt_socket(ba,_sasj,0,1.0);
				int _ii = 0;
				// Reads lines until readStatus gives 27, "ENDSOURCETABLE" arrives or 30 s have
				// passed since the GGA wait began; only lines starting with "STR;" are kept, and
				// field 2 of each is shown as progress.
				while (_ii!=27) {
					if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getNowSeconds(ba)-_valor)>30) {
						break;};
					_ii = mostCurrent.utils.readStatus(ba);
					_ll1 = mostCurrent.transform._inoutxt_socket(ba,"",1,1.0);
					// "STR;" must open the line, position 1.
					if (mostCurrent.helpers.indexOfOneBased(ba,_ll1,"STR;")==1) {
						_pps = mostCurrent.helpers.splitToList(ba,_ll1,";");
						_rl_ip_list.Add((Object)(_ll1));
						_dxx._updateprogresstext(BA.ObjectToString(_pps.Get((int) (2))));
					}else if(mostCurrent.helpers.indexOfOneBased(ba,_ll1,"ENDSOURCETABLE")>0) {
						break;}
				}
				_dxx._updateprogresstext("");
				//Cerrar el Socket
				mostCurrent.transform._stop_socket(ba);
				
				// Builds the choice list from field 2 of each entry, with commas inside a name
				// turned into spaces so the list stays comma separated: entries named "A,B" and
				// "C" give "A B,C" once the trailing comma is cut.
				if (_rl_ip_list.getSize()>0) {
					_ll2 = "";
					int step16 = 1;
					int limit16 = (int) (_rl_ip_list.getSize()-1);
					for (_uyt = 0 ; (step16 > 0 && _uyt <= limit16) || (step16 < 0 && _uyt >= limit16); _uyt = ((int)(0 + _uyt + step16)) ) {
						_pps = mostCurrent.helpers.splitToList(ba,BA.ObjectToString(_rl_ip_list.Get(_uyt)),";");
						_ll2 = _ll2+mostCurrent.helpers.replaceText(ba,_pps.Get((int) (2)),","," ")+",";
					}
					//Quitar última coma
					_ll2 = mostCurrent.helpers.leftText(ba,_ll2,_ll2.length()-1);
					_pr = new anywheresoftware.b4a.objects.collections.List();
					_pr = mostCurrent.helpers.splitToList(ba,mostCurrent.transform._lista_redes,",");
					// The list is saved under the external root as <network name>.ln2, which
					// _conexion_ntrip_interna reads back as its cache.
					String _rutaf = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_pr.Get(mostCurrent.transform._i_networkntrip-1))+".ln2";
					mostCurrent.geoMax._lista_ntrip_grabar(ba,_rutaf,_rl_ip_list);
				}
				//Colocar por defecto siempre la misma anterior si existe, de lo contrario usar la primera de la lista
				if (mostCurrent.settings._fuente_ntrip>_rl_ip_list.getSize()) {
					// A stored source beyond the list is reset to 0, which the loop shows as 1,
					// e.g. source 7 with 4 entries shows entry 1.
					mostCurrent.settings._fuente_ntrip = (int) (0);};
				int _q1 = mostCurrent.settings._fuente_ntrip;
				if (_rl_ip_list.getSize()>=1) {
					if (_q1>_rl_ip_list.getSize()) {
						_q1 = (int) (1);};
					//Repetir hasta que se acepte una fuente (resultado 1)
					while (_ii1!=1) {
						// Result -1 means the list choice changed, so the form is rebuilt for that
						// entry; only result 1 stores the index and leaves the loop, and any other
						// result shows the same entry again.
						if (_q1<=0) {
							_q1 = (int) (1);};
						//Seleccionar lista
						_pps = mostCurrent.helpers.splitToList(ba,BA.ObjectToString(_rl_ip_list.Get(_q1-1)),";"); //<2> Identificador de la fuente <3> Formato en que recibimos los datos
						// Source table fields used: 1 mount, 3 format, 4 format details, 5
						// carrier, 6 navigation system, 9 and 10 latitude and longitude, 12
						// solution.
						_dxx._settitle("Elija Fuente:     "+BA.NumberToString(_q1)+" de "+BA.NumberToString(_rl_ip_list.getSize()));
						// The choice shows the whole list with entry _q1 selected.
						_dxx.addChoice(_q1,"Lista:",_ll2,true,0);
						_dxx._addentry("Mount: ",BA.ObjectToString(_pps.Get((int) (1))),112);
						_dxx._addentry("Formato: ",BA.ObjectToString(_pps.Get((int) (3))),150);
						_dxx._addentry("",BA.ObjectToString(_pps.Get((int) (4))),150);
						// Carrier "0" shows no signals, "1" shows L1 and anything else L1 & L2.
						if (_pps.Get((int) (5)).equals("0")) {
							_dxx._addentry("Señales:","---------",0);}
						else if(_pps.Get((int) (5)).equals("1")) {
							_dxx._addentry("Señales:"," L1",0);}
						else {
							_dxx._addentry("Señales:"," L1 & L2",0);};
						_dxx._addentry("Constelación:",BA.ObjectToString(_pps.Get((int) (6))),0);
						_dxx._addentry("Lat:"+BA.ObjectToString(_pps.Get((int) (9)))," Lon:"+BA.ObjectToString(_pps.Get((int) (10))),0);
						if (_pps.Get((int) (12)).equals("0")) {
							_dxx._addentry("Solution:","Base Simple",110);}
						else if(_pps.Get((int) (12)).equals("1")) {
							_dxx._addentry("Solution:","Base Virtual",110);}
						else {
							_dxx._addentry("Solution:",BA.ObjectToString(_pps.Get((int) (12))),110);};
						// Only the middle button is labelled, and it returns 1.
						_dxx.setItemTexts("",0,"Aceptar",1,"",0);
						_ii1 = _dxx._dialog_layout();
						if (_ii1==-1) {
							_q1 = (int)_dxx._controlcodes[1];
							continue;
						}
						if (_ii1==1) {
							mostCurrent.settings._fuente_ntrip = _q1;
						}
					}
				}else {
					// With no entries an empty list is written to the cache, which
					// _conexion_ntrip_interna then finds empty and deletes.
					mostCurrent.geoMax._lista_ntrip_grabar(ba,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+BA.ObjectToString(mostCurrent.helpers.splitToList(ba,mostCurrent.transform._lista_redes,",").Get(mostCurrent.transform._i_networkntrip-1))+".ln2",new List());
					anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible leer lista!","Atención...!",ba);
					return "";}
				//Seleccionar punto de montaje (dependiendo del número de fuente(fuente_ntrip)
				mostCurrent.settings._mount_ip = BA.ObjectToString(_pps.Get((int) (1)));
				// _pps at this point holds the fields of the accepted entry from the last pass of
				// the loop, so the mount and backup position come from it.
				mostCurrent.settings._mount_ip_antenna = mostCurrent.settings._mount_ip;
				mostCurrent.settings._latitudebackup = (double)(BA.ObjectToNumber(_pps.Get((int) (9))));
				mostCurrent.settings._longitudebackup = (double)(BA.ObjectToNumber(_pps.Get((int) (10))));
				// The format is lower-cased before matching. "cmr" is tested before "rtcm3"/"rtcm
				// 3", which come before plain "rtcm" because they also contain it: "RTCM 3.2"
				// gives 3, "RTCM 2.3" gives 2, and a format matching none keeps the previous
				// value.
				_pps.Set((int) (3),mostCurrent.helpers.lowerText(ba,BA.ObjectToString(_pps.Get((int) (3)))));
				//Colocar el tipo de corrección según el formato
				if (mostCurrent.helpers.indexOfOneBased(ba,BA.ObjectToString(_pps.Get((int) (3))),"cmr")>0) { //CMR
					mostCurrent.settings.correctionFormat = (int) (1);
				}else if(mostCurrent.helpers.indexOfOneBased(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm3")>0 || mostCurrent.helpers.indexOfOneBased(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm 3")>0) {
					mostCurrent.settings.correctionFormat = (int) (3); //RTCMV3
				}else if(mostCurrent.helpers.indexOfOneBased(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm")>0) {
					mostCurrent.settings.correctionFormat = (int) (2);} //RTCMV2
				// The GGA built here is sent after the empty line that ends the request headers.
				_ll2 = mostCurrent.transform._generar_gga(ba);
				_valor23 = mostCurrent.utils.getNowSeconds(ba); //Tiempo de espera, por si no se pudo cerrar correctamente.
				// Retries the connection for up to 10 s; the request below is sent even if every
				// try fails.
				while (mostCurrent.transform._start_socket(ba,0)==false && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getNowSeconds(ba)-_valor23)<=10) {
					_dxx._updateprogresstext(mostCurrent.settings._mount_ip+" Conectando...");}
				
				// The mount request names the chosen mount in the path.
				_sasj = "GET /"+mostCurrent.settings._mount_ip+" HTTP/1.0"+mostCurrent.helpers.lineEnd;
				_sasj = _sasj+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.helpers.lineEnd;
				//Adicionar los campos de usuario y clave si están establecidos...
				if (!mostCurrent.settings._usuario_ip.equals("") && !mostCurrent.settings._clave_ip.equals("")) {
					
					// Added only when both user and password are set.
					_sasj = _sasj+"Authorization: Basic "+_tt1+mostCurrent.helpers.lineEnd;}
				
				
				_sasj = _sasj+"Accept: */*"+mostCurrent.helpers.lineEnd;
				_sasj = _sasj+"Connection: close"+mostCurrent.helpers.lineEnd;
				_sasj = _sasj+mostCurrent.helpers.lineEnd;
				_sasj = _sasj+_ll2+mostCurrent.helpers.lineEnd;
				
				_sasj = mostCurrent.transform._inoutxt_socket(ba,_sasj,1,1.0);
				_valor23 = mostCurrent.utils.getNowSeconds(ba); //Tiempo de espera, por si no se pudo cerrar correctamente.
				// Waits up to 5 s while the reply holds neither "ERROR" nor "Unauthorized" and is
				// 5 characters or shorter; "textLength(...) > 5 == false" reads as not longer than
				// 5.
				while (!((mostCurrent.helpers.indexOfOneBased(ba,_sasj,"ERROR")>0)) && !((mostCurrent.helpers.indexOfOneBased(ba,_sasj,"Unauthorized")>0)) && mostCurrent.helpers.textLength(ba,_sasj)>5==false && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getNowSeconds(ba)-_valor23)<=5) {
					_sasj = mostCurrent.transform._inoutxt_socket(ba,"",1,1.0);
					_dxx._updateprogresstext("Esperando Respuesta... "+_sasj);
				}
				// Only an explicit refusal counts as failure; a wait that ends with a short reply
				// goes on as accepted.
				if (mostCurrent.helpers.indexOfOneBased(ba,_sasj,"Unauthorized")>0 || mostCurrent.helpers.indexOfOneBased(ba,_sasj,"ERROR")>0) {
					anywheresoftware.b4a.keywords.Common.Msgbox("¡CONEXION no Autorizada!"+mostCurrent.helpers.lineEnd+_sasj,"",ba);
					mostCurrent.transform._stop_socket(ba);
					return "";
				}else {
					mostCurrent.settings._latitudebackup = (double)(BA.ObjectToNumber(_pps.Get((int) (9))));
					mostCurrent.settings._longitudebackup = (double)(BA.ObjectToNumber(_pps.Get((int) (10))));
					mostCurrent.settings._mount_ip = mostCurrent.settings._mount_ip;
					//Cambar a protocolo especifico
					_dxx._updateprogresstext("Configurando Rover...");
					// The bare command is tried first; when it is refused, the full caster, port,
					// mount, user and password are sent.
					String _ll = mostCurrent.utils.sendCommand(ba,"HSET DLK HPC"+mostCurrent.helpers.lineEnd,1);
					if (mostCurrent.helpers.indexOfOneBased(ba,_ll,"SET ERR")>0) {
						//Establecer datos del protocolo especifico
						_ll = "HSET DLK HPC "+mostCurrent.settings._direcc_ip+" "+mostCurrent.settings._puerto_ip+" "+mostCurrent.settings._mount_ip+" "+mostCurrent.settings._usuario_ip+" "+mostCurrent.settings._clave_ip+mostCurrent.helpers.lineEnd;
						String _resp = mostCurrent.utils.sendCommand(ba,_ll,1);
						if (mostCurrent.helpers.indexOfOneBased(ba,_resp,"SET ERR")>0) {
							_resp = _resp+"\n"+mostCurrent.utils.sendCommand(ba,"",1);
							anywheresoftware.b4a.keywords.Common.Msgbox("Ha sido imposible establecer Conexión con el Servidor!"+"\n"+"\n"+_ll+"\n"+_resp,"Atención...!",ba);
							return "";
						}else {
							_dxx._showmessage("Ntrip Colector Activado...!");}
					}else if(mostCurrent.helpers.indexOfOneBased(ba,_ll,"SET OK")>0) {
						_dxx._showmessage("Ntrip Colector Activado...!");};
					
					// requestPosition offers a reconnection only while this flag is false.
					mostCurrent.transform._timer_enviar_cd_ntrip_on = true;
					_dxx._updateprogresstext("");
				}
		return "";
	}

    /**
     * Sets up NTRIP corrections through the receiver's internal modem. It selects operator and
     * caster, sets rover mode and GGA output, and sends the APN. The caster source table comes
     * from a cached ".ln2" file, from rutinas._leer_lista_ntrip_colector, or from the receiver
     * itself. The user picks a mount or types one, and HSET DLK VRS is sent; the outer loop
     * repeats when the user asks to refresh the list.
     */
    public static String _conexion_ntrip_interna(BA ba, topview.es.clsdialog _cdialog) throws Exception {
        String _cobertura = "";
        int _fase = 0;
        List _lineas2 = new List();
        List _lineas = new List();
        _lineas.Initialize();
        mostCurrent._rgps._selecc_operadora_y_ntrip(ba, _cdialog);
        mostCurrent._rutinas.sendCommand(ba, "HLOG COM2 GGA 1" + mostCurrent._constantes.lineEnd, 1);
        _cdialog._updateprogresstext("Configurando Sensor. Espere...");
        mostCurrent._rutinas.sendCommand(ba, "HSET MODE ROVER" + mostCurrent._constantes.lineEnd, 1);
        // Empty user or password become "?" and stay stored, so the space-separated HSET APN
        // command keeps three tokens.
        if (mostCurrent._globals._user_gprs.equals("")) {
            mostCurrent._globals._user_gprs = "?";
        }
        if (mostCurrent._globals._pwd_gprs.equals("")) {
            mostCurrent._globals._pwd_gprs = "?";
        }
        String _resp = mostCurrent._rutinas.sendCommand(ba,
                "HSET APN " + mostCurrent._globals._serv_gprs + " " + mostCurrent._globals._user_gprs + " "
                + mostCurrent._globals._pwd_gprs + mostCurrent._constantes.lineEnd, 1);
        if (mostCurrent._constantes.indexOfOneBased(ba, _resp, "SET ERR") > 0) {
            mostCurrent._rutinas.playSoundIfDue(ba);
            Common.Msgbox("Los par\u00e1metros de la tarjeta SIM no son Correctos!", "Par\u00e1metros SIM", ba);
            return "";
        }

        // Cached source table of the selected network, on external storage or in the assets
        List _redes = mostCurrent._constantes.splitToList(ba, mostCurrent._rgps._lista_redes, ",");
        // The network index counts from 1 into the comma list _lista_redes, and the same file name
        // is looked up in the external root and in the assets.
        String _fichero = File.getDirRootExternal() + "/"
                + BA.ObjectToString(_redes.Get(mostCurrent._rgps._i_networkntrip - 1)) + ".ln2";
        String _fichero2 = File.getDirAssets() + "/"
                + BA.ObjectToString(_redes.Get(mostCurrent._rgps._i_networkntrip - 1)) + ".ln2";
        int _v = 0;
        // The external copy is preferred and the assets copy is the fallback; a file that reads as
        // empty is deleted so the list is fetched again.
        if (!mostCurrent._constantes.fileExists(ba, _fichero)) {
            if (mostCurrent._constantes.fileExists(ba, _fichero2)) {
                _lineas = mostCurrent.geoMax._lista_ntrip_leer(ba, _fichero2);
                if (_lineas.getSize() <= 0) {
                    mostCurrent._constantes.deleteFile(ba, _fichero2);
                }
            }
        } else {
            _lineas = mostCurrent.geoMax._lista_ntrip_leer(ba, _fichero);
            if (_lineas.getSize() <= 0) {
                mostCurrent._constantes.deleteFile(ba, _fichero);
            }
        }

        while (true) {
            // The collector reads the list only when the cache gave nothing and a network is up.
            if (_lineas.getSize() == 0 && mostCurrent._rutinas.isNetworkConnected2(ba)) {
                _lineas = mostCurrent._rutinas._leer_lista_ntrip_colector(ba, _cdialog);
            }
            if (_lineas.getSize() == 0) {
                _cdialog._updateprogresstext("Realizando Conexi\u00f3n NTRIP...");
                // Asks the receiver to fetch the mount list from the caster address and port.
                _resp = mostCurrent._rutinas.sendCommand(ba,
                        "HLOG MTP " + mostCurrent._globals._direcc_ip + " " + mostCurrent._globals._puerto_ip
                        + mostCurrent._constantes.lineEnd, 0);
                // Start of the 15 s wait for authorization.
                double _tiempo = mostCurrent._rutinas.getNowSeconds(ba);
                // Wait for the GPRS authorization: stops on error, on status 27 or after 15 seconds
                while (true) {
                    if (mostCurrent._constantes.indexOfOneBased(ba, _resp, "ERR") > 0 || _fase == 27) {
                        break;
                    }
                    if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - _tiempo) > 15.0) {
                        break;
                    }
                    _cdialog._updateprogresstext("Esperando Autoriz.GPRS...");
                    _fase = mostCurrent._rutinas.readStatus(ba);
                    _resp = _resp + mostCurrent._rutinas.sendCommand(ba, "", 1);
                }
                // Any "ERR" in the accumulated replies ends the setup.
                if (mostCurrent._constantes.indexOfOneBased(ba, _resp, "ERR") >= 1) {
                    Common.Msgbox("Ha sido imposible Leer Lista de Mounts del Servidor!", "Atenci\u00f3n...!", ba);
                    return "";
                }
                _cdialog._updateprogresstext("Leyendo Lista NTRIP...");
                _tiempo = mostCurrent._rutinas.getNowSeconds(ba);
                // Collect the STR; lines of the source table for at most 30 seconds
                while (true) {
                    if (mostCurrent._constantes.indexOfOneBased(ba, _resp, "ENDSOURCETABLE") > 0) {
                        break;
                    }
                    // "&&" binds first: the read stops on "-54" only once at least one entry is
                    // collected, or on status 27 at any time; "-54" is the same reply text that
                    // _resetear_sensor replaces with its waiting message.
                    if (mostCurrent._constantes.indexOfOneBased(ba, _resp, "-54") > 0 && _lineas.getSize() > 0
                            || _fase == 27) {
                        break;
                    }
                    if (Common.Abs(mostCurrent._rutinas.getNowSeconds(ba) - _tiempo) > 30.0) {
                        break;
                    }
                    _fase = mostCurrent._rutinas.readStatus(ba);
                    _cdialog._updateprogresstext("Leyendo Lista NTRIP...");
                    _resp = mostCurrent._rutinas.sendCommand(ba, "", 1);
                    if (mostCurrent._constantes.indexOfOneBased(ba, _resp, "STR;") == 1) {
                        _lineas2 = mostCurrent._constantes.splitToList(ba, _resp, ";");
                        _lineas.Add(_resp);
                    }
                }
                // Pending input is dropped before the next command.
                mostCurrent._rutinas.flushInput(ba);
            }
            if (_lineas.getSize() > 0) {
                String _texto = "";
                int _ultimo = _lineas.getSize() - 1;
                for (int _i = 0; _i <= _ultimo; _i++) {
                    _lineas2 = mostCurrent._constantes.splitToList(ba, BA.ObjectToString(_lineas.Get(_i)), ";");
                    _texto = _texto + mostCurrent._constantes.replaceText(ba, _lineas2.Get(2), ",", " ") + ",";
                }
                // Builds _cobertura as in the collector routine: commas in names become spaces and
                // the trailing comma is cut.
                _cobertura = mostCurrent._constantes.leftText(ba, _texto, _texto.length() - 1);
                // The list is saved to the external path even when it came from the assets, so
                // later calls use that copy.
                mostCurrent.geoMax._lista_ntrip_grabar(ba, _fichero, _lineas);
            }
            // Same clamp as in the collector routine: a source beyond the list becomes 0, shown as
            // 1.
            if (mostCurrent._globals._fuente_ntrip > _lineas.getSize()) {
                mostCurrent._globals._fuente_ntrip = 0;
            }
            // With no list the user types the mount and format; this skips the source choice and
            // the format detection.
            if (_lineas.getSize() < 1) {
                mostCurrent._rutinas.playSoundIfDue(ba);
                Common.Msgbox("Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!",
                        "\u00a1Imposible leer lista!", ba);
                _cdialog._settitle("Mount de la Base");
                // Controls: 1 mount text, 2 format choice, read by index below.
                _cdialog._formatedit(mostCurrent._globals._mount_ip, "Mount:", 0);
                _cdialog.addChoice(mostCurrent._globals.correctionFormat, "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3",
                        false, 0);
                if (_cdialog._dialog_layout() == 0) {
                    return "";
                }
                mostCurrent._globals._mount_ip = _cdialog._optionvalues[1];
                mostCurrent._globals._mount_ip = mostCurrent._globals._mount_ip;
                mostCurrent._globals.correctionFormat = _cdialog._controlcodes[2];
                break;
            }
            int _fuente = mostCurrent._globals._fuente_ntrip;
            if (_fuente > _lineas.getSize()) {
                _fuente = 1;
            }
            while (_v != 2) {
                if (_fuente <= 0) {
                    _fuente = 1;
                }
                // _lineas2 keeps the fields of the entry on screen, which are used after
                // acceptance.
                _lineas2 = mostCurrent._constantes.splitToList(ba, BA.ObjectToString(_lineas.Get(_fuente - 1)), ";");
                _cdialog._settitle("Elija Fuente:     " + BA.NumberToString(_fuente) + " de "
                        + BA.NumberToString(_lineas.getSize()));
                // The choice, the entries and the "Actualizar Lista" entry are numbered 1 to 9 in
                // this order, and the code treats result 9 as that last entry.
                _cdialog.addChoice(_fuente, "Lista:", _cobertura, true, 0);
                _cdialog._addentry("Mount: ", BA.ObjectToString(_lineas2.Get(1)), 112);
                _cdialog._addentry("Formato: ", BA.ObjectToString(_lineas2.Get(3)), 150);
                _cdialog._addentry("", BA.ObjectToString(_lineas2.Get(4)), 150);
                if (_lineas2.Get(5).equals("0")) {
                    _cdialog._addentry("Se\u00f1ales:", "---------", 0);
                } else if (_lineas2.Get(5).equals("1")) {
                    _cdialog._addentry("Se\u00f1ales:", " L1", 0);
                } else {
                    _cdialog._addentry("Se\u00f1ales:", " L1 & L2", 0);
                }
                _cdialog._addentry("Constelaci\u00f3n:", BA.ObjectToString(_lineas2.Get(6)), 0);
                _cdialog._addentry("Lat:" + BA.ObjectToString(_lineas2.Get(9)),
                        " Lon:" + BA.ObjectToString(_lineas2.Get(10)), 0);
                if (_lineas2.Get(12).equals("0")) {
                    _cdialog._addentry("Solution:", "Base Simple", 110);
                } else if (_lineas2.Get(12).equals("1")) {
                    _cdialog._addentry("Solution:", "Base Virtual", 110);
                } else {
                    _cdialog._addentry("Solution:", BA.ObjectToString(_lineas2.Get(12)), 110);
                }
                _cdialog._addentry("", "Actualizar Lista", 400);
                _cdialog.setItemTexts("", 0, "Aceptar", 1, "", 0);
                _v = _cdialog._dialog_layout();
                // -1 rebuilds the form for the entry picked in the list, 1 accepts and 9
                // refreshes; other results show the form again.
                if (_v == -1) {
                    _fuente = _cdialog._controlcodes[1];
                    continue;
                }
                if (_v == 1) {
                    mostCurrent._globals._fuente_ntrip = _fuente;
                    break;
                }
                if (_v != 9) {
                    continue;
                }
                // Refresh: drop the cached list so it is read again from the server
                mostCurrent._constantes.deleteFile(ba, _fichero);
                _lineas.Initialize();
                _cobertura = "";
                break;
            }
            // Only acceptance goes on to the format detection; a refresh restarts the outer loop
            // with an empty list.
            if (_v != 1) {
                continue;
            }
            // Mount, backup position and format all come from the accepted entry.
            mostCurrent._globals._mount_ip = BA.ObjectToString(_lineas2.Get(1));
            mostCurrent._globals._mount_ip_antenna = mostCurrent._globals._mount_ip;
            mostCurrent._globals._latitudebackup = BA.ObjectToNumber(_lineas2.Get(9));
            mostCurrent._globals._longitudebackup = BA.ObjectToNumber(_lineas2.Get(10));
            // The format is trimmed and lower-cased, then tested in the same order as in the
            // collector routine, "cmr" before "rtcm3" before "rtcm".
            _lineas2.Set(3, mostCurrent._constantes.lowerText(ba, mostCurrent._constantes.trimText(ba, BA.ObjectToString(_lineas2.Get(3)))));
            if (mostCurrent._constantes.indexOfOneBased(ba, BA.ObjectToString(_lineas2.Get(3)), "cmr") > 0) {
                mostCurrent._globals.correctionFormat = 1;
            } else if (mostCurrent._constantes.indexOfOneBased(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm3") > 0
                    || mostCurrent._constantes.indexOfOneBased(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm 3") > 0) {
                mostCurrent._globals.correctionFormat = 3;
            } else if (mostCurrent._constantes.indexOfOneBased(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm") > 0) {
                mostCurrent._globals.correctionFormat = 2;
            }
            break;
        }

        _cdialog._updateprogresstext("Realizando Conexi\u00f3n NTRIP...");
        // Caster address, port, mount, user and password go as space-separated tokens.
        String _comando = "HSET DLK VRS " + mostCurrent._globals._direcc_ip + " " + mostCurrent._globals._puerto_ip
                + " " + mostCurrent._globals._mount_ip + " " + mostCurrent._globals._usuario_ip + " "
                + mostCurrent._globals._clave_ip + mostCurrent._constantes.lineEnd;
        _resp = mostCurrent._rutinas.sendCommand(ba, _comando, 1);
        // On refusal one more reply is read, so the message shows the full answer.
        if (mostCurrent._constantes.indexOfOneBased(ba, _resp, "SET ERR") > 0) {
            String _detalle = _resp + "\n" + mostCurrent._rutinas.sendCommand(ba, "", 1);
            Common.Msgbox("Ha sido imposible establecer Conexi\u00f3n con el Servidor Ntrip!\n\n" + _comando + "\n"
                    + _detalle, "Atenci\u00f3n...!", ba);
            return "";
        }
        if (mostCurrent._constantes.indexOfOneBased(ba, _resp, "SET OK") > 0) {
            _cdialog._showmessage("Par\u00e1metros Ntrip V\u00e1lidos...!");
        }
        _cdialog._updateprogresstext("");
        return "";
    }
/**
 * Cleared by _stophlogging; the parsers write the time of reception into the separate field
 * lastHeading.
 */
public static double _lastheading = 0.0;

// Stops data logging and shows the stop notification
public static String stopHlogAndNotify(BA ba, clsdialog dialog) throws Exception {
 _stophlogging(ba);
       mostCurrent.routines._periodic_beep1(ba);

         return "";
}
// Turns off the HLOG outputs and resets the tracking values
public static String  _stophlogging(BA ba) throws Exception{
// All lines go in one send with mode 0.
mostCurrent.routines.sendCommand(ba,"HLOG COM1 OFF"+mostCurrent.helpers.lineEnd+"HLOG IMU 0"+mostCurrent.helpers.lineEnd+mostCurrent.helpers.lineEnd+"HLOG IMD 0"+mostCurrent.helpers.lineEnd,(int) (0));
lastSpeed = 0.0;
_lastheading = 0.0;
_distancetraveled = 0.0;
mostCurrent.settings._headingcorrection = 0.0;
mostCurrent.settings._signalthreshold = -54;
return "";
}

    public static String runRecordingSetup(BA _ba, clsdialog _dialog) throws Exception {
        // antennaType holds the interval choice (3 selects "1" s), recInterval the duration (20)
        // and recDuration the height type choice (1 selects "Pole").
        int antennaType = 3;
        String pointName = "Pto1";
        int recInterval = 20;
        int result = 0;
        int recDuration = 1;
        while (result != 99) {
            _dialog._settitle("Modo ESTATICO");
            _dialog._addentry("", "ACTIVAR Grabaci\u00f3n", 400);
            _dialog._addentry("", "PARAR Grabaci\u00f3n", 400);
            // The two entries return 1 and 2; the loop leaves only when a form returns 0 or 99.
            result = _dialog._dialog_layout();
            if (result == 0) {
                return "";
            }
            if (result == 1) {
                // Any running session is stopped before the new one is set.
                rutinas.sendCommand(_ba, "HSET MODE STC OFF" + s.lineEnd, 1);
                _dialog._settitle("Modo ESTATICO");
                // Controls: 1 file name, 2 interval, 3 duration, 4 antenna height, 5 height type,
                // read by index below.
                _dialog._formatedit(pointName, "Nombre Fichero:", 20);
                _dialog.addChoice(antennaType, "Intervalo(seg.):", "0.2,0.5,1,2,5,10,15,30,60", false, 0);
                _dialog._formatnumberedit(recInterval, "Duración:", 0.0d, 0.0d, 0);
                _dialog._formatnumberedit(ini.antennaHeight, "H. Antena", 0.0d, 0.0d, 3);
                _dialog.addChoice(recDuration, "Altura Tipo:", "Pole,Vertical,Slant", false, 0);
                result = _dialog._dialog_layout();
                if (result == 0) {
                    return "";
                }
                // The file name is cut to 8 characters, e.g. "Estacion01" becomes "Estacion".
                pointName = s.leftText(_ba, _dialog._optionvalues[1], 8L);
                antennaType = _dialog._controlcodes[2];
                String antennaTypeStr = _dialog._controlnames[2];
                if (Common.IsNumber(_dialog._optionvalues[3])) {
                    recInterval = (int) s.toDouble(_ba, _dialog._optionvalues[3]);
                }
                if (Common.IsNumber(_dialog._optionvalues[4])) {
                    ini.antennaHeight = s.toDouble(_ba, _dialog._optionvalues[4]);
                }
                recDuration = _dialog._controlcodes[5];
                String recDurationStr = _dialog._controlnames[5];
                String positionsStr = BA.NumberToString(recInterval);
                String antennaHeightStr = s.formatNumber(_ba, ini.antennaHeight, 3, 15);
                // Interval and height type go by their list text, e.g. "HSET MODE STC 1 Pto1 20
                // 1.800 Pole".
                String hsetModeCmd = "HSET MODE STC " + antennaTypeStr + " " + pointName + " " + positionsStr + " " + antennaHeightStr + " " + recDurationStr + s.lineEnd;
                String result2 = rutinas.sendCommand(_ba, hsetModeCmd, 1);
                // Recording is on when the reply holds no "ERR"; an "ERR" reply closes the port and shows
                // the failure.
                if (s.indexOfOneBased(_ba, result2, "ERR") <= 0) {
                    _dialog._showmessage("Grabación Activada...!");
                } else {
                    rutinas._cierrap_(_ba);
                    String delimiter = s.lineEnd;
                    Common.Msgbox(hsetModeCmd + delimiter + s.lineEnd + result2, "Imposible Activar Grabación...!", _ba);
                }
            } else {
                // Any result other than 0 and 1, such as 2 for the second entry, stops recording.
                String result3 = rutinas.sendCommand(_ba, "HSET MODE STC OFF" + s.lineEnd, 1);
                if (s.indexOfOneBased(_ba, result3, "ERR") <= 0) {
                    _dialog._showmessage("Grabación Parada...!");
                } else {
                    rutinas._cierrap_(_ba);
                    _dialog._showmessage("Ha sido imposible Parar Grabación...!");
                }
            }
        }
        return "";
    }
	
	// Hands an incoming sensor line to the parser for its message type.
	public static String parseSentence(final BA ba, String txt) throws Exception {
		// The status is set to 1 first, so it stays 1 unless the GGA or POS parser runs and sets 0
		// or -50. The first tag found decides, and "> 1" needs the tag after the first character,
		// as in "$GNGGA", while REFSTATIONA may start the line.
		mostCurrent.settings._posicion_concor = 1;
		if (mostCurrent.helpers.indexOfOneBased(ba,txt,"GGA")>1) {
			_parsesentence2(ba,txt);
		}else
		if (mostCurrent.helpers.indexOfOneBased(ba,txt,"POS")>1) {
			// Also catches the GNPOS output that requestPosition enables.
			_generagpsdata(ba,txt);
		}else
		if (mostCurrent.helpers.indexOfOneBased(ba,txt,"GST")>1) {
			parseSatelliteRecord(ba,txt);
		}else
		if (mostCurrent.helpers.indexOfOneBased(ba,txt,"GSV")>1) {
			_analizar_gsv(ba,txt);
		}else
		if (mostCurrent.helpers.indexOfOneBased(ba,txt,"REFSTATIONA")>0) {
			processGpsLine(ba,txt);
		}
		else if (mostCurrent.helpers.indexOfOneBased(ba,txt,"ZDA")>1) {
			gpsnmea._parseprefix(ba,txt);
		}
		else if (mostCurrent.helpers.indexOfOneBased(ba,txt,"IMU")>1) {
			parseImu(ba,txt);
		}
		else if (mostCurrent.helpers.indexOfOneBased(ba,txt,"IMD")>1) {
			parseImd(ba,txt);
		}
		return "";
	}
	
	/**
	 * Shows model, submodel, serial number, firmware and expiry from fields 2 to 6 of the
	 * space-separated identity reply; a reply without "DEV HTB" beeps and shows a message instead.
	 */
	public static String readSensorId(final BA ba, final clsdialog diag) throws Exception {
		List splited = new List();
		diag._updateprogresstext("Espere...");
		mostCurrent.routines.sendCommand(ba,"HLOG DEV HTB" + mostCurrent.helpers.lineEnd,1);
		String response = mostCurrent.routines.sendCommand(ba,"",1);
		if (mostCurrent.helpers.indexOfOneBased(ba,response,"DEV HTB")>0) {
			// A reply with fewer than seven fields makes Get throw, and the exception leaves this
			// method.
			splited = mostCurrent.helpers.splitToList(ba,response," ");
			String modelo = BA.ObjectToString(splited.Get((int) (2)));
			String submo = BA.ObjectToString(splited.Get((int) (3)));
			String sn = BA.ObjectToString(splited.Get((int) (4)));
			String firm = BA.ObjectToString(splited.Get((int) (5)));
			String exp = BA.ObjectToString(splited.Get((int) (6)));
			diag._settitle("Identificación del Sensor");
			diag._addentry("Modelo:   ",modelo,(int)(0));
			diag._addentry("SubModelo:  ",submo,(int)(0));
			diag._addentry("Nº Serie: ",sn,(int)(0));
			diag._addentry("FirmWare: ",firm,(int)(0));
			diag._addentry("F.Expira: ",exp,(int)(0));
			diag._dialog_layout();
		}else
		{
			mostCurrent.routines.playSoundIfDue(ba);
			diag._showmessage("Imposible leer información del GPS!");
		}
		return "";
	}
	
	/**
	 * Opens the menu only after connectSatLab succeeds. Entries 1 to 5 return their position;
	 * reset closes the menu after it runs and 0 closes it, while the other choices come back to
	 * the menu.
	 */
	public static String showMenu(final BA ba, final clsdialog diag) throws Exception {
		if (connectSatLab(ba,diag)) {
			boolean _ejecutar = true;
			int choice = 0;
			while (_ejecutar==true) {
				diag._settitle("Elija Opción");
				diag._addentry("","Resetear Sensor",(int)(400));
				diag._addentry("","Identificar Sensor",(int)(400));
				diag._addentry("","Modo Estático",(int)(400));
				diag._addentry("","RadioModem",(int)(400));
				diag._addentry("","Registrar Sensor",(int)(400));
				choice = diag._dialog_layout();
				if (choice==1) {
					_resetear_sensor(ba,diag);
					_ejecutar = false;
				}
				else if (choice==2) {
					readSensorId(ba,diag);
				}
				else if (choice==3) {
					runRecordingSetup(ba,diag);
				}
				else if (choice==4) {
					_readconfig(ba,diag);
				}
				else if (choice==5) {
					_activar_gps(ba,diag);
				}
				else if (choice==0) {
					_ejecutar = false;
				}
			}
		}
		return "";
	}
	
	
    //Variables globales
    /**
     * These flags are static, so they keep the last known state between calls and seed the
     * checkboxes when the reply gives no clear answer.
     */
    //Funciones
    public static String _showsensoroptions(BA ba, clsdialog d) throws Exception{
        // Reads the tracked constellations, lets the user set the elevation mask and the three
        // systems, and sends them; on cancel nothing is sent.
        String readedS = "";

        mostCurrent._rutinas.sendCommand /*String*/ (ba, "HLOG TRACK"+mostCurrent._s.lineEnd /*String*/ , 1);
        readedS = mostCurrent._rutinas.sendCommand /*String*/ (ba, "", 1);
        if ((int)(mostCurrent._s.indexOfOneBased /*int*/ (ba, readedS,"GLO ON"))>1) {
            glonassEnabled = true;
            }
        else {if ((int)(mostCurrent._s.indexOfOneBased /*int*/ (ba, readedS,"GLO OFF"))>1) 
            {glonassEnabled = false;}}
        if ((int)(mostCurrent._s.indexOfOneBased /*int*/ (ba, readedS,"GAL ON"))>1) 
        {galileoEnabled = true;}
        else {if ((int)(mostCurrent._s.indexOfOneBased /*int*/ (ba, readedS,"GAL OFF"))>1) 
            {galileoEnabled = false;}
        }
        if ((int)(mostCurrent._s.indexOfOneBased /*int*/ (ba, readedS,"BDS ON"))>1) 
        {beidouEnabled = true;}
        else {if ((int)(mostCurrent._s.indexOfOneBased /*int*/ (ba, readedS,"BDS OFF"))>1) 
            {beidouEnabled = false;}
        }
        d._settitle("Opciones del Sensor");
        // Controls: 1 elevation mask, 2 to 4 the three systems.
        d._formatnumberedit(mostCurrent._ini.minElevation /*String*/ ,"Masc.Satél.:",0.0,0.0,0);
        d.addCheckBox(glonassEnabled,"Activar GLONNAS.", Colors.Red,false);
        d.addCheckBox(galileoEnabled,"Activar GALILEO.", Colors.Red,false);
        d.addCheckBox(beidouEnabled,"Activar BEIDOU.", Colors.Red,false);
        if (d._dialog_layout() != 0) {
            if (anywheresoftware.b4a.keywords.Common.IsNumber(d._optionvalues[1])) 
            {mostCurrent._ini.minElevation /*String*/  = mostCurrent._s.toDouble /*String*/ (ba, d._optionvalues[1]);}
            //Guardar los sistemas de posicionamiento seleccionados
            glonassEnabled = d._optionenabled[2];
            galileoEnabled = d._optionenabled[3];
            beidouEnabled = d._optionenabled[4];
            //Configurar máscara de elevación
            mostCurrent._rutinas.sendCommand /*String*/ (ba, "HSET ELM "+mostCurrent._s.formatNumber /*String*/ (ba, mostCurrent._ini.minElevation /*String*/ ,0,15)+mostCurrent._s.lineEnd /*String*/ , 1);
            //Configurar Glonass
            if (glonassEnabled) {
                mostCurrent._rutinas.sendCommand /*String*/ (ba, "HSET TRACK GLO ON"+mostCurrent._s.lineEnd /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas.sendCommand /*String*/ (ba, "HSET TRACK GLO OFF"+mostCurrent._s.lineEnd /*String*/ , 1);
            }
            //Configurar Galileo
            if (galileoEnabled) {
                mostCurrent._rutinas.sendCommand /*String*/ (ba, "HSET TRACK GAL ON"+mostCurrent._s.lineEnd /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas.sendCommand /*String*/ (ba, "HSET TRACK GAL OFF"+mostCurrent._s.lineEnd /*String*/ , 1);
            }
            //Configurar Beidou
            if (beidouEnabled) {
                mostCurrent._rutinas.sendCommand /*String*/ (ba, "HSET TRACK BDS ON"+mostCurrent._s.lineEnd /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas.sendCommand /*String*/ (ba, "HSET TRACK BDS OFF"+mostCurrent._s.lineEnd /*String*/ , 1);
            }
            d._showmessage("");
        }
        return "";
    }
	/**
	 * Fix type mapped by the parsers: 3 for the GGA code 4 (RTK fixed), 2 for code 5 (RTK float),
	 * 0 for no fix and 1 otherwise; requestPosition picks its sound from it.
	 */
	public static int fixQuality2 = 0;
	/**
	 * Time text of the last sentence: GGA field 1, or local HHMMSS in the POS parser.
	 */
	public static String lastNmeaSentence = "";
	public static double pitchOffset = 0.0;
	public static int sampleCount = 0;
	public static double northOffset = 0.0;
	public static double lastSpeed = 0.0;

	// Resets the process-wide globals to their start values.
	public static String _process_globals() throws Exception {
		lastReceivedData = "";
		_puerto_actual = BA.__b(new byte[]{}, 904507);
		statusText = "";
		outputText = "";
		inputText = "";
		cachedPath = "";
		filePath = "";
		_act_mixto = false;
		bufferCount = 5;
		eastOffset = 0.0;
		gpsLongitude = 0.0;
		heightOffset = 0.0;
		distance = 0.0;
		altitude = 0.0;
		deltaX = 0.0;
		eastingShift = 0.0;
		fixQuality = 0;
		fixQuality2 = 0;
		lastNmeaSentence = "";
		// The three flags start true, so the sensor options form shows every system checked until
		// a track reply says otherwise.
		glonassEnabled = true;
		beidouEnabled = true;
		galileoEnabled = true;
		_navpos_tipo = 1;
		navDisplayMode = 1;
		pendingText = "";
		_cd_tipo = "";
		speedScale = 0.0;
		headingBias = 0.0;
		lastHeading = 0.0;
		pitchOffset = 0.0;
		fixedMode = false;
		imuTiltCorrection = 0.0;
		sampleCount = 0;
		lastCount = 0;
		northOffset = 0.0;
		deltaNorth = 0.0;
		deltaEast = 0.0;
		deltaUp = 0.0;
		rollBias = 0.0;
		yawBias = 0.0;
		tiltBias = 0.0;
		gainFactor = 0.0;
		lastSpeed = 0.0;
		return "";
	}
    public static double _fixLatitude = 0.0;
    public static double _fixLongitude = 0.0;
    public static double _fixHeight = 0.0;
    public static double _fixHdop = 0.0;
    public static double _fixVdop = 0.0;
    public static double _fixGeoidSeparation = 0.0;
    public static double _fixCorrectionAge = 0.0;
    public static int _fixQuality = 0;
    public static int _fixSatelliteCount = 0;
    public static String _fixStationId = "";

    /**
     * Polls one line for antenna 1 (_navpos_tipo 0). A GGA output is requested again when the last
     * request is over 10 s old, otherwise it waits 1 s. The line is parsed and, when the status is
     * 0, the fix is copied into ini and converted to cartesian coordinates for the datum.
     */
    public static String _updatePosition(BA ba, clsdialog dialog) throws Exception {
        _navpos_tipo = 0;
        double lastQuery = ini._lastQueryTime;
        // Ask the receiver for a new GGA fix when the last request is more than 10 s old
        if (Common.Abs(lastQuery - rutinas.getNowSeconds(ba)) > 10.0) {
            // e.g. last request at 100.0 and now 111.5 give 11.5 > 10, so the fix is cleared and
            // GGA asked for again; Abs also catches a clock that moved back.
            _resetFixData(ba);
            rutinas.sendCommand(ba, "HLOG COM1 GGA 1" + s.lineEnd, 1);
            // Stores the request time so that polls within the next 10 s only wait.
            ini._lastQueryTime = rutinas.getNowSeconds(ba);
            rutinas.flushInput(ba);
        } else {
            rutinas.waitMillis2(ba, 1000L);
        }
        // One reply per poll is parsed; a line that is neither GGA nor POS leaves the status at 1
        // and nothing is copied.
        parseSentence(ba, rutinas.sendCommand(ba, "", 1));
        if (ini._posicion_concor == 0) {
            // ini.satelliteCount takes fixQuality, the count, and ini.fixType takes fixQuality2,
            // the mapped fix type.
            ini.latitude = eastOffset;
            ini.longitude = gpsLongitude;
            ini.altitude = heightOffset;
            ini.hdop = deltaX;
            ini._rover_pdop = eastingShift;
            ini.satelliteCount = fixQuality;
            ini.fixType = fixQuality2;
            ini._stationid = _fixStationId;
            ini.geoidSeparation = _fixGeoidSeparation;
            ini._correctionAge = _fixCorrectionAge;
            // Convert the geographic position to cartesian coordinates for the selected datum
            if (ini.datumName.equals("WGS84")) {
                double latitude = ini.latitude;
                double longitude = ini.longitude;
                rgps._geo_a_xyz(ba, latitude, longitude, ini.altitude, 1, true);
            } else {
                if (ini.datumName.equals("Rejilla_NTv2")) {
                    double latitude = ini.latitude;
                    double longitude = ini.longitude;
                    rgps._ed50_geo_xyz(ba, latitude, longitude,
                            ini.altitude, 1);
                } else {
                    // Datums other than WGS84 and the NTv2 grid take radians, e.g. 40.0° becomes
                    // 0.69813; the other two branches pass degrees.
                    double latitude = ini.latitude * Math.PI / 180.0;
                    double longitude = ini.longitude * Math.PI / 180.0;
                    rgps._geowgs84_a_xyz(ba, latitude, longitude,
                            ini.altitude, 1, true);
                }
            }
        }
        // -54 reports no connection and any other negative, such as -50 from a parser, no
        // position.
        if (ini._posicion_concor == -54) {
            dialog._updateprogresstext("Sin Conexi\u00f3n...");
        } else {
            if (ini._posicion_concor < 0) {
                dialog._updateprogresstext("Sin Posici\u00f3n...");
            }
        }
        return "";
    }

public static double gpsLatitude;
public static double gpsHeight;

/**
 * Time the calibration notice was last shown, 0 when none.
 */
public static double imuCalibrationTime;
public static int imuStatus;

public static double angleX;
public static double angleY;
public static double angleZ;
/**
 * Polls one line for the rover. On the first call (lastRequestTime 0) it enables GSV, ZDA and
 * either tilt or plain position output. It then parses the line and copies a new position into the
 * settings with tilt compensation, reloads the geoid and may offer an NTRIP reconnection. Finally
 * it reports the state by message and sound.
 */
public static String requestPosition(final BA ba, clsdialog dialog) throws Exception{
_navpos_tipo = (int) (1);
// The setup below runs only while lastRequestTime is 0.
if (lastRequestTime==0) {
dialog._showmessage("Solicitando Posición. Espere...!");
// GSV every 5 s; the following empty-command call takes the reply.
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GSV 5"+mostCurrent.helpers1.lineEnd,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
if (gpsDate==0) {
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 ZDA 5"+mostCurrent.helpers1.lineEnd,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
};
// Tilt output needs the IMU active in mode 1 or 2: the pole height is sent and GNPOS and IMD come
// every 0.2 s; otherwise tilt is off, the pole height is 0 and GNPOS comes every 0.5 s. Each
// command is followed by a read of its reply.
if (mostCurrent.settings1._imu_activa && (mostCurrent.settings1.imuMode==1 || mostCurrent.settings1.imuMode==2)) {
mostCurrent.routines1.sendCommand(ba,"HSET CFG TILT ON"+mostCurrent.helpers1.lineEnd,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HSET PARAMETER POLEHEIGHT "+ mostCurrent.helpers1.formatNumber(ba,mostCurrent.settings1.targetHeight,(int) (3), 15)+mostCurrent.helpers1.lineEnd,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GNPOS 0.2"+mostCurrent.helpers1.lineEnd+"HLOG IMD 0.2"+mostCurrent.helpers1.lineEnd,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
}	else {
mostCurrent.routines1.sendCommand(ba,"HSET CFG TILT OFF"+mostCurrent.helpers1.lineEnd,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HSET PARAMETER POLEHEIGHT 0"+mostCurrent.helpers1.lineEnd,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GNPOS 0.5"+mostCurrent.helpers1.lineEnd,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
};
if (mostCurrent.settings1._enlace_rtk==2) {

};
// Stamping the fix time here keeps the 3 s loss check below from firing right after setup.
mostCurrent.settings1.lastFixTime = mostCurrent.routines1.getNowSeconds(ba);
lastRequestTime = mostCurrent.routines1.getNowSeconds(ba);
mostCurrent.routines1.flushInput(ba);
dialog._showmessage("");
};

parseSentence(ba, mostCurrent.routines1.sendCommand(ba,"",(int) (1)));
// Values are copied only while status is 0 and latitude or longitude differs from the stored one.
// If both are unchanged, the else branch below sets status to 1.
if ((mostCurrent.settings1._posicion_concor==0) && ((mostCurrent.settings1.latitude!=eastOffset) || (mostCurrent.settings1.longitude!=gpsLongitude))) {
mostCurrent.settings1.latitude = eastOffset;
mostCurrent.settings1.longitude = gpsLongitude;
mostCurrent.settings1.altitude = heightOffset;
// e.g. GST errors 0.012 and 0.009 give 0.015 as maxHorizontalError.
mostCurrent.settings1.maxHorizontalError = distance;
mostCurrent.settings1.maxVerticalError = altitude;
mostCurrent.settings1.fixType = fixQuality2;
mostCurrent.settings1.satelliteCount = fixQuality;
mostCurrent.settings1._gpstime = lastNmeaSentence;
mostCurrent.settings1.hdop = deltaX;
mostCurrent.settings1._rover_pdop = eastingShift;
if (mostCurrent.settings1.datumName.equals("WGS84")) { 
mostCurrent.transform1._geo_a_xyz(ba,mostCurrent.settings1.latitude, mostCurrent.settings1.longitude, mostCurrent.settings1.altitude,(int) (1), true);
} else if (mostCurrent.settings1.datumName.equals("Rejilla_NTv2")) { 
mostCurrent.transform1._ed50_geo_xyz(ba,mostCurrent.settings1.latitude, mostCurrent.settings1.longitude, mostCurrent.settings1.altitude,(int) (1));
} else {
mostCurrent.transform1._geowgs84_a_xyz(ba,mostCurrent.settings1.latitude*Math.PI/180, mostCurrent.settings1.longitude*Math.PI/180, mostCurrent.settings1.altitude,(int) (1), true);
};
// Tilt compensation of the pole tip from the IMU angles
if (mostCurrent.settings1._imu_activa && mostCurrent.settings1.imuMode<=2) {
angleX = imuAngleX*-1;
angleY = imuAngleY;
if (imuAngleZ<0) {

};
// The lever length is the target height plus the antenna height, e.g. 2.000 + 0.100 = 2.100.
double _height = mostCurrent.settings1.targetHeight + mostCurrent.settings1.antennaHeight;
// Fresh IMU data in mode 2, stamped by the POS parser less than 1 s ago, uses per-axis or combined
// angles; otherwise the else branch uses the per-axis angles with no freshness test and sets the
// vertical offset to 0.
if (Common.Abs(mostCurrent.routines1.getNowSeconds(ba)-mostCurrent.settings1.imuDataTime)<1 && mostCurrent.settings1.imuMode == 2) {
if (angleX!=0 && angleY!=0) {
// Per-axis tilt: with 2.100 and angleX 5°, x = sin 5° × 2.100 = 0.183; angleY -3° gives y =
// -0.110.
double _x = Common.Sin(angleX*Math.PI/180) * _height;
double _y = _height * Common.Sin(angleY*Math.PI/180);
mostCurrent.settings1.tiltOffsetX = _x;
mostCurrent.settings1.tiltOffsetY = _y;
// This text is what myclasegps1._info_sensor shows; the deltas are appended below.
mostCurrent.myclasegps1._info_sensor = ("AngX:" + mostCurrent.helpers1.formatNumber(ba,angleX,(int) (1), 15) + " AngY:" + mostCurrent.helpers1.formatNumber(ba,angleY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatNumber(ba,angleZ,(int) (1), 15) + " Estado:" + BA.NumberToString(imuStatus));
}
else if (imuAngleXY!=0 && imuAngleZ!=0) {
// Combined tilt: 10° from vertical gives a horizontal 2.100 × sin 10° = 0.365, split by the
// direction 30° into x = 0.182 and y = 0.316.
double _horizontal = _height * Common.Sin(imuAngleXY*Math.PI/180);
double _x = Common.Sin(imuAngleZ*Math.PI/180) * _horizontal;
double _y = _horizontal * Common.Cos(imuAngleZ*Math.PI/180);
mostCurrent.settings1.tiltOffsetX = _x;
mostCurrent.settings1.tiltOffsetY = _y;
mostCurrent.myclasegps1._info_sensor = ("AngXY:" + mostCurrent.helpers1.formatNumber(ba,imuAngleXY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatNumber(ba,imuAngleZ,(int) (1), 15) + " Estado:" + BA.NumberToString(imuStatus));
};
mostCurrent.myclasegps1._info_sensor = (mostCurrent.myclasegps1._info_sensor + " Delta_X:" + mostCurrent.helpers1.formatNumber(ba,mostCurrent.settings1.tiltOffsetX,(int) (2), 15) + " Delta_Y:" + mostCurrent.helpers1.formatNumber(ba,mostCurrent.settings1.tiltOffsetY,(int) (2), 15));
// Status 2 shows a warning; 3 or more shows the calibration notice at most once every 10 s; status
// 1 clears the notice time 90 s after it was shown.
if (imuStatus==2) {
dialog._showmessage("IMU_RTK no Alcanzado!");
}
else if (imuStatus>=3) {
if (Common.Abs(mostCurrent.routines1.getNowSeconds(ba)-imuCalibrationTime)>10) {
mostCurrent.routines1.playSoundIfDue(ba);
Common.ToastMessageShow("Es necesario Calibrar IMU - "+BA.NumberToString(imuStatus)+"\n\nFije la punta en el suelo y Mueva el GPS hacia DELANTE y hacia ATRAS durante 10 segundos y luego de IZQUIERDA a DERECHA otro 10 Segundos!",true);
if (imuCalibrationTime==0) {

};
imuCalibrationTime = mostCurrent.routines1.getNowSeconds(ba);
if (Common.Abs(mostCurrent.routines1.getNowSeconds(ba)-imuCalibrationTime)>90) {
imuCalibrationTime = 0;
};
};
}
else if (imuStatus==1 && imuCalibrationTime!=0) {
if (Common.Abs(mostCurrent.routines1.getNowSeconds(ba)-imuCalibrationTime)>90) {
imuCalibrationTime = 0;
};
};
}
else {
// Uses the per-axis angles without the freshness test.
double _x = Common.Sin(angleX*Math.PI/180) * _height;
double _y = _height * Common.Sin(angleY*Math.PI/180);
mostCurrent.settings1.tiltOffsetX = _x;
mostCurrent.settings1.tiltOffsetY = _y;
mostCurrent.settings1.tiltOffsetZ = 0;
mostCurrent.myclasegps1._info_sensor = ("AngX:" + mostCurrent.helpers1.formatNumber(ba,imuAngleX,(int) (1), 15) + " AngY:" + mostCurrent.helpers1.formatNumber(ba,imuAngleY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatNumber(ba,imuAngleZ,(int) (1), 15));
mostCurrent.myclasegps1._info_sensor = (mostCurrent.myclasegps1._info_sensor + " Delta_X:" + mostCurrent.helpers1.formatNumber(ba,_x,(int) (2), 15) + " Delta_Y:" + mostCurrent.helpers1.formatNumber(ba,_y,(int) (2), 15));
};
};
// Runs only with a new position, as it belongs to the changed-position branch above; the geoid is
// loaded only with non-zero coordinates and the geoid option on.
if (mostCurrent.settings1.latitude!=0 && mostCurrent.settings1.longitude!=0 && mostCurrent.settings1._posicion_concor==0 && mostCurrent.settings1._geoide_act) {
if (mostCurrent.geoid1.triangulation._triangleindex<=2 || mostCurrent.geoid1._deb_rgeoide) {
mostCurrent.geoid1.loadGeoid(ba,mostCurrent.geoid1._geoide_nm,mostCurrent.geoid1._geoide_tipo,false);
};
};
// The offer appears only with a fix less than 2 s old on link 3, a network, no running send timer,
// no reconnection in progress, a closed socket and reconnection still allowed; "No" clears
// _ntrip_reconectini so the question is not asked again.
if (Common.Abs(mostCurrent.routines1.getNowSeconds(ba)-mostCurrent.settings1.lastFixTime)<2 && mostCurrent.settings1._enlace_rtk == 3) {
if (mostCurrent.routines1.isNetworkConnected2(ba) && mostCurrent.transform1._timer_enviar_cd_ntrip_on==false && mostCurrent.transform1._mygprs_trabajando==false && mostCurrent.main1._gprs_socket.getConnected()==false && mostCurrent.transform1._ntrip_reconectini==true) {
int _answer = mostCurrent.routines1.showDialogResult(ba,"¿Conectar con la última?\n\n"+mostCurrent.settings1._direcc_ip+"\n"+mostCurrent.settings1._puerto_ip+"\n"+mostCurrent.settings1._mount_ip,"Ntrip","Si","","No",dialog);
if (_answer==DialogResponse.POSITIVE) {
// Marked busy before reconnecting, so the next poll does not ask again meanwhile.
mostCurrent.transform1._mygprs_trabajando = true;
mostCurrent.transform1._ntrip_reconectar(ba,dialog);
} else {
mostCurrent.transform1._ntrip_reconectini = false;
};
};
};
}else if (mostCurrent.settings1._posicion_concor==0) {
mostCurrent.settings1._posicion_concor = (int) (1);
};
// More than 3 s without a fix, e.g. last at 200.0 and now 203.5, clears satellites and fix type
// and reports no connection; the parsers stamp lastFixTime on every GGA or POS line, even one that
// fails to parse.
if (Common.Abs(mostCurrent.settings1.lastFixTime-mostCurrent.routines1.getNowSeconds(ba))>3 && mostCurrent.settings1.lastFixTime != 0) {
mostCurrent.settings1.radioLinkState = (int) (0);
mostCurrent.settings1.satelliteCount = (int) (0);
mostCurrent.settings1.fixType = (int) (0);
dialog._showmessage("Sin Conexión...");
return "";
}
else if (mostCurrent.settings1._posicion_concor!=-50 && (mostCurrent.settings1.satelliteCount>3)) {
// With status other than -50 and more than 3 satellites: fix type 2 plays _sonido_flt, 0 or 1
// plays _sonido_nav, and other types play nothing. The "Sin ..." message is cleared only while
// _giprint_txt holds it, and for other types only when the type is 3 or above.
if (mostCurrent.settings1.fixType==2) {
if (mostCurrent.helpers1.indexOfOneBased(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog._showmessage("");
};
mostCurrent.routines1._sonido_flt(ba);
}
else if (mostCurrent.settings1.fixType!=1 && mostCurrent.settings1.fixType!=0) {
if (mostCurrent.settings1.fixType>=3 && mostCurrent.helpers1.indexOfOneBased(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog._showmessage("");
};
}
else {
if (mostCurrent.helpers1.indexOfOneBased(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog._showmessage("");
};
mostCurrent.routines1._sonido_nav(ba);
};
return "";
}else {
// Reached with status -50 or with 3 satellites or fewer.
mostCurrent.settings1.radioLinkState = (int) (0);
mostCurrent.settings1.fixType = (int) (0);
dialog._showmessage("Sin Posición...");
};
return "";
}
    /**
     * Radio modem form. After sending FRQLOCK OFF it repeatedly reads the link settings (DLK UHF)
     * and the radio description (DEV RDO), and reads the 16-channel frequency table when the
     * protocol changed. It shows the settings, and accepted values are sent with HSET DLK UHF and
     * read back on the next pass. Result 10 opens the frequency table editor; cancel or an
     * unreadable reply ends the loop.
     */
    public static String _readconfig(final BA ba, final clsdialog _clsdialog) throws Exception {
        int Result = 0;
        int i = 0;
        String params = "";
        List Poptions = new List();
        String currentProtocol = "";
        String FreqBase = "";
        String curFreq = "";
        String Freqs = "";


        _clsdialog._updateprogresstext("Leyendo Configuraci\u00f3n...");



        currentProtocol = "";
        mostCurrent._rutinas.sendCommand(ba,"HSET FRQLOCK OFF Iran" + mostCurrent._s.lineEnd,(int) (1));
        mostCurrent._rutinas.waitMillis2(ba,1000);

        while (!(Result == 99)) {
            _clsdialog._updateprogresstext("Leyendo Par\u00e1metros de la Radio...!");
            mostCurrent._rutinas.sendCommand(ba,"HLOG DLK UHF" + mostCurrent._s.lineEnd,(int) (1));
            params = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
            if (mostCurrent._s.indexOfOneBased(ba,params,"DLK UHF") > 0) {
                params = params.replace("#","");
                Poptions = mostCurrent._s.splitToList(ba,params," ");
                // DLK UHF fields after removing '#': 2 channel, 3 protocol, 4 power, 5 FEC, 6
                // power saving.
                FreqBase = BA.ObjectToString(Poptions.Get((int) (2)));
                String _protocol = BA.ObjectToString(Poptions.Get((int) (3)));
                String _power = BA.ObjectToString(Poptions.Get((int) (4)));
                String _fec = BA.ObjectToString(Poptions.Get((int) (5)));
                String _save = BA.ObjectToString(Poptions.Get((int) (6)));

                mostCurrent._rutinas.sendCommand(ba,"HLOG DEV RDO" + mostCurrent._s.lineEnd,(int) (1));
                params = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
                if (mostCurrent._s.indexOfOneBased(ba,params,"DEV RDO") > 0) {
                    params = params.replace("#","");
                    Poptions = mostCurrent._s.splitToList(ba,params," ");
                    // DEV RDO fields: 2 model, 3 version, 4 protocol names joined by '|', turned
                    // into a comma list for the choice, 9 and 10 lowest and highest frequency.
                    String _model = BA.ObjectToString(Poptions.Get((int) (2)));
                    String _version = BA.ObjectToString(Poptions.Get((int) (3)));
                    String _protocolName = BA.ObjectToString(Poptions.Get((int) (4)));
                    _protocolName = _protocolName.replace("|",",");
                    String _freqMin = BA.ObjectToString(Poptions.Get((int) (9)));
                    String _freqMax = BA.ObjectToString(Poptions.Get((int) (10)));
                    if (Poptions.Get((int) (11)).equals((Object)("0"))) {
                        ;
                    }

                    // currentProtocol starts empty, so the table is read on the first pass and
                    // again only when the protocol changes or after a new table was written.
                    if (currentProtocol.equals(_protocol) == false) {
                        _clsdialog._showmessage("Leyendo Tabla de Frecuencias...!");
                        Freqs = "";
                        for (i = 0; i <= 15;) {
                            // Channels 0 to 15 are read as 100 to 115, e.g. channel 3 as "HLOG CFG
                            // FRQ 103"; the frequency is field 3 of the reply, and a missing reply
                            // puts "000.00000" in its place so the list keeps 16 entries.
                            mostCurrent._rutinas.sendCommand(ba,"HLOG CFG FRQ " + BA.NumberToString(i + 100) + mostCurrent._s.lineEnd,(int) (1));
                            curFreq = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
                            if (mostCurrent._s.indexOfOneBased(ba,curFreq,"CFG FRQ") > 0) {
                                Poptions = mostCurrent._s.splitToList(ba,curFreq," ");
                                Freqs = Freqs + BA.ObjectToString(Poptions.Get((int) (3))) + ",";
                                _clsdialog._updateprogresstext("Canal:" + BA.NumberToString(i) + " Frec.:" + BA.ObjectToString(Poptions.Get((int) (3))));
                            }
                            else
                                {
                                Freqs = Freqs + "000.00000,";
                                _clsdialog._updateprogresstext("Canal:" + BA.NumberToString(i) + " Frec.: 000.00000");
                            }
                            i = i + 1;
                        }
                        currentProtocol = _protocol;
                    }
                    _clsdialog._settitle("RadioModem");
                    _clsdialog._addentry("Modelo:  ",_model,(int) (0));
                    _clsdialog._addentry("Versi\u00f3n:  ",_version,(int) (0));
                    _clsdialog._addentry("Frec.Minima:  ",_freqMin,(int) (0));
                    _clsdialog._addentry("Frec.Maxima:  ",_freqMax,(int) (0));
                    // A non-numeric protocol or channel field makes parseDouble throw
                    // NumberFormatException out of this method.
                    _clsdialog.addChoice((int) Double.parseDouble(_protocol),"Protocolo:",_protocolName,(boolean) (true),0);
                    _clsdialog.addChoice((int) Double.parseDouble(FreqBase),"Frecuencia:",Freqs,(boolean) (false),0);
                    // _pos_lista gives the position of the current text in the option list, which
                    // preselects it.
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_power,"HIGH,MID,LOW,AUTO"),"Potencia:","HIGH,MID,LOW,AUTO",(boolean) (false),0);
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_fec,"ON,OFF"),"FEC:","ON,OFF",(boolean) (false),0);
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_save,"ON,OFF,AUTO"),"Ahorro Power:","ON,OFF,AUTO",(boolean) (false),0);
                    _clsdialog._addentry("","Cambiar Tabla Frecuencias",(int) (400));


                    Result = _clsdialog._dialog_layout();


                    if (Result == 0) //cancel
                        break;
                    else if (Result == 10) { //frequency table
                        // Result 10 is the tenth control, the "Cambiar Tabla Frecuencias" entry;
                        // the editor starts at the current channel and reuses Poptions as the
                        // frequency list.
                        i = (int) Double.parseDouble(FreqBase);
                        Poptions = mostCurrent._s.splitToList(ba,Freqs,",");
                        // frequency table editor; leaving it goes back to re-reading the radio
                        while (!(Result == 99)) {
                            // The shown frequency goes through a number, e.g. "433.0750" shows as
                            // "433.075".
                            curFreq = BA.NumberToString(BA.ObjectToNumber(Poptions.Get(i)));
                            _clsdialog._settitle("Tabla de Frecuencias");
                            // Channel i is shown selected as list position i + 1.
                            _clsdialog.addChoice(i + 1,"Canal_" + BA.NumberToString(i) + ":",Freqs,(boolean)(true),0);
                            _clsdialog._formatedit(curFreq,"Frecuencia:",0);
                            _clsdialog._addentry("","----------------------",(int)(2));
                            _clsdialog._addentry("","Imponer (433.075 -> 433.450)",(int)(400));
                            _clsdialog.setItemTexts("Cancelar",(int)(27),"Cambiar",(int)(13),"",(int)(37));

                            Result = _clsdialog._dialog_layout();


                            if (Result == 0) //cancel
                                break;
                            else if (Result == 99)
                                break;
                            else if (Result == 1)
                                break;
                            else if (Result == -1) {
                                // -1 means another channel was picked; list positions count from 1
                                // and channels from 0.
                                i = _clsdialog._controlcodes[1] - 1;
                                if (Common.IsNumber(_clsdialog._optionvalues[2]))
                                    mostCurrent._s.toDouble(ba,_clsdialog._optionvalues[2]);
                            }
                            else if (Result == 2) { //Set
                                i = _clsdialog._controlcodes[1] - 1;
                                if (Common.IsNumber(_clsdialog._optionvalues[2])) {
                                    double newFreq = mostCurrent._s.toDouble(ba,_clsdialog._optionvalues[2]);
                                    // e.g. channel 5 and 433.2 send "HSET CFG FRQ 105 433.2 0"; on
                                    // "SET OK" the local list and Freqs are updated so the form
                                    // shows the new value.
                                    curFreq = "HSET CFG FRQ " + BA.NumberToString(100 + i) + " " + BA.NumberToString(newFreq) + " 0";
                                    params = mostCurrent._rutinas.sendCommand(ba,curFreq + mostCurrent._s.lineEnd,(int) (1));
                                    if (mostCurrent._s.indexOfOneBased(ba,params,"SET OK") > 0) {
                                        Poptions.Set(i,(Object)(mostCurrent._s.toText(ba,newFreq)));
                                        Freqs = mostCurrent._s.joinList(ba,Poptions,",");
                                        _clsdialog._showmessage("Frecuencia Cambiada...!");

                                    }
                                    else {
                                        params = params + mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
                                        mostCurrent._rutinas.playSoundIfDue(ba);
                                        Common.Msgbox(curFreq + "\n" + params,"Imposible Cambiar Frecuencia:",ba);
                                    }
                                }
                            }
                            else if (Result == 4) { //Impose
                                // Writes 16 frequencies 25 kHz apart, from 433.075 to 433.450, to
                                // channels 100 to 115; a refused one is reported and the next is
                                // tried.
                                Poptions = mostCurrent._s.splitToList(ba,"433.075,433.100,433.125,433.150,433.175,433.200,433.225,433.250,433.275,433.300,433.325,433.350,433.375,433.400,433.425,433.450",",");
                                for (i = 0; i <= Poptions.getSize() - 1;) {
                                    curFreq = "HSET CFG FRQ " + BA.NumberToString(100 + i) + " " + BA.ObjectToString(Poptions.Get(i)) + " 0";
                                    params = mostCurrent._rutinas.sendCommand(ba,curFreq + mostCurrent._s.lineEnd,(int) (1));
                                    if (mostCurrent._s.indexOfOneBased(ba,params,"ERR") > 0) {
                                        mostCurrent._rutinas.playSoundIfDue(ba);
                                        _clsdialog._updateprogresstext("Imposible Grabar Frecuencia  " + BA.ObjectToString(Poptions.Get(i)));
                                        mostCurrent._rutinas.waitMillis2(ba,500);
                                    }
                                    else
                                        _clsdialog._updateprogresstext("Grabando Frecuencia: " + BA.ObjectToString(Poptions.Get(i)));
                                    i = i + 1;
                                }
                                // Six 2 s waits give the receiver 12 s before the port is closed
                                // with _cierrap_; currentProtocol is cleared so the table is read
                                // again.
                                _clsdialog._updateprogresstext("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas.waitMillis2(ba,2000);
                                _clsdialog._updateprogresstext("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas.waitMillis2(ba,2000);
                                _clsdialog._updateprogresstext("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas.waitMillis2(ba,2000);
                                _clsdialog._updateprogresstext("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas.waitMillis2(ba,2000);
                                _clsdialog._updateprogresstext("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas.waitMillis2(ba,2000);
                                _clsdialog._updateprogresstext("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas.waitMillis2(ba,2000);
                                mostCurrent._rutinas._cierrap_(ba);
                                currentProtocol = "";
                                break;
                            }
                        }
                        // Back to reading the radio settings from the start.
                        continue;
                    }
                    // Whatever the local variable names, the command carries control 6, the
                    // channel, before control 5, the protocol, the same order as fields 2 and 3 of
                    // the DLK UHF reply.
                    params = BA.NumberToString(_clsdialog._controlcodes[5]);
                    _protocol = BA.NumberToString(_clsdialog._controlcodes[6]);
                    _power = _clsdialog._controlnames[7];
                    _fec = _clsdialog._controlnames[8];
                    _save = _clsdialog._controlnames[9];
                    params = "HSET DLK UHF " + _protocol + " " + params + " " + _power + " " + _fec + " " + _save + mostCurrent._s.lineEnd;
                    curFreq = mostCurrent._rutinas.sendCommand(ba,params,(int) (1));
                    // On refusal one more reply is read and shown; the loop then reads the radio
                    // again either way.
                    if (mostCurrent._s.indexOfOneBased(ba,curFreq,"SET ERR") > 0) {
                        curFreq = curFreq + "\n" + mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
                        mostCurrent._rutinas.playSoundIfDue(ba);
                        Common.Msgbox("Par\u00e1metros InCorrectos para RadioM!\n\n" + params + "\n" + curFreq,"Par\u00e1metros RadioM",ba);
                    }

                }
                else {
                    _clsdialog._mostrar_mensaje("Imposible leer Par\u00e1metros de la Radio!\n" + params,"Atenci\u00f3n...!");
                    break;
                }

            }
            else {
                _clsdialog._mostrar_mensaje("Imposible leer Par\u00e1metros de la Radio!\n" + params,"Atenci\u00f3n...!");
                break;
            }

        }
        return "";
    }



    /**
     * Registers the receiver with a type and a code. Dashes are removed from the code, e.g.
     * "1234-5678" becomes "12345678"; an empty code sends nothing, and any "ERR" in the reply
     * counts as a wrong code.
     */
    public static String _activar_gps(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1._settitle("Activar GPS");
        clsdialog1._formatedit("NULL", "Activaci\u00f3n Tipo:", 0);
        clsdialog1._formatedit("0123456789", "C\u00f3digo Activaci\u00f3n:", 0);
        if (clsdialog1._dialog_layout() == 1) {
            String tipo = clsdialog1._optionvalues[1];
            String codigo = clsdialog1._optionvalues[2].replace("-", "");
            if (!codigo.equals("")) {
                String respuesta = mostCurrent.rutinas.sendCommand(ba, ("HSET REG HTB " + tipo + " " + codigo + mostCurrent.helpers.lineEnd), 1);
                if (mostCurrent.helpers.indexOfOneBased(ba, respuesta, "ERR") > 0) {
                    mostCurrent.rutinas.playSoundIfDue(ba);
                    clsdialog1._showmessage("C\u00f3digo Err\u00f3neo...");
                } else {
                    clsdialog1._showmessage("C\u00f3digo Correcto...!");
                }
            }
        }
        return "";
    }

    /**
     * Sends the reset with mode 0 and shows every reply as progress until one holds _puerto_actual
     * or 30 s pass; the "Sensor Reseteado!" message and the stop of logging follow either way.
     */
    public static String _resetear_sensor(BA ba, clsdialog clsdialog1) throws Exception {
        double ref;
        String result = "";
        clsdialog1._updateprogresstext("Reseteando. Espere...");
        mostCurrent.rutinas.sendCommand(ba, ("HSET RST CARS" + mostCurrent.helpers.lineEnd), 0);
        double referencia = mostCurrent.rutinas.getNowSeconds(ba);
        // Poll the receiver until it reports the current port or the read value drifts by more than 30
        while (true) {
            if (mostCurrent.helpers.indexOfOneBased(ba, result, _puerto_actual) > 0) {
                break;
            }
            ref = mostCurrent.rutinas.getNowSeconds(ba);
            if (Common.Abs(ref - referencia) > 30.0d) {
                break;
            }
            result = mostCurrent.rutinas.sendCommand(ba, "", 1);
            // A "-54" reply is shown as the waiting text instead.
            if (result.equals("-54")) {
                result = "Reseteando. Espere...";
            }
            clsdialog1._updateprogresstext(result);
        }
        Common.Msgbox("Sensor Reseteado!", "", ba);
        // Stops logging and plays the beep routine.
        stopHlogAndNotify(ba, clsdialog1);
        clsdialog1._showmessage("Puerto Cerrado...");
        return "";
    }

    /**
     * Stops logging and, for link 2 or 3, asks whether to start the matching NTRIP setup; -1 is
     * the value of DialogResponse.POSITIVE, the constant requestPosition compares by name.
     */
    public static String promptNtripConnection(BA ba, clsdialog clsdialog1) throws Exception {
        _stophlogging(ba);
        int r = -1;
        if (mostCurrent.settings._enlace_rtk == 2) {
            r = mostCurrent.rutinas.showDialogResult(ba, "¿Establecer Conexión NTRIP Interna?", "", "Si", "", "No", clsdialog1);
            DialogResponse dialogResponse = Common.DialogResponse;
            if (r == -1) {
                _conexion_ntrip_interna(ba, clsdialog1);
            }
        } else if (mostCurrent.settings._enlace_rtk == 3) {
            r = mostCurrent.rutinas.showDialogResult(ba, "¿Establecer Conexión NTRIP Colector?", "", "Si", "", "No", clsdialog1);
            DialogResponse dialogResponse2 = Common.DialogResponse;
            if (r == -1) {
                _conexion_ntrip_colector(ba, clsdialog1);
            }
        }
        return "";
    }


/**
 * GGA parser. It splits on commas, converts latitude and longitude, adds the geoid separation to
 * the altitude and reduces it by the antenna of the current _navpos_tipo. It then maps the fix
 * quality and link state and stores the position relative to the origin. The status is set to 0 on
 * success and to -50 when the sentence is short, has empty runs, gives a zero coordinate, reports
 * fewer than 4 satellites or throws.
 */
public static String  _parsesentence2(BA ba,String sentence) throws Exception{
List _tmp = new List();
double _distance = 0;
// The fix time is stamped before parsing, so even a rejected sentence keeps the connection check
// in requestPosition from firing.
ini.lastFixTime = rutinas.getNowSeconds(ba);
lastHeading = rutinas.getNowSeconds(ba);
ini._posicion_concor = 0;
try {
_tmp = s.splitToList(ba,sentence,",");
// empty fields in a row mean an incomplete sentence
if (_tmp.getSize()>=10 && s.indexOfOneBased(ba,sentence,",,,,")<=0) { 
// A no-fix sentence such as "$GPGGA,123519,,,,,0,00,..." contains ",,,," and skips this block,
// ending with -50.
lastNmeaSentence = BA.ObjectToString(_tmp.Get(1));
double _latdecimal = rgps.ddmmToDegrees(ba,BA.ObjectToNumber(_tmp.Get(2)));
ini.latHemisphere = BA.ObjectToString(_tmp.Get(3));
double _londecimal = rgps.ddmmToDegrees(ba,BA.ObjectToNumber(_tmp.Get(4)));
ini.lonHemisphere = BA.ObjectToString(_tmp.Get(5));
// Field 6 is the GGA quality code and field 7 the satellite count.
fixQuality2 = s.toInt(ba,_tmp.Get(6));
fixQuality = s.toInt(ba,_tmp.Get(7));
deltaX = s.toDouble(ba,BA.ObjectToString(_tmp.Get(8)));
_distance = s.toDouble(ba,BA.ObjectToString(_tmp.Get(9)));
// Field 11, the geoid separation, is added when numeric: 650.320 + 51.080 = 701.400.
if (_tmp.getSize()>11 && Common.IsNumber(BA.ObjectToString(_tmp.Get(11)))) { 
_distance = _distance+s.toDouble(ba,BA.ObjectToString(_tmp.Get(11)));
}
if (_navpos_tipo==0) { 
if (ini._modo_medida_antena1==2) { 
// keep the square root argument positive
if (ini._altura_antena1<ini._semidiametro_antena1) { 
ini._altura_antena1 = ini._semidiametro_antena1+0.001;
}
_distance = _distance-Common.Sqrt(Common.Power(ini._altura_antena1,2.0)-Common.Power(ini._semidiametro_antena1,2.0));
_distance = _distance-ini._offset_antena1;
}else {
// Vertical mode subtracts height and offset: 701.400 − 1.800 − 0.050 = 699.550.
_distance = _distance-ini._altura_antena1-ini._offset_antena1;
}
}else {
if (ini._modo_medida_antena2==2) { 
// keep the square root argument positive
if (ini._altura_antena2<ini._semidiametro_antena2) { 
ini._altura_antena2 = ini._semidiametro_antena2+0.001;
}
_distance = _distance-Common.Sqrt(Common.Power(ini._altura_antena2,2.0)-Common.Power(ini._semidiametro_antena2,2.0));
_distance = _distance-ini._offset_antena2;
}else {
_distance = _distance-ini._altura_antena2-ini._offset_antena2;
}
}
// S and W make the values negative.
if (ini.latHemisphere.equals("S")) { 
_latdecimal = -_latdecimal;
}
if (ini.lonHemisphere.equals("W")) { 
_londecimal = -_londecimal;
}
// PDOP is estimated from HDOP: 0.9 gives 1.17.
eastingShift = deltaX*1.3;
// Mapped fix type: 0 and 1 give 0; 2 gives 4 with a radio link and 1 without; 3 gives 3 only with
// a link and both GST errors between 0 and 0.05, otherwise 1; 4 gives 3 and 5 gives 2.
// radioLinkState here is still the value from earlier sentences, as it is updated below.
if (fixQuality2==0 || fixQuality2==1) { 
fixQuality2 = (int) (0);
}else if (fixQuality2==2 && ini.radioLinkState==1) { 
fixQuality2 = (int) (4);
}else if (fixQuality2==2 && ini.radioLinkState==0) { 
fixQuality2 = (int) (1);
}else if (fixQuality2==3 && ini.radioLinkState==1 && distance<0.05 && altitude<0.05 && distance>0.0 && altitude>0.0) { 
fixQuality2 = (int) (3);
}else if (fixQuality2==4) { 
fixQuality2 = (int) (3);
}else if (fixQuality2==5) { 
fixQuality2 = (int) (2);
}else {
fixQuality2 = (int) (1);
}
// Only GNGGA lines with a numeric field 13, the correction age, set the link: from 0 up to under 3
// s gives 1, e.g. 1.5, while 3 s or more or a negative age gives 0.
if (s.indexOfOneBased(ba,sentence,"GNGGA")>1 && _tmp.getSize()>13 && Common.IsNumber(BA.ObjectToString(_tmp.Get(13)))) { 
ini._radio_latencia = BA.ObjectToNumber(_tmp.Get(13));
if (ini._radio_latencia>=0.0) { 
if (ini._radio_latencia<3.0) { 
ini.radioLinkState = (int) (1);
}else {
ini.radioLinkState = (int) (0);
}
}else {
ini.radioLinkState = (int) (0);
}
}
// A zero coordinate gives -50 and leaves the previous offsets in place.
if (_latdecimal!=0.0 && _londecimal!=0.0) { 
eastOffset = _latdecimal-ini.originLatitude;
gpsLongitude = _londecimal-ini.originLongitude;
heightOffset = _distance-ini.originAltitude;
}else {
ini._posicion_concor = (int) (-50);
}
// Fewer than 4 satellites gives -50 although the offsets were already updated above.
if (fixQuality<4) { 
ini._posicion_concor = (int) (-50);
}
return "";
}
// Reached when there are fewer than 10 fields or four commas in a row.
ini._posicion_concor = (int) (-50);
} 
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
ini._posicion_concor = (int) (-50);
}
return "";
}
// Static GPS state fields and the routine that parses one comma-separated GPS sentence into them.

    public static double _northoffset = 0;
    /**
     * These underscore fields are separate from the camel-case ones the parsers in this module
     * write (eastOffset, fixQuality and so on); in _parsesentence2 a local _distance hides the
     * static _distance.
     */
    public static double _eastoffset = 0;
    public static double _heightoffset = 0;
    public static double _distance = 0;
    public static double _altitude = 0;
    public static double _deltax = 0;
    public static double _eastingshift = 0;
    public static int _fixquality = 0;
    public static int _fixquality2 = 0;
    public static String _last_nmeasent = "";
    public static int _gpssatellites = 0;

/**
 * POS parser. '*' becomes a field separator; the position, the summed height and the precision
 * fields are read, and the height is reduced by antenna 2. The fix type and link state are mapped,
 * and fields 18 to 20 go to _geo_latitude, _geo_longitude and _geo_direction when field 18 is
 * non-zero. In IMU mode 2, fields 23 to 28 replace the position, satellite count and errors. The
 * status ends 0, or -50 when a field is missing or not numeric.
 */
public static String _generagpsdata(anywheresoftware.b4a.BA _ba,String _sdatagps) throws Exception{
List _datos = null;
double _gpslatitude = 0;
double _gpslongitude = 0;
double _gpsheight = 0;
double _hdop = 0;
double _vdop = 0;
int _fixtype = 0;
double _geolatitude = 0;
double _geolongitude = 0;
double _geodirection = 0;
_datos = new List();
mostCurrent._gpssettings.lastFixTime = mostCurrent._rutinas.getNowSeconds(_ba);
lastHeading = mostCurrent._rutinas.getNowSeconds(_ba);
mostCurrent._gpssettings._posicion_concor = 0;
try {
_datos = mostCurrent._apphelpers.splitToList /*anywheresoftware.b4a.objects.collections.List*/ (_ba,_sdatagps.replace("*",","),",");
// Time of reception as HHMMSS
lastNmeaSentence = mostCurrent._apphelpers.rightText /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._apphelpers.rightText /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._apphelpers.rightText /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2));
_gpslatitude = mostCurrent._coordinate.ddmmToDegrees /*double*/ (_ba,(double)(BA.ObjectToNumber(_datos.Get((int) (2)))));
mostCurrent._gpssettings.latHemisphere = BA.ObjectToString(_datos.Get((int) (3)));
_gpslongitude = mostCurrent._coordinate.ddmmToDegrees /*double*/ (_ba,(double)(BA.ObjectToNumber(_datos.Get((int) (4)))));
mostCurrent._gpssettings.lonHemisphere = BA.ObjectToString(_datos.Get((int) (5)));
// The height is field 6 plus field 7, e.g. 650.320 + 51.080 = 701.400; antenna 2 is always used
// here, whatever _navpos_tipo holds.
_gpsheight = mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (6))))+mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (7))));
if ((mostCurrent._gpssettings.latHemisphere).equals("S")) { 
_gpslatitude = _gpslatitude*(-1);};
if ((mostCurrent._gpssettings.lonHemisphere).equals("W")) { 
_gpslongitude = _gpslongitude*(-1);};
if (mostCurrent._gpssettings._modo_medida_antena2==2) { 
// The antenna height is kept just above the minimum so the square root stays defined
if (mostCurrent._gpssettings._altura_antena2<mostCurrent._gpssettings._semidiametro_antena2) { 
mostCurrent._gpssettings._altura_antena2 = mostCurrent._gpssettings._semidiametro_antena2+0.001;};
_gpsheight = _gpsheight-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings._altura_antena2,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings._semidiametro_antena2,2))-mostCurrent._gpssettings._offset_antena2;
 }else {
_gpsheight = _gpsheight-mostCurrent._gpssettings._altura_antena2-mostCurrent._gpssettings._offset_antena2;
 };
_hdop = mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (8))));
_vdop = mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (9))));
altitude = mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (10))));
// e.g. HDOP 0.6 and VDOP 0.8 give 1.0.
distance = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_hdop,2)+anywheresoftware.b4a.keywords.Common.Power(_vdop,2));
// Map the fix type field to a quality level from 0 to 3
_fixtype = mostCurrent._apphelpers.toInt /*int*/ (_ba,_datos.Get((int) (11)));
// Fix codes 5 and 6 map to 2, codes 4, 7 and 8 to 3, 0 to 0 and any other to 1.
if (_fixtype==5 || _fixtype==6) { 
fixQuality2 = (int) (2);
 }else if(_fixtype==4 || _fixtype==7 || _fixtype==8) { 
fixQuality2 = (int) (3);
 }else if(_fixtype==0) { 
fixQuality2 = (int) (0);
 }else {
fixQuality2 = (int) (1);
 };
// Field 12 is the satellite count; fields 15 and 16 go to deltaX and eastingShift, which the
// pollers copy as hdop and _rover_pdop.
fixQuality = mostCurrent._apphelpers.toInt /*int*/ (_ba,_datos.Get((int) (12)));
deltaX = mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (15))));
eastingShift = mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (16))));
mostCurrent._gpssettings._radio_latencia = BA.ObjectToNumber(_datos.Get((int) (17)));
// A latency of 0 counts as no link; 2.5 gives 1 and 4 or more gives 0.
if (mostCurrent._gpssettings._radio_latencia!=0 && mostCurrent._gpssettings._radio_latencia<4) { 
mostCurrent._gpssettings.radioLinkState = (int) (1);}
else {
mostCurrent._gpssettings.radioLinkState = (int) (0);};
if (mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (18))))!=0) { 
// Absolute values are taken and the sign comes from the hemisphere letters of fields 3 and 5.
_geolatitude = mostCurrent._coordinate.ddmmToDegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (18))))));
_geolongitude = mostCurrent._coordinate.ddmmToDegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (19))))));
_geodirection = mostCurrent._apphelpers.toDouble /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (20))));
if ((mostCurrent._gpssettings.latHemisphere).equals("S")) { 
_geolatitude = _geolatitude*(-1);};
if ((mostCurrent._gpssettings.lonHemisphere).equals("W")) { 
_geolongitude = _geolongitude*(-1);};
mostCurrent._gpssettings._geo_latitude = _geolatitude;
mostCurrent._gpssettings._geo_longitude = _geolongitude;
mostCurrent._gpssettings._geo_direction = _geodirection;
 };
// Extended fields (23 to 28) replace the position when present
if (mostCurrent._gpssettings.imuMode==2 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_datos.Get((int) (23))))) { 
// Fields 23 and 24 are taken absolute and signed by fields 3 and 5; a line without these fields
// throws and ends with -50.
_gpslatitude = mostCurrent._coordinate.ddmmToDegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(_datos.Get((int) (23)))));
_gpslongitude = mostCurrent._coordinate.ddmmToDegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(_datos.Get((int) (24)))));
_gpsheight = BA.ObjectToNumber(_datos.Get((int) (25)));
if ((mostCurrent._gpssettings.latHemisphere).equals("S")) { 
_gpslatitude = _gpslatitude*(-1);};
if ((mostCurrent._gpssettings.lonHemisphere).equals("W")) { 
_gpslongitude = _gpslongitude*(-1);};
// Fields 26 to 28 replace the satellite count and the two error values.
fixQuality = (int) (BA.ObjectToNumber(_datos.Get((int) (26))));
altitude = BA.ObjectToNumber(_datos.Get((int) (27)));
distance = BA.ObjectToNumber(_datos.Get((int) (28)));
// requestPosition treats IMU data as fresh for one second after this stamp.
mostCurrent._gpssettings.imuDataTime = mostCurrent._rutinas.getNowSeconds(_ba);
 };
// A zero coordinate leaves the previous offsets without marking the status, unlike the GGA parser.
if (_gpslatitude!=0 && _gpslongitude!=0) { 
eastOffset = _gpslatitude-mostCurrent._gpssettings.originLatitude;
gpsLongitude = _gpslongitude-mostCurrent._gpssettings.originLongitude;
heightOffset = _gpsheight-mostCurrent._gpssettings.originAltitude;
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
mostCurrent._gpssettings._posicion_concor = -50;
 };
// The fix time is stamped whether or not parsing succeeded.
mostCurrent._gpssettings.lastFixTime = mostCurrent._rutinas.getNowSeconds(_ba);
// Keeps -50 from the catch; otherwise the status ends 0 as set at the start.
if (mostCurrent._gpssettings._posicion_concor != -50) {
mostCurrent._gpssettings._posicion_concor = 0;
}
return "";
}



/**
 * GST parser: after splitting, fields 6 and 7 give the horizontal error and field 8 the vertical
 * one; in a standard GST sentence these are the latitude, longitude and height error deviations. A
 * failure is logged and leaves the previous values.
 */
public static String  parseSatelliteRecord(BA ba, String _satellitedata) throws Exception{
double _latitude = 0;
double _longitude = 0;
double _altitude = 0;
anywheresoftware.b4a.objects.collections.List _sat = null;

_sat = new anywheresoftware.b4a.objects.collections.List();
_sat.Initialize();
try {
// treat the checksum marker as one more field separator
_satellitedata = _satellitedata.replace("*",",");
_sat = mostCurrent._helper.splitToList(ba,_satellitedata,",");
_latitude = mostCurrent._helper.toDouble(ba,BA.ObjectToString(_sat.Get((int) (2))));
_latitude = mostCurrent._helper.toDouble(ba,BA.ObjectToString(_sat.Get((int) (6))));
_longitude = mostCurrent._helper.toDouble(ba,BA.ObjectToString(_sat.Get((int) (7))));
_altitude = mostCurrent._helper.toDouble(ba,BA.ObjectToString(_sat.Get((int) (8))));
// Horizontal error from fields 6 and 7: 0.012 and 0.009 give √(0.000144 + 0.000081) = 0.015.
double _longitudeSquared = Common.Power(_longitude, 2.0);
// distance is the length of the vector built from fields 6 and 7
gpssatlab.distance = Common.Sqrt(Common.Power(_latitude, 2.0) + _longitudeSquared);
gpssatlab.altitude = _altitude;
 } 
       catch (Exception e27) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e27);
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}

    /**
     * GSV parser. It builds the satellite table in the settings arrays, keyed by system letter and
     * number, with elevation, azimuth, SNR, a second SNR and signal labels. The last field is the
     * signal id, or -1 when it is not numeric. The table is cleared when more than a second
     * separates two GSV sentences, so each burst starts fresh and its sentences add up.
     */
    public static String _analizar_gsv(BA ba, String _cadena) throws Exception {
        List _s = null;
        String _sats_sistema = "";
        String _sats_genericos = "";
        int _i = 0;
        int _sat_id = 0;
        int _pos = 0;
        _s = new List();
        double _tickprevio = _horatick;
        _horatick = mostCurrent._rutinas.getNowSeconds(ba);
        try {
 // fields up to the checksum, empty fields kept as " "
_s = mostCurrent._helpers.splitToList(ba,mostCurrent._helpers.leftText(ba,_cadena,mostCurrent._helpers.indexOfOneBased(ba,_cadena,"*")-1).replace(",,", ", ,"),",");
// Fields 1 and 2 are converted but the values are not kept.
mostCurrent._helpers.toInt(ba,_s.Get((int) (1)));
mostCurrent._helpers.toInt(ba,_s.Get((int) (2)));
 // last field, -1 when it is not a number
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_s.getSize()-1))))) { 
_sat_id = (int)(BA.ObjectToNumber(_s.Get((int) (_s.getSize()-1))));
 }else {
_sat_id = (int) (-1);
 };
// e.g. with GSV every 5 s each burst begins with a clear, while its sentences arriving within a
// second add to the table.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas.getNowSeconds(ba)-_tickprevio)>1) { 
mostCurrent._rutinas._limpiar_sat(ba);
 };
 // one satellite per four fields
{
final int step17 = 4;
// With a trailing signal id, four satellites make 21 fields and a limit of 17, so _i takes 3, 7,
// 11 and 15 and reads fields 4 to 19.
final int limit17 = (int) ((_s.getSize()-4));
for (_i = (int) (3) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
// The talker gives the letter: GP G, GL R, GB B, GA E, GS S, GQ Q, else none, so keys look like
// "R12".
if (mostCurrent._helpers.indexOfOneBased(ba,_cadena,"GPGSV")>0) { 
_sats_sistema = "G";
 }else 
{ if (mostCurrent._helpers.indexOfOneBased(ba,_cadena,"GLGSV")>0) { 
_sats_sistema = "R";
 }else 
{ if (mostCurrent._helpers.indexOfOneBased(ba,_cadena,"GBGSV")>0) { 
_sats_sistema = "B";
 }else 
{ if (mostCurrent._helpers.indexOfOneBased(ba,_cadena,"GAGSV")>0) { 
_sats_sistema = "E";
 }else 
{ if (mostCurrent._helpers.indexOfOneBased(ba,_cadena,"GSGSV")>0) { 
_sats_sistema = "S";
 }else 
{ if (mostCurrent._helpers.indexOfOneBased(ba,_cadena,"GQGSV")>0) { 
_sats_sistema = "Q";
 }else {
_sats_sistema = "";
 }}}}}}
;
_sats_genericos = _sats_sistema+BA.ObjectToString(_s.Get((int) (_i+1)));
// A key not yet in the table, or an empty table, appends a new row at _sentencecount.
if (mostCurrent._rutinas._pos_matriz(ba,_sats_genericos,mostCurrent._settings._sentencekeys /*String[]*/ )==-1 || mostCurrent._settings._sentencecount /*int*/ ==0) { 
 // new satellite
mostCurrent._settings._sentencekeys /*String[]*/ [mostCurrent._settings._sentencecount /*int*/ ] = _sats_genericos;
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+2))))) { 
mostCurrent._settings.elevations /*int[]*/ [mostCurrent._settings._sentencecount /*int*/ ] = (int) (mostCurrent._helpers.toDouble(ba,BA.ObjectToString(_s.Get((int) (_i+2)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+3))))) { 
mostCurrent._settings.azimuths /*int[]*/ [mostCurrent._settings._sentencecount /*int*/ ] = (int) (mostCurrent._helpers.toDouble(ba,BA.ObjectToString(_s.Get((int) (_i+3)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+4))))) { 
mostCurrent._settings.snrs /*int[]*/ [mostCurrent._settings._sentencecount /*int*/ ] = (int) (mostCurrent._helpers.toDouble(ba,BA.ObjectToString(_s.Get((int) (_i+4)))));
 };
// Rows with zero SNR get an empty label.
if (mostCurrent._settings.snrs /*int[]*/ [mostCurrent._settings._sentencecount /*int*/ ]!=0) { 
mostCurrent._settings.labels /*String[]*/ [mostCurrent._settings._sentencecount /*int*/ ] = mostCurrent._transform.getSignalName /*String*/ (ba,_sats_sistema,_sat_id);
 }else {
mostCurrent._settings.labels /*String[]*/ [mostCurrent._settings._sentencecount /*int*/ ] = "";
 };
// Signal id 0 also copies the SNR into the second SNR.
if (_sat_id==0) { 
mostCurrent._settings.secondSnrs /*int[]*/ [mostCurrent._settings._sentencecount /*int*/ ] = mostCurrent._settings.snrs /*int[]*/ [mostCurrent._settings._sentencecount /*int*/ ];
 };
mostCurrent._settings._sentencecount /*int*/ = (int) (mostCurrent._settings._sentencecount /*int*/ +1);
 }else {
 // satellite already listed
_pos = mostCurrent._rutinas._pos_matriz(ba,_sats_genericos,mostCurrent._settings._sentencekeys /*String[]*/ );
// A key already present comes from another signal of the same satellite: its SNR fills the second
// SNR when that is empty, and the labels are joined with "_", e.g. "a" and "b" become "a_b"; a
// non-numeric SNR leaves the row unchanged.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+4))))) { 
if (mostCurrent._settings.secondSnrs /*int[]*/ [_pos]==0) { 
mostCurrent._settings.secondSnrs /*int[]*/ [_pos] = (int) (mostCurrent._helpers.toDouble(ba,BA.ObjectToString(_s.Get((int) (_i+4)))));
 };
if (mostCurrent._settings.snrs /*int[]*/ [_pos]!=0 && mostCurrent._settings.secondSnrs /*int[]*/ [_pos]!=0) { 
mostCurrent._settings.labels /*String[]*/ [_pos] = mostCurrent._settings.labels /*String[]*/ [_pos]+"_"+mostCurrent._transform.getSignalName /*String*/ (ba,_sats_sistema,_sat_id);
 }else 
{ if (mostCurrent._settings.snrs /*int[]*/ [_pos]!=0 && mostCurrent._settings.secondSnrs /*int[]*/ [_pos]==0) { 
mostCurrent._settings.labels /*String[]*/ [_pos] = mostCurrent._transform.getSignalName /*String*/ (ba,_sats_sistema,_sat_id);
 }else 
{ if (mostCurrent._settings.snrs /*int[]*/ [_pos]==0 && mostCurrent._settings.secondSnrs /*int[]*/ [_pos]!=0) { 
mostCurrent._settings.snrs /*int[]*/ [_pos] = mostCurrent._settings.secondSnrs /*int[]*/ [_pos];
mostCurrent._settings.labels /*String[]*/ [_pos] = mostCurrent._settings.labels /*String[]*/ [_pos]+"_"+mostCurrent._transform.getSignalName /*String*/ (ba,_sats_sistema,_sat_id);
 }else {
mostCurrent._settings.labels /*String[]*/ [_pos] = "";
 }}}
;
 };
 };
 }
};
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
        }
// Stamped again at the end, so the next one-second gap counts from after this parse.
_horatick = mostCurrent._rutinas.getNowSeconds(ba);
return "";
}

    /**
     * GSV parser working on the ini arrays: it clears the table on the first GPGSV sentence of a
     * set and appends every satellite without checking for duplicates, with keys prefixed by a
     * system letter.
     */
    public static String _rgpgsv_old(BA ba, String sentence2) throws Exception {
        int i = 0;
        int limit = 0;
        List sentence = new List();
        try {
            String nomensaje = s.leftText(ba, sentence2, s.indexOfOneBased(ba, sentence2, "*") - 1).replace(",,", ", ,");
            sentence = s.splitToList(ba, nomensaje, ",");
            int _numsatt = s.toInt(ba, sentence.Get(1));
            int _numsent = s.toInt(ba, sentence.Get(2));
            // Clears only when the message number is 1 and the talker is GPGSV, so other systems
            // add to the GPS rows.
            if (_numsent == 1 && s.indexOfOneBased(ba, sentence2, "GPGSV") > 0) {
                rutinas._limpiar_sat(ba);
            }
            // Same four-field stepping as in _analizar_gsv.
            limit = sentence.getSize() - 4;
            // each satellite takes four fields: id, elevation, azimuth, SNR
            int step = 4;
            for (i = 3;step > 0 && i <= limit || step < 0 && i >= limit; i += step) {
                if (s.indexOfOneBased(ba, sentence2, "GLGSV") > 0) {
                    ini._sentencekeys[ini._sentencecount] = "G" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (s.indexOfOneBased(ba, sentence2, "GBGSV") > 0) {
                    ini._sentencekeys[ini._sentencecount] = "B" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (s.indexOfOneBased(ba, sentence2, "GAGSV") > 0) {
                    ini._sentencekeys[ini._sentencecount] = "E" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (s.indexOfOneBased(ba, sentence2, "GSGSV") > 0) {
                    ini._sentencekeys[ini._sentencecount] = "S" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (s.indexOfOneBased(ba, sentence2, "GQGSV") > 0) {
                    ini._sentencekeys[ini._sentencecount] = "Q" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else {
                    ini._sentencekeys[ini._sentencecount] = BA.ObjectToString(sentence.Get(i + 1));
                }
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 2)))) {
                    ini.elevations[ini._sentencecount] = (int) (s.toDouble(ba, BA.ObjectToString(sentence.Get(i + 2))));
                }
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 3)))) {
                    ini.azimuths[ini._sentencecount] = (int) (s.toDouble(ba, BA.ObjectToString(sentence.Get(i + 3))));
                }
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 4)))) {
                    ini.snrs[ini._sentencecount] = (int) (s.toDouble(ba, BA.ObjectToString(sentence.Get(i + 4))));
                }
                ini._sentencecount++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
}
