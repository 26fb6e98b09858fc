package topview.es;

import anywheresoftware.b4a.BA;

import b4a.flm.archiverplus.ArchiverPlusZip;

public class modexpxyz { 
private static modexpxyz mostCurrent = new modexpxyz();
public static String _dir = "";
public static ArchiverPlusZip _myzip = null;
    public static String _kmz_generar(final anywheresoftware.b4a.BA ba, clsdialog _dialog) throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _prueba = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _newzipfile;
String _nombrefichero;
// The writer is closed first because the KML file it writes is added to the zip below.
_kmlwriter.Close();
_dialog.setStatus("Generando KMZ. Espere...");
if (mostCurrent.helpers._fileexists /*boolean*/ (ba,_dir+_nombrekmlxyz.replace(".kml",".kmz"))==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.helpers._deletefile(ba,_dir+_nombrekmlxyz.replace(".kml",".kmz"));
 };
_newzipfile = _nombrekmlxyz.replace(".kml",".kmz");
_myzip.setZipCompression(anywheresoftware.b4a.keywords.Common.False);
_myzip.setZipEncryption(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent.helpers._fileexists /*boolean*/ (ba,_dir+"Exportaci\u00f3n/"+_nombrekmlxyz)==anywheresoftware.b4a.keywords.Common.True) { 
_myzip.AddFileToZip(ba.processBA == null ? ba : ba.processBA, _dir+"Exportaci\u00f3n/"+_nombrekmlxyz, _dir+"Exportaci\u00f3n/"+_newzipfile,"MyZip");
_dialog.setStatus(_nombrekmlxyz);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero no existe:"+anywheresoftware.b4a.keywords.Common.CRLF+_dir+_nombrekmlxyz,"",ba);
 };
// the files listed in the Info table go into the zip's Images folder
_myzip.setRootFolderInZip("Images");
try {
_prueba.setObject(mostCurrent._exporter._database.ExecQuery("SELECT * FROM Info"));
{
final int step37 = 1;
// An empty Info table gives a limit of -1, so the loop adds no images.
final int limit37 = (int) (_prueba.getRowCount()-1);
for (_i = (int) (0) ; (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int)(0 + _i + step37)) ) {
_prueba.setPosition(_i);
// The fourth column holds a relative path; backslashes become slashes so it joins onto _dir.
_nombrefichero = _prueba.GetString2((int) (3)).replace("\\","/");
if (mostCurrent.helpers._fileexists /*boolean*/ (ba,_dir+_nombrefichero)==anywheresoftware.b4a.keywords.Common.True) { 
// A failed add is only logged, so the remaining files are still tried.
try {
_myzip.AddFileToZip(ba.processBA == null ? ba : ba.processBA, _dir+_nombrefichero, _dir+"Exportaci\u00f3n/"+_newzipfile,"");
 } 
       catch (Exception e46) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e46);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
_dialog.setStatus(_nombrefichero);
 }else {
// A missing file is reported and skipped without stopping the loop.
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero no existe:"+anywheresoftware.b4a.keywords.Common.CRLF+_dir+_nombrefichero,"",ba);
 };
 }
};
_prueba.Close();
 } 
       catch (Exception e53) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e53);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"KMZ_Generar",ba);
 };
_dialog.setStatus("");
// This is shown after any error caught above too, so it does not mean every file was added.
anywheresoftware.b4a.keywords.Common.Msgbox("Fichero KMZ Generado."+anywheresoftware.b4a.keywords.Common.CRLF+_dir+"Exportaci\u00f3n/"+_newzipfile,"Resultados del KMZ",ba);
return "";
}
public static String _myzip_zipprogression(final anywheresoftware.b4a.BA ba, int _action,String _fname,float _percent) throws Exception{
// ArchiverPlus action codes: 0 add, 3 CRC, 1 extract, 4 merge, 2 remove
switch (BA.switchObjectToInt(_action,0,3,1,4,2)) {
case 0: {
// NumberFormat keeps at least one integer digit and at most one decimal, so 45.67 shows as "45.7"
// and 0.04 as "0".
anywheresoftware.b4a.keywords.Common.ToastMessageShow("ADD "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("CALC_CRC "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("EXTRACT "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("MERGE "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("REMOVE "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("??? "+_fname+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)",anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}
public static String _myzip_zipresult(final anywheresoftware.b4a.BA ba, int _returncode,String _errormsg) throws Exception{
// ArchiverPlus return codes: 0 ok, 2 error, 3 cancelled
switch (BA.switchObjectToInt(_returncode,0,2,3)) {
case 0: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("ZIP OK",anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("ZIP ERROR"+anywheresoftware.b4a.keywords.Common.CRLF+"ErrorMsg= "+_errormsg,anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("ZIP CANCELLED",anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(" ???",anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}
}
