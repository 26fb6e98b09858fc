package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

/**
 * Exports every row of Coordenadas through writerOut, one Folder per distinct Capa (column 5). It
 * always returns an empty string, including on cancel.
 */
public static String _generar_kml(anywheresoftware.b4a.BA ba, topview.es.clsdialog _dialog) throws Exception{
SQL.CursorWrapper _cursor = null;
String _nombre_capa = "";
anywheresoftware.b4a.objects.collections.List _lista_capas = null;
int _i = 0;
String _extra = "";
anywheresoftware.b4a.objects.collections.List _lista_datos = null;
String _imagen = "";
String _info = "";
String _r = "";
_cursor = new SQL.CursorWrapper();
_nombre_capa = "";
_lista_capas = new anywheresoftware.b4a.objects.collections.List();
_lista_capas.Initialize();
_extra = "";
_cursor.setObject((android.database.Cursor)(rsql._database.ExecQuery("SELECT * FROM Coordenadas")));
// Collect the distinct layer names in the order they first appear
{
final int step7 = 1;
// With an empty table the limit is -1, so the loop never runs and no layer folders are written.
final int limit7 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
_cursor.setPosition(_i);
_nombre_capa = _cursor.GetString2((int) (5));
// IndexOf is a linear search, so layers keep first-appearance order and that order fixes the
// folder order in every section below.
if (_lista_capas.IndexOf((Object)(_nombre_capa))==-1) { 
_lista_capas.Add((Object)(_nombre_capa));
 }else {
 };
 }
};
_cursor.Close();
// Zone and hemisphere are asked for only when ini._proy_gps is 0. The choices are written back
// into ini, so they persist after this export.
if (ini._proy_gps==0) { 
_dialog.showLabel("Localización:");
// The choice list is 1-based while ini._zone is 0-based. A stored 29 preselects entry 30, and
// picking entry 30 stores 29 again.
_dialog.showChoice((int) (ini._zone+1),"Huso=",rgps._lista_husos(ba,(int) (6)),anywheresoftware.b4a.keywords.Common.False,0);
_dialog.showChoice(rutinas._pos_lista(ba,ini._hemisphere,"Norte,Sur"),"Hemisferio:","Norte,Sur",anywheresoftware.b4a.keywords.Common.False,0);
// A result of 0 means the dialog was cancelled
if (_dialog.getResult()==0) { 
// Cancelling here returns before anything is written through writerOut.
return "";
 };
ini._zone = (int) ((_dialog.selection[(int) (1)]-1));
ini._hemisphere = (int) (_dialog.results[(int) (2)]);
 };
_write_cabeceza_kml(ba);
{
final int step52 = 1;
final int limit52 = (int) (_lista_capas.getSize()-1);
_i = (int) (0) ;
for (;(step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52) ;_i = ((int)(0 + _i + step52))  ) {
_nombre_capa = BA.ObjectToString(_lista_capas.Get(_i));
writerOut.Write("<Folder>"+s._lineend);
writerOut.Write(" <name>"+_nombre_capa+"</name>"+s._lineend);
_dialog.showProgress("Exportando Codigo: "+_nombre_capa);
// Each layer is re-queried. The cursor is closed before the next layer reassigns it.
_cursor.setObject((android.database.Cursor)(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE (Capa = ?)",new String[]{_nombre_capa})));
{
final int step63 = 1;
final int limit63 = (int) (_cursor.getRowCount()-1);
_r = BA.NumberToString(0) ;
for (;(step63 > 0 && (double)Double.parseDouble(_r) <= limit63) || (step63 < 0 && (double)Double.parseDouble(_r) >= limit63) ;_r = BA.NumberToString((double)(Double.parseDouble(_r) + step63))  ) {
_cursor.setPosition((int)(Double.parseDouble(_r)));
_extra = rsql._info_extraer_datos(ba,_cursor.GetString2((int) (0)),rsql._database);
// Points with attached image info are written as photos
if (_extra.length()>5) { 
_lista_datos = new anywheresoftware.b4a.objects.collections.List();
// This needs at least three fields. Field 0 is not used, field 1 is the image and field 2 is the
// info.
_lista_datos = s._splitfields(ba,_extra,s._separator);
BA.ObjectToString(_lista_datos.Get((int) (0)));
_imagen = "";
_imagen = BA.ObjectToString(_lista_datos.Get((int) (1)));
_info = "";
_info = BA.ObjectToString(_lista_datos.Get((int) (2)));
// An empty image field falls back to column 4, the same value passed as the last argument.
if ((_imagen).equals("")) { 
_imagen = _cursor.GetString2((int) (4));
 };
_write_photo(ba,_cursor.GetString2((int) (0)),_imagen,_cursor.GetDouble2((int) (1)),_cursor.GetDouble2((int) (2)),_cursor.GetDouble2((int) (3)),_info,_cursor.GetString2((int) (4)));
 }else {
_write_point_kml(ba,_cursor.GetString2((int) (0)),_cursor.GetString2((int) (4)),_cursor.GetDouble2((int) (1)),_cursor.GetDouble2((int) (2)),_cursor.GetDouble2((int) (3)));
 };
 }
};
_cursor.Close();
writerOut.Write("</Folder>"+s._lineend);
 }
};
// Ver_Codigos wraps one subfolder per layer, so the extra Folder close after the loop matches this
// opening.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Generar Capa 'Ver_Codigos' ?","Capa Códigos","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
writerOut.Write("<Folder>"+s._lineend);
writerOut.Write(" <name>Ver_Codigos</name>"+s._lineend);
{
final int step79 = 1;
final int limit79 = (int) (_lista_capas.getSize()-1);
_i = (int) (0) ;
for (;(step79 > 0 && _i <= limit79) || (step79 < 0 && _i >= limit79) ;_i = ((int)(0 + _i + step79))  ) {
_nombre_capa = BA.ObjectToString(_lista_capas.Get(_i));
writerOut.Write("<Folder>"+s._lineend);
writerOut.Write(" <name>"+_nombre_capa+"</name>"+s._lineend);
_dialog.showProgress("Exportando Capa: "+_nombre_capa);
_cursor.setObject((android.database.Cursor)(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE (Capa = ?)",new String[]{_nombre_capa})));
{
final int step89 = 1;
final int limit89 = (int) (_cursor.getRowCount()-1);
_r = BA.NumberToString(0) ;
for (;(step89 > 0 && (double)Double.parseDouble(_r) <= limit89) || (step89 < 0 && (double)Double.parseDouble(_r) >= limit89) ;_r = BA.NumberToString((double)(Double.parseDouble(_r) + step89))  ) {
_cursor.setPosition((int)(Double.parseDouble(_r)));
// All twelve columns joined with the field separator
_write_codigos_kml(ba,_cursor.GetString2((int) (0))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (1)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (2)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (3)))+s._separator+_cursor.GetString2((int) (4))+s._separator+_cursor.GetString2((int) (5))+s._separator+_cursor.GetString2((int) (6))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (7)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (8)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (9)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (10)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (11))));
 }
};
_cursor.Close();
writerOut.Write("</Folder>"+s._lineend);
 }
};
writerOut.Write("</Folder>"+s._lineend);
 };
