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
 * Holds state as static fields, so every value is shared by all users of this class and lasts as
 * long as the class stays loaded; nothing here synchronizes access.
 */
public class gpssatlab { 
    /**
     * Created once when the class loads, so this single instance exists before any other code runs
     * and is never null.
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
public static rutinas rutinas = null;
public rutinas rutinasUtil = null;
public ini settings1 = null;
public rgps transform1 = null;
public rutinas utils = null;
public s _appo_helpers = null;
public rutinas _appo_rts = null;
public ini _appo_settings = null;
    public Common __c = null;
    /**
     * Strings start empty rather than null, so comparing or concatenating them works before any
     * data has been received.
     */
    public static String lastReceivedData = "";
    public static String _puerto_actual = "";
    public static String statusText = "";
    public static String outputText = "";
    public static String inputText = "";
    public static String cachedPath = "";
    public static String filePath = "";
    public static boolean _act_mixto = false;
    public static int bufferCount = 0;
    public static double eastOffset = 0;
    public static double gpsLongitude = 0;
    public static double heightOffset = 0;
    public static double distance = 0;
    public static double altitude = 0;
    public static double deltaX = 0;
    public static double eastingShift = 0;
    public static int fixQuality = 0;
    public static int satelliteCount = 0;
    public static String lastSentence = "";
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    public static int _navpos_tipo = 0;
    public static int sentenceType = 0;
    public static String selectedPort = "";
    public static String _cd_tipo = "";
    public static double scaleFactor = 0;
    public static double distanceLimit = 0;
    public static double speedFactor = 0;
    public static double timeoutSeconds = 0;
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
 * These module references start null; using one before it is assigned throws NullPointerException.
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
/**
 * Public fields that each hold one instance of another module, form or helper type, with no
 * methods to fill them.
 */
   /**
    * Each field starts as null and this class never assigns one, so any use must allow for null
    * until a value is stored.
    */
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

   /**
    * Every call throws an unchecked RuntimeException and no path returns, so callers cannot use
    * this to get an instance; the Object return type is never satisfied.
    */
   public static Object getObject() {
      throw new RuntimeException("Code module does not support this method.");
   }


	/**
	 * Parses a GPS line, converts the position to WGS84 degrees and stores it as the base
	 * coordinates, warning when a previously stored base differs. Any parse or index error is
	 * caught and logged, leaving the base unchanged. Always returns an empty string.
	 */
	public static String processGpsLine(BA ba, String rawGpsLine) throws Exception{
		String altResult = "";
		
		List partes;
		String gphgt;
		double lat, lon, alt;
		double baseLatDeg, baseLonDeg, baseAlt;
		
		try {
			partes = new List();
			partes = mostCurrent.helpers.splitText(ba, rawGpsLine, ";"); //Divido por punto y coma;
			gphgt = BA.ObjectToString(partes.Get((int) (1))); //Me quedo con la segunda parte (posición 1, las empiezo a contar desde 0).
			partes = mostCurrent.helpers.splitText(ba, gphgt, ","); //Divido el gphgt por comas
			lat = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(partes.Get((int) (1)))); //Latitud = es la posición 1
			lon = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(partes.Get((int) (2)))); //Longitud = es la posición 2
			alt = mostCurrent.helpers.parseNumber(ba, BA.ObjectToString(partes.Get((int) (3)))); //Altitud = es la posición 3
			
			if (mostCurrent.settings.datum.equals("WGS84")) {
				// The conversion leaves its result in settings.geoLatitude, geoLongitude and
				// geoHeight, which are read below.
				mostCurrent.transform._ecef_a_geodatum(ba, lat,lon,alt);
			}
			else
			{	//Hago un "respaldo" de los parámetros de transformación de coordenadas (Datum GPS local) y los anulo para obtener LatLonAlt WGS84
				// The conversion reads its datum parameters from shared settings, so the local
				// datum is saved, replaced with the WGS84 ellipsoid and zero shifts, and restored
				// after the conversion.
				double savedSemiMajorAxis, savedInverseFlattening, savedTranslationX, savedTranslationY, savedTranslationZ, savedRotationX, savedRotationY, savedRotationZ, savedScaleCorrection; //Creo variables de respaldo para los parámetros.
				//Guardo los valores antiguos (del Datum GPS local)
				savedSemiMajorAxis = mostCurrent.settings.semiMajorAxis; savedInverseFlattening = mostCurrent.settings.inverseFlattening; savedTranslationX = mostCurrent.settings.translationX;
				savedTranslationY = mostCurrent.settings.translationY; savedTranslationZ = mostCurrent.settings.translationZ; savedRotationX = mostCurrent.settings.rotationX; savedRotationY = mostCurrent.settings.rotationY; savedRotationZ = mostCurrent.settings.rotationZ; savedScaleCorrection = mostCurrent.settings.scaleCorrection;
				//Anulo los parámetros de transformación de coordenadas (Datum GPS local)
				mostCurrent.settings.semiMajorAxis=6.378137E06; mostCurrent.settings.inverseFlattening=298.257223563; mostCurrent.settings.translationX=0; mostCurrent.settings.translationY=0; mostCurrent.settings.translationZ=0; mostCurrent.settings.rotationX=0; mostCurrent.settings.rotationY=0; mostCurrent.settings.rotationZ=0; mostCurrent.settings.scaleCorrection=0;
				//Uso el ecef_a_Geo, pero le pongo los parámetros de identidad (a = 6.378137E+6m y 1/f = 298.257,223563)
				mostCurrent.transform._ecef_a_geodatum(ba,
					lat, lon, alt);
				//Regreso los valores antiguos (del Datum GPS local)
				mostCurrent.settings.semiMajorAxis=savedSemiMajorAxis; mostCurrent.settings.inverseFlattening=savedInverseFlattening; mostCurrent.settings.translationX=savedTranslationX;
				// Restoring here keeps the local datum in effect for later conversions that read
				// settings.
				mostCurrent.settings.translationY=savedTranslationY; mostCurrent.settings.translationZ=savedTranslationZ; mostCurrent.settings.rotationX=savedRotationX; mostCurrent.settings.rotationY=savedRotationY; mostCurrent.settings.rotationZ=savedRotationZ; mostCurrent.settings.scaleCorrection=savedScaleCorrection;
			}
			//Ahora tengo las coord en WGS84 (radianes).
			//Las debería convertir a grados y decimales de grado.
			baseLatDeg = mostCurrent.settings.geoLatitude * 180 / Math.PI; //Lo expreso en grados (sexag); y, para eso, paso los radianes a grados.
			baseLonDeg = mostCurrent.settings.geoLongitude * 180 / Math.PI; //Lo expreso en grados (sexag); y, para eso, paso los radianes a grados.
			// Height offset and correction are both subtracted from the converted height.
			baseAlt = mostCurrent.settings.geoHeight - mostCurrent.settings.heightOffset - mostCurrent.settings.heightCorrection;
			
			//Ya con las coord en SEXAG, las compruebo contra las anteriores para ver si la base cambia o no.
			if (mostCurrent.settings.baseLatitude != 0 && mostCurrent.settings.baseLongitude != 0 && (mostCurrent.settings.baseLatitude != baseLatDeg || mostCurrent.settings.baseLongitude != baseLonDeg)){
				//Había coord BASE y son distintas a las nuevas....
				altResult = "Las Coordenadas del GPS Base son distintas de las anteriores: " +mostCurrent.helpers.newLine;
				altResult = altResult +  "--- Anteriores: ---" +  mostCurrent.helpers.newLine;
				altResult = altResult +  "Lat: " +  mostCurrent.transform.formatCoordinate(ba, mostCurrent.settings.baseLatitude, "Lat") + mostCurrent.helpers.newLine;
				altResult = altResult +  "Lon: " +  mostCurrent.transform.formatCoordinate(ba, mostCurrent.settings.baseLongitude, "Lon") + mostCurrent.helpers.newLine;
				altResult = altResult +  "Alt: " + mostCurrent.helpers.formatNumber(ba, mostCurrent.settings.baseAltitude, 3, 15) + mostCurrent.helpers.newLine;
				altResult = altResult +  "--- Nuevas: ---" +  mostCurrent.helpers.newLine;
				altResult = altResult +  "Lat: " +  mostCurrent.transform.formatCoordinate(ba, baseLatDeg, "Lat") + mostCurrent.helpers.newLine;
				altResult = altResult +  "Lon: " +  mostCurrent.transform.formatCoordinate(ba, baseLonDeg, "Lon") + mostCurrent.helpers.newLine;
				altResult = altResult +  "Alt: " + mostCurrent.helpers.formatNumber(ba, baseAlt, 3, 15) + mostCurrent.helpers.newLine;
				Common.Msgbox(altResult,"Atención:", ba);
			}
			
			//Y las guardo como coordenadas de la base
			mostCurrent.settings.baseLatitude = baseLatDeg;
			mostCurrent.settings.baseLongitude = baseLonDeg;
			mostCurrent.settings.baseAltitude = baseAlt;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}
/**
 * Static flags keep the last known tracking state between calls; each starts false until a
 * receiver reply or the dialog sets it.
 */
public static boolean _glonassenabled = false;
public static boolean _beidouenabled = false;
public static boolean _galileoenabled = false;

