package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class db
{
    private static db mostCurrent = new db();
    public static class _regbases {
        public boolean IsInitialized;
        public String Nm;
        public double X;
        public double Y;
        public double Z;
        public String Cod;

        /**
         * Numbers start at 0 and strings at "". IsInitialized stays false until this runs.
         */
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

    public static class _regbasesgeo {
        public boolean IsInitialized;
        public String Nm;
        public double Lat;
        public double Lon;
        public double Alt;
        public String Cod;

        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            Lat = 0;
            Lon = 0;
            Alt = 0;
            Cod = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static _regbases baseRecord = null;
    public static Map bases = null;

    public static _regbasesgeo geoRecord = null;
    public static Map basesGeo = null;

    // Writes one line per base: name, X, Y, Z and code, joined by the separator.
    public static String writeBases(final BA ba, final String path) throws Exception {
        anywheresoftware.b4a.objects.streams.File.TextWriterWrapper txt = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
        String dir = mostCurrent.rutinas._extraer_ruta_fichero(ba, path);
        String file = mostCurrent.rutinas._extraer_nombre_fichero(ba, path, true);
        // Any existing file is removed first, so the output never keeps lines from an earlier
        // save.
        if (anywheresoftware.b4a.keywords.Common.File.Exists(dir, file))
            anywheresoftware.b4a.keywords.Common.File.Delete(dir, file);
        txt.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(dir, file, false).getObject());
        // Records are written in map order. An empty map still leaves an empty file behind.
        for (int i = 0; i <= bases.getSize() - 1; i++) {
            baseRecord = new _regbases();
            // Every value in bases must be a _regbases, or the cast throws. The static baseRecord
            // is left holding the last record written.
            baseRecord = (_regbases) bases.GetValueAt(i);
            // Field order is Nm, X, Y, Z, Cod. A name or code that contains the separator would
            // add extra fields to the line when it is read back.
            String line = baseRecord.Nm + mostCurrent.stringUtils.separator+ BA.NumberToString(baseRecord.X) + mostCurrent.stringUtils.separator+ BA.NumberToString(baseRecord.Y) + mostCurrent.stringUtils.separator + BA.NumberToString(baseRecord.Z) + mostCurrent.stringUtils.separator + baseRecord.Cod;
            txt.Write(line + mostCurrent.stringUtils.lineEnd);
        }
        txt.Close();
        mostCurrent.rutinas.showMessage(ba, "Fichero " + file + " Grabado!");

        // Always returns an empty string. The only outputs are the file and the message.
        return "";
    }

    // Writes one line per geographic base: name, latitude, longitude, altitude and code, joined by the separator.
    public static String writeBasesGeo(final BA ba, final String path) throws Exception {
        anywheresoftware.b4a.objects.streams.File.TextWriterWrapper txt = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
        String dir = mostCurrent.rutinas._extraer_ruta_fichero(ba, path);
        String file = mostCurrent.rutinas._extraer_nombre_fichero(ba, path, true);
        if (anywheresoftware.b4a.keywords.Common.File.Exists(dir, file))
            anywheresoftware.b4a.keywords.Common.File.Delete(dir, file);
        txt.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(dir, file, false).getObject());
        for (int i = 0; i <= basesGeo.getSize() - 1; i++) {
            geoRecord = new _regbasesgeo();
            // Every value in basesGeo must be a _regbasesgeo, or the cast throws.
            geoRecord = (_regbasesgeo) basesGeo.GetValueAt(i);
            // Field order is Nm, Lat, Lon, Alt, Cod, which mirrors the X, Y, Z layout of
            // writeBases.
            String line = geoRecord.Nm + mostCurrent.stringUtils.separator+ BA.NumberToString(geoRecord.Lat) + mostCurrent.stringUtils.separator+ BA.NumberToString(geoRecord.Lon) + mostCurrent.stringUtils.separator + BA.NumberToString(geoRecord.Alt) + mostCurrent.stringUtils.separator + geoRecord.Cod;
            txt.Write(line + mostCurrent.stringUtils.lineEnd);
        }
        txt.Close();
        mostCurrent.rutinas.showMessage(ba, "Fichero " + file + " Grabado!");

        return "";
    }
}
