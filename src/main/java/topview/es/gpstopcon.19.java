package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();
	public static String _actual_p ="";
	public static boolean _coop_traking =false;
	// Configures a Sokkia/Topcon rover: antenna settings, optional sensor reset, RTK link and corrections format.
	public static String  _cfgrover_sokkia(anywheresoftware.b4a.BA ba,topview.es.clsdialog _dialog) throws Exception{
String _line = "";
int _selection = 0;
boolean _reset = false;
String _key = "";
double _tr = 0;
String _rtk_port = "";
String _baudrate = "";
if (_connecttopcon(ba,_dialog)) { 
// Message output is halted and the socket stopped before the receiver is configured.
rutinas._sendcommand(ba,"%%dm"+s._crlf,(int) (1));
rgps._stop_socket(ba);
// Only a result of 1 stores every field and leaves the loop. A result of 99 ends it, and any other
// result shows the dialog again.
while (_selection!=99) {
_antena_movil_10_parametros(ba);
_dialog._addheader("Tipo de Antena");
_dialog._addlist(ini._antennatype,"Tipo:","Hiper-SR,Sokkia-GCX2,Sokkia-GCX3,Standard",Common.True,(int) (0));
_dialog._addlist(ini._measuremode,"Medición:","Vertical,Inclinada",Common.True,(int) (0));
_dialog._addnumber(ini._antennaheight,"Altura Antena ",0,0,(int) (3));
_dialog._addnumber(ini._minelevation,"Elevación mínima:",5,90,(int) (0));
_dialog._addcheckbox(_reset,"Resetear Sensor?",Common.Colors.Red,Common.False);
_dialog._addcheckbox(gpstopcon._coop_traking,"Activar Coop-Traking?",Common.Colors.Red,Common.False);
_dialog._addlist(rutinas._pos_lista(ba,BA.NumberToString(ini._frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",Common.False,(int) (0));
// Offsets are editable only for the fourth antenna type. For the other types they are shown as
// text and never read back.
if (ini._antennatype==4) { 
_dialog._addnumber(ini._antennaoffset,"OffSet Antena ",0,0,(int) (3));
_dialog._addnumber(ini._radiooffset,"Radio Antena ",0,0,(int) (3));
 }else {
_dialog._addtext("OffSet Antena: ",s._midtext(ba,ini._antennaoffset,(int) (3),(int) (15)),(int) (0));
_dialog._addtext("Radio Antena: ",s._midtext(ba,ini._radiooffset,(int) (3),(int) (15)),(int) (0));
 };
_selection = _dialog._execute();
if (_selection==1) { 
// The field indices follow the order of the add calls above (1 type, 2 mode, 3 height, 4
// elevation, 5 reset, 6 coop, 7 frequency, 8 and 9 offsets), so adding or moving a field shifts
// every index used here.
ini._antennatype = _dialog._inputs[1];
ini._measuremode = _dialog._inputs[2];
if (Common.IsNumber(_dialog._values[3])) { 
ini._antennaheight = s._totext(ba,_dialog._values[3]);
 };
if (Common.IsNumber(_dialog._values[4])) { 
ini._minelevation = s._totext(ba,_dialog._values[4]);
 };
_reset = _dialog._flags[5];
gpstopcon._coop_traking = _dialog._flags[6];
// The frequency comes from the list text, not its index, so choosing "10" stores 10.
ini._frequency = (int)(Double.parseDouble(_dialog._outputs[7]));
if (ini._antennatype==4) { 
if (Common.IsNumber(_dialog._values[8])) { 
ini._antennaoffset = s._totext(ba,_dialog._values[8]);
 };
if (Common.IsNumber(_dialog._values[9])) { 
ini._radiooffset = s._totext(ba,_dialog._values[9]);
 };
 };
break;
 }else if (_selection<0) {
// A negative result keeps the entered values and shows the dialog again
ini._antennatype = _dialog._inputs[1];
ini._measuremode = _dialog._inputs[2];
if (Common.IsNumber(_dialog._values[3])) { 
ini._antennaheight = s._totext(ba,_dialog._values[3]);
 };
if (Common.IsNumber(_dialog._values[4])) { 
ini._minelevation = s._totext(ba,_dialog._values[4]);
 };
_reset = _dialog._flags[5];
gpstopcon._coop_traking = _dialog._flags[6];
ini._frequency = (int)(Double.parseDouble(_dialog._outputs[7]));
 };
 }
;
// The reset runs after the dialog, so a reset discards nothing that was entered. The port is
// opened again after the wait, and the connection is checked before anything else is sent.
if (_reset) { 
rutinas._sendcommand(ba,"%%set,/par/reset,yes"+s._crlf,(int) (0));
_dialog._setstatus("Reseteando Sensor...");
_showdialog(ba,_dialog);
if (ini._sensortype>=8) { 
 };
_tr = rutinas._getnowseconds(ba);
// Give the receiver about 10 seconds to restart
while (Common.Abs(rutinas._getnowseconds(ba)-_tr)<=10) {
_dialog._setstatus("Reseteando Sensor...");
Common.DoEvents();
 }
;
rutinas._abrirp_(ba,_dialog);
 };
// Only this path returns "false". Every other exit, including cancelling the link dialog, returns
// "".
if (!main._ready) { 
return BA.ObjectToString(false);};
if (!_connecttopcon(ba,_dialog)) { 
return BA.ObjectToString(false);
 };
// Modems, VRS, NTRIP and port C are switched off first, so no link from an earlier setup stays
// active alongside the new one.
rutinas._sendcommand(ba,"%%set,/par/modem/a/mode,off"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/modem/b/mode,off"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/modem/c/mode,off"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/modem/d/mode,off"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,off"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%SETUPVRSMODE3%set,/par/pos/pd/vrs,n"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/ntrip/mode,off"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/ppp/debug,off"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/com/c/mode,off"+s._crlf,(int) (1));
_dialog._setstatus("Inicializando...");
// The second measure mode, slant, appends "s" to the height. Chr(34) wraps the event text in
// double quotes.
if (ini._measuremode==2) { 
_key = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANH="+s._midtext(ba,ini._antennaheight,(int) (6),(int) (15))+"s"+BA.ObjectToString(Common.Chr((int) (34)))+s._crlf;
 }else {
_key = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANH="+s._midtext(ba,ini._antennaheight,(int) (6),(int) (15))+BA.ObjectToString(Common.Chr((int) (34)))+s._crlf;
 };
_line = rutinas._sendcommand(ba,_key,(int) (1));
// A reply with "ER" at position 1 counts as a failure. Failures only show a message, and
// configuration carries on with the next command.
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Error en Evento _ANH!\n"+_key+"\n"+_line,"",ba);
 };
_key = "%%dm,/cur/log"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
_dialog._setstatus("No hay LOG activo...");
 }else {
_dialog._setstatus("Desactivando LOG Actual...");
 };
_key = "%%set,/par/base/mode/,off"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Desactivar Modo Base!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("DesActivando Modo Base");
 };
_key = "%%set,/par/rover/mode/,off"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Desactivar Modo Rover!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("DesActivando Modo Rover");
 };
_key = "%%set,/par/pos/pd/reset,on"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Resetear RTK!\n"+_key+"\n"+_line,"",ba);
 };
