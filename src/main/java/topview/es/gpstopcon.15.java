package topview.es;
import anywheresoftware.b4a.BA;

/**
 * The channel SBAS/GPS numbers are static, so values entered in one run become the defaults shown
 * in the next.
 */
public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();
	public static int _canal1_sbas=0 ;
	public static int _canal1_gps=0 ;
	public static int _canal2_sbas=0 ;
	public static int _canal2_gps=0 ;
	
// Configures the receiver as a rover with WAAS/EGNOS corrections.
public static String  _cfgrov_egnos(anywheresoftware.b4a.BA ba,topview.es.clsdialog _d) throws Exception{
	// Each step reports its own error and the sequence carries on, so this always returns an empty
	// string.
	String _cmd = "";
	String _resultado =  "";
	
topview.es.gpstopcon._resetsettings(ba);
_cmd = "%%init,/par/"+s._lineterminator;
_resultado = rutinas._sendcommand(ba,_cmd,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Inicializar Variables!","",ba);
 }else {
_d.showStatus("Inicializando Variables...");
 };
_d.showHeader("Tipo de Antena");
_d.askChoice(ini._antennatype,"Tipo:","JPSLEGANT_E,TOP_HIPER_GD,PGA-1",false,(int) (0));
_d.askChoice(ini._measuremode,"Medición:","Vertical,Inclinada",false,(int) (0));
_d.askNumber(ini._measuredheight,"Altura Antena ",0.0,0.0,(int) (3));
// A zero result keeps the stored antenna settings. Indexes count every field on the page in the
// order asked, starting at 1, across both arrays.
if (_d.getResult()!=0) { 
// Selected choice indexes and typed values come back in separate arrays.
ini._antennatype = _d.choices[(int) (1)];
ini._measuremode = _d.choices[(int) (2)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.results[(int) (3)])) { 
ini._measuredheight = s._parsevalue(ba,_d.results[(int) (3)]);
 };
 };
// Type indexes follow the choice list order: 1 JPSLEGANT_E, 2 TOP_HIPER_GD, 3 PGA-1. Within each
// type, mode 1 is vertical and 2 is slant, and any other mode sets the height to 0.
if (ini._antennatype==1) { 
// Chr(34) wraps the event value in double quotes.
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANT=JPSLEGANT_E"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s._lineterminator;
ini._antennaoffset = 0.122;
if (ini._measuremode==1) { 
ini._antennaheight = 0.0536;
 }else 
{ if (ini._measuremode==2) { 
ini._antennaheight = 0.0136;
 }else {
ini._antennaheight = 0;
 }}
;
 }else 
{ if (ini._antennatype==2) { 
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANT=TOP_HIPER_GD"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s._lineterminator;
ini._antennaoffset = 0.0763;
if (ini._measuremode==1) { 
ini._antennaheight = 0.103;
 }else 
{ if (ini._measuremode==2) { 
ini._antennaheight = 0.067;
 }else {
ini._antennaheight = 0;
 }}
;
 }else 
{ if (ini._antennatype==3) { 
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANT=PGA-1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s._lineterminator;
ini._antennaoffset = 0.0897;
if (ini._measuremode==1) { 
ini._antennaheight = 0.0525;
 }else 
{ if (ini._measuremode==2) { 
ini._antennaheight = 0.0275;
 }else {
ini._antennaheight = 0;
 }}
;
 }}}
;
_resultado = rutinas._sendcommand(ba,_cmd,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANT!","",ba);
 };
_d.showStatus("Inicializando...");
if (ini._measuremode==2) { 
// Slant measurement: height carries an "s" suffix
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANH="+s._extract(ba,ini._measuredheight,(int) (3),(int) (15))+"s"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s._lineterminator;
 }else {
_cmd = "%%event,"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"_ANH="+s._extract(ba,ini._measuredheight,(int) (3),(int) (15))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+s._lineterminator;
 };
_resultado = rutinas._sendcommand(ba,_cmd,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANH!","",ba);
 };
// An error here only means no log is running, so it is shown as a status rather than a message
// box.
_cmd = "%%dm,/cur/log"+s._lineterminator;
_resultado = rutinas._sendcommand(ba,_cmd,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
_d.showStatus("No hay LOG activo...");
 };
// Base and rover modes are turned off before the elevation mask and corrections are set.
_cmd = "%%set,/par/base/mode/,off"+s._lineterminator;
_resultado = rutinas._sendcommand(ba,_cmd,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Base!","",ba);
 }else {
_d.showStatus("DesActivando Modo Base");
 };
