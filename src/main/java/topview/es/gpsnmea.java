/*
 * Declares process-wide mutable state as public static fields, all starting at zero or an empty
 * string, plus one instance built at class load whose public fields refer to many other classes of
 * the program and start null. No methods are declared here, so every read and write of these
 * values happens in other code. That code shares a single copy per class loader and must set
 * values before relying on them.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.DateTime;

public class gpsnmea {

    /**
     * Created once when the class is initialised; it is private and has no accessor here, so only
     * code inside this class can reach it.
     */
    private static gpsnmea mostCurrent = new gpsnmea();
    /**
     * The fix as the parsers leave it and the read loops publish it in ini: accumulatedDistance /
     * yOffset latitude and longitude (degrees, less ini.originLatitude / originLongitude), altitude
     * (m, antenna reduced, less ini.originAltitude), baseLength / bearing2 sigma H / sigma V,
     * bearing / gpsSpeed HDOP / VDOP, fixType solution type, fixQuality satellites, lastSentence
     * UTC time.
     */
    public static double accumulatedDistance = 0.0;
    public static double yOffset = 0.0;
    public static double altitude = 0.0;
    public static double baseLength = 0.0;
    public static double bearing2 = 0.0;
    public static double bearing = 0.0;
    public static double gpsSpeed = 0.0;
    public static int fixQuality = 0;
    public static int fixType = 0;
    /**
     * Starts as an empty string rather than null, so a length check works on it before any value
     * is stored.
     */
    public static String lastSentence = "";
    public static double headingValue = 0.0;
    public static double speedKnots = 0.0;
    public static double _ultima_cd = 0.0;
    public static int sentenceCount = 0;
    public static int _navpos_tipo = 0;
    public static double distanceValue = 0.0;
    public static double timeValue = 0.0;
    public static double courseValue = 0.0;
    public static double headingDelta = 0.0;
    public static double thresholdValue = 0.0;
    /**
     * Paired with _err_time; both start empty or zero, and nothing in this class assigns either of
     * them.
     */
    public static String _err_msg = "";
    public static double _err_time = 0.0;
    /**
     * Time marks of the GSA/GSV/ZDA throttles and the reference point of the base-change checks.
     */
    public static double lastSeconds = 0.0;
    public static double previousSeconds = 0.0;
    public static double lastGsvSeconds = 0.0;
    public static double lastUpdateSeconds = 0.0;
    public static double _ref_lat = 0.0;
    public static double _ref_lon = 0.0;
    public static double _ref_alt = 0.0;
    public static double _ref_course = 0.0;
    /**
     * Every instance field stays null on the instance built above, since nothing here assigns
     * them; dereferencing one before outside code sets it throws NullPointerException.
     */
    public Common common = null;
    public rtns routines = null;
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
    public gpsublox _gpsublox = null;
    public moddatum _moddatum = null;
    public modexpxyz _modexpxyz = null;
    public conv_etrs89 _conv_etrs89 = null;
    public rgeo _rgeo = null;
    public gpsemulador _gpsemulador = null;
    public gpssouth _gpssouth = null;
    public usbpl2303 _usbpl2303 = null;
    public gpstopcon _gpstopcon = null;
    public gpsfoif _gpsfoif = null;
    public gpsstonex _gpsstonex = null;
    public modestac _modestac = null;
    public gpsspectraprecision _gpsspectraprecision = null;
    public gpsleica _gpsleica = null;
    public gpssherpa _gpssherpa = null;
/*
 * Holds one public reference, null at first, to each of many other modules and forms of the
 * application, and has no behaviour of its own beyond a static accessor that always fails. No code
 * here reads or writes these fields, so whoever fills them decides the order and sharing.
 */


    public static Object getObject() {
        // Every call ends here, so the method never returns a value and callers always get a
        // RuntimeException with this message.
        throw new RuntimeException("Code module does not support this method.");
    }

    // References to the other modules and forms of the application.
    public rsql rsql = null;
    /**
     * Nothing in this class assigns any field, so each stays null until set from outside; using
     * one before then throws NullPointerException.
     */
    public gpssokkia gpsSokkia = null;
    public gpschc gpsChc = null;
    public db db = null;
    public modimpxyz modImpXyz = null;
    public gpssinognss gpsSinognss = null;
    public gpstrimble gpsTrimble = null;
    public gpsjavad gpsJavad = null;
    public gpsgeosum gpsGeosum = null;
    public gpsthales gpsThales = null;
    public gpsnorth gpsNorth = null;
    public gpsashtech gpsAshtech = null;
    /**
     * These are two separate fields, so setting one leaves the other null.
     */
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno gpsInterno = null;
    public gpshitarget gpsHitarget = null;
    public modexpper modExpPer = null;
    public modexplon modExpLon = null;
    public modimptri modImpTri = null;
    public errormessages errorMessages = null;
    public modnivelar modNivelar = null;
    public modimpperlt modImpPerlt = null;
/*
 * Parses one receiver status line into shared static state: fix type, origin-relative position,
 * antenna-corrected altitude, a combined rms value, bearing, correction-age link state and fix
 * quality. Results go to the public static fields and to fields of ini, and the return value is
 * empty on every path. Each call first stamps ini.lastFixTime. Exceptions raised while reading
 * fields are logged and swallowed.
 */


	public static String parseSentence2( BA ba,  String sentence) throws Exception {
		List splitText = new List();

		splitText = s.splitToList(ba,sentence,",");
		// A line is accepted only when its '*' sits at index 150 to 210 inclusive. Any other
		// position still stamps the receive time but sets gpsStatus to -50 and stops.
		if (s.indexOf(ba,sentence,"*")<150 || s.indexOf(ba,sentence,"*")>210){

			ini.lastFixTime = rutinas.getNowSeconds(ba);
			ini._posicion_concor = -50;
			return "";
		}
		ini.lastFixTime = rutinas.getNowSeconds(ba);
		try {
			// Fields come from the text after the first ';', split on commas. Index 0 is the
			// solution status, 1 the position type, and 2-5 are latitude, longitude and two
			// heights summed into elevrtk.
			String antena = BA.ObjectToString(s.splitToList(ba,sentence,";").Get((int) (1)));
			List registros = s.splitToList(ba,antena,",");
			String strEstado = BA.ObjectToString(registros.Get((int) (0)));
			if (s.indexOfOneBased(ba,strEstado,"INSUFFI")>0) {
				ini._posicion_concor = -50;
			} else if (s.indexOfOneBased(ba,strEstado,"TEST_DIST") <= 0 && s.indexOfOneBased(ba,strEstado,"SOL_COM") > 0) {

			}

			String strEstado2 = BA.ObjectToString(registros.Get((int) (1)));

			// Test order matters: "SINGLE" or any "FIXED" wins before "_INT", "_FLOAT" and "DIFF".
			// "NARROW_INT" gives 3.
			if (strEstado2.equals("SINGLE") || s.indexOfOneBased(ba,strEstado2,"FIXED")>0){
				fixType = 1;
			}else if(s.indexOfOneBased(ba,strEstado2,"_INT")>0){
				fixType = 3;
			}else if(s.indexOfOneBased(ba,strEstado2,"_FLOAT") > 0){
				fixType = 2;
			} else if (s.indexOfOneBased(ba,strEstado2,"DIFF")>0){
				fixType = 4;
			} else fixType = 0;

			double lat = s.toDouble(ba,BA.ObjectToString(registros.Get((int) (2))));
			double lon = s.toDouble(ba,BA.ObjectToString(registros.Get((int) (3))));
			double elevantena = s.toDouble(ba,BA.ObjectToString(registros.Get((int) (4))));
			double elevrtk = s.toDouble(ba,BA.ObjectToString(registros.Get((int) (5))))+elevantena;

			double alturagps = 0;
			// A value of 0 uses the Type0 antenna settings; any other value uses Type1.
			if (_navpos_tipo==0){
				if (ini._modo_medida_antena1 == 2 ){
					// slant measurement: reduce to vertical height using the antenna radius
					if (ini._altura_antena1 < ini._semidiametro_antena1 ){
						// Keeps the square-root argument positive. For example, radius 0.1 and
						// height 0.05 become 0.101, so sqrt(0.010201-0.01) is about 0.0142.
						ini._altura_antena1 = ini._semidiametro_antena1 + 0.001;
					}
					alturagps = elevrtk - Common.Sqrt(Common.Power(ini._altura_antena1,2) - Common.Power(ini._semidiametro_antena1,2)) - ini._offset_antena1;
				}else{
					alturagps =elevrtk - ini._altura_antena1 - ini._offset_antena1;
				}
			}else{
				if (ini._modo_medida_antena2 == 2 ){
					// slant measurement: reduce to vertical height using the antenna radius
					if (ini._altura_antena2 < ini._semidiametro_antena2 ){
						ini._altura_antena2 = ini._semidiametro_antena2 + 0.001;
					}
					alturagps = elevrtk - Common.Sqrt(Common.Power(ini._altura_antena2,2) - Common.Power(ini._semidiametro_antena2,2)) - ini._offset_antena2 ;
				}else{
					alturagps =elevrtk - ini._altura_antena2 - ini._offset_antena2;
				}
			}
			double hrms = s.toDouble(ba, BA.ObjectToString(registros.Get((int) (7))));
			double vrms = s.toDouble(ba, BA.ObjectToString(registros.Get((int) (8))));
			// Root-sum-square of fields 7 and 8, so 0.03 and 0.04 give 0.05.
			baseLength = Common.Sqrt(Common.Power(hrms,2) + Common.Power(vrms,2));
			bearing2 = s.toDouble(ba, BA.ObjectToString(registros.Get((int) (9))));
			double edad = s.toDouble(ba,BA.ObjectToString(registros.Get((int) (11))));
			ini._radio_latencia = edad;
			// An age above 5 or exactly 0 marks the link down with quality 0. Any other age, for
			// example 1.5, gives quality 100 and state 1.
			if (edad>5){

				ini._radio_calidad = 0;
				ini.radioLinkState = 0;

			} else if (edad==0){
				ini.radioLinkState = 0;
				ini._radio_calidad = 0;
			} else {
				ini._radio_calidad = 100;
				ini.radioLinkState = 1;
			}
			fixQuality = s.toInt(ba,registros.Get((int) (14)));


			// A positive field 16 replaces the value read from field 14.
			if (s.toInt(ba,registros.Get((int) (16)))>0) {
				fixQuality = s.toInt(ba,registros.Get((int) (16)));
			}
			if (lat == 0 || lon ==0){
				ini._posicion_concor = -50;
			}

			// Results are plain differences from the stored origin, so lat 40.5 with origin 40.4
			// gives about 0.1.
			accumulatedDistance =  lat - ini.originLatitude;
			yOffset =  lon - ini.originLongitude;
			altitude = alturagps  - ini.originAltitude;
			if (!(lat == 0 || lon ==0) && s.indexOfOneBased(ba,strEstado,"INSUFFI")<=0) {
				ini._posicion_concor = 0;
			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());

			return "";
		}

		return "";
	}
