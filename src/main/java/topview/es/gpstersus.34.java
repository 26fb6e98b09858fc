package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();

	
	
	
	public static double baseLatitude = 0, baseAltitude = 0, baseGeoidHeight = 0,
			baseLongitude = 0;


	
	public static int baseFixQuality = 0;
	public static int fixType = 0;



	public static String baseDatumName = "";

	
	
	public static int _navpos_tipo = 0;
	
	public static double _ultimo_tiltdata = 0;
	



	
	public static String _parsenmeasentence(BA ba,String _sentence) throws Exception{
List _fields = new List();
mostCurrent._settings._tiltdata = mostCurrent._routines._gettiltdata(ba);
// Drop any leading bytes in front of the GGA identifier
if (mostCurrent._stringutils._indexof(ba,_sentence,"GGA")>5) { 
// This keeps everything from "GGA" on, so the "GNGGA" latency check below can no longer match for
// such sentences.
_sentence = mostCurrent._stringutils._right(ba,_sentence,_sentence.length()-mostCurrent._stringutils._indexof(ba,_sentence,"GGA"));
 };
_fields = mostCurrent._stringutils._split(ba,_sentence,",");
// Short sentences only set status −50; every other value keeps its previous state.
if (_fields.getSize()<8) { 
mostCurrent._settings._tiltstatus  = (int) (-50);
 }else {
try {
baseDatumName = BA.ObjectToString(_fields.Get((int) (1)));
double _latitude = mostCurrent._transform._todecimaldegrees(ba,(double)(BA.ObjectToNumber(_fields.Get((int) (2)))));
mostCurrent._settings._lathemisphere  = BA.ObjectToString(_fields.Get((int) (3)));
double _longitude = mostCurrent._transform._todecimaldegrees(ba,(double)(BA.ObjectToNumber(_fields.Get((int) (4)))));
mostCurrent._settings._lonhemisphere  = BA.ObjectToString(_fields.Get((int) (5)));
fixType = (int)(mostCurrent._stringutils._todouble(ba,BA.ObjectToString(_fields.Get((int) (6)))));
// Map the GGA quality indicator to the program's own fix type
if (fixType==1 || fixType==0) { 
mostCurrent._settings._fixflag  = (int) (0);
fixType = (int) (0);
 }else 
{if (fixType==2) { 
fixType = (int) (4);
mostCurrent._settings._fixflag  = (int) (1);
 }else 
{if (fixType==4) { 
fixType = (int) (3);
mostCurrent._settings._fixflag  = (int) (1);
 }else 
{if (fixType==5) { 
mostCurrent._settings._fixflag  = (int) (1);
fixType = (int) (2);
 }else {
mostCurrent._settings._fixflag  = (int) (1);
fixType = (int) (3);
 }}}}
;
if (mostCurrent._stringutils._indexof(ba,_sentence,"GNGGA")>0) { 
if (Common.IsNumber(BA.ObjectToString(_fields.Get((int) (13))))) { 
mostCurrent._settings._radio_latencia  = BA.ObjectToNumber(_fields.Get((int) (13)));
// Only a latency strictly between 0 and 5 sets the flag, overriding the flag from the quality
// mapping.
if (mostCurrent._settings._radio_latencia <5 && mostCurrent._settings._radio_latencia >0) { 
mostCurrent._settings._fixflag  = (int) (1);
 }else {
mostCurrent._settings._fixflag  = (int) (0);
 };
 }else {
mostCurrent._settings._radio_latencia  = 0;
mostCurrent._settings._fixflag  = (int) (0);
 };
 };
baseFixQuality = (int)(mostCurrent._stringutils._todouble(ba,BA.ObjectToString(_fields.Get((int) (7)))));
if (mostCurrent._stringutils._todouble(ba,BA.ObjectToString(_fields.Get((int) (8))))!=1) { 
baseLongitude = mostCurrent._stringutils._todouble(ba,BA.ObjectToString(_fields.Get((int) (8))));
 };
double _heightval = mostCurrent._stringutils._todouble(ba,BA.ObjectToString(_fields.Get((int) (9))));
if (_fields.getSize()>11 && Common.IsNumber(BA.ObjectToString(_fields.Get((int) (11))))) { 
_heightval = _heightval+mostCurrent._stringutils._todouble(ba,BA.ObjectToString(_fields.Get((int) (11))));
 };
double _altitude;
if ((_navpos_tipo==0)) { 
// Mode 2 takes only the vertical part of the height against its minimum
if (mostCurrent._settings._fixmode ==2) { 
// Raising the height to just over its minimum keeps the square-root argument positive; below the
// minimum it would be negative.
if (mostCurrent._settings._mheightmain <mostCurrent._settings._mheightmainmin ) { 
mostCurrent._settings._mheightmain  = mostCurrent._settings._mheightmainmin +0.001;
 };
// Mode 2 converts the slant height to its vertical part, e.g. height 2.0 and minimum 1.2 give
// sqrt(4 − 1.44) = 1.6 taken off.
_altitude = _heightval-Common.Sqrt(Common.Power(mostCurrent._settings._mheightmain ,2)-Common.Power(mostCurrent._settings._mheightmainmin ,2))-mostCurrent._settings._currenttilt ;
 }else {
_altitude = _heightval-mostCurrent._settings._mheightmain -mostCurrent._settings._currenttilt ;
 };
 }else {
if (mostCurrent._settings._heightaltmode ==2) { 
if (mostCurrent._settings._heightalt <mostCurrent._settings._heightaltmin ) { 
mostCurrent._settings._heightalt  = mostCurrent._settings._heightaltmin +0.001;
 };
_altitude = _heightval-Common.Sqrt(Common.Power(mostCurrent._settings._heightalt ,2)-Common.Power(mostCurrent._settings._heightaltmin ,2))-mostCurrent._settings._altoffset ;
 }else {
_altitude = _heightval-mostCurrent._settings._heightalt -mostCurrent._settings._altoffset ;
 };
 };
if (mostCurrent._settings._lathemisphere .equals("S")) { 
_latitude = _latitude*-1;
 };
if (mostCurrent._settings._lonhemisphere .equals("W")) { 
_longitude = _longitude*-1;
 };
// This check runs last, so it overrides both earlier flag settings.
if (mostCurrent._transform._mygprs_trabajando ) { 
double _tiltnow = mostCurrent._routines._gettiltdata(ba);
if ((Common.Abs(_tiltnow-mostCurrent._transform._ultimontripconexion )<5)) { 
mostCurrent._settings._fixflag  = (int) (1);
 }else {
mostCurrent._settings._fixflag  = (int) (0);
 };
 };
// A latitude or longitude of exactly zero counts as no position and leaves the stored base values
// unchanged.
if ((_latitude!=0 && _longitude!=0)) { 
if ((Common.Abs(mostCurrent._routines._gettiltdata(ba)-_ultimo_tiltdata)>5)) { 
baseLatitude = _latitude-mostCurrent._settings._latoffset ;
baseAltitude = _longitude-mostCurrent._settings._lonoffset ;
baseGeoidHeight = _altitude-mostCurrent._settings._heightoffset ;
 };
mostCurrent._settings._tiltstatus  = (int) (0);
 }else {
mostCurrent._settings._tiltstatus  = (int) (-50);
 };
// A value below 4 forces status −50 even when the position is valid.
if (baseFixQuality<4) { 
mostCurrent._settings._tiltstatus  = (int) (-50);
 };
 } 
       catch (Exception e17) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e17);
Common.Log(Common.LastException(ba).getMessage());
 };
 };
return "";
}
}