public static boolean  _configuresensor(BA ba,clsdialog _opendialog) throws Exception{
new List();
_opendialog.showMessage("Configurando Sensor. Espere...");
mostCurrent._rutinas.sendCommand(ba,"HLOG COM1 OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG COM2 OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET FIXNONE"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET MODE ROVER"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET PPK OFF AUTO 0 POLE"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG ANT GNSS"+mostCurrent._s.lineEnd,1);
// The reply to HLOG ANT GNSS is read by this empty-command call, so no other command should be
// sent between the two.
String _antresponse = mostCurrent._rutinas.sendCommand(ba,"",1);
 // Reads the antenna offset and radius reported by the receiver.
if (mostCurrent._s.countMatches(ba,_antresponse,"ANT GNSS")>0) { 
// The reply is split on spaces after removing '#'. Fields 7 and 8 are averaged into the offset, so
// 0.06 and 0.08 give 0.07. A reply with fewer than nine fields makes Get fail.
List _schunk = mostCurrent._s.split(ba,_antresponse.replace("#","")," ");
double _vert = BA.ObjectToNumber(_schunk.Get((int) (7)));
double _incl = BA.ObjectToNumber(_schunk.Get((int) (8)));
mostCurrent._ini.antennaOffset = (_vert+_incl)/(double)2;
mostCurrent._ini.antennaRadio = BA.ObjectToNumber(_schunk.Get((int) (5)));
 };
_opendialog.showMessage("Configurando Sensor. Espere...");
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GPS ON"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK QZSS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK SBAS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK IRNSS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG TRACK"+mostCurrent._s.lineEnd,1);
String _trackresponse = mostCurrent._rutinas.sendCommand(ba,"",1);
 // Reads which constellations the receiver is currently tracking.
if (mostCurrent._s.countMatches(ba,_trackresponse,"GLO ON")>1) { 
// A flag changes only when its text appears at least twice, and ON is tested before OFF; otherwise
// the previous value is kept.
_glonassenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.countMatches(ba,_trackresponse,"GLO OFF")>1) { 
_glonassenabled = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._s.countMatches(ba,_trackresponse,"GAL ON")>1) { 
_galileoenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.countMatches(ba,_trackresponse,"GAL OFF")>1) { 
_galileoenabled = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._s.countMatches(ba,_trackresponse,"BDS ON")>1) { 
_beidouenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.countMatches(ba,_trackresponse,"BDS OFF")>1) { 
_beidouenabled = anywheresoftware.b4a.keywords.Common.False;
 };
// The order of the added fields fixes the indexes read below: txtValues[1], numberValues[2] to [5]
// and flags[6] to [8]. Adding or moving a field shifts them.
_opendialog.addSection("Tipo de Antena");
_opendialog.addList(mostCurrent._ini.antennaMeasurement,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_opendialog.addNumber(mostCurrent._ini.antennaHeight,"Altura Antena ",(double) (0),(double) (0),(int) (3));
_opendialog.addNumber(mostCurrent._ini.antennaRadio,"Radio Antena:",(double) (0),(double) (0),(int) (3));
_opendialog.addNumber(mostCurrent._ini.antennaOffset,"OffSet Antena:",(double) (0),(double) (0),(int) (3));
_opendialog.addNumber(mostCurrent._ini.minElevation,"Elevación mínima:",(double) (0),(double) (0),(int) (0));
_opendialog.addCheckBox(_glonassenabled,"Activar GLONNAS.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_opendialog.addCheckBox(_galileoenabled,"Activar GALILEO.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_opendialog.addCheckBox(_beidouenabled,"Activar BEIDOU.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
// When the dialog returns 0, the values read from the receiver are still sent below.
if (_opendialog.showDialog()!=0) { 
mostCurrent._ini.antennaMeasurement = _opendialog.txtValues[1];
// A non-numeric entry leaves the stored value unchanged.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog.numberValues[2])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.antennaHeight = mostCurrent._s.parseNumber(ba,_opendialog.numberValues[2]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog.numberValues[3])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.antennaRadio = mostCurrent._s.parseNumber(ba,_opendialog.numberValues[3]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog.numberValues[4])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.antennaOffset = mostCurrent._s.parseNumber(ba,_opendialog.numberValues[4]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog.numberValues[5])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.minElevation = mostCurrent._s.parseNumber(ba,_opendialog.numberValues[5]);
 };
_glonassenabled = _opendialog.flags[6];
_galileoenabled = _opendialog.flags[7];
_beidouenabled = _opendialog.flags[8];
 };
_opendialog.showMessage("Configurando Sensor. Espere...");
// Only the first 15 characters of minElevation are sent.
mostCurrent._rutinas.sendCommand(ba,"HSET ELM "+mostCurrent._s.substring(ba,mostCurrent._ini.minElevation,(int) (0),(int) (15))+mostCurrent._s.lineEnd,1);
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
_opendialog.showMessage("Configurando Sensor. Espere...");
_opendialog.showMessage("");
// The result is always true.
return anywheresoftware.b4a.keywords.Common.True;
}

    /**
     * Runs the base setup dialog, sends the base position, data link and optional PPK commands,
     * and sets ini.configured. It always returns an empty string. An early return leaves
     * ini.configured unchanged.
     */
    public static String configureBaseStation(BA ba, clsdialog _dialog) throws Exception {
        _dialog.setStatus("Configurando Sensor. Espere...");
        stopHlogLogging(ba);
        int _resul = 0;
        // Show the base setup dialog until it is accepted or cancelled
        while (_resul != 99) {
            _dialog.setTitle("Tipo de Antena");
            _dialog.addCombo(ini._enlace_rtk_base, "Enlace:", "Radio Interna,GSM Interno,Radio Externa", false, 0);
            _dialog.addCombo(ini._correctionFormat, "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3", false, 0);
            _dialog.addCombo(ini._radioBaudIndex, "Baud Radio Ext.:", "9600,19200,38400,57600,115200", false, 0);
            _dialog.addCheckBox(_act_mixto, "Mixto RTK+PostProceso PPK?", -16776961, BA.ObjectToBoolean(0));
            _resul = _dialog.show();
            if (_resul == 0) {
                _dialog.showMessage("Operación Cancelada!");
                return "";
            }
            // Any result other than 0 or 1 shows the dialog again. Only 1 reads the values back.
            if (_resul != 1) {
                continue;
            }
            // Indices follow the order in which the controls were added, starting at 1.
            ini._enlace_rtk_base = _dialog.selectedIndex[1];
            ini._correctionFormat = _dialog.selectedIndex[2];
            _cd_tipo = _dialog.selectedText[2];
            ini._radioBaudIndex = _dialog.selectedIndex[3];
            radioBaudText = _dialog.selectedText[3];
            _act_mixto = _dialog.checkedValue[4];
            fixedMode = _dialog.checkedValue[5];
            break;
        }
        if (fixedMode) {
            StringBuilder sb = new StringBuilder();
            sb.append("HSET MODE BASE ");
            // Fixed mode sends zero coordinates instead of the stored position.
            sb.append("0 0 0");
            sb.append(" ");
            sb.append(_cd_tipo);
            sb.append(s.commandTerminator);
            rutinas._send_cmd(ba, sb.toString(), 1);
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("HSET MODE BASE ");
            // Latitude and longitude are sent in radians, for example 40.0° * π / 180 = 0.6981317.
            sb2.append(s.formatValue(ba, (ini._latitude * 3.141592653589793d) / 180.0d, 9, 25));
            sb2.append(" ");
            sb2.append(s.formatValue(ba, (ini._longitude * 3.141592653589793d) / 180.0d, 9, 25));
            sb2.append(" ");
            double d = ini._height;
            double d2 = d + ini._antennaHeight;
            // The sent height adds the antenna height and the offset to the stored height, for
            // example 100.0 + 1.8 + 0.5 = 102.3.
            sb2.append(s.formatValue(ba, d2 + ini._altitudeOffset, 4, 15));
            sb2.append(" ");
            sb2.append(_cd_tipo);
            sb2.append(s.commandTerminator);
            String _b = rutinas._send_cmd(ba, sb2.toString(), 1);
            if (s.indexOfToken(ba, _b, "OK") > 0) {
                _dialog.setStatus("Lat.Lon.Alt.WGS84 Impuestas...");
            } else {
                Common.Msgbox("¡Imposible Imponer Coord.WGS84!", "", ba);
            }
        }
        _dialog.setStatus("Configurando Sensor. Espere...");
        if (ini._enlace_rtk_base == 1) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("HLOG DLK UHF");
            sb3.append(s.commandTerminator);
            rutinas._send_cmd(ba, sb3.toString(), 1);
            // The reply is read with a second, empty send. Only when it contains DLK UHF is it
            // sent back as an HSET command with '#' removed. Without that token nothing more is
            // sent and no message is shown.
            String _b2 = rutinas._send_cmd(ba, "", 1);
            if (s.indexOfToken(ba, _b2, "DLK UHF") > 0) {
                String _b3 = new StringBuilder().append("HSET ").append(_b2.replace("#", "")).toString();
                StringBuilder sb4 = new StringBuilder();
                sb4.append(_b3);
                sb4.append(s.commandTerminator);
                String _b4 = rutinas._send_cmd(ba, sb4.toString(), 1);
                if (s.indexOfToken(ba, _b4, "OK") > 0) {
                    _dialog.showMessage("Radio Activada!");
                } else {
                    // The module is reset on failure, but the setup still continues to the PPK
                    // step.
                    rutinas._resetmodule(ba);
                    _dialog.showMessage("Imposible Activar Radio!");
                }
            }
        } else {
            if (ini._enlace_rtk_base == 2) {
                // The operator and NTRIP values are chosen first, so the APN and caster commands
                // below use the updated ini fields.
                rgps._selecc_operadora_y_ntrip(ba, _dialog);
                StringBuilder sb5 = new StringBuilder();
                sb5.append("HSET APN ");
                sb5.append(ini._serv_gprs);
                sb5.append(" ");
                sb5.append(ini._user_gprs);
                sb5.append(" ");
                sb5.append(ini._pwd_gprs);
                sb5.append(s.commandTerminator);
                String _b5 = rutinas._send_cmd(ba, sb5.toString(), 1);
                // A rejected APN resets the module and stops before the caster command is sent.
                if (s.indexOfToken(ba, _b5, "SET ERR") > 0) {
                    rutinas._resetmodule(ba);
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
                sb6.append(s.commandTerminator);
                String _cmd2 = sb6.toString();
                String _b6 = rutinas._send_cmd(ba, _cmd2, 1);
                // On failure the message shows the sent command, its reply and one further read.
                if (s.indexOfToken(ba, _b6, "SET ERR") > 0) {
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append(_b6);
                    sb7.append(s.commandTerminator);
                    sb7.append(rutinas._send_cmd(ba, "", 1));
                    String _reply = sb7.toString();
                    Common.Msgbox("Imposible Activar Ntrip Base!" + s.commandTerminator + s.commandTerminator + _cmd2
                            + s.commandTerminator + _reply, "Atención...!", ba);
                    return "";
                }
                if (s.indexOfToken(ba, _b6, "SET OK") > 0) {
                    _dialog.showMessage("Ntrip BASE Iniciada...!");
                }
            } else {
                if (ini._enlace_rtk_base == 3) {
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append("HSET DLK ETL");
                    sb8.append(s.commandTerminator);
                    rutinas._send_cmd(ba, sb8.toString(), 1);
                }
            }
        }
        // PPK recording starts only when the mixed option is checked. The file name gets a PPK_
        // prefix.
        if (_act_mixto) {
            _dialog.setStatus("Activando Grabación...");
            String _b7 = new StringBuilder().append("PPK_").append(rutinas.generateFileName(ba, true)).toString();
            _dialog.setStatus("Iniciando Grabación...");
            StringBuilder sb9 = new StringBuilder();
            sb9.append("HSET PPK 5 ");
            sb9.append(_b7);
            sb9.append(" ");
            sb9.append(s.formatValue(ba, ini._antennaHeight, 3, 15));
            sb9.append(" ");
            sb9.append("POLE");
            sb9.append(s.commandTerminator);
            String _cmd3 = sb9.toString();
            String _b8 = rutinas._send_cmd(ba, _cmd3, 1);
            if (s.indexOfToken(ba, _b8, "SET ERR") > 0) {
                Common.Msgbox(new StringBuilder().append("Imposible Iniciar Grabación PPK!\n\n").append(_b8).append("\n").append(rutinas._send_cmd(ba, "", 1)).toString(), "Atención...!", ba);
                return "";
            }
            if (s.indexOfToken(ba, _b8, "SET OK") > 0) {
                _dialog.showMessage("Grabación PPK Iniciada...!");
            }
        }
        _dialog.setStatus("");
        Common.Msgbox("GPS BASE Configurado!", "", ba);
        // This is reached only when no step returned early.
        ini.configured = 1;
        _dialog.setStatus("");
        return "";
    }
/**
 * The tracking flags and the RTK format text are static, so they persist between calls and are
 * shared by all callers.
 */

    // Configures the sensor as a rover: reads the current antenna and tracking state,
    // asks the user for the antenna and RTK link settings and sends them to the receiver.
    public static String _configurar_rover(BA ba, clsdialog clsdialog1) throws Exception {
        new List();
        clsdialog1._mostrar_progreso("Configurando Sensor. Espere...");
        rgps._stop_socket(ba);
        rutinas._enviar_comando(ba, "HLOG COM1 OFF" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HLOG COM2 OFF" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET FIXNONE" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET PPK OFF AUTO 0 POLE" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HLOG ANT GNSS" + s._crlf, 1);
        // The follow-up call with an empty command supplies the reply to HLOG ANT GNSS. It is
        // parsed only if it contains the antenna record.
        String respuestaAntena = rutinas._enviar_comando(ba, "", 1);
        if (s._instr(ba, respuestaAntena, "ANT GNSS") > 0) {
            // Fields 7 and 8 hold the antenna offsets, field 5 the antenna radius
            List campos = s._split(ba, respuestaAntena.replace("#", ""), " ");
            double offset1 = BA.ObjectToNumber(campos.Get(7));
            double offset2 = BA.ObjectToNumber(campos.Get(8));
            // The stored offset is the mean of the two fields; for example, 0.060 and 0.070 give
            // 0.065.
            ini._offset_antena = (offset1 + offset2) / 2.0;
            ini._radio_antena = BA.ObjectToNumber(campos.Get(5));
        }
        clsdialog1._mostrar_progreso("Configurando Sensor. Espere...");
        rutinas._enviar_comando(ba, "HSET TRACK GPS ON" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET TRACK QZSS OFF" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET TRACK SBAS OFF" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HSET TRACK IRNSS OFF" + s._crlf, 1);
        clsdialog1._mostrar_progreso("Configurando Sensor. Espere...");
        rutinas._enviar_comando(ba, "HSET MODE ROVER" + s._crlf, 1);
        rutinas._enviar_comando(ba, "HLOG TRACK" + s._crlf, 1);
        String respuestaTrack = rutinas._enviar_comando(ba, "", 1);
        // If the reply contains neither ON nor OFF for a system, its flag keeps its previous
        // value.
        if (s._instr(ba, respuestaTrack, "GLO ON") > 1) {
            _glonassenabled = true;
        } else if (s._instr(ba, respuestaTrack, "GLO OFF") > 1) {
            _glonassenabled = false;
        }
        if (s._instr(ba, respuestaTrack, "GAL ON") > 1) {
            _galileoenabled = true;
        } else if (s._instr(ba, respuestaTrack, "GAL OFF") > 1) {
            _galileoenabled = false;
        }
        if (s._instr(ba, respuestaTrack, "BDS ON") > 1) {
            _beidouenabled = true;
        } else if (s._instr(ba, respuestaTrack, "BDS OFF") > 1) {
            _beidouenabled = false;
        }
        clsdialog1._iniciar_dialogo("Tipo de Antena");
        clsdialog1._agregar_combo(ini._tipo_medicion,
                "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        clsdialog1._agregar_numero(ini._altura_antena,
                "Altura Antena ", 0.0, 0.0, 3);
        clsdialog1._agregar_numero(ini._radio_antena,
                "Radio Antena:", 0.0, 0.0, 3);
        clsdialog1._agregar_numero(ini._offset_antena,
                "OffSet Antena:", 0.0, 0.0, 3);
        clsdialog1._agregar_numero(ini._elevacion_minima,
                "Elevaci\u00f3n m\u00ednima:", 0.0, 0.0, 0);
        clsdialog1._agregar_check(_glonassenabled, "Activar GLONNAS.", Colors.Red, false);
        clsdialog1._agregar_check(_galileoenabled, "Activar GALILEO.", Colors.Red, false);
        clsdialog1._agregar_check(_beidouenabled, "Activar BEIDOU.", Colors.Red, false);
        int resultado = clsdialog1._mostrar();
        // A result of 0 cancels and falls through to the final message. Only 1 saves the first
        // dialog's values; any other non-zero result keeps the old values but still continues.
        if (resultado != 0) {
            if (resultado == 1) {
                // Values are read by the order in which the controls were added, starting at 1: 1
                // is the measurement type and 5 the minimum elevation. Adding or reordering
                // controls shifts these indices, including the checks at 6 to 8.
                if (Common.IsNumber(clsdialog1._valores[1])) {
                    ini._tipo_medicion = (int) s._val(ba, clsdialog1._valores[1]);
                }
                if (Common.IsNumber(clsdialog1._valores[2])) {
                    ini._altura_antena = s._val(ba, clsdialog1._valores[2]);
                }
                if (Common.IsNumber(clsdialog1._valores[3])) {
                    ini._radio_antena = s._val(ba, clsdialog1._valores[3]);
                }
                if (Common.IsNumber(clsdialog1._valores[4])) {
                    ini._offset_antena = s._val(ba, clsdialog1._valores[4]);
                }
                if (Common.IsNumber(clsdialog1._valores[5])) {
                    ini._elevacion_minima = s._val(ba, clsdialog1._valores[5]);
                }
                _glonassenabled = clsdialog1._checks[6];
                _galileoenabled = clsdialog1._checks[7];
                _beidouenabled = clsdialog1._checks[8];
            }
            // This dialog repeats for any result other than 0 or 1. It is skipped entirely if the
            // first dialog returned 99, and a 99 here leaves the stored RTK settings as they were.
            while (resultado != 99) {
                clsdialog1._iniciar_dialogo("Enlace RTK");
                clsdialog1._agregar_combo(ini._enlace_rtk,
                        "Enlace:", "Radio Interna,NTRIP Interno,Ntrip Colector,Radio Externa", false, 0);
                clsdialog1._agregar_combo(ini._formato_rtk,
                        "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3", false, 0);
                clsdialog1._agregar_combo(ini._baud_radio,
                        "Baud Radio Ex:", "9600,19200,38400,57600,115200", false, 0);
                resultado = clsdialog1._mostrar();
                if (resultado == 0) {
                    clsdialog1._mensaje("Occi\u00f3n Cancelada!");
                    return "";
                }
                if (resultado != 1) {
                    continue;
                }
                // The branches below treat indices 1 to 4 as the four links in list order, so
                // index 1 is the internal radio.
                ini._enlace_rtk = clsdialog1._indices[1];
                ini._formato_rtk = clsdialog1._indices[2];
                // This keeps the selected format's text, such as "RTCM3.2", for use outside this
                // method.
                _cd_tipo = clsdialog1._textos[2];
                BA.NumberToString(clsdialog1._indices[3]);
                String baudTexto = clsdialog1._textos[3];
                break;
            }
            // The minimum elevation is sent with no decimals.
            String elevacion = s._formatear_numero(ba, ini._elevacion_minima, 0, 15);
            rutinas._enviar_comando(ba, "HSET ELM " + elevacion + s._crlf, 1);
            rutinas._enviar_comando(ba, "HSET PARAMETER POLEHEIGHT 0" + s._crlf, 1);
            if (_glonassenabled) {
                rutinas._enviar_comando(ba, "HSET TRACK GLO ON" + s._crlf, 1);
            } else {
                rutinas._enviar_comando(ba, "HSET TRACK GLO OFF" + s._crlf, 1);
            }
            if (_galileoenabled) {
                rutinas._enviar_comando(ba, "HSET TRACK GAL ON" + s._crlf, 1);
            } else {
                rutinas._enviar_comando(ba, "HSET TRACK GAL OFF" + s._crlf, 1);
            }
            if (_beidouenabled) {
                rutinas._enviar_comando(ba, "HSET TRACK BDS ON" + s._crlf, 1);
            } else {
                rutinas._enviar_comando(ba, "HSET TRACK BDS OFF" + s._crlf, 1);
            }
            clsdialog1._mostrar_progreso("Configurando Sensor. Espere...");
            if (ini._enlace_rtk == 1) {
                // Internal radio: read its current settings and write them back to activate it
                rutinas._enviar_comando(ba, "HLOG DLK UHF" + s._crlf, 1);
                String respuestaRadio = rutinas._enviar_comando(ba, "", 1);
                if (s._instr(ba, respuestaRadio, "DLK UHF") > 0) {
                    String comandoRadio = "HSET " + respuestaRadio.replace("#", "");
                    String respuestaSet = rutinas._enviar_comando(ba, comandoRadio + s._crlf, 1);
                    // If the receiver does not answer OK to the rewritten radio settings, the
                    // sensor is reset before the user is told.
                    if (s._instr(ba, respuestaSet, "OK") > 0) {
                        clsdialog1._mensaje("Radio Activada!");
                    } else {
                        rutinas._reset_sensor(ba);
                        clsdialog1._mensaje("Imposible Activar Radio!");
                    }
                }
            } else if (ini._enlace_rtk == 2) {
                _conexion_ntrip_interna(ba, clsdialog1);
            } else if (ini._enlace_rtk == 3) {
                _conexion_ntrip_colector(ba, clsdialog1);
            } else if (ini._enlace_rtk == 4) {
                rutinas._enviar_comando(ba, "HSET DLK ETL" + s._crlf, 1);
            }
            Common.Msgbox("GPS ROVER Configurado!", "", ba);
            // The sensor state is read again so that it reflects the configuration just sent.
            ini._estado_sensor = rutinas._leer_estado_sensor(ba);
            ini._modo_gps = 2;
            clsdialog1._mostrar_progreso("");
            return "";
        }
        // This is reached only when the antenna dialog is cancelled; in that case nothing after
        // the tracking query has been sent.
        clsdialog1._mensaje("Occi\u00f3n Cancelada!");
        return "";
    }

public static String currentStatus(BA ba, clsdialog dialog) throws Exception {
 return "";
}

/**
 * Returns true once a reply containing "DEV HTB " arrives within about five seconds; otherwise
 * shows an error box and returns false.
 */
public static boolean connectSatLab(BA ba, clsdialog dialog) throws Exception {
_puerto_actual = "COM1";
dialog.setStatus("Conectando...");
stopHlogLogging(ba);
dialog.setStatus("Conectando...");
mostCurrent.rutinasUtil.pause(ba, 500L);
mostCurrent.rutinasUtil.flushPort(ba);
String cadena = mostCurrent.rutinasUtil.readResponse(ba, "HLOG DEV HTB" + apphelpers._mvar_deviceid, 0);
double chrono = mostCurrent.rutinasUtil.elapsedSeconds(ba);
// Keep reading until the device answers or five seconds have passed
do {
if ((mostCurrent.rutinasUtil.elapsedSeconds(ba) - chrono) > 5) {
break;
}
cadena = mostCurrent.rutinasUtil.readResponse(ba, "", 1);
dialog.setStatus("Conectando...");
} while (mostCurrent.appHelpers.indexOf(ba, cadena, "DEV HTB ") <= 0);
dialog.setStatus("");
// Same test as the loop exit, so a timeout and a late match are told apart here.
if (mostCurrent.appHelpers.indexOf(ba, cadena, "DEV HTB ") > 0) {
dialog.ShowMessage("SatLab Conectado...!");
return true;
} else {
dialog.setStatus("");
Common.Msgbox("Ha sido imposible conectar con GPS!", "", ba);
return false;
}
}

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
		// Every exit of this method returns "", so callers cannot tell success from failure by the
		// return value.
		if (mostCurrent.utils.isInternetAvailable(ba)==false) {
			anywheresoftware.b4a.keywords.Common.Msgbox("Es necesario disponer de Conexión a Internet!","",ba);
			return "";};
		
		_dxx.updateStatus("Configurando Rover...");
		_stophlogloggin(ba);
		//Establecer modo rover
		_dxx.updateStatus("Configurando Sensor. Espere...");
		mostCurrent.utils.sendCommand(ba,"HSET MODE ROVER"+mostCurrent.helpers.CRLF,1);
		_dxx.updateStatus("Esperando Posición...");
		mostCurrent.utils.sendCommand(ba,"HLOG COM1 GGA 1"+mostCurrent.helpers.CRLF,1);
		_paso1 = "";
		double _valor = mostCurrent.utils.getSeconds(ba);
		while (_paso1.equals("")) {
			// Gives the receiver 5 s to report a GGA line.
			if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getSeconds(ba)-_valor)>5) {
				break;};
			_dxx.updateStatus("Esperando Posición...");
			_prvr = mostCurrent.utils.sendCommand(ba,"",1);
			if (mostCurrent.helpers.indexOf(ba,_prvr,"GGA")>0) {
				_paso1 = _prvr;
			}		
		}
				// Without a received position, a GGA is generated locally, but only when both GGA
				// and GPS are enabled.
				if (_paso1.equals("") && mostCurrent.settings.ggaEnabled!=0 && mostCurrent.settings.gpsEnabled!=0) {
					mostCurrent.transform._generar_gga(ba); //Solicitar GGA de Salida
					
				}
				_dxx.updateStatus("Espere...");
				_stophlogloggin(ba);
				
				//Desconectarse previamente del RTK
				mostCurrent.transform._stop_socket(ba);
				mostCurrent.transform._selecc_ntrip(ba,_dxx);
				
				
				_dxx.updateStatus("Realizando Conexión GPRS...");
				boolean _s1 = mostCurrent.transform._start_socket(ba,0);
				if (_s1==false) {
					return "";};
				_dxx.updateStatus("Leyendo Lista NTRIP...");
				//Solicitar Mounting Points disponibles
				_tt1 = mostCurrent.transform._encodebase64(ba,mostCurrent.settings._usuario_ip+":"+mostCurrent.settings._clave_ip);
				_sasj = "GET / HTTP/1.0"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"Accept: */*"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"Connection: close"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"Authorization: Basic "+_tt1+mostCurrent.helpers.CRLF+mostCurrent.helpers.CRLF; //Adicionar autorización
				_sasj = mostCurrent.transform._inoutxt_socket(ba,_sasj,0,1.0);
				int _ii = 0;
				// Reading stops when readStatus returns 27, when the 30 s limit passes, or when a
				// line contains ENDSOURCETABLE.
				while (_ii!=27) {
					// The 30 s limit is measured from _valor, taken before the GGA wait, so time
					// already spent waiting for a position and opening the socket counts against
					// it.
					if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getSeconds(ba)-_valor)>30) {
						break;};
					_ii = mostCurrent.utils.readStatus(ba);
					_ll1 = mostCurrent.transform._inoutxt_socket(ba,"",1,1.0);
					// Only lines with "STR;" at index 1 are kept as sources; other source-table
					// lines are skipped.
					if (mostCurrent.helpers.indexOf(ba,_ll1,"STR;")==1) {
						_pps = mostCurrent.helpers.split(ba,_ll1,";");
						_rl_ip_list.Add((Object)(_ll1));
						_dxx.updateStatus(BA.ObjectToString(_pps.Get((int) (2))));
					}else if(mostCurrent.helpers.indexOf(ba,_ll1,"ENDSOURCETABLE")>0) {
						break;}
				}
				_dxx.updateStatus("");
				//Cerrar el Socket
				mostCurrent.transform._stop_socket(ba);
				
				if (_rl_ip_list.getSize()>0) {
					_ll2 = "";
					int step16 = 1;
					int limit16 = (int) (_rl_ip_list.getSize()-1);
					for (_uyt = 0 ; (step16 > 0 && _uyt <= limit16) || (step16 < 0 && _uyt >= limit16); _uyt = ((int)(0 + _uyt + step16)) ) {
						_pps = mostCurrent.helpers.split(ba,BA.ObjectToString(_rl_ip_list.Get(_uyt)),";");
						// Commas inside field 2 become spaces because _ll2 is itself
						// comma-separated for showList; "AB,C" would otherwise count as two
						// entries.
						_ll2 = _ll2+mostCurrent.helpers.replace(ba,_pps.Get((int) (2)),","," ")+",";
					}
					//Quitar última coma
					_ll2 = mostCurrent.helpers.substring(ba,_ll2,_ll2.length()-1);
					_pr = new anywheresoftware.b4a.objects.collections.List();
					_pr = mostCurrent.helpers.split(ba,mostCurrent.transform._lista_redes,",");
					// selectedNetwork is used as a 1-based position in _lista_redes, so 1 picks
					// the first network name.
					String _rutaf = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_pr.Get(mostCurrent.transform.selectedNetwork-1))+".ln2";
					mostCurrent.utils._lista_ntrip_grabar(ba,_rutaf,_rl_ip_list);
				}
				//Colocar por defecto siempre la misma anterior si existe, de lo contrario usar la primera de la lista
				if (mostCurrent.settings._fuente_ntrip>=_rl_ip_list.getSize()) {
					mostCurrent.settings._fuente_ntrip = (int) (0);};
				int _q1 = mostCurrent.settings._fuente_ntrip;
				if (_rl_ip_list.getSize()>=1) {
					if (_q1>_rl_ip_list.getSize()) {
						_q1 = (int) (1);};
					//Repetir hasta que se acepte una fuente (resultado 1)
					while (_ii1!=1) {
						if (_q1<=0) {
							_q1 = (int) (1);};
						//Seleccionar lista
						_pps = mostCurrent.helpers.split(ba,BA.ObjectToString(_rl_ip_list.Get(_q1-1)),";"); //<2> Identificador de la fuente <3> Formato en que recibimos los datos
						_dxx.setTitle("Elija Fuente:     "+BA.NumberToString(_q1)+" de "+BA.NumberToString(_rl_ip_list.getSize()));
						_dxx.showList(_q1,"Lista:",_ll2,true,0);
						_dxx.addRow("Mount: ",BA.ObjectToString(_pps.Get((int) (1))),112);
						_dxx.addRow("Formato: ",BA.ObjectToString(_pps.Get((int) (3))),150);
						_dxx.addRow("",BA.ObjectToString(_pps.Get((int) (4))),150);
						// Field 5 follows the NTRIP source-table carrier code: 0 none, 1 L1,
						// anything else L1 and L2.
						if (_pps.Get((int) (5)).equals("0")) {
							_dxx.addRow("Señales:","---------",0);}
						else if(_pps.Get((int) (5)).equals("1")) {
							_dxx.addRow("Señales:"," L1",0);}
						else {
							_dxx.addRow("Señales:"," L1 & L2",0);};
						_dxx.addRow("Constelación:",BA.ObjectToString(_pps.Get((int) (6))),0);
						_dxx.addRow("Lat:"+BA.ObjectToString(_pps.Get((int) (9)))," Lon:"+BA.ObjectToString(_pps.Get((int) (10))),0);
						if (_pps.Get((int) (12)).equals("0")) {
							_dxx.addRow("Solution:","Base Simple",110);}
						else if(_pps.Get((int) (12)).equals("1")) {
							_dxx.addRow("Solution:","Base Virtual",110);}
						else {
							_dxx.addRow("Solution:",BA.ObjectToString(_pps.Get((int) (12))),110);};
						_dxx.setButtons("",0,"Aceptar",1,"",0);
						_ii1 = _dxx.getResult();
						if (_ii1==-1) {
							_q1 = (int)_dxx.selectionRange[1];
							continue;
						}
						if (_ii1==1) {
							mostCurrent.settings._fuente_ntrip = _q1;
						}
					}
				}else {
					mostCurrent.utils._lista_ntrip_grabar_vacio(ba);
					anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible leer lista!","Atención...!",ba);
					return "";}
				//Seleccionar punto de montaje (dependiendo del número de fuente(fuente_ntrip)
				mostCurrent.settings._mount_ip = BA.ObjectToString(_pps.Get((int) (1)));
				mostCurrent.settings.mountPoint = BA.ObjectToString(_pps.Get((int) (1)));
				mostCurrent.settings.latitude = (double)(BA.ObjectToNumber(_pps.Get((int) (9))));
				mostCurrent.settings.longitude = (double)(BA.ObjectToNumber(_pps.Get((int) (10))));
				_pps.Set((int) (3),mostCurrent.helpers.cleanText(ba,BA.ObjectToString(_pps.Get((int) (3)))));
				//Colocar el tipo de corrección según el formato
				if (mostCurrent.helpers.indexOf(ba,BA.ObjectToString(_pps.Get((int) (3))),"cmr")>0) { //CMR
					mostCurrent.settings.connectionType = (int) (1);
				}else if(mostCurrent.helpers.indexOf(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm3")>0 || mostCurrent.helpers.indexOf(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm 3")>0) {
					mostCurrent.settings.connectionType = (int) (3); //RTCMV3
				}else if(mostCurrent.helpers.indexOf(ba,BA.ObjectToString(_pps.Get((int) (3))),"rtcm")>0) {
					mostCurrent.settings.connectionType = (int) (2);} //RTCMV2
				_ll2 = mostCurrent.transform._generar_gga(ba);
				_valor23 = mostCurrent.utils.getSeconds(ba); //Tiempo de espera, por si no se pudo cerrar correctamente.
				// The socket is retried for up to 10 s, because the earlier close may not have
				// finished.
				while (mostCurrent.transform._start_socket(ba,0)==false && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getSeconds(ba)-_valor23)<=10) {
					_dxx.updateStatus(mostCurrent.settings._mount_ip+" Conectando...");}
				
				_sasj = "GET /"+mostCurrent.settings._mount_ip+" HTTP/1.0"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.helpers.CRLF;
				//Adicionar los campos de usuario y clave si están establecidos...
				if (!mostCurrent.settings._usuario_ip.equals("") && !mostCurrent.settings._clave_ip.equals("")) {
					
					// Reuses the credentials encoded for the source-table request, built from the
					// same settings.
					_sasj = _sasj+"Authorization: Basic "+_tt1+mostCurrent.helpers.CRLF;}
				
				
				_sasj = _sasj+"Accept: */*"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+"Connection: close"+mostCurrent.helpers.CRLF;
				_sasj = _sasj+mostCurrent.helpers.CRLF;
				// The GGA sentence goes after the blank line ending the headers, so the caster
				// receives the rover position with the request.
				_sasj = _sasj+_ll2+mostCurrent.helpers.CRLF;
				
				_sasj = mostCurrent.transform._inoutxt_socket(ba,_sasj,1,1.0);
				_valor23 = mostCurrent.utils.getSeconds(ba); //Tiempo de espera, por si no se pudo cerrar correctamente.
				// Waits up to 5 s, until an ERROR or Unauthorized reply appears or the response
				// has more than 5 lines.
				while (!((mostCurrent.helpers.indexOf(ba,_sasj,"ERROR")>0)) && !((mostCurrent.helpers.indexOf(ba,_sasj,"Unauthorized")>0)) && mostCurrent.helpers.countLines(ba,_sasj)>5==false && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils.getSeconds(ba)-_valor23)<=5) {
					_sasj = mostCurrent.transform._inoutxt_socket(ba,"",1,1.0);
					_dxx.updateStatus("Esperando Respuesta... "+_sasj);
				}
				if (mostCurrent.helpers.indexOf(ba,_sasj,"Unauthorized")>0 || mostCurrent.helpers.indexOf(ba,_sasj,"ERROR")>0) {
					anywheresoftware.b4a.keywords.Common.Msgbox("¡CONEXION no Autorizada!"+mostCurrent.helpers.CRLF+_sasj,"",ba);
					mostCurrent.transform._stop_socket(ba);
					return "";
				}else {
					mostCurrent.settings.latitude = (double)(BA.ObjectToNumber(_pps.Get((int) (9))));
					mostCurrent.settings.longitude = (double)(BA.ObjectToNumber(_pps.Get((int) (10))));
					mostCurrent.settings.mountPoint = mostCurrent.settings._mount_ip;
					//Cambar a protocolo especifico
					_dxx.updateStatus("Configurando Rover...");
					String _ll = mostCurrent.utils.sendCommand(ba,"HSET DLK HPC"+mostCurrent.helpers.CRLF,1);
					// When the bare DLK HPC command is rejected, the full server, port, mount and
					// credentials are sent. "SET OK" means no parameters are needed.
					if (mostCurrent.helpers.indexOf(ba,_ll,"SET ERR")>0) {
						//Establecer datos del protocolo especifico
						_ll = "HSET DLK HPC "+mostCurrent.settings._direcc_ip+" "+mostCurrent.settings._puerto_ip+" "+mostCurrent.settings._mount_ip+" "+mostCurrent.settings._usuario_ip+" "+mostCurrent.settings._clave_ip+mostCurrent.helpers.CRLF;
						String _resp = mostCurrent.utils.sendCommand(ba,_ll,1);
						if (mostCurrent.helpers.indexOf(ba,_resp,"SET ERR")>0) {
							_resp = _resp+"\n"+mostCurrent.utils.sendCommand(ba,"",1);
							anywheresoftware.b4a.keywords.Common.Msgbox("Ha sido imposible establecer Conexión con el Servidor!"+"\n"+"\n"+_ll+"\n"+_resp,"Atención...!",ba);
							return "";
						}else {
							_dxx.showMessage("Ntrip Colector Activado...!");}
					}else if(mostCurrent.helpers.indexOf(ba,_ll,"SET OK")>0) {
						_dxx.showMessage("Ntrip Colector Activado...!");};
					
					// Reached only after the caster accepted the request; every failure path above
					// returns first.
					mostCurrent.transform._timer_enviar_cd_ntrip_on = true;
					_dxx.updateStatus("");
				}
		return "";
	}

    /**
     * Every path returns an empty string; the outcome is left in the globals and in the receiver
     * settings. The STR fields used below follow the NTRIP source table: 1 mountpoint, 2
     * identifier, 3 format, 4 format details, 5 carrier, 6 navigation system, 9 and 10 position,
     * 12 solution.
     */
    public static String _conexion_ntrip_interna(BA ba, topview.es.clsdialog _cdialog) throws Exception {
        String _cobertura = "";
        int _fase = 0;
        List _lineas2 = new List();
        List _lineas = new List();
        _lineas.Initialize();
        mostCurrent._rgps._selecc_operadora_y_ntrip(ba, _cdialog);
        mostCurrent._rutinas._sendcommand(ba, "HLOG COM2 GGA 1" + mostCurrent._constantes.EOL, 1);
        _cdialog.SetStatus("Configurando Sensor. Espere...");
        mostCurrent._rutinas._sendcommand(ba, "HSET MODE ROVER" + mostCurrent._constantes.EOL, 1);
        // An empty user or password is sent as "?", so each field of the space-separated APN
        // command holds a token.
        if (mostCurrent._globals._user_gprs.equals("")) {
            mostCurrent._globals._user_gprs = "?";
        }
        if (mostCurrent._globals._pwd_gprs.equals("")) {
            mostCurrent._globals._pwd_gprs = "?";
        }
        String _resp = mostCurrent._rutinas._sendcommand(ba,
                "HSET APN " + mostCurrent._globals._serv_gprs + " " + mostCurrent._globals._user_gprs + " "
                + mostCurrent._globals._pwd_gprs + mostCurrent._constantes.EOL, 1);
        // A rejected APN resets GPRS and aborts before any NTRIP traffic.
        if (mostCurrent._constantes.indexOfText(ba, _resp, "SET ERR") > 0) {
            mostCurrent._rutinas._resetgprs(ba);
            Common.Msgbox("Los par\u00e1metros de la tarjeta SIM no son Correctos!", "Par\u00e1metros SIM", ba);
            return "";
        }

        // Cached source table of the selected network, on external storage or in the assets
        List _redes = mostCurrent._constantes.split(ba, mostCurrent._rgps._lista_redes, ",");
        // _indice_red counts from 1. The external copy of the table is preferred over the one in
        // the assets.
        String _fichero = File.getDirRootExternal() + "/"
                + BA.ObjectToString(_redes.Get(mostCurrent._rgps._indice_red - 1)) + ".ln2";
        String _fichero2 = File.getDirAssets() + "/"
                + BA.ObjectToString(_redes.Get(mostCurrent._rgps._indice_red - 1)) + ".ln2";
        int _v = 0;
        if (!mostCurrent._constantes.fileExists(ba, _fichero)) {
            if (mostCurrent._constantes.fileExists(ba, _fichero2)) {
                _lineas = mostCurrent._rutinas._lista_ntrip_leer(ba, _fichero2);
                // A cached table that reads back empty is deleted, so it is not picked up again.
                if (_lineas.getSize() <= 0) {
                    mostCurrent._constantes.deleteFile(ba, _fichero2);
                }
            }
        } else {
            _lineas = mostCurrent._rutinas._lista_ntrip_leer(ba, _fichero);
            if (_lineas.getSize() <= 0) {
                mostCurrent._constantes.deleteFile(ba, _fichero);
            }
        }

        // Each pass loads or fetches the list and shows the picker. Choosing refresh clears the
        // list and deletes the cache, so the next pass reads from the collector or the server
        // again.
        while (true) {
            // An external collector is asked for the list only when no cached table was loaded.
            if (_lineas.getSize() == 0 && mostCurrent._rutinas._es_colector_externo(ba)) {
                _lineas = mostCurrent._rutinas._leer_lista_ntrip_colector(ba, _cdialog);
            }
            if (_lineas.getSize() == 0) {
                _cdialog.SetStatus("Realizando Conexi\u00f3n NTRIP...");
                _resp = mostCurrent._rutinas._sendcommand(ba,
                        "HLOG MTP " + mostCurrent._globals._direcc_ip + " " + mostCurrent._globals._puerto_ip
                        + mostCurrent._constantes.EOL, 0);
                double _tiempo = mostCurrent._rutinas._elapsedtime(ba);
                // Wait for the GPRS authorization: stops on error, on status 27 or after 15 seconds
                while (true) {
                    if (mostCurrent._constantes.indexOfText(ba, _resp, "ERR") > 0 || _fase == 27) {
                        break;
                    }
                    if (Common.Abs(mostCurrent._rutinas._elapsedtime(ba) - _tiempo) > 15.0) {
                        break;
                    }
                    _cdialog.SetStatus("Esperando Autoriz.GPRS...");
                    _fase = mostCurrent._rutinas._readstatus(ba);
                    _resp = _resp + mostCurrent._rutinas._sendcommand(ba, "", 1);
                }
                if (mostCurrent._constantes.indexOfText(ba, _resp, "ERR") >= 1) {
                    Common.Msgbox("Ha sido imposible Leer Lista de Mounts del Servidor!", "Atenci\u00f3n...!", ba);
                    return "";
                }
                _cdialog.SetStatus("Leyendo Lista NTRIP...");
                _tiempo = mostCurrent._rutinas._elapsedtime(ba);
                // Collect the STR; lines of the source table for at most 30 seconds
                while (true) {
                    if (mostCurrent._constantes.indexOfText(ba, _resp, "ENDSOURCETABLE") > 0) {
                        break;
                    }
                    // "-54" ends the read only once at least one STR line has been collected.
                    if (mostCurrent._constantes.indexOfText(ba, _resp, "-54") > 0 && _lineas.getSize() > 0
                            || _fase == 27) {
                        break;
                    }
                    if (Common.Abs(mostCurrent._rutinas._elapsedtime(ba) - _tiempo) > 30.0) {
                        break;
                    }
                    _fase = mostCurrent._rutinas._readstatus(ba);
                    _cdialog.SetStatus("Leyendo Lista NTRIP...");
                    // _resp is replaced by each reply here, not accumulated as in the wait above.
                    // The end markers are therefore checked against the latest reply only.
                    _resp = mostCurrent._rutinas._sendcommand(ba, "", 1);
                    // Only replies for which indexOfText reports 1 for "STR;" are kept. Those are
                    // the lines that are split by ";" later.
                    if (mostCurrent._constantes.indexOfText(ba, _resp, "STR;") == 1) {
                        _lineas2 = mostCurrent._constantes.split(ba, _resp, ";");
                        _lineas.Add(_resp);
                    }
                }
                mostCurrent._rutinas._finishcommand(ba);
            }
            if (_lineas.getSize() > 0) {
                String _texto = "";
                int _ultimo = _lineas.getSize() - 1;
                for (int _i = 0; _i <= _ultimo; _i++) {
                    _lineas2 = mostCurrent._constantes.split(ba, BA.ObjectToString(_lineas.Get(_i)), ";");
                    _texto = _texto + mostCurrent._constantes.replace(ba, _lineas2.Get(2), ",", " ") + ",";
                }
                // Builds the comma-separated choice list from field 2, with commas inside a name
                // turned into spaces. For example, "Madrid" and "Sevilla, Centro" give
                // "Madrid,Sevilla Centro," and the trailing comma is then cut.
                _cobertura = mostCurrent._constantes.left(ba, _texto, _texto.length() - 1);
                // Whatever the list came from (assets, collector or server), it is written to the
                // external cache file.
                mostCurrent._rutinas._lista_ntrip_grabar(ba, _fichero, _lineas);
            }
            // _fuente_ntrip counts from 1. A stored value past the end is reset, and the loop
            // below then raises 0 to 1.
            if (mostCurrent._globals._fuente_ntrip >= _lineas.getSize()) {
                mostCurrent._globals._fuente_ntrip = 0;
            }
            // Without a list, the mount and format must be typed in by hand. Cancelling (0)
            // returns without changing them.
            if (_lineas.getSize() < 1) {
                mostCurrent._rutinas._resetgprs(ba);
                Common.Msgbox("Introduzca el MOUNT de la base Manualmente si lo conoce en la siguiente ventana!",
                        "\u00a1Imposible leer lista!", ba);
                _cdialog.SetTitle("Mount de la Base");
                _cdialog.AddText(mostCurrent._globals._mount_ip, "Mount:", 0);
                _cdialog.AddChoice(mostCurrent._globals._ntripformat, "Fomato:", "CMR,RTCM2.X,RTCM3.0,RTCM3.2,RTCM3.3",
                        false, 0);
                if (_cdialog.ShowDialog() == 0) {
                    return "";
                }
                mostCurrent._globals._mount_ip = _cdialog.results[1];
                mostCurrent._globals._basemount = mostCurrent._globals._mount_ip;
                mostCurrent._globals._ntripformat = _cdialog.choices[2];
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
                _lineas2 = mostCurrent._constantes.split(ba, BA.ObjectToString(_lineas.Get(_fuente - 1)), ";");
                _cdialog.SetTitle("Elija Fuente:     " + BA.NumberToString(_fuente) + " de "
                        + BA.NumberToString(_lineas.getSize()));
                _cdialog.AddChoice(_fuente, "Lista:", _cobertura, true, 0);
                _cdialog.AddLabel("Mount: ", BA.ObjectToString(_lineas2.Get(1)), 112);
                _cdialog.AddLabel("Formato: ", BA.ObjectToString(_lineas2.Get(3)), 150);
                _cdialog.AddLabel("", BA.ObjectToString(_lineas2.Get(4)), 150);
                // Carrier field: 0 none, 1 L1, any other value L1 and L2.
                if (_lineas2.Get(5).equals("0")) {
                    _cdialog.AddLabel("Se\u00f1ales:", "---------", 0);
                } else if (_lineas2.Get(5).equals("1")) {
                    _cdialog.AddLabel("Se\u00f1ales:", " L1", 0);
                } else {
                    _cdialog.AddLabel("Se\u00f1ales:", " L1 & L2", 0);
                }
                _cdialog.AddLabel("Constelaci\u00f3n:", BA.ObjectToString(_lineas2.Get(6)), 0);
                _cdialog.AddLabel("Lat:" + BA.ObjectToString(_lineas2.Get(9)),
                        " Lon:" + BA.ObjectToString(_lineas2.Get(10)), 0);
                // Solution field: 0 single base, 1 network (virtual) base, any other value shown
                // as received.
                if (_lineas2.Get(12).equals("0")) {
                    _cdialog.AddLabel("Solution:", "Base Simple", 110);
                } else if (_lineas2.Get(12).equals("1")) {
                    _cdialog.AddLabel("Solution:", "Base Virtual", 110);
                } else {
                    _cdialog.AddLabel("Solution:", BA.ObjectToString(_lineas2.Get(12)), 110);
                }
                _cdialog.AddLabel("", "Actualizar Lista", 400);
                _cdialog.SetButtons("", 0, "Aceptar", 1, "", 0);
                // -1 means another source was picked in the list, and the dialog is shown again
                // for it. 1 accepts it. 9 refreshes the list. Any other value shows the same
                // source again.
                _v = _cdialog.ShowDialog();
                if (_v == -1) {
                    _fuente = _cdialog.choices[1];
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
            // Any result other than accept (refresh) starts the outer loop again.
            if (_v != 1) {
                continue;
            }
            mostCurrent._globals._mount_ip = BA.ObjectToString(_lineas2.Get(1));
            mostCurrent._globals._basemount = BA.ObjectToString(_lineas2.Get(1));
            mostCurrent._globals._longitud = BA.ObjectToNumber(_lineas2.Get(9));
            mostCurrent._globals._latitud = BA.ObjectToNumber(_lineas2.Get(10));
            _lineas2.Set(3, mostCurrent._constantes.normalize(ba, BA.ObjectToString(_lineas2.Get(3))));
            if (mostCurrent._constantes.indexOfText(ba, BA.ObjectToString(_lineas2.Get(3)), "cmr") > 0) {
                mostCurrent._globals._ntripformat = 1;
            } else if (mostCurrent._constantes.indexOfText(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm3") > 0
                    || mostCurrent._constantes.indexOfText(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm 3") > 0) {
                mostCurrent._globals._ntripformat = 3;
            } else if (mostCurrent._constantes.indexOfText(ba, BA.ObjectToString(_lineas2.Get(3)), "rtcm") > 0) {
                mostCurrent._globals._ntripformat = 2;
            }
            break;
        }

        _cdialog.SetStatus("Realizando Conexi\u00f3n NTRIP...");
        String _comando = "HSET DLK VRS " + mostCurrent._globals._direcc_ip + " " + mostCurrent._globals._puerto_ip
                + " " + mostCurrent._globals._mount_ip + " " + mostCurrent._globals._usuario_ip + " "
                + mostCurrent._globals._clave_ip + mostCurrent._constantes.EOL;
        _resp = mostCurrent._rutinas._sendcommand(ba, _comando, 1);
        if (mostCurrent._constantes.indexOfText(ba, _resp, "SET ERR") > 0) {
            // One more reply is read so the message shows the receiver's full error together with
            // the command sent.
            String _detalle = _resp + "\n" + mostCurrent._rutinas._sendcommand(ba, "", 1);
            Common.Msgbox("Ha sido imposible establecer Conexi\u00f3n con el Servidor Ntrip!\n\n" + _comando + "\n"
                    + _detalle, "Atenci\u00f3n...!", ba);
            return "";
        }
        if (mostCurrent._constantes.indexOfText(ba, _resp, "SET OK") > 0) {
            _cdialog.ShowMessage("Par\u00e1metros Ntrip V\u00e1lidos...!");
        }
        _cdialog.SetStatus("");
        return "";
    }
public static double _lastheading = 0.0;

// Stops data logging and shows the stop notification
public static String stopHlogAndNotify(BA ba, clsdialog dialog) throws Exception {
 // Logging is stopped before the stop notification is shown.
 _stophlogging(ba);
       mostCurrent.routines._mnotifystop(ba, dialog);

         return "";
}
// Turns off the HLOG outputs and resets the tracking values
public static String  _stophlogging(BA ba) throws Exception{
// The three HLOG commands go out in one send call, each ended by the command terminator.
mostCurrent.routines._sendcommand(ba,"HLOG COM1 OFF"+mostCurrent.helpers._commandterminator+"HLOG IMU 0"+mostCurrent.helpers._commandterminator+mostCurrent.helpers._commandterminator+"HLOG IMD 0"+mostCurrent.helpers._commandterminator,(int) (0));
_lastspeed = 0.0;
_lastheading = 0.0;
_distancetraveled = 0.0;
mostCurrent.settings._headingcorrection = 0.0;
mostCurrent.settings._signalthreshold = -54;
return "";
}

    public static String runRecordingSetup(BA _ba, clsdialog _dialog) throws Exception {
        int antennaType = 3;
        String pointName = "Pto1";
        int recInterval = 20;
        int result = 0;
        int recDuration = 1;
        // The menu is shown again after every action. The loop ends only when showDialog returns
        // 99, and a result of 0 returns at once.
        while (result != 99) {
            _dialog.addHeading("Modo ESTATICO");
            _dialog.addButton("", "ACTIVAR Grabaci\u00f3n", 400);
            _dialog.addButton("", "PARAR Grabaci\u00f3n", 400);
            result = _dialog.showDialog();
            if (result == 0) {
                return "";
            }
            if (result == 1) {
                rutinas rutinas2 = mostCurrent._appo_rts;
                s appHelpers = mostCurrent._appo_helpers;
                // Static mode is switched off before new parameters are asked for, so a new HSET
                // MODE STC is not sent over a running session.
                rutinas.sendCommand(_ba, "HSET MODE STC OFF" + s.delimiter, 1);
                _dialog.addHeading("Modo ESTATICO");
                _dialog.addTextInput(pointName, "Nombre Fichero:", 20);
                _dialog.addChoice(antennaType, "Intervalo(seg.):", "0.2,0.5,1,2,5,10,15,30,60", false, 0);
                _dialog.addNumberField(recInterval, "Duración:", 0.0d, 0.0d, 0);
                ini gpsSettings = mostCurrent._appo_settings;
                _dialog.addNumberField(ini._antennaheight, "H. Antena", 0.0d, 0.0d, 0);
                _dialog.addChoice(recDuration, "Altura Tipo:", "Pole,Vertical,Slant", false, 0);
                result = _dialog.showDialog();
                if (result == 0) {
                    return "";
                }
                s appHelpers2 = mostCurrent._appo_helpers;
                // Indices 1 to 5 follow the order in which fields were added after the heading.
                pointName = s.cutField(_ba, _dialog.values[1], 8L);
                // The chosen index is kept so the next dialog preselects it. The option text is
                // what goes into the command.
                antennaType = _dialog.ids[2];
                String antennaTypeStr = _dialog.texts[2];
                // Non-numeric input keeps the previous value.
                if (Common.IsNumber(_dialog.values[3])) {
                    s appHelpers3 = mostCurrent._appo_helpers;
                    recInterval = (int) s.parseNumber(_ba, _dialog.values[3]);
                }
                if (Common.IsNumber(_dialog.values[4])) {
                    ini gpsSettings2 = mostCurrent._appo_settings;
                    s appHelpers4 = mostCurrent._appo_helpers;
                    // This writes the shared setting, so the height carries over to later dialogs.
                    ini._antennaheight = s.parseNumber(_ba, _dialog.values[4]);
                }
                recDuration = _dialog.ids[5];
                String recDurationStr = _dialog.texts[5];
                String positionsStr = BA.NumberToString(recInterval);
                s appHelpers5 = mostCurrent._appo_helpers;
                ini gpsSettings3 = mostCurrent._appo_settings;
                String antennaHeightStr = s.fixLength(_ba, ini._antennaheight, 3, 15);
                s appHelpers6 = mostCurrent._appo_helpers;
                // With the defaults this builds "HSET MODE STC 10 Pto1 20 <height> Vertical" plus
                // the delimiter.
                String hsetModeCmd = "HSET MODE STC " + antennaTypeStr + " " + pointName + " " + positionsStr + " " + antennaHeightStr + " " + recDurationStr + s.delimiter;
                rutinas rutinas3 = mostCurrent._appo_rts;
                String result2 = rutinas.sendCommand(_ba, hsetModeCmd, 1);
                s appHelpers7 = mostCurrent._appo_helpers;
                // This is true only when "ERR" appears after position 0. A reply that starts with
                // "ERR" or has no "ERR" takes the else branch.
                if (s.indexOf(_ba, result2, "ERR") > 0) {
                    _dialog.showMessage("Grabación Activada...!");
                } else {
                    rutinas rutinas4 = mostCurrent._appo_rts;
                    rutinas.stopRecording(_ba);
                    s appHelpers8 = mostCurrent._appo_helpers;
                    String delimiter = s.delimiter;
                    s appHelpers9 = mostCurrent._appo_helpers;
                    Common.Msgbox(hsetModeCmd + delimiter + s.delimiter + result2, "Imposible Activar Grabación...!", _ba);
                }
            } else {
                // Any result other than 0 or 1, including 99, sends OFF before the loop test.
                rutinas rutinas5 = mostCurrent._appo_rts;
                s appHelpers10 = mostCurrent._appo_helpers;
                String result3 = rutinas.sendCommand(_ba, "HSET MODE STC OFF" + s.delimiter, 1);
                s appHelpers11 = mostCurrent._appo_helpers;
                if (s.indexOf(_ba, result3, "ERR") > 0) {
                    _dialog.showMessage("Grabación Parada...!");
                } else {
                    rutinas rutinas6 = mostCurrent._appo_rts;
                    rutinas.stopRecording(_ba);
                    _dialog.showMessage("Ha sido imposible Parar Grabación...!");
                }
            }
        }
        return "";
    }
	
	// Hands an incoming sensor line to the parser for its message type.
	public static String parseSentence(final BA ba, String txt) throws Exception {
		// Mode is set to 1 on every call, even for lines no parser takes.
		mostCurrent.settings._setting_mode = 1;
		// First match wins, so this order decides which parser runs when a line holds several
		// tags. Most tags must appear more than once; REFSTATIONA needs only one. Lines matching
		// none are dropped, and "" is always returned.
		if (mostCurrent.helpers._countin(ba,txt,"GGA")>1) {
			parseSentence2(ba,txt);
		}else
		if (mostCurrent.helpers._countin(ba,txt,"POS")>1) {
			parseGpsLine(ba,txt);
		}else
		if (mostCurrent.helpers._countin(ba,txt,"GST")>1) {
			parseSatelliteRecord(ba,txt);
		}else
		if (mostCurrent.helpers._countin(ba,txt,"GSV")>1) {
			parseSatelliteView(ba,txt);
		}else
		if (mostCurrent.helpers._countin(ba,txt,"REFSTATIONA")>0) {
			parseRefStation(ba,txt);
		}
		else if (mostCurrent.helpers._countin(ba,txt,"ZDA")>1) {
			parseCsvEntry(ba,txt);
		}
		else if (mostCurrent.helpers._countin(ba,txt,"IMU")>1) {
			parseImu(ba,txt);
		}
		else if (mostCurrent.helpers._countin(ba,txt,"IMD")>1) {
			parseImd(ba,txt);
		}
		return "";
	}
	
	public static String readSensorId(final BA ba, final clsdialog diag) throws Exception {
		List splited = new List();
		diag.showStatus("Espere...");
		mostCurrent.routines._sendcommand(ba,"HLOG DEV HTB" + mostCurrent.helpers._devicetag,1);
		String response = mostCurrent.routines._sendcommand(ba,"",1);
		if (mostCurrent.helpers._countin(ba,response,"DEV HTB")>0) {
			splited = mostCurrent.helpers._splitline(ba,response," ");
			// Tokens 2 to 6 of the space-split reply are read, so it needs at least seven tokens.
			String modelo = BA.ObjectToString(splited.Get((int) (2)));
			String submo = BA.ObjectToString(splited.Get((int) (3)));
			String sn = BA.ObjectToString(splited.Get((int) (4)));
			String firm = BA.ObjectToString(splited.Get((int) (5)));
			String exp = BA.ObjectToString(splited.Get((int) (6)));
			diag.setTitle("Identificación del Sensor");
			diag.addLine("Modelo:   ",modelo,(int)(0));
			diag.addLine("SubModelo:  ",submo,(int)(0));
			diag.addLine("Nº Serie: ",sn,(int)(0));
			diag.addLine("FirmWare: ",firm,(int)(0));
			diag.addLine("F.Expira: ",exp,(int)(0));
			diag.show();
		}else
		{
			// Without "DEV HTB" in the reply the port is closed before the message shows.
			mostCurrent.routines._closeport(ba);
			diag.showMessage("Imposible leer información del GPS!");
		}
		return "";
	}
	
	public static String showMenu(final BA ba, final clsdialog diag) throws Exception {
		if (isSensorPresent(ba,diag)) {
			boolean _ejecutar = true;
			int choice = 0;
			// Repeats until choice 1 (reset) or 0; other choices come back to the menu. Choice
			// numbers follow the order of the lines added.
			while (_ejecutar==true) {
				diag.setTitle("Elija Opción");
				diag.addLine("","Resetear Sensor",(int)(400));
				diag.addLine("","Identificar Sensor",(int)(400));
				diag.addLine("","Modo Estático",(int)(400));
				diag.addLine("","RadioModem",(int)(400));
				diag.addLine("","Registrar Sensor",(int)(400));
				choice = diag.show();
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
					showSensorInfo(ba,diag);
				}
				else if (choice==5) {
					registerSensor(ba,diag);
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
        String readedS = "";

        mostCurrent._rutinas._sendcommand /*String*/ (ba, "HLOG TRACK"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
        // The reply from this second call, sent with an empty command, is the text that gets
        // parsed below.
        readedS = mostCurrent._rutinas._sendcommand /*String*/ (ba, "", 1);
        // A system counts as on or off only when its text appears more than once in the reply; if
        // neither state does, the flag keeps its previous value.
        if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"GLO ON"))>1) {
            glonassEnabled = true;
            }
        else {if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"GLO OFF"))>1) 
            {glonassEnabled = false;}}
        if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"GAL ON"))>1) 
        {galileoEnabled = true;}
        else {if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"GAL OFF"))>1) 
            {galileoEnabled = false;}
        }
        if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"BDS ON"))>1) 
        {beidouEnabled = true;}
        else {if ((int)(mostCurrent._s._countmatches /*int*/ (ba, readedS,"BDS OFF"))>1) 
            {beidouEnabled = false;}
        }
        d.setTitle("Opciones del Sensor");
        d.addField(mostCurrent._ini._sensorconfig /*String*/ ,"Masc.Satél.:",0.0,0.0,0);
        d.addCheckBox(glonassEnabled,"Activar GLONNAS.", Colors.Red,false);
        d.addCheckBox(galileoEnabled,"Activar GALILEO.", Colors.Red,false);
        d.addCheckBox(beidouEnabled,"Activar BEIDOU.", Colors.Red,false);
        if (d.getResult() != 0) {
            // A non-numeric entry leaves the stored mask unchanged, but that old value is still
            // sent to the sensor.
            if (anywheresoftware.b4a.keywords.Common.IsNumber(d.inputs[1])) 
            {mostCurrent._ini._sensorconfig /*String*/  = mostCurrent._s._readvalue /*String*/ (ba, d.inputs[1]);}
            //Guardar los sistemas de posicionamiento seleccionados
            glonassEnabled = d.checks[2];
            // These indices follow the order the checkboxes were added, so reordering the
            // addCheckBox calls means changing them too.
            galileoEnabled = d.checks[3];
            beidouEnabled = d.checks[4];
            //Configurar máscara de elevación
            mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET ELM "+mostCurrent._s._substring /*String*/ (ba, mostCurrent._ini._sensorconfig /*String*/ ,0,15)+mostCurrent._s._trackdefaultformat /*String*/ , 1);
            //Configurar Glonass
            if (glonassEnabled) {
                // Each system always gets an explicit ON or OFF, even when its checkbox was not
                // changed.
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK GLO ON"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK GLO OFF"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
            }
            //Configurar Galileo
            if (galileoEnabled) {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK GAL ON"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK GAL OFF"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
            }
            //Configurar Beidou
            if (beidouEnabled) {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK BDS ON"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
                }
            else {
                mostCurrent._rutinas._sendcommand /*String*/ (ba, "HSET TRACK BDS OFF"+mostCurrent._s._trackdefaultformat /*String*/ , 1);
            }
            d.showMessage("");
        }
        return "";
    }
	public static int fixQuality2 = 0;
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

    public static String _updatePosition(BA ba, clsdialog dialog) throws Exception {
        _navpos_tipo = 0;
        double lastQuery = ini._lastQueryTime;
        // Ask the receiver for a new GGA fix when the last request is more than 10 s old
        if (Common.Abs(lastQuery - rutinas._currentTime(ba)) > 10.0) {
            // Fix fields are cleared before a new query, so stale values are not copied if the
            // reply lacks them.
            _resetFixData(ba);
            rutinas._sendCommand(ba, "HLOG COM1 GGA 1" + s._lineEnd, 1);
            ini._lastQueryTime = rutinas._currentTime(ba);
            rutinas._waitForReply(ba);
        } else {
            // Between queries this waits one second instead.
            rutinas._sleep(ba, 1000L);
        }
        _parseGga(ba, rutinas._sendCommand(ba, "", 1));
        // Only status 0 copies the fix into ini and recomputes coordinates; on any other status
        // ini keeps the previous position.
        if (ini._gpsStatus == 0) {
            ini._latitude = _fixLatitude;
            ini._longitude = _fixLongitude;
            ini._height = _fixHeight;
            ini._hdop = _fixHdop;
            ini._vdop = _fixVdop;
            ini._satelliteCount = _fixSatelliteCount;
            ini._fixQuality = _fixQuality;
            ini._stationId = _fixStationId;
            ini._geoidSeparation = _fixGeoidSeparation;
            ini._correctionAge = _fixCorrectionAge;
            // Convert the geographic position to cartesian coordinates for the selected datum
            if (ini._datum.equals("WGS84")) {
                double latitude = ini._latitude;
                double longitude = ini._longitude;
                rgps._geo_a_xyz(ba, latitude, longitude, ini._height, 1, true);
            } else {
                if (ini._datum.equals("Rejilla_NTv2")) {
                    double latitude = ini._latitude;
                    double longitude = ini._longitude;
                    rgps._geoGridToXyz(ba, latitude, longitude,
                            ini._height, 1);
                } else {
                    // This branch converts degrees to radians, e.g. 40° × π / 180 ≈ 0.698 rad; the
                    // WGS84 and NTv2 branches pass degrees unchanged.
                    double latitude = ini._latitude * 3.141592653589793 / 180.0;
                    double longitude = ini._longitude * 3.141592653589793 / 180.0;
                    rgps._geoRadiansToXyz(ba, latitude, longitude,
                            ini._height, 1, true);
                }
            }
        }
        // -54 is tested before the general negative case so it gets its own message; positive
        // statuses show no message.
        if (ini._gpsStatus == -54) {
            dialog._setMessage("Sin Conexi\u00f3n...");
        } else {
            if (ini._gpsStatus < 0) {
                dialog._setMessage("Sin Posici\u00f3n...");
            }
        }
        return "";
    }

