package topview.es;
import anywheresoftware.b4a.BA;

public class modnivelar {
private static modnivelar mostCurrent = new modnivelar();
public static double baseValue=0;


public static String loadBases(final BA ba,clsdialog dialog) throws Exception {
	int i;
	String names;
	// Checked first so GetValueAt(0) below never runs on an empty list.
	if (db.records.getSize()==0) {
		dialog.showMessage("No hay datos");
		return "";
	}
	db.currentRecord=(db._regbases)db.records.GetValueAt(0);
	names=db.currentRecord.Nm;
	for (i=1;i<db.records.getSize();i++) { if (db.records.getSize()==1) break;
		 db.currentRecord=(db._regbases)db.records.GetValueAt(i);
		names=names+","+db.currentRecord.Nm;
		}
    
	dialog.setTitle("Bases");
	dialog.addField(1, "Nombre: ", names, false, 0);
	if (dialog.getResult() == 0) return "";
    
	// Shifted down by one to map the dialog choice onto db.records, whose names were joined in
	// that same order.
	i=dialog.selectedIndexes[1]-1;
	 db.currentRecord=(db._regbases)db.records.GetValueAt(i);
	ini.baseName= db.currentRecord.Nm;
	baseValue=Double.parseDouble(s.extract(ba, db.currentRecord.Z, 4, 15));
	dialog.showMessage("Base Extraida..."+db.currentRecord.Nm);
return "";
}


}
