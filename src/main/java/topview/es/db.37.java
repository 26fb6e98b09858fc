package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();
    // Mapas con las filas de cada tipo de fichero
    public static Map bases2Rows = null;
    /**
     * These maps start as null. Each create method calls Clear on its map before writing, so the
     * map must be initialized first or that call throws.
     */
    public static Map plantaRows = null;
    public static Map peraltesRows = null;
    public static Map sclRows = null;
    public static Map basesRows = null;
    public static Map nivelacionRows = null;
    public static Map plantaAltRows = null;

    // Rutinas para creación de los ficheros:
    // el fichero no se crea si ya existe; si no existe se crea con la cabecera.
    public static String createLevelingFile (BA ba, String _datafilepath) throws Exception{
        // Returns "" in every case, so the caller cannot tell whether a file was created or
        // already existed. An existing file is left untouched and its map is not cleared.
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = mostCurrent._rutinas._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            nivelacionRows.Clear();
            // Append is false, but this branch runs only when the file is missing, so nothing is
            // overwritten. The map has already been cleared, so if opening or writing throws, the
            // map stays empty and no file exists.
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            // The new file holds only the shared header text, with no rows.
            _writer.Write("" + mostCurrent._s._fileheader);
            _writer.Close();
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Nivelación",ba);
            return "";
        }

    }
    public static String createSuperelevationFile (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = mostCurrent._rutinas._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            peraltesRows.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + mostCurrent._s._fileheader);
            _writer.Close();
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Peraltes",ba);
            return "";
        }

    }
    public static String createPlantFile (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = mostCurrent._rutinas._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            plantaRows.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + mostCurrent._s._fileheader);
            _writer.Close();
            // Creating a new plant file also empties the superelevation rows, so rows loaded
            // before are not kept alongside an empty plant file. The size check only skips a Clear
            // on an already empty map.
            if (peraltesRows.getSize() != 0){
                peraltesRows.Clear();
            }
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Planta",ba);
            return "";
        }

    }

    public static String createBasesFile (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = mostCurrent._rutinas._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            basesRows.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + mostCurrent._s._fileheader);
            _writer.Close();
            return "";
        }else{
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Bases",ba);
            return "";
        }

    }
    public static String createBasesFile2 (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = mostCurrent._rutinas._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            bases2Rows.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + mostCurrent._s._fileheader);
            _writer.Close();
            return "";
        }else{
            // Shares its message title with createBasesFile, so the dialog does not say which of
            // the two files exists.
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Bases",ba);
            return "";
        }

    }
    /**
     * Uses the fixed name scl.cfg under the root path. Unlike the other create methods, it shows
     * no message when the file already exists.
     */
    public static String createSettingsFile (BA ba) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        if(File.Exists(mostCurrent._ini._rootpath,"scl.cfg") == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            sclRows.Clear();
            _writer.Initialize(File.OpenOutput(mostCurrent._ini._rootpath,"scl.cfg", false).getObject());
            _writer.Write("" + mostCurrent._s._fileheader);
            _writer.Close();
            return "";
        }else{
            return "";
        }

    }
    public static String createPlantFileAlt (BA ba, String _datafilepath) throws Exception{
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        String _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _datafilepath); //Extraemos sólo la ruta del fichero
        String _fichero = mostCurrent._rutinas._extraer_nombre_fichero(ba, _datafilepath,true);// nombre del fichero leído
        if(File.Exists(_ruta,_fichero) == false)
        {
            //Vaciamos el Map de datos por si hubiese datos en él
            plantaAltRows.Clear();
            _writer.Initialize(File.OpenOutput(_ruta,_fichero, false).getObject());
            _writer.Write("" + mostCurrent._s._fileheader);
            _writer.Close();
            return "";
        }else{
            // Shares its message title with createPlantFile.
            Common.Msgbox("El fichero \n" + _fichero + "\nExiste..." ,"Creando Fichero de Planta",ba);
            return "";
        }

    }

}
