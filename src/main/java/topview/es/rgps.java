package topview.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.StringUtils;

public class rgps {

	/**
	 * Single instance that the static methods go through to reach the module references declared
	 * below, for example mostCurrent.settings, mostCurrent.stringUtils, mostCurrent.rutinas and
	 * mostCurrent.mainForm.
	 */
	private static rgps mostCurrent = new rgps();

	
	public static double _pi_over_180 = 0;

	/**
	 * Lambert conformal conic parameters, kept in degrees and metres and converted to radians on
	 * every call. The one-parallel pair (_geo_a_lambert, _lambert_a_geo) reads the central
	 * meridian, origin latitude, false easting/northing and scale factor. The two-parallel pair
	 * (_geo_a_lambert2p, _lambert2p_a_geo) reads both standard parallels instead of the scale
	 * factor. _process_globals gives them their start values.
	 */
	public static double _lambert_centralmeridian = 0;

	public static double _lambert_originlatitude = 0;

	public static double _lambert_standardparallel1 = 0;

	public static double _lambert_standardparallel2 = 0;

	public static double _lambert_falseeasting = 0;

	public static double _lambert_falsenorthing = 0;

	public static double _lambert_scalefactor = 0;

	/**
	 * Mercator parameters read by both the normal and the one-parallel classes (_geo_a_mercator,
	 * _geo_a_mercator1p and their inverses); both receive the same eight arguments, built from
	 * these five fields and the active ellipsoid.
	 */
	public static double _mercator_centralmeridian = 0;

	public static double _mercator_standardparallel = 0;

	public static double _mercator_falseeasting = 0;

	public static double _mercator_falsenorthing = 0;

	public static double _mercator_scalefactor = 0;

	/**
	 * Oblique Mercator parameters. When _omercator_azimuth is 0 the projection is built from the
	 * origin latitude and the two points (longitude1/latitude1, longitude2/latitude2); any other
	 * azimuth selects the origin-latitude, origin-longitude and azimuth form. Both forms share the
	 * false easting, false northing and scale factor, and the forward and inverse methods make the
	 * same choice.
	 */
	public static double _omercator_originlatitude = 0;

	public static double _omercator_originlongitude = 0;

	public static double _omercator_azimuth = 0;

	public static double _omercator_longitude1 = 0;

	public static double _omercator_latitude1 = 0;

	public static double _omercator_longitude2 = 0;

	public static double _omercator_latitude2 = 0;

	public static double _omercator_falseeasting = 0;

	public static double _omercator_falsenorthing = 0;

	public static double _omercator_scalefactor = 0;

	/**
	 * Stereographic parameters: central meridian, origin latitude and false origin; no scale
	 * factor is passed to this projection.
	 */
	public static double _stereographic_centralmeridian = 0;

	public static double _stereographic_originlatitude = 0;

	public static double _stereographic_falseeasting = 0;

	public static double _stereographic_falsenorthing = 0;

	/**
	 * Polar stereographic parameters. The two-letter class variant (_geo_a_pstereographic and its
	 * inverse) uses the scale factor together with the hemisphere setting, while the one-parallel
	 * variant uses the standard parallel instead; both use the central meridian and the false
	 * origin.
	 */
	public static double _pstereographic_centralmeridian = 0;

	public static double _pstereographic_standardparallel = 0;

	public static double _pstereographic_falseeasting = 0;

	public static double _pstereographic_falsenorthing = 0;

	public static double _pstereographic_scalefactor = 0;

	public static double _ups_origin_latitude = 0;

	public static double _ups_origin_longitude = 0;

	public static double _ups_false_easting = 0;

	public static double _ups_false_northing = 0;

	public static double _ups_false_scalefactor = 0;

	/**
	 * Albers equal-area conic parameters shared by _geo_a_aeac and _aeac_a_geo: central meridian,
	 * origin latitude, two standard parallels and the false origin.
	 */
	public static double _aeac_centralmeridian = 0;

	public static double _aeac_originlatitude = 0;

	public static double _aeac_standardparallel1 = 0;

	public static double _aeac_standardparallel2 = 0;

	public static double _aeac_falseeasting = 0;

	public static double _aeac_falsenorthing = 0;

	/**
	 * Cassini-Soldner parameters shared by _geo_a_cs and _cs_a_geo.
	 */
	public static double _cs_centralmeridian = 0;

	public static double _cs_originlatitude = 0;

	public static double _cs_falseeasting = 0;

	public static double _cs_falsenorthing = 0;

	
	/**
	 * _operador records in file order, filled by _cargar_operadoras, extended or edited by the
	 * selection dialogs and written back by _guardar_operadoras. A dialog position N from 2 up
	 * refers to index N−2 of this list.
	 */
	public static List operatorList = null;

	/**
	 * _enlace_ntrip records in the order of Redes_Ntrip.txt; the selection dialogs map position N
	 * ≥ 2 to index N−2, and _guardar_redes_ntrip writes the list back.
	 */
	public static List networkList = null;

	/**
	 * Comma-joined choice text for the operator selector: "Nueva..." followed by each company name
	 * in list order. The dialogs handle code 1 as a new entry and code N ≥ 2 as index N−2, which
	 * matches this order.
	 */
	public static String _lista_oper = "";

	/**
	 * Choice text for the caster selector, built like _lista_oper: "Nueva..." and then every
	 * network name in networkList order.
	 */
	public static String _lista_redes = "";

	/**
	 * Set to 2 by _process_globals, and by the loader after reading the file when it was still 0.
	 */
	public static int ntripStatus = 0;

	public static int operatorStatus = 0;

	public static String _wifi_nombre = "";

	public static String _wifi_clave = "";

	/**
	 * True only while a socket connection is marked working. _enviar_cd_ntrip returns at once
	 * while it is false, _ntrip_reconectar needs it set, and _start_socket and _mygprs_connected
	 * write it.
	 */
	public static boolean _mygprs_trabajando = false;

	public static boolean _ntrip_reconectini = false;

	/**
	 * Wrapper for the socket's input side. _start_socket first points it at the bytes buffer and
	 * then, when the connection succeeds, at the socket's own input stream; _enviar_cd_ntrip and
	 * _inoutxt_socket read through it.
	 */
	public static File.InputStreamWrapper inputStream = null;

	/**
	 * Wrapper for the socket's output side: an in-memory 2048-byte stream until _start_socket
	 * connects, then the socket's output stream; _inoutxt_socket writes every request and GGA
	 * through it.
	 */
	public static File.OutputStreamWrapper outputStream = null;

	/**
	 * Text read from the socket but not yet returned. _inoutxt_socket appends each read, hands
	 * back the part before the first line end and keeps the rest here for its next call.
	 */
	public static String cachedText = "";

	/**
	 * Read buffer, sized 2048 by _process_globals. It caps every read in _inoutxt_socket and backs
	 * the placeholder input stream set up by _start_socket.
	 */
	public static byte[] bytes = null;

	/**
	 * Time of the last reconnection attempt; _ntrip_reconectar returns without trying again within
	 * 10 s of it.
	 */
	public static double _mygprs_ultimareconexion = 0;

	/**
	 * Time the last caster request was sent; _enviar_cd_ntrip resends the request only when 5 s
	 * have passed since then.
	 */
	public static double _ultimo_enviarautorizar = 0;

	/**
	 * Time of the last Bluetooth Connect3 attempt for brand 15 model 3; attempts are spaced at
	 * least 20 s apart.
	 */
	public static double _ultimo_int_opencomm3 = 0;

	/**
	 * Time of the last correction read or reconnect, on the rutinas.getNowSeconds scale.
	 * _enviar_cd_ntrip measures every silence threshold from it (0.8, 1.5, 5, 10 and 20 s), and 0
	 * stands for not yet set: the first poll replaces it with the current time.
	 */
	public static double ultimoNtripConexion = 0;

	public static double lastSendTimeB = 0;

	/**
	 * Time the last GGA was sent up the socket; _enviar_cd_ntrip sends the next one once 10 s have
	 * passed, and _ntrip_reconectar restarts it on every request.
	 */
	public static double lastSendTimeC = 0;

	public static int ntripCounter = 0;

	
	/**
	 * Correction timer flag: cleared at the start of _start_socket and by _stop_socket, set by
	 * _start_socket in mode 1 and at the end of a successful _ntrip_reconectar.
	 */
	public static boolean _timer_enviar_cd_ntrip_on = false;

	public Common __c = null;

	public rtns routines = null;

	public main mainForm = null;

	public myclaseetrob myClaseEtRob = null;

	public rutinas rutinas = null;

	public gpsgeomax gpsGeoMax = null;

	public gpssatlab gpsSatLab = null;

	public myclasegps myClaseGps = null;

	public ini settings = null;

	public gpstersus gpsTersus = null;

	public gpsprexiso gpsPrexiso = null;

	public gpsgintec gpsGintec = null;

	public s stringUtils = null;

	public gpsnmea gpsNmea = null;

	public gpsublox gpsUblox = null;

	public moddatum modDatum = null;

	public modexpxyz modExpXyz = null;

	public conv_etrs89 _conv_etrs89 = null;

	public rgeo geo = null;

	public gpsemulador gpsEmulador = null;

	public gpssouth gpsSouth = null;

	public usbpl2303 usbPl2303 = null;

	public gpstopcon gpsTopcon = null;

	public gpsfoif gpsFoif = null;

	public gpsstonex gpsStonex = null;

	public modestac modEstac = null;

	public gpssherpa gpsSherpa = null;

// Holds references to forms, GPS receivers and helper modules; all start out as null.

  public rsql sqlResults = null;

  public gpschc chcGps = null;

  public db baseFileWriter = null;

  public modimpxyz modImpXyz = null;

  public gpsgeosum geoSumGps = null;

  public sv_gpsinterno _sv_gpsinterno = null;

  public gpsinterno gpsInterno = null;



  public modexpper modExpPer = null;

  public modexplon modExpLon = null;

  public modimptri modImpTri = null;

  public errormessages errorMessages = null;

  public modnivelar modNivelar = null;

  public modimpperlt modImpPerlt = null;



  /**
   * Always throws: the module has no object to hand out, and its members are reached statically.
   */
  public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
  }

/**
 * Makes the named datum current: the record from db._datums is copied into the settings as
 * semi-major axis, inverse flattening, the three shifts, three rotations and the scale, which
 * transformForward, _matriz_inv and every projection read later. The return value is always the
 * empty string.
 */
public static String _activar_datum(BA ba, String _datum_name) throws Exception{
 // load the datum table on first use
if (db._datums.getSize()==0) { 
// with no datum.cfg yet, the built-in datums, as the Datum menu makes them
db._readdatum(ba);
if (db._datums.getSize()==0) moddatum._crear_datum_defecto(ba);
 };
if (db._datums.ContainsKey((Object)(_datum_name))) { 
// db._datum stays pointing at the chosen record afterwards, so code that reads it sees the same
// datum as the settings copied below.
db._datum = (db._regdatum)(db._datums.Get((Object)(_datum_name)));
mostCurrent.settings.datumName = db._datum.Nm;
mostCurrent.settings.ellipsoidA = db._datum.SemiEje_Mayor;
mostCurrent.settings.ellipsoidInverseFlattening = db._datum.Aplanamiento;
mostCurrent.settings.datumDx = db._datum.Despl_X;
mostCurrent.settings.datumDy = db._datum.Despl_Y;
mostCurrent.settings.datumDz = db._datum.Despl_Z;
mostCurrent.settings.datumRx = db._datum.Giro_X;
mostCurrent.settings.datumRy = db._datum.Giro_Y;
mostCurrent.settings.datumRz = db._datum.Giro_Z;
mostCurrent.settings.datumScale = db._datum.Escala;
 }else {
// After the message the fallback overwrites all ten datum settings, so they never hold a mix of
// the old and the new datum.
Common.Msgbox("No existe DATUM: "+_datum_name,"",ba);
 // unknown datum: fall back to the first one loaded
db._datum = (db._regdatum)(db._datums.GetValueAt((int) (0)));
mostCurrent.settings.datumName = db._datum.Nm;
mostCurrent.settings.ellipsoidA = db._datum.SemiEje_Mayor;
mostCurrent.settings.ellipsoidInverseFlattening = db._datum.Aplanamiento;
mostCurrent.settings.datumDx = db._datum.Despl_X;
mostCurrent.settings.datumDy = db._datum.Despl_Y;
mostCurrent.settings.datumDz = db._datum.Despl_Z;
mostCurrent.settings.datumRx = db._datum.Giro_X;
mostCurrent.settings.datumRy = db._datum.Giro_Y;
mostCurrent.settings.datumRz = db._datum.Giro_Z;
mostCurrent.settings.datumScale = db._datum.Escala;
 };
return "";
}


    // Activates a named scale entry: when it exists, its stored values are loaded into the
    // settings and true is returned; otherwise the settings are reset and false is returned.
    public static boolean _activar_scl(BA ba, String key) throws Exception {
        boolean ok;
        if (db._scls.ContainsKey(key)) {
            // db._scl is shared static state. It is replaced before the copies below because
            // they all read from it.
            db._scl = (db._regscl) (db._regscl) db._scls.Get(key);
            ini._scl_nm = db._scl.Nm;
            ini._despl_x = db._scl.Despl_X;
            ini._despl_y = db._scl.Despl_Y;
            ini._coseno_d = db._scl.Coseno_D;
            ini._seno_d = db._scl.Seno_D;
            ini._despl_z = db._scl.Despl_Z;
            ini._pend_x = db._scl.Pend_X;
            ini._pend_y = db._scl.Pend_Y;
            ini.datumName = db._scl.Datum;
            // a record that names its datum activates it, as the Datum menu does with its choice
            if (!ini.datumName.equals("")) _activar_datum(ba, ini.datumName);
            // Huso is text: "30" or "30.7" both become zone 30 through the int cast, while
            // anything non-numeric sets zone 0, which _informe_scl prints as automatic.
            if (Common.IsNumber(db._scl.Huso)) {
                ini.zoneNumber = (int) Double.parseDouble(db._scl.Huso);
            } else {
                ini.zoneNumber = 0;
            }
            ok = true;
        } else {
            // This reset zeroes the offsets, cosine, sine and slopes, but datum and zone keep
            // their previous values and db._scl is left unchanged.
            ini._despl_x = 0.0;
            ini._despl_y = 0.0;
            ini._coseno_d = 0.0;
            ini._seno_d = 0.0;
            ini._despl_z = 0.0;
            ini._pend_x = 0.0;
            ini._pend_y = 0.0;
            // With every calibration value zeroed, transform returns its input unchanged (offsets
            // of 0, the plain-offset branch for X and Y and the level branch for Z).
            ini._scl_nm = "Nulo!";
            ok = false;
        }
        return ok;
    }


    /**
     * Latitude, longitude and altitude triple.
     */
    public static class _coordlla {
        /**
         * Result type of the projection and ECEF helpers. Every caller multiplies Lat and Lon by
         * 180/π, so they hold radians there; Alt is the height on the ellipsoid the converter was
         * built with.
         */
        public boolean IsInitialized;
        public double Lat;
        public double Lon;
        public double Alt;

        public void Initialize() {
            IsInitialized = true;
            Lat = 0.0;
            Lon = 0.0;
            Alt = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }


    /**
     * Converts Albers equal-area conic coordinates to geodetic ones and stores them in the settings.
     * Datums other than WGS84 and the NTv2 grid are transformed through ECEF.
     */
    public static String _aeac_a_geo(BA ba, double _x, double _y, double _z) throws Exception {
        _coordlla _ll = null;
        albersequalareaconic _albers1 = null;
        _ll = new _coordlla();
        _albers1 = new albersequalareaconic();
        byte _hemisphere = (byte) Common.Asc(BA.ObjectToChar(s.leftText(ba, ini._hemisferio, 1L)));
        // Flattening goes in as 1/inverse flattening and every angle in radians, so an inverse
        // flattening of 0 cannot be used. A new projection object per call picks up any change to
        // the _aeac_* fields or to the active ellipsoid.
        _albers1._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.ellipsoidA,
                1 / mostCurrent.settings.ellipsoidInverseFlattening,
                _aeac_centralmeridian * anywheresoftware.b4a.keywords.Common.cPI / 180,
                _aeac_originlatitude * anywheresoftware.b4a.keywords.Common.cPI / 180,
                _aeac_standardparallel1 * anywheresoftware.b4a.keywords.Common.cPI / 180,
                _aeac_standardparallel2 * anywheresoftware.b4a.keywords.Common.cPI / 180,
                _aeac_falseeasting, _aeac_falsenorthing);
        _ll = _albers1._inverse(_x, _y);
        // The projection returns radians; the settings hold degrees
        mostCurrent.settings._geo_lat = _ll.Lat * 180 / anywheresoftware.b4a.keywords.Common.cPI;
        mostCurrent.settings._geo_lon = _ll.Lon * 180 / anywheresoftware.b4a.keywords.Common.cPI;
        // The projection does not touch heights: the grid height passed in becomes the height used
        // by the datum shift below.
        mostCurrent.settings._geo_alt = _z;
        // Only the exact names "WGS84" and "Rejilla_NTv2" skip the shift; any other name,
        // including another spelling of those two, goes through the seven-parameter path.
        if (!mostCurrent.settings.datumName.equals("WGS84")) {
            if (!mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
                // Three steps hand their results on through settings fields: datum geographic to
                // ECEF (_xdatum/_ydatum/_zdatum), the reverse seven-parameter transform to WGS84
                // ECEF (_xwgs84/...), and back to geographic on the WGS84 ellipsoid (_latwgs84/...
                // in radians), which the next lines turn into degrees.
                _geo_a_ecefdatum(ba, mostCurrent.settings._geo_lat * anywheresoftware.b4a.keywords.Common.cPI / 180,
                        mostCurrent.settings._geo_lon * anywheresoftware.b4a.keywords.Common.cPI / 180,
                        mostCurrent.settings._geo_alt);
                _matriz_inv(ba, mostCurrent.settings._xdatum, mostCurrent.settings._ydatum, mostCurrent.settings._zdatum);
                _ecef_a_geowgs84(ba, mostCurrent.settings._xwgs84, mostCurrent.settings._ywgs84, mostCurrent.settings._zwgs84);
                mostCurrent.settings._geo_lat = mostCurrent.settings._latwgs84 * 180 / anywheresoftware.b4a.keywords.Common.cPI;
                mostCurrent.settings._geo_lon = mostCurrent.settings._lonwgs84 * 180 / anywheresoftware.b4a.keywords.Common.cPI;
                mostCurrent.settings._geo_alt = mostCurrent.settings._altwgs84;
            }
        }
        _albers1 = (albersequalareaconic) Common.Null;
        return "";
    }


    /**
     * Formats decimal degrees as "DDD MM SS.sssss H", where H is the hemisphere letter for "Lat" or "Lon".
     */
    public static String formatCoordinate(BA ba, double coord, String coordType) throws Exception {
        int deg = 0;
        int min = 0;
        double sec = 0;
        String direction = "";
        // Worked: −3.5125 as "Lon". With 3 as the whole degrees, 0.5125·60 = 30.75 gives 30
        // minutes and (30.75 − 30)·60 = 45 seconds; the sign only chooses "W", and all three parts
        // are built from the absolute value.
        deg = s.doubleToInt(ba, Common.Abs(coord));
        min = s.doubleToInt(ba, (Common.Abs(coord) - deg) * 60);
        sec = (double) ((Common.Abs(coord) - deg) * 60 - min) * 60;
        // Abs keeps a tiny negative remainder from the floating-point subtraction from printing
        // with a minus sign.
        sec = Common.Abs(sec);
        // A coordType other than "Lat" or "Lon" leaves the letter empty, and the returned text
        // then ends with the separating space.
        if (coordType.equals("Lat")) {
            direction = (coord < 0) ? "S" : "N";
        } else
            if (coordType.equals("Lon")) {
            direction = (coord < 0) ? "W" : "E";
            }

        return s.rightText(ba, ("000" + s.formatNumber(ba, Common.Abs(deg), 0, 15)), 3L) + " "
                + s.rightText(ba, ("00" + s.formatNumber(ba, Common.Abs(min), 0, 15)), 2L) + " "
                + s.rightText(ba, ("00" + s.formatNumber(ba, sec, 5, 15)), 8L) + " " + direction;
    }



    
    /**
     * One mobile operator, one line of Operadoras.txt with fields in the order Compania, PIN,
     * Serv_APN, Usuario, Clave. The dialogs copy PIN, Serv_APN, Usuario and Clave into the
     * settings _clave_gsm, _serv_gprs, _user_gprs and _pwd_gprs.
     */
    public static class _operador{
        public String Compania;
        public String PIN;
        public String Serv_APN;
        public String Usuario;
        public String Clave;
        public boolean IsInitialized;
        public void Initialize() {
            IsInitialized = true;
            Compania = "";
            PIN = "";
            Serv_APN = "";
            Usuario = "";
            Clave = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }


    /**
     * One NTRIP caster, one line of Redes_Ntrip.txt in the order Nombre, Zona, IP, Puerto,
     * Usuario, Clave. Puerto is kept as text and parsed to a number only when connecting;
     * selecting a network copies IP, Puerto, Usuario and Clave into _direcc_ip, _puerto_ip,
     * _usuario_ip and _clave_ip.
     */
    public static class _enlace_ntrip{
        public String Nombre;
        public String Zona;
        public String IP;
        public String Puerto;
        public String Usuario;
        public String Clave;
        public boolean IsInitialized;
        public void Initialize() {
            IsInitialized = true;
            Nombre = "";
            Zona = "";
            IP = "";
            Puerto = "";
            Usuario = "";
            Clave = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }


  //Convierte grados centesimales a sexagesimales en una cadena
  public static String _cagms_et(BA ba, double _grados) throws Exception{
double _deg_ex = 0;
int _deg = 0;
double _min_ex = 0;
int _min = 0;
// A full circle is 400 gradians, so 100 → 90° and 33.3333 → 29.99997°. The sign is dropped from
// here on through Abs, so −50 and 50 print alike.
_deg_ex = 360*_grados/(double)(400);
_deg = mostCurrent.stringUtils.doubleToInt(ba,Common.Abs(_deg_ex));
_min_ex = Common.Abs(_deg_ex)-_deg;
_min_ex = _min_ex*60;
// Worked: 29.99997° with 29 as the whole degrees leaves 0.99997·60 = 59.9982 minutes, so 59
// minutes, and the leftover 0.9982 minutes × 60 ≈ 59.9 seconds, printed with no decimals.
_min = mostCurrent.stringUtils.doubleToInt(ba,_min_ex);
return mostCurrent.stringUtils.formatNumber(ba,_deg,(int) (0),(int) (15))+"\u00ba "+mostCurrent.stringUtils.formatNumber(ba,_min,(int) (0),(int) (15))+"' "+mostCurrent.stringUtils.formatNumber(ba,(_min_ex-_min)*60,(int) (0),(int) (15))+"''";
}


  //Carga la lista de operadoras desde la memoria externa
  public static String _cargar_operadoras(BA ba) throws Exception{
File.TextReaderWrapper _inputfile_ope = null;
int _contador_opera = 0;
String _file_text_ope = "";
List _operadora_linea = null;
_contador_opera = 0;
// When Operadoras.txt is missing from the external root, the copy shipped in the assets is placed
// there first, so the file that _guardar_operadoras rewrites is the external one. If neither
// exists nothing is loaded and operatorStatus keeps its value.
if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"Operadoras.txt"))) { 
if (Common.File.Exists(Common.File.getDirAssets(),"Operadoras.txt")) { 
Common.File.Copy(Common.File.getDirAssets(),"Operadoras.txt",Common.File.getDirRootExternal(),"Operadoras.txt");
 };
 };
if (!Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"Operadoras.txt"))) { 
_inputfile_ope = new File.TextReaderWrapper();
_inputfile_ope.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),"Operadoras.txt").getObject());
// Ready() is tested before each ReadLine, so the loop ends at the end of the file.
while (_inputfile_ope.Ready()) {
_file_text_ope = _inputfile_ope.ReadLine();
// A line that splits into fewer than two fields is skipped, yet _contador_opera counts every line
// read, so "Nueva..." leads _lista_oper only when the file's first line holds data.
if (mostCurrent.stringUtils.splitToList(ba,_file_text_ope,s._separator).getSize()>1) { 
_operadora_linea = new List();
_operadora_linea = mostCurrent.stringUtils.splitToList(ba,_file_text_ope,mostCurrent.stringUtils._separator);
// Initialize sets every field to "", so a line with fewer than five fields still adds an entry
// whose missing fields stay empty.
_operador _operador = new _operador();
_operador.Initialize();
try {
_operador.Compania /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (0)));
_operador.PIN /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (1)));
_operador.Serv_APN /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (2)));
_operador.Usuario /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (3)));
_operador.Clave /*String*/  = BA.ObjectToString(_operadora_linea.Get((int) (4)));
 } 
       catch (Exception e843) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e843);
// The failure is stored as LastException and logged; the record is still added below with the
// fields read before the failing Get.
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
// Entries are appended, so loading twice without clearing operatorList would list every operator
// twice; the selection dialogs call this only while the list is empty.
operatorList.Add((Object)(_operador));
// Worked: data lines for OpA and then OpB give "Nueva...,OpA,OpB", so choice 1 is the new-entry
// item and choice 2 the first stored operator, index 0.
if (_contador_opera>0) { 
_lista_oper = _lista_oper+","+BA.ObjectToString(_operadora_linea.Get((int) (0)));
 }else {
_lista_oper = "Nueva..."+","+BA.ObjectToString(_operadora_linea.Get((int) (0)));
 };
 };
_contador_opera = (int) (_contador_opera+1);
 }
;
_inputfile_ope.Close();
// Status 2 is written only over 0, so any other status set elsewhere survives a reload.
if (operatorStatus==0) { 
operatorStatus = (int) (2);
 };
 };
return "";
}


  //Carga la lista de redes NTRIP desde la tarjeta SD 
  public static String _cargar_redes_ntrip(BA ba) throws Exception{
File.TextReaderWrapper _inputfile = null;
int _contador = 0;
String _file_text = "";
List _ntrip_linea = null;
_contador = 0;
// Same first-run copy from the assets as for the operator file, here for Redes_Ntrip.txt; without
// either file the list and ntripStatus are left alone.
if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
if (Common.File.Exists(Common.File.getDirAssets(),"Redes_Ntrip.txt")) { 
Common.File.Copy(Common.File.getDirAssets(),"Redes_Ntrip.txt",Common.File.getDirRootExternal(),"Redes_Ntrip.txt");
 };
 };
if (!Common.Not(Common.File.Exists(Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
_inputfile = new File.TextReaderWrapper();
_inputfile.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),"Redes_Ntrip.txt").getObject());
while (_inputfile.Ready()) {
_file_text = _inputfile.ReadLine();
// Lines with fewer than two fields are skipped; _contador counts every line read and decides the
// "Nueva..." prefix as in _cargar_operadoras.
if (mostCurrent.stringUtils.splitToList(ba,_file_text,s._separator).getSize()>1) { 
_ntrip_linea = new List();
_ntrip_linea = mostCurrent.stringUtils.splitToList(ba,_file_text,mostCurrent.stringUtils._separator);
_enlace_ntrip _red = new _enlace_ntrip();
// A line with fewer than six fields throws at the first missing Get; the catch logs it and the
// record is still added with what was read.
try {
_red.Nombre /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (0)));
_red.Zona /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (1)));
_red.IP /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (2)));
_red.Puerto /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (3)));
_red.Usuario /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (4)));
_red.Clave /*String*/  = BA.ObjectToString(_ntrip_linea.Get((int) (5)));
 } 
       catch (Exception e884) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e884);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
networkList.Add((Object)(_red));
if (_contador>0) { 
_lista_redes = _lista_redes+","+BA.ObjectToString(_ntrip_linea.Get((int) (0)));
 }else {
_lista_redes = "Nueva..."+","+BA.ObjectToString(_ntrip_linea.Get((int) (0)));
 };
 };
_contador = (int) (_contador+1);
 }
;
_inputfile.Close();
if (ntripStatus==0) { 
ntripStatus = (int) (2);
 };
 };