/*
 * Collects the base antenna measurement, height, radius and offset through a dialog and writes
 * them into the shared ini settings; the other entry only reports that an option is unavailable
 * for GPS NMEA.
 */


    // Shows the base antenna dialog and stores the accepted values in the ini settings
    public static boolean promptAntennaSettings(BA ba, clsdialog _newdialog_localvar) throws Exception {
        _newdialog_localvar._settitle("Tipo de Antena BASE");
        _newdialog_localvar.addChoice((int) ini._modo_medida_antena1, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        _newdialog_localvar._formatnumberedit(ini._altura_antena1, "Altura Antena ", 0.0d, 100.0d, 3);
        _newdialog_localvar._formatnumberedit(ini._semidiametro_antena1, "Radio Antena:", 0.1d, 1.0d, 3);
        _newdialog_localvar._formatnumberedit(ini._offset_antena1, "OffSet Antena:", 0.0d, 1.0d, 3);
        // A zero result leaves every ini value untouched; otherwise slots 1 to 4 are read in the
        // order the fields were added.
        if (_newdialog_localvar._dialog_layout() != 0) {
            ini._modo_medida_antena1 = _newdialog_localvar._controlcodes[1];
            // Non-numeric text is skipped, so the previous ini value stays instead of being
            // parsed.
            if (Common.IsNumber(_newdialog_localvar._optionvalues[2])) {
                ini._altura_antena1 = s.toDouble(ba, _newdialog_localvar._optionvalues[2]);
            }
            if (Common.IsNumber(_newdialog_localvar._optionvalues[3])) {
                ini._semidiametro_antena1 = s.toDouble(ba, _newdialog_localvar._optionvalues[3]);
            }
            if (Common.IsNumber(_newdialog_localvar._optionvalues[4])) {
                ini._offset_antena1 = s.toDouble(ba, _newdialog_localvar._optionvalues[4]);
            }
        }
        // The result is false whether or not the dialog was accepted, so callers cannot use it to
        // detect a change.
        return false;
    }

    public static String showUnsupportedOption(BA ba, clsdialog _newdialog_localvar) throws Exception {
        Common.Msgbox("Opci\u00f3n no disponible para GPS NMEA", "", ba);
        return "";
    }
/*
 * Edits the ROVER antenna settings through a dialog, and connects to an NMEA GPS by polling
 * replies until a known position sentence arrives or five seconds pass. Both use the dialog passed
 * in and write their results into ini fields.
 */


public static String _antennasettings(BA ba, clsdialog _dlg) throws Exception {
_dlg._settitle("Tipo de Antena ROVER");
// The indexes read back after _show (1 for this combo, 2 to 4 for the numbers) follow the order in
// which the fields are added.
_dlg.addChoice((int) ini._modo_medida_antena2, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
_dlg._formatnumberedit(ini._altura_antena2, "Altura Antena ", 0.0, 100.0, 3);
_dlg._formatnumberedit(ini._semidiametro_antena2, "Radio Antena:", 0.1, 1.0, 3);
_dlg._formatnumberedit(ini._offset_antena2, "OffSet Antena:", 0.0, 1.0, 3);
// A nonzero result from _show counts as acceptance; any other result leaves every ini value
// unchanged.
if (_dlg._dialog_layout() != 0) {
 ini._modo_medida_antena2 = _dlg._controlcodes[1];
 // only numeric entries overwrite the stored values
 if (Common.IsNumber(_dlg._optionvalues[2])) {
  ini._altura_antena2 = s.toDouble(ba, _dlg._optionvalues[2]);
 }
 if (Common.IsNumber(_dlg._optionvalues[3])) {
  ini._semidiametro_antena2 = s.toDouble(ba, _dlg._optionvalues[3]);
 }
 if (Common.IsNumber(_dlg._optionvalues[4])) {
  ini._offset_antena2 = s.toDouble(ba, _dlg._optionvalues[4]);
 }
}
return "";
}

public static String _disconnect(BA ba, clsdialog _dlg) throws Exception {
return "";
}

public static boolean _connectgpsnmea(BA ba, clsdialog _dlg) throws Exception {
boolean _success = true;
boolean _connected;
_dlg._showmessage("Conectando...");
double _mark = rutinas.getNowSeconds(ba);
while (true) {
 // give up after 5 seconds without a position sentence
 if (Common.Abs(rutinas.getNowSeconds(ba) - _mark) > 5.0) {
  _connected = false;
  break;
 }
 _dlg._updateprogresstext("Conectando...");
 String _reply = rutinas.sendCommand(ba, "", 1);
 // The position is 1-based, so any occurrence of a token (even at the very start) counts.
 if (s.indexOfOneBased(ba, _reply, "GGA") > 0 || s.indexOfOneBased(ba, _reply, "GGQ") > 0 || s.indexOfOneBased(ba, _reply, "NAVPOS") > 0 || s.indexOfOneBased(ba, _reply, "BESTPOSA") > 0 || s.indexOfOneBased(ba, _reply, "$PUBX,00,") > 0) {
  ini._lastnmeatime = rutinas.getNowSeconds(ba);
  _connected = true;
  break;
 }
}
_dlg._updateprogresstext("");
if (_connected) {
 _dlg._showmessage("GPS NMEA Conectado...");
} else {
 _dlg._updateprogresstext("");
 Common.Msgbox("Ha sido imposible conectar con Gps NMEA!", "", ba);
 _success = false;
}
// True only if a position sentence was seen before the timeout.
return _success;
}
/*
 * Opens an NTRIP correction connection for the receiver, driven by a dialog and by the socket,
 * settings and helper objects reached through the shared mostCurrent instance. In mode 1 it only
 * reopens the socket and lets the dialog pick a caster. Otherwise it checks the network, picks a
 * caster and obtains a GGA position. It loads the mount-point list from external storage, assets
 * or the caster, and lets the user browse and accept a row. It then reopens the socket, sends the
 * mount request followed by the GGA sentence, and reads the reply. Success leaves the socket open
 * and sets the transform's send-timer flag.
 */


    // Conecta con el caster NTRIP: modo 1 conexión IP directa, resto elección de punto de montaje.
    public static boolean _conexion_ntrip_movil(final BA ba, clsdialog _control_ntrip, int _tiempo_a_esperar) throws Exception {
        String _trama_gpgga = "";
        int _resp_dialog = 0;
        List _fila = new List();
        double _seconds = 0;
        // Any earlier connection is closed first, so both modes start from a fresh socket.
        rgps._stop_socket(ba);
        // The parameter acts only as a mode switch here; the value 1 selects the direct-IP path,
        // and every other value selects the mount-point path.
        if (_tiempo_a_esperar == 1) {
            _seconds = rutinas.getNowSeconds(ba);
            // reintentar la conexión durante 10 segundos como máximo
            while (!rgps._start_socket(ba, 0)) {
                // The loop stops after more than 10 seconds without a socket, and caster selection
                // still runs after a timeout.
                if (Common.Abs(rutinas.getNowSeconds(ba) - _seconds) > 10.0) {
                    break;
                }
                _control_ntrip._updateprogresstext("IP_Direct Conectando...");
            }
            // The direct path never downloads a mount list or sends a request; it returns right
            // after a successful selection on an open socket and arms the timer.
            if (!rgps._selecc_ntrip(ba, _control_ntrip) || !main._gprs_socket.getConnected()) {
                return false;
            }
            rgps._timer_enviar_cd_ntrip_on = true;
            return true;
        }
        if (!rutinas.isNetworkConnected2(ba)) {
            Common.Msgbox("Es necesario disponer de Conexión a Internet!", "Atención...", ba);
            return false;
        }
        if (!rgps._selecc_ntrip(ba, _control_ntrip)) {
            return false;
        }
        _control_ntrip._updateprogresstext("Esperando Posición...");
        _seconds = rutinas.getNowSeconds(ba);
        // esperar hasta 2 segundos una trama GGA del receptor
        while (_trama_gpgga.equals("")) {
            if (Common.Abs(rutinas.getNowSeconds(ba) - _seconds) > 2.0) {
                break;
            }
            _control_ntrip._updateprogresstext("Esperando Posición...");
            // An empty command in mode 1 is used as a read; any line containing the text GGA is
            // accepted, whatever talker prefix it has.
            String _trama_leida = rutinas.sendCommand(ba, "", 1);
            if (s.indexOfOneBased(ba, _trama_leida, "GGA") > 0) {
                _trama_gpgga = _trama_leida;
            }
        }
        // If no GGA arrived, one is built from the preset coordinates only when both are nonzero;
        // a preset latitude of exactly 0.0 sends the fixed sentence below instead.
        if (_trama_gpgga.equals("")) {
            if (ini.latitude != 0.0 && ini.longitude != 0.0) {
                _trama_gpgga = rgps._generar_gga(ba);
            } else {
                _trama_gpgga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
            }
        }
        _control_ntrip._updateprogresstext("Espere...");
        List _list_mount_points = new List();
        _list_mount_points.Initialize();
        String _list_ntrip_disp = "";
        // _selectedindex is 1-based into the comma-separated network names, so "a,b" with index 2
        // gives the file name "b.ln2"; an index below 1 or past the end makes Get fail.
        List _list_redes = s.splitToList(ba, rgps._lista_redes, ",");
        String _ntrip_nom_fich_sd = Common.File.getDirRootExternal() + "/"
                + BA.ObjectToString(_list_redes.Get(rgps._i_networkntrip - 1)) + ".ln2";
        String _ntrip_nom_fich_asset = Common.File.getDirAssets() + "/"
                + BA.ObjectToString(_list_redes.Get(rgps._i_networkntrip - 1)) + ".ln2";
        // The external-storage file takes precedence over the asset copy, and an empty list file
        // is deleted so a later call fetches the list again.
        if (s.fileExists(ba, _ntrip_nom_fich_sd)) {
            _list_mount_points = gpsgeomax._lista_ntrip_leer(ba, _ntrip_nom_fich_sd);
            if (_list_mount_points.getSize() <= 0) {
                s.deleteFile(ba, _ntrip_nom_fich_sd);
            }
        } else if (s.fileExists(ba, _ntrip_nom_fich_asset)) {
            _list_mount_points = gpsgeomax._lista_ntrip_leer(ba, _ntrip_nom_fich_asset);
            if (_list_mount_points.getSize() <= 0) {
                s.deleteFile(ba, _ntrip_nom_fich_asset);
            }
        }
        _control_ntrip._updateprogresstext("Realizando Conexión GPRS...");
        rutinas.waitMillis2(ba, 1000L);
        if (!rgps._start_socket(ba, 0)) {
            return false;
        }
        // The caster is asked for its list only when neither file produced any rows.
        if (_list_mount_points.getSize() == 0) {
            _list_mount_points = rutinas._ntrip_leer_lista_servidor(ba, _control_ntrip);
        }
        _control_ntrip._updateprogresstext("");
        // This socket was only used to download the list; the mount connection is opened again
        // after the user chooses a row.
        rgps._stop_socket(ba);
        if (_list_mount_points.getSize() > 0) {
            _list_ntrip_disp = rutinas._ntrip_extraer_listado_dlg(ba, _list_mount_points);
        }
        // _fuente_ntrip is the saved 1-based row choice; a stale value is reset to 0, which the
        // loop then maps to row 1, so a saved 7 with 5 rows starts at row 1.
        if (ini._fuente_ntrip > _list_mount_points.getSize()) {
            ini._fuente_ntrip = 0;
        }
        if (_list_mount_points.getSize() >= 1) {
            int _contador_dialog = ini._fuente_ntrip;
            if (_contador_dialog > _list_mount_points.getSize()) {
                _contador_dialog = 1;
            }
            // The dialog is redrawn until the user accepts (result 1); browsing and refreshing
            // both loop back.
            while (_resp_dialog != 1) {
                if (_contador_dialog <= 0) {
                    _contador_dialog = 1;
                }
                // Each row is semicolon-separated and must have at least 13 fields: 1 mount, 3 and
                // 4 format, 5 carrier, 6 constellation, 9 and 10 latitude and longitude, 12
                // solution type.
                _fila = s.splitToList(ba, BA.ObjectToString(_list_mount_points.Get(_contador_dialog - 1)), ";");
                _control_ntrip._settitle("Elija Fuente:     " + BA.NumberToString(_contador_dialog) + " de "
                        + s.toText(ba, _list_mount_points.getSize()));
                _control_ntrip.addChoice(_contador_dialog, "Lista:", _list_ntrip_disp, true, 0);
                _control_ntrip._addentry("Mount: ", BA.ObjectToString(_fila.Get(1)), 112);
                _control_ntrip._addentry("Formato: ", BA.ObjectToString(_fila.Get(3)), 150);
                _control_ntrip._addentry("", BA.ObjectToString(_fila.Get(4)), 150);
                // A carrier value of "0" means no signals, "1" means L1, and any other value is
                // shown as L1 and L2.
                if (_fila.Get(5).equals("0")) {
                    _control_ntrip._addentry("Señales:", "---------", 0);
                } else if (_fila.Get(5).equals("1")) {
                    _control_ntrip._addentry("Señales:", " L1", 0);
                } else {
                    _control_ntrip._addentry("Señales:", " L1 & L2", 0);
                }
                _control_ntrip._addentry("Constelación:", BA.ObjectToString(_fila.Get(6)), 0);
                _control_ntrip._addentry("Lat:" + BA.ObjectToString(_fila.Get(9)), " Lon:" + BA.ObjectToString(_fila.Get(10)), 0);
                int _tipo_solucion = (int) BA.ObjectToNumber(_fila.Get(12));
                // switchObjectToInt returns the position of the matching text, so "0" gives case 0
                // and "1" gives case 1; any other value is shown as it stands.
                switch (BA.switchObjectToInt(_fila.Get(12), "0", "1")) {
                    case 0:
                        _control_ntrip._addentry("Solution:", "Base Simple", 110);
                        break;
                    case 1:
                        _control_ntrip._addentry("Solution:", "Base Virtual", 110);
                        break;
                    default:
                        _control_ntrip._addentry("Solution:", BA.ObjectToString(_fila.Get(12)), 110);
                        break;
                }
                // Refresh entry, reported back as result 9 and handled below.
                _control_ntrip._addentry("", "Actualizar Lista", 400);
                _control_ntrip.setItemTexts("", 0, "Aceptar", 1, "", 0);
                _resp_dialog = _control_ntrip._dialog_layout();
                // -1: cambio de fila en la lista, 1: aceptar, 9: actualizar lista
                if (_resp_dialog == -1) {
                    // After a list change, _selection[1] holds the new 1-based row, which the next
                    // pass shows.
                    _contador_dialog = _control_ntrip._controlcodes[1];
                    continue;
                }
                if (_resp_dialog == 1) {
                    // The accepted row is saved so the next call preselects it; the loop then ends
                    // with _fila still holding that row.
                    ini._fuente_ntrip = _contador_dialog;
                    continue;
                }
                if (_resp_dialog == 9) {
                    // Refresh deletes only the external-storage copy, then clears the list and
                    // downloads it again from the caster while the socket is up.
                    s.deleteFile(ba, _ntrip_nom_fich_sd);
                    _list_mount_points.Initialize();
                    _list_ntrip_disp = "";
                    if (rgps._start_socket(ba, 0)) {
                        if (_list_mount_points.getSize() == 0) {
                            _list_mount_points = rutinas._ntrip_leer_lista_servidor(ba, _control_ntrip);
                        }
                        _control_ntrip._updateprogresstext("");
                        rgps._stop_socket(ba);
                        if (_list_mount_points.getSize() > 0) {
                            _list_ntrip_disp = rutinas._ntrip_extraer_listado_dlg(ba, _list_mount_points);
                        }
                    }
                    if (_list_mount_points.getSize() < 1) {
                        rutinas.playSoundIfDue(ba);
                        Common.Msgbox("Imposible leer lista...", "", ba);
                        return false;
                    }
                }
            }
            String _mount_name = BA.ObjectToString(_fila.Get(1));
            // The mount name goes into both settings fields, and the row's coordinates replace the
            // stored latitude and longitude.
            ini._mount_ip = _mount_name;
            ini._mount_ip = ini._mount_ip;
            ini.latitude = BA.ObjectToNumber(_fila.Get(9));
            ini.longitude = BA.ObjectToNumber(_fila.Get(10));
            _seconds = rutinas.getNowSeconds(ba);
            while (!rgps._start_socket(ba, 0)) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - _seconds) > 10.0) {
                    break;
                }
                _control_ntrip._updateprogresstext(ini._mount_ip + " Conectando...");
            }
            // The encoded "user:password" is put in the Authorization header only when both the
            // user and the password are non-empty.
            String _authen = rgps.encodeBase64(ba,
                    ini._usuario_ip + ":" + ini._clave_ip);
            // petición NTRIP al punto de montaje
            String _header = "GET /" + ini._mount_ip + " HTTP/1.0" + s.lineEnd;
            _header = _header + "User-Agent: NTRIP TopconNtrip/1.0.0" + s.lineEnd;
            if (!ini._usuario_ip.equals("") && !ini._clave_ip.equals("")) {
                _header = _header + "Authorization: Basic " + _authen + s.lineEnd;
            }
            _header = _header + "Accept: */*" + s.lineEnd;
            _header = _header + "Connection: close" + s.lineEnd;
            // The blank line ends the headers, and the GGA sentence follows so the caster receives
            // the receiver position.
            _header = _header + s.lineEnd;
            _header = _header + _trama_gpgga + s.lineEnd;
            rgps._inoutxt_socket(ba, _header, 0, 1.0);
            // The request is logged only when the log mode is NMEA.
            if (ini.protocol.equals("NMEA")) {
                rutinas._writelogfile(ba, _header);
            }
            _seconds = rutinas.getNowSeconds(ba);
            String _respuesta = "";
            // esperar hasta 5 segundos la respuesta del caster
            while (!(s.indexOfOneBased(ba, _respuesta, "ERROR") > 0
                    || s.indexOfOneBased(ba, _respuesta, "Unauthorized") > 0)) {
                if (Common.Abs(rutinas.getNowSeconds(ba) - _seconds) > 5.0) {
                    break;
                }
                // Each read replaces _respuesta instead of appending to it, so only the latest
                // chunk is tested.
                _respuesta = rgps._inoutxt_socket(ba, "", 1, 1.0);
                _control_ntrip._updateprogresstext("Esperando Respuesta... " + _respuesta);
                // Inside the loop a keyword must appear more than once to stop early, while the
                // loop condition stops on a single ERROR or Unauthorized. Plain substring counting
                // also matches "no" inside words such as "not".
                if (s.indexOfOneBased(ba, _respuesta, "Unauthorized") > 1) {
                    break;
                }
                if (s.indexOfOneBased(ba, _respuesta, "ERROR") > 1) {
                    break;
                }
                if (s.indexOfOneBased(ba, _respuesta.toLowerCase(), "many") > 1
                        && s.indexOfOneBased(ba, _respuesta.toLowerCase(), "connection") > 1) {
                    break;
                }
                if (s.indexOfOneBased(ba, _respuesta.toLowerCase(), "currently") > 1
                        && s.indexOfOneBased(ba, _respuesta.toLowerCase(), "no") > 1
                        && s.indexOfOneBased(ba, _respuesta.toLowerCase(), "rtk") > 1
                        && s.indexOfOneBased(ba, _respuesta.toLowerCase(), "data") > 1) {
                    break;
                }
            }
            // A refused connection (unauthorized, too many users, no RTK data) closes the socket
            // and returns false.
            if (s.indexOfOneBased(ba, _respuesta, "Unauthorized") > 0
                    || s.indexOfOneBased(ba, _respuesta, "ERROR") > 0) {
                _control_ntrip._showmessage("¡CONEXION no Autorizada!");
                rgps._stop_socket(ba);
                return false;
            } else if (s.indexOfOneBased(ba, _respuesta.toLowerCase(), "many") > 0
                    && s.indexOfOneBased(ba, _respuesta.toLowerCase(), "connection") > 0) {
                _control_ntrip._showmessage("¡Demasiados Usarios Conectados...!");
                rgps._stop_socket(ba);
                return false;
            } else if (s.indexOfOneBased(ba, _respuesta.toLowerCase(), "currently") > 1
                    && s.indexOfOneBased(ba, _respuesta.toLowerCase(), "no") > 1
                    && s.indexOfOneBased(ba, _respuesta.toLowerCase(), "rtk") > 1
                    && s.indexOfOneBased(ba, _respuesta.toLowerCase(), "data") > 1) {
                Common.Msgbox("¡Esta Base no envía Datos RTK actualmente!", "Atención...!", ba);
                rgps._stop_socket(ba);
                return false;
            }
            // Stores when data was last sent, for use by the send timer that the flag below turns
            // on.
            rgps.lastSendTimeC = rutinas.getNowSeconds(ba);
            _control_ntrip._updateprogresstext("");
            rgps._timer_enviar_cd_ntrip_on = true;
            return true;
        }
        // Reached only when no mount points could be read from any source.
        rutinas.playSoundIfDue(ba);
        Common.Msgbox("Imposible leer lista...", "", ba);
        return false;
    }
/*
 * Refreshes the list of paired Bluetooth devices, lets the user pick one, opens the link and
 * switches flags in rgpsModule. It also converts backslash-separated hex fields to decimal and
 * resets signal settings before a connect dialog. State is shared through the static mostCurrent
 * instance, mainly ini.devices and rutinasModule._selecteddevice, which
 * _conexion_radio_bluetooth always leaves set to the rover device.
 */


public static String  _conexion_radio_bluetooth(BA ba, clsdialog _miclsdialog) throws Exception{
anywheresoftware.b4a.objects.collections.Map _tempmap = null;
rutinas._nameandmac _pp = null;
_tempmap = new anywheresoftware.b4a.objects.collections.Map();
// The device map is reinitialized so it holds only the devices found in this pass.
ini.devices.Initialize();
main.serialPort.Listen(ba.processBA == null ? ba : ba.processBA);
_tempmap.Initialize();
_tempmap = main.serialPort.GetPairedDevices();
{
final int step5 = 1;
final int limit5 = (int) (_tempmap.getSize()-1);
// Keys of the paired map are names and values are MAC addresses. An empty map gives a limit of -1,
// so no entries are added and the toast reports 0.
for (int i = (int) (0); i <= limit5 ; i = i + step5 ) {
_pp = new rutinas._nameandmac();
_pp.Name /*String*/  = BA.ObjectToString(_tempmap.GetKeyAt(i));
_pp.MacAddress /*String*/  = BA.ObjectToString(_tempmap.GetValueAt(i));
// Entries are keyed by name, so a later device with the same name replaces an earlier one.
ini.devices.Put((Object)(_pp.Name /*String*/ ),(Object)(_pp));
 }
};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(s.translateLine(ba,"\u00a1 "+BA.NumberToString(ini.devices.getSize())+" Dispositivos Disponibles!",anywheresoftware.b4a.keywords.Common.True),anywheresoftware.b4a.keywords.Common.True);
main._bluetoothadmin.CancelDiscovery();
// The current selection's name is passed to _elegir_bluetooth, and its result becomes the selected
// device before the link is opened.
rutinas._selecteddevice /*rutinas._nameandmac*/ = _elegir_bluetooth(ba,rutinas._selecteddevice /*rutinas._nameandmac*/ .Name /*String*/ );
if (rutinas._abrirp_(ba,_miclsdialog)) { 
// These two flags change only when the link opens; on failure they keep their old values.
rgps._timer_enviar_cd_ntrip_on = anywheresoftware.b4a.keywords.Common.True;
rgps._mygprs_trabajando = anywheresoftware.b4a.keywords.Common.False;
 };
// Restore the rover device as the selected one
rutinas._selecteddevice /*rutinas._nameandmac*/ = rutinas._bluetooth_rover /*rutinas._nameandmac*/ ;
return "";
}
// Converts each backslash-separated hex field after the first to a three-digit decimal field
public static String  _conv_txthex_a_dec(BA ba, String _txthex) throws Exception{
anywheresoftware.b4a.objects.collections.List _xs = null;
String _txtenviar = "";
_xs = new anywheresoftware.b4a.objects.collections.List();
_txtenviar = "";
// The loop starts at index 1, so any text before the first backslash is dropped. For example, a
// field "1F" parses as base 16 to 31.
try { _xs = s.splitToList(ba,_txthex,"\\");
{
final int step4 = 1;
final int limit4 = (int) (_xs.getSize()-1);
for (int _i = (int) (1); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_txtenviar = _txtenviar+"\\"+s.rightText(ba,"000"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_xs.Get(_i)),(int) (16))),(long) (3));
 }
};
 } 
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error:",ba);
// Any failure shows the message and discards the partial result.
_txtenviar = "";
 };