_key = "%%dm,/par/dev/ser/c"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
_dialog._setstatus("No hay Mensajes Activos en C");
 }else {
_dialog._setstatus("Reseteando Puerto C...");
 };
_dialog._setstatus("");
// Global elevation mask
_key = "%%set,/par/pos/elm,"+s._midtext(ba,ini._minelevation,(int) (0),(int) (10))+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Imponer Elevación Mínima!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("Elevación Mínima Impuesta");
 };
// Co-op tracking loop settings are sent only when the option is checked. Unchecking it sends
// nothing that would undo earlier settings.
if (gpstopcon._coop_traking) { 
rutinas._sendcommand(ba,"%%set,/par/raw/clp/loops,on"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/raw/clp/indband,5.0"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/raw/clp/comband,25.0"+s._crlf,(int) (1));
 };
_dialog._setstatus("");
rutinas._sendcommand(ba,"%%set,/par/ant/inp,auto"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/ant/rcv/inp,auto"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/raw/corr/ca/carrier,mpnew"+s._crlf,(int) (1));
_dialog._addheader("Config. del Enlace RTK");
_dialog._addlist(ini._rtkportindex,"Puerto:","ser/a,ser/b",Common.False,(int) (0));
_dialog._addlist(ini._baudrateindex,"Baudios:","9600,19200,38400,57600,115200",Common.False,(int) (0));
_dialog._addlist(ini._receivertype,"Fomato:","CMR/CMR+,RTCM 2.3,JPS Min./max.,RTCM 3.0",Common.False,(int) (0));
_dialog._addlist(ini._enlace_rtk+1,"Enlace:","Radio_Ext,GPRS Móvil,NTRIP Móvil,NTRIP SENSOR",Common.False,(int) (0));
_selection = _dialog._execute();
// Cancelling here returns with the modems, NTRIP and base/rover modes already switched off above.
if (_selection==0) { 
return "";};
if (_selection==1) { 
ini._rtkportindex = _dialog._inputs[1];
_rtk_port = s._cleantext(ba,_dialog._outputs[1]);
ini._baudrateindex = _dialog._inputs[2];
_baudrate = _dialog._outputs[2];
ini._receivertype = _dialog._inputs[3];
// The link list is shown 1-based but stored 0-based, so "NTRIP Móvil" (entry 3) is stored as 2,
// which selects the NTRIP-through-mobile branch below.
ini._enlace_rtk = _dialog._inputs[4]-1;
 }else {
_baudrate = "";
_rtk_port = "";
 };
