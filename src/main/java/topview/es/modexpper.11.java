package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpper {
	private static modexpper mostCurrent = new modexpper();

    public static String _exportrecords(BA ba, clsdialog clsdialog1) throws Exception{
_i = 0;
for (; _i < db._records.getSize(); _i++) {
// Overwrites the shared db._current, so after the loop it still holds the last exported record.
db._current = (db._regperfil) db._records.Get(_i);
// One fixed-width line per record: index, X, Y, Z, Pk, axis distance and code
_linea = s._formatnumber(ba,_i,0,-6)+s._formatnumber(ba,db._current.X,3,-22)+s._formatnumber(ba,db._current.Y,3,-22)+s._formatnumber(ba,db._current.Z,3,-12)+" "+s._formatnumber(ba,db._current.Pk,3,10)+" "+s._formatnumber(ba,db._current.Dist_Eje,3,10)+" "+db._current.Cod;
// Never opens or closes _outfile; it must be opened before this call and closed after.
File.TextWriterWrapper wrapper = _outfile;
wrapper.Write(_linea+s._lineend);
clsdialog1._showmessage("Escribiendo Pk "+db._current.Pk);
 }
return "";
}
}