return "";
}


  //Convierte un valor decimal en una cadena de grados, minutos y segundos con su hemisferio (N/S o E/W)
   public static String formatCoordinateSliced(BA ba, double _coor,String _type) throws Exception{
String _result = "";
double _grado = 0;
int _grado_ex = 0;
int _min_ex = 0;
_result = "";
_grado = 0;
_grado_ex = 0;
_min_ex = 0;
// Worked: 40.2125 as "Lat". With 40 as the whole degrees, 0.2125·60 = 12.75 gives 12 minutes, and
// 0.75·60 = 45 seconds are written with five decimals, then " N". The sign only picks the letter.
_grado = Common.Abs(_coor);
_grado_ex = mostCurrent.stringUtils.doubleToInt(ba,_grado);
_result = mostCurrent.stringUtils.formatNumber(ba,_grado_ex,(int) (0),(int) (3));
_grado = (_grado -_grado_ex)*60;
_min_ex = mostCurrent.stringUtils.doubleToInt(ba,_grado);
_result = _result+" "+mostCurrent.stringUtils.formatNumber(ba,_min_ex,(int) (0),(int) (2));
// Unlike formatCoordinate, the seconds here are not passed through Abs and the parts get no
// "000"/"00" prefixes.
_grado = (_grado-_min_ex)*60;
_result = _result+" "+mostCurrent.stringUtils.formatNumber(ba,_grado,(int) (5),(int) (17));
// Any type other than "Lat" or "Lon" appends neither a letter nor a trailing space, whereas
// formatCoordinate appends the space in every case.
if (_type.equals("Lat")) {
if (_coor<0) { 
_result = _result+" "+"S";
 }else {
_result = _result+" "+"N";
 };
 } else if (_type.equals("Lon")) {
if (_coor<0) { 
_result = _result+" "+"W";
 }else {
_result = _result+" "+"E";
 };
 }
;
return _result;
}

// Static helpers of the GPS module: parsing degree/minute/second strings, building XOR and
// additive checksums, and converting between DDMM.mm and decimal degrees.
// Instance fields of this class used here:
//   s helpers;
//   rutinas routines;


    public static double parseDms(BA ba, String v) throws Exception {
        // Accepts forms such as "40 25 30.5 N", "40º25'30.5''N" or "40G25M30.5N" and returns
        // signed decimal degrees. The value −999 marks failure, both for a missing hemisphere
        // letter and for any exception while parsing.
        try {
            v = v.trim();
            v = mostCurrent.stringUtils.trimText(ba, v);
            // Each hemisphere letter gets a space in front, so it becomes a token of its own even
            // when typed against the seconds.
            v = v.replace("N", " N");
            v = v.replace("S", " S");
            v = v.replace("E", " E");
            v = v.replace("W", " W");
            // Degree, minute and second markers become spaces; "''" is replaced before "'" so a
            // seconds mark turns into one space rather than two.
            v = v.replace("G", " ");
            v = v.replace("M", " ");
            v = v.replace("º", " ");
            v = v.replace("''", " ");
            v = v.replace("\'", " ");
            // Each pass halves every run of spaces, rounding up, so three passes bring any run of
            // up to eight spaces down to one (8 → 4 → 2 → 1).
            v = v.replace("  ", " ");
            v = v.replace("  ", " ");
            v = v.replace("  ", " ");
            // After the clean-up the letter has to be the last character; otherwise the user sees
            // a message and the call returns −999.
            if (mostCurrent.stringUtils.rightText(ba, v, 1L).equals("N") == false && mostCurrent.stringUtils.rightText(ba, v, 1L).equals("S") == false && mostCurrent.stringUtils.rightText(ba, v, 1L).equals("W") == false && mostCurrent.stringUtils.rightText(ba, v, 1L).equals("E") == false) {
                mostCurrent.rutinas.showMessage(ba, "Cadena mal Formada...");
                return -999;
            }
            // Cutting off the letter and splitting on single spaces leaves degrees, minutes and
            // seconds at positions 0, 1 and 2; fewer than three tokens make Get throw, which the
            // catch turns into −999.
            String linea = mostCurrent.stringUtils.leftText(ba, v, mostCurrent.stringUtils.textLength(ba, v) - 1);
            List colsLinea = new List();
            colsLinea = mostCurrent.stringUtils.splitToList(ba, linea, " ");
            double segundos = BA.ObjectToNumber(colsLinea.Get(2)) / 3600.0d;
            double minutos = BA.ObjectToNumber(colsLinea.Get(1)) / 60.0d;
            double grados = BA.ObjectToNumber(colsLinea.Get(0));
            // Worked: "40 25 30.5 N" gives 40 + 25/60 + 30.5/3600 = 40.4251389; with "S" or "W"
            // instead, the same value comes back negated.
            double result = (grados + minutos + segundos);
            if (mostCurrent.stringUtils.rightText(ba, mostCurrent.stringUtils.trimText(ba, v), 1L).equals("S") || mostCurrent.stringUtils.rightText(ba, mostCurrent.stringUtils.trimText(ba, v), 1L).equals("W")) {
                result = result * -1;
            }
            return result;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            return -999;
        }
    }


    /**
     * This is the NMEA sentence checksum when s is the text between "$" and "*", which is what
     * _generar_gga passes. Worked: "AB" gives 0x41 XOR 0x42 = 0x03, returned as "03"; an empty
     * string leaves suma at 0.
     */
    public static String xorChecksum(BA ba, String s) throws Exception {
        int suma = 0;
        int i = 0;
        // i is raised before use, so the characters at positions 1 up to the text length are
        // visited once each.
        while (i != mostCurrent.stringUtils.textLength(ba, s)) {
            i = i + 1;
            // (~(a & b)) & (a | b) is a ^ b
            suma = Common.Bit.And(Common.Bit.Not(Common.Bit.And(suma, Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.midText(ba, s, i, 1))))), Common.Bit.Or(suma, Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.midText(ba, s, i, 1)))));
        }
        String hexstr = mostCurrent.stringUtils.toHex(ba, suma);
        // A single hex digit gets a leading zero, so the checksum is two characters, the width
        // _check_ok compares against.
        hexstr = (mostCurrent.stringUtils.textLength(ba, hexstr) == 1) ? ("0" + hexstr) : (hexstr);
        return hexstr;
    }


    public static boolean _check_ok(BA ba, String data) throws Exception {
        // Replies read through rutinas.sendCommand keep their CR LF: trim it before taking the checksum.
        data = data.trim();
        // Worked: for "$GPGGA,...*47" of length n, the slice starting at position 2 with length
        // n−4 is the text between "$" and "*", and its checksum is set against the last two
        // characters.
        String chk = xorChecksum(ba, mostCurrent.stringUtils.midText(ba, data, 2, data.length() - 4));
        // Plain string equality: the two characters after "*" must match xorChecksum's output
        // exactly, letter case included.
        return (mostCurrent.stringUtils.rightText(ba, data, 2L).equals(chk) ? true : false);
    }


    /**
     * Additive checksum: the character codes are summed, only the low byte is kept, and its
     * complement modulo 256 comes back as two uppercase hex digits. Worked: "AB" sums to 65 + 66 =
     * 131 = 0x83, and 256 − 131 = 125 gives "7D", so the sum plus the checksum is a multiple of
     * 256.
     */
    public static String checksumHex(BA ba, String s) throws Exception {
        long sum = 0;
        for (int i = 0; i <= s.length() - 1; i = i + 1) {
            sum = sum + Common.Asc(s.charAt(i));
        }
        String suma = Common.Bit.ToHexString((int) (sum));
        suma = suma.substring(suma.length() - 2);
        // A low byte of 0 yields (256 − 0) % 256 = 0 rather than 256, keeping the result within
        // one byte.
        sum = (256 - Common.Bit.ParseInt(suma, 16)) % 256;
        suma = String.format("%02X", (int) (sum));
        return suma.toUpperCase();
    }


    /**
     * Builds the NMEA degrees-and-minutes field: whole degrees times 100 plus the remaining
     * fraction expressed in minutes. Worked: 40.5 with 40 as the whole degrees gives 4000 + 0.5·60
     * = 4030, written with four decimals; the sign is dropped, and _generar_gga adds the
     * hemisphere letter separately.
     */
    public static String _conv_grados_gga(BA ba, double grados, int ddigits) throws Exception {
        double gr = Common.Abs(grados);
        int gr_m = mostCurrent.stringUtils.doubleToInt(ba, gr);
        double dd = (gr_m * 100) + (Common.Abs(grados) - gr_m) * 60;
        // ddigits 0 is the latitude layout and any other value the longitude one; they differ only
        // in the "00" or "000" prefix and the 9 or 10 characters kept. _generar_gga passes 0 for
        // latitude and 1 for longitude.
        if (ddigits == 0) {
            String res = mostCurrent.stringUtils.rightText(ba, "00" + mostCurrent.stringUtils.formatNumber(ba, dd, 4, 15), 9L);
            return res;
        } else {
            String res = mostCurrent.stringUtils.rightText(ba, "000" + mostCurrent.stringUtils.formatNumber(ba, dd, 4, 15), 10L);
            return res;
        }
    }


    /**
     * Inverse of the NMEA layout: worked, 4030.5 with 40 as the whole part of 40.305 leaves
     * (4030.5 − 4000)/60 = 0.508333 minutes as degrees, so the result is 40.508333.
     */
    public static double ddmmToDegrees(BA ba, double z) throws Exception {
        int grados = mostCurrent.stringUtils.doubleToInt(ba, z / 100);
        double minutos = (z - grados * 100) / 60;
        return grados + minutos;
    }


    // Degrees, minutes and seconds sit at fixed positions; the layout depends on the hemisphere letter.
    public static double parseCoordinate(final BA ba, String coordinate) throws Exception {
        double orden, sec;
        double result;
        int gr = 0;

        // The forms' layout, "DDD MM SS.sssss H" with the letter last (as formatCoordinate writes it,
        // S and W negative), is read by parseDms; the receivers' sentences put the letter first.
        if (coordinate.trim().matches("\\d.*[NSEW]")) return parseDms(ba, coordinate);
        // The letter's position plays two parts: found anywhere, it selects the latitude or
        // longitude field layout, while only a letter in the first position changes the sign
        // below.
        orden = sec = 0;
        if (mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"N")>0 ||
            mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"S")>0){
            // Latitude layout, e.g. "N40 25 30.500" (13 characters): degrees from positions 2–3
            // ("40"), minutes from 5–6 ("25"), and textLength − 9 = 4 characters from position 8
            // for the seconds ("30.5").
            gr = (int) mostCurrent.stringUtils.toDouble(ba, mostCurrent.stringUtils.midText(ba, coordinate, 2, 2));
            orden = mostCurrent.stringUtils.toDouble(ba, mostCurrent.stringUtils.midText(ba, coordinate, 5, 2));
            sec = mostCurrent.stringUtils.toDouble(ba, mostCurrent.stringUtils.midText(ba, coordinate, 8, mostCurrent.stringUtils.textLength(ba, coordinate)-9));
        } else if (mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"W")>0 ||
            mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"E")>0){
            // Longitude layout is one degree digit wider, e.g. "W003 42 15.250": degrees from
            // positions 2–4, minutes from 6–7 and seconds from position 9.
            gr = (int) mostCurrent.stringUtils.toDouble(ba, mostCurrent.stringUtils.midText(ba, coordinate, 2, 3));
            orden = mostCurrent.stringUtils.toDouble(ba, mostCurrent.stringUtils.midText(ba, coordinate, 6, 2));
            sec = mostCurrent.stringUtils.toDouble(ba, mostCurrent.stringUtils.midText(ba, coordinate, 9, mostCurrent.stringUtils.textLength(ba, coordinate)-9));
        }
        // Worked: 40 + 25/60 + 30.5/3600 = 40.4251389. Text containing none of N, S, E or W leaves
        // all three parts at 0 and returns 0.
        result = sec / 3600d + (gr + orden / 60d);

        // Only a leading S or W negates the value; a letter found later in the text keeps it
        // positive.
        if (mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"S")==1 || mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"W")==1)
            result = result * -1;

        return result;
    }



    /**
     * Same fixed layout as parseCoordinate, but longitude is tested first, the seconds field has a
     * fixed width (8 characters for longitude, 9 for latitude), and Double.parseDouble throws on a
     * field that is not a number; nothing here catches that, so the exception reaches the caller.
     */
    public static double parseCoordinateDecimal(final BA ba, String coordinate) throws Exception {
        double orden, sec;
        double result;
        int gr = 0;

        orden = sec = 0;
        if (mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"W")>0 ||
            mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"E")>0){
            gr = (int) Double.parseDouble(mostCurrent.stringUtils.midText(ba, coordinate, 2, 3));
            orden = Double.parseDouble(mostCurrent.stringUtils.midText(ba, coordinate, 6, 2));
            sec = Double.parseDouble(mostCurrent.stringUtils.midText(ba, coordinate, 9, 8));
        } else if (mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"N")>0 ||
            mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"S")>0){
            gr = (int) Double.parseDouble(mostCurrent.stringUtils.midText(ba, coordinate, 2, 2));
            orden = Double.parseDouble(mostCurrent.stringUtils.midText(ba, coordinate, 5, 2));
            sec = Double.parseDouble(mostCurrent.stringUtils.midText(ba, coordinate, 8, 9));
        }
        result = sec / 3600d + (gr + orden / 60d);

        if (mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"S")==1 || mostCurrent.stringUtils.indexOfOneBased(ba, coordinate,"W")==1)
            result = result * -1;

        return result;
    }


	// Converts a packed "DDDMMSS.ss" value into decimal degrees.
	public static double dmsToDegrees(BA ba, String _s) throws Exception{
new List();
// Any minus sign is removed before splitting on ".", and the text must contain a "." or Get(1)
// throws.
List _parts = s.splitToList(ba, _s.replace("-", ""), ".");
String _whole = BA.ObjectToString(_parts.Get(0));
// Worked: "0402530.50" has the whole part "0402530"; its last two digits with the fraction make
// 30.50, times 60/100 = 18.3 seconds; the remaining "04025" gives 25 minutes and 40 degrees, so
// the result is 40 + 25/60 + 18.3/3600 ≈ 40.42175.
double _seconds = Double.parseDouble(s.rightText(ba, _whole, 2L) + "." + BA.ObjectToString(_parts.Get(1))) * 60.0 / 100.0;
String _degmin = s.leftText(ba, _whole, _whole.length() - 2);
int _minutes = (int) Double.parseDouble(s.rightText(ba, _degmin, 2L));
double _ret = _minutes / 60.0 + (int) Double.parseDouble(s.leftText(ba, _degmin, _degmin.length() - 2)) + _seconds / 3600.0;
// A "-" in the first position makes the result negative; a minus anywhere else has already been
// dropped without effect.
return s.indexOfOneBased(ba, _s, "-") == 1 ? _ret * -1.0 : _ret;
}

public static String  _cs_a_geo(BA ba,double _zx,double _zy,double _zz) throws Exception{
cassinisoldner _csoldner = new cassinisoldner();
new _coordlla();
byte _zone = (byte) (Common.Asc(BA.ObjectToChar(s.leftText(ba, ini._hemisferio, 1L))));
BA _processba = ba.processBA == null ? ba : ba.processBA;
// Reads the ellipsoid and the _cs_* parameters, converting degrees to radians with Math.PI. A
// fresh cassinisoldner per call picks up any change to those values.
_csoldner._initialize(_processba,ini.ellipsoidA,(1/(double)ini.ellipsoidInverseFlattening),((_cs_centralmeridian*Math.PI)/(double)180),((_cs_originlatitude*Math.PI)/(double)180),_cs_falseeasting,_cs_falsenorthing);
// _tolatlon returns latitude and longitude in radians, turned into degrees on the next lines.
_coordlla _coo = _csoldner._tolatlon(_zx,_zy);
ini._geo_lat = (_coo.Lat*180)/Math.PI;
ini._geo_lon = (_coo.Lon*180)/Math.PI;
ini._geo_alt = _zz;
if (!ini.datumName.equals("WGS84") && !ini.datumName.equals("Rejilla_NTv2")) { 
// Local datum -> ECEF -> WGS84 ECEF -> WGS84 geographic
_geo_a_ecefdatum(ba,_deg_rad(ba,ini._geo_lat),_deg_rad(ba,ini._geo_lon),ini._geo_alt);
_matriz_inv(ba,ini._xdatum,ini._ydatum,ini._zdatum);
_ecef_a_geowgs84(ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
ini._geo_lat = (ini._latwgs84*180)/Math.PI;
ini._geo_lon = (ini._lonwgs84*180)/Math.PI;
ini._geo_alt = ini._altwgs84;
 };
_csoldner = (cassinisoldner) (Common.Null);
return "";
}

/**
 * Worked: 180 → π, and 1 → 0.0174533.
 */
public static double  _deg_rad(BA ba,double _deg) throws Exception{
return (Math.PI*_deg)/(double)180;
}


    /**
     * Forward conversion from a WGS84 position to the working grid. The steps are WGS84 geographic
     * → WGS84 ECEF, then datum ECEF through transformForward, then datum geographic, then
     * projection and optional calibration in _geo_a_xyz. All results, including the −54 error
     * code, are left in ini, and the return value is always the empty string.
     */
    public static String _geowgs84_a_xyz(BA ba, double _latitude, double _longitude, double _height, int _posmode, boolean _ge) throws Exception {
        // A latitude or longitude of exactly 0 is refused as no position, and out-of-range values
        // are refused too, with one exception: a longitude strictly between 180 and 360 with a
        // latitude strictly inside ±90 is folded, so 350 becomes (360 − 350)·−1 = −10.
        // ini._errorcode is written on refusal and left as it was on success.
        if (_latitude < -90.0d || _latitude > 90.0d || _longitude < -180.0d || _longitude > 180.0d || _latitude == 0.0d || _longitude == 0.0d) {
            if (_latitude == 0.0d || _longitude == 0.0d) {
                ini._errorcode = -54;
                return "";
            } else if (!(_longitude > 180.0d) || !(_longitude < 360.0d) || !(_latitude > -90.0d) || !(_latitude < 90.0d)) {
                ini._errorcode = -54;
                return "";
            } else {
                // longitude given in the 0..360 range is moved to the negative side
                _longitude = (360.0d - _longitude) * -1.0d;
            }
        }
        // Each step reads the fields the step before it wrote (_xwgs84..., then _xdatum..., then
        // _latdatum...), so the three calls must stay in this order.
        _geowgs84_a_ecef(ba, _latitude, _longitude, _height);
        transformForward(ba, ini._xwgs84, ini._ywgs84, ini._zwgs84);
        _ecef_a_geodatum(ba, ini._xdatum, ini._ydatum, ini._zdatum);
        // _geoide_act decides which height reaches the projection: with a geoid active, the height
        // passed in, which _geo_a_xyz later reduces by the geoid model when _ge is true; otherwise
        // the datum ellipsoid height produced by the Helmert step.
        if (ini._geoide_act) {
            _geo_a_xyz(ba, (ini._latdatum * 180.0d) / Math.PI, (ini._londatum * 180.0d) / Math.PI, _height, _posmode, _ge);
        } else {
            _geo_a_xyz(ba, (ini._latdatum * 180.0d) / Math.PI, (ini._londatum * 180.0d) / Math.PI, ini._altdatum, _posmode, _ge);
        }
        return "";
    }


    /**
     * ECEF to geographic on the active datum ellipsoid, with results in radians in ini._latdatum,
     * _londatum and _altdatum; in the forward path it reads the output of transformForward.
     */
    public static String _ecef_a_geodatum(BA ba, double _x, double _y, double _z) throws Exception {
        ecef el = new ecef();
        el._initialize(ba.processBA == null ? ba : ba.processBA, ini.ellipsoidA, 1.0d / ini.ellipsoidInverseFlattening);
        new _coordlla();
        _coordlla cl = el._tolla(_x, _y, _z);
        ini._latdatum = cl.Lat;
        ini._londatum = cl.Lon;
        ini._altdatum = cl.Alt;
        return "";
    }


    /**
     * Same conversion on the fixed WGS84 ellipsoid (a = 6378137 m, f = 1/298.257223563), whatever
     * datum is active; the results go to _latwgs84, _lonwgs84 and _altwgs84 in radians.
     */
    public static String _ecef_a_geowgs84(BA ba, double _x, double _y, double _z) throws Exception {
        ecef el = new ecef();
        el._initialize(ba.processBA == null ? ba : ba.processBA, 6378137.0d, 0.0033528106647474805d);
        new _coordlla();
        _coordlla cl = el._tolla(_x, _y, _z);
        ini._latwgs84 = cl.Lat;
        ini._lonwgs84 = cl.Lon;
        ini._altwgs84 = cl.Alt;
        return "";
    }


    /**
     * Byte count pending on the socket at the last poll; reset to 0 before each check, so a
     * failing BytesAvailable leaves it at 0 and the poll takes the no-data path.
     */
    public static int bytesAvailable = 0;


    /**
     * One poll of the NTRIP link, meant to be called repeatedly. It returns a status text for
     * display, moves received correction bytes to the receiver, reconnects or re-authorises when
     * data stop, and sends a GGA position every 10 s. ini.ntripState becomes 1 after a poll that
     * forwarded data and 0 in the closed and stalled cases.
     */
    public static String _enviar_cd_ntrip(BA ba, clsdialog returnDialog) throws Exception {
        String ret = "";
        byte[] buffer = null;

        // The first poll starts the clock here rather than measuring from 0, which would count as
        // a link silent for the whole clock value.
        if (ultimoNtripConexion == 0) {
            ultimoNtripConexion = mostCurrent.rutinas.getNowSeconds(ba);
        }

        try {
            // Nothing is done while no connection is marked working; _start_socket and
            // _mygprs_connected set that flag.
            if (!_mygprs_trabajando) {
                return ret;
            }
            // NTRIP corrections are only handled in mode 3
            if (ini.gnssMode != 3) {
                return ret;
            }
            // Connection lost: reconnect after 20 s, report the closed connection after 5 s
            if (!mostCurrent.mainForm._gprs_socket.getConnected()) {
                // Below 5 s of silence the text stays empty; the reconnect call is itself limited
                // to one attempt per 10 s by _ntrip_reconectar, so polls between attempts only
                // report.
                if (!mostCurrent.mainForm._gprs_socket.getConnected()) {
                    if (Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)) >= 20) {
                        ret = "Ntrip Off: 1-Reconectando...!";
                        ini.ntripState = 0;
                        _ntrip_reconectar(ba, returnDialog);
                    } else if (Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)) >= 5) {
                         ret = "Ntrip Cerrado: 0 bytes " + mostCurrent.stringUtils.formatNumber(ba, Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)), 0, 15 ) + "seg.";
                         ini.ntripState = 0;
                    }
                }
                return ret;
            }

            // BytesAvailable
            bytesAvailable = 0;
             // A failure here is recorded as LastException only, leaving bytesAvailable at 0 so
             // the poll goes down the no-data branch.
             try {
                bytesAvailable  = inputStream.BytesAvailable();
            } catch (Exception e){
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }

            // Waiting data is left unread until 0.8 s have passed since the last read, so reads
            // come at least that far apart. With no data, 10 s of silence closes the socket (the
            // next poll then takes the reconnect branch), 5 s reports no data and may resend the
            // request, and from 1.5 s the text still reads as receiving.
            if (bytesAvailable <= 0 || Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)) < 0.80) {
                if (Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)) >= 10) {
                    ret = "Ntrip Off: Cerrando...!";
                    ini.ntripState = 0;
                    mostCurrent.mainForm._gprs_socket.Close();
                } else if (Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)) >= 5) {
                    ret = "Ntrip On: ¡sin Datos! " + mostCurrent.stringUtils.formatNumber(ba, Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)), 0, 15) + "seg.";
                    ini.ntripState = 0;

                    // The request is resent at most once every 5 s, timed by
                    // _ultimo_enviarautorizar, which _ntrip_enviarautorizar moves only when its
                    // send succeeds.
                    if (Common.Abs(_ultimo_enviarautorizar - mostCurrent.rutinas.getNowSeconds(ba)) >= 5) {
                        _ntrip_enviarautorizar(ba, returnDialog);
                    }
                } else if (Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)) >= 1.5) {
                    ret = "Ntrip On: Recibiendo " + BA.NumberToString(bytesAvailable) + " bytes " + mostCurrent.stringUtils.formatNumber(ba, Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)), 1, 10) + " Seg.";
                }
                return ret;
            }

            // The buffer is sized to the count reported, so one read takes all pending bytes;
            // bytesRead, the amount actually read, is what the status text shows.
            buffer = new byte[bytesAvailable];
            int bytesRead = 0;
            try {
                bytesRead = inputStream.ReadBytes(buffer, 0, bytesAvailable);
            } catch (Exception e){
                 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                 // Rethrown so the outer catch turns it into the "Ntrip Error:" status text.
                 throw e;
            }

            ret = "Ntrip On: Recibiendo " + BA.NumberToString(bytesRead) + " bytes " + mostCurrent.stringUtils.formatNumber(ba, Common.Abs(ultimoNtripConexion - mostCurrent.rutinas.getNowSeconds(ba)), 1, 10) + " Seg.";
            // Taking the time before routing means every data read restarts all the silence
            // thresholds.
            ultimoNtripConexion = mostCurrent.rutinas.getNowSeconds(ba);

            // Route the received correction data to the handler of the configured receiver brand (_com_rover.mMarca) and model (mModelo)
            if (ini._com_rover.mMarca == 15 && ini._com_rover.mModelo == 3) {
                 // Brand 15 model 3 writes through a second serial port. While that port is
                 // closed, a Bluetooth Connect3 to the rover's MAC address is tried at most every
                 // 20 s and only for a port number above 2, and this batch is not written
                 // anywhere; once open and connected the bytes go to secondaryOutputStream.
                 if (!mostCurrent.mainForm.isOpen) {
                     if (Common.Abs(_ultimo_int_opencomm3 - mostCurrent.rutinas.getNowSeconds(ba)) > 20 && mostCurrent.rutinas.roverPort > 2) {
                         _ultimo_int_opencomm3 = mostCurrent.rutinas.getNowSeconds(ba);
                         // Bluetooth Connect
                         mostCurrent.mainForm.serialPort2.Connect3(ba.processBA == null ? ba : ba.processBA, mostCurrent.rutinas._bluetooth_rover.MacAddress, mostCurrent.rutinas.roverPort);
                     }
                 } else if (mostCurrent.mainForm._connected) {
                    // write bytes
                     mostCurrent.mainForm.secondaryOutputStream.WriteBytes(buffer, 0, buffer.length);
                 }
            } else if (mostCurrent.mainForm._connected) {
                 // Brand-and-model tests come before plain brand tests. Brand 18 with model 0
                 // falls through to the default outputStream write.
                 if (ini._com_rover.mMarca == 2 && ini._com_rover.mModelo == 6) {
                     // Brand 2 sends the raw bytes to _outputstream for model 6 and for every
                     // other model alike.
                     mostCurrent.mainForm._outputstream.WriteBytes(buffer, 0, buffer.length);
                 }
                 else if (ini._com_rover.mMarca == 2) {
                     mostCurrent.mainForm._outputstream.WriteBytes(buffer, 0, buffer.length);
                 }
                 else if (ini._com_rover.mMarca == 3 || ini._com_rover.mMarca == 7) {
                     // Brands 3 and 7, 11 with models 2 and 3, 14, 16 with model 2, 18, 22 and 26
                     // hand the bytes to their own module's sender; brand 18 uses _enviar_cd_x91
                     // for model 1 and _enviar_cd_i80 for model 2 and up, while 26 shares
                     // _enviar_cd_x91.
                     mostCurrent.gpsTopcon._enviar_cd(ba, buffer);
                 }
                 else if (ini._com_rover.mMarca == 11 && ini._com_rover.mModelo == 2) {
                     mostCurrent.gpsStonex._enviar_cd_s9(ba, buffer);
                 }
                 else if (ini._com_rover.mMarca == 11 && ini._com_rover.mModelo == 3) {
                     mostCurrent.gpsPrexiso._enviar_cd(ba, buffer);
                 }
                 else if (ini._com_rover.mMarca == 14) {
                     mostCurrent.gpsPrexiso._enviar_cd(ba, buffer);
                 }
                 else if (ini._com_rover.mMarca == 16 && ini._com_rover.mModelo == 2) {
                     mostCurrent.gpsGintec._enviar_cd(ba, buffer);
                 }
                 else if (ini._com_rover.mMarca == 18 && ini._com_rover.mModelo == 1) {
                     mostCurrent.chcGps._enviar_cd_x91(ba, buffer);
                 }
                 else if (ini._com_rover.mMarca == 18 && ini._com_rover.mModelo >= 2) {
                    mostCurrent.chcGps._enviar_cd_i80(ba, buffer);
                 }
                 else if (ini._com_rover.mMarca == 22) {
                     mostCurrent.gpsGintec._enviar_cd(ba, buffer);
                 }
                 else if (ini._com_rover.mMarca == 26) {
                     mostCurrent.chcGps._enviar_cd_x91(ba, buffer);
                 }
                 else {
                    // Any brand and model not matched above, for example 11 with model 1 or 16
                    // with model 1, gets the raw bytes on _outputstream. When the rover link is
                    // not connected nothing is written for any brand except the 15/3 path.
                    mostCurrent.mainForm._outputstream.WriteBytes(buffer, 0, buffer.length);
                 }
            }
            // The timestamp is taken again after routing, so the time spent writing to the
            // receiver is not counted as silence.
            ultimoNtripConexion = mostCurrent.rutinas.getNowSeconds(ba);

            // Send GGA periodically
            if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - lastSendTimeC) >= 10) {
                // The GGA goes up the same socket with I = 0, so _inoutxt_socket only writes and
                // waits for no answer; the status text then reports the GGA rather than the byte
                // count.
                String s1 = _generar_gga(ba);
                s1 = s1 + mostCurrent.stringUtils.lineEnd;
                _inoutxt_socket(ba, s1, 0, 1);
                lastSendTimeC = mostCurrent.rutinas.getNowSeconds(ba);
                ret = "Ntrip On: Enviando GGA!";
                
                // The sent GGA is logged only when the protocol setting is "NMEA".
                if (ini.protocol.equals("NMEA")) {
                    mostCurrent.rutinas._writelogfile(ba, s1);
                }
            }
            
            // State 1 is reached only on this path, after a read that returned data; every branch
            // above returns before it.
            ini.ntripState = 1;

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Any exception in the poll, including the rethrown read failure, becomes the status
            // text; for brand 15 model 3 with its second port closed the Bluetooth connection is
            // also retried under the same 20 s and port rules.
            ret = "Ntrip Error: " + Common.LastException(ba).getMessage();
             if (ini._com_rover.mMarca == 15 && ini._com_rover.mModelo == 3 && !mostCurrent.mainForm.isOpen) {
                 if (Common.Abs(_ultimo_int_opencomm3 - mostCurrent.rutinas.getNowSeconds(ba)) > 20 && mostCurrent.rutinas.roverPort > 2 ) {
                     _ultimo_int_opencomm3 = mostCurrent.rutinas.getNowSeconds(ba);
                     ret = "Abriendo Bluetooth_P2";
                     mostCurrent.mainForm.serialPort2.Connect3(ba.processBA == null ? ba : ba.processBA, mostCurrent.rutinas._bluetooth_rover.MacAddress, mostCurrent.rutinas.roverPort);
                 }
            }
        }

        return ret;
    }

	public static String _ed50_geo_xyz(BA ba, double lat, double lon, double h, int modo) throws Exception{
		// International 1924 ellipsoid, no datum shift
		mostCurrent.settings.ellipsoidA  = 6378388.0;
		// These settings stay in place after the call, and datumName is not touched, so later
		// conversions use this ellipsoid with no shift while the name still reports the previous
		// datum; a zero ppm scale gives transformForward a factor of exactly 1.
		mostCurrent.settings.ellipsoidInverseFlattening  = 297.0;
		mostCurrent.settings.datumDx  = 0.0;
		mostCurrent.settings.datumDy  = 0.0;
		mostCurrent.settings.datumDz  = 0.0;
		mostCurrent.settings.datumRx  = 0.0;
		mostCurrent.settings.datumRy  = 0.0;
		mostCurrent.settings.datumRz  = 0.0;
		mostCurrent.settings.datumScale  = 0.0;
		
		// Longitude goes first into _etrs89_ed50; the shifted latf and lonf are then projected
		// with the original height h, and _ge is forced true so the geoid step may apply.
		conv_etrs89._lonlat c = new conv_etrs89._lonlat();
		c = conv_etrs89._etrs89_ed50(ba, lon, lat);
		_geo_a_xyz(ba,c.latf,c.lonf, h,modo, true);
		return "";
	}

	
