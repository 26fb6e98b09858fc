package topview.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

public class modnivelar {

private static modnivelar mostCurrent = new modnivelar();
public static String _pointname = "";
public static double _baseheight = 0.0;
	public static String  _selectfile(BA _ba,clsdialog _dialog) throws Exception{
 // Ask whether to keep working with the file already chosen
if ((_filepath).equals(".cox") == false) { 
int _ret = _dialog.ShowDialog("\u00bfSeguir con el mismo Fichero?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
if (_ret==DialogResponse.NEGATIVE) { 
_filepath = ".cox";};
 };
 // No file chosen yet: pick one and open it
if ((_filepath).equals(".cox")) { 
_filepath = rutinas._choosefile(_ba,ini._defaultdir,".cox",_dialog);
// An empty path means no file was picked; leave without changing _baseheight.
if ((_filepath).equals("")) { 
if (true) return "";};
rsql._abredb_sql(_ba,_filepath,rsql._connection,Common.False);
 };
if (rsql._ntreg_sql==0) { 
_dialog.ShowMessage("No hay datos");
// An empty file resets the base height to zero.
_baseheight = (double) (0);
if (true) return "";
 };
 // Collect the names of all points in the file
ini._misregistros_sql.Initialize();
_dialog.ShowStatus("Leyendo Fichero...");
SQL.CursorWrapper _cur = new SQL.CursorWrapper();
_cur.setObject(rsql._connection.ExecQuery("SELECT * FROM Coordenadas"));
{
final int step9 = 1;
final int limit9 = (int) (_cur.getRowCount()-1);
int _i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_cur.setPosition(_i);
ini._misregistros_sql.Add((Object)(_cur.GetString("Nm")));
 }
};
String _texto = s._joinlist(_ba,ini._misregistros_sql,",");
_dialog.ShowStatus("");
_dialog.AddTitle("Punto");
// The combo is 1-based, so the zero-based point index is shifted up by one here and shifted back
// when it is read.
_dialog.AddCombo(_curpointa+1,"Nombre: ",_texto,Common.False,(int) (0));
int _choice = _dialog.GetChoice();
// Choice 0 cancels and leaves _baseheight unchanged.
if (_choice==0) { 
if (true) return "";};
// This combo position is passed to _irareg_sql as a record index, so the names must be listed in
// the same row order as those records.
_curpointa = (int) (_dialog.Rows[1]-1);
 // Browse the points until one is chosen
while (_choice!=99) {
rsql._irareg_sql(_ba,_curpointa,rsql._databasename);
_pointname = db._current.Nm;
_dialog.AddTitle("");
_dialog.AddRow("Nombre Pto.:  ",_pointname,(int) (100));
_dialog.AddRow("X del Pto.: ",s._formatfield(_ba,db._current.X,(int) (3),(int) (11)),(int) (100));
_dialog.AddRow("Y del Pto.: ",s._formatfield(_ba,db._current.Y,(int) (3),(int) (11)),(int) (100));
_dialog.AddRow("Z del Pto.: ",s._formatfield(_ba,db._current.Z,(int) (3),(int) (11)),(int) (100));
_dialog.AddRow("C\u00f3digo:     ",db._current.Cod,(int) (200));
 // Points taken with GPS carry extra data in Base
if (s._containstext(_ba,db._current.Base,"*GPS")>0) { 
List _basevalues = new List();
_basevalues = s._splittext(_ba,db._current.Base,",");
String _nsatel = BA.ObjectToString(_basevalues.Get((int) (2)));
String _status = BA.ObjectToString(_basevalues.Get((int) (3)));
String _precxy = BA.ObjectToString(_basevalues.Get((int) (4)));
String _precz = BA.ObjectToString(_basevalues.Get((int) (5)));
if ((_status).equals("0") || (_status).equals("1") || (_status).equals("2") || (_status).equals("3") || !(_status).equals("4")) { 
 };
_dialog.AddRow("Satel: "+_nsatel,BA.NumberToString(ini._pointcount),(int) (110));
_dialog.AddRow("PrecXY: "+BA.NumberToString(ini._precisionxy),"PrecZ: "+BA.NumberToString(ini._precisionz),(int) (110));
 };
_dialog.AddButtons("<<--",(int) (37),"-->>",(int) (38),"Elegir",(int) (13));
_choice = _dialog.GetChoice();
 // Next point
if (_choice==2) { 
// Stops at the last point; pressing "-->>" there changes nothing.
if (_curpointa+1<rsql._ntreg_sql) { 
_curpointa = _curpointa+1;};
 };
 // Previous point
if (_choice==1) { 
// Stops at the first point in the same way.
if (_curpointa-1>=0) { 
_curpointa = _curpointa-1;};
 };
 // Point chosen
if (_choice==3) { 
if (true) break;};
 }
;
ini._currentname = db._current.Nm;
// Z is formatted with 4 decimals and parsed back, then the offset is added; Z 100.0 with offset
// 1.5 gives 101.5.
_baseheight = Double.parseDouble(s._formatfield(_ba,db._current.Z,(int) (4),(int) (15)));
_baseheight = _baseheight+ini._offset;
_dialog.ShowMessage("PTO Extraido..."+db._current.Nm);
if (true) return "";
return "";
}
}
