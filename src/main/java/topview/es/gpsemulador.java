/*
 * Emulates a GPS receiver that speaks $PASH commands. getCommand builds each command text from a
 * numeric id and the shared ini values; the configure and menu methods send those texts through
 * rutinas.sendCommand, check each reply for ACK and drive clsdialog dialogs for port, datum,
 * elevation mask, base or rover mode and NMEA output. Incoming sentences enter processSentence,
 * which picks a parser by prefix. The parsers and _updatenavposition write position, errors and
 * satellites into static ini fields, then pass the position to an rgps conversion chosen by
 * ini.datumName. _process_globals seeds the per-reading increments that _updatenavposition adds to
 * the base position.
 */
package topview.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import android.graphics.Bitmap;

public class gpsemulador {

/**
 * Single instance; the shown code uses it only in startSimulation, to write the static
 * _navpos_tipo through an instance reference.
 */
private static gpsemulador mostCurrent = new gpsemulador();
    public static String text = "";
public static double emulatedValue = 0;
/**
 * Offsets added to ini.baseLat, baseLon and baseAlt on every simulated reading in
 * _updatenavposition; _process_globals sets them to 0.0001 degrees, 0.0001 degrees and 0.05 in the
 * height's unit.
 */
public static double _incemu_lat = 0;
public static double _incemu_lon = 0;
public static double _incemu_alt = 0;
/**
 * Added to ini._transformed_x and _transformed_y after each simulated conversion, so they shift
 * the projected result rather than the angles; _process_globals sets both to 0.
 */
public static double _inc_x = 0;
public static double _inc_y = 0;
/**
 * _process_globals sets this to 1; startSimulation and _updatenavposition set it back to 0.
 */
public static int _navpos_tipo = 0;
/**
 * Port and suffix of the last commands and the state of the options menu (declared nowhere in the
 * first commit).
 */
public static String _selectedport = "";
/**
 * _configuregpsbase sets this to "D" just before its radio modem dialog.
 */
public static String _commandsuffix = "";
/**
 * _configurereceiver2 first stores the chosen collector port name here, then overwrites it with
 * "D".
 */
public static String _mode = "";
/**
 * _process_globals resets this to "" and _csemobile0 to 0.
 */
public static String _pendingcommand = "";
public static int _csemobile0 = 0;
/**
 * Instance references to the app's other modules, all initialised to null; the methods below are
 * static and reach those modules by class name instead.
 */
public Common __c = null;
public rtns _routines = null;
public main _main = null;
public myclaseet _myclaseet = null;
public myclaseetrob _myclaseetrob = null;
public rutinas _rutinas = null;
public gpsdevecent _gpsdevecent = null;
public gpsgeomax _gpsgeomax = null;
public gpssatlab _gpssatlab = null;
public myclasegps _myclasegps = null;
public ini _gpssettings = null;
public gpstersus _gpstersus = null;
public rgps _coordinatetransform = null;
public gpsunicore _gpsunicore = null;
public gpsprexiso _gpsprexiso = null;
public gpsgintec _gpsintecgps_i = null;
public gpsaltus _gpsaltus = null;
public s _s = null;
public gpsnmea _gpsnmea = null;
public gpsublox _gpsublox = null;
public moddatum _moddatum = null;
public modexpxyz _modexpxyz = null;
public conv_etrs89 _conv_etrs89 = null;
public rgeo _rgeo = null;
public gpssouth _gpssouth = null;
public usbpl2303 _usbpl2303 = null;
public gpstopcon _gpstopcon = null;
public gpsfoif _gpsfoif = null;
public gpsstonex _gpsstonex_ptr = null;
public modestac _modestac = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsleica _gpsleica = null;
public gpssherpa _gpssherpa = null;
    /**
     * Always throws: a code module has no instance object to hand out.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    public rsql _rsql = null;
    public gpssokkia _gpssokkia = null;
    public gpschc _gpschc = null;
    public db _db = null;
    public modimpxyz _modimpxyz = null;
    public gpssinognss _gpssinognss = null;
    public gpstrimble _gpstrimble = null;
    public gpsjavad _gpsjavad = null;
    public gpsgeosum _gpsgeosum = null;
    public gpsthales _gpsthales = null;
    public gpsnorth _gpsnorth = null;
    public gpsashtech _gpsashtech = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public gpsinterno _gpsinterno = null;
    public gpshitarget _gpshitarget = null;
    public modexpper _modexpper = null;
    public modexplon _modexplon = null;
    public modimptri _modimptri = null;
    public errormessages _errormessages = null;
    public modnivelar _modnivelar = null;
    public modimpperlt _modimpperlt = null;

    // Converts decimal degrees to the DDDMM.mmmm form (degrees * 100 + minutes).
    public static double  _decimal_to_minutes(BA _ba, double _angle) throws Exception{
double _absangle = Common.Abs(_angle);
long _degrees = (long) Common.Floor(_absangle);
// The sign is dropped, so callers have to send the hemisphere separately. Example: -36.5 gives abs
// 36.5 and degrees 36; the minutes are 0.5*60 = 30, and the result is 30 + 3600 = 3630.0.
double _minutes = (_absangle-_degrees)*60+(int) (_degrees*100);
return _minutes;
}
// This part parses a GPS sentence into the GPS settings and converts the coordinates.

	
	// Splits a fixed sample $PASHR position sentence, stores its fields in the settings,
	// keeps the unsigned values and then applies the hemisphere signs.
	public static String parseGpsSentence(BA ba) throws Exception{
// Field indices in the literal: 3 is the latitude and 5 the longitude, both in ddmm form; 4 and 6
// are their hemisphere letters and 7 is the height. rgps.ddmmToDegrees converts each angle right
// after it is read.
new List();
List st = s.splitToList(ba,"$PASHR,CPD,POS,3722.2432438,N,530.5438423,W,+34.5672,ff",",");
ini.latitude = BA.ObjectToNumber(st.Get((int) (3)));
ini.latitude = rgps.ddmmToDegrees(ba,ini.latitude);
ini.latHemisphere = BA.ObjectToString(st.Get((int) (4)));
ini.longitude = BA.ObjectToNumber(st.Get((int) (5)));
ini.longitude = rgps.ddmmToDegrees(ba,ini.longitude);
ini.lonHemisphere = BA.ObjectToString(st.Get((int) (6)));
ini.altitude = BA.ObjectToNumber(st.Get((int) (7)));
// The height is reduced by ini.geoidSeparation before it is copied into rawAltitude.
ini.altitude = ini.altitude-ini.geoidSeparation;
// The raw copies are taken before the hemisphere signs are applied, so rawLatitude and
// rawLongitude stay positive for S and W. Moving these lines below the sign flips would make them
// signed.
ini.rawLatitude = ini.latitude;
ini.rawLongitude = ini.longitude;
ini.rawAltitude = ini.altitude;
// Only an exact "S" or "W" flips the sign; any other text, including lower case, leaves the value
// positive.
if ((ini.latHemisphere).equals("S")) { 
ini.latitude = ini.latitude*-1;
};
if ((ini.lonHemisphere).equals("W")) { 
ini.longitude = ini.longitude*-1;
};
return "";
}

  // Asks for the collector port, then resets the receiver, sets the WGS84 datum and the elevation mask.
  // Returns false if the dialog is cancelled or the receiver is not connected.
  public static boolean configureReceiver(BA _ba, clsdialog _ins) throws Exception{
String _result = "";
String _tmp = "";
// The port text is seeded with "1" and parsed back to an int as the initial choice of the port
// list. It is replaced by the chosen code once the dialog returns OK.
ini._port_ /*String*/  = BA.NumberToString(1);
_ins._settitle("Puerto para Colector");
_ins.addChoice((int) (Double.parseDouble(ini._port_ /*String*/ )),"Puerto:","A,B,C,D",false,(int) (0));
// _dialog_layout returns 0 on cancel; the method then returns false before anything is sent to the
// receiver.
if (_ins._dialog_layout()==0) { 
if (true) return false;
 }else {
// Index 1 is the first and only control of this dialog. Its name goes into _selectedport and its
// code into ini._port_.
_selectedport = _ins._controlnames[(int) (1)];
ini._port_ /*String*/  = BA.NumberToString(_ins._controlcodes[(int) (1)]);
// showConnected always returns true and sets main._connected, so the reset and datum steps always
// run.
if (showConnected(_ba,_ins)) { 
// Command 0 resets the receiver. A reply without ACK only raises a message box, and the sequence
// carries on.
_result = rutinas.sendCommand(_ba,getCommand(_ba,(int) (0)),(int) (1));
if (s.indexOfOneBased(_ba,_result,"ACK")>0) { 
_ins._showmessage("Reseteando Sensor...");
 }else {
Common.Msgbox("¡Imposible Resetear Sensor!","Atención...",_ba);
 };
if (showConnected(_ba,_ins)) { 
// Command 9 sends the user-defined datum parameters (ellipsoid, shifts, rotations and scale) taken
// from ini.
_result = rutinas.sendCommand(_ba,getCommand(_ba,(int) (9)),(int) (1));
if (s.indexOfOneBased(_ba,_result,"ACK")>0) { 
_ins._showmessage("Estableciendo Datum...");
 }else {
_ins._showmessage("¡Imposible Poner Datum!");
 };
// The WGS84 datum command is sent after the UDD parameters whatever their reply was, and its own
// reply is not checked.
rutinas.sendCommand(_ba,"$PASHS,DTM,W84"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
_ins._settitle("Mascara de Elevación");
// If the elevation dialog is cancelled, the current ini.minElevation is kept and is still sent in
// the ELM command below.
_ins._formatnumberedit(ini.minElevation /*double*/ ,"Elevación:",0.0,0.0,(int) (0));
if (_ins._dialog_layout()==0) { 
 }else {
// Double.parseDouble throws on a non-numeric entry, which ends the method before the mask is sent.
ini.minElevation /*double*/  = (double)(Double.parseDouble(_ins._optionvalues[(int) (1)]));
 };
// The mask is joined as BA.NumberToString renders it and ends with a newline only, while
// getCommand texts end with CR LF.
_tmp = "$PASHS,ELM,"+BA.NumberToString(ini.minElevation /*double*/ )+"\n";
_result = rutinas.sendCommand(_ba,_tmp,(int) (1));
if (s.indexOfOneBased(_ba,_result,"ACK")>0) { 
_ins._showmessage("Elevación Mínima Impuesta...");
 }else {
Common.Msgbox("¡Imposible Imponer Elevación Mínima!","Atención...",_ba);
 };
// Returns true once the mask command is sent, even when one of the earlier replies lacked ACK.
if (true) return true;
 };
 };
 };
// Reached only when showConnected returns false.
return false;
}

