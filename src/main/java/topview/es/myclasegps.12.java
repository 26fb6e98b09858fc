package topview.es;

import anywheresoftware.b4a.BA;

public class myclasegps {

/**
 * A single instance is created when the class loads. Every call reads its settings and device
 * objects at call time, so settings changed between calls take effect on the next call.
 */
private static myclasegps mostCurrent = new myclasegps();

/**
 * The mode is checked first, so deviceType is read only in mode 3. Any other mode, or a deviceType
 * outside 1 to 29, opens nothing and still returns normally.
 */
public static String  _showgpsdevicedialog(BA _ba,topview.es.clsdialog _dialog) throws Exception{
 // Mode 3: open the settings dialog of the configured receiver type
if (mostCurrent.gpsSettings.mode==3) { 
// Each receiver type has its own entry method with a different name, such as runSettingsMenu,
// showDialog, runMenu or showSensorMenu. A new type needs both a new number and the matching call.
if (mostCurrent.gpsSettings.deviceType==1) { 
mostCurrent.gpsashtech.runSettingsMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==2) { 
mostCurrent.gpsLeicaDevice.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==3) { 
mostCurrent.gpstopcon.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==4) { 
mostCurrent.gpssokkia.runMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==5) { 
mostCurrent.gpsnmea.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==6) { 
mostCurrent.gpsthales.showMainMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==7) { 
mostCurrent.javadGps.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==8) { 
mostCurrent.gpsemulador.showGpsOptions(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==9) { 
mostCurrent.gpshitarget.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==10) { 
mostCurrent.gpsinterno.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==11) { 
mostCurrent.gpsstonex.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==12) { 
mostCurrent.gpssouth.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==13) { 
mostCurrent.gpstrimble.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==14) { 
mostCurrent.gpsprexiso.showSensorMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==15) { 
mostCurrent.gpsGeoMax.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==16) { 
mostCurrent.gpsFoifDevice.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==17) { 
mostCurrent.gpsnorth.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==18) { 
mostCurrent.chcGps.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==19) { 
mostCurrent.geoSumGps.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==20) { 
mostCurrent.gpsaltus.showSensorMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==21) { 
mostCurrent.gpssherpa.showMainMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==22) { 
mostCurrent.gpsgintec.showSensorMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==23) { 
mostCurrent.gpsspectraprecision.runSettingsMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==24) { 
mostCurrent.gpstersus.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==25) { 
mostCurrent.gpsublox.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==26) { 
mostCurrent.gpssinognss.showSensorMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==27) { 
mostCurrent.gpsdevecent.showDialog(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==28) { 
mostCurrent.gpsunicore.showMainMenu(_ba,_dialog);
 }else 
{ if (mostCurrent.gpsSettings.deviceType==29) { 
mostCurrent.gpssatlab.showMenu(_ba,_dialog);
 }}}}}}}}}}}}}}}}}}}}}}}}}}}}}
 }else 
{ // Mode 4: open the eTrob dialog
// Mode 4 ignores deviceType.
if (mostCurrent.gpsSettings.mode==4) { 
mostCurrent.myclaseetrob.showDialog(_ba,_dialog);
 }}
// Always returns an empty string, so callers cannot tell whether a dialog was shown.
return "";
}
}
