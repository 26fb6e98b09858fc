package topview.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class shapefile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;

	public String  _abrir_fichero(String _path) throws Exception{
String _ruta = "";
String _nombrefile = "";
_ruta = _rutinas._extraer_ruta_fichero(getActivityBA(),_path);
_nombrefile = _rutinas._extraer_nombre_fichero(getActivityBA(),_path,__c.True);
// Opened read-only and big-endian; a failure to open propagates to the caller, unlike processing
// errors.
_fichero.Initialize2(_ruta,_nombrefile,__c.True,__c.False);
try {
_procesar(_fichero);
 } 
       catch (Exception e7) {
			// Processing errors are recorded and logged only, never rethrown.
			ba.setLastException(e7);
__c.Log(__c.LastException(getActivityBA()).getMessage());
 };
// The file counts as opened even when processing it failed
_fichero_abierto = __c.True;
return "";
}
}
