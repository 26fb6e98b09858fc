package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    
	/**
	 * Builds one comma-separated line per stored record and passes each to _appendrecord, so the
	 * output is written as it goes and the return value is always an empty string.
	 */
	public static String _buildcoordinaterecord(BA ba,clsdialog _dialog) throws Exception{
int _r = 0;
String _coordline = "";
 int _coordtype = 0;
_coordline = "";
_coordtype = 0;
// Outside GPS mode 3 the type stays 0, and none of the branches 1 to 6 below match it.
_coordtype = (int) (0);
// The output format can only be chosen in GPS mode 3; otherwise every point uses format 0
if (mostCurrent.gpsSettings.mode==3) { 
_dialog._setTitle("Elija Tipo de Coord.");
_dialog._addOption("","Lat.Lon.Alt.WGS84",(int) (400));
_dialog._addOption("","ECEF WGS84",(int) (400));
_dialog._addOption("","ECEF Datum: "+mostCurrent.gpsSettings.datum,(int) (402));
_dialog._addOption("","Lat,Lon,Alt Datum: "+mostCurrent.gpsSettings.datum,(int) (402));
_dialog._addOption("","X,Y,Z Datum: "+mostCurrent.gpsSettings.datum,(int) (402));
_dialog._addOption("","X,Y,Z SCL: "+mostCurrent.gpsSettings.scale,(int) (402));
// The branches below test 1 to 6 in the same order as the six options added above.
_coordtype = (int) (_dialog._getSelected());
 };
for (_r = 0; _r < mostCurrent.configExporter._ntreg_sql; _r++) {
// Every field read below comes from pointDb._currentpoint, so it must hold record _r once this
// call returns.
mostCurrent.configExporter._irareg_sql(ba,_r,mostCurrent.configExporter._sqlrecord);
// The test is greater than zero, so only a Base with "*GPS" after its first character takes the
// GPS path; at index 0 it takes the plain branch.
if (mostCurrent.appHelpers._indexOf(ba,mostCurrent.pointDb._currentpoint.Base,"*GPS")>0) { 
List _parts = new List();
_parts = mostCurrent.appHelpers._split(ba,mostCurrent.pointDb._currentpoint.Base,",");
String _solsystem = "";
String _solcode = "";
String _hdop = "";
String _age = "";
String _soltype = "";
// Base must split into at least six comma-separated parts; items 2 to 5 are system, solution code,
// HDOP and age.
_solsystem = BA.ObjectToString(_parts.Get((int) (2)));
_solcode = BA.ObjectToString(_parts.Get((int) (3)));
_hdop = BA.ObjectToString(_parts.Get((int) (4)));
_age = BA.ObjectToString(_parts.Get((int) (5)));
// Codes 0 to 4 become labels padded with spaces to similar widths; any other code is written as it
// stands.
if ((_solcode).equals("0")) { 
_soltype = "Sin Soluc.";}
else if ((_solcode).equals("1")) { 
_soltype = "Navegaci\u00f3n ";}
else if ((_solcode).equals("2")) { 
_soltype = "Flotante   ";}
else if ((_solcode).equals("3")) { 
_soltype = "Precisi\u00f3n  ";}
else if ((_solcode).equals("4")) { 
_soltype = "Diferencial";}
else {
_soltype = _solcode;
 }
if (_coordtype==1) { 
_coordline = mostCurrent.pointDb._currentpoint.Nm+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.X,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Y,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Z,(int) (3),(int) (12))+" , "+mostCurrent.pointDb._currentpoint.Cod+" , "+mostCurrent.coordinateTransform._formatcoord(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat,"Lat")+" , "+mostCurrent.coordinateTransform._formatcoord(ba,mostCurrent.pointDb._currentpoint.Cenital_Lon,"Lon")+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.DistG_Alt,(int) (3),(int) (20));
 }
else if(_coordtype==2) { 
// Degrees go in as radians here, for example 90 becomes π/2; the ECEF result is read back from
// gpsSettings.ecefX, ecefY and ecefZ.
mostCurrent.coordinateTransform._geowgs84_a_ecef(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat*(double)(3.141592653589793)/(double)180,mostCurrent.pointDb._currentpoint.Cenital_Lon*(double)(3.141592653589793)/(double)180,mostCurrent.pointDb._currentpoint.DistG_Alt);
_coordline = mostCurrent.pointDb._currentpoint.Nm+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.X,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Y,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Z,(int) (3),(int) (12))+" , "+mostCurrent.pointDb._currentpoint.Cod+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.ecefX,(int) (3),(int) (20))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.ecefY,(int) (3),(int) (20))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.ecefZ,(int) (3),(int) (20));
 }