public static double gpsLatitude;
public static double gpsHeight;

public static double imuCalibrationTime;
public static int imuStatus;

public static double angleX;
public static double angleY;
public static double angleZ;
public static String requestPosition(final BA ba, clsdialog dialog) throws Exception{
_navpos_tipo = (int) (1);
// The command setup runs only on the first call, while lastRequestTime is 0. Later calls skip it
// and only read and parse input.
if (lastRequestTime==0) {
dialog.showMessage("Solicitando Posición. Espere...!");
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GSV 5"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
if (gpsDate==0) {
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 ZDA 5"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
};
if (mostCurrent.settings1.imuEnabled && (mostCurrent.settings1.imuMode==1 || mostCurrent.settings1.imuMode==2)) {
mostCurrent.routines1.sendCommand(ba,"HSET CFG TILT ON"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HSET PARAMETER POLEHEIGHT "+ mostCurrent.helpers1.formatValue(ba,mostCurrent.settings1.poleHeight,(int) (3), 15)+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GNPOS 0.2"+mostCurrent.helpers1.suffix+"HLOG IMD 0.2"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
}	else {
mostCurrent.routines1.sendCommand(ba,"HSET CFG TILT OFF"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HSET PARAMETER POLEHEIGHT 0"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
mostCurrent.routines1.sendCommand(ba,"HLOG COM1 GNPOS 0.5"+mostCurrent.helpers1.suffix,(int) (1));
mostCurrent.routines1.sendCommand(ba,"",(int) (1));
};
if (mostCurrent.settings1._enlace_rtk==2) {

};
// lastDataTime is stamped here so that the stale-data check near the end does not report "Sin
// Conexión..." right after setup.
mostCurrent.settings1.lastDataTime = mostCurrent.routines1.currentTime(ba);
lastRequestTime = mostCurrent.routines1.currentTime(ba);
mostCurrent.routines1.flushInput(ba);
dialog.showMessage("");
};

parseSentence(ba, mostCurrent.routines1.sendCommand(ba,"",(int) (1)));
// Values are copied only while status is 0 and both latitude and longitude differ from the stored
// ones. If either is unchanged, the else branch below sets status to 1.
if ((mostCurrent.settings1.status==0) && (mostCurrent.settings1.latitude!=gpsLatitude) && (mostCurrent.settings1.longitude!=gpsLongitude)) {
mostCurrent.settings1.latitude = gpsLatitude;
mostCurrent.settings1.longitude = gpsLongitude;
mostCurrent.settings1.height = gpsHeight;
mostCurrent.settings1.distance = distance;
mostCurrent.settings1.altitude = altitude;
mostCurrent.settings1.fixQuality = fixQuality;
mostCurrent.settings1.satelliteCount = satelliteCount;
mostCurrent.settings1.nmeaSentence = lastNmeaSentence;
mostCurrent.settings1.deltaX = deltaX;
mostCurrent.settings1.eastingShift = eastingShift;
if (mostCurrent.settings1.datumName.equals("WGS84")) { 
mostCurrent.transform1._geo_a_xyz(ba,mostCurrent.settings1.latitude, mostCurrent.settings1.longitude, mostCurrent.settings1.height,(int) (1), true);
} else if (mostCurrent.settings1.datumName.equals("Rejilla_NTv2")) { 
mostCurrent.transform1.geoToXyzGrid(ba,mostCurrent.settings1.latitude, mostCurrent.settings1.longitude, mostCurrent.settings1.height,(int) (1));
} else {
// The other datums take radians, for example 40° * π / 180 ≈ 0.698 rad.
mostCurrent.transform1.geoToXyzRad(ba,mostCurrent.settings1.latitude*Math.PI/180, mostCurrent.settings1.longitude*Math.PI/180, mostCurrent.settings1.height,(int) (1), true);
};
// Tilt compensation of the pole tip from the IMU angles
if (mostCurrent.settings1.imuEnabled && mostCurrent.settings1.imuMode<=2) {
angleX = imuAngleX*-1;
angleY = imuAngleY;
if (imuAngleZ<0) {

};
// The lever arm is pole plus antenna height. For example, 2.0 + 0.1 = 2.1 m, and a 5° tilt gives
// 2.1 * sin(5°) ≈ 0.183 m of offset.
double _height = mostCurrent.settings1.poleHeight + mostCurrent.settings1.antennaHeight;
// IMU angles are used here only if they are under 1 s old and the mode is 2. Otherwise the else
// branch applies angleX/angleY without any age check.
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-mostCurrent.settings1.imuDataTime)<1 && mostCurrent.settings1.imuMode == 2) {
// Both angles must be nonzero. If not, the tilt/heading form below is tried.
if (angleX!=0 && angleY!=0) {
double _x = Common.Sin(angleX*Math.PI/180) * _height;
double _y = _height * Common.Sin(angleY*Math.PI/180);
mostCurrent.settings1.offsetX = _x;
mostCurrent.settings1.offsetY = _y;
mostCurrent.myclasegps1._info_sensor = ("AngX:" + mostCurrent.helpers1.formatValue(ba,angleX,(int) (1), 15) + " AngY:" + mostCurrent.helpers1.formatValue(ba,angleY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatValue(ba,angleZ,(int) (1), 15) + " Estado:" + BA.NumberToString(imuStatus));
}
else if (imuAngleXY!=0 && imuAngleZ!=0) {
// The total tilt gives the horizontal reach, and the heading splits it into X and Y. For example,
// h = 2 and tilt 30° give 1.0. At heading 90°, that is x = 1 and y = 0.
double _horizontal = _height * Common.Sin(imuAngleXY*Math.PI/180);
double _x = Common.Sin(imuAngleZ*Math.PI/180) * _horizontal;
double _y = _horizontal * Common.Cos(imuAngleZ*Math.PI/180);
mostCurrent.settings1.offsetX = _x;
mostCurrent.settings1.offsetY = _y;
mostCurrent.myclasegps1._info_sensor = ("AngXY:" + mostCurrent.helpers1.formatValue(ba,imuAngleXY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatValue(ba,imuAngleZ,(int) (1), 15) + " Estado:" + BA.NumberToString(imuStatus));
};
// If neither branch above ran, the offsets shown are the ones kept from an earlier call.
mostCurrent.myclasegps1._info_sensor = (mostCurrent.myclasegps1._info_sensor + " Delta_X:" + mostCurrent.helpers1.formatValue(ba,mostCurrent.settings1.offsetX,(int) (2), 15) + " Delta_Y:" + mostCurrent.helpers1.formatValue(ba,mostCurrent.settings1.offsetY,(int) (2), 15));
if (imuStatus==2) {
dialog.showMessage("IMU_RTK no Alcanzado!");
}
else if (imuStatus>=3) {
// Resetting imuCalibrationTime to now keeps this beep and toast from repeating more often than
// every 10 s.
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-imuCalibrationTime)>10) {
mostCurrent.routines1.beep(ba);
Common.ToastMessageShow("Es necesario Calibrar IMU - "+BA.NumberToString(imuStatus)+"\n\nFije la punta en el suelo y Mueva el GPS hacia DELANTE y hacia ATRAS durante 10 segundos y luego de IZQUIERDA a DERECHA otro 10 Segundos!",true);
if (imuCalibrationTime==0) {

};
imuCalibrationTime = mostCurrent.routines1.currentTime(ba);
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-imuCalibrationTime)>90) {
imuCalibrationTime = 0;
};
};
}
else if (imuStatus==1 && imuCalibrationTime!=0) {
// When the status is back to 1, the calibration timer is cleared 90 s after the last reminder.
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-imuCalibrationTime)>90) {
imuCalibrationTime = 0;
};
};
}
else {
double _x = Common.Sin(angleX*Math.PI/180) * _height;
double _y = _height * Common.Sin(angleY*Math.PI/180);
mostCurrent.settings1.offsetX = _x;
mostCurrent.settings1.offsetY = _y;
mostCurrent.settings1.offsetZ = 0;
mostCurrent.myclasegps1._info_sensor = ("AngX:" + mostCurrent.helpers1.formatValue(ba,imuAngleX,(int) (1), 15) + " AngY:" + mostCurrent.helpers1.formatValue(ba,imuAngleY,(int) (1), 15) + " AngZ:" + mostCurrent.helpers1.formatValue(ba,imuAngleZ,(int) (1), 15));
mostCurrent.myclasegps1._info_sensor = (mostCurrent.myclasegps1._info_sensor + " Delta_X:" + mostCurrent.helpers1.formatValue(ba,_x,(int) (2), 15) + " Delta_Y:" + mostCurrent.helpers1.formatValue(ba,_y,(int) (2), 15));
};
};
if (mostCurrent.settings1.latitude!=0 && mostCurrent.settings1.longitude!=0 && mostCurrent.settings1.status==0 && mostCurrent.settings1._geoide_act) {
// The geoid is reloaded when the cache holds 2 entries or fewer, or when a reload is flagged.
if (mostCurrent.geoid1.geoidCache.count<=2 || mostCurrent.geoid1.geoidReload) {
mostCurrent.geoid1.loadGeoid(ba,mostCurrent.geoid1._geoide_nm,mostCurrent.geoid1._geoide_tipo,false);
};
};
// The NTRIP reconnect prompt appears only for link mode 3, with data received in the last 2 s and
// no connection or reconnect already running.
if (Common.Abs(mostCurrent.routines1.currentTime(ba)-mostCurrent.settings1.lastDataTime)<2 && mostCurrent.settings1._enlace_rtk == 3) {
if (mostCurrent.routines1.isConnected(ba) && mostCurrent.transform1._timer_enviar_cd_ntrip_on==false && mostCurrent.transform1._mygprs_trabajando==false && mostCurrent.main1.socketConnected.getConnected()==false && mostCurrent.transform1._ntrip_reconectini==true) {
int _answer = mostCurrent.routines1.showDialog(ba,"¿Conectar con la última?\n\n"+mostCurrent.settings1._direcc_ip+"\n"+mostCurrent.settings1._puerto_ip+"\n"+mostCurrent.settings1._mount_ip,"Ntrip","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
if (_answer==DialogResponse.POSITIVE) {
// This flag is set before reconnecting, so a poll during the reconnect does not prompt again.
mostCurrent.transform1._mygprs_trabajando = true;
mostCurrent.transform1._ntrip_reconectar(ba,dialog);
} else {
// Answering "No" clears the flag, so the prompt is not shown again.
mostCurrent.transform1._ntrip_reconectini = false;
};
};
};
}else if (mostCurrent.settings1.status==0) {
mostCurrent.settings1.status = (int) (1);
};
// If no data has arrived for more than 3 s, counters and fix are reset. A lastDataTime of 0 is
// left alone.
if (Common.Abs(mostCurrent.settings1.lastDataTime-mostCurrent.routines1.currentTime(ba))>3 && mostCurrent.settings1.lastDataTime != 0) {
mostCurrent.settings1.updateCount = (int) (0);
mostCurrent.settings1.satelliteCount = (int) (0);
mostCurrent.settings1.fixQuality = (int) (0);
dialog.showMessage("Sin Conexión...");
return "";
}
else if (mostCurrent.settings1.status!=-50 && (mostCurrent.settings1.satelliteCount>3)) {
if (mostCurrent.settings1.fixQuality==2) {
// A message is cleared only if it contains "Sin ", which matches the "Sin Conexión..." and "Sin
// Posición..." messages this method shows.
if (mostCurrent.helpers1.containsText(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog.showMessage("");
};
mostCurrent.routines1._sonido_flt(ba);
}
else if (mostCurrent.settings1.fixQuality!=1 && mostCurrent.settings1.fixQuality!=0) {
if (mostCurrent.settings1.fixQuality>=3 && mostCurrent.helpers1.containsText(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog.showMessage("");
};
}
else {
if (mostCurrent.helpers1.containsText(ba,mostCurrent.settings1._giprint_txt,"Sin ")>0) {
dialog.showMessage("");
};
mostCurrent.routines1._sonido_nav(ba);
};
return "";
}else {
mostCurrent.settings1.updateCount = (int) (0);
mostCurrent.settings1.fixQuality = (int) (0);
dialog.showMessage("Sin Posición...");
};
return "";
}
    public static String _readconfig(final BA ba, final clsdialog _clsdialog) throws Exception {
        int Result = 0;
        int i = 0;
        String params = "";
        List Poptions = new List();
        String currentProtocol = "";
        String FreqBase = "";
        String curFreq = "";
        String Freqs = "";


        _clsdialog.setStatus("Leyendo Configuraci\u00f3n...");



        currentProtocol = "";
        // Sent once before the loop, followed by a one-second pause.
        mostCurrent._rutinas._send_msg(ba,"HSET FRQLOCK OFF Iran" + mostCurrent._s._line_end,(int) (1));
        mostCurrent._rutinas._pause(ba,1000);

        while (!(Result == 99)) {
            _clsdialog.setStatus("Leyendo Par\u00e1metros de la Radio...!");
            mostCurrent._rutinas._send_msg(ba,"HLOG DLK UHF" + mostCurrent._s._line_end,(int) (1));
            // The reply is taken from a second call with an empty message.
            params = mostCurrent._rutinas._send_msg(ba,"",(int) (1));
            // The tag is looked for before '#' is removed. indexof must be above 0, so a reply
            // that starts with the tag is treated as unreadable.
            if (mostCurrent._s._indexof(ba,params,"DLK UHF") > 0) {
                params = params.replace("#","");
                // Fields are taken by position after splitting on single spaces. A reply with
                // fewer than seven fields makes Get fail.
                Poptions = mostCurrent._s._split(ba,params," ");
                FreqBase = BA.ObjectToString(Poptions.Get((int) (2)));
                String _protocol = BA.ObjectToString(Poptions.Get((int) (3)));
                String _power = BA.ObjectToString(Poptions.Get((int) (4)));
                String _fec = BA.ObjectToString(Poptions.Get((int) (5)));
                String _save = BA.ObjectToString(Poptions.Get((int) (6)));

                mostCurrent._rutinas._send_msg(ba,"HLOG DEV RDO" + mostCurrent._s._line_end,(int) (1));
                params = mostCurrent._rutinas._send_msg(ba,"",(int) (1));
                if (mostCurrent._s._indexof(ba,params,"DEV RDO") > 0) {
                    params = params.replace("#","");
                    Poptions = mostCurrent._s._split(ba,params," ");
                    String _model = BA.ObjectToString(Poptions.Get((int) (2)));
                    String _version = BA.ObjectToString(Poptions.Get((int) (3)));
                    String _protocolName = BA.ObjectToString(Poptions.Get((int) (4)));
                    _protocolName = _protocolName.replace("|",",");
                    // Reading field 11 below requires at least twelve fields in the DEV RDO reply.
                    String _freqMin = BA.ObjectToString(Poptions.Get((int) (9)));
                    String _freqMax = BA.ObjectToString(Poptions.Get((int) (10)));
                    if (Poptions.Get((int) (11)).equals((Object)("0"))) {
                        ;
                    }

                    // currentProtocol starts empty, so the first pass always reads the table.
                    // Later it is re-read only after a protocol change, or after an imposed table
                    // clears currentProtocol.
                    if (currentProtocol.equals(_protocol) == false) {
                        _clsdialog.showMessage("Leyendo Tabla de Frecuencias...!");
                        Freqs = "";
                        // Channels 0..15 are read from config ids 100..115. A missing reply stores
                        // the placeholder "000.00000", so Freqs always holds 16 comma-terminated
                        // entries.
                        for (i = 0; i <= 15;) {
                            mostCurrent._rutinas._send_msg(ba,"HLOG CFG FRQ " + BA.NumberToString(i + 100) + mostCurrent._s._line_end,(int) (1));
                            curFreq = mostCurrent._rutinas._send_msg(ba,"",(int) (1));
                            if (mostCurrent._s._indexof(ba,curFreq,"CFG FRQ") > 0) {
                                Poptions = mostCurrent._s._split(ba,curFreq," ");
                                Freqs = Freqs + BA.ObjectToString(Poptions.Get((int) (3))) + ",";
                                _clsdialog.setStatus("Canal:" + BA.NumberToString(i) + " Frec.:" + BA.ObjectToString(Poptions.Get((int) (3))));
                            }
                            else
                                {
                                Freqs = Freqs + "000.00000,";
                                _clsdialog.setStatus("Canal:" + BA.NumberToString(i) + " Frec.: 000.00000");
                            }
                            i = i + 1;
                        }
                        currentProtocol = _protocol;
                    }
                    _clsdialog.addHeader("RadioModem");
                    _clsdialog.addLine("Modelo:  ",_model,(int) (0));
                    _clsdialog.addLine("Versi\u00f3n:  ",_version,(int) (0));
                    _clsdialog.addLine("Frec.Minima:  ",_freqMin,(int) (0));
                    _clsdialog.addLine("Frec.Maxima:  ",_freqMax,(int) (0));
                    // Double.parseDouble throws NumberFormatException if the protocol or base
                    // field is not numeric, and the exception leaves the method.
                    _clsdialog.addChoice((int) Double.parseDouble(_protocol),"Protocolo:",_protocolName,(boolean) (true),0);
                    _clsdialog.addChoice((int) Double.parseDouble(FreqBase),"Frecuencia:",Freqs,(boolean) (false),0);
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_power,"HIGH,MID,LOW,AUTO"),"Potencia:","HIGH,MID,LOW,AUTO",(boolean) (false),0);
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_fec,"ON,OFF"),"FEC:","ON,OFF",(boolean) (false),0);
                    _clsdialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_save,"ON,OFF,AUTO"),"Ahorro Power:","ON,OFF,AUTO",(boolean) (false),0);
                    _clsdialog.addLine("","Cambiar Tabla Frecuencias",(int) (400));


                    Result = _clsdialog.showDialog();


                    // A result of 0 ends the method without writing anything. 10 opens the table
                    // editor. Any other result writes the settings; 99 then also ends the outer
                    // loop, and other values re-read the radio.
                    if (Result == 0) //cancel
                        break;
                    else if (Result == 10) { //frequency table
                        i = (int) Double.parseDouble(FreqBase);
                        Poptions = mostCurrent._s._split(ba,Freqs,",");
                        // frequency table editor; leaving it goes back to re-reading the radio
                        while (!(Result == 99)) {
                            curFreq = BA.NumberToString(BA.ObjectToNumber(Poptions.Get(i)));
                            _clsdialog.addHeader("Tabla de Frecuencias");
                            // The selection is passed as i + 1 and read back as numbers[1] - 1, so
                            // the choice number is one higher than the channel index.
                            _clsdialog.addChoice(i + 1,"Canal_" + BA.NumberToString(i) + ":",Freqs,(boolean)(true),0);
                            _clsdialog.addInput(curFreq,"Frecuencia:",0);
                            _clsdialog.addLine("","----------------------",(int)(2));
                            _clsdialog.addLine("","Imponer (433.075 -> 433.450)",(int)(400));
                            _clsdialog.addButtons("Cancelar",(int)(27),"Cambiar",(int)(13),"",(int)(37));

                            Result = _clsdialog.showDialog();


                            if (Result == 0) //cancel
                                break;
                            else if (Result == 99)
                                break;
                            else if (Result == 1)
                                break;
                            else if (Result == -1) {
                                i = _clsdialog.numbers[1] - 1;
                                if (Common.IsNumber(_clsdialog.strings[2]))
                                    mostCurrent._s._parse_frequency(ba,_clsdialog.strings[2]);
                            }
                            else if (Result == 2) { //Set
                                i = _clsdialog.numbers[1] - 1;
                                if (Common.IsNumber(_clsdialog.strings[2])) {
                                    double newFreq = mostCurrent._s._parse_frequency(ba,_clsdialog.strings[2]);
                                    curFreq = "HSET CFG FRQ " + BA.NumberToString(99.0 + Double.parseDouble(FreqBase)) + " " + BA.NumberToString(newFreq) + " 0";
                                    params = mostCurrent._rutinas._send_msg(ba,curFreq + mostCurrent._s._line_end,(int) (1));
                                    // The local list and Freqs change only after "SET OK", so the
                                    // editor shows only values the radio accepted.
                                    if (mostCurrent._s._indexof(ba,params,"SET OK") > 0) {
                                        Poptions.Set(i,(Object)(mostCurrent._s._format_number(ba,newFreq)));
                                        Freqs = mostCurrent._s._join(ba,Poptions,",");
                                        _clsdialog.showMessage("Frecuencia Cambiada...!");

                                    }
                                    else {
                                        // Appends any further reply text, so the message shows
                                        // both the command and the radio's full answer.
                                        params = params + mostCurrent._rutinas._send_msg(ba,"",(int) (1));
                                        mostCurrent._rutinas._reset(ba);
                                        Common.Msgbox(curFreq + "\n" + params,"Imposible Cambiar Frecuencia:",ba);
                                    }
                                }
                            }
                            else if (Result == 4) { //Impose
                                // Writes the 16 listed values to ids 100..115, the same range read
                                // above. For example, i = 0 sends "HSET CFG FRQ 100 433.075 0" and
                                // i = 15 sends "HSET CFG FRQ 115 433.450 0".
                                Poptions = mostCurrent._s._split(ba,"433.075,433.100,433.125,433.150,433.175,433.200,433.225,433.250,433.275,433.300,433.325,433.350,433.375,433.400,433.425,433.450",",");
                                for (i = 0; i <= Poptions.getSize() - 1;) {
                                    curFreq = "HSET CFG FRQ " + BA.NumberToString(100 + i) + " " + BA.ObjectToString(Poptions.Get(i)) + " 0";
                                    params = mostCurrent._rutinas._send_msg(ba,curFreq + mostCurrent._s._line_end,(int) (1));
                                    // A rejected write does not stop the loop. The link is reset,
                                    // and after a 500 ms pause the next channel is written.
                                    if (mostCurrent._s._indexof(ba,params,"ERR") > 0) {
                                        mostCurrent._rutinas._reset(ba);
                                        _clsdialog.setStatus("Imposible Grabar Frecuencia  " + BA.ObjectToString(Poptions.Get(i)));
                                        mostCurrent._rutinas._pause(ba,500);
                                    }
                                    else
                                        _clsdialog.setStatus("Grabando Frecuencia: " + BA.ObjectToString(Poptions.Get(i)));
                                    i = i + 1;
                                }
                                // Six 2-second pauses give a 12-second wait before disconnecting.
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                _clsdialog.setStatus("Grabando Nueva Tabla. Espere!");mostCurrent._rutinas._pause(ba,2000);
                                mostCurrent._rutinas._disconnect(ba);
                                currentProtocol = "";
                                break;
                            }
                        }
                        // Skips the settings write. Result 99 from the editor ends the method;
                        // cancel (0) or 1 goes back to re-read and redisplay the main dialog.
                        continue;
                    }
                    // Dialog fields are numbered in the order they were added, with the header at
                    // 0. So field 5 is Protocolo and field 6 is Frecuencia. The names here are
                    // swapped, but the command below sends field 6 then field 5, the same order
                    // the DLK UHF reply lists them (base at 2, protocol at 3).
                    params = BA.NumberToString(_clsdialog.numbers[5]);
                    _protocol = BA.NumberToString(_clsdialog.numbers[6]);
                    _power = _clsdialog.labels[7];
                    _fec = _clsdialog.labels[8];
                    _save = _clsdialog.labels[9];
                    params = "HSET DLK UHF " + _protocol + " " + params + " " + _power + " " + _fec + " " + _save + mostCurrent._s._line_end;
                    curFreq = mostCurrent._rutinas._send_msg(ba,params,(int) (1));
                    // Only "SET ERR" counts as failure. Any other reply is taken as success, and
                    // the loop re-reads the radio to show the applied values.
                    if (mostCurrent._s._indexof(ba,curFreq,"SET ERR") > 0) {
                        curFreq = curFreq + "\n" + mostCurrent._rutinas._send_msg(ba,"",(int) (1));
                        mostCurrent._rutinas._reset(ba);
                        Common.Msgbox("Par\u00e1metros InCorrectos para RadioM!\n\n" + params + "\n" + curFreq,"Par\u00e1metros RadioM",ba);
                    }

                }
                else {
                    _clsdialog.showAlert("Imposible leer Par\u00e1metros de la Radio!\n" + params,"Atenci\u00f3n...!");
                    break;
                }

            }
            else {
                // If either reply lacks its tag, the method alerts and ends.
                _clsdialog.showAlert("Imposible leer Par\u00e1metros de la Radio!\n" + params,"Atenci\u00f3n...!");
                break;
            }

        }
        // Always returns an empty string; the outcome is shown only through the dialog.
        return "";
    }



    public static String _activar_gps(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1.setTitle("Activar GPS");
        clsdialog1.addField("NULL", "Activaci\u00f3n Tipo:", 0);
        clsdialog1.addField("0123456789", "C\u00f3digo Activaci\u00f3n:", 0);
        if (clsdialog1.showDialog() == 1) {
            String tipo = clsdialog1.inputs[1];
            // Dashes are stripped, so a code typed with dashes and one typed without are sent the
            // same; if nothing is left, no command is sent and no message is shown.
            String codigo = clsdialog1.inputs[2].replace("-", "");
            if (!codigo.equals("")) {
                String respuesta = mostCurrent.rutinas.sendCommand(ba, ("HSET REG HTB " + tipo + " " + codigo + mostCurrent.helpers.suffix), 1);
                if (mostCurrent.helpers.indexOf(ba, respuesta, "ERR") > 0) {
                    // On an error reply the port is closed before the message is shown.
                    mostCurrent.rutinas.closePort(ba);
                    clsdialog1.showMessage("C\u00f3digo Err\u00f3neo...");
                } else {
                    clsdialog1.showMessage("C\u00f3digo Correcto...!");
                }
            }
        }
        return "";
    }

    public static String _resetear_sensor(BA ba, clsdialog clsdialog1) throws Exception {
        double ref;
        String result = "";
        clsdialog1.setStatus("Reseteando. Espere...");
        mostCurrent.rutinas.sendCommand(ba, ("HSET RST CARS" + mostCurrent.helpers.suffix), 0);
        // This reading, taken just after the reset command, is the fixed baseline for the drift
        // check; for example, 100 then 131 ends the loop.
        double referencia = mostCurrent.rutinas.readValue(ba);
        // Poll the receiver until it reports the current port or the read value drifts by more than 30
        while (true) {
            if (mostCurrent.helpers.indexOf(ba, result, _puerto_actual) > 0) {
                break;
            }
            ref = mostCurrent.rutinas.readValue(ba);
            if (Common.Abs(ref - referencia) > 30.0d) {
                break;
            }
            result = mostCurrent.rutinas.sendCommand(ba, "", 1);
            // A "-54" reply is shown as the waiting text instead.
            if (result.equals("-54")) {
                result = "Reseteando. Espere...";
            }
            clsdialog1.setStatus(result);
        }
        Common.Msgbox("Sensor Reseteado!", "", ba);
        _stophlog(ba, clsdialog1);
        clsdialog1.showMessage("Puerto Cerrado...");
        return "";
    }

    public static String promptNtripConnection(BA ba, clsdialog clsdialog1) throws Exception {
        stopHlogLogging(ba);
        int r = -1;
        // Only link modes 2 and 3 ask anything; any other value returns without prompting.
        if (mostCurrent.settings._enlace_rtk == 2) {
            r = mostCurrent.rutinas.askYesNo(ba, "¿Establecer Conexión NTRIP Interna?", "", "Si", "", "No", clsdialog1);
            DialogResponse dialogResponse = Common.DialogResponse;
            // -1 is the positive dialog response, here the "Si" button.
            if (r == -1) {
                _conexion_ntrip_interna(ba, clsdialog1);
            }
        } else if (mostCurrent.settings._enlace_rtk == 3) {
            r = mostCurrent.rutinas.askYesNo(ba, "¿Establecer Conexión NTRIP Colector?", "", "Si", "", "No", clsdialog1);
            DialogResponse dialogResponse2 = Common.DialogResponse;
            if (r == -1) {
                _conexion_ntrip_colector(ba, clsdialog1);
            }
        }
        return "";
    }


