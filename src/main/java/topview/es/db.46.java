package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();
    public static _regplanta _planta = null;
    public static Map _plantas = null;


    public static class _regplanta {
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
            this.IsInitialized = true;
            this.Pki = 0.0;
            this.X = 0.0;
            this.Y = 0.0;
            this.Azimut = 0.0;
            this.Radio_Ini = 0.0;
            this.Parm_A = 0.0;
            this.Radio_Fin = 0.0;
            this.Longitud = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }


    /**
     * Writes every value of _plantas to the path in, split into folder and file name, as one
     * delimited line per record. _plantas must be initialized and hold only _regplanta values, or
     * the cast fails. Always returns an empty string.
     */
    public static String _writeplantasfile(BA ba, String in) throws Exception {

        int step1;
        int limit1;

        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        String fichero = "", directorio = "";
        fichero = mostCurrent._rutinas._extraer_nombre_fichero(ba, in, true);
        directorio = mostCurrent._rutinas._extraer_ruta_fichero(ba, in);

        // Any existing file is replaced, never appended to.
        if (Common.File.Exists(directorio, fichero))
            Common.File.Delete(directorio, fichero);

        writer.Initialize(Common.File.OpenOutput(directorio, fichero, false).getObject());
        step1 = 0;
        // An empty map gives a limit of -1, so an empty file is still written and the message
        // still shown.
        limit1 = _plantas.getSize() - 1;
        for (int i = step1; i <= limit1; i += 1) {

            _planta = new _regplanta();
            // Reuses the shared static _planta, so its earlier value is lost after this call.
            _planta = (_regplanta) _plantas.GetValueAt(i);
            // Each line has nine fields, and Pki fills both the first and the second.
            writer.Write(BA.NumberToString(_planta.Pki) + mostCurrent._separator._delimiter +
                    BA.NumberToString(_planta.Pki) + mostCurrent._separator._delimiter +
                    BA.NumberToString(_planta.X) + mostCurrent._separator._delimiter +
                    BA.NumberToString(_planta.Y) + mostCurrent._separator._delimiter +
                    BA.NumberToString(_planta.Azimut) + mostCurrent._separator._delimiter +
                    BA.NumberToString(_planta.Radio_Ini) + mostCurrent._separator._delimiter +
                    BA.NumberToString(_planta.Parm_A) + mostCurrent._separator._delimiter +
                    BA.NumberToString(_planta.Radio_Fin) + mostCurrent._separator._delimiter +
                    BA.NumberToString(_planta.Longitud) + mostCurrent._separator._lineEnd);
        }
        writer.Close();
        mostCurrent._rutinas._mostrar_mensaje(ba, "Fichero " + fichero + " Grabado!");

        return "";
    }
}
