package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();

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
if (mostCurrent.gpsSinognss._indexof(ba,_trama_str,BA.ObjectToString(("$PLEIR,ACK")))<=0) { 
if (true) return "";};
// Turning the '*' before the checksum into a comma splits it off, so "$PLEIR,ACK,X,3*hh" gives
// fields $PLEIR, ACK, X, 3, hh and the code field carries no checksum.
_p = BA.ObjectToString(("*"));
_trama_str = _trama_str.replace(_p,(","));
_aux = mostCurrent.gpsSinognss._split(ba,_trama_str,",");
// Field 3 holds the error code and field 2 the command it answers, so the frame needs at least
// four fields.
_num_comando = (int) (BA.ObjectToNumber(_aux.Get((int) (3))));
_respuesta = BA.ObjectToString(_aux.Get((int) (2)));
// Code 0 shows nothing, and any code outside 0 to 12 matches no case and also shows nothing.
switch (BA.switchObjectToInt(_num_comando,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12))) {
case 0: {
break; }
case 1: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Checksum Incorrecto!"),"",ba);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Valor Incorrecto!"),"",ba);
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": ID Desconocido!"),"",ba);
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Dato no Disponible!"),"",ba);
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Operaci\u00f3n no V\u00e1lida!"),"",ba);
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Puerto no Disponible en modo 'REMoto!"),"",ba);
 break; }
case 7: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": ______!"),"",ba);
 break; }
case 8: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Error Interno Desconocido!"),"",ba);
 break; }
case 9: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Error abriendo Fichero!"),"",ba);
 break; }
case 10: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Espacion insuficiente en Disco!"),"",ba);
 break; }
case 11: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Time Out!"),"",ba);
 break; }
case 12: {
anywheresoftware.b4a.keywords.Common.Msgbox(_mensaje+gpssinognss._separator+("Comando ")+_respuesta+(": Mensaje no Disponible!"),"",ba);
 break; }
}
;
// The result is always empty; the outcome reaches the user only through the message box.
return "";
}
}