/**
 * Always returns an empty string. Results go to static fields and ini, and exceptions are only
 * logged.
 */
public static String  _parsesentence2(BA ba,String sentence) throws Exception{
List _tmp = new List();
double _distance = 0;
ini._lastconfigvalue = rutinas._readconfig(ba);
lastHeading = rutinas._readconfig(ba);
ini._fixstatus = 0;
try {
_tmp = s._splittext(ba,sentence,",");
// empty fields in a row mean an incomplete sentence
if (_tmp.getSize()>=8 && s._countoccurrences(ba,sentence,",,,,")<=0) { 
lastNmeaSentence = BA.ObjectToString(_tmp.Get(1));
double _latdecimal = rgps._todecimaldegrees(ba,BA.ObjectToNumber(_tmp.Get(2)));
ini._lathemisphere = BA.ObjectToString(_tmp.Get(3));
double _londecimal = rgps._todecimaldegrees(ba,BA.ObjectToNumber(_tmp.Get(4)));
ini._lonhemisphere = BA.ObjectToString(_tmp.Get(5));
fixQuality2 = s._toint(ba,_tmp.Get(6));
fixQuality = s._toint(ba,_tmp.Get(7));
deltaX = s._todouble(ba,BA.ObjectToString(_tmp.Get(8)));
_distance = s._todouble(ba,BA.ObjectToString(_tmp.Get(9)));
if (_tmp.getSize()>11 && Common.IsNumber(BA.ObjectToString(_tmp.Get(11)))) { 
_distance = _distance+s._todouble(ba,BA.ObjectToString(_tmp.Get(11)));
}
if (_navpos_tipo==0) { 
if (ini._latmode==2) { 
// keep the square root argument positive
if (ini._latvalue<ini._latlimit) { 
ini._latvalue = ini._latlimit+0.001;
}
// The subtracted term is the other leg of a right triangle: value 5 and limit 3 remove 4. The
// clamp above keeps the root defined.
_distance = _distance-Common.Sqrt(Common.Power(ini._latvalue,2.0)-Common.Power(ini._latlimit,2.0));
_distance = _distance-ini._latoffset;
}else {
_distance = _distance-ini._latvalue-ini._latoffset;
}
}else {
if (ini._lonmode==2) { 
// keep the square root argument positive
if (ini._lonvalue<ini._lonlimit) { 
ini._lonvalue = ini._lonlimit+0.001;
}
_distance = _distance-Common.Sqrt(Common.Power(ini._lonvalue,2.0)-Common.Power(ini._lonlimit,2.0));
_distance = _distance-ini._lonoffset;
}else {
_distance = _distance-ini._lonvalue-ini._lonoffset;
}
}
if (ini._lathemisphere.equals("S")) { 
_latdecimal = -_latdecimal;
}
if (ini._lonhemisphere.equals("W")) { 
_londecimal = -_londecimal;
}
eastingShift = deltaX*1.3;
if (fixQuality2==0 || fixQuality2==1) { 
fixQuality2 = (int) (0);
}else if (fixQuality2==2 && ini._fixmode==1) { 
fixQuality2 = (int) (4);
}else if (fixQuality2==2 && ini._fixmode==0) { 
fixQuality2 = (int) (1);
}else if (fixQuality2==3 && ini._fixmode==1 && distance<0.05 && altitude<0.05 && distance>0.0 && altitude>0.0) { 
fixQuality2 = (int) (3);
}else if (fixQuality2==4) { 
fixQuality2 = (int) (3);
}else if (fixQuality2==5) { 
fixQuality2 = (int) (2);
}else {
fixQuality2 = (int) (1);
}
// Field 13 changes fixmode only after the mapping above, so a new value applies from the next
// sentence.
if (s._countoccurrences(ba,sentence,"GNGGA")>1 && _tmp.getSize()>=13 && Common.IsNumber(BA.ObjectToString(_tmp.Get(13)))) { 
ini._radio_latencia = BA.ObjectToNumber(_tmp.Get(13));
if (ini._radio_latencia>=0.0) { 
if (ini._radio_latencia<3.0) { 
ini._fixmode = (int) (1);
}else {
ini._fixmode = (int) (0);
}
}else {
ini._fixmode = (int) (0);
}
}
// A latitude or longitude of exactly zero counts as no position, so the offsets keep their
// previous values.
if (_latdecimal!=0.0 && _londecimal!=0.0) { 
eastOffset = _latdecimal-ini._baselatitude;
gpsLongitude = _londecimal-ini._baselongitude;
heightOffset = _distance-ini._basealtitude;
}else {
ini._fixstatus = (int) (-50);
}
// Below 4 in field 7 marks the fix invalid, even though the offsets were already updated.
if (fixQuality<4) { 
ini._fixstatus = (int) (-50);
}
return "";
}
// Reached when there are fewer than 8 fields or four commas in a row.
ini._fixstatus = (int) (-50);
} 
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
}
return "";
}
// Static GPS state fields and the routine that parses one comma-separated GPS sentence into them.

    public static double _northoffset = 0;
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
mostCurrent._gpssettings._lastvalue = mostCurrent._rutinas._read_value(_ba);
_statustext = mostCurrent._rutinas._read_value(_ba);
mostCurrent._gpssettings._novedadgps = 0;
try {
// The asterisk becomes a comma so the checksum splits into its own field. Every later index counts
// fields from this split, and indices up to 28 are read.
_datos = mostCurrent._apphelpers._apphelpers_split /*anywheresoftware.b4a.objects.collections.List*/ (_ba,_sdatagps.replace("*",","),",");
// Time of reception as HHMMSS
_last_nmeasent = mostCurrent._apphelpers._apphelpers_padleft /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._apphelpers._apphelpers_padleft /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2))+mostCurrent._apphelpers._apphelpers_padleft /*String*/ (_ba,"00"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(long) (2));
_gpslatitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,(double)(BA.ObjectToNumber(_datos.Get((int) (2)))));
mostCurrent._gpssettings._lathemisphere = BA.ObjectToString(_datos.Get((int) (3)));
_gpslongitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,(double)(BA.ObjectToNumber(_datos.Get((int) (4)))));
mostCurrent._gpssettings._lonhemisphere = BA.ObjectToString(_datos.Get((int) (5)));
// Height is the sum of fields 6 and 7.
_gpsheight = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (6))))+mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (7))));
if ((mostCurrent._gpssettings._lathemisphere).equals("S")) { 
_gpslatitude = _gpslatitude*(-1);};
if ((mostCurrent._gpssettings._lonhemisphere).equals("W")) { 
_gpslongitude = _gpslongitude*(-1);};
if (mostCurrent._gpssettings._fixmode==2) { 
// The antenna height is kept just above the minimum so the square root stays defined
if (mostCurrent._gpssettings._antenna_height<mostCurrent._gpssettings._min_height) { 
// The clamped value is written back to the settings, so it stays in effect for later sentences.
mostCurrent._gpssettings._antenna_height = mostCurrent._gpssettings._min_height+0.001;};
// Only the vertical part of the antenna is subtracted. For example, an antenna height of 2.0 and a
// minimum of 1.2 give sqrt(4 - 1.44) = 1.6.
_gpsheight = _gpsheight-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings._antenna_height,2)-anywheresoftware.b4a.keywords.Common.Power(mostCurrent._gpssettings._min_height,2))-mostCurrent._gpssettings._altitude_correction;
 }else {
_gpsheight = _gpsheight-mostCurrent._gpssettings._antenna_height-mostCurrent._gpssettings._altitude_correction;
 };