return _txtenviar;
}
public static String  _connectbluetoothdialog(BA ba, clsdialog _miclsdialog) throws Exception{
// The state is set first to no connection (-54) and no fix time, then the receiver link is closed.
_resetinidefaults(ba);
rutinas._cierrap_(ba);
return "";
}
public static String  _resetinidefaults(BA ba) throws Exception{
ini._posicion_concor /*int*/  = (int) (-54);
ini.lastFixTime /*double*/  = 0;
return "";
}
/*
 * Lets the user pick a stored GPS device over Bluetooth, and shows converted text in a dialog.
 * _elegir_bluetooth first drops the current connection and clears the discovery flag. It then
 * shows a sorted chooser built from the device map's keys or, if the map is empty, starts a device
 * search. State is shared through mostCurrent's fields and static members of main and rutinas.
 * Errors are recorded and shown in a message box instead of thrown.
 */


    /**
     * Returns the map value whose key was picked. On an empty map, no match or a caught error, it
     * returns rutinas._selecteddevice instead.
     */
    public static rutinas._nameandmac _elegir_bluetooth(BA ba, String address) throws Exception {
        try {
            // The link is dropped before the dialog, so it stays closed even if the user picks
            // nothing.
            main.serialPort.Disconnect();
            main.isDiscovering = false;
            if (ini.devices.getSize() != 0) {
                List names = new List();
                names.Initialize();
                int lastIndex = ini.devices.getSize() - 1;
                int i = 0;
                while (i <= lastIndex) {
                    names.Add(BA.ObjectToString(ini.devices.GetKeyAt(i)));
                    i = i + 0 + 1;
                }

                if (ini.devices.ContainsKey(address)) {
                    int lastKeyIndex = ini.devices.getSize() - 1;
                    for (int checkIndex = 0; checkIndex <= lastKeyIndex; checkIndex = checkIndex + 0 + 1) {
                        if (BA.ObjectToString(ini.devices.GetKeyAt(checkIndex)).equals(address)) {
                            break;
                        }
                    }
                }

                // After sorting, list positions no longer match map positions, so the pick is
                // mapped back by name.
                names.Sort(true);
                // Preselect the given device in the sorted list, or the first entry
                int selectedIndex = 0;
                int listIndex = 0;
                int lastListIndex = names.getSize() - 1;
                // For example, keys B, A, C with address C sort to A, B, C and preselect index 2;
                // an absent address keeps index 0.
                while (listIndex <= lastListIndex) {
                    String listedName = BA.ObjectToString(names.Get(listIndex));
                    if (address.equals(listedName)) {
                        selectedIndex = listIndex;
                        break;
                    }
                    listIndex = listIndex + 0 + 1;
                }

                int chosenIndex = Common.InputList(names, "Elija Dispositivo para Conectar...", selectedIndex, ba);
                // A negative result means no row was chosen, so Get is not called with an
                // out-of-range index.
                String chosenName = chosenIndex >= 0 ? BA.ObjectToString(names.Get(chosenIndex)) : "";
                DialogResponse response = Common.DialogResponse;
                // For any other result, the first key equal to chosenName has its value returned
                // at once.
                if (chosenIndex != -3) {
                    int selectedKeyIndex = ini.devices.getSize() - 1;
                    for (int selectIndex = 0; selectIndex <= selectedKeyIndex; selectIndex = selectIndex + 0 + 1) {
                        if (BA.ObjectToString(ini.devices.GetKeyAt(selectIndex)).equals(chosenName)) {
                            return (rutinas._nameandmac) ini.devices.GetValueAt(selectIndex);
                        }
                    }
                }
            } else {
                // With no stored devices there is nothing to offer, so a search is started and the
                // default is returned.
                if (!main._bluetoothadmin.StartDiscovery()) {
                    Common.ToastMessageShow(s.translateLine(ba, "Error Iniciando la Busqueda de Dispositivos.", true), true);
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToString(Common.LastException(ba)), "Error:", ba);
        }
        return rutinas._selecteddevice;
    }

    public static String _enviarmsj2_asciihex(BA ba, String hexinput) throws Exception {
        String decoded = _conv_txthex_a_dec(ba, hexinput);
        _sendcommand(ba, decoded);
        return "";
    }

    /**
     * Ignores the dialog and always returns an empty string.
     */
    public static String handleDialog(BA ba, clsdialog dialog) throws Exception {
        return "";
    }
/*
 * Routes one received text sentence to the parser for its type by testing marker strings in a
 * fixed order, so the first branch that matches wins and no later test runs. Some branches pass
 * the sentence to rgps._check_ok first and drop it if that fails, while the rest parse it
 * directly. Every path returns an empty string, so callers get nothing useful from the return
 * value.
 */


	public static String parseSentence(BA ba, String sentence) throws Exception {
		// Set on every call, before any branch is tested, so it is set even when no parser runs.
		ini.sentenceFlag = 1;
		// A read can hold several sentences (GGA and GST...): each line goes to its own parser.
		if (sentence.trim().indexOf("\n") > 0) {
			for (String _linea : sentence.split("\n")) {
				if (_linea.trim().length() > 0) parseSentence(ba, _linea.trim());
			}
			return "";
		}

		// Only the GGA, PUBX, GST, GSA, GSV, ZDA and GNTXT branches go through _check_ok before
		// parsing.
		if (s.indexOfOneBased(ba, sentence, "GGA") > 0) {
			if (rgps._check_ok(ba, sentence)) {
				parseSentence3(ba, sentence);
			}
		}

		else if (s.indexOfOneBased(ba, sentence, "NAVPOS") > 0) {
			_gpd_parser(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "#BESTPOSA") > 0) {
			// BESTPOSA and RTKPOSA sentences share this one parser.
			parseSentence2(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "#RTKPOSA") > 0) {
			parseSentence2(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "$PLEIR,POS") > 0) {
			_parsesentence4(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "$PLEIR,TPV") > 0) {
			_parsenmea(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "$PASHR,POS") > 0) {
			_processsentence(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "$PUBX,00,") > 0) {
			if (rgps._check_ok(ba, sentence)) {
				_parsesentence(ba, sentence);
			}
		}

		// Sentences containing "RRE" more than once are ignored
		else if (s.indexOfOneBased(ba, sentence, "RRE") > 1) {
		}

		else if (s.indexOfOneBased(ba, sentence, "GGQ") > 1) {
			_parsear(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "LLQ") > 1) {
			computeBaseLength(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "GST") > 1) {
			if (rgps._check_ok(ba, sentence)) {
				processSentence(ba, sentence);
			}
		}

		else if (s.indexOfOneBased(ba, sentence, "GPGSA") > 1) {

			// GSA is processed at most once every two seconds
			if (Common.Abs(rutinas.getNowSeconds(ba) - lastSeconds) > 2.0) {
				// The timestamp is updated before _check_ok runs, so a GSA that fails the check
				// still uses up the two-second window.
				lastSeconds = rutinas.getNowSeconds(ba);
				if (rgps._check_ok(ba, sentence)) {
					parseBearingAndSpeed(ba, sentence);
					return "";
				}
			}
		}

		else if (s.indexOfOneBased(ba, sentence, "GSV") > 1) {
			if (rgps._check_ok(ba, sentence)) {
				parseGsvSentences(ba, sentence);
			}
		} else if (s.indexOfOneBased(ba, sentence, ",GPSVST,") > 0) {
			parseSvStatus(ba, sentence);
		} else if (s.indexOfOneBased(ba, sentence, ",GLSVST,") > 0) {
			parseSvStatusAppend(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "DLINK") > 0) {
			_procesar_datos_radio(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "PORTSTATSA") > 0) {
			_updateradiostatus(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "$PLEIR,RTD") > 0) {
			_parseradiodata(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "GET,STATE,RADIO") > 0) {
			_checksignal(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "$PTNL,BPQ") > 0) {
			_processgpsline(ba, sentence);
		} else if (s.indexOfOneBased(ba, sentence, "REFPAR") > 0) {
			_checkbasecoordinates(ba, sentence);
		} else if (s.indexOfOneBased(ba, sentence, "REFSTATIONA") > 0) {
			_checkbasecoords(ba, sentence);
		}

		else if (s.indexOfOneBased(ba, sentence, "ZDA") > 1) {
			if (rgps._check_ok(ba, sentence)) {
				_parseprefix(ba, sentence);
			}
		}

		else if (s.indexOfOneBased(ba, sentence, "GNTXT") > 1) {
			if (rgps._check_ok(ba, sentence)) {
				checkNmeaError(ba, sentence);
			}
		}

		else if (s.indexOfOneBased(ba, sentence, "-54") != 1) {
			// Reached only when no marker above matched and the sentence does not start with "-54"; it
			// shows the first 15 characters of the sentence.
			rutinas.showMessage(ba, "NMEA Desc.: " + s.leftText(ba, sentence, 15L));
		}

		return "";
	}
/*
 * Sends byte commands over the configured output link and decides from repeated status sentences
 * whether a radio link is alive. _sendcommand turns a backslash-separated byte string into an
 * array through _tobytearray and routes it to the USB adapter or the serial port, depending on the
 * configured channel. _updateradiostatus compares two counter fields across calls and keeps the
 * previous values and the time of the last advance in static fields that every caller shares.
 * _process_globals resets that state, so the next status sentence starts a fresh baseline.
 */

public static double _last_field2 = 0;
public static double _last_field12 = 0;
public static int _sample_count = 0;
public static double _navpos_value = 0;
public static String  _show(anywheresoftware.b4a.BA ba, topview.es.clsdialog _this) throws Exception{
 return "";
}
public static byte[]  _tobytearray(anywheresoftware.b4a.BA ba, anywheresoftware.b4a.objects.collections.List _input) throws Exception{
byte[] _arraydata = null;
int _i = 0;
// the first list element is skipped
_arraydata = new byte[(int) (_input.getSize()-1)];
{
final int step4 = 1;
final int limit4 = (int) (_input.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// Element i goes to slot i-1, so "\1\2\3" splits into ["","1","2","3"] and yields a three-byte
// array holding 1, 2 and 3.
_arraydata[(int) (_i-1)] = s.toByte(ba, _input.Get(_i));
 }
}
return _arraydata;
}
public static String  _sendcommand(anywheresoftware.b4a.BA ba, String _command) throws Exception{
new List();
// bytes are given as "\b1\b2\..." and split on the backslash
byte[] _data = _tobytearray(ba, s.splitToList(ba, _command, "\\"));
// An empty array sends nothing and returns an empty string.
if (_data.length > 0) {
 rutinas.flushInput(ba);
 try {
  // Channels 0 and 2 both fall through to the serial port write below, and only channel 1 uses the
  // USB adapter.
  if (ini._com_via != 0) {
   if (ini._com_via != 2) {
    // 1 = USB PL2303 adapter, any other value sends nothing
    if (ini._com_via == 1) {
     usbpl2303.bulkWrite(ba, _data, _data.length);
    }
    return "";
   }
  }
  // A failure here is recorded but still returns an empty string, so "-54" comes only from output
  // preparation or the USB write failing.
  try {
   main._outputstream.WriteBytes(_data, 0, _data.length);
  } catch (Exception e) {
   (ba.processBA == null ? ba : ba.processBA).setLastException(e);
  }
 } catch (Exception e) {
  (ba.processBA != null ? ba.processBA : ba).setLastException(e);
  // error code for a failed send
  return "-54";
 }
}
return "";
}
public static String  _updateradiostatus(anywheresoftware.b4a.BA ba, String _sentence) throws Exception{
new List();
try {
 _sample_count++;
 // Fields come from the text after the first semicolon. A sentence with too few parts throws and
 // is only logged, though the sample count has already grown.
 String _payload = BA.ObjectToString(s.splitToList(ba, _sentence, ";").Get(1));
 List _fields = s.splitToList(ba, _payload, ",");
 double _value2 = BA.ObjectToNumber(_fields.Get(2));
 double _value12 = BA.ObjectToNumber(_fields.Get(12));
 // The first sample only stores a baseline and waits 500 ms.
 if (_sample_count < 2) {
  _last_field2 = _value2;
  _last_field12 = _value12;
  rutinas.waitMillis2(ba, 500L);
 } else if (!(_last_field2 < _value2) && !(_last_field12 < _value12)) {
  // neither value has advanced: the link is considered down
  ini._radio_estado = 0;
  ini._radio_calidad = 0;
  // Latency is the time since the last advance, for example now 12000 and last advance 9500 gives
  // 2500.
  ini._radio_latencia = Double.parseDouble(s.formatNumber(ba,
    rutinas.getNowSeconds(ba) - _ultima_cd, 0, 15));
 } else {
  // An advance in either value counts as link up, and this time becomes the point later latency is
  // measured from.
  ini._radio_estado = 1;
  _last_field2 = _value2;
  _last_field12 = _value12;
  ini._radio_calidad = 100;
  ini._radio_latencia = 0.0;
  _ultima_cd = rutinas.getNowSeconds(ba);
 }
} catch (Exception e) {
 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
 Common.Log(Common.LastException(ba).getMessage());
}
return "";
}
public static String  _close(anywheresoftware.b4a.BA ba, topview.es.clsdialog _this) throws Exception{
 return "";
}
public static String  _process_globals() throws Exception{
accumulatedDistance = 0;
yOffset = 0;
altitude = 0;
baseLength = 0;
bearing2 = 0;
bearing = 0;
gpsSpeed = 0;
fixQuality = 0;
fixType = 0;
lastSentence = "";
_last_field2 = 0;
_last_field12 = 0;
_ultima_cd = 0;
// Zeroing the count makes the next status sentence set a new baseline.
_sample_count = 0;
_navpos_tipo = 0;
_ref_lat = 0;
_ref_lon = 0;
_ref_alt = 0;
_navpos_value = 0;
_ref_course = 0;
_err_msg = "";
_err_time = 0;
return "";
}
/*
 * Reads one GPS sentence, publishes its values into the shared GPS state, converts the position by
 * datum and updates a dialog message. All state is static, and every outcome returns an empty
 * string.
 */


/**
 * Returns only after one of four outcomes: no connection, no position, message cleared, or message
 * left as is.
 */
public static String updatePosition (BA _ba, topview.es.clsdialog _dialog) throws Exception{
 _navpos_tipo = 0;
 // drop stale receiver input when the last update is too old
 if (Common.Abs(ini.lastFixTime-rutinas.getNowSeconds(_ba))>10.0) { 
 rutinas.flushInput(_ba);
 // Stamping the current time after the flush keeps the 10 s test from firing again on the next
 // call.
 ini.lastFixTime = rutinas.getNowSeconds(_ba);
 }
 parseSentence(_ba,rutinas.sendCommand(_ba,"",1));
 if (ini._posicion_concor==0) { 
 // copy the parsed values into the shared GPS state
 ini.latitude = accumulatedDistance;
 ini.longitude = yOffset;
 ini.altitude = altitude;
 ini.maxHorizontalError = baseLength;
 ini.maxVerticalError = bearing2;
 ini.fixType = fixType;
 ini.satelliteCount = fixQuality;
 ini._gpstime = lastSentence;
 ini.hdop = bearing;
 ini.vdop = gpsSpeed;
 // Conversion depends on the datum: WGS84 and Rejilla_NTv2 take degrees, and any other datum takes
 // radians.
 if (ini.datumName.equals("WGS84")) { 
 rgps._geo_a_xyz(_ba,ini.latitude,ini.longitude,ini.altitude,1,Common.True);
 }else if(ini.datumName.equals("Rejilla_NTv2")) { 
 rgps._ed50_geo_xyz(_ba,ini.latitude,ini.longitude,ini.altitude,1);
 }else {
 // coordinates are passed in radians here
 rgps._geowgs84_a_xyz(_ba,ini.latitude*Common.cPI/180.0,ini.longitude*Common.cPI/180.0,ini.altitude,1,Common.True);
 }
 }
 // A state of -54 skips everything and goes to the no-connection reset below.
 if (ini._posicion_concor!=-54) {
 // If the last update is more than 5 s old, the code shows "Sin Posición...". For example, an
 // update 12 s ago gives 12 > 5.
 if (!(Common.Abs(ini.lastFixTime-rutinas.getNowSeconds(_ba))>5.0)) {
 if (ini._posicion_concor!=-50) {
 // At least four satellites are needed for a usable fix.
 if (ini.satelliteCount>3) {
 if (ini.fixType==2) {
 if (s.indexOfOneBased(_ba,ini._giprint_txt,"Sin ")>0) {
 _dialog._showmessage("");
 }
 return "";
 }
 // Fix modes 0 and 1 fall through to the check below. Modes 3 and above clear the message. A
 // negative mode returns and leaves the message unchanged.
 if (ini.fixType!=1) {
 if (ini.fixType!=0) {
 if (ini.fixType>=3) {
 if (s.indexOfOneBased(_ba,ini._giprint_txt,"Sin ")>0) {
 _dialog._showmessage("");
 return "";
 }
 }
 return "";
 }
 }
 if (s.indexOfOneBased(_ba,ini._giprint_txt,"Sin ")>0) {
 _dialog._showmessage("");
 }
 return "";
 }
 }
 // This branch is reached by the -50 state or by too few satellites.
 ini.fixType = 0;
 _dialog._showmessage("Sin Posici\u00f3n...");
 return "";
 }
 }
 // no connection: reset the fix state
 ini.radioLinkState = 0;
 ini.satelliteCount = 0;
 ini.fixType = 0;
 _dialog._showmessage("Sin Conexi\u00f3n...");
 return "";
}
/*
 * Polls the receiver once per call, parses the GPS sentence it returns and turns the result into
 * saved settings, datum conversion and status text. updateNavigation is the single entry point: it
 * reads one or two chunks from rutinas.sendCommand, hands them to _parsesentence, then copies the
 * static position fields into mostCurrent.settings. It then chooses a converter by datum name, may
 * offer an NTRIP reconnect, and sets the dialog status and sounds from fix state, data age and the
 * last error. All state lives in public static fields shared with the rest of the program.
 */


    /**
     * Always returns an empty string; the results are the settings fields and the status text set
     * on _me.
     */
    public static String updateNavigation(BA _ba, clsdialog _me) throws Exception {
_navpos_tipo = 1;
final String _mensaje = rutinas.sendCommand(_ba,"",1);
// A sentence that arrived without its checksum part is joined with the next read
if (s.indexOfOneBased(_ba,_mensaje,"$")==1 && s.indexOfOneBased(_ba,_mensaje,"*")<1) { 
// Reached only when the first read has exactly one "$" and no "*". If this second read also has no
// "$" and more than one "*", both reads are parsed as one sentence; otherwise only this read is
// parsed.
final String _mensaje3 = rutinas.sendCommand(_ba,"",1);
if (s.indexOfOneBased(_ba,_mensaje3,"$")<1) { 
if (s.indexOfOneBased(_ba,_mensaje3,"*")>1) { 
parseSentence(_ba,_mensaje+_mensaje3);
 }else {
parseSentence(_ba,_mensaje3);
 };
 }else {
parseSentence(_ba,_mensaje3);
 };
 }else {
parseSentence(_ba,_mensaje);
 };
// A new position is stored in the settings and converted to the selected datum
if (ini._posicion_concor==0 && (ini.latitude!=accumulatedDistance || ini.longitude!=yOffset)) { 
ini.latitude = accumulatedDistance;
ini.longitude = yOffset;
ini.altitude = altitude;
ini.maxHorizontalError = baseLength;
ini.maxVerticalError = bearing2;
ini.fixType = fixType;
ini.satelliteCount = fixQuality;
ini._gpstime = lastSentence;
ini.hdop = bearing;
ini.vdop = gpsSpeed;
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(_ba,ini.latitude,ini.longitude,ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(_ba,ini.latitude,ini.longitude,ini.altitude,(int) (1));
 }else {
// Other datums take radians, so degrees are scaled by pi/180, for example 90 degrees becomes
// 1.5708.
rgps._geowgs84_a_xyz(_ba,ini.latitude*Math.PI/180.0,ini.longitude*Math.PI/180.0,ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
if (ini.latitude!=0 && ini.longitude!=0 && ini._posicion_concor==0 && ini._geoide_act) { 
// The geoid is reloaded when at most two entries are present or it is already flagged ready.
if (rgeo.triangulation == null || rgeo.triangulation._pointcount<=2 || rgeo._deb_rgeoide) { 
rgeo.loadGeoid(_ba,rgeo._geoide_nm,rgeo._geoide_tipo,anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Offers to reconnect to the last NTRIP caster when the RTK link is down
if (anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(_ba)-ini.lastFixTime)<2 && ini._enlace_rtk==2 && rutinas.isNetworkConnected2(_ba) && !rgps._timer_enviar_cd_ntrip_on && !rgps._mygprs_trabajando && !main._gprs_socket.getConnected() && rgps._ntrip_reconectini) { 
if (rutinas.showDialogResult(_ba,"¿Conectar con la última?\n\n"+ini._direcc_ip+"\n"+ini._puerto_ip+"\n"+ini._mount_ip,"Ntrip","Si","","No",_me) == Common.DialogResponse.POSITIVE) { 
// Setting this flag first keeps the condition above false on later calls while the reconnect runs.
rgps._mygprs_trabajando = anywheresoftware.b4a.keywords.Common.True;
rgps._ntrip_reconectar(_ba,_me);
 }else {
// Declining clears the flag the condition requires, so the prompt is not shown again by this
// method.
rgps._ntrip_reconectini = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }else 
{ if (ini._posicion_concor==0) { 
ini._posicion_concor = (int) (1);
 };
 };
// A _lastseconds of 0 means no data has arrived yet, so the link-lost state is not shown before
// the first sentence.
if (anywheresoftware.b4a.keywords.Common.Abs(ini.lastFixTime-rutinas.getNowSeconds(_ba))>3 && ini.lastFixTime!=0) { 
ini._signallevel = (int) (0);
ini.satelliteCount = (int) (0);
ini.fixType = (int) (0);
_me._updateprogresstext("Sin Conexión...");
 }else 
{ if (ini._posicion_concor!=-50 && ini.satelliteCount>3) { 
switch (ini.fixType) {
case 0: 
case 1: {
// Status text is cleared only when the current text holds an earlier "Sin " message.
if (s.indexOfOneBased(_ba,ini._giprint_txt,"Sin ")>0) { 
_me._updateprogresstext("");
 };
rutinas._sonido_nav(_ba);
 break; }
case 2: {
if (s.indexOfOneBased(_ba,ini._giprint_txt,"Sin ")>0) { 
_me._updateprogresstext("");
 };
rutinas._sonido_flt(_ba);
 break; }
// A negative fixstate also lands here but changes nothing.
default: {
if (ini.fixType>=3) { 
if (s.indexOfOneBased(_ba,ini._giprint_txt,"Sin ")>0) { 
_me._updateprogresstext("");
 };
 };
 break; }
}
;
 }else {
ini.fixType = (int) (0);
_me._updateprogresstext("Sin Posición...");
 };
 };
// An error stays on screen for under 5 seconds after _err_time. At exactly 5 seconds neither
// branch acts.
if (anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(_ba)-_err_time)<5) { 
rutinas.playSoundIfDue(_ba);
_me._updateprogresstext(_err_msg);
 }else {
if (anywheresoftware.b4a.keywords.Common.Abs(rutinas.getNowSeconds(_ba)-_err_time)>5 && s.indexOfOneBased(_ba,ini._giprint_txt,"Err_GPS:")>0) { 
_me._updateprogresstext("");
 };
 };
return "";
}
/*
 * Turns a radio status line into link quality and latency fields on the shared gpsSettings, and
 * runs the dialog that picks or replaces the RTK link. Both methods work through the single static
 * mostCurrent instance, so what one writes to gpsSettings is what the rest of the module sees. The
 * dialog path reads the connection state from mainModule and goes through coordinateTransform to
 * stop the socket before offering a new link.
 */


    public static String _procesar_datos_radio(BA ba, String _datos) throws Exception {
        List _buf = new List();
        try {
            if (s.indexOfOneBased(ba, _datos, "DLINK,0,") > 0) {
                return "";
            }
            // Braces are dropped and '@' becomes a comma, so the split on ',' below treats it as a
            // separator too.
            _datos = _datos.replace("{", "");
            _datos = _datos.replace("}", "");
            _datos = _datos.replace("@", ",");
            _buf = s.splitToList(ba, _datos, ",");
            // At least ten fields are needed; a shorter line fails at one of these reads and ends
            // in the catch block with the settings partly updated.
            BA.ObjectToNumber(_buf.Get(5));
            double _mindly = BA.ObjectToNumber(_buf.Get(6));
            BA.ObjectToNumber(_buf.Get(7));
            BA.ObjectToNumber(_buf.Get(8));
            // Field 9 is stored as quality truncated to int, for example 7.9 becomes 7.
            ini._radio_calidad = (int) BA.ObjectToNumber(_buf.Get(9));
            ini._radio_latencia = _mindly;
            // Latency below 5 is flagged as low; above 30 the link quality is reset
            if (_mindly < 5.0d) {
                ini._radio_latencia_baja = 1;
            } else {
                ini._radio_latencia_baja = 0;
            }
            // Worked cases: latency 3 gives the low flag 1 and keeps the quality; 30 keeps it,
            // since the test is inclusive; 40 gives flag 0 and quality 0.
            if (ini._radio_latencia <= 30.0d) {
                return "";
            }
            ini._radio_calidad = 0;
            return "";
        } catch (Exception e) {
            BA processBA = ba.processBA;
            // The exception is recorded on processBA when there is one, otherwise on ba itself.
            BA ba2 = processBA == null ? ba : processBA;
            ba2.setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
            return "";
        }
    }

    public static String _mostrar_opciones_conexion(BA ba, clsdialog _opc) throws Exception {
        // With no connection the link menu is shown at once; with a connection the user first
        // decides what to do with it.
        if (!main._gprs_socket.getConnected()) {
            _opc._settitle("Enlace RTK");
            _opc._addentry("", "IP Directa", 400);
            _opc._addentry("", "Servidor Ntrip", 400);
            _opc._addentry("", "Radio Bluetooth", 400);
            // Choices are numbered in the order the options were added; any other result does
            // nothing.
            int _sel = _opc._dialog_layout();
            if (_sel == 1) {
                _conexion_ntrip_movil(ba, _opc, 1);
            } else if (_sel == 2) {
                _conexion_ntrip_movil(ba, _opc, 2);
            } else if (_sel == 3) {
                _conexion_radio_bluetooth(ba, _opc);
            }
        } else {
            _opc._settitle("Conexión NTRIP Móvil");
            _opc._addentry("", "Parar Conexión Actual", 400);
            _opc._addentry("", "Realizar Nueva Conexión", 400);
            _opc._addentry("", "Continuar con Conexión Actual", 400);
            int _sel2 = _opc._dialog_layout();
            if (_sel2 == 1) {
                rgps._stop_socket(ba);
            } else if (_sel2 == 2) {
                // The current socket is stopped before the new link menu, so the new link does not
                // start alongside the old one.
                rgps._stop_socket(ba);
                _opc._settitle("Enlace RTK");
                _opc._addentry("", "IP Directa", 400);
                _opc._addentry("", "Servidor Ntrip", 400);
                _opc._addentry("", "Radio Bluetooth", 400);
                int _sel3 = _opc._dialog_layout();
                if (_sel3 == 1) {
                    _conexion_ntrip_movil(ba, _opc, 1);
                } else if (_sel3 == 2) {
                    // The link type is set to 2 only on this path; the first menu's Ntrip choice
                    // leaves it as it was.
                    ini._enlace_rtk = 2;
                    _conexion_ntrip_movil(ba, _opc, 2);
                } else if (_sel3 == 3) {
                    _conexion_radio_bluetooth(ba, _opc);
                }
            }
        }
        return "";
    }
/*
 * Parses one text sentence holding an entry count followed by brace-delimited groups, and writes
 * each group into the next free slots of the shared ini arrays. It reads the count, checks that it
 * fits in all five arrays after ini.index, then walks the groups, storing a name, a length, an
 * offset, a count and a value code per slot. ini.index and ini.lastIndex then advance, so
 * successive calls append. It always returns an empty string.
 */


    public static String parseSvStatusAppend(final BA ba, final String sentence) throws Exception {
        try {
            // Sentences shorter than 50 characters change nothing in ini.
            if (sentence.length() >= 50) {
                final String message = s.leftText(ba, sentence, s.textLength(ba, sentence) - 13);
                final int entryCount = s.toInt(ba, s.midText(ba, message, 1, s.indexOfOneBased(ba, message, ",") - 1));
                // The shortest of the five arrays bounds every slot written.
                final int capacity = Math.min(Math.min(Math.min(ini._sentencekeys.length, ini.elevations.length),
                        Math.min(ini.azimuths.length, ini.snrs.length)), ini.labels.length);
                // Written as a subtraction so that a huge entryCount cannot overflow ini._sentencecount +
                // entryCount. Example: capacity 10 and index 3 allow at most 6 entries, filling
                // slots 4 to 9.
                if (entryCount < 0 || ini._sentencecount < 0 || entryCount > capacity - 1 - ini._sentencecount) {
                    return "";
                }
                final int length = s.textLength(ba, message);
                String fields = s.rightText(ba, message, length - s.indexOfOneBased(ba, message, "{"));
                int slot = ini._sentencecount + 1;
                // Each "{...}" group fills the next slot after ini._sentencecount.
                while (slot <= ini._sentencecount + entryCount) {
                    // A comma at offset 0 of the remaining text ends the loop before anything is
                    // written to this slot.
                    if (s.indexOfOneBased(ba, fields, ",") <= 0) {
                        break;
                    }
                    ini._sentencekeys[slot] = "G" + s.midText(ba, fields, 1, s.indexOfOneBased(ba, fields, ",") - 1);
                    final int length2 = s.textLength(ba, fields);
                    // Each read takes text from offset 1 up to the next comma, and then fields is
                    // cut at a later delimiter. The order of these cuts decides which field lands
                    // in which array.
                    fields = s.rightText(ba, fields, length2 - s.indexOfOneBased(ba, fields, ","));
                    final int length3 = s.textLength(ba, fields);
                    fields = s.rightText(ba, fields, length3 - s.indexOfOneBased(ba, fields, ","));
                    ini.elevations[slot] = (int) s.toDouble(ba, s.midText(ba, fields, 1, s.indexOfOneBased(ba, fields, ",") - 1));
                    final int length4 = s.textLength(ba, fields);
                    fields = s.rightText(ba, fields, length4 - s.indexOfOneBased(ba, fields, ","));
                    ini.azimuths[slot] = (int) s.toDouble(ba, s.midText(ba, fields, 1, s.indexOfOneBased(ba, fields, ",") - 1));
                    final int length5 = s.textLength(ba, fields);
                    fields = s.rightText(ba, fields, length5 - s.indexOfOneBased(ba, fields, "{"));
                    ini.snrs[slot] = (int) s.toDouble(ba, s.midText(ba, fields, 1, s.indexOfOneBased(ba, fields, ",") - 1));
                    final int length6 = s.textLength(ba, fields);
                    fields = s.rightText(ba, fields, length6 - s.indexOfOneBased(ba, fields, ","));
                    final int length7 = s.textLength(ba, fields);
                    fields = s.rightText(ba, fields, length7 - s.indexOfOneBased(ba, fields, ","));
                    final int length8 = s.textLength(ba, fields);
                    fields = s.rightText(ba, fields, length8 - s.indexOfOneBased(ba, fields, ","));
                    // The code is read up to "}," rather than a comma.
                    final int number = s.toInt(ba, s.midText(ba, fields, 1, s.indexOfOneBased(ba, fields, "},") - 1));
                    // Codes 0, 1 and 2 become fixed labels. Any other code is formatted and padded
                    // to width 5.
                    if (number == 0) {
                        ini.labels[slot] = "CA";
                    }
                    else if (number == 1) {
                        ini.labels[slot] = "P1";
                    }
                    else if (number == 2) {
                        ini.labels[slot] = "P2";
                    }
                    else {
                        ini.labels[slot] = s.leftText(ba, s.formatNumber(ba, number, 0, 5), 5L);
                    }
                    // The loop stops when no further "},{" group follows.
                    if (s.indexOfOneBased(ba, fields, "},{") <= 0) {
                        break;
                    }
                    final int length9 = s.textLength(ba, fields);
                    fields = s.rightText(ba, fields, length9 - s.indexOfOneBased(ba, fields, "},{") - 2);
                    slot = slot + 1;
                }
                // Advances by the declared count, however many slots the loop filled.
                ini._sentencecount += entryCount;
                ini.lastIndex = ini._sentencecount;
            }
            return "";
        }
        catch (Exception ex) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            Common.Log(Common.LastException(ba).getMessage());
            return "";
        }
    }
/*
 * Splits a comma-separated position sentence, converts its coordinates and altitude, and writes
 * the results into this class's static fields and into shared fields of ini. The fix code and
 * satellite count set the quality and signal level. Coordinates are stored relative to the ini
 * offsets. Any exception is recorded and shown as a toast, and the method always returns an empty
 * string.
 */


public static double _acumuladadistancia = 0;
public static double _acumuladaoffset = 0;
public static double _altitud = 0;
public static double _hipotenusa = 0;
public static double _cateto = 0;
public static int _estadosate = 0;
public static int _estado = 0;
public static String _ultimatrama = "";

// Parses a GGA-style NMEA sentence: time, latitude, N/S, longitude, E/W, fix, satellites, HDOP, altitude
public static String  _parsear(BA ba,String _t1) throws Exception{
List _trama = null;
double _lat = 0;
double _lon = 0;
double _alt = 0;
double _hdop = 0;
_trama = new List();
try {
_trama = s.splitToList(ba,_t1,",");
ini.nowSeconds = rutinas.getNowSeconds(ba);
_trama = s.splitToList(ba,_t1,",");
// With fewer than 8 fields, only the signal level changes. Sizes 8 to 10 still reach index 10,
// which throws, and the catch block handles it.
if (_trama.getSize()<8) { 
ini._signallevel = (int) (-50);
 }else {
_ultimatrama = BA.ObjectToString(_trama.Get((int) (1)));
_lat = rgps.ddmmToDegrees(ba,BA.ObjectToNumber(_trama.Get((int) (3))));
ini.latHemisphere = BA.ObjectToString(_trama.Get((int) (4)));
_lon = rgps.ddmmToDegrees(ba,BA.ObjectToNumber(_trama.Get((int) (5))));
ini.lonHemisphere = BA.ObjectToString(_trama.Get((int) (6)));
_estado = (int) (s.toDouble(ba,BA.ObjectToString(_trama.Get((int) (7)))));
// Fix codes above 3 are clamped to 3. Every code of 2 or more gives quality 1.
if (_estado<=1) { 
ini.fixQuality = (int) (0);
 }else if(_estado==2) { 
ini.fixQuality = (int) (1);
 }else if(_estado==3) { 
ini.fixQuality = (int) (1);
 }else {
ini.fixQuality = (int) (1);
_estado = (int) (3);
 };
_estadosate = (int) (s.toDouble(ba,BA.ObjectToString(_trama.Get((int) (8)))));
if (Common.IsNumber(BA.ObjectToString(_trama.Get((int) (9))))) { 
_hdop = s.toDouble(ba,BA.ObjectToString(_trama.Get((int) (9))));
// The result is always 0.6 times the HDOP; for example, 2 gives sqrt(4 - 2.56) = 1.2. A
// non-numeric field leaves the previous values in place.
_cateto = 0.8*_hdop;
_hipotenusa = Common.Sqrt(Common.Power(_hdop,2.0)-Common.Power(_cateto,2.0));
 };
_alt = s.toDouble(ba,BA.ObjectToString(_trama.Get((int) (10))));
if (ini._modo_medida_antena1==2) { 
// keep the offset above the limit so the square root stays real
if (ini._altura_antena1<ini._semidiametro_antena1) { 
ini._altura_antena1 = ini._semidiametro_antena1+0.001;
 };
// For example, offset 5 and limit 3 subtract sqrt(25 - 9) = 4.
_alt = _alt-Common.Sqrt(Common.Power(ini._altura_antena1,2.0)-Common.Power(ini._semidiametro_antena1,2.0))-ini._offset_antena1;
 }else {
_alt = _alt-ini._altura_antena1-ini._offset_antena1;
 };
if (ini.latHemisphere.equals("S")) { 
_lat = _lat*-1;
 };
if (ini.lonHemisphere.equals("W")) { 
_lon = _lon*-1;
 };
// The connection's recency overrides the quality derived from the fix code: a connection within
// the last 5 seconds gives 1.
if (rgps._mygprs_trabajando) { 
if (Common.Abs(rutinas.getNowSeconds(ba)-rgps.ultimoNtripConexion)<5) { 
ini.fixQuality = (int) (1);
 }else {
ini.fixQuality = (int) (0);
 };
 };
// A zero coordinate counts as no position, so the previous relative values are kept.
if (_lat!=0 && _lon!=0) { 
_acumuladadistancia = _lat-ini._latoffset;
_acumuladaoffset = _lon-ini._lonoffset;
_altitud = _alt-ini.altOffset;
ini._signallevel = (int) (0);
 }else {
ini._signallevel = (int) (-50);
 };
// Fewer than 4 satellites forces the low signal level even when a position is present.
if (_estadosate<4) { 
ini._signallevel = (int) (-50);
 };
 }
;
 } 
       catch (Exception e59) {
			if (ba.processBA != null) {
				ba = ba.processBA;
			}
			ba.setLastException(e59);
Common.ToastMessageShow("Error en RgnGGQ",false);
 };
return "";
}
/*
 * Parses comma-separated NMEA sentences into shared static fields: parseBearingAndSpeed fills
 * bearing and gpsSpeed, computeBaseLength derives bearing2 and baseLength from field 9, and
 * checkNmeaError records a message and time in _err_msg and _err_time. Every method returns an
 * empty string, so callers read results from these fields. A field keeps its last value when the
 * matching sentence field is not numeric.
 */


	public static String parseBearingAndSpeed(BA ba, String sentence)
			throws Exception {
		List parts = new List();
		String workingSentence = "";
		try {

			// Turning the checksum marker into a comma makes the checksum its own last field, so
			// for "...,12.5,3.2*46" the two fields before it give bearing 12.5 and speed 3.2.
			workingSentence = sentence.replace("*", ",");
			parts = s.splitToList(ba, workingSentence, ",");
			int lastIndex = parts.getSize() - 1;

			if (Common.IsNumber(BA.ObjectToString(parts.Get(lastIndex - 2)))) {
				bearing = BA.ObjectToNumber(parts.Get(lastIndex - 2));
			}

			if (Common.IsNumber(BA.ObjectToString(parts.Get(lastIndex - 1)))) {
				gpsSpeed = BA.ObjectToNumber(parts.Get(lastIndex - 1));
			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}

		return "";
	}

	public static String computeBaseLength(BA ba, String speed) throws Exception {
		try {
			List parts = new List();
			parts = s.splitToList(ba, speed, ",");
			if (Common.IsNumber(BA.ObjectToString(parts.Get(9)))) {
				// bearing2 is 0.8 of R and baseLength the other leg of a right triangle with
				// hypotenuse R, so R = 10 gives 8 and 6.
				double R = s.toDouble(ba,
						BA.ObjectToString(parts.Get(9)));

				// Cateto
				bearing2 = (4 / 5.0) * R;

				// Cateto
				baseLength = Common.Sqrt(Common.Power(R, 2)
						- Common.Power(bearing2, 2));
			}

		} catch (Exception e) {

			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
			Common.ToastMessageShow("Error en RgnLLQ", false);

		}
		return "";
	}

	/**
	 * Verifica error NMEA
	 */
	// $GPGNS,101359.00,0000.00000,N,00000.00000,W,AANN,18,1.90,517.0,48.9,,*46

	public static String checkNmeaError(BA ba, String nmea) throws Exception {
		List NMEAparts = new List();

		nmea = nmea.replace("*", ",");
		NMEAparts = s.splitToList(ba, nmea, ",");

		String code = BA.ObjectToString(NMEAparts.Get(4));

		if (s.indexOfOneBased(ba, code, "NMEA") > 0
				|| NMEAparts.getSize() < 5) {
			// No externar error
		} else {
			// Reached only when field 4 does not contain "NMEA"; the message and its time are
			// stored together.
			_err_msg = "Err_GPS: " + code;
			_err_time = rutinas.getNowSeconds(ba);
		}

		return "";
	}
/*
 * Turns one comma-separated GGA-style position sentence into shared navigation state. It reads the
 * time, signed coordinates, fix type, field 7 and bearing, derives an antenna-corrected height,
 * and stores position and height as differences from the origin held in ini. ini.radioLinkState is set
 * from the fix type, then overridden by data age or radio latency. ini._posicion_concor ends as 0 for
 * a usable position or -50 otherwise.
 */

public static double lastNowSeconds = 0;


// Parses one NMEA position sentence and stores its time, position, fix and height values.
public static String parseSentence3(BA ba,String _sentence) throws Exception{
List _items = new List();
// Only sentences with a checksum marker or at least 75 characters are processed; anything else
// changes no state.
if (s.indexOfOneBased(ba,_sentence,"*")>0 || _sentence.length()>=75) { 
ini.lastFixTime = rutinas.getNowSeconds(ba);
_items = s.splitToList(ba,_sentence,",");
// Fewer than 8 fields marks the position unusable and skips all parsing.
if (_items.getSize()<8) { 
ini._posicion_concor = -50;
 }else {
try { 
if ((_items.Get((int) (1))).equals((Object)(""))) { 
// With an empty time field the local clock is used, unpadded: 9:05:07 gives "957".
lastSentence = BA.NumberToString(DateTime.GetHour(DateTime.getNow()))+BA.NumberToString(DateTime.GetMinute(DateTime.getNow()))+BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
 }else {
lastSentence = BA.ObjectToString(_items.Get((int) (1)));
 };
double _latitude = rgps.ddmmToDegrees(ba,BA.ObjectToNumber(_items.Get((int) (2))));
ini.latHemisphere = BA.ObjectToString(_items.Get((int) (3)));
double _longitude = rgps.ddmmToDegrees(ba,BA.ObjectToNumber(_items.Get((int) (4))));
ini.lonHemisphere = BA.ObjectToString(_items.Get((int) (5)));
fixType = (int) (s.toDouble(ba,BA.ObjectToString(_items.Get((int) (6)))));
// map the sentence's fix quality to the internal fix type
switch (BA.switchObjectToInt(fixType,(int) (0),(int) (1),(int) (2),(int) (4),(int) (5))) {
// Field 0 or 1 gives type 0 and no fix; 2 gives 4; 4 gives 3; 5 gives 2; any other value, such as
// 3, gives 3.
case 0: 
case 1: 
fixType = (int) (0);
ini.radioLinkState = 0;
 break;
case 2: 
ini.radioLinkState = 1;
fixType = (int) (4);
 break;
case 3: 
ini.radioLinkState = 1;
fixType = (int) (3);
 break;
case 4: 
ini.radioLinkState = 1;
fixType = (int) (2);
 break;
default:
ini.radioLinkState = 1;
fixType = (int) (3);
 break;
}
;
// Field 7 is re-read only when now differs from previousSeconds by more than 5 seconds.
if (Common.Abs(rutinas.getNowSeconds(ba)-previousSeconds)>5) { 
fixQuality = (int) (s.toDouble(ba,BA.ObjectToString(_items.Get((int) (7)))));
 };
// A bearing field of exactly 1 keeps the previous bearing.
if (s.toDouble(ba,BA.ObjectToString(_items.Get((int) (8))))!=1) { 
bearing = s.toDouble(ba,BA.ObjectToString(_items.Get((int) (8))));
 };
double _altitudeadjust = s.toDouble(ba,BA.ObjectToString(_items.Get((int) (9))));
if (_items.getSize()>11) { 
if (Common.IsNumber(BA.ObjectToString(_items.Get((int) (11))))) { 
_altitudeadjust = _altitudeadjust+s.toDouble(ba,BA.ObjectToString(_items.Get((int) (11))));
 };
 };
double _height;
if (_navpos_tipo==0) { 
if (ini._modo_medida_antena1==2) { 
// Raising distance just above the threshold keeps the square root's argument positive; distance 5
// with threshold 3 subtracts sqrt(25-9)=4.
if (ini._altura_antena1<ini._semidiametro_antena1) { 
ini._altura_antena1 = ini._semidiametro_antena1+.001;
 };
// slant measurement: reduce it to the vertical height
_altitudeadjust = _altitudeadjust-Common.Sqrt(Common.Power(ini._altura_antena1,2)-Common.Power(ini._semidiametro_antena1,2));
_height = _altitudeadjust-ini._offset_antena1;
 }else {
_altitudeadjust = _altitudeadjust-ini._altura_antena1;
_height = _altitudeadjust-ini._offset_antena1;
 };
 }else {
if (ini._modo_medida_antena2==2) { 
if (ini._altura_antena2<ini._semidiametro_antena2) { 
ini._altura_antena2 = ini._semidiametro_antena2+.001;
 };
// slant measurement: reduce it to the vertical height
_altitudeadjust = _altitudeadjust-Common.Sqrt(Common.Power(ini._altura_antena2,2)-Common.Power(ini._semidiametro_antena2,2));
_height = _altitudeadjust-ini._offset_antena2;
 }else {
_altitudeadjust = _altitudeadjust-ini._altura_antena2;
_height = _altitudeadjust-ini._offset_antena2;
 };
 };
if ((ini.latHemisphere).equals("S")) { 
_latitude = _latitude*-1;
 };
if ((ini.lonHemisphere).equals("W")) { 
_longitude = _longitude*-1;
 };
// While rgps._mygprs_trabajando, fix status follows whether data arrived within 5 seconds,
// overriding the fix-type result.
if (rgps._mygprs_trabajando) { 
if (Common.Abs(rutinas.getNowSeconds(ba)-rgps.ultimoNtripConexion)<5) { 
ini.radioLinkState = 1;
 }else {
ini.radioLinkState = 0;
 };
 };
// Field 13 is read as radio latency: 0 to under 3 keeps a fix, 3 or more or negative clears it.
if (s.indexOfOneBased(ba,_sentence,"GNGGA")>1 && _items.getSize()>13) { 
if (Common.IsNumber(BA.ObjectToString(_items.Get((int) (13))))) { 
ini._radio_latencia = BA.ObjectToNumber(_items.Get((int) (13)));
if (ini._radio_latencia>=0) { 
if (ini._radio_latencia<3) { 
ini.radioLinkState = 1;
 }else {
ini.radioLinkState = 0;
 };
 }else {
ini.radioLinkState = 0;
 };
 }else {
if (rgps._mygprs_trabajando) { 
ini._radio_latencia = Common.Abs(rutinas.getNowSeconds(ba)-rgps.ultimoNtripConexion);
if (ini._radio_latencia<5) { 
ini.radioLinkState = 1;
 }else {
ini.radioLinkState = 0;
 };
 }else {
ini._radio_latencia = 0;
ini.radioLinkState = 0;
 };
 };
 };
// A zero latitude or longitude counts as no position, so the origin differences keep their
// previous values.
if (_latitude!=0.0 && _longitude!=0.0) { 
accumulatedDistance = _latitude-ini.originLatitude;
yOffset = _longitude-ini.originLongitude;
altitude = _height-ini.originAltitude;
ini._posicion_concor = 0;
 }else {
ini._posicion_concor = -50;
 };
ini.fixCounter += 1E-012;
ini.lastFixTimeSum += 1E-012;
lastNowSeconds = rutinas.getNowSeconds(ba);
// A field 7 value below 4 marks the position unusable even after line-valid data set 0 above.
if (fixQuality<4) { 
ini._posicion_concor = -50;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 };
 };
 };
// Always returns an empty string; results travel only through the static fields and ini.
return "";
}
/*
 * Turns one comma-separated sentence into two numbers that are kept in static fields. Fields 6 and
 * 7 are combined, field 8 is taken as it stands, and the result is then adjusted using
 * fixType and the _radio_latencia setting. Callers read baseLength and bearing2
 * afterwards, because the method itself always returns an empty string.
 */


    /*
     * Splits the sentence on commas (the '*' before the checksum counts as one), combines
     * fields 6 and 7 into one value, takes field 8 as the other, and raises both for small
     * values and for a high radio latency setting.
     */
    public static String processSentence(BA ba, String sentence) throws Exception {
        new List().Initialize();
        try {
            // Turning '*' into ',' makes the checksum its own field, so a missing field throws in
            // list.Get and the exception is caught below.
            String commaSeparated = sentence.replace("*", ",");
            List list = s.splitToList(ba, commaSeparated, ",");
            s.toDouble(ba,
                    BA.ObjectToString(list.Get(2)));
            double northOffset = s.toDouble(ba,
                    BA.ObjectToString(list.Get(6)));
            double eastOffset = s.toDouble(ba,
                    BA.ObjectToString(list.Get(7)));
            double newLongitude = s.toDouble(ba,
                    BA.ObjectToString(list.Get(8)));
            double eastOffsetSquared = Common.Power(eastOffset, 2.0);
            // This is the Euclidean length of the two offsets, so 3 and 4 give 5.
            baseLength = Common.Sqrt(Common.Power(northOffset, 2.0) + eastOffsetSquared);
            bearing2 = newLongitude;
            // For example, 0.05 and 0.08 become 0.5 and 0.8.
            if (fixType != 3 && baseLength < 0.1 && bearing2 < 0.1) {
                baseLength *= 10.0;
                bearing2 *= 10.0;
            }
            // A latency of 10 with 0.01 gives 0.01 + 10/500 = 0.03.
            if (ini._radio_latencia > 5.0 && bearing2 < 0.02) {
                double previousLongitude = bearing2;
                bearing2 = previousLongitude + ini._radio_latencia / 500.0;
            }
            // This test sees the value after the block above, so 25 with 0.01 first becomes 0.06
            // and this branch is skipped.
            if (ini._radio_latencia > 20.0 && bearing2 < 0.02) {
                double previousLongitude = bearing2;
                bearing2 = previousLongitude + ini._radio_latencia / 1000.0;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        return "";
    }
/*
 * Parses one NMEA GSV sentence into the parallel satellite tables of gpsSettings, keyed by a
 * constellation letter plus the satellite number. The sentence is split into fields and walked in
 * four-field blocks; each block either appends a new row or adds a second SNR to a row already
 * present. lastGsvSeconds drives the five-second call to _limpiar_sat, and lastUpdateSeconds
 * records every call, even one that failed.
 */


    // Parses one GSV sentence and stores its satellites (id, elevation, azimuth, SNR, signal label)
    // in the satellite tables of the settings module.
    public static String parseGsvSentences(BA ba,String sentence) throws Exception{
		List campos = new List();
		// Seeds the timer on the first call, so the first _limpiar_sat comes five seconds after
		// the first sentence rather than at once.
		if (lastGsvSeconds==0) {
			lastGsvSeconds=rutinas.getNowSeconds(ba);
		}
		
		try {
			String _oracionsingsvparcial = s.leftText(ba,sentence,s.indexOfOneBased(ba,sentence,"*")-1);
			// Pads empty fields with a space so the split keeps field positions; IsNumber rejects
			// the space, leaving that table slot unchanged.
			_oracionsingsvparcial = _oracionsingsvparcial.replace(",,",", ,");
			campos = s.splitToList(ba,_oracionsingsvparcial,",");
			int totalCampos = campos.getSize();
			s.toInt(ba,campos.Get((1)));
			// First message of a GPS GSV group: clear the satellite list if the last clear is older than 5 seconds
			if (s.toInt(ba,campos.Get((2)))==1 && s.indexOfOneBased(ba,sentence,"GPGSV")>0) {
				if (Common.Abs(rutinas.getNowSeconds(ba)-lastGsvSeconds)>5) {
					rutinas._limpiar_sat(ba);
					lastGsvSeconds=rutinas.getNowSeconds(ba);
				}
			}
			
			// Each satellite takes four fields: id, elevation, azimuth, SNR
			for (int satIdx = 3; satIdx <= totalCampos-4; satIdx = satIdx + 0+4) {
				// Constellation prefix taken from the talker of the sentence
				String gnssPrefix;
				if (s.indexOfOneBased(ba,sentence,"GPGSV")>0) {
					gnssPrefix = "G";
				}
				else if (s.indexOfOneBased(ba,sentence,"GLGSV")>0) {
					gnssPrefix = "R";
				}
				else if (s.indexOfOneBased(ba,sentence,"GBGSV")>0) {
					gnssPrefix = "B";
				}
				else if (s.indexOfOneBased(ba,sentence,"BDGSV")>0) {
					gnssPrefix = "B";
				}
				else if (s.indexOfOneBased(ba,sentence,"GAGSV")>0) {
					gnssPrefix = "E";
				}
				else if (s.indexOfOneBased(ba,sentence,"GSGSV")>0) {
					gnssPrefix = "S";
				}
				else if (s.indexOfOneBased(ba,sentence,"GQGSV")>0) {
					gnssPrefix = "Q";
				}
				else {
					// Unknown talker: the key is the bare satellite number.
					gnssPrefix = "";
				}
				
				// Example: talker GLGSV and id field 65 give key "R65", so equal numbers from
				// different constellations stay apart.
				String gnssSatId = gnssPrefix+BA.ObjectToString(campos.Get((satIdx+1)));
				// _pos_matriz gives -1 for an absent key; with count 0 the block always goes to
				// slot 0, whatever keys the array still holds.
				if (rutinas._pos_matriz(ba,gnssSatId,ini._sentencekeys)==-1 || ini._sentencecount==0) {
					// New satellite: append it to the tables
					ini._sentencekeys[ini._sentencecount] = gnssSatId; 
					if (Common.IsNumber(BA.ObjectToString(campos.Get((satIdx+2))))) {
						ini.elevations[ini._sentencecount] = (int) (s.toDouble(ba,BA.ObjectToString(campos.Get((satIdx+2)))));
					}
					if (Common.IsNumber(BA.ObjectToString(campos.Get((satIdx+3))))) {
						ini.azimuths[ini._sentencecount] = (int) (s.toDouble(ba,BA.ObjectToString(campos.Get((satIdx+3)))));
					}
					if (Common.IsNumber(BA.ObjectToString(campos.Get((satIdx+4))))) {
						ini.snrs[ini._sentencecount] = (int) (s.toDouble(ba,BA.ObjectToString(campos.Get((satIdx+4)))));
					}
					
					// L1 label for a nonzero SNR, left-aligned, while the L2-only label is
					// right-aligned.
					if (ini.snrs[ini._sentencecount]!=0) {
						ini.labels[ini._sentencecount] = "L1       ";
					}
					else {
						ini.labels[ini._sentencecount] = "";
					}
					// Incremented only after every table has been written, so the rows of one
					// satellite share one index.
					ini._sentencecount++;
				}
				else {
					// Satellite already known: a further SNR is kept as its L2 signal
					if (rutinas._pos_matriz(ba,gnssSatId,ini._sentencekeys)>=0) {
						int satPos = rutinas._pos_matriz(ba,gnssSatId,ini._sentencekeys);
						if (Common.IsNumber(BA.ObjectToString(campos.Get((satIdx+4))))) {
							// Only the first nonzero repeat SNR is kept; a key seen again before
							// the tables are cleared, even in the next cycle, lands here.
							if (ini.secondSnrs[satPos]==0) {
								ini.secondSnrs[satPos] = (int) (s.toDouble(ba,BA.ObjectToString(campos.Get((satIdx+4)))));
							}
							// Label from the two SNRs, e.g. 35 and 0 give the L1 label, 35 and 28
							// give "L1+L2".
							if (ini.snrs[satPos]!=0 && ini.secondSnrs[satPos]!=0) {
								ini.labels[satPos] = "L1+L2";
							}
							else if (ini.snrs[satPos]!=0 && ini.secondSnrs[satPos]==0) {
								ini.labels[satPos] = "L1       ";
							}
							else if (ini.snrs[satPos]==0 && ini.secondSnrs[satPos]!=0) {
								ini.labels[satPos] = "       L2";
							}
							else {
								ini.labels[satPos] = "";
							}
						}
					}
				}
			}
		}
		catch (Exception e65) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e65);Common.Log(Common.LastException(ba).getMessage());}
		// Placed after the catch, so a sentence that threw still updates this time.
		lastUpdateSeconds=rutinas.getNowSeconds(ba);
		// Always empty; results go only into the shared tables.
		return "";
	}
/*
 * Parses one GSV satellites-in-view NMEA sentence and merges each satellite's elevation, azimuth
 * and SNR into the parallel arrays in ini, keyed by a constellation letter plus satellite number.
 * New keys are appended at ini.count and known keys are updated. The first message of a group can
 * clear the table when more than 20 seconds have passed since lastSeconds. Errors are logged and
 * the result is always "".
 */

	
	public static String _rgpgsv_new(BA ba,String nmea_sentence) throws Exception{
 //特定語句處理("$GPGSV")
		
		List pieces = new List();
		try {
			// Only the part before the checksum ("*") is split into fields
			pieces = s.splitToList(ba, s.leftText(ba, nmea_sentence, s.indexOfOneBased(ba, nmea_sentence, "*") - 1).replace(",,", ", ,"), ",");
			s.toInt(ba, pieces.Get((int) (1)));
			int gpgsvMsgNo = s.toInt(ba, pieces.Get((int) (2)));
			int currentGnssId;
			int lastPiece = pieces.getSize() - 1;
			// A numeric last field becomes currentGnssId; otherwise -1, which never matches the 0
			// tested below.
			if (Common.IsNumber(BA.ObjectToString(pieces.Get(lastPiece)))) {
				currentGnssId = (int)(BA.ObjectToNumber(pieces.Get(lastPiece)));
			} else {
				currentGnssId = -1;
			}

			if (gpgsvMsgNo == 1) {
				// lastSeconds is reset after every sentence, so this fires only after a gap of
				// over 20 seconds between calls.
				if (Common.Abs(rutinas.getNowSeconds(ba) - lastSeconds) > 20.0) {
					rutinas._limpiar_sat(ba);
					lastSeconds = rutinas.getNowSeconds(ba);
				}
			};

			String header;

			// Groups start after field 3 (id, elevation, azimuth, SNR at i+1..i+4); stopping at
			// size-4 keeps i+4 inside the list.
			for (int i = 3; i <= pieces.getSize() - 4; i = i + 4) {
				// For example, "$GLGSV" with satellite 65 gives key "R65".
				if (s.indexOfOneBased(ba, nmea_sentence, "GPGSV") > 0) {
					header = "G";
				} else if (s.indexOfOneBased(ba, nmea_sentence, "GLGSV") > 0) {
					header = "R";
				} else if (s.indexOfOneBased(ba, nmea_sentence, "GBGSV") > 0) {
					header = "B";
				} else if (s.indexOfOneBased(ba, nmea_sentence, "GAGSV") > 0) {
					header = "E";
				} else if (s.indexOfOneBased(ba, nmea_sentence, "GSGSV") > 0) {
					header = "S";
				} else if (s.indexOfOneBased(ba, nmea_sentence, "GQGSV") > 0) {
					header = "Q";
				} else {
					header = "";
				};

				String pro = header + BA.ObjectToString(pieces.Get(i + 1));

				if (rutinas._pos_matriz(ba, pro, ini._sentencekeys)== -1 || ini._sentencecount == 0) {
					ini._sentencekeys[ini._sentencecount] = pro;

					// Blank fields leave whatever value that slot already held.
					if (Common.IsNumber(BA.ObjectToString(pieces.Get(i + 2)))) {
						ini.elevations[ini._sentencecount] = (int)(s.toDouble(ba, 					BA.ObjectToString(pieces.Get(i + 2))));
					}

					if (Common.IsNumber(BA.ObjectToString(pieces.Get(i + 3)))) {
						ini.azimuths[ini._sentencecount] = (int)(s.toDouble(ba, BA.ObjectToString(pieces.Get(i + 3))));
					}

					if (Common.IsNumber(BA.ObjectToString(pieces.Get(i + 4)))) {
						ini.snrs[ini._sentencecount] = (int)(s.toDouble(ba, BA.ObjectToString(pieces.Get(i + 4))));
					}

					if (ini.snrs[ini._sentencecount] != 0) {
						ini.labels[ini._sentencecount] = rgps
								.getSignalName(ba, header, currentGnssId);
					} else {
						ini.labels[ini._sentencecount] = "";
					}

					// Guarda la señal original

					if ((currentGnssId == 0)) {
						ini.secondSnrs[ini._sentencecount] = ini.snrs[ini._sentencecount];
					}
					ini._sentencecount = ini._sentencecount + 1;
				} else {
					// In this branch the stored SNR is not replaced by this sentence's SNR; the
					// field only seeds snrBackup once, while the backup is still 0.
					int index = rutinas._pos_matriz(ba, pro, ini._sentencekeys);

					if (Common.IsNumber(BA.ObjectToString(pieces.Get(i + 4)))) {
						if (ini.secondSnrs[index] == 0) {
							ini.secondSnrs[index] = (int)(s.toDouble(ba, BA.ObjectToString(pieces.Get(i + 4))));
						}


					// A zero SNR with a nonzero backup restores the backup and appends "_" plus
					// the new id.
					if (ini.snrs[index] != 0 && ini.secondSnrs[index] != 0) {
								ini.labels[index] = ini.labels[index] + "_"	+ rgps.getSignalName( ba, header, currentGnssId);
					} else if (ini.snrs[index] != 0 && ini.secondSnrs[index] == 0) {
								ini.labels[index] = rgps.getSignalName( ba, header, currentGnssId);
					} else if (ini.snrs[index] == 0 && ini.secondSnrs[index] != 0) {
								ini.snrs[index] = ini.secondSnrs[index];
								ini.labels[index] = ini.labels[index] + "_"	+	rgps.getSignalName( ba, header,	currentGnssId);
					} else if (ini.snrs[index] == 0 && ini.secondSnrs[index] == 0) {
								ini.labels[index] = "";
							}      
                    }
				}

			}

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());
		}
       
		// This runs even when parsing failed, so a bad sentence still restarts the 20-second
		// window.
		lastSeconds = rutinas.getNowSeconds(ba);

		return "";
	}
/*
 * Extracts a position from an NMEA-style sentence and keeps it in two static fields that callers
 * read after each call. The splitting and coordinate parsing are done by helper routines reached
 * through a shared static instance.
 */

    
    /**
     * Parses an NMEA sentence and stores the coordinates it carries in the
     * static fields baseLength and bearing2.
     *
     * The method:
     *   - Replaces asterisks with commas so the checksum becomes its own field.
     *   - Splits the sentence into parts using a comma delimiter.
     *   - Parses the third-to-last element as the latitude.
     *   - Parses the second-to-last element as the longitude.
     *   - Logs errors if parsing fails.
     *
     * Note:
     *   - No NMEA checksum validation is performed.
     *
     * @param _ba The current BA (Basic4Android) context.
     * @param sentence The NMEA sentence string to parse.
     * @return Always an empty string.
     * @throws Exception If an exception occurs during parsing.
     */

    public static String parseRreSentence(BA _ba,String sentence) throws Exception{
    List parts = new List();
    parts.Initialize();
    try {
    sentence = sentence.replace("*",",");
    parts = s.splitToList(_ba,sentence,",");
    // With the checksum as the final part, the coordinates sit just before it. For "a,1,2*7F"
    // split on commas there are 4 parts, so index 1 is the latitude and index 2 the longitude.
    baseLength = s.toDouble(_ba,BA.ObjectToString(parts.Get(parts.getSize()-3)));
    // If this parse throws after the latitude succeeded, baseLength already holds the new value
    // while bearing2 keeps the old one.
    bearing2 = s.toDouble(_ba,BA.ObjectToString(parts.Get(parts.getSize()-2)));
    } 
       catch (Exception e) {
    (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    Common.Log(Common.LastException(_ba).getMessage());
    }
    return "";
}
/*
 * Parses a delimited text record into per-entry arrays on the shared mostCurrent.settings. A
 * leading count comes first, then each block gives a name, three numbers and a code derived from a
 * parsed integer. Entries fill slots 1 to count, and index is then set to count. Any exception is
 * recorded and logged, and the method always returns an empty string.
 */

	
	public static String  parseSvStatus(BA ba, String code) throws Exception {
		try {
			// Input shorter than 25 characters leaves settings untouched.
			if ( code.length()>= 25) {
				
				// Turning "@" into "," lets the comma searches treat both as separators.
				code = code.replace("@", ",");
				code =  s.leftText(ba, code, s.textLength(ba, code)-13);

				
				p1:
				{
		
					// If count fails to parse, control jumps to the catch and index keeps its old
					// value.
					ini._sentencecount = s.toInt(ba,s.midText(ba, code, 1, (s.indexOfOneBased(ba, code, ",")-1)));
					String worker =  s.rightText(ba, code, s.textLength(ba, code)-s.indexOfOneBased(ba, code, "{"));
					// Slot 0 is never written, so each array needs at least count+1 entries.
					int gpscount = 1;
					// reads one block per entry until count is reached or no further block follows
					do {
						if (gpscount > ini._sentencecount || (s.indexOfOneBased(ba, worker, ",") <= 0)){
							break p1;
						}
						
						ini._sentencekeys[gpscount] =s.midText(ba, worker, 1, (s.indexOfOneBased(ba, worker, ",")-1));
						worker = s.rightText(ba, worker,s.textLength(ba, worker)-s.indexOfOneBased(ba, worker, ","));
						ini.elevations[gpscount] = (int) s.toDouble(ba,s.midText(ba, worker, 1, (s.indexOfOneBased(ba, worker, ",")-1)));
						worker = s.rightText(ba, worker,s.textLength(ba, worker)-s.indexOfOneBased(ba, worker, ","));
						ini.azimuths[gpscount] = (int) s.toDouble(ba,s.midText(ba, worker, 1, (s.indexOfOneBased(ba, worker, ",")-1)));
						worker = s.rightText(ba, worker,s.textLength(ba, worker)-s.indexOfOneBased(ba, worker, "{"));
						ini.snrs[gpscount] = (int) s.toDouble(ba,s.midText(ba, worker, 1, (s.indexOfOneBased(ba, worker, ",")-1)));
						worker = s.rightText(ba, worker,s.textLength(ba, worker)-s.indexOfOneBased(ba, worker, ","));
						worker = s.rightText(ba, worker,s.textLength(ba, worker)-s.indexOfOneBased(ba, worker, ","));
						worker = s.rightText(ba, worker,s.textLength(ba, worker)-s.indexOfOneBased(ba, worker, ","));
						int prn = s.toInt(ba,s.midText(ba, worker, 1, (s.indexOfOneBased(ba, worker, "},")-1)));
						// For example, 0 gives "CA", 1 gives "P1" and 2 gives "P2"; any other
						// value, such as 7, goes through padText and is limited to 5 characters.
						if (prn == 0){
							ini.labels[gpscount] = "CA";
						} else if (prn == 1){
							ini.labels[gpscount]= "P1";
						} else if (prn == 2){
							ini.labels[gpscount] = "P2";
						} else {
							ini.labels[gpscount]=  s.leftText(ba, s.formatNumber(ba, prn, 0, 5), 5L);
						}
						
						
						// Without a further "},{" the current slot is the last one filled.
						if (s.indexOfOneBased(ba, worker, "},{") > 0){
							worker =   s.rightText(ba, worker,s.textLength(ba, worker)-s.indexOfOneBased(ba, worker, "},{")-2);
						} else {
							break p1;
						}
						
						
						gpscount = gpscount +1;
					} while (true) ;
					
					
					
				}
				
			
				// Index equals count even when fewer blocks were actually read.
				ini.index=  ini._sentencecount;

				
				
			} 
			
			 
			
		 
		}
		catch (final Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Log(Common.LastException(ba).getMessage());

		}
		return "";
		
	}
/*
 * Parses a delimited position sentence into static fields that other code reads: latitude,
 * longitude, a corrected altitude, a horizontal magnitude and a fix level. Settings come from ini,
 * which also receives the hemisphere letters, fix indicator, reference time and status. Asterisks
 * are turned into commas, so they split fields like commas do. A sentence that splits into the
 * wrong number of fields sets status -50. A sentence that parses fully sets status 0.
 */

    public static double _latitude = 0.0;
    public static double _longitude = 0.0;
    public static double _altitude = 0.0;
    public static double _ygba = 0.0;
    public static double _ygbdeg = 0.0;
    /**
     * Normalized fix level 0 to 3, taken from field 7 and possibly forced to 2 by field 9.
     */
    public static int _m_fix = 0;
    public static String _nmearmc = "";

    public static String  _parsenmea(BA ba,String _nmeastr) throws Exception{
List _resultados = null;
int _fix = 0;
double _lat = 0;
double _lon = 0;
double _distcontrol = 0;
double _distcon = 0;
double _unitnorth = 0;
double _uniteast = 0;
double _unitvertical = 0;
// Sentences with fewer than five asterisks are ignored entirely. The reference time is stamped
// before the field count is checked, so a rejected sentence still updates it.
if (s.indexOfOneBased(ba,_nmeastr,"*")>=5) { 
ini._referencetime = rutinas.getNowSeconds(ba);
_nmeastr = _nmeastr.replace("*",",");
_resultados = new List();
_resultados = s.splitToList(ba,_nmeastr,",");
// A valid sentence splits into exactly 19 fields
if (_resultados.getSize()!=19) { 
// Previous position values stay as they were.
ini.status = (int) (-50);
 }else {
try {
_nmearmc = BA.ObjectToString(_resultados.Get((int) (2)));
ini._fixindicator = BA.ObjectToString(_resultados.Get((int) (3)));
s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (4))));
if (BA.NumberToString(s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (5))))).equals(BA.NumberToString(0))) { 
BA.NumberToString(2);
 };
s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (6))));
_fix = (int) s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (7))));
// The mapping is: 254, 2 and 1 give 3, 253 gives 2, 255 gives 1, and anything else gives 0.
if ((_fix==254)) { 
_m_fix = (int) (3);
 }else if((_fix==253)) { 
_m_fix = (int) (2);
 }else if((_fix==255)) { 
_m_fix = (int) (1);
 }else if((_fix==2)) { 
_m_fix = (int) (3);
 }else if((_fix==1)) { 
_m_fix = (int) (3);
 }else {
_m_fix = (int) (0);
 };