public static java.lang.String _generar_gga(anywheresoftware.b4a.BA _ba) throws Exception{
String _sats = "";
 String _ns = "";
 String _ew = "";
 String _lat_gga = "";
 String _lon_gga = "";
 String _fix = "";
String _t_final = "";
 String _salida = "";
 String _result = "";
 // a fix younger than half an hour: reuse the stored sentence
 if (Common.Abs(ini.lastFixTime-mostCurrent.rutinas.getNowSeconds(_ba))<1800.0) { 
// The stored sentence is returned as it was received, with its own time and checksum.
_result = ini._lastgga;
 }else {
 // invalid position: take the backup position, or a fixed default if that is invalid too
if (ini.latitude<-90.0 || ini.latitude==0.0 || ini.latitude>90.0 || ini.longitude<-180.0 || ini.longitude==0.0 || ini.longitude>180.0) { 
if (ini._latitudebackup<-90.0 || ini._latitudebackup==0.0 || ini._latitudebackup>90.0 || ini._longitudebackup<-180.0 || ini._longitudebackup==0.0 || ini._longitudebackup>180.0) { 
_ini_default(_ba);
 }else {
// The backup position, like the default one, is written into ini.latitude, longitude and altitude,
// so the substitute stays in effect after this call.
ini.latitude = ini._latitudebackup;
ini.longitude = ini._longitudebackup;
ini.altitude = ini._altitudebackup;
 };
 };
// A satellite count of 0 or less is reported as 5 and a fixQuality of 0 as 1; both replacements
// are written back into ini.
if (ini.satelliteCount<=0) { 
ini.satelliteCount = (int) (5);};
_t_final = "";
if (ini._gpstime.length()>=5) { 
_t_final = ini._gpstime;
 }else {
 // no GPS time: build hhmmss.ss from the clock, shifted back two hours (wrapping past midnight)
_t_final = s.rightText(_ba,"00"+s.toText(_ba,(DateTime.GetHour(DateTime.getNow())+22)%24),2L)+s.rightText(_ba,"00"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow())),2L)+s.rightText(_ba,"00"+s.formatNumber(_ba,DateTime.GetSecond(DateTime.getNow()),(int) (2),(int) (15)),5L);
 };
_sats = s.rightText(_ba,"00"+s.formatNumber(_ba,ini.satelliteCount,(int) (0),(int) (15)),2L);
if (ini.fixQuality==0) { 
ini.fixQuality = (int) (1);};
// By this point latitude and longitude are non-zero, since zero was replaced above, so the > and
// >= tests label every value that can reach them the same way.
if (ini.latitude>0.0) { 
_ns = "N";}
else {
_ns = "S";};
if (ini.longitude>=0.0) { 
_ew = "E";}
else {
_ew = "W";};
_lat_gga = _conv_grados_gga(_ba,ini.latitude,(int) (0));
_lon_gga = _conv_grados_gga(_ba,ini.longitude,(int) (1));
_fix = BA.NumberToString(ini.fixQuality);
// Field layout: time, latitude, N/S, longitude, E/W, fixQuality, satellites, HDOP fixed at 1.2,
// altitude with three decimals and M, geoid separation 0.000 and M, then empty age and station
// fields.
_salida = "GPGGA,"+_t_final+","+_lat_gga+","+_ns+","+_lon_gga+","+_ew+","+_fix+","+_sats+",1.2,"+s.formatNumber(_ba,ini.altitude,(int) (3),(int) (15))+",M,0.000,M,,";
// The checksum is taken over _salida alone, the text between "$" and "*", as the NMEA format
// defines it.
_result = "$"+_salida+"*"+xorChecksum(_ba,_salida);
 };
return _result;
 }

// Fixed default position (the one the geoid loaders use) for a GGA sent with no fix and no backup.
public static String _ini_default(BA _ba) throws Exception{
ini.latitude = 36.636375;
ini.longitude = -6.24618333333333;
ini.altitude = 0;
return "";
}


    /**
     * ECEF coordinates returned by ecef._toecef, in the ellipsoid's length unit; _geo_a_ecefdatum
     * and _geowgs84_a_ecef copy them into the settings.
     */
    public static class _coordecef {
        public boolean IsInitialized;
        public double Xecef;
        public double Yecef;
        public double Zecef;

        public void Initialize() {
            IsInitialized = true;
            Xecef = 0.0;
            Yecef = 0.0;
            Zecef = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }


    /**
     * Output of every forward projection: easting is copied to _transformed_x and northing to
     * _transformed_y, and coordinateType starts empty.
     */
    public static class _mapprojectioncoordinates {
        public boolean IsInitialized;
        public double northing;
        public double easting;
        public String coordinateType;

        public void Initialize() {
            IsInitialized = true;
            northing = 0.0;
            easting = 0.0;
            coordinateType = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

	
	/**
	 * Albers equal-area conic forward projection. Arguments come latitude first, in degrees, and
	 * are turned into radians for _forward; the height is copied unchanged into _transformed_z,
	 * and the result overwrites all three _transformed_* fields.
	 */
	public static String _geo_a_aeac(BA ba, double _latitude, double _longitude, double _height) throws Exception{
topview.es.albersequalareaconic _mp = null;
topview.es.rgps._mapprojectioncoordinates _mappedcoords = null;
 //BA.debugLine="Sub GEO_A_AEAC (Longitude As Double,Latitude As Do";
 //BA.debugLine="Dim MP As AlbersEqualAreaConic 'ignore";
_mp = new topview.es.albersequalareaconic();
 //BA.debugLine="Dim mappedCoords As MapProjectionCoordinates";
_mappedcoords = new topview.es.rgps._mapprojectioncoordinates();
 //BA.debugLine="MP.Initialize(ba,Settings.EquatorialRadius,1/Set";
_mp._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.settings.ellipsoidA,(double) (1/(double)mostCurrent.settings.ellipsoidInverseFlattening),_aeac_centralmeridian*Common.Pi/180,_aeac_originlatitude*Common.Pi/180,_aeac_standardparallel1*Common.Pi/180,_aeac_standardparallel2*Common.Pi/180,_aeac_falseeasting,_aeac_falsenorthing);
 //BA.debugLine="mappedCoords = MP.geoToProjected(Longitude*Pi/180";
_mappedcoords = _mp._forward(_latitude*Common.Pi/180,_longitude*Common.Pi/180);
 //BA.debugLine="Settings.Easting = mappedCoords.Easting";
mostCurrent.settings._transformed_x = _mappedcoords.easting;
 //BA.debugLine="Settings.Northing = mappedCoords.Northing";
mostCurrent.settings._transformed_y = _mappedcoords.northing;
 //BA.debugLine="Settings.Height = Height";
mostCurrent.settings._transformed_z = _height;
 //BA.debugLine="MP = Null";
_mp = (topview.es.albersequalareaconic) (Common.Null);
 //BA.debugLine="End Sub";
return "";
}

/**
 * Cassini-Soldner forward projection from the _cs_* parameters and the active ellipsoid; like
 * every _geo_a_* method here it takes degrees and leaves easting, northing and the unchanged
 * height in _transformed_*.
 */
public static String  _geo_a_cs(BA ba, double _latitude, double _longitude, double _height) throws Exception{
topview.es.cassinisoldner _mp = null;
topview.es.rgps._mapprojectioncoordinates _mappedcoords = null;
 //BA.debugLine="Sub GEO_A_CS (Longitude As Double,Latitude As Doub";
 //BA.debugLine="Dim MP As CassiniSoldner 'ignore";
_mp = new topview.es.cassinisoldner();
 //BA.debugLine="Dim mappedCoords As MapProjectionCoordinates";
_mappedcoords = new topview.es.rgps._mapprojectioncoordinates();
 //BA.debugLine="MP.Initialize(ba,Settings.EquatorialRadius,1/Sett";
_mp._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.settings.ellipsoidA,(double) (1/(double)mostCurrent.settings.ellipsoidInverseFlattening),_cs_centralmeridian*Common.Pi/180,_cs_originlatitude*Common.Pi/180,_cs_falseeasting,_cs_falsenorthing);
 //BA.debugLine="mappedCoords = MP.geoToProjected(Longitude*Pi/180";
_mappedcoords = _mp._geotoprojected(_latitude*Common.Pi/180,_longitude*Common.Pi/180);
 //BA.debugLine="Settings.Easting = mappedCoords.Easting";
mostCurrent.settings._transformed_x = _mappedcoords.easting;
 //BA.debugLine="Settings.Northing = mappedCoords.Northing";
mostCurrent.settings._transformed_y = _mappedcoords.northing;
 //BA.debugLine="Settings.Height = Height";
mostCurrent.settings._transformed_z = _height;
 //BA.debugLine="MP = Null";
_mp = (topview.es.cassinisoldner) (Common.Null);
 //BA.debugLine="End Sub";
return "";
}

/**
 * Unlike the _geo_a_* projections, this takes latitude and longitude in radians; every inverse in
 * this module converts its degrees back before calling it. The ECEF result lands in _xdatum,
 * _ydatum and _zdatum, the inputs _matriz_inv reads next.
 */
public static String  _geo_a_ecefdatum(BA ba, double _latitude, double _longitude, double _height) throws Exception{
topview.es.ecef _myconverter = null;
topview.es.rgps._coordecef _mycoordecef = null;
 //BA.debugLine="Sub GEO_A_ECEFDATUM (Longitude As Double,Latitude";
 //BA.debugLine="Dim myConverter As Ecef";
_myconverter = new topview.es.ecef();
 //BA.debugLine="myConverter.Initialize(ba,Settings.EquatorialRadi";
_myconverter._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.settings.ellipsoidA,(double) (1/(double)mostCurrent.settings.ellipsoidInverseFlattening));
 //BA.debugLine="Dim myCoordEcef As CoordEcef";
_mycoordecef = new topview.es.rgps._coordecef();
 //BA.debugLine="myCoordEcef = myConverter.GeoToEcef(Longitude,Lat";
_mycoordecef = _myconverter._toecef(_latitude,_longitude,_height);
 //BA.debugLine="Settings.ECEFx = myCoordEcef.Xecef";
mostCurrent.settings._xdatum = _mycoordecef.Xecef;
 //BA.debugLine="Settings.ECEFy = myCoordEcef.Yecef";
mostCurrent.settings._ydatum = _mycoordecef.Yecef;
 //BA.debugLine="Settings.ECEFz = myCoordEcef.Zecef";
mostCurrent.settings._zdatum = _mycoordecef.Zecef;
 //BA.debugLine="End Sub";
return "";
}

/**
 * One-parallel Lambert: built from the origin latitude and the scale factor, not from the standard
 * parallels.
 */
public static String  _geo_a_lambert(BA ba, double _latitude, double _longitude, double _height) throws Exception{
topview.es.lambertconformalconic _mp = null;
topview.es.rgps._mapprojectioncoordinates _mappedcoords = null;
 //BA.debugLine="Sub GEO_A_LAMBERT (Longitude As Double,Latitude As";
 //BA.debugLine="Dim MP As LambertConformalConic 'ignore";
_mp = new topview.es.lambertconformalconic();
 //BA.debugLine="Dim mappedCoords As MapProjectionCoordinates";
_mappedcoords = new topview.es.rgps._mapprojectioncoordinates();
 //BA.debugLine="MP.Initialize(ba,Settings.EquatorialRadius,1/Sett";
_mp._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.settings.ellipsoidA,(double) (1/(double)mostCurrent.settings.ellipsoidInverseFlattening),_lambert_centralmeridian*Common.Pi/180,_lambert_originlatitude*Common.Pi/180,_lambert_falseeasting,_lambert_falsenorthing,_lambert_scalefactor);
 //BA.debugLine="mappedCoords = MP.geoToProjected(Longitude*Pi/180";
_mappedcoords = _mp._projectforward(_latitude*Common.Pi/180,_longitude*Common.Pi/180);
 //BA.debugLine="Settings.Easting = mappedCoords.Easting";
mostCurrent.settings._transformed_x = _mappedcoords.easting;
 //BA.debugLine="Settings.Northing = mappedCoords.Northing";
mostCurrent.settings._transformed_y = _mappedcoords.northing;
 //BA.debugLine="Settings.Height = Height";
mostCurrent.settings._transformed_z = _height;
 //BA.debugLine="MP = Null";
_mp = (topview.es.lambertconformalconic) (Common.Null);
 //BA.debugLine="End Sub";
return "";
}

/**
 * Two-parallel Lambert: built from both standard parallels and no scale factor; _lambert2p_a_geo
 * must see the same _lambert_* values for a round trip to return the input.
 */
public static String  _geo_a_lambert2p(BA ba, double _latitude, double _longitude, double _height) throws Exception{
topview.es.lambertconformalconic2p _mp = null;
topview.es.rgps._mapprojectioncoordinates _mappedcoords = null;
 //BA.debugLine="Sub GEO_A_LAMBERT2P (Longitude As Double,Latitude";
 //BA.debugLine="Dim MP As LambertConformalConic2P 'ignore";
_mp = new topview.es.lambertconformalconic2p();
 //BA.debugLine="Dim mappedCoords As MapProjectionCoordinates";
_mappedcoords = new topview.es.rgps._mapprojectioncoordinates();
 //BA.debugLine="MP.Initialize(ba,Settings.EquatorialRadius,1/Sett";
_mp._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.settings.ellipsoidA,(double) (1/(double)mostCurrent.settings.ellipsoidInverseFlattening),_lambert_centralmeridian*Common.Pi/180,_lambert_originlatitude*Common.Pi/180,_lambert_standardparallel1*Common.Pi/180,_lambert_standardparallel2*Common.Pi/180,_lambert_falseeasting,_lambert_falsenorthing);
 //BA.debugLine="mappedCoords = MP.geoToProjected(Longitude*Pi/180";
_mappedcoords = _mp._geotoprojected(_latitude*Common.Pi/180,_longitude*Common.Pi/180);
 //BA.debugLine="Settings.Easting = mappedCoords.Easting";
mostCurrent.settings._transformed_x = _mappedcoords.easting;
 //BA.debugLine="Settings.Northing = mappedCoords.Northing";
mostCurrent.settings._transformed_y = _mappedcoords.northing;
 //BA.debugLine="Settings.Height = Height";
mostCurrent.settings._transformed_z = _height;
 //BA.debugLine="MP = Null";
_mp = (topview.es.lambertconformalconic2p) (Common.Null);
 //BA.debugLine="End Sub";
return "";
}

// Map projection helpers that turn geographic latitude, longitude and height into Mercator and
// oblique Mercator grid coordinates, using the projection settings kept in the class. The results
// are stored in the shared ini settings.


	public static String _geo_a_mercator(BA ba, double _lati, double _long, double _height) throws Exception {
		// A new projection object per call, built from the _mercator_* fields and the active
		// ellipsoid; degrees go in as radians and the height is copied through unchanged.
		topview.es.mercator _mercator = new topview.es.mercator();
		_mercator._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.ellipsoidA,
				(1 / mostCurrent.settings.ellipsoidInverseFlattening), rgps._mercator_centralmeridian * Common.PI / 180,
				rgps._mercator_standardparallel * Common.PI / 180, rgps._mercator_falseeasting,
				rgps._mercator_falsenorthing, rgps._mercator_scalefactor);
		rgps._mapprojectioncoordinates _p = new rgps._mapprojectioncoordinates();
		_p = _mercator._convert(_lati * Common.PI / 180, _long * Common.PI / 180);
		mostCurrent.settings._transformed_x = _p.easting;
		mostCurrent.settings._transformed_y = _p.northing;
		mostCurrent.settings._transformed_z = _height;
		_mercator = (topview.es.mercator) Common.Null;
		return "";
	}


	/**
	 * Same argument list as _geo_a_mercator; only the projection class differs.
	 */
	public static String _geo_a_mercator1p(BA ba, double _lati, double _long, double _height) throws Exception {
		topview.es.mercator1p _mercator1p = new topview.es.mercator1p();
		_mercator1p._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.ellipsoidA,
				(1 / mostCurrent.settings.ellipsoidInverseFlattening), rgps._mercator_centralmeridian * Common.PI / 180,
				rgps._mercator_standardparallel * Common.PI / 180, rgps._mercator_falseeasting,
				rgps._mercator_falsenorthing, rgps._mercator_scalefactor);
		rgps._mapprojectioncoordinates _p = new rgps._mapprojectioncoordinates();
		_p = _mercator1p._convert(_lati * Common.PI / 180, _long * Common.PI / 180);
		mostCurrent.settings._transformed_x = _p.easting;
		mostCurrent.settings._transformed_y = _p.northing;
		mostCurrent.settings._transformed_z = _height;
		_mercator1p = (topview.es.mercator1p) Common.Null;
		return "";
	}


	public static String _geo_a_omercator(BA ba, double _lati, double _long, double _height) throws Exception {
		// Without an azimuth the projection is defined by two points, otherwise by origin and azimuth
		if (rgps._omercator_azimuth == 0) {
			// Two-point form: origin latitude plus two points on the centre line; the origin
			// longitude is not passed in this branch.
			topview.es.obliquemercator _obliquemercator = new topview.es.obliquemercator();
			_obliquemercator._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.ellipsoidA,
					(1 / mostCurrent.settings.ellipsoidInverseFlattening), rgps._omercator_originlatitude * Common.PI / 180,
					rgps._omercator_longitude1 * Common.PI / 180, rgps._omercator_latitude1 * Common.PI / 180,
					rgps._omercator_longitude2 * Common.PI / 180, rgps._omercator_latitude2 * Common.PI / 180,
					rgps._omercator_falseeasting, rgps._omercator_falsenorthing, rgps._omercator_scalefactor);
			rgps._mapprojectioncoordinates _p = new rgps._mapprojectioncoordinates();
			_p = _obliquemercator._convert(_lati * Common.PI / 180, _long * Common.PI / 180);
			mostCurrent.settings._transformed_x = _p.easting;
			mostCurrent.settings._transformed_y = _p.northing;
			mostCurrent.settings._transformed_z = _height;
			_obliquemercator = (topview.es.obliquemercator) Common.Null;
		} else {
			// Azimuth form: origin latitude, origin longitude and azimuth; the two-point fields
			// are not passed in this branch.
			topview.es.obliquemercator2 _obliquemercator2 = new topview.es.obliquemercator2();
			_obliquemercator2._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.ellipsoidA,
					(1 / mostCurrent.settings.ellipsoidInverseFlattening), rgps._omercator_originlatitude * Common.PI / 180,
					rgps._omercator_originlongitude * Common.PI / 180, rgps._omercator_azimuth * Common.PI / 180,
					rgps._omercator_falseeasting, rgps._omercator_falsenorthing, rgps._omercator_scalefactor);
			rgps._mapprojectioncoordinates _p = new rgps._mapprojectioncoordinates();
			_p = _obliquemercator2._convert(_lati * Common.PI / 180, _long * Common.PI / 180);
			mostCurrent.settings._transformed_x = _p.easting;
			mostCurrent.settings._transformed_y = _p.northing;
			mostCurrent.settings._transformed_z = _height;
			_obliquemercator2 = (topview.es.obliquemercator2) Common.Null;
		}
		return "";
	}

public static String _geo_a_pstereographic(BA _ba,double _latitude,double _longitude,double _ellipsoidalheight) throws Exception{
_mapprojectioncoordinates _mp = null;
polarstereographic _pp = null;
byte _ch = (byte) 0;
_mp = new _mapprojectioncoordinates();
// First character of the hemisphere setting
_ch = (byte) (Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.leftText(_ba,mostCurrent.settings._hemisferio,(long) (1)))));
_pp = new polarstereographic();
// Unlike the one-parallel variant, this one takes the scale factor and the first character of the
// hemisphere setting, and no standard parallel; the inverse _pstereographic_a_geo passes the same
// values.
_pp._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.ellipsoidA,(1/(double)mostCurrent.settings.ellipsoidInverseFlattening),(_pstereographic_centralmeridian*Common.Pi/180),_pstereographic_scalefactor,_ch,_pstereographic_falseeasting,_pstereographic_falsenorthing);
// Degrees to radians
_mp = _pp._project((Common.Pi*_latitude/(double)180),(Common.Pi*_longitude/(double)180));
mostCurrent.settings._transformed_x = _mp.easting;
mostCurrent.settings._transformed_y = _mp.northing;
mostCurrent.settings._transformed_z = _ellipsoidalheight;
_pp = (polarstereographic) (Common.Null);
return "";
}

/**
 * Takes the standard parallel instead of a scale factor and a hemisphere character.
 */
public static String _geo_a_pstereographic1p(BA _ba,double _latitude,double _longitude,double _ellipsoidalheight) throws Exception{
polarstereographic1p _pp = null;
_mapprojectioncoordinates _mp = null;
_pp = new polarstereographic1p();
_mp = new _mapprojectioncoordinates();
_pp._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.ellipsoidA,(1/(double)mostCurrent.settings.ellipsoidInverseFlattening),(_pstereographic_centralmeridian*Common.Pi/180),(_pstereographic_standardparallel*Common.Pi/180),_pstereographic_falseeasting,_pstereographic_falsenorthing);
_mp = _pp._projectforward((Common.Pi*_latitude/(double)180),(Common.Pi*_longitude/(double)180));
mostCurrent.settings._transformed_x = _mp.easting;
mostCurrent.settings._transformed_y = _mp.northing;
mostCurrent.settings._transformed_z = _ellipsoidalheight;
_pp = (polarstereographic1p) (Common.Null);
return "";
}

/**
 * Built from the central meridian, origin latitude and false origin only; the height is copied
 * through unchanged.
 */
public static String _geo_a_stereographic(BA _ba,double _latitude,double _longitude,double _ellipsoidalheight) throws Exception{
stereographic _s = null;
_mapprojectioncoordinates _mp = null;
_s = new stereographic();
_mp = new _mapprojectioncoordinates();
_s._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.ellipsoidA,(1/(double)mostCurrent.settings.ellipsoidInverseFlattening),(_stereographic_centralmeridian*Common.Pi/180),(_stereographic_originlatitude*Common.Pi/180),_stereographic_falseeasting,_stereographic_falsenorthing);
_mp = _s._geotoprojected((Common.Pi*_latitude/(double)180),(Common.Pi*_longitude/(double)180));
mostCurrent.settings._transformed_x = _mp.easting;
mostCurrent.settings._transformed_y = _mp.northing;
mostCurrent.settings._transformed_z = _ellipsoidalheight;
_s = (stereographic) (Common.Null);
return "";
}

/**
 * Only the ellipsoid is passed to the forward projection, while the inverse _ups_a_geo also passes
 * the hemisphere setting's first character to _unproject.
 */
public static String _geo_a_ups(BA _ba,double _latitude,double _longitude,double _ellipsoidalheight) throws Exception{
ups _u = null;
_mapprojectioncoordinates _mp = null;
_u = new ups();
_mp = new _mapprojectioncoordinates();
_u._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.ellipsoidA,(1/(double)mostCurrent.settings.ellipsoidInverseFlattening));
_mp = _u._project((Common.Pi*_latitude/(double)180),(Common.Pi*_longitude/(double)180));
mostCurrent.settings._transformed_x = _mp.easting;
mostCurrent.settings._transformed_y = _mp.northing;
mostCurrent.settings._transformed_z = _ellipsoidalheight;
_u = (ups) (Common.Null);
return "";
}

