package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.util.Arrays;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;

/**
 * Receptor Topcon (marca 3) y variantes Sokkia: configuración de base y rover, antena, enlaces
 * RTK (radio, GSM, GPRS, NTRIP), grabación estática, menú del sensor y lectura de la posición.
 */
public class gpstopcon {

/**
 * The single instance is created when the class loads and is never replaced here, so instance
 * fields reached through it are shared by all callers.
 */
private static gpstopcon mostCurrent = new gpstopcon();
/**
 * Static fields live for the whole process and are public; zero, false and empty-string defaults
 * hold until something assigns them.
 */
public static double _precision_h = 0.0;
public static double _precision_v = 0.0;
/**
 * Strings start empty rather than null, so they can be compared or concatenated before first
 * assignment.
 */
public static String _actual_p = "";
public static int _navpos_tipo = 0;
public static double _ph = 0.0;
public static double _iodht = 0.0;
public static double _iondht = 0.0;
public static double _pvdht = 0.0;
public static double _nddht = 0.0;
public static double _offsetx = 0.0;
public static double _offsety = 0.0;
public static int _xv_geoid = 0;
public static int _xv_base = 0;
public static String _id_manual = "";
public static boolean _socketconectadotipo = false;
public static int _autopos_inter = 0;
public static boolean _act_mixto = false;
public static int _interval = 0;
public static String _nmeatype = "";
public static String _gpsnote = "";
public static boolean _coop_traking = false;
public static boolean _enviar_ev = false;
public static boolean _receiving = false;
public static boolean _receivingats = false;
public static boolean _suspender_tilt = false;
public static boolean _procesar_oemstar = false;
public static int _canal1_sbas = 0;
public static int _canal1_gps = 0;
public static int _canal2_sbas = 0;
public static int _canal2_gps = 0;
public static double _llx = 0.0;
public static int _trackviewmode = 0;
public static double _err_dist = 0.0;
public static double lastTime = 0.0;
/**
 * These references start null and are never set in this class, so reading one before another class
 * assigns it yields null.
 */
public Common __c = null;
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
public rgps _rgps = null;
public gpsunicore _gpsunicore = null;
public gpsprexiso _gpsprexiso = null;
public gpsgintec _gpsgintec = null;
public gpsaltus _gpsaltus = null;
public s _s = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _rgeo = null;
public gpsemulador _gpsemulador = null;
public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public gpsfoif _gpsfoif = null;
public gpsstonex _gpsstonex = null;
public modestac _modestac = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsleica _gpsleica = null;
public s helpers = null;
public s _apphelpers = null;
public s appHelpers = null;
public s _appHelpers = null;
public s helpersRef = null;
public s _l_appglob = null;
public s _helpers = null;
public s _stringutils = null;
public s _adhelperoption = null;
public static s AppHelpers = null;
public ini _settings = null;
public ini settings = null;
public ini _gpssettings = null;
public ini gpsSettings = null;
public ini settingsRef = null;
public ini _l_gpssettings = null;
public ini iniSettings = null;
public ini _dsets = null;
public rutinas routines = null;
public rutinas _routines = null;
public rutinas rutinasField = null;
public rutinas rutinasModule = null;
public static rutinas rutinas = null;
public rutinas _utils = null;
public rutinas _helper = null;
public rgps _coordinatetransform = null;
public rgps _converter = null;
public rgps coordinateTransform = null;
public rgps _gps = null;
public rgps transform = null;
public rgps coordTransform = null;
public rgps _transform = null;
public rgeo _geoid = null;
public main mainActivity = null;
/**
 * Holds public references to the program's modules, forms and receivers. Every field starts null
 * and this class never assigns one, so code that reads a field before something else sets it gets
 * null.
 */


    /*------> ** Referencia a los objetos principales ** <------*/
    
    public gpssherpa  gpsSherpa    = null;
    public rsql       rSql         = null;
    public gpssokkia  gpsSokkia    = null;
    public gpschc     gpsChc       = null;

    
    public db              db              = null;
    public modimpxyz       modImpXyz        = null;
    public gpssinognss     gpsSinognss      = null;
    public gpstrimble      gpsTrimble       = null;
    public gpsjavad        gpsJavad        = null;
    public gpsgeosum       gpsGeosum       = null;
    public gpsthales       gpsThales        = null;
    public gpsnorth        gpsNorth         = null;
    public gpsashtech      gpsAshtech       = null;
    public sv_gpsinterno   _sv_gpsinterno    = null;
    public gpsinterno      gpsInterno       = null;
 
    public gpshitarget     gpsHiTarget      = null;
    public modexpper       modExpPer        = null;
    public modexplon       modExpLon        = null;
    public modimptri       modImpTri        = null;
    public errormessages   errorMessages    = null;
   public modnivelar 	   modNivelar    = null;
   public modimpperlt     modimpPerlt    = null;
    
    
    /**
     * Always throws a RuntimeException and never returns, so no caller can obtain an object
     * through this method. Any call fails at run time.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }


    /**
     * Shows the configured satellites, lets the user pick one, and sends an on or off command for
     * it; always returns an empty string.
     */
    public static String _actdes_satelites(BA parentBA,
            clsdialog clsdialog1) throws Exception
    {

        // Element 0 is taken as is, and only later empty entries are skipped, e.g. {"3","","G5"}
        // gives "3,G5".
        String s = ini.satIds[0];
        int i = ini.satIds.length - 1;
        for (int i0 = 1; i0 <= i; i0 += 1)
        {
            if (!(ini.satIds[i0].equals("")))
            {
                s = s + "," + ini.satIds[i0];
            }
        }
        clsdialog1._settitle("Act/Des Satélites");
        clsdialog1.addChoice(0, "Satélite: ", s, false, 0);
        clsdialog1.setItemTexts("Des", 1, "", 0, "Activar", 3);
        int response = clsdialog1._dialog_layout();
        // 0: dialog closed, 1: deactivate, 3: activate
        if (response == 0)
        {
            /* Nothing to do. */ ;
        } else if (response == 1)
        {
            int n = clsdialog1._controlcodes[1];
            String sat = clsdialog1._controlnames[1];
            // GLONASS satellites are prefixed with "G"
            if (topview.es.s.leftText(parentBA, sat, 1L).equals("G"))
            {
                // The GLONASS path takes the number without its letter, e.g. "G12" becomes "12".
                String satNumber = sat.replace("G", "");
                rutinas.sendCommand(parentBA,
                        "%%set,/par/pos/glo/sat/"
                                + satNumber + ",off" + topview.es.s.lineEnd,
                        1);
            } else
            {
                // Any type other than "G" goes to the GPS path with the value unchanged.
                rutinas.sendCommand(parentBA,
                        "%%set,/par/pos/gps/sat/"
                                + sat + ",off" + topview.es.s.lineEnd,
                        1);
            }
            clsdialog1._showmessage("Satélite " + sat
                    + " DesActivado...");
        } else if (response == 3)
        {
            int n = clsdialog1._controlcodes[1];
            String sat = clsdialog1._controlnames[1];
            if (topview.es.s.leftText(parentBA, sat, 1L).equals("G"))
            {
                String satNumber = sat.replace("G", "");
                rutinas.sendCommand(parentBA,
                        "%%set,/par/pos/glo/sat/"
                                + satNumber + ",on" + topview.es.s.lineEnd, 1);
            } else
            {
                rutinas.sendCommand(parentBA,
                        "%%set,/par/pos/gps/sat/"
                                + sat + ",on" + topview.es.s.lineEnd, 1);
            }
            clsdialog1._showmessage("Satélite " + sat
                    + " Activado...");
        }
        return "";
    }
// Switches the receiver to GSM mode. _daisy_chain_on and _daisy_chain_off are declared
// elsewhere in this class.


public static String _activar_gsm(BA _ba, clsdialog _dialog) throws Exception{
int _channel = 0;
String _xx = "";
_dialog._updateprogresstext /*String*/ ("Activando GSM...");
// These three commands switch off NTRIP, PPP debug output and the port C mode before port C is
// chained, and they run once, before either baud rate is tried.
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"%%set,/par/ntrip/mode,off"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
_dialog._updateprogresstext /*String*/ ("Activando GSM...");
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"%%set,/par/ppp/debug,off"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
_dialog._updateprogresstext /*String*/ ("Activando GSM...");
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"%%set,/par/com/c/mode,off"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
_dialog._updateprogresstext /*String*/ ("Activando GSM...");
_channel = (int) (0);
// First try at 38400 baud, then at 115200
while (_channel!=2) {
_channel = (int) (_channel+1);
if (_channel==1) {
_daisy_chain_on(_ba,"ser/c",(long) (Double.parseDouble("38400")));
 }else {
_daisy_chain_on(_ba,"ser/c",(long) (Double.parseDouble("115200")));
 };
_dialog._updateprogresstext /*String*/ ("Activando GSM...");
mostCurrent._rutinas.waitMillis2 /*String*/ (_ba,(long) (100));
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"++++",(int) (1));
_xx = "@ECHO OFF"+mostCurrent._s.lineEnd /*String*/ ;
_xx = mostCurrent._rutinas.sendCommand /*String*/ (_ba,_xx,(int) (1));
// A reply comparing at or below "-54" counts as success: the module is configured and no other
// baud rate is tried.
if (mostCurrent._s.indexOfOneBased(_ba,_xx,"-54")<=0) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Activando GSM...",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"LINK RFSW 1"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"SAVE"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"DATAMODE"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
if (true) break;
 };
// The second escape attempt uses the same rate with 500 ms pauses before the loop moves on. Its
// success branch must match the one above.
mostCurrent._rutinas.waitMillis2 /*String*/ (_ba,(long) (500));
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"++++",(int) (1));
mostCurrent._rutinas.waitMillis2 /*String*/ (_ba,(long) (500));
_xx = "@ECHO OFF"+mostCurrent._s.lineEnd /*String*/ ;
_xx = mostCurrent._rutinas.sendCommand /*String*/ (_ba,_xx,(int) (1));
if (mostCurrent._s.indexOfOneBased(_ba,_xx,"-54")<=0) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Activando GSM...",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"LINK RFSW 1"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"SAVE"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
mostCurrent._rutinas.sendCommand /*String*/ (_ba,"DATAMODE"+mostCurrent._s.lineEnd /*String*/ ,(int) (1));
if (true) break;
 };
// Only reached when both rates fail. The error shows in the dialog, and the return value is still
// empty.
if (_channel>=2) {
_dialog._updateprogresstext /*String*/ ("");
_dialog._mostrar_mensaje /*String*/ ("\u00a1Conexi\u00f3n Con Placa Dual fallida!","");
if (true) break;
 };
 }
;
_dialog._updateprogresstext /*String*/ ("Activando GSM...");
// Restore the previous settings
_daisy_chain_off(_ba,"ser/c");
return "";
}

	
	/**
	 * Always returns an empty string.
	 */
	public static String _activar_radio(BA ba, final clsdialog _cla_dialog) throws Exception{
int _i = 0;
String _velocidad = "";
String _respuesta = "";

_cla_dialog._updateprogresstext("Activando Radio...");
// Switches off NTRIP, PPP debug and port c's mode before port c is chained.
mostCurrent.rutinasModule.sendCommand(ba,"%%set,/par/ntrip/mode,off"+mostCurrent._stringutils.lineEnd,(int) (1));
_cla_dialog._updateprogresstext("Activando Radio...");
mostCurrent.rutinasModule.sendCommand(ba,"%%set,/par/ppp/debug,off"+mostCurrent._stringutils.lineEnd,(int) (1));
_cla_dialog._updateprogresstext("Activando Radio...");
mostCurrent.rutinasModule.sendCommand(ba,"%%set,/par/com/c/mode,off"+mostCurrent._stringutils.lineEnd,(int) (1));
_cla_dialog._updateprogresstext("Activando Radio...");
// Try the link at 38400 first, then at 115200
{
final int step12 = 1;
final int limit12 = (int) (2);
_i = (int) (1) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
if (_i==1) { 
_velocidad = BA.NumberToString(38400);
 }else {
_velocidad = BA.NumberToString(115200);
 };
// The speed is kept as text and parsed back to a number here.
_daisy_chain_on(ba,"ser/c",(long)(Double.parseDouble(_velocidad)));
_cla_dialog._updateprogresstext("Activando Radio...");
mostCurrent.rutinasModule.waitMillis2(ba,(long) (100));
mostCurrent.rutinasModule.sendCommand(ba,"++++",(int) (1));
_respuesta = mostCurrent.rutinasModule.sendCommand(ba,"@ECHO OFF"+mostCurrent._stringutils.lineEnd,(int) (1));
if (mostCurrent._stringutils.indexOfOneBased(ba,_respuesta,"-54")<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Activando Radio...",anywheresoftware.b4a.keywords.Common.False);
mostCurrent.rutinasModule.sendCommand(ba,"LINK RFSW 0"+mostCurrent._stringutils.lineEnd,(int) (1));
mostCurrent.rutinasModule.sendCommand(ba,"SAVE"+mostCurrent._stringutils.lineEnd,(int) (1));
mostCurrent.rutinasModule.sendCommand(ba,"DATAMODE"+mostCurrent._stringutils.lineEnd,(int) (1));
// Leaves the for loop, skipping the retry and any remaining speed.
if (true) break;
 };
// Second attempt at the same speed after a longer pause
mostCurrent.rutinasModule.waitMillis2(ba,(long) (500));
mostCurrent.rutinasModule.sendCommand(ba,"++++",(int) (1));
mostCurrent.rutinasModule.waitMillis2(ba,(long) (500));
_respuesta = mostCurrent.rutinasModule.sendCommand(ba,"@ECHO OFF"+mostCurrent._stringutils.lineEnd,(int) (1));
if (mostCurrent._stringutils.indexOfOneBased(ba,_respuesta,"-54")<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Activando Radio...",anywheresoftware.b4a.keywords.Common.False);
mostCurrent.rutinasModule.sendCommand(ba,"LINK RFSW 0"+mostCurrent._stringutils.lineEnd,(int) (1));
mostCurrent.rutinasModule.sendCommand(ba,"SAVE"+mostCurrent._stringutils.lineEnd,(int) (1));
mostCurrent.rutinasModule.sendCommand(ba,"DATAMODE"+mostCurrent._stringutils.lineEnd,(int) (1));
if (true) break;
 }else {
 };
// Reached only when both attempts at this speed failed; on the first pass this is skipped and
// 115200 is tried, so the alert shows only after all four tries fail.
if (_i>=2) { 
_cla_dialog._updateprogresstext("");
_cla_dialog._mostrar_mensaje("¡Conexión Con Placa Dual fallida!","");
 };
 }
};
_cla_dialog._updateprogresstext("Activando Radio...");
// Runs on success and failure alike, so port c is always unchained before returning.
_daisy_chain_off(ba,"ser/c");
return "";
}


// Formats a decimal coordinate as hemisphere, degrees, minutes and seconds ("N12d34m56.7s")
public static String  _formatcoordinate(BA ba,double _val,String _type) throws Exception{
 // Hemisphere prefix
String _prefix = "";
// The magnitude is split so the sign appears only in the hemisphere prefix, which tests the
// original value.
double _absval = Common.Abs(_val);
int _deg = AppHelpers.doubleToInt(ba,_absval);
String _degstr = AppHelpers.formatNumber(ba,_deg,(int) (0),(int) (5));
 // Decimal minutes
double _minval = (_absval-_deg)*60.0;
int _min = AppHelpers.doubleToInt(ba,_minval);
String _minstr = AppHelpers.formatNumber(ba,_min,(int) (0),(int) (5));
 // Decimal seconds
String _secstr = AppHelpers.formatNumber(ba,(_minval-_min)*60.0,(int) (6),(int) (17));
// Any other type leaves the prefix empty and the degrees unpadded.
if ((_type).equals("Lat")) { 
 // Latitude: hemisphere and two-digit degrees
_prefix = (_val<0?"S":"N");
_degstr = AppHelpers.rightText(ba,"00"+_degstr,(long) (2));
 }else if((_type).equals("Lon")) { 
 // Longitude: hemisphere and three-digit degrees
_prefix = (_val<0?"W":"E");
_degstr = AppHelpers.rightText(ba,"000"+_degstr,(long) (3));
 };
return _prefix+_degstr+"d"+AppHelpers.rightText(ba,"00"+_minstr,(long) (2))+"m"+_secstr+"s";
}


// Builds the _ANT event command for the configured antenna, sets its factor and gain, and sends it
public static String _antena_base_parametros(BA _ba) throws Exception{
// The command stays empty when mode is outside 1 to 9, and that empty string is still sent below.
String _command = "";
if (mostCurrent._settings.antennaType==1) { 
// Chr(34) wraps the name in double quotes, giving %%event,"_ANT=JPSLEGANT_E" followed by the
// suffix.
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=JPSLEGANT_E"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
mostCurrent._settings.offset = 0.1220;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.0536;}
else if(mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.0136;}
else {
// Any subMode other than 1 or 2 sets gain to 0, in every branch.
mostCurrent._settings.radio = 0;};
 }else if(mostCurrent._settings.antennaType==2) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=TOP_HIPER_GD"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
mostCurrent._settings.offset = 0.0763;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.103;}
else if(mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.067;}
else {
mostCurrent._settings.radio = 0;};
 }else if(mostCurrent._settings.antennaType==3) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=PGA-1"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
mostCurrent._settings.offset = 0.0897;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.0525;}
else if(mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.0275;}
else {
mostCurrent._settings.radio = 0;};
 }else if(mostCurrent._settings.antennaType==4) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=GR3"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
mostCurrent._settings.offset = 0.08705;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.2295;}
else if(mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.0615;}
else {
mostCurrent._settings.radio = 0;};
 }else if(mostCurrent._settings.antennaType==5) { 
// Modes 4 and 5 send the same GR3 name and factor; only the subMode 1 gain differs (0.2295 vs
// 0.2785).
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=GR3"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
mostCurrent._settings.offset = 0.08705;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.2785;}
else if(mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.0615;}
else {
mostCurrent._settings.radio = 0;};
 }else if(mostCurrent._settings.antennaType==6) { 
// Mode 6 sets neither factor nor gain, so the values left by the previous mode stay in effect.
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=Standard"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
 }else if(mostCurrent._settings.antennaType==7) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=GR5"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
mostCurrent._settings.offset = 0.0975;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.198;}
else if(mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.0615;}
else {
mostCurrent._settings.radio = 0;};
 }else if(mostCurrent._settings.antennaType==8) { 
// Modes 7 and 8 share the GR5 name and factor; only the subMode 1 gain differs (0.198 vs 0.247).
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=GR5"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
mostCurrent._settings.offset = 0.0975;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.247;}
else if(mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.0615;}
else {
mostCurrent._settings.radio = 0;};
 }else if(mostCurrent._settings.antennaType==9) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=Hiper-II"+Common.Chr((int) (34))+mostCurrent._stringutils.lineEnd;
mostCurrent._settings.offset = 0.0890;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.1042;}
else if(mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.049;}
else {
mostCurrent._settings.radio = 0;};
 };
String _rout = mostCurrent._routines.sendCommand(_ba,_command,1);
// Any reply containing ER shows the command and reply; the method returns an empty string either
// way.
if (mostCurrent._stringutils.indexOfOneBased(_ba,_rout,"ER")==1) { 
Common.Msgbox("¡Error en Evento _ANT!"+Common.CRLF+_command+Common.CRLF+_rout,"",_ba);
 };
return "";
}


    /**
     * Shows the mobile antenna dialog until it is accepted, then sends the minimum elevation.
     * Always returns an empty string.
     */
    public static String _antena_movil(BA ba,clsdialog linproyect) throws Exception {
        int elemento = 0;
        // Se repite el diálogo hasta que se acepta (1); con un valor negativo se guardan los datos y se vuelve a mostrar
        while(elemento!=99)
        {
            _antena_movil_parametros(ba);

            linproyect._settitle("Tipo de Antena");
            linproyect.addChoice(ini.antennaType, "Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt.,Standard,GR5,GR5&Adapt.,Hiper-II/V", true,0);

            linproyect.addChoice(ini.measurementType, "Medición:","Vertical,Inclinada", false,0);

            linproyect._formatnumberedit(ini.antennaHeight, "Altura Antena ", 0.0, 0.0, 3);

            linproyect._formatnumberedit(ini.minElevation, "Elevación mínima:", 5, 90, 0);
            // Offset and radio are editable only for antenna type 6. For other types they are
            // shown read-only and keep their stored values.
            if (ini.antennaType==6)
            {
                linproyect._formatnumberedit(ini.offset, "OffSet Antena ", 0.0, 0.0, 3);
                linproyect._formatnumberedit(ini.radio, "Radio Antena ", 0.0, 0.0, 3);
            }
            else
            {
                linproyect._addentry("OffSet Antena: ",s.formatNumber(ba, ini.offset, 3, 15), 0);
                linproyect._addentry("Radio Antena: ", s.formatNumber(ba, ini.radio, 3, 15), 0);
            }


            elemento=linproyect._dialog_layout();
            if (elemento < 0)
            {
                // Saving the type here lets the next pass re-lay out the fields, so choosing type
                // 6 unlocks offset and radio. Offset and radio are not read on this path.
                ini.antennaType=linproyect._controlcodes[1];
                ini.measurementType=linproyect._controlcodes[2];
                // Non-numeric text leaves the previous value unchanged.
                if (Common.IsNumber(linproyect._optionvalues[3]))
                {
                    ini.antennaHeight=s.toDouble(ba, linproyect._optionvalues[3]);
                }
                if (Common.IsNumber(linproyect._optionvalues[4]))
                {
                    ini.minElevation=s.toDouble(ba, linproyect._optionvalues[4]);
                }
            }
            else
            {
                // Other non-negative results show the dialog again without saving.
                if (elemento == 1)
                {
                    ini.antennaType=linproyect._controlcodes[1];
                    ini.measurementType=linproyect._controlcodes[2];
                    if (Common.IsNumber(linproyect._optionvalues[3]))
                    {
                        ini.antennaHeight=s.toDouble(ba, linproyect._optionvalues[3]);
                    }
                    if (Common.IsNumber(linproyect._optionvalues[4]))
                    {
                        ini.minElevation=s.toDouble(ba, linproyect._optionvalues[4]);
                    }
                    // Values 5 and 6 are number fields only when type 6 built them.
                    if (ini.antennaType==6)
                    {
                        if (Common.IsNumber(linproyect._optionvalues[5]))
                        {
                            ini.offset=s.toDouble(ba, linproyect._optionvalues[5]);
                        }
                        if (Common.IsNumber(linproyect._optionvalues[6]))
                        {
                            ini.radio=s.toDouble(ba, linproyect._optionvalues[6]);
                        }
                    }
                    // This is the only way out of the loop unless the dialog returns 99.
                    break;
                }
            }
        }
        // Envía la elevación mínima configurada
        rutinas.sendCommand(ba,"%%set,/par/pos/elm," + s.formatNumber(ba, ini.minElevation, 0, 10) + s.lineEnd, 1);


        return "";
    }


/**
 * Out-of-range modes are written back into the settings as 1. The method always returns an empty
 * string.
 */
public static String _antena_movil_10_parametros(BA _ba) throws Exception{
String _cmd = "";
// antenna model outside 1..10 falls back to the first one
if (mostCurrent._settings.antennaType <= 0 || mostCurrent._settings.antennaType>10) { 
mostCurrent._settings.antennaType = (int) (1);
 };
// antenna mode outside 1..2 falls back to the first one
if (mostCurrent._settings.measurementType<1 || mostCurrent._settings.measurementType>2) { 
mostCurrent._settings.measurementType = (int) (1);
 };
// pick the antenna event command and its oscillation / reference values
switch (BA.switchObjectToInt(mostCurrent._settings.antennaType,(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
// Chr(34) is a double quote, so the command reads %%event,"_ANT=Hiper-SR" followed by the suffix.
_cmd = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=Hiper-SR"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent._apphelpers.lineEnd;
mostCurrent._settings.offset = 0.089;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.0562;
 }else 
{ if (mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.0562;
 }else {
mostCurrent._settings.radio = 0.0;
 }}
;
 break; }
case 1: {
_cmd = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=GCX2"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent._apphelpers.lineEnd;
mostCurrent._settings.offset = 0.03;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.132;
 }else 
{ if (mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.132;
 }else {
mostCurrent._settings.radio = 0.0;
 }}
;
 break; }
case 2: {
_cmd = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=GCX3"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent._apphelpers.lineEnd;
mostCurrent._settings.offset = 0.03;
if (mostCurrent._settings.measurementType==1) { 
mostCurrent._settings.radio = 0.135;
 }else 
{ if (mostCurrent._settings.measurementType==2) { 
mostCurrent._settings.radio = 0.135;
 }else {
mostCurrent._settings.radio = 0.0;
 }}
;
 break; }
case 3: {
// Only the command is set here. thresholdA and thresholdB keep their previous values.
_cmd = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=Standard"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent._apphelpers.lineEnd;
 break; }
}
;
String _shencontro = mostCurrent._rutinas.sendCommand(_ba,_cmd,(int) (1));
// an "ER" reply means the receiver rejected the command
if (mostCurrent._apphelpers.indexOfOneBased(_ba,_shencontro,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANT!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_shencontro,"",_ba);
 };
return "";
}


	/**
	 * Clamps the antenna type and position, stores that antenna's offset and factor in settings,
	 * then sends the antenna event. It always returns an empty string; a failure only shows a
	 * message box.
	 */
	public static String _antena_movil_parametros(BA ba) throws Exception
	{
		String ant = "";
		// Out-of-range antenna type or position falls back to a default
		if (mostCurrent.settings.antennaType > 0 && mostCurrent.settings.antennaType <= 10)
		{
		} else
		{
			// Any type outside 1..10 is reset to 2 and written back to settings, so it persists
			// after this call.
			mostCurrent.settings.antennaType = 2;
		}
		if (mostCurrent.settings.measurementType >= 1 && mostCurrent.settings.measurementType <= 2)
		{
		} else
		{
			// Any position other than 1 or 2 is reset to 1.
			mostCurrent.settings.measurementType = 1;
		}
		if (mostCurrent.settings.antennaType == 1)
		{
			// Chr(34) is a double quote, so the antenna name goes out quoted, e.g.
			// %%event,"_ANT=GR3" followed by the event suffix.
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=JPSLEGANT_E" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
			mostCurrent.settings.offset = 0.122;
			if (mostCurrent.settings.measurementType == 1)
			{
				mostCurrent.settings.radio = 0.0536;
			} else if (mostCurrent.settings.measurementType == 2)
			{
				mostCurrent.settings.radio = 0.0136;
			} else
			{
				mostCurrent.settings.radio = 0;
			}
		} else if (mostCurrent.settings.antennaType == 2)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=TOP_HIPER_GD" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
			mostCurrent.settings.offset = 0.0763;
			if (mostCurrent.settings.measurementType == 1)
			{
				mostCurrent.settings.radio = 0.103;
			} else if (mostCurrent.settings.measurementType == 2)
			{
				mostCurrent.settings.radio = 0.067;
			} else
			{
				mostCurrent.settings.radio = 0;
			}
		} else if (mostCurrent.settings.antennaType == 3)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=PGA-1" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
			mostCurrent.settings.offset = 0.0897;
			if (mostCurrent.settings.measurementType == 1)
			{
				mostCurrent.settings.radio = 0.0525;
			} else if (mostCurrent.settings.measurementType == 2)
			{
				mostCurrent.settings.radio = 0.0275;
			} else
			{
				mostCurrent.settings.radio = 0;
			}
		} else if (mostCurrent.settings.antennaType == 4)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=GR3" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
			mostCurrent.settings.offset = 0.08705;
			if (mostCurrent.settings.measurementType == 1)
			{
				mostCurrent.settings.radio = 0.2295;
			} else if (mostCurrent.settings.measurementType == 2)
			{
				mostCurrent.settings.radio = 0.0615;
			} else
			{
				mostCurrent.settings.radio = 0;
			}
		} else if (mostCurrent.settings.antennaType == 5)
		{
			// Types 4 and 5 send the same antenna name and offset. They differ only in the
			// position-1 factor (0.2295 vs 0.2785).
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=GR3" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
			mostCurrent.settings.offset = 0.08705;
			if (mostCurrent.settings.measurementType == 1)
			{
				mostCurrent.settings.radio = 0.2785;
			} else if (mostCurrent.settings.measurementType == 2)
			{
				mostCurrent.settings.radio = 0.0615;
			} else
			{
				mostCurrent.settings.radio = 0;
			}
		} else if (mostCurrent.settings.antennaType == 6)
		{
			// Type 6 leaves offset and factor at whatever values settings already held.
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=Standard" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
		} else if (mostCurrent.settings.antennaType == 7)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=GR5" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
			mostCurrent.settings.offset = 0.0975;
			if (mostCurrent.settings.measurementType == 1)
			{
				mostCurrent.settings.radio = 0.198;
			} else if (mostCurrent.settings.measurementType == 2)
			{
				mostCurrent.settings.radio = 0.0615;
			} else
			{
				mostCurrent.settings.radio = 0;
			}
		} else if (mostCurrent.settings.antennaType == 8)
		{
			// Types 7 and 8 share the name and offset. Only the position-1 factor differs (0.198
			// vs 0.247).
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=GR5" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
			mostCurrent.settings.offset = 0.0975;
			if (mostCurrent.settings.measurementType == 1)
			{
				mostCurrent.settings.radio = 0.247;
			} else if (mostCurrent.settings.measurementType == 2)
			{
				mostCurrent.settings.radio = 0.0615;
			} else
			{
				mostCurrent.settings.radio = 0;
			}
		} else if (mostCurrent.settings.antennaType == 9)
		{
			ant = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=Hiper-II" + BA.ObjectToString(Common.Chr(34)) + mostCurrent.helpers.lineEnd;
			mostCurrent.settings.offset = 0.089;
			if (mostCurrent.settings.measurementType == 1)
			{
				mostCurrent.settings.radio = 0.1042;
			} else if (mostCurrent.settings.measurementType == 2)
			{
				mostCurrent.settings.radio = 0.049;
			} else
			{
				mostCurrent.settings.radio = 0;
			}
		}
		String rsp = mostCurrent.routines.sendCommand(ba, ant, 1);
		// Any reply that contains "ER" is treated as an error and shown with the command that was
		// sent.
		if (mostCurrent.helpers.indexOfOneBased(ba, rsp, "ER") == 1)
		{
			Common.Msgbox("¡Error en Evento _ANT!\n" + ant + "\n" + rsp, "", ba);
		}
		return "";
	}


// Parses a base GPS line, warns when the base coordinates differ from the stored ones and stores the new ones.
public static String _validatebasegpsline(anywheresoftware.b4a.BA _ba,String _line) throws Exception{
List _linelist = null;
String _bladbstr = "";
String _bloondbstr = "";
double _blaedbdouble = 0;
double _blonedbdouble = 0;
double _balteddouble = 0;
_linelist = new List();
try {
// Lines shorter than 20 characters are ignored without a warning, and the stored coordinates stay
// unchanged.
if (_line.length()>=20) { 
_linelist = mostCurrent._apphelpers.splitToList(_ba,_line,",");
// Needs fields 4 to 6 (latitude, longitude, altitude), so at least 7 fields.
if (_linelist.getSize()>=7) { 
_bladbstr = BA.ObjectToString(_linelist.Get((int) (4)));
_blaedbdouble = mostCurrent._coordinatetransform.parseCoordinate(_ba,_bladbstr);
_bloondbstr = BA.ObjectToString(_linelist.Get((int) (5)));
_blonedbdouble = mostCurrent._coordinatetransform.parseCoordinate(_ba,_bloondbstr);
_balteddouble = (double)(BA.ObjectToNumber(_linelist.Get((int) (6))));
if (mostCurrent._gpssettings._enlace_rtk<=1) { 
// Offsets apply only when enlace_rtk is 1 or less. For example, 100 - 2 - 0.5 gives 97.5.
_balteddouble = _balteddouble-mostCurrent._gpssettings.altitudeOffset-mostCurrent._gpssettings.offset;};
// A zero stored latitude or longitude counts as no earlier base, so there is no warning.
if (mostCurrent._gpssettings._lastlatitude!=0 && mostCurrent._gpssettings._lastlongitude!=0) { 
// Only latitude or longitude changes warn. An altitude change alone does not.
if ((mostCurrent._gpssettings._lastlatitude!=_blaedbdouble) || (mostCurrent._gpssettings._lastlongitude!=_blonedbdouble)) { 
Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._apphelpers.lineEnd+"--- Anteriores: ---"+mostCurrent._apphelpers.lineEnd+"Lat: "+mostCurrent._coordinatetransform.formatCoordinate(_ba,mostCurrent._gpssettings._lastlatitude,"Lat")+mostCurrent._apphelpers.lineEnd+"Lon: "+mostCurrent._coordinatetransform.formatCoordinate(_ba,mostCurrent._gpssettings._lastlongitude,"Lon")+mostCurrent._apphelpers.lineEnd+"Alt: "+mostCurrent._apphelpers.formatNumber(_ba,mostCurrent._gpssettings._lastaltitude,3,15)+mostCurrent._apphelpers.lineEnd+"--- Nuevas: ---"+mostCurrent._apphelpers.lineEnd+"Lat: "+mostCurrent._coordinatetransform.formatCoordinate(_ba,_blaedbdouble,"Lat")+mostCurrent._apphelpers.lineEnd+"Lon: "+mostCurrent._coordinatetransform.formatCoordinate(_ba,_blonedbdouble,"Lon")+mostCurrent._apphelpers.lineEnd+"Alt: "+mostCurrent._apphelpers.formatNumber(_ba,_balteddouble,3,15)+mostCurrent._apphelpers.lineEnd,"Atenci\u00f3n:",_ba);}
;};
// The new values are stored even after a warning.
mostCurrent._gpssettings._lastlatitude = _blaedbdouble;
mostCurrent._gpssettings._lastlongitude = _blonedbdouble;
mostCurrent._gpssettings._lastaltitude = _balteddouble;
 };
 };
 } 
       catch (Exception e29) {
// A parse failure is recorded on the process BA, and the method still returns "".
if (_ba.processBA != null) {
_ba = _ba.processBA;
}
_ba.setLastException(e29);
 };
return "";
}
@SuppressWarnings({"WeakerAccess", "unused", "SpellCheckingInspection", "DeprecatedIsStillUsed"})


	// Lists the device's /log files, asks which to delete and sends a remove command, repeating
	// until the dialog returns 99.
	public static String deleteSelectedFile(BA ba,
			clsdialog _clsdialog) throws Exception {
        int _ind = 0;
        int _a = 0;
        int _b = 0;
        String _dato = "";
        String _resultado = "";
        int _numlist = 0;
        String _a1 = "";
        String[] _nomfich = null;
		_nomfich = new String[50];
		// Filled with "" so that unread slots are empty strings rather than null when they are
		// joined or used.
		Arrays.fill(_nomfich, "");
		_dato = "";
		_ind = 0;
		do {
			_resultado = "";
			_dato = s.lineEnd;
			_dato = "%%print,/log/&[name,size,time]"+_dato;
			_resultado = rutinas.sendCommand(ba,_dato,(int) (0));

			_a = 0;
			// read one listing line per call until the device answers "-54"; 49 is the last slot of _nomfich
			while (!(_resultado.equals("-54")) && _a < 49) {
				_a = _a+1;
				_resultado = rutinas.sendCommand(ba,"",(int) (1));
				if ((_resultado.equals("-54"))) { 
				     break;
                } else {
					if (s.indexOfOneBased(ba,_resultado,"ER") == 1) {
						_clsdialog._showmessage("No hay ficheros...");
						return "";
					}
					_b = s.indexOfOneBased(ba,_resultado," ");
					_a1 = ",";
					_ind = s.indexOfOneBased(ba,_resultado,_a1);
					// A listing line must have its comma after the first space; the name lies
					// between the two.
					if (_ind<= _b) {
						_clsdialog._showmessage("No hay Ficheros...");
						return "";
					}
					_nomfich[_a] = s.trimText(ba,s.midText(ba,_resultado,_b,_ind-_b));
				}
			}
			// The "-54" reply also increments _a, so three names followed by "-54" leave _a at 4
			// and _numlist at 3.
			_numlist = _a-1;
            _a1 = _nomfich[1];
            if (_numlist >= 2) {
				_a = 1;
				while (_a < _numlist) {
					_a = _a+1;
					_a1 = _a1+","+_nomfich[_a];
				}
			}
			_clsdialog._settitle("Elija Fichero a BORRAR");
			_clsdialog.addChoice(0,"Fichero:",_a1,false,0);
			_ind = _clsdialog._dialog_layout();
			// A result of 0 returns before any remove command is sent.
			if (_ind == 0) return "";
			_resultado = "";
			_a1 = _nomfich[_clsdialog._controlcodes[1]];
			_dato = s.lineEnd;
			_dato = "remove,/log/"+_a1+_dato;
			_resultado = rutinas.sendCommand(ba,_dato,(int) (1));
			_clsdialog._showmessage("Fichero "+_a1+" Borrado...");
			}
		while (_ind!=99);
		_clsdialog._showmessage("No hay Ficheros...");
		return "";
	}


/**
 * Shows the antenna dialog until it is accepted or closed, optionally resets the sensor, then
 * connects and sends a fixed series of receiver commands. Returns false only when the connection
 * fails. Once connected it returns true even if some commands report errors.
 */
public static boolean runAntennaSetup(BA ba, clsdialog _vdlg) throws Exception{
boolean _bres = false;
int _iopt = 0;
String _sresult = "";
double _t0 = 0;
String _msgaltura = "";
String _selevation = "";
_bres = anywheresoftware.b4a.keywords.Common.False;
_iopt = (int) (0);
_resetsettings(ba);
// Only a result of 1 or 99 leaves the loop. 99 exits without storing this pass's edits. Any other
// non-negative result just rebuilds the dialog.
while (_iopt!=99) {
_antena_base_parametros(ba);
_vdlg._settitle("Tipo de Antena");
_vdlg.addChoice(mostCurrent.settings.antennaType,"Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt,Standard,GR5,GR5&Adapt,Hiper-II",anywheresoftware.b4a.keywords.Common.True,(int) (0));
_vdlg.addChoice(mostCurrent.settings.measurementType,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_vdlg._formatnumberedit(mostCurrent.settings.antennaHeight,"Altura Antena ",(double) (0),(double) (0),(int) (3));
_vdlg._formatnumberedit(mostCurrent.settings.minElevation,"Sat.Elev.mínima:",(double) (5),(double) (0),(int) (0));
_vdlg.addCheckBox(mostCurrent.settings.resetSensor,"Resetear Sensor?",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
// antenna type 6 lets the user edit offset and radius
if (mostCurrent.settings.antennaType==6) { 
_vdlg._formatnumberedit(mostCurrent.settings.offset,"OffSet Antena ",(double) (0),(double) (0),(int) (3));
_vdlg._formatnumberedit(mostCurrent.settings.radio,"Radio Antena ",(double) (0),(double) (0),(int) (3));
 }else {
_vdlg._addentry("OffSet Antena: ",BA.NumberToString(mostCurrent.settings.offset),(int) (0));
_vdlg._addentry("Radio Antena:  ",BA.NumberToString(mostCurrent.settings.radio),(int) (0));
 };
_iopt = _vdlg._dialog_layout();
// 1 accepts and leaves the loop; a negative result keeps the edits and shows the dialog again
if (_iopt==1) { 
// These indices follow the order of the add calls above, starting at 1. Reordering or inserting
// fields shifts them.
mostCurrent.settings.antennaType = _vdlg._controlcodes[(int) (1)];
mostCurrent.settings.measurementType = _vdlg._controlcodes[(int) (2)];
// A non-numeric entry keeps the previous value instead of failing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg._optionvalues[(int) (3)])) { 
mostCurrent.settings.antennaHeight = mostCurrent.helpers.toDouble(ba,_vdlg._optionvalues[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg._optionvalues[(int) (4)])) { 
mostCurrent.settings.minElevation = mostCurrent.helpers.toDouble(ba,_vdlg._optionvalues[(int) (4)]);
 };
// Only the last stored pass decides whether the sensor is reset.
_bres = _vdlg._optionenabled[(int) (5)];
// This tests the type just chosen, not the type the dialog was built with.
if ((mostCurrent.settings.antennaType==6)) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg._optionvalues[(int) (6)])) { 
mostCurrent.settings.offset = mostCurrent.helpers.toDouble(ba,_vdlg._optionvalues[(int) (6)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg._optionvalues[(int) (7)])) { 
mostCurrent.settings.radio = mostCurrent.helpers.toDouble(ba,_vdlg._optionvalues[(int) (7)]);
 };
 };
if (true) break;
 }else if(_iopt<0) { 
// Offset and radius are stored only on acceptance, not here.
mostCurrent.settings.antennaType = _vdlg._controlcodes[(int) (1)];
mostCurrent.settings.measurementType = _vdlg._controlcodes[(int) (2)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg._optionvalues[(int) (3)])) { 
mostCurrent.settings.antennaHeight = mostCurrent.helpers.toDouble(ba,_vdlg._optionvalues[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_vdlg._optionvalues[(int) (4)])) { 
mostCurrent.settings.minElevation = mostCurrent.helpers.toDouble(ba,_vdlg._optionvalues[(int) (4)]);
 };
_bres = _vdlg._optionenabled[(int) (5)];
 }else {
 };
 }
;
if (_bres==anywheresoftware.b4a.keywords.Common.True) { 
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/reset,yes"+mostCurrent.helpers.lineEnd,(int) (1));
// A reply that checkResult flags with "ER" counts as failure. The message box shows both the
// command sent and the reply.
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Resetear Sensor!\n"+"%%set,/par/reset,yes"+mostCurrent.helpers.lineEnd+"\n"+_sresult,"",ba);}
else {
_vdlg._showmessage("Reseteando Sensor...");};
_showdialog(ba,_vdlg);
if (mostCurrent.settings._com_rover.mModelo>=8) { 
 };
// The Abs makes the wait end once the clock differs from the start by more than 10 seconds in
// either direction. DoEvents keeps the dialog responsive meanwhile.
_t0 = mostCurrent.routines.getNowSeconds(ba);
// wait while the sensor resets
while (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.routines.getNowSeconds(ba)-_t0)<=10) {
_vdlg._updateprogresstext("Reseteando Sensor...");
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// The port is reopened after the reset, before connecting.
mostCurrent.routines._abrirp_(ba,_vdlg);
 };
// A failed connection returns before any configuration is sent.
if (connectTopcon(ba,_vdlg)==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
_resetsettings(ba);
// Replies to these setup commands are not checked.
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/a/mode,off"+mostCurrent.helpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/b/mode,off"+mostCurrent.helpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/c/mode,off"+mostCurrent.helpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/d/mode,off"+mostCurrent.helpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/ant/inp,auto"+mostCurrent.helpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/ant/rcv/inp,auto"+mostCurrent.helpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/ref/avg/mode,off"+mostCurrent.helpers.lineEnd,(int) (1));
_msgaltura = "";
// inclined measurement adds an "s" to the antenna height
if (mostCurrent.settings.measurementType==2) { 
// Chr(34) wraps the height value in double quotes inside the event.
_msgaltura = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+"_ANH="+mostCurrent.helpers.formatNumber(ba,mostCurrent.settings.antennaHeight,(int) (6),(int) (15))+"s"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+mostCurrent.helpers.lineEnd;
 }else {
_msgaltura = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+"_ANH="+mostCurrent.helpers.formatNumber(ba,mostCurrent.settings.antennaHeight,(int) (6),(int) (15))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34))+mostCurrent.helpers.lineEnd;
 };
// An error here only warns, and setup continues.
_sresult = mostCurrent.routines.sendCommand(ba,_msgaltura,(int) (1));
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANH!"+"\n"+_msgaltura+"\n"+_sresult,"",ba);};
_vdlg._updateprogresstext("Inicializando...");
// An error reply means no log was active, so it is reported as information.
_sresult = mostCurrent.routines.sendCommand(ba,"%%dm,/cur/log"+mostCurrent.helpers.lineEnd,(int) (1));
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
_vdlg._showmessage("No hay LOG activo...");}
else {
_vdlg._updateprogresstext("Desactivando LOG Actual...");};
// Base and rover modes are switched off before the RTK reset.
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/base/mode/,off"+mostCurrent.helpers.lineEnd,(int) (1));
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Base!\n"+"%%set,/par/base/mode/,off"+mostCurrent.helpers.lineEnd+"\n"+_sresult,"",ba);};
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/rover/mode/,off"+mostCurrent.helpers.lineEnd,(int) (1));
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Rover!\n"+"%%set,/par/rover/mode/,off"+mostCurrent.helpers.lineEnd+"\n"+_sresult,"",ba);};
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/reset,on"+mostCurrent.helpers.lineEnd,(int) (1));
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Resetear RTK!\n"+"%%set,/par/pos/pd/reset,on"+mostCurrent.helpers.lineEnd+"\n"+_sresult,"",ba);}
else {
_vdlg._updateprogresstext("Reseteando RTK...");};
_sresult = mostCurrent.routines.sendCommand(ba,"%%dm,/par/dev/ser/c"+mostCurrent.helpers.lineEnd,(int) (1));
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
_vdlg._showmessage("No hay Mensajes Activos en C");}
else {
_vdlg._updateprogresstext("Reseteando Puerto C...");};
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/mode/cur,sp"+mostCurrent.helpers.lineEnd,(int) (1));
// A failure to set the position mode is ignored.
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
 };
_vdlg._updateprogresstext("");
_selevation = "%%set,/par/pos/elm,"+mostCurrent.helpers.formatNumber(ba,mostCurrent.settings.minElevation,(int) (0),(int) (10))+mostCurrent.helpers.lineEnd;
_sresult = mostCurrent.routines.sendCommand(ba,_selevation,(int) (1));
if (mostCurrent.helpers.indexOfOneBased(ba,_sresult,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Elevación Mínima!\n"+_selevation+"\n"+_sresult,"",ba);}
else {
_vdlg._showmessage("Elevación Mínima Impuesta");};
// The replies to these two commands are not checked.
_sresult = mostCurrent.routines.sendCommand(ba,"%m%set,/par/modem/c/mode,off"+mostCurrent.helpers.lineEnd,(int) (1));
_sresult = mostCurrent.routines.sendCommand(ba,"%2%set,dev/ser/c/echo,/dev/null"+mostCurrent.helpers.lineEnd,(int) (1));
// Only model 8 gets the power switch set to n and then y.
if (mostCurrent.settings._com_rover.mModelo==8) { 
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,pwr/switch,{n}"+mostCurrent.helpers.lineEnd,(int) (1));
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,pwr/switch,{y}"+mostCurrent.helpers.lineEnd,(int) (1));
 };
_sresult = mostCurrent.routines.sendCommand(ba,"%%set,/par/raw/corr/ca/carrier,mpnew"+mostCurrent.helpers.lineEnd,(int) (1));
_vdlg._updateprogresstext("");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}


    /**
     * These static flags are written back from the dialog, so each call offers the last choices as
     * its defaults.
     */
    public static boolean autoPosEnabled = false;
    /**
     * This value is sent as the averaging span, but this method never sets it.
     */
    public static int interval = 0;

    /**
     * Configures the receiver as a base station, in this order: reference position, antenna
     * reference point, radio port, correction stream, optional mixed logging, then an optional
     * second radio. It always returns "", including when connectTopcon fails.
     */
    public static String configureReceiver(BA ba, clsdialog dialog) throws Exception {
        if (!connectTopcon(ba, dialog)) {
            return "";
        }
        // The hemisphere letters follow the sign only, so 0.0 counts as "N" and "E".
        if (ini.latitude < 0.0) {
            ini.latHemisphere = "S";
        } else {
            ini.latHemisphere = "N";
        }
        if (ini.longitude < 0.0) {
            ini.lonHemisphere = "W";
        } else {
            ini.lonHemisphere = "E";
        }

        // Reference position (antenna phase center)
        String positionCommand;
        if (ini.measurementType == 2) {
            String latitudeText = _formatcoordinate(ba, ini.latitude, "Lat");
            String longitudeText = _formatcoordinate(ba, ini.longitude, "Lon");
            // In mode 2 the vertical height comes from the slant value ini.antennaHeight and the offset
            // ini.heightValue. For example, radius 1.5 and heightValue 0.9 give sqrt(2.25 - 0.81)
            // = 1.2, plus baseOffset. ini.heightValue must not exceed ini.antennaHeight in magnitude, or
            // the root is NaN.
            double antennaHeight = ini.offset
                    + Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.radio, 2.0));
            // The reference position adds ini.altitude to the antenna height. The antenna
            // reference point command below sends the antenna height alone.
            String heightText = s.formatNumber(ba, antennaHeight + ini.altitude, 3, 15);
            positionCommand = "%%set,/par/ref/pos/gps/geo,{W84," + latitudeText + "," + longitudeText + ","
                    + heightText + "}" + s.lineEnd;
        } else {
            String latitudeText = _formatcoordinate(ba, ini.latitude, "Lat");
            String longitudeText = _formatcoordinate(ba, ini.longitude, "Lon");
            // Outside mode 2, ini.antennaHeight is taken as the vertical height with no slant correction.
            double antennaHeight = ini.offset + ini.antennaHeight;
            String heightText = s.formatNumber(ba, antennaHeight + ini.altitude, 3, 15);
            positionCommand = "%%set,/par/ref/pos/gps/geo,{W84," + latitudeText + "," + longitudeText + ","
                    + heightText + "}" + s.lineEnd;
        }
        String positionReply = rutinas.sendCommand(ba, positionCommand, 1);
        // Only a findText result of exactly 1 counts as a failure; any other result is reported as
        // success. A failure only shows a message, and configuration goes on.
        if (s.indexOfOneBased(ba, positionReply, "ER") == 1) {
            Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!\n" + positionCommand + "\n" + positionReply, "", ba);
        } else {
            dialog._showmessage("Lat.Lon.Alt.WGS84 Impuestas...");
        }

        // Antenna reference point position
        String arpCommand;
        if (ini.measurementType == 2) {
            String latitudeText = _formatcoordinate(ba, ini.latitude, "Lat");
            String longitudeText = _formatcoordinate(ba, ini.longitude, "Lon");
            // This height has no ini.altitude, unlike the reference position above.
            String heightText = s.formatNumber(ba,
                    ini.offset + Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.radio, 2.0)),
                    3, 15);
            arpCommand = "%%set,/par/ref/arp//geo,{W84," + latitudeText + "," + longitudeText + "," + heightText
                    + "}" + s.lineEnd;
        } else {
            String latitudeText = _formatcoordinate(ba, ini.latitude, "Lat");
            String longitudeText = _formatcoordinate(ba, ini.longitude, "Lon");
            String heightText = s.formatNumber(ba, ini.offset + ini.antennaHeight, 3, 15);
            arpCommand = "%%set,/par/ref/arp//geo,{W84," + latitudeText + "," + longitudeText + "," + heightText
                    + "}" + s.lineEnd;
        }
        String arpReply = rutinas.sendCommand(ba, arpCommand, 1);
        if (s.indexOfOneBased(ba, arpReply, "ER") == 1) {
            Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!\n" + arpCommand + "\n" + arpReply, "", ba);
        } else {
            dialog._showmessage("Lat.Lon.Alt.WGS84 Impuestas...");
        }

        // Radio modem settings dialog
        dialog._settitle("RadioModem");
        // The five controls are numbered 1 to 5 in the order they are added, and the
        // selectedIndex, selectedText and checked reads below use those numbers. Reordering these
        // calls breaks that mapping.
        dialog.addChoice(ini._com_rover.Puerto, "Puerto:", "ser/a,ser/b,ser/c,ser/d,modem/a", false, 0);
        dialog.addChoice(ini._com_rover.Baudios, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
        dialog.addChoice(ini.correctionFormat, "Fomato:",
                "CMR,CMR+,CMR_GLONASS,CMR+_GLONASS,RTCM corr.,RTCM meas.,RTCM_GLONASS,DGPS Full,DGPS Partial,JPS Min.,JPS max.,RTCM3 GPS min,RTCM3 GPS Full,RTCM3 GPS+GLO min,RTCM3 GPS+GLO Full,RTCM3 GPS+GLO min&Full,RTCM3 GPS+GLO+GAL,RTCM3 GPS+GLO+GAL+BDS",
                false, 0);
        dialog.addCheckBox(_act_mixto, "Mixto RTK+PostProceso?", Colors.Blue, false);
        dialog.addCheckBox(autoPosEnabled, "Act.AutoPosicionamiento?", Colors.Blue, false);
        String port;
        String baudRate;
        // On cancel, port and baudRate stay empty. The saved format and both flags keep their
        // earlier values, and every step below still runs with them.
        if (dialog._dialog_layout() == 1) {
            ini._com_rover.Puerto = dialog._controlcodes[1];
            port = s.trimText(ba, dialog._controlnames[1]);
            ini._com_rover.Baudios = dialog._controlcodes[2];
            baudRate = dialog._controlnames[2];
            ini.correctionFormat = dialog._controlcodes[3];
            _act_mixto = dialog._optionenabled[4];
            autoPosEnabled = dialog._optionenabled[5];
        } else {
            baudRate = "";
            port = "";
        }

        // The averaging span is sent before the mode is switched on.
        if (autoPosEnabled) {
            String span = BA.NumberToString(_autopos_inter);
            rutinas.sendCommand(ba, "%%set,/par/ref/avg/span," + span + s.lineEnd, 1);
            rutinas.sendCommand(ba, "%%set,/par/ref/avg/mode,on" + s.lineEnd, 1);
            dialog._showmessage("AutoPoscionamiento Activado...");
        }
        // Here any positive findText result counts as a match, so any port text containing
        // "modem/a" switches the modem on.
        if (s.indexOfOneBased(ba, port, "modem/a") > 0) {
            rutinas.sendCommand(ba, "%%set,/par/modem/a/mode,on" + s.lineEnd, 1);
        }

        // Serial port settings
        dialog._updateprogresstext("Configurando Puerto " + port + "...");
        // The port text becomes part of the parameter path. For example, "ser/a" at 9600 gives
        // "%%set,/par/dev/ser/a/rate,9600".
        String rateCommand = "%%set,/par/dev/" + port + "/rate," + baudRate + s.lineEnd;
        String rateReply = rutinas.sendCommand(ba, rateCommand, 1);
        if (s.indexOfOneBased(ba, rateReply, "ER") == 1) {
            Common.Msgbox("\u00a1Error en Config.Puerto\n" + rateCommand + "\n" + rateReply, "", ba);
        }
        // Line settings are always 8 data bits, 1 stop bit and no parity, whatever port was
        // chosen.
        rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/bits,8" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/stops,1" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/parity,N" + s.lineEnd, 1);

        // Correction output format
        if (ini.correctionFormat == 1) {
            // Only the CMR branches (1 to 4) set the base motion to static before starting the
            // stream.
            rutinas.sendCommand(ba, "%%set,/par/cmr/base/motion,static" + s.lineEnd, 1);
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",cmr{/0:1,/1:10}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar CMR en " + port + "!\n" + rateCommand + "\n" + reply, "", ba);
            } else {
                dialog._showmessage("Activando CMR en " + port);
            }
            // ini.correctionMode records the family: 1 for CMR, 2 for RTCM and DGPS (5 to 9), 3
            // for JPS, 4 for RTCM3.
            ini.correctionMode = 1;
        } else if (ini.correctionFormat == 2) {
            rutinas.sendCommand(ba, "%%set,/par/cmr/base/motion,static" + s.lineEnd, 1);
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",cmr{/0:1,/9:1}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar CMR+ en " + port + "!\n" + rateCommand + "\n" + reply, "", ba);
            } else {
                dialog._showmessage("Activando CMR+ en " + port);
            }
            // The base description is sent only for the CMR+ variants (2 and 4). Chr(34) inserts
            // the double quotes around each field.
            String descriptionCommand = "%description%set,cmr/base/desc,{" + BA.ObjectToString(Common.Chr(34))
                    + "    111 " + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                    + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                    + "@A111                 B                DAN@       " + BA.ObjectToString(Common.Chr(34)) + "}"
                    + s.lineEnd;
            rutinas.sendCommand(ba, descriptionCommand, 1);
            ini.correctionMode = 1;
        } else if (ini.correctionFormat == 3) {
            rutinas.sendCommand(ba, "%%set,/par/cmr/base/motion,static" + s.lineEnd, 1);
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",cmr{/10:1,/0:1,/1:10}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar CMR_GLONASS en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando CMR_GLONASS en " + port);
            }
            ini.correctionMode = 1;
        } else if (ini.correctionFormat == 4) {
            rutinas.sendCommand(ba, "%%set,/par/cmr/base/motion,static" + s.lineEnd, 1);
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",cmr{/10:1,/0:1,/9:1}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar CMR+_GLONASS en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando CMR+_GLONASS en " + port);
            }
            String descriptionCommand = "%description%set,cmr/base/desc,{" + BA.ObjectToString(Common.Chr(34))
                    + "    111 " + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                    + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                    + "@A111                 B                DAN@       " + BA.ObjectToString(Common.Chr(34)) + "}"
                    + s.lineEnd;
            rutinas.sendCommand(ba, descriptionCommand, 1);
            ini.correctionMode = 1;
        } else if (ini.correctionFormat == 5) {
            String reply = rutinas.sendCommand(ba,
                    "%%em,/dev/" + port + ",rtcm{/20:1,/21:1,/22:10,/3:10}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM corr. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando RTCM corr. en " + port);
            }
            ini.correctionMode = 2;
        } else if (ini.correctionFormat == 6) {
            String reply = rutinas.sendCommand(ba,
                    "%%em,/dev/" + port + ",rtcm{/18:1,/19:1,/22:10,/3:10}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM Difer. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando RTCM Difer. en " + port);
            }
            ini.correctionMode = 2;
        } else if (ini.correctionFormat == 7) {
            String reply = rutinas.sendCommand(ba,
                    "%%em,/dev/" + port + ",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM_GLONASS en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando RTCM_GLONASS en " + port);
            }
            ini.correctionMode = 2;
        } else if (ini.correctionFormat == 8) {
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",rtcm{/1:1,/31:1}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar DGPS Full. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando DGPS Full. en " + port);
            }
            ini.correctionMode = 2;
        } else if (ini.correctionFormat == 9) {
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",rtcm{/9:1,/34:1}" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar DGPS Partial. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando DGPS Partial. en " + port);
            }
            ini.correctionMode = 2;
        } else if (ini.correctionFormat == 10) {
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",/msg/rtk/jps/min" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar JPS Min. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando JPS Min. en " + port);
            }
            ini.correctionMode = 3;
        } else if (ini.correctionFormat == 11) {
            String reply = rutinas.sendCommand(ba, "%%em,/dev/" + port + ",/msg/rtk/jps/max" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar JPS Max. en " + port + "!\n" + rateCommand + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando JPS Max. en " + port);
            }
            ini.correctionMode = 3;
        } else if (ini.correctionFormat == 12) {
            // From format 12 on, the error message shows the stream command itself rather than
            // rateCommand.
            String command = "%%em,/dev/" + port + ",/msg/rtcm3{/1003:1.00,/1006:10,/1008:10}" + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS min en " + port + "!\n" + command + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando RTCM3 GPS min en " + port);
            }
            ini.correctionMode = 4;
        } else if (ini.correctionFormat == 13) {
            String command = "%%em,/dev/" + port + ",/msg/rtcm3{/1003:1.00,/1004:1.00,/1006:10,/1008:10}"
                    + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS Full en " + port + "!\n" + command + "\n" + reply,
                        "", ba);
            } else {
                dialog._showmessage("Activando RTCM3 GPS Full en " + port);
            }
            ini.correctionMode = 4;
        } else if (ini.correctionFormat == 14) {
            String command = "%%em,/dev/" + port + ",/msg/rtcm3{/1003:1.00,/1011:1.00,/1006:10,/1008:10}"
                    + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO min en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog._showmessage("Activando RTCM3 GPS+GLO min en " + port);
            }
            ini.correctionMode = 4;
        } else if (ini.correctionFormat == 15) {
            String command = "%%em,/dev/" + port + ",/msg/rtcm3{/1004:1.00,/1012:1.00,/1006:10,/1008:10}"
                    + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO Full en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog._showmessage("Activando RTCM3 GPS+GLO Full en " + port);
            }
            ini.correctionMode = 4;
        } else if (ini.correctionFormat == 16) {
            String command = "%%em,/dev/" + port
                    + ",/msg/rtcm3{/1004:2,/1003:2,/1011:2,/1012:2,/1006:10,/1008:10}" + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO min&Full en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog._showmessage("Activando RTCM3 GPS+GLO min&Full en " + port);
            }
            ini.correctionMode = 4;
        } else if (ini.correctionFormat == 17) {
            String command = "%%em,/dev/" + port + ",rtcm3/{1074:2,1084:2,1094:2,1006:10,1008:10}" + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO+GAL en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog._showmessage("Activando RTCM3 GPS+GLO+GAL en " + port);
            }
            ini.correctionMode = 4;
        } else if (ini.correctionFormat == 18) {
            String command = "%%em,/dev/" + port + ",rtcm3/{1074:2,1084:2,1094:2,1124:2,1006:10,1008:10}"
                    + s.lineEnd;
            String reply = rutinas.sendCommand(ba, command, 1);
            if (s.indexOfOneBased(ba, reply, "ER") == 1) {
                Common.Msgbox("\u00a1Imposible Activar RTCM3 GPS+GLO+GAL+BDS en " + port + "!\n" + command + "\n"
                        + reply, "", ba);
            } else {
                dialog._showmessage("Activando RTCM3 GPS+GLO+GAL+BDS en " + port);
            }
            ini.correctionMode = 4;
        }

        // Mixed RTK + static recording
        if (_act_mixto) {
            // The log file takes its name from ini.siteName. If the first attempt fails, a log of
            // that name is removed and the attempt is repeated once. A second failure is reported
            // as full memory.
            String logCommand = "%%set,/cur/log," + ini.siteName + s.lineEnd;
            String logReply = rutinas.sendCommand(ba, logCommand, 1);
            if (s.indexOfOneBased(ba, logReply, "ER") == 1) {
                String removeCommand = "%%remove,/log/" + ini.siteName + s.lineEnd;
                rutinas.sendCommand(ba, removeCommand, 1);
                String retryCommand = "%%set,/cur/log," + ini.siteName + s.lineEnd;
                String retryReply = rutinas.sendCommand(ba, retryCommand, 1);
                if (s.indexOfOneBased(ba, retryReply, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Configurar RTK+Est\u00e1tico!\n\u00a1Memoria LLena!", "", ba);
                } else {
                    dialog._showmessage("Configurando RTK+Est\u00e1tico...");
                }
            } else {
                // The interval prompt, the recording command and the log events below run only
                // when the first log attempt succeeds, not after a successful retry.
                dialog._showmessage("Configurando RTK+Est\u00e1tico...");
                dialog._settitle("Intervalo de Grabaci\u00f3n Est\u00e1tica");
                dialog._formatnumberedit(interval, "Grabaci\u00f3n cada ...(seg.):", 1.0, 0.0, 3);
                // Unlike the earlier dialog, any result other than 0 is accepted here. interval
                // keeps its previous value on cancel or on non-numeric text.
                if (dialog._dialog_layout() != 0 && Common.IsNumber(dialog._optionvalues[1])) {
                    // The cast truncates, so "2.7" gives an interval of 2.
                    interval = (int) s.toDouble(ba, dialog._optionvalues[1]);
                }
                String intervalText = s.formatNumber(ba, interval, 0, 5);
                String recordCommand = "%%em,/cur/log,/msg/def:" + intervalText + s.lineEnd;
                String recordReply = rutinas.sendCommand(ba, recordCommand, 1);
                if (s.indexOfOneBased(ba, recordReply, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Est\u00e1tico cada " + s.formatNumber(ba, interval, 0, 5)
                            + " seg.!\n" + recordCommand + "\n" + recordReply, "", ba);
                } else {
                    dialog._showmessage("Configurando Est\u00e1tico cada " + s.formatNumber(ba, interval, 0, 5)
                            + " seg...");
                }
                // Events written into the log: site name, antenna height, dynamics, antenna model
                String siteEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_SIT=" + ini.siteName
                        + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                // The log events pass 0 as the last argument, where the configuration commands
                // pass 1.
                rutinas.sendCommand(ba, siteEvent, 0);
                String heightEvent;
                // Both branches write ini.antennaHeight unchanged. Mode 2 only appends "s" to mark the
                // value.
                if (ini.measurementType == 2) {
                    String heightText = s.formatNumber(ba, ini.antennaHeight, 6, 15);
                    heightEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANH=" + heightText + "s"
                            + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                } else {
                    String heightText = s.formatNumber(ba, ini.antennaHeight, 6, 15);
                    heightEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANH=" + heightText
                            + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                }
                rutinas.sendCommand(ba, heightEvent, 0);
                String dynamicsEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_DYM=STATIC"
                        + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                rutinas.sendCommand(ba, dynamicsEvent, 0);
                List antennaList = s.splitToList(ba,
                        "JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt,Triumph,Standard,GR5,GR5&Adapt,Hiper-II", ",");
                // ini.antennaType is 1-based: 1 gives "JPSLEGANT_E" and 10 gives "Hiper-II". A
                // value outside 1..10 falls outside the list.
                String antennaName = BA.ObjectToString(antennaList.Get(ini.antennaType - 1));
                String antennaEvent = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=" + antennaName
                        + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                rutinas.sendCommand(ba, antennaEvent, 0);
            }
        }

        // The middle button is left empty and no icon is passed. Only a positive answer configures
        // the second radio.
        int answer = dialog._mostrar_pregunta("Activar 2\u00aa Radio?", "Radio Adicional", "Si", "", "No",
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null));
        if (answer == DialogResponse.POSITIVE) {
            _gpsbase_2radio(ba, dialog);
        }
        // The progress text is cleared only on this path. The early return above never sets it.
        dialog._updateprogresstext("");
        return "";
    }
/**
 * The channel SBAS/GPS numbers are static, so values entered in one run become the defaults shown
 * in the next.
 */

	
// Configures the receiver as a rover with WAAS/EGNOS corrections.
public static String  _cfgrov_egnos(anywheresoftware.b4a.BA ba,topview.es.clsdialog _d) throws Exception{
	// Each step reports its own error and the sequence carries on, so this always returns an empty
	// string.
	String _cmd = "";
	String _resultado =  "";
	
topview.es.gpstopcon._resetsettings(ba);
_cmd = "%%init,/par/"+s.lineEnd;
_resultado = rutinas.sendCommand(ba,_cmd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Inicializar Variables!","",ba);
 }else {
_d._updateprogresstext("Inicializando Variables...");
 };
_d._settitle("Tipo de Antena");
_d.addChoice(ini.antennaType,"Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1",false,(int) (0));
_d.addChoice(ini.measurementType,"Medición:","Vertical,Inclinada",false,(int) (0));
_d._formatnumberedit(ini.antennaHeight,"Altura Antena ",0.0,0.0,(int) (3));
// A zero result keeps the stored antenna settings. Indexes count every field on the page in the
// order asked, starting at 1, across both arrays.
if (_d._dialog_layout()!=0) { 
// Selected choice indexes and typed values come back in separate arrays.
ini.antennaType = _d._controlcodes[(int) (1)];
ini.measurementType = _d._controlcodes[(int) (2)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (3)])) { 
ini.antennaHeight = s.toDouble(ba,_d._optionvalues[(int) (3)]);
 };
 };
// Type indexes follow the choice list order: 1 JPSLEGANT_E, 2 TOP_HIPER_GD, 3 PGA-1. Within each
// type, mode 1 is vertical and 2 is slant, and any other mode sets the height to 0.
if (ini.antennaType==1) { 
// Chr(34) wraps the event value in double quotes.
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANT=JPSLEGANT_E"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s.lineEnd;
ini.offset = 0.122;
if (ini.measurementType==1) { 
ini.radio = 0.0536;
 }else 
{ if (ini.measurementType==2) { 
ini.radio = 0.0136;
 }else {
ini.radio = 0;
 }}
;
 }else 
{ if (ini.antennaType==2) { 
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANT=TOP_HIPER_GD"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s.lineEnd;
ini.offset = 0.0763;
if (ini.measurementType==1) { 
ini.radio = 0.103;
 }else 
{ if (ini.measurementType==2) { 
ini.radio = 0.067;
 }else {
ini.radio = 0;
 }}
;
 }else 
{ if (ini.antennaType==3) { 
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANT=PGA-1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s.lineEnd;
ini.offset = 0.0897;
if (ini.measurementType==1) { 
ini.radio = 0.0525;
 }else 
{ if (ini.measurementType==2) { 
ini.radio = 0.0275;
 }else {
ini.radio = 0;
 }}
;
 }}}
;
_resultado = rutinas.sendCommand(ba,_cmd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANT!","",ba);
 };
_d._updateprogresstext("Inicializando...");
if (ini.measurementType==2) { 
// Slant measurement: height carries an "s" suffix
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANH="+s.formatNumber(ba,ini.antennaHeight,(int) (3),(int) (15))+"s"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s.lineEnd;
 }else {
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANH="+s.formatNumber(ba,ini.antennaHeight,(int) (3),(int) (15))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s.lineEnd;
 };
_resultado = rutinas.sendCommand(ba,_cmd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANH!","",ba);
 };
// An error here only means no log is running, so it is shown as a status rather than a message
// box.
_cmd = "%%dm,/cur/log"+s.lineEnd;
_resultado = rutinas.sendCommand(ba,_cmd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
_d._updateprogresstext("No hay LOG activo...");
 };
// Base and rover modes are turned off before the elevation mask and corrections are set.
_cmd = "%%set,/par/base/mode/,off"+s.lineEnd;
_resultado = rutinas.sendCommand(ba,_cmd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Base!","",ba);
 }else {
_d._updateprogresstext("DesActivando Modo Base");
 };
_cmd = "%%set,/par/rover/mode/,off"+s.lineEnd;
_resultado = rutinas.sendCommand(ba,_cmd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Rover!","",ba);
 }else {
_d._updateprogresstext("DesActivando Modo Rover");
 };
_cmd = "%%dm,/par/dev/ser/c"+s.lineEnd;
_resultado = rutinas.sendCommand(ba,_cmd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
_d._updateprogresstext("No hay Mensajes Activos en C");
 }else {
_d._updateprogresstext("Reseteando Puerto C...");
 };
_d._updateprogresstext("");
_d._settitle("Mascara de Elevación");
_d._formatnumberedit(ini.minElevation,"Elevación mínima:",5.0,0.0,(int) (0));
if (_d._dialog_layout()!=0) { 
// Field numbering restarts after showHeader, so the only field on this page is index 1.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (1)])) { 
ini.minElevation = s.toDouble(ba,_d._optionvalues[(int) (1)]);
 };
 };
_d._updateprogresstext("Inicializando...");
_resultado = rutinas.sendCommand(ba,"%%set,/par/pos/elm,"+s.formatNumber(ba,ini.minElevation,(int) (0),(int) (10))+s.lineEnd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Elevación Mínima!","",ba);
 }else {
_d._updateprogresstext("Elevación Mínima Impuesta");
 };
// These replies are not checked.
rutinas.sendCommand(ba,"%%set,/par/raw/clp/loops,on"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/clp/indband,5.0"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/clp/comband,25.0"+s.lineEnd,(int) (1));
_d._updateprogresstext("");
_d._settitle("Parametros WAAS/EGNOS");
// Separator lines take an index too, so the Canal 1 values are fields 2 and 3 and the Canal 2
// values are fields 5 and 6.
_d._addentry("","---- Canal 1 ----",(int) (0));
_d._formatedit(BA.NumberToString(_canal1_sbas),"SBAS=",(int) (10));
_d._formatedit(BA.NumberToString(_canal1_gps),"GPS=",(int) (10));
_d._addentry("","---- Canal 2 ----",(int) (0));
_d._formatedit(BA.NumberToString(_canal2_sbas),"SBAS=",(int) (10));
_d._formatedit(BA.NumberToString(_canal2_gps),"GPS=",(int) (10));
// Non-numeric entries keep the previous channel values.
if (_d._dialog_layout()!=0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (2)])) { 
_canal1_sbas = s.toInt(ba,_d._optionvalues[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (3)])) { 
_canal1_gps = s.toInt(ba,_d._optionvalues[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (5)])) { 
_canal2_sbas = s.toInt(ba,_d._optionvalues[(int) (5)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d._optionvalues[(int) (6)])) { 
_canal2_gps = s.toInt(ba,_d._optionvalues[(int) (6)]);
 };
 };
_d._updateprogresstext("Activando EGNOS...");
rutinas.sendCommand(ba,"%%set,waas/1/ion,1"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,waas/1/instead0,2"+s.lineEnd,(int) (1));
// The two numbers are joined with no separator, so SBAS 120 and GPS 1 send "1201".
_resultado = rutinas.sendCommand(ba,"%%set,waas/1/sat,"+BA.NumberToString(_canal1_sbas)+BA.NumberToString(_canal1_gps)+s.lineEnd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
// A failure is only shown and the second channel is still configured.
_d._showmessage("OAF no preparado...");
 };
rutinas.sendCommand(ba,"%%set,waas/2/ion,1"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,waas/2/instead0,99"+s.lineEnd,(int) (1));
_resultado = rutinas.sendCommand(ba,"%%set,waas/2/sat,"+BA.NumberToString(_canal2_sbas)+BA.NumberToString(_canal2_gps)+s.lineEnd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
_d._showmessage("OAF no preparado...");
 };
rutinas.sendCommand(ba,"%%set,/par/waas/numb,off"+s.lineEnd,(int) (1));
// Position mode is switched last, after both correction channels are configured.
_cmd = "%%set,pos/mode/cur,cd"+s.lineEnd;
_resultado = rutinas.sendCommand(ba,_cmd,(int) (1));
if (s.indexOfOneBased(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar RTK!","",ba);
 }else {
_d._updateprogresstext("Activando DGPS...");
 };
_d._updateprogresstext("");
return "";
}


	/**
	 * Runs the receiver setup in four stages. A failed step only shows a message, and the sequence
	 * always continues. Returns an empty string.
	 */
	public static String _cfgrov_egnos_gms2(BA ba, topview.es.clsdialog _dialog) throws Exception
	{
		_resetsettings(ba);
		/*
		 * Etapa 1.
		 */
		String str;
		// This init command also serves as the fallback: if the antenna type is not 1, 2 or 3, it
		// is sent a second time in place of an _ANT event.
		String command = (String)(BA.ObjectToString("%%init,/par/")+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,command,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Inicializar Variables!","",ba);
		}
		else {
			_dialog._updateprogresstext("Inicializando Variables...");
		}
		/*
		 * Etapa 2.
		 */
		_dialog._settitle("Tipo de Antena");
		// The index values 1 to 3 tested below send the names in this list, in the same order.
		_dialog.addChoice(mostCurrent.settings.antennaType,"Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1",false,0);
		_dialog.addChoice(mostCurrent.settings.measurementType,"Medición:","Vertical,Inclinada",false,0);
		_dialog._formatnumberedit(mostCurrent.settings.antennaHeight,"Altura Antena ",(double) (0),(double) (0),(int) (3));
		// If the dialog is cancelled, the settings keep their earlier values, and those values
		// still choose the command and offsets below.
		if (_dialog._dialog_layout()!=0) {
			// Indices 1 to 3 follow the order of the three add calls above.
			mostCurrent.settings.antennaType = _dialog._controlcodes[(int) (1)];
			mostCurrent.settings.measurementType = _dialog._controlcodes[(int) (2)];
			// A non-numeric height leaves the previous height in place.
			if (Common.IsNumber(_dialog._optionvalues[(int) (3)])) {
				mostCurrent.settings.antennaHeight = mostCurrent.appHelpers.toDouble(ba,_dialog._optionvalues[(int) (3)]);
			}
		}
		// For an unknown antenna type the previous command is sent again
		if (mostCurrent.settings.antennaType==1) {
			command = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=JPSLEGANT_E"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
			// The base offset depends only on the type. The antenna offset also depends on the
			// mode.
			mostCurrent.settings.offset = 0.122;
			if (mostCurrent.settings.measurementType==1) {
				mostCurrent.settings.radio = 0.0536;
			}
			else if (mostCurrent.settings.measurementType==2) {
				mostCurrent.settings.radio = 0.0136;
			}
			else {
				// Any mode other than 1 or 2 gives a zero antenna offset.
				mostCurrent.settings.radio = 0.000000;
			}
		}
		else if (mostCurrent.settings.antennaType==2) {
			command = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=TOP_HIPER_GD"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
			mostCurrent.settings.offset = 0.0763;
			if (mostCurrent.settings.measurementType==1) {
				mostCurrent.settings.radio = 0.103;
			}
			else if (mostCurrent.settings.measurementType==2) {
				mostCurrent.settings.radio = 0.067;
			}
			else {
				mostCurrent.settings.radio = 0.000000;
			}
		}
		else if (mostCurrent.settings.antennaType==3) {
			command = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=PGA-1"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
			mostCurrent.settings.offset = 0.0897;
			if (mostCurrent.settings.measurementType==1) {
				mostCurrent.settings.radio = 0.0525;
			}
			else if (mostCurrent.settings.measurementType==2) {
				mostCurrent.settings.radio = 0.0275;
			}
			else {
				mostCurrent.settings.radio = 0.000000;
			}
		}
		str = mostCurrent.routines.sendCommand(ba,command,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			Common.Msgbox("¡Error en Evento _ANT!","",ba);
		}
		_dialog._updateprogresstext("Inicializando...");
		// In mode 2 the height is sent with an "s" appended inside the quotes. In every other mode
		// it is sent without it.
		if (mostCurrent.settings.measurementType==2) {
			str = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANH="+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.settings.antennaHeight,(int) (3),(int) (15))+"s"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
		}
		else {
			str = (String)(BA.ObjectToString("%%event,")+BA.ObjectToString(Common.Chr((int) (34)))+"_ANH="+mostCurrent.appHelpers.formatNumber(ba,mostCurrent.settings.antennaHeight,(int) (3),(int) (15))+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent.appHelpers.lineEnd);
		}
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			Common.Msgbox("¡Error en Evento _ANH!","",ba);
		}
		/*
		 * Etapa 3.
		 */
		str = (String)("%%dm,/cur/log"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		// A missing log is expected, so it only shows a status instead of an error box.
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			_dialog._updateprogresstext("No hay LOG activo...");
		}
		str = (String)("%%set,/par/base/mode/,off"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Desactivar Modo Base!","",ba);
		}
		else {
			_dialog._updateprogresstext("DesActivando Modo Base");
		}
		str = (String)("%%set,/par/rover/mode/,off"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Desactivar Modo Rover!","",ba);
		}
		else {
			_dialog._updateprogresstext("DesActivando Modo Rover");
		}
		str = (String)("%%dm,/par/dev/ser/c"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			_dialog._updateprogresstext("No hay Mensajes Activos en C");
		}
		else {
			_dialog._updateprogresstext("Reseteando Puerto C...");
		}
		/*
		 * Etapa 4.
		 */
		_dialog._updateprogresstext("");
		_dialog._settitle("Mascara de Elevación");
		_dialog._formatnumberedit(mostCurrent.settings.minElevation,"Elevación mínima:",(double) (5),(double) (0),(int) (0));
		if (_dialog._dialog_layout()!=0) {
			// In this dialog the elevation field is index 1, counted again from the start.
			if (Common.IsNumber(_dialog._optionvalues[(int) (1)])) {
				mostCurrent.settings.minElevation = mostCurrent.appHelpers.toDouble(ba,_dialog._optionvalues[(int) (1)]);
			}
		}
		_dialog._updateprogresstext("Inicializando...");
		command = mostCurrent.appHelpers.formatNumber(ba,mostCurrent.settings.minElevation,(int) (0),(int) (10));
		command = (String)("%%set,/par/pos/elm,"+command+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,command,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Imponer Elevación Mínima!","",ba);
		}
		else {
			_dialog._updateprogresstext("Elevación Mínima Impuesta");
		}
		// The replies to these three settings are not checked.
		mostCurrent.routines.sendCommand(ba,(String)("%%set,/par/raw/clp/loops,on"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		mostCurrent.routines.sendCommand(ba,(String)("%%set,/par/raw/clp/indband,5.0"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		mostCurrent.routines.sendCommand(ba,(String)("%%set,/par/raw/clp/comband,25.0"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		_dialog._updateprogresstext("");
		_dialog._updateprogresstext("Activando EGNOS...");
		// This is the only call in the method made with 0 as the last argument. Its reply is
		// discarded.
		mostCurrent.routines.sendCommand(ba,(String)("@clear"+mostCurrent.appHelpers.lineEnd) ,(int) (0));
		// Each EGNOS step reports the same message on error. This step clears the satellite locks
		// before sat 126 is locked further down.
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,lock/waas/sat,off"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			_dialog._showmessage("OAF no preparado...");
		}
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,lock/notvis,on"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			_dialog._showmessage("OAF no preparado...");
		}
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,waas/1/ion,1"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			_dialog._showmessage("OAF no preparado...");
		}
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,waas/1/instead0,2"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			_dialog._showmessage("OAF no preparado...");
		}
		str = mostCurrent.routines.sendCommand(ba,(String)("%%set,lock/waas/sat/126,on"+mostCurrent.appHelpers.lineEnd) ,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			_dialog._showmessage("OAF no preparado...");
		}
		// The error box says RTK, but the status on success says DGPS.
		str = (String)("%%set,pos/mode/cur,cd"+mostCurrent.appHelpers.lineEnd);
		str = mostCurrent.routines.sendCommand(ba,str,(int) (1));
		if (mostCurrent.appHelpers.indexOfOneBased(ba,str,"ER")==1) {
			Common.Msgbox("¡Imposible Activar RTK!","",ba);
		}
		else {
			_dialog._updateprogresstext("Activando DGPS...");
		}
		_dialog._updateprogresstext("");
		return "";
	}

	/**
	 * This is static, so the last coop-tracking choice persists between calls and is the
	 * checkbox's starting state. The reset flag starts false on every call.
	 */
    /**
     * Runs the whole rover setup: connect, antenna dialog, optional sensor reset, reconnect,
     * shutting down earlier modes, the RTK link dialog, port and format setup, then link-specific
     * connection. Failure replies are reported in message boxes without stopping the sequence.
     */
    public static String _cfgrover_topcon(BA ba, clsdialog _dialog) throws Exception {
        int _mnu = 0;
        boolean _resetearsensor = false;
        String _pgga = "";
        int _b = 0;
        String _portpar = "";
        double _currentseconds = 0;
        String _str = "";
        String _cmd = "";
        String _antenahcom = "";
        String _portserialc = "";
        boolean _svsconecta = false;
        int _foo = 0;
        if (connectTopcon(ba, _dialog)) {
        } else {
            return "";
        }
        // This is sent once, after the first connection succeeds and before the antenna dialog is
        // shown.
        mostCurrent._helper.sendCommand(ba, ("%%dm"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._transform._stop_socket(ba);
        // Antenna dialog: shown again until it is accepted (1) or the result is 99
        while (!(_mnu == 99)) {
            _antena_movil_parametros(ba);
            _dialog._settitle("Tipo de Antena");
            _dialog.addChoice(mostCurrent._settings.antennaType,BA.ObjectToString("Tipo:"),"JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt.,Standard,GR5,GR5&Adapt.,Hiper-II/V" ,anywheresoftware.b4a.keywords.Common.True,(int) (0));
            _dialog.addChoice(mostCurrent._settings.measurementType,BA.ObjectToString("Medición:"),"Vertical,Inclinada" ,anywheresoftware.b4a.keywords.Common.True,(int) (0));
            _dialog._formatnumberedit(mostCurrent._settings.antennaHeight,BA.ObjectToString("Altura Antena "),(double) (0),(double) (0),(int) (3));
            _dialog._formatnumberedit(mostCurrent._settings.minElevation,BA.ObjectToString("Elevación mínima:"),(double) (5),(double) (90),(int) (0));
            _dialog.addCheckBox(_resetearsensor,"Resetear Sensor?",Colors.Red,anywheresoftware.b4a.keywords.Common.False);
            _dialog.addCheckBox(_coop_traking,"Activar Coop-Traking?",Colors.Red,anywheresoftware.b4a.keywords.Common.False);
            _dialog.addChoice(mostCurrent._helper._pos_lista(ba,BA.NumberToString(mostCurrent._settings.frequency),"1,2,5,10,20"),BA.ObjectToString("Frecuencia(Hz)"),"1,2,5,10,20",anywheresoftware.b4a.keywords.Common.False,(int) (0));
            if (mostCurrent._settings.antennaType==6) {
                _dialog._formatnumberedit(mostCurrent._settings.offset,BA.ObjectToString("OffSet Antena "),(double) (0),(double) (0),(int) (3));
                _dialog._formatnumberedit(mostCurrent._settings.radio,BA.ObjectToString("Radio Antena "),(double) (0),(double) (0),(int) (3));
            }
            else {
                _dialog._addentry(BA.ObjectToString("OffSet Antena: "),mostCurrent._appHelpers.formatNumber(ba,mostCurrent._settings.offset,(int) (3),(int) (15)),(int) (0));
                _dialog._addentry(BA.ObjectToString("Radio Antena: "),mostCurrent._appHelpers.formatNumber(ba,mostCurrent._settings.radio,(int) (3),(int) (15)),(int) (0));
            };
			_mnu = _dialog._dialog_layout();
            if (_mnu==1) {
                // The indices follow the order of the add calls above, starting at 1: type,
                // measurement, height, minimum elevation, reset flag, coop flag, frequency, then
                // the two offsets. Adding, removing or reordering a field shifts every index after
                // it.
                mostCurrent._settings.antennaType = _dialog._controlcodes[(int) (1)];
                mostCurrent._settings.measurementType = _dialog._controlcodes[(int) (2)];
                // Text that is not a number leaves the previous setting unchanged.
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog._optionvalues[(int) (3)])) {
                    mostCurrent._settings.antennaHeight = mostCurrent._appHelpers.toDouble(ba,_dialog._optionvalues[(int) (3)]);
                };
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog._optionvalues[(int) (4)])) {
                    mostCurrent._settings.minElevation = mostCurrent._appHelpers.toDouble(ba,_dialog._optionvalues[(int) (4)]);
                };
                _resetearsensor = _dialog._optionenabled[(int) (5)];
                _coop_traking = _dialog._optionenabled[(int) (6)];
                // The frequency text is parsed as a double and then truncated, so "10" becomes 10.
                mostCurrent._settings.frequency = (int) Double.parseDouble(_dialog._controlnames[(int) (7)]);
                // Texts 8 and 9 are read only when the stored antenna type is 6. For other types
                // those fields are labels with no editable text.
                if (mostCurrent._settings.antennaType==6) {
                    if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog._optionvalues[(int) (8)])) {
                        mostCurrent._settings.offset = mostCurrent._appHelpers.toDouble(ba,_dialog._optionvalues[(int) (8)]);
                    };
                    if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog._optionvalues[(int) (9)])) {
                        mostCurrent._settings.radio = mostCurrent._appHelpers.toDouble(ba,_dialog._optionvalues[(int) (9)]);
                    };
                };
                break;
            }
            else if (_mnu<0) {
                mostCurrent._settings.antennaType = _dialog._controlcodes[(int) (1)];
                mostCurrent._settings.measurementType = _dialog._controlcodes[(int) (2)];
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog._optionvalues[(int) (3)])) {
                    mostCurrent._settings.antennaHeight = mostCurrent._appHelpers.toDouble(ba,_dialog._optionvalues[(int) (3)]);
                };
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog._optionvalues[(int) (4)])) {
                    mostCurrent._settings.minElevation = mostCurrent._appHelpers.toDouble(ba,_dialog._optionvalues[(int) (4)]);
                };
                _resetearsensor = _dialog._optionenabled[(int) (5)];
                _coop_traking = _dialog._optionenabled[(int) (6)];
                mostCurrent._settings.frequency = (int) Double.parseDouble(_dialog._controlnames[(int) (7)]);
            };
        }
        if (_resetearsensor) {
            // The reset is the only command here sent with 0 as the second argument.
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/reset,yes"+mostCurrent._appHelpers.lineEnd),(int) (0));
            _dialog._updateprogresstext("Reseteando Sensor...");
            _showdialog(ba, _dialog);
            if (mostCurrent._settings._com_rover.mModelo>=8) {
            };
            // Wait while the receiver restarts
            _currentseconds = mostCurrent._helper.getNowSeconds(ba);
            do {
                if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._helper.getNowSeconds(ba)-_currentseconds)>10) break;
                _dialog._updateprogresstext("Reseteando Sensor...");
                anywheresoftware.b4a.keywords.Common.DoEvents();
            } while (true);
            // The link is reopened only on the reset path, and only after the wait.
            mostCurrent._helper._abrirp_(ba, _dialog);
        };
        // Only these two exits return the text of false. Every other exit, including cancel and
        // success, returns "".
        if (!(mostCurrent._main._connected)) {
            return BA.ObjectToString(false);
        };
        // The connection is checked again, because the reset path may have dropped it.
        if (!(connectTopcon(ba, _dialog))) {
            return BA.ObjectToString(false);
        }
        // Switch off modems, VRS, NTRIP, PPP debug and port C
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/modem/a/mode,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/modem/b/mode,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/modem/c/mode,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/modem/d/mode,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/ntrip/mode,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/ppp/debug,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/com/c/mode,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
        _antena_movil_parametros(ba);
        _dialog._updateprogresstext("Inicializando...");
        // Measurement 2 ("Inclinada") appends "s" to the height inside the quoted event text,
        // giving _ANH=<height>s. Vertical gives _ANH=<height>.
        if (mostCurrent._settings.measurementType==2) {
            _antenahcom = ("%%event,"+anywheresoftware.b4a.keywords.Common.Chr(34)+"_ANH="+mostCurrent._appHelpers.formatNumber(ba,mostCurrent._settings.antennaHeight,(int) (6),(int) (15))+"s"+anywheresoftware.b4a.keywords.Common.Chr(34)+mostCurrent._appHelpers.lineEnd);
        }
        else {
            _antenahcom = ("%%event,"+anywheresoftware.b4a.keywords.Common.Chr(34)+"_ANH="+mostCurrent._appHelpers.formatNumber(ba,mostCurrent._settings.antennaHeight,(int) (6),(int) (15))+anywheresoftware.b4a.keywords.Common.Chr(34)+mostCurrent._appHelpers.lineEnd);
        };
        _str = mostCurrent._helper.sendCommand(ba, _antenahcom,(int) (1));
        // A reply counts as an error only when _indexoftext reports "ER" at 1. Any other result
        // counts as success, and configuration continues after the message box either way.
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANH!"+anywheresoftware.b4a.keywords.Common.CRLF+_antenahcom+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        };
        _str = mostCurrent._helper.sendCommand(ba, ("%%dm,/cur/log"+mostCurrent._appHelpers.lineEnd),(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            _dialog._updateprogresstext("No hay LOG activo...");
        }
        else {
            _dialog._updateprogresstext("Desactivando LOG Actual...");
        };
        _cmd = ("%%set,/par/base/mode/,off"+mostCurrent._appHelpers.lineEnd);
        _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Base!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog._updateprogresstext("DesActivando Modo Base");
        };
        _cmd = ("%%set,/par/rover/mode/,off"+mostCurrent._appHelpers.lineEnd);
        _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Rover!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog._updateprogresstext("DesActivando Modo Rover");
        };
        _cmd = ("%%set,/par/pos/pd/reset,on"+mostCurrent._appHelpers.lineEnd);
        _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Resetear RTK!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        };
        _str = mostCurrent._helper.sendCommand(ba, ("%%dm,/par/dev/ser/c"+mostCurrent._appHelpers.lineEnd),(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            _dialog._updateprogresstext("No hay Mensajes Activos en C");
        }
        else {
            _dialog._updateprogresstext("Reseteando Puerto C...");
        };
        _dialog._updateprogresstext("");
        // The lock commands are sent only for receiver models up to 3. The position elevation mask
        // below is sent for every model.
        if (mostCurrent._settings._com_rover.mModelo<=3) {
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/lock/notvis,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/lock/elm,"+mostCurrent._appHelpers.formatNumber(ba,mostCurrent._settings.minElevation,(int) (0),(int) (10))+mostCurrent._appHelpers.lineEnd),(int) (1));
        };
        _cmd = ("%%set,/par/pos/elm,"+mostCurrent._appHelpers.formatNumber(ba,mostCurrent._settings.minElevation,(int) (0),(int) (10))+mostCurrent._appHelpers.lineEnd);
        _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Elevación Mínima!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog._updateprogresstext("Elevación Mínima Impuesta");
        };
        // The loop-band settings are sent only when coop tracking is ticked. Nothing here turns
        // them off when it is not.
        if (_coop_traking) {
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/raw/clp/loops,on"+mostCurrent._appHelpers.lineEnd),(int) (1));
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/raw/clp/indband,5.0"+mostCurrent._appHelpers.lineEnd),(int) (1));
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/raw/clp/comband,25.0"+mostCurrent._appHelpers.lineEnd),(int) (1));
        };
        _dialog._updateprogresstext("");
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/ant/inp,auto"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/ant/rcv/inp,auto"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/raw/corr/ca/carrier,mpnew"+mostCurrent._appHelpers.lineEnd),(int) (1));
        _dialog._settitle("Config. del Enlace RTK");
        _dialog.addChoice(mostCurrent._settings._com_rover.Puerto,BA.ObjectToString("Puerto:"),"ser/a,ser/b,ser/c,ser/d,modem/a" ,anywheresoftware.b4a.keywords.Common.False,(int) (0));
        _dialog.addChoice(mostCurrent._settings._com_rover.Baudios,BA.ObjectToString("Baudios:"),"9600,19200,38400,57600,115200" ,anywheresoftware.b4a.keywords.Common.False,(int) (0));
        _dialog.addChoice(mostCurrent._settings.correctionFormat,BA.ObjectToString("Fomato:"),"CMR/CMR+,RTCM 2.3,JPS Min./max.,RTCM 3.0" ,anywheresoftware.b4a.keywords.Common.False,(int) (0));
        // The link list is 1-based in the dialog while _enlace_rtk is 0-based, hence the +1 here
        // and the -1 on reading it back. For example, "Radio" is choice 1 and stores 0, and "NTRIP
        // SENSOR" is choice 7 and stores 6. The same numbers select the connection routine after
        // RTK setup.
        _dialog.addChoice(mostCurrent._settings._enlace_rtk+1,BA.ObjectToString("Enlace:"),"Radio,GSM,IP Directa,NTRIP Wavecom,GPRS Móvil,NTRIP Móvil,NTRIP SENSOR",anywheresoftware.b4a.keywords.Common.False,(int) (0));
        // The GGA checkbox always starts unticked and is not stored in settings.
        _dialog.addCheckBox(anywheresoftware.b4a.keywords.Common.False,"Enviar GGA?",Colors.Blue,anywheresoftware.b4a.keywords.Common.False);
        _mnu = _dialog._dialog_layout();
        // A result of 0 abandons the setup and returns "". By this point the modems, NTRIP, base
        // and rover modes have already been switched off, and the RTK reset has been sent.
        if (_mnu==0) {
            return "";
        }
        // Any accepted result other than 0 or 1 leaves the port and baud rate empty and disables
        // GGA output. The port then goes through the replacement below.
        if (_mnu==1) {
            mostCurrent._settings._com_rover.Puerto = _dialog._controlcodes[(int) (1)];
            _portpar = mostCurrent._appHelpers.trimText(ba,_dialog._controlnames[(int) (1)]);
            mostCurrent._settings._com_rover.Baudios = _dialog._controlcodes[(int) (2)];
            _portserialc = _dialog._controlnames[(int) (2)];
            mostCurrent._settings.correctionFormat = _dialog._controlcodes[(int) (3)];
            mostCurrent._settings._enlace_rtk = _dialog._controlcodes[(int) (4)]-1;
            _svsconecta = _dialog._optionenabled[(int) (5)];
        }
        else {
            _portpar = "";
            _portserialc = "";
            _svsconecta = anywheresoftware.b4a.keywords.Common.False;
        };
        // A port equal to _actual_p is replaced by ser/c. Choosing ser/c also rules out GGA output
        // at the end.
        if (_portpar.equals(_actual_p)) {
            _portpar = "ser/c";
        };
        // Modem a was switched off above, so selecting modem/a as the correction port has to turn
        // it back on.
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_portpar,"modem/a")>0) {
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/modem/a/mode,on"+mostCurrent._appHelpers.lineEnd),(int) (1));
        };
        // Radio link: modem c is switched off and the ser/c echo goes to /dev/null. Model 8 also
        // has its power switch turned off and then on, in that order.
        if (mostCurrent._settings._enlace_rtk==0) {
            mostCurrent._helper.sendCommand(ba, ("%m%set,/par/modem/c/mode,off"+mostCurrent._appHelpers.lineEnd),(int) (1));
            mostCurrent._helper.sendCommand(ba, ("%2%set,dev/ser/c/echo,/dev/null"+mostCurrent._appHelpers.lineEnd),(int) (1));
            if (mostCurrent._settings._com_rover.mModelo==8) {
                mostCurrent._helper.sendCommand(ba, ("%%set,pwr/switch,{n}"+mostCurrent._appHelpers.lineEnd),(int) (1));
                mostCurrent._helper.sendCommand(ba, ("%%set,pwr/switch,{y}"+mostCurrent._appHelpers.lineEnd),(int) (1));
            };
            // lineEnd is used here as the line break in the question. Only a positive answer
            // activates the radio.
            _foo = _dialog._mostrar_pregunta("Solo si el Equipo dispone de Placa Dual Radio/GSM"+mostCurrent._appHelpers.lineEnd+mostCurrent._appHelpers.lineEnd+"¿Activar Placa de Radio?"+mostCurrent._appHelpers.lineEnd,"Radio/GSM","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
            if (_foo==DialogResponse.POSITIVE) {
                _activar_radio(ba, _dialog);
            };
            // The offer to echo ser/b corrections to ser/c appears only for the Radio link on port
            // ser/b with model 3 or higher. Declining points the echo at /dev/null.
            if (_portpar.equals("ser/b")) {
                if (mostCurrent._settings._com_rover.mModelo>=3) {
                    _foo = _dialog._mostrar_pregunta("¿Reenviar las C.D. por el Puerto 'C' Radio Interna para usar por otros GPS cercanos?",BA.ObjectToString("Reenviar C.D."),BA.ObjectToString("Si"),BA.ObjectToString(""),BA.ObjectToString("No"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
					if (_foo==DialogResponse.POSITIVE) {
                        mostCurrent._helper.sendCommand(ba, ("%%set,dev/ser/b/echo,/dev/ser/c"+mostCurrent._appHelpers.lineEnd),(int) (1));
                    }
                    else {
                        mostCurrent._helper.sendCommand(ba, ("%%set,dev/ser/b/echo,/dev/null"+mostCurrent._appHelpers.lineEnd),(int) (1));
                    };
                };
            };
        }
        else if (mostCurrent._settings._enlace_rtk==1) {
            _dialog._settitle("GSM");
            _dialog._formatedit(mostCurrent._settings._telf_gsm,BA.ObjectToString("Teléfono:"),(int) (20));
            _dialog._formatedit(mostCurrent._settings._clave_gsm,BA.ObjectToString("PIN:"),(int) (20));
            // Cancelling the GSM dialog aborts the setup with "". Any other result stores the
            // phone number and the PIN.
            _b = _dialog._dialog_layout();
            if (_b==0) {
                return "";
            }
            if (_b!=0) {
                mostCurrent._settings._telf_gsm = _dialog._optionvalues[(int) (1)];
                mostCurrent._settings._clave_gsm = _dialog._optionvalues[(int) (2)];
            };
        }
        else {
            // The other links need no extra settings here
            if (mostCurrent._settings._enlace_rtk!=2) {
                if (mostCurrent._settings._enlace_rtk!=4) {
                    if (mostCurrent._settings._enlace_rtk!=3) {
                        if (mostCurrent._settings._enlace_rtk>=5) {
                        };
                    };
                };
            };
        };
        _dialog._updateprogresstext("Configurando Puerto "+_portpar+"...");
        // The baud rate comes from the text of the chosen value, not from its index. The port is
        // then fixed to 8 data bits, 1 stop bit and no parity.
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/dev/"+_portpar+"/rate,"+mostCurrent._appHelpers.formatNumber(ba,_portserialc,(int) (0),(int) (10))+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/dev/"+_portpar+"/bits,8"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/dev/"+_portpar+"/stops,1"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,/par/dev/"+_portpar+"/parity,N"+mostCurrent._appHelpers.lineEnd),(int) (1));
        // Formats 1 to 4 follow the order of the format list. Only the RTCM formats (2 and 4) also
        // switch pos/mode/pd on. Any other value sends no input mode.
        if (mostCurrent._settings.correctionFormat==1) {
            // CMR/CMR+
            _cmd = ("%%set,/par/dev/"+_portpar+"/imode,cmr"+mostCurrent._appHelpers.lineEnd);
            _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
            if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
                anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar CMR/CMR+ en "+_portpar+"!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
            }
            else {
                _dialog._updateprogresstext("Activando CMR/CMR+ en "+_portpar);
            };
        }
        else if (mostCurrent._settings.correctionFormat==2) {
            // RTCM 2
            _cmd = ("%%set,/par/dev/"+_portpar+"/imode,rtcm"+mostCurrent._appHelpers.lineEnd);
            _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
            if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
                anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar RTCM2 en "+_portpar+"!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
            }
            else {
                _dialog._updateprogresstext("Activando RTCM2 en "+_portpar);
            };
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/pos/mode/pd,on"+mostCurrent._appHelpers.lineEnd),(int) (1));
        }
        else if (mostCurrent._settings.correctionFormat==3) {
            // JPS
            _cmd = ("%%set,/par/dev/"+_portpar+"/imode,jps"+mostCurrent._appHelpers.lineEnd);
            _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
            if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
                anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar JPS en "+_portpar+"!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
            }
            else {
                _dialog._updateprogresstext("Activando JPS en "+_portpar);
            };
        }
        else if (mostCurrent._settings.correctionFormat==4) {
            // RTCM 3.0
            _cmd = ("%%set,/par/dev/"+_portpar+"/imode,rtcm3"+mostCurrent._appHelpers.lineEnd);
            _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
            if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
                anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar RTCM 3.0 en "+_portpar+"!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
            }
            else {
                _dialog._updateprogresstext("Activando RTCM 3.0 en "+_portpar);
            };
            mostCurrent._helper.sendCommand(ba, ("%%set,/par/pos/mode/pd,on"+mostCurrent._appHelpers.lineEnd),(int) (1));
        };
        // RTK is made the current position mode whatever format was chosen.
        _cmd = ("%%set,/par/pos/mode/cur,pd"+mostCurrent._appHelpers.lineEnd);
        _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar RTK!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog._updateprogresstext("Activando RTK");
        };
        mostCurrent._helper.sendCommand(ba, ("%%set,par/pos/rtk/measures/gps/l2c,on"+mostCurrent._appHelpers.lineEnd),(int) (1));
        mostCurrent._helper.sendCommand(ba, ("%%set,par/pos/rtk/measures/glo/l2c,on"+mostCurrent._appHelpers.lineEnd),(int) (1));
        _cmd = ("%%set,/par/pos/pd/mode,extrap"+mostCurrent._appHelpers.lineEnd);
        _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible RTK Extrapolado!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog._updateprogresstext("RTK Extrapolado...");
        };
        _cmd = ("%%set,/par/pos/pd/dyn,1"+mostCurrent._appHelpers.lineEnd);
        _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar DYN!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        };
        _cmd = ("%%event,"+anywheresoftware.b4a.keywords.Common.Chr(34)+"_DYM=DYNAMIC"+anywheresoftware.b4a.keywords.Common.Chr(34)+mostCurrent._appHelpers.lineEnd);
        _str = mostCurrent._helper.sendCommand(ba, _cmd,(int) (1));
        if (mostCurrent._appHelpers.indexOfOneBased(ba,_str,"ER")==1) {
            anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible _DYM=DYNAMIC!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_str,"",ba);
        }
        else {
            _dialog._updateprogresstext("Configurando Evento DYNAMIC...");
        };
        _dialog._updateprogresstext("");
        // The link routines run only after RTK and the dynamic event are configured. The link
        // values are exclusive, so at most one routine runs, and Radio (0) runs none.
        if (mostCurrent._settings._enlace_rtk==1) {
            _conexion_gsm(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==2) {
            _conexion_gprs_m3(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==3) {
            _conexion_ntrip(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==4) {
            _conexion_gprs_movil(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==5) {
            _conexion_ntrip_movil(ba, _dialog);
        };
        if (mostCurrent._settings._enlace_rtk==6) {
            _conexion_ntrip_sensor(ba, _dialog);
        };
        // GGA is sent only when the port is not ser/c, the link is below 5 and "Enviar GGA?" was
        // ticked.
        if (!_portpar.equals("ser/c")) {
            if (mostCurrent._settings._enlace_rtk<5 && _svsconecta) {
                // Output GGA messages on the correction port
                _pgga = ("%%em,dev/"+_portpar+",/msg/nmea/GGA:{5,0,0,0x0}"+mostCurrent._appHelpers.lineEnd);
                mostCurrent._helper.sendCommand(ba, (_pgga),(int) (1));
            };
        };
        _dialog._updateprogresstext("");
        return "";
    }


	/**
	 * Configures the receiver as a rover through a fixed sequence of commands and dialogs. A
	 * checkResult of 1 against "ER" is treated as a failed command throughout. Always returns an
	 * empty string.
	 */
	public static String _cfgrover(BA ba, clsdialog _dlg) throws Exception {
		_resetsettings(ba);
		/* REM----- Inicializar */
		String _cmd = "%%init,/par/" + s.lineEnd;
		String _res = rutinas.sendCommand(ba, _cmd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Inicializar Variables!", "", ba);
		else
			_dlg._updateprogresstext("Inicializando Variables...");
		_dlg._settitle("Tipo de Antena");
		_dlg.addChoice(ini.antennaType, "Tipo:",
				"JPSLEGANT_E,TOP_HIPER_GD,PGA-1", false, 0);
		_dlg.addChoice(ini.measurementType, "Medición:",
				"Vertical,Inclinada", false, 0);
		_dlg._formatnumberedit(ini.antennaHeight, "Altura Antena ",
				0.0, 0.0, 3);
		if (_dlg._dialog_layout() != 0) {
			// Dialog fields are read from index 1, in the order they were added.
			ini.antennaType = _dlg._controlcodes[1];
			ini.measurementType = _dlg._controlcodes[2];
			// Non-numeric height text leaves the previous antenna height in place.
			if (Common.IsNumber(_dlg._optionvalues[3]))
				ini.antennaHeight = s.toDouble(ba, _dlg._optionvalues[3]);
		}
		/* REM----- evento _ANT */
		if (ini.antennaType == 1) {
			// Chr(34) is a double quote, so the event text is sent wrapped in quotes. Type values
			// 1 to 3 match the spinner order JPSLEGANT_E, TOP_HIPER_GD, PGA-1.
			_cmd = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=JPSLEGANT_E"
					+ BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
			ini.offset = 0.1220;
			// Mode 1 is Vertical and mode 2 is Inclinada, which is why each antenna has two
			// correction values.
			if (ini.measurementType == 1)
				ini.radio = 0.0536;
			else if (ini.measurementType == 2)
				ini.radio = 0.0136;
			else
				ini.radio = 0.0;
		} else if (ini.antennaType == 2) {
			_cmd = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=TOP_HIPER_GD"
					+ BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
			ini.offset = 0.0763;
			if (ini.measurementType == 1)
				ini.radio = 0.1030;
			else if (ini.measurementType == 2)
				ini.radio = 0.0670;
			else
				ini.radio = 0.0;
		} else if (ini.antennaType == 3) {
			_cmd = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=PGA-1"
					+ BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
			ini.offset = 0.0897;
			if (ini.measurementType == 1)
				ini.radio = 0.0525;
			else if (ini.measurementType == 2)
				ini.radio = 0.0275;
			else
				ini.radio = 0.0;
		}
		_res = rutinas.sendCommand(ba, _cmd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Error en Evento _ANT!", "", ba);
		_dlg._updateprogresstext("Inicializando...");
		// For an Inclinada measurement, the height is sent with an "s" suffix after the number.
		if (ini.measurementType == 2)
			_cmd = "%%event,"
					+ BA.ObjectToString(Common.Chr(34))
					+ "_ANH="
					+ s.formatNumber(ba, ini.antennaHeight, 3, 15)
					+ "s"
					+ BA.ObjectToString(Common.Chr(34))
					+ s.lineEnd;
		else
			_cmd = "%%event,"
					+ BA.ObjectToString(Common.Chr(34))
					+ "_ANH="
					+ s.formatNumber(ba, ini.antennaHeight, 3, 15)
					+ BA.ObjectToString(Common.Chr(34))
					+ s.lineEnd;
		_res = rutinas.sendCommand(ba, _cmd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Error en Evento _ANH!", "", ba);
		/* REM----- Desactivando Log */
		_res = rutinas.sendCommand(ba, "%%dm,/cur/log" + s.lineEnd, 1);
		// An error here only means no log was running, so it updates the status instead of showing
		// a message.
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			_dlg._updateprogresstext("No hay LOG activo...");
		/* REM----- Desactivando Modo Base */
		_res = rutinas.sendCommand(ba, "%%set,/par/base/mode/,off" + s.lineEnd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Desactivar Modo Base!", "", ba);
		else
			_dlg._updateprogresstext("DesActivando Modo Base");
		/* REM----- Desactivando Modo Rover */
		_res = rutinas.sendCommand(ba, "%%set,/par/rover/mode/,off" + s.lineEnd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Desactivar Modo Rover!", "", ba);
		else
			_dlg._updateprogresstext("DesActivando Modo Rover");
		/* REM----- Desactivando mensajes puerto C */
		_res = rutinas.sendCommand(ba, "%%dm,/par/dev/ser/c" + s.lineEnd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			_dlg._updateprogresstext("No hay Mensajes Activos en C");
		else
			_dlg._updateprogresstext("Reseteando Puerto C...");
		/* REM----- Máscara de Elevación */
		_dlg._updateprogresstext("");
		_dlg._settitle("Mascara de Elevación");
		_dlg._formatnumberedit(ini.minElevation,
				"Elevación mínima:", 5.0, 0.0, 0);
		// The mask changes only when the dialog is accepted and the text is numeric.
		if (_dlg._dialog_layout() != 0
				&& Common.IsNumber(_dlg._optionvalues[1]))
			ini.minElevation = s.toDouble(ba, _dlg._optionvalues[1]);
		_dlg._updateprogresstext("Inicializando...");
		_res = rutinas.sendCommand(
				ba,
				"%%set,/par/pos/elm,"
						+ s.formatNumber(ba, ini.minElevation, 0, 10)
						+ s.lineEnd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Imponer Elevación Mínima!", "", ba);
		else
			_dlg._updateprogresstext("Elevación Mínima Impuesta");
		// The replies to these three settings are not checked.
		rutinas.sendCommand(ba, "%%set,/par/raw/clp/loops,on" + s.lineEnd, 1);
		rutinas.sendCommand(ba, "%%set,/par/raw/clp/indband,5.0" + s.lineEnd, 1);
		rutinas.sendCommand(ba, "%%set,/par/raw/clp/comband,25.0" + s.lineEnd, 1);
		/* REM----- Tarjeta Omni */
		_dlg._updateprogresstext("");
		_dlg._settitle("Tarjeta OmniStar");
		_dlg.addChoice(ini._com_rover.Puerto, "Puerto:",
				"ser/a,ser/b,ser/c,ser/d,modem/a", false, 0);
		_dlg.addChoice(ini._com_rover.Baudios, "Baudios:",
				"1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
		/* the data bits spinner lists 7 and 8 at positions 1 and 2 */
		_dlg.addChoice(ini._com_rover.BitDatos - 6,
				"Bits de Datos:", "7,8", false, 0);
		_dlg.addChoice(ini._com_rover.Paridad, "Paridad:",
				"Ninguna,Odd,Even", false, 0);
		_dlg.addChoice(ini._com_rover.StopBit, "Stop Bits:",
				"1,2", false, 0);
		String _n;
		String _vb;
		String _b;
		// Unlike the earlier dialogs, only a result of exactly 1 applies the port settings.
		if (_dlg._dialog_layout() == 1) {
			ini._com_rover.Puerto = _dlg._controlcodes[1];
			// The chosen item text, such as ser/a, becomes part of the device path, for example
			// /par/dev/ser/a/rate.
			_n = s.toText(ba, _dlg._controlnames[1]);
			ini._com_rover.Baudios = _dlg._controlcodes[2];
			_vb = _dlg._controlnames[2];
			// Reverses the offset used when building the spinner: index 1 gives 7 bits and index 2
			// gives 8.
			ini._com_rover.BitDatos = _dlg._controlcodes[3] + 6;
			_b = _dlg._controlnames[3];
			ini._com_rover.Paridad = _dlg._controlcodes[4];
			ini._com_rover.StopBit = _dlg._controlcodes[5];
		} else {
			_vb = "";
			_b = "";
			_n = "";
		}
		String _par;
		// Parity positions follow the spinner list: 1 gives "N", 2 gives "odd", 3 gives "even",
		// and anything else gives an empty value.
		if (ini._com_rover.Paridad == 1)
			_par = "N";
		else if (ini._com_rover.Paridad == 2)
			_par = "odd";
		else
			_par = ini._com_rover.Paridad == 3 ? "even" : "";
		_dlg._updateprogresstext("Configurando Puerto " + _n + "...");
		_res = rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/rate,"
						+ s.midText(ba, _vb, 0, 10)
						+ s.lineEnd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Error en Config.Puerto", "", ba);
		rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/bits,"
						+ s.midText(ba, _b, 0, 10)
						+ s.lineEnd, 1);
		rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/stops,"
						+ s.formatNumber(ba, ini._com_rover.StopBit, 0, 10)
						+ s.lineEnd, 1);
		rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/parity," + _par
						+ s.lineEnd, 1);
		rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/rtscts,on"
						+ s.lineEnd, 1);
		_res = rutinas.sendCommand(
				ba,
				"%%set,/par/dev/" + _n + "/imode,omni"
						+ s.lineEnd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Activar RadioModem en " + _n + "!", "", ba);
		else
			_dlg._updateprogresstext("Activando RadioModem en " + _n);
		_res = rutinas.sendCommand(
				ba,
				"%%set,/par/pos/mode/cur,cd"
						+ s.lineEnd, 1);
		if (s.indexOfOneBased(ba, _res, "ER") == 1)
			Common.Msgbox("¡Imposible Activar RTK!", "", ba);
		else
			_dlg._updateprogresstext("Activando DGPS...");
		_dlg._updateprogresstext("");

		/* REM----- Fin Config */
		return "";
	}

	/**
	 * Picks the rover configuration routine based on ini.receiverType and always returns an empty
	 * string.
	 */
	public static String _cfgroverbybrand(BA ba, clsdialog _dlg) throws Exception {
		/* receiver type 10 is handled by the Sokkia configuration */
		if (ini._com_rover.mModelo == 10) {
			_cfgrover_sokkia(ba, _dlg);
		} else {
			_cfgrover_topcon(ba, _dlg);
		}
		return "";
	}

	// Conecta con el receptor: espera una trama de posición, como el receptor NMEA.
	public static boolean connectTopcon(BA ba, clsdialog _dlg) throws Exception {
		return gpsnmea._connectgpsnmea(ba, _dlg);
	}

	// Paso previo de arranque: el receptor Topcon no necesita ninguno.
	public static String startReceiver(BA ba, clsdialog _dlg) throws Exception {
		return "";
	}

	// Configures a Sokkia/Topcon rover: antenna settings, optional sensor reset, RTK link and corrections format.
	public static String  _cfgrover_sokkia(anywheresoftware.b4a.BA ba,topview.es.clsdialog _dialog) throws Exception{
String _line = "";
int _selection = 0;
boolean _reset = false;
String _key = "";
double _tr = 0;
String _rtk_port = "";
String _baudrate = "";
if (connectTopcon(ba,_dialog)) { 
// Message output is halted and the socket stopped before the receiver is configured.
rutinas.sendCommand(ba,"%%dm"+s.lineEnd,(int) (1));
rgps._stop_socket(ba);
// Only a result of 1 stores every field and leaves the loop. A result of 99 ends it, and any other
// result shows the dialog again.
while (_selection!=99) {
_antena_movil_10_parametros(ba);
_dialog._settitle("Tipo de Antena");
_dialog.addChoice(ini.antennaType,"Tipo:","Hiper-SR,Sokkia-GCX2,Sokkia-GCX3,Standard",Common.True,(int) (0));
_dialog.addChoice(ini.measurementType,"Medición:","Vertical,Inclinada",Common.True,(int) (0));
_dialog._formatnumberedit(ini.antennaHeight,"Altura Antena ",0,0,(int) (3));
_dialog._formatnumberedit(ini.minElevation,"Elevación mínima:",5,90,(int) (0));
_dialog.addCheckBox(_reset,"Resetear Sensor?",Common.Colors.Red,Common.False);
_dialog.addCheckBox(gpstopcon._coop_traking,"Activar Coop-Traking?",Common.Colors.Red,Common.False);
_dialog.addChoice(rutinas._pos_lista(ba,BA.NumberToString(ini.frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",Common.False,(int) (0));
// Offsets are editable only for the fourth antenna type. For the other types they are shown as
// text and never read back.
if (ini.antennaType==4) { 
_dialog._formatnumberedit(ini.offset,"OffSet Antena ",0,0,(int) (3));
_dialog._formatnumberedit(ini.radio,"Radio Antena ",0,0,(int) (3));
 }else {
_dialog._addentry("OffSet Antena: ",s.formatNumber(ba,ini.offset,(int) (3),(int) (15)),(int) (0));
_dialog._addentry("Radio Antena: ",s.formatNumber(ba,ini.radio,(int) (3),(int) (15)),(int) (0));
 };
_selection = _dialog._dialog_layout();
if (_selection==1) { 
// The field indices follow the order of the add calls above (1 type, 2 mode, 3 height, 4
// elevation, 5 reset, 6 coop, 7 frequency, 8 and 9 offsets), so adding or moving a field shifts
// every index used here.
ini.antennaType = _dialog._controlcodes[1];
ini.measurementType = _dialog._controlcodes[2];
if (Common.IsNumber(_dialog._optionvalues[3])) { 
ini.antennaHeight = s.toDouble(ba,_dialog._optionvalues[3]);
 };
if (Common.IsNumber(_dialog._optionvalues[4])) { 
ini.minElevation = s.toDouble(ba,_dialog._optionvalues[4]);
 };
_reset = _dialog._flags[5];
gpstopcon._coop_traking = _dialog._flags[6];
// The frequency comes from the list text, not its index, so choosing "10" stores 10.
ini.frequency = (int)(Double.parseDouble(_dialog._controlnames[7]));
if (ini.antennaType==4) { 
if (Common.IsNumber(_dialog._optionvalues[8])) { 
ini.offset = s.toDouble(ba,_dialog._optionvalues[8]);
 };
if (Common.IsNumber(_dialog._optionvalues[9])) { 
ini.radio = s.toDouble(ba,_dialog._optionvalues[9]);
 };
 };
break;
 }else if (_selection<0) {
// A negative result keeps the entered values and shows the dialog again
ini.antennaType = _dialog._controlcodes[1];
ini.measurementType = _dialog._controlcodes[2];
if (Common.IsNumber(_dialog._optionvalues[3])) { 
ini.antennaHeight = s.toDouble(ba,_dialog._optionvalues[3]);
 };
if (Common.IsNumber(_dialog._optionvalues[4])) { 
ini.minElevation = s.toDouble(ba,_dialog._optionvalues[4]);
 };
_reset = _dialog._flags[5];
gpstopcon._coop_traking = _dialog._flags[6];
ini.frequency = (int)(Double.parseDouble(_dialog._controlnames[7]));
 };
 }
;
// The reset runs after the dialog, so a reset discards nothing that was entered. The port is
// opened again after the wait, and the connection is checked before anything else is sent.
if (_reset) { 
rutinas.sendCommand(ba,"%%set,/par/reset,yes"+s.lineEnd,(int) (0));
_dialog._updateprogresstext("Reseteando Sensor...");
_showdialog(ba,_dialog);
if (ini.sensorType>=8) { 
 };
_tr = rutinas.getNowSeconds(ba);
// Give the receiver about 10 seconds to restart
while (Common.Abs(rutinas.getNowSeconds(ba)-_tr)<=10) {
_dialog._updateprogresstext("Reseteando Sensor...");
Common.DoEvents();
 }
;
rutinas._abrirp_(ba,_dialog);
 };
// Only this path returns "false". Every other exit, including cancelling the link dialog, returns
// "".
if (!main._connected) { 
return BA.ObjectToString(false);};
if (!connectTopcon(ba,_dialog)) { 
return BA.ObjectToString(false);
 };
// Modems, VRS, NTRIP and port C are switched off first, so no link from an earlier setup stays
// active alongside the new one.
rutinas.sendCommand(ba,"%%set,/par/modem/a/mode,off"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/modem/b/mode,off"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/modem/c/mode,off"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/modem/d/mode,off"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/ntrip/mode,off"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/ppp/debug,off"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/com/c/mode,off"+s.lineEnd,(int) (1));
_dialog._updateprogresstext("Inicializando...");
// The second measure mode, slant, appends "s" to the height. Chr(34) wraps the event text in
// double quotes.
if (ini.measurementType==2) { 
_key = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANH="+s.formatNumber(ba,ini.antennaHeight,(int) (6),(int) (15))+"s"+BA.ObjectToString(Common.Chr((int) (34)))+s.lineEnd;
 }else {
_key = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANH="+s.formatNumber(ba,ini.antennaHeight,(int) (6),(int) (15))+BA.ObjectToString(Common.Chr((int) (34)))+s.lineEnd;
 };
_line = rutinas.sendCommand(ba,_key,(int) (1));
// A reply with "ER" at position 1 counts as a failure. Failures only show a message, and
// configuration carries on with the next command.
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Error en Evento _ANH!\n"+_key+"\n"+_line,"",ba);
 };
_key = "%%dm,/cur/log"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
_dialog._updateprogresstext("No hay LOG activo...");
 }else {
_dialog._updateprogresstext("Desactivando LOG Actual...");
 };
_key = "%%set,/par/base/mode/,off"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Desactivar Modo Base!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("DesActivando Modo Base");
 };
_key = "%%set,/par/rover/mode/,off"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Desactivar Modo Rover!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("DesActivando Modo Rover");
 };
_key = "%%set,/par/pos/pd/reset,on"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Resetear RTK!\n"+_key+"\n"+_line,"",ba);
 };
_key = "%%dm,/par/dev/ser/c"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
_dialog._updateprogresstext("No hay Mensajes Activos en C");
 }else {
_dialog._updateprogresstext("Reseteando Puerto C...");
 };
_dialog._updateprogresstext("");
// Global elevation mask
_key = "%%set,/par/pos/elm,"+s.formatNumber(ba,ini.minElevation,(int) (0),(int) (10))+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Imponer Elevación Mínima!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("Elevación Mínima Impuesta");
 };
// Co-op tracking loop settings are sent only when the option is checked. Unchecking it sends
// nothing that would undo earlier settings.
if (gpstopcon._coop_traking) { 
rutinas.sendCommand(ba,"%%set,/par/raw/clp/loops,on"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/clp/indband,5.0"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/clp/comband,25.0"+s.lineEnd,(int) (1));
 };
_dialog._updateprogresstext("");
rutinas.sendCommand(ba,"%%set,/par/ant/inp,auto"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/ant/rcv/inp,auto"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/corr/ca/carrier,mpnew"+s.lineEnd,(int) (1));
_dialog._settitle("Config. del Enlace RTK");
_dialog.addChoice(ini._com_rover.Puerto,"Puerto:","ser/a,ser/b",Common.False,(int) (0));
_dialog.addChoice(ini._com_rover.Baudios,"Baudios:","9600,19200,38400,57600,115200",Common.False,(int) (0));
_dialog.addChoice(ini.correctionFormat,"Fomato:","CMR/CMR+,RTCM 2.3,JPS Min./max.,RTCM 3.0",Common.False,(int) (0));
_dialog.addChoice(ini._enlace_rtk+1,"Enlace:","Radio_Ext,GPRS Móvil,NTRIP Móvil,NTRIP SENSOR",Common.False,(int) (0));
_selection = _dialog._dialog_layout();
// Cancelling here returns with the modems, NTRIP and base/rover modes already switched off above.
if (_selection==0) { 
return "";};
if (_selection==1) { 
ini._com_rover.Puerto = _dialog._controlcodes[1];
_rtk_port = s.trimText(ba,_dialog._controlnames[1]);
ini._com_rover.Baudios = _dialog._controlcodes[2];
_baudrate = _dialog._controlnames[2];
ini.correctionFormat = _dialog._controlcodes[3];
// The link list is shown 1-based but stored 0-based, so "NTRIP Móvil" (entry 3) is stored as 2,
// which selects the NTRIP-through-mobile branch below.
ini._enlace_rtk = _dialog._controlcodes[4]-1;
 }else {
_baudrate = "";
_rtk_port = "";
 };
// A port equal to _actual_p is replaced by ser/b. Because _actual_p starts empty, the empty port
// left by a non-1 dialog result also becomes ser/b while _actual_p is unchanged.
if ((_rtk_port).equals(gpstopcon._actual_p)) { 
_rtk_port = "ser/b";};
if (s.indexOfOneBased(ba,_rtk_port,"modem/a")>0) { 
rutinas.sendCommand(ba,"%%set,/par/modem/a/mode,on"+s.lineEnd,(int) (1));
 };
// External radio link
if (ini._enlace_rtk==0) { 
rutinas.sendCommand(ba,"%m%set,/par/modem/c/mode,off"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%2%set,dev/ser/c/echo,/dev/null"+s.lineEnd,(int) (1));
 };
_dialog._updateprogresstext("Configurando Puerto "+_rtk_port+"...");
rutinas.sendCommand(ba,"%%set,/par/dev/"+_rtk_port+"/rate,"+s.midText(ba,_baudrate,(int) (0),(int) (10))+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/dev/"+_rtk_port+"/bits,8"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/dev/"+_rtk_port+"/stops,1"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/dev/"+_rtk_port+"/parity,N"+s.lineEnd,(int) (1));
// Both RTCM formats also turn on pd positioning; CMR and JPS rely only on the mode/cur setting
// below.
if (ini.correctionFormat==1) { 
_key = "%%set,/par/dev/"+_rtk_port+"/imode,cmr"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar CMR/CMR+ en "+_rtk_port+"!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("Activando CMR/CMR+ en "+_rtk_port);
 };
 }else if(ini.correctionFormat==2) { 
_key = "%%set,/par/dev/"+_rtk_port+"/imode,rtcm"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar RTCM2 en "+_rtk_port+"!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("Activando RTCM2 en "+_rtk_port);
 };
rutinas.sendCommand(ba,"%%set,/par/pos/mode/pd,on"+s.lineEnd,(int) (1));
 }else if(ini.correctionFormat==3) { 
_key = "%%set,/par/dev/"+_rtk_port+"/imode,jps"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar JPS en "+_rtk_port+"!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("Activando JPS en "+_rtk_port);
 };
 }else if(ini.correctionFormat==4) { 
_key = "%%set,/par/dev/"+_rtk_port+"/imode,rtcm3"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar RTCM 3.0 en "+_rtk_port+"!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("Activando RTCM 3.0 en "+_rtk_port);
 };
rutinas.sendCommand(ba,"%%set,/par/pos/mode/pd,on"+s.lineEnd,(int) (1));
 };
// pd becomes the current positioning mode only after the input format of the port has been set.
_key = "%%set,/par/pos/mode/cur,pd"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar RTK!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("Activando RTK");
 };
rutinas.sendCommand(ba,"%%set,par/pos/rtk/measures/gps/l2c,on"+s.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,par/pos/rtk/measures/glo/l2c,on"+s.lineEnd,(int) (1));
_key = "%%set,/par/pos/pd/mode,extrap"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible RTK Extrapolado!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("RTK Extrapolado...");
 };
_key = "%%set,/par/pos/pd/dyn,1"+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar DYN!\n"+_key+"\n"+_line,"",ba);
 };
_key = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_DYM=DYNAMIC"+BA.ObjectToString(Common.Chr((int) (34)))+s.lineEnd;
_line = rutinas.sendCommand(ba,_key,(int) (1));
if (s.indexOfOneBased(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible _DYM=DYNAMIC!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._updateprogresstext("Configurando Evento DYNAMIC...");
 };
_dialog._updateprogresstext("");
// GPRS modem
if (ini._enlace_rtk==1) { 
_conexion_gprs_movil(ba,_dialog);
 };
// NTRIP through the mobile
if (ini._enlace_rtk==2) { 
_conexion_ntrip_movil(ba,_dialog);
 };
// NTRIP through the sensor
if (ini._enlace_rtk==3) { 
_conexion_ntrip_sensor(ba,_dialog);
 };
_dialog._updateprogresstext("");
return "";
 };
// Reached when the first connection attempt fails.
return "";
}

    public static String _conexion_gprs_m1(BA ba, clsdialog dlgWaiting) throws Exception {
        if (!(connectTopcon(ba, dlgWaiting))) {
            return "";
        };
        if (!(rgps._selecc_operadora_y_ntrip(ba, dlgWaiting))) {
            return "";
        };
        //setup serial port
        //----------------------------------------------------------

            List portList = new List();
            portList.Initialize();
            portList.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
            String portID = BA.ObjectToString(portList.Get(ini._com_rover.Puerto - 1));

            List baudRateList = new List();
            baudRateList.Initialize();
            baudRateList.AddAll(Common.ArrayToList(new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"}));
            String baudRate = BA.ObjectToString(baudRateList.Get(ini._com_rover.Baudios - 1));

        dlgWaiting._updateprogresstext("Espere...");
        _daisy_chain_on(ba, portID, (long) Double.parseDouble(baudRate));

//----------------------------------------------------------
        dlgWaiting._updateprogresstext("Buscando Modem GPRS...!");
        String lsCmd = "\u0003";
        rutinas.sendCommand(ba, lsCmd, 0);

        String lsCmd2 = "AT" + s.lineEnd;
        String llResult = rutinas.sendCommand(ba, lsCmd2, 0);

        double lnStartTime = rutinas.getNowSeconds(ba);
        for (double lnTimer = lnStartTime; s.textLength(ba, llResult) < 2 && !(((llResult).equals("-54"))) == true;) {
            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                break;
            };
            llResult = rutinas.sendCommand(ba, "", 1);
        }
        // a failed step leaves this loop early and goes on with the port settings below
        gprsSetup:
        for (int i = 0; i <= 0; i += 0) {
            if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                if (s.indexOfOneBased(ba, llResult, "0") <= 0) {
                    if (s.indexOfOneBased(ba, llResult, "AT") <= 0) {
                        lsCmd = "\u0003";
                        rutinas.sendCommand(ba, lsCmd, 0);

                        lsCmd = "ATE0" + s.lineEnd;//send AT echo = 0
                        rutinas.sendCommand(ba, lsCmd, 1);

                        lsCmd = "+++" + s.lineEnd;
                        rutinas.sendCommand(ba, lsCmd, 1);
                        lsCmd = "AT+LTCPSTOP" + s.lineEnd;
                        rutinas.sendCommand(ba, lsCmd, 1);

                        lsCmd = "AT" + s.lineEnd;
                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                        lnStartTime = rutinas.getNowSeconds(ba);
                        for (double lnTimer2 = lnStartTime; s.textLength(ba, llResult) < 2 && !(((llResult).equals("-54"))) == true;) {
                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                break;
                            };
                            llResult = rutinas.sendCommand(ba, "", 1);
                        }
                        for (int i2 = 0; i2 <= 0; i2 += 0) {
                            if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                if (s.indexOfOneBased(ba, llResult, "0") <= 0) {
                                    Common.Msgbox("¡Modem GPRS no Presente!", "", ba);
                                    break gprsSetup;
                                };
                            };
                            break;
                        }
                        lsCmd = "AT#CONNECTIONSTOP" + s.lineEnd;
                        rutinas.sendCommand(ba, lsCmd, 1);

                        rutinas.sendCommand(ba, "", 1);
                        dlgWaiting._updateprogresstext("Modem GPRS Presente!");
                    } else {
                        dlgWaiting._updateprogresstext("Modem GPRS Presente!");
                    };
                } else {
                    dlgWaiting._updateprogresstext("Modem GPRS Presente!");
                };
            } else {
                dlgWaiting._updateprogresstext("Modem GPRS Presente!");
            };

            lsCmd = "ATV1" + s.lineEnd;//send ATV1
            llResult = rutinas.sendCommand(ba, lsCmd, 0);

            double lnStartTime2 = rutinas.getNowSeconds(ba);
            for (double lnTimer3 = lnStartTime2; s.textLength(ba, llResult) < 2;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime2) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }

            //echo
            lsCmd = "ATE0" + s.lineEnd;//send AT echo = 0
            llResult = rutinas.sendCommand(ba, lsCmd, 0);

            lnStartTime = rutinas.getNowSeconds(ba);
            for (double lnTimer4 = lnStartTime; s.textLength(ba, llResult) < 2;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }
            lsCmd = "AT+CMGF=0" + s.lineEnd;//send AT format
            rutinas.sendCommand(ba, lsCmd, 1);

            lsCmd = "AT&W" + s.lineEnd;//send AT write values
            llResult = rutinas.sendCommand(ba, lsCmd, 0);

            lnStartTime = rutinas.getNowSeconds(ba);
            for (double lnTimer5 = lnStartTime; s.textLength(ba, llResult) < 2;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }

            //for modem GPRS check the PIN
            String lsPIN;
            if ((ini._clave_gsm).equals("MGG") == true) {
                lsPIN = "0000";
            } else {
                lsPIN = ini._clave_gsm;
            };
            //register_on_network
            lsCmd = "AT+CPIN?" + s.lineEnd;
            llResult = rutinas.sendCommand(ba, lsCmd, 0);
            lnStartTime = rutinas.getNowSeconds(ba);
            for (double lnTimer6 = lnStartTime; (llResult).equals("-54") || s.textLength(ba, llResult) < 2;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }
            for (int i4 = 0; i4 <= 0; i4 += 0) {
                if (s.indexOfOneBased(ba, llResult, "READY") <= 0) {
                    if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                        if (s.textLength(ba, lsPIN) >= 2) {
                            dlgWaiting._updateprogresstext("Buscando RED...");
                            String lsPIN2 = "AT+CPIN=" + lsPIN + s.lineEnd;
                            lsCmd = lsPIN2;
                            llResult = rutinas.sendCommand(ba, lsCmd, 0);
                            lnStartTime = rutinas.getNowSeconds(ba);
                            for (double lnTimer7 = lnStartTime; (llResult).equals("-54") || s.textLength(ba, llResult) < 2;) {
                                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                    break;
                                };
                                llResult = rutinas.sendCommand(ba, "", 1);
                            }
                            for (int i7 = 0; i7 <= 0; i7 += 0) {
                                if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                    Common.Msgbox("¡Ha sido imposible Conectarse a la RED!", "", ba);
                                    break gprsSetup;
                                };
                                dlgWaiting._updateprogresstext("RED Localizada...");
                                rutinas.waitMillis2(ba, 3000L);
                                break;
                            }
                        };
                    } else {
                        dlgWaiting._updateprogresstext("RED Localizada...");
                    };
                } else {
                    dlgWaiting._updateprogresstext("RED Localizada...");
                };
                //------------------------------------------------------------------
                //leo nivel de cobertura
                lsCmd = "AT+CSQ" + s.lineEnd;
                String lsCSQ = rutinas.sendCommand(ba, lsCmd, 0);

                lnStartTime = rutinas.getNowSeconds(ba);
                for (double lnTimer8 = lnStartTime; s.textLength(ba, lsCSQ) < 2;) {

                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                        break;
                    };
                    lsCSQ = rutinas.sendCommand(ba, "", 1);
                }
                dlgWaiting._showmessage("Covertura: " + s.formatNumber(ba, lsCSQ, 6, 3) + " sobre 30");
                break;
            }

            //------------------------------------------------------------------
            dlgWaiting._updateprogresstext("Realizando Conexión GPRS...");
            //------------------------------------------------------------------------------------------
            String lsCmd1 = "AT+WOPEN=1" + s.lineEnd;
            lsCmd = lsCmd1;
            llResult = rutinas.sendCommand(ba, lsCmd, 0);

            lnStartTime = rutinas.getNowSeconds(ba);
            for (double lnTimer9 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                    break;
                };
                llResult = rutinas.sendCommand(ba, "", 1);
            }
            if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                Common.Msgbox("¡AT+WOPEN no Admitido!" + s.lineEnd + llResult, "", ba);
            } else {
                String lsAPN = BA.ObjectToString(Common.Chr(0x22)) + (ini._serv_gprs) + BA.ObjectToString(Common.Chr(0x22));
                String lsCmd3 = "AT+CGDCONT=1," + BA.ObjectToString(Common.Chr(0x22)) + "IP" + BA.ObjectToString(Common.Chr(0x22)) + "," + lsAPN + s.lineEnd;
                lsCmd = lsCmd3;
                llResult = rutinas.sendCommand(ba, lsCmd, 1);
                lnStartTime = rutinas.getNowSeconds(ba);
                for (double lnTimer10 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                        break;
                    };
                    llResult = rutinas.sendCommand(ba, "", 1);
                }
                if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                    ;
                };
                //----------------------------------------------------------------------------
                lsCmd1 = "AT+CGATT=1" + s.lineEnd;//modem attaches to GPRS/packet domain service
                lsCmd = lsCmd1;
                llResult = rutinas.sendCommand(ba, lsCmd, 0);
                lnStartTime = rutinas.getNowSeconds(ba);
                for (double lnTimer11 = lnStartTime; s.indexOfOneBased(ba, llResult, "ERROR") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                        break;
                    };
                    llResult = rutinas.sendCommand(ba, "", 1);
                }
                if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                    Common.Msgbox("¡AT+CGATT no Admitido!" + s.lineEnd + llResult, "", ba);
                } else {
                    //----------------------------------------------------------------------------
                    lsCmd1 = "AT+CGREG=1" + s.lineEnd;
                    lsCmd = lsCmd1;
                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                    lnStartTime = rutinas.getNowSeconds(ba);
                    for (double lnTimer12 = lnStartTime; s.indexOfOneBased(ba, llResult, "ERROR") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                            break;
                        };
                        llResult = rutinas.sendCommand(ba, "", 1);
                    }
                    if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                        Common.Msgbox("¡AT+CGREG=1 no Admitido!" + s.lineEnd + llResult, "", ba);
                    } else {
                        //----------------------------------------------------------------------------
                        lsCmd1 = "AT#PPPmode=1" + s.lineEnd;
                        lsCmd = lsCmd1;
                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                        lnStartTime = rutinas.getNowSeconds(ba);
                        for (double lnTimer13 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                break;
                            };
                            llResult = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                            Common.Msgbox("¡AT#PPPmode no Admitido!" + s.lineEnd + llResult, "", ba);
                        } else {
                            lsCmd1 = "AT#GPRSMODE=1" + s.lineEnd;
                            lsCmd = lsCmd1;
                            llResult = rutinas.sendCommand(ba, lsCmd, 0);
                            lnStartTime = rutinas.getNowSeconds(ba);
                            for (double lnTimer14 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                    break;
                                };
                                llResult = rutinas.sendCommand(ba, "", 1);
                            }
                            if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                Common.Msgbox("¡AT#GPRSMODE no Admitido!" + s.lineEnd + llResult, "", ba);
                            } else {
                                String lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._serv_gprs) + BA.ObjectToString(Common.Chr(0x22));
                                lsCmd2 = "AT#APNSERV=" + lsServGPRS + s.lineEnd;
                                lsCmd = lsCmd2;
                                llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                lnStartTime = rutinas.getNowSeconds(ba);
                                for (double lnTimer15 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                        break;
                                    };
                                    llResult = rutinas.sendCommand(ba, "", 1);
                                }
                                if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                    Common.Msgbox("¡AT#APNSERV no Admitido!" + s.lineEnd + llResult, "", ba);
                                } else {
                                    String lsUserGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._user_gprs) + BA.ObjectToString(Common.Chr(0x22));
                                    lsCmd3 = "AT#APNUN=" + lsUserGPRS + s.lineEnd;
                                    lsCmd = lsCmd3;
                                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                    lnStartTime = rutinas.getNowSeconds(ba);
                                    for (double lnTimer16 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                            break;
                                        };
                                        llResult = rutinas.sendCommand(ba, "", 1);
                                    }
                                    if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                        Common.Msgbox("¡AT#APNUN= no Admitido!" + s.lineEnd + llResult, "", ba);
                                    } else {
                                        String lsPwdGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._pwd_gprs) + BA.ObjectToString(Common.Chr(0x22));
                                        String lsCmd4 = "AT#APNPW=" + lsPwdGPRS + s.lineEnd;
                                        lsCmd = lsCmd4;
                                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                        lnStartTime = rutinas.getNowSeconds(ba);
                                        for (double lnTimer17 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                break;
                                            };
                                            llResult = rutinas.sendCommand(ba, "", 1);
                                        }
                                        if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                            Common.Msgbox("¡AT#APNPW no Admitido!" + s.lineEnd + llResult, "", ba);
                                        } else {
                                            lsCmd1 = "AT#CONNECTIONSTOP" + s.lineEnd;//closes the conection if any opened
                                            lsCmd = lsCmd1;
                                            llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                            lnStartTime = rutinas.getNowSeconds(ba);
                                            for (double lnTimer18 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                    break;
                                                };
                                                llResult = rutinas.sendCommand(ba, "", 1);
                                            }
                                            if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                                dlgWaiting._showmessage("¡AT#CONNECTIONSTOP no Admitido!");
                                            };
                                            //-----------------------------------------------------------------------------------------------------------------------------------------------------
                                            lsCmd1 = "AT#CONNECTIONSTART" + s.lineEnd;
                                            lsCmd = lsCmd1;
                                            llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                            lnStartTime = rutinas.getNowSeconds(ba);
                                            for (double lnTimer19 = lnStartTime; s.indexOfOneBased(ba, llResult, "ERROR") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                                if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                    break;
                                                };
                                                dlgWaiting._updateprogresstext("Esperando Autoriz.GPRS...");
                                                llResult = rutinas.sendCommand(ba, "", 1);
                                            }
                                            if (s.indexOfOneBased(ba, llResult, "Ok_Info_GprsActivation") <= 0) {
                                                Common.Msgbox("¡AT#CONNECTIONSTART no Admitido!" + s.lineEnd + llResult, "", ba);
                                                lsCmd1 = "AT#CONNECTIONSTOP" + s.lineEnd;//closes the conection if any opened
                                                rutinas.sendCommand(ba, lsCmd1, 1);
                                            } else {
                                                //-----------------------------------------------------------------------------------------------------------------------------------------------------
                                                dlgWaiting._updateprogresstext("Realizando Conexión NTRIP...");
                                                //----------------------------------------------------------------------------
                                                lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._direcc_ip) + BA.ObjectToString(Common.Chr(0x22));
                                                lsCmd2 = "AT#TCPSERV=1," + lsServGPRS + s.lineEnd;
                                                lsCmd = lsCmd2;
                                                llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                lnStartTime = rutinas.getNowSeconds(ba);
                                                for (double lnTimer20 = lnStartTime; s.indexOfOneBased(ba, llResult, "ERROR") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                                    if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                        break;
                                                    };
                                                    llResult = rutinas.sendCommand(ba, "", 1);
                                                }
                                                if (s.indexOfOneBased(ba, llResult, "ERROR") <= 0) {
                                                    //---------
                                                    lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._puerto_ip) + BA.ObjectToString(Common.Chr(0x22));
                                                    lsCmd2 = "AT#TCPPORT=1," + lsServGPRS + s.lineEnd;
                                                    lsCmd = lsCmd2;
                                                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                    lnStartTime = rutinas.getNowSeconds(ba);
                                                    for (double lnTimer21 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                            break;
                                                        };
                                                        llResult = rutinas.sendCommand(ba, "", 1);
                                                    }
                                                    if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                                        Common.Msgbox("¡AT#TCPPORT=1 no Admitido!" + s.lineEnd + llResult, "", ba);
                                                    } else {
                                                        lsCmd1 = "AT#OTCP=1" + s.lineEnd;
                                                        lsCmd = lsCmd1;
                                                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                        lnStartTime = rutinas.getNowSeconds(ba);
                                                        for (double lnTimer22 = lnStartTime; s.indexOfOneBased(ba, llResult, "ERROR") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                                break;
                                                            };
                                                            dlgWaiting._updateprogresstext("Esperando Conex.TCP...");
                                                            llResult = rutinas.sendCommand(ba, "", 1);
                                                        }
                                                        if (s.indexOfOneBased(ba, llResult, "Ok_Info_WaitingForData") <= 0) {
                                                            Common.Msgbox("¡AT#OTCP=1 no Admitido!" + s.lineEnd + llResult, "", ba);
                                                            lsCmd1 = "AT#CONNECTIONSTOP" + s.lineEnd;
                                                            lsCmd = lsCmd1;
                                                            rutinas.sendCommand(ba, lsCmd, 1);
                                                        };
                                                    };
                                                } else {
                                                    // the server is set again without the index before the port
                                                    lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._direcc_ip) + BA.ObjectToString(Common.Chr(0x22));
                                                    lsCmd2 = "AT#TCPSERV=" + lsServGPRS + s.lineEnd;
                                                    lsCmd = lsCmd2;
                                                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                    lnStartTime = rutinas.getNowSeconds(ba);
                                                    for (double lnTimer25 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                            break;
                                                        };
                                                        llResult = rutinas.sendCommand(ba, "", 1);
                                                    }
                                                    lsServGPRS = BA.ObjectToString(Common.Chr(0x22)) + (ini._puerto_ip) + BA.ObjectToString(Common.Chr(0x22));
                                                    lsCmd2 = "AT#TCPPORT=" + lsServGPRS + s.lineEnd;
                                                    lsCmd = lsCmd2;
                                                    llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                    lnStartTime = rutinas.getNowSeconds(ba);
                                                    for (double lnTimer23 = lnStartTime; s.indexOfOneBased(ba, llResult, "-54") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                                        if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                            break;
                                                        };
                                                        llResult = rutinas.sendCommand(ba, "", 1);
                                                    }
                                                    if (s.indexOfOneBased(ba, llResult, "OK") <= 0) {
                                                        Common.Msgbox("¡AT#TCPPORT no Admitido!" + s.lineEnd + llResult, "", ba);
                                                    } else {
                                                        lsCmd1 = "AT#OTCP" + s.lineEnd;
                                                        lsCmd = lsCmd1;
                                                        llResult = rutinas.sendCommand(ba, lsCmd, 0);
                                                        lnStartTime = rutinas.getNowSeconds(ba);
                                                        for (double lnTimer24 = lnStartTime; s.indexOfOneBased(ba, llResult, "ERROR") <= 0 && s.indexOfOneBased(ba, llResult, "OK") <= 0;) {
                                                            if (Common.Abs(rutinas.getNowSeconds(ba) - lnStartTime) > 5) {
                                                                break;
                                                            };
                                                            dlgWaiting._updateprogresstext("Esperando Conex.TCP...");
                                                            llResult = rutinas.sendCommand(ba, "", 1);
                                                        }
                                                        if (s.indexOfOneBased(ba, llResult, "Ok_Info_WaitingForData") <= 0) {
                                                            Common.Msgbox("¡AT#OTCP no Admitido!" + s.lineEnd + llResult, "", ba);
                                                            lsCmd1 = "AT#CONNECTIONSTOP" + s.lineEnd;
                                                            lsCmd = lsCmd1;
                                                            rutinas.sendCommand(ba, lsCmd, 1);
                                                        };
                                                    };
                                                };
                                            };
                                        };
                                    };
                                };
                            };
                        };
                    };
                };
            };
            break;
        }
//----------------------------------------------------------
        dlgWaiting._updateprogresstext("Espere...");
        _daisy_chain_off(ba, portID);
//--------------------------------------------------------------
        if (ini.correctionFormat == 1) {
            lsCmd = "%%set,/par/dev/" + portID + "/imode,cmr" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
        } else if (ini.correctionFormat == 2) {
            lsCmd = "%%set,/par/dev/" + portID + "/imode,rtcm" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
            lsCmd = "%%set,/par/pos/mode/pd,on" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
        } else if (ini.correctionFormat == 3) {
            lsCmd = "%%set,/par/dev/" + portID + "/imode,jps" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
        } else if (ini.correctionFormat == 4) {
            lsCmd = "%%set,/par/dev/" + portID + "/imode,rtcm3" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
            lsCmd = "%%set,/par/pos/mode/pd,on" + s.lineEnd;
            rutinas.sendCommand(ba, lsCmd, 1);
        };
        String strCmdSend = "%SETUPVRSMODE3" + "%set,/par/pos/pd/vrs,on" + s.lineEnd;
        rutinas.sendCommand(ba, strCmdSend, 1);
//----------------------------------------------------------
        dlgWaiting._updateprogresstext("");
        return "";
    }


	// Sets up the GPRS modem chained behind the receiver's serial port and opens the NTRIP data link through it.
	public static String _conexion_gprs_m2(BA ba, clsdialog dialog) throws Exception {
		if (connectTopcon(ba, dialog)) {
			if (rgps._selecc_operadora_y_ntrip(ba, dialog)) {
				List ports = new List();
				ports.Initialize();
				ports.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
				String port = BA.ObjectToString(ports.Get(ini._com_rover.Puerto - 1));
				List baudRates = new List();
				baudRates.Initialize();
				baudRates.AddAll(Common.ArrayToList(new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600",
						"115200"}));
				String baudRate = BA.ObjectToString(baudRates.Get(ini._com_rover.Baudios - 1));
				dialog._updateprogresstext("Espere...");
				_daisy_chain_on(ba, port, (long) Double.parseDouble(baudRate));
				dialog._updateprogresstext("Buscando Modem GPRS...!");
				connection: while (true) {
					// Probe the modem; each reply is polled until it arrives or 5 seconds pass
					rutinas.sendCommand(ba, "\u0003", 0);
					String probeReply = rutinas.sendCommand(ba, "AT" + s.lineEnd, 0);
					double probeStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.textLength(ba, probeReply) >= 2 || probeReply.equals("-54")) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - probeStart) > 5.0) {
							break;
						}
						probeReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, probeReply, "OK") <= 0) {
						if (s.indexOfOneBased(ba, probeReply, "0") <= 0) {
							if (s.indexOfOneBased(ba, probeReply, "AT") <= 0) {
								// No answer: leave data mode, close any open socket and probe again
								rutinas.sendCommand(ba, "\u0003", 0);
								rutinas.sendCommand(ba, "ATE0" + s.lineEnd, 1);
								rutinas.sendCommand(ba, "+++" + s.lineEnd, 1);
								rutinas.sendCommand(ba, "AT+WIPCLOSE=2,1" + s.lineEnd, 1);
								String retryReply = rutinas.sendCommand(ba, "AT" + s.lineEnd, 0);
								double retryStart = rutinas.getNowSeconds(ba);
								while (true) {
									if (s.textLength(ba, retryReply) >= 2 || retryReply.equals("-54")) {
										break;
									}
									if (Common.Abs(rutinas.getNowSeconds(ba) - retryStart) > 5.0) {
										break;
									}
									retryReply = rutinas.sendCommand(ba, "", 1);
								}
								if (s.indexOfOneBased(ba, retryReply, "OK") <= 0) {
									if (s.indexOfOneBased(ba, retryReply, "0") <= 0) {
										Common.Msgbox("\u00a1Modem GPRS no Presente!", "", ba);
										break;
									}
								}
								rutinas.sendCommand(ba, "AT#CONNECTIONSTOP" + s.lineEnd, 1);
								rutinas.sendCommand(ba, "", 1);
								dialog._updateprogresstext("Modem GPRS Presente!");
							} else {
								dialog._updateprogresstext("Modem GPRS Presente!");
							}
						} else {
							dialog._updateprogresstext("Modem GPRS Presente!");
						}
					} else {
						dialog._updateprogresstext("Modem GPRS Presente!");
					}
					String verboseReply = rutinas.sendCommand(ba, "ATV1" + s.lineEnd, 0);
					double verboseStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.textLength(ba, verboseReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - verboseStart) > 5.0) {
							break;
						}
						verboseReply = rutinas.sendCommand(ba, "", 1);
					}
					String echoReply = rutinas.sendCommand(ba, "ATE0" + s.lineEnd, 0);
					double echoStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.textLength(ba, echoReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - echoStart) > 5.0) {
							break;
						}
						echoReply = rutinas.sendCommand(ba, "", 1);
					}
					String wasrReply = rutinas.sendCommand(ba, "AT+WASR=0" + s.lineEnd, 0);
					double wasrStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.textLength(ba, wasrReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - wasrStart) > 5.0) {
							break;
						}
						wasrReply = rutinas.sendCommand(ba, "", 1);
					}
					String flowReply = rutinas.sendCommand(ba, "AT+IFC=0,0" + s.lineEnd, 0);
					double flowStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.textLength(ba, flowReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - flowStart) > 5.0) {
							break;
						}
						flowReply = rutinas.sendCommand(ba, "", 1);
					}
					String saveReply = rutinas.sendCommand(ba, "AT&W" + s.lineEnd, 0);
					double saveStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.textLength(ba, saveReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - saveStart) > 5.0) {
							break;
						}
						saveReply = rutinas.sendCommand(ba, "", 1);
					}
					String pin;
					if (ini._clave_gsm.equals("MGG")) {
						pin = "2941";
					} else {
						pin = ini._clave_gsm;
					}
					String pinReply = rutinas.sendCommand(ba, "AT+CPIN?" + s.lineEnd, 0);
					double pinStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (!pinReply.equals("-54")) {
							if (s.textLength(ba, pinReply) >= 2) {
								break;
							}
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - pinStart) > 5.0) {
							break;
						}
						pinReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, pinReply, "READY") <= 0) {
						if (s.indexOfOneBased(ba, pinReply, "OK") <= 0) {
							// SIM still locked: enter the PIN
							if (s.textLength(ba, pin) > 2) {
								dialog._updateprogresstext("Buscando RED...");
								String unlockReply = rutinas.sendCommand(ba, "AT+CPIN=" + pin + s.lineEnd, 0);
								double unlockStart = rutinas.getNowSeconds(ba);
								while (true) {
									waiting: {
										if (!unlockReply.equals("-54")) {
											if (s.textLength(ba, unlockReply) >= 2) {
												break waiting;
											}
										}
										if (!(Common.Abs(rutinas.getNowSeconds(ba) - unlockStart) > 5.0)) {
											unlockReply = rutinas.sendCommand(ba, "", 1);
											continue;
										}
									}
									if (s.indexOfOneBased(ba, unlockReply, "OK") > 0) {
										dialog._updateprogresstext("RED Localizada...");
										rutinas.waitMillis2(ba, 3000L);
										break;
									}
									Common.Msgbox("\u00a1Ha sido imposible Conectarse a la RED!", "", ba);
									break connection;
								}
							}
						} else {
							dialog._updateprogresstext("RED Localizada...");
						}
					} else {
						dialog._updateprogresstext("RED Localizada...");
					}
					String signalReply = rutinas.sendCommand(ba, "AT+CSQ" + s.lineEnd, 0);
					double signalStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.textLength(ba, signalReply) >= 2) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - signalStart) > 5.0) {
							break;
						}
						signalReply = rutinas.sendCommand(ba, "", 1);
					}
					dialog._updateprogresstext("Covertura: "
							+ s.midText(ba, signalReply, 6, 3) + " sobre 30");
					dialog._updateprogresstext("Realizando Conexi\u00f3n GPRS...");
					String openReply = rutinas.sendCommand(ba, "AT+WOPEN=1" + s.lineEnd, 0);
					double openStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.indexOfOneBased(ba, openReply, "-54") > 0) {
							break;
						}
						if (s.indexOfOneBased(ba, openReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - openStart) > 5.0) {
							break;
						}
						openReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, openReply, "OK") <= 0) {}
					String stackReply = rutinas.sendCommand(ba, "AT+WIPCFG=1" + s.lineEnd, 0);
					double stackStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.indexOfOneBased(ba, stackReply, "ERROR") > 0) {
							break;
						}
						if (s.indexOfOneBased(ba, stackReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - stackStart) > 5.0) {
							break;
						}
						stackReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, stackReply, "OK") <= 0) {}
					String bearerReply = rutinas.sendCommand(ba, "AT+WIPBR=1,6" + s.lineEnd, 0);
					double bearerStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.indexOfOneBased(ba, bearerReply, "ERROR") > 0) {
							break;
						}
						if (s.indexOfOneBased(ba, bearerReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - bearerStart) > 5.0) {
							break;
						}
						bearerReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, bearerReply, "OK") <= 0) {}
					String quote = BA.ObjectToString(Common.Chr(34));
					String apnReply = rutinas.sendCommand(ba, "AT+WIPBR=2,6,11," + quote + ini._serv_gprs + quote
							+ s.lineEnd, 0);
					double apnStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.indexOfOneBased(ba, apnReply, "ERROR") > 0) {
							break;
						}
						if (s.indexOfOneBased(ba, apnReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - apnStart) > 5.0) {
							break;
						}
						apnReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, apnReply, "OK") <= 0) {}
					String userReply = rutinas.sendCommand(ba, "AT+WIPBR=2,6,0," + quote + ini._user_gprs + quote
							+ s.lineEnd, 0);
					double userStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.indexOfOneBased(ba, userReply, "ERROR") > 0) {
							break;
						}
						if (s.indexOfOneBased(ba, userReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - userStart) > 5.0) {
							break;
						}
						userReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, userReply, "OK") <= 0) {}
					String passwordReply = rutinas.sendCommand(ba, "AT+WIPBR=2,6,1," + quote + ini._pwd_gprs + quote
							+ s.lineEnd, 0);
					double passwordStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.indexOfOneBased(ba, passwordReply, "ERROR") > 0) {
							break;
						}
						if (s.indexOfOneBased(ba, passwordReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - passwordStart) > 5.0) {
							break;
						}
						passwordReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, passwordReply, "OK") <= 0) {}
					String startReply = rutinas.sendCommand(ba, "AT+WIPBR=4,6,0" + s.lineEnd, 0);
					double startStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.indexOfOneBased(ba, startReply, "ERROR") > 0) {
							break;
						}
						if (s.indexOfOneBased(ba, startReply, "OK") > 0) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - startStart) > 5.0) {
							break;
						}
						startReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, startReply, "OK") <= 0) {}
					// Open the TCP client to the NTRIP caster, retrying while the modem answers ERROR
					int attempt = 0;
					while (attempt <= 10) {
						dialog._updateprogresstext("Realizando Conexi\u00f3n NTRIP...");
						String createReply = rutinas.sendCommand(ba, "AT+WIPCREATE=2,1," + quote + ini._direcc_ip + quote
								+ "," + ini._puerto_ip + s.lineEnd, 0);
						double createStart = rutinas.getNowSeconds(ba);
						while (true) {
							if (s.indexOfOneBased(ba, createReply, "ERROR") > 0) {
								break;
							}
							if (s.indexOfOneBased(ba, createReply, "WIPREADY") > 0) {
								break;
							}
							if (Common.Abs(rutinas.getNowSeconds(ba) - createStart) > 5.0) {
								break;
							}
							createReply = rutinas.sendCommand(ba, "", 1);
						}
						if (s.indexOfOneBased(ba, createReply, "ERROR") > 0) {
							rutinas.waitMillis2(ba, 1000L);
							attempt++;
						} else {
							break;
						}
					}
					String dataReply = rutinas.sendCommand(ba, "AT+WIPDATA=2,1,1" + s.lineEnd, 0);
					double dataStart = rutinas.getNowSeconds(ba);
					while (true) {
						if (s.indexOfOneBased(ba, dataReply, "ERROR") > 0) {
							break;
						}
						if (s.indexOfOneBased(ba, dataReply, "CONNECT") > 0) {
							break;
						}
						if (Common.Abs(rutinas.getNowSeconds(ba) - dataStart) > 5.0) {
							break;
						}
						dialog._updateprogresstext("Esperando Autoriz.GPRS...");
						dataReply = rutinas.sendCommand(ba, "", 1);
					}
					if (s.indexOfOneBased(ba, dataReply, "CONNECT") <= 0) {
						Common.Msgbox("\u00a1AT+WIPDATA=2,1,1 no Admitido!" + s.lineEnd + dataReply,
								"", ba);
					}
					break;
				}
				dialog._updateprogresstext("Espere...");
				_daisy_chain_off(ba, port);
				// Set the receiver's input format for the corrections on that port
				if (ini.correctionFormat == 1) {
					rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/imode,cmr" + s.lineEnd, 1);
				} else if (ini.correctionFormat == 2) {
					rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/imode,rtcm" + s.lineEnd, 1);
					rutinas.sendCommand(ba, "%%set,/par/pos/mode/pd,on" + s.lineEnd, 1);
				} else if (ini.correctionFormat == 3) {
					rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/imode,jps" + s.lineEnd, 1);
				} else if (ini.correctionFormat == 4) {
					rutinas.sendCommand(ba, "%%set,/par/dev/" + port + "/imode,rtcm3" + s.lineEnd, 1);
					rutinas.sendCommand(ba, "%%set,/par/pos/mode/pd,on" + s.lineEnd, 1);
				}
				rutinas.sendCommand(ba,
						"%SETUPVRSMODE3%set,/par/pos/pd/vrs,on"
						+ s.lineEnd, 1);
				dialog._updateprogresstext("");
				return "";
			}
		}
		return "";
	}
/**
 * Holds static state only; _actual_p names the virtual port that may not be picked again in the
 * port prompt.
 */


    // Configures the receiver's modem for a GPRS connection and routes the mobile corrections
    // to the chosen virtual port.
    public static String _conexion_gprs_m3(BA ba, clsdialog clsdialog1) throws Exception {
        int conectado = 0;
        if (connectTopcon(ba, clsdialog1)) {
            if (rgps._selecc_operadora_y_ntrip(ba, clsdialog1)) {
                clsdialog1._updateprogresstext("Conectando a Internet. Espere...");

                // Switch off NTRIP, clear the mount point and turn off every modem before configuring
                rutinas.sendCommand(ba,
                        "%%set,/par/ntrip/mode,off"
                        + s.lineEnd, 1);
                // Two Chr(34) characters in a row send a pair of double quotes, which gives an
                // empty mount point.
                rutinas.sendCommand(ba,
                        "%%set,/par/ntrip/caster/mountpt,"
                        + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34))
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ppp/debug,off"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ntrip/debug,off"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/modem/a/mode,off"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/modem/b/mode,off"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/modem/c/mode,off"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/modem/d/mode,off"
                        + s.lineEnd, 1);

                // Index 0..3 maps to ser/a..ser/d, so ini._puerto_modem must be 1..4 or Get fails.
                List list = new List();
                list.Initialize();
                list.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
                // The configured modem port is stored 1-based
                String puertoModem = BA.ObjectToString(list.Get(ini._com_rover.Puerto - 1));

                String modelo = rutinas.sendCommand(ba,
                        "%%print,/par/rcv/model"
                        + s.lineEnd, 1);
                String puertoVirtual;
                // A model reply containing "GR" at a position above zero defaults the prompt to
                // ser/b; any other model defaults to ser/c.
                if (s.indexOfOneBased(ba, modelo, "GR") > 0) {
                    puertoVirtual = "ser/b";
                } else {
                    puertoVirtual = "ser/c";
                }
                // Ask for a virtual port until one other than the current one is chosen
                while (true) {
                    puertoVirtual = rutinas._mostrar_listatxt(ba, rutinas._pos_lista(ba, puertoVirtual, "ser/a,ser/b,ser/c,ser/d,modem/a") - 1,
                            "ser/a,ser/b,ser/c,ser/d,modem/a", "Puerto Virtual", true);
                    // If the prompt keeps returning _actual_p, this loop never ends; only a
                    // different choice leaves it.
                    if (!puertoVirtual.equals(_actual_p)) {
                        break;
                    }
                    Common.Msgbox("\u00a1Puerto Virtual no disponible. Elija otro!", "", ba);
                }

                // The modem port's echo goes to /dev/null and it is put in command mode before any
                // PPP setting is sent.
                rutinas.sendCommand(ba,
                        "%%set,/par/dev/" + puertoModem + "/echo,/dev/null"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/dev/" + puertoModem + "/imode,cmd"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ppp/modem,arwest"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ppp/debug,off"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ppp/speed,115200"
                        + s.lineEnd, 1);
                // The PIN, user, password and APN are sent between double quotes exactly as
                // stored.
                rutinas.sendCommand(ba,
                        "%%set,/par/modem/" + puertoModem + "/pin,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._clave_gsm + BA.ObjectToString(Common.Chr(34))
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ppp/gprs/dial,"
                        + BA.ObjectToString(Common.Chr(34)) + "*99***1#" + BA.ObjectToString(Common.Chr(34))
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ppp/gprs/user,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._user_gprs + BA.ObjectToString(Common.Chr(34))
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ppp/gprs/passwd,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._pwd_gprs + BA.ObjectToString(Common.Chr(34))
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/ppp/gprs/pdp/apn,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._serv_gprs + BA.ObjectToString(Common.Chr(34))
                        + s.lineEnd, 1);
                // GPRS mode is switched on only after every PPP and GPRS parameter above has been
                // sent.
                rutinas.sendCommand(ba,
                        "%%set,/par/modem/" + puertoModem + "/mode,gprs"
                        + s.lineEnd, 1);

                // Poll the PPP state until it reports connected or 5 seconds pass
                double inicio = rutinas.getNowSeconds(ba);
                // The loop ends either connected or on timeout. Either way, setup continues with
                // the mobile service, whatever the PPP state is.
                while (conectado != 1) {
                    // Abs also ends the wait if the clock jumps back by more than 5 seconds.
                    if (Common.Abs(rutinas.getNowSeconds(ba) - inicio) > 5.0) {
                        break;
                    }
                    // The link speed is sent again on every poll, not just once.
                    rutinas.sendCommand(ba,
                            "%%set,/par/ppp/speed,115200"
                            + s.lineEnd, 1);
                    String estado = rutinas.sendCommand(ba,
                            "%%print,/par/ppp/state:on"
                            + s.lineEnd, 1);
                    if (s.indexOfOneBased(ba, estado, "=connected") > 0) {
                        conectado = 1;
                    }
                    // The 999-character length takes the rest of the reply after "=" for any reply
                    // shorter than that.
                    String mensaje = "Internet "
                            + s.midText(ba, estado, s.indexOfOneBased(ba, estado, "="), 999);
                    String velocidad = rutinas.sendCommand(ba,
                            "%%print,/par/ppp/speed"
                            + s.lineEnd, 1);
                    clsdialog1._updateprogresstext(mensaje + " a"
                            + s.midText(ba, velocidad, s.indexOfOneBased(ba, velocidad, " "), 999));
                }

                // Mobile IP service: send corrections to the configured address and port
                rutinas.sendCommand(ba,
                        "%%set,/par/mobile/mode,off"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%1%set,/par/mobile/service,ip"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%2%set,/par/mobile/ip/addr,"
                        + BA.ObjectToString(Common.Chr(34)) + ini._direcc_ip + BA.ObjectToString(Common.Chr(34))
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%3%set,/par/mobile/ip/port," + ini._puerto_ip
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%4%set,/par/mobile/ip/gga,1"
                        + s.lineEnd, 1);
                // Input mode of the virtual port by correction format: 1 = CMR, 2 = RTCM, 4 = RTCM3
                if (ini.correctionFormat == 1) {
                    rutinas.sendCommand(ba,
                            "%5%set,dev/" + puertoVirtual + "/imode,cmr"
                            + s.lineEnd, 1);
                } else {
                    if (ini.correctionFormat == 2) {
                        rutinas.sendCommand(ba,
                                "%5%set,dev/" + puertoVirtual + "/imode,rtcm"
                                + s.lineEnd, 1);
                    } else {
                        // Any other format value sends no imode command, so the virtual port keeps
                        // its previous input mode.
                        if (ini.correctionFormat == 4) {
                            rutinas.sendCommand(ba,
                                    "%5%set,dev/" + puertoVirtual + "/imode,rtcm3"
                                    + s.lineEnd, 1);
                        }
                    }
                }
                // The data port is set after its input mode, and the mobile service is switched on
                // only after that.
                rutinas.sendCommand(ba,
                        "%6%set,/par/mobile/data/port,/dev/" + puertoVirtual
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%7%set,/par/mobile/mode,on"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/pos/pd/dyn,1"
                        + s.lineEnd, 1);
                rutinas.sendCommand(ba,
                        "%%set,/par/pos/pd/mode,extrap"
                        + s.lineEnd, 1);
                // This clears the progress text left by the polling loop.
                clsdialog1._updateprogresstext("");
                return "";
            }
        }
        // This point is reached when the connection check or the operator/NTRIP selection fails.
        // No command is sent to the receiver, and the result is an empty string as on success.
        return "";
    }


	// Opens the GPRS/NTRIP link and configures the receiver ports and messages for it.
	public static String _conexion_gprs_movil(BA ba, clsdialog dialog) throws Exception{
String _trespad = "";
List _listapuertos = null;
String _puerto_pasa_cd = "";
double _tinicio = 0;
String _resp = "";
String _mensajes = "";
int _respuesta = 0;
_listapuertos = new List();
_listapuertos.Initialize();
_listapuertos.AddAll(Common.ArrayToList(new String[]{"ser/a","ser/b","ser/c","ser/d"}));
// selectedPort is 1-based, so values 1 to 4 pick ser/a to ser/d. Any other value makes Get fail
// before anything is sent.
_puerto_pasa_cd = BA.ObjectToString(_listapuertos.Get((int) (mostCurrent.gpsSettings._com_rover.Puerto-1)));
// When the chosen port is the one already in _actual_p, corrections are passed to ser/c instead.
// If both are ser/c, they stay equal.
if ((_actual_p).equals(_puerto_pasa_cd)) { 
_puerto_pasa_cd = "ser/c";};
// The socket is stopped before the NTRIP selection. If that selection fails, the method returns at
// the end and the socket stays stopped.
mostCurrent.coordinateTransform._stop_socket(ba);
if (mostCurrent.coordinateTransform._selecc_ntrip(ba,dialog)) { 
dialog._updateprogresstext("Esperando Posición...");
_tinicio = mostCurrent.routines.getNowSeconds(ba);
// The loop ends on the first reply longer than 50 characters, or after 5 seconds. On timeout
// _trespad stays empty and the connection still proceeds.
while ((_trespad).equals("")) {
 // wait at most 5 seconds for a position
if (Common.Abs(mostCurrent.routines.getNowSeconds(ba)-_tinicio)>5.0) { 
break;};
dialog._updateprogresstext("Esperando Posición Actual...");
_resp = mostCurrent.routines.sendCommand(ba,"%%em,,/msg/nmea/GGA:{0,0,1,0x0}"+mostCurrent.appHelpers.lineEnd,(int) (1));
// If no GGA sentence is found, one more read is made with an empty command.
if (mostCurrent.appHelpers.indexOfOneBased(ba,_resp,"GGA")<=0) { 
_resp = mostCurrent.routines.sendCommand(ba,"",(int) (1));};
if (mostCurrent.appHelpers.textLength(ba,_resp)>50) { 
_trespad = _resp;
 };
 }
;
dialog._updateprogresstext("Espere...");
dialog._updateprogresstext("Realizando Conexión GPRS...");
mostCurrent.routines.waitMillis2(ba,(long) (1000));
// If the socket fails to start, nothing below is sent to the receiver and the timer flag stays
// unset.
if (!mostCurrent.coordinateTransform._start_socket(ba,(int) (0))) { 
mostCurrent.routines.playSoundIfDue(ba);
Common.Msgbox("Ha sido Imposible conectar con Ip/Port...!","Atención...!",ba);
return "";
 };
dialog._updateprogresstext("");
mostCurrent.routines.sendCommand(ba,"%%dm"+mostCurrent.appHelpers.lineEnd,(int) (0));
mostCurrent.routines.sendCommand(ba,"%%set,dev/ser/a/imode,cmd"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,dev/ser/b/imode,cmd"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,dev/ser/c/imode,cmd"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,dev/ser/d/imode,cmd"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/port,any"+mostCurrent.appHelpers.lineEnd,(int) (1));
// With connectionType 1, the user chooses whether corrections arriving on _actual_p are echoed to
// ser/c or discarded to /dev/null.
if (mostCurrent.gpsSettings._enlace_rtk==1) { 
_respuesta = dialog._mostrar_pregunta("¿Reenviar las C.D. por el Puerto 'C' Radio Interna para usar por otros GPS cercanos?","Reenviar C.D.","SI","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
if (_respuesta==Common.DialogResponse.POSITIVE) { 
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_actual_p+"/echo,/dev/ser/c"+mostCurrent.appHelpers.lineEnd,(int) (1));
 }else {
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_actual_p+"/echo,/dev/null"+mostCurrent.appHelpers.lineEnd,(int) (1));
 };
mostCurrent.routines.sendCommand(ba,"%%dm"+mostCurrent.appHelpers.lineEnd,(int) (1));
_mensajes = "%%em,,/msg/jps/DL:{3,0,0,0x0}"+mostCurrent.appHelpers.lineEnd;
_mensajes = _mensajes+"%%em,,/msg/jps/GS:{5,0,0,0x0}"+mostCurrent.appHelpers.lineEnd;
_mensajes = _mensajes+"%%em,,/msg/jps/NS:{5,0,0,0x0}"+mostCurrent.appHelpers.lineEnd;
// The NP period is 1/positionRate, so a rate of 5 gives 0.2. A rate of 0 makes the division
// infinite.
_mensajes = _mensajes+"%%em,,/msg/jps/NP:{"+mostCurrent.appHelpers.formatNumber(ba,1.0/mostCurrent.gpsSettings.correctionRate,(int) (1),(int) (5))+",0,0,0x0}"+mostCurrent.appHelpers.lineEnd;
_mensajes = _mensajes+"%%em,,/msg/jps/RP:{5,0,0,0x0}"+mostCurrent.appHelpers.lineEnd;
_mensajes = _mensajes+"%%em,,/msg/nmea/ZDA:{30,0,0,0x0}"+mostCurrent.appHelpers.lineEnd;
mostCurrent.routines.sendCommand(ba,_mensajes,(int) (1));
mostCurrent.routines.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/port,any"+mostCurrent.appHelpers.lineEnd,(int) (1));
// Only rtcmFormat values 1, 2 and 4 (cmr, rtcm, rtcm3) set an input mode. Any other value sends
// none.
if (mostCurrent.gpsSettings.correctionFormat==1) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,cmr"+mostCurrent.appHelpers.lineEnd,(int) (0));}
else 
{if (mostCurrent.gpsSettings.correctionFormat==2) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,rtcm"+mostCurrent.appHelpers.lineEnd,(int) (0));}
else 
{if (mostCurrent.gpsSettings.correctionFormat==4) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,rtcm3"+mostCurrent.appHelpers.lineEnd,(int) (0));}}}
;
 // brand 5 = NMEA
mostCurrent.gpsSettings._com_rover.mMarca = (int) (5);
// The rover's brand and model are overwritten together with the global brand.
mostCurrent.gpsSettings._com_rover.mMarca = (int) (5);
mostCurrent.gpsSettings._com_rover.mModelo = (int) (1);
Common.Msgbox("Marca Actual = NMEA"+Common.CRLF+Common.CRLF+"A partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!","",ba);
}else {
// Every other connection type routes corrections to _puerto_pasa_cd, not to _actual_p.
if (mostCurrent.gpsSettings.correctionFormat==1) { 
mostCurrent.routines.sendCommand(ba,"%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM2%set,/par/cur/term/jps/1,{cmr,-1,n,/dev/"+_puerto_pasa_cd+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM3%set,/par/cur/term/jps/2,{none,-1,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
 }else 
{if (mostCurrent.gpsSettings.correctionFormat==2) { 
mostCurrent.routines.sendCommand(ba,"%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM2%set,/par/cur/term/jps/1,{rtcm,-1,n,/dev/"+_puerto_pasa_cd+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM3%set,/par/cur/term/jps/2,{none,-1,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
 }else 
{if (mostCurrent.gpsSettings.correctionFormat==4) { 
mostCurrent.routines.sendCommand(ba,"%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM2%set,/par/cur/term/jps/1,{rtcm3,-1,n,/dev/"+_puerto_pasa_cd+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%AIM3%set,/par/cur/term/jps/2,{none,-1,n,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,(int) (1));
 }}}
;
mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/port,any"+mostCurrent.appHelpers.lineEnd,(int) (1));
if (mostCurrent.gpsSettings.correctionFormat==1) { 
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_puerto_pasa_cd+"/imode,cmr"+mostCurrent.appHelpers.lineEnd,(int) (1));}
else 
{if (mostCurrent.gpsSettings.correctionFormat==2) { 
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_puerto_pasa_cd+"/imode,rtcm"+mostCurrent.appHelpers.lineEnd,(int) (1));}
else 
{if (mostCurrent.gpsSettings.correctionFormat==4) { 
mostCurrent.routines.sendCommand(ba,"%%set,dev/"+_puerto_pasa_cd+"/imode,rtcm3"+mostCurrent.appHelpers.lineEnd,(int) (1));}}}
;
mostCurrent.routines.sendCommand(ba,"%%set,/par/cur/term/imode,jps"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.routines.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+mostCurrent.appHelpers.lineEnd,(int) (1));
 };
// The timer flag is set only after a successful NTRIP selection and socket start, on either
// branch.
mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on = Common.True;
return "";
 };
return "";
}

public static String _conexion_gprs_movil_old(BA ba,topview.es.clsdialog _cd) throws Exception{
// Any open socket is stopped before NTRIP is selected and the socket is reopened below.
mostCurrent._gps._stop_socket(ba);
mostCurrent._gps._selecc_ntrip(ba,_cd);
// Put all four serial ports into command mode
mostCurrent._rutinas.sendCommand(ba,"%%set,/par/dev/ser/a/imode,cmd"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%set,/par/dev/ser/b/imode,cmd"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%set,/par/dev/ser/c/imode,cmd"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%set,/par/dev/ser/d/imode,cmd"+mostCurrent._helpers.lineEnd,(int) (1));
_cd._updateprogresstext("Realizando Conexión GPRS...");
// Everything below, including the timer flag, runs only if the socket starts; otherwise nothing
// more is sent to the receiver.
if (mostCurrent._gps._start_socket(ba,(int) (1))) {
// Waits one second after the socket starts before polling it for replies.
mostCurrent._rutinas.waitMillis2(ba,(long) (1000));
{
final int step23 = 1;
final int limit23 = (int) (4);
// Reads five replies, with i running from 0 to 4 inclusive. Each reply is only shown with its
// label and is never checked.
for (int i = (int) (0) ; (step23 > 0 && i <= limit23) || (step23 < 0 && i >= limit23); i = ((int)(0 + i + step23)) ) {
_cd._updateprogresstext("Leyendo Conexión GPRS...");
final String _reply = mostCurrent._gps._inoutxt_socket(ba,"",(int) (1),2);
_cd._updateprogresstext(mostCurrent._helpers.toText(ba,i)+"R: "+_reply);
 }
};
if (mostCurrent.settings._enlace_rtk==1) {
// Enable the periodic messages and route corrections to the current port
mostCurrent._rutinas.sendCommand(ba,"%%dm"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%em,,/msg/jps/DL:{3,0,0,0x0}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%em,,/msg/jps/GS:{5,0,0,0x0}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%em,,/msg/jps/NS:{5,0,0,0x0}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%em,,/msg/jps/NP:{0.2,0,0,0x0}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%em,,/msg/jps/RP:{5,0,0,0x0}"+mostCurrent._helpers.lineEnd,(int) (0));
mostCurrent._rutinas.sendCommand(ba,"%%em,,/msg/nmea/ZDA:{30,0,0,0x0}"+mostCurrent._helpers.lineEnd,(int) (0));
mostCurrent._rutinas.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%%set,/par/pos/pd/port,any"+mostCurrent._helpers.lineEnd,(int) (1));
// Connection types other than 1, 2 and 4 leave the port input mode unchanged.
if (mostCurrent.settings.correctionFormat==1) {
mostCurrent._rutinas.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,cmr"+mostCurrent._helpers.lineEnd,(int) (0));
 }else 
{ if (mostCurrent.settings.correctionFormat==2) {
mostCurrent._rutinas.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,rtcm"+mostCurrent._helpers.lineEnd,(int) (0));
 }else 
{ if (mostCurrent.settings.correctionFormat==4) {
mostCurrent._rutinas.sendCommand(ba,"%%set,/par/dev/"+_actual_p+"/imode,rtcm3"+mostCurrent._helpers.lineEnd,(int) (0));
 };};};
// Rover brand and model are overwritten only in NTRIP mode 1, after the receiver commands have
// been sent.
mostCurrent.settings._com_rover.mMarca = (int) (5);
mostCurrent.settings._com_rover.mMarca = (int) (5);
mostCurrent.settings._com_rover.mModelo = (int) (1);
anywheresoftware.b4a.keywords.Common.Msgbox("Marca Actual = NMEA\n\nA partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!","",ba);
 }else {
_cd._updateprogresstext("");
// Configure the receiver terminal for NTRIP by connection type
mostCurrent._rutinas.sendCommand(ba,"%dm%dm"+mostCurrent._helpers.lineEnd,(int) (1));
// The two Chr(34) calls append a pair of double quotes, giving an empty quoted field.
mostCurrent._rutinas.sendCommand(ba,"%NTRIP1%set,/par/cur/term/jps/0,{nscmd,37,n,"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"}"+mostCurrent._helpers.lineEnd,(int) (1));
// Any other connection type sends only the first terminal entry before the input mode switch
// below.
if (mostCurrent.settings.correctionFormat==1) {
mostCurrent._rutinas.sendCommand(ba,"%NTRIP2%set,/par/cur/term/jps/1,{cmr,-1,y,/dev/ser/d}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%NTRIP3%set,/par/cur/term/jps/2,{none,-1,n,"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%NTRIP4%set,/par/dev/ser/b/imode,cmr"+mostCurrent._helpers.lineEnd,(int) (1));
 }else 
{ if (mostCurrent.settings.correctionFormat==2) {
mostCurrent._rutinas.sendCommand(ba,"%NTRIP2%set,/par/cur/term/jps/1,{rtcm,-1,y,/dev/ser/d}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%NTRIP3%set,/par/cur/term/jps/2,{none,-1,n,"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%NTRIP4%set,/par/dev/ser/b/imode,rtcm"+mostCurrent._helpers.lineEnd,(int) (1));
 }else 
{ if (mostCurrent.settings.correctionFormat==4) {
mostCurrent._rutinas.sendCommand(ba,"%NTRIP2%set,/par/cur/term/jps/1,{rtcm3,-1,y,/dev/ser/d}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%NTRIP3%set,/par/cur/term/jps/2,{none,-1,n,"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"}"+mostCurrent._helpers.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"%NTRIP4%set,/par/dev/ser/b/imode,rtcm3"+mostCurrent._helpers.lineEnd,(int) (1));
 }}}
;
// Sent last, after the terminal entries, whatever the connection type.
mostCurrent._rutinas.sendCommand(ba,"%NTRIP5%set,/par/cur/term/imode,jps"+mostCurrent._helpers.lineEnd,(int) (1));
 };
// This is set only after a successful socket start, in both NTRIP modes.
mostCurrent._gps._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
 };
// The result is always an empty string, and progress is reported only through _cd.
return "";
}

    public static String _conexion_gsm(BA ba, clsdialog clsdialog1) throws Exception {
        List List1 = new List();
        List List2 = new List();
        String _puerto = "";
        String str = "";
        List1.Initialize();
        List1.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
        // _portname is 1-based: a value of 1 selects "ser/a". Any value outside 1 to 4 makes
        // List.Get fail.
        _puerto = BA.ObjectToString(List1.Get(mostCurrent._l_gpssettings._com_rover.Puerto - 1));
        List2.Initialize();
        List2.AddAll(Common.ArrayToList(new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"}));
        // _baudrate is 1-based as well: 4 selects "9600", which is parsed as a double and passed
        // on as the long 9600.
        _daisy_chain_on(ba, _puerto, (long) Double.parseDouble(BA.ObjectToString(List2.Get(mostCurrent._l_gpssettings._com_rover.Baudios - 1))));
        clsdialog1._updateprogresstext("Buscando Modem GSM...!");
        String cadena = "ATE0" + mostCurrent._l_appglob.lineEnd;
        mostCurrent.rutinasField.sendCommand(ba, cadena, 1);
        String cadena2 = "AT" + mostCurrent._l_appglob.lineEnd;
        String resultado = mostCurrent.rutinasField.sendCommand(ba, cadena2, 0);
        // tecla is never reset, so after one ESC press every later wait loop is skipped, and the
        // remaining commands are sent without waiting for their replies.
        int tecla = 0;
        // Poll the modem until it answers or the user presses ESC (27)
        while (true) {
            if (mostCurrent._l_appglob.textLength(ba, resultado) > 2 || resultado.equals("-54") || resultado.equals("OK") || tecla == 27) {
                break;
            }
            tecla = mostCurrent.rutinasField.readStatus(ba);
            resultado = mostCurrent.rutinasField.sendCommand(ba, "", 1);
        }
        // The modem counts as absent only when the reply matches none of "OK", "0" or "AT". This
        // is the only early exit before the port settings are changed.
        if (mostCurrent._l_appglob.indexOfOneBased(ba, resultado, "OK") <= 0 && mostCurrent._l_appglob.indexOfOneBased(ba, resultado, "0") <= 0 && mostCurrent._l_appglob.indexOfOneBased(ba, resultado, "AT") <= 0) {
            Common.Msgbox("¡Modem GSM no Presente!", "", ba);
            _conexion_gsm_salir(ba, _puerto);
            return "";
        }
        clsdialog1._showmessage("Modem GSM Presente!");
        String cadena3 = "ATV1" + mostCurrent._l_appglob.lineEnd;
        String resultado2 = mostCurrent.rutinasField.sendCommand(ba, cadena3, 0);
        while (mostCurrent._l_appglob.textLength(ba, resultado2) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField.readStatus(ba);
            resultado2 = mostCurrent.rutinasField.sendCommand(ba, "", 1);
        }
        String cadena4 = "ATS0=1" + mostCurrent._l_appglob.lineEnd;
        String resultado3 = mostCurrent.rutinasField.sendCommand(ba, cadena4, 0);
        while (mostCurrent._l_appglob.textLength(ba, resultado3) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField.readStatus(ba);
            resultado3 = mostCurrent.rutinasField.sendCommand(ba, "", 1);
        }
        String cadena5 = "ATE0" + mostCurrent._l_appglob.lineEnd;
        String resultado4 = mostCurrent.rutinasField.sendCommand(ba, cadena5, 0);
        while (mostCurrent._l_appglob.textLength(ba, resultado4) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField.readStatus(ba);
            resultado4 = mostCurrent.rutinasField.sendCommand(ba, "", 1);
        }
        // AT&W comes after ATS0=1 and ATE0 so that both settings are stored in the modem profile.
        String cadena6 = "AT&W" + mostCurrent._l_appglob.lineEnd;
        String resultado5 = mostCurrent.rutinasField.sendCommand(ba, cadena6, 0);
        while (mostCurrent._l_appglob.textLength(ba, resultado5) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField.readStatus(ba);
            resultado5 = mostCurrent.rutinasField.sendCommand(ba, "", 1);
        }
        // The stored value "MGG" is replaced by the PIN "0000".
        if (mostCurrent._l_gpssettings._clave_gsm.equals("MGG")) {
            str = "0000";
        } else {
            str = mostCurrent._l_gpssettings._clave_gsm;
        }
        // The PIN is sent only when parseResultCode on it gives more than 3. A failed network
        // search only shows a message and does not stop the call setup.
        if (mostCurrent._l_appglob.textLength(ba, str) > 3) {
            clsdialog1._updateprogresstext("Buscando RED...");
            String cadena7 = "AT+CPIN=" + str + mostCurrent._l_appglob.lineEnd;
            String resultado6 = mostCurrent.rutinasField.sendCommand(ba, cadena7, 0);
            while (true) {
                // This loop stops at codes of 2 or more, while the plain command loops wait for
                // more than 2.
                if ((!resultado6.equals("-54") && mostCurrent._l_appglob.textLength(ba, resultado6) >= 2) || tecla == 27) {
                    break;
                }
                tecla = mostCurrent.rutinasField.readStatus(ba);
                resultado6 = mostCurrent.rutinasField.sendCommand(ba, "", 1);
            }
            if (mostCurrent._l_appglob.indexOfOneBased(ba, resultado6, "OK") > 0) {
                clsdialog1._showmessage("RED Localizada...");
            } else {
                Common.Msgbox("¡Ha sido imposible Conectarse a la RED!", "", ba);
            }
        }
        String cadena8 = "AT+CSQ" + mostCurrent._l_appglob.lineEnd;
        String resultado7 = mostCurrent.rutinasField.sendCommand(ba, cadena8, 0);
        while (mostCurrent._l_appglob.textLength(ba, resultado7) <= 2 && tecla != 27) {
            tecla = mostCurrent.rutinasField.readStatus(ba);
            resultado7 = mostCurrent.rutinasField.sendCommand(ba, "", 1);
        }
        clsdialog1._showmessage("Covertura: " + mostCurrent._l_appglob.midText(ba, resultado7, 6, 3) + " sobre " + "30");
        // Dialing happens only when parseResultCode on the number gives exactly 9. Otherwise a
        // message is shown and the method still runs the common exit below.
        if (mostCurrent._l_appglob.textLength(ba, mostCurrent._l_gpssettings._telf_gsm) == 9) {
            clsdialog1._updateprogresstext("Realizando LLamada...");
            String cadena9 = "ATD" + mostCurrent._l_gpssettings._telf_gsm + mostCurrent._l_appglob.lineEnd;
            String resultado8 = mostCurrent.rutinasField.sendCommand(ba, cadena9, 0);
            while (true) {
                if ((!resultado8.equals("-54") && mostCurrent._l_appglob.textLength(ba, resultado8) > 1) || tecla == 27) {
                    break;
                }
                tecla = mostCurrent.rutinasField.readStatus(ba);
                resultado8 = mostCurrent.rutinasField.sendCommand(ba, "", 1);
            }
            if (mostCurrent._l_appglob.indexOfOneBased(ba, resultado8, "CONNECT") > 0) {
                clsdialog1._showmessage("¡Conexión Telefónica Correcta...!");
            } else if (mostCurrent._l_appglob.indexOfOneBased(ba, resultado8, "BUSY") > 0) {
                Common.Msgbox("¡Ha sido imposible efectuar la Conexión!" + mostCurrent._l_appglob.lineEnd + mostCurrent._l_appglob.lineEnd + "¡Teléfono Ocupado!" + mostCurrent._l_appglob.lineEnd + resultado8, "", ba);
                _conexion_gsm_salir(ba, _puerto);
                return "";
            } else {
                Common.Msgbox("¡Ha sido imposible efectuar la Conexión!" + mostCurrent._l_appglob.lineEnd + mostCurrent._l_appglob.lineEnd + "¡No Responde!" + mostCurrent._l_appglob.lineEnd + resultado8, "", ba);
                _conexion_gsm_salir(ba, _puerto);
                return "";
            }
        } else {
            Common.Msgbox("¡Numero de Teléfono InCorrecto!" + mostCurrent._l_appglob.lineEnd + "Telf:" + mostCurrent._l_gpssettings._telf_gsm, "", ba);
        }
        // Every path, including a successful CONNECT, releases the port through
        // _conexion_gsm_salir. The method always returns an empty string.
        _conexion_gsm_salir(ba, _puerto);
        clsdialog1._updateprogresstext("");
        return "";
    }
//************************************************************************************************
//******					Configurar GPS Topcon
//************************************************************************************************


public static String _conexion_gsm_salir(BA ba,String _serial) throws Exception{
// For a mode outside 1 to 4, only the daisy chain is switched off and the port's input format
// stays unchanged.
_daisy_chain_off(ba,_serial);
// Input format of the serial port: 1=CMR, 2=RTCM, 3=JPS, 4=RTCM3
if (mostCurrent._gpssettings.correctionFormat == 1) {
mostCurrent._routines.sendCommand(ba,("%%set,/par/dev/"+_serial+"/imode,cmr"+mostCurrent._apphelpers.lineEnd) /*String*/ ,1);}
else {
if (mostCurrent._gpssettings.correctionFormat == 2) {
mostCurrent._routines.sendCommand(ba,("%%set,/par/dev/"+_serial+"/imode,rtcm"+mostCurrent._apphelpers.lineEnd) /*String*/ ,1);
// Only the RTCM formats (modes 2 and 4) also switch on /par/pos/mode/pd; CMR and JPS leave it as
// it was.
mostCurrent._routines.sendCommand(ba,("%%set,/par/pos/mode/pd,on"+mostCurrent._apphelpers.lineEnd) /*String*/ ,1);}
else {
if (mostCurrent._gpssettings.correctionFormat == 3) {
mostCurrent._routines.sendCommand(ba,("%%set,/par/dev/"+_serial+"/imode,jps"+mostCurrent._apphelpers.lineEnd) /*String*/ ,1);}
else {
if (mostCurrent._gpssettings.correctionFormat == 4) {
mostCurrent._routines.sendCommand(ba,("%%set,/par/dev/"+_serial+"/imode,rtcm3"+mostCurrent._apphelpers.lineEnd) /*String*/ ,1);
mostCurrent._routines.sendCommand(ba,("%%set,/par/pos/mode/pd,on"+mostCurrent._apphelpers.lineEnd) /*String*/ ,1);}
}}
}
return "";
}
public static String  _conexion_ntrip(BA ba,clsdialog _dialog1) throws Exception{
int _selectedidx = 0;
_dialog1._settitle("Modem Wavecom");
_dialog1._addentry("","Fastrack M1306B" ,400);
_dialog1._addentry("","Fastrack SUPREME" ,400);
_selectedidx = _dialog1._dialog_layout();
// Selection numbers follow the order the items were added: 1 is M1306B, 2 is SUPREME; any other
// value opens nothing.
if (_selectedidx==1) {
_conexion_gprs_m1(ba,_dialog1);}
else {
if (_selectedidx==2) {
_conexion_ntrip_m2(ba,_dialog1);}
}
return "";
}


    public static String _conexion_ntrip_m2(BA ba, clsdialog dlg) throws Exception
    {
        String posGga = "";
        int opt = 0;
        if (connectTopcon(ba, dlg))
        {
            if (rgps._selecc_operadora_y_ntrip(ba, dlg))
            {
                String cmd;
                String reply;
                // Wait up to 5 s for a GGA sentence with the current position
                double start = rutinas.getNowSeconds(ba);
                while (posGga.equals(""))
                {
                    if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                    {
                        break;
                    }
                    dlg._updateprogresstext("Esperando Posición Actual...");
                    cmd = "%%em,,/msg/nmea/GGA:{0,0,1,0x0}" + s.lineEnd;
                    String nmea = rutinas.sendCommand(ba, cmd, 1);
                    if (s.indexOfOneBased(ba, nmea, "GGA") <= 0)
                    {
                        nmea = rutinas.sendCommand(ba, "", 1);
                    }
                    if (s.textLength(ba, nmea) > 50)
                    {
                        posGga = nmea;
                    }
                }
                if (posGga.equals(""))
                {
                    posGga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
                }
                dlg._updateprogresstext("Espere...");
                List ports = new List();
                ports.Initialize();
                ports.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
                String p = BA.ObjectToString(ports.Get(ini._com_rover.Puerto - 1));
                List bauds = new List();
                bauds.Initialize();
                bauds.AddAll(Common.ArrayToList(new String[]{"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"}));
                String b = BA.ObjectToString(bauds.Get(ini._com_rover.Baudios - 1));
                dlg._updateprogresstext("Espere...");
                _daisy_chain_on(ba, p, (long) Double.parseDouble(b));
                dlg._updateprogresstext("Buscando Modem GPRS...!");
                rutinas.sendCommand(ba, "\u0003", 0);
                cmd = "AT" + s.lineEnd;
                reply = rutinas.sendCommand(ba, cmd, 0);
                start = rutinas.getNowSeconds(ba);
                while (true)
                {
                    if (s.textLength(ba, reply) >= 2 || reply.equals("-54"))
                    {
                        break;
                    }
                    if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                    {
                        break;
                    }
                    reply = rutinas.sendCommand(ba, "", 1);
                }
                int networkSolution;
                modemCheck:
                {
                    if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                    {
                        if (s.indexOfOneBased(ba, reply, "0") <= 0)
                        {
                            if (s.indexOfOneBased(ba, reply, "AT") <= 0)
                            {
                                // No answer: leave data mode, close any open socket and ask again
                                rutinas.sendCommand(ba, "\u0003", 0);
                                cmd = "ATE0" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                cmd = "+++" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                cmd = "AT+WIPCLOSE=2,1" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                cmd = "AT" + s.lineEnd;
                                reply = rutinas.sendCommand(ba, cmd, 0);
                                start = rutinas.getNowSeconds(ba);
                                while (true)
                                {
                                    if (s.textLength(ba, reply) >= 2 || reply.equals("-54"))
                                    {
                                        break;
                                    }
                                    if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                    {
                                        break;
                                    }
                                    reply = rutinas.sendCommand(ba, "", 1);
                                }
                                if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                                {
                                    if (s.indexOfOneBased(ba, reply, "0") <= 0)
                                    {
                                        Common.Msgbox("¡Modem GPRS no Presente!", "", ba);
                                        networkSolution = 0;
                                        break modemCheck;
                                    }
                                }
                                cmd = "AT#CONNECTIONSTOP" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                rutinas.sendCommand(ba, "", 1);
                                dlg._updateprogresstext("Modem GPRS Presente!");
                            }
                            else
                            {
                                dlg._updateprogresstext("Modem GPRS Presente!");
                            }
                        }
                        else
                        {
                            dlg._updateprogresstext("Modem GPRS Presente!");
                        }
                    }
                    else
                    {
                        dlg._updateprogresstext("Modem GPRS Presente!");
                    }
                    cmd = "ATV1" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.textLength(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    cmd = "ATE0" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.textLength(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    cmd = "AT+WASR=0" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.textLength(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    cmd = "AT+IFC=0,0" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.textLength(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    cmd = "AT&W" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (s.textLength(ba, reply) >= 2)
                        {
                            break;
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    String pin;
                    if (ini._clave_gsm.equals("MGG"))
                    {
                        pin = "0000";
                    }
                    else
                    {
                        pin = ini._clave_gsm;
                    }
                    cmd = "AT+CPIN?" + s.lineEnd;
                    reply = rutinas.sendCommand(ba, cmd, 0);
                    start = rutinas.getNowSeconds(ba);
                    while (true)
                    {
                        if (!reply.equals("-54"))
                        {
                            if (s.textLength(ba, reply) >= 2)
                            {
                                break;
                            }
                        }
                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                        {
                            break;
                        }
                        reply = rutinas.sendCommand(ba, "", 1);
                    }
                    networkSetup:
                    {
                        if (s.indexOfOneBased(ba, reply, "READY") <= 0)
                        {
                            if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                            {
                                // SIM asks for a PIN: send it and wait for the network
                                if (s.textLength(ba, pin) > 2)
                                {
                                    dlg._updateprogresstext("Buscando RED...");
                                    cmd = "AT+CPIN=" + pin + s.lineEnd;
                                    reply = rutinas.sendCommand(ba, cmd, 0);
                                    start = rutinas.getNowSeconds(ba);
                                    while (true)
                                    {
                                        pinReply:
                                        {
                                            if (!reply.equals("-54"))
                                            {
                                                if (s.textLength(ba, reply) >= 2)
                                                {
                                                    break pinReply;
                                                }
                                            }
                                            if (!(Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0))
                                            {
                                                reply = rutinas.sendCommand(ba, "", 1);
                                                continue;
                                            }
                                        }
                                        if (s.indexOfOneBased(ba, reply, "OK") > 0)
                                        {
                                            dlg._updateprogresstext("RED Localizada...");
                                            rutinas.waitMillis2(ba, 3000L);
                                            break;
                                        }
                                        Common.Msgbox("¡Ha sido imposible Conectarse a la RED!", "", ba);
                                        networkSolution = 0;
                                        break networkSetup;
                                    }
                                }
                            }
                            else
                            {
                                dlg._updateprogresstext("RED Localizada...");
                            }
                        }
                        else
                        {
                            dlg._updateprogresstext("RED Localizada...");
                        }
                        cmd = "AT+CSQ" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.textLength(ba, reply) >= 2)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        dlg._showmessage("Covertura: " + s.midText(ba, reply, 6, 3) + " sobre 30");
                        dlg._updateprogresstext("Realizando Conexión GPRS...");
                        cmd = "AT+WOPEN=1" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.indexOfOneBased(ba, reply, "-54") > 0)
                            {
                                break;
                            }
                            if (s.indexOfOneBased(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                        {
                        }
                        cmd = "AT+WIPCFG=1" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.indexOfOneBased(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                        {
                        }
                        cmd = "AT+WIPBR=1,6" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.indexOfOneBased(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                        {
                        }
                        String serverGprs = ini._serv_gprs;
                        cmd = "AT+WIPBR=2,6,11," + BA.ObjectToString(Common.Chr(34)) + serverGprs + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.indexOfOneBased(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                        {
                        }
                        String user = ini._user_gprs;
                        cmd = "AT+WIPBR=2,6,0," + BA.ObjectToString(Common.Chr(34)) + user + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.indexOfOneBased(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                        {
                        }
                        String pwd = ini._pwd_gprs;
                        cmd = "AT+WIPBR=2,6,1," + BA.ObjectToString(Common.Chr(34)) + pwd + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.indexOfOneBased(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                        {
                        }
                        cmd = "AT+WIPBR=4,6,0" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.indexOfOneBased(ba, reply, "OK") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, reply, "OK") <= 0)
                        {
                        }
                        // Open the TCP socket to the caster; each ERROR reply counts as a failed attempt
                        int attempt = 0;
                        while (attempt <= 10)
                        {
                            dlg._updateprogresstext("Realizando Conexión NTRIP...");
                            String ip = ini._direcc_ip;
                            String port = ini._puerto_ip;
                            cmd = "AT+WIPCREATE=2,1," + BA.ObjectToString(Common.Chr(34)) + ip + BA.ObjectToString(Common.Chr(34)) + "," + port + s.lineEnd;
                            reply = rutinas.sendCommand(ba, cmd, 0);
                            start = rutinas.getNowSeconds(ba);
                            while (true)
                            {
                                if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                                {
                                    break;
                                }
                                if (s.indexOfOneBased(ba, reply, "WIPREADY") > 0)
                                {
                                    break;
                                }
                                if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                {
                                    break;
                                }
                                reply = rutinas.sendCommand(ba, "", 1);
                            }
                            if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                            {
                                rutinas.waitMillis2(ba, 1000L);
                                attempt++;
                            }
                            else
                            {
                                break;
                            }
                        }
                        cmd = "AT+WIPDATA=2,1,1" + s.lineEnd;
                        reply = rutinas.sendCommand(ba, cmd, 0);
                        start = rutinas.getNowSeconds(ba);
                        while (true)
                        {
                            if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                            {
                                break;
                            }
                            if (s.indexOfOneBased(ba, reply, "CONNECT") > 0)
                            {
                                break;
                            }
                            if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                            {
                                break;
                            }
                            dlg._updateprogresstext("Esperando Autoriz.GPRS...");
                            reply = rutinas.sendCommand(ba, "", 1);
                        }
                        if (s.indexOfOneBased(ba, reply, "CONNECT") <= 0)
                        {
                            Common.Msgbox("¡AT+WIPDATA=2,1,1 no Admitido!" + s.lineEnd + reply, "", ba);
                            networkSolution = 0;
                        }
                        else
                        {
                            dlg._updateprogresstext("Leyendo Lista NTRIP...");
                            List sources = new List();
                            String puntos = "";
                            sources.Initialize();
                            String cred = rgps.encodeBase64(ba, ini._usuario_ip + ":" + ini._clave_ip);
                            // Request the caster's source table
                            String get = "GET / HTTP/1.0" + s.lineEnd;
                            get = get + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s.lineEnd;
                            get = get + "Accept: */*" + s.lineEnd;
                            get = get + "Connection: close" + s.lineEnd + s.lineEnd;
                            reply = rutinas.sendCommand(ba, get, 1);
                            dlg._updateprogresstext("Leyendo Lista NTRIP...");
                            List fields = new List();
                            fields.Initialize();
                            start = rutinas.getNowSeconds(ba);
                            while (true)
                            {
                                if (s.indexOfOneBased(ba, reply, "ENDSOURCETABLE") > 0)
                                {
                                    break;
                                }
                                if (s.indexOfOneBased(ba, reply, "-54") > 0 && sources.getSize() >= 2)
                                {
                                    break;
                                }
                                if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 30.0)
                                {
                                    break;
                                }
                                reply = rutinas.sendCommand(ba, "", 1);
                                if (s.indexOfOneBased(ba, reply, "STR;") == 1)
                                {
                                    fields = s.splitToList(ba, reply, ";");
                                    if (fields.getSize() < 10)
                                    {
                                        reply = reply + rutinas.sendCommand(ba, "", 1);
                                        fields = s.splitToList(ba, reply, ";");
                                    }
                                    if (fields.getSize() > 10)
                                    {
                                        sources.Add(reply);
                                        if (puntos.equals(""))
                                        {
                                            puntos = s.replaceText(ba, fields.Get(2), ",", " ");
                                        }
                                        else
                                        {
                                            puntos = puntos + "," + s.replaceText(ba, fields.Get(2), ",", " ");
                                        }
                                        dlg._updateprogresstext(reply);
                                    }
                                }
                            }
                            start = rutinas.getNowSeconds(ba);
                            while (true)
                            {
                                if (s.indexOfOneBased(ba, reply, "OK") > 0)
                                {
                                    break;
                                }
                                if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                {
                                    break;
                                }
                                reply = rutinas.sendCommand(ba, "AT+WIPCLOSE=2,1" + s.lineEnd, 1);
                                dlg._updateprogresstext("Cerrando Enlace...");
                            }
                            if (ini._fuente_ntrip > sources.getSize())
                            {
                                ini._fuente_ntrip = 0;
                            }
                            if (sources.getSize() >= 1)
                            {
                                int i = ini._fuente_ntrip;
                                if (i > sources.getSize())
                                {
                                    i = 1;
                                    networkSolution = 0;
                                }
                                else
                                {
                                    networkSolution = 0;
                                }
                                // Let the user browse the sources until one is accepted
                                while (opt != 1)
                                {
                                    if (i <= 0)
                                    {
                                        i = 1;
                                    }
                                    fields = s.splitToList(ba, BA.ObjectToString(sources.Get(i - 1)), ";");
                                    ini._mount_ip = BA.ObjectToString(fields.Get(1));
                                    dlg._settitle("Elija Fuente:     " + BA.NumberToString(i) + " de " + s.toText(ba, sources.getSize()));
                                    dlg.addChoice(i, "Lista:", puntos, true, 0);
                                    dlg._addentry("Mount: ", BA.ObjectToString(fields.Get(1)), 112);
                                    dlg._addentry("Formato: ", BA.ObjectToString(fields.Get(3)), 150);
                                    dlg._addentry("", BA.ObjectToString(fields.Get(4)), 150);
                                    if (fields.Get(5).equals("0"))
                                    {
                                        dlg._addentry("Señales:", "---------", 0);
                                    }
                                    else if (fields.Get(5).equals("1"))
                                    {
                                        dlg._addentry("Señales:", " L1", 0);
                                    }
                                    else
                                    {
                                        dlg._addentry("Señales:", " L1 & L2", 0);
                                    }
                                    dlg._addentry("Constelación:", BA.ObjectToString(fields.Get(6)), 0);
                                    dlg._addentry("Lat:" + BA.ObjectToString(fields.Get(9)), " Lon:" + BA.ObjectToString(fields.Get(10)), 0);
                                    networkSolution = (int) BA.ObjectToNumber(fields.Get(12));
                                    if (fields.Get(12).equals("0"))
                                    {
                                        dlg._addentry("Solution:", "Base Simple", 110);
                                    }
                                    else if (fields.Get(12).equals("1"))
                                    {
                                        dlg._addentry("Solution:", "Base Virtual", 110);
                                    }
                                    else
                                    {
                                        dlg._addentry("Solution:", BA.ObjectToString(fields.Get(12)), 110);
                                    }
                                    dlg.setItemTexts("", 0, "Aceptar", 1, "", 0);
                                    opt = dlg._dialog_layout();
                                    if (opt == -1)
                                    {
                                        i = dlg._controlcodes[1];
                                        continue;
                                    }
                                    if (opt == 1)
                                    {
                                        ini._fuente_ntrip = i;
                                    }
                                }
                                dlg._updateprogresstext("Conectando NTRIP...");
                                String ip2 = ini._direcc_ip;
                                String port2 = ini._puerto_ip;
                                cmd = "AT+WIPCREATE=2,1," + BA.ObjectToString(Common.Chr(34)) + ip2 + BA.ObjectToString(Common.Chr(34)) + "," + port2 + s.lineEnd;
                                reply = rutinas.sendCommand(ba, cmd, 0);
                                start = rutinas.getNowSeconds(ba);
                                while (true)
                                {
                                    if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                                    {
                                        break;
                                    }
                                    if (s.indexOfOneBased(ba, reply, "WIPREADY") > 0)
                                    {
                                        break;
                                    }
                                    if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                    {
                                        break;
                                    }
                                    reply = rutinas.sendCommand(ba, "", 1);
                                }
                                if (s.indexOfOneBased(ba, reply, "WIPREADY") <= 0)
                                {
                                    Common.Msgbox("¡AT+WIPCREATE=2,1,IP,Puerto no Admitido!" + s.lineEnd + reply, "", ba);
                                }
                                else
                                {
                                    cmd = "AT+WIPDATA=2,1,2" + s.lineEnd;
                                    reply = rutinas.sendCommand(ba, cmd, 0);
                                    start = rutinas.getNowSeconds(ba);
                                    while (true)
                                    {
                                        if (s.indexOfOneBased(ba, reply, "ERROR") > 0)
                                        {
                                            break;
                                        }
                                        if (s.indexOfOneBased(ba, reply, "CONNECT") > 0)
                                        {
                                            break;
                                        }
                                        if (Common.Abs(rutinas.getNowSeconds(ba) - start) > 5.0)
                                        {
                                            break;
                                        }
                                        dlg._updateprogresstext("Esperando Autoriz.GPRS...");
                                        reply = rutinas.sendCommand(ba, "", 1);
                                    }
                                    if (s.indexOfOneBased(ba, reply, "CONNECT") <= 0)
                                    {
                                    }
                                    ini._mount_ip = BA.ObjectToString(fields.Get(1));
                                    ini.mountAddress = ini._mount_ip;
                                    ini.latitude = BA.ObjectToNumber(fields.Get(9));
                                    ini.longitude = BA.ObjectToNumber(fields.Get(10));
                                    String m = ini._mount_ip;
                                    // Request the chosen mount point, followed by the current position
                                    String req = "GET /" + m + " HTTP/1.0" + s.lineEnd;
                                    req = req + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.lineEnd;
                                    if (!ini._usuario_ip.equals(""))
                                    {
                                        if (!ini._clave_ip.equals(""))
                                        {
                                            req = req + "Authorization: Basic " + cred + s.lineEnd;
                                        }
                                    }
                                    req = req + "Accept: */*" + s.lineEnd;
                                    req = req + "Connection: close" + s.lineEnd;
                                    req = req + s.lineEnd;
                                    req = req + posGga + s.lineEnd;
                                    rutinas.sendCommand(ba, req, 1);
                                    String gga = posGga + s.lineEnd;
                                    reply = rutinas.sendCommand(ba, gga, 1);
                                    for (int y = 0; y < 5; y++)
                                    {
                                        if (main._inputstream.BytesAvailable() > 1)
                                        {
                                            int q = main._inputstream.BytesAvailable();
                                            if (q > rutinas.readBuffer2.length)
                                            {
                                                q = rutinas.readBuffer2.length;
                                            }
                                            File.InputStreamWrapper wrapper = main._inputstream;
                                            int len = wrapper.ReadBytes(rutinas.readBuffer2, 0, q);
                                            reply = Common.BytesToString(rutinas.readBuffer2, 0, len, "UTF-8");
                                        }
                                        if (reply.equals(""))
                                        {
                                            rutinas.sendCommand(ba, posGga + s.lineEnd, 0);
                                        }
                                        dlg._updateprogresstext("R: " + reply);
                                        rutinas.waitMillis2(ba, 1000L);
                                    }
                                    fields.Set(3, s.lowerText(ba, s.trimText(ba, BA.ObjectToString(fields.Get(3)))));
                                    if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "cmr") > 0)
                                    {
                                        ini.correctionFormat = 1;
                                    }
                                    else
                                    {
                                        if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "rtcm3") > 0)
                                        {
                                            ini.correctionFormat = 4;
                                        }
                                        else
                                        {
                                            if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "rtcm 3") > 0)
                                            {
                                                ini.correctionFormat = 4;
                                            }
                                            else
                                            {
                                                if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "rtcm") > 0)
                                                {
                                                    ini.correctionFormat = 2;
                                                }
                                            }
                                        }
                                    }
                                    // MAX sources are not used in VRS mode
                                    if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(2)), "MAX") <= 0)
                                    {
                                        if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "MAX") <= 0)
                                        {
                                            if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(2)), "max") <= 0)
                                            {
                                                if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "max") > 0)
                                                {
                                                    networkSolution = 0;
                                                }
                                            }
                                            else
                                            {
                                                networkSolution = 0;
                                            }
                                        }
                                        else
                                        {
                                            networkSolution = 0;
                                        }
                                    }
                                    else
                                    {
                                        networkSolution = 0;
                                    }
                                }
                            }
                            else
                            {
                                rutinas.playSoundIfDue(ba);
                                Common.Msgbox("Imposible leer lista...", "", ba);
                                networkSolution = 0;
                            }
                        }
                    }
                }
                dlg._updateprogresstext("Espere...");
                _daisy_chain_off(ba, p);
                // Set the receiver's input mode for the correction format
                if (ini.correctionFormat == 1)
                {
                    cmd = "%%set,/par/dev/" + p + "/imode,cmr" + s.lineEnd;
                    rutinas.sendCommand(ba, cmd, 1);
                }
                else
                {
                    if (ini.correctionFormat == 2)
                    {
                        cmd = "%%set,/par/dev/" + p + "/imode,rtcm" + s.lineEnd;
                        rutinas.sendCommand(ba, cmd, 1);
                        cmd = "%%set,/par/pos/mode/pd,on" + s.lineEnd;
                        rutinas.sendCommand(ba, cmd, 1);
                    }
                    else
                    {
                        if (ini.correctionFormat == 3)
                        {
                            cmd = "%%set,/par/dev/" + p + "/imode,jps" + s.lineEnd;
                            rutinas.sendCommand(ba, cmd, 1);
                        }
                        else
                        {
                            if (ini.correctionFormat == 4)
                            {
                                cmd = "%%set,/par/dev/" + p + "/imode,rtcm3" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                                cmd = "%%set,/par/pos/mode/pd,on" + s.lineEnd;
                                rutinas.sendCommand(ba, cmd, 1);
                            }
                        }
                    }
                }
                if (networkSolution == 1)
                {
                    rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,on" + s.lineEnd, 1);
                    rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,y" + s.lineEnd, 1);
                }
                else
                {
                    rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,off" + s.lineEnd, 1);
                    rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,n" + s.lineEnd, 1);
                }
                dlg._updateprogresstext("");
                return "";
            }
        }
        return "";
    }
/**
 * Connects the receiver to an NTRIP caster over the mobile network: reads the source table, lets
 * the user pick a source, requests that mountpoint with a GGA position and sets the receiver ports
 * to take the corrections.
 */


/**
 * Returns true once the receiver has been configured. It returns false on no network, no socket,
 * an empty source table, a caster answering unauthorized or too many users, or a base sending no
 * RTK data.
 */
public static boolean _conexion_ntrip_movil(BA ba, final clsdialog _idialogs) throws Exception {
List _list1 = null;
String _actualptmp = "";
int _soluciontipo = 0;
int _auto_select = 0;
double _ini_h = 0;
double _ini_h13 = 0;
String _answer = "";
String _cmdanswer = "";
String _gga = "";
String _res = "";
List _lco = null;
List _lnm = null;
String _authb64 = "";
String _incad = "";
String _request = "";
int _fuente = 0;
int _respuesta = 0;
String _cad = "";
if (!rutinas.isNetworkConnected2(ba)) {
Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
return false;
}
_list1 = new List();
_list1.Initialize();
_list1.AddAll(Common.ArrayToList(new String[]{"ser/a", "ser/b", "ser/c", "ser/d"}));
// ini._puerto is 1-based: 1 picks ser/a and 4 picks ser/d.
_actualptmp = BA.ObjectToString(_list1.Get(ini._com_rover.Puerto - 1));
// The corrections port must differ from _actual_p, so a clash falls back to ser/c.
if (_actual_p.equals(_actualptmp)) {
_actualptmp = "ser/c";
}
rgps._stop_socket(ba);
if (rgps._selecc_ntrip(ba, _idialogs)) {
_idialogs._updateprogresstext("Esperando Posición...");
_ini_h = rutinas.getNowSeconds(ba);
_answer = "";
// poll the receiver for a GGA sentence for at most 5 seconds
while (_answer.equals("")) {
if (Common.Abs(rutinas.getNowSeconds(ba) - _ini_h) > 5.0) {
break;
}
_idialogs._updateprogresstext("Esperando Posición Actual...");
_cmdanswer = rutinas.sendCommand(ba, "%%em,,/msg/nmea/GGA:{0,0,1,0x0}" + s.lineEnd, 1);
if (s.indexOfOneBased(ba, _cmdanswer, "GGA") <= 0) {
_cmdanswer = rutinas.sendCommand(ba, "", 1);
}
// Replies of 50 characters or fewer are not taken as a position.
if (s.textLength(ba, _cmdanswer) > 50) {
_answer = _cmdanswer;
}
}
// If no GGA arrived within 5 seconds, a fixed sentence is used so the mountpoint request still
// carries a position.
_gga = _answer.equals("")
? "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74" : _answer;
_idialogs._updateprogresstext("Espere...");
_idialogs._updateprogresstext("Realizando Conexión GPRS...");
rutinas.waitMillis2(ba, 1000L);
if (rgps._start_socket(ba, 0)) {
_idialogs._updateprogresstext("Leyendo Lista NTRIP...");
_lco = new List();
_res = "";
_lco.Initialize();
_authb64 = rgps.encodeBase64(ba, ini._usuario_ip + ":" + ini._clave_ip);
// request the caster's source table
_incad = "GET / HTTP/1.0" + s.lineEnd;
_incad = _incad + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + s.lineEnd;
_incad = _incad + "Accept: */*" + s.lineEnd;
_incad = _incad + "Connection: close" + s.lineEnd;
_incad = _incad + "Authorization: Basic " + _authb64 + s.lineEnd + s.lineEnd;
_incad = rgps._inoutxt_socket(ba, _incad, 0, 1.0);
_lnm = new List();
_lnm.Initialize();
_ini_h13 = rutinas.getNowSeconds(ba);
// collect STR lines until the end of the table or 30 seconds
while (true) {
if (s.indexOfOneBased(ba, _incad, "ENDSOURCETABLE") > 0) {
break;
}
if (Common.Abs(rutinas.getNowSeconds(ba) - _ini_h13) > 30.0) {
break;
}
_incad = rgps._inoutxt_socket(ba, "", 1, 0.1);
if (!_incad.equals("")) {
_idialogs._updateprogresstext("Leyendo: " + _incad);
}
// A result of 1 means the line starts with "STR;". More than 10 fields keeps Get(9) and Get(10) in
// range.
if (s.indexOfOneBased(ba, _incad, "STR;") == 1) {
_lnm = s.splitToList(ba, _incad, ";");
if (_lnm.getSize() > 10) {
_lco.Add(_incad);
_idialogs._updateprogresstext(_incad);
}
}
}
_idialogs._updateprogresstext("");
rgps._stop_socket(ba);
if (_lco.getSize() > 0) {
_res = rutinas._ntrip_extraer_listado_dlg(ba, _lco);
}
// ini._fuente_ntrip is a 1-based source index. A stale value past the new list is reset, and 0
// becomes 1 below.
if (ini._fuente_ntrip > _lco.getSize()) {
ini._fuente_ntrip = 0;
}
if (_lco.getSize() >= 1) {
_fuente = ini._fuente_ntrip;
if (_fuente > _lco.getSize()) {
_fuente = 1;
}
// let the user browse the sources until one is accepted
while (_auto_select != 1) {
if (_fuente <= 0) {
_fuente = 1;
}
// _lco is 0-based, so source 1 is element 0.
_lnm = s.splitToList(ba, BA.ObjectToString(_lco.Get(_fuente - 1)), ";");
_idialogs._settitle("Elija Fuente:     " + BA.NumberToString(_fuente) + " de "
+ s.toText(ba, _lco.getSize()));
_idialogs.addChoice(_fuente, "Lista:", _res, true, 0);
_idialogs._addentry("Mount: ", BA.ObjectToString(_lnm.Get(1)), 112);
_idialogs._addentry("Formato: ", BA.ObjectToString(_lnm.Get(3)), 150);
_idialogs._addentry("", BA.ObjectToString(_lnm.Get(4)), 150);
if (_lnm.Get(5).equals("0")) {
_idialogs._addentry("Señales:", "---------", 0);
} else if (_lnm.Get(5).equals("1")) {
_idialogs._addentry("Señales:", " L1", 0);
} else {
_idialogs._addentry("Señales:", " L1 & L2", 0);
}
_idialogs._addentry("Constelación:", BA.ObjectToString(_lnm.Get(6)), 0);
_idialogs._addentry("Lat:" + BA.ObjectToString(_lnm.Get(9)), " Lon:" + BA.ObjectToString(_lnm.Get(10)), 0);
// Field 12 equal to 1 turns VRS mode on further down.
_soluciontipo = (int) BA.ObjectToNumber(_lnm.Get(12));
if (_lnm.Get(12).equals("0")) {
_idialogs._addentry("Solution:", "Base Simple", 110);
} else if (_lnm.Get(12).equals("1")) {
_idialogs._addentry("Solution:", "Base Virtual", 110);
} else {
_idialogs._addentry("Solution:", BA.ObjectToString(_lnm.Get(12)), 110);
}
_idialogs.setItemTexts("", 0, "Aceptar", 1, "", 0);
_auto_select = _idialogs._dialog_layout();
if (_auto_select == -1) {
_fuente = _idialogs._controlcodes[1];
continue;
}
if (_auto_select == 1) {
ini._fuente_ntrip = _fuente;
}
}
ini._mount_ip = BA.ObjectToString(_lnm.Get(1));
ini.mountAddress = ini._mount_ip;
ini.latitude = BA.ObjectToNumber(_lnm.Get(9));
ini.longitude = BA.ObjectToNumber(_lnm.Get(10));
// The format is normalised before matching. "rtcm3" and "rtcm 3" must be tested before "rtcm",
// which is contained in both. If nothing matches, _rtktype keeps its previous value.
_lnm.Set(3, s.lowerText(ba, BA.ObjectToString(_lnm.Get(3))));
if (s.indexOfOneBased(ba, BA.ObjectToString(_lnm.Get(3)), "cmr") > 0) {
ini.correctionMode = 1;
} else if (s.indexOfOneBased(ba, BA.ObjectToString(_lnm.Get(3)), "rtcm3") > 0) {
ini.correctionMode = 4;
} else if (s.indexOfOneBased(ba, BA.ObjectToString(_lnm.Get(3)), "rtcm 3") > 0) {
ini.correctionMode = 4;
} else if (s.indexOfOneBased(ba, BA.ObjectToString(_lnm.Get(3)), "rtcm") > 0) {
ini.correctionMode = 2;
}
// "MAX" in field 2 or 3 forces VRS mode off.
if (s.indexOfOneBased(ba, BA.ObjectToString(_lnm.Get(2)), "MAX") > 0
|| s.indexOfOneBased(ba, BA.ObjectToString(_lnm.Get(3)), "MAX") > 0
|| s.indexOfOneBased(ba, BA.ObjectToString(_lnm.Get(2)), "max") > 0
|| s.indexOfOneBased(ba, BA.ObjectToString(_lnm.Get(3)), "max") > 0) {
_soluciontipo = 0;
}
_ini_h = rutinas.getNowSeconds(ba);
// retry opening the socket for at most 10 seconds
while (true) {
if (rgps._start_socket(ba, 0)) {
break;
}
if (Common.Abs(rutinas.getNowSeconds(ba) - _ini_h) > 10.0) {
break;
}
_idialogs._updateprogresstext(ini._mount_ip + " Conectando...");
}
_request = "GET /" + ini._mount_ip + " HTTP/1.0" + s.lineEnd;
_request = _request + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.lineEnd;
// Here credentials go only when both user and password are set. The source-table request always
// sends them.
if (!ini._usuario_ip.equals("")) {
if (!ini._clave_ip.equals("")) {
_request = _request + "Authorization: Basic " + _authb64 + s.lineEnd;
}
}
_request = _request + "Accept: */*" + s.lineEnd;
_request = _request + "Connection: close" + s.lineEnd;
_request = _request + s.lineEnd;
// The GGA sentence follows the blank line that ends the headers.
_request = _request + _gga + s.lineEnd;
rgps._inoutxt_socket(ba, _request, 0, 1.0);
if (ini.protocol.equals("NMEA")) {
rutinas._writelogfile(ba, _request);
}
_incad = "";
_ini_h13 = rutinas.getNowSeconds(ba);
// wait at most 5 seconds for the caster's answer
while (true) {
if (s.indexOfOneBased(ba, _incad, "ERROR") > 0) {
break;
}
if (s.indexOfOneBased(ba, _incad, "Unauthorized") > 0) {
break;
}
if (Common.Abs(rutinas.getNowSeconds(ba) - _ini_h13) > 5.0) {
break;
}
_incad = rgps._inoutxt_socket(ba, "", 1, 1.0);
_idialogs._updateprogresstext("Esperando Respuesta... " + _incad);
if (s.indexOfOneBased(ba, _incad, "Unauthorized") > 1) {
break;
}
if (s.indexOfOneBased(ba, _incad, "ERROR") > 1) {
break;
}
if (s.indexOfOneBased(ba, _incad.toLowerCase(), "many") > 1
&& s.indexOfOneBased(ba, _incad.toLowerCase(), "connection") > 1) {
break;
}
if (s.indexOfOneBased(ba, _incad.toLowerCase(), "currently") > 1
&& s.indexOfOneBased(ba, _incad.toLowerCase(), "no") > 1
&& s.indexOfOneBased(ba, _incad.toLowerCase(), "rtk") > 1
&& s.indexOfOneBased(ba, _incad.toLowerCase(), "data") > 1) {
break;
}
}
// Unauthorized, too-many-users and "no RTK data" each close the socket and abort.
if (s.indexOfOneBased(ba, _incad, "Unauthorized") > 0 || s.indexOfOneBased(ba, _incad, "ERROR") > 0) {
_idialogs._showmessage("¡CONEXION no Autorizada!");
rgps._stop_socket(ba);
return false;
} else if (s.indexOfOneBased(ba, _incad.toLowerCase(), "many") > 0
&& s.indexOfOneBased(ba, _incad.toLowerCase(), "connection") > 0) {
_idialogs._showmessage("¡Demasiados Usarios Conectados...!");
rgps._stop_socket(ba);
return false;
} else if (s.indexOfOneBased(ba, _incad.toLowerCase(), "currently") > 1
&& s.indexOfOneBased(ba, _incad.toLowerCase(), "no") > 1
&& s.indexOfOneBased(ba, _incad.toLowerCase(), "rtk") > 1
&& s.indexOfOneBased(ba, _incad.toLowerCase(), "data") > 1) {
Common.Msgbox("¡Esta Base no envía Datos RTK actualmente!", "Atención...!", ba);
rgps._stop_socket(ba);
return false;
}
_idialogs._updateprogresstext("");
// All four serial ports are put in command mode before any routing is set.
rutinas.sendCommand(ba, "%%dm" + s.lineEnd, 0);
rutinas.sendCommand(ba, "%%set,dev/ser/a/imode,cmd" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%%set,dev/ser/b/imode,cmd" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%%set,dev/ser/c/imode,cmd" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%%set,dev/ser/d/imode,cmd" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%%set,/par/pos/pd/port,any" + s.lineEnd, 1);
// With forwarding enabled, corrections are read on _actual_p. Otherwise they are read on
// _actualptmp.
if (ini._forwardenabled == 1) {
_respuesta = _idialogs._mostrar_pregunta("¿Reenviar las C.D. por el Puerto 'C' Radio Interna para usar por otros GPS cercanos?",
"Reenviar C.D.", "SI", "", "No",
(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
(Bitmap) Common.Null));
if (_respuesta == DialogResponse.POSITIVE) {
rutinas.sendCommand(ba, "%%set,dev/" + _actual_p + "/echo,/dev/ser/c" + s.lineEnd, 1);
} else {
rutinas.sendCommand(ba, "%%set,dev/" + _actual_p + "/echo,/dev/null" + s.lineEnd, 1);
}
rutinas.sendCommand(ba, "%%dm" + s.lineEnd, 1);
_cad = "%%em,,/msg/jps/DL:{3,0,0,0x0}" + s.lineEnd;
_cad = _cad + "%%em,,/msg/jps/GS:{5,0,0,0x0}" + s.lineEnd;
_cad = _cad + "%%em,,/msg/jps/NS:{5,0,0,0x0}" + s.lineEnd;
// For example, _updaterate 5 gives a period of 0.2. An _updaterate of 0 yields Infinity, not an
// exception.
_cad = _cad + "%%em,,/msg/jps/NP:{" + s.formatNumber(ba, 1.0 / ini.correctionRate, 1, 5) + ",0,0,0x0}" + s.lineEnd;
_cad = _cad + "%%em,,/msg/jps/RP:{5,0,0,0x0}" + s.lineEnd;
_cad = _cad + "%%em,,/msg/nmea/ZDA:{30,0,0,0x0}" + s.lineEnd;
rutinas.sendCommand(ba, _cad, 1);
if (_soluciontipo == 1) {
rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,on" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,y" + s.lineEnd, 1);
} else {
rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,off" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,n" + s.lineEnd, 1);
}
rutinas.sendCommand(ba, "%%set,/par/pos/pd/port,any" + s.lineEnd, 1);
if (ini.correctionMode == 1) {
rutinas.sendCommand(ba, "%%set,/par/dev/" + _actual_p + "/imode,cmr" + s.lineEnd, 0);
} else {
if (ini.correctionMode == 2) {
rutinas.sendCommand(ba, "%%set,/par/dev/" + _actual_p + "/imode,rtcm" + s.lineEnd, 0);
} else {
if (ini.correctionMode == 4) {
rutinas.sendCommand(ba, "%%set,/par/dev/" + _actual_p + "/imode,rtcm3" + s.lineEnd, 0);
}
}
}
ini._com_rover.mMarca = 5;
ini._com_rover.mMarca = 5;
ini._com_rover.mModelo = 1;
Common.Msgbox("Marca Actual = NMEA\n\nA partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!", "", ba);
} else {
if (ini.correctionMode == 1) {
// The second terminal reads corrections from /dev/_actualptmp in the format of _rtktype. A type
// other than 1, 2 or 4 sends nothing.
rutinas.sendCommand(ba, "%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%AIM2%set,/par/cur/term/jps/1,{cmr,-1,n,/dev/" + _actualptmp + "}" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%AIM3%set,/par/cur/term/jps/2,{none,-1,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s.lineEnd, 1);
} else {
if (ini.correctionMode == 2) {
rutinas.sendCommand(ba, "%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%AIM2%set,/par/cur/term/jps/1,{rtcm,-1,n,/dev/" + _actualptmp + "}" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%AIM3%set,/par/cur/term/jps/2,{none,-1,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s.lineEnd, 1);
} else {
if (ini.correctionMode == 4) {
rutinas.sendCommand(ba, "%AIM1%set,/par/cur/term/jps/0,{nscmd,37,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%AIM2%set,/par/cur/term/jps/1,{rtcm3,-1,n,/dev/" + _actualptmp + "}" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%AIM3%set,/par/cur/term/jps/2,{none,-1,n," + BA.ObjectToString(Common.Chr(34)) + BA.ObjectToString(Common.Chr(34)) + "}" + s.lineEnd, 1);
}
}
}
rutinas.sendCommand(ba, "%%set,/par/pos/pd/port,any" + s.lineEnd, 1);
if (ini.correctionMode == 1) {
rutinas.sendCommand(ba, "%%set,dev/" + _actualptmp + "/imode,cmr" + s.lineEnd, 1);
} else {
if (ini.correctionMode == 2) {
rutinas.sendCommand(ba, "%%set,dev/" + _actualptmp + "/imode,rtcm" + s.lineEnd, 1);
} else {
if (ini.correctionMode == 4) {
rutinas.sendCommand(ba, "%%set,dev/" + _actualptmp + "/imode,rtcm3" + s.lineEnd, 1);
}
}
}
rutinas.sendCommand(ba, "%%set,/par/cur/term/imode,jps" + s.lineEnd, 1);
if (_soluciontipo == 1) {
rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,on" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,y" + s.lineEnd, 1);
} else {
rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,off" + s.lineEnd, 1);
rutinas.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,n" + s.lineEnd, 1);
}
}
// Set only on the success path.
rgps._timer_enviar_cd_ntrip_on = true;
return true;
} else {
rutinas.playSoundIfDue(ba);
Common.Msgbox("Imposible leer lista...", "", ba);
return false;
}
} else {
return false;
}
} else {
return false;
}
}




public static String  _conexion_ntrip_sensor(anywheresoftware.b4a.BA ba, clsdialog _d) throws Exception{
// Radio type 10 skips the radio/modem choice
if (mostCurrent.iniSettings.radioType==10) { 
_conexion_ntrip_sensor_2(ba,_d);
 }
else {
_d._settitle("Tipo de Radio/Modem");
_d._addentry("","Digital UHF (Arwest I)",400);
_d._addentry("","Digital-II UHF (Arwest II)",400);
// Only a choice of exactly 1 takes the _1 path; any other result falls to _2.
if (_d._dialog_layout()==1) { 
_conexion_ntrip_sensor_1(ba,_d);
 }else {
_conexion_ntrip_sensor_2(ba,_d);
 }};
return "";
}
/**
 * Sets up a receiver for NTRIP corrections over a GPRS link by sending a fixed sequence of
 * commands through rutinas.SendCommand.
 */

    /**
     * Virtual port already in use. The port chosen in _conexion_ntrip_sensor_1 must differ from
     * it; while it is empty, any port is accepted.
     */

    /**
     * Always returns "". It returns early, with NTRIP still off, when the user declines a retry or
     * no source table is read.
     */
    public static String _conexion_ntrip_sensor_1(BA ba, clsdialog clsdialog1) throws Exception {
        int _solution = 0;
        rgps._selecc_operadora_y_ntrip(ba,clsdialog1);
        clsdialog1._updateprogresstext("Conectando a Internet. Espere...");
        // NTRIP, the debug output and the modems are switched off and the mount point is cleared
        // first, so the later settings start from a known state.
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/mode,off"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/mountpt,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ppp/debug,off"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/debug,off"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/modem/a/mode,off"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/modem/b/mode,off"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/modem/d/mode,off"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,dev/ser/a/imode,cmd"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,dev/ser/b/imode,cmd"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,dev/ser/c/imode,cmd"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,dev/ser/d/imode,cmd"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,dev/tcp/a/imode,cmd"+s.lineEnd,1);
        List _lista1 = new List();
        _lista1.Initialize();
        _lista1.AddAll(Common.ArrayToList(new String[]{"ser/a","ser/b","ser/c","ser/d"}));
        // serial port the GPS is attached to
        String _p_com_gps = BA.ObjectToString(_lista1.Get(ini._com_rover.Puerto-1));
        String _aa = rutinas.sendCommand(ba,"%"+"%"+"print,/par/rcv/model"+s.lineEnd,1);
        String _tcp;
        // HIPERII must be tested before HIPER, because "HIPER" also matches a HIPERII reply. The
        // "GR" test is case-sensitive, the others are not.
        if (s.indexOfOneBased(ba,_aa.toUpperCase(),"HIPERII")>0) {
            _tcp = "tcp/a";
        }
        else {
            if (s.indexOfOneBased(ba,_aa,"GR")>0) {
                _tcp = "ser/b";
            }
            else if (s.indexOfOneBased(ba,_aa.toUpperCase(),"HIPER")>0) {
                _tcp = "ser/d";
            }
            else {
                _tcp = "ser/c";
            }
        }
        int _a = clsdialog1._mostrar_pregunta("Solo si el Equipo dispone de Placa Dual Radio/GSM"+s.lineEnd+s.lineEnd+"\u00bfActivar Placa de GSM?"+s.lineEnd,"Radio/GSM","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
        if (_a==DialogResponse.POSITIVE) {
            _activar_gsm(ba,clsdialog1);
        }
        // Reset so the loop runs. The loop is left only by the break, once the chosen port differs
        // from _actual_p.
        _a = 0;
        // choose a virtual port different from the current one
        while (_a!=99) {
            clsdialog1._showmessage("Puerto Virtual");
            clsdialog1.addChoice(rutinas._pos_lista(ba,_tcp,"ser/a,ser/b,ser/c,ser/d,tcp/a,modem/a"),"P.Virtual:","ser/a,ser/b,ser/c,ser/d,tcp/a",false,0);
            _a = clsdialog1._dialog_layout();
            // A choice of 0 keeps the port picked from the receiver model.
            if (_a!=0) {
                _tcp = clsdialog1._controlnames[1];
            }
            if (!_tcp.equals(_actual_p)) {
                break;
            }
            Common.Msgbox("\u00a1Puerto Virtual no disponible. Elija otro!","",ba);
        }
        // Echo from the GPS port is sent to /dev/null during setup and is pointed at the virtual
        // port near the end.
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/dev/"+_p_com_gps+"/echo,/dev/null"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/dev/"+_p_com_gps+"/imode,cmd"+s.lineEnd,1);
        // Each string value is sent wrapped in double quotes (Chr(34)).
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/modem/c/pin,"+BA.ObjectToString(Common.Chr(34))+ini._clave_gsm+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ppp/gprs/user,"+BA.ObjectToString(Common.Chr(34))+ini._user_gprs+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ppp/gprs/passwd,"+BA.ObjectToString(Common.Chr(34))+ini._pwd_gprs+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ppp/gprs/pdp/apn,"+BA.ObjectToString(Common.Chr(34))+ini._serv_gprs+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ppp/gprs/dial,"+BA.ObjectToString(Common.Chr(34))+"*99***1#"+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/modem/c/mode,gprs"+s.lineEnd,1);
        _aa = rutinas.sendCommand(ba,"%"+"%"+"print,/par/ppp/state:on"+s.lineEnd,1);
        s.indexOfOneBased(ba,_aa,"=connected");
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/dev/"+_p_com_gps+"/imode,cmd"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/addr,"+BA.ObjectToString(Common.Chr(34))+ini._direcc_ip+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/port,"+ini._puerto_ip+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/user,"+BA.ObjectToString(Common.Chr(34))+ini._usuario_ip+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/passwd,"+BA.ObjectToString(Common.Chr(34))+ini._clave_ip+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/mountpt,"+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        List _velocidades = new List();
        _velocidades.Initialize2(Common.ArrayToList(new String[]{"9600","19200","38400","57600","115200"}));
        // LastSpeedIndex is 1-based, so 3 selects "38400".
        String _t_mod_gps = BA.ObjectToString(_velocidades.Get(ini._com_rover.Baudios-1));
        double _ssegundos = rutinas.getNowSeconds(ba);
        boolean _config_4gstar_on = false;
        // wait up to 120 s for the PPP link
        while (!_config_4gstar_on) {
            // The wait ends on a connected PPP state, on a timeout of 120 s measured by absolute
            // difference, or when rutinas.lca returns 27. The code continues afterwards even if
            // the link never connected.
            if (Common.Abs(rutinas.getNowSeconds(ba)-_ssegundos)>120.0) {
                break;
            }
            if (rutinas.readStatus(ba)==27) {
                break;
            }
            // The PPP speed is sent again on every poll.
            rutinas.sendCommand(ba,"%"+"%"+"set,/par/ppp/speed,"+_t_mod_gps+s.lineEnd,1);
            _aa = rutinas.sendCommand(ba,"%"+"%"+"print,/par/ppp/state:on"+s.lineEnd,1);
            if (s.indexOfOneBased(ba,_aa,"=connected")>0) {
                _config_4gstar_on = true;
            }
            // Takes the reply from "=" onward, so "...state=connected" shows as "Internet
            // =connected".
            String _estado = "Internet "+s.midText(ba,_aa,s.indexOfOneBased(ba,_aa,"="),999);
            _aa = rutinas.sendCommand(ba,"%"+"%"+"print,/par/ppp/speed"+s.lineEnd,1);
            clsdialog1._updateprogresstext(_estado+" a"+s.midText(ba,_aa,s.indexOfOneBased(ba,_aa," "),999));
        }
        List _tabla = new List();
        _tabla.Initialize();
        String _listadon = "";
        List _redes = s.splitToList(ba,rgps._lista_redes,",");
        // The list file is named after the selected network in rgps._lista_redes (_selectedsource
        // is 1-based). The copy on external storage is used before the one in assets.
        String _nombre_red = File.getDirRootExternal()+"/"+BA.ObjectToString(_redes.Get(rgps._i_networkntrip-1))+".ln2";
        String _nombre_red2 = File.getDirAssets()+"/"+BA.ObjectToString(_redes.Get(rgps._i_networkntrip-1))+".ln2";
        List _lista2 = null;
        int _opcion = 0;
        // An empty list file is deleted so that it is not read next time.
        if (!s.fileExists(ba,_nombre_red)) {
            if (s.fileExists(ba,_nombre_red2)) {
                _tabla = gpsgeomax._lista_ntrip_leer(ba,_nombre_red2);
                if (_tabla.getSize()<=0) {
                    s.deleteFile(ba,_nombre_red2);
                }
            }
        }
        else {
            _tabla = gpsgeomax._lista_ntrip_leer(ba,_nombre_red);
            if (_tabla.getSize()<=0) {
                s.deleteFile(ba,_nombre_red);
            }
        }
        // Each pass loads a table, from the collector when online or otherwise from the receiver,
        // and lets the user pick a source. Option 9 clears the table and repeats the pass.
        while (_a!=99) {
            if (_tabla.getSize()==0) {
                if (rutinas.isNetworkConnected2(ba)) {
                    _tabla = rutinas._leer_lista_ntrip_colector(ba,clsdialog1);
                }
            }
            if (_tabla.getSize()==0) {
                // read the source table from the receiver
                while (_tabla.getSize()<=1) {
                    clsdialog1._updateprogresstext("Leyendo Lista NTRIP...");
                    _aa = rutinas.sendCommand(ba,"%"+"%"+"print,/par/ntrip/caster/table"+s.lineEnd,1);
                    if (s.indexOfOneBased(ba,_aa,"Unable")>0) {
                        rutinas.playSoundIfDue(ba);
                        int _resp = clsdialog1._mostrar_pregunta("Lista NTRIP no disponible. \u00bfReintentar?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
                        if (_resp==DialogResponse.NEGATIVE) {
                            return "";
                        }
                    }
                    _lista2 = new List();
                    _lista2.Initialize();
                    double _scenter = rutinas.getNowSeconds(ba);
                    int _c5 = 0;
                    // Reading stops after 60 s, after more than ten "-54" replies, on
                    // ENDSOURCETABLE or on "Unable".
                    while (true) {
                        if (Common.Abs(rutinas.getNowSeconds(ba)-_scenter)>60.0) {
                            break;
                        }
                        _aa = rutinas.sendCommand(ba,"",1);
                        // A reply starting with "RE" has its prefix cut at position 9 before it is
                        // parsed.
                        if (s.indexOfOneBased(ba,_aa,"RE")==1) {
                            _aa = s.midText(ba,_aa,9,999);
                        }
                        if (_aa.equals("-54")) {
                            _c5++;
                            clsdialog1._updateprogresstext("Esperando Lista...");
                            if (_c5>10) {
                                break;
                            }
                        }
                        else {
                            clsdialog1._updateprogresstext(_aa);
                        }
                        // Only STR; lines become entries. continue skips the end checks for them.
                        if (s.indexOfOneBased(ba,_aa,"STR;")>=1) {
                            _lista2 = s.splitToList(ba,_aa,";");
                            _tabla.Add(_aa);
                            continue;
                        }
                        if (s.indexOfOneBased(ba,_aa,"ENDSOURCETABLE")>0) {
                            break;
                        }
                        if (s.indexOfOneBased(ba,_aa,"Unable")>0) {
                            rutinas.playSoundIfDue(ba);
                            break;
                        }
                    }
                    clsdialog1._updateprogresstext("");
                    if (_tabla.getSize()==0) {
                        rutinas.playSoundIfDue(ba);
                        int _resp = clsdialog1._mostrar_pregunta("Lista NTRIP no disponible. \u00bfReintentar?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
                        if (_resp==DialogResponse.NEGATIVE) {
                            return "";
                        }
                    }
                }
            }
            if (_tabla.getSize()>0) {
                _listadon = rutinas._ntrip_extraer_listado_dlg(ba,_tabla);
            }
            // _fuente_ntrip is a 1-based stored choice. An out-of-range value falls back to 0, and
            // 0 is raised to 1 below.
            if (ini._fuente_ntrip>_tabla.getSize()) {
                ini._fuente_ntrip = 0;
            }
            if (_tabla.getSize()<1) {
                return "";
            }
            int _sources = ini._fuente_ntrip;
            if (_sources>_tabla.getSize()) {
                _sources = 1;
            }
            while (_opcion!=1) {
                if (_sources<=0) {
                    _sources = 1;
                }
                // The fields of an NTRIP STR record are read by index: 1 mount point, 3 format, 4
                // format details, 5 carrier, 6 navigation system, 9 latitude, 10 longitude, 12
                // solution. A record with fewer than 13 fields cannot be shown.
                _lista2 = s.splitToList(ba,BA.ObjectToString(_tabla.Get(_sources-1)),";");
                clsdialog1._showmessage("Elija Fuente:     "+BA.NumberToString(_sources)+" de "+s.toText(ba,_tabla.getSize()));
                clsdialog1.addChoice(_sources,"Lista:",_listadon,true,0);
                clsdialog1._addentry("Mount: ",BA.ObjectToString(_lista2.Get(1)),112);
                clsdialog1._addentry("Formato: ",BA.ObjectToString(_lista2.Get(3)),150);
                clsdialog1._addentry("",BA.ObjectToString(_lista2.Get(4)),150);
                if (_lista2.Get(5).equals("0")) {
                    clsdialog1._addentry("Se\u00f1ales:","---------",0);
                }
                else if (_lista2.Get(5).equals("1")) {
                    clsdialog1._addentry("Se\u00f1ales:"," L1",0);
                }
                else {
                    clsdialog1._addentry("Se\u00f1ales:"," L1 & L2",0);
                }
                clsdialog1._addentry("Constelaci\u00f3n:",BA.ObjectToString(_lista2.Get(6)),0);
                clsdialog1._addentry("Lat:"+BA.ObjectToString(_lista2.Get(9))," Lon:"+BA.ObjectToString(_lista2.Get(10)),0);
                _solution = (int) BA.ObjectToNumber(_lista2.Get(12));
                if (_lista2.Get(12).equals("0")) {
                    clsdialog1._addentry("Solution:","Base Simple",110);
                }
                else if (_lista2.Get(12).equals("1")) {
                    clsdialog1._addentry("Solution:","Base Virtual",110);
                }
                else {
                    clsdialog1._addentry("Solution:",BA.ObjectToString(_lista2.Get(12)),110);
                }
                clsdialog1._addentry("","Actualizar Lista",400);
                clsdialog1.setItemTexts("",0,"Aceptar",1,"",0);
                _opcion = clsdialog1._dialog_layout();
                // -1 means a list row was tapped, and the dialog is redrawn for it. 1 accepts the
                // source and stores it. 9 refreshes the list.
                if (_opcion==-1) {
                    _sources = clsdialog1._controlcodes[1];
                }
                else if (_opcion==1) {
                    ini._fuente_ntrip = _sources;
                }
                else if (_opcion==9) {
                    // refresh: drop the stored list and read it again
                    s.deleteFile(ba,_nombre_red);
                    _tabla.Initialize();
                    _listadon = "";
                    break;
                }
            }
            if (_opcion==1) {
                ini._mount_ip = BA.ObjectToString(_lista2.Get(1));
                ini._mount_ip = ini._mount_ip;
                ini.latitude = BA.ObjectToNumber(_lista2.Get(9));
                ini.longitude = BA.ObjectToNumber(_lista2.Get(10));
                _lista2.Set(3,s.lowerText(ba,s.trimText(ba,BA.ObjectToString(_lista2.Get(3)))));
                // The format is normalized first. rtcm3 must be tested before rtcm because "rtcm"
                // matches both. Any other format leaves ReceiverMode unchanged.
                if (s.indexOfOneBased(ba,BA.ObjectToString(_lista2.Get(3)),"cmr")>0) {
                    ini.correctionFormat = 1;
                }
                else if (s.indexOfOneBased(ba,BA.ObjectToString(_lista2.Get(3)),"rtcm3")>0 || s.indexOfOneBased(ba,BA.ObjectToString(_lista2.Get(3)),"rtcm 3")>0) {
                    ini.correctionFormat = 4;
                }
                else if (s.indexOfOneBased(ba,BA.ObjectToString(_lista2.Get(3)),"rtcm")>0) {
                    ini.correctionFormat = 2;
                }
                // "MAX" or "max" in the identifier or format forces solution 0, so VRS is turned
                // off below.
                if (s.indexOfOneBased(ba,BA.ObjectToString(_lista2.Get(2)),"MAX")>0 || s.indexOfOneBased(ba,BA.ObjectToString(_lista2.Get(3)),"MAX")>0 || s.indexOfOneBased(ba,BA.ObjectToString(_lista2.Get(2)),"max")>0 || s.indexOfOneBased(ba,BA.ObjectToString(_lista2.Get(3)),"max")>0) {
                    _solution = 0;
                }
                break;
            }
        }
        // The mount point is set and NTRIP is switched on only after the data port is set. The
        // input mode of the port follows ReceiverMode.
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/dev/"+_tcp+"/imode,cmd"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/mountpt,"+BA.ObjectToString(Common.Chr(34))+ini._mount_ip+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/caster/nmea,5"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/data/port,/dev/"+_tcp+s.lineEnd,1);
        if (ini.correctionFormat==1) {
            rutinas.sendCommand(ba,"%"+"%"+"set,dev/"+_tcp+"/imode,cmr"+s.lineEnd,1);
        }
        else if (ini.correctionFormat==2) {
            rutinas.sendCommand(ba,"%"+"%"+"set,dev/"+_tcp+"/imode,rtcm"+s.lineEnd,1);
        }
        else if (ini.correctionFormat==4) {
            rutinas.sendCommand(ba,"%"+"%"+"set,dev/"+_tcp+"/imode,rtcm3"+s.lineEnd,1);
        }
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/ntrip/mode,on"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/pos/pd/dyn,1"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/dev/"+_p_com_gps+"/echo,/dev/"+_tcp+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/pos/pd/port,dev/"+_tcp+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/pos/mode/cur,pd"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/pos/mode/pd,on"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/pos/pd/mode,extrap"+s.lineEnd,1);
        rutinas.sendCommand(ba,"%"+"%"+"set,/par/pos/pd/port,any"+s.lineEnd,0);
        // Solution 1 from the STR record enables VRS. Any other value disables it.
        if (_solution==1) {
            rutinas.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,on"+s.lineEnd,1);
            rutinas.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,y"+s.lineEnd,1);
        }
        else {
            rutinas.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+s.lineEnd,1);
            rutinas.sendCommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+s.lineEnd,1);
        }
        clsdialog1._updateprogresstext("");
        return "";
    }
/**
 * Static entry point. mostCurrent is the single shared instance that holds transform, routines,
 * helpers and settings, which are used throughout.
 */


    /**
     * Always returns "". The early returns happen when the user declines a retry or PPP fails. On
     * acceptance it writes _fuente_ntrip, _mount_ip, mountPoint, latitude, longitude and
     * connectionType, and leaves NTRIP mode on.
     */
    public static String _conexion_ntrip_sensor_2(BA ba, clsdialog clsdialog1) throws Exception{
        int vrsEnabled = 0;
        int status = 0;
        int respuesta;
        String res;
        
        List datosNTrip = new List(); datosNTrip.Initialize();

        String Lista = "";
       
        ///////////////////////////////////////////////////////////////Selección operador/////////////////////////////////////////////////////////////////////////
        
        mostCurrent.transform._selecc_operadora_y_ntrip(ba, clsdialog1); //En este caso, se selecciona el operador con caster NTRIP
        
        //////////////////////////////////////////////////////PASO 1: ES NECESARIO CONFIGURAR EL RECEIVER : CONSOLA/////////////////////////////////////////////////////// 
        
        clsdialog1._updateprogresstext("Conectando a Internet. Espere...");
        res = mostCurrent.routines.sendCommand(ba, "print,/par/ntrip/state" + mostCurrent.helpers.lineEnd, 1);//Probamos la conexion a c-ntrip
        // If the NTRIP state already reports data, wait or sleep, the receiver reset and the whole
        // GSM/PPP bring-up are skipped, and the method goes straight to the caster setup at the
        // shared tail below.
        if(!(mostCurrent.helpers.indexOfOneBased(ba, res,"data")>0 || mostCurrent.helpers.indexOfOneBased(ba, res,"wait")>0 || mostCurrent.helpers.indexOfOneBased(ba, res,"sleep")>0)){
        //Baudios para conectar con c-ntrip
        mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ser/c/rate,38400" + mostCurrent.helpers.lineEnd, 1);    
        //Ntrip es off
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/mode,off" + mostCurrent.helpers.lineEnd, 1);
        //Resetear mountpoint
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/mountpt," + BA.ObjectToString(Common.Chr((int)(34))) + BA.ObjectToString(Common.Chr((int)(34))) + mostCurrent.helpers.lineEnd, 1);
        //Debug off
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/debug,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/modem/a/mode,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/modem/b/mode,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/modem/d/mode,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,dev/tcp/a/imode,cmd"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%MobileOff%set,/par/mobile/mode,off" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/rtcm/rover/reset,y" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%dm,/dev/ntrip/a" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ntrip/a/ewrap,off" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ntrip/a/echo,/dev/null" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/netrtk,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/vrs,off"+ mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/fkp,off" + mostCurrent.helpers.lineEnd, 1);
            
            respuesta = clsdialog1._mostrar_pregunta("Solo si el Equipo dispone de Placa Dual Radio/GSM" + mostCurrent.helpers.lineEnd + mostCurrent.helpers.lineEnd + "\u00bfActivar Placa de GSM?" + mostCurrent.helpers.lineEnd, "Radio/GSM", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
            // Only a POSITIVE answer activates GSM. Any other answer goes on to the same PPP
            // setup.
            if(respuesta == DialogResponse.POSITIVE) { //Si el usuario responde sí
            	_activar_gsm(ba, clsdialog1);
            } //Si responde no no se hace nada
            mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ser/c/echo,/dev/null" + mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ser/c/imode,cmd"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
            // Each vname line selects the variable that the following vvalue line sets, so every
            // vname/vvalue pair must stay together and in this order.
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,cell.pin"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,"+ mostCurrent.settings._clave_gsm+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,cell.gprs.apn"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,"+ mostCurrent.settings._serv_gprs+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,ppp.name"+ mostCurrent.helpers.lineEnd, 1);
            // The PPP user and password are wrapped in double quotes (Chr(34)), while the PIN and
            // APN are sent bare.
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,"+ BA.ObjectToString( Common.Chr((int)(34))) +mostCurrent.settings._user_gprs+ BA.ObjectToString( Common.Chr((int)(34)))+mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,ppp.password"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,"+BA.ObjectToString( Common.Chr((int)(34))) +mostCurrent.settings._pwd_gprs+ BA.ObjectToString( Common.Chr((int)(34)))+mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,cell.offmode"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vvalue,1"+ mostCurrent.helpers.lineEnd, 1);
            res = mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/profile,internet"+ mostCurrent.helpers.lineEnd, 1);
    			double startTimePPP = mostCurrent.routines.getNowSeconds(ba);
    			double elapsedTime;
    			status = 0;
    			
    			// Waits up to 60 s for "running" in the state reply, or until readStatus returns
    			// 27. Abs means a clock jump of more than 60 s in either direction also ends the
    			// wait. For example, a start at 1000.0 s and a reading of 1061.0 s give 61, which
    			// breaks.
    			while (!(mostCurrent.helpers.indexOfOneBased(ba, res,"running")>0) && ((status != 27))){
    			    elapsedTime = mostCurrent.routines.getNowSeconds(ba) - startTimePPP;
    			    if (Common.Abs(elapsedTime) > 60) break;
    			    status = mostCurrent.routines.readStatus(ba);
    			    
    			    mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,on"+ mostCurrent.helpers.lineEnd, 1);
    			    mostCurrent.routines.sendCommand(ba, "%CORR_PORT%print,/par/com/c/port/user"+ mostCurrent.helpers.lineEnd, 1);
    		   	    res = mostCurrent.routines.sendCommand(ba,  "%%print,/par/com/c/cur/state" + mostCurrent.helpers.lineEnd, 1);
    			    clsdialog1._updateprogresstext("PPP: " + mostCurrent.helpers.midText(ba, res, 6, 500));
    			}

    			mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/vname,cell.sq"+ mostCurrent.helpers.lineEnd, 1);
    			mostCurrent.routines.sendCommand(ba, "%get_vvalue%print,/par/com/c/vvalue"+ mostCurrent.helpers.lineEnd, 1);
    			
    			double startTimePPPStatus = mostCurrent.routines.getNowSeconds(ba);
    			boolean flagb=false;
    			// Second wait, up to 120 s, for "PPP connected" in the report, or until status 27.
    			while (!flagb && ((status != 27))){
    			    elapsedTime = mostCurrent.routines.getNowSeconds(ba) - startTimePPPStatus;    			    
    			    if (Common.Abs(elapsedTime) > 120) break;    //Tiempo máximo
    			    status = mostCurrent.routines.readStatus(ba);
    			    res = mostCurrent.routines.sendCommand(ba, "print,/par/ppp/state" + mostCurrent.helpers.lineEnd, 1);  
    			    if (mostCurrent.helpers.indexOfOneBased(ba, res,"disconnected")>0) {
    			    	flagb = false;
    			    }
    			    res = mostCurrent.routines.sendCommand(ba, "print,/par/com/c/cur/report" + mostCurrent.helpers.lineEnd, 1);
    			    String estadoPPP = mostCurrent.helpers.midText(ba, res, 6, 500);
    			    if(mostCurrent.helpers.indexOfOneBased(ba, res,"PPP connected")>0) {
    			    	flagb = true;
    			    	mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,on"+ mostCurrent.helpers.lineEnd, 1);
    			    }
    			    clsdialog1._updateprogresstext(estadoPPP);
    			}
    			
    			// Failure here means status 27, or no "PPP connected" report and more than 30 s since
    			// the second loop started. The 30 s test is separate from the 120 s loop limit.
    			if (status == 27 || (Common.Not(flagb) && Common.Abs(mostCurrent.routines.getNowSeconds(ba) - startTimePPPStatus) > 30)) {
    			    mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off"+ mostCurrent.helpers.lineEnd, 1);
    			    mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
    			    clsdialog1._updateprogresstext("");
    			    Common.Msgbox("Ha sido Imposible establecer Conexión NTRIP", "", ba);
    			    return "";
    			}
        }
        // Runs on both paths. NTRIP stays off while the caster address, port, user, password and
        // mountpoint are rewritten, and it is turned back on only after a source is chosen.
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/mode,off" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/"+ _actual_p +"/imode,cmd" + mostCurrent.helpers.lineEnd, 1);
        mostCurrent.routines.sendCommand(ba, "%%set,dev/ntrip/a/imode,cmd"+ mostCurrent.helpers.lineEnd, 1);

        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/debug,off"+ mostCurrent.helpers.lineEnd, 1);

        //1-Direccion IP
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/addr," + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.settings._direcc_ip + BA.ObjectToString( Common.Chr((int)(34)))+ mostCurrent.helpers.lineEnd, 1);

        //2-Puerto
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/port," + mostCurrent.settings._puerto_ip + mostCurrent.helpers.lineEnd, 1);

        //3-nombre de usuario
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/user," + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.settings._usuario_ip + BA.ObjectToString( Common.Chr((int)(34)))+ mostCurrent.helpers.lineEnd, 1);

        //4- Clave
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/passwd," + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.settings._clave_ip + BA.ObjectToString( Common.Chr((int)(34)))+ mostCurrent.helpers.lineEnd, 1);
        
        //Inicializamos mountpoint
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/mountpt," + BA.ObjectToString( Common.Chr((int)(34))) + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.helpers.lineEnd, 1);
        
        mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/data/port,/dev/ntrip/a"+ mostCurrent.helpers.lineEnd, 1);
        
        List redes=new List();
        ///////////////////////////////////////////COMPROBAMOS EXISTENCIA DE FICHERO CON LOS MOUNT POINTS (NO SE ACCEDE A INTERNET)//////////////////////////////////////
        
        redes=mostCurrent.helpers.splitToList(ba, 
        		mostCurrent.transform._lista_redes,",");
        // selectedIndex is 1-based and must be at least 1. The file name is the chosen network
        // name plus ".ln2".
        String pathMountP = File.getDirRootExternal() + "/" + BA.ObjectToString(redes.Get(mostCurrent.transform._i_networkntrip-1)) + ".ln2";
        String pathAssets = File.getDirAssets()+ "/" + BA.ObjectToString(redes.Get(mostCurrent.transform._i_networkntrip-1)) + ".ln2";
        
        // The external copy takes precedence over the assets copy. An external file that reads as
        // empty is deleted, so it gets rebuilt later.
        if (mostCurrent.helpers.fileExists(ba, pathMountP)){
            datosNTrip = mostCurrent._gpsgeomax._lista_ntrip_leer(ba,pathMountP);
            if(datosNTrip.getSize()<=0) {
            	mostCurrent.helpers.deleteFile(ba, pathMountP);
            }
        } else if(mostCurrent.helpers.fileExists(ba, pathAssets)) {
            datosNTrip = mostCurrent._gpsgeomax._lista_ntrip_leer(ba,pathAssets);
            if(datosNTrip.getSize()<=0) {
            	mostCurrent.helpers.deleteFile(ba, pathAssets);
            }
        }
        List datosNTrip2 = null;
        int posInputClient = 0;
        boolean flag = false;
        	
        // This loop only repeats after the user picks "Actualizar Lista" (9). It ends when the
        // list stays empty, or after the chosen source has been configured.
        while (true) {
            // A network fetch is attempted only when no stored list was loaded and the network is
            // connected.
            if (((datosNTrip.getSize())==0) && mostCurrent.routines.isNetworkConnected2(ba)){ //Si no tenemos lista actual y hay conexión-> forzamos busqueda
               datosNTrip = mostCurrent.routines._leer_lista_ntrip_colector(ba, clsdialog1);
            }
            
            if((datosNTrip.getSize())==0){//Lista NULA...volvemos a intentar y si no hay nada se da error
                        clsdialog1._updateprogresstext("Conectando al Servidor NTRIP. Espere...");   
                        double startTimeNtrip = mostCurrent.routines.getNowSeconds(ba);                       
                        while ((!flag) && ((status != 27))){
                            if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - startTimeNtrip) > 5) break;     
                            status = mostCurrent.routines.readStatus(ba);
                            res = mostCurrent.routines.sendCommand(ba, "print,/par/ntrip/state" + mostCurrent.helpers.lineEnd, 1);
                            String estadoNtrip = "NTRIP: " + mostCurrent.helpers.midText(ba, res, 6, 500);
                            if (mostCurrent.helpers.indexOfOneBased(ba, res,"data")>0 || mostCurrent.helpers.indexOfOneBased(ba, res,"wait")>0 || mostCurrent.helpers.indexOfOneBased(ba, res,"sleep")>0) {
                                flag=true;
                            }
                            clsdialog1._updateprogresstext(estadoNtrip + ".....");
                        }
                        // Once 5 s have passed, flag is forced true, so the caster table is
                        // requested even if the state never reported data, wait or sleep.
                        if ((Common.Abs(mostCurrent.routines.getNowSeconds(ba) - startTimeNtrip) > 5)) flag=true;
                        
                        if(flag==true) {
                            // The table is read again until the list holds more than one entry. A
                            // read that yields exactly one entry repeats without the retry prompt,
                            // which only appears when the list is empty.
                            while ((datosNTrip.getSize()<=1)) {
                                 clsdialog1._updateprogresstext("Leyendo Lista NTRIP...");
                                 res = mostCurrent.routines.sendCommand(ba, "%%print,/par/ntrip/caster/table" + mostCurrent.helpers.lineEnd, 1);
                                 if (mostCurrent.helpers.indexOfOneBased(ba, res,"Unable")>0) {
                                	 mostCurrent.routines.playSoundIfDue(ba);
                                	 respuesta = clsdialog1._mostrar_pregunta("Lista NTRIP no disponible. \u00bfReintentar?", "", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                     if (respuesta == DialogResponse.NEGATIVE) {    //No se busca nada más                            	 
                                         mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off"+ mostCurrent.helpers.lineEnd, 1);
                                         mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
                                         return "";
                                     }
                                     //Otro intento....rehacemos conexión
                                     mostCurrent.routines.sendCommand(ba, "%%print,/par/ntrip/caster/table" + mostCurrent.helpers.lineEnd, 1);
                                 }

                                 datosNTrip2 = new List();
                                 datosNTrip2.Initialize();
                                 double startTimeLista = mostCurrent.routines.getNowSeconds(ba);
                                 int cont=0;
                                 while (true){
                                     if (Common.Abs(mostCurrent.routines.getNowSeconds(ba) - startTimeLista) > 60) break;
                                     res = mostCurrent.routines.sendCommand(ba, "", 1);  //Acordarse de que es 1, no 0
                                     // Replies starting with "RE" have their leading part cut off,
                                     // and the text from position 9 onward is kept.
                                     if (mostCurrent.helpers.indexOfOneBased(ba, res,"RE")==1) {res = mostCurrent.helpers.midText(ba, res, 9, 999);}
                                     // Replies of "-54" are counted. The 11th one ends the read,
                                     // as does ENDSOURCETABLE, an "Unable" reply or 60 s.
                                     if (res.equals("-54")) {
                                    	//Esperar a recibir datos 
                                     	cont=cont+1;
                                     	clsdialog1._updateprogresstext("Esperando Lista...");
                                     	if (cont>10) break;
                                     } else {
                                    	 clsdialog1._updateprogresstext(res);
                                     }
                                     if (mostCurrent.helpers.indexOfOneBased(ba, res,"STR;")>=1) {
                                    	 datosNTrip2 = mostCurrent.helpers.splitToList(ba, res,";");
                                    	 datosNTrip.Add(res);
                                     } else if (mostCurrent.helpers.indexOfOneBased(ba, res,"ENDSOURCETABLE")>0) {
                                    	 break;                    	 
                                     } else if (mostCurrent.helpers.indexOfOneBased(ba, res,"Unable")>0) {
                                    	mostCurrent.routines.playSoundIfDue(ba);
                                    	break;
                                     }    
                                 }
                                 clsdialog1._updateprogresstext("");
                                 if (datosNTrip.getSize()==0) { 
                                	 mostCurrent.routines.playSoundIfDue(ba);
                                     respuesta = clsdialog1._mostrar_pregunta("Lista NTRIP no disponible. \u00bfReintentar?", "", "Si", "", "No", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                     if (respuesta == DialogResponse.NEGATIVE) {    //No se busca nada más                
                                         mostCurrent.routines.sendCommand(ba, "%%set,/par/ppp/debug,off"+ mostCurrent.helpers.lineEnd, 1);
                                         mostCurrent.routines.sendCommand(ba, "%%set,/par/com/c/mode,off"+ mostCurrent.helpers.lineEnd, 1);
                                         return "";
                                     }
                                 }
                            }             
                        }
            }
            if (datosNTrip.getSize()>0) Lista = mostCurrent.routines._ntrip_extraer_listado_dlg(ba,datosNTrip);
            if (mostCurrent.settings._fuente_ntrip > datosNTrip.getSize())  mostCurrent.settings._fuente_ntrip = 0;
            if (datosNTrip.getSize()<1) break;
            // listSelect is 1-based and indexes datosNTrip with listSelect-1.
            int listSelect = (mostCurrent.settings._fuente_ntrip>datosNTrip.getSize()) ? 1:mostCurrent.settings._fuente_ntrip;                        
            while (posInputClient != 1) {
            	listSelect = (listSelect<=0) ? 1:listSelect;
                // Each entry is split on ";" and fields 1, 3, 4, 5, 6, 9, 10 and 12 are read
                // below, so every entry needs at least 13 fields.
                datosNTrip2 = mostCurrent.helpers.splitToList(ba, BA.ObjectToString(datosNTrip.Get(listSelect-1)),";");
                clsdialog1._settitle("Elija Fuente:     " + BA.NumberToString(listSelect) + " de " + mostCurrent.helpers.toText(ba, datosNTrip.getSize()));
        	    clsdialog1.addChoice(listSelect, "Lista:", Lista, true, 0); 
        	    clsdialog1._addentry("Mount: ", BA.ObjectToString(datosNTrip2.Get(1)), 112);
        	    clsdialog1._addentry("Formato: ",BA.ObjectToString(datosNTrip2.Get(3)), 150);
        	    clsdialog1._addentry("",BA.ObjectToString(datosNTrip2.Get(4)), 150);
        	    if (datosNTrip2.Get(5).equals("0")) {
        	    	clsdialog1._addentry("Señales:","---------", 0);
                } else if (datosNTrip2.Get(5).equals("1")) {
                	clsdialog1._addentry("Señales:"," L1", 0);
                } else {
                	clsdialog1._addentry("Señales:"," L1 & L2", 0);
                }
        	    clsdialog1._addentry("Constelación:", BA.ObjectToString(datosNTrip2.Get(6)), 0);
        	    clsdialog1._addentry("Lat:" + BA.ObjectToString(datosNTrip2.Get(9)), " Lon:" + BA.ObjectToString(datosNTrip2.Get(10)), 0);
        	    vrsEnabled = (int)(BA.ObjectToNumber(datosNTrip2.Get(12)));
        	    if (datosNTrip2.Get(12).equals("0")) {
        	    	clsdialog1._addentry("Solution:","Base Simple", 110);
        	    } else if (datosNTrip2.Get(12).equals("1")) {
        	    	clsdialog1._addentry("Solution:","Base Virtual", 110);
        	    } else {
        	    	clsdialog1._addentry("Solution:",BA.ObjectToString(datosNTrip2.Get(12)), 110);
        	    }
        	    clsdialog1._addentry("","Actualizar Lista", 400);
        	    clsdialog1.setItemTexts("", 0, "Aceptar", 1, "", 0);
                // A result of -1 moves to the entry in clsdialog1.selection[1], 1 accepts, and 9
                // rebuilds the list. Any other value shows the same entry again.
                posInputClient = clsdialog1._dialog_layout();
                
                if (posInputClient == -1) {
                	listSelect = clsdialog1._controlcodes[1];
                } else if (posInputClient == 1) {
                	mostCurrent.settings._fuente_ntrip = listSelect;
                } else if (posInputClient == 9) {
                    //Actualizar lista: se borra el fichero y se vuelve a leer
                    mostCurrent.helpers.deleteFile(ba, pathMountP);
                    datosNTrip.Initialize();
                    Lista = "";
                    break;
                }
            }

            if (posInputClient != 1) {
                continue;
            }
            
            mostCurrent.settings._mount_ip = BA.ObjectToString(datosNTrip2.Get(1));
            mostCurrent.settings._mount_ip = mostCurrent.settings._mount_ip;
            
            mostCurrent.settings.latitude = BA.ObjectToNumber(datosNTrip2.Get(9));//Latitud
            mostCurrent.settings.longitude=BA.ObjectToNumber(datosNTrip2.Get(10));//Longitud
            // The format field goes through formatMount before matching. The "rtcm3" and "rtcm 3"
            // tests must stay ahead of plain "rtcm", because "rtcm" also matches both of those. If
            // no test matches, connectionType keeps the value it had before.
            datosNTrip2.Set(3, mostCurrent.helpers.lowerText(ba, BA.ObjectToString(datosNTrip2.Get(3))));
            if(mostCurrent.helpers.indexOfOneBased(ba, BA.ObjectToString(datosNTrip2.Get(3)),"cmr")>0){//si es un CMR
                mostCurrent.settings.correctionFormat=1;
            } else if(mostCurrent.helpers.indexOfOneBased(ba, BA.ObjectToString(datosNTrip2.Get(3)),"rtcm3")>0){
                mostCurrent.settings.correctionFormat=4;
            } else if(mostCurrent.helpers.indexOfOneBased(ba, BA.ObjectToString(datosNTrip2.Get(3)),"rtcm 3")>0){
                mostCurrent.settings.correctionFormat=4;
            } else if(mostCurrent.helpers.indexOfOneBased(ba, BA.ObjectToString(datosNTrip2.Get(3)),"rtcm")>0){
                mostCurrent.settings.correctionFormat=2;
            }
            // A "MAX" or "max" in field 2 or 3 forces vrsEnabled to 0, even when field 12 was 1.
            if ( ( (mostCurrent.helpers.indexOfOneBased(ba, BA.ObjectToString(datosNTrip2.Get(2)),"MAX")) > 0) || 
                 ( (mostCurrent.helpers.indexOfOneBased(ba, BA.ObjectToString(datosNTrip2.Get(3)),"MAX")) > 0) ||
            	 ( (mostCurrent.helpers.indexOfOneBased(ba, BA.ObjectToString(datosNTrip2.Get(2)),"max")) > 0) ||
            	 ( (mostCurrent.helpers.indexOfOneBased(ba, BA.ObjectToString(datosNTrip2.Get(3)),"max")) > 0) ) {  
                vrsEnabled = 0;
            }

            //Definimos el mountPoint en el receiver
            mostCurrent.routines.sendCommand(ba, "%%set,/par/dev/ntrip/a/imode,cmd"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/mountpt," + BA.ObjectToString( Common.Chr((int)(34))) + mostCurrent.settings._mount_ip + BA.ObjectToString( Common.Chr((int)(34)))+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/caster/nmea,5"+ mostCurrent.helpers.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/data/port,/dev/ntrip/a"+ mostCurrent.helpers.lineEnd, 1);
            //Configuramos el CONNECTION TYPE
        	if(mostCurrent.settings.correctionFormat==1){					//CMR
        		mostCurrent.routines.sendCommand(ba, "%%set,dev/ntrip/a/imode,cmr"+ mostCurrent.helpers.lineEnd, 1);
        	}else if(mostCurrent.settings.correctionFormat==2){			//RTCM
        		mostCurrent.routines.sendCommand(ba, "%%set,dev/ntrip/a/imode,rtcm"+ mostCurrent.helpers.lineEnd, 1);
        	}else if(mostCurrent.settings.correctionFormat==4){			//RTCM 3
        		mostCurrent.routines.sendCommand(ba, "%%set,dev/ntrip/a/imode,rtcm3"+ mostCurrent.helpers.lineEnd, 1);
        	} 
            
            //Activamos el ntrip
            mostCurrent.routines.sendCommand(ba, "%%set,/par/ntrip/mode,on"+ mostCurrent.helpers.lineEnd, 1);
        
            //Configuramos el KF
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/dyn,1"+ mostCurrent.helpers.lineEnd, 1);//Dinámica
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/mode/cur,pd"+ mostCurrent.helpers.lineEnd, 1);//PD
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/mode/pd,on"+ mostCurrent.helpers.lineEnd, 1);//PD
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/mode,extrap"+ mostCurrent.helpers.lineEnd, 1);//Extrap
            mostCurrent.routines.sendCommand(ba, "%%set,/par/pos/pd/port,any"+ mostCurrent.helpers.lineEnd, 0);
            ////////////////////////////////VRS//////////////////////////////////////
            if (vrsEnabled==1){
                mostCurrent.routines.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,on"+ mostCurrent.helpers.lineEnd, 1);//Activado VRS-Network RTK                
                mostCurrent.routines.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,y"+ mostCurrent.helpers.lineEnd, 1);//Activado VRS-Network RTK                
            } else {
                mostCurrent.routines.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+ mostCurrent.helpers.lineEnd, 1);//Desactivado VRS-Network RTK                
                mostCurrent.routines.sendCommand(ba, "%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+ mostCurrent.helpers.lineEnd, 1);//Desactivado VRS-Network RTK                
            }
            clsdialog1._updateprogresstext("");
            break;
        }
       return "";
	}
// Byte-array and hex-text conversion helpers, and a routine that sends a sequence of commands.


// Each byte is written as a backslash followed by two hex digits.
public static String  _conv_matrizdec_a_txthex(anywheresoftware.b4a.BA ba,byte[] _matrizdec,int _numcaracteres) throws Exception{
String _txthex = "";
int _item = 0;
_txthex = "";
try { _item = 0;
{
final int step4 = 1;
// Writes exactly _numcaracteres bytes; zero gives an empty string, and a count above the array
// length fails and returns "" from the handler.
final int limit4 = (int) (_numcaracteres-1);
_item = (int) (0) ;
for (;_item <= limit4 ;_item = _item + step4 ) {
_txthex = _txthex+"\\"+mostCurrent.appHelpers.rightText(ba,"00"+mostCurrent.appHelpers.toHex(ba,_matrizdec[(int) (_item)]),(long) (2));
 }
};
 } 
       catch (Exception e38) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e38);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_MatrizDec_a_TXTHex:",ba);
_txthex = "";
 };
return _txthex;
}
// The text starts with a backslash, so the first item of the split is skipped.
public static byte[] _conv_txthex_a_matrizdec(anywheresoftware.b4a.BA ba,String _txthex) throws Exception{
anywheresoftware.b4a.objects.collections.List _listaitems = null;
byte[] _matrizdec = null;
int _item = 0;
_listaitems = new anywheresoftware.b4a.objects.collections.List();
try { _listaitems = mostCurrent.appHelpers.splitToList(ba,_txthex,"\\");
// One slot fewer than the split items, since the leading empty item is dropped; an empty split
// makes a negative size, which the handler catches.
_matrizdec = new byte[(int) (_listaitems.getSize()-1)];
;
{
final int step3 = 1;
final int limit3 = (int) (_listaitems.getSize()-1);
_item = (int) (1) ;
for (;_item <= limit3 ;_item = _item + step3 ) {
// The parsed value is narrowed to a byte, so "ff" (255) becomes -1.
_matrizdec[(int) (_item-1)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_listaitems.Get(_item)),16));
 }
};
return _matrizdec;
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Conv_TxtHex_a_MatrizDec:",ba);
// On any failure, callers get Null rather than an array.
return (byte[])(anywheresoftware.b4a.keywords.Common.Null);
 }
}
public static String  _daisy_chain_off(anywheresoftware.b4a.BA ba,String _puerto) throws Exception{
// The untagged #OFF# line goes first; the following lines carry tags %0% to %4% in order.
mostCurrent.routines.sendCommand(ba,"#OFF#"+mostCurrent.appHelpers.lineEnd,0);
mostCurrent.routines.sendCommand(ba,"%0%set,cur/term/echo,/dev/null"+mostCurrent.appHelpers.lineEnd,0);
mostCurrent.routines.sendCommand(ba,"%1%set,cur/term/imode,cmd"+mostCurrent.appHelpers.lineEnd,0);
mostCurrent.routines.sendCommand(ba,"%2%set,/par/modem/"+_puerto+"/mode,off"+mostCurrent.appHelpers.lineEnd,0);
mostCurrent.routines.sendCommand(ba,"%3%set,dev/"+_puerto+"/echo,/dev/null"+mostCurrent.appHelpers.lineEnd,0);
mostCurrent.routines.sendCommand(ba,"%4%set,dev/"+_puerto+"/imode,cmd"+mostCurrent.appHelpers.lineEnd,0);
return "";
}


// Sends the numbered command sequence that chains the given device to the current terminal at the given rate.
public static String _daisy_chain_on(BA ba,String _device,long _baud) throws Exception{
rutinas.sendCommand(ba,"#OFF#"+s.lineEnd,1);
rutinas.sendCommand(ba,"%0%set,cur/term/echo,/dev/null"+s.lineEnd,1);
rutinas.sendCommand(ba,"%1%set,cur/term/imode,cmd"+s.lineEnd,1);
rutinas.sendCommand(ba,"%2%dm,dev/"+_device+s.lineEnd,1);
rutinas.sendCommand(ba,"%3%set,dev/"+_device+"/rate,"+BA.NumberToString(_baud)+s.lineEnd,1);
rutinas.sendCommand(ba,"%4%set,dev/"+_device+"/echo,/dev/null"+s.lineEnd,1);
rutinas.sendCommand(ba,"%5%set,dev/"+_device+"/imode,echo"+s.lineEnd,1);
rutinas.sendCommand(ba,"%6%set,dev/"+_device+"/echo,/cur/term"+s.lineEnd,1);
// Chr(34) wraps #OFF# in double quotes; it is the same string this routine sends first.
rutinas.sendCommand(ba,"%7%set,cur/term/eoff,"+BA.ObjectToString(Common.Chr(34))+"#OFF#"+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);
rutinas.sendCommand(ba,"%8%set,cur/term/imode,echo"+s.lineEnd,1);
// Sent last, so the terminal echoes to the device only after both directions are set.
rutinas.sendCommand(ba,"%9%set,cur/term/echo,/dev/"+_device+s.lineEnd,1);
return "";
}
public static String  _showdialog(BA ba,topview.es.clsdialog _d) throws Exception{
// Stops the outputs (status -54, no last fix time), then closes the receiver link.
_resetsettings(ba);
rutinas._cierrap_(ba);
return "";
}
public static String  _resetsettings(BA ba) throws Exception{
rutinas.sendCommand(ba,"%%dm"+s.lineEnd,1);
ini.lastFixTime = 0.0;
ini._posicion_concor = -54;
return "";
}


public static String _enviar_cd(BA ___c, byte[] _buffer)throws Exception{
int _j = 0;
byte[] _tmp;
String _txt;
String _len;
try { 
// Split into 128-byte frames to avoid overflowing the receiver
if (_buffer.length>128) { 
{
final double _step = 1;
// Index of the last full frame, so the loop sends every whole 128-byte block before the tail.
final double _limit = (int) (s.doubleToInt(___c,_buffer.length/(double)128)-1);
for (_j = (int) (0) ; (_step > 0 && _j <= _limit) || (_step < 0 && _j >= _limit); _j = ((int)(0 + _j + _step))) {
_tmp = _extraer_subarray(___c,_buffer,(int) (_j*128),(int) (128));
_txt = "\\3E\\3E\\30\\38\\32"+_conv_matrizdec_a_txthex(___c,_tmp,_tmp.length);
// The checksum covers the header and data text only; the terminator is appended after it.
_tmp = _conv_txthex_a_matrizdec(___c,_txt+_cheksum8_hex(___c,_txt)+"\\0D\\0A");
main._outputstream.WriteBytes(_tmp,(int) (0),_tmp.length);
 }
};
// After the loop _j is one past the last full frame, so the remaining bytes start at _j*128.
_buffer = _extraer_subarray(___c,_buffer,(int) (_j*128),(int) (_buffer.length-_j*128));
 };
// Send the remaining bytes as a final frame
if (_buffer.length>0) { 
// Frame length (data + 2) as hex, padded to 2 digits
_len = s.toHex(___c,(int) (_buffer.length+2));
if (_len.length()==1) {
_len = "0"+_len;
}
// Each of the two length characters is re-encoded as its character code, in the same backslash-hex
// form as the rest of the frame.
_len = "\\"+s.toHex(___c,Common.Asc(_len.charAt((int) (0))))+"\\"+s.toHex(___c,Common.Asc(_len.charAt((int) (1))));
_txt = "\\3E\\3E\\30"+_len+_conv_matrizdec_a_txthex(___c,_buffer,_buffer.length);
_tmp = _conv_txthex_a_matrizdec(___c,_txt+_cheksum8_hex(___c,_txt)+"\\0D\\0A");
main._outputstream.WriteBytes(_tmp,(int) (0),_tmp.length);
 };
 } 
       catch (Exception e) {
// Errors are recorded on the process context, not rethrown; callers always get "".
if (___c.processBA != null) {
___c = ___c.processBA;
}
___c.setLastException(e);
 };
return "";
}
public static String  _enviar_script(BA ___c,clsdialog _cd)throws Exception{
int _g = 0;
String _fichero = "";
String _ruta = "";
String _nombre = "";
File.TextReaderWrapper _lector = null;
String _item = "";
_lector = new File.TextReaderWrapper();
_cd._settitle("Seleccione Fichero a Usar");
_cd._addentry("","Buscar Fichero ",(int) (400));
_g = _cd._dialog_layout();
if (_g==1) { 
if (s.textLength(___c,_cd._texts[(int) (1)])>0) { 
_fichero = rutinas.selectFile(___c,ini.currentPath,".txt,.tpc",_cd);
_ruta = rtns._extraer_ruta_fichero(___c,_fichero);
_nombre = rtns._extraer_nombre_fichero(___c,_fichero,Common.True);
_lector.Initialize(Common.File.OpenInput(_ruta,_nombre).getObject());
while (_lector.Ready()) {
_item = _lector.ReadLine();
// Blank and single-token lines are skipped, not sent.
if (s.textLength(___c,_item)>1) { 
rutinas.sendCommand(___c,_item+s.lineEnd,(int) (0));
_cd._showmessage("Enviando: "+_item);
 };
 }
;
_lector.Close();
Common.Msgbox("Fichero Script Enviado","",___c);
 };
 };
return "";
}
public static String  _dialogo_estatico(BA ___c,clsdialog _cd)throws Exception{
int _a = 0;
_cd._settitle("Modo ESTATICO");
_cd._addentry("","Grabar Datos en:",(int) (0));
_cd._addentry("","Memoria Interna",(int) (400));
_cd._addentry("","Colector de Datos",(int) (400));
_a = _cd._dialog_layout();
// Any other result does nothing.
switch (_a) {
case 0:
rutinas._cierrap_(___c);
_cd._showmessage("Operación Abortada...!");
 break;
case 2:
_estatico_int(___c,_cd);
 break;
case 3:
_estatico_ext(___c,_cd);
 break;
}
;
return "";
}

    // Ruta del fichero de salida y nombre del punto
public static String filePath="";


/**
 * Shows the static-mode dialog, configures the receiver and records its output to a .tps file
 * until ESC. A dialog result of 0 aborts; any result other than 0 or 1 does nothing. Always
 * returns "".
 */
public static String _estatico_ext(BA ba,clsdialog dialogo) throws Exception{
int i;
String cmd="";
byte[]  buffer = new byte[4096];

		rutinas.sendCommand(ba,"%%dm"+s.lineEnd,1);
		
		if (connectTopcon(ba, dialogo)){
			dialogo._settitle("Modo ESTATICO");
			dialogo._formatnumberedit( interval, "Interv.(seg.):", 0.0,0.0, 0);
			dialogo._formatedit(filePath, "Fichero:", 4);
			dialogo._formatedit(fileName, "Punto:", 4);
			dialogo._formatnumberedit(ini.antennaHeight, "H Antena", 0.0,0.0, 0);
			dialogo.addChoice(ini.measurementType, "Medición:", "Vertical,Inclinada", false, 0);
			dialogo.addChoice(ini.antennaType, "Tipo:", 
					"JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt.,Triumph,Standard,GR5,GR5&Adapt.,HIPER-II", false, 0); 
			i=dialogo._dialog_layout();

			if (i==0){
				rutinas.playSoundIfDue(ba);
				dialogo._showmessage("Operación Abortada...!");
			}
			else if (i==1){ 
				// A non-numeric entry keeps the previous interval. Antenna height below follows
				// the same rule.
				if (Common.IsNumber(dialogo._optionvalues[1])) interval=(int)s.toDouble(ba,dialogo._optionvalues[1]) ;
				// The file name typed by the user gets the folder and a .tps extension. For
				// example, folder "/sd" and name "P1" give "/sd/P1.tps", which is split back into
				// folder and name further down.
				filePath=ini.rootPath+"/"+dialogo._optionvalues[2]+".tps";
				fileName=dialogo._optionvalues[3];
				if (Common.IsNumber(dialogo._optionvalues[4])) ini.antennaHeight=s.toDouble(ba,dialogo._optionvalues[4])  ;
				ini.measurementType=dialogo._controlcodes[5] ;
				ini.antennaType=dialogo._controlcodes[6] ;
					// Configuramos el sensor
					dialogo._updateprogresstext("Configurando Sensor...");   
					// Every command carries the chosen interval in its braces; only the tag and
					// the number after "?" change. For example, interval 5 gives {5,0,0,0x0}.
					rutinas.sendCommand(ba,"%sgl?288%em,/cur/term,jps/EE:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?289%em,/cur/term,jps/PO:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?290%em,/cur/term,jps/PG:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?291%em,/cur/term,jps/DP:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					dialogo._updateprogresstext("Configurando Sensor...");   
					rutinas.sendCommand(ba,"%sgl?292%em,/cur/term,jps/SG:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?293%em,/cur/term,jps/DL:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?294%em,/cur/term,jps/SI:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?295%em,/cur/term,jps/EL:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					dialogo._updateprogresstext("Configurando Sensor...");   
					rutinas.sendCommand(ba,"%sgl?296%em,/cur/term,jps/AZ:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?297%em,/cur/term,jps/EC:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?298%em,/cur/term,jps/E1:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					dialogo._updateprogresstext("Configurando Sensor...");   
					rutinas.sendCommand(ba,"%sgl?299%em,/cur/term,jps/E2:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?300%em,/cur/term,jps/TC:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%sgl?301%em,/cur/term,jps/DC:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);
					dialogo._updateprogresstext("Configurando Sensor...");  
					rutinas.sendCommand(ba,"%sgl?302%em,/cur/term,jps/SS:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);  					
					rutinas.sendCommand(ba,"%sgl?303%em,/cur/term,jps/NN:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1); 				    
					rutinas.sendCommand(ba,"%sgl?304%em,/cur/term,jps/DO:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);  
					dialogo._updateprogresstext("Configurando Sensor..."); 
					rutinas.sendCommand(ba,"%sgl?305%em,/cur/term,jps/RT:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);  					
				    rutinas.sendCommand(ba,"%sgl?306%em,/cur/term,jps/RD:{"+BA.NumberToString(interval)+",0,0,0x0}"+s.lineEnd,1);  					
					// Chr(34) wraps the event text in double quotes.
					rutinas.sendCommand(ba,"%%event,"+BA.ObjectToString(Common.Chr(34))+"_SIT="+s.trimText(ba,fileName)+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1);  
					// Choice 2 (Inclinada) adds an "s" after the height value; any other choice
					// sends the plain value.
					if ( ini.measurementType==2) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANH="+s.formatNumber(ba,ini.antennaHeight,6,15)+"s"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;  
					else cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANH="+s.formatNumber(ba,ini.antennaHeight,6,15)+BA.ObjectToString(Common.Chr(34))+s.lineEnd;  
					rutinas.sendCommand(ba,cmd,1);
					dialogo._updateprogresstext("Configurando Sensor...");  
					rutinas.sendCommand(ba,"%%event,"+BA.ObjectToString(Common.Chr(34))+"_DYM=STATIC"+BA.ObjectToString(Common.Chr(34))+s.lineEnd,1); 
					// Sin tipo de antena reconocido se reenvía el último comando
					if (ini.antennaType==1) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=JPSLEGANT_E"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==2) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=TOP_HIPER_GD"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==3) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=PGA-1"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==4) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=GR3"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==5) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=GR3+Adap"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==6) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=Triumph"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==7) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=Standard"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==8) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=GR5"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==9) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=GR5+Adap"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					else if (ini.antennaType==10) cmd="%%event,"+BA.ObjectToString(Common.Chr(34))+"_ANT=HIPER-II"+BA.ObjectToString(Common.Chr(34))+s.lineEnd;
					// For a receiverType outside 1–10, cmd still holds the _ANH text built above,
					// so the antenna height event is sent again.
					rutinas.sendCommand(ba,cmd,1);  
					dialogo._updateprogresstext("");

					//Creamos el fichero de lectura
					String ruta=rtns._extraer_ruta_fichero(ba,filePath);
					String nombre=rtns._extraer_nombre_fichero(ba,filePath,true);
					File.OutputStreamWrapper fs=new File.OutputStreamWrapper();
					// Append is false, so an existing file with the same name is overwritten.
					fs =Common.File.OpenOutput(ruta, nombre, false);
					// Inicializamos cabeceras
					byte[] header= ("JP055RLOGF JPS HIPER Receiver Log File"+s.lineEnd).getBytes("UTF8");
					fs.WriteBytes(header, 0, header.length);
					header= ("MF009JP010008F"+s.lineEnd).getBytes("UTF8");
					fs.WriteBytes(header, 0, header.length);
					
					rutinas.playSoundIfDue(ba);
					dialogo._showmessage("Abriendo Fichero...!");
					
					int key=0;
					// Polls every 500 ms until readKey returns 27 (ESC). Each pass writes whatever
					// the receiver has sent since the last pass.
					while (key!=27){ 
						key=rutinas.readStatus(ba);
						rutinas.waitMillis2(ba,500L);
						int available=main._inputstream.BytesAvailable();
						if (available>0) {
							//Grabamos los datos recibidos en el fichero
							if (available>buffer.length) available=buffer.length;
							int read=main._inputstream.ReadBytes(buffer,0,available);
							if (read>1) {
								fs.WriteBytes(buffer,0,read);
								dialogo._updateprogresstext("Grabando "+BA.NumberToString(read)+" Bytes. Pulse ESC para Parar!");
							}
						}
					}
					fs.Close();
	
					
					rutinas.sendCommand(ba,"%%dm,/cur/term"+s.lineEnd,1);
					rutinas.sendCommand(ba,"%%dm,/cur/term"+s.lineEnd,1);

	
					//Avisamos en pantalla de resultados
					Common.Msgbox("Fichero: "+nombre+"\nDir.: "+ruta+"\nBytes: "+BA.NumberToString((int) Common.File.Size(ruta, nombre)), "Grabación Finalizada", ba);

			}
		}
		return "";
	}
// Static-mode recording menu: it shows the menu and sends the commands that
// start, stop or clear the static recording on the receiver.

   /**
    * These static fields keep their values between calls, so the settings dialog opens pre-filled
    * with the last values entered.
    */
   //Estatico: Intervalo Estático (interval)
   public static String fileName = "";  //Estatico: Nombre del Fichero a usar
   public static String pointName = "";  //Estatico: Nombre del Punto Base

   public static String _estatico_int(final BA ba, final clsdialog dialogs) throws Exception {
        
       // This is sent before the connection check, so it goes out even when connectTopcon fails
       // and the menu never opens.
       rutinas.sendCommand(ba, "%%dm" + s.lineEnd, 1);
       
       if (connectTopcon(ba, dialogs)) {
           int RESULT = 0;
           // The menu repeats until a dialog returns 99. A choice of 0 leaves at once through the
           // break below.
           while (RESULT != 99) {
               dialogs._settitle("Modo ESTATICO");
               dialogs._addentry("","ACTIVAR Grabación",400);
               dialogs._addentry("","PARAR Grabación",400);
               dialogs._addentry("","BORRAR Ficheros",400);
               RESULT = dialogs._dialog_layout();
               
               if (RESULT == 0) { break; }
               
               else if (RESULT == 1) {  //ACTIVAR Grabación
                   dialogs._settitle("Modo ESTATICO");
                   dialogs._formatnumberedit(interval,"Interv.(seg.):",0.0,0.0, 0);
                   dialogs._formatedit(fileName,"Fichero:", 4);
                   dialogs._formatedit(pointName,"Punto:", 4);
                   dialogs._formatnumberedit(ini.antennaHeight,"H Antena",0.0,0.0, 0);
                   dialogs.addChoice(ini.measurementType,"Medición:","Vertical,Inclinada", false, 0);
                   dialogs.addChoice(ini.antennaType,"Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1,GR3,GR3&Adapt.,Triumph,Standard,GR5,GR5&Adapt.,HIPER-II", false, 0);
                   // The choice made here also drives the menu loop
                   RESULT = dialogs._dialog_layout();
                   
                   if (RESULT == 1) {  //Fijar Parámetros
                       // A non-numeric entry leaves the previous interval unchanged. The antenna
                       // height below works the same way.
                       if (Common.IsNumber(dialogs._optionvalues[1])) //Intervalo
                           interval = (int)(s.toDouble(ba, dialogs._optionvalues[1]));
                       
                       fileName = dialogs._optionvalues[2];  //Nombre Fichero
                       pointName = dialogs._optionvalues[3];  //Nombre del Punto
                       if (Common.IsNumber(dialogs._optionvalues[4])) //Altura de la Antena
                           ini.antennaHeight = s.toDouble(ba, dialogs._optionvalues[4]);
                       //Altura: Vertical/Inclinada
                       ini.measurementType = dialogs._controlcodes[5];
                       ini.antennaType = dialogs._controlcodes[6];

                       String RES = rutinas.sendCommand(ba, "%%set,/cur/log," + fileName + s.lineEnd,1);  //Fijar Nombre del Fichero
                       // Only "ER" found at position 1 counts as a rejection here, while stopping
                       // below treats any positive position as an error.
                       if (s.indexOfOneBased(ba, RES, "ER") == 1) {  //El fichero ya existe
                           String msg = "El fichero Existe" + s.lineEnd + 
                           "¿Borrar " + fileName + "?";
                           // Answering No skips the delete and retry, but the interval, point,
                           // height and antenna commands are still sent.
                           if (dialogs._mostrar_pregunta(msg,"","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null)) == DialogResponse.POSITIVE) {
                               rutinas.sendCommand(ba, "remove,/log/" + fileName + s.lineEnd, 1);
                               // The file name is set once more after the delete. A second
                               // rejection only shows a message and does not stop the steps that
                               // follow.
                               RES = rutinas.sendCommand(ba, "%%set,/cur/log," + fileName + s.lineEnd, 1);
                               if (s.indexOfOneBased(ba, RES, "ER") == 1) { Common.Msgbox("¡Imposible Configurar Estático!","",ba); } else { dialogs._showmessage("Configurando Estático..."); }
                           }
                       } else { dialogs._showmessage("Configurando Estático..."); }
                       //Fijar Intervalo Grabación
                       RES = rutinas.sendCommand(ba, "%%em,/cur/log,/msg/def:" + s.formatNumber(ba, interval, 0, 5) + s.lineEnd, 0);
                       if (s.indexOfOneBased(ba, RES, "ER") == 1) { Common.Msgbox("¡Imposible Estático cada " + s.formatNumber(ba, interval, 0, 5) + " seg.!","",ba); } else { dialogs._showmessage("Configurando Estático cada " + s.formatNumber(ba, interval, 0, 5) + " seg..."); }
                       //Nombre del Punto Base
                       RES = rutinas.sendCommand(ba, "%%event," + BA.ObjectToString(Common.Chr(34)) + "_SIT=" + s.trimText(ba, pointName) + BA.ObjectToString(Common.Chr(34)) + s.lineEnd, 0);
                       if (s.indexOfOneBased(ba, RES, "ER") == 1) { Common.Msgbox("¡Error en Evento _SIT!","",ba); }

                       //Altura de la Antena
                       if (ini.measurementType == 2) { rutinas.sendCommand(ba, "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANH=" + s.formatNumber(ba, ini.antennaHeight, 6, 15) + "s" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd, 0); }
                       else { rutinas.sendCommand(ba, "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANH=" + s.formatNumber(ba, ini.antennaHeight, 6, 15) + BA.ObjectToString(Common.Chr(34)) + s.lineEnd, 0); }
                       // command is reused for the antenna type, so a type outside 1..10 resends
                       // this _DYM event.
                       String command = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_DYM=STATIC" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd;
                       rutinas.sendCommand(ba, command, 0);
                       //Tipo de Antena (sin tipo conocido se repite el último comando)
                       if (ini.antennaType == 1) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=JPSLEGANT_E" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 2) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=TOP_HIPER_GD" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 3) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=PGA-1" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 4) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=GR3" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 5) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=GR3+Adap" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 6) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) + "_ANT=Triumph" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 7) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=Standard" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 8) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=GR5" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 9) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=GR5+Adap" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       else if (ini.antennaType == 10) { command = "%%event," + BA.ObjectToString(Common.Chr(34)) +"_ANT=HIPER-II" + BA.ObjectToString(Common.Chr(34)) + s.lineEnd; }
                       rutinas.sendCommand(ba, command, 0);
                       // This message appears whatever the earlier replies were.
                       Common.Msgbox("¡Grabación Activada!","",ba);
                   }
               }
               
               else if (RESULT == 2) { //PARAR Grabación
                   String RES = rutinas.sendCommand(ba, "%%dm,/cur/log" + s.lineEnd, 1);  //Detiene la grabación en curso
                   if (s.indexOfOneBased(ba, RES, "ER") > 0) { Common.Msgbox("¡No hay Grabación Activa!","",ba); }
                   else { dialogs._showmessage("Grabación Estático parada..."); }
               }
               
               else if (RESULT == 3) { deleteSelectedFile(ba, dialogs); }  //BORRAR Ficheros
           }
       }
       
       // The method always returns an empty string.
       return "";
   }
// This file holds one section of a larger class that parses GPS sentences and stores the results.
// The members below are declared elsewhere in the class and are used in this section:
//   public static String _parsereferenceline(BA ba, String sentence) throws Exception
//   public static String _parselocationdata(BA ba, String sentence) throws Exception
//   public static String _parseerrorstatistics(BA ba, String sentence) throws Exception
//   public static String _parsesatellitedata(BA ba, String sentence) throws Exception
//   public static String _applyoption(BA ba, String sentence) throws Exception
//   _validatebasegpsline, _parseglonasssatellitestatus, _parsegpssatellitestatus, _parsenavline,
//   _readbatterya


	public static String _ext_gpsdate(anywheresoftware.b4a.BA ba, String 
            _sgps) throws Exception
	{ 
		List _slineas = new List();
		try {
		// Fewer than five fields throws here; the exception is recorded and the stored date keeps
		// its previous value.
		_slineas = mostCurrent._apphelpers.splitToList(ba,_sgps,",");
		final String _s1 = BA.ObjectToString(_slineas.Get(2));
		final String _s2 = BA.ObjectToString(_slineas.Get(3));
		final String _s3 = BA.ObjectToString(_slineas.Get(4));
		// date is built from fields 2 and 3 plus the first two characters of field 4
		mostCurrent._gpssettings._gpsdate = _s1+_s2+mostCurrent._apphelpers.rightText(ba,_s3,(long) (2));
		} 
       catch (Exception e11) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e11); };
		return "";
	}
public static String  _parsesentence(anywheresoftware.b4a.BA ba,String _strparameter) throws Exception{
// Status is reset to 1 on every call, and only a sentence exactly equal to "-54" sets anything
// else, so any other input leaves it at 1.
mostCurrent._gpssettings._posicion_concor = (int) (1);
// Checks run in order and the first match wins, so a sentence containing NAVPOS is never tested
// for GGA or any later tag.
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"NAVPOS")>0) { 
_parsenavdata(ba,_strparameter);
 }else 
{ 
// GGA, GST, GSV and ZDA need the tag at least twice, not once, and the first three also need
// check_ok to pass.
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"GGA")>1) { 
if (mostCurrent._coordinatetransform._check_ok(ba,_strparameter)) { 
_navposition(ba,_strparameter);
 };
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"GST")>1) { 
if (mostCurrent._coordinatetransform._check_ok(ba,_strparameter)) { 
_parseerrorstatistics(ba,_strparameter);
 };
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"GSV")>1) { 
if (mostCurrent._coordinatetransform._check_ok(ba,_strparameter)) { 
parseSatelliteData(ba,_strparameter);
 };
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,",GPSVST,")>0) { 
_parsegpssatellitestatus(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,",GLSVST,")>0) { 
_parseglonasssatellitestatus(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"DLINK")>0) { 
_parsedlinkline(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"REFPAR")>0) { 
_validatebasegpsline(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"ZDA")>1) { 
_ext_gpsdate(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"BateriaA")>0) { 
_readbatteryb(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"BateriaB")>0) { 
_readbatteryb(ba,_strparameter);
 }else 
{ 
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"ModoROVER")>0) { 
applyOption(ba,_strparameter);
 }else 
{ 
// A sentence with exactly one "ER" matches this empty branch, so it does nothing and never reaches
// the later checks.
if (mostCurrent._apphelpers.indexOfOneBased(ba,_strparameter,"ER")==1) { 
 }else 
{ // "-54" means the receiver is not connected
if ((_strparameter).equals("-54")) { 
mostCurrent._gpssettings._posicion_concor = (int) (-54);
 };
 }}}}}}}}}}}}}
;
return "";
}
public static byte[]  _extraer_subarray(anywheresoftware.b4a.BA ba,byte[] _bytearray,int _startpos,int _length) throws Exception{
byte[] _resultado = null;
// A start equal to the length is not caught here; clipping then makes the length 0 and returns an
// empty array.
if ((_startpos>_bytearray.length)) { 
_resultado = new byte[(int) (0)];
 }else {
// clip the requested length to the end of the source array
if ((_startpos+_length)>_bytearray.length) { 
// For a 10-byte source, start 7 and length 5, only 3 bytes are copied.
_length = (_bytearray.length-_startpos);
 };
_resultado = new byte[_length];
;
final ByteConverter _bc = new ByteConverter();
_bc.ArrayCopy(_bytearray,_startpos,_resultado,(int) (0),_length);
 };
return _resultado;
}
public static String  _readbatteryb(anywheresoftware.b4a.BA ba,String _strparameter) throws Exception{
// Returns the sentence unchanged and stores nothing.
return _strparameter;
}
// This file shows part of the gpstopcon class. This part reads the serial port, baud and format
// choices for the second radio, sends the modem and rate settings, and activates each message type.
// Members of the class used here but declared in other parts:
//   ini settings;
//   s helpers;
//   rutinas routines;

	/**
	 * A single shared instance. Its settings, helpers and routines members are what this method
	 * uses; it reads settings and writes none.
	 */

    /**
     * Configura una segunda radio de la base.
     */
    public static String _gpsbase_2radio(BA ba, clsdialog cd) throws Exception{
// These indexes start at 0 and are passed back to addChoice on each pass, so a rejected selection
// is shown again as the preselected one.
int PuertoIndex=0,Formato=0,BaudIndex=0;
 String PuertoSeleccionado="",BaudSeleccionado="";
 String comando,rispuesta;
 // The port and format checks in the loop compare against the first radio's settings.
 
 // The dialog result 99 also ends the loop
 int ok=0;
 // Any result other than 0, 1 or 99 just shows the dialog again. A 99 leaves the loop with
 // whatever values were last read, which are the initial ones if result 1 never arrived.
 while(ok!=99){
 cd._settitle("RadioModem");
 cd.addChoice(PuertoIndex,"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,0);
 cd.addChoice(BaudIndex,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,0);
 cd.addChoice(Formato,"Fomato:","CMR,CMR+,CMR_GLONASS,CMR+_GLONASS,RTCM corr.,RTCM meas.,RTCM_GLONASS,DGPS Full,DGPS Partial,JPS Min.,JPS max.,RTCM3 GPS min,RTCM3 GPS Full,RTCM3 GPS+GLO min,RTCM3 GPS+GLO Full,RTCM3 GPS+GLO+GAL",false,0);
  ok=cd._dialog_layout();
  if (ok==0) return "";
  if (ok==1){
      // Slots 1, 2 and 3 follow the order in which the port, baud and format choices were added
      // above.
      PuertoIndex=cd._controlcodes[1];
      PuertoSeleccionado=gpstopcon.mostCurrent.helpers.trimText(ba,cd._controlnames[1]);
	  BaudIndex=cd._controlcodes[2];
	  BaudSeleccionado=cd._controlnames[2];
	  Formato=cd._controlcodes[3];
	  if(gpstopcon.mostCurrent.settings._com_rover.Puerto==PuertoIndex){
		 Common.Msgbox("Debes elegir un Puerto diferente al de la primera Radio","Atención...!",ba); 
	  }
	  else if(gpstopcon.mostCurrent.settings.correctionFormat==Formato){
		 Common.Msgbox("Debes elegir un Fomato diferente al de la primera Radio","Atención...!",ba);  
	  }
	  else
		break;
  }
 }
 
          // Modem mode is switched on before the rate is set, and only when helpers.indexOf
          // reports "modem/a" at a position greater than 0.
          if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, PuertoSeleccionado, "modem/a")>0){
                comando="%%set,/par/modem/a/mode,on"+gpstopcon.mostCurrent.helpers.lineEnd;   
                gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
           }
		   
         // comando keeps this rate command for formats up to 11, so their error boxes show it next
         // to the reply to the em command.
         comando="%%set,/par/dev/"+PuertoSeleccionado+"/rate,"+BaudSeleccionado+gpstopcon.mostCurrent.helpers.lineEnd;
         rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
         // A reply counts as an error only when helpers.indexOf gives 1 for "ER". The same test
         // follows every em command below. An error only shows a message and never stops the
         // sequence.
         if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1){
             Common.Msgbox("¡Error en Config.Puerto\n"+comando+"\n"+rispuesta,"",ba);
        }
         // These three set 8 data bits, 1 stop bit and no parity on the chosen port. Their replies
         // are not checked.
         gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+PuertoSeleccionado+"/bits,8"+gpstopcon.mostCurrent.helpers.lineEnd,1);
         gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+PuertoSeleccionado+"/stops,1"+gpstopcon.mostCurrent.helpers.lineEnd,1);
         gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+PuertoSeleccionado+"/parity,N"+gpstopcon.mostCurrent.helpers.lineEnd,1);
 
        // Formats 1 to 11 report the port rate command together with the reply
        if(Formato==1){
             gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/cmr/base/motion,static"+gpstopcon.mostCurrent.helpers.lineEnd,1);
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",cmr{/0:1,/1:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
             if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar CMR en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
             else cd._showmessage("Activando CMR en " +PuertoSeleccionado);
        }    
        // This if is not chained to the Formato==1 block, and the else-if chain from 3 to 16 hangs
        // off it. Since each branch tests a different value, at most one branch runs.
        if(Formato==2){
             // Every CMR branch sets static base motion before it enables the stream.
             gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/cmr/base/motion,static"+gpstopcon.mostCurrent.helpers.lineEnd,1);
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",cmr{/0:1,/9:1}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
             if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar CMR+ en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
             else cd._showmessage("Activando CMR+ en " +PuertoSeleccionado);
             
			 // Each of these six strings is a single double-quote character (code 34). They wrap
			 // the quoted parts of the description that follows.
			 String ap=BA.ObjectToString(Common.Chr((int)(34)));
            String cp=BA.ObjectToString(Common.Chr((int)(34)));
            String pc=BA.ObjectToString(Common.Chr((int)(34)));
            String cpv=BA.ObjectToString(Common.Chr((int)(34)));
            String _pcv=BA.ObjectToString(Common.Chr((int)(34)));
            String cprim=BA.ObjectToString(Common.Chr((int)(34)));
             // The description is sent only for formats 2 and 4, after the stream is enabled, and
             // its reply is ignored. It overwrites comando, but nothing later in this branch reads
             // it.
             comando="%description%set,cmr/base/desc,{"+ap+"    111 "+cp+","+pc+cpv+","+_pcv+"@A111                 B                DAN@       "+cprim+"}"+gpstopcon.mostCurrent.helpers.lineEnd;
                         gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
        }
            else if(Formato==3){
                gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/cmr/base/motion,static"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",cmr{/10:1,/0:1,/1:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar CMR_GLONASS en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                else cd._showmessage("Activando CMR_GLONASS en " +PuertoSeleccionado);
            } 
       else if(Formato==4){
            
           gpstopcon.mostCurrent.routines.sendCommand(ba,"%%set,/par/cmr/base/motion,static"+gpstopcon.mostCurrent.helpers.lineEnd,1);
           rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",cmr{/10:1,/0:1,/9:1}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
           if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar CMR+_GLONASS en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
              else cd._showmessage("Activando CMR+_GLONASS en " +PuertoSeleccionado);
         String ap=BA.ObjectToString(Common.Chr((int)(34)));
         String cp=BA.ObjectToString(Common.Chr((int)(34)));
         String pc=BA.ObjectToString(Common.Chr((int)(34)));
         String cpv=BA.ObjectToString(Common.Chr((int)(34)));
         String _pcv=BA.ObjectToString(Common.Chr((int)(34)));
         String cprim=BA.ObjectToString(Common.Chr((int)(34)));
           comando="%description%set,cmr/base/desc,{"+ap+"    111 "+cp+","+pc+cpv+","+_pcv+"@A111                 B                DAN@       "+cprim+"}"+gpstopcon.mostCurrent.helpers.lineEnd;
           gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
           }
        
        else if(Formato==5){
            // The RTCM branches up to format 11 send no motion setting, only the em command.
            rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/20:1,/21:1,/22:10,/3:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
            if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM corr. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
               else cd._showmessage("Activando RTCM corr. en " +PuertoSeleccionado);
        }
        else if(Formato==6){
               rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/18:1,/19:1,/22:10,/3:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
               if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM Difer. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                  else cd._showmessage("Activando RTCM Difer. en " +PuertoSeleccionado);
           }
        else if(Formato==7){
               rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
               if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM_GLONASS en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                  else cd._showmessage("Activando RTCM_GLONASS en " +PuertoSeleccionado);
           }
        else if(Formato==8){
               rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/1:1,/31:1}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
               if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar DGPS Full. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                  else cd._showmessage("Activando DGPS Full. en " +PuertoSeleccionado);
           }
        else if(Formato==9){
                rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",rtcm{/9:1,/34:1}"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar DGPS Partial. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                   else cd._showmessage("Activando DGPS Partial. en " +PuertoSeleccionado);
            }
        else if(Formato==10){
                rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",/msg/rtk/jps/min"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar JPS Min. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                   else cd._showmessage("Activando JPS Min. en " +PuertoSeleccionado);
            }
        else if(Formato==11){
                rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,"%%em,/dev/"+PuertoSeleccionado+",/msg/rtk/jps/max"+gpstopcon.mostCurrent.helpers.lineEnd,1);
                if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar JPS Max. en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                   else cd._showmessage("Activando JPS Max. en " +PuertoSeleccionado);
            }
        else if(Formato==12){
              // From format 12 on, comando holds the em command itself, so the error box repeats
              // the command that failed.
              comando="%%em,/dev/"+PuertoSeleccionado+",/msg/rtcm3{/1003:1.00,/1006:10,/1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
             if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS min en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
             else cd._showmessage("Activando RTCM3 GPS min en " +PuertoSeleccionado);
      }
      else if(Formato==13){
              comando="%%em,/dev/"+PuertoSeleccionado+",/msg/rtcm3{/1004:1.00,/1006:10,/1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
          rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
          if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS Full en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
          else cd._showmessage("Activando RTCM3 GPS Full en " +PuertoSeleccionado);
            }
            else if(Formato==14){
           comando="%%em,/dev/"+PuertoSeleccionado+",/msg/rtcm3{/1003:1.00,/1011:1.00,/1006:10,/1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
            rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
             if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS+GLO min en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
                else cd._showmessage("Activando RTCM3 GPS+GLO min en " +PuertoSeleccionado);
            }
        else if(Formato==15){
              comando="%%em,/dev/"+PuertoSeleccionado+",/msg/rtcm3{/1004:1.00,/1012:1.00,/1006:10,/1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
             if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS+GLO Full en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
              else cd._showmessage("Activando RTCM3 GPS+GLO Full en " +PuertoSeleccionado);
            }
        else if(Formato==16){
              comando="%%em,/dev/"+PuertoSeleccionado+",rtcm3/{1074:1,1084:1,1094:1,1006:10,1008:10}"+gpstopcon.mostCurrent.helpers.lineEnd;   
             rispuesta=gpstopcon.mostCurrent.routines.sendCommand(ba,comando,1);
             if(gpstopcon.mostCurrent.helpers.indexOfOneBased(ba, rispuesta, "ER")==1) Common.Msgbox("¡Imposible Activar RTCM3 GPS+GLO+GAL en " +PuertoSeleccionado+"!\n"+comando+"\n" +rispuesta,"",ba);
              else cd._showmessage("Activando RTCM3 GPS+GLO+GAL en " +PuertoSeleccionado);
           }
// This confirmation is shown whatever the earlier replies were, including after any error box
// above.
Common.Msgbox("2ª Radio Activada!","Acción Realizada!",ba);
return "";
    }


	public static String turnOffSensor(BA ba) throws Exception{
		_resetsettings(ba);
		String cmdstr = "%%set,/par/power,off" + s.lineEnd;
		rutinas.sendCommand(ba, cmdstr, 1);
		rutinas.showMessage(ba, "Espere...");
		// Gives the receiver two seconds to power down before the model query checks the result.
		rutinas.waitMillis2(ba, 2000L);
		rutinas.showMessage(ba, "");
		// A powered-off receiver answers the model query with "-54"
		String gsrstr = "%%print,/par/rcv/model" + s.lineEnd;
		String rlst = rutinas.sendCommand(ba, gsrstr, 1);
		if (rlst.equals("-54")){
			Common.Msgbox("Sensor Apagado...", "", ba);
		} else {
			Common.Msgbox("\u00a1El Sensor no se Apaga!", "", ba);
		}
		return "";
	}
	public static String showSensorInfo(BA ba, final clsdialog cdlg) throws Exception{
		String gsrstr;
		String rlst;
		String sn = "", model = "", ver = "";
		_resetsettings(ba);
		gsrstr = "%%print,/par/rcv/ver/main" + s.lineEnd;
		rlst = rutinas.sendCommand(ba, gsrstr, 1);
		// Each field is filled only when "RE" appears after the first character of the reply;
		// otherwise it is shown blank.
		if (s.indexOfOneBased(ba, rlst, "RE") > 0) {
			rlst = s.midText(ba, rlst,8,50);
			ver = s.rightText(ba, rlst, s.textLength(ba, rlst)-2);
		}
		gsrstr = "%%print,/par/rcv/id" + s.lineEnd;
		rlst = rutinas.sendCommand(ba, gsrstr,1);
		if (s.indexOfOneBased(ba, rlst, "RE") > 0) {
			rlst = s.midText(ba, rlst,8,50);
			sn = s.rightText(ba, rlst, s.textLength(ba, rlst)-2);
		}
		gsrstr = "%%print,/par/rcv/model" + s.lineEnd;
		rlst = rutinas.sendCommand(ba, gsrstr,1);
		if (s.indexOfOneBased(ba, rlst, "RE") > 0) {
			rlst = s.midText(ba, rlst,8,50);
			model = s.rightText(ba, rlst, s.textLength(ba, rlst)-2);
		}
		cdlg._settitle("Identificaci\u00f3n del Sensor");
		cdlg._addentry("N\u00ba Serie: ", sn, 100);
		cdlg._addentry("Modelo:   ", model,100);
		cdlg._addentry("Versi\u00f3n:  ", ver,100);
		cdlg._dialog_layout();
		return "";
	}

	// Wraps a value into the 0..256 range by steps of 256
	public static int _int_to_byte(BA ba, int i) throws Exception{
// 256 is left as is, since only values above it are reduced: 300 gives 44, -10 gives 246, 512
// gives 256.
if (i>256) {
 while (i>256) {
i = (int) (i-256);
 };
 }else 
{if (i<0) {
 while (i<0) {
i = (int) (i+256);
 };
 };}
return i;
}


// ***************************************************************** 
// ****     Activa mensajes NMEA seleccionados
// ***************************************************************** 
public static String activateNmeaMessage(BA ba,clsdialog clsdialog1) throws Exception{
    String command= "";
    String response = "";
    // The last accepted interval is kept between passes and offered as the default next time; it
    // starts at 0, below the 0.1 s minimum.
    double _value = 0;
    int option = 0;
    while ((option!= 99)) {
        clsdialog1._settitle("Elija Mensaje NMEA a Activar");
        clsdialog1._addentry("","GGA: Lat,Lon,Alt,Hdop y Modo",400);
        clsdialog1._addentry("","GSV: Satélites Visados",400);
        clsdialog1._addentry("","GST: PrecLat, PrecLon, PrecAlt",400);
        clsdialog1._addentry("","ZDA: Fecha y Hora GPS",400);
        clsdialog1._addentry("","VTG: Velocidad y Curso de Sat.",400);
        clsdialog1._addentry("","JPS NP: Navigation Position",400);
        clsdialog1._addentry("","JPS DL: Data Link Status",400);
        clsdialog1._addentry("","DesActivar Todos los Mensajes",400);
        option = clsdialog1._dialog_layout();
        // Zero means the menu was cancelled, which ends the loop.
        if (option==0) {
            break;
        };
        // Intervalo de envío
        if (option < 8) {
            clsdialog1._settitle("Intervalo de Envio");
            // Allowed range is 0.1 to 60 seconds.
            clsdialog1._formatnumberedit(_value,"Envio cada ...(seg.):",0.1,60.0,3);
            // The interval is replaced only when the dialog is confirmed and the input is numeric;
            // otherwise the previous value is sent.
            if (clsdialog1._dialog_layout() != 0 && Common.IsNumber(clsdialog1._optionvalues[1]))  
                _value = s.toDouble(ba,clsdialog1._optionvalues[1]);
        }
        
        if (option==1) {
            command="%%em,,/msg/nmea/GGA:{" + s.formatNumber(ba,_value,2,5) + ",0,0,0x0}" + s.lineEnd;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==2) {
            command="%%em,,/msg/nmea/GSV:{" + s.formatNumber(ba,_value,2,5) + ",0,0,0x0}" + s.lineEnd;
            response = rutinas.sendCommand(ba,command,1);
        } 
        else if (option==3) {
            command="%%em,,/msg/nmea/GST:{" + s.formatNumber(ba,_value,2,5) + ",0,0,0x0}" + s.lineEnd;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==4) {
            command="%%em,,/msg/nmea/ZDA:{" + s.formatNumber(ba,_value,2,5) + ",0,0,0x0}" + s.lineEnd;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==5) {
            command="%%em,,/msg/nmea/VTG:{" + s.formatNumber(ba,_value,2,5) + ",0,0,0x0}" + s.lineEnd;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==6) {
            command="%%em,,/msg/jps/NP:{" + s.formatNumber(ba,_value,2,5) + ",0,0,0x0}" + s.lineEnd;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==7) {
            command="%%em,,/msg/jps/DL:{" + s.formatNumber(ba,_value,2,5) + ",0,0,0x0}" + s.lineEnd;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==8) {
            // Disabling all messages needs no interval.
            command="%%dm" + s.lineEnd;
            response = rutinas.sendCommand(ba,command,1);
        }
        else if (option==0) {
            return "";
        }
        
        // An "ER" reply shows the failed command and the reply, then returns to the menu without
        // the success message.
        if (s.indexOfOneBased(ba,response,"ER")==1) {
            Common.Msgbox("¡Imposible Activar Mensaje!\n" + command + "\n" + response,"",ba);
            continue;
        };
        // Options below 8 enable one message; 8 disables all of them.
        if (option < 8)
            clsdialog1._showmessage("Mensaje Activado..."); 
        else
            clsdialog1._showmessage("Mensajes DesActivados...");    
    }
    return "";
}

	/**
	 * Shows the sensor menu and runs each chosen action until the choice is 0. Always returns an
	 * empty string.
	 */
	public static String showMainMenu(BA ba, clsdialog dialog) throws Exception{
		int selected;
		// Only the radio-modem menu choice ends the loop, when it is 99
		int canal = 0;
		// If the connection fails, no menu is shown and the method returns at once.
		if (connectTopcon(ba, dialog) == true) {
			for(;;) {
				if (canal == 99) break;
				
				dialog._settitle("Elija Opción");
				dialog._addentry("", "Apagar Sensor", 400);
				dialog._addentry("", "Modo Estático", 502);
				dialog._addentry("", "Comando NMEA", 400);
				dialog._addentry("", "Ver Memorias", 400);
				dialog._addentry("", "Limpiar Memorias", 400);
				dialog._addentry("", "Identificar Sensor", 400);
				dialog._addentry("", "Canal de RadioModem", 400);
				dialog._addentry("", "Enviar SCRIPT", 400);
				dialog._addentry("", "RESETEO Completo", 400);
				dialog._addentry("", "Act/Des Satélites", 400);
				
				// Choice numbers follow the order the options were added, starting at 1; 0 leaves
				// the menu.
				selected = dialog._dialog_layout();
				if (selected == 0) break;
				 if (selected == 1) turnOffSensor(ba);
				else if (selected == 2) _dialogo_estatico(ba, dialog);
				else if (selected == 3) activateNmeaMessage(ba, dialog);
				else if (selected == 4) _showmemorystatus(ba, dialog);
				else if (selected == 5) deleteLogFiles(ba);
				else if (selected == 6)
				{
					
						showSensorInfo(ba, dialog);
					
				}
				else if (selected == 7) {
					dialog._settitle("Tipo de RadioModem");
					dialog._addentry("", "Pacific Crest", 400);
					dialog._addentry("", "SATEL SL-commands", 400);
					dialog._addentry("", "JNS UHF460 & GSM", 400);
					dialog._addentry("", "ArWest", 400);
					dialog._addentry("", "ArWest II", 400);
					dialog._addentry("", "HX DU2004D/DU1006D", 400);
					// The radio-type choice is kept in canal, so it is what the loop test checks
					// on the next pass.
					canal = dialog._dialog_layout();
					if (canal == 1)
						_configure_radio_link(ba,dialog);
					else if (canal == 2)
						_radio_satel3as( ba,dialog);
					else if (canal == 3) 
						_radio_javad(ba,dialog);
					else if (canal ==4)
						_radio_arwest_i(ba,dialog);
					else if (canal ==5)
						_radio_arwest_ii(ba,dialog);
					else if (canal ==6)
						_radio_harxon(ba,dialog);
				}
				else if (selected == 8) _enviar_script(ba, dialog);
				else if (selected == 9)
						{
					String cmd = "";
					// All four init commands go out in one send, each followed by the terminator.
					cmd = "%%init,/dev/nvm/a" + mostCurrent.appHelpers.lineEnd + "" +
						"%%init,/dev/blk/a" + mostCurrent.appHelpers.lineEnd + "" +
						"%%init,/setup/" + mostCurrent.appHelpers.lineEnd + "" +
						"%%init,/par/" + mostCurrent.appHelpers.lineEnd;
					mostCurrent.routines.sendCommand(ba, cmd, 1);
					Common.Msgbox("Reseteo Completo Finalizado!", "", ba);
				}
				else if (selected == 10) _actdes_satelites(ba, dialog);
			}
		}
		return "";
	}


    /**
     * Kept static so the last Glonass and Galileo choices outlive the dialog; each call overwrites
     * them from the receiver's replies first.
     */
    public static boolean flagB = false;
public static boolean flagD = false;

	/**
	 * Reads the receiver's current settings into the dialog and, only if the user confirms, writes
	 * every option back. It always returns an empty string.
	 */
	public static String  _showsensoroptions(BA ba,clsdialog _dlg) throws Exception{
String _envi = "";
String _command = "";
String _result = "";
int _ndx = 0;
boolean _rtkp0 = false;
boolean _forestflag = false;
rutinas.sendCommand(ba,"%%dm"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
_result = rutinas.sendCommand(ba,"%%print,/par/pos/pd/aflevel"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
// A match counts only past the first character. If there is no match or no known level, _ndx stays
// 0.
if ((gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_result,"RE")>0)) { 
// Takes the tail by length minus the first space's index: a 20-character reply with its first
// space at 5 yields the text from index 15.
_envi = gpstopcon.mostCurrent.helpersRef.rightText(ba,_result,(int) (gpstopcon.mostCurrent.helpersRef.textLength(ba,_result)-gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_result," "))).toLowerCase();
if ((gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_envi,"low")>0)) { 
_ndx = (int) (1);
 }else if((gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_envi,"medium")>0)) { 
_ndx = (int) (2);
 }else if((gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_envi,"high")>0)) { 
_ndx = (int) (3);
 };
 };
_result = rutinas.sendCommand(ba,"%%print,/par/lock/glo/fcn"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
// Glonass counts as on only when all 21 entries read y.
if ((gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_result,"y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y,y")>0)) { 
flagB = Common.True;
 }else {
flagB = Common.False;
 };
_result = rutinas.sendCommand(ba,"%%print,lock/galileo/sat"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
// Galileo counts as on only when all 13 entries read y.
if ((gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_result,"y,y,y,y,y,y,y,y,y,y,y,y,y")>0)) { 
flagD = Common.True;
 }else {
flagD = Common.False;
 };
_result = rutinas.sendCommand(ba,"%%print,/par/pos/pd/dyn"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
_rtkp0 = (gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_result," 0.0")>0);
_command = "%%print,/par/pos/pd/env"+gpstopcon.mostCurrent.helpersRef.lineEnd;
_result = rutinas.sendCommand(ba,_command,(int) (1));
_forestflag = (gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_result,"forest")>0);
_dlg._settitle("Opciones del Sensor");
_dlg.addChoice(_ndx,"Fijac.de Amb.:","Bajo,Medio,Alto",Common.False,(int) (0));
_dlg.addCheckBox(_rtkp0,"RTK Estatico+co-op_tracking",Colors.Red,Common.False);
_dlg.addCheckBox(flagB,"Usar Glonass",Colors.Red,Common.False);
_dlg.addCheckBox(flagD,"Usar Galileo",Colors.Red,Common.False);
_dlg.addCheckBox(_forestflag,"Usar Canopy",Colors.Red,Common.False);
_dlg._formatnumberedit(gpstopcon.mostCurrent.settingsRef.minElevation,"Elevación mínima:",5.0,90.0,(int) (0));
if ((_dlg._dialog_layout())!=0) { 
// result indexes follow the order in which the controls were added
int _sensor = _dlg._controlcodes[(int) (1)];
_rtkp0 = _dlg._optionenabled[(int) (2)];
flagB = _dlg._optionenabled[(int) (3)];
flagD = _dlg._optionenabled[(int) (4)];
_forestflag = _dlg._optionenabled[(int) (5)];
// Non-numeric input keeps the previous elevation, which is still sent below.
if ((Common.IsNumber(_dlg._optionvalues[(int) (6)]))) { 
gpstopcon.mostCurrent.settingsRef.minElevation = gpstopcon.mostCurrent.helpersRef.toDouble(ba,_dlg._optionvalues[(int) (6)]);
 };
// With a choice outside 1–3, _result still holds the env query reply, and that reply is what the
// ER check tests.
if ((_sensor==1)) { 
_command = "%%set,/par/pos/pd/aflevel,low"+gpstopcon.mostCurrent.helpersRef.lineEnd;
_result = rutinas.sendCommand(ba,_command,(int) (1));
 }else if((_sensor==2)) { 
_command = "%%set,/par/pos/pd/aflevel,medium"+gpstopcon.mostCurrent.helpersRef.lineEnd;
_result = rutinas.sendCommand(ba,_command,(int) (1));
 }else if((_sensor==3)) { 
_command = "%%set,/par/pos/pd/aflevel,high"+gpstopcon.mostCurrent.helpersRef.lineEnd;
_result = rutinas.sendCommand(ba,_command,(int) (1));
 };
// The message is skipped only when ER starts at the second character.
if ((gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_result,"ER")!=1)) { 
_dlg._showmessage("Nivel Amb. Impuesta...");
 };
if (flagB) { 
rutinas.sendCommand(ba,"%%set,/par/lock/glo/fcn,on"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/pos/glo/fcn,on"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 }else {
rutinas.sendCommand(ba,"%%set,/par/lock/glo/fcn,off"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/pos/glo/fcn,off"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 };
if (flagD) { 
rutinas.sendCommand(ba,"%%set,pos/navsys/galileo,on"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,lock/galileo/sat,y"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,pos/galileo/sat,y"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 }else {
rutinas.sendCommand(ba,"%%set,pos/navsys/galileo,off"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,lock/galileo/sat,n"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,pos/galileo/sat,n"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 };
if (_rtkp0) { 
rutinas.sendCommand(ba,"%%set,/par/pos/pd/dyn,0.0"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/clp/static,on"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 }else {
rutinas.sendCommand(ba,"%%set,/par/pos/pd/dyn,1.0"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/raw/clp/static,off"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 };
if (_forestflag) { 
rutinas.sendCommand(ba,"%%set,/par/pos/pd/env,forest"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 }else {
rutinas.sendCommand(ba,"%%set,/par/pos/pd/env,open"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 };
// The tracking elevation mask is set only for lock modes up to 3; the position mask is always set.
if (gpstopcon.mostCurrent.settingsRef._com_rover.mModelo<=3) { 
rutinas.sendCommand(ba,"%%set,/par/lock/notvis,off"+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
rutinas.sendCommand(ba,"%%set,/par/lock/elm,"+gpstopcon.mostCurrent.helpersRef.formatNumber(ba,gpstopcon.mostCurrent.settingsRef.minElevation,(int) (0),(int) (10))+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
 };
String _elmresult = rutinas.sendCommand(ba,"%%set,/par/pos/elm,"+gpstopcon.mostCurrent.helpersRef.formatNumber(ba,gpstopcon.mostCurrent.settingsRef.minElevation,(int) (0),(int) (10))+gpstopcon.mostCurrent.helpersRef.lineEnd,(int) (1));
if ((gpstopcon.mostCurrent.helpersRef.indexOfOneBased(ba,_elmresult,"ER")==1)) { 
// _command here is the last aflevel set or the env query, because the elevation command is built
// inline.
Common.Msgbox("\u00a1Imposible Imponer Elevaci\u00f3n M\u00ednima!\n"+_command+"\n"+_elmresult,"",ba);
 }else {
_dlg._updateprogresstext("Elevación Mínima Impuesta");
 };
 };
return "";
}

public static double _navpos_x = 0.0;
public static double _navpos_y = 0.0;
public static double _pos_x = 0.0;
public static double _pos_y = 0.0;
public static double _desnivel = 0.0;
public static double _distance_p = 0.0;
public static double _angle_p = 0.0;
public static double _angle_w = 0.0;
public static double _angldeg = 0.0;
public static int _cont_barrido = 0;
public static int _gps_n = 0;
public static String _gps_mensaje = "";
public static boolean _autopos_on = false;
public static int _predescarga = 0;
public static String _aij_send_text = "";
public static String _aij_status_text = "";
public static boolean _flag_sql = false;
public static boolean _update_coop = false;
public static boolean _aij_status = false;
public static boolean _mssg_disconect = false;
public static boolean _auto_send = false;
public static int _itemcount = 0;

public static String _process_globals() throws Exception{
_navpos_x = 0;
_navpos_y = 0;
_actual_p = "";
_actual_p = BA.__b(new byte[]{}, 253256);
_navpos_tipo = (int) (1);
_pos_x = 0;
_pos_y = 0;
_desnivel = 0;
_distance_p = 0;
_angle_p = 0;
_angle_w = 0;
_angldeg = 0;
_cont_barrido = (int) (0);
_gps_n = (int) (0);
_gps_mensaje = "";
_autopos_on = false;
_autopos_inter = (int) (0);
_autopos_inter = (int) (20);
_act_mixto = false;
_predescarga = (int) (0);
_predescarga = (int) (1);
_aij_send_text = "";
_aij_send_text = BA.__b(new byte[]{}, 719878);
_aij_status_text = "";
_aij_status_text = BA.__b(new byte[]{}, 283312);
_coop_traking = false;
_coop_traking = true;
_flag_sql = true;
_update_coop = true;
_aij_status = true;
_mssg_disconect = true;
_auto_send = true;
// SBAS and GPS channel numbers
_canal1_sbas = (int) (120);
_canal1_gps = (int) (32);
_canal2_sbas = (int) (136);
_canal2_gps = (int) (19);
_err_dist = 0;
_itemcount = (int) (0);
return "";
}


public static double offsetX = 0;
public static double offsetY = 0;
public static double deltaZ = 0;
public static double lastDistance = 0;
public static double lastBearing = 0;
public static double bearing = 0;
public static double heading = 0;
public static int fixCount = 0;
public static int gpsMode = 0;
public static String gpsMessage = "";

/**
 * Returns an empty string on every path; the result is reported only through settings and the
 * dialog status.
 */
public static String _checkgpsposition(BA ba,clsdialog dialog) throws Exception{
_navpos_tipo = 0;
// Resend the request when the saved time is more than 3 seconds off
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.settings.lastFixTime-mostCurrent.rutinas.getNowSeconds(ba))>3) {
_resetsettings(ba);
mostCurrent.rutinas.sendCommand(ba,"%%em,,/msg/jps/NP:{0.2,0,0,0x0}"+mostCurrent.appHelpers.lineEnd,(int) (1));
mostCurrent.settings.lastFixTime = mostCurrent.rutinas.getNowSeconds(ba);
 };
_parsesentence(ba,mostCurrent.rutinas.sendCommand(ba,"",(int) (1)));
// Only _posicion_concor 0 copies the reading into settings; any other value keeps the previously stored
// fields.
if (mostCurrent.settings._posicion_concor==0) { 
 // Store the last reading and convert its coordinates according to the datum
mostCurrent.settings.latitude = offsetX;
mostCurrent.settings.longitude = offsetY;
mostCurrent.settings.altitude = deltaZ;
mostCurrent.settings.maxHorizontalError = lastDistance;
mostCurrent.settings.maxVerticalError = lastBearing;
mostCurrent.settings.fixType = gpsMode;
mostCurrent.settings.satelliteCount = fixCount;
mostCurrent.settings._gpstime = gpsMessage;
mostCurrent.settings.hdop = bearing;
mostCurrent.settings.vdop = heading;
if ((mostCurrent.settings.datumName).equals("WGS84")) {
mostCurrent.coordTransform._geo_a_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent.settings.datumName).equals("Rejilla_NTv2")) { 
mostCurrent.coordTransform._ed50_geo_xyz(ba,mostCurrent.settings.latitude,mostCurrent.settings.longitude,mostCurrent.settings.altitude,(int) (1));
 }else {
// Other datums take radians: degrees times PI/180, so 40° becomes about 0.698.
mostCurrent.coordTransform._geowgs84_a_xyz(ba,mostCurrent.settings.latitude*anywheresoftware.b4a.keywords.Common.PI/180,mostCurrent.settings.longitude*anywheresoftware.b4a.keywords.Common.PI/180,mostCurrent.settings.altitude,BA.numberCast(int.class, 1),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Lost connection is tested first, so it outranks the satellite check and also zeroes
// satelliteCount.
if (mostCurrent.settings._posicion_concor==-54 || anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.settings.lastFixTime-mostCurrent.rutinas.getNowSeconds(ba))>3) {
mostCurrent.settings._errorcode = (int) (0);
mostCurrent.settings.satelliteCount = (int) (0);
mostCurrent.settings.fixType = (int) (0);
dialog._updateprogresstext("Sin Conexión...");
 }else if(mostCurrent.settings._posicion_concor==-50 || mostCurrent.settings.satelliteCount<=3) { 
mostCurrent.settings._errorcode = (int) (0);
mostCurrent.settings.fixType = (int) (0);
dialog._updateprogresstext("Sin Posición...");
 }else if(mostCurrent.settings.fixType==1 || mostCurrent.settings.fixType==0) {
 // Clear a previous "Sin ..." status message
if (mostCurrent.appHelpers.indexOfOneBased(ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
dialog._updateprogresstext("");
 };
 };
return "";
}


    /**
     * Always returns an empty string. Its results go to the dialog and the settings.
     */
    public static String _updatenavposition(BA ba, clsdialog _obj) throws Exception {
        String _mpar = "";
        _navpos_tipo = 1;
        // No data for more than 5 s: configure the receiver's output messages again.
        if (Common.Abs(mostCurrent._settings.lastFixTime - mostCurrent._utils.getNowSeconds(ba)) > 5.0) {
            _obj._updateprogresstext("Espere...!");
            _resetsettings(ba);
            if (mostCurrent._settings._enlace_rtk != 5) {
                _mpar = _mpar + ("%%em,,/msg/jps/DL:{5,0,0,0x0}" + mostCurrent._apphelpers.lineEnd);
            }
            if (mostCurrent._settings._com_rover.mModelo <= 8) {
                _mpar = _mpar + ("%%em,,/msg/jps/GS:{10,0,0,0x0}" + mostCurrent._apphelpers.lineEnd);
                // The rate is 1/scale, so a scale of 0.5 asks for 2.
                _mpar = (_mpar + ("%%em,,/msg/jps/NS:{10,0,0,0x0}" + mostCurrent._apphelpers.lineEnd)) + ("%%em,,/msg/jps/NP:{" + mostCurrent._apphelpers.formatNumber(ba, 1.0 / mostCurrent._settings.correctionRate, 1, 5) + ",0,0,0x0}" + mostCurrent._apphelpers.lineEnd);
            } else {
                _mpar = _mpar + ("%%em,,/msg/nmea/GSV:{10,0,0,0x0}" + mostCurrent._apphelpers.lineEnd);
                _mpar = (_mpar + ("%%em,,/msg/nmea/GGA:{" + mostCurrent._apphelpers.formatNumber(ba, 1.0 / mostCurrent._settings.correctionRate, 1, 5) + ",0,0,0x0}" + mostCurrent._apphelpers.lineEnd)) + ("%%em,,/msg/nmea/GST:{" + mostCurrent._apphelpers.formatNumber(ba, 1.0 / mostCurrent._settings.correctionRate, 1, 5) + ",0,0,0x0}" + mostCurrent._apphelpers.lineEnd);
            }
            // RP and ZDA are requested for every receiver type.
            mostCurrent._utils.sendCommand(ba, ((_mpar + ("%%em,,/msg/jps/RP:{30,0,0,0x0}" + mostCurrent._apphelpers.lineEnd)) + ("%%em,,/msg/nmea/ZDA:{30,0,0,0x0}" + mostCurrent._apphelpers.lineEnd)) + "", 1);
            mostCurrent._utils.flushInput(ba);
            // Resetting the time keeps the 5 s check from firing again on the next call.
            mostCurrent._settings.lastFixTime = mostCurrent._utils.getNowSeconds(ba);
            _obj._updateprogresstext("");
            mostCurrent._settings._posicion_concor = 1;
        } else {
            String _instr = mostCurrent._utils.sendCommand(ba, "", 1);
            if (mostCurrent._apphelpers.indexOfOneBased(ba, _instr, "$") == 1 && mostCurrent._apphelpers.indexOfOneBased(ba, _instr, "*") < 1) {
                // Sentence without checksum: read the next chunk.
                String _instr2 = mostCurrent._utils.sendCommand(ba, "", 1);
                // A second chunk with a "$" or at most one "*" is parsed alone and the first chunk
                // is dropped. The two chunks are joined only when the second has no "$" and two or
                // more "*".
                if (mostCurrent._apphelpers.indexOfOneBased(ba, _instr2, "$") >= 1 || mostCurrent._apphelpers.indexOfOneBased(ba, _instr2, "*") <= 1) {
                    _parsesentence(ba, _instr2);
                } else {
                    _parsesentence(ba, _instr + _instr2);
                }
            } else if (mostCurrent._apphelpers.indexOfOneBased(ba, _instr, "$") >= 1 || mostCurrent._apphelpers.indexOfOneBased(ba, _instr, "@") >= 1) {
                _parsesentence(ba, _instr);
            } else {
                _parsesentence(ba, _instr + rutinas.sendCommand(ba, "", 1));
            }
            // Parsed values are copied only while gpsMode is 0 and latitude or longitude
            // differs from the stored ones.
            if (mostCurrent._settings._posicion_concor == 0 && (mostCurrent._settings.latitude != offsetX || mostCurrent._settings.longitude != offsetY)) {
                mostCurrent._settings.latitude = offsetX;
                mostCurrent._settings.longitude = offsetY;
                mostCurrent._settings.altitude = deltaZ;
                mostCurrent._settings.maxHorizontalError = lastDistance;
                mostCurrent._settings.maxVerticalError = lastBearing;
                mostCurrent._settings.fixType = gpsMode;
                mostCurrent._settings.satelliteCount = fixCount;
                mostCurrent._settings._gpstime = gpsMessage;
                mostCurrent._settings.hdop = bearing;
                mostCurrent._settings.vdop = heading;
                if (mostCurrent._settings.datumName.equals("WGS84")) {
                    mostCurrent._converter._geo_a_xyz(ba, mostCurrent._settings.latitude, mostCurrent._settings.longitude, mostCurrent._settings.altitude, 1, true);
                } else if (mostCurrent._settings.datumName.equals("Rejilla_NTv2")) {
                    mostCurrent._converter._ed50_geo_xyz(ba, mostCurrent._settings.latitude, mostCurrent._settings.longitude, mostCurrent._settings.altitude, 1);
                } else {
                    // Degrees to radians: 180 becomes π.
                    mostCurrent._converter._geowgs84_a_xyz(ba, (mostCurrent._settings.latitude * Math.PI) / 180.0d, (mostCurrent._settings.longitude * Math.PI) / 180.0d, mostCurrent._settings.altitude, 1, true);
                }
                // Exactly 0 in either coordinate counts as no fix and skips the geoid.
                if (!(mostCurrent._settings.latitude == 0.0d || mostCurrent._settings.longitude == 0.0d)) {
                    if (mostCurrent._settings._posicion_concor == 0 && mostCurrent._settings._geoide_act) {
                        // A large geoid grid is only used once it is ready.
                        if (mostCurrent._geoid.triangulation._triangleindex <= 2 || mostCurrent._geoid._deb_rgeoide) {
                            mostCurrent._geoid.loadGeoid(ba, mostCurrent._geoid._geoide_nm, mostCurrent._geoid._geoide_tipo, false);
                        }
                    }
                }
                // The reconnect prompt needs data from the last 2 s, an RTK link of 5, receiver
                // type other than 10, a network, no NTRIP work already running and no open
                // connection.
                if (Common.Abs(mostCurrent._utils.getNowSeconds(ba) - mostCurrent._settings.lastFixTime) < 2.0d && mostCurrent._settings._com_rover.mModelo != 10 && mostCurrent._settings._enlace_rtk == 5 && mostCurrent._utils.isNetworkConnected2(ba) && !mostCurrent._converter._timer_enviar_cd_ntrip_on && !mostCurrent._converter._mygprs_trabajando && !mostCurrent._main._gprs_socket.getConnected() && mostCurrent._converter._ntrip_reconectini) {
                    if (mostCurrent._utils.showDialogResult(ba, "¿Conectar con la última?\n\n" + mostCurrent._settings._direcc_ip + "\n" + mostCurrent._settings._puerto_ip + "\n" + mostCurrent._settings._mount_ip, "Ntrip", "Si", "", "No", _obj) == Common.DialogResponse.POSITIVE) {
                        // Set before reconnecting so the next call does not ask again. Answering
                        // No clears _ntrip_reconectini, so the prompt is not shown again.
                        mostCurrent._converter._mygprs_trabajando = true;
                        mostCurrent._converter._ntrip_reconectar(ba, _obj);
                    } else {
                        mostCurrent._converter._ntrip_reconectini = false;
                    }
                }
            } else if (mostCurrent._settings._posicion_concor == 0) {
                mostCurrent._settings._posicion_concor = 1;
            }
            // A gap of 3 to 5 s only reports "Sin Conexión"; past 5 s the receiver is
            // reconfigured. A lastDataTime of 0 means no data yet and is not treated as lost.
            if (Common.Abs(mostCurrent._settings.lastFixTime - mostCurrent._utils.getNowSeconds(ba)) > 3.0d && mostCurrent._settings.lastFixTime != 0.0d) {
                mostCurrent._settings._errorcode = 0;
                mostCurrent._settings.satelliteCount = 0;
                mostCurrent._settings.fixType = 0;
                _obj._updateprogresstext("Sin Conexión...");
                return "";
            }
            // Position counts only with four or more satellites and gpsMode not -50. Status 2 uses
            // one sound, 0 or 1 another, and any other status stays silent.
            if (mostCurrent._settings._posicion_concor != -50 && mostCurrent._settings.satelliteCount > 3) {
                if (mostCurrent._settings.fixType == 2) {
                    if (mostCurrent._apphelpers.indexOfOneBased(ba, mostCurrent._settings._giprint_txt, "Sin ") > 0) {
                        _obj._updateprogresstext("");
                    }
                    mostCurrent._utils._sonido_flt(ba);
                    return "";
                }
                if (mostCurrent._settings.fixType != 1 && mostCurrent._settings.fixType != 0) {
                    if (mostCurrent._settings.fixType >= 3 && mostCurrent._apphelpers.indexOfOneBased(ba, mostCurrent._settings._giprint_txt, "Sin ") > 0) {
                        _obj._updateprogresstext("");
                    }
                    return "";
                }
                if (mostCurrent._apphelpers.indexOfOneBased(ba, mostCurrent._settings._giprint_txt, "Sin ") > 0) {
                    _obj._updateprogresstext("");
                }
                mostCurrent._utils._sonido_nav(ba);
                return "";
            }
            mostCurrent._settings._errorcode = 0;
            mostCurrent._settings.fixType = 0;
            _obj._updateprogresstext("Sin Posición...");
        }
        return "";
    }


public static String _radio_arwest_i(final anywheresoftware.b4a.BA _ba,clsdialog _dlgview) throws Exception{
 rutinas.sendCommand(_ba,"%%set,/par/net/tcpcl/mode,off"+s.lineEnd,1);
 rutinas.sendCommand(_ba,"%%set,/par/modem/c/mode,off"+s.lineEnd,1);
int _device = 0;
String _resp = "";
 //Base (1) or rover (2) output currently enabled
 _resp = rutinas.sendCommand(_ba,"%%print,/par/base/mode/rtcm"+s.lineEnd,1);
 // Base formats are checked before rover ones, so a receiver with both enabled counts as base (1).
 // _device chooses what gets restored after the loop.
 if (s.indexOfOneBased(_ba,_resp," on")>0) { 
 _device = 1;}
else {
 _resp = rutinas.sendCommand(_ba,"%%print,/par/base/mode/cmr"+s.lineEnd,1);
 if (s.indexOfOneBased(_ba,_resp," on")>0) { 
 _device = 1;}
else {
 _resp = rutinas.sendCommand(_ba,"%%print,/par/rover/mode/rtcm"+s.lineEnd,1);
 if (s.indexOfOneBased(_ba,_resp," on")>0) { 
 _device = 2;}
else {
 _resp = rutinas.sendCommand(_ba,"%%print,/par/rover/mode/cmr"+s.lineEnd,1);
 if (s.indexOfOneBased(_ba,_resp," on")>0) { 
 _device = 2;}
else {
 _device = 0;}}}};
// Base and rover outputs are turned off before the port is used for the daisy chain. They are
// rebuilt from _device and ini once the chain is closed.
rutinas.sendCommand(_ba,"%%set,/par/base/mode/,off"+s.lineEnd,1);
rutinas.sendCommand(_ba,"%%set,/par/rover/mode/,off"+s.lineEnd,1);
String _port = "";
int _baud = 0;
 //Port and baud rate selection
_dlgview._updateprogresstext("Espere...");
_dlgview._settitle("Config. del Enlace RTK");
_dlgview.addChoice(3,"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,0);
_dlgview.addChoice(8,"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,0);
 //show config dialog
int _result = _dlgview._dialog_layout();
if (_result==1) {
 _port = _dlgview._controlnames[1];
 _baud = (int) Double.parseDouble(_dlgview._controlnames[2]);}
else {
 _port = "";
 _baud = 0;
 };
_daisy_chain_on(_ba,_port,_baud);
 while (_result!=99) {
rutinas.waitMillis2(_ba,(long) (100));
// "++++" precedes command exchanges with the link device, here and again before imposing.
rutinas.sendCommand(_ba,"++++",1);
 //Cierra echo
String _usrresp = "";
 _usrresp = rutinas.sendCommand(_ba,"@ECHO OFF"+s.lineEnd,1);
 // A reply containing "-54" ends the session before any link settings are read.
 if (s.indexOfOneBased(_ba,_usrresp,"-54")>0) { 
 Common.Msgbox("¡Conexión fallida!","",_ba);
 break;
 };
int _hayrf = 0;
 //Verifica si es Radio-Modem o GSM
_usrresp = rutinas.sendCommand(_ba,"LINK RFSW"+s.lineEnd,1);
 if (_usrresp.equals("1")) { 
 _hayrf = 1;}
else {
 _hayrf = 0;
 };
 //Lee configuración del sensor
_dlgview._updateprogresstext("Leyendo Configuración...");
int _modobox = 0;
_usrresp = rutinas.sendCommand(_ba,"LINK MOD"+s.lineEnd,1);
 _modobox = s.toInt(_ba,_usrresp);
int _speedup = 0;
_usrresp = rutinas.sendCommand(_ba,"LINK SPACE"+s.lineEnd,1);
 _speedup = s.toInt(_ba,_usrresp);
 //Lee Link Parameters
_usrresp = rutinas.sendCommand(_ba,"LINK PROT"+s.lineEnd,1);
  s.toInt(_ba,_usrresp);
 int _linkmode = s.toInt(_ba,_usrresp);
 //Link mode code split into operating mode and protocol
int _modesw = 0;
 int _protocol = 0;
 // Link mode codes pack operating mode and protocol together; the table at 231 is the exact
 // inverse and both must change together. Unknown codes fall back to mode 0, protocol 2, the same
 // as code 12.
 if (_linkmode ==1 ) {
 _modesw = 0;
 _protocol = 0;}
else if (_linkmode ==2 ) {
 _modesw = 1;
 _protocol = 0;}
else if (_linkmode ==10 ) {
 _modesw = 2;
 _protocol = 0;}
else if (_linkmode ==7 ) {
 _modesw = 0;
 _protocol = 1;}
else if (_linkmode ==8 ) {
 _modesw = 1;
 _protocol = 1;}
else if (_linkmode ==11 ) {
 _modesw = 2;
 _protocol = 1;}
else if (_linkmode ==12 ) {
 _modesw = 0;
 _protocol = 2;}
else if (_linkmode ==13 ) {
 _modesw = 1;
 _protocol = 2;}
else if (_linkmode ==14 ) {
 _modesw = 2;
 _protocol = 2;}
else {
 _modesw = 0;
 _protocol = 2;
 };
_usrresp = rutinas.sendCommand(_ba,"LINK FEC"+s.lineEnd,1);
int _fec = s.toInt(_ba,_usrresp);
_usrresp = rutinas.sendCommand(_ba,"LINK SCRAM"+s.lineEnd,1);
int _scrambling = 0;
 _scrambling = s.toInt(_ba,_usrresp);
_usrresp = rutinas.sendCommand(_ba,"LINK PWRB"+s.lineEnd,1);
int _power = s.toInt(_ba,_usrresp);
 //Power value to list index
int _pwr = 0;
// Raw power is bucketed into the nine labels, rounding up. Example: 15 gives index 2, which is
// written back as 17 at 260, so a read-then-impose can change the stored power. Values above 29
// become index 8 and are written as 30.
if (_power<=10) {
 _pwr = 0;}
else if (_power<=13) {
 _pwr = 1;}
else if (_power<=17) {
 _pwr = 2;}
else if (_power<=20) {
 _pwr = 3;}
else if (_power<=24) {
 _pwr = 4;}
else if (_power<=26) {
 _pwr = 5;}
else if (_power<=28) {
 _pwr = 6;}
else if (_power<=29) {
 _pwr = 7;}
else {
 _pwr = 8;};
_usrresp = rutinas.sendCommand(_ba,"PROTIME"+s.lineEnd,1);
int _rtout = 0;
 // A non-numeric PROTIME reply defaults the timeout to 16.
 if (Common.IsNumber(_usrresp)) { 
 _rtout = s.toInt(_ba,_usrresp);}
else {
 _rtout = 16;
 };
_usrresp = rutinas.sendCommand(_ba,"LINK CHAN"+s.lineEnd,1);
int _nfreq = s.toInt(_ba,_usrresp);
// Channel number to MHz: channel 1 gives 410.0, channel 161 gives 410.0 + 160*0.00625 = 411.0.
double _freqmhz = (_nfreq-1)*0.00625+410.0;
List _freqs = new List();
_freqs.Initialize();
int _counter = 0;
_usrresp = rutinas.sendCommand(_ba,"LINK MAP"+s.lineEnd,0);
String _indx = "";
String _slist = "";
 //Read the channel map until the "@00" terminator
while (!(s.indexOfOneBased(_ba,_usrresp,"@00")>0)) {
_usrresp = rutinas.sendCommand(_ba,"",1);
 //Encontró lista de frecuencias
if (s.indexOfOneBased(_ba,_usrresp,",")>0) { 
_freqs = s.splitToList(_ba,_usrresp,",");
 if ((_slist).equals("")) { 
 _slist = s.formatNumber(_ba,_counter,0,2)+" "+s.formatNumber(_ba,(s.toInt(_ba,_freqs.Get(0))-1)*0.00625+410.0,5,15);}
else {
 _slist = _slist+","+s.formatNumber(_ba,_counter,0,2)+" "+s.formatNumber(_ba,(s.toInt(_ba,_freqs.Get(0))-1)*0.00625+410.0,5,15);
 };
// _indx keeps channel numbers in the same order as the labels in _slist, so the chosen list
// position maps back to a channel number at 199.
if ((_indx).equals("")) { 
 _indx = BA.ObjectToString(_freqs.Get(0));}
else {
 _indx = _indx+","+BA.ObjectToString(_freqs.Get(0));
 };
_counter = _counter+1;
 };
 };
if (_hayrf==0) { 
_dlgview._settitle("¡Modo RadioModem!");
_dlgview.addChoice(_modobox,"Modulación:","DBPSK,DQPSK,D8PSK,16QAM,GMSK",false,0);
// Choice lists are 1-based, hence +1 here and -1 when reading back. _modobox is passed and read
// unshifted.
_dlgview.addChoice(_speedup+1,"Link Speed:","9600,4800",false,0);
_dlgview.addChoice(_protocol+1,"Protocolo:","Simplex,TRMB,PDL w/EOT",false,0);
_dlgview.addChoice(rutinas._pos_lista(_ba,BA.NumberToString(_nfreq),_indx),"Frecuencias:",_slist,false,0);
_dlgview.addChoice(_fec+1,"Forward Error:","No,Si",false,0);
_dlgview.addChoice(_scrambling+1,"Scrambling:","No,Si",false,0);
_dlgview.addChoice(_pwr+1,"Potencia:","10 mW,20 mW,50 mW,100 mW,250 mW,500 mW,630 mW,800 mW,1 W",false,0);
_dlgview.addChoice(_modesw+1,"Modo:","Recibe,Transmite,Repetidor",false,0);
_dlgview._formatnumberedit(_rtout,"Protocol TimeOut:",0.0,0.0,0);
// Results: 1 or less exits (221), 2 imposes, 3 switches to GSM. In the GSM screen, 2 switches back
// to radio.
_dlgview.setItemTexts("Salir",27,"Imponer",13,"GSM",0);
_result = _dlgview._dialog_layout();
if (_result!=0) {
_modobox = _dlgview._controlcodes[1];
_speedup = _dlgview._controlcodes[2]-1;
_protocol = _dlgview._controlcodes[3]-1;
_freqs = new List();
_freqs.Initialize();
_freqs = s.splitToList(_ba,_indx,",");
_nfreq = (int) BA.ObjectToNumber(_freqs.Get(_dlgview._controlcodes[4]-1));
_fec = _dlgview._controlcodes[5]-1;
_scrambling = _dlgview._controlcodes[6]-1;
_pwr = _dlgview._controlcodes[7]-1;
_modesw = _dlgview._controlcodes[8]-1;
// A non-numeric timeout entry keeps the value read from the sensor.
if (Common.IsNumber(_dlgview._optionvalues[9])) { 
_rtout = (int) (s.toDouble(_ba,_dlgview._optionvalues[9]));};
};
if (_result==3) {
_hayrf = 1;
};
}
else {
rutinas.sendCommand(_ba,"DATAMODE"+s.lineEnd,1);
_dlgview._settitle("¡Modo GSM!");
_dlgview._addentry("","¡Sensor en modo GSM!",110);
_dlgview.setItemTexts("Salir",27,"RADIO",13,"",0);
_result = _dlgview._dialog_layout();
// Switching to radio writes the settings just read from the sensor, plus RFSW 0.
if (_result==2) {
_hayrf = 0;
};
};
if (_result<=1) {
 break;
 };
 if (_hayrf==0) { 
 //Modo RadioModem
_dlgview._updateprogresstext("Imponiendo Configuración...");
rutinas.sendCommand(_ba,"++++",1);
rutinas.sendCommand(_ba,"LINK MOD "+s.toText(_ba,_modobox)+s.lineEnd,1);
rutinas.sendCommand(_ba,"LINK SPACE "+s.toText(_ba,_speedup)+s.lineEnd,1);
int _link_mode = 0;
 _link_mode = 12;
 if (_protocol==0 && _modesw==0) { 
 _link_mode = 1;};
 if (_protocol==0 && _modesw==1) { 
 _link_mode = 2;};
 if (_protocol==0 && _modesw==2) { 
 _link_mode = 10;};
 if (_protocol==1 && _modesw==0) { 
 _link_mode = 7;};
 if (_protocol==1 && _modesw==1) { 
 _link_mode = 8;};
 if (_protocol==1 && _modesw==2) { 
 _link_mode = 11;};
 if (_protocol==2 && _modesw==0) { 
 _link_mode = 12;};
 if (_protocol==2 && _modesw==1) { 
 _link_mode = 13;};
 if (_protocol==2 && _modesw==2) { 
 _link_mode = 14;};
rutinas.sendCommand(_ba,"LINK PROT "+s.toText(_ba,_link_mode)+s.lineEnd,1);
rutinas.sendCommand(_ba,"LINK FEC "+s.toText(_ba,_fec)+s.lineEnd,1);
rutinas.sendCommand(_ba,"LINK SCRAM "+s.toText(_ba,_scrambling)+s.lineEnd,1);
rutinas.sendCommand(_ba,"PROTIME "+s.toText(_ba,_rtout)+s.lineEnd,1);
 //List index back to power value
 if (_pwr==0) { 
 _power = 10;}
else if (_pwr==1) { 
 _power = 13;}
else if (_pwr==2) { 
 _power = 17;}
else if (_pwr==3) { 
 _power = 20;}
else if (_pwr==4) { 
 _power = 24;}
else if (_pwr==5) { 
 _power = 26;}
else if (_pwr==6) { 
 _power = 28;}
else if (_pwr==7) { 
 _power = 29;}
else {
 _power = 30;};
rutinas.sendCommand(_ba,"LINK PWRB "+s.toText(_ba,_power)+s.lineEnd,1);
rutinas.sendCommand(_ba,"LINK CHAN "+s.toText(_ba,_nfreq)+s.lineEnd,1);
rutinas.sendCommand(_ba,"LINK RFSW 0"+s.lineEnd,1);
rutinas.sendCommand(_ba,"SAVE"+s.lineEnd,1);
// Loops back to re-open the link and re-read, so the dialog shows what the sensor now holds.
continue;}
 if (_hayrf==1) { 
 //Modo GSM
_dlgview._updateprogresstext("Imponiendo Configuración...");
_usrresp = rutinas.sendCommand(_ba,"++++",1);
double _swap = 0;
 //Retry for at most 5 seconds
_swap = rutinas.getNowSeconds(_ba);
// Repeats RFSW 1 until a reply contains "00" or 5 seconds pass. It continues either way.
while (!(s.indexOfOneBased(_ba,_usrresp,"00")>0 || Common.Abs(rutinas.getNowSeconds(_ba)-_swap)>5.0)) {
_usrresp = rutinas.sendCommand(_ba,"LINK RFSW 1"+s.lineEnd,1);
_dlgview._updateprogresstext("Activando GSM...");
 };
rutinas.sendCommand(_ba,"DPORT FLOW 0"+s.lineEnd,1);
rutinas.sendCommand(_ba,"DPORT RATE 0"+s.lineEnd,1);
rutinas.sendCommand(_ba,"SAVE"+s.lineEnd,1);
rutinas.sendCommand(_ba,"DATAMODE"+s.lineEnd,1);
_dlgview._showmessage("GSM/GPRS Activado...");
break;}
 }
_dlgview._updateprogresstext("Espere...");
// The daisy chain is closed first so the following commands reach the receiver itself.
_daisy_chain_off(_ba,_port);
String _cmd = "";
 //Base: enable the selected correction output on the chosen port
if (_device==1) {
 if (ini.correctionFormat==1) {
 _cmd = "%%em,/dev/"+_port+",cmr{/0:1,/1:10}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 // Failure is taken only when "ER" is found at position 1 of the reply.
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar CMR en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando CMR en "+_port);};
 ini.inputMode = 1;}
 else if (ini.correctionFormat==2) {
 _cmd = "%%em,/dev/"+_port+",cmr{/0:1,/9:1}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar CMR+ en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando CMR+ en "+_port);};
 // Chr(34) is the double quote needed inside the description value.
 String _quote = BA.ObjectToString(Common.Chr(34));
 rutinas.sendCommand(_ba,"%description%set,cmr/base/desc,{"+_quote+"    111 "+_quote+","+_quote+_quote+","+_quote+"@A111                 B                DAN@       "+_quote+"}"+s.lineEnd,1);
 ini.inputMode = 1;}
 else if (ini.correctionFormat==3) {
 _cmd = "%%em,/dev/"+_port+",cmr{/10:1,/0:1,/1:10}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar CMR_GLONASS en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando CMR_GLONASS en "+_port);};
 ini.inputMode = 1;}
 else if (ini.correctionFormat==4) {
 _cmd = "%%em,/dev/"+_port+",cmr{/10:1,/0:1,/9:1}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar CMR+_GLONASS en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando CMR+_GLONASS en "+_port);};
 String _quote = BA.ObjectToString(Common.Chr(34));
 rutinas.sendCommand(_ba,"%description%set,cmr/base/desc,{"+_quote+"    111 "+_quote+","+_quote+_quote+","+_quote+"@A111                 B                DAN@       "+_quote+"}"+s.lineEnd,1);
 ini.inputMode = 1;}
 else if (ini.correctionFormat==5) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/20:1,/21:1,/22:10,/3:10}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar RTCM corr. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando RTCM corr. en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==6) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/18:1,/19:1,/22:10,/3:10}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar RTCM Difer. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando RTCM Difer. en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==7) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar RTCM_GLONASS en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando RTCM_GLONASS en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==8) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/1:1,/31:1}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar DGPS Full. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando DGPS Full. en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==9) {
 _cmd = "%%em,/dev/"+_port+",rtcm{/9:1,/34:1}"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar DGPS Partial. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando DGPS Partial. en "+_port);};
 ini.inputMode = 2;}
 else if (ini.correctionFormat==10) {
 _cmd = "%%em,/dev/"+_port+",/msg/rtk/jps/min"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar JPS Min. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando JPS Min. en "+_port);};
 ini.inputMode = 3;}
 else if (ini.correctionFormat==11) {
 _cmd = "%%em,/dev/"+_port+",/msg/rtk/jps/max"+s.lineEnd;
 _resp = rutinas.sendCommand(_ba,_cmd,1);
 if (s.indexOfOneBased(_ba,_resp,"ER")==1) {
 Common.Msgbox("¡Imposible Activar JPS Max. en "+_port+"!\n"+_cmd+"\n"+_resp,"",_ba);}
 else {
 _dlgview._showmessage("Activando JPS Max. en "+_port);};
 ini.inputMode = 3;};
 }
 //Rover: set the input mode of the chosen port
else if (_device==2) {
 if (ini.inputMode==1) {
 rutinas.sendCommand(_ba,"%%set,/par/dev/"+_port+"/imode,cmr"+s.lineEnd,1);}
 else if (ini.inputMode==2) {
 rutinas.sendCommand(_ba,"%%set,/par/dev/"+_port+"/imode,rtcm"+s.lineEnd,1);}
 else if (ini.inputMode==3) {
 rutinas.sendCommand(_ba,"%%set,/par/dev/"+_port+"/imode,jps"+s.lineEnd,1);}
 else if (ini.inputMode==4) {
 rutinas.sendCommand(_ba,"%%set,/par/dev/"+_port+"/imode,rtcm3"+s.lineEnd,1);};
 }
return "";
}

	/**
	 * Walks the receiver through radio link setup. It records whether the receiver was a base or a
	 * rover, turns both modes off, and opens a daisy chain to the radio on the chosen port. It
	 * then lets the user apply radio or GSM settings, closes the chain and restores correction
	 * input or output for that profile. It always returns "".
	 */
	public static String _radio_arwest_ii(final BA ba, final clsdialog _dlg) throws Exception{
		int _res = 0;
		String _com = "";
		int _rfsw = 0;
		int _mod = 0;
		int _spacing = 0;
		String _baudios = "";
		String _espacio = "";
		String _char = "";
		String _frecuencia = "";
		String _freqlist = "";
		int _fec = 0;
		int _scr = 0;
		int _prot = 0;
		int _chan = 0;
		int _rxtl = 0;
		int _bi = 0;
		int _txen = 0;
		List _canales = null;
		int _pwr = 0;
		double _ts = 0;
		int _perfil = 0;
		String _p1 = "";
		String _p2 = "";
		String _p3 = "";
		String _p4 = "";
		String _p5 = "";
		String _p6 = "";
		String _descrcmr = "";
		anywheresoftware.b4a.objects.collections.List _split0 = null;
		String _port = "";
		int _rate = 0;
		String _char2 = "";
		// Profile detected on the receiver: 1 = base, 2 = rover, 0 = none
		_perfil = (int) (0);
		// Both tcpcl and modem c mode are switched off before the profile queries.
		_com = "%%set,/par/net/tcpcl/mode,off"+s.lineEnd;
		rutinas.sendCommand(ba,_com,(int) (1));
		_com = "%%set,/par/modem/c/mode,off"+s.lineEnd;
		rutinas.sendCommand(ba,_com,(int) (1));
		_com = "%%print,/par/base/mode/rtcm"+s.lineEnd;
		_char = rutinas.sendCommand(ba,_com,(int) (1));
		// Profiles are checked in order: base RTCM, base CMR, rover RTCM, rover CMR. The first
		// reply containing " on" decides.
		if (s.indexOfOneBased(ba,_char," on")>0) {
			_perfil = (int) (1);
		}
		else {
			_com = "%%print,/par/base/mode/cmr"+s.lineEnd;
			_char = rutinas.sendCommand(ba,_com,(int) (1));
			if (s.indexOfOneBased(ba,_char," on")>0) {
				_perfil = (int) (1);
			}
			else {
				_com = "%%print,/par/rover/mode/rtcm"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char," on")>0) {
					_perfil = (int) (2);
				}
				else {
					_com = "%%print,/par/rover/mode/cmr"+s.lineEnd;
					_char = rutinas.sendCommand(ba,_com,(int) (1));
					if (s.indexOfOneBased(ba,_char," on")>0) {
						_perfil = (int) (2);
					}
				}
			}
		}
		// Detection above must run before these two lines, because afterwards every mode reads
		// off. Only _perfil carries the profile to the restore step at the end.
		rutinas.sendCommand(ba,"%%set,/par/base/mode/,off"+s.lineEnd,(int) (1));
		rutinas.sendCommand(ba,"%%set,/par/rover/mode/,off"+s.lineEnd,(int) (1));
		_dlg._updateprogresstext("Espere...");
		_dlg._settitle("Config. del Enlace RTK");
		_dlg.addChoice((int) (3),"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,(int) (0));
		// The default baud entry is 1-based: 6 is 38400 for receiverModel 9 and up, 8 is 115200
		// otherwise.
		if (ini._com_rover.mModelo>=9) {
			_dlg.addChoice((int) (6),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
		}
		else {
			_dlg.addChoice((int) (8),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
		}
		_port = "";
		_rate = (int) (0);
		_res = _dlg._dialog_layout();
		// If the dialog is not accepted, an empty port and rate 0 are still passed on to the daisy
		// chain.
		if (_res==1) {
			_port = _dlg._controlnames[(int) (1)];
			_rate = (int) (Double.parseDouble(_dlg._controlnames[(int) (2)]));
		}
		_daisy_chain_on(ba,_port,_rate);
		_baudios = "";
		_espacio = "";
		// The loop ends through a break: on failed connection, on exit from the dialog, or after
		// GSM activation.
		while (_res!=99) {
			rutinas.waitMillis2(ba,(long) (100));
			rutinas.sendCommand(ba,"++++",(int) (1));
			_com = "@ECHO OFF"+s.lineEnd;
			_char = rutinas.sendCommand(ba,_com,(int) (1));
			// A reply containing "-54" is taken as a failed connection. Breaking still closes the
			// daisy chain below.
			if (s.indexOfOneBased(ba,_char,"-54")>0) {
				Common.Msgbox("¡Conexión fallida!","",ba);
				break;
			}
			_com = "LINK RFSW"+s.lineEnd;
			if (rutinas.sendCommand(ba,_com,(int) (1)).equals("1")){
				_rfsw = (int) (1);
			}
			else {
				_rfsw = (int) (0);
			}
			_dlg._updateprogresstext("Leyendo Configuración...");
			_com = "LINK MOD"+s.lineEnd;
			_char = rutinas.sendCommand(ba,_com,(int) (1));
			_mod = s.toInt(ba,_char);
			_com = "LINK SPACE"+s.lineEnd;
			_char = rutinas.sendCommand(ba,_com,(int) (1));
			_spacing = s.toInt(ba,_char);
			if (_spacing==0) {
				_espacio = "25 kHz";
			}
			else if (_spacing==1) {
				_espacio = "12.5 kHz";
			}
			else if (_spacing==2) {
				_espacio = "20 kHz";
			}
			_com = "LINK PROT"+s.lineEnd;
			_char = rutinas.sendCommand(ba,_com,(int) (1));
			_prot = s.toInt(ba,_char);
			_com = "LINK FEC"+s.lineEnd;
			_char = rutinas.sendCommand(ba,_com,(int) (1));
			_fec = s.toInt(ba,_char);
			_com = "LINK SCRAM"+s.lineEnd;
			_char = rutinas.sendCommand(ba,_com,(int) (1));
			_scr = s.toInt(ba,_char);
			_com = "LINK PWRW"+s.lineEnd;
			_char = rutinas.sendCommand(ba,_com,(int) (1));
			_pwr = s.toInt(ba,_char);
			_com = "LINK CHAN"+s.lineEnd;
			_char2 = rutinas.sendCommand(ba,_com,(int) (1));
			s.toInt(ba,_char2.replace("@",""));
			// The channel index comes from UCHAN, with "@" stripped before parsing.
			_com = "LINK UCHAN"+s.lineEnd;
			_char2 = rutinas.sendCommand(ba,_com,(int) (1));
			_chan = s.toInt(ba,_char2.replace("@",""));
			_com = "LINK FREQ"+s.lineEnd;
			_frecuencia = rutinas.sendCommand(ba,_com,(int) (1));
			_frecuencia = _frecuencia.replace("@","");
			_canales = new List();
			_canales.Initialize();
			_com = "LINK MAP"+s.lineEnd;
			// The map request is sent with flag 0. Empty sends then collect reply lines until one
			// contains "@00".
			_char = rutinas.sendCommand(ba,_com,(int) (0));
			_freqlist = "";
			// Read the channel map until the "@00" end marker
			while (!(s.indexOfOneBased(ba,_char,"@00")>0)) {
				_char = rutinas.sendCommand(ba,"",(int) (1));
				if (s.indexOfOneBased(ba,_char,",")>0) {
					_split0 = s.splitToList(ba,_char,",");
					if (_freqlist.equals("")) {
						// The first comma field is divided by 1,000,000 for display, e.g.
						// 450125000 becomes 450.125000.
						_freqlist = s.formatNumber(ba,BA.ObjectToNumber(_split0.Get((int) (0)))/(double)1000000,(int) (6),(int) (20));
					}
					else {
						_freqlist = _freqlist+","+s.formatNumber(ba,BA.ObjectToNumber(_split0.Get((int) (0)))/(double)1000000,(int) (6),(int) (20));
					}
				}
			}
			// Air baud comes from modulation and spacing. Modulation 5 gives 9600 at 25 kHz and
			// 4800 at 12.5 or 20 kHz, and modulation 6 doubles these. For any other modulation
			// _baudios keeps its previous text, which is only used in the title.
			if (_mod==5) {
				if (_spacing==0) {
					_baudios = "9600";
				}
				else if (_spacing==1) {
					_baudios = "4800";
				}
				else if (_spacing==2) {
					_baudios = "4800";
				}
			}
			else if (_mod==6) {
				if (_spacing==0) {
					_baudios = "19200";
				}
				else if (_spacing==1) {
					_baudios = "9600";
				}
				else if (_spacing==2) {
					_baudios = "9600";
				}
			}
			rutinas.sendCommand(ba,"FCS NETID"+s.lineEnd,(int) (1));
			// A non-numeric reply here makes parseDouble throw, leaving the method before the
			// daisy chain is closed.
			_rxtl = (int) (Double.parseDouble(rutinas.sendCommand(ba,"FCS RXLT"+s.lineEnd,(int) (1))));
			_bi = (int) (Double.parseDouble(rutinas.sendCommand(ba,"FCS BI"+s.lineEnd,(int) (1))));
			rutinas.sendCommand(ba,"ADDR RXP"+s.lineEnd,(int) (1));
			rutinas.sendCommand(ba,"ADDR TXP"+s.lineEnd,(int) (1));
			_txen = (int) (Double.parseDouble(rutinas.sendCommand(ba,"ADDR TXEN"+s.lineEnd,(int) (1))));
			rutinas.sendCommand(ba,"DATAMODE"+s.lineEnd,(int) (1));
			if (_rfsw==0) {
				_dlg._settitle("¡Radio: "+_baudios+"/"+_espacio);
				// Dialog choice indexes are 1-based, and each is mapped back in the read-back
				// below. Modulation 5 becomes 1 (GMSK) and 6 becomes 2 (4LFSK). Protocol shows as
				// _prot-6, so 7 is the first entry. The 0-based UCHAN channel shows as _chan+1.
				_dlg.addChoice((int) (_mod-4),"Modulación:","GMSK,4LFSK",false,(int) (0));
				_dlg.addChoice((int) (_prot-6),"Protocolo:","Trimble RX,Trimble TX,------,------,Trimble Repeater,PDL RX,PDL TX,PDL Repeater,Satel RX,Satel TX,Satel Repeater,Satel FCS On RX,Satel FCS On TX,Satel FCS On Repeater",false,(int) (0));
				_dlg.addChoice((int) (_chan+1),"Frecuencia:",_freqlist,false,(int) (0));
				_dlg.addChoice((int) (_fec+1),"Forward Error:","No,Si",false,(int) (0));
				_dlg.addChoice((int) (_scr+1),"Scrambling:","No,Si",false,(int) (0));
				_dlg.addChoice((int) (rutinas._pos_lista(ba,BA.NumberToString(_pwr),"10,20,50,100,200,500,1000")),"Potencia(mW):","10,20,50,100,200,500,1000",false,(int) (0));
				// Result 3 (GSM) switches to GSM mode. Any result above 1 applies settings below,
				// and a result of 0 or 1 leaves the loop. Choices are read back for any non-zero
				// result, even one that is not applied.
				_dlg.setItemTexts("Salir",(int) (27),"Imponer",(int) (13),"GSM",(int) (0));
				_res = _dlg._dialog_layout();
				if (_res!=0) {
					_mod = (int) (_dlg._controlcodes[(int) (1)]+4);
					_prot = (int) (_dlg._controlcodes[(int) (2)]+6);
					_chan = (int) (_dlg._controlcodes[(int) (3)]-1);
					// The chosen frequency text is in MHz and is scaled back for LINK FREQ, e.g.
					// "450.125" becomes 450125000.
					_frecuencia = BA.NumberToString((double)(Double.parseDouble(_dlg._controlnames[(int) (3)]))*1000000);
					_fec = (int) (_dlg._controlcodes[(int) (4)]-1);
					_scr = (int) (_dlg._controlcodes[(int) (5)]-1);
					_pwr = (int) (Double.parseDouble(_dlg._controlnames[(int) (6)]));
				}
				if (_res==3) {
					_rfsw = (int) (1);
				}
			}
			else {
				_dlg._settitle("¡Modo GSM!");
				_dlg._addentry("","¡Sensor en modo GSM!",(int) (110));
				// Result 2 (RADIO) clears _rfsw, so the radio settings read in this pass are
				// applied below.
				_dlg.setItemTexts("Salir",(int) (27),"RADIO",(int) (13),"",(int) (0));
				_res = _dlg._dialog_layout();
				if (_res==2) {
					_rfsw = (int) (0);
				}
			}
			if (_res>1) {
				if (_rfsw==0) {
					_dlg._updateprogresstext("Imponiendo Configuración...");
					rutinas.sendCommand(ba,"++++",(int) (1));
					_com = "LINK MOD "+s.toText(ba,_mod)+s.lineEnd;
					rutinas.sendCommand(ba,_com,(int) (1));
					_com = "LINK PROT "+s.toText(ba,_prot)+s.lineEnd;
					rutinas.sendCommand(ba,_com,(int) (1));
					_com = "LINK FEC "+s.toText(ba,_fec)+s.lineEnd;
					rutinas.sendCommand(ba,_com,(int) (1));
					_com = "LINK SCRAM "+s.toText(ba,_scr)+s.lineEnd;
					rutinas.sendCommand(ba,_com,(int) (1));
					_com = "LINK PWRW "+s.toText(ba,_pwr)+s.lineEnd;
					rutinas.sendCommand(ba,_com,(int) (1));
					_com = "LINK UCHAN "+s.toText(ba,_chan)+s.lineEnd;
					rutinas.sendCommand(ba,_com,(int) (1));
					_com = "LINK FREQ "+_frecuencia+s.lineEnd;
					rutinas.sendCommand(ba,_com,(int) (1));
					// After applying, the radio is forced back to radio mode and saved. The loop
					// then re-reads the configuration so the dialog shows what was stored.
					rutinas.sendCommand(ba,"LINK RFSW 0"+s.lineEnd,(int) (1));
					rutinas.sendCommand(ba,"SAVE"+s.lineEnd,(int) (1));
					rutinas.sendCommand(ba,"DATAMODE"+s.lineEnd,(int) (1));
				}
				else {
					if (_rfsw==1) {
						_dlg._updateprogresstext("Imponiendo Configuración...");
						_char = rutinas.sendCommand(ba,"++++",(int) (1));
						_ts = rutinas.getNowSeconds(ba);
						// Retry switching to GSM for up to 5 seconds
						while (!(s.indexOfOneBased(ba,_char,"00")>0)) {
							if (Common.Abs(rutinas.getNowSeconds(ba)-_ts)>5) {
								break;
							}
							_com = "LINK RFSW 1"+s.lineEnd;
							_char = rutinas.sendCommand(ba,_com,(int) (1));
							_dlg._updateprogresstext("Activando GSM...");
						}
						rutinas.sendCommand(ba,"DPORT FLOW 0"+s.lineEnd,(int) (1));
						rutinas.sendCommand(ba,"DPORT RATE 0"+s.lineEnd,(int) (1));
						rutinas.sendCommand(ba,"SAVE"+s.lineEnd,(int) (1));
						rutinas.sendCommand(ba,"DATAMODE"+s.lineEnd,(int) (1));
						_dlg._showmessage("GSM/GPRS Activado...");
						// GSM activation ends the loop; radio apply does not.
						break;
					}
				}
			}
			else {
				break;
			}
		}
		_dlg._updateprogresstext("Espere...");
		// Runs after every break out of the loop.
		_daisy_chain_off(ba,_port);
		if (_perfil==1) {
			// Base restore is picked by ini.linkMode 1 to 11. CMR modes set correctionType 1, RTCM
			// modes set 2 and JPS modes set 3. Any other linkMode enables nothing and leaves
			// correctionType unchanged. With _perfil 0 neither branch runs, so base and rover
			// modes stay off.
			if (ini.correctionFormat==1) {
				_com = "%%em,/dev/"+_port+","+"cmr"+"{/0:1,/1:10}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				// A reply counts as a failure only when "ER" is found at index 1. Either way
				// correctionType is still updated below.
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar CMR en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando CMR en "+_port);
				}
				ini.correctionMode = (int) (1);
			}
			else if (ini.correctionFormat==2) {
				_com = "%%em,/dev/"+_port+","+"cmr"+"{/0:1,/9:1}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar CMR+ en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando CMR+ en "+_port);
				}
				// Chr(34) is a double quote. These quotes wrap the fields of the CMR base
				// description.
				_p1 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p2 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p3 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p4 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p5 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p6 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_descrcmr = "%description%set,cmr/base/desc,{"+_p1+"    "+"111 "+_p2+","+_p3+_p4+","+_p5+"@A111                 B                DAN@       "+_p6+"}"+s.lineEnd;
				rutinas.sendCommand(ba,_descrcmr,(int) (1));
				ini.correctionMode = (int) (1);
			}
			else if (ini.correctionFormat==3) {
				_com = "%%em,/dev/"+_port+","+"cmr"+"{/10:1,/0:1,/1:10}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar CMR_GLONASS en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando CMR_GLONASS en "+_port);
				}
				ini.correctionMode = (int) (1);
			}
			else if (ini.correctionFormat==4) {
				_com = "%%em,/dev/"+_port+","+"cmr"+"{/10:1,/0:1,/9:1}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar CMR+_GLONASS en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando CMR+_GLONASS en "+_port);
				}
				_p1 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p2 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p3 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p4 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p5 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_p6 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(34));
				_descrcmr = "%description%set,cmr/base/desc,{"+_p1+"    "+"111 "+_p2+","+_p3+_p4+","+_p5+"@A111                 B                DAN@       "+_p6+"}"+s.lineEnd;
				rutinas.sendCommand(ba,_descrcmr,(int) (1));
				ini.correctionMode = (int) (1);
			}
			else if (ini.correctionFormat==5) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/20:1,/21:1,/22:10,/3:10}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar RTCM corr. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando RTCM corr. en "+_port);
				}
				ini.correctionMode = (int) (2);
			}
			else if (ini.correctionFormat==6) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/18:1,/19:1,/22:10,/3:10}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar RTCM Difer. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando RTCM Difer. en "+_port);
				}
				ini.correctionMode = (int) (2);
			}
			else if (ini.correctionFormat==7) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar RTCM_GLONASS en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando RTCM_GLONASS en "+_port);
				}
				ini.correctionMode = (int) (2);
			}
			else if (ini.correctionFormat==8) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/1:1,/31:1}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar DGPS Full. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando DGPS Full. en "+_port);
				}
				ini.correctionMode = (int) (2);
			}
			else if (ini.correctionFormat==9) {
				_com = "%%em,/dev/"+_port+","+"rtcm"+"{/9:1,/34:1}"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar DGPS Partial. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando DGPS Partial. en "+_port);
				}
				ini.correctionMode = (int) (2);
			}
			else if (ini.correctionFormat==10) {
				_com = "%%em,/dev/"+_port+","+"/msg/rtk/jps/min"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar JPS Min. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando JPS Min. en "+_port);
				}
				ini.correctionMode = (int) (3);
			}
			else if (ini.correctionFormat==11) {
				_com = "%%em,/dev/"+_port+","+"/msg/rtk/jps/max"+s.lineEnd;
				_char = rutinas.sendCommand(ba,_com,(int) (1));
				if (s.indexOfOneBased(ba,_char,"ER")==1) {
					Common.Msgbox("¡Imposible Activar JPS Max. en "+_port+"!"+"\n"+_com+"\n"+_char,"",ba);
				}
				else {
					_dlg._showmessage("Activando JPS Max. en "+_port);
				}
				ini.correctionMode = (int) (3);
			}
		}
		else if (_perfil==2) {
			// Rover input mode follows the correctionType left by a base run. Value 4 is never set
			// in this method.
			if (ini.correctionMode==1) {
				_com = "%%set,/par/dev/"+_port+"/imode,cmr"+s.lineEnd;
				rutinas.sendCommand(ba,_com,(int) (1));
			}
			else if (ini.correctionMode==2) {
				_com = "%%set,/par/dev/"+_port+"/imode,rtcm"+s.lineEnd;
				rutinas.sendCommand(ba,_com,(int) (1));
			}
			else if (ini.correctionMode==3) {
				_com = "%%set,/par/dev/"+_port+"/imode,jps"+s.lineEnd;
				rutinas.sendCommand(ba,_com,(int) (1));
			}
			else if (ini.correctionMode==4) {
				_com = "%%set,/par/dev/"+_port+"/imode,rtcm3"+s.lineEnd;
				rutinas.sendCommand(ba,_com,(int) (1));
			}
		}
		return "";
	}


/**
 * Configures the radio link in the receiver's current role: detects base or rover, asks for port
 * and baud rate, runs the radio setup through a daisy chain, then sets the port's correction
 * output (base) or input mode (rover). Always returns an empty string.
 */
public static String  _radio_harxon(BA ba,clsdialog dialog) throws Exception{
int _iradio = 0;
String _idataio = "";
String _command = "";
String _rport = "";
int _rbaudrate = 0;
// These two commands are sent on every call, before the role probe.
mostCurrent.routines.sendCommand(ba,"%%set,/par/net/tcpcl/mode,off"+mostCurrent.appHelpers.lineEnd,1);
mostCurrent.routines.sendCommand(ba,"%%set,/par/modem/c/mode,off"+mostCurrent.appHelpers.lineEnd,1);
 // Detect the receiver role: 1 = base, 2 = rover, 0 = none
_idataio = mostCurrent.routines.sendCommand(ba,"%%print,/par/base/mode/rtcm"+mostCurrent.appHelpers.lineEnd,1);
// The probes run in a fixed order: base RTCM, base CMR, rover RTCM, rover CMR. The first reply
// containing " on" wins, so a receiver with both base and rover modes on is treated as a base.
if (mostCurrent.appHelpers.indexOfOneBased(ba,_idataio," on")>0) { 
_iradio = (int) (1);
 }else {
_idataio = mostCurrent.routines.sendCommand(ba,"%%print,/par/base/mode/cmr"+mostCurrent.appHelpers.lineEnd,1);
if (mostCurrent.appHelpers.indexOfOneBased(ba,_idataio," on")>0) { 
_iradio = (int) (1);
 }else {
_idataio = mostCurrent.routines.sendCommand(ba,"%%print,/par/rover/mode/rtcm"+mostCurrent.appHelpers.lineEnd,1);
if (mostCurrent.appHelpers.indexOfOneBased(ba,_idataio," on")>0) { 
_iradio = (int) (2);
 }else {
_idataio = mostCurrent.routines.sendCommand(ba,"%%print,/par/rover/mode/cmr"+mostCurrent.appHelpers.lineEnd,1);
if (mostCurrent.appHelpers.indexOfOneBased(ba,_idataio," on")>0) { 
_iradio = (int) (2);
 }else {
_iradio = (int) (0);
 }}}}
;
// Both modes are switched off only after the probe, because the probe reads them. The role
// survives in _iradio for the branches below.
mostCurrent.routines.sendCommand(ba,"%%set,/par/base/mode/,off"+mostCurrent.appHelpers.lineEnd,1);
mostCurrent.routines.sendCommand(ba,"%%set,/par/rover/mode/,off"+mostCurrent.appHelpers.lineEnd,1);
dialog._updateprogresstext("Espere...");
dialog._settitle("Config. del Enlace RTK");
dialog.addChoice((int) (3),"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,0);
// Only the first argument depends on the user level. The baud list is the same in both calls.
if (mostCurrent._gpssettings._com_rover.mModelo>=9) { 
dialog.addChoice((int) (6),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,0);
 }else {
dialog.addChoice((int) (8),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,0);
 };
// Any selection other than 1 leaves the port empty and the baud rate 0. The rest of the method
// still runs with those values.
if (dialog._dialog_layout()==1) { 
_rport = dialog._controlnames[(int) (1)];
// The value is parsed as a double and truncated, so "9600" gives 9600.
_rbaudrate = (int) (Double.parseDouble(dialog._controlnames[(int) (2)]));
 }else {
_rport = "";
_rbaudrate = (int) (0);
 };
// The daisy chain is opened before the radio setup and closed after it, on the same port.
_daisy_chain_on(ba,_rport,_rbaudrate);
_radio_harxon_du2004d(ba,dialog);
dialog._updateprogresstext("Espere...");
_daisy_chain_off(ba,_rport);
 // Base: enable the correction messages of the selected format on the radio port
if (_iradio==1) { 
if (mostCurrent._gpssettings.correctionFormat==1) { 
_command = "%%em,/dev/"+_rport+",cmr{/0:1,/1:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
// A reply counts as a failure only when "ER" is found at position 1. Any other reply is reported
// as success.
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar CMR en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando CMR en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (1);
 }else if(mostCurrent._gpssettings.correctionFormat==2) { 
_command = "%%em,/dev/"+_rport+",cmr{/0:1,/9:1}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar CMR+ en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando CMR+ en "+_rport);
 };
// Only the CMR+ modes (2 and 4) also set the CMR base description after the output command.
mostCurrent.routines.sendCommand(ba,"%description%set,cmr/base/desc,{"+BA.ObjectToString(Common.Chr(34))+"    111 "+BA.ObjectToString(Common.Chr(34))+","+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+","+BA.ObjectToString(Common.Chr(34))+"@A111                 B                DAN@       "+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,1);
mostCurrent._gpssettings.correctionMode = (int) (1);
 }else if(mostCurrent._gpssettings.correctionFormat==3) { 
_command = "%%em,/dev/"+_rport+",cmr{/10:1,/0:1,/1:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar CMR_GLONASS en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando CMR_GLONASS en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (1);
 }else if(mostCurrent._gpssettings.correctionFormat==4) { 
_command = "%%em,/dev/"+_rport+",cmr{/10:1,/0:1,/9:1}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar CMR+_GLONASS en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando CMR+_GLONASS en "+_rport);
 };
mostCurrent.routines.sendCommand(ba,"%description%set,cmr/base/desc,{"+BA.ObjectToString(Common.Chr(34))+"    111 "+BA.ObjectToString(Common.Chr(34))+","+BA.ObjectToString(Common.Chr(34))+BA.ObjectToString(Common.Chr(34))+","+BA.ObjectToString(Common.Chr(34))+"@A111                 B                DAN@       "+BA.ObjectToString(Common.Chr(34))+"}"+mostCurrent.appHelpers.lineEnd,1);
mostCurrent._gpssettings.correctionMode = (int) (1);
 }else if(mostCurrent._gpssettings.correctionFormat==5) { 
_command = "%%em,/dev/"+_rport+",rtcm{/20:1,/21:1,/22:10,/3:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar RTCM corr. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando RTCM corr. en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (2);
 }else if(mostCurrent._gpssettings.correctionFormat==6) { 
_command = "%%em,/dev/"+_rport+",rtcm{/18:1,/19:1,/22:10,/3:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar RTCM Difer. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando RTCM Difer. en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (2);
 }else if(mostCurrent._gpssettings.correctionFormat==7) { 
_command = "%%em,/dev/"+_rport+",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar RTCM_GLONASS en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando RTCM_GLONASS en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (2);
 }else if(mostCurrent._gpssettings.correctionFormat==8) { 
_command = "%%em,/dev/"+_rport+",rtcm{/1:1,/31:1}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar DGPS Full. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando DGPS Full. en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (2);
 }else if(mostCurrent._gpssettings.correctionFormat==9) { 
_command = "%%em,/dev/"+_rport+",rtcm{/9:1,/34:1}"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar DGPS Partial. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando DGPS Partial. en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (2);
 }else if(mostCurrent._gpssettings.correctionFormat==10) { 
_command = "%%em,/dev/"+_rport+",/msg/rtk/jps/min"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar JPS Min. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando JPS Min. en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (3);
 }else if(mostCurrent._gpssettings.correctionFormat==11) { 
_command = "%%em,/dev/"+_rport+",/msg/rtk/jps/max"+mostCurrent.appHelpers.lineEnd;
_idataio = mostCurrent.routines.sendCommand(ba,_command,1);
if ((mostCurrent.appHelpers.indexOfOneBased(ba,_idataio,"ER")==1)) { 
Common.Msgbox(("¡Imposible Activar JPS Max. en "+_rport+"!\n"+_command+"\n"+_idataio),"",ba);
 }else {
dialog._showmessage("Activando JPS Max. en "+_rport);
 };
mostCurrent._gpssettings.correctionMode = (int) (3);
 }
 // Rover: set the input mode of the radio port to the correction family
 }else if (_iradio==2) { 
// A rover relies on the kind stored by an earlier base run. Kind 4 is never stored by this method,
// and values outside 1–4 send nothing.
if (mostCurrent._gpssettings.correctionMode==1) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_rport+"/imode,cmr"+mostCurrent.appHelpers.lineEnd,1);
 }else if(mostCurrent._gpssettings.correctionMode==2) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_rport+"/imode,rtcm"+mostCurrent.appHelpers.lineEnd,1);
 }else if(mostCurrent._gpssettings.correctionMode==3) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_rport+"/imode,jps"+mostCurrent.appHelpers.lineEnd,1);
 }else if(mostCurrent._gpssettings.correctionMode==4) { 
mostCurrent.routines.sendCommand(ba,"%%set,/par/dev/"+_rport+"/imode,rtcm3"+mostCurrent.appHelpers.lineEnd,1);
 };
 };
return "";
}

 /**
  * Loops reading all settings, showing an editable dialog and writing the edits back, until the
  * dialog returns 0 or 99 or three or more reads fail. Always returns an empty string.
  */
 public static String _radio_harxon_du2004d(BA ba, clsdialog dialog) throws Exception{
String _respuesta = "";
String _pwr = "";
int _opcion = 0;
String _prt = "";
String _fr = "";
String _ft = "";
String _baud = "";
String _numserie = "";
String _softver = "";
int _errores = 0;
List _datos = new List();
// A fixed byte sequence is sent before any command, followed by a one-second wait. The closing
// sequence below is reached on every exit, because both breaks only leave the loop.
mostCurrent._rutinas._enviarmsj_asciihex(ba,"\\21\\57\\84\\43\\6C\\A7\\4E\\5F",(int) (0));
mostCurrent._rutinas.waitMillis2(ba,1000L);
String _mod = "";
while (_opcion!=99) {
 // Read the current radio settings; every failed read counts as an error
dialog._updateprogresstext("Leyendo Frecuencia_Rx...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"RX"+mostCurrent._s.lineEnd,(int) (1));
// A reply shorter than 5 characters counts as partial, and up to two more empty reads are appended
// to it. For example, 2 characters then 4 gives 6 and stops there.
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._s.indexOfOneBased(ba,_respuesta,"RX")>0) { 
_datos = mostCurrent._s.splitToList(ba,_respuesta," ");
// Field 1 of the space-split reply holds the value, so a reply "RX <value>" yields <value>.
_fr = BA.ObjectToString(_datos.Get((int) (1)));
// This first read resets the count to 0 or sets it to 1, so each pass counts errors afresh. Later
// reads only increment it.
_errores = 0;
 }else {
dialog._mostrar_mensaje("Imposible leer Frec_Rx"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
_errores = 1;
 };
dialog._updateprogresstext("Leyendo Frecuencia_Tx...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"TX"+mostCurrent._s.lineEnd,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._s.indexOfOneBased(ba,_respuesta,"TX")>0) { 
_datos = mostCurrent._s.splitToList(ba,_respuesta," ");
_ft = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog._mostrar_mensaje("Imposible leer Frec_Tx"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog._updateprogresstext("Leyendo Protocolo...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"PRT"+mostCurrent._s.lineEnd,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._s.indexOfOneBased(ba,_respuesta,"PRT")>0) { 
_datos = mostCurrent._s.splitToList(ba,_respuesta," ");
_prt = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog._mostrar_mensaje("Imposible leer Protocolo"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog._updateprogresstext("Leyendo BAUD_Link...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"BAUD"+mostCurrent._s.lineEnd,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._s.indexOfOneBased(ba,_respuesta,"BAUD")>0) { 
_datos = mostCurrent._s.splitToList(ba,_respuesta," ");
_baud = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog._mostrar_mensaje("Imposible BAUD"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog._updateprogresstext("Leyendo BAUD_Uart...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"SBAUD"+mostCurrent._s.lineEnd,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (mostCurrent._s.indexOfOneBased(ba,_respuesta,"SBAUD")>0) { 
_datos = mostCurrent._s.splitToList(ba,_respuesta," ");
String _sbaud = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog._mostrar_mensaje("Imposible SBAUD"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog._updateprogresstext("Leyendo Número de Serie...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"SER"+mostCurrent._s.lineEnd,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
// The serial number and version are kept as the whole raw reply. Here exactly 5 characters still
// fails, even though the retries stop at 5.
if (_respuesta.length()>5) { 
_numserie = _respuesta;
 }else {
_errores++;
dialog._mostrar_mensaje("Imposible leer NumSer!","Atención...!");
 };
dialog._updateprogresstext("Leyendo Soft.Ver...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"SREV"+mostCurrent._s.lineEnd,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()>7) { 
_softver = _respuesta;
 }else {
_errores++;
dialog._mostrar_mensaje("Imposible leer Soft.Ver!"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog._updateprogresstext("Leyendo PWR...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"PWR"+mostCurrent._s.lineEnd,(int) (1));
// PWR gets no retry, and any non-empty reply is accepted as it stands.
if (_respuesta.length()>=1) { 
_pwr = _respuesta;
 }else {
_errores++;
dialog._mostrar_mensaje("Imposible leer PWR!"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
dialog._updateprogresstext("Leyendo MODO...!");
_respuesta = mostCurrent._rutinas.sendCommand(ba,"MODE"+mostCurrent._s.lineEnd,(int) (1));
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()<5) { 
_respuesta = _respuesta+mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
 };
if (_respuesta.length()>5) { 
_datos = mostCurrent._s.splitToList(ba,_respuesta," ");
_mod = BA.ObjectToString(_datos.Get((int) (1)));
 }else {
_errores++;
dialog._mostrar_mensaje("Imposible leer MODO!"+anywheresoftware.b4a.keywords.Common.CRLF+"Rx:"+_respuesta,"Atención...!");
 };
 // Give up after three or more failed reads
if (_errores>=3) { 
dialog._mostrar_mensaje("Imposible Conectar con Radio","Atención...!");
break;
 };
// The dialog still opens when one or two reads failed. Those fields keep the value from the
// previous pass, or stay empty on the first.
dialog._settitle("Radio Harxon DU1012R");
dialog._addentry("Num.Ser.:",_numserie,(int) (0));
dialog._addentry("Soft.Ver.:",_softver,(int) (0));
dialog._formatedit(_fr,"Frecuencia Rx:",(int) (0));
dialog._formatedit(_ft,"Frecuencia Tx:",(int) (0));
dialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_prt,"TRANSEOT,TRIMTALK,TRIMMK3"),"Protocolo:","TRANSEOT,TRIMTALK,TRIMMK3",anywheresoftware.b4a.keywords.Common.False,(int) (0));
dialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_mod,"TXONLY,RXONLY,DUPLEX"),"Modo:","TXONLY,RXONLY,DUPLEX",anywheresoftware.b4a.keywords.Common.False,(int) (0));
dialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_pwr,"H,L"),"Power Tx:","High Power,Low Power",anywheresoftware.b4a.keywords.Common.False,(int) (0));
dialog.addChoice(mostCurrent._rutinas._pos_lista(ba,_baud,"4800,9600,19200,38400"),"Baudios_Link:","4800,9600,19200,38400",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_opcion = dialog._dialog_layout();
if (_opcion==0) { 
break;
 };
 // Write the edited settings back to the radio
_fr = dialog._optionvalues[(int) (3)];
_ft = dialog._optionvalues[(int) (4)];
_prt = dialog._controlnames[(int) (5)];
_mod = dialog._controlnames[(int) (6)];
// Power is taken by choice index rather than value. Index 1 sends "PWR H" and any other index
// sends "PWR L".
_pwr = BA.NumberToString(dialog._controlcodes[(int) (7)]);
_baud = dialog._controlnames[(int) (8)];
// The writes are sent without checking replies. The next pass re-reads every setting, so the
// dialog then shows what the radio holds.
mostCurrent._rutinas.sendCommand(ba,"RX "+_fr+mostCurrent._s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"TX "+_ft+mostCurrent._s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"PRT "+_prt+mostCurrent._s.lineEnd,(int) (1));
mostCurrent._rutinas.sendCommand(ba,"MODE "+_mod+mostCurrent._s.lineEnd,(int) (1));
if (_pwr.equals(BA.NumberToString(1))) { 
mostCurrent._rutinas.sendCommand(ba,"PWR H"+mostCurrent._s.lineEnd,(int) (1));
 }else {
mostCurrent._rutinas.sendCommand(ba,"PWR L"+mostCurrent._s.lineEnd,(int) (1));
 };
mostCurrent._rutinas.sendCommand(ba,"BAUD "+_baud+mostCurrent._s.lineEnd,(int) (1));
 }
;
mostCurrent._rutinas._enviarmsj_asciihex(ba,"\\29\\2F\\CE\\FD\\9A\\F4\\98\\B6",(int) (0));
mostCurrent._rutinas.waitMillis2(ba,1000L);
return "";
}
/**
 * Holds the routine that configures the receiver's radio or GSM modem and its correction link.
 */


    /** Reads the receiver's UHF/GSM modem settings, lets the user edit them and applies the chosen ones. */
    public static String _radio_javad(BA ba, clsdialog _dlg) throws Exception {
        int _channel = 0;
        int _radiotype = 0;
        int _power = 0;
        int _incc = 0;
        String _pin = "";
        String _numgsm = "";
        String _radsc = "";
        String _rec = "";
        String _command = "";

        rutinas.sendCommand(ba, "%%set,/par/net/tcpcl/mode,off" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,/par/modem/c/mode,off" + s.lineEnd, 1);

        // Current correction role of the receiver: 1 = base, 2 = rover, 0 = none
        int _incp;
        // The role is read before the base and rover modes are switched off below, so _incp keeps
        // the state found at entry. Base is tested first, RTCM before CMR, and the first " on"
        // wins. A receiver reporting both base and rover as on is treated as base.
        _rec = rutinas.sendCommand(ba, "%%print,/par/base/mode/rtcm" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, " on") > 0) {
            _incp = 1;
        } else {
            _rec = rutinas.sendCommand(ba, "%%print,/par/base/mode/cmr" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, _rec, " on") > 0) {
                _incp = 1;
            } else {
                _rec = rutinas.sendCommand(ba, "%%print,/par/rover/mode/rtcm" + s.lineEnd, 1);
                if (s.indexOfOneBased(ba, _rec, " on") > 0) {
                    _incp = 2;
                } else {
                    _rec = rutinas.sendCommand(ba, "%%print,/par/rover/mode/cmr" + s.lineEnd, 1);
                    if (s.indexOfOneBased(ba, _rec, " on") > 0) {
                        _incp = 2;
                    } else {
                        _incp = 0;
                    }
                }
            }
        }

        int _speedp = 38400;
        _dlg._settitle("Config. del Enlace RTK");
        // The first argument is the 1-based entry that is preselected: ser/c and 115200 here.
        _dlg.addChoice(3, "Puerto:", "ser/a,ser/b,ser/c,ser/d,modem/a", false, 0);
        _dlg.addChoice(8, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
        int _opt = _dlg._dialog_layout();
        String _port;
        // If the dialog is not accepted, _port stays empty and _speedp stays 38400. Both are still
        // used for the daisy chain and for the /dev/ paths at the end.
        if (_opt == 1) {
            _port = _dlg._controlnames[1];
            _speedp = (int) Double.parseDouble(_dlg._controlnames[2]);
        } else {
            _port = "";
        }

        _dlg._updateprogresstext("Radio JNS. Espere...");
        // Both modes are switched off only after _incp was read, and the role is enabled again at
        // the end from _incp.
        rutinas.sendCommand(ba, "%%set,/par/base/mode/,off" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,/par/rover/mode/,off" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,dev/ser/c/rtscts,off" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,pwr/slots,on" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%print,pwr/switch" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,pwr/switch,{n,y,y}" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,pwr/switch,{y,y,y}" + s.lineEnd, 1);
        _daisy_chain_on(ba, _port, _speedp);

        // Enter the modem's command mode and read the GSM mode; on a failed connection ask to retry
        while (_opt != 99) {
            rutinas.waitMillis2(ba, 100L);
            rutinas.sendCommand(ba, "++++" + s.lineEnd, 1);
            rutinas.waitMillis2(ba, 200L);
            _dlg._updateprogresstext("Leyendo Configuraci\u00f3n...");
            _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/gsmmode" + s.lineEnd, 1);
            if (s.indexOfOneBased(ba, _rec, "off") > 0) {
                _incc = 0;
                break;
            }
            if (s.indexOfOneBased(ba, _rec, "slave") > 0) {
                _incc = 1;
                break;
            }
            if (s.indexOfOneBased(ba, _rec, "master") > 0) {
                _incc = 2;
                break;
            }
            if (s.indexOfOneBased(ba, _rec, "direct") > 0) {
                _incc = 3;
                break;
            }
            if (s.indexOfOneBased(ba, _rec, "-54") <= 0) {
                continue;
            }
            int _val = _dlg._mostrar_pregunta("\u00a1Conexi\u00f3n fallida!" + s.lineEnd + "\u00bfReintentar?",
                    "", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null));
            if (_val != DialogResponse.POSITIVE) {
                break;
            }
        }

        // If no protocol name matches, _radiotype keeps 0, shown as JNS.
        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/mprot" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, "JNS") > 0) {
            _radiotype = 0;
        } else if (s.indexOfOneBased(ba, _rec, "PDL") > 0) {
            _radiotype = 1;
        } else if (s.indexOfOneBased(ba, _rec, "TPS") > 0) {
            _radiotype = 2;
        }

        int _modulation;
        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/type" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, "GMSK") > 0) {
            _modulation = 2;
        } else if (s.indexOfOneBased(ba, _rec, "Level") > 0) {
            _modulation = 1;
        } else {
            _modulation = 0;
        }

        int _linkspeed;
        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/rlink" + s.lineEnd, 1);
        // "9600" is tested first, and "19200" does not contain it. Any other reply maps to index
        // 2, listed as 4800.
        if (s.indexOfOneBased(ba, _rec, "9600") > 0) {
            _linkspeed = 0;
        } else if (s.indexOfOneBased(ba, _rec, "19200") > 0) {
            _linkspeed = 1;
        } else {
            _linkspeed = 2;
        }

        int _protocol;
        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/prmode" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, "CharOut") > 0) {
            _protocol = 2;
        } else if (s.indexOfOneBased(ba, _rec, "TimeOut") > 0) {
            _protocol = 1;
        } else {
            _protocol = 0;
        }

        int _scrambling;
        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/scr" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, "ON") > 0) {
            _scrambling = 1;
        } else {
            _scrambling = 0;
        }

        int _forwarderror;
        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/fec" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, "ON") > 0) {
            _forwarderror = 1;
        } else {
            _forwarderror = 0;
        }

        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/lpower" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, "2W") > 0) {
            _power = 0;
        } else if (s.indexOfOneBased(ba, _rec, "1W") > 0) {
            _power = 1;
        } else if (s.indexOfOneBased(ba, _rec, "500mW") > 0) {
            _power = 2;
        } else if (s.indexOfOneBased(ba, _rec, "250mW") > 0) {
            _power = 3;
        } else if (s.indexOfOneBased(ba, _rec, "100mW") > 0) {
            _power = 4;
        } else if (s.indexOfOneBased(ba, _rec, "50mW") > 0) {
            _power = 5;
        } else if (s.indexOfOneBased(ba, _rec, "20mW") > 0) {
            _power = 6;
        } else if (s.indexOfOneBased(ba, _rec, "10mW") > 0) {
            _power = 7;
        }

        // Build the comma separated channel list from the "Channel" lines
        List _lsrecver = new List();
        _lsrecver.Initialize();
        String _sp = "";
        // The reply to the print command only starts the loop. Entries come from the lines read
        // after it, and the first line without "Channel" ends it. Each entry is tokens 1 and 3 of
        // a space-split line, and entries are joined by commas with "[" removed, so _sp can serve
        // as an option list. For example, tokens "Channel", "[2", "x", "445" add "2 445". A
        // matching line with fewer than four tokens fails in Get(3).
        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/allch" + s.lineEnd, 0);
        while (s.indexOfOneBased(ba, _rec, "Channel") > 0) {
            _rec = rutinas.sendCommand(ba, "", 1);
            if (s.indexOfOneBased(ba, _rec, "Channel") > 0) {
                _lsrecver = s.splitToList(ba, _rec, " ");
                _sp = _sp.equals("") ? BA.ObjectToString(_lsrecver.Get(1)) + " " + BA.ObjectToString(_lsrecver.Get(3))
                        : _sp + "," + BA.ObjectToString(_lsrecver.Get(1)) + " " + BA.ObjectToString(_lsrecver.Get(3));
            }
            _sp = _sp.replace("[", "");
        }

        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/chtx" + s.lineEnd, 1);
        // The channel is read as two characters from position 6, and only when "ch" is found at
        // position 1. Otherwise _channel stays 0.
        if (s.indexOfOneBased(ba, _rec, "ch") == 1) {
            _channel = s.toInt(ba, s.midText(ba, _rec, 6, 2));
        }

        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/gsmpin" + s.lineEnd, 1);
        // Chr(34) is the double quote. If the reply has no quote, _pin stays empty and the dialog
        // shows an empty field. Otherwise all quotes are stripped before the value is cut from
        // position 8.
        if (s.indexOfOneBased(ba, _rec, BA.ObjectToString(Common.Chr(34))) > 0) {
            _rec = _rec.replace(BA.ObjectToString(Character.valueOf(Common.Chr(34))), "");
            _pin = s.midText(ba, _rec, 8, s.textLength(ba, _rec) - 8);
        }

        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/gsmdial" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, BA.ObjectToString(Common.Chr(34))) > 0) {
            _rec = _rec.replace(BA.ObjectToString(Character.valueOf(Common.Chr(34))), "");
            // Same rule for the dial number, cut from position 9.
            _numgsm = s.midText(ba, _rec, 9, s.textLength(ba, _rec) - 9);
        }

        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/gsmsndtime" + s.lineEnd, 1);
        // If the reply has no "=", the send time stays empty.
        if (s.indexOfOneBased(ba, _rec, "=") > 0) {
            _radsc = s.midText(ba, _rec, s.indexOfOneBased(ba, _rec, "=") + 1,
                    s.textLength(ba, _rec) - s.indexOfOneBased(ba, _rec, "=") - 1);
        }

        int _brgsm;
        _rec = rutinas.sendCommand(ba, "%%print,modem/uhf/brport" + s.lineEnd, 1);
        if (s.indexOfOneBased(ba, _rec, "=") > 0) {
            String _valor = s.rightText(ba, _rec, s.textLength(ba, _rec) - s.indexOfOneBased(ba, _rec, "="));
            _brgsm = s.toInt(ba, _valor);
        } else {
            _brgsm = 0;
        }
        // In radio mode the port baud offered is always 38400, whatever the receiver reported. A
        // reply of 115200, for example, preselects 38400.
        if (_incc == 0 && _brgsm != 38400) {
            _brgsm = 38400;
        }

        // "ato" here pairs with the "++++" sent before the reads, so the modem leaves command mode
        // while the dialog is open. The writes below get their own "++++"/"ato" pair.
        rutinas.sendCommand(ba, "ati" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "ato" + s.lineEnd, 1);

        int _choice;
        if (_incc == 0) {
            _dlg._settitle("\u00a1Modo RadioModem!");
            // Stored indexes are 0-based and the preselection is 1-based, hence the +1. For
            // example, _power 3 preselects the fourth entry, 250mW. Each read above maps replies
            // in the same order as its list here.
            _dlg.addChoice(_radiotype + 1, "Tipo Radio:", "JNS,PDL,TPS", false, 0);
            _dlg.addChoice(_modulation + 1, "Modulaci\u00f3n:", "OFF,4-Level-FSK,GMSK", false, 0);
            _dlg.addChoice(_linkspeed + 1, "Link Speed:", "9600,19200,4800", false, 0);
            _dlg.addChoice(_protocol + 1, "Protocolo:", "Fast Async.,EOT TimeOut,EOT Character", false, 0);
            // _channel + 1 is used as a list position, so it selects the right entry only when the
            // entries in _sp run in channel order from 0.
            _dlg.addChoice(_channel + 1, "N\u00baCanal:", _sp, false, 0);
            _dlg.addChoice(_forwarderror + 1, "Forward Error:", "No,Si", false, 0);
            _dlg.addChoice(_scrambling + 1, "Scrambling:", "No,Si", false, 0);
            _dlg.addChoice(_power + 1, "Potencia:", "2W,1W,500mW,250mW,100mW,50mW,20mW,10mW", false, 0);
            _dlg.addChoice(rutinas._pos_lista(ba, BA.NumberToString(_brgsm), "115200,57600,38400,19200,9600"),
                    "Baudios P:", "115200,57600,38400,19200,9600", false, 0);
            _dlg.setItemTexts("Salir", 27, "Imponer", 13, "GSM", 0);
            _choice = _dlg._dialog_layout();
            if (_choice != 0) {
                // Rows are numbered from 1 in the order added, and so are selections. The -1 gives
                // back the 0-based indexes used by the reads.
                _radiotype = _dlg._controlcodes[1] - 1;
                _modulation = _dlg._controlcodes[2] - 1;
                _linkspeed = _dlg._controlcodes[3] - 1;
                _protocol = _dlg._controlcodes[4] - 1;
                _channel = _dlg._controlcodes[5] - 1;
                _forwarderror = _dlg._controlcodes[6] - 1;
                _scrambling = _dlg._controlcodes[7] - 1;
                _power = _dlg._controlcodes[8] - 1;
                int _portbaud = (int) Double.parseDouble(_dlg._controlnames[9]);
            }
            // Third button switches to GSM mode
            if (_choice == 3) {
                _incc = 1;
            }
        } else {
            _dlg._settitle("\u00a1Modo GSM!");
            _dlg._addentry("", "\u00a1Modo DIRECT para GPRS-NTRIP!", 110);
            _dlg.addChoice(_incc + 1, "GSM Modo:", "Off,Slave,Master,Direct", false, 0);
            _dlg._formatedit(_pin, "PIN:", 20);
            _dlg._formatedit(_numgsm, "N\u00ba Tel\u00e9fono:", 20);
            _dlg._formatedit(_radsc, "Send Time:", 20);
            _dlg.addChoice(rutinas._pos_lista(ba, BA.NumberToString(_brgsm), "115200,57600,38400,19200,9600"),
                    "Baudios P:", "115200,57600,38400,19200,9600", false, 0);
            _dlg.setItemTexts("Salir", 27, "Imponer", 13, "RADIO", 0);
            _choice = _dlg._dialog_layout();
            if (_choice != 0) {
                // The notice counts as item 1, so the mode is item 2 and the inputs are items 3 to
                // 5. Choosing Off sets _incc to 0, which writes the radio settings read earlier
                // instead of these GSM fields.
                _incc = _dlg._controlcodes[2] - 1;
                _pin = _dlg._optionvalues[3];
                _numgsm = _dlg._optionvalues[4];
                _radsc = _dlg._optionvalues[5];
                int _portbaud = (int) Double.parseDouble(_dlg._controlnames[6]);
            }
            // Third button switches to radio mode
            if (_choice == 3) {
                _incc = 0;
            }
        }

        rutinas.sendCommand(ba, "++++" + s.lineEnd, 1);
        // Nothing is written when _choice is 0 or 1.
        if (_choice > 1) {
            if (_incc >= 1) {
                _dlg._updateprogresstext("Imponiendo Configuraci\u00f3n...");
                _rec = s.toText(ba, _incc);
                _command = "%%set,modem/uhf/gsmmode," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _command = "%%set,modem/uhf/gsmpin," + _pin + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _command = "%%set,modem/uhf/gsmdial," + _numgsm + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _command = "%%set,modem/uhf/gsmsndtime," + _radsc + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
            } else if (_incc == 0) {
                _dlg._updateprogresstext("Imponiendo Configuraci\u00f3n...");
                _rec = s.toText(ba, _incc);
                _command = "%%set,modem/uhf/gsmmode," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _rec = s.toText(ba, _radiotype);
                _command = "%%set,modem/uhf/mprot," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _rec = s.toText(ba, _modulation);
                _command = "%%set,modem/uhf/type," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _rec = s.toText(ba, _linkspeed);
                _command = "%%set,modem/uhf/rlink," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _rec = s.toText(ba, _scrambling);
                _command = "%%set,modem/uhf/scr," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _rec = s.toText(ba, _forwarderror);
                _command = "%%set,modem/uhf/fec," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _rec = s.toText(ba, _power);
                _command = "%%set,modem/uhf/lpower," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                _rec = s.toText(ba, _channel);
                _command = "%%set,modem/uhf/chtx," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                // The transmit channel is also written as the receive channel.
                _rec = s.toText(ba, _channel);
                _command = "%%set,modem/uhf/chrx," + _rec + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
                if (_protocol == 2) {
                    _command = "%%set,modem/uhf/prmode,2,10" + s.lineEnd;
                } else if (_protocol == 1) {
                    _command = "%%set,modem/uhf/prmode,1,3" + s.lineEnd;
                } else {
                    _command = "%%set,modem/uhf/prmode,0" + s.lineEnd;
                }
                rutinas.sendCommand(ba, _command, 1);
            }
        }

        rutinas.sendCommand(ba, "ato" + s.lineEnd, 1);
        _dlg._updateprogresstext("Espere...");
        // This runs after "ato", so the modem has left command mode before the chain is closed at
        // _speedp.
        _daisy_chain_off(ba, BA.NumberToString(_speedp));

        // The role found at entry is set up again on _port.
        if (_incp == 1) {
            // Base: enable the correction messages of the configured mode on the chosen port
            if (ini.correctionFormat == 1) {
                _command = "%%em,/dev/" + _port + ",cmr{/0:1,/1:10}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                // Only "ER" at position 1 counts as a refusal. Either way ini._linktype is set, so
                // the rover branch sees it even when enabling failed.
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar CMR en " + _port + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando CMR en " + _port);
                }
                // Link types are 1 for the CMR modes 1 to 4, 2 for the RTCM modes 5 to 9 and 3 for
                // the JPS modes 10 and 11. An ini._mode outside 1 to 11 enables nothing and leaves
                // ini._linktype as it was.
                ini.correctionMode = 1;
            } else if (ini.correctionFormat == 2) {
                _command = "%%em,/dev/" + _port + ",cmr{/0:1,/9:1}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar CMR+ en " + _port + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando CMR+ en " + _port);
                }
                // Only the CMR+ modes 2 and 4 send this base description after enabling.
                _rec = "%description%set,cmr/base/desc,{" + BA.ObjectToString(Common.Chr(34)) + "    111 "
                        + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                        + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                        + "@A111                 B                DAN@       " + BA.ObjectToString(Common.Chr(34))
                        + "}" + s.lineEnd;
                rutinas.sendCommand(ba, _rec, 1);
                ini.correctionMode = 1;
            } else if (ini.correctionFormat == 3) {
                _command = "%%em,/dev/" + _port + ",cmr{/10:1,/0:1,/1:10}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar CMR_GLONASS en " + _port + "!\n" + _command + "\n" + _rec,
                            "", ba);
                } else {
                    _dlg._showmessage("Activando CMR_GLONASS en " + _port);
                }
                ini.correctionMode = 1;
            } else if (ini.correctionFormat == 4) {
                _command = "%%em,/dev/" + _port + ",cmr{/10:1,/0:1,/9:1}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar CMR+_GLONASS en " + _port + "!\n" + _command + "\n"
                            + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando CMR+_GLONASS en " + _port);
                }
                _rec = "%description%set,cmr/base/desc,{" + BA.ObjectToString(Common.Chr(34)) + "    111 "
                        + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                        + BA.ObjectToString(Common.Chr(34)) + "," + BA.ObjectToString(Common.Chr(34))
                        + "@A111                 B                DAN@       " + BA.ObjectToString(Common.Chr(34))
                        + "}" + s.lineEnd;
                rutinas.sendCommand(ba, _rec, 1);
                ini.correctionMode = 1;
            } else if (ini.correctionFormat == 5) {
                _command = "%%em,/dev/" + _port + ",rtcm{/20:1,/21:1,/22:10,/3:10}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar RTCM corr. en " + _port + "!\n" + _command + "\n"
                            + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando RTCM corr. en " + _port);
                }
                ini.correctionMode = 2;
            } else if (ini.correctionFormat == 6) {
                _command = "%%em,/dev/" + _port + ",rtcm{/18:1,/19:1,/22:10,/3:10}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar RTCM Difer. en " + _port + "!\n" + _command
                            + "\n" + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando RTCM Difer. en " + _port);
                }
                ini.correctionMode = 2;
            } else if (ini.correctionFormat == 7) {
                _command = "%%em,/dev/" + _port + ",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar RTCM_GLONASS en " + _port + "!\n" + _command
                            + "\n" + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando RTCM_GLONASS en " + _port);
                }
                ini.correctionMode = 2;
            } else if (ini.correctionFormat == 8) {
                _command = "%%em,/dev/" + _port + ",rtcm{/1:1,/31:1}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar DGPS Full. en " + _port + "!\n"
                            + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando DGPS Full. en " + _port);
                }
                ini.correctionMode = 2;
            } else if (ini.correctionFormat == 9) {
                _command = "%%em,/dev/" + _port + ",rtcm{/9:1,/34:1}" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar DGPS Partial. en " + _port
                            + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando DGPS Partial. en " + _port);
                }
                ini.correctionMode = 2;
            } else if (ini.correctionFormat == 10) {
                _command = "%%em,/dev/" + _port + ",/msg/rtk/jps/min" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar JPS Min. en " + _port
                            + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando JPS Min. en " + _port);
                }
                ini.correctionMode = 3;
            } else if (ini.correctionFormat == 11) {
                _command = "%%em,/dev/" + _port + ",/msg/rtk/jps/max" + s.lineEnd;
                _rec = rutinas.sendCommand(ba, _command, 1);
                if (s.indexOfOneBased(ba, _rec, "ER") == 1) {
                    Common.Msgbox("\u00a1Imposible Activar JPS Max. en " + _port
                            + "!\n" + _command + "\n" + _rec, "", ba);
                } else {
                    _dlg._showmessage("Activando JPS Max. en " + _port);
                }
                ini.correctionMode = 3;
            }
        } else if (_incp == 2) {
            // Rover: set the input mode of the chosen port from the link type
            if (ini.correctionMode == 1) {
                _command = "%%set,/par/dev/" + _port + "/imode,cmr" + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
            } else if (ini.correctionMode == 2) {
                _command = "%%set,/par/dev/" + _port + "/imode,rtcm" + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
            } else if (ini.correctionMode == 3) {
                _command = "%%set,/par/dev/" + _port + "/imode,jps" + s.lineEnd;
                rutinas.sendCommand(ba, _command, 1);
            }
        }
        _dlg._updateprogresstext("");
        // Always returns an empty string. The results live in the receiver and in ini.
        return "";
    }


// Queries a SATEL 3AS radio chained behind the receiver, lets the user change its
// settings, stores them in the radio and restores the receiver's correction output.
public static String _radio_satel3as(BA ba,topview.es.clsdialog _dlg) throws Exception{
int _mode = 0;
int _result = 0;
String _select_port = "";
String _baud = "";
String _ret = "";
String _ver = "";
int _pwr = 0;
double _frec_central = 0;
double _freqstep = 0;
int _canal = 0;
double _frec = 0;
int _sens = 0;
int _n = 0;
String _options = "";
String _sens_options = "";
int _type = 0;
boolean _fec = false;
double _new_frec = 0;
int _new_pwr = 0;
int _new_sens = 0;
int _new_type = 0;
boolean _new_fec = false;
int _count = 0;
String _cmd = "";
String _quote = "";

_dlg._updateprogresstext("Buscando Radio SATEL 3AS...!");
// Probes base RTCM, base CMR, rover RTCM and rover CMR in that order, and the first reply
// containing " on" decides. _mode becomes 1 for base and 2 for rover. If no probe matches it stays
// 0, and the correction output is not restored at the end.
_ret = mostCurrent._routines.sendCommand(ba,"%%print,/par/base/mode/rtcm"+mostCurrent._apphelpers.lineEnd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret," on")>0) { 
_mode = (int) (1);
 }else {
_ret = mostCurrent._routines.sendCommand(ba,"%%print,/par/base/mode/cmr"+mostCurrent._apphelpers.lineEnd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret," on")>0) { 
_mode = (int) (1);
 }else {
_ret = mostCurrent._routines.sendCommand(ba,"%%print,/par/rover/mode/rtcm"+mostCurrent._apphelpers.lineEnd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret," on")>0) { 
_mode = (int) (2);
 }else {
_ret = mostCurrent._routines.sendCommand(ba,"%%print,/par/rover/mode/cmr"+mostCurrent._apphelpers.lineEnd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret," on")>0) { 
_mode = (int) (2);
 }}}}
;
// The power-switch commands are sent only for receiver types 8 and 3, before the port dialog
// opens. Type 8 gets an off/on pair, in that order. Other types send nothing here.
if (mostCurrent._gpssettings._com_rover.mModelo==8) { 
mostCurrent._routines.sendCommand(ba,"%%set,pwr/switch,{n}"+mostCurrent._apphelpers.lineEnd,(int) (1));
mostCurrent._routines.sendCommand(ba,"%%set,pwr/switch,{y}"+mostCurrent._apphelpers.lineEnd,(int) (1));
 }else if(mostCurrent._gpssettings._com_rover.mModelo==3) { 
mostCurrent._routines.sendCommand(ba,"%%set,pwr/swd/2&def,y"+mostCurrent._apphelpers.lineEnd,(int) (1));
 };
_dlg._settitle("Config. del Enlace RTK");
_dlg.addChoice((int) (3),"Puerto:","ser/a,ser/b,ser/c,ser/d,modem/a",false,(int) (0));
_dlg.addChoice((int) (6),"Baudios:","1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
_result = _dlg._dialog_layout();
if (_result==1) { 
// Dialog values are numbered in the order the fields were added, so 1 is the port choice and 2 is
// the baud choice.
_select_port = _dlg._controlnames[(int) (1)];
_baud = _dlg._controlnames[(int) (2)];
 }else {
_baud = "";
_select_port = "";
 };
_dlg._updateprogresstext("Buscando Radio SATEL 3AS...!");
_daisy_chain_on(ba,_select_port,(long) (Double.parseDouble(_baud)));
// Each pass re-reads every setting from the radio, so the dialog always shows what the radio holds
// after the last apply. The loop ends only through the break below.
while (_result!=99) {
_dlg._updateprogresstext("Consultando Estado...");
// The escape string and the 2000 ms pause come before the first SL query in every pass. Keep them
// together and ahead of the queries.
mostCurrent._routines.sendCommand(ba,"++++",(int) (1));
mostCurrent._routines.waitMillis2(ba,(long) (2000));
_dlg._updateprogresstext("Consultando Estado...");
_ver = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL%V?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
_dlg._updateprogresstext("Consultando Estado...");
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL@P?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
// Takes the text before the first space as the number. The same pattern is used for the centre and
// channel frequencies.
_pwr = (int) (mostCurrent._apphelpers.toDouble(ba,mostCurrent._apphelpers.midText(ba,_ret,(int) (1),mostCurrent._apphelpers.indexOfOneBased(ba,_ret," ")-1)));
_dlg._updateprogresstext("Consultando Estado...");
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL&C?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
_frec_central = mostCurrent._apphelpers.toDouble(ba,mostCurrent._apphelpers.midText(ba,_ret,(int) (1),mostCurrent._apphelpers.indexOfOneBased(ba,_ret," ")-1));
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL&W?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
// Any width reply other than 12.5 falls back to 25.0. This step is the divisor in the
// channel-offset calculation below.
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"12.5")>0) { 
_freqstep = 12.5;
 }else if(mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"25.0")>0) { 
_freqstep = 25.0;
 }else {
_freqstep = 25.0;
 };
_dlg._updateprogresstext("Consultando Estado...");
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL&N?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
_canal = (int) (mostCurrent._apphelpers.toDouble(ba,_ret));
// Channel 0 skips the frequency query and shows the centre frequency as the current one.
if (_canal!=0) { 
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL&F?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
_frec = mostCurrent._apphelpers.toDouble(ba,mostCurrent._apphelpers.midText(ba,_ret,(int) (1),mostCurrent._apphelpers.indexOfOneBased(ba,_ret," ")-1));
 }else {
_frec = _frec_central;
 };
_dlg._updateprogresstext("Consultando Estado...");
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL@T?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
// The sensitivity reply may come without a space. In that case the whole reply is parsed as the
// number.
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret," ")>0) { 
_sens = (int) (mostCurrent._apphelpers.toDouble(ba,mostCurrent._apphelpers.midText(ba,_ret,(int) (1),mostCurrent._apphelpers.indexOfOneBased(ba,_ret," ")-1)));
 }else {
_sens = (int) (mostCurrent._apphelpers.toDouble(ba,_ret));
 };
_n = (int) (-80);
_options = BA.NumberToString(-80);
while (_n<80) {
_n = (int) (_n+1);
_options = _options+","+BA.NumberToString(_n);
 }
;
// Builds "-118,-117,...,-80", which is 39 entries in whole numbers. The current sensitivity is
// looked up in this same string, so both must use the same formatting.
_n = (int) (-118);
_sens_options = mostCurrent._apphelpers.formatNumber(ba,(double) (-118),(int) (0),(int) (15));
while (_n<-80) {
_n = (int) (_n+1);
_sens_options = _sens_options+","+mostCurrent._apphelpers.formatNumber(ba,(double) (_n),(int) (0),(int) (15));
 }
;
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL@S?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
// Any reply not matching 1 to 3 maps to type 0, which is the first choice, SATEL.
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"SL@S=1")>0) { 
_type = (int) (1);
 }else if(mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"SL@S=2")>0) { 
_type = (int) (2);
 }else if(mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"SL@S=3")>0) { 
_type = (int) (3);
 }else {
_type = (int) (0);
 };
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SL%F?"+mostCurrent._apphelpers.lineEnd,(int) (1)));
_fec = mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"SL%F=1")>0;
_dlg._settitle("V.Firtware: "+_ver);
_dlg._addentry("","Frec.Central / Salto / Canal",(int) (0));
_dlg._addentry("",mostCurrent._apphelpers.formatNumber(ba,_frec_central,(int) (4),(int) (15))+" / "+BA.NumberToString(_freqstep)+" / "+BA.NumberToString(_canal),(int) (0));
_dlg._formatnumberedit(_frec,"Frecuencia:",(double) (0),(double) (0),(int) (5));
// The current power is located by its position in the list. A value not in the list depends on
// what _pos_lista returns for a miss.
_dlg.addChoice(rutinas._pos_lista(ba,BA.NumberToString(_pwr),"10,20,50,100,200,500,1000"),"Potencia:","10,20,50,100,200,500,1000",false,(int) (0));
_dlg.addChoice(rutinas._pos_lista(ba,BA.NumberToString(_sens),_sens_options),"Sensibilidad:",_sens_options,false,(int) (0));
// Choice positions are one higher than the radio's type number. The -1 on reading back undoes
// this.
_dlg.addChoice((int) (_type+1),"Tipo:","SATEL,PCC-4FSK,PCC-GMSK,TRIMTALK GMSK",false,(int) (0));
_dlg.addCheckBox(_fec,"Error Correction (FEC)",Colors.Blue,false);
_dlg.setItemTexts("Salir",(int) (27),"Imponer",(int) (13),"",(int) (0));
_result = _dlg._dialog_layout();
// Results 0 and 1 leave the loop without applying anything. Any other result applies the edited
// values and starts a new pass.
if (_result==0 || _result==1) { 
if (true) break;
 };
// Indexes follow the order of the add calls: 1 and 2 are the info fields, 3 frequency, 4 power, 5
// sensitivity, 6 type, 7 FEC. Inserting a field shifts all of them.
_new_frec = Double.parseDouble(_dlg._optionvalues[(int) (3)]);
_new_pwr = (int) (Double.parseDouble(_dlg._controlnames[(int) (4)]));
_new_sens = (int) (Double.parseDouble(_dlg._controlnames[(int) (5)]));
_new_type = (int) (_dlg._controlcodes[(int) (6)]-1);
_new_fec = _dlg._optionenabled[(int) (7)];
_dlg._updateprogresstext("\u00a1Imponiendo Par\u00e1metros...!");
// channel offset from the centre frequency, in steps of the channel width (kHz)
_count = (int) ((_new_frec-_frec_central)/(double)(_freqstep/(double)1000.0));
if (_count<0) { 
// The sign picks SL&- or SL&+, and the magnitude is always sent without a sign via Abs.
_cmd = "SL&-="+mostCurrent._apphelpers.rightText(ba,"00"+mostCurrent._apphelpers.formatNumber(ba,anywheresoftware.b4a.keywords.Common.Abs(_count),(int) (0),(int) (15)),(long) (2))+mostCurrent._apphelpers.lineEnd;
 }else {
_cmd = "SL&+="+mostCurrent._apphelpers.rightText(ba,"00"+mostCurrent._apphelpers.formatNumber(ba,(double) (_count),(int) (0),(int) (15)),(long) (2))+mostCurrent._apphelpers.lineEnd;
 };
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Error imponiendo Frecuencia:"+mostCurrent._apphelpers.lineEnd+"Debe ser multiplo de 0.025","",ba);
 };
// The explicit frequency is sent with 5 decimals after the offset command, whether or not the
// offset was accepted.
_cmd = "SL&F="+mostCurrent._apphelpers.formatNumber(ba,_new_frec,(int) (5),(int) (15))+mostCurrent._apphelpers.lineEnd;
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Error imponiendo Frecuencia: "+BA.NumberToString(_new_frec),"",ba);
 };
_dlg._updateprogresstext("\u00a1Imponiendo Par\u00e1metros...!");
// Each setting is sent and checked on its own. An ERROR on one only shows a message and does not
// stop the ones that follow.
_cmd = "SL@P="+mostCurrent._apphelpers.formatNumber(ba,(double) (_new_pwr),(int) (0),(int) (15))+mostCurrent._apphelpers.lineEnd;
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Error imponiendo Potencia de Tx:"+mostCurrent._apphelpers.lineEnd+"Debe ser 1000 500 200 100 50 20 o 10","",ba);
 };
_dlg._updateprogresstext("\u00a1Imponiendo Par\u00e1metros...!");
_cmd = "SL@T="+mostCurrent._apphelpers.formatNumber(ba,(double) (_new_sens),(int) (0),(int) (15))+mostCurrent._apphelpers.lineEnd;
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Error imponiendo Sensibilidad:","",ba);
 };
_cmd = "SL@S="+mostCurrent._apphelpers.formatNumber(ba,(double) (_new_type),(int) (0),(int) (15))+mostCurrent._apphelpers.lineEnd;
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ERROR")>0) { 
_dlg._showmessage("Error imponiendo Tipo.");
 };
if (_new_fec) { 
_cmd = "SL%F=1"+mostCurrent._apphelpers.lineEnd;
 }else {
_cmd = "SL%F=0"+mostCurrent._apphelpers.lineEnd;
 };
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,_cmd,(int) (1)));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ERROR")>0) { 
_dlg._showmessage("Error modificando FEC.");
 };
 }
;
_dlg._updateprogresstext("\u00a1Grabando Par\u00e1metros...!");
// The store command runs on every exit from the loop, including when nothing was applied.
_ret = _cleanreply(ba,mostCurrent._routines.sendCommand(ba,"SLS0S"+mostCurrent._apphelpers.lineEnd,(int) (1)));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Imposible Grabar los Cambios!","",ba);
 }else {
_dlg._showmessage("Grabando Cambios...!");
 };
// The daisy chain is closed before any receiver command below, so those commands go to the
// receiver, not the radio.
_daisy_chain_off(ba,_select_port);
// A base gets its correction output on the port re-enabled according to activemode. A rover gets
// the port's input mode set from linkformat.
if (_mode==1) { 
if (mostCurrent._gpssettings.correctionFormat==1) { 
_cmd = "%%em,/dev/"+_select_port+",cmr{/0:1,/1:10}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
// Only an indexof result of exactly 1 for "ER" counts as failure here, unlike the "> 0" tests used
// on the radio replies.
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar CMR en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando CMR en "+_select_port);
 };
// linkformat is set even when the output command failed. The values are 1 for CMR, 2 for RTCM and
// 3 for JPS, matching the rover imode branches below.
mostCurrent._gpssettings.correctionMode = 1;
 }else if(mostCurrent._gpssettings.correctionFormat==2) { 
_cmd = "%%em,/dev/"+_select_port+",cmr{/0:1,/9:1}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar CMR+ en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando CMR+ en "+_select_port);
 };
_quote = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
// The quote characters are built with Chr(34) and inserted around each part of the description
// value.
mostCurrent._routines.sendCommand(ba,"%description%set,cmr/base/desc,{"+_quote+"    111 "+_quote+","+_quote+_quote+","+_quote+"@A111                 B                DAN@       "+_quote+"}"+mostCurrent._apphelpers.lineEnd,(int) (1));
mostCurrent._gpssettings.correctionMode = 1;
 }else if(mostCurrent._gpssettings.correctionFormat==3) { 
_cmd = "%%em,/dev/"+_select_port+",cmr{/10:1,/0:1,/1:10}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar CMR_GLONASS en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando CMR_GLONASS en "+_select_port);
 };
mostCurrent._gpssettings.correctionMode = 1;
 }else if(mostCurrent._gpssettings.correctionFormat==4) { 
_cmd = "%%em,/dev/"+_select_port+",cmr{/10:1,/0:1,/9:1}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar CMR+_GLONASS en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando CMR+_GLONASS en "+_select_port);
 };
_quote = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)));
mostCurrent._routines.sendCommand(ba,"%description%set,cmr/base/desc,{"+_quote+"    111 "+_quote+","+_quote+_quote+","+_quote+"@A111                 B                DAN@       "+_quote+"}"+mostCurrent._apphelpers.lineEnd,(int) (1));
mostCurrent._gpssettings.correctionMode = 1;
 }else if(mostCurrent._gpssettings.correctionFormat==5) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/20:1,/21:1,/22:10,/3:10}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar RTCM corr. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando RTCM corr. en "+_select_port);
 };
mostCurrent._gpssettings.correctionMode = 2;
 }else if(mostCurrent._gpssettings.correctionFormat==6) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/18:1,/19:1,/22:10,/3:10}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar RTCM Difer. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando RTCM Difer. en "+_select_port);
 };
mostCurrent._gpssettings.correctionMode = 2;
 }else if(mostCurrent._gpssettings.correctionFormat==7) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/18:1,/19:1,/31:1,/34:1,/22:10,/3:10}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar RTCM_GLONASS en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando RTCM_GLONASS en "+_select_port);
 };
mostCurrent._gpssettings.correctionMode = 2;
 }else if(mostCurrent._gpssettings.correctionFormat==8) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/1:1,/31:1}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar DGPS Full. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando DGPS Full. en "+_select_port);
 };
mostCurrent._gpssettings.correctionMode = 2;
 }else if(mostCurrent._gpssettings.correctionFormat==9) { 
_cmd = "%%em,/dev/"+_select_port+",rtcm{/9:1,/34:1}"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar DGPS Partial. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando DGPS Partial. en "+_select_port);
 };
mostCurrent._gpssettings.correctionMode = 2;
 }else if(mostCurrent._gpssettings.correctionFormat==10) { 
_cmd = "%%em,/dev/"+_select_port+",/msg/rtk/jps/min"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar JPS Min. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando JPS Min. en "+_select_port);
 };
mostCurrent._gpssettings.correctionMode = 3;
 }else if(mostCurrent._gpssettings.correctionFormat==11) { 
_cmd = "%%em,/dev/"+_select_port+",/msg/rtk/jps/max"+mostCurrent._apphelpers.lineEnd;
_ret = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
if (mostCurrent._apphelpers.indexOfOneBased(ba,_ret,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("\u00a1Imposible Activar JPS Max. en "+_select_port+"!\n"+_cmd+"\n"+_ret,"",ba);
 }else {
_dlg._showmessage("Activando JPS Max. en "+_select_port);
 };
mostCurrent._gpssettings.correctionMode = 3;
 };
 }else if(_mode==2) { 
// A linkformat outside 1 to 3 leaves the port's input mode unchanged.
if (mostCurrent._gpssettings.correctionMode==1) { 
mostCurrent._routines.sendCommand(ba,"%%set,/par/dev/"+_select_port+"/imode,cmr"+mostCurrent._apphelpers.lineEnd,(int) (1));
 }else if(mostCurrent._gpssettings.correctionMode==2) { 
mostCurrent._routines.sendCommand(ba,"%%set,/par/dev/"+_select_port+"/imode,rtcm"+mostCurrent._apphelpers.lineEnd,(int) (1));
 }else if(mostCurrent._gpssettings.correctionMode==3) { 
mostCurrent._routines.sendCommand(ba,"%%set,/par/dev/"+_select_port+"/imode,jps"+mostCurrent._apphelpers.lineEnd,(int) (1));
 };
 };
_dlg._updateprogresstext("");
return "";
}


    // Switches the receiver to pass-through, reads the radio modem settings
    // and lets the user impose new ones before restoring the input mode.
    public static String _configure_radio_link(BA ba, clsdialog dialog) throws Exception {
        rutinas.sendCommand(ba, "%%set,/par/base/mode/,off" + s.lineEnd, 1);
        rutinas.sendCommand(ba, "%%set,/par/rover/mode/,off" + s.lineEnd, 1);
        dialog._settitle("Config. del Enlace RTK");
        dialog.addChoice(3, "Puerto:", "ser/a,ser/b,ser/c,ser/d,modem/a", false, 0);
        dialog.addChoice(6, "Baudios:", "1200,2400,4800,9600,19200,38400,57600,115200", false, 0);
        int result = dialog._dialog_layout();
        int baudRate;
        String port;
        if (result == 1) {
            port = dialog._controlnames[1];
            // Combo values are strings. Parsing through Double accepts the listed baud rates.
            baudRate = (int) Double.parseDouble(dialog._controlnames[2]);
        } else {
            port = "";
            baudRate = 0;
        }
        dialog._updateprogresstext("Conectando con la Radio...");
        _daisy_chain_on(ba, port, baudRate);
        dialog._updateprogresstext("Conectando con la Radio...");
        // These pauses keep the line idle before and after "+++".
        rutinas.waitMillis2(ba, 1500L);
        rutinas.sendCommand(ba, "+++", 0);
        dialog._updateprogresstext("Conectando con la Radio...");
        rutinas.waitMillis2(ba, 1500L);
        byte[] query = new byte[3];
        byte[] command = new byte[4];
        query[0] = 1;
        query[1] = 2;
        // As an unsigned byte -3 is 253, so 1 + 2 + 253 = 256, the same zero-low-byte sum that the
        // commands use.
        query[2] = -3;
        rutinas._sendbytes(ba, query, 1);
        dialog._updateprogresstext("");
        int exitCode;
        while (true) {
            // On the first pass, result still holds the value from the port dialog, and 99 skips
            // every query.
            if (result != 99) {
                dialog._updateprogresstext("Consultando Canal Actual...");
                query[0] = 1;
                query[1] = 4;
                query[2] = -5;
                String channelReply = rutinas._sendbytes(ba, query, 1);
                // Only a failed or empty channel reply aborts. The later queries just show an
                // error and still parse whatever came back. The abort sets exitCode 1, which skips
                // the closing exchanges 30 and 29 but still leaves pass-through and restores the
                // input mode.
                if (channelReply.equals("-54") || channelReply.equals("")) {
                    Common.Msgbox("Imposible consultar RadioModem...", "", ba);
                    exitCode = 1;
                    break;
                }
                // The value sits in the third character of the reply; the first two characters are
                // skipped.
                int channel = Common.Asc(BA.ObjectToChar(s.midText(ba, channelReply, 3, 1)));
                dialog._updateprogresstext("Consultando Protocolo...");
                query[0] = 1;
                query[1] = 8;
                query[2] = -9;
                String protocolReply = rutinas._sendbytes(ba, query, 1);
                if (protocolReply.equals("-54")) {
                    dialog._showmessage("Imposible consultar Protocolo...");
                }
                int protocol = Common.Asc(BA.ObjectToChar(s.midText(ba, protocolReply, 3, 1)));
                dialog._updateprogresstext("Consultando Link Speed...");
                query[0] = 1;
                query[1] = 6;
                query[2] = -7;
                String linkSpeedReply = rutinas._sendbytes(ba, query, 1);
                if (linkSpeedReply.equals("-54")) {
                    dialog._showmessage("Imposible consultar Link Speed...");
                }
                int linkSpeed = Common.Asc(BA.ObjectToChar(s.midText(ba, linkSpeedReply, 3, 1)));
                dialog._updateprogresstext("Consultando Sensibilidad...");
                query[0] = 1;
                query[1] = 42;
                query[2] = -43;
                String sensitivityReply = rutinas._sendbytes(ba, query, 1);
                if (sensitivityReply.equals("-54")) {
                    dialog._showmessage("Imposible consultar Sensibilidad...");
                }
                int sensitivity = Common.Asc(BA.ObjectToChar(s.midText(ba, sensitivityReply, 3, 1)));
                dialog._updateprogresstext("Consultando Forward Error Correction...");
                query[0] = (byte) s.parseHex(ba, "1");
                query[1] = (byte) s.parseHex(ba, "A");
                query[2] = (byte) s.parseHex(ba, "F5");
                String forwardErrorReply = rutinas._sendbytes(ba, query, 1);
                if (forwardErrorReply.equals("-54")) {
                    dialog._showmessage("Imposible consultar Forward_Error...");
                }
                int forwardError = Common.Asc(BA.ObjectToChar(s.midText(ba, forwardErrorReply, 3, 1)));
                dialog._updateprogresstext("Consultando Scrambling...");
                query[0] = (byte) s.parseHex(ba, "1");
                query[1] = (byte) s.parseHex(ba, "C");
                query[2] = (byte) s.parseHex(ba, "F3");
                String scramblingReply = rutinas._sendbytes(ba, query, 1);
                if (scramblingReply.equals("-54")) {
                    dialog._showmessage("Imposible consultar Scrambling...");
                }
                int scrambling = Common.Asc(BA.ObjectToChar(s.midText(ba, scramblingReply, 3, 1)));
                // A scrambling value of 2 is shown as "Si" because the list has only two entries.
                // Imposing "Si" then writes 1, not 2.
                int scramblingIndex = scrambling == 2 ? 1 : scrambling;
                dialog._updateprogresstext("Consultando CSMA Monitor...");
                query[0] = (byte) s.parseHex(ba, "1");
                query[1] = (byte) s.parseHex(ba, "55");
                query[2] = (byte) s.parseHex(ba, "AA");
                String csmaReply = rutinas._sendbytes(ba, query, 1);
                if (csmaReply.equals("-54")) {
                    dialog._showmessage("Imposible consultar CSMA Monitor...");
                }
                int csmaMonitor = Common.Asc(BA.ObjectToChar(s.midText(ba, csmaReply, 3, 1)));
                dialog._settitle("\u00a1Canal Actual!");
                // Channels come back as 0 to 15, but the combo position is 1-based, so channel 0
                // selects the first entry. Subtracting 1 from the selection undoes this shift when
                // writing.
                channel++;
                dialog.addChoice(channel, "N\u00baCanal:", "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15", false, 0);
                dialog.addChoice(protocol + 1, "Protocolo:",
                        "EOT TimeOut,EOT Character,Packet,Auto-Repeater,Fast Async.,TrimMark II/Ie,TrimTalk", false, 0);
                // Link speed skips the +1/-1 shift that the other fields use. The device value is
                // used as the combo position directly, and the selection is written back
                // unchanged.
                dialog.addChoice(linkSpeed, "Link Speed:", "4.8 Kps Narrow,4800,9600,19200", false, 0);
                dialog.addChoice(sensitivity + 1, "Sensibilidad:", "Alta,Media,Baja,Off", false, 0);
                dialog.addChoice(forwardError + 1, "Forward Error:", "No,Si", false, 0);
                dialog.addChoice(scramblingIndex + 1, "Scrambling:", "No,Si", false, 0);
                dialog.addChoice(csmaMonitor + 1, "CSMA Monitor:", "No,Si", false, 0);
                dialog.setItemTexts("Salir", 27, "Imponer", 13, "", 0);
                result = dialog._dialog_layout();
                // Result 1 leaves the loop, result 2 imposes the settings, and any other non-zero
                // result loops back without writing. Result 0 falls through to the exit below.
                // After imposing, the loop queries the radio again so the dialog shows what it now
                // holds.
                if (result != 0) {
                    if (result == 1) {
                        exitCode = 0;
                        break;
                    }
                    // Each selection index is 1-based to match the combo order, so subtracting 1
                    // gives the value the radio expects.
                    int newChannel = dialog._controlcodes[1] - 1;
                    int newProtocol = dialog._controlcodes[2] - 1;
                    int newLinkSpeed = dialog._controlcodes[3];
                    int newSensitivity = dialog._controlcodes[4] - 1;
                    int newForwardError = dialog._controlcodes[5] - 1;
                    int newScrambling = dialog._controlcodes[6] - 1;
                    int newCsmaMonitor = dialog._controlcodes[7] - 1;
                    if (result == 2) {
                        // Each command is: 1, code, value, checksum
                        dialog._updateprogresstext("Imponiendo Canal n: " + s.formatNumber(ba, newChannel, 0, 5));
                        command[0] = 1;
                        command[1] = 3;
                        command[2] = (byte) newChannel;
                        // The last byte makes all four bytes sum to 256, so the low byte of the
                        // sum is zero. For example, channel 5 is sent as 1, 3, 5, 247, and
                        // 1+3+5+247 = 256. Every query and command in this method follows the same
                        // rule.
                        command[3] = (byte) (252 - newChannel);
                        String reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1))) != 0) {
                            dialog._showmessage("Imposible Immponer Canal...");
                        }
                        dialog._updateprogresstext("Imponiendo Link Speed a " + dialog._controlnames[3]);
                        command[0] = 1;
                        command[1] = 5;
                        command[2] = (byte) newLinkSpeed;
                        command[3] = (byte) (250 - newLinkSpeed);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1))) != 0) {
                            dialog._showmessage("Imposible Immponer Link Speed...");
                        }
                        dialog._updateprogresstext("Imponiendo Sensibilidad a " + dialog._controlnames[4]);
                        command[0] = 1;
                        command[1] = 41;
                        command[2] = (byte) newSensitivity;
                        command[3] = (byte) (214 - newSensitivity);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1))) != 0) {
                            dialog._showmessage("Imposible Immponer Sensibilidad...");
                        }
                        dialog._updateprogresstext("Imponiendo Forward Error en " + dialog._controlnames[5]);
                        command[0] = (byte) s.parseHex(ba, "1");
                        command[1] = (byte) s.parseHex(ba, "9");
                        command[2] = (byte) newForwardError;
                        command[3] = (byte) (255 - s.parseHex(ba, "9") - newForwardError);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1))) != 0) {
                            dialog._showmessage("Imposible Immponer Forward Error...");
                        }
                        dialog._updateprogresstext("Imponiendo Scrambler a " + dialog._controlnames[6]);
                        command[0] = (byte) s.parseHex(ba, "1");
                        command[1] = (byte) s.parseHex(ba, "B");
                        command[2] = (byte) newScrambling;
                        command[3] = (byte) (255 - s.parseHex(ba, "B") - newScrambling);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1))) != 0) {
                            dialog._showmessage("Imposible Immponer Scrambling...");
                        }
                        dialog._updateprogresstext("Imponiendo CSMA Monitor en " + dialog._controlnames[7]);
                        command[0] = (byte) s.parseHex(ba, "1");
                        command[1] = (byte) s.parseHex(ba, "54");
                        command[2] = (byte) newCsmaMonitor;
                        command[3] = (byte) (255 - s.parseHex(ba, "54") - newCsmaMonitor);
                        reply = rutinas._sendbytes(ba, command, 1);
                        if (Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1))) != 0) {
                            dialog._showmessage("Imposible Immponer Protocolo...");
                        }
                        // Protocol is written last, and only its failure ends the session instead
                        // of looping back to query.
                        dialog._updateprogresstext("Imponiendo Protocolo a " + dialog._controlnames[2]);
                        command[0] = (byte) s.parseHex(ba, "1");
                        command[1] = (byte) s.parseHex(ba, "7");
                        command[2] = (byte) newProtocol;
                        command[3] = (byte) (248 - newProtocol);
                        reply = rutinas._sendbytes(ba, command, 1);
                        int protocolResult = Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1)));
                        if (protocolResult != 0) {
                            dialog._showmessage("Imposible Immponer Protocolo...");
                        }
                        if (protocolResult != 0) {
                            exitCode = 0;
                            break;
                        }
                        // "+++" and the 4-second pause come before the next round of queries.
                        rutinas.sendCommand(ba, "+++", 0);
                        rutinas.waitMillis2(ba, 4000L);
                    }
                    continue;
                }
            }
            exitCode = 0;
            break;
        }
        // These two exchanges run only on a normal exit. Their replies are read, but the values
        // are discarded.
        if (exitCode == 0) {
            dialog._updateprogresstext("Espere...");
            query[0] = 1;
            query[1] = 30;
            query[2] = -31;
            String reply = rutinas._sendbytes(ba, query, 1);
            Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1)));
            command[0] = 1;
            command[1] = 29;
            command[2] = 0;
            command[3] = -30;
            reply = rutinas._sendbytes(ba, command, 1);
            Common.Asc(BA.ObjectToChar(s.midText(ba, reply, 3, 1)));
        }
        dialog._updateprogresstext("Espere...");
        // Pass-through is switched off on every path out of the loop, including the aborted
        // channel query.
        _daisy_chain_off(ba, port);
        // Restore the input mode of the port to the configured correction format
        if (ini.correctionFormat == 1) {
            // Only correction formats 1 to 4 set an input mode. Any other value leaves the port as
            // _daisy_chain_off left it.
            String modeCommand = "%%set,/par/dev/" + port + "/imode,cmr" + s.lineEnd;
            rutinas.sendCommand(ba, modeCommand, 1);
        } else if (ini.correctionFormat == 2) {
            String modeCommand = "%%set,/par/dev/" + port + "/imode,rtcm" + s.lineEnd;
            rutinas.sendCommand(ba, modeCommand, 1);
        } else if (ini.correctionFormat == 3) {
            String modeCommand = "%%set,/par/dev/" + port + "/imode,jps" + s.lineEnd;
            rutinas.sendCommand(ba, modeCommand, 1);
        } else if (ini.correctionFormat == 4) {
            String modeCommand = "%%set,/par/dev/" + port + "/imode,rtcm3" + s.lineEnd;
            rutinas.sendCommand(ba, modeCommand, 1);
        }
        dialog._updateprogresstext("");
        return "";
    }

public static double scratchDoubleA = 0.0;
public static double scratchDoubleB = 0.0;

public static String  _loadscratcha(BA ba,String line) throws Exception{
try {
new List();
List r = gpstopcon.mostCurrent.helpers.splitToList(ba,line," ");
// Uses the second space-separated token. If parsing fails, the exception is recorded and
// scratchDoubleA keeps its old value.
gpstopcon.scratchDoubleA = gpstopcon.mostCurrent.helpers.toDouble(ba,BA.ObjectToString(r.Get(1)));
 } 
       catch (Exception e10) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e10); }
return "";
}
public static String  _loadscratchb(BA ba,String line) throws Exception{
try {
new List();
List r = gpstopcon.mostCurrent.helpers.splitToList(ba,line," ");
gpstopcon.scratchDoubleB = gpstopcon.mostCurrent.helpers.toDouble(ba,BA.ObjectToString(r.Get(1)));
 } 
       catch (Exception e10) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e10); }
return "";
}
public static String  _parsedlinkline(BA ba,String l) throws Exception{
new List();
try {
if (gpstopcon.mostCurrent.helpers.indexOfOneBased(ba,l,"DLINK,0,")<=0) { 
String _s = l.replace("@",",");
List r = gpstopcon.mostCurrent.helpers.splitToList(ba,_s,",");
if (r.getSize()<=10) { 
BA.ObjectToNumber(r.Get(5));
double _radiolatencia = BA.ObjectToNumber(r.Get(6));
BA.ObjectToNumber(r.Get(7));
BA.ObjectToNumber(r.Get(8));
String _tp = BA.ObjectToString(r.Get(9)).replace("}"," ");
// The closing brace becomes a space, which parseDouble ignores, and the int cast truncates, so
// "87.9}" gives 87.
gpstopcon.mostCurrent._settings._radio_calidad = (int) (Double.parseDouble(_tp));
gpstopcon.mostCurrent._settings._radio_latencia = _radiolatencia;
// Radio link is considered good below 5 of latency
if (_radiolatencia<5.0) { 
gpstopcon.mostCurrent._settings.radioLinkState = 1;
 }else {
gpstopcon.mostCurrent._settings.radioLinkState = 0;
 }
if (gpstopcon.mostCurrent._settings._radio_latencia>10.0) { 
gpstopcon.mostCurrent._settings._radio_calidad = 0;
 }
 }
 }
 } 
       catch (Exception e60) {
			if (ba.processBA != null) {
				ba = ba.processBA;
			}
			ba.setLastException(e60); }
return "";
}
public static String  _resetrtk(BA ba,clsdialog dlg) throws Exception{
// gpsType 10 is Sokkia, anything else is Topcon
if (gpstopcon.mostCurrent._settings._com_rover.mModelo==10) { 
_resetrtk_sokkia(ba,dlg);
 }else {
_resetrtk_topcon(ba,dlg);
 }
return "";
}

    /**
     * Resets the RTK position on the receiver, then offers a correction link chosen by the
     * configured link type. It always returns an empty string.
     */
    public static String _resetrtk_sokkia(BA ba, clsdialog _waitdialog) throws Exception {
        String _puerto = "";
        int _result = 0;

        _resetsettings(ba);

        
        
        _puerto = mostCurrent.routines.sendCommand(ba,"%%print,/par/cur/term/rate"+mostCurrent.appHelpers.lineEnd,1);
        
        // Only the reply to this reset command is kept in _puerto, and the error-marker check
        // below tests it.
        _puerto = mostCurrent.routines.sendCommand(ba,"%%set,/par/pos/pd/reset,on"+mostCurrent.appHelpers.lineEnd,1);
        
        // The receiver answers with an error marker when the reset is rejected
        if(mostCurrent.appHelpers.indexOfOneBased(ba,_puerto, "ER")==1) {
        	Common.Msgbox("¡Imposible Resetar RTK!", "", ba);
        }
        
        else{
        	 mostCurrent.routines.playSoundIfDue(ba);
             _waitdialog._showmessage("Reseteando RTK...");
        }
       
        // Values 1, 2 and 3 select GPRS, mobile NTRIP and sensor NTRIP. Any other value skips the
        // connection prompts.
        if(mostCurrent.iniSettings._enlace_rtk==1) {
        	_result=mostCurrent.routines.showDialogResult(ba,"¿Establecer Conexión GPRS Móvil?","","Si","","No",_waitdialog);
        	if(_result==DialogResponse.POSITIVE){
        		_conexion_gprs_movil(ba,_waitdialog);
        	}
        }
        else if(mostCurrent.iniSettings._enlace_rtk==2) {
        	
        	if(mostCurrent.mainActivity._gprs_socket.getConnected()) {
        		
        		_waitdialog._settitle("Conexión NTRIP Móvil");
        		_waitdialog._addentry("","Parar Conexión Actual",400);
        		_waitdialog._addentry("","Realizar Nueva Conexión",400);
        		_waitdialog._addentry("","Continuar con Conexión Actual",400);
        		// Choice 1 stops the socket and choice 2 reconnects. Any other choice, including
        		// "continue", leaves the current connection untouched.
        		_result=_waitdialog._dialog_layout();
        		
        		if(_result==1) {
        			mostCurrent.coordinateTransform._stop_socket(ba);
        		}
        		else if(_result==2) {
        			_conexion_ntrip_movil(ba,_waitdialog);
        		}
        	}
        	else {
        	
        		_result=mostCurrent.routines.showDialogResult(ba,"¿Establecer Conexión NTRIP Móvil?","","Si","","No",_waitdialog);
        		if(_result==DialogResponse.POSITIVE){
        			_conexion_ntrip_movil(ba,_waitdialog);
        		}
        	}
        }
       
        else if(mostCurrent.iniSettings._enlace_rtk==3) {
        	_result=mostCurrent.routines.showDialogResult(ba,"¿Establecer Conexión NTRIP SENSOR?","","Si","","No",_waitdialog);
        	if(_result==DialogResponse.POSITIVE){
        		_conexion_ntrip_sensor(ba,_waitdialog);
        	}
        }
        
        return "";
    }

	public static String _resetrtk_topcon(final BA ba, final clsdialog _dialog) throws Exception {
		// Runs before any command is sent to the receiver.
		_resetsettings(ba);
		// This reply is discarded; only the reset command's reply is checked.
		mostCurrent.routines.sendCommand(ba, "%%print,/par/cur/term/rate" + mostCurrent.appHelpers.lineEnd, 1);
		final String _comando = "%%set,/par/pos/pd/reset,on" + mostCurrent.appHelpers.lineEnd;
		final String _res1 = mostCurrent.routines.sendCommand(ba, _comando, 1);
		// Only a result of exactly 1 from findText counts as the receiver rejecting the command.
		if ((mostCurrent.appHelpers.indexOfOneBased(ba, _res1, "ER") == 1)) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetar RTK!"), BA.ObjectToCharSequence(""), ba);
		} else {
			mostCurrent.routines._periodic_beep1(ba);
			_dialog._showmessage("Reseteando RTK...");
		}
		// The link prompt runs whether or not the reset succeeded. Values 1 to 6 pick the link
		// type; any other value asks nothing.
		if ((ini._enlace_rtk == 1)) {
			final int _resultado = mostCurrent.routines.showDialogResult(ba, "¿Establecer Conexión GSM?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_gsm(ba, _dialog);
			}
		}
		else if ((ini._enlace_rtk == 2)) {
			final int _resultado = mostCurrent.routines.showDialogResult(ba, "¿Establecer Conexión GPRS?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_gprs_m3(ba, _dialog);
			}
		}
		else if ((ini._enlace_rtk == 3)) {
			final int _resultado = mostCurrent.routines.showDialogResult(ba, "¿Establecer Conexión NTRIP?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_ntrip(ba, _dialog);
			}
		}
		else if ((ini._enlace_rtk == 4)) {
			final int _resultado = mostCurrent.routines.showDialogResult(ba, "¿Establecer Conexión GPRS Móvil?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_gprs_movil(ba, _dialog);
			}
		}
		else if ((ini._enlace_rtk == 5)) {
			// Only link type 5 checks for an open socket before offering to connect.
			if ((mostCurrent._main._gprs_socket.getConnected() == true)) {
				//si ya tiene una conexión teneos que preguntar si desea realizarla
				_dialog._settitle("Conexión NTRIP Móvil");
				_dialog._addentry("", "Parar Conexión Actual", 400);
				_dialog._addentry("", "Realizar Nueva Conexión", 400);
				_dialog._addentry("", "Continuar con Conexión Actual", 400);
				// Button numbers follow the order the buttons were added: 1 stops the socket, 2
				// starts a new NTRIP Móvil connection, and 3 or any other result keeps the current
				// connection untouched.
				final int _resultado = _dialog._dialog_layout();
				if (((_resultado) == (1))) {
					mostCurrent._coordinatetransform._stop_socket(ba);
				}
				else if (((_resultado) == (2))) {
					gpstopcon._conexion_ntrip_movil(ba, _dialog);
				}
			}
			else {
				final int _resultado = mostCurrent.routines.showDialogResult(ba, "¿Establecer Conexión NTRIP Móvil?", "", "Si", "", "No", _dialog);
				if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
					gpstopcon._conexion_ntrip_movil(ba, _dialog);
				}
			}
		}
		else if ((ini._enlace_rtk == 6)) {
			final int _resultado = mostCurrent.routines.showDialogResult(ba, "¿Establecer Conexión NTRIP SENSOR?", "", "Si", "", "No", _dialog);
			if (((_resultado) == (Common.DialogResponse.POSITIVE))) {
				gpstopcon._conexion_ntrip_sensor(ba, _dialog);
			}
		}
		// Always returns an empty string, on both success and failure.
		return "";
	}
	public static String deleteLogFiles(final BA ba) throws Exception {
		String _comando;
		_comando = "remove,/log/" + mostCurrent.appHelpers.lineEnd;
		final String _res1 = mostCurrent.routines.sendCommand(ba, _comando, 1);
		if ((mostCurrent.appHelpers.indexOfOneBased(ba, _res1, "ER") == 1)) {
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Borrar Ficheros LOG!\n" + _comando + '\n' + _res1), BA.ObjectToCharSequence(""), ba);
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("Borrando Ficheros LOG..."), BA.ObjectToCharSequence(""), ba);
		}
		return "";
	}

    public static int itemCount = 0;
    /**
     * Appends records to the shared settings arrays and always returns "". Errors are recorded
     * through setLastException instead of thrown.
     */
    public static String _parseglonasssatellitestatus (BA processBA, String settings) throws Exception {
        try {
            // Input shorter than 50 characters is ignored, leaving itemCount and the arrays
            // unchanged.
            if ((settings.length() < 50)) {
                return "";
            }
            // Drop the first 13 characters, then read the record count that precedes the first comma.
            settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-13)/*String*/;
            int nUser,i;
            int nCode;
            nUser = mostCurrent.helpers.toInt(processBA, mostCurrent.helpers.midText(processBA, settings, 1, mostCurrent.helpers.indexOfOneBased(processBA, settings, ",")-1));
            settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, "{"))/*String*/;
            // Slots start after itemCount, so repeated calls append rather than overwrite. For
            // example, with itemCount 3 and nUser 2, slots 4 and 5 are filled.
            for (i= itemCount+1;i<= itemCount+nUser;i++){
                // A leading comma means no record text is left, so parsing stops.
                if (mostCurrent.helpers.indexOf(processBA, settings, ",") == 0) {
                    break;
                }
                mostCurrent.settings.labels[i] = ("G")+mostCurrent.helpers.midText(processBA, settings, 1, mostCurrent.helpers.indexOfOneBased(processBA, settings, ",")-1);
                settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, ","))/*String*/;
                settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, ","))/*String*/;
                mostCurrent.settings._firstvalues[i] = (int)(mostCurrent.helpers.toInt(processBA, mostCurrent.helpers.midText(processBA, settings, 1, mostCurrent.helpers.indexOfOneBased(processBA, settings, ",")-1)));
                settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, ","))/*String*/;
                mostCurrent.settings._secondvalues[i] = (int)(mostCurrent.helpers.toInt(processBA, mostCurrent.helpers.midText(processBA, settings, 1, mostCurrent.helpers.indexOfOneBased(processBA, settings, ",")-1)));
                settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, "{"))/*String*/;
                mostCurrent.settings._thirdvalues[i] = (int)(mostCurrent.helpers.toInt(processBA, mostCurrent.helpers.midText(processBA, settings, 1, mostCurrent.helpers.indexOfOneBased(processBA, settings, ",")-1)));
                settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, ","))/*String*/;
                mostCurrent.settings._fourthvalues[i] = (int)(mostCurrent.helpers.toInt(processBA, mostCurrent.helpers.midText(processBA, settings, 1, mostCurrent.helpers.indexOfOneBased(processBA, settings, ",")-1)));
                settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, ","))/*String*/;
                settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, ","))/*String*/;
                nCode = mostCurrent.helpers.toInt(processBA, mostCurrent.helpers.midText(processBA, settings, 1, mostCurrent.helpers.indexOfOneBased(processBA, settings, "},")-1));
                // Codes 0, 1 and 2 map to fixed labels. Any other value goes through convertBase.
                if (nCode == 0) {
                    mostCurrent.settings.codes[i] = ("CA");
                }
                else if (nCode == 1) {
                    mostCurrent.settings.codes[i] = ("P1");
                }
                else if (nCode == 2) {
                    mostCurrent.settings.codes[i] = ("P2");
                }
                else {
                    mostCurrent.settings.codes[i] = (mostCurrent.helpers.leftText(processBA, mostCurrent.helpers.formatNumber(processBA, nCode,0,5), 5));
                }
                // Only a "},{" separator means another record follows. Without it, the last record
                // has been read.
                if (mostCurrent.helpers.indexOfOneBased(processBA, settings, "},{")>0) {
                    settings = mostCurrent.helpers.rightText(processBA, settings, mostCurrent.helpers.textLength(processBA, settings)-mostCurrent.helpers.indexOfOneBased(processBA, settings, "},{")-2)/*String*/;
                }
                else {
                    break;
                }
            }
            // itemCount advances by the declared nUser, even if the loop stopped early.
            itemCount += nUser;
            mostCurrent.settings.count = itemCount;
            return "";
        } catch (Exception e) {
            // The exception is stored on the outer processBA when one is set.
            if (processBA.processBA != null) {
                processBA = processBA.processBA;
            }
            processBA.setLastException(e);return "";
        }
    }


	/**
	 * Parses one comma-separated line and updates the shared position state. Field 0 is never
	 * read, and the result is always an empty string.
	 */
	public static String _navposition(final BA ba, String linea) throws Exception {
		List _coordinates = new List();
		double latgps = 0;
		double longgps = 0;
		double altgps = 0;
		_coordinates = s.splitToList(ba, linea, ",");
		if (_coordinates.getSize() >= 8) {
			try {

				gpsMessage = BA.ObjectToString(_coordinates.Get((int) (1)));
				latgps = rgps.ddmmToDegrees(ba, BA.ObjectToNumber(_coordinates.Get((int) (2))));
				ini.latHemisphere = BA.ObjectToString(_coordinates.Get((int) (3)));
				longgps = rgps.ddmmToDegrees(ba, BA.ObjectToNumber(_coordinates.Get((int) (4))));
				ini.lonHemisphere = BA.ObjectToString(_coordinates.Get((int) (5)));
				gpsMode = (int) (s.toDouble(ba, BA.ObjectToString(_coordinates.Get((int) (6)))));
				// Remaps the mode code: 2 or 3 become 4, 5 becomes 2, 4 becomes 3, and anything
				// else becomes 1.
				gpsMode = (gpsMode == 2 || gpsMode == 3) ? 4 : (gpsMode == 5) ? 2 : (gpsMode == 4) ? 3 : 1;
				fixCount = (int) (s.toDouble(ba, BA.ObjectToString(_coordinates.Get((int) (7)))));
				bearing = s.toDouble(ba, BA.ObjectToString(_coordinates.Get((int) (8))));
				altgps = s.toDouble(ba, BA.ObjectToString(_coordinates.Get((int) (9))));

				// Field 11 is added to the altitude only when it exists and is numeric.
				double gpsAltitude = (_coordinates.getSize() > 11 && Common.IsNumber(BA.ObjectToString(_coordinates.Get((int) (11))))) ? altgps + s.toDouble(ba, BA.ObjectToString(_coordinates.Get((int) (11)))) : altgps;
				double gpsDistanceMeters = 0;
				if (_navpos_tipo == 0) {
					if (ini.measurementType == 2) {
						// the length must exceed the horizontal distance so the square root stays real
						if (ini.antennaHeight < ini.radio) {
							ini.antennaHeight = ini.radio + 0.001;
						}
						// Example: antennaHeight 5 and radio 3 give sqrt(25 - 9) = 4, so 4 metres
						// come off the altitude.
						gpsDistanceMeters = (gpsAltitude - Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.radio, 2.0))) - ini.offset;


					} else {
						gpsDistanceMeters = (gpsAltitude - ini.antennaHeight) - ini.offset;
					}


				} else

				{
					if (ini.measurementType == 2) {
						// The raised value is written back to ini, so it persists for later lines.
						if (ini.antennaHeight < ini.radio) {
							ini.antennaHeight = ini.radio + 0.001;
						}
						gpsDistanceMeters = (gpsAltitude - Common.Sqrt(Common.Power(ini.antennaHeight, 2.0) - Common.Power(ini.radio, 2.0))) - ini.offset;


					} else {
						gpsDistanceMeters = (gpsAltitude - ini.antennaHeight) - ini.offset;
					}
				}

				if (ini.latHemisphere.equals("S")) {
					latgps *= -1;

				}
				if (ini.lonHemisphere.equals("W")) {
					longgps *= -1;

				}
				heading = bearing * 1.3;
				// Offsets and timestamp stay unchanged while either coordinate is zero.
				if (latgps != 0 && longgps != 0) {
					offsetX = latgps - ini.originLatitude;
					offsetY = longgps - ini.originLongitude;
					deltaZ = gpsDistanceMeters - ini.originAltitude;
					ini.lastFixTime = rutinas.getNowSeconds(ba);
					ini._posicion_concor = 0;
				}

				// This must follow the status reset above, or -50 would be overwritten by 0.
				if (fixCount < 4) {
					ini._posicion_concor = -50;
				}

			} catch (Exception e) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(e);
				ini._posicion_concor = -50;
			}
		}
		return "";
	}

	public static double _distance = 0;
	public static double _bearing = 0;

	// Splits a '*'-terminated sentence on commas; fields 6 and 7 give the distance, field 8 the bearing.
	public static String _parseerrorstatistics(BA ba,String _expr) throws Exception{
anywheresoftware.b4a.objects.collections.List _exprlist = null;
double _x1 = 0;
double _y1 = 0;
double _b1 = 0;
_exprlist = new anywheresoftware.b4a.objects.collections.List();
_exprlist.Initialize();
// Fewer than nine fields throws before either static is set, so distance and bearing keep their
// previous values.
try {
// '*' becomes a separator so text after it forms its own field.
_expr = _expr.replace("*",",");
_exprlist = mostCurrent._apphelpers.splitToList(ba,_expr,",");
mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_exprlist.Get((int) (2))));
_x1 = mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_exprlist.Get((int) (6))));
_y1 = mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_exprlist.Get((int) (7))));
_b1 = mostCurrent._apphelpers.toDouble(ba,BA.ObjectToString(_exprlist.Get((int) (8))));
// Hypotenuse of fields 6 and 7: 3 and 4 give 5.
lastDistance = (double) (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_x1,2)+anywheresoftware.b4a.keywords.Common.Power(_y1,2)));
lastBearing = _b1;
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
 };
return "";
}


    // Parses a GSV sentence (satellites in view): four fields per satellite after the header.
    public static String parseSatelliteData(BA ba, String mensaje) throws Exception {
        List partes = new List();
        try {
            // Cuts the checksum off. Replacing ",," with ", ," turns an empty field into a space.
            String sanitizado = s.leftText(ba, mensaje,
                    s.indexOfOneBased(ba, mensaje, "*") - 1).replace(",,", ", ,");
            partes = s.splitToList(ba, sanitizado, ",");
            s.toFloat(ba, partes.Get(1));
            s.toFloat(ba, partes.Get(2));
            int idx = -1;
            // Stays -1 unless the last field is numeric. It is passed to rgps.convert, and 0 makes
            // new satellites record a fallback SNR.
            if (Common.IsNumber(BA.ObjectToString(partes.Get(partes.getSize() - 1)))) {
                idx = (int) BA.ObjectToNumber(partes.Get(partes.getSize() - 1));
            }
            // More than one second since the previous sentence means a new batch, so the satellite
            // tables are cleared first.
            if (Common.Abs(rutinas.getNowSeconds(ba) - lastTime) > 1.0) {
                rutinas._limpiar_sat(ba);
            }
            // Each satellite uses fields i+1 to i+4: id, elevation, azimuth and SNR.
            for (int i = 3; i <= partes.getSize() - 4; i += 4) {
                String sistema_trama = "";
                if (s.indexOfOneBased(ba, mensaje, "GPGSV") > 0) {
                    sistema_trama = "G";
                } else if (s.indexOfOneBased(ba, mensaje, "GLGSV") > 0) {
                    sistema_trama = "R";
                } else if (s.indexOfOneBased(ba, mensaje, "GBGSV") > 0) {
                    sistema_trama = "B";
                } else if (s.indexOfOneBased(ba, mensaje, "GAGSV") > 0) {
                    sistema_trama = "E";
                } else if (s.indexOfOneBased(ba, mensaje, "GSGSV") > 0) {
                    sistema_trama = "S";
                } else if (s.indexOfOneBased(ba, mensaje, "GQGSV") > 0) {
                    sistema_trama = "Q";
                }
                // Keys combine the system letter and the id, so equal ids from different systems
                // get separate slots.
                String codigo = sistema_trama + BA.ObjectToString(partes.Get(i + 1));
                int ind;
                if (rutinas._pos_matriz(ba, codigo, ini.satIds) != -1 && ini.index != 0) {
                    ind = rutinas._pos_matriz(ba, codigo, ini.satIds);
                } else {
                    // Satellite not yet known: store it at the next free slot
                    ini.satIds[ini.index] = codigo;

                    // A blank or non-numeric field leaves the slot's earlier value in place.
                    if (Common.IsNumber(BA.ObjectToString(partes.Get(i + 2)))) {

                        ini.elevations[ini.index] = (int) s.toDouble(ba,  BA.ObjectToString(partes.Get(i + 2)));

                    }
                    if (Common.IsNumber(BA.ObjectToString(partes.Get(i + 3)))) {

                        ini.azimuths[ini.index] = (int) s.toDouble(ba,  BA.ObjectToString(partes.Get(i + 3)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(partes.Get(i + 4)))) {

                        ini.snrs[ini.index] = (int) s.toDouble(ba,  BA.ObjectToString(partes.Get(i + 4)));
                    }

                    if (ini.snrs[ini.index] != 0) {
                        ini.satIds[ini.index] = rgps.getSignalName(ba, sistema_trama, idx);
                    } else {
                        ini.satIds[ini.index] = "";
                    }

                    if (idx == 0)
                    {
                        ini.snrFallback[ini.index] = ini.snrs[ini.index];

                    }
                    ini.index++;
                    continue;

                }

                if (Common.IsNumber(BA.ObjectToString(partes.Get(i + 4)))) {

                    // Only the first SNR seen for a known satellite becomes its fallback.
                    if (ini.snrFallback[ind] == 0) {
                        ini.snrFallback[ind] = (int) s.toDouble(ba, BA.ObjectToString(partes.Get(i + 4)));
                    }

                    // A repeat report with a signal appends "_" and another converted name.
                    if (ini.snrs[ind] != 0 && ini.snrFallback[ind] != 0) {
                        ini.satIds[ind] = ini.satIds[ind] + "_" + rgps.getSignalName(ba, sistema_trama, idx);
                    } else if (ini.snrs[ind] != 0 && ini.snrFallback[ind] == 0) {
                        ini.satIds[ind] = rgps.getSignalName(ba, sistema_trama, idx);
                    } else if (ini.snrs[ind] == 0 && ini.snrFallback[ind] != 0) {
                        ini.snrs[ind] = ini.snrFallback[ind];
                        ini.satIds[ind] = ini.satIds[ind] + "_" + rgps.getSignalName(ba, sistema_trama, idx);
                    } else {
                        ini.satIds[ind] = "";
                    }

                }
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        }
        // Updated even after a failed parse, so the next one-second check starts from here.
        lastTime = rutinas.getNowSeconds(ba);
        return "";
    }


    /**
    * Parsea sentencias GSV (Satellites in View) y actualiza el array de satélites.
    * 
    * Estructura de GSV:
    * $--GSV,<total_msgs>,<msg_num>,<total_svs>, <prn>,<elev>,<azim>,<snr>,...
    */
    public static String _rgpgsv_old(BA ba, String sentence) throws Exception{
        
        List f;
    
        f = new List();
        try {
            // 1) Normalizar y dividir campos
            sentence = sentence.replace("*", ",");
            // Turning the checksum marker into a separator puts the checksum in its own field, so
            // the last SNR reads cleanly: "...,42*7A" splits into "42" and "7A".
            f = s.splitToList(ba, sentence, ",");
    
            // 2) Si es la primera parte del bloque GPGSV, se limpian los satélites
            s.toInt(ba, f.Get(1));
            // Field 2 is the message number, so the stored satellites are cleared only on the
            // first GPGSV message of a block.
            if (s.toInt(ba, f.Get(2)) == 1) {
                if (s.indexOfOneBased(ba, sentence, "GPGSV") > 0) {
                    rutinas._limpiar_sat(ba);
                }
            }
    
            // 3) Bucle para leer cada grupo de 4 campos: PRN, elevación, azimut y SNR
            int endIndex = f.getSize() - 4;
            // Groups start after the header: with i = 3, the PRN is at field 4 and the SNR at
            // field 7.
            for (int i = 3; i <= endIndex; i += 4) {
                if (s.textLength(ba, BA.ObjectToString(f.Get(i + 1))) > 0) {
                    // The talker tag sets a one-letter prefix on the ID; any other talker keeps
                    // the bare PRN.
                    if (s.indexOfOneBased(ba, sentence, "GLGSV") > 0) {
                        ini.satIds[ini.satelliteCount] = "G" + BA.ObjectToString(f.Get(i + 1));
                    } else if (s.indexOfOneBased(ba, sentence, "GBGSV") > 0) {
                        ini.satIds[ini.satelliteCount] = "B" + BA.ObjectToString(f.Get(i + 1));
                    } else if (s.indexOfOneBased(ba, sentence, "GAGSV") > 0) {
                        ini.satIds[ini.satelliteCount] = "E" + BA.ObjectToString(f.Get(i + 1));
                    } else if (s.indexOfOneBased(ba, sentence, "GSGSV") > 0) {
                        ini.satIds[ini.satelliteCount] = "S" + BA.ObjectToString(f.Get(i + 1));
                    } else if (s.indexOfOneBased(ba, sentence, "GQGSV") > 0) {
                        ini.satIds[ini.satelliteCount] = "Q" + BA.ObjectToString(f.Get(i + 1));
                    } else {
                        ini.satIds[ini.satelliteCount] = BA.ObjectToString(f.Get(i + 1));
                    }
    
                    // Elevación, Azimut y SNR
                    if (Common.IsNumber(BA.ObjectToString(f.Get(i + 2)))) {
                        ini.elevations[ini.satelliteCount] = (int)s.toDouble(ba, BA.ObjectToString(f.Get(i + 2)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(f.Get(i + 3)))) {
                        ini.azimuths[ini.satelliteCount]   = (int)s.toDouble(ba, BA.ObjectToString(f.Get(i + 3)));
                    }
                    if (Common.IsNumber(BA.ObjectToString(f.Get(i + 4)))) {
                        ini.snrs[ini.satelliteCount] = (int)s.toDouble(ba, BA.ObjectToString(f.Get(i + 4)));
                    }
                    // The count advances only for stored groups, so all four arrays stay aligned
                    // by index.
                    ini.satelliteCount++;
                }
            }
            return "";
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return "";
    }


	// Parses a delimited settings string into the shared settings arrays and records how many items were read.
	public static String _parsegpssatellitestatus(BA ba, String _settings) throws Exception {
        int i;
        int code;
        String s;
        String tmp;
        String tmp1;
        String tmp2;
        String tmp3;
        try {

	        // Inputs under 25 characters leave itemCount and all settings untouched.
	        if (_settings.length()<25) return "";

	        // '@' is treated as the same separator as ','.
	        tmp = _settings.replace("@", ",");
	        tmp1 = mostCurrent.helpers.rightText(ba, tmp, mostCurrent.helpers.textLength(ba, tmp)-13);
	        itemCount = mostCurrent.helpers.toInt(ba, mostCurrent.helpers.midText(ba, tmp1, 1, (mostCurrent.helpers.indexOfOneBased(ba, tmp1, ",")-1)));
	        s = mostCurrent.helpers.rightText(ba, tmp1, mostCurrent.helpers.textLength(ba, tmp1)-mostCurrent.helpers.indexOfOneBased(ba, tmp1, "{"));

	        // Items are stored from index 1 up to itemCount, so each settings array needs at least
	        // itemCount+1 slots; index 0 is never written here.
	        for (i = (int)1; i<=itemCount; i++) {
	            if (mostCurrent.helpers.indexOfOneBased(ba, s, ",")<0) break;
	            mostCurrent.settings.labels[i] = mostCurrent.helpers.midText(ba, s, 1, (mostCurrent.helpers.indexOfOneBased(ba, s, ",")-1));
	            s = mostCurrent.helpers.rightText(ba, s, mostCurrent.helpers.textLength(ba, s)-mostCurrent.helpers.indexOfOneBased(ba, s, ","));

	            mostCurrent.settings._firstvalues[i] = (int)(mostCurrent.helpers.toDouble(ba, mostCurrent.helpers.midText(ba, s, 1, (mostCurrent.helpers.indexOfOneBased(ba, s, ",")-1))));
	            s = mostCurrent.helpers.rightText(ba, s, mostCurrent.helpers.textLength(ba, s)-mostCurrent.helpers.indexOfOneBased(ba, s, ","));

	            mostCurrent.settings._secondvalues[i] = (int)(mostCurrent.helpers.toDouble(ba, mostCurrent.helpers.midText(ba, s, 1, (mostCurrent.helpers.indexOfOneBased(ba, s, ",")-1))));
	            s = mostCurrent.helpers.rightText(ba, s, mostCurrent.helpers.textLength(ba, s)-mostCurrent.helpers.indexOfOneBased(ba, s, "{"));

	            mostCurrent.settings._thirdvalues[i] = (int)(mostCurrent.helpers.toDouble(ba, mostCurrent.helpers.midText(ba, s, 1, (mostCurrent.helpers.indexOfOneBased(ba, s, ",")-1))));
	            s = mostCurrent.helpers.rightText(ba, s, mostCurrent.helpers.textLength(ba, s)-mostCurrent.helpers.indexOfOneBased(ba, s, ","));

	            mostCurrent.settings._fourthvalues[i] = (int)(mostCurrent.helpers.toDouble(ba, mostCurrent.helpers.midText(ba, s, 1, (mostCurrent.helpers.indexOfOneBased(ba, s, ",")-1))));
	            s = mostCurrent.helpers.rightText(ba, s, mostCurrent.helpers.textLength(ba, s)-mostCurrent.helpers.indexOfOneBased(ba, s, ","));

	            tmp2 = mostCurrent.helpers.rightText(ba, s, mostCurrent.helpers.textLength(ba, s)-mostCurrent.helpers.indexOfOneBased(ba, s, ","));
	            tmp3 = mostCurrent.helpers.midText(ba, tmp2, 1, (mostCurrent.helpers.indexOfOneBased(ba, tmp2, "},")-1));
	            code = mostCurrent.helpers.toInt(ba, tmp3);
	            // Codes 0, 1 and 2 map to fixed labels; any other value is formatted and cut to at
	            // most 5 characters.
	            if (code==0) {
	                mostCurrent.settings.codes[i] = "CA";
	            }
	            else if (code==1) {
	                mostCurrent.settings.codes[i] = "P1";
	            }
	            else if (code==2) {
	                mostCurrent.settings.codes[i] = "P2";
	            }
	            else {
	                mostCurrent.settings.codes[i] = mostCurrent.helpers.leftText(ba, mostCurrent.helpers.formatNumber(ba, code, 0, 5), 5L);
	            }
	            //' This is the last item, so stop
	            if (mostCurrent.helpers.indexOfOneBased(ba, tmp2, "},{")<=0) break;
	            s = mostCurrent.helpers.rightText(ba, tmp2, mostCurrent.helpers.textLength(ba, tmp2)-mostCurrent.helpers.indexOfOneBased(ba, tmp2, "},{")-2);
	        }

	        // Set to the header count even if the loop stopped early, so count can exceed the
	        // items actually filled.
	        mostCurrent.settings.count = itemCount;
	        return "";

		} catch (Exception e) {
			// On failure itemCount may already hold the header value while settings.count keeps
			// its old value.
			if (ba.processBA != null) {
				ba = ba.processBA;
			}
			ba.setLastException(e);}
		return "";
	}


	// Mode 2 when the option is found after the start of "off,on,off", otherwise mode 1.
	public static String applyOption(anywheresoftware.b4a.BA _ba,String _opt) throws Exception{
// On any failure the mode keeps its previous value, and the exception is stored on the process BA
// instead of being thrown.
try {
if (mostCurrent._adhelperoption.indexOfOneBased(_ba,_opt,"off,on,off") > 0) {
mostCurrent._dsets.rtkMode = 2;
} else {
mostCurrent._dsets.rtkMode = 1;
}
} 
       catch (Exception e29) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e29); }
return "";
}
public static String  _showmemorystatus(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dialog) throws Exception{
double _total = 0;
double _free = 0;
_resetsettings(_ba);
// Only characters 8 to 50 of the command reply are parsed as the number.
_total = mostCurrent._adhelperoption.toDouble(_ba,mostCurrent._adhelperoption.midText(_ba,mostCurrent._rutinas.sendCommand(_ba,"%%print,/par/dev/blk/a/size"+mostCurrent._adhelperoption.lineEnd,(int) (1)),(int) (8),(int) (50)));
_free = mostCurrent._adhelperoption.toDouble(_ba,mostCurrent._adhelperoption.midText(_ba,mostCurrent._rutinas.sendCommand(_ba,"%%print,/par/dev/blk/a/free"+mostCurrent._adhelperoption.lineEnd,(int) (1)),(int) (8),(int) (50)));
_dialog._settitle("Estado de la Memoria");
// Bytes are divided by 1024 for display, e.g. 2097152 shows as 2048 Kbytes.
_dialog._addentry("Memoria Total:",mostCurrent._adhelperoption.formatNumber(_ba,_total/(double)1024,(int) (0),(int) (15))+" Kbytes",(int) (2));
_dialog._addentry("Memoria Libre:",mostCurrent._adhelperoption.formatNumber(_ba,_free/(double)1024,(int) (0),(int) (15))+" Kbytes",(int) (2));
_dialog._dialog_layout();
return "";
}

public static double _rotposx = 0.0;
public static double _rotposy = 0.0;
public static double _rotposz = 0.0;
public static double _e_i_distance = 0.0;
public static double _e_i_azi = 0.0;
public static int _sat = 0;
public static int _sq = 0;
public static String _newstatus = "";
/**
 * For a byte value, bits leaving the top come back at the bottom. Example: 0xC1 gives 0x307 before
 * _int_to_byte.
 */
public static int  _rot_left(BA _ba,int _cb1) throws Exception{
// shift left by 2 and OR in the bits shifted right by 6
return _int_to_byte(_ba,Bit.Or(Bit.ShiftLeft(_cb1,2),Bit.ShiftRight(_cb1,6)));
}
public static String  _parsenavdata(BA _ba,String _data_text) throws Exception{
List _lattionglong = null;
String _data_str = "";
List _lattionglon1 = null;
double _temp = 0;
double _lat = 0;
double _lon = 0;
double _height = 0;
try {
// Both braces become ';' so the text splits into the sections read by position below: status,
// satellite counts, and position fields.
_data_text = _data_text.replace("{",";");
_data_text = _data_text.replace("}",";");
_lattionglong = new List();
_lattionglong = s.splitToList(_ba,_data_text,";");
_data_str = BA.ObjectToString(_lattionglong.Get((int) (0)));
String _datagsa = BA.ObjectToString(_lattionglong.Get((int) (1)));
String _gga = BA.ObjectToString(_lattionglong.Get((int) (2)));
_lattionglon1 = s.splitToList(_ba,_data_str,",");
_newstatus = BA.ObjectToString(_lattionglon1.Get((int) (3)));
// fix quality from the letters of the status field
if (s.indexOfOneBased(_ba,BA.ObjectToString(_lattionglon1.Get((int) (5))),"D")>0) { 
_sq = (int) (4);
 }else if(s.indexOfOneBased(_ba,BA.ObjectToString(_lattionglon1.Get((int) (5))),"R")>0) { 
_sq = (int) (3);
 }else if(s.indexOfOneBased(_ba,BA.ObjectToString(_lattionglon1.Get((int) (5))),"C")>0) { 
_sq = (int) (2);
 }else if(s.indexOfOneBased(_ba,BA.ObjectToString(_lattionglon1.Get((int) (5))),"F")>0) { 
_sq = (int) (2);
 }else {
_sq = (int) (1);
 };
_lattionglon1 = s.splitToList(_ba,_datagsa,",");
// The first count is required; up to three more are added only if present.
_sat = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (0))));
if (_lattionglon1.getSize()>=2) { 
_sat = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (1))))+_sat;
 };
if (_lattionglon1.getSize()>=3) { 
_sat = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (2))))+_sat;
 };
if (_lattionglon1.getSize()>=4) { 
_sat = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (3))))+_sat;
 };
_lattionglon1 = s.splitToList(_ba,_gga,",");
_lat = rgps.parseCoordinate(_ba,BA.ObjectToString(_lattionglon1.Get((int) (2))));
_lon = rgps.parseCoordinate(_ba,BA.ObjectToString(_lattionglon1.Get((int) (3))));
_height = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (4))));
_temp = 0;
if (_navpos_tipo==0) { 
// mode 2: subtract sqrt(offset^2 - limit^2) instead of the plain offset
if (ini.measurementType==2) { 
// Raising offsetA to just above limitA keeps the square root argument positive, so mode 2 never
// yields NaN. The change is written back to ini and persists. Example: offset 2, limit 1.2 gives
// sqrt(4-1.44)=1.6.
if (ini.antennaHeight<ini.radio) { 
ini.antennaHeight = ini.radio+1E-3;};
_temp = _height-Common.Sqrt(Common.Power(ini.antennaHeight,2.0)-Common.Power(ini.radio,2.0));
_temp = _temp-ini.offset;
 }else {
_temp = _height-ini.antennaHeight-ini.offset;
 };
 }else {
if (ini.measurementType==2) { 
// Same guard for the alternate mode, using offsetC and limitB.
if (ini.antennaHeight<ini.radio) { 
ini.antennaHeight = ini.radio+1E-3;};
_temp = _height-Common.Sqrt(Common.Power(ini.antennaHeight,2.0)-Common.Power(ini.radio,2.0));
_temp = _temp-ini.offset;
 }else {
_temp = _height-ini.antennaHeight-ini.offset;
 };
 };
_bearing = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (7))));
_offsety = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (8))));
double _distance = 0;
_distance = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (9))));
double _rotation = 0;
_rotation = (double)(BA.ObjectToNumber(_lattionglon1.Get((int) (10))));
int _pont_num = 0;
_pont_num = (int) (BA.ObjectToNumber(_lattionglon1.Get((int) (18))));
if ((int) (BA.ObjectToNumber(_lattionglon1.Get((int) (19))))<3) { 
ini.flag = 1;}
else {
ini.flag = 0;};
_e_i_distance = _distance;
_e_i_azi = _rotation;
// Positions are stored relative to the ini origin.
_rotposx = _lat-ini.originLatitude;
_rotposy = _lon-ini.originLongitude;
_rotposz = _temp-ini.originAltitude;
ini.lastFixTime = rutinas.getNowSeconds(_ba);
ini._posicion_concor = 0;
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
 };
return "";
}
// 8-bit checksum of a frame given as "\\XX" hex text (the GREIS rule: rotate left by 2 and XOR
// each byte, then rotate once more), returned as one more "\\XX" item.
public static String _cheksum8_hex(BA ba,String _txthex) throws Exception{
byte[] _bytes = _conv_txthex_a_matrizdec(ba,_txthex);
int _cs = 0;
for (int _i = 0;_i < _bytes.length;_i++) {
_cs = Bit.And(Bit.Xor(_rot_left(ba,_cs),Bit.And(_bytes[_i],255)),255);
}
_cs = Bit.And(_rot_left(ba,_cs),255);
return "\\"+s.rightText(ba,"00"+s.toHex(ba,_cs),(long) (2));
}
// Reply of a Satel radio without its line end and surrounding blanks.
public static String _cleanreply(BA ba,String _reply) throws Exception{
return _reply.replace("\r","").replace("\n","").trim();
}
}
