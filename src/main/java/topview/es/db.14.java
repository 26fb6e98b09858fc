package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    public static class _regcfg {
        public boolean IsInitialized;
        public String Nm;
        public String Valor;

        public void Initialize() {
            this.IsInitialized = true;
            this.Nm = "";
            this.Valor = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    private static db mostCurrent = new db();
    public static _regcfg entry = null;
    public static Map entries = null;

    // Reads a configuration text file line by line and fills the entries map, keyed by name.
    // The first line may start with a byte order mark, which is stripped.
    public static String loadEntries(BA ba, String definition) throws Exception {
        String pathFile, fileName, line;
        List parsedLine = new List();
        pathFile = mostCurrent.rutinas._extraer_ruta_fichero(ba, definition);
        fileName = mostCurrent.rutinas._extraer_nombre_fichero(ba, definition, true);

        entries.Clear();
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(Common.File.OpenInput(pathFile, fileName).getObject());
        try {
            while (reader.Ready()) {
                line = reader.ReadLine();
                if (entries.getSize() == 0) {
                    if (Common.Asc(BA.ObjectToChar(mostCurrent.helpers.getCharAt(ba, line, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(mostCurrent.helpers.getCharAt(ba, line, 1L))) < 20) {
                            line = mostCurrent.helpers.cleanText(ba, line, 2, 500);
                        }
                    } else {
                        line = mostCurrent.helpers.cleanText(ba, line, 2, 500);
                    }
                }
                if (line == null) break;
                if (line.length() > 5) {
                    parsedLine = mostCurrent.helpers.splitLine(ba, line, mostCurrent.helpers.splitCount);
                    if (entries.ContainsKey(parsedLine.Get(0))) {
                        continue;
                    }
                    try {
                        entry = new _regcfg();
                        entry.Nm = BA.ObjectToString(parsedLine.Get(0));
                        entry.Valor = BA.ObjectToString(parsedLine.Get(1));
                        entries.Put(entry.Nm, entry);
                    } catch (Exception ex) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                        Common.Log(line + "/" + BA.ObjectToString(Common.LastException(ba)));
                    }
                }
            }
        } catch (Exception ex) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            Common.Log(Common.LastException(ba).getMessage());
        }
        reader.Close();
        return "";
    }
}
