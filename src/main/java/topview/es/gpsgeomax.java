/*
 * Configures and reads a GNSS receiver over a serial command link. Each sentence is either built
 * as "$" + body + "*" + checksumHex(body) + line end, or sent as a fixed string whose checksum is
 * already written in. It goes out through a rutinas sendCommand call, and the reply is judged by
 * searching it for ACK or $PLEIR text. The setup flows (connection, base and rover configuration,
 * RTK links over radio, internal modem, NTRIP or a handheld socket, radio channel menus) chain
 * clsdialog dialogs with these sentences and write the chosen values back into the ini settings.
 * Incoming lines pass through _processsentence, which hands them to parsers that fill the static
 * fields here and in ini; requestPosition and updatePosition then copy those values into the
 * settings and run the datum transform. resetReceiver clears ini.lastFixTime and sets
 * ini._posicion_concor to -54, so after a reset the position counts as lost until a parser reports
 * again.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.objects.Serial;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;



/**
 * Every method is static, and the instance fields are reached only through the private mostCurrent
 * instance.
 */
public class gpsgeomax {
    /**
     * Single instance whose fields (helpers, routines, settings, formCoord, gpsSinognss and the
     * rest) give the methods below their module references; any method that goes through
     * mostCurrent needs those fields to be set before it runs.
     */
    private static gpsgeomax mostCurrent = new gpsgeomax();
    /**
     * Latitude, longitude and height differences. parseRecord writes them against
     * settings.baseLat/baseLon/baseAlt, and parseRecord2 against ini._latoffset, ini._lonoffset
     * and ini.antennaOffset. updatePosition copies them into settings.latitude, longitude and
     * altitude.
     */
    public static double deltaX = 0.0;
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;
    public static double geoValue4 = 0.0d;
    public static double geoValue5 = 0.0d;
    /**
     * Height from the last GGA sentence after _parsegga removed the antenna offset and
     * ini.originAlt; requestPosition copies it into settingsHolder.altitude.
     */
    public static double altitude = 0.0d;
    /**
     * Horizontal length sqrt(x² + y²) of columns 15 and 16 of a POS or TPV record; for x 3 and y 4
     * it is 5. Both position updaters copy it to slopeDistance.
     */
    public static double distance = 0.0;
    /**
     * Column 17 of a POS or TPV record, stored as read and copied into the settings bearing.
     */
    public static double bearing = 0.0;
    public static double geoValue9 = 0.0d;
    /**
     * Field 21 of a TPV record, copied into distance2 of the settings by both position updaters.
     */
    public static double distance2 = 0.0;
    /**
     * Field 25 of a TPV record. updatePosition stores it as settings.satelliteCount, which then
     * decides between the "no position" state (3 or fewer) and a usable fix.
     */
    public static int fixStatus = 0;
    /**
     * Fix quality 0 to 3, mapped from the solution code in column 7 of POS/TPV records, with
     * column 9 equal to 1 forcing 2. updatePosition plays the float sound for 2 and the navigation
     * sound for 0 and 1.
     */
    public static int fixType = 0;
    /**
     * Column 2 of a POS record, copied into settings.geoText1 by updatePosition.
     */
    public static String geoText1 = "";
    /**
     * Receiver port number taken from field 2 of the PLEIR,PRT reply in connectGps; the rover
     * setups warn when the chosen RTK port equals it. _process_globals starts it at 1.
     */
    public static int _actual_p = 0;
    /**
     * Constellation flags read back from the CSS queries in the antenna dialogs, shown there as
     * check boxes and then sent as CSS set sentences; they keep their last value between calls.
     */
    public static boolean glonassEnabled;
    public static boolean beidouEnabled;
    public static boolean galileoEnabled;
    /**
     * Numeric correction format code placed in the RTK sentence by the rover link methods: 9, 8,
     * 12, 13, 14, 15, 16, 18 and 19 for dialog formats 1 to 9.
     */
    public static int _rtkform_leica = 0;
    /**
     * Check box of the base radio dialog; when true _cfgbas2_zenith_25 starts an observation log,
     * otherwise it calls stopLog.
     */
    public static boolean _act_mixto = false;
    /**
     * Modem or radio model text inserted into the DCF, DPM and NET sentences; each link method
     * sets it before building them.
     */
    public static String modelName = "";
    /**
     * Comma-separated list of field 3 of every kept line, rebuilt by _lista_ntrip_leer and used as
     * the choice list when the NTRIP sources come from a cache file.
     */
    public static String _l_casters_ntrip_msg = "";
    /**
     * Time of the last RTD/RTP status request in updatePosition, which sends them again only after
     * more than 3 seconds.
     */
    public static double lastRtkRequestTime = 0;
    /**
     * Time of the last GSV sentence parsed; parseSatellites clears the satellite table when more
     * than 1 second has passed since then, so each new burst starts a fresh table.
     */
    public static double lastSeconds = 0;
    public static int pointIndex = 0;
    public static int pointTotal = 0;
    /**
     * Current radio channel; the channel menus read it from the DCT reply and map it to and from
     * dialog list positions.
     */
    public static int _canal_radio = 0;
    public static String textValue = "";
    public static double offsetValue = 0.0d;
    /**
     * Chooses the offset pair parseRecord subtracts from height. 0, set by requestPosition, uses
     * offset/limitA; any other value (updatePosition sets 1) uses altOffset/limitB.
     */
    public static int _navpos_tipo = 0;
    /**
     * Point name entered in the static recording dialog and kept for the next time it opens.
     */
    public static String _postp_npto = "";
    public static double elevation = 0.0d;
    public Common __c = null;
    public rtns routineRunner = null;
    public main mainModule = null;
    public myclaseet myclaseetModule = null;
    public myclaseetrob myclaseetrobModule = null;
    public rutinas rutinasModule = null;
    public gpsdevecent gpsdevecentModule = null;
    public gpssatlab satlabModule = null;
    public myclasegps myclasegpsModule = null;
    /**
     * Settings instance that parseSelectionTable fills with the entry count, labels and per-entry
     * values.
     */
    public ini gpsSettings = null;
    public gpstersus gpstersusModule = null;
    public rgps coordinateTransform = null;
    public gpsunicore gpsunicoreModule = null;
    public gpsprexiso gpsprexisoModule = null;
    public gpsgintec gpsgintecModule = null;
    public gpsaltus gpsaltusModule = null;
    public s appHelpers = null;
    public gpsnmea gpsnmeaModule = null;
    public gpsublox gpsubloxModule = null;
    public moddatum datumModule = null;
    public modexpxyz expxyzModule = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo geoModule = null;
    public gpsemulador gpsemuladorModule = null;
    public gpssouth gpssouthModule = null;
    public usbpl2303 usbDriver = null;
    public gpstopcon gpstopconModule = null;
    public gpsfoif gpsFoifDevice = null;
    public gpsstonex gpsstonexModule = null;
    public modestac modestacModule = null;
    public gpsspectraprecision gpsspectraprecisionModule = null;
    public gpsleica gpsLeicaDevice = null;
    public gpssherpa gpssherpaModule = null;
    public rsql rsqlModule = null;
    public gpssokkia gpssokkiaModule = null;
    public gpschc chcGps = null;

	public db database = null;
	public modimpxyz modImpXyz = null;
	public s gpsSinognss = null;
	public gpstrimble gpsTrimble = null;
	public gpsjavad gpsJavad = null;
	public gpsgeosum gpsGeoSum = null;
	public gpsthales gpsThales = null;
	public gpsnorth gpsNorth = null;
	public gpsashtech gpsAshtech = null;
	/**
	 * Reference of type rutinas that carries sendCommand, getNowSeconds and the wait and sound
	 * calls in the methods that go through mostCurrent.
	 */
	public rutinas formCoord = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public gpsinterno gpsInterno = null;
	public gpshitarget gpsHiTarget = null;
	public modexpper modExpPer = null;
	public modexplon modExpLon = null;
	public modimptri modImpTri = null;
	public errormessages errorMessages = null;
	public modnivelar modNivelar = null;
	public modimpperlt modImpPerlt = null;
	public rutinas utils = null;
	public ini settings = null;
	public ini settingsHolder = null;
	public ini _settings = null;
	public ini _ini = null;
	public rutinas routines = null;
	public rutinas comm = null;
	public rutinas rutinasHelper = null;
	public s helpers = null;
	public s _s = null;
	public rgps _rgps = null;
	public rgps transformHolder = null;
	public rgps transform = null;
	public main mainForm = null;
	/**
	 * The static fields ini, rutinas, main and rgeo share their names with their types. In Java a
	 * variable wins over a type of the same name, so unqualified uses below, such as
	 * ini.correctionFormat and rutinas.sendCommand, go through these fields.
	 */
	public static ini ini = null;
	public static rutinas rutinas = null;
	public static main main = null;
	public static rgeo rgeo = null;
	public static s AppHelpers = null;
	public static s StringUtils2 = null;
	/**
	 * A code module has no wrapped object, so a caller asking for one gets this exception on every
	 * call.
	 */
	public static Object getObject(){
    throw new RuntimeException("Code module does not support this method.");
}
/** Sends the STP and GGA setup sentences and reports when the receiver does not acknowledge GGA. */
public static String  _activar_nmea_bluetport2(BA ba, clsdialog _prsegui) throws Exception{
// The checksum is taken over the body between $ and *; the reply to this STP sentence is not
// examined.
String _wrkstr = checksumHex(ba,"PLEIS,STP,7,0");
String _cmd = "$PLEIS,STP,7,0*"+_wrkstr+mostCurrent.helpers.lineEnd;
mostCurrent.routines.sendCommand(ba,_cmd,(int) (1));
_wrkstr = checksumHex(ba,"PLEIQ,GGA,7,4,0");
_cmd = "$PLEIQ,GGA,7,4,0*"+_wrkstr+mostCurrent.helpers.lineEnd;
String _result = mostCurrent.routines.sendCommand(ba,_cmd,(int) (1));
// Only the GGA request is checked. A reply without ACK,GGA,0, an empty one included, produces the
// warning, and the method returns an empty string either way.
if (mostCurrent.helpers.indexOfOneBased(ba,_result,"ACK,GGA,0")<1) { 
_prsegui._showmessage("¡Imposible Activar GGA en BPort2!");
 };
return "";
}
/** Formats decimal degrees as degrees and minutes (DDMM.mmmm), zero-padded by coordinate type. */
public static String  _formatcoordinate(BA ba, double _coord,int _tipo) throws Exception{
double _ent = 0;
double _tmp = 0;
String _wrkstr = "";
// Working on the absolute value keeps degrees and minutes positive; the sign comes back as a
// leading minus at the end.
_ent = Common.Abs(_coord);
int _deg = mostCurrent.helpers.doubleToInt(ba,_ent);
// Packs degrees into the hundreds with minutes below them. For 40.25 the integer part is 40, so
// tmp = 0.25 * 60 + 40 * 100 = 4015, read as 40 degrees 15 minutes. For -3.2 the same steps give
// 312, and the result gets a minus sign.
_tmp = (_ent-_deg)*60.0+(_deg*100);
_tmp = Common.Abs(_tmp);
// The number is turned into text before the zero padding below, so the padding works on that text
// and not on the value.
_wrkstr = mostCurrent.helpers.formatNumber(ba,_tmp,(int) (7),(int) (17));
// Type 1 (latitude) keeps the rightmost 12 characters after four zeros are prefixed, and type 2
// (longitude) the rightmost 13 after five, which gives the receiver fixed-width fields. Any other
// type returns the text unpadded.
if (_tipo==1) { 
_wrkstr = mostCurrent.helpers.rightText(ba,"0000"+_wrkstr,(long) (12));}
else if (_tipo==2) { 
_wrkstr = mostCurrent.helpers.rightText(ba,"00000"+_wrkstr,(long) (13));};
// The minus goes in front of the padded text, so a negative value is one character longer than a
// positive one.
if (_coord<0) { 
_wrkstr = "-"+_wrkstr;};
return _wrkstr;
}

    /**
     * Consulta las constelaciones y la antena del receptor, muestra el
     * formulario de antena y, si se acepta, envía la configuración.
     */
    public static String _antena_base(BA ba, clsdialog dlg) throws Exception {

        String  p    = "";
        String  cs    = "";
        String  cmd ="";
        String cmdParam = "";

        String res = "";
        String req = "";

        List antenaType = new List();

        // Clears the stored fix state and sends STP before the constellation and antenna queries.
        resetReceiver(ba);
        //*********** Verificacion constelaciones *****************
        req = "$PLEIR,CSS,1,";
        // Query parameters for constellation 1; the matching reply must contain $PLEIR,CSS,1,
        // (req) and carry 0 in field 5.
        p = "0,200,1,0";
        cs = checksumHex(ba,"PLEIQ,CSS,"+p);
		String cmdConstelacion = "$PLEIQ,CSS," + p + "*" + cs + s.lineEnd;
        res = rutinas.sendCommand(ba,cmdConstelacion,1);
        // Replacing * by a comma turns the trailing checksum into a field of its own, so field 5
        // is compared without it.
        List partes = s.splitToList(ba, res.replace("*",","), ",");
        // Esperamos Gps glonass

        if (s.indexOf(ba, res, req)>0 && partes.Get(5).equals("0")) {
            // Reached only when the reply contains req and field 5 is "0". The header test comes
            // first in the condition, so field 5 is never read from an unrelated reply. An empty
            // or foreign reply sets the flag false.
            glonassEnabled = true;
        } else {
            glonassEnabled = false;
        }
        //*****************************************
        cs = checksumHex(ba,"PLEIQ,CSS,0,200,2,0");
        cmdConstelacion ="$PLEIQ,CSS,0,200,2,0*" + cs + s.lineEnd;
        res=rutinas.sendCommand(ba,cmdConstelacion,1);
        partes = s.splitToList(ba,
                res.replace("*",","), ",");
        // Esperamos Gps galileo
        req = "$PLEIR,CSS,2,";
        // Same two-part test as for constellation 1, against the CSS,2 header.
        if (s.indexOf(ba, res,req)>0 && partes.Get(5).equals("0")) {
            galileoEnabled = true;
        } else {
            galileoEnabled=false;
        }
        //*****************************************
        cs = checksumHex(ba,"PLEIQ,CSS,0,200,3,0");
        cmdConstelacion="$PLEIQ,CSS,0,200,3,0*" + cs + s.lineEnd;
        res=rutinas.sendCommand(ba,cmdConstelacion,1);
        partes = s.splitToList(ba, res.replace("*",","), ",");
        // Esperamos Gps Beidou
        req = "$PLEIR,CSS,3,";
        // Constellation 3 sets beidouEnabled with the same two-part test.
        if ( s.indexOf(ba,res,req)>0 && partes.Get(5).equals("0")) {
            beidouEnabled=true;
        } else{
            beidouEnabled=false;
        }
        //************  Verificar antena seleccionada **********
        cs = checksumHex(ba,"PLEIQ,AMG,0,200,0");
        // Asks for the antenna model; field 3 of the reply is the name that _pos_lista looks up in
        // the fixed antenna list.
        cmdConstelacion =  "$PLEIQ,AMG,0,200,0*" + cs + s.lineEnd;
        res=rutinas.sendCommand(ba,cmdConstelacion,1);
        partes= s.splitToList(ba,
                res.replace("*",","), ",");
        // *****************************************
        ini.antennaType=rutinas._pos_lista(ba, BA.ObjectToString(partes.Get(3)),"GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40");
        // DIALOGO DE ANTENA
        /***   Inicio Formulario  de Orientacion de Antena  **/
        dlg._settitle ("Tipo de Antena");
        // This list text must match the one used for the lookup, because ini.antennaType is a
        // position in it and preselects the choice.
        dlg.addChoice (ini.antennaType, "Tipo Antena:", "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40", false, 0);
        dlg.addChoice (ini._modo_medida_antena1, "Medición:", "Vertical,Inclinada", false, 0);
        dlg._formatnumberedit (ini.antennaHeight, "Altura Antena ", 0, 0, 3);
        dlg._formatnumberedit (ini.minElevation, "Elevación mínima:", 0, 0, 0);
        // The check boxes start from what the receiver reported, so accepting without changes
        // resends the current constellation state.
        dlg.addCheckBox(glonassEnabled,"Activar GLONNAS.", Colors.Red,false);
        dlg.addCheckBox(galileoEnabled, "Usar Galileo", Colors.Blue,false);
        dlg.addCheckBox(beidouEnabled, "Usar Beidou", Colors.Blue,false);
        // 0 means the dialog was cancelled. Nothing below is sent then, and the flags keep the
        // values read from the receiver.
        int result = dlg._dialog_layout();
        if (result != 0){
            if (result != 0){
            // Control slots follow the order of the add calls: 1 antenna, 2 measurement mode, 3
            // height, 4 cut-off elevation, 5 to 7 the three constellation boxes.
            ini.antennaType=dlg._controlcodes[1];
            ini._modo_medida_antena1=dlg._controlcodes[2];
                // Height and elevation are replaced only when the entered text is numeric;
                // otherwise the previous ini value stays, and that value is the one sent below.
                if (Common.IsNumber(dlg._optionvalues[3])){
                     ini.antennaHeight=s.toDouble(ba, dlg._optionvalues[3]);
                }
                if (Common.IsNumber(dlg._optionvalues[4])) {
                    ini.minElevation=s.toDouble(ba, dlg._optionvalues[4]);
                }
            // The box states replace the flags read from the receiver and decide whether each CSS
            // sentence below ends in 0 or 2.
            glonassEnabled=dlg._optionenabled[5];
            galileoEnabled=dlg._optionenabled[6];
            beidouEnabled=dlg._optionenabled[7];
            }
// Configuracion de Antena
         // Tipo Antena
        cmdParam = "PLEIS,AMG,0," + dlg._controlnames[1];
        // The antenna is sent by name (_controlnames[1]), not by list position, so the names in
        // the choice list are exactly what the receiver gets.
        p = cmdParam;
        cs = checksumHex(ba,p);
        cmd = "$" + p + "*" + cs + s.lineEnd;
        rutinas.sendCommand(ba,cmd,1);
	    // Compensacion Altura antena
        cs = checksumHex(ba,"PLEIS,AHT,0,0,0");
        // Antenna height sentences for indices 0, 1 and 2 carry zero values; the entered
        // ini.antennaHeight is not placed in them.
        rutinas.sendCommand(ba,"$PLEIS,AHT,0,0,0*" + cs + s.lineEnd,1);
        cs = checksumHex(ba,"PLEIS,AHT,1,0,0");
        rutinas.sendCommand(ba,"$PLEIS,AHT,1,0,0*" + cs + s.lineEnd,1);
        cs = checksumHex(ba,"PLEIS,AHT,2,0,0");
        rutinas.sendCommand(ba,"$PLEIS,AHT,2,0,0*" + cs + s.lineEnd,1);
// Angulo de Corte
        p="PLEIS,CUT,"+s.formatNumber(ba,ini.minElevation,0,10);
        // Cut-off angle from ini.minElevation, formatted without decimals.
        cs = checksumHex(ba,p);
        cmd = "$" + p+"*"+cs+s.lineEnd;
        rutinas.sendCommand(ba,cmd,1);
        p= "PLEIQ,ANT,0,200,0";
        cs = checksumHex(ba,p);
        cmd = "$PLEIQ,ANT,0,200,0*" + cs + s.lineEnd;
        res=rutinas.sendCommand(ba,cmd,1);
        s.splitToList(ba,res.replace("*",","), ",");
        //***********************

        cs = checksumHex(ba,"PLEIS,CSS,0,1,0,0");
        // Constellation 0 is sent with 0 on every path. Constellations 1 to 3 end in 0 when their
        // box is checked and in 2 when it is not, as the branches below show.
        cmd="$PLEIS,CSS,0,1,0,0*" + cs + s.lineEnd;
        rutinas.sendCommand(ba,cmd,1);
        if (glonassEnabled){
            cs = checksumHex(ba,"PLEIS,CSS,1,1,0,0");
            cmd="$PLEIS,CSS,1,1,0,0*" + cs + s.lineEnd;
        }else{
            cs = checksumHex(ba,"PLEIS,CSS,1,1,0,2");
            cmd="$PLEIS,CSS,1,1,0,2*" + cs + s.lineEnd;
        }

        rutinas.sendCommand(ba,cmd,1);

        if (galileoEnabled){
            cs = checksumHex(ba,"PLEIS,CSS,2,1,0,0");
            cmd="$PLEIS,CSS,2,1,0,0*" + cs + s.lineEnd;
        }else {
            cs = checksumHex(ba,"PLEIS,CSS,2,1,0,2");
            cmd="$PLEIS,CSS,2,1,0,2*" + cs + s.lineEnd;
        }
        rutinas.sendCommand(ba,cmd,1);

        if (beidouEnabled){
            cs = checksumHex(ba,"PLEIS,CSS,3,1,0,0");
            cmd="$PLEIS,CSS,3,1,0,0*" + cs + s.lineEnd;
        } else {
            cs = checksumHex(ba,"PLEIS,CSS,3,1,0,2");
            cmd="$PLEIS,CSS,3,1,0,2*" + cs + s.lineEnd;
        }
        rutinas.sendCommand(ba,cmd,1);

        // Fixed sentence with its checksum already in the literal; it is sent as it stands.
        rutinas.sendCommand(ba,"$PLEIS,CFG,64,21*2C" + s.lineEnd,
                1);
                // After the antenna setup the stored antenna offset is set to zero and the
                // tolerance to 0.1.
                ini.antennaOffset = 0.00;
        ini.tolerance =  0.1;
        }
        return "";
    }



    /**
     * Rover version of _antena_base: the same CSS and AMG queries and the same dialog, but through
     * mostCurrent.settings, formCoord and gpsSinognss, with _modo_medida_antena2 as the
     * measurement mode. On acceptance it sends the cut-off, antenna name, heights, cut-off again,
     * the ANT query, the constellations and the fixed CFG sentence, then restarts the filter
     * state.
     */
    public static String _antena_movil(BA ba, clsdialog dlg) throws Exception {
        List lRta = new List();
        // Clears the stored fix state and sends STP before the queries.
        resetReceiver(ba);
        String cmd = "$PLEIQ,CSS,0,200,1,0*" + checksumHex(ba, "PLEIQ,CSS,0,200,1,0") + mostCurrent.gpsSinognss.lineEnd;
        String rta = mostCurrent.formCoord.sendCommand(ba, cmd, 1);
        lRta = mostCurrent.gpsSinognss.splitToList(ba, rta.replace("*",","), ",");
        // Same rule as the base dialog: the flag is true only when the reply contains the CSS,1
        // header and field 5 is "0", and && keeps Get(5) from running on a foreign reply.
        glonassEnabled = mostCurrent.gpsSinognss.indexOf(ba, rta, "$PLEIR,CSS,1,") > 0 && lRta.Get(5).equals("0");

         cmd = "$PLEIQ,CSS,0,200,2,0*" + checksumHex(ba, "PLEIQ,CSS,0,200,2,0") + mostCurrent.gpsSinognss.lineEnd;
        rta = mostCurrent.formCoord.sendCommand(ba, cmd, 1);
        lRta = mostCurrent.gpsSinognss.splitToList(ba, rta.replace("*",","), ",");
        galileoEnabled = mostCurrent.gpsSinognss.indexOf(ba, rta, "$PLEIR,CSS,2,") > 0 && lRta.Get(5).equals("0");

        cmd = "$PLEIQ,CSS,0,200,3,0*" + checksumHex(ba, "PLEIQ,CSS,0,200,3,0") + mostCurrent.gpsSinognss.lineEnd;
        rta = mostCurrent.formCoord.sendCommand(ba, cmd, 1);
        lRta = mostCurrent.gpsSinognss.splitToList(ba, rta.replace("*",","), ",");
        beidouEnabled = mostCurrent.gpsSinognss.indexOf(ba, rta, "$PLEIR,CSS,3,") > 0 && lRta.Get(5).equals("0");

        cmd = "$PLEIQ,AMG,0,200,0*" + checksumHex(ba, "PLEIQ,AMG,0,200,0") + mostCurrent.gpsSinognss.lineEnd;

        lRta = mostCurrent.gpsSinognss.splitToList(ba, mostCurrent.formCoord.sendCommand(ba, cmd, 1).replace("*",","), ",");
        // The antenna name in field 3 becomes a list position that preselects the choice below.
        mostCurrent.settings.antennaType = mostCurrent.formCoord._pos_lista(ba, BA.ObjectToString(lRta.Get(3)), "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40");
        dlg._settitle("Tipo de Antena");

        dlg.addChoice(mostCurrent.settings.antennaType, "Tipo Antena:", "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40",false, 0);
        dlg.addChoice(mostCurrent.settings._modo_medida_antena2, "Medición:", "Vertical,Inclinada",false, 0);
        dlg._formatnumberedit(mostCurrent.settings.antennaHeight, "Altura Antena ", 0.0,0.0,3);
        dlg._formatnumberedit(mostCurrent.settings.minElevation, "Elevación mínima:",0.0,0.0,0);

        dlg.addCheckBox(glonassEnabled, "Activar GLONNAS.",Common.Colors.Red,false);
        dlg.addCheckBox(galileoEnabled, "Usar Galileo",Common.Colors.Blue,false);
        dlg.addCheckBox(beidouEnabled, "Usar Beidou",Common.Colors.Blue,false);

        int result = dlg._dialog_layout();
        // A cancelled dialog (0) sends nothing and leaves the settings untouched.
        if (result != 0) {
            /*
            * 1 = tipo antena
            * 2 = modo de medicion
            * 3 = altura antena
            * 4 = elevacion minima de rastreo
            * 5 = GLONASS
            * 6 = Galileo
            * 7 = Beidou
            * */
            if (result != 0) {



                // Slot numbers match the list in the block comment above.
                mostCurrent.settings.antennaType = dlg._controlcodes[1];

                mostCurrent.settings._modo_medida_antena2 = dlg._controlcodes[2];

                // A non-numeric entry keeps the previous setting, which the CUT sentences then
                // use.
                if (Common.IsNumber(dlg._optionvalues[3])){
                mostCurrent.settings.antennaHeight = mostCurrent.gpsSinognss.toDouble(ba, dlg._optionvalues[3]);
                }

                if (Common.IsNumber(dlg._optionvalues[4])) {
                    mostCurrent.settings.minElevation = mostCurrent.gpsSinognss.toDouble(ba, dlg._optionvalues[4]);
                }

                glonassEnabled = dlg._optionenabled[5]; // boolean
                galileoEnabled = dlg._optionenabled[6]; // boolean
                beidouEnabled = dlg._optionenabled[7]; // boolean




            }

            // The cut-off sentence goes out first and is confirmed by a message without the reply
            // being checked.
            cmd = "PLEIS,CUT," + mostCurrent.gpsSinognss.formatNumber(ba, mostCurrent.settings.minElevation, 0, 10);

            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            dlg._showmessage("Elevación Mínima Impuesta");

            // The antenna goes out by its displayed name, not by its index.
            cmd = "PLEIS,AMG,0," + dlg._controlnames[1];

            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;

            mostCurrent.formCoord.sendCommand(ba, cmd, 1);


            // Heights 0 to 2 are sent as zeros.
            cmd = "PLEIS,AHT,0,0,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd) + mostCurrent.gpsSinognss.lineEnd;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);



            cmd = "PLEIS,AHT,1,0,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd) + mostCurrent.gpsSinognss.lineEnd;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            cmd = "PLEIS,AHT,2,0,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd) + mostCurrent.gpsSinognss.lineEnd;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);




            // The cut-off angle is sent once more here, after the antenna and height sentences.
            cmd = "PLEIS,CUT," + mostCurrent.gpsSinognss.formatNumber(ba, mostCurrent.settings.minElevation, 0, 10);

            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            cmd = "PLEIQ,ANT,0,200,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
            mostCurrent.gpsSinognss.splitToList(ba, mostCurrent.formCoord.sendCommand(ba, cmd, 1).replace("*",","), ",");

            // Constellation 0 is enabled; 1 to 3 follow the check boxes, 0 for on and 2 for off.
            cmd = "PLEIS,CSS,0,1,0,0";
            cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            if (glonassEnabled == true) {
                cmd = "PLEIS,CSS,1,1,0,0";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            } else {
                cmd = "PLEIS,CSS,1,1,0,2";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            }

            if (galileoEnabled == true) {


                cmd = "PLEIS,CSS,2,1,0,0";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            } else {

                cmd = "PLEIS,CSS,2,1,0,2";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            }

            if (beidouEnabled == true) {
                cmd = "PLEIS,CSS,3,1,0,0";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            } else {

                cmd = "PLEIS,CSS,3,1,0,2";
                cmd = "$" + cmd + "*" + checksumHex(ba, cmd)+ mostCurrent.gpsSinognss.lineEnd;
                mostCurrent.formCoord.sendCommand(ba, cmd, 1);
            }

            // Fixed sentence whose checksum is part of the literal.
            cmd = "$PLEIS,CFG,64,21*2C" + mostCurrent.gpsSinognss.lineEnd;
            mostCurrent.formCoord.sendCommand(ba, cmd, 1);


            // Once the receiver is configured the local filter restarts: state 0, gain 0.1 and its
            // clock set to now.
            mostCurrent.settings.filterState = 0;
            mostCurrent.settings.filterGain = 0.1;
            mostCurrent.settings.lastTimeSeconds = mostCurrent.formCoord.getNowSeconds(ba);

        }
        return "";
    }

// Reads the base position from a $PLEI sentence and warns when it differs from the stored one.
public static String  _parsebasemessage(BA _ba,String _msg) throws Exception{
List _datos = null;
double _nlat = 0;
double _nlon = 0;
double _nalt = 0;
_datos = new List();
// Only lines containing $PLEI are read; anything else returns with the stored base untouched.
if (mostCurrent._s.indexOfOneBased(_ba,_msg,"$PLEI")>=1) { 
try { _datos = mostCurrent._s.splitToList(_ba,_msg.replace("*",","),",");
// Fields 5, 6 and 7 hold latitude, longitude and height; the first two arrive as degrees and
// minutes and are converted with ddmmToDegrees.
_nlat = mostCurrent._s.toDouble(_ba,BA.ObjectToString(_datos.Get((int) (5))));
_nlat = mostCurrent._rgps.ddmmToDegrees(_ba,_nlat);
_nlon = mostCurrent._s.toDouble(_ba,BA.ObjectToString(_datos.Get((int) (6))));
_nlon = mostCurrent._rgps.ddmmToDegrees(_ba,_nlon);
_nalt = mostCurrent._s.toDouble(_ba,BA.ObjectToString(_datos.Get((int) (7))));
// The stored altitude offset is removed so the base height uses the same reference as the other
// heights.
_nalt = _nalt-mostCurrent._ini.altOffset;
// No warning when there is no stored base yet (either coordinate 0) or when latitude and longitude
// both match; a change in height alone never triggers it.
if ((mostCurrent._ini.baseLat==0 || mostCurrent._ini.baseLon==0) || (mostCurrent._ini.baseLat==_nlat && mostCurrent._ini.baseLon==_nlon)) { 
 } else {
_msg = "Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent._s.lineEnd;
_msg = _msg+"--- Anteriores: ---"+mostCurrent._s.lineEnd;
_msg = _msg+"Lat: "+mostCurrent._rgps.formatCoordinate(_ba,mostCurrent._ini.baseLat,"Lat")+mostCurrent._s.lineEnd;
_msg = _msg+"Lon: "+mostCurrent._rgps.formatCoordinate(_ba,mostCurrent._ini.baseLon,"Lon")+mostCurrent._s.lineEnd;
_msg = _msg+"Alt: "+mostCurrent._s.formatNumber(_ba,mostCurrent._ini.baseAlt,(int) (3),(int) (15))+mostCurrent._s.lineEnd;
_msg = _msg+"--- Nuevas: ---"+mostCurrent._s.lineEnd;
_msg = _msg+"Lat: "+mostCurrent._rgps.formatCoordinate(_ba,_nlat,"Lat")+mostCurrent._s.lineEnd;
_msg = _msg+"Lon: "+mostCurrent._rgps.formatCoordinate(_ba,_nlon,"Lon")+mostCurrent._s.lineEnd;
_msg = _msg+"Alt: "+mostCurrent._s.formatNumber(_ba,_nalt,(int) (3),(int) (15))+mostCurrent._s.lineEnd;
Common.Msgbox(_msg,"Atención:",_ba);
 };
// The new values replace the stored ones whether or not the warning appeared, so the next message
// is compared with this one.
mostCurrent._ini.baseLat = _nlat;
mostCurrent._ini.baseLon = _nlon;
mostCurrent._ini.baseAlt = _nalt;
 } 
       catch (Exception e66) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e66);
// A short or unreadable message ends here and is only logged; because the assignments above come
// last, the stored base stays as it was.
Common.Log(Common.LastException(_ba).getMessage());
 };
 };
