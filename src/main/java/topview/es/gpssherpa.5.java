package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa{
private static gpssherpa mostCurrent = new gpssherpa();

// Sends the base setup commands to the receiver and asks the user for the antenna parameters.
public static boolean _configuregpsbase(BA ba, clsdialog dlg) throws Exception{
mostCurrent._ini._initstep = 1;
dlg.Show("Configurando GPS Base...");
mostCurrent._ini._initstep = 1;
String nome = mostCurrent._rutinas.sendCommand(ba,"$INITB"+mostCurrent._helpers.lineEnd,0);
double timeNow = mostCurrent._rutinas.CurrentTime(ba);
// Keep reading replies until the receiver acknowledges or the wait runs out.
while (true) {
// Only a reply check that returns exactly 1 counts as an acknowledgement. Any other result keeps
// polling with an empty send.
if (mostCurrent._helpers.IndexOf(ba,nome,"<OK")==1) {
break;
}
// The clock difference is taken as an absolute value, so a clock that runs backwards still ends
// the wait after 5 seconds. A timeout is never reported.
if (Common.Abs(mostCurrent._rutinas.CurrentTime(ba)-timeNow)>5.0) {
break;
}
dlg.Show("Configurando Sensor. Espere...");
nome = mostCurrent._rutinas.sendCommand(ba,"",1);
}
mostCurrent._rutinas.Pause(ba,1500L);
_stopnmea(ba);
dlg.Show("Configurando GPS Base...");
nome = mostCurrent._rutinas.sendCommand(ba,"UNLOGALL COM2"+mostCurrent._helpers.lineEnd,0);
timeNow = mostCurrent._rutinas.CurrentTime(ba);
while (true) {
if (mostCurrent._helpers.IndexOf(ba,nome,"<OK")==1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.CurrentTime(ba)-timeNow)>2.0) {
break;
}
dlg.Show("Configurando Sensor. Espere...");
nome = mostCurrent._rutinas.sendCommand(ba,"",1);
}
mostCurrent._rutinas.FlushInput(ba);
dlg.Prompt("Tipo de Antena");
dlg.AddChoiceField(mostCurrent._ini._antennatype,"Medici\u00f3n:","Vertical,Inclinada",false,0);
dlg.AddNumberField(mostCurrent._ini._antennaheight,"Altura Antena ",0.0,0.0,3);
dlg.AddNumberField(mostCurrent._ini._antennaradio,"Radio Antena:",0.0,0.0,3);
dlg.AddNumberField(mostCurrent._ini._antennaoffset,"OffSet Antena:",0.0,0.0,3);
dlg.AddNumberField(mostCurrent._ini._minelevation,"Elevaci\u00f3n m\u00ednima:",0.0,0.0,0);
if (dlg.ShowDialog()!=0) {
// The Choices and Answer indexes follow the order in which the fields were added, so reordering
// the fields breaks this mapping.
mostCurrent._ini._antennatype = dlg.Choices[1];
// A blank or non-numeric answer keeps the stored value.
if (Common.IsNumber(dlg.Answer[2])) {
mostCurrent._ini._antennaheight = mostCurrent._helpers.ReadText(ba,dlg.Answer[2]);
}
if (Common.IsNumber(dlg.Answer[3])) {
mostCurrent._ini._antennaradio = mostCurrent._helpers.ReadText(ba,dlg.Answer[3]);
}
if (Common.IsNumber(dlg.Answer[4])) {
mostCurrent._ini._antennaoffset = mostCurrent._helpers.ReadText(ba,dlg.Answer[4]);
}
if (Common.IsNumber(dlg.Answer[5])) {
mostCurrent._ini._minelevation = mostCurrent._helpers.ReadText(ba,dlg.Answer[5]);
}
}
// This is sent even when the dialog was cancelled, and then uses the stored elevation.
nome = mostCurrent._rutinas.sendCommand(ba,"ECUTOFF "+mostCurrent._helpers.Substring(ba,mostCurrent._ini._minelevation,0,10)+mostCurrent._helpers.lineEnd,0);
timeNow = mostCurrent._rutinas.CurrentTime(ba);
while (true) {
if (mostCurrent._helpers.IndexOf(ba,nome,"<OK")==1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.CurrentTime(ba)-timeNow)>2.0) {
break;
}
dlg.Show("Configurando Sensor Espere...");
nome = mostCurrent._rutinas.sendCommand(ba,"",1);
}
nome = mostCurrent._rutinas.sendCommand(ba,"undulation user 0.0"+mostCurrent._helpers.lineEnd,0);
timeNow = mostCurrent._rutinas.CurrentTime(ba);
while (true) {
if (mostCurrent._helpers.IndexOf(ba,nome,"<OK")==1) {
break;
}
if (Common.Abs(mostCurrent._rutinas.CurrentTime(ba)-timeNow)>2.0) {
break;
}
dlg.Show("Configurando Sensor. Espere...");
nome = mostCurrent._rutinas.sendCommand(ba,"",1);
}
dlg.Show("");
// Returns true even when every acknowledgement wait timed out.
return true;
}
}