_cmd = "%%set,/par/rover/mode/,off"+s._lineterminator;
_resultado = rutinas._sendcommand(ba,_cmd,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Modo Rover!","",ba);
 }else {
_d.showStatus("DesActivando Modo Rover");
 };
_cmd = "%%dm,/par/dev/ser/c"+s._lineterminator;
_resultado = rutinas._sendcommand(ba,_cmd,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
_d.showStatus("No hay Mensajes Activos en C");
 }else {
_d.showStatus("Reseteando Puerto C...");
 };
_d.showStatus("");
_d.showHeader("Mascara de Elevación");
_d.askNumber(ini._minelevation,"Elevación mínima:",5.0,0.0,(int) (0));
if (_d.getResult()!=0) { 
// Field numbering restarts after showHeader, so the only field on this page is index 1.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.results[(int) (1)])) { 
ini._minelevation = s._parsevalue(ba,_d.results[(int) (1)]);
 };
 };
_d.showStatus("Inicializando...");
_resultado = rutinas._sendcommand(ba,"%%set,/par/pos/elm,"+s._extract(ba,ini._minelevation,(int) (0),(int) (10))+s._lineterminator,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Elevación Mínima!","",ba);
 }else {
_d.showStatus("Elevación Mínima Impuesta");
 };
// These replies are not checked.
rutinas._sendcommand(ba,"%%set,/par/raw/clp/loops,on"+s._lineterminator,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/raw/clp/indband,5.0"+s._lineterminator,(int) (1));
rutinas._sendcommand(ba,"%%set,/par/raw/clp/comband,25.0"+s._lineterminator,(int) (1));
_d.showStatus("");
_d.showHeader("Parametros WAAS/EGNOS");
// Separator lines take an index too, so the Canal 1 values are fields 2 and 3 and the Canal 2
// values are fields 5 and 6.
_d.showLine("","---- Canal 1 ----",(int) (0));
_d.showValue(BA.NumberToString(_canal1_sbas),"SBAS=",(int) (10));
_d.showValue(BA.NumberToString(_canal1_gps),"GPS=",(int) (10));
_d.showLine("","---- Canal 2 ----",(int) (0));
_d.showValue(BA.NumberToString(_canal2_sbas),"SBAS=",(int) (10));
_d.showValue(BA.NumberToString(_canal2_gps),"GPS=",(int) (10));
// Non-numeric entries keep the previous channel values.
if (_d.getResult()!=0) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.results[(int) (2)])) { 
_canal1_sbas = s._parsenumber(ba,_d.results[(int) (2)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.results[(int) (3)])) { 
_canal1_gps = s._parsenumber(ba,_d.results[(int) (3)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.results[(int) (5)])) { 
_canal2_sbas = s._parsenumber(ba,_d.results[(int) (5)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.results[(int) (6)])) { 
_canal2_gps = s._parsenumber(ba,_d.results[(int) (6)]);
 };
 };
_d.showStatus("Activando EGNOS...");
rutinas._sendcommand(ba,"%%set,waas/1/ion,1"+s._lineterminator,(int) (1));
rutinas._sendcommand(ba,"%%set,waas/1/instead0,2"+s._lineterminator,(int) (1));
// The two numbers are joined with no separator, so SBAS 120 and GPS 1 send "1201".
_resultado = rutinas._sendcommand(ba,"%%set,waas/1/sat,"+BA.NumberToString(_canal1_sbas)+BA.NumberToString(_canal1_gps)+s._lineterminator,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
// A failure is only shown and the second channel is still configured.
_d.showMessage("OAF no preparado...");
 };
rutinas._sendcommand(ba,"%%set,waas/2/ion,1"+s._lineterminator,(int) (1));
rutinas._sendcommand(ba,"%%set,waas/2/instead0,99"+s._lineterminator,(int) (1));
_resultado = rutinas._sendcommand(ba,"%%set,waas/2/sat,"+BA.NumberToString(_canal2_sbas)+BA.NumberToString(_canal2_gps)+s._lineterminator,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
_d.showMessage("OAF no preparado...");
 };
rutinas._sendcommand(ba,"%%set,/par/waas/numb,off"+s._lineterminator,(int) (1));
// Position mode is switched last, after both correction channels are configured.
_cmd = "%%set,pos/mode/cur,cd"+s._lineterminator;
_resultado = rutinas._sendcommand(ba,_cmd,(int) (1));
if (s._checkerror(ba,_resultado,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Activar RTK!","",ba);
 }else {
_d.showStatus("Activando DGPS...");
 };
_d.showStatus("");
return "";
}
}
