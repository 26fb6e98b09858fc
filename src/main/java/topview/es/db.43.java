package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();
    public static _regcoord coord = null;
    public static Map coords = null;

    public static class _regcoord {
        public double Azimut_Lat;
        public String Base;
        public String Capa;
        public double Cenital_Lon;
        public String Cod;
        public double DistG_Alt;
        public double Inst;
        public boolean IsInitialized;
        public double Jalon;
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
            this.Capa = "";
            this.Base = "";
            this.Inst = 0.0d;
            this.Azimut_Lat = 0.0d;
            this.Cenital_Lon = 0.0d;
            this.DistG_Alt = 0.0d;
            this.Jalon = 0.0d;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Writes every record of coords as one delimited line, replacing any existing file.
    public static String exportCoords(BA _ba, String _fileName) throws Exception {
        int i = 0;
        File.TextWriterWrapper out = new File.TextWriterWrapper();
        String dir = rutinas._extraer_ruta_fichero(_ba, _fileName);
        String nombre = rutinas._extraer_nombre_fichero(_ba, _fileName, true);
        if (Common.File.Exists(dir, nombre)) {
            Common.File.Delete(dir, nombre);
        }
        out.Initialize(Common.File.OpenOutput(dir, nombre, false).getObject());
        // With an empty map the limit is -1, so the loop never runs and an empty file is still
        // created.
        int limit2 = coords.getSize() - 1;
        while (i <= limit2) {
            coord = new _regcoord();
            // Every value in coords must be a _regcoord, or this cast throws. The shared static
            // coord is left holding the last record written.
            coord = (_regcoord) coords.GetValueAt(i);
            // Column order is fixed: twelve fields from Nm to Jalon, joined by s.text and ended by
            // s.recordEnd. Reading the file back depends on this order.
            out.Write(coord.Nm + s.text + BA.NumberToString(coord.X) + s.text + BA.NumberToString(coord.Y) + s.text + BA.NumberToString(coord.Z) + s.text + coord.Cod + s.text + coord.Capa + s.text + coord.Base + s.text + BA.NumberToString(coord.Inst) + s.text + BA.NumberToString(coord.Azimut_Lat) + s.text + BA.NumberToString(coord.Cenital_Lon) + s.text + BA.NumberToString(coord.DistG_Alt) + s.text + BA.NumberToString(coord.Jalon) + s.recordEnd);
            i = i + 0 + 1;
        }
        out.Close();
        rutinas.showMessage(_ba, "Fichero " + nombre + " Grabado!");
        // Always returns an empty string.
        return "";
    }
}