_hdop = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (8))));
_vdop = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (9))));
_altitude = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (10))));
// For example, HDOP 3 and VDOP 4 give a distance of 5.
_distance = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_hdop,2)+anywheresoftware.b4a.keywords.Common.Power(_vdop,2));
// Map the fix type field to a quality level from 0 to 3
_fixtype = mostCurrent._apphelpers._apphelpers_parseint /*int*/ (_ba,_datos.Get((int) (11)));
// Types 5 and 6 map to 2, types 4, 7 and 8 map to 3, and 0 maps to 0. Every other value, including
// negative ones, maps to 1.
if (_fixtype==5 || _fixtype==6) { 
_fixquality2 = (int) (2);
 }else if(_fixtype==4 || _fixtype==7 || _fixtype==8) { 
_fixquality2 = (int) (3);
 }else if(_fixtype==0) { 
_fixquality2 = (int) (0);
 }else {
_fixquality2 = (int) (1);
 };
_fixquality = mostCurrent._apphelpers._apphelpers_parseint /*int*/ (_ba,_datos.Get((int) (12)));
_deltax = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (15))));
_eastingshift = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (16))));
mostCurrent._gpssettings._radio_latencia = BA.ObjectToNumber(_datos.Get((int) (17)));
// A latency of zero, or of 4 or more, gives signal level 0.
if (mostCurrent._gpssettings._radio_latencia!=0 && mostCurrent._gpssettings._radio_latencia<4) { 
mostCurrent._gpssettings._signallevel = (int) (1);}
else {
mostCurrent._gpssettings._signallevel = (int) (0);};
// When field 18 is zero, the stored geo values keep their previous contents.
if (mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (18))))!=0) { 
// The sign is dropped first and then set again from the hemisphere letters in fields 3 and 5.
_geolatitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (18))))));
_geolongitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (19))))));
_geodirection = mostCurrent._apphelpers._apphelpers_parsenumber /*double*/ (_ba,BA.ObjectToString(_datos.Get((int) (20))));
if ((mostCurrent._gpssettings._lathemisphere).equals("S")) { 
_geolatitude = _geolatitude*(-1);};
if ((mostCurrent._gpssettings._lonhemisphere).equals("W")) { 
_geolongitude = _geolongitude*(-1);};
mostCurrent._gpssettings._geo_latitude = _geolatitude;
mostCurrent._gpssettings._geo_longitude = _geolongitude;
mostCurrent._gpssettings._geo_direction = _geodirection;
 };
