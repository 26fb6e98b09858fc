package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
public static String  _precxyz_1(BA ba,clsdialog _inmenu) throws Exception{
_inmenu.setTitle("Opciones del Sensor");
_inmenu.AddNumberField(mostCurrent.settings.elevationMask,"Masc.Satél.:",(double) (2),(double) (45),(int) (0));
 // a result code of 0 leaves the sensor settings untouched
if (_inmenu.getResultCode()!=0) { 
// A non-numeric entry keeps the previous mask, and the ECUTOFF command below still sends that
// previous value.
if (Common.IsNumber(_inmenu.values[(int) (1)])) {
mostCurrent.settings.elevationMask = mostCurrent._helpers.helpersParse(ba,_inmenu.values[(int) (1)]);};
mostCurrent._rutinas._initialize(ba);
 // send the new elevation cutoff to the receiver
mostCurrent._rutinas._sendcommand(ba,"ECUTOFF "+mostCurrent._helpers.helpersSubText(ba,mostCurrent.settings.elevationMask,(int) (0),(int) (10))+mostCurrent._helpers.angleUnit,(int) (1));
_inmenu.showMessage("Elevación Mínima Impuesta");
 };
return "";
}
public static String  _precxyz_2(BA ba,clsdialog _inmenu) throws Exception{
_inmenu.setTitle("Opciones del Sensor");
_inmenu.AddNumberField(mostCurrent.settings.elevationMask,"Masc.Satél.:",(double) (2),(double) (45),(int) (0));
_inmenu.addChoiceField(_rtklevel,"Nivel RTK:","NORMAL,Extra_SAFE,SURVEY",Common.False,(int) (0));
 // a result code of 0 leaves the sensor settings untouched
if (_inmenu.getResultCode()!=0) { 
if (Common.IsNumber(_inmenu.values[(int) (1)])) {
mostCurrent.settings.elevationMask = mostCurrent._helpers.helpersParse(ba,_inmenu.values[(int) (1)]);};
// _rtklevel is updated before the rtkqual command so that the command carries the new choice, and
// it is also what addChoiceField receives on the next call.
_rtklevel = _inmenu.selectedValues[(int) (2)];
_inmenu.showStatus("Configurando Sensor...");
// _rutinas is initialized before either command is sent.
mostCurrent._rutinas._initialize(ba);
 // send the new elevation cutoff to the receiver
mostCurrent._rutinas._sendcommand(ba,"ECUTOFF "+mostCurrent._helpers.helpersSubText(ba,mostCurrent.settings.elevationMask,(int) (0),(int) (10))+mostCurrent._helpers.angleUnit,(int) (1));
_inmenu.showMessage("Elevación Mínima Impuesta");
 // send the chosen RTK quality level
mostCurrent._rutinas._sendcommand(ba,"rtkqual "+BA.NumberToString(_rtklevel)+mostCurrent._helpers.angleUnit,(int) (1));
// Clears the status shown during configuration, once both commands have been sent.
_inmenu.showStatus("");
 };
return "";
}
}