// A port equal to _actual_p is replaced by ser/b. Because _actual_p starts empty, the empty port
// left by a non-1 dialog result also becomes ser/b while _actual_p is unchanged.
if ((_rtk_port).equals(gpstopcon._actual_p)) { 
_rtk_port = "ser/b";};
if (s._indexoftext(ba,_rtk_port,"modem/a")>0) { 
rutinas._sendcommand(ba,"%%set,/par/modem/a/mode,on"+s._crlf,(int) (1));
 };
// External radio link
if (ini._enlace_rtk==0) { 
rutinas._sendcommand(ba,"%m%set,/par/modem/c/mode,off"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%2%set,dev/ser/c/echo,/dev/null"+s._crlf,(int) (1));
 };
_dialog._setstatus("Configurando Puerto "+_rtk_port+"...");
rutinas._sendcommand(ba,"%%set,/par/dev/"+_rtk_port+"/rate,"+s._midtext(ba,_baudrate,(int) (0),(int) (10))+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/dev/"+_rtk_port+"/bits,8"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/dev/"+_rtk_port+"/stops,1"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/dev/"+_rtk_port+"/parity,N"+s._crlf,(int) (1));
// Both RTCM formats also turn on pd positioning; CMR and JPS rely only on the mode/cur setting
// below.
if (ini._receivertype==1) { 
_key = "%%set,/par/dev/"+_rtk_port+"/imode,cmr"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar CMR/CMR+ en "+_rtk_port+"!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("Activando CMR/CMR+ en "+_rtk_port);
 };
 }else if(ini._receivertype==2) { 
_key = "%%set,/par/dev/"+_rtk_port+"/imode,rtcm"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar RTCM2 en "+_rtk_port+"!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("Activando RTCM2 en "+_rtk_port);
 };
rutinas._sendcommand(ba,"%%set,/par/pos/mode/pd,on"+s._crlf,(int) (1));
 }else if(ini._receivertype==3) { 
_key = "%%set,/par/dev/"+_rtk_port+"/imode,jps"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar JPS en "+_rtk_port+"!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("Activando JPS en "+_rtk_port);
 };
 }else if(ini._receivertype==4) { 
_key = "%%set,/par/dev/"+_rtk_port+"/imode,rtcm3"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar RTCM 3.0 en "+_rtk_port+"!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("Activando RTCM 3.0 en "+_rtk_port);
 };
rutinas._sendcommand(ba,"%%set,/par/pos/mode/pd,on"+s._crlf,(int) (1));
 };
// pd becomes the current positioning mode only after the input format of the port has been set.
_key = "%%set,/par/pos/mode/cur,pd"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar RTK!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("Activando RTK");
 };
rutinas._sendcommand(ba,"%%set,par/pos/rtk/measures/gps/l2c,on"+s._crlf,(int) (1));
rutinas._sendcommand(ba,"%%set,par/pos/rtk/measures/glo/l2c,on"+s._crlf,(int) (1));
_key = "%%set,/par/pos/pd/mode,extrap"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible RTK Extrapolado!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("RTK Extrapolado...");
 };
_key = "%%set,/par/pos/pd/dyn,1"+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible Activar DYN!\n"+_key+"\n"+_line,"",ba);
 };
_key = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_DYM=DYNAMIC"+BA.ObjectToString(Common.Chr((int) (34)))+s._crlf;
_line = rutinas._sendcommand(ba,_key,(int) (1));
if (s._indexoftext(ba,_line,"ER")==1) { 
Common.Msgbox("¡Imposible _DYM=DYNAMIC!\n"+_key+"\n"+_line,"",ba);
 }else {
_dialog._setstatus("Configurando Evento DYNAMIC...");
 };
_dialog._setstatus("");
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
_dialog._setstatus("");
return "";
 };
// Reached when the first connection attempt fails.
return "";
}
}
