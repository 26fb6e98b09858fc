package topview.es;
import anywheresoftware.b4a.BA;

public class gpssherpa {
private static gpssherpa mostCurrent = new gpssherpa();
public static String _puerto_actual = "";
public static String  _stopnmeadialog(final BA ba, final clsdialog _clsdialog2) throws Exception{
_stopnmea(ba);
rutinas.CloseDialog(ba, _clsdialog2);
return "";
}
public static String  _stopnmea(final BA ba) throws Exception{
String String1 = "";
double SetUp_Time;
rutinas.ShowMessage(ba, "Stop NMEA. Espere...");
rutinas.SendCommand(ba, "UNLOGALL "+_puerto_actual+s.CommandSuffix,1);
// The wait compares the absolute time difference, so it also ends if the clock jumps back more
// than 2 seconds.
SetUp_Time = rutinas.GetTimeSeconds(ba);
// Poll the receiver until it answers "<OK" or 2 seconds have passed
while ((s.findToken(ba, String1,"<OK")!=1) && (anywheresoftware.b4a.keywords.Common.Abs(rutinas.GetTimeSeconds(ba)-SetUp_Time)<=2)) {
String1 = rutinas.SendCommand(ba, "",1);
 }
;
rutinas.SendCommand(ba, "$STATUS,OFF"+s.CommandSuffix,1);
SetUp_Time = rutinas.GetTimeSeconds(ba);
while ((s.findToken(ba, String1,"<OK")!=1) && (anywheresoftware.b4a.keywords.Common.Abs(rutinas.GetTimeSeconds(ba)-SetUp_Time)<=2)) {
String1 = rutinas.SendCommand(ba, "",1);
 }
;
rutinas.ShowMessage(ba, "");
ini.sentenceTimeout = 0;
ini.gpsState = (int) (-54);
return "";
}
public static String  _nulo(final BA ba, final clsdialog _txtdialog) throws Exception{
return "";
}
public static String  _parsenmeasentence(final BA ba, final String _sentence) throws Exception{
// The state is set to 1 for every sentence, including error and unrecognized ones.
ini.gpsState = (int) (1);
// Dispatch the sentence to the parser for its type
if (s.findToken(ba, _sentence,"GGA")>0) { 
_parsegga(ba, _sentence);
 }else {
if (s.findToken(ba, _sentence,"GST")>0) { 
_parsetrackpoint(ba, _sentence);
 }else {
if (s.findToken(ba, _sentence,"GSV")>0) { 
_parsesatellites(ba, _sentence);
 }else {
if (s.findToken(ba, _sentence,"STATUS")>0) { 
_parsestatus(ba, _sentence);
 }else {
if (s.findToken(ba, _sentence,"REFSTATIONA")>0) { 
_checkbasecoordinates(ba, _sentence);
 }else {
if (s.findToken(ba, _sentence,"Error")>0) { 
rutinas.resetConnection(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(_sentence,"Atenci\u00f3n...",ba);
 }else {
if (s.findToken(ba, _sentence,"ZDA")>0) { 
_parsegpsrecord(ba, _sentence);
 };
 };
 };
 };
 };
 };
 };
return "";
}
}