return "";
}

// Applies the Zenith CFG-BAS1 configuration only when a receiver model is set.
public static boolean  _applyzenithbaseconfig(BA _ba,clsdialog _dialog) throws Exception{
// A model (ini._com_rover.mModelo) of zero or below skips the configuration and returns false.
return mostCurrent._ini._com_rover.mModelo>=1 ? _cfgbas1_zenith_25(_ba,_dialog) : false;
}



	/**
	 * First base setup phase: reset, connect, switch the modem off, return to autonomous mode,
	 * declare the unit a base, run the antenna dialog, set the update rate, and send the NET and
	 * RTK sentences. Returns true only when connectGps succeeded; a failed reset is only reported.
	 */
	public static boolean _cfgbas1_zenith_25(BA ba, clsdialog dialogManager) throws Exception{
            String cmd;
            String response;
            boolean success = false;

            rutinas CF = mostCurrent.formCoord;

            // 1. Reset del receptor
            cmd = buildSentence(ba, 0); // reset
            // buildSentence(0) is the RCM reset sentence, acknowledged with ACK,RCM,0.
            response = CF.sendCommand(ba, cmd, 1);

            s StrU = mostCurrent.gpsSinognss;

            // A missing acknowledgement shows the sentence and the reply but does not stop the
            // sequence.
            if (StringUtils2.indexOfOneBased(ba, response, "ACK,RCM,0") > 0) {
                dialogManager._showmessage("Reseteando Sensor");
            } else {
                StrU = mostCurrent.gpsSinognss;
                Common.Msgbox("\u00a1Imposible Resetear Sensor!" +  StringUtils2.lineEnd + cmd +  StringUtils2.lineEnd + response, "", ba);
            }

            // Nothing else is sent when the receiver does not answer the PRT query, and the method
            // then returns false.
            if (connectGps(ba, dialogManager)) {
                // 2. Desactivar RadioModem
                String sentence = "PLEIS,POE,FIN,0,0";
                // Checksum over the body only; $, * and the line end are added around it.
                String check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;

                CF = mostCurrent.formCoord;
                response = CF.sendCommand(ba, cmd, 1);
                StrU = mostCurrent.gpsSinognss;
                // ACK,POE,0 and ACK,POE,5 are both accepted and differ only in the message shown;
                // any other reply opens a message box with the sentence and the reply.
                if (StringUtils2.indexOfOneBased(ba, response, "ACK,POE,0") > 0) {
                    dialogManager._showmessage("Activando RadioModen...");
                } else if (StringUtils2.indexOfOneBased(ba, response, "ACK,POE,5") > 0) {
                    dialogManager._showmessage("RadioModen DesActivado.");
                } else {
                    StrU = mostCurrent.gpsSinognss;
                    Common.Msgbox("\u00a1Imposible DesActivar RadioModem!" +  StringUtils2.lineEnd + cmd + StringUtils2.lineEnd + response, "", ba);
                }

                // buildSentence(3) is PLEIS,RTK,2; only success is reported, and a failure passes
                // silently.
                cmd = buildSentence(ba, 3); // modo autónomo
                CF = mostCurrent.formCoord;
                response = CF.sendCommand(ba, cmd, 1);

                StrU = mostCurrent.gpsSinognss;
                if (StringUtils2.indexOfOneBased(ba, response, "ACK,RTK,0") > 0) {
                    dialogManager._showmessage("Estableciendo Modo Aut\u00f3nomo...");
                }

                // 3. Tipo de estación base
                sentence = "PLEIS,CNF,Base";
                // Declares the receiver a base before the antenna setup; the reply is not read.
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                // 4. Configurar posición de antena base
                _antena_base(ba, dialogManager);

                // 5. Configurar frecuencia de actualización
                sentence = "PLEIS,PUR,2";
                // Update rate sentence; only this one among the later sentences has its reply
                // checked.
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                response = CF.sendCommand(ba, cmd, 1);
                StrU = mostCurrent.gpsSinognss;
                if (StringUtils2.indexOfOneBased(ba, response, "ACK,PUR,0") > 0) {
                    dialogManager._showmessage("Sensor a 5Hz...");
                } else {
                    StrU = mostCurrent.gpsSinognss;
                    Common.Msgbox("\u00a1Imposible Sensor a 5Hz!" +  StringUtils2.lineEnd + cmd + StringUtils2.lineEnd + response, "", ba);
                }

                // 6. Sentencias NET y RTK, sin comprobar respuesta
                sentence = "PLEIS,NET,102,100,0,0";
                // NET 102/100, 102/101, 102/102, 100/2 and 100/3 follow, then RTK,2,0 for 1 to 5
                // and 100 to 102; none of their replies is checked.
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,NET,102,101,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,NET,102,102,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,NET,100,2,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,NET,100,3,0,0";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,1";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,2";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,3";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,4";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,5";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,100";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,101";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                sentence = "PLEIS,RTK,2,0,102";
                check = checksumHex(ba, sentence);
                StrU = mostCurrent.gpsSinognss;
                cmd = "$" + sentence + "*" + check + StringUtils2.lineEnd;
                CF = mostCurrent.formCoord;
                CF.sendCommand(ba, cmd, 1);

                // Clears the dialog message before success is reported.
                dialogManager._showmessage("");

                success = true;
            }
            // True whenever connectGps succeeded, whatever the later replies were.
            return success;
        }

	// Lanza la segunda fase de configuración de la base si el estado lo permite
	public static String configureBaseIfEnabled(BA ba, clsdialog dialogManager) throws Exception {
            // Only a model (ini._com_rover.mModelo) of 1 or more starts the second phase. The state is read from the
            // class, not from the settings instance, and this method always returns an empty
            // string.
            if (ini._com_rover.mModelo >= 1) {
                _cfgbas2_zenith_25(ba, dialogManager);
            }
        return "";
    }

/**
 * Second base setup phase. It resets, asks for the radio port, serial settings, correction format
 * and mixed mode, then configures the port, the radio interface on port 2 and the RTK base
 * sentence with the stored coordinates. Finally it starts or stops logging. A cancelled dialog
 * sends nothing.
 */
public static String  _cfgbas2_zenith_25(BA ba, clsdialog dialog) throws Exception{
new List();
// Clears the stored fix state before any port setting is sent.
resetReceiver(ba);
dialog._settitle("Configuraci\u00f3n de RadioModem");
dialog.addChoice(ini._com_rover.Puerto,"Puerto:","P1(Radio_Externa.),P2(Radio_Interna)",false,0);
// Baud rates are stored 5 above their list position: a stored 10 preselects entry 5 (115200), and
// choosing entry 1 (9600) stores 6.
dialog.addChoice(ini._com_rover.Baudios-5,"Baudios:","9600,19200,38400,57600,115200",false,0);
dialog.addChoice(ini._com_rover.BitDatos,"Bits de Datos:","7,8",false,0);
dialog.addChoice(ini._com_rover.Paridad,"Paridad:","Ninguna,Even,Odd",false,0);
dialog.addChoice(ini._com_rover.StopBit,"Stop Bits:","1,2",false,0);
dialog.addChoice(ini.correctionFormat,"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,RTCM3 Comp,RTCM3_MSM_Simple,RTCM3_MSM_Compact",false,0);
// The mixed-mode box starts from the current _act_mixto value.
dialog.addCheckBox(_act_mixto,"Mixto RTK+PostProceso?",Colors.Blue,false);
int result = dialog._dialog_layout();
if (result != 0) {
// Values are copied only for result 1; any other non-zero result still sends, using the stored
// settings.
if (result == 1) {
ini._com_rover.Puerto = dialog._controlcodes[1];
ini._com_rover.Baudios = dialog._controlcodes[2]+5;
ini._com_rover.BitDatos = dialog._controlcodes[3];
ini._com_rover.Paridad = dialog._controlcodes[4];
ini._com_rover.StopBit = dialog._controlcodes[5];
ini.correctionFormat = dialog._controlcodes[6];
_act_mixto = dialog._optionenabled[7];
}
String portCmd;
// Port 1 uses the stored serial values: parity goes out one lower (Ninguna, position 1, becomes 0)
// and data bits as position + 6 (position 2 becomes 8). Other ports get a fixed sentence.
if (ini._com_rover.Puerto==1) {
String portText = BA.NumberToString(ini._com_rover.Puerto);
String baudText = BA.NumberToString(ini._com_rover.Baudios);
String parityText = BA.NumberToString(ini._com_rover.Paridad-1);
String dataBitsText = BA.NumberToString(ini._com_rover.BitDatos+6);
portCmd = "PLEIS,PRT,"+portText+","+baudText+","+parityText+","+dataBitsText+","+BA.NumberToString(ini._com_rover.StopBit)+",2";
} else {
// default settings
portCmd = "PLEIS,PRT,2,10,0,8,1,0";
}
// Same framing as everywhere: $ + body + * + checksum + line end.
String portChecksum = checksumHex(ba,portCmd);
// NMEA sentence: $<command>*<checksum><CR LF>
String portSent = "$"+portCmd+"*"+portChecksum+s.lineEnd;
String portReply = rutinas.sendCommand(ba,portSent,1);
// Only ACK,PRT,0 counts as success; anything else shows the sentence and the reply.
if (s.indexOfOneBased(ba,portReply,"ACK,PRT,0")>0) {
dialog._showmessage("Puerto Configurado...");
} else {
Common.Msgbox("\u00a1Imposible configurar puerto!"+s.lineEnd+portSent+s.lineEnd+portReply,"",ba);
}
String cmd;
// Port 2 also needs the radio interface declared by a DPM sentence; model 3 uses one radio name
// and every other model the other.
if (ini._com_rover.Puerto==2) {
if (ini._com_rover.mModelo==3) {
cmd = "PLEIS,DPM,102,Satel M3-TR4,2";
} else {
cmd = "PLEIS,DPM,102,|Microhard nL400,2";
}
String checksum = checksumHex(ba,cmd);
String sent = "$"+cmd+"*"+checksum+s.lineEnd;
String reply = rutinas.sendCommand(ba,sent,1);
if (s.indexOfOneBased(ba,reply,"ACK,DPM,0")>0) {
dialog._showmessage("Interface Activado...");
} else {
Common.Msgbox("\u00a1Imposible Activar Interface!"+s.lineEnd+sent+s.lineEnd+reply,"",ba);
}
} else {
// Other ports need no interface sentence; cmd is then filled by the format branch below.
cmd = "";
}
// Each format branch builds the RTK base sentence from the port, a format code, the station id
// without spaces, latitude and longitude as fixed-width degree-minute text, and height =
// ini.altitude + antennaHeight. It also records ini.correctionMode.
if (ini.correctionFormat==1) {
String portText = BA.NumberToString(ini._com_rover.Puerto);
String stationId = ini._stationid.replace(" ","");
String latText = _formatcoordinate(ba,ini.latitude,1);
String lonText = _formatcoordinate(ba,ini.longitude,2);
double height = ini.altitude;
// Height field example: ini.altitude 100 and antenna height 1.5 put 101.5 into the sentence.
cmd = "PLEIS,RTK,0,1,"+portText+",9,0,"+stationId+",0,0,0,"+latText+","+lonText+","+s.formatNumber(ba,height+ini.antennaHeight,3,15)+",0,0,1,0,10,15,4";
dialog._showmessage("Formato RTK CMR...");
ini.correctionMode = 1;
} else if (ini.correctionFormat==2) {
String portText = BA.NumberToString(ini._com_rover.Puerto);
String stationId = ini._stationid.replace(" ","");
String latText = _formatcoordinate(ba,ini.latitude,1);
String lonText = _formatcoordinate(ba,ini.longitude,2);
double height = ini.altitude;
cmd = "PLEIS,RTK,0,1,"+portText+",8,0,"+stationId+",0,6,3,"+latText+","+lonText+","+s.formatNumber(ba,height+ini.antennaHeight,3,15)+",0,0,1,0,12,0,4,0";
dialog._showmessage("Formato RTK RTCM 20&21...");
ini.correctionMode = 2;
} else if (ini.correctionFormat==3) {
String portText = BA.NumberToString(ini._com_rover.Puerto);
String stationId = ini._stationid.replace(" ","");
String latText = _formatcoordinate(ba,ini.latitude,1);
String lonText = _formatcoordinate(ba,ini.longitude,2);
double height = ini.altitude;
cmd = "PLEIS,RTK,0,1,"+portText+",12,0,"+stationId+",0,0,0,"+latText+","+lonText+","+s.formatNumber(ba,height+ini.antennaHeight,3,15)+",0,0,1,0,4";
dialog._showmessage("Formato RTK CMR+...");
ini.correctionMode = 3;
} else if (ini.correctionFormat==4) {
String portText = BA.NumberToString(ini._com_rover.Puerto);
String stationId = ini._stationid.replace(" ","");
String latText = _formatcoordinate(ba,ini.latitude,1);
String lonText = _formatcoordinate(ba,ini.longitude,2);
double height = ini.altitude;
cmd = "PLEIS,RTK,0,1,"+portText+",13,0,"+stationId+",0,0,4,"+latText+","+lonText+","+s.formatNumber(ba,height+ini.antennaHeight,3,15)+",0,0,1,4,10,15,0,0";
dialog._showmessage("Formato RTK RTCM 3.0 ...");
ini.correctionMode = 4;
} else if (ini.correctionFormat==5) {
String portText = BA.NumberToString(ini._com_rover.Puerto);
String stationId = ini._stationid.replace(" ","");
String latText = _formatcoordinate(ba,ini.latitude,1);
String lonText = _formatcoordinate(ba,ini.longitude,2);
double height = ini.altitude;
cmd = "PLEIS,RTK,0,1,"+portText+",15,0,"+stationId+",0,0,4,"+latText+","+lonText+","+s.formatNumber(ba,height+ini.antennaHeight,3,15)+",0,0,1,4,10,15,0,0";
dialog._showmessage("Formato RTK RTCM3 Comp ...");
// Formats 1 to 4 store modes 1 to 4, format 5 stores 6, and formats 6 and 7 both store 7.
ini.correctionMode = 6;
} else if (ini.correctionFormat==6) {
String portText = BA.NumberToString(ini._com_rover.Puerto);
String stationId = ini._stationid.replace(" ","");
String latText = _formatcoordinate(ba,ini.latitude,1);
String lonText = _formatcoordinate(ba,ini.longitude,2);
double height = ini.altitude;
cmd = "PLEIS,RTK,0,1,"+portText+",18,0,"+stationId+",0,0,4,"+latText+","+lonText+","+s.formatNumber(ba,height+ini.antennaHeight,3,15)+",0,0,2,4,10,15,0,0";
dialog._showmessage("Formato RTK Leica 4G ...");
ini.correctionMode = 7;
} else if (ini.correctionFormat==7) {
String portText = BA.NumberToString(ini._com_rover.Puerto);
String stationId = ini._stationid.replace(" ","");
String latText = _formatcoordinate(ba,ini.latitude,1);
String lonText = _formatcoordinate(ba,ini.longitude,2);
double height = ini.altitude;
cmd = "PLEIS,RTK,0,1,"+portText+",19,0,"+stationId+",0,0,4,"+latText+","+lonText+","+s.formatNumber(ba,height+ini.antennaHeight,3,15)+",0,0,2,4,10,15,0,0";
dialog._showmessage("Formato RTK Leica 4G ...");
ini.correctionMode = 7;
}
// The checksum covers the whole RTK body, including the formatted coordinates.
String rtkChecksum = checksumHex(ba,cmd);
String rtkSent = "$"+cmd+"*"+rtkChecksum+s.lineEnd;
String rtkReply = rutinas.sendCommand(ba,rtkSent,1);
// "-54" means no reply yet: poll again up to three times
if (rtkReply.equals("-54")) {
rtkReply = rutinas.sendCommand(ba,"",1);
}
if (rtkReply.equals("-54")) {
rtkReply = rutinas.sendCommand(ba,"",1);
}
if (rtkReply.equals("-54")) {
rtkReply = rutinas.sendCommand(ba,"",1);
}
// On acknowledgement three progress messages follow with 500 ms pauses; otherwise the sentence and
// the reply are shown.
if (s.indexOfOneBased(ba,rtkReply,"ACK,RTK,0")>0) {
dialog._showmessage("GPS en Modo RTK-BASE");
rutinas.waitMillis2(ba,500L);
dialog._showmessage("Coord. Geog.WGS84 Impuestas");
rutinas.waitMillis2(ba,500L);
dialog._showmessage("RadioModem cada 1 Seg.");
rutinas.waitMillis2(ba,500L);
} else {
Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!"+s.lineEnd+rtkSent+s.lineEnd+rtkReply,"",ba);
}
// Mixed mode starts a LOG sentence named by the station id, sent through _inoutxt_acknak with
// false and 5; success needs ACK,LOG,0 in the reply.
if (_act_mixto) {
dialog._showmessage("Espere...");
String logCmd = "PLEIS,LOG,5,0,0,0,0,"+ini._stationid.replace(" ","").trim()+",0,0.0,0";
String logChecksum = checksumHex(ba,logCmd);
String logSent = "$"+logCmd+"*"+logChecksum+s.lineEnd;
String logReply = rutinas._inoutxt_acknak(ba,logSent,1,false,5,"");
if (s.indexOfOneBased(ba,logReply,"ACK,LOG,0")>0) {
dialog._showmessage("Grabando Observaciones...");
} else {
Common.Msgbox("\u00a1Imposible Grabar Observaciones!"+s.lineEnd+logSent+s.lineEnd+logReply,"",ba);
}
dialog._showmessage("");
} else {
// Without mixed mode any running log is stopped through stopLog, which first asks the receiver
// whether one exists.
stopLog(ba,dialog);
}
dialog._showmessage("");
}
return "";
}
/**
 * Chooses the rover setup by model: 1 runs _cfgrover_zenith_25, 2 and above run
 * _cfgrover_zenith_40, and 0 or below does nothing.
 */