s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (8))));
// Exactly 1 here overrides field 7's result with 2.
if (s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (9))))==1) { 
_m_fix = (int) (2);};
s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (10))));
s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (11))));
_lat = rgps.ddmmToDegrees(ba,s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (12)))));
_lon = rgps.ddmmToDegrees(ba,s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (13)))));
_distcontrol = s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (14))));
// Distance correction depends on the active position type (A or B) and its mode
if (_navpos_tipo==0) { 
if (ini._modea==2) { 
// The replacement radius is written back to ini, so it persists for later sentences.
if (ini.ellipsoidA<ini._minradiusa) { 
ini.ellipsoidA = ini._clampradiusa+0.001;
 };
// Subtracts the horizontal leg of a right triangle. For example, radius 5 and minimum 3 give
// sqrt(25-9)=4, so distance 10 with offset 1 yields 5.
_distcon = (_distcontrol-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini.ellipsoidA,2)-anywheresoftware.b4a.keywords.Common.Power(ini._minradiusa,2)))-ini._distoffseta;
 }else {
_distcon = (_distcontrol-ini.ellipsoidA)-ini._distoffseta;
 };
 }else {
if (ini._modeb==2) { 
if (ini.ellipsoidB<ini._minradiusb) { 
ini.ellipsoidB = ini._clampradiusb+0.001;
 };
_distcon = (_distcontrol-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini.ellipsoidB,2)-anywheresoftware.b4a.keywords.Common.Power(ini._minradiusb,2)))-ini._distoffsetb;
 }else {
_distcon = (_distcontrol-ini.ellipsoidB)-ini._distoffsetb;
 };
 };
