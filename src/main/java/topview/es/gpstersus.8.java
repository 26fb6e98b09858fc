package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();
    public static String portName = "";
    public static String baudRate = "";
    public static String commandSuffix = "";

    /**
     * Mode 1 imposes the WGS84 fix position, and mode 2 or above goes to _cfgbas2_2. Any lower
     * mode sends nothing. The result is always "".
     */
    public static String __c_configure(BA _ba, clsdialog _tsdform) throws Exception{
if ((mostCurrent._gpssettings._mode==1)) { 
__c_configureWGS84_call(_ba,_tsdform);
 }else 
{ if ((mostCurrent._gpssettings._mode>=2)) { 
_cfgbas2_2(_ba,_tsdform);
 }};
return "";
}
private static void __c_configureWGS84_call(BA _ba,clsdialog _tsdform) throws Exception{
_cfgbas2_1(_ba,_tsdform);
}
public static String  _cfgbas2_1(BA _ba,clsdialog _tsdform) throws Exception{
String _portparams = "";
String _bandera_leida = "";
mostCurrent._routines.Initialize(_ba);
_stopoutput(_ba);
// Hemisphere letters follow the sign of the coordinates
if ((mostCurrent._gpssettings._latitude<0)) { 
mostCurrent._gpssettings._lathemisphere = "S";
 }else {
mostCurrent._gpssettings._lathemisphere = "N";
 };
if ((mostCurrent._gpssettings._longitude<0)) { 
mostCurrent._gpssettings._lonhemisphere = "W";
 }else {
mostCurrent._gpssettings._lonhemisphere = "E";
 };
// The height sent is altitude plus offset plus geoid height. For example, 100 + 1.5 + 48 gives
// 149.5.
_portparams = "fix position "+mostCurrent._appheplers.FormatNumber(_ba,mostCurrent._gpssettings._latitude,(int) (12),(int) (25))+" "+mostCurrent._appheplers.FormatNumber(_ba,mostCurrent._gpssettings._longitude,(int) (12),(int) (25))+" "+mostCurrent._appheplers.FormatNumber(_ba,(mostCurrent._gpssettings._altitude+mostCurrent._gpssettings._altitudeoffset)+mostCurrent._gpssettings._geoidheight,(int) (3),(int) (15))+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
// Any occurrence of ERROR in the reply counts as a failure. Later replies are read but not tested.
if ((mostCurrent._appheplers.OCCURRENCES(_ba,_bandera_leida,"ERROR")>0)) { 
Common.Msgbox("\u00a1Imposible Imponer Coord.WGS84!","",_ba);
 }else {
_tsdform.ShowMessage("Lat.Lon.Alt.WGS84 Impuestas...");
 };
_tsdform.setDevice("RadioModem");
_tsdform.addSelector(mostCurrent._gpssettings._portindex,"Puerto:","COM1,COM2",false,(int) (0));
_tsdform.addSelector(mostCurrent._gpssettings._baudindex,"Baudios:","9600,19200,38400,57600,115200",false,(int) (0));
// The selector is shown formatindex+1 and the result is stored minus 1, so the stored index is one
// below the selection. For example, selection 2 stores 1.
_tsdform.addSelector((int) (mostCurrent._gpssettings._formatindex+1),"Fomato:","CMR,RTCMv2,RTCMv3",false,(int) (0));
// Take over the dialog's selections when it was accepted
if ((_tsdform.ShowDialog()==1)) { 
mostCurrent._gpssettings._portindex = _tsdform._selections[(int) (1)];
// portName and baudRate change only when the dialog is accepted. Otherwise the COM and LOG
// commands below use their earlier values.
portName = _tsdform._values[(int) (1)];
mostCurrent._gpssettings._baudindex = _tsdform._selections[(int) (2)];
baudRate = _tsdform._values[(int) (2)];
mostCurrent._gpssettings._formatindex = _tsdform._selections[(int) (3)]-1;
 };
// These settings are applied whether or not the dialog was accepted.
mostCurrent._gpssettings._updaterate = (int) (8);
mostCurrent._gpssettings._rtkenabled = (int) (1);
mostCurrent._gpssettings._rtcmenabled = (int) (1);
_tsdform.ShowMessage("Configurando Puerto "+portName+"...");
_portparams = "COM "+portName+" "+baudRate+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
// For an index outside 0..3, commandSuffix keeps its previous value.
if ((mostCurrent._gpssettings._formatindex==0)) { 
commandSuffix = "CMR";
 }else if((mostCurrent._gpssettings._formatindex==1)) { 
commandSuffix = "CMRPLUS";
 }else if((mostCurrent._gpssettings._formatindex==2)) { 
commandSuffix = "RTCM";
 }else if((mostCurrent._gpssettings._formatindex==3)) { 
commandSuffix = "RTCMV3";
 };
_portparams = "INTERFACEMODE "+portName+" AUTOMATIC AUTOMATIC ON"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
// Correction messages logged on the port, by output format
if ((mostCurrent._gpssettings._formatindex==0)) { 
_portparams = "LOG "+portName+" CMROBS ONTIME 1"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" CMRREF ONTIME 10"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" CMRDES ONTIME 10 5"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
 }else {
if ((mostCurrent._gpssettings._formatindex==1)) { 
_portparams = "LOG "+portName+" RTCM3 ONTIME 10"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM22 ONTIME 10"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1819 ONTIME 1"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1 ONTIME 10 5"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
 }else {
if ((mostCurrent._gpssettings._formatindex==2)) { 
_portparams = "LOG "+portName+" RTCM1074 ONTIME 1"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1084 ONTIME 1"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1124 ONTIME 1"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
_portparams = "LOG "+portName+" RTCM1005 ONTIME 10"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
 };
 };
 };
// SAVECONFIG is sent last so that the port and log settings above are the ones stored.
_portparams = "SAVECONFIG"+mostCurrent._appheplers.vbCrlf;
_bandera_leida = mostCurrent._routines.SendCommand(_ba,_portparams,(int) (1));
return "";
}
}