else if(_coordtype==3) { 
{
double _lat = 0;
double _lon = 0;
double _alt = 0;
_lat = (mostCurrent.pointDb._currentpoint.Azimut_Lat*(double)(3.141592653589793))/(double)180;
_lon = (mostCurrent.pointDb._currentpoint.Cenital_Lon*(double)(3.141592653589793))/(double)180;
_alt = mostCurrent.pointDb._currentpoint.DistG_Alt;
mostCurrent.coordinateTransform._geowgs84_a_ecef(ba,_lat,_lon,_alt);
// The order matters: the WGS84 ECEF values from the line above are the input, and the datum ECEF
// values it leaves in gpsSettings feed the line below.
mostCurrent.coordinateTransform._convertecef_togeodaticdatum(ba,mostCurrent.gpsSettings.ecefX,mostCurrent.gpsSettings.ecefY,mostCurrent.gpsSettings.ecefZ);
_coordline = mostCurrent.pointDb._currentpoint.Nm+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.X,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Y,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Z,(int) (3),(int) (12))+" , "+mostCurrent.pointDb._currentpoint.Cod+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.datumEcefX,(int) (3),(int) (20))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.datumEcefY,(int) (3),(int) (20))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.datumEcefZ,(int) (3),(int) (20));
 }
 }
else if(_coordtype==4) { 
// Both paths must leave latRad, lonRad and alt in gpsSettings, because the line built below reads
// them in either case. With WGS84 the point's own values are copied in without transformation.
if ((mostCurrent.gpsSettings.datum).equals("WGS84")) { 
mostCurrent.gpsSettings.latRad = (mostCurrent.pointDb._currentpoint.Azimut_Lat*(double)(3.141592653589793))/(double)180;
mostCurrent.gpsSettings.lonRad = (mostCurrent.pointDb._currentpoint.Cenital_Lon*(double)(3.141592653589793))/(double)180;
mostCurrent.gpsSettings.alt = mostCurrent.pointDb._currentpoint.DistG_Alt;
 }else {
mostCurrent.coordinateTransform._geowgs84_a_ecef(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat*(double)(3.141592653589793)/(double)180,mostCurrent.pointDb._currentpoint.Cenital_Lon*(double)(3.141592653589793)/(double)180,mostCurrent.pointDb._currentpoint.DistG_Alt);
mostCurrent.coordinateTransform._convertecef_togeodaticdatum(ba,mostCurrent.gpsSettings.ecefX,mostCurrent.gpsSettings.ecefY,mostCurrent.gpsSettings.ecefZ);
mostCurrent.coordinateTransform._ecef_a_geodatum(ba,mostCurrent.gpsSettings.datumEcefX,mostCurrent.gpsSettings.datumEcefY,mostCurrent.gpsSettings.datumEcefZ);
 };
// The radians are turned back into degrees before formatting, for example π/2 becomes 90.
_coordline = mostCurrent.pointDb._currentpoint.Nm+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.X,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Y,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Z,(int) (3),(int) (12))+" , "+mostCurrent.pointDb._currentpoint.Cod+" , "+mostCurrent.coordinateTransform._formatcoord(ba,(mostCurrent.gpsSettings.latRad*(double)180)/(double)(3.141592653589793),"Lat")+" , "+mostCurrent.coordinateTransform._formatcoord(ba,(mostCurrent.gpsSettings.lonRad*(double)180)/(double)(3.141592653589793),"Lon")+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.alt,(int) (3),(int) (20));
 }
else if(_coordtype==5) { 
if ((mostCurrent.gpsSettings.datum).equals("WGS84")) { 
mostCurrent.coordinateTransform._geo_a_xyz(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat,mostCurrent.pointDb._currentpoint.Cenital_Lon,mostCurrent.pointDb._currentpoint.DistG_Alt,(int) (0),anywheresoftware.b4a.keywords.Common.False);
 }else if((mostCurrent.gpsSettings.datum).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform._geodaticdatum_chnorte_a_sistemalocal_x_y_z_rejilla(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat,mostCurrent.pointDb._currentpoint.Cenital_Lon,mostCurrent.pointDb._currentpoint.DistG_Alt,(int) (0));
 }else {
mostCurrent.coordinateTransform._geowgs84_a_ecef(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat*(double)(3.141592653589793)/(double)180,mostCurrent.pointDb._currentpoint.Cenital_Lon*(double)(3.141592653589793)/(double)180,mostCurrent.pointDb._currentpoint.DistG_Alt);
mostCurrent.coordinateTransform._convertecef_togeodaticdatum(ba,mostCurrent.gpsSettings.ecefX,mostCurrent.gpsSettings.ecefY,mostCurrent.gpsSettings.ecefZ);
mostCurrent.coordinateTransform._ecef_a_geodatum(ba,mostCurrent.gpsSettings.datumEcefX,mostCurrent.gpsSettings.datumEcefY,mostCurrent.gpsSettings.datumEcefZ);
// _geo_a_xyz is given degrees here, so the datum radians are converted back first.
mostCurrent.coordinateTransform._geo_a_xyz(ba,(mostCurrent.gpsSettings.latRad*(double)180)/(double)(3.141592653589793),(mostCurrent.gpsSettings.lonRad*(double)180)/(double)(3.141592653589793),mostCurrent.gpsSettings.alt,(int) (0),anywheresoftware.b4a.keywords.Common.False);
 };
_coordline = mostCurrent.pointDb._currentpoint.Nm+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.X,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Y,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Z,(int) (3),(int) (12))+" , "+mostCurrent.pointDb._currentpoint.Cod+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.localX,(int) (3),(int) (20))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.localY,(int) (3),(int) (20))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.localZ,(int) (3),(int) (20));
 }
