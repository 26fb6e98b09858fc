package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class rgps {
    
    private static rgps mostCurrent = new rgps();
	
public static java.lang.String _generar_gga(anywheresoftware.b4a.BA _ba) throws Exception{
String _sats = "";
 String _ns = "";
 String _ew = "";
 String _lat_gga = "";
 String _lon_gga = "";
 String _fix = "";
String _t_final = "";
 String _salida = "";
 String _result = "";
 // a fix younger than half an hour: reuse the stored sentence
 if (Common.Abs(ini._lastfixtime-rutinas._currentseconds(_ba))<1800.0) { 
_result = ini._lastgga;
 }else {
 // invalid position: take the backup position, or a fixed default if that is invalid too
if (ini._latitude<-90.0 || ini._latitude==0.0 || ini._latitude>90.0 || ini._longitude<-180.0 || ini._longitude==0.0 || ini._longitude>180.0) { 
if (ini._latitudebackup<-90.0 || ini._latitudebackup==0.0 || ini._latitudebackup>90.0 || ini._longitudebackup<-180.0 || ini._longitudebackup==0.0 || ini._longitudebackup>180.0) { 
_ini_default();
 }else {
ini._latitude = ini._latitudebackup;
ini._longitude = ini._longitudebackup;
ini._altitude = ini._altitudebackup;
 };
 };
if (ini._satellites<=0) { 
ini._satellites = (int) (5);};
_t_final = "";
if (ini._gpstime.length()>=5) { 
_t_final = ini._gpstime;
 }else {
 // no GPS time: build hhmmss.ss from the clock, shifted back two hours
_t_final = s._right(_ba,"00"+s._numtostr(_ba,DateTime.GetHour(DateTime.getNow())-(int) (2)),2L)+s._right(_ba,"00"+BA.NumberToString(DateTime.GetMinute(DateTime.getNow())),2L)+s._right(_ba,"00"+s._formatnumber(_ba,DateTime.GetSecond(DateTime.getNow()),(int) (2),(int) (15)),5L);
 };
// Padding then keeping two characters turns 7 into "07"; counts above 99 keep only their last two
// digits.
_sats = s._right(_ba,"00"+s._formatnumber(_ba,ini._satellites,(int) (0),(int) (15)),2L);
// GGA fix quality 0 means no fix, so it is raised to 1 and the sentence never reports an invalid
// fix.
if (ini._fixquality==0) { 
ini._fixquality = (int) (1);};
if (ini._latitude>0.0) { 
_ns = "N";}
else {
_ns = "S";};
if (ini._longitude>=0.0) { 
_ew = "E";}
else {
_ew = "W";};
_lat_gga = _conv_grados_gga(_ba,ini._latitude,(int) (0));
_lon_gga = _conv_grados_gga(_ba,ini._longitude,(int) (1));
_fix = BA.NumberToString(ini._fixquality);
_salida = "GPGGA,"+_t_final+","+_lat_gga+","+_ns+","+_lon_gga+","+_ew+","+_fix+","+_sats+",1.2,"+s._formatnumber(_ba,ini._altitude,(int) (3),(int) (15))+",M,0.000,M,,";
// NMEA checksums cover only the characters between "$" and "*", so the body is passed without
// them.
_result = "$"+_salida+"*"+_checksum(_ba,_salida);
 };
return _result;
 }
}
