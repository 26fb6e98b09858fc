package topview.es;

import anywheresoftware.b4a.BA;

public class rgps extends java.lang.Object{
/**
 * Each of these value types has IsInitialized false until Initialize runs, which sets it true and
 * resets strings to "" and numbers to 0.
 */
public static class _ttype{
public boolean IsInitialized;
public int Word;
public int Number;
public int Eof;
public int Whitespace;
public int Symbol;
public void Initialize() {
IsInitialized = true;
Word = 0;
Number = 0;
Eof = 0;
Whitespace = 0;
Symbol = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _enlace_ntrip{
public boolean IsInitialized;
public String Nombre;
public String Zona;
public String IP;
public String Puerto;
public String Usuario;
public String Clave;
public void Initialize() {
IsInitialized = true;
Nombre = "";
Zona = "";
IP = "";
Puerto = "";
Usuario = "";
Clave = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _operador{
public boolean IsInitialized;
public String Compania;
public String PIN;
public String Serv_APN;
public String Usuario;
public String Clave;
public void Initialize() {
IsInitialized = true;
Compania = "";
PIN = "";
Serv_APN = "";
Usuario = "";
Clave = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _mapprojectioncoordinates{
public boolean IsInitialized;
public String coordinateType;
public double easting;
public double northing;
public void Initialize() {
IsInitialized = true;
coordinateType = "";
easting = 0;
northing = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _geodeticcoordinates{
public boolean IsInitialized;
public double longitude;
public double latitude;
public double height;
public void Initialize() {
IsInitialized = true;
longitude = 0;
latitude = 0;
height = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _coordlla{
public boolean IsInitialized;
public double Lat;
public double Lon;
public double Alt;
public void Initialize() {
IsInitialized = true;
Lat = 0;
Lon = 0;
Alt = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _coordecef{
public boolean IsInitialized;
public double Xecef;
public double Yecef;
public double Zecef;
public void Initialize() {
IsInitialized = true;
Xecef = 0;
Yecef = 0;
Zecef = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

private static rgps mostCurrent = new rgps();

/**
 * Chooses the inverse projection from the _proy_gps code, 0 through 11. Any other code converts
 * nothing. Zone and hemisphere are passed only to the UTM branch. The return value is always an
 * empty string, so no result comes back through it.
 */
public static String _xyz_a_geo(BA _ba,double _x,double _y,double _z,int _zone,String _hemisphere) throws Exception{
// Distances given in US survey feet are converted to metres
if (mostCurrent._settings.distanceUnit==1) { 
// Only distanceUnit 1 is rescaled. Dividing by 3.280833333 feet per metre turns 3280.833333 ft
// into 1000 m. This runs before the projection branch, so every inverse routine receives metres.
_x = _x/(double)3.280833333;
_y = _y/(double)3.280833333;
_z = _z/(double)3.280833333;
 };
if (mostCurrent._settings._proy_gps==0) { 
_utm_a_geo(_ba,_x,_y,_z,_zone,_hemisphere);
 }else 
{ if (mostCurrent._settings._proy_gps==1) { 
_lambert_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==2) { 
_lambert2p_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==3) { 
_mercator_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==4) { 
_mercator1p_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==5) { 
_omercator_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==6) { 
_stereographic_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==7) { 
_pstereographic_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==8) { 
_pstereographic1p_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==9) { 
_ups_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==10) { 
_aeac_a_geo(_ba,_x,_y,_z);
 }else 
{ if (mostCurrent._settings._proy_gps==11) { 
_cs_a_geo(_ba,_x,_y,_z);
 }}}}}}}}}}}}
;
return "";
}
}
