package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// Routines that create a base file at a given path, write its initial content,
// and warn the user when the file already exists.
public class db {
    private static db mostCurrent = new db();
    public static Map baseMapB = null;
    public static Map baseMapA = null;

	public static String createBaseFileA(BA _baA,String pathArchivo) throws Exception{
    	File.TextWriterWrapper writerTW = new File.TextWriterWrapper();
    	rutinas pathHelper = mostCurrent.rutinasModule;
    	// File.Exists and File.OpenOutput take folder and name separately, hence the split.
    	String pathSolo = pathHelper._extraer_ruta_fichero(_baA,pathArchivo);

    	rutinas nameHelper = mostCurrent.rutinasModule;
    	String nombre = nameHelper._extraer_nombre_fichero(_baA,pathArchivo, true);

		// Only a missing file is written. OpenOutput with append false would truncate an existing
		// file, so an existing one just gets a message.
		if(File.Exists(pathSolo, nombre)==false){
        	// The map is emptied only when a new file is created; an existing file leaves it
        	// untouched.
        	baseMapA.Clear();
        	writerTW.Initialize(File.OpenOutput(pathSolo, nombre, false).getObject());
    		writerTW.Write(""+s.content);
    		writerTW.Close();
		}
		else{
			Common.Msgbox("El fichero \n"+ nombre + "\nExiste...", "Creando Fichero de Bases",_baA);
		}
		// Returns an empty string in both branches.
		return "";
    }
	public static String createBaseFileB(BA _baB, String pathArchivo) throws Exception{
    	File.TextWriterWrapper writerTW = new File.TextWriterWrapper();
    	rutinas pathHelper = mostCurrent.rutinasModule;
    	String pathSolo = pathHelper._extraer_ruta_fichero(_baB,pathArchivo);
    	rutinas nameHelper = mostCurrent.rutinasModule;
    	String nombre = nameHelper._extraer_nombre_fichero(_baB,pathArchivo, true);

		// Same rule as createBaseFileA, but clears baseMapB.
		if(File.Exists(pathSolo, nombre)==false){
        	baseMapB.Clear();
        	writerTW.Initialize(File.OpenOutput(pathSolo, nombre, false).getObject());
    		writerTW.Write(""+s.content);
    		writerTW.Close();
		}
		else{
			Common.Msgbox("El fichero \n"+ nombre + "\nExiste...", "Creando Fichero de Bases",_baB);
		}
		return "";
    }
}
