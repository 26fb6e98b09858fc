package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

public static String  _exportar_polar_xyz(BA ba, clsdialog _dialog) throws Exception{
String _estrbase = "";
int _z = 0;
double _flamado = 0.0;
_writeline(ba,"TYP POLAR");
for (;_z < mostCurrent._runner._ntreg_sql;_z++) {
mostCurrent._runner._irareg_sql(ba,_z,mostCurrent._runner._register);
// _estrbase starts empty, so the first non-empty Base opens a station; later STN and TAG lines
// appear only when Base changes.
if (!mostCurrent._database._point.Base.equals(_estrbase)) { 
_estrbase = mostCurrent._database._point.Base;
String _stn = mostCurrent.utils.LeftFit(ba,mostCurrent._database._point.Base+"       ",7L);
_writeline(ba,"STN  "+_stn+mostCurrent.utils.FormatField(ba,mostCurrent._database._point.Inst,3,-12));
_writeline(ba,"TAG  ");
 };
// _flamado starts at 0.0, so SH is written only when the height changes, and a first point with
// Jalon 0 gets none.
if (mostCurrent._database._point.Jalon!=_flamado) { 
_flamado = mostCurrent._database._point.Jalon;
_writeline(ba,"SH   "+mostCurrent.utils.FormatField(ba,mostCurrent._database._point.Jalon,3,-7));
 };
if (mostCurrent.utils.CompareField(ba,mostCurrent._database._point.Cod,"Destacado")>0) { 
String _name = mostCurrent.utils.Fit(ba,"       "+mostCurrent._database._point.Base,7L);
String _azimut = mostCurrent.utils.FormatField(ba,mostCurrent._database._point.Azimut_Lat,4,-13);
String _cenital = mostCurrent.utils.FormatField(ba,mostCurrent._database._point.Cenital_Lon,4,-10);
// BOB rows take the name from Base, DET rows from Cod.
_writeline(ba,"BOB  "+_name+_azimut+_cenital+mostCurrent.utils.FormatField(ba,mostCurrent._database._point.DistG_Alt,3,-12)+"    0.000    0.000    0.000");
 }else {
String _name = mostCurrent.utils.Fit(ba,"       "+mostCurrent._database._point.Cod,7L);
String _azimut = mostCurrent.utils.FormatField(ba,mostCurrent._database._point.Azimut_Lat,4,-13);
String _cenital = mostCurrent.utils.FormatField(ba,mostCurrent._database._point.Cenital_Lon,4,-10);
_writeline(ba,"DET  "+_name+_azimut+_cenital+mostCurrent.utils.FormatField(ba,mostCurrent._database._point.DistG_Alt,3,-12)+"    0.000    0.000    0.000");
 };
 // update the progress dialog every 10 points
double _tenth = _z/10.0;
// True only when _z is a multiple of 10, e.g. records 0, 10, 20.
if (_tenth==mostCurrent.utils.IntPart(ba,Double.valueOf(_z/10.0))) { 
_dialog.show("Exportando Pto nº "+mostCurrent._database._point.Nm);
 };
 }
return "";
}
}
