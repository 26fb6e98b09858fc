package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();
    public static _regperfil perfil = null;
    public static List lista = null;

    // Reads the transversals file line by line into the list and processes it.
    public static String leerTransversales(BA ba, String _rutafichero) throws Exception {
        String _linea_fichero = "";

        // The body runs only when esFichero returns True; otherwise perfil and lista are left
        // untouched.
        if (mostCurrent._apphelpers.esFichero(ba, _rutafichero) == Common.True) {
            perfil.Initialize();
            File.TextReaderWrapper _TR = new File.TextReaderWrapper();

            String _nombre_ruta = "";

            String _nombre_fichero = "";

            _nombre_ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _rutafichero);

            _nombre_fichero = mostCurrent._rutinas._extraer_nombre_fichero(ba, _rutafichero, Common.True);

            mostCurrent._rutinas._mostrarestado(ba, "Leyendo Transversales... ");
            _TR.Initialize(Common.File.OpenInput(_nombre_ruta, _nombre_fichero).getObject());
            // The whole file is read into one string and the reader is closed before the text is
            // split on "\n".
            _linea_fichero = _TR.ReadAll();

            _TR.Close();
            lista = mostCurrent._apphelpers.split(ba, _linea_fichero, "\n");
            // procesarlineas gets no list argument, so lista must be assigned before this call.
            procesarlineas(ba);

            mostCurrent._rutinas._mostrarestado(ba, "");
        }
        // The result is always an empty string, whether or not a file was read.
        return "";
    }
}
