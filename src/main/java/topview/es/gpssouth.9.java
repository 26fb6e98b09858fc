package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssouth {
    //<editor-fold defaultstate="collapsed" desc="Shared Fields">
    private static gpssouth mostCurrent = new gpssouth();
    //</editor-fold>
    public static boolean _autopositionenabled = false;
    public static boolean _act_mixto = false;

// ================================================================
// _cfgbas2_m2
// Purpose: Set up this receiver to act as a base station. Sends the
//   manual base start mode and the start position, reads the user's
//   choices (datalink kind, correction format, whether mixed
//   RTK+PostProcess, whether to activate auto-positioning), then
//   writes the matching GNSS.BASE.*, TRANSPORTATION.* and DEVICE.*
//   commands to the receiver. Prompts for WiFi credentials and
//   calls rgps._selecc_ntrip when a WiFi datalink is chosen.
// Parameters:
//   ba (BA) - B4A application context.
//   _dialog (clsdialog) - The dialog to use for the user prompts.
// Returns:
//   (String) - Empty string.
// Notes:
//   - _act_mixto and _autopositionenabled are updated from the
//     dialog's checkbox results.
//   - The start position comes from the ini base latitude,
//     longitude and height, with both height offsets added to the
//     height.
//   - Calls Common.Msgbox on auto-position failure.
//   - Writes to the receiver via rutinas._sendcommand.
// ================================================================
public static String _cfgbas2_m2(BA ba,final clsdialog _dialog) throws Exception{
String _respota = "";
int _dr = 0;
_configuragps(ba);
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.START_MODE,MANUAL"+mostCurrent._appresources._checksum,1);
// Base start position: latitude|longitude|height
String _latitude = mostCurrent._appresources._formatnumber(ba,mostCurrent._default._baselatitude,10,15);
String _longitude = mostCurrent._appresources._formatnumber(ba,mostCurrent._default._baselongitude,10,15);
double _height = mostCurrent._default._baseheight+mostCurrent._default._geoidoffset;
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.START_POSITION,"+_latitude+"|"+_longitude+"|"+mostCurrent._appresources._formatnumber(ba,_height+mostCurrent._default._heightoffset,4,15)+mostCurrent._appresources._checksum,1);
_dialog.SetStatus("Estableciendo Par\u00e1metros...");
_dialog.SetSection("RadioModem");
_dialog.addChoice(mostCurrent._default._enlace_rtk_base+1,"Enlace:","Bluetooth,WIFI_TCPIP,WIFI_NTRIP",false,0);
// The format value is used unshifted: 1 to 5 match CMR+ to sCMRx in the DIFFTYPE branches below.
_dialog.addChoice(mostCurrent._default._formato_correcciones,"Fomato:","CMR+,RTCM2.3,RTCM3.0,RTCM3.2,sCMRx",false,0);
_dialog.addCheckbox(_act_mixto,"Mixto RTK+PostProceso?",Common.Colors.Blue,false);
_dialog.addCheckbox(_autopositionenabled,"Act.AutoPosicionamiento?",Common.Colors.Blue,false);
_dr = _dialog.showDialog();
// Results are read in the order the fields were added: [1] link, [2] format, [3] mixed, [4]
// auto-position. Any result other than 1 or 0 continues with the previous values.
if (_dr==1) { 
mostCurrent._default._enlace_rtk_base = _dialog._intresults[1]-1;
mostCurrent._default._formato_correcciones = _dialog._intresults[2];
_act_mixto = _dialog._boolresults[3];
_autopositionenabled = _dialog._boolresults[4];
 }else if(_dr==0) { 
_dialog.ShowMessage("Cancelando Configuraci\u00f3n...");
if (true) return "";
 };
_dialog.SetStatus("Configurando BASE...");
if (_autopositionenabled) { 
// Auto-positioning replaces the manual start position sent above with 0|0|0 and switches to SINGLE
// mode.
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.START_POSITION,0|0|0"+mostCurrent._appresources._checksum,1);
_respota = mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.START_MODE,SINGLE"+mostCurrent._appresources._checksum,1);
// Only a response with two or more "ERROR" matches is treated as failure.
if (mostCurrent._appresources._countmatches(ba,_respota,"ERROR")>1) { 
mostCurrent._rutinas._playsoundifdue(ba);
Common.Msgbox("Imposible Activar AutoPosicionamiento...!\n"+_respota,"Atenci\u00f3n!",ba);
 }else {
_dialog.ShowMessage("AutoPosicionamiento Activado...!");
 };
 };
if (mostCurrent._default._enlace_rtk_base==0) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.CUR_DATALINK,BLUETOOTH"+mostCurrent._appresources._checksum,1);
 }else if(mostCurrent._default._enlace_rtk_base>=1) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.CUR_DATALINK,WIFI"+mostCurrent._appresources._checksum,1);
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT"+mostCurrent._appresources._checksum,1);
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,TRANSPORTATION.TCPIP.STOP_CONNECT"+mostCurrent._appresources._checksum,1);
_dialog.SetSection("WIFI");
_dialog.addTextField(mostCurrent._selecciongps._wifi_nombre,"Nombre:",150);
_dialog.addTextField(mostCurrent._selecciongps._wifi_clave,"Clave:",150);
_dr = _dialog.showDialog();
// Cancelling here returns with the datalink already set to WIFI and both transports stopped.
if (_dr==0) { 
if (true) return "";};
mostCurrent._selecciongps._wifi_nombre = _dialog._textresults[1];
mostCurrent._selecciongps._wifi_clave = _dialog._textresults[2];
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,NETWORK.WIFI.CLIENT.WORKPARA,OFF||||"+mostCurrent._selecciongps._wifi_nombre+"|"+mostCurrent._selecciongps._wifi_clave+"|"+"ON"+
mostCurrent._appresources._checksum,1);
mostCurrent._selecciongps._selecc_ntrip(ba,_dialog);
// WIFI_TCPIP writes its parameters here and then reaches NTRIP.START_CONNECT below.
if (mostCurrent._default._enlace_rtk_base==1) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,TCPIP|"+mostCurrent._default._direcc_ip+"|"+mostCurrent._default._puerto_ip+"|"+mostCurrent._default._usuario_ip+"|"+mostCurrent._default._clave_ip+"|"+mostCurrent._default._ntrip_mountpoint+mostCurrent._appresources._checksum,1);
 }else {
if (mostCurrent._default._enlace_rtk_base==2) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,NTRIP|"+mostCurrent._default._direcc_ip+"|"+mostCurrent._default._puerto_ip+"|"+mostCurrent._default._usuario_ip+"|"+mostCurrent._default._clave_ip+"|"+mostCurrent._default._ntrip_mountpoint
            +mostCurrent._appresources._checksum,1);
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,TRANSPORTATION.TCPIP.START_CONNECT"+mostCurrent._appresources._checksum,1);
// WIFI_NTRIP returns here, so the format, recording, system mode and START_BASE commands below are
// not sent for it.
if (true) return "";
 };
 };
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT"+mostCurrent._appresources._checksum,1);
 };