// Extended fields (23 to 28) replace the position when present
if (mostCurrent._gpssettings._fixmode2==2 && anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_datos.Get((int) (23))))) { 
// Only field 23 is checked as a number, so fields 24 to 28 must also parse.
_gpslatitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(_datos.Get((int) (23)))));
_gpslongitude = mostCurrent._coordinate._coordinate_todegrees /*double*/ (_ba,anywheresoftware.b4a.keywords.Common.Abs(BA.ObjectToNumber(_datos.Get((int) (24)))));
// This height replaces the corrected one, so neither the antenna nor the altitude correction
// applies here.
_gpsheight = BA.ObjectToNumber(_datos.Get((int) (25)));
if ((mostCurrent._gpssettings._lathemisphere).equals("S")) { 
_gpslatitude = _gpslatitude*(-1);};
if ((mostCurrent._gpssettings._lonhemisphere).equals("W")) { 
_gpslongitude = _gpslongitude*(-1);};
_gpssatellites = (int) (BA.ObjectToNumber(_datos.Get((int) (26))));
_vertical_accuracy = BA.ObjectToNumber(_datos.Get((int) (27)));
_horizontal_accuracy = BA.ObjectToNumber(_datos.Get((int) (28)));
mostCurrent._gpssettings._dev_status = mostCurrent._rutinas._read_value(_ba);
 };
