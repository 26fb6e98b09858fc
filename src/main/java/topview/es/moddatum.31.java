package topview.es;
import anywheresoftware.b4a.BA;

public class moddatum {
private static moddatum mostCurrent = new moddatum();

/**
 * This always returns an empty string, and the last record shown stays in database.current.
 */
public static String showDatums(BA ba, clsdialog dlg) throws Exception{
int pos=0;
String lista = "";
pos = 1;
// Record 0 is read before any size check, so at least one record must exist.
mostCurrent.database.current = (db._regdatum)(mostCurrent.database.records.GetValueAt(0));
lista = mostCurrent.database.current.Nm;
// This builds a comma-separated name list; for example, records A, B, C give "A,B,C".
while (pos < mostCurrent.database.records.getSize() && mostCurrent.database.records.getSize() != 1) {
mostCurrent.database.current = (db._regdatum)(mostCurrent.database.records.GetValueAt(pos));
lista = lista + (",") + (mostCurrent.database.current.Nm);
pos = pos + (1);
}
;
// combobox lista de datums
pos = mostCurrent.routines._pos_lista(ba,mostCurrent.settings.listKey,lista);
dlg.setTitle("DATUMs");
dlg.selectItem(pos,"Nombre: ",lista,false,0);
if (dlg.getResult()!=0) {
// The dialog's selection index 1 is treated as one-based, so subtracting 1 gives the record index.
pos = (int)(dlg.selection[(int) (1)] - 1);
int answer = 99;
// 2 = next, 1 = previous, 3 = search, 0 = close
while (answer != 0) {
mostCurrent.database.current = (db._regdatum)(mostCurrent.database.records.GetValueAt(pos));
String nombre = mostCurrent.database.current.Nm;
dlg.setTitle("Nombre:  "+mostCurrent.database.current.Nm);
dlg.addField("SemiEje Mayor:",mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.SemiEje_Mayor,(int) (3),(int) (17)),0);
dlg.addField("Apl: "+mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.Aplanamiento,(int) (3),(int) (17))," Esc.: "+mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.Escala,(int) (5),(int) (17)),0);
dlg.addField("Dx: "+mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.Despl_X,(int) (3),(int) (17))," Gx: "+mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.Giro_X,(int) (5),(int) (17)),0);
dlg.addField("Dy: "+mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.Despl_Y,(int) (3),(int) (17))," Gy: "+mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.Giro_Y,(int) (5),(int) (17)),0);
dlg.addField("Dz: "+mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.Despl_Z,(int) (3),(int) (17))," Gz: "+mostCurrent.stringUtils.formatValue(ba,mostCurrent.database.current.Giro_Z,(int) (5),(int) (17)),0);
dlg.setButtons("<<--",37,"-->>",39,"Buscar",13);
answer = dlg.getResult();
if (answer == 2) {
pos = (int) (pos + 1 < mostCurrent.database.records.getSize()?pos+1:pos);
}
else if (answer == 1) {
pos = (int) (pos - 1 >= 0?pos-1:pos);
}
else if (answer == 0) {
answer = 0;
break;
}
else if (answer == 3) {
dlg.setTitle("DATUMs");
// This shifts back to one-based so the search list opens on the record being shown.
pos = pos + 1;
dlg.selectItem(pos,"Nombre: ",lista,false,0);
if (dlg.getResult()!=0) {
pos = (int)(dlg.selection[(int) (1)] - 1);
}
else {
answer = 0;
break;
}
}
}
}
return "";
}
}
