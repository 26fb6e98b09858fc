package topview.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgps {
    public static class _enlace_ntrip {
        public boolean IsInitialized;
        public String Nombre;
        public String Zona;
        public String IP;
        public String Puerto;
        public String Usuario;
        public String Clave;

        public void Initialize() {
            IsInitialized = true;
            Nombre = "";
            Zona = "";
            IP = "";
            Puerto = "";
            Usuario = "";
            Clave = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _operador {
        public boolean IsInitialized;
        public String Compania;
        public String PIN;
        public String Serv_APN;
        public String Usuario;
        public String Clave;

        public void Initialize() {
            IsInitialized = true;
            Compania = "";
            PIN = "";
            Serv_APN = "";
            Usuario = "";
            Clave = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    private static rgps mostCurrent = new rgps();
    public static List operatorList = null;
    public static List networkList = null;
    public static String _lista_oper = "";
    public static String _lista_redes = "";

    public static String _guardar_operadoras(BA ba) throws Exception {
        _operador operadora = null;
        File.TextWriterWrapper escritor = null;
        int k;
        int limit;

        _lista_oper = "Nueva...";
        escritor = new File.TextWriterWrapper();
        escritor.Initialize(Common.File.OpenOutput(Common.File.getDirRootExternal(), "Operadoras.txt", false).getObject());

        // One line per operator, fields joined by the shared separator
        k = 0;
        limit = (int) operatorList.getSize() - 1;
        while (k <= limit) {
            operadora = (_operador) operatorList.Get(k);
            escritor.WriteLine(operadora.Compania + mostCurrent.appHelpers.separator
                    + operadora.PIN + mostCurrent.appHelpers.separator
                    + operadora.Serv_APN + mostCurrent.appHelpers.separator
                    + operadora.Usuario + mostCurrent.appHelpers.separator
                    + operadora.Clave);
            _lista_oper = _lista_oper + "," + operadora.Compania;
            k = k + 0 + 1;
        }

        escritor.Close();

        return "";
    }

    public static String _guardar_redes_ntrip(BA ba) throws Exception {
        _enlace_ntrip redentrip = null;
        File.TextWriterWrapper escritor = new File.TextWriterWrapper();

        escritor.Initialize(Common.File.OpenOutput(Common.File.getDirRootExternal(), "Redes_Ntrip.txt", false).getObject());
        _lista_redes = "Nueva...";

        // One line per NTRIP network, fields joined by the shared separator
        int k = 0;
        int limit = (int) networkList.getSize() - 1;
        while (k <= limit) {
            redentrip = (_enlace_ntrip) networkList.Get(k);
            escritor.WriteLine(redentrip.Nombre + mostCurrent.appHelpers.separator
                    + redentrip.Zona + mostCurrent.appHelpers.separator
                    + redentrip.IP + mostCurrent.appHelpers.separator
                    + redentrip.Puerto + mostCurrent.appHelpers.separator
                    + redentrip.Usuario + mostCurrent.appHelpers.separator
                    + redentrip.Clave);
            _lista_redes = _lista_redes + "," + redentrip.Nombre;
            k = k + 0 + 1;
        }

        escritor.Close();

        return "";
    }
}