else if(_coordtype==6) { 
if ((mostCurrent.gpsSettings.datum).equals("WGS84")) { 
// Unlike option 5, this call passes 1 and True. Afterwards localZ and localAlt are set to the
// point's altitude, replacing whatever the call left in localZ.
mostCurrent.coordinateTransform._geo_a_xyz(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat,mostCurrent.pointDb._currentpoint.Cenital_Lon,mostCurrent.pointDb._currentpoint.DistG_Alt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
mostCurrent.gpsSettings.localAlt = mostCurrent.pointDb._currentpoint.DistG_Alt;
mostCurrent.gpsSettings.localZ = mostCurrent.pointDb._currentpoint.DistG_Alt;
 }else if((mostCurrent.gpsSettings.datum).equals("Rejilla_NTv2")) { 
mostCurrent.coordinateTransform._geodaticdatum_chnorte_a_sistemalocal_x_y_z_rejilla(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat,mostCurrent.pointDb._currentpoint.Cenital_Lon,mostCurrent.pointDb._currentpoint.DistG_Alt,(int) (1));
 }else {
// This branch makes one combined call instead of the three-step chain used by options 4 and 5.
mostCurrent.coordinateTransform._geowgs84_a_xyz_datum(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat*(double)(3.141592653589793)/(double)180,mostCurrent.pointDb._currentpoint.Cenital_Lon*(double)(3.141592653589793)/(double)180,mostCurrent.pointDb._currentpoint.DistG_Alt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
_coordline = mostCurrent.pointDb._currentpoint.Nm+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.X,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Y,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Z,(int) (3),(int) (12))+" , "+mostCurrent.pointDb._currentpoint.Cod+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.localX,(int) (3),(int) (20))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.localY,(int) (3),(int) (20))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.gpsSettings.localZ,(int) (3),(int) (20));
 };
_coordline = _coordline+",*GPS:  , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Inst,(int) (3),(int) (5))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Jalon,(int) (3),(int) (7))+" , "+_solsystem+" , "+_soltype+" , "+_hdop+" , "+_age;
// Parts 6 to 9 are added only when all four exist; with seven to nine parts they are left out.
if (_parts.getSize()>=10) { 
_coordline = _coordline+" , "+BA.ObjectToString(_parts.Get((int) (6)))+" , "+BA.ObjectToString(_parts.Get((int) (7)))+" , "+BA.ObjectToString(_parts.Get((int) (8)))+" , "+BA.ObjectToString(_parts.Get((int) (9)));
 };
 }else {
// Points without a GPS tag write Base as it stands, and their angles go through _formatdecimal
// rather than through any coordinate conversion.
_coordline = mostCurrent.pointDb._currentpoint.Nm+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.X,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Y,(int) (3),(int) (12))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Z,(int) (3),(int) (12))+" , "+mostCurrent.pointDb._currentpoint.Cod+" , "+mostCurrent.pointDb._currentpoint.Base+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Inst,(int) (3),(int) (5))+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.Jalon,(int) (3),(int) (7))+" , "+mostCurrent.appHelpers._formatdecimal(ba,mostCurrent.pointDb._currentpoint.Azimut_Lat,anywheresoftware.b4a.keywords.Common.True)+" , "+mostCurrent.appHelpers._formatdecimal(ba,mostCurrent.pointDb._currentpoint.Cenital_Lon,anywheresoftware.b4a.keywords.Common.True)+" , "+mostCurrent.appHelpers._substr(ba,mostCurrent.pointDb._currentpoint.DistG_Alt,(int) (3),(int) (15));
 };
// Exactly one line is appended for each record, whichever branch built it.
_appendrecord(ba,_coordline);
// Progress message every tenth point
if ((double)(_r/(double)10)==mostCurrent.appHelpers._darredondeoendecima(ba,(double)(_r/(double)10))) { 
_dialog._showMessage("Exportando Pto n\u00ba "+mostCurrent.pointDb._currentpoint.Nm);};
 }
return "";
}
}
