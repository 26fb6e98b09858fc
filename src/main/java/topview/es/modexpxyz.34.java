package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static String _selectedfile = "";
// Asks for a bases file and writes its stations, heights and measured points as export lines.
public static String exportBases(BA ba, clsdialog dialog)throws Exception{
 // Because curBase starts empty, the first record opens a station unless its Base is also empty.
 String curBase = "";
 int i = 0;
 double curJalon = 0.0;
 dialog._settitle("Seleccione Fichero de bases");
 dialog._setinput("","Buscar Fichero *.bax",400);
 if (dialog._show()!=0) {
 String basesFile = mostCurrent._rutinas._choosefile(ba,mostCurrent._ini._basedir,".bax",dialog);
 if (!basesFile.equals("")) {
 mostCurrent._db._open(ba,basesFile);
 _printline(ba,"C0 ISPOL");
 _printline(ba,"C1 OBRA");
 _printline(ba,"C2 DIR: "+mostCurrent._ini._basedir);
 _printline(ba,"C3 FICH: "+_selectedfile);
 _printline(ba,"E    1");
 for (i = 0; i < mostCurrent._rsql._ntreg_sql; i++) {
 mostCurrent._rsql._irareg_sql(ba,i,mostCurrent._rsql._datafile);
 // A new station starts whenever the record's base changes
 if (!mostCurrent._db._state.Base.equals(curBase)) {
 curBase = mostCurrent._db._state.Base;
 // The S line takes its coordinates from the matching base record. The B line writes only the base
 // name, with zero coordinates.
 if (mostCurrent._db._mapbases.ContainsKey(curBase)!=BA.ObjectToBoolean(Integer.valueOf(-1))) {
 mostCurrent._db._regbase = (db._regbases) mostCurrent._db._mapbases.Get(curBase);
 _printline(ba,"S  "+mostCurrent._s._right(ba,"     "+mostCurrent._db._regbase.Nm,5L)+mostCurrent._s._padfield(ba,mostCurrent._db._regbase.X,3,-11)+mostCurrent._s._padfield(ba,mostCurrent._db._regbase.Y,3,-12)+mostCurrent._s._padfield(ba,mostCurrent._db._regbase.Z,3,-11)+" "+mostCurrent._s._padright(ba,mostCurrent._db._regbase.Cod+"    ",4L)+" "+mostCurrent._db._regbase.Cod);
 }
 else {
 _printline(ba,"B  "+mostCurrent._s._right(ba,"     "+curBase,5L)+mostCurrent._s._padfield(ba,0,3,-11)+mostCurrent._s._padfield(ba,0,3,-12)+mostCurrent._s._padfield(ba,0,3,-11)+"               ");
 }
 _printline(ba,"H       "+mostCurrent._s._padfield(ba,mostCurrent._db._state.Inst,3,-11)+mostCurrent._s._padfield(ba,mostCurrent._db._state.Jalon,3,-12));
 // Resetting curJalon after the H line keeps the check below from also writing an M line for the
 // station's first record.
 curJalon = mostCurrent._db._state.Jalon;
 }
 // Within one station, each change of Jalon writes an M line with the new height.
 if (mostCurrent._db._state.Jalon!=curJalon) {
 curJalon = mostCurrent._db._state.Jalon;
 _printline(ba,"M       "+mostCurrent._s._padfield(ba,mostCurrent._db._state.Jalon,3,-11));
 }
 if (mostCurrent._s._instr(ba,mostCurrent._db._state.Cod,"-i")>0 || mostCurrent._s._instr(ba,mostCurrent._db._state.Cod,"-I")>0) {
 _printline(ba,"L       "+mostCurrent._s._padfield(ba,-12,3,-11));
 }
 if (mostCurrent._s._instr(ba,mostCurrent._db._state.Cod,"Destacado")>0) {
 // Highlighted points use the four characters from position 11 of Cod as their short code.
 _printline(ba,"D  "+mostCurrent._s._right(ba,"     "+mostCurrent._db._state.Nm,5L)+mostCurrent._s._padfield(ba,mostCurrent._db._state.Azimut_Lat,4,-11)+mostCurrent._s._padfield(ba,mostCurrent._db._state.Cenital_Lon,4,-12)+mostCurrent._s._padfield(ba,mostCurrent._db._state.DistG_Alt,3,-11)+" "+mostCurrent._s._mid(ba,mostCurrent._db._state.Cod,11,4)+" "+mostCurrent._db._state.Cod);
 }
 else {
 _printline(ba,"   "+mostCurrent._s._right(ba,"     "+mostCurrent._db._state.Nm,5L)+mostCurrent._s._padfield(ba,mostCurrent._db._state.Azimut_Lat,4,-11)+mostCurrent._s._padfield(ba,mostCurrent._db._state.Cenital_Lon,4,-12)+mostCurrent._s._padfield(ba,mostCurrent._db._state.DistG_Alt,3,-11)+" "+mostCurrent._s._padright(ba,mostCurrent._db._state.Cod+"    ",4L)+" "+mostCurrent._db._state.Cod);
 }
 // Progress message every tenth record
 double tenths = i / 10.0;
 // These are equal only when i is a multiple of ten: i=20 gives 2.0 against floor 2, while i=25
 // gives 2.5 against 2. Record 0 also shows a message.
 if (tenths==mostCurrent._s._floor(ba,Double.valueOf(i / 10.0))) {
 dialog._showmessage("Exportando Pto n\u00ba "+mostCurrent._db._state.Nm);
 }
 }
 return "";
 }
 }
 return "";
}
}