public static String  _cfgrover(BA ba, clsdialog dialog) throws Exception{
if (ini._com_rover.mModelo==1) {
_cfgrover_zenith_25(ba,dialog);
} else if (ini._com_rover.mModelo>=2) {
_cfgrover_zenith_40(ba,dialog);
}
return "";
}


	/**
	 * Reference network choice minus one for _cfgrover_zenith_25, where 0 means none. A nonzero
	 * value is appended to the RTK sentence, and the value is cleared when the link is radio.
	 */
	public static int refNetIndex = 0;

	/**
	 * Rover setup for model 1: reset, connect, stop logging and go autonomous. It then clears RTK
	 * and port settings, waiting up to 30 s each for the PRT and CTL replies, declares a rover,
	 * runs the antenna dialog and sets the rate. Last, it loops on the link dialog until it is
	 * accepted, configures the port and starts the chosen link. Every path returns an empty
	 * string.
	 */
	public static String _cfgrover_zenith_25(BA ba, clsdialog _dialog)
			throws Exception {
		String _respuesta = "";
		String _texto = "";
		String _text = "";
		String _checksum = "";
		String _sentenciaRtk = "";
		String t = "";
		double _time = 0;

		// RCM reset; a missing ACK,RCM,0 only opens a message box.
		_texto = buildSentence(ba, 0);
		_respuesta = rutinas.sendCommand(ba, _texto, 1);

		if (s.indexOfOneBased(ba, _respuesta, "ACK,RCM,0") > 0) {
			_dialog._updateprogresstext("Reseteando Sensor");
		} else {
			Common.Msgbox("¡Imposible Resetear Sensor!" + s.lineEnd + _texto + s.lineEnd + _respuesta, "", ba);
		}
		// Everything else depends on the receiver answering the PRT query in connectGps.
		if (connectGps(ba, _dialog)) {
			// Any active log is stopped before the mode changes.
			stopLog(ba, _dialog);
			_respuesta = rutinas.sendCommand(ba, buildSentence(ba, 3), 1);
			if (s.indexOfOneBased(ba, _respuesta, "ACK,RTK,0") > 0) {
				_dialog._updateprogresstext("Estableciendo Modo Autónomo...");
			}

			// RTK,2,0 goes out for 100, 101, 102, 1, 2 and 3 in that order; the replies are read
			// but not checked.
			_text = "PLEIS,RTK,2,0,100";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,101";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,102";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,1";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,2";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,RTK,2,0,3";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);
			// This sentence is sent with 0 as the second argument, and its reply is then polled
			// with empty sends, the pattern used wherever a reply may come late.
			_text = "PLEIS,PRT,100,3,0";

			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 0);
			// espera una respuesta durante 30 s como maximo
			_time = rutinas.getNowSeconds(ba);
			// Emptied so the loop below waits for a new reply.
			_respuesta = "";

			// Keeps polling while at most 30 s have passed and nothing has arrived; any non-empty
			// text, an error included, ends the wait. Abs also ends it if the clock jumps by more
			// than 30 s in either direction.
			while (!(Common.Abs(rutinas.getNowSeconds(ba) - _time) > 30.0 || (_respuesta.equals("") == false))) {
				_respuesta = rutinas.sendCommand(ba, "", 1);
			}

			// CTL,128,0 gets the same send-then-poll wait of up to 30 s.
			_text = "PLEIS,CTL,128,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 0);
			_time = rutinas.getNowSeconds(ba);
			_respuesta = "";

			while (!(Common.Abs(rutinas.getNowSeconds(ba) - _time) > 30.0 || (_respuesta.equals("") == false))) {
				_respuesta = rutinas.sendCommand(ba, "", 1);
			}

			// Declares the rover and clears the NET 102/100, 100/2 and 100/3 settings; the replies
			// are not checked.
			_text = "PLEIS,CNF,Rover";
			_checksum = checksumHex(ba,_text);
			_texto = "$"+ _text+"*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,NET,102,100,0,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text+"*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);

			_text = "PLEIS,NET,100,2,0,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text+"*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);
			_text = "PLEIS,NET,100,3,0,0";
			_checksum = checksumHex(ba,_text);
			_sentenciaRtk = "$" + _text+"*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _sentenciaRtk, 1);

			// The antenna dialog runs here and sends its own sentences before the rate is set.
			_antena_movil(ba, _dialog);

			// PUR,1 is tried first; PUR,150 is sent only if that is not acknowledged.
			_text = "PLEIS,PUR,1";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text+"*" + _checksum + s.lineEnd;
			_respuesta = rutinas.sendCommand(ba, _texto, 1);

			if (s.indexOfOneBased(ba, _respuesta, "ACK,PUR,0") > 0) {
				_dialog._updateprogresstext("Sensor a 10Hz...");
			}
			else
			{
			_text = "PLEIS,PUR,150";
		    _checksum = checksumHex(ba,_text);
			_texto = "$" + _text+"*" + _checksum + s.lineEnd;
			_respuesta = rutinas.sendCommand(ba, _texto, 1);

			if (s.indexOfOneBased(ba, _respuesta, "ACK,PUR,0") > 0) {
				_dialog._updateprogresstext("Sensor a 20Hz...");
			} 
			}

	// The link dialog repeats until result 1 breaks out. Results -1 and -7 rewrite the defaults
	// and show it again, and any other result, cancel included, shows it again as well.
	int _command = 0;
			while (_command != 99) {
				_dialog._settitle("Enlace RTK");

				// The true flag marks this choice, like the link choice below, as one that returns
				// to the loop when changed. The handling below applies port-based defaults on -1
				// and link-based defaults on -7.
				_dialog.addChoice(ini._com_rover.Puerto, "Puerto:",
						"P1(Radio_Externa),P2(Radio_Interna),P3(GSM_Interno)", true, 0);

				// Stored baud values are list position + 5, hence the -5 here and +5 when reading
				// back.
				_dialog.addChoice(ini._com_rover.Baudios - 5, "Baudios:", "9600,19200,38400,57600,115200",
						false, 0);
				_dialog.addChoice(ini._com_rover.BitDatos, "Bits de Datos:", "7,8", false, 0);

				_dialog.addChoice(ini._com_rover.Paridad, "Paridad:", "Ninguna,Even,Odd", false, 0);
				_dialog.addChoice(ini._com_rover.StopBit, "Stop Bits:", "1,2", false, 0);

				_dialog.addChoice(ini.correctionFormat, "Fomato:",
						"CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp", false, 0);
				// Link type and reference network are stored zero-based and shown one-based.
				_dialog.addChoice(ini._enlace_rtk + 1, "Enlace:", "Radio,IP_Directa,NTRIP", true, 0);
				_dialog.addChoice(refNetIndex + 1, "Ref NetWork:", "none,VRS,FKP,reservado,mas Cercano,iMAX,MAX", false,
						0);

				_command = _dialog._dialog_layout();

				// Result 1 saves every slot and leaves the loop; a radio link (0) also clears the
				// reference network.
				if (_command == 1) {
					ini._com_rover.Puerto = _dialog._controlcodes[1];
					ini._com_rover.Baudios = (_dialog._controlcodes[2] + 5);
					ini._com_rover.BitDatos = _dialog._controlcodes[3];
					ini._com_rover.Paridad = _dialog._controlcodes[4];
					ini._com_rover.StopBit = _dialog._controlcodes[5];
					ini.correctionFormat = _dialog._controlcodes[6];
					ini._enlace_rtk = (_dialog._controlcodes[7] - 1);
					refNetIndex = (_dialog._controlcodes[8] - 1);

					if (ini._enlace_rtk == 0) {
						refNetIndex = 0;
					}
					break;
				}

				// On -1 the defaults follow the port. Port 1 keeps its values with a radio link;
				// ports 2 and 3 get baud 10, data bits 2, parity 1 and stop 1, with a radio link
				// or NTRIP link respectively.
				if (_command == -1) {
					ini._com_rover.Puerto = _dialog._controlcodes[1];
					ini._com_rover.Baudios = (_dialog._controlcodes[2] + 5);
					ini._com_rover.BitDatos = _dialog._controlcodes[3];
					ini._com_rover.Paridad = _dialog._controlcodes[4];
					ini._com_rover.StopBit = _dialog._controlcodes[5];
					ini.correctionFormat = _dialog._controlcodes[6];
					ini._enlace_rtk = (_dialog._controlcodes[7] - 1);
					refNetIndex = (_dialog._controlcodes[8] - 1);

					if (ini._com_rover.Puerto == 1) {
						ini._enlace_rtk = 0;
					} else if (ini._com_rover.Puerto == 2) {
						// These stored positions become 115200 baud, 8 data bits (2 + 6), parity 0
						// (1 - 1) and 1 stop bit in the PRT sentence.
						ini._com_rover.Baudios = 10;
						ini._com_rover.BitDatos = 2;
						ini._com_rover.Paridad = 1;
						ini._com_rover.StopBit = 1;
						ini._enlace_rtk = 0;
					} else if (ini._com_rover.Puerto == 3) {
						ini._com_rover.Baudios = 10;
						ini._com_rover.BitDatos = 2;
						ini._com_rover.Paridad = 1;
						ini._com_rover.StopBit = 1;
						ini._enlace_rtk = 2;
					}
				} else if (_command == -7) { 
					// On -7 the port follows the link instead: radio (0) moves to port 2, links 1
					// and 2 to port 3, and link 3 or above to port 1, each with the same fixed
					// serial values.
					ini._com_rover.Puerto = _dialog._controlcodes[1];
					ini._com_rover.Baudios = (_dialog._controlcodes[2] + 5);
					ini._com_rover.BitDatos = _dialog._controlcodes[3];
					ini._com_rover.Paridad = _dialog._controlcodes[4];
					ini._com_rover.StopBit = _dialog._controlcodes[5];
					ini.correctionFormat = _dialog._controlcodes[6];
					ini._enlace_rtk = (_dialog._controlcodes[7] - 1);
					refNetIndex = (_dialog._controlcodes[8] - 1);
					if (ini._enlace_rtk == 0) {
						ini._com_rover.Puerto = 2;
						ini._com_rover.Baudios = 10;
						ini._com_rover.BitDatos = 2;
						ini._com_rover.Paridad = 1;
						ini._com_rover.StopBit = 1;
					} else if (ini._enlace_rtk == 1
							|| ini._enlace_rtk == 2) {
						ini._com_rover.Puerto = 3;
						ini._com_rover.Baudios = 10;
						ini._com_rover.BitDatos = 2;
						ini._com_rover.Paridad = 1;
						ini._com_rover.StopBit = 1;
					} else if (ini._enlace_rtk >= 3) {
						ini._com_rover.Puerto = 1;
						ini._com_rover.Baudios = 10;
						ini._com_rover.BitDatos = 2;
						ini._com_rover.Paridad = 1;
						ini._com_rover.StopBit = 1;
					}
				}
				// Only a warning: the loop continues and the dialog comes back with the same port.
				if (ini._com_rover.Puerto == _actual_p) {
					Common.Msgbox("No puedes Definir como Puerto RTK el mismo que usas para conectar CampoGeo", "", ba);
				}
			}

			// Port sentence from the stored values; with port 2, baud 10, parity 1, data bits 2
			// and stop 1 it reads PLEIS,PRT,2,10,0,8,1,0.
			_texto = "PLEIS,PRT," + BA.NumberToString(ini._com_rover.Puerto) + ","
					+ BA.NumberToString(ini._com_rover.Baudios) + ","
					+ BA.NumberToString(ini._com_rover.Paridad - 1) + ","
					+ BA.NumberToString(ini._com_rover.BitDatos + 6) + ","
					+ BA.NumberToString(ini._com_rover.StopBit) + ",0";

			_checksum = checksumHex(ba,_texto);
			_texto = "$" + _texto + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 0);

			_time = rutinas.getNowSeconds(ba);
			_respuesta = "";

			// Same 30 s wait; the last text read is the one checked for ACK,PRT,0.
			while (!(Common.Abs(rutinas.getNowSeconds(ba) - _time) > 30.0 || (_respuesta.equals("") == false))) {
				_respuesta = rutinas.sendCommand(ba, "", 1);
			}

			// Only success is reported; a failure continues silently.
			if (s.indexOfOneBased(ba, _respuesta, "ACK,PRT,0") > 0) {
				_dialog._updateprogresstext("Puerto Configurado...");
			}

			// Radio link: on port 2 the modem is configured on every attempt, then the RTK rover
			// sentence for the format is sent until it is acknowledged or the attempts run out.
			if (ini._enlace_rtk == 0) {
				// Counts failed attempts. A failure with _sec above 5 ends the loop, so at most
				// seven sentences go out and six failure message boxes appear.
				int _sec = 0;

				// _command is 1 here because the dialog loop left only on result 1, so this loop
				// ends only through one of its breaks.
				while (_command != 99) {
					if (ini._com_rover.Puerto == 2)
					{
						_text = "PLEIS,NET,100,3,0,0";
						_checksum = checksumHex(ba,_text);
						rutinas.sendCommand(ba, "$" + _text + "*" + _checksum + s.lineEnd, 1);

						modelName = "Microhard nL400";
						t = modelName;
						// DCF fields after the model: 1, baud, parity - 1, data bits + 6, stop
						// bits, 2 and 20.
						t = t + "," + "1";
						t = t + "," + s.formatNumber(ba,
								ini._com_rover.Baudios, 0, 5);
						t = t + "," + s.formatNumber(ba,
								ini._com_rover.Paridad - 1, 0, 5);
						t = t + "," + s.formatNumber(ba,
								ini._com_rover.BitDatos + 6, 0, 5);
						t = t + "," + s.formatNumber(ba,
								ini._com_rover.StopBit, 0, 5);
						t = t + "," + "2";
						t = t + "," + "20";
						// DCF configures the device with those fields; the DPM sentence after it
						// activates the interface.
						_text = "PLEIS,DCF,0," + t;
						_checksum = checksumHex(ba,_text);
						_texto = "$" + _text + "*" + _checksum + s.lineEnd;
						_respuesta = rutinas.sendCommand(ba, _texto, 1);

						if (s.indexOfOneBased(ba, _respuesta, "ACK,DCF,0") > 0)
							_dialog._updateprogresstext("Dispositivo Configurado...");

						_text = "PLEIS,DPM,102,|Microhard nL400,2";
					    _checksum = checksumHex(ba,_text);
						_sentenciaRtk = "$" + _text + "*" + _checksum + s.lineEnd;
						_respuesta = rutinas.sendCommand(ba, _sentenciaRtk, 1);
						if (s.indexOfOneBased(ba, _respuesta, "ACK,DPM,0") > 0)
							_dialog._updateprogresstext("Interface Activado...");
						else {
							Common.Msgbox("¡Imposible Activar Interface!" + s.lineEnd + _texto + s.lineEnd
									+ _respuesta, "", ba);
						}
					}

					// Each format sets its code in _rtkform_leica and in the sentence. Without a
					// reference network the sentence ends in ,0; with one it ends in ,1 plus the
					// index and ,0,0. Example: format 4, port 2 and network 1 give
					// PLEIS,RTK,1,1,2,13,65535,,0,0,4,1,1,1,0,0.
					if (ini.correctionFormat == 1)
					{
						_rtkform_leica = 9;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",9,65535,,0,0,0,1,0";
						}
						 else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",9,65535,,0,0,0,1,1,"
									+ BA.NumberToString(refNetIndex) + ",0,0";
						} 
						_dialog._updateprogresstext("Formato RTK CMR...");
					} else if (ini.correctionFormat == 2) {
						_rtkform_leica = 8;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",8,65535,,0,6,3,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",8,65535,,0,6,3,1,1,"
									+ BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog._updateprogresstext("Formato RTK RTCM 20&21...");
					} else if (ini.correctionFormat == 3) {
						_rtkform_leica = 12;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",12,65535,,0,0,0,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",12,65535,,0,0,0,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog._updateprogresstext("Formato RTK CMR+...");
					} else if (ini.correctionFormat == 4) {
						_rtkform_leica = 13;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",13,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",13,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog._updateprogresstext("Formato RTK RTCM3...");
					} else if (ini.correctionFormat == 5) {
						_rtkform_leica = 14;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",14,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",14,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog._updateprogresstext("Formato RTK WAAS ...");
					} else if (ini.correctionFormat == 6) {
						_rtkform_leica = 15;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",15,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",15,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						} 
						_dialog._updateprogresstext("Formato RTK RTCM3 Comp...");
					} else if (ini.correctionFormat == 7) {
						_rtkform_leica = 16;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",16,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",16,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog._updateprogresstext("Formato RTK Leica 4G...");
					} else if (ini.correctionFormat == 8) {
						_rtkform_leica = 18;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",18,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",18,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog._updateprogresstext("Formato RTCM3 MSM Extended...");
					} else if (ini.correctionFormat == 9) {
						_rtkform_leica = 19;
						if (refNetIndex == 0) {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",19,65535,,0,0,4,1,0";
						} else {
							_sentenciaRtk = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto)
									+ ",19,65535,,0,0,4,1,1," + BA.NumberToString(refNetIndex) + ",0,0";
						}
						_dialog._updateprogresstext("Formato RTCM3 MSM Compact...");
					}
					// Checksum and framing are applied after the branches, so every format shares
					// them.
					_checksum = checksumHex(ba,_sentenciaRtk);
					_sentenciaRtk = "$" + _sentenciaRtk + "*" + _checksum + s.lineEnd;
					// Sent with 0; the reply is then polled for up to 30 s as above.
					rutinas.sendCommand(ba, _sentenciaRtk, 0);

					_time = rutinas.getNowSeconds(ba);
					_respuesta = "";

					while (!(Common.Abs(rutinas.getNowSeconds(ba) - _time) > 30.0 || (_respuesta.equals("") == false))) {
						_respuesta = rutinas.sendCommand(ba, "", 1);
					}

					// An acknowledgement ends the retry loop at once.
					if (s.indexOfOneBased(ba, _respuesta, "ACK,RTK,0") > 0) {
						_dialog._updateprogresstext("Estableciendo Modo RTK-Rover");
						break;
					} else {
						if (_sec > 5) {
							break;
						} else {
							_dialog._updateprogresstext("Reintentando establecer RTK...");
						}
						// One second pause before the next attempt.
						rutinas.waitMillis2(ba, 1000L);
						_sec = _sec + 1;
						Common.Msgbox("¡Imposible Establecer RTK!" + s.lineEnd + _texto + s.lineEnd
								+ _respuesta, "", ba);
					}
				}
			} else if (ini._enlace_rtk == 1) {
				// IP and NTRIP links run their own sentence sequences through the internal modem.
				_conexion_ipdirecto_int(ba, _dialog);
			} else if (ini._enlace_rtk == 2) {
				_conexion_ntrip_int(ba, _dialog);
			}

			_dialog._updateprogresstext("");

			// DPM queries for ports 2 and 3 are sent at the end whatever the link type.
			_text = "PLEIQ,DPM,0,200,102,2,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);

        _text = "PLEIQ,DPM,0,200,102,3,0";
			_checksum = checksumHex(ba,_text);
			_texto = "$" + _text + "*" + _checksum + s.lineEnd;
			rutinas.sendCommand(ba, _texto, 1);

			return "";

		} else {
			// Without a connection nothing else is sent.
			return ""; 
		}
		
	}
	
	/**
	 * Reference network choice minus one for _cfgrover_zenith_40, where 0 means none.
	 */
	public static int baseFlag = 0;

	/**
	 * Rover setup for model 2 and above, close to _cfgrover_zenith_25 with these differences. It
	 * clears RTK,2,0 for 100 to 102 and 1 to 7, shows the link dialog once (cancel aborts), and
	 * fixes 8 data bits and 1 stop bit. It also offers ports up to 7 and hands link type 3 or
	 * above to _conexion_ntrip_movil.
	 */
	public static String _cfgrover_zenith_40(BA ba, clsdialog df) throws Exception {
		String cfg0, cfg1, cfg2, cfg3, cfg4, cfg5, cfg6;
		double t1, t2;

		// reset del sensor
		cfg0 = buildSentence(ba, 0);
		// cfg0 holds the reset sentence and cfg1 its reply.
		cfg1 = rutinas.sendCommand(ba, cfg0, 1);
		if (s.indexOfOneBased(ba, cfg1, "ACK,RCM,0") > 0) {
			df._updateprogresstext("Reseteando Sensor");
		} else {
			Common.Msgbox("\u00a1Imposible Resetear Sensor!" + s.lineEnd
					+ cfg0 + s.lineEnd
					+ cfg1, "", ba);
		}
		// Without a PRT reply from connectGps the method returns an empty string with nothing else
		// sent.
		if (connectGps(ba, df)) {
			stopLog(ba, df);
			cfg1 = rutinas.sendCommand(ba, buildSentence(ba, 3), 1);
			if (s.indexOfOneBased(ba, cfg1, "ACK,RTK,0") > 0) {
				df._updateprogresstext("Estableciendo Modo Aut\u00f3nomo...");
			}
			// Ten RTK,2,0 sentences clear settings 100 to 102 and 1 to 7; their replies are
			// ignored.
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,100");
			cfg3 = "$PLEIS,RTK,2,0,100*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,101");
			cfg3 = "$PLEIS,RTK,2,0,101*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,102");
			cfg3 = "$PLEIS,RTK,2,0,102*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,1");
			cfg3 = "$PLEIS,RTK,2,0,1*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,2");
			cfg3 = "$PLEIS,RTK,2,0,2*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,3");
			cfg3 = "$PLEIS,RTK,2,0,3*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,4");
			cfg3 = "$PLEIS,RTK,2,0,4*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,5");
			cfg3 = "$PLEIS,RTK,2,0,5*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,6");
			cfg3 = "$PLEIS,RTK,2,0,6*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,RTK,2,0,7");
			cfg3 = "$PLEIS,RTK,2,0,7*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);

			// Sent with 0 and then polled for up to 30 s, the same wait as in the model 1 setup,
			// written as a positive while condition.
			cfg2 = checksumHex(ba, "PLEIS,PRT,100,3,0");
			cfg3 = "$PLEIS,PRT,100,3,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 0);
			// esperar respuesta hasta 30 segundos
			t1 = rutinas.getNowSeconds(ba);
			cfg5 = "";
			// Stops on the first non-empty text or after 30 s.
			while (Common.Abs(rutinas.getNowSeconds(ba) - t1) <= 30.0 && cfg5.equals("")) {
				cfg5 = rutinas.sendCommand(ba, "", 1);
			}

			cfg2 = checksumHex(ba, "PLEIS,CTL,128,0");
			cfg3 = "$PLEIS,CTL,128,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 0);
			// esperar respuesta hasta 30 segundos
			t1 = rutinas.getNowSeconds(ba);
			cfg5 = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - t1) <= 30.0 && cfg5.equals("")) {
				cfg5 = rutinas.sendCommand(ba, "", 1);
			}

			// Rover declaration and NET clears, as in the model 1 setup.
			cfg2 = checksumHex(ba, "PLEIS,CNF,Rover");
			cfg3 = "$PLEIS,CNF,Rover*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,NET,102,100,0,0");
			cfg3 = "$PLEIS,NET,102,100,0,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,NET,100,2,0,0");
			cfg3 = "$PLEIS,NET,100,2,0,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIS,NET,100,3,0,0");
			cfg4 = "$PLEIS,NET,100,3,0,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg4, 1);
			// The antenna dialog sends its own sentences before the update rate.
			_antena_movil(ba, df);

			// PUR,1 first, and PUR,150 only if that is not acknowledged.
			cfg2 = checksumHex(ba, "PLEIS,PUR,1");
			cfg3 = "$PLEIS,PUR,1*" + cfg2 + s.lineEnd;
			cfg5 = rutinas.sendCommand(ba, cfg3, 1);
			if (s.indexOfOneBased(ba, cfg5, "ACK,PUR,0") > 0) {
				df._updateprogresstext("Sensor a 10Hz...");
			} else {
				cfg2 = checksumHex(ba, "PLEIS,PUR,150");
				cfg3 = "$PLEIS,PUR,150*" + cfg2 + s.lineEnd;
				cfg5 = rutinas.sendCommand(ba, cfg3, 1);
				if (s.indexOfOneBased(ba, cfg5, "ACK,PUR,0") > 0) {
					df._updateprogresstext("Sensor a 20Hz...");
				}
			}

			df._settitle("Enlace RTK");
			// In the port list, entries 5 and 7 are Bluetooth ports and 4 and 6 are placeholders.
			df.addChoice(ini._com_rover.Puerto,
					"Puerto:",
					"P1(Radio_Externa),P2(Radio_Interna),P3(GSM_Interno),P4(-------),P5(Bluet.-P1),P6(-------),P7(Bluet.-P2)",
					false, 0);
			df.addChoice(ini._com_rover.Baudios - 5, "Baudios:", "9600,19200,38400,57600,115200", false, 0);
			df.addChoice(ini.correctionFormat,
					"Fomato:", "CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",
					false, 0);
			// Links 0 to 2 run on the receiver and 3 and 4 on the handheld side, as the branch at
			// the end shows.
			df.addChoice(ini._enlace_rtk + 1, "Enlace:", "Radio,IP_Directa_Int,NTRIP_Int,IP Directa(PDA),NTRIP_Ext(PDA)", false, 0);
			df.addChoice(baseFlag + 1, "Ref NetWork:", "none,VRS,FKP,reservado,mas Cercano,iMAX,MAX", false, 0);
			// Shown once: 1 stores the choices, 0 aborts, and any other result continues with the
			// stored values.
			int optSensor = df._dialog_layout();

			if (optSensor == 1) {
				ini._com_rover.Puerto = df._controlcodes[1];
				ini._com_rover.Baudios = df._controlcodes[2] + 5;
				// Data bits and stop bits are not in this dialog and are fixed to 8 and 1;
				// correctionRate 1 is placed in the PRT sentence below.
				ini._com_rover.BitDatos = 8;
				ini._com_rover.StopBit = 1;
				ini.correctionRate = 1;
				ini.correctionFormat = df._controlcodes[3];
				ini._enlace_rtk = df._controlcodes[4] - 1;
				baseFlag = df._controlcodes[5] - 1;
				// A radio link has no reference network.
				if (ini._enlace_rtk == 0) {
					baseFlag = 0;
				}
			} else if (optSensor == 0) {
				// Cancel plays the sound, shows the abort message and returns before the port is
				// configured.
				rutinas.playSoundIfDue(ba);
				df._showmessage("Operaci\u00f3n Abortada....!");
				return "";
			}
			// Warning only; the setup continues with that port.
			if (ini._com_rover.Puerto == _actual_p) {
				Common.Msgbox("No puedes Definir como Puerto RTK el mismo que usas para conectar TopView", "", ba);
			}

			// PRT sentence: port, baud, StopBit - 1, BitDatos + 6 and correctionRate, ending in 0.
			String prtsatel = "PLEIS,PRT," + BA.NumberToString(ini._com_rover.Puerto) + ","
					+ BA.NumberToString(ini._com_rover.Baudios) + ","
					+ BA.NumberToString(ini._com_rover.StopBit - 1) + ","
					+ BA.NumberToString(ini._com_rover.BitDatos + 6) + ","
					+ BA.NumberToString(ini.correctionRate) + ",0";
			cfg2 = checksumHex(ba, prtsatel);
			cfg6 = "$" + prtsatel + "*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg6, 0);
			// esperar respuesta hasta 30 segundos
			t2 = rutinas.getNowSeconds(ba);
			cfg5 = "";
			// Same 30 s wait, whose last text is checked for ACK,PRT,0.
			while (Common.Abs(rutinas.getNowSeconds(ba) - t2) <= 30.0 && cfg5.equals("")) {
				cfg5 = rutinas.sendCommand(ba, "", 1);
			}
			if (s.indexOfOneBased(ba, cfg5, "ACK,PRT,0") > 0) {
				df._updateprogresstext("Puerto Configurado...");
			}

			if (ini._enlace_rtk == 0) {
				// Port 2 on a radio link: clear the NET settings, then configure and activate the
				// radio through _inoutxt_acknak with false and 10.
				if (ini._com_rover.Puerto == 2) {
					cfg2 = checksumHex(ba, "PLEIS,NET,100,3,0,0");
					cfg3 = "$PLEIS,NET,100,3,0,0*" + cfg2 + s.lineEnd;
					rutinas.sendCommand(ba, cfg3, 1);
					// Fixed sentence with its checksum in the literal.
					rutinas.sendCommand(ba, "$PLEIS,NET,100,2,0,0*33" + s.lineEnd, 1);
					modelName = "Satel M3-TR4";
					// DCF fields: model, 1, baud, StopBit - 1, BitDatos + 6, correctionRate, 2 and
					// 20.
					String dcf = "PLEIS,DCF,0," + modelName + ",1,"
							+ s.formatNumber(ba, ini._com_rover.Baudios, 0, 5) + ","
							+ s.formatNumber(ba, ini._com_rover.StopBit - 1, 0, 5) + ","
							+ s.formatNumber(ba, ini._com_rover.BitDatos + 6, 0, 5) + ","
							+ s.formatNumber(ba, ini.correctionRate, 0, 5) + ",2,20";
					cfg2 = checksumHex(ba, dcf);
					cfg6 = "$" + dcf + "*" + cfg2 + s.lineEnd;
					cfg5 = rutinas._inoutxt_acknak(ba, cfg6, 1, false, 10, "");
					if (s.indexOfOneBased(ba, cfg5, "ACK,DCF,0") > 0) {
						df._updateprogresstext("Dispositivo Configurado...");
					}
					String dpm = "PLEIS,DPM,102," + modelName + ",2";
					cfg2 = checksumHex(ba, dpm);
					cfg4 = "$" + dpm + "*" + cfg2 + s.lineEnd;
					cfg5 = rutinas._inoutxt_acknak(ba, cfg4, 1, false, 10, "");
					if (s.indexOfOneBased(ba, cfg5, "ACK,DPM,0") > 0) {
						df._updateprogresstext("Interface Activado...");
					} else {
						Common.Msgbox("\u00a1Imposible Activar Interface!" + s.lineEnd + cfg6
								+ s.lineEnd + cfg5, "", ba);
					}
				} else if (ini._com_rover.Puerto == 7) {
					// Port 7 is handled by enabling NMEA output on the second Bluetooth port
					// instead of configuring a radio interface.
					df._updateprogresstext("Activando NMEA en Bluetooth Port-2");
					_activar_nmea_bluetport2(ba, df);
					df._updateprogresstext("");
				}
				// The RTK rover sentence is sent only for ports 1 to 4; ports 5 to 7 skip it.
				if (ini._com_rover.Puerto <= 4) {
					// formato de correcciones RTK segun la opcion elegida
					if (ini.correctionFormat == 1) {
						// Same format table as the model 1 setup (codes 9, 8, 12, 13, 14, 15, 16,
						// 18, 19), with baseFlag appended when it is nonzero.
						_rtkform_leica = 9;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",9,65535,,0,0,0,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",9,65535,,0,0,0,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTK CMR...");
					} else if (ini.correctionFormat == 2) {
						_rtkform_leica = 8;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",8,65535,,0,6,3,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",8,65535,,0,6,3,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTK RTCM 20&21...");
					} else if (ini.correctionFormat == 3) {
						_rtkform_leica = 12;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",12,65535,,0,0,0,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",12,65535,,0,0,0,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTK CMR+...");
					} else if (ini.correctionFormat == 4) {
						_rtkform_leica = 13;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",13,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",13,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTK RTCM3...");
					} else if (ini.correctionFormat == 5) {
						_rtkform_leica = 14;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",14,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",14,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTK WAAS ...");
					} else if (ini.correctionFormat == 6) {
						_rtkform_leica = 15;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",15,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",15,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTK RTCM3 Comp...");
					} else if (ini.correctionFormat == 7) {
						_rtkform_leica = 16;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",16,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",16,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTK Leica 4G...");
					} else if (ini.correctionFormat == 8) {
						_rtkform_leica = 18;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",18,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",18,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTCM3 MSM Extended...");
					} else if (ini.correctionFormat == 9) {
						_rtkform_leica = 19;
						if (baseFlag == 0) {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",19,65535,,0,0,4,1,0";
						} else {
							cfg4 = "PLEIS,RTK,1,1," + BA.NumberToString(ini._com_rover.Puerto) + ",19,65535,,0,0,4,1,1,"
									+ BA.NumberToString(baseFlag) + ",0,0";
						}
						df._updateprogresstext("Formato RTCM3 MSM Compact...");
					}
					cfg2 = checksumHex(ba, cfg4);
					cfg3 = "$" + cfg4 + "*" + cfg2 + s.lineEnd;
					// Sent through _inoutxt_acknak with true, 30 and the current print text,
					// instead of the send-then-poll loop.
					cfg5 = rutinas._inoutxt_acknak(ba, cfg3, 1, true, 30, ini._giprint_txt);
					if (s.indexOfOneBased(ba, cfg5, "ACK,RTK,0") > 0) {
						df._updateprogresstext("Estableciendo Modo RTK-Rover");
					} else {
						Common.Msgbox("\u00a1Imposible Establecer RTK!" + s.lineEnd + cfg6
								+ s.lineEnd + cfg5, "", ba);
					}
				}
			} else if (ini._enlace_rtk == 1) {
				_conexion_ipdirecto_int(ba, df);
			} else if (ini._enlace_rtk == 2) {
				_conexion_ntrip_int(ba, df);
			} else if (ini._enlace_rtk >= 3) {
				// Link 3 and above connects through the handheld; its boolean result is not used
				// here.
				_conexion_ntrip_movil(ba, df);
			}
			df._updateprogresstext("");
			// DPM queries for ports 2 and 3 close the setup whatever the link type.
			cfg2 = checksumHex(ba, "PLEIQ,DPM,0,200,102,2,0");
			cfg3 = "$PLEIQ,DPM,0,200,102,2,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			cfg2 = checksumHex(ba, "PLEIQ,DPM,0,200,102,3,0");
			cfg3 = "$PLEIQ,DPM,0,200,102,3,0*" + cfg2 + s.lineEnd;
			rutinas.sendCommand(ba, cfg3, 1);
			return "";
		}
		return "";
	}

	// XOR of all characters of str, returned as hex padded to at least two digits.
	public static String checksumHex(BA ba, String str) throws Exception
	{
		// crc accumulates the XOR of the character codes while i walks the body one character at a
		// time.
		int crc, i;
		crc = 0;
		i = 0;
		// The body passed in must leave out the $ and everything from * on, as every caller here
		// does.
		for (i = 0; i < AppHelpers.textLength(ba, str); i++)
		{
			// (crc And c) and (crc Or c) combine into crc Xor c
			int both = Bit.And(crc,
					Common.Asc(BA.ObjectToChar(AppHelpers.midText(ba, str, i + 1, 1))));
			int either = Bit.Or(crc,
					Common.Asc(BA.ObjectToChar(AppHelpers.midText(ba, str, i + 1, 1))));
			// (NOT both) AND either keeps the bits set in exactly one operand. For crc 65 ('A')
			// and code 66 ('B'), both = 64 and either = 67, so the new crc is 3.
			crc = Bit.And(Bit.Not(both), either);
		}
		// The XOR becomes hex text, and a one-character result gets a leading 0 so the field
		// always has two characters; 3 becomes 03.
		str = mostCurrent.gpsSinognss.toHex(ba, crc);
		if (mostCurrent.gpsSinognss.textLength(ba, str) == 1)
		{
			str = "0" + str;
		}
		return str;
	}

	/**
	 * Returns an empty string without using its arguments.
	 */
	public static String handleDialog(BA ba, clsdialog dialog) throws Exception
	{
		return "";
	}

	/** Builds the "$...*checksum" command sentence for the given command id. */
	public static String buildSentence(BA ba, int cmdId) throws Exception {
		// Stays empty for ids without a branch and for 80, so callers then send an empty string.
		String result = "";
		String checksum;

		// Ids 0 (reset) and 3 (back to autonomous, RTK,2) are the ones the setup methods use.
		if (cmdId == 0) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,RCM,0");
			result = "$PLEIS,RCM,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 1) {
			// Ids 1 and 51 to 55 build position, GGA, RTD, satellite and TPV queries with fixed
			// bodies.
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,POS,0,200,0");
			result = "$PLEIQ,POS,0,200,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 51) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,POS,0,0,0");
			result = "$PLEIQ,POS,0,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 52) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,GGA,0,0");
			result = "$PLEIQ,GGA,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 53) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,RTD,0,0");
			result = "$PLEIQ,RTD,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 54) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,SVP,0,0");
			result = "$PLEIQ,SVP,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 55) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,TPV,0,0,0");
			result = "$PLEIQ,TPV,0,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 2) {
			// Id 2: base RTK sentence with the device id, fixed-width latitude and longitude, and
			// height = antennaOffset + antennaHeight.
			String deviceId = ini.deviceId;
			String latField = gpsgeomax._formatcoordinate(ba, ini.latitude, 1);
			String lonField = gpsgeomax._formatcoordinate(ba, ini.longitude, 2);
			double totalHeight = ini.antennaOffset;
			String heightStr = AppHelpers.formatNumber(ba, totalHeight + ini.antennaHeight, 3, 15);
			String payload = "PLEIS,RTK,0,0,1,1," + deviceId + ",0,0,0," + latField + "," + lonField + ","
					+ heightStr + ",0,0,0,0,12,15,4,0";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 3) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,RTK,2");
			result = "$PLEIS,RTK,2*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 4) {
			// Id 4: log name from the current minute, hour, day and month, each cut to two digits;
			// minute 5 and hour 9 start it with 0509, and day and month follow the same way.
			String logData1 = AppHelpers.rightText(ba,
					"00" + AppHelpers.formatNumber(ba, DateTime.GetMinute(DateTime.getNow()), 0, 5), 2L);
			String logData2 = AppHelpers.rightText(ba,
					"00" + AppHelpers.formatNumber(ba, DateTime.GetHour(DateTime.getNow()), 0, 5), 2L);
			String logData3 = AppHelpers.rightText(ba,
					"00" + AppHelpers.formatNumber(ba, DateTime.GetDayOfMonth(DateTime.getNow()), 0, 5), 2L);
			String logData4 = AppHelpers.rightText(ba,
					"00" + AppHelpers.formatNumber(ba, DateTime.GetMonth(DateTime.getNow()), 0, 5), 2L);
			// The device id is padded with underscores and cut to four characters, so "AB" becomes
			// "AB__".
			String deviceName = AppHelpers.leftText(ba, ini.deviceId + "____", 4L);
			String payload = "PLEIS,LOG,8,8,4,1,0," + logData1 + logData2 + logData3 + logData4 + "," + deviceName
					+ ",0,0";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 5) {
			// Id 5: LOG sentence with empty name fields.
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,LOG,0,0,0,1,0,,,0,0");
			result = "$PLEIS,LOG,0,0,0,1,0,,,0,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 100) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,OPC,3,0,1");
			result = "$PLEIS,OPC,3,0,1*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 101) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIS,OPC,0,");
			result = "$PLEIS,OPC,0,*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 8) {
			// Id 8: the first eight characters of the device id in a CNF sentence.
			String deviceField = AppHelpers.leftText(ba, ini.deviceId, 8L);
			String payload = "PLEIS,CNF,0,200," + deviceField;
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 11) {
			String deviceId = ini.deviceId;
			// Id 11: rover RTK sentence carrying the device id.
			String payload = "PLEIS,RTK,1,0,1,1," + deviceId + ",0,0,0,1";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 20) {
			// Ids 20 to 25 are queries with the 0,200 parameters for GGA, LLQ, RTD, RTK, BAT and
			// RTP.
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,GGA,0,200");
			result = "$PLEIQ,GGA,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 21) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,LLQ,0,200");
			result = "$PLEIQ,LLQ,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 22) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,RTD,0,200");
			result = "$PLEIQ,RTD,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 23) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,RTK,0,200");
			result = "$PLEIQ,RTK,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 24) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,BAT,0,200");
			result = "$PLEIQ,BAT,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 25) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,RTP,0,200,0");
			result = "$PLEIQ,RTP,0,200,0*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 71) {
			// Id 71: antenna height sentence from ini.antennaHeight.
			String heightStr = AppHelpers.formatNumber(ba, ini.antennaHeight, 3, 15);
			String payload = "PLEIS,AHT,0," + heightStr + ",0";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 80) {
			// no sentence is built for 80
		} else if (cmdId == 81) {
			// Id 81: satellite position query with 0,200 parameters.
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,SVP,0,200");
			result = "$PLEIQ,SVP,0,200*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 100) {
			String payload = "PLEIS,USR,10,0,200,255," + BA.ObjectToString(Common.Chr(34))
					+ "HDOP,VDOP,Sats_Usd,Pos_Lat_deg_Abs,"
					+ "Pos_Lat_Hemi,Pos_Lon_deg_Abs,Pos_Lon_Hemi,Pos_height_Ellip,Pos_Geoid_Sep,"
					+ "Pos_East,Pos_Nort,Pos_Height_Orth,Lat_Nort_Qual,Lon_East_Qual,Height_Qual"
					+ BA.ObjectToString(Common.Chr(34)) + ",1,1,1,1";
			checksum = gpsgeomax.checksumHex(ba, payload);
			result = "$" + payload + "*" + checksum + AppHelpers.lineEnd;
		} else if (cmdId == 101) {
			checksum = gpsgeomax.checksumHex(ba, "PLEIQ,U10,0,200");
			result = "$PLEIQ,U10,0,200*" + checksum + AppHelpers.lineEnd;
		}

		// The result already ends with the line end.
		return result;
	}


    // -------------------------------------------------------------------------
    //  Conexión
    // -------------------------------------------------------------------------

    // Envía "$PLEIQ,PRT,0,200,0*<checksum>" y espera la respuesta PLEIR,PRT.
    public static boolean connectGps(BA ba, clsdialog dialog) throws Exception {
        // reintentar hasta que el GPS responda o se agote el tiempo.
        String respuesta = "";
        // Receives the split PRT reply once one arrives.
        List lstData = new List();
        double tInicio;
        String cmd;

        // Mensaje para el operador mientras dure el reintento
        dialog._updateprogresstext("Conectando...");

        // The fix state is cleared before the connection attempt.
        resetReceiver(ba);
        // Inicio del intento

        tInicio = mostCurrent.formCoord.getNowSeconds(ba);
        // Comando PLEIQ,PRT con su checksum y fin de línea.

        cmd = "PLEIQ,PRT,0,200,0";
        // Built once; the loop below resends this same sentence.
        cmd = "$" + cmd + "*" + checksumHex(ba, cmd) + mostCurrent.gpsSinognss.lineEnd;
        // Reintentar hasta recibir la respuesta o agotar 3 segundos.
        while (mostCurrent.formCoord.getNowSeconds(ba) - tInicio <= 3.0) {
            // The progress message is refreshed on each resend.
            dialog._updateprogresstext("Conectando...");

            // There is no pause of its own between resends, so the resend rate depends on how long
            // sendCommand takes to return.
            respuesta = mostCurrent.formCoord.sendCommand(ba, cmd, 1);

            if (mostCurrent.gpsSinognss.indexOfOneBased(ba, respuesta, "PLEIR,PRT") > 0) {
                // Guardar el campo 2 de la respuesta PLEIR,PRT
                lstData = mostCurrent.gpsSinognss.splitToList(ba, respuesta, ",");
                // For a reply such as $PLEIR,PRT,2,... field 2 is "2", which becomes _actual_p.
                _actual_p = (int) BA.ObjectToNumber(lstData.Get(2));
                break;
            }
        }
        // The loop ends either on the PRT reply or after 3 s, with the last reply left in
        // respuesta.
        dialog._updateprogresstext("");
        // Verificar que hubo respuesta del GPS.

        if (mostCurrent.gpsSinognss.indexOfOneBased(ba, respuesta, "PLEI") <= 1) {
            // Reached when PLEI is missing or sits at position 1, so an empty reply counts as no
            // connection.
            dialog._updateprogresstext("");
            Common.Msgbox("Ha sido imposible conectar con GPS Geomax!", "", ba);
            return false;
        }
        // Success shows the connected message and returns true.
        dialog._showmessage("GPS Geomax Conectado...");
        return true;
    }

    /**
     * Reference network index for _conexion_ipdirecto_int; when nonzero it is appended to the RTK
     * sentence.
     */
    public static int rtkExtraValue = 0;

    /**
     * Internal modem link to a direct IP caster. It picks the modem name, lets rgps choose
     * operator and caster, and configures the modem (DCF, DPM, NET,101, NET,100). Then it opens
     * the IP port, clears and sets the RTK rover format, sends NET,101 again and opens the
     * channel. Only the RTK acknowledgement is checked.
     */
    public static String _conexion_ipdirecto_int(
            BA ba, clsdialog dialog) throws Exception {
        // Several strings are reused: sentence, error2, prt, mod and lon hold checksums, start
        // times and replies at different steps.
        List fixedList = new List();
        List variableList = new List();
        String sentence = "";
        String prt = "";
        String error2 = "";
        String rtk = "";
        String lon = "";
        String dpm = "";
        String pn = "";
        String op = "";
        String mod = "";

        // Determine modem model from settings
        if (mostCurrent.settings._com_rover.mModelo == 1) {
            // Model 1 uses one modem name and models 2 and 3 another; model 2 also sets port 3
            // first.
            modelName = "Cinterion BGS2";
        } else if (mostCurrent.settings._com_rover.mModelo == 2) {
            modelName = "Cinterion PHS8";
            prt = checksumHex(ba, "PLEIS,PRT,3,10,0,8,1,2");
            mostCurrent.comm.sendCommand(ba,
                    "$PLEIS,PRT,3,10,0,8,1,2*" + prt + mostCurrent.appHelpers.lineEnd,
                    1);
        } else if (mostCurrent.settings._com_rover.mModelo == 3) {
            modelName = "Cinterion PHS8";
        }

        // Clears the fix state before the modem sequence.
        resetReceiver(ba);

        // Operator and caster settings are chosen in rgps before any of them is used below.
        mostCurrent.coordinateTransform._selecc_operadora_y_ntrip(ba, dialog);

        // Show connecting message
        dialog._showmessage("Conectando a Internet. Espere...");

        // PLEIS,NET,102,100,0,0
        sentence = checksumHex(ba, "PLEIS,NET,102,100,0,0");
        // NET,102,100, RTK,2,0,3 and CTL,128,0 go out with their replies read but not checked.
        mostCurrent.comm.sendCommand(ba,
                "$PLEIS,NET,102,100,0,0*" + sentence + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,RTK,2,0,3
        sentence = checksumHex(ba, "PLEIS,RTK,2,0,3");
        mostCurrent.comm.sendCommand(ba,
                "$PLEIS,RTK,2,0,3*" + sentence + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,CTL,128,0
        sentence = checksumHex(ba, "PLEIS,CTL,128,0");
        mostCurrent.comm.sendCommand(ba,
                "$PLEIS,CTL,128,0*" + sentence + mostCurrent.appHelpers.lineEnd,
                1);

        // correctionRate 3 is the port number placed in the DPM and NET,100 sentences.
        mostCurrent.settings.correctionRate = 3;

        // PLEIS,DCF,1,model,2,10,-1,8,2,0,22,clave_gsm,
        sentence = "PLEIS,DCF,1," + modelName + ",2,10,-1,8,2,0,22,"
                + mostCurrent.settings._clave_gsm + ",";
        // DCF carries the modem name and the GSM PIN field _clave_gsm.
        mod = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + mod + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,CTL,512,0
        sentence = checksumHex(ba, "PLEIS,CTL,512,0");
        mostCurrent.comm.sendCommand(ba,
                "$PLEIS,CTL,512,0*" + sentence + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,DPM,102,model,outputRate
        sentence = "PLEIS,DPM,102," + modelName + ","
                + BA.NumberToString(mostCurrent.settings.correctionRate);
        // DPM activates the modem on port correctionRate.
        dpm = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + dpm + mostCurrent.appHelpers.lineEnd,
                1);

        // PLEIS,NET,101,model,...
        sentence = "PLEIS,NET,101," + modelName + ",1,0,"
                + mostCurrent.settings._clave_gsm + ",,"
                + mostCurrent.settings._serv_gprs + ",0,0";
        // NET,101 with the PIN and the GPRS server is sent with 0; its reply is polled below.
        pn = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + pn + mostCurrent.appHelpers.lineEnd,
                0);

        // Wait up to 10 seconds for a reply
        op = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        // The start time was stored as text in op and is parsed back on each round; the wait ends
        // on the first non-empty reply or after 10 s.
        lon = "";
        while (Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(op))
                <= 10.0) {
            if (!lon.equals("")) {
                break;
            }
            lon = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // PLEIS,NET,100,outputRate,1,0,user,password
        sentence = "PLEIS,NET,100," + BA.NumberToString(
                mostCurrent.settings.correctionRate) + ",1,0,"
                + mostCurrent.settings._user_gprs + "," + mostCurrent.settings._pwd_gprs;
        // NET,100 with the GPRS user and password.
        pn = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + pn + mostCurrent.appHelpers.lineEnd,
                0);

        // error2 holds the start time here, and sentence receives the reply.
        error2 = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        sentence = "";
        while (Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(error2))
                <= 10.0) {
            if (!sentence.equals("")) {
                break;
            }
            sentence = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // PLEIS,PRT,100,2,0,ip,port,1
        mod = "PLEIS,PRT,100,2,0,"
                + mostCurrent.settings._direcc_ip + ","
                + mostCurrent.settings._puerto_ip + ",1";
        // Opens the caster IP and port on port 100.
        prt = checksumHex(ba, mod);
        mostCurrent.comm.sendCommand(ba,
                "$" + mod + "*" + prt
                        + mostCurrent.appHelpers.lineEnd,
                0);

        sentence = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        error2 = "";
        while (Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(sentence))
                <= 10.0) {
            if (!error2.equals("")) {
                break;
            }
            error2 = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // PLEIS,RTK,2,0,100; if no RTK format below matches, this full
        // sentence is what gets wrapped and sent again afterwards
        rtk = "$PLEIS,RTK,2,0,100*"
                + checksumHex(ba, "PLEIS,RTK,2,0,100")
                + mostCurrent.appHelpers.lineEnd;
        // Clears RTK setting 100 before the new rover format is set.
        mostCurrent.comm.sendCommand(ba, rtk, 0);

        sentence = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        // Same wait written as a for loop: reads until text arrives or 10 s pass.
        for (error2 = "";
                Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(sentence))
                <= 10.0 && error2.equals("");
                ) {
            error2 = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // Set RTK format
        if (mostCurrent.settings.correctionFormat == 1) {
            // Formats 1 to 7 use port 100 with codes 9, 8, 12, 13, 14, 15 and 16; formats 8 and 9
            // put correctionRate (3) in the port position with codes 18 and 19.
            _rtkform_leica = 9;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
        } else if (mostCurrent.settings.correctionFormat == 2) {
            // RTCM 20&21
            _rtkform_leica = 8;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog._showmessage("Formato RTK RTCM 20&21...");
        } else if (mostCurrent.settings.correctionFormat == 3) {
            // CMR+
            _rtkform_leica = 12;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog._showmessage("Formato RTK CMR+...");
        } else if (mostCurrent.settings.correctionFormat == 4) {
            // RTCM3
            _rtkform_leica = 13;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog._showmessage("Formato RTK RTCM3...");
        } else if (mostCurrent.settings.correctionFormat == 5) {
            // WAAS
            _rtkform_leica = 14;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog._showmessage("Formato RTK WAAS ...");
        } else if (mostCurrent.settings.correctionFormat == 6) {
            // RTCM3 Comp
            _rtkform_leica = 15;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog._showmessage("Formato RTK RTCM3 Comp...");
        } else if (mostCurrent.settings.correctionFormat == 7) {
            // Leica 4G
            _rtkform_leica = 16;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog._showmessage("Formato RTK Leica 4G...");
        } else if (mostCurrent.settings.correctionFormat == 8) {
            // RTCM3 MSM Extended
            _rtkform_leica = 18;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,"
                        + BA.NumberToString(mostCurrent.settings.correctionRate)
                        + ",18,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,"
                        + BA.NumberToString(mostCurrent.settings.correctionRate)
                        + ",18,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog._showmessage("Formato RTCM3 MSM Extended...");
        } else if (mostCurrent.settings.correctionFormat == 9) {
            // RTCM3 MSM Compact
            _rtkform_leica = 19;
            if (rtkExtraValue == 0) {
                rtk = "PLEIS,RTK,1,1,"
                        + BA.NumberToString(mostCurrent.settings.correctionRate)
                        + ",19,65535,,0,0,4,1,0";
            } else {
                rtk = "PLEIS,RTK,1,1,"
                        + BA.NumberToString(mostCurrent.settings.correctionRate)
                        + ",19,65535,,0,0,4,1,1,"
                        + BA.NumberToString(rtkExtraValue) + ",0,0";
            }
            dialog._showmessage("Formato RTCM3 MSM Compact...");
        }

        // Send PLEIS,RTK command and check ACK
        prt = "$" + rtk + "*"
                + checksumHex(ba, rtk) + mostCurrent.appHelpers.lineEnd;
        // Sent with 0 and polled for up to 10 s below.
        mostCurrent.comm.sendCommand(ba, prt, 0);

        sentence = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        for (prt = "";
                Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(sentence))
                <= 10.0 && prt.equals("");
                ) {
            prt = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // Failure goes to _ver_respuesta, which reacts only to $PLEIR,ACK frames.
        if (mostCurrent.appHelpers.indexOfOneBased(ba, prt, "ACK,RTK,0") > 0) {
            dialog._showmessage("Estableciendo Modo RTK-Rover");
        } else {
            _ver_respuesta(ba, prt, "\u00a1Imposible Modo Rover!");
        }

        // PLEIS,NET,101,model,... again
        sentence = "PLEIS,NET,101," + modelName + ",1,0,"
                + mostCurrent.settings._clave_gsm + ",,"
                + mostCurrent.settings._serv_gprs + ",0,0";
        // NET,101 is sent once more after the rover format, with a 30 s wait.
        pn = checksumHex(ba, sentence);
        mostCurrent.comm.sendCommand(ba,
                "$" + sentence + "*" + pn + mostCurrent.appHelpers.lineEnd, 0);

        // Wait up to 30 seconds for a reply
        error2 = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
        sentence = "";
        while (Common.Abs(
                mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(error2))
                <= 30.0) {
            if (!sentence.equals("")) {
                break;
            }
            sentence = mostCurrent.comm.sendCommand(ba, "", 1);
        }

        // Models 1 and 2 finish with CTL,128,1 and a 30 s wait; model 3 and above send CNT,1,100,1
        // instead.
        if (mostCurrent.settings._com_rover.mModelo < 3) {
            prt = "$PLEIS,CTL,128,1*"
                    + checksumHex(ba, "PLEIS,CTL,128,1")
                    + mostCurrent.appHelpers.lineEnd;
            mostCurrent.comm.sendCommand(ba, prt, 0);

            error2 = BA.NumberToString(mostCurrent.comm.getNowSeconds(ba));
            rtk = "";
            while (Common.Abs(
                    mostCurrent.comm.getNowSeconds(ba) - (double) Double.parseDouble(error2))
                    <= 30.0) {
                if (!rtk.equals("")) {
                    break;
                }
                rtk = mostCurrent.comm.sendCommand(ba, "", 1);
            }
        } else {
            prt = "$PLEIS,CNT,1,100,1*"
                    + checksumHex(ba, "PLEIS,CNT,1,100,1")
                    + mostCurrent.appHelpers.lineEnd;
            mostCurrent.comm.sendCommand(ba, prt, 1);
        }

        // Returns an empty string whatever the replies were.
        return "";
    }

	/**
	 * Reference network index for _conexion_ntrip_int, first guessed from the source text and then
	 * set by the format dialog.
	 */
	public static int refNetworkIndex = 0;

	/**
	 * Internal modem NTRIP link. After the modem setup it loads the caster's source table, from a
	 * cached .lnt file or from the receiver, and lets the user pick a source. It guesses the RTK
	 * format from that source's text and confirms it in a dialog, then sends the rover, mount and
	 * connection sentences. GGA upload to the caster follows field 8 of the chosen source.
	 */
	public static String _conexion_ntrip_int(BA ba, clsdialog dialog) throws Exception {
		String fuentes = "";
		List fields = new List();
		List sourceLines = new List();
		sourceLines.Initialize();
		// Counts failed source-table fetches; more than 5 with the list still empty ends the
		// method.
		int retries = 0;

		// The model picks the modem name; model 2 also sets port 3 first.
		if (ini._com_rover.mModelo == 1) {
			modelName = "Cinterion BGS2";
		} else if (ini._com_rover.mModelo == 2) {
			modelName = "Cinterion PHS8";
			rutinas.sendCommand(ba, "$PLEIS,PRT,3,10,0,8,1,2*" + checksumHex(ba, "PLEIS,PRT,3,10,0,8,1,2") + s.lineEnd, 1);
		} else if (ini._com_rover.mModelo == 3) {
			modelName = "Cinterion PHS8";
		}
		resetReceiver(ba);
		// Operator and caster are chosen before the loop, which may run the modem sequence more
		// than once.
		rgps._selecc_operadora_y_ntrip(ba, dialog);
		dialog._updateprogresstext("Conectando a Internet. Espere...");
		// Repeats the whole modem sequence until a source list exists; choosing refresh in the
		// dialog empties the list and forces another pass.
		do {
			String checksum = checksumHex(ba, "PLEIS,NET,102,100,0,0");
			rutinas.sendCommand(ba, "$PLEIS,NET,102,100,0,0*" + checksum + s.lineEnd, 1);
			checksum = checksumHex(ba, "PLEIS,RTK,2,0,3");
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,3*" + checksum + s.lineEnd, 1);
			checksum = checksumHex(ba, "PLEIS,CTL,128,0");
			rutinas.sendCommand(ba, "$PLEIS,CTL,128,0*" + checksum + s.lineEnd, 1);
			// Model 4 also sends fixed antenna and configuration sentences whose checksums are in
			// the literals.
			if (ini._com_rover.mModelo == 4) {
				rutinas.sendCommand(ba, "$PLEIS,CFG,128,1*27" + s.lineEnd, 1);
				rutinas.sendCommand(ba, "$PLEIS,CFG,4096,1*17" + s.lineEnd, 1);
				rutinas.sendCommand(ba, "$PLEIS,AMG,1,0*25" + s.lineEnd, 1);
				rutinas.sendCommand(ba, "$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A" + s.lineEnd, 1);
				rutinas.sendCommand(ba, "$PLEIS,CFG,64,21*2C" + s.lineEnd, 1);
			}
			// Port 3 is stored as the modem port and used in DPM, NET,100 and the final GGA
			// sentence.
			ini.serialPort = 3;
			String command = "PLEIS,DCF,1," + modelName + ",2,10,-1,8,2,0,22," + ini._clave_gsm + ",";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 1);
			checksum = checksumHex(ba, "PLEIS,CTL,512,0");
			rutinas.sendCommand(ba, "$PLEIS,CTL,512,0*" + checksum + s.lineEnd, 1);
			command = "PLEIS,DPM,102," + modelName + "," + BA.NumberToString(ini.serialPort);
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 1);

			command = "PLEIS,NET,101," + modelName + ",1,0," + ini._clave_gsm + ",," + ini._serv_gprs + ",0,0";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 0);
			// Wait up to 10 seconds for any reply
			double start = rutinas.getNowSeconds(ba);
			String response = "";
			// Waits up to 10 s for any reply before the next sentence.
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}

			command = "PLEIS,NET,100," + BA.NumberToString(ini.serialPort) + ",1,0," + ini._user_gprs + "," + ini._pwd_gprs;
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 0);
			start = rutinas.getNowSeconds(ba);
			response = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}

			command = "PLEIS,PRT,100,2,0," + ini._direcc_ip + "," + ini._puerto_ip + ",1";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 0);
			start = rutinas.getNowSeconds(ba);
			response = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}

			// NET,102 with an empty mount field and the caster password and user.
			command = "PLEIS,NET,102,100,2,0,," + ini._clave_ip + "," + ini._usuario_ip;
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 0);
			start = rutinas.getNowSeconds(ba);
			response = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}

			// A fixed RTK rover sentence goes out before the source list is read.
			checksum = checksumHex(ba, "PLEIS,RTK,1,1,100,13,65535,,0,6,4,1,1,4,0,0");
			rutinas.sendCommand(ba, "$PLEIS,RTK,1,1,100,13,65535,,0,6,4,1,1,4,0,0*" + checksum + s.lineEnd, 1);

			List redes = s.splitToList(ba, rgps._lista_redes, ",");
			// Cache file in the external root, named by entry _i_networkntrip - 1 of the network
			// list with the .lnt extension.
			String archivo = File.getDirRootExternal() + "/"
					+ BA.ObjectToString(redes.Get(rgps._i_networkntrip - 1)) + ".lnt";
			sourceLines.Initialize();
			// Without a cache the list is requested (103), and the loop waits up to 20 s for
			// $PLEIR,NET or the ACK,NET,2 answer.
			if (!s.fileExists(ba, archivo)) {
				// No cached list: ask the receiver for the NTRIP source table
				checksum = checksumHex(ba, "PLEIQ,NET,0,200,103");
				response = rutinas.sendCommand(ba, "$PLEIQ,NET,0,200,103*" + checksum + s.lineEnd, 0);
				start = rutinas.getNowSeconds(ba);
				while (s.indexOfOneBased(ba, response, "$PLEIR,NET") <= 0
						&& s.indexOfOneBased(ba, response, "$PLEIR,ACK,NET,2") <= 0
						&& Common.Abs(rutinas.getNowSeconds(ba) - start) <= 20.0) {
					response = rutinas.sendCommand(ba, "", 1);
					dialog._updateprogresstext("Esperando Lista NTRIP.  "
							+ s.formatNumber(ba, Common.Abs(rutinas.getNowSeconds(ba) - start), 0, 15) + "Seg");
				}
				// Field 3 is the number of sources, and fields 4 to count + 3 are their names;
				// with count 2, fields 4 and 5 are queried.
				if (s.indexOfOneBased(ba, response, "$PLEIR,NET") > 0) {
					fields = s.splitToList(ba, response.replace("*", ","), ",");
					int count = (int) BA.ObjectToNumber(fields.Get(3));
					String infoFuente = "";
					int last = count + 3;
					// Each source is queried with 104 and waited for up to 10 s; only sources that
					// answer are kept.
					for (int cn = 4; cn <= last; cn++) {
						command = "PLEIQ,NET,0,200,104," + BA.ObjectToString(fields.Get(cn));
						checksum = checksumHex(ba, command);
						String request = "$" + command + "*" + checksum + s.lineEnd;
						double sent = rutinas.getNowSeconds(ba);
						String reply = rutinas.sendCommand(ba, request, 0);
						while (s.indexOfOneBased(ba, reply, "$PLEIR,NET,104") <= 0
								&& Common.Abs(rutinas.getNowSeconds(ba) - sent) <= 10.0) {
							reply = rutinas.sendCommand(ba, "", 1);
							dialog._updateprogresstext("Info de " + BA.ObjectToString(fields.Get(cn)) + ".  "
									+ s.formatNumber(ba, Common.Abs(rutinas.getNowSeconds(ba) - sent), 0, 15) + "Seg");
						}
						if (s.indexOfOneBased(ba, reply, "$PLEIR,NET,104") > 0) {
							// Names collect with a leading comma that is removed below, so ",A,B"
							// becomes "A,B".
							infoFuente = infoFuente + "," + BA.ObjectToString(fields.Get(cn));
							sourceLines.Add(reply);
						}
					}
					fuentes = s.midText(ba, infoFuente, 2, 9999);
					// The answered lines are saved so the next call reads the cache instead.
					_lista_ntrip_grabar(ba, archivo, sourceLines);
				} else {
					dialog._updateprogresstext("Reintentando la Conexi\u00f3n...");
					// Only a failed list request counts as a retry.
					retries++;
				}
			} else {
				// Cached list: the names come from _l_casters_ntrip_msg, filled while reading, and
				// an empty file is deleted so the next pass fetches again.
				sourceLines = _lista_ntrip_leer(ba, archivo);
				fuentes = _l_casters_ntrip_msg;
				if (sourceLines.getSize() <= 0) {
					s.deleteFile(ba, archivo);
				}
			}
			// A stored choice beyond the list is reset to 0, which the loop below turns into 1.
			if (ini._fuente_ntrip > sourceLines.getSize()) {
				ini._fuente_ntrip = 0;
			}
			if (sourceLines.getSize() >= 1) {
				int choice = 0;
				int idx = ini._fuente_ntrip;
				if (idx > sourceLines.getSize()) {
					idx = 1;
				}
				// Shows one source at a time until Aceptar (1) or refresh (9) leaves.
				while (choice != 1) {
					if (idx <= 0) {
						idx = 1;
					}
					// Fields used from a source line: 4 and 6 text, 5 format, 10 signal type, 11
					// constellation, 14 and 15 latitude and longitude, 16 solution type.
					String line = BA.ObjectToString(sourceLines.Get(idx - 1));
					fields = s.splitToList(ba, line.replace("*", ","), ",");
					dialog._updateprogresstext("Elija Fuente:     " + BA.NumberToString(idx) + " de "
							+ BA.NumberToString(sourceLines.getSize()));
					dialog.addChoice(idx, "Lista:", fuentes, true, 0);
					dialog._addentry("", BA.ObjectToString(fields.Get(4)), 112);
					dialog._addentry("Formato: ", BA.ObjectToString(fields.Get(5)), 150);
					dialog._addentry("", BA.ObjectToString(fields.Get(6)), 150);
					// Signal field 0 shows no phase, 1 shows L1, and any other value L1 and L2.
					if (fields.Get(10).equals("0")) {
						dialog._addentry("Se\u00f1ales:", "No Phase", 0);
					} else if (fields.Get(10).equals("1")) {
						dialog._addentry("Se\u00f1ales:", " L1", 0);
					} else {
						dialog._addentry("Se\u00f1ales:", " L1 & L2", 0);
					}
					dialog._addentry("Constelaci\u00f3n:", BA.ObjectToString(fields.Get(11)), 0);
					dialog._addentry("Lat:" + BA.ObjectToString(fields.Get(14)), " Lon:" + BA.ObjectToString(fields.Get(15)), 0);
					// Solution field 0 shows a single base, 1 a virtual base, and any other value
					// is shown as read.
					if (fields.Get(16).equals("0")) {
						dialog._addentry("Solution:", "Base Simple", 110);
					} else if (fields.Get(16).equals("1")) {
						dialog._addentry("Solution:", "Base Virtual", 110);
					} else {
						dialog._addentry("Solution:", BA.ObjectToString(fields.Get(16)), 110);
					}
					dialog._addentry("", "Actualizar Lista", 400);
					dialog.setItemTexts("", 0, "Aceptar", 1, "", 0);
					// Results other than -1, 1 and 9 show the same source again.
					choice = dialog._dialog_layout();
					if (choice == -1) {
						// The user changed the selection
						idx = dialog._controlcodes[1];
					} else if (choice == 1) {
						// The accepted index is kept for the next call.
						ini._fuente_ntrip = idx;
						break;
					} else if (choice == 9) {
						// Refresh: drop the cached list and fetch it again
						s.deleteFile(ba, archivo);
						// The cache is deleted and the list emptied, so the do loop runs the modem
						// sequence and the fetch again.
						sourceLines.Initialize();
						fuentes = "";
						break;
					}
				}
			} else if (retries > 5) {
				// Gives up with a sound and a message when the list is still empty after more than
				// 5 failed fetches.
				rutinas.playSoundIfDue(ba);
				dialog._showmessage("Imposible leer lista...");
				return "";
			}
		} while (sourceLines.getSize() <= 0);

		// fields still holds the accepted line: field 3 becomes the mount, and fields 14 and 15
		// the reference coordinates.
		ini._mount_ip = BA.ObjectToString(fields.Get(3));
		ini._mount_user = ini._mount_ip;
		ini.latitude = BA.ObjectToNumber(fields.Get(14));
		ini.longitude = BA.ObjectToNumber(fields.Get(15));
		// The format text is lowercased so the lowercase tests below can match.
		fields.Set(5, s.lowerText(ba, BA.ObjectToString(fields.Get(5))));

		// Guess the RTK format and reference network from the source description
		int choice = 0;
		// Order matters: cmr+ is tested before cmr, and rtcm3 or rtcm 3 before plain rtcm, because
		// the shorter text also matches the longer one. Example: RTCM 3.2 becomes rtcm 3.2 and
		// selects format 4.
		if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(5)), "cmr+") > 0) {
			ini.correctionFormat = 3;
			refNetworkIndex = 0;
		} else if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(5)), "cmr") > 0) {
			ini.correctionFormat = 1;
			refNetworkIndex = 0;
		} else if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(5)), "rtcm3") > 0
				|| s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(5)), "rtcm 3") > 0) {
			ini.correctionFormat = 4;
			if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "imax") > 0
					|| s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(4)), "imax") > 0
					|| s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "i-max") > 0
					|| s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(4)), "i-max") > 0) {
				// imax or i-max in the mount or in field 4 selects network 5; it is tested before
				// max, which the same text contains.
				refNetworkIndex = 5;
			} else if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "max") > 0
					|| s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(4)), "max") > 0) {
				refNetworkIndex = 6;
			} else {
				// Other RTCM 3 sources get network 1.
				refNetworkIndex = 1;
			}
		} else if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(5)), "rtcm") > 0) {
			// Plain RTCM selects format 2 without a reference network.
			ini.correctionFormat = 2;
			refNetworkIndex = 0;
		} else if (s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(5)), "4G") > 0
				|| s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(3)), "4G") > 0
				|| s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(4)), "4G") > 0
				|| s.indexOfOneBased(ba, BA.ObjectToString(fields.Get(6)), "4G") > 0) {
			// Format 7 keeps the previous reference network.
			ini.correctionFormat = 7;
		}

		// Negative results update the choices and show the dialog again, positive results store
		// and leave, and 0 shows it again.
		while (choice != 99) {
			dialog._settitle("Formato RTK");
			dialog.addChoice(ini.correctionFormat, "Fomato:",
					"CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp", false, 0);
			dialog.addChoice(refNetworkIndex + 1, "Ref NetWork:",
					"none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX", false, 0);
			choice = dialog._dialog_layout();
			if (choice < 0) {
				// The user changed the selection
				ini.correctionFormat = dialog._controlcodes[1];
				refNetworkIndex = dialog._controlcodes[2] - 1;
			} else if (choice > 0) {
				ini.correctionFormat = dialog._controlcodes[1];
				refNetworkIndex = dialog._controlcodes[2] - 1;
				break;
			}
		}

		// Clears RTK setting 100 and waits up to 10 s before the new format.
		String checksum = checksumHex(ba, "PLEIS,RTK,2,0,100");
		String command = "$PLEIS,RTK,2,0,100*" + checksum + s.lineEnd;
		rutinas.sendCommand(ba, command, 0);
		double start = rutinas.getNowSeconds(ba);
		String response = "";
		while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
			response = rutinas.sendCommand(ba, "", 1);
		}

		// Same format table as the other links, with port 100.
		if (ini.correctionFormat == 1) {
			_rtkform_leica = 9;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
		} else if (ini.correctionFormat == 2) {
			_rtkform_leica = 8;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog._updateprogresstext("Formato RTK RTCM 20&21...");
		} else if (ini.correctionFormat == 3) {
			_rtkform_leica = 12;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog._updateprogresstext("Formato RTK CMR+...");
		} else if (ini.correctionFormat == 4) {
			_rtkform_leica = 13;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog._updateprogresstext("Formato RTK RTCM3...");
		} else if (ini.correctionFormat == 5) {
			_rtkform_leica = 14;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog._updateprogresstext("Formato RTK WAAS ...");
		} else if (ini.correctionFormat == 6) {
			_rtkform_leica = 15;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog._updateprogresstext("Formato RTK RTCM3 Comp...");
		} else if (ini.correctionFormat == 7) {
			_rtkform_leica = 16;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog._updateprogresstext("Formato RTK Leica 4G...");
		} else if (ini.correctionFormat == 8) {
			_rtkform_leica = 18;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,18,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,18,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog._updateprogresstext("Formato RTCM3 MSM Extended...");
		} else if (ini.correctionFormat == 9) {
			_rtkform_leica = 19;
			if (refNetworkIndex == 0) {
				command = "PLEIS,RTK,1,1,100,19,65535,,0,0,4,1,0";
			} else {
				command = "PLEIS,RTK,1,1,100,19,65535,,0,0,4,1,1," + BA.NumberToString(refNetworkIndex) + ",0,0";
			}
			dialog._updateprogresstext("Formato RTCM3 MSM Compact...");
		}
		checksum = checksumHex(ba, command);
		rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 0);
		start = rutinas.getNowSeconds(ba);
		response = "";
		while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && response.equals("")) {
			response = rutinas.sendCommand(ba, "", 1);
		}
		// Failure goes to _ver_respuesta, which shows the receiver's error code.
		if (s.indexOfOneBased(ba, response, "ACK,RTK,0") > 0) {
			dialog._updateprogresstext("Estableciendo Modo RTK-Rover");
		} else {
			_ver_respuesta(ba, response, "\u00a1Imposible Modo Rover!");
		}

		// Sets the mount, password and user on the caster channel and waits up to 30 s.
		command = "PLEIS,NET,102,100,2,0," + ini._mount_ip + "," + ini._clave_ip + "," + ini._usuario_ip;
		checksum = checksumHex(ba, command);
		rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 0);
		start = rutinas.getNowSeconds(ba);
		response = "";
		while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 30.0 && response.equals("")) {
			response = rutinas.sendCommand(ba, "", 1);
		}

		// Models 1 and 2 end with CTL,128,1 and a 30 s wait; model 3 and above send CNT,1,100,1.
		if (ini._com_rover.mModelo < 3) {
			checksum = checksumHex(ba, "PLEIS,CTL,128,1");
			rutinas.sendCommand(ba, "$PLEIS,CTL,128,1*" + checksum + s.lineEnd, 0);
			start = rutinas.getNowSeconds(ba);
			response = "";
			while (Common.Abs(rutinas.getNowSeconds(ba) - start) <= 30.0 && response.equals("")) {
				response = rutinas.sendCommand(ba, "", 1);
			}
		} else {
			checksum = checksumHex(ba, "PLEIS,CNT,1,100,1");
			rutinas.sendCommand(ba, "$PLEIS,CNT,1,100,1*" + checksum + s.lineEnd, 1);
		}

		// Send GGA to the caster only when the source asks for it
		if (fields.Get(8).equals("1")) {
			// Field 8 equal to 1 turns GGA output to the caster on, on port serialPort with 14 as
			// the next parameter; any other value sends 0 there.
			command = "PLEIQ,GGA," + BA.NumberToString(ini.serialPort) + ",14";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 1);
		} else {
			command = "PLEIQ,GGA," + BA.NumberToString(ini.serialPort) + ",0";
			checksum = checksumHex(ba, command);
			rutinas.sendCommand(ba, "$" + command + "*" + checksum + s.lineEnd, 1);
		}
		dialog._updateprogresstext("");
		return "";
	}

	/**
	 * Reference network index for the handheld NTRIP link, one-based in the dialog and zero-based
	 * here.
	 */
	public static int selectedRefIndex = 0;

	/**
	 * Handheld-side correction link. It closes the socket and serial link, asks for IP direct or
	 * NTRIP, and sends a fixed rover setup. IP direct then just opens the socket. The NTRIP path
	 * finds a GGA line, loads the mount list and sends the HTTP request, then checks the caster
	 * reply before setting the RTK format and reopening the serial link. Returns true when the
	 * link is set up, false on cancel or failure.
	 */
	public static boolean _conexion_ntrip_movil(BA ba, clsdialog dlg) throws Exception {
		String gga = "";
		int resp = 0;
		String strline1 = "";
		List linea = new List();

		rgps._stop_socket(ba);

		// The serial link is closed while the socket is in use; the NTRIP path may reopen it at
		// the end.
		main.serialPort.Disconnect();
		main._connected = false;
		
		dlg._settitle("Enlace RTK Movil");
		dlg._addentry("", "IP Directa", 400);
		dlg._addentry("", "Servidor NTRIP", 400);
		// 0 cancels, 1 is IP direct, and any other result takes the NTRIP path.
		resp = dlg._dialog_layout();
		
		if (resp == 0) {
			return false;
		} else {
			// Fixed sentences whose checksums are already in the literals.
			rutinas.sendCommand(ba, "$PLEIQ,MSG,0,201,0*2B" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,3*3F" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,CTL,128,0*3F" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,CNT,1,100,0*2A" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,CFG,8192,0*1F" + s.lineEnd, 1);

			rutinas.sendCommand(ba, "$PLEIS,CFG,128,1*27" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,CFG,4096,1*17" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,CFG,64,21*2C" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,AMG,1,0*25" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,100*3D" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,101*3C" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,102*3F" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,1*3D" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,2*3E" + s.lineEnd, 1);
			rutinas.sendCommand(ba, "$PLEIS,RTK,2,0,3*3F" + s.lineEnd, 1);

			// The remaining setup sentences compute their checksums here.
			String ipporttech = checksumHex(ba, "PLEIS,NET,100,2,0,0");
			rutinas.sendCommand(ba, "$PLEIS,NET,100,2,0,0*" + ipporttech + s.lineEnd, 1);
	
			String proxyservertech = checksumHex(ba, "PLEIS,NET,100,3,0,0");
			rutinas.sendCommand(ba, "$PLEIS,NET,100,3,0,0*" + proxyservertech + s.lineEnd, 1);
	
			String basestationtech = checksumHex(ba, "PLEIS,PUR,2");
			rutinas.sendCommand(ba, "$PLEIS,PUR,2*" + basestationtech + s.lineEnd, 1);
	
			String name = checksumHex(ba, "PLEIS,CNF,Rover");
			rutinas.sendCommand(ba, "$PLEIS,CNF,Rover*" + name + s.lineEnd, 1);
	
			boolean conex = false;

			// Retries opening the socket for up to 10 s.
			if (resp == 1) {// IP directa
				double tout = 10.0;
				double dt1 = rutinas.getNowSeconds(ba);
				while (!conex) {
					// asignar timeout y salir por tiempo.
					conex = rgps._start_socket(ba, 0);
					// A connected socket leaves the loop at once; after 10 s the loop ends with
					// conex false.
					if (conex) {
						break;
					} else if (!(Common.Abs(rutinas.getNowSeconds(ba) - dt1) > tout)) {
						dlg._updateprogresstext("IP_Direct Conectando...");
					} else {
						break;
					}
				}
				// Both the mount selection and the socket are needed, and the selection dialog
				// runs before the socket result is looked at.
				if (!rgps._selecc_ntrip(ba, dlg) || !conex) {
					return false;
				} else {
					// updatePosition offers no NTRIP reconnect while this flag is set.
					rgps._timer_enviar_cd_ntrip_on = true;
					return true;
				}
			} else {//servidor NTRIP 
				// The NTRIP path needs the device online before the mount selection.
				if (!rutinas.isNetworkConnected2(ba)) {
					Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
					return false;
				} else {
					if (!rgps._selecc_ntrip(ba, dlg)) {
						return false;
					}
				}
				dlg._updateprogresstext("Esperando Posición...");

				double a = ini.lastFixTime;
				// A fix less than 1800 s (30 min) old reuses the stored GGA line; otherwise a new
				// one is requested.
				if ((Common.Abs((a - rutinas.getNowSeconds(ba))) < 1800)) {// menos de 30min
					gga = ini._lastgga;
				} else {
					// 1-Lanzar comando nmea de solicitar linea
					String sga = checksumHex(ba, "PLEIQ,GGA,0,4,0");
					// Requests one GGA line on port 0 and waits up to 2 s for any line containing
					// GGA.
					rutinas.sendCommand(ba, "$PLEIQ,GGA,0,4,0*" + sga + s.lineEnd, 1);

					a = rutinas.getNowSeconds(ba);
					while (gga.equals("")) {
						if (Common.Abs((rutinas.getNowSeconds(ba) - a)) > 2) {
							break;
						}
						dlg._updateprogresstext("Esperando Posición...");
						String linea2 = rutinas.sendCommand(ba, "", 1);
						int r = s.indexOfOneBased(ba, linea2, "GGA");
						if (r > 0) {
							gga = linea2;
						}
					}
					// With no line received, a GGA is generated from ini when both coordinates are
					// nonzero; otherwise the fixed sentence below is used.
					if (gga.equals("")) {
						if (ini.latitude != 0) {
							if (ini.longitude != 0) {
								gga = rgps._generar_gga(ba);
							} else {
								gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
							}
						} else {
							gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
						}
					}
					dlg._updateprogresstext("Espere...");
					// Clears the fix state after the GGA wait.
					resetReceiver(ba);	
				}

				List lszLineNtrip = new List();
				strline1 = "";
				lszLineNtrip.Initialize();
				
				// Cache files are named after the network entry with the .ln2 extension: the
				// external copy is tried first, then the one in assets, and an empty file is
				// deleted.
				List lstnets = s.splitToList(ba, rgps._lista_redes, ",");

				File file1 = Common.File;
				String pathExternal = File.getDirRootExternal();
				pathExternal = pathExternal + "/" + BA.ObjectToString(lstnets.Get(rgps._i_networkntrip - 1)) + ".ln2";

				File file2 = Common.File;
				String pathAssets = File.getDirAssets();
				pathAssets = pathAssets + "/" + BA.ObjectToString(lstnets.Get(rgps._i_networkntrip - 1)) + ".ln2";

				// lista guardada en memoria externa
				if (s.fileExists(ba, pathExternal)) {
					lszLineNtrip = gpsgeomax._lista_ntrip_leer(ba, pathExternal);
					// comprobar que se lee bien, si vacio eliminar
					if (lszLineNtrip.getSize() > 0) {
					} else {
						s.deleteFile(ba, pathExternal);
					}					
				} else {// si no existe, compruebo la lista de assets
					if (s.fileExists(ba, pathAssets)) {
						lszLineNtrip = gpsgeomax._lista_ntrip_leer(ba, pathAssets);
						// comprobar que se lee bien, si vacio eliminar
						if (lszLineNtrip.getSize() > 0) {
						} else {
							s.deleteFile(ba, pathAssets);
						}
					}
				}
			
				// One second pause before the socket is opened.
				dlg._updateprogresstext("Realizando Conexión GPRS...");		
				rutinas.waitMillis2(ba, 1000L);

				String temp1 = "";				
				boolean bresp = false;

				// If the socket does not open, the method falls through to the final return false.
				bresp = rgps._start_socket(ba, 0);
				if (bresp) {
					// Without a cached list the list is read from the server, after which the
					// socket is closed.
					if (lszLineNtrip.getSize() == 0) {
						lszLineNtrip = rutinas._ntrip_leer_lista_servidor(ba, dlg);
					}
					dlg._updateprogresstext("");
					// Cerrar el socket
					rgps._stop_socket(ba);
					// pasar lszLineNtrip a string para mostrar en el dialogo
					if (lszLineNtrip.getSize() > 0) {
						strline1 = rutinas._ntrip_extraer_listado_dlg(ba, lszLineNtrip);
					}
					// Same index rule as the internal NTRIP dialog: out of range becomes 0, then
					// 1.
					if (ini._fuente_ntrip > lszLineNtrip.getSize()) {
						ini._fuente_ntrip = 0;
					}
					if (lszLineNtrip.getSize() >= 1) {

						// dialogo de eleccion de Mount
						int bandera = ini._fuente_ntrip;

						if (bandera > lszLineNtrip.getSize()) {
							bandera = 1;
						}
						
						// resp still holds the first dialog's result, which is not 1 on this path,
						// so the loop runs until Aceptar.
						while (resp != 1) {
							
							if (bandera <= 0) {
								bandera = 1;
							}
						
							// Mount list lines are separated by semicolons: 1 mount, 3 format, 4
							// text, 5 signals, 6 constellation, 9 and 10 latitude and longitude,
							// 12 solution.
							linea = s.splitToList(ba, BA.ObjectToString(lszLineNtrip.Get(bandera - 1)), ";");
							
							String nummedic = BA.NumberToString(bandera);
							
							dlg._settitle("Elija Fuente:     " + nummedic + " de " + s.toText(ba, lszLineNtrip.getSize()));
							dlg.addChoice(bandera, "Lista:", strline1, true, 0);
							dlg._addentry("Mount: ", BA.ObjectToString(linea.Get(1)), 112);
							dlg._addentry("Formato: ", BA.ObjectToString(linea.Get(3)), 150);
							dlg._addentry("", BA.ObjectToString(linea.Get(4)), 150);
							
							if (linea.Get(5).equals("0")) {
								dlg._addentry("Señales:", "---------", 0);
							} else if (linea.Get(5).equals("1")) {
								dlg._addentry("Señales:", " L1", 0);
							} else {
								dlg._addentry("Señales:", " L1 & L2", 0);
							}

							dlg._addentry("Constelación:", BA.ObjectToString(linea.Get(6)), 0);
							dlg._addentry("Lat:" + BA.ObjectToString(linea.Get(9)), " Lon:" + BA.ObjectToString(linea.Get(10)), 0);

							int aux = (int) BA.ObjectToNumber(linea.Get(12));
							
							if (linea.Get(12).equals("0")) {
								dlg._addentry("Solution:", "Base Simple", 110);
							} else if (linea.Get(12).equals("1")) {
								dlg._addentry("Solution:", "Base Virtual", 110);
							} else {
								dlg._addentry("Solution:", BA.ObjectToString(linea.Get(12)), 110);
							}

							dlg._addentry("", "Actualizar Lista", 400);
							dlg.setItemTexts("", 0, "Aceptar", 1, "", 0);
							
							// -1 shows another entry, 1 accepts, 9 refreshes, and other results
							// show the same entry again.
							resp = dlg._dialog_layout();
							
							if (resp == -1) {
								bandera = dlg._controlcodes[1];
							} else if (resp == 1) {
								ini._fuente_ntrip = bandera;
							} else if (resp == 9) {
								// Refresh deletes only the external cache and reads the list from
								// the server again; if the list comes back empty the method
								// returns false.
								s.deleteFile(ba, pathExternal);
								lszLineNtrip.Initialize();
								strline1 = "";
								bresp = rgps._start_socket(ba, 0);
								if (bresp) {
									if (lszLineNtrip.getSize() == 0) {
										lszLineNtrip = rutinas._ntrip_leer_lista_servidor(ba, dlg);
									}
									dlg._updateprogresstext("");
									rgps._stop_socket(ba);
									if (lszLineNtrip.getSize() > 0) {
										strline1 = rutinas._ntrip_extraer_listado_dlg(ba, lszLineNtrip);
									}
								}
								if (lszLineNtrip.getSize() < 1) {
									rutinas.playSoundIfDue(ba);
									Common.Msgbox("Imposible leer lista...", "", ba);
									return false;
								}
							}
						}
						// Asignar valores de la lista a los parametros
						// de conexion ip
						// linea still holds the entry shown when Aceptar was pressed, because the
						// loop exits only on resp 1. Those fields become the mount and reference
						// coordinates.
						ini._mount_ip = BA.ObjectToString(linea.Get(1));
						ini._mount_ip = ini._mount_ip;
						// The reference coordinates come from fields 9 and 10 of the accepted
						// entry.
						ini.latitude = BA.ObjectToNumber(linea.Get(9));
						ini.longitude = BA.ObjectToNumber(linea.Get(10));

						// Reopens the socket, trying for up to 10 s.
						double dt2 = rutinas.getNowSeconds(ba);
						while (true) {
							if (rgps._start_socket(ba, 0)) {
								break;
							}
							if (Common.Abs((rutinas.getNowSeconds(ba) - dt2)) > 10.0) {
								break;
							}
							dlg._updateprogresstext(ini._mount_ip + " Conectando...");
						}
						// enviar peticion NTRIP 
						String s3 = ini._usuario_ip;
						// Basic credentials are user:password passed through rgps.encodeBase64;
						// user "u" and password "p" encode the text u:p.
						s3 = rgps.encodeBase64(ba, s3 + ":" + ini._clave_ip);
						String mount = ini._mount_ip;
						// HTTP/1.0 request for the mount, ended by an empty line and followed by
						// the GGA line.
						String request = "GET /" + mount + " HTTP/1.0" + s.lineEnd;
						request = request + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.lineEnd;
						// The Authorization header is added only when both the user and the
						// password are non-empty.
						if (!ini._usuario_ip.equals("")) {
							if (!ini._clave_ip.equals("")) {
								request = request + "Authorization: Basic " + s3 + s.lineEnd;
							}
						}

						request = request + "Accept: */*" + s.lineEnd;
						request = request + "Connection: close" + s.lineEnd + s.lineEnd;
						request = request + gga + s.lineEnd;
						rgps._inoutxt_socket(ba, request, 0, 1.0);

						// With the NMEA protocol selected the request is also written to the log
						// file.
						if (ini.protocol.equals("NMEA")) {
							rutinas._writelogfile(ba, request);
						}

						// esperar respuesta del servidor hasta 5 segundos
						double dt3 = rutinas.getNowSeconds(ba);
						// Reads the socket for up to 5 s, stopping early on ERROR, on
						// Unauthorized, on a reply with many and connection, or on one with
						// currently, no, rtk and data.
						while (true) {
							if (s.indexOfOneBased(ba, temp1, "ERROR") > 0) {
								break;
							}
							if (s.indexOfOneBased(ba, temp1, "Unauthorized") > 0) {
								break;
							}
							if (Common.Abs((rutinas.getNowSeconds(ba) - dt3)) > 5.0) {
								break;
							}
							temp1 = rgps._inoutxt_socket(ba, "", 1, 1.0);

							dlg._updateprogresstext("Esperando Respuesta... " + temp1);
							if (s.indexOfOneBased(ba, temp1, "Unauthorized") > 1) {
								break;
							}
							if (s.indexOfOneBased(ba, temp1, "ERROR") > 1) {
								break;
							}
							if (s.indexOfOneBased(ba, temp1.toLowerCase(), "many") > 1) {
								if (s.indexOfOneBased(ba, temp1.toLowerCase(), "connection") > 1) {
									break;
								}
							}
							if (s.indexOfOneBased(ba, temp1.toLowerCase(), "currently") > 1) {
								if (s.indexOfOneBased(ba, temp1.toLowerCase(), "no") > 1) {
									if (s.indexOfOneBased(ba, temp1.toLowerCase(), "rtk") > 1) {
										if (s.indexOfOneBased(ba, temp1.toLowerCase(), "data") > 1) {
											break;
										}
									}
								}
							}
						}
						// Unauthorized, ERROR, too many connections and "no RTK data" replies close the
						// socket and return false.
						if (s.indexOfOneBased(ba, temp1, "Unauthorized") > 0) {
							dlg._showmessage("¡CONEXION no Autorizada!");
							rgps._stop_socket(ba);
							return false;
						} else {
							if (s.indexOfOneBased(ba, temp1, "ERROR") > 0) {
								dlg._showmessage("¡CONEXION no Autorizada!");
								rgps._stop_socket(ba);
								return false;
							} else {
								// Too many connections and no RTK data also close the socket and
								// return false; any other reply, no reply included, continues.
								if (s.indexOfOneBased(ba, temp1.toLowerCase(), "many") > 0
										&& s.indexOfOneBased(ba, temp1.toLowerCase(), "connection") > 0) {
									dlg._showmessage("¡Demasiados Usarios Conectados...!");
									rgps._stop_socket(ba);
									return false;
								} else {
									if (s.indexOfOneBased(ba, temp1.toLowerCase(), "currently") > 1) {
										if (s.indexOfOneBased(ba, temp1.toLowerCase(), "no") > 1) {
											if (s.indexOfOneBased(ba, temp1.toLowerCase(), "rtk") > 1) {
												if (s.indexOfOneBased(ba, temp1.toLowerCase(), "data") > 1) {
													Common.Msgbox("¡Esta Base no envía Datos RTK actualmente!", "Atención...!", ba);
													rgps._stop_socket(ba);
													return false;
												}
											}
										}
									}
								}
							}
						}

						// Marks now as the last send time.
						rgps.lastSendTimeC = rutinas.getNowSeconds(ba);

						//Mostrar en el dlg y recopilar tipo rtk
						dlg._updateprogresstext("");
						// The format dialog is shown once; a result of either sign stores the
						// choices, and 0 keeps the previous ones.
						dlg._settitle("Formato RTK");
						dlg.addChoice(ini.correctionFormat, "Fomato:", "CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp", false, 0);
						dlg.addChoice(selectedRefIndex + 1, "Ref NetWork:", "none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX", false, 0);
						resp = dlg._dialog_layout();
					
						if (resp < 0) {
							ini.correctionFormat = dlg._controlcodes[1];
							selectedRefIndex = dlg._controlcodes[2] - 1;
						} else if (resp > 0) {
							ini.correctionFormat = dlg._controlcodes[1];
							selectedRefIndex = dlg._controlcodes[2] - 1;
						}

						//Formato RTK 
						String chek = checksumHex(ba, "PLEIS,RTK,2,0,100");
						// gga holds the RTK sentences from here on.
						gga = "$PLEIS,RTK,2,0,100*" + chek + s.lineEnd;
						
						rutinas.sendCommand(ba, gga, 0);
						
						double dt4 = rutinas.getNowSeconds(ba);
						String temp = "";
						
						// Waits up to 10 s for the reply to the clear.
						while (true) {
							if (Common.Abs((rutinas.getNowSeconds(ba) - dt4)) <= 10.0) {
								if (temp.equals("")) {
									temp = rutinas.sendCommand(ba, "", 1);
								} else {
									break;
								}
							} else {
								break;
							}
						}
						
						// Same format table, with 7 in the port position.
						if (ini.correctionFormat == 1) {
							_rtkform_leica = 9;
							if (selectedRefIndex == 0) {
								gga = "PLEIS,RTK,1,1,7,9,65535,,0,0,0,1,0";
							} else {
								gga = "PLEIS,RTK,1,1,7,9,65535,,0,0,0,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
							}
						} else {
							if (ini.correctionFormat == 2) {
								_rtkform_leica = 8;
								if (selectedRefIndex == 0) {
									gga = "PLEIS,RTK,1,1,7,8,65535,,0,6,3,1,0";
								} else {
									gga = "PLEIS,RTK,1,1,7,8,65535,,0,6,3,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
								}
								dlg._updateprogresstext("Formato RTK RTCM 20&21...");
							} else {
								if (ini.correctionFormat == 3) {
									_rtkform_leica = 12;

									if (selectedRefIndex == 0) {
										gga = "PLEIS,RTK,1,1,7,12,65535,,0,0,0,1,0";
									} else {
										gga = "PLEIS,RTK,1,1,7,12,65535,,0,0,0,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
									}
									dlg._updateprogresstext("Formato RTK CMR+...");

								} else {
									if (ini.correctionFormat == 4) {
										_rtkform_leica = 13;
										if (selectedRefIndex == 0) {
											gga = "PLEIS,RTK,1,1,7,13,65535,,0,0,4,1,0";
										} else {
											gga = "PLEIS,RTK,1,1,7,13,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
										}
										dlg._updateprogresstext("Formato RTK RTCM3...");
									} else {
										if (ini.correctionFormat == 5) {
											_rtkform_leica = 14;
											if (selectedRefIndex == 0) {
												gga = "PLEIS,RTK,1,1,7,14,65535,,0,0,4,1,0";
											} else {
												gga = "PLEIS,RTK,1,1,7,14,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
											}
											dlg._updateprogresstext("Formato RTK WAAS ...");

										} else {
											if (ini.correctionFormat == 6) {
												_rtkform_leica = 15;
												if (selectedRefIndex == 0) {
													gga = "PLEIS,RTK,1,1,7,15,65535,,0,0,4,1,0";
												} else {
													gga = "PLEIS,RTK,1,1,7,15,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
												}
												dlg._updateprogresstext("Formato RTK RTCM3 Comp...");
											} else {
												if (ini.correctionFormat == 7) {
													_rtkform_leica = 16;
													if (selectedRefIndex == 0) {
														gga = "PLEIS,RTK,1,1,7,16,65535,,0,0,4,1,0";
													} else {
														gga = "PLEIS,RTK,1,1,7,16,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
													}
													dlg._updateprogresstext("Formato RTK Leica 4G...");
												} else {
													if (ini.correctionFormat == 8) {
														_rtkform_leica = 18;
														if (selectedRefIndex == 0) {
															gga = "PLEIS,RTK,1,1,7,18,65535,,0,0,4,1,0";
														} else {
															gga = "PLEIS,RTK,1,1,7,18,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
														}
														dlg._updateprogresstext("Formato RTCM3 MSM Extended...");
													} else {
														if (ini.correctionFormat == 9) {
															_rtkform_leica = 19;
															if (selectedRefIndex == 0) {
																gga = "PLEIS,RTK,1,1,7,19,65535,,0,0,4,1,0";
															} else {
																gga = "PLEIS,RTK,1,1,7,19,65535,,0,0,4,1,1," + BA.NumberToString(selectedRefIndex) + ",0,0";
															}
															dlg._updateprogresstext("Formato RTCM3 MSM Compact...");
														}
													}
												}
											}
										}
									}
								}
							}
						}

						String check = checksumHex(ba, gga);
						gga = "$" + gga + "*" + check + s.lineEnd;

						rutinas.sendCommand(ba, gga, 0);

						dt4 = rutinas.getNowSeconds(ba);
						temp = "";
						while (true) {
							if (Common.Abs((rutinas.getNowSeconds(ba) - dt4)) <= 10.0) {

								if (temp.equals("")) {
									temp = rutinas.sendCommand(ba, "", 1);
								} else {
									break;
								}
							} else {
								break;
							}
						}

						// Failure shows the receiver's error code through _ver_respuesta, and the
						// method still returns true below.
						if (s.indexOfOneBased(ba, temp, "ACK,RTK,0") > 0) {
							dlg._updateprogresstext("Estableciendo Modo RTK-Rover");
						} else {
							_ver_respuesta(ba, temp, "¡Imposible Modo Rover!");
						}

						//Check conexion Bluetooth
						// The serial link was disconnected at the start, so it is reopened here,
						// but only when intStateC is above 2. processBA falls back to ba when it
						// is null.
						if (!main._connected) {
							if (rutinas.roverPort > 2) {
								rgps._ultimo_int_opencomm3 = rutinas.getNowSeconds(ba);
								
								Serial serial1 = main.serialPort;
								BA processBA = ba.processBA != null ? ba.processBA : ba;
								serial1.Connect3(processBA, rutinas._bluetooth_rover.MacAddress, rutinas.roverPort);
								
							}
						}
					} else {// no se ha podido leer la lista
						// An empty mount list ends with a sound, a message box and false.
						rutinas.playSoundIfDue(ba);
						Common.Msgbox("Imposible leer lista...", "", ba);
						return false;
					}
					// Set on the successful NTRIP path before true is returned.
					rgps._timer_enviar_cd_ntrip_on = true;
					return true;
				}
			}
		}
		// Reached when the socket could not be opened on the NTRIP path.
		return false;
	}


	/**
	 * Reference network index for _conexion_ntrip_movil_lefebure.
	 */
	public static int rtkSelection = 0;


	/**
	 * Sends the same fixed rover setup as _conexion_ntrip_movil, asks for the RTK format and
	 * reference network, and sends the rover sentence with ini.correctionRate in the port
	 * position. Returns true on every path; a failed acknowledgement is only shown.
	 */
	public static boolean _conexion_ntrip_movil_lefebure(BA ba,clsdialog clsdialog1) throws Exception {

		List Fram = new List();
		int i;
		double start;
		String TrsMens,checksum,resultado;

		// Checksums for these literals are already written in.
		rutinas.sendCommand(ba,"$PLEIQ,MSG,0,201,0*2B" + s.lineEnd,1);
		rutinas.sendCommand(ba,"$PLEIS,RTK,2,0,3*3F" + s.lineEnd,1);
		rutinas.sendCommand(ba,"$PLEIS,CTL,128,0*3F" + s.lineEnd,1);
		rutinas.sendCommand(ba,"$PLEIS,CNT,1,100,0*2A" + s.lineEnd,1); 
		rutinas.sendCommand(ba,"$PLEIS,CFG,8192,0*1F" + s.lineEnd,1);
		rutinas.sendCommand(ba,"$PLEIS,CFG,128,1*27" + s.lineEnd,1); 
		rutinas.sendCommand(ba,"$PLEIS,CFG,4096,1*17" + s.lineEnd,1); 
		rutinas.sendCommand(ba,"$PLEIS,CFG,64,21*2C" + s.lineEnd,1);  
		rutinas.sendCommand(ba,"$PLEIS,AMG,1,0*25" + s.lineEnd,1); 
		rutinas.sendCommand(ba,"$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A" + s.lineEnd,1);     	
		rutinas.sendCommand(ba,"$PLEIS,RTK,2,0,100*3D" + s.lineEnd,1);  
		rutinas.sendCommand(ba,"$PLEIS,RTK,2,0,101*3C" + s.lineEnd,1);  
		rutinas.sendCommand(ba,"$PLEIS,RTK,2,0,102*3F" + s.lineEnd,1);  
		rutinas.sendCommand(ba,"$PLEIS,RTK,2,0,1*3D" + s.lineEnd,1);  
		rutinas.sendCommand(ba,"$PLEIS,RTK,2,0,2*3E" + s.lineEnd,1);    
		rutinas.sendCommand(ba,"$PLEIS,RTK,2,0,3*3F" + s.lineEnd,1);   
		rutinas.sendCommand(ba,"$PLEIS,NET,100,2,0,0*" + checksumHex(ba,"PLEIS,NET,100,2,0,0") + s.lineEnd,1); 
		rutinas.sendCommand(ba,"$PLEIS,NET,100,3,0,0*" + checksumHex(ba,"PLEIS,NET,100,3,0,0") + s.lineEnd,1); 
		rutinas.sendCommand(ba,"$PLEIS,PUR,2*" + checksumHex(ba,"PLEIS,PUR,2") + s.lineEnd,1); 
		rutinas.sendCommand(ba,"$PLEIS,CNF,Rover*" + checksumHex(ba,"PLEIS,CNF,Rover") + s.lineEnd,1); 

		i = 0;
		// Negative results store and show the dialog again, positive results store and leave, and
		// 0 shows it again.
		while(i != 99) {
			clsdialog1._settitle("Formato RTK");
			clsdialog1.addChoice(ini.correctionFormat,"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",false,0);
			clsdialog1.addChoice(rtkSelection + 1,"Ref NetWork:","none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX",false,0);
			i = clsdialog1._dialog_layout();
			if(i < 0) {
				ini.correctionFormat = clsdialog1._controlcodes[1];
				rtkSelection = clsdialog1._controlcodes[2] - 1;
			}
			else if(i > 0) {
				ini.correctionFormat = clsdialog1._controlcodes[1];
				rtkSelection = clsdialog1._controlcodes[2] - 1;
				break;
			}
		}
		// Clears RTK setting 100 and waits up to 10 s.
		checksum = checksumHex(ba,"PLEIS,RTK,2,0,100");
		resultado = "$" + "PLEIS,RTK,2,0,100" + "*" + checksum + s.lineEnd;
		rutinas.sendCommand(ba,resultado,0);

		start = rutinas.getNowSeconds(ba);
		TrsMens = "";
		// wait up to 10 s for a reply
		while(Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && TrsMens.equals("")) 
		{ 
			TrsMens = rutinas.sendCommand(ba,"",1); 
		}

		// Same format code table as the other links.
		if (ini.correctionFormat==1) 
		{//CMR 09
			_rtkform_leica = 9;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",9,65535,,0,0,0,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",9,65535,,0,0,0,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
		}	
		else if (ini.correctionFormat==2) 
		{//RTCM 20&21 08
			_rtkform_leica = 8;    
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",8,65535,,0,6,3,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",8,65535,,0,6,3,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1._updateprogresstext("Formato RTK RTCM 20&21...");
		}
		else if (ini.correctionFormat==3) 
		{//CMR+ 12
			_rtkform_leica = 12;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",12,65535,,0,0,0,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",12,65535,,0,0,0,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1._updateprogresstext("Formato RTK CMR+...");
		}
		else if (ini.correctionFormat==4) 
		{//RTCM3 13
			_rtkform_leica = 13;  
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",13,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",13,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1._updateprogresstext("Formato RTK RTCM3...");
		}
		else if (ini.correctionFormat==5) 
		{//WAAS 14
			_rtkform_leica = 14;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",14,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",14,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1._updateprogresstext("Formato RTK WAAS ...");
		}
		else if (ini.correctionFormat==6) 
		{//RTCM3 Comp 15
			_rtkform_leica = 15;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",15,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",15,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1._updateprogresstext("Formato RTK RTCM3 Comp...");
		}
		else if (ini.correctionFormat==7) 
		{//Leica 4G 16
			_rtkform_leica = 16;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",16,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",16,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1._updateprogresstext("Formato RTK Leica 4G...");
		}
		else if (ini.correctionFormat==8) 
		{//RTCM3 MSM ext 18
			_rtkform_leica = 18;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",18,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",18,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1._updateprogresstext("Formato RTCM3 MSM Extended...");
		}
		else if (ini.correctionFormat==9) 
		{//RTCM3 MSM comp 19
			_rtkform_leica = 19;
			if(rtkSelection == 0) {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",19,65535,,0,0,4,1,0";
			}
			else {
				resultado = "PLEIS,RTK,1,1," + BA.NumberToString(ini.correctionRate) + ",19,65535,,0,0,4,1,1," + BA.NumberToString(rtkSelection) + ",0,0";
			}
			clsdialog1._updateprogresstext("Formato RTCM3 MSM Compact...");
		}

		checksum = checksumHex(ba,resultado);
		resultado = "$" + resultado + "*" + checksum + s.lineEnd;
		rutinas.sendCommand(ba,resultado,0);

		start = rutinas.getNowSeconds(ba);
		TrsMens = "";
		// wait up to 10 s for a reply
		while(Common.Abs(rutinas.getNowSeconds(ba) - start) <= 10.0 && TrsMens.equals("")) 
		{ 
			TrsMens = rutinas.sendCommand(ba,"",1); 
		}

		// A failure is only shown through _ver_respuesta.
		if(s.indexOfOneBased(ba,TrsMens,"ACK,RTK,0") > 0) {
			clsdialog1._updateprogresstext("Estableciendo Modo RTK-Rover");
		} else _ver_respuesta(ba,TrsMens,"¡Imposible Modo Rover!");
		return true;
	}


	/**
	 * Clears the fix state and hands the dialog to rutinas._abrirp_.
	 */
	public static String startLog(BA ba, clsdialog showDialog) throws Exception
    {
        resetReceiver(ba);
        rutinas._abrirp_(ba, showDialog);
        return "";
    }
    
    /**
     * Asks for the current log. A reply with LOG,0,0,0, means none is running; any other LOG reply
     * is turned back into a set sentence with field 2 set to 0 and sent.
     */
    public static String stopLog(BA ba, clsdialog showDialog) throws Exception 
    {
        List cmds = new List();
        String chk = checksumHex(ba, "PLEIQ,LOG,0,200");
        String cmd = "$PLEIQ,LOG,0,200*" + chk + s.lineEnd;
        
        // The reply to the LOG query decides what follows; a reply with no PLEIR,LOG, text shows
        // nothing.
        String res = rutinas.sendCommand(ba, cmd, 1);
        
        if (s.indexOf(ba, res, "PLEIR,LOG,0,0,0,") > 0) 
        {
            showDialog._showmessage("No hay Grabación Activa...");
        } 
        else if (s.indexOf(ba, res, "PLEIR,LOG,") > 0) 
        {
            // Turns the reply into a sentence: $PLEIR becomes PLEIS and * a comma, so
            // "$PLEIR,LOG,5,a,b*hh" becomes "PLEIS,LOG,5,a,b,hh".
            res = res.replace("$PLEIR", "PLEIS").replace("*", ",");
            
            List arr = s.splitToList(ba, res, ",");
            arr.Set(2, 0); // poner a 0 para que pare
            // Drops the old checksum (the last field), so the example becomes PLEIS,LOG,0,a,b
            // before a new checksum is added.
            arr.RemoveAt(arr.getSize() - 1); 
            
            String msg = s.joinList(ba, arr, ",");
            String msgChk = checksumHex(ba, msg);
            String fullLogCmd = "$" + msg + "*" + msgChk + s.lineEnd;
            
            String logRes = rutinas.sendCommand(ba, fullLogCmd, 1);
            
            // ACK,LOG,0 confirms the stop; anything else reports failure.
            if (s.indexOf(ba, logRes, "ACK,LOG,0") > 0) 
            {
                Common.Msgbox("Grabación PARADA", "", ba);
            } 
            else 
            {
                Common.Msgbox("¡Imposible DesActivar LOG!", "", ba);
            }
        }
        return "";
    }
    
    public static String resetReceiver(BA ba) throws Exception 
    {
        // Envía PLEIS,STP al receptor y restablece los valores de ini.
        String chk = checksumHex(ba, "PLEIS,STP,0,0");
        String cmd = "$PLEIS,STP,0,0*" + chk + s.lineEnd;
        
        // The STP reply is not checked.
        rutinas.sendCommand(ba, cmd, 1);
        
        // lastFixTime 0 makes the staleness checks treat the position as absent, and -54 is the
        // status requestPosition reads as no connection.
        ini.lastFixTime = 0.0;
        ini._posicion_concor = -54;
        
        return "";
    }
	

	/**
	 * Static recording menu. Option 1 asks for interval, file, point and antenna height, stops any
	 * log, returns to autonomous mode, waits up to 10 s for a position and starts the log; option
	 * 2 stops logging; 0 leaves.
	 */
	public static String  _rungpsrecording(anywheresoftware.b4a.BA ba,topview.es.clsdialog _clsdlg) throws Exception{
// Clears the fix state before the menu.
resetReceiver(ba);
 int _buttonre = 0;
 String _fechafichero = "";
 _buttonre = (int) (0);
 _fechafichero = "";
// The menu also ends when a dialog result is 99.
while (_buttonre!=99) {
_clsdlg._settitle("Modo ESTATICO");
_clsdlg._addentry("","ACTIVAR Grabación",(int) (400));
_clsdlg._addentry("","PARAR Grabación",(int) (400));
_buttonre = _clsdlg._dialog_layout();
if (_buttonre==0) { 
if (true) break;
 }else if(_buttonre==1) { 
_clsdlg._settitle("Modo ESTATICO");
// The interval comes from a list, with position 5 (value 5) preselected.
_clsdlg.addChoice((int) (5),"Intervalo(seg.):","1,2,3,4,5,6,10,12,15,20,30,60",false,(int) (0));
_clsdlg._formatedit(_fechafichero,"Fichero:",(int) (4));
_clsdlg._formatedit(_postp_npto,"Punto:",(int) (20));
_clsdlg._formatnumberedit(ini.antennaHeight,"H. Antena",0.0,0.0,(int) (0));
// Only result 1 starts recording; anything else returns to the menu.
_buttonre = _clsdlg._dialog_layout();
if (_buttonre==1) { 
// The list position, not the value, is kept and is sent as position + 3, so position 1 (1 s) goes
// out as 4.
int _logginginterval = _clsdlg._controlcodes[(int) (1)];
_fechafichero = _clsdlg._optionvalues[(int) (2)];
_postp_npto = _clsdlg._optionvalues[(int) (3)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_clsdlg._optionvalues[(int) (4)])) { 
ini.antennaHeight = s.toDouble(ba,_clsdlg._optionvalues[(int) (4)]);
 };
// Any running log is stopped before the new one starts.
stopLog(ba,_clsdlg);
String _szsentence = "";
_szsentence = buildSentence(ba,(int) (3));
if (s.indexOfOneBased(ba,rutinas.sendCommand(ba,_szsentence,(int) (1)),"ACK,RTK,0")>0) { 
_clsdlg._showmessage("Restableciendo Modo Autónomo");
 };
 // wait up to 10 s until the receiver has reported a position
ini._posicion_concor = (int) (-50);
// -50 is set just above so that the loop waits for requestPosition to bring the status to 0.
double _start = rutinas.getNowSeconds(ba);
// The loop exits once the status reaches zero (set through requestPosition) or after 10 s.
while ((ini._posicion_concor!=0) && Common.Abs(rutinas.getNowSeconds(ba)-_start)<=10.0) {
_clsdlg._updateprogresstext("Esperando Posción...");
// Each call sends a GGA query and parses its reply.
requestPosition(ba,_clsdlg);
 }
;
_clsdlg._updateprogresstext("Espere...");
String _sztemp = "";
// LOG fields: interval code, zeros, file name, 0, antenna height and 0.
_sztemp = "PLEIS,LOG,"+s.formatNumber(ba,(int) (_logginginterval+3),(int) (0),(int) (5))+",0,0,0,0,"+_fechafichero+",0,"+s.formatNumber(ba,ini.antennaHeight,(int) (3),(int) (15))+",0";
String _szchecksum = checksumHex(ba,_sztemp);
_sztemp = "$"+_sztemp+"*"+_szchecksum+s.lineEnd;
if (s.indexOfOneBased(ba,rutinas.sendCommand(ba,_sztemp,(int) (1)),"ACK,LOG,0")>0) { 
_clsdlg._showmessage("Grabando Observaciones...");
 };
_clsdlg._updateprogresstext("");
// Fixed POQ sentence with its checksum in the literal, then POB.
rutinas.sendCommand(ba,"$PLEIS,POQ,0*3D"+s.lineEnd,(int) (1));
_sztemp = checksumHex(ba,"PLEIS,POB");
_sztemp = "$PLEIS,POB*"+_sztemp+s.lineEnd;
if (s.indexOfOneBased(ba,rutinas.sendCommand(ba,_sztemp,(int) (1)),"ACK,POB,0")>0) { 
_clsdlg._showmessage("Activando POB...");
 };
// This message appears whatever the LOG and POB replies were.
anywheresoftware.b4a.keywords.Common.Msgbox("Grabación Activada...","",ba);
 }
 }else if(_buttonre==2) { 
stopLog(ba,_clsdlg);
anywheresoftware.b4a.keywords.Common.Msgbox("Grabación Parada...","",ba);
 };
 }
