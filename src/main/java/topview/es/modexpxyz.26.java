package topview.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
public static String _exportar_coordenadas(BA ba,clsdialog _dialog) throws Exception{
int _formato;
// These are reset on every run so values from an earlier export do not carry over.
mostCurrent._settings.XOffset /*double*/  = 0;
mostCurrent._settings.YOffset /*double*/  = 0;
mostCurrent._settings.ZOffset /*double*/  = 0;
mostCurrent._settings.Scale /*double*/  = 0;
try {
// A failure here is only logged and not rethrown, so the export carries on.
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._settings.BasePath /*String*/ ,"Exportación");
 } 
       catch (Exception e8) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
_outputfolder = mostCurrent._settings.BasePath /*String*/ +"/"+"Exportación";
_currentfile = mostCurrent._routines._seleccionar_fichero(ba,mostCurrent._settings.BasePath /*String*/ ,".cox",_dialog);
if ((_currentfile).equals("")) { 
if (true) return "";};
_dialog.setTitle("Opciones");
_dialog.showOptions("","Seleccione Formato Ascii de Coord.:",(int) (2));
_dialog.showCombo((int) (1),"","NXYZC o NYXZC (*.cdt),N-B-In-Jal-La-Lc-Dg-Có"
+"d.(*.obs),Coordenadas+Observaciones (*.ldt),Formato DXF,Formato EDM,Incrementos Rela"
+"tivos (*.inc),Libreta Ispol(*.ltp),Libreta Cartomap(*.txt),Libreta Esfera(*.txt),Libre"
+"ta LandXML(*.fbk),Formato *.lea (MDT),Formato SHP,Formato KML_KMZ,Formato *.coo,Forma"
+"to KML_Lux,Formato *.csv",false,(int) (0));
if (_dialog.getResult()==0) { 
if (true) return "";};
_formato = _dialog.selections[(int) (2)];
mostCurrent._configexporter._abredb_sql(ba,_currentfile,mostCurrent._configexporter._selectedtable /*String*/ ,anywheresoftware.b4a.keywords.Common.True);
// This returns before any output file is opened.
if (mostCurrent._configexporter._ntreg_sql /*int*/ ==0) { 
_dialog.showMessage("Fichero vacío","");
if (true) return "";
 };
_exportname = mostCurrent._routines._extraer_nombre_fichero(ba,_currentfile,anywheresoftware.b4a.keywords.Common.False);
_sourcefolder = mostCurrent._routines._extraer_ruta_fichero(ba,_currentfile)+"/";
// File extension for the chosen format
switch (BA.switchObjectToInt(_formato,(int) (4),(int) (5),(int) (1),(int) (2),(int) (3),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12),(int) (13),(int) (14),(int) (15),(int) (16))) {
case 0: {
_exportname = _exportname+".dxf";
 break; }
case 1: {
_exportname = _exportname+".edm";
 break; }
case 2: {
_exportname = _exportname+".cdt";
 break; }
case 3: {
_exportname = _exportname+".obs";
 break; }
case 4: {
_exportname = _exportname+".ldt";
 break; }
case 5: {
_exportname = _exportname+".inc";
 break; }
case 6: {
_exportname = _exportname+".ltp";
 break; }
case 7: {
_exportname = _exportname+".txt";
 break; }
case 8: {
_exportname = _exportname+".txt";
 break; }
case 9: {
_exportname = _exportname+".fbk";
 break; }
case 10: {
_exportname = _exportname+".lea";
 break; }
case 11: {
_exportname = _exportname+".shp";
 break; }
case 12: {
_exportname = _exportname+".kml";
 break; }
case 13: {
_exportname = _exportname+".coo";
 break; }
case 14: {
_exportname = _exportname+".kml";
 break; }
case 15: {
_exportname = _exportname+".csv";
 break; }
default: {
_exportname = _exportname+".txt";
 break; }
}
;
// Append is false, so an earlier export with the same name is overwritten. Formats 8 and 9 both
// produce name.txt.
_writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_outputfolder,_exportname,anywheresoftware.b4a.keywords.Common.False).getObject());
_dialog.showStatus("Abriendo.."+_exportname);
// Write the coordinates in the chosen format
switch (BA.switchObjectToInt(_formato,(int) (4),(int) (5),(int) (1),(int) (2),(int) (3),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10),(int) (11),(int) (12),(int) (13),(int) (14),(int) (15),(int) (16))) {
case 0: {
_coord_dxf(ba,_dialog);
 break; }
case 1: {
_coord_edm(ba,_dialog);
 break; }
case 2: {
_coord_cdt(ba,_dialog);
 break; }
case 3: {
_coord_obs(ba,_dialog);
 break; }
case 4: {
_coord_ldt(ba,_dialog);
 break; }
case 5: {
_coord_inc(ba,_dialog);
 break; }
case 6: {
_coord_ltp(ba,_dialog);
 break; }
case 7: {
_coord_txt(ba,_dialog);
 break; }
case 8: {
_coord_esfera(ba,_dialog);
 break; }
case 9: {
// The file has already been created, so it still exists afterwards and the success message below
// is shown.
anywheresoftware.b4a.keywords.Common.Msgbox("Este formato no esta disponible aún en esta plataforma, use TopView para Pc","",ba);
 break; }
case 10: {
_coord_lea(ba,_dialog);
 break; }
case 11: {
anywheresoftware.b4a.keywords.Common.Msgbox("Este formato no esta disponible aún en esta plataforma, use TopView para Pc","",ba);
 break; }
case 12: {
_generar_kml(ba,_dialog);
 break; }
case 13: {
_generar_coo(ba,_dialog);
 break; }
case 14: {
_generar_kml_lux(ba,_dialog);
 break; }
case 15: {
_formato_csv(ba,_dialog);
 break; }
}
;
_writer.Close();
_dialog.showStatus("Cerrando.."+_exportname);
// Success is judged only by the file existing, not by what was written to it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_outputfolder,_exportname)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._routines._limpiar_temporales(ba);
anywheresoftware.b4a.keywords.Common.Msgbox("Exp.Satisfactoria: "+_exportname,"",ba);
 };
_dialog.showStatus("Saliendo de Exportar Coord.");
return "";
}

    public static String _currentfile = "";
    public static String _sourcefolder = "";
}
