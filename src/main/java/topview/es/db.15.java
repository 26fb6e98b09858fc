package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

// Reads a coordinate text file line by line and fills the coords map with _regcoord entries.
// Uses these instance fields, declared elsewhere in this class:
// rutinas routines;
// s helpers;
public class db {
    private static db mostCurrent = new db();

    public static class _regcoord {
        public boolean IsInitialized;
        public String Nm;
        public double X;
        public double Y;
        public double Z;
        public String Cod;
        public String Capa;
        public String Base;
        public double Inst;
        public double Azimut_Lat;
        public double Cenital_Lon;
        public double DistG_Alt;
        public double Jalon;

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

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * After a load, holds the last entry added to the map.
     */
    public static _regcoord _currentcoord = null;
    public static Map _coords = null;

    /**
     * Clears and refills the coords map from one text file, keyed by each line's first field, and
     * always returns an empty string.
     */
    public static String _loadcoordinates(BA ba, String _filename) throws Exception {
        List _iniciolineas = new List();
        String _path = "";
        String _filename2 = "";
        String _temp = "";
        File.TextReaderWrapper _tr = null;

        _path = mostCurrent.routines._extraer_ruta_fichero(ba, _filename);
        _filename2 = mostCurrent.routines._extraer_nombre_fichero(ba, _filename, true);
        mostCurrent.routines.showProgress(ba, "Leyendo " + _filename2 + ". Espere...");

        // Emptied before the file is opened, so a failed open leaves the map empty.
        _coords.Clear();

        _tr = new File.TextReaderWrapper();
        _tr.Initialize(Common.File.OpenInput(_path, _filename2).getObject());

        try {

            while (_tr.Ready()) {
                _temp = _tr.ReadLine();

                // The first line may start with a marker character that is stripped
                if (_coords.getSize() == 0) {
                    // This runs while the map is still empty, so every line before the first
                    // stored entry is checked, not just the first one. A character code above 122
                    // or below 20 at that spot gets stripped.
                    if (Common.Asc(BA.ObjectToChar(mostCurrent.helpers.charAt(ba, _temp, (long) (1)))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(mostCurrent.helpers.charAt(ba, _temp, (long) (1)))) < 20) {
                            _temp = mostCurrent.helpers.substring(ba, _temp, 2, 500);
                        }

                    } else {
                        _temp = mostCurrent.helpers.substring(ba, _temp, 2, 500);
                    }
                }

                if (_temp == null) {
                    break;
                }

                // Lines of five characters or fewer are skipped.
                if (_temp.length() > 5) {
                    _iniciolineas = mostCurrent.helpers.split(ba, _temp, mostCurrent.helpers._separator);
                    // The first line with a given name wins; later duplicates are ignored.
                    if (!(_coords.ContainsKey(_iniciolineas.Get(0)))) {
                        _currentcoord = new _regcoord();

                        // Each line needs at least twelve fields, indices 0 to 11. A shorter line
                        // throws, which ends the loop, but the entries already stored are kept.
                        _currentcoord.Nm = BA.ObjectToString(_iniciolineas.Get(0));
                        _currentcoord.X = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(1)));
                        _currentcoord.Y = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(2)));
                        _currentcoord.Z = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(3)));
                        _currentcoord.Cod = BA.ObjectToString(_iniciolineas.Get(4));
                        _currentcoord.Capa = BA.ObjectToString(_iniciolineas.Get(5));
                        _currentcoord.Base = BA.ObjectToString(_iniciolineas.Get(6));
                        _currentcoord.Inst = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(7)));
                        _currentcoord.Azimut_Lat = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(8)));
                        _currentcoord.Cenital_Lon = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(9)));
                        _currentcoord.DistG_Alt = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(10)));
                        _currentcoord.Jalon = mostCurrent.helpers.toDouble(ba, BA.ObjectToString(_iniciolineas.Get(11)));
                        _coords.Put(_currentcoord.Nm, _currentcoord);
                    }
                }
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // A read or parse error is only logged; the caller still gets an empty string.
            Common.Log(Common.LastException(ba).getMessage());
        }
        // Reached after both a normal end and a caught error, so the reader is closed and the
        // progress message cleared.
        _tr.Close();
        mostCurrent.routines.showProgress(ba, "");

        return "";
    }
}
