package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexplon {
private static modexplon mostCurrent = new modexplon();

/**
 * Writes one line per record in db._records to _tw, GPS and non-GPS records in different layouts,
 * and reports each Pk through the dialog. Always returns "".
 */
public static String  _writetrackpoints(anywheresoftware.b4a.BA _ba,topview.es.clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _mt = null;
String _t1 = "";
String _t2 = "";
String _t3 = "";
String _t4 = "";
for (_recordindex = 0 ; _recordindex < db._records.getSize(); _recordindex++) {
db._record = (db._regperfil)(db._records.Get(_recordindex));
// records whose Base holds "*GPS" carry the receiver data as comma separated fields
if (s.countOccurrences(_ba,db._record.Base,"*GPS")>0) { 
_mt = new anywheresoftware.b4a.objects.collections.List();
// A "*GPS" Base must split into at least six fields, because indices 2 to 5 are read without a
// size check.
_mt = s.splitText(_ba,db._record.Base,",");
_t1 = BA.ObjectToString(_mt.Get((int) (2)));
_t2 = BA.ObjectToString(_mt.Get((int) (3)));
_t3 = BA.ObjectToString(_mt.Get((int) (4)));
_t4 = BA.ObjectToString(_mt.Get((int) (5)));
// Only codes "0" to "4" get a label. Labels are padded to equal width, and any other value is
// written unchanged.
if ((_t2).equals("0")) { 
_t2 = "Sin Soluc.";
 }else 
{ if ((_t2).equals("1")) { 
_t2 = "Navegación ";
 }else 
{ if ((_t2).equals("2")) { 
_t2 = "Flotante   ";
 }else 
{ if ((_t2).equals("3")) { 
_t2 = "Precisión  ";
 }else 
{ if ((_t2).equals("4")) { 
_t2 = "Diferencial";
 }}}}}
;
_line = db._record.Pk+","+BA.NumberToString(db._record.Dist_Eje)+","+s.formatNumber(_ba,db._record.Z,(int) (3),(int) (12))+","+db._record.Cod+","+s.formatNumber(_ba,db._record.Azimut_Lat,(int) (10),(int) (20))+","+s.formatNumber(_ba,db._record.Cenital_Lon,(int) (10),(int) (20))+","+s.formatNumber(_ba,db._record.DistG_Alt,(int) (3),(int) (20));
// GPS lines write the literal "*GPS: " where other lines write Base.
_line = _line+",*GPS: "+","+s.formatNumber(_ba,db._record.Inst,(int) (3),(int) (5))+","+s.formatNumber(_ba,db._record.Jalon,(int) (3),(int) (7))+","+_t1+","+_t2+","+_t3+","+_t4;
if (_mt.getSize()>=8) { 
_line = _line+" , "+BA.ObjectToString(_mt.Get((int) (6)))+" , "+BA.ObjectToString(_mt.Get((int) (7)))+" , "+BA.ObjectToString(_mt.Get((int) (8)))+" , "+BA.ObjectToString(_mt.Get((int) (9)));
 };
 }else {
_line = db._record.Pk+","+BA.NumberToString(db._record.Dist_Eje)+","+s.formatNumber(_ba,db._record.Z,(int) (3),(int) (12))+","+db._record.Cod+","+db._record.Base+","+s.formatNumber(_ba,db._record.Inst,(int) (3),(int) (5))+","+s.formatNumber(_ba,db._record.Jalon,(int) (3),(int) (7))+","+s.formatFlag(_ba,db._record.Azimut_Lat,true)+","+s.formatFlag(_ba,db._record.Cenital_Lon,true)+","+s.formatNumber(_ba,db._record.DistG_Alt,(int) (3),(int) (10));
 };
_tw.Write(_line+s._lineend);
_dialog.showMessage("Escribiendo Pk "+db._record.Pk);
 }
;
return "";
}
}
