package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz 
{
private static modexpxyz mostCurrent = new modexpxyz();
/**
 * Writes one comma-separated line per record through _exportrow and always returns an empty
 * string. Rows that pass the "*GPS" check are written in the coordinate type picked in the dialog,
 * and all other rows use their stored X, Y, Z.
 */
public static String  _exportpoints(BA ba,final clsdialog _dlg) throws Exception{
String _localstr = "";
int _tipo = 0;
int _i = 0;
List _fila = null;
String _sn = "";
String _nn = "";
String _alt = "";
String _auxbase = "";
_localstr = "";
_tipo = (int) (0);
// In mode 3 the user picks the coordinate type of the exported GPS points
if (modexpxyz.mostCurrent._ini._mode==3) { 
_dlg.SetTitle("Elija Tipo de Coord.");
_dlg.AddItem("","Lat.Lon.Alt.WGS84",400);
_dlg.AddItem("","ECEF WGS84",400);
_dlg.AddItem("","ECEF Datum: "+modexpxyz.mostCurrent._ini._datum,402);
_dlg.AddItem("","Lat,Lon,Alt Datum: "+modexpxyz.mostCurrent._ini._datum,402);
_dlg.AddItem("","X,Y,Z Datum: "+modexpxyz.mostCurrent._ini._datum,402);
_dlg.AddItem("","X,Y,Z SCL: "+modexpxyz.mostCurrent._ini._scl,402);
_tipo = _dlg.Show();
// Zero from Show ends the export before any row is written.
if (_tipo==0) { 
if (true) return "";
 };
 };
// The record count is read again on every pass
for (_i = (int) (0); _i < modexpxyz.mostCurrent._rsql._ntreg_sql; _i++) {
// Runs before any _db._point value is read in this pass.
modexpxyz.mostCurrent._rsql._irareg_sql(ba,_i,modexpxyz.mostCurrent._rsql._query);
if (modexpxyz.mostCurrent._s._findindex(ba,modexpxyz.mostCurrent._db._point.Base,"*GPS")>0) { 
_fila = new List();
_fila = modexpxyz.mostCurrent._s._splitlist(ba,modexpxyz.mostCurrent._db._point.Base,",");
// Base must split into at least six comma-separated fields, or Get(5) has no element to return.
_sn = BA.ObjectToString(_fila.Get((int) (2)));
_nn = BA.ObjectToString(_fila.Get((int) (3)));
_alt = BA.ObjectToString(_fila.Get((int) (4)));
_auxbase = BA.ObjectToString(_fila.Get((int) (5)));
// Solution type code to text
if (_nn.equals("0")) { 
_nn = "Sin Soluc.";}
else 
{ if (_nn.equals("1")) { 
_nn = "Navegación ";}
else 
{ if (_nn.equals("2")) { 
_nn = "Flotante   ";}
else 
{ if (_nn.equals("3")) { 
_nn = "Precisión  ";}
else 
{ if (_nn.equals("4")) { 
_nn = "Diferencial";}}}}};
if (_tipo==1) { 
// Lat, Lon, Alt WGS84
_localstr = modexpxyz.mostCurrent._db._point.Nm+" , "+modexpxyz.mostCurrent._rgps._formatcoordinate(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat,"Lat")+" , "+modexpxyz.mostCurrent._rgps._formatcoordinate(ba,modexpxyz.mostCurrent._db._point.Cenital_Lon,"Lon")+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.DistG_Alt,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._db._point.Cod+","+"*GPS: "+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Inst,(int) (3),(int) (5))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==2) { 
// ECEF WGS84
modexpxyz.mostCurrent._rgps._geowgs84_a_ecef(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.Cenital_Lon*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.DistG_Alt);
_localstr = modexpxyz.mostCurrent._db._point.Nm+" , "+modexpxyz.mostCurrent._db._point.Cod+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._x,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._y,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._z,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._db._point.Cod+","+"*GPS: "+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Inst,(int) (3),(int) (5))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==3) { 
// ECEF in the configured datum
modexpxyz.mostCurrent._rgps._geowgs84_a_ecef(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.Cenital_Lon*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.DistG_Alt);
// Reads the ECEF values written just above and leaves its result in _ini._datumx, _datumy and
// _datumz, so the two calls must stay in this order.
modexpxyz.mostCurrent._rgps._ecefToWgs84(ba,modexpxyz.mostCurrent._ini._x,modexpxyz.mostCurrent._ini._y,modexpxyz.mostCurrent._ini._z);
_localstr = modexpxyz.mostCurrent._db._point.Nm+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._datumx,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._datumy,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._datumz,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._db._point.Cod+","+"*GPS: "+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Inst,(int) (3),(int) (5))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==4) { 
// Lat, Lon, Alt in the configured datum (lat/lon kept in radians)
if (modexpxyz.mostCurrent._ini._datum.equals("WGS84")) { 
// Kept in radians so that both datum paths share the conversion back to degrees in the output
// line.
modexpxyz.mostCurrent._ini._lat = modexpxyz.mostCurrent._db._point.Azimut_Lat*3.141592653589793/(double)180;
modexpxyz.mostCurrent._ini._lon = modexpxyz.mostCurrent._db._point.Cenital_Lon*3.141592653589793/(double)180;
modexpxyz.mostCurrent._ini._alt = modexpxyz.mostCurrent._db._point.DistG_Alt;
 }
else {
modexpxyz.mostCurrent._rgps._geowgs84_a_ecef(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.Cenital_Lon*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.DistG_Alt);
modexpxyz.mostCurrent._rgps._ecefToWgs84(ba,modexpxyz.mostCurrent._ini._x,modexpxyz.mostCurrent._ini._y,modexpxyz.mostCurrent._ini._z);
modexpxyz.mostCurrent._rgps._ecef_a_geodatum(ba,modexpxyz.mostCurrent._ini._datumx,modexpxyz.mostCurrent._ini._datumy,modexpxyz.mostCurrent._ini._datumz);
 };
_localstr = modexpxyz.mostCurrent._db._point.Nm+" , "+modexpxyz.mostCurrent._rgps._formatcoordinate(ba,modexpxyz.mostCurrent._ini._lat*(double)180/3.141592653589793,"Lat")+" , "+modexpxyz.mostCurrent._rgps._formatcoordinate(ba,modexpxyz.mostCurrent._ini._lon*(double)180/3.141592653589793,"Lon")+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._alt,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._db._point.Cod+","+"*GPS: "+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Inst,(int) (3),(int) (5))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==5) { 
// X, Y, Z in the configured datum
if (modexpxyz.mostCurrent._ini._datum.equals("WGS84")) { 
// Unlike _geowgs84_a_ecef, this call gets the stored degrees directly. Its result is read from
// _ini._planex, _planey and _planez.
modexpxyz.mostCurrent._rgps._geo_a_xyz(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat,modexpxyz.mostCurrent._db._point.Cenital_Lon,modexpxyz.mostCurrent._db._point.DistG_Alt,(int) (0),anywheresoftware.b4a.keywords.Common.True);
 }
else {
if (modexpxyz.mostCurrent._ini._datum.equals("Rejilla_NTv2")) { 
modexpxyz.mostCurrent._rgps._geo_a_xyz_ntv2(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat,modexpxyz.mostCurrent._db._point.Cenital_Lon,modexpxyz.mostCurrent._db._point.DistG_Alt,(int) (0));
 }
else {
modexpxyz.mostCurrent._rgps._geowgs84_a_ecef(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.Cenital_Lon*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.DistG_Alt);
modexpxyz.mostCurrent._rgps._ecefToWgs84(ba,modexpxyz.mostCurrent._ini._x,modexpxyz.mostCurrent._ini._y,modexpxyz.mostCurrent._ini._z);
modexpxyz.mostCurrent._rgps._ecef_a_geodatum(ba,modexpxyz.mostCurrent._ini._datumx,modexpxyz.mostCurrent._ini._datumy,modexpxyz.mostCurrent._ini._datumz);
// _ini._lat and _ini._lon hold radians at this point, so they are turned back into degrees before
// _geo_a_xyz.
modexpxyz.mostCurrent._rgps._geo_a_xyz(ba,modexpxyz.mostCurrent._ini._lat*(double)180/3.141592653589793,modexpxyz.mostCurrent._ini._lon*(double)180/3.141592653589793,modexpxyz.mostCurrent._ini._alt,(int) (0),anywheresoftware.b4a.keywords.Common.True);
 };
 };
_localstr = modexpxyz.mostCurrent._db._point.Nm+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._planex,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._planey,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._planez,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._db._point.Cod+","+"*GPS: "+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Inst,(int) (3),(int) (5))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
 }