_unitnorth = s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (15))));
_uniteast = s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (16))));
_unitvertical = s.toDouble(ba,BA.ObjectToString(_resultados.Get((int) (17))));
// North 3 and east 4 give 5. The vertical component is stored unchanged.
_ygba = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_unitnorth,2)+anywheresoftware.b4a.keywords.Common.Power(_uniteast,2));
_ygbdeg = _unitvertical;
// Hemisphere letters come from the sign before the ini offsets are subtracted.
if (_lat<0) { 
ini.latHemisphere = "S";
 }else {
ini.latHemisphere = "N";
 };
if (_lon<0) { 
ini.lonHemisphere = "W";
 }else {
ini.lonHemisphere = "E";
 };
_latitude = _lat-ini._latoffset;
_longitude = _lon-ini._lonoffset;
_altitude = _distcon-ini.altOffset;
// Reached only if every field parsed. On an exception the error is logged, the status is left
// unchanged, and fields assigned before the failure keep their new values.
ini.status = (int) (0);
 }catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Log(Common.LastException(ba).getMessage());
 };
 };
 };
// Results travel through the static fields, so the return value is always empty.
return "";
}
/*
 * Parses one text message into the static position fields here and a few `ini` fields. The message
 * has three brace-delimited sections. The first gives the last sentence and a position code,
 * mapped to `fixType` 1 to 4. The second is summed into `fixQuality`. The third gives coordinates,
 * altitude, bearing, speed and base values. Altitude is corrected with an offset set chosen by
 * `_navpos_tipo`, then all positions are stored relative to `ini` origins.
 */