// Same nesting as Ver_Codigos: an outer folder, then one subfolder per layer.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Generar Capa 'Ver_Cotas' ?","Capa Cotas","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
writerOut.Write("<Folder>"+s._lineend);
writerOut.Write(" <name>Ver_Cotas</name>"+s._lineend);
{
final int step108 = 1;
final int limit108 = (int) (_lista_capas.getSize()-1);
_i = (int) (0) ;
for (;(step108 > 0 && _i <= limit108) || (step108 < 0 && _i >= limit108) ;_i = ((int)(0 + _i + step108))  ) {
_nombre_capa = BA.ObjectToString(_lista_capas.Get(_i));
writerOut.Write("<Folder>"+s._lineend);
writerOut.Write(" <name>"+_nombre_capa+"</name>"+s._lineend);
_dialog.showProgress("Exportando Capa: "+_nombre_capa);
_cursor.setObject((android.database.Cursor)(rsql._database.ExecQuery2("SELECT * FROM Coordenadas WHERE (Capa = ?)",new String[]{_nombre_capa})));
{
final int step115 = 1;
final int limit115 = (int) (_cursor.getRowCount()-1);
_r = BA.NumberToString(0) ;
for (;(step115 > 0 && (double)Double.parseDouble(_r) <= limit115) || (step115 < 0 && (double)Double.parseDouble(_r) >= limit115) ;_r = BA.NumberToString((double)(Double.parseDouble(_r) + step115))  ) {
_cursor.setPosition((int)(Double.parseDouble(_r)));
_write_cotas_kml(ba,_cursor.GetString2((int) (0))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (1)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (2)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (3)))+s._separator+_cursor.GetString2((int) (4))+s._separator+_cursor.GetString2((int) (5))+s._separator+_cursor.GetString2((int) (6))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (7)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (8)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (9)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (10)))+s._separator+BA.NumberToString(_cursor.GetDouble2((int) (11))));
 }
};
_cursor.Close();
writerOut.Write("</Folder>"+s._lineend);
 }
};
writerOut.Write("</Folder>"+s._lineend);
 };
_dialog.showMessage("Puntos Generados...");
// Order matters here. The point folders come first, then the line section, then the closing write,
// which happens before any KMZ is built.
_write_line_start_kml(ba);
_kml_g3dpol(ba,_dialog);
_write_cierre_kml(ba);
// The KMZ prompt appears only when info_numreg reports at least one record.
if (rsql._info_numreg(ba,rsql._database)>0) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2("El KML contiene Imágenes Georeferenciadas. Desea Generar un KMZ con todo el contenido?","KMZ","Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),ba)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_kmz_generar(ba,_dialog);
 };
 };
// Clears the progress text left by the last layer.
_dialog.showProgress("");
return "";
}
}
