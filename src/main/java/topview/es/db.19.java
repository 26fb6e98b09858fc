package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();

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

    public static _regplanta currentPlanta = null;
    public static Map plantaMap = null;
    public static Map pending = null;

    /**
     * Reads the file into plantaMap, replacing its contents, and clears pending. Always returns
     * "". plantaMap and pending must already be initialized.
     */
    public static String loadPlantas(BA ba, String filePath) throws Exception {
        String _currentPath = "";
        File.TextReaderWrapper _tr = null;
        String _record = "";
        List _fields = new List();

        // File.OpenInput takes the folder and the file name separately, so the path is split
        // first.
        _currentPath = topview.es.rutinas._extraer_ruta_fichero(ba, filePath);
        filePath = topview.es.rutinas._extraer_nombre_fichero(ba, filePath, true);
        topview.es.rutinas._mshow(ba, "Leyendo " + filePath + ". Espere...");
        plantaMap.Clear();
        _tr = new File.TextReaderWrapper();
        _tr.Initialize(File.OpenInput(_currentPath, filePath).getObject());
        try {
            while (_tr.Ready() == true) {
                _record = _tr.ReadLine();
                // On the first record, drop a leading non-text character
                if (plantaMap.getSize() == 0) {
                    // Codes from 20 to 122 are kept as they are. Anything below 20 or above 122
                    // ('z') triggers the clean-up. The check runs only while plantaMap is still
                    // empty.
                    if (Common.Asc(BA.ObjectToChar(topview.es.utilidades._left(ba, _record, 1L))) <= 122) {
                        if (Common.Asc(BA.ObjectToChar(topview.es.utilidades._left(ba, _record, 1L))) < 20)
                            _record = topview.es.utilidades._clear(ba, _record, 2, 500);
                    } else
                        _record = topview.es.utilidades._clear(ba, _record, 2, 500);
                }

                if (_record == null)
                    break;
                // Lines of five characters or fewer are skipped.
                if (_record.length() > 5) {
                    // Fields 1 to 8 map in order to Pki through Longitud, so a record needs at
                    // least nine fields. Field 0 is not read.
                    _fields = topview.es.utilidades._fields(ba, _record, topview.es.utilidades._separador);
                    if (plantaMap.ContainsKey(_fields.Get(1)) == false) {
                        currentPlanta = new _regplanta();
                        currentPlanta.Pki = topview.es.utilidades._str2numerot(ba, BA.ObjectToString(_fields.Get(1)));
                        currentPlanta.X = topview.es.utilidades._str2numerot(ba, BA.ObjectToString(_fields.Get(2)));
                        currentPlanta.Y = topview.es.utilidades._str2numerot(ba, BA.ObjectToString(_fields.Get(3)));
                        currentPlanta.Azimut = topview.es.utilidades._str2numerot(ba, BA.ObjectToString(_fields.Get(4)));
                        currentPlanta.Radio_Ini = topview.es.utilidades._str2numerot(ba, BA.ObjectToString(_fields.Get(5)));
                        currentPlanta.Parm_A = topview.es.utilidades._str2numerot(ba, BA.ObjectToString(_fields.Get(6)));
                        currentPlanta.Radio_Fin = topview.es.utilidades._str2numerot(ba, BA.ObjectToString(_fields.Get(7)));
                        currentPlanta.Longitud = topview.es.utilidades._str2numerot(ba, BA.ObjectToString(_fields.Get(8)));
                        // Entries are keyed by the parsed Pki value.
                        plantaMap.Put(currentPlanta.Pki, currentPlanta);
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }

        _tr.Close();
        if (pending.getSize() != 0)
            pending.Clear();
        topview.es.rutinas._mshow(ba, "");
        return "";
    }
}
