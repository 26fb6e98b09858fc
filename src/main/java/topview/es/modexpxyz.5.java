package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static String _bases_bdt(BA ba,clsdialog _dialog) throws Exception{
db._regbases _rec = null;
String _filas = "";
int _orden = 0;
_rec = new db._regbases();
_dialog._settext("");
// each option gives the column order of the exported rows
_dialog._addoption("","N-X-Y-Z-C\u00f3digo",(int) (400));
_dialog._addoption("","N-Y-X-Z-C\u00f3digo",(int) (400));
_orden = _dialog._showoptions();
// A result of 0 skips the export entirely; any other value writes every base.
if (_orden != 0) {
// With no bases lastIndex is -1, so the loop writes nothing.
final int lastIndex = mostCurrent._db._bases.getSize() - 1;
for (int index = 0; index <= lastIndex; index++) {
_rec = (db._regbases)(mostCurrent._db._bases.GetValueAt(index));
// Only the first option keeps X before Y; any other nonzero choice swaps them.
if (_orden == 1) {
_filas = (_rec.Nm)+" , "+(mostCurrent._s._padnumber(ba,_rec.X,(int) (3),(int) (15)))+" , "+(mostCurrent._s._padnumber(ba,_rec.Y,(int) (3),(int) (15)))+" , "+(mostCurrent._s._padnumber(ba,_rec.Z,(int) (3),(int) (12)))+" , "+(_rec.Cod);
} else {
_filas = (_rec.Nm)+" , "+(mostCurrent._s._padnumber(ba,_rec.Y,(int) (3),(int) (15)))+" , "+(mostCurrent._s._padnumber(ba,_rec.X,(int) (3),(int) (15)))+" , "+(mostCurrent._s._padnumber(ba,_rec.Z,(int) (3),(int) (12)))+" , "+(_rec.Cod);
}
_streamtxt.Write(_filas+mostCurrent._s._newline);
_dialog._setprogress("Exportando Base: "+_rec.Nm);
}
return "";
}
return "";
}
}