/**
 * Always returns an empty string, even on failure; results reach callers only through static
 * fields.
 */
public static String  _gpd_parser(BA ba,String _data) throws Exception{
try {
 // the message holds three sections delimited by '{' and '}'
_data = _data.replace("{",";");
_data = _data.replace("}",";");
List _splitter = new List();
_splitter = s.splitToList(ba,_data,";");
String _textormc = BA.ObjectToString(_splitter.Get((int) (0)));
String _textodistancia = BA.ObjectToString(_splitter.Get((int) (1)));
String _textolatitud = BA.ObjectToString(_splitter.Get((int) (2)));
_splitter = s.splitToList(ba,_textormc,",");
lastSentence = BA.ObjectToString(_splitter.Get((int) (3)));
String _navposstr = BA.ObjectToString(_splitter.Get((int) (5)));
// The order of checks decides ties: a code holding both D and R gives 4.
if (s.indexOfOneBased(ba,_navposstr,"D")>0) { 
 fixType = (int) (4);}
else if(s.indexOfOneBased(ba,_navposstr,"R")>0) { 
 fixType = (int) (3);}
else if(s.indexOfOneBased(ba,_navposstr,"C")>0 || s.indexOfOneBased(ba,_navposstr,"F")>0) { 
 fixType = (int) (2);}
else {
 fixType = (int) (1);};
_splitter = s.splitToList(ba,_textodistancia,",");
 // sum of up to four values
fixQuality = (int) (BA.ObjectToNumber(_splitter.Get((int) (0))));
if (_splitter.getSize()>=2) { 
fixQuality = (int) (BA.ObjectToNumber(_splitter.Get((int) (1))))+fixQuality;};
if (_splitter.getSize()>=3) { 
fixQuality = (int) (BA.ObjectToNumber(_splitter.Get((int) (2))))+fixQuality;};
if (_splitter.getSize()>=4) { 
fixQuality = (int) (BA.ObjectToNumber(_splitter.Get((int) (3))))+fixQuality;};
_splitter = s.splitToList(ba,_textolatitud,",");
double _gps_rawlat = rgps.parseCoordinate(ba,BA.ObjectToString(_splitter.Get((int) (2))));
double _gps_rawlon = rgps.parseCoordinate(ba,BA.ObjectToString(_splitter.Get((int) (3))));
double _gps_rawalt = BA.ObjectToNumber(_splitter.Get((int) (4)));
double _rawaltitude;
if (_navpos_tipo==0) { 
if (ini._modo_medida_antena1==2) { 
 // keep the offset above its minimum so the square root stays real
if (ini._altura_antena1<ini._semidiametro_antena1) { 
// The clamp writes back into `ini._altura_antena1`, so the raised value persists for later calls.
ini._altura_antena1 = ini._semidiametro_antena1+0.001;};
// With `offsetA` 5 and `minOffsetA` 3, the root is 4, so the altitude is the raw value minus 4
// minus `originA`.
_rawaltitude = (_gps_rawalt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini._altura_antena1,2)-anywheresoftware.b4a.keywords.Common.Power(ini._semidiametro_antena1,2)))-ini._offset_antena1;
 }else {
_rawaltitude = _gps_rawalt-ini._altura_antena1-ini._offset_antena1;
 };
 }else {
if (ini._modo_medida_antena2==2) { 
if (ini._altura_antena2<ini._semidiametro_antena2) { 
// Same clamp and root as the A set, applied to `ini._altura_antena2`.
ini._altura_antena2 = ini._semidiametro_antena2+0.001;};
_rawaltitude = (_gps_rawalt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini._altura_antena2,2)-anywheresoftware.b4a.keywords.Common.Power(ini._semidiametro_antena2,2)))-ini._offset_antena2;
 }else {
_rawaltitude = _gps_rawalt-ini._altura_antena2-ini._offset_antena2;
 };
 };
