package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();
    public static _regbases currentBase = null;
    public static Map bases = null;
    public static _regnivel currentLevel = null;
    public static Map levels = null;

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

    public static class _regbases {
        public String Cod;
        public boolean IsInitialized;
        public String Nm;
        public double X;
        public double Y;
        public double Z;

        public void Initialize() {
            this.IsInitialized = true;
            this.Nm = "";
            this.X = 0.0d;
            this.Y = 0.0d;
            this.Z = 0.0d;
            this.Cod = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Appends the last base of the list to the given file as one separated text line.
    public static String _savebases(BA ba, String _archivo) throws Exception {
        File.TextWriterWrapper textWriterWrapper = new File.TextWriterWrapper();
        rutinas routinesForPath = mostCurrent._rutinas;
        rutinas routinesForName = mostCurrent._rutinas;
        // The third argument of OpenOutput is true, so the file is opened for appending. Earlier
        // lines are kept, and calling this twice writes the same base twice.
        textWriterWrapper.Initialize(File.OpenOutput(rutinas._extraer_ruta_fichero(ba, _archivo), rutinas._extraer_nombre_fichero(ba, _archivo, true), true).getObject());
        // bases must be initialized and non-empty: with size 0 the index is -1. Only the entry at
        // the highest index is saved, and it also replaces currentBase.
        currentBase = (_regbases) bases.GetValueAt(bases.getSize() - 1);
        // Writes five fields in this order: Nm, X, Y, Z, Cod. Any reader must split them back in
        // the same order, so Nm and Cod must not contain s.fieldSeparator.
        textWriterWrapper.Write(currentBase.Nm + s.fieldSeparator + BA.NumberToString(currentBase.X) + s.fieldSeparator + BA.NumberToString(currentBase.Y) + s.fieldSeparator + BA.NumberToString(currentBase.Z) + s.fieldSeparator + currentBase.Cod + s.lineEnd);
        rutinas routinesForLock = mostCurrent._rutinas;
        rutinas._iniciar_bloqueo(ba);
        rutinas routinesForStatus = mostCurrent._rutinas;
        rutinas._mostrar_estado(ba, "Grabando " + currentBase.Nm + "...");
        textWriterWrapper.Close();
        rutinas routinesForUnlock = mostCurrent._rutinas;
        rutinas.__fin_bloqueo(ba, "");
        return "";
    }

    // Appends the last level of the list to the given file as one separated text line.
    public static String _savelevels(BA ba, String _archivo) throws Exception {
        File.TextWriterWrapper textWriterWrapper = new File.TextWriterWrapper();
        rutinas routinesForPath = mostCurrent._rutinas;
        rutinas routinesForName = mostCurrent._rutinas;
        textWriterWrapper.Initialize(File.OpenOutput(rutinas._extraer_ruta_fichero(ba, _archivo), rutinas._extraer_nombre_fichero(ba, _archivo, true), true).getObject());
        // levels must be initialized and non-empty. The entry at the highest index becomes
        // currentLevel.
        currentLevel = (_regnivel) levels.GetValueAt(levels.getSize() - 1);
        // Field order is Nm, Cota1, Lant, Lpos, Cota2, Des. This differs from the order in which
        // Initialize sets them.
        textWriterWrapper.Write(currentLevel.Nm + s.fieldSeparator + BA.NumberToString(currentLevel.Cota1) + s.fieldSeparator + BA.NumberToString(currentLevel.Lant) + s.fieldSeparator + BA.NumberToString(currentLevel.Lpos) + s.fieldSeparator + BA.NumberToString(currentLevel.Cota2) + s.fieldSeparator + currentLevel.Des + s.lineEnd);
        rutinas routinesForLock = mostCurrent._rutinas;
        rutinas._iniciar_bloqueo(ba);
        rutinas routinesForStatus = mostCurrent._rutinas;
        rutinas._mostrar_estado(ba, "Grabando " + currentLevel.Nm + "...");
        textWriterWrapper.Close();
        rutinas routinesForUnlock = mostCurrent._rutinas;
        rutinas.__fin_bloqueo(ba, "");
        return "";
    }
}
