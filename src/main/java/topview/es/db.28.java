package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {

    public static class _regtalud {
        public boolean IsInitialized;
        public double Pk;
        public String T_Izq_Desm;
        public String T_Izq_Terr;
        public String Cun_Izq;
        public String Cun_Der;
        public String T_Der_Desm;
        public String T_Der_Terr;
        public String Pos_Cun_Izq;
        public String Pos_Cun_Der;

        public void Initialize() {
            this.IsInitialized = true;
            this.Pk = 0.0;
            this.T_Izq_Desm = "";
            this.T_Izq_Terr = "";
            this.Cun_Izq = "";
            this.Cun_Der = "";
            this.T_Der_Desm = "";
            this.T_Der_Terr = "";
            this.Pos_Cun_Izq = "";
            this.Pos_Cun_Der = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    private static db mostCurrent = new db();
    public static _regtalud talud = null;
    public static Map taludMap = null;

    /**
     * Rebuilds taludMap from the given file, one record per line, keyed by its Pk value; the
     * return value is always an empty string.
     */
    public static String _loadtaludfile(BA ba, String _filename) throws Exception {
        List _alineas;
        _alineas = new List();
        File.TextReaderWrapper _reader;
        String _path;
        String _file;
        _path = mostCurrent.routines._extraer_ruta_fichero(ba, _filename);
        _file = mostCurrent.routines._extraer_nombre_fichero(ba, _filename, true);
        // taludMap starts as null, so it must be initialized before this runs. Clearing means each
        // load replaces the previous contents.
        taludMap.Clear();
        _reader = new File.TextReaderWrapper();
        // Opening happens outside the try, so a missing file throws to the caller.
        _reader.Initialize(Common.File.OpenInput(_path, _file).getObject());
        try {
            while (_reader.Ready()) {
                String _line;
                _line = _reader.ReadLine();
                // On the first line, strip a leading marker character outside the text range
                if (taludMap.getSize() == 0) {
                    if (Common.Asc(BA.ObjectToChar(mostCurrent.separator.charAt(ba, _line, (long) (1))))
                            > 122 || Common.Asc(
                            BA.ObjectToChar(mostCurrent.separator.charAt(ba, _line, (long) (1)))) < 20) {
                        _line = mostCurrent.separator.cleanText(ba, _line, 2, 500);
                    }
                }
                // ReadLine returns null at end of stream, which ends the loop.
                if (_line == null)
                    break;
                // Lines of five characters or fewer are skipped.
                if (_line.length() > 5) {
                    _alineas = mostCurrent.separator.split(ba, _line, s.fieldCount);
                    if (!taludMap.ContainsKey(_alineas.Get((int) (0)))) {
                        // Initialize is not called, so IsInitialized stays false and the string
                        // fields stay null until assigned.
                        talud = new _regtalud();
                        try {
                            // Fields 0 to 8 are read. If a line has fewer fields or Pk fails to
                            // parse, the fields assigned so far are kept.
                            talud.Pk = mostCurrent.separator.parseValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (0))));
                            talud.T_Izq_Desm = mostCurrent.separator.cleanValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (1))));
                            talud.T_Izq_Terr = mostCurrent.separator.cleanValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (2))));
                            talud.Cun_Izq = mostCurrent.separator.cleanValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (3))));
                            talud.Cun_Der = mostCurrent.separator.cleanValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (4))));
                            talud.T_Der_Desm = mostCurrent.separator.cleanValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (5))));
                            talud.T_Der_Terr = mostCurrent.separator.cleanValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (6))));
                            talud.Pos_Cun_Izq = mostCurrent.separator.cleanValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (7))));
                            talud.Pos_Cun_Der = mostCurrent.separator.cleanValue(ba,
                                    BA.ObjectToString(_alineas.Get((int) (8))));
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            Common.Log(Common.LastException(ba).getMessage());
                        }
                        // Stored even after a partial parse; a repeated Pk replaces the earlier
                        // record.
                        taludMap.Put(talud.Pk, talud);
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Log(Common.LastException(ba).getMessage());
        }
        _reader.Close();
        return "";
    }
}
