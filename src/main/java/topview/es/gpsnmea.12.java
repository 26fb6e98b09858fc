/*
 * Polls the receiver once per call, parses the GPS sentence it returns and turns the result into
 * saved settings, datum conversion and status text. updateNavigation is the single entry point: it
 * reads one or two chunks from rutinas.sendCommand, hands them to _parsesentence, then copies the
 * static position fields into mostCurrent.settings. It then chooses a converter by datum name, may
 * offer an NTRIP reconnect, and sets the dialog status and sounds from fix state, data age and the
 * last error. All state lives in public static fields shared with the rest of the program.
 */
package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsnmea {
    /**
     * Single shared instance through which every helper object (settings, rutinas, gpsConverter,
     * rgeo and others) is reached.
     */
    private static gpsnmea mostCurrent=new gpsnmea();

    public static double startLatitude;

    public static double startLongitude;

    /**
     * Copied into settings._heightoffset, so it is the third coordinate passed to every converter
     * below.
     */
    public static double endLatitude;

    public static double lastLatitude;

    public static double lastLongitude;

    public static double minLatitude;

    public static double maxLatitude;

    public static int pointCount;

    public static int currentIndex;

    public static String statusText ="";

    public static int _navpos_tipo =0;

    public static String _err_msg ="";

    public static double _err_time =0;

    /**
     * Always returns an empty string; the results are the settings fields and the status text set
     * on _me.
     */
    public static String updateNavigation(BA _ba, clsdialog _me) throws Exception {
_navpos_tipo = 1;
final String _mensaje = mostCurrent.rutinas.sendCommand(_ba,"",1);
// A sentence that arrived without its checksum part is joined with the next read
if (mostCurrent.appHelpers.countOccurrences(_ba,_mensaje,"$")==1 && mostCurrent.appHelpers.countOccurrences(_ba,_mensaje,"*")<1) { 
// Reached only when the first read has exactly one "$" and no "*". If this second read also has no
// "$" and more than one "*", both reads are parsed as one sentence; otherwise only this read is
// parsed.
final String _mensaje3 = mostCurrent.rutinas.sendCommand(_ba,"",1);
if (mostCurrent.appHelpers.countOccurrences(_ba,_mensaje3,"$")<1) { 
if (mostCurrent.appHelpers.countOccurrences(_ba,_mensaje3,"*")>1) { 
_parsesentence(_ba,_mensaje+_mensaje3);
 }else {
_parsesentence(_ba,_mensaje3);
 };
 }else {
_parsesentence(_ba,_mensaje3);
 };
 }else {
_parsesentence(_ba,_mensaje);
 };
// A new position is stored in the settings and converted to the selected datum
if (mostCurrent.settings._navstatus==0 && mostCurrent.settings._latitude!=startLatitude && mostCurrent.settings._longitude!=startLongitude) { 
mostCurrent.settings._latitude = startLatitude;
mostCurrent.settings._longitude = startLongitude;
mostCurrent.settings._heightoffset = endLatitude;
mostCurrent.settings._savedlastlatitude = lastLatitude;
mostCurrent.settings._savedlastlongitude = lastLongitude;
mostCurrent.settings._fixstate = currentIndex;
mostCurrent.settings._satellitecount = pointCount;
mostCurrent.settings._savedstatustext = statusText;
mostCurrent.settings._savedminlatitude = minLatitude;
mostCurrent.settings._savedmaxlatitude = maxLatitude;
if ((mostCurrent.settings._datumname).equals("WGS84")) { 
mostCurrent.gpsConverter._geo_a_xyz(_ba,mostCurrent.settings._latitude,mostCurrent.settings._longitude,mostCurrent.settings._heightoffset,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent.settings._datumname).equals("Rejilla_NTv2")) { 
mostCurrent.gpsConverter.convertNtv2Grid(_ba,mostCurrent.settings._latitude,mostCurrent.settings._longitude,mostCurrent.settings._heightoffset,(int) (1));
 }else {
// Other datums take radians, so degrees are scaled by pi/180, for example 90 degrees becomes
// 1.5708.
mostCurrent.gpsConverter.convertGeoToGrid(_ba,mostCurrent.settings._latitude*3.141592653589793/180.0,mostCurrent.settings._longitude*3.141592653589793/180.0,mostCurrent.settings._heightoffset,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent.settings._latitude!=0 && mostCurrent.settings._longitude!=0 && mostCurrent.settings._navstatus==0 && mostCurrent.settings._geoide_act) { 
// The geoid is reloaded when at most two entries are present or it is already flagged ready.
if (mostCurrent.rgeo._geoiddata._count<=2 || mostCurrent.rgeo._geoidready) { 
mostCurrent.rgeo._loadgeoid(_ba,mostCurrent.rgeo._geoide_nm,mostCurrent.rgeo._geoide_tipo,anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Offers to reconnect to the last NTRIP caster when the RTK link is down
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(_ba)-mostCurrent.settings._lastseconds)<2 && mostCurrent.settings._enlace_rtk==2 && mostCurrent.rutinas.isNetworkConnected2(_ba) && !mostCurrent.gpsConverter._timer_enviar_cd_ntrip_on && !mostCurrent.gpsConverter._mygprs_trabajando && !mostCurrent.main._tcpenlace.getConnected() && mostCurrent.gpsConverter._ntrip_reconectini) { 
if (mostCurrent.rutinas.showMessageChoice(_ba,"¿Conectar con la última?\n\n"+mostCurrent.settings._direcc_ip+"\n"+mostCurrent.settings._puerto_ip+"\n"+mostCurrent.settings._mount_ip,"Ntrip","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null)) == Common.DialogResponse.POSITIVE) { 
// Setting this flag first keeps the condition above false on later calls while the reconnect runs.
mostCurrent.gpsConverter._mygprs_trabajando = anywheresoftware.b4a.keywords.Common.True;
mostCurrent.gpsConverter._ntrip_reconectar(_ba,_me);
 }else {
// Declining clears the flag the condition requires, so the prompt is not shown again by this
// method.
mostCurrent.gpsConverter._ntrip_reconectini = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }else 
{ if (mostCurrent.settings._navstatus==0) { 
mostCurrent.settings._navstatus = (int) (1);
 };
 };
// A _lastseconds of 0 means no data has arrived yet, so the link-lost state is not shown before
// the first sentence.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.settings._lastseconds-mostCurrent.rutinas.getNowSeconds(_ba))>3 && mostCurrent.settings._lastseconds!=0) { 
mostCurrent.settings._signallevel = (int) (0);
mostCurrent.settings._satellitecount = (int) (0);
mostCurrent.settings._fixstate = (int) (0);
_me.setStatusText("Sin Conexión...");
 }else 
{ if (mostCurrent.settings._navstatus!=-50 && mostCurrent.settings._satellitecount>3) { 
switch (mostCurrent.settings._fixstate) {
case 0: 
case 1: {
// Status text is cleared only when the current text holds an earlier "Sin " message.
if (mostCurrent.appHelpers.countOccurrences(_ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
_me.setStatusText("");
 };
mostCurrent.rutinas._sonido_nav(_ba);
 break; }
case 2: {
if (mostCurrent.appHelpers.countOccurrences(_ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
_me.setStatusText("");
 };
mostCurrent.rutinas._sonido_flt(_ba);
 break; }
// A negative fixstate also lands here but changes nothing.
default: {
if (mostCurrent.settings._fixstate>=3) { 
if (mostCurrent.appHelpers.countOccurrences(_ba,mostCurrent.settings._giprint_txt,"Sin ")>0) { 
_me.setStatusText("");
 };
 };
 break; }
}
;
 }else {
mostCurrent.settings._fixstate = (int) (0);
_me.setStatusText("Sin Posición...");
 };
 };
// An error stays on screen for under 5 seconds after _err_time. At exactly 5 seconds neither
// branch acts.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(_ba)-_err_time)<5) { 
mostCurrent.rutinas.playSoundIfDue(_ba);
_me.setStatusText(_err_msg);
 }else {
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinas.getNowSeconds(_ba)-_err_time)>5 && mostCurrent.appHelpers.countOccurrences(_ba,mostCurrent.settings._giprint_txt,"Err_GPS:")>0) { 
_me.setStatusText("");
 };
 };
return "";
}
}
