package topview.es;

import anywheresoftware.b4a.BA;

public class modexplon {
private static modexplon mostCurrent = new modexplon();
// Writes the "*TIP" header and one padded "Pk Z Cod" line per loaded record.
public static String  _writerecords(BA _ba, clsdialog _clsdialog1) throws Exception{
String _pk = "";
String _z = "";
_i = 0;
_currentline = "*TIP";
_textwritertip.Write(_currentline+mostCurrent._stringutils2._linebreak);
{
final int step88 = 1;
// With no items the limit is -1, so only the header line gets written.
final int limit88 = (int) (mostCurrent._database._items.getSize()-1);
_i = (int) (0) ;
for (;(step88 > 0 && _i <= limit88) || (step88 < 0 && _i >= limit88) ;_i = ((int)(0 + _i + step88))  ) {
// Each pass overwrites the shared current record, so after the loop it holds the last item.
mostCurrent._database._current = (db._regperfil)(mostCurrent._database._items.Get(_i));
_pk = mostCurrent._stringutils2._padfield(_ba,mostCurrent._database._current.Pk,(int) (3),(int) (-10));
_z = mostCurrent._stringutils2._padfield(_ba,mostCurrent._database._current.Z,(int) (3),(int) (-8));
_currentline = _pk+" "+_z+" "+mostCurrent._database._current.Cod;
_textwritertip.Write(_currentline+mostCurrent._stringutils2._linebreak);
_clsdialog1.showStatus("Escribiendo Pk. "+mostCurrent._database._current.Pk);
 }
};
return "";
}
}
