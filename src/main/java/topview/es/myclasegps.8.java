package topview.es;

// This file holds one section of the myclasegps class. While connected, it
// resets the offset and hands the disconnection to the driver of the GPS
// device chosen in the settings.
// Members used here but declared in the rest of the class:
//   main mainForm;
//   ini gpsSettings;
//   gpsashtech gpsashtech;
//   gpsleica gpsLeicaDevice;
//   gpstopcon gpstopcon;
//   gpssokkia appFormRegistry;
//   gpsnmea gpsnmea;
//   gpsthales gpsthales;
//   gpsjavad javadGps;
//   gpsemulador gpsemulador;
//   gpshitarget gpshitarget;
//   gpsinterno gpsinterno;
//   gpsstonex gpsstonex;
//   gpssouth gpssouth;
//   gpstrimble gpstrimble;
//   gpsprexiso gpsprexiso;
//   gpsgeomax gpsGeoMax;
//   gpsfoif gpsFoifDevice;
//   gpsnorth ntripSettings;
//   gpschc chcGps;
//   gpsgeosum geoSumGps;
//   gpsaltus gpsaltus;
//   gpssherpa gpssherpa;
//   gpsgintec gpsgintec;
//   gpsspectraprecision gpsspectraprecision;
//   gpstersus gpstersus;
//   gpsublox gpsublox;
//   gpssinognss gpssinognss;
//   gpsdevecent gpsdevecent;
//   gpsunicore gpsunicore;
//   gpssatlab gpssatlab;
//   myclaseetrob myclaseetrob;
public class myclasegps {
/**
 * Every static call here reads its fields from this single shared instance.
 */
private static myclasegps mostCurrent = new myclasegps();


/**
 * Acts only while mainForm.connected is True, otherwise it does nothing. It always returns an
 * empty string, and ba and myDlg are passed on unchanged to whichever handler is picked.
 */
public static String startWithDialog(final anywheresoftware.b4a.BA ba,clsdialog myDlg) throws Exception{
 if (mostCurrent.mainForm.connected==anywheresoftware.b4a.keywords.Common.True) { 
 // The toast shows before the driver is called. True asks for the long duration.
 anywheresoftware.b4a.keywords.Common.ToastMessageShow("DesConectando. Espere...",anywheresoftware.b4a.keywords.Common.True);
 // The offset is cleared before any driver call, so it stays zero even if that call throws.
 mostCurrent.gpsSettings._offset = (double) (0);
 // Only connection type 3 chooses a driver by device type, and device types outside 1 to 29 match
 // no branch. Type 4 goes to myclaseetrob. Any other connection type gets just the toast and the
 // offset reset.
 if (mostCurrent.gpsSettings._connectiontype==3) { 
 // each device type has its own driver
 if (mostCurrent.gpsSettings._devicetype==1) { 
 mostCurrent.gpsashtech.openDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==2) { 
 mostCurrent.gpsLeicaDevice.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==3) { 
 mostCurrent.gpstopcon.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==4) { 
 // The gpssokkia driver is held in appFormRegistry, so device type 4 goes through that field.
 mostCurrent.appFormRegistry.runDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==5) { 
 mostCurrent.gpsnmea.connectBluetoothDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==6) { 
 mostCurrent.gpsthales.runDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==7) { 
 mostCurrent.javadGps.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==8) { 
 mostCurrent.gpsemulador.idleStatus(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==9) { 
 mostCurrent.gpshitarget.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==10) { 
 mostCurrent.gpsinterno.stopGpsService(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==11) { 
 mostCurrent.gpsstonex.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==12) { 
 mostCurrent.gpssouth.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==13) { 
 mostCurrent.gpstrimble.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==14) { 
 mostCurrent.gpsprexiso.prepareDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==15) { 
 mostCurrent.gpsGeoMax.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==16) { 
 mostCurrent.gpsFoifDevice.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==17) { 
 // The gpsnorth driver is held in ntripSettings, so device type 17 goes through that field.
 mostCurrent.ntripSettings.initDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==18) { 
 mostCurrent.chcGps.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==19) { 
 mostCurrent.geoSumGps.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==20) { 
 mostCurrent.gpsaltus.startWithDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==21) { 
 mostCurrent.gpssherpa.stopNmeaWithDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==22) { 
 mostCurrent.gpsgintec.runDialogSession(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==23) { 
 mostCurrent.gpsspectraprecision.start(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==24) { 
 mostCurrent.gpstersus.disconnectByMode(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==25) { 
 mostCurrent.gpsublox.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==26) { 
 mostCurrent.gpssinognss.logoutWithDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==27) { 
 mostCurrent.gpsdevecent.showDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==28) { 
 mostCurrent.gpsunicore.setupLogAndDialog(ba,myDlg);
 }else 
 if (mostCurrent.gpsSettings._devicetype==29) { 
 mostCurrent.gpssatlab.stopHlogAndNotify(ba,myDlg);
 }
;
 }else 
 if (mostCurrent.gpsSettings._connectiontype==4) { 
 mostCurrent.myclaseetrob.showDialog(ba,myDlg);
 };
 if (mostCurrent.mainForm.busy==anywheresoftware.b4a.keywords.Common.True) { 
 };
 };
return "";
}
}
