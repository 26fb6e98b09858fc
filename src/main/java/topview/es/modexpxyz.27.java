package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
 private static modexpxyz mostCurrent = new modexpxyz();
public static String _formato_csv(BA ba,clsdialog _dialog) throws Exception{
SQL.CursorWrapper _objcursor = new SQL.CursorWrapper();
String _sone = BA.NumberToString(1);
// progress marker shown in the error message
int _step = 1;
try {
String _sdel = BA.ObjectToString(true);
_step = 2;
_dialog.setTitle("Datos a Exportar");
_dialog.addOption(true,"Numero de Punto:",Common.Colors.Black,false);
_dialog.addHighlightedOption(true,"Orden X,Y",Common.Colors.Red,false);
_dialog.addHighlightedOption(false,"Orden Y,X",Common.Colors.Red,false);
_dialog.addOption(true,"Cota del Punto:",Common.Colors.Black,false);
_dialog.addOption(true,"C\u00f3digo del Pto:",Common.Colors.Black,false);
_dialog.addChoice((int) (Double.parseDouble(_sone)),"Delimitador","Espacio,Coma,Punto y Coma,Tabulador",false,0);
// A result of 0 skips the whole export and returns an empty string.
if (_dialog.show() != 0) {
_step = 3;
// Indices 1 to 6 follow the order the six dialog items were added above, so reordering those add
// calls shifts every index here.
boolean _dat_num = _dialog.includeFlags[1];
boolean _dat_xy = _dialog.optionFlags[2];
boolean _dat_yx = _dialog.optionFlags[3];
boolean _dat_coot = _dialog.includeFlags[4];
boolean _dat_cod = _dialog.includeFlags[5];
String _ndel = BA.NumberToString(_dialog.choiceValues[6]);
// Choice values 1 to 4 map, in list order, to space, comma, semicolon and tab.
if (_ndel.equals(BA.NumberToString(1))) {
_sdel = " ";
} else if (_ndel.equals(BA.NumberToString(2))) {
_sdel = " , ";
} else if (_ndel.equals(BA.NumberToString(3))) {
_sdel = " ; ";
} else if (_ndel.equals(BA.NumberToString(4))) {
_sdel = mostCurrent._helper.tabSeparator;
}
_step = 4;
// The reads below are positional: column 0 is the point number, 1 X, 2 Y, 3 elevation, 4 code.
_objcursor.setObject(mostCurrent._exporter.database.ExecQuery("SELECT * FROM Coordenadas"));
// An empty table gives -1, so the loop writes nothing.
int limit = _objcursor.getRowCount() - 1;
for (int _a = 0; _a <= limit; _a++) {
_objcursor.setPosition(_a);
String _svectdat = "";
if (_dat_num) {
_svectdat = _objcursor.GetString2(0) + _sdel;
}
// coordinate order: X,Y when selected, otherwise Y,X
if (_dat_xy) {
_svectdat = _svectdat + mostCurrent._helper.formatNumber(ba,_objcursor.GetDouble2(1),3,15) + _sdel + mostCurrent._helper.formatNumber(ba,_objcursor.GetDouble2(2),3,15) + _sdel;
} else {
_svectdat = _svectdat + mostCurrent._helper.formatNumber(ba,_objcursor.GetDouble2(2),3,15) + _sdel + mostCurrent._helper.formatNumber(ba,_objcursor.GetDouble2(1),3,15) + _sdel;
}
if (_dat_coot) {
_svectdat = _svectdat + mostCurrent._helper.formatNumber(ba,_objcursor.GetDouble2(3),3,15) + _sdel;
}
if (_dat_cod) {
_svectdat = _svectdat + _objcursor.GetString2(4) + _sdel;
}
// drop the trailing delimiter before writing the line
_writeline(ba,mostCurrent._helper.trimTrailing(ba,_svectdat,_svectdat.length() - _sdel.length()));
}
_objcursor.Close();
return "";
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox("Pasos: " + BA.NumberToString(_step),"Error en *.csv",ba);
}
return "";
}
}
