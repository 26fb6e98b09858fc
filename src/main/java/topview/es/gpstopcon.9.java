package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
	private static gpstopcon mostCurrent = new gpstopcon();

/**
 * Out-of-range modes are written back into the settings as 1. The method always returns an empty
 * string.
 */
public static String _antena_movil_10_parametros(BA _ba) throws Exception{
String _cmd = "";
// antenna model outside 1..10 falls back to the first one
if (mostCurrent._settings.modeA <= 0 || mostCurrent._settings.modeA>10) { 
mostCurrent._settings.modeA = (int) (1);
 };
// antenna mode outside 1..2 falls back to the first one
if (mostCurrent._settings.modeB<1 || mostCurrent._settings.modeB>2) { 
mostCurrent._settings.modeB = (int) (1);
 };
// pick the antenna event command and its oscillation / reference values
switch (BA.switchObjectToInt(mostCurrent._settings.modeA,(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
// Chr(34) is a double quote, so the command reads %%event,"_ANT=Hiper-SR" followed by the suffix.
_cmd = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=Hiper-SR"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent._apphelpers._suffix;
mostCurrent._settings.thresholdB = 0.089;
if (mostCurrent._settings.modeB==1) { 
mostCurrent._settings.thresholdA = 0.0562;
 }else 
{ if (mostCurrent._settings.modeB==2) { 
mostCurrent._settings.thresholdA = 0.0562;
 }else {
mostCurrent._settings.thresholdA = 0.0;
 }}
;
 break; }
case 1: {
_cmd = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=GCX2"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent._apphelpers._suffix;
mostCurrent._settings.thresholdB = 0.03;
if (mostCurrent._settings.modeB==1) { 
mostCurrent._settings.thresholdA = 0.132;
 }else 
{ if (mostCurrent._settings.modeB==2) { 
mostCurrent._settings.thresholdA = 0.132;
 }else {
mostCurrent._settings.thresholdA = 0.0;
 }}
;
 break; }
case 2: {
_cmd = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=GCX3"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent._apphelpers._suffix;
mostCurrent._settings.thresholdB = 0.03;
if (mostCurrent._settings.modeB==1) { 
mostCurrent._settings.thresholdA = 0.135;
 }else 
{ if (mostCurrent._settings.modeB==2) { 
mostCurrent._settings.thresholdA = 0.135;
 }else {
mostCurrent._settings.thresholdA = 0.0;
 }}
;
 break; }
case 3: {
// Only the command is set here. thresholdA and thresholdB keep their previous values.
_cmd = "%%event,"+BA.ObjectToString(Common.Chr((int) (34)))+"_ANT=Standard"+BA.ObjectToString(Common.Chr((int) (34)))+mostCurrent._apphelpers._suffix;
 break; }
}
;
String _shencontro = mostCurrent._rutinas._sendcommand(_ba,_cmd,(int) (1));
// an "ER" reply means the receiver rejected the command
if (mostCurrent._apphelpers._indexofmarker(_ba,_shencontro,"ER")==1) { 
anywheresoftware.b4a.keywords.Common.Msgbox("¡Error en Evento _ANT!"+anywheresoftware.b4a.keywords.Common.CRLF+_cmd+anywheresoftware.b4a.keywords.Common.CRLF+_shencontro,"",_ba);
 };
return "";
}
}
