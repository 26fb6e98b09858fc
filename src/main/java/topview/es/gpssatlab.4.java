package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Static flags keep the last known tracking state between calls; each starts false until a
 * receiver reply or the dialog sets it.
 */
public class gpssatlab
{
private static gpssatlab mostCurrent = new gpssatlab();
public static boolean _glonassenabled = false;
public static boolean _beidouenabled = false;
public static boolean _galileoenabled = false;

public static boolean  _configuresensor(BA ba,clsdialog _opendialog) throws Exception{
new List();
_opendialog.showMessage("Configurando Sensor. Espere...");
mostCurrent._rutinas.sendCommand(ba,"HLOG COM1 OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG COM2 OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET FIXNONE"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET MODE ROVER"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET PPK OFF AUTO 0 POLE"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG ANT GNSS"+mostCurrent._s.lineEnd,1);
// The reply to HLOG ANT GNSS is read by this empty-command call, so no other command should be
// sent between the two.
String _antresponse = mostCurrent._rutinas.sendCommand(ba,"",1);
 // Reads the antenna offset and radius reported by the receiver.
if (mostCurrent._s.countMatches(ba,_antresponse,"ANT GNSS")>0) { 
// The reply is split on spaces after removing '#'. Fields 7 and 8 are averaged into the offset, so
// 0.06 and 0.08 give 0.07. A reply with fewer than nine fields makes Get fail.
List _schunk = mostCurrent._s.split(ba,_antresponse.replace("#","")," ");
double _vert = BA.ObjectToNumber(_schunk.Get((int) (7)));
double _incl = BA.ObjectToNumber(_schunk.Get((int) (8)));
mostCurrent._ini.antennaOffset = (_vert+_incl)/(double)2;
mostCurrent._ini.antennaRadio = BA.ObjectToNumber(_schunk.Get((int) (5)));
 };
_opendialog.showMessage("Configurando Sensor. Espere...");
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GPS ON"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK QZSS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK SBAS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK IRNSS OFF"+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HLOG TRACK"+mostCurrent._s.lineEnd,1);
String _trackresponse = mostCurrent._rutinas.sendCommand(ba,"",1);
 // Reads which constellations the receiver is currently tracking.
if (mostCurrent._s.countMatches(ba,_trackresponse,"GLO ON")>1) { 
// A flag changes only when its text appears at least twice, and ON is tested before OFF; otherwise
// the previous value is kept.
_glonassenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.countMatches(ba,_trackresponse,"GLO OFF")>1) { 
_glonassenabled = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._s.countMatches(ba,_trackresponse,"GAL ON")>1) { 
_galileoenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.countMatches(ba,_trackresponse,"GAL OFF")>1) { 
_galileoenabled = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._s.countMatches(ba,_trackresponse,"BDS ON")>1) { 
_beidouenabled = anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._s.countMatches(ba,_trackresponse,"BDS OFF")>1) { 
_beidouenabled = anywheresoftware.b4a.keywords.Common.False;
 };
// The order of the added fields fixes the indexes read below: txtValues[1], numberValues[2] to [5]
// and flags[6] to [8]. Adding or moving a field shifts them.
_opendialog.addSection("Tipo de Antena");
_opendialog.addList(mostCurrent._ini.antennaMeasurement,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_opendialog.addNumber(mostCurrent._ini.antennaHeight,"Altura Antena ",(double) (0),(double) (0),(int) (3));
_opendialog.addNumber(mostCurrent._ini.antennaRadio,"Radio Antena:",(double) (0),(double) (0),(int) (3));
_opendialog.addNumber(mostCurrent._ini.antennaOffset,"OffSet Antena:",(double) (0),(double) (0),(int) (3));
_opendialog.addNumber(mostCurrent._ini.minElevation,"Elevación mínima:",(double) (0),(double) (0),(int) (0));
_opendialog.addCheckBox(_glonassenabled,"Activar GLONNAS.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_opendialog.addCheckBox(_galileoenabled,"Activar GALILEO.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_opendialog.addCheckBox(_beidouenabled,"Activar BEIDOU.",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
// When the dialog returns 0, the values read from the receiver are still sent below.
if (_opendialog.showDialog()!=0) { 
mostCurrent._ini.antennaMeasurement = _opendialog.txtValues[1];
// A non-numeric entry leaves the stored value unchanged.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog.numberValues[2])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.antennaHeight = mostCurrent._s.parseNumber(ba,_opendialog.numberValues[2]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog.numberValues[3])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.antennaRadio = mostCurrent._s.parseNumber(ba,_opendialog.numberValues[3]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog.numberValues[4])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.antennaOffset = mostCurrent._s.parseNumber(ba,_opendialog.numberValues[4]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_opendialog.numberValues[5])==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ini.minElevation = mostCurrent._s.parseNumber(ba,_opendialog.numberValues[5]);
 };
_glonassenabled = _opendialog.flags[6];
_galileoenabled = _opendialog.flags[7];
_beidouenabled = _opendialog.flags[8];
 };
_opendialog.showMessage("Configurando Sensor. Espere...");
// Only the first 15 characters of minElevation are sent.
mostCurrent._rutinas.sendCommand(ba,"HSET ELM "+mostCurrent._s.substring(ba,mostCurrent._ini.minElevation,(int) (0),(int) (15))+mostCurrent._s.lineEnd,1);
mostCurrent._rutinas.sendCommand(ba,"HSET PARAMETER POLEHEIGHT 0"+mostCurrent._s.lineEnd,1);
if (_glonassenabled==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GLO ON"+mostCurrent._s.lineEnd,1);
 }else {
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GLO OFF"+mostCurrent._s.lineEnd,1);
 };
if (_galileoenabled==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GAL ON"+mostCurrent._s.lineEnd,1);
 }else {
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK GAL OFF"+mostCurrent._s.lineEnd,1);
 };
if (_beidouenabled==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK BDS ON"+mostCurrent._s.lineEnd,1);
 }else {
mostCurrent._rutinas.sendCommand(ba,"HSET TRACK BDS OFF"+mostCurrent._s.lineEnd,1);
 };
_opendialog.showMessage("Configurando Sensor. Espere...");
_opendialog.showMessage("");
// The result is always true.
return anywheresoftware.b4a.keywords.Common.True;
}
}
