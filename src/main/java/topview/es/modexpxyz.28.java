package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();

public static String  _generar_bases_lla_kml(BA _ba,clsdialog _f) throws Exception{
_write_cabeceza_kml(_ba);
_kmlwriter.Write("<Folder>"+TextConstants._newline);
_kmlwriter.Write(" <name>Bases</name>"+TextConstants._newline);
_f.setStatus("Exportando Codigo: "+"Bases");
// One placemark per stored base
{
final int step21 = 1;
// With no records the limit is -1, so no placemarks are written and the folder stays empty.
final int limit21 = (int) (db._records.getSize()-1);
for (int j = (int) (0); (step21 > 0 && j <= limit21) || (step21 < 0 && j >= limit21); j = ((int)(0 + j + step21)) ) {
// After the loop, db._current holds the last base.
db._current = (db._regbases)(db._records.GetValueAt(j));
_write_point_lla_kml(_ba,db._current.Nm,db._current.Cod,db._current.X,db._current.Y,db._current.Z);
 }
};
// The folder must close before the document closing.
_kmlwriter.Write("</Folder>"+TextConstants._newline);
_f.showMessage("Puntos Generados...");
_write_cierre_kml(_ba);
_f.setStatus("");
return "";
}

}
