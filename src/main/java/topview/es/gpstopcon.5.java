package topview.es;
import anywheresoftware.b4a.BA;

public class gpstopcon {

	private static gpstopcon mostCurrent = new gpstopcon();
	
	/**
	 * Always returns an empty string.
	 */
	public static String _activar_radio(BA ba, final clsdialog _cla_dialog) throws Exception{
int _i = 0;
String _velocidad = "";
String _respuesta = "";

_cla_dialog.setMessage("Activando Radio...");
// Switches off NTRIP, PPP debug and port c's mode before port c is chained.
mostCurrent.rutinasModule._sendcommand(ba,"%%set,/par/ntrip/mode,off"+mostCurrent._stringutils.lineBreak,(int) (1));
_cla_dialog.setMessage("Activando Radio...");
mostCurrent.rutinasModule._sendcommand(ba,"%%set,/par/ppp/debug,off"+mostCurrent._stringutils.lineBreak,(int) (1));
_cla_dialog.setMessage("Activando Radio...");
mostCurrent.rutinasModule._sendcommand(ba,"%%set,/par/com/c/mode,off"+mostCurrent._stringutils.lineBreak,(int) (1));
_cla_dialog.setMessage("Activando Radio...");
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
_cla_dialog.setMessage("Activando Radio...");
mostCurrent.rutinasModule._waitmillis2(ba,(long) (100));
mostCurrent.rutinasModule._sendcommand(ba,"++++",(int) (1));
_respuesta = mostCurrent.rutinasModule._sendcommand(ba,"@ECHO OFF"+mostCurrent._stringutils.lineBreak,(int) (1));
if (mostCurrent._stringutils.compareText(ba,_respuesta,"-54")<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Activando Radio...",anywheresoftware.b4a.keywords.Common.False);
mostCurrent.rutinasModule._sendcommand(ba,"LINK RFSW 0"+mostCurrent._stringutils.lineBreak,(int) (1));
mostCurrent.rutinasModule._sendcommand(ba,"SAVE"+mostCurrent._stringutils.lineBreak,(int) (1));
mostCurrent.rutinasModule._sendcommand(ba,"DATAMODE"+mostCurrent._stringutils.lineBreak,(int) (1));
// Leaves the for loop, skipping the retry and any remaining speed.
if (true) break;
 };
// Second attempt at the same speed after a longer pause
mostCurrent.rutinasModule._waitmillis2(ba,(long) (500));
mostCurrent.rutinasModule._sendcommand(ba,"++++",(int) (1));
mostCurrent.rutinasModule._waitmillis2(ba,(long) (500));
_respuesta = mostCurrent.rutinasModule._sendcommand(ba,"@ECHO OFF"+mostCurrent._stringutils.lineBreak,(int) (1));
if (mostCurrent._stringutils.compareText(ba,_respuesta,"-54")<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Activando Radio...",anywheresoftware.b4a.keywords.Common.False);
mostCurrent.rutinasModule._sendcommand(ba,"LINK RFSW 0"+mostCurrent._stringutils.lineBreak,(int) (1));
mostCurrent.rutinasModule._sendcommand(ba,"SAVE"+mostCurrent._stringutils.lineBreak,(int) (1));
mostCurrent.rutinasModule._sendcommand(ba,"DATAMODE"+mostCurrent._stringutils.lineBreak,(int) (1));
if (true) break;
 }else {
 };
// Reached only when both attempts at this speed failed; on the first pass this is skipped and
// 115200 is tried, so the alert shows only after all four tries fail.
if (_i>=2) { 
_cla_dialog.setMessage("");
_cla_dialog.showAlert("¡Conexión Con Placa Dual fallida!","");
 };
 }
};
_cla_dialog.setMessage("Activando Radio...");
// Runs on success and failure alike, so port c is always unchained before returning.
_daisy_chain_off(ba,"ser/c");
return "";
}
}