// Part of the rgps class that holds the geographic-to-UTM conversion.
// Members declared elsewhere in the class that this part uses:
// ini _settings
// s _helpers


   public static String  _geo_a_utm(final BA ba, double _lat, double _lon, double _z) throws Exception{
try {
// first zone that lies east of Greenwich for the configured zone width
int y = 0;
// 31 for 6° zones and 61 for 3° zones; any other zoneWidth leaves y at 0 and, below, derives no
// zone from the longitude.
if (mostCurrent.settings.zoneWidth==6) { 
y = (int) (31);};
if (mostCurrent.settings.zoneWidth==3) { 
y = (int) (61);};
int x = 0;
// A positive _zoneoverride is used as given and does not update zoneNumber; otherwise the derived
// zone is also stored in settings.zoneNumber.
if (mostCurrent.settings._zoneoverride>0) { 
x = mostCurrent.settings._zoneoverride;
 }else {
if (_lon<0) { 
if (mostCurrent.settings.zoneWidth==6) { 
// West of Greenwich 6° zones use Floor: −3.7/6 = −0.617 becomes −1, so the zone is −1 + 31 = 30.
x = (int) (Common.Floor(_lon/(double)mostCurrent.settings.zoneWidth));
 };
if (mostCurrent.settings.zoneWidth==3) { 
x = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_lon/(double)mostCurrent.settings.zoneWidth,0,0)));
 };
 }else {
if (mostCurrent.settings.zoneWidth==6) { 
// East of Greenwich: 2.3/6 = 0.38 gives 0 as the integer part and zone 31; for 3° zones, 2.3/3 =
// 0.77 rounds to 1 and gives zone 62.
x = mostCurrent.stringUtils.doubleToInt(ba,_lon/(double)mostCurrent.settings.zoneWidth);
 };
if (mostCurrent.settings.zoneWidth==3) { 
x = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_lon/(double)mostCurrent.settings.zoneWidth,0,0)));
 };
 };
// 180/zoneWidth + 1 is 31 for 6° zones and 61 for 3° zones, so zone numbering starts at 1 for the
// band beginning at 180° west.
mostCurrent.settings.zoneNumber = (int) (x+180/(double)mostCurrent.settings.zoneWidth+1);
x = (int) mostCurrent.settings.zoneNumber;
 };
double _central_meridian;
// Worked: zone 31 (6°) is ≥ 31 and gives 31·6 − 183 = 3°; zone 30 gives 30·6 + 177 − 360 = −3°;
// zone 59 (3°) gives 59·3 + 177 − 360 = −6°; zone 62 gives 62·3 − 183 = 3°.
if (x>=y) { 
_central_meridian = x*mostCurrent.settings.zoneWidth-183;
 }else {
_central_meridian = x*mostCurrent.settings.zoneWidth+177-360;
 };
// a configured central meridian takes precedence over the zone's own
if (mostCurrent.settings._utm_centralmeridian!=0) { 
_central_meridian = mostCurrent.settings._utm_centralmeridian;
 };
double _false_north = 0;
// With the plain UTM set-up (no origin latitude and no central-meridian override) the false
// northing applies only south of the equator; any custom origin or meridian applies it in both
// hemispheres.
if (mostCurrent.settings._utm_latorigen==0 && mostCurrent.settings._utm_centralmeridian==0) { 
if (_lat<0) { 
_false_north = mostCurrent.settings.falseNorthing;
 };
 }else {
_false_north = mostCurrent.settings.falseNorthing;
 };
rgps._mapprojectioncoordinates _gpc = new rgps._mapprojectioncoordinates();
transversemercator _r = new transversemercator();
// _geoutm_k is the central scale factor, and the origin latitude comes from _utm_latorigen,
// converted to radians like the meridian.
_r._initialize(ba.processBA == null ? ba : ba.processBA,mostCurrent.settings.ellipsoidA,1/(double)mostCurrent.settings.ellipsoidInverseFlattening,_central_meridian*Common.PI/(double)180,mostCurrent.settings._utm_latorigen*Common.PI/(double)180,mostCurrent.settings.falseEasting,_false_north,mostCurrent.settings._geoutm_k);
_gpc = _r._project(_lat*Common.PI/(double)180,_lon*Common.PI/(double)180);
mostCurrent.settings._transformed_x = _gpc.easting;
mostCurrent.settings._transformed_y = _gpc.northing;
mostCurrent.settings._transformed_z = _z;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Failures are only logged, and _transformed_* keep whatever they held before the call.
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
 };