// A latitude or longitude of exactly zero leaves the previous offsets unchanged.
if (_gpslatitude!=0 && _gpslongitude!=0) { 
_northoffset = _gpslatitude-mostCurrent._gpssettings._native_latitude;
_eastoffset = _gpslongitude-mostCurrent._gpssettings._native_longitude;
_heightoffset = _gpsheight-mostCurrent._gpssettings._native_height;
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The error is logged and not rethrown. Statics assigned before the failing field keep their new
// values, and the later ones keep their old values.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
// This runs whether or not parsing succeeded.
mostCurrent._gpssettings._lastvalue = mostCurrent._rutinas._read_value(_ba);
mostCurrent._gpssettings._novedadgps = 0;
return "";
}



/**
 * Always returns an empty string; results go to the static distance and altitude fields, which
 * keep their old values if parsing fails.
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
_sat = mostCurrent._helper.splittext(ba,_satellitedata,",");
_latitude = mostCurrent._helper.parseDouble(ba,BA.ObjectToString(_sat.Get((int) (2))));
_latitude = mostCurrent._helper.parseDouble(ba,BA.ObjectToString(_sat.Get((int) (6))));
_longitude = mostCurrent._helper.parseDouble(ba,BA.ObjectToString(_sat.Get((int) (7))));
_altitude = mostCurrent._helper.parseDouble(ba,BA.ObjectToString(_sat.Get((int) (8))));
// With field 6 at 3.0 and field 7 at 4.0, distance becomes 5.0.
double _longitudeSquared = Common.Power(_longitude, 2.0);
// distance is the length of the vector built from fields 6 and 7
gpssatlab.distance = Common.Sqrt(Common.Power(_latitude, 2.0) + _longitudeSquared);
gpssatlab.altitude = _altitude;
 } 
       catch (Exception e27) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e27);
// Fewer than nine fields or an unparsable number end here and are only logged.
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}

    /**
     * Parses one comma-separated sentence into the shared settings arrays; always returns "", and
     * any exception is logged, not rethrown.
     */
    public static String _analizar_gsv(BA ba, String _cadena) throws Exception {
        List _s = null;
        String _sats_sistema = "";
        String _sats_genericos = "";
        int _i = 0;
        int _sat_id = 0;
        int _pos = 0;
        _s = new List();
        _horatick = mostCurrent._rutinas._horaactual(ba);
        try {
 // fields up to the checksum, empty fields kept as " "
_s = mostCurrent._helpers._split(ba,mostCurrent._helpers._substring(ba,_cadena,mostCurrent._helpers._instr(ba,_cadena,"*")-1).replace(",,", ", ,"),",");
mostCurrent._helpers._store(ba,_s.Get((int) (1)));
mostCurrent._helpers._store(ba,_s.Get((int) (2)));
 // last field, -1 when it is not a number
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_s.getSize()-1))))) { 
_sat_id = (int)(BA.ObjectToNumber(_s.Get((int) (_s.getSize()-1))));
 }else {
_sat_id = (int) (-1);
 };
