package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class db {
    /**
     * All module globals stay null until _process_globals runs, so nothing here may be read before
     * it.
     */
    public static _regcoord _coord = null;
    public static Map _coords = null;
    public static _regperfil _perfil = null;
    public static List _perfiles = null;
    public static List _perfilpuntos = null;
    public static _regresg _resg = null;
    public static Map _resgs = null;
    public static _regrepl _repl = null;
    public static Map _repls = null;
    public static _regbases _base = null;
    public static Map _bases = null;
    public static _regbasesgeo _basegeo = null;
    public static Map _basesgeo = null;
    public static _regplanta _planta = null;
    public static Map _plantas = null;

    // Configuration entry: name and value
    public static class _regcfg {
        public boolean IsInitialized;
        public String Nm;
        public String Valor;

        /**
         * Sets the fields to empty strings rather than leaving them null, and marks the entry as
         * initialized.
         */
        public void Initialize() {
            IsInitialized = true;
            Nm = "";
            Valor = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Creates the module's global records and collections
    public static String _process_globals() throws Exception {
        _coord = new _regcoord();
        _coords = new Map();
        // The Map and List wrappers are each followed by Initialize, which readies them for use.
        _coords.Initialize();
        _perfil = new _regperfil();
        _perfiles = new List();
        _perfilpuntos = new List();
        _perfiles.Initialize();
        _perfilpuntos.Initialize();
        _resg = new _regresg();
        _resgs = new Map();
        _resgs.Initialize();
        _repl = new _regrepl();
        _repls = new Map();
        _repls.Initialize();
        _base = new _regbases();
        _bases = new Map();
        _bases.Initialize();
        _basegeo = new _regbasesgeo();
        _basesgeo = new Map();
        _basesgeo.Initialize();
        _planta = new _regplanta();
        _plantas = new Map();
        _plantas.Initialize();
        _alzado = new _regalzado();
        _alzados = new Map();
        _alzadosvertices = new Map();
        _alzadoselementos = new Map();
        _alzados.Initialize();
        _alzadosvertices.Initialize();
        _alzadoselementos.Initialize();
        _peralte = new _regperalte();
        _peraltes = new Map();
        _peraltes.Initialize();
        _datum = new _regdatum();
        _datums = new Map();
        _datums.Initialize();
        _scl = new _regscl();
        _scls = new Map();
        _scls.Initialize();
        _ptoscl = new _regptosscl();
        _ptosscl = new Map();
        _ptosscl.Initialize();
        // The record is only constructed here; Initialize is not called, so IsInitialized stays
        // false and Nm and Valor stay null until something initializes it.
        _cfg = new _regcfg();
        _cfgs = new Map();
        _cfgs.Initialize();
        _nivel = new _regnivel();
        _niveles = new Map();
        _niveles.Initialize();
        _nodo = new _regnodo();
        _nodos = new List();
        _nodos.Initialize();
        _tri = new _regtri();
        _tris = new List();
        _tris.Initialize();
        _cajeo = new _regcajeo();
        _cajeos = new List();
        _cajeos.Initialize();
        // The left and right entries use the same record type as _cajeo but are separate instances
        // with their own lists.
        _cajeoizq = new _regcajeo();
        _cajeosizq = new List();
        _cajeosizq.Initialize();
        _cajeoder = new _regcajeo();
        _cajeosder = new List();
        _cajeosder.Initialize();
        _ancho = new _regancho();
        _anchos = new Map();
        _anchos.Initialize();
        _firme = new _regfirme();
        _firmes = new Map();
        _firmes.Initialize();
        _mediana = new _regmediana();
        _medianas = new Map();
        _medianas.Initialize();
        _talud = new _regtalud();
        _taludes = new Map();
        _taludes.Initialize();
        _vector = new _regvector();
        _vectores = new Map();
        _vectores.Initialize();
        _secctunel = new _regsecctunel();
        _secctuneles = new Map();
        _secctuneles.Initialize();
        _ptocad = new _regptocad();
        _ptoscad = new Map();
        _ptoscad.Initialize();
        _puntos = new List();
        _lineas = new List();
        _textos = new List();
        _capas = new List();
        // Counters restart at zero and all state flags are cleared, matching the empty collections
        // above.
        _numpuntos = 0;
        _numlineas = 0;
        _numtextos = 0;
        _numcapas = 0;
        _modificado = false;
        _cargado = false;
        _guardado = false;
        _abierto = false;
        // Always returns an empty string, so the result carries no status.
        return "";
    }
}
