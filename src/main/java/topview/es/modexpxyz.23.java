package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {

	private static modexpxyz mostCurrent = new modexpxyz();
	public static List _codigos_lin = null;


/**
 * Writes one polyline block per run of tagged points for each code in _codigos_lin, prompting for
 * its Ispol code; any exception is shown in a message box.
 */
public static String  _exportar__codigos(BA ba,clsdialog _panatributos) throws Exception{
SQL.CursorWrapper _rs = new SQL.CursorWrapper();
List _temp = new List();
List _coords = new List();
_coords.Initialize();
try {
double _ya = 0;
double _za = 0;
boolean _flag = false;
int _numpol = 0;
// Kept across codes, so each prompt defaults to the last accepted value.
String _valorcotaispol = "0";
final int limit55 = _codigos_lin.getSize()-1;
int _cont2d = 0;
double _xa = 0;
for (int _i = 0 ; _i <= limit55; _i++) {
String _cod = BA.ObjectToString(_codigos_lin.Get(_i));
_panatributos.setHeading("Codigo Ispol");
_panatributos.addField("C\u00f3digo en TopView:  ",_cod,(int) (100));
_panatributos.addPrompt(_valorcotaispol,"C\u00f3digo Ispol:",(int) (10));
// A cancelled dialog or a non-numeric entry leaves the previous value in use.
if (_panatributos.getResult()!=0 && Common.IsNumber(_panatributos.fieldValues[(int) (2)])) {
_valorcotaispol = BA.NumberToString(mostCurrent._convert.Str2Num(ba,_panatributos.fieldValues[(int) (2)]));
 };
// LIKE matches any Cod containing the code as a substring; the exact tag comparisons below decide
// which rows count.
_rs.setObject(mostCurrent._rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE Cod LIKE ?", new String[] {"%"+_cod+"%"}));
final int limit60 = _rs.getRowCount()-1;
for (int _row = 0 ; _row <= limit60; _row++) {
_rs.setPosition(_row);
// Column 4 holds space-separated tags; columns 1 to 3 are read as x, y, z.
_temp = mostCurrent._convert.simpletrim(ba,_rs.GetString2((int) (4))," ");
final int limit65 = _temp.getSize()-1;
for (int _j = 0 ; _j <= limit65; _j++) {
 // "-i" starts a polyline, "-f" ends it, "-c" closes it back to its first point
if ((_temp.Get(_j)).equals(_cod+"-i")) { 
// A new "-i" first flushes the polyline built so far, but only if it has at least two points.
if (_cont2d>1) { 
_numpol = _numpol+1;
shapefile._punto3d _xyza = (shapefile._punto3d)(_coords.Get((int) (0)));
// Header holds the first point's z, point count, running polyline number and Ispol code.
_writeline(ba," 104 "+mostCurrent._convert.NumberFormat2(ba,_xyza.z,(int) (3),(int) (-10))+" "+mostCurrent._convert.NumberFormat2(ba,_coords.getSize(),(int) (0),(int) (5))+" 0 "+mostCurrent._convert.NumberFormat2(ba,_numpol,(int) (0),(int) (4))+" "+mostCurrent._convert.NumberFormat2(ba,_valorcotaispol,(int) (0),(int) (4))+" 0");
final int limit74 = _cont2d-1;
for (int _k = 0 ; _k <= limit74; _k++) {
_xyza = (shapefile._punto3d)(_coords.Get(_k));
// x and y are written relative to the configured origin; z stays absolute.
_writeline(ba,mostCurrent._convert.NumberFormat2(ba,(_xyza.x-mostCurrent._ini._originx),(int) (3),(int) (-13))+mostCurrent._convert.NumberFormat2(ba,(_xyza.y-mostCurrent._ini._originy),(int) (3),(int) (-13))+mostCurrent._convert.NumberFormat2(ba,_xyza.z,(int) (3),(int) (-13))+" 0");
 }
_coords.Clear();
_cont2d = 0;
 };
shapefile._punto3d _xyz = new shapefile._punto3d();
_xyz.x = _rs.GetDouble2((int) (1));
_xyz.y = _rs.GetDouble2((int) (2));
_xyz.z = _rs.GetDouble2((int) (3));
_coords.Add((Object)(_xyz));
_cont2d = _cont2d+1;
// The start point is remembered so a later "-c" can repeat it.
_xa = _xyz.x;
_ya = _xyz.y;
_za = _xyz.z;
_panatributos.showStatus("Generando 3dpol "+_cod);
_flag = true;
 }else if((_temp.Get(_j)).equals(_cod+"-f") && _flag) { 
shapefile._punto3d _xyz = new shapefile._punto3d();
_xyz.x = _rs.GetDouble2((int) (1));
_xyz.y = _rs.GetDouble2((int) (2));
_xyz.z = _rs.GetDouble2((int) (3));
_coords.Add((Object)(_xyz));
_cont2d = _cont2d+1;
_flag = false;
 }else if((_temp.Get(_j)).equals(_cod+"-c") && _flag) { 
shapefile._punto3d _xyz = new shapefile._punto3d();
_xyz.x = _rs.GetDouble2((int) (1));
_xyz.y = _rs.GetDouble2((int) (2));
_xyz.z = _rs.GetDouble2((int) (3));
_coords.Add((Object)(_xyz));
shapefile._punto3d _xyza = new shapefile._punto3d();
_xyza.x = _xa;
_xyza.y = _ya;
_xyza.z = _za;
_coords.Add((Object)(_xyza));
// Two points are added: the tagged point and a copy of the start point.
_cont2d = _cont2d+1+1;
_flag = false;
 }else if((_temp.Get(_j)).equals(_cod) && _flag) { 
shapefile._punto3d _xyz = new shapefile._punto3d();
_xyz.x = _rs.GetDouble2((int) (1));
_xyz.y = _rs.GetDouble2((int) (2));
_xyz.z = _rs.GetDouble2((int) (3));
_coords.Add((Object)(_xyz));
_cont2d = _cont2d+1;
 }
 }
 }
_rs.Close();
// Flushes the last polyline of this code before the next code is read.
if (_cont2d>1) { 
_numpol = _numpol+1;
shapefile._punto3d _xyza = (shapefile._punto3d)(_coords.Get((int) (0)));
_writeline(ba," 104 "+mostCurrent._convert.NumberFormat2(ba,_xyza.z,(int) (3),(int) (-10))+" "+mostCurrent._convert.NumberFormat2(ba,_coords.getSize(),(int) (0),(int) (5))+" 0 "+mostCurrent._convert.NumberFormat2(ba,_numpol,(int) (0),(int) (4))+" "+mostCurrent._convert.NumberFormat2(ba,_valorcotaispol,(int) (0),(int) (4))+" 0");
final int limit144 = _cont2d-1;
for (int _k = 0 ; _k <= limit144; _k++) {
_xyza = (shapefile._punto3d)(_coords.Get(_k));
_writeline(ba,mostCurrent._convert.NumberFormat2(ba,(_xyza.x-mostCurrent._ini._originx),(int) (3),(int) (-13))+mostCurrent._convert.NumberFormat2(ba,(_xyza.y-mostCurrent._ini._originy),(int) (3),(int) (-13))+mostCurrent._convert.NumberFormat2(ba,_xyza.z,(int) (3),(int) (-13))+" 0");
 }
_coords.Clear();
_cont2d = 0;
 };
 }
return "";
 }
catch (Exception e144) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e144);
Common.Msgbox(BA.ObjectToString(Common.LastException(ba)),"Error: ",ba);
 };
return "";
}
public static String  _writeline(BA ba,String _textline) throws Exception{
// Every written line gets the configured line ending.
_outwriter.Write(_textline+mostCurrent._convert._lineend);
return "";
}
}
