package topview.es;

import anywheresoftware.b4a.BA;

public class modimpperlt {
private static modimpperlt mostCurrent = new modimpperlt();

/**
 * Shows the source format list; the chosen index, counted from 1 in addItem order, picks both the
 * file extension and the importer.
 */
public static String  _importar_peraltes(BA ba,topview.es.clsdialog _dialogo) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista_archivos = new anywheresoftware.b4a.objects.collections.List();
_dialogo.setTitle("Elije Programa");
_dialogo.addItem("","ISPOL (*.prl)",400);
_dialogo.addItem("","CLIP (*.prl)",400);
_dialogo.addItem("","TCP-IP (*.per)",400);
_dialogo.addItem("","SDR-VARIN (*.txt)",2);
_dialogo.addItem("","CARTOMAP (*.txt)",400);
_dialogo.addItem("","INROAD (*.txt)",400);
_dialogo.addItem("","ACS MDW (*.txt)",2);
_dialogo.addItem("","PROTOPO (*.txt)",400);
int _resultado_dialog = _dialogo.getResult();
// A result of 0 returns before any file is picked or opened.
if (_resultado_dialog==0) { 
if (true) return "";
 };
String _curextension = "";
// Choices 1 and 2 look for .prl, 3 for .per, and every other choice for .txt.
if (_resultado_dialog==1 || _resultado_dialog==2) { 
_curextension = ".prl";
 }else 
{ if (_resultado_dialog==3) { 
_curextension = ".per";
 }else {
_curextension = ".txt";
 }}
;
String _filepath = mostCurrent._rutinas._selectfile /*String*/ (ba,mostCurrent._ini._gdir,_curextension,_dialogo);
if (_filepath.length()==0) { 
if (true) return "";
 };
String _filepathleft = mostCurrent._rutinas._extraer_ruta_fichero /*String*/ (ba,_filepath);
String _filenameonly = mostCurrent._rutinas._extraer_nombre_fichero /*String*/ (ba,_filepath,anywheresoftware.b4a.keywords.Common.True);
// The importers read from this UTF8 reader, so it is opened before any of them runs.
_filereader.Initialize2(anywheresoftware.b4a.keywords.Common.File.OpenInput(_filepathleft,_filenameonly).getObject(),"UTF8");
_dialogo.showMessage("Abriendo.."+_filepath);
String _newfilepath = "";
int _resultadopregunta = 0;
// Asks for the target name until a new file is opened or an existing one is replaced; a result of 99 also ends it
while (_resultadopregunta != 99) {
anywheresoftware.b4a.objects.collections.List _lista_separada_extension = new anywheresoftware.b4a.objects.collections.List();
_lista_separada_extension = mostCurrent._apphelpers._splitpath /*anywheresoftware.b4a.objects.collections.List*/ (ba,_filepath,"/");
String _extractednewfilename = BA.ObjectToString(_lista_separada_extension.Get((int) (_lista_separada_extension.getSize()-1)));
String _newfilename = mostCurrent._apphelpers._substring /*String*/ (ba,_extractednewfilename,mostCurrent._apphelpers._lengthof /*int*/ (ba,_extractednewfilename)-4);
_dialogo.setTitle("Fichero de Peraltes");
_dialogo.showInput(_newfilename,"Nomb. en TopView:",8);
// Returns only when the dialog result is 0 and the suggested name is not empty.
if (_dialogo.getResult()==0 && (_newfilename).equals("") == false) { 
if (true) return "";
 };
// The target always goes in gdir with a .prl extension, whatever the source format was.
_newfilepath = mostCurrent._ini._gdir+"/"+_dialogo.inputs[(int) (1)]+".prl";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._apphelpers._filesexists /*boolean*/ (ba,_newfilepath))) { 
mostCurrent._basefilewriter._open(ba,_newfilepath);
if (true) break;
 };
_dialogo.setTitle("Atención...");
_dialogo.addItem("","El Fichero existe",102);
String _altura = "";
_dialogo.addItem(_altura,"\u00bfReemplazar Fichero?",102);
_dialogo.showButtons("Si",13,"No",27,"",0);
_resultadopregunta = _dialogo.getResult();
if (_resultadopregunta!=1) { 
continue;
 };
mostCurrent._apphelpers._deletefile(ba,_newfilepath);
mostCurrent._basefilewriter._open(ba,_newfilepath);
if (true) break;
 }
;
// Choices 4 and 7 have no branch here, so no importer runs for them.
if (_resultado_dialog==1) { 
_importispol(ba,_dialogo);
 }else 
{ if (_resultado_dialog==2) { 
_importclip(ba,_dialogo);
 }else 
{ if (_resultado_dialog==3) { 
_importtcp_ip(ba,_dialogo);
 }else 
{ if (_resultado_dialog==5) { 
_importcartomap(ba,_dialogo);
 }else 
{ if (_resultado_dialog==6) { 
_importinroad(ba,_dialogo);
 }else 
{ if (_resultado_dialog==8) { 
_importprotopo(ba,_dialogo);
 }}}}}}
;
_dialogo.setStatus("");
// The reader is closed before the record count decides what happens to the target file.
_filereader.Close();
if (mostCurrent._basefilewriter._records.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox("No se han encontrado datos","Atención...",ba);
_dialogo.showMessage("Borrando Ficheros...");
mostCurrent._apphelpers._deletefile(ba,_newfilepath);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Importación Finalizada..."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Reg. Importados: "+mostCurrent._apphelpers._padtext(ba,mostCurrent._basefilewriter._records.getSize(),(int) (0),(int) (15)),"",ba);
 };
mostCurrent._basefilewriter._save(ba,_newfilepath);
_dialogo.showMessage("Saliendo de Importar Peraltes.");
return "";
}
}
