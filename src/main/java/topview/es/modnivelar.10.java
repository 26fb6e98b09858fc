package topview.es;

public class modnivelar {
    private static modnivelar mostCurrent = new modnivelar();

// Joins the Tpk values of the records with commas, skipping consecutive repeats.
public static String  _listar_pks(anywheresoftware.b4a.BA ba) throws Exception{
if (mostCurrent.writer.records.getSize()==0) {
 return "";};
 mostCurrent.writer.record = (topview.es.db._regcajeo)(mostCurrent.writer.records.Get((int) (0)));
double _ultima_pk = mostCurrent.writer.record.Tpk;
String _r = mostCurrent.helpers.formatDouble(ba,_ultima_pk);
int step4 = 1;
int limit4 = (int) (mostCurrent.writer.records.getSize()-1);
// Starting at 0 is harmless, because record 0 equals _ultima_pk and is not added twice.
for (int index4 = (int) (0) ;(step4 > 0 && index4 <= limit4) || (step4 < 0 && index4 >= limit4); index4 = ((int)(0 + index4 + step4))) {
mostCurrent.writer.record = (topview.es.db._regcajeo)(mostCurrent.writer.records.Get(index4));
// Only adjacent repeats are dropped, so Tpk values 3,3,5,3 give "3,5,3".
if (mostCurrent.writer.record.Tpk!=_ultima_pk) {
_r = _r+","+mostCurrent.helpers.formatDouble(ba,mostCurrent.writer.record.Tpk);
_ultima_pk = mostCurrent.writer.record.Tpk;
}
}
;
return _r;
}
}
