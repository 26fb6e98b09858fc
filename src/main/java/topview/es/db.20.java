package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// Loads control points from a text file into a map keyed by point name.
public class db {
    public static _regptosscl currentPoint = null;
    public static Map pointsByName = null;

    public static class _regptosscl {
        public String Control;
        public boolean IsInitialized;
        public String Nm;
        public boolean USAR;
        public double X_Datum;
        public double X_Local;
        public double Y_Datum;
        public double Y_Local;
        public double Z_Datum;
        public double Z_Local;

        public void Initialize() {
            this.IsInitialized = true;
            this.Nm = "";
            this.X_Local = 0.0;
            this.Y_Local = 0.0;
            this.Z_Local = 0.0;
            this.X_Datum = 0.0;
            this.Y_Datum = 0.0;
            this.Z_Datum = 0.0;
            this.Control = "";
            this.USAR = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static String _cargar_puntos(BA ba, String _ruta_fichero) throws Exception {
        new List();
        String _carpeta_puntos = mostCurrent._rutinas._extraer_ruta_fichero(ba, _ruta_fichero);
        String _fichero_puntos = mostCurrent._rutinas._extraer_nombre_fichero(ba, _ruta_fichero, true);
        File file = Common.File;
        if (File.Exists(_carpeta_puntos, _fichero_puntos)) {
            rutinas._showstatus(ba, "Leyendo " + _fichero_puntos + ". Espere...");
            // The map is cleared only once the file is known to exist, so a missing file leaves
            // the previous points in place.
            db.pointsByName.Clear();
            File.TextReaderWrapper textReaderWrapper = new File.TextReaderWrapper();
            File file2 = Common.File;
            textReaderWrapper.Initialize(File.OpenInput(_carpeta_puntos, _fichero_puntos).getObject());
            try {
                while (textReaderWrapper.Ready()) {
                    String _arch = textReaderWrapper.ReadLine();
                    // The first line may start with a marker character; drop it.
                    if (db.pointsByName.getSize() == 0) {
                        // This runs while the map is still empty, so it also covers skipped lines
                        // before the first stored point. Codes from 20 to 122 leave the line as
                        // read; any other code sends it to sanitize.
                        if (Common.Asc(BA.ObjectToChar(s.charAt(ba, _arch, 1L))) <= 122) {
                            if (Common.Asc(BA.ObjectToChar(s.charAt(ba, _arch, 1L))) < 20) {
                                _arch = s.sanitize(ba, _arch, 2, 500);
                            }
                        } else {
                            _arch = s.sanitize(ba, _arch, 2, 500);
                        }
                    }
                    if (_arch == null) {
                        break;
                    } else if (_arch.length() > 5) {
                        List _datospunto = s.split(ba, _arch, s.separator);
                        // A name that is already present keeps its first record, and later lines
                        // with that name are ignored.
                        if (!db.pointsByName.ContainsKey(_datospunto.Get(0))) {
                            currentPoint = new _regptosscl();
                            currentPoint.Nm = BA.ObjectToString(_datospunto.Get(0));
                            // A line with fewer than eight fields throws here. The catch below
                            // then ends the whole read, and points stored before that line are
                            // kept.
                            currentPoint.X_Local = s.parseDouble(ba, BA.ObjectToString(_datospunto.Get(1)));
                            currentPoint.Y_Local = s.parseDouble(ba, BA.ObjectToString(_datospunto.Get(2)));
                            currentPoint.Z_Local = s.parseDouble(ba, BA.ObjectToString(_datospunto.Get(3)));
                            currentPoint.X_Datum = s.parseDouble(ba, BA.ObjectToString(_datospunto.Get(4)));
                            currentPoint.Y_Datum = s.parseDouble(ba, BA.ObjectToString(_datospunto.Get(5)));
                            currentPoint.Z_Datum = s.parseDouble(ba, BA.ObjectToString(_datospunto.Get(6)));
                            currentPoint.Control = BA.ObjectToString(_datospunto.Get(7));
                            // With only eight fields the point counts as used. With nine or more,
                            // only "true" in any case sets it.
                            if (_datospunto.getSize() >= 9) {
                                if (BA.ObjectToString(_datospunto.Get(8)).toLowerCase().equals("true")) {
                                    currentPoint.USAR = true;
                                }
                            } else {
                                currentPoint.USAR = true;
                            }
                            db.pointsByName.Put(currentPoint.Nm, currentPoint);
                        }
                    }
                }
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.Log(Common.LastException(ba).getMessage());
            }
            // This also runs after a caught exception, so the reader is closed either way.
            textReaderWrapper.Close();
            rutinas._showstatus(ba, "");
        }
        // Always returns an empty string, whether or not the file was found.
        return "";
    }
    private static db mostCurrent = new db();
}