bearing = BA.ObjectToNumber(_splitter.Get((int) (7)));
gpsSpeed = BA.ObjectToNumber(_splitter.Get((int) (8)));
double _gps_diffpasadobase1 = BA.ObjectToNumber(_splitter.Get((int) (9)));
double _gps_diffpasadobase2 = BA.ObjectToNumber(_splitter.Get((int) (10)));
int _rawbasevectorlength = (int) (BA.ObjectToNumber(_splitter.Get((int) (18))));
int _gps_stats = (int) (BA.ObjectToNumber(_splitter.Get((int) (19))));
// A stats value below 3 sets `ini.flag` to 1.
if (_gps_stats<3) { 
ini.flag = (int) (1);
 }else {
ini.flag = (int) (0);
 };
baseLength = _gps_diffpasadobase1;
bearing2 = _gps_diffpasadobase2;
// `originAltitude` is subtracted after `originA` or `originB`, giving two successive altitude
// shifts.
accumulatedDistance = _gps_rawlat-ini.originLatitude;
yOffset = _gps_rawlon-ini.originLongitude;
altitude = _rawaltitude-ini.originAltitude;
ini.nowSeconds = rutinas.getNowSeconds(ba);
// Reached only when every field parsed, so an exception leaves `ready` and `nowSeconds` untouched.
ini.ready = (int) (0);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
/*
 * Parses one comma-separated positioning sentence into shared static state and into fields of
 * mostCurrent._ini. The sentence is checked for '*' count, split, and read by fixed field index to
 * get fix type and quality, position, a corrected height, bearing and speed. _ini.status becomes 0
 * on success and -50 on failure or a zero coordinate.
 */

public static String  _processsentence(anywheresoftware.b4a.BA ba ,String _sentence) throws Exception{
anywheresoftware.b4a.objects.collections.List _t = new anywheresoftware.b4a.objects.collections.List();
// only sentences with at least five '*' are processed
if (s.indexOfOneBased(ba,_sentence,"*")>=5) { 
// Set before parsing, so nowSeconds advances even for a sentence that later fails.
ini.nowSeconds = rutinas.getNowSeconds(ba);
// Fields up to index 16 are read, so fewer than 17 tokens makes Get throw; the catch below then
// sets status -50.
try { _t = s.splitToList(ba,_sentence,",");
fixType = s.toInt(ba,_t.Get((int) (2)));
// reported fix type 0 becomes 1, 1 becomes 4
if (fixType==0) { 
fixType = (int) (1);
 }else if(fixType==1) { 
fixType = (int) (4);
 };
fixQuality = s.toInt(ba,_t.Get((int) (3)));
lastSentence = BA.ObjectToString(_t.Get((int) (4)));
double _temp = s.toDouble(ba,BA.ObjectToString(_t.Get((int) (5))));
double _latitude = rgps.ddmmToDegrees(ba,_temp);
ini.latHemisphere = BA.ObjectToString(_t.Get((int) (6)));
_temp = s.toDouble(ba,BA.ObjectToString(_t.Get((int) (7))));
double _longitude = rgps.ddmmToDegrees(ba,_temp);
ini.lonHemisphere = BA.ObjectToString(_t.Get((int) (8)));
_temp = s.toDouble(ba,BA.ObjectToString(_t.Get((int) (9))));
double _calculatedaltitude = 0;
// A value of 0 uses the latitude settings (gpsMode, latitudeLimit, offsetLat); any other value
// uses the longitude ones.
if (_navpos_tipo==0) { 
if (ini._modo_medida_antena1==2) { 
// keep the value above the limit so the square root stays defined
if (ini._altura_antena1<ini._semidiametro_antena1) { 
ini._altura_antena1 = ini._semidiametro_antena1+0.001;
 };
// Example: latitude 5 and limit 3 give Sqrt(25-9)=4, so the result is the field 9 value minus 4
// minus offsetLat.
_calculatedaltitude = _temp-(anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini._altura_antena1,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(ini._semidiametro_antena1,2)))-ini._offset_antena1;
 }else {
_calculatedaltitude = _temp-ini._altura_antena1-ini._offset_antena1;
 };
 }else {
if (ini._modo_medida_antena2==2) { 
// keep the value above the limit so the square root stays defined
if (ini._altura_antena2<ini._semidiametro_antena2) { 
ini._altura_antena2 = ini._semidiametro_antena2+0.001;
 };
_calculatedaltitude = _temp-(anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini._altura_antena2,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(ini._semidiametro_antena2,2)))-ini._offset_antena2;
 }else {
_calculatedaltitude = _temp-ini._altura_antena2-ini._offset_antena2;
 };
 };
bearing = s.toDouble(ba,BA.ObjectToString(_t.Get((int) (15))));
gpsSpeed = s.toDouble(ba,BA.ObjectToString(_t.Get((int) (16))));
// The sign is applied after conversion; the compare is exact, so "s" or "w" leave the value
// positive.
if (ini.latHemisphere.equals("S")) { 
_latitude = -1*_latitude;
 };
if (ini.lonHemisphere.equals("W")) { 
_longitude = -1*_longitude;
 };
// A coordinate of exactly zero counts as no fix, and the public position fields keep their
// previous values.
if (_latitude!=0 && _longitude!=0) { 
// The value is replaced on each sentence, not added to.
accumulatedDistance = _latitude-ini.originLatitude;
yOffset = _longitude-ini.originLongitude;
altitude = _calculatedaltitude-ini.originAltitude;
ini.status = (int) (0);
 }else {
ini.status = (int) (-50);
 };
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
ini.status = (int) (-50);
 };
 };
// Always returns an empty string; results are passed only through the static fields and _ini.
return "";
}
/*
 * Parses one comma-separated GPS position line into signed decimal-degree latitude and longitude
 * plus an altitude relative to a configured base, and records them as the last known base position
 * in shared ini. Fields 4 to 8 supply latitude, its hemisphere, longitude, its hemisphere and
 * altitude. When a previous position is stored and the new one differs, a message box shows both
 * before the stored values are overwritten. Any failure is logged and the method still returns an
 * empty string.
 */

public static String  _processgpsline(anywheresoftware.b4a.BA ___ba,String _linea) throws Exception{
String _sentence = "";
anywheresoftware.b4a.objects.collections.List _parts = null;
String _hemlat = "";
String _aviso = "";
double _latitud = 0;
double _longitud = 0;
double _altitud = 0;
double _altitudrel = 0;
double _decilat = 0;
double _decilon = 0;
try { _sentence = "";
 // the checksum marker is treated as one more field separator
_sentence = _linea.replace("*",",");
_parts = new anywheresoftware.b4a.objects.collections.List();
_parts.Initialize();
_parts = s.splitToList /*List*/ (___ba,_sentence,",");
// Fields are read by fixed index, so a line with fewer than nine fields makes Get fail and control
// jumps to the catch block before the stored last position is changed.
_latitud = s.toDouble /*double*/ (___ba,BA.ObjectToString(_parts.Get((int) (4))));
 // N or S
ini.latHemisphere /*String*/  = BA.ObjectToString(_parts.Get((int) (5)));
_longitud = s.toDouble /*double*/ (___ba,BA.ObjectToString(_parts.Get((int) (6))));
 // E or W
ini.lonHemisphere /*String*/  = BA.ObjectToString(_parts.Get((int) (7)));
_hemlat = BA.ObjectToString(_parts.Get((int) (8)));
 // strips leading characters until the altitude field is numeric or empty
while (_hemlat.length()>=1) {
if (anywheresoftware.b4a.keywords.Common.IsNumber(s.midText /*String*/ (___ba,_hemlat,(int) (1),(int) (999)))) { 
if (true) break;
 };
_hemlat = s.midText /*String*/ (___ba,_hemlat,(int) (2),(int) (999));
 }
;
_altitud = 0;
// A non-numeric altitude field leaves altitude at 0, which still goes through the base subtraction
// below.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_hemlat)) { 
_altitud = s.toDouble /*double*/ (___ba,_hemlat);
 };
 // altitude relative to the base, minus the configured offset
_altitudrel = _altitud-ini.baseAlt /*double*/ ;
// For example, altitude 125.4 with base 100 and offset 1.5 gives 23.9.
_altitudrel = _altitudrel-ini.altitudeOffset /*double*/ ;
_decilat = rgps.ddmmToDegrees /*double*/ (___ba,_latitud);
_decilon = rgps.ddmmToDegrees /*double*/ (___ba,_longitud);
// The sign follows the hemisphere letters just stored in settings, and any letter other than S or
// W leaves the value positive.
if ((ini.latHemisphere /*String*/ ).equals("S")) { 
_decilat = _decilat*-1;};
if ((ini.lonHemisphere /*String*/ ).equals("W")) { 
_decilon = _decilon*-1;};
 // warn when the base position differs from the previously stored one
if (ini._lastlatitude /*double*/ !=0 && ini._lastlongitude /*double*/ !=0) { 
if (ini._lastlatitude /*double*/ !=_decilat || ini._lastlongitude /*double*/ !=_decilon) { 
_aviso = "Las Coordenadas del GPS Base son distintas de las anteriores: "+s.lineEnd /*String*/ +"--- Anteriores: ---"+s.lineEnd /*String*/ +"Lat: "+rgps.formatCoordinate /*String*/ (___ba,ini._lastlatitude /*double*/ ,"Lat")+s.lineEnd /*String*/ +"Lon: "+rgps.formatCoordinate /*String*/ (___ba,ini._lastlongitude /*double*/ ,"Lon")+s.lineEnd /*String*/ +"Alt: "+s.formatNumber /*String*/ (___ba,ini._lastaltitude /*double*/ ,(int) (3),(int) (15))+s.lineEnd /*String*/ +"--- Nuevas: ---"+s.lineEnd /*String*/ +"Lat: "+rgps.formatCoordinate /*String*/ (___ba,_decilat,"Lat")+s.lineEnd /*String*/ +"Lon: "+rgps.formatCoordinate /*String*/ (___ba,_decilon,"Lon")+s.lineEnd /*String*/ +"Alt: "+s.formatNumber /*String*/ (___ba,_altitudrel,(int) (3),(int) (15))+s.lineEnd /*String*/ ;
anywheresoftware.b4a.keywords.Common.Msgbox(_aviso,"Atención:",___ba);
 };
 };
// Stored even after a warning, so the new position always replaces the old one. The stored
// altitude is the relative value, so the next warning's previous altitude is relative too.
ini._lastlatitude /*double*/  = _decilat;
ini._lastlongitude /*double*/  = _decilon;
ini._lastaltitude /*double*/  = _altitudrel;
return "";
 } 
       catch (Exception e21) {
			(___ba.processBA == null ? ___ba : ___ba.processBA).setLastException(e21);
// Failures, including too few fields, are recorded and logged rather than thrown, so the return
// value cannot tell success from failure.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(___ba).getMessage());
 };
return "";
}
/*
 * Decodes one receiver sentence into latitude, longitude, altitude and quality values, writing
 * some into the shared settings object and the rest into this class's static fields. Coordinates
 * are converted by transform to decimal degrees and then signed by hemisphere. A text mode field
 * and two spread values choose a fix level, and a latency field decides whether latency counts as
 * valid. Differences from the stored base position are refreshed under a timing check, and
 * timestamps and signal level are then set.
 */

public static double referenceSeconds = 0;

// Parses one receiver sentence (fields separated by ',' and '*') into the shared position ini.
public static String  _parsesentence(BA ba,String sentence) throws Exception{
int _currentfix = 0;
List _elements = new anywheresoftware.b4a.objects.collections.List();
// Sentences with fewer than five '*' are ignored entirely, leaving every shared value unchanged.
if (s.indexOfOneBased(ba,sentence,"*")>=5) { 
try {
// Turning '*' into ',' lets fields after a '*' be read by plain index from one split list.
final String _normalizedsentence = sentence.replace("*",",");
_elements = s.splitToList(ba,_normalizedsentence,",");
lastSentence = BA.ObjectToString(_elements.Get((int) (2)));
ini.latitude = BA.ObjectToNumber(_elements.Get((int) (3)));
ini.latitude = rgps.ddmmToDegrees(ba,ini.latitude);
ini.latHemisphere = BA.ObjectToString(_elements.Get((int) (4)));
if ((ini.latHemisphere.equals("S"))) { 
// Southern latitudes become negative, so 40.5 with "S" is stored as -40.5.
ini.latitude *= -1;
 };
ini.longitude = BA.ObjectToNumber(_elements.Get((int) (5)));
ini.longitude = rgps.ddmmToDegrees(ba,ini.longitude);
ini.lonHemisphere = BA.ObjectToString(_elements.Get((int) (6)));
if ((ini.lonHemisphere.equals("W"))) { 
ini.longitude *= -1;
 };
ini.altitude = s.toDouble(ba,BA.ObjectToString(_elements.Get((int) (7))));
baseLength = s.toDouble(ba,BA.ObjectToString(_elements.Get((int) (9))));
bearing2 = s.toDouble(ba,BA.ObjectToString(_elements.Get((int) (10))));
// Position mode in field 8 is mapped to a fix quality value
if ((_elements.Get((int) (8)).equals((Object)("NF")) || _elements.Get((int) (8)).equals((Object)("DR")))) { 
_currentfix = 0;
 }else if((_elements.Get((int) (8)).equals((Object)("G2")))) { 
_currentfix = 1;
 }else if((_elements.Get((int) (8)).equals((Object)("G3")))) { 
_currentfix = 4;
 }else if((_elements.Get((int) (8)).equals((Object)("D2")))) { 
_currentfix = 1;
 }else if((_elements.Get((int) (8)).equals((Object)("D3")))) { 
if (baseLength<0.05 && bearing2<0.05) { 
_currentfix = 3;
 }else if(baseLength<0.6 && bearing2<0.6) { 
_currentfix = 2;
 }else {
_currentfix = 1;
 };
 }else if((_elements.Get((int) (8)).equals((Object)("RK")))) { 
_currentfix = 4;
 }else {
_currentfix = 4;
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_elements.Get((int) (14))))) { 
ini._radio_latencia = BA.ObjectToNumber(_elements.Get((int) (14)));
// Latency is valid only when strictly between 0 and 5; a non-numeric field also marks it invalid.
if (ini._radio_latencia<5 && ini._radio_latencia>0) { 
ini._latencyvalid = 1;
 }else {
ini._latencyvalid = 0;
 };
 }else {
ini._latencyvalid = 0;
 };
bearing = s.toDouble(ba,BA.ObjectToString(_elements.Get((int) (15))));
gpsSpeed = s.toDouble(ba,BA.ObjectToString(_elements.Get((int) (16))));
// Fields 18 and 19 (after TDOP) are added and truncated, so 2.0 and 2.5 give fixQuality 4.
fixQuality = (int) (s.toDouble(ba,BA.ObjectToString(_elements.Get((int) (18))))+s.toDouble(ba,BA.ObjectToString(_elements.Get((int) (19)))));
if (ini.latitude!=0) { 
if (ini.longitude!=0) { 
// Offsets from the base are only recomputed when the reference time is more than 5 s away from now
if (Common.Abs(referenceSeconds-rutinas.getNowSeconds(ba))>5) { 
accumulatedDistance = ini.latitude-ini.originLatitude;
yOffset = ini.longitude-ini.originLongitude;
altitude = ini.altitude-ini.originAltitude;
fixType = _currentfix;
 };
 }else {
ini._signallevel = -50;
 };
 }else {
ini._signallevel = -50;
 };
if (fixQuality<4) { 
ini._signallevel = -50;
 };
// With fixType 2, spreads both under 0.1 are scaled by ten, so 0.05 becomes 0.5.
if (fixType==2 && baseLength<0.1 && bearing2<0.1) { 
baseLength = baseLength*10;
bearing2 = bearing2*10;
 };
if (ini._radio_latencia>20 && bearing2<0.02) { 
// A latency above 20 raises a small bearing2 by latency/1000, so 30 adds 0.03.
bearing2 = bearing2+(ini._radio_latencia/(double)1000);
 };
ini._timestampseconds = rutinas.getNowSeconds(ba);
lastUpdateSeconds = rutinas.getNowSeconds(ba);
// This line runs only after every field was read without an exception.
ini._signallevel = 0;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Failures such as a missing field are logged and swallowed, and the method returns "" either way.
Common.Log(Common.LastException(ba).getMessage());
 };
 };