;
return "";
}
/**
 * Builds ini.dateText from fields 2 and 3 and the last two characters of field 4, so fields dd, mm
 * and yyyy give ddmmyy.
 */
public static String  _ext_gpsdate(anywheresoftware.b4a.BA ba,String _jobreceived) throws Exception{
List _ldffields = new List();
try { 
_ldffields = s.splitToList(ba,_jobreceived,",");
ini.dateText = BA.ObjectToString(_ldffields.Get((int) (2)))+BA.ObjectToString(_ldffields.Get((int) (3)))+s.rightText(ba,BA.ObjectToString(_ldffields.Get((int) (4))),(long) (2));
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
// A short sentence ends here and leaves ini.dateText unchanged.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}

// Routes an incoming sentence to the handler of its type.
public static String  _processsentence(BA ba,String _sentence) throws Exception{
// Any sentence marks the sensor as answering; only a -54 text below overrides this.
ini._sensorstate = (int) (1);
// Proprietary types are tested first; GGA, GSV and ZDA must appear after the first character.
if (s.indexOfOneBased(ba,_sentence,"$PLEIR,POS")>0) { 
parseRecord(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"$PLEIR,TPV")>0) { 
// TPV records go to parseRecord2 and POS records to parseRecord.
parseRecord2(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"GGA")>1) { 
_parsegga(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"GSV")>1) { 
parseSatellites(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"$PLEIR,SVP")>0) { 
parseSelectionTable(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"$PLEIR,RTD")>0) { 
_parseradio(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"$PLEIR,RTK")>0) { 
handleRtkMessage(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"$PLEIR,BAT")>0) { 
_parse_sentence(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"$PLEIR,RTP")>0) { 
_parsebasemessage(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"ZDA")>1) { 
_ext_gpsdate(ba,_sentence);
 }else if (s.indexOfOneBased(ba,_sentence,"-54")>0) { 
// Tested last, so a recognised sentence that also contains -54 is still parsed.
ini._sensorstate = (int) (-54);
 };
return "";
}
/**
 * Sends the power-off sentence without checking the reply, runs one position update and reports
 * the sensor off.
 */
public static String  _turnsensoroff(BA ba,topview.es.clsdialog _dialog) throws Exception{
String _checksum = checksumHex(ba,"PLEIS,PWR,0");
String _command = "$PLEIS,PWR,0*"+_checksum+s.lineEnd;
mostCurrent.formCoord.sendCommand(ba,_command,(int) (1));
updatePosition(ba,_dialog);
Common.Msgbox("Sensor Apagado...","",ba);
return "";
}
/**
 * An acknowledgement on the first try means the sensor was already on; otherwise it waits 2 s,
 * plays the sound, waits 0.5 s and tries once more.
 */
public static String  _turnsensoron(BA ba,topview.es.clsdialog _dialog) throws Exception{
String _checksum = checksumHex(ba,"PLEIS,PWR,1");
String _command = "$PLEIS,PWR,1*"+_checksum+s.lineEnd;
String _reply = mostCurrent.formCoord.sendCommand(ba,_command,(int) (1));
if (s.indexOfOneBased(ba,_reply,"ACK,PWR,0")>0) { 
_dialog._showmessage("\u00a1Ya esta Encendido!");
 }else {
_dialog._updateprogresstext("Espere...");
mostCurrent.formCoord.waitMillis2(ba,(long) (2000));
mostCurrent.formCoord.playSoundIfDue(ba);
mostCurrent.formCoord.waitMillis2(ba,(long) (500));
_dialog._updateprogresstext("");
String _retrychecksum = checksumHex(ba,"PLEIS,PWR,1");
String _retrycommand = "$PLEIS,PWR,1*"+_retrychecksum+s.lineEnd;
String _retryreply = mostCurrent.formCoord.sendCommand(ba,_retrycommand,(int) (1));
if (s.indexOfOneBased(ba,_retryreply,"ACK,PWR,0")>0) { 
_dialog._showmessage("Sensor Encendido...");
 }else {
Common.Msgbox("\u00a1Imposible Encender Sensor!"+s.lineEnd+_retrycommand+s.lineEnd+_retryreply,"",ba);
 };
 };
return "";
}
/**
 * Writes each list entry longer than 10 characters as one line of the file, replacing earlier
 * content.
 */
public static String  _lista_ntrip_grabar(BA ba,String _fichero,anywheresoftware.b4a.objects.collections.List _datos) throws Exception{
String _ruta = "";
String _nom = "";
int _i = 0;
String _texto = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The full path is split into folder and file name for File.OpenOutput.
_ruta = mostCurrent.routineRunner._extraer_ruta_fichero(ba,_fichero);
_nom = mostCurrent.routineRunner._extraer_nombre_fichero(ba,_fichero,anywheresoftware.b4a.keywords.Common.True);
// Append is false, so an existing cache is overwritten; an empty list produces an empty file.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_ruta,_nom,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step4 = 1;
final int limit4 = (int) (_datos.getSize()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_texto = BA.ObjectToString(_datos.Get(_i));
// Only lines longer than 10 characters are written.
if (_texto.length()>10) { 
_tw.WriteLine(_texto);
 }
;
 }
};
// Closing the writer completes the file.
_tw.Close();
return "";
}
/**
 * Reads a cached NTRIP list: every line longer than five characters is kept, and field 3 of each
 * is collected into _l_casters_ntrip_msg.
 */
public static List  _lista_ntrip_leer(BA ba,String _fichero_ntrip_completo) throws Exception{
List _lineas = new List();
List _temporal = new List();
File.TextReaderWrapper _tr = new File.TextReaderWrapper();
String _s = "";
String _ruta = "";
String _fichero = "";
_ruta = mostCurrent.routineRunner._extraer_ruta_fichero(ba,_fichero_ntrip_completo);
_fichero = mostCurrent.routineRunner._extraer_nombre_fichero(ba,_fichero_ntrip_completo,Common.True);
_tr.Initialize(Common.File.OpenInput(_ruta,_fichero).getObject());
// The whole file is read at once and split on line feed (character 10).
_s = _tr.ReadAll();
// Cleared first so the message lists only this file's sources.
_l_casters_ntrip_msg = "";
_lineas.Initialize();
_temporal = mostCurrent.gpsSinognss.splitToList(ba,_s,BA.ObjectToString(Common.Chr((int) (10))));
{
final int step9 = 1;
final int limit9 = (int) (_temporal.getSize()-1);
for (int _i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
// Lines of more than five characters are kept; their fourth comma-separated field is appended to the message
if (BA.ObjectToString(_temporal.Get(_i)).length()>5) { 
_lineas.Add(_temporal.Get(_i));
_l_casters_ntrip_msg = _l_casters_ntrip_msg+","+BA.ObjectToString(mostCurrent.gpsSinognss.splitToList(ba,BA.ObjectToString(_temporal.Get(_i)),",").Get((int) (3)));
 };
 }
};
// Drops the leading comma, so ",A,B" becomes "A,B".
_l_casters_ntrip_msg = mostCurrent.gpsSinognss.midText(ba,_l_casters_ntrip_msg,(int) (2),(int) (9999));
return _lineas;
}
	// Lets the user pick an NMEA message, a port and a send interval, sends the
	// matching $PLEIQ/$PLEIS command and reports whether the receiver accepted it.
	public static String runNmeaMessageMenu(BA ba, clsdialog dialogui) throws Exception{
		// Port and interval keep their last choice between rounds of the loop.
		int portIndex = 0;
		int activar;
        String sTx = "", result = "";
        int selectedMessage = 0, selectedInterval = 0;
        // Repeats until the message dialog is cancelled (0) or returns 99.
        while (selectedMessage != 99) {
            dialogui._settitle("Elija Mensaje NMEA a Activar");
            dialogui._addentry("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
            dialogui._addentry("", "LLK: X,Y,Z, Gdop y Modo", 400);
            dialogui._addentry("", "LLQ: X,Y,Z, Prec. y Modo", 400);
            dialogui._addentry("", "LEI POS: Lat,Lon,Alt,Prec y Modo", 400);
            dialogui._addentry("", "LEI POS: X,Y,Z, Prec y Modo", 400);
            dialogui._addentry("", "LEI SVP: Satellite Position", 400);
            dialogui._addentry("", "DesActivar Todos los Mensajes", 400);
            selectedMessage = dialogui._dialog_layout();
            if (selectedMessage == 0) break;
            dialogui._settitle("Elija Puerto");
            // Port and interval are list positions and are sent as such.
            dialogui.addChoice(portIndex, "Puerto:","Puerto 1,Puerto 2,Puerto 3,Terminal 4", false, 0);
            dialogui
                    .addChoice(selectedInterval, "Envio cada .(seg.):",
                    "0.1,0.2,0.5,1,2,3,4,5,6,10,12,15,20,30," +
                    "1min,2min,3min,4min,5min,6min,10min,12min,15min,20min,30min,1hora", false, 0);
            activar = dialogui._dialog_layout();
            // A cancelled port dialog keeps the previous port and interval, but the sentence is
            // still sent.
            if (activar != 0) {
                portIndex = dialogui._controlcodes[1];
                selectedInterval = dialogui._controlcodes[2];
            }
            if (selectedMessage == 1) {
                // Messages 1 to 6 are PLEIQ requests with port and interval; 4 and 5 differ only
                // in the trailing 0 or 1.
                sTx  = "PLEIQ,GGA," + mostCurrent.gpsSinognss.formatNumber(ba,portIndex,0,5)+
            		                                    "," + mostCurrent.gpsSinognss.formatNumber(ba,selectedInterval,0,5);
                sTx = "$" + sTx +"*" +checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineEnd;
                result = mostCurrent.formCoord.sendCommand(ba, sTx, 1);
            } else if (selectedMessage == 2) {
                sTx = "PLEIQ,LLK," + mostCurrent.gpsSinognss.formatNumber(ba,portIndex,0,5)+
                		"," + mostCurrent.gpsSinognss.formatNumber(ba,selectedInterval,0,5);
                sTx = "$" + sTx +"*" +checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineEnd;
                result = mostCurrent.formCoord.sendCommand(ba, sTx, 1);
            } else if (selectedMessage == 3) {
                sTx = "PLEIQ,LLQ," + mostCurrent.gpsSinognss.formatNumber(ba,portIndex,0,5)+
                                           "," + mostCurrent.gpsSinognss.formatNumber(ba,selectedInterval,0,5);
                sTx = "$"+ sTx + "*" + checksumHex(ba,sTx)+ mostCurrent.gpsSinognss.lineEnd;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            } else if (selectedMessage == 4) {
            	//Lat,Lon,Alt
            	sTx = "PLEIQ,POS," + mostCurrent.gpsSinognss.formatNumber(ba,portIndex,0,5)+
            		                        "," + mostCurrent.gpsSinognss.formatNumber(ba,selectedInterval,0,5) +",0";
                sTx = "$" + sTx +"*" +checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineEnd;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            } else if (selectedMessage == 5) {
            	//X,Y,Z
            	sTx = "PLEIQ,POS," + mostCurrent.gpsSinognss.formatNumber(ba,portIndex,0,5)+
            			                        "," + mostCurrent.gpsSinognss.formatNumber(ba,selectedInterval,0,5) +",1";
                sTx = "$" + sTx + "*" +checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineEnd;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            } else if (selectedMessage == 6) {
            	sTx = "PLEIQ,SVP," + mostCurrent.gpsSinognss.formatNumber(ba,portIndex,0,5)+
            			"," + mostCurrent.gpsSinognss.formatNumber(ba,selectedInterval,0,5);
                sTx = "$" + sTx +"*" + checksumHex(ba,sTx)+ mostCurrent.gpsSinognss.lineEnd;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            } else if (selectedMessage == 7) {
            	// Message 7 sends STP with 0 for the chosen port, the entry the menu labels as
            	// switching all messages off.
            	sTx = "PLEIS,STP," + mostCurrent.gpsSinognss.formatNumber(ba,portIndex,0,5) + ",0";
            	sTx = "$" + sTx +"*" + checksumHex(ba,sTx) + mostCurrent.gpsSinognss.lineEnd;
                result = mostCurrent.formCoord.sendCommand(ba,sTx,1);
            }
            // Success is any reply containing ,0*.
            if (mostCurrent.gpsSinognss.indexOfOneBased(ba,result,",0*") > 0) {
                if (selectedMessage < 7) dialogui._showmessage("Mensaje Activado...");
                else dialogui._showmessage("Mensajes DesActivados...");
            } else Common.Msgbox( "\u00a1Imposible Activar Mensaje!" + mostCurrent.gpsSinognss.lineEnd + sTx+
            		mostCurrent.gpsSinognss.lineEnd + result, "", ba);
        }
        return "";
    }


	

	public static int receiverPort;
	
	/**
	 * Sensor menu shown only after connectGps succeeds: power on and off, static recording, NMEA
	 * messages, memory status, format, radio channel and reset. 0 leaves, and power-off and reset
	 * also end the menu.
	 */
	public static String runMenu(BA ba, clsdialog dialog) throws Exception {

	    int escape;
	    escape = 0;

	    if (connectGps(ba, dialog)) {
	        while (escape != 99) {
	        	dialog._settitle("Elija Opción");
	            dialog._addentry("", "Encender Sensor", 0x00000190);
	            dialog._addentry("", "Apagar Sensor", 0x00000190);
	            dialog._addentry("", "Modo Estático", 0x000001F6);
	            dialog._addentry("", "Comando NMEA", 0x00000190);
	            dialog._addentry("", "Ver Memorias", 0x00000190);
	            dialog._addentry("", "Limpiar Memorias", 0x00000190);
	            dialog._addentry("", "Canal de Radio", 0x00000190);
	            dialog._addentry("", "Resetear Sensor", 0x00000190);

	            // Each number calls the matching option; after options other than 2 and 8 the menu
	            // is shown again.
	            escape = dialog._dialog_layout();
	            
	            if (escape == 0)
		        	break;
	            if (escape == 1) {
	            	_turnsensoron(ba, dialog);
	            }
	            if (escape == 2) {
	            	_turnsensoroff(ba, dialog);
	            	break;
	            }
	            if (escape == 3) {
	            	_rungpsrecording(ba, dialog);
	            }
	            if (escape == 4) {
	            	runNmeaMessageMenu(ba, dialog);
	            }
	            if (escape == 5) {
	            	showMemoryStatus(ba, dialog);
	            }
	            if (escape == 6) {
	            	formatDrive(ba, dialog);
	            }
	            if (escape == 7) {
	            	_dispatchradio(ba, dialog);
	            }
	            if (escape == 8) {
	                // Reset: send PLEIS,INT,0 and PLEIS,PWR,4 to the sensor, then continue
	            	String cc = checksumHex(ba, "PLEIS,INT,0");
	            	// Reset sends INT,0 and PWR,4, starts the log routine and returns.
	            	rutinas.sendCommand(ba, "$PLEIS,INT,0*" + cc + mostCurrent.gpsSinognss.lineEnd, 1);
	            	cc = checksumHex(ba, "PLEIS,PWR,4");
	            	rutinas.sendCommand(ba, "$PLEIS,PWR,4*" + cc + mostCurrent.gpsSinognss.lineEnd, 1);
	            	startLog(ba, dialog);
	            	return "";
	            }
	        }
	    }

	    return "";
	}

	/**
	 * Clears the fix state and opens the rover antenna dialog.
	 */
	public static String setupAntenna(BA ba, clsdialog dialog) throws Exception {

	    resetReceiver(ba);
	    _antena_movil(ba, dialog);

	    return "";
	}

	/**
	 * Start values of the static state: GLONASS and Galileo on, BeiDou off, port 1 and
	 * _navpos_tipo 1.
	 */
	public static String _process_globals() throws Exception {
	    deltaX = 0.0;
	    deltaY = 0.0;
	    deltaZ = 0.0;
	    geoValue4 = 0.0;
	    geoValue5 = 0.0;
	    altitude = 0.0;
	    distance = 0.0;
	    bearing = 0.0;
	    geoValue9 = 0.0;
	    distance2 = 0.0;
	    fixStatus = 0;
	    fixType = 0;
	    geoText1 = "";
	    _actual_p = 0;
	    _actual_p = 1;
	    glonassEnabled = true;
	    beidouEnabled = false;
	    galileoEnabled = true;
        _rtkform_leica = 0;
        _act_mixto = false;
	    modelName = "";
	    receiverPort = 0;
	    _canal_radio = 0;
	    _navpos_tipo = 1;
	    _postp_npto = "";
	    return "";
	}
	/**
	 * Latitude and longitude from the last GGA sentence, relative to ini.originLat and originLon;
	 * requestPosition copies them.
	 */
	public static double latitude = 0;
	public static double longitude = 0;
    public static double course = 0;
	/**
	 * Copied into settingsHolder.geoText1 by requestPosition.
	 */
	public static String geoText = "";

	
	/**
	 * Asks once for a GGA line and parses it. When the status is 0 it copies the GGA values into
	 * settingsHolder and converts them for the selected datum. It then reports no connection or no
	 * position, or clears the message.
	 */
	public static String requestPosition(BA ba, clsdialog clsdialogHelper) throws Exception {
		String sentence = "";
		String suffix = "";

		// 0 makes parseRecord use the offset/limitA height correction.
		_navpos_tipo = 0;
		suffix = checksumHex(ba, "PLEIQ,GGA,0,200");
		sentence = "$PLEIQ,GGA,0,200*"+suffix+""+mostCurrent.gpsSinognss.lineEnd;
		// The reply goes through the normal dispatcher, so a POS or TPV line in it is handled too.
		_processsentence(ba, mostCurrent.rutinasHelper.sendCommand(ba, sentence, 1));
		// The parsers set status 0; -54 after a reset or -50 before a fix skips the copy.
		if (mostCurrent.settingsHolder._posicion_concor == 0) {
			mostCurrent.settingsHolder.latitude = latitude;
			mostCurrent.settingsHolder.longitude = longitude;
			mostCurrent.settingsHolder.altitude = altitude;
			mostCurrent.settingsHolder.slopeDistance = distance;
			mostCurrent.settingsHolder.bearing = bearing;
			mostCurrent.settingsHolder.fixType = fixType;
			mostCurrent.settingsHolder.satelliteCount = _satellites;
			mostCurrent.settingsHolder.geoText1 = geoText;
			mostCurrent.settingsHolder._rumbo = course;
			mostCurrent.settingsHolder.distance2 = distance2;
			// WGS84 uses _geo_a_xyz in degrees, the NTv2 grid _ed50_geo_xyz, and any other datum
			// _geowgs84_a_xyz in radians (45° is 45 * π / 180 ≈ 0.7854).
			if (mostCurrent.settingsHolder.datumName.equals("WGS84")) {
				mostCurrent.transformHolder._geo_a_xyz(ba, mostCurrent.settingsHolder.latitude, mostCurrent.settingsHolder.longitude, mostCurrent.settingsHolder.altitude, 1, true);
			}
			else {
				if (mostCurrent.settingsHolder.datumName.equals("Rejilla_NTv2")) {
					mostCurrent.transformHolder._ed50_geo_xyz(ba, mostCurrent.settingsHolder.latitude, mostCurrent.settingsHolder.longitude, mostCurrent.settingsHolder.altitude, 1);
				}
				else {
					mostCurrent.transformHolder._geowgs84_a_xyz(ba, (mostCurrent.settingsHolder.latitude * Math.PI / 180), (mostCurrent.settingsHolder.longitude * Math.PI / 180), mostCurrent.settingsHolder.altitude, 1, true);
				}
			}
		}
		// No connection: error status or the last fix is more than 3 seconds old
		if (mostCurrent.settingsHolder._posicion_concor == -54 || Common.Abs(mostCurrent.settingsHolder.lastFixTime-mostCurrent.rutinasHelper.getNowSeconds(ba)) > 3) {
			{
				// Radio link, satellite count and fix are zeroed so nothing usable is displayed.
				mostCurrent.settingsHolder.radioLinkState = 0;
				mostCurrent.settingsHolder.satelliteCount = 0;
				mostCurrent.settingsHolder.fixType = 0;
				clsdialogHelper._showmessage("Sin Conexi\u00f3n...");
				return "";
			}
		}
		else {
			// satelliteCount holds the GGA satellite count from the copy above, so fewer than four counts as no
			// position.
			if (mostCurrent.settingsHolder._posicion_concor == -50 || mostCurrent.settingsHolder.satelliteCount <= 3) {
				{
					// Radio link and fix are zeroed while the satellite count is kept.
					mostCurrent.settingsHolder.radioLinkState = 0;
					mostCurrent.settingsHolder.fixType = 0;
					clsdialogHelper._showmessage("Sin Posici\u00f3n...");
					return "";
				}
			}
			else {
				// Fixes above 1 return quietly; for 0 and 1 a leftover message containing "Sin "
				// is cleared.
				if (mostCurrent.settingsHolder.fixType != 1 && mostCurrent.settingsHolder.fixType != 0) {
					return "";
				}
				if (mostCurrent.gpsSinognss.indexOfOneBased(ba, mostCurrent.settingsHolder._giprint_txt, "Sin ") > 0) {
					clsdialogHelper._showmessage("");
				}
				return "";
			}
		}
	}
	/**
	 * Main polling step. When no fix has arrived for over 5 s it asks again for TPV and GSV
	 * output. Otherwise it requests radio and base status every 3 s and parses one incoming line.
	 * A changed position is copied into the settings with the datum transform and geoid load, and
	 * an NTRIP reconnect may be offered. The status text and sound are then set by fix type.
	 */
	public static String updatePosition(BA ba, clsdialog dlg) throws Exception{
		// 1 makes parseRecord use the altOffset/limitB height correction.
		_navpos_tipo = 1 ;
		if (Common.Abs(mostCurrent.settings.lastFixTime - mostCurrent.rutinas.getNowSeconds(ba)) > 5.0) {
			// Nothing received for a while: ask the receiver again for TPV and GSV output
			dlg._updateprogresstext("Espere...!");
			// Reset, TPV and GSV requests and an input flush; lastFixTime is then set to now so
			// this branch waits another 5 s before repeating.
			resetReceiver(ba);
			String checksum = checksumHex(ba, "PLEIQ,TPV,0,2,0");
			String rawSentence = "$PLEIQ,TPV,0,2,0*" + checksum + mostCurrent.appHelpers.lineEnd;
			mostCurrent.rutinas.sendCommand(ba, rawSentence, 1);
			checksum = checksumHex(ba, "PLEIQ,GSV,0,8");
			rawSentence = "$PLEIQ,GSV,0,8*" + checksum + mostCurrent.appHelpers.lineEnd;
			mostCurrent.rutinas.sendCommand(ba, rawSentence, 1);
			mostCurrent.rutinas.flushInput(ba);
			mostCurrent.settings.lastFixTime = mostCurrent.rutinas.getNowSeconds(ba);
			dlg._updateprogresstext("");
		} else {
			// Request RTK status every few seconds
			if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - lastRtkRequestTime) > 3.0) {
				// Stamped first so the next status request waits 3 s.
				lastRtkRequestTime = mostCurrent.rutinas.getNowSeconds(ba);
				// Outside fix type 3 the radio values drop to no link, latency 999 and quality 0
				// until an RTD reply says otherwise.
				if (mostCurrent.settings.fixType != 3) {
					mostCurrent.settings.radioState = 0;
					mostCurrent.settings._radio_latencia = 999.0;
					mostCurrent.settings._radio_calidad = 0;
				}
				String command = checksumHex(ba, "PLEIQ,RTD,0,201");
				String rawSentence = "$PLEIQ,RTD,0,201*" + command + mostCurrent.appHelpers.lineEnd;
				// Sent with 0; the replies arrive through later reads.
				mostCurrent.rutinas.sendCommand(ba, rawSentence, 0);
				command = checksumHex(ba, "PLEIQ,RTP,0,200,0");
				rawSentence = "$PLEIQ,RTP,0,200,0*" + command + mostCurrent.appHelpers.lineEnd;
				mostCurrent.rutinas.sendCommand(ba, rawSentence, 0);
			}
			// One line is read and dispatched per call.
			_processsentence(ba, mostCurrent.rutinas.sendCommand(ba, "", 1));
			positionUpdate: {
				// Settings are copied only when latitude or longitude differs from the parsed
				// values.
				if (mostCurrent.settings._posicion_concor == 0 && (mostCurrent.settings.latitude != deltaX
						|| mostCurrent.settings.longitude != deltaY)) {
					// The deltas from parseRecord/parseRecord2 become the settings position, and
					// the satellite count comes from fixStatus.
					mostCurrent.settings.latitude = deltaX;
					mostCurrent.settings.longitude = deltaY;
					mostCurrent.settings.altitude = deltaZ;
					mostCurrent.settings.datumDz = deltaZ;
					mostCurrent.settings.slopeDistance = distance;
					mostCurrent.settings.fixType = fixType;
					mostCurrent.settings.satelliteCount = fixStatus;
					mostCurrent.settings.geoText1 = geoText1;
					mostCurrent.settings.bearing = bearing;
					mostCurrent.settings.distance2 = distance2;
					if (mostCurrent.settings.datumName.equals("WGS84")) {
						mostCurrent.coordinateTransform._geo_a_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);
					} else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
						mostCurrent.coordinateTransform._ed50_geo_xyz(ba, mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);
					} else {
						mostCurrent.coordinateTransform._geowgs84_a_xyz(ba, mostCurrent.settings.latitude * Math.PI / 180.0, mostCurrent.settings.longitude * Math.PI / 180.0, mostCurrent.settings.altitude, 1, true);
					}
					// The geoid is loaded only with a non-zero position, status 0 and the geoid
					// enabled, and only when the triangulation has 2 or fewer points or the debug
					// flag is set.
					if (mostCurrent.settings.latitude != 0.0 && mostCurrent.settings.longitude != 0.0
							&& mostCurrent.settings._posicion_concor == 0 && mostCurrent.settings._geoide_act){
						if (mostCurrent.rgeo.triangulation._pointcount <= 2 || mostCurrent.rgeo._deb_rgeoide) {
							mostCurrent.rgeo.loadGeoid(ba, mostCurrent.rgeo._geoide_nm, mostCurrent.rgeo._geoide_tipo, false);
						}
					}
					// Offer to reconnect to the last NTRIP caster
					// The reconnect prompt appears only within 2 s of a fix, and only when no
					// NTRIP send, GPRS work or serial link is active.
					if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - mostCurrent.settings.lastFixTime) < 2.0
							&& mostCurrent.settings._enlace_rtk >= 3 && mostCurrent.settings._enlace_rtk >= 3
							&& mostCurrent.rutinas.isNetworkConnected2(ba) && !mostCurrent.coordinateTransform._timer_enviar_cd_ntrip_on
							&& !mostCurrent.coordinateTransform._mygprs_trabajando && !mostCurrent.main._gprs_socket.getConnected()
							&& mostCurrent.coordinateTransform._ntrip_reconectini) {
						int answer = mostCurrent.rutinas.showDialogResult(ba,
								"¿Conectar con la última?\n\n" + mostCurrent.settings._direcc_ip + "\n"
								+ mostCurrent.settings._puerto_ip + "\n" + mostCurrent.settings._mount_ip, "Ntrip", "Si", "",
								"No",
								dlg);
						if (answer == DialogResponse.POSITIVE) {
							if (!mostCurrent.main._connected) {
								mostCurrent.coordinateTransform._ultimo_int_opencomm3 = mostCurrent.rutinas.getNowSeconds(ba);
								Serial serial = mostCurrent.main.serialPort;
								serial.Connect3(ba.processBA == null ? ba : ba.processBA,
										mostCurrent.rutinas._bluetooth_rover.MacAddress, mostCurrent.rutinas.roverPort);
							}
							mostCurrent.coordinateTransform._mygprs_trabajando = true ;
							mostCurrent.coordinateTransform._ntrip_reconectar(ba, dlg);
						} else {
							mostCurrent.coordinateTransform._ntrip_reconectini = false ;
						}
					}
					break positionUpdate;
				}
				// Reached only when no new position was copied above. status 0 becomes 1.
				if (mostCurrent.settings._posicion_concor == 0) {
					mostCurrent.settings._posicion_concor = 1;
				}
			}
			if (Common.Abs(mostCurrent.settings.lastFixTime - mostCurrent.rutinas.getNowSeconds(ba)) > 3.0 && mostCurrent.settings.lastFixTime != 0.0) {
				mostCurrent.settings.radioState = 0;
				mostCurrent.settings.satelliteCount = 0;
				mostCurrent.settings.fixType = 0;
				dlg._updateprogresstext("Sin Conexión...");
				return "";
			}
			// Status -50 is excluded, and at least 4 satellites are needed.
			if (mostCurrent.settings._posicion_concor != -50 && mostCurrent.settings.satelliteCount > 3) {
				if (mostCurrent.settings.fixType == 2) {
					if (mostCurrent.appHelpers.indexOfOneBased(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
						dlg._updateprogresstext("");
					}
					mostCurrent.rutinas._sonido_flt(ba);
					return "";
				}
				if (mostCurrent.settings.fixType != 1 && mostCurrent.settings.fixType != 0) {
					if (mostCurrent.settings.fixType >= 3 && mostCurrent.appHelpers.indexOfOneBased(ba,
							mostCurrent.settings._giprint_txt, "Sin ") > 0) {
						dlg._updateprogresstext("");
					}
					return "";
				}
				if (mostCurrent.appHelpers.indexOfOneBased(ba, mostCurrent.settings._giprint_txt, "Sin ") > 0) {
					dlg._updateprogresstext("");
				}
				mostCurrent.rutinas._sonido_nav(ba);
				return "";
			}
			mostCurrent.settings.radioState = 0;
			mostCurrent.settings.fixType = 0;
			dlg._updateprogresstext("Sin Posición...");
		}
		return "";
	}

   // Parses a radio status line: fields 4 (position quality) and 5 (latency in ms) set the radio quality settings.
   public static String  _parseradio(BA ba,String _data) throws Exception{
 anywheresoftware.b4a.objects.collections.List _dt = null;
int _pos_quality = 0;
int _pos_latency = 0;

_dt = new anywheresoftware.b4a.objects.collections.List();
mostCurrent.settings.nowSeconds = mostCurrent.formCoord.getNowSeconds(ba);
if (_data.length()<20) {
mostCurrent.settings.signalOk = (int) (0);
mostCurrent.settings._radio_latencia /*double*/  = 999;
mostCurrent.settings._radio_calidad /*int*/  = (int) (0);
 }else {
try { _dt = mostCurrent.gpsSinognss.splitToList(ba,_data,",");
_pos_quality = (int)(BA.ObjectToNumber(_dt.Get((int) (4))));
_pos_latency = (int)(BA.ObjectToNumber(_dt.Get((int) (5))));
mostCurrent.settings._radio_latencia /*double*/  = _pos_latency/(double)1000;
if (_pos_quality==0) {
mostCurrent.settings.fixType /*int*/  = (int) (1);
mostCurrent.settings.signalOk = (int) (0);
mostCurrent.settings._radio_calidad /*int*/  = (int) (0);
 }else 
{ if (_pos_latency/(double)1000>2) {
mostCurrent.settings.fixType /*int*/  = (int) (2);
mostCurrent.settings.signalOk = (int) (0);
mostCurrent.settings._radio_calidad /*int*/  = (int) (0);
 }else {
mostCurrent.settings.fixType /*int*/  = (int) (2);
mostCurrent.settings.signalOk = (int) (1);
mostCurrent.settings._radio_calidad /*int*/  = (int) (100);
 };};
 } 
       catch (Exception e12) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e12);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
 };