return "";
}


    // Projects a geographic position with the projection selected in the settings (_proy_gps)
    // and leaves the projected coordinates in the settings; -54 marks an invalid position.
    public static String _geo_a_xyz(BA ba, double latitude, double longitude, double altitude, int backConvert, boolean applyGeoid) throws Exception {
        // Worked: (40, 200) is folded to longitude (360 − 200)·−1 = −160, while (40, 400), (90,
        // 200) and any pair with a zero coordinate set −54 and return with _transformed_*
        // untouched.
        if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude > 180.0 || latitude == 0.0 || longitude == 0.0) {
            if (latitude == 0.0 || longitude == 0.0) {
                mostCurrent.settings._errorcode = -54;
                return "";
            } else if (longitude <= 180.0 || longitude >= 360.0 || latitude <= -90.0) {
                mostCurrent.settings._errorcode = -54;
                return "";
            } else if (latitude >= 90.0) {
                mostCurrent.settings._errorcode = -54;
                return "";
            } else {
                // Longitudes given in 0..360 are turned into negative (western) ones.
                longitude = (360.0d - longitude) * -1.0d;
            }
        }
        // _proy_gps codes: 0 UTM, 1 Lambert with one parallel, 2 Lambert with two, 3 Mercator, 4
        // Mercator one parallel, 5 oblique Mercator, 6 stereographic, 7 polar stereographic, 8 its
        // one-parallel variant, 9 UPS, 10 Albers, 11 Cassini-Soldner. Any other code projects
        // nothing, and the steps below then work on the previous _transformed_* values.
        if (mostCurrent.settings._proy_gps == 0) {
            _geo_a_utm(ba, latitude, longitude, altitude);
        } else {
            if (mostCurrent.settings._proy_gps == 1) {
                _geo_a_lambert(ba, latitude, longitude, altitude);
            } else {
                if (mostCurrent.settings._proy_gps == 2) {
                    _geo_a_lambert2p(ba, latitude, longitude, altitude);
                } else {
                    if (mostCurrent.settings._proy_gps == 3) {
                        _geo_a_mercator(ba, latitude, longitude, altitude);
                    } else {
                        if (mostCurrent.settings._proy_gps == 4) {
                            _geo_a_mercator1p(ba, latitude, longitude, altitude);
                        } else {
                            if (mostCurrent.settings._proy_gps == 5) {
                                _geo_a_omercator(ba, latitude, longitude, altitude);
                            } else {
                                if (mostCurrent.settings._proy_gps == 6) {
                                    _geo_a_stereographic(ba, latitude, longitude, altitude);
                                } else {
                                    if (mostCurrent.settings._proy_gps == 7) {
                                        _geo_a_pstereographic(ba, latitude, longitude, altitude);
                                    } else {
                                        if (mostCurrent.settings._proy_gps == 8) {
                                            _geo_a_pstereographic1p(ba, latitude, longitude, altitude);
                                        } else {
                                            if (mostCurrent.settings._proy_gps == 9) {
                                                _geo_a_ups(ba, latitude, longitude, altitude);
                                            } else {
                                                if (mostCurrent.settings._proy_gps == 10) {
                                                    _geo_a_aeac(ba, latitude, longitude, altitude);
                                                } else {
                                                    if (mostCurrent.settings._proy_gps == 11) {
                                                        _geo_a_cs(ba, latitude, longitude, altitude);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Units set to 1: convert metres to US survey feet.
        if (mostCurrent.settings._unidades == 1) {
            // Worked: 1000 m becomes 3280.833 ft; _xyz_a_geo divides by the same factor on the way
            // back.
            mostCurrent.settings._transformed_x *= 3.280833333d;
            mostCurrent.settings._transformed_y *= 3.280833333d;
            mostCurrent.settings._transformed_z *= 3.280833333d;
        }
        // The calibration reads the projected values, already in the chosen units, and overwrites
        // all three _transformed_* fields with the calibrated ones.
        if (backConvert == 1) {
            double easting = mostCurrent.settings._transformed_x;
            double northing = mostCurrent.settings._transformed_y;
            transform(ba, easting, northing, mostCurrent.settings._transformed_z);
        }
        // Height correction against the geoid model.
        if (applyGeoid && altitude != 0.0d) {
            if (mostCurrent.settings._geoide_act) {
                // The geoid value is interpolated at the (possibly calibrated) easting and
                // northing and subtracted from the input altitude, so the result replaces both the
                // unit scaling and the calibration's height for Z. An altitude of exactly 0 skips
                // this step.
                clsmdt triangulation = mostCurrent.geo.triangulation;
                double easting = mostCurrent.settings._transformed_x;
                mostCurrent.settings._transformed_z = altitude - triangulation._interpolar_cota(easting, mostCurrent.settings._transformed_y);
            }
        }
        return "";
    }


    // Converts WGS84 geographic coordinates to ECEF and stores them in the settings.
    public static String _geowgs84_a_ecef(BA ba, double latitude, double longitude, double altitude) throws Exception {
        // Uses the fixed WGS84 ellipsoid whatever datum is active, writing _xwgs84, _ywgs84 and
        // _zwgs84, the inputs transformForward receives in the forward path.
        ecef converter = new ecef();
        BA ShrinkRawBA = ba.processBA == null ? ba : ba.processBA;
        converter._initialize(ShrinkRawBA, 6378137.0d, 0.0033528106647474805d);
        new _coordecef();
        _coordecef geoToEcef = converter._toecef(latitude, longitude, altitude);
        mostCurrent.settings._xwgs84 = geoToEcef.Xecef;
        mostCurrent.settings._ywgs84 = geoToEcef.Yecef;
        mostCurrent.settings._zwgs84 = geoToEcef.Zecef;
        return "";
    }


    public static String _guardar_operadoras(BA ba) throws Exception {
        _operador operadora = null;
        File.TextWriterWrapper escritor = null;
        int k;
        int limit;

        // The choice text is rebuilt while the file is written, so after adding or editing entries
        // the dialog positions match operatorList index + 2.
        _lista_oper = "Nueva...";
        escritor = new File.TextWriterWrapper();
        // Append is false, so the file is replaced by the current list; fields are written as
        // stored, and a field containing the separator would read back as extra fields.
        escritor.Initialize(Common.File.OpenOutput(Common.File.getDirRootExternal(), "Operadoras.txt", false).getObject());

        // One line per operator, fields joined by the shared separator
        k = 0;
        limit = (int) operatorList.getSize() - 1;
        while (k <= limit) {
            operadora = (_operador) operatorList.Get(k);
            escritor.WriteLine(operadora.Compania + mostCurrent.stringUtils._separator
                    + operadora.PIN + mostCurrent.stringUtils._separator
                    + operadora.Serv_APN + mostCurrent.stringUtils._separator
                    + operadora.Usuario + mostCurrent.stringUtils._separator
                    + operadora.Clave);
            _lista_oper = _lista_oper + "," + operadora.Compania;
            k = k + 0 + 1;
        }

        escritor.Close();

        return "";
    }


    public static String _guardar_redes_ntrip(BA ba) throws Exception {
        _enlace_ntrip redentrip = null;
        File.TextWriterWrapper escritor = new File.TextWriterWrapper();

        escritor.Initialize(Common.File.OpenOutput(Common.File.getDirRootExternal(), "Redes_Ntrip.txt", false).getObject());
        // Same scheme as the operator file: Redes_Ntrip.txt is replaced by networkList, and
        // _lista_redes is rebuilt in the same order while the lines are written.
        _lista_redes = "Nueva...";

        // One line per NTRIP network, fields joined by the shared separator
        int k = 0;
        int limit = (int) networkList.getSize() - 1;
        while (k <= limit) {
            redentrip = (_enlace_ntrip) networkList.Get(k);
            escritor.WriteLine(redentrip.Nombre + mostCurrent.stringUtils._separator
                    + redentrip.Zona + mostCurrent.stringUtils._separator
                    + redentrip.IP + mostCurrent.stringUtils._separator
                    + redentrip.Puerto + mostCurrent.stringUtils._separator
                    + redentrip.Usuario + mostCurrent.stringUtils._separator
                    + redentrip.Clave);
            // Each saved name extends the choice text, so a network added in a dialog appears in
            // the selector the next time it is shown.
            _lista_redes = _lista_redes + "," + redentrip.Nombre;
            k = k + 0 + 1;
        }

        escritor.Close();

        return "";
    }



    // Builds the SCL calibration report as an HTML file in the work directory.
    public static String _informe_scl(BA BA, String _fichoutbases, clsdialog _dialractivo) throws Exception {
        File.TextWriterWrapper _txt = null;
        String _fichdest = "";
        int _i = 0;
        // The points file is loaded before any dialog appears, so its points are in place even if
        // the user cancels afterwards.
        db._cargar_puntos(BA, _fichoutbases);
        _dialractivo._settitle("Fichero de Bases en LLA");
        _dialractivo._addentry("", "Buscar fichero *.LLA", 400);
        // A layout result of 0 ends the report without writing a file; the file search and the
        // name prompt both follow this rule, and an empty file choice ends it as well.
        if ((_dialractivo._dialog_layout()!=BA.ObjectToNumber(0))) {
            String _fichbases = mostCurrent.rutinas.selectFile (BA,mostCurrent.settings.currentPath ,".lla",_dialractivo);
            if ((_fichbases.equals("") == false)) {
                db._loadfile (BA,_fichbases);
                // The suggested HTML name comes from the points file name through
                // rtns._extraer_nombre_fichero with False.
                _fichdest = rtns._extraer_nombre_fichero (BA,_fichoutbases,anywheresoftware.b4a.keywords.Common.False);
                _dialractivo._settitle("Fichero HTML en PC");
                _dialractivo._formatedit(_fichdest,"Nombre:",4);
                if ((_dialractivo._dialog_layout()!=BA.ObjectToNumber(0))) {
                    // Option 1 of the name dialog plus ".htm" names the report, written in the
                    // work directory with append false, so a file of that name is replaced.
                    _fichdest = _dialractivo._optionvalues [(int) (1)]+".htm";
                    _txt = new File.TextWriterWrapper();
                    _txt.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent.settings.currentPath ,_fichdest,anywheresoftware.b4a.keywords.Common.False).getObject());
                    mostCurrent.rutinas.showMessage (BA,"Generando Cabecera...");
                    // Chr(34) supplies the double quotes inside the HTML attribute values and in
                    // the opening comment line.
                    _txt.WriteLine("<!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"Informe de Calibracion generado por TopView"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("<HTML><HEAD><TITLE>Informe de calibracion GPS</TITLE>");
                    _txt.WriteLine("<META content="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"text/html; charset=windows-1252"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" http-equiv=Content-Type>");
                    _txt.WriteLine("<META content="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"MSHTML 5.00.2919.6307"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" name=GENERATOR></HEAD>");
                    _txt.WriteLine("<BODY background="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><A name=Top></A><FONT face=Arial size=2>");
                    _txt.WriteLine("<CENTER><FONT size=+3><B>Informe de calibracion GPS</B></FONT> </CENTER>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"200"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"Directorio de Obra: "+ mostCurrent.settings.currentPath +"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"Nombre del SCL: "+ mostCurrent.settings._scl_nm +"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"Fichero de Ptos para SCL: "+_fichoutbases+"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"DATUM: "+ mostCurrent.settings.datumName +"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    // Zone 0 is printed as automatic; the projection is labelled UTM whatever
                    // _proy_gps holds.
                    if ((mostCurrent.settings.zoneNumber ==(double) (0))) {
                        _txt.WriteLine("<P>"+"Proyeccion: "+"UTM"+" "+" --  Huso: "+"Automatico"+"</P></B></I></FONT></CENTER>");
                    }
                    else {
                        _txt.WriteLine("<P>"+"Proyeccion: "+"UTM"+" "+" --  Huso: "+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.zoneNumber ,(int) (0),5)+"</P></B></I></FONT></CENTER>");
                    }
                    // _adjusttype 1, 2 and 3 name the adjustment; any other value leaves the
                    // font-tag text as the paragraph's content.
                    String _msgadjust = "<CENTER><I><B><FONT size=+1>";
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    if ((mostCurrent.settings._adjusttype ==(double) (1))) {
                        _msgadjust = "Tipo de Ajuste del SCL: "+"AJUSTE MÁXIMO"+"\n\n";
                    }
                    else if ((mostCurrent.settings._adjusttype ==(double) (2))) {
                        _msgadjust = "Tipo de Ajuste del SCL: "+"RESPETAR ESCALA GPS"+"\n\n";
                    }
                    else if ((mostCurrent.settings._adjusttype ==(double) (3))) {
                        _msgadjust = "Tipo de Ajuste del SCL: "+"FORZADO A PLANAS"+"\n\n";
                    }
                    _txt.WriteLine("<P>"+_msgadjust+"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<CENTER><I><B><FONT size=+1>");
                    _txt.WriteLine("<P>"+"Fecha: "+ mostCurrent.rutinas._datetostring (BA,anywheresoftware.b4a.keywords.Common.True)+"</P></B></I></FONT></CENTER>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent.rutinas.showMessage (BA,"Generando Menu...");
                    _txt.WriteLine("<P><FONT size=+1><B>");
                    _txt.WriteLine("<P>Contenido</B></FONT> <BR><BR>");
                    _txt.WriteLine("<A "+"href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Datum"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Parametros del datum </B></A><BR>");
                    _txt.WriteLine("<A "+"href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Horizontal"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Parametros de ajuste horizontal </B></A> <BR>");
                    _txt.WriteLine("<A "+"href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Vertical"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Parametros de ajuste vertical </B></A> <BR>");
                    _txt.WriteLine("<A "+"href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Differences"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Diferencias residuales entre GPS y coordenadas conocidas </B></A>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent.rutinas.showMessage (BA,"Generando Datum...");
                    // The datum table shows the settings at the time of writing, that is, the
                    // datum active now.
                    _txt.WriteLine("<A name=Datum></A><FONT size=+2><B>Parametros del datum");
                    _txt.WriteLine("</B></FONT><BR><BR>");
                    _txt.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"60%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("  <TBODY>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Nombre:</TD></B>");
                    _txt.WriteLine("    <TD align=right><B>"+ mostCurrent.settings.datumName +"</TD></B></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>SemiEje Mayor</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.ellipsoidA ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Aplanamiento:</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.ellipsoidInverseFlattening ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion a lo largo del eje x</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.datumDx ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion a lo largo del eje y</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.datumDy ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion a lo largo del eje z</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.datumDz ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Rotacion alrededor del eje x</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.datumRx ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Rotacion alrededor del eje y</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.datumRy ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Rotacion alrededor del eje z</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.datumRz ,(int) (3),(int) (20))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Factor de escala (ppm)</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings.datumScale ,(int) (3),(int) (20))+"</TD></TR></TBODY></TABLE>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<P><A");
                    _txt.WriteLine("href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Top"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Volver");
                    _txt.WriteLine("arriba</B></A></P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent.rutinas.showMessage (BA,"Generando SCL Hor...");
                    _txt.WriteLine("<A name=Horizontal></A><FONT size=+2><B>Parametros de ajuste");
                    _txt.WriteLine("horizontal</B></FONT><BR><BR>");
                    _txt.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"60%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("  <TBODY>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion Este</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._despl_x ,(int) (3),(int) (20))+"m</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Traslacion Norte</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._despl_y ,(int) (3),(int) (20))+"m</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Escala+Giro en X</B></TD>");
                    // _coseno_d and _seno_d are the a and b of transform's X = X0 + a·x − b·y, so
                    // each mixes scale and rotation, as their labels say.
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._coseno_d ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Escala+Giro en Y</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._seno_d ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  </TBODY>");
                    _txt.WriteLine("</TABLE>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<P><A");
                    _txt.WriteLine("href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Top"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Volver");
                    _txt.WriteLine("arriba</B></A></P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent.rutinas.showMessage (BA,"Generando SCL Ver...");
                    _txt.WriteLine("<A name=Vertical></A><FONT size=+2><B>Parametros de ajuste");
                    _txt.WriteLine("vertical</B></FONT><BR><BR>");
                    _txt.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"60%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("  <TBODY>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Translacion en Cota</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._despl_z ,(int) (3),(int) (20))+"m</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Pendiente en X</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._pend_x ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  <TR>");
                    _txt.WriteLine("    <TD><B>Pendiente en Y</B></TD>");
                    _txt.WriteLine("    <TD align=right>"+ mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._pend_y ,(int) (8),(int) (30))+"</TD></TR>");
                    _txt.WriteLine("  </TBODY>");
                    _txt.WriteLine("</TABLE>");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<P><A");
                    _txt.WriteLine("href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Top"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Volver");
                    _txt.WriteLine("arriba</B></A></P>");
                    _txt.WriteLine("<HR width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("");
                    mostCurrent.rutinas.showMessage (BA,"Generando Ptos...");
                    _txt.WriteLine("<A name=Differences></A><FONT size=+2><B>Diferencias residuales entre GPS y");
                    _txt.WriteLine("coordenadas Locales</B></FONT><BR><BR>");
                    _txt.WriteLine("");
                    _txt.WriteLine("");
                    _txt.WriteLine("<P>");
                    _txt.WriteLine("<TABLE border=1 cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                    _txt.WriteLine("  <CAPTION><FONT size=+1><B>Residuales de punto</B></FONT><BR><BR></CAPTION>");
                    _txt.WriteLine("  <TBODY>");
                    _txt.WriteLine("  <TR align=middle>");
                    _txt.WriteLine("    <TH>Coord.G.P.S.</TH>");
                    _txt.WriteLine("    <TH>Coord.Ajustadas</TH>");
                    _txt.WriteLine("    <TH>Coord.Locales</TH></TR>");
                    {
                        final int step103 = 1;
                        // Points are taken by position, GetValueAt(i − 1) for i from 1 to the
                        // count, so an empty point table writes no rows.
                        final int limit103 = BA.numberCast(int.class, db._ptosscl .getSize());
                        _i = 1 ;
                        for ( ; (step103 > 0 && _i <= limit103) || (step103 < 0 && _i >= limit103) ;_i = ((int)(0 + _i + step103))  ) {
                            db._ptoscl  = (db._regptosscl)(db._ptosscl .GetValueAt((int)(_i-1)));
                            // A point is written only when its name is also in db._basesgeo, whose
                            // record supplies the geographic column.
                            if (db._basesgeo .ContainsKey((Object)(db._ptoscl .Nm))) {
                                mostCurrent.rutinas.showMessage (BA,"Generando Pto."+db._ptoscl .Nm);
                                db._basegeo  = (db._regbasesgeo)(db._basesgeo .Get((Object)(db._ptoscl .Nm)));
                                _txt.WriteLine("  <TR>");
                                _txt.WriteLine("    <TD vAlign=top>");
                                _txt.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                                _txt.WriteLine("        <TBODY>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Nombre</B></TD>");
                                _txt.WriteLine("          <TD align=right><B>"+db._ptoscl .Nm+"</B></A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Latitud</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+formatCoordinate (BA,db._basegeo .Lat,"Lat")+"</A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Longitud</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+formatCoordinate (BA,db._basegeo .Lon,"Lon")+"</A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Altitud</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,db._basegeo .Alt,(int) (3),(int) (15))+"</A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.X</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,db._ptoscl .X_Datum,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Y</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,db._ptoscl .Y_Datum,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Z</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,db._ptoscl .Z_Datum,(int) (3),(int) (20))+"m</TD></TR></TBODY></TABLE></TD>");
                                // transform overwrites _transformed_x, _transformed_y and
                                // _transformed_z with the calibrated datum coordinates; the middle
                                // column and the residuals read them, so this call must stay
                                // before those lines.
                                transform (BA,db._ptoscl .X_Datum,db._ptoscl .Y_Datum,db._ptoscl .Z_Datum);
                                _txt.WriteLine("    <TD vAlign=top>");
                                _txt.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                                _txt.WriteLine("        <TBODY>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Nombre</B></TD>");
                                _txt.WriteLine("          <TD align=right><B>"+db._ptoscl .Nm+"</B></TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.X</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._transformed_x ,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Y</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._transformed_y ,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Z</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,mostCurrent.settings._transformed_z ,(int) (3),(int) (20))+"m</TD></TR>");
                                // Control "3" marks a height-only point and gets no X/Y residuals,
                                // control "2" marks a plan-only point and gets no Z residual, and
                                // any other value shows all three.
                                if ((db._ptoscl .Control).equals("3") == false) {
                                    _txt.WriteLine("        <TR>");
                                    _txt.WriteLine("          <TD><B>Residuo X</B></TD>");
                                    // Residual = known local value minus calibrated GPS value; for
                                    // example a local X of 1000.050 against 1000.020 prints 0.030
                                    // m.
                                    _txt.WriteLine("          <TD align=right><B>"+mostCurrent.stringUtils.formatNumber (BA,(db._ptoscl .X_Local-mostCurrent.settings._transformed_x ),(int) (3),(int) (20))+"m</B></TD></TR>");
                                    _txt.WriteLine("        <TR>");
                                    _txt.WriteLine("          <TD><B>Residuo Y</B></TD>");
                                    _txt.WriteLine("          <TD align=right><B>"+mostCurrent.stringUtils.formatNumber (BA,(db._ptoscl .Y_Local-mostCurrent.settings._transformed_y ),(int) (3),(int) (20))+"m</B></TD></TR>");
                                };
                                if ((db._ptoscl .Control).equals("2") == false) {
                                    _txt.WriteLine("        <TR>");
                                    _txt.WriteLine("          <TD><B>Residuo Z</B></TD>");
                                    _txt.WriteLine("          <TD align=right><B>"+mostCurrent.stringUtils.formatNumber (BA,(db._ptoscl .Z_Local-mostCurrent.settings._transformed_z ),(int) (3),(int) (15))+"m</B></TD></TR>");
                                };
                                _txt.WriteLine("\t  </TBODY></TABLE></TD>");
                                _txt.WriteLine("    <TD vAlign=top>");
                                _txt.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"100%"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">");
                                _txt.WriteLine("        <TBODY>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Nombre</B></TD>");
                                _txt.WriteLine("          <TD align=right><B>"+db._ptoscl .Nm+"</B></A> </TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.X</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,db._ptoscl .X_Local,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Y</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,db._ptoscl .Y_Local,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Coord.Z</B></TD>");
                                _txt.WriteLine("          <TD align=right>"+mostCurrent.stringUtils.formatNumber (BA,db._ptoscl .Z_Local,(int) (3),(int) (20))+"m</TD></TR>");
                                _txt.WriteLine("        <TR>");
                                _txt.WriteLine("          <TD><B>Control</B></TD>");
                                if ((db._ptoscl .Control).equals("2")) {
                                    _txt.WriteLine("          <TD align=right><B>Horizontal</B></TD></TR>");
                                }
                                else if ((db._ptoscl .Control).equals("3")) {
                                    _txt.WriteLine("          <TD align=right><B>Vertical</B></TD></TR>");
                                }
                                else {
                                    _txt.WriteLine("          <TD align=right><B>Horz y Vert</B></TD></TR>");
                                };
                                _txt.WriteLine("\t  </TBODY></TABLE></TD></TR>");
                            }
                            else {
                                // The message appears once for each missing point, and the
                                // remaining points are still written.
                                anywheresoftware.b4a.keywords.Common.Msgbox("No Existe la Base "+db._ptoscl .Nm+" en el fichero de Bases LLA","Atención...",BA);
                            }
                        }
                    }
                    _txt.WriteLine("</TR></TBODY></TABLE>");
                    _txt.WriteLine("<P><A");
                    _txt.WriteLine("href="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"#Top"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"><B>Volver");
                    _txt.WriteLine("arriba</B></A></P></FONT></BODY></HTML>");
                    _txt.Close();
                    mostCurrent.rutinas.showMessage (BA,"");
                    anywheresoftware.b4a.keywords.Common.Msgbox("Informe Generado en:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_fichdest,"",BA);
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Bytes taken in the latest read of _inoutxt_socket, capped at the buffer's 2048 bytes.
     */
    public static int availableCount = 0;


    public static String _inoutxt_socket(BA ba, String T1, int I, double N) throws Exception
    {
        // Timeouts under 1 s are raised to 1 s, so the write-only calls that pass 0 still hold a
        // valid value.
        if (N < 1.0) N = 1.0;

        if (mostCurrent.stringUtils.textLength(ba, T1) > 0) {
            // Write failures are only logged; with I = 1 the method still goes on to wait for a
            // reply.
            try {
                byte[] out = T1.getBytes("UTF8");
                outputStream.Flush();
                outputStream.WriteBytes(out, 0, out.length);
                outputStream.Flush();
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.Log(BA.ObjectToString(Common.LastException(ba)));
            }
        }

        double bt_timeout_t1 = mostCurrent.rutinas.getNowSeconds(ba);
        String T2_putty = "";

        if (I == 1) { // read until the delimiter arrives or the timeout expires
            while (mostCurrent.stringUtils.indexOfOneBased(ba, cachedText,
                    mostCurrent.stringUtils.lineEnd) <= 0
                    && Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - bt_timeout_t1) < N) {

                try {
                    // Only what BytesAvailable reports is read, capped at the buffer size, so each
                    // pass takes at most 2048 bytes; the text is decoded as UTF-8 and appended to
                    // cachedText.
                    if (inputStream.BytesAvailable() > 0) {
                        availableCount = 0;
                        availableCount = inputStream.BytesAvailable();
                        if (availableCount > bytes.length)
                            availableCount = bytes.length;

                        int read = inputStream.ReadBytes(bytes, 0, availableCount);
                        cachedText += Common.BytesToString(bytes, 0, read, "UTF-8");
                    }
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    Common.Log(BA.ObjectToString(Common.LastException(ba)));
                }
            }

            // nothing received within the timeout
            if (cachedText.equals("")) {
                mostCurrent.settings._oncomm1_rx = "";
                // The timeout reply is the text "-54"; _ntrip_reconectar, for one, adds its three
                // characters to the count of received characters.
                T2_putty = "-54";
                return T2_putty;
            } else {
                // The split removes idx + 2 characters, which matches a two-character line end.
                // Worked with <LE> for the line end: "A<LE>B" returns "A" and keeps "B";
                // "<LE>A<LE>" returns "A" and keeps "".
                int idx = cachedText.indexOf(mostCurrent.stringUtils.lineEnd);
                if (idx != -1) {
                    // A buffer that starts with the line end, such as the blank line left after a
                    // previous split, is stripped first, so an empty line is not returned while
                    // more text follows.
                    if (idx == 0) {
                        cachedText = mostCurrent.stringUtils.rightText(
                                ba,
                                cachedText,
                                cachedText.length() - (idx + 2));

                        idx = cachedText.indexOf(mostCurrent.stringUtils.lineEnd);
                        if (idx != -1) {
                            T2_putty = mostCurrent.stringUtils.leftText(ba, cachedText, idx);
                            cachedText = mostCurrent.stringUtils.rightText(
                                    ba,
                                    cachedText,
                                    cachedText.length() - (idx + 2));
                        } else {
                            T2_putty = cachedText;
                            cachedText = "";
                        }
                    } else {
                        T2_putty = mostCurrent.stringUtils.leftText(ba, cachedText, idx);
                        cachedText = mostCurrent.stringUtils.rightText(
                                ba,
                                cachedText,
                                cachedText.length() - (idx + 2));
                    }
                } else {
                    // No line end even after the wait: everything buffered is returned as one
                    // reply and the cache is emptied.
                    T2_putty = cachedText;
                    cachedText = "";
                }

                // _oncomm1_rx keeps a copy of the latest reply; a timeout clears it.
                mostCurrent.settings._oncomm1_rx = T2_putty;
                return T2_putty;
            }
        }

        return T2_putty;
    }


    // Converts Lambert x,y,height into latitude/longitude using the current datum settings.
    public static String _lambert_a_geo(BA ba, double x, double y, double height) throws Exception {
        lambertconformalconic lc = new lambertconformalconic();
        _coordlla lla = new _coordlla();
        BA lambertBa = ba;
        if (ba.processBA != null) {
            lambertBa = ba.processBA;
        }
        lc._initialize(lambertBa, mostCurrent.settings.ellipsoidA,
                1.0 / mostCurrent.settings.ellipsoidInverseFlattening, _lambert_centralmeridian * Math.PI / 180.0,
                _lambert_originlatitude * Math.PI / 180.0, _lambert_falseeasting, _lambert_falsenorthing,
                _lambert_scalefactor);
        lla = lc._inverseproject(x, y);
        mostCurrent.settings._geo_lat = lla.Lat * 180.0 / Math.PI;
        mostCurrent.settings._geo_lon = lla.Lon * 180.0 / Math.PI;
        mostCurrent.settings._geo_alt = height;
        // Other datums are shifted to WGS84 through ECEF coordinates
        if (!mostCurrent.settings.datumName.equals("WGS84") && !mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
            // Radians go back into _geo_a_ecefdatum, and the height used is the grid height passed
            // in.
            _geo_a_ecefdatum(ba, mostCurrent.settings._geo_lat * Math.PI / 180.0,
                    mostCurrent.settings._geo_lon * Math.PI / 180.0, mostCurrent.settings._geo_alt);
            _matriz_inv(ba, mostCurrent.settings._xdatum, mostCurrent.settings._ydatum, mostCurrent.settings._zdatum);
            _ecef_a_geowgs84(ba, mostCurrent.settings._xwgs84, mostCurrent.settings._ywgs84,
                    mostCurrent.settings._zwgs84);
            mostCurrent.settings._geo_lat = mostCurrent.settings._latwgs84 * 180.0 / Math.PI;
            mostCurrent.settings._geo_lon = mostCurrent.settings._lonwgs84 * 180.0 / Math.PI;
            mostCurrent.settings._geo_alt = mostCurrent.settings._altwgs84;
        }
        lc = null;
        return "";
    }


	/**
	 * Inverse of _geo_a_lambert2p; it reads the same _lambert_* fields, both standard parallels
	 * included, so a round trip returns the input only while those fields stay unchanged.
	 */
	public static String _lambert2p_a_geo(anywheresoftware.b4a.BA ba, double xm, double ym, double ellipsoidalHeight)
			throws Exception {
		topview.es.lambertconformalconic2p _conop = null;
		topview.es.rgps._coordlla _resultado = null;
		_conop = new topview.es.lambertconformalconic2p();
		_resultado = new topview.es.rgps._coordlla();
		_conop._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.ellipsoidA,
				1 / mostCurrent.settings.ellipsoidInverseFlattening, _lambert_centralmeridian * Common.PI / 180,
				_lambert_originlatitude * Common.PI / 180, _lambert_standardparallel1 * Common.PI / 180,
				_lambert_standardparallel2 * Common.PI / 180, _lambert_falseeasting, _lambert_falsenorthing);
		_resultado = _conop._xy_a_geo(xm, ym);
		mostCurrent.settings._geo_lat = _resultado.Lat * 180 / Common.PI;
		mostCurrent.settings._geo_lon = _resultado.Lon * 180 / Common.PI;
		mostCurrent.settings._geo_alt = ellipsoidalHeight;
		// Other datums are converted to WGS84 through ECEF coordinates
		if (!mostCurrent.settings.datumName.equals("WGS84") && !mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
			_geo_a_ecefdatum(ba, mostCurrent.settings._geo_lat * Common.PI / 180,
					mostCurrent.settings._geo_lon * Common.PI / 180, mostCurrent.settings._geo_alt);
			_matriz_inv(ba, mostCurrent.settings._xdatum, mostCurrent.settings._ydatum,
					mostCurrent.settings._zdatum);
			_ecef_a_geowgs84(ba, mostCurrent.settings._xwgs84, mostCurrent.settings._ywgs84,
					mostCurrent.settings._zwgs84);
			mostCurrent.settings._geo_lat = mostCurrent.settings._latwgs84 * 180 / Common.PI;
			mostCurrent.settings._geo_lon = mostCurrent.settings._lonwgs84 * 180 / Common.PI;
			mostCurrent.settings._geo_alt = mostCurrent.settings._altwgs84;
		}
		_conop = (topview.es.lambertconformalconic2p) (Common.Null);
		return "";
	}


	/**
	 * db._datums must hold at least one entry, since position 0 is read first. The text starts
	 * with the literal "WGS84" and then names from position 1 onward, so for k ≥ 2 choice k is
	 * position k − 1.
	 */
	public static String _lista_datum(anywheresoftware.b4a.BA ba) throws Exception {
		topview.es.db._regdatum _p = null;
		_p = new topview.es.db._regdatum();
		String __resultado = "";
		_p = (topview.es.db._regdatum) (db._datums.GetValueAt(0));
		__resultado = "WGS84";
		int _i = 0;
		for (_i = 1; _i <= db._datums.getSize() - 1; _i++) {
			__resultado = __resultado + ","
					+ (((topview.es.db._regdatum) (db._datums.GetValueAt(_i))).Nm);
		}
		return __resultado;
	}


	/**
	 * 6 gives "Automat.,1,...,60" and 3 gives "Automat.,1,...,120"; any other width gives
	 * "Automat." alone.
	 */
	public static String _lista_husos(anywheresoftware.b4a.BA ba, int _tipohuso) throws Exception {
		int _ulthuso = 0;
		if (_tipohuso == 6) {
			_ulthuso = 60;
		}
		if (_tipohuso == 3) {
			_ulthuso = 120;
		}
		String __resultado = "";
		__resultado = "Automat.";
		int _i = 0;
		for (_i = 1; _i <= _ulthuso; _i++) {
			__resultado = __resultado + "," + (BA.NumberToString(_i));
		}
		return __resultado;
	}


	/**
	 * "--Nulo--" is choice 1, and the SCL at position p of db._scls is choice p + 2.
	 */
	public static String _lista_scl(anywheresoftware.b4a.BA ba) throws Exception {
		topview.es.db._regscl _p = null;
		_p = new topview.es.db._regscl();
		String __resultado = "";
		__resultado = "--Nulo--";
		int _i = 0;
		for (_i = 0; _i <= db._scls.getSize() - 1; _i++) {
			__resultado = __resultado + ","
					+ (((topview.es.db._regscl) (db._scls.GetValueAt(_i))).Nm);
		}
		return __resultado;
	}


    /**
     * matriz_directa - Calcula la transformación directa (local → destino).
     * a: Giro en torno al eje X
     * - Angulo de calibración de la estación, en segundos sexagesimales
     * b: Giro en torno al eje Y
     * - Angulo de calibración de la estación, en segundos sexagesimales
     * c: Giro en torno al eje Z
     * - Angulo de calibración de la estación, en segundos sexagesimales
     * Factor de escala
     * - Valor en partes por millón
     * Desplazamiento
     * - Desplazamiento de la calibración, se aplicará tal cual.
     */
    public static String transformForward(BA ba, double inX, double inY, double inZ) throws Exception
    {
        // Conversión segundos sexagesimales a radianes.
        double _a = mostCurrent.settings.datumRx/3600.0* Common.PI /180.0;
        // One arc-second is π/648000 ≈ 4.848e−6 rad, so rotations of a few seconds give angles
        // near 1e−5 and a matrix close to the identity.
        double _b = mostCurrent.settings.datumRy/3600.0* Common.PI /180.0;
        double _c = mostCurrent.settings.datumRz/3600.0* Common.PI /180.0;

        // Cálculo del factor de escala:
        double _s = 1 + (mostCurrent.settings.datumScale/1E06);

        // Scale in ppm becomes a factor: 2.5 ppm gives 1.0000025, and 0 ppm, as _ed50_geo_xyz
        // sets, gives exactly 1.
        double _out_x;
        double _out_y;
        double _out_A;

        // Cálculo de la matriz de rotación:
        double _m11 = Common.Cos(_b) * Common.Cos(_c);
        // With all three rotations at 0 the matrix is the identity, so the output is simply (input
        // − shift)/scale: X = 4,800,000 with Dx = −87 and scale 1 becomes 4,800,087.
        double _m12 = -Common.Cos(_b) * Common.Sin(_c);
        double _m13 = Common.Sin(_b);
        double _m21 = Common.Sin(_a)*Common.Sin(_b)*Common.Cos(_c) + Common.Cos(_a)*Common.Sin(_c);
        double _m22 = Common.Sin(_a)*Common.Sin(_b)*Common.Sin(_c) + Common.Cos(_a)*Common.Cos(_c);
        double _m23 = -Common.Sin(_a)*Common.Cos(_b);
        double _m31 = Common.Sin(_a)*Common.Sin(_c) - Common.Cos(_a)*Common.Sin(_b)*Common.Cos(_c);
        double _m32 = Common.Sin(_a)*Common.Cos(_c) + Common.Cos(_a)*Common.Sin(_b)*Common.Sin(_c);
        double _m33 = Common.Cos(_a)*Common.Cos(_b);

        // Transformación de Helmert - Trivimensional:
        _out_x = (_m11*inX + _m12*inY + _m13*inZ - mostCurrent.settings.datumDx)/_s;
        _out_y = (_m21*inX + _m22*inY + _m23*inZ - mostCurrent.settings.datumDy)/_s;

        // The third row is written in a regrouped order, _m33·z + (_m31·x + _m32·y), which is the
        // same sum as the other rows use.
        _out_A  = (_m33*inZ + (_m31*inX + _m32*inY) - mostCurrent.settings.datumDz)/_s;

        // The datum ECEF result goes to _xdatum, _ydatum and _zdatum, which _ecef_a_geodatum reads
        // next in _geowgs84_a_xyz.
        mostCurrent.settings._xdatum      = _out_x;
        mostCurrent.settings._ydatum      = _out_y;
        mostCurrent.settings._zdatum      = _out_A;

        return "";
    }


    /*
     * matriz_inv - Calcula la transformación inversa (destino → local).
     * Invierte la matriz de rotación y aplica la transformación con ella.
     */
    public static String _matriz_inv(BA ba, double inX, double inY, double inZ) throws Exception
    {
        // Conversión segundos sexagesimales a radianes.
        double _a = mostCurrent.settings.datumRx/3600.0* Common.PI /180.0;   // E    X
        double _b = mostCurrent.settings.datumRy/3600.0* Common.PI /180.0;  // N    Y
        double _c = mostCurrent.settings.datumRz/3600.0* Common.PI /180.0;   // H    Z

        // Cálculo del factor de escala:
        double _s = 1 + (mostCurrent.settings.datumScale/1E06);

        // The matrix is built exactly as in transformForward and then inverted numerically; with
        // zero rotations and zero ppm the result is the input plus (Dx, Dy, Dz), undoing the
        // forward subtraction.
        double _out_x;
        double _out_y;
        double _out_A;

        // Cálculo de la matriz de rotación:
        double _m11 = Common.Cos(_b) * Common.Cos(_c);
        double _m12 = -Common.Cos(_b) * Common.Sin(_c);
        double _m13 = Common.Sin(_b);
        double _m21 = Common.Sin(_a)*Common.Sin(_b)*Common.Cos(_c) + Common.Cos(_a)*Common.Sin(_c);
        double _m22 = Common.Sin(_a)*Common.Sin(_b)*Common.Sin(_c) + Common.Cos(_a)*Common.Cos(_c);
        double _m23 = -Common.Sin(_a)*Common.Cos(_b);
        double _m31 = Common.Sin(_a)*Common.Sin(_c) - Common.Cos(_a)*Common.Sin(_b)*Common.Cos(_c);
        double _m32 = Common.Sin(_a)*Common.Cos(_c) + Common.Cos(_a)*Common.Sin(_b)*Common.Sin(_c);
        double _m33 = Common.Cos(_a)*Common.Cos(_b);

        // The nine entries go in row order, the layout matrixInverse reads and returns.
        List _m_values = new List();
        anywheresoftware.b4a.objects.collections.List inv_values = new anywheresoftware.b4a.objects.collections.List();

        _m_values.Initialize();
        inv_values.Initialize();

        _m_values.Add(_m11);
        _m_values.Add(_m12);
        _m_values.Add(_m13);
        _m_values.Add(_m21);
        _m_values.Add(_m22);
        _m_values.Add(_m23);
        _m_values.Add(_m31);
        _m_values.Add(_m32);
        _m_values.Add(_m33);

        // matrixInverse shows a message box and returns an empty list when a pivot is zero.
        anywheresoftware.b4a.objects.collections.List _m_inverted = matrixInverse(ba, _m_values);

        // If the returned list has fewer than 9 elements, settings x, y and z keep their earlier
        // values and the call still returns an empty string.
        if ( _m_inverted.getSize() >= 9 )
        {
            _m11 = BA.ObjectToNumber(_m_inverted.Get(0));
            _m12 = BA.ObjectToNumber(_m_inverted.Get(1));
            _m13 = BA.ObjectToNumber(_m_inverted.Get(2));
            _m21 = BA.ObjectToNumber(_m_inverted.Get(3));
            _m22 = BA.ObjectToNumber(_m_inverted.Get(4));
            _m23 = BA.ObjectToNumber(_m_inverted.Get(5));
            _m31 = BA.ObjectToNumber(_m_inverted.Get(6));
            _m32 = BA.ObjectToNumber(_m_inverted.Get(7));
            _m33 = BA.ObjectToNumber(_m_inverted.Get(8));

            // Transformación de Helmert - Trivimensional:
            _out_x = (_m11*inX + _m12*inY + _m13*inZ + mostCurrent.settings.datumDx)*_s;
            // Reverse formula: (M⁻¹·in + shift)·scale, mirroring the forward (M·in − shift)/scale.
            _out_y = (_m21*inX + _m22*inY + _m23*inZ + mostCurrent.settings.datumDy)*_s;

            _out_A  = (_m33*inZ + (_m31*inX + _m32*inY) + mostCurrent.settings.datumDz)*_s;

            // Almacenamos los valores cambiados de las variables globales.
            mostCurrent.settings._xwgs84      = _out_x;
            mostCurrent.settings._ywgs84      = _out_y;
            mostCurrent.settings._zwgs84      = _out_A;
        }
        return "";
    }

        
    
    /**
     * Transformación inversa de 7 parámetros (rotaciones en segundos de arco,
     * escala en ppm) del punto (px, py, pz). El resultado se guarda en
     * _resultx, _resulty y _resultz de ini.
     */
    public static String _matriz_inv_old(BA ba, double _px,double _py,double _pz) throws Exception{
double _rotx=(-mostCurrent.settings.datumRx)/(3600.0)*Common.Pi/180.0;
double _roty=(-mostCurrent.settings.datumRy)/(3600.0)*Common.Pi/180.0;
double _rotz=(-mostCurrent.settings.datumRz)/(3600.0)*Common.Pi/180.0;
double _mue=(1+ (-mostCurrent.settings.datumScale) /1000000.0);

// Each stored rotation is negated twice, once above and again inside Cos and Sin, so the matrix
// equals transformForward's; the shift is then added back and the division uses 1 − ppm/10⁶.
double _m11=(Common.Cos(-_roty)*Common.Cos(-_rotz));
double _m12=(-Common.Cos(-_roty)*Common.Sin(-_rotz));
double _m13=(Common.Sin(-_roty));
double _m21=(Common.Sin(-_rotx)*Common.Sin(-_roty)*Common.Cos(-_rotz)+ Common.Cos(-_rotx)*Common.Sin(-_rotz));
double _m22=(Common.Sin(-_rotx)*Common.Sin(-_roty)*Common.Sin(-_rotz)+ Common.Cos(-_rotx)*Common.Cos(-_rotz));
double _m23=(-Common.Sin(-_rotx)*Common.Cos(-_roty));
double _m31=(Common.Sin(-_rotx)*Common.Sin(-_rotz)-Common.Cos(-_rotx)*Common.Sin(-_roty)*Common.Cos(-_rotz));
double _m32=(Common.Sin(-_rotx)*Common.Cos(-_rotz) + Common.Cos(-_rotx)*Common.Sin(-_roty)*Common.Sin(-_rotz));
double _m33=(Common.Cos(-_rotx)*Common.Cos(-_roty));
// The third row uses the plain order _m31, _m32, _m33, and the results go to _xwgs84, _ywgs84 and
// _zwgs84.
mostCurrent.settings._xwgs84=((_m11*_px+_m12*_py+_m13*_pz)-(-1*mostCurrent.settings.datumDx))/_mue;
mostCurrent.settings._ywgs84=((_m21*_px+_m22*_py+_m23*_pz)-(-1*mostCurrent.settings.datumDy))/_mue;
mostCurrent.settings._zwgs84=((_m31*_px+_m32*_py+_m33*_pz)-(-1*mostCurrent.settings.datumDz))/_mue;
		return ("");
    }

    
    
    // INVERSA PARA MATRICES 3x3 (lista de 9 elementos por filas, Gauss-Jordan sin intercambio de filas)
    public static List matrixInverse(BA ba, List _matriz9) throws Exception {
        // The result list starts empty and stays empty on any zero pivot, which callers detect
        // through getSize.
        List _matriz = new List();
        _matriz.Initialize();
        double _p1 = BA.ObjectToNumber(_matriz9.Get((int) (0)));
        double _p2 = BA.ObjectToNumber(_matriz9.Get((int) (1)));
        double _p3 = BA.ObjectToNumber(_matriz9.Get((int) (2)));
        double _p4 = BA.ObjectToNumber(_matriz9.Get((int) (3)));
        double _p5 = BA.ObjectToNumber(_matriz9.Get((int) (4)));
        double _p6 = BA.ObjectToNumber(_matriz9.Get((int) (5)));
        double _p7 = BA.ObjectToNumber(_matriz9.Get((int) (6)));
        double _p8 = BA.ObjectToNumber(_matriz9.Get((int) (7)));
        double _p9 = BA.ObjectToNumber(_matriz9.Get((int) (8)));

        // No rows are exchanged: a zero in the top-left entry fails at once, even for an
        // invertible matrix such as [[0,1,0],[1,0,0],[0,0,1]].
        if (_p1 == 0) {
            anywheresoftware.b4a.keywords.Common.Msgbox("LA MATRIZ NO TIENE INVERSA", "Error:", ba);
        } else {
            // Normalización de la fila 1 y eliminación en las filas 2 y 3
            double _r1c1 = _p1 / _p1;
            double _r1c2 = _p2 / _p1;
            double _r1c3 = _p3 / _p1;
            double _r1c4 = 1.0 / _p1;
            // Columns 4–6 of each row carry the identity matrix, which the row operations turn
            // into the inverse; the literal 1.0 and 0.0 terms are that identity.
            double _r2c1 = _p4 - _p4 * _r1c1;
            double _r2c2 = _p5 - _p4 * _r1c2;
            double _r2c3 = _p6 - _p4 * _r1c3;
            double _r2c4 = 0.0 - _p4 * _r1c4;
            double _r2c5 = 1.0 - _p4 * 0.0;
            double _r2c6 = 0.0 - _p4 * 0.0;
            double _r3c1 = _p7 - _p7 * _r1c1;
            double _r3c2 = _p8 - _p7 * _r1c2;
            double _r3c3 = _p9 - _p7 * _r1c3;
            double _r3c4 = 0.0 - _p7 * _r1c4;
            double _r3c5 = 0.0 - _p7 * 0.0;
            double _r3c6 = 1.0 - _p7 * 0.0;

            // Pivote en fila 2
            if (_r1c1 != 0 && _r2c2 != 0 && _r3c3 != 0) {
                // Row 2 is divided by its pivot, and column 2 is then cleared from rows 1 and 3.
                double _s2c1 = _r2c1 / _r2c2;
                double _s2c2 = _r2c2 / _r2c2;
                double _s2c3 = _r2c3 / _r2c2;
                double _s2c4 = _r2c4 / _r2c2;
                double _s2c5 = _r2c5 / _r2c2;
                double _s2c6 = _r2c6 / _r2c2;

                double _s1c1 = _r1c1 - _r1c2 * _s2c1;
                double _s1c2 = _r1c2 - _r1c2 * _s2c2;
                double _s1c3 = _r1c3 - _r1c2 * _s2c3;
                double _s1c4 = _r1c4 - _r1c2 * _s2c4;
                double _s1c5 = 0.0 - _r1c2 * _s2c5;
                double _s1c6 = 0.0 - _r1c2 * _s2c6;
                double _s3c1 = _r3c1 - _r3c2 * _s2c1;
                double _s3c2 = _r3c2 - _r3c2 * _s2c2;
                double _s3c3 = _r3c3 - _r3c2 * _s2c3;
                double _s3c4 = _r3c4 - _r3c2 * _s2c4;
                double _s3c5 = _r3c5 - _r3c2 * _s2c5;
                double _s3c6 = _r3c6 - _r3c2 * _s2c6;

                // Pivote en fila 3
                if (_s1c1 != 0 && _s2c2 != 0 && _s3c3 != 0) {
                    // Row 3 is normalised and column 3 is cleared from rows 1 and 2; only the
                    // right-hand columns 4–6, the inverse, are stored below, row by row.
                    double _t3c1 = _s3c1 / _s3c3;
                    double _t3c2 = _s3c2 / _s3c3;
                    double _t3c3 = _s3c3 / _s3c3;
                    double _t3c4 = _s3c4 / _s3c3;
                    double _t3c5 = _s3c5 / _s3c3;
                    double _t3c6 = _s3c6 / _s3c3;

                    double _t1c1 = _s1c1 - _s1c3 * _t3c1;
                    double _t1c2 = _s1c2 - _s1c3 * _t3c2;
                    double _t1c3 = _s1c3 - _s1c3 * _t3c3;

                    double _t2c1 = _s2c1 - _s2c3 * _t3c1;
                    double _t2c2 = _s2c2 - _s2c3 * _t3c2;
                    double _t2c3 = _s2c3 - _s2c3 * _t3c3;
                    
                    // Resultado final
                    _matriz.Add(_s1c4 - _s1c3 * _t3c4); _matriz.Add(_s1c5 - _s1c3 * _t3c5); _matriz.Add(_s1c6 - _s1c3 * _t3c6);
                    _matriz.Add(_s2c4 - _s2c3 * _t3c4); _matriz.Add(_s2c5 - _s2c3 * _t3c5); _matriz.Add(_s2c6 - _s2c3 * _t3c6);
                    _matriz.Add(_t3c4); _matriz.Add(_t3c5); _matriz.Add(_t3c6);
                } else {
                    anywheresoftware.b4a.keywords.Common.Msgbox("LA MATRIZ NO TIENE INVERSA", "ERROR:", ba);
                }
            } else {
                anywheresoftware.b4a.keywords.Common.Msgbox("LA MATRIZ NO TIENE INVERSA", "Error:", ba);
            }
        }
        // Worked: diag(2, 4, 5) comes back as diag(0.5, 0.25, 0.2).
        return _matriz;
    }

    
    
    // PROYECCIÓN MERCATOR

    public static double _merc_x(BA ba, double _l) throws Exception {
        // Spherical Mercator easting on the WGS84 radius: 1° of longitude gives 111319.49 m.
        return 6378137.0 * _deg_rad(ba,_l);
    }

    
    public static double _merc_y(BA ba, double _f) throws Exception {
        // Limitar latitud
        if (_f > 89.5) { _f = 89.5; }
        // Together with the line above, the latitude is clamped to ±89.5°, keeping tan away from
        // zero near the poles, where −ln(ts) would grow without bound.
        if (_f < -89.5) { _f = -89.5; }
        double _a = 6378137.0; // eje semi-mayor
        double _b = 6356752.3142; // eje semi-menor
        // _esf is the first eccentricity squared, 1 − (b/a)², about 0.00669438 for these axes.
        double _esf = (1.0 - Common.Power(_b / _a, 2.0));
        double _e = Common.Sqrt(_esf);
        double _fi = _f;
        _fi = _deg_rad(ba,_fi);
        double _sinfi = Common.Sin(_fi);
        double _eslfi = _e * _sinfi;
        double _con = (1.0 - _eslfi) / (1.0 + _eslfi);
        double _com = 0.5 * _e;
        _con = Common.Power(_con, _com);
        // ts = tan((π/2 − φ)/2) / ((1 − e·sinφ)/(1 + e·sinφ))^(e/2), and the northing is
        // −a·ln(ts); at φ = 0 ts is 1 and the result 0, and positive latitudes give positive
        // northings.
        double _ts = Common.Tan((1.5707963267948966 - _fi) * 0.5) / _con;
        return (0.0 - Common.Logarithm(_ts, 2.718281828459045) * _a);
    }


// Converts Mercator easting/northing to geographic coordinates; unless the datum is WGS84
// or an NTv2 grid, the result is shifted to WGS84 through ECEF coordinates.
public static String  _mercator_a_geo(BA _ba,double _easting,double _northing,double _alt) throws Exception{
topview.es.mercator _proyeccion = null;
topview.es.rgps._coordlla _result = null;
double _lat = 0;
double _lon = 0;
_proyeccion = new topview.es.mercator();
_proyeccion._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.settings.ellipsoidA,(1.0 / (double)mostCurrent.settings.ellipsoidInverseFlattening),_mercator_centralmeridian*Common.PI/(double)180,_mercator_standardparallel*Common.PI/(double)180,_mercator_falseeasting,_mercator_falsenorthing,_mercator_scalefactor);
_result = new topview.es.rgps._coordlla();
_result = _proyeccion._inverse(_easting,_northing);
_lat = _result.Lat;
_lon = _result.Lon;
mostCurrent.settings._geo_lat = _lat*(double)(180)/Common.PI;
mostCurrent.settings._geo_lon = _lon*(double)(180)/Common.PI;
mostCurrent.settings._geo_alt = _alt;
// Same rule as the other inverses: only "WGS84" and "Rejilla_NTv2" keep the projected result as it
// is.
if ((mostCurrent.settings.datumName.equals("WGS84") == false && mostCurrent.settings.datumName.equals("Rejilla_NTv2") == false)) {
_geo_a_ecefdatum(_ba,mostCurrent.settings._geo_lat*Math.PI/(double)180,mostCurrent.settings._geo_lon*Math.PI/(double)180,mostCurrent.settings._geo_alt);
_matriz_inv(_ba,mostCurrent.settings._xdatum,mostCurrent.settings._ydatum,mostCurrent.settings._zdatum);
_ecef_a_geowgs84(_ba,mostCurrent.settings._xwgs84,mostCurrent.settings._ywgs84,mostCurrent.settings._zwgs84);
mostCurrent.settings._geo_lat = mostCurrent.settings._latwgs84*(double)(180)/Common.PI;
mostCurrent.settings._geo_lon = mostCurrent.settings._lonwgs84*(double)(180)/Common.PI;
mostCurrent.settings._geo_alt = mostCurrent.settings._altwgs84;
}
_proyeccion = (topview.es.mercator) (Common.Null);
return "";
}



    public static String _mercator1p_a_geo(BA ba, double este,double norte,double altura) throws Exception{
rgps._coordlla _coordenadas = null;
topview.es.mercator1p _mercatorobj = null;
_mercatorobj = new topview.es.mercator1p();
_mercatorobj._initialize(ba.processBA == null ? ba : ba.processBA,mostCurrent.settings.ellipsoidA,1/mostCurrent.settings.ellipsoidInverseFlattening,_mercator_centralmeridian*Common.cPI/180,_mercator_standardparallel*Common.cPI/180,_mercator_falseeasting,_mercator_falsenorthing,_mercator_scalefactor);
_coordenadas = new topview.es.rgps._coordlla();
// the projection returns latitude and longitude in radians
_coordenadas = _mercatorobj._togeographic(este,norte);
mostCurrent.settings._geo_lat = _coordenadas.Lat*180/Common.cPI;
mostCurrent.settings._geo_lon = _coordenadas.Lon*180/Common.cPI;
mostCurrent.settings._geo_alt = altura;
// WGS84 and the NTv2 grid need no datum shift here
if ((mostCurrent.settings.datumName.equals("WGS84")) || (mostCurrent.settings.datumName.equals("Rejilla_NTv2"))) { 
if (true) return "";
 }else {
// shift the local datum to WGS84 through cartesian (ECEF) coordinates
_geo_a_ecefdatum(ba,mostCurrent.settings._geo_lat*Common.cPI/180,mostCurrent.settings._geo_lon*Common.cPI/180,mostCurrent.settings._geo_alt);
_matriz_inv(ba,mostCurrent.settings._xdatum,mostCurrent.settings._ydatum,mostCurrent.settings._zdatum);
_ecef_a_geowgs84(ba,mostCurrent.settings._xwgs84,mostCurrent.settings._ywgs84,mostCurrent.settings._zwgs84);
mostCurrent.settings._geo_lat = mostCurrent.settings._latwgs84*180/Common.cPI;
mostCurrent.settings._geo_lon = mostCurrent.settings._lonwgs84*180/Common.cPI;
mostCurrent.settings._geo_alt = mostCurrent.settings._altwgs84;
 };
_mercatorobj = (topview.es.mercator1p) (Common.Null);
return "";
}

/**
 * Mirrors the connection flag into _mygprs_trabajando, which gates _enviar_cd_ntrip and
 * _ntrip_reconectar.
 */
public static String  _mygprs_connected(BA ba,boolean connected) throws Exception{
if (connected) { 
_mygprs_trabajando = true;
 }else {
_mygprs_trabajando = false;
 };
return "";
}


public static String _ntrip_enviarautorizar(BA ba, clsdialog _dialog) throws Exception{
String msg = "";
try {
	if (mostCurrent.mainForm._gprs_socket.getConnected()==false) {
		_dialog._updateprogresstext("ReEstableciendo Conexión...!");
		SocketWrapper socket = mostCurrent.mainForm._gprs_socket;
		socket.Connect((ba.processBA == null ? ba : ba.processBA),mostCurrent.settings._direcc_ip,(int) Double.parseDouble(mostCurrent.settings._puerto_ip),0);
	}
	String b64=mostCurrent.settings._usuario_ip+":"+mostCurrent.settings._clave_ip;
	b64=encodeBase64(ba,b64);
	String mensaje=_generar_gga(ba);
	// GGA sentence appended after the request headers
	String auth=mensaje;
	mensaje="GET /"+mostCurrent.settings._mount_ip+" HTTP/1.0"+mostCurrent.stringUtils.lineEnd
    +"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.stringUtils.lineEnd;
		
	if (!mostCurrent.settings._usuario_ip.equals("") && !mostCurrent.settings._clave_ip.equals("")) 
		mensaje+= "Authorization: Basic "+b64+mostCurrent.stringUtils.lineEnd;
	
	mensaje+= "Accept: */*"+mostCurrent.stringUtils.lineEnd
    +"Connection: close"+mostCurrent.stringUtils.lineEnd
    +mostCurrent.stringUtils.lineEnd;

	msg=mensaje+auth+mostCurrent.stringUtils.lineEnd;
	_inoutxt_socket(ba,msg,0,0);
	if (mostCurrent.settings.protocol.equals("NMEA"))
	    mostCurrent.rutinas._writelogfile(ba, msg);
	_dialog._updateprogresstext("ReEnviando Autorización...");
	_ultimo_enviarautorizar = mostCurrent.rutinas.getNowSeconds(ba);
} catch (Exception e1) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
	Common.Msgbox(Common.LastException(ba).getMessage(),"Error: ReEnviando Autorización!", ba);
}

return "";
}





// Reconnects to the NTRIP caster, showing the progress in the given dialog.
public static String  _ntrip_reconectar(final BA ba,topview.es.clsdialog _dialogo) throws Exception{
int _i = 0;
String _str_rw = "";
String _userbasic = "";
String _gga = "";
String _str_ent = "";
double _t = 0;
// At most one reconnection attempt every 10 seconds
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-_mygprs_ultimareconexion)<10) { 
if (true) return "";};
_mygprs_ultimareconexion = mostCurrent.rutinas.getNowSeconds(ba);
_dialogo._updateprogresstext("1_Ntrip Reconectando...");
try { if ((_mygprs_trabajando && mostCurrent.mainForm.connectionActive)) { 
if (mostCurrent.rutinas.isNetworkConnected2(ba)==false) { 
mostCurrent.rutinas.playSoundIfDue(ba);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("¡ReConexión Ntrip Fallida!. \n¡No hay conexión a Internet!",anywheresoftware.b4a.keywords.Common.True);
 }else {
_dialogo._updateprogresstext("2_Ntrip Reconectando...");
mostCurrent.rutinas.waitMillis2(ba,(long) (500));
if (_start_socket(ba,(int) (0))) { 
_dialogo._updateprogresstext("3_Ntrip Reconectando...");
_userbasic = encodeBase64(ba,mostCurrent.settings._usuario_ip+":"+mostCurrent.settings._clave_ip);
_gga = _generar_gga(ba);
// NTRIP request to the mount point
_str_rw = "GET /"+mostCurrent.settings._mount_ip+" HTTP/1.0"+mostCurrent.stringUtils.lineEnd;
_str_rw = _str_rw+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.stringUtils.lineEnd;
// Basic authentication only when both user and password are set
if ((mostCurrent.settings._usuario_ip.equals("")==false) && (mostCurrent.settings._clave_ip.equals("")==false)) { 
_str_rw = _str_rw+"Authorization: Basic "+_userbasic+mostCurrent.stringUtils.lineEnd;
 };
_str_rw = _str_rw+"Accept: */*"+mostCurrent.stringUtils.lineEnd;
_str_rw = _str_rw+"Connection: close"+mostCurrent.stringUtils.lineEnd;
_str_rw = _str_rw+mostCurrent.stringUtils.lineEnd;
_str_rw = _str_rw+_gga+mostCurrent.stringUtils.lineEnd;
_inoutxt_socket(ba,_str_rw,(int) (0),0);
_ultimo_enviarautorizar = mostCurrent.rutinas.getNowSeconds(ba);
if (mostCurrent.settings.protocol.equals("NMEA")) { 
mostCurrent.rutinas._writelogfile(ba,_str_rw);
 };
_mygprs_ultimareconexion = mostCurrent.rutinas.getNowSeconds(ba);
ultimoNtripConexion = mostCurrent.rutinas.getNowSeconds(ba);
lastSendTimeB = mostCurrent.rutinas.getNowSeconds(ba);
lastSendTimeC = mostCurrent.rutinas.getNowSeconds(ba);
_dialogo._updateprogresstext("4_Ntrip Reconectando...");
_str_ent = "";
_t = mostCurrent.rutinas.getNowSeconds(ba);
// Wait up to 3 seconds for the caster's answer
while ((mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent,"ERROR")<=0) && (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent,"Unauthorized")<=0) && (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(ba)-_t)<=3)) {
_str_ent = _inoutxt_socket(ba,"",(int) (1),1.5);
_dialogo._updateprogresstext("Esperando Respuesta... "+_str_ent);
_i = (int) (_i+_str_ent.length());
if (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent,"Unauthorized")>1) { 
if (true) break;};
if (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent,"ERROR")>1) { 
if (true) break;};
if ((mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"many")>1) && (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"connection")>1)) { 
if (true) break;};
if (((mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"currently")>1) && (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"no")>1) && (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"rtk")>1) && (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"data")>1))) { 
if (true) break;};
 };
_mygprs_ultimareconexion = mostCurrent.rutinas.getNowSeconds(ba);
ultimoNtripConexion = mostCurrent.rutinas.getNowSeconds(ba);
lastSendTimeB = mostCurrent.rutinas.getNowSeconds(ba);
lastSendTimeC = mostCurrent.rutinas.getNowSeconds(ba);
_dialogo._updateprogresstext("5_Ntrip Reconectando...");
if (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent,"Unauthorized")>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("¡Ntrip CONEXION no Autorizada!",anywheresoftware.b4a.keywords.Common.False);
_stop_socket(ba);
if (true) return "";
 }else 
{ if (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent,"ERROR")>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("¡Ntrip CONEXION no Autorizada!",anywheresoftware.b4a.keywords.Common.False);
_stop_socket(ba);
if (true) return "";
 }else 
{ if (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"many")>1 && mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"connection")>1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("¡Ntrip. Demasiados Usarios Conectados...!",anywheresoftware.b4a.keywords.Common.False);
_stop_socket(ba);
if (true) return "";
 }else 
{ if ((mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"currently")>1) && (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"no")>1) && (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"rtk")>1) && (mostCurrent.stringUtils.indexOfOneBased(ba,_str_ent.toLowerCase(),"data")>1)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Ntrip. ¡Esta Base no envía Datos RTK actualmente!",anywheresoftware.b4a.keywords.Common.True);
 }else {
// Too little data received: the mount point does not answer
if (_i<900) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Sin Respuesta en este Mount!","Atención...!",ba);
_stop_socket(ba);
if (true) return "";
 };
 };};};};
// Reached after every outcome above except the under-900 case and the unauthorized, error or
// too-many-users replies.
_dialogo._updateprogresstext("6_Ntrip Reconectando...");
_mygprs_ultimareconexion = mostCurrent.rutinas.getNowSeconds(ba);
mostCurrent.rutinas._sonido_flt(ba);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Ntrip Conectado a:\n"+mostCurrent.settings._direcc_ip+"\n"+mostCurrent.settings._puerto_ip+"\n"+mostCurrent.settings._mount_ip,anywheresoftware.b4a.keywords.Common.False);
_timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 }else {
_mygprs_ultimareconexion = mostCurrent.rutinas.getNowSeconds(ba);
mostCurrent.rutinas.playSoundIfDue(ba);
mostCurrent.rutinas.showMessage(ba,"ReConexión Fallida!");
 };
 };
 }else {
if (true) return "";
 };
 } 
       catch (Exception e345) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e345);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error: NTRIP_ReConectar",ba);