	/**
	 * Sets the receiver up as an RTK base. It sends the position, the site code, the radio port
	 * and speed, base mode, the correction port and interval, optional static recording, and then
	 * saves. Each step only reports a reply without ACK, so later steps still run after an earlier
	 * one fails.
	 */
	public static String _configuregpsbase(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _cdialog) throws Exception{
String _resultado = "";
String _comando = "";
int _opcion = 0;
double _intervaloc = 0;
// Command 2 builds $PASHS,POS from ini.latitude, ini.longitude and the altitude plus antenna
// height. It also rewrites ini.latHemisphere and ini.lonHemisphere from the signs.
_resultado = rutinas.sendCommand(_ba,getCommand(_ba,(int) (2)),(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("Coord. WGS84 Impuestas...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Coord.WGS84!","Atención...",_ba);
 };
// Command 3 sends ini.siteCode extended with underscores and sliced to the SIT field.
_resultado = rutinas.sendCommand(_ba,getCommand(_ba,(int) (3)),(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("Nombre de Base Impuesta...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Nombre de Base!","Atención...",_ba);
 };
BA.NumberToString(4);
_commandsuffix = "D";
BA.NumberToString(1);
_cdialog._settitle("Configuración de RadioModem");
// The dialog opens on the values in ini._com_base. Controls 1 to 5 are the port, baud index, data
// bits, parity and stop bits, in the order added.
_cdialog.addChoice(ini._com_base.Puerto,"Puerto:","A,B,C,D",false,(int) (0));
_cdialog.addChoice(ini._com_base.Baudios,"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
// the data bits are kept as 7 plus the index of the chosen entry
_cdialog.addChoice(ini._com_base.BitDatos-7,"Bits de Datos:","8",false,(int) (0));
_cdialog.addChoice(ini._com_base.Paridad,"Paridad:","Ninguna",false,(int) (0));
_cdialog.addChoice(ini._com_base.StopBit,"Stop Bits:","1",false,(int) (0));
// Only OK (1) stores the choices. Parity and stop bits each offer a single entry and are stored as
// 1 whatever was returned.
if (_cdialog._dialog_layout()==1) { 
ini._com_base.Puerto = _cdialog._controlcodes[(int) (1)];
ini._com_base.Baudios = _cdialog._controlcodes[(int) (2)];
// Example: a stored 8 opens the list at 1, and a returned code 1 is stored back as 8.
ini._com_base.BitDatos = (int) (_cdialog._controlcodes[(int) (3)]+7);
ini._com_base.Paridad = (int) (1);
ini._com_base.StopBit = (int) (1);
 };
// The port goes out as its number and the baud rate as its list index rather than the rate itself.
// With Puerto 1 and Baudios 4, the text is "$PASHS,SPD,1," followed by the formatted 4 and CR LF.
_comando = "$PASHS,SPD,"+BA.NumberToString(ini._com_base.Puerto)+","+s.formatNumber(_ba,ini._com_base.Baudios,(int) (0),(int) (15))+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+anywheresoftware.b4a.keywords.Common.Chr((int) (10));
_resultado = rutinas.sendCommand(_ba,_comando,(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("Puerto "+BA.NumberToString(ini._com_base.Puerto)+" a "+s.formatNumber(_ba,ini._com_base.Baudios,(int) (0),(int) (15))+" ...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible poner Puerto "+BA.NumberToString(ini._com_base.Puerto)+" a "+s.formatNumber(_ba,ini._com_base.Baudios,(int) (0),(int) (15))+" !","Atención...",_ba);
 };
// Command 4 switches to base mode; command 5 below routes the corrections to port B.
_resultado = rutinas.sendCommand(_ba,getCommand(_ba,(int) (4)),(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("GPS en modo BASE...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Modo Base!","Atención...",_ba);
 };
_resultado = rutinas.sendCommand(_ba,getCommand(_ba,(int) (5)),(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("Radio Moden en B...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Salida Radio Moden!","Atención...",_ba);
 };
// The correction interval is fixed at 1.0, formatted without decimals.
_comando = "$PASHS,CPD,PED,"+s.formatNumber(_ba,1.0,(int) (0),(int) (15))+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+anywheresoftware.b4a.keywords.Common.Chr((int) (10));
_resultado = rutinas.sendCommand(_ba,_comando,(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("Correcciones cada "+s.formatNumber(_ba,1.0,(int) (0),(int) (15))+" Seg....");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Intervalo de Correciones!","Atención...",_ba);
 };
// Msgbox2 maps "Si" to POSITIVE and "No" to NEGATIVE. Any other result skips both branches, and
// the method goes straight to saving.
_opcion = anywheresoftware.b4a.keywords.Common.Msgbox2("DesActivar Mixto (Pos-Proceso)","Pos_Proceso","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba);
// "No" keeps mixed mode and asks for the recording interval, "Si" turns static recording off
if (_opcion==DialogResponse.NEGATIVE) { 
// The interval text is parsed with Double.parseDouble, so a non-numeric entry throws and the save
// command is never sent.
_intervaloc = (double)(Double.parseDouble(rutinas._inputdialog(_ba,BA.NumberToString(0.0),(int) (2),"Intervalo de Registros (Seg.)","RTK+ESTATICO")));
_comando = "$PASHS,RCI,"+s.formatNumber(_ba,_intervaloc,(int) (0),(int) (15))+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+anywheresoftware.b4a.keywords.Common.Chr((int) (10));
_resultado = rutinas.sendCommand(_ba,_comando,(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("Grabación cada "+s.formatNumber(_ba,_intervaloc,(int) (0),(int) (15))+" ...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Intervalo de Grabaciones!","Atención...",_ba);
 };
 }else if(_opcion==DialogResponse.POSITIVE) { 
// Command 73 is $PASHS,REC,N.
_comando = getCommand(_ba,(int) (73));
_resultado = rutinas.sendCommand(_ba,_comando,(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("Grabación Estatica Desactivada...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Grab.Estat.!","Atención...",_ba);
 };
 };
// Command 8 ($PASHS,SAV) saves the current parameters in the receiver. It runs whatever the
// earlier replies were.
_comando = getCommand(_ba,(int) (8));
_resultado = rutinas.sendCommand(_ba,_comando,(int) (1));
if (s.indexOfOneBased(_ba,_resultado,"ACK")>0) { 
_cdialog._showmessage("Parámetros Actuales Grabados...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Grabar Parámetros!","Atención...",_ba);
 };
_cdialog._showmessage("");
return "";
}

	/**
	 * Rover counterpart of configureReceiver and _configuregpsbase. It picks the collector port,
	 * resets, sets the datum and elevation mask, sets the radio port, switches to rover mode, asks
	 * for the multipath level and saves. Only a cancel in the first dialog stops it; later cancels
	 * fall back to defaults or skip one step.
	 */
	public static String _configurereceiver2(BA ba, clsdialog _fd) throws Exception{
		String _port = "";
		String _cmd = "";
		String _reply = "";
		String _srx = "";
		String _baudchoice = "";
		double _elevation = 0d;
		double _newbaud;
		int _newdatabits = 0;
		int _level = 0;
		_port = BA.NumberToString(1);
		_fd._settitle("Puerto para Colector");
		_fd.addChoice((int) (Double.parseDouble(_port)),"Puerto:","A,B,C,D",false,0);
		// Any result other than 0 goes ahead. The port name goes into _mode and its code into the
		// local _port.
		if (_fd._dialog_layout()!=0) {
			_mode = _fd._controlnames[(int) (1)];
			_port = BA.NumberToString(_fd._controlcodes[(int) (1)]);
			if (showConnected(ba, _fd)) {
				_cmd = getCommand(ba, 0);
				_srx = rutinas.sendCommand(ba, _cmd,(int) (1));
				if (s.indexOfOneBased(ba, _srx,"ACK")>0) {
					_fd._showmessage("Reseteando Sensor");
				}
				else {
					Common.Msgbox("¡Imposible Resetear Sensor!", "Atención...", ba);
				};
				if (showConnected(ba, _fd)) {
					_cmd = getCommand(ba, 9);
					_srx = rutinas.sendCommand(ba, _cmd,(int) (1));
					if (s.indexOfOneBased(ba, _srx,"ACK")>0) {
						_fd._showmessage("Estableciendo Datum");
					}
					else {
						Common.Msgbox("¡Imposible Poner Datum!", "Atención...", ba);
					};
					// This datum command ends with a newline only, unlike the CR LF endings of
					// getCommand.
					_srx = rutinas.sendCommand(ba, "$PASHS,DTM,W84\n",(int) (1));
					// Double.parseDouble throws on a non-numeric entry. A negative entry such as
					// -10 is stored and sent as 10 through Common.Abs.
					_elevation = Double.parseDouble(rutinas._inputdialog(ba, BA.NumberToString(ini.minElevation),(int) (2),"Mascara de Elevación","Elevación (º):"));
					ini.minElevation = Common.Abs(_elevation);
					_cmd = "$PASHS,ELM,"+s.formatNumber(ba, ini.minElevation,(int) (0),(int) (15))+"\n";
					_srx = rutinas.sendCommand(ba, _cmd,(int) (1));
					if (s.indexOfOneBased(ba, _srx,"ACK")>0) {
						_fd._showmessage("Elevación Mínima Impuesta");
					}
					else {
						Common.Msgbox("¡Imposible Imponer Elevación Mínima!", "Atención...", ba);
					};
					// Defaults kept if the radio dialog is cancelled: port text "4" and baud index
					// "5", which gives "$PASHS,SPD,4,5", with _newbaud 0 in the messages.
					_port = BA.NumberToString(4);
					_mode = "D";
					_baudchoice = BA.NumberToString(5);
					_fd._settitle("Configuración de RadioModem");
					_fd.addChoice(ini._com_rover.Puerto,"Puerto:","A,B,C,D",false,0);
					_fd.addChoice(ini._com_rover.Baudios,"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,0);
					_fd.addChoice(ini._com_rover.BitDatos-7,"Bits de Datos:","8",false,0);
					_fd.addChoice(ini._com_rover.Paridad,"Paridad:","Ninguna",false,0);
					_fd.addChoice(ini._com_rover.StopBit,"Stop Bits:","1",false,0);
					if (_fd._dialog_layout()==1) {
						// On OK the port is sent by its control name and the baud rate by its
						// control code. _newbaud is parsed from the control name at index 2 and
						// appears only in the messages.
						_port = _fd._controlnames[(int) (1)];
						_newbaud = Double.parseDouble(_fd._controlnames[(int) (2)]);
						_newdatabits = _fd._controlcodes[(int) (3)]+7;
						_baudchoice = BA.NumberToString(_fd._controlcodes[(int) (2)]);
					}
					else {
						_newbaud = 0d;
					};
					_cmd = "$PASHS,SPD,"+_port+","+_baudchoice+"\n";
					_srx = rutinas.sendCommand(ba, _cmd,(int) (1));
					if (s.indexOfOneBased(ba, _srx,"ACK")>0) {
						_fd._showmessage("Puerto "+_port+" a "+s.formatNumber(ba, _newbaud,(int) (0),(int) (15))+" ...");
					}
					else {
						Common.Msgbox("¡Imposible poner Puerto "+_port+" a "+s.formatNumber(ba, _newbaud,(int) (0),(int) (15))+" !", "Atención...", ba);
					};
					// Command 11 is $PASHS,CPD,MOD,ROV.
					_cmd = getCommand(ba, 11);
					_srx = rutinas.sendCommand(ba, _cmd,(int) (1));
					if (s.indexOfOneBased(ba, _srx,"ACK")>0) {
						_fd._showmessage("Estableciendo Modo Rover");
					}
					else {
						Common.Msgbox("¡Imposible Modo Rover!", "Atención...", ba);
					};
					_fd._settitle("Nivel MultiPath");
					// The list opens on entry 2 (Bajo). The returned code minus 1 gives the level,
					// so Nulo sends 0 and Severo sends 4; codes outside 1 to 5 send nothing, and a
					// cancel skips the step.
					_fd.addChoice(2,"Nivel:","Nulo,Bajo,Medio,Alto,Severo",false,0);
					if (_fd._dialog_layout()!=0) {
						_level = _fd._controlcodes[(int) (1)]-1; //0-1-2-3-4
						if (_level>=0 && _level<=4) {
							_reply = rutinas.sendCommand(ba, "$PASHS,CPD,MTP,"+s.formatNumber(ba, _level,(int) (0),(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
							if (s.indexOfOneBased(ba, _reply,"ACK")>0) {
								_fd._showmessage("Estableciendo MultiPath en Nivel "+s.formatNumber(ba, _level,(int) (0),(int) (15))+"...");
							}
							else {
								Common.Msgbox("¡Imposible Modificar MultiPath!", "Atención...", ba);
							};
						};
					};
					// Command 8 saves the parameters. It runs whenever the collector port was
					// chosen.
					_srx = rutinas.sendCommand(ba, getCommand(ba, 8),(int) (1));
					if (s.indexOfOneBased(ba, _srx,"ACK")>0) {
						_fd._showmessage("Parámetros Actuales Grabados");
					}
					else {
						Common.Msgbox("¡Imposible Grabar Parámetros!", "Atención...", ba);
					};
				};
				};
		};
		return "";
	}
	public static String _emptyconfigure(BA ba, clsdialog _fd) throws Exception{
		return "";
	}
	
	/* ====================================================================
	 * getCommand(commandId) - Return Ashtech $PASH command text for the given command ID.
	 * Uses static globals: latitude, longitude, height, heightOffset, siteCode, zone,
	 * latitudeHemisphere, longitudeHemisphere, the user-defined datum parameters,
	 * formatCoordinate(), padField(), sliceField().
	 * ==================================================================== */
	public static String getCommand(anywheresoftware.b4a.BA ba, int commandId) throws Exception {
		String command = "";
		// Every command ends with CR (13) and LF (10). The ids form a fixed table rather than a
		// range, so gaps such as 13 or 62 fall through to the final branch.
		if (commandId == 0) {
			// Reset receiver
			command = "$PASHS,RST" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 1) {
			// Query position
			command = "$PASHQ,POS" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 2) {
			// Set position
			// Auto-detect hemisphere from sign of latitude/longitude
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
			// Build: $PASHS,POS,lat,N/S,lon,E/W,height<CR><LF>
			final String latPadded = s.formatNumber(ba, _decimal_to_minutes(ba, ini.latitude), 7, 15);
			final String latDir = ini.latHemisphere;
			final String lonPadded = s.formatNumber(ba, _decimal_to_minutes(ba, ini.longitude), 7, 15);
			final String lonDir = ini.lonHemisphere;
			// The antenna height ini._altura_antena1 is added here. parseRecord, startSimulation
			// and _updatenavposition subtract it from the heights they store.
			final double totalHeight = ini.altitude + ini._altura_antena1;
			final String heightPadded = s.formatNumber(ba, totalHeight, 3, 15);
			command = "$PASHS,POS," + latPadded + "," + latDir + "," + lonPadded + "," + lonDir + "," + heightPadded
					+ BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 3) {
			// Set site code
			final String sitePadded = s.midText(ba, (ini.siteCode + "____"), 1, 4);
			command = "$PASHS,SIT," + sitePadded + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 4) {
			// Set receiver mode to BASE
			command = "$PASHS,CPD,MOD,BAS" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 5) {
			// Set differential port B
			command = "$PASHS,CPD,PRT,B" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 6) {
			// Set PED 1
			command = "$PASHS,CPD,PED,1" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 7) {
			// Save settings - confirm
			command = "$PASHS,SAV,Y" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 8) {
			// Save settings
			command = "$PASHS,SAV" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 9) {
			// Set user-defined datum parameters
			final String semiMajorPadded = s.formatNumber(ba, ini.ellipsoidA, 3, 15);
			final String inverseFlatteningPadded = s.formatNumber(ba, ini.ellipsoidInverseFlattening, 8, 15);
			final String shiftXPadded = s.formatNumber(ba, ini.datumDx, 2, 15);
			final String shiftYPadded = s.formatNumber(ba, ini.datumDy, 2, 15);
			final String shiftZPadded = s.formatNumber(ba, ini.datumDz, 2, 15);
			final String rotationXPadded = s.formatNumber(ba, ini.datumRx, 4, 15);
			final String rotationYPadded = s.formatNumber(ba, ini.datumRy, 4, 15);
			final String rotationZPadded = s.formatNumber(ba, ini.datumRz, 4, 15);
			final String scalePadded = s.formatNumber(ba, ini.datumScale, 11, 15);
			command = "$PASHS,UDD,0," + semiMajorPadded + "," + inverseFlatteningPadded + "," + shiftXPadded + "," + shiftYPadded + "," + shiftZPadded + "," + rotationXPadded + "," + rotationYPadded + "," + rotationZPadded + "," + scalePadded 
					+ BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 10) {
			// Query UTM
			command = "$PASHQ,UTM" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 11) {
			// Set receiver mode to ROVER
			command = "$PASHS,CPD,MOD,ROV" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 12) {
			// Set DTM mode UDD
			command = "$PASHS,DTM,UDD" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 20) {
			// Query GGA
			command = "$PASHQ,GGA" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 50) {
			// Query warnings
			command = "$PASHQ,WARN" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 60) {
			// FUM confirm
			command = "$PASHS,FUM,Y" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 61) {
			// FZN - zone code
			final String zonePadded = s.formatNumber(ba, ini.zoneNumber, 0, 15);
			command = "$PASHS,FZN," + zonePadded + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 70) {
			// Set interval
			command = "$PASHS,RCI,5" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 71) {
			// Set antenna height
			final String heightOffsetPadded = s.formatNumber(ba, ini._altura_antena1, 3, 15);
			command = "$PASHS,ANH," + heightOffsetPadded + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 72) {
			// Record ON
			command = "$PASHS,REC,Y" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 73) {
			// Record OFF
			command = "$PASHS,REC,N" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 80) {
			// Query GSV
			command = "$PASHQ,GSV" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else if (commandId == 81) {
			// Query SAT
			command = "$PASHQ,SAT" + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
		} 
		else {
			// Unknown - return sentinel value
			command = "-53";
		}
		return command;
	}
// Handles the GPS emulator's connection status, the NMEA-style sentence
// dispatch and the sensor identity dialog.


    /**
     * Reports the emulator as connected and marks the GPS as ready.
     */
    public static boolean showConnected(BA ba, clsdialog clsdialog1) throws Exception {
        // Only shows a message and sets main._connected. No port is opened, so every configuration
        // step guarded by this call goes ahead.
        clsdialog1._showmessage("GPS Emulador Conectado...");
        main._connected = true;
        return true;
    }

    /** Does nothing. */
    public static String idleStatus(BA ba, clsdialog clsdialog1) throws Exception {
        return "";
    }

    /** Sets the offset to zero. */
    public static String resetOffset(BA ba) throws Exception {
        ini.offset = 0.0d;
        return "";
    }

    /** Shows a message that the function is unavailable. */
    public static String showUnavailable(BA ba, clsdialog clsdialog1) throws Exception {
        clsdialog1._showmessage("No Disponible...");
        return "";
    }

    /**
     * Handles one sentence from the emulator and dispatches it to the
     * matching parser. UTM sentences are ignored; NAK and unknown sentences
     * set the last result to -1 and -53.
     */
    public static String processSentence(BA ba, String bufferdata) throws Exception {
        // The tests run in order and the first match wins. A buffer holding several sentences is
        // handled only by the earliest prefix tested, so reordering these branches changes which
        // parser runs.
        if (s.indexOfOneBased(ba, bufferdata, "$PASHR,POS") > 0) {
            parseRecord(ba, bufferdata);
        } else if (s.indexOfOneBased(ba, bufferdata, "$PASHR,UTM") > 0) {
            // nothing to do
        } else if (s.indexOfOneBased(ba, bufferdata, "$GPGGA") > 0) {
            _convertcoordinates(ba, bufferdata);
        } else if (s.indexOfOneBased(ba, bufferdata, "$PASHR,WARN") > 0) {
            checkStatus(ba, bufferdata);
        } else if (s.indexOfOneBased(ba, bufferdata, "$GPGSV") > 0) {
            readSatellites(ba, bufferdata);
        } else if (s.indexOfOneBased(ba, bufferdata, "$PASHR,SAT") > 0) {
            readSampleSatellites(ba);
        } else if (s.indexOfOneBased(ba, bufferdata, "$PASHR,NAK") > 0) {
            // ini.status records the outcome: -1 for a NAK and -53 for any sentence that matches
            // no prefix.
            ini.status = -1;
        } else {
            ini.status = -53;
        }
        return "";
    }

    /**
     * Sends the identification queries and shows the serial number, model,
     * version and options parsed from a fixed sample response.
     */
    public static String showSensorIdentity(BA ba) throws Exception {
        // The RID query is sent first. The RID literal below is then split by commas: field 2 is
        // shown as the model, 4 as the version and 5 as the options.
        rutinas.sendCommand(ba, new StringBuilder().append("$PASHQ,RID").append(BA.ObjectToString(Common.Chr(13))).append(BA.ObjectToString(Common.Chr(10))).toString(), 1);
        if (s.indexOfOneBased(ba, "$PASHR,RID,UZ,30,ZC00,BUE-MFT3JKI-H-,0A13*72", "$PASHR,RID,") > 0) {
            new List();
            List parts2 = s.splitToList(ba, "$PASHR,RID,UZ,30,ZC00,BUE-MFT3JKI-H-,0A13*72", ",");
            String mod = BA.ObjectToString(parts2.Get(2));
            String ver = BA.ObjectToString(parts2.Get(4));
            String opt = BA.ObjectToString(parts2.Get(5));
            rutinas.sendCommand(ba, new StringBuilder().append("$PASHQ,SID").append(BA.ObjectToString(Common.Chr(13))).append(BA.ObjectToString(Common.Chr(10))).toString(), 1);
            // The serial number is the SER# text without its last five characters.
            Common.Msgbox(new StringBuilder().append("N\u00baSerie: ").append(s.leftText(ba, "SER#: ZE220010627_", s.textLength(ba, "SER#: ZE220010627_") - 5)).append("\n").append("Modelo: ").append(mod).append("\n").append("Versi\u00f3n: ").append(ver).append("\n").append("Opciones: ").append(opt).toString(), "Identificaci\u00f3n del Sensor", ba);
        }
        return "";
    }

    /**
     * Runs the NMEA menu until it is cancelled. Options 1 to 6 ask for an output port and an
     * interval, set the output period and switch one message on at that port; option 7 switches
     * all messages off.
     */
    public static String activateNmeaMessages(BA ba, clsdialog clsdialog) throws Exception {
        int option = 99;
        int outputPort = 0;
        double interval = 0;
        String nmeaCommand = "";
        String response = "";
        String portName = "";
        // option starts at 99 only so that the loop body runs once; every pass rebuilds and
        // redraws the menu.
        while (option != 0) {
            clsdialog._settitle("Mensaje NMEA a Activar");
            clsdialog._addentry("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
            clsdialog._addentry("", "GSV: Satélites Visados", 400);
            clsdialog._addentry("", "RRE: Residual Error", 400);
            clsdialog._addentry("", "ASH POS: Lat,Lon,Alt Hdop,Vdop,Modo", 400);
            clsdialog._addentry("", "ASH UTM: X,Y,Z, Pdop y Modo", 400);
            clsdialog._addentry("", "ASH SAT: Satélites Visados", 400);
            clsdialog._addentry("", "DesActivar Todos los Mensajes", 400);
            option = clsdialog._dialog_layout();
            // A cancel in the menu or in the port dialog returns at once, and nothing is sent on
            // that pass.
            if (option == 0) {
                return "";
            } else if (option < 7 && option > 0) {
                clsdialog._settitle("Puerto de Salida");
                clsdialog.addChoice(1, "Puerto:", "A,B,C,D", false, 0);
                if (clsdialog._dialog_layout() == 0) {
                    return "";
                }
                outputPort = clsdialog._controlcodes[1];
                // The port letter is appended to each enable command. The turn-off-all command
                // takes no port, so the port is asked only below 7.
                portName = clsdialog._controlnames[1];
            }
            if (option < 7) {
                // interval keeps the previous pass's value as the dialog default.
                // Double.parseDouble throws on a non-numeric entry.
                interval = Double.parseDouble(rutinas._inputdialog(ba, BA.NumberToString(interval),
                    2, "Intervalo:", "Frecuencia de envio"));
            }
            // The period command is skipped for option 7, which asks for no interval.
            if (option != 7) {
                nmeaCommand = "$PASHS,NME,PER," + s.formatNumber(ba, interval, 2, 15) + "\n";
                response = rutinas.sendCommand(ba, nmeaCommand, 1);
                if (s.indexOfOneBased(ba, response, "ACK") > 0) {
                    clsdialog._showmessage("Intervalo Activado...");
                } else {
                    Common.Msgbox("¡Imposible Activar Intervalo!", "", ba);
                }
            }
            // Option 7 turns all NMEA output off
            switch(option) {
                case 1:
                    nmeaCommand = "$PASHS,NME,GGA," + portName + ",ON\n";
                    response = rutinas.sendCommand(ba, nmeaCommand, 1);
                    break;
                case 2:
                    nmeaCommand = "$PASHS,NME,GSV," + portName + ",ON\n";
                    response = rutinas.sendCommand(ba, nmeaCommand, 1);
                    break;
                case 3:
                    nmeaCommand = "$PASHS,NME,RRE," + portName + ",ON\n";
                    response = rutinas.sendCommand(ba, nmeaCommand, 1);
                    break;
                case 4:
                    nmeaCommand = "$PASHS,NME,POS," + portName + ",ON\n";
                    response = rutinas.sendCommand(ba, nmeaCommand, 1);
                    break;
                case 5:
                    nmeaCommand = "$PASHS,NME,UTM," + portName + ",ON\n";
                    response = rutinas.sendCommand(ba, nmeaCommand, 1);
                    break;
                case 6:
                    nmeaCommand = "$PASHS,NME,SAT," + portName + ",ON\n";
                    response = rutinas.sendCommand(ba, nmeaCommand, 1);
                    break;
                case 7:
                    response = rutinas.sendCommand(ba, "$PASHS,NME,ALL,OFF\n", 1);
                    break;
            }
            // Only the reply to the enable or switch-off command is checked here; a failed period
            // command was reported above.
            if (s.indexOfOneBased(ba, response, "ACK") > 0) {
                if (option < 7) {
                    clsdialog._showmessage("Mensaje Activado...");
                } else {
                    clsdialog._showmessage("Mensajes DesActivados...");
                }
            } else {
                Common.Msgbox("¡Imposible Activar Mensaje!", "", ba);
            }
        }
        return "";
    }
// GPS options menu, RTK settings dialog and the process globals of the emulator.


	
	 public static String  _showgpsoptions(BA ba,topview.es.clsdialog _dialog) throws Exception{
		        // 99 only forces the first pass; the loop ends when the menu returns 0.
		        int _selecpage = 99;
		    while (_selecpage != 0) {
		       _dialog._settitle("Opciones GPS");
		        _dialog._addentry("","Modo Estático",(int) (400));
		        _dialog._addentry("","Comando NMEA",(int) (400));
		        _dialog._addentry("","Ver Memorias",(int) (400));
		        _dialog._addentry("","Limpiar Memorias",(int) (400));
		        _dialog._addentry("","Sonidos (On/Off)",(int) (400));
		        _dialog._addentry("","Identificar Sensor",(int) (400));
		        _dialog._addentry("","Radio Pacific Crest", (int) (400));

		        // 0 closes the menu; 1..7 run the option in the order it was added
		        _selecpage = _dialog._dialog_layout();
		        if (_selecpage==0) break;
		        if (_selecpage==1) {
		            // Options 1 and 7 only show "No Disponible...".
		            showUnavailable(ba,_dialog);}
		        if (_selecpage==2) {
		            activateNmeaMessages(ba,_dialog);}
		        if (_selecpage==3) {
		            _checkcardstatus(ba);}
		        if (_selecpage==4) {
		            formatPcmcia(ba,_dialog);}
		        if (_selecpage==5) {
		            toggleSounds(ba,_dialog);}
		        if (_selecpage==6) {
		            showSensorIdentity(ba);}
               if (_selecpage==7)
                 showUnavailable(ba,_dialog);
		    }
	return "";		
	}

	 public static String  _configurertksettings(BA ba,topview.es.clsdialog _dialog) throws Exception{
		        double _newmask = 0;
		    String _command = "";
		        _newmask = ini.minElevation;
		        _dialog._settitle("Selecciones Precisiones Mínimas");
		        // ini.fixType is the initial choice, and the code returned by the dialog is stored
		        // back into it unchanged.
		        _dialog.addChoice(ini.fixType,"Modo RTK:","Navegacion,Flotante,Precisión,Diferencial",false, (int) (0));
		        // The mask entry is bounded to 0 and 90 and opens on the current ini.minElevation.
		        _dialog._formatnumberedit(_newmask,"Mascara Satélites:",0,90,3);
		        if (_dialog._dialog_layout()==0) return "";
		        ini.fixType = _dialog._controlcodes[(int) (1)];
		        // A non-numeric entry keeps the previous mask, which is still stored and sent.
		        if (Common.IsNumber(_dialog._optionvalues[(int) (2)])) {
            _newmask = s.toDouble(ba,_dialog._optionvalues[(int) (2)]);};
		        ini.minElevation = _newmask;
		        // Sends the elevation mask to the receiver and expects an ACK back
		        _command = "$PASHS,ELM,"+s.formatNumber(ba,_newmask,(int) (0),(int) (15))+"\n";
		        // Any index above 0 counts as acknowledged; otherwise the failure box is shown.
		        if (s.indexOfOneBased(ba,rutinas.sendCommand(ba,_command,(int) (1)),"ACK")>0) {
            _dialog._showmessage("Elevación Mínima Impuesta");
        }
		        else {
            Common.Msgbox("¡Imposible Imponer Elevación Mínima!","",ba);
        };
	return "";		
	}

	 public static String  _process_globals() throws Exception{
		        // Restores the emulator globals. The final increments put each simulated reading
		        // 0.0001 degrees north and east of the base and 0.05 above it. The zero
		        // assignments just before them are overwritten.
		        _pendingcommand = "";
		        _csemobile0 = 0;
		        _incemu_lat = 0;
		        _incemu_lon = 0;
		        _incemu_alt = 0;
		        _incemu_lat = .0001;
		        _incemu_lon = .0001;
		        _incemu_alt = .050;
		        _inc_x = 0;
		        _inc_y = 0;
		        _navpos_tipo = (int) (1);
	return "";		
	}

    // Seeds the shared settings with a simulated fixed position and sends the first sentence.
    public static String startSimulation(BA ba, clsdialog msg) throws Exception {;
		// The field is static, so this write through mostCurrent changes the same _navpos_tipo
		// that the other methods use.
		mostCurrent._navpos_tipo = 0;
		
		ini.status = 0;
		ini.fixType = 1;
		// Rnd(0,100)/10000000 adds at most about 0.00001 degrees. Example: Rnd 50 adds 0.000005,
		// giving latitude 36.63638.
		ini.latitude = 36.636375 + (Common.Rnd(0,100) / 10000000.0);
		ini.longitude = -6.24618333333333 + (Common.Rnd(0,100) / 10000000.0);
		// The antenna height is subtracted, as parseRecord does with received heights.
		ini.altitude = 74.8 + Common.Rnd(0,100) / 100.0 - ini._altura_antena1;
		// Rnd 40 gives 0.4*5+1 = 3.0 for each error limit and 0.4*8+5 = 8.2 for the speed.
		ini.maxHorizontalError = Common.Rnd(0,100) / 100.0 * 5 + 1;
		ini.maxVerticalError = Common.Rnd(0,100) / 100.0 * 5 + 1;
		ini._velocidad = Common.Rnd(0,100) / 100.0 * 8 + 5;
		
		// The conversion uses the WGS84 path whatever ini.datumName holds.
		rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
		
		// The warning query (command 50) runs only when ini.status is non-zero after the
		// conversion. processSentence parses its reply and sets -53 for an unrecognised reply,
		// which triggers the message below.
		if (ini.status != 0) {
			processSentence(ba, rutinas.sendCommand(ba, getCommand(ba, 50), 1));
		} else if (ini.status == 0) {
		}
		
		if (ini.status == -53) {
			msg._showmessage("Sin Conexi\u00f3n...");
		}
		// Every call ends with a 300 ms pause.
		rutinas.waitMillis2(ba, 300L);
        return "";
    }
/**
 * Produces one simulated reading. It stamps the time and date, builds a noisy position around
 * ini.baseLat, baseLon and baseAlt with a spread and precision that depend on ini.fixType, removes
 * the origin offset and converts for the datum. It then plays a sound by fix type.
 */
public static String  _updatenavposition(BA _ba) throws Exception{
ini._conexion = (int) (1);
_navpos_tipo = (int) (0);
ini._posicion_concor = (int) (0);
rutinas.waitMillis2(_ba,50);
ini.lastFixTime = rutinas.getNowSeconds(_ba);
// Each part is prefixed with "00" and its last two characters kept, so 9:05:07 gives "090507". The
// date is built the same way from day, month and the last two digits of the year.
ini._gpstime = s.rightText(_ba,"00"+BA.NumberToString(Common.DateTime.GetHour(Common.DateTime.getNow())),(long) (2))+s.rightText(_ba,"00"+BA.NumberToString(Common.DateTime.GetMinute(Common.DateTime.getNow())),(long) (2))+s.rightText(_ba,"00"+BA.NumberToString(Common.DateTime.GetSecond(Common.DateTime.getNow())),(long) (2));
ini.dateText = s.rightText(_ba,"00"+BA.NumberToString(Common.DateTime.GetDayOfMonth(Common.DateTime.getNow())),(long) (2))+s.rightText(_ba,"00"+BA.NumberToString(Common.DateTime.GetMonth(Common.DateTime.getNow())),(long) (2))+s.rightText(_ba,BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow())),(long) (2));
// Fall back to a default base position when the stored one is out of range or unset
if (ini.baseLat>360 || ini.baseLat<-180 || ini.baseLat==0 || ini.baseLon==0) { 
ini.baseLat = 40;
ini.baseLon = 5.5;
 };
// The simulated noise and precision values depend on the navigation type
if (ini.fixType<=1) { 
// A fixType of 0 or 1 is treated as navigation and stored as 1. Rnd/1000000 adds up to about
// 0.0001 degrees of noise, the widest spread of the three branches.
ini.fixType = (int) (1);
ini.latitude = ini.baseLat+_incemu_lat+(double)(Common.Rnd((int) (0),(int) (100))/(double)1000000);
ini.longitude = ini.baseLon+_incemu_lon+(double)(Common.Rnd((int) (0),(int) (100))/(double)1000000);
ini.altitude = (ini.baseAlt+_incemu_alt+(double)(Common.Rnd((int) (0),(int) (100))/(double)100)-ini._altura_antena1);
// eastError rounds 1+r*2/100 to 1, 2 or 3, and northError rounds 1+r*3/100 to 1 to 4. Example:
// east 2 and north 3 give horizontalError sqrt(13) ≈ 3.606.
ini.eastError = Common.Round(1+(double)(Common.Rnd((int) (0),(int) (100))*2)/(double)100);
ini.northError = Common.Round(1+(double)(Common.Rnd((int) (0),(int) (100))*3)/(double)100);
ini.horizontalError = Common.Sqrt(Common.Power(ini.eastError,2)+Common.Power(ini.northError,2));
ini.maxHorizontalError = 3+(double)(Common.Rnd((int) (0),(int) (100))/(double)100);
ini.maxVerticalError = 5+(double)(Common.Rnd((int) (0),(int) (100))/(double)100);
// Round(3+r*3/100) gives 3 to 6 satellites. The other branches give 4 to 8 for fixType 2 or 4 and
// 7 to 13 for fixType 3.
ini.satelliteCount = (int) Common.Round(3+(double)(Common.Rnd((int) (0),(int) (100))*3)/(double)100);
 }else if(ini.fixType==2 || ini.fixType==4) { 
// Types 2 and 4 narrow the angle noise to Rnd/10000000 degrees and the height noise to under 0.3.
// The limits drop to about 0.2 to 1.2 horizontally and 0.3 to 1.3 vertically.
ini.latitude = ini.baseLat+_incemu_lat+(double)(Common.Rnd((int) (0),(int) (100))/(double)10000000);
ini.longitude = ini.baseLon+_incemu_lon+(double)(Common.Rnd((int) (0),(int) (100))/(double)10000000);
ini.altitude = (ini.baseAlt+_incemu_alt+(double)(Common.Rnd((int) (0),(int) (300))/(double)1000)-ini._altura_antena1);
ini.eastError = Common.Round(1+(double)(Common.Rnd((int) (0),(int) (100))*2)/(double)100);
ini.northError = Common.Round(1+(double)(Common.Rnd((int) (0),(int) (100))*3)/(double)100);
ini.horizontalError = Common.Sqrt(Common.Power(ini.eastError,2)+Common.Power(ini.northError,2));
ini.maxHorizontalError = (double)(Common.Rnd((int) (0),(int) (100))/(double)100)+0.2;
ini.maxVerticalError = (double)(Common.Rnd((int) (0),(int) (100))/(double)100)+0.3;
ini.satelliteCount = (int) Common.Round(4+(double)(Common.Rnd((int) (0),(int) (100))*4)/(double)100);
 }else if(ini.fixType==3) { 
// Type 3 has the smallest spread: Rnd/1000000000 degrees, under 0.006 in height (300/50000) and
// limits below 0.025 (1/40).
ini.latitude = ini.baseLat+_incemu_lat+(double)(Common.Rnd((int) (0),(int) (100))/(double)1000000000);
ini.longitude = ini.baseLon+_incemu_lon+(double)(Common.Rnd((int) (0),(int) (100))/(double)1000000000);
ini.altitude = ini.baseAlt+_incemu_alt+((double)(Common.Rnd((int) (0),(int) (300))/(double)50000)-ini._altura_antena1);
ini.eastError = Common.Round(1+(double)(Common.Rnd((int) (0),(int) (100))*2)/(double)100);
ini.northError = Common.Round(1+(double)(Common.Rnd((int) (0),(int) (100))*3)/(double)100);
ini.horizontalError = Common.Sqrt(Common.Power(ini.eastError,2)+Common.Power(ini.northError,2));
ini.maxHorizontalError = ((double)(Common.Rnd((int) (0),(int) (100))/(double)100))/(double)40;
ini.maxVerticalError = ((double)(Common.Rnd((int) (0),(int) (100))/(double)100))/(double)40+0.01;
ini.satelliteCount = (int) Common.Round(7+(double)(Common.Rnd((int) (0),(int) (100))*6)/(double)100);
 };
// The origin offset is removed before the datum conversion, in the same order as parseRecord.
ini.latitude = ini.latitude-ini.originLatitude;
ini.longitude = ini.longitude-ini.originLongitude;
ini.altitude = ini.altitude-ini.originAltitude;
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(_ba,ini.latitude,ini.longitude,ini.altitude,(int) (1),Common.True);
 }else if((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(_ba,ini.latitude,ini.longitude,ini.altitude,(int) (1));
 }else {
// The fallback conversion takes radians. Example: 40 degrees becomes 40*cPI/180 ≈ 0.698.
rgps._geowgs84_a_xyz(_ba,ini.latitude*Common.cPI/(double)180,ini.longitude*Common.cPI/(double)180,ini.altitude,(int) (1),Common.True);
 };
ini._transformed_x += _inc_x;
ini._transformed_y += _inc_y;
// Reload the geoid when it is active but not (fully) loaded
if (ini.latitude!=0 && ini.longitude!=0 && ini._posicion_concor==0 && ini._geoide_act==Common.True) { 
// The geoid is reloaded with the stored name and type when there is no triangulation, when it has
// two points or fewer, or when _deb_rgeoide is set.
if (rgeo.triangulation == null || rgeo.triangulation._pointcount<=2 || rgeo._deb_rgeoide==Common.True) { 
rgeo.loadGeoid(_ba,rgeo._geoide_nm,rgeo._geoide_tipo,Common.False);
 };
 };
// The branch order decides the sound. fixType 2 plays the float sound; 1 or 0 plays the navigation
// sound and clears ini._conexion; any other value such as 3 or 4 only calls _stopnavigation and
// returns.
if (ini._posicion_concor==-54 || ("").equals("-54")) { 
rutinas.showMessage(_ba,"Sin Conexión...");
 }else if(ini.fixType==2) { 
rutinas._sonido_flt(_ba);
 }else if(ini.fixType==1 || ini.fixType==0) { 
rutinas._sonido_nav(_ba);
ini._conexion = (int) (0);
 }else {
_stopnavigation(_ba);
if (true) return "";
 };
_stopnavigation(_ba);
return "";
}
	/**
	 * Ends one simulated reading. The first commit calls it but has no body for it: the emulator
	 * has no navigation output to stop.
	 */
	public static String _stopnavigation(final BA ba) throws Exception {
		return "";
	}
	public static String notAvailable(final BA ba) throws Exception {
		Common.Msgbox("No Disponible...", "", ba);
		return "";
	}
	// Splits a comma separated receiver status line: field 2 holds the error text, field 3 its state
	public static String checkStatus(final BA ba, String status) throws Exception {
		// A "NONE" anywhere in the line returns before the split. Otherwise fields 2 and 3 are
		// read, so the line must have at least four comma-separated fields.
		if (s.indexOfOneBased(ba, status, "NONE") > 0) return "";
		List q = new List();
		q = s.splitToList(ba, status, ",");
		String err = "Error: " + BA.ObjectToString(q.Get(2));
		String state = BA.ObjectToString(q.Get(3));
		if (s.indexOfOneBased(ba, state, "NONE") > 0 
				|| s.indexOfOneBased(ba, state, "PENDING") > 0
				|| s.indexOfOneBased(ba, state, "CURRENT") > 0 
				|| s.indexOfOneBased(ba, state, "OCCURED") > 0) {
		}
		// Of the messages tested, only "Not Receiving Base Data" changes state: it resets
		// ini.baseDataCount to 0.
		if (s.indexOfOneBased(ba, err, "Not Receiving Base Data") > 0) {
			ini.baseDataCount = 0;
		}
		if (s.indexOfOneBased(ba, err, "Low Int. Bat") > 0) {
		}
		if (s.indexOfOneBased(ba, err, "Low Ext. Bat") > 0) {
			
		}
		if (s.indexOfOneBased(ba, err, "Low Backup Bat") > 0) {
			
		}
		return "";
	}
	public static String resetRtk(final BA ba, final clsdialog dialog) throws Exception {
		// The reset reply is checked for ACK. The rover mode command after it is sent either way,
		// and its reply is not checked.
		String res = rutinas.sendCommand(ba, "$PASHS,CPD,RST\n", 1);
		if (s.indexOfOneBased(ba, res, "ACK") > 0) {
			rutinas._periodic_beep1(ba);
			dialog._showmessage("Reseteando RTK...");
		} else {
			Common.Msgbox("\u00a1Imposible Resetear RTK!", "Atenci\u00f3n...", ba);
		}
		res = rutinas.sendCommand(ba, "$PASHS,CPD,MOD,ROV\n", 1);
		return "";
	}
	public static String formatPcmcia(final BA ba, final clsdialog dialog) throws Exception {
		// Only "Si" (POSITIVE) runs the format step. That step sends nothing to the receiver: it
		// shows a message, waits 2000 ms and clears the progress text.
		Integer answer = Common.Msgbox2("\u00bfFormatear PCMACIA?", "", "Si", "", "No", (Bitmap)(Common.Null), ba);
		if (answer.equals(DialogResponse.POSITIVE)){
			dialog._showmessage("Formateando PCMCIA...");
			rutinas.waitMillis2(ba, 2000L);
			dialog._updateprogresstext("");
		}
		return "";
	}

// Reads the fields of a comma-separated position sentence into the settings module,
// corrects the height and the hemispheres and converts the position for the selected datum.
public static String  _convertcoordinates(BA _ba,String _nmea) throws Exception{
List _s = null;
_s = new List();
ini._posicion_concor = (int) (0);
_s = s.splitToList(_ba,_nmea,",");
// NMEA GGA field indices: 1 time, 2 and 3 latitude and hemisphere, 4 and 5 longitude and
// hemisphere, 6 quality, 7 satellites, 8 HDOP, 9 altitude and 11 geoid separation.
ini._gpstime = BA.ObjectToString(_s.Get((int) (1)));
ini.latitude = s.toDouble(_ba,BA.ObjectToString(_s.Get((int) (2))));
ini.latitude = rgps.ddmmToDegrees(_ba,ini.latitude);
ini.latHemisphere = BA.ObjectToString(_s.Get((int) (3)));
ini.longitude = s.toDouble(_ba,BA.ObjectToString(_s.Get((int) (4))));
ini.longitude = rgps.ddmmToDegrees(_ba,ini.longitude);
ini.lonHemisphere = BA.ObjectToString(_s.Get((int) (5)));
ini.fixQuality = s.toInt(_ba,_s.Get((int) (6)));
ini.satelliteCount = s.toInt(_ba,_s.Get((int) (7)));
ini.hdop = s.toDouble(_ba,BA.ObjectToString(_s.Get((int) (8))));
ini.altitude = s.toDouble(_ba,BA.ObjectToString(_s.Get((int) (9))));
// When field 11 is not empty it is added to the field 9 altitude, and then ini.geoidOffset is
// subtracted. Example: 100.0 with separation 50.0 and offset 0 gives 150.0.
if (!_s.Get((int) (11)).equals("")) { 
ini.altitude = s.toDouble(_ba,BA.ObjectToString(_s.Get((int) (11))))+ini.altitude;};
ini.altitude = ini.altitude-ini.geoidOffset;
if ((ini.latHemisphere).equals("S")) { 
ini.latitude = -1*ini.latitude;};
if ((ini.lonHemisphere).equals("W")) { 
ini.longitude = -1*ini.longitude;};
// No origin offset is removed here before conversion, unlike parseRecord and _updatenavposition.
if ((ini.datumName).equals("WGS84")) { 
rgps._geo_a_xyz(_ba,ini.latitude,ini.longitude,ini.altitude,BA.numberCast(int.class, 1),anywheresoftware.b4a.keywords.Common.True);
 }else 
{ if ((ini.datumName).equals("Rejilla_NTv2")) { 
rgps._ed50_geo_xyz(_ba,ini.latitude,ini.longitude,ini.altitude,BA.numberCast(int.class, 1));
 }else {
// other datums take the position in radians
rgps._geowgs84_a_xyz(_ba,ini.latitude*Math.PI/180.0,ini.longitude*Math.PI/180.0,ini.altitude,BA.numberCast(int.class, 1),anywheresoftware.b4a.keywords.Common.True);
 }};
return "";
}

public static String _checkcardstatus(BA _ba) throws Exception{
String _msgt = "";
List _sipx = null;
double _npcmcia = 0;
double _nmemo = 0;
 // Query the card status and check the reply
rutinas.sendCommand(_ba,BA.ObjectToString(("$PASHQ,FLS,0"+"\n")),1);
if (s.indexOfOneBased(_ba,BA.ObjectToString(("$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A")),BA.ObjectToString("$PASHR,FLS,"))>0) { 
_sipx = new List();
_sipx = s.splitToList(_ba,BA.ObjectToString(("$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A")),",");
 // Field 2: free memory in Kbytes, field 3: number of files
_nmemo = (double)(BA.ObjectToNumber(_sipx.Get((int) (2))));
_npcmcia = (double)(BA.ObjectToNumber(_sipx.Get((int) (3))));
// Free memory is shown with precision 1 and the file count with precision 0.
Common.Msgbox(BA.ObjectToString(("Memoria Libre: "+ s.formatNumber(_ba,_nmemo,(int) (1),(int) (15)) +" Kbytes\n" +"N\u00ba"+" de Fich.: "+s.formatNumber(_ba,_npcmcia,(int) (0),(int) (15)))),BA.ObjectToCharSequence("Estado de la Tarjeta PCMCIA"),_ba);
 }else {
// If the FLS prefix is not found, the box titled ERROR shows both the text sent and the text
// received.
_msgt = BA.ObjectToString(("Enviando: "+"\n"+ BA.ObjectToString(("$PASHQ,FLS,0"+"\n")) +"\n"+"\n"+"Recibiendo: "+"\n"+ BA.ObjectToString(("$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A"))));
Common.Msgbox(BA.ObjectToCharSequence(_msgt),BA.ObjectToCharSequence("ERROR"),_ba);
 };
return "";
}
    public static String parseRecord(BA ba,String dato) throws Exception{
    // recordStatus ends as 0 for a parsed record and -1 for an empty one.
    ini.recordStatus = 0;
    //Registro sin datos
    if (s.indexOfOneBased(ba,dato,",,,")>0) { BA.NumberToString(0);
        ini.fixQuality = 0;
        ini.satelliteCount = 0;
        ini.recordStatus = -1;
        ini.fixQuality = 0;
      }else {
        List lista = new List();
        lista = s.splitToList(ba,dato,",");
//Define parametros GPS
        ini.fixQuality = (int) (s.toDouble(ba,BA.ObjectToString(lista.Get((int)(2)))));
        ini.satelliteCount = (int) (s.toDouble(ba,BA.ObjectToString(lista.Get((int)(3)))));
        ini.fixType = (int) (s.toDouble(ba,BA.ObjectToString(lista.Get((int)(4)))));
        ini.latitude = s.toDouble(ba,BA.ObjectToString(lista.Get((int)(5))));
        ini.latitude = rgps.ddmmToDegrees(ba,ini.latitude);
        ini.latHemisphere = 			BA.ObjectToString(lista.Get((int)(6)));
        ini.longitude = s.toDouble(ba,BA.ObjectToString(lista.Get((int)(7))));
        ini.longitude = rgps.ddmmToDegrees(ba,ini.longitude);
        ini.lonHemisphere = 			BA.ObjectToString(lista.Get((int)(8)));
        ini.altitude = s.toDouble(ba,BA.ObjectToString(lista.Get((int)(9))));
        // The antenna height is subtracted here; getCommand(2) adds it back when a position is
        // sent.
        ini.altitude = (ini.altitude-ini._altura_antena1);
        ini.maxHorizontalError = s.toDouble(ba,BA.ObjectToString(lista.Get((int)(14))));
        ini.maxVerticalError = s.toDouble(ba,BA.ObjectToString(lista.Get((int)(15))));
        s.toDouble(ba,BA.ObjectToString(lista.Get((int)(16))));
//Calcula offset
        if ((ini.latHemisphere).equals("S")) {
            ini.latitude = ((ini.latitude)*(-1));
              }
        if ((ini.lonHemisphere).equals("W")) {
            ini.longitude = ((ini.longitude)*(-1));
              }
        // The signs are applied before the origin is removed, so ini.originLatitude and
        // originLongitude are taken as signed degrees. Example: 36.5 S with origin -36.0 gives
        // -36.5 - (-36.0) = -0.5.
        ini.latitude = ((ini.latitude)-(ini.originLatitude));
        ini.longitude = ((ini.longitude)-(ini.originLongitude));
        ini.altitude = ((ini.altitude)-(ini.originAltitude));
            if ((ini.datumName).equals("WGS84")) {
                rgps._geo_a_xyz(ba,ini.latitude,ini.longitude,ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
                  }
            else if ((ini.datumName).equals("Rejilla_NTv2")) {

            	rgps._ed50_geo_xyz(ba,ini.latitude,ini.longitude,ini.altitude,(int) (1));
                }
            else {
                //convertir a radianes lat y lon
                rgps._geowgs84_a_xyz(ba,((ini.latitude)*(Math.PI))/180,((ini.longitude)*(Math.PI))/180,ini.altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
                  }
        }
	return "";
	}

	//carga los satelites de una cadena $PASHR,SAT fija en las variables compartidas
	public static String readSampleSatellites(BA ba) throws Exception {
		List sats = new List();
		String cs = "$PASHR,SAT,04,   03,103,56,50.5,U,  23,225,61,52.4,U,   16,045,02,51.4,U,  40,160,46,53.6,U*6E";
		// Turning "*" into "," makes the checksum a field of its own, so the last label is read
		// without it.
		cs = cs.replace("*", ",");
		sats = s.splitToList(ba, cs, ",");
		// Field 2 gives the count. Satellite i reads five fields starting at 3+(i-1)*5: key,
		// azimuth, elevation, SNR and label; for example, i=2 reads fields 8 to 12. The arrays are
		// filled from index 1.
		ini._sentencecount = (int) BA.ObjectToNumber(sats.Get((int) (2)));
		for (int i = 1; i <= ini._sentencecount; i++) {
			ini._sentencekeys[i] = BA.ObjectToString(sats
					.Get((int) (3 + (i - 1) * 5)));
			ini.azimuths[i] = (int) BA.ObjectToNumber(sats
					.Get((int) (4 + (i - 1) * 5)));
			ini.elevations[i] = (int) BA.ObjectToNumber(sats
					.Get((int) (5 + (i - 1) * 5)));
			ini.snrs[i] = (int) BA.ObjectToNumber(sats
					.Get((int) (6 + (i - 1) * 5)));
			ini.labels[i] = BA.ObjectToString(sats
					.Get((int) (7 + (i - 1) * 5)));
		}
		return "";
	}

	//separa una cadena de nmea recibida y la distribuye en las variables compartidas
	public static String readSatellites(BA ba, String sentence)
			throws Exception {
		List sats = new List();
		sats = s.splitToList(ba, sentence.replace("*", ","), ",");

		// Fields 1 to 3 are the message total, the message number and the satellites in view. With
		// "*" turned into ",", the checksum becomes a trailing field.
		int a = (int) s.toInt(ba, BA.ObjectToString(sats
				.Get((int) (1))));
		int b = (int) s.toInt(ba, BA.ObjectToString(sats
				.Get((int) (2))));
		int count = (int) s.toInt(ba,
				BA.ObjectToString(sats.Get((int) (3))));
		// Each satellite takes four fields after the first four, so a split of 21 fields allows
		// (21-4)/4 = 4 entries. The count is also capped by the shortest array minus 1, because
		// index 0 is unused, and is never below 0.
		int maxByFields = (sats.getSize() - 4) / 4;
		int maxByArrays = Math.min(
				Math.min(ini._sentencekeys.length, ini.elevations.length),
				Math.min(ini.azimuths.length, ini.snrs.length)) - 1;
		ini._sentencecount = Math.max(0,
				Math.min(count, Math.min(maxByFields, maxByArrays)));

		int i = 0;
		for (i = 1; i <= ini._sentencecount; i++) {
			// A sentence without commas returns before anything is written; this test does not
			// depend on i.
			if (s.indexOfOneBased(ba, sentence, ",") == 0) {
				return "";
			}

			// The order here is key, elevation, azimuth, SNR, while the SAT layout above puts
			// azimuth before elevation.
			ini._sentencekeys[i] = BA.ObjectToString(sats
					.Get((int) (4 + (i - 1) * 4)));
			ini.elevations[i] = (int) s.toInt(ba, BA
					.ObjectToString(sats.Get((int) (5 + (i - 1) * 4))));
			ini.azimuths[i] = (int) s.toInt(ba, BA
					.ObjectToString(sats.Get((int) (6 + (i - 1) * 4))));
			ini.snrs[i] = (int) s.toInt(ba, BA
					.ObjectToString(sats.Get((int) (7 + (i - 1) * 4))));
		}
		return "";
	}

	//activa o desactiva los sonidos, resiviendo la respuesta
	public static String toggleSounds(BA ba, clsdialog dialog) throws Exception {
		int i = 0;
		Object dialog_input = new Object();
		String sentence = "";
		// "Si" sends BEEP,ON; "No" or any other result sends BEEP,OFF.
		i = Common.Msgbox2("¿Activar Sonidos?", "", "Si", "", "No",
				(Bitmap) (Common.Null), ba);
		if (i == DialogResponse.POSITIVE) {
			sentence = rutinas.sendCommand(ba, "$PASHS,BEEP,ON\n", 1);
			if (s.indexOfOneBased(ba, sentence, "ACK") > 0) {
				dialog._showmessage("Sonidos Activados");
			} else {
				Common.Msgbox("¡Imposible Activar Sonidos...", "Atención...", ba);
			}
		} else {
			sentence = rutinas.sendCommand(ba, "$PASHS,BEEP,OFF\n", 1);
			if (s.indexOfOneBased(ba, sentence, "ACK")>0) {
				dialog._showmessage("Sonidos Desactivados");
			} else {
				Common.Msgbox("¡Imposible Desactivar Sonidos...","Atención...",ba);
			}
		}
		return "";
	}
}