return "";
}
// Configures the radio modem that matches the selected radio model.
public static String  _dispatchradio(BA ba,topview.es.clsdialog _pdsender) throws Exception{
if (mostCurrent.settings._com_rover.mModelo /*int*/ ==1) { 
_radiomodem_zenith25(ba,_pdsender);
 }else 
{ if (mostCurrent.settings._com_rover.mModelo /*int*/ ==2) { 
_radiomodem_zenith25pro(ba,_pdsender);
 }else 
{ if (mostCurrent.settings._com_rover.mModelo /*int*/ ==3) { 
_radiomodem_zenith40(ba,_pdsender);
 }}};
return "";
}

	public static String _radiomodem_zenith25(BA ba, clsdialog dialog) throws Exception {
		String _status = "";                        // Status text shown while querying the channel
		String _reply_cnf = "";                     // Reply from PLEIQ,CNF consultation
		String _expected_cnf = "";                  // Checksum of PLEIQ,CNF,0,200 command
		String _cmd_cnf = "";                       // Full PLEIQ,CNF,0,200 sentence
		boolean _is_rover_model = false;            // True when the CNF reply names a Rover model
		String _expected_prt = "";                  // Checksum of PLEIS,PRT,2,10,-1,8,2,0 command
		String _cmd_prt = "";                       // Full PLEIS,PRT,2,10,-1,8,2,0 sentence
		String _reply_prt = "";                     // Reply from PLEIS,PRT command
		String _expected_dpm = "";                  // Checksum of PLEIS,DPM,... command
		String _payload_dpm = "";                   // PLEIS,DPM,... body without $/checksum
		String _cmd_dpm = "";                       // Full PLEIS,DPM,... sentence
		String _reply_dpm = "";                     // Reply from PLEIS,DPM command
		String _modelo = "Microhard nL400";         // Radio model name
		List _res_dct = new List();                 // Split fields from PLEIR,DCT reply
		int _menu_ch = 0;                           // Menu index for channel in dialog list
		int _choice = 0;                            // Button chosen in the channel dialog
		String _expected_dct = "";                  // Checksum of PLEIQ,DCT,0,200,2 command
		String _cmd_dct = "";                       // Full PLEIQ,DCT,0,200,2 sentence
		String _reply_dct = "";                     // Reply from PLEIQ,DCT consultation
		String _payload_set_ch = "";                // PLEIS,DCT,2 set-channel body without $/checksum
		String _expected_dct_set = "";              // Checksum of PLEIS,DCT,2 set-channel command
		String _cmd_set_ch = "";                    // Full PLEIS,DCT,2 set-channel sentence
		String _reply_set_ch = "";                  // Reply from DCT set-channel command
		String _t0 = "";                            // Time reference for set-channel reply
		// limpieza de Buffer
		resetReceiver(ba);
		// consulta de configuración
		_expected_cnf = checksumHex(ba, "PLEIQ,CNF,0,200");
		_cmd_cnf = "$PLEIQ,CNF,0,200*" + _expected_cnf + s.lineEnd;
		_reply_cnf = rutinas.sendCommand(ba, _cmd_cnf, 1);
		// determinación del tipo de modelo
		_is_rover_model = s.indexOfOneBased(ba, _reply_cnf, "Rover") > 0;
		// <<<<<<<<1.- IMPONE PUERTO >>>>>>>>>
		_expected_prt = checksumHex(ba, "PLEIS,PRT,2,10,-1,8,2,0");
		_cmd_prt = "$PLEIS,PRT,2,10,-1,8,2,0*" + _expected_prt + s.lineEnd;
		_reply_prt = rutinas.sendCommand(ba, _cmd_prt, 1);
		// Enviar y esperar ACK
		if (s.indexOfOneBased(ba, _reply_prt, "ACK,PRT,0") > 0) {
			dialog._updateprogresstext("Puerto Configurado...");
		}
		// <<<<<<<<<<<<2.- IMPONE MODELO>>>>>>>>>>>>>>>>>>>>>>>>>'
		if (_is_rover_model) {
			_payload_dpm = "PLEIS,DPM,102,|" + _modelo + ",2";
		}
		else {
			_payload_dpm = "PLEIS,DPM,101,|" + _modelo + ",2";
		}
		_expected_dpm = checksumHex(ba, _payload_dpm);
		_cmd_dpm = "$" + _payload_dpm + "*" + _expected_dpm + s.lineEnd;
		_reply_dpm = rutinas.sendCommand(ba, _cmd_dpm, 1);
		if (s.indexOfOneBased(ba, _reply_dpm, "ACK,DPM,0") > 0) {
			dialog._showmessage("Modelo Impuesto...");
		}
		else {
			Common.Msgbox("¡Imposible imponer MODELO...!" + s.lineEnd + s.lineEnd + _cmd_dpm + s.lineEnd + _reply_dpm,
                   "", ba);
		}
		_choice = 0;
		_modelo = "Microhard nL400";
		while (_choice != 99) {
			//-----------------------------------3.-CONSULTA CANAL--------'
			_status = "Consultando Canal...";
			dialog._updateprogresstext(_status);
			// Consulta del canal ACTUAL
			_expected_dct = checksumHex(ba, "PLEIQ,DCT,0,200,2");
			_cmd_dct = "$PLEIQ,DCT,0,200,2*" + _expected_dct + s.lineEnd;  // Consulta
			_reply_dct = rutinas._inoutxt_acknak(ba, 
                _cmd_dct, 1, true, 20, _status);
			if (s.indexOfOneBased(ba, _reply_dct, "PLEIR,DCT,2") > 0) {
				dialog._showmessage("Consultando Canales...");
				_res_dct = s.splitToList(ba, s.leftText(ba, _reply_dct, s.textLength(ba, _reply_dct) - 3),
                        ",");
				_modelo = BA.ObjectToString(_res_dct.Get(3));
				if (s.parseHex(ba, BA.ObjectToString(_res_dct.Get(5))) > 100.0) {
					// valores mayores de 100 son canales negativos: se resta 2^32
					_canal_radio = (int) (s.parseHex(ba, BA.ObjectToString(_res_dct.Get(5))) - 4.294967296E09);
				}
				else {
					_canal_radio = (int) BA.ObjectToNumber(_res_dct.Get(5));
				}
			}
			else {
				Common.Msgbox("¡Imposible Consultar Canales...!" + s.lineEnd + s.lineEnd + _cmd_dct + s.lineEnd + _reply_dct,
                        "", ba);
			}
			//-------------------------3.-CAMBIO DE CANAL----------------------------------------*
			dialog._updateprogresstext("");
			dialog._settitle(_modelo);
			// canales -20..20 en posiciones 1..41 de la lista
			_menu_ch = _canal_radio + 21;
			dialog.addChoice(_menu_ch, "Canal:",
                    "-20,-19,-18,-17,-16,-15,-14,-13,-12,-11,-10,-9,-8,-7,-6,-5,-4,-3,-2,-1,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20"
                    , false, 0);
			// 13 = 'ENTER' 27 = ESC
			dialog.setItemTexts("Imponer", 13, "Salir", 27, "", 0);
			_choice = dialog._dialog_layout();
			if (_choice == 0 || _choice == 2) {
				break;
			} 
			dialog._updateprogresstext("Espere...");
			// seleccionar canal de Menu
			_canal_radio = dialog._controlcodes[1] - 21;
			_payload_set_ch = "PLEIS,DCT,2," + _modelo + ",1," + s.toText(ba, _canal_radio);
			_expected_dct_set = checksumHex(ba, _payload_set_ch);
			// definimos comando
			_cmd_set_ch = "$" + _payload_set_ch + "*" + _expected_dct_set + s.lineEnd;
			// enviar sin ack
			rutinas.sendCommand(ba, _cmd_set_ch, 0);
			_t0 = BA.NumberToString(rutinas.getNowSeconds(ba));
			_reply_set_ch = "";
			// 10 seg timeout
			while (Common.Abs(rutinas.getNowSeconds(ba) - Double.parseDouble(_t0)) <= 10.0 && _reply_set_ch.equals("")) {
				_reply_set_ch = rutinas.sendCommand(ba, "", 1);
			}
			if (s.indexOfOneBased(ba, _reply_set_ch, "ACK,DCT,0") > 0) {
				dialog._showmessage("Canal Impuesto...");
				continue;
			} 
			Common.Msgbox("Imposible Imponer Canal " + BA.NumberToString(_canal_radio) + s.lineEnd + s.lineEnd + _cmd_set_ch + s.lineEnd + _reply_set_ch,
                    "", ba);
		}
		return "";
	}

    public static String _radiomodem_zenith25pro(BA ba, clsdialog dlg) throws Exception {
        new List();
        boolean test = false;
        String tr = "";
        resetReceiver(ba);
        String chk, trama, reply;

        // ========================================
        // 1) Impón NET
        // ========================================
        // PLEIS,NET,100,3,0,0
        chk = checksumHex(ba, "PLEIS,NET,100,3,0,0");
        trama = "$PLEIS,NET,100,3,0,0*" + chk + s.lineEnd;
        rutinas.sendCommand(ba, trama, 1);

        // ========================================
        // 2) Pide CNF y revisa si aparece "Rover"
        // ========================================
        // PLEIQ,CNF,0,200
        chk = checksumHex(ba, "PLEIQ,CNF,0,200");
        trama = "$PLEIQ,CNF,0,200*" + chk + s.lineEnd;
        reply = rutinas.sendCommand(ba, trama, 1);

        test = s.indexOfOneBased(ba, reply, "Rover") > 0;

        if (s.indexOfOneBased(ba, reply, "ACK,PRT,0") > 0) {
            // sin efecto
        }

        // ========================================
        // 3) Consulta DPM
        // ========================================
        rutinas.sendCommand(ba,
                "$PLEIQ,DPM,0,200,102,2,0*2B" + s.lineEnd, 1
        );
        // ========================================
        // 4) Impón DPM según test
        //    PLEIS,DPM,(100+test+1),|Microhard nL400,2
        // ========================================
        String srDpm;
        if (test == true) {
            srDpm = "PLEIS,DPM,102,|Microhard nL400,2";
        } else {
            srDpm = "PLEIS,DPM,101,|Microhard nL400,2";
        }
        chk = checksumHex(ba, srDpm);
        trama = "$" + srDpm + "*" + chk + s.lineEnd;
        reply = rutinas.sendCommand(ba, trama, 1);

        int dlgResult;
        if (s.indexOfOneBased(ba, reply, "ACK,DPM,0") > 0) {
            // OK
            dlg._showmessage("Modelo Impuesto...");
            dlgResult = 0;
            tr = "Microhard nL400";
        } else {
            // No se impuso bien el modelo
            String marco = s.lineEnd;
            Common.Msgbox(
                    "¡Imposible imponer MODELO...!" +
                            marco + marco + trama + s.lineEnd + reply,
                    "", ba);

            dlgResult = 0;
            tr = "Microhard nL400";
        }

        // ========================================
        // 5) Loop para consultar canal e imponerlo
        // ========================================
        while (dlgResult != 99) {
            // PLEIQ,DCT,0,200,2
            dlg._updateprogresstext("Consultando Canal...");
            chk = checksumHex(ba, "PLEIQ,DCT,0,200,2");
            trama = "$PLEIQ,DCT,0,200,2*" + chk + s.lineEnd;

            reply = rutinas._inoutxt_acknak(
                    ba,
                    trama,
                    1,
                    true,
                    20,
                    "Consultando Canal..."
            );
            if (s.indexOfOneBased(ba, reply, "PLEIR,DCT,2") > 0) {
                dlg._showmessage("Consultando Canales...");
                // Se descartan los 3 últimos caracteres de la respuesta
                List partes = s.splitToList(ba,
                        s.leftText(
                                ba,
                                reply,
                                s.textLength(ba, reply) - 3
                        ),
                        ",");

                // campo 4 -> tr, campo 6 -> canal_radio
                tr = BA.ObjectToString(partes.Get(3));
                _canal_radio = (int) BA.ObjectToNumber(partes.Get(5));
            } else {
                String tmp = "¡Imposible Consultar Canales...!";
                String marco = s.lineEnd;
                Common.Msgbox(
                        tmp + marco + marco + trama + s.lineEnd + reply,
                        "", ba);
            }
            dlg._updateprogresstext("");
            dlg._updateprogresstext(tr);
            dlg.addChoice(_canal_radio + 1, "Canal:", "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20", false, 0);
            // Botones: Imponer (Enter) y Salir (Escape)
            dlg.setItemTexts("Imponer", 13, "Salir", 27, "", 0);
            dlgResult = dlg._dialog_layout();

            if (dlgResult == 0 || dlgResult == 2) {
                // 0 o 2 => salir
                break;
            }

            dlg._updateprogresstext("Espere...");
            _canal_radio = dlg._controlcodes[1] - 1;
            srDpm = "PLEIS,DCT,2," + tr + ",1," + s.toText(ba, _canal_radio);

            chk = checksumHex(ba, srDpm);
            trama = "$" + srDpm + "*" + chk + s.lineEnd;

            // Primer Tx en modo 0
            rutinas.sendCommand(ba, trama, 0);

            // Espera respuesta hasta recibir algo o pasar más de 10 unidades de tiempo
            String inicio = BA.NumberToString(rutinas.getNowSeconds(ba));
            String ack = "";
            while (Common.Abs(rutinas.getNowSeconds(ba) - Double.parseDouble(inicio)) <= 10.0 && ack.equals("")) {
                ack = rutinas.sendCommand(ba, "", 1);
            }
            if (s.indexOfOneBased(ba, ack, "ACK,DCT,0") > 0) {
                dlg._showmessage("Canal Impuesto...");
                continue;
            }
            String canal = BA.NumberToString(_canal_radio);
            String marco = s.lineEnd;
            Common.Msgbox(
                    "Imposible Imponer Canal " + canal + marco + marco + trama + s.lineEnd + ack,
                    "", ba);
        }

        return "";
    }



	public static String _radiomodem_zenith40 (BA ba, clsdialog dialog) throws Exception {
List _values = null;
String _tmpcheck = "";
String _modelo = "";
String _frequencytable = "";
boolean _compatible = false;
String _response = "";
String _preset_freqlist = "";
String _tmpstring = "";
int _choice = 0;
int _tmpmod = 0;
int _i = 0;
List _frequencytablelist = null;
String _sum = "";
double _current_freq = 0;
double _new_freq = 0;
_values = new List();
resetReceiver(ba);
_modelo = "Satel M3-TR4";
_preset_freqlist = ini._frequencytable;
_tmpstring = checksumHex(ba,"PLEIS,NET,100,3,0,0");
_tmpstring = "$PLEIS,NET,100,3,0,0*"+_tmpstring+s.lineEnd;
rutinas.sendCommand(ba,_tmpstring,1);
rutinas.sendCommand(ba,"$PLEIS,NET,100,2,0,0*33"+s.lineEnd,1);
rutinas.sendCommand(ba,"$PLEIS,DPM,102,Satel M3-TR4,2*15"+s.lineEnd,1);
_tmpstring = checksumHex(ba,"PLEIQ,CNF,0,200");
_tmpstring = "$PLEIQ,CNF,0,200*"+_tmpstring+s.lineEnd;
_response = rutinas.sendCommand(ba,_tmpstring,1);
_compatible = s.indexOfOneBased(ba,_response,"Rover")>1;
s.indexOfOneBased(ba,_response,"ACK,PRT,0");
rutinas.sendCommand(ba,"$PLEIQ,DPM,0,200,102,2,0*2B"+s.lineEnd,1);
if (_compatible==Common.True) { 
_tmpstring = "PLEIS,DPM,102,"+"Satel M3-TR4"+",2";
 }else {
_tmpstring = "PLEIS,DPM,101,"+"Satel M3-TR4"+",2";
 };
_tmpcheck = checksumHex(ba,_tmpstring);
_tmpstring = "$"+_tmpstring+"*"+_tmpcheck+s.lineEnd;
_response = rutinas.sendCommand(ba,_tmpstring,1);
if (s.indexOfOneBased(ba,_response,"ACK,DPM,0")>0) { 
dialog._showmessage("Modelo Impuesto...");
_modelo = "Satel M3-TR4";
 }else {
Common.Msgbox(_tmpstring+s.lineEnd+_response,"¡Imposible imponer MODELO...!",ba);
 };
while (_choice!=99) {
dialog._updateprogresstext("Consultando Canal...");
_tmpstring = checksumHex(ba,"PLEIQ,DCT,0,200,2");
_tmpstring = "$PLEIQ,DCT,0,200,2*"+_tmpstring+s.lineEnd;
_response = rutinas._inoutxt_acknak(ba,_tmpstring,1,Common.False,20,"");
if (s.indexOfOneBased(ba,_response,"PLEIR,DCT,2")>0) { 
dialog._showmessage("Consultando Canales...");
_response = _response.replace("|","");
_values = s.splitToList(ba,_response.replace("*",","),",");
_modelo = BA.ObjectToString(_values.Get((int) (3)));
_canal_radio = (int) (BA.ObjectToNumber(_values.Get((int) (5))));
 }else {
Common.Msgbox(_tmpstring+s.lineEnd+_response,"¡Imposible Consultar Canales...!",ba);
_canal_radio = 0;
 };
dialog._updateprogresstext("");
dialog._settitle(_modelo);
dialog.addChoice((int) (_canal_radio+1),"Canal:",ini._frequencytable,Common.False,(int) (0));
dialog.addChoice((int) (ini._modulacion_radio+1),"Modo:","Satel 4-FSK/3AS,Satel 8-FSK,Satel 16-FSK,PacCrest 4-FSK,PacCrest GMSK,PacCrest FST,TrimTalk(P) GMSK,TrimTalk(T) GMSK",Common.False,(int) (0));
dialog._addentry("","Cambiar Tabla Frecuencias",(int) (400));
dialog.setItemTexts("Imponer",13,"Salir",27,"",0);
_choice = dialog._dialog_layout();
if (_choice==0 || _choice==2) { 
break;
 }
dialog._updateprogresstext("Espere...");
_canal_radio = (int) (dialog._controlcodes[(int) (1)]-1);
ini._modulacion_radio = (int) (dialog._controlcodes[(int) (2)]-1);
// TrimTalk modes are sent as 0, all other modes as 1
_tmpmod = (int) (1);
if (s.indexOfOneBased(ba,dialog._controlnames[(int) (2)],"Trimtalk")>0) { 
_tmpmod = (int) (0);
 };
if (_choice==1) { 
_tmpstring = "PLEIS,CFG,32768,25,2,"+BA.NumberToString(ini._modulacion_radio)+","+BA.NumberToString(_tmpmod)+",15";
_frequencytable = ini._frequencytable;
_frequencytablelist = s.splitToList(ba,_frequencytable,",");
// the channel counter shares the choice variable
{
final int step34 = 1;
final int limit34 = (int) (_frequencytablelist.getSize()-1);
_choice = (int) (0) ;
for (;(step34 > 0 && _choice <= limit34) || (step34 < 0 && _choice >= limit34) ;_choice = ((int)(0 + _choice + step34))  ) {
_sum = BA.NumberToString(_choice)+","+s.formatNumber(ba,_frequencytablelist.Get(_choice),(int) (4),(int) (15))+","+s.formatNumber(ba,_frequencytablelist.Get(_choice),(int) (4),(int) (15))+",3,1000";
_tmpstring = _tmpstring+","+_sum;
 }
};
_tmpcheck = checksumHex(ba,_tmpstring);
_tmpstring = "$"+_tmpstring+"*"+_tmpcheck+s.lineEnd;
_response = rutinas._inoutxt_acknak(ba,_tmpstring,1,Common.False,10,"");
if (s.indexOfOneBased(ba,_response,"ACK,CFG,0")>0) { 
dialog._showmessage("Modo Impuesto...");
 }else {
Common.Msgbox(_tmpstring+s.lineEnd+_response,"Imposible Fijar Modo y Frecuencias!",ba);
ini._frequencytable = _preset_freqlist;
Common.Msgbox("Volviendo a la Tabla de Frecuencias Anterior","Imposible Fijar Modo y Frecuencias!",ba);
 };
_tmpstring = "PLEIS,DCT,2,"+_modelo+",1,"+s.toText(ba,_canal_radio);
_tmpcheck = checksumHex(ba,_tmpstring);
_tmpstring = "$"+_tmpstring+"*"+_tmpcheck+s.lineEnd;
_response = rutinas._inoutxt_acknak(ba,_tmpstring,1,Common.False,10,"");
if (s.indexOfOneBased(ba,_response,"ACK,DCT,0")>0) { 
dialog._showmessage("Canal Impuesto...");
 }else {
Common.Msgbox(_tmpstring+s.lineEnd+_response,"Imposible Imponer Canal!",ba);
 };
 }else if(_choice==3) { 
_i = _canal_radio;
_frequencytablelist = s.splitToList(ba,ini._frequencytable,",");
while (_choice!=99) {
_current_freq = BA.ObjectToNumber(_frequencytablelist.Get(_i));
dialog._settitle("Tabla de Frecuencias");
_tmpstring = "Canal_"+BA.NumberToString((int) (_i+1))+":";
dialog.addChoice((int) (_i+1),_tmpstring,ini._frequencytable,Common.True,(int) (0));
dialog._formatedit(BA.NumberToString(_current_freq),"Frecuencia:",(int) (0));
dialog.setItemTexts("Cancelar",27,"Cambiar",13,"",37);
_choice = dialog._dialog_layout();
if (_choice==0) { 
break;
 }else if(_choice==1) { 
break;
 }else if(_choice==-1) { 
_i = (int) (dialog._controlcodes[(int) (1)]-1);
if (Common.IsNumber(dialog._optionvalues[(int) (2)])) { 
_new_freq = s.toDouble(ba,dialog._optionvalues[(int) (2)]);
 };
 }else if(_choice==2) { 
_i = (int) (dialog._controlcodes[(int) (1)]-1);
_new_freq = _current_freq;
if (Common.IsNumber(dialog._optionvalues[(int) (2)])) { 
_new_freq = s.toDouble(ba,dialog._optionvalues[(int) (2)]);
 };
_frequencytablelist.Set(_i,(Object)(s.toText(ba,_new_freq)));
ini._frequencytable = s.joinList(ba,_frequencytablelist,",");
dialog._showmessage("Frecuencia Cambiada!");
 };
 }
;
 }
};
return "";
}

    // Splits a received sentence into its fields and reads the numeric values
    public static String _parse_sentence(BA ba, String sentence) throws Exception {
        List fields = new List();
        String normalized = sentence.replace("*", ",");
        fields = s.splitToList(ba, normalized, ",");
        try {
            s.toDouble(ba, BA.ObjectToString(fields.Get(2)));
            double field3 = s.toDouble(ba, BA.ObjectToString(fields.Get(3)));
            double field4 = s.toDouble(ba, BA.ObjectToString(fields.Get(4)));
            double field5 = s.toDouble(ba, BA.ObjectToString(fields.Get(5)));
            double field6 = s.toDouble(ba, BA.ObjectToString(fields.Get(6)));
            s.toDouble(ba, BA.ObjectToString(fields.Get(7)));
            s.toDouble(ba, BA.ObjectToString(fields.Get(8)));
            if (Double.parseDouble(BA.NumberToString(field5 * 10.0)) < 0.0) {
                BA.NumberToString(0);
            }
            if (Double.parseDouble(BA.NumberToString(field6 * 10.0)) < 0.0) {
                BA.NumberToString(0);
            }
            if (Double.parseDouble(BA.NumberToString(field3 * 10.0)) < 0.0) {
                BA.NumberToString(0);
            }
            if (Double.parseDouble(BA.NumberToString(field4 * 10.0)) < 0.0) {
                BA.NumberToString(0);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    // Resets the RTK engine and offers to re-establish the configured correction link
    public static String _reset_rtk(BA ba, clsdialog dialog) throws Exception {
        if (ini.gnssMode != 1) {
            if (ini.gnssMode < 2) {
                return "";
            }
        }
        String checksum = checksumHex(ba, "PLEIS,INT,0");
        String command = "$PLEIS,INT,0*" + checksum + s.lineEnd;
        String response = rutinas.sendCommand(ba, command, 1);
        if (s.indexOfOneBased(ba, response, "ACK,INT,0") > 0) {
            dialog._updateprogresstext("Reseteando RTK...");
        } else {
            _ver_respuesta(ba, response, "Imposible Resetear RTK");
        }
        if (ini._enlace_rtk == 1) {
            int answer = rutinas.showDialogResult(ba, "\u00bfEstablecer Conexi\u00f3n IPdirecto_Int?", "", "Si", "", "No",
                    dialog);
            if (answer == DialogResponse.POSITIVE) {
                _conexion_ipdirecto_int(ba, dialog);
            }
        } else if (ini._enlace_rtk == 2) {
            int answer = rutinas.showDialogResult(ba, "\u00bfEstablecer Conexi\u00f3n NTRIP_Int?", "", "Si", "", "No",
                    dialog);
            if (answer == DialogResponse.POSITIVE) {
                _conexion_ntrip_int(ba, dialog);
            }
        } else if (ini._enlace_rtk >= 3) {
            int answer = rutinas.showDialogResult(ba, "\u00bfEstablecer Conexi\u00f3n NTRIP_Colector?", "", "Si",
                    "", "No", dialog);
            if (answer == DialogResponse.POSITIVE) {
                _conexion_ntrip_movil(ba, dialog);
            }
        }
        return "";
    }

    // Erases all files on the chosen drive of the receiver and then formats it with a new label.
    public static String formatDrive(BA ba, clsdialog dialog) throws Exception {
        String fmtCommand;
        String result = "";
        resetReceiver(ba);
        dialog._settitle("Formatear Memoria");
        dialog.addChoice(2, "Unidad:", "Internal Memory,Pc-Card,System Memory", false, 0);
        if (dialog._dialog_layout() != 0) {
            int unitIndex = dialog._controlcodes[1] - 1;
            dialog._settitle("Atenci\u00f3n");
            dialog._addentry("", "\u00a1Se va ha proceder al", 2);
            dialog._addentry("", "borrado de todos los datos!", 202);
            dialog._addentry("", "\u00bfFormatear Unidad?", 2);
            dialog.setItemTexts("Si", 13, "No", 27, "", 0);
            if (dialog._dialog_layout() == 1) {
                dialog._showmessage("Borrando Ficheros...");
                String cmdDel = "PLEIS,DEL," + s.formatNumber(ba, unitIndex, 0, 15) + ",255,0,*.*";
                String checksumDel = gpsgeomax.checksumHex(ba, cmdDel);
                // The checksum is computed over the body only, then framed as "$" + body + "*" +
                // checksum and ended with the line end.
                String cmdDialGpsDel = "$" + cmdDel + "*" + checksumDel + s.lineEnd;
                result = rutinas.sendCommand(ba, cmdDialGpsDel, 1);
                if (s.indexOfOneBased(ba, result, "ACK,DEL,0") > 0) {
                    dialog._settitle("LABEL para la Unidad");
                    dialog._formatedit("", "Etiqueta:", 11);
                    if (dialog._dialog_layout() != 0) {
                        String label = dialog._optionvalues[1];
                        fmtCommand = "PLEIS,FMT," + s.formatNumber(ba, unitIndex, 0, 15) + "," + label;
                        String checksumFmt = gpsgeomax.checksumHex(ba, fmtCommand);
                        String cmdDiaFormat = "$" + fmtCommand + "*" + checksumFmt + s.lineEnd;

                        result = rutinas.sendCommand(ba, cmdDiaFormat, 1);
                        if (s.indexOfOneBased(ba, result, "ACK,FMT,0") > 0) {
                            Common.Msgbox("Disco Formateado" + s._separator + "Etiqueta: " + label, "", ba);
                        }
                        else {
                            Common.Msgbox("Ha sido imposible Formatear la Unidad" + s._separator + result, "", ba);
                        }
                    }
                }
                else {
                    Common.Msgbox("Ha sido imposible borrar los ficheros de la Unidad" + s._separator + result, "", ba);
                }
            }
        }
        return "";
    }

    public static double _hdopdivisor = 0.0;
    public static double _hdopfactor = 0.0;
    public static int _satellites = 0;
    public static String _gpstime = "";

    // Parses a GGA sentence and stores position, satellites, HDOP and altitude relative to the origin.
    public static String _parsegga(BA ba, String sentence) throws Exception {
        if (s.indexOfOneBased(ba, sentence, ",,,") < 40) {}
        ini._posicion_concor = 0;
        try {
            List fields = new List();
            fields = s.splitToList(ba, sentence, ",");
            _gpstime = BA.ObjectToString(fields.Get(1));
            double rawLat = s.toDouble(ba,
                    BA.ObjectToString(fields.Get(2)));
            double lat = rgps.ddmmToDegrees(ba, rawLat);
            ini.latHemisphere = BA.ObjectToString(fields.Get(3));
            double rawLon = s.toDouble(ba,
                    BA.ObjectToString(fields.Get(4)));
            double lon = rgps.ddmmToDegrees(ba, rawLon);
            ini.lonHemisphere = BA.ObjectToString(fields.Get(5));
            _satellites = s.toInt(ba,
                    fields.Get(7));
            ini.hdop = s.toDouble(ba,
                    BA.ObjectToString(fields.Get(8)));
            if (_hdopdivisor > 0.0) {
                ini._scaledhdop = ini.hdop
                        * _hdopfactor / _hdopdivisor;
            }
            double altitude = s.toDouble(ba,
                    BA.ObjectToString(fields.Get(9)));
            // add the geoid separation when present
            if (!fields.Get(11).equals("")) {
                altitude += s.toDouble(ba,
                        BA.ObjectToString(fields.Get(11)));
            }
            double correctedAltitude = altitude - ini.antennaOffset;
            double signedLat = ini.latHemisphere.equals("S") ? lat * -1.0 : lat;
            double signedLon = ini.lonHemisphere.equals("W") ? lon * -1.0 : lon;
            latitude = signedLat - ini.originLat;
            longitude = signedLon - ini.originLon;
            gpsgeomax.altitude = correctedAltitude - ini.originAlt;
            ini.lastFixTime = rutinas.getNowSeconds(ba);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static String parseSatellites(BA ba, String data) throws Exception {
        // --- Limpieza de cadena ---
    	List partes = new List();
    	try {
    		
        
        String trimmed = s.leftText(ba, data, s.indexOf(ba, data, "*")).replace(",,", ", ,");

        // --- Split de datos ---
        List parts = s.splitToList(ba, trimmed , ",");
        int partsCount = parts.getSize();  // número total de elementos
        s.toInt(ba, parts.Get(1));
        s.toInt(ba, parts.Get(2));
        int totalSatellites = -1;
        int remainder = parts.getSize()-1;
        
        
        if (Common.IsNumber(BA.ObjectToString(parts.Get(remainder)))) {totalSatellites = (int) BA.ObjectToNumber(parts.Get(remainder));}
        
        
        if (Common.Abs(rutinas.getNowSeconds(ba) - lastSeconds) > 1.0) {
        	rutinas._limpiar_sat(ba);
        }
        for (int i = 3; i <= partsCount-4; i =i + 0 + 4) {
        	String system = s.indexOf(ba, data, "GPGSV")>0 ? "G":
        					s.indexOf(ba, data, "GLGSV")>0 ?"R":
        					s.indexOf(ba, data, "GBGSV")>0 ?"B":
        					s.indexOf(ba, data, "GAGSV")>0 ?"E":
        					s.indexOf(ba, data, "GSGSV")>0 ?"S":
        					s.indexOf(ba, data, "GQGSV")>0 ?"Q"://sistema japonés
        					"";
        	String key = system + BA.ObjectToString(parts.Get(i+1)); 	
        	int pos = rutinas._pos_matriz(ba, key, ini.satIds);
        	if (pos != -1						
        			&& (ini.count != 0)) 
        		{
        		pos = rutinas._pos_matriz(ba, key, ini.satIds);
        		
        		if (Common.IsNumber(BA.ObjectToString(parts.Get(i+4)))) {
        			if (ini.secondSnrs[pos] == 0) {
            			ini.secondSnrs[pos] = (int) s.toDouble(ba,BA.ObjectToString(parts.Get(i+4)));
            		}
	        		if ((ini.snrs[pos] != 0)
	        			&& (ini.secondSnrs[pos] != 0)) {
		        			ini.labels[pos] = ini.labels[pos] + "_" + rgps.getSignalName(ba,system, totalSatellites);
	            	} else if ((ini.snrs[pos] != 0) 
	            		&& (ini.secondSnrs[pos] == 0)) {
	            			ini.labels[pos] = rgps.getSignalName(ba,system, totalSatellites);
	            	} else if ((ini.snrs[pos] == 0) 
	            			&& (ini.secondSnrs[pos] != 0)) {
		        			ini.snrs[pos] = ini.secondSnrs[pos];
		        			ini.labels[pos] = ini.labels[pos] + "_" + rgps.getSignalName(ba,system, totalSatellites);
	            	} else {
	            		ini.labels[pos] = "";
	            	}
        		}
        	}
        	else {
        		ini.satIds[ini.count] = key;
        		if (Common.IsNumber(BA.ObjectToString(parts.Get(i+2)))) {ini.elevations[ini.count] = (int) s.toDouble(ba,BA.ObjectToString(parts.Get(i+2)));}
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i+3)))) {ini.azimuths[ini.count] = (int) s.toDouble(ba,BA.ObjectToString(parts.Get(i+3)));}
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i+4)))) {ini.snrs[ini.count] = (int) s.toDouble(ba,BA.ObjectToString(parts.Get(i+4)));}
                if (ini.snrs[ini.count] != 0) {
                			ini.labels[ini.count] = rgps.getSignalName(ba,system, totalSatellites);
                } else {
                	ini.labels[ini.count] = "";
                }
                if (totalSatellites==0) {ini.secondSnrs[ini.count] = ini.snrs[ini.count];}
                ini.count ++ ;
        		}
        }
        } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
        lastSeconds = rutinas.getNowSeconds(ba);
        return "";
    }
   

    /**
     * Parses a $--GSV sentence. After the header fields (total messages, message number,
     * satellites in view) every satellite takes four fields: id, elevation, azimuth and SNR.
     * The talker id (GL, GB, GA, GS, GQ) prefixes the stored satellite name.
     */
    public static String _rgpgsv_old(BA ba, String nmea) throws Exception {
List lnmea = new List();
try {
String fields = nmea.replace("*", ",");
lnmea = mostCurrent.gpsSinognss.splitToList(ba,fields,",");
mostCurrent.gpsSinognss.toInt(ba,lnmea.Get((int) (1)));
// the first message of a GPS group clears the satellite list
if (mostCurrent.gpsSinognss.toInt(ba,lnmea.Get((int) (2)))==1 && mostCurrent.gpsSinognss.indexOfOneBased(ba,nmea,"GPGSV")>0) { 
mostCurrent.formCoord._limpiar_sat(ba);
 };
{
final int step9 = (int) (4);
final int limit9 = (int) (lnmea.getSize()-4);
for (int n = (int) (3) ; (step9 > 0 && n <= limit9) || (step9 < 0 && n >= limit9); n = ((int)(0 + n + step9)) ) {
if (mostCurrent.gpsSinognss.textLength(ba,BA.ObjectToString(lnmea.Get((int) (n+1))))>0) { 
if (mostCurrent.gpsSinognss.indexOfOneBased(ba,nmea,"GLGSV")>0) { 
mostCurrent._settings.satIds[mostCurrent._settings.index] = "G"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else if(mostCurrent.gpsSinognss.indexOfOneBased(ba,nmea,"GBGSV")>0) { 
mostCurrent._settings.satIds[mostCurrent._settings.index] = "B"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else if(mostCurrent.gpsSinognss.indexOfOneBased(ba,nmea,"GAGSV")>0) { 
mostCurrent._settings.satIds[mostCurrent._settings.index] = "E"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else if(mostCurrent.gpsSinognss.indexOfOneBased(ba,nmea,"GSGSV")>0) { 
mostCurrent._settings.satIds[mostCurrent._settings.index] = "S"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else if(mostCurrent.gpsSinognss.indexOfOneBased(ba,nmea,"GQGSV")>0) { 
mostCurrent._settings.satIds[mostCurrent._settings.index] = "Q"+BA.ObjectToString(lnmea.Get((int) (n+1)));
 }else {
mostCurrent._settings.satIds[mostCurrent._settings.index] = BA.ObjectToString(lnmea.Get((int) (n+1)));
 };
if (Common.IsNumber(BA.ObjectToString(lnmea.Get((int) (n+2))))) { 
mostCurrent._settings.elevations[mostCurrent._settings.index] = (int) (mostCurrent.gpsSinognss.toInt(ba,BA.ObjectToString(lnmea.Get((int) (n+2)))));};
if (Common.IsNumber(BA.ObjectToString(lnmea.Get((int) (n+3))))) { 
mostCurrent._settings.azimuths[mostCurrent._settings.index] = (int) (mostCurrent.gpsSinognss.toInt(ba,BA.ObjectToString(lnmea.Get((int) (n+3)))));};
if (Common.IsNumber(BA.ObjectToString(lnmea.Get((int) (n+4))))) { 
mostCurrent._settings.snrs[mostCurrent._settings.index] = (int) (mostCurrent.gpsSinognss.toInt(ba,BA.ObjectToString(lnmea.Get((int) (n+4)))));};
mostCurrent._settings.index = (int) (mostCurrent._settings.index+1);
 };
 }
};
 } 
       catch (Exception e264) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e264);
Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}
/*
 * Handles incoming RTK sentences and sets the RTK mode in the settings.
 */

    public static String handleRtkMessage(BA ba, String message) throws Exception {
        // Acknowledgements are ignored; only mode reports are handled
        if (s.indexOfOneBased(ba, message, "ACK,RTK,") <= 0) {
            try {
                if (s.indexOfOneBased(ba, message, "$PLEIR,RTK,0") > 0) {
                    mostCurrent.ini.rtkMode = 1;
                } else {
                    if (s.indexOfOneBased(ba, message, "$PLEIR,RTK,1") > 0) {
                        mostCurrent.ini.rtkMode = 2;
                    } else {
                        if (s.indexOfOneBased(ba, message, "$PLEIR,RTK,2") > 0) {
                            mostCurrent.ini.rtkMode = 0;
                        }
                    }
                }
            } catch (Exception exception) {
                BA processBa = ba.processBA != null ? ba.processBA : ba;
                processBa.setLastException(exception);
                Common.Log(Common.LastException(ba).getMessage());
            }
        }
        return "";
    }

    // Delta de posición respecto a la referencia

    // Módulo de las columnas 15 y 16, y valor de la columna 17


    public static String parseRecord(BA ba, String mRecord) throws Exception {
        // Guardamos la hora actual
        mostCurrent.settings.nowSeconds = mostCurrent.utils.getNowSeconds(ba);

        try {
            String recordStr;
            recordStr = mRecord.replace("*", ",");

            // Valor por defecto de CodigoError en caso de exit
            mostCurrent.settings._errorcode =  0;

            List lista;
            double latA, lonA, altA, xA, yA, zA;

            // Dividimos el registro en sus columnas, si existen
            lista = new List();
            lista = mostCurrent.helpers.splitToList(ba, recordStr, ",");

            if (lista.getSize() != 19) {

                // Error por no tener el número de columnas correcto
                mostCurrent.settings._errorcode = -50;

            }
            else {
                // El registro es correcto, interpretamos las columnas
                geoText1 = BA.ObjectToString(lista.Get(2));

                // Colocamos el modo según valor indicado
                mostCurrent.settings.modeText = BA.ObjectToString(lista.Get(3));

                // La columna 4 se convierte, pero el valor no se guarda
                mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(4)));

                if (BA.NumberToString(mostCurrent.helpers.toInt(ba, lista.Get(5))).equals(BA.NumberToString(0))) {
                    BA.NumberToString(2);
                }

                // La columna 6 se convierte, pero el valor no se guarda
                mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(6)));

                // Colocamos el tipo de fix según valor indicado
                // Column 7 values 254, 1 and 2 give fix 3, 253 gives 2, 255 gives 1, and anything
                // else gives 0.
                switch (BA.switchObjectToInt(mostCurrent.helpers.toInt(ba, lista.Get(7)), 254, 253, 255, 2, 1)) {
                    case 0:
                        fixType = 3;
                        break;
                    case 1:
                        fixType = 2;
                        break;
                    case 2:
                        fixType = 1;
                        break;
                    case 3:
                        fixType = 3;
                        break;
                    case 4:
                        fixType = 3;
                        break;
                    default:
                        fixType = 0;
                        break;
                }

                mostCurrent.helpers.toInt(ba, lista.Get(8));

                // Si la columna 9 vale 1, el fix pasa a ser 2
                // This must run after the column 7 mapping, because it overrides that result.
                if (mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(9))) == 1) {
                    fixType = 2;
                }

                mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(10)));

                mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(11)));

                // Obtenemos latitud y longitud
                latA = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(12)));
                latA = mostCurrent.transform.ddmmToDegrees(ba, latA);

                lonA = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(13)));
                lonA = mostCurrent.transform.ddmmToDegrees(ba, lonA);

                // Calculamos la altitud corregida
                altA = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(14)));

                if (_navpos_tipo == 0) {
                    if (mostCurrent.settings.gnssMode == 2) {
                        // Modo 2: se resta la componente vertical del offset
                        // An offset below limitA is raised to limitA + 0.001 and written back to
                        // settings, so later records start from the raised value. Example: offset
                        // 5 and limitA 3 subtract sqrt(25 - 9) = 4, plus altCorrectionA.
                        if (mostCurrent.settings.offset < mostCurrent.settings.limitA) {
                            mostCurrent.settings.offset = mostCurrent.settings.limitA + 0.001;
                        }
                        altA = altA - Common.Sqrt(Common.Power(mostCurrent.settings.offset, 2) - Common.Power(mostCurrent.settings.limitA, 2)) - mostCurrent.settings.altCorrectionA;
                    }
                    else {
                        altA = altA - mostCurrent.settings.offset - mostCurrent.settings.altCorrectionA;
                    }
                }
                else {
                    if (mostCurrent.settings.altMode == 2) {
                        // Modo 2: se resta la componente vertical del offset
                        // This is the same rule as the other branch, using altOffset and limitB.
                        // Example: altOffset 13 and limitB 5 subtract 12, plus altCorrectionB.
                        if (mostCurrent.settings.altOffset < mostCurrent.settings.limitB) {
                            mostCurrent.settings.altOffset = mostCurrent.settings.limitB + 0.001;
                        }
                        altA = altA - Common.Sqrt(Common.Power(mostCurrent.settings.altOffset, 2) - Common.Power(mostCurrent.settings.limitB, 2)) - mostCurrent.settings.altCorrectionB;
                    }
                    else {
                        altA = altA - mostCurrent.settings.altOffset - mostCurrent.settings.altCorrectionB;
                    }
                }

                // Leemos las columnas X, Y, Z
                xA = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(15)));

                yA = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(16)));

                zA = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(lista.Get(17)));

                // Módulo de X e Y, y valor de Z
                distance = Common.Sqrt(Common.Power(xA, 2) + Common.Power(yA, 2));
                bearing = zA;

                // Hemisferios
                if (latA < 0) {
                    mostCurrent.settings.latHemisphere = "S";
                }
                else {
                    mostCurrent.settings.latHemisphere = "N";
                }

                if (lonA < 0) {
                    mostCurrent.settings.lonHemisphere = "W";
                }
                else {
                    mostCurrent.settings.lonHemisphere = "E";
                }

                // Deltas
                // The deltas use the converted latitude and longitude and the corrected altitude,
                // so refLat, refLon and refAlt must be in the same form.
                deltaX = latA - mostCurrent.settings.baseLat;

                deltaY = lonA - mostCurrent.settings.baseLon;

                deltaZ = altA - mostCurrent.settings.baseAlt;

                // Todo OK
                mostCurrent.settings._errorcode = 0;
            }

        } catch (Exception e) {
            //error occurred, log it
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }

  // Asks the receiver for its memory usage and shows the used percentage of each memory in the dialog.
  public static String showMemoryStatus(BA ba, clsdialog d) throws Exception{
 double sysUsed;
 double sysTotal;
 double inUsed;
 double inTotal;
 double cardUsed;
 double cardTotal;

 String tmp = checksumHex(ba, "PLEIQ,MEM,0,200");
 String msg = "$PLEIQ,MEM,0,200*" + tmp + s.lineEnd;
 java.lang.String dummy = rutinas.sendCommand(ba, msg, 1);
 if (s.indexOfOneBased(ba, dummy, "$PLEIR,MEM,") > 0) {
  dummy = s.rightText(ba, dummy, s.textLength(ba, dummy) - 11);
  sysUsed = s.toDouble(ba, s.midText(ba, dummy, 1, s.indexOfOneBased(ba, dummy, ",") - 1));
  dummy = s.rightText(ba, dummy, s.textLength(ba, dummy) - s.indexOfOneBased(ba, dummy, ","));
  sysTotal = s.toDouble(ba, s.midText(ba, dummy, 1, s.indexOfOneBased(ba, dummy, ",") - 1));
  if (sysTotal == 0.0) {
   sysTotal = 0.01;
  }
  dummy = s.rightText(ba, dummy, s.textLength(ba, dummy) - s.indexOfOneBased(ba, dummy, ","));
  inUsed = s.toDouble(ba, s.midText(ba, dummy, 1, s.indexOfOneBased(ba, dummy, ",") - 1));
  dummy = s.rightText(ba, dummy, s.textLength(ba, dummy) - s.indexOfOneBased(ba, dummy, ","));
  inTotal = s.toDouble(ba, s.midText(ba, dummy, 1, s.indexOfOneBased(ba, dummy, ",") - 1));
  if (inTotal == 0.0) {
   inTotal = 0.01;
  }
  dummy = s.rightText(ba, dummy, s.textLength(ba, dummy) - s.indexOfOneBased(ba, dummy, ","));
  cardUsed = s.toDouble(ba, s.midText(ba, dummy, 1, s.indexOfOneBased(ba, dummy, ",") - 1));
  dummy = s.rightText(ba, dummy, s.textLength(ba, dummy) - s.indexOfOneBased(ba, dummy, ","));
  cardTotal = s.toDouble(ba, s.midText(ba, dummy, 1, s.indexOfOneBased(ba, dummy, "*") - 1));
  if (cardTotal == 0.0) {
   cardTotal = 0.01;
  }
  d._settitle("Estado de las Memorias");
  d._addentry("System Memory:", s.formatNumber(ba, sysUsed/sysTotal*(double)100, 0, 15)+" Usado", 2);
  d._addentry("Internal Memory:", s.formatNumber(ba, inUsed/inTotal*(double)100, 0, 15)+" Usado", 2);
  d._addentry("Pc-Card Memory:", s.formatNumber(ba, cardUsed/cardTotal*(double)100, 0, 15)+" Usado", 2);
  d._dialog_layout();
 }
 return "";
}

