package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();
        
    public  static _regbases currentBase = null;
    public  static Map cache = null;
   
    public static class _regbases {
        public String Cod;
        public boolean IsInitialized;
        public String Nm;
        public double X;
        public double Y;
        public double Z;
        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            X = 0;
            Y = 0;
            Z = 0;
            Cod = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    /**
     * Loads base records from a text file into cache, keyed by name, replacing whatever cache
     * held. Always returns an empty string.
     */
    public static String _load_file(BA ba,String filePath) throws Exception{
        List b = new List();
        String dir = mostCurrent.rutinas._extraer_ruta_fichero(ba, filePath);
        String file = mostCurrent.rutinas._extraer_nombre_fichero(ba, filePath, true);
        mostCurrent.rutinas._show_status(ba, "Leyendo " + file + ". Espere...");
        // cache must already be initialized; earlier entries are discarded even if the file yields
        // none.
        cache.Clear();
        File.TextReaderWrapper lector = new File.TextReaderWrapper();
        lector.Initialize(Common.File.OpenInput(dir, file).getObject());
        try {
            while (lector.Ready()) {
                String linea = lector.ReadLine();
                // On the first line, drop a leading control or non-ASCII character
                if (cache.getSize() == 0) {
                    if (Common.Asc(BA.ObjectToChar(mostCurrent._stringutils._left(ba, linea, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(mostCurrent._stringutils._left(ba, linea, 1L))) < 20) {
                            linea = mostCurrent._stringutils._mid(ba, linea, 2, 500);
                        }
                    } else {
                        linea = mostCurrent._stringutils._mid(ba, linea, 2, 500);
                    }
                }
                if (linea == null) {
                    break;
                }
                // Lines of five characters or fewer are ignored.
                if (Common.Len(linea) > 5) {
                    b = mostCurrent._stringutils._split(ba, linea, mostCurrent._stringutils._separator);
                    // Bases already loaded are skipped
                    if (cache.ContainsKey(b.Get(0))) {
                        continue;
                    }
                    try {
                        currentBase = new _regbases();
                        currentBase.Nm = BA.ObjectToString(b.Get(0));
                        currentBase.X = mostCurrent._stringutils._to_double(ba, BA.ObjectToString(b.Get(1)));
                        currentBase.Y = mostCurrent._stringutils._to_double(ba, BA.ObjectToString(b.Get(2)));
                        currentBase.Z = mostCurrent._stringutils._to_double(ba, BA.ObjectToString(b.Get(3)));
                        // A missing fifth field still keeps the record, with Cod set to "?".
                        try {
                            currentBase.Cod = BA.ObjectToString(b.Get(4));
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            currentBase.Cod = "?";
                            Common.Log(BA.ObjectToString(Common.LastException(ba)));
                        }
                        cache.Put(currentBase.Nm, currentBase);
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        Common.Log(BA.ObjectToString(Common.LastException(ba)));
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        lector.Close();
        mostCurrent.rutinas._show_status(ba, "");
        return "";
    }
}
