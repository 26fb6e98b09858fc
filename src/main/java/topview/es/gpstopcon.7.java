package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstopcon {
    private static gpstopcon mostCurrent = new gpstopcon();

// Builds the _ANT event command for the configured antenna, sets its factor and gain, and sends it
public static String _antena_base_parametros(BA _ba) throws Exception{
// The command stays empty when mode is outside 1 to 9, and that empty string is still sent below.
String _command = "";
if (mostCurrent._settings.mode==1) { 
// Chr(34) wraps the name in double quotes, giving %%event,"_ANT=JPSLEGANT_E" followed by the
// suffix.
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=JPSLEGANT_E"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
mostCurrent._settings.factor = 0.1220;
if (mostCurrent._settings.subMode==1) { 
mostCurrent._settings.gain = 0.0536;}
else if(mostCurrent._settings.subMode==2) { 
mostCurrent._settings.gain = 0.0136;}
else {
// Any subMode other than 1 or 2 sets gain to 0, in every branch.
mostCurrent._settings.gain = 0;};
 }else if(mostCurrent._settings.mode==2) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=TOP_HIPER_GD"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
mostCurrent._settings.factor = 0.0763;
if (mostCurrent._settings.subMode==1) { 
mostCurrent._settings.gain = 0.103;}
else if(mostCurrent._settings.subMode==2) { 
mostCurrent._settings.gain = 0.067;}
else {
mostCurrent._settings.gain = 0;};
 }else if(mostCurrent._settings.mode==3) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=PGA-1"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
mostCurrent._settings.factor = 0.0897;
if (mostCurrent._settings.subMode==1) { 
mostCurrent._settings.gain = 0.0525;}
else if(mostCurrent._settings.subMode==2) { 
mostCurrent._settings.gain = 0.0275;}
else {
mostCurrent._settings.gain = 0;};
 }else if(mostCurrent._settings.mode==4) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=GR3"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
mostCurrent._settings.factor = 0.08705;
if (mostCurrent._settings.subMode==1) { 
mostCurrent._settings.gain = 0.2295;}
else if(mostCurrent._settings.subMode==2) { 
mostCurrent._settings.gain = 0.0615;}
else {
mostCurrent._settings.gain = 0;};
 }else if(mostCurrent._settings.mode==5) { 
// Modes 4 and 5 send the same GR3 name and factor; only the subMode 1 gain differs (0.2295 vs
// 0.2785).
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=GR3"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
mostCurrent._settings.factor = 0.08705;
if (mostCurrent._settings.subMode==1) { 
mostCurrent._settings.gain = 0.2785;}
else if(mostCurrent._settings.subMode==2) { 
mostCurrent._settings.gain = 0.0615;}
else {
mostCurrent._settings.gain = 0;};
 }else if(mostCurrent._settings.mode==6) { 
// Mode 6 sets neither factor nor gain, so the values left by the previous mode stay in effect.
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=Standard"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
 }else if(mostCurrent._settings.mode==7) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=GR5"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
mostCurrent._settings.factor = 0.0975;
if (mostCurrent._settings.subMode==1) { 
mostCurrent._settings.gain = 0.198;}
else if(mostCurrent._settings.subMode==2) { 
mostCurrent._settings.gain = 0.0615;}
else {
mostCurrent._settings.gain = 0;};
 }else if(mostCurrent._settings.mode==8) { 
// Modes 7 and 8 share the GR5 name and factor; only the subMode 1 gain differs (0.198 vs 0.247).
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=GR5"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
mostCurrent._settings.factor = 0.0975;
if (mostCurrent._settings.subMode==1) { 
mostCurrent._settings.gain = 0.247;}
else if(mostCurrent._settings.subMode==2) { 
mostCurrent._settings.gain = 0.0615;}
else {
mostCurrent._settings.gain = 0;};
 }else if(mostCurrent._settings.mode==9) { 
_command = "%%event,"+Common.Chr((int) (34))+"_ANT=Hiper-II"+Common.Chr((int) (34))+mostCurrent._stringutils.suffix;
mostCurrent._settings.factor = 0.0890;
if (mostCurrent._settings.subMode==1) { 
mostCurrent._settings.gain = 0.1042;}
else if(mostCurrent._settings.subMode==2) { 
mostCurrent._settings.gain = 0.049;}
else {
mostCurrent._settings.gain = 0;};
 };
String _rout = mostCurrent._routines.sendCommand(_ba,_command,1);
// Any reply containing ER shows the command and reply; the method returns an empty string either
// way.
if (mostCurrent._stringutils.containsWord(_ba,_rout,"ER")==1) { 
Common.Msgbox("¡Error en Evento _ANT!"+Common.CRLF+_command+Common.CRLF+_rout,"",_ba);
 };
return "";
}
}
