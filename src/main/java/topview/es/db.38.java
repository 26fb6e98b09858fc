package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {

    private static db mostCurrent = new db();

    public static List cachedList = null;
    public static _regalzado current = null;
    public static Map pendingRecords = null;
    public static Map selectedRecords = null;

    public static class _regalzado {
        public double Cota;
        public double Flecha;
        public boolean IsInitialized;
        public double Kkv;
        public double Longitud;
        public double PK_Fin;
        public double PK_Ini;
        public double Pend_Ent;
        public double Pend_Sal;
        public double Pki;
        public String Tipo;
        public double Z_Fin;
        public double Z_Ini;

        /**
         * Resets every numeric field to 0 and Tipo to an empty string, and marks the record
         * initialized.
         */
        public void Initialize() {
            IsInitialized = true;
            Pki = 0;
            Cota = 0;
            Kkv = 0;
            Pend_Ent = 0;
            Pend_Sal = 0;
            PK_Ini = 0;
            Z_Ini = 0;
            PK_Fin = 0;
            Z_Fin = 0;
            Tipo = "";
            Longitud = 0;
            Flecha = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static String createProfileFile(BA ba, String fileName) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String ruta = rutinas._extraer_ruta_fichero(ba, fileName);
        String nombre = rutinas._extraer_nombre_fichero(ba, fileName, true);
        // An existing file is never overwritten; the user is only shown a message.
        if (!Common.File.Exists(ruta, nombre)) {
            // The cached list is cleared only when a new file is actually created.
            cachedList.Clear();
            writer.Initialize(Common.File.OpenOutput(ruta, nombre, false).getObject());
            // A new file holds just one line separator.
            writer.Write("" + s._lineSeparator);
            writer.Close();
        } else {
            Common.Msgbox("El fichero \n" + nombre + "\nExiste...", "Creando Fichero de Perfiles", ba);
        }
        return "";
    }

    public static String createBaseFile(BA ba, String fileName) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String ruta = rutinas._extraer_ruta_fichero(ba, fileName);
        String nombre = rutinas._extraer_nombre_fichero(ba, fileName, true);
        if (!Common.File.Exists(ruta, nombre)) {
            cachedList.Clear();
            writer.Initialize(Common.File.OpenOutput(ruta, nombre, false).getObject());
            writer.Write("" + s._lineSeparator);
            writer.Close();
        } else {
            Common.Msgbox("El fichero \n" + nombre + "\nExiste...", "Creando Fichero de Bases", ba);
        }
        return "";
    }

    public static String saveRecords(BA ba, String fileName) throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String ruta = rutinas._extraer_ruta_fichero(ba, fileName);
        String nombre = rutinas._extraer_nombre_fichero(ba, fileName, true);
        // The file is always rewritten from scratch
        if (Common.File.Exists(ruta, nombre)) {
            Common.File.Delete(ruta, nombre);
        }
        // This shares the pendingRecords map rather than copying it, so later changes through
        // either field show in both.
        selectedRecords = pendingRecords;
        writer.Initialize(Common.File.OpenOutput(ruta, nombre, false).getObject());
        // With an empty map, last is -1, the loop never runs and the file is left empty.
        int last = selectedRecords.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            current = new _regalzado();
            // Every map value must be a _regalzado, or this cast throws.
            current = (_regalzado) selectedRecords.GetValueAt(i);
            // Fields are joined by s._fieldSeparator in this fixed order, with Tipo last and no
            // separator after it, so any reader must split in the same order.
            String line = BA.NumberToString(current.Pki) + s._fieldSeparator
                    + BA.NumberToString(current.Pki) + s._fieldSeparator
                    + BA.NumberToString(current.Cota) + s._fieldSeparator
                    + BA.NumberToString(current.Kkv) + s._fieldSeparator
                    + BA.NumberToString(current.Pend_Ent) + s._fieldSeparator
                    + BA.NumberToString(current.Pend_Sal) + s._fieldSeparator
                    + BA.NumberToString(current.PK_Ini) + s._fieldSeparator
                    + BA.NumberToString(current.Z_Ini) + s._fieldSeparator
                    + BA.NumberToString(current.PK_Fin) + s._fieldSeparator
                    + BA.NumberToString(current.Z_Fin) + s._fieldSeparator
                    + current.Tipo;
            writer.Write(line + s._lineSeparator);
        }
        writer.Close();
        // The notice is shown only after the writer is closed.
        rutinas._notify(ba, "Fichero " + nombre + " Grabado!");
        return "";
    }
}
