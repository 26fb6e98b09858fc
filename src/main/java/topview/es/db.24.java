package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// Reads a text file line by line, parses each record into a fixed set of values,
// and stores the records in a map keyed by their Pki.
public class db {

    private static db mostCurrent = new db();
    public static Map records = null;
    public static _regsecctunel  currentRecord            = null;

    public static class _regsecctunel {
        public boolean IsInitialized;
        public double Pki;
        public double X;
        public double Y;
        public double Azimut;
        public double Radio_Ini;
        public double Parm_A;
        public double Radio_Fin;
        public double Longitud;

        public void Initialize() {
            IsInitialized = true;
            Pki = 0.0;
            X = 0.0;
            Y = 0.0;
            Azimut = 0.0;
            Radio_Ini = 0.0;
            Parm_A = 0.0;
            Radio_Fin = 0.0;
            Longitud = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static String loadRecords(BA ba, String rutaFichero) throws Exception {
        List               lista             = new List();
        String             nombreFichero     = "";
        rutinas            routines          = mostCurrent.routines;
        String             rutaSolo          = routines._extraer_ruta_fichero(ba, rutaFichero);
        String             texto             = "";
        rutinas            routines2         = mostCurrent.routines;
        nombreFichero = routines2._extraer_nombre_fichero(ba, rutaFichero, true);
        rutinas            routines3      = mostCurrent.routines;
        routines3.showProgress(ba, "Leyendo " + nombreFichero + ". Espere...");
        // Clearing first makes the map hold only this file's records, and the header check below
        // depends on the map starting empty.
        records.Clear();
        File.TextReaderWrapper f                    = new File.TextReaderWrapper();
        File                   fs                   = Common.File;
        f.Initialize(File.OpenInput(rutaSolo, nombreFichero).getObject());
        try {
            while (f.Ready()) {
                texto = f.ReadLine();
                // The check runs on every line read until the first record is stored, not only on
                // the first line. Its first character decides: a code below 20 or above 122 drops
                // two characters, and 20 to 122 leaves the line unchanged.
                if (records.getSize() == 0) {
                    // Eliminar los dos primeros caracteres de la cabecera si el primero
                    // es un caracter de control o esta por encima de 'z'
                    AppHelpers appHelpers = mostCurrent.helpers;
                    if (Common.Asc(BA.ObjectToChar(AppHelpers.firstChars(ba, texto, 1L))) <= 122) {
                        AppHelpers appHelpers2 = mostCurrent.helpers;
                        if (Common.Asc(BA.ObjectToChar(AppHelpers.firstChars(ba, texto, 1L))) < 20)
                        {
                            AppHelpers appHelpers3 = mostCurrent.helpers;
                            texto = AppHelpers.subText(ba, texto, 2, 500);
                        }
                    }
                    else {
                        AppHelpers appHelpers5 = mostCurrent.helpers;
                        texto = AppHelpers.subText(ba, texto, 2, 500);
                    }
                }
                if (texto == null) {
                    break;
                }
                // Lines of five characters or fewer are skipped.
                if (texto.length() > 5) {
                    AppHelpers appHelpers6 = mostCurrent.helpers;
                    AppHelpers appHelpers7 = mostCurrent.helpers;
                    lista = AppHelpers.split(ba, texto, AppHelpers.separator);
                    // Comprobar que no existe ya el Pki en el mapa
                    if (records.ContainsKey(lista.Get(1)) == false) { // no existe
                        // A new object per line is needed because the map keeps the reference.
                        // After loading, currentRecord points at the last stored record.
                        currentRecord = new _regsecctunel();
                        AppHelpers appHelpers              = mostCurrent.helpers;
                        currentRecord.Pki = AppHelpers.toDouble(ba, BA.ObjectToString(lista.Get(1)));
                        AppHelpers appHelpers2             = mostCurrent.helpers;
                        currentRecord.X = AppHelpers.toDouble(ba, BA.ObjectToString(lista.Get(2)));
                        AppHelpers appHelpers3             = mostCurrent.helpers;
                        currentRecord.Y = AppHelpers.toDouble(ba, BA.ObjectToString(lista.Get(3)));
                        AppHelpers appHelpers4             = mostCurrent.helpers;
                        currentRecord.Azimut = AppHelpers.toDouble(ba, BA.ObjectToString(lista.Get(4)));
                        AppHelpers appHelpers5             = mostCurrent.helpers;
                        currentRecord.Radio_Ini = AppHelpers.toDouble(ba, BA.ObjectToString(lista.Get(5)));
                        AppHelpers appHelpers9             = mostCurrent.helpers;
                        currentRecord.Parm_A = AppHelpers.toDouble(ba, BA.ObjectToString(lista.Get(6)));
                        AppHelpers appHelpers10            = mostCurrent.helpers;
                        currentRecord.Radio_Fin = AppHelpers.toDouble(ba, BA.ObjectToString(lista.Get(7)));
                        AppHelpers appHelpers8             = mostCurrent.helpers;
                        currentRecord.Longitud = AppHelpers.toDouble(ba, BA.ObjectToString(lista.Get(8)));
                        records.Put(currentRecord.Pki, currentRecord);
                    }
                    
                }
                
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        // This runs after the catch, so the file is closed and the progress message cleared even
        // when reading failed.
        f.Close();
        rutinas            routines4      = mostCurrent.routines;
        routines4.showProgress(ba, "");
        // The result is always an empty string. Loaded data is returned only through records.
        return "";
    }

}