return "";
}
/*
 * Reads a comma-separated base-station sentence, takes latitude and longitude from fields 4 and 5
 * and altitude from field 6, and compares the position with the coordinates kept in the ini.
 * When stored coordinates exist and differ, a message box shows old and new values. The new values
 * are then stored, so each call compares against the previous one.
 */
// This file holds part of the gpsnmea class. This part checks a base station position taken from a
// comma-separated sentence against the stored base coordinates and warns when they have changed.
// Members of gpsnmea used here, declared in other parts:
// s _helpers;
// rgps _converter;
// ini _settings;


    public static String  _checkbasecoordinates(BA _ba, String _sentence) throws Exception{
List _parts = null;
double _newlatitude = 0;
double _newlongitude = 0;
double _altitude = 0;
_parts = new List();
 try {
// Sentences shorter than 20 characters are ignored and leave the stored values unchanged.
if (_sentence.length()>=20) { 
_parts = s.splitToList(_ba,_sentence,",");
// At least seven fields are needed because indices 4 to 6 are read.
if (_parts.getSize()>=7) { 
_newlatitude = rgps.parseCoordinate(_ba,BA.ObjectToString(_parts.Get((int) (4))));
_newlongitude = rgps.parseCoordinate(_ba,BA.ObjectToString(_parts.Get((int) (5))));
_altitude = BA.ObjectToNumber(_parts.Get((int) (6)));
// Without an RTK link the raw altitude is corrected by the stored offsets
if (ini._enlace_rtk <=1) { 
// For example, a raw altitude of 120.5 with heightCorrection 1.5 and altitudeOffset 2.0 becomes
// 117.0.
_altitude = _altitude-ini.heightCorrection -ini.altitudeOffset ;
 };
// Warn only when stored coordinates exist and the new ones differ from them
if (ini._lastlatitude !=0 && ini._lastlongitude !=0) { 
// Exact double comparison, so any difference in the parsed values shows the message.
if (ini._lastlatitude ==_newlatitude && ini._lastlongitude ==_newlongitude) { 
 }else {
Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: "+s.lineEnd+"--- Anteriores: ---"+s.lineEnd+"Lat: "+rgps.formatCoordinate(_ba,ini._lastlatitude ,"Lat")+s.lineEnd+"Lon: "+rgps.formatCoordinate(_ba,ini._lastlongitude ,"Lon")+s.lineEnd+"Alt: "+s.formatNumber(_ba,ini._lastaltitude ,3,15)+s.lineEnd+"--- Nuevas: ---"+s.lineEnd+"Lat: "+rgps.formatCoordinate(_ba,_newlatitude,"Lat")+s.lineEnd+"Lon: "+rgps.formatCoordinate(_ba,_newlongitude,"Lon")+s.lineEnd+"Alt: "+s.formatNumber(_ba,_altitude,3,15)+s.lineEnd,"Atenci\u00f3n:",_ba);
 };
 };
// Stored even when the previous values were zero, so the first valid sentence sets the reference
// silently.
ini._lastlatitude  = _newlatitude;
ini._lastlongitude  = _newlongitude;
ini._lastaltitude  = _altitude;
 };
 };
 } 
       catch (Exception e) {
// Failures are recorded on the process-level BA when there is one, and are not rethrown.
if (_ba.processBA != null) {
_ba = _ba.processBA;
 }
_ba.setLastException(e);
 };
return "";
 }
/*
 * Reads the base GPS position from a text record and converts it to geodetic degrees. It also
 * warns when that position differs from the stored base position, then saves the new one into the
 * shared ini. The conversion always runs with WGS84 ellipsoid parameters; any other datum's
 * parameters are swapped out and put back around the call. Results pass through shared settings
 * fields: _ecef_a_geodatum is called first, and its latRad, lonRad and ellipsoidHeight outputs are
 * read afterwards.
 */

	
	/**
	 * Always returns an empty string; the outcome is the side effect on ini.baseLatitude,
	 * baseLongitude and baseHeight, plus an optional message box.
	 */
	public static String _checkbasecoords(BA ba, String _data) throws Exception{
		//Chequea si las coordenadas del GPS Base han cambiado
		try {
		    anywheresoftware.b4a.objects.collections.List _gpsparam = new anywheresoftware.b4a.objects.collections.List();
		    anywheresoftware.b4a.objects.collections.List _lat_lon = null;
		    String _vl = "";
		    double _prev_latitude = 0;
		    double _prev_longitude = 0;
		    double _prev_altitude = 0;
		    double _latitude = 0;
		    double _longitude = 0;
		    double _altitude = 0;

		    // Expects at least two ';'-separated fields; the second is split on ',' and its items
		    // 1 to 3 are used, so a shorter record throws and ends in the catch block.
		    _gpsparam = s.splitToList(ba, _data,";");
		    _vl = BA.ObjectToString(_gpsparam.Get((int) (1)));
		    _lat_lon = s.splitToList(ba, _vl,",");
		    _latitude = s.toDouble(ba, BA.ObjectToString(_lat_lon.Get((int) (1))));
		    _longitude = s.toDouble(ba, BA.ObjectToString(_lat_lon.Get((int) (2))));
		    _altitude = s.toDouble(ba, BA.ObjectToString(_lat_lon.Get((int) (3))));

		    //Identificar si el dátum activo es WGS84
		    if (ini.datumName.equals("WGS84")) {
		        //Si el Datum es WGS84, ejecuta el proceso de conversion
		        //En caso contrario, como la pretencion es tener las coordenadas
		        //radianes para convertir la latitud, longitud a metros,
		        //cambiar momentaneamente el dátum al parámetro
		        //Geodesico WGS84 y generar las coordenadas radianes

		        rgps._ecef_a_geodatum(ba, _latitude,_longitude,_altitude);
		    } else {
		        //Salva los parámetros del dátum actual
		        double _saved_semimajoraxis = ini.ellipsoidA;
		        // Keeps every datum parameter so the user's datum can be put back after the
		        // WGS84-only conversion.
		        double _saved_invflattening = ini.ellipsoidInverseFlattening;
		        double _saved_shiftx = ini.datumDx;
		        double _saved_shifty = ini.datumDy;
		        double _saved_shiftz = ini.datumDz;
		        double _saved_rotx = ini.datumRx;
		        double _saved_roty = ini.datumRy;
		        double _saved_rotz = ini.datumRz;
		        double _saved_scale = ini.datumScale;

		        //parámetros WGS84 sin transformación geodésica
		        ini.ellipsoidA = 6378137;
		        ini.ellipsoidInverseFlattening = 298.257223563;
		        ini.datumDx = 0;
		        ini.datumDy = 0;
		        ini.datumDz = 0;
		        ini.datumRx = 0;
		        ini.datumRy = 0;
		        ini.datumRz = 0;
		        ini.datumScale = 0;

		        //Transforma a WGS84 para dejar latitud, longitud y altura en
		        //Radianes
		        rgps._ecef_a_geodatum(ba, _latitude,_longitude,_altitude);

		        //Restaura los parámetros del dátum actual
		        ini.ellipsoidA = _saved_semimajoraxis;
		        // The restore follows the call directly rather than sitting in a finally block, so
		        // an exception from _ecef_a_geodatum leaves the WGS84 values in ini.
		        ini.ellipsoidInverseFlattening = _saved_invflattening;
		        ini.datumDx = _saved_shiftx;
		        ini.datumDy = _saved_shifty;
		        ini.datumDz = _saved_shiftz;
		        ini.datumRx = _saved_rotx;
		        ini.datumRy = _saved_roty;
		        ini.datumRz = _saved_rotz;
		        ini.datumScale = _saved_scale;
		    }
		    //Alojar coordenadas geo del gps base
		    _prev_latitude = ini.latRad * 180/Math.PI;
		    // Radians to degrees, e.g. a latRad of 0.5 gives 0.5 * 180 / PI, about 28.648.
		    _prev_longitude = ini.lonRad * 180/Math.PI;
		    // Height is ellipsoid height less antenna height and geoid separation, e.g. 100 - 2 -
		    // 20 = 78.
		    _prev_altitude = ini.ellipsoidHeight - ini.antennaHeight - ini.geoidSeparation;

		    //Valida si las coordenadas difieren de las anteriores
		    if (ini.baseLat != 0 && ini.baseLon != 0 && (ini.baseLat != _prev_latitude || ini.baseLon != _prev_longitude)) {
		        Common.Msgbox("Las Coordenadas del GPS Base son distintas de las anteriores: " + s.lineEnd + "--- Anteriores: ---" + s.lineEnd + "Lat: " + rgps.formatCoordinate(ba, ini.baseLat,"Lat") + s.lineEnd + "Lon: " + rgps.formatCoordinate(ba, ini.baseLon,"Lon") + s.lineEnd + "Alt: " + s.formatNumber(ba,ini.baseAlt,3,15) + s.lineEnd + "--- Nuevas: ---" + s.lineEnd + "Lat: " + rgps.formatCoordinate(ba, _prev_latitude,"Lat") + s.lineEnd + "Lon: " + rgps.formatCoordinate(ba, _prev_longitude,"Lon") + s.lineEnd + "Alt: " + s.formatNumber(ba,_prev_altitude,3,15) + s.lineEnd,"Atención:", ba);
		    }

		    //Ingresa las coordenadas geo del gps base
		    ini.baseLat = _prev_latitude;
		    // Overwritten even after the warning, so the newest base reading always replaces the
		    // previous one.
		    ini.baseLon = _prev_longitude;
		    ini.baseAlt = _prev_altitude;

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
		}
		return "";
	}
/*
 * Parses comma-separated radio sentences and writes the signal state into shared settings fields:
 * latency, fix mode, signal flag and quality. _parseradiodata reads fields 4 and 5 and sets all of
 * them. _checksignal can only raise the signal flag, when field 3 is a number above 200. Both
 * return an empty string.
 */

public static String  _parseradiodata(BA ba, String _lineavalida) throws Exception{
List _parts = new anywheresoftware.b4a.objects.collections.List();
int _fix_type = 0;
int _latencia = 0;
// Stamped before any check, so short or unparseable lines still count as an update.
ini.lastUpdate = rutinas.getNowSeconds(ba);
// sentence too short: no radio data
if (_lineavalida.length()<20) { 
ini._signalflag = (int) (0);
ini._radio_latencia = 999.0;
ini._radio_calidad = (int) (0);
return "";};
try { _parts = s.splitToList(ba,_lineavalida,",");
// quality indicator
_fix_type = (int)(BA.ObjectToNumber(_parts.Get((int) (4))));
// latency in milliseconds
_latencia = (int)(BA.ObjectToNumber(_parts.Get((int) (5))));
// Stored in seconds, e.g. 1500 ms becomes 1.5.
ini._radio_latencia = _latencia/(double)1000;
if (_fix_type==0) { 
// no fix
ini.fixType = (int) (1);
ini._signalflag = (int) (0);
ini._radio_calidad = (int) (0);
 }else {
// RTK
ini.fixType = (int) (2);
// more than 2 seconds of latency counts as no signal
if (_latencia/(double)1000>2) { 
ini._signalflag = (int) (0);
ini._radio_calidad = (int) (0);
 }else {
ini._signalflag = (int) (1);
ini._radio_calidad = (int) (100);
 };
 };
 } 
       catch (Exception e44) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e44);Common.Log(Common.LastException(ba).getMessage());
 };
return "";
}
public static String  _checksignal(BA ba, String _linea) throws Exception{
List _parts = new anywheresoftware.b4a.objects.collections.List();
// Turning '*' into a comma moves the checksum into its own field.
String _nmeaframe = _linea.replace("*",",");
_parts = s.splitToList(ba,_nmeaframe,",");
// only numeric values are checked
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_parts.Get((int) (3))))) { 
if ((int)(BA.ObjectToNumber(_parts.Get((int) (3))))>200) { 
ini._signalflag = (int) (1);};
 };
return "";
}
/*
 * Parses one comma-separated position sentence, with its asterisks treated as extra separators,
 * into static fields: fix type, fix quality, baseline length, two bearings, speed, and position
 * and altitude offsets from a stored start point. Field text is split and converted by shared
 * helpers, and coordinates go through _gpsconverter. Time, status, error code, hemispheres and
 * altitude correction values are read and written on the shared _gpssettings object. _navpos_tipo
 * picks which of two altitude correction sets applies.
 */

public static String  _parsesentence4(BA ba,String _sentence) throws Exception{
double _ts = 0;
int _dog = 0;
int _nsats = 0;
anywheresoftware.b4a.objects.collections.List _l = null;
double _lat = 0;
double _lon = 0;
double _alt = 0;
double _alt2 = 0;
double _t2 = 0;
double _b2 = 0;
// A sentence with fewer than five asterisks is ignored outright, before even nowSeconds is
// refreshed.
if (s.indexOfOneBased(ba,_sentence,"*")<5) { 
return "";};
_ts = 0;
ini.nowSeconds = rutinas.getNowSeconds(ba);
_sentence = _sentence.replace("*",",");
_l = new anywheresoftware.b4a.objects.collections.List();
_l = s.splitToList(ba,_sentence,",");
// Fewer than 25 fields sets errorCode to -50 and skips all field parsing.
if (_l.getSize()<25) { 
ini._errorcode = -50;
 }else {
try { 
lastSentence = BA.ObjectToString(_l.Get((int) (2)));
ini._fixindicator = BA.ObjectToString(_l.Get((int) (3)));
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (4))));
_dog = 0;
_dog = s.toInt(ba,_l.Get((int) (5)));
if (BA.NumberToString(_dog).equals(BA.NumberToString(0))) { 
_ts = 2;};
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (6))));
_nsats = 0;
_nsats = s.toInt(ba,_l.Get((int) (7)));
// Map the value in field 7 to a fix type
if (_nsats==254) { 
// The fixType set here can still be replaced, since a value of exactly 1 in field 9 forces it to
// 2.
fixType = (int) (3);}
else if(_nsats==253) { 
fixType = (int) (2);}
else if(_nsats==255) { 
fixType = (int) (1);}
else if(_nsats==2) { 
fixType = (int) (3);}
else if(_nsats==1) { 
fixType = (int) (3);}
else {
fixType = (int) (0);};
_nsats = s.toInt(ba,_l.Get((int) (8)));
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (9))));
if (_ts==1) { 
fixType = (int) (2);};
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (10))));
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (11))));
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (12))));
// The coordinates from fields 12 and 13 keep their sign after conversion, and that sign sets the
// hemisphere letters further down.
_lat = rgps.ddmmToDegrees(ba,_ts);
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (13))));
_lon = rgps.ddmmToDegrees(ba,_ts);
_alt = 0;
_alt = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (14))));
// A _navpos_tipo of 0 uses mode, lastAltitude, covertThreshold and geoidOffset; any other value
// uses their counterparts ending in 2.
if (_navpos_tipo==0) { 
if (ini._modo_medida_antena1==2) { 
// Raising lastAltitude just above covertThreshold keeps the square root argument positive, e.g.
// threshold 2 and lastAltitude 1 become 2.001, giving sqrt(0.004001) ≈ 0.063.
if (ini._altura_antena1<ini._semidiametro_antena1) { 
ini._altura_antena1 = (double) (ini._semidiametro_antena1+.001);};
// Example: alt 100, lastAltitude 5, threshold 3 and geoidOffset 1 give 100 − sqrt(25 − 9) − 1 =
// 95.
_alt2 = _alt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini._altura_antena1,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(ini._semidiametro_antena1,(double) (2)))-ini._offset_antena1;
 }else {
_alt2 = _alt-ini._altura_antena1-ini._offset_antena1;
 };
 }else {
if (ini._modo_medida_antena2==2) { 
if (ini._altura_antena2<ini._semidiametro_antena2) { 
ini._altura_antena2 = (double) (ini._semidiametro_antena2+.001);};
_alt2 = _alt-anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini._altura_antena2,(double) (2))-anywheresoftware.b4a.keywords.Common.Power(ini._semidiametro_antena2,(double) (2)))-ini._offset_antena2;
 }else {
_alt2 = _alt-ini._altura_antena2-ini._offset_antena2;
 };
 };
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (15))));
_t2 = 0;
_b2 = 0;
_t2 = _ts;
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (16))));
_b2 = _ts;
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (17))));
// baseLength is the hypotenuse of fields 15 and 16, so 3 and 4 give 5.
baseLength = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_t2,(double) (2))+anywheresoftware.b4a.keywords.Common.Power(_b2,(double) (2)));
bearing2 = _ts;
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (20))));
bearing = _ts;
_ts = s.toDouble(ba,BA.ObjectToString(_l.Get((int) (21))));
gpsSpeed = _ts;
// _nsats is reused as a scratch value here, and field 25, when present, becomes fixQuality.
if (_l.getSize()>25) { 
_nsats = s.toInt(ba,_l.Get((int) (25)));
fixQuality = _nsats;
 };
// A latitude or longitude of exactly zero is reported as N or E.
if (_lat<0) { 
ini.latHemisphere = "S";
 }else {
ini.latHemisphere = "N";
 };
if (_lon<0) { 
ini.lonHemisphere = "W";
 }else {
ini.lonHemisphere = "E";
 };
// These are plain differences in converted coordinate units, with no conversion to distance.
accumulatedDistance = _lat-ini.originLatitude;
yOffset = _lon-ini.originLongitude;
altitude = _alt2-ini.originAltitude;
// errorCode returns to 0 only after every field parses. If an exception occurs, fields assigned
// before the failure keep their new values and errorCode keeps its previous one.
ini._errorcode = (int) (0);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
 };
// The result always comes back as an empty string, so callers read the outcome from the static
// fields and the ini.
return "";
}
/*
 * Parses an NMEA sentence into the shared ini.prefix, logging any failure instead of throwing
 * it.
 */

    // Builds ini.prefix from fields 2, 3 and 4 of a comma separated NMEA sentence.
    public static String _parseprefix(BA ba, String _s) throws Exception{
List _t = new List();
try {
// A sentence with fewer than five comma fields makes Get throw, so the catch logs it and
// ini.prefix keeps its old value.
_t = s.splitToList(ba,_s,",");
ini.prefix = BA.ObjectToString(_t.Get((int) (2)))+BA.ObjectToString(_t.Get((int) (3)))+s.rightText(ba,BA.ObjectToString(_t.Get((int) (4))),(long) (2));
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
// Always returns an empty string, so callers read the result from ini.prefix.
return "";
}
}
