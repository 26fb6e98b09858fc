package topview.es;

import anywheresoftware.b4a.BA;

public class gpssherpa {
	private static gpssherpa mostCurrent = new gpssherpa();
	public static double _latitude = 0;
	public static double _longitude = 0;
	public static double _height = 0;
	public static double _distance = 0;
	public static double _altitude = 0;
	public static double _hdop = 0;
	public static double _correctionage = 0;
	public static int _satellitecount = 0;
	public static int _fixquality = 0;
	public static String _statustext = "";
	public static int _navpos_tipo = 0;

/**
  * Reads the receiver, stores the new position, updates the dialog status and
  * sends the periodic log commands to the receiver.
  *
  * @return always an empty string.
  */
public static String  _navpos(BA ba,topview.es.clsdialog _screendialog) throws Exception{
_navpos_tipo = 1;
// More than 5 clock units since the last mark counts as a lost link: the state goes to -1, the GGA
// log is requested again, the buffer is flushed and the mark is reset.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gpssettings._lasttimemark-mostCurrent._routines._readclock(ba))>5) { 
mostCurrent._gpssettings._gpsstate = (int) (-1);
// The rate is the inverse of _lastseconds, so a value of 5 passes 0.2.
mostCurrent._routines._pollbuffer(ba,"LOG GPGGALONG ONTIME "+mostCurrent._appfuncs._formatseconds(ba,1/(double)mostCurrent._gpssettings._lastseconds,(int) (1),(int) (5))+mostCurrent._appfuncs._separator,(int) (1));
mostCurrent._routines._flushbuffer(ba);
mostCurrent._gpssettings._lasttimemark = mostCurrent._routines._readclock(ba);
 } else {
String _sentence = mostCurrent._routines._pollbuffer(ba,"",(int) (1));
 // a sentence without its checksum may continue in the next read
if (mostCurrent._appfuncs._count(ba,_sentence,"$")==1) { 
if (mostCurrent._appfuncs._count(ba,_sentence,"*")<1) { 
String _sentence2 = mostCurrent._routines._pollbuffer(ba,"",(int) (1));
if (mostCurrent._appfuncs._count(ba,_sentence2,"$")<1) { 
if (mostCurrent._appfuncs._count(ba,_sentence2,"*")>1) { 
_parsenmeasentence(ba,_sentence+_sentence2);
 }else {
_parsenmeasentence(ba,_sentence2);
 };
 }else {
_parsenmeasentence(ba,_sentence2);
 };
 }else {
_parsenmeasentence(ba,_sentence);
 };
 }else {
_parsenmeasentence(ba,_sentence);
 };
// The battery warning is shown once, then disabled. A level of 0 never triggers it.
if (_batterywarned==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._gpssettings._batterylevel>0) { 
if (mostCurrent._gpssettings._batterylevel<20) { 
mostCurrent._routines._silencealert(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Bateria del ROVER Baja: "+BA.NumberToString(mostCurrent._gpssettings._batterylevel)+"%","Atenci\u00f3n...",ba);
_batterywarned = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
// A new fix is stored only in state 0, and only when both latitude and longitude differ from the
// stored ones.
if (mostCurrent._gpssettings._gpsstate==0 && mostCurrent._gpssettings._lastlatitude!=_latitude && mostCurrent._gpssettings._lastlongitude!=_longitude) { 
mostCurrent._gpssettings._lastlatitude = _latitude;
mostCurrent._gpssettings._lastlongitude = _longitude;
mostCurrent._gpssettings._lastheight = _height;
mostCurrent._gpssettings._lastdistance = _distance;
mostCurrent._gpssettings._lastaltitude = _altitude;
mostCurrent._gpssettings._fixstatus = _fixquality;
mostCurrent._gpssettings._lastsats = _satellitecount;
mostCurrent._gpssettings._laststatustext = _statustext;
mostCurrent._gpssettings._lasthdop = _hdop;
mostCurrent._gpssettings._lastcorrectionage = _correctionage;
if ((mostCurrent._gpssettings._datum).equals("WGS84")) { 
mostCurrent._coordinatetransform._geo_a_xyz(ba,mostCurrent._gpssettings._lastlatitude,mostCurrent._gpssettings._lastlongitude,mostCurrent._gpssettings._lastheight,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent._gpssettings._datum).equals("Rejilla_NTv2")) { 
mostCurrent._coordinatetransform._convertntv2(ba,mostCurrent._gpssettings._lastlatitude,mostCurrent._gpssettings._lastlongitude,mostCurrent._gpssettings._lastheight,(int) (1));
 }else {
// Datums other than WGS84 and NTv2 get radians, for example 40 degrees × π/180 ≈ 0.698.
mostCurrent._coordinatetransform._convertradians(ba,mostCurrent._gpssettings._lastlatitude*anywheresoftware.b4a.keywords.Common.PI/180,mostCurrent._gpssettings._lastlongitude*anywheresoftware.b4a.keywords.Common.PI/180,mostCurrent._gpssettings._lastheight,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
// The geoid is loaded only for a non-zero position, and only when its table has at most 2 entries
// or a reload is flagged.
if (mostCurrent._gpssettings._lastlatitude!=0 && mostCurrent._gpssettings._lastlongitude!=0) { 
if (mostCurrent._gpssettings._gpsstate==0 && mostCurrent._gpssettings._geoide_act) { 
if (mostCurrent._geoidmodel._geoidtable._size<=2 || mostCurrent._geoidmodel._needsreload==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._geoidmodel._loadgeoid(ba,mostCurrent._geoidmodel._geoide_nm,mostCurrent._geoidmodel._geoide_tipo,anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
// The reconnect question is asked only within 2 clock units of the last mark, and only while no
// NTRIP work is running and the socket is closed.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines._readclock(ba)-mostCurrent._gpssettings._lasttimemark)<2 && mostCurrent._gpssettings._enlace_rtk==3 && mostCurrent._routines._isrtkready(ba) && mostCurrent._coordinatetransform._timer_enviar_cd_ntrip_on==anywheresoftware.b4a.keywords.Common.False && mostCurrent._coordinatetransform._mygprs_trabajando==anywheresoftware.b4a.keywords.Common.False && mostCurrent._mainmodulo._socket.getConnected()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._coordinatetransform._ntrip_reconectini==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._routines._showchoice(ba,"\u00bfConectar con la \u00faltima?\n\n"+mostCurrent._gpssettings._direcc_ip+"\n"+mostCurrent._gpssettings._puerto_ip+"\n"+mostCurrent._gpssettings._mount_ip,"Ntrip","Si","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Setting this first keeps the question from being asked again while reconnecting.
mostCurrent._coordinatetransform._mygprs_trabajando = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._coordinatetransform._ntrip_reconectar(ba,_screendialog);
 }else {
// A "No" stops the question from coming back.
mostCurrent._coordinatetransform._ntrip_reconectini = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }else if(mostCurrent._gpssettings._gpsstate==0) { 
// In state 0 with an unchanged position, the state moves to 1.
mostCurrent._gpssettings._gpsstate = (int) (1);
 };
// A mark of 0 is skipped, so the status stays as it is until a first mark exists.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._gpssettings._lasttimemark-mostCurrent._routines._readclock(ba))>3 && mostCurrent._gpssettings._lasttimemark!=0) { 
mostCurrent._gpssettings._rtkstatus = (int) (0);
mostCurrent._gpssettings._lastsats = (int) (0);
mostCurrent._gpssettings._fixstatus = (int) (0);
_screendialog._setstatus("Sin Conexi\u00f3n...");
 }else if(mostCurrent._gpssettings._gpsstate==-50 || mostCurrent._gpssettings._lastsats<=3) { 
mostCurrent._gpssettings._fixstatus = (int) (0);
_screendialog._setstatus("Sin Posici\u00f3n...");
 }else if(mostCurrent._gpssettings._fixstatus==2) { 
// Only the "Sin ..." messages set above are cleared. Other status text is kept.
if (mostCurrent._appfuncs._count(ba,mostCurrent._gpssettings._giprint_txt,"Sin ")>0) { 
_screendialog._setstatus("");
 };
mostCurrent._routines._sonido_flt(ba);
 }else if((mostCurrent._gpssettings._fixstatus==1) || (mostCurrent._gpssettings._fixstatus==0)) { 
if (mostCurrent._appfuncs._count(ba,mostCurrent._gpssettings._giprint_txt,"Sin ")>0) { 
_screendialog._setstatus("");
 };
mostCurrent._routines._sonido_nav(ba);
 }else if(mostCurrent._gpssettings._fixstatus>=3) { 
if (mostCurrent._appfuncs._count(ba,mostCurrent._gpssettings._giprint_txt,"Sin ")>0) { 
_screendialog._setstatus("");
 };
 };
 // periodic log commands, each with its own timer
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines._readclock(ba)-_lastgstlog)>2) { 
// The clock is truncated to an int here.
_lastgstlog = (int) (mostCurrent._routines._readclock(ba));
mostCurrent._routines._writelog(ba,"LOG GPGST ONTIME "+mostCurrent._appfuncs._formatseconds(ba,1/(double)mostCurrent._gpssettings._lastseconds,(int) (1),(int) (5))+mostCurrent._appfuncs._separator);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines._readclock(ba)-_lastgsvlog)>7) { 
_lastgsvlog = (int) (mostCurrent._routines._readclock(ba));
mostCurrent._routines._writelog(ba,"LOG GPGSV ONTIME 5"+mostCurrent._appfuncs._separator);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines._readclock(ba)-_lastgsvlog)>15) { 
_lastgsvlog = (int) (mostCurrent._routines._readclock(ba));
mostCurrent._routines._writelog(ba,"LOG GPZDA ONTIME 10"+mostCurrent._appfuncs._separator);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines._readclock(ba)-_laststatuslog)>20) { 
_laststatuslog = (int) (mostCurrent._routines._readclock(ba));
mostCurrent._routines._writelog(ba,"$STATUS,ON,10"+mostCurrent._appfuncs._separator);
 };
 };
return "";
}
}