if (true) return "";
 };
return "";
}


    public static String _omercator_a_geo(BA ba, double _x, double _y, double _altura)
            throws Exception {
        obliquemercator _map = null;
        obliquemercator2 _map2 = null;
        _coordlla _p = null;
        double _latitud = 0;
        double _longitud = 0;

        if (_omercator_azimuth == 0) {
            _map = new obliquemercator();
            _map._initialize((ba.processBA == null ? ba : ba.processBA),
                    mostCurrent.settings.ellipsoidA,
                    1.0 / mostCurrent.settings.ellipsoidInverseFlattening,
                    ((((rgps._omercator_originlatitude) * (Common.PI)) / (180))),
                    ((((rgps._omercator_longitude1) * (Common.PI)) / (180))),
                    ((((rgps._omercator_latitude1) * (Common.PI)) / (180))),
                    ((((rgps._omercator_longitude2) * (Common.PI)) / (180))),
                    ((((rgps._omercator_latitude2) * (Common.PI)) / (180))),
                    _omercator_falseeasting, _omercator_falsenorthing, _omercator_scalefactor);
            _p = new _coordlla();
            _p = _map._inverse(_x, _y);
            _latitud = _p.Lat;
            _longitud = _p.Lon;
            mostCurrent.settings._geo_lat = (((_latitud) * (180)) / (Common.PI));
            mostCurrent.settings._geo_lon = (((_longitud) * (180)) / (Common.PI));
            mostCurrent.settings._geo_alt = _altura;
            _map = (obliquemercator) (Common.Null);
        } else {
            _map2 = new obliquemercator2();
            _map2._initialize((ba.processBA == null ? ba : ba.processBA),
                    mostCurrent.settings.ellipsoidA,
                    1.0 / mostCurrent.settings.ellipsoidInverseFlattening,
                    (((rgps._omercator_originlatitude) * (Common.PI)) / (180)),
                    (((rgps._omercator_originlongitude) * (Common.PI)) / (180)),
                    (((rgps._omercator_azimuth) * (Common.PI)) / (180)),
                    _omercator_falseeasting, _omercator_falsenorthing,
                    _omercator_scalefactor);
            _p = new _coordlla();
            _p = _map2._inverse(_x, _y);
            _latitud = _p.Lat;
            _longitud = _p.Lon;
            mostCurrent.settings._geo_lat = (((_latitud) * (180)) / (Common.PI));
            mostCurrent.settings._geo_lon = (((_longitud) * (180)) / (Common.PI));
            mostCurrent.settings._geo_alt = _altura;
            _map2 = (obliquemercator2) (Common.Null);
        }

        // Other datums are converted to WGS84 through ECEF coordinates
        if ((!mostCurrent.settings.datumName.equals("WGS84")) &&
                (!mostCurrent.settings.datumName.equals("Rejilla_NTv2"))) {
            _geo_a_ecefdatum(ba,
                    (((mostCurrent.settings._geo_lat) * (Common.PI)) / (180)),
                    (((mostCurrent.settings._geo_lon) * (Common.PI)) / (180)),
                    mostCurrent.settings._geo_alt);
            _matriz_inv(ba,
                    mostCurrent.settings._xdatum,
                    mostCurrent.settings._ydatum,
                    mostCurrent.settings._zdatum);
            _ecef_a_geowgs84(ba,
                    mostCurrent.settings._xwgs84, mostCurrent.settings._ywgs84,
                    mostCurrent.settings._zwgs84);
            mostCurrent.settings._geo_lat = (((mostCurrent.settings._latwgs84) * (180)) / (Common.PI));
            mostCurrent.settings._geo_lon = (((mostCurrent.settings._lonwgs84) * (180)) / (Common.PI));
            mostCurrent.settings._geo_alt = mostCurrent.settings._altwgs84;
        }
        return "";
    }


    // Sorts the stored settings by key and rewrites all parallel arrays in that order.
    // Does nothing while fewer than 10 settings are stored.
    public static String ordena_settings(anywheresoftware.b4a.BA ba) throws Exception{
int limit4 = 0;
int step4 = 0;
int index4 = 0;
int _h = 0;
List a = new List();
String[] _valores_codes = null;
int[] _valores_offsets = null;
int[] _valores_flags = null;
int[] _valores_levels = null;
int[] _valores_sizes = null;
String[] _code_values = null;
String[] _keys = null;
if (mostCurrent.settings.count < 10) { 
    if (true) return "";}
a = new List();
a.Initialize();
if (true) step4 = 1;
if (true) limit4 = (int) (mostCurrent.settings.count -1);
for (index4 = (int) (0); (step4 > 0 && index4 <= limit4) || (step4 < 0 && index4 >= limit4); index4 = ((int)(0 + index4 + step4))) {
if (mostCurrent.settings.satIds[index4]!= null && mostCurrent.settings.satIds[index4].length()>1) { 
a.Add((Object)(mostCurrent.settings.satIds[index4]));};
 }
;
a.Sort(anywheresoftware.b4a.keywords.Common.True);
_valores_codes = new String[(int) (100)];
;
_valores_offsets = new int[(int) (100)];
;
_valores_flags = new int[(int) (100)];
;
_valores_levels = new int[(int) (100)];
;
_valores_sizes = new int[(int) (100)];
;
_code_values = new String[(int) (100)];
{
int d0 = _code_values.length;
for (int i0 = 0;i0 < d0;i0++) {
_code_values[i0] = "";
}
}
;
_keys = new String[(int) (100)];
{
int d0 = _keys.length;
for (int i0 = 0;i0 < d0;i0++) {
_keys[i0] = "";
}
}
;
if (true) step4 = 1;
if (true) limit4 = (int) (a.getSize()-1);
for (index4 = (int) (0); (step4 > 0 && index4 <= limit4) || (step4 < 0 && index4 >= limit4); index4 = ((int)(0 + index4 + step4))) {
 // position of the key in the settings table
_h = mostCurrent.rutinas._pos_matriz(ba,BA.ObjectToString(a.Get(index4)),mostCurrent.settings.satIds);
if (_h<0) { 
if (true) continue;};
_keys[index4] = mostCurrent.settings.satIds[_h];
_code_values[index4] = mostCurrent.settings.values[_h];
_valores_codes[index4] = mostCurrent.settings.codes[_h];
_valores_offsets[index4] = mostCurrent.settings.offsets[_h];
_valores_flags[index4] = mostCurrent.settings.flags[_h];
_valores_levels[index4] = mostCurrent.settings.levels[_h];
_valores_sizes[index4] = mostCurrent.settings.sizes[_h];
 }
;
if (true) step4 = 1;
if (true) limit4 = (int) (_keys.length-1);
for (index4 = (int) (0); (step4 > 0 && index4 <= limit4) || (step4 < 0 && index4 >= limit4); index4 = ((int)(0 + index4 + step4))) {
mostCurrent.settings.satIds[index4] = _keys[index4];
mostCurrent.settings.values[index4] = _code_values[index4];
mostCurrent.settings.codes[index4] = _valores_codes[index4];
mostCurrent.settings.offsets[index4] = _valores_offsets[index4];
mostCurrent.settings.flags[index4] = _valores_flags[index4];
mostCurrent.settings.levels[index4] = _valores_levels[index4];
mostCurrent.settings.sizes[index4] = _valores_sizes[index4];
 }
;
if (true) return "";
return "";
}




public static String _process_globals() throws Exception{
_pi_over_180 = 0;
_lambert_centralmeridian = 0;
_lambert_originlatitude = 0;
_lambert_standardparallel1 = 0;
_lambert_standardparallel2 = 0;
_lambert_falseeasting = 0;
_lambert_falsenorthing = 0;
_lambert_scalefactor = 0;
 // degrees to radians
_pi_over_180 = 0.017453292519943295;
_lambert_centralmeridian = -100;
_lambert_originlatitude = 38;
_lambert_standardparallel1 = 39;
_lambert_standardparallel2 = 44;
_lambert_falseeasting = 2000000;
_lambert_falsenorthing = 3000000;
_lambert_scalefactor = 0.9992;
_mercator_centralmeridian = -75;
_mercator_standardparallel = 0;
_mercator_falseeasting = 200000;
_mercator_falsenorthing = 300000;
_mercator_scalefactor = 1;
_omercator_originlatitude = 40;
_omercator_originlongitude = 0;
_omercator_azimuth = 0;
_omercator_longitude1 = -80;
_omercator_latitude1 = 45;
_omercator_longitude2 = -78;
_omercator_latitude2 = 40;
_omercator_falseeasting = 100000;
_omercator_falsenorthing = 90000;
_omercator_scalefactor = 0.9996;
_stereographic_centralmeridian = -95;
_stereographic_originlatitude = 30;
_stereographic_falseeasting = 100000;
_stereographic_falsenorthing = 200000;
_pstereographic_centralmeridian = -85;
_pstereographic_standardparallel = 90;
_pstereographic_falseeasting = 0;
_pstereographic_falsenorthing = 0;
_pstereographic_scalefactor = 1;
_ups_origin_latitude = 0;
_ups_origin_longitude = 0;
_ups_false_easting = 0;
_ups_false_northing = 0;
_ups_false_scalefactor = 0;
_ups_false_easting = 2000000;
_ups_false_northing = 2000000;
_ups_false_scalefactor = 0.994;
_aeac_centralmeridian = -100;
_aeac_originlatitude = 10;
_aeac_standardparallel1 = 20;
_aeac_standardparallel2 = 60;
_aeac_falseeasting = 500000;
_aeac_falsenorthing = 200000;
_cs_centralmeridian = -100;
_cs_originlatitude = 50;
_cs_falseeasting = 100000;
_cs_falsenorthing = 200000;
operatorList = new anywheresoftware.b4a.objects.collections.List();
networkList = new anywheresoftware.b4a.objects.collections.List();
operatorList.Initialize();
networkList.Initialize();
_lista_oper = "";
_lista_redes = "";
_lista_oper = "";
_lista_redes = "";
ntripStatus = (int) (0);
ntripStatus = (int) (2);
operatorStatus = (int) (0);
operatorStatus = (int) (2);
_wifi_nombre = "";
_wifi_clave = "";
_wifi_nombre = "";
_wifi_clave = "";
_mygprs_trabajando = false;
_ntrip_reconectini = false;
_ntrip_reconectini = anywheresoftware.b4a.keywords.Common.True;
inputStream = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
outputStream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
cachedText = "";
bytes = new byte[(int) (2048)];
_mygprs_ultimareconexion = 0;
_ultimo_enviarautorizar = 0;
_ultimo_int_opencomm3 = 0;
ultimoNtripConexion = 0;
lastSendTimeB = 0;
lastSendTimeC = 0;
_i_networkntrip = (int) (0);
_timer_enviar_cd_ntrip_on = false;
return "";
}

public static String _pstereographic_a_geo(BA _ba,double _x,double _y,double _altellips) throws Exception{
rgps._coordlla _geo = null;
double _x_deg = 0;
double _y_deg = 0;
int _startascii = 0;
polarstereographic _polest = null;
_geo = new rgps._coordlla();
_x_deg = 0;
_y_deg = 0;
_startascii = 0;
_startascii = (int) (Common.Asc(BA.ObjectToChar(s.leftText(_ba,ini._hemisferio,(long) (1)))));
_x_deg = _x;
_y_deg = _y;
_polest = new polarstereographic();
_polest._initialize(_ba.processBA == null ? _ba : _ba.processBA,ini.ellipsoidA,(1.0/ini.ellipsoidInverseFlattening),(_pstereographic_centralmeridian*Math.PI/180.0),_pstereographic_scalefactor,(byte)(_startascii),_pstereographic_falseeasting,_pstereographic_falsenorthing);
_geo = _polest._unproject(_x_deg,_y_deg);
ini._geo_lat = _geo.Lat*180.0/Math.PI;
ini._geo_lon = _geo.Lon*180.0/Math.PI;
ini._geo_alt = _altellips;
 // Other datums are shifted to WGS84 through ECEF coordinates
if ((ini.datumName.equals("WGS84")==false)) { if ((ini.datumName.equals("Rejilla_NTv2")==false)) {
_geo_a_ecefdatum(_ba,(ini._geo_lat*Math.PI/180.0),(ini._geo_lon*Math.PI/180.0),ini._geo_alt);
_matriz_inv(_ba,ini._xdatum,ini._ydatum,ini._zdatum);
_ecef_a_geowgs84(_ba,ini._xwgs84,ini._ywgs84,ini._zwgs84);
ini._geo_lat = ini._latwgs84*180.0/Math.PI;
ini._geo_lon = ini._lonwgs84*180.0/Math.PI;
ini._geo_alt = ini._altwgs84;
 } }
_polest = (polarstereographic) Common.Null;
return "";
}


	// ============ CRS: Polar Stereographic 1P ====================================

	public static String _pstereographic1p_a_geo(BA ba, double x, double y, double h) throws Exception {
		polarstereographic1p ps = new polarstereographic1p();

		_coordlla p = new _coordlla();
		ps._initialize(ba.processBA == null ? ba : ba.processBA,
				mostCurrent.settings.ellipsoidA,
				1 / mostCurrent.settings.ellipsoidInverseFlattening,
				Math.PI * _pstereographic_centralmeridian / 180,
				Math.PI * _pstereographic_standardparallel / 180,
				_pstereographic_falseeasting, _pstereographic_falsenorthing);

		p = ps._projectinverse(x, y);

		mostCurrent.settings._geo_lat = p.Lat * 180 / Math.PI;
		mostCurrent.settings._geo_lon = p.Lon * 180 / Math.PI;
		mostCurrent.settings._geo_alt = h;
		// Datums other than WGS84 and the NTv2 grid go through ECEF to reach WGS84
		if (!mostCurrent.settings.datumName.equals("WGS84") && !mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
			_geo_a_ecefdatum(ba, Math.PI * mostCurrent.settings._geo_lat / 180,
					Math.PI * mostCurrent.settings._geo_lon / 180, mostCurrent.settings._geo_alt);
			_matriz_inv(ba, mostCurrent.settings._xdatum, mostCurrent.settings._ydatum, mostCurrent.settings._zdatum);
			_ecef_a_geowgs84(ba, mostCurrent.settings._xwgs84, mostCurrent.settings._ywgs84, mostCurrent.settings._zwgs84);
			mostCurrent.settings._geo_lat = mostCurrent.settings._latwgs84 * 180 / Math.PI;
			mostCurrent.settings._geo_lon = mostCurrent.settings._lonwgs84 * 180 / Math.PI;
			mostCurrent.settings._geo_alt = mostCurrent.settings._altwgs84;
		}
		ps = (polarstereographic1p) Common.Null;
		return "";
	}


	//-----------------------------------------------------------------------------------
	// Recargar SCl y DATUM
	//-----------------------------------------------------------------------------------
	   
	public static String _recargar_scl_datum(BA ba) throws Exception{
		
		if  (db._scls.ContainsKey(mostCurrent.settings._scl_nm)) {
			db._scl = (db._regscl)(db._scls.Get((Object)(mostCurrent.settings._scl_nm)));
			mostCurrent.settings._scl_nm = db._scl.Nm;
			mostCurrent.settings._despl_x = db._scl.Despl_X;
			mostCurrent.settings._despl_y = db._scl.Despl_Y;
			mostCurrent.settings._coseno_d = db._scl.Coseno_D;
			mostCurrent.settings._seno_d = db._scl.Seno_D;
			mostCurrent.settings._despl_z = db._scl.Despl_Z;
			mostCurrent.settings._pend_x = db._scl.Pend_X;
			mostCurrent.settings._pend_y = db._scl.Pend_Y;
		}
				 
		if (db._datums.ContainsKey(mostCurrent.settings.datumName)) {
			db._datum = (db._regdatum)(db._datums.Get((Object)(mostCurrent.settings.datumName)));
			mostCurrent.settings.datumName = db._datum.Nm;
			mostCurrent.settings.ellipsoidA = db._datum.SemiEje_Mayor;
			mostCurrent.settings.ellipsoidInverseFlattening = db._datum.Aplanamiento;
			mostCurrent.settings.datumDx = db._datum.Despl_X;
			mostCurrent.settings.datumDy = db._datum.Despl_Y;
			mostCurrent.settings.datumDz = db._datum.Despl_Z;
			mostCurrent.settings.datumRx = db._datum.Giro_X;
			mostCurrent.settings.datumRy = db._datum.Giro_Y;
			mostCurrent.settings.datumRz = db._datum.Giro_Z;
			mostCurrent.settings.datumScale = db._datum.Escala;
		}
			 
		return "";
	}

	public static int _reg_ntrip(BA ba, String _n_enlace) throws Exception{
		_enlace_ntrip _enlace = new _enlace_ntrip();
		int _x = 0;
		{
			final int step2 = 1;
			final int limit2 = (int) (networkList.getSize() - 1);
			_x = (int) (0) ;
			for (;_x <= limit2 ;_x = _x + step2 ) {
				_enlace = (_enlace_ntrip)(networkList.Get(_x));
				if ((_enlace.Nombre).equals(_n_enlace)) 
				 {
					return _x;
				}
			}
		}
		_x = (int) (0 - 1);
		return _x;
	}