public static String parseSelectionTable(BA ba,String _p) throws Exception{
int _usable = 0;
int[] _rc2 = new int[32];
try {
_p = _p.replace("*",",");
// drop the fixed 11-character part, then read the comma separated header fields
_p = mostCurrent.gpsSinognss.rightText(ba,_p,mostCurrent.gpsSinognss.textLength(ba,_p)-11);
double _tg = mostCurrent.gpsSinognss.toDouble(ba,mostCurrent.gpsSinognss.midText(ba,_p,1,mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.rightText(ba,_p,mostCurrent.gpsSinognss.textLength(ba,_p)-mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,","));
double _azm = mostCurrent.gpsSinognss.toDouble(ba,mostCurrent.gpsSinognss.midText(ba,_p,1,mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.rightText(ba,_p,mostCurrent.gpsSinognss.textLength(ba,_p)-mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,","));
mostCurrent.gpsSettings.count = mostCurrent.gpsSinognss.toInt(ba,mostCurrent.gpsSinognss.midText(ba,_p,1,mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.rightText(ba,_p,mostCurrent.gpsSinognss.textLength(ba,_p)-mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,","));
// one entry per iteration: name, two codes and a status code
for (int _i = 1; _i <= mostCurrent.gpsSettings.count; _i++) {
if (_i >= _rc2.length || _i >= mostCurrent.gpsSettings.labels.length || _i >= mostCurrent.gpsSettings._firstvalues.length || _i >= mostCurrent.gpsSettings._secondvalues.length || _i >= mostCurrent.gpsSettings._thirdvalues.length || _i >= mostCurrent.gpsSettings._usedflags.length) {
break;
 }
if (mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,",")!=0) { 
mostCurrent.gpsSettings.labels[_i] = mostCurrent.gpsSinognss.midText(ba,_p,1,mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,",")-1);
_p = mostCurrent.gpsSinognss.rightText(ba,_p,mostCurrent.gpsSinognss.textLength(ba,_p)-mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,","));
mostCurrent.gpsSettings._firstvalues[_i] = (int) mostCurrent.gpsSinognss.toDouble(ba,mostCurrent.gpsSinognss.midText(ba,_p,1,mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.rightText(ba,_p,mostCurrent.gpsSinognss.textLength(ba,_p)-mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,","));
mostCurrent.gpsSettings._secondvalues[_i] = (int) mostCurrent.gpsSinognss.toDouble(ba,mostCurrent.gpsSinognss.midText(ba,_p,1,mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,",")-1));
_p = mostCurrent.gpsSinognss.rightText(ba,_p,mostCurrent.gpsSinognss.textLength(ba,_p)-mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,","));
mostCurrent.gpsSettings._thirdvalues[_i] = 0;
_rc2[_i] = mostCurrent.gpsSinognss.toInt(ba,mostCurrent.gpsSinognss.midText(ba,_p,1,mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,",")-1));
if (_rc2[_i]==1) { 
mostCurrent.gpsSettings._usedflags[_i] = "-V-";
 }else if(_rc2[_i]==3) { 
mostCurrent.gpsSettings._usedflags[_i] = "-T-";
 }else if(_rc2[_i]==7) { 
mostCurrent.gpsSettings._usedflags[_i] = "Use";
_usable = _usable+1;
 }
_p = mostCurrent.gpsSinognss.rightText(ba,_p,mostCurrent.gpsSinognss.textLength(ba,_p)-mostCurrent.gpsSinognss.indexOfOneBased(ba,_p,","));
 }else {
break;
 }
 }