// A format outside 1 to 5 sends no DIFFTYPE.
if (mostCurrent._default._formato_correcciones==1) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,CMR"+mostCurrent._appresources._checksum,1);
 }else if(mostCurrent._default._formato_correcciones==2) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM23"+mostCurrent._appresources._checksum,1);
 }else if(mostCurrent._default._formato_correcciones==3) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM30"+mostCurrent._appresources._checksum,1);
 }else if(mostCurrent._default._formato_correcciones==4) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,RTCM32"+mostCurrent._appresources._checksum,1);
 }else if(mostCurrent._default._formato_correcciones==5) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.DIFFTYPE,SCMRX"+mostCurrent._appresources._checksum,1);
 };
if (_act_mixto) { 
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.RECORD.INTERVAL,1"+mostCurrent._appresources._checksum,1);
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON"+mostCurrent._appresources._checksum,1);
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.RECORD.START_RECORD"+mostCurrent._appresources._checksum,1);
 };
// Switching to BASE and starting the base come last, after all parameters are written.
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,DEVICE.CUR_SYSMODE,BASE"+mostCurrent._appresources._checksum,1);
mostCurrent._rutinas._sendcommand(ba,"#SIC,,SET,GNSS.BASE.START_BASE"+mostCurrent._appresources._checksum,1);
_dialog.SetStatus("");
return "";
}
}