else if(_tipo==6) { 
// X, Y, Z in the local coordinate system (SCL)
if (modexpxyz.mostCurrent._ini._datum.equals("WGS84")) { 
// Same call as in type 5 except for the fourth argument, which is 1 instead of 0.
modexpxyz.mostCurrent._rgps._geo_a_xyz(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat,modexpxyz.mostCurrent._db._point.Cenital_Lon,modexpxyz.mostCurrent._db._point.DistG_Alt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
modexpxyz.mostCurrent._ini._planeheight = modexpxyz.mostCurrent._db._point.DistG_Alt;
// For WGS84, the height left by _geo_a_xyz is replaced by the raw altitude.
modexpxyz.mostCurrent._ini._planez = modexpxyz.mostCurrent._db._point.DistG_Alt;
 }
else {
if (modexpxyz.mostCurrent._ini._datum.equals("Rejilla_NTv2")) { 
modexpxyz.mostCurrent._rgps._geo_a_xyz_ntv2(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat,modexpxyz.mostCurrent._db._point.Cenital_Lon,modexpxyz.mostCurrent._db._point.DistG_Alt,(int) (1));
 }
else {
modexpxyz.mostCurrent._rgps._geowgs84_a_xyzdatum(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.Cenital_Lon*3.141592653589793/(double)180,modexpxyz.mostCurrent._db._point.DistG_Alt,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
 };
_localstr = modexpxyz.mostCurrent._db._point.Nm+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._planex,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._planey,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._ini._planez,(int) (3),(int) (20))+" , "+modexpxyz.mostCurrent._db._point.Cod+","+"*GPS: "+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Inst,(int) (3),(int) (5))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Jalon,(int) (3),(int) (7))+" , "+_sn+" , "+_nn+" , "+_alt+" , "+_auxbase;
// Extra fields 6 to 9, when the row has them
if (_fila.getSize()>=10) { 
_alt = BA.ObjectToString(_fila.Get((int) (6)));
_sn = BA.ObjectToString(_fila.Get((int) (7)));
_nn = BA.ObjectToString(_fila.Get((int) (8)));
_auxbase = BA.ObjectToString(_fila.Get((int) (9)));
_localstr = _localstr+" , "+_alt+" , "+_sn+" , "+_nn+" , "+_auxbase;
 };
 };
 }
