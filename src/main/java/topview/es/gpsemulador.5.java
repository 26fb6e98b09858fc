package topview.es;


import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class gpsemulador
{

	private static gpsemulador mostCurrent = new gpsemulador();

	/**
	 * Sends the base setup commands to the GPS one after another and reports each result. A
	 * missing ACK only shows a message; later commands are still sent. Always returns an empty
	 * string.
	 */
	public static String _configuregpsbase(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _cdialog) throws Exception{
String _resultado = "";
String _comando = "";
int _opcion = 0;
double _intervaloc = 0;
_resultado = mostCurrent._helper._processcommand(_ba,_buildcommand(_ba,(int) (2)),(int) (1));
// Success means _findindex returned more than 0 for "ACK"; 0 or below counts as failure.
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("Coord. WGS84 Impuestas...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Coord.WGS84!","Atención...",_ba);
 };
_resultado = mostCurrent._helper._processcommand(_ba,_buildcommand(_ba,(int) (3)),(int) (1));
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("Nombre de Base Impuesta...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Nombre de Base!","Atención...",_ba);
 };
BA.NumberToString(4);
// Commands 2 and 3 above are built before this value is set; commands 4, 5, 73 and 8 below are
// built after it.
_commandsuffix = "D";
BA.NumberToString(1);
_cdialog.SetTitle("Configuración de RadioModem");
_cdialog.AddChoice(mostCurrent._appglobals._radioport,"Puerto:","A,B,C,D",false,(int) (0));
_cdialog.AddChoice(mostCurrent._appglobals._radiobaudrate,"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
// the data bits are kept as 7 plus the index of the chosen entry
_cdialog.AddChoice(mostCurrent._appglobals._radiodatabits-7,"Bits de Datos:","8",false,(int) (0));
_cdialog.AddChoice(mostCurrent._appglobals._radioparity,"Paridad:","Ninguna",false,(int) (0));
_cdialog.AddChoice(mostCurrent._appglobals._radiostopbits,"Stop Bits:","1",false,(int) (0));
if (_cdialog.Show()==1) { 
// Selections 1 to 3 go to port, baud rate and data bits. Parity and stop bits are set to 1
// whatever was chosen.
mostCurrent._appglobals._radioport = _cdialog.Selections[(int) (1)];
mostCurrent._appglobals._radiobaudrate = _cdialog.Selections[(int) (2)];
mostCurrent._appglobals._radiodatabits = (int) (_cdialog.Selections[(int) (3)]+7);
mostCurrent._appglobals._radioparity = (int) (1);
mostCurrent._appglobals._radiostopbits = (int) (1);
 };
// Runs even when the dialog is cancelled, so the stored port and baud rate are sent unchanged. The
// command ends with CR LF.
_comando = "$PASHS,SPD,"+BA.NumberToString(mostCurrent._appglobals._radioport)+","+mostCurrent._apphelpers._formatnumber(_ba,mostCurrent._appglobals._radiobaudrate,(int) (0),(int) (15))+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+anywheresoftware.b4a.keywords.Common.Chr((int) (10));
_resultado = mostCurrent._helper._processcommand(_ba,_comando,(int) (1));
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("Puerto "+BA.NumberToString(mostCurrent._appglobals._radioport)+" a "+mostCurrent._apphelpers._formatnumber(_ba,mostCurrent._appglobals._radiobaudrate,(int) (0),(int) (15))+" ...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible poner Puerto "+BA.NumberToString(mostCurrent._appglobals._radioport)+" a "+mostCurrent._apphelpers._formatnumber(_ba,mostCurrent._appglobals._radiobaudrate,(int) (0),(int) (15))+" !","Atención...",_ba);
 };
_resultado = mostCurrent._helper._processcommand(_ba,_buildcommand(_ba,(int) (4)),(int) (1));
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("GPS en modo BASE...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Modo Base!","Atención...",_ba);
 };
_resultado = mostCurrent._helper._processcommand(_ba,_buildcommand(_ba,(int) (5)),(int) (1));
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("Radio Moden en B...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Salida Radio Moden!","Atención...",_ba);
 };
// The correction interval is fixed at 1 second and is not asked.
_comando = "$PASHS,CPD,PED,"+mostCurrent._apphelpers._formatnumber(_ba,1.0,(int) (0),(int) (15))+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+anywheresoftware.b4a.keywords.Common.Chr((int) (10));
_resultado = mostCurrent._helper._processcommand(_ba,_comando,(int) (1));
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("Correcciones cada "+mostCurrent._apphelpers._formatnumber(_ba,1.0,(int) (0),(int) (15))+" Seg....");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Intervalo de Correciones!","Atención...",_ba);
 };
// Any answer other than "Si" or "No" skips both branches, so no recording command is sent.
_opcion = anywheresoftware.b4a.keywords.Common.Msgbox2("DesActivar Mixto (Pos-Proceso)","Pos_Proceso","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba);
// "No" keeps mixed mode and asks for the recording interval, "Si" turns static recording off
if (_opcion==DialogResponse.NEGATIVE) { 
// Empty or non-numeric input makes parseDouble throw. That ends the method before the parameters
// are saved.
_intervaloc = (double)(Double.parseDouble(mostCurrent._helper._askvalue(_ba,BA.NumberToString(0.0),(int) (2),"Intervalo de Registros (Seg.)","RTK+ESTATICO")));
_comando = "$PASHS,RCI,"+mostCurrent._apphelpers._formatnumber(_ba,_intervaloc,(int) (0),(int) (15))+anywheresoftware.b4a.keywords.Common.Chr((int) (13))+anywheresoftware.b4a.keywords.Common.Chr((int) (10));
_resultado = mostCurrent._helper._processcommand(_ba,_comando,(int) (1));
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("Grabación cada "+mostCurrent._apphelpers._formatnumber(_ba,_intervaloc,(int) (0),(int) (15))+" ...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Imponer Intervalo de Grabaciones!","Atención...",_ba);
 };
 }else if(_opcion==DialogResponse.POSITIVE) { 
_comando = _buildcommand(_ba,(int) (73));
_resultado = mostCurrent._helper._processcommand(_ba,_comando,(int) (1));
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("Grabación Estatica Desactivada...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Desactivar Grab.Estat.!","Atención...",_ba);
 };
 };
// Kept last, after every other setting has been sent.
_comando = _buildcommand(_ba,(int) (8));
_resultado = mostCurrent._helper._processcommand(_ba,_comando,(int) (1));
if (mostCurrent._apphelpers._findindex(_ba,_resultado,"ACK")>0) { 
_cdialog.ShowMessage("Parámetros Actuales Grabados...");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("¡Imposible Grabar Parámetros!","Atención...",_ba);
 };
_cdialog.ShowMessage("");
return "";
}
}