public static String transform(BA ba, double _x, double _y, double _z) throws Exception{
		
		// X = X0 + a*x - b*y
		// Y = Y0 + a*y + b*x
		if (ini._coseno_d!=0  || ini._seno_d!=0)	{
			ini._transformed_x = ini._despl_x - ini._seno_d*_y + ini._coseno_d*_x;
			ini._transformed_y = ini._despl_y + ini._coseno_d*_y + ini._seno_d*_x;
		}
		else{
			ini._transformed_x = ini._despl_x + _x;
			ini._transformed_y = ini._despl_y + _y;
		}
		// Z = z - B*X - C*Y - A on a tilted plane, z + A on a level one
		if (ini._pend_x!=0.0 || ini._pend_y!=0.0)	{
			// Reads the ini._transformed_x and ini._transformed_y just set, so this must run after the X/Y step.
			ini._transformed_z = _z - ini._pend_x*ini._transformed_x - ini._pend_y*ini._transformed_y - ini._despl_z;
		}
		else {
			ini._transformed_z = ini._despl_z + _z;
		}
		// Results are left in ini._transformed_x, ini._transformed_y and ini._transformed_z; the return is always empty.
		return "";
	}


	public static String _scl_inv(BA ba,double _xin,double _yin,double _zin) throws Exception{
		// Without scale and convergence only the origin offsets are removed
		if (mostCurrent.settings._coseno_d==0 && mostCurrent.settings._seno_d==0) { 
			mostCurrent.settings._transformed_x = _xin-mostCurrent.settings._despl_x;
			mostCurrent.settings._transformed_y = _yin-mostCurrent.settings._despl_y;
		}
		else {
			mostCurrent.settings._transformed_y = (mostCurrent.settings._coseno_d*_yin-mostCurrent.settings._coseno_d*mostCurrent.settings._despl_y+mostCurrent.settings._seno_d*mostCurrent.settings._despl_x-mostCurrent.settings._seno_d*_xin)/(Common.Power(mostCurrent.settings._seno_d,2)+Common.Power(mostCurrent.settings._coseno_d,2));
			mostCurrent.settings._transformed_x = (mostCurrent.settings._seno_d*_yin-mostCurrent.settings._seno_d*mostCurrent.settings._despl_y+mostCurrent.settings._coseno_d*_xin-mostCurrent.settings._coseno_d*mostCurrent.settings._despl_x)/(Common.Power(mostCurrent.settings._coseno_d,2)+Common.Power(mostCurrent.settings._seno_d,2));
		};
		// Height: a flat plane only applies the offset, otherwise the inclined plane is used
		if (mostCurrent.settings._pend_x==0 && mostCurrent.settings._pend_y==0) { 
			mostCurrent.settings._transformed_z = _zin-mostCurrent.settings._despl_z;
			return "";
		}
		mostCurrent.settings._transformed_z = _zin+_xin*mostCurrent.settings._pend_x+_yin*mostCurrent.settings._pend_y+mostCurrent.settings._despl_z;
		return "";
	}



    public static boolean _selecc_ntrip(BA ba, clsdialog dialog) throws Exception {
        boolean exitTrue = false;

        try {
            // Cargar lista si está vacía
            if (networkList.getSize() == 0) {
                _cargar_redes_ntrip(ba);
            }

            // Actualizar valores globales con la red seleccionada
            if (_i_networkntrip >= 2) {
                _enlace_ntrip selectedLink = (_enlace_ntrip) networkList.Get(_i_networkntrip - 2);
                ini._direcc_ip = selectedLink.IP;
                ini._puerto_ip = selectedLink.Puerto;
                ini._usuario_ip = selectedLink.Usuario;
                ini._clave_ip = selectedLink.Clave;
            }

            int result = 0;

            do {
                dialog._settitle("Enlace NTRIP");

                // Mostrar lista de redes
                dialog.addChoice(_i_networkntrip, "RED DE BASES:", _lista_redes, true, 210);

                // Campos de entrada
                dialog._formatedit(ini._direcc_ip, "Direcc IP:", 150);
                dialog._formatedit(ini._puerto_ip, "Puerto IP:", 150);
                dialog._formatedit(ini._usuario_ip, "Usuario NTRIP:", 150);
                dialog._formatedit(ini._clave_ip, "Clave NTRIP:", 150);

                result = dialog._dialog_layout();

                if (result == 0) {
                    // Cancelado
                    exitTrue = false;
                    break;
                } 
                else if (result == -1 && dialog._controlcodes[1] > 1) {
                    // Red de la lista seleccionada
                    _i_networkntrip = dialog._controlcodes[1];
                    _enlace_ntrip link = (_enlace_ntrip) networkList.Get(_i_networkntrip - 2);

                    ini._direcc_ip = link.IP;
                    ini._puerto_ip = link.Puerto;
                    ini._usuario_ip = link.Usuario;
                    ini._clave_ip = link.Clave;

                    // Continúa el bucle para mostrar el diálogo de nuevo
                    exitTrue = false;
                } 
                else if (result == -1 && dialog._controlcodes[1] == 1) {
                    // Entrada 1: campos vacíos
                    _i_networkntrip = dialog._controlcodes[1];
                    ini._direcc_ip = "";
                    ini._puerto_ip = "";
                    ini._usuario_ip = "";
                    ini._clave_ip = "";

                    exitTrue = false;
                } 
                else if (result > 0) {
                    // Aceptado: se toman los valores introducidos
                    _i_networkntrip = dialog._controlcodes[1];

                    ini._direcc_ip = dialog._optionvalues[2];
                    ini._puerto_ip = dialog._optionvalues[3];
                    ini._usuario_ip = dialog._optionvalues[4];
                    ini._clave_ip = dialog._optionvalues[5];

                    // Entrada 1: se crea un nuevo enlace en la lista
                    if (_i_networkntrip == 1) {
                        String nombre_red = "miConexi\u00f3n";
                        String zona_red = "Ciudad o Regi\u00f3n";

                        // Pedir nombre y zona del nuevo enlace
                        do {
                            if (mostCurrent.rutinas._pos_lista(ba, nombre_red, _lista_redes) == 1) {
                                break;
                            }
                            dialog._settitle("Nuevo Enlace NTRIP");
                            dialog._formatedit(nombre_red, "Nombre:", 2);
                            dialog._formatedit(zona_red, "Zona:", 2);

                            if (dialog._dialog_layout() != 0) {
                                nombre_red = dialog._optionvalues[1];
                                zona_red = dialog._optionvalues[2];
                            }

                            if (mostCurrent.rutinas._pos_lista(ba, nombre_red, _lista_redes) > 1) {
                                Common.Msgbox("El Nombre " + nombre_red + " ya Existe...", "", ba);
                            }
                        } while (true);

                        // Guardar nuevo enlace
                        _enlace_ntrip link = new _enlace_ntrip();
                        link.Nombre = nombre_red;
                        link.IP = ini._direcc_ip;
                        link.Puerto = ini._puerto_ip;
                        link.Usuario = ini._usuario_ip;
                        link.Clave = ini._clave_ip;
                        link.Zona = zona_red;

                        networkList.Add(link);
                        _i_networkntrip = networkList.getSize() + 1;

                    } 
                    else {
                        // Actualizar red existente
                        _enlace_ntrip link = (_enlace_ntrip) networkList.Get(_i_networkntrip - 2);
                        link.IP = ini._direcc_ip;
                        link.Puerto = ini._puerto_ip;
                        link.Usuario = ini._usuario_ip;
                        link.Clave = ini._clave_ip;
                    }

                    // Guardar la lista de redes
                    _guardar_redes_ntrip(ba);

                    exitTrue = true;
                    break;
                } 
                else {
                    exitTrue = false;
                }

            } while (true);

            return exitTrue;

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en Selecc_NTRIP", ba);
            return false;
        }
    }

public static boolean _selecc_ntrip_server(BA ba,clsdialog _f1) throws Exception{
try {
        clsdialog _frm1 = null;
int _r = 0;
_enlace_ntrip _ntrp = null;
String _reply = "";
String[] _data = null;

        _frm1 = _f1;
        if (networkList.getSize()==0) {
            _cargar_redes_ntrip(ba);
        }
        // Positions 0 and 1 of the network selector are not stored links; stored links start at position 2
        if (_i_networkntrip>=2) {
            _ntrp = new _enlace_ntrip();
            _ntrp = (_enlace_ntrip)(networkList.Get((int) (_i_networkntrip-2)));
            mostCurrent.settings._direcc_ip = _ntrp.IP;
            mostCurrent.settings._puerto_ip = _ntrp.Puerto;
            mostCurrent.settings._usuario_ip = _ntrp.Usuario;
            mostCurrent.settings._clave_ip = _ntrp.Clave;
        }
        _r = 0;
        while (_r!=99) {
            _frm1._settitle("Enlace NTRIP");
            _frm1.addChoice(_i_networkntrip,"RED DE BASES:",_lista_redes,true,(int) (7*30));
            _frm1._formatedit(mostCurrent.settings._direcc_ip,"Direcc IP:",(int) (5*30));
            _frm1._formatedit(mostCurrent.settings._puerto_ip,"Puerto IP:",(int) (5*30));
            _frm1._formatedit(mostCurrent.settings._usuario_ip,"Mount Base:",(int) (5*30));
            _frm1._formatedit(mostCurrent.settings._clave_ip,"Clave Base:",(int) (5*30));
            _r = _frm1._dialog_layout();
            if (_r==0) {
                return false;
            }
            else if (_r==-1&& _frm1._controlcodes[(int) (1)]>1) {
                _i_networkntrip = _frm1._controlcodes[(int) (1)];
                _ntrp = new _enlace_ntrip();
                _ntrp = (_enlace_ntrip)(networkList.Get((int) (_i_networkntrip-2)));
                mostCurrent.settings._direcc_ip = _ntrp.IP;
                mostCurrent.settings._puerto_ip = _ntrp.Puerto;
                mostCurrent.settings._usuario_ip = _ntrp.Usuario;
                mostCurrent.settings._clave_ip = _ntrp.Clave;
            }
            else if (_r==-1&& _frm1._controlcodes[(int) (1)]==1) {
                _i_networkntrip = _frm1._controlcodes[(int) (1)];
                mostCurrent.settings._direcc_ip = "";
                mostCurrent.settings._puerto_ip = "";
                mostCurrent.settings._usuario_ip = "";
                mostCurrent.settings._clave_ip = "";
            }
            else if (_r>0) {
                _i_networkntrip = _frm1._controlcodes[(int) (1)];
                mostCurrent.settings._direcc_ip = _frm1._optionvalues[(int) (2)];
                mostCurrent.settings._puerto_ip = _frm1._optionvalues[(int) (3)];
                mostCurrent.settings._usuario_ip = _frm1._optionvalues[(int) (4)];
                mostCurrent.settings._clave_ip = _frm1._optionvalues[(int) (5)];
                if (_i_networkntrip==1) {
                    _reply = "miConexi\u00f3n";
                    _data = new String[] {_reply,"Ciudad o Regi\u00f3n"};
                    // Ask for name and zone of the new link until the name is accepted
                    while (mostCurrent.rutinas._pos_lista(ba,_reply,_lista_redes)!=1) {
                        _frm1._settitle("Nuevo Enlace NTRIP");
                        _frm1._formatedit(_reply,"Nombre:",(int) (2));
                        _frm1._formatedit(_data[(int) (1)],"Zona:",(int) (2));
                        if (_frm1._dialog_layout()!=0) {
                            _reply = _frm1._optionvalues[(int) (1)];
                            _data[(int) (1)] = _frm1._optionvalues[(int) (2)];
                        }
                        if (mostCurrent.rutinas._pos_lista(ba,_reply,_lista_redes)>1) {
                            anywheresoftware.b4a.keywords.Common.Msgbox("El Nombre "+_reply+" ya Existe...","",ba);
                        }
                    }
                    _ntrp = new _enlace_ntrip();
                    _ntrp.Nombre = _reply;
                    _ntrp.IP = mostCurrent.settings._direcc_ip;
                    _ntrp.Puerto = mostCurrent.settings._puerto_ip;
                    _ntrp.Usuario = mostCurrent.settings._usuario_ip;
                    _ntrp.Clave = mostCurrent.settings._clave_ip;
                    _ntrp.Zona = _data[(int) (1)];
                    networkList.Add((Object)(_ntrp));
                    _i_networkntrip = (int) (networkList.getSize()+1);
                }
                else {
                    _ntrp = new _enlace_ntrip();
                    _ntrp = (_enlace_ntrip)(networkList.Get((int) (_i_networkntrip-2)));
                    _ntrp.IP = mostCurrent.settings._direcc_ip;
                    _ntrp.Puerto = mostCurrent.settings._puerto_ip;
                    _ntrp.Usuario = mostCurrent.settings._usuario_ip;
                    _ntrp.Clave = mostCurrent.settings._clave_ip;
                }
                _guardar_redes_ntrip(ba);
                _r = 99;
            }
        }
        return true;
    } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error en Selecc_NTRIP",ba);
			return false;
		}
}




		  
public static boolean _selecc_operadora(BA _ba,topview.es.clsdialog _di)throws Exception{
try {
		_operador _opr = null;
if (operatorList.getSize()==0) { 
_cargar_operadoras(_ba);
 };
// Positions 1 and below have no stored operator; position N from 2 up maps to operatorList index
// N-2, so position 2 is the first stored entry.
if (_i_operadorapn>=2) { 
_opr = new _operador();
_opr = (_operador)(operatorList.Get(_i_operadorapn-2));
mostCurrent.settings._clave_gsm /*String*/  = _opr.PIN;
mostCurrent.settings._serv_gprs /*String*/  = _opr.Serv_APN;
mostCurrent.settings._user_gprs /*String*/  = _opr.Usuario;
mostCurrent.settings._pwd_gprs /*String*/  = _opr.Clave;
 };
int _i = (int) (0);
while (_i!=99) {
_di._settitle("Enlace NTRIP");
_di.addChoice(_i_operadorapn,"OPERADOR:",_lista_oper,Common.True,(int) (210));
_di._formatedit(mostCurrent.settings._clave_gsm /*String*/ ,"PIN SIM:",(int) (150));
_di._formatedit(mostCurrent.settings._serv_gprs /*String*/ ,"APN Name:",(int) (150));
_di._formatedit(mostCurrent.settings._user_gprs /*String*/ ,"APN User:",(int) (150));
_di._formatedit(mostCurrent.settings._pwd_gprs /*String*/ ,"APN Password:",(int) (150));
_i = _di._dialog_layout /*int*/ ();
if (_i==0) {
return Common.False;
}
if (_i==-1 && _di._controlcodes /*int[]*/ [(int) (1)]>1) { 
_i_operadorapn = _di._controlcodes /*int[]*/ [(int) (1)];
_opr = new _operador();
_opr = (_operador)(operatorList.Get(_i_operadorapn-2));
mostCurrent.settings._clave_gsm /*String*/  = _opr.PIN;
mostCurrent.settings._serv_gprs /*String*/  = _opr.Serv_APN;
mostCurrent.settings._user_gprs /*String*/  = _opr.Usuario;
mostCurrent.settings._pwd_gprs /*String*/  = _opr.Clave;
continue;
 }
if (_i==-1 && _di._controlcodes /*int[]*/ [(int) (1)]==1) { 
_i_operadorapn = _di._controlcodes /*int[]*/ [(int) (1)];
mostCurrent.settings._clave_gsm /*String*/  = "";
mostCurrent.settings._serv_gprs /*String*/  = "";
mostCurrent.settings._user_gprs /*String*/  = "";
mostCurrent.settings._pwd_gprs /*String*/  = "";
continue;
 }
if (_i<=0) {
continue;
 }
_i_operadorapn = _di._controlcodes /*int[]*/ [(int) (1)];
mostCurrent.settings._clave_gsm /*String*/  = _di._optionvalues /*String[]*/ [(int) (2)];
mostCurrent.settings._serv_gprs /*String*/  = _di._optionvalues /*String[]*/ [(int) (3)];
mostCurrent.settings._user_gprs /*String*/  = _di._optionvalues /*String[]*/ [(int) (4)];
mostCurrent.settings._pwd_gprs /*String*/  = _di._optionvalues /*String[]*/ [(int) (5)];
if (_i_operadorapn==1) { 
String _nombre = "miTelefono";
while (mostCurrent.rutinas._pos_lista(_ba,_nombre,_lista_oper)!=1) {
_di._settitle("Nueva Operadora");
_di._formatedit(_nombre,"Nombre:",(int) (2));
if (_di._dialog_layout /*int*/ ()!=0) { 
_nombre = _di._optionvalues /*String[]*/ [(int) (1)];};
if (mostCurrent.rutinas._pos_lista(_ba,_nombre,_lista_oper)>1) { 
Common.Msgbox("El Nombre "+_nombre+" ya Existe...","",_ba);
 };
 }
;
_opr = new _operador();
_i_operadorapn = operatorList.getSize()+2;
_opr.Compania = _nombre;
_opr.PIN = mostCurrent.settings._clave_gsm /*String*/ ;
_opr.Serv_APN = mostCurrent.settings._serv_gprs /*String*/ ;
_opr.Usuario = mostCurrent.settings._user_gprs /*String*/ ;
_opr.Clave = mostCurrent.settings._pwd_gprs /*String*/ ;
operatorList.Add((Object)(_opr));
 }else {
_opr = new _operador();
_opr = (_operador)(operatorList.Get(_i_operadorapn-2));
_opr.PIN = mostCurrent.settings._clave_gsm /*String*/ ;
_opr.Serv_APN = mostCurrent.settings._serv_gprs /*String*/ ;
_opr.Usuario = mostCurrent.settings._user_gprs /*String*/ ;
_opr.Clave = mostCurrent.settings._pwd_gprs /*String*/ ;
 };
_guardar_operadoras(_ba);
_i = (int) (99);
 }
;
return Common.True;
}
catch (Exception e72) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e72);
Common.Msgbox(Common.LastException(_ba).getMessage(),"Error en Selecc_Operadora",_ba);
return false;
}
}

    public static boolean _selecc_operadora_y_ntrip(BA ba, clsdialog _dialogo) throws Exception {
        String _nom = "";
        String _zona = "";
        int _op = 0;
        _operador _oper = null;
        _enlace_ntrip _ntrip = null;
        _enlace_ntrip _ant = null;
        try {
            if (operatorList.getSize()==0) {
                _cargar_operadoras(ba);
            };
            if (networkList.getSize()==0) {
                _cargar_redes_ntrip(ba);
            };
            // List codes from 2 up point to stored entries (code - 2); code 1 stands for a new entry
            if (_i_operadorapn>=2) {
                _oper = new _operador();
                _oper = (_operador)(operatorList.Get((int) (_i_operadorapn-2)));
                mostCurrent.settings._clave_gsm = _oper.PIN;
                mostCurrent.settings._serv_gprs = _oper.Serv_APN;
                mostCurrent.settings._user_gprs = _oper.Usuario;
                mostCurrent.settings._pwd_gprs = _oper.Clave;
            };
            if (_i_networkntrip>=2) {
                _ntrip = new _enlace_ntrip();
                _ntrip = (_enlace_ntrip)(networkList.Get((int) (_i_networkntrip-2)));
                mostCurrent.settings._direcc_ip = _ntrip.IP;
                mostCurrent.settings._puerto_ip = _ntrip.Puerto;
                mostCurrent.settings._usuario_ip = _ntrip.Usuario;
                mostCurrent.settings._clave_ip = _ntrip.Clave;
            };
            while (true) {
                _dialogo._settitle("Enlace NTRIP");
                _dialogo.addChoice(_i_operadorapn,"OPERADOR:",_lista_oper,true,(int) (210));
                _dialogo._formatedit(mostCurrent.settings._clave_gsm,"PIN SIM:",(int) (150));
                _dialogo._formatedit(mostCurrent.settings._serv_gprs,"APN Name:",(int) (150));
                _dialogo._formatedit(mostCurrent.settings._user_gprs,"APN User:",(int) (150));
                _dialogo._formatedit(mostCurrent.settings._pwd_gprs,"APN Password:",(int) (150));
                _dialogo.addChoice(_i_networkntrip,"RED DE BASES:",_lista_redes,true,(int) (210));
                _dialogo._formatedit(mostCurrent.settings._direcc_ip,"Direcc IP:",(int) (150));
                _dialogo._formatedit(mostCurrent.settings._puerto_ip,"Puerto IP:",(int) (150));
                _dialogo._formatedit(mostCurrent.settings._usuario_ip,"Usuario NTRIP:",(int) (150));
                _dialogo._formatedit(mostCurrent.settings._clave_ip,"Clave NTRIP:",(int) (150));
                _op = _dialogo._dialog_layout();
                if (_op==0) { 
                    if (true) return false;};
                // -1 and -6: the operator or network list changed; refill its fields and show the dialog again
                if (_op==-1 && _dialogo._controlcodes[(int) (1)]>1) { 
                    _i_operadorapn = (int) (_dialogo._controlcodes[(int) (1)]);
                    _oper = (_operador)(operatorList.Get((int) (_i_operadorapn-2)));
                    mostCurrent.settings._clave_gsm = _oper.PIN;
                    mostCurrent.settings._serv_gprs = _oper.Serv_APN;
                    mostCurrent.settings._user_gprs = _oper.Usuario;
                    mostCurrent.settings._pwd_gprs = _oper.Clave;
                    continue;
                }
                else if (_op==-1 && _dialogo._controlcodes[(int) (1)]==1) { 
                    _i_operadorapn = (int) (_dialogo._controlcodes[(int) (1)]);
                    mostCurrent.settings._clave_gsm = "";
                    mostCurrent.settings._serv_gprs = "";
                    mostCurrent.settings._user_gprs = "";
                    mostCurrent.settings._pwd_gprs = "";
                    continue;
                }
                else if (_op==-6 && _dialogo._controlcodes[(int) (6)]>1) { 
                    _i_networkntrip = (int) (_dialogo._controlcodes[(int) (6)]);
                    _ntrip = new _enlace_ntrip();
                    _ntrip = (_enlace_ntrip)(networkList.Get((int) (_i_networkntrip-2)));
                    mostCurrent.settings._direcc_ip = _ntrip.IP;
                    mostCurrent.settings._puerto_ip = _ntrip.Puerto;
                    mostCurrent.settings._usuario_ip = _ntrip.Usuario;
                    mostCurrent.settings._clave_ip = _ntrip.Clave;
                    continue;
                }
                else if (_op==-6 && _dialogo._controlcodes[(int) (6)]==1) { 
                    _i_networkntrip = (int) (_dialogo._controlcodes[(int) (6)]);
                    mostCurrent.settings._direcc_ip = "";
                    mostCurrent.settings._puerto_ip = "";
                    mostCurrent.settings._usuario_ip = "";
                    mostCurrent.settings._clave_ip = "";
                    continue;
                }
                else if (_op>0) { 
                    _i_operadorapn = (int) (_dialogo._controlcodes[(int) (1)]);
                    mostCurrent.settings._clave_gsm = _dialogo._optionvalues[(int) (2)];
                    mostCurrent.settings._serv_gprs = _dialogo._optionvalues[(int) (3)];
                    mostCurrent.settings._user_gprs = _dialogo._optionvalues[(int) (4)];
                    mostCurrent.settings._pwd_gprs = _dialogo._optionvalues[(int) (5)];
                    _i_networkntrip = (int) (_dialogo._controlcodes[(int) (6)]);
                    mostCurrent.settings._direcc_ip = _dialogo._optionvalues[(int) (7)];
                    mostCurrent.settings._puerto_ip = _dialogo._optionvalues[(int) (8)];
                    mostCurrent.settings._usuario_ip = _dialogo._optionvalues[(int) (9)];
                    mostCurrent.settings._clave_ip = _dialogo._optionvalues[(int) (10)];
                }
                else {
                    continue;
                };
                if (_i_operadorapn==1) {
                    _nom = "miTelefono";
                    // Ask for a name until it is not yet in the list
                    while ((mostCurrent.rutinas._pos_lista /*int*/ (ba,_nom,_lista_oper)!=1)) {
                        _dialogo._settitle("Nueva Operadora");
                        _dialogo._formatedit(_nom,"Nombre:",(int) (2));
                        if (_dialogo._dialog_layout()!=0) { 
                            _nom = _dialogo._optionvalues[(int) (1)];};
                        if (mostCurrent.rutinas._pos_lista /*int*/ (ba,_nom,_lista_oper)>1) { 
                            anywheresoftware.b4a.keywords.Common.Msgbox((java.lang.CharSequence)("El Nombre "+_nom+" ya Existe..."),(java.lang.CharSequence)(""),ba);};
                    }
;
                    _oper = new _operador();
                    _i_operadorapn = (int) (operatorList.getSize()+2);
                    _oper.Compania = _nom;
                    _oper.PIN = mostCurrent.settings._clave_gsm;
                    _oper.Serv_APN = mostCurrent.settings._serv_gprs;
                    _oper.Usuario = mostCurrent.settings._user_gprs;
                    _oper.Clave = mostCurrent.settings._pwd_gprs;
                    operatorList.Add((Object)(_oper));
                }
                else {
                    _oper = new _operador();
                    _oper = (_operador)(operatorList.Get((int) (_i_operadorapn-2)));
                    _oper.PIN = mostCurrent.settings._clave_gsm;
                    _oper.Serv_APN = mostCurrent.settings._serv_gprs;
                    _oper.Usuario = mostCurrent.settings._user_gprs;
                    _oper.Clave = mostCurrent.settings._pwd_gprs;
                };
                if (_i_networkntrip==1) {
                    _nom = "miConexión";
                    _zona = "Ciudad o Región";
                    // Ask for a name until it is not yet in the list
                    while ((mostCurrent.rutinas._pos_lista /*int*/ (ba,_nom,_lista_redes)!=1)) {
                        _dialogo._settitle("Nuevo Enlace NTRIP");
                        _dialogo._formatedit(_nom,"Nombre:",(int) (2));
                        _dialogo._formatedit(_zona,"Zona:",(int) (2));
                        if (_dialogo._dialog_layout()!=0) { 
                            _nom = _dialogo._optionvalues[(int) (1)];
                            _zona = _dialogo._optionvalues[(int) (2)];
                        };
                        if (mostCurrent.rutinas._pos_lista /*int*/ (ba,_nom,_lista_redes)>1) { 
                            anywheresoftware.b4a.keywords.Common.Msgbox((java.lang.CharSequence)("El Nombre "+_nom+" ya Existe..."),(java.lang.CharSequence)(""),ba);};
                    }
;
                    _ant = new _enlace_ntrip();
                    _ant.Nombre = _nom;
                    _ant.IP = mostCurrent.settings._direcc_ip;
                    _ant.Puerto = mostCurrent.settings._puerto_ip;
                    _ant.Usuario = mostCurrent.settings._usuario_ip;
                    _ant.Clave = mostCurrent.settings._clave_ip;
                    _ant.Zona = _zona;
                    networkList.Add((Object)(_ant));
                    _i_networkntrip = (int) (networkList.getSize()+1);
                }
                else {
                    _ant = new _enlace_ntrip();
                    _ant = (_enlace_ntrip)(networkList.Get((int) (_i_networkntrip-2)));
                    _ant.IP = mostCurrent.settings._direcc_ip;
                    _ant.Puerto = mostCurrent.settings._puerto_ip;
                    _ant.Usuario = mostCurrent.settings._usuario_ip;
                    _ant.Clave = mostCurrent.settings._clave_ip;
                };
                _guardar_operadoras(ba);
                _guardar_redes_ntrip(ba);
                if (true) break;
            }
;
            if (true) return true;
        } 
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.Msgbox((java.lang.CharSequence)(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),(java.lang.CharSequence)("Error en Selecc_Operadora+NTRIP"),ba);
            if (true) return false;
        }
        return false;
    }


    public static int _i_networkntrip = 0;

    public static int _i_operadorapn = 0;






    public static boolean _selecc_operadora_y_ntrip_server(BA ba, clsdialog Dialog1) throws Exception {
        try {
            if (operatorList.getSize() == 0) {
                _cargar_operadoras(ba);
            }
            if (networkList.getSize() == 0) {
                _cargar_redes_ntrip(ba);
            }
            // List indexes are 1-based and entry 1 is the "new" item, so list element = index - 2
            if (_i_operadorapn >= 2) {
                _operador operatorItem = new _operador();
                operatorItem = (_operador) (_operador) (operatorList.Get(_i_operadorapn - 2));
                mostCurrent.settings._clave_gsm = operatorItem.PIN;
                mostCurrent.settings._serv_gprs = operatorItem.Serv_APN;
                mostCurrent.settings._user_gprs = operatorItem.Usuario;
                mostCurrent.settings._pwd_gprs = operatorItem.Clave;
            }
            if (_i_networkntrip >= 2) {
                _enlace_ntrip networkItem = new _enlace_ntrip();
                networkItem = (_enlace_ntrip) (_enlace_ntrip) (networkList.Get(_i_networkntrip - 2));
                mostCurrent.settings._direcc_ip = networkItem.IP;
                mostCurrent.settings._puerto_ip = networkItem.Puerto;
                mostCurrent.settings._usuario_ip = networkItem.Usuario;
                mostCurrent.settings._clave_ip = networkItem.Clave;
            }
            int elegido = 0;
            while (elegido != 99) {
                Dialog1._settitle("Enlace NTRIP");
                Dialog1.addChoice(_i_operadorapn, "OPERADOR:", _lista_oper, true, 210);

                Dialog1._formatedit(mostCurrent.settings._clave_gsm, "PIN Tarj.:", 150);

                Dialog1._formatedit(mostCurrent.settings._serv_gprs, "Serv.GPRS:", 150);

                Dialog1._formatedit(mostCurrent.settings._user_gprs, "Usuario GPRS:", 150);

                Dialog1._formatedit(mostCurrent.settings._pwd_gprs, "Clave GPRS:", 150);

                Dialog1.addChoice(_i_networkntrip, "RED DE BASES:", _lista_redes, true, 210);

                Dialog1._formatedit(mostCurrent.settings._direcc_ip, "Direcc IP:", 150);

                Dialog1._formatedit(mostCurrent.settings._puerto_ip, "Puerto IP:", 150);

                Dialog1._formatedit(mostCurrent.settings._usuario_ip, "Mount Base:", 150);

                Dialog1._formatedit(mostCurrent.settings._clave_ip, "Clave Base:", 150);

                elegido = Dialog1._dialog_layout();
                if (elegido == 0) {
                    return false;
                } else if (elegido == -1 && Dialog1._controlcodes[1] > 1) {
                    _i_operadorapn = Dialog1._controlcodes[1];
                    _operador operatorObj = new _operador();
                    operatorObj = (_operador) (_operador) (operatorList.Get(_i_operadorapn - 2));
                    mostCurrent.settings._clave_gsm = operatorObj.PIN;
                    mostCurrent.settings._serv_gprs = operatorObj.Serv_APN;
                    mostCurrent.settings._user_gprs = operatorObj.Usuario;
                    mostCurrent.settings._pwd_gprs = operatorObj.Clave;
                } else if (elegido == -1 && Dialog1._controlcodes[1] == 1) {
                    _i_operadorapn = Dialog1._controlcodes[1];
                    mostCurrent.settings._clave_gsm = "";
                    mostCurrent.settings._serv_gprs = "";
                    mostCurrent.settings._user_gprs = "";
                    mostCurrent.settings._pwd_gprs = "";
                } else if (elegido == -6 && Dialog1._controlcodes[6] > 1) {
                    _i_networkntrip = Dialog1._controlcodes[6];
                    _enlace_ntrip networkEntry = new _enlace_ntrip();
                    networkEntry = (_enlace_ntrip) (_enlace_ntrip) (networkList.Get(_i_networkntrip - 2));
                    mostCurrent.settings._direcc_ip = networkEntry.IP;
                    mostCurrent.settings._puerto_ip = networkEntry.Puerto;
                    mostCurrent.settings._usuario_ip = networkEntry.Usuario;
                    mostCurrent.settings._clave_ip = networkEntry.Clave;
                } else if (elegido == -6 && Dialog1._controlcodes[6] == 1) {
                    _i_networkntrip = Dialog1._controlcodes[6];
                    mostCurrent.settings._direcc_ip = "";
                    mostCurrent.settings._puerto_ip = "";
                    mostCurrent.settings._usuario_ip = "";
                    mostCurrent.settings._clave_ip = "";
                } else if (elegido > 0) {
                    _i_operadorapn = Dialog1._controlcodes[1];
                    mostCurrent.settings._clave_gsm = Dialog1._optionvalues[2];
                    mostCurrent.settings._serv_gprs = Dialog1._optionvalues[3];
                    mostCurrent.settings._user_gprs = Dialog1._optionvalues[4];
                    mostCurrent.settings._pwd_gprs = Dialog1._optionvalues[5];
                    _i_networkntrip = Dialog1._controlcodes[6];
                    mostCurrent.settings._direcc_ip = Dialog1._optionvalues[7];
                    mostCurrent.settings._puerto_ip = Dialog1._optionvalues[8];
                    mostCurrent.settings._usuario_ip = Dialog1._optionvalues[9];
                    mostCurrent.settings._clave_ip = Dialog1._optionvalues[10];

                    if (_i_operadorapn == 1) { // new operator entry
                        String nuevoNombre = "miTelefono";
                        while (!(mostCurrent.rutinas._pos_lista(ba, nuevoNombre, _lista_oper)
                                == 1)) {
                            Dialog1._settitle("Nueva Operadora");
                            Dialog1._formatedit(nuevoNombre, "Nombre:", 2);
                            if (Dialog1._dialog_layout() != 0) {
                                nuevoNombre = Dialog1._optionvalues[1];
                            }
                            if (mostCurrent.rutinas._pos_lista(ba, nuevoNombre, _lista_oper) > 1)
                                Common.Msgbox("El Nombre " + nuevoNombre + " ya Existe...", "", ba);
                        }
                        _operador operatorEntry = new _operador();
                        _i_operadorapn = operatorList.getSize() + 2;
                        operatorEntry.Compania = nuevoNombre;
                        operatorEntry.PIN = mostCurrent.settings._clave_gsm;
                        operatorEntry.Serv_APN = mostCurrent.settings._serv_gprs;
                        operatorEntry.Usuario = mostCurrent.settings._user_gprs;
                        operatorEntry.Clave = mostCurrent.settings._pwd_gprs;
                        operatorList.Add(operatorEntry);
                    } else {
                        _operador operatorEntry = new _operador();
                        operatorEntry = (_operador) (_operador) (operatorList.Get(_i_operadorapn - 2));
                        operatorEntry.PIN = mostCurrent.settings._clave_gsm;
                        operatorEntry.Serv_APN = mostCurrent.settings._serv_gprs;
                        operatorEntry.Usuario = mostCurrent.settings._user_gprs;
                        operatorEntry.Clave = mostCurrent.settings._pwd_gprs;
                    }
                    if (_i_networkntrip == 1) { // new NTRIP link entry
                        String nuevoNombre = "miConexión";
                        String nuevaZona = "Ciudad o Región";
                        while (!(mostCurrent.rutinas._pos_lista(ba, nuevoNombre, _lista_redes)
                                == 1)) {
                            Dialog1._settitle("Nuevo Enlace NTRIP");
                            Dialog1._formatedit(nuevoNombre, "Nombre:", 2);
                            Dialog1._formatedit(nuevaZona, "Zona:", 2);
                            if (Dialog1._dialog_layout() != 0) {
                                nuevoNombre = Dialog1._optionvalues[1];
                                nuevaZona = Dialog1._optionvalues[2];
                            }
                            if (mostCurrent.rutinas._pos_lista(ba, nuevoNombre, _lista_redes)
                                    > 1)
                                Common.Msgbox("El Nombre " + nuevoNombre + " ya Existe...", "", ba);
                        }
                        _enlace_ntrip networkEntry = new _enlace_ntrip();
                        networkEntry.Nombre = nuevoNombre;
                        networkEntry.IP = mostCurrent.settings._direcc_ip;
                        networkEntry.Puerto = mostCurrent.settings._puerto_ip;
                        networkEntry.Usuario = mostCurrent.settings._usuario_ip;
                        networkEntry.Clave = mostCurrent.settings._clave_ip;
                        networkEntry.Zona = nuevaZona;
                        networkList.Add(networkEntry);
                        _i_networkntrip = networkList.getSize() + 1;
                    } else {
                        _enlace_ntrip networkEntry = new _enlace_ntrip();
                        networkEntry = (_enlace_ntrip) (_enlace_ntrip) (networkList.Get(_i_networkntrip - 2));
                        networkEntry.IP = mostCurrent.settings._direcc_ip;
                        networkEntry.Puerto = mostCurrent.settings._puerto_ip;
                        networkEntry.Usuario = mostCurrent.settings._usuario_ip;
                        networkEntry.Clave = mostCurrent.settings._clave_ip;
                    }
                    _guardar_operadoras(ba);
                    _guardar_redes_ntrip(ba);
                    break;
                }
            }
            return true;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "Error en Selecc_Operadora+NTRIP", ba);
            return false;
        }
    }




	public static double _socket_counter = 0.0;


	public static boolean _start_socket(BA ba, int mode) throws Exception {
		_socket_counter = 0.0;
		_timer_enviar_cd_ntrip_on = false;
		File.MakeDir(File.getDirRootExternal(), "android");
		main._gprs_socket.Initialize("MyGPRS");
		outputStream.InitializeToBytesArray(2048);
		// These in-memory streams are placeholders, and bytes must be non-null here. They
		// are replaced by the socket streams only when the connection succeeds.
		inputStream.InitializeFromBytesArray(bytes, 0, bytes.length);
		main._gprs_socket.setTimeOut(20000);
		SocketWrapper socket = main._gprs_socket;
		BA processBA = ba.processBA == null ? ba : ba.processBA;
		String host = ini._direcc_ip;
		socket.Connect(processBA, host, (int) Double.parseDouble(ini._puerto_ip), 20000);
		_mygprs_trabajando = false;
		double start = mostCurrent.rutinas.getNowSeconds(ba);
		// Wait until the socket connects or the timeout elapses, refreshing the status message meanwhile
		while (true) {
			if (Common.Abs(mostCurrent.rutinas.getNowSeconds(ba) - start) > 20) {
				break;
			}
			if (main._gprs_socket.getConnected()) {
				break;
			}
			String address = ini._direcc_ip;
			mostCurrent.rutinas.showMessage(ba, "Conectando con " + address + "/" + ini._puerto_ip + "   ...!");
			double now = mostCurrent.rutinas.getNowSeconds(ba);
			if (Common.Abs(now - mostCurrent.rutinas.lastValue) > 0.1) {
				mostCurrent.rutinas.lastValue = mostCurrent.rutinas.getNowSeconds(ba);
				Common.DoEvents();
			}
		}
		mostCurrent.rutinas.showMessage(ba, "");
		boolean connected = main._gprs_socket.getConnected();
		_mygprs_trabajando = connected;
		if (connected) {
			File.OutputStreamWrapper output = outputStream;
			output.setObject(main._gprs_socket.getOutputStream());
			File.InputStreamWrapper input = inputStream;
			input.setObject(main._gprs_socket.getInputStream());
			main.connectionActive = true;
		}
		if (mode == 1 && connected) {
			_timer_enviar_cd_ntrip_on = true;
		}
		return connected;
	}


    // Convierte de coordenadas proyectadas estereográficas a coordenadas geográficas (latitud, longitud y altura).
    public static String _stereographic_a_geo(BA ba, double easting, double northing, double height) throws Exception {

        stereographic _stereographic = new stereographic();
        rgps._coordlla _coord = new rgps._coordlla();

        // Angles go in as radians, and flattening is derived from the inverse flattening, so
        // 1/ini.ellipsoidInverseFlattening must not have a zero divisor. The process-level BA is used
        // whenever one exists.
        _stereographic._initialize(ba.processBA == null ? ba : ba.processBA, ini.ellipsoidA, (1.0 / ini.ellipsoidInverseFlattening), (_stereographic_centralmeridian * Math.PI / 180.0),
                (_stereographic_originlatitude * Math.PI / 180.0), _stereographic_falseeasting, _stereographic_falsenorthing);

        _coord = _stereographic._inverse(easting, northing);

        ini._geo_lat = _coord.Lat * 180.0 / Math.PI;
        ini._geo_lon = _coord.Lon * 180.0 / Math.PI;
        ini._geo_alt = height;

        // Si el datum es distinto al WGS84 se cambian las coordenadas.
        if ((ini.datumName.equals("WGS84")) || (ini.datumName.equals("Rejilla_NTv2"))) {
            // No hay cambios.
        } else {
            // Se pasa de coordenadas geográficas a cartesianas ECEF_Datum.
            rgps._geo_a_ecefdatum(ba, ini._geo_lat * Math.PI / 180.0, ini._geo_lon * Math.PI / 180.0, ini._geo_alt);

            // Se realiza la transformación de coordenadas.
            _matriz_inv(ba, ini._xdatum, ini._ydatum, ini._zdatum);

            // Se pasa de coordenadas ECEF WGS84 a geograficas.
            _ecef_a_geowgs84(ba, ini._xwgs84, ini._ywgs84, ini._zwgs84);

            ini._geo_lat = ini._latwgs84 * 180.0 / Math.PI;
            ini._geo_lon = ini._lonwgs84 * 180.0 / Math.PI;
            ini._geo_alt = ini._altwgs84;
        }

        // The method always returns an empty string, so callers must read ini._geo_lat,
        // ini._geo_lon and ini._geo_alt.
        String resultado = "";
        _stereographic = (stereographic) Common.Null;

        return resultado;
    }

