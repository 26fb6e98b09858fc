package topview.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modnivelar {
private static modnivelar mostCurrent = new modnivelar();

    /**
     * Writes every levelling record to a .txt file in the export folder, with a two-line header.
     * The name comes from the dialog field. Always returns "".
     */
    public static String  _exportar_nivelacion(BA ba, topview.es.clsdialog _dialog) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _fichero = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _carpeta = "";
String _plant = "";
String _nomfich = "";
// With no records, only a message is shown and no file or folder is created.
if (mostCurrent._database._registros.getSize()==0) { 
_dialog.showMessage("No Hay Datos");
 }else {
_carpeta = mostCurrent._main._rutabase +"/"+"Exportación";
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._main._rutabase ,"Exportación");
_plant = mostCurrent._utilidades._extraer_nombre_fichero(ba,_plantilla ,false);
_dialog.setDialogTitulo("Exportar Nivelación");
_dialog.agregarCampo(_plant,"NOMBRE: ",20);
// Sin selección o sin nombre de fichero: no se exporta nada
if (_dialog.getSeleccion()==0 || _dialog.campos[1].equals("")) { 
return "";}
_nomfich = _dialog.campos[1]+".txt";
_dialog.showMessage("Abriendo.."+_nomfich);
// Append is false, so an existing file with the same name is overwritten.
_fichero.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_carpeta,_nomfich,false).getObject());
_sb = "  Numero   Cota Anterior Lect.atras Lect.adelante Cota Posterior  Comentario";
_fichero.WriteLine(_sb);
_sb = "  ------   ------------- ---------- ------------- --------------  ----------";
_fichero.WriteLine(_sb);
while (_i < mostCurrent._database._registros.getSize()) {
// Records are written in index order. This overwrites the shared current record in the database
// module.
mostCurrent._database._registro = (db._regnivel)(mostCurrent._database._registros.GetValueAt(_i));
_sb = mostCurrent._database._registro.Nm;
_sb = _sb+mostCurrent._helpers._formatear(ba,mostCurrent._database._registro.Cota1,4,-18);
_sb = _sb+mostCurrent._helpers._formatear(ba,mostCurrent._database._registro.Lant,4,-10);
_sb = _sb+mostCurrent._helpers._formatear(ba,mostCurrent._database._registro.Lpos,4,-13);
_sb = _sb+mostCurrent._helpers._formatear(ba,mostCurrent._database._registro.Cota2,4,-14)+"  "+mostCurrent._database._registro.Des;
_dialog.mostrarLinea("Export.Pto nº"+mostCurrent._database._registro.Nm);
_fichero.WriteLine(_sb);
_i++;
 }
_fichero.Close();
_dialog.showMessage("Saliendo de Exportar Nivel.");
return "";
 }
return "";
}
}
