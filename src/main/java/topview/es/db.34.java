package topview.es;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

// Static helpers that create the alzado (elevation), bases and cajeo text files from the
// file template when they do not exist yet, and clear the shared collections used for them.
public class db {

/**
 * This single shared instance is how the static methods reach rutinasRef and appHelpersRef.
 */
private static db mostCurrent = new db();

/**
 * Every collection field starts null. It must be assigned before any create method that clears it
 * is called, or Clear throws NullPointerException.
 */
public static Map basesMap = null;
public static Map cajeoMap = null;
public static Map alzadoMap = null;
public static Map alzadoTemp = null;
public static Map basesTemp = null;

public static List cajeoList = null;
public static List cajeoTemp = null;
public static List alzadoList = null;

/**
 * Writes the template to the file named by rutaproject if it does not exist yet, and publishes the
 * emptied alzadoTemp as alzadoMap.
 */
public static String createAlzadoFile(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = mostCurrent.rutinasRef._extraer_ruta_fichero(ba,rutaproject);
String _basename = mostCurrent.rutinasRef._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
// alzadoTemp is cleared before the existence check, so it is emptied even when the file already
// exists and nothing is written.
alzadoTemp.Clear();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
// OpenOutput is called with append False, but this branch only runs when the file is absent, so an
// existing file is never overwritten.
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(mostCurrent.appHelpersRef.fileTemplate);
_out.Close();
 }else {
// An existing file is left as it is and the user only sees a message. The method returns "" on
// both paths.
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Alzado",ba);
 };
// The cleared temporary map becomes the current alzado map
alzadoMap = alzadoTemp;
// From here on, alzadoMap and alzadoTemp refer to the same Map object, so a later clear of
// alzadoTemp also empties alzadoMap.
return "";
}
/**
 * Same file creation as createAlzadoFile, but it clears basesTemp instead.
 */
public static String createAlzadoFileAlt(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = mostCurrent.rutinasRef._extraer_ruta_fichero(ba,rutaproject);
String _basename = mostCurrent.rutinasRef._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
// basesTemp is cleared whether or not the file exists, and unlike createAlzadoFile no map is
// reassigned afterwards.
basesTemp.Clear();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(mostCurrent.appHelpersRef.fileTemplate);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Alzado",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and then clears basesMap.
 */
public static String createBasesFile(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = mostCurrent.rutinasRef._extraer_ruta_fichero(ba,rutaproject);
String _basename = mostCurrent.rutinasRef._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
// The map is cleared only when a new file is about to be written. An existing file leaves basesMap
// untouched.
basesMap.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(mostCurrent.appHelpersRef.fileTemplate);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Bases",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and clears cajeoMap only in that case.
 */
public static String createBasesFileAlt(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = mostCurrent.rutinasRef._extraer_ruta_fichero(ba,rutaproject);
String _basename = mostCurrent.rutinasRef._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
cajeoMap.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(mostCurrent.appHelpersRef.fileTemplate);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Bases",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and clears cajeoList only in that case.
 */
public static String createCajeoFile(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = mostCurrent.rutinasRef._extraer_ruta_fichero(ba,rutaproject);
String _basename = mostCurrent.rutinasRef._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
cajeoList.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(mostCurrent.appHelpersRef.fileTemplate);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Cajeo",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and clears cajeoTemp only in that case.
 */
public static String createCajeoFileAlt(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = mostCurrent.rutinasRef._extraer_ruta_fichero(ba,rutaproject);
String _basename = mostCurrent.rutinasRef._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
cajeoTemp.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(mostCurrent.appHelpersRef.fileTemplate);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Cajeo",ba);
 };
return "";
}
/**
 * Writes the template to a missing file and clears alzadoList only in that case.
 */
public static String createCajeoFileExtra(anywheresoftware.b4a.BA ba,String rutaproject) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
String _basepath = mostCurrent.rutinasRef._extraer_ruta_fichero(ba,rutaproject);
String _basename = mostCurrent.rutinasRef._extraer_nombre_fichero(ba,rutaproject,anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_basepath,_basename)==anywheresoftware.b4a.keywords.Common.False) { 
alzadoList.Clear();
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_basepath,_basename,anywheresoftware.b4a.keywords.Common.False).getObject()));
_out.Write(mostCurrent.appHelpersRef.fileTemplate);
_out.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("El fichero "+anywheresoftware.b4a.keywords.Common.CRLF+_basename+anywheresoftware.b4a.keywords.Common.CRLF+"Existe...","Creando Fichero de Cajeo",ba);
 };
return "";
}
}
