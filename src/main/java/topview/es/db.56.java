package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class db {
    private static db mostCurrent = new db();
    public static _regperfil profile = null;
    public static Map registry = null;
    public static Map sortedRegistry = null;
    public static List profileList = null;

    /**
     * Initialize zeroes every number and sets IsInitialized to true.
     */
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

        public void Initialize() {
            IsInitialized = true;
            Pki = 0.0;
            Cota = 0.0;
            Kkv = 0.0;
            Pend_Ent = 0.0;
            Pend_Sal = 0.0;
            PK_Ini = 0.0;
            Z_Ini = 0.0;
            PK_Fin = 0.0;
            Z_Fin = 0.0;
            Tipo = "";
            Longitud = 0.0;
            Flecha = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Appends the current profile point as one line to the given file and to the in-memory list.
    public static String _grabar_perfil(BA ba, String str)
            throws Exception {
        File.TextWriterWrapper txtWrap = new File.TextWriterWrapper();
        String dir = rutinas._extraer_ruta_fichero(ba, str);
        String fileName = rutinas._extraer_nombre_fichero(ba, str, true);
        File file = Common.File;
        // Opened in append mode, so each call adds one line after the existing contents instead of
        // rewriting the file.
        txtWrap.Initialize(File.OpenOutput(dir, fileName, true).getObject());
        StringBuilder sb = new StringBuilder();
        sb.append(profile.Pk);
        s separator = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.X));
        s separator2 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.Y));
        s separator3 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.Z));
        s separator4 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.Dist_Eje));
        s separator5 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(profile.Cod);
        s separator6 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(profile.Base);
        s separator7 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.Inst));
        s separator8 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.Azimut_Lat));
        s separator9 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.Cenital_Lon));
        s separator10 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.DistG_Alt));
        s separator11 = mostCurrent.separators;
        sb.append(s.text);
        sb.append(BA.NumberToString(profile.Jalon));
        String line = sb.toString();
        s separator12 = mostCurrent.separators;
        txtWrap.Write(line + s.newLine);
        // The writer is closed before the user message is shown, so the line is flushed first.
        txtWrap.Close();
        rutinas._ocultar_espera(ba);
        rutinas._mostrar_mensaje(ba, "Grabando " + profile.Pk + "...");
        try {
            List rList = new List();
            rList.Initialize();
            // An empty list gives a limit of -1, so the loop is skipped and only the new line is
            // added.
            int limit = profileList.getSize() - 1;
            for (int i = 0; i <= limit; i += 0 + 1) {
                rList.Add(profileList.Get(i));
            }
            rList.Add(line);
            // The new list is built in full before this point, so if the copy throws, profileList
            // keeps its old entries. The line is already on disk either way.
            profileList.Initialize();
            profileList = rList;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(Common.LastException(ba).getMessage(), "ERROR", ba);
        }
        rutinas._limpiar_mensaje(ba, "");
        return "";
    }

    public static boolean _mytablascl_existekey(BA ba, String str) throws Exception {
        boolean aux = false;
        Map _mp = sortedRegistry;
        BA.IterableList it = _mp.Keys();
        int n = it.getSize();
        for (int count = 0; count < n; count++) {
            // Keys are compared by their string form. A map with no keys returns false.
            if (BA.ObjectToString(it.Get(count)).equals(str)) {
                aux = true;
                break;
            }
        }
        return aux;
    }

    // Rebuilds the elevation map, keying each record by its Pki.
    public static String _indexar_alzados(BA ba)
            throws Exception {
        int i = 0;
        Map _m01 = new Map();
        List _l = new List();
        _m01.Initialize();
        _l.Initialize();
        // An empty registry skips both loops and leaves registry as an empty map.
        int limit = registry.getSize() - 1;
        for (int i2 = 0; i2 <= limit; i2 = i2 + 0 + 1) {
            new _regalzado();
            _l.Add(((_regalzado) registry.GetValueAt(i2)).Pki);
        }
        _l.Sort(true);
        int limit2 = registry.getSize() - 1;
        for (; i <= limit2; i = i + 0 + 1) {
            new _regalzado();
            _regalzado _reg = (_regalzado) registry.GetValueAt(i);
            // A repeated Pki overwrites the earlier entry, so the last record with that Pki wins
            // and the rebuilt map can end up with fewer entries than before.
            _m01.Put(_reg.Pki, _reg);
        }
        // The old map is cleared before the reference moves, so anything still holding it sees it
        // empty.
        registry.Initialize();
        registry = _m01;
        return "";
    }
}