// Stops the socket link, maps GNSS signal codes to names and Base64-encodes text.

	
	// Maps the constellation letter of a satellite id and a signal index to the signal's name.
	public static String getSignalName(BA ba,String S,int signal_type) throws Exception{		
    	    	    	
    	    	String SName = "";
    	    	String SConst = S.substring(0,1);
    	    		    
    		    if (SConst.equals("G"))
    		     {
                 SName = signal_type == 0? "All Signals":signal_type == 1? "L1C/A":
                	    signal_type == 2? "L1P(Y)":signal_type == 3? "L1M":
                	    signal_type == 4? "L2P(Y)":signal_type == 5? "L2CM":
                	    signal_type == 6? "L2CL":signal_type == 7? "L5-I":
                	    signal_type >= 8? "L5-Q": "---";    		     	
    		     	
    		     }
    		    else if (SConst.equals("R"))
    		     {
    		    	SName = signal_type == 0? "All Signals": signal_type == 1? "G1C/A":
    		    		    signal_type == 2? "G1P":signal_type == 3? "G2C/A":
    		    		    signal_type == 4? "G2P":signal_type == 5? "G3_":
    		    		    signal_type >= 6? "G3__": "---";
    		     }
    		    else if (SConst.equals("E"))
    		    	{
    		    	   SName = signal_type == 0? "All Signals": signal_type == 1? "E5a":
		    		    signal_type == 2? "E5b":signal_type == 3? "E5ab":
		    		    signal_type == 4? "E6-A":signal_type == 5? "E6-BC":
		    		    signal_type == 6? "L1-A":signal_type >=7? "L1-BC": "---";
    		    	}
    		    else if (SConst.equals("B"))
	    		{
    		    	SName = signal_type == 0? "All Signals": signal_type == 1? "B1D1":
		    		    signal_type == 2? "B2D1":signal_type == 3? "B2D2":
		    		    signal_type == 4? "B1D2":signal_type == 5? "B2-a":
		    		    signal_type == 6? "B2-b":signal_type == 7? "B2a+b":
		    		    signal_type == 8? "B3I":signal_type >= 9? "B3Q": "---";
	    		}
    		    else if (SConst.equals("S"))
					{
    				SName = "S";
					}
    		    else if (SConst.equals("Q"))
					{
    			    	SName = signal_type == 0? "All Signals": signal_type == 1? "L1C/A":
    			    		    signal_type == 2? "L1C":signal_type == 3? "L2C":
    			    		    signal_type == 4? "LIS":signal_type == 5? "L2C-M":
    			    		    signal_type == 6? "L2C-L":signal_type == 7? "L5-I":
    			    		    signal_type == 8? "L5-Q":signal_type >= 9? "L6D": "---";
					}
    		    
    		    return SName;
		
	}

	
	public static String _stop_socket(BA ba) throws Exception{
try {
		_timer_enviar_cd_ntrip_on = false ;
		// Refresh the stored reading when it has drifted
		double current = mostCurrent.rutinas.getNowSeconds(ba);
		if (Common.Abs(current - mostCurrent.rutinas.lastValue) > 0.1) {
		   current = mostCurrent.rutinas.getNowSeconds(ba);
		   mostCurrent.rutinas.lastValue = current;
		    Common.DoEvents();
		}
		if (mostCurrent.mainForm.connectionActive) {
			// The flag drops before Close, so it reads false even if Close throws.
			mostCurrent.mainForm.connectionActive = false;
			mostCurrent.mainForm._gprs_socket.Close();
		}
		current = mostCurrent.rutinas.getNowSeconds(ba);
		if (Common.Abs(current - mostCurrent.rutinas.lastValue) > 0.1) {
		   current = mostCurrent.rutinas.getNowSeconds(ba);
		   mostCurrent.rutinas.lastValue = current;
		   Common.DoEvents();
		}
		if (mostCurrent.mainForm._gprs_socket.getConnected()) {
			mostCurrent.mainForm._gprs_socket.Close();
			Common.ToastMessageShow(mostCurrent.stringUtils.translateLine(ba,"TCP/IP DesConectado!",true),false);
			_mygprs_trabajando = false;
		}
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }		
		return "";
	}

	
	public static String encodeBase64(BA ba, String str) throws Exception{
		String str_encoded = new StringUtils().EncodeBase64(str.getBytes("UTF8"));		
		return str_encoded;
		}


    // Universal Polar Stereographic to geodetic coordinates; when the datum is neither WGS84
    // nor an NTv2 grid, the result is moved to WGS84 through ECEF coordinates.
    public static String _ups_a_geo(BA ba, double n, double e, double h) throws Exception {
        ups upsProj = new ups();
        byte upsHemis = (byte)Common.Asc(BA.ObjectToChar(mostCurrent.stringUtils.leftText(ba, mostCurrent.settings._hemisferio, (long)(1))));
        _coordlla coords = new _coordlla();
        upsProj._initialize(ba.processBA == null ? ba : ba.processBA, mostCurrent.settings.ellipsoidA, 1 / mostCurrent.settings.ellipsoidInverseFlattening);
        coords = upsProj._unproject(upsHemis, n, e);
        mostCurrent.settings._geo_lat = coords.Lat *180/Math.PI;
        mostCurrent.settings._geo_lon = coords.Lon *180/Math.PI;
        mostCurrent.settings._geo_alt = h;
        if (!mostCurrent.settings.datumName.equals("WGS84") && !mostCurrent.settings.datumName.equals("Rejilla_NTv2")) {
            _geo_a_ecefdatum(ba, mostCurrent.settings._geo_lat *Math.PI/180, mostCurrent.settings._geo_lon *Math.PI/180, mostCurrent.settings._geo_alt);
            _matriz_inv(ba, mostCurrent.settings._xdatum, mostCurrent.settings._ydatum, mostCurrent.settings._zdatum);
            _ecef_a_geowgs84(ba, mostCurrent.settings._xwgs84, mostCurrent.settings._ywgs84, mostCurrent.settings._zwgs84);
            mostCurrent.settings._geo_lat = mostCurrent.settings._latwgs84 *180/Math.PI;
            mostCurrent.settings._geo_lon = mostCurrent.settings._lonwgs84 *180/Math.PI;
            mostCurrent.settings._geo_alt = mostCurrent.settings._altwgs84;
        }
        upsProj = (ups)(ups)(Common.Null);
        return "";
    }


    public static String _utm_a_geo(BA ba, double d_left, double d_right, double d_heigth, int i_zone, String s_hemisferio) throws Exception {
        try {
            final transversemercator geoutm = new transversemercator();

            double l_sur=0.0,l_i = 0.0;

            if (mostCurrent.settings.zoneWidth == 6) l_sur=31;
            if (mostCurrent.settings.zoneWidth == 3) l_sur=61;

            // Sin zona: se calcula a partir de la longitud guardada
            if ((i_zone <= 0) && (mostCurrent.settings._geo_lon < 0)) {
                // Only the 6° case with a negative longitude rounds down, so -6.0 gives zone 30.
                if (mostCurrent.settings.zoneWidth == 6) l_i = Common.Floor(mostCurrent.settings._geo_lon/mostCurrent.settings.zoneWidth);
                if (mostCurrent.settings.zoneWidth == 3) l_i = (int) Double.parseDouble(Common.NumberFormat(mostCurrent.settings._geo_lon/mostCurrent.settings.zoneWidth,0,0));
                mostCurrent.settings.zoneNumber = (int)(l_i+180/mostCurrent.settings.zoneWidth+1);
                i_zone=(int) mostCurrent.settings.zoneNumber;
            }else if (i_zone <= 0){
                if (mostCurrent.settings.zoneWidth == 6) l_i = mostCurrent.stringUtils.doubleToInt(ba, mostCurrent.settings._geo_lon/mostCurrent.settings.zoneWidth);
                if (mostCurrent.settings.zoneWidth == 3) l_i = (int) Double.parseDouble(Common.NumberFormat(mostCurrent.settings._geo_lon/mostCurrent.settings.zoneWidth,0,0));
                mostCurrent.settings.zoneNumber = (int)(l_i+180/mostCurrent.settings.zoneWidth+1);
                i_zone=(int) mostCurrent.settings.zoneNumber;
            }

            if (i_zone >= l_sur){
                l_i =(i_zone*mostCurrent.settings.zoneWidth)-183;        
            }else l_i =(i_zone*mostCurrent.settings.zoneWidth)+177-360;
            
            s_hemisferio = s_hemisferio.toUpperCase();

            if (mostCurrent.settings._utm_centralmeridian != 0.0) l_i = mostCurrent.settings._utm_centralmeridian;

            double l_false_northing = 0.0;
            
            // Falso norte según hemisferio y parámetros UTM
            if ((s_hemisferio.equals("SUR") && mostCurrent.settings._utm_latorigen==0.0) || mostCurrent.settings._utm_centralmeridian != 0.0 || mostCurrent.settings._utm_latorigen!=0.0){        
                l_false_northing =mostCurrent.settings.falseNorthing;
            }
            
            _coordlla coordenadas = new _coordlla();

            BA moduleBA = ba.processBA == null ? ba : ba.processBA;
            geoutm._initialize(moduleBA, mostCurrent.settings.ellipsoidA, 1/mostCurrent.settings.ellipsoidInverseFlattening, l_i*Math.PI/180, mostCurrent.settings._utm_latorigen*Math.PI/180,mostCurrent.settings.falseEasting, l_false_northing, mostCurrent.settings._geoutm_k);
            coordenadas = geoutm._inverse(d_left,d_right);
            mostCurrent.settings._geo_lat = coordenadas.Lat*180/Math.PI;
            mostCurrent.settings._geo_lon = coordenadas.Lon*180/Math.PI;
            mostCurrent.settings._geo_alt = d_heigth;

            
            //Ahora transformamos el datum

            if (!(mostCurrent.settings.datumName.equals("WGS84")||mostCurrent.settings.datumName.equals("Rejilla_NTv2"))){

                
                d_left = mostCurrent.settings._geo_lat*Math.PI/180;
                d_right = mostCurrent.settings._geo_lon*Math.PI/180;
                
                _geo_a_ecefdatum(ba, d_left,d_right,mostCurrent.settings._geo_alt);    
              
                _matriz_inv(ba, mostCurrent.settings._xdatum, mostCurrent.settings._ydatum, mostCurrent.settings._zdatum);

                _ecef_a_geowgs84(ba, mostCurrent.settings._xwgs84,mostCurrent.settings._ywgs84,mostCurrent.settings._zwgs84);

                mostCurrent.settings._geo_lat = mostCurrent.settings._latwgs84 *180/Math.PI;
                mostCurrent.settings._geo_lon = mostCurrent.settings._lonwgs84*180/Math.PI;

                mostCurrent.settings._geo_alt =  mostCurrent.settings._altwgs84;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(BA.ObjectToString(Common.LastException(ba)));
        }
        return "";
    }

public static class _ttype{
public boolean IsInitialized;
public int Word;
public int Number;
public int Eof;
public int Whitespace;
public int Symbol;
public void Initialize() {
IsInitialized = true;
Word = 0;
Number = 0;
Eof = 0;
Whitespace = 0;
Symbol = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

public static class _geodeticcoordinates{
public boolean IsInitialized;
public double longitude;
public double latitude;
public double height;
public void Initialize() {
IsInitialized = true;
longitude = 0;
latitude = 0;
height = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}


public static String _xyz_a_geo(BA _ba,double _x,double _y,double _z,int _zone,String _hemisphere) throws Exception{
// Distances given in US survey feet are converted to metres
if (mostCurrent.settings._unidades==1) { 
_x = _x/(double)3.280833333;
_y = _y/(double)3.280833333;
_z = _z/(double)3.280833333;
 };
if (mostCurrent.settings._proy_gps==0) { 
_utm_a_geo(_ba,_x,_y,_z,_zone,_hemisphere);
 }else 
{ if (mostCurrent.settings._proy_gps==1) { 
_lambert_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==2) { 
_lambert2p_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==3) { 
_mercator_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==4) { 
_mercator1p_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==5) { 
_omercator_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==6) { 
_stereographic_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==7) { 
_pstereographic_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==8) { 
_pstereographic1p_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==9) { 
_ups_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==10) { 
_aeac_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent.settings._proy_gps==11) { 
_cs_a_geo(_ba,_x,_y,_z);
 }}}}}}}}}}}}
;
return "";
}
}