// More than one time unit since the previous sentence clears the stored satellites before this
// batch is added.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas._horaactual(ba)-_horatick)>1) { 
mostCurrent._rutinas._limpiar_sat(ba);
 };
 // one satellite per four fields
{
final int step17 = 4;
final int limit17 = (int) ((_s.getSize()-4));
// Fields i+1..i+4 hold one satellite's id, elevation, azimuth and SNR, starting at field 4; e.g.
// 20 fields give i = 3, 7, 11, 15.
for (_i = (int) (3) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
if (mostCurrent._helpers._instr(ba,_cadena,"GPGSV")>0) { 
_sats_sistema = "G";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GLGSV")>0) { 
_sats_sistema = "R";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GBGSV")>0) { 
_sats_sistema = "B";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GAGSV")>0) { 
_sats_sistema = "E";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GSGSV")>0) { 
_sats_sistema = "S";
 }else 
{ if (mostCurrent._helpers._instr(ba,_cadena,"GQGSV")>0) { 
_sats_sistema = "Q";
 }else {
_sats_sistema = "";
 }}}}}}
;
// The system letter keeps equal ids from different constellations apart: "GPGSV" with id 12 gives
// key "G12".
_sats_genericos = _sats_sistema+BA.ObjectToString(_s.Get((int) (_i+1)));
// While index is 0 the entry is always treated as new, even if the key already matches.
if (mostCurrent._rutinas._pos_matriz(ba,_sats_genericos,mostCurrent._settings._keys /*String[]*/ )==-1 || mostCurrent._settings._index /*int*/ ==0) { 
 // new satellite
mostCurrent._settings._keys /*String[]*/ [mostCurrent._settings._index /*int*/ ] = _sats_genericos;
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+2))))) { 
mostCurrent._settings._elevations /*int[]*/ [mostCurrent._settings._index /*int*/ ] = (int) (mostCurrent._helpers._val(ba,BA.ObjectToString(_s.Get((int) (_i+2)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+3))))) { 
mostCurrent._settings._azimuths /*int[]*/ [mostCurrent._settings._index /*int*/ ] = (int) (mostCurrent._helpers._val(ba,BA.ObjectToString(_s.Get((int) (_i+3)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+4))))) { 
mostCurrent._settings._snrs /*int[]*/ [mostCurrent._settings._index /*int*/ ] = (int) (mostCurrent._helpers._val(ba,BA.ObjectToString(_s.Get((int) (_i+4)))));
 };
// A zero SNR leaves the name empty.
if (mostCurrent._settings._snrs /*int[]*/ [mostCurrent._settings._index /*int*/ ]!=0) { 
mostCurrent._settings._nombre_sat /*String[]*/ [mostCurrent._settings._index /*int*/ ] = mostCurrent._transform._formatkey /*String*/ (ba,_sats_sistema,_sat_id);
 }else {
mostCurrent._settings._nombre_sat /*String[]*/ [mostCurrent._settings._index /*int*/ ] = "";
 };
if (_sat_id==0) { 
mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [mostCurrent._settings._index /*int*/ ] = mostCurrent._settings._snrs /*int[]*/ [mostCurrent._settings._index /*int*/ ];
 };
mostCurrent._settings._index /*int*/ = (int) (mostCurrent._settings._index /*int*/ +1);
 }else {
 // satellite already listed
_pos = mostCurrent._rutinas._pos_matriz(ba,_sats_genericos,mostCurrent._settings._keys /*String[]*/ );
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_s.Get((int) (_i+4))))) { 
// Only the first nonzero value is kept for an existing satellite.
if (mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos]==0) { 
mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos] = (int) (mostCurrent._helpers._val(ba,BA.ObjectToString(_s.Get((int) (_i+4)))));
 };
if (mostCurrent._settings._snrs /*int[]*/ [_pos]!=0 && mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos]!=0) { 
mostCurrent._settings._nombre_sat /*String[]*/ [_pos] = mostCurrent._settings._nombre_sat /*String[]*/ [_pos]+"_"+mostCurrent._transform._formatkey /*String*/ (ba,_sats_sistema,_sat_id);
 }else 
{ if (mostCurrent._settings._snrs /*int[]*/ [_pos]!=0 && mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos]==0) { 
mostCurrent._settings._nombre_sat /*String[]*/ [_pos] = mostCurrent._transform._formatkey /*String*/ (ba,_sats_sistema,_sat_id);
 }else 
{ if (mostCurrent._settings._snrs /*int[]*/ [_pos]==0 && mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos]!=0) { 
// A missing SNR is filled from the stored value before the name is extended.
mostCurrent._settings._snrs /*int[]*/ [_pos] = mostCurrent._settings._mensajes_por_constelacion /*int[]*/ [_pos];
mostCurrent._settings._nombre_sat /*String[]*/ [_pos] = mostCurrent._settings._nombre_sat /*String[]*/ [_pos]+"_"+mostCurrent._transform._formatkey /*String*/ (ba,_sats_sistema,_sat_id);
 }else {
mostCurrent._settings._nombre_sat /*String[]*/ [_pos] = "";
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
_horatick = mostCurrent._rutinas._horaactual(ba);
return "";
}

    public static String _rgpgsv_old(BA ba, String sentence2) throws Exception {
        int i = 0;
        int limit = 0;
        List sentence = new List();
        try {
            // Empty fields become a space so split keeps every position aligned, and the numeric
            // checks below skip them.
            String nomensaje = AppHelpers._substring(ba, sentence2, AppHelpers._indexOf(ba, sentence2, "*") - 1).replace(",,", ", ,");
            sentence = AppHelpers._split(ba, nomensaje, ",");
            int _numsatt = AppHelpers._toInt(ba, sentence.Get(1));
            int _numsent = AppHelpers._toInt(ba, sentence.Get(2));
            // Only message 1 of a GPGSV group clears the satellite table; other talkers' sentences
            // are appended to it.
            if (_numsent == 1 && AppHelpers._indexOf(ba, sentence2, "GPGSV") > 0) {
                rutinas._limpiar_sat(ba);
            }
            // Each satellite's fields sit at i+1..i+4, so i stops at size-4. For example, 20
            // fields give i = 3, 7, 11, 15, which is four satellites.
            limit = sentence.getSize() - 4;
            // each satellite takes four fields: id, elevation, azimuth, SNR
            int step = 4;
            for (i = 3;step > 0 && i <= limit || step < 0 && i >= limit; i += step) {
                // The test is > 0 because the talker tag follows the leading '$'. The prefix keeps
                // IDs from different constellations apart.
                if (AppHelpers._indexOf(ba, sentence2, "GLGSV") > 0) {
                    ini.names[ini.index] = "G" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (AppHelpers._indexOf(ba, sentence2, "GBGSV") > 0) {
                    ini.names[ini.index] = "B" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (AppHelpers._indexOf(ba, sentence2, "GAGSV") > 0) {
                    ini.names[ini.index] = "E" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (AppHelpers._indexOf(ba, sentence2, "GSGSV") > 0) {
                    ini.names[ini.index] = "S" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else if (AppHelpers._indexOf(ba, sentence2, "GQGSV") > 0) {
                    ini.names[ini.index] = "Q" + BA.ObjectToString(sentence.Get(i + 1));
                }
                else {
                    ini.names[ini.index] = BA.ObjectToString(sentence.Get(i + 1));
                }
                // A non-numeric field leaves whatever value this slot already held.
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 2)))) {
                    ini.elevations[ini.index] = (int) (AppHelpers._parseNumber(ba, BA.ObjectToString(sentence.Get(i + 2))));
                }
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 3)))) {
                    ini.azimuths[ini.index] = (int) (AppHelpers._parseNumber(ba, BA.ObjectToString(sentence.Get(i + 3))));
                }
                if (Common.IsNumber(BA.ObjectToString(sentence.Get(i + 4)))) {
                    ini.snrs[ini.index] = (int) (AppHelpers._parseNumber(ba, BA.ObjectToString(sentence.Get(i + 4))));
                }
                ini.index++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());
        }
        // Errors are only logged, and the result is always "".
        return "";
    }
}
