package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

public static String  _generar_bases_xyz_kml(BA ba,clsdialog dialog) throws Exception{
int codI = 0;
// Without a GPS projection, ask for the zone and hemisphere first
if (mostCurrent.settings._proy_gps==0) {
dialog.addLabel("Localización:");
dialog.addField(mostCurrent.settings.gpsIndex+1,"Huso=",mostCurrent.converter._lista_husos(ba,(int) (6)),false,(int) (0));
dialog.addField(mostCurrent.routines._pos_lista(ba,mostCurrent.settings.hemisphere,"Norte,Sur"),"Hemisferio:","Norte,Sur",false,(int) (0));
// A zero choice returns before any KML is written, so the settings stay unchanged.
if (dialog.getChoice()==0) { 
if (true) return "";};
// The zone field shows gpsIndex+1, so one is subtracted to store it back zero-based.
mostCurrent.settings.gpsIndex = dialog.results[(int) (1)]-1;
mostCurrent.settings.hemisphere = dialog.resultTexts[(int) (2)];
 };
_write_cabeceza_kml(ba);
kmlWriter.Write("<Folder>"+mostCurrent.constants._crlf);
kmlWriter.Write(" <name>Bases</name>"+mostCurrent.constants._crlf);
dialog.setStatus("Exportando Codigo: "+"Bases");
{
final int step10 = 1;
// An empty base list gives a limit of -1, so the loop is skipped and an empty folder is written.
final int limit10 = (int) (mostCurrent.database._baselist.getSize()-1);
for (codI = 0 ; (step10 > 0 && codI <= limit10) || (step10 < 0 && codI >= limit10) ; codI = ((int)(0 + codI + step10)) ) {
// This leaves database._currentbase set to the last exported base.
mostCurrent.database._currentbase = (db._regbases) mostCurrent.database._baselist.GetValueAt(codI);
_write_point_kml(ba,mostCurrent.database._currentbase.Nm,mostCurrent.database._currentbase.Cod,mostCurrent.database._currentbase.X,mostCurrent.database._currentbase.Y,mostCurrent.database._currentbase.Z);
 };
};
kmlWriter.Write("</Folder>"+mostCurrent.constants._crlf);
dialog.showMessage("Puntos Generados...");
_write_cierre_kml(ba);
dialog.setStatus("");
return "";
}
}
