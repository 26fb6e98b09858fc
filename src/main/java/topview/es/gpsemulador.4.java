package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador {
private static gpsemulador mostCurrent = new gpsemulador();

  // Asks for the collector port, then resets the receiver, sets the WGS84 datum and the elevation mask.
  // Returns false if the dialog is cancelled or the receiver is not connected.
  public static boolean configureReceiver(BA _ba, clsdialog _ins) throws Exception{
String _result = "";
String _tmp = "";
// The port is preset to 1 before the dialog, so the dialog always opens on the first option,
// whatever was stored before.
mostCurrent._settings._port_ /*String*/  = BA.NumberToString(1);
_ins.setCaption("Puerto para Colector");
_ins.selectOption((int) (Double.parseDouble(mostCurrent._settings._port_ /*String*/ )),"Puerto:","A,B,C,D",false,(int) (0));
if (_ins.getSelection()==0) { 
if (true) return false;
 }else {
_selectedport = _ins.values[(int) (1)];
mostCurrent._settings._port_ /*String*/  = BA.NumberToString(_ins.results[(int) (1)]);
if (_showconnected(_ba,_ins)) { 
_result = mostCurrent._routines.sendCommand(_ba,_buildcommand(_ba,(int) (0)),(int) (1));
// Success only means "ACK" appears somewhere in the reply. A failed reset just shows a warning and
// the setup continues.
if (mostCurrent._helpers.countOf(_ba,_result,"ACK")>0) { 
_ins.showMessage("Reseteando Sensor...");
 }else {
Common.Msgbox("¡Imposible Resetear Sensor!","Atención...",_ba);
 };
if (_showconnected(_ba,_ins)) { 
_result = mostCurrent._routines.sendCommand(_ba,_buildcommand(_ba,(int) (9)),(int) (1));
if (mostCurrent._helpers.countOf(_ba,_result,"ACK")>0) { 
_ins.showMessage("Estableciendo Datum...");
 }else {
_ins.showMessage("¡Imposible Poner Datum!");
 };
// This datum command is sent whatever the earlier reply was, ends in CR LF, and its reply is not
// checked.
mostCurrent._routines.sendCommand(_ba,"$PASHS,DTM,W84"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
_ins.setCaption("Mascara de Elevación");
_ins.showNumberInput(mostCurrent._settings._minelevation /*double*/ ,"Elevación:",0.0,0.0,(int) (0));
// If this input is cancelled, the stored elevation is kept and still sent.
if (_ins.getSelection()==0) { 
 }else {
mostCurrent._settings._minelevation /*double*/  = (double)(Double.parseDouble(_ins.inputs[(int) (1)]));
 };
_tmp = "$PASHS,ELM,"+BA.NumberToString(mostCurrent._settings._minelevation /*double*/ )+"\n";
_result = mostCurrent._routines.sendCommand(_ba,_tmp,(int) (1));
if (mostCurrent._helpers.countOf(_ba,_result,"ACK")>0) { 
_ins.showMessage("Elevación Mínima Impuesta...");
 }else {
Common.Msgbox("¡Imposible Imponer Elevación Mínima!","Atención...",_ba);
 };
if (true) return true;
 };
 };
 };
// Reached when either connection check fails.
return false;
}
}