else {
// Point without GPS data
_localstr = modexpxyz.mostCurrent._db._point.Nm+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.X,(int) (3),(int) (12))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Y,(int) (3),(int) (12))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Z,(int) (3),(int) (12))+" , "+modexpxyz.mostCurrent._db._point.Cod+" , "+modexpxyz.mostCurrent._db._point.Base+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Inst,(int) (3),(int) (5))+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.Jalon,(int) (3),(int) (7))+" , "+modexpxyz.mostCurrent._s._formatangle(ba,modexpxyz.mostCurrent._db._point.Azimut_Lat,anywheresoftware.b4a.keywords.Common.True)+" , "+modexpxyz.mostCurrent._s._formatangle(ba,modexpxyz.mostCurrent._db._point.Cenital_Lon,anywheresoftware.b4a.keywords.Common.True)+" , "+modexpxyz.mostCurrent._s._formatfield(ba,modexpxyz.mostCurrent._db._point.DistG_Alt,(int) (3),(int) (15));
 };
_exportrow(ba,_localstr);
// Progress message every tenth point
if (_i/(double)10==modexpxyz.mostCurrent._s._roundto(ba,Double.valueOf(_i/(double)10))) { 
_dlg.ShowMessage("Exportando Pto nº "+modexpxyz.mostCurrent._db._point.Nm);
 };
 }
if (true) return "";
return "";
}
}
