package topview.es;

import anywheresoftware.b4a.BA;

public class modexplon extends java.lang.Object{
private static topview.es.modexplon mostCurrent = new topview.es.modexplon();

public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}

public static String _exportperfiles(BA ba,topview.es.clsdialog _dlg) throws Exception{
_index = 0;
 // Ask for the client name, using the current line as the default value
_dlg._settitle("Nombre del Cliente");
_dlg._addinput(_line,"Nombre",10);
// A zero result keeps the previous line, which is still written as the header.
if (_dlg._show() != 0) {
_line = _dlg._values[1];
 };
_writer.Write(_line+s._linebreak);
 // One line per profile: number, X, Y and Z
while (true) {
// With no profiles, only the header line is written.
if (_index >= db._perfiles.getSize()) {
return "";
 };
db._perfilactual = (db._regperfil)(db._perfiles.Get(_index));
// Profile numbers start at 1, not 0.
_line = s._minie(ba,_index+1,0,-8)+s._minie(ba,db._perfilactual.X,3,-15)+s._minie(ba,db._perfilactual.Y,3,-15)+s._minie(ba,db._perfilactual.Z,3,-12);
_writer.Write(_line+s._linebreak);
_dlg._setstatus("Escribiendo Pk. "+db._perfilactual.Pk);
_index++;
 }
}
}