return "";
 }
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 }
return "";
}


    public static double recordField20 = 0.0;

	public static String recordField2 = "";

    /**
     * Reads one record into the static fields here and in ini. The return value is always empty,
     * so callers read ini._posicion_concor, where -50 means too few fields, and the fields themselves.
     */
    public static String parseRecord2(BA ba, String recordArg) throws Exception {
         ini.timestamp = rutinas.getNowSeconds(ba);

         try {
             recordArg = recordArg.replace("*", ",");
             ini._posicion_concor = 0;
             List fields = new List();
             fields = s.splitToList(ba, recordArg, ",");

             if (fields.getSize() < 26) {
                 ini._posicion_concor = -50;
                 return "";
             }

             recordField2 = BA.ObjectToString(fields.Get(2));
             ini.recordTag = BA.ObjectToString(fields.Get(3));
             double tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(4)));
             int solutionType = s.toInt(ba, fields.Get(5));
             if (BA.NumberToString(solutionType).equals(BA.NumberToString(0))) {
                 solutionType = 2;
             }
             tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(6)));
             int solutionCode = s.toInt(ba, fields.Get(7));
             // Map the receiver's solution code to a fix quality level
             if (solutionCode == 254) {
                 fixType = 3;
             } else if (solutionCode == 253) {
                 fixType = 2;
             } else if (solutionCode == 255) {
                 fixType = 1;
             } else if (solutionCode == 2) {
                 fixType = 3;
             } else if (solutionCode == 1) {
                 fixType = 3;
             } else {
                 fixType = 0;
             }
             double stationIdNum = s.toInt(ba, fields.Get(8));
             tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(9)));
             if (tempValue == 1.0) {
                 fixType = 2;
             }
             tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(10)));
             tempValue = s.toDouble(ba, BA.ObjectToString(fields.Get(11)));
             double lat = s.toDouble(ba, BA.ObjectToString(fields.Get(12)));
             lat = rgps.ddmmToDegrees(ba, lat);
             double lon = s.toDouble(ba, BA.ObjectToString(fields.Get(13)));
             lon = rgps.ddmmToDegrees(ba, lon);
             double height = s.toDouble(ba, BA.ObjectToString(fields.Get(14)));
             height -= ini.altOffset;
             double azimuth = s.toDouble(ba, BA.ObjectToString(fields.Get(15)));
             double secondComponent = s.toDouble(ba, BA.ObjectToString(fields.Get(16)));
             double thirdComponent = s.toDouble(ba, BA.ObjectToString(fields.Get(17)));
             distance = Common.Sqrt(Common.Power(azimuth, 2.0) + Common.Power(secondComponent, 2.0));
             bearing = thirdComponent;
             recordField20 = s.toDouble(ba, BA.ObjectToString(fields.Get(20)));
             distance2 = s.toDouble(ba, BA.ObjectToString(fields.Get(21)));
             fixStatus = s.toInt(ba, fields.Get(25));

             if (lat < 0) {
                 ini.latHemisphere = "S";
             } else {
                 ini.latHemisphere = "N";
             }

             if (lon < 0) {
                 ini.lonHemisphere = "W";
             } else {
                 ini.lonHemisphere = "E";
             }

             deltaX = lat - ini._latoffset;
             deltaY = lon - ini._lonoffset;
             deltaZ = height - ini.antennaOffset;

             ini._posicion_concor = 0;
         } catch (Exception e) {
             (ba.processBA == null ? ba : ba.processBA).setLastException(e);
             Common.Log(Common.LastException(ba).getMessage());
         }

         return "";
     }

	// Shows the error code reported in a "$PLEIR,ACK" reply frame.
	public static String _ver_respuesta(BA ba, String _trama_str, String _mensaje) throws Exception{
String _p = "";
List _aux = new List();
int _num_comando = 0;
String _respuesta = "";
_p = "";
_aux = new List();
_num_comando = 0;
_respuesta = "";
if (mostCurrent.gpsSinognss.indexOfOneBased(ba,_trama_str,BA.ObjectToString(("$PLEIR,ACK")))<=0) { 
if (true) return "";};
_p = BA.ObjectToString(("*"));
_trama_str = _trama_str.replace(_p,(","));
_aux = mostCurrent.gpsSinognss.splitToList(ba,_trama_str,",");
_num_comando = (int) (BA.ObjectToNumber(_aux.Get((int) (3))));
_respuesta = BA.ObjectToString(_aux.Get((int) (2)));
switch (BA.switchObjectToInt(_num_comando,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12))) {
case 0: {
break; }
case 1: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Checksum Incorrecto!"),"",ba);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Valor Incorrecto!"),"",ba);
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": ID Desconocido!"),"",ba);
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Dato no Disponible!"),"",ba);
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Operaci\u00f3n no V\u00e1lida!"),"",ba);
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Puerto no Disponible en modo 'REMoto!"),"",ba);
 break; }
case 7: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": ______!"),"",ba);
 break; }
case 8: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Error Interno Desconocido!"),"",ba);
 break; }
case 9: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Error abriendo Fichero!"),"",ba);
 break; }
case 10: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Espacion insuficiente en Disco!"),"",ba);
 break; }
case 11: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Time Out!"),"",ba);
 break; }
case 12: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+s.lineEnd+("Comando ")+_respuesta+(": Mensaje no Disponible!"),"",ba);
 break; }
}
;
return "";
}
}
