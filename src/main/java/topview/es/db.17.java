package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();

    public static class _regnivel {
        public double Cota1;
        public double Cota2;
        public String Des;
        public boolean IsInitialized;
        public double Lant;
        public double Lpos;
        public String Nm;

        public void Initialize() {
            this.IsInitialized = true;
            this.Nm = "";
            this.Cota1 = 0.0d;
            this.Lant = 0.0d;
            this.Lpos = 0.0d;
            this.Cota2 = 0.0d;
            this.Des = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Loads the level file into valores, keyed by each row's first field. It always returns "",
     * even when reading stops early.
     */
    public static String cargarFichero(BA ba, String _archivo) throws Exception {
        new List();
        rutinas rutinasRuta = mostCurrent._rutinas;
        String ruta = rutinas._extraer_ruta_fichero(ba, _archivo);
        rutinas rutinasCarpeta = mostCurrent._rutinas;
        String nombreBase = rutinas._extraer_nombre_fichero(ba, _archivo, true);
        rutinas rutinasNombre = mostCurrent._rutinas;
        rutinas._setstatus(ba, "Leyendo " + nombreBase + ". Espere...");
        // Entries from an earlier load are dropped, so valores holds only this file's rows.
        valores.Clear();
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(Common.File.OpenInput(ruta, nombreBase).getObject());
        try {
            while (reader.Ready()) {
                String linea = reader.ReadLine();
                // First line: drop a leading non-text prefix before parsing
                if (valores.getSize() == 0) {
                    s helperCharAt = mostCurrent._helpers;
                    // A first character code above 122 or below 20 is stripped by keeping text
                    // from the second character on.
                    if (Common.Asc(BA.ObjectToChar(s.getCharAt(ba, linea, 1L))) <= 122) {
                        s helperCharAtCheck = mostCurrent._helpers;
                        if (Common.Asc(BA.ObjectToChar(s.getCharAt(ba, linea, 1L))) < 20) {
                            s helperExtract = mostCurrent._helpers;
                            linea = s.extractText(ba, linea, 2, 500);
                        }
                    } else {
                        s helperExtractElse = mostCurrent._helpers;
                        linea = s.extractText(ba, linea, 2, 500);
                    }
                }
                if (linea == null) {
                    break;
                }
                // Lines of five characters or fewer are ignored.
                if (linea.length() > 5) {
                    s helperSplit = mostCurrent._helpers;
                    s helperCount = mostCurrent._helpers;
                    List partes = s.splitLine(ba, linea, s._separatorcount);
                    // Only the first row for a name is kept; later duplicates are skipped.
                    if (!valores.ContainsKey(partes.Get(0))) {
                        nivelActual = new _regnivel();
                        nivelActual.Nm = BA.ObjectToString(partes.Get(0));
                        _regnivel level = nivelActual;
                        s helperParseCota1 = mostCurrent._helpers;
                        level.Cota1 = s.parseNumber(ba, BA.ObjectToString(partes.Get(1)));
                        _regnivel level2 = nivelActual;
                        s helperParseLant = mostCurrent._helpers;
                        level2.Lant = s.parseNumber(ba, BA.ObjectToString(partes.Get(2)));
                        _regnivel level3 = nivelActual;
                        s helperParseLpos = mostCurrent._helpers;
                        level3.Lpos = s.parseNumber(ba, BA.ObjectToString(partes.Get(3)));
                        _regnivel level4 = nivelActual;
                        s helperParseCota2 = mostCurrent._helpers;
                        level4.Cota2 = s.parseNumber(ba, BA.ObjectToString(partes.Get(4)));
                        // A row with no sixth field still loads, with "?" as its description.
                        try {
                            nivelActual.Des = BA.ObjectToString(partes.Get(5));
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            nivelActual.Des = "?";
                        }
                        valores.Put(nivelActual.Nm, nivelActual);
                    }
                }
            }
        } catch (Exception e2) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
            Common.Log(Common.LastException(ba).getMessage());
        }
        reader.Close();
        rutinas rutinasCerrar = mostCurrent._rutinas;
        rutinas._setstatus(ba, "");
        return "";
    }

    public static _regnivel nivelActual = null;
    public static Map valores = null;
}
